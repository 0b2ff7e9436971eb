// Stand-in for SignalR's Java client (not served): a hub method with no arguments.
package com.microsoft.signalr;

public interface Action {
    void invoke();
}
