package com.elvevo.core.common.enums;

public enum TipType
{
	FIXED_AMOUNT,
	PERCENTAGE
}
