package com.tellalix.cardeasemobile;

/**
 * A serialised gateway request kept with the URL and timeout (seconds) it is sent with, so that
 * it can be queued and sent again later.
 */
class UrlRequestData extends OfflineRequestBase {

    private final String requestData;
    private final String serverUrl;
    private final int timeout;

    UrlRequestData(String requestData, String dateAndTime, String serverUrl, int timeout,
                   OfflineRequest.RequestState source) {
        super(null, dateAndTime, null, 1, source);
        this.requestData = requestData;
        this.serverUrl = serverUrl;
        this.timeout = timeout;
    }

    String getRequestData() {
        return requestData;
    }

    String getServerUrl() {
        return serverUrl;
    }

    int getTimeout() {
        return timeout;
    }
}
