package com.cyroria.kiotouch;

/**
 * Session events that KioTouch passes on from the accessibility service.
 */
public interface SessionStateListener {
    void keepAlive();
    void onClientConnected();
    void onClientDisconnected();
    void onError(Exception e);
    void onSessionCreated(SessionInfo sessionInfo);
    void onSessionEnded();
}
