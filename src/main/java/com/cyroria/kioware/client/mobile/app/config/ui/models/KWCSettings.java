package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.content.BroadcastReceiver;
import android.os.Build;

import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.gson.SkipSerialization;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Settings model for the kiosk client. Fields marked GsonIgnore stay out of the Gson form and
 * fields marked SkipSerialization go through their own exclusion rule. Everything else round-trips
 * through export and import, so renaming a field changes the stored key.
 */
public class KWCSettings extends KWViewModel {
    /**
     * Static build revision. Each instance copies it into _appRev, so a saved copy records the
     * revision that wrote it.
     */
    private static int appRev = 3166;
    public static final String INTENT_SETTINGS_LOAD_COMPLETE = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";
    public static final String INTENT_SETTINGS_CHANGED = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_CHANGED";
    public static final String INTENT_LOAD_LOCAL_SETTINGS_COMPLETE = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE";
    public static final String EXTRA_SETTINGS_LOAD_UUID = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID";
    public static final String EXTRA_SETTINGS_XML_LOAD_HASH = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH";
    public static final String EXTRA_SETTINGS_LOAD_FROM_XML = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML";
    public static final String EXTRA_SETTINGS_LOAD_FROM_URL = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_URL";
    public static final String EXTRA_SETTINGS_LOAD_SUCCESS = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS";
    public static final String EXTRA_SETTINGS_LOAD_MESSAGE = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE";

    public static final String HOME_APP = "HOME_APP";
    /**
     * Marker value for a load that came from an XML import. Only its identity matters, so it must
     * not collide with other codes it is compared against.
     */
    public static final int IS_XML_IMPORT = 15653;
    // Bit mask of the network transport types to wait for
    public static final int ALL_NETWORK_TRANSPORT_TYPES = 77;

    /**
     * Evaluated once at class load, so a check of the running SDK level costs nothing per call.
     * API 29 is Android 10 (Q).
     */
    private static final boolean isAndroidQ = android.os.Build.VERSION.SDK_INT >= 29;

    /**
     * Prefix tags mark where a NamedUrl or import location comes from. Code matching on these
     * exact strings breaks if the text changes.
     */
    public final static String TAG_URL = "[URL]";

    public final static String TAG_DRIVE = "[GOOGLE_DRIVE]";

    public final static String TAG_MANAGED_CONFIG = "[MANAGED_CONFIG]";

    /**
     * Final, so it is fixed at construction and stays the same even when other fields are replaced
     * during a settings load.
     */
    private final int _version;
    private int _appRev;

    /**
     * Identifies one save of this object, so listeners can tell which save a change belongs to.
     */
    private String _saveId;

    public static final String START_ON_BOOT_ENABLED_FLAG = "START_ON_BOOT_ENABLED";

    // File name constants
    public static final String MAIN_APP_KWACONFIG = "KioWareClientMobileSettings.kwaconfig";
    /**
     * Built from Utils.getStorageDir() when the class is first loaded. A storage directory that
     * changes later will not be seen here.
     */
    public static final String BACK_UP_SETTINGS_LOCATION = Utils.getStorageDir() + "/migrations/cache/";
    public static final String KWA_ARCHIVE = "kwsettings.kwapkg";

    /**
     * Android permission string written out literally. This lets the code name the permission
     * without compiling against the API level where Manifest.permission.ACCESS_BACKGROUND_LOCATION
     * first appears.
     */
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    public static final String GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION";

    private String startPageUrl;
    private ArrayList<AdditionalStartPage> additionalStartPages;
    private boolean startOnBoot;
    private int waitForNetworkDelay;
    private int waitForNetworkType;
    private boolean networkDelayCancel;
    private int screenOrientation;
    private int screenSleepMode;
    private boolean endSessionOnSleep;
    private boolean autoImportEnabled;
    private NamedUrl autoImportLocation;
    private int autoImportInterval;
    /**
     * These Drive details are left out of serialized output and come from the Drive sign-in, not
     * from the settings file.
     */
    @SkipSerialization private String googleDriveName;
    @SkipSerialization private String googleDriveDriveId;
    private boolean startPageFirst;
    private boolean allowStartPageClose;
    private boolean screenSchedulesEnabled;
    private String screenSchedules;
    /**
     * screenScheduleEntries holds the parsed form of screenSchedules, so the string and the list
     * should be kept in agreement when either one changes.
     */
    private ArrayList<ScheduleController.ScheduleEntry> screenScheduleEntries;
    private ArrayList<ScheduleController.ScheduleEntry> rebootEntries;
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
    private boolean scrollBarsVisible;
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
    private int networkScanFrequency;
    private String wiFiList;
    private ArrayList<WiFiListEntry> wiFiListEntries;

