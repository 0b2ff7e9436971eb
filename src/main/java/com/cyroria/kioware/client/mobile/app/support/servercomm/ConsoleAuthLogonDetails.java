package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * What the console returns once a user has logged on (api/auth/init or its status url); callers
 * only check that a logon came back.
 */
public class ConsoleAuthLogonDetails {
}
