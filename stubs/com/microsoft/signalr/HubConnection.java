// Stand-in for SignalR's Java client (not served): JSON hub protocol over a websocket straight to the hub url (negotiation skipped); server invocations call the registered handlers.
package com.microsoft.signalr;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class HubConnection {
    private static final char RS = 0x1e;

    private interface Handler {
        void call(JsonArray args);
    }

    private final String url;
    private final Map<String, String> headers;
    private final OkHttpClient client;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private OnClosedCallback onClosed;
    private WebSocket socket;

    HubConnection(String url, Map<String, String> headers, OkHttpClient client) {
        this.url = url;
        this.headers = headers;
        this.client = client;
    }

    public void on(String target, Action action) {
        handlers.put(target, args -> action.invoke());
    }

    public <T1> void on(String target, Action1<T1> action, Class<T1> c1) {
        handlers.put(target, args -> action.invoke(gson.fromJson(args.get(0), c1)));
    }

    public <T1, T2, T3, T4> void on(String target, Action4<T1, T2, T3, T4> action, Class<T1> c1, Class<T2> c2, Class<T3> c3, Class<T4> c4) {
        handlers.put(target, args -> action.invoke(gson.fromJson(args.get(0), c1), gson.fromJson(args.get(1), c2),
                gson.fromJson(args.get(2), c3), gson.fromJson(args.get(3), c4)));
    }

    public void onClosed(OnClosedCallback callback) {
        onClosed = callback;
    }

    public Completable start() {
        return Completable.fromAction(() -> {
            CountDownLatch handshake = new CountDownLatch(1);
            Exception[] failure = new Exception[1];
            Request.Builder request = new Request.Builder().url(url.replaceFirst("^http", "ws"));
            for (Map.Entry<String, String> h : headers.entrySet())
                request.header(h.getKey(), h.getValue());
            socket = client.newWebSocket(request.build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    webSocket.send("{\"protocol\":\"json\",\"version\":1}" + RS);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    for (String frame : text.split(String.valueOf(RS))) {
                        if (frame.isEmpty())
                            continue;
                        JsonObject message = JsonParser.parseString(frame).getAsJsonObject();
                        if (!message.has("type")) {   // handshake answer
                            if (message.has("error"))
                                failure[0] = new RuntimeException(message.get("error").getAsString());
                            handshake.countDown();
                        } else if (message.get("type").getAsInt() == 1) {
                            Handler handler = handlers.get(message.get("target").getAsString());
                            if (handler != null)
                                handler.call(message.getAsJsonArray("arguments"));
                        } else if (message.get("type").getAsInt() == 7) {
                            webSocket.close(1000, null);
                        }
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    if (onClosed != null)
                        onClosed.invoke(null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    failure[0] = new RuntimeException("Hub connection failed", t);
                    handshake.countDown();
                    if (onClosed != null)
                        onClosed.invoke(failure[0]);
                }
            });
            if (!handshake.await(30, TimeUnit.SECONDS))
                throw new RuntimeException("No handshake answer from the hub");
            if (failure[0] != null)
                throw failure[0];
        });
    }

    public Completable stop() {
        if (socket != null)
            socket.close(1000, null);
        return Completable.complete();
    }
}
