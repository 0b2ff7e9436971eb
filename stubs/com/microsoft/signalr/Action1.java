// Stand-in for SignalR's Java client (not served): a hub method with one argument.
package com.microsoft.signalr;

public interface Action1<T1> {
    void invoke(T1 param1);
}
