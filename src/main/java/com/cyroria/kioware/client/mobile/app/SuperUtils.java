/*
 * Routes privileged device operations through a fixed order of backends: SamsungDeviceHelper where
 * it is used, then SystemProxyUtils, SystemAppUtils and RootUtils. These operations cover
 * permission grants, APK installs, reboot and power-off, the home app, device admin, build
 * properties, accessibility and the system bars. The boolean methods rely on short-circuit ||, so
 * the first backend that returns true ends the chain and later backends are never called. The
 * callback variants walk the same kind of chain asynchronously, moving to the next backend only
 * after the previous one reports false through its callback. ShellUtils is the base for
 * shell-driven backends such as SystemAppUtils; it turns each operation into a pm, dpm, cmd,
 * setprop or reboot command.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.stericson.RootShell.execution.Command;
import com.stericson.RootShell.execution.Shell;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SuperUtils {

    /**
     * Capability bits reported by getFlags. Each constant is a distinct power of two (1, 2, 4, 8),
     * so several can be OR-ed into one int.
     */
    private enum SuperFlags {
        SYSTEM_APP(1 << 0),
        ROOT(1 << 1),
        KNOX(1 << 2),
        SYSTEM_PROXY(1 << 3)
        ;

        private int value;
        private SuperFlags(int value) {
            this.value = value;
        }

        static int getFlagValue(SuperFlags flag) {
            return flag.value;
        }
    }

    /**
     * Tries Samsung, system proxy, system app, then root, and returns false only if all four
     * return false. The Samsung helper takes an int mode instead of a boolean: 1 for grant, 2 for
     * revoke.
     */
    public static boolean applyPermissions(String packageName, String[] permissions, boolean isGrant) {
        return (
            SamsungDeviceHelper.DEFAULT.applyPermissions(packageName, permissions, isGrant ? 1 : 2) ||
            SystemProxyUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant) ||
            SystemAppUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant) ||
            RootUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant)
        );
    }

    /**
     * Builds a bit mask of the privilege routes available at the moment, and each check runs again
     * on every call. Example: a system app on a Knox device with neither root nor the proxy gives
     * 1 | 4 = 5.
     */
    public static int getFlags() {
        int flags = 0;

        // flags is still 0 at this point, so plain assignment gives the same result as OR-ing.
        if (SystemAppUtils.DEFAULT.isAvailable())
            flags = SuperFlags.getFlagValue(SuperFlags.SYSTEM_APP);

        if (RootUtils.DEFAULT.isAvailable())
            flags = flags | SuperFlags.getFlagValue(SuperFlags.ROOT);

        if (KnoxUtils.isKnoxSupported())
            flags = flags | SuperFlags.getFlagValue(SuperFlags.KNOX);

        if (SystemProxyUtils.DEFAULT.isAvailable())
            flags = flags | SuperFlags.getFlagValue(SuperFlags.SYSTEM_PROXY);

        return flags;
    }

    public static boolean installAPK(String filePath) {
        return (
                SamsungDeviceHelper.DEFAULT.installAPK(filePath) ||
                SystemProxyUtils.DEFAULT.installAPK(filePath) ||
                SystemAppUtils.DEFAULT.installAPK(filePath) ||
                RootUtils.DEFAULT.installAPK(filePath)
        );
    }

    /**
     * The Knox reboot is tried only when the settings enable Knox. Because of &&, the Samsung
     * helper is not even called otherwise, and the chain falls through to the proxy, system-app
     * and root backends.
     */
    public static boolean reboot(String systemShutdownReason, KWCSettings settingsHelper) {
        return (
                (settingsHelper.getKnoxEnabled() && SamsungDeviceHelper.DEFAULT.rebootDevice(systemShutdownReason)) ||
                SystemProxyUtils.DEFAULT.reboot() ||
                SystemAppUtils.DEFAULT.reboot() ||
                RootUtils.DEFAULT.reboot()
        );
    }

    /**
     * Only the proxy and system-app backends are tried here; there is no root or Samsung route for
     * accessibility services.
     */
    public static boolean setAccessibilityServiceEnabled(boolean isEnable, String packageName, String serviceName) {
        return (
                SystemProxyUtils.DEFAULT.setAccessibilityServiceEnabled(isEnable, packageName, serviceName) ||
                SystemAppUtils.DEFAULT.setAccessibilityServiceEnabled(isEnable, packageName, serviceName)
        );
    }

    public static boolean setBuildProperty(String property, String value) {
        return (
                SystemProxyUtils.DEFAULT.setBuildProperty(property, value) ||
                SystemAppUtils.DEFAULT.setBuildProperty(property, value) ||
                RootUtils.DEFAULT.setBuildProperty(property, value)
        );
    }

    public static boolean setDeviceAdminEnabled(boolean isEnable, String packageName, String className) {
        return (
                SystemProxyUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className) ||
                SystemAppUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className) ||
                RootUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className)
         );
    }

    public static boolean setHomeApp(String packageName, String className) {
        return (
                SystemProxyUtils.DEFAULT.setHomeApp(packageName, className) ||
                SystemAppUtils.DEFAULT.setHomeApp(packageName, className) ||
                RootUtils.DEFAULT.setHomeApp(packageName, className)
        );
    }

    /**
     * Navigation and status bar control goes only through SystemAppUtils, with no fallback
     * backend.
     */
    public static boolean setNavbarButtonVisibility(int visibility) {
        return SystemAppUtils.DEFAULT.setNavbarButtonVisibility(visibility);
    }

    public static boolean setNavbarVisibility(boolean isVisible) {
        return SystemAppUtils.DEFAULT.setNavbarVisibility(isVisible);
    }

    public static boolean setStatusBarVisibility(boolean isVisible) {
        return SystemAppUtils.DEFAULT.setStatusBarVisibility(isVisible);
    }

    public static boolean shutdown() {
        return (
                SystemProxyUtils.DEFAULT.shutdown() ||
                SystemAppUtils.DEFAULT.shutdown() ||
                RootUtils.DEFAULT.shutdown()
        );
    }

    /**
     * Only the proxy and system-app backends can self-update; there is no Samsung or root route.
     */
    public static boolean updateSelf(String filePath, KWCSettings settingsHelper) {
        return (
                SystemProxyUtils.DEFAULT.updateSelf(filePath) ||
                SystemAppUtils.DEFAULT.updateSelf(filePath)
        );
    }

    //CALLBACK VERSIONS

    public static void applyPermissions(final String packageName, final String[] permissions, final boolean isGrant,
                                        final ValueCallback<Boolean> onComplete) {
        // The Samsung step is synchronous. On success the caller is told at once and no other
        // backend runs; on failure the asynchronous chain starts.
        if (SamsungDeviceHelper.DEFAULT.applyPermissions(packageName, permissions, isGrant ? 1 : 2)) {
            if (onComplete != null) {
                onComplete.onReceiveValue(true);
            }
            return;
        }

        // Each nested callback continues the chain only when its backend reported false, so the
        // backends run strictly one after another and never in parallel.
        SystemProxyUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    if (onComplete != null) {
                        onComplete.onReceiveValue(true);
                    }
                    return;
                }

                SystemAppUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        if (value) {
                            if (onComplete != null) {
                                onComplete.onReceiveValue(true);
                            }
                            return;
                        }

                        // The last backend receives onComplete directly, so its result is the one
                        // the caller finally sees.
                        RootUtils.DEFAULT.applyPermissions(packageName, permissions, isGrant, onComplete);
                    }
                });
            }
        });
    }

    /**
     * Unlike the boolean installAPK, this chain has only the proxy and system-app steps, with no
     * Samsung or root fallback.
     */
    public static void installAPK(final String filePath, final ValueCallback<Boolean> onComplete) {
        SystemProxyUtils.DEFAULT.installAPK(filePath, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    if (onComplete != null) {
                        onComplete.onReceiveValue(true);
                    }
                    return;
                }

                SystemAppUtils.DEFAULT.installAPK(filePath, onComplete);
            }
        });
    }

    /**
     * Uses the same three steps as the boolean version (proxy, system app, root), but each step
     * waits for the previous one's callback.
     */
    public static void setDeviceAdminEnabled(final boolean isEnable, final String packageName, final String className,
                                             final ValueCallback<Boolean> onComplete) {
        SystemProxyUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    if (onComplete != null) {
                        onComplete.onReceiveValue(true);
                    }
                    return;
                }

                SystemAppUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        if (value) {
                            if (onComplete != null) {
                                onComplete.onReceiveValue(true);
                            }
                            return;
                        }

                        RootUtils.DEFAULT.setDeviceAdminEnabled(isEnable, packageName, className, onComplete);
                    }
                });
            }
        });
    }

    public static void setHomeApp(final String packageName, final String className, final ValueCallback<Boolean> onComplete) {
        SystemProxyUtils.DEFAULT.setHomeApp(packageName, className, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    if (onComplete != null) {
                        onComplete.onReceiveValue(true);
                    }
                    return;
                }

                SystemAppUtils.DEFAULT.setHomeApp(packageName, className, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        if (value) {
                            if (onComplete != null) {
                                onComplete.onReceiveValue(true);
                            }
                            return;
                        }

                        RootUtils.DEFAULT.setHomeApp(packageName, className, onComplete);
                    }
                });
            }
        });
    }

    /**
     * Shared base for shell-driven backends. Subclasses supply isAvailable, getShell and
     * closeShell, and most operations become a command string passed to doCommand. The boolean
     * overloads pass a null callback, so for shell commands they report only whether the command
     * could be queued, not whether it succeeded.
     */
    public static abstract class ShellUtils {
        public boolean applyPermissions(String packageName, String[] permissions, boolean isGrant) {
            return applyPermissions(packageName, permissions, isGrant, null);
        }

        protected boolean doCommand(String cmd) {
            return doCommand(cmd, null);
        }

        /**
         * Wraps arg in single quotes so the shell treats it as one word, and rewrites each
         * embedded quote as '\'' (close, escaped quote, reopen). Example: it's becomes 'it'\''s'.
         * A null arg becomes 'null' through String.valueOf.
         */
        private static String quoteArg(String arg) {
            return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
        }

        public boolean installAPK(String filePath) {
            // Flags for pm install: -r replaces an installed package, -d allows a version
            // downgrade, -i records this app as the installer, and --user 0 targets the primary
            // user.
            return doCommand("pm install -r -d -i com.cyroria.kioware.client.mobile.app --user 0 " + quoteArg(filePath));
        }

        /**
         * reboot and shutdown share shutdown(boolean): true issues a plain reboot, and false adds
         * -p to power off.
         */
        public boolean reboot() {
            return shutdown(true);
        }

        public boolean setBuildProperty(String property, String value) {
            return doCommand("setprop " + quoteArg(property) + " " + quoteArg(value));
        }

        public boolean setDeviceAdminEnabled(boolean isEnable, String packageName, String className) {
            return setDeviceAdminEnabled(isEnable, packageName, className, null);
        }

        public boolean setHomeApp(String packageName, String className) {
            return setHomeApp(packageName, className, null);
        }

        public boolean shutdown() {
            return shutdown(false);
        }

        public abstract boolean isAvailable();
        protected abstract Shell getShell();
        protected abstract void closeShell();

        public boolean applyPermissions(String packageName, String[] permissions, boolean isGrant,
                                        final ValueCallback<Boolean> onComplete) {
            // Each command reports its result separately and may finish later. The counter and the
            // combined result are atomic, and the last command to report delivers the AND of all
            // results.
            final AtomicInteger permissionCount = new AtomicInteger(0);
            final AtomicBoolean permissionSuccess = new AtomicBoolean(true);

            // success tracks only whether every command was queued; the actual outcomes arrive
            // through the callback.
            boolean success = true;
            for (String perm : permissions) {
                String cmd = "pm " + (isGrant ? "grant " : "revoke ") + quoteArg(packageName) + " " + quoteArg(perm);

                boolean temp = doCommand(cmd, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        permissionSuccess.set(permissionSuccess.get() && value);

                        // onComplete fires once, when the count reaches permissions.length.
                        // Example: three permissions with results true, false, true report false
                        // after the third. With an empty array neither the loop nor the callback
                        // runs, and the method returns true.
                        if (permissionCount.incrementAndGet() == permissions.length) {
                            if (onComplete != null) {
                                onComplete.onReceiveValue(permissionSuccess.get());
                            }
                        }
                    }
                });

                if (!temp)
                    success = false;
            }

            return success;
        }

        protected boolean doCommand(String cmd, final ValueCallback<Boolean> onComplete) {
            // When the backend is unavailable the callback receives false synchronously, before
            // the return, so chained callers move on at once.
            if (!isAvailable()) {
                if (onComplete != null) {
                    onComplete.onReceiveValue(false);
                }

                return false;
            }

            try {
                // Queues one command line with id 0. add returns before the command runs, so the
                // true below means only that the command was queued.
                getShell().add(new Command(0, new String[]{cmd}) {
                    @Override
                    public void commandCompleted(int commandWasID, int exitcode) {
                        // The shell is closed after each command, on both completion and
                        // termination, before the caller is told.
                        closeShell();

                        if (onComplete != null) {
                            // Only exit code 0 counts as success.
                            onComplete.onReceiveValue(exitcode == 0);
                        }
                    }

                    @Override
                    public void commandTerminated(int commandWasID, String reason) {
                        Utils.LogErr("Command Terminated: " + reason);
                        closeShell();

                        if (onComplete != null) {
                            onComplete.onReceiveValue(false);
                        }
                    }
                });

                return true;
            }
            catch (Exception ex) {
                // Any failure to get the shell or queue the command is logged, the shell is
                // closed, and the caller gets false through both the callback and the return
                // value.
                Utils.LogErr(ex);
                closeShell();

                if (onComplete != null) {
                    onComplete.onReceiveValue(false);
                }

                return false;
            }
        }

        /**
         * Forwards the result unchanged and tolerates a null onComplete. The queued-or-not result
         * from doCommand is dropped because this overload returns void.
         */
        public void installAPK(String filePath, final ValueCallback<Boolean> onComplete) {
            doCommand("pm install -r -d -i com.cyroria.kioware.client.mobile.app --user 0 " + quoteArg(filePath),
                    new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            if (onComplete != null) {
                                onComplete.onReceiveValue(value);
                            }
                        }
                    });
        }

        public boolean setDeviceAdminEnabled(boolean isEnable, String packageName, String className, final ValueCallback<Boolean> onComplete) {
            // Enabling runs dpm set-active-admin with the package/class component quoted as one
            // argument. Disabling does not use the shell.
            if (isEnable) {
                return doCommand("dpm set-active-admin " + quoteArg(packageName + "/" + className), onComplete);
            } else {
                boolean success = false;
                try {
                    // Calls removeActiveAdmin directly in this process, so the result is
                    // synchronous and isAvailable is not checked. Any exception counts as failure.
                    DevicePolicyManager dpm = (DevicePolicyManager)KioWareApplication.getAppContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
                    dpm.removeActiveAdmin(new ComponentName(packageName, className));
                    success = true;
                }
                catch (Exception ex) {
                    Utils.LogErr(ex);
                }

                if (onComplete != null) {
                    onComplete.onReceiveValue(success);
                }

                return success;
            }
        }

        public boolean setHomeApp(String packageName, String className, final ValueCallback<Boolean> onComplete) {
            // Runs cmd package set-home-activity with the package/class component quoted as a
            // single argument.
            return doCommand("cmd package set-home-activity " + quoteArg(packageName + "/" + className), onComplete);
        }

        protected boolean shutdown(boolean realReboot) {
            // realReboot true gives "reboot"; false gives "reboot -p", which powers the device
            // off.
            return doCommand("reboot" + (realReboot ? "" : " -p"));
        }
    }
}
