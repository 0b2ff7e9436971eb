/*
 * Final outcome of a transaction: approved, partially approved or declined.
 */
package com.tellalix.cardeasemobile;

public enum TransactionResultEnum
{	
	Approved,
	PartialApproval,
	Declined
}
