package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.KioskBoot;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.time.Duration;

/** What a set-up device gives the configuration tool, and its start as the kiosk's exit path starts it. */
public final class ConfigToolHost {
    private ConfigToolHost() {
    }

    /**
     * ART checks no Java modules: on a device Gson reflects into java.io.File, java.util.regex.Pattern and
     * AtomicReference (fields of the settings models); the test JVM opens java.base the same way.
     */
    public static void openJavaBaseAsArt() {
        try {
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            Field implLookup = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
            MethodHandles.Lookup lookup = (MethodHandles.Lookup) unsafe.getObject(unsafe.staticFieldBase(implLookup),
                    unsafe.staticFieldOffset(implLookup));
            MethodHandle open = lookup.findVirtual(Module.class, "implAddOpensToAllUnnamed",
                    MethodType.methodType(void.class, String.class));
            for (String pkg : Object.class.getModule().getPackages())
                open.invoke(Object.class.getModule(), pkg);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    /** Overlay, all-files access and the manifest's permissions granted; the EULA accepted on first start. */
    public static void grantDevice() {
        openJavaBaseAsArt();
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        DeviceSettings.getInstance().setEulaAccepted(true);
        // The storage's flags show the KWOS, root and system sections, so ConfigMain probes for no root shell (this
        // machine's su would grant one).
        try {
            for (String flag : new String[] {"showKWOSTab.flg", "showRootTab.flg", "showSystemTab.flg"})
                new File(Utils.getStorageDir(), flag).createNewFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** ConfigMain as BrowserMain's exit dialog starts it, run for a bounded time. */
    public static ConfigMain start() {
        grantDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigMain.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // its onCreate goes to provisioning (and System.exit) on another JVM's provision file: held as a kiosk start
        ConfigMain activity = KioskBoot.onPrimaryStorage(() -> Robolectric.buildActivity(ConfigMain.class, intent).setup().get());
        idle(500);
        return activity;
    }

    /**
     * Runs the tool's main looper, held as a start: what it runs may recreate ConfigMain (the guided setup's finish), and
     * that onCreate goes to provisioning (and System.exit) on another JVM's provision file.
     */
    public static void idle(long millis) {
        KioskBoot.onPrimaryStorage(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            return null;
        });
    }
}
