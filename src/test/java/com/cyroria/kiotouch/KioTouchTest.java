package com.cyroria.kiotouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import com.cyroria.standin.KioTouchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KioTouchTest {

    private KioTouchStandIn server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private SessionInfo created;

    @Before
    public void setUp() throws Exception {
        server = new KioTouchStandIn();
        Context context = RuntimeEnvironment.getApplication();
        // The user has switched the KioTouch accessibility service on; the system has started it.
        ServiceInfo si = new ServiceInfo();
        si.packageName = context.getPackageName();
        si.name = KTAccessibilityService.class.getName();
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = si;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(ri);
        shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
        Robolectric.setupService(KTAccessibilityService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void sessionIsCreatedJoinedAndEnded() throws Exception {
        KTSettings settings = new KTSettings();
        settings.serverUrl = server.url();
        settings.kioskCredentials.companyId = 42;
        settings.kioskCredentials.authKey = "key-42";
        settings.sessionSettings.pinLength = 6;
        KioTouch kioTouch = new KioTouch(RuntimeEnvironment.getApplication(), settings, new SessionStateListener() {
            @Override public void keepAlive() { events.add("keepAlive"); }
            @Override public void onClientConnected() { events.add("connected"); }
            @Override public void onClientDisconnected() { events.add("disconnected"); }
            @Override public void onError(Exception e) { events.add("error " + e); }
            @Override public void onSessionCreated(SessionInfo sessionInfo) { created = sessionInfo; events.add("created"); }
            @Override public void onSessionEnded() { events.add("ended"); }
        });

        kioTouch.createSession();
        waitFor(() -> events.contains("created"));
        assertNotNull(created);
        assertEquals(6, created.sessionCredentials.sessionPin.length());
        assertTrue(created.sessionUrl.endsWith(created.sessionCredentials.sessionKey));
        assertTrue(kioTouch.getQRCodeSvg().contains("<svg"));

        waitFor(() -> server.sendEvent(created.sessionCredentials.sessionKey, "connected", null));
        waitFor(() -> events.contains("connected"));

        kioTouch.endSession();
        waitFor(() -> events.contains("ended"));
        assertFalse(server.sessions.containsKey(created.sessionCredentials.sessionKey));
        assertEquals(null, kioTouch.getQRCodeSvg());
    }

    @Test
    public void refusedCompanyReportsAnError() throws Exception {
        KTSettings settings = new KTSettings();
        settings.serverUrl = server.url();
        KioTouch kioTouch = new KioTouch(RuntimeEnvironment.getApplication(), settings, new SessionStateListener() {
            @Override public void keepAlive() { }
            @Override public void onClientConnected() { }
            @Override public void onClientDisconnected() { }
            @Override public void onError(Exception e) { events.add("error"); }
            @Override public void onSessionCreated(SessionInfo sessionInfo) { events.add("created"); }
            @Override public void onSessionEnded() { }
        });
        kioTouch.createSession();
        waitFor(() -> events.contains("error"));
        assertFalse(events.contains("created"));
    }
}
