/*
 * Exposes device and kiosk controls to page JavaScript as a WebView bridge object. Most bridge
 * methods first call Authenticate and return a sentinel (null, false, -1 or nothing) when it
 * fails. After that check they query or change Android system services such as Wi-Fi, audio,
 * battery, system settings and the package manager. Battery readings come from one static receiver
 * shared by every instance: the first constructed instance registers it and the last destroy
 * unregisters it, and all reads and writes lock the shared stats object. Bridge calls arrive on a
 * background thread, so work touching the WebView or activity is posted through
 * MainThreadMarshaller or run with runOnUiThreadAndWait. Shell commands report back later by
 * evaluating window callbacks in the page.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.HeartbeatTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TASK;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes;
import com.stericson.RootShell.execution.Command;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import validation.TextValidator;

public class JavaScriptUtils extends KioJavaScriptInterfaceBase {
    /**
     * Names accepted by getKioProperty. Lookup uses Enum.valueOf, so the page must pass a
     * constant's exact spelling and case.
     */
    private enum JSKioWareProperties {
        StartPage, SVNRev, VersionName, Site, Kiosk, Unit, DeviceId,
    }

    /**
     * Last known battery snapshot, filled only by mBattRcvr. Fields are written while holding the
     * lock on the single shared instance, and the bridge getters read them under the same lock.
     */
    public static class BatteryStats {
        private boolean batteryPresent = false;
        private boolean batteryCharging = false;
        private int batteryPercent = 0;
        /**
         * Raw temperature extra as delivered in the battery intent, with no unit conversion
         * applied.
         */
        private int batteryTemp = 0;
        /**
         * Raw voltage extra as delivered in the battery intent, with no unit conversion applied.
         */
        private int batteryVolt = 0;
        private String batteryState = "";
        private String batteryHealth = "";
        /**
         * Bit flags derived from level and health. Each battery intent resets them to zero, so
         * flags from an earlier reading never linger.
         */
        private int batteryDeviceStatus = 0;

        public int getBatteryDeviceStatus() {
            return batteryDeviceStatus;
        }

        public String getBatteryHealth() {
            return batteryHealth;
        }

        public int getBatteryPercent() {
            return batteryPercent;
        }

        public String getBatteryState() {
            return batteryState;
        }

        public int getBatteryTemp() {
            return batteryTemp;
        }

        public int getBatteryVoltage() {
            return batteryVolt;
        }

        public boolean isBatteryCharging() {
            return batteryCharging;
        }

        public boolean isBatteryPresent() {
            return batteryPresent;
        }


    }

    /**
     * Number of live instances relying on the shared battery receiver. The code synchronizes on
     * the counter itself, so a count change and the matching register or unregister happen as one
     * step.
     */
    private static final AtomicInteger mBattRefCnt = new AtomicInteger(0);
    /**
     * One stats object shared by all instances. It also serves as the lock for every battery read
     * and write.
     */
    private static final BatteryStats mBatteryStats = new BatteryStats();
    /**
     * Launcher activities keyed by their user-visible label, built once in the constructor. The
     * by-label lookups, icon and version queries, and runAppByLabel all read this map.
     */
    private final ConcurrentHashMap<String, ActivityInfo> appList;

    /**
     * Static, so a single registration serves every instance. The constructor also calls it
     * directly with the sticky intent returned by registerReceiver.
     */
    private static final BroadcastReceiver mBattRcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            // registerReceiver returns null when no sticky battery intent exists, and the
            // constructor passes that result straight in, so null must be tolerated here.
            if (i == null)
                return;
            if (i.getAction() != Intent.ACTION_BATTERY_CHANGED)
                return;

            // The whole update runs under the lock, so a reader never sees old and new fields
            // mixed.
            synchronized (mBatteryStats) {
                mBatteryStats.batteryDeviceStatus = 0;

                // Determine if battery is present
                mBatteryStats.batteryPresent = i.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);

                // Determine battery percentage
                int battScale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int battLevel = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                // Level is divided by scale in double before scaling to a percentage. For example,
                // level 37 with scale 50 gives 0.74, which rounds to 74. When both extras are
                // missing, the defaults of 100 and 100 report 100 percent.
                int battPercent = (int) Math.round(((double) battLevel / battScale) * 100);
                mBatteryStats.batteryPercent = battPercent;

                // A level at or below 25 percent sets the 0x800 bit in the device status.
                if (battPercent <= 25)
                    mBatteryStats.batteryDeviceStatus |= 0x800;
                if (battPercent <= 10)
                    mBatteryStats.batteryDeviceStatus |= 0x800;

                // Determine battery temperature
                mBatteryStats.batteryTemp = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                // Determine battery voltage
                mBatteryStats.batteryVolt = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                // Determine the state of the battery
                switch (i.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                    // Only the charging status sets batteryCharging to true. Full, not charging,
                    // discharging and unknown all report false, each with its own state text.
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        mBatteryStats.batteryCharging = true;
                        mBatteryStats.batteryState = "Charging";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        mBatteryStats.batteryCharging = false;
                        mBatteryStats.batteryState = "Discharging";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        mBatteryStats.batteryCharging = false;
                        mBatteryStats.batteryState = "Full";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        mBatteryStats.batteryCharging = false;
                        mBatteryStats.batteryState = "Not Charging";
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    default:
                        mBatteryStats.batteryCharging = false;
                        mBatteryStats.batteryState = "Unknown";
                        break;
                }

                // Determine the battery health
                switch (i.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                    // Cold, overheat and over-voltage add 0x800, dead adds 0x1 and unspecified
                    // failure adds 0x10. Good and unknown add nothing. Bits from level and health
                    // combine with OR; for example, 20 percent and Dead gives 0x801.
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        mBatteryStats.batteryDeviceStatus |= 0x800;
                        mBatteryStats.batteryHealth = "Cold";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        mBatteryStats.batteryDeviceStatus |= 0x1;
                        mBatteryStats.batteryHealth = "Dead";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        mBatteryStats.batteryHealth = "Good";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        mBatteryStats.batteryDeviceStatus |= 0x800;
                        mBatteryStats.batteryHealth = "Overheated";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        mBatteryStats.batteryDeviceStatus |= 0x800;
                        mBatteryStats.batteryHealth = "Over Voltage";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        mBatteryStats.batteryDeviceStatus |= 0x10;
                        mBatteryStats.batteryHealth = "Unspecified Failure";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    default:
                        mBatteryStats.batteryHealth = "Unknown";
                }
            }
        }
    };

    /**
     * Builds the label-to-activity map and joins the shared battery receiver. Each instance must
     * later call destroy so the reference count can drop back down.
     */
    public JavaScriptUtils(BrowserMain activity, KWBrowser browser) {
        super(activity, browser);
        String title;
        Intent mainIntent;
        final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
        // Matches activities answering ACTION_MAIN with CATEGORY_LAUNCHER, the same set a home
        // screen shows.
        mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        // The map is sized to the query result but holds at most one entry per label.
        appList = new ConcurrentHashMap<String, ActivityInfo>(pkgAppsList.size());

        for (final ResolveInfo appInfo : pkgAppsList) {
            final ActivityInfo ai = appInfo.activityInfo;
            title = ai.loadLabel(pm).toString();
            // When two launcher activities share a label, the first one returned by the package
            // manager is kept and later ones are ignored.
            if (!appList.containsKey(title))
                appList.put(title, ai);
        }

        // The first instance registers the receiver. For a sticky broadcast, registerReceiver
        // returns the current battery intent, which is passed to onReceive at once so the stats
        // are filled before any change arrives.
        synchronized (JavaScriptUtils.mBattRefCnt) {
            if (JavaScriptUtils.mBattRefCnt.incrementAndGet() == 1) {
                Intent statusIntent = KioWareApplication.getAppContext().registerReceiver(JavaScriptUtils.mBattRcvr, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                JavaScriptUtils.mBattRcvr.onReceive(KioWareApplication.getAppContext(), statusIntent);
            }
        }
    }

    /**
     * Returns the saved configuration whose SSID matches after all double quotes are stripped from
     * both sides, so Lobby and "Lobby" match the same entry. Returns null when nothing matches.
     */
    private WifiConfiguration getSavedNetwork(String ssid) {
        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> netConfigs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration currConfig : netConfigs) {
            if (currConfig.SSID.replaceAll("\"", "").equals(ssid.replaceAll("\"", "")))
                return currConfig;
        }
        return null;
    }

    /**
     * Converts the stream volume to a percentage of that stream's maximum. For example, volume 7
     * of a maximum of 15 gives 46.67, which rounds to 47.
     */
    private int getSimpleVolume(int streamType) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audioManager.getStreamMaxVolume(streamType);
        int volume = audioManager.getStreamVolume(streamType);
        return Math.round((( (float) volume / maxVol) * 100));
    }

    /**
     * A 64-character key is treated as a raw hex key rather than a passphrase. Any other length
     * returns false.
     */
    private boolean isHexPsk(String psk) {
        if (psk.length() != 64)
            return false;
        for (int i = 0; i < psk.length(); i++) {
            if (Character.digit(psk.charAt(i), 16) > 15)
                return false;
        }
        return true;
    }

    /**
     * A raw hex key passes at once for non-enterprise networks. Otherwise, lengths 1 to 7 and
     * lengths over 63 fail. An empty string passes for open networks, but the last check rejects
     * it when forEnterprise is true. Any other text must also satisfy TextValidator.
     */
    private boolean isValidPsk(String psk, boolean forEnterprise) {
        if (isHexPsk(psk) && !forEnterprise)
            return true;
        else if (psk.length() > 0 && psk.length() < 8)
            return false;
        else if (psk.length() > 63)
            return false;
        return TextValidator.getInstance().isAllowed(psk) && (!forEnterprise || psk.length() != 0);
    }

    /**
     * Id of the most recent shell request. It is incremented before anything else, so ids start at
     * 0 and every call, even one that fails Authenticate, uses up a new id and returns it to the
     * page.
     */
    private int runShellScript_Id = -1;
    private int runShellScript(final String file, final String script, boolean requiresRoot, int timeout) {
        runShellScript_Id++;

        if (!Authenticate())
            return runShellScript_Id;

        try {
            String command = script;
            if (file != null) {
                // When a file is given, the command runs sh on that path, wrapped in single
                // quotes, with the script text appended as its arguments. Any embedded single
                // quote is closed, escaped and reopened; for example, the file a'b becomes
                // 'a'\''b'.
                command = "sh '" + file.replace("'", "'\\''") + "' " + script;
            }

            (requiresRoot ? Utils.RootShell.getRootShell() : Utils.KWShell.getShell()).add(new Command(runShellScript_Id, timeout, new String[]{command}) {
                @Override
                public void commandCompleted(final int id, final int exitcode) {
                    // Reports the request id and exit code to window.onCommandCompleted, so the
                    // page can match the result to the id that execute returned.
                    super.commandCompleted(id, exitcode);
                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String javascript = "try{if(typeof window.onCommandCompleted=='function'){" +
                                        "window.onCommandCompleted(" + id + "," + exitcode + ");}}" +
                                        "catch(err){}";
                                JavaScriptUtils.this.getBrowser().evaluateJavascript(javascript, null);
                            }
                            catch (Exception ex) {
                                Utils.LogErr(ex);
                            }
                        }
                    };

                    final BrowserMain OurActivity = JavaScriptUtils.this.getActivity();
                    OurActivity.MainThreadMarshaller.post(run);
                }

                @Override
                public void commandOutput(final int id, final String line) {
                    // Each output line goes through JSONObject.quote, so quotes, backslashes and
                    // newlines arrive as a valid JavaScript string literal.
                    super.commandOutput(id, line);
                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String javascript = "try{if(typeof window.onCommandOutput=='function'){" +
                                        "window.onCommandOutput(" + id + "," + JSONObject.quote(line) + ");}}" +
                                        "catch(err){}";
                                JavaScriptUtils.this.getBrowser().evaluateJavascript(javascript, null);
                            }
                            catch (Exception ex) {
                                Utils.LogErr(ex);
                            }
                        }
                    };
                    final BrowserMain BrowserMain = JavaScriptUtils.this.getActivity();
                    BrowserMain.MainThreadMarshaller.post(run);
                }

                @Override
                public void commandTerminated(final int id, final String reason) {
                    // The termination reason is quoted the same way before it is passed to
                    // window.onCommandTerminated.
                    super.commandTerminated(id, reason);
                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String javascript = "try{if(typeof window.onCommandTerminated=='function'){" +
                                        "window.onCommandTerminated(" + id + "," + JSONObject.quote(reason) + ");}}" +
                                        "catch(err){}";
                                JavaScriptUtils.this.getBrowser().evaluateJavascript(javascript, null);
                            }
                            catch (Exception ex) {
                                Utils.LogErr(ex);
                            }
                        }
                    };
                    final BrowserMain BrowserMain = JavaScriptUtils.this.getActivity();
                    BrowserMain.MainThreadMarshaller.post(run);
                }
            });
        }
        catch(Exception ex) {
            // If queuing the command throws, the cached shell of the chosen kind is closed so the
            // next call opens a fresh one. The id is still returned, but no callback will follow
            // for it.
            if (requiresRoot)
                Utils.RootShell.closeCachedShell();
            else
                Utils.KWShell.closeCachedShell();
            Utils.LogErr(ex);
        }
        return runShellScript_Id;
    }

    /**
     * Maps a percentage to stream steps. For example, 50 percent of a maximum of 15 gives 7.5,
     * which rounds to 8. A nonzero request that rounds to zero is raised to 1, so a small positive
     * volume never mutes the stream.
     */
    private void setSimpleVolume(int streamType, int volume) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audioManager.getStreamMaxVolume(streamType);
        float desiredVolume = (float) volume * maxVol / 100f;
        int finalVolume = Math.round(desiredVolume);
        if (volume > 0 && finalVolume == 0)
            finalVolume = 1;
        audioManager.setStreamVolume(streamType, finalVolume, 0);
    }

    @JavascriptInterface
    public boolean KioAppLog(String category, String message) {
        // The entry is tagged with the current KWStats session UUID. Without a KWStats object
        // nothing is logged and false is returned.
        if (!Authenticate(true))
            return false;
        if (getActivity().getKWStats() == null)
            return false;

        return Utils.kioAppLog(category, message, getActivity().getKWStats().GetSessionUUID());
    }

    @JavascriptInterface
    public boolean KioAppLogData(String data, String source) {
        if (!Authenticate(true))
            return false;

        return Utils.kioAppLogData(data, source);
    }

    /**
     * The single-argument log methods forward to the app's own logger after Authenticate(true).
     * The two-argument overloads at the end of the class write straight to android.util.Log with a
     * caller-chosen tag.
     */
    @JavascriptInterface
    public void LogDebug(String msg) {
        if (!Authenticate(true))
            return;
        Utils.LogDebug(msg);
    }

    @JavascriptInterface
    public void LogErr(String msg) {
        if (!Authenticate(true))
            return;
        Utils.LogErr(msg);
    }

    @JavascriptInterface
    public void LogInfo(String msg) {
        if (!Authenticate(true))
            return;
        Utils.LogInfo(msg);
    }

    @JavascriptInterface
    public void LogVerbose(String msg) {
        if (!Authenticate(true))
            return;
        Utils.LogVerbose(msg);
    }

    @JavascriptInterface
    public void LogWarn(String msg) {
        if (!Authenticate(true))
            return;
        Utils.LogWarn(msg);
    }

    /**
     * Posts to the main thread because loadUrl must run on the WebView's thread. The javascript:
     * URL wraps the call in try/catch, so a page without _secretFauxEvent is left untouched.
     */
    @JavascriptInterface
    public void _triggerSecretFauxEvent() {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptUtils.this.getBrowser().loadUrl("javascript:try{_secretFauxEvent();}catch(err){}");
                }
                catch (Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        };
        final BrowserMain BrowserMain = getActivity();
        BrowserMain.MainThreadMarshaller.post(run);
    }

    /**
     * The content-update controls use Authenticate(false), and this one logs an error instead of
     * acting when that check fails.
     */
    @JavascriptInterface
    public void abortContentUpdate(final String message) {
        if (Authenticate(false))
            getActivity().serverCommunication.abortContentUpdate(message);
        else
            Utils.LogErr("Failed to abort content update; check script access levels.");
    }

    /**
     * Opens the system date settings screen on top of the activity.
     */
    @JavascriptInterface
    public void changeDateTime() {
        getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    /**
     * This method lacks the JavascriptInterface annotation, so pages cannot call it. The password
     * dialog in connectToSavedNetwork reaches it with the values the user entered.
     */
    public void connectToEnterpriseNetwork(String ssid, String identity, String password, int eapMethod) {
        if (!Authenticate(true))
            return;
        if (!isValidPsk(password, true))
            return;
        final char DQ = '\"';
        // Saved SSIDs are kept in quotes, so a bare name is wrapped. An empty ssid throws at
        // charAt(0).
        if (ssid.charAt(0) != DQ)
            ssid = DQ + ssid + DQ;
        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wifiConfiguration = getSavedNetwork(ssid);
        // An unknown network is first added bare so it receives a network id, then filled in and
        // saved again below.
        if (wifiConfiguration == null) {
            wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = ssid;
            wifiConfiguration.networkId = wifiManager.addNetwork(wifiConfiguration);
        }
        // Switches key management to WPA-EAP with IEEE 802.1X. A freshly built enterprise config
        // replaces any earlier one on a saved network.
        wifiConfiguration.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
        enterpriseConfig.setIdentity(identity);
        enterpriseConfig.setPassword(password);
        // The dialog passes the spinner position here, so the order of the eap_method_names array
        // has to line up with the WifiEnterpriseConfig.Eap values.
        enterpriseConfig.setEapMethod(eapMethod);
        wifiConfiguration.enterpriseConfig = enterpriseConfig;
        // updateNetwork returns the id to enable. Passing true to enableNetwork also disables
        // other networks, so this one is tried for connection.
        wifiConfiguration.networkId = wifiManager.updateNetwork(wifiConfiguration);
        wifiManager.enableNetwork(wifiConfiguration.networkId, true);
    }

    @JavascriptInterface
    public void connectToNetwork(String ssid, String password) {
        if (!Authenticate(true))
            return;
        if (!isValidPsk(password, false))
            return;
        final char DQ = '\"';
        if (ssid.charAt(0) != DQ)
            ssid = DQ + ssid + DQ;
        // A passphrase is wrapped in quotes. A 64-character hex key is left bare so the framework
        // treats it as a raw key. Empty passwords and passwords already starting with a quote are
        // left as given.
        if (!isHexPsk(password) && password.length() > 0 && password.charAt(0) != DQ)
            password = DQ + password + DQ;

        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wifiConfiguration = getSavedNetwork(ssid);
        if (wifiConfiguration == null) {
            wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = ssid;
            wifiConfiguration.networkId = wifiManager.addNetwork(wifiConfiguration);
        }
        // A non-empty password clears the NONE flag and sets the pre-shared key. An empty password
        // marks the network as open with KeyMgmt.NONE.
        if (password.length() > 0) {
            wifiConfiguration.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.preSharedKey = password;
        } else {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        wifiConfiguration.networkId = wifiManager.updateNetwork(wifiConfiguration);
        wifiManager.enableNetwork(wifiConfiguration.networkId, true);
    }

    /**
     * Page-facing overload that never shows the enterprise fields.
     */
    @JavascriptInterface
    public void connectToSavedNetwork(String ssid, boolean promptForPassword) {
        connectToSavedNetwork(ssid, promptForPassword, false);
    }

    /**
     * Releases this instance's share of the battery receiver. A count pushed below zero by extra
     * calls is reset to 0, and the receiver is unregistered only when the count lands exactly on
     * 0. This mirrors the registration done by the first instance.
     */
    @Override
    public void destroy() {
        synchronized (JavaScriptUtils.mBattRefCnt) {
            int refCount = JavaScriptUtils.mBattRefCnt.decrementAndGet();
            if (refCount < 0)
                JavaScriptUtils.mBattRefCnt.set(0);
            if (refCount == 0)
                KioWareApplication.getAppContext().unregisterReceiver(JavaScriptUtils.mBattRcvr);
        }
        super.destroy();
    }

    @JavascriptInterface
    public void doContentUpdate() {
        if (Authenticate(false)) {
            if (getActivity().getMainAppSettings().getContentUpdatesEnabled())
                getActivity().serverCommunication.Start(TASK.CONTENT_UPDATE);
            else
                Utils.LogErr("Failed to initiate content update; check server configuration.");
        } else
            Utils.LogErr("Failed to initiate content update; check script access levels.");
    }

    @JavascriptInterface
    public synchronized void endSession() {
        if (!Authenticate(true))
            return;
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                getActivity().setUserPresent(false);
            }
        };
        getActivity().MainThreadMarshaller.post(run);
    }

    @JavascriptInterface
    public int execute(final String script, boolean requiresRoot, int timeout) {
        return runShellScript(null, script, requiresRoot, timeout);
    }

    @JavascriptInterface
    public int executePath(final String file, final String script, boolean requiresRoot, int timeout) {
        return runShellScript(file, script, requiresRoot, timeout);
    }

    @JavascriptInterface
    public boolean forceCrashForTesting(final String url) {
        final AtomicBoolean result = new AtomicBoolean(false);

        final Runnable run = new Runnable() {
            @Override
            public void run() {
                result.set(Utils.forceCrashForTesting(url, getSettings()));
            }
        };
        getActivity().runOnUiThreadAndWait(run);
        return result.get();
    }

    @JavascriptInterface
    public void forceWebViewCrash() {
        if (!Authenticate(false))
            return;

        final Runnable run1 = () -> {
            try {
                getActivity().mainBrowserController.getTopKWBrowser().loadUrl("chrome://crash");
            }
            catch (Exception ex){
                Utils.LogErr(ex);
            }
        };
        getActivity().MainThreadMarshaller.post(run1);
    }

    @JavascriptInterface
    public void forgetNetwork(String ssid) {
        if (!Authenticate(true))
            return;
        WifiConfiguration wifiConfig = getSavedNetwork(ssid);
        if (wifiConfig == null)
            return;
        WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.removeNetwork(wifiConfig.networkId);
    }

    @JavascriptInterface
    public int getAlarmVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_ALARM);
    }

    @JavascriptInterface
    public String getAppComponentNameByLabel(String appName) {
        if (!Authenticate(true))
            return null;
        try {
            if (!appList.containsKey(appName))
                return null;
            ActivityInfo ai = appList.get(appName);
            final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(ai.packageName);
            ComponentName launchComponent = launchIntent.getComponent();
            return launchComponent.getPackageName() + "/" + launchComponent.getClassName();
        }
        catch (Exception ex) {
            return null;
        }
    }

    @JavascriptInterface
    public String getAppIconByLabel(String appName) {
        String encodedIcon;
        Bitmap bitmap;
        Drawable icon;

        if (!Authenticate(true))
            return null;

        if (!appList.containsKey(appName))
            return null;
        final ActivityInfo ai = appList.get(appName);
        final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
        icon = ai.loadIcon(pm);
        // Any icon that is not a plain BitmapDrawable is drawn at its intrinsic size onto an
        // ARGB_8888 bitmap and scaled to 72 by 72. Plain bitmap icons keep their own size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable
                || icon instanceof NinePatchDrawable || !(icon instanceof BitmapDrawable)) {
            // Render drawables that are not plain bitmaps onto a canvas, then scale down
            Bitmap bt = Bitmap.createBitmap(
                    icon.getIntrinsicWidth(),
                    icon.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bt);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            bitmap = Bitmap.createScaledBitmap(bt, 72, 72, false);
        } else {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        }

        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Base64.DEFAULT inserts line breaks into the output, so the page receives a wrapped
        // string.
        encodedIcon = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        return encodedIcon;
    }

    @JavascriptInterface
    public String getAppIconByPackageName(String packageName) {
        if (!Authenticate(true))
            return null;
        String label = getAppLabelByPackageName(packageName);
        return getAppIconByLabel(label);
    }

    @JavascriptInterface
    public String getAppLabelByPackageName(String packageName) {
        if (!Authenticate(true))
            return null;

        final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        }
        catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return (String)(appInfo != null ? pm.getApplicationLabel(appInfo) : "");
    }

    @JavascriptInterface
    public String getAppVersionInfoByLabel(String appName) {
        if (!Authenticate(true))
            return null;

        if (!appList.containsKey(appName))
            return null;
        final ActivityInfo ai = appList.get(appName);
        return getAppVersionInfoByPackage(ai.packageName);
    }

    @JavascriptInterface
    public String getAppVersionInfoByPackage(String packageName) {
        if (!Authenticate(true))
            return null;

        try {
            final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            Map<String, String> output = new HashMap<>(2);
            output.put("name", packageInfo.versionName);
            output.put("code", Integer.toString(packageInfo.versionCode));
            return getGson().toJson(output);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    @JavascriptInterface
    public String getAvailableNetworks() {
        if (!Authenticate(true))
            return null;

        ArrayList<NetInfo> netInfo = new ArrayList<>();
        NetInfo network;
        int pos;
        List<ScanResult> results = getActivity().getAvailNetworks();
        for (ScanResult result : results) {
            network = new NetInfo();
            network.SSID = result.SSID;
            // A network counts as private when its capabilities mention WPA or WEP, and as
            // enterprise when they mention EAP. calculateSignalLevel with 5 buckets gives levels 0
            // to 4.
            network.isPrivate = result.capabilities.contains("WPA") || result.capabilities.contains("WEP");
            network.isEnterprise = result.capabilities.contains("EAP");
            network.level = WifiManager.calculateSignalLevel(result.level, 5);
            // When an entry already in the list compares equal through NetInfo.equals, it is
            // replaced only if the new result has a higher level, so the stronger reading is kept.
            pos = netInfo.indexOf(network);
            if (pos == -1) {
                netInfo.add(network);
                continue;
            }
            if (netInfo.get(pos).level < network.level)
                netInfo.set(pos, network);
        }
        return getGson().toJson(netInfo);
    }

    /**
     * Battery getters need no Authenticate call. They return the shared snapshot under its lock,
     * so a value is never read mid-update.
     */
    @JavascriptInterface
    public int getBatteryDeviceStatus() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryDeviceStatus();
        }
    }

    @JavascriptInterface
    public String getBatteryHealth() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryHealth();
        }
    }

    @JavascriptInterface
    public int getBatteryPercentage() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryPercent();
        }
    }

    @JavascriptInterface
    public String getBatteryState() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryState();
        }
    }

    @JavascriptInterface
    public int getBatteryTemp() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryTemp();
        }
    }

    @JavascriptInterface
    public int getBatteryVoltage() {
        synchronized (mBatteryStats) {
            return mBatteryStats.getBatteryVoltage();
        }
    }

    /**
     * Returns a hand-built JSON object with fixed build values. The revision appears once as a
     * number and twice as strings.
     */
    @JavascriptInterface
    public String getBuildDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"BuildTime\": \"");
        sb.append("12/10/2024 8:37:54 AM");
        sb.append("\", ");
        sb.append("\"BuildMachine\": \"");
        sb.append("buildhost.example");
        sb.append("\", ");
        sb.append("\"RevisionString\": \"");
        sb.append("3166");
        sb.append("\", ");
        sb.append("\"RevisionNumber\": ");
        sb.append(3166);
        sb.append(", ");
        sb.append("\"RevisionNumberString\": \"");
        sb.append("3166");
        sb.append("\"");
        sb.append("}");
        return sb.toString();
    }

    @JavascriptInterface
    public int getConnectionType() {
        return getActivity().getConnectionType();
    }

    @JavascriptInterface
    public String getCurrentNetwork() {
        // Returns null both when authentication fails and when Wi-Fi reports no connection info.
        if (!Authenticate(true))
            return null;

        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final NetInfo network = new NetInfo();
        if (wifiManager.getConnectionInfo() == null)
            return null;
        // Quotes are stripped so the SSID can be compared with the unquoted ScanResult.SSID values
        // below.
        network.SSID = wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
        network.level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        List<ScanResult> results = getActivity().getAvailNetworks();
        // Security flags come only from the scan list, so JSON is returned only when the current
        // SSID appears in the latest scan. Otherwise the method returns null.
        for (ScanResult result : results) {
            if (!result.SSID.equals(network.SSID))
                continue;
            network.isPrivate = result.capabilities.contains("WPA") || result.capabilities.contains("WEP");
            network.isEnterprise = result.capabilities.contains("EAP");
            return getGson().toJson(network);
        }
        return null;
    }

    @JavascriptInterface
    public int getDTMFVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_DTMF);
    }

    /**
     * Returns the configured default only when brightness reset is enabled and the app may write
     * system settings, which is checked from API 23 on. Otherwise it returns -1.
     */
    @JavascriptInterface
    public int getDefaultBrightness() {
        if (!Authenticate(true))
            return -1;
        else if (getSettings().getResetBrightness()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite(getActivity())) {
                Utils.LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
                return -1;
            }
            else return getSettings().getDefaultBrightness();
        } else
            return -1;
    }

    @SuppressLint("HardwareIds")
    @JavascriptInterface
    public String getDeviceInfo() {
        if (!Authenticate(true))
            return null;
        String output;
        try {
            DeviceInfo di = new DeviceInfo();
            // Assemble the Android Release version string
            di.androidVersion = "Android " + android.os.Build.VERSION.RELEASE + " (Level " + android.os.Build.VERSION.SDK_INT + ")";
            // Assemble additional device-specific information
            di.bootloaderVersion = android.os.Build.BOOTLOADER;
            di.brand = Build.BRAND;
            di.deviceName = android.os.Build.DEVICE;
            // deviceId is filled from Build.DISPLAY.
            di.deviceId = android.os.Build.DISPLAY;
            di.firmwareFingerprint = Build.FINGERPRINT;
            di.hardwareName = Build.HARDWARE;
            di.hostName = Build.HOST;
            di.buildId = Build.ID;
            di.manufacturer = Build.MANUFACTURER;
            di.model = Build.MODEL;
            di.product = Build.PRODUCT;
            // Assemble the Bluetooth device information
            BluetoothAdapter btAdapt = Utils.getBluetoothAdapter();
            // Both Bluetooth fields read "Unsupported" when no adapter is available.
            di.btMac = btAdapt != null ? btAdapt.getAddress() : "Unsupported";
            di.btName = btAdapt != null ? btAdapt.getName() : "Unsupported";
            // Assemble the Samsung Knox information, if available
            SamsungDeviceHelper sdh = SamsungDeviceHelper.DEFAULT;
            // The serial is read only when the device helper supports it and the matching config
            // section is enabled; otherwise the field is left unset.
            if (sdh.supportsKnox() && getSettings().getKnoxConfig().enabled)
                di.samsungSerial = sdh.getSerialNumber();

            // Assemble the WiFi and Ethernet (if applicable) MAC information
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) continue;
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++) {
                    String ea = Integer.toHexString(mac[idx] & 0xFF).toUpperCase();
                    if (ea.length() < 2) ea = "0" + ea;
                    buf.append(ea);
                    if (idx != mac.length - 1)
                        buf.append(":");
                }
                if (intf.getName().equalsIgnoreCase("wlan0"))
                    di.wifiMac = buf.toString();
                else if (intf.getName().equalsIgnoreCase("eth0"))
                    di.ethMac = buf.toString();
            }
            output = getGson().toJson(di);
        }
        catch(Exception ex) {
            Utils.LogErr(ex);
            output = null;
        }
        return output;
    }

    @JavascriptInterface
    public String getHeartbeatData() {
        if (!Authenticate(true))
            return null;
        String output;
        try {
            HeartbeatTask.Heartbeat hb = HeartbeatTask.getHeartbeatData(getActivity(),
                    getActivity().serverCommunication, getActivity().serverConnectionSettings, getActivity().serverCommunicationSettings);
            output = getGson().toJson(hb);
        }
        catch(Exception ex) {
            Utils.LogErr(ex);
            output = null;
        }
        return output;
    }

    @Override
    public String getJSName() {
        return "KioWareUtils";
    }

    /**
     * Returns one named property as a string, or null for a null, empty or unknown name.
     */
    @JavascriptInterface
    public String getKioProperty(String name) {
        if (name == null || name.isEmpty())
            return null;

        JSKioWareProperties property = null;
        String output;

        try {
            // valueOf throws for names outside the enum. The exception is caught so those names
            // return null.
            property = JSKioWareProperties.valueOf(name);
        } catch(Throwable ignored){
            property = null;
        }
        if (property == null)
            return null;
        else if (property != JSKioWareProperties.SVNRev && !Authenticate(true))
            return null;

        switch (property) {
            case Kiosk:
                output = getLocalSettings().getKioskName();
                break;
            case Site:
                output = getLocalSettings().getSiteName();
                break;
            case StartPage:
                // Compute any substitution variables in the start page
                output = getSettings().getStartPageUrlNonEmpty();
                output = Utils.Substitution.substituteAll(output, getSettings(), getLocalSettings());
                break;
            case Unit:
                output = getLocalSettings().getUnitName();
                break;
            case SVNRev:
                try {
                    // Reports the installed package's version code. Any failure falls back to the
                    // built-in revision constant and logs a warning.
                    output = Integer.toString(KioWareApplication.getAppContext().getPackageManager().getPackageInfo(KioWareApplication.getAppContext().getPackageName(), 0).versionCode);
                } catch (Throwable t){
                    // Fall back to the built-in revision number
                    Utils.LogWarn("Failed to get SVNRev property using package version code.", t);
                    output = "3166";
                }
                break;
            case VersionName:
                try {
                    output = KioWareApplication.getAppContext().getPackageManager().getPackageInfo(KioWareApplication.getAppContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ex) {
                    // A missing package yields null for VersionName.
                    output = null;
                }
                break;
            case DeviceId:
                output = Internal.getBase32IId();
                break;
            default:
                output = null;
                break;
        }
        return output;
    }

    @JavascriptInterface
    public String getLastBlockedUrl() {
        if (!Authenticate(true))
            return null;
        else synchronized (this) {
            return lastBlockedUrl;
        }
    }

    /**
     * Last blocked URL; it is null until a URL is recorded.
     */
    private String lastBlockedUrl = null;
    protected void setLastBlockedUrl(String url) {
        synchronized(this) {
            lastBlockedUrl = url;
        }
    }

    @JavascriptInterface
    public String getLastErrorDetails() {
        if (!Authenticate(true))
            return null;
        else synchronized (this) {
            if (lastErrorDetails == null || lastErrorDetails.length() == 0)
                setLastErrorDetails("", "", "");
            return lastErrorDetails;
        }
    }

    /**
     * JSON of the most recent error, rebuilt on each set. Access is guarded by this.
     */
    private String lastErrorDetails = null;
    protected void setLastErrorDetails(int ErrCode, String errDesc, String url) {
        // Converts the numeric code to text, so 404 is stored as "404".
        setLastErrorDetails((ErrCode == 0 ? "0" : Integer.toString(ErrCode)), errDesc, url);
    }

    protected void setLastErrorDetails(String ErrCode, String errDesc, String url) {
        synchronized(this) {
            Map<String, String> output = new HashMap<>(3);
            output.put("ERRCODE", ErrCode);
            output.put("ERRDESC", errDesc);
            output.put("ERRURL", url);
            // ERRMODE is always "2" for records written here.
            output.put("ERRMODE", Integer.toString(2));
            lastErrorDetails = getGson().toJson(output);
        }

    }

    @JavascriptInterface
    public String getLicenseInfo() {
        if (!Authenticate(true))
            return null;
        LicenseInfo licInfo;
        String output;
        try {
            licInfo = new LicenseInfo();
            licInfo.useLicenseServer = Internal.LicenseServer.useServerLicense(getLocalSettings().getLicenseServerEnabled(),
                    getSettings().getLicenseServerUrl());
            // Model 0 and model 1 map to their own names, and every other value maps to the third
            // name.
            licInfo.model = (getLocalSettings().getLicenseModel() == 0) ? "KioWare Lite" :
                    (getLocalSettings().getLicenseModel() == 1) ? "KioWare Basic" : "KioWare Enterprise";
            licInfo.company = getLocalSettings().getLicenseCompany();
            licInfo.licenseCode = getLocalSettings().getLicenseCode();
            // Without a license server, validity and errMsg come from local validation of code,
            // model and company. With a server, only isLicensed is filled, from the server state,
            // and errMsg stays unset.
            if (!licInfo.useLicenseServer) {
                Internal.ErrCode result = Internal.ValidateLicense(getLocalSettings().getLicenseCode(), getLocalSettings().getLicenseModel(),
                        getLocalSettings().getLicenseCompany()).result;
                licInfo.isLicensed = result == Internal.ErrCode.ErrNone;
                licInfo.errMsg = result.getDescription();
            } else
                licInfo.isLicensed = Internal.LicenseServer.isLicensed();

            licInfo.sysCode = Internal.GetSysCode(getLocalSettings().getLicenseCode());
            licInfo.deviceName = Internal.getBase32IId();
            Date expireDate = Internal.GetLicenseExpireDate(getLocalSettings().getLicenseCode());
            // The expiry is sent as epoch milliseconds and is left unset when the code carries no
            // date.
            if (expireDate != null)
                licInfo.expireDate = expireDate.getTime();
            licInfo.serverURL = getSettings().getLicenseServerUrl();
            output = getGson().toJson(licInfo);
        }
        catch(Exception ex) {
            Utils.LogErr(ex);
            output = null;
        }
        return output;
    }

    @JavascriptInterface
    public int getMusicVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_MUSIC);
    }

    @JavascriptInterface
    public boolean getNetworkState(int networkType) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(networkType);
        return netInfo != null && netInfo.isConnected();
    }

    @JavascriptInterface
    public int getNotificationVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_NOTIFICATION);
    }

    @JavascriptInterface
    public int getRingVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_RING);
    }

    /**
     * Needs both Authenticate and settings access. The default brightness is only the fallback
     * used when the system setting is missing.
     */
    @JavascriptInterface
    public int getScreenBrightness() {
        if (!Authenticate(true))
            return -1;
        else if (!Utils.hasModifySettingsAccess(getActivity()))
            return -1;
        int brightness = getDefaultBrightness();
        try {
            brightness = android.provider.Settings.System.getInt(getActivity().getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // Converts the 0 to 255 system value to a percentage; for example, 128 becomes 12800 /
            // 255.0 = 50.2, which rounds to 50.
            brightness = (int)Math.round (brightness * 100 / 255.0);
        } catch (android.provider.Settings.SettingNotFoundException ex) {
            Utils.LogWarn(ex);
        }
        return brightness;
    }

    @JavascriptInterface
    public int getScreenOffTime() {
        if (!Authenticate(true))
            return -1;
        // The screen-off timeout as stored in system settings, or -1 when unset.
        return Settings.System.getInt(KioWareApplication.getAppContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    @JavascriptInterface
    public int getStreamMaxVolume(int streamType) {
        if (!Authenticate(true))
            return -1;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(streamType);
    }

    @JavascriptInterface
    public int getStreamVolume(int streamType) {
        if (!Authenticate(true))
            return -1;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(streamType);
    }

    @JavascriptInterface
    public String getStringByName(String resName) {
        String output;
        final BrowserMain act = getActivity();
        int resId = act.getResources().getIdentifier(resName, "string", getActivity().getPackageName());
        if (resId != 0)
            output = act.getString(resId);
        else
            output = "";
        return output;
    }

    @JavascriptInterface
    public int getSystemVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_SYSTEM);
    }

    @JavascriptInterface
    public int getVoiceCallVolume() {
        if (!Authenticate(true))
            return -1;
        return getSimpleVolume(AudioManager.STREAM_VOICE_CALL);
    }

    @JavascriptInterface
    public int getWiFiStrength() {
        return getActivity().getWiFiStrength();
    }

    @JavascriptInterface
    public float getZoom() {
        if (!Authenticate(true))
            return -1;
        else synchronized (this) {
            // The scale must be read on the UI thread. The AtomicInteger carries the result back
            // after runOnUiThreadAndWait returns, truncated to a whole percentage; for example,
            // 1.5 gives 150, and no browser gives 0.
            final AtomicInteger ret = new AtomicInteger(0);

            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (getBrowser() != null)
                        ret.set((int) (getBrowser().getScale() * 100));
                    else
                        ret.set(0);
                }
            };
            getActivity().runOnUiThreadAndWait(run);

            return ret.get();
        }
    }

    @JavascriptInterface
    public void holdContentUpdate() {
        if (!Authenticate(false))
            return;
        getActivity().serverCommunication.setContentUpdateIsPaused(true);
    }

    @JavascriptInterface
    public boolean isBatteryCharging() {
        synchronized (mBatteryStats) {
            return mBatteryStats.isBatteryCharging();
        }
    }

    @JavascriptInterface
    public boolean isBatteryPresent() {
        synchronized (mBatteryStats) {
            return mBatteryStats.isBatteryPresent();
        }
    }

    @JavascriptInterface
    public boolean isCurrentNetworkConnected() {
        if (!Authenticate(true))
            return false;
        final ConnectivityManager connectivityManager = (ConnectivityManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return netInfo != null && netInfo.isConnected();
    }

    @JavascriptInterface
    public boolean isKioWareOS() {
        if (!Authenticate(true))
            return false;
        try {
            return SystemAppUtils.DEFAULT.isAvailable();
        }
        catch(Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public boolean isNetworkSaved(String ssid) {
        if (!Authenticate(true))
            return false;
        return getSavedNetwork(ssid) != null;
    }

    @JavascriptInterface
    public boolean isUrlBlocked(String url) {
        if (!Authenticate(true))
            return false;
        try {
            return !getBrowser().isURLAllowed(url, 0);
        }
        catch (Throwable ignored) {}
        return false;
    }

    @JavascriptInterface
    public boolean isWifiEnabled() {
        if (!Authenticate(true))
            return false;
        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    @JavascriptInterface
    public boolean killApp(final String packageName) {
        if (!Authenticate(true))
            return false;
        else if (packageName == null || packageName.length() == 0) {
            Utils.LogWarn("Failed to kill package: " + packageName);
            return false;
        }

        try {
            final ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            SamsungDeviceHelper sdh = SamsungDeviceHelper.DEFAULT;
            // The device helper's stopApp is tried only in its own device mode. Otherwise, or when
            // it returns false, killBackgroundProcesses is used, which affects only background
            // processes.
            if (sdh.getDeviceMode() != DeviceModes.Samsung || !sdh.stopApp(packageName))
                am.killBackgroundProcesses(packageName);
        }
        catch (Throwable ignored) {
            Utils.LogWarn("Failed to kill package: " + packageName, ignored);
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public void requestFavicon(final String url) {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                getActivity().requestFavicon(url);
            }
        };
        getActivity().MainThreadMarshaller.post(run);
    }

    @JavascriptInterface
    public void requestFocus() {
        if (!Authenticate(true))
            return;
        getBrowser().tryRequestFocus();
    }

    @JavascriptInterface
    public void resumeContentUpdate() {
        if (!Authenticate(false))
            return;
        getActivity().serverCommunication.setContentUpdateIsPaused(false);
    }

    @JavascriptInterface
    public boolean runAppByLabel(final String appName) {
        if (appName == null || !Authenticate(true))
            return false;
        try {
            if (!appList.containsKey(appName))
                return false;
            final ActivityInfo ai = appList.get(appName);
            final ComponentName component = new ComponentName(ai.packageName, ai.name);
            try {
                // The component is first added to the watchdog's allowed apps so it may run. If
                // that fails, the error is logged and the launch is still attempted.
                getActivity().getWatchdogService().addAllowedApps(new ComponentName[]{component});
            }
            catch (Exception ex) {
                Utils.LogErr(ex);
            }

            // The device helper's startApp is tried first. When it returns false, a plain MAIN
            // intent with FLAG_ACTIVITY_NEW_TASK starts the component in its own task.
            if (!SamsungDeviceHelper.DEFAULT.startApp(component)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(component);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        }
        catch(Exception ex) {
            Utils.LogDefault(ex);
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public boolean runAppByPackageName(String packageName) {
        if (!Authenticate(true))
            return false;
        String appName = getAppLabelByPackageName(packageName);
        return runAppByLabel(appName);
    }

    @JavascriptInterface
    public void setAlarmVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_ALARM, volume);
    }

    @JavascriptInterface
    public void setDTMFVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_DTMF, volume);
    }

    @JavascriptInterface
    public void setDesktopModeEnabled(boolean enabled) {
        if (!Authenticate(true))
            return;
        Utils.resetBrowserUA(getBrowser(), enabled, getSettings(), getLocalSettings());
    }

    @JavascriptInterface
    public void setMusicVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_MUSIC, volume);
    }

    @JavascriptInterface
    public void setNotificationVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_NOTIFICATION, volume);
    }

    @JavascriptInterface
    public void setRingVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_RING, volume);
    }

    @JavascriptInterface
    public void setScreenBrightness(int screenBright) {
        if (!Authenticate(true))
            return;
        else if (!Utils.hasModifySettingsAccess(getActivity()))
            return;
        // Converts a percentage to the 0 to 255 system range; for example, 50 gives 12750 / 100.0
        // = 127.5, which rounds to 128.
        int systemScreenBright =  (int)Math.round(screenBright * 255 / 100.0);
        // Manual mode is set first so the stored level is the one applied, rather than automatic
        // brightness.
        android.provider.Settings.System.putInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        android.provider.Settings.System.putInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, systemScreenBright);
    }

    @JavascriptInterface
    public void setShowContextMenu(boolean show) {
        if (!Authenticate(true))
            return;
        getBrowser().setShowContextMenu(show);
    }

    @JavascriptInterface
    public void setStreamVolume(int streamType, int volume, int appFlags) {
        if (!Authenticate(true))
            return;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (volume < 0) volume = 0;
        int maxVol = audioManager.getStreamMaxVolume(streamType);
        audioManager.setStreamVolume(streamType, volume > maxVol ? maxVol : volume, appFlags);
    }

    @JavascriptInterface
    public void setSystemVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_SYSTEM, volume);
    }

    @JavascriptInterface
    public synchronized void setUserPresent(final boolean value) {
        if (!Authenticate(true))
            return;
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                getActivity().setUserPresent(value);
            }
        };
        getActivity().MainThreadMarshaller.post(run);
    }

    @JavascriptInterface
    public void setVoiceCallVolume(int volume) {
        if (!Authenticate(true))
            return;
        setSimpleVolume(AudioManager.STREAM_VOICE_CALL, volume);
    }

    @JavascriptInterface
    public void setWifiEnabled(boolean enabled) {
        if (!Authenticate(true))
            return;
        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    @JavascriptInterface
    public void showBrightnessDialog() {
        if (!Authenticate(true))
            return;
        else if (!Utils.hasModifySettingsAccess(getActivity()))
            return;
        getActivity().showBrightnessDialog();
    }

    @JavascriptInterface
    public void simulateTouchEvent(float x, float y){
        if (!Authenticate(true))
            return;
        getBrowser().simulateTouchEvent(x, y);
    }

    @JavascriptInterface
    public void triggerFauxEvent(final String eventName) {
        if (!Authenticate(true))
            return;
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptUtils.this.getBrowser().loadUrl("javascript:try{fauxEvent('" + eventName + "');}catch(err){}");
                }
                catch(Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        };
        getActivity().MainThreadMarshaller.post(run);
    }

    @JavascriptInterface
    public void tryHideKeyboard() {
        if (!Authenticate(true))
            return;
        getActivity().tryHideKeyboard();
    }

    @JavascriptInterface
    public void tryShowKeyboard() {
        if (!Authenticate(true))
            return;
        if (getBrowser().isVisible())
            getBrowser().tryShowKeyboard();
    }

    @JavascriptInterface
    public void writeLogEntry(String site, String level) {
        if (!Authenticate(true))
            return;
        KWStats KWStats = getActivity().getKWStats();
        if (KWStats != null)
            KWStats.Started_Viewing(site, level, getBrowser().getUUID(), getBrowser().getLevel());
    }

    @JavascriptInterface
    public void zoomIn() {
        if (!Authenticate(true))
            return;
        synchronized (this) {
            if (getBrowser() != null) {
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getBrowser().zoomIn();
                        }
                        catch (Exception ex) {
                            Utils.LogDefault(ex);
                        }
                    }
                };
                getActivity().MainThreadMarshaller.post(run);
            }
        }
    }

    @JavascriptInterface
    public void zoomOut() {
        if (!Authenticate(true))
            return;
        synchronized (this) {
            if (getBrowser() != null) {
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getBrowser().zoomOut();
                        }
                        catch (Exception ex) {
                            Utils.LogDefault(ex);
                        }
                    }
                };
                getActivity().MainThreadMarshaller.post(run);
            }
        }
    }

    @JavascriptInterface
    public void connectToSavedNetwork(final String ssid, final boolean promptForPassword, boolean enterprisePrompt) {
        if (!Authenticate(true))
            return;

        final WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiConfiguration wifiConfiguration = getSavedNetwork(ssid);

        if (wifiConfiguration != null) {
            // For a saved network, the current connection is disabled when it differs, then the
            // saved one is enabled.
            if (wifiConfiguration.networkId != wifiManager.getConnectionInfo().getNetworkId()) {
                wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
            }
            wifiManager.enableNetwork(wifiConfiguration.networkId, true);
        } else {
            // An unsaved network without a prompt is treated as open and goes through
            // connectToNetwork with an empty password.
            if (!promptForPassword) {
                connectToNetwork(ssid, "");
                return;
            }
            // Padding is 20 dp converted to pixels at the display density, so 40 px at density 2.
            // Half of it spaces the labels.
            int _32dpToPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());

            final LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(_32dpToPx, _32dpToPx, _32dpToPx, _32dpToPx);
            TextView eapPromptLabel = new TextView(getActivity());

            eapPromptLabel.setText(getActivity().getString(AppResources.string.eap_method) + ":");
            eapPromptLabel.setPadding(0, 0, 0, _32dpToPx / 2);
            // The enterprise widgets are always built but added to the layout only when
            // enterprisePrompt is true. The OK handler can still read them in either case.
            if (enterprisePrompt)
                layout.addView(eapPromptLabel);

            ArrayAdapter<CharSequence> eapMethodsSpinnerAdaptor = ArrayAdapter.createFromResource(getActivity(),
                    AppResources.array.eap_method_names, android.R.layout.simple_spinner_item);
            eapMethodsSpinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner eapMethodsSpinner = new Spinner(getActivity());
            eapMethodsSpinner.setAdapter(eapMethodsSpinnerAdaptor);
            if (enterprisePrompt)
                layout.addView(eapMethodsSpinner);

            final TextView identityPromptLabel = new TextView(getActivity());
            identityPromptLabel.setText(getActivity().getString(AppResources.string.identity) + ":");
            identityPromptLabel.setPadding(0, _32dpToPx / 2, 0, _32dpToPx / 2);
            if (enterprisePrompt)
                layout.addView(identityPromptLabel);
            final EditText identityEditText = new EditText(getActivity());
            identityEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            identityEditText.setSingleLine();
            identityEditText.setSelectAllOnFocus(true);
            if (enterprisePrompt)
                layout.addView(identityEditText);

            TextView passwordPromptLabel = new TextView(getActivity());
            passwordPromptLabel.setText(getActivity().getString(AppResources.string.password) + ":");
            passwordPromptLabel.setPadding(0, enterprisePrompt ? _32dpToPx / 2 : 0, 0, _32dpToPx / 2);
            layout.addView(passwordPromptLabel);
            final EditText passwordEditText = new EditText(getActivity());
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEditText.setSingleLine();
            passwordEditText.setSelectAllOnFocus(true);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            layout.addView(passwordEditText);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(AppResources.string.connect_to_network);
            builder.setView(layout);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Validation runs when OK is pressed. The prompt then closes, and an invalid
                    // password shows a separate alert without connecting.
                    if (!isValidPsk(passwordEditText.getText().toString(), enterprisePrompt))
                        new AlertDialog.Builder(JavaScriptUtils.this.getActivity()).setTitle(AppResources.string.invalid_password).setMessage(AppResources.string.wpa_password_error).setPositiveButton(android.R.string.ok, null).show();
                    else {
                        if (enterprisePrompt)
                            connectToEnterpriseNetwork(ssid, identityEditText.getText().toString(), passwordEditText.getText().toString(), eapMethodsSpinner.getSelectedItemPosition());
                        else
                            connectToNetwork(ssid, passwordEditText.getText().toString());
                    }
                }
            });
            // Cancel only closes the dialog; nothing is saved or connected.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    @JavascriptInterface
    public void LogDebug(String source, String msg) {
        if (!Authenticate(true))
            return;
        Log.d(source, msg);
    }

    @JavascriptInterface
    public void LogErr(String source, String msg) {
        if (!Authenticate(true))
            return;
        Log.e(source, msg);
    }

    @JavascriptInterface
    public void LogInfo(String source, String msg) {
        if (!Authenticate(true))
            return;
        Log.i(source, msg);
    }

    @JavascriptInterface
    public void LogVerbose(String source, String msg) {
        if (!Authenticate(true))
            return;
        Log.v(source, msg);
    }

    @JavascriptInterface
    public void LogWarn(String source, String msg) {
        if (!Authenticate(true))
            return;
        Log.w(source, msg);
    }
}
