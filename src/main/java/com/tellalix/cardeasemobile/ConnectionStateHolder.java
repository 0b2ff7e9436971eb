/*
 * Holds one process-wide connection state that starts as Idle; printer connections set it to
 * Connecting and back to Idle.
 */
package com.tellalix.cardeasemobile;

class ConnectionStateHolder
{
    private static ConnectionState state = ConnectionState.Idle;

    static ConnectionState getState()
    {
        return state;
    }

    static synchronized void setState(ConnectionState connectionState)
    {
        state = connectionState;
    }
}
