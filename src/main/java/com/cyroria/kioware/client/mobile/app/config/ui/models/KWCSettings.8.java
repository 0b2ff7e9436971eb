package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.os.Build;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.ToolbarSkinItems;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.BasicAuthenticationList;
import com.cyroria.kioware.client.mobile.app.settings.ErrRegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.Geofences;
import com.cyroria.kioware.client.mobile.app.settings.KWBluetoothList;
import com.cyroria.kioware.client.mobile.app.settings.KWChromecastList;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;
import com.cyroria.kioware.client.mobile.app.settings.KWSingleApp;
import com.cyroria.kioware.client.mobile.app.settings.KWStarPrinterList;
import com.cyroria.kioware.client.mobile.app.settings.KWWedgeList;
import com.cyroria.kioware.client.mobile.app.settings.KioCallSettings;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.ScheduleList;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.apache.commons.lang3.StringUtils;

/**
 * View model holding the full settings set. migrate() fills it from the legacy shared preferences,
 * converting each legacy key, JSON blob and numeric code into the field layout used here.
 */
public class KWCSettings extends KWViewModel {

    /**
     * True on API 29 and above. The toolbar Wi-Fi button is only migrated when this is false.
     */
    private static final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;

    /**
     * Directory passed to the backup log message. Built once at class load from the storage
     * directory.
     */
    public static final String BACK_UP_SETTINGS_LOCATION = Utils.getStorageDir() + "/migrations/cache/";

    private String startPageUrl;
    private ArrayList<AdditionalStartPage> additionalStartPages;
    private boolean startOnBoot;
    private int waitForNetworkDelay;
    private boolean networkDelayCancel;
    private int waitForNetworkType;
    private int screenOrientation;
    private int screenSleepMode;
    private boolean endSessionOnSleep;
    private boolean autoImportEnabled;
    private NamedUrl autoImportLocation;
    private int autoImportInterval;
    private boolean startPageFirst;
    private boolean allowStartPageClose;
    private boolean screenSchedulesEnabled;
    private String screenSchedules;
    private boolean browserZoomEnabled;
    private boolean geolocationEnabled;
    private boolean webRTCEnabled;
    private boolean desktopBrowserEnabled;
    private String appendUserAgent;
    private int popupHandling;
    private boolean ignoreSSLErrors;
    private boolean mediaAutoplayEnabled;
    private boolean wideViewportEnabled;
    private boolean remoteDebugEnabled;
    private boolean browserCacheEnabled;
    private boolean clearBrowserCache;
    private boolean cookiesEnabled;
    private boolean clearCookies;
    private boolean html5StorageEnabled;
    private boolean webDbEnabled;
    private boolean appCacheEnabled;
    private boolean clearHtml5Storage;
    private boolean proxyEnabled;
    private String proxyHost;
    private int proxyPort;
    private ArrayList<BrowserAutoAction> browserAutoActions;
    private int defaultInactivityTimer;
    private int userPresenceType;
    private int proximitySensitivity;
    private int proxSonarSensitivity;
    private boolean sessionEndWarnEnabled;
    private int sessionEndWarnTime;
    private ArrayList<AttractCustomTimeout> customTimeouts;
    private int sessionTimeLimit;
    private String sessionEndUrl;
    private int sessionEndUrlTime;
    private boolean resetBrightness;
    private int defaultBrightness;
    private int attractScreenMode;
    private int defaultAttractDuration;
    private ArrayList<AttractScreen> webPageList;
    private int transitionAnimation;
    private int transitionDuration;
    private NamedUrl attractLooperDir;
    private boolean immersiveModeEnabled;
    private boolean androidBackArrowEnabled;
    private boolean androidHomeButtonEnabled;
    private DockedUIElement mainBrowserElement;
    private ArrayList<DockedUIElement> dockedUIElements;
    private boolean blockAllKeys;
    private ArrayList<KeyCombination> blockedKeys;
    private ArrayList<HotKey> hotKeys;
    private int exitScreenTimeout;
    private boolean fingerprintExitEnabled;
    private boolean quickExitEnabled;
    private boolean passcodeProtectCt;
    private String ctPasscode;
    private boolean hideSystemDialogs;
    private boolean showBlockedMsgs;
    private String protocolACL;
    private String exitPasscode;
    private ArrayList<AdditionalPasscode> additionalPasscodes;
    private ArrayList<Integer> exitCorners;
    private String homeApp;
    private String browserApp;
    private boolean browserAclAllowList;
    private boolean showNaverrorPage;
    private int aclMatchType;
    private ArrayList<AclDomainEntry> browserAcl;
    private boolean scriptingAclAllowList;
    private ArrayList<AclDomainEntry> scriptingAcl;
    private boolean errorPageAclAllowList;
    private ArrayList<ErrorPageDomainEntry> errorPageAcl;
    private ArrayList<JsWatchdogEntry> jsWatchdogList;
    private ArrayList<AppAclEntry> allowedAppsList;
    private boolean singleAppModeEnabled;
    private String singleAppModeApp;
    private String singleAppModeClass;
    private boolean singleAppInactivityEnabled;
    private boolean killAppAtSessionEnd;
    private boolean exitButtonEnabled;
    private int exitButtonPosition;
    private boolean exitButtonVisible;
    private NamedUrl downloadDirectory;
    private int sessionEndDownloadBehavior;
    private int downloadWarnTime;
    private boolean allowMobileDownloads;
    private boolean displayPdfs;
    private int pdfPopupMode;
    private ArrayList<DownloadListEntry> downloadList;
    private boolean fileBrowserEnabled;
    private boolean fileInputPhotosEnabled;
    private boolean fileInputVideoEnabled;
    private boolean externalStorageEnabled;
    private NamedUrl defaultBrowsingPath;
    private String fileBrowserDisplayName;
    private String customFileFilter;
    private boolean fileFilterIsRegex;
    private String customDirFilter;
    private boolean dirFilterIsRegex;
    private ArrayList<AdditionalBrowsingPath> additionalBrowsingPaths;
    private boolean basicAuthEnabled;
    private ArrayList<BasicAuthEntry> basicAuthList;
    private boolean clearWifiList;
    private boolean scanForHigherPriority;
    private int base64Width;

