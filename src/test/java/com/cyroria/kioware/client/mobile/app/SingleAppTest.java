package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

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

    // B20: in single-app mode the kiosk starts the chosen app and puts up the exit button over it; four taps on the
    // button open the exit screen. (HOME: the launcher doesn't find the named app, so it starts the kiosk.)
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
        ExitOverlayService exitButton = Robolectric.buildService(ExitOverlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ExitOverlayService.class),
                new ComponentName(app, ExitOverlayService.class), exitButton.onBind(new Intent(app, ExitOverlayService.class)));

        KioskBoot.start();
        assertNotNull(nextStarted("com.example.shop.Main"));

        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View button = null;
        for (View v : views)
            if (v instanceof RelativeLayout)
                button = v;
        assertNotNull(button);
        for (int i = 0; i < 4; i++)
            button.performClick();
        KioskBoot.idle(1);
        assertNotNull(nextStarted(ExitActivity.class.getName()));
    }
}
