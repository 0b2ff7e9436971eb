package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreCloseBatchResponse;
import com.elvevo.core.CoreTransactionReports;
import com.elvevo.core.CoreTransactions;

public interface CoreAPIReportingListener extends CoreAPIErrorListener
{
	void onLoginUrlRetrieved(String url);
	void onRequestCloseBatchResponse(CoreCloseBatchResponse closeBatchResponse);
	void onTransactionListResponse(CoreTransactions transactions);
	void onTransactionReportRetrieved(CoreTransactionReports transactionReports);
}
