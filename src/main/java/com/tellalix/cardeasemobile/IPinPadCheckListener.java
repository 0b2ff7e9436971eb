package com.tellalix.cardeasemobile;

/**
 * Told the result of a PIN pad check.
 */
public interface IPinPadCheckListener
{
	void checkCompleted(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode error);
}
