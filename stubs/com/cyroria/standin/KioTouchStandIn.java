// Stand-in for the KioTouch server (not to be had): creates and ends sessions for a company's auth key and passes a remote user's connection and typing to the kiosk over the session's event socket.
package com.cyroria.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class KioTouchStandIn extends Dispatcher implements Closeable {

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    /** Open sessions: key -> kiosk's event socket (null until it connects). */
    public final Map<String, WebSocket> sessions = new ConcurrentHashMap<>();
    private final Map<String, Boolean> known = new ConcurrentHashMap<>();

    public KioTouchStandIn() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** A remote user joins, types and leaves: events the kiosk gets on the session's socket. */
    public boolean sendEvent(String sessionKey, String type, String text) {
        WebSocket ws = sessions.get(sessionKey);
        if (ws == null)
            return false;
        JsonObject e = new JsonObject();
        e.addProperty("Type", type);
        if (text != null)
            e.addProperty("Text", text);
        return ws.send(e.toString());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (request.getMethod().equals("POST") && path.equals("/api/sessions")) {
            JsonObject req = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
            if (req.get("CompanyId").getAsInt() <= 0 || req.get("AuthKey").getAsString().isEmpty())
                return new MockResponse().setResponseCode(403);
            int pinLength = Math.max(4, req.get("PinLength").getAsInt());
            StringBuilder pin = new StringBuilder();
            for (int i = 0; i < pinLength; i++)
                pin.append(random.nextInt(10));
            String key = UUID.randomUUID().toString().substring(0, 8);
            known.put(key, true);
            JsonObject s = new JsonObject();
            s.addProperty("SessionKey", key);
            s.addProperty("SessionPin", pin.toString());
            s.addProperty("SessionUrl", url() + "s/" + key);
            s.addProperty("ManualEntryUrl", url() + "join");
            return new MockResponse().setBody(s.toString()).setHeader("Content-Type", "application/json");
        }
        if (path.startsWith("/api/sessions/")) {
            String[] parts = path.substring("/api/sessions/".length()).split("/");
            String key = parts[0];
            if (!known.containsKey(key))
                return new MockResponse().setResponseCode(404);
            if (request.getMethod().equals("DELETE")) {
                known.remove(key);
                WebSocket ws = sessions.remove(key);
                if (ws != null)
                    ws.close(1000, "ended");
                return new MockResponse();
            }
            if (parts.length == 2 && parts[1].equals("events"))
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        sessions.put(key, webSocket);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(1000, null);
                    }
                });
        }
        return new MockResponse().setResponseCode(404);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
