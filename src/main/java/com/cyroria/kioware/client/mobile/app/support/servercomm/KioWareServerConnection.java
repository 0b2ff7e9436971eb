/*
 * Carries all traffic between this client and its server: a SignalR hub connection for
 * server-pushed calls, and single HttpURLConnection requests for REST endpoints. open() builds the
 * hub only when push communication is enabled. It gives the hub an OkHttp client with an in-memory
 * cookie jar and the chosen SSL setup, and routes hub calls to the ClientMethods instance. Every
 * public API method funnels through the five-argument sendRequest, and most pass the result to
 * checkStatusCode, which turns 4xx/5xx codes into exceptions. serverDataFile carries one auth
 * cookie between requests: saveCookiesIfPresent writes it from Set-Cookie headers and
 * getAuthCookieName reads it back.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import android.os.Build;
import android.util.Base64;

import com.cyroria.kioware.client.mobile.addins.ClientContentSession;
import com.cyroria.kioware.client.mobile.addins.ContentSessionStatusBase;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.signalr.Action;
import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HttpHubConnectionBuilder;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.OnClosedCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

@SuppressWarnings({"unused", "WeakerAccess"})
public class KioWareServerConnection {

    // Key used to pull the Set-Cookie values out of the response header map in sendRequest.
    private static final String SET_COOKIE = "Set-Cookie";
    // saveCookiesIfPresent persists only an unexpired cookie with this name; every other
    // Set-Cookie value is ignored.
    private static final String AUTH_COOKIE_NAME = ".AspNetCore.KWSConsoleSecurity";
    private final ServerConnectionSettings connectionSettings;
    private final ClientMethods clientMethods;
    private final ServerCommunicationSettings communicationSettings;
    // Holds a single encrypted line, the last saved auth cookie. Only the file's existence, not
    // its contents, decides whether sendRequest adds a Cookie header on auth, managed-settings and
    // journal endpoints.
    private final File serverDataFile = new File(Utils.getStorageDir(KioWareApplication.getAppContext()) + "/.cookies/", "server.dat");
    // Null until open() runs with push enabled; close() and setOnClosedCallback do nothing while
    // it is null.
    private HubConnection hubConnection;

    // Creates the .cookies directory that serverDataFile lives in, so later writes of server.dat
    // have a parent directory. The result of mkdir is ignored, so an existing directory is fine.
    // clientMethods may be null: hub handlers are then not registered, and rename headers go to
    // the control object instead.
    public KioWareServerConnection(ServerConnectionSettings connectionSettings,
                                   ServerCommunicationSettings communicationSettings,
                                   ClientMethods clientMethods) {
        this.connectionSettings = connectionSettings;
        this.communicationSettings = communicationSettings;
        this.clientMethods = clientMethods;

        new File(Utils.getStorageDir(KioWareApplication.getAppContext()), ".cookies").mkdir();
    }

    // Builds and starts the hub synchronously. The final blockingAwait blocks the caller until the
    // connection starts and rethrows any start failure. When push communication is disabled it
    // returns at once and hubConnection keeps its previous value.
    public void open() {
        if (!communicationSettings.getPushCommunicationEnabled())
            return;

        HashMap<String, String> headers = new HashMap<>();
        // Names are Base64-encoded without line wrapping so that any characters fit in a single
        // header value. The same three headers, kiosk type and user agent are also set by
        // sendRequest on every REST request.
        headers.put("x-kws-sitename-b64", Base64.encodeToString(connectionSettings.getSiteName().getBytes(), Base64.NO_WRAP));
        headers.put("x-kws-kioskname-b64", Base64.encodeToString(connectionSettings.getKioskName().getBytes(), Base64.NO_WRAP));
        headers.put("x-kws-unitname-b64", Base64.encodeToString(connectionSettings.getUnitName().getBytes(), Base64.NO_WRAP));
        headers.put("x-kws-kiosktype", "2");
        headers.put("User-Agent", communicationSettings.getKioWareControl().getUserAgent());
        String url = connectionSettings.getServerURL();
        // Ensures exactly one slash before the hub path: a server URL ending in app becomes
        // app/middlewareHub, and one already ending in app/ gives the same result.
        url = (!url.endsWith("/") ? (url + "/") : url) + "middlewareHub";
        HttpHubConnectionBuilder hubConnectionBuilder = HubConnectionBuilder.create(url).withHeaders(headers);

        // These cookies live only in memory for this hub connection and are separate from
        // serverDataFile. The lock guards the list because OkHttp may call the jar from several
        // threads.
        final List<Cookie> cookieList = new ArrayList<>();
        final Lock cookieLock = new ReentrantLock();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                cookieLock.lock();

                try {
                    List<Cookie> resultCookies = new ArrayList<>();
                    List<Cookie> expiredCookies = new ArrayList<>();

                    for (Cookie cookie : cookieList) {
                        if (cookie.expiresAt() < System.currentTimeMillis()) {
                            expiredCookies.add(cookie);
                        } else if (cookie.matches(url)) {
                            resultCookies.add(cookie);
                        }
                    }

                    cookieList.removeAll(expiredCookies);

                    return resultCookies;
                } finally {
                    cookieLock.unlock();
                }
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieLock.lock();

                try {
                    for (Cookie cookie : cookies) {
                        boolean existingCookieMatch = false;

                        for (int i = 0; i < cookieList.size(); ++i) {
                            Cookie existingCookie = cookieList.get(i);

                            if (cookie.name().equals(existingCookie.name()) && existingCookie.matches(url)) {
                                cookieList.set(i, cookie);

                                existingCookieMatch = true;
                                break;
                            }
                        }

                        if (!existingCookieMatch) {
                            cookieList.add(cookie);
                        }
                    }
                } finally {
                    cookieLock.unlock();
                }
            }
        });

        TrustManager[] byPassTrustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};

        // Create an ssl socket factory, trusting all certificates only when SSL errors are ignored
        SSLSocketFactory sslSocketFactory = null;
        SSLContext sslContext = null;

        try {
            // getInstance or init may throw. Any failure sets sslContext to null so that the SSL
            // fallback below runs. init(null, null, null) uses the platform's default key
            // managers, trust managers and randomness.
            sslContext = SSLContext.getInstance("TLS");

            if (connectionSettings.getIgnoreSSLErrors())
                sslContext.init(null, byPassTrustManagers, new SecureRandom());
            else
                sslContext.init(null, null, null);

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
            sslContext = null;
        }

        // Fall back to an SSL context if TLS could not be set up
        if (sslContext == null) {
            try {
                // Same setup as the TLS attempt. A failure here is swallowed and leaves
                // sslSocketFactory as it was.
                sslContext = SSLContext.getInstance("SSL");

                if (connectionSettings.getIgnoreSSLErrors())
                    sslContext.init(null, byPassTrustManagers, new SecureRandom());
                else
                    sslContext.init(null, null, null);

                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception ignored) {
            }
        }

        httpClientBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) byPassTrustManagers[0]);

        if (connectionSettings.getIgnoreSSLErrors()) {
            httpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }

        // withHttpClient and the DefaultHttpClient constructor are found by reflection and made
        // accessible, so that the OkHttp client built above, with its cookie jar and SSL settings,
        // is used by the hub. The constructor's int argument is passed as 0. Any failure, such as
        // a member missing from the library, is only logged, and the settings above are then not
        // applied to the hub.
        try {
            Class<?> defaultHttpClientClass = Class.forName("com.microsoft.signalr.DefaultHttpClient");
            Method withHttpClientMethod = HttpHubConnectionBuilder.class.getDeclaredMethod("withHttpClient", Class.forName("com.microsoft.signalr.HttpClient"));
            Constructor<?> constructor = defaultHttpClientClass.getDeclaredConstructor(int.class, OkHttpClient.class);
            withHttpClientMethod.setAccessible(true);
            constructor.setAccessible(true);
            withHttpClientMethod.invoke(hubConnectionBuilder, constructor.newInstance(0, httpClientBuilder.build()));
        } catch (Exception e) {
            Utils.LogErr("Failed to set SignalR HttpClient", e);
        }

        // Built only after the HTTP client is injected, because the builder reads its settings at
        // this point.
        hubConnection = hubConnectionBuilder.build();

        // Handlers are registered before start(). With a null clientMethods the hub still connects
        // but registers no handlers.
        if (clientMethods != null) {
            // String.class tells SignalR to deserialise the single argument as a string.
            hubConnection.on("broadcast", new Action1<String>() {
                @Override
                public void invoke(String message) {
                    clientMethods.broadcast(message);
                }
            }, String.class);

            hubConnection.on("serverCommandCheck", new Action() {
                @Override
                public void invoke() {
                    clientMethods.serverCommandCheck();
                }
            });

            // The server call has four string arguments. Only the new kiosk and unit names are
            // passed on; siteName and kioskType are ignored.
            hubConnection.on("KioskNameChanged", (siteName, newKioskName, kioskType, newUnitName) -> {
                clientMethods.updateKioskUnitNames(newKioskName, newUnitName);
            }, String.class, String.class, String.class, String.class);
        }

        hubConnection.start().blockingAwait();
    }

    // stop() is not awaited here, so the connection may still be closing when close returns.
    // hubConnection keeps its reference.
    public void close() {
        if (hubConnection == null)
            return;
        hubConnection.stop();
    }

    // Takes effect only after open() has built the hub. Before that, or with push disabled, the
    // callback is dropped without notice.
    public void setOnClosedCallback(OnClosedCallback callback) {
        if (hubConnection == null)
            return;
        hubConnection.onClosed(callback);
    }

    // COMMS WITH SERVER FUNCTIONS
    private <T> T checkStatusCode(HttpResponse<T> response) throws Exception {
        // A status of 400 or above becomes an exception carrying the code. Anything lower,
        // including 204 or 3xx, returns the parsed body, which is null when sendRequest did not
        // read one.
        if (response.statusCode >= 400) {
            throw new Exception("KioWare Server communication failed with status code " + response.statusCode);
        }
        return response.data;
    }

    // Sends the object as JSON. Because the response type is Void, sendRequest never reads the
    // body, so the caller learns only whether the status was below 400.
    public void addAppLogData(ClientAppLogData appLogData) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddAppLogData", appLogData));
    }

    public void addAppLogEntry(ClientAppLogEntry appLogEntry) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddAppLogEntry", appLogEntry));
    }

    public void addClientEventLog(ClientEventLog appLogEntry) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddClientEventLog", appLogEntry));
    }

    @SuppressWarnings("serial")
    public void addClientScreenshotLog(final ClientScreenshotLog appLogEntry) throws Exception {
        // The time is formatted by UtilsBase and then URL-encoded into appLogEntry.timeStamp,
        // changing the caller's object, because it travels in the query string where characters
        // such as ':' need escaping. The encode overload taking a Charset is used only above S_V2
        // (API 32); older devices use the overload that takes a charset name.
        String dateTime = UtilsBase.toISO8601DateFormat(new Date().getTime());

        // encode date UTF-8 time for URLs
        appLogEntry.timeStamp = (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) ?
                URLEncoder.encode(dateTime, StandardCharsets.UTF_8) :
                URLEncoder.encode(dateTime, "UTF-8");

        // Double-brace initialisation creates an anonymous HashMap subclass, which is why the
        // serial warning is suppressed. Parameters come out in HashMap iteration order, not
        // insertion order.
        Map<String, Object> parameters = new HashMap<String, Object>() {
            {
                put("TimeStamp", appLogEntry.timeStamp);
                put("ImageType", appLogEntry.type);
                put("FullImageSize", appLogEntry.fullImageSize);
                put("FullImageStart", appLogEntry.fullImageStart);
                put("ThumbImageSize", appLogEntry.thumbImageSize);
                put("ThumbImageStart", appLogEntry.thumbImageStart);
            }
        };

        String queryString = generateQueryString(parameters);
        // The screenshot id becomes a path segment ahead of the query string. The image is the PUT
        // body: a byte[] is sent raw, and anything else is serialised to JSON by sendRequest.
        checkStatusCode(sendRequest("PUT", "api/middleware/AddScreenshotLog/" + appLogEntry.screenshotLogEntryId + queryString, appLogEntry.image));
    }

    public void addClientStatsPage(ClientStatsPage statsPage) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddClientStatsPage", statsPage));
    }

    public void addClientStatsSession(ClientStatsSession session) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddClientStatsSession", session));
    }

    public void addDeviceInformation(ClientDeviceInfo deviceInfo) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddDeviceInformation", deviceInfo));
    }

    public void addHeartbeat(ClientHeartbeat clientHeartbeat) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/AddHeartbeat", clientHeartbeat));
    }

    public void addNewJournalEntry(long kioskId, KWSJournalEntry entry) throws Exception {
        // The kiosk id follows 'kiosk' with no separator, so id 42 gives
        // api/journalentry/kiosk42/AddNewEntry. The journal path also makes sendRequest attach the
        // saved auth cookie.
        checkStatusCode(sendRequest("POST", "api/journalentry/kiosk" + Long.toString(kioskId) + "/AddNewEntry", entry));
    }

    // Identifies the kiosk with names in a form-encoded body. The kioskType value is the same 2
    // that sendRequest sends in the x-kws-kiosktype header.
    public ClientManagedConfigSession beginManagedSettingsDownloadSessionConsole() throws Exception {
        FormData formData = new FormData();

        formData.put("siteName", connectionSettings.getSiteName());
        formData.put("kioskName", connectionSettings.getKioskName());
        formData.put("unitName", connectionSettings.getUnitName());
        formData.put("kioskType", Integer.toString(2));

        return checkStatusCode(sendRequest("POST", "api/managedclientsettings/BeginManagedSettingsSession", formData, ClientManagedConfigSession.class));
    }

    public ClientManagedConfigSession beginManagedSettingsDownloadSessionMiddleware() throws Exception {
        // No body is sent, so only the x-kws headers that sendRequest adds describe the kiosk.
        return checkStatusCode(sendRequest("GET", "api/middleware/BeginManagedSettingsSession", ClientManagedConfigSession.class));
    }

    public ClientManagedConfig createManagedConfig(ClientManagedConfig managedConfig) throws Exception {
        return checkStatusCode(sendRequest("POST", "api/managedclientsettings/Create", managedConfig, ClientManagedConfig.class));
    }

    public void deleteJournalEntry(long kioskId, KWSJournalEntry entry) throws Exception {
        checkStatusCode(sendRequest("POST", "api/journalentry/kiosk" + Long.toString(kioskId) + "/DeleteEntry", entry));
    }

    public KWSJournal getAllJournalEntries(long kioskId) throws Exception {
        return checkStatusCode(sendRequest("GET", "api/journalentry/kiosk" + Long.toString(kioskId) + "/GetEntries", KWSJournal.class));
    }

    public ServerConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    // Gson serialises the request string like any other object, so it goes out as a quoted JSON
    // string literal rather than as raw text.
    public ClientContentSession getContentFileList(String contentRequest) throws Exception {
        return checkStatusCode(sendRequest("POST", "api/middleware/GetContentFileList", contentRequest, ClientContentSession.class));
    }

    public ClientManagedConfig getLinkedManagedConfig() throws Exception {
        FormData formData = new FormData();

        formData.put("siteName", connectionSettings.getSiteName());
        formData.put("kioskName", connectionSettings.getKioskName());
        formData.put("unitName", connectionSettings.getUnitName());
        formData.put("kioskType", Integer.toString(2));

        // sendRequest treats a 204 from this endpoint as the no-linked-config case and logs it
        // only at debug level. The data is then null, which unlinkToManagedConfig checks for.
        return checkStatusCode(sendRequest("POST", "api/managedclientsettings/GetLinkedConfigForKiosk", formData, ClientManagedConfig.class));
    }

    public String getManagedConfigDownloadUrl(long siteId, long fileId) throws Exception {
        // Ids follow 'site' and 'file' directly, so site 3 and file 7 give
        // BeginDownload/site3/file7. The body is parsed as a JSON string.
        return checkStatusCode(sendRequest("GET", "api/managedclientsettings/BeginDownload/site" + siteId + "/file" + fileId, String.class));
    }


    public ClientServerCommand getNextServerCommand(int checkDelay) throws Exception {
        ClientServerCommandRequest clientServerCommandRequest = new ClientServerCommandRequest();
        // The delay is sent as intervalSeconds, so callers give it in seconds.
        clientServerCommandRequest.intervalSeconds = checkDelay;

        return checkStatusCode(sendRequest("POST", "api/middleware/GetNextServerCommand", clientServerCommandRequest, ClientServerCommand.class));
    }

    public int getRevision() throws Exception {
        // int.class lets Gson parse a bare JSON number; the boxed result is unboxed into the int
        // return value.
        return checkStatusCode(sendRequest("GET", "api/middleware/GetRevision", int.class));
    }

    public String getVersion() throws Exception {
        return checkStatusCode(sendRequest("GET", "api/middleware/GetVersion", String.class));
    }

    public void linktoManagedConfig(long id) throws Exception {
        // Looks up the kiosk id first, which costs a separate request. If that lookup throws, the
        // link request is never sent.
        checkStatusCode(sendRequest("GET", "api/managedclientsettings/LinkItem/" + id + "/kiosk" + lookupKiosk().id, Void.class));
    }

    public void unlinkToManagedConfig() throws Exception {
        // Both lookups run before any unlink request. A null linked config, as returned for a 204,
        // means there is nothing to unlink, and the method returns quietly.
        long kioskId = lookupKiosk().id;
        ClientManagedConfig managedConfig = getLinkedManagedConfig();

        if (managedConfig == null)
            return;

        checkStatusCode(sendRequest("GET", "api/managedclientsettings/UnlinkItem/" + managedConfig.id + "/kiosk" + kioskId, Void.class));
    }

    public ArrayList<ClientManagedConfig> listAllManagedConfigs(long siteID) throws Exception {
        // A TypeToken is needed because a class literal cannot carry the element type. This call
        // goes through the Type overload of sendRequest, which passes a null Class so that parsing
        // uses the generic type.
        return checkStatusCode(sendRequest("GET", "api/managedclientsettings/All/site" + siteID, new TypeToken<ArrayList<ClientManagedConfig>>() {
        }.getType()));
    }

    public ConsoleAuthLogonDetails login(ConsoleLoginTask task) throws Exception {
        // Any status other than 401 from api/auth/init is treated as already logged on. After
        // checkStatusCode, the response map is serialised again and parsed as
        // ConsoleAuthLogonDetails. A 401 body is converted the same way into
        // ConsoleAuthInitDetails, which gives the login and status URLs and the token.
        Type hashMapOfString = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HttpResponse<HashMap<String, String>> response = sendRequest("GET", "api/auth/init", hashMapOfString);
        Gson gson = Utils.getNewGson();

        if (response.statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            checkStatusCode(response);
            return gson.fromJson(gson.toJson(response.data), ConsoleAuthLogonDetails.class);
        }

        ConsoleAuthInitDetails authInitDetails = gson.fromJson(gson.toJson(response.data), ConsoleAuthInitDetails.class);

        // Hands the login URL with its token to the task, then polls the status URL. Full URLs
        // work with sendRequest when they start with the server URL, because such endpoints are
        // used unchanged.
        task.login(authInitDetails.loginUrl + "?requestToken=" + authInitDetails.loginToken + "&redirectMode=1000");
        // Every poll sends timeout=10 and the same token to the status endpoint.
        String url = authInitDetails.statusUrl + "?timeout=10&requestToken=" + authInitDetails.loginToken + "&redirectMode=1000";

        // Poll the status url until the login completes or the task is cancelled
        while (!task.isCancelled()) {
            response = sendRequest("GET", url, hashMapOfString);

            if (response.statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                checkStatusCode(response);
                return gson.fromJson(gson.toJson(response.data), ConsoleAuthLogonDetails.class);
            }
        }

        // Reached only when the task is cancelled before any non-401 status arrives.
        return null;
    }

    public KioskId lookupKiosk() throws Exception {
        // Unlike the managed-settings forms, this form sends no kioskType field. The api/auth path
        // makes sendRequest attach the saved cookie.
        FormData formData = new FormData();

        formData.put("siteName", connectionSettings.getSiteName());
        formData.put("kioskName", connectionSettings.getKioskName());
        formData.put("unitName", connectionSettings.getUnitName());

        return checkStatusCode(sendRequest("POST", "api/auth/LookupKiosk", formData, KioskId.class));
    }

    public LocationId lookupSite() throws Exception {
        FormData formData = new FormData();

        formData.put("siteName", connectionSettings.getSiteName());

        return checkStatusCode(sendRequest("POST", "api/auth/LookupSite", formData, LocationId.class));
    }

    // Runs three steps in a fixed order. BeginUpload returns a target URL and a file record, the
    // stream is then PUT to that URL, and FinishUpload reports the file id back. A failure at any
    // step throws and skips the steps after it.
    public ManagedClientSettingsUploadDetails uploadManagedConfig(long siteId, ClientManagedConfigFile file, FixedLengthStream requestStream) throws Exception {
        // find place to upload
        ManagedClientSettingsUploadDetails uploadDetails = checkStatusCode(
                sendRequest(
                        "POST",
                        "api/managedclientsettings/BeginUpload/site" + siteId + "/config" + file.managedConfigId + "/type" + file.kioskType,
                        file,
                        ManagedClientSettingsUploadDetails.class
                )
        );

        // upload config to place provided
        checkStatusCode(sendRequest("PUT", uploadDetails.uploadUrl, requestStream));

        // tell server file was uploaded
        checkStatusCode(sendRequest("GET", "api/managedclientsettings/FinishUpload/site" + siteId + "/file" + uploadDetails.fileDetails.id, Void.class));

        // sendRequest's finally block has already closed requestStream, so callers can't reuse it.
        return uploadDetails;
    }

    public ContentSessionUpdateResult updateContentSession(ContentSessionStatusBase contentStatus) throws Exception {
        return checkStatusCode(sendRequest("POST", "api/middleware/UpdateContentSession", contentStatus, ContentSessionUpdateResult.class));
    }

    public void updateJournalEntry(long kioskId, KWSJournalEntry entry) throws Exception {
        checkStatusCode(sendRequest("POST", "api/journalentry/kiosk" + Long.toString(kioskId) + "/UpdateEntry", entry));
    }

    public void updateManagedSettingsSessionConsole(String sessionId, ClientManagedConfigSessionStatus state) throws Exception {
        FormData formData = new FormData();

        formData.put("siteName", connectionSettings.getSiteName());
        formData.put("kioskName", connectionSettings.getKioskName());
        formData.put("unitName", connectionSettings.getUnitName());
        formData.put("kioskType", Integer.toString(2));
        formData.put("sessionId", sessionId);
        // The status is sent as the text from its toString.
        formData.put("status", state.toString());

        checkStatusCode(sendRequest("POST", "api/managedclientsettings/UpdateManagedSettingsSession", formData));
    }

    public void updateManagedSettingsSessionMiddleWare(ClientManagedConfigSession session) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/UpdateManagedSettingsSession", session));
    }

    public void updateServerCommandStatus(ClientServerCommandStatusUpdate commandStatusUpdate) throws Exception {
        checkStatusCode(sendRequest("POST", "api/middleware/UpdateServerCommandStatus", commandStatusUpdate));
    }

    private String generateQueryString(Map<String, Object> parameters) {
        // Builds ?k1=v1&k2=v2, adding '&' only between pairs by counting against the map size.
        // Values are appended as String.valueOf with no encoding, so callers such as
        // addClientScreenshotLog encode them first. An empty key drops the '=', and an empty map
        // yields just ?.
        StringBuilder queryStringBuilder = new StringBuilder("?");
        int index = 0;
        int numItems = parameters.size();

        Iterator<String> parameterKeys = parameters.keySet().iterator();
        while (parameterKeys.hasNext()) {
            String key = parameterKeys.next();
            queryStringBuilder.append(key);
            queryStringBuilder.append((key.length() == 0) ? "" : "=");
            queryStringBuilder.append(parameters.get(key));

            if (++index < numItems) {
                queryStringBuilder.append("&");
            }
        }

        return queryStringBuilder.toString();
    }

    private String getAuthCookieName() {
        // Returns the decrypted first line of serverDataFile, which is the cookie text that
        // saveCookiesIfPresent wrote from HttpCookie.toString. Any read or decrypt failure is
        // logged and yields an empty string, and sendRequest still sends that as the Cookie
        // header.
        FileReader fin = null;
        BufferedReader dataReader = null;
        try {
            fin = new FileReader(serverDataFile);
            dataReader = new BufferedReader(fin);
            return Utils.decrypt(dataReader.readLine());

        } catch (Exception e) {
            Utils.LogErr(e);
            return "";
        } finally {
            // Closing the BufferedReader also closes fin; the second close only repeats it.
            try {
                if (dataReader != null)
                    dataReader.close();
            } catch (Exception e) {
            }
            try {
                if (fin != null)
                    fin.close();
            } catch (Exception e) {
            }
        }
    }

    private void saveCookiesIfPresent(String cookiesJson) {
        FileWriter fw = null;
        // HttpCookie.parse splits one Set-Cookie header into cookies and throws on a malformed
        // header, which reaches sendRequest's catch. Only the first unexpired cookie named
        // AUTH_COOKIE_NAME is written, and the loop stops there. Headers without it leave the file
        // as it was.
        if (cookiesJson != null) {
            for (HttpCookie cookie : HttpCookie.parse(cookiesJson)) {
                if (cookie.getName().equals(AUTH_COOKIE_NAME) && !cookie.hasExpired()) {
                    try {
                        fw = new FileWriter(serverDataFile);
                        // FileWriter truncates the file, so only the newest cookie is kept, as one
                        // encrypted line that getAuthCookieName reads back.
                        fw.write(Utils.encrypt(cookie.toString()));

                    } catch (Exception e) {
                        Utils.LogErr(e);

                    } finally {
                        try {
                            if (fw != null) {
                                fw.flush();
                                fw.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
        }
    }

    // Void.class means the response body is never read, and Set-Cookie and rename headers are not
    // processed either.
    private HttpResponse<Void> sendRequest(String method, String endpoint, Object data) {
        return sendRequest(method, endpoint, data, Void.class, null);
    }

    private <T> HttpResponse<T> sendRequest(String method, String endpoint, Class<T> responseType) {
        return this.sendRequest(method, endpoint, null, responseType, null);
    }

    // Passes a null Class so that the final overload parses with the generic Type. T is unchecked
    // here and must match what the Type describes.
    private <T> HttpResponse<T> sendRequest(String method, String endpoint, Type responseType) {
        return this.sendRequest(method, endpoint, null, null, responseType);
    }

    private <T> HttpResponse<T> sendRequest(String method, String endpoint, Object data, Class<T> responseType) {
        return this.sendRequest(method, endpoint, data, responseType, null);
    }

    // Logs any failure (connection, write, header or parse) and returns null instead of throwing.
    // Otherwise statusCode is always set. data is set only when the response type isn't Void and
    // the reported content length isn't zero; an unknown length of -1 still reads the body.
    private <T> HttpResponse<T> sendRequest(String method, String endpoint, Object data, Class<T> responseType, Type responseGenericType) {
        URL url;
        HttpURLConnection urlConnection = null;
        HttpResponse<T> response = null;
        FixedLengthStream requestStream = null;
        BufferedReader dataReader = null;
        String cookies;

        try {
            String serverURL = connectionSettings.getServerURL();

            if (!serverURL.endsWith("/"))
                serverURL += "/";

            // Endpoints that already start with the server url are used as they are
            String urlString = (endpoint.startsWith(serverURL) ? "" : serverURL) + endpoint;
            // With a server URL S/, the endpoint api/auth/init becomes S/api/auth/init, while an
            // endpoint already beginning with S/ is used unchanged.
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Applies the SSL choice from the connection settings to this connection before any
            // headers are set or the connection opens.
            TLSSocketFactory.setUpConnection(urlConnection, connectionSettings.getIgnoreSSLErrors());

            urlConnection.setDoInput(true);
            // Output is enabled only when there is a body. HttpURLConnection turns a GET into a
            // POST once its output stream is used, so bodyless requests keep the method set below.
            urlConnection.setDoOutput(data != null);

            urlConnection.setRequestMethod(method);
            urlConnection.setRequestProperty("x-kws-sitename-b64", Base64.encodeToString(connectionSettings.getSiteName().getBytes(), Base64.NO_WRAP));
            urlConnection.setRequestProperty("x-kws-kioskname-b64", Base64.encodeToString(connectionSettings.getKioskName().getBytes(), Base64.NO_WRAP));
            urlConnection.setRequestProperty("x-kws-unitname-b64", Base64.encodeToString(connectionSettings.getUnitName().getBytes(), Base64.NO_WRAP));

            // The saved cookie is attached only when the endpoint contains an auth,
            // managed-settings or journal path. Middleware calls never send it.
            if (serverDataFile.exists() && (endpoint.contains("api/auth/") || endpoint.contains("api/managedclientsettings/") || endpoint.contains("api/journalentry/"))) {
                urlConnection.setRequestProperty("Cookie", getAuthCookieName());
            }
            urlConnection.setRequestProperty("x-kws-kiosktype", Integer.toString(2));
            urlConnection.setRequestProperty("User-Agent", communicationSettings.getKioWareControl().getUserAgent());

            Gson gson = Utils.getNewGson(false, true);

            if (data != null) {
                byte rawData[];

                if (data instanceof FixedLengthStream) {
                    requestStream = (FixedLengthStream) data;
                    // Fixed-length mode uses the stream's own length, so the body is copied in 1
                    // KB chunks without being buffered whole. HttpURLConnection rejects the body
                    // if the bytes written differ from that length.
                    urlConnection.setFixedLengthStreamingMode(requestStream.getContentLength());
                    urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
                    urlConnection.connect();

                    int bytesRead;
                    byte[] buffer = new byte[1024];

                    // The copy stops at the first read result of 0 or less.
                    while ((bytesRead = requestStream.read(buffer)) > 0) {
                        urlConnection.getOutputStream().write(buffer, 0, bytesRead);
                    }
                    // Null tells the shared write step below that the body has already been sent;
                    // only the flush and close remain.
                    rawData = null;

                } else if (data instanceof FormData) {
                    // The body is the text from FormData's toString. Its UTF-8 byte count, not its
                    // character count, sets the fixed length, so 'é' counts as 2.
                    rawData = data.toString().getBytes("UTF-8");

                    urlConnection.setFixedLengthStreamingMode((long) rawData.length);
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.connect();
                } else {
                    // When this flag file exists in the storage directory, the whole outgoing body
                    // is logged as pretty JSON before sending.
                    if ((new File(Utils.getStorageDir(KioWareApplication.getAppContext()), "logRawServerData.flg"))
                            .exists()) {
                        Utils.LogVerbose("------KIOWARE SERVER TESTING------ \n" + endpoint + "\n" +
                                Utils.getNewGson(true, true).toJson(data) + "\n ------END OF DATA------");
                    }

                    if (data instanceof byte[]) {
                        // A byte[] body goes out as-is, yet still carries the JSON content type
                        // set below.
                        rawData = (byte[]) data;
                    } else {
                        rawData = gson.toJson(data).getBytes("UTF-8");
                    }

                    urlConnection.setFixedLengthStreamingMode((long) rawData.length);
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.connect();
                }

                if (rawData != null)
                    urlConnection.getOutputStream().write(rawData);
                urlConnection.getOutputStream().flush();
                urlConnection.getOutputStream().close();
            } else {
                Utils.LogDebug(Utils.getNewGson().toJson(urlConnection.getHeaderFields()));
                urlConnection.connect();
            }

            response = new HttpResponse<>();
            // getResponseCode sends the request if needed and waits for the status line. It does
            // not throw for 4xx/5xx; checkStatusCode handles those.
            response.statusCode = urlConnection.getResponseCode();

            if (responseType != Void.class && urlConnection.getContentLength() != 0) {
                // The header map holds one entry per Set-Cookie line, so each line is checked
                // separately for the auth cookie.
                List<String> cookieHeaders = urlConnection.getHeaderFields().get(SET_COOKIE);
                if (cookieHeaders != null) {
                    for (String cookieHeader : cookieHeaders) {
                        cookies = cookieHeader;
                        saveCookiesIfPresent(cookies);
                    }
                }

                // A rename is applied only when both headers are present. The decoded names go to
                // clientMethods when it exists, otherwise straight to the control object.
                if (urlConnection.getHeaderFields().containsKey("X_KWS_NEW_KIOSK_NAME_b64") &&
                        urlConnection.getHeaderFields().containsKey("X_KWS_NEW_UNIT_NAME_b64")) {
                    String newKioskName = new String(Base64.decode(urlConnection.getHeaderField("X_KWS_NEW_KIOSK_NAME_b64"), Base64.NO_WRAP));
                    String newUnitName = new String(Base64.decode(urlConnection.getHeaderField("X_KWS_NEW_UNIT_NAME_b64"), Base64.NO_WRAP));

                    if (clientMethods != null) {
                        clientMethods.updateKioskUnitNames(newKioskName, newUnitName);
                    } else {
                        communicationSettings.getKioWareControl().updateConnectionSettings(newKioskName, newUnitName);
                    }
                }

                // 4xx/5xx bodies are read from getErrorStream, because getInputStream throws for
                // those codes. The error body is parsed into the same response type.
                dataReader = new BufferedReader(new InputStreamReader(response.statusCode >= 400 ?
                        urlConnection.getErrorStream() : urlConnection.getInputStream()));

                // A non-null Class takes priority. The Type overload passes a null Class so that
                // the generic Type is used.
                if (responseType != null)
                    response.data = gson.fromJson(dataReader, responseType);
                else
                    response.data = gson.fromJson(dataReader, responseGenericType);

                // A 204 from the linked-config endpoint is the normal no-config case and is only
                // debug-logged. Any other status besides 200, including a 201 or a 204 from other
                // endpoints, is logged as an error with the parsed data.
                if (endpoint.equals("api/managedclientsettings/GetLinkedConfigForKiosk") && response.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    Utils.LogDebug("No Linked Managed Config Found.");
                } else if (response.statusCode != HttpURLConnection.HTTP_OK) {
                    Utils.LogErr(endpoint + " " + response.data);
                }
            }
        } catch (Exception e) {
            // The failure is logged and reduced to a null result, so the caller gets no status
            // code at all.
            Utils.LogErr(e);
            response = null;

        } finally {
            // Each cleanup step has its own try, so a close that throws, as getOutputStream may
            // after the response, does not stop the steps after it. disconnect always runs last.
            try {
                if (urlConnection != null)
                    urlConnection.getOutputStream().close();
            } catch (Exception e) {
            }
            try {
                // The FixedLengthStream passed in by the caller is closed here, whether or not the
                // request succeeded.
                if (requestStream != null)
                    requestStream.close();
            } catch (Exception e) {
            }
            try {
                if (dataReader != null)
                    dataReader.close();
            } catch (Exception e) {
            }
            try {
                if (urlConnection != null)
                    urlConnection.getInputStream().close();
            } catch (Exception e) {
            }
            try {
                if (urlConnection != null)
                    urlConnection.disconnect();
            } catch (Exception e) {
            }
        }

        return response;
    }
}
