// Stand-in for the OTA/app update server (not to be had): answers ota/check and appupdate/check from the builds published to it and serves their downloads.
package com.cyroria.standin;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class UpdateStandIn extends Dispatcher implements Closeable {

    private static class Build {
        final byte[] payload;
        final String changes;

        Build(byte[] payload, String changes) {
            this.payload = payload;
            this.changes = changes;
        }
    }

    private final MockWebServer server = new MockWebServer();
    // "ota/<hardware>" or "appupdate/<app>" -> revision -> build
    private final Map<String, TreeMap<Long, Build>> builds = new ConcurrentHashMap<>();

    public UpdateStandIn() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The base url (first line of updateUrl.txt). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void publishOta(String hardware, long revision, byte[] payload, String changes) {
        builds.computeIfAbsent("ota/" + hardware, k -> new TreeMap<>()).put(revision, new Build(payload, changes));
    }

    public void publishApp(String app, long revision, byte[] payload, String changes) {
        builds.computeIfAbsent("appupdate/" + app, k -> new TreeMap<>()).put(revision, new Build(payload, changes));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String[] parts = url.encodedPath().substring(1).split("/");
        if (parts.length == 2 && parts[1].equals("check")) {
            String key = parts[0] + "/" + url.queryParameter(parts[0].equals("ota") ? "hardware" : "app");
            long have;
            try {
                have = Long.parseLong(url.queryParameter("revision"));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(400);
            }
            TreeMap<Long, Build> list = builds.getOrDefault(key, new TreeMap<>());
            Map.Entry<Long, Build> newest = list.lastEntry();
            JsonObject info = new JsonObject();
            boolean available = newest != null && newest.getKey() > have;
            info.addProperty("isUpdateAvailable", available);
            info.addProperty("revision", available ? newest.getKey() : have);
            info.addProperty("incremental", "true".equals(url.queryParameter("incremental")));
            JsonObject history = new JsonObject();
            if (available)
                history.addProperty("en", list.tailMap(have, false).values().stream().map(b -> b.changes).collect(Collectors.joining("\n")));
            info.add("versionHistory", history);
            info.addProperty("downloadUrl", available ? url() + "/" + key + "/" + newest.getKey() : "");
            return new MockResponse().setBody(info.toString()).setHeader("Content-Type", "application/json");
        }
        if (parts.length == 3) {
            TreeMap<Long, Build> list = builds.get(parts[0] + "/" + parts[1]);
            Build b = null;
            try {
                b = list == null ? null : list.get(Long.parseLong(parts[2]));
            } catch (NumberFormatException ignored) {
            }
            if (b != null)
                return new MockResponse().setBody(new Buffer().write(b.payload)).setHeader("Content-Type", "application/octet-stream");
        }
        return new MockResponse().setResponseCode(404);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
