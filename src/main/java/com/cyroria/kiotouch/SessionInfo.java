package com.cyroria.kiotouch;

/**
 * A created session: its credentials and the urls a remote user opens it with.
 */
public class SessionInfo {
    public SessionCredentials sessionCredentials;
    public String sessionUrl;
    public String manualEntryUrl;

    public SessionInfo() {
    }
}
