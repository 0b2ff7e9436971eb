// Stand-in for the ACS smart-card library's ReaderException (vendor SDK not served).
package com.acs.smartcard;

public class ReaderException extends Exception
{
	public ReaderException(String message)
	{
		super(message);
	}
}
