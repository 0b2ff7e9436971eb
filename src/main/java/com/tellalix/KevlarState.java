package com.tellalix;

/**
 * Steps of a reliable (Kevlar) exchange: token request, transaction request, response notification.
 */
enum KevlarState
{
	None,
	TokenRequestSent,
	TokenRequestComplete,
	TransactionRequestSent,
	TranasctionResponseReceived,
	ResponseNotificationSent,
	ResponseNotificationComplete
}
