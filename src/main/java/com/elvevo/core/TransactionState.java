package com.elvevo.core;

public enum TransactionState
{
	DEFAULT,
	IN_TRANSACTION,
	CANCELLED,
	GOING_ONLINE,
	TRANSACTION_OFFLINE
}
