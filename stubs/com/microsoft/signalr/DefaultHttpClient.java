// Stand-in for SignalR's Java client (not served): the transport on an OkHttpClient the app configured (cookies, SSL).
package com.microsoft.signalr;

import okhttp3.OkHttpClient;

final class DefaultHttpClient extends HttpClient {
    private final OkHttpClient client;

    DefaultHttpClient(int timeoutMs, OkHttpClient client) {
        this.client = client;
    }

    @Override
    OkHttpClient getOkHttpClient() {
        return client;
    }
}
