/*
 * Wraps a port-communications connection error code in a ConnectionException and returns it, typed
 * as that code, through a Bluetooth-named getter.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PortCommsConnectionErrorCode;

public class BluetoothConnectionException extends ConnectionException {

	private static final long serialVersionUID = -3692270377550819021L;

	/**
	 * Package-private, so only classes in this package can raise it.
	 */
	BluetoothConnectionException(PortCommsConnectionErrorCode errorCode) {
		super(errorCode);
	}

	public PortCommsConnectionErrorCode getBluetoothConnectionErrorCode() {
		return connectionErrorCode;
	}
}
