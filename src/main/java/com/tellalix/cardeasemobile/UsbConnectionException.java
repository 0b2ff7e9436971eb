package com.tellalix.cardeasemobile;

/**
 *	Exception for USB connection errors.
 */
public class UsbConnectionException extends ConnectionException
{
	private static final long serialVersionUID = 8511851737248679816L;

	/**
	 * Package-private, so only this package raises the exception.
	 */
	UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode usbConnectionErrorCode)
	{
		super(usbConnectionErrorCode);
	}

	/**
	 *	Returns the USB connection error code that caused the exception.
	 */
	public CardEaseMobileErrorCode.PortCommsConnectionErrorCode getUsbConnectionErrorCode()
	{
		// Returns the code held by ConnectionException, typed as a port-comms error code.
		return connectionErrorCode;
	}
}
