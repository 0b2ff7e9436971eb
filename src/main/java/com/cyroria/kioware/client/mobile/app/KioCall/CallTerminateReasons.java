/*
 * Call termination reasons defined as distinct single bits so several can be combined in one int.
 * For example, Rejected | Busy is 2 | 4 = 6, and a check such as (value & Busy) != 0 tests one
 * reason. Unknown is 0, meaning no bit is set; the highest, PingTimeout, is bit 12 (4096).
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

public final class CallTerminateReasons
{
    public static final int
            Unknown = 0,
            RingTimeout = 1 << 0,
            Rejected = 1 << 1,
            Busy = 1 << 2,
            EndpointDisconnect = 1 << 3,
            PingMismatch = 1 << 4,
            MessageSendFailure = 1 << 5,
            NoEndpointsAvailable = 1 << 6,
            InvalidChannelId = 1 << 7,
            AlreadyAnswered = 1 << 8,
            EndpointMessage = 1 << 9,
            AllAlone = 1 << 10,
            EngineError = 1 << 11,
            PingTimeout = 1 << 12;
}
