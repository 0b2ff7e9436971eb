/*
 * Holds three integer execution-mode constants. The empty constructor adds nothing, so only the
 * static values are of use.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class ClientExecutableMode {
    public static final int DoNotExecute = 0;
    public static final int LimitedUser = 1;
    public static final int ElevatedUser = 2;

    public ClientExecutableMode() {
    }

}
