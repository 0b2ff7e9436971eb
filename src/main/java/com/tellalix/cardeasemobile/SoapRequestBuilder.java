package com.tellalix.cardeasemobile;

import android.text.TextUtils;

/**
 * Bodies of the calls made to the SOAP transaction history service: each is one CallNameValue
 * operation carrying a call name and name/value pairs.
 */
class SoapRequestBuilder {

	private static String call(String name, String... pairs) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><CallNameValue><callName>")
				.append(TextUtils.htmlEncode(name)).append("</callName><nameValues>");
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			xml.append("<NameValue><Name>").append(TextUtils.htmlEncode(pairs[i])).append("</Name><Value>")
					.append(pairs[i + 1] != null ? TextUtils.htmlEncode(pairs[i + 1]) : "").append("</Value></NameValue>");
		}
		return xml.append("</nameValues></CallNameValue></soap:Body></soap:Envelope>").toString();
	}

	static String buildLogOnRequest(String merchantNumber, String terminalId) {
		return call("LogOn", "MerchantNumber", merchantNumber, "TerminalID", terminalId);
	}

	static String buildStatusRequest() {
		return call("Status");
	}

	static String buildStatisticsRequest(String fromDate, String toDate) {
		return call("TransactionStatistics", "FromDate", fromDate, "ToDate", toDate);
	}

	static String buildTransactionsRequest(String fromDate, String toDate) {
		return call("Transactions", "FromDate", fromDate, "ToDate", toDate);
	}

	static String buildExtendedTransactionRequest(String transactionReference, String authorisationReference) {
		return call("ExtendedTransaction", "TransactionReference", transactionReference, "AuthorisationReference", authorisationReference);
	}
}
