/*
 * Lifecycle states of a pending command on the device, each with an order number spaced by 100,
 * from unknown (0) up to failed (1000).
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * Status of a pending server command on device
 */
public enum ClientServerCommandStatus {
    unknown(0),
    queued(100),
    sentLegacy(200),
    sent(300),
    downloading(400),
    executing(500),
    cancelled(600),
    skipped(700),
    expired(800),
    success(900),
    failed(1000);

    int order;

    ClientServerCommandStatus(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
