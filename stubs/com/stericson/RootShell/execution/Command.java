// Stand-in for the RootShell library (not served): one batch of shell lines and its callbacks.
package com.stericson.RootShell.execution;

public class Command {
    private final int id;
    private final int timeout;
    private final String[] commands;
    private int exitCode = -1;
    private boolean finished;

    public Command(int id, String... commands) {
        this(id, 0, commands);
    }

    public Command(int id, int timeout, String... commands) {
        this.id = id;
        this.timeout = timeout;
        this.commands = commands;
    }

    public void commandOutput(int id, String line) {
    }

    public void commandTerminated(int id, String reason) {
    }

    public void commandCompleted(int id, int exitCode) {
    }

    public int getExitCode() {
        return exitCode;
    }

    public boolean isFinished() {
        return finished;
    }

    int getId() {
        return id;
    }

    int getTimeout() {
        return timeout;
    }

    String[] getCommands() {
        return commands;
    }

    synchronized void completed(int code) {
        exitCode = code;
        finished = true;
        commandCompleted(id, code);
        notifyAll();
    }

    synchronized void terminated(String reason) {
        finished = true;
        commandTerminated(id, reason);
        notifyAll();
    }
}
