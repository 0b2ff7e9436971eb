package com.elvevo.core.common.enums;

public enum LogLevel
{
	LEVEL_ERROR,
	LEVEL_FULL,
	LEVEL_INFO,
	LEVEL_NONE
}
