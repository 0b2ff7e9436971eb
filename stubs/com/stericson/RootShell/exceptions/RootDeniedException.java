// Stand-in for the RootShell library (not served): refused root access.
package com.stericson.RootShell.exceptions;

public class RootDeniedException extends Exception {
    public RootDeniedException(String message) {
        super(message);
    }
}
