package com.elvevo.core.common.enums;

public enum CoreMode
{
	DEV,
	LIVE,
	TEST
}
