package com.elvevo.core.common.enums;

public enum CoreTransactionState
{
	ALL,
	CLOSED,
	OPEN
}
