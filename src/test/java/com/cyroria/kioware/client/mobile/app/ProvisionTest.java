package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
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

    // C5: a provision file on the storage sends the start to KWProvisionalActivity, which runs its steps (EULA, site,
    // kiosk and unit names, music volume), logs them, shows the results and goes on to the kiosk. Its script, a file
    // that is missing, fails without stopping the rest.
    @Test
    public void provisionFileRunsItsSteps() throws Exception {
        KioskBoot.grantDevice();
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
        File[] logs = KWProvisionalActivity.getProvisionLogDirectory().listFiles();
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.contains("Set Site Name Completed") && log.contains("Script file://" + missing.getPath() + " Failed: File not found."));
    }
}
