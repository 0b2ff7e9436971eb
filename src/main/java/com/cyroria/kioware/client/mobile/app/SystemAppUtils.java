/*
 * This backend works only when this app's first signing certificate matches that of the android
 * framework package. When that holds, it writes secure and system settings directly. It also
 * drives system UI and window policy through broadcasts whose action and extra names depend on the
 * SDK level. It runs pm and setprop commands through Utils.KWShell, using the doCommand logic
 * inherited from SuperUtils.ShellUtils. updateSelf installs an update without killing the app and
 * then broadcasts a restart request.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.stericson.RootShell.execution.Shell;

public class SystemAppUtils extends SuperUtils.ShellUtils {

    /**
     * Broadcast names for system components. The _7, _9 and _10 variants pair with the SDK checks
     * below, which pick one set or the other.
     */
    private static final String ACTION_RESTART_APP = "com.android.server.ACTION_RESTART_APP";
    private static final String EXTRA_PACKAGE_NAME = "com.android.server.EXTRA_PACKAGE_NAME";
    private static final String EXTRA_CLASS_NAME = "com.android.server.EXTRA_CLASS_NAME";
    private static final String ACTION_SET_NAV_VISIBILITY_7 = "com.android.server.policy.PhoneWindowManager.ACTION_SET_NAV_VISIBILITY";
    private static final String ACTION_SET_NAV_VISIBILITY_10 = "com.android.server.wm.DisplayPolicy.ACTION_SET_NAV_VISIBILITY";
    private static final String EXTRA_NAV_VISIBILITY_7 = "com.android.server.policy.PhoneWindowManager.EXTRA_NAV_VISIBILITY";
    private static final String EXTRA_NAV_VISIBILITY_10 = "com.android.server.wm.DisplayPolicy.EXTRA_NAV_VISIBILITY";
    private static final String ACTION_SET_STATUS_BAR_VISIBILITY_7 = "com.android.server.policy.PhoneWindowManager.ACTION_SET_STATUS_BAR_VISIBILITY";
    private static final String ACTION_SET_STATUS_BAR_VISIBILITY_10 = "com.android.server.wm.DisplayPolicy.ACTION_SET_STATUS_BAR_VISIBILITY";
    private static final String EXTRA_STATUS_BAR_VISIBILITY_7 = "com.android.server.policy.PhoneWindowManager.EXTRA_STATUS_BAR_VISIBILITY";
    private static final String EXTRA_STATUS_BAR_VISIBILITY_10 = "com.android.server.wm.DisplayPolicy.EXTRA_STATUS_BAR_VISIBILITY";
    private static final String ACTION_SET_BUTTON_MASK_7 = "com.android.systemui.statusbar.phone.PhoneStatusBar.ACTION_SET_BUTTON_MASK";
    private static final String ACTION_SET_BUTTON_MASK_9 = "com.android.systemui.statusbar.phone.NavigationBarFragment.ACTION_SET_BUTTON_MASK";
    private static final String EXTRA_BUTTON_MASK_7 = "com.android.systemui.statusbar.phone.PhoneStatusBar.EXTRA_BUTTON_MASK";
    private static final String EXTRA_BUTTON_MASK_9 = "com.android.systemui.statusbar.phone.NavigationBarFragment.EXTRA_BUTTON_MASK";

    /**
     * Shared instance called by the SuperUtils fallback chains.
     */
    public final static SystemAppUtils DEFAULT = new SystemAppUtils();

    /**
     * Returns the package's first certificate, or null when the package is not installed or
     * reports no signatures. NameNotFoundException is swallowed, so callers only ever see null.
     */
    private Signature getSignature(String pkg) {
        Signature signature = null;

        try {
            PackageInfo pInfo = KioWareApplication.getAppContext().getPackageManager().
                    getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

            if (pInfo != null) {
                Signature[] sigArray = pInfo.signatures;
                if (sigArray != null && sigArray.length > 0) {
                    signature = sigArray[0];
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return signature;
    }

    /**
     * Both shell hooks delegate to Utils.KWShell, so doCommand runs on that shell and closes it
     * after each command.
     */
    @Override
    protected void closeShell() {
        Utils.KWShell.closeCachedShell();
    }

    @Override
    protected Shell getShell() {
        return Utils.KWShell.getShell();
    }

    @Override
    public boolean isAvailable() {
        // Both lookups must succeed and the certificates must be equal; a missing package or
        // missing signatures yields false. The check runs again on each call, including inside
        // every doCommand.
        Signature appSignature = getSignature("com.cyroria.kioware.client.mobile.app");
        Signature platformSignature = getSignature("android");
        return appSignature != null && platformSignature != null && platformSignature.equals(appSignature);
    }

    public boolean setAccessibilityServiceEnabled(final boolean isEnable, final String packageName, final String serviceName) {
        if (!isAvailable())
            return false;

        final Context context = KioWareApplication.getAppContext();

        // The setting holds a colon-separated list of package/service components.
        String value = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        // The setting is unset when no accessibility service has been enabled yet
        if (value == null)
            value = "";
        String flatComp = packageName + "/" + serviceName;
        boolean isEnabled = value.contains(flatComp);

        // Enabling appends the component: "" becomes "p/S", and "a/B" becomes "a/B:p/S". Disabling
        // with "p/S:a/B" removes "p/S:", with "a/B:p/S" removes ":p/S", and otherwise treats p/S
        // as the only entry and clears the list.
        if (isEnable && !isEnabled) {
            if (value.equals("")) {
                value = flatComp;
            } else {
                value += ":" + flatComp;
            }
        }
        else if (!isEnable && isEnabled) {
            if (value.contains(flatComp + ":")) {
                value = value.replace(flatComp + ":", "");
            }
            else if (value.contains(":" + flatComp)) {
                value = value.replace(":" + flatComp, "");
            }
            else {
                value = "";
            }
        }

        // The value is written back even when nothing changed, and true is returned after the
        // write.
        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services", value);

        return true;
    }

    /**
     * Private copy of the base class's quoting helper, which is private there and not visible
     * here.
     */
    private static String quoteArg(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    @Override
    public boolean setBuildProperty(String property, String value) {
        // Builds the same setprop command as the base, routed through doCommand so it fails at
        // once when isAvailable is false.
        return doCommand("setprop " + quoteArg(property) + " " + quoteArg(value));
    }

    public boolean setNavbarButtonVisibility(int visibility) {
        if (!isAvailable())
            return false;

        int version = Build.VERSION.SDK_INT;
        // Android P (API 28) and later use the NavigationBarFragment names, and older releases use
        // the PhoneStatusBar names. visibility is sent as an int extra.
        String action = version >= Build.VERSION_CODES.P ? ACTION_SET_BUTTON_MASK_9 : ACTION_SET_BUTTON_MASK_7;
        String extra = version >= Build.VERSION_CODES.P ? EXTRA_BUTTON_MASK_9 : EXTRA_BUTTON_MASK_7;

        Intent intent = new Intent(action);
        intent.putExtra(extra, visibility);
        KioWareApplication.getAppContext().sendBroadcast(intent);

        // true means only that the broadcast was sent; nothing here confirms that a receiver acted
        // on it.
        return true;
    }

    public boolean setNavbarVisibility(boolean isVisible) {
        if (!isAvailable())
            return false;

        int version = Build.VERSION.SDK_INT;
        // Android Q (API 29) and later use the DisplayPolicy names, and earlier releases use the
        // PhoneWindowManager names.
        String action = version >= Build.VERSION_CODES.Q ? ACTION_SET_NAV_VISIBILITY_10 : ACTION_SET_NAV_VISIBILITY_7;
        String extra = version >= Build.VERSION_CODES.Q ? EXTRA_NAV_VISIBILITY_10 : EXTRA_NAV_VISIBILITY_7;

        Intent intent = new Intent(action);
        intent.putExtra(extra, isVisible);
        KioWareApplication.getAppContext().sendBroadcast(intent);

        return true;
    }

    public boolean setScreenOrientation(int orientation) {
        if (!isAvailable())
            return false;

        // Orientation is applied only on devices whose model string is exactly rpi4; elsewhere the
        // method returns false.
        if (!Build.MODEL.equals("rpi4"))
            return false;

        int accelerometer_rotation = 1;
        int user_rotation = 0;

        // Any other orientation value leaves rotation to the accelerometer
        switch (orientation) {
            // Values 1, 2, 3 and 4 lock rotation (accelerometer_rotation 0) and set user_rotation
            // to 0, 1, 2 and 3 respectively. Example: orientation 3 gives user_rotation 2.
            case 1:
                accelerometer_rotation = 0;
                user_rotation = 0;
                break;
            case 3:
                accelerometer_rotation = 0;
                user_rotation = 2;
                break;
            case 2:
                accelerometer_rotation = 0;
                user_rotation = 1;
                break;
            case 4:
                accelerometer_rotation = 0;
                user_rotation = 3;
                break;
        }

        // Accelerometer rotation is written first, then the fixed rotation.
        Settings.System.putInt(KioWareApplication.getAppContext().getContentResolver(), "accelerometer_rotation", accelerometer_rotation);
        Settings.System.putInt(KioWareApplication.getAppContext().getContentResolver(), "user_rotation", user_rotation);

        return true;
    }

    public boolean setStatusBarVisibility(boolean isVisible) {
        if (!isAvailable())
            return false;

        int version = Build.VERSION.SDK_INT;
        // Uses the same API 29 split between DisplayPolicy and PhoneWindowManager names as
        // setNavbarVisibility.
        String action = version >= Build.VERSION_CODES.Q ? ACTION_SET_STATUS_BAR_VISIBILITY_10 : ACTION_SET_STATUS_BAR_VISIBILITY_7;
        String extra = version >= Build.VERSION_CODES.Q ? EXTRA_STATUS_BAR_VISIBILITY_10 : EXTRA_STATUS_BAR_VISIBILITY_7;

        Intent intent = new Intent(action);
        intent.putExtra(extra, isVisible);
        KioWareApplication.getAppContext().sendBroadcast(intent);

        return true;
    }

    public boolean updateSelf(String filePath) {
        // --dont-kill keeps the running app alive while it is replaced; the other flags match
        // installAPK. The return value says only whether the command was queued.
        return doCommand("pm install -r -d -i com.cyroria.kioware.client.mobile.app --user 0 --dont-kill " + quoteArg(filePath), new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                // On failure nothing is broadcast, and the failure is only logged.
                if (!value) {
                    Utils.LogErr("KioWare failed to self-update.");
                    return;
                }

                // On success, broadcasts ACTION_RESTART_APP naming this package and the
                // BrowserMain class.
                Intent intent = new Intent(ACTION_RESTART_APP);
                intent.putExtra(EXTRA_PACKAGE_NAME, KioWareApplication.getAppContext().getPackageName());
                intent.putExtra(EXTRA_CLASS_NAME, BrowserMain.class.getName());
                KioWareApplication.getAppContext().sendBroadcast(intent);
            }
        });
    }
}
