/*
 * Runs a one-shot device setup wizard that is driven by a provision file found on removable or
 * primary storage. The constructor builds an ordered list of ProvisionTask steps. onCreate starts
 * a background looper thread and reports a first Succeeded, and from then on onTaskFinished
 * records each step's result and posts the next step to the background handler until the list runs
 * out or a Fatal or Cancel result arrives. A step either returns a final result at once, or
 * returns PendingResult and later calls onTaskFinished itself from a dialog, broadcast receiver,
 * shell callback or activity result. doFinished then stops the thread, saves settings and opens
 * the return activity.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.support.KWAccessibilityService;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientExecutableFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.HeartbeatTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TASK;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.stericson.RootShell.execution.Command;
import com.stericson.RootShell.execution.Shell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.w3c.dom.Element;

/**
 * Acts as the TaskManager for every ProvisionTask: it supplies the background handler that steps
 * run on, the main handler used for dialogs, and onTaskFinished, which every step outcome funnels
 * into.
 */
public class KWProvisionalActivity extends AppCompatActivity implements ProvisionTask.TaskManager {
    /**
     * Read as an int in onCreate. Only ACTION_LAUNCH_CONFIGMAIN sends the user to ConfigMain when
     * provisioning ends. Any other value, including the -1 that a missing extra yields, selects
     * BrowserMain.
     */
    public static final String EXTRA_LAUNCH                  = "launch";
    /**
     * Boolean extra put on the return intent by doFinished. It carries loadSettings, which
     * doFinished overwrites with the negation of kwcSettings.saveToFile() just before launching.
     */
    public static final String PROVISION_SETTINGS_UPDATED    = "PROVISION_SETTINGS_UPDATED";
    public static final String PROVISION_DRIVE_DATA          = "provisiondrivedata";
    public static final int ACTION_LAUNCH_BROWSERMAIN = 1;
    public static final int ACTION_LAUNCH_CONFIGMAIN = 2;
    /**
     * Tag stored on writeSettingsPermissionRequest before it launches. The single shared grant
     * callback in onCreate switches on it to decide whether to apply the brightness or the
     * timeout. Any other code simply fails the current step.
     */
    private static final int SCREEN_BRIGHTNESS_PREFERENCE_CODE = 1024;
    private static final int SCREEN_TIMEOUT_PREFERENCE_CODE    = 2048;
    /**
     * Each key array holds an intent action at index 0, which also becomes the key in
     * activityCallbacks, and an optional task name at index 1. A non-null value is a completion
     * check. A null value means registerActivityResults attaches a fixed result callback instead.
     * The map is only ever iterated, because array keys hash by identity and could not be looked
     * up.
     */
    private static final HashMap<String[], ResultCallbackHelper> registeredIntents;

    static {
        registeredIntents = new HashMap<>();
        // The launcher settings screen counts as done once Utils.isDefaultLauncher reports true.
        // The accessibility and usage-access entries below use their own checks in the same way.
        registeredIntents.put(new String[]{Settings.ACTION_HOME_SETTINGS,"Default Launcher"}, Utils::isDefaultLauncher);
        registeredIntents.put(new String[]{Settings.ACTION_ACCESSIBILITY_SETTINGS,"Accessibility"}, Utils::isAccessibilityServiceEnabled);
        registeredIntents.put(new String[]{Settings.ACTION_USAGE_ACCESS_SETTINGS,"Usage Data Access"}, Utils::isUsageStatsAccessEnabled);
        // Null here, so registerActivityResults attaches devicePolicyManagement and the system
        // result code is routed to onDevicePolicyResult.
        registeredIntents.put(new String[]{DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,"Request Device Admin"}, null);
        // A tag rather than a real intent action, and it has no task name. doSettings replaces
        // this helper's intent at runtime with the parcelable "drive" extra from a broadcast
        // before launching it.
        registeredIntents.put(new String[]{"[GOOGLE_DRIVE]"},null);
    }

    /**
     * Created with the no-argument Handler constructor during construction, so it is bound to the
     * thread that builds the activity. Dialogs, polling loops and doFinished are posted through
     * it.
     */
    public final Handler MainThreadMarshaller = new Handler();
    /**
     * Every ProvisionTask and the wait-for-internet poll run on this thread's looper. It is
     * started in onCreate and quit in doFinished.
     */
    public final LooperThread mBackgroundThread = new LooperThread();
    /**
     * Ordered pipeline, indexed by config.currentProvisionStep. The last element is always the
     * results dialog, because addAfterStep never inserts after it. Script steps are spliced in
     * while initProvisioning runs, before any later index is reached.
     */
    private final List<ProvisionTask> provisionSteps;
    /**
     * Set once the user declines write-settings access. After that, both the timeout step and the
     * brightness step skip instead of asking again.
     */
    private final AtomicBoolean writeSettingsDenied = new AtomicBoolean();
    /**
     * Launch helpers keyed by the action string from registeredIntents. Steps look them up with
     * get(action) and call launch(); the [GOOGLE_DRIVE] helper also has its intent swapped out
     * before use.
     */
    private final HashMap<String, ActivityResultCallbackHelper> activityCallbacks = new HashMap<>();
    PermissionsActivity.PermissionLauncherActivity writeSettingsPermissionRequest;
    private KWCLocalSettings kwcLocalSettings;
    private KWCSettings kwcSettings;
    private DeviceSettings deviceSettings;
    private Intent returnIntent;
    private ProgressDialog mBusyIndicator;
    /**
     * Holds the step index, the continue-on-failure switch, the loaded provision settings and the
     * parsed Wi-Fi entries. Its monitor serialises onTaskFinished, which can be called from the
     * main thread, the background thread and shell callbacks.
     */
    private ProvisionConfig config = new ProvisionConfig();
    /**
     * Supplied through the callback that kwcSettings.LoadSettings hands back in the drive path of
     * doSettings. onDriveSignInResult feeds it the sign-in outcome, so it must be set before that
     * result arrives.
     */
    private ValueCallback<Boolean> onDriveConnect = null;
    /**
     * Holds whether the settings import succeeded, then is reused by doFinished for the negated
     * save result that goes on the return intent.
     */
    private boolean loadSettings = false;
    /**
     * Opened lazily by the first provisionLog call and closed in doFinished. Every write is
     * flushed at once.
     */
    private BufferedWriter logFileBufferedWriter;
    /**
     * Set by a script step with waitForResume after it exits with code 0. The step stays pending
     * until onResume consumes the flag and reports Succeeded.
     */
    private AtomicBoolean waiting = new AtomicBoolean(false);
    /**
     * Set only after every build property was written. doFinished requests a reboot when it is
     * true.
     */
    private AtomicBoolean needsReboot = new AtomicBoolean(false);
    /**
     * Created only for a settings location tagged [MANAGED_CONFIG]. doFinished shuts it down if it
     * was started.
     */
    private ServerCommunication serverCommunication;

    ActivityResultCallback<ActivityResult> driveSignIn = this::onDriveSignInResult;

    ActivityResultCallback<ActivityResult> devicePolicyManagement = this::onDevicePolicyResult;

