package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.payments.StandInCertificate;

@RunWith(RobolectricTestRunner.class)
public class AutoImportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final AtomicReference<String> served = new AtomicReference<>();
    private final AtomicInteger requests = new AtomicInteger();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Settings as the configuration tool saves them, with the import location and the given start page. */
    private String settingsFile(String location, String startPage) throws Exception {
        KWCSettings s = new KWCSettings(app);
        s.setDefaultInactivityTimer(60);
        s.setAutoImportEnabled(true);
        NamedUrl url = new NamedUrl();
        url.url = location;
        s.setAutoImportLocation(url);
        s.setAutoImportInterval(1);
        s.setStartPageUrl(startPage);
        return new String(Files.readAllBytes(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig").toPath()),
                StandardCharsets.UTF_8);
    }

    private static String topUrl(BrowserMain bm) {
        KWBrowser top = bm.mainBrowserController == null ? null : bm.mainBrowserController.getTopKWBrowser();
        return top == null ? null : shadowOf(top).getLastLoadedUrl();
    }

    private static boolean restartOnSessionEnd(BrowserMain bm) throws Exception {
        java.lang.reflect.Field f = BrowserMain.class.getDeclaredField("restartOnSessionEnd");
        f.setAccessible(true);
        return f.getBoolean(bm);
    }

    /** The interval alarm the kiosk set goes off. */
    private void fireIntervalAlarm() throws Exception {
        PendingIntent check = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (a.operation != null && "com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM"
                    .equals(shadowOf(a.operation).getSavedIntent().getAction()))
                check = a.operation;
        assertNotNull(check);
        int before = requests.get();
        check.send();
        for (int i = 0; i < 100 && requests.get() == before; i++)
            KioskBoot.idle(1);
        KioskBoot.idle(3);
    }

    // The kiosk imports its settings from the location at its start; at the interval it checks the location
    // again: the same settings (same save id) change nothing, new ones reload the kiosk once the session is over.
    @Test
    public void settingsComeFromTheLocationAndAChangeReloadsWhenIdle() throws Exception {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.incrementAndGet();
                return new MockResponse().setBody(served.get());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        String location = "[URL]::" + base + "/kiosk.kwaconfig";
        String welcome = base + "/welcome.html";
        served.set(settingsFile(location, welcome));
        // the kiosk's own settings name only the location
        KWCSettings local = new KWCSettings(app);
        local.setAutoImportEnabled(true);
        NamedUrl url = new NamedUrl();
        url.url = location;
        local.setAutoImportLocation(url);
        local.setStartOnBoot(true);

        // the device boots and starts the kiosk (HOME brings a running kiosk back without importing); the start
        // reads the machine-wide primary storage, so it holds it as KioskBoot's starts do
        BrowserMain bm = KioskBoot.onPrimaryStorage(() -> {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedActivity();
            assertEquals(BrowserMain.class.getName(), start.getComponent().getClassName());
            BrowserMain started = Robolectric.buildActivity(BrowserMain.class, start).setup().get();
            for (int i = 0; i < 30 && !welcome.equals(topUrl(started)); i++)
                KioskBoot.idle(1);
            return started;
        });
        assertEquals(welcome, topUrl(bm));

        // a user is at the kiosk
        long t = SystemClock.uptimeMillis();
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));

        fireIntervalAlarm();
        assertFalse(restartOnSessionEnd(bm));

        served.set(settingsFile(location, base + "/changed.html"));
        fireIntervalAlarm();
        assertTrue(restartOnSessionEnd(bm));
        assertTrue(bm.getUserPresent());
    }

    // The settings file is fetched only from an https location whose certificate the device trusts.
    @Test
    public void settingsAreNotFetchedFromAnUntrustedLocation() throws Exception {
        server.useHttps(StandInCertificate.serveUntrusted().getSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("settings"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        File dest = new File(app.getCacheDir(), "kiosk.kwaconfig");
        DownloadManager.DEFAULT.queueDownload(server.url("/kiosk.kwaconfig").toString(), dest.getAbsolutePath(), true, null);
        assertNull(server.takeRequest(5, TimeUnit.SECONDS));
    }
}
