// Stand-in for SignalR's Java client (not served): called when the hub connection closes.
package com.microsoft.signalr;

public interface OnClosedCallback {
    void invoke(Exception exception);
}
