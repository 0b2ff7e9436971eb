package com.cyroria.kioware.client.mobile.app.KioCall;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

/**
 * Socket listeners must supply the task that runs when endpoint registration times out. The
 * events they handle are overridden here without the library's "throws Exception", so the
 * listeners' super calls need no handler.
 */
abstract class WebSocketEventHandlerBase
        extends WebSocketAdapter
{
    abstract Runnable getEndpointRegisteredTimeoutRunnable();

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) { }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) { }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) { }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) { }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) { }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) { }

    @Override
    public void onTextMessage(WebSocket websocket, String text) { }
}
