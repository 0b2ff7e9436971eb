package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Told the progress and outcome of transactions, and asked the decisions a transaction needs.
 */
public interface ICardEaseMobileListener
{
	void progressUpdated(ProcessUpdate processUpdate);
	void cardDetails(String maskPan, String maskHash, String expiryDate, boolean chip, List<CardEaseMobileErrorCode> errors);
	void cashTransactionCompleted(TransactionResult result, List<CardEaseMobileErrorCode> errors);
	void chequeTransactionCompleted(TransactionResult result, List<CardEaseMobileErrorCode> errors);
	void closeTransactionCompleted(boolean result, String reconciliationFormat, List<CardEaseMobileErrorCode.TransactionErrorCode> errors);
	void confirmPartialApproval(String availablePurchase, boolean print);
	void deferredAuthorization(boolean allowOffline, boolean signatureRequired, DeferredAuthorizationReason reason);
	void forceAcceptance(boolean available);
	void refundCompleted(TransactionResult result, List<CardEaseMobileErrorCode.TransactionErrorCode> errors);
	void standaloneTransactionCompleted(StandaloneTransactionResult result, List<CardEaseMobileErrorCode> errors);
	void testCheckComplete(boolean result, List<CardEaseMobileErrorCode.TransactionErrorCode> errors);
	void verifyID(boolean onlinePinRequired);
	void verifySignature(boolean voidAndRefund, boolean skipVoidAndRefund, boolean partialCancel, ReceiptData receiptData);
	void voiceReferral(boolean voiceAuth, String contactPhoneNumber, boolean partialCancel);
}
