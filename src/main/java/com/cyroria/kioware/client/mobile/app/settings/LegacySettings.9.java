package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

@Deprecated
public class LegacySettings {

    public enum ScreenSleep {ALLOW, DISABLE_TIMER, DISABLE_TIMER_AND_POWER_BUTTON}

    private boolean renderpdf;

    private long jr3399DefStates;
    private long jr3288DefStates;
    private long jr3399DefIOStates;
    private long jr3288DefIOStates;
    private ArrayList<GPIOAutoAction> jr3399AutoActions;
    private ArrayList<GPIOAutoAction> jr3288AutoActions;
    private boolean jr3399SessionRes;
    private boolean jr3288SessionRes;

    private boolean rapidDocEnabled;
    private int rapidDocMin;
    private int rapidDocMax;
    private int rapidDocVolume;

    private boolean numatoGPIOEnabled;

    private ArrayList<HotKey> hotKeys = new ArrayList<>();
    private String sessionEndUrl = "";
    private int sessionEndUrlTime = 15;
    private int proxSensorRange = 0;
    private int proxSonarRange = 0;
    private int pdfMode;
    private int sessionEndWarningTime = 10;

    private String kiowareServerUrl = "";
    private boolean kiowareServerIgnoreSSL = false;

    private String siteName = "Default Site";
    /**
     * A random name is generated for each new instance until a stored value replaces it.
     */
    private String kioskName = UUID.randomUUID().toString();

    private boolean heartbeatEnabled = false;
    private int heartbeatInterval = 60;
    private int maxretryattempts = 0;
    private boolean heartbeatGPSEnabled = false;

    private String proxyHost = null;
    private int proxyPort = 0;

    private boolean notboxEnabled = false;
    private ArrayList<NotboxSettings> notboxDevices = new ArrayList<>();

    private boolean photoEnabled = false;

    private boolean kioTouchEnabled = false;
    private int kioTouchCompanyId = 0;
    private String kioTouchAuthKey = "";
    private int kioTouchPinLength = 0;
    private boolean kioTouchShowNav = false;
    private String kioTouchSessionEndUrl = "";
    private String kioTouchServerOverride = "";
    private String kioTouchInstructions = "";

    private boolean showToasts = true;

    private boolean hideStatusBar = false;
    /**
     * 0xFF sets all eight low bits, so every navigation button flag is on by default.
     */
    private int navButtonMask = 0xFF;
    private boolean shutdownquickexit = false;
    private int lockScreenOrientation = 0;
    private int preventScreenOff = 0;
    private boolean resetBrightness = false;
    private int networkDelayType = 1;
    private String homeApp = null;
    private String homeAppLauncher = null;
    private RegexAccessList scriptingACL = new RegexAccessList(true, true, null);
    private ErrRegexAccessList naverrorACL = new ErrRegexAccessList(true, null);
    private ArrayList<JSWatchdogEntry> jsWatchdogList = new ArrayList<>();
    private ScheduleList screenScheduleList = new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE", "ScreenScheduleEntry");
    private ScheduleList rebootScheduleList = new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE", "RebootScheduleEntry");
    private KWSingleApp singleapp = new KWSingleApp();

    private boolean scanHigherPriority = false;
    private int networkScanFrequency = 30;

    private boolean showscrollbar = true;
    private ArrayList<AutoAction> autoActions = new ArrayList<>();

    private boolean showtabbar = false;
    private String newtaburl = "about:blank";

    private boolean serverCommandsEnabled = false;
    private int serverCommandErrorInterval = 60;

    private int logginguploadtime = 15;
    private int loggingtypes = 124;

    private boolean ignoreBrowserSslErr = false;

    private boolean progressBarEnabled = false;
    private boolean showsubtitle = false;

    private String licenseserverpasscode = "";
    private String licenseserverurl = "";

    /**
     * These defaults are taken from SettingEntry, so they stay consistent with the current
     * settings schema.
     */
    private String[] protocolACL = (String[]) SettingEntry.protocolacl.getDefault();

    private boolean kwsEnablePush = (Boolean) SettingEntry.kwsenablepush.getDefault();

    private KnoxConfig knoxConfig = (KnoxConfig) SettingEntry.knoxconfig.getDefault();

    private KioCallSettings kioCallConfig = (KioCallSettings) SettingEntry.kiocallconfig.getDefault();

    private Context mContext;

