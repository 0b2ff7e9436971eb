package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JSConsoleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The console row (the text's row) showing text, or null. */
    private static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return (View) v.getParent().getParent();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null)
                    return r;
            }
        return null;
    }

    // A page's console message reaches the kiosk's JS console (bound at start) in its tab; the error filter hides it.
    @Test
    public void consoleShowsPageMessages() {
        KWJSConsoleService console = Robolectric.buildService(KWJSConsoleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KWJSConsoleService.class),
                new ComponentName(app, KWJSConsoleService.class), console.onBind(new Intent(app, KWJSConsoleService.class)));
        BrowserMain bm = KioskBoot.start();
        assertEquals(Boolean.TRUE, bm.mKWJSConsoleBound);
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();

        shadowOf(kwb).getWebChromeClient().onConsoleMessage(new ConsoleMessage("hello console", "page.html", 7, ConsoleMessage.MessageLevel.ERROR));
        KioskBoot.idle(1);
        Map<UUID, ViewGroup> consoles = ReflectionHelpers.getField(console, "consoles");
        ViewGroup tab = consoles.get(kwb.getUUID());
        View row = row(tab, "hello console");
        assertNotNull(row);
        assertEquals(View.VISIBLE, row.getVisibility());

        CheckBox errors = tab.findViewById(AppResources.id.errorcheckbox);
        errors.setChecked(false);
        console.filter(errors);
        assertEquals(View.GONE, row.getVisibility());
    }
}
