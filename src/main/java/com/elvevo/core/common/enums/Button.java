package com.elvevo.core.common.enums;

public enum Button
{
	CANCEL,
	ENTER
}
