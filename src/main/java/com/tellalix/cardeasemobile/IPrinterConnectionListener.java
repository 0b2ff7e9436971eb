package com.tellalix.cardeasemobile;

/**
 * Told whether connecting to a receipt printer worked.
 */
public interface IPrinterConnectionListener
{
	void connectionSuccessful();
	void connectionFailed(CardEaseMobileErrorCode.PortCommsConnectionErrorCode error);
}
