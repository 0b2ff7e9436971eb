package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;


@RunWith(RobolectricTestRunner.class)
public class SingleAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted(String className) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !className.equals(next.getComponent().getClassName()));
        return next;
    }

    // In single-app mode the kiosk starts the chosen app and puts up the exit button over it; four taps on the
    // button open the exit screen. HOME goes to the app once it is installed; before that (a name the launcher
    // doesn't find) HOME falls back to the kiosk.
    @Test
    public void singleAppStartsAndItsExitButtonLeaves() {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        KWCSettings s = new KWCSettings(app);
        s.setSingleAppModeEnabled(true);
        s.setSingleAppModeApp("com.example.shop");
        s.setSingleAppModeClass("com.example.shop.Main");
        s.saveToFile();
        // the device's user turned the kiosk's accessibility service on; the exit button's service binds
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + app.getPackageName() + ".support.KWAccessibilityService");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        ExitOverlayService exitButton = Robolectric.buildService(ExitOverlayService.class).create().get();
        // the button's window
        View button = windows.getViews().get(before);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ExitOverlayService.class),
                new ComponentName(app, ExitOverlayService.class), exitButton.onBind(new Intent(app, ExitOverlayService.class)));

        KioskBoot.start();
        Intent shopStarted = nextStarted("com.example.shop.Main");
        for (int i = 0; i < 20 && shopStarted == null; i++) {
            KioskBoot.idle(1);
            shopStarted = nextStarted("com.example.shop.Main");
        }
        assertNotNull(shopStarted);

        // the app is installed: HOME starts it
        ComponentName shop = new ComponentName("com.example.shop", "com.example.shop.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shop);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shop, launcher);
        // Robolectric's elapsed clock ran on while the wall clock didn't; a device reports such a shift as a time change
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        KioskBoot.idle(1);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(KioWareLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class)).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(shop, home.getComponent());

        for (int i = 0; i < 4; i++)
            button.performClick();
        KioskBoot.idle(1);
        assertNotNull(nextStarted(ExitActivity.class.getName()));
    }
}
