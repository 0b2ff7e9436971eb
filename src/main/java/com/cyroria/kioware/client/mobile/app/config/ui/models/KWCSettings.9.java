package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.os.Build;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class KWCSettings extends KWViewModel {

    private ArrayList<AdditionalStartPage> additionalStartPages;

    private boolean autoImportEnabled;

    private NamedUrl autoImportLocation;

    private int autoImportInterval;

    private boolean allowStartPageClose;

    private boolean screenSchedulesEnabled;

    private boolean browserZoomEnabled;

    private String appendUserAgent;

    private boolean browserCacheEnabled;

    private boolean clearBrowserCache;

    private boolean cookiesEnabled;

    private boolean clearCookies;

    private boolean appCacheEnabled;

    private boolean clearHtml5Storage;

    private ArrayList<BrowserAutoAction> browserAutoActions;

    private ArrayList<AttractCustomTimeout> customTimeouts;

    private boolean resetBrightness;

    private int attractScreenMode;

    private NamedUrl attractLooperDir;

    private boolean androidBackArrowEnabled;

    private boolean androidHomeButtonEnabled;

    private ArrayList<DockedUIElement> dockedUIElements;

    private boolean blockAllKeys;

    private ArrayList<KeyCombination> blockedKeys;

    private String ctPasscode;

    private ArrayList<AdditionalPasscode> additionalPasscodes;

    private String homeApp;

    private String browserApp;

    private boolean browserAclAllowList;

    private int aclMatchType;

    private ArrayList<AclDomainEntry> browserAcl;

    private ArrayList<AppAclEntry> allowedAppsList;

    private boolean allowMobileDownloads;

    private String customFileFilter;

    private String customDirFilter;

    private ArrayList<AdditionalBrowsingPath> additionalBrowsingPaths;

    private boolean basicAuthEnabled;

    private ArrayList<BasicAuthEntry> basicAuthList;

    private boolean clearWifiList;

    private int communicationProvider;

    private boolean cameraEnabled;

    private boolean cameraClear;

    private int cameraTimer;

    private int base64Width;

    private boolean magTekEnabled;

    private int magTekDeviceType;

    private boolean opnEnabled;

    private ArrayList<BluetoothDeviceInfo> bluetoothDevices;

    private boolean chromecastEnabled;

    private String chromecastAppID;

    private String chromecastNamespace;

    private ArrayList<Chromecast> chromecastList;

    private ArrayList<StarPrinter> starPrinterList;

    private int chipDNAType;

    private String chipDNABTAddress;

    private boolean arduinoEnabled;

    private long arduinoIOStates;

    private long arduinoPinStates;

    private ArrayList<GPIOAutoAction> arduinoActions;

    private boolean serverCommandsEnabled;

    private boolean pushCommEnabled;

    private boolean heartbeatsEnabled;

    private boolean eventLogEnabled;

    private boolean statsLogEnabled;

    private boolean contentUpdatesEnabled;

    private NamedUrl contentUpdatePath;

    private boolean contentAuditsEnabled;

    private ArrayList <DailySchedule> contentAuditSchedules;

    private int contentUpdateScheduleType;

    private int contentUpdateInterval;

    private ArrayList<DailySchedule> contentUpdateSchedules;

    private boolean appLogEnabled;

    private int appLogInterval;

    private String[] allowedAddinsList;

    private HashMap<String, Object> addinSettings;

    /**
     * This field is skipped by the Gson serialization, so its contents are not written to the
     * exported settings file.
     */
    @GsonIgnore
    private HashMap<String, Object> addinSettingsNonExport;

    private boolean rebootScheduleEnabled;

    private ArrayList<AppAclEntry> clearAppDatalist;

    private boolean startOnBoot;

    /**
     * This reports whether the current configuration uses Bluetooth hardware. Below Android 12
     * (API S) it always returns false. It iterates starPrinterList and reads bluetoothDevices, so
     * both must be non-null.
     */
    public boolean needsBluetoothPermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false;
        for (StarPrinter s : starPrinterList){
            // A printer counts as Bluetooth when its connection path starts with the exact,
            // case-sensitive prefix "BT:". One match is enough to return true.
            if (s.getConnectionPath().startsWith("BT:")) return true;
        }
        // MagTek device types 1 and 3 are the only enabled types that do not need Bluetooth here.
        // Any other type, including 0, requires it.
        if (magTekEnabled && magTekDeviceType != 1 && magTekDeviceType != 3) return true;
        // chipDNAType 1, OPN, or any paired Bluetooth device entry is each enough by itself.
        if (chipDNAType == 1 || opnEnabled || (bluetoothDevices.size() > 0)) return true;
        return false;
    }

    /**
     * Below Android 12 (API S) this is always false. From API S on, any enabled scheduled or
     * periodic feature in this list requires the exact alarm permission. If a new timed feature is
     * added, it needs to be added to this list.
     */
    public boolean needsExactAlarmPermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false;
        if (screenSchedulesEnabled || rebootScheduleEnabled || heartbeatsEnabled || pushCommEnabled || serverCommandsEnabled || eventLogEnabled || statsLogEnabled || appLogEnabled || contentUpdatesEnabled || contentAuditsEnabled || autoImportEnabled) return true;
        return false;
    }

    /**
     * System settings access is needed for brightness reset or for any docked toolbar button of
     * type 13. Both dockedUIElements and each element's button list must be non-null.
     */
    public boolean needsModifySettingsAccess(){
        boolean hasSystemSettingsElement = false;
        for (DockedUIElement e : dockedUIElements){
            for (ToolbarButton t : e.getButtons()){
                // toolbar button type 13 changes system settings
                if (t.getType() == 13) hasSystemSettingsElement = true;
            }
        }
        if (resetBrightness || hasSystemSettingsElement) return true;
        return false;
    }

    /**
     * This holds the id of the last save. It is replaced on every property change that is saved.
     */
    private String _saveId;

    @Override
    protected void notifyChange() {
        // saveToFile is skipped while dirtySettings is set, but listeners are still notified
        // through the base class.
        if (!dirtySettings) saveToFile();
        super.notifyChange();
    }

    @Override
    protected void notifyPropertyChanged(int propertyId) {
        // While dirtySettings is set, nothing is written and shared preferences are not updated.
        // Only the base notification runs. dirtySettings is cleared only by a successful
        // saveToFile.
        if (!dirtySettings) {
            // Each saved state gets a fresh save id: a CRC32 of a random UUID's bytes, as a
            // decimal string. It is assigned before saveToFile runs, so the file written carries
            // the new id.
            _saveId = Long.toString(Utils.CRC32(Utils.UuidUtils.asBytes(UUID.randomUUID())));
            if (!saveToFile()) Utils.LogErr("Failed to save changes to file.");
            else {
                // Shared preferences are touched only after the file save succeeds, so they never
                // hold a value the settings file lacks. Each commit writes synchronously.
                SharedPreferencesProvider.MultiprocessSharedPreferences pref = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
                // property ids of startOnBoot and homeApp, mirrored into shared preferences
                if (propertyId == 445){
                    pref.edit().putBoolean("START_ON_BOOT_ENABLED", startOnBoot).commit();
                }
                else if (propertyId == 170){
                    pref.edit().putString("HOME_APP", homeApp).commit();
                }
            }
        }
        super.notifyPropertyChanged(propertyId);
    }

    /**
     * This writes the whole object to the settings file. A failed write sets dirtySettings, which
     * stops the notify methods from saving again until a save succeeds.
     */
    public boolean saveToFile() {
        boolean saved = saveToFile(this, "KioWareClientMobileSettings.kwaconfig");
        dirtySettings = !saved;
        return saved;
    }

    public void setAclMatchType(int aclMatchType) {
        // Each setter returns early when the value is unchanged, so no save or notification
        // happens for a no-op set. The number passed to notifyPropertyChanged identifies the
        // property to listeners and must stay unique per property.
        if (aclMatchType == this.aclMatchType) return;
        this.aclMatchType = aclMatchType;
        notifyPropertyChanged(1);
    }

    
    public void setAddinSettings(HashMap<String, Object> addinSettings) {
        // This compares the map contents, not the reference. A null argument throws here, before
        // the field is touched.
        if (addinSettings.equals(this.addinSettings)) return;
        this.addinSettings = addinSettings;
        notifyPropertyChanged(4);
    }

    
    public void setAddinSettingsNonExport(HashMap<String, Object> addinSettingsNonExport) {
        if (addinSettingsNonExport.equals(this.addinSettingsNonExport)) return;
        this.addinSettingsNonExport = addinSettingsNonExport;
        notifyPropertyChanged(5);
    }

    
    public void setAdditionalBrowsingPaths(ArrayList<AdditionalBrowsingPath> additionalBrowsingPaths) {
        if (additionalBrowsingPaths.equals(this.additionalBrowsingPaths)) return;
        this.additionalBrowsingPaths = additionalBrowsingPaths;
        notifyPropertyChanged(6);
    }

    
    public void setAdditionalPasscodes(ArrayList<AdditionalPasscode> additionalPasscodes) {
        // The receiver here is the current field, so the current list must be non-null. A null
        // argument only counts as a change.
        if (this.additionalPasscodes.equals(additionalPasscodes)) return;
        this.additionalPasscodes = additionalPasscodes;
        notifyPropertyChanged(7);
    }

    
    public void setAdditionalStartPages(ArrayList<AdditionalStartPage> additionalStartPages) {
        if (this.additionalStartPages.equals(additionalStartPages)) return;
        this.additionalStartPages = additionalStartPages;
        notifyPropertyChanged(9);
    }

    
    public void setAllowMobileDownloads(boolean allowMobileDownloads) {
        if (allowMobileDownloads == this.allowMobileDownloads) return;
        this.allowMobileDownloads = allowMobileDownloads;
        notifyPropertyChanged(14);
    }

    
    public void setAllowStartPageClose(boolean allowStartPageClose) {
        if (this.allowStartPageClose == allowStartPageClose) return;
        this.allowStartPageClose = allowStartPageClose;
        notifyPropertyChanged(15);
    }

    
    public void setAllowedAddinsList(String[] allowedAddinsList) {
        // For arrays, equals compares references only. A new array with the same elements still
        // counts as a change and triggers a save.
        if (allowedAddinsList.equals(this.allowedAddinsList)) return;
        this.allowedAddinsList = allowedAddinsList;
        notifyPropertyChanged(18);
    }

    
    public void setAllowedAppsList(ArrayList<AppAclEntry> allowedAppsList) {
        if (allowedAppsList.equals(this.allowedAppsList)) return;
        this.allowedAppsList = allowedAppsList;
        notifyPropertyChanged(19);
    }

    
    public void setAndroidBackArrowEnabled(boolean androidBackArrowEnabled) {
        if (this.androidBackArrowEnabled == androidBackArrowEnabled) return;
        this.androidBackArrowEnabled = androidBackArrowEnabled;
        notifyPropertyChanged(22);
    }

    
    public void setAndroidHomeButtonEnabled(boolean androidHomeButtonEnabled) {
        if (this.androidHomeButtonEnabled == androidHomeButtonEnabled) return;
        this.androidHomeButtonEnabled = androidHomeButtonEnabled;
        notifyPropertyChanged(23);
    }

    
    public void setAppCacheEnabled(boolean appCacheEnabled) {
        if (this.appCacheEnabled == appCacheEnabled) return;
        this.appCacheEnabled = appCacheEnabled;
        notifyPropertyChanged(24);
    }

    
    public void setAppLogEnabled(boolean appLogEnabled) {
        if (appLogEnabled == this.appLogEnabled) return;
        this.appLogEnabled = appLogEnabled;
        notifyPropertyChanged(25);
    }

    
    public void setAppLogInterval(int appLogInterval) {
        if (appLogInterval == this.appLogInterval) return;
        this.appLogInterval = appLogInterval;
        notifyPropertyChanged(26);
    }

    
    public void setAppendUserAgent(String appendUserAgent) {
        // Strings are compared by reference here, so an equal string from another source still
        // triggers a save.
        if (this.appendUserAgent == appendUserAgent) return;
        this.appendUserAgent = appendUserAgent;
        notifyPropertyChanged(28);
    }

    
    public void setArduinoActions(ArrayList<GPIOAutoAction> arduinoActions) {
        if (arduinoActions.equals(this.arduinoActions)) return;
        this.arduinoActions = arduinoActions;
        notifyPropertyChanged(29);
    }

    
    public void setArduinoEnabled(boolean arduinoEnabled) {
        if (arduinoEnabled == this.arduinoEnabled) return;
        this.arduinoEnabled = arduinoEnabled;
        notifyPropertyChanged(30);
    }

    
    public void setArduinoIOStates(long arduinoIOStates) {
        if (arduinoIOStates == this.arduinoIOStates) return;
        this.arduinoIOStates = arduinoIOStates;
        notifyPropertyChanged(31);
    }

    
    public void setArduinoPinStates(long arduinoPinStates) {
        if (arduinoPinStates == this.arduinoPinStates) return;
        this.arduinoPinStates = arduinoPinStates;
        notifyPropertyChanged(32);
    }

    
    public void setAttractLooperDir(NamedUrl attractLooperDir) {
        // The receiver here is the current field, so attractLooperDir must already be non-null.
        if (this.attractLooperDir.equals(attractLooperDir)) return;
        this.attractLooperDir = attractLooperDir;
        notifyPropertyChanged(33);
    }

    
    public void setAttractScreenMode(int attractScreenMode) {
        if (this.attractScreenMode == attractScreenMode) return;
        this.attractScreenMode = attractScreenMode;
        notifyPropertyChanged(34);
    }

    
    public void setAutoImportEnabled(boolean autoImportEnabled) {
        if (this.autoImportEnabled == autoImportEnabled) return;
        this.autoImportEnabled = autoImportEnabled;
        notifyPropertyChanged(37);
    }

    
    public void setAutoImportInterval(int autoImportInterval) {
        if (this.autoImportInterval == autoImportInterval) return;
        this.autoImportInterval = autoImportInterval;
        notifyPropertyChanged(38);
    }

    
    public void setAutoImportLocation(NamedUrl autoImportLocation) {
        if (autoImportLocation.equals(this.autoImportLocation)) return;
        this.autoImportLocation = autoImportLocation;
        notifyPropertyChanged(39);
    }

    
    public void setBase64Width(int base64Width) {
        if (base64Width == this.base64Width) return;
        this.base64Width = base64Width;
        notifyPropertyChanged(40);
    }

    
    public void setBasicAuthEnabled(boolean basicAuthEnabled) {
        if (basicAuthEnabled == this.basicAuthEnabled) return;
        this.basicAuthEnabled = basicAuthEnabled;
        notifyPropertyChanged(41);
    }

    
    public void setBasicAuthList(ArrayList<BasicAuthEntry> basicAuthList) {
        if (basicAuthList.equals(this.basicAuthList)) return;
        this.basicAuthList = basicAuthList;
        notifyPropertyChanged(42);
    }

    
    public void setBlockAllKeys(boolean blockAllKeys) {
        if (this.blockAllKeys == blockAllKeys) return;
        this.blockAllKeys = blockAllKeys;
        notifyPropertyChanged(43);
    }

    
    public void setBlockedKeys(ArrayList<KeyCombination> blockedKeys) {
        // Lists are compared by reference here, so an equal but separate list still counts as a
        // change and triggers a save.
        if (blockedKeys == this.blockedKeys) return;
        this.blockedKeys = blockedKeys;
        notifyPropertyChanged(44);
    }

    
    public void setBluetoothDevices(ArrayList<BluetoothDeviceInfo> bluetoothDevices) {
        if (bluetoothDevices.equals(this.bluetoothDevices)) return;
        this.bluetoothDevices = bluetoothDevices;
        notifyPropertyChanged(45);
    }

    
    public void setBrowserAcl(ArrayList<AclDomainEntry> browserAcl) {
        if (browserAcl.equals(this.browserAcl)) return;
        this.browserAcl = browserAcl;
        notifyPropertyChanged(46);
    }

    
    public void setBrowserAclAllowList(boolean browserAclAllowList) {
        if (browserAclAllowList == this.browserAclAllowList) return;
        this.browserAclAllowList = browserAclAllowList;
        notifyPropertyChanged(47);
    }

    
    public void setBrowserApp(String browserApp) {
        if (browserApp.equals(this.browserApp)) return;
        this.browserApp = browserApp;
        notifyPropertyChanged(48);
    }

    
    public void setBrowserAutoActions(ArrayList<BrowserAutoAction> browserAutoActions) {
        // The receiver here is the current field, so browserAutoActions must already be non-null.
        if (this.browserAutoActions.equals(browserAutoActions)) return;
        this.browserAutoActions = browserAutoActions;
        notifyPropertyChanged(49);
    }

    
    public void setBrowserCacheEnabled(boolean browserCacheEnabled) {
        if (this.browserCacheEnabled == browserCacheEnabled) return;
        this.browserCacheEnabled = browserCacheEnabled;
        notifyPropertyChanged(50);
    }

    
    public void setBrowserZoomEnabled(boolean browserZoomEnabled) {
        if (this.browserZoomEnabled == browserZoomEnabled) return;
        this.browserZoomEnabled = browserZoomEnabled;
        notifyPropertyChanged(52);
    }

    
    public void setCameraClear(boolean cameraClear) {
        if (cameraClear == this.cameraClear) return;
        this.cameraClear = cameraClear;
        notifyPropertyChanged(58);
    }

    
    public void setCameraEnabled(boolean cameraEnabled) {
        if (cameraEnabled == this.cameraEnabled) return;
        this.cameraEnabled = cameraEnabled;
        notifyPropertyChanged(59);
    }

    
    public void setCameraTimer(int cameraTimer) {
        if (cameraTimer == this.cameraTimer) return;
        this.cameraTimer = cameraTimer;
        notifyPropertyChanged(60);
    }

    
    public void setChipDNABTAddress(String chipDNABTAddress) {
        if (chipDNABTAddress.equals(this.chipDNABTAddress)) return;
        this.chipDNABTAddress = chipDNABTAddress;
        notifyPropertyChanged(62);
    }

    
    public void setChipDNAType(int chipDNAType) {
        if (chipDNAType == this.chipDNAType) return;
        this.chipDNAType = chipDNAType;
        notifyPropertyChanged(63);
    }

    
    public void setChromecastAppID(String chromecastAppID) {
        if (chromecastAppID.equals(this.chromecastAppID)) return;
        this.chromecastAppID = chromecastAppID;
        notifyPropertyChanged(64);
    }

    
    public void setChromecastEnabled(boolean chromecastEnabled) {
        if (chromecastEnabled == this.chromecastEnabled) return;
        this.chromecastEnabled = chromecastEnabled;
        notifyPropertyChanged(65);
    }

    
    public void setChromecastList(ArrayList<Chromecast> chromecastList) {
        if (chromecastList.equals(this.chromecastList)) return;
        this.chromecastList = chromecastList;
        notifyPropertyChanged(66);
    }

    
    public void setChromecastNamespace(String chromecastNamespace) {
        if (chromecastNamespace.equals(this.chromecastNamespace)) return;
        this.chromecastNamespace = chromecastNamespace;
        notifyPropertyChanged(67);
    }

    
    public void setClearAppDataList(ArrayList<AppAclEntry> clearAppDatalist) {
        // The receiver here is the current field, so clearAppDatalist must already be non-null.
        if (this.clearAppDatalist.equals(clearAppDatalist)) return;
        this.clearAppDatalist = clearAppDatalist;
        notifyPropertyChanged(69);
    }

    
    public void setClearBrowserCache(boolean clearBrowserCache) {
        if (this.clearBrowserCache == clearBrowserCache) return;
        this.clearBrowserCache = clearBrowserCache;
        notifyPropertyChanged(70);
    }

    
    public void setClearCookies(boolean clearCookies) {
        if (this.clearCookies == clearCookies) return;
        this.clearCookies = clearCookies;
        notifyPropertyChanged(71);
    }

    
    public void setClearHtml5Storage(boolean clearHtml5Storage) {
        if (this.clearHtml5Storage == clearHtml5Storage) return;
        this.clearHtml5Storage = clearHtml5Storage;
        notifyPropertyChanged(72);
    }

    
    public void setClearWifiList(boolean clearWifiList) {
        if (clearWifiList == this.clearWifiList) return;
        this.clearWifiList = clearWifiList;
        notifyPropertyChanged(74);
    }

    
    public void setCommunicationProvider(int communicationProvider) {
        if (this.communicationProvider == communicationProvider) return;
        this.communicationProvider = communicationProvider;
        notifyPropertyChanged(75);
    }

    
    public void setContentAuditSchedules(ArrayList<DailySchedule> contentAuditSchedules) {
        if (contentAuditSchedules.equals(this.contentAuditSchedules)) return;
        this.contentAuditSchedules = contentAuditSchedules;
        notifyPropertyChanged(79);
    }

    
    public void setContentAuditsEnabled(boolean contentAuditsEnabled) {
        if (contentAuditsEnabled == this.contentAuditsEnabled) return;
        this.contentAuditsEnabled = contentAuditsEnabled;
        notifyPropertyChanged(80);
    }

    
    public void setContentUpdateInterval(int contentUpdateInterval) {
        if (contentUpdateInterval == this.contentUpdateInterval) return;
        this.contentUpdateInterval = contentUpdateInterval;
        notifyPropertyChanged(81);
    }

    
    public void setContentUpdatePath(NamedUrl contentUpdatePath) {
        if (contentUpdatePath.equals(this.contentUpdatePath)) return;
        this.contentUpdatePath = contentUpdatePath;
        notifyPropertyChanged(82);
    }

    
    public void setContentUpdateScheduleType(int contentUpdateScheduleType) {
        if (contentUpdateScheduleType == this.contentUpdateScheduleType) return;
        this.contentUpdateScheduleType = contentUpdateScheduleType;
        notifyPropertyChanged(83);
    }

    
    public void setContentUpdateSchedules(ArrayList<DailySchedule> contentUpdateSchedules) {
        if (contentUpdateSchedules.equals(this.contentUpdateSchedules)) return;
        this.contentUpdateSchedules = contentUpdateSchedules;
        notifyPropertyChanged(84);
    }

    
    public void setContentUpdatesEnabled(boolean contentUpdatesEnabled) {
        if (contentUpdatesEnabled == this.contentUpdatesEnabled) return;
        this.contentUpdatesEnabled = contentUpdatesEnabled;
        notifyPropertyChanged(85);
    }

    
    public void setCookiesEnabled(boolean cookiesEnabled) {
        if (this.cookiesEnabled == cookiesEnabled) return;
        this.cookiesEnabled = cookiesEnabled;
        notifyPropertyChanged(86);
    }

    
    /**
     * This takes the plain passcode. It is encrypted before being stored and saved.
     */
    public void setCtPasscode(String passcode) {
        // The stored passcode is kept encrypted, so the comparison decrypts the stored value and
        // checks it against the plain input. Only the encrypted form is assigned to the field.
        if (Utils.decrypt(ctPasscode).equals(passcode)) return;
        this.ctPasscode = Utils.encrypt(passcode);
        notifyPropertyChanged(87);
    }

    
    public void setCustomDirFilter(String customDirFilter) {
        if (customDirFilter.equals(this.customDirFilter)) return;
        this.customDirFilter = customDirFilter;
        notifyPropertyChanged(88);
    }

    
    public void setCustomFileFilter(String customFileFilter) {
        if (customFileFilter.equals(this.customFileFilter)) return;
        this.customFileFilter = customFileFilter;
        notifyPropertyChanged(89);
    }

    
    public void setCustomTimeouts(ArrayList<AttractCustomTimeout> customTimeouts) {
        if (customTimeouts.equals(this.customTimeouts)) return;
        this.customTimeouts = customTimeouts;
        notifyPropertyChanged(90);
    }

}
