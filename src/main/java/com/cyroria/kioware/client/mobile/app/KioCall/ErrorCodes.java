/*
 * Integer error codes from 0 (unknown) to 8, covering call state and endpoint failures.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class ErrorCodes
{
    public static final int
            Unknown = 0,
            Exception = 1,
            CallTerminated = 2,
            CallCancelled = 3,
            CallAnswered = 4,
            InvalidEndpointId = 5,
            NoEndpointsAvailable = 6,
            OutgoingCallThrottle = 7,
            InvalidChannelId = 8;
}
