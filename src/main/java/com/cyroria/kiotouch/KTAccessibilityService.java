package com.cyroria.kiotouch;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Holds the kiosk's side of a KioTouch session: creates and ends it at the KioTouch server
 * (POST/DELETE api/sessions), listens on the session's event socket and passes the remote user's
 * connection, keep-alive and typing on by broadcast (to KioTouch and the KioTouch keyboard).
 */
public class KTAccessibilityService extends AccessibilityService {

    private static final String PREFIX = "com.cyroria.kiotouch.KTAccessibilityService.";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OkHttpClient client;
    private KTSettings settings;
    private String sessionKey;
    private WebSocket events;

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((PREFIX + "ACTION_CREATE_SESSION").equals(intent.getAction())) {
                KTSettings s = intent.getParcelableExtra(PREFIX + "EXTRA_SETTINGS");
                worker.execute(() -> createSession(s));
            } else if ((PREFIX + "ACTION_END_SESSION").equals(intent.getAction())) {
                worker.execute(() -> endSession());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, commandReceiver, new IntentFilter(PREFIX + "ACTION_CREATE_SESSION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, commandReceiver, new IntentFilter(PREFIX + "ACTION_END_SESSION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        worker.execute(this::endSession);
        worker.shutdown();
        super.onDestroy();
    }

    private OkHttpClient client(boolean ignoreSSLErrs) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (ignoreSSLErrs) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) { }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) { }

                @Override
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustAll }, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll).hostnameVerifier((h, s) -> true);
        }
        return builder.build();
    }

    private String url(String path) {
        String base = settings.serverUrl;
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    private void createSession(KTSettings s) {
        try {
            endSession();
            settings = s;
            client = client(s.ignoreSSLErrs);
            JSONObject body = new JSONObject()
                    .put("CompanyId", s.kioskCredentials.companyId)
                    .put("AuthKey", s.kioskCredentials.authKey)
                    .put("SessionEndUrl", s.sessionSettings.sessionEndUrl)
                    .put("PinLength", s.sessionSettings.pinLength)
                    .put("ShowNavControls", s.sessionSettings.showNavControls)
                    .put("EnableKeyboard", s.sessionSettings.enableKeyboard)
                    .put("Instructions", s.sessionSettings.instructions);
            Request request = new Request.Builder().url(url("api/sessions")).post(RequestBody.create(body.toString(), JSON)).build();
            JSONObject session;
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful())
                    throw new IOException("KioTouch server refused the session: " + response.code());
                session = new JSONObject(response.body().string());
            }
            SessionCredentials credentials = new SessionCredentials();
            credentials.sessionKey = sessionKey = session.getString("SessionKey");
            credentials.sessionPin = session.getString("SessionPin");
            events = client.newWebSocket(new Request.Builder().url(url("api/sessions/" + sessionKey + "/events")).build(), eventListener);
            send(new Intent(PREFIX + "ACTION_SESSION_CREATED")
                    .putExtra(PREFIX + "EXTRA_QR_URL", session.getString("SessionUrl"))
                    .putExtra(PREFIX + "EXTRA_MANUAL_ENTRY_URL", session.optString("ManualEntryUrl"))
                    .putExtra(PREFIX + "EXTRA_SESSION_CREDENTIALS", credentials));
        } catch (Exception e) {
            Utils.logErr("KioTouch session could not be created", e);
            send(new Intent(PREFIX + "ACTION_ERROR").putExtra(PREFIX + "EXTRA_EXCEPTION", e));
        }
    }

    private void endSession() {
        if (sessionKey == null)
            return;
        String key = sessionKey;
        sessionKey = null;
        if (events != null)
            events.close(1000, "session ended");
        events = null;
        try (Response ignored = client.newCall(new Request.Builder().url(url("api/sessions/" + key)).delete().build()).execute()) {
        } catch (IOException e) {
            Utils.logErr("KioTouch session end was not confirmed", e);
        }
        send(new Intent(PREFIX + "ACTION_SESSION_ENDED"));
    }

    private final WebSocketListener eventListener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject event = new JSONObject(text);
                switch (event.getString("Type")) {
                    case "connected": send(new Intent(PREFIX + "ACTION_CLIENT_CONNECTED")); break;
                    case "disconnected": send(new Intent(PREFIX + "ACTION_CLIENT_DISCONNECTED")); break;
                    case "keepAlive": send(new Intent(PREFIX + "ACTION_KEEP_ALIVE")); break;
                    case "text":
                        send(new Intent(KeyboardService.ACTION_TEXT_RECEIVED).putExtra(KeyboardService.EXTRA_TEXT, event.getString("Text")));
                        break;
                    case "key":
                        send(new Intent(KeyboardService.ACTION_KEY_CODE_RECEIVED).putExtra(KeyboardService.EXTRA_KEY_CODE, event.getInt("KeyCode")));
                        break;
                    default: break;
                }
            } catch (Exception e) {
                Utils.logErr("KioTouch event not understood: " + text, e);
            }
        }
    };

    private void send(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
