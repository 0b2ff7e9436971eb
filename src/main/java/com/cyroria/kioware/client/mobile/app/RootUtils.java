/*
 * Supplies the root shell from Utils.RootShell to the shell helper base class, with DEFAULT as a
 * shared instance.
 */
package com.cyroria.kioware.client.mobile.app;

import com.stericson.RootShell.execution.Shell;

public class RootUtils extends SuperUtils.ShellUtils {
    public static final RootUtils DEFAULT = new RootUtils();

    @Override
    protected Shell getShell() {
        return Utils.RootShell.getRootShell();
    }
    
    @Override
    protected void closeShell() {
        Utils.RootShell.closeCachedShell();
    }

    @Override
    public boolean isAvailable() {
        // Probes with a 5000 timeout and closes the cached shell straight away, so the check
        // leaves no shell open.
        Shell shell = Utils.RootShell.getRootShell(5000,false);
        Utils.RootShell.closeCachedShell();
        return shell != null;
    }
}
