package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProvisionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(String activity) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
            if (activity.equals(i.getComponent().getClassName()))
                return i;
        return null;
    }

    private static String log() throws Exception {
        File newest = null;
        File[] logs = KWProvisionalActivity.getProvisionLogDirectory().listFiles();
        for (File f : logs == null ? new File[0] : logs)
            if (newest == null || f.lastModified() >= newest.lastModified())
                newest = f;
        return newest == null ? "no log" : new String(Files.readAllBytes(newest.toPath()));
    }

    /** The device as it comes to the kiosk: never provisioned (the data store's flag is this JVM's, shared by its tests). */
    /** Boots the kiosk, runs the provisioning it starts until it hands over to the kiosk, and gives the provision log. */
    private String provisionUntilKiosk() throws Exception {
        KioskBoot.start();
        Robolectric.buildActivity(KWProvisionalActivity.class, next(KWProvisionalActivity.class.getName())).setup();
        Intent kiosk = null;
        for (int i = 0; i < 100 && kiosk == null; i++) {
            KioskBoot.idle(1);
            kiosk = next(BrowserMain.class.getName());
        }
        assertNotNull(log(), kiosk);
        return log();
    }

    private static void freshDevice() {
        KioskBoot.holdPrimaryStorage();
        KioskBoot.grantDevice();
        DeviceSettings.getInstance().setProvisionChecked(false);
    }

    /** A provision file left on the machine's shared primary storage would send other JVMs' kiosks into provisioning. */
    @After
    public void releaseStorage() {
        File dir = new File(Utils.getPrimaryStorageDir(), "KioWare_Provision");
        new File(dir, "kioware_provision.json").delete();
        new File(dir, "kioware_provision.xml").delete();
        KioskBoot.releasePrimaryStorage();
    }

    // A provision file on the storage sends the start to KWProvisionalActivity, which runs its steps (EULA, site,
    // kiosk and unit names, music volume), logs them, shows the results and goes on to the kiosk. Its script, a file
    // that is missing, fails without stopping the rest.
    @Test
    public void provisionFileRunsItsSteps() throws Exception {
        freshDevice();
        File dir = new File(Utils.getPrimaryStorageDir(), "KioWare_Provision");
        dir.mkdirs();
        File missing = new File(dir, "missing.sh");
        try (FileWriter w = new FileWriter(new File(dir, "kioware_provision.json"))) {
            w.write("{\"EULA\":\"true\",\"useLicenseServer\":\"false\",\"license\":{\"model\":\"Enterprise\",\"transaction\":\"\",\"authorization\":\"\"},"
                    + "\"adminMode\":\"false\",\"serverConfig\":\"true\",\"serverConfigMap\":{\"sitename\":\"Lobby\",\"kioskname\":\"Kiosk 7\",\"unitname\":\"Unit A\"},"
                    + "\"volumeLevels\":{\"music\":50},\"wifi-ap\":[],\"resultsDialogTimeout\":\"60\","
                    + "\"scripts\":[{\"url\":\"file://" + missing.getPath() + "\",\"runafter\":\"doEULA\"}]}");
        }
        KioskBoot.start();
        Intent provision = next(KWProvisionalActivity.class.getName());
        assertNotNull(provision);
        KWProvisionalActivity activity = Robolectric.buildActivity(KWProvisionalActivity.class, provision).setup().get();
        AlertDialog results = null;
        for (int i = 0; i < 100 && results == null; i++) {
            KioskBoot.idle(1);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && activity.getString(AppResources.string.provision_fail).contentEquals(shadowOf(d).getTitle()))
                results = d;
        }
        assertNotNull(results);
        String shown = ((TextView) shadowOf(results).getView()).getText().toString();
        assertTrue(shown, shown.contains(missing.getPath()) && shown.contains(activity.getString(AppResources.string.sitename_title)));
        results.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KioskBoot.idle(2);

        assertTrue(activity.isFinishing());
        Intent kiosk = next(BrowserMain.class.getName());
        assertNotNull(kiosk);
        assertTrue(kiosk.hasExtra(KWProvisionalActivity.PROVISION_SETTINGS_UPDATED));
        DeviceSettings ds = DeviceSettings.getInstance();
        assertTrue(ds.getEulaAccepted());
        assertTrue(ds.getProvisionChecked());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        String log = log();
        assertTrue(log, log.contains("Set Site Name Completed") && log.contains("Script file://" + missing.getPath() + " Failed: File not found."));
    }

    // A legacy kioware_provision.xml is converted to the JSON form and run; its script runs after the step it names
    // (runafter), as in a JSON file.
    @Test
    public void legacyXmlFileRunsItsScriptInPlace() throws Exception {
        freshDevice();
        File dir = new File(Utils.getPrimaryStorageDir(), "KioWare_Provision");
        dir.mkdirs();
        File script = new File(dir, "hello.sh");
        try (FileWriter w = new FileWriter(script)) {
            w.write("echo provisioned\n");
        }
        File xml = new File(dir, "kioware_provision.xml");
        try (FileWriter w = new FileWriter(xml)) {
            w.write("<provision><EULA value=\"Agree\"/><accessibilityService value=\"false\"/><usageDataAccess value=\"false\"/>"
                    + "<defaultLauncher value=\"false\"/><waitForNetworkSeconds value=\"-1\"/><serverConfig sitename=\"Hall\" kioskname=\"K2\" unitname=\"U2\"/>"
                    + "<script url=\"file://" + script.getPath() + "\" runafter=\"doEULA\"/><resultsDialogTimeout value=\"0\"/></provision>");
        }
        String log = provisionUntilKiosk();
        int ran = log.indexOf("  >provisioned");
        assertTrue(log, ran > log.indexOf("EULA Completed") && ran < log.indexOf("Set Site Name Started"));
    }

    // A provision file asking for device admin on a device where the app already is the admin goes on to the kiosk.
    @Test
    public void deviceAdminAlreadyActiveGoesOn() throws Exception {
        freshDevice();
        android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new android.content.ComponentName(app, DeviceAdminRcvr.class));
        File dir = new File(Utils.getPrimaryStorageDir(), "KioWare_Provision");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "kioware_provision.json"))) {
            w.write("{\"EULA\":\"true\",\"useLicenseServer\":\"false\",\"license\":{\"model\":\"Enterprise\",\"transaction\":\"\",\"authorization\":\"\"},"
                    + "\"adminMode\":\"true\",\"password\":\"\",\"resultsDialogTimeout\":\"0\"}");
        }
        String log = provisionUntilKiosk();
        assertTrue(log, log.contains("Request Device Admin Succeeded"));
    }

    // A legacy kioware_provision.xml's access points survive its conversion to the JSON form, and a file that sets
    // no Wi-Fi state leaves the Wi-Fi state alone.
    @Test
    public void legacyXmlFileKeepsItsAccessPoints() throws Exception {
        freshDevice();
        File dir = new File(Utils.getPrimaryStorageDir(), "KioWare_Provision");
        dir.mkdirs();
        File xml = new File(dir, "kioware_provision.xml");
        try (FileWriter w = new FileWriter(xml)) {
            w.write("<provision><EULA value=\"Agree\"/><wifi-ap ssid=\"Lobby\" psk=\"secret\"/></provision>");
        }
        KWCLocalSettings settings = new KWCLocalSettings(app);
        assertTrue(settings.loadFromProvisionFile(xml));
        assertEquals(1, settings.getProvWifiAp().size());
        assertEquals("Lobby", settings.getProvWifiAp().get(0).get("ssid"));
        assertFalse(settings.getDoSetWifi());
    }
}
