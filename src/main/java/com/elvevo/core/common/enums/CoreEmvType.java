package com.elvevo.core.common.enums;

public enum CoreEmvType
{
	QUICK_CHIP,
	STANDARD
}
