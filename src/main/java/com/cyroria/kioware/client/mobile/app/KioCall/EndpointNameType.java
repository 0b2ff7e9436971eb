/*
 * Integer codes 0 to 2 for user, kiosk and group endpoint kinds.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class EndpointNameType
{
    public static final int
            User = 0,
            Kiosk = 1,
            Group = 2;
}
