package com.elvevo.core.common.enums;

public enum TerminalType
{
	CHP,
	INTERNET
}
