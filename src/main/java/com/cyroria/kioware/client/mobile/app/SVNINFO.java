/*
 * Constants describing the build: build time, build machine, and the revision as an int and as
 * strings.
 */
package com.cyroria.kioware.client.mobile.app;

public class SVNINFO {
    public static final String BuildTime = "12/10/2024 8:37:54 AM";
    public static final String BuildMachine = "BUILD2";
    public static final int RevisionNumber = 3166;
    public static final String RevisionNumberString = "3166";
    public static final String RevisionString = "3166";
}
