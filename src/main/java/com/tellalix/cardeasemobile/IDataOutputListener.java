package com.tellalix.cardeasemobile;

/**
 * Told whether printing, e-mailing or texting a receipt worked.
 */
public interface IDataOutputListener
{
	void printDataCompleted(boolean success);
	void emailDataCompleted(boolean success);
	void smsDataCompleted(boolean success);
}
