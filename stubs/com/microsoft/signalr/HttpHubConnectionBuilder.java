// Stand-in for SignalR's Java client (not served): url, headers and transport of a hub connection.
package com.microsoft.signalr;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpHubConnectionBuilder {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private HttpClient httpClient;

    HttpHubConnectionBuilder(String url) {
        this.url = url;
    }

    public HttpHubConnectionBuilder withHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    HttpHubConnectionBuilder withHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public HubConnection build() {
        return new HubConnection(url, headers, httpClient != null ? httpClient.getOkHttpClient() : new OkHttpClient());
    }
}
