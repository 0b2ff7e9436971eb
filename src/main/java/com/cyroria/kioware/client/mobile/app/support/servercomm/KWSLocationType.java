/*
 * Numeric location type codes: server 1, site 2, group 3, kiosk 4; none and unknown are 0.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class KWSLocationType {
    public static final int none  = 0x00;
    public static long unknown = 0x00;
    public static long group  = 0x03;
    public static long kiosk  = 0x04;
    public static long server = 0x01;
    public static long site   = 0x02;
}
