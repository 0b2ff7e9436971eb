package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Told the results of transaction history queries.
 */
public interface ISOAPListener
{
	void retrievedTransaction(SOAPExtendedTransaction transaction, CardEaseMobileErrorCode error);
	void retrievedTransactionStatistics(List<SOAPTransactionStatistics> statistics, CardEaseMobileErrorCode error);
	void retrievedTransactions(List<SOAPTransaction> transactions, CardEaseMobileErrorCode error);
}
