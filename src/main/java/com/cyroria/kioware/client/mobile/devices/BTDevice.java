/*
 * Operations on a device picked by its address string: connection state, open and close, sending
 * bytes and a data-received callback, callable across processes through BTDevice$Stub and its
 * proxy.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.IInterface;
import android.os.RemoteException;

public interface BTDevice extends IInterface
{
	boolean isDeviceConnected(String deviceAddr) throws RemoteException;

	boolean isAttemptingConnect(String deviceAddr) throws RemoteException;

	boolean open(String deviceAddr, boolean isPCDevice) throws RemoteException;

	void close(String deviceAddr) throws RemoteException;

	boolean sendBytes(String deviceAddr, byte[] bytes) throws RemoteException;

	void setOnDataReceived(BTDeviceDataReceived callback) throws RemoteException;
	
	
}
