package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.payments.StandInCertificate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperBannersTest.DeviceWallpaper.class)
public class WallpaperBannersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's wallpaper store: Robolectric's keeps the wallpaper set, and here also hands it back. */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable peekDrawable() {
            Bitmap current = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return current == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), current);
        }
    }

    /** Runs a task and waits (bounded) until the cache file's presence is as expected. */
    private void runTask(int task, boolean cached) throws InterruptedException {
        WallpaperService svc = Robolectric.buildService(WallpaperService.class).create().get();
        svc.onStartCommand(new Intent(app, WallpaperService.class).putExtra(WallpaperService.EXTRA_WALLPAPER_TASK, task), 0, 1);
        // the worker runs on the service's pool
        File png = new File(app.getCacheDir(), "kioware_tmp_wallpaper.png");
        for (int i = 0; i < 50 && (png.length() > 0) != cached; i++) {
            ConfigToolHost.idle(100);
            Thread.sleep(100);
        }
        Thread.sleep(200);
        ConfigToolHost.idle(100);
    }

    private int wallpaperColor() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
    }

    private static Bitmap filled(int color) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    // The configuration tool starts the wallpaper service (test flag); a save caches the wallpaper and a restore
    // puts it back; a restore with nothing cached keeps the wallpaper.
    @Test
    public void wallpaperIsSavedAndRestored() throws Exception {
        ConfigToolHost.grantDevice();
        new File(Utils.getStorageDir(), "testWallpaperSvcWorker.flg").createNewFile();
        ConfigToolHost.start();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !WallpaperService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);

        WallpaperManager wm = WallpaperManager.getInstance(app);
        wm.setBitmap(filled(Color.RED));
        runTask(1, true);
        File png = new File(app.getCacheDir(), "kioware_tmp_wallpaper.png");
        assertTrue(png.length() > 0);

        wm.setBitmap(filled(Color.BLUE));
        runTask(2, false);
        assertEquals(Color.RED, wallpaperColor());
        assertFalse(png.exists());

        wm.setBitmap(filled(Color.BLUE));
        runTask(2, false);
        assertEquals(Color.BLUE, wallpaperColor());
    }

    // Offline, the configuration tool shows the built-in banner for a new install; a closed banner stays closed.
    // A cached server banner with a minimum version that is no number is shown anyway (the bound is ignored).
    @Test
    public void configBannersShowAndClose() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ConfigMain cm = ConfigToolHost.start();
        ViewGroup banners = cm.getBinding().notification;
        ViewGroup initial = (ViewGroup) banners.findViewWithTag("kwinitialmsg");
        assertNotNull(initial);
        // the close button
        initial.getChildAt(initial.getChildCount() - 1).performClick();
        assertTrue(banners.findViewWithTag("kwinitialmsg") == null);
        assertTrue(cm.getDeviceSettings().getClosedBannerIds().contains("kwinitialmsg"));

        NotificationController.BannerMessage m = new NotificationController.BannerMessage();
        m.id = "servermsg";
        m.summary = "A message from the server";
        m.available = 0;
        m.expiration = Long.MAX_VALUE / 2;
        m.minVersion = "v1";
        cm.getDeviceSettings().setCachedBannerMessages(new ArrayList<>(Collections.singletonList(m)));
        new NotificationController(cm).checkNotifications(false);
        ViewGroup server = (ViewGroup) banners.findViewWithTag("servermsg");
        assertNotNull(server);
        assertEquals("A message from the server", ((TextView) server.getChildAt(1)).getText().toString());
        assertTrue(banners.findViewWithTag("kwinitialmsg") == null);
    }

    // The configuration tool asks for server banners only at a message service whose certificate the device trusts.
    @Test
    public void bannersAreNotFetchedFromAnUntrustedService() throws Exception {
        try (MockWebServer service = new MockWebServer()) {
            service.useHttps(StandInCertificate.serveUntrusted().getSocketFactory(), false);
            service.enqueue(new MockResponse().setBody("[]"));
            service.start(InetAddress.getByName("127.0.0.1"), 0);
            ConfigMain cm = ConfigToolHost.start();
            Files.write(new File(Utils.getStorageDir(), "ctserviceurl.txt").toPath(),
                    ("https://127.0.0.1:" + service.getPort()).getBytes(StandardCharsets.UTF_8));
            new NotificationController(cm).checkNotifications(false);
            assertNull(service.takeRequest(5, TimeUnit.SECONDS));
        }
    }
}
