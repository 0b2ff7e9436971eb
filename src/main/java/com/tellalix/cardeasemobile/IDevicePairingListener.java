package com.tellalix.cardeasemobile;

/**
 * Told whether Bluetooth pairing worked.
 */
public interface IDevicePairingListener
{
	void pairingCompleted(boolean success);
}
