/*
 * Integer codes 1 to 6 identifying device model types; 0 is not assigned to any type.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class MagTekType {
    public static final int U_A_DYNAMO = 1;
    public static final int BULLET = 2;
    public static final int USB = 3;
    public static final int DYNAMAX = 4;
    public static final int E_DYNAMO = 5;
    public static final int T_DYNAMO = 6;
}
