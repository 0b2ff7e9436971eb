/*
 * The four states a transaction may be in, as listed below.
 */
package com.tellalix.cardeasemobile;

public enum TransactionStateEnum
{
	Void,
	Committed,
	UnCommitted,
	UnCommittedVoid
}
