/*
 * Integer codes for a message's command field. A response carries the same code as its request.
 * The codes skip 6.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class MessageCommand {

    public static final int KillConnection = -1;
    public static final int NoOp = 0;
    public static final int GetEndpointInfo = 1;
    public static final int IncomingCall = 2;
    public static final int OutgoingCall = 3;
    public static final int CallTerminated = 4;
    public static final int GetUserList = 5;
    public static final int SetEndpointVisible = 7;
    public static final int UpdateUserListEntry = 8;
    public static final int EndpointRegistered = 9;
    public static final int EndpointNameLookup = 10;
}