    private boolean hideStatusBar;
    private boolean disableNotificationShade;

    private boolean kioTouchEnabled;
    private int kioTouchCompanyId;
    private String kioTouchAuthKey;
    private int kioTouchPinLength;
    private boolean kioTouchShowNav;
    private String kioTouchSessionEndUrl;
    private String kioTouchServerOverride;
    private String kioTouchInstructions;

    private int communicationProvider;
    private String kioCallAuthKey;
    private String kioCallKioskName;
    private boolean kioCallAllowAttractCalls;
    private boolean kioCallKeepSessionAlive;
    private int kioCallIncomingCallHandling;
    private int kioCallDefaultCamera;
    private int kioCallDefaultVolume;
    private int kioCallIncomingVideoScaling;
    private boolean kioCallShowPreview;
    private int kioCallPreviewWidth;
    private int kioCallPreviewHeight;
    private int kioCallPreviewSizeUnits;
    private int kioCallVideoProfile;
    private int kioCallRedrawDelay;
    /**
     * Bit field of call controls. It is a long so more than 32 flags fit.
     */
    private long kioCallControls;
    private String sipDisplayName;
    private String sipUserName;
    private String sipDomain;
    private String sipPortNumber;
    private String sipPassword;
    private int sipRegisterTimeout;
    private String sipProxyAddress;
    private int sipProtocol;
    private int sipIncomingCallHandling;
    private boolean sipAllowAttractCalls;
    private boolean sipKeepSessionAlive;
    private int sipDefaultVolume;

    private boolean cameraEnabled;
    private boolean cameraClear;
    private int defaultCamera;
    private boolean showCameraExitButton;
    private boolean showCameraSwitchButton;
    private boolean showCameraCaptureButton;
    private boolean showCameraTimerButton;
    private boolean showCameraPreviewScreen;
    private int cameraTimer;
    private int videoDuration;
    private int base64Width;

    private boolean magTekEnabled;
    private int magTekDeviceType;
    private String magTekBTAddress;
    private boolean opnEnabled;
    private boolean opnSecureBT;
    private String opnBTAddress;
    private ArrayList<KeyboardWedge> keyboardWedgeList;
    private ArrayList<BluetoothDeviceInfo> bluetoothDevices;
    private ArrayList<UsbDeviceInfo> genericUsbDevices;

    private boolean chromecastEnabled;
    private String chromecastAppID;
    private String chromecastNamespace;
    private ArrayList<Chromecast> chromecastList;
    private ArrayList<StarPrinter> starPrinterList;

    private boolean zxingEnabled;

    private int chipDNAType;
    private String chipDNABTAddress;
    private int goChipType;
    private int goChipTimeout;

    private boolean stormInterfaceEnabled;
    private ArrayList<HotKey> stormInterfaceHotKeys;

    private boolean wattboxEnabled;
    private String wattboxIP;
    private String wattboxUserName;
    private String wattboxPassword;
    private ArrayList<WattboxAutoAction> wattboxActions;

    private boolean notboxEnabled;
    private String notboxUrl;
    private int notboxWatchdogInterval;
    private int notboxRelay1Delay;
    private int notboxRelay2Delay;
    private int notboxPingTimeout;
    private int notboxPingStart;
    private int notboxMaxFailures;
    private ArrayList<NotboxAutoAction> notboxAutoActions;

    private boolean numatoEnabled;
    /**
     * IOStates and PinStates are per-pin bit masks held in longs, so up to 64 pins per board. The
     * same layout repeats for Arduino, Tinkerboard, JR3399 and JR3288.
     */
    private long numatoIOStates;
    private long numatoPinStates;
    private boolean resetNumatoStates;
    private ArrayList<GPIOAutoAction> numatoActions;

    private boolean arduinoEnabled;
    private long arduinoIOStates;
    private long arduinoPinStates;
    private boolean resetArduinoStates;
    private ArrayList<GPIOAutoAction> arduinoActions;

    private long tinkerboardIOStates;
    private long tinkerboardPinStates;
    private boolean resetTinkerboardStates;
    private ArrayList<GPIOAutoAction> tinkerboardActions;

