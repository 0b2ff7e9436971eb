package com.elvevo.core.common.enums;

public enum TerminalCategory
{
	ATTENDED_TERMINAL,
	UNATTENDED_TERMINAL
}
