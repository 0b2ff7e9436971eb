package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.gson.SkipSerialization;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import org.apache.commons.io.FileUtils;

public class KWCSettings extends KWViewModel {

    // App Info            //
    private static int appRev = 3166;
    /**
     * The format version of these settings. The download check accepts files up to 2, so it must
     * be kept in step with this value.
     */
    @SuppressWarnings("all")
    private final int _version = 2;

    /**
     * The instance field copies the static revision at construction time, so each saved settings
     * object records the revision of the build that created it.
     */
    @SuppressWarnings("all")
    private int _appRev = appRev;

    // Start Pages         //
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

    @SkipSerialization
    @SuppressWarnings("all")
    private String googleDriveName;
    @SkipSerialization
    @SuppressWarnings("all")
    private String googleDriveDriveId;
    private boolean startPageFirst;
    private boolean allowStartPageClose;
    private boolean screenSchedulesEnabled;
    private String screenSchedules;

    // Browser Settings    //
    private boolean browserZoomEnabled;
    private boolean geolocationEnabled;
    private boolean webRTCEnabled;
    private boolean desktopBrowserEnabled;
    private String appendUserAgent;
    private boolean overwriteUserAgent;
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

    // Inactivity Timeout  //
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

    // Browser Elements    //
    private boolean immersiveModeEnabled;
    private boolean androidBackArrowEnabled;
    private boolean androidHomeButtonEnabled;
    private boolean scrollBarsVisible;
    private DockedUIElement mainBrowserElement;
    private ArrayList<DockedUIElement> dockedUIElements;
    private boolean blockAllKeys;
    private ArrayList<KeyCombination> blockedKeys;
    private ArrayList<HotKey> hotKeys;
    private int exitScreenTimeout;
    private boolean fingerprintExitEnabled;
    private boolean quickExitEnabled;

    // Exit Sequence       //
    private boolean passcodeProtectCt;
    private String ctPasscode;
    private boolean hideSystemDialogs;
    private boolean showBlockedMsgs;
    private String protocolACL;
    private String exitPasscode;
    private ArrayList<AdditionalPasscode> additionalPasscodes;
    private ArrayList<Integer> exitCorners;

    // Android Settings    //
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

    // Downloads           //
    private NamedUrl downloadDirectory;
    private int sessionEndDownloadBehavior;
    private int downloadWarnTime;
    private boolean allowMobileDownloads;
    private boolean displayPdfs;
    private int pdfPopupMode;
    private ArrayList<DownloadListEntry> downloadList;

    // File Browser        //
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

