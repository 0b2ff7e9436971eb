/*
 * Wraps a fixed set of integer transaction type codes in constants (0, 1, 3, 4, 5, 6, with 2
 * absent). The class does not override equals, so two instances holding the same code are distinct
 * objects. Callers compare codes by the getTransactionTypeID value.
 */
package com.tellalix.cardeasemobile;

public class TransactionTypeID
{
	public static final TransactionTypeID AuthorisationCredit = new TransactionTypeID(0);
	public static final TransactionTypeID RefundDebit = new TransactionTypeID(1);
	public static final TransactionTypeID PreAuthNeither = new TransactionTypeID(3);
	public static final TransactionTypeID OfflineAuthorisationCredit = new TransactionTypeID(4);
	public static final TransactionTypeID VoiceReferralCredit = new TransactionTypeID(5);
	public static final TransactionTypeID StandaloneRefundDebit = new TransactionTypeID(6);
	
	private int value;
	
	/**
	 * The constructor is package-private, so code in this package can create codes beyond the
	 * listed constants.
	 */
	TransactionTypeID(int value) {
		this.value = value;
	}

	public int getTransactionTypeID() {
		return this.value;
	}	
}