    public static class JSWatchdogEntry {
        public boolean isRegex;
        public String url;
        public int reloadTimeout;
        public int restartTimeout;
        /**
         * The compiled pattern is runtime-only state and is excluded from serialized settings.
         */
        @GsonIgnore
        private Pattern urlPattern;

        public JSWatchdogEntry() {
            isRegex = false;
            url = "";
            reloadTimeout = 10;
            restartTimeout = 20;
        }

        /**
         * If isRegex is set, the pattern is compiled case-insensitively on first use, cached, and
         * matched anywhere in the url. Otherwise this is a plain case-sensitive substring test.
         * The cached pattern is not rebuilt if url changes after the first regex check.
         */
        public boolean checkURL(String url) {
            if (isRegex) {
                if (urlPattern == null) {
                    urlPattern = Pattern.compile(this.url, Pattern.CASE_INSENSITIVE);
                }
                return urlPattern.matcher(url).find();
            }
            return url.contains(this.url);
        }
    }

    public static class NotboxSettings {
        public String url;
        public int watchdogInterval;
        public int rel1Delay;
        public int rel2Delay;
        public int pingTO;
        public int pingStart;
        public int failMax;
        public ArrayList<NotboxAutoAction> autoActions;

        public NotboxSettings() {
            url = "http://192.168.1.50";
            watchdogInterval = 30;
            rel1Delay = 5;
            rel2Delay = 5;
            pingTO = 350;
            pingStart = 30;
            failMax = 10;
            autoActions = new ArrayList<>();
        }
    }

    public boolean getUseCtPassword() {
        return useCtPassword;
    }

    public long getToolbarButtonsEnabled() {
        return toolbarButtonsEnabled;
    }

    public boolean getWifiButtonShowAp() {
        return wifiButtonShowAp;
    }

    public boolean getWifiButtonShowManager() {
        return wifiButtonShowManager;
    }

    /**
     * A null or empty start page falls back to the bundled asset page.
     */
    public String getStartPageUrl() {
        if (startPageUrl == null || startPageUrl.length() == 0) {
            return "file:///android_asset/startpage/index.html";
        }
        return startPageUrl;
    }

    public ArrayList<StartPageUrl> getStartPageUrls() {
        return startPageUrls;
    }

    public boolean getStartPageFirst() {
        return startPageFirst;
    }

    public UserPresenceDeviceTypes getUserPresenceDevType() {
        // A missing value is mapped to None, so callers never receive null.
        if (userPresenceDevType == null) return UserPresenceDeviceTypes.None;
        return userPresenceDevType;
    }

