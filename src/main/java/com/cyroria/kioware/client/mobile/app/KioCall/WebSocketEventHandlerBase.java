package com.cyroria.kioware.client.mobile.app.KioCall;

import websocket.WebSocketEventListener;

/**
 * Socket listeners must supply the task that runs when endpoint registration times out.
 */
abstract class WebSocketEventHandlerBase
        extends WebSocketEventListener
{
    abstract Runnable getEndpointRegisteredTimeoutRunnable();
}
