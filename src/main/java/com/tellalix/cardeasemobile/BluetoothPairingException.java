/*
 * Checked exception that carries a Bluetooth pairing error code and no message; the code is fixed
 * at construction and read back through its getter.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.BluetoothPairingErrorCode;

public class BluetoothPairingException extends Exception {

	private static final long serialVersionUID = -8169174767879068656L;
	private final BluetoothPairingErrorCode errorCode;
	
	/**
	 * Package-private, so only classes in this package can raise it.
	 */
	BluetoothPairingException(BluetoothPairingErrorCode errorCode) 
	{
		super();
		this.errorCode = errorCode;
	}

	public BluetoothPairingErrorCode getBluetoothPairingErrorCode()
	{
		return errorCode;
	}
}
