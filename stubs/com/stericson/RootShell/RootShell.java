// Stand-in for the RootShell library (not served): a plain device shell; root is never granted.
package com.stericson.RootShell;

import com.stericson.RootShell.exceptions.RootDeniedException;
import com.stericson.RootShell.execution.Shell;

import java.io.IOException;

public class RootShell {
    public static Shell getShell(boolean root) throws IOException, RootDeniedException {
        return getShell(root, 0);
    }

    public static Shell getShell(boolean root, int timeout) throws IOException, RootDeniedException {
        if (root)
            throw new RootDeniedException("Root access denied");
        return new Shell();
    }
}