    /**
     * The constructor fills every field from its default getter, in declaration order, and then
     * registers the broadcast receivers. setDefaults() is expected to restore the same baseline
     * when a non-overwriting package is loaded.
     */
    public KWCSettings(Application application){
        super(application);

        this.startPageUrl = getDefaultStartPage();
        this.additionalStartPages = getDefaultAdditionalStartPages();
        this.startOnBoot = getDefaultStartOnBoot();
        this.waitForNetworkDelay = getDefaultWaitForNetworkDelay();
        this.networkDelayCancel = getDefaultNetworkDelayCancel();
        this.waitForNetworkType = getDefaultWaitForNetworkType();
        this.screenOrientation = getDefaultScreenOrientation();
        this.screenSleepMode = getDefaultScreenSleepMode();
        this.endSessionOnSleep = getDefaultEndSessionOnSleep();
        this.autoImportEnabled = getDefaultAutoImportEnabled();
        this.autoImportLocation = getDefaultAutoImportLocation();
        this.autoImportInterval = getDefaultAutoImportInterval();
        // The Google Drive name and id have no default getter. They start as null, and because
        // they are marked @SkipSerialization they are never written out with the rest of the
        // settings.
        this.googleDriveName = null;
        this.googleDriveDriveId = null;
        this.startPageFirst = getDefaultStartPageFirst();
        this.allowStartPageClose = getDefaultAllowStartPageClose();
        this.screenSchedulesEnabled = getDefaultScreenSchedulesEnabled();
        // Schedules, passcodes, credentials, keys and server URLs are stored in encrypted form
        // from the start, the same as values loaded later. Code that reads these fields has to
        // decrypt them rather than treat them as plain text.
        this.screenSchedules = Utils.encrypt(getDefaultScreenSchedules());
        this.browserZoomEnabled = getDefaultBrowserZoomEnabled();
        this.geolocationEnabled = getDefaultGeolocationEnabled();
        this.webRTCEnabled = getDefaultWebRTCEnabled();
        this.desktopBrowserEnabled = getDefaultDesktopBrowserEnabled();
        this.appendUserAgent = getDefaultAppendUserAgent();
        this.overwriteUserAgent = getDefaultOverwriteUserAgent();
        this.popupHandling = getDefaultPopupHandling();
        this.ignoreSSLErrors = getDefaultIgnoreSSLErrors();
        this.mediaAutoplayEnabled = getDefaultMediaAutoplayEnabled();
        this.wideViewportEnabled = getDefaultWideViewportEnabled();
        this.remoteDebugEnabled = getDefaultRemoteDebugEnabled();
        this.browserCacheEnabled = getDefaultBrowserCacheEnabled();
        this.clearBrowserCache = getDefaultClearBrowserCache();
        this.cookiesEnabled = getDefaultCookiesEnabled();
        this.clearCookies = getDefaultClearCookies();
        this.html5StorageEnabled = getDefaultHtml5StorageEnabled();
        this.webDbEnabled = getDefaultWebDbEnabled();
        this.appCacheEnabled = getDefaultAppCacheEnabled();
        this.clearHtml5Storage = getDefaultClearHtml5Storage();
        this.proxyEnabled = getDefaultProxyEnabled();
        this.proxyHost = getDefaultProxyHost();
        this.proxyPort = getDefaultProxyPort();
        this.browserAutoActions = getDefaultBrowserAutoActions();
        this.defaultInactivityTimer = getDefaultDefaultInactivityTimer();
        this.userPresenceType = getDefaultUserPresenceType();
        this.proximitySensitivity = getDefaultProximitySensitivity();
        this.proxSonarSensitivity = getDefaultProxSonarSensitivity();
        this.sessionEndWarnEnabled = getDefaultSessionEndWarnEnabled();
        this.sessionEndWarnTime = getDefaultSessionEndWarnTime();
        this.customTimeouts = getDefaultCustomTimeouts();
        this.sessionTimeLimit = getDefaultSessionTimeLimit();
        this.sessionEndUrl = getDefaultSessionEndUrl();
        this.sessionEndUrlTime = getDefaultSessionEndUrlTime();
        this.resetBrightness = getDefaultResetBrightness();
        this.defaultBrightness = getDefaultDefaultBrightness();
        this.attractScreenMode = getDefaultAttractScreenMode();
        this.defaultAttractDuration = getDefaultDefaultAttractDuration();
        this.webPageList = getDefaultWebPageList();
        this.transitionAnimation = getDefaultTransitionAnimation();
        this.transitionDuration = getDefaultTransitionDuration();
        this.attractLooperDir = getDefaultAttractLooperDir();
        this.immersiveModeEnabled = getDefaultImmersiveModeEnabled();
        this.androidBackArrowEnabled = getDefaultAndroidBackArrowEnabled();
        this.androidHomeButtonEnabled = getDefaultAndroidHomeButtonEnabled();
        this.scrollBarsVisible = getDefaultScrollBarsVisible();
        this.mainBrowserElement = getDefaultMainBrowserElement();
        this.dockedUIElements = getDefaultDockedUIElements();
        this.blockAllKeys = getDefaultBlockAllKeys();
        this.blockedKeys = getDefaultBlockedKeys();
        this.hotKeys = getDefaultHotKeys();
        this.exitScreenTimeout = getDefaultExitScreenTimeout();
        this.fingerprintExitEnabled = getDefaultFingerPrintExitEnabled();
        this.quickExitEnabled = getDefaultQuickExitEnabled();
        this.passcodeProtectCt = getDefaultPasscodeProtectCt();
        this.ctPasscode = Utils.encrypt(getDefaultCtPasscode());
        this.hideSystemDialogs = getDefaultHideSystemDialogs();
        this.showBlockedMsgs = getDefaultShowBlockedMsgs();
        this.protocolACL = getDefaultProtocolACL();
        this.exitPasscode = Utils.encrypt(getDefaultExitPasscode());
        this.additionalPasscodes = getDefaultAdditionalPasscodes();
        this.exitCorners = getDefaultExitCorners();
        this.homeApp = getDefaultHomeApp();
        this.browserApp = getDefaultBrowserApp();
        this.browserAclAllowList = getDefaultBrowserAclAllowList();
        this.showNaverrorPage = getDefaultShowNaverrorPage();
        this.aclMatchType = getDefaultAclMatchType();
        this.browserAcl = getDefaultBrowserAcl();
        this.scriptingAclAllowList = getDefaultScriptingAclAllowList();
        this.scriptingAcl = getDefaultScriptingAcl();
        this.errorPageAclAllowList = getDefaultErrorPageAclAllowList();
        this.errorPageAcl = getDefaultErrorPageAcl();
        this.jsWatchdogList = getDefaultJSWatchdogList();
        this.allowedAppsList = getDefaultAllowedAppsList();
        this.singleAppModeEnabled = getDefaultSingleAppModeEnabled();
        this.singleAppModeApp = getDefaultSingleAppModeApp();
        this.singleAppModeClass = getDefaultSingleAppModeClass();
        this.singleAppInactivityEnabled = getDefaultSingleAppInactivityEnabled();
        this.killAppAtSessionEnd = getDefaultKillAppAtSessionEnd();
        this.exitButtonEnabled = getDefaultExitButtonEnabled();
        this.exitButtonPosition = getDefaultExitButtonPosition();
        this.exitButtonVisible = getDefaultExitButtonVisible();
        this.downloadDirectory = getDefaultDownloadDirectory();
        this.sessionEndDownloadBehavior = getDefaultSessionEndDownloadBehavior();
        this.downloadWarnTime = getDefaultDownloadWarnTime();
        this.allowMobileDownloads = getDefaultAllowMobileDownloads();
        this.displayPdfs = getDefaultDisplayPdfs();
        this.pdfPopupMode = getDefaultPdfPopupMode();
        this.downloadList = getDefaultDownloadList();
        this.fileBrowserEnabled = getDefaultFileBrowserEnabled();
        this.fileInputPhotosEnabled = getDefaultFileInputPhotosEnabled();
        this.fileInputVideoEnabled = getDefaultFileInputVideoEnabled();
        this.externalStorageEnabled = getDefaultExternalStorageEnabled();
        this.defaultBrowsingPath = getDefaultDefaultBrowsingPath();
        this.fileBrowserDisplayName = getDefaultFileBrowserDisplayName();
        this.customFileFilter = getDefaultCustomFileFilter();
        this.fileFilterIsRegex = getDefaultFileFilterIsRegex();
        this.customDirFilter = getDefaultCustomDirFilter();
        this.dirFilterIsRegex = getDefaultDirFilterIsRegex();
        this.additionalBrowsingPaths = getDefaultAdditionalBrowsingPaths();
        this.basicAuthEnabled = getDefaultBasicAuthEnabled();
        this.basicAuthList = getDefaultBasicAuthList();
        this.clearWifiList = getDefaultClearWifiList();
        this.scanForHigherPriority = getDefaultScanForHigherPriority();
        this.networkScanFrequency = getDefaultNetworkScanFrequency();
        // The Wi-Fi list is kept encrypted like the other credential-bearing fields.
        this.wiFiList = Utils.encrypt(getDefaultWiFiList());

        /** Android Launcher Settings **/
        this.hideStatusBar = getDefaultHideStatusBar();
        this.disableNotificationShade = getDefaultDisableNotificationShade();

        /** KioTouch Settings **/
        this.kioTouchEnabled = getDefaultKioTouchEnabled();
        this.kioTouchCompanyId = getDefaultKioTouchCompanyId();
        this.kioTouchAuthKey = Utils.encrypt(getDefaultKioTouchAuthKey());
        this.kioTouchPinLength = getDefaultKioTouchPinLength();
        this.kioTouchShowNav = getDefaultKioTouchShowNav();
        this.kioTouchSessionEndUrl = getDefaultKioTouchSessionEndUrl();
        this.kioTouchServerOverride = getDefaultKioTouchServerOverride();
        this.kioTouchInstructions = getDefaultKioTouchInstructions();

        /** KioCall Settings **/
        this.communicationProvider = getDefaultCommunicationProvider();
        this.kioCallAuthKey = Utils.encrypt(getDefaultKioCallAuthKey());
        this.kioCallKioskName = getDefaultKioCallKioskName();
        this.kioCallAllowAttractCalls = getDefaultKioCallAllowAttractCalls();
        this.kioCallKeepSessionAlive = getDefaultKioCallKeepSessionAlive();
        this.kioCallIncomingCallHandling = getDefaultKioCallIncomingCallHandling();
        this.kioCallDefaultCamera = getDefaultKioCallDefaultCamera();
        this.kioCallDefaultVolume = getDefaultKioCallDefaultVolume();
        this.kioCallIncomingVideoScaling = getDefaultKioCallIncomingVideoScaling();
        this.kioCallShowPreview = getDefaultKioCallShowPreview();
        this.kioCallPreviewWidth = getDefaultKioCallPreviewWidth();
        this.kioCallPreviewHeight = getDefaultKioCallPreviewHeight();
        this.kioCallPreviewSizeUnits = getDefaultKioCallPreviewSizeUnits();
        this.kioCallVideoProfile = getDefaultKioCallVideoProfile();
        this.kioCallRedrawDelay = getDefaultKioCallRedrawDelay();
        this.kioCallControls = getDefaultKioCallControls();

        /** SIP Settings **/
        this.sipDisplayName = getDefaultSipDisplayName();
        this.sipUserName = Utils.encrypt(getDefaultSipUserName());
        this.sipDomain = getDefaultSipDomain();
        this.sipPortNumber = getDefaultSipPortNumber();
        this.sipPassword = Utils.encrypt(getDefaultSipPassword());
        this.sipRegisterTimeout = getDefaultSipRegisterTimeout();
        this.sipProxyAddress = getDefaultSipProxyAddress();
        this.sipProtocol = getDefaultSipProtocol();
        this.sipIncomingCallHandling = getDefaultSipIncomingCallHandling();
        this.sipAllowAttractCalls = getDefaultSipAllowAttractCalls();
        this.sipKeepSessionAlive = getDefaultSipKeepSessionAlive();
        this.sipDefaultVolume = getDefaultSipDefaultVolume();

        /** Camera **/
        this.cameraEnabled = getDefaultCameraEnabled();
        this.cameraClear = getDefaultCameraClear();
        this.defaultCamera = getDefaultDefaultCamera();
        this.showCameraExitButton = getDefaultShowCameraExitButton();
        this.showCameraSwitchButton = getDefaultShowCameraSwitchButton();
        this.showCameraCaptureButton = getDefaultShowCameraCaptureButton();
        this.showCameraTimerButton = getDefaultShowCameraTimerButton();
        this.showCameraPreviewScreen = getDefaultShowCameraPreviewScreen();
        this.cameraTimer = getDefaultCameraTimer();
        this.videoDuration = getDefaultVideoDuration();
        this.base64Width = getDefaultBase64Width();

        /** MagTek **/
        this.magTekEnabled = getDefaultMagTekEnabled();
        this.magTekDeviceType = getDefaultMagTekDeviceType();
        this.magTekBTAddress = getDefaultMagTekBTAddress();

        /** OPN **/
        this.opnEnabled = getDefaultOpnEnabled();
        this.opnSecureBT = getDefaultOpnSecureBT();
        this.opnBTAddress = getDefaultOpnBTAddress();

        /** KeyboardWedge **/
        this.keyboardWedgeList = getDefaultKeyboardWedgeList();

        /** Bluetooth **/
        this.bluetoothDevices = getDefaultBluetoothDevices();
        this.genericUsbDevices = getDefaultGenericUsbDevices();

        /** Chromecast **/
        this.chromecastEnabled = getDefaultChromecastEnabled();
        this.chromecastAppID = getDefaultChromecastAppID();
        this.chromecastNamespace = getDefaultChromecastNamespace();
        this.chromecastList = getDefaultChromecastList();

        /** Star **/
        this.starPrinterList = getDefaultStarPrinterList();

        /** Barcode/QR **/
        this.zxingEnabled = getDefaultZxingEnabled();

        /** ChipDNA **/
        this.chipDNAType = getDefaultChipDNAType();
        this.chipDNABTAddress = getDefaultChipDNABTAddress();
        this.goChipType = getDefaultGoChipType();
        this.goChipTimeout = getDefaultGoChipTimeout();

        /** StormInterface **/
        this.stormInterfaceEnabled = getDefaultStormInterfaceEnabled();
        this.stormInterfaceHotKeys = getDefaultStormInterfaceHotKeys();
        
        /** Wattbox **/
        this.wattboxEnabled = getDefaultWattboxEnabled();
        this.wattboxIP = getDefaultWattboxIP();
        this.wattboxUserName = Utils.encrypt(getDefaultWattboxUsername());
        this.wattboxPassword = Utils.encrypt(getDefaultWattboxPassword());
        this.wattboxActions = getDefaultWattboxActions();

        /** Notbox **/
        this.notboxEnabled = getDefaultNotboxEnabled();
        this.notboxUrl = getDefaultNotboxUrl();
        this.notboxWatchdogInterval = getDefaultNotboxWatchdogInterval();
        this.notboxRelay1Delay = getDefaultNotboxRelay1Delay();
        this.notboxRelay2Delay = getDefaultNotboxRelay2Delay();
        this.notboxPingTimeout = getDefaultNotboxPingTimeout();
        this.notboxPingStart = getDefaultNotboxPingStart();
        this.notboxMaxFailures = getDefaultNotboxMaxFailures();
        this.notboxAutoActions = getDefaultNotboxAutoActions();
        
        /** Numato **/
        this.numatoEnabled = getDefaultNumatoEnabled();
        this.numatoIOStates = getDefaultNumatoIOStates();
        this.numatoPinStates = getDefaultNumatoPinStates();
        this.resetNumatoStates = getDefaultResetNumatoStates();
        this.numatoActions = getDefaultNumatoActions();

        /** Arduino **/
        this.arduinoEnabled = getDefaultArduinoEnabled();
        this.arduinoIOStates = getDefaultArduinoIOStates();
        this.arduinoPinStates = getDefaultArduinoPinStates();
        this.resetArduinoStates = getDefaultResetArduinoStates();
        this.arduinoActions = getDefaultArduinoActions();

        /** Tinkerboard **/
        this.tinkerboardIOStates = getDefaultTinkerboardIOStates();
        this.tinkerboardPinStates = getDefaultTinkerboardPinStates();
        this.resetTinkerboardStates = getDefaultResetTinkerboardStates();
        this.tinkerboardActions = getDefaultTinkerboardActions();

        /** JR3399 **/
        this.jr3399IOStates = getDefaultJR3399IOStates();
        this.jr3399PinStates = getDefaultJR3399PinStates();
        this.resetJR3399States = getDefaultResetJR3399States();
        this.jr3399Actions = getDefaultJR3399Actions();

        /** JR3288 **/
        this.jr3288IOStates = getDefaultJR3288IOStates();
        this.jr3288PinStates = getDefaultJR3288PinStates();
        this.resetjr3288States = getDefaultResetJR3288States();
        this.jr3288Actions = getDefaultJR3288Actions();

        /** Rapidprox **/
        this.rapidDocEnabled = getDefaultRapidDocEnabled();
        this.rapidDocMinBattery = getDefaultRapidDocMinBattery();
        this.rapidDocMaxBattery = getDefaultRapidDocMaxBattery();
        this.rapidDocVolume = getDefaultRapidDocVolume();

        /** Push Communication **/
        this.serverCommandsEnabled = getDefaultServerCommandsEnabled();
        this.maxServerRetries = getDefaultMaxServerRetries();
        this.serverUrl = getDefaultServerUrl();
        this.ignoreServerSSLErrs = getDefaultIgnoreServerSSLErrs();
        this.pushCommEnabled = getDefaultPushCommEnabled();
        this.heartbeatsEnabled = getDefaultHeartbeatsEnabled();
        this.heartbeatGPSEnabled = getDefaultHeartbeatGPSEnabled();
        this.heartbeatInterval = getDefaultHeartbeatInterval();
        this.eventLogEnabled = getDefaultEventLogEnabled();
        this.eventLogInterval = getDefaultEventLogInterval();
        this.eventLogLevels = getDefaultEventLogLevels();
        this.statsLogEnabled = getDefaultStatsLogEnabled();
        this.statsLogInterval = getDefaultStatsLogInterval();
        this.uploadStatsSessionEnd = getDefaultUploadStatsSessionEnd();

        /** Content Downloads **/
        this.contentUpdatesEnabled = getDefaultContentUpdatesEnabled();
        this.contentUpdatePath = getDefaultContentUpdatePath();
        this.contentAuditsEnabled = getDefaultContentAuditsEnabled();
        this.contentAuditSchedules = getDefaultContentAuditSchedules();
        this.contentUpdateScheduleType = getDefaultContentUpdateScheduleType();
        this.contentUpdateInterval = getDefaultContentUpdateInterval();
        this.contentUpdateSchedules = getDefaultContentUpdateSchedules();

        /** App Logging **/
        this.appLogEnabled = getDefaultAppLogEnabled();
        this.appLogInterval = getDefaultAppLogInterval();
        this.uploadAppLogSessionEnd = getDefaultUploadAppLogSessionEnd();

        /** GeoFencing **/
        this.geoFences = getDefaultGeoFences();

        /** License / Custom Branding **/
        this.siteName = KWCLocalSettings.getDefaultSiteName();
        this.kioskName = KWCLocalSettings.getDefaultKioskName();
        this.unitName = KWCLocalSettings.getDefaultUnitName();
        this.licenseCompany = KWCLocalSettings.getDefaultProvCompanyName();
        this.licenseServerUrl = Utils.encrypt(getDefaultLicenseServerUrl());
        this.licenseServerPasscode = Utils.encrypt(getDefaultLicenseServerPasscode());
        this.licenseServerUseKwsAuthHeaders = getDefaultLicenseServerUseKwsAuthHeaders();

        /** 3rd Party Add-ins **/
        this.allowedAddinsList = getDefaultAllowedAddinsList();
        this.addinSettings = getDefaultAddinSettings();
        this.addinSettingsNonExport = getDefaultAddinSettingsNonExport();

        /** Knox Settings **/
        this.knoxEnabled = getDefaultKnoxEnabled();
        this.knoxDisableShutdown = getDefaultKnoxDisableShutdown();
        this.knoxPreventAirplaneMode = getDefaultKnoxPreventAirplaneMode();
        this.knoxDisableSdCard = getDefaultKnoxDisableSdCard();
        this.knoxDisableUsbHostStorage = getDefaultKnoxDisableUsbHostStorage();
        this.knoxHideNavigationBar = getDefaultKnoxHideNavigationBar();
        this.knoxDisableAirCommandMode = getDefaultKnoxDisableAirCommandMode();
        this.knoxDisablePowerBtn = getDefaultKnoxDisablePowerBtn();
        this.knoxDisableHomeBtn = getDefaultKnoxDisableHomeBtn();
        this.knoxDisableVolBtn = getDefaultKnoxDisableVolBtn();

        /** Other Misc **/
        this.rebootScheduleEnabled = getDefaultRebootScheduleEnabled();
        this.rebootSchedule = Utils.encrypt(getDefaultRebootSchedule());
        this.clearAppDatalist = getDefaultClearAppDataList();

        /** Root Settings **/
        this.rootEnableExitShutdownOption = getDefaultRootEnableExitShutdownOption();
        this.rootHideStatusBar = getDefaultRootHideStatusBar();
        this.rootHideSystemBar = getDefaultRootHideSystemBar();
        this.rootEnableRecentTaskButton = getDefaultRootEnableRecentTaskButton();
        this.rootEnableBackButton = getDefaultRootEnableBackButton();
        this.rootEnableHomeButton = getDefaultRootEnableHomeButton();
        this.rootEnableScreenshotButton = getDefaultRootEnableScreenshotButton();
        this.rootEnableVolumeButton = getDefaultRootEnableVolumeButton();

        /** Appearance Settings **/
        this.noSplash = getDefaultNoSplash();

        /** Runtime Settings **/
        this._settingsDownloadId = new AtomicReference<>(null);
        // The receiver for the DownloadManager completion intent turns a finished settings
        // download into a load and then a load-complete broadcast. Every path after the id match
        // ends with exactly one invokeBroadcastLoadComplete carrying the download id.
        this.onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only download-complete broadcasts are handled here
                if(!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"))
                    return;

                BaseBundle extras = intent.getExtras();
                if(extras == null)
                    return;

                // All completion handling runs while holding the monitor of the shared
                // AtomicReference. The id check, the clearing of the id and the load itself
                // therefore cannot interleave with another completion broadcast or with code that
                // starts a new settings download under the same lock.
                synchronized (getSettingsDownloadId(KWCSettings.this)) {

                    // Ignore downloads that were not requested as a settings download
                    UUID downloadId = (UUID) extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID");
                    // A null id, or an id that differs from the pending settings download, belongs
                    // to some other download and is ignored. Because the id is cleared below, a
                    // repeated broadcast for the same download is also ignored.
                    if(downloadId == null || !downloadId.equals(getSettingsDownloadId(KWCSettings.this).get()))
                        return;

                    // The pending settings download is finished, so clear its id while holding the monitor
                    getSettingsDownloadId(KWCSettings.this).set(null);

                    // The status is cast from the extras without a null check, so a broadcast that
                    // carries an id but no status will throw here.
                    DownloadManager.DownloadStatus downloadStatus = (DownloadManager.DownloadStatus) extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS");

                    // Cancellation is reported with the second flag set to true, unlike the other
                    // failure paths, which report false.
                    if(downloadStatus.equals(DownloadManager.DownloadStatus.CANCELLED)) {
                        invokeBroadcastLoadComplete(KWCSettings.this, true, KioWareApplication.getAppContext().getString(AppResources.string.settings_load_cancelled) + " " + downloadStatus.name(), true, null, downloadId);
                    } else if(!downloadStatus.equals(DownloadManager.DownloadStatus.SUCCESS)) {
                        invokeBroadcastLoadComplete(KWCSettings.this, false, KioWareApplication.getAppContext().getString(AppResources.string.settings_failed_with_status) + " " + downloadStatus.name(), true, null, downloadId);
                    } else {
                        // A package whose settings file is missing or unresolved has settings ==
                        // null and is reported as "not found". No version check or load is
                        // attempted for it.
                        SettingsPackage settingsPackage = new SettingsPackage((File)extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH"));
                        if(settingsPackage.settings == null) {
                            invokeBroadcastLoadComplete(KWCSettings.this, false, KioWareApplication.getAppContext().getString(AppResources.string.settings_failed_not_found), true, null, downloadId);
                        } else {
                            int settingsVersion = Utils.getSettingsVersion(settingsPackage.settings);
                            // Accepted versions are 0 through 2 and the single value 15653; -1
                            // means the version could not be read. Any other value above 2 is
                            // rejected with the "version greater" message, and the downloaded file
                            // is deleted so it cannot be picked up later.
                            if (settingsVersion == -1 || (settingsVersion > 2 && settingsVersion != 15653)) {
                                // The message is chosen by the same comparison as the check above:
                                // a value above 2 that is not 15653 gets the "greater" text, and
                                // only -1 reaches the "invalid" text.
                                String errMsg = (settingsVersion > 2) ? KioWareApplication.getAppContext().getString(AppResources.string.settings_version_greater) : KioWareApplication.getAppContext().getString(AppResources.string.settings_version_invalid);
                                FileUtils.deleteQuietly(settingsPackage.settings);
                                invokeBroadcastLoadComplete(KWCSettings.this, false, errMsg, true, null, downloadId);
                            } else {
                                boolean bSettingsLoadSuccess;

                                //Get the save id from the settings package if present, else hash the settings file
                                String saveId = Utils.getSaveIdFromFile ( settingsPackage.settings );
                                if ( saveId == null || saveId.length () == 0 )
                                    saveId = Utils.SHA512 ( settingsPackage.settings );
                                setSaveId ( KWCSettings.this, saveId );

                                // When the package does not ask to overwrite, every field is first
                                // reset to its default and every listed resource file is removed.
                                // The load then starts from a clean baseline instead of merging
                                // into the current values. This reset must stay before the load
                                // call.
                                if(!Utils.getOverwriteValueFromSnippet(settingsPackage.settings)) {
                                    setDefaults();
                                    for (Utils.ResourceFile f : Utils.getResourceList()) {
                                        FileUtils.deleteQuietly(f.getResourceFile());
                                    }
                                }

                                // The settings file is deleted whether or not the load succeeds,
                                // so each downloaded package is consumed exactly once.
                                bSettingsLoadSuccess = invokeLoadFromFile(KWCSettings.this, settingsPackage);
                                FileUtils.deleteQuietly(settingsPackage.settings);

                                // A save id is reported only on success; on failure both the save
                                // id and the message are null, even though setSaveId has already
                                // been called with the new id.
                                String returnSaveId = bSettingsLoadSuccess ? saveId : null;
                                String errMsg = bSettingsLoadSuccess ? KioWareApplication.getAppContext().getString(AppResources.string.settings_xmlsuccess) : null;
                                invokeBroadcastLoadComplete(KWCSettings.this, bSettingsLoadSuccess, errMsg, true, returnSaveId, downloadId);
                            }
                        }
                    }
                }
            }
        };
        this.settingsDownloadBufferCallback = new AtomicReference<>(null);
        this.resourceFile = null;
        this.cXMLVersionCode = 0;
        this.toolbarEnabled = false;
        // The device identifier is XML-escaped once here so that it can be embedded directly in
        // generated XML.
        this.cXMLDevice = Utils.escapeXml(Internal.getBase64IId());
        this.mKioCallServerUrl = new AtomicReference<>(null);
        // The receiver replaces the whole geofence list with the parcelable list sent by the
        // geofence settings screen. An intent without that extra leaves the current list
        // unchanged.
        this.updateGeoFences = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GeofenceSettingsActivity"))
                    return;

                ArrayList<GeoFence> geoFences = intent.getParcelableArrayListExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence");
                if(geoFences == null)
                    return;

                setGeoFences(geoFences);
            }
        };

        // Both receivers are registered on the application context in the constructor, after all
        // fields are set, so a broadcast that arrives early sees a fully initialised object.
        // Registration happens once for each constructed instance.
        com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(KioWareApplication.getAppContext(), updateGeoFences, new IntentFilter("com.cyroria.kioware.client.mobile.app.GeofenceSettingsActivity"), false);

        com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(KioWareApplication.getAppContext(), onDownloadComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"), false);
    }
}
