/*
 * Sends SOAP requests for transaction statistics, transaction lists and single extended
 * transactions, logging on first when needed. Each public request builds its body and hands it to
 * dispatchRequest. That method chooses between a log-on then send, a status check then send, or a
 * direct send, based on lastLogonTime and whether the HTTP client exists. Each response is checked
 * in the same order: transport error, unparseable XML, then SOAP error code. Only a clean response
 * refreshes lastLogonTime, and results or failures reach the ISOAPListener through SoapHelper.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class SoapClient {

	/**
	 * Holds the HTTP session shared by all requests; after resetSession clears it, isLogonExpired
	 * treats it as disconnected.
	 */
	private SoapHttpClient client;
	private String merchantNumber;
	private String terminalId;

	SoapClient(String endpointUrl, String username, String password, String merchantNumber2, String terminalId2) {
		this.merchantNumber = merchantNumber2;
		this.terminalId = terminalId2;	

		client = new SoapHttpClient(endpointUrl, username, password);	
	}

	enum RequestType2 {
		TransactionStatistics,
		Transactions,
		ExtendedTransaction
	}

	/**
	 * Time of the last clean response to any request, not only a log-on; it is null until the
	 * first one and after resetSession.
	 */
	private Date lastLogonTime;

	/**
	 * With no client or no recorded log-on, the session counts as expired outright. Otherwise
	 * minutes are whole minutes by integer division, so 15 minutes 59 seconds counts as 15 and is
	 * not expired, while 16 whole minutes forces a new log-on.
	 */
	private boolean isLogonExpired(){
		if (!client.isConnected()) {
			return true;
		}
		if (lastLogonTime == null) {
			// Never successfully logged on, so it "expired"
			return true;
		}
		long diff = new Date().getTime() - lastLogonTime.getTime();
		long diffMinutes = diff / (60 * 1000); 

		if (diffMinutes > 15) return true;  
		return false;
	}

	/**
	 * Uses the same whole-minute count with a 13-minute limit, so a gap of 14 or 15 whole minutes
	 * is stale but not expired and triggers a status check before sending.
	 */
	private boolean isSessionStale() {
		// Returns true if this could potentially be a stale login.
		if (lastLogonTime == null) {
			return true;
		}
		long diff = new Date().getTime() - lastLogonTime.getTime();
		long diffMinutes = diff / (60 * 1000); 
		if (diffMinutes > 13) return true;  
		return false;
	}

	/**
	 * On a clean response, routes the result string to the deliver method for this request type;
	 * any earlier failure is reported through notifyFailure with the same type.
	 */
	private void sendRequest(final String body, final RequestType2 requestType, final ISOAPListener listener) {
		client.post(body, new SoapHttpClient.ResponseListener() {
			@Override
			public void onResponse(String responseBody, CardEaseMobileErrorCode responseError) {
				if (responseError != null) {
					SoapHelper.notifyFailure(listener, requestType, responseError);
					return;
				}

				SoapResponseParser parser = new SoapResponseParser();
				boolean success = parser.parse(responseBody);
				if (!success) {
					SoapHelper.notifyFailure(listener, requestType, CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingResponseXml);
					return;
				}

				String code = parser.getCode();
				if (code != null) {
					CardEaseMobileErrorCode.SOAPErrorCode soapCode = SoapHelper.toSoapErrorCode(code);
					SoapHelper.notifyFailure(listener, requestType, soapCode);
					return;
				}

				// Save the successful logon time.
				lastLogonTime = new Date();

				String result = parser.getResult();

				if (requestType == RequestType2.TransactionStatistics) {
					deliverTransactionStatistics(listener, result);
				} else if (requestType == RequestType2.Transactions) {
					deliverTransactions(listener, result);
				} else if (requestType == RequestType2.ExtendedTransaction) {
					deliverExtendedTransaction(listener, result);
				}
			}
		});
	}

	/**
	 * The real request is posted only from inside the log-on success callback, so a failed log-on
	 * reaches the listener as a failure and the request is never sent.
	 */
	private void logOnAndSend(final String body, final RequestType2 requestType, final ISOAPListener listener) {
		String logOnBody = SoapRequestBuilder.buildLogOnRequest(merchantNumber, terminalId);
		client.post(logOnBody, new SoapHttpClient.ResponseListener() {
			@Override
			public void onResponse(String responseBody, CardEaseMobileErrorCode responseError) {
				if (responseError != null) {
					SoapHelper.notifyFailure(listener, requestType, responseError);
					return;
				}

				SoapResponseParser parser = new SoapResponseParser();
				boolean success = parser.parse(responseBody);
				if (!success) {
					SoapHelper.notifyFailure(listener, requestType, CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingResponseXml);
					return;
				}

				String code = parser.getCode();
				if (code != null) {
					CardEaseMobileErrorCode.SOAPErrorCode soapCode = SoapHelper.toSoapErrorCode(code);
					SoapHelper.notifyFailure(listener, requestType, soapCode);
					return;
				}

				// Save the successful logon time.
				lastLogonTime = new Date();

				sendRequest(body, requestType, listener);
			}
		});
	}

	private void checkStatusAndSend(final String body, final RequestType2 requestType, final ISOAPListener listener) {
		String statusBody = SoapRequestBuilder.buildStatusRequest();
		client.post(statusBody, new SoapHttpClient.ResponseListener() {
			@Override
			public void onResponse(String responseBody, CardEaseMobileErrorCode responseError) {
				if (responseError != null) {
					SoapHelper.notifyFailure(listener, requestType, responseError);
					return;
				}

				SoapResponseParser parser = new SoapResponseParser();
				boolean success = parser.parse(responseBody);
				if (!success) {
					SoapHelper.notifyFailure(listener, requestType, CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingResponseXml);
					return;
				}

				String code = parser.getCode();
				if (code != null) {
					CardEaseMobileErrorCode.SOAPErrorCode soapCode = SoapHelper.toSoapErrorCode(code);
					SoapHelper.notifyFailure(listener, requestType, soapCode);
					return;
				}

				// Any result other than "true" (case ignored), including null, means not logged on
				// and leads to a full log-on.
				boolean isLoggedOn = Boolean.parseBoolean(parser.getResult());
				if (isLoggedOn) {
					// Save the successful logon time.
					lastLogonTime = new Date();
					sendRequest(body, requestType, listener);
				} else {
					// Not logged on so send a LogOn request.
					logOnAndSend(body, requestType, listener);
				}				
			}			
		});

	}
	
	/**
	 * Synchronized so the expiry checks and the choice of path run for one request at a time.
	 * Because SoapHttpClient.post calls back before returning, the whole chain of posts completes
	 * inside this lock.
	 */
	private synchronized void dispatchRequest(final String body, final RequestType2 requestType, final ISOAPListener listener) {
		if (isLogonExpired()) {
			logOnAndSend(body, requestType, listener);
		} else {
			// The session may be close to expiring, so confirm the logon status first.
			if (isSessionStale()) {
				checkStatusAndSend(body, requestType, listener);
			} else {
				sendRequest(body, requestType, listener);
			}
		}
	}

	void getTransactionStatistics(ISOAPListener listener, String fromDate, String toDate) {
		String body = SoapRequestBuilder.buildStatisticsRequest(fromDate, toDate);
		dispatchRequest(body, RequestType2.TransactionStatistics, listener);
	}

	void getTransactions(ISOAPListener listener, String fromDate, String toDate) {
		String body = SoapRequestBuilder.buildTransactionsRequest(fromDate, toDate);
		dispatchRequest(body, RequestType2.Transactions, listener);
	}

	void getExtendedTransaction(ISOAPListener listener, String transRef, String authRef) {
		String body = SoapRequestBuilder.buildExtendedTransactionRequest(transRef, authRef);
		dispatchRequest(body, RequestType2.ExtendedTransaction, listener);
	}

	private void deliverTransactionStatistics(ISOAPListener listener, String responseBody) { 		
		// An empty result and a parse IOException are both reported as DataNotAvailable; only a
		// parsed list is delivered with a null error.
		if ("".equals(responseBody)) {
			SoapHelper.notifyTransactionStatistics(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}

		List<SOAPTransactionStatistics> transStats;
		try {
			transStats = TransactionParser.parseStatistics(responseBody);
		} catch(IOException ioex) {
			SoapHelper.notifyTransactionStatistics(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}
		SoapHelper.notifyTransactionStatistics(listener, transStats, null);
	}

	private void deliverTransactions(ISOAPListener listener, String responseBody) { 		
		// Same empty and parse-failure handling, for the transaction list.
		if ("".equals(responseBody)) {
			SoapHelper.notifyTransactions(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}

		List<SOAPTransaction> transactions;
		try {
			transactions = TransactionParser.parseTransactions(responseBody);
		} catch(IOException ioex) {
			SoapHelper.notifyTransactions(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}
		SoapHelper.notifyTransactions(listener, transactions, null);
	}

	private void deliverExtendedTransaction(ISOAPListener listener, String responseBody) {
		
		// Same handling for one extended transaction: the listener gets null with DataNotAvailable
		// on empty or unparseable data.
		if ("".equals(responseBody)) {
			SoapHelper.notifyTransaction(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}

		SOAPExtendedTransaction transaction;
		try {
			transaction = TransactionParser.parseExtended(responseBody);
		} catch(IOException ioex) {
			SoapHelper.notifyTransaction(listener, null, CardEaseMobileErrorCode.SOAPErrorCode.DataNotAvailable);
			return;
		}
		SoapHelper.notifyTransaction(listener, transaction, null);
	}

	/**
	 * Forgetting the log-on time and dropping the HTTP client with its cookies makes the next
	 * dispatch take the full log-on path.
	 */
	void resetSession() {
		lastLogonTime = null;
		client.clearSession();
	}		

}