    /**
     * Builds the fixed step order once per instance. The task names matter: addAfterStep matches
     * script "runafter" targets against them, and the "doScript" prefix is reserved for inserted
     * scripts that logScripts and startProvisioning detect. Each Callable just forwards to a
     * private method, which returns a final TaskResult or PendingResult.
     */
    public KWProvisionalActivity() {
        // Any uncaught exception on threads covered by this handler is sent to analytics along
        // with this activity.
        Utils.SetDefaultUncaughtExceptionHandler(getClass(), new ValueCallback<Throwable>() {
            @Override
            public void onReceiveValue(Throwable value) {
                Utils.Analytics.sendException(KWProvisionalActivity.this, value);
            }
        });
        // A daemon thread cannot keep the process alive if doFinished never manages to quit its
        // looper.
        mBackgroundThread.setDaemon(true);

        provisionSteps = new ArrayList<>();
        // Must stay first. It loads the provision file, parses Wi-Fi entries and inserts script
        // steps, and every later step reads the settings it fills in.
        provisionSteps.add(new ProvisionTask("initProvisioning", AppResources.string.init_provisioning, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return initProvisioning();
                    }
                }));
        // Only logs the planned work. It returns Cancel when nothing would run, which ends the run
        // through doFinished before any device change.
        provisionSteps.add(new ProvisionTask("startProvisioning", AppResources.string.start_provisioning, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return startProvisioning();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doEnableWifi", AppResources.string.enable_wifi, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doEnableWifi();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doClearWifi", AppResources.string.clear_wifi_list_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doClearWifi();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doWifi", AppResources.string.save_wifi_ap, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doWifi();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doWaitForInternet", AppResources.string.network_seconds_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doWaitForInternet();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doEULA", AppResources.string.eula_agree_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doEULA();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doAccessibilityService", AppResources.string.enable_accessibility_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doAccessibilityService();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doUsageDataAccess", AppResources.string.enable_usage_data, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doUsageDataAccess();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doAdmin", AppResources.string.notused_deviceadmin_placeholder_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doAdmin();
                    }
                }));
        // Passing null makes doSetWifiState read the desired on or off state from the settings.
        // doEnableWifi, by contrast, passes true.
        provisionSteps.add(new ProvisionTask("doSetWifiState", AppResources.string.set_wifi_state, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetWifiState(null);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetBluetoothState", AppResources.string.set_bluetooth_state, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetBluetoothState();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetScreenTimeout", AppResources.string.screen_timeout_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetScreenTimeoutTask();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetScreenBrightness", AppResources.string.screen_brightness_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetScreenBrightnessTask();
                    }
                }));
        // The volume steps share doSetVolume and differ only by stream constant. Each one is
        // skipped when its configured level is -1.
        provisionSteps.add(new ProvisionTask("doSetAlarmVolume", AppResources.string.alarm_volume_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_ALARM);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetDTMFVolume", AppResources.string.dtmf_volume, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_DTMF);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetMusicVolume", AppResources.string.music_volume_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_MUSIC);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetNotificationVolume", AppResources.string.notification_volume, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_NOTIFICATION);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetRingVolume", AppResources.string.ring_volume_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_RING);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetSystemVolume", AppResources.string.system_volume_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_SYSTEM);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetVoiceCallVolume", AppResources.string.voice_volume_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetVolume(AudioManager.STREAM_VOICE_CALL);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doLauncher", AppResources.string.default_launcher_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doLauncher();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doRootTest", AppResources.string.ct_root_test_result, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doRootTest();
                    }
                }));
        // The three naming steps run before doXML, so getServerConnectionSettings already sees the
        // site, kiosk and unit names if a managed-config download follows.
        provisionSteps.add(new ProvisionTask("doSetSiteName", AppResources.string.sitename_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doServerConfig(ServerConfigSetting.SITENAME);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetKioskName", AppResources.string.kioskname_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doServerConfig(ServerConfigSetting.KIOSKNAME);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetUnitName", AppResources.string.unitname_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doServerConfig(ServerConfigSetting.UNITNAME);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetIgnoreSslErrors", AppResources.string.kiowareserverignoressl_title, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doServerConfig(ServerConfigSetting.IGNORE_SSL_ERRORS);
                    }
                }));
        provisionSteps.add(new ProvisionTask("doSetBuildProps", AppResources.string.set_build_props, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSetBuildProps();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doXML", AppResources.string.ct_menu_import_settings, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doSettings();
                    }
                }));
        provisionSteps.add(new ProvisionTask("doLicense", AppResources.string.ct_license_getelectronic, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doLicense();
                    }
                }));
        // A display resource of -1 marks this step as having no title. It must remain last:
        // addAfterStep, and the summary loop in doResultsDialog, both stop one element short of
        // the end so that this step is excluded.
        provisionSteps.add(new ProvisionTask("doResultsDialog", -1, this,
                new Callable<ProvisionTask.TaskResult>() {
                    @Override
                    public ProvisionTask.TaskResult call() {
                        return doResultsDialog();
                    }
                }));

        // -1 means no step is running, so the first onTaskFinished records nothing and advances to
        // index 0.
        config.currentProvisionStep = -1;
    }

    /**
     * True only when the checked flag is unset and getProvisionFile resolved to a regular file.
     * The isFile test matters because getProvisionFile returns the bare folder when neither
     * provision file name is present.
     */
    public static boolean canProvision() {
        boolean hasChecked = KioWareClientMobileApp.getProvisionCheckedFlag();
        File file = getProvisionFile();

        boolean fileExists = file.exists();

        return !hasChecked && fileExists && file.isFile();
    }

    /**
     * Scans the entries under /storage and skips emulated, enc_emulated, self and sdcard0, so only
     * other mounts such as removable cards are probed. It returns the first KioWare_Provision
     * folder whose probed file exists. Otherwise it falls back to the folder on primary storage,
     * whether or not that folder exists.
     */
    public static File getProvisionDirectory() {
        String[] storageDirs = new File("/storage").list();

        if (storageDirs != null) {

            for (String dir : storageDirs) {
                switch (dir) {
                    case "emulated":
                        continue;
                    case "enc_emulated":
                        continue;
                    case "self":
                        continue;
                    case "sdcard0":
                        continue;
                }

                File result = new File("/storage/" + dir + "/KioWare_Provision");
                File fileToCheck;

                // The probe name depends on Utils.isXmlFile applied to the folder itself: a true
                // result checks the json name, a false one the xml name. Only one name is tested
                // per mount.
                if (Utils.isXmlFile(result)) {
                    fileToCheck = new File(result, "/kioware_provision.json");
                } else {
                    fileToCheck = new File(result, "/kioware_provision.xml");
                }
                if (fileToCheck.exists() && fileToCheck.isFile()) {
                    return result;
                }
            }
        }

        return new File(Utils.getPrimaryStorageDir(), "/KioWare_Provision");
    }

    /**
     * Returns the first of the two recognised names met in directory-listing order, so with both
     * present the winner depends on the listing. With neither name, or an unreadable folder, it
     * returns the folder itself, which callers reject through isFile.
     */
    public static File getProvisionFile() {
        File provisionDirectory = getProvisionDirectory();
        String[] provisionDirectoryListing = provisionDirectory.list();

        if (provisionDirectoryListing != null) {
            for (String filename : provisionDirectoryListing) {
                if (filename.equals("kioware_provision.json")) {
                    return new File(provisionDirectory, "/kioware_provision.json");
                }
                if (filename.equals("kioware_provision.xml")) {
                    return new File(provisionDirectory, "/kioware_provision.xml");
                }
            }
        }
        return provisionDirectory;
    }

    /**
     * Logs always go to primary storage, even when the provision file came from a removable mount.
     */
    public static File getProvisionLogDirectory() {
        return new File(Utils.getPrimaryStorageDir(), "/KioWare_Provision/Logs");
    }

    @Override
    public Handler getBackgroundThreadHandler() {
        return mBackgroundThread.getHandler();
    }

    @Override
    public Handler getMainThreadHandler() {
        return MainThreadMarshaller;
    }

    /**
     * The single place that maps continueOnFailure to a result. Failed lets onTaskFinished move on
     * to the next step; Fatal makes it end the whole run through doFinished.
     */
    ProvisionTask.TaskResult getDefaultFailureResult() {
        return config.continueOnFailure ? ProvisionTask.TaskResult.Failed : ProvisionTask.TaskResult.Fatal;
    }

    /**
     * Sets up launchers, settings objects and the busy spinner, then either finishes at once or
     * kicks the pipeline by posting a Succeeded report to the background thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips all setup once this instance has already started stepping, so launchers and the
        // background thread are never set up twice.
        synchronized (config) {
            if (config.currentProvisionStep > -1) {
                return;
            }
        }

        // Registration happens during onCreate so that every launcher exists before any step calls
        // launch().
        registerActivityResults();
        // The check lambda counts access as granted only on API level M or later with
        // Settings.System.canWrite true. The result lambda records a denial and then applies or
        // fails the step named by the preference code.
        writeSettingsPermissionRequest = new PermissionsActivity.PermissionLauncherActivity(this,
                new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.fromParts("package", getPackageName(), null)),
                () -> (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)),
                hasAccess -> {
                    writeSettingsDenied.set(!hasAccess);

                    // On a grant, setScreenTimeout or setScreenBrightness reports the step result
                    // itself. On a denial, the step is marked plainly Failed rather than
                    // getDefaultFailureResult, so the run continues either way.
                    switch (writeSettingsPermissionRequest.getPreferenceCode()) {
                        case SCREEN_TIMEOUT_PREFERENCE_CODE:
                            if (hasAccess) {
                                setScreenTimeout();
                            } else {
                                provisionLog("Set Screen Timeout Failed: Permission to change system settings denied by user");
                                onTaskFinished(ProvisionTask.TaskResult.Failed);
                            }
                            break;
                        case SCREEN_BRIGHTNESS_PREFERENCE_CODE:
                            if (hasAccess) {
                                setScreenBrightness();
                            } else {
                                provisionLog("Set Screen Brightness Failed: Permission to change system settings denied by user");
                                onTaskFinished(ProvisionTask.TaskResult.Failed);
                            }
                            break;
                        default:
                            onTaskFinished(ProvisionTask.TaskResult.Failed);
                    }
                });

        // Must start before any post to getHandler(): the pipeline kick at the end of this method
        // and every step rely on its looper.
        mBackgroundThread.start();

        SettingsViewModelFactory factory = new SettingsViewModelFactory(this.getApplication());

        // Both local-settings lookups use the same owner and class, so ViewModelProvider returns
        // the same cached KWCLocalSettings. The provision data loaded into config.localSettings is
        // therefore also visible through kwcLocalSettings.
        kwcSettings = new ViewModelProvider(this, factory).get(KWCSettings.class);
        kwcLocalSettings = new ViewModelProvider(this, factory).get(KWCLocalSettings.class);
        config.localSettings = new ViewModelProvider(this, factory).get(KWCLocalSettings.class);
        (deviceSettings = DeviceSettings.getInstance()).loadFromFile();

        Intent intent = getIntent();
        // A null intent defaults to BrowserMain. A present intent without the extra yields -1,
        // which also selects BrowserMain below.
        int launch = (intent != null) ? intent.getIntExtra(EXTRA_LAUNCH, -1) : ACTION_LAUNCH_BROWSERMAIN;

        if (launch != ACTION_LAUNCH_CONFIGMAIN) {
            returnIntent = new Intent(this, BrowserMain.class);
        } else {
            returnIntent = new Intent(this, ConfigMain.class);
        }
        // Non-cancelable, so the user cannot dismiss the spinner while steps are running. Only
        // doFinished hides it.
        mBusyIndicator = new ProgressDialog(this);
        mBusyIndicator.setCancelable(false);
        mBusyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        showBusyIndicator(getString(AppResources.string.provision_pleasewait));

        // When device settings forbid provisioning, no step runs: doFinished saves settings and
        // goes straight to the return activity.
        if (!deviceSettings.canProvision()) {
            doFinished();
        } else {

            // These flags are set before any step runs, so they stay set even if a later step
            // fails or the run is cancelled.
            deviceSettings.setExitTutorialComplete(true);
            deviceSettings.setPrevKFWarn(true);
            deviceSettings.setGuidedSetupComplete(true);
            deviceSettings.setProvisionChecked(true);

            // With currentProvisionStep still -1, this Succeeded report records nothing and
            // advances to step 0 on the background thread.
            mBackgroundThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the system proxy service whenever this activity is destroyed, whether provisioning
        // finished or not.
        SystemProxyUtils.DEFAULT.stopService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Utils.Analytics.activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // getAndSet clears the flag in the same call, so a waitForResume script advances exactly
        // once, even if onResume runs repeatedly.
        if (waiting.getAndSet(false)) {
            onTaskFinished(ProvisionTask.TaskResult.Succeeded);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Utils.Analytics.activityStart(this);
    }

    /**
     * The state machine for the pipeline. Succeeded, Skipped and Failed advance to the next step;
     * Fatal and Cancel finish the run; PendingResult is recorded but leaves the index in place, so
     * the step must report again later. A null result is treated as PendingResult.
     */
    @Override
    public void onTaskFinished(ProvisionTask.TaskResult result) {
        synchronized (config) {
            if (result == null) {
                result = ProvisionTask.TaskResult.PendingResult;
            }

            if (config.currentProvisionStep != -1) {
                // The result is stored on the step before any decision, so the summary dialog sees
                // every outcome, pending ones included.
                provisionSteps.get(config.currentProvisionStep).setResult(result);
            }

            switch (result) {
                case Succeeded:
                case Skipped:
                case Failed:
                    break;
                case Fatal:
                case Cancel:
                    doFinished();
                    return;
                default:
                    return;
            }

            // Pre-increment advances before the bounds check. For example, with 30 steps, a report
            // from index 29, the results dialog, makes the index 30, which equals the size, so
            // doFinished runs.
            if (++config.currentProvisionStep < provisionSteps.size()) {
                // The ProvisionTask itself is the Runnable. It is posted rather than called, so
                // the next step never runs inside the caller's stack or thread.
                getBackgroundThreadHandler().post(provisionSteps.get(config.currentProvisionStep));
            } else {
                doFinished();
            }
        }
    }

    public void provisionLog(String message) {
        provisionLog(message, false);
    }

    /**
     * The file is created on the first call only, named from the local time with unpadded fields
     * in the order year_month_day-hour_minute_second. Each line is written and flushed, then
     * mirrored to the app log with a marker prefix as an error or as info. Any exception is only
     * logged, never thrown to the step.
     */
    public void provisionLog(String message, boolean error) {
        try {
            if (logFileBufferedWriter == null) {
                Date today = new Date();
                // Date.getYear counts from 1900, and the left-to-right + adds the two ints before
                // the string concatenation starts, giving the four-digit year.
                String str = 1900 + today.getYear() + "_"
                        + (today.getMonth() + 1) + "_" + today.getDate()
                        + "-" + today.getHours()
                        + "_" + today.getMinutes()
                        + "_" + today.getSeconds(),
                        path = "/kioware_provision_log_" + str + ".txt";

                File logFile = new File(getProvisionLogDirectory(), path);
                // The writer is opened only when no file of that name exists. An existing file is
                // left unopened, and the write below then throws into the catch.
                if (!logFile.exists()) {
                    logFile.getParentFile().mkdirs();

                    FileWriter outFile = new FileWriter(logFile);
                    logFileBufferedWriter = new BufferedWriter(outFile);
                }
            }

            logFileBufferedWriter.write(message + "\n");
            // Flushing every line keeps the log complete even if a later step reboots the device
            // or the process dies.
            logFileBufferedWriter.flush();

            // The marker prefix reaches only the app log. The file keeps the raw message.
            message = "****  " + message;

            if (error) {
                Utils.LogErr(message);
            } else {
                Utils.LogInfo(message);
            }
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    // Inserts the task after the named step, or before the final step when no step has that name.
    private void addAfterStep(ProvisionStep afterStep, ProvisionTask step) {
        // The scan stops at size-2, so an unmatched name leaves index there and inserts at size-1,
        // just before the results dialog. For example, with 30 steps and no match, index ends at
        // 28 and the script lands at 29. Each insertion goes directly after its target, so several
        // scripts with the same target run in reverse order of insertion.
        int index = -1;

        for (int i = 0; i < provisionSteps.size() - 1; ++i) {
            index = i;
            if (provisionSteps.get(i).getTaskName().equals(afterStep.name)) {
                break;
            }
        }

        provisionSteps.add(index + 1, step);
    }

    /**
     * Returns Cancel when no provision file exists, which ends the run. Otherwise it loads the
     * file into config.localSettings, parses Wi-Fi entries and inserts one step per script. The
     * finally block runs tryCleanupProvisionFile on every path, including failures.
     */
    private ProvisionTask.TaskResult initProvisioning() {
        File provisionFile = getProvisionFile();

        if (!(provisionFile.exists() && provisionFile.isFile())) {
            return ProvisionTask.TaskResult.Cancel;
        }

        provisionLog("------------------------------");
        provisionLog("Loading Provisioning Data");

        try {
            // A file that fails to load only marks this step Failed. The pipeline still moves on
            // to startProvisioning with whatever defaults the settings hold.
            if (!config.localSettings.loadFromProvisionFile(provisionFile)) {
                return ProvisionTask.TaskResult.Failed;
            }

            try {
                // Cleared first so that a second load never appends duplicate networks.
                config.wifiConfigs.clear();

                ArrayList<HashMap<String, String>> wifiAp;

                wifiAp = config.localSettings.getProvWifiAp();

                for (int i = 0; i < wifiAp.size(); ++i) {
                    HashMap<String, String> wifiApItem = wifiAp.get(i);

                    if (wifiApItem == null) {
                        continue;
                    }

                    ProvisionConfig.WifiConfig wifiConfig = new ProvisionConfig.WifiConfig();
                    wifiConfig.SSID = wifiApItem.get("ssid");

                    // Entries with a missing or empty "ssid" are dropped without an error.
                    if ((wifiConfig.SSID == null) || (wifiConfig.SSID.length() == 0)) {
                        continue;
                    }

                    // WifiConfiguration expects ASCII SSIDs and passphrases wrapped in double
                    // quotes. A plain name thus becomes the name inside quotes.
                    wifiConfig.SSID = String.format("\"%s\"", wifiConfig.SSID);

                    wifiConfig.PSK = wifiApItem.get("psk");

                    if ((wifiConfig.PSK != null) && (wifiConfig.PSK.length() > 0)) {
                        wifiConfig.PSK = String.format("\"%s\"", wifiConfig.PSK);
                    } else {
                        // WEP keys are read from wep1 up to wep4 and stop at the first missing or
                        // empty one. For example, wep1 and wep3 set with wep2 empty keeps only
                        // wep1. WEP keys are stored unquoted.
                        for (int j = 1; j <= 4; ++j) {
                            String wepKey = wifiApItem.get("wep" + String.valueOf(j));

                            if ((wepKey != null) && (wepKey.length() > 0)) {
                                wifiConfig.WEPKeys.add(wepKey);
                            } else {
                                break;
                            }
                        }
                    }

                    config.wifiConfigs.add(wifiConfig);
                }
            } catch (Throwable ex) {
                provisionLog("Loading of Wifi Information Failed: " + ex.getMessage());
                config.wifiConfigs.clear();
            }

            ArrayList<HashMap<String, String>> scripts = config.localSettings.getProvScripts();
            try {
                for (int i = 0; i < scripts.size(); ++i) {
                    HashMap<String, String> item = scripts.get(i);

                    if (item != null) {

                        // Substitution variables in the script URL are resolved against
                        // kwcSettings and kwcLocalSettings before the step is built.
                        String url = Utils.Substitution.substituteAll(item.get("url"), kwcSettings, kwcLocalSettings);
                        // "runafter" names the existing step that the script follows, as matched
                        // by addAfterStep.
                        ProvisionStep afterStep = ProvisionStep.fromString(item.get("runafter"));

                        boolean asRoot = false;

                        boolean containsKey = item.containsKey("root");

                        if (containsKey) {
                            asRoot = Boolean.parseBoolean(item.get("root"));
                        }

                        containsKey = item.containsKey("timeoutMs");
                        // Defaults to 30000 ms when "timeoutMs" is absent. A non-numeric value
                        // throws, which stops adding this and all later scripts.
                        long timeout = containsKey ? Long.parseLong(item.get("timeoutMs")) : 30000; /* 30 seconds default */

                        // Only the string "true", in any letter case, enables waiting for the
                        // activity to resume.
                        boolean waitForResume = item.containsKey("waitForResume") && Boolean.parseBoolean(item.get("waitForResume"));

                        // The index-based name keeps the "doScript" prefix that logScripts and
                        // startProvisioning rely on to recognise script steps.
                        String name = "doScript" + String.valueOf(i);

                        String autoScriptDesc = getString(AppResources.string.auto_action_script);

                        String scriptDescription = autoScriptDesc + " " + url;
                        // Final copies so the anonymous Callable can capture the values parsed for
                        // this item.
                        boolean finalWaitForResume = waitForResume;
                        boolean finalAsRoot = asRoot;
                        long finalTimeout = timeout;

                        Callable<ProvisionTask.TaskResult> runScriptCallable = new Callable<ProvisionTask.TaskResult>() {
                            @Override
                            public ProvisionTask.TaskResult call() {
                                return doScript(url, finalAsRoot, finalTimeout, finalWaitForResume);
                            }
                        };

                        ProvisionTask step = new ProvisionTask(name, scriptDescription, this, runScriptCallable);
                        addAfterStep(afterStep, step);
                    }
                }
            } catch (Throwable ex) {
                provisionLog("Loading of Script Information Failed: " + ex.getMessage());
            }

            return ProvisionTask.TaskResult.Succeeded;
        } catch (Exception e) {
            Utils.LogErr(e);
            return ProvisionTask.TaskResult.Failed;
        } finally {
            tryCleanupProvisionFile();
        }
    }

    /**
     * Skips when the wait is -1. Otherwise it polls once a second on the background thread until a
     * connection appears or the deadline passes, reporting through onTaskFinished. For example, 30
     * seconds gives a deadline 30000 ms ahead and about 31 checks. A wait of 0 checks once and
     * then times out.
     */
    private ProvisionTask.TaskResult doWaitForInternet() {
        if (config.localSettings.getProvWaitNetworkSeconds() == -1) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Wait for Connection Started");

        final long end = SystemClock.elapsedRealtime() + config.localSettings.getProvWaitNetworkSeconds() * 1000;

        final Runnable checkConnected = new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean isConnected = false;


                    // On API level M and later only a Wi-Fi or Ethernet transport counts, so a
                    // mobile-data-only connection keeps the wait going. Older versions accept any
                    // connected active network.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkCapabilities activeNetworkInfo = cm.getNetworkCapabilities(cm.getActiveNetwork());
                        if (activeNetworkInfo != null) {
                            if (activeNetworkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || activeNetworkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                isConnected =  true;
                            }
                        }
                    } else {
                        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                        if (activeNetworkInfo != null) {
                            isConnected = activeNetworkInfo.isConnected();
                        }
                    }
                    if (isConnected) {
                        provisionLog("Wait for Connection Completed");
                        onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                        return;
                    }
                } catch (Throwable ex) {
                }

                if (SystemClock.elapsedRealtime() > end) {
                    provisionLog("Wait for Connection Timed Out");
                    onTaskFinished(getDefaultFailureResult());
                } else {
                    // Reposts itself on the same handler, so polling continues after this step has
                    // already returned PendingResult.
                    getBackgroundThreadHandler().postDelayed(this, 1000);
                }
            }
        };

        getBackgroundThreadHandler().post(checkConnected);

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * A true result from SuperUtils is treated like a RESULT_OK activity result. Otherwise the
     * system add-admin screen is launched with the component as the EXTRA_DEVICE_ADMIN extra, and
     * its answer reaches onDevicePolicyResult through devicePolicyManagement.
     */
    private void onAdminResult(Boolean success, ComponentName component) {
        if (success) {
            onDevicePolicyResult(new ActivityResult(Activity.RESULT_OK, null));
            return;
        }

        try {
            activityCallbacks.get(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).intent
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component);
            activityCallbacks.get(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).launch();
        } catch (Exception ex) {
            provisionLog(ex.toString());
            onTaskFinished(ProvisionTask.TaskResult.Failed);
        }
    }

    /**
     * Skips unless device admin is requested. On the main thread, an already active admin goes
     * straight to onDevicePolicyResult. Otherwise SuperUtils is tried first, and its callback is
     * marshalled back to the main thread into onAdminResult. Either way, the step completes later.
     */
    private ProvisionTask.TaskResult doAdmin() {
        if (!config.localSettings.getProvDeviceAdmin()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Request Device Admin Started");
        getMainThreadHandler().post(() -> {
            DevicePolicyManager dPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

            ComponentName devAdmin = new ComponentName(this, DeviceAdminRcvr.class);

            if (dPM.isAdminActive(devAdmin)) {
                onDevicePolicyResult(new ActivityResult(Activity.RESULT_OK, null));
            } else {
                SuperUtils.setDeviceAdminEnabled(true, devAdmin.getPackageName(), devAdmin.getClassName(), result -> getMainThreadHandler().post(() -> onAdminResult(result, devAdmin)));
            }
        });
        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * When clearing is requested, the step only logs that it cannot clear saved networks and
     * reports Skipped. Saved networks are never touched.
     */
    private ProvisionTask.TaskResult doClearWifi() {
        if (!config.localSettings.getProvClearWiFiList()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Clear Saved Wifi Started");

        provisionLog("Skipping clear wifi task: Starting in KioWare for Android 4.0, our provisioning process is unable to clear wifi information due to restrictions placed on apps targeting android 10 and greater.");
        return ProvisionTask.TaskResult.Skipped;

    }

    private ProvisionTask.TaskResult doScript(String url, boolean asRoot, long timeout, boolean waitForResume) {
        provisionLog("Script " + url + " Started");

        BufferedReader urlStreamReader = null;
        try {
            InputStream urlStream;

            if (url.startsWith("file://")) {

                File file = new File(url.replace("file://", ""));

                if (!(file.exists() && file.isFile())) {
                    provisionLog("Script " + url + " Failed: File not found.");
                    return getDefaultFailureResult();
                }

                urlStreamReader = new BufferedReader(new FileReader(file));
            } else {
                URLConnection urlConnection = (new URL(url)).openConnection();

                // The user agent is set before connect(), because request headers cannot be
                // changed once the connection is open.
                urlConnection.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());

                TLSSocketFactory.setUpConnection(urlConnection, false);

                urlConnection.connect();

                urlStream = urlConnection.getInputStream();

                urlStreamReader = new BufferedReader(new InputStreamReader(urlStream));
            }

            ArrayList<String> scriptLines = new ArrayList<>();
            // Running cd first means relative paths in the script resolve against the folder the
            // provision file came from, whether that is removable or primary storage.
            scriptLines.add("cd \"" + getProvisionDirectory().getCanonicalPath() + "\"");

            while (true) {
                String line = urlStreamReader.readLine();
                if (line == null) {
                    break;
                }

                // Only lines whose very first characters are // are dropped. An indented "  //
                // note" is kept and sent to the shell.
                if (line.startsWith("//")) {
                    continue;
                }
                if (line.trim().equals("")) {
                    continue;
                }

                scriptLines.add(line);
            }
            urlStreamReader.close();
            urlStreamReader = null;

            String[] scriptLinesArray = new String[scriptLines.size()];
            scriptLines.toArray(scriptLinesArray);

            Shell rootShell = asRoot ? Utils.RootShell.getRootShell() : Utils.KWShell.getShell();

            // The id is always 0, and the timeout is narrowed from long to int. Each script line
            // goes in as a separate command string within one Command.
            rootShell.add(new Command((int) 0, (int) timeout,
                    scriptLinesArray
            ) {
                @Override
                public void commandOutput(int id, String line) {
                    super.commandOutput(id, line);

                    provisionLog("  >" + line);
                }

                @Override
                public void commandTerminated(int id, String reason) {
                    super.commandTerminated(id, reason);

                    provisionLog("Script " + url + " Terminated: " + reason);

                    // The cached shell of the same kind is closed on every outcome: termination,
                    // completion, or the setup failure below.
                    if (asRoot) {
                        Utils.RootShell.closeCachedShell();
                    } else {
                        Utils.KWShell.closeCachedShell();
                    }

                    // A termination, for example on timeout, is reported as the default failure.
                    // It never counts as success.
                    onTaskFinished(getDefaultFailureResult());
                }

                @Override
                public void commandCompleted(int id, int exitCode) {
                    super.commandCompleted(id, exitCode);

                    if (asRoot) {
                        Utils.RootShell.closeCachedShell();
                    } else {
                        Utils.KWShell.closeCachedShell();
                    }

                    if (exitCode == 0) {
                        provisionLog("Script " + url + " Completed");

                        // With waitForResume the step stays pending after a clean exit. onResume
                        // later consumes the waiting flag and reports Succeeded.
                        if (waitForResume) {
                            waiting.set(true);
                        } else {
                            onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                        }
                    } else {
                        // Any non-zero exit code fails the step according to continueOnFailure.
                        provisionLog("Script " + url + " Failed: Command returned non-zero exit code " + exitCode);
                        onTaskFinished(getDefaultFailureResult());
                    }
                }
            });

            // Logged after the command is queued, so the OUTPUT header normally comes before the "
            // >" lines that commandOutput writes.
            provisionLog("  OUTPUT:");
            return ProvisionTask.TaskResult.PendingResult;
        } catch (Exception ex) {
            if (urlStreamReader != null) {
                try {
                    urlStreamReader.close();
                } catch (Exception ignored) {
                }
            }

            if (asRoot) {
                Utils.RootShell.closeCachedShell();
            } else {
                Utils.KWShell.closeCachedShell();
            }

            provisionLog(
                    "Script " + url + " Failed: " + ex.getMessage()
                            + (ex.getCause() != null ? " Caused by: " + ex.getCause().getMessage() : ""),
                    true
            );

            return getDefaultFailureResult();
        }
    }

    /**
     * Skips when there are no entries, or when clearing is off and the first entry's ssid is
     * empty. Otherwise it forces Wi-Fi on by passing true to doSetWifiState, regardless of the
     * configured end state.
     */
    private ProvisionTask.TaskResult doEnableWifi() {
        if (config.localSettings.getProvWifiAp().size() < 1) {
            return ProvisionTask.TaskResult.Skipped;
        }

        if ((!config.localSettings.getProvClearWiFiList())
                && ((config.localSettings.getProvWifiAp().get(0)).get("ssid")).equals("")) {
            return ProvisionTask.TaskResult.Skipped;
        }

        return doSetWifiState(true);
    }

    /**
     * Skipped on API level Q and later. Otherwise it disconnects, adds each parsed network,
     * enables it without dropping the others, then saves and reconnects so the device can pick one
     * of the stored networks.
     */
    private ProvisionTask.TaskResult doWifi() {
        if (config.wifiConfigs.size() < 1) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Add Saved Wifi");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            provisionLog("Skipping wifi configuration task: KioWare is unable to update wifi configurations on Android 10 and greater");
            return ProvisionTask.TaskResult.Skipped;
        }

        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.disconnect();

            for (ProvisionConfig.WifiConfig wifi : config.wifiConfigs) {
                try {
                    provisionLog("Add Saved Wifi " + wifi.SSID);

                    WifiConfiguration wifiConfiguration = new WifiConfiguration();

                    wifiConfiguration.SSID = wifi.SSID;

                    // A PSK makes a WPA-style entry. WEP keys set key index 0, no key management
                    // and the WEP40 group cipher. With neither, the network is added as open with
                    // no key management.
                    if ((wifi.PSK != null) && (wifi.PSK.length() > 0)) {
                        wifiConfiguration.preSharedKey = wifi.PSK;
                    } else if (wifi.WEPKeys.size() > 0) {
                        wifiConfiguration.wepKeys = wifi.WEPKeys.toArray(new String[0]);
                        wifiConfiguration.wepTxKeyIndex = 0;
                        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    } else {
                        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    }

                    int id = wifiManager.addNetwork(wifiConfiguration);
                    // The false argument leaves other networks enabled. A failed addNetwork
                    // returns -1, which is passed on as it is.
                    wifiManager.enableNetwork(id, false);
                } catch (Throwable ex) {
                    provisionLog("Failed to add wifi access point: " + ex.getMessage(), true);
                    // With continueOnFailure off, the first network that fails ends the step with
                    // Fatal and skips saveConfiguration and reconnect. With it on, the loop logs
                    // the failure and goes on.
                    if (!config.continueOnFailure) {
                        return getDefaultFailureResult();
                    }
                }
            }

            wifiManager.saveConfiguration();
            wifiManager.reconnect();

            provisionLog("Add Saved Wifi Completed");
            return ProvisionTask.TaskResult.Succeeded;
        } catch (Throwable ex) {
            provisionLog("Failed while adding wifi access points: " + ex.getMessage(), true);
            return getDefaultFailureResult();
        }
    }

    /**
     * Marks the EULA accepted in device settings and broadcasts a settings change. It completes
     * synchronously, with no dialog.
     */
    private ProvisionTask.TaskResult doEULA() {
        if (!config.localSettings.getProvAcceptEULA()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("EULA Started");

        deviceSettings.setEulaAccepted(true);
        Utils.broadcastSettingsChanged();

        provisionLog("EULA Completed");
        return ProvisionTask.TaskResult.Succeeded;
    }

    /**
     * Skips when not requested or already enabled. It first tries to enable the service silently
     * through SuperUtils and succeeds if that works. Otherwise a non-cancelable dialog offers the
     * settings screen, or Cancel, which fails according to continueOnFailure.
     */
    private ProvisionTask.TaskResult doAccessibilityService() {
        if (!config.localSettings.getProvAccessibility()) {
            return ProvisionTask.TaskResult.Skipped;
        } else {
            //noinspection ConstantConditions
            if (Utils.isAccessibilityServiceEnabled()) {
                provisionLog("Accessibility Service Already Enabled");
                return ProvisionTask.TaskResult.Skipped;
            }

            if (!SuperUtils.setAccessibilityServiceEnabled(true, KioWareApplication.getAppContext().getPackageName(), KWAccessibilityService.class.getName())) {
                getMainThreadHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                provisionLog("Accessibility Service (Sending User to Settings)");

                                AlertDialog.Builder builder = new AlertDialog.Builder(KWProvisionalActivity.this);
                                builder.setTitle(AppResources.string.provision_enableaccessibility);
                                builder.setMessage(KWProvisionalActivity.this.getResources().getString(AppResources.string.provision_enableaccessibility_message) + KWProvisionalActivity.this.getResources().getString(AppResources.string.accessibility_service_disclaimer));
                                builder.setPositiveButton(AppResources.string.settings, new OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Uses the accessibility helper registered with
                                            // Utils.isAccessibilityServiceEnabled as its
                                            // completion check.
                                            activityCallbacks.get(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS).launch();
                                        } catch (Exception ex) {
                                            provisionLog(ex.toString());
                                            onTaskFinished(ProvisionTask.TaskResult.Failed);
                                        }

                                        // Polls every 250 ms, with no limit, until the service is
                                        // enabled. It then relaunches this activity with CLEAR_TOP
                                        // and SINGLE_TOP, which brings the existing instance back
                                        // to the front instead of creating a new one.
                                        getMainThreadHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Utils.LogDebug("accessibility check..");

                                                if (Utils.isAccessibilityServiceEnabled()) {
                                                    Intent intent = new Intent(KWProvisionalActivity.this, KWProvisionalActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                } else {
                                                    getMainThreadHandler().postDelayed(this, 250);
                                                }
                                            }
                                        }, 250);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        provisionLog("Accessibility Cancelled");
                                        onTaskFinished(getDefaultFailureResult());
                                    }
                                });
                                builder.setCancelable(false);
                                builder.create().show();
                            }
                        }
                );

                return ProvisionTask.TaskResult.PendingResult;
            }
        }

        return ProvisionTask.TaskResult.Succeeded;
    }

    /**
     * Same flow as the accessibility step but with no silent attempt. Unless access is already
     * granted, the user is always sent to the usage-access settings, with a 250 ms poll that
     * brings this activity back once access is granted.
     */
    private ProvisionTask.TaskResult doUsageDataAccess() {
        if (!config.localSettings.getProvUsageData()) {
            return ProvisionTask.TaskResult.Skipped;
        } else {
            //noinspection ConstantConditions
            if (Utils.isUsageStatsAccessEnabled()) {
                provisionLog("Usage Data Access Already Enabled");
                return ProvisionTask.TaskResult.Skipped;
            }

            getMainThreadHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            provisionLog("Usage Data Access (Sending User to Settings)");

                            AlertDialog.Builder builder = new AlertDialog.Builder(KWProvisionalActivity.this);
                            builder.setTitle(AppResources.string.enable_usage_data);
                            builder.setMessage(AppResources.string.enable_usage_data_message);
                            builder.setPositiveButton(AppResources.string.settings, new OnClickListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        activityCallbacks.get(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS).launch();
                                    } catch (Exception ex) {
                                        provisionLog(ex.toString());
                                        onTaskFinished(ProvisionTask.TaskResult.Failed);
                                    }

                                    getMainThreadHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Utils.isUsageStatsAccessEnabled()) {
                                                Intent intent = new Intent(KWProvisionalActivity.this, KWProvisionalActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                            } else {
                                                getMainThreadHandler().postDelayed(this, 250);
                                            }
                                        }
                                    }, 250);
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    provisionLog("Usage Data Access Cancelled");
                                    onTaskFinished(getDefaultFailureResult());
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
            );

            return ProvisionTask.TaskResult.PendingResult;
        }
    }

    /**
     * A null argument takes the desired state from the provision settings. The step is skipped on
     * API level Q and later. It toggles Wi-Fi only when the current state differs, then blocks the
     * background thread until the state matches or 10 s pass.
     */
    private ProvisionTask.TaskResult doSetWifiState(Boolean enable) {
        if (enable == null) {
            enable = config.localSettings.getProvWiFiState();
        }

        String message = "Set Wifi State " + (enable ? "Enabled" : "Disabled");

        provisionLog(message + " Started");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            provisionLog("Skipping set wifi state task: KioWare is unable to update wifi configurations on Android 10 and greater");
            return ProvisionTask.TaskResult.Skipped;
        }


        try {
            int desiredState = (enable) ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED;
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getWifiState() != desiredState) {
                wifiManager.setWifiEnabled(enable);

                int timeout = 10000;
                // Sleeps 250 ms per round for up to 10000 ms, about 40 checks. The timeout equals
                // 8000 only after the eighth sleep, so the "Waiting" line is logged once, about 2
                // s in.
                while ((wifiManager.getWifiState() != desiredState) && (timeout > 0)) {
                    int sleepTime = 250;

                    if (timeout == 8000) {
                        provisionLog("Waiting for Wifi " + (enable ? "Enabled" : "Disabled") + " State");
                    }

                    SystemClock.sleep(sleepTime);

                    timeout -= sleepTime;
                }

                if (wifiManager.getWifiState() != desiredState) {
                    provisionLog(message + " Failed");
                    return getDefaultFailureResult();
                }
            }

            provisionLog(message + " Completed");
            return ProvisionTask.TaskResult.Succeeded;
        } catch (Throwable ex) {
            provisionLog(message + " Failed: " + ex.getMessage());
            return getDefaultFailureResult();
        }
    }

    /**
     * Requesting a Bluetooth state always yields plain Failed, which the pipeline continues past
     * regardless of continueOnFailure. Not requesting it yields Skipped.
     */
    private ProvisionTask.TaskResult doSetBluetoothState() {
        if (config.localSettings.getDoSetBluetooth()) {
            provisionLog("KioWare for Android is no longer able to set the device's bluetooth state due to restrictions to applications targeting android 13 and greater");
            return ProvisionTask.TaskResult.Failed;
        }
        return ProvisionTask.TaskResult.Skipped;
    }

    /**
     * Converts the seconds setting to ms, so 60 becomes 60000; any negative value skips. Without
     * write-settings access on API level M and later, a dialog asks first: Update launches the
     * permission screen and leaves the step pending, while Cancel records the denial and fails the
     * step. Otherwise setScreenTimeout reports the result.
     */
    private ProvisionTask.TaskResult doSetScreenTimeoutTask() {
        int timeout = config.localSettings.getProvScreenTimeout() * 1000;

        if (writeSettingsDenied.get() || (timeout < 0)) {
            provisionLog("Set Screen Timeout Skipped");
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Set Screen Timeout Started");

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppResources.string.enable_write_settings);
            builder.setMessage(AppResources.string.enable_write_settings_message_provisioning);
            builder.setPositiveButton(AppResources.string.update, (DialogInterface di, int which) -> {
                writeSettingsPermissionRequest.setPreferenceCode(SCREEN_TIMEOUT_PREFERENCE_CODE);
                writeSettingsPermissionRequest.launch();
                // Reporting PendingResult only records that state. The grant callback in onCreate
                // later reports the real result.
                onTaskFinished(ProvisionTask.TaskResult.PendingResult);
            });
            builder.setNegativeButton(android.R.string.cancel, (DialogInterface di, int which) -> {
                // Recording the denial makes the brightness step skip without showing its own
                // dialog.
                writeSettingsDenied.set(true);

                provisionLog("Set Screen Timeout Failed: Permission to change system settings denied by user.");

                onTaskFinished(ProvisionTask.TaskResult.Failed);
            });
            builder.show();
        } else {
            setScreenTimeout();
        }

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Mirrors the timeout step but skips only on exactly -1. The actual write and its result
     * report happen in setScreenBrightness.
     */
    private ProvisionTask.TaskResult doSetScreenBrightnessTask() {
        int brightness = config.localSettings.getProvScreenBrightness();

        if (writeSettingsDenied.get() || (brightness == -1)) {
            provisionLog("Set Screen Brightness Skipped");
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Set Screen Brightness Started");

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppResources.string.enable_write_settings);
            builder.setMessage(AppResources.string.enable_write_settings_message_provisioning);
            builder.setPositiveButton(AppResources.string.update, (DialogInterface di, int which) -> {
                writeSettingsPermissionRequest.setPreferenceCode(SCREEN_BRIGHTNESS_PREFERENCE_CODE);
                writeSettingsPermissionRequest.launch();
                onTaskFinished(ProvisionTask.TaskResult.PendingResult);
            });
            builder.setNegativeButton(android.R.string.cancel, (DialogInterface di, int which) -> {
                writeSettingsDenied.set(true);

                provisionLog("Set Screen Brightness Failed: Permission to change system settings denied by user");

                onTaskFinished(ProvisionTask.TaskResult.Failed);
            });
            builder.show();

        } else {
            setScreenBrightness();
        }

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Maps the stream to its configured percentage, reported as -1 for skip. It scales that to the
     * stream's own maximum with rounding, and never lets a non-zero percentage round down to
     * silence. For example, with a maximum of 15: 50 gives 7.5, rounded to 8; 3 gives 0.45,
     * rounded to 0, then raised to 1.
     */
    private ProvisionTask.TaskResult doSetVolume(int stream) {
        String description;
        Integer level;

        switch (stream) {
            case AudioManager.STREAM_VOICE_CALL:
                description = "Voice Call";
                level = config.localSettings.getProvVoiceVolume();
                break;
            case AudioManager.STREAM_SYSTEM:
                description = "System";
                level = config.localSettings.getProvSystemVolume();
                break;
            case AudioManager.STREAM_RING:
                description = "Ringer";
                level = config.localSettings.getProvRingVolume();
                break;
            case AudioManager.STREAM_MUSIC:
                description = "Music";
                level = config.localSettings.getProvMusicVolume();
                break;
            case AudioManager.STREAM_ALARM:
                description = "Alarm";
                level = config.localSettings.getProvAlarmVolume();
                break;
            case AudioManager.STREAM_NOTIFICATION:
                description = "Notification";
                level = config.localSettings.getProvSystemVolume();
                break;
            case AudioManager.STREAM_DTMF:
                description = "DTMF";
                // DTMF has no setting and is fixed at -1, so its step always reports Skipped.
                level = -1;
                break;
            default:
                return ProvisionTask.TaskResult.Skipped;
        }

        if (level == -1) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Set " + description + " Volume Level Started");

        try {
            AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);

            int max = manager.getStreamMaxVolume(stream);

            int setLevel = Math.round((float) max * (float) level / 100.0f);

            if ((level > 0) && (setLevel == 0)) {
                setLevel = 1;
            }

            // The flags value of 0 changes the volume without showing any system volume UI or
            // playing a sound.
            manager.setStreamVolume(stream, setLevel, 0);

            provisionLog("Set " + description + " Volume Level Completed");
            return ProvisionTask.TaskResult.Succeeded;
        } catch (Throwable ex) {
            provisionLog("Set " + description + " Volume Level Failed: " + ex.getMessage(), true);
            return getDefaultFailureResult();
        }
    }

    /**
     * Skips when not requested or already the default. It asks SuperUtils to set the home app; on
     * success it waits 10 s and then reports Succeeded. On refusal it immediately shows a dialog
     * that sends the user to the home settings and polls every 250 ms until this app is the
     * default.
     */
    private ProvisionTask.TaskResult doLauncher() {
        if (!config.localSettings.getProvLauncher()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        if (Utils.isDefaultLauncher()) {
            provisionLog("Default Launcher Already Enabled");
            return ProvisionTask.TaskResult.Skipped;
        }

        ComponentName launcher = new ComponentName(this, KioWareLauncher.class);

        SuperUtils.setHomeApp(launcher.getPackageName(), launcher.getClassName(),
                new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean hasAccess) {

                        getMainThreadHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (hasAccess) {
                                    onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                                } else {
                                    provisionLog("Default Launcher (Sending User to Settings)");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(KWProvisionalActivity.this);
                                    builder.setTitle(AppResources.string.provision_enablelauncher);
                                    builder.setMessage(AppResources.string.provision_enablelauncher_message);
                                    builder.setPositiveButton(AppResources.string.settings, new OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                activityCallbacks.get(Settings.ACTION_HOME_SETTINGS).launch();
                                            } catch (Exception ex) {
                                                provisionLog(ex.toString());
                                                onTaskFinished(ProvisionTask.TaskResult.Failed);
                                            }

                                            getMainThreadHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Utils.LogDebug("launch check..");

                                                    if (Utils.isDefaultLauncher()) {
                                                        Intent intent = new Intent(KWProvisionalActivity.this, KWProvisionalActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        startActivity(intent);
                                                    } else {
                                                        getMainThreadHandler().postDelayed(this, 250);
                                                    }
                                                }
                                            }, 250);
                                        }
                                    });
                                    builder.setNegativeButton(android.R.string.cancel, new OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            provisionLog("Default Launcher Cancelled");
                                            onTaskFinished(getDefaultFailureResult());
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.create().show();
                                }
                            }
                        }, hasAccess ? 10000 : 0);
                    }
                });

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Passes when a root shell can be obtained, that is, when the async callback gets a non-null
     * shell. The cached root shell is closed right away, so later root scripts open their own.
     */
    private ProvisionTask.TaskResult doRootTest() {
        if (!config.localSettings.getProvRootTest()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Root Test Started");

        Utils.RootShell.getRootShellAsync(new ValueCallback<Shell>() {
            @Override
            public void onReceiveValue(Shell shell) {
                boolean hasRoot = shell != null;
                Utils.RootShell.closeCachedShell();

                provisionLog((hasRoot ? "Root Test Succeeded" : "Root Test Failed"));
                onTaskFinished((hasRoot ? ProvisionTask.TaskResult.Succeeded : getDefaultFailureResult()));
            }
        });

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Writes each build property through SuperUtils in the map's key order. The first failure
     * stops the loop with plain Failed, leaving earlier properties written. A reboot is flagged
     * only when all of them succeed.
     */
    private ProvisionTask.TaskResult doSetBuildProps() {
        int count = config.localSettings.getProvBuildProps().size();

        if (count == 0) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Set Build Properties Started");

        for (String propKey : config.localSettings.getProvBuildProps().keySet()) {
            String value = config.localSettings.getProvBuildProps().get(propKey);
            if (!SuperUtils.setBuildProperty(propKey, value)) {
                provisionLog("Set Build Properties Failed: key = " + propKey + " value = " + value);
                return ProvisionTask.TaskResult.Failed;
            }
        }

        needsReboot.set(true);

        provisionLog("Set Build Properties Completed");
        return ProvisionTask.TaskResult.Succeeded;
    }

    /**
     * Skips unless server configuration is requested. The SSL option is copied over and always
     * succeeds. For a name, the provisioned value is stored first; if it is empty or null, a
     * non-cancelable dialog prompts for it, and OK with an empty field keeps the empty stored
     * value.
     */
    private ProvisionTask.TaskResult doServerConfig(ServerConfigSetting setting) {
        if (!config.localSettings.getProvConfigServer()) {
            return ProvisionTask.TaskResult.Skipped;
        }

        String category = null;

        String value = null;

        int title = 0;

        switch (setting) {
            case IGNORE_SSL_ERRORS: {
                category = "Ignore Server SSL errors";

                kwcSettings.setIgnoreServerSSLErrs(config.localSettings.getProvIgnoreSslErrors());
                break;
            }
            case KIOSKNAME: {
                value = config.localSettings.getProvKioskName();

                category = "Kiosk Name";
                title = AppResources.string.enter_kiosk_name;

                kwcLocalSettings.setKioskName(value);
                break;
            }
            case SITENAME: {
                value = config.localSettings.getProvSiteName();

                category = "Site Name";
                title = AppResources.string.enter_site_name;

                kwcLocalSettings.setSiteName(value);
                break;
            }
            case UNITNAME: {
                value = config.localSettings.getProvUnitName();

                category = "Unit Name";
                title = AppResources.string.enter_unit_name;

                kwcLocalSettings.setUnitName(value);
                break;
            }
        }

        provisionLog("Set " + category + " Started");

        // The SSL option never prompts, and a non-empty name is already stored, so only these
        // cases complete synchronously.
        if ((setting == ServerConfigSetting.IGNORE_SSL_ERRORS) ||
                ((value != null) && (value.length() > 0))) {
            provisionLog("Set " + category + " Completed");
            return ProvisionTask.TaskResult.Succeeded;
        } else {
            final String dialogCategory = category;
            final int dialogTitle = title;

            // The prompt must be built on the main thread. Its OK button is the only way this step
            // completes.
            MainThreadMarshaller.post(new Runnable() {
                @Override
                public void run() {
                    final EditText editText = new EditText(KWProvisionalActivity.this);

                    editText.setSingleLine();
                    editText.setSelectAllOnFocus(true);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);

                    AlertDialog.Builder builder = new AlertDialog.Builder(KWProvisionalActivity.this);
                    builder.setTitle(dialogTitle);
                    builder.setView(editText);
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (editText.getText().length() > 0) {
                                switch (setting) {
                                    case KIOSKNAME:
                                        kwcLocalSettings.setKioskName(editText.getText().toString());
                                        break;
                                    case SITENAME:
                                        kwcLocalSettings.setSiteName(editText.getText().toString());
                                        break;
                                    case UNITNAME:
                                        kwcLocalSettings.setUnitName(editText.getText().toString());
                                        break;
                                }
                            }

                            provisionLog("Set " + dialogCategory + " Completed");
                            onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                        }
                    });
                    builder.show();
                }
            });
        }

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Converts the drive sign-in activity result into a boolean for the callback that
     * kwcSettings.LoadSettings supplied.
     */
    private void onDriveSignInResult(ActivityResult result) {
        onDriveConnect.onReceiveValue(result.getResultCode() == RESULT_OK);
    }

    /**
     * Success needs both RESULT_OK and an admin that is actually active afterwards. Either check
     * failing gives the default failure. A configured admin password is then applied, and an
     * insufficient password is only logged; the step still succeeds.
     */
    private void onDevicePolicyResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode != Activity.RESULT_OK) {
            provisionLog("Request Device Admin Failed");
            onTaskFinished(getDefaultFailureResult());
            return;
        }
        DevicePolicyManager dPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        ComponentName devAdmin = new ComponentName(this, DeviceAdminRcvr.class);

        if (!dPM.isAdminActive(devAdmin)) {
            provisionLog("Request Device Admin Failed");
            onTaskFinished(getDefaultFailureResult());
            return;
        }

        provisionLog("Request Device Admin Succeeded");

        if (config.localSettings.getProvDeviceAdmin() && (config.localSettings.getProvAdminPass().length() > 0)) {
            // RESET_PASSWORD_REQUIRE_ENTRY means only the user typing the password can change it
            // afterwards.
            dPM.resetPassword(config.localSettings.getProvAdminPass(), DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
        }


        if (!Utils.isActivePasswordSufficient(dPM)) {
            provisionLog("Device Admin Password is Insufficient!", true);
        }
        onTaskFinished(ProvisionTask.TaskResult.Succeeded);
    }

    /**
     * Skips when no settings location is set. It applies the company name, registers two one-shot
     * receivers, one that launches the drive sign-in on request and one that finishes the step
     * when loading completes, then starts the managed-config, drive or plain-URL load.
     */
    private ProvisionTask.TaskResult doSettings() {
        if (config.localSettings.getProvSettingsLocation().url.length() == 0) {
            return ProvisionTask.TaskResult.Skipped;
        }

        provisionLog("Settings Started");

        if (config.localSettings.getProvCompanyName().length() > 0) {
            config.localSettings.setLicenseCompany(config.localSettings.getProvCompanyName());
            Utils.broadcastSettingsChanged();
        }

        // The drive id is computed from the URL up front; a non-empty id later selects the drive
        // path over the plain URL.
        String driveId = Utils.getGoogleDriveId(config.localSettings.getProvSettingsLocation().url);
        if (config.localSettings.getProvSettingsLocation().url.startsWith("[GOOGLE_DRIVE]")) {
            provisionLog("Detected Settings Config is for Google Drive.");
        }

        com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION")) {
                    return;
                }
                try {
                    // Each receiver unregisters itself before doing its work, so a repeated
                    // broadcast cannot launch sign-in twice or finish the step twice.
                    unregisterReceiver(this);
                    Bundle acceptableExtras = intent.getExtras();

                    // Replaces the helper's placeholder intent with the sign-in intent carried in
                    // the broadcast's "drive" extra.
                    activityCallbacks.get("[GOOGLE_DRIVE]").intent = acceptableExtras.getParcelable("drive");
                    activityCallbacks.get("[GOOGLE_DRIVE]").launch();
                } catch (Exception ex) {
                    provisionLog(ex.toString());
                    onTaskFinished(ProvisionTask.TaskResult.Failed);
                }
            }
        }, new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION"), false);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE")) {
                    return;
                }

                unregisterReceiver(this);

                // A missing success extra counts as failure. The outcome also sets the device's
                // run flag, and on failure the message extra is logged.
                loadSettings = intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", false);

                deviceSettings.setCtRunFlag(loadSettings);

                provisionLog("Settings Completed - " + (loadSettings ? "Succeeded" : "Failed"));


                if (!loadSettings) {
                    provisionLog("Fail reason - " + intent.getStringExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE"));
                } else {
                    Utils.broadcastSettingsChanged();
                }
                onTaskFinished(loadSettings ? ProvisionTask.TaskResult.Succeeded : getDefaultFailureResult());
            }
        };
        NamedUrl namedUrl = config.localSettings.getProvSettingsLocation();
        // The tag is the text before the first "::" in the URL; only [MANAGED_CONFIG] gets special
        // handling here.
        String tag = getUrlTag(namedUrl);

        com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, receiver,
                new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"), false);

        if (tag.equals("[MANAGED_CONFIG]")) {
            try {
                serverCommunication = getServerCommunication();
                // The init task downloads the settings file only once communication has started.
                // The result comes back through checkManagedConfigSettingsAndRestartKioWare in
                // getServerCommunicationSettings.
                serverCommunication.setInitTask(() -> {
                    if (serverCommunication.isStarted()) {
                        serverCommunication.Start(TASK.DOWNLOAD_SETTINGS_FILE);
                    }
                });
                serverCommunication.start();
            } catch (Exception ret) {
                provisionLog("Settings Completed - Failed::" + ret);
                onTaskFinished(ProvisionTask.TaskResult.Failed);
            }
        } else if (driveId != null && !driveId.equals("")) {
            // The drive load hands back a callback that is stored in onDriveConnect, so
            // onDriveSignInResult can later report the sign-in outcome to it.
            kwcSettings.LoadSettings(driveId, true, callback -> onDriveConnect = callback);
        } else {
            // Plain locations are resolved through Utils.getAutoImportUrl and loaded with the
            // machine-specific substitution variables.
            String name = Utils.getAutoImportUrl(config.localSettings.getProvSettingsLocation().url);
            kwcSettings.LoadSettings(name, config.localSettings.getMachineSpecificSubstitutionVariableList());
        }

        return ProvisionTask.TaskResult.PendingResult;

    }

    /**
     * A non-empty license server URL takes priority and completes synchronously. Electronic
     * licensing needs both a transaction number and an auth code, and completes later. With
     * neither, only the company name is applied: Succeeded if one is set, otherwise Skipped.
     */
    private ProvisionTask.TaskResult doLicense() {
        boolean licServerEnabled = config.localSettings.getProvLicenseServerUrl().length() > 0;
        boolean eLicEnabled = (config.localSettings.getProvTransactionNum().length() != 0) && (config.localSettings.getProvAuthCode().length() != 0);

        if (licServerEnabled) {
            provisionLog("License Server Settings Started");

            config.localSettings.setLicenseModel(config.localSettings.getProvLicenseModel());
            config.localSettings.setLicenseServerEnabled(true);

            config.localSettings.setLicenseCompany(config.localSettings.getProvCompanyName());

            kwcSettings.setLicenseServerUrl(config.localSettings.getProvLicenseServerUrl());
            kwcSettings.setLicenseServerPasscode(config.localSettings.getProvLicenseServerPasscode());

            Utils.broadcastSettingsChanged();

            provisionLog("License Server Settings Finished");
            return ProvisionTask.TaskResult.Succeeded;
        } else if (eLicEnabled) {
            // The post task's listener reports the result, so this step stays pending until the
            // server answers.
            doElectronicLicensing();
            return ProvisionTask.TaskResult.PendingResult;
        } else {
            ProvisionTask.TaskResult result = ProvisionTask.TaskResult.Skipped;

            if (config.localSettings.getProvCompanyName().length() > 0) {
                config.localSettings.setLicenseCompany(config.localSettings.getProvCompanyName());
                result = ProvisionTask.TaskResult.Succeeded;
            }

            return result;
        }
    }

    /**
     * Posts the licensing request, with a 20 s connect timeout, to the URL that
     * ConfigMain.ELICENSEURL derives from the provision folder. It then parses the response,
     * stores and validates the returned code, and reports through onTaskFinished.
     */
    @SuppressLint("StaticFieldLeak")
    private void doElectronicLicensing() {
        provisionLog("Licensing Started");

        Internal.HttpPostTask postTask = new Internal.HttpPostTask() {
            @Override
            protected String urlServer() {
                return ConfigMain.ELICENSEURL(KWProvisionalActivity.getProvisionDirectory());
            }

            @Override
            protected int connTimeout() {
                return 20000;
            }

            @Override
            protected List<ServerTask.NameValuePair<String>> getPostData() {
                List<ServerTask.NameValuePair<String>> pairs = new ArrayList<>();

                String year = "0";
                String month = "0";
                String day = "0";

                // Date fields are filled only for a time-limited license with a non-empty date. A
                // dashed value is parsed as yyyy-MM-dd into unpadded year, 1-based month and day,
                // so March becomes 3. Otherwise getLicensingDateFormat must return exactly three
                // parts.
                if (config.localSettings.getProvTimeLimitedLic() && (config.localSettings.getProvLimitedDate().length() > 0)) {
                    try {
                        String date = config.localSettings.getProvLimitedDate();

                        Date dateDate;

                        if (config.localSettings.getProvTimeLimitedLic()) {
                            if (date.contains("-"))
                            {
                                dateDate = new SimpleDateFormat("yyyy-MM-dd").parse(config.localSettings.getProvLimitedDate());
                                year = Integer.toString((dateDate.getYear() + 1900));
                                month = Integer.toString((dateDate.getMonth() + 1));
                                day = Integer.toString(dateDate.getDate());
                            } else {
                                String[] history = config.localSettings.getLicensingDateFormat(true);

                                if (history.length == 3) {
                                    year = history[0];
                                    month = history[1];
                                    day = history[2];
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A bad date resets the transaction number, auth code, date and model to
                        // their defaults. The post still goes out, using those defaults and zero
                        // date fields.
                        provisionLog("Loading of Licensing Information Failed: " + ex.getMessage());
                        config.localSettings.setProvTransactionNum(KWCLocalSettings.getDefaultProvTransactionNum());
                        config.localSettings.setProvAuthCode(KWCLocalSettings.getDefaultProvAuthCode());
                        config.localSettings.setProvLimitedDate(KWCLocalSettings.getDefaultProvLimitedDate());
                        config.localSettings.setProvLicenseModel(KWCLocalSettings.getDefaultProvLicenseModel());
                    }
                }

                String sysCode = Internal.GetSysCode(config.localSettings.getLicenseCode());
                String deviceId = Internal.getBase32IId();

                pairs.add(new ServerTask.NameValuePair<>("AuthCode", config.localSettings.getProvAuthCode()));
                pairs.add(new ServerTask.NameValuePair<>("TransNum", config.localSettings.getProvTransactionNum()));
                pairs.add(new ServerTask.NameValuePair<>("SysCode", sysCode));
                pairs.add(new ServerTask.NameValuePair<>("Model", Integer.toString(config.localSettings.getProvLicenseModel())));
                // The product code is 4 when the provisioned model is non-zero, and 2 otherwise.
                pairs.add(new ServerTask.NameValuePair<>("ProductCode", Integer.toString(config.localSettings.getProvLicenseModel() != 0 ? 4 : 2)));
                pairs.add(new ServerTask.NameValuePair<>("Unit_ID", deviceId));

                // Day, month and year are sent only for time-limited licenses, as strings, and are
                // "0" if parsing failed.
                if (config.localSettings.getProvTimeLimitedLic()) {
                    pairs.add(new ServerTask.NameValuePair<>("Day", day));
                    pairs.add(new ServerTask.NameValuePair<>("Month", month));
                    pairs.add(new ServerTask.NameValuePair<>("Year", year));
                }

                pairs.add(new ServerTask.NameValuePair<>("LicRev", "1"));
                pairs.add(new ServerTask.NameValuePair<>("Platform", "2"));

                return pairs;
            }

            @Override
            protected List<ServerTask.NameValuePair<byte[]>> getFileData() {
                return null;
            }
        };

        // Success requires a response starting with "OK\r\n". The rest is split at the next CRLF
        // into code and company; for example, "OK\r\nC1\r\nN" gives code "C1" and company "N". An
        // "ERR\r\n" prefix is stripped before the server text is logged.
        postTask.setOnFinishedListener(new Internal.HttpPostTask.OnFinishedListener() {
            @Override
            public void onFinished(Internal.HttpPostTask.HttpPostResult result) {
                String licenseResult = result.getResultData();

                if (!licenseResult.startsWith("OK\r\n")) {
                    if (licenseResult.startsWith("ERR\r\n")) {
                        licenseResult = licenseResult.substring(5);
                    }

                    provisionLog("Licensing Failed: Server Message: " + licenseResult);
                    onTaskFinished(getDefaultFailureResult());

                    return;
                }

                licenseResult = licenseResult.substring(4);

                int seperator = licenseResult.indexOf("\r\n");
                // A separator at 0 means an empty code, and -1 means no second line. Both count as
                // malformed.
                if (seperator <= 0) {
                    provisionLog("Licensing Failed: Malformed license string returned (1)");
                    onTaskFinished(getDefaultFailureResult());
                    return;
                }
                String code = licenseResult.substring(0, seperator);
                seperator += 2;
                String company = licenseResult.substring(seperator);
                config.localSettings.setLicenseCode(code);
                config.localSettings.setLicenseCompany(company);
                config.localSettings.setLicenseModel(config.localSettings.getProvLicenseModel());

                // Clears the cached license details so that the validation below works from the
                // newly stored values.
                Internal.LicenseFileDetails.clear();

                Utils.broadcastSettingsChanged();

                Internal.LicenseResult licResult = Internal.ValidateLicense(
                        config.localSettings.getLicenseCode(),
                        config.localSettings.getLicenseModel(),
                        config.localSettings.getLicenseCompany()
                );

                // Only a Key-mode license with no error counts. The new code stays stored even
                // when validation fails.
                if ((licResult.mode != Internal.LicenseMode.Key) || (licResult.result != Internal.ErrCode.ErrNone)) {
                    provisionLog("Licensing Failed: Returned license string is invalid.");
                    onTaskFinished(getDefaultFailureResult());
                } else {
                    provisionLog("Licensing Succeeded");
                    onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                }
            }
        });

        // Starts the post. Completion is handled only by the listener above.
        postTask.run();
    }

    /**
     * Skipped when results are off or the timeout is 0. Otherwise, on the UI thread, it lists
     * every non-skipped step except itself, colouring failures red and switching the title to the
     * failure text. OK, or the auto-dismiss after the timeout in seconds, completes the step.
     */
    @SuppressLint("SetTextI18n")
    private ProvisionTask.TaskResult doResultsDialog() {
        if (!config.localSettings.getProvShowResults() || (config.localSettings.getProvResultsTimeout() == 0)) {
            return ProvisionTask.TaskResult.Skipped;
        }

        runOnUiThread(() -> {
            int title = AppResources.string.provision_success;

            SpannableStringBuilder string = new SpannableStringBuilder("");

            for (int i = 0; i < provisionSteps.size() - 1; ++i) {
                ProvisionTask step = provisionSteps.get(i);

                if (step.getResult() != ProvisionTask.TaskResult.Skipped) {
                    // Only Failed, Fatal and Cancel count as failures. Any other recorded result,
                    // including PendingResult, is listed as succeeded.
                    boolean failure = (step.getResult() == ProvisionTask.TaskResult.Failed) ||
                            (step.getResult() == ProvisionTask.TaskResult.Fatal) ||
                            (step.getResult() == ProvisionTask.TaskResult.Cancel);

                    if (failure) {
                        title = AppResources.string.provision_fail;
                    }

                    string.append(step.getDisplayName());
                    string.append(": ");

                    int start = string.length();
                    String result = getString(failure ? AppResources.string.ct_icondownload_failed : AppResources.string.ct_icondownload_succeeded);
                    string.append(result);

                    if (failure) {
                        // The red span covers only the result word; the step name stays in the
                        // default colour.
                        string.setSpan(new ForegroundColorSpan(Color.RED), start, start + result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    string.append("\n");
                }
            }

            // Converts 20 dp to pixels for the current display, so the padding looks the same
            // across screen densities.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            TextView view = new TextView(KWProvisionalActivity.this);
            view.setText(string, TextView.BufferType.SPANNABLE);
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);

            AlertDialog.Builder builder = new AlertDialog.Builder(KWProvisionalActivity.this);
            builder.setTitle(title);
            builder.setView(view);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                }
            });

            AlertDialog dialog = builder.show();
            if (config.localSettings.getProvResultsTimeout() == 0) {
                return;
            }
            getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check stops the timer from reporting a second Succeeded after
                    // the user has already pressed OK.
                    if (!dialog.isShowing()) {
                        return;
                    }
                    dialog.dismiss();
                    onTaskFinished(ProvisionTask.TaskResult.Succeeded);
                }
            }, config.localSettings.getProvResultsTimeout() * 1000);
        });

        return ProvisionTask.TaskResult.PendingResult;
    }

    /**
     * Runs on the main thread. It empties and quits the background looper, waits up to 5 s for the
     * thread and then interrupts it, shuts down server communication, closes the log, requests a
     * reboot if build properties changed, saves settings, resets local settings and opens the
     * return activity.
     */
    private void doFinished() {
        Runnable step = new Runnable() {
            @Override
            public void run() {
                if (mBackgroundThread != null && mBackgroundThread.getHandler() != null) {
                    // Removing every callback first drops pending polls, such as the
                    // wait-for-internet retry, so they cannot report to a finished run.
                    mBackgroundThread.getHandler().removeCallbacksAndMessages(null);
                    mBackgroundThread.getHandler().getLooper().quit();
                    try {
                        mBackgroundThread.join(5000);
                    } catch (InterruptedException ignored) {
                    }
                    if (mBackgroundThread.isAlive()) {
                        mBackgroundThread.interrupt();
                    }
                }
                if (serverCommunication != null && serverCommunication.isStarted()) {
                    serverCommunication.shutdown();
                }
                provisionLog("Provisioning Finished");
                provisionLog("-------------------------------");

                try {
                    if (logFileBufferedWriter != null) {
                        logFileBufferedWriter.close();
                    }
                } catch (IOException ex) {
                    Utils.LogErr(ex);
                }

                if (needsReboot.get()) {
                    SuperUtils.reboot("KioWare Provision Reboot", kwcSettings);
                }


                // saveToFile's result is negated here, and that negation is what the return intent
                // carries.
                loadSettings = !kwcSettings.saveToFile();
                // Because kwcLocalSettings is the same instance as config.localSettings, the
                // provision data loaded at the start is reset along with it.
                kwcLocalSettings.setDefaults();
                returnIntent.putExtra(PROVISION_SETTINGS_UPDATED, loadSettings);
                startActivity(returnIntent);
                hideBusyIndicator();
                Utils.broadcastSettingsChanged();
                finish();
            }
        };
        MainThreadMarshaller.post(step);
    }

    private void hideBusyIndicator() {
        mBusyIndicator.dismiss();
    }

    /**
     * Only the message changes when the spinner is already showing, so calling this again never
     * stacks dialogs.
     */
    private void showBusyIndicator(String message) {
        mBusyIndicator.setMessage(message);

        if (!mBusyIndicator.isShowing()) {
            mBusyIndicator.show();
        }
    }

    // Logs the script tasks queued after the given index and returns the index reached.
    private int logScripts(int index) {
        // Moves past the step that was just described, then logs one line per consecutive doScript
        // step, and returns the index of the first non-script step, or the last index at the end
        // of the list. For example, from 1 with scripts at 2 and 3 and doEnableWifi at 4: two
        // lines are logged and 4 is returned.
        index++;

        if (index >= provisionSteps.size()) {
            return --index;
        }

        while (provisionSteps.get(index).getTaskName().startsWith("doScript")) {
            provisionLog("  -Run Script");

            index++;

            if (index >= provisionSteps.size()) {
                return --index;
            }
        }

        return index;
    }

    /**
     * Only logs the plan; it changes nothing. The volume, timeout and brightness lines are always
     * printed and do not count as work, and the Wi-Fi and Bluetooth state lines never count
     * either. When nothing else counts and no script was inserted, it returns Cancel, so the run
     * ends before any device change.
     */
    private ProvisionTask.TaskResult startProvisioning() {
        // This local named config shadows the field, so the ProvisionConfig is reached through
        // this.config in this method.
        KWCLocalSettings config = this.config.localSettings;

        boolean settings = (config.getProvSettingsLocation().url != null) && (config.getProvSettingsLocation().url.length() > 0);

        boolean licenseServer = config.getProvUseLicenseServer();

        boolean eLicEnabled = (config.getProvTransactionNum() != null) && (config.getProvTransactionNum().length() != 0) && (config.getProvAuthCode() != null) && (config.getProvAuthCode().length() != 0);

        boolean passcodeEnabled = config.getProvDeviceAdmin() && (config.getProvAdminPass() != null) && (config.getProvAdminPass().length() > 0);

        boolean stepRemaining = false;

        provisionLog("Provisioning Started");
        provisionLog("Continue-On-Failure " + (this.config.continueOnFailure ? "Enabled" : "Disabled"));
        provisionLog("Provisioning will attempt: ");

        // Index 1 is startProvisioning's own position, so the first logScripts call reports the
        // scripts that run right after it.
        int index = 1;
        index = logScripts(index);

        if (config.getProvClearWiFiList() || (this.config.wifiConfigs.size() > 0)) {
            provisionLog("  -Enable Wifi");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvClearWiFiList()) {
            provisionLog("  -Clear Known Wifi");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (this.config.wifiConfigs.size() > 0) {
            provisionLog("  -Add Known Wifi");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvWaitNetworkSeconds() >= 1) {
            provisionLog("  -Wait For Network");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvAcceptEULA()) {
            provisionLog("  -EULA");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvAccessibility()) {
            provisionLog("  -Enable Accessibility Service");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvUsageData()) {
            provisionLog("  -Enable Usage Data Access");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvDeviceAdmin()) {
            provisionLog("  -Device Admin Mode");
            stepRemaining = true;
        }

        if (passcodeEnabled) {
            provisionLog("  -Set Passcode");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (settings) {
            provisionLog("  -SETTINGS");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (licenseServer) {
            provisionLog("  -License Server");
            stepRemaining = true;
        } else if (eLicEnabled) {
            provisionLog("  -Licensing");
            stepRemaining = true;
        }

        // The site, kiosk and unit name lines, and their script checks, are logged only when both
        // the license server and electronic licensing are configured.
        if (eLicEnabled && licenseServer) {
            provisionLog("  (License Server rather than License)");

            index = logScripts(index);
            if (config.getProvSiteName() != null) {
                provisionLog("  -Set Site Name");
                stepRemaining = true;
            }
            index = logScripts(index);

            if (config.getProvKioskName() != null) {
                provisionLog("  -Set Kiosk Name");
                stepRemaining = true;
            }
            index = logScripts(index);

            if (config.getProvUnitName() != null) {
                provisionLog("  -Set Unit Name");
                stepRemaining = true;
            }
        }
        index = logScripts(index);

        if (config.getDoSetWifi()) {
            provisionLog("  -" + (config.getProvWiFiState() ? "Enable" : "Disable") + " Wifi");
        }
        index = logScripts(index);

        if (config.getDoSetBluetooth()) {
            provisionLog("  -" + (config.getProvBluetoothState() ? "Enable" : "Disable") + " Bluetooth");
        }
        index = logScripts(index);

        provisionLog("  -Set Screen Timeout");
        index = logScripts(index);

        provisionLog("  -Set Screen Brightness");
        index = logScripts(index);

        provisionLog("  -Set Alarm Volume");
        index = logScripts(index);

        provisionLog("  -Set DTMF Volume");
        index = logScripts(index);

        provisionLog("  -Set Music Volume");
        index = logScripts(index);

        provisionLog("  -Set Notification Volume");
        index = logScripts(index);

        provisionLog("  -Set Ringer Volume");
        index = logScripts(index);

        provisionLog("  -Set System Volume");
        index = logScripts(index);

        provisionLog("  -Set Voice Call Volume");
        index = logScripts(index);

        if (config.getProvLauncher()) {
            provisionLog("  -Set Default Launcher");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (config.getProvRootTest()) {
            provisionLog("  -Perform Root Test");
            stepRemaining = true;
        }
        index = logScripts(index);

        if (this.config.localSettings.getProvBuildProps().size() > 0) {
            provisionLog("  -Set Build Properties");
            stepRemaining = true;
        }
        index = logScripts(index);

        // Any inserted script counts as work, even when all the listed setting steps are off.
        for (ProvisionTask task : provisionSteps) {
            if (task.getTaskName().startsWith("doScript")) {
                stepRemaining = true;
            }
        }

        if (!stepRemaining) {
            provisionLog(" -Nothing to do...");
        }

        provisionLog("------------------------------");

        return stepRemaining ? ProvisionTask.TaskResult.Succeeded : ProvisionTask.TaskResult.Cancel;
    }

    /**
     * Skips when the current system timeout already equals the target in ms; for example, 60
     * seconds is compared with 60000. A false from putInt gives the default failure. Every path
     * reports through onTaskFinished, because the caller has already returned PendingResult.
     */
    private void setScreenTimeout() {
        try {
            int timeout = config.localSettings.getProvScreenTimeout() * 1000;

            if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) == timeout) {
                provisionLog("Set Screen Timeout Skipped");
                onTaskFinished(ProvisionTask.TaskResult.Skipped);
            } else if (Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout)) {
                provisionLog("Set Screen Timeout Complete");
                onTaskFinished(ProvisionTask.TaskResult.Succeeded);
            } else {
                provisionLog("Set Screen Timeout Failed");
                onTaskFinished(getDefaultFailureResult());
            }
        } catch (Throwable ex) {
            provisionLog("Set Screen Timeout Failed: " + ex.getMessage(), true);
            onTaskFinished(getDefaultFailureResult());
        }
    }

    /**
     * Falls back to 250 when no settings are loaded. 256 selects automatic mode. Any other value
     * sets manual mode and is written as it is to SCREEN_BRIGHTNESS, whose platform range is 0 to
     * 255.
     */
    private void setScreenBrightness() {
        int value;
        if (config.localSettings != null)
            value = config.localSettings.getProvScreenBrightness();
        else
            value = 250;


        try {
            if (value == 256) {
                // A value of 256 selects automatic brightness.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            }
            provisionLog("Set Screen Brightness Complete");
            onTaskFinished(ProvisionTask.TaskResult.Succeeded);
        } catch (Throwable ex) {
            provisionLog("Set Screen Brightness Failed: " + ex.getMessage(), true);
            onTaskFinished(getDefaultFailureResult());
        }
    }

    /**
     * Creates one launch helper per registeredIntents entry, keyed by its action. A helper gets a
     * completion check when the entry has one, and otherwise the device-admin or drive result
     * callback. The HashMap iteration order is unspecified, but the entries do not depend on each
     * other.
     */
    private void registerActivityResults() {
        for (HashMap.Entry<String[], ResultCallbackHelper> entry : registeredIntents.entrySet()) {
            if (entry.getKey().length < 1) {
                break;
            }

            ResultCallbackHelper checkComplete = entry.getValue();
            boolean hasCheckComplete = checkComplete != null;

            // The boolean tells the helper whether a completion check will be supplied in place of
            // an activity result callback.
            ActivityResultCallbackHelper helper = new ActivityResultCallbackHelper(this, entry.getKey()[0], hasCheckComplete);
            helper.intent = new Intent(entry.getKey()[0]);

            if (entry.getKey().length > 1) {
                helper.taskName = entry.getKey()[1];
            }

            if (checkComplete != null) {
                helper.resultCallbackHelper = checkComplete;
            } else {
                switch (entry.getKey()[0]) {
                    case DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN:
                        helper.setActivityResultCallback(devicePolicyManagement);
                        break;
                    case "[GOOGLE_DRIVE]":
                        helper.setActivityResultCallback(driveSignIn);
                        break;
                }
            }

            activityCallbacks.put(entry.getKey()[0], helper);
        }
    }

    /**
     * Returns the text before the first "::"; for example, "[MANAGED_CONFIG]::x" gives
     * "[MANAGED_CONFIG]".
     */
    private String getUrlTag(NamedUrl url) {
        String urlStr = url.url;
        int indexOf = urlStr.indexOf("::");
        return urlStr.substring(0, indexOf);
    }

    /**
     * Push communication is disabled; the session only serves the one-time settings download
     * started in doSettings.
     */
    private ServerCommunication getServerCommunication() {
        return new ServerCommunication(this, getServerConnectionSettings(), getServerCommunicationSettings(false));
    }

    /**
     * Supplies a control object whose members are mostly inert defaults such as no-ops, false, 0
     * or null. Only two members act: the managed-config callback finishes or continues the
     * settings step, and updateConnectionSettings stores names sent by the server.
     */
    private ServerCommunicationSettings getServerCommunicationSettings(boolean pushCommunicationEnabled) {
        ServerCommunicationSettings settings = new ServerCommunicationSettings();
        settings.setPushCommunicationEnabled(pushCommunicationEnabled);
        settings.setKioWareControl(new ServerCommunicationSettings.KioWareControl() {
            @Override
            public void setOutOfService(boolean status) {

            }

            @Override
            public KWStats getStats() {
                return null;
            }

            @Override
            public boolean getUserPresent() {
                return false;
            }

            @Override
            public void setUserPresent(boolean userPresent) {

            }

            @Override
            public long getSystemProxyVersion() {
                return 0;
            }

            @Override
            public boolean isKnoxAvailable() {
                return false;
            }

            @Override
            public int getSuperFlags() {
                return 0;
            }

            @Override
            public String getUserAgent() {
                return null;
            }

            @Override
            public BigInteger getTotalRuntime() {
                return null;
            }

            @Override
            public boolean isKioWareExiting() {
                return false;
            }

            @Override
            public int getBuildRevision() {
                return 0;
            }

            @Override
            public String getKnoxVersionName() {
                return null;
            }

            @Override
            public void callFinalExit() {

            }

            // A failure is rebroadcast as INTENT_SETTINGS_LOAD_COMPLETE with success false and the
            // message, so the receiver registered in doSettings finishes the step. On success, the
            // downloaded file's path is handed to kwcSettings.LoadSettings, and the step stays
            // pending for that receiver.
            @Override
            public void checkManagedConfigSettingsAndRestartKioWare(boolean result, String message, ClientManagedConfigSession session, File configFile) {
                if (!result) {
                    Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE");
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", false);
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE", message);
                    sendBroadcast(intent);

                    return;
                }
                kwcSettings.LoadSettings(configFile.getAbsolutePath());
            }

            @Override
            public String[] getOtaSaveLocation() {
                return new String[0];
            }

            @Override
            public void restartKioWare() {

            }

            @Override
            public void executeFiles(LinkedList<ClientExecutableFile> files) {

            }

            @Override
            public void exitKioWare() {

            }

            @Override
            public void prepareForContentUpdate() {

            }

            @Override
            public boolean wipeDeviceData() {
                return false;
            }

            @Override
            public void downloadSettingsFile() {

            }

            @Override
            public boolean installOta(String filePath) {
                return false;
            }

            @Override
            public boolean updateSelf(String filePathFromContentUpdate) {
                return false;
            }

            @Override
            public void installAPK(String filePathFromContentUpdate, ValueCallback<Boolean> callback) {

            }

            @Override
            public IContentUpdate getContentUpdates() {
                return null;
            }

            @Override
            public boolean rebootDevice(String reason) {
                return false;
            }

            @Override
            public String getBuildVariant() {
                return null;
            }

            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public View getRootView() {
                return null;
            }

            // Kiosk and unit names sent by the server overwrite the local ones; the site name is
            // left as it is.
            @Override
            public void updateConnectionSettings(String kioskName, String unitName) {
                kwcLocalSettings.setKioskName(kioskName);
                kwcLocalSettings.setUnitName(unitName);
            }

            @Override
            public HeartbeatTask.MonitoredDevice[] getMonitoredDevices() {
                return new HeartbeatTask.MonitoredDevice[0];
            }
        });

        return settings;
    }

    /**
     * The server address is resolved with the same getAutoImportUrl call as plain settings URLs.
     * Site, kiosk and unit names come from kwcLocalSettings, which the naming steps filled in
     * earlier.
     */
    private ServerConnectionSettings getServerConnectionSettings() {
        String value = Utils.getAutoImportUrl(config.localSettings.getProvSettingsLocation().url);
        return new ServerConnectionSettings(
                value,
                kwcLocalSettings.getSiteName(),
                kwcLocalSettings.getKioskName(),
                kwcLocalSettings.getUnitName(),
                kwcSettings.getIgnoreSSLErrors(),
                "3166",
                Integer.toString(Utils.getVersionNumber())
        );
    }

    /**
     * Shorthand that reads the "value" attribute of the first element with the given tag.
     */
    private String getStringValueByName(Element element, String key) {
        return getStringAttributeByName(element, key, "value");
    }

    /**
     * Returns null when the tag is absent, because item(0) is null and the resulting exception is
     * caught, or when the attribute is missing. Otherwise it returns the attribute of the first
     * matching element.
     */
    private String getStringAttributeByName(Element element, String key, String attribute) {
        try {
            Element xmlElement = (Element) element.getElementsByTagName(key).item(0);
            if (!xmlElement.hasAttribute(attribute)) {
                return null;
            }

            return xmlElement.getAttribute(attribute);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Acts only when the resolved file is the json or xml provision file in the primary-storage
     * folder; files on removable mounts are never touched. With the force flag present, the file
     * is renamed with a leading dash so getProvisionFile no longer matches it. Whatever is still
     * at the original path is then deleted.
     */
    private void tryCleanupProvisionFile() {
        try {
            File file = getProvisionFile();

            boolean toRename = file.equals(new File(Utils.getPrimaryStorageDir(), "/KioWare_Provision/kioware_provision.xml")) ||
                    file.equals(new File(Utils.getPrimaryStorageDir(), "/KioWare_Provision/kioware_provision.json"));

            if (!toRename) {
                return;
            }

            File flag = new File(Utils.getStorageDir(), "forceprovisioncheck.flg");

            if (flag.exists()) {
                File newFile = new File(getProvisionDirectory(), "/-kioware_provision.json");
                Utils.tryRenameFile(file, newFile);
            }

            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }
}
