package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.ota.UpdateReceiver;
import com.cyroria.kioware.client.mobile.app.support.extend.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // A clock change marks the boot (through the manifest's receivers).
    @Test
    public void timeChangeMarksTheBoot() {
        assertFalse(BootReceiver.getBooted(app));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BootReceiver.getBooted(app));
    }

    // An upgrade without a downloaded APK logs nothing; without system-app support no update check starts.
    @Test
    public void upgradeAndUpdateReceiversLeaveNothingRunning() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(new File(Utils.getStorageDir(), app.getPackageName() + "-CU.apk").exists());
        new PackageUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        new UpdateReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    // An upgrade whose downloaded APK was cut short (it can't be read) is logged as failed and the APK deleted.
    @Test
    public void upgradeWithUnreadableApkDeletesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Utils.getStorageDir(), app.getPackageName() + "-CU.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4, 20, 0});
        new PackageUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(apk.exists());
    }

    // On a device whose platform signs the kiosk (a system app), the boot broadcast starts the OTA and app
    // update checks through the update receiver.
    @Test
    public void bootStartsTheUpdateChecksOnASystemBuild() throws Exception {
        android.content.pm.Signature platform = new android.content.pm.Signature(new byte[] {1, 2, 3, 4});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {platform};
        android.content.pm.PackageInfo android = new android.content.pm.PackageInfo();
        android.packageName = "android";
        android.signatures = new android.content.pm.Signature[] {platform};
        shadowOf(app.getPackageManager()).installPackage(android);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Set<String> checks = new java.util.HashSet<>();
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
            if (com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK.equals(s.getAction()))
                checks.add(s.getComponent().getClassName());
        assertTrue(checks.contains(com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.class.getName()));
        assertTrue(checks.contains(com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.class.getName()));
    }
}
