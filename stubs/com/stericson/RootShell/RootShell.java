// Stand-in for RootShell's RootShell entry point (library not served): hands out the stand-in Shell.
package com.stericson.RootShell;

import com.stericson.RootShell.exceptions.RootDeniedException;
import com.stericson.RootShell.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RootShell
{
	public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException
	{
		return root ? Shell.startRootShell() : Shell.startShell();
	}

	public static Shell getShell(boolean root, int timeout) throws IOException, TimeoutException, RootDeniedException
	{
		return root ? Shell.startRootShell(timeout) : Shell.startShell();
	}
}
