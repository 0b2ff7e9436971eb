package com.cyroria.kioware.client.mobile.app;

import static com.cyroria.kioware.client.mobile.app.ServerLinkStartTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.standin.KioCallStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The kiosk registers with the signalling server named in KioCallUrl.val; a page's call goes there and its answer reaches the page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KioCallTest.PageScripts.class)
public class KioCallTest {

    /** Every script the kiosk runs in a page (the page callbacks of one event come in a row). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        final List<String> run = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static long ran(KWBrowser page, String script) {
        return ((PageScripts) shadowOf(page)).run.stream().filter(s -> s.contains(script)).count();
    }

    @After
    public void tearDown() {
        KioskBoot.stopDevice();
    }

    // The server's answer to a name lookup is read into the endpoint names it carries.
    @Test
    public void nameLookupAnswerIsRead() throws Exception {
        Class<?> params = Class.forName("com.cyroria.kioware.client.mobile.app.KioCall.EndpointNameLookupResponseParams");
        Object answer = Utils.getNewGson(false, true).fromJson("{\"N\":{\"7\":{\"T\":1,\"N\":\"Hall\",\"DisplayName\":\"Front hall\"}}}", params);
        java.lang.reflect.Field names = params.getField("EndpointNames");
        names.setAccessible(true);
        assertTrue(((Map<?, ?>) names.get(answer)).containsKey(7));
    }

    @Test
    public void pageCallReachesSignallingServerAndFiresOnKioCall() throws Exception {
        KioskBoot.grantDevice();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        try (KioCallStandIn server = new KioCallStandIn()) {
            File userData = new File(Utils.getStorageDir(), "UserData");
            userData.mkdirs();
            Files.write(new File(userData, "KioCallUrl.val").toPath(), server.url().getBytes(StandardCharsets.UTF_8));
            KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
            settings.setCommunicationProvider(1);
            settings.setKioCallAuthKey("company-key");
            settings.setKioCallKioskName("Lobby");
            assertTrue(settings.saveToFile());

            BrowserMain bm = KioskBoot.start();
            waitFor(() -> server.registered() == 1);
            KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
            JavaScriptKioCall kioCall = (JavaScriptKioCall) shadowOf(kwb).getJavascriptInterface("KioCall");

            // Nobody named "Hall" is connected: the server refuses the call and the page hears that it ended.
            kioCall.CallKiosk("Hall", 0);
            waitFor(() -> server.received.stream().anyMatch(m -> m.contains("\"C\":3") && m.contains("Hall")));
            waitFor(() -> ran(kwb, "window.OnKioCallEnded(0)") == 1);

            // Kiosk "Hall" registers: the kiosk learns of it from the server; an unknown name stays unavailable.
            AtomicReference<String> hallRung = new AtomicReference<>();
            new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "?c=company-key&k=Hall").build(), new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    JsonObject m = JsonParser.parseString(text).getAsJsonObject();
                    if (m.get("C").getAsInt() == 2)   // IncomingCall: the channel of the call
                        hallRung.set(JsonParser.parseString(m.get("J").getAsString()).getAsJsonObject().get("C").getAsString());
                }
            });
            waitFor(() -> kioCall.IsKioskAvailable("Hall"));
            assertFalse(kioCall.IsKioskAvailable("Nowhere"));

            // The page calls Hall, whose engine joins the call's channel: the call starts, shows Hall (no video) and ends.
            assertTrue(kioCall.CallKiosk("Hall", 0));
            waitFor(() -> hallRung.get() != null);
            RtcEngine farSide = RtcEngine.create(bm, "far-side", new IRtcEngineEventHandler() { });
            farSide.joinChannel(null, hallRung.get(), null, 0);
            waitFor(() -> ran(kwb, "window.OnKioCallStarted()") == 1);
            assertFalse(kioCall.IsKioskAvailable("Hall"));   // the server says Hall is on a call
            ViewGroup window = bm.findViewById(R.id.kiocall_window);
            waitFor(() -> window.getVisibility() == View.VISIBLE
                    && ((ViewGroup) window.findViewById(R.id.kc_main_view)).getChildAt(0) instanceof FrameLayout);
            kioCall.Leave();
            waitFor(() -> ran(kwb, "window.OnKioCallEnded(512)") == 1 && !kioCall.IsCallActive());
            farSide.leaveChannel();

            // The console calls the kiosk: it accepts, joins the channel the server names and meets the console there.
            farSide.joinChannel(null, Long.toString(server.callKiosk("Lobby", "desk")), null, 0);
            waitFor(() -> ran(kwb, "window.OnKioCallStarted()") == 2);

            // The signalling server goes away during the call and the kiosk's reconnect fails at once: the call ends.
            server.close();
            waitFor(() -> !kioCall.IsCallActive());
        }
    }
}
