package com.cyroria.kioware.client.mobile.app.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTestApp;
import com.cyroria.standin.UpdateStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** On boot (a system app) the update checks ask the update server named in updateUrl.txt and offer what they find. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtaUpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's SD card (where the OTA download goes): a public volume on an SD disk, mounted at a host folder. */
    @Implements(StorageManager.class)
    public static class SdCard extends ShadowStorageManager {
        static File mountedAt;

        @Implementation
        protected List<VolumeInfo> getVolumes() {
            VolumeInfo volume = new VolumeInfo("public:sd", VolumeInfo.TYPE_PUBLIC, new DiskInfo("disk:sd", DiskInfo.FLAG_SD), null);
            volume.path = mountedAt.getPath();
            return Collections.singletonList(volume);
        }
    }

    @Test
    @Config(shadows = SdCard.class)
    public void bootOffersOtaUpdateAndUpdateNowDownloadsIt() throws Exception {
        try (UpdateStandIn server = new UpdateStandIn()) {
            ServiceController<OtaUpdateService> service = downloadToRestartPrompt(server);
            AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();

            // "restart now": the download's install location (/mnt/external_sd/...) is absent here, so the install fails and shows the error dialog
            restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = waitFor(() -> shadowOf(app).getNextStartedService());
            assertEquals(UpdateService.ACTION_INSTALL, install.getAction());
            service.withIntent(install).startCommand(0, 3);
            assertEquals(DialogActivity.ACTION_ERROR, shadowOf(app).getNextStartedActivity().getAction());
        }
    }

    @Test
    @Config(shadows = SdCard.class)
    public void cancelOnRestartPromptInstallsNothing() throws Exception {
        try (UpdateStandIn server = new UpdateStandIn()) {
            downloadToRestartPrompt(server);

            // "cancel": the service is told to check again later, and the prompt's 15 s countdown no longer ends in an install
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertEquals(UpdateService.ACTION_CANCEL, waitFor(() -> shadowOf(app).getNextStartedService()).getAction());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertNull("installed after cancel", shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void restartPromptMadeAnewInstallsOnce() {
        // the device is turned while the restart prompt counts down: the activity is made anew and shows the prompt again
        Intent restart = new Intent(app, DialogActivity.class).setAction(DialogActivity.ACTION_RESTART)
                .putExtra(OtaUpdateService.EXTRA_INSTALL_LOCATION, "/mnt/external_sd/Android/data/" + app.getPackageName() + "/update.zip");
        Robolectric.buildActivity(DialogActivity.class, restart).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        int installs = 0;
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
            if (UpdateService.ACTION_INSTALL.equals(s.getAction()))
                installs++;
        assertEquals("installs after the countdown", 1, installs);
    }

    @Test
    public void bootAppUpdateCheckEndsWithItsResult() throws Exception {
        try (UpdateStandIn server = new UpdateStandIn()) {
            server.publishApp(AppUpdateService.App.KIOWARE.appName, 99999, new byte[] {1, 2, 3}, "Faster start");
            ServiceController<AppUpdateService> service = Robolectric.buildService(AppUpdateService.class,
                    boot(server, AppUpdateService.class)).create().startCommand(0, 1);
            Intent done = waitFor(() -> {
                for (Intent i : shadowOf(app).getBroadcastIntents())
                    if (AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE.equals(i.getAction()))
                        return i;
                return null;
            });
            assertNotNull("app update check never ended", done);
            UpdateInfo[] results = UpdateInfo.fromParcelableArray(done.getParcelableArrayExtra(UpdateService.EXTRA_UPDATE_INFO));
            assertTrue(results[AppUpdateService.App.KIOWARE.ordinal()].isUpdateAvailable);
            Notification offer = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("App updates available", offer.extras.getString(Notification.EXTRA_TITLE));

            // "update all" in the dialog the notification opens: the download ends in the install, which fails here (no pm), so the error dialog shows
            Robolectric.buildActivity(DialogActivity.class, shadowOf(offer.contentIntent).getSavedIntent()).setup();
            AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
            CharSequence listed = ((TextView) offered.findViewById(android.R.id.message)).getText();
            assertTrue(listed.toString(), listed.toString().contains("KioWare"));
            offered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            service.withIntent(waitFor(() -> shadowOf(app).getNextStartedService())).startCommand(0, 2);
            Intent install = waitFor(() -> shadowOf(app).getNextStartedService());
            assertEquals(UpdateService.ACTION_INSTALL, install.getAction());
            service.withIntent(install).startCommand(0, 3);
            Intent error = waitFor(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(DialogActivity.ACTION_ERROR, error.getAction());
            String failed = error.getStringExtra(DialogActivity.EXTRA_DIALOG_MESSAGE);
            assertTrue(failed, failed.contains("KioWare"));
        }
    }

    /** The boot check offers an OTA update, "update now" downloads it to the SD card, and the restart prompt shows; returns the service. */
    private ServiceController<OtaUpdateService> downloadToRestartPrompt(UpdateStandIn server) throws Exception {
        SdCard.mountedAt = folder.getRoot();
        server.publishOta(Utils.getBuildVariant(), 4711, new byte[] {1, 2, 3}, "Faster start");
        ServiceController<OtaUpdateService> service = Robolectric.buildService(OtaUpdateService.class,
                boot(server, OtaUpdateService.class)).create().startCommand(0, 1);
        Notification offer = waitFor(() -> {
            Notification n = shadowOf(service.get()).getLastForegroundNotification();
            return n != null && n.contentIntent != null ? n : null;
        });
        assertNotNull("no update offered", offer);

        Robolectric.buildActivity(DialogActivity.class, shadowOf(offer.contentIntent).getSavedIntent()).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        CharSequence message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
        assertTrue(message.toString(), message.toString().contains("r4711"));
        assertTrue(message.toString(), message.toString().contains("Faster start"));

        // "update now": the dialog starts the download to the SD card, which ends in the restart prompt
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = waitFor(() -> shadowOf(app).getNextStartedService());
        assertNotNull("update now started nothing", download);
        assertEquals(UpdateService.ACTION_DOWNLOAD, download.getAction());
        service.withIntent(download).startCommand(0, 2);
        Intent shown = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no restart prompt shown", shown);
        assertEquals(DialogActivity.ACTION_RESTART, shown.getAction());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(
                new File(folder.getRoot(), "Android/data/" + app.getPackageName() + "/update.zip").toPath()));
        Robolectric.buildActivity(DialogActivity.class, shown).setup();
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(restart.isShowing());
        assertEquals("Install update", shadowOf(restart).getTitle().toString());
        return service;
    }

    /** The device boots with the kiosk signed by the platform key; returns the check the update receiver starts for serviceClass. */
    private Intent boot(UpdateStandIn server, Class<?> serviceClass) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Utils.getStorageDir(), "updateUrl.txt").toPath(),
                (server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        Signature platform = new Signature(new byte[] {1, 2, 3, 4});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {platform};
        PackageInfo android = new PackageInfo();
        android.packageName = "android";
        android.signatures = new Signature[] {platform};
        shadowOf(app.getPackageManager()).installPackage(android);

        new UpdateReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent check = null;
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
            if (s.getComponent().getClassName().equals(serviceClass.getName()))
                check = s;
        assertNotNull("no check started on boot", check);
        return check;
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 200 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            found = what.get();
        }
        return found;
    }
}
