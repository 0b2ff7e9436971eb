/*
 * Byte codes sent as the first byte of a binary message; FromBinary maps codes 1 and 2 to
 * dedicated subclasses.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class BinaryMessageCommand
{
    public final static byte NoOp = 0;
    public final static byte InCallPing = 1;

    public final static byte RemoteVideoInfo = 2;

    public final static byte SocketPing = 42;
}
