package com.tellalix.cardeasemobile;

/**
 * Enumerated value which represents the reason that a transaction was deferred.
 * This will be None if the transaction was not deferred.
 *
 */
public enum DeferredAuthorizationReason {

	/**
	 * The transaction was not deferred.
	 */
    None,
    
    /**
     * Connection to the gateway failed.
     */
    ConnectionFailed,
    
    /**
     * There was a problem in communication with the gateway.
     */
    CommunicationFailed,
    
    /**
     * Processing of the transaction failed.
     */
    ProcessingFailed
}
