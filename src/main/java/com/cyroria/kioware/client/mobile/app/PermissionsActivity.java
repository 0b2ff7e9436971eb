/*
 * Runs an ordered chain of permission checks before the main browser screen or the configuration
 * screen opens. onCreate fills a list of Task objects in a fixed order. Each task either calls
 * next() when its requirement is already met, or shows a dialog that leads to a runtime request or
 * a system settings screen. The results come back through manageCheckResult or
 * onRequestKWPermissionResult, which either advance the chain or jump to the fail task. next() and
 * next(String) share the tasks list and taskIndex, and post each task through one main-thread
 * Handler. The public statics getPermissionsList and needsPermissions report what is still missing
 * without running the chain.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PackageIds;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ElevatedPermissionCheck;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

// Ensures all required permissions are present and prompts the user to grant any that are missing.
public class PermissionsActivity extends AppCompatActivity {
    public static final int DEVICE_SUPPORT_PERMISSIONS = 5621012;
    /**
     * Intent extra key holding an int. Only ACTION_LAUNCH_CONFIGMAIN routes to ConfigMain; the
     * succeed task sends any other value, or a missing extra, to BrowserMain.
     */
    public static final String EXTRA_LAUNCH = "launch";
    public static final int ACTION_LAUNCH_BROWSERMAIN = 1;
    public static final int ACTION_LAUNCH_CONFIGMAIN = 2;
    /**
     * Key in the default multiprocess shared preferences. It is set to true once the package
     * visibility notice has been confirmed, so the notice is not shown again.
     */
    public static final String QUERY_ALL_PERMISSION_DIALOG_SHOWN = "QUERY_ALL_PERMISSION_DIALOG_SHOWN";

    private ElevatedPermissionCheck requestNormalPermissions;
    /**
     * Intent extra key for a boolean array. The locationUpdate task acts only when the array has
     * exactly two entries and both are true.
     */
    public static final String LOCATION_VALUES = "loc_values";
    /**
     * Holds the ordered task list that onCreate builds. next() walks it by index and next(String)
     * searches it by task id; order matters because next() always moves to the following entry.
     */
    private final AtomicReference<ArrayList<Task>> tasks = new AtomicReference<>(new ArrayList<>());
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity. Every task is posted here, so tasks run on that thread even when a
     * step finishes on another thread.
     */
    public final Handler MainThreadMarshaller = new Handler();
    /**
     * Starts at -1 so that the first next() increments it to 0 and runs the first task.
     */
    private final AtomicInteger taskIndex = new AtomicInteger(-1);
    private PermissionLauncherActivity requestKnoxAdmin, requestExternalStorageAccess, requestEnableOverlay, requestAlarmsAndRemindersAccess;
    private ProgressDialog busyIndicator;
    
    /**
     * Matches the id of the succeed task, so next(SUCCEED) jumps straight to it.
     */
    private static final String SUCCEED = "succeed";
    /**
     * Matches the id of the fail task. Because succeed comes before fail and finishes the
     * activity, fail is reached only by next(FAIL).
     */
    private static final String FAIL = "fail";

    /**
     * Result handler shared by all settings-screen launchers. False jumps to the fail task. True
     * brings back the spinner that the task hid before its dialog, then moves to the next task.
     */
    private final ValueCallback<Boolean> manageCheckResult = b -> {
        if (!b) {
            next(FAIL);
        } else {
            showBusyIndicator();
            next();
        }
    };

    private final Task knoxAdmin = new Task() {
        @Override
        public String getTaskId() {
            return "knoxAdmin";
        }

        @Override
        public void run() {
            // Prompts when Knox is present and either runtime permissions are still missing or the
            // support package's device admin receiver is not active. OK opens the add-device-admin
            // screen, and cancel simply moves on. The launcher has no status check, so returning
            // from that screen always counts as success in manageCheckResult.
            DevicePolicyManager m = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);

            if (hasKnox(PermissionsActivity.this) && (needsKWPermissions(PermissionsActivity.this) || !m.isAdminActive(new ComponentName(PackageIds.sdsAppId, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.DeviceAdminRcvr")))) {
                // Hidden before a blocking dialog so the non-cancelable spinner does not sit over
                // it. manageCheckResult shows it again when the chain continues.
                hideBusyIndicator();

                AlertDialog.Builder builder = new AlertDialog.Builder(PermissionsActivity.this);

                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(AppResources.string.uninstall_alert_title);
                builder.setMessage(AppResources.string.knox_admin_mode);
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, (di, i) -> {
                    requestKnoxAdmin.launch();
                });
                builder.setNegativeButton(android.R.string.cancel, (di, i) -> {
                    next();
                });

                builder.show();
            } else {
                next();
            }
        }
    };

    private final Task init = new Task() {
        @Override
        public String getTaskId() {
            return "init";
        }

        @Override
        public void run() {
            // Skips initialisation unless the support package's device admin is active. When it is
            // active, the chain waits for the Knox init callback and, if the proxy app is
            // installed, for its service start before advancing.
            DevicePolicyManager m = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
            if (!m.isAdminActive(new ComponentName(PackageIds.sdsAppId, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.DeviceAdminRcvr"))) {
                next();

                return;
            }

            SamsungDeviceHelper.DEFAULT.beginInit2(false, new IInitCompleteListener.Stub() {
                @Override
                public void onComplete(KnoxInitResult knoxInitResult) {
                    SystemProxyUtils utils = SystemProxyUtils.DEFAULT;
                    if (utils.isAppInstalled()) {
                        // Calling next() here is safe from any callback thread, because next()
                        // only posts the following task to the main-thread handler.
                        utils.startService(x -> next());
                    } else {
                        next();
                    }
                }
            });
        }
    };
    private final Task requestSuper = new Task() {
        @Override
        public String getTaskId() {
            return "requestSuper";
        }

        @Override
        public void run() {
            // When nothing is missing, or after the elevated grant returns, the chain continues
            // with next(WRITE_SETTINGS). The filtered list omits fine location, so that permission
            // is never part of the elevated grant.
            if (!needsKWPermissions(PermissionsActivity.this)) {
                next(WRITE_SETTINGS);
            } else {
                String[] permissions = filterPermissions(getPermissionsList(getPackageManager(), getPackageName()));
                // request super permissions for the permissions we need
                SuperUtils.applyPermissions(getPackageName(), permissions, true, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        if (value == true) {
                            next(WRITE_SETTINGS);
                        } else {
                            next();
                        }
                    }
                });
            }
        }
    };

    private static final String FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String WRITE_SETTINGS = "writeSettings";
    boolean[] locationPrefs;

    private final Task requestNormal = new Task() {
        @Override
        public String getTaskId() {
            return "requestNormal";
        }

        @Override
        public void run() {
            // The decision uses the filtered list, but the request sends requestNormalPermissions'
            // list, which is built from the unfiltered list and can include fine location. The
            // answer arrives in onRequestKWPermissionResult.
            if (!needsKWPermissions(PermissionsActivity.this)) {
                next();
            } else {
                hideBusyIndicator();
                String[] permissions = requestNormalPermissions.getPermissions();
                for (int j = 0; j < permissions.length; j++) {
                    String permission = permissions[j];
                    Utils.LogDebug("permission: " + permission);
                }

                requestNormalPermissions.requestMultiplePermissions();
            }
        }
    };

    /**
     * Shared by the normal permission request and the background location request. Only the number
     * of keys and one specific key are tested; the Boolean values are not read. Example: a map
     * with a single entry, such as the one-permission background location request, always
     * continues. A map with two entries and no cloud messaging receive key jumps to fail after
     * logging every key.
     */
    ValueCallback<Map<String, Boolean>> onRequestKWPermissionResult = map -> {
        if (map.keySet().size() > 1 && !map.containsKey("com.google.android.c2dm.permission.RECEIVE")) {
            for (String k : map.keySet()) {
                Utils.LogErr("Permission failed: " + k);
            }

            next(FAIL);
        } else {
            showBusyIndicator();
            next();
        }
    };

    private final Task drawOverlays = new Task() {
        @Override
        public String getTaskId() {
            return "drawOverlays";
        }

        @Override
        public void run() {
            // Applies only on API 23+, where overlay access is a separate setting. Declining the
            // dialog fails the whole chain, while returning from settings is judged by
            // Settings.canDrawOverlays in the launcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(PermissionsActivity.this)) {
                    hideBusyIndicator();

                    AlertDialog.Builder builder = new AlertDialog.Builder(PermissionsActivity.this);

                    builder.setTitle(AppResources.string.enable_system_overlay);
                    builder.setMessage(AppResources.string.enable_system_overlay_message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(AppResources.string.settings, (di, i) -> requestEnableOverlay.launch());
                    builder.setNegativeButton(android.R.string.cancel, (di, i) -> next(FAIL));

                    builder.show();
                    return;
                }
            }

            next();
        }
    };

    private final Task externalStorageAccess = new Task() {
        @Override
        public String getTaskId() {
            return "externalStorageAccess";
        }

        @Override
        public void run() {
            // Applies only on API 30+, where all-files access is granted from a settings screen.
            // Granted access moves on without a dialog, and cancel fails the chain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (StorageAccessUtils.hasAllFilesAccess()) {
                    next();
                } else {
                    hideBusyIndicator();

                    new androidx.appcompat.app.AlertDialog.Builder(PermissionsActivity.this)
                            .setCancelable(false)
                            .setTitle(AppResources.string.external_storage_access_title)
                            .setMessage(AppResources.string.external_storage_access_summary)
                            .setPositiveButton(AppResources.string.settings, (di, i) -> requestExternalStorageAccess.launch())
                            .setNegativeButton(android.R.string.cancel, (di, i) -> {
                                next(FAIL);
                            })
                            .setCancelable(false)
                            .show();
                }
            } else {
                next();
            }
        }
    };

    private final Task alarmsAndReminders = new Task() {
        @Override
        public String getTaskId() {
            return "alarmsAndReminders";
        }

        @Override
        public void run() {
            // Applies only on API 31+, the level at which the exact-alarm settings screen is used.
            // If exact alarms can already be scheduled, the task moves on without a dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms()) {
                    next();
                } else {
                    hideBusyIndicator();

                    new androidx.appcompat.app.AlertDialog.Builder(PermissionsActivity.this)
                            .setCancelable(false)
                            .setTitle(AppResources.string.ct_dialog_request_exact_alarm_title)
                            .setMessage(AppResources.string.ct_dialog_request_exact_alarm_summary)
                            .setPositiveButton(AppResources.string.settings, (di, i) -> requestAlarmsAndRemindersAccess.launch())
                            .setNegativeButton(android.R.string.cancel, (di, i) -> {
                                next(FAIL);
                            })
                            .setCancelable(false)
                            .show();
                }
            } else {
                next();
            }
        }
    };

    // Shows the package visibility notice once; the shown state is kept in the default shared preferences.
    private final Task queryAllPackageProminentMessage = new Task() {
        @Override
        public String getTaskId() {
            return "queryAllPackageProminentMessage";
        }

        @Override
        public void run() {
            SharedPreferencesProvider.MultiprocessSharedPreferences sp = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            // A stored true skips the notice entirely. The flag is written only after OK is
            // pressed, and the dialog cannot be dismissed any other way.
            if (sp.getBoolean(QUERY_ALL_PERMISSION_DIALOG_SHOWN, false)) {
                next();
                return;
            }

            hideBusyIndicator();

            AlertDialog.Builder builder = new AlertDialog.Builder(PermissionsActivity.this);
            builder.setTitle(AppResources.string.query_all_pkg_dialog_title);
            builder.setMessage(AppResources.string.query_all_pkg_dialog_summary);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, (di, i) -> {
                next();
                sp.edit().putBoolean(QUERY_ALL_PERMISSION_DIALOG_SHOWN, true).commit();
            });
            builder.show();
        }
    };
    private final Task succeed = new Task() {
        @Override
        public String getTaskId() {
            return "succeed";
        }

        @Override
        public void run() {
            // Opens ConfigMain only when EXTRA_LAUNCH equals ACTION_LAUNCH_CONFIGMAIN. Example: an
            // extra of 2 goes to ConfigMain, while a missing extra, 1, or any other number goes to
            // BrowserMain. The activity then finishes.
            hideBusyIndicator();

            Intent nextIntent;
            int launch = getIntent().getIntExtra(EXTRA_LAUNCH, ACTION_LAUNCH_BROWSERMAIN);
            if (launch != ACTION_LAUNCH_CONFIGMAIN) {
                nextIntent = new Intent(PermissionsActivity.this, BrowserMain.class);
            } else {
                nextIntent = new Intent(PermissionsActivity.this, ConfigMain.class);
            }

            startActivity(nextIntent);

            finish();
        }
    };
    private final Task fail = new Task() {
        @Override
        public String getTaskId() {
            return "fail";
        }

        @Override
        public void run() {
            hideBusyIndicator();

            // Records the check time in epoch milliseconds and closes the activity only after OK
            // on the non-cancelable dialog, so the activity stays open until the user confirms.
            showMissingPermissionsDialog((di, i) -> {
                deviceSettings.setLastPermissionCheckTime(new Date().getTime());
                finish();
            });
        }
    };
    ElevatedPermissionCheck locationPermissionsCheck;
    private DeviceSettings deviceSettings;

    /**
     * Returns false before API 23, where permissions are granted at install. Otherwise it returns
     * true if any runtime permission is missing, overlay access is off, all-files access is
     * missing on API 30+, or a background location update is needed.
     */
    public static boolean needsPermissions(Activity activity, boolean[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        return needsKWPermissions(activity) || !Settings.canDrawOverlays(activity) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !StorageAccessUtils.hasAllFilesAccess()) || needsLocationUpdate(activity, permissions);
    }

    /**
     * True only for a two-entry array with both flags set, on API 29+, and with background
     * location currently denied. Any other array length returns false without reading the entries.
     */
    private static boolean needsLocationUpdate(Activity activity, boolean[] permissions) {
        return permissions.length == 2 && permissions[0] && permissions[1] && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_DENIED;
    }

    /**
     * True when at least one ungranted permission remains after fine location is removed. A null
     * list, from a missing package or no requested permissions, returns false.
     */
    private static boolean needsKWPermissions(Activity activity) {
        String[] permissions = getPermissionsList(activity.getPackageManager(), activity.getPackageName());
        String[] filteredPermissions = filterPermissions(permissions);

        return filteredPermissions != null && filteredPermissions.length > 0;
    }

    /**
     * Drops one occurrence of fine location from a copy of the array. A null input is returned
     * unchanged as null.
     */
    private static String[] filterPermissions(String[] permissions) {
        if (permissions != null) {
            ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));

            permissionList.remove(FINE_LOCATION);

            permissions = permissionList.toArray(new String[0]);
        }

        return permissions;
    }

    /**
     * Returns the requested permissions that are not yet granted, minus a long exclusion list. The
     * excluded ones are either granted elsewhere (settings screens, elevated grants, other tasks)
     * or are not meant for the normal runtime request. Returns null if the package is not found or
     * requests no permissions, and an empty array when everything is granted.
     */
    public static String[] getPermissionsList(PackageManager pm, String packageName) {
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            if (pi.requestedPermissions == null) {
                Utils.LogErr("Requested permissions are null.");
                return null;
            }

            List<String> permissions = new LinkedList<>();

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                if (pm.checkPermission(pi.requestedPermissions[i], packageName) != PackageManager.PERMISSION_GRANTED) {
                    // Runs before the exclusion list, so on API levels above 33 these two
                    // foreground service permissions are included even though the list below names
                    // them. On lower levels they fall through and are excluded.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                            // Android 14 foreground service permissions
                            (pi.requestedPermissions[i].equals("android.permission.FOREGROUND_SERVICE_SYSTEM_EXEMPTED") ||
                            pi.requestedPermissions[i].equals("android.permission.FOREGROUND_SERVICE_SPECIAL_USE"))) {
                        permissions.add(pi.requestedPermissions[i]);
                        continue;
                    }

                    // permissions excluded from the normal permission request
                    if (!pi.requestedPermissions[i].equals(android.Manifest.permission.PACKAGE_USAGE_STATS) &&
                            !pi.requestedPermissions[i].equals(android.Manifest.permission.READ_LOGS) &&
                            !pi.requestedPermissions[i].equals("android.permission.ACCESS_SUPERUSER") &&
                            !pi.requestedPermissions[i].equals(android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE) &&
                            !pi.requestedPermissions[i].equals("android.permission.CAPTURE_VIDEO_OUTPUT") &&
                            !pi.requestedPermissions[i].equals("android.permission.CAPTURE_SECURE_VIDEO_OUTPUT") &&
                            !pi.requestedPermissions[i].equals(android.Manifest.permission.CAPTURE_AUDIO_OUTPUT) &&
                            !pi.requestedPermissions[i].equals(android.Manifest.permission.WRITE_SETTINGS) &&
                            !pi.requestedPermissions[i].equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW) &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.SAMSUNG_ACCESS") &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.devices.DEVICE_ACCESS") &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.devices.WALLPAPER_ACCESS") &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.app.SECURE.PERMISSION") &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.app.BIND_DEVICE_OWNER") &&
                            !pi.requestedPermissions[i].equals("com.cyroria.kioware.client.mobile.app.permission.MAPS_RECEIVE") &&
                            !pi.requestedPermissions[i].startsWith("com.mediatek") &&
                            !pi.requestedPermissions[i].equals("com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE") &&
                            !pi.requestedPermissions[i].equals("com.google.android.c2dm.permission.RECEIVE") &&
                            !pi.requestedPermissions[i].equals("android.permission.FOREGROUND_SERVICE") &&
                            !pi.requestedPermissions[i].equals("android.permission.WRITE_SECURE_SETTINGS") &&
                            !pi.requestedPermissions[i].equals("android.permission.INSTALL_PACKAGES") &&
                            !pi.requestedPermissions[i].equals("android.permission.GRANT_RUNTIME_PERMISSIONS") &&
                            !pi.requestedPermissions[i].equals("android.permission.REVOKE_RUNTIME_PERMISSIONS") &&
                            !pi.requestedPermissions[i].equals("android.permission.MANAGE_DEVICE_ADMINS") &&
                            !pi.requestedPermissions[i].equals("android.permission.SET_PREFERRED_APPLICATIONS") &&
                            !pi.requestedPermissions[i].equals("android.permission.HIDE_NAV_BAR") &&
                            !pi.requestedPermissions[i].equals("android.permission.HIDE_STATUS_BAR") &&
                            !pi.requestedPermissions[i].equals("android.permission.RESTART_APP") &&
                            !pi.requestedPermissions[i].equals("android.permission.SET_BUTTON_MASK") &&
                            !pi.requestedPermissions[i].equals("android.permission.REAL_GET_TASKS") &&
                            !pi.requestedPermissions[i].equals("android.permission.REBOOT") &&
                            !pi.requestedPermissions[i].equals("android.permission.RECOVERY") &&
                            !pi.requestedPermissions[i].equals("android.permission.ACCESS_CACHE_FILESYSTEM") &&
                            !pi.requestedPermissions[i].equals("android.permission.REQUEST_PASSWORD_COMPLEXITY") &&
                            !pi.requestedPermissions[i].equals("android.permission.ACCESS_BACKGROUND_LOCATION") &&
                            !pi.requestedPermissions[i].equals("android.permission.MANAGE_EXTERNAL_STORAGE") &&
                            !pi.requestedPermissions[i].equals("android.permission.QUERY_ALL_PACKAGES") &&
                            !pi.requestedPermissions[i].equals("com.google.android.gms.permission.AD_ID") &&
                            !pi.requestedPermissions[i].equals("android.permission.POST_NOTIFICATIONS") &&
                            !pi.requestedPermissions[i].equals("android.permission.CAMERA") &&
                            !pi.requestedPermissions[i].equals("android.permission.RECORD_AUDIO") &&
                            !pi.requestedPermissions[i].equals("android.permission.SCHEDULE_EXACT_ALARM") &&
                            !pi.requestedPermissions[i].equals("android.permission.USE_SIP") &&
                            !pi.requestedPermissions[i].equals("android.permission.BLUETOOTH_CONNECT") &&
                            !pi.requestedPermissions[i].equals("android.permission.BLUETOOTH_SCAN") &&
                            !pi.requestedPermissions[i].equals("android.permission.FOREGROUND_SERVICE_SYSTEM_EXEMPTED") &&
                            !pi.requestedPermissions[i].equals("android.permission.FOREGROUND_SERVICE_SPECIAL_USE")
                    ) {
                        permissions.add(pi.requestedPermissions[i]);
                    }
                }
            }

            Utils.LogInfo("Normal Permissions to request: " + Utils.getNewGson(true).toJson(permissions));

            String[] perms = new String[permissions.size()];

            permissions.toArray(perms);

            return perms;
        } catch (PackageManager.NameNotFoundException e) {
            Utils.LogErr("Failed to find package.", e);

            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before API 23 permissions are granted at install. Jumping to succeed opens the next
        // screen with only the succeed task in the list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tasks.get().add(succeed);
            next(SUCCEED);

            return;
        }

        deviceSettings = DeviceSettings.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerPermissionRequest();
        }

        showBusyIndicator();

        // Read before the task list is built. The locationUpdate task null-checks it because the
        // extra may be absent.
        this.locationPrefs = getIntent().getBooleanArrayExtra(LOCATION_VALUES);
        tasks.get().add(knoxAdmin);
        tasks.get().add(init);
        tasks.get().add(requestSuper);
        tasks.get().add(requestNormal);
        tasks.get().add(drawOverlays);
        tasks.get().add(externalStorageAccess);
        tasks.get().add(alarmsAndReminders);

        tasks.get().add(new Task() {
            @Override
            public String getTaskId() {
                return "locationUpdate";
            }

            @Override
            public void run() {
                // Asks for background location only when the caller passed two true flags and it
                // is not yet granted. Update sends the request through locationPermissionsCheck,
                // whose single-entry result always continues in onRequestKWPermissionResult.
                if (locationPrefs != null && locationPrefs.length == 2 && locationPrefs[0] &&
                        locationPrefs[1] && ContextCompat.checkSelfPermission(PermissionsActivity.this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PermissionsActivity.this);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(AppResources.string.enable_location_service_title);
                    builder.setMessage(AppResources.string.enable_location_service_summary);
                    builder.setCancelable(false);
                    builder.setPositiveButton(AppResources.string.update, (di, i) -> locationPermissionsCheck.requestMultiplePermissions());
                    builder.setNegativeButton(android.R.string.cancel, (di, i) -> {
                        next(FAIL);
                    });

                    builder.show();
                } else {
                    next();
                }
            }
        });

        // The package visibility notice joins the chain only when ConfigMain.showKWOSTab is set;
        // otherwise the chain goes from locationUpdate straight to succeed.
        if (ConfigMain.showKWOSTab)
            tasks.get().add(queryAllPackageProminentMessage);

        // succeed and fail are kept last. Normal advancing reaches succeed, which finishes the
        // activity, so fail runs only when jumped to by id.
        tasks.get().add(succeed);
        tasks.get().add(fail);
        next();
    }

    /**
     * Builds every request helper up front, including launchers for settings screens whose tasks
     * may never prompt. Each launcher except the device admin one carries a status check, so
     * returning from settings reports the real grant state to manageCheckResult.
     */
    private void registerPermissionRequest() {
        locationPermissionsCheck = new ElevatedPermissionCheck(this, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, this.onRequestKWPermissionResult);

        this.requestNormalPermissions = new ElevatedPermissionCheck(this, getPermissionsList(getPackageManager(), getPackageName()), this.onRequestKWPermissionResult);

        Uri selfPackageUri = Uri.fromParts("package", getPackageName(), null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.requestExternalStorageAccess = new PermissionLauncherActivity(this,
                    new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, selfPackageUri),
                    StorageAccessUtils::hasAllFilesAccess,
                    this.manageCheckResult);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // We are either running android 12 or higher
            this.requestAlarmsAndRemindersAccess = new PermissionLauncherActivity(this,
                    new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, selfPackageUri),
                    com.cyroria.kioware.client.mobile.app.support.Utils::canScheduleExactAlarms,
                    this.manageCheckResult);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestEnableOverlay = new PermissionLauncherActivity(this,
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, selfPackageUri),
                    () -> Settings.canDrawOverlays(this),
                    this.manageCheckResult);
        }

        Intent deviceAdminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        deviceAdminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(PackageIds.sdsAppId, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.DeviceAdminRcvr"));

        requestKnoxAdmin = new PermissionLauncherActivity(this, deviceAdminIntent, null, this.manageCheckResult);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the spinner so its window does not outlive the activity. It also stops the
        // proxy service that the init task may have started.
        hideBusyIndicator();
        SystemProxyUtils.DEFAULT.stopService();

        super.onDestroy();
    }

    /**
     * Reuses the existing dialog when present and calls show only if it is not already visible, so
     * repeated calls do not stack spinners.
     */
    private void showBusyIndicator() {
        if (busyIndicator == null) {
            busyIndicator = new ProgressDialog(this);

            busyIndicator.setCancelable(false);

            busyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        busyIndicator.setMessage(getString(AppResources.string.provision_pleasewait));

        if (!busyIndicator.isShowing()) {
            busyIndicator.show();
        }
    }

    /**
     * Clears the reference after dismissing, so the next showBusyIndicator builds a fresh dialog.
     */
    private void hideBusyIndicator() {
        if (busyIndicator != null) {
            busyIndicator.dismiss();

            busyIndicator = null;
        }
    }

    private void showMissingPermissionsDialog(DialogInterface.OnClickListener finishing) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(AppResources.string.missing_permissions);
        builder.setMessage(AppResources.string.missing_permissions_message);

        builder.setPositiveButton(android.R.string.ok, finishing);
        builder.show();
    }

    private void next() {
        // Moves one step forward. Once the index passes the last task nothing is posted, which
        // ends the chain.
        if (taskIndex.incrementAndGet() == tasks.get().size()) return; // we are done.

        MainThreadMarshaller.post(tasks.get().get(taskIndex.get()));
    }

    /**
     * Jumps to the first task whose id matches and continues from its position. An id that matches
     * no task falls back to next(), which advances by one from the current index.
     */
    private void next(String taskIdentifier) {
        for (int i = 0; i < tasks.get().size(); i++) {
            Task t = tasks.get().get(i);

            if (t.getTaskId().equals(taskIdentifier)) {
                taskIndex.set(i);
                MainThreadMarshaller.post(t);
                return;
            }
        }

        next();
    }

    /**
     * Requires all three: Knox support reported by KnoxUtils, an enterprise API level of at least
     * 19, and an installed support package with a versionCode of at least 1175. A missing package
     * returns false.
     */
    private static boolean hasKnox(Context c) {
        PackageManager pm = c.getPackageManager();

        if (!KnoxUtils.isKnoxSupported()) {
            return false;
        }

        if (EnterpriseDeviceManager.getAPILevel() < 19) {
            return false;
        }

        boolean hasKnox;

        try {
            hasKnox = pm.getPackageInfo(PackageIds.sdsAppId, 0).versionCode >= 1175;
        } catch (PackageManager.NameNotFoundException e) {
            hasKnox = false;
        }

        return hasKnox;
    }

    /**
     * The id lets next(String) find a task by name. run() must end in next(), next(String), or a
     * dialog whose buttons lead to one of them, or the chain stops.
     */
    public interface Task extends Runnable {
        String getTaskId();
    }

    // Launches a settings screen for a permission and reports the result through a callback.
    public static class PermissionLauncherActivity {
        private final AppCompatActivity activity;
        ActivityResultLauncher launcher;
        Intent intent;

        public int getPreferenceCode() {
            return preferenceCode;
        }

        public void setPreferenceCode(int preferenceCode) {
            this.preferenceCode = preferenceCode;
        }

        private int preferenceCode = -1;

        CheckStatus status;

        /**
         * The result lambda reads this.status when the screen returns, which happens after the
         * constructor has set it. A null status makes every return count as success.
         */
        public PermissionLauncherActivity(AppCompatActivity activity, Intent intent, CheckStatus status, ValueCallback<Boolean> cb) {
            this.activity = activity;
            launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                cb.onReceiveValue(this.status == null || this.status.checkPermissionStatus());
            });
            this.intent = intent;
            this.status = status;
        }

        /**
         * While the settings screen is open, polls the status every 250 ms. As soon as the status
         * passes, it relaunches the calling activity's own intent with CLEAR_TOP and SINGLE_TOP,
         * so the existing instance is brought back instead of a new one being created. Without a
         * status, no polling takes place.
         */
        public void launch() {
            launcher.launch(intent);

            if (status != null) {
                // poll until the permission is granted, then bring the calling activity back
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (status.checkPermissionStatus()) {
                            // Restart the call activity.
                            Intent intent = new Intent(activity.getIntent());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } else {
                            handler.postDelayed(this, 250);
                        }
                    }
                }, 250);
            }
        }

        /**
         * Created with the calling thread's looper when the launcher is constructed, so the
         * polling runnable runs on that same thread.
         */
        Handler handler = new Handler();

        public interface CheckStatus {
            boolean checkPermissionStatus();
        }
    }
}
