// Stand-in for RootShell's RootDeniedException (library not served).
package com.stericson.RootShell.exceptions;

public class RootDeniedException extends Exception
{
	public RootDeniedException(String message)
	{
		super(message);
	}
}
