package com.cyroria.kioware.client.mobile.addins;

/**
 * SVNINFO class holds build time information about when KioWare was built.
 */
public class SVNINFO {

    /**
     * Date/time stamp on when this assembly was built
     */
    public static final String BuildTime = "12/10/2024 8:37:54 AM";
    /**
     * Name of build machine.
     */
    public static final String BuildMachine = "BUILD2";
    /**
     * String Revision number.
     */
    public static final String RevisionString = "3166";
    /**
     * Integer Revision Number.
     */
    public static final int RevisionNumber = 3166;
    /**
     * String representation of the Revision number.
     */
    public static final String RevisionNumberString = "3166";
}