    /**
     * Rebuilds every field from legacy preferences. setDefaults() runs first, so a key that is
     * absent keeps its default. Malformed JSON, unparsable numeric strings or missing nested
     * objects throw and abort the migration part way. allowFileInputs forces photo and video file
     * inputs on, whatever was stored.
     */
    public void migrate(boolean allowFileInputs) throws Exception {
        // A failed backup is only logged. The migration still goes ahead without a backup.
        boolean backupCreated = backupAppSettings();

        if (backupCreated) {
            Utils.LogInfo("Back up settings was created successfully in: " + BACK_UP_SETTINGS_LOCATION);
        } else {
            Utils.LogErr("Failed to create backup settings file");
        }

        // Must run before any reads. Several lists below are appended to rather than cleared
        // (custom timeouts, attract pages, auto actions, allowed apps), so they start from
        // whatever setDefaults() leaves.
        setDefaults();

        Gson gson = Utils.getNewGson();

        SharedPreferencesProvider.MultiprocessSharedPreferences defaults = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

        // Passcodes and exit pattern
        String json;
        String passcodes;
        String pattern;

        // The passcode is read in plain form and stored encrypted. The same applies to the CT
        // passcode, the KioTouch and KioCall keys, SIP credentials, the Wattbox user name, the
        // license fields and both schedule blobs.
        this.exitPasscode = Utils.encrypt(defaults.getString("exitpasscode", getDefaultExitPasscode()));

        json = gson.toJson(new ArrayList<LegacySettings.ExitPasscode>());

        passcodes = defaults.getString("additionalpasscodes", json);

        this.additionalPasscodes.clear();
        // Each legacy passcode's action enum is stored as its numeric value.
        ArrayList<LegacySettings.ExitPasscode> legacyPasscodes = gson.fromJson(passcodes, new TypeToken<ArrayList<LegacySettings.ExitPasscode>>(){}.getType());
        for(LegacySettings.ExitPasscode p : legacyPasscodes) {
            AdditionalPasscode ap = new AdditionalPasscode();
            ap.setPasscode(p.passcode);
            ap.setExitAction(p.action.value);
            ap.setScript(p.script);
            ap.setUrl(p.url);
            this.additionalPasscodes.add(ap);
        }

        // The fallback is the current corners serialised as a JSON array, so a missing key leads
        // to the '[' branch.
        pattern = defaults.getString("exitpattern", gson.toJson(this.exitCorners));
        // A stored ExitPattern is a JSON object. Anything starting with '[' is treated as not set
        // and gets the default corners. An empty stored string throws here.
        if(pattern.charAt(0) != '['){
            ExitPattern exitPattern = gson.fromJson(pattern, ExitPattern.class);
            this.exitCorners = exitPattern.getCorners();
        }else{
            this.exitCorners = getDefaultExitCorners();
        }

        // Clears the dirty flag and notifies observers once the passcodes and exit pattern are in
        // place. This happens before the test-failure check, so a forced failure still leaves
        // those values published.
        dirtySettings = false;
        this.notifyChange();

        File checkTestFile = new File(Utils.getStorageDir() + "/UserData/", "migrateFailChk.flg");
        // If this flag file exists, migration deliberately throws here. This lets the failure path
        // be exercised, and it happens after the passcode fields are already set.
        if(checkTestFile.exists()) {
            Utils.LogErr("Testing migrate failure");
            throw new Exception("Throwing an exception to make migrate fails for testing purposes.");
        }

        // Marked dirty for the rest of the conversion. The flag is reset only at the very end, so
        // an exception anywhere below leaves it true.
        this.dirtySettings = true;

        // General Tab
        this.startPageUrl = defaults.getString("startpageurl", getDefaultStartPage());

        // Additional Start Pages
        LegacySettings.StartPageUrl[] spunlist;
        // With no stored value, the fallback is an empty array, which gives no additional start
        // pages.
        spunlist = gson.fromJson(defaults.getString("startpageurls", gson.toJson(new LegacySettings.StartPageUrl[0])), LegacySettings.StartPageUrl[].class);
        ArrayList<LegacySettings.StartPageUrl> startPageUrls = new ArrayList<>();
        this.additionalStartPages.clear();
        for(LegacySettings.StartPageUrl u : spunlist) {
            AdditionalStartPage asp = new AdditionalStartPage();
            asp.setAllowUserClose(u.getCanClose());
            asp.setUrl(u.getUrl());
            this.additionalStartPages.add(asp);
        }

        this.startOnBoot = defaults.getBoolean("startonbootenabled", getDefaultStartOnBoot());
        this.waitForNetworkDelay = defaults.getInt("waitnetworkdelay", getDefaultWaitForNetworkDelay());

        // stored as String
        int networkDelayType = Integer.parseInt(defaults.getString("networkdelaytype", Integer.toString(getDefaultWaitForNetworkType())));
        switch (networkDelayType) {
            case 0: this.waitForNetworkType = 0; break;
            case 1: this.waitForNetworkType = 1; break;
            case 9: this.waitForNetworkType = 3; break;
            default: this.waitForNetworkType = 77; break;
        }

        this.networkDelayCancel = defaults.getBoolean("networkdelaycancel", getDefaultNetworkDelayCancel());

        // stored as String
        this.screenOrientation = Integer.parseInt(defaults.getString("lockscreenorientation", Integer.toString(getDefaultScreenOrientation())));
        SystemAppUtils systemAppUtils = SystemAppUtils.DEFAULT;
        // On an "rpi4" model with system app support, the orientation is applied to the device
        // immediately during migration, not just stored.
        if (systemAppUtils.isAvailable() && Build.MODEL.equals("rpi4")) {
            systemAppUtils.setScreenOrientation(this.screenOrientation);
        }

        this.autoImportEnabled = defaults.getBoolean("xmlconfigenabled", getDefaultAutoImportEnabled());
        this.autoImportInterval = defaults.getInt("xmlconfiginterval", getDefaultAutoImportInterval());
        // Only the URL is read here. The display name and token prefix are set by the branch
        // below.
        String autoImportUrl = defaults.getString("xmlconfigurl", getDefaultAutoImportLocation().url);
        this.autoImportLocation = new NamedUrl();
        this.autoImportLocation.setUrl(autoImportUrl);

        String googleLabel = "Google Drive :: ";
        String googleToken = "[GOOGLE_DRIVE]";
        String httpToken = "[URL]";
        LegacySettings.GoogleDriveData gd = gson.fromJson(defaults.getString("googledrivedata", gson.toJson(new LegacySettings.GoogleDriveData("", ""))), LegacySettings.GoogleDriveData.class);

        // The plain token "[GOOGLE_DRIVE]" becomes "[GOOGLE_DRIVE]::<driveId>", and its display
        // name becomes "Google Drive :: <name>". A null drive-data object or null fields give
        // empty strings. For example, with no sign-in the URL is "[GOOGLE_DRIVE]::" and the name
        // is "Google Drive :: ".
        if (this.autoImportLocation.url.equals(googleToken)) {

            String name = "", driveId = "";

            // Google Drive may not be signed in
            if (gd != null){
                driveId = gd.driveId != null ? gd.driveId : "";
                name = gd.name != null ? gd.name:"";
            }

            this.autoImportLocation.setDisplayName(googleLabel.concat(name));
            this.autoImportLocation.setUrl(googleToken.concat("::").concat(driveId));
        } else {
            //Default to http
            this.autoImportLocation.setDisplayName(this.autoImportLocation.getUrl());
            this.autoImportLocation.setUrl(httpToken.concat("::").concat(this.autoImportLocation.getUrl()));
        }


        this.startPageFirst = defaults.getBoolean("startpagefirst", getDefaultStartPageFirst());
        this.allowStartPageClose = defaults.getBoolean("canclosestart", getDefaultAllowStartPageClose());
        // The legacy value is a bit field. Bits 0–1 hold the sleep mode and bit 2 holds
        // end-session-on-sleep.
        int screenSleepSettings = defaults.getInt("preventscreenoff", getDefaultScreenSleepMode());

        // Low bits 0, 1 and 2 map through unchanged. The value 3 is folded to 2. Examples: 5
        // (binary 101) gives mode 1 with end-session on; 7 gives mode 2 with end-session on.
        int tmpSleepMode = screenSleepSettings & 3;
        if((screenSleepSettings & 3) == 3){
            this.screenSleepMode = 2;
        }else{
            this.screenSleepMode = tmpSleepMode;
        }

        this.endSessionOnSleep = (screenSleepSettings & 4) == 4;


        // Wake Schedules
        ScheduleList screenScheduleList = gson.fromJson(defaults.getString("screenschedulelist", gson.toJson(new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE", "ScreenScheduleEntry"))), ScheduleList.class);
        ArrayList<ScheduleController.ScheduleEntry> scheduleEntries = new ArrayList<>();
        this.screenSchedulesEnabled = screenScheduleList.mEnabled;

        // Each legacy entry is copied field by field. The duration is split into separate minute,
        // hour and day fields, and the interval becomes the repeat count.
        for (ScheduleList.ScheduleEntry entry : screenScheduleList.mEntries) {
            ScheduleController.ScheduleEntry newEntry = new ScheduleController.ScheduleEntry();
            newEntry.setLogTag(entry.getmLogTag());
            newEntry.setActiveEndDate(entry.getActiveEndDate().toString());
            newEntry.setStartDateTime(parseStartDateTime(entry.getActiveStartDate(), entry.getStartTime()));
            newEntry.setDayOfMonth(entry.getDayOfMonth());
            newEntry.setDaysOfWeek(entry.getDayOfWeek());
            newEntry.setActiveStartDate(entry.getActiveStartDate());
            newEntry.setDescription(entry.getDescription());
            newEntry.setRecurrenceMode(entry.getMode().getId());
            newEntry.setDurationMinutes(entry.getDuration().minute);
            newEntry.setDurationHours(entry.getDuration().hour);
            newEntry.setDurationDays(entry.getDuration().day);
            newEntry.setRepeatCount(entry.getInterval());
            newEntry.setScheduleID(entry.getId());
            scheduleEntries.add(newEntry);
        }

        // The converted entries are stored as an encrypted JSON string, not as a list.
        this.screenSchedules = Utils.encrypt(Utils.getNewGson().toJson(scheduleEntries));


        // Browser Tab settings
        this.browserZoomEnabled = defaults.getBoolean("enablepinchzoom", getDefaultBrowserZoomEnabled());
        this.geolocationEnabled = defaults.getBoolean("enablebrowsergps", getDefaultGeolocationEnabled());
        this.webRTCEnabled = defaults.getBoolean("enablewebrtc", getDefaultWebRTCEnabled());
        this.desktopBrowserEnabled = defaults.getBoolean("desktopmodeenabled", getDefaultDesktopBrowserEnabled());
        this.appendUserAgent = defaults.getString("customuseragent", getDefaultAppendUserAgent());
        // The legacy popup mode is 1-based; the new one is 0-based. For example, stored "2"
        // becomes 1. The default is passed through the same -1, so it must be in the legacy
        // numbering.
        this.popupHandling = Integer.parseInt(defaults.getString("browserpopupmode", Integer.toString(getDefaultPopupHandling()))) - 1;
        this.ignoreSSLErrors = defaults.getBoolean("ignorebrowsersslerr", getDefaultIgnoreSSLErrors());
        this.mediaAutoplayEnabled = defaults.getBoolean("autohtml5videoenabled", getDefaultMediaAutoplayEnabled());
        this.wideViewportEnabled = defaults.getBoolean("usewideviewport", getDefaultWideViewportEnabled());
        this.remoteDebugEnabled = defaults.getBoolean("enablewebdebug", getDefaultRemoteDebugEnabled());
        this.browserCacheEnabled = defaults.getBoolean("browsercacheenabled", getDefaultBrowserCacheEnabled());
        this.clearBrowserCache = defaults.getBoolean("browsercacheclear", getDefaultClearBrowserCache());
        this.cookiesEnabled = defaults.getBoolean("cookiesenabled", getDefaultCookiesEnabled());
        this.clearCookies = defaults.getBoolean("cookiesclear", getDefaultClearCookies());
        this.html5StorageEnabled = defaults.getBoolean("domstorageenabled", getDefaultHtml5StorageEnabled());
        this.webDbEnabled = defaults.getBoolean("webdbenabled", getDefaultWebDbEnabled());
        this.appCacheEnabled = defaults.getBoolean("appcacheenabled", getDefaultAppCacheEnabled());
        this.clearHtml5Storage = defaults.getBoolean("webstorageclear", getDefaultClearHtml5Storage());
        this.proxyEnabled = defaults.getBoolean("enableproxy", getDefaultProxyEnabled());
        this.proxyHost = defaults.getString("proxyhost", getDefaultProxyHost());
        this.proxyPort = defaults.getInt("proxyport", getDefaultProxyPort());


        // The fallback is an empty array, which gives no auto actions. Actions are appended to the
        // list left by setDefaults().
        LegacySettings.AutoAction[] autoActions = gson.fromJson(defaults.getString("autoactions", gson.toJson(new LegacySettings.AutoAction[0])), LegacySettings.AutoAction[].class);
        ArrayList<LegacySettings.AutoAction> _autoActions = new ArrayList<>();
        for(LegacySettings.AutoAction a : autoActions) {
            BrowserAutoAction ba = new BrowserAutoAction();
            ba.setIsRegex(a.isRegex());
            ba.setUrl(a.getUrl());
            LegacySettings.AutoAction.Type t = a.getType();
            // The enum order is used as the numeric action type.
            ba.setActionType(t.getOrder());
            HashMap<String, Object> f = a.getFields();
            switch(t) {
                case loginForm:
                    // Field references map "id"→0, "name"→1, and anything else→2. A missing
                    // usertype or passtype entry throws.
                    String usertype = (String)f.get("usertype");
                    ba.setUserNameFieldRef(usertype.equals("id") ? 0 : usertype.equals("name") ? 1 : 2);
                    ba.setUserNameFieldId((String)f.get("userfield"));
                    ba.setUserName((String)f.get("username"));
                    String passtype = (String)f.get("passtype");
                    ba.setPasswordFieldRef(passtype.equals("id") ? 0 : passtype.equals("name") ? 1 : 2);
                    ba.setPasswordFieldId((String)f.get("passfield"));
                    ba.setPassword((String)f.get("password"));

                    // A stored form index means submit by index (type 0). Otherwise the action
                    // submits by a referenced element (type 1).
                    if(f.get("formindex") != null) {
                        ba.setSubmitType(0);
                        // Gson reads numbers in an untyped map as Double, for example 2.0. It is
                        // converted to int so the Integer cast on the next line does not throw
                        // ClassCastException.
                        if(f.get("formindex").getClass() == Double.class) {
                            f.put("formindex", ((Double)f.get("formindex")).intValue());
                        }
                        ba.setSubmitIndex((Integer)f.get("formindex"));
                    } else {
                        String submittype = (String)f.get("submittargettype");
                        ba.setSubmitType(1);
                        ba.setSubmitRef(submittype.equals("id") ? 0 : submittype.equals("name") ? 1 : 2);
                        ba.setSubmitId("submitid");
                    }

                    break;

                case runScript:
                    // Legacy timing is shifted right by one. For example, 4 becomes 2 and 1
                    // becomes 0.
                    ba.setScriptTiming(a.getTiming() >> 1);
                    ba.setScript((String)f.get("script"));

                    break;

                case redirect:
                    ba.setRedirectUrl((String)f.get("redirecturl"));

                    break;

                // Other action types keep only the URL, regex flag and type.
                default:
                    break;
            }
            this.browserAutoActions.add(ba);
        }


        // Low Power & Toolbar Tab settings
        this.defaultInactivityTimer = defaults.getInt("defaultinactivitytime", getDefaultDefaultInactivityTimer());
        this.userPresenceType = defaults.getInt("userpresencedevtype", getDefaultUserPresenceType());
        this.proximitySensitivity = defaults.getInt("proxsensorrange", getDefaultProximitySensitivity());
        this.proxSonarSensitivity = defaults.getInt("proxsonarrange", getDefaultProxSonarSensitivity());
        this.sessionEndWarnEnabled = defaults.getBoolean("enablesessionendwarning", getDefaultSessionEndWarnEnabled());
        this.sessionEndWarnTime = defaults.getInt("sessionendwarningtime", getDefaultSessionEndWarnTime());

        LegacySettings.AttractScreenInfo[] sitlist;
        sitlist = gson.fromJson(defaults.getString("inactivitytimers", gson.toJson(new LegacySettings.AttractScreenInfo[0])), LegacySettings.AttractScreenInfo[].class);
        // Each legacy timer becomes a custom timeout. Fractional seconds are truncated by the int
        // cast, for example 12.7 becomes 12.
        for(LegacySettings.AttractScreenInfo sit : sitlist) {
            AttractCustomTimeout customTimeout = new AttractCustomTimeout();
            customTimeout.setUrl(sit.getUrl());
            customTimeout.setTimeout((int)sit.getDurationSeconds());
            this.customTimeouts.add(customTimeout);
        }

        this.sessionEndUrl = defaults.getString("sessionendurl", getDefaultSessionEndUrl());
        this.sessionEndUrlTime = defaults.getInt("sessionendurltime", getDefaultSessionEndUrlTime());
        this.sessionTimeLimit = defaults.getInt("timelimitedsessions", getDefaultSessionTimeLimit());
        this.resetBrightness = defaults.getBoolean("resetbrightness", getDefaultResetBrightness());
        this.defaultBrightness = defaults.getInt("defaultbrightness", getDefaultBrightness());

        this.attractScreenMode = defaults.getInt("attractscreenmode", getDefaultAttractScreenMode());
        this.defaultAttractDuration = defaults.getInt("defaultattractduration", getDefaultDefaultAttractDuration());

        LegacySettings.AttractScreenInfo[] aslist;
        aslist = gson.fromJson(defaults.getString("attractscreens", gson.toJson(new LegacySettings.AttractScreenInfo[0])), LegacySettings.AttractScreenInfo[].class);
        // Attract screens are appended to the list left by setDefaults().
        for(LegacySettings.AttractScreenInfo as : aslist) {
            AttractScreen s = new AttractScreen();
            s.setUrl(as.getUrl());
            s.setDuration((int)as.getDurationSeconds());
            s.setOverrideUrl(as.getStartPageUrl());
            boolean ignoreUserInput = as.getIgnoreUserInput();
            boolean stayOnPage = as.getStayOnPage();
            // stayOnPage takes priority over ignoreUserInput. Stay gives 1, ignore-only gives 2,
            // and neither gives 0.
            int type = 0;
            if(stayOnPage == true) {
                type = 1;
            } else if(ignoreUserInput == true) {
                type = 2;
            } else {
                type = 0;
            }
            s.setType(type);
            this.webPageList.add(s);
        }


        // Animation Settings
        this.transitionAnimation = Integer.parseInt(defaults.getString("defaultattracttransition", Integer.toString(getDefaultTransitionAnimation())));
        this.transitionDuration = defaults.getInt("defattracttransitiontime", getDefaultTransitionDuration());
        this.attractLooperDir = new NamedUrl(defaults.getString("attractlooperdir", getDefaultAttractLooperDir().url));


        // Immersive Mode Settings
        this.immersiveModeEnabled = defaults.getBoolean("enableimmersivemode", getDefaultImmersiveModeEnabled());
        this.androidBackArrowEnabled = defaults.getBoolean("enablebackarrow", getDefaultAndroidBackArrowEnabled());
        this.androidHomeButtonEnabled = defaults.getBoolean("enableandroidhome", getDefaultAndroidHomeButtonEnabled());

        // Tab settings move to the main browser element, with fixed fallbacks: tabs off, at most 5
        // tabs, empty new-tab URL.
        this.mainBrowserElement = new DockedUIElement();
        this.mainBrowserElement.setAllowCreatedTabs(defaults.getBoolean("taballowusercreated", false));
        this.mainBrowserElement.setShowTabBar(defaults.getBoolean("showtabbar", false));
        this.mainBrowserElement.setMaxTabs(defaults.getInt("tabmax", 5));
        this.mainBrowserElement.setNewTabUrl(defaults.getString("newtaburl", ""));

        this.dockedUIElements.clear();
        // The toolbar defaults to enabled. When it is disabled, no docked UI element is created.
        if(defaults.getBoolean("actionbarenabled", true)) {
            DockedUIElement toolbar = new DockedUIElement();
            toolbar.setName("Main Toolbar");
            toolbar.setType(1);
            toolbar.setPosition(0);
            // The first dimension entry is assumed to exist on a new element. It is set to
            // auto-fill width and a height of 72 with unit 1.
            ArrayList<UIElementDimension> dimensions = toolbar.getDimensionsList();
            dimensions.get(0).setWidthAutofill(true);
            dimensions.get(0).setHeight(72);
            dimensions.get(0).setHeightUnit(1);
            toolbar.setDimensionsList(dimensions);

            // Buttons are added in a fixed order, and that order is the order they are stored in.
            // The logo is the only left-side button.
            ArrayList<ToolbarButton> buttons = new ArrayList<>();
            ToolbarButton button;
            String imageUrl;
            String imageUrl2;
            if(defaults.getBoolean("actionbarlogoenabled", true)) {
                imageUrl = ToolbarSkinItems.Logo.getIconUrl(0);
                imageUrl2 = ToolbarSkinItems.Logo.getIconUrl(1);

                // An icon path is kept only if the file exists on disk; otherwise it becomes an
                // empty string. The same check is repeated for every skinned button.
                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }
                if(!new File(imageUrl2).exists()) {
                    imageUrl2 = "";
                }

                button = new ToolbarButton();
                button.setType(0);
                button.setSide(ToolbarButtonSide.LEFT);
                button.setImageUrl(imageUrl);
                button.setImageUrl2(imageUrl2);
                buttons.add(button);
            }
            if(defaults.getBoolean("addressbarenabled", false)) {
                button = new ToolbarButton();
                button.setType(8);
                button.setSide(ToolbarButtonSide.RIGHT);
                buttons.add(button);
            }
            if(defaults.getBoolean("backbuttonenabled", true)) {
                imageUrl = ToolbarSkinItems.Back.getIconUrl(0);
                imageUrl2 = ToolbarSkinItems.Back.getIconUrl(1);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }
                if(!new File(imageUrl2).exists()) {
                    imageUrl2 = "";
                }

                button = new ToolbarButton();
                button.setType(1);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl2);
                button.setImageUrl2(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("forwardbuttonenabled", true)) {
                imageUrl = ToolbarSkinItems.Forward.getIconUrl(0);
                imageUrl2 = ToolbarSkinItems.Forward.getIconUrl(1);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }
                if(!new File(imageUrl2).exists()) {
                    imageUrl2 = "";
                }

                button = new ToolbarButton();
                button.setType(2);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl2);
                button.setImageUrl2(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("homebuttonenabled", true)) {
                imageUrl = ToolbarSkinItems.Home.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(4);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("refreshbuttonenabled", true)) {
                imageUrl = ToolbarSkinItems.Refresh.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(3);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("logoutbuttonenabled", true)) {
                imageUrl = ToolbarSkinItems.Logoff.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(5);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("brightnessbuttonenabled", false)) {
                imageUrl = ToolbarSkinItems.Brightness.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(13);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("consolebuttonenabled", false)) {
                imageUrl = ToolbarSkinItems.Console.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(10);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }
            if(defaults.getBoolean("logcatbuttonenabled", false)) {
                imageUrl = ToolbarSkinItems.Logcat.getIconUrl(0);

                if(!new File(imageUrl).exists()) {
                    imageUrl = "";
                }

                button = new ToolbarButton();
                button.setType(11);
                button.setSide(ToolbarButtonSide.RIGHT);
                button.setImageUrl(imageUrl);
                buttons.add(button);
            }

            LegacySettings.CustomToolbarLink[] customLinks = gson.fromJson(defaults.getString("customtoolbarlinks", gson.toJson(new LegacySettings.CustomToolbarLink[0])), LegacySettings.CustomToolbarLink[].class);
            // Link mode selects the button type: 0 gives a URL link (6), 1 gives an app launcher
            // (7), and 2 gives a call button (9). Any other mode is dropped.
            ArrayList<LegacySettings.CustomToolbarLink> customLinksList = new ArrayList<>(Arrays.asList(customLinks));
            for(LegacySettings.CustomToolbarLink link : customLinksList) {
                if(link.getMode() == 0) {
                    button = new ToolbarButton();
                    button.setType(6);
                    button.setSide(ToolbarButtonSide.RIGHT);
                    button.setLabelText(link.getText());
                    button.setLinkUrl(link.getUrl());
                    button.setImageUrl(link.getImageNameState0());
                    button.setUseFavicon(link.getUseFavicon());
                    button.setShowLabelText(link.getShowLabel());
                    buttons.add(button);

                } else if(link.getMode() == 1) {
                    button = new ToolbarButton();
                    button.setType(7);
                    button.setSide(ToolbarButtonSide.RIGHT);
                    button.setLabelText(link.getText());
                    button.setAppName(link.getUrl());
                    button.setImageUrl(link.getImageNameState0());
                    button.setShowLabelText(link.getShowLabel());
                    buttons.add(button);

                } else if(link.getMode() == 2) {
                    // For call links, the URL field holds a JSON object with the call arguments,
                    // parsed with its own Gson configuration.
                    UserList.KioCallButtonArgs linkArgs = Utils.getNewGson(false, true).fromJson(link.getUrl(), UserList.KioCallButtonArgs.class);

                    button = new ToolbarButton();
                    button.setType(9);
                    button.setSide(ToolbarButtonSide.RIGHT);
                    button.setLabelText(link.getText());
                    button.setCallTargetType(linkArgs.Type);
                    button.setCallTarget(linkArgs.Name);
                    button.setRingTimeout(linkArgs.Timeout);
                    // Call buttons use all three image states: place call, end call, and offline.
                    button.setPlaceCallImageUrl(link.getImageNameState0());
                    button.setEndCallImageUrl(link.getImageNameState1());
                    button.setOfflineImageUrl(link.getImageNameState2());
                    button.setQueueCall(linkArgs.IsConferenceCall);
                    button.setShowLabelText(link.getShowLabel());
                    buttons.add(button);
                }
            }

            // The Wi-Fi button is not migrated on API 29 and above.
            if(!isAndroidQ) {
                if (defaults.getBoolean("wifibuttonenabled", false)) {
                    // 0 = none, 1 = access point settings, 2 = wifi manager
                    int action = 0;
                    // "Show AP" takes priority over "show manager". The same action is used for
                    // both connected and disconnected states.
                    if (defaults.getBoolean("wifibuttonshowap", false)) {
                        action = 1;
                    } else if (defaults.getBoolean("wifibuttonshowmanager", false)) {
                        action = 2;
                    }

                    button = new ToolbarButton();
                    button.setType(16);
                    button.setSide(ToolbarButtonSide.RIGHT);
                    button.setDisconnectedAction(action);
                    button.setConnectedAction(action);
                    buttons.add(button);
                }
            }

            if (defaults.getBoolean("batterybuttonenabled", false)) {
                button = new ToolbarButton();
                button.setType(14);
                button.setSide(ToolbarButtonSide.RIGHT);
                buttons.add(button);
            }

            if (defaults.getBoolean("clockiconenabled", false)) {
                button = new ToolbarButton();
                button.setType(12);
                button.setSide(ToolbarButtonSide.RIGHT);
                buttons.add(button);
            }

            toolbar.setButtons(buttons);

            // The list is cleared again so it holds only the migrated toolbar.
            this.dockedUIElements.clear();
            this.dockedUIElements.add(toolbar);
        } else {
            this.dockedUIElements.clear();
        }


        // Security Tab


        // Security -> Block Keys
        this.blockAllKeys = defaults.getBoolean("blockallkeys", getDefaultBlockAllKeys());

        // The fallback is an empty list. Key codes are stored as the legacy enum's numeric value.
        ArrayList<LegacySettings.KeyCombination> blockedKeys = gson.fromJson(defaults.getString("blockedkeys", gson.toJson(new ArrayList<LegacySettings.KeyCombination>())), new TypeToken<ArrayList<LegacySettings.KeyCombination>>(){}.getType());
        this.blockedKeys.clear();
        for(LegacySettings.KeyCombination k : blockedKeys) {
            KeyCombination kw = new KeyCombination();
            kw.setKeyCode(k.keyCode.value);
            kw.setMetaMask(k.metaMask);
            this.blockedKeys.add(kw);
        }


        // Security -> Hotkeys
        ArrayList<LegacySettings.HotKey> hotkeys = gson.fromJson(defaults.getString("hotkeys", gson.toJson(new ArrayList<LegacySettings.HotKey>())), new TypeToken<ArrayList<LegacySettings.HotKey>>(){}.getType());
        this.hotKeys.clear();
        for(LegacySettings.HotKey k : hotkeys) {
            HotKey newKey = new HotKey();
            newKey.setKeyCode(k.keyCode.value);
            newKey.setMetaMask(k.metaMask);
            newKey.setKeyAction(k.action.value);
            // Only hotkey action 17 keeps a script and only 16 keeps a URL. Other actions keep
            // neither.
            int keyAction = newKey.getKeyAction();
            // 17 = run script, 16 = navigate
            switch(keyAction) {
                case 17:
                    newKey.setScript(k.script);

                    break;

                case 16:
                    newKey.setUrl(k.url);

                    break;
            }

            this.hotKeys.add(newKey);
        }


        // Security -> Usability
        this.exitScreenTimeout = defaults.getInt("exitscreentimeout", getDefaultExitScreenTimeout());
        this.fingerprintExitEnabled = defaults.getBoolean("enablefingerprintexit", getDefaultFingerPrintExitEnabled());
        this.quickExitEnabled = defaults.getBoolean("enablequickexit", getDefaultQuickExitEnabled());
        this.passcodeProtectCt = defaults.getBoolean("usectpassword", getDefaultPasscodeProtectCt());
        this.ctPasscode = Utils.encrypt(defaults.getString("ctpassword", getDefaultCtPasscode()));
        this.hideSystemDialogs = defaults.getBoolean("enablehidesystemdialog", getDefaultHideSystemDialogs());
        this.showBlockedMsgs = defaults.getBoolean("showtoasts", getDefaultShowBlockedMsgs());


        // ICAP Tab

        // ICAP Tab -> Kioware Secure Browser

        // ICAP Tab -> Kioware Secure Browser -> App List ACL
        this.protocolACL = Utils.processSchemeList(defaults.getString("protocolacl", StringUtils.join(new Serializable[]{getDefaultProtocolACL(), ','})))[0];


        // ICAP Tab -> Kioware Secure Browser -> External Apps
        this.homeApp = defaults.getString("homeapp", getDefaultHomeApp()).split("/")[0];
        this.browserApp = defaults.getString("browserapp", getDefaultBrowserApp()).split("/")[0];


        this.aclMatchType = Integer.parseInt(defaults.getString("blocknavaction", Integer.toString(getDefaultAclMatchType())));
        RegexAccessList regexAclList = gson.fromJson(defaults.getString("browseracl", gson.toJson(new RegexAccessList(false, false, null))), RegexAccessList.class);
        this.browserAcl = new ArrayList<>();
        regexAclList = gson.fromJson(defaults.getString("browseracl", gson.toJson(new RegexAccessList(false, false, null))), RegexAccessList.class);
        // Page entries take their ACL type from the list they belong to: 0 for the browser ACL, 1
        // for the scripting ACL. isRegex is the inverse of the legacy literal flag.
        for(RegexAccessList.RegexDomainEntry rd : regexAclList.getDomainList()) {
            AclDomainEntry ade = new AclDomainEntry();
            ade.url = rd.mEntry;
            ade.isAllowList = rd.mIsAllowList;
            ade.isRegex = !rd.mLiteral;
            for(RegexAccessList.RegexPageEntry rp : rd.getPageList()) {
                AclPageEntry ape = new AclPageEntry();
                ape.setAclType(0);
                ape.url = rp.mEntry;
                ape.isRegex = !rp.mLiteral;
                ade.entries.add(ape);
            }
            this.browserAcl.add(ade);
        }
        // List-level allow-list and error-page flags come from the same parsed object as the
        // entries.
        this.browserAclAllowList = regexAclList.mIsAllowList;
        this.showNaverrorPage = regexAclList.mIsErrPageEnabled;

        regexAclList = gson.fromJson(defaults.getString("scriptingacl", gson.toJson(new RegexAccessList(false, false, null))), RegexAccessList.class);
        this.scriptingAcl = new ArrayList<>();
        for(RegexAccessList.RegexDomainEntry rd : regexAclList.getDomainList()) {
            AclDomainEntry ade = new AclDomainEntry();
            ade.url = rd.mEntry;
            ade.isAllowList = rd.mIsAllowList;
            ade.isRegex = !rd.mLiteral;
            for(RegexAccessList.RegexPageEntry rp : rd.getPageList()) {
                AclPageEntry ape = new AclPageEntry();
                ape.setAclType(1);
                ape.url = rp.mEntry;
                ape.isRegex = !rp.mLiteral;
                ade.entries.add(ape);
            }
            this.scriptingAcl.add(ade);
        }
        this.scriptingAclAllowList = regexAclList.mIsAllowList;


        // -> Browser ACL -> Error Pages

        regexAclList = gson.fromJson(defaults.getString("naverroracl", gson.toJson(new RegexAccessList(false, false, null))), ErrRegexAccessList.class);
        this.errorPageAcl = new ArrayList<>();
        ErrRegexAccessList.ErrRegexDomainEntry[] errDomains = ((ErrRegexAccessList)regexAclList).mDomains;
        if(errDomains != null) {
            for(ErrRegexAccessList.ErrRegexDomainEntry dw : errDomains) {
                ErrorPageDomainEntry dwe = new ErrorPageDomainEntry();
                dwe.url = dw.mEntry;
                dwe.isAllowList = dw.mIsAllowList;
                dwe.isRegex = !dw.mLiteral;
                dwe.setErrorCodes(dw.errCodes);
                for(ErrRegexAccessList.ErrRegexPageEntry pg : dw.mPages) {
                    ErrorPagePageEntry pge = new ErrorPagePageEntry();
                    pge.isRegex = !pg.mLiteral;
                    pge.url = pg.mEntry;
                    pge.setErrorCodes(pg.errCodes);
                    dwe.entries.add(pge);
                }
                this.errorPageAcl.add(dwe);
            }
        }
        this.errorPageAclAllowList = regexAclList.mIsAllowList;

        // The fallback is the current list serialised, so a missing key keeps the defaults.
        this.jsWatchdogList = gson.fromJson(defaults.getString("jswatchdoglist", gson.toJson(this.jsWatchdogList)), new TypeToken<ArrayList<JsWatchdogEntry>>(){}.getType());


        // ICAP Tab -> Single App Mode

        // Migrate App ACL
        AppACL appACL = gson.fromJson(defaults.getString("appACL", gson.toJson(new AppACL(null))), AppACL.class);

        // Each app entry collects its activity class names. Entries are appended to the list left
        // by setDefaults().
        for(AppACL.AppACLEntry entry : appACL.mList) {
            AppAclEntry aclEntry = new AppAclEntry();
            aclEntry.setPackageName(entry.mPackageName);
            for(AppACL.AppACLActivityEntry activity : entry.mList) {
                aclEntry.getClassNames().add(activity.mClassName);
            }
            this.allowedAppsList.add(aclEntry);
        }

        // Single App Mode Settings
        KWSingleApp singleApp = gson.fromJson(defaults.getString("singleapp", gson.toJson(new KWSingleApp())), KWSingleApp.class);
        this.singleAppModeEnabled = singleApp.enabled;
        String appWithClass = singleApp.packageNameAndclassName;
        // Exactly one '/' splits the value into package and class. With no '/' or more than one,
        // the whole string is kept as the app, and the class keeps its default.
        if(appWithClass.split("/").length == 2) {
            this.singleAppModeApp = singleApp.packageNameAndclassName.split("/")[0];
            this.singleAppModeClass = singleApp.packageNameAndclassName.split("/")[1];
        } else {
            this.singleAppModeApp = appWithClass;
        }

        this.singleAppInactivityEnabled = singleApp.enableInactivity;
        this.killAppAtSessionEnd = singleApp.killAtSessionEnd;
        this.exitButtonVisible = singleApp.exitVisible;
        this.exitButtonEnabled = singleApp.exitcorner;
        this.exitButtonPosition = singleApp.gravity;


        // Downloads
        KWDownloadList downloadList = gson.fromJson(defaults.getString("downloadlist", gson.toJson(new KWDownloadList(null, 10, true, null))), KWDownloadList.class);
        this.downloadList = new ArrayList<>();
        for(KWDownloadList.KWDownloadEntry entry : downloadList.getList()) {
            DownloadListEntry ent = new DownloadListEntry();
            ent.setClearOnSessionEnd(entry.clearOnSessionEnd);
            ent.setDownloadAction(entry.action.getOrder());
            ent.setMimeType(entry.mimetype);
            String appName = entry.defaultAppName;
            // The default app is "package" or "package/class". Without '/', only the package is
            // set.
            String[] spl = appName.split("/");
            ent.setOpenWithPackage(spl[0]);
            if(spl.length > 1) {
                ent.setOpenWithClassName(spl[1]);
            }
            ent.setShowProgressDialog(entry.showProgressBar);
            this.downloadList.add(ent);
        }

        this.downloadDirectory = new NamedUrl(downloadList.downloadPath);
        // The end-of-session behaviour and the per-entry action are stored as enum order values.
        this.sessionEndDownloadBehavior = downloadList.endBehavior.getOrder();
        this.downloadWarnTime = downloadList.warningTime;
        this.allowMobileDownloads = downloadList.allowMobile;

        this.displayPdfs = defaults.getBoolean("renderpdf", getDefaultDisplayPdfs());
        this.pdfPopupMode = defaults.getInt("pdfmode", getDefaultPdfPopupMode());

        this.fileBrowserEnabled = defaults.getBoolean("filesenabled", getDefaultFileBrowserEnabled());

        // allowFileInputs overrides the stored value. When it is true, the preference is not read.
        this.fileInputPhotosEnabled = allowFileInputs || defaults.getBoolean("photoenabled", getDefaultFileInputPhotosEnabled());
        this.fileInputVideoEnabled = allowFileInputs || defaults.getBoolean("videoenabled", getDefaultFileInputVideoEnabled());

        this.externalStorageEnabled = defaults.getBoolean("usbenabled", getDefaultExternalStorageEnabled());

        LegacySettings.DriveBrowserRoot driveBrowserRoot = gson.fromJson(defaults.getString("defbrowserroot", gson.toJson(new LegacySettings.DriveBrowserRoot())), LegacySettings.DriveBrowserRoot.class);

        // The root's file and directory filters must be present in the stored JSON; a missing
        // filter object throws on the reads below.
        this.defaultBrowsingPath = new NamedUrl(driveBrowserRoot.path);
        this.fileBrowserDisplayName = driveBrowserRoot.nameInList;

        LegacySettings.DriveBrowserFilter driveBrowserFilter;

        driveBrowserFilter = driveBrowserRoot.fileFilter;
        this.customFileFilter = driveBrowserFilter.filter;
        this.fileFilterIsRegex = driveBrowserFilter.isRegex;

        driveBrowserFilter = driveBrowserRoot.dirFilter;
        this.customDirFilter = driveBrowserFilter.filter;
        this.dirFilterIsRegex = driveBrowserFilter.isRegex;

        ArrayList<LegacySettings.DriveBrowserRoot> _additionalBrowserRoots = gson.fromJson(defaults.getString("additionalbrowserroots", gson.toJson(new ArrayList<LegacySettings.DriveBrowserRoot>())), new TypeToken<ArrayList<LegacySettings.DriveBrowserRoot>>(){}.getType());
        this.additionalBrowsingPaths.clear();
        for(LegacySettings.DriveBrowserRoot r : _additionalBrowserRoots) {
            AdditionalBrowsingPath dap = new AdditionalBrowsingPath();
            dap.setPath(new NamedUrl(r.path));
            dap.setDisplayName(r.nameInList);
            dap.setFileFilter(r.fileFilter.filter);
            dap.setFileFilterIsRegex(r.fileFilter.isRegex);
            dap.setDirFilter(r.dirFilter.filter);
            dap.setDirFilterIsRegex(r.dirFilter.isRegex);
            this.additionalBrowsingPaths.add(dap);
        }

        BasicAuthenticationList basicAuthList = gson.fromJson(defaults.getString("basicauthenticationlist", gson.toJson(new BasicAuthenticationList())), BasicAuthenticationList.class);
        this.basicAuthList.clear();
        this.basicAuthEnabled = basicAuthList.mEnabled;
        for(BasicAuthenticationList.BasicAuthenticationEntry entry : basicAuthList.mList) {
            BasicAuthEntry basicAuthEntry = new BasicAuthEntry();
            basicAuthEntry.setHost(entry.host);
            basicAuthEntry.setUserName(entry.username);
            basicAuthEntry.setPassword(entry.password);
            basicAuthEntry.setRealm(entry.realm);
            basicAuthEntry.setAllowDownloads(entry.usefordownloads);
            this.basicAuthList.add(basicAuthEntry);
        }


        // Wifi Settings
        this.clearWifiList = Build.VERSION.SDK_INT < 29 && defaults.getBoolean("clearwifi", getDefaultClearWifiList());
        this.scanForHigherPriority = Build.VERSION.SDK_INT < 29 && defaults.getBoolean("scanhigherpriority", getDefaultScanForHigherPriority());
        this.networkScanFrequency = defaults.getInt("networkscanfrequency", getDefaultNetworkScanFrequency());

        String wiFiList = defaults.getString("wifilist", gson.toJson(new ArrayList<LegacySettings.WiFiConfig>()));
        ArrayList<LegacySettings.WiFiConfig> wifiConfigArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(wiFiList, LegacySettings.WiFiConfig[].class)));
        ArrayList<WiFiListEntry> wiFiEntries = new ArrayList<>();

        for(LegacySettings.WiFiConfig entry : wifiConfigArrayList) {
            WiFiListEntry wiFiListEntry = new WiFiListEntry();
            wiFiListEntry.setIdentity(entry.ssid);
            wiFiListEntry.setPassword(entry.psk);
            wiFiListEntry.setAutoConnect(entry.connectWhenAvailable);
            wiFiListEntry.setIsEnterprise(entry.enterprise);

            // The EAP method is copied only for enterprise networks.
            if(entry.enterprise){
                wiFiListEntry.setEapMethod(entry.enterpriseType);
            }

            wiFiEntries.add(wiFiListEntry);
        }

        this.setWiFiList(wiFiEntries);


        // General Settings
        this.hideStatusBar = defaults.getBoolean("enablestatusoverlay", getDefaultHideStatusBar());

        // KioTouch
        this.kioTouchEnabled = defaults.getBoolean("kiotouchenabled", getDefaultKioTouchEnabled());
        this.kioTouchCompanyId = Integer.parseInt(defaults.getString("kiotouchcompanyid", Integer.toString(getDefaultKioTouchCompanyId())));
        this.kioTouchAuthKey = Utils.encrypt(defaults.getString("kiotouchauthkey", getDefaultKioTouchAuthKey()));
        this.kioTouchPinLength = defaults.getInt("kiotouchpinlength", getDefaultKioTouchPinLength());
        this.kioTouchShowNav = defaults.getBoolean("kiotouchshownav", getDefaultKioTouchShowNav());
        this.kioTouchSessionEndUrl = defaults.getString("kiotouchsessionendurl", getDefaultKioTouchSessionEndUrl());
        this.kioTouchServerOverride = defaults.getString("kiotouchserveroverride", getDefaultKioTouchServerOverride());
        this.kioTouchInstructions = defaults.getString("kiotouchinstructions", getDefaultKioTouchInstructions());

        // Comms
        // stored as String
        this.communicationProvider = Integer.parseInt(defaults.getString("communicationprovider", Integer.toString(getDefaultCommunicationProvider())));
        // Only the active provider's settings are migrated: 1 is KioCall, 2 is SIP. Any other
        // value migrates neither.
        if (this.communicationProvider == 1) {
            KioCallSettings kioCallConfig = gson.fromJson(defaults.getString("kiocallconfig", gson.toJson(new KioCallSettings())), KioCallSettings.class);
            this.kioCallAuthKey = Utils.encrypt(kioCallConfig.kioskAuthKey);
            this.kioCallKioskName = kioCallConfig.kioskName;
            this.kioCallControls = kioCallConfig.showControls;
            this.kioCallAllowAttractCalls = kioCallConfig.allowInAttractMode;
            this.kioCallKeepSessionAlive = kioCallConfig.keepSessionAlive;
            this.kioCallIncomingCallHandling = kioCallConfig.answerMode;
            this.kioCallDefaultCamera = kioCallConfig.defaultCamera;
            this.kioCallIncomingVideoScaling = kioCallConfig.defaultVideoScaling;
            this.kioCallDefaultVolume = kioCallConfig.defaultVolumeLevel;
            this.kioCallShowPreview = kioCallConfig.defaultShowPreview;
            this.kioCallPreviewWidth = kioCallConfig.maxPreviewSize.getWidth();
            this.kioCallPreviewHeight = kioCallConfig.maxPreviewSize.getHeight();
            this.kioCallPreviewSizeUnits = kioCallConfig.previewSizeUnits;
            this.kioCallVideoProfile = kioCallConfig.videoProfile;
            this.kioCallRedrawDelay = kioCallConfig.orientationChangeRedrawDelay;
        } else if (this.communicationProvider == 2) {
            LegacySettings.SIPSettings sipSettings = gson.fromJson(defaults.getString("sipconfig", ""), LegacySettings.SIPSettings.class);
            this.sipAllowAttractCalls = sipSettings.allowInAttractMode;
            this.sipDefaultVolume = sipSettings.defaultCallVolume;
            // REJECT maps to 0, PROMPT maps to 2, and any other answer mode maps to 1.
            this.sipIncomingCallHandling = sipSettings.answerMode == LegacySettings.SIPSettings.AnswerMode.REJECT ? 0 : sipSettings.answerMode == LegacySettings.SIPSettings.AnswerMode.PROMPT ? 2 : 1;
            this.sipKeepSessionAlive = sipSettings.keepSessionAlive;
            this.sipUserName = Utils.encrypt(sipSettings.registerSettings.username);
            this.sipPassword = Utils.encrypt(sipSettings.registerSettings.password);
            this.sipDomain = sipSettings.registerSettings.domain;
            this.sipProxyAddress = sipSettings.registerSettings.proxy;
            // The port is stored as a string.
            this.sipPortNumber = Integer.toString(sipSettings.registerSettings.port);
            this.sipRegisterTimeout = sipSettings.registerSettings.timeout;
            this.sipDisplayName = sipSettings.registerSettings.displayName;
            // UDP maps to 0; any other protocol maps to 1.
            this.sipProtocol = sipSettings.registerSettings.protocol == SIPSupport.Protocol.UDP ? 0 : 1;
        }


        // Device Tab settings
        // Camera
        this.cameraEnabled = defaults.getBoolean("device_camera_enabled", getDefaultCameraEnabled());
        this.cameraClear = defaults.getBoolean("device_camera_clearonend", getDefaultCameraClear());

        // stored camera index is inverted
        this.defaultCamera = ~Integer.parseInt(defaults.getString("device_camera_defaultcamera", Integer.toString(getDefaultDefaultCamera()))) & 1;

        this.showCameraExitButton = defaults.getBoolean("device_camera_showexit", getDefaultShowCameraExitButton());
        this.showCameraSwitchButton = defaults.getBoolean("device_camera_showswitch", getDefaultShowCameraSwitchButton());
        this.showCameraCaptureButton = defaults.getBoolean("device_camera_showcapture", getDefaultShowCameraCaptureButton());
        this.showCameraTimerButton = defaults.getBoolean("device_camera_showtimer", getDefaultShowCameraTimerButton());
        this.showCameraPreviewScreen = defaults.getBoolean("device_camera_showpreview", getDefaultShowCameraPreviewScreen());
        this.cameraTimer = defaults.getInt("device_camera_defaulttimer", getDefaultCameraTimer());
        this.videoDuration = defaults.getInt("device_camera_videoduration", getDefaultVideoDuration());
        this.base64Width = defaults.getInt("device_camera_javascriptimagewidth", getDefaultBase64Width());

        // udynamo
        this.magTekEnabled = defaults.getBoolean("device_udynamo_enable", getDefaultMagTekEnabled());
        // integer stored as string
        this.magTekDeviceType = Integer.parseInt(defaults.getString("device_udynamo_type", Integer.toString(getDefaultMagTekDeviceType())));
        this.magTekBTAddress = defaults.getString("device_udynamo_address", getDefaultMagTekBTAddress());

        // opn2002
        this.opnEnabled = defaults.getBoolean("device_opn2002_enable", getDefaultOpnEnabled());
        this.opnSecureBT = defaults.getBoolean("device_opn2002_secure", getDefaultOpnSecureBT());
        this.opnBTAddress = defaults.getString("device_opn2002_address", getDefaultOpnBTAddress());


        // Keyboard Wedge
        KWWedgeList keyboardWedgeList = gson.fromJson(defaults.getString("keyboardwedge", gson.toJson(new KWWedgeList(null))), KWWedgeList.class);
        this.keyboardWedgeList.clear();
        for(KWWedgeList.KWWedgeEntry entry : keyboardWedgeList.mList) {
            KeyboardWedge keyboardWedge = new KeyboardWedge();
            keyboardWedge.setAlias(entry.alias);
            keyboardWedge.setDeviceName(entry.deviceName);
            keyboardWedge.setStartSentinel(entry.startSentinel);
            keyboardWedge.setEndSentinel(entry.endSentinel);
            keyboardWedge.setTimeout(entry.timeout);
            this.keyboardWedgeList.add(keyboardWedge);
        }


        // Bluetooth
        KWBluetoothList bluetoothList = gson.fromJson(defaults.getString("bluetoothlist", gson.toJson(new KWBluetoothList(null))), KWBluetoothList.class);
        this.bluetoothDevices.clear();
        for(KWBluetoothList.KWBluetoothEntry entry : bluetoothList.mList) {
            BluetoothDeviceInfo bluetoothEntry = new BluetoothDeviceInfo();
            bluetoothEntry.setAddress(entry.macAddress);
            bluetoothEntry.setAlias(entry.name);
            bluetoothEntry.setSecureComm(entry.secure);
            this.bluetoothDevices.add(bluetoothEntry);
        }


        // Chromecast
        this.chromecastEnabled = defaults.getBoolean("chromecastenabled", getDefaultChromecastEnabled());
        this.chromecastAppID = defaults.getString("chromecastappid", getDefaultChromecastAppID());
        this.chromecastNamespace = defaults.getString("chromecastnamespace", getDefaultChromecastNamespace());
        KWChromecastList chromecastList = gson.fromJson(defaults.getString("chromecastlist", gson.toJson(new KWChromecastList(null))), KWChromecastList.class);
        this.chromecastList.clear();
        for(KWChromecastList.KWChromecastEntry entry : chromecastList.mList) {
            Chromecast chromecastEntry = new Chromecast();
            chromecastEntry.setName(entry.friendlyName);
            chromecastEntry.setId(entry.deviceId);
            this.chromecastList.add(chromecastEntry);
        }


        // Star
        KWStarPrinterList printerList = gson.fromJson(defaults.getString("starprinter", gson.toJson(new KWStarPrinterList(null))), KWStarPrinterList.class);
        this.starPrinterList.clear();
        for(KWStarPrinterList.KWStarPrinterEntry entry : printerList.mList) {
            StarPrinter printerEntry = new StarPrinter();
            printerEntry.setAlias(entry.alias);
            printerEntry.setConnectionPath(entry.deviceName);
            this.starPrinterList.add(printerEntry);
        }


        // Extra Features
        this.zxingEnabled = defaults.getBoolean("device_zxing_enable", getDefaultZxingEnabled());
        this.chipDNAType = defaults.getInt("device_cardease_type", getDefaultChipDNAType());
        this.chipDNABTAddress = defaults.getString("device_cardease_address", getDefaultOpnBTAddress());
        // integer stored as string
        this.goChipType = Integer.parseInt(defaults.getString("gochip_type", Integer.toString(getDefaultGoChipType())));
        this.goChipTimeout = defaults.getInt("gochip_timeout", getDefaultGoChipTimeout());

        // Storm Interface
        this.stormInterfaceEnabled = defaults.getBoolean("storminterfaceenabled", getDefaultStormInterfaceEnabled());
        ArrayList<LegacySettings.HotKey> stormHotKeys = gson.fromJson(defaults.getString("stormkeys", gson.toJson(new ArrayList<LegacySettings.HotKey>())), new TypeToken<ArrayList<LegacySettings.HotKey>>(){}.getType());
        this.stormInterfaceHotKeys.clear();
        for(LegacySettings.HotKey k : stormHotKeys) {
            HotKey newKey = new HotKey();
            newKey.setKeyAction(k.action.value);
            newKey.setScript(k.script);
            newKey.setUrl(k.url);
            newKey.setMetaMask(k.metaMask);
            newKey.setKeyCode(k.keyCode.value);
            this.stormInterfaceHotKeys.add(newKey);
        }


        // Wattbox
        this.wattboxEnabled = defaults.getBoolean("wattboxenabled", getDefaultWattboxEnabled());

        String wattboxDevices = defaults.getString("wattboxdevices", gson.toJson(new ArrayList<LegacySettings.WattboxSettings>()));
        ArrayList<LegacySettings.WattboxSettings> wattboxArr = new ArrayList<>(Arrays.asList(gson.fromJson(wattboxDevices, LegacySettings.WattboxSettings[].class)));
        // Only one device is kept. The scalar fields are overwritten by each entry, and the action
        // list is cleared per entry, so the last entry wins.
        for(LegacySettings.WattboxSettings entry : wattboxArr) {
            this.wattboxIP = entry.ip;
            this.wattboxUserName = Utils.encrypt(entry.username);
            this.wattboxPassword = entry.password;
            this.wattboxActions.clear();
            for(LegacySettings.WattboxAutoAction action : entry.autoActions) {
                WattboxAutoAction wact = new WattboxAutoAction();
                LegacySettings.WattboxAutoAction.Type ctype = action.type;
                // The type maps NAVIGATE→0, SCRIPT→1, and anything else→2. The URL is always
                // copied; the script only for type 1.
                wact.setType(ctype == LegacySettings.WattboxAutoAction.Type.NAVIGATE ? 0 : ctype == LegacySettings.WattboxAutoAction.Type.SCRIPT ? 1 : 2);
                wact.setUrl(action.url);
                if(wact.getType() == 0) {
                    wact.setUrl(action.url);
                } else if(wact.getType() == 1) {
                    wact.setScript(action.script);
                }
                wact.setDbcMs(action.dbcMs);
                LegacySettings.WattboxAutoAction.TrigType trigType = action.trigType;
                wact.setTrigType(trigType == LegacySettings.WattboxAutoAction.TrigType.VOLTAGE ? 0 : trigType == LegacySettings.WattboxAutoAction.TrigType.CURRENT ? 1 : 2);
                LegacySettings.WattboxAutoAction.ThresType thresType = action.thresType;
                wact.setThresType(thresType == LegacySettings.WattboxAutoAction.ThresType.ABOVE ? 0 : thresType == LegacySettings.WattboxAutoAction.ThresType.BELOW ? 1 : 2);
                // ABOVE (0) copies the minimum, BELOW (1) copies the maximum, and the other type
                // (2) copies both.
                switch(wact.getThresType()) {
                    case 0:
                        wact.setMinValue(action.minValue);

                        break;

                    case 1:
                        wact.setMaxValue(action.maxValue);

                        break;

                    case 2:
                        wact.setMinValue(action.minValue);
                        wact.setMaxValue(action.maxValue);

                        break;
                }
                this.wattboxActions.add(wact);
            }
        }


        // Notbox
        this.notboxEnabled = defaults.getBoolean("notboxenabled", getDefaultNotboxEnabled());
        String notboxDevices = defaults.getString("notboxdevices", gson.toJson(new ArrayList<LegacySettings.NotboxSettings>()));
        ArrayList<LegacySettings.NotboxSettings> notboxArr = new ArrayList<>(Arrays.asList(gson.fromJson(notboxDevices, LegacySettings.NotboxSettings[].class)));
        // As with the Wattbox, only the last stored device survives.
        for(LegacySettings.NotboxSettings entry : notboxArr) {
            this.notboxUrl = entry.url;
            this.notboxMaxFailures = entry.failMax;
            this.notboxPingStart = entry.pingStart;
            this.notboxPingTimeout = entry.pingTO;
            this.notboxRelay1Delay = entry.rel1Delay;
            this.notboxRelay2Delay = entry.rel2Delay;
            this.notboxWatchdogInterval = entry.watchdogInterval;
            this.notboxAutoActions.clear();
            for(LegacySettings.NotboxAutoAction action : entry.autoActions) {
                NotboxAutoAction naact = new NotboxAutoAction();
                LegacySettings.NotboxAutoAction.Type ctype = action.type;
                naact.setType(ctype == LegacySettings.NotboxAutoAction.Type.NAVIGATE ? 0 : ctype == LegacySettings.NotboxAutoAction.Type.SCRIPT ? 1 : 2);
                naact.setUrl(action.url);
                if(naact.getType() == 0) {
                    naact.setUrl(action.url);
                } else if(naact.getType() == 1) {
                    naact.setScript(action.script);
                }
                LegacySettings.NotboxAutoAction.ThresType thresType = action.thresType;
                naact.setThresType(thresType == LegacySettings.NotboxAutoAction.ThresType.ABOVE ? 0 : thresType == LegacySettings.NotboxAutoAction.ThresType.BELOW ? 1 : 2);
                switch(naact.getThresType()) {
                    case 0:
                        naact.setMinValue(action.minValue);

                        break;

                    case 1:
                        naact.setMaxValue(action.maxValue);

                        break;

                    case 2:
                        naact.setMinValue(action.minValue);
                        naact.setMaxValue(action.maxValue);

                        break;
                }
                naact.setDbcMs(action.dbcMs);
                this.notboxAutoActions.add(naact);
            }
        }

        // Numato GPIO
        this.numatoEnabled = defaults.getBoolean("numatogpioenabled", getDefaultNumatoEnabled());
        this.numatoIOStates = defaults.getLong("gpiodefiostates", getDefaultNumatoIOStates());
        this.numatoPinStates = defaults.getLong("gpiodefstates", getDefaultNumatoPinStates());
        this.resetNumatoStates = defaults.getBoolean("gpiosessionres", getDefaultResetNumatoStates());

        this.numatoActions.clear();
        ArrayList<LegacySettings.GPIOAutoAction> numatoGpioAutoActions = new ArrayList<>(Arrays.asList(gson.fromJson(defaults.getString("gpioautoactions", gson.toJson(new ArrayList<>())), LegacySettings.GPIOAutoAction[].class)));
        for(LegacySettings.GPIOAutoAction gpioAutoAction : numatoGpioAutoActions) {
            GPIOAutoAction newGpioAutoAction = new GPIOAutoAction();
            // The type maps NAVIGATE→0, SCRIPT→1, and anything else→-1. Any non-script action gets
            // the navigation URL.
            newGpioAutoAction.setType(gpioAutoAction.type == LegacySettings.GPIOAutoAction.Type.NAVIGATE ? 0 : gpioAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT ? 1 : -1);

            if(gpioAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT)
                newGpioAutoAction.setScript(gpioAutoAction.script);
            else
                newGpioAutoAction.setNavUrl(gpioAutoAction.navUrl);

            // Trigger value 0 is digital. Values 1, 2 and 3 copy the analog minimum, the maximum,
            // or both.
            switch (gpioAutoAction.trigType.getValue()){
                case 0:
                    newGpioAutoAction.setDigTrig(gpioAutoAction.digTrig);
                    break;
                case 1:
                    newGpioAutoAction.setAnalogMin(gpioAutoAction.analogMin);
                    break;
                case 2:
                    newGpioAutoAction.setAnalogMax(gpioAutoAction.analogMax);
                    break;
                case 3:
                    newGpioAutoAction.setAnalogMin(gpioAutoAction.analogMin);
                    newGpioAutoAction.setAnalogMax(gpioAutoAction.analogMax);
                    break;
            }

            newGpioAutoAction.setPin(gpioAutoAction.pin);
            newGpioAutoAction.setDbcMs(gpioAutoAction.dbcMs);
            this.numatoActions.add(newGpioAutoAction);
        }

        // Arduino GPIO
        this.arduinoEnabled = defaults.getBoolean("arduinogpioenabled", getDefaultArduinoEnabled());
        this.arduinoIOStates = defaults.getLong("arduinodefiostates", getDefaultArduinoIOStates());
        this.arduinoPinStates = defaults.getLong("arduinodefstates", getDefaultArduinoPinStates());
        this.resetArduinoStates = defaults.getBoolean("arduinosessionres", getDefaultResetArduinoStates());

        this.arduinoActions.clear();
        ArrayList<LegacySettings.GPIOAutoAction> arduinoGpioAutoActions = new ArrayList<>(Arrays.asList(gson.fromJson(defaults.getString("arduinoautoactions", gson.toJson(new ArrayList<>())), LegacySettings.GPIOAutoAction[].class)));
        for(LegacySettings.GPIOAutoAction arduinoAutoAction : arduinoGpioAutoActions) {
            GPIOAutoAction newArduinoAutoAction = new GPIOAutoAction();
            newArduinoAutoAction.setType(arduinoAutoAction.type == LegacySettings.GPIOAutoAction.Type.NAVIGATE ? 0 : arduinoAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT ? 1 : -1);

            if(arduinoAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT)
                newArduinoAutoAction.setScript(arduinoAutoAction.script);
            else
                newArduinoAutoAction.setNavUrl(arduinoAutoAction.navUrl);

            // In this list, trigger values 1 and 2 copy both analog bounds.
            switch (arduinoAutoAction.trigType.getValue()){
                case 0:
                    newArduinoAutoAction.setDigTrig(arduinoAutoAction.digTrig);
                    break;
                case 1:
                    newArduinoAutoAction.setAnalogMin(arduinoAutoAction.analogMin);
                    newArduinoAutoAction.setAnalogMax(arduinoAutoAction.analogMax);
                    newArduinoAutoAction.setAnalogMin(arduinoAutoAction.analogMin);
                    newArduinoAutoAction.setAnalogMax(arduinoAutoAction.analogMax);
                    break;
                case 2:
                    newArduinoAutoAction.setAnalogMax(arduinoAutoAction.analogMax);
                    newArduinoAutoAction.setAnalogMin(arduinoAutoAction.analogMin);
                    newArduinoAutoAction.setAnalogMax(arduinoAutoAction.analogMax);
                    break;
                case 3:
                    newArduinoAutoAction.setAnalogMin(arduinoAutoAction.analogMin);
                    newArduinoAutoAction.setAnalogMax(arduinoAutoAction.analogMax);
                    break;
            }

            newArduinoAutoAction.setPin(arduinoAutoAction.pin);
            newArduinoAutoAction.setDbcMs(arduinoAutoAction.dbcMs);
            this.arduinoActions.add(newArduinoAutoAction);
        }

        // Tinkerboard GPIO
        this.tinkerboardIOStates = defaults.getLong("tinkerboarddefiostates", getDefaultTinkerboardIOStates());
        this.tinkerboardPinStates = defaults.getLong("tinkerboarddefstates", getDefaultTinkerboardPinStates());
        this.resetTinkerboardStates = defaults.getBoolean("tinkerboardsessionres", getDefaultResetTinkerboardStates());

        this.tinkerboardActions.clear();
        ArrayList<LegacySettings.GPIOAutoAction> tinkerboardGpioAutoActions = new ArrayList<>(Arrays.asList(gson.fromJson(defaults.getString("tinkerboardautoactions", gson.toJson(new ArrayList<>())), LegacySettings.GPIOAutoAction[].class)));
        for(LegacySettings.GPIOAutoAction tinkerboardAutoAction : tinkerboardGpioAutoActions) {
            GPIOAutoAction newTinkerboardAutoAction = new GPIOAutoAction();
            newTinkerboardAutoAction.setType(tinkerboardAutoAction.type == LegacySettings.GPIOAutoAction.Type.NAVIGATE ? 0 : tinkerboardAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT ? 1 : -1);

            if(tinkerboardAutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT)
                newTinkerboardAutoAction.setScript(tinkerboardAutoAction.script);
            else
                newTinkerboardAutoAction.setNavUrl(tinkerboardAutoAction.navUrl);

            switch (tinkerboardAutoAction.trigType.getValue()){
                case 0:
                    newTinkerboardAutoAction.setDigTrig(tinkerboardAutoAction.digTrig);
                    break;
                case 1:
                    newTinkerboardAutoAction.setAnalogMin(tinkerboardAutoAction.analogMin);
                    newTinkerboardAutoAction.setAnalogMax(tinkerboardAutoAction.analogMax);
                    newTinkerboardAutoAction.setAnalogMin(tinkerboardAutoAction.analogMin);
                    newTinkerboardAutoAction.setAnalogMax(tinkerboardAutoAction.analogMax);
                    break;
                case 2:
                    newTinkerboardAutoAction.setAnalogMax(tinkerboardAutoAction.analogMax);
                    newTinkerboardAutoAction.setAnalogMin(tinkerboardAutoAction.analogMin);
                    newTinkerboardAutoAction.setAnalogMax(tinkerboardAutoAction.analogMax);
                    break;
                case 3:
                    newTinkerboardAutoAction.setAnalogMin(tinkerboardAutoAction.analogMin);
                    newTinkerboardAutoAction.setAnalogMax(tinkerboardAutoAction.analogMax);
                    break;
            }

            newTinkerboardAutoAction.setPin(tinkerboardAutoAction.pin);
            newTinkerboardAutoAction.setDbcMs(tinkerboardAutoAction.dbcMs);
            this.tinkerboardActions.add(newTinkerboardAutoAction);
        }

        // JR3399
        this.jr3399IOStates = defaults.getLong("jr3399defiostates", getDefaultJR3399IOStates());
        this.jr3399PinStates = defaults.getLong("jr3399defstates", getDefaultJR3399PinStates());
        this.resetJR3399States = defaults.getBoolean("jr3399sessionres", getDefaultResetJR3399States());

        this.jr3399Actions.clear();
        ArrayList<LegacySettings.GPIOAutoAction> jr3399GpioAutoActions = new ArrayList<>(Arrays.asList(gson.fromJson(defaults.getString("jr3399autoactions", gson.toJson(new ArrayList<>())), LegacySettings.GPIOAutoAction[].class)));
        for(LegacySettings.GPIOAutoAction jr3399AutoAction : jr3399GpioAutoActions) {
            GPIOAutoAction newJr3399AutoAction = new GPIOAutoAction();
            newJr3399AutoAction.setType(jr3399AutoAction.type == LegacySettings.GPIOAutoAction.Type.NAVIGATE ? 0 : jr3399AutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT ? 1 : -1);

            if(jr3399AutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT)
                newJr3399AutoAction.setScript(jr3399AutoAction.script);
            else
                newJr3399AutoAction.setNavUrl(jr3399AutoAction.navUrl);

            switch (jr3399AutoAction.trigType.getValue()){
                case 0:
                    newJr3399AutoAction.setDigTrig(jr3399AutoAction.digTrig);
                    break;
                case 1:
                    newJr3399AutoAction.setAnalogMin(jr3399AutoAction.analogMin);
                    newJr3399AutoAction.setAnalogMax(jr3399AutoAction.analogMax);
                    newJr3399AutoAction.setAnalogMin(jr3399AutoAction.analogMin);
                    newJr3399AutoAction.setAnalogMax(jr3399AutoAction.analogMax);
                    break;
                case 2:
                    newJr3399AutoAction.setAnalogMax(jr3399AutoAction.analogMax);
                    newJr3399AutoAction.setAnalogMin(jr3399AutoAction.analogMin);
                    newJr3399AutoAction.setAnalogMax(jr3399AutoAction.analogMax);
                    break;
                case 3:
                    newJr3399AutoAction.setAnalogMin(jr3399AutoAction.analogMin);
                    newJr3399AutoAction.setAnalogMax(jr3399AutoAction.analogMax);
                    break;
            }

            newJr3399AutoAction.setPin(jr3399AutoAction.pin);
            newJr3399AutoAction.setDbcMs(jr3399AutoAction.dbcMs);
            this.jr3399Actions.add(newJr3399AutoAction);
        }

        // JR3288
        this.jr3288IOStates = defaults.getLong("jr3288defiostates", getDefaultJR3399IOStates());
        this.jr3288PinStates = defaults.getLong("jr3288defstates", getDefaultJR3399PinStates());
        this.resetjr3288States = defaults.getBoolean("jr3288sessionres", getDefaultResetJR3399States());

        this.jr3288Actions.clear();
        ArrayList<LegacySettings.GPIOAutoAction> jr3288GpioAutoActions = new ArrayList<>(Arrays.asList(gson.fromJson(defaults.getString("jr3288autoactions", gson.toJson(new ArrayList<>())), LegacySettings.GPIOAutoAction[].class)));
        for(LegacySettings.GPIOAutoAction jr3288AutoAction : jr3288GpioAutoActions) {
            GPIOAutoAction newJr3288AutoAction = new GPIOAutoAction();
            newJr3288AutoAction.setType(jr3288AutoAction.type == LegacySettings.GPIOAutoAction.Type.NAVIGATE ? 0 : jr3288AutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT ? 1 : -1);

            if(jr3288AutoAction.type == LegacySettings.GPIOAutoAction.Type.SCRIPT)
                newJr3288AutoAction.setScript(jr3288AutoAction.script);
            else
                newJr3288AutoAction.setNavUrl(jr3288AutoAction.navUrl);

            switch (jr3288AutoAction.trigType.getValue()){
                case 0:
                    newJr3288AutoAction.setDigTrig(jr3288AutoAction.digTrig);
                    break;
                case 1:
                    newJr3288AutoAction.setAnalogMin(jr3288AutoAction.analogMin);
                    newJr3288AutoAction.setAnalogMax(jr3288AutoAction.analogMax);
                    newJr3288AutoAction.setAnalogMin(jr3288AutoAction.analogMin);
                    newJr3288AutoAction.setAnalogMax(jr3288AutoAction.analogMax);
                    break;
                case 2:
                    newJr3288AutoAction.setAnalogMax(jr3288AutoAction.analogMax);
                    newJr3288AutoAction.setAnalogMin(jr3288AutoAction.analogMin);
                    newJr3288AutoAction.setAnalogMax(jr3288AutoAction.analogMax);
                    break;
                case 3:
                    newJr3288AutoAction.setAnalogMin(jr3288AutoAction.analogMin);
                    newJr3288AutoAction.setAnalogMax(jr3288AutoAction.analogMax);
                    break;
            }

            newJr3288AutoAction.setPin(jr3288AutoAction.pin);
            newJr3288AutoAction.setDbcMs(jr3288AutoAction.dbcMs);
            this.jr3288Actions.add(newJr3288AutoAction);
        }

        // RapidDoc
        this.rapidDocEnabled = defaults.getBoolean("rapiddocenabled", getDefaultRapidDocEnabled());
        this.rapidDocMinBattery = defaults.getInt("rapiddocmin", getDefaultRapidDocMinBattery());
        this.rapidDocMaxBattery = defaults.getInt("rapiddocmax", getDefaultRapidDocMaxBattery());
        this.rapidDocVolume = defaults.getInt("rapiddocvolume", getDefaultRapidDocVolume());


        // Platform Communication Tab Settings
        this.serverCommandsEnabled = defaults.getBoolean("servercmdenabled", getDefaultServerCommandsEnabled());
        this.maxServerRetries = defaults.getInt("maxretryattempts", getDefaultMaxServerRetries());
        this.serverUrl = defaults.getString("kiowareserverurl", getDefaultServerUrl());
        this.ignoreServerSSLErrs = defaults.getBoolean("kiowareserverignoressl", getDefaultIgnoreServerSSLErrs());
        this.pushCommEnabled = defaults.getBoolean("kwsenablepush", getDefaultPushCommEnabled());
        this.heartbeatsEnabled = defaults.getBoolean("heartbeatenabled", getDefaultHeartbeatsEnabled());
        this.heartbeatGPSEnabled = defaults.getBoolean("heartbeatgpsenabled", getDefaultHeartbeatGPSEnabled());
        this.heartbeatInterval = defaults.getInt("heartbeatinterval", getDefaultHeartbeatInterval());
        this.eventLogEnabled = defaults.getBoolean("enablelogging", getDefaultEventLogEnabled());
        this.eventLogInterval = defaults.getInt("logginguploadtime", getDefaultEventLogInterval());
        this.eventLogLevels = defaults.getInt("loggingtypes", (int) getDefaultEventLogLevels());
        this.statsLogEnabled = defaults.getBoolean("enablestats", getDefaultStatsLogEnabled());
        this.statsLogInterval = defaults.getInt("statsuploadtime", getDefaultStatsLogInterval());
        this.uploadStatsSessionEnd = defaults.getBoolean("statsuploadendonsession", getDefaultUploadStatsSessionEnd());

        // Content Update
        this.contentUpdatesEnabled = defaults.getBoolean("enablecontentupdate", getDefaultContentUpdatesEnabled());
        this.contentUpdatePath = new NamedUrl(defaults.getString("contentupdatepath", getDefaultContentUpdatePath().url));
        this.contentAuditsEnabled = defaults.getBoolean("enablecontentaudit", getDefaultContentAuditsEnabled());

        ContentUpdateInfo[] auditSchedules = gson.fromJson(defaults.getString("contentauditschedule", gson.toJson(new ContentUpdateInfo[0])), ContentUpdateInfo[].class);
        this.contentAuditSchedules.clear();
        for(ContentUpdateInfo ci : auditSchedules) {
            DailySchedule dailySchedule = new DailySchedule();
            dailySchedule.setDaysOfWeek(ci.getDaysInt());
            dailySchedule.setTime(Schedule.formatDate(ci.getNextOccurrence()));
            this.contentAuditSchedules.add(dailySchedule);
        }

        ContentUpdateInfo[] contentSchedules = gson.fromJson(defaults.getString("contentupdateschedule", gson.toJson(new ContentUpdateInfo[0])), ContentUpdateInfo[].class);
        this.contentUpdateSchedules.clear();
        for(ContentUpdateInfo ci : contentSchedules) {
            DailySchedule dailySchedule = new DailySchedule();
            dailySchedule.setDaysOfWeek(ci.getDaysInt());
            dailySchedule.setTime(Schedule.formatDate(ci.getNextOccurrence()));
            this.contentUpdateSchedules.add(dailySchedule);
        }

        this.contentUpdateScheduleType = Integer.parseInt(defaults.getString("contentupdateintervaltype", Integer.toString(getDefaultContentUpdateScheduleType())));
        this.contentUpdateInterval = defaults.getInt("contentupdateinterval", getDefaultContentUpdateInterval());

        // Application Log
        this.appLogEnabled = defaults.getBoolean("enableapplogging", getDefaultAppLogEnabled());
        this.appLogInterval = defaults.getInt("apploguploadtime", getDefaultAppLogInterval());
        this.uploadAppLogSessionEnd = defaults.getBoolean("apploguploadendonsession", getDefaultUploadAppLogSessionEnd());

        // Geofences
        Geofences geofences = gson.fromJson(defaults.getString("geofences", gson.toJson(new Geofences())), Geofences.class);
        this.geoFences.clear();
        for(Geofences.GeofenceEntry gf : geofences.mEntries) {
            GeoFence g = new GeoFence();
            g.setLatitude(gf.latitude);
            g.setLongtitude(gf.longitude);
            g.setRadius(gf.radius);
            // The legacy responsiveness is divided by 1000. For example, 5000 becomes 5.
            g.setResponsiveness(gf.responsiveness / 1000);
            this.geoFences.add(g);
        }


        // License Settings
        this.licenseCompany = defaults.getString("licensecompany", KWCLocalSettings.getDefaultProvCompanyName());
        this.licenseServerUrl = Utils.encrypt(defaults.getString("licenseserverurl", getDefaultLicenseServerUrl()));
        this.licenseServerPasscode = Utils.encrypt(defaults.getString("licenseserverpasscode", getDefaultLicenseServerPasscode()));


        // Addins Package Name List
        String[] definitionsAllowList = gson.fromJson(defaults.getString("addinallowlist", gson.toJson(new String[0])), String[].class);
        // The array is sized to the stored list and filled element by element. An empty stored
        // list gives an empty array.
        setAllowedAddinsList(new String[definitionsAllowList.length]);

        for(int i = 0; i < definitionsAllowList.length; i++){
            allowedAddinsList[i] = definitionsAllowList[i];
        }

        // Addins Settings
        this.addinSettings = gson.fromJson(defaults.getString("addinsettings", gson.toJson(new HashMap())), new TypeToken<HashMap<String, Object>>(){}.getType());

        this.addinSettingsNonExport = gson.fromJson(defaults.getString("addinsettingsnonexport", gson.toJson(new HashMap<String, Object>())), new TypeToken<HashMap<String, Object>>(){}.getType());

        // Reboot Schedules
        ScheduleList rebootScheduleList = gson.fromJson(defaults.getString("rebootschedulelist", gson.toJson(new ScheduleList(null, null))), ScheduleList.class);
        ArrayList<ScheduleController.ScheduleEntry> rebootScheduleEntries = new ArrayList<>();
        this.rebootScheduleEnabled = rebootScheduleList.mEnabled;

        for (ScheduleList.ScheduleEntry entry : rebootScheduleList.mEntries) {
            ScheduleController.ScheduleEntry newEntry = new ScheduleController.ScheduleEntry();
            newEntry.setLogTag(entry.getmLogTag());
            newEntry.setStartDateTime(parseStartDateTime(entry.getActiveStartDate(), entry.getStartTime()));
            newEntry.setActiveEndDate(entry.getActiveEndDate().toString());
            newEntry.setDayOfMonth(entry.getDayOfMonth());
            newEntry.setDaysOfWeek(entry.getDayOfWeek());
            newEntry.setActiveStartDate(entry.getActiveStartDate());
            newEntry.setDescription(entry.getDescription());
            newEntry.setRecurrenceMode(entry.getMode().getId());
            newEntry.setDurationMinutes(entry.getDuration().minute);
            newEntry.setDurationHours(entry.getDuration().hour);
            newEntry.setDurationDays(entry.getDuration().day);
            newEntry.setRepeatCount(entry.getInterval());
            newEntry.setScheduleID(entry.getId());
            rebootScheduleEntries.add(newEntry);
        }

        // Stored as an encrypted JSON string, like the screen schedules.
        this.rebootSchedule = Utils.encrypt(Utils.getNewGson().toJson(rebootScheduleEntries));


        // Knox Settings
        KnoxConfig knoxConfig = gson.fromJson(defaults.getString("knoxconfig", gson.toJson(new KnoxConfig())), KnoxConfig.class);

        this.knoxEnabled = knoxConfig.enabled;
        this.knoxDisableShutdown = knoxConfig.disableShutdown;
        this.knoxPreventAirplaneMode = knoxConfig.preventAirplaneMode;
        this.knoxDisableAirCommandMode = knoxConfig.disableAirCommandMode;
        this.knoxDisableUsbHostStorage = knoxConfig.disableUsbHostStorage;
        this.knoxDisableSdCard = knoxConfig.disableSDCard;
        this.knoxHideNavigationBar = knoxConfig.hideNavigationBar;
        // The nested buttons object must be present in the stored config.
        this.knoxDisablePowerBtn = knoxConfig.buttons.disablePowerButton;
        this.knoxDisableHomeBtn = knoxConfig.buttons.disableHomeButton;
        this.knoxDisableVolBtn = knoxConfig.buttons.disableVolumeButtons;


        // Clear App Data
        String clearAppDataList = defaults.getString("clearappdatalist", gson.toJson(new ArrayList<String>()));
        ArrayList<String> clearAppDataArrayList = gson.fromJson(clearAppDataList, new TypeToken<ArrayList<String>>(){}.getType());

        this.clearAppDatalist.clear();
        for(String pkg : clearAppDataArrayList) {
            // null elements are skipped
            if (pkg == null) continue;

            AppAclEntry entry = new AppAclEntry();
            entry.setPackageName(pkg);
            this.clearAppDatalist.add(entry);
        }


        // Root Only settings
        this.rootEnableExitShutdownOption = defaults.getBoolean("shutdownquickexit", getDefaultHeartbeatsEnabled());
        this.rootHideStatusBar = defaults.getBoolean("hidestatusbar", getDefaultHeartbeatsEnabled());
        this.rootHideSystemBar = defaults.getBoolean("tryhidesysui", getDefaultHeartbeatsEnabled());
        this.rootEnableRecentTaskButton = defaults.getBoolean("recentsbtn", getDefaultHeartbeatsEnabled());
        this.rootEnableBackButton = defaults.getBoolean("backbtn", getDefaultHeartbeatsEnabled());
        this.rootEnableHomeButton = defaults.getBoolean("homebtn", getDefaultHeartbeatsEnabled());
        this.rootEnableScreenshotButton = defaults.getBoolean("screenshotbtn", getDefaultHeartbeatsEnabled());
        this.rootEnableVolumeButton = defaults.getBoolean("volumebtns", getDefaultHeartbeatsEnabled());
        this.noSplash = defaults.getBoolean("nosplash", getDefaultHeartbeatsEnabled());

        // Clean again only once the whole conversion has succeeded. Observers are notified of the
        // final state.
        this.dirtySettings = false;
        this.notifyChange();
    }
}
