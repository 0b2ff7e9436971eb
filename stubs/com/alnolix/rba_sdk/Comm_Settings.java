// Stand-in for the card terminal SDK (no device here): connection settings.
package com.alnolix.rba_sdk;

public class Comm_Settings
{
	public int Interface_id;
	public int AutoDetect;
	public String Com_Port;
	public int BaudRate;
	public int DataBits;
	public int Parity;
	public int StopBits;
	public int FlowControl;
}
