// Stand-in for the card terminal SDK (no device here): communication timeouts in ms.
package com.alnolix.rba_sdk;

public class Comm_Timeout
{
	public int connectTimeOut;
	public int receiveTimeOut;
	public int sendTimeOut;
}
