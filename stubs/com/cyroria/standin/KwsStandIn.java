// Stand-in for the KioWare management server (not to be had): data_transfer XML commands, the api/* JSON calls, the console login, journal and managed configurations, content and executable files for the kiosks, the middleware hub, and push messages to legacy kiosks through the push service (FcmStandIn), answered from what it receives.
package com.cyroria.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class KwsStandIn extends Dispatcher implements Closeable {
    private static final char RS = 0x1e;
    private static final String COOKIE = ".AspNetCore.KWSConsoleSecurity";
    private static final String[] KIOSK_TYPES = {"Unknown", "KioWareClassic", "KioWareAndroid", "KioskPro", "KioWarePlatform", "UnknownWindows", "KioWareChromeOS"};

    /** What the kiosk sent: "METHOD path" and the body as text. */
    public static class Received {
        public final String call;
        public final String body;

        Received(String call, String body) {
            this.call = call;
            this.body = body;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final boolean legacy;
    private final Gson gson = new Gson();
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Deque<JsonObject> commands = new ArrayDeque<>();
    private final Map<String, Boolean> loginTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> journal = new ArrayList<>();
    private final List<WebSocket> hubClients = new CopyOnWriteArrayList<>();
    private final Map<Long, JsonObject> configs = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> configFiles = new ConcurrentHashMap<>();
    private final Map<Long, String> fileContents = new ConcurrentHashMap<>();
    private final Map<Long, Long> linkedConfigs = new ConcurrentHashMap<>();
    private long nextId = 1;
    private final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final Map<String, byte[]> content = new LinkedHashMap<>();
    private final Map<String, Long> contentRevisions = new HashMap<>();
    private final Map<String, Long> kioskRevisions = new ConcurrentHashMap<>();
    private final Map<String, long[]> contentSessions = new ConcurrentHashMap<>();
    private final Map<String, Long> filesHeld = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> executables = new ConcurrentHashMap<>();
    /** The sites the server has (a kiosk of theirs talked to it, or a console user made a configuration for them) and its kiosks ("site/kiosk"). */
    private final Set<String> sites = ConcurrentHashMap.newKeySet();
    private final Set<String> kiosks = ConcurrentHashMap.newKeySet();
    private long contentRevision = 0;
    /** The states the kiosks reported for their content sessions, in order. */
    public final List<Integer> contentStates = new CopyOnWriteArrayList<>();

    /** legacy: answers as a server older than the middleware API (XML protocol only). */
    public KwsStandIn(boolean legacy) throws IOException {
        this.legacy = legacy;
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** A file that an execute-file command has the kiosk download: the folder below its storage and the name it takes there, how it runs it (ClientExecutableMode, 0: not run) and with which arguments. */
    public static class Executable {
        final String path;
        final String name;
        final byte[] data;
        final int mode;
        final String args;

        public Executable(String path, String name, byte[] data, int mode, String args) {
            this.path = path;
            this.name = name;
            this.data = data;
            this.mode = mode;
            this.args = args;
        }
    }

    /** Hands out this command type (ServerCommands value) at the kiosk's next command check. */
    public void queueCommand(int type) {
        queueCommand(type, false);
    }

    /** Hands out this command with its arguments: out of service on or off (13), the files to download and run (12). */
    public synchronized void queueCommand(int type, boolean outOfService, Executable... files) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("Type", type);
        JsonArray list = new JsonArray();
        for (Executable e : files) {
            long id = newId();
            executables.put(id, e.data);
            JsonObject file = new JsonObject();
            file.addProperty("DownloadUrl", "executables/" + id + "/" + e.name);
            file.addProperty("Path", e.path);
            file.addProperty("Name", e.name);
            file.addProperty("ExecutableMode", e.mode);
            file.addProperty("Args", e.args);
            file.addProperty("ChecksumMode", 30);
            file.addProperty("Checksum", java.util.Base64.getEncoder().encodeToString(md5(e.data)));
            list.add(file);
        }
        cmd.add("ExecutableFiles", list);
        JsonObject oos = new JsonObject();
        oos.addProperty("Enabled", outOfService);
        cmd.add("OutOfServiceArgs", oos);
        commands.add(cmd);
    }

    /** Tells every kiosk to check for a command now: over the hub, and through the push service to the kiosks that registered a push id. */
    public void pushCommandCheck() {
        for (WebSocket ws : hubClients)
            ws.send("{\"type\":1,\"target\":\"serverCommandCheck\",\"arguments\":[]}" + RS);
        Map<String, String> check = new HashMap<>();
        check.put("KWS_PUSH_NOTIFY_TYPE", "2");
        for (String id : pushIds.values())
            FcmStandIn.send(id, check);
    }

    /** Puts a file (path below the content root, e.g. "pages/welcome.html") in the kiosks' content; a later update hands it out. */
    public synchronized void serveContent(String path, byte[] data) {
        content.put(path, data);
        contentRevisions.put(path, ++contentRevision);
    }

    /** A managed configuration that a console user made for a site, with its settings file for Android kiosks. */
    public synchronized void manageConfig(String site, String name, String settings) {
        sites.add(site);
        JsonObject c = new JsonObject();
        c.addProperty("Id", newId());
        JsonObject siteId = new JsonObject();
        siteId.addProperty("Id", siteId(site));
        siteId.addProperty("LocationType", 2);
        c.add("SiteId", siteId);
        c.addProperty("Name", name);
        configs.put(c.get("Id").getAsLong(), c);
        JsonObject f = new JsonObject();
        f.addProperty("Id", newId());
        f.addProperty("ManagedConfigId", c.get("Id").getAsLong());
        f.addProperty("KioskType", 2);
        f.addProperty("FileName", name + ".kwaconfig");
        configFiles.put(f.get("Id").getAsLong(), f);
        fileContents.put(f.get("Id").getAsLong(), settings);
        fileUploaded(f);
    }

    public int count(String callPart) {
        int n = 0;
        for (Received r : received)
            if (r.call.contains(callPart))
                n++;
        return n;
    }

    private synchronized long newId() {
        return nextId++;
    }

    private synchronized JsonObject nextCommand() {
        JsonObject c = commands.poll();
        if (c == null) {
            c = new JsonObject();
            c.addProperty("Type", 0);
            c.add("ExecutableFiles", new JsonArray());
            JsonObject oos = new JsonObject();
            oos.addProperty("Enabled", false);
            c.add("OutOfServiceArgs", oos);
        }
        return c;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().readString(StandardCharsets.UTF_8);
        String length = request.getHeader("Content-Length");
        if (length != null && request.getBodySize() < Long.parseLong(length))
            return new MockResponse().setResponseCode(400);   // a body shorter than announced: refused, not acted on
        received.add(new Received(request.getMethod() + " " + path, body));
        if (path.startsWith("/middlewareHub"))
            return legacy ? new MockResponse().setResponseCode(404) : new MockResponse().withWebSocketUpgrade(hub);
        if (path.startsWith("/data_transfer/"))
            return dataTransfer(body);
        if (path.startsWith("/content/"))
            return contentFile(request);
        if (legacy)
            return new MockResponse().setResponseCode(404);
        if (path.startsWith("/api/middleware/")) {
            talked(header(request, "x-kws-sitename-b64"), header(request, "x-kws-kioskname-b64"));
            return middleware(request, path.substring("/api/middleware/".length()), body);
        }
        if (path.startsWith("/executables/"))
            return executable(path);
        if (path.startsWith("/api/auth/") || path.startsWith("/login") || path.startsWith("/loginstatus"))
            return auth(request, path, body);
        if (path.startsWith("/api/managedclientsettings/"))
            return signedIn(request) ? managed(path.substring("/api/managedclientsettings/".length()), body) : new MockResponse().setResponseCode(401);
        if (path.startsWith("/upload/") || path.startsWith("/download/"))
            return managedFile(request.getMethod(), path, body);
        if (path.startsWith("/api/journalentry/"))
            return signedIn(request) ? journal(path, body) : new MockResponse().setResponseCode(401);
        return new MockResponse().setResponseCode(404);
    }

    // Legacy protocol: multipart form with the XmlPostData part (or ProcNum), answer "OK\r\n<data>".
    private MockResponse dataTransfer(String body) {
        Matcher xml = Pattern.compile("name=\"XmlPostData\".*?\r\n\r\n(.*?)\r\n-----", Pattern.DOTALL).matcher(body);
        Matcher proc = Pattern.compile("name=\"ProcNum\".*?\r\n\r\n(\\d+)", Pattern.DOTALL).matcher(body);
        int cmd;
        String data = "";
        if (xml.find()) {
            data = xml.group(1);
            if (data.contains(" Site=\""))
                talked(attr(data, "Site"), attr(data, "Kiosk"));
            Matcher c = Pattern.compile("<Kio[^>]*\\sCmd=\"(\\d+)\"").matcher(data);
            if (!c.find())
                return text("ERR\r\nNo command");
            cmd = Integer.parseInt(c.group(1));
        } else if (proc.find()) {
            cmd = Integer.parseInt(proc.group(1));
        } else {
            return text("ERR\r\nNo XmlPostData");
        }
        switch (cmd) {
            case 0:
                return text("OK\r\n" + (legacy ? 40000 : 60000));
            case 21:
                Matcher delta = Pattern.compile("<Delta>(\\d+)</Delta>").matcher(data);
                return text("OK\r\n<x Delta=\"" + (delta.find() ? delta.group(1) : "60") + "\" Cmd=\"" + nextCommand().get("Type").getAsInt() + "\"/>");
            case 1000: {
                // push registration: an empty id withdraws it
                Matcher id = Pattern.compile("<Id>([^<]+)</Id>").matcher(data);
                if (id.find())
                    pushIds.put(kiosk(data), id.group(1));
                else
                    pushIds.remove(kiosk(data));
                return text("OK\r\n");
            }
            case 1001: {
                // push test: the data comes back to the kiosk as a push message
                Matcher test = Pattern.compile("<Data>([^<]+)</Data>").matcher(data);
                String id = pushIds.get(kiosk(data));
                if (!test.find() || id == null)
                    return text("ERR\r\nKiosk has no push id");
                Map<String, String> push = new HashMap<>();
                push.put("KWS_PUSH_NOTIFY_TYPE", "1");
                push.put("KWS_PUSH_TEST_DATA", test.group(1));
                return text(FcmStandIn.send(id, push) ? "OK\r\n" : "ERR\r\nPush id unknown to the push service");
            }
            case 14:
                return text("OK\r\n" + legacyContentList(kiosk(data)));
            case 20: {
                // content audit: the files the kiosk's content should hold, under the folder it names (Base)
                Matcher base = Pattern.compile("<Base>([^<]*)</Base>").matcher(data);
                return text("OK\r\n" + auditList(base.find() ? base.group(1) : ""));
            }
            case 16: {
                // a file of the list is in place at the kiosk: "<file id>/<revision>"
                Matcher file = Pattern.compile("<File>(\\d+)/(\\d+)</File>").matcher(data);
                if (!file.find())
                    return text("ERR\r\nNo file");
                filesHeld.put(kiosk(data) + "|" + file.group(1), Long.parseLong(file.group(2)));
                return text("OK\r\n");
            }
            case 50: {
                // content session status: recorded, the session goes on (1)
                Matcher uss = Pattern.compile("\\sUSS=\"(-?\\d+)\"").matcher(data);
                if (uss.find())
                    contentStates.add(Integer.parseInt(uss.group(1)));
                return text("OK\r\n1");
            }
            case 1: case 2: case 3: case 22: case 30: case 31: case 40: case 41:
                return text("OK\r\n");
            default:
                return text("ERR\r\nUnknown command " + cmd);
        }
    }

    private static String kiosk(String xml) {
        return attr(xml, "Site") + "/" + attr(xml, "Kiosk");
    }

    private static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    // A kiosk that talks to the server is one of its kiosks from then on, in the site it names.
    private void talked(String site, String kiosk) {
        sites.add(site);
        kiosks.add(site + "/" + kiosk);
    }

    private static long siteId(String site) {
        return Math.abs(site.hashCode() % 1000) + 1;
    }

    private static long kioskId(String site, String kiosk) {
        return Math.abs((site + "/" + kiosk).hashCode() % 100000) + 1;
    }

    private static String header(RecordedRequest request, String name) {
        String v = request.getHeader(name);
        return v == null ? "" : new String(java.util.Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
    }

    // Managed configurations at the console: create, upload a file, link to a kiosk (the kiosk then downloads it).
    private synchronized MockResponse managed(String call, String body) {
        Matcher m;
        if (call.equals("Create")) {
            JsonObject c = JsonParser.parseString(body).getAsJsonObject();
            c.addProperty("Id", newId());
            configs.put(c.get("Id").getAsLong(), c);
            return json(c.toString());
        }
        if ((m = Pattern.compile("All/site(\\d+)").matcher(call)).matches()) {
            JsonArray all = new JsonArray();
            for (JsonObject c : configs.values())
                if (c.getAsJsonObject("SiteId").get("Id").getAsLong() == Long.parseLong(m.group(1)))
                    all.add(c);
            return json(all.toString());
        }
        if ((m = Pattern.compile("BeginUpload/site\\d+/config(\\d+)/type\\d+").matcher(call)).matches()) {
            if (!configs.containsKey(Long.parseLong(m.group(1))))
                return new MockResponse().setResponseCode(404);
            JsonObject f = JsonParser.parseString(body).getAsJsonObject();
            f.addProperty("Id", newId());
            f.addProperty("ManagedConfigId", Long.parseLong(m.group(1)));
            configFiles.put(f.get("Id").getAsLong(), f);
            JsonObject details = new JsonObject();
            details.add("FileDetails", f);
            details.addProperty("UploadUrl", url() + "upload/" + f.get("Id").getAsLong());
            return json(details.toString());
        }
        if ((m = Pattern.compile("FinishUpload/site\\d+/file(\\d+)").matcher(call)).matches()) {
            if (!fileContents.containsKey(Long.parseLong(m.group(1))))
                return new MockResponse().setResponseCode(404);
            fileUploaded(configFiles.get(Long.parseLong(m.group(1))));
            return new MockResponse();
        }
        if ((m = Pattern.compile("LinkItem/(\\d+)/kiosk(\\d+)").matcher(call)).matches()) {
            if (!configs.containsKey(Long.parseLong(m.group(1))))
                return new MockResponse().setResponseCode(404);
            linkedConfigs.put(Long.parseLong(m.group(2)), Long.parseLong(m.group(1)));
            return new MockResponse();
        }
        if ((m = Pattern.compile("UnlinkItem/(\\d+)/kiosk(\\d+)").matcher(call)).matches()) {
            linkedConfigs.remove(Long.parseLong(m.group(2)), Long.parseLong(m.group(1)));
            return new MockResponse();
        }
        return new MockResponse().setResponseCode(404);
    }

    // An uploaded file is its configuration's file for its kiosk type.
    private void fileUploaded(JsonObject f) {
        JsonObject c = configs.get(f.get("ManagedConfigId").getAsLong());
        if (!c.has("Files") || !c.get("Files").isJsonObject())
            c.add("Files", new JsonObject());
        c.getAsJsonObject("Files").add(KIOSK_TYPES[f.get("KioskType").getAsInt()], f);
    }

    private MockResponse managedFile(String method, String path, String body) {
        long id;
        try {
            id = Long.parseLong(path.substring(path.indexOf('/', 1) + 1));
        } catch (NumberFormatException e) {
            return new MockResponse().setResponseCode(404);
        }
        if (method.equals("PUT") && path.startsWith("/upload/") && configFiles.containsKey(id)) {
            fileContents.put(id, body);
            return new MockResponse();
        }
        if (method.equals("GET") && path.startsWith("/download/") && fileContents.containsKey(id))
            return new MockResponse().setBody(fileContents.get(id)).setHeader("Content-Type", "application/octet-stream");
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse middleware(RecordedRequest request, String call, String body) {
        if (call.startsWith("GetVersion"))
            return json("\"6.0.0\"");
        if (call.startsWith("GetRevision"))
            return json("60000");
        if (call.startsWith("GetNextServerCommand")) {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            int interval = req.has("Interval") ? req.get("Interval").getAsInt() : 60;
            JsonObject cmd = nextCommand();
            cmd.addProperty("Id", newId());
            cmd.addProperty("NextCommandDelta", Math.max(interval, 1) * 1000);
            cmd.addProperty("ThumbnailDimensions", 200);
            return json(cmd.toString());
        }
        if (call.startsWith("BeginManagedSettingsSession")) {
            JsonObject s = new JsonObject();
            Long config = linkedConfigs.get(kioskId(header(request, "x-kws-sitename-b64"), header(request, "x-kws-kioskname-b64")));
            long newest = -1;
            for (JsonObject f : configFiles.values())
                if (config != null && f.get("ManagedConfigId").getAsLong() == config && fileContents.containsKey(f.get("Id").getAsLong()))
                    newest = Math.max(newest, f.get("Id").getAsLong());
            s.addProperty("DownloadUrl", newest < 0 ? "" : "download/" + newest);
            s.addProperty("SessionId", UUID.randomUUID().toString());
            s.addProperty("Status", "Begin");
            s.addProperty("DownloadedBytes", 0);
            return json(s.toString());
        }
        if (call.startsWith("GetContentFileList"))
            return contentList(header(request, "x-kws-sitename-b64") + "/" + header(request, "x-kws-kioskname-b64"));
        if (call.startsWith("UpdateContentSession")) {
            JsonObject status = JsonParser.parseString(body).getAsJsonObject();
            int state = status.get("State").getAsInt();
            contentStates.add(state);
            long[] session = contentSessions.get(status.get("SessionId").getAsString());
            if (session != null && state == 8)   // copied into the kiosk's content: it holds that revision now
                kioskRevisions.put(header(request, "x-kws-sitename-b64") + "/" + header(request, "x-kws-kioskname-b64"), session[0]);
            return json("{\"Cancelled\":false}");
        }
        if (call.startsWith("Add") || call.startsWith("Update"))
            return body.isEmpty() && !call.startsWith("AddScreenshotLog") ? new MockResponse().setResponseCode(400) : new MockResponse().setResponseCode(200);
        return new MockResponse().setResponseCode(404);
    }

    // The files changed since the revision the kiosk last finished copying.
    private synchronized MockResponse contentList(String kiosk) {
        long has = kioskRevisions.getOrDefault(kiosk, 0L);
        String sessionId = UUID.randomUUID().toString();
        contentSessions.put(sessionId, new long[] {contentRevision});
        JsonObject session = new JsonObject();
        session.addProperty("SessionId", sessionId);
        JsonArray files = new JsonArray();
        long id = 0;
        for (Map.Entry<String, byte[]> f : content.entrySet()) {
            id++;
            if (contentRevisions.get(f.getKey()) <= has)
                continue;
            int slash = f.getKey().lastIndexOf('/');
            JsonObject file = new JsonObject();
            file.addProperty("FileId", id);
            file.addProperty("Name", f.getKey().substring(slash + 1));
            file.addProperty("RevisionId", contentRevision);
            file.addProperty("HistoryId", newId());
            file.addProperty("Path", "/" + f.getKey().substring(0, slash + 1));
            file.addProperty("DownloadUrl", "content/" + id + "/" + f.getKey());
            file.addProperty("Status", has == 0 ? 1 : 2);
            file.addProperty("Options", 0);
            file.addProperty("Size", f.getValue().length);
            file.addProperty("ChecksumMode", 30);
            try {
                file.addProperty("Checksum", java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(f.getValue())));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            files.add(file);
        }
        session.add("Files", files);
        session.add("Folders", new JsonArray());
        JsonObject revisions = new JsonObject();
        revisions.addProperty("1", contentRevision);
        session.add("PackagesAndRevisions", revisions);
        return json(session.toString());
    }

    // Legacy file list: the served files whose revision the kiosk doesn't hold yet (it reports each file it put in place).
    private synchronized String legacyContentList(String kiosk) {
        StringBuilder list = new StringBuilder("<x Ver=\"" + contentRevision + "\" DLRevs=\"" + contentRevision + "\" USId=\"" + UUID.randomUUID() + "\">");
        long id = 0;
        for (Map.Entry<String, byte[]> f : content.entrySet()) {
            id++;
            long revision = contentRevisions.get(f.getKey());
            if (filesHeld.getOrDefault(kiosk + "|" + id, 0L) >= revision)
                continue;
            int slash = f.getKey().lastIndexOf('/');
            String dir = f.getKey().substring(0, slash + 1);
            list.append("<F ID=\"").append(id).append('/').append(revision)
                    .append("\" File=\"").append(f.getKey().substring(slash + 1))
                    .append("\" SubDir=\"/").append(dir)
                    .append("\" URL=\"").append(url()).append("content/").append(id).append('/').append(dir)
                    .append("\" Cmd=\"copy\" Ver=\"").append(revision)
                    .append("\" HId=\"").append(newId())
                    .append("\" Size=\"").append(f.getValue().length)
                    .append("\" Hash=\"").append(md5Hex(f.getValue())).append("\"/>");
        }
        return list.append("</x>").toString();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The served files as the kiosk holds them once updated: its path, size and hash.
    private synchronized String auditList(String base) {
        StringBuilder list = new StringBuilder("<x>");
        for (Map.Entry<String, byte[]> f : content.entrySet())
            list.append("<F File=\"").append(base).append('/').append(f.getKey())
                    .append("\" Size=\"").append(f.getValue().length)
                    .append("\" Hash=\"").append(md5Hex(f.getValue())).append("\"/>");
        return list.append("</x>").toString();
    }

    // An executable file that a queued command hands out.
    private MockResponse executable(String path) {
        Matcher m = Pattern.compile("/executables/(\\d+)/.*").matcher(path);
        byte[] data = m.matches() ? executables.get(Long.parseLong(m.group(1))) : null;
        if (data == null)
            return new MockResponse().setResponseCode(404);
        return new MockResponse().setBody(new okio.Buffer().write(data)).setHeader("Content-Type", "application/octet-stream");
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // A content file, whole or from the byte that a Range header names.
    private synchronized MockResponse contentFile(RecordedRequest request) {
        String rest = request.getRequestUrl().encodedPath().substring("/content/".length());
        String path = rest.substring(rest.indexOf('/') + 1);
        byte[] data = content.get(java.net.URLDecoder.decode(path, StandardCharsets.UTF_8));
        if (data == null)
            return new MockResponse().setResponseCode(404);
        String range = request.getHeader("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= data.length)
                return new MockResponse().setResponseCode(416);
            return new MockResponse().setResponseCode(206).setBody(new okio.Buffer().write(data, from, data.length - from))
                    .setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        return new MockResponse().setBody(new okio.Buffer().write(data)).setHeader("Content-Type", "application/octet-stream");
    }

    private boolean signedIn(RecordedRequest request) {
        String cookie = request.getHeader("Cookie");
        return cookie != null && cookie.contains(COOKIE + "=") && sessions.containsKey(cookie.replaceAll(".*" + Pattern.quote(COOKIE) + "=\"?([^;\"]*).*", "$1"));
    }

    // Console login: init gives a token, the user opens the login url with it, the status url then hands out the cookie.
    private MockResponse auth(RecordedRequest request, String path, String body) {
        if (path.startsWith("/api/auth/init")) {
            if (signedIn(request))
                return json("{\"User\":\"console\"}");
            String token = UUID.randomUUID().toString();
            loginTokens.put(token, false);
            JsonObject init = new JsonObject();
            init.addProperty("LoginToken", token);
            init.addProperty("LoginUrl", url() + "login");
            init.addProperty("StatusUrl", url() + "loginstatus");
            return json(init.toString()).setResponseCode(401);
        }
        String token = request.getRequestUrl().queryParameter("requestToken");
        if (path.startsWith("/loginstatus")) {
            // waits up to the timeout the kiosk names (seconds) for the user to sign in
            String timeout = request.getRequestUrl().queryParameter("timeout");
            long until = System.currentTimeMillis() + 1000L * (timeout == null ? 0 : Math.min(Integer.parseInt(timeout), 30));
            synchronized (loginTokens) {
                while (token != null && Boolean.FALSE.equals(loginTokens.get(token)) && System.currentTimeMillis() < until) {
                    try {
                        loginTokens.wait(Math.max(1, until - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (token == null || !Boolean.TRUE.equals(loginTokens.get(token)))
                return json("{}").setResponseCode(401);
            loginTokens.remove(token);
            String session = UUID.randomUUID().toString();
            sessions.put(session, token);
            return json("{\"User\":\"console\"}").addHeader("Set-Cookie", COOKIE + "=" + session + "; Path=/; Max-Age=3600");
        }
        if (path.startsWith("/login")) {
            if (token == null || !loginTokens.containsKey(token))
                return text("Unknown login").setResponseCode(400);
            synchronized (loginTokens) {
                loginTokens.put(token, true);
                loginTokens.notifyAll();
            }
            return text("Logged in");
        }
        if (path.startsWith("/api/auth/LookupKiosk") && signedIn(request)) {
            if (!kiosks.contains(form(body, "siteName") + "/" + form(body, "kioskName")))
                return new MockResponse().setResponseCode(404);
            JsonObject kiosk = new JsonObject();
            JsonObject site = new JsonObject();
            site.addProperty("Id", siteId(form(body, "siteName")));
            kiosk.add("SiteId", site);
            kiosk.addProperty("Id", kioskId(form(body, "siteName"), form(body, "kioskName")));
            kiosk.addProperty("LocationType", 3);
            return json(kiosk.toString());
        }
        if (path.startsWith("/api/auth/LookupSite") && signedIn(request)) {
            if (!sites.contains(form(body, "siteName")))
                return new MockResponse().setResponseCode(404);
            JsonObject site = new JsonObject();
            site.addProperty("Id", siteId(form(body, "siteName")));
            site.addProperty("LocationType", 2);
            return json(site.toString());
        }
        return new MockResponse().setResponseCode(401);
    }

    private static String form(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name))
                return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return "";
    }

    private synchronized MockResponse journal(String path, String body) {
        Matcher m = Pattern.compile("/api/journalentry/kiosk(\\d+)/(\\w+)").matcher(path);
        if (!m.find())
            return new MockResponse().setResponseCode(404);
        switch (m.group(2)) {
            case "GetEntries": {
                JsonObject j = new JsonObject();
                JsonObject loc = new JsonObject();
                loc.addProperty("Id", Long.parseLong(m.group(1)));
                j.add("LocationId", loc);
                j.addProperty("IsJournalAdmin", true);
                j.addProperty("PublicWritePermitted", true);
                JsonArray entries = new JsonArray();
                for (JsonObject e : journal)
                    entries.add(e);
                j.add("Entries", entries);
                return json(j.toString());
            }
            case "AddNewEntry": {
                JsonObject e = JsonParser.parseString(body).getAsJsonObject();
                e.addProperty("Id", newId());
                e.addProperty("IsOwner", true);
                journal.add(e);
                return new MockResponse();
            }
            case "UpdateEntry":
            case "DeleteEntry": {
                JsonObject e = JsonParser.parseString(body).getAsJsonObject();
                for (int i = 0; i < journal.size(); i++)
                    if (journal.get(i).get("Id").getAsLong() == e.get("Id").getAsLong()) {
                        if (m.group(2).equals("UpdateEntry"))
                            journal.set(i, e);
                        else
                            journal.remove(i);
                        return new MockResponse();
                    }
                return new MockResponse().setResponseCode(404);
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    // Middleware hub: JSON hub protocol; the handshake is answered, pings are ignored.
    private final WebSocketListener hub = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String frame : text.split(String.valueOf(RS))) {
                if (frame.contains("\"protocol\"")) {
                    webSocket.send("{}" + RS);
                    hubClients.add(webSocket);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            hubClients.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            hubClients.remove(webSocket);
        }
    };

    public int hubClients() {
        return hubClients.size();
    }

    private static MockResponse text(String s) {
        return new MockResponse().setBody(s).setHeader("Content-Type", "text/plain; charset=utf-8");
    }

    private static MockResponse json(String s) {
        return new MockResponse().setBody(s).setHeader("Content-Type", "application/json; charset=utf-8");
    }

    @Override
    public void close() throws IOException {
        for (WebSocket ws : hubClients)
            ws.close(1001, null);
        server.shutdown();
    }
}
