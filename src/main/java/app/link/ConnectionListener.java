/*
 * Callback contract through which a connection reports packets, lifecycle events, state changes
 * and raw traffic.
 */
package app.link;

public interface ConnectionListener {
    void onPacket(byte[] packet);
    void connect();
    void onOpen();
    void onClose();
    void onStateChanged(ConnectionState2 state);
    void onDataReceived(byte[] data);
    void onDataSent(byte[] data);
}
