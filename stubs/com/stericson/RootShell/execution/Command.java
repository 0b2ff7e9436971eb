// Stand-in for RootShell's Command (library not served): shell lines run by a Shell, with output and completion callbacks.
package com.stericson.RootShell.execution;

public class Command
{
	final int id;
	final int timeout;
	final String[] commands;
	private int exitCode = -1;
	private boolean finished;

	public Command(int id, String... command)
	{
		this(id, 20000, command);
	}

	public Command(int id, int timeout, String... command)
	{
		this.id = id;
		this.timeout = timeout;
		this.commands = command;
	}

	public void commandOutput(int id, String line)
	{
	}

	public void commandTerminated(int id, String reason)
	{
	}

	public void commandCompleted(int id, int exitcode)
	{
	}

	public int getExitCode()
	{
		return exitCode;
	}

	public boolean isFinished()
	{
		return finished;
	}

	synchronized void finish(int code)
	{
		exitCode = code;
		finished = true;
		commandCompleted(id, code);
		notifyAll();
	}

	synchronized void terminate(String reason)
	{
		finished = true;
		commandTerminated(id, reason);
		notifyAll();
	}
}
