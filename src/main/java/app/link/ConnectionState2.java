/*
 * Four connection states, passed to listeners through onStateChanged.
 */
package app.link;

public enum ConnectionState2 {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
