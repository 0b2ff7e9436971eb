package com.elvevo.core.common.enums;

public enum CommerceType
{
	NOT_APPLICABLE
}
