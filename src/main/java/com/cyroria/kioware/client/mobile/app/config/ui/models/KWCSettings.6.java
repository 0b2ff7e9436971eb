package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.Manifest;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Settings model populated through Gson. Most getters return fields as stored, including list
 * references that callers share. Fields holding secrets or schedules are kept encrypted and are
 * decrypted by their getters.
 */
public class KWCSettings extends KWViewModel {

    private boolean networkDelayCancel;
    private boolean geolocationEnabled;
    private boolean overwriteUserAgent;

    private int popupHandling;
    private boolean ignoreSSLErrors;

    private boolean mediaAutoplayEnabled;
    private boolean html5StorageEnabled;
    private boolean proxyEnabled;
    private String proxyHost;
    private int proxyPort;

    private int proximitySensitivity;
    private int proxSonarSensitivity;

    private boolean immersiveModeEnabled;

    private DockedUIElement mainBrowserElement;

    private ArrayList<HotKey> hotKeys;

    private int exitScreenTimeout;
    private boolean fingerprintExitEnabled;
    private boolean quickExitEnabled;
    private boolean passcodeProtectCt;
    private boolean hideSystemDialogs;

    private String protocolACL;

    private String exitPasscode;

    private ArrayList<Integer> exitCorners;

    private String homeApp;

    private boolean errorPageAclAllowList;

    public boolean getErrorPageAclAllowList() {
        return errorPageAclAllowList;
    }

    private ArrayList<JsWatchdogEntry> jsWatchdogList;

    private boolean killAppAtSessionEnd;

    private boolean exitButtonEnabled;
    private boolean exitButtonVisible;
    private int exitButtonPosition;

    private int pdfPopupMode;

    private boolean fileBrowserEnabled;
    private boolean fileInputPhotosEnabled;
    private boolean fileInputVideoEnabled;
    private boolean externalStorageEnabled;
    private String fileBrowserDisplayName;
    private boolean fileFilterIsRegex;

    private int networkScanFrequency;
    private boolean hideStatusBar;

    public boolean getEventLogEnabled() {
        return eventLogEnabled;
    }

    public int getEventLogInterval() {
        return eventLogInterval;
    }

    public long getEventLogLevels() {
        return eventLogLevels;
    }

    public boolean getExitButtonEnabled() {
        return exitButtonEnabled;
    }

    public int getExitButtonPosition() {
        return exitButtonPosition;
    }

    public boolean getExitButtonVisible() {
        return exitButtonVisible;
    }

    public ArrayList<Integer> getExitCorners() {
        return exitCorners;
    }

    /**
     * The passcode is kept encrypted in the model and only decrypted on read. Callers receive the
     * plain value, so it should not be logged.
     */
    public String getExitPasscode() {
        return Utils.decrypt(exitPasscode);
    }

    public int getExitScreenTimeout() {
        return exitScreenTimeout;
    }

    public boolean getExternalStorageEnabled() {
        return externalStorageEnabled;
    }

    public String getFileBrowserDisplayName() {
        return fileBrowserDisplayName;
    }

    public boolean getFileBrowserEnabled() {
        return fileBrowserEnabled;
    }

    public boolean getFileFilterIsRegex() {
        return fileFilterIsRegex;
    }

    public boolean getFileInputPhotosEnabled() {
        return fileInputPhotosEnabled;
    }

    public boolean getFileInputVideoEnabled() {
        return fileInputVideoEnabled;
    }

    public boolean getFingerprintExitEnabled() {
        return fingerprintExitEnabled;
    }

    public ArrayList<UsbDeviceInfo> getGenericUsbDevices() {
        return genericUsbDevices;
    }

    public ArrayList<GeoFence> getGeoFences() {
        return geoFences;
    }

    public boolean getGeolocationEnabled() {
        return geolocationEnabled;
    }

    public int getGoChipTimeout() {
        return goChipTimeout;
    }

    public int getGoChipType() {
        return goChipType;
    }

    /**
     * heartbeatInterval is stored in minutes. For example, 5 becomes 300000 ms. The product is an
     * int, so intervals above 35791 minutes overflow.
     */
    public int getHeartBeatIntervalMs() {
        return heartbeatInterval * 60000;
    }

