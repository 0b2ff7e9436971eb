/*
 * Contract for linking a server console login to this device, with cancellation.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * Associates a console login on server with the device.
 */
public interface ConsoleLoginTask {
    void login(String apiKey);

    void cancel();

    boolean isCancelled();
}
