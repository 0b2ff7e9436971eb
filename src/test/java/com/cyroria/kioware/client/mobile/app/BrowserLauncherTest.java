package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // A web link opened while the kiosk runs goes to the kiosk, without splash or settings load.
    @Test
    public void linkGoesToTheRunningKiosk() {
        KioWareApplication.setActiveFlag(true);
        assertTrue(KioWareApplication.getActiveFlag());
        BrowserLauncher bl = Robolectric.buildActivity(BrowserLauncher.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/x"))).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserMain.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/x", next.getDataString());
        assertEquals(BrowserMain.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId(),
                next.getIntExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE", -1));
        assertTrue(bl.isFinishing());
    }

    // The kiosk not running and no browser chosen -> the user picks one of the other browsers, which is kept.
    @Test
    public void withoutTheKioskTheUserPicksABrowser() {
        KioWareApplication.setActiveFlag(false);
        ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, f);
        BrowserLauncher bl = Robolectric.buildActivity(BrowserLauncher.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/x"))).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(bl.isFinishing());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(other, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("org.example.browser", BrowserLauncher.getSettings(bl).getBrowserApp());
        assertTrue(bl.isFinishing());
    }
}
