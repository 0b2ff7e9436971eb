// Stand-in for SignalR's Java client (not served): entry point for building a hub connection.
package com.microsoft.signalr;

public abstract class HubConnectionBuilder {
    public static HttpHubConnectionBuilder create(String url) {
        return new HttpHubConnectionBuilder(url);
    }
}
