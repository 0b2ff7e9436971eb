package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.PlayServicesHost;
import com.cyroria.kioware.client.mobile.app.support.servercomm.FCMService;
import com.cyroria.standin.KwsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Push delivery: a legacy server's push message reaches FCMService (as the manifest registers it) and the kiosk acts on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesHost.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushCommandCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private KwsStandIn server;
    private BrowserMain bm;

    @After
    public void tearDown() throws Exception {
        if (bm != null && bm.serverCommunication != null)
            bm.serverCommunication.shutdown();
        if (server != null)
            server.close();
        KioskBoot.stopDevice();
    }

    /** Runs the main looper and the push service starts that the device makes; 20 s of the kiosk's time at most. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                ResolveInfo service = app.getPackageManager().resolveService(started, 0);
                if (service != null && "com.google.firebase.MESSAGING_EVENT".equals(started.getAction()))
                    Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), started).create().startCommand(0, 1);
            }
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int commands(String cmd) {
        return (int) server.received.stream().filter(r -> r.body.contains("Cmd=\"" + cmd + "\"")).count();
    }

    // The kiosk registers its push id at the link's start; the server's push tells it to fetch its command (a
    // heartbeat) long before its next command poll is due.
    @Test
    public void pushedCommandCheckFetchesTheCommand() throws Exception {
        server = new KwsStandIn(true);
        KioskBoot.grantDevice();
        KWCSettings settings = new KWCSettings(app);
        settings.setServerUrl(server.url());
        settings.setHeartbeatsEnabled(true);
        settings.setServerCommandsEnabled(true);
        settings.setPushCommEnabled(true);
        assertTrue(settings.saveToFile());

        bm = KioskBoot.start();
        waitFor(() -> commands("21") > 0 && commands("1000") > 0 && !FCMService.getFCMRegId(app).isEmpty());
        int polls = commands("21");
        int heartbeats = commands("1");

        server.queueCommand(6);
        server.pushCommandCheck();
        waitFor(() -> commands("21") > polls && commands("1") > heartbeats);
    }
}
