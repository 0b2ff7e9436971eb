// Stand-in for the KioCall signalling server (not to be had): registers each kiosk that connects (c = auth key, k = kiosk name), sends each its user list whenever the list changes and an endpoint's entry when it goes into or out of a call, and sets up calls between the connected kiosks and from the console over the JSON websocket protocol.
package com.cyroria.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class KioCallStandIn extends Dispatcher implements Closeable {

    private static class Endpoint {
        final int id;
        final String name;
        final WebSocket socket;
        volatile boolean visible = true;
        volatile Long callId;

        Endpoint(int id, String name, WebSocket socket) {
            this.id = id;
            this.name = name;
            this.socket = socket;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<WebSocket, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final AtomicInteger nextEndpoint = new AtomicInteger(1);
    private final AtomicLong nextCall = new AtomicLong(1000);
    /** Every text frame the kiosks sent. */
    public final CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>();

    public KioCallStandIn() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The url a kiosk's KioCallUrl.val names (the kiosk adds its auth key and name). */
    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }

    public int registered() {
        return endpoints.size();
    }

    /** Calls the named kiosk from a user of the console: it gets an IncomingCall request. */
    public long callKiosk(String kioskName, String fromUser) {
        for (Endpoint e : endpoints.values())
            if (e.name.equalsIgnoreCase(kioskName)) {
                long callId = nextCall.incrementAndGet();
                setCall(e, callId);
                JsonObject in = new JsonObject();
                in.addProperty("C", callId);
                in.addProperty("U", fromUser);
                in.addProperty("D", fromUser);
                in.addProperty("T", 0);
                in.add("GN", new JsonArray());
                e.socket.send(message(UUID.randomUUID().toString(), 2, 1, in));
                return callId;
            }
        return -1;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String key = url.queryParameter("c");
        String kiosk = url.queryParameter("k");
        if (key == null || key.isEmpty() || kiosk == null || kiosk.isEmpty())
            return new MockResponse().setResponseCode(401);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Endpoint e = new Endpoint(nextEndpoint.getAndIncrement(), kiosk, webSocket);
                endpoints.put(webSocket, e);
                JsonObject info = new JsonObject();
                info.addProperty("I", e.id);
                info.addProperty("K", Integer.toHexString((key + "/" + kiosk).hashCode()));
                info.addProperty("U", kiosk);
                info.addProperty("D", kiosk);
                info.addProperty("F", 0);
                JsonObject params = new JsonObject();
                params.add("E", info);
                webSocket.send(message(UUID.randomUUID().toString(), 9, 1, params));
                sendUserLists();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                handle(endpoints.get(webSocket), JsonParser.parseString(text).getAsJsonObject());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                endpoints.remove(webSocket);
                webSocket.close(1000, null);
                sendUserLists();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                endpoints.remove(webSocket);
                sendUserLists();
            }
        });
    }

    private static String message(String id, int command, int direction, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("I", id);
        m.addProperty("T", System.currentTimeMillis());
        m.addProperty("U", 0);
        m.addProperty("D", direction);
        m.addProperty("C", command);
        if (data != null)
            m.addProperty("J", data.toString());
        return m.toString();
    }

    private static String error(String id, int command, int code, String text) {
        JsonObject m = JsonParser.parseString(message(id, command, 2, null)).getAsJsonObject();
        m.addProperty("EC", code);
        m.addProperty("EM", text);
        return m.toString();
    }

    private JsonObject entry(Endpoint e) {
        JsonObject o = new JsonObject();
        o.addProperty("I", e.id);
        o.addProperty("N", e.name);
        o.addProperty("D", e.name);
        o.addProperty("T", 1);
        o.addProperty("C", e.callId != null);
        return o;
    }

    /** The other visible kiosks, as the answer to GetUserList carries them. */
    private JsonObject userList(Endpoint to) {
        JsonObject list = new JsonObject();
        JsonArray kiosks = new JsonArray();
        for (Endpoint e : endpoints.values())
            if (e != to && e.visible)
                kiosks.add(entry(e));
        list.add("U", new JsonArray());
        list.add("K", kiosks);
        list.add("G", new JsonArray());
        return list;
    }

    /** The kiosks never ask for the list: each gets it anew when an endpoint comes, goes or changes visibility. */
    private void sendUserLists() {
        for (Endpoint e : endpoints.values())
            e.socket.send(message(UUID.randomUUID().toString(), 5, 2, userList(e)));
    }

    /** Puts an endpoint into a call (or out of it, null) and sends the others its entry (UpdateUserListEntry). */
    private void setCall(Endpoint e, Long callId) {
        e.callId = callId;
        JsonObject update = new JsonObject();
        update.add("U", entry(e));
        for (Endpoint other : endpoints.values())
            if (other != e)
                other.socket.send(message(UUID.randomUUID().toString(), 8, 2, update));
    }

    private void handle(Endpoint from, JsonObject m) {
        if (from == null)
            return;
        String id = m.get("I").getAsString();
        int command = m.get("C").getAsInt();
        JsonElement j = m.get("J");
        JsonObject data = j == null || j.isJsonNull() || j.getAsString().isEmpty() ? new JsonObject() : JsonParser.parseString(j.getAsString()).getAsJsonObject();
        if (m.get("D").getAsInt() != 1) {
            // Of the responses only the answer to an IncomingCall needs one: the server confirms it with the channel
            // the kiosk joins (or, declined, takes the kiosk out of the call).
            if (command == 2) {
                boolean accept = data.has("A") && data.get("A").getAsBoolean();
                if (!accept)
                    setCall(from, null);
                JsonObject resp = new JsonObject();
                resp.addProperty("C", data.get("C").getAsLong());
                resp.addProperty("A", accept);
                resp.addProperty("EM", 0);
                resp.addProperty("EK", "");
                from.socket.send(message(id, 2, 2, resp));
            }
            return;
        }
        switch (command) {
            case 5:     // GetUserList: the other visible kiosks
                from.socket.send(message(id, 5, 2, userList(from)));
                break;
            case 3: {   // OutgoingCall: ring each named kiosk that is connected
                long callId = nextCall.incrementAndGet();
                int rung = 0;
                for (JsonElement n : data.getAsJsonArray("E")) {
                    String name = n.getAsJsonObject().get("N").getAsString();
                    for (Endpoint e : endpoints.values())
                        if (e != from && e.name.equalsIgnoreCase(name) && e.callId == null) {
                            setCall(e, callId);
                            JsonObject in = new JsonObject();
                            in.addProperty("C", callId);
                            in.addProperty("U", from.name);
                            in.addProperty("D", from.name);
                            in.addProperty("T", data.has("C") && data.get("C").getAsBoolean() ? 1 : 0);
                            in.add("GN", new JsonArray());
                            e.socket.send(message(UUID.randomUUID().toString(), 2, 1, in));
                            rung++;
                        }
                }
                if (rung == 0) {
                    from.socket.send(error(id, 3, 404, "Nobody to call"));
                } else {
                    setCall(from, callId);
                    JsonObject resp = new JsonObject();
                    resp.addProperty("C", callId);
                    resp.addProperty("EK", "");
                    resp.addProperty("EM", 0);
                    from.socket.send(message(id, 3, 2, resp));
                }
                break;
            }
            case 4: {   // CallTerminated: tell the others in the call; the answer names the ended call too
                Long callId = from.callId;
                setCall(from, null);
                JsonObject t = new JsonObject();
                if (callId != null)
                    t.addProperty("C", callId);
                t.addProperty("R", data.has("R") ? data.get("R").getAsInt() : 0);
                for (Endpoint e : endpoints.values())
                    if (e != from && callId != null && callId.equals(e.callId)) {
                        setCall(e, null);
                        e.socket.send(message(UUID.randomUUID().toString(), 4, 1, t));
                    }
                from.socket.send(message(id, 4, 2, t));
                break;
            }
            case 7:     // SetEndpointVisible
                from.visible = !data.has("V") || data.get("V").getAsBoolean();
                from.socket.send(message(id, 7, 2, new JsonObject()));
                sendUserLists();
                break;
            default:
                from.socket.send(error(id, command, 501, "Not supported by this server"));
        }
    }

    @Override
    public void close() throws IOException {
        for (WebSocket ws : endpoints.keySet())
            ws.close(1001, null);
        server.shutdown();
    }
}
