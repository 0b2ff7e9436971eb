/*
 * Lifecycle states of a file used by a command, each with an order number spaced by 100;
 * in-progress states run 100 to 400, success is 700, and failures sort above it.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * Status of a file that is used on a command
 */
public enum ClientServerCommandFileStatus {
    unkown(0),
    downloading(100),
    verifying(200),
    executePending(300),
    executing(400),
    success(700),
    downloadFailed(800),
    verifyFailed(900),
    executeFailed(1000),
    exitCodeFailed(1100),
    unknownFailure(1200);

    int order;

    ClientServerCommandFileStatus(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
