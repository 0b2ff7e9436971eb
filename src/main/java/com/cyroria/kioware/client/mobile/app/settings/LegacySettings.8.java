package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.BlockAppType;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class LegacySettings {

    /**
     * This list is static, so every instance shares it and getClearAppDataList returns the same
     * mutable object.
     */
    private static ArrayList<String> clearAppDataList = new ArrayList<String>();


    /******** LEGACY ********/

    private ArrayList<GPIOAutoAction> arduinoAutoActions;
    private long arduinoDefIOStates;
    private long arduinoDefStates;
    private boolean arduinoGPIOEnabled;
    private boolean arduinoSessionRes;

    private boolean canCloseStart = true;               // Can close the start app
    private boolean blockAllKeys = false;               // Can block all hard keys

    private ArrayList<KeyCombination> blockedKeys = new ArrayList<KeyCombination>();
    private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
    private String attractLooperDir = "";

    private List<AttractScreenInfo> attractScreenList = new ArrayList<AttractScreenInfo>();

    private boolean chromecastenabled;
    private String chromecastNagScreenAppId = "79B23130";
    private String chromecastappid = null;
    private String chromecastnamespace = null;

    private int lockScreenOrientation = 0;
    private boolean networkDelayCancel = true; //Sets if the network delay can be cancelled

    private String browserApp = null;

    /**
     * The constructor arguments are passed as they stand. Their meaning is defined by
     * RegexAccessList.
     */
    private RegexAccessList browsingACL = new RegexAccessList(false, true, null);
    private com.cyroria.kioware.client.mobile.app.support.AppACL appACL = new com.cyroria.kioware.client.mobile.app.support.AppACL(null);
    private KWBluetoothList bluetoothlist = new KWBluetoothList(null);
    private BasicAuthenticationList basicAuthenticationList = new BasicAuthenticationList();

    private boolean clearWifi = false;

    private KWChromecastList chromecastlist = new KWChromecastList(null);

    public enum AttractScreenMode {
        Disabled(0),
        WebPageList(1),
        SimpleLooper(2);
        private int value;
        AttractScreenMode(int val){
            value = val;
        }
        /**
         * Matches the exact, case-sensitive constant name. Returns null, not a default, when
         * nothing matches.
         */
        public static AttractScreenMode fromName(String name){
            for(AttractScreenMode item : AttractScreenMode.values()){
                if(item.name().equals(name)){
                    return item;
                }
            }
            return null;
        }
        /**
         * Returns null for numbers outside 0 to 2. Callers must handle that case.
         */
        public static AttractScreenMode fromValue(int value){
            for(AttractScreenMode item : AttractScreenMode.values()){
                if(item.getValue() == value){
                    return item;
                }
            }
            return null;
        }
        public int getValue(){
            return value;
        }
    }

    private ArrayList<AutoAction> autoActions = new ArrayList<AutoAction>();


    /**
     * An unset combination defaults to KeyCode.ZERO with no meta keys.
     */
    public static class KeyCombination {
        public KeyCode keyCode = KeyCode.ZERO;
        public int metaMask = 0;
    }



    private ArrayList<DriveBrowserRoot> additionalBrowserRoots = new ArrayList<DriveBrowserRoot>();
    private String[] addinAllowList = new String[]{};
    private Map<String, Object> addinSettings = new HashMap<String, Object>();
    private Map<String, Object> addinSettingsNonExport = new HashMap<String, Object>();

    private boolean actionBarEnabled = true;        // Enable Action Bar
    private boolean actionBarLogoEnabled = true;    // Enable Action Bar Logo
    private boolean autohtml5videoenabled = false;  // Auto HTML5 video playback
    /**
     * Stored as the int value rather than the enum, so the getter validates it on every read.
     */
    private int browserPopupMode = BrowserPopupModes.getDefault().getValue();        // Popup handling mode
    private int blocknavaction = BlockNavigation.getDefault().getValue();
    private int blockapptype = BlockAppType.getDefault().getValue();
    private boolean taballowusercreated = false;    // Tab allow user created tabs
    private int apploguploadtime = 15;
    private boolean apploguploadendonsession = false; // Upload the app logs on end session
    private boolean browserCacheEnabled = true;  // Enable Cache
    private boolean browserCacheClear = true;    // Clear cache on end session
    private boolean appCacheEnabled = true;      // Enable AppCache
    private boolean addressbarenabled = false;

    public static class DriveBrowserRoot {
        public DriveBrowserFilter dirFilter = new DriveBrowserFilter();
        public DriveBrowserFilter fileFilter = new DriveBrowserFilter();
        /**
         * The default root is the primary shared-storage path. Write access is allowed unless
         * allowWrite is cleared.
         */
        public String path = "/storage/emulated/0";
        public String nameInList = "";
        public boolean showInList = true;
        public boolean allowWrite = true; //Do we allow write operations
    }


    private String communicationProvider = (String)SettingEntry.communicationprovider.getDefault();

    public enum BrowserPopupModes {
        Flatten("Flatten Popups", 1),
        Block("Block Popups", 2),
        NewTab("Open New Tab", 3);
        private String name;
        private int val;
        BrowserPopupModes(String name, int val){
            this.name = name;
            this.val = val;
        }

        /**
         * Returns null for values other than 1 to 3. getBrowserPopupMode maps that to the default.
         */
        public static BrowserPopupModes fromValue(int value){
            for(BrowserPopupModes item : BrowserPopupModes.values()){
                if(item.getValue() == value){
                    return item;
                }
            }
            return null;
        }

        public static BrowserPopupModes getDefault(){
            return BrowserPopupModes.Flatten;
        }

        public String getName(){
            return name;
        }

        public int getValue(){
            return val;
        }
    }

    public enum BlockNavigation {
        NavAndRes(AppResources.string.security_acl_pageandresourceurls, 0),
        NavOnly(AppResources.string.security_acl_pageurls, 1);
        private int name_id;
        private int val;
        BlockNavigation(int name_id, int val){
            this.name_id = name_id;
            this.val = val;
        }

        /**
         * Returns null for values other than 0 and 1.
         */
        public static BlockNavigation fromValue(int value){
            for(BlockNavigation item : BlockNavigation.values()){
                if(item.getValue() == value){
                    return item;
                }
            }
            return null;
        }

        public static BlockNavigation getDefault(){
            return BlockNavigation.NavAndRes;
        }

        /**
         * The display name comes from a string resource, so it needs a Context and follows the
         * device locale.
         */
        public String getName(Context ctx){
            return ctx.getString(name_id);
        }

        public int getValue(){
            return val;
        }
    }

    private Context mContext;

    /**
     * Writes to the settings file chosen by getSettingsFile(true).
     */
    public boolean ExportXMLSettings(boolean exportSecrets, boolean exportAddins){
        File destFile = getSettingsFile(true);
        return ExportXMLSettings(destFile, exportSecrets, exportAddins);
    }

    /**
     * The orientation is pushed to the system app before the defaults are restored, so it uses the
     * value held before the reset. The system app is only called when it is available.
     */
    public boolean ResetAllSettings(){
        SystemAppUtils app = SystemAppUtils.DEFAULT;
        if(app.isAvailable())
            app.setScreenOrientation(lockScreenOrientation);
        return setDefaults();
    }

    public boolean getActionBarEnabled() {
        return actionBarEnabled;
    }
    public boolean getActionBarLogoEnabled() {
        return actionBarLogoEnabled;
    }
    /**
     * Returns the internal array itself, so changes made by callers affect these settings.
     */
    public String[] getAddinAllowList(){
        return addinAllowList;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getAddinSettings(){
        return addinSettings;
    }
    public Map<String, Object> getAddinSettingsNonExport(){
        return addinSettingsNonExport;
    }
    /**
     * Returns the live list, so callers can add or remove roots directly.
     */
    public ArrayList<DriveBrowserRoot> getAdditionalBrowserRoots(){
        return additionalBrowserRoots;
    }
    public boolean getAddressBarEnabled(){
        return addressbarenabled;
    }
    public boolean getAllowUserCreatedTabs(){
        return taballowusercreated;
    }
    public com.cyroria.kioware.client.mobile.app.support.AppACL getAppACL() {return appACL;}
    public boolean getAppCacheEnabled(){
        return appCacheEnabled;
    }

    public boolean getAppLogUploadOnEndSession(){
        return apploguploadendonsession;
    }
    public int getAppLoguUploadTime(){
        return apploguploadtime;
    }

    public ArrayList<GPIOAutoAction> getArduinoAutoActions() {
        return arduinoAutoActions;
    }
    public long getArduinoDefIOStates() {
        return arduinoDefIOStates;
    }
    public long getArduinoDefStates() {
        return arduinoDefStates;
    }
    public boolean getArduinoGPIOEnabled() {
        return arduinoGPIOEnabled;
    }
    public boolean getArduinoSessionRes() {
        return arduinoSessionRes;
    }
    /**
     * The list depends on the mode. WebPageList copies the configured list into a new array,
     * SimpleLooper always returns the single bundled looper page, and Disabled (or any other
     * value) returns an empty array, never null.
     */
    public AttractScreenInfo[] getAttractList(){
        switch(attractScreenMode){
            case WebPageList:
                AttractScreenInfo[] extraArray = new AttractScreenInfo[attractScreenList.size()];
                return attractScreenList.toArray(extraArray);
            case SimpleLooper:
                return new AttractScreenInfo[]{new AttractScreenInfo("file:///android_asset/AttractLooper/index.html", null, 0, false, false)};
            default:
                return new AttractScreenInfo[]{};
        }
    }
    public String getAttractLooperDir(){
        return attractLooperDir;
    }

    public AttractScreenMode getAttractScreenMode(){
        return attractScreenMode;
    }
    public ArrayList<AutoAction> getAutoActions() {
        return autoActions;
    }
    public boolean getAutoHTML5VideoEnabled(){
        return autohtml5videoenabled;
    }
    public BasicAuthenticationList getBasicAuthenticationList(){
        return basicAuthenticationList;
    }
    public boolean getBlockAllKeys() {
        return blockAllKeys;
    }

    /**
     * An unknown stored value is repaired in place. The field is overwritten with the default's
     * value, so later reads and exports see a valid mode.
     */
    public BlockAppType getBlockAppType(){
        BlockAppType bat = BlockAppType.fromValue(blockapptype);
        if(bat != null){
            return bat;
        }else{
            bat = BlockAppType.getDefault();
            blockapptype = bat.getValue();
            return bat;
        }

    }

    /**
     * This uses the same self-healing rule as getBlockAppType: an unmatched value falls back to
     * NavAndRes and is written back.
     */
    public BlockNavigation getBlockNavAction(){
        BlockNavigation bn = BlockNavigation.fromValue(blocknavaction);
        if(bn != null){
            return bn;
        }else{
            bn = BlockNavigation.getDefault();
            blocknavaction = bn.getValue();
            return bn;
        }
    }
    public ArrayList<KeyCombination> getBlockedKeys() {
        return blockedKeys;
    }
    public KWBluetoothList getBluetoothList() {return bluetoothlist;}

    /**
     * Returns null unless browserApp has exactly one slash, in the form "package/activity". It
     * also returns null when no activity that can view an http link matches that exact pair.
     */
    public Intent getBrowserApp(){
        if(browserApp == null) return null;
        if(browserApp.split("/").length != 2) return null;
        // Any http URL serves here only as a probe to list the activities that handle web links.
        // The address itself is never opened.
        Uri uri = Uri.parse("http://www.google.com");
        PackageManager pm = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW, null);
        i.setData(uri);
        // The cast assumes queryIntentActivities returns an ArrayList. MATCH_ALL keeps activities
        // that would be filtered out by default, so they can still be matched against browserApp.
        ArrayList<ResolveInfo> ril = (ArrayList<ResolveInfo>) pm.queryIntentActivities(i, PackageManager.MATCH_ALL);
        Intent intent = null;
        for(ResolveInfo ri : ril){
            if((ri.activityInfo.packageName + "/" + ri.activityInfo.name).equals(browserApp)){
                ActivityInfo activityInfo = ri.activityInfo;
                // The probe intent is reused as the result. The class name pins the chosen
                // activity, and NEW_TASK is set so it can be started from a non-activity context.
                intent = i;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }
        }
        return intent;
    }
    public boolean getBrowserCacheClear(){
        return browserCacheClear;
    }
    public boolean getBrowserCacheEnabled(){
        return browserCacheEnabled;
    }

    /**
     * An unrecognised popup value, such as 0, resolves to Flatten, and the field is rewritten to
     * 1.
     */
    public BrowserPopupModes getBrowserPopupMode(){
        BrowserPopupModes bpm = BrowserPopupModes.fromValue(browserPopupMode);
        if(bpm != null){
            return bpm;
        }else{
            bpm = BrowserPopupModes.getDefault();
            browserPopupMode = bpm.getValue();
            return bpm;
        }
    }

    public RegexAccessList getBrowsingACL(){
        return browsingACL;
    }

    public boolean getCanCloseStart() {
        return canCloseStart;
    }
    public boolean getCancelNetworkDelay(){
        return networkDelayCancel;
    }

    /**
     * The resource value is loaded lazily and cached on first use when the field is null or empty.
     * This needs the application context to exist by then.
     */
    public String getChromecastAppId() {
        if(chromecastappid == null || chromecastappid.length() == 0){
            chromecastappid = KioWareApplication.getAppContext().getString(AppResources.string.chromecast_app_id);
        }
        return chromecastappid;
    }

    /**
     * Casting counts as enabled only when the flag is set and at least one device is listed. An
     * empty or missing list always yields false.
     */
    public boolean getChromecastEnabled() {
        KWChromecastList list = getChromecastList();
        if (!chromecastenabled || list == null || list.mList == null
                || list.mList.length <= 0)
            return false;
        return true;
    }
    public KWChromecastList getChromecastList() {return chromecastlist;}
    public String getChromecastNagScreenAppId(){
        return chromecastNagScreenAppId;
    }

    /**
     * This is cached lazily from resources in the same way as the app id.
     */
    public String getChromecastNamespace() {
        if(chromecastnamespace == null || chromecastnamespace.length() == 0){
            chromecastnamespace = KioWareApplication.getAppContext().getString(AppResources.string.chromecast_namespace);
        }
        return chromecastnamespace;
    }

    public ArrayList<String> getClearAppDataList() {
        return clearAppDataList;
    }
    public boolean getClearWifi() {
        return clearWifi;
    }
    /**
     * The provider is stored as a string. A non-numeric or null value makes parseInt throw
     * NumberFormatException, because nothing here catches it.
     */
    public int getCommunicationProvider(){
        return Integer.parseInt(communicationProvider);
    }
    /**
     * Copies the schedule into a fresh array, so changes to the result do not touch the stored
     * list.
     */
    public ContentUpdateInfo[] getContentAuditList(){
        ContentUpdateInfo[] rtnArray = new ContentUpdateInfo[contentauditscheduleList.size()];
        return contentauditscheduleList.toArray(rtnArray);
    }
    public int getContentUpdateInterval(){
        return contentupdateinterval;
    }

    public int getContentUpdateIntervalType(){
        return contentupdateintervaltype;
    }

    /**
     * Copies the schedule into a fresh array on each call.
     */
    public ContentUpdateInfo[] getContentUpdateList(){
        ContentUpdateInfo[] rtnArray = new ContentUpdateInfo[contentupdatescheduleList.size()];
        return contentupdatescheduleList.toArray(rtnArray);
    }

    /**
     * A null or empty path is returned unchanged. Otherwise the storage placeholders are expanded.
     * For example, "$$KIO_USERDATA$$/x" becomes the storage directory plus "/UserData/x".
     */
    public String getContentUpdatePath(){
        if(contentupdatepath == null || contentupdatepath.length() < 1)
            return contentupdatepath;
        // The order matters only if one expanded root contains another token. Each replace call
        // substitutes every occurrence of its token.
        return contentupdatepath.replace("$$STORAGE_ROOT$$", Environment.getExternalStorageDirectory().getAbsolutePath()).
                replace("$$KIO_STORAGEDIR$$", Utils.getStorageDir().getAbsolutePath()).
                replace("$$KIO_USERDATA$$", Utils.getStorageDir().getAbsolutePath() + "/UserData");
    }

    public boolean getCookiesClear(){
        return cookiesClear;
    }
    public boolean getCookiesEnabled(){
        return cookiesEnabled;
    }
    public String getCtPassword() {
        return ctPassword;
    }
    /**
     * Returns a snapshot array. An empty list gives a zero-length array.
     */
    public AttractScreenInfo[] getCustomTimeoutList(){
        AttractScreenInfo[] extraArray = new AttractScreenInfo[customTimeoutList.size()];
        return customTimeoutList.toArray(extraArray);
    }
    /**
     * Returns a snapshot array of the toolbar links.
     */
    public CustomToolbarLink[] getCustomToolbarLinkList(){
        CustomToolbarLink[] extraArray = new CustomToolbarLink[customToolbarLinkList.size()];
        return customToolbarLinkList.toArray(extraArray);
    }
    public String getCustomizedUserAgent(){
        return customUserAgent;
    }
    public int getDefAttractTransitionTime(){
        return defAttractTransitionTime;
    }
    public DriveBrowserRoot getDefBrowserRoot(){
        return defBrowserRoot;
    }
    /**
     * The duration is stored in seconds and returned in milliseconds. For example, 30 becomes
     * 30000. Large values overflow int past about 2147483 seconds.
     */
    public int getDefaultAttractDuration(){
        return defaultAttractDuration * 1000;
    }

    public AttractScreenTransition getDefaultAttractTransition(){
        return defaultAttractTransition;
    }

    public int getDefaultBrightness() {
        return defaultBrightness;
    }

    /**
     * The inactivity time is stored in seconds and returned in milliseconds. For example, 120
     * becomes 120000.
     */
    public int getDefaultInactivityTime() {
        return defaultInactivityTime * 1000;
    }

    public int getDefaultZoom(){
        return defaultzoom;
    }
    public boolean getDesktopModeEnabled(){
        return desktopModeEnabled;
    }

    /**
     * Bluetooth has no separate flag. It is enabled exactly when the list holds at least one
     * entry.
     */
    public boolean getDevice_Bluetooth_Enable() {
        return !(bluetoothlist == null || bluetoothlist.mList == null || bluetoothlist.mList.length == 0);
    }

    public boolean getDevice_Camera_ClearOnEnd(){
        return device_camera_clearonend;
    }
    public String getDevice_Camera_DefaultCamera() {
        return device_camera_defaultcamera;
    }
    public int getDevice_Camera_DefaultTimer(){
        return device_camera_defaulttimer;
    }

    public boolean getDevice_Camera_Enabled() {
        return device_camera_enabled;
    }
    public int getDevice_Camera_JavascriptImageWidth(){
        return device_camera_javascriptimagewidth;
    }
    public boolean getDevice_Camera_ShowCapture(){
        return device_camera_showcapture;
    }
    public boolean getDevice_Camera_ShowExit(){
        return device_camera_showexit;
    }

    public boolean getDevice_Camera_ShowPreview(){
        return device_camera_showpreview;
    }

    public boolean getDevice_Camera_ShowSwitch(){
        return device_camera_showswitch;
    }

    public boolean getDevice_Camera_ShowTimer(){
        return device_camera_showtimer;
    }

    public int getDevice_Camera_VideoDuration() {
        return device_camera_videoduration;
    }
    public String getDevice_OPN2002_Address(){
        return device_opn2002_address;
    }
    public boolean getDevice_OPN2002_Secure(){
        return device_opn2002_secure;
    }

    /**
     * Same rule as Bluetooth: enabled only when starprinter has a non-empty list.
     */
    public boolean getDevice_Star_Printer_Enable() {
        return !(starprinter == null || starprinter.mList == null || starprinter.mList.length == 0);
    }
    /**
     * Same rule as Bluetooth: enabled only when keyboardwedge has a non-empty list.
     */
    public boolean getDevice_Wedge_Enable() {
        return !(keyboardwedge == null || keyboardwedge.mList == null || keyboardwedge.mList.length == 0);
    }
    public String getDevice_cardease_Address() {
        return device_cardease_address;
    }
    public CardEaseMobileTypes getDevice_cardease_Type() {
        return device_cardease_type;
    }
    public boolean getDevice_opn2002_Enable(){
        return device_opn2002_enable;
    }
    public String getDevice_uDynamo_Address(){return device_udynamo_address;}
    public boolean getDevice_uDynamo_Enable() {return device_udynamo_enable;}

    /**
     * Unlike getCommunicationProvider, a null or non-numeric type falls back to 0 instead of
     * throwing.
     */
    public int getDevice_uDynamo_Type() {
        try {
            return Integer.parseInt(device_udynamo_type);
        } catch (Exception e) {
            return 0;
        }
    }

    public DockedElement getDockedEl(){
        return dockedEl;
    }

    public ArrayList<DockedElement> getDockedElementsList () {
        return dockedElementsList;
    }
    public boolean getDomStorageEnabled(){
        return domStorageEnabled;
    }
    public KWDownloadList getDownloadList() {return downloadlist;}

    public boolean getEnableAndroidHome() {
        return enableandroidhome;
    }
    public boolean getEnableAppLogging() {
        return enableapplogging;
    }
    public boolean getEnableBackArrow() {
        return enablebackarrow;
    }

    public boolean getEnableBrowserGPS() {
        return enableBrowserGPS;
    }

    public boolean getEnableContentAudit(){
        return enablecontentaudit;
    }

    public boolean getEnableContentUpdate(){
        return enablecontentupdate;
    }

    public boolean getEnableFingerprintExit(){return enableFingerprintExit; }
    public boolean getEnableHideSystemDialog() {
        return enablehidesystemdialog;
    }
    public boolean getEnableLogging() {
        return enablelogging;
    }
    public boolean getEnablePinchZoom(){
        return enablePinchZoom;
    }
    public boolean getEnableProxy(){
        return enableProxy;
    }
    public boolean getEnableQuickExit() {return enableQuickExit; }
    public boolean getEnableSessionEndWarning() {return enableSessionEndWarning; }
    public boolean getEnableStats() {
        return enablestats;
    }
    public boolean getEnableStatusOverlay() {
        return enablestatusoverlay;
    }
    public boolean getEnableWebRTC() {
        return enableWebRTC;
    }
    public boolean getEndUserSessionOnSleep(){
        // Reads bit value 4 of the prevent-screen-off flags. For example, a stored value of 5 (4 +
        // 1) returns true, and 3 returns false.
        return (getPreventScreenOff() & 4) == 4;
    }
    public String getExitPasscode(){
        return exitPasscode;
    }
    public ArrayList<ExitPasscode> getExitPasscodes(){
        return additionalPasscodes;
    }
    public ExitPattern getExitPattern(){ return exitPattern;}
    public int getExitScreenTimeout(){ return exitScreenTimeout;}
    public boolean getFilesEnabled(){return filesEnabled;}
    public Geofences getGeofences( ) { return geofences; }

    public GoChipDeviceType getGoChipDeviceType(){
        return goChipDeviceType;
    }
    public int getGoChipTimeout(){
        return goChipTimeout;
    }
    public GoogleDriveData getGoogleDriveData(){
        return googleDriveData;
    }
    public ArrayList<GPIOAutoAction> getGpioAutoActions() {
        return gpioAutoActions;
    }
    public long getGpioDefIOStates() {
        return gpioDefIOStates;
    }
    public long getGpioDefStates() {
        return gpioDefStates;
    }
    public boolean getGpioSessionRes() {
        return gpioSessionRes;
    }
    public boolean getHeartbeatEnabled() {
        return heartbeatEnabled;
    }



}
