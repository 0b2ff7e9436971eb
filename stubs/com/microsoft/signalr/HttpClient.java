// Stand-in for SignalR's Java client (not served): the transport a hub connection is built on.
package com.microsoft.signalr;

import okhttp3.OkHttpClient;

abstract class HttpClient {
    abstract OkHttpClient getOkHttpClient();
}