    private long jr3399IOStates;
    private long jr3399PinStates;
    private boolean resetJR3399States;
    private ArrayList<GPIOAutoAction> jr3399Actions;

    private long jr3288IOStates;
    private long jr3288PinStates;
    private boolean resetjr3288States;
    private ArrayList<GPIOAutoAction> jr3288Actions;

    private boolean rapidDocEnabled;
    private int rapidDocMinBattery;
    private int rapidDocMaxBattery;
    private int rapidDocVolume;

    private boolean serverCommandsEnabled;
    private int maxServerRetries;
    private String serverUrl;
    private boolean ignoreServerSSLErrs;
    private boolean pushCommEnabled;
    private boolean heartbeatsEnabled;
    private boolean heartbeatGPSEnabled;
    private int heartbeatInterval;
    private boolean eventLogEnabled;
    private int eventLogInterval;
    /**
     * Bit mask of event log levels to report, not a single threshold.
     */
    private long eventLogLevels;
    private boolean statsLogEnabled;
    private int statsLogInterval;
    private boolean uploadStatsSessionEnd;
    private boolean contentUpdatesEnabled;
    private NamedUrl contentUpdatePath;
    private boolean contentAuditsEnabled;
    private ArrayList<DailySchedule> contentAuditSchedules;
    private int contentUpdateScheduleType;
    private int contentUpdateInterval;
    private ArrayList<DailySchedule> contentUpdateSchedules;
    private boolean appLogEnabled;
    private int appLogInterval;
    private boolean uploadAppLogSessionEnd;
    public ArrayList<GeoFence> geoFences;

    /**
     * Site, kiosk and unit names and the license company are per-device values. They are excluded
     * from export so an imported file cannot overwrite them.
     */
    @GsonIgnore private String siteName;
    @GsonIgnore private String kioskName;
    @GsonIgnore private String unitName;

    @GsonIgnore private String licenseCompany;

    private String licenseServerUrl;
    private String licenseServerPasscode;
    private boolean licenseServerUseKwsAuthHeaders;

    private String[] allowedAddinsList;
    /**
     * Holds addin settings that are exported. addinSettingsNonExport holds the ones that must stay
     * on this device only.
     */
    private HashMap<String, Object> addinSettings;
    @GsonIgnore private HashMap<String, Object> addinSettingsNonExport;

    private boolean knoxEnabled;
    private boolean knoxDisableShutdown;
    private boolean knoxPreventAirplaneMode;
    private boolean knoxDisableSdCard;
    private boolean knoxDisableUsbHostStorage;
    private boolean knoxHideNavigationBar;
    private boolean knoxDisableAirCommandMode;
    private boolean knoxDisablePowerBtn;
    private boolean knoxDisableHomeBtn;
    private boolean knoxDisableVolBtn;

    private boolean rebootScheduleEnabled;
    private String rebootSchedule;

    private ArrayList<AppAclEntry> clearAppDatalist;

    private boolean rootEnableExitShutdownOption;
    private boolean rootHideStatusBar;
    private boolean rootHideSystemBar;
    private boolean rootEnableRecentTaskButton;
    private boolean rootEnableBackButton;
    private boolean rootEnableHomeButton;
    private boolean rootEnableScreenshotButton;
    private boolean rootEnableVolumeButton;

    private boolean noSplash;

    /**
     * Runtime state for an asynchronous settings download. It is kept out of serialization, and
     * the AtomicReference lets the completion receiver and the caller swap the current download id
     * without locking.
     */
    @GsonIgnore private final AtomicReference<UUID> _settingsDownloadId;
    /**
     * Receivers are runtime-only and are excluded so that Gson does not try to serialize Android
     * framework objects.
     */
    @GsonIgnore private final BroadcastReceiver onDownloadComplete;
    @GsonIgnore public final AtomicReference<DownloadManager.IDownloadBufferNotify> settingsDownloadBufferCallback;

    private File resourceFile;

    private int cXMLVersionCode;
    private boolean toolbarEnabled;
    private String cXMLDevice;

    /**
     * Atomic so that the server URL can be set and read from different threads without a lock.
     */
    @GsonIgnore private final AtomicReference<String> mKioCallServerUrl;

    @GsonIgnore private final BroadcastReceiver updateGeoFences;

    /**
     * Placeholder put in paths in place of the device storage root. Stored paths carry this token
     * and have it replaced by the local storage root when they are used, so settings move between
     * devices.
     */
    public final static String CONST_STORAGE_ROOT = "$$STORAGE_ROOT$$";
}
