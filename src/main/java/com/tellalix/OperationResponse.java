package com.tellalix;

/**
 * The operation GUID and token the server hands back for the HEAD request of a reliable exchange.
 */
class OperationResponse
{
	final String operationGuid;
	final String operationToken;

	OperationResponse(String operationGuid, String operationToken)
	{
		this.operationGuid = operationGuid;
		this.operationToken = operationToken;
	}
}