    public boolean getHeartbeatGPSEnabled() {
        return heartbeatGPSEnabled;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public boolean getHeartbeatsEnabled() {
        return heartbeatsEnabled;
    }

    public boolean getHideStatusBar() {
        return hideStatusBar;
    }

    public boolean getHideSystemDialogs() {
        return hideSystemDialogs;
    }

    public String getHomeApp() {
        return homeApp;
    }

    public ArrayList<HotKey> getHotKeys() {
        return hotKeys;
    }

    public boolean getHtml5StorageEnabled() {
        return html5StorageEnabled;
    }

    public boolean getIgnoreSSLErrors() {
        return ignoreSSLErrors;
    }

    public boolean getIgnoreServerSSLErrs() {
        return ignoreServerSSLErrs;
    }

    public boolean getImmersiveModeEnabled() {
        return immersiveModeEnabled;
    }

    public ArrayList<GPIOAutoAction> getJR3288Actions() {
        return jr3288Actions;
    }

    public long getJR3288IOStates() {
        return jr3288IOStates;
    }

    public long getJR3288PinStates() {
        return jr3288PinStates;
    }

    private ArrayList<GPIOAutoAction> jr3399Actions;

    public ArrayList<GPIOAutoAction> getJR3399Actions() {
        return jr3399Actions;
    }

    private long jr3399IOStates;

    public long getJR3399IOStates() {
        return jr3399IOStates;
    }

    private long jr3399PinStates;

    public long getJR3399PinStates() {
        return jr3399PinStates;
    }

    public ArrayList<JsWatchdogEntry> getJsWatchdogList() {
        return jsWatchdogList;
    }

    public ArrayList<KeyboardWedge> getKeyboardWedgeList() {
        return keyboardWedgeList;
    }

    public boolean getKillAppAtSessionEnd() {
        return killAppAtSessionEnd;
    }

    public boolean getKioCallAllowAttractCalls() {
        return kioCallAllowAttractCalls;
    }

    /**
     * Stored encrypted and decrypted on each read. getKioCallServerUrl decrypts the same field
     * when filling the template.
     */
    public String getKioCallAuthKey() {
        return Utils.decrypt(kioCallAuthKey);
    }

    private boolean kioCallAllowAttractCalls;

    private String kioCallAuthKey;

    public long getKioCallControls() {
        return kioCallControls;
    }

    private long kioCallControls;

    public int getKioCallDefaultCamera() {
        return kioCallDefaultCamera;
    }

    public int getKioCallDefaultVolume() {
        return kioCallDefaultVolume;
    }

    public int getKioCallIncomingCallHandling() {
        return kioCallIncomingCallHandling;
    }

    public int getKioCallIncomingVideoScaling() {
        return kioCallIncomingVideoScaling;
    }

    public boolean getKioCallKeepSessionAlive() {
        return kioCallKeepSessionAlive;
    }

    public String getKioCallKioskName() {
        return kioCallKioskName;
    }

    public int getKioCallPreviewHeight() {
        return kioCallPreviewHeight;
    }

    public int getKioCallPreviewSizeUnits() {
        return kioCallPreviewSizeUnits;
    }

    public int getKioCallPreviewWidth() {
        return kioCallPreviewWidth;
    }

    public int getKioCallRedrawDelay() {
        return kioCallRedrawDelay;
    }

    private String kioCallKioskName;


    private boolean kioCallKeepSessionAlive;
    private int kioCallIncomingCallHandling;

    private int kioCallDefaultCamera;
    private int kioCallDefaultVolume;
    private int kioCallIncomingVideoScaling;
    private boolean kioCallShowPreview;
    private int kioCallPreviewWidth;
    private int kioCallPreviewHeight;
    private int kioCallPreviewSizeUnits;
    private int kioCallRedrawDelay;
    private int kioCallVideoProfile;

    // The URL template is cached; an override file in the storage dir takes precedence over the default server.
    public String getKioCallServerUrl() throws UnsupportedEncodingException {
        String result = null;


        // The AtomicReference is final, so it serves as the lock. Concurrent first callers
        // therefore read the override file only once and never store two different templates.
        synchronized (mKioCallServerUrl) {
            String ret = mKioCallServerUrl.get();
            // An empty cached string counts as "not loaded", so an empty value set into the cache
            // makes the next call reload the template.
            if (ret == null || ret.length() < 1) {

                try {
                    File file = Utils.getStorageDir();
                    file = new File(file, "/UserData/KioCallUrl.val");

                    // A zero-length override file is skipped here rather than read, so it falls
                    // through to the default template below.
                    if (file.exists() && file.isFile() && file.length() > 0) {

                        // Only a single read() of up to 8192 chars is taken. The override is
                        // expected to be one short line, and anything past the first chunk is
                        // ignored.
                        BufferedReader br = new BufferedReader(new FileReader(file));
                        char[] chbuf = new char[8192];

                        int rc = br.read(chbuf);
                        br.close();

                        // rc is -1 at end of stream, so only a positive count produces a template.
                        // Otherwise ret stays as it was and the default applies.
                        if (rc > 0)
                            ret = new String(chbuf, 0, rc);
                    }
                } catch (Throwable e) {
                    Utils.LogErr("Error in KioCallSettings.getServerUrl", e);
                    // On any read failure the method returns null without caching. The next call
                    // therefore retries the file rather than locking in a failure.
                    return null;
                }

                // The template carries two %s slots filled later by String.format: first the
                // decrypted auth key, then the kiosk name. The trailing version code is fixed at
                // template-build time.
                if (ret == null || ret.length() < 1)
                    ret = "wss://call.service.example:1443/ws?c=%1s&k=%2s&t=2&r=" + Integer.toString(KioWareClientMobileApp.getVersionCode());

                else {
                    // An override with no query string gets the same placeholders appended. An
                    // override that already contains "?" is used verbatim, so it must supply its
                    // own %s slots if it needs the key and name.
                    if (!ret.contains("?")) {
                        ret += "?c=%1s&k=%2s&t=2&r=" + Integer.toString(KioWareClientMobileApp.getVersionCode());
                    }
                }

                // The cached value still holds the unformatted placeholders. Credentials are
                // substituted on every call, so a changed key or kiosk name takes effect without
                // clearing the cache.
                mKioCallServerUrl.set(ret);
            }


            // Both values are URL-encoded as UTF-8 before insertion, so spaces or '&' in a kiosk
            // name cannot break the query string. With a name of "Lobby 1", for example, the URL
            // gets "Lobby+1".
            result = String.format(ret,
                    URLEncoder.encode(Utils.decrypt(kioCallAuthKey), "utf-8"),
                    URLEncoder.encode(kioCallKioskName, "utf-8"));

        }

        return result;
    }

    public boolean getKioCallShowPreview() {
        return kioCallShowPreview;
    }

    public int getKioCallVideoProfile() {
        return kioCallVideoProfile;
    }


    private boolean kioTouchEnabled;
    private int kioTouchCompanyId;
    private String kioTouchAuthKey;
    private int kioTouchPinLength;
    private boolean kioTouchShowNav;
    private String kioTouchSessionEndUrl;
    private String kioTouchServerOverride;
    private String kioTouchInstructions;

    /**
     * Stored encrypted and decrypted on each read.
     */
    public String getKioTouchAuthKey() {
        return Utils.decrypt(kioTouchAuthKey);
    }

    public int getKioTouchCompanyId() {
        return kioTouchCompanyId;
    }

    public boolean getKioTouchEnabled() {
        return kioTouchEnabled;
    }

    public String getKioTouchInstructions() {
        return kioTouchInstructions;
    }

    public int getKioTouchPinLength() {
        return kioTouchPinLength;
    }

    public String getKioTouchServerOverride() {
        return kioTouchServerOverride;
    }

    public String getKioTouchSessionEndUrl() {
        return kioTouchSessionEndUrl;
    }

    public boolean getKioTouchShowNav() {
        return kioTouchShowNav;
    }

    private boolean magTekEnabled;
    private int magTekDeviceType;
    private String magTekBTAddress;

    public boolean getMagTekEnabled() {
        return magTekEnabled;
    }

    public int getMagTekDeviceType() {
        return magTekDeviceType;
    }

    public String getMagTekBTAddress() {
        return magTekBTAddress;
    }

    private boolean opnEnabled;
    private boolean opnSecureBT;
    private String opnBTAddress;

    public boolean getOpnEnabled() {
        return opnEnabled;
    }

    public boolean getOpnSecureBT() {
        return opnSecureBT;
    }

    private ArrayList<KeyboardWedge> keyboardWedgeList;
    private ArrayList<UsbDeviceInfo> genericUsbDevices;
    private int goChipType;
    private int goChipTimeout;

    public String getLicenseCompany() {
        return licenseCompany;
    }

    public String getLicenseServerPasscode() {
        try {
            return Utils.decrypt(licenseServerPasscode);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        return getDefaultLicenseServerUrl();
    }

    /**
     * The URL is stored encrypted. If decryption throws, the error is logged and the default
     * license server URL is returned instead of propagating.
     */
    public String getLicenseServerUrl() {
        try {
            return Utils.decrypt(licenseServerUrl);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        return getDefaultLicenseServerUrl();
    }

    public boolean getLicenseServerUseKwsAuthHeaders() {
        return licenseServerUseKwsAuthHeaders;
    }

    public DockedUIElement getMainBrowserElement() {
        return mainBrowserElement;
    }

    /**
     * Returns the auto actions whose type and script timing both match exactly and whose own
     * isMatch accepts the URL after substitution. Source order is kept, and no matches gives an
     * empty list rather than null.
     */
    public ArrayList<BrowserAutoAction> getMatchingActions(int type, int scriptTiming, String url, ArrayList<MachineSpecificSubstitutionVariable> substVars) {
        ArrayList<BrowserAutoAction> ret = new ArrayList<>();

        ArrayList<BrowserAutoAction> actions = getBrowserAutoActions();
        for (BrowserAutoAction ac : actions) {
            // The cheap integer checks run before isMatch, so URL matching only runs for
            // candidates of the right kind.
            if (ac.getActionType() != type || ac.getScriptTiming() != scriptTiming)
                continue;

            if (!ac.isMatch(url, substVars))
                continue;

            ret.add(ac);
        }

        return ret;
    }

    public int getMaxServerRetries() {
        return maxServerRetries;
    }

    public boolean getMediaAutoplayEnabled() {
        return mediaAutoplayEnabled;
    }

    public boolean getNetworkDelayCancel() {
        return networkDelayCancel;
    }

    public int getNetworkScanFrequency() {
        return networkScanFrequency;
    }

    public boolean getNoSplash() {
        return noSplash;
    }

    private long numatoPinStates;
    private ArrayList<GPIOAutoAction> numatoActions;
    private boolean notboxEnabled;
    private String notboxUrl;
    private int notboxWatchdogInterval;
    private int notboxRelay1Delay;
    private int notboxRelay2Delay;
    private int notboxPingTimeout;
    private int notboxPingStart;
    private int notboxMaxFailures;

    public ArrayList<NotboxAutoAction> getNotboxAutoActions() {
        return notboxAutoActions;
    }

    public boolean getNotboxEnabled() {
        return notboxEnabled;
    }

    public int getNotboxMaxFailures() {
        return notboxMaxFailures;
    }

    public int getNotboxPingStart() {
        return notboxPingStart;
    }

    public int getNotboxPingTimeout() {
        return notboxPingTimeout;
    }

    public int getNotboxRelay1Delay() {
        return notboxRelay1Delay;
    }

    public int getNotboxRelay2Delay() {
        return notboxRelay2Delay;
    }

    public String getNotboxUrl() {
        return notboxUrl;
    }

    public int getNotboxWatchdogInterval() {
        return notboxWatchdogInterval;
    }

    private ArrayList<NotboxAutoAction> notboxAutoActions;

    public ArrayList<GPIOAutoAction> getNumatoActions() {
        return numatoActions;
    }

    public boolean getNumatoEnabled() {
        return numatoEnabled;
    }

    private boolean numatoEnabled;

    public long getNumatoIOStates() {
        return numatoIOStates;
    }

    private long numatoIOStates;

    public long getNumatoPinStates() {
        return numatoPinStates;
    }

    public String getOpnBTAddress() {
        return opnBTAddress;
    }


    public boolean getOverwriteUserAgent() {
        return overwriteUserAgent;
    }

    public boolean getPasscodeProtectCt() {
        return passcodeProtectCt;
    }

    public int getPdfPopupMode() {
        return pdfPopupMode;
    }

    public int getPopupHandling() {
        return popupHandling;
    }

    public String getProtocolACL() {
        return protocolACL;
    }

    public int getProxSonarSensitivity() {
        return proxSonarSensitivity;
    }

    public int getProximitySensitivity() {
        return proximitySensitivity;
    }

    public boolean getProxyEnabled() {
        return proxyEnabled;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    private boolean pushCommEnabled;

    public boolean getPushCommEnabled() {
        return pushCommEnabled;
    }

    public boolean getQuickExitEnabled() {
        return quickExitEnabled;
    }

    public boolean getRapidDocEnabled() {
        return rapidDocEnabled;
    }

    public int getRapidDocMaxBattery() {
        return rapidDocMaxBattery;
    }

    public int getRapidDocMinBattery() {
        return rapidDocMinBattery;
    }

    public int getRapidDocVolume() {
        return rapidDocVolume;
    }


    /**
     * The schedule is stored encrypted as JSON. Each call decrypts and parses it anew, so the
     * caller gets a fresh list, and changes to that list are not written back.
     */
    public ArrayList<ScheduleController.ScheduleEntry> getRebootSchedule() {
        ArrayList<ScheduleController.ScheduleEntry> rebootSchedules = Utils.getNewGson().fromJson(Utils.decrypt(rebootSchedule), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {
        }.getType());
        return rebootSchedules;
    }

    public boolean getRebootScheduleEnabled() {
        return rebootScheduleEnabled;
    }

    public boolean getRemoteDebugEnabled() {
        return remoteDebugEnabled;
    }

    /**
     * Collects the runtime permissions the current settings need. An empty list means none are
     * needed.
     */
    public ArrayList<String> getRequiredElevatedPermissions() {
        ArrayList<String> ret = new ArrayList<>();

        // Camera and microphone are always requested together, because either setting may need
        // both.
        if (cameraEnabled || communicationProvider == 1) {
            ret.add(android.Manifest.permission.CAMERA);
            ret.add((Manifest.permission.RECORD_AUDIO));
        }

        if (communicationProvider == 2) {
            ret.add(Manifest.permission.USE_SIP);
        }

        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are requested as a pair whenever
        // needsBluetoothPermission() is true.
        if (needsBluetoothPermission()) {
            ret.add(Manifest.permission.BLUETOOTH_SCAN);
            ret.add(Manifest.permission.BLUETOOTH_CONNECT);
        }


        return ret;
    }

    public boolean getResetArduinoStates() {
        return resetArduinoStates;
    }

    public boolean getResetBrightness() {
        return resetBrightness;
    }

    public boolean getResetJR3288States() {
        return resetjr3288States;
    }

    public boolean getResetJR3399States() {
        return resetJR3399States;
    }

    public boolean getResetNumatoStates() {
        return resetNumatoStates;
    }

    public boolean getResetTinkerboardStates() {
        return resetTinkerboardStates;
    }

    public boolean getRootEnableBackButton() {
        return rootEnableBackButton;
    }

    public boolean getRootEnableExitShutdownOption() {
        return rootEnableExitShutdownOption;
    }

    public boolean getRootEnableHomeButton() {
        return rootEnableHomeButton;
    }

    public boolean getRootEnableRecentTaskButton() {
        return rootEnableRecentTaskButton;
    }

    public boolean getRootEnableScreenshotButton() {
        return rootEnableScreenshotButton;
    }

    public boolean getRootEnableVolumeButton() {
        return rootEnableVolumeButton;
    }

    public boolean getRootHideStatusBar() {
        return rootHideStatusBar;
    }

    public boolean getRootHideSystemBar() {
        return rootHideSystemBar;
    }

    /**
     * Packs the root-mode button switches into one int: recent tasks 0x1, back 0x2, home 0x4,
     * screenshot 0x8, volume 0x10. With back and home enabled, for example, the result is 0x6. The
     * bit positions must stay in step with whoever reads the mask.
     */
    public int getRootButtonsBitMask() {
        int ret = 0;

        if (getRootEnableRecentTaskButton())
            ret |= 0x1;
        if (getRootEnableBackButton())
            ret |= 0x2;
        if (getRootEnableHomeButton())
            ret |= 0x4;
        if (getRootEnableScreenshotButton())
            ret |= 0x8;
        if (getRootEnableVolumeButton())
            ret |= 0x10;

        return ret;
    }

    public String getSaveId() {
        return _saveId;
    }

    public boolean getScanForHigherPriority() {
        return scanForHigherPriority;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Same storage as the reboot schedule: encrypted JSON parsed on every call. Edits to the
     * returned list do not persist.
     */
    public ArrayList<ScheduleController.ScheduleEntry> getScreenSchedules() {
        ArrayList<ScheduleController.ScheduleEntry> ret = Utils.getNewGson().fromJson(Utils.decrypt(screenSchedules), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {
        }.getType());
        return ret;
    }

    public boolean getScreenSchedulesEnabled() {
        return screenSchedulesEnabled;
    }

    public int getScreenSleepMode() {
        return screenSleepMode;
    }


    private ArrayList<GPIOAutoAction> jr3288Actions;
    private long jr3288IOStates;
    private long jr3288PinStates;

    private boolean rapidDocEnabled;

    private int rapidDocMinBattery;
    private int rapidDocMaxBattery;
    private int rapidDocVolume;

    private int maxServerRetries;
    private boolean ignoreServerSSLErrs;


    private boolean heartbeatsEnabled;
    private boolean heartbeatGPSEnabled;
    private int heartbeatInterval;


    private boolean eventLogEnabled;
    private int eventLogInterval;
    private long eventLogLevels;

    /**
     * Public, unlike the other settings fields, so it can be read or replaced directly as well as
     * through getGeoFences.
     */
    public ArrayList<GeoFence> geoFences;

    /**
     * Excluded from Gson serialization, so this value is never written to or restored from the
     * saved settings JSON.
     */
    @GsonIgnore
    private String licenseCompany;
    private String licenseServerUrl;
    private String licenseServerPasscode;
    private boolean licenseServerUseKwsAuthHeaders;

    private boolean knoxEnabled;
    private boolean knoxDisableShutdown;
    private boolean knoxDisableSdCard;
    private boolean knoxDisableUsbHostStorage;
    private boolean knoxHideNavigationBar;

    public boolean getKnoxEnabled() {
        return knoxEnabled;
    }


    public boolean getKnoxDisableUsbHostStorage() {
        return knoxDisableUsbHostStorage;
    }

    public boolean getKnoxHideNavigationBar() {
        return knoxHideNavigationBar;
    }

    public boolean getKnoxPreventAirplaneMode() {
        return knoxPreventAirplaneMode;
    }

    public boolean getKnoxDisableSdCard() {
        return knoxDisableSdCard;
    }

    public boolean getKnoxDisableAirCommandMode() {
        return knoxDisableAirCommandMode;
    }

    public boolean getKnoxDisablePowerBtn() {
        return knoxDisablePowerBtn;
    }

    public boolean getKnoxDisableHomeBtn() {
        return knoxDisableHomeBtn;
    }

    public boolean getKnoxDisableVolBtn() {
        return knoxDisableVolBtn;
    }

    public boolean getKnoxDisableShutdown() {
        return knoxDisableShutdown;
    }

    /**
     * Copies the Knox switches into a new KnoxConfig snapshot. Later changes to these settings are
     * not reflected in a config already handed out.
     */
    public KnoxConfig getKnoxConfig() {
        KnoxConfig ret = new KnoxConfig();
        ret.enabled = getKnoxEnabled();
        ret.disableShutdown = getKnoxDisableShutdown();
        ret.preventAirplaneMode = getKnoxPreventAirplaneMode();
        ret.disableSDCard = getKnoxDisableSdCard();
        ret.disableUsbHostStorage = getKnoxDisableUsbHostStorage();
        ret.disableAirCommandMode = getKnoxDisableAirCommandMode();
        ret.hideNavigationBar = getKnoxHideNavigationBar();
        // The button switches go into the nested buttons object, which is assumed to be created by
        // KnoxConfig itself.
        ret.buttons.disablePowerButton = getKnoxDisablePowerBtn();
        ret.buttons.disableVolumeButtons = getKnoxDisableVolBtn();
        ret.buttons.disableHomeButton = getKnoxDisableHomeBtn();

        return ret;
    }

    private boolean knoxPreventAirplaneMode;
    private boolean knoxDisableAirCommandMode;
    private boolean knoxDisablePowerBtn;
    private boolean knoxDisableHomeBtn;
    private boolean knoxDisableVolBtn;

    private boolean rebootScheduleEnabled;
    private String rebootSchedule;

    private boolean noSplash;

    /**
     * Excluded from Gson, so the cached template never reaches saved settings. The field is final
     * because getKioCallServerUrl synchronizes on it.
     */
    @GsonIgnore
    private final AtomicReference<String> mKioCallServerUrl;


}
