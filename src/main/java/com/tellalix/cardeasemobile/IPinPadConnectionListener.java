package com.tellalix.cardeasemobile;

/**
 * Told how connecting to and initialising the PIN pad goes.
 */
public interface IPinPadConnectionListener
{
	void connected(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode error);
	void disconnected();
	void initialisationCompleted(boolean success, CardEaseMobileErrorCode error);
	void rebootingDevice(boolean restoringConnection);
	void updatingConfiguration();
}
