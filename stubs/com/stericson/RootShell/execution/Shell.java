// Stand-in for RootShell's Shell (library not served): runs commands in this machine's sh; a root shell needs an "su" the host grants.
package com.stericson.RootShell.execution;

import com.stericson.RootShell.exceptions.RootDeniedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Shell
{
	private final String mShell;
	private boolean mClosed;

	private Shell(String shell)
	{
		mShell = shell;
	}

	private static String find(String name)
	{
		for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/", "/bin/", "/usr/bin/" })
			if (new File(dir + name).canExecute())
				return dir + name;
		return null;
	}

	public static Shell startShell() throws IOException
	{
		String sh = find("sh");
		if (sh == null)
			throw new IOException("no shell on this device");
		return new Shell(sh);
	}

	public static Shell startRootShell() throws IOException, TimeoutException, RootDeniedException
	{
		return startRootShell(20000);
	}

	public static Shell startRootShell(int timeout) throws IOException, TimeoutException, RootDeniedException
	{
		String su = find("su");
		if (su == null)
			throw new RootDeniedException("Root Access Denied");
		Shell shell = new Shell(su);
		Command probe = new Command(0, timeout, "id -u") { };
		final StringBuilder out = new StringBuilder();
		shell.execute(probe, out);
		if (!out.toString().trim().equals("0"))
			throw new RootDeniedException("Root Access Denied");
		return shell;
	}

	/** Runs the command on its own thread, as the library's shell does. */
	public Command add(final Command command) throws IOException
	{
		if (mClosed)
			throw new IllegalStateException("Unable to add commands to a closed shell");
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				execute(command, null);
			}
		});
		t.start();
		return command;
	}

	private void execute(Command command, StringBuilder collect)
	{
		try
		{
			Process p = new ProcessBuilder(mShell).redirectErrorStream(true).start();
			StringBuilder script = new StringBuilder();
			for (String c : command.commands)
				script.append(c).append('\n');
			p.getOutputStream().write(script.append("exit\n").toString().getBytes());
			p.getOutputStream().close();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = r.readLine()) != null)
			{
				if (collect != null)
					collect.append(line).append('\n');
				command.commandOutput(command.id, line);
			}
			if (!p.waitFor(command.timeout, TimeUnit.MILLISECONDS))
			{
				p.destroy();
				command.terminate("Timeout Exception");
				return;
			}
			command.finish(p.exitValue());
		}
		catch (IOException | InterruptedException e)
		{
			command.terminate(e.toString());
		}
	}

	public void close() throws IOException
	{
		mClosed = true;
	}

	public static void closeAll() throws IOException
	{
	}
}
