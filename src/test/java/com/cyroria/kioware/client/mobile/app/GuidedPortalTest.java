package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The guided setup, set to a portal with one web-link button, makes the portal page the kiosk's start page, and
 * that page reads the buttons through the page objects the kiosk registers.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidedPortalTest {
    private static final String PORTAL = "file:///android_asset/portal/portal.html";
    private static final String LINK = "http://127.0.0.1/portal-link.html";
    private static final String APP = "com.example.legacy/com.example.legacy.Main";

    @Test
    public void guidedPortalIsTheKiosksStartPage() throws Exception {
        // a spinner reports its selection when it is laid out, as on a device (Robolectric's own reports it at once,
        // so the add dialog's hidden KioCall view would be asked for before it is part of the dialog)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ConfigMain config = ConfigToolHost.start();
        config.launchGuidedSetup(null);
        ConfigToolHost.idle(500);
        Dialog wizard = ShadowDialog.getLatestDialog();
        assertTrue(wizard instanceof WizardDialog);
        assertTrue(finishAsPortal(config, wizard, GuidedPortalTest::addLinkButton));

        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertEquals(PORTAL, shadowOf(kwb).getLastLoadedUrl());

        // every page-object call the page makes is a script method of the object registered under that name
        String html;
        try (InputStream in = bm.getAssets().open("portal/portal.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = Pattern.compile("\\b(Kio\\w+)\\.(\\w+)\\(").matcher(html);
        int calls = 0;
        while (call.find()) {
            Object pageObject = shadowOf(kwb).getJavascriptInterface(call.group(1));
            assertNotNull(call.group(1), pageObject);
            boolean found = false;
            for (Method m : pageObject.getClass().getMethods())
                found |= m.getName().equals(call.group(2)) && m.isAnnotationPresent(JavascriptInterface.class);
            assertTrue(call.group(), found);
            calls++;
        }
        assertTrue(calls > 0);

        // the page's read of portal.json, as it makes it
        Matcher read = Pattern.compile("KioFileIO\\.ReadFileText\\(\"([^\"]+)\", (\\d+)\\)").matcher(html);
        assertTrue(read.find());
        JSONObject result = new JSONObject(((JavaScriptKioFileIO) shadowOf(kwb).getJavascriptInterface("KioFileIO"))
                .ReadFileText(read.group(1), Integer.parseInt(read.group(2))));
        assertTrue(result.toString(), result.getBoolean("Bool"));
        JSONObject portal = new JSONObject(result.getString("Str"));
        assertEquals(1, portal.getJSONArray("buttons").length());
        JSONObject button = portal.getJSONArray("buttons").getJSONObject(0);
        assertEquals(0, button.getInt("mode"));
        assertEquals(LINK, button.getJSONObject("button").getString("linkUrl"));
        KioskBoot.stopDevice();
    }

    /** Walks the wizard to its end with the portal chosen, working the custom-buttons page if asked; says whether it did. */
    private static boolean finishAsPortal(ConfigMain config, Dialog wizard, Consumer<View> onButtonsPage) throws Exception {
        Field next = WizardDialog.class.getDeclaredField("nextButton");
        next.setAccessible(true);
        View nextButton = (View) next.get(wizard);
        boolean added = false;
        for (int step = 0; step < 200 && wizard.isShowing(); step++) {
            View page = wizard.getWindow().getDecorView();
            RadioGroup choice = page.findViewWithTag("radiogroup");
            EditText text = page.findViewWithTag("edittext");
            TextView title = page.findViewWithTag("title");
            View add = page.findViewWithTag("addbutton");
            if (choice != null && title != null
                    && config.getString(AppResources.string.wizard_int_type).contentEquals(title.getText()))
                choice.getChildAt(1).performClick(); // the portal
            else if (!nextButton.isEnabled() && choice != null)
                choice.getChildAt(0).performClick();
            if (!nextButton.isEnabled() && text != null)
                text.setText("http://127.0.0.1/start.html");
            if (onButtonsPage != null && add != null && !added) {
                onButtonsPage.accept(add);
                added = true;
            }
            assertTrue("step " + step, nextButton.isEnabled());
            nextButton.performClick();
            ConfigToolHost.idle(100);
        }
        assertFalse(wizard.isShowing());
        return added;
    }

    /** The custom-buttons page's add dialog, answered with a web link. */
    private static void addLinkButton(View add) {
        AlertDialog dialog = openButtonDialog(add);
        View content = dialog.getWindow().getDecorView();
        ((EditText) content.findViewWithTag("labeltext")).setText("Link");
        ((EditText) content.findViewWithTag("linkurl")).setText(LINK);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
    }

    /** The button dialog that a click on the add (or edit) button opens. */
    private static AlertDialog openButtonDialog(View button) {
        button.performClick();
        ConfigToolHost.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog.getWindow().getDecorView().findViewWithTag("labeltext") == null) {
            // first the note on reading the installed apps
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ConfigToolHost.idle(100);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        return dialog;
    }

    /** A call button's edit dialog shows the button's image and its unavailable image, so saving keeps both. */
    @Test
    public void callButtonEditShowsItsImages() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ConfigMain config = ConfigToolHost.start();
        config.launchGuidedSetup(null);
        ConfigToolHost.idle(500);
        assertTrue(finishAsPortal(config, ShadowDialog.getLatestDialog(), add -> {
            AlertDialog dialog = openButtonDialog(add);
            View content = dialog.getWindow().getDecorView();
            ((Spinner) content.findViewWithTag("buttontype")).setSelection(2); // a call
            ConfigToolHost.idle(100);
            ((EditText) content.findViewWithTag("calltarget")).setText("desk");
            ((EditText) content.findViewWithTag("imageurl")).setText(LINK + "?call.png");
            ((EditText) content.findViewWithTag("unavailimg")).setText(LINK + "?away.png");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ConfigToolHost.idle(100);
            ViewGroup row = (ViewGroup) ((ViewGroup) add.getRootView().findViewWithTag("tablelayout")).getChildAt(1);
            content = openButtonDialog(row.getChildAt(1)).getWindow().getDecorView();
            ConfigToolHost.idle(100);
            assertEquals(LINK + "?call.png", ((EditText) content.findViewWithTag("imageurl")).getText().toString());
            assertEquals(LINK + "?away.png", ((EditText) content.findViewWithTag("unavailimg")).getText().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            row.getChildAt(2).performClick(); // and removed again
        }));
    }

    /**
     * A portal.json from an older version, with an app-launcher button, is taken into the guided setup; finishing
     * the portal setup allows that app.
     */
    @Test
    public void legacyPortalAppButtonIsAllowed() throws Exception {
        ConfigMain config = ConfigToolHost.start();
        File portalDir = new File(Utils.getStorageDir(), "UserData/Portal");
        portalDir.mkdirs();
        try (FileWriter w = new FileWriter(new File(portalDir, "portal.json"))) {
            w.write("{\"title\":\"Lobby\",\"titleColor\":\"#000000\",\"titleSize\":\"32pt\",\"subtitle\":\"\",\"subtitleColor\":\"#000000\","
                    + "\"subtitleSize\":\"18pt\",\"textColor\":\"#000000\",\"textSize\":\"12pt\",\"backgroundColor\":\"#FFFFFF\",\"logourl\":\"\","
                    + "\"backgroundUrl\":\"\",\"backgroundOffsetP\":\"0px\",\"backgroundOffsetL\":\"0px\",\"showToolbar\":\"false\",\"rows\":\"2\",\"cols\":\"2\","
                    + "\"buttons\":[{\"_url\":\"" + APP + "\",\"_text\":\"Legacy app\",\"_mode\":1,\"_showLabel\":true}]}");
        }
        config.launchGuidedSetup(null);
        ConfigToolHost.idle(500);
        // the offer to take the existing portal.json
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        Dialog wizard = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof WizardDialog)
                wizard = d;
        assertNotNull(wizard);
        finishAsPortal(config, wizard, null);

        KWCSettings settings = new SettingsViewModelFactory(RuntimeEnvironment.getApplication()).create(KWCSettings.class);
        settings.LoadSettings(false);
        boolean allowed = false;
        for (AppAclEntry app : settings.getAllowedAppsList())
            allowed |= "com.example.legacy".equals(app.getPackageName()) && app.getClassNames().contains("com.example.legacy.Main");
        assertTrue(APP + " is not an allowed app", allowed);
        // the finished setup wrote its own portal.json, which would be offered to the next setup
        new File(portalDir, "portal.json").delete();
    }
}