    /**
     * The stored value is in seconds and is returned in milliseconds, for example 30 becomes
     * 30000.
     */
    public int getTimeLimitedSessions() {
        return timeLimitedSessions * 1000;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean getUsbEnabled() {
        return usbEnabled;
    }

    public boolean getStormInterfaceEnabled() {
        return stormInterfaceEnabled;
    }

    public ArrayList<HotKey> getStormKeys() {
        return stormKeys;
    }

    public boolean getWattboxEnabled() {
        return wattboxEnabled;
    }

    public ArrayList<WattboxSettings> getWattboxDevices() {
        return wattboxDevices;
    }

    public boolean getStartOnBoot() {
        return startOnBoot;
    }

    public boolean useImmersiveMode() {
        return enableimmersivemode;
    }

    public boolean getTryHideSysUI() {
        return tryHideSysUI;
    }

    public int getWaitNetworkDelay() {
        return waitNetworkDelay;
    }

    public KWWedgeList getWedgeList() {
        return keyboardwedge;
    }

    public KWStarPrinterList getStarPrinterList() {
        return starprinter;
    }

    public ArrayList<WiFiConfig> getWifiList() {
        return wifiList;
    }

    public ArrayList<ToolbarButton> getToolbarButtonsList() {
        return toolbarButtonsList;
    }

    public ToolbarButton getToolbarButton() {
        return toolbarButton;
    }

    public ArrayList<ToolbarStyle> getStylesList() {
        return stylesList;
    }

    public ToolbarStyle getStyle() {
        return style;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public boolean getXmlConfigEnabled() {
        return xmlConfigEnabled;
    }

    public String getXmlConfigUrl() {
        return xmlConfigUrl;
    }

    public boolean getRenderPDF() {
        return renderpdf;
    }

    public boolean getUseWideViewPort() {
        return useWideViewPort;
    }

    public boolean getWebContentsDebuggingEnabled() {
        return enablewebdebug;
    }

    public int getTabsMax() {
        return tabmax;
    }

    public int getStatsUploadTime() {
        return statsuploadtime;
    }

    public boolean getStatsUploadOnEndSession() {
        return statsuploadendonsession;
    }

    public boolean getcontextMenuEnabled() {
        return contextMenuEnabled;
    }

    public boolean getZXingEnable() {
        return device_zxing_enable;
    }

    public boolean getWebDbEnabled() {
        return webDbEnabled;
    }

    public boolean getWebStorageClear() {
        return webStorageClear;
    }

    public int getXmlConfigInterval() {
        return xmlConfigInterval;
    }

    public String getSystemReportURL() {
        return systemReportURL;
    }

    public SIPSettings getSipConfig() {
        return sipConfig;
    }

    public long getJR3399DefStates() {
        return jr3399DefStates;
    }

    public long getJR3288DefStates() {
        return jr3288DefStates;
    }

    public long getJR3399DefIOStates() {
        return jr3399DefIOStates;
    }

    public long getJR3288DefIOStates() {
        return jr3288DefIOStates;
    }

    public ArrayList<GPIOAutoAction> getJR3399AutoActions() {
        return jr3399AutoActions;
    }

    public ArrayList<GPIOAutoAction> getJR3288AutoActions() {
        return jr3288AutoActions;
    }

    public boolean getJR3399SessionRes() {
        return jr3399SessionRes;
    }

    public boolean getJR3288SessionRes() {
        return jr3288SessionRes;
    }

    public long getTinkerBoardDefStates() {
        return tinkerBoardDefStates;
    }

    public long getTinkerBoardDefIOStates() {
        return tinkerBoardDefIOStates;
    }

    public ArrayList<GPIOAutoAction> getTinkerBoardAutoActions() {
        return tinkerBoardAutoActions;
    }

    public boolean getTinkerBoardSessionRes() {
        return tinkerBoardSessionRes;
    }

    public boolean getRapidDocEnabled() {
        return rapidDocEnabled;
    }

    /**
     * The three rapidDoc values below are stored as whole percentages and returned as fractions,
     * for example 75 becomes 0.75.
     */
    public double getRapidDocMin() {
        return rapidDocMin / 100.0;
    }

    public double getRapidDocMax() {
        return rapidDocMax / 100.0;
    }

    public double getRapidDocVolume() {
        return rapidDocVolume / 100.0;
    }

    public boolean getNumatoGPIOEnabled() {
        return numatoGPIOEnabled;
    }

    public ArrayList<HotKey> getHotKeys() {
        return hotKeys;
    }

    public int getProxSensorRange() {
        return proxSensorRange;
    }

    public int getProxSonarRange() {
        return proxSonarRange;
    }

    public String getSessionEndUrl() {
        return sessionEndUrl;
    }

    public int getPDFMode() {
        return pdfMode;
    }

    public int getSessionEndUrlTime() {
        // The stored value is in seconds and is returned in milliseconds, so the default 15
        // becomes 15000.
        return sessionEndUrlTime * 1000;
    }

    public int getSessionEndWarningTime() {
        return sessionEndWarningTime;
    }

    public String getKioWareServerUrl() {
        return kiowareServerUrl;
    }

    public boolean getKioWareServerIgnoreSSL() {
        return kiowareServerIgnoreSSL;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getKioskName() {
        return kioskName;
    }

    public boolean getHeartbeatGPSEnabled() {
        // GPS reporting counts only while the heartbeat itself is enabled.
        return heartbeatEnabled && heartbeatGPSEnabled;
    }

    public int getHeartbeatInterval() {
        // The stored value is in minutes and is returned in milliseconds, so the default 60
        // becomes 3600000. Values above about 35791 minutes overflow int.
        return heartbeatInterval * 60 * 1000;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean getNotboxEnabled() {
        return notboxEnabled;
    }

    public ArrayList<NotboxSettings> getNotboxDevices() {
        return notboxDevices;
    }

    public boolean getPhotoEnabled() {
        return photoEnabled;
    }

    public boolean getKioTouchEnabled() {
        return kioTouchEnabled;
    }

    public int getKioTouchCompanyId() {
        return kioTouchCompanyId;
    }

    public String getKioTouchAuthKey() {
        return kioTouchAuthKey;
    }

    public int getKioTouchPinLength() {
        return kioTouchPinLength;
    }

    public boolean getKioTouchShowNav() {
        return kioTouchShowNav;
    }

    public String getKioTouchSessionEndUrl() {
        return kioTouchSessionEndUrl;
    }

    public String getKioTouchServerOverride() {
        return kioTouchServerOverride;
    }

    public String getKioTouchInstructions() {
        return kioTouchInstructions;
    }

    public boolean getShowToasts() {
        return showToasts;
    }

    public boolean getHideStatusBar() {
        return hideStatusBar;
    }

    public int getNavButtonMask() {
        return navButtonMask;
    }

    public boolean getShutdownQuickExit() {
        return shutdownquickexit;
    }

    public int getLockScreenOrientation() {
        return lockScreenOrientation;
    }

    /**
     * Decodes the preventScreenOff bitmask from the current settings, not from this instance's own
     * field. Bit 0 (value 1) disables the sleep timer. Bits 0 and 1 together (value 3) also
     * disable the power button. The mask 3 is tested first so that a value of 3 is not reported as
     * DISABLE_TIMER. A value of 2 alone has bit 0 clear and yields ALLOW.
     */
    public ScreenSleep getScreenSleep() {
        if ((getCurrentSettings().getPreventScreenOff() & 3) == 3)
            return ScreenSleep.DISABLE_TIMER_AND_POWER_BUTTON;
        if ((getCurrentSettings().getPreventScreenOff() & 1) == 1)
            return ScreenSleep.DISABLE_TIMER;
        return ScreenSleep.ALLOW;
    }

    public int getPreventScreenOff() {
        return preventScreenOff;
    }

    public boolean getResetBrightness() {
        return resetBrightness;
    }

    public int getNetworkDelayType() {
        return networkDelayType;
    }

    /**
     * Expects homeApp as "package/activityClass" and returns a launch intent only if that exact
     * component is currently registered as a HOME activity. Any other shape, such as a missing or
     * extra slash, returns null. This needs mContext to be set, because it queries the
     * PackageManager.
     */
    public Intent getHomeApp() {
        if (homeApp == null)
            return null;
        String[] split = homeApp.split("/");
        if (split.length != 2) return null;
        // The settings package is rejected before the package query runs, so it is never returned
        // even if it registers for HOME.
        if (split[0].equals("com.android.settings")) { // settings is never returned as home app
            return null;
        }
        PackageManager pm = mContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            // The comparison is exact and case-sensitive, so the stored activity name must be
            // fully qualified, in the same form activityInfo.name reports it.
            String compStr = resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;
            if (compStr.equals(homeApp)) {
                Intent ret = new Intent(Intent.ACTION_MAIN);
                ret.setClassName(split[0], split[1]);
                // NEW_TASK is needed because the intent may be started from a non-Activity
                // context.
                ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return ret;
            }
        }

        return null;
    }

    /**
     * This works like getHomeApp but has no exclusion for the settings package. It returns null
     * unless "package/activityClass" matches a currently registered HOME activity.
     */
    public Intent getHomeAppLauncher() {
        if (homeAppLauncher == null)
            return null;
        String[] split = homeAppLauncher.split("/");
        if (split == null || split.length != 2) return null;
        PackageManager pm = mContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            String compStr = resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;
            if (compStr.equals(homeAppLauncher)) {
                Intent ret = new Intent(Intent.ACTION_MAIN);
                ret.setClassName(split[0], split[1]);
                ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return ret;
            }
        }

        return null;
    }

    public RegexAccessList getScriptingACL() {
        return scriptingACL;
    }

    public ErrRegexAccessList getNaverrorACL() {
        return naverrorACL;
    }

    public ArrayList<JSWatchdogEntry> getJsWatchdogList() {
        return jsWatchdogList;
    }

    public ScheduleList getScreenScheduler() {
        return screenScheduleList;
    }

    public ScheduleList getRebootScheduleList() {
        return rebootScheduleList;
    }

    public KWSingleApp getSingleApp() {
        return singleapp;
    }

    public boolean getScanHigherPriority() {
        return scanHigherPriority;
    }

    public int getNetworkScanFrequency() {
        return networkScanFrequency;
    }

    public boolean getShowScrollBar() {
        return showscrollbar;
    }

    /**
     * Returns, in list order, the autoActions whose type equals the given type, whose stored
     * timing bitmask enables the given timing, and which match the url. If nothing matches, the
     * result is an empty list, not null.
     */
    public ArrayList<AutoAction> getMatchingActions(AutoAction.Type type, AutoAction.Timing timing, String url) {
        ArrayList<AutoAction> ret = new ArrayList<>();
        for (AutoAction autoAction : autoActions) {
            if (autoAction.getType() != type) continue;
            if (!AutoAction.Timing.fromBitmask(autoAction.getTiming()).isEnabled(timing.getBitmask()))
                continue;
            if (autoAction.isMatch(url))
                ret.add(autoAction);
        }
        return ret;
    }

    public boolean getShowTabBar() {
        return showtabbar;
    }

    /**
     * An empty new-tab URL falls back to the start page, which may itself be the bundled asset
     * page. A null newtaburl would throw here.
     */
    public String getNewTabURL() {
        if (newtaburl.length() > 0)
            return newtaburl;
        return getStartPageUrl();
    }

    public boolean getServerCommandsEnabled() {
        return serverCommandsEnabled;
    }

    public int getServerCommandErrorInterval() {
        return serverCommandErrorInterval;
    }

    public int getLoggingUploadTime() {
        return logginguploadtime;
    }

    public int getMaxRetryAttempts() {
        return maxretryattempts;
    }

    public int getLoggingTypes() {
        return loggingtypes;
    }

    public boolean getIgnoreBrowserSslErrors() {
        return ignoreBrowserSslErr;
    }

    public boolean getProgressBarEnabled() {
        return progressBarEnabled;
    }

    public boolean getShowSubtitle() {
        return showsubtitle;
    }

    public String getLicenseServerPasscode() {
        return licenseserverpasscode;
    }

    public String getLicenseServerURL() {
        return licenseserverurl;
    }

    public String[] getProtocolACL() {
        return protocolACL;
    }

    public boolean getKWSEnablePush() {
        return kwsEnablePush;
    }

    public KnoxConfig getKnoxConfig() {
        return knoxConfig;
    }

    /**
     * The enabled flag is recomputed from the communication provider on every call and written
     * into the shared KioCallSettings object. Any value set elsewhere is overwritten, and provider
     * 1 is the only value that enables it.
     */
    public KioCallSettings getKioCallConfig() {
        kioCallConfig.enabled = getCommunicationProvider() == 1;
        return kioCallConfig;
    }

    /**
     * This restores defaults first, so each pref read below falls back to a default value rather
     * than a stale one. It then forces a safe-mode start page, no inactivity timeout, no toolbar
     * or action bar, and no proxy. Only the exit passcode and the system-UI and exit preferences
     * are carried over from the stored preferences.
     */
    public boolean initSafeMode() {
        SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        setDefaults();
        startPageUrl = "file:///android_asset/safemode.html";
        defaultInactivityTime = 0;
        toolbarButtonsEnabled = 0;
        actionBarEnabled = false;
        exitPasscode = prefs.getString(SettingEntry.exitpasscode.getName(), exitPasscode);
        tryHideSysUI = prefs.getBoolean(SettingEntry.tryhidesysui.getName(), tryHideSysUI);
        hideStatusBar = prefs.getBoolean(SettingEntry.hidestatusbar.getName(), hideStatusBar);
        navButtonMask = prefs.getInt(SettingEntry.navbuttonmask.getName(), navButtonMask);
        shutdownquickexit = prefs.getBoolean(SettingEntry.shutdownquickexit.getName(), shutdownquickexit);
        enableProxy = false;
        return true;
    }

    /**
     * Returns the settings file in the app storage directory, or null if there is no storage
     * directory or the file is absent and createfile is false. It also returns null if creating
     * the file fails or throws. Each time an existing or newly created file is returned, it is
     * passed to the media scanner so external viewers can see it.
     */
    public File getSettingsFile(boolean createfile, String filename) {
        File dir = Utils.getStorageDir();
        if (dir == null) return null;
        File f = new File(dir, filename);
        if (f.exists()) {
            MediaScannerConnection.scanFile(mContext, new String[]{f.getAbsolutePath()}, null, null);
            return f;
        }
        if (createfile) {
            try {
                // createNewFile returns false if the file appeared between the exists() check and
                // this call. That case is also treated as failure here.
                if (!f.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                Utils.LogDefault(e);
                return null;
            }
            MediaScannerConnection.scanFile(mContext, new String[]{f.getAbsolutePath()}, null, null);
        } else {
            return null;
        }
        return f;
    }

    public File getSettingsFile(boolean createfile) {
        return getSettingsFile(createfile, "kwsettings.kwapkg");
    }

}
