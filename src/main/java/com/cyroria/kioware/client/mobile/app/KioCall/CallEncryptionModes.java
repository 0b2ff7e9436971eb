/*
 * Integer codes for a call's encryption setting, from none to two AES key sizes.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class CallEncryptionModes
{
    public static final int
            None = 0,
            AgoraAES128 = 1,
            AgoraAES256 = 2;
}
