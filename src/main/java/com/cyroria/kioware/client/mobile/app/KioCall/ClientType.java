/*
 * Integer codes identifying the client kind, with 0 for an unknown client.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class ClientType
{
    public static final int
            Unknown = 0,
            KioWareWindows = 1,
            KioWareAndroid = 2,
            AppWindows = 3;
}
