/*
 * Checked exception carrying a TMS configuration error code, read back with getErrorCode; it sets
 * no message.
 */
package com.tellalix.cardeasemobile;

class TmsConfigurationException extends Exception {
	private static final long serialVersionUID = -5922248736618111741L;
	private final CardEaseMobileErrorCode.TmsConfigurationErrorCode errorCode;
	
	TmsConfigurationException(CardEaseMobileErrorCode.TmsConfigurationErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	
	CardEaseMobileErrorCode.TmsConfigurationErrorCode getErrorCode() {
		return this.errorCode;
	}
}
