package com.cyroria.kioware.client.mobile.app.ota;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTestApp;
import com.cyroria.standin.UpdateStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** O1: the OTA check asks the update server named in updateUrl.txt and offers what it finds in its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtaUpdateServiceTest {

    @Test
    public void checkFindsUpdateAndShowsItsDialog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (UpdateStandIn server = new UpdateStandIn()) {
            server.publishOta(Utils.getBuildVariant(), 4711, new byte[] {1, 2, 3}, "Faster start");
            Files.write(new File(Utils.getStorageDir(), "updateUrl.txt").toPath(),
                    (server.url() + "\n").getBytes(StandardCharsets.UTF_8));

            ServiceController<OtaUpdateService> service = Robolectric.buildService(OtaUpdateService.class,
                    new Intent(UpdateService.ACTION_CHECK)).create().startCommand(0, 1);
            Notification offer = null;
            for (int i = 0; i < 200 && offer == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Notification n = shadowOf(service.get()).getLastForegroundNotification();
                if (n != null && n.contentIntent != null)
                    offer = n;
            }
            assertNotNull("no update offered", offer);

            Intent dialogIntent = shadowOf(offer.contentIntent).getSavedIntent();
            Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            CharSequence message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
            assertTrue(message.toString(), message.toString().contains("r4711"));
        }
    }
}
