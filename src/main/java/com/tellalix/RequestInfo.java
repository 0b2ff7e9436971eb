package com.tellalix;

/**
 * What the transport needs to know of a request: terminal, CardEase reference and message type.
 */
class RequestInfo
{
	String terminalId;
	String cardEaseReference;
	RequestType requestType;
}
