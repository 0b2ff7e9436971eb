package com.elvevo.core.common.enums;

public enum TerminalState
{
	PENDING_INIT,
	INITIALIZING,
	READY
}
