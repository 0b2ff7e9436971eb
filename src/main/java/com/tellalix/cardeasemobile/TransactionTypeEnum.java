/*
 * Transaction direction used by the library: sale or refund.
 */
package com.tellalix.cardeasemobile;

public enum TransactionTypeEnum
{
	SALE, REFUND
}
