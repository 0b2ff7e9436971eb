// Stand-in for the RootShell library (not served): runs each command's lines in a new "sh" process.
package com.stericson.RootShell.execution;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

public class Shell {
    private boolean closed;

    public Command add(final Command command) throws IOException {
        if (closed)
            throw new IOException("Shell is closed");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                execute(command);
            }
        }, "Shell command " + command.getId());
        t.setDaemon(true);
        t.start();
        return command;
    }

    private void execute(Command command) {
        Process p = null;
        try {
            p = new ProcessBuilder("sh").redirectErrorStream(true).start();
            Writer in = new OutputStreamWriter(p.getOutputStream(), "UTF-8");
            for (String line : command.getCommands())
                in.write(line.endsWith("\n") ? line : line + "\n");
            in.close();
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
            String line;
            while ((line = out.readLine()) != null)
                command.commandOutput(command.getId(), line);
            boolean done = command.getTimeout() > 0 ? p.waitFor(command.getTimeout(), TimeUnit.MILLISECONDS) : p.waitFor() >= 0;
            if (!done) {
                p.destroy();
                command.terminated("Timeout");
            } else {
                command.completed(p.exitValue());
            }
        } catch (Exception e) {
            if (p != null)
                p.destroy();
            command.terminated(e.getMessage());
        }
    }

    public void close() throws IOException {
        closed = true;
    }
}
