package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.content.BroadcastReceiver;
import android.os.Build;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.gson.SkipSerialization;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import org.apache.commons.io.FileUtils;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import dalvik.system.ZipPathValidator;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import android.util.Base64;
import android.util.Xml;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.settings.KioCallSettings;
import com.cyroria.kioware.client.mobile.app.settings.ScheduleList;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import java.io.RandomAccessFile;
import java.util.Arrays;
import org.xmlpull.v1.XmlPullParser;
import com.google.gson.InstanceCreator;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.joda.time.LocalDateTime;
import android.Manifest;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.google.gson.reflect.TypeToken;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.ToolbarSkinItems;
import com.cyroria.kioware.client.mobile.app.settings.BasicAuthenticationList;
import com.cyroria.kioware.client.mobile.app.settings.ErrRegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.Geofences;
import com.cyroria.kioware.client.mobile.app.settings.KWBluetoothList;
import com.cyroria.kioware.client.mobile.app.settings.KWChromecastList;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;
import com.cyroria.kioware.client.mobile.app.settings.KWSingleApp;
import com.cyroria.kioware.client.mobile.app.settings.KWStarPrinterList;
import com.cyroria.kioware.client.mobile.app.settings.KWWedgeList;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.google.gson.Gson;
import java.io.Serializable;
import org.apache.commons.lang3.StringUtils;
import android.webkit.ValueCallback;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSessionStatus;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import java.io.Reader;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;
import java.lang.ref.WeakReference;
import java.util.List;


/**
 * Settings model for the kiosk client. Fields marked GsonIgnore stay out of the Gson form and
 * fields marked SkipSerialization go through their own exclusion rule. Everything else round-trips
 * through export and import, so renaming a field changes the stored key.
 */
/**
 * View model that holds the editable kiosk settings and fills them from an exported XML settings
 * file.
 */
/**
 * Settings model populated through Gson. Most getters return fields as stored, including list
 * references that callers share. Fields holding secrets or schedules are kept encrypted and are
 * decrypted by their getters.
 */
/**
 * View model holding the full settings set. migrate() fills it from the legacy shared preferences,
 * converting each legacy key, JSON blob and numeric code into the field layout used here.
 */
/**
 * View-model for client settings. Every setter follows one rule: it returns early when the value
 * is unchanged and otherwise stores it and fires notifyPropertyChanged with an id unique to that
 * property. This keeps bound views from refreshing on no-op writes. The ids must stay paired with
 * their setters, because reusing or swapping one would update the wrong bound view.
 */
// The numbers passed to notifyPropertyChanged are the data binding ids of the changed properties.
/**
 * All the settings for KWC
 * Extends KWViewModel for data binding
 */
/**
 * The type Kioware client settings.
 */
@SuppressWarnings("OverlyComplexClass")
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
    private static final boolean isAndroidQ = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Prefix tags mark where a NamedUrl or import location comes from. Code matching on these
     * exact strings breaks if the text changes.
     */
    public final static String TAG_URL = "[URL]";

    public final static String TAG_DRIVE = "[GOOGLE_DRIVE]";

    public final static String TAG_MANAGED_CONFIG = "[MANAGED_CONFIG]";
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

    private transient File resourceFile;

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

			//	Create all of the default values here.

			public static String getDefaultKioCallKioskName()
			{
				return Utils.getHostName();
			}

			public static String getDefaultKioCallAuthKey()
			{
				return "";
			}

			public static String getDefaultOpnBTAddress()
			{
				return "";
			}

			public static String getDefaultChipDNABTAddress()
			{
				return "";
			}

			public static String getDefaultMagTekBTAddress()
			{
				return "";
			}

			public static String getDefaultKioTouchServerOverride()
			{
				return "";
			}

			public static String getDefaultKioTouchSessionEndUrl()
			{
				return "";
			}

			public static String getDefaultServerUrl()
			{
				return "";
			}

			public static String getDefaultStartPage()
			{
				return "";
			}

			public static String getDefaultSessionEndUrl()
			{
				return "";
			}

			public static String getDefaultLicenseServerUrl()
			{
				return "";
			}

			public static String getDefaultLicenseServerPasscode()
			{
				return "";
			}

			public static String getDefaultProxyHost()
			{
				return "";
			}

			public static String getDefaultBrowserApp()
			{
				return "";
			}

			public static NamedUrl getDefaultDownloadDirectory()
			{
				return new NamedUrl("/storage/emulated/0/Download");
			}

			public static ArrayList<DownloadListEntry> getDefaultDownloadList()
			{
				return new ArrayList<DownloadListEntry>();
			}

			public static NamedUrl getDefaultDefaultBrowsingPath()
			{
				return new NamedUrl("/storage/emulated/0");
			}

			public static String getDefaultCustomFileFilter()
			{
				return "";
			}

			public static String getDefaultCustomDirFilter()
			{
				return "";
			}

			public static NamedUrl getDefaultAutoImportLocation()
			{
				return new NamedUrl();
			}

			public static String getDefaultHomeApp()
			{
				return "";
			}

			public static String getDefaultSingleAppModeApp()
			{
				return "";
			}

			public static String getDefaultSingleAppModeClass()
			{
				return "";
			}

			public static String getDefaultFileBrowserDisplayName()
			{
				return "";
			}

			public static ArrayList<HotKey> getDefaultHotKeys()
			{
				return new ArrayList<HotKey>();
			}

			public static ArrayList<HotKey> getDefaultStormInterfaceHotKeys()
			{
				return new ArrayList<HotKey>();
			}

			public static ArrayList<KeyCombination> getDefaultBlockedKeys()
			{
				return new ArrayList<KeyCombination>();
			}

			public static String getDefaultKioTouchAuthKey()
			{
				return "";
			}

			public static String getDefaultKioTouchInstructions()
			{
				return "";
			}

			public static String getDefaultScreenSchedules()
			{
				// Schedules are stored as a JSON string; the default is an empty JSON array.
				return Utils.getNewGson().toJson(new ArrayList<DailySchedule>());
			}

			public static String getDefaultRebootSchedule()
			{
				return Utils.getNewGson().toJson(new ArrayList<DailySchedule>());
			}

			public static ArrayList<DailySchedule> getDefaultContentUpdateSchedules()
			{
				return new ArrayList<DailySchedule>();
			}

			public static ArrayList<AttractScreen> getDefaultWebPageList()
			{
				return new ArrayList<AttractScreen>();
			}

			public static ArrayList<AttractCustomTimeout> getDefaultCustomTimeouts()
			{
				return new ArrayList<AttractCustomTimeout>();
			}

			public static NamedUrl getDefaultAttractLooperDir()
			{
				return new NamedUrl("$$KIO_USERDATA$$/AttractLooper");
			}

			public static DockedUIElement getDefaultMainBrowserElement()
			{
				return new DockedUIElement();
			}

			public static ArrayList<DockedUIElement> getDefaultDockedUIElements()
			{
				DockedUIElement left_toolbar = new DockedUIElement();
				// The left toolbar is set to type 1 before createDefaultToolbar builds its
				// contents.
				left_toolbar.setType(1);

				//New toolbar -- belongs to left_toolbar
				left_toolbar.createDefaultToolbar();

				// The trailing braces make this an anonymous subclass of ArrayList rather than a
				// plain ArrayList.
				ArrayList<DockedUIElement> dockedUIElements = new ArrayList<DockedUIElement>()
				{
				};

				dockedUIElements.add(left_toolbar);

				return dockedUIElements;
			}

			public static String getDefaultProtocolACL()
			{
				return "_mailto";
			}

			public static String getDefaultWiFiList()
			{
				return Utils.getNewGson().toJson(new ArrayList<WiFiListEntry>());
			}

			public static String getDefaultNotboxUrl()
			{
				return "http://192.168.1.50";
			}

			public static ArrayList<NotboxAutoAction> getDefaultNotboxAutoActions()
			{
				return new ArrayList<NotboxAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultArduinoActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultTinkerboardActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultJR3399Actions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultJR3288Actions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultNumatoActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<WattboxAutoAction> getDefaultWattboxActions()
			{
				return new ArrayList<WattboxAutoAction>();
			}

			public static String getDefaultWattboxIP()
			{
				return "";
			}

			public static String getDefaultWattboxUsername()
			{
				return "";
			}

			public static String getDefaultWattboxPassword()
			{
				return "";
			}

			public static NamedUrl getDefaultContentUpdatePath()
			{
				return new NamedUrl("$$STORAGE_ROOT$$/KioWare_Content");
			}

			public static ArrayList<DailySchedule> getDefaultContentAuditSchedules()
			{
				return new ArrayList<DailySchedule>();
			}

			public static ArrayList<BluetoothDeviceInfo> getDefaultBluetoothDevices()
			{
				return new ArrayList<BluetoothDeviceInfo>();
			}

			public static ArrayList<UsbDeviceInfo> getDefaultGenericUsbDevices()
			{
				return new ArrayList<UsbDeviceInfo>();
			}

			public static ArrayList<KeyboardWedge> getDefaultKeyboardWedgeList()
			{
				return new ArrayList<KeyboardWedge>();
			}

			public static ArrayList<StarPrinter> getDefaultStarPrinterList()
			{
				return new ArrayList<>();
			}

			public static ArrayList<GeoFence> getDefaultGeoFences()
			{
				return new ArrayList<GeoFence>();
			}

			public static String getDefaultChromecastAppID()
			{
				return "YOUR_CAST_APP_ID";
			}

			public static String getDefaultChromecastNamespace()
			{
				return "urn:x-cast:com.kioware.cast.iframe";
			}

			public static ArrayList<Chromecast> getDefaultChromecastList()
			{
				return new ArrayList<Chromecast>();
			}

			public static ArrayList<BrowserAutoAction> getDefaultBrowserAutoActions()
			{
				return new ArrayList<BrowserAutoAction>();
			}

			public static String getDefaultCtPasscode()
			{
				return "3523";
			}

			public static ArrayList<AdditionalBrowsingPath> getDefaultAdditionalBrowsingPaths()
			{
				return new ArrayList<AdditionalBrowsingPath>();
			}

			public static ArrayList<AdditionalStartPage> getDefaultAdditionalStartPages()
			{
				return new ArrayList<AdditionalStartPage>();
			}

			public static ArrayList<AdditionalPasscode> getDefaultAdditionalPasscodes()
			{
				return new ArrayList<AdditionalPasscode>();
			}

			public static String getDefaultExitPasscode()
			{
				return "3523";
			}

			public static ArrayList<Integer> getDefaultExitCorners()
			{
				return new ArrayList<Integer>();
			}

			public static ArrayList<ErrorPageDomainEntry> getDefaultErrorPageAcl()
			{
				return new ArrayList<ErrorPageDomainEntry>();
			}

			public static ArrayList<JsWatchdogEntry> getDefaultJSWatchdogList()
			{
				return new ArrayList<JsWatchdogEntry>();
			}

			public static ArrayList<AclDomainEntry> getDefaultBrowserAcl()
			{
				return new ArrayList<AclDomainEntry>();
			}

			public static ArrayList<AclDomainEntry> getDefaultScriptingAcl()
			{
				return new ArrayList<AclDomainEntry>();
			}

			public static ArrayList<AppAclEntry> getDefaultAllowedAppsList()
			{
				return new ArrayList<AppAclEntry>();
			}

			public static ArrayList<AppAclEntry> getDefaultClearAppDataList()
			{
				return new ArrayList<AppAclEntry>();
			}

			public static ArrayList<BasicAuthEntry> getDefaultBasicAuthList()
			{
				return new ArrayList<BasicAuthEntry>();
			}

			public static String getDefaultSipDisplayName()
			{
				return "";
			}

			public static String getDefaultSipUserName()
			{
				return "";
			}

			public static String getDefaultSipPassword()
			{
				return "";
			}

			public static String getDefaultSipDomain()
			{
				return "";
			}

			public static String getDefaultSipPortNumber()
			{
				return "5060";
			}

			public static String getDefaultSipProxyAddress()
			{
				return "";
			}

			public static String[] getDefaultAllowedAddinsList()
			{
				return new String[0];
			}

			public static HashMap<String, Object> getDefaultAddinSettings()
			{
				return new HashMap<String, Object>();
			}

			public static HashMap<String, Object> getDefaultAddinSettingsNonExport()
			{
				return new HashMap<String, Object>();
			}

			public static String getDefaultAppendUserAgent()
			{
				return "";
			}

			/**
			 * Returns the contents of UserData/KioTouchUrl.val when that file exists and is
			 * non-empty, otherwise the default override. A single read takes at most 8192
			 * characters, and the text is used as-is without trimming. Read errors are logged and
			 * fall back to the default.
			 */
			public static String getKioTouchServerUrlOverride()
			{
				String server_url_override = KWCSettings.getDefaultKioTouchServerOverride();

				//	Find out if we have a KioTouchUrl.val file in the UserData directory.

				try {
					File storageDir = Utils.getStorageDir();

					File server_val_file = new File(storageDir, "/UserData/KioTouchUrl.val");

					if (server_val_file.exists() && server_val_file.isFile()) {
						//	Read the value
						if (server_val_file.length() > 0) {
							BufferedReader fileReader = new BufferedReader(new FileReader(server_val_file));

							char[] buffer = new char[8192];

							int readLength = fileReader.read(buffer);

							fileReader.close();

							if (readLength > 0) {
								server_url_override = new String(buffer, 0, readLength);
							}
						}
					}
				}
				catch (IOException e)
				{
					Utils.LogErr("KioTouch URL error: ", e);
				}

				return server_url_override;
			}

			/**
			 * Reads at most 256 bytes with a single read call, so the result may be shorter, and
			 * decodes them as UTF-8. Returns null on any failure. An empty file makes read return
			 * -1, so the write throws; that is logged and null is returned.
			 */
			private String getFileHeaderData(File input_file)
			{
				//	Open up the file, and read in up to 256 bytes.
				//	Then, return those 256 bytes, assuming they are
				//	kiosk configure data.

				String hdr_data = null;

				BufferedInputStream inputStream = null;

				ByteArrayOutputStream byteStream = null;

				try
				{
					inputStream = new BufferedInputStream(new FileInputStream(input_file));

					byteStream = new ByteArrayOutputStream(256);

					byte [] readBuffer = new byte[256];

					int readCount = 0;

					readCount = inputStream.read(readBuffer);

					byteStream.write(readBuffer, 0, readCount);

					byteStream.flush();

					//	Create a string that holds the metadata json
					hdr_data = new String(byteStream.toByteArray(), "utf-8");
				}
				catch(Exception e)
				{
					Utils.LogErr(e);
				}
				finally {

					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}

					if (byteStream != null)
					{
						try
						{
							byteStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}
				}

				return hdr_data;
			}

			/**
			 * Holding the lock on _settingsDownloadId keeps clearing, queuing and storing the id
			 * as one step. Another thread therefore never sees the id of an earlier download while
			 * a new one is being scheduled.
			 */
			private UUID ScheduleXMLDownload(String url)
			{
				synchronized (_settingsDownloadId)
				{
					_settingsDownloadId.set(null);

					// A URL without a scheme gets HTTP prepended before it is queued.
					String download_url = Utils.appendHTTPIfNeeded(url);

					UUID downloadId = DownloadManager.DEFAULT.queueDownload(download_url, true, settingsDownloadBufferCallback.get());

					_settingsDownloadId.set(downloadId);

					return downloadId;
				}
			}

			/**
			 * Each backup gets a random UUID in its name, so repeated migrations never overwrite
			 * an older backup.
			 */
			private boolean backupAppSettings()
			{
				File backup_dir = new File(BACK_UP_SETTINGS_LOCATION);

				backup_dir.mkdirs();

				File backup_file = new File(backup_dir.toURI().getPath(), "migrate_BU_" + UUID.randomUUID().toString());

				try
				{
					// A failure to create the file is only logged; the export is still attempted
					// and its result decides the return value.
					backup_file.createNewFile();
				}
				catch (IOException e)
				{
					Utils.LogErr(e);
				}

				return LegacySettings.getCurrentSettings().ExportXMLSettings(backup_file, false, true);
			}

			private void broadcastLoadComplete(boolean success, String message, boolean showMessage, String settingsLocation, UUID downloadId)
			{
				broadcastLoadComplete("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE",
						success, message, showMessage, settingsLocation, downloadId);
			}

			// Accessors for the download-complete receiver
			private static AtomicReference<UUID> getSettingsDownloadId(KWCSettings settings)
			{
				return settings._settingsDownloadId;
			}

			private static void invokeBroadcastLoadComplete(KWCSettings settings, boolean success, String message, boolean showMessage, String settingsLocation, UUID downloadId)
			{
				settings.broadcastLoadComplete(success, message, showMessage, settingsLocation, downloadId);
			}

			private static void setSaveId(KWCSettings settings, String saveId)
			{
				settings._saveId = saveId;
			}

			private static boolean invokeLoadFromFile(KWCSettings settings, SettingsPackage setPackage)
			{
				return settings.loadFromFile(setPackage);
			}

			/**
			 * Expects tar entries in this order: an optional METADATA entry, then the settings
			 * file, then an optional content zip. The zip is only extracted once the settings have
			 * loaded. Any exception is logged and yields false. The metadata and zip files are
			 * always removed in finally.
			 */
			private boolean loadFromArchive(File archive_file)
			{
				File metadata_file = null;

				File content_file = null;

				BufferedInputStream inputStream = null;

				try
				{
					String storagePath = Utils.getStorageDir().getAbsolutePath();

					inputStream = new BufferedInputStream(new FileInputStream(archive_file));

					TarArchiveInputStream tarStream = new TarArchiveInputStream(inputStream);

					// A tar with no entries makes getNextTarEntry return null; the
					// NullPointerException is caught below and the load returns false.
					String entryName = tarStream.getNextTarEntry().getName();

					//	An optional METADATA entry comes before the settings file.
					if (entryName.compareTo("METADATA") == 0)
					{
						// Each entry is written under the storage directory using its tar name,
						// after the same path check used for the zip entries.
						metadata_file = requireWithinDir(storagePath, new File(storagePath + "/" + entryName));

						untarFile(metadata_file, tarStream);

						String hdr_data = SettingsPackage.getFileHeaderData(metadata_file);

						getNewGson(true).fromJson(hdr_data, MetaData.class);

						entryName = tarStream.getNextTarEntry().getName();
					}

					File settings_file = requireWithinDir(storagePath, new File(storagePath + "/" + entryName));

					untarFile(settings_file, tarStream);

					SettingsPackage sp = new SettingsPackage(settings_file);

					boolean loaded;

					// Type 1 is read as JSON. Any other type goes through the XML loader, and
					// success then also depends on deleting the extracted XML file.
					if (sp.settingsFileType == 1)
					{
						loaded = loadFromJSONFile(sp.settings);
					}
					else if (loadFromXMLFile(sp.settings))
					{
						loaded = FileUtils.deleteQuietly(sp.settings);
					}
					else
					{
						loaded = false;
					}

					if (loaded)
					{
						//	An entry after the settings file is a zip of content to extract.
						TarArchiveEntry nextTarEntry = tarStream.getNextTarEntry();

						if (nextTarEntry != null)
						{
							content_file = requireWithinDir(storagePath, new File(storagePath + "/" + nextTarEntry.getName()));

							untarFile(content_file, tarStream);

							ZipInputStream zipStream = new ZipInputStream(new FileInputStream(content_file));

							// From API 34 the platform checks zip entry names with its own
							// validator. Clearing that callback leaves requireWithinDir below as
							// the check on each entry's output path.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
							{
								ZipPathValidator.clearCallback();
							}

							ZipEntry zipEntry;

							while ((zipEntry = zipStream.getNextEntry()) != null)
							{
								String zipEntryName = zipEntry.getName();

								// Every entry is placed under the storage directory; anything
								// resolving outside it throws and aborts the whole load.
								File output_file = requireWithinDir(storagePath, new File(storagePath + zipEntryName));

								// Creates any missing parent folders the entry's path needs before
								// the file is opened for writing.
								new File(output_file.getParent()).mkdirs();

								byte[] buffer = new byte[4096];

								FileOutputStream outputStream = new FileOutputStream(output_file);

								try
								{
									int readCount;

									// The entry is copied in 4096-byte chunks until getNextEntry's
									// stream reports -1 at the end of this entry.
									while ((readCount = zipStream.read(buffer)) != -1)
									{
										outputStream.write(buffer, 0, readCount);
									}
								}
								finally
								{
									outputStream.close();
								}
							}

							zipStream.close();
						}

						tarStream.close();
					}

					return loaded;
				}
				catch (Exception e)
				{
					Utils.LogErr(e.toString());

					return false;
				}
				finally
				{
					FileUtils.deleteQuietly(metadata_file);

					FileUtils.deleteQuietly(content_file);

					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}
				}
			}

			/**
			 * Resolves both paths canonically, so ".." segments and symlinks cannot carry an entry
			 * out of basePath. The separator is appended so that a sibling whose name only starts
			 * with the base, such as "storage2" next to "storage", is rejected too. Returns the
			 * file unchanged when it passes and throws IOException otherwise.
			 */
			private static File requireWithinDir(String basePath, File file) throws IOException
			{
				String baseCanonical = new File(basePath).getCanonicalPath();

				// The base directory itself never passes, because its canonical path lacks the
				// trailing separator.
				if (!file.getCanonicalPath().startsWith(baseCanonical + File.separator))
				{
					throw new IOException("Archive entry cannot be extracted outside of the destination directory");
				}

				return file;
			}

			private boolean loadFromFile()
			{
				return loadFromFile(new SettingsPackage(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig")));
			}

			/**
			 * server.dat is moved into .cookies before the settings load, so the loader finds it
			 * there. The .cookies folder is created first, because renameTo does not create parent
			 * directories.
			 */
			private boolean loadFromJSONFile()
			{
				//	Move server.dat into the .cookies directory before loading.
				File server_file = new File(Utils.getStorageDir() + "/server.dat");

				if (server_file.exists())
				{
					new File(Utils.getStorageDir(), "/.cookies").mkdir();

					server_file.renameTo(new File(Utils.getStorageDir() + "/.cookies/server.dat"));
				}

				return loadFromJSONFile(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig"));
			}

			/**
			 * Holds the fields read from an archive's METADATA entry.
			 */
			static class MetaData
			{
				protected String saveId;
				protected boolean mergePkg;
			}

    /**
     * Reads a whole settings XML file into this model, one start tag at a time through
     * parseSetting. It returns true only if every tag was handled without an exception. On failure
     * the exception is logged, false is returned, and dirtySettings stays true. Fields already
     * assigned by earlier tags keep their new values, so a failed import can leave the model
     * partly updated.
     */
    private boolean loadFromXMLFile(File xmlFile) {
        try {
            // dirtySettings is set before any field is touched and cleared only once the loop and
            // the resource copy finish. Any exception thrown partway leaves the flag set.
            dirtySettings = true;
            // Schedule and Wi-Fi entries are collected into fresh lists during parsing and handed
            // to their setters only after the parse succeeds. The setters are never given a
            // partial list.
            screenScheduleEntries = new ArrayList<>();
            rebootEntries = new ArrayList<>();
            wiFiListEntries = new ArrayList<>();
            File tempDir = Utils.getResourcesTempDir();
            // Clears whatever an earlier import left in the resources temp directory. Resources
            // from an older file must not be copied into storage along with this one.
            FileUtils.deleteQuietly(tempDir);
            XmlPullParser parser = Xml.newPullParser();
            // Passing null as the encoding lets the pull parser detect it from the XML declaration
            // or byte order mark.
            parser.setInput(new FileInputStream(xmlFile), null);
            int eventType = parser.getEventType();
            // Only START_TAG events are acted on. Each setting lives in the attributes of its own
            // element, so text and end tags carry nothing needed here. Elements nest in order, so
            // a list tag such as "hotkeys" is always seen before its entries.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    parseSetting(parser.getName(), parser);
                }
                eventType = parser.next();
            }
            // The temp directory exists only if at least one "embededresource" tag created a file
            // in it. Its contents are merged into the storage directory only after the whole
            // document parsed without error.
            if (tempDir.exists())
                FileUtils.copyDirectory(tempDir, Utils.getStorageDir());
        } catch (Exception e) {
            Utils.LogInfo(e);
            return false;
        }
        // From here on the import counts as successful. The collected lists are applied before
        // listeners are told of the change.
        dirtySettings = false;
        setScreenSchedules(screenScheduleEntries);
        setRebootSchedule(rebootEntries);
        setWiFiList(wiFiListEntries);
        // The setters may keep the list instances passed to them. Clearing afterwards assumes they
        // copy the entries; it empties the working lists for the next import.
        screenScheduleEntries.clear();
        rebootEntries.clear();
        wiFiListEntries.clear();
        // Fires a single change notification for the whole import rather than one per setting.
        notifyChange();
        return true;
    }

    /**
     * Resolves a path taken from the imported XML against the resources temp directory and returns
     * the canonical file. It throws IllegalArgumentException if the result does not lie inside
     * that directory, so names such as "../x" or an absolute path cannot make a later write land
     * elsewhere. An IOException from canonicalisation is rethrown unchecked, and loadFromXMLFile
     * then treats the whole import as failed.
     */
    private static File resolveResourceFile(File baseDir, String path) {
        try {
            // Both sides are canonicalised before they are compared. Otherwise ".." segments or
            // symbolic links in the raw path could pass a plain string prefix test while still
            // pointing outside the base.
            File base = baseDir.getCanonicalFile();
            File target = new File(base, path).getCanonicalFile();
            String basePath = base.getPath();
            String targetPath = target.getPath();
            // The prefix always ends in exactly one separator. Without it, a sibling such as
            // "/tmp/res2/a" would pass a check against "/tmp/res". The base directory itself never
            // matches, because its path has no trailing separator.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!targetPath.startsWith(prefix)) {
                throw new IllegalArgumentException("Embedded resource path outside resources directory: " + path);
            }
            return target;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies one XML start tag to the settings, keyed by the lower-case element name. Unknown
     * names fall through to the default and are ignored. Many cases parse numbers with no guard. A
     * missing attribute or bad number throws, and that aborts the whole import in loadFromXMLFile.
     * The guarded cases instead keep the previous value. List tags clear or recreate their list,
     * and the entry tags that follow append to it. An entry without its list tag therefore adds to
     * whatever the list already held.
     */
    private void parseSetting(String name, XmlPullParser parser) {
        String value;
        int intValue;
        switch (name) {
            // Starts an embedded resource file. The "size" attribute is parsed only to check that
            // it is a number; its value is not kept. The target file is emptied now so that the
            // blocks which follow are written into a fresh file.
            case "embededresource":
                String path = parser.getAttributeValue(null, "path");
                Integer.parseInt(parser.getAttributeValue(null, "size"));
                // resourceFile is the target for every following "embededresourceblock" until the
                // next "embededresource" tag. A block that comes before any resource tag has no
                // valid target.
                resourceFile = resolveResourceFile(Utils.getResourcesTempDir(), path);
                // Any file left at this path is removed first. Otherwise bytes from a longer
                // earlier copy would remain past the end of the new data.
                resourceFile.delete();
                try {
                    resourceFile.getParentFile().mkdirs();
                    resourceFile.createNewFile();
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
                break;
            // Writes one Base64 chunk at the byte offset given by "position". Blocks may arrive in
            // any order, because each write seeks to its own offset. For example, a chunk of 3000
            // bytes at position 6000 fills bytes 6000 to 8999. Any I/O error aborts the import.
            case "embededresourceblock":
                value = parser.getAttributeValue(null, "value");
                intValue = Integer.parseInt(parser.getAttributeValue(null, "position"));
                // NO_WRAP matches data written without line breaks. A malformed string makes
                // Base64.decode throw IllegalArgumentException, which aborts the import.
                byte[] data = Base64.decode(value, Base64.NO_WRAP);
                try {
                    RandomAccessFile raf = new RandomAccessFile(resourceFile, "rw");
                    raf.seek(intValue);
                    raf.write(data);
                    raf.close();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                break;
            // Records the device id and the numeric "vc" version of the file that wrote the
            // settings. cXMLVersionCode is read later by "device_cardease_enable" to tell older
            // files apart. cXMLDevice is compared in "kiocallconfig". This tag must therefore
            // appear before both of those for the checks to use this file's values.
            case "settings":
                value = parser.getAttributeValue(null, "value");
                cXMLDevice = value == null ? "" : value;
                value = parser.getAttributeValue(null, "vc");
                intValue = 0;
                try {
                    if (value != null && value.length() > 0)
                        intValue = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                finally {
                    // The finally block stores 0 when "vc" is missing, empty or not a number. An
                    // unknown version is treated as the oldest.
                    cXMLVersionCode = intValue;
                }
                break;
            case "xmlconfigurl":
                value = parser.getAttributeValue(null, "value");
                if (value == null) {
                    value = "";
                }
                autoImportLocation.setUrl(value);
                autoImportLocation.setDisplayName(value);

                // The check reads the url just set above, so a missing attribute gives "[URL]::"
                // with nothing after it.
                if (!autoImportLocation.url.equals("[GOOGLE_DRIVE]")) {
                    autoImportLocation.setUrl("[URL]::" + autoImportLocation.url);
                }
                break;
            case "xmlconfiginterval":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        autoImportInterval = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                // Negative intervals are clamped to 0. A missing or non-numeric value keeps the
                // previous interval.
                if (autoImportInterval < 0) {
                    autoImportInterval = 0;
                }
                break;
            case "xmlconfigenabled":
                value = parser.getAttributeValue(null, "value");
                autoImportEnabled = Boolean.parseBoolean(value);
                break;
            // Only has an effect when "xmlconfigurl" already left the marker "[GOOGLE_DRIVE]" in
            // place. Both the display name and the url are rewritten, so a second
            // "googledrivedata" tag finds the prefixed url and does nothing.
            case "googledrivedata":
                String driveId = parser.getAttributeValue(null, "driveId");
                String driveName = parser.getAttributeValue(null, "name");
                if (autoImportLocation.url.equals("[GOOGLE_DRIVE]")) {
                    autoImportLocation.setDisplayName("Google Drive :: " + driveName);
                    autoImportLocation.setUrl("[GOOGLE_DRIVE]::" + driveId);
                }
                break;
            case "startpageurl":
                value = parser.getAttributeValue(null, "value");
                startPageUrl = value == null ? "" : value;
                break;
            case "startpageurls":
                additionalStartPages.clear();
                break;
            case "startpageurlentry":
                value = parser.getAttributeValue(null, "value");
                String cClose = parser.getAttributeValue(null, "canclose");
                additionalStartPages.add(new AdditionalStartPage(value, Boolean.parseBoolean(cClose)));
                break;
            case "nosplash":
                noSplash = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "startpagefirst":
                startPageFirst = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "canclosestart":
                allowStartPageClose = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The value is a bit field. Bits 0 and 1 give the sleep mode 0, 1 or 2, and the value
            // 3 is folded into 2. Bit 2 (value 4) sets end session on sleep. For example, 7 gives
            // mode 2 with end session set, and 5 gives mode 1 with it set. Missing or non-numeric
            // input leaves both fields unchanged.
            case "preventscreenoff":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0) {
                        intValue = Integer.parseInt(value);
                        screenSleepMode = intValue & 0x03;
                        if ((intValue & 0x03) == 0x03)
                            screenSleepMode = 2;

                        endSessionOnSleep = (intValue & 0x04) == 0x04;
                    }
                } catch (NumberFormatException e) {
                }
                break;
            case "startonbootenabled":
                startOnBoot = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "sessionendurl":
                sessionEndUrl = parser.getAttributeValue(null, "value");
                break;
            case "sessionendurltime":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        sessionEndUrlTime = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (sessionEndUrlTime < 0) {
                    sessionEndUrlTime = 0;
                }
                break;
            case "waitnetworkdelay":
                value = parser.getAttributeValue(null, "value");
                waitForNetworkDelay = Integer.parseInt(value);
                break;
            // Maps the file's network type codes onto this model's values: 9 becomes 3, 1 and 0
            // stay the same, and any other number becomes 77. A missing or non-numeric value
            // throws and aborts the import.
            case "networkdelaytype":
                intValue = Integer.parseInt(parser.getAttributeValue(null, "value"));
                switch (intValue) {
                    case 9:
                        waitForNetworkType = 3;
                        break;
                    case 1:
                        waitForNetworkType = 1;
                        break;
                    case 0:
                        waitForNetworkType = 0;
                        break;
                    default:
                        waitForNetworkType = 77;
                        break;
                }
                break;
            case "networkdelaycancel":
                networkDelayCancel = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "networkscanfrequency":
                networkScanFrequency = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            // An orientation outside 0 to 4 falls back to 0. A non-numeric string keeps the
            // previous value, which is then range checked.
            case "lockscreenorientation":
                value = parser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        screenOrientation = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                    if (screenOrientation < 0 || screenOrientation > 4) {
                        screenOrientation = 0;
                    }
                }
                // The orientation is pushed to the system right away only on devices whose model
                // string is exactly "rpi4" and where SystemAppUtils reports it is available. This
                // runs even when the attribute was missing, using the value already held.
                SystemAppUtils sysUtils = SystemAppUtils.DEFAULT;

                if (sysUtils.isAvailable() && Build.MODEL.equals("rpi4"))
                    sysUtils.setScreenOrientation(screenOrientation);
                break;
            // Each entry is Base64-encoded JSON for a ScheduleList.ScheduleEntry. It is converted
            // field by field into the ScheduleController form the UI uses, and collected for
            // setScreenSchedules after parsing. Empty or missing json is skipped. A decode failure
            // aborts the import.
            case "screenscheduleentry":
                value = parser.getAttributeValue(null, "json");
                if (value != null && !value.isEmpty()) {
                    // new String(byte[]) uses the platform default charset, which on Android is
                    // UTF-8.
                    ScheduleList.ScheduleEntry scheduleEntry = ScheduleList.ScheduleEntry.decode(new String(Base64.decode(value.getBytes(), Base64.NO_WRAP)));
                    ScheduleController.ScheduleEntry newEntry = new ScheduleController.ScheduleEntry();

                    newEntry.setLogTag(scheduleEntry.getmLogTag());
                    newEntry.setActiveEndDate(scheduleEntry.getActiveEndDate().toString());
                    // The separate start date and start time are merged into one start date-time
                    // for the UI model.
                    newEntry.setStartDateTime(parseStartDateTime(scheduleEntry.getActiveStartDate(), scheduleEntry.getStartTime()));
                    newEntry.setDayOfMonth(scheduleEntry.getDayOfMonth());
                    newEntry.setDaysOfWeek(scheduleEntry.getDayOfWeek());
                    newEntry.setActiveStartDate(scheduleEntry.getActiveStartDate());
                    newEntry.setDescription(scheduleEntry.getDescription());
                    newEntry.setRecurrenceMode(scheduleEntry.getMode().getId());
                    newEntry.setDurationMinutes(scheduleEntry.getDuration().minute);
                    newEntry.setDurationHours(scheduleEntry.getDuration().hour);
                    newEntry.setDurationDays(scheduleEntry.getDuration().day);
                    newEntry.setRepeatCount(scheduleEntry.getInterval());
                    newEntry.setScheduleID(scheduleEntry.getId());
                    screenScheduleEntries.add(newEntry);
                }

                break;
            case "screenschedulelist":
                screenSchedulesEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enabled"));
                break;
            // Same conversion as "screenscheduleentry". These entries go to setRebootSchedule
            // instead.
            case "rebootscheduleentry":
                value = parser.getAttributeValue(null, "json");
                if (value != null && !value.isEmpty()) {
                    ScheduleList.ScheduleEntry rebootEntry = ScheduleList.ScheduleEntry.decode(new String(Base64.decode(value.getBytes(), Base64.NO_WRAP)));
                    ScheduleController.ScheduleEntry rebootScheduleEntry = new ScheduleController.ScheduleEntry();

                    rebootScheduleEntry.setLogTag(rebootEntry.getmLogTag());
                    rebootScheduleEntry.setActiveEndDate(rebootEntry.getActiveEndDate().toString());
                    rebootScheduleEntry.setStartDateTime(parseStartDateTime(rebootEntry.getActiveStartDate(), rebootEntry.getStartTime()));
                    rebootScheduleEntry.setDayOfMonth(rebootEntry.getDayOfMonth());
                    rebootScheduleEntry.setDaysOfWeek(rebootEntry.getDayOfWeek());
                    rebootScheduleEntry.setActiveStartDate(rebootEntry.getActiveStartDate());
                    rebootScheduleEntry.setDescription(rebootEntry.getDescription());
                    rebootScheduleEntry.setRecurrenceMode(rebootEntry.getMode().getId());
                    rebootScheduleEntry.setDurationMinutes(rebootEntry.getDuration().minute);
                    rebootScheduleEntry.setDurationHours(rebootEntry.getDuration().hour);
                    rebootScheduleEntry.setDurationDays(rebootEntry.getDuration().day);
                    rebootScheduleEntry.setRepeatCount(rebootEntry.getInterval());
                    rebootScheduleEntry.setScheduleID(rebootEntry.getId());
                    rebootEntries.add(rebootScheduleEntry);
                }
                break;
            case "rebootschedulelist":
                rebootScheduleEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enabled"));
                break;
            // Buttons are appended in the order their tags appear in the file. Side and type
            // decide where each one shows. Type 8 is the address bar on the left side.
            case "addressbarenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton addressButton = new ToolbarButton();

                    addressButton.setSide(ToolbarButtonSide.LEFT);
                    addressButton.setType(8);

                    ArrayList<ToolbarButton> addressToolbarButtons = dockedUIElements.get(0).getButtons();
                    addressToolbarButtons.add(addressButton);
                    dockedUIElements.get(0).setButtons(addressToolbarButtons);
                }
                break;
            case "blocknavaction":
                aclMatchType = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "hidestatusbar":
                rootHideStatusBar = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablestatusoverlay":
                hideStatusBar = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // This tag must come before every toolbar button tag. Each button case checks
            // toolbarEnabled and appends to dockedUIElements.get(0), which this case builds. When
            // the toolbar is disabled the list is left empty, and the button cases skip because
            // toolbarEnabled is false.
            case "actionbarenabled":
                toolbarEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                // clear out the docked elements before the toolbar is rebuilt
                dockedUIElements.clear();
                if (toolbarEnabled) {
                    // Element 0 of the default docked elements is the toolbar that the button
                    // cases below append to.
                    dockedUIElements = getDefaultDockedUIElements();
                    dockedUIElements.get(0).setButtons(new ArrayList<>()); //set the default buttons to a new list so we dont add to an existing one
                }
                break;
            // Type 0 on the left side is the logo slot. Like every button tag, it needs
            // "actionbarenabled" true earlier in the file.
            case "actionbarlogoenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton assetButton = new ToolbarButton();

                    assetButton.setSide(ToolbarButtonSide.LEFT);
                    assetButton.setType(0);

                    ArrayList<ToolbarButton> buttons = dockedUIElements.get(0).getButtons();
                    buttons.add(assetButton);
                    dockedUIElements.get(0).setButtons(buttons);
                }
                break;
            case "backbtn":
                rootEnableBackButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "recentsbtn":
                rootEnableRecentTaskButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "homebtn":
                rootEnableHomeButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "screenshotbtn":
                rootEnableScreenshotButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "volumebtns":
                rootEnableVolumeButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "shutdownquickexit":
                rootEnableExitShutdownOption = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "knoxconfig":
                knoxEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enabled"));
                knoxDisableShutdown = Boolean.parseBoolean(parser.getAttributeValue(null, "disableshutdown"));
                knoxPreventAirplaneMode = Boolean.parseBoolean(parser.getAttributeValue(null, "preventairplanemode"));
                knoxDisableUsbHostStorage = Boolean.parseBoolean(parser.getAttributeValue(null, "disableusbhoststorage"));
                knoxDisableSdCard = Boolean.parseBoolean(parser.getAttributeValue(null, "disablesdcard"));
                knoxHideNavigationBar = Boolean.parseBoolean(parser.getAttributeValue(null, "hidenavigationbar"));
                knoxDisableAirCommandMode = Boolean.parseBoolean(parser.getAttributeValue(null, "disableaircommandmode"));
                break;
            case "knoxbuttons":
                knoxDisablePowerBtn = Boolean.parseBoolean(parser.getAttributeValue(null, "disablepower"));
                knoxDisableHomeBtn = Boolean.parseBoolean(parser.getAttributeValue(null, "disablehome"));
                knoxDisableVolBtn = Boolean.parseBoolean(parser.getAttributeValue(null, "disablevolume"));
                break;
            case "clockiconenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton actionbarClockButton = new ToolbarButton();

                    actionbarClockButton.setSide(ToolbarButtonSide.RIGHT);
                    actionbarClockButton.setType(12);

                    ArrayList<ToolbarButton> clockToolbarButtons = dockedUIElements.get(0).getButtons();
                    clockToolbarButtons.add(actionbarClockButton);
                    dockedUIElements.get(0).setButtons(clockToolbarButtons);
                }
                break;
            case "batterybuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton batteryButton = new ToolbarButton();

                    batteryButton.setSide(ToolbarButtonSide.RIGHT);
                    batteryButton.setType(14);

                    ArrayList<ToolbarButton> batteryToolbarButtons = dockedUIElements.get(0).getButtons();
                    batteryToolbarButtons.add(batteryButton);
                    dockedUIElements.get(0).setButtons(batteryToolbarButtons);
                }
                break;
            case "homebuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton homeButton = new ToolbarButton();

                    homeButton.setSide(ToolbarButtonSide.RIGHT);
                    homeButton.setType(4);

                    ArrayList<ToolbarButton> homeToolbarButtons = dockedUIElements.get(0).getButtons();
                    homeToolbarButtons.add(homeButton);
                    dockedUIElements.get(0).setButtons(homeToolbarButtons);
                }
                break;
            case "logoutbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton logoutButton = new ToolbarButton();

                    logoutButton.setSide(ToolbarButtonSide.RIGHT);
                    logoutButton.setType(5);

                    ArrayList<ToolbarButton> logoutToolbarButtons = dockedUIElements.get(0).getButtons();
                    logoutToolbarButtons.add(logoutButton);
                    dockedUIElements.get(0).setButtons(logoutToolbarButtons);
                }
                break;
            case "backbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton backButton = new ToolbarButton();

                    backButton.setSide(ToolbarButtonSide.RIGHT);
                    backButton.setType(1);

                    ArrayList<ToolbarButton> backToolbarButtons = dockedUIElements.get(0).getButtons();
                    backToolbarButtons.add(backButton);
                    dockedUIElements.get(0).setButtons(backToolbarButtons);
                }
                break;
            case "forwardbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton forwardButton = new ToolbarButton();

                    forwardButton.setSide(ToolbarButtonSide.RIGHT);
                    forwardButton.setType(2);

                    ArrayList<ToolbarButton> ForwardToolbarButtons = dockedUIElements.get(0).getButtons();
                    ForwardToolbarButtons.add(forwardButton);
                    dockedUIElements.get(0).setButtons(ForwardToolbarButtons);
                }
                break;
            case "refreshbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton refeshButton = new ToolbarButton();

                    refeshButton.setSide(ToolbarButtonSide.RIGHT);
                    refeshButton.setType(3);

                    ArrayList<ToolbarButton> refreshToolbarButtons = dockedUIElements.get(0).getButtons();
                    refreshToolbarButtons.add(refeshButton);
                    dockedUIElements.get(0).setButtons(refreshToolbarButtons);
                }
                break;
            case "logcatbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton logcatButton = new ToolbarButton();

                    logcatButton.setSide(ToolbarButtonSide.RIGHT);
                    logcatButton.setType(11);

                    ArrayList<ToolbarButton> logcatToolbarButtons = dockedUIElements.get(0).getButtons();
                    logcatToolbarButtons.add(logcatButton);
                    dockedUIElements.get(0).setButtons(logcatToolbarButtons);
                }
                break;
            // A custom link is added only if the toolbar is on and "url" is non-empty. A mode
            // outside 0 to 2, or one that is missing or not a number, becomes 0. "showlabel"
            // defaults to true when absent, while the other flags default to false.
            case "customtoolbarlinkentry":
                if (toolbarEnabled) {
                    value = parser.getAttributeValue(null, "value");
                    String linkText = value == null ? "" : value;
                    String linkUrl = parser.getAttributeValue(null, "url");
                    if (linkUrl != null && linkUrl.length() != 0) {
                        int linkMode = 0;
                        Integer parsedMode;
                        try {
                            // Integer.parseInt(null) throws NumberFormatException, so a missing
                            // "mode" is caught here like any bad number.
                            parsedMode = Integer.parseInt(parser.getAttributeValue(null, "mode"));
                        } catch (NumberFormatException e) {
                            parsedMode = null;
                        }
                        if (parsedMode != null && parsedMode >= 0 && parsedMode <= 2) {
                            linkMode = parsedMode;
                        }
                        boolean alwaysShow;
                        try {
                            alwaysShow = Boolean.parseBoolean(parser.getAttributeValue(null, "always"));
                        } catch (Exception e) {
                            alwaysShow = false;
                        }
                        String showLabelValue = parser.getAttributeValue(null, "showlabel");
                        boolean showLabel;
                        if (showLabelValue != null && showLabelValue.length() > 0) {
                            try {
                                showLabel = Boolean.parseBoolean(showLabelValue);
                            } catch (Exception e) {
                                showLabel = false;
                            }
                        } else {
                            showLabel = true;
                        }
                        boolean forceLink;
                        try {
                            forceLink = Boolean.parseBoolean(parser.getAttributeValue(null, "force"));
                        } catch (Exception e) {
                            forceLink = false;
                        }
                        String image0 = parser.getAttributeValue(null, "image0");
                        image0 = image0 == null ? "" : image0;
                        String image1 = parser.getAttributeValue(null, "image1");
                        image1 = image1 == null ? "" : image1;
                        String image2 = parser.getAttributeValue(null, "image2");
                        image2 = image2 == null ? "" : image2;
                        String useFavicon = parser.getAttributeValue(null, "useFavicon");
                        useFavicon = useFavicon == null ? "false" : useFavicon;
                        LegacySettings.CustomToolbarLink link = new LegacySettings.CustomToolbarLink(linkText, linkUrl,
                                linkMode, alwaysShow, showLabel, forceLink, image0, image1, image2,
                                Boolean.parseBoolean(useFavicon));

                        ToolbarButton linkButton = new ToolbarButton();
                        linkButton.setSide(ToolbarButtonSide.RIGHT);
                        // Mode 0 becomes a web link button (type 6). Mode 1 becomes an app launch
                        // button (type 7) that keeps only the package before the first "/". Mode 2
                        // becomes a call button (type 9) whose url holds JSON call arguments.
                        switch (link.getMode()) {
                            case 0:
                                linkButton.setType(6);
                                linkButton.setLabelText(link.getText());
                                linkButton.setShowLabelText(link.getShowLabel());
                                linkButton.setLinkUrl(link.getUrl());
                                linkButton.setUseFavicon(link.getUseFavicon());
                                linkButton.setImageUrl(link.getImageNameState0());
                                break;
                            case 1:
                                linkButton.setType(7);
                                linkButton.setLabelText(link.getText());
                                linkButton.setShowLabelText(link.getShowLabel());
                                // For example, "com.example.app/.Main" gives the package
                                // "com.example.app".
                                linkButton.setAppName(link.getUrl().split("/")[0]);
                                linkButton.setImageUrl(link.getImageNameState0());
                                break;
                            case 2:
                                linkButton.setType(9);
                                linkButton.setLabelText(link.getText());
                                linkButton.setShowLabelText(link.getShowLabel());
                                // A url that is not valid JSON for KioCallButtonArgs throws here
                                // and aborts the import.
                                UserList.KioCallButtonArgs callArgs = Utils.getNewGson(false, true)
                                        .fromJson(link.getUrl(), UserList.KioCallButtonArgs.class);
                                linkButton.setCallTargetType(callArgs.Type);
                                linkButton.setCallTarget(callArgs.Name);
                                linkButton.setRingTimeout(callArgs.Timeout);
                                // A conference call is stored as the opposite of queueCall, so
                                // IsConferenceCall true gives queueCall false.
                                linkButton.setQueueCall(!callArgs.IsConferenceCall);
                                // Call buttons use all three images: place call, end call and
                                // offline.
                                linkButton.setPlaceCallImageUrl(link.getImageNameState0());
                                linkButton.setEndCallImageUrl(link.getImageNameState1());
                                linkButton.setOfflineImageUrl(link.getImageNameState2());
                                break;
                            default:
                                break;
                        }
                        ArrayList<ToolbarButton> linkToolbarButtons = dockedUIElements.get(0).getButtons();
                        linkToolbarButtons.add(linkButton);
                        dockedUIElements.get(0).setButtons(linkToolbarButtons);
                    }
                }
                break;
            case "enablebackarrow":
                androidBackArrowEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enableimmersivemode":
                immersiveModeEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "newtaburl":
                mainBrowserElement.setNewTabUrl(parser.getAttributeValue(null, "value"));
                break;
            case "tabmax":
                mainBrowserElement.setMaxTabs(Integer.parseInt(parser.getAttributeValue(null, "value")));
                break;
            case "showtabbar":
                mainBrowserElement.setShowTabBar(Boolean.parseBoolean(parser.getAttributeValue(null, "value")));
                break;
            case "taballowusercreated":
                mainBrowserElement.setAllowCreatedTabs(Boolean.parseBoolean(parser.getAttributeValue(null, "value")));
                break;
            case "blockallkeys":
                blockAllKeys = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "blockedkeys":
                blockedKeys.clear();
                break;
            case "blockedkeyentry":
                int keyCode = Integer.parseInt(parser.getAttributeValue(null, "keyCode"));
                int keyMeta = Integer.parseInt(parser.getAttributeValue(null, "metaMask"));
                KeyCombination blockedKey = new KeyCombination();
                blockedKey.setKeyCode(keyCode);
                blockedKey.setMetaMask(keyMeta);
                blockedKeys.add(blockedKey);
                break;
            case "exitscreentimeout":
                exitScreenTimeout = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "enablefingerprintexit":
                fingerprintExitEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablequickexit":
                quickExitEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "usectpassword":
                passcodeProtectCt = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The encrypted form is stored as given, with no decryption here. "exitpasscode" and
            // "kiotouchauthkey" are handled the same way.
            case "ctpassword":
                ctPasscode = parser.getAttributeValue(null, "enc");
                break;
            case "exitpasscode":
                exitPasscode = parser.getAttributeValue(null, "enc");
                break;
            case "additionalpasscodes":
                additionalPasscodes.clear();
                break;
            // The passcode is decrypted with Utils.decrypt before it is stored. An empty or
            // missing "action" gives parseInt(""), which throws and aborts the import.
            case "additionalpasscodeentry":
                AdditionalPasscode newPasscode = new AdditionalPasscode();
                value = parser.getAttributeValue(null, "enc");
                newPasscode.setPasscode(Utils.decrypt(value == null ? "" : value));
                value = parser.getAttributeValue(null, "action");
                newPasscode.setExitAction(Integer.parseInt(value == null ? "" : value));
                value = parser.getAttributeValue(null, "url");
                newPasscode.setUrl(value == null ? "" : value);
                value = parser.getAttributeValue(null, "script");
                newPasscode.setScript(value == null ? "" : value);
                additionalPasscodes.add(newPasscode);
                break;
            case "exitpattern":
                exitCorners = new ArrayList<>();
                break;
            case "exitpatternentry":
                value = parser.getAttributeValue(null, "corner");
                exitCorners.add(Integer.parseInt(value));
                break;
            case "tryhidesysui":
                rootHideSystemBar = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "tinkerboardsessionres":
                resetTinkerboardStates = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "tinkerboarddefstates":
                tinkerboardPinStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "tinkerboarddefiostates":
                tinkerboardIOStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "tinkerboardautoactions":
                tinkerboardActions.clear();
                break;
            // The action type picks url (0) or script (1). The trigger type picks which analog or
            // digital fields are read. No trigType attribute is read here, so the switch uses the
            // GPIOAutoAction default.
            case "tinkerboardactionentry":
                GPIOAutoAction newTinkerboardAction = new GPIOAutoAction();

                newTinkerboardAction.setPin(Integer.parseInt(parser.getAttributeValue(null, "pin")));
                newTinkerboardAction.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                newTinkerboardAction.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                if (newTinkerboardAction.getType() == 1) {
                    newTinkerboardAction.setScript(parser.getAttributeValue(null, "script"));
                } else if (newTinkerboardAction.getType() == 0) {
                    newTinkerboardAction.setNavUrl(parser.getAttributeValue(null, "navUrl"));
                }
                switch (newTinkerboardAction.getTrigType()) {
                    case GPIOTriggerType.ANALOG_RANGE:
                        newTinkerboardAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newTinkerboardAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MAX:
                        newTinkerboardAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MIN:
                        newTinkerboardAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case GPIOTriggerType.DIGITAL:
                        newTinkerboardAction.setDigTrig(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                        break;
                    default:
                        break;
                }
                tinkerboardActions.add(newTinkerboardAction);
                break;
            case "webstorageclear":
                clearHtml5Storage = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "domstorageenabled":
                html5StorageEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "webdbenabled":
                webDbEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "appcacheenabled":
                appCacheEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "hotkey":
                int hotKeyCode = Integer.parseInt(parser.getAttributeValue(null, "keyCode"));
                int hotKeyMeta = Integer.parseInt(parser.getAttributeValue(null, "metaMask"));
                int hotKeyAction = Integer.parseInt(parser.getAttributeValue(null, "action"));
                HotKey hotKey = new HotKey();
                hotKey.setKeyCode(hotKeyCode);
                hotKey.setMetaMask(hotKeyMeta);
                hotKey.setKeyAction(hotKeyAction);
                if (hotKey.getKeyAction() == KeyAction.RUN_SCRIPT) {
                    hotKey.setScript(parser.getAttributeValue(null, "script"));
                } else if (hotKey.getKeyAction() == KeyAction.NAVIGATE) {
                    hotKey.setUrl(parser.getAttributeValue(null, "url"));
                }
                hotKeys.add(hotKey);
                break;
            case "hotkeys":
                hotKeys.clear();
                break;
            case "arduinogpioenabled":
                arduinoEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "arduinosessionres":
                resetArduinoStates = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "arduinodefstates":
                arduinoPinStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "arduinodefiostates":
                arduinoIOStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            // Unlike the Tinkerboard entry, trigType is read from the file before the switch.
            case "arduinoactionentry":
                GPIOAutoAction newArduinoAction = new GPIOAutoAction();

                newArduinoAction.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                if (newArduinoAction.getType() == 1) {
                    newArduinoAction.setScript(parser.getAttributeValue(null, "script"));
                } else if (newArduinoAction.getType() == 0) {
                    newArduinoAction.setNavUrl(parser.getAttributeValue(null, "navUrl"));
                }
                newArduinoAction.setTrigType(Integer.parseInt(parser.getAttributeValue(null, "trigType")));
                switch (newArduinoAction.getTrigType()) {
                    case GPIOTriggerType.ANALOG_RANGE:
                        newArduinoAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newArduinoAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MAX:
                        newArduinoAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MIN:
                        newArduinoAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case GPIOTriggerType.DIGITAL:
                        newArduinoAction.setDigTrig(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                        break;
                    default:
                        break;
                }
                newArduinoAction.setPin(Integer.parseInt(parser.getAttributeValue(null, "pin")));
                newArduinoAction.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                arduinoActions.add(newArduinoAction);
                break;
            case "arduinoautoactions":
                arduinoActions.clear();
                break;
            case "clearappdataentry":
                AppAclEntry addClearEntry = new AppAclEntry();
                addClearEntry.setPackageName(parser.getAttributeValue(null, "value"));
                clearAppDatalist.add(addClearEntry);
                break;
            case "clearappdatalist":
                clearAppDatalist.clear();
                break;
            case "appACL":
                allowedAppsList.clear();
                break;
            case "appaclpackage":
                AppAclEntry newAppEntry = new AppAclEntry();
                newAppEntry.setPackageName(parser.getAttributeValue(null, "value"));
                allowedAppsList.add(newAppEntry);
                break;
            // Adds a class name to the most recently added package. A class tag before any
            // "appaclpackage" in the file throws IndexOutOfBoundsException.
            case "appaclclass":
                value = parser.getAttributeValue(null, "value");
                allowedAppsList.get(allowedAppsList.size() - 1).getClassNames().add(value);
                break;
            // The activity is "package/class". The class is set only when exactly one "/" is
            // present, otherwise the previous class is kept. A missing "activity" attribute
            // throws.
            case "singleapp":
                singleAppModeEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enabled"));
                String[] activityParts = parser.getAttributeValue(null, "activity").split("/");
                singleAppModeApp = activityParts[0];
                if (activityParts.length == 2) {
                    singleAppModeClass = activityParts[1];
                }
                exitButtonEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "exitcorner"));
                exitButtonPosition = Integer.parseInt(parser.getAttributeValue(null, "gravity"));
                exitButtonVisible = Boolean.parseBoolean(parser.getAttributeValue(null, "exitvisible"));
                singleAppInactivityEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enableinactivity"));
                killAppAtSessionEnd = Boolean.parseBoolean(parser.getAttributeValue(null, "killatsessionend"));
                break;
            // Only the package part before "/" is kept. A missing value throws.
            case "homeapp":
                homeApp = parser.getAttributeValue(null, "value").split("/")[0];
                break;
            case "servercmdenabled":
                serverCommandsEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "additionalbrowserroots":
                additionalBrowsingPaths.clear();
                break;
            case "browserroot":
                AdditionalBrowsingPath browsingPath = new AdditionalBrowsingPath();
                path = parser.getAttributeValue(null, "path");

                browsingPath.setPath(new NamedUrl(path));
                browsingPath.setDisplayName(parser.getAttributeValue(null, "nameInList"));
                browsingPath.setFileFilter(parser.getAttributeValue(null, "fileFilter"));
                browsingPath.setFileFilterIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "fileFilterRegex")));
                browsingPath.setDirFilter(parser.getAttributeValue(null, "dirFilter"));
                browsingPath.setDirFilterIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "dirFilterRegex")));

                additionalBrowsingPaths.add(browsingPath);
                break;
            case "defbrowserroot":
                path = parser.getAttributeValue(null, "path");
                defaultBrowsingPath = new NamedUrl(path);
                fileBrowserDisplayName = parser.getAttributeValue(null, "nameInList");
                customFileFilter = parser.getAttributeValue(null, "fileFilter");
                fileFilterIsRegex = Boolean.parseBoolean(parser.getAttributeValue(null, "fileFilterRegex"));
                customDirFilter = parser.getAttributeValue(null, "dirFilter");
                dirFilterIsRegex = Boolean.parseBoolean(parser.getAttributeValue(null, "dirFilterRegex"));
                break;
            case "filesenabled":
                fileBrowserEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "photoenabled":
                fileInputPhotosEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "videoenabled":
                fileInputVideoEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "usbenabled":
                externalStorageEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The session behaviour "prompt" maps to 0, "open" to 1, and anything else to 2. A
            // missing attribute throws.
            case "downloadlist":
                downloadList.clear();
                value = parser.getAttributeValue(null, "sessionbehavior");
                sessionEndDownloadBehavior = !value.equals("prompt") ? value.equals("open") ? 1 : 2 : 0;
                downloadWarnTime = Integer.parseInt(parser.getAttributeValue(null, "timeoutwarning"));
                String downloadPath = parser.getAttributeValue(null, "downloadpath");
                downloadDirectory = new NamedUrl(downloadPath);
                allowMobileDownloads = Boolean.parseBoolean(parser.getAttributeValue(null, "allowmobile"));
                break;
            case "downloadlistentry":
                DownloadListEntry newDownloadEntry = new DownloadListEntry();
                newDownloadEntry.setMimeType(parser.getAttributeValue(null, "mimetype"));
                newDownloadEntry.setShowProgressDialog(Boolean.parseBoolean(parser.getAttributeValue(null, "showprogress")));
                newDownloadEntry.setClearOnSessionEnd(Boolean.parseBoolean(parser.getAttributeValue(null, "clearonsessionend")));
                value = parser.getAttributeValue(null, "completeaction");
                // Only the literal "equals" maps to 0. "open" maps to 1, and anything else to 2.
                newDownloadEntry.setDownloadAction(value.equals("equals") ? 0 : value.equals("open") ? 1 : 2);
                // The default app is "package/class". The class part is optional.
                String[] defaultAppParts = parser.getAttributeValue(null, "defaultappname").split("/");
                newDownloadEntry.setOpenWithPackage(defaultAppParts[0]);
                if (defaultAppParts.length > 1) {
                    newDownloadEntry.setOpenWithClassName(defaultAppParts[1]);
                }
                downloadList.add(newDownloadEntry);
                break;
            case "addinsettings":
                if (addinSettings == null) {
                    addinSettings = new HashMap<>();
                }
                break;
            // Each value is converted by its declared type. An unknown type stores null under the
            // name. This needs an "addinsettings" tag first whenever the map has not yet been
            // created.
            case "addinsettingsentry":
                String settingName = parser.getAttributeValue(null, "name");
                String settingValue = parser.getAttributeValue(null, "value");
                String settingType = parser.getAttributeValue(null, "type");
                Object finalValue = null;
                if ("boolean".equals(settingType)) {
                    finalValue = Boolean.parseBoolean(settingValue);
                } else if ("string".equals(settingType)) {
                    finalValue = settingValue;
                } else if ("integer".equals(settingType)) {
                    finalValue = Integer.parseInt(settingValue);
                }
                addinSettings.put(settingName, finalValue);
                break;
            case "addinallowlist":
                // clear out the allow list
                setAllowedAddinsList(new String[0]);
                break;
            // The array grows by one slot per entry. For example, length 2 becomes 3 with the new
            // name at index 2. Empty names are skipped.
            case "addinallowentry":
                value = parser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    Addin newAddin = new Addin();
                    newAddin.setName(value);
                    int oldLength = allowedAddinsList.length;
                    allowedAddinsList = Arrays.copyOf(allowedAddinsList, oldLength + 1);
                    allowedAddinsList[oldLength] = value;
                }
                break;
            case "clearwifi":
                // Clearing the Wi-Fi list is honoured only below API 29. On newer releases the
                // flag is always false.
                clearWifiList = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The SSID and key are Base64 text that Internal.BFD turns into UTF-8 bytes. Any
            // failure aborts the import. Entries are collected for setWiFiList after parsing.
            case "wifientry":
                WiFiListEntry newWifiEntry = new WiFiListEntry();
                String ssidValue = parser.getAttributeValue(null, "ssid");
                String pskValue = parser.getAttributeValue(null, "psk");
                String ssid;
                String psk;
                try {
                    byte[] ssidBytes = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(ssidValue, Base64.NO_WRAP));
                    ssid = new String(ssidBytes, "UTF8");
                    byte[] pskBytes = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(pskValue, Base64.NO_WRAP));
                    psk = new String(pskBytes, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                newWifiEntry.setSsid(ssid);
                newWifiEntry.setPassword(psk);
                newWifiEntry.setAutoConnect(Boolean.parseBoolean(parser.getAttributeValue(null, "connectWhenAvailable")));
                wiFiListEntries.add(newWifiEntry);
                break;
            case "enablesessionendwarning":
                sessionEndWarnEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // Negative values are clamped to 0. Missing or non-numeric text keeps the previous
            // value. The sensor ranges, the inactivity time and the presence type below follow the
            // same rule.
            case "sessionendwarningtime":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        sessionEndWarnTime = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (sessionEndWarnTime < 0) {
                    sessionEndWarnTime = 0;
                }
                break;
            case "proxsensorrange":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        proximitySensitivity = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (proximitySensitivity < 0) {
                    proximitySensitivity = 0;
                }
                break;
            case "proxsonarrange":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        proxSonarSensitivity = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (proxSonarSensitivity < 0) {
                    proxSonarSensitivity = 0;
                }
                break;
            case "defaultinactivitytime":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        defaultInactivityTimer = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (defaultInactivityTimer < 0) {
                    defaultInactivityTimer = 0;
                }
                break;
            case "userpresencedevtype":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        userPresenceType = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                if (userPresenceType < 0) {
                    userPresenceType = 0;
                }
                break;
            case "inactivitytimers":
                customTimeouts.clear();
                break;
            // An entry without a url is skipped. A missing or non-numeric timeout uses the default
            // inactivity timer, so "defaultinactivitytime" should come first.
            case "inactivitytimerentry":
                AttractCustomTimeout newCustomTimeout = new AttractCustomTimeout();
                String timUrl = parser.getAttributeValue(null, "url");

                if (timUrl != null && timUrl.length() != 0) {
                    Integer timValue = null;
                    try {
                        timValue = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } catch (NumberFormatException e) {
                    }

                    if (timValue == null) {
                        timValue = getDefaultInactivityTimer();
                    }

                    newCustomTimeout.setUrl(timUrl);
                    newCustomTimeout.setTimeout(timValue);
                    customTimeouts.add(newCustomTimeout);
                }
                break;
            case "usewideviewport":
                wideViewportEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "scanhigherpriority":
                // Like "clearwifi", this is forced false on API 29 and later, whatever the file
                // says.
                scanForHigherPriority = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablelogging":
                eventLogEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "loggingtypes":
                eventLogLevels = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            // This writes heartbeatInterval, the same field as "heartbeatinterval". Whichever tag
            // comes later in the file wins.
            case "logginguploadtime":
                heartbeatInterval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "enablestats":
                statsLogEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "statsuploadtime":
                statsLogInterval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "statsuploadendonsession":
                uploadStatsSessionEnd = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enableapplogging":
                appLogEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "apploguploadtime":
                appLogInterval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "apploguploadendonsession":
                uploadAppLogSessionEnd = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "kwsenablepush":
                pushCommEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "heartbeatenabled":
                heartbeatsEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "heartbeatinterval":
                heartbeatInterval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "heartbeatgpsenabled":
                heartbeatGPSEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // A missing or bad value leaves the previous retry count. There is no clamping.
            case "maxretryattempts":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        maxServerRetries = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                break;
            case "kiowareserverurl":
                serverUrl = parser.getAttributeValue(null, "value");
                break;
            case "communicationprovider":
                communicationProvider = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            // The URL is decrypted with licenseCompany as the key and encrypted again with the
            // local key. If decryption fails, only a warning is logged and the previous value is
            // kept, so the import goes on.
            case "licenseserverurl":
                try {
                    String tmpLicenseServerUrl = Utils.decrypt(parser.getAttributeValue(null, "value"), licenseCompany);
                    licenseServerUrl = Utils.encrypt(tmpLicenseServerUrl);
                } catch (Exception e) {
                    Utils.LogWarn("Failed to decrypt License Server URL during XML import. Decryption failure potentially caused by wrong company name.");
                }
                break;
            // Same re-encryption as "licenseserverurl", and the same outcome on failure.
            case "licenseserverpasscode":
                try {
                    String tmpLicensePasscode = Utils.decrypt(parser.getAttributeValue(null, "value"), licenseCompany);
                    licenseServerPasscode = Utils.encrypt(tmpLicensePasscode);
                } catch (Exception e) {
                    Utils.LogWarn("Failed to decrypt License Server Passcode during XML import. Decryption failure potentially caused by wrong company name.");
                }
                break;
            case "enablecontentupdate":
                contentUpdatesEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The NamedUrl is built here but not stored in any field.
            case "contentupdatepath":
                value = parser.getAttributeValue(null, "value");
                NamedUrl updatePath = new NamedUrl();
                updatePath.displayName = value;
                updatePath.url = value;
                break;
            case "contentupdateintervaltype":
                contentUpdateScheduleType = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "contentupdateinterval":
                contentUpdateInterval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            // Entries missing hour, minute or days, or holding non-numeric text, are skipped
            // without error. The days value is passed through ContentUpdateInfo to get the weekday
            // set and the next run time.
            case "contentupdatescheduleentry":
                String hourString = parser.getAttributeValue(null, "hour");
                String minString = parser.getAttributeValue(null, "minute");
                String dayString = parser.getAttributeValue(null, "days");

                if (hourString == null || hourString.length() == 0 || minString == null || minString.length() == 0 || dayString == null || dayString.length() == 0)
                    break;

                int hour, min, intDays;
                try {
                    hour = Integer.parseInt(hourString);
                    min = Integer.parseInt(minString);
                    intDays = Integer.parseInt(dayString);
                } catch (NumberFormatException e) {
                    break;
                }

                ContentUpdateInfo newUpdateInfo = new ContentUpdateInfo(hour, min, intDays);

                DailySchedule newSchedule = new DailySchedule();
                newSchedule.setDaysOfWeek(newUpdateInfo.getDaysInt());
                newSchedule.setTime(Schedule.formatDate(newUpdateInfo.getNextOccurrence()));

                contentUpdateSchedules.add(newSchedule);
                break;
            case "contentupdateschedule":
                contentUpdateSchedules.clear();
                break;
            case "kiowareserverignoressl":
                ignoreServerSSLErrs = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablecontentaudit":
                contentAuditsEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // Same handling as "contentupdatescheduleentry", for content audits.
            case "contentauditscheduleentry":
                hourString = parser.getAttributeValue(null, "hour");
                minString = parser.getAttributeValue(null, "minute");
                dayString = parser.getAttributeValue(null, "days");

                if (hourString == null || hourString.length() == 0 || minString == null || minString.length() == 0 || dayString == null || dayString.length() == 0)
                    break;

                int newHour, newMin, days;
                try {
                    newHour = Integer.parseInt(hourString);
                    newMin = Integer.parseInt(minString);
                    days = Integer.parseInt(dayString);
                } catch (NumberFormatException e) {
                    break;
                }

                ContentUpdateInfo newAuditInfo = new ContentUpdateInfo(newHour, newMin, days);

                DailySchedule newAudit = new DailySchedule();
                newAudit.setDaysOfWeek(newAuditInfo.getDaysInt());
                newAudit.setTime(Schedule.formatDate(newAuditInfo.getNextOccurrence()));

                contentAuditSchedules.add(newAudit);
                break;
            case "contentauditschedule":
                contentAuditSchedules.clear();
                break;
            case "browserapp":
                String packageClassName = parser.getAttributeValue(null, "value");
                // Only the package before the first "/" is kept.
                String[] packageClassArray = packageClassName.split("/"); // get rid of the class
                browserApp = packageClassArray[0];
                break;
            // The list is replaced rather than cleared, so any list object handed out earlier
            // keeps the old entries.
            case "browseracl":
                browserAcl = new ArrayList<>();
                browserAclAllowList = Boolean.parseBoolean(parser.getAttributeValue(null, "isAllowList"));
                showNaverrorPage = Boolean.parseBoolean(parser.getAttributeValue(null, "isErrPageEnabled"));
                break;
            case "browseracldomain":
                AclDomainEntry newBrowserEntry = new AclDomainEntry();
                String url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    newBrowserEntry.setUrl(url);
                    newBrowserEntry.setIsAllowList(Boolean.parseBoolean(parser.getAttributeValue(null, "isAllowList")));
                    newBrowserEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                    browserAcl.add(newBrowserEntry);
                }
                break;
            // Page rules attach to the last domain entry in browserAcl. A page tag with no domain
            // before it throws. Domains skipped for an empty url also mean the page joins the
            // previous domain instead.
            case "browseraclpage":
                AclPageEntry newAclPageEntry = new AclPageEntry();
                url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    newAclPageEntry.setAclType(0);
                    newAclPageEntry.setUrl(url);
                    newAclPageEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                    browserAcl.get(browserAcl.size() - 1).entries.add(newAclPageEntry);
                }
                break;
            case "scriptingacl":
                scriptingAcl = new ArrayList<>();
                scriptingAclAllowList = Boolean.parseBoolean(parser.getAttributeValue(null, "isAllowList"));
                break;
            case "scriptingacldomain":
                AclDomainEntry newScriptingEntry = new AclDomainEntry();
                url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    newScriptingEntry.setUrl(url);
                    newScriptingEntry.setIsAllowList(Boolean.parseBoolean(parser.getAttributeValue(null, "isAllowList")));
                    newScriptingEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                    scriptingAcl.add(newScriptingEntry);
                }
                break;
            // Attaches to the last scripting domain, with the same ordering rule as
            // "browseraclpage". The type of the page entry is 1 rather than 0.
            case "scriptingaclpage":
                AclPageEntry newScriptingAclPageEntry = new AclPageEntry();
                url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    newScriptingAclPageEntry.setAclType(1);
                    newScriptingAclPageEntry.setUrl(url);
                    newScriptingAclPageEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                    scriptingAcl.get(scriptingAcl.size() - 1).entries.add(newScriptingAclPageEntry);
                }
                break;
            case "naverroracl":
                String naverbleIsAllowList = parser.getAttributeValue(null, "isAllowList");
                errorPageAcl = new ArrayList<>();
                errorPageAclAllowList = Boolean.parseBoolean(naverbleIsAllowList);
                break;
            case "naverroracldomain":
                ErrorPageDomainEntry newErrorpageEntry = new ErrorPageDomainEntry();
                url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    newErrorpageEntry.setUrl(url);
                    newErrorpageEntry.setIsAllowList(Boolean.parseBoolean(parser.getAttributeValue(null, "isAllowList")));
                    newErrorpageEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                    newErrorpageEntry.setErrorCodes(parser.getAttributeValue(null, "errCodes"));
                    errorPageAcl.add(newErrorpageEntry);
                }
                break;
            // Attaches to the last error page domain. It needs a "naverroracldomain" before it.
            case "naverroraclpage":
                ErrorPagePageEntry newErrorpagePage = new ErrorPagePageEntry();
                url = parser.getAttributeValue(null, "value");

                if (url != null && !url.isEmpty()) {
                    String isRegex = parser.getAttributeValue(null, "isRegex");
                    String errCodes = parser.getAttributeValue(null, "errCodes");

                    newErrorpagePage.url = url;
                    newErrorpagePage.isRegex = Boolean.parseBoolean(isRegex);
                    newErrorpagePage.setErrorCodes(errCodes);
                    errorPageAcl.get(errorPageAcl.size() - 1).entries.add(newErrorpagePage);
                }
                break;
            case "jswatchdoglist":
                jsWatchdogList = new ArrayList<>();
                break;
            case "jswatchdogentry":
                JsWatchdogEntry newWatchdogEntry = new JsWatchdogEntry();
                newWatchdogEntry.setIsRegex(Boolean.parseBoolean(parser.getAttributeValue(null, "isRegex")));
                newWatchdogEntry.setUrl(parser.getAttributeValue(null, "url"));
                newWatchdogEntry.setReloadTimeout(Integer.parseInt(parser.getAttributeValue(null, "reloadTimeout")));
                newWatchdogEntry.setRestartTimeout(Integer.parseInt(parser.getAttributeValue(null, "restartTimeout")));
                jsWatchdogList.add(newWatchdogEntry);
                break;
            case "protocolacl":
                // Only the first element of the processed scheme list is kept.
                protocolACL = Utils.processSchemeList(parser.getAttributeValue(null, "value"))[0];
                break;
            // Walks every attribute of the tag instead of looking up fixed names, so attribute
            // order does not matter. Names not listed are ignored. Each action is appended to
            // browserAutoActions, which "autoactions" clears.
            case "autoactionentry":
                BrowserAutoAction newAutoAction = new BrowserAutoAction();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String autoAction = parser.getAttributeName(i);
                    value = parser.getAttributeValue(null, autoAction);

                    switch (autoAction) {
                        case "type":
                            newAutoAction.setActionType(Integer.parseInt(value));
                            break;
                        case "script":
                            newAutoAction.setScript(value);
                            break;
                        case "url":
                            newAutoAction.setUrl(value);
                            break;
                        case "isregex":
                            newAutoAction.setIsRegex(Boolean.parseBoolean(value));
                            break;
                        case "timing":
                            // The file's timing value is halved with a right shift. For example, 4
                            // gives 2 and 5 also gives 2.
                            newAutoAction.setScriptTiming(Integer.parseInt(value) >> 1);
                            break;
                        // A credential that fails to decode is logged and skipped. The rest of the
                        // auto action is still added.
                        case "username":
                            try {
                                byte[] valueBytes = Base64.decode(value, Base64.NO_WRAP);
                                String usernameString = new String(com.cyroria.kioware.client.mobile.internal.Internal.BFD(valueBytes), "UTF8");
                                newAutoAction.setUserName(usernameString);
                            } catch (Exception e) {
                                Utils.LogErr(e);
                            }
                            break;
                        case "password":
                            try {
                                byte[] valueBytes = Base64.decode(value, Base64.NO_WRAP);
                                String passwordString = new String(com.cyroria.kioware.client.mobile.internal.Internal.BFD(valueBytes), "UTF8");
                                newAutoAction.setPassword(passwordString);
                            } catch (Exception e) {
                                Utils.LogErr(e);
                            }
                            break;
                        // "id" maps to 0, "name" to 1, and anything else to 2. "passtype" and
                        // "submittargettype" use the same mapping.
                        case "usertype":
                            int numType;
                            if (value.equals("id")) {
                                numType = 0;
                            } else if (value.equals("name")) {
                                numType = 1;
                            } else {
                                numType = 2;
                            }
                            newAutoAction.setUserNameFieldRef(numType);
                            break;
                        case "userfield":
                            newAutoAction.setUserNameFieldId(value);
                            break;
                        case "passtype":
                            int numPassType;
                            if (value.equals("id")) {
                                numPassType = 0;
                            } else if (value.equals("name")) {
                                numPassType = 1;
                            } else {
                                numPassType = 2;
                            }
                            newAutoAction.setPasswordFieldRef(numPassType);
                            break;
                        case "passfield":
                            newAutoAction.setPasswordFieldId(value);
                            break;
                        case "submitid":
                            newAutoAction.setSubmitId(value);
                            break;
                        // Keeps the whole number before the first '.', for example "3.0" gives 3.
                        // A value with no '.' throws and aborts the import. It sets the submit
                        // type to index (0). A later "submittargettype" attribute changes it to 1.
                        case "formindex":
                            newAutoAction.setSubmitType(0);
                            newAutoAction.setSubmitIndex(Integer.parseInt(value.substring(0, value.indexOf('.'))));
                            break;
                        case "submittargettype":
                            int numTargetType;
                            if (value.equals("id")) {
                                numTargetType = 0;
                            } else if (value.equals("name")) {
                                numTargetType = 1;
                            } else {
                                numTargetType = 2;
                            }
                            newAutoAction.setSubmitType(1);
                            newAutoAction.setSubmitRef(numTargetType);
                            break;
                        case "redirecturl":
                            newAutoAction.setRedirectUrl(value);
                            break;
                        default:
                            break;
                    }
                }
                browserAutoActions.add(newAutoAction);
                break;
            case "autoactions":
                browserAutoActions.clear();
                break;
            case "basicauthenticationlist":
                basicAuthEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "enabled"));
                basicAuthList.clear();
                break;
            // User name and password are decoded the same way as Wi-Fi entries, and any failure
            // aborts the import. Host, realm and the download flag are stored as given.
            case "basicauthenticationentry":
                String authUserValue = parser.getAttributeValue(null, "username");
                String authPasswordValue = parser.getAttributeValue(null, "password");
                String authUserName;
                String authPassword;
                try {
                    byte[] userBytes = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(authUserValue, Base64.NO_WRAP));
                    authUserName = new String(userBytes, "UTF8");
                    byte[] passwordBytes = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(authPasswordValue, Base64.NO_WRAP));
                    authPassword = new String(passwordBytes, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                BasicAuthEntry newAuthEntry = new BasicAuthEntry();
                newAuthEntry.setHost(parser.getAttributeValue(null, "host"));
                newAuthEntry.setUserName(authUserName);
                newAuthEntry.setPassword(authPassword);
                newAuthEntry.setRealm(parser.getAttributeValue(null, "realm"));
                newAuthEntry.setAllowDownloads(Boolean.parseBoolean(parser.getAttributeValue(null, "usefordownloads")));
                basicAuthList.add(newAuthEntry);
                break;
            case "enablebrowsergps":
                geolocationEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablehidesystemdialog":
                hideSystemDialogs = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "showtoasts":
                showBlockedMsgs = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "browsercacheenabled":
                browserCacheEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "browsercacheclear":
                clearBrowserCache = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "cookiesenabled":
                cookiesEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "cookiesclear":
                clearCookies = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "customuseragent":
                appendUserAgent = parser.getAttributeValue(null, "value");
                break;
            case "ignorebrowsersslerr":
                ignoreSSLErrors = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "autohtml5videoenabled":
                mediaAutoplayEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablewebdebug":
                remoteDebugEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // The file's popup mode counts from 1 while the model counts from 0. For example, 2
            // becomes 1.
            case "browserpopupmode":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        popupHandling = Integer.parseInt(value) - 1;
                } catch (NumberFormatException e) {
                }
                break;
            case "enableproxy":
                proxyEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "proxyhost":
                proxyHost = parser.getAttributeValue(null, "value");
                break;
            case "proxyport":
                proxyPort = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "enablewebrtc":
                webRTCEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "desktopmodeenabled":
                desktopBrowserEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enablepinchzoom":
                browserZoomEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "defattracttransitiontime":
                transitionDuration = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "defaultattracttransition":
                transitionAnimation = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            // The type is 1 for stay on page, otherwise 2 if input is ignored, otherwise 0. Stay
            // on page wins when both flags are true.
            case "attractscreenentry":
                AttractScreen newAttractScreen = new AttractScreen();
                url = parser.getAttributeValue(null, "url");

                newAttractScreen.setUrl(url);
                newAttractScreen.setDuration(Integer.parseInt(parser.getAttributeValue(null, "value")));
                newAttractScreen.setOverrideUrl(parser.getAttributeValue(null, "startPageUrl"));

                boolean doIgnoreInput = Boolean.parseBoolean(parser.getAttributeValue(null, "ignoreinput"));
                boolean isSite = Boolean.parseBoolean(parser.getAttributeValue(null, "stayonpage"));

                // If it is a stay on page, set the type to stayonpage
                // If it is not stay on page but ignore input, set type to ignoreinput
                // If it is not a stay on page and not ignore input, then it is type browseraction
                newAttractScreen.setType((isSite) ? 1 : ((
                        doIgnoreInput) ? 2 : 0));

                webPageList.add(newAttractScreen);
                break;
            case "attractscreens":
                webPageList.clear();
                break;
            case "attractlooperdir":
                value = parser.getAttributeValue(null, "value");
                attractLooperDir = new NamedUrl();
                attractLooperDir.url = value;
                break;
            // A missing or bad value keeps the previous mode. There is no range check.
            case "attractscreenmode":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        attractScreenMode = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                break;
            case "defaultattractduration":
                value = parser.getAttributeValue(null, "value");
                try {
                    if (value != null && value.length() > 0)
                        defaultAttractDuration = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
                break;
            case "defaultbrightness":
                defaultBrightness = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "resetbrightness":
                resetBrightness = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "enableandroidhome":
                androidHomeButtonEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "bluetoothlist":
                bluetoothDevices.clear();
                break;
            case "bluetoothlistentry":
                BluetoothDeviceInfo newBluetoothDevice = new BluetoothDeviceInfo();

                newBluetoothDevice.setSecureComm(Boolean.parseBoolean(parser.getAttributeValue(null, "secure")));
                newBluetoothDevice.setAlias(parser.getAttributeValue(null, "name"));
                newBluetoothDevice.setAddress(parser.getAttributeValue(null, "macAddress"));

                bluetoothDevices.add(newBluetoothDevice);
                break;
            case "renderpdf":
                displayPdfs = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "pdfmode":
                pdfPopupMode = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "kiotouchenabled":
                kioTouchEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "kiotouchserveroverride":
                kioTouchServerOverride = parser.getAttributeValue(null, "value");
                break;
            case "kiotouchcompanyid":
                kioTouchCompanyId = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "kiotouchpinlength":
                kioTouchPinLength = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "kiotouchinstructions":
                kioTouchInstructions = parser.getAttributeValue(null, "value");
                break;
            case "kiotouchshownav":
                kioTouchShowNav = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "kiotouchauthkey":
                kioTouchAuthKey = parser.getAttributeValue(null, "enc");
                break;
            case "kiotouchsessionendurl":
                kioTouchSessionEndUrl = parser.getAttributeValue(null, "value");
                break;
            case "stormkeys":
                stormInterfaceHotKeys.clear();
                break;
            case "stormkey":
                int stormKeyCode = Integer.parseInt(parser.getAttributeValue(null, "keyCode"));
                int stormKeyMeta = Integer.parseInt(parser.getAttributeValue(null, "metaMask"));
                url = parser.getAttributeValue(null, "url");
                String script = parser.getAttributeValue(null, "script");
                int action = Integer.parseInt(parser.getAttributeValue(null, "action"));

                HotKey stormInterfacehotkey = new HotKey();
                stormInterfacehotkey.setKeyCode(stormKeyCode);
                stormInterfacehotkey.setMetaMask(stormKeyMeta);
                stormInterfacehotkey.setUrl(url);
                stormInterfacehotkey.setScript(script);
                stormInterfacehotkey.setKeyAction(action);
                stormInterfaceHotKeys.add(stormInterfacehotkey);

                break;
            case "storminterfaceenabled":
                stormInterfaceEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "rapiddocenabled":
                rapidDocEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "rapiddocvolume":
                rapidDocVolume = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "rapiddocmax":
                rapidDocMaxBattery = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "rapiddocmin":
                rapidDocMinBattery = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "consolebuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton consoleButton = new ToolbarButton();
                    consoleButton.setSide(ToolbarButtonSide.RIGHT);
                    consoleButton.setType(10);
                    ArrayList<ToolbarButton> consoleToolbarButtons = dockedUIElements.get(0).getButtons();
                    consoleToolbarButtons.add(consoleButton);
                    dockedUIElements.get(0).setButtons(consoleToolbarButtons);
                }
                break;
            // The Wi-Fi button is skipped on Android 10 (API 29) and later, as are the two tags
            // that change it.
            case "wifibuttonenabled":
                if (!isAndroidQ && (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value")))) {
                    ToolbarButton wifiButton = new ToolbarButton();

                    wifiButton.setSide(ToolbarButtonSide.RIGHT);
                    wifiButton.setType(16);

                    ArrayList<ToolbarButton> wifiToolbarButtons = dockedUIElements.get(0).getButtons();
                    wifiToolbarButtons.add(wifiButton);
                    dockedUIElements.get(0).setButtons(wifiToolbarButtons);
                }
                break;
            // Changes the most recent toolbar button only if it is the Wi-Fi button (type 16). So
            // this tag has to follow "wifibuttonenabled" directly. Both actions are set to 1. The
            // same button object is then appended again, so the list holds that instance twice.
            case "wifibuttonshowap":
                if (!isAndroidQ && toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    int numButtons = getDockedUIElements().get(0).getButtons().size();
                    ToolbarButton wifiManagerButton = getDockedUIElements().get(0).getButtons().get(numButtons - 1);
                    if (wifiManagerButton.getType() == ToolbarButtonType.WIFI) {
                        wifiManagerButton.setDisconnectedAction(1);
                        wifiManagerButton.setConnectedAction(1);
                        ArrayList<ToolbarButton> buttonsArray = dockedUIElements.get(0).getButtons();
                        buttonsArray.add(wifiManagerButton);
                        dockedUIElements.get(0).setButtons(buttonsArray);
                    }
                }
                break;
            // Same rule as "wifibuttonshowap", with both actions set to 2. It needs the toolbar to
            // be non-empty when enabled, because it reads the last index.
            case "wifibuttonshowmanager":
                if (!isAndroidQ && toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    int numButtons = getDockedUIElements().get(0).getButtons().size();
                    ToolbarButton manageButton = getDockedUIElements().get(0).getButtons().get(numButtons - 1);
                    if (manageButton.getType() == ToolbarButtonType.WIFI) {
                        manageButton.setDisconnectedAction(2);
                        manageButton.setConnectedAction(2);
                        ArrayList<ToolbarButton> buttonsArray = dockedUIElements.get(0).getButtons();
                        buttonsArray.add(manageButton);
                        dockedUIElements.get(0).setButtons(buttonsArray);
                    }
                }
                break;
            case "brightnessbuttonenabled":
                if (toolbarEnabled && Boolean.parseBoolean(parser.getAttributeValue(null, "value"))) {
                    ToolbarButton brightnessButton = new ToolbarButton();

                    brightnessButton.setSide(ToolbarButtonSide.RIGHT);
                    brightnessButton.setType(13);

                    ArrayList<ToolbarButton> brightnessToolbarButtons = dockedUIElements.get(0).getButtons();
                    brightnessToolbarButtons.add(brightnessButton);
                    dockedUIElements.get(0).setButtons(brightnessToolbarButtons);
                }
                break;
            // The kiosk name is imported only when the file's device id equals this device's
            // Base64 id. That keeps one kiosk's name off other devices. Attributes that are absent
            // keep their previous values, except the boolean ones, which become false. Both
            // preview sizes are required, because parsing a missing one throws.
            case "kiocallconfig":
                KioCallSettings callSettings = new KioCallSettings();
                kioCallAuthKey = parser.getAttributeValue(null, "kioskAuthKey");
                if (cXMLDevice.equals(Internal.getBase64IId())) {
                    String kioskName = parser.getAttributeValue(null, "kioskName");
                    kioCallKioskName = kioskName == null ? "" : kioskName;
                }
                String allowAttract = parser.getAttributeValue(null, "allowInAttractMode");
                kioCallAllowAttractCalls = allowAttract != null && Boolean.parseBoolean(allowAttract);
                String keepAlive = parser.getAttributeValue(null, "keepSessionAlive");
                kioCallKeepSessionAlive = keepAlive != null && Boolean.parseBoolean(keepAlive);
                String showControls = parser.getAttributeValue(null, "showControls");
                if (showControls != null) {
                    kioCallControls = Long.parseLong(showControls);
                }
                String showPreview = parser.getAttributeValue(null, "defaultShowPreview");
                kioCallShowPreview = showPreview != null && Boolean.parseBoolean(showPreview);
                String previewWidth = parser.getAttributeValue(null, "maxPreviewWidth");
                kioCallPreviewWidth = Integer.parseInt(previewWidth);
                String previewHeight = parser.getAttributeValue(null, "maxPreviewHeight");
                kioCallPreviewHeight = Integer.parseInt(previewHeight);
                if (previewWidth != null) {
                    callSettings.maxPreviewSize = new Utils.Size(Integer.parseInt(previewWidth), Integer.parseInt(previewHeight));
                }
                String previewUnits = parser.getAttributeValue(null, "previewSizeUnits");
                if (previewUnits != null) {
                    kioCallPreviewSizeUnits = Integer.parseInt(previewUnits);
                }
                String defaultVolume = parser.getAttributeValue(null, "defaultVolumeLevel");
                if (defaultVolume != null) {
                    kioCallDefaultVolume = Short.parseShort(defaultVolume);
                }
                String videoScaling = parser.getAttributeValue(null, "defaultVideoScaling");
                if (videoScaling != null) {
                    kioCallIncomingVideoScaling = Integer.parseInt(videoScaling);
                }
                String defaultCallCamera = parser.getAttributeValue(null, "defaultCamera");
                if (defaultCallCamera != null) {
                    kioCallDefaultCamera = Integer.parseInt(defaultCallCamera);
                }
                String redrawDelay = parser.getAttributeValue(null, "orientationChangeRedrawDelay");
                if (redrawDelay != null) {
                    kioCallRedrawDelay = Integer.parseInt(redrawDelay);
                }
                String answerMode = parser.getAttributeValue(null, "answerMode");
                if (answerMode != null && answerMode.length() > 0) {
                    kioCallIncomingCallHandling = Integer.parseInt(answerMode);
                }
                break;
            case "sipconfig":
                sipDisplayName = parser.getAttributeValue(null, "displayName");
                sipUserName = parser.getAttributeValue(null, "username");
                sipDomain = parser.getAttributeValue(null, "domain");
                sipPassword = parser.getAttributeValue(null, "password");
                sipPortNumber = parser.getAttributeValue(null, "port");
                sipProxyAddress = parser.getAttributeValue(null, "proxy");
                sipProtocol = Integer.parseInt(parser.getAttributeValue(null, "protocol"));
                sipRegisterTimeout = Integer.parseInt(parser.getAttributeValue(null, "registerTimeout"));
                // The answer mode is stored negated. For example, 2 becomes -2. Code reading
                // sipIncomingCallHandling depends on that sign.
                sipIncomingCallHandling = -Integer.parseInt(parser.getAttributeValue(null, "answerMode"));
                sipDefaultVolume = Integer.parseInt(parser.getAttributeValue(null, "defaultCallVolume"));
                sipAllowAttractCalls = Boolean.parseBoolean(parser.getAttributeValue(null, "allowInAttractMode"));
                sipKeepSessionAlive = Boolean.parseBoolean(parser.getAttributeValue(null, "keepSessionAlive"));
                break;
            case "chromecastenabled":
                chromecastEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "chromecastnamespace":
                chromecastNamespace = parser.getAttributeValue(null, "value");
                break;
            case "chromecastappid":
                chromecastAppID = parser.getAttributeValue(null, "value");
                break;
            case "chromecastlistentry":
                Chromecast newChromecast = new Chromecast();

                String deviceid = parser.getAttributeValue(null, "deviceid");
                String castName = parser.getAttributeValue(null, "name");

                newChromecast.setId(deviceid);
                newChromecast.setName(castName);
                chromecastList.add(newChromecast);
                break;
            case "chromecastlist":
                chromecastList.clear();
                break;
            case "starprinter":
                starPrinterList.clear();
                break;
            case "starprinterentry":
                StarPrinter newStarPrinter = new StarPrinter();

                String starPrinterAlias = parser.getAttributeValue(null, "alias");
                String starPrinterURL = parser.getAttributeValue(null, "value");

                newStarPrinter.setAlias(starPrinterAlias);
                newStarPrinter.setConnectionPath(starPrinterURL);
                starPrinterList.add(newStarPrinter);
                break;
            case "gpiodefstates":
                numatoPinStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "gpiodefiostates":
                numatoIOStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "gpioautoactions":
                numatoActions.clear();
                break;
            case "gpioactionentry":
                GPIOAutoAction newGpioAction = new GPIOAutoAction();

                newGpioAction.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                if (newGpioAction.getType() == 1) {
                    newGpioAction.setScript(parser.getAttributeValue(null, "script"));
                } else if (newGpioAction.getType() == 0) {
                    newGpioAction.setNavUrl(parser.getAttributeValue(null, "navUrl"));
                }
                newGpioAction.setTrigType(Integer.parseInt(parser.getAttributeValue(null, "trigType")));
                switch (newGpioAction.getTrigType()) {
                    case GPIOTriggerType.ANALOG_RANGE:
                        newGpioAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newGpioAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MAX:
                        newGpioAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case GPIOTriggerType.ANALOG_MIN:
                        newGpioAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case GPIOTriggerType.DIGITAL:
                        newGpioAction.setDigTrig(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                        break;
                    default:
                        break;
                }
                newGpioAction.setPin(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                newGpioAction.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                numatoActions.add(newGpioAction);
                break;
            case "gpiosessionres":
                resetNumatoStates = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "numatogpioenabled":
                numatoEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "notboxenabled":
                notboxEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "notboxdevice":
                notboxUrl = parser.getAttributeValue(null, "url");
                notboxWatchdogInterval = Integer.parseInt(parser.getAttributeValue(null, "watchdogInterval"));
                notboxRelay1Delay = Integer.parseInt(parser.getAttributeValue(null, "rel1Delay"));
                notboxRelay2Delay = Integer.parseInt(parser.getAttributeValue(null, "rel2Delay"));
                notboxPingTimeout = Integer.parseInt(parser.getAttributeValue(null, "pingTO"));
                notboxPingStart = Integer.parseInt(parser.getAttributeValue(null, "pingStart"));
                notboxMaxFailures = Integer.parseInt(parser.getAttributeValue(null, "failMax"));
                break;
            case "notboxdevices":
                notboxAutoActions.clear();
                break;
            case "notboxautoaction":
                NotboxAutoAction newNotboxAction = new NotboxAutoAction();
                newNotboxAction.setThresType(Integer.parseInt(parser.getAttributeValue(null, "thresType")));
                newNotboxAction.setMinValue(Integer.parseInt(parser.getAttributeValue(null, "minValue")));
                newNotboxAction.setMaxValue(Integer.parseInt(parser.getAttributeValue(null, "maxValue")));
                newNotboxAction.setDbcMs(Integer.parseInt(parser.getAttributeValue(null, "dbcMs")));
                newNotboxAction.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                newNotboxAction.setUrl(parser.getAttributeValue(null, "url"));
                newNotboxAction.setScript(parser.getAttributeValue(null, "script"));
                notboxAutoActions.add(newNotboxAction);
                break;
            case "wattboxenabled":
                wattboxEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "wattboxdevice":
                wattboxActions.clear();
                wattboxIP = parser.getAttributeValue(null, "ip");
                // Only the user name is passed through Utils.encrypt. The password is stored as
                // the attribute text. This tag also clears the action list, so every
                // "wattboxautoaction" must come after it.
                wattboxUserName = Utils.encrypt(parser.getAttributeValue(null, "username"));
                wattboxPassword = parser.getAttributeValue(null, "password");
                break;
            // The type picks which of url or script is read, where 0 is url and 1 is script. The
            // threshold type picks which of the minValue and maxValue attributes are parsed.
            case "wattboxautoaction":
                WattboxAutoAction newWattboxAction = new WattboxAutoAction();
                int wattboxType = Integer.parseInt(parser.getAttributeValue(null, "type"));
                newWattboxAction.setType(wattboxType);
                if (wattboxType == 0) {
                    newWattboxAction.setUrl(parser.getAttributeValue(null, "url"));
                } else if (wattboxType == 1) {
                    newWattboxAction.setScript(parser.getAttributeValue(null, "script"));
                }
                newWattboxAction.setTrigType(Integer.parseInt(parser.getAttributeValue(null, "trigType")));
                newWattboxAction.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                int wattboxThresType = Integer.parseInt(parser.getAttributeValue(null, "thresType"));
                newWattboxAction.setThresType(wattboxThresType);
                switch (wattboxThresType) {
                    case 0:
                        newWattboxAction.setMinValue(Double.parseDouble(parser.getAttributeValue(null, "minValue")));
                        break;
                    case 1:
                        newWattboxAction.setMinValue(Double.parseDouble(parser.getAttributeValue(null, "maxValue")));
                        break;
                    case 2:
                        newWattboxAction.setMinValue(Double.parseDouble(parser.getAttributeValue(null, "minValue")));
                        newWattboxAction.setMinValue(Double.parseDouble(parser.getAttributeValue(null, "maxValue")));
                        break;
                    default:
                        break;
                }
                getWattboxActions().add(newWattboxAction);
                break;
            case "geofences":
                geoFences.clear();
                break;
            case "geofence":
                GeoFence newGeoFence = new GeoFence();
                newGeoFence.setLatitude(Double.parseDouble(parser.getAttributeValue(null, "latitude")));
                newGeoFence.setLongtitude(Double.parseDouble(parser.getAttributeValue(null, "longitude")));
                // Responsiveness is converted from milliseconds to seconds by integer division.
                // For example, 2500 becomes 2, and anything under 1000 becomes 0.
                newGeoFence.setResponsiveness(Integer.parseInt(parser.getAttributeValue(null, "responsiveness")) / 1000);
                newGeoFence.setRadius(Float.parseFloat(parser.getAttributeValue(null, "radius")));
                geoFences.add(newGeoFence);
                break;
            case "jr3399defstates":
                jr3399PinStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "jr3399defiostates":
                jr3399IOStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "jr3399sessionres":
                resetJR3399States = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "jr3399autoactions":
                jr3399Actions.clear();
                break;
            // JR3399 entries always read digTrig and have no analog fields.
            case "jr3399actionentry":
                GPIOAutoAction newJr3399Action = new GPIOAutoAction();

                newJr3399Action.setPin(Integer.parseInt(parser.getAttributeValue(null, "pin")));
                newJr3399Action.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                newJr3399Action.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                newJr3399Action.setDigTrig(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                if (newJr3399Action.getType() == 1) {
                    newJr3399Action.setScript(parser.getAttributeValue(null, "script"));
                } else if (newJr3399Action.getType() == 0) {
                    newJr3399Action.setNavUrl(parser.getAttributeValue(null, "navUrl"));
                }
                jr3399Actions.add(newJr3399Action);
                break;
            case "jr3288defstates":
                jr3288PinStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "jr3288defiostates":
                jr3288IOStates = Long.parseLong(parser.getAttributeValue(null, "value"));
                break;
            case "jr3288autoactions":
                jr3288Actions.clear();
                break;
            case "jr3288sessionres":
                resetjr3288States = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "jr3288actionentry":
                GPIOAutoAction newJr3288Action = new GPIOAutoAction();

                newJr3288Action.setPin(Integer.parseInt(parser.getAttributeValue(null, "pin")));
                newJr3288Action.setDbcMs(Long.parseLong(parser.getAttributeValue(null, "dbcMs")));
                newJr3288Action.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                newJr3288Action.setDigTrig(Integer.parseInt(parser.getAttributeValue(null, "digTrig")));
                if (newJr3288Action.getType() == 1) {
                    newJr3288Action.setScript(parser.getAttributeValue(null, "script"));
                } else if (newJr3288Action.getType() == 0) {
                    newJr3288Action.setNavUrl(parser.getAttributeValue(null, "navUrl"));
                }
                jr3288Actions.add(newJr3288Action);
                break;
            case "device_camera_enabled":
                cameraEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_defaultcamera":
                // Flips the lowest bit of the file's camera index. 0 becomes 1 and 1 becomes 0,
                // and every higher bit is dropped.
                defaultCamera = ~Integer.parseInt(parser.getAttributeValue(null, "value")) & 1;
                break;
            case "device_camera_defaulttimer":
                cameraTimer = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_showpreview":
                showCameraPreviewScreen = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_showcapture":
                showCameraCaptureButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_videoduration":
                videoDuration = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_clearonend":
                cameraClear = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_zxing_enable":
                zxingEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            // Only files older than version 899 set chipDNAType from this boolean, as 1 or 0.
            // Newer files are expected to carry "device_cardease_type" instead. This relies on the
            // "settings" tag appearing first.
            case "device_cardease_enable":
                value = parser.getAttributeValue(null, "value");
                if (cXMLVersionCode < 899) {
                    chipDNAType = Boolean.parseBoolean(value) ? 1 : 0;
                }
                break;
            case "device_udynamo_enable":
                magTekEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_udynamo_type":
                magTekDeviceType = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "device_udynamo_address":
                magTekBTAddress = parser.getAttributeValue(null, "value");
                break;
            case "device_cardease_type":
                chipDNAType = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "device_cardease_address":
                chipDNABTAddress = parser.getAttributeValue(null, "value");
                break;
            case "device_opn2002_enable":
                opnEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_opn2002_address":
                opnBTAddress = parser.getAttributeValue(null, "value");
                break;
            case "device_opn2002_secure":
                opnSecureBT = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_javascriptimagewidth":
                base64Width = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_showswitch":
                showCameraSwitchButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_showexit":
                showCameraExitButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "device_camera_showtimer":
                showCameraTimerButton = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                break;
            case "keyboardwedge":
                keyboardWedgeList.clear();
                break;
            // Entries without a device name are skipped. A timeout that is present but non-numeric
            // throws.
            case "keyboardwedgeentry":
                String deviceName = parser.getAttributeValue(null, "value");
                if (deviceName != null && !deviceName.isEmpty()) {
                    KeyboardWedge newKeboardEntry = new KeyboardWedge();
                    newKeboardEntry.setDeviceName(deviceName);
                    newKeboardEntry.setTimeout(Integer.parseInt(parser.getAttributeValue(null, "timeout")));
                    newKeboardEntry.setAlias(parser.getAttributeValue(null, "alias"));
                    newKeboardEntry.setStartSentinel(parser.getAttributeValue(null, "startSentinel"));
                    newKeboardEntry.setEndSentinel(parser.getAttributeValue(null, "endSentinel"));

                    keyboardWedgeList.add(newKeboardEntry);
                }
                break;
            case "gochip_type":
                goChipType = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            case "gochip_timeout":
                goChipTimeout = Integer.parseInt(parser.getAttributeValue(null, "value"));
                break;
            // A negative limit is clamped to 0. Empty or non-numeric text keeps the previous
            // limit.
            case "timelimitedsessions":
                value = parser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        sessionTimeLimit = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                if (sessionTimeLimit < 0) {
                    sessionTimeLimit = 0;
                }
                break;
            default:
                break;
        }
    }
	
	/**
	 * These tokens let a stored path refer to device storage locations that are only resolved at
	 * runtime.
	 */
	private static final String KW_STORAGEDIR_TOKEN = "$$KIO_STORAGEDIR$$";
	private static final String STORAGE_ROOT_TOKEN = "$$STORAGE_ROOT$$";
	private static final String KW_USERDATA = "$$KIO_USERDATA$$";

	/**
	 * Formats the start time as M/D/YY h:m AM|PM with no zero padding. For example, 2024-03-05 at
	 * 00:07 becomes "3/5/24 12:7 AM". AM/PM is chosen from the original 24-hour value, so 12:xx
	 * comes out as PM.
	 */
	private String parseStartDateTime(LocalDateTime startDate,
			com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule.TimeOfDay startTime) {
		StringBuilder sb = new StringBuilder();
		int hour = startTime.hour;
		int minute = startTime.minute;
		if (hour == 0) {
			hour = 12;
		} else if (hour > 12) {
			hour = hour - 12;
		}
		// The year is cut to its last two digits, which assumes a year with at least three digits.
		String year = Integer.toString(startDate.getYear()).substring(2);
		sb.append(startDate.getMonthOfYear());
		sb.append('/');
		sb.append(startDate.getDayOfMonth());
		sb.append('/');
		sb.append(year);
		sb.append(' ');
		sb.append(hour);
		sb.append(':');
		sb.append(minute);
		sb.append(' ');
		sb.append((startTime.hour < 12) ? "AM" : "PM");
		return sb.toString();
	}

	/**
	 * Writes the settings out for export. With showTar false, the result is a plain copy of the
	 * stored .kwaconfig file. With showTar true, the result is a tar holding METADATA, the config
	 * file and ASSETS.zip, in that order. Returns true only when the chosen output was written in
	 * full.
	 */
	public boolean exportPackage(File destFile, boolean showTar, boolean mergePkg) {
		if (!showTar){
			try {
				FileUtils.copyFile(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig"), destFile);
				return true;
			} catch (IOException ex) {
				Utils.LogErr(ex);
				return false;
			}
		}else {
			// METADATA and ASSETS.zip are temporary files built in the storage dir. They are
			// deleted in the finally block whether the export succeeds or fails.
			File metadata = new File(Utils.getStorageDir() + "/METADATA");
			MetaData md = new MetaData();
			md.saveId = getSaveId();
			md.mergePkg = mergePkg;
			// The metadata must be on disk before tarFile reads it. Its mergePkg flag tells
			// whoever imports the package whether to merge it or replace the current settings.
			saveToFile(md, metadata);
			File configFile = new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig");
			File assetsZip = null;
			try {
				assetsZip = new File(Utils.getStorageDir().getAbsolutePath() + "/ASSETS.zip");
				FileOutputStream os = new FileOutputStream(destFile);
				BufferedOutputStream bos = new BufferedOutputStream(os);
				TarArchiveOutputStream out = new TarArchiveOutputStream(bos);
				tarFile(metadata, out);
				tarFile(configFile, out);

				ZipOutputStream aO = null;
				try {
					// Passing false truncates any ASSETS.zip left over from an earlier export, so
					// stale entries are not carried into the package.
					aO = new ZipOutputStream(new FileOutputStream(assetsZip, false));
					Iterator<Utils.ResourceFile> i = Utils.getResourceList().iterator();
					Utils.ResourceFile f;
					while(i.hasNext()){
						f = i.next();
						File aF = f.getResourceFile();
						// Resources whose file no longer exists are skipped, so the package can
						// still be built when a resource is missing.
						if (aF.exists()) {
							if (aF.isDirectory()) {
								// A directory is stored under its own name as the root prefix, so
								// its files keep their layout inside the zip.
								zipDirectory(aF, aF.getName(), aO);
							} else {
								zipFile(f, aO);
							}
						}
					}
					aO.flush();
					// The zip has to be closed before it is added to the tar, so that its central
					// directory is written and the tarred copy is complete. The finally block
					// closes it a second time.
					aO.close();
					tarFile(assetsZip, out);
				} catch(Exception e)
				{
					Utils.LogErr(e.toString());
					// If any resource fails, the whole export returns false and no partial package
					// is reported as a success.
					return false;
				}finally {
					if(aO != null) {
						aO.flush();
						aO.close();
					}
				}

				// Closing the tar stream writes the archive trailer; a tar without it is
				// truncated. The stream is only closed on this success path.
				out.close();
				FileUtils.deleteQuietly(metadata);
				FileUtils.deleteQuietly(assetsZip);
				return true;
			} catch (FileNotFoundException ex) {
				Utils.LogDefault(ex);
			} catch (IOException ex) {
				Utils.LogDefault(ex);
			} catch (Exception ex) {
				Utils.LogDefault(ex);
			}finally {
				FileUtils.deleteQuietly(metadata);
				FileUtils.deleteQuietly(assetsZip);
			}
		}
		return false;
	}

	/**
	 * Adds one file to the tar under its bare name, dropping its directory, then closes the entry.
	 * Two files with the same name would produce duplicate entries.
	 */
	private void tarFile(File file, TarArchiveOutputStream tarFile)
			throws IOException {
		TarArchiveEntry tae = new TarArchiveEntry(file, file.getName());
		tarFile.putArchiveEntry(tae);

		BufferedInputStream origin = new BufferedInputStream(
				new FileInputStream(file));
		int count;
		int BUFFER_SIZE = 2048;
		byte data[] = new byte[BUFFER_SIZE];
		while ((count = origin.read(data)) != -1) {
			tarFile.write(data, 0, count);
		}
		tarFile.closeArchiveEntry();

		origin.close();
	}

	/**
	 * Copies the tar's current entry into the given file, overwriting whatever was there. The read
	 * loop stops at the end of the entry, not at the end of the archive.
	 */
	private void untarFile(File file, TarArchiveInputStream tarFile)
			throws IOException {
		int BUFFER = 4096;
		byte data[] = new byte[BUFFER];
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream dest = new BufferedOutputStream(fos);
		int count;
		while ((count = tarFile.read(data)) != -1) {
			dest.write(data, 0, count);
		}
		dest.flush();
		dest.close();
	}

	/**
	 * Recurses depth-first through subfolders. Entry names use '/' separators on every platform,
	 * as zip requires. For example, folder "img" holding "a/b.png" produces the entry
	 * "img/a/b.png". Empty subfolders get no entry.
	 */
	private void zipDirectory(File folder, String parentFolder, ZipOutputStream zipOutputStream)
			throws IOException {
		int BUFFER = 4096;
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				zipDirectory(file, parentFolder + "/" + file.getName(), zipOutputStream);
				continue;
			}
			// Each entry has to be closed before the next putNextEntry. The finally block makes
			// sure this happens even when reading the file fails.
			zipOutputStream.putNextEntry(new ZipEntry(parentFolder + "/" + file.getName()));
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			try {
				int count;
				byte data[] = new byte[BUFFER];
				while ((count = bis.read(data)) != -1) {
					zipOutputStream.write(data, 0, count);
				}
			} finally {
				bis.close();
				zipOutputStream.closeEntry();
			}
		}
	}

	private void zipFile(Utils.ResourceFile file, ZipOutputStream zipOutputStream)
			throws IOException {
		int BUFFER = 4096;
		// A single resource is named by its relative path rather than its file name, so its
		// location is kept inside the zip.
		zipOutputStream.putNextEntry(new ZipEntry(file.getRelativePath()));
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file.getResourceFile().getAbsolutePath()));
		try {
			int count;
			byte data[] = new byte[BUFFER];
			while ((count = bis.read(data)) != -1) {
				zipOutputStream.write(data, 0, count);
			}
		} finally {
			bis.close();
			zipOutputStream.closeEntry();
		}
	}

	public UUID LoadSettings(boolean overwrite){
		// A convenience overload that passes null for every optional argument.
		return LoadSettings(overwrite, null, null, null, null);
	}

	public void ResetAllSettings() {
		setDefaults();
	}

	public int getAclMatchType(){
		return aclMatchType;
	}
	public HashMap<String, Object> getAddinSettings(){
		return addinSettings;
	}
	public HashMap<String, Object> getAddinSettingsNonExport(){
		return addinSettingsNonExport;
	}
	public ArrayList<AdditionalBrowsingPath> getAdditionalBrowsingPaths(){
		return additionalBrowsingPaths;
	}
	public ArrayList<AdditionalPasscode> getAdditionalPasscodes(){
		return additionalPasscodes;
	}
	public ArrayList<AdditionalStartPage> getAdditionalStartPages(){
		return additionalStartPages;
	}
	public boolean getAllowMobileDownloads(){
		return allowMobileDownloads;
	}
	public boolean getAllowStartPageClose(){
		return allowStartPageClose;
	}
	public String[] getAllowedAddinsList(){
		return allowedAddinsList;
	}
	public ArrayList<AppAclEntry> getAllowedAppsList(){
		return allowedAppsList;
	}
	public boolean getAndroidBackArrowEnabled(){
		return androidBackArrowEnabled;
	}
	public boolean getAndroidHomeButtonEnabled(){
		return androidHomeButtonEnabled;
	}
	public boolean getAppCacheEnabled(){
		return appCacheEnabled;
	}
	public boolean getAppLogEnabled(){
		return appLogEnabled;
	}
	public int getAppLogInterval(){
		return appLogInterval;
	}
	public String getAppendUserAgent(){
		return appendUserAgent;
	}
	public ArrayList<GPIOAutoAction> getArduinoActions(){
		return arduinoActions;
	}
	public boolean getArduinoEnabled(){
		return arduinoEnabled;
	}
	public long getArduinoIOStates(){
		return arduinoIOStates;
	}
	public long getArduinoPinStates(){
		return arduinoPinStates;
	}
	/**
	 * Mode 1 uses the configured web page list. Mode 2 uses one built-in looper page bundled in
	 * the app's assets. Any other mode gives a new empty list, never null.
	 */
	public ArrayList<AttractScreen> getAttractList(){
		switch(attractScreenMode) {
			case 1: return webPageList;
			case 2:
				ArrayList<AttractScreen> as = new ArrayList<AttractScreen>();
				AttractScreen s = new AttractScreen();
				s.setUrl("file:///android_asset/AttractLooper/index.html");
				as.add(s);
				return as;
		}
		return new ArrayList<>();
	}
	public NamedUrl getAttractLooperDir(){
		return attractLooperDir;
	}
	public int getAttractScreenMode(){
		return attractScreenMode;
	}
	public boolean getAutoImportEnabled(){
		return autoImportEnabled;
	}
	public int getAutoImportInterval(){
		return autoImportInterval;
	}
	public NamedUrl getAutoImportLocation(){
		return autoImportLocation;
	}
	public int getBase64Width(){
		return base64Width;
	}
	public boolean getBasicAuthEnabled(){
		return basicAuthEnabled;
	}
	public ArrayList<BasicAuthEntry> getBasicAuthList(){
		return basicAuthList;
	}
	public boolean getBlockAllKeys(){
		return blockAllKeys;
	}
	public ArrayList<KeyCombination> getBlockedKeys(){
		return blockedKeys;
	}
	public ArrayList<BluetoothDeviceInfo> getBluetoothDevices(){
		return bluetoothDevices;
	}
	public ArrayList<AclDomainEntry> getBrowserAcl(){
		return browserAcl;
	}
	public boolean getBrowserAclAllowList(){
		return browserAclAllowList;
	}
	public String getBrowserApp(){
		return browserApp;
	}
	public ArrayList<BrowserAutoAction> getBrowserAutoActions(){
		return browserAutoActions;
	}
	public boolean getBrowserCacheEnabled(){
		return browserCacheEnabled;
	}
	public boolean getBrowserZoomEnabled(){
		return browserZoomEnabled;
	}
	public boolean getCameraClear(){
		return cameraClear;
	}
	public boolean getCameraEnabled(){
		return cameraEnabled;
	}
	public int getCameraTimer(){
		return cameraTimer;
	}
	public String getChipDNABTAddress(){
		return chipDNABTAddress;
	}
	public int getChipDNAType(){
		return chipDNAType;
	}
	public String getChromecastAppID(){
		return chromecastAppID;
	}
	public boolean getChromecastEnabled(){
		return chromecastEnabled;
	}
	public ArrayList<Chromecast> getChromecastList(){
		return chromecastList;
	}
	public String getChromecastNamespace(){
		return chromecastNamespace;
	}
	public ArrayList<AppAclEntry> getClearAppDataList(){
		return clearAppDatalist;
	}
	public boolean getClearBrowserCache(){
		return clearBrowserCache;
	}
	public boolean getClearCookies(){
		return clearCookies;
	}
	public boolean getClearHtml5Storage(){
		return clearHtml5Storage;
	}
	public boolean getClearWifiList(){
		return clearWifiList;
	}
	public int getCommunicationProvider(){
		return communicationProvider;
	}
	public ArrayList<DailySchedule> getContentAuditSchedules(){
		return contentAuditSchedules;
	}
	public boolean getContentAuditsEnabled(){
		return contentAuditsEnabled;
	}
	public int getContentUpdateInterval(){
		return contentUpdateInterval;
	}
	public NamedUrl getContentUpdatePath(){
		return contentUpdatePath;
	}
	/**
	 * Expands the storage tokens in the update path into real device paths. For example,
	 * "$$KIO_USERDATA$$/x" becomes "<storageDir>/UserData/x". This throws if contentUpdatePath is
	 * null.
	 */
	public String getContentUpdatePathReplacement(){
		return contentUpdatePath.url
				.replace(STORAGE_ROOT_TOKEN, Utils.getPrimaryStorageDir().getAbsolutePath())
				.replace(KW_STORAGEDIR_TOKEN, Utils.getStorageDir().getAbsolutePath())
				.replace(KW_USERDATA, Utils.getStorageDir().getAbsolutePath() + "/UserData");
	}
	public int getContentUpdateScheduleType(){
		return contentUpdateScheduleType;
	}
	public ArrayList<DailySchedule> getContentUpdateSchedules(){
		return contentUpdateSchedules;
	}
	public boolean getContentUpdatesEnabled(){
		return contentUpdatesEnabled;
	}
	public boolean getCookiesEnabled(){
		return cookiesEnabled;
	}
	/**
	 * Gson fills this same object instead of creating a new one. Loading settings therefore
	 * updates the live instance in place, so existing references to it see the new values.
	 */
	@Override
	protected InstanceCreator<KWCSettings> getCreator() {
		return new InstanceCreator<KWCSettings>() {
			public KWCSettings createInstance(Type type) {
				return KWCSettings.this;
			}
		};
	}
	public String getCtPasscode(){
		// The passcode is kept encrypted in the settings and decrypted only when read.
		return Utils.decrypt(ctPasscode);
	}
	public String getCustomDirFilter(){
		return customDirFilter;
	}
	public String getCustomFileFilter(){
		return customFileFilter;
	}
	public ArrayList<AttractCustomTimeout> getCustomTimeouts(){
		return customTimeouts;
	}
	public int getDefaultAttractDuration(){
		return defaultAttractDuration;
	}
	public int getDefaultBrightness(){
		return defaultBrightness;
	}
	public NamedUrl getDefaultBrowsingPath(){
		return defaultBrowsingPath;
	}
	public int getDefaultCamera(){
		return defaultCamera;
	}
	public int getDefaultInactivityTimer(){
		return defaultInactivityTimer;
	}
	public long getDefaultInactivityTimerMs(){
		// The timer is stored in seconds. The multiplication is done in int before widening to
		// long, so values above about 2,147,483 seconds overflow.
		return defaultInactivityTimer * 1000;
	}
	public boolean getDesktopBrowserEnabled(){
		return desktopBrowserEnabled;
	}
	public boolean getDirFilterIsRegex(){
		return dirFilterIsRegex;
	}
	public boolean getDisableNotificationShade(){
		return disableNotificationShade;
	}
	public boolean getDisplayPdfs(){
		return displayPdfs;
	}
	public ArrayList<DockedUIElement> getDockedUIElements(){
		return dockedUIElements;
	}
	public NamedUrl getDownloadDirectory(){
		return downloadDirectory;
	}
	public ArrayList<DownloadListEntry> getDownloadList(){
		return downloadList;
	}
	public int getDownloadWarnTime(){
		return downloadWarnTime;
	}
	public boolean getEndSessionOnSleep(){
		return endSessionOnSleep;
	}
	public ArrayList<ErrorPageDomainEntry> getErrorPageAcl(){
		return errorPageAcl;
	}

    public boolean getErrorPageAclAllowList() {
        return errorPageAclAllowList;
    }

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

    public ArrayList<GPIOAutoAction> getJR3399Actions() {
        return jr3399Actions;
    }

    public long getJR3399IOStates() {
        return jr3399IOStates;
    }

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

    public long getKioCallControls() {
        return kioCallControls;
    }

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

    public boolean getMagTekEnabled() {
        return magTekEnabled;
    }

    public int getMagTekDeviceType() {
        return magTekDeviceType;
    }

    public String getMagTekBTAddress() {
        return magTekBTAddress;
    }

    public boolean getOpnEnabled() {
        return opnEnabled;
    }

    public boolean getOpnSecureBT() {
        return opnSecureBT;
    }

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

    public ArrayList<GPIOAutoAction> getNumatoActions() {
        return numatoActions;
    }

    public boolean getNumatoEnabled() {
        return numatoEnabled;
    }

    public long getNumatoIOStates() {
        return numatoIOStates;
    }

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


    // region Getters


    public ArrayList<AclDomainEntry> getScriptingAcl() { return scriptingAcl; }

    public boolean getScriptingAclAllowList() { return scriptingAclAllowList; }

    public boolean getScrollBarsVisible() { return scrollBarsVisible; }

    public boolean getServerCommandsEnabled() { return serverCommandsEnabled; }

    public String getServerUrl() { return serverUrl; }

    public int getSessionEndDownloadBehavior() { return sessionEndDownloadBehavior; }

    public String getSessionEndUrl() { return sessionEndUrl; }

    public int getSessionEndUrlTime() { return sessionEndUrlTime; }

    /**
     * Converts the stored seconds to milliseconds, e.g. 30 becomes 30000; int arithmetic overflows
     * for values above about 2147483 seconds.
     */
    public int getSessionEndUrlTimeMs() { return sessionEndUrlTime * 1000; }

    public boolean getSessionEndWarnEnabled() { return sessionEndWarnEnabled; }

    public int getSessionEndWarnTime() { return sessionEndWarnTime; }

    public int getSessionTimeLimit() { return sessionTimeLimit; }

    /**
     * Same seconds to milliseconds conversion as getSessionEndUrlTimeMs, e.g. 120 becomes 120000,
     * with the same int overflow limit.
     */
    public int getSessionTimeLimitMs() { return sessionTimeLimit * 1000; }

    public boolean getShowBlockedMsgs() { return showBlockedMsgs; }

    public boolean getShowCameraCaptureButton() { return showCameraCaptureButton; }

    public boolean getShowCameraExitButton() { return showCameraExitButton; }

    public boolean getShowCameraPreviewScreen() { return showCameraPreviewScreen; }

    public boolean getShowCameraSwitchButton() { return showCameraSwitchButton; }

    public boolean getShowCameraTimerButton() { return showCameraTimerButton; }

    public boolean getShowNaverrorPage() { return showNaverrorPage; }

    public boolean getSingleAppInactivityEnabled() { return singleAppInactivityEnabled; }

    public String getSingleAppModeApp() { return singleAppModeApp; }

    public String getSingleAppModeClass() { return singleAppModeClass; }

    public boolean getSingleAppModeEnabled() { return singleAppModeEnabled; }

    public boolean getSipAllowAttractCalls() { return sipAllowAttractCalls; }

    public int getSipDefaultVolume() { return sipDefaultVolume; }

    public String getSipDisplayName() { return sipDisplayName; }

    public String getSipDomain() { return sipDomain; }

    public int getSipIncomingCallHandling() { return sipIncomingCallHandling; }

    public boolean getSipKeepSessionAlive() { return sipKeepSessionAlive; }

    /**
     * The password is stored encrypted and decrypted on every read, so callers always get the
     * plain value and never the stored form.
     */
    public String getSipPassword() { return Utils.decrypt(sipPassword); }

    public String getSipPortNumber() { return sipPortNumber; }

    public int getSipProtocol() { return sipProtocol; }

    public String getSipProxyAddress() { return sipProxyAddress; }

    public int getSipRegisterTimeout() { return sipRegisterTimeout; }

    /**
     * The user name is stored encrypted like the password, so it is decrypted on each read as
     * well.
     */
    public String getSipUserName() { return Utils.decrypt(sipUserName); }

    public ArrayList<StarPrinter> getStarPrinterList() { return starPrinterList; }

    public boolean getStartOnBoot() { return startOnBoot; }

    public boolean getStartPageFirst() { return startPageFirst; }

    public String getStartPageUrl() { return startPageUrl; }

    // StartPage that returns something other than empty / null - can be overridden if needed
    public String getStartPageUrlNonEmpty() {
        // A null or zero-length start page falls back to a built-in page, so callers never receive
        // an empty URL from this method.
        if (startPageUrl == null || startPageUrl.length() == 0) {
            // With single app mode and its inactivity option both on, the fallback is a blank page
            // instead of the bundled start page.
            if (singleAppModeEnabled && singleAppInactivityEnabled)
                return "about:blank";
            else
                //noinspection SpellCheckingInspection
                return "file:///android_asset/startpage/index.html";
        }
        else {
            return startPageUrl;
        }
    }

    public boolean getStatsLogEnabled() { return statsLogEnabled; }

    public int getStatsLogInterval() { return statsLogInterval; }

    public boolean getStormInterfaceEnabled() { return stormInterfaceEnabled; }

    public ArrayList<HotKey> getStormInterfaceHotKeys() { return stormInterfaceHotKeys; }

    public ArrayList<GPIOAutoAction> getTinkerboardActions() { return tinkerboardActions; }

    public long getTinkerboardIOStates() { return tinkerboardIOStates; }

    public long getTinkerboardPinStates() { return tinkerboardPinStates; }

    public int getTransitionAnimation() { return transitionAnimation; }

    public int getTransitionDuration() { return transitionDuration; }

    public boolean getUploadAppLogSessionEnd() { return uploadAppLogSessionEnd; }

    public boolean getUploadStatsSessionEnd() { return uploadStatsSessionEnd; }

    public int getUserPresenceType() { return userPresenceType; }

    public int getVideoDuration() { return videoDuration; }

    public int getWaitForNetworkDelay() { return waitForNetworkDelay; }

    public int getWaitForNetworkType() { return waitForNetworkType; }

    public ArrayList<WattboxAutoAction> getWattboxActions() { return wattboxActions; }

    public boolean getWattboxEnabled() { return wattboxEnabled; }

    public String getWattboxIP() { return wattboxIP; }

    /**
     * The stored field is encrypted; each call decrypts it again rather than caching the result.
     */
    public String getWattboxPassword() { return Utils.decrypt(wattboxPassword); }

    /**
     * The stored user name is encrypted and is decrypted on each read, like the password.
     */
    public String getWattboxUserName() { return Utils.decrypt(wattboxUserName); }

    public boolean getWebDbEnabled() { return webDbEnabled; }

    public ArrayList<AttractScreen> getWebPageList() { return webPageList; }

    public boolean getWebRTCEnabled() { return webRTCEnabled; }

    public ArrayList<WiFiListEntry> getWiFiList() {
        // The WiFi list is held as one encrypted JSON string and is decrypted and parsed into a
        // new list on every call, so changes to the returned list are not written back to the
        // setting.
        return Utils.getNewGson().fromJson(Utils.decrypt(wiFiList), new TypeToken< ArrayList<WiFiListEntry> >() {
        }.getType());
    }

    public boolean getWideViewportEnabled() { return wideViewportEnabled; }

    public boolean getZxingEnabled() { return zxingEnabled; }
    // endregion



    /* Stores the values to keep, resets the settings to defaults for safe mode,
    then restores those values. */
    @SuppressWarnings("SameParameterValue")
    public void initializeSafeModeSettings() {
        // Quick Exit passcode
        String exitPasscode = this.exitPasscode;

        // Root UI options
        boolean hideSystemBar = this.rootHideSystemBar;
        boolean hideStatusBar = this.rootHideStatusBar;
        boolean enableRecentTaskButton = this.rootEnableRecentTaskButton;
        boolean enableBackButton = this.rootEnableBackButton;
        boolean enableHomeButton = this.rootEnableHomeButton;
        boolean enableScreenshotButton = this.rootEnableScreenshotButton;

        boolean quickExitEnabled = this.quickExitEnabled;

        // setDefaults resets every field, including the ones saved above, so all the values to
        // keep must be read into locals before this call and written back only after it.
        setDefaults(false);
        // The dirty flag is held true while safe mode values are applied and cleared at the end,
        // so the resulting state is not marked as holding unsaved edits.
        dirtySettings = true;
        setStartPageUrl("file:///android_asset/safemode.html");
        // Safe mode gets a zero inactivity timer and no docked UI elements, leaving only the safe
        // mode page on screen.
        setDefaultInactivityTimer(0);
        setDockedUIElements(new ArrayList<>());

        // Restore
        this.exitPasscode = exitPasscode;
        setRootHideSystemBar(hideSystemBar);
        setHideStatusBar(hideStatusBar);
        setRootEnableRecentTaskButton(enableRecentTaskButton);
        setRootEnableBackButton(enableBackButton);
        setRootEnableHomeButton(enableHomeButton);
        setRootEnableScreenshotButton(enableScreenshotButton);

        setQuickExitEnabled(quickExitEnabled);
        // This is set after the restores and is not among the saved values, so safe mode always
        // runs with the proxy off whatever the previous configuration held.
        setProxyEnabled(false); // Disable the proxy to make sure safe mode works.

        dirtySettings = false;
    }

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
        this.clearWifiList = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && defaults.getBoolean("clearwifi", getDefaultClearWifiList());
        this.scanForHigherPriority = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && defaults.getBoolean("scanhigherpriority", getDefaultScanForHigherPriority());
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
                if(wact.getType() == DeviceAutoActionType.NAVIGATE) {
                    wact.setUrl(action.url);
                } else if(wact.getType() == DeviceAutoActionType.RUN_SCRIPT) {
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
                    case WattboxThresType.ABOVE:
                        wact.setMinValue(action.minValue);

                        break;

                    case WattboxThresType.BELOW:
                        wact.setMaxValue(action.maxValue);

                        break;

                    case WattboxThresType.IN_RANGE:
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
                if(naact.getType() == DeviceAutoActionType.NAVIGATE) {
                    naact.setUrl(action.url);
                } else if(naact.getType() == DeviceAutoActionType.RUN_SCRIPT) {
                    naact.setScript(action.script);
                }
                LegacySettings.NotboxAutoAction.ThresType thresType = action.thresType;
                naact.setThresType(thresType == LegacySettings.NotboxAutoAction.ThresType.ABOVE ? 0 : thresType == LegacySettings.NotboxAutoAction.ThresType.BELOW ? 1 : 2);
                switch(naact.getThresType()) {
                    case NotboxThresType.ABOVE:
                        naact.setMinValue(action.minValue);

                        break;

                    case NotboxThresType.BELOW:
                        naact.setMaxValue(action.maxValue);

                        break;

                    case NotboxThresType.IN_RANGE:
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
                if (t.getType() == ToolbarButtonType.BRIGHTNESS) hasSystemSettingsElement = true;
            }
        }
        if (resetBrightness || hasSystemSettingsElement) return true;
        return false;
    }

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
        notifyPropertyChanged(BR.aclMatchType);
    }

    
    public void setAddinSettings(HashMap<String, Object> addinSettings) {
        // This compares the map contents, not the reference. A null argument throws here, before
        // the field is touched.
        if (addinSettings.equals(this.addinSettings)) return;
        this.addinSettings = addinSettings;
        notifyPropertyChanged(BR.addinSettings);
    }

    
    public void setAddinSettingsNonExport(HashMap<String, Object> addinSettingsNonExport) {
        if (addinSettingsNonExport.equals(this.addinSettingsNonExport)) return;
        this.addinSettingsNonExport = addinSettingsNonExport;
        notifyPropertyChanged(BR.addinSettingsNonExport);
    }

    
    public void setAdditionalBrowsingPaths(ArrayList<AdditionalBrowsingPath> additionalBrowsingPaths) {
        if (additionalBrowsingPaths.equals(this.additionalBrowsingPaths)) return;
        this.additionalBrowsingPaths = additionalBrowsingPaths;
        notifyPropertyChanged(BR.additionalBrowsingPaths);
    }

    
    public void setAdditionalPasscodes(ArrayList<AdditionalPasscode> additionalPasscodes) {
        // The receiver here is the current field, so the current list must be non-null. A null
        // argument only counts as a change.
        if (this.additionalPasscodes.equals(additionalPasscodes)) return;
        this.additionalPasscodes = additionalPasscodes;
        notifyPropertyChanged(BR.additionalPasscodes);
    }

    
    public void setAdditionalStartPages(ArrayList<AdditionalStartPage> additionalStartPages) {
        if (this.additionalStartPages.equals(additionalStartPages)) return;
        this.additionalStartPages = additionalStartPages;
        notifyPropertyChanged(BR.additionalStartPages);
    }

    
    public void setAllowMobileDownloads(boolean allowMobileDownloads) {
        if (allowMobileDownloads == this.allowMobileDownloads) return;
        this.allowMobileDownloads = allowMobileDownloads;
        notifyPropertyChanged(BR.allowMobileDownloads);
    }

    
    public void setAllowStartPageClose(boolean allowStartPageClose) {
        if (this.allowStartPageClose == allowStartPageClose) return;
        this.allowStartPageClose = allowStartPageClose;
        notifyPropertyChanged(BR.allowStartPageClose);
    }

    
    public void setAllowedAddinsList(String[] allowedAddinsList) {
        // For arrays, equals compares references only. A new array with the same elements still
        // counts as a change and triggers a save.
        if (allowedAddinsList.equals(this.allowedAddinsList)) return;
        this.allowedAddinsList = allowedAddinsList;
        notifyPropertyChanged(BR.allowedAddinsList);
    }

    
    public void setAllowedAppsList(ArrayList<AppAclEntry> allowedAppsList) {
        if (allowedAppsList.equals(this.allowedAppsList)) return;
        this.allowedAppsList = allowedAppsList;
        notifyPropertyChanged(BR.allowedAppsList);
    }

    
    public void setAndroidBackArrowEnabled(boolean androidBackArrowEnabled) {
        if (this.androidBackArrowEnabled == androidBackArrowEnabled) return;
        this.androidBackArrowEnabled = androidBackArrowEnabled;
        notifyPropertyChanged(BR.androidBackArrowEnabled);
    }

    
    public void setAndroidHomeButtonEnabled(boolean androidHomeButtonEnabled) {
        if (this.androidHomeButtonEnabled == androidHomeButtonEnabled) return;
        this.androidHomeButtonEnabled = androidHomeButtonEnabled;
        notifyPropertyChanged(BR.androidHomeButtonEnabled);
    }

    
    public void setAppCacheEnabled(boolean appCacheEnabled) {
        if (this.appCacheEnabled == appCacheEnabled) return;
        this.appCacheEnabled = appCacheEnabled;
        notifyPropertyChanged(BR.appCacheEnabled);
    }

    
    public void setAppLogEnabled(boolean appLogEnabled) {
        if (appLogEnabled == this.appLogEnabled) return;
        this.appLogEnabled = appLogEnabled;
        notifyPropertyChanged(BR.appLogEnabled);
    }

    
    public void setAppLogInterval(int appLogInterval) {
        if (appLogInterval == this.appLogInterval) return;
        this.appLogInterval = appLogInterval;
        notifyPropertyChanged(BR.appLogInterval);
    }

    
    public void setAppendUserAgent(String appendUserAgent) {
        // Strings are compared by reference here, so an equal string from another source still
        // triggers a save.
        if (this.appendUserAgent == appendUserAgent) return;
        this.appendUserAgent = appendUserAgent;
        notifyPropertyChanged(BR.appendUserAgent);
    }

    
    public void setArduinoActions(ArrayList<GPIOAutoAction> arduinoActions) {
        if (arduinoActions.equals(this.arduinoActions)) return;
        this.arduinoActions = arduinoActions;
        notifyPropertyChanged(BR.arduinoActions);
    }

    
    public void setArduinoEnabled(boolean arduinoEnabled) {
        if (arduinoEnabled == this.arduinoEnabled) return;
        this.arduinoEnabled = arduinoEnabled;
        notifyPropertyChanged(BR.arduinoEnabled);
    }

    
    public void setArduinoIOStates(long arduinoIOStates) {
        if (arduinoIOStates == this.arduinoIOStates) return;
        this.arduinoIOStates = arduinoIOStates;
        notifyPropertyChanged(BR.arduinoIOStates);
    }

    
    public void setArduinoPinStates(long arduinoPinStates) {
        if (arduinoPinStates == this.arduinoPinStates) return;
        this.arduinoPinStates = arduinoPinStates;
        notifyPropertyChanged(BR.arduinoPinStates);
    }

    
    public void setAttractLooperDir(NamedUrl attractLooperDir) {
        // The receiver here is the current field, so attractLooperDir must already be non-null.
        if (this.attractLooperDir.equals(attractLooperDir)) return;
        this.attractLooperDir = attractLooperDir;
        notifyPropertyChanged(BR.attractLooperDir);
    }

    
    public void setAttractScreenMode(int attractScreenMode) {
        if (this.attractScreenMode == attractScreenMode) return;
        this.attractScreenMode = attractScreenMode;
        notifyPropertyChanged(BR.attractScreenMode);
    }

    
    public void setAutoImportEnabled(boolean autoImportEnabled) {
        if (this.autoImportEnabled == autoImportEnabled) return;
        this.autoImportEnabled = autoImportEnabled;
        notifyPropertyChanged(BR.autoImportEnabled);
    }

    
    public void setAutoImportInterval(int autoImportInterval) {
        if (this.autoImportInterval == autoImportInterval) return;
        this.autoImportInterval = autoImportInterval;
        notifyPropertyChanged(BR.autoImportInterval);
    }

    
    public void setAutoImportLocation(NamedUrl autoImportLocation) {
        if (autoImportLocation.equals(this.autoImportLocation)) return;
        this.autoImportLocation = autoImportLocation;
        notifyPropertyChanged(BR.autoImportLocation);
    }

    
    public void setBase64Width(int base64Width) {
        if (base64Width == this.base64Width) return;
        this.base64Width = base64Width;
        notifyPropertyChanged(BR.base64Width);
    }

    
    public void setBasicAuthEnabled(boolean basicAuthEnabled) {
        if (basicAuthEnabled == this.basicAuthEnabled) return;
        this.basicAuthEnabled = basicAuthEnabled;
        notifyPropertyChanged(BR.basicAuthEnabled);
    }

    
    public void setBasicAuthList(ArrayList<BasicAuthEntry> basicAuthList) {
        if (basicAuthList.equals(this.basicAuthList)) return;
        this.basicAuthList = basicAuthList;
        notifyPropertyChanged(BR.basicAuthList);
    }

    
    public void setBlockAllKeys(boolean blockAllKeys) {
        if (this.blockAllKeys == blockAllKeys) return;
        this.blockAllKeys = blockAllKeys;
        notifyPropertyChanged(BR.blockAllKeys);
    }

    
    public void setBlockedKeys(ArrayList<KeyCombination> blockedKeys) {
        // Lists are compared by reference here, so an equal but separate list still counts as a
        // change and triggers a save.
        if (blockedKeys == this.blockedKeys) return;
        this.blockedKeys = blockedKeys;
        notifyPropertyChanged(BR.blockedKeys);
    }

    
    public void setBluetoothDevices(ArrayList<BluetoothDeviceInfo> bluetoothDevices) {
        if (bluetoothDevices.equals(this.bluetoothDevices)) return;
        this.bluetoothDevices = bluetoothDevices;
        notifyPropertyChanged(BR.bluetoothDevices);
    }

    
    public void setBrowserAcl(ArrayList<AclDomainEntry> browserAcl) {
        if (browserAcl.equals(this.browserAcl)) return;
        this.browserAcl = browserAcl;
        notifyPropertyChanged(BR.browserAcl);
    }

    
    public void setBrowserAclAllowList(boolean browserAclAllowList) {
        if (browserAclAllowList == this.browserAclAllowList) return;
        this.browserAclAllowList = browserAclAllowList;
        notifyPropertyChanged(BR.browserAclAllowList);
    }

    
    public void setBrowserApp(String browserApp) {
        if (browserApp.equals(this.browserApp)) return;
        this.browserApp = browserApp;
        notifyPropertyChanged(BR.browserApp);
    }

    
    public void setBrowserAutoActions(ArrayList<BrowserAutoAction> browserAutoActions) {
        // The receiver here is the current field, so browserAutoActions must already be non-null.
        if (this.browserAutoActions.equals(browserAutoActions)) return;
        this.browserAutoActions = browserAutoActions;
        notifyPropertyChanged(BR.browserAutoActions);
    }

    
    public void setBrowserCacheEnabled(boolean browserCacheEnabled) {
        if (this.browserCacheEnabled == browserCacheEnabled) return;
        this.browserCacheEnabled = browserCacheEnabled;
        notifyPropertyChanged(BR.browserCacheEnabled);
    }

    
    public void setBrowserZoomEnabled(boolean browserZoomEnabled) {
        if (this.browserZoomEnabled == browserZoomEnabled) return;
        this.browserZoomEnabled = browserZoomEnabled;
        notifyPropertyChanged(BR.browserZoomEnabled);
    }

    
    public void setCameraClear(boolean cameraClear) {
        if (cameraClear == this.cameraClear) return;
        this.cameraClear = cameraClear;
        notifyPropertyChanged(BR.cameraClear);
    }

    
    public void setCameraEnabled(boolean cameraEnabled) {
        if (cameraEnabled == this.cameraEnabled) return;
        this.cameraEnabled = cameraEnabled;
        notifyPropertyChanged(BR.cameraEnabled);
    }

    
    public void setCameraTimer(int cameraTimer) {
        if (cameraTimer == this.cameraTimer) return;
        this.cameraTimer = cameraTimer;
        notifyPropertyChanged(BR.cameraTimer);
    }

    
    public void setChipDNABTAddress(String chipDNABTAddress) {
        if (chipDNABTAddress.equals(this.chipDNABTAddress)) return;
        this.chipDNABTAddress = chipDNABTAddress;
        notifyPropertyChanged(BR.chipDNABTAddress);
    }

    
    public void setChipDNAType(int chipDNAType) {
        if (chipDNAType == this.chipDNAType) return;
        this.chipDNAType = chipDNAType;
        notifyPropertyChanged(BR.chipDNAType);
    }

    
    public void setChromecastAppID(String chromecastAppID) {
        if (chromecastAppID.equals(this.chromecastAppID)) return;
        this.chromecastAppID = chromecastAppID;
        notifyPropertyChanged(BR.chromecastAppID);
    }

    
    public void setChromecastEnabled(boolean chromecastEnabled) {
        if (chromecastEnabled == this.chromecastEnabled) return;
        this.chromecastEnabled = chromecastEnabled;
        notifyPropertyChanged(BR.chromecastEnabled);
    }

    
    public void setChromecastList(ArrayList<Chromecast> chromecastList) {
        if (chromecastList.equals(this.chromecastList)) return;
        this.chromecastList = chromecastList;
        notifyPropertyChanged(BR.chromecastList);
    }

    
    public void setChromecastNamespace(String chromecastNamespace) {
        if (chromecastNamespace.equals(this.chromecastNamespace)) return;
        this.chromecastNamespace = chromecastNamespace;
        notifyPropertyChanged(BR.chromecastNamespace);
    }

    
    public void setClearAppDataList(ArrayList<AppAclEntry> clearAppDatalist) {
        // The receiver here is the current field, so clearAppDatalist must already be non-null.
        if (this.clearAppDatalist.equals(clearAppDatalist)) return;
        this.clearAppDatalist = clearAppDatalist;
        notifyPropertyChanged(BR.clearAppDataList);
    }

    
    public void setClearBrowserCache(boolean clearBrowserCache) {
        if (this.clearBrowserCache == clearBrowserCache) return;
        this.clearBrowserCache = clearBrowserCache;
        notifyPropertyChanged(BR.clearBrowserCache);
    }

    
    public void setClearCookies(boolean clearCookies) {
        if (this.clearCookies == clearCookies) return;
        this.clearCookies = clearCookies;
        notifyPropertyChanged(BR.clearCookies);
    }

    
    public void setClearHtml5Storage(boolean clearHtml5Storage) {
        if (this.clearHtml5Storage == clearHtml5Storage) return;
        this.clearHtml5Storage = clearHtml5Storage;
        notifyPropertyChanged(BR.clearHtml5Storage);
    }

    
    public void setClearWifiList(boolean clearWifiList) {
        if (clearWifiList == this.clearWifiList) return;
        this.clearWifiList = clearWifiList;
        notifyPropertyChanged(BR.clearWifiList);
    }

    
    public void setCommunicationProvider(int communicationProvider) {
        if (this.communicationProvider == communicationProvider) return;
        this.communicationProvider = communicationProvider;
        notifyPropertyChanged(BR.communicationProvider);
    }

    
    public void setContentAuditSchedules(ArrayList<DailySchedule> contentAuditSchedules) {
        if (contentAuditSchedules.equals(this.contentAuditSchedules)) return;
        this.contentAuditSchedules = contentAuditSchedules;
        notifyPropertyChanged(BR.contentAuditSchedules);
    }

    
    public void setContentAuditsEnabled(boolean contentAuditsEnabled) {
        if (contentAuditsEnabled == this.contentAuditsEnabled) return;
        this.contentAuditsEnabled = contentAuditsEnabled;
        notifyPropertyChanged(BR.contentAuditsEnabled);
    }

    
    public void setContentUpdateInterval(int contentUpdateInterval) {
        if (contentUpdateInterval == this.contentUpdateInterval) return;
        this.contentUpdateInterval = contentUpdateInterval;
        notifyPropertyChanged(BR.contentUpdateInterval);
    }

    
    public void setContentUpdatePath(NamedUrl contentUpdatePath) {
        if (contentUpdatePath.equals(this.contentUpdatePath)) return;
        this.contentUpdatePath = contentUpdatePath;
        notifyPropertyChanged(BR.contentUpdatePath);
    }

    
    public void setContentUpdateScheduleType(int contentUpdateScheduleType) {
        if (contentUpdateScheduleType == this.contentUpdateScheduleType) return;
        this.contentUpdateScheduleType = contentUpdateScheduleType;
        notifyPropertyChanged(BR.contentUpdateScheduleType);
    }

    
    public void setContentUpdateSchedules(ArrayList<DailySchedule> contentUpdateSchedules) {
        if (contentUpdateSchedules.equals(this.contentUpdateSchedules)) return;
        this.contentUpdateSchedules = contentUpdateSchedules;
        notifyPropertyChanged(BR.contentUpdateSchedules);
    }

    
    public void setContentUpdatesEnabled(boolean contentUpdatesEnabled) {
        if (contentUpdatesEnabled == this.contentUpdatesEnabled) return;
        this.contentUpdatesEnabled = contentUpdatesEnabled;
        notifyPropertyChanged(BR.contentUpdatesEnabled);
    }

    
    public void setCookiesEnabled(boolean cookiesEnabled) {
        if (this.cookiesEnabled == cookiesEnabled) return;
        this.cookiesEnabled = cookiesEnabled;
        notifyPropertyChanged(BR.cookiesEnabled);
    }

    
    /**
     * This takes the plain passcode. It is encrypted before being stored and saved.
     */
    public void setCtPasscode(String passcode) {
        // The stored passcode is kept encrypted, so the comparison decrypts the stored value and
        // checks it against the plain input. Only the encrypted form is assigned to the field.
        if (Utils.decrypt(ctPasscode).equals(passcode)) return;
        this.ctPasscode = Utils.encrypt(passcode);
        notifyPropertyChanged(BR.ctPasscode);
    }

    
    public void setCustomDirFilter(String customDirFilter) {
        if (customDirFilter.equals(this.customDirFilter)) return;
        this.customDirFilter = customDirFilter;
        notifyPropertyChanged(BR.customDirFilter);
    }

    
    public void setCustomFileFilter(String customFileFilter) {
        if (customFileFilter.equals(this.customFileFilter)) return;
        this.customFileFilter = customFileFilter;
        notifyPropertyChanged(BR.customFileFilter);
    }

    
    public void setCustomTimeouts(ArrayList<AttractCustomTimeout> customTimeouts) {
        if (customTimeouts.equals(this.customTimeouts)) return;
        this.customTimeouts = customTimeouts;
        notifyPropertyChanged(BR.customTimeouts);
    }

    public void setDefaultAttractDuration(int _defaultAttractDuration) {
        if (defaultAttractDuration == _defaultAttractDuration) {
            return;
        }
        defaultAttractDuration = _defaultAttractDuration;
        // The early return above means setting the same duration twice fires this notification
        // only once.
        notifyPropertyChanged(BR.defaultAttractDuration);
    }

    public void setDefaultBrightness(int _defaultBrightness) {
        if (defaultBrightness == _defaultBrightness) {
            return;
        }
        defaultBrightness = _defaultBrightness;
        notifyPropertyChanged(BR.defaultBrightness);
    }

    public void setDefaultBrowsingPath(NamedUrl _defaultBrowsingPath) {
        // The argument is the receiver of equals, so a null path cannot be passed. A null current
        // field simply compares unequal and is replaced.
        if (_defaultBrowsingPath.equals(defaultBrowsingPath)) {
            return;
        }
        defaultBrowsingPath = _defaultBrowsingPath;
        notifyPropertyChanged(BR.defaultBrowsingPath);
    }

    public void setDefaultCamera(int _defaultCamera) {
        if (_defaultCamera == defaultCamera) {
            return;
        }
        defaultCamera = _defaultCamera;
        notifyPropertyChanged(BR.defaultCamera);
    }

    public void setDefaultInactivityTimer(int _inactivityTimer) {
        if (defaultInactivityTimer == _inactivityTimer) {
            return;
        }
        defaultInactivityTimer = _inactivityTimer;
        notifyPropertyChanged(BR.defaultInactivityTimer);
    }

    @Override
    protected void setDefaults() {
        setDefaults(true);
    }

    public void setDesktopBrowserEnabled(boolean _desktopBrowserEnabled) {
        if (desktopBrowserEnabled == _desktopBrowserEnabled) {
            return;
        }
        desktopBrowserEnabled = _desktopBrowserEnabled;
        notifyPropertyChanged(BR.desktopBrowserEnabled);
    }

    public void setDirFilterIsRegex(boolean _dirFilterIsRegex) {
        if (_dirFilterIsRegex == dirFilterIsRegex) {
            return;
        }
        dirFilterIsRegex = _dirFilterIsRegex;
        notifyPropertyChanged(BR.dirFilterIsRegex);
    }

    public void setDisableNotificationShade(boolean isChecked) {
        if (isChecked == disableNotificationShade) {
            return;
        }
        disableNotificationShade = isChecked;
        notifyPropertyChanged(BR.disableNotificationShade);
    }

    public void setDisplayPdfs(boolean displayPdfs) {
        if (displayPdfs == this.displayPdfs) {
            return;
        }
        this.displayPdfs = displayPdfs;
        notifyPropertyChanged(BR.displayPdfs);
    }

    public void setDockedUIElements(ArrayList<DockedUIElement> _dockedUIElements) {
        // The receiver here is the current field, not the argument, so dockedUIElements must
        // already hold a list before the first call; the other list setters call equals on the
        // argument instead.
        if (dockedUIElements.equals(_dockedUIElements)) {
            return;
        }
        dockedUIElements = _dockedUIElements;
        notifyPropertyChanged(BR.dockedUIElements);
    }

    public void setDownloadDirectory(NamedUrl downloadDirectory) {
        // The argument must not be null because equals is called on it; a null stored value counts
        // as a change.
        if (downloadDirectory.equals(this.downloadDirectory)) {
            return;
        }
        this.downloadDirectory = downloadDirectory;
        notifyPropertyChanged(BR.downloadDirectory);
    }

    public void setDownloadList(ArrayList<DownloadListEntry> downloadList) {
        // Lists are compared by contents through ArrayList.equals, so an equal copy does not
        // notify. The argument must be non-null.
        if (downloadList.equals(this.downloadList)) {
            return;
        }
        this.downloadList = downloadList;
        notifyPropertyChanged(BR.downloadList);
    }

    public void setDownloadWarnTime(int downloadWarnTime) {
        if (downloadWarnTime == this.downloadWarnTime) {
            return;
        }
        this.downloadWarnTime = downloadWarnTime;
        notifyPropertyChanged(BR.downloadWarnTime);
    }

    /**
     * The parameter name differs from the field, but the value is stored as endSessionOnSleep and
     * notifies under that property's id.
     */
    public void setEndSessionOnSleep(boolean killWebViewOnSleep) {
        if (endSessionOnSleep == killWebViewOnSleep) {
            return;
        }
        endSessionOnSleep = killWebViewOnSleep;
        notifyPropertyChanged(BR.endSessionOnSleep);
    }

    public void setErrorPageAcl(ArrayList<ErrorPageDomainEntry> _errorPageAcl) {
        // Content comparison: a rebuilt list with the same entries in the same order is treated as
        // unchanged. The argument must not be null.
        if (_errorPageAcl.equals(errorPageAcl)) {
            return;
        }
        errorPageAcl = _errorPageAcl;
        notifyPropertyChanged(BR.errorPageAcl);
    }

    public void setErrorPageAclAllowList(boolean tgl) {
        if (tgl == errorPageAclAllowList) {
            return;
        }
        errorPageAclAllowList = tgl;
        notifyPropertyChanged(BR.errorPageAclAllowList);
    }

    public void setEventLogEnabled(boolean _logEnabled) {
        if (_logEnabled == eventLogEnabled) {
            return;
        }
        eventLogEnabled = _logEnabled;
        notifyPropertyChanged(BR.eventLogEnabled);
    }

    public void setEventLogInterval(int _logSeconds) {
        if (_logSeconds == eventLogInterval) {
            return;
        }
        eventLogInterval = _logSeconds;
        notifyPropertyChanged(BR.eventLogInterval);
    }

    /**
     * The whole long is compared at once, so any changed bit in the level set counts as a change
     * and notifies.
     */
    public void setEventLogLevels(long _logFacility) {
        if (_logFacility == eventLogLevels) {
            return;
        }
        eventLogLevels = _logFacility;
        notifyPropertyChanged(BR.eventLogLevels);
    }

    public void setExitButtonEnabled(boolean _exitButtonEnabled) {
        if (_exitButtonEnabled == exitButtonEnabled) {
            return;
        }
        exitButtonEnabled = _exitButtonEnabled;
        notifyPropertyChanged(BR.exitButtonEnabled);
    }

    public void setExitButtonPosition(int _exitButtonPosition) {
        if (_exitButtonPosition == exitButtonPosition) {
            return;
        }
        exitButtonPosition = _exitButtonPosition;
        notifyPropertyChanged(BR.exitButtonPosition);
    }

    public void setExitButtonVisible(boolean _exitButtonVisible) {
        if (_exitButtonVisible == exitButtonVisible) {
            return;
        }
        exitButtonVisible = _exitButtonVisible;
        notifyPropertyChanged(BR.exitButtonVisible);
    }

    public void setExitCorners(ArrayList<Integer> _exitCorners) {
        // Corner lists compare element by element, so the same corners in a different order count
        // as a change and notify.
        if (_exitCorners.equals(exitCorners)) {
            return;
        }
        exitCorners = _exitCorners;
        notifyPropertyChanged(BR.exitCorners);
    }

    public void setExitPasscode(String passcode) {
        // The stored passcode is encrypted, so it is decrypted before comparing against the
        // plain-text argument; comparing the raw field would never match and would notify on every
        // call.
        if (Utils.decrypt(this.exitPasscode).equals(passcode)) {
            return;
        }
        // Only the encrypted form is kept in the field; the caller's plain-text value is not
        // retained after this line.
        exitPasscode = Utils.encrypt(passcode);
        notifyPropertyChanged(BR.exitPasscode);
    }

    public void setExitScreenTimeout(int _exitScreenTimeout) {
        if (exitScreenTimeout == _exitScreenTimeout) {
            return;
        }
        exitScreenTimeout = _exitScreenTimeout;
        notifyPropertyChanged(BR.exitScreenTimeout);
    }

    public void setExternalStorageEnabled(boolean isChecked) {
        if (isChecked == externalStorageEnabled) {
            return;
        }
        externalStorageEnabled = isChecked;
        notifyPropertyChanged(BR.externalStorageEnabled);
    }

    public void setFileBrowserDisplayName(String displayName) {
        // The display name must be non-null because equals is called on it; an empty string is a
        // valid distinct value.
        if (displayName.equals(fileBrowserDisplayName)) {
            return;
        }
        fileBrowserDisplayName = displayName;
        notifyPropertyChanged(BR.fileBrowserDisplayName);
    }

    public void setFileBrowserEnabled(boolean isChecked) {
        if (isChecked == fileBrowserEnabled) {
            return;
        }
        fileBrowserEnabled = isChecked;
        notifyPropertyChanged(BR.fileBrowserEnabled);
    }

    public void setFileFilterIsRegex(boolean _fileFilterIsRegex) {
        if (_fileFilterIsRegex == fileFilterIsRegex) {
            return;
        }
        fileFilterIsRegex = _fileFilterIsRegex;
        notifyPropertyChanged(BR.fileFilterIsRegex);
    }

    public void setFileInputPhotosEnabled(boolean _fileInputPhotosEnabled) {
        if (_fileInputPhotosEnabled == fileInputPhotosEnabled) {
            return;
        }
        fileInputPhotosEnabled = _fileInputPhotosEnabled;
        notifyPropertyChanged(BR.fileInputPhotosEnabled);

    }

    public void setFileInputVideoEnabled(boolean _fileInputVideoEnabled) {
        if (_fileInputVideoEnabled == fileInputVideoEnabled) {
            return;
        }
        fileInputVideoEnabled = _fileInputVideoEnabled;
        notifyPropertyChanged(BR.fileInputVideoEnabled);
    }

    public void setFingerprintExitEnabled(boolean _fingerprintExitEnabled) {
        if (_fingerprintExitEnabled == fingerprintExitEnabled) {
            return;
        }
        fingerprintExitEnabled = _fingerprintExitEnabled;
        notifyPropertyChanged(BR.fingerprintExitEnabled);
    }

    public void setGenericUsbDevices(ArrayList<UsbDeviceInfo> _genericUsbDevices) {
        // Content comparison on the device list; the argument must not be null.
        if (_genericUsbDevices.equals(genericUsbDevices)) {
            return;
        }
        genericUsbDevices = _genericUsbDevices;
        notifyPropertyChanged(BR.genericUsbDevices);
    }

    public void setGeoFences(ArrayList<GeoFence> _geoFences) {
        // Content comparison on the fence list. The field is public, so code that assigns
        // geoFences directly skips this check and sends no notification.
        if (_geoFences.equals(geoFences)) {
            return;
        }
        geoFences = _geoFences;
        notifyPropertyChanged(BR.geoFences);
    }

    public void setGeolocationEnabled(boolean _geolocationEnabled) {
        if (geolocationEnabled == _geolocationEnabled) {
            return;
        }
        geolocationEnabled = _geolocationEnabled;
        notifyPropertyChanged(BR.geolocationEnabled);
    }

    public void setGoChipTimeout(int timeout) {
        if (timeout == goChipTimeout) {
            return;
        }
        this.goChipTimeout = timeout;
        notifyPropertyChanged(BR.goChipTimeout);
    }

    public void setGoChipType(int _goChipType) {
        if (_goChipType == this.goChipType) {
            return;
        }
        this.goChipType = _goChipType;
        notifyPropertyChanged(BR.goChipType);
    }

    public void setHeartbeatGPSEnabled(boolean _heartbeatGPSEnabled) {
        if (_heartbeatGPSEnabled == heartbeatGPSEnabled) {
            return;
        }
        this.heartbeatGPSEnabled = _heartbeatGPSEnabled;
        notifyPropertyChanged(BR.heartbeatGPSEnabled);
    }

    public void setHeartbeatInterval(int _heartbeatInterval) {
        if (_heartbeatInterval == heartbeatInterval) {
            return;
        }
        this.heartbeatInterval = _heartbeatInterval;
        notifyPropertyChanged(BR.heartbeatInterval);
    }

    public void setHeartbeatsEnabled(boolean _heartbeatsEnabled) {
        if (_heartbeatsEnabled == heartbeatsEnabled) {
            return;
        }
        this.heartbeatsEnabled = _heartbeatsEnabled;
        notifyPropertyChanged(BR.heartbeatsEnabled);
    }

    public void setHideStatusBar(boolean _hideStatusBar) {
        if (_hideStatusBar == this.hideStatusBar) {
            return;
        }
        this.hideStatusBar = _hideStatusBar;
        notifyPropertyChanged(BR.hideStatusBar);
    }

    public void setHideSystemDialogs(boolean _hideSystemDialogs) {
        if (hideSystemDialogs == _hideSystemDialogs) {
            return;
        }
        this.hideSystemDialogs = _hideSystemDialogs;
        notifyPropertyChanged(BR.hideSystemDialogs);
    }

    public void setHomeApp(String _homeApp) {
        // The argument must not be null, since equals is called on it.
        if (_homeApp.equals(homeApp)) {
            return;
        }
        homeApp = _homeApp;
        notifyPropertyChanged(BR.homeApp);
    }

    public void setHotKeys(ArrayList<HotKey> _hotKeys) {
        // This compares references, not contents, so only a different list instance counts as a
        // change. Editing the current list in place and passing it back raises no notification,
        // while an equal copy always does.
        if (_hotKeys == this.hotKeys) {
            return;
        }
        this.hotKeys = _hotKeys;
        notifyPropertyChanged(BR.hotKeys);
    }

    public void setHtml5StorageEnabled(boolean _html5StorageEnabled) {
        if (html5StorageEnabled == _html5StorageEnabled) {
            return;
        }
        html5StorageEnabled = _html5StorageEnabled;
        notifyPropertyChanged(BR.html5StorageEnabled);
    }

    public void setIgnoreSSLErrors(boolean ignoreSSLErrors) {
        if (this.ignoreSSLErrors == ignoreSSLErrors) {
            return;
        }
        this.ignoreSSLErrors = ignoreSSLErrors;
        notifyPropertyChanged(BR.ignoreSSLErrors);
    }

    public void setIgnoreServerSSLErrs(boolean _ignoreServerSSLErrs) {
        if (_ignoreServerSSLErrs == ignoreServerSSLErrs) {
            return;
        }
        this.ignoreServerSSLErrs = _ignoreServerSSLErrs;
        notifyPropertyChanged(BR.ignoreServerSSLErrs);
    }

    public void setImmersiveModeEnabled(boolean _bEnableImmersiveMode) {
        if (immersiveModeEnabled == _bEnableImmersiveMode) {
            return;
        }
        immersiveModeEnabled = _bEnableImmersiveMode;
        notifyPropertyChanged(BR.immersiveModeEnabled);
    }

    public void setJR3288Actions(ArrayList<GPIOAutoAction> _jr3288Actions) {
        // Reference comparison as with hot keys: a new list instance always notifies, even with
        // identical entries, and the same instance never does.
        if (_jr3288Actions == this.jr3288Actions) {
            return;
        }
        this.jr3288Actions = _jr3288Actions;
        notifyPropertyChanged(BR.jR3288Actions);
    }

    public void setJR3288IOStates(long _jr3288IOStates) {
        // The full long value is compared, so a change in any single state bit notifies.
        if (_jr3288IOStates == this.jr3288IOStates) {
            return;
        }
        this.jr3288IOStates = _jr3288IOStates;
        notifyPropertyChanged(BR.jR3288IOStates);
    }

    public void setJR3288PinStates(long _jr3288PinStates) {
        if (_jr3288PinStates == this.jr3288PinStates) {
            return;
        }
        this.jr3288PinStates = _jr3288PinStates;
        notifyPropertyChanged(BR.jR3288PinStates);
    }

    public void setJR3399Actions(ArrayList<GPIOAutoAction> _jr3399Actions) {
        // Reference comparison again, so callers must pass a new list instance for observers to
        // hear about edited actions.
        if (_jr3399Actions == this.jr3399Actions) {
            return;
        }
        this.jr3399Actions = _jr3399Actions;
        notifyPropertyChanged(BR.jR3399Actions);
    }

    public void setJR3399IOStates(long _jr3399IOStates) {
        if (_jr3399IOStates == this.jr3399IOStates) {
            return;
        }
        this.jr3399IOStates = _jr3399IOStates;
        notifyPropertyChanged(BR.jR3399IOStates);
    }

    public void setJR3399PinStates(long _jr3399PinStates) {
        if (_jr3399PinStates == this.jr3399PinStates) {
            return;
        }
        this.jr3399PinStates = _jr3399PinStates;
        notifyPropertyChanged(BR.jR3399PinStates);
    }

    public void setJsWatchdogList(ArrayList<JsWatchdogEntry> jsWatchdogList) {
        // Content comparison on the watchdog list; the argument must not be null.
        if (jsWatchdogList.equals(this.jsWatchdogList)) {
            return;
        }
        this.jsWatchdogList = jsWatchdogList;
        notifyPropertyChanged(BR.jsWatchdogList);
    }

    public void setKeyboardWedgeList(ArrayList<KeyboardWedge> _keyboardWedgeList) {
        // Content comparison on the wedge list; the argument must not be null.
        if (_keyboardWedgeList.equals(keyboardWedgeList)) {
            return;
        }
        keyboardWedgeList = _keyboardWedgeList;
        notifyPropertyChanged(BR.keyboardWedgeList);
    }

    public void setKillAppAtSessionEnd(boolean _killAppAtSessionEnd) {
        if (_killAppAtSessionEnd == killAppAtSessionEnd) {
            return;
        }
        killAppAtSessionEnd = _killAppAtSessionEnd;
        notifyPropertyChanged(BR.killAppAtSessionEnd);
    }

    public void setKioCallAllowAttractCalls(boolean _kioCallAllowAttractCalls) {
        if (kioCallAllowAttractCalls == _kioCallAllowAttractCalls) {
            return;
        }
        this.kioCallAllowAttractCalls = _kioCallAllowAttractCalls;
        notifyPropertyChanged(BR.kioCallAllowAttractCalls);
    }

    public void setKioCallAuthKey(String authkey) {
        // Same pattern as the exit passcode: the stored key is encrypted, so the comparison is
        // made against its decrypted form.
        if (Utils.decrypt(kioCallAuthKey).equals(authkey)) {
            return;
        }

        // The field holds only the encrypted key, so anything reading kioCallAuthKey directly gets
        // ciphertext, not the key.
        kioCallAuthKey = Utils.encrypt(authkey);
        notifyPropertyChanged(BR.kioCallAuthKey);
    }

    /**
     * The whole controls value is compared, so flipping any one bit notifies observers.
     */
    public void setKioCallControls(long _kioCallControls) {
        if (kioCallControls == _kioCallControls) {
            return;
        }
        kioCallControls = _kioCallControls;
        notifyPropertyChanged(BR.kioCallControls);
    }

    public void setKioCallDefaultCamera(int _kioCallDefaultCamera) {
        if (kioCallDefaultCamera == _kioCallDefaultCamera) {
            return;
        }
        kioCallDefaultCamera = _kioCallDefaultCamera;
        notifyPropertyChanged(BR.kioCallDefaultCamera);
    }

    public void setKioCallDefaultVolume(int vol) {
        if (kioCallDefaultVolume == vol) {
            return;
        }
        kioCallDefaultVolume = vol;
        notifyPropertyChanged(BR.kioCallDefaultVolume);
    }

    public void setKioCallIncomingCallHandling(int _kioCallIncomingCallHandling) {
        if (kioCallIncomingCallHandling == _kioCallIncomingCallHandling) {
            return;
        }
        kioCallIncomingCallHandling = _kioCallIncomingCallHandling;
        notifyPropertyChanged(BR.kioCallIncomingCallHandling);
    }

    public void setKioCallIncomingVideoScaling(int _kioCallIncomingVideoScaling) {
        if (_kioCallIncomingVideoScaling == kioCallIncomingVideoScaling) {
            return;
        }
        kioCallIncomingVideoScaling = _kioCallIncomingVideoScaling;
        notifyPropertyChanged(BR.kioCallIncomingVideoScaling);
    }

    public void setKioCallKeepSessionAlive(boolean _kioCallKeepSessionAlive) {
        if (kioCallKeepSessionAlive == _kioCallKeepSessionAlive) {
            return;
        }
        kioCallKeepSessionAlive = _kioCallKeepSessionAlive;
        notifyPropertyChanged(BR.kioCallKeepSessionAlive);
    }

    public void setKioCallKioskName(String _kioCallKioskName) {
        // The current field is the receiver of equals, so kioCallKioskName must be non-null before
        // this setter is first used.
        if (kioCallKioskName.equals(_kioCallKioskName)) {
            return;
        }
        this.kioCallKioskName = _kioCallKioskName;
        notifyPropertyChanged(BR.kioCallKioskName);
    }

    public void setKioCallPreviewHeight(int _kioCallPreviewHeight) {
        if (kioCallPreviewHeight == _kioCallPreviewHeight) {
            return;
        }
        kioCallPreviewHeight = _kioCallPreviewHeight;
        notifyPropertyChanged(BR.kioCallPreviewHeight);
    }

    public void setKioCallPreviewSizeUnits(int _kioCallPreviewSizeUnits) {
        if (kioCallPreviewSizeUnits == _kioCallPreviewSizeUnits) {
            return;
        }
        kioCallPreviewSizeUnits = _kioCallPreviewSizeUnits;
        notifyPropertyChanged(BR.kioCallPreviewSizeUnits);
    }

    public void setKioCallPreviewWidth(int _kioCallPreviewWidth) {
        if (kioCallPreviewWidth == _kioCallPreviewWidth) {
            return;
        }
        kioCallPreviewWidth = _kioCallPreviewWidth;
        notifyPropertyChanged(BR.kioCallPreviewWidth);
    }

    public void setKioCallRedrawDelay(int _kioCallRedrawDelay) {
        if (kioCallRedrawDelay == _kioCallRedrawDelay) {
            return;
        }
        kioCallRedrawDelay = _kioCallRedrawDelay;
        notifyPropertyChanged(BR.kioCallRedrawDelay);
    }

    public void setKioCallShowPreview(boolean _kioCallShowPreview) {
        if (kioCallShowPreview == _kioCallShowPreview) {
            return;
        }
        kioCallShowPreview = _kioCallShowPreview;
        notifyPropertyChanged(BR.kioCallShowPreview);
    }

    public void setKioCallVideoProfile(int val) {
        if (kioCallVideoProfile == val) {
            return;
        }
        kioCallVideoProfile = val;
        notifyPropertyChanged(BR.kioCallVideoProfile);
    }

    public void setKioTouchAuthKey(String value) {
        // The touch auth key follows the same encrypt-on-store, decrypt-on-compare rule as the
        // other secret fields.
        if (Utils.decrypt(kioTouchAuthKey).equals(value)) {
            return;
        }
        kioTouchAuthKey = Utils.encrypt(value);
        notifyPropertyChanged(BR.kioTouchAuthKey);
    }

    /**
     * Stores unconditionally and sends no change notification, so a bound view does not refresh
     * when this changes.
     */
    public void setNoSplash(boolean noSplash) {
        this.noSplash = noSplash;
    }

    public void setKioTouchCompanyId(int kioTouchCompanyId) {
        if(kioTouchCompanyId == this.kioTouchCompanyId) return;
        // Ids differ per property. Reusing another property's id would refresh the wrong bound
        // view.
        this.kioTouchCompanyId = kioTouchCompanyId;
        notifyPropertyChanged(BR.kioTouchCompanyId);
    }

    public void setKioTouchEnabled(boolean kioTouchEnabled) {
        if(kioTouchEnabled == this.kioTouchEnabled) return;
        this.kioTouchEnabled = kioTouchEnabled;
        notifyPropertyChanged(BR.kioTouchEnabled);
    }

    /**
     * Calls equals on the stored value, so kioTouchInstructions must already be non-null before
     * the first call. A null argument simply counts as a change.
     */
    public void setKioTouchInstructions(String kioTouchInstructions) {
        if(this.kioTouchInstructions.equals(kioTouchInstructions)) return;
        this.kioTouchInstructions = kioTouchInstructions;
        notifyPropertyChanged(BR.kioTouchInstructions);
    }

    public void setKioTouchPinLength(int kioTouchPinLength) {
        if(kioTouchPinLength == this.kioTouchPinLength) return;
        this.kioTouchPinLength = kioTouchPinLength;
        notifyPropertyChanged(BR.kioTouchPinLength);
    }

    /**
     * Calls equals on the argument, so the argument must not be null, while a null stored value is
     * allowed and counts as a change.
     */
    public void setKioTouchServerOverride(String kioTouchServerOverride) {
        if(kioTouchServerOverride.equals(this.kioTouchServerOverride)) return;
        this.kioTouchServerOverride = kioTouchServerOverride;
        notifyPropertyChanged(BR.kioTouchServerOverride);
    }

    /**
     * The argument must be non-null. A null stored value is treated as different.
     */
    public void setKioTouchSessionEndUrl(String kioTouchSessionEndUrl) {
        if(kioTouchSessionEndUrl.equals(this.kioTouchSessionEndUrl)) return;
        this.kioTouchSessionEndUrl = kioTouchSessionEndUrl;
        notifyPropertyChanged(BR.kioTouchSessionEndUrl);
    }

    public void setKioTouchShowNav(boolean kioTouchShowNav) {
        if(kioTouchShowNav == this.kioTouchShowNav) return;
        this.kioTouchShowNav = kioTouchShowNav;
        notifyPropertyChanged(BR.kioTouchShowNav);
    }

    /**
     * Calls equals on the stored name, so it must be non-null before the first call.
     */
    public void setKioskName(String kioskName) {
        if(this.kioskName.equals(kioskName)) return;
        this.kioskName = kioskName;
        // not bound, so no change notification
    }

    public void setKnoxDisableAirCommandMode(boolean knoxDisableAirCommandMode) {
        if(this.knoxDisableAirCommandMode == knoxDisableAirCommandMode) return;
        this.knoxDisableAirCommandMode = knoxDisableAirCommandMode;
        notifyPropertyChanged(BR.knoxDisableAirCommandMode);
    }

    public void setKnoxDisableHomeBtn(boolean knoxDisableHomeBtn) {
        if(this.knoxDisableHomeBtn == knoxDisableHomeBtn) return;
        this.knoxDisableHomeBtn = knoxDisableHomeBtn;
        notifyPropertyChanged(BR.knoxDisableHomeBtn);
    }

    public void setKnoxDisablePowerBtn(boolean knoxDisablePowerBtn) {
        if(this.knoxDisablePowerBtn == knoxDisablePowerBtn) return;
        this.knoxDisablePowerBtn = knoxDisablePowerBtn;
        notifyPropertyChanged(BR.knoxDisablePowerBtn);
    }

    public void setKnoxDisableSdCard(boolean knoxDisableSdCard) {
        if(this.knoxDisableSdCard == knoxDisableSdCard) return;
        this.knoxDisableSdCard = knoxDisableSdCard;
        notifyPropertyChanged(BR.knoxDisableSdCard);
    }

    public void setKnoxDisableShutdown(boolean knoxDisableShutdown) {
        if(this.knoxDisableShutdown == knoxDisableShutdown) return;
        this.knoxDisableShutdown = knoxDisableShutdown;
        notifyPropertyChanged(BR.knoxDisableShutdown);
    }

    public void setKnoxDisableUsbHostStorage(boolean knoxDisableUsbHostStorage) {
        if(this.knoxDisableUsbHostStorage == knoxDisableUsbHostStorage) return;
        this.knoxDisableUsbHostStorage = knoxDisableUsbHostStorage;
        notifyPropertyChanged(BR.knoxDisableUsbHostStorage);
    }

    public void setKnoxDisableVolBtn(boolean knoxDisableVolBtn) {
        if(this.knoxDisableVolBtn == knoxDisableVolBtn) return;
        this.knoxDisableVolBtn = knoxDisableVolBtn;
        notifyPropertyChanged(BR.knoxDisableVolBtn);
    }

    public void setKnoxEnabled(boolean knoxEnabled) {
        if(this.knoxEnabled == knoxEnabled) return;
        this.knoxEnabled = knoxEnabled;
        notifyPropertyChanged(BR.knoxEnabled);
    }

    public void setKnoxHideNavigationBar(boolean knoxHideNavigationBar) {
        if(this.knoxHideNavigationBar == knoxHideNavigationBar) return;
        this.knoxHideNavigationBar = knoxHideNavigationBar;
        notifyPropertyChanged(BR.knoxHideNavigationBar);
    }

    public void setKnoxPreventAirplaneMode(boolean knoxPreventAirplaneMode) {
        if(this.knoxPreventAirplaneMode == knoxPreventAirplaneMode) return;
        this.knoxPreventAirplaneMode = knoxPreventAirplaneMode;
        notifyPropertyChanged(BR.knoxPreventAirplaneMode);
    }

    /**
     * Calls equals on the stored company name, so that value must already be non-null.
     */
    public void setLicenseCompany(String licenseCompany) {
        if(this.licenseCompany.equals(licenseCompany)) return;
        this.licenseCompany = licenseCompany;
        notifyPropertyChanged(247);
    }

    /**
     * Compares the decrypted stored passcode with the plain argument and stores only the encrypted
     * form, so the field never holds the plain text. If the value is unchanged, the return inside
     * the try skips every notification.
     */
    public void setLicenseServerPasscode(String passcode) {
        try {
            if(Utils.decrypt(licenseServerPasscode).equals(passcode)) return;
            licenseServerPasscode = Utils.encrypt(passcode);
            notifyPropertyChanged(250);
        } catch(Exception ex) {Utils.LogErr(ex);}
        // Runs after a successful change, so id 250 is sent twice. It also runs when decrypt or
        // encrypt throws, so the UI is still told to re-read the property even though the field
        // may be unchanged.
        notifyPropertyChanged(250);
    }

    public void setLicenseServerUrl(String url) {
        // stored encrypted, so compare against the decrypted value
        try {
            // Same pattern as the passcode. Equal text after decryption returns early, a change
            // stores the encrypted URL, and line 254 also runs after a change or after any
            // exception.
            if(Utils.decrypt(licenseServerUrl).equals(url)) return;
            licenseServerUrl = Utils.encrypt(url);
            notifyPropertyChanged(251);
        } catch(Exception ex) {Utils.LogErr(ex);}
        notifyPropertyChanged(251);
    }

    public void setLicenseServerUseKwsAuthHeaders(boolean licenseServerUseKwsAuthHeaders) {
        if(licenseServerUseKwsAuthHeaders == this.licenseServerUseKwsAuthHeaders) return;
        this.licenseServerUseKwsAuthHeaders = licenseServerUseKwsAuthHeaders;
        notifyPropertyChanged(252);
    }

    /**
     * The address passed in must be non-null. A null stored address counts as a change.
     */
    public void setMagTekBTAddress(String magTekBTAddress) {
        if(magTekBTAddress.equals(this.magTekBTAddress)) return;
        this.magTekBTAddress = magTekBTAddress;
        notifyPropertyChanged(BR.magTekBTAddress);
    }

    public void setMagTekDeviceType(int magTekDeviceType) {
        if(magTekDeviceType == this.magTekDeviceType) return;
        this.magTekDeviceType = magTekDeviceType;
        notifyPropertyChanged(BR.magTekDeviceType);
    }

    public void setMagTekEnabled(boolean magTekEnabled) {
        if(magTekEnabled == this.magTekEnabled) return;
        this.magTekEnabled = magTekEnabled;
        notifyPropertyChanged(BR.magTekEnabled);
    }

    /**
     * Equality follows DockedUIElement.equals, and the argument must not be null.
     */
    public void setMainBrowserElement(DockedUIElement mainBrowserElement) {
        if(mainBrowserElement.equals(this.mainBrowserElement)) return;
        this.mainBrowserElement = mainBrowserElement;
        notifyPropertyChanged(BR.mainBrowserElement);
    }

    public void setMaxServerRetries(int maxServerRetries) {
        if(this.maxServerRetries == maxServerRetries) return;
        this.maxServerRetries = maxServerRetries;
        notifyPropertyChanged(BR.maxServerRetries);
    }

    public void setMediaAutoplayEnabled(boolean mediaAutoplayEnabled) {
        if(this.mediaAutoplayEnabled == mediaAutoplayEnabled) return;
        this.mediaAutoplayEnabled = mediaAutoplayEnabled;
        notifyPropertyChanged(BR.mediaAutoplayEnabled);
    }

    public void setNetworkDelayCancel(boolean networkDelayCancel) {
        if(this.networkDelayCancel == networkDelayCancel) return;
        this.networkDelayCancel = networkDelayCancel;
        notifyPropertyChanged(BR.networkDelayCancel);
    }

    public void setNetworkScanFrequency(int networkScanFrequency) {
        if(networkScanFrequency == this.networkScanFrequency) return;
        this.networkScanFrequency = networkScanFrequency;
        notifyPropertyChanged(BR.networkScanFrequency);
    }

    /**
     * Compares by reference only. Editing the current list in place and passing it back sends no
     * notification, while a new list with equal contents does notify.
     */
    public void setNotboxAutoActions(ArrayList<NotboxAutoAction> notboxAutoActions) {
        if(notboxAutoActions == this.notboxAutoActions) return;
        this.notboxAutoActions = notboxAutoActions;
        notifyPropertyChanged(BR.notboxAutoActions);
    }

    public void setNotboxEnabled(boolean notboxEnabled) {
        if(notboxEnabled == this.notboxEnabled) return;
        this.notboxEnabled = notboxEnabled;
        notifyPropertyChanged(BR.notboxEnabled);
    }

    public void setNotboxMaxFailures(int notboxMaxFailures) {
        if(notboxMaxFailures == this.notboxMaxFailures) return;
        this.notboxMaxFailures = notboxMaxFailures;
        notifyPropertyChanged(BR.notboxMaxFailures);
    }

    public void setNotboxPingStart(int notboxPingStart) {
        if(notboxPingStart == this.notboxPingStart) return;
        this.notboxPingStart = notboxPingStart;
        notifyPropertyChanged(BR.notboxPingStart);
    }

    public void setNotboxPingTimeout(int notboxPingTimeout) {
        if(notboxPingTimeout == this.notboxPingTimeout) return;
        this.notboxPingTimeout = notboxPingTimeout;
        notifyPropertyChanged(BR.notboxPingTimeout);
    }

    public void setNotboxRelay2Delay(int notboxRelay2Delay) {
        if(notboxRelay2Delay == this.notboxRelay2Delay) return;
        this.notboxRelay2Delay = notboxRelay2Delay;
        notifyPropertyChanged(BR.notboxRelay2Delay);
    }

    /**
     * Compares with ==, so only the same String instance is treated as unchanged. Equal text held
     * in a different instance still stores and notifies.
     */
    public void setNotboxUrl(String notboxUrl) {
        if(notboxUrl == this.notboxUrl) return;
        this.notboxUrl = notboxUrl;
        notifyPropertyChanged(BR.notboxUrl);
    }

    public void setNotboxWatchdogInterval(int notboxWatchdogInterval) {
        if(notboxWatchdogInterval == this.notboxWatchdogInterval) return;
        this.notboxWatchdogInterval = notboxWatchdogInterval;
        notifyPropertyChanged(BR.notboxWatchdogInterval);
    }

    /**
     * Unlike the Notbox actions, this uses ArrayList.equals, which compares element by element
     * through GPIOAutoAction.equals. An equal new list is ignored, and the argument must not be
     * null.
     */
    public void setNumatoActions(ArrayList<GPIOAutoAction> numatoActions) {
        if(numatoActions.equals(this.numatoActions)) return;
        this.numatoActions = numatoActions;
        notifyPropertyChanged(BR.numatoActions);
    }

    public void setNumatoEnabled(boolean numatoEnabled) {
        if(numatoEnabled == this.numatoEnabled) return;
        this.numatoEnabled = numatoEnabled;
        notifyPropertyChanged(BR.numatoEnabled);
    }

    /**
     * Compared as a whole 64-bit value. Any single differing bit counts as a change and notifies.
     */
    public void setNumatoIOStates(long numatoIOStates) {
        if(numatoIOStates == this.numatoIOStates) return;
        this.numatoIOStates = numatoIOStates;
        notifyPropertyChanged(BR.numatoIOStates);
    }

    /**
     * Compared as a whole 64-bit value, like the IO states, so one flipped bit triggers a
     * notification.
     */
    public void setNumatoPinStates(long numatoPinStates) {
        if(numatoPinStates == this.numatoPinStates) return;
        this.numatoPinStates = numatoPinStates;
        notifyPropertyChanged(BR.numatoPinStates);
    }

    /**
     * The address passed in must be non-null. A null stored address counts as a change.
     */
    public void setOpnBTAddress(String opnBTAddress) {
        if(opnBTAddress.equals(this.opnBTAddress)) return;
        this.opnBTAddress = opnBTAddress;
        notifyPropertyChanged(BR.opnBTAddress);
    }

    public void setOpnEnabled(boolean opnEnabled) {
        if(opnEnabled == this.opnEnabled) return;
        this.opnEnabled = opnEnabled;
        notifyPropertyChanged(BR.opnEnabled);
    }

    public void setOpnSecureBT(boolean opnSecureBT) {
        if(opnSecureBT == this.opnSecureBT) return;
        this.opnSecureBT = opnSecureBT;
        notifyPropertyChanged(BR.opnSecureBT);
    }

    public void setPasscodeProtectCt(boolean passcodeProtectCt) {
        if(this.passcodeProtectCt == passcodeProtectCt) return;
        this.passcodeProtectCt = passcodeProtectCt;
        notifyPropertyChanged(BR.passcodeProtectCt);
    }

    public void setPdfPopupMode(int pdfPopupMode) {
        if(pdfPopupMode == this.pdfPopupMode) return;
        this.pdfPopupMode = pdfPopupMode;
        notifyPropertyChanged(BR.pdfPopupMode);
    }

    public void setPopupHandling(int popupHandling) {
        if(this.popupHandling == popupHandling) return;
        this.popupHandling = popupHandling;
        notifyPropertyChanged(BR.popupHandling);
    }

    /**
     * Calls equals on the stored ACL, so it must be set to a non-null value first.
     */
    public void setProtocolACL(String protocolACL) {
        if(this.protocolACL.equals(protocolACL)) return;
        this.protocolACL = protocolACL;
        notifyPropertyChanged(BR.protocolACL);
    }

    public void setProxSonarSensitivity(int proxSonarSensitivity) {
        if(this.proxSonarSensitivity == proxSonarSensitivity) return;
        this.proxSonarSensitivity = proxSonarSensitivity;
        notifyPropertyChanged(BR.proxSonarSensitivity);
    }

    public void setProximitySensitivity(int proximitySensitivity) {
        if(proximitySensitivity == this.proximitySensitivity) return;
        this.proximitySensitivity = proximitySensitivity;
        notifyPropertyChanged(BR.proximitySensitivity);
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        if(this.proxyEnabled == proxyEnabled) return;
        this.proxyEnabled = proxyEnabled;
        notifyPropertyChanged(BR.proxyEnabled);
    }

    /**
     * Calls equals on the stored host, so it must be non-null before the first call.
     */
    public void setProxyHost(String proxyHost) {
        if(this.proxyHost.equals(proxyHost)) return;
        this.proxyHost = proxyHost;
        notifyPropertyChanged(BR.proxyHost);
    }

    /**
     * Any int is accepted. Nothing here range-checks the port.
     */
    public void setProxyPort(int proxyPort) {
        if(this.proxyPort == proxyPort) return;
        this.proxyPort = proxyPort;
        notifyPropertyChanged(BR.proxyPort);
    }

    public void setPushCommEnabled(boolean pushCommEnabled) {
        if(pushCommEnabled == this.pushCommEnabled) return;
        this.pushCommEnabled = pushCommEnabled;
        notifyPropertyChanged(BR.pushCommEnabled);
    }

    public void setQuickExitEnabled(boolean quickExitEnabled) {
        if(this.quickExitEnabled == quickExitEnabled) return;
        this.quickExitEnabled = quickExitEnabled;
        notifyPropertyChanged(BR.quickExitEnabled);
    }

    public void setRapidDocEnabled(boolean rapidDocEnabled) {
        if(rapidDocEnabled == this.rapidDocEnabled) return;
        this.rapidDocEnabled = rapidDocEnabled;
        notifyPropertyChanged(BR.rapidDocEnabled);
    }

    /**
     * The maximum and minimum are stored independently. Nothing here keeps the maximum at or above
     * the minimum.
     */
    public void setRapidDocMaxBattery(int rapidDocMaxBattery) {
        if(rapidDocMaxBattery == this.rapidDocMaxBattery) return;
        this.rapidDocMaxBattery = rapidDocMaxBattery;
        notifyPropertyChanged(BR.rapidDocMaxBattery);
    }

    public void setRapidDocMinBattery(int rapidDocMinBattery) {
        if(rapidDocMinBattery == this.rapidDocMinBattery) return;
        this.rapidDocMinBattery = rapidDocMinBattery;
        notifyPropertyChanged(BR.rapidDocMinBattery);
    }

    public void setRapidDocVolume(int rapidDocVolume) {
        if(rapidDocVolume == this.rapidDocVolume) return;
        this.rapidDocVolume = rapidDocVolume;
        notifyPropertyChanged(BR.rapidDocVolume);
    }

    /**
     * The incoming entries are serialized with Gson and compared as text with the decrypted stored
     * JSON. A list with the same entries in a different order produces different JSON and counts
     * as a change.
     */
    public void setRebootSchedule(ArrayList<ScheduleController.ScheduleEntry> rebootSchedule) {
        // stored as encrypted JSON
        String json = Utils.getNewGson().toJson(rebootSchedule);
        // Assumes the stored value decrypts to a non-null string. Unlike the license setters,
        // nothing here catches exceptions, so a decrypt or encrypt failure propagates to the
        // caller.
        if(Utils.decrypt(this.rebootSchedule).equals(json)) return;
        this.rebootSchedule = Utils.encrypt(json);
        notifyPropertyChanged(BR.rebootSchedule);
    }

    public void setRebootScheduleEnabled(boolean rebootScheduleEnabled) {
        if(this.rebootScheduleEnabled == rebootScheduleEnabled) return;
        this.rebootScheduleEnabled = rebootScheduleEnabled;
        notifyPropertyChanged(BR.rebootScheduleEnabled);
    }

    public void setRemoteDebugEnabled(boolean remoteDebugEnabled) {
        if(this.remoteDebugEnabled == remoteDebugEnabled) return;
        this.remoteDebugEnabled = remoteDebugEnabled;
        notifyPropertyChanged(BR.remoteDebugEnabled);
    }

    public void setResetArduinoStates(boolean resetArduinoStates) {
        if(resetArduinoStates == this.resetArduinoStates) return;
        this.resetArduinoStates = resetArduinoStates;
        notifyPropertyChanged(BR.resetArduinoStates);
    }

    public void setResetBrightness(boolean resetBrightness) {
        if(this.resetBrightness == resetBrightness) return;
        this.resetBrightness = resetBrightness;
        notifyPropertyChanged(BR.resetBrightness);
    }

    /**
     * The parameter and field are spelled resetjr3288States while the setter name uses JR3288. A
     * binding resolves the property through the setter name.
     */
    public void setResetJR3288States(boolean resetjr3288States) {
        if(resetjr3288States == this.resetjr3288States) return;
        this.resetjr3288States = resetjr3288States;
        notifyPropertyChanged(BR.resetJR3288States);
    }

    public void setResetJR3399States(boolean resetJR3399States) {
        if(resetJR3399States == this.resetJR3399States) return;
        this.resetJR3399States = resetJR3399States;
        notifyPropertyChanged(BR.resetJR3399States);
    }

    public void setResetNumatoStates(boolean resetNumatoStates) {
        if(resetNumatoStates == this.resetNumatoStates) return;
        this.resetNumatoStates = resetNumatoStates;
        notifyPropertyChanged(BR.resetNumatoStates);
    }

    public void setResetTinkerboardStates(boolean resetTinkerboardStates) {
        if(resetTinkerboardStates == this.resetTinkerboardStates) return;
        this.resetTinkerboardStates = resetTinkerboardStates;
        notifyPropertyChanged(BR.resetTinkerboardStates);
    }

    public void setRootEnableBackButton(boolean rootEnableBackButton) {
        if(rootEnableBackButton == this.rootEnableBackButton) return;
        this.rootEnableBackButton = rootEnableBackButton;
        notifyPropertyChanged(BR.rootEnableBackButton);
    }

    public void setRootEnableExitShutdownOption(boolean rootEnableExitShutdownOption) {
        if(rootEnableExitShutdownOption == this.rootEnableExitShutdownOption) return;
        this.rootEnableExitShutdownOption = rootEnableExitShutdownOption;
        notifyPropertyChanged(BR.rootEnableExitShutdownOption);
    }

    public void setRootEnableHomeButton(boolean rootEnableHomeButton) {
        if(rootEnableHomeButton == this.rootEnableHomeButton) return;
        this.rootEnableHomeButton = rootEnableHomeButton;
        notifyPropertyChanged(BR.rootEnableHomeButton);
    }

    public void setRootEnableRecentTaskButton(boolean rootEnableRecentTaskButton) {
        if(rootEnableRecentTaskButton == this.rootEnableRecentTaskButton) return;
        this.rootEnableRecentTaskButton = rootEnableRecentTaskButton;
        notifyPropertyChanged(BR.rootEnableRecentTaskButton);
    }

    public void setRootEnableScreenshotButton(boolean rootEnableScreenshotButton) {
        if(rootEnableScreenshotButton == this.rootEnableScreenshotButton) return;
        this.rootEnableScreenshotButton = rootEnableScreenshotButton;
        notifyPropertyChanged(BR.rootEnableScreenshotButton);
    }

    /**
     * Every setter returns early when the value is unchanged, so listeners are notified only on a
     * real change. The number passed must be the binding id of the property being set.
     */
    public void setRootHideStatusBar(boolean hide) {
        if (hide == rootHideStatusBar) return;
        this.rootHideStatusBar = hide;
        notifyPropertyChanged(BR.rootHideStatusBar);
    }

    public void setRootHideSystemBar(boolean hide) {
        if (hide == rootHideSystemBar) return;
        this.rootHideSystemBar = hide;
        notifyPropertyChanged(BR.rootHideSystemBar);
    }

    public void setRootEnableVolumeButton(boolean enable) {
        if (enable == rootEnableVolumeButton) return;
        this.rootEnableVolumeButton = enable;
        notifyPropertyChanged(BR.rootEnableVolumeButton);
    }

    public void setScanForHigherPriority(boolean forHigher) {
        if (forHigher == scanForHigherPriority) return;
        this.scanForHigherPriority = forHigher;
        notifyPropertyChanged(BR.scanForHigherPriority);
    }

    /**
     * The field is updated and listeners are notified before the system app is told, so bound
     * views see the new value even when no system app is present.
     */
    public void setScreenOrientation(int orientation) {
        if (orientation == screenOrientation) return;
        this.screenOrientation = orientation;
        notifyPropertyChanged(BR.screenOrientation);
        // Only the Raspberry Pi 4 build applies the orientation through the system app
        if (SystemAppUtils.DEFAULT.isAvailable() && Build.MODEL.equals("rpi4"))
            SystemAppUtils.DEFAULT.setScreenOrientation(screenOrientation);
    }

    /**
     * The list is serialized to JSON and compared with the decrypted stored value, so only a
     * change in the JSON text counts as a change. The field keeps only the encrypted JSON, never
     * the list itself. It must hold a value that Utils.decrypt accepts before the first call.
     */
    public void setScreenSchedules(ArrayList<ScheduleController.ScheduleEntry> scheduleList) {
        final String schedulesJson = Utils.getNewGson().toJson(scheduleList);
        // The comparison is made on plaintext because the stored value is encrypted, and encrypted
        // text cannot be compared with fresh JSON.
        if (Utils.decrypt(screenSchedules).equals(schedulesJson)) return;
        this.screenSchedules =  Utils.encrypt(schedulesJson);
        notifyPropertyChanged(BR.screenSchedules);
    }

    public void setScreenSchedulesEnabled(boolean enable) {
        if (enable == screenSchedulesEnabled) return;
        this.screenSchedulesEnabled = enable;
        notifyPropertyChanged(BR.screenSchedulesEnabled);
    }

    public void setScreenSleepMode(int screenSleepMode) {
        if (this.screenSleepMode == screenSleepMode) return;
        this.screenSleepMode = screenSleepMode;
        notifyPropertyChanged(BR.screenSleepMode);
    }

    /**
     * The new list's equals is called, so a null argument throws. A null current field counts as a
     * change.
     */
    public void setScriptingAcl(ArrayList<AclDomainEntry> scriptingAcl) {
        if (scriptingAcl.equals(this.scriptingAcl)) return;
        this.scriptingAcl = scriptingAcl;
        notifyPropertyChanged(BR.scriptingAcl);
    }

    public void setScriptingAclAllowList(boolean allowList) {
        if (allowList == scriptingAclAllowList) return;
        this.scriptingAclAllowList = allowList;
        notifyPropertyChanged(BR.scriptingAclAllowList);
    }

    public void setScrollBarsVisible(boolean scrollBarsVisible) {
        if (this.scrollBarsVisible == scrollBarsVisible) return;
        this.scrollBarsVisible = scrollBarsVisible;
        notifyPropertyChanged(BR.scrollBarsVisible);
    }

    public void setServerCommandsEnabled(boolean enabled) {
        if (this.serverCommandsEnabled == enabled) return;
        this.serverCommandsEnabled = enabled;
        notifyPropertyChanged(BR.serverCommandsEnabled);
    }

    /**
     * Equals is called on the argument, so a null URL throws. A null stored URL counts as a
     * change.
     */
    public void setServerUrl(String url) {
        if (url.equals(serverUrl)) return;
        this.serverUrl = url;
        notifyPropertyChanged(BR.serverUrl);
    }

    public void setSessionEndDownloadBehavior(int behavior) {
        if (behavior == sessionEndDownloadBehavior) return;
        this.sessionEndDownloadBehavior = behavior;
        notifyPropertyChanged(BR.sessionEndDownloadBehavior);
    }

    /**
     * Equals is called on the stored field, so sessionEndUrl must be non-null before this is
     * called. The argument may be null and then counts as a change.
     */
    public void setSessionEndUrl(String url) {
        if (sessionEndUrl.equals(url)) return;
        this.sessionEndUrl = url;
        notifyPropertyChanged(BR.sessionEndUrl);
    }

    public void setSessionEndUrlTime(int secs) {
        if (this.sessionEndUrlTime == secs) return;
        this.sessionEndUrlTime = secs;
        notifyPropertyChanged(BR.sessionEndUrlTime);
    }

    public void setSessionEndWarnEnabled(boolean enabled) {
        if (this.sessionEndWarnEnabled == enabled) return;
        this.sessionEndWarnEnabled = enabled;
        notifyPropertyChanged(BR.sessionEndWarnEnabled);
    }

    public void setSessionEndWarnTime(int secs) {
        if (this.sessionEndWarnTime == secs) return;
        this.sessionEndWarnTime = secs;
        notifyPropertyChanged(BR.sessionEndWarnTime);
    }

    public void setSessionTimeLimit(int secs) {
        if (this.sessionTimeLimit == secs) return;
        this.sessionTimeLimit = secs;
        notifyPropertyChanged(BR.sessionTimeLimit);
    }

    public void setShowBlockedMsgs(boolean show) {
        if (this.showBlockedMsgs == show) return;
        this.showBlockedMsgs = show;
        notifyPropertyChanged(BR.showBlockedMsgs);
    }

    public void setShowCameraCaptureButton(boolean show) {
        if (show == showCameraCaptureButton) return;
        this.showCameraCaptureButton = show;
        notifyPropertyChanged(BR.showCameraCaptureButton);
    }

    public void setShowCameraExitButton(boolean show) {
        if (show == showCameraExitButton) return;
        this.showCameraExitButton = show;
        notifyPropertyChanged(BR.showCameraExitButton);
    }

    public void setShowCameraPreviewScreen(boolean show) {
        if (show == showCameraPreviewScreen) return;
        this.showCameraPreviewScreen = show;
        notifyPropertyChanged(BR.showCameraPreviewScreen);
    }

    public void setShowCameraSwitchButton(boolean show) {
        if (show == showCameraSwitchButton) return;
        this.showCameraSwitchButton = show;
        notifyPropertyChanged(BR.showCameraSwitchButton);
    }

    public void setShowCameraTimerButton(boolean show) {
        if (show == showCameraTimerButton) return;
        this.showCameraTimerButton = show;
        notifyPropertyChanged(BR.showCameraTimerButton);
    }

    public void setShowNaverrorPage(boolean show) {
        if (show == showNaverrorPage) return;
        this.showNaverrorPage = show;
        notifyPropertyChanged(BR.showNaverrorPage);
    }

    public void setSingleAppInactivityEnabled(boolean enabled) {
        if (enabled == singleAppInactivityEnabled) return;
        this.singleAppInactivityEnabled = enabled;
        notifyPropertyChanged(BR.singleAppInactivityEnabled);
    }

    /**
     * Equals is called on the argument here, so a null package name throws.
     */
    public void setSingleAppModeApp(String pkgName) {
        if (pkgName.equals(singleAppModeApp)) return;
        this.singleAppModeApp = pkgName;
        notifyPropertyChanged(BR.singleAppModeApp);
    }

    /**
     * Equals is called on the argument here, so a null class name throws.
     */
    public void setSingleAppModeClass(String className) {
        if (className.equals(singleAppModeClass)) return;
        this.singleAppModeClass = className;
        notifyPropertyChanged(BR.singleAppModeClass);
    }

    public void setSingleAppModeEnabled(boolean enabled) {
        if (enabled == singleAppModeEnabled) return;
        this.singleAppModeEnabled = enabled;
        notifyPropertyChanged(BR.singleAppModeEnabled);
    }

    public void setSipAllowAttractCalls(boolean allowCalls) {
        if (sipAllowAttractCalls == allowCalls) return;
        this.sipAllowAttractCalls = allowCalls;
        notifyPropertyChanged(BR.sipAllowAttractCalls);
    }

    public void setSipDefaultVolume(int volume) {
        if (sipDefaultVolume == volume) return;
        this.sipDefaultVolume = volume;
        notifyPropertyChanged(BR.sipDefaultVolume);
    }

    /**
     * Equals is called on the stored SIP field, so it must be initialized to a non-null value
     * before any setter runs. This rule also applies to the domain, port and proxy setters.
     */
    public void setSipDisplayName(String name) {
        if (sipDisplayName.equals(name)) return;
        this.sipDisplayName = name;
        notifyPropertyChanged(BR.sipDisplayName);
    }

    public void setSipDomain(String domain) {
        if (sipDomain.equals(domain)) return;
        this.sipDomain = domain;
        notifyPropertyChanged(BR.sipDomain);
    }

    public void setSipIncomingCallHandling(int type) {
        if (sipIncomingCallHandling == type) return;
        this.sipIncomingCallHandling = type;
        notifyPropertyChanged(BR.sipIncomingCallHandling);
    }

    public void setSipKeepSessionAlive(boolean keepAlive) {
        if (sipKeepSessionAlive == keepAlive) return;
        this.sipKeepSessionAlive = keepAlive;
        notifyPropertyChanged(BR.sipKeepSessionAlive);
    }

    /**
     * The incoming password is compared with the decrypted stored one, so setting the same
     * password again does not re-encrypt it or fire a notification.
     */
    public void setSipPassword(String password) {
        if (Utils.decrypt(sipPassword).equals(password)) return;
        this.sipPassword = Utils.encrypt(password);
        notifyPropertyChanged(BR.sipPassword);
    }

    public void setSipPortNumber(String port) {
        if (sipPortNumber.equals(port)) return;
        this.sipPortNumber = port;
        notifyPropertyChanged(BR.sipPortNumber);
    }

    public void setSipProtocol(int protocol) {
        if (sipProtocol == protocol) return;
        this.sipProtocol = protocol;
        notifyPropertyChanged(BR.sipProtocol);
    }

    public void setSipProxyAddress(String address) {
        if (sipProxyAddress.equals(address)) return;
        this.sipProxyAddress = address;
        notifyPropertyChanged(BR.sipProxyAddress);
    }

    public void setSipRegisterTimeout(int timeout) {
        if (sipRegisterTimeout == timeout) return;
        this.sipRegisterTimeout = timeout;
        notifyPropertyChanged(BR.sipRegisterTimeout);
    }

    /**
     * This works like setSipPassword: the plaintext is compared with the decrypted stored value,
     * and the field holds only the encrypted form.
     */
    public void setSipUserName(String userName) {
        if (Utils.decrypt(sipUserName).equals(userName)) return;
        this.sipUserName = Utils.encrypt(userName);
        notifyPropertyChanged(BR.sipUserName);
    }

    public void setSiteName(String siteName) {
        if (this.siteName.equals(siteName)) return;
        this.siteName = siteName;
        // No need to notify only memory field
    }

    /**
     * Equals is called on the argument, so a null list throws. Every list setter except
     * setWebPageList follows this rule.
     */
    public void setStarPrinterList(ArrayList<StarPrinter> list) {
        if (list.equals(starPrinterList)) return;
        this.starPrinterList = list;
        notifyPropertyChanged(BR.starPrinterList);
    }

    public void setStartOnBoot(boolean startOnBoot) {
        if (this.startOnBoot == startOnBoot) return;
        this.startOnBoot = startOnBoot;
        notifyPropertyChanged(BR.startOnBoot);
    }

    public void setStartPageFirst(boolean flag) {
        if (startPageFirst == flag) return;
        this.startPageFirst = flag;
        notifyPropertyChanged(BR.startPageFirst);
    }

    /**
     * startPageUrl must be non-null before the first call because equals is called on it.
     */
    public void setStartPageUrl(String url) {
        if (startPageUrl.equals(url)) return;
        this.startPageUrl = url;
        notifyPropertyChanged(BR.startPageUrl);
    }

    public void setStatsLogEnabled(boolean enabled) {
        if (enabled == statsLogEnabled) return;
        this.statsLogEnabled = enabled;
        notifyPropertyChanged(BR.statsLogEnabled);
    }

    public void setStatsLogInterval(int interval) {
        if (interval == statsLogInterval) return;
        this.statsLogInterval = interval;
        notifyPropertyChanged(BR.statsLogInterval);
    }

    public void setStormInterfaceEnabled(boolean enabled) {
        if (enabled == stormInterfaceEnabled) return;
        this.stormInterfaceEnabled = enabled;
        notifyPropertyChanged(BR.stormInterfaceEnabled);
    }

    /**
     * This tests reference identity, not equals. An equal list in a different instance still
     * replaces the field and fires a notification.
     */
    public void setStormInterfaceHotKeys(ArrayList<HotKey> list) {
        if (list == stormInterfaceHotKeys) return;
        this.stormInterfaceHotKeys = list;
        notifyPropertyChanged(BR.stormInterfaceHotKeys);
    }

    public void setTinkerboardActions(ArrayList<GPIOAutoAction> list) {
        if (list.equals(tinkerboardActions)) return;
        this.tinkerboardActions = list;
        notifyPropertyChanged(BR.tinkerboardActions);
    }

    /**
     * The whole long value is compared and replaced at once, so a change to any single bit fires a
     * notification.
     */
    public void setTinkerboardIOStates(long ioStates) {
        if (ioStates == tinkerboardIOStates) return;
        this.tinkerboardIOStates = ioStates;
        notifyPropertyChanged(BR.tinkerboardIOStates);
    }

    /**
     * The whole long value is compared and replaced at once, as in setTinkerboardIOStates.
     */
    public void setTinkerboardPinStates(long pinStates) {
        if (pinStates == tinkerboardPinStates) return;
        this.tinkerboardPinStates = pinStates;
        notifyPropertyChanged(BR.tinkerboardPinStates);
    }

    public void setTransitionAnimation(int transition) {
        if (this.transitionAnimation == transition) return;
        this.transitionAnimation = transition;
        notifyPropertyChanged(BR.transitionAnimation);
    }

    public void setTransitionDuration(int duration) {
        if (this.transitionDuration == duration) return;
        this.transitionDuration = duration;
        notifyPropertyChanged(BR.transitionDuration);
    }

    /**
     * This follows the same rule as setSiteName: the field is not serialized, no notification is
     * fired, and the current value must be non-null.
     */
    public void setUnitName(String unitName) {
        if (this.unitName.equals(unitName)) return;
        this.unitName = unitName;
        // No need to notify only memory field
    }

    public void setUploadAppLogSessionEnd(boolean enabled) {
        if (enabled == uploadAppLogSessionEnd) return;
        this.uploadAppLogSessionEnd = enabled;
        notifyPropertyChanged(BR.uploadAppLogSessionEnd);
    }

    public void setUploadStatsSessionEnd(boolean enabled) {
        if (enabled == uploadStatsSessionEnd) return;
        this.uploadStatsSessionEnd = enabled;
        notifyPropertyChanged(BR.uploadStatsSessionEnd);
    }

    /**
     * This sets overwriteUserAgent, even though the method name says override.
     */
    public void setUserAgentOverride(boolean flag) {
        if (overwriteUserAgent == flag) return;
        this.overwriteUserAgent = flag;
        notifyPropertyChanged(BR.overwriteUserAgent);
    }

    public void setUserPresenceType(int presenceType) {
        if (presenceType == userPresenceType) return;
        this.userPresenceType = presenceType;
        notifyPropertyChanged(BR.userPresenceType);
    }

    public void setVideoDuration(int duration) {
        if (duration == videoDuration) return;
        this.videoDuration = duration;
        notifyPropertyChanged(BR.videoDuration);
    }

    public void setWaitForNetworkDelay(int delay) {
        if (this.waitForNetworkDelay == delay) return;
        this.waitForNetworkDelay = delay;
        notifyPropertyChanged(BR.waitForNetworkDelay);
    }

    public void setWaitForNetworkType(int type) {
        if (this.waitForNetworkType == type) return;
        this.waitForNetworkType = type;
        notifyPropertyChanged(BR.waitForNetworkType);
    }

    public void setWattboxActions(ArrayList<WattboxAutoAction> list) {
        if (list.equals(wattboxActions)) return;
        this.wattboxActions = list;
        notifyPropertyChanged(BR.wattboxActions);
    }

    public void setWattboxEnabled(boolean enabled) {
        if (enabled == wattboxEnabled) return;
        this.wattboxEnabled = enabled;
        notifyPropertyChanged(BR.wattboxEnabled);
    }

    /**
     * Equals is called on the argument here, so a null IP throws.
     */
    public void setWattboxIP(String ip) {
        if (ip.equals(wattboxIP)) return;
        this.wattboxIP = ip;
        notifyPropertyChanged(BR.wattboxIP);
    }

    /**
     * Unlike the SIP credentials, this compares encrypted strings. The change is skipped only when
     * encrypting the new value yields exactly the stored string.
     */
    public void setWattboxPassword(String password) {
        final String encrypted = Utils.encrypt(password);
        if (encrypted.equals(wattboxPassword)) return;
        this.wattboxPassword = encrypted;
        notifyPropertyChanged(BR.wattboxPassword);
    }

    /**
     * The change test is made on the encrypted text, the same as in setWattboxPassword.
     */
    public void setWattboxUserName(String userName) {
        final String encrypted = Utils.encrypt(userName);
        if (encrypted.equals(wattboxUserName)) return;
        this.wattboxUserName = encrypted;
        notifyPropertyChanged(BR.wattboxUserName);
    }

    public void setWebDbEnabled(boolean enabled) {
        if (this.webDbEnabled == enabled) return;
        this.webDbEnabled = enabled;
        notifyPropertyChanged(BR.webDbEnabled);
    }

    /**
     * Here equals is called on the current field, so webPageList must already be non-null. A null
     * argument counts as a change.
     */
    public void setWebPageList(ArrayList<AttractScreen> list) {
        if (webPageList.equals(list)) return;
        this.webPageList = list;
        notifyPropertyChanged(BR.webPageList);
    }

    public void setWebRTCEnabled(boolean enabled) {
        if (this.webRTCEnabled == enabled) return;
        this.webRTCEnabled = enabled;
        notifyPropertyChanged(BR.webRTCEnabled);
    }

    /**
     * The Wi-Fi list is stored the same way as the screen schedules: the entries are turned into
     * JSON, compared with the decrypted current value, and kept only in encrypted form.
     */
    public void setWiFiList(ArrayList<WiFiListEntry> wiFiEntries) {
        final String wiFiJson = Utils.getNewGson().toJson(wiFiEntries);
        if (Utils.decrypt(wiFiList).equals(wiFiJson)) return;
        this.wiFiList =  Utils.encrypt(wiFiJson);
        notifyPropertyChanged(BR.wiFiList);
    }

    public void setWideViewportEnabled(boolean enabled) {
        if (this.wideViewportEnabled == enabled) return;
        this.wideViewportEnabled = enabled;
        notifyPropertyChanged(BR.wideViewportEnabled);
    }

    public void setZxingEnabled(boolean enabled) {
        if (this.zxingEnabled == enabled) return;
        this.zxingEnabled = enabled;
        notifyPropertyChanged(BR.zxingEnabled);
    }

    /**
     * Sends the result of a settings load as a broadcast; listeners read the result from the
     * extras under these fully qualified key names, so renaming a key breaks every receiver.
     */
    private void broadcastLoadComplete(String action, boolean success, String message, boolean fromUrl, String hash, UUID uuid) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", success);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE", message);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_URL", fromUrl);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID", uuid);
        // The hash extra is added only when the hash is non-null and non-empty, so receivers must
        // treat a missing hash extra as "no hash" rather than expecting an empty string.
        if (hash != null && hash.length() > 0) {
            broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH", hash);
        }

        // Setting the package restricts delivery to components inside this application's own
        // package, so other installed apps do not receive the load result.
        broadcastIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
        getApplication().sendBroadcast(broadcastIntent);
    }

    /**
     * Loads settings with the loader chosen by settingsFileType: 0 means XML and 1 means JSON. Any
     * other value, including negative or unknown codes, falls through to the archive loader.
     * Returns false if the chosen loader returns false or if any step throws.
     */
    private boolean loadFromFile(SettingsPackage setPackage) {
        boolean result = false;
        try {
            switch (setPackage.settingsFileType) {
                case 0:
                    result = loadFromXMLFile(setPackage.settings);
                    break;
                case 1:
                    result = loadFromJSONFile(setPackage.settings);
                    break;
                default:
                    result = loadFromArchive(setPackage.settings);
                    break;
            }
            // The save id is read only after the loader returns without throwing, and it is read
            // even when the loader returned false. If the loader or this read throws, _saveId
            // keeps its earlier value.
            _saveId = Utils.getSaveIdFromFile(setPackage.settings);
        } catch (Exception e) {
            // Every exception is logged and turned into a false result, so callers never see the
            // exception itself and cannot tell a parse error from an I/O error.
            Utils.LogErr(e);
            result = false;
        }
        return result;
    }

    /**
     * Resets every setting to its built-in default. When notify is true, a single change
     * notification fires at the end instead of relying on the individual setters.
     */
    private void setDefaults(boolean notify) {
        // The settings are marked dirty for the whole run of setter calls below. The flag is
        // forced back to false at the end, whatever the setters did with it in between.
        dirtySettings = true;

        // load defaults
        setStartPageUrl(getDefaultStartPage());
        setAdditionalStartPages(getDefaultAdditionalStartPages());
        setStartOnBoot(getDefaultStartOnBoot());
        setWaitForNetworkDelay(getDefaultWaitForNetworkDelay());
        setNetworkDelayCancel(getDefaultNetworkDelayCancel());
        setWaitForNetworkType(getDefaultWaitForNetworkType());
        // This must run before the system call below, because that call reads the
        // screenOrientation field this setter assigns. Moving it later would push the previous
        // orientation to the system.
        setScreenOrientation(getDefaultScreenOrientation());
        SystemAppUtils systemAppUtils = SystemAppUtils.DEFAULT;
        // The orientation is pushed to the system only when the system helper is available and the
        // device model is exactly "rpi4". This is a case-sensitive equals, so any other model
        // string skips the call.
        if (systemAppUtils.isAvailable() && Build.MODEL.equals("rpi4")){
            systemAppUtils.setScreenOrientation(screenOrientation);
        }
        setScreenSleepMode(getDefaultScreenSleepMode());
        setEndSessionOnSleep(getDefaultEndSessionOnSleep());
        setAutoImportEnabled(getDefaultAutoImportEnabled());
        setAutoImportLocation(getDefaultAutoImportLocation());
        setAutoImportInterval(getDefaultAutoImportInterval());
        setStartPageFirst(getDefaultStartPageFirst());
        setAllowStartPageClose(getDefaultAllowStartPageClose());
        setScreenSchedulesEnabled(getDefaultScreenSchedulesEnabled());
        // The default schedules are stored as a JSON string and parsed here. The anonymous
        // TypeToken subclass keeps the generic element type at runtime, which Gson needs to build
        // ScheduleEntry objects rather than untyped maps.
        setScreenSchedules(Utils.getNewGson().fromJson(getDefaultScreenSchedules(), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {}.getType()));
        setBrowserZoomEnabled(getDefaultBrowserZoomEnabled());
        setGeolocationEnabled(getDefaultGeolocationEnabled());
        setWebRTCEnabled(getDefaultWebRTCEnabled());
        setDesktopBrowserEnabled(getDefaultDesktopBrowserEnabled());
        setAppendUserAgent(getDefaultAppendUserAgent());
        setPopupHandling(getDefaultPopupHandling());
        setIgnoreSSLErrors(getDefaultIgnoreSSLErrors());
        setMediaAutoplayEnabled(getDefaultMediaAutoplayEnabled());
        setWideViewportEnabled(getDefaultWideViewportEnabled());
        setRemoteDebugEnabled(getDefaultRemoteDebugEnabled());
        setBrowserCacheEnabled(getDefaultBrowserCacheEnabled());
        setClearBrowserCache(getDefaultClearBrowserCache());
        setCookiesEnabled(getDefaultCookiesEnabled());
        setClearCookies(getDefaultClearCookies());
        setHtml5StorageEnabled(getDefaultHtml5StorageEnabled());
        setWebDbEnabled(getDefaultWebDbEnabled());
        setAppCacheEnabled(getDefaultAppCacheEnabled());
        setClearHtml5Storage(getDefaultClearHtml5Storage());
        setProxyEnabled(getDefaultProxyEnabled());
        setProxyHost(getDefaultProxyHost());
        setProxyPort(getDefaultProxyPort());
        setBrowserAutoActions(getDefaultBrowserAutoActions());
        setDefaultInactivityTimer(getDefaultDefaultInactivityTimer());
        setUserPresenceType(getDefaultUserPresenceType());
        setProximitySensitivity(getDefaultProximitySensitivity());
        setProxSonarSensitivity(getDefaultProxSonarSensitivity());
        setSessionEndWarnEnabled(getDefaultSessionEndWarnEnabled());
        setSessionEndWarnTime(getDefaultSessionEndWarnTime());
        setCustomTimeouts(getDefaultCustomTimeouts());
        setSessionTimeLimit(getDefaultSessionTimeLimit());
        setSessionEndUrl(getDefaultSessionEndUrl());
        setSessionEndUrlTime(getDefaultSessionEndUrlTime());
        setResetBrightness(getDefaultResetBrightness());
        setDefaultBrightness(getDefaultDefaultBrightness());
        setAttractScreenMode(getDefaultAttractScreenMode());
        setDefaultAttractDuration(getDefaultDefaultAttractDuration());
        setWebPageList(getDefaultWebPageList());
        setTransitionAnimation(getDefaultTransitionAnimation());
        setTransitionDuration(getDefaultTransitionDuration());
        setAttractLooperDir(getDefaultAttractLooperDir());
        setImmersiveModeEnabled(getDefaultImmersiveModeEnabled());
        setAndroidBackArrowEnabled(getDefaultAndroidBackArrowEnabled());
        setAndroidHomeButtonEnabled(getDefaultAndroidHomeButtonEnabled());
        setScrollBarsVisible(getDefaultScrollBarsVisible());
        setMainBrowserElement(getDefaultMainBrowserElement());
        setDockedUIElements(getDefaultDockedUIElements());
        setBlockAllKeys(getDefaultBlockAllKeys());
        setBlockedKeys(getDefaultBlockedKeys());
        setHotKeys(getDefaultHotKeys());
        setExitScreenTimeout(getDefaultExitScreenTimeout());
        setFingerprintExitEnabled(getDefaultFingerPrintExitEnabled());
        setQuickExitEnabled(getDefaultQuickExitEnabled());
        setPasscodeProtectCt(getDefaultPasscodeProtectCt());
        setCtPasscode(getDefaultCtPasscode());
        setHideSystemDialogs(getDefaultHideSystemDialogs());
        setShowBlockedMsgs(getDefaultShowBlockedMsgs());
        setProtocolACL(getDefaultProtocolACL());
        setExitPasscode(getDefaultExitPasscode());
        setAdditionalPasscodes(getDefaultAdditionalPasscodes());
        setExitCorners(getDefaultExitCorners());
        setHomeApp(getDefaultHomeApp());
        setBrowserApp(getDefaultBrowserApp());
        setBrowserAclAllowList(getDefaultBrowserAclAllowList());
        setShowNaverrorPage(getDefaultShowNaverrorPage());
        setAclMatchType(getDefaultAclMatchType());
        setBrowserAcl(getDefaultBrowserAcl());
        setScriptingAclAllowList(getDefaultScriptingAclAllowList());
        setScriptingAcl(getDefaultScriptingAcl());
        setErrorPageAclAllowList(getDefaultErrorPageAclAllowList());
        setErrorPageAcl(getDefaultErrorPageAcl());
        setJsWatchdogList(getDefaultJSWatchdogList());
        setAllowedAppsList(getDefaultAllowedAppsList());
        setSingleAppModeEnabled(getDefaultSingleAppModeEnabled());
        setSingleAppModeApp(getDefaultSingleAppModeApp());
        setSingleAppModeClass(getDefaultSingleAppModeClass());
        setSingleAppInactivityEnabled(getDefaultSingleAppInactivityEnabled());
        setKillAppAtSessionEnd(getDefaultKillAppAtSessionEnd());
        setExitButtonEnabled(getDefaultExitButtonEnabled());
        setExitButtonPosition(getDefaultExitButtonPosition());
        setExitButtonVisible(getDefaultExitButtonVisible());
        setDownloadDirectory(getDefaultDownloadDirectory());
        setSessionEndDownloadBehavior(getDefaultSessionEndDownloadBehavior());
        setDownloadWarnTime(getDefaultDownloadWarnTime());
        setAllowMobileDownloads(getDefaultAllowMobileDownloads());
        setDisplayPdfs(getDefaultDisplayPdfs());
        setPdfPopupMode(getDefaultPdfPopupMode());
        setDownloadList(getDefaultDownloadList());
        setFileBrowserEnabled(getDefaultFileBrowserEnabled());
        setFileInputPhotosEnabled(getDefaultFileInputPhotosEnabled());
        setFileInputVideoEnabled(getDefaultFileInputVideoEnabled());
        setExternalStorageEnabled(getDefaultExternalStorageEnabled());
        setDefaultBrowsingPath(getDefaultDefaultBrowsingPath());
        setFileBrowserDisplayName(getDefaultFileBrowserDisplayName());
        setCustomFileFilter(getDefaultCustomFileFilter());
        setFileFilterIsRegex(getDefaultFileFilterIsRegex());
        setCustomDirFilter(getDefaultCustomDirFilter());
        setDirFilterIsRegex(getDefaultDirFilterIsRegex());
        setAdditionalBrowsingPaths(getDefaultAdditionalBrowsingPaths());
        setBasicAuthEnabled(getDefaultBasicAuthEnabled());
        setBasicAuthList(getDefaultBasicAuthList());
        setClearWifiList(getDefaultClearWifiList());
        setScanForHigherPriority(getDefaultScanForHigherPriority());
        setNetworkScanFrequency(getDefaultNetworkScanFrequency());
        // The default Wi-Fi list is parsed from its JSON string the same way. The TypeToken
        // carries the WiFiListEntry element type through Java's type erasure.
        setWiFiList(Utils.getNewGson().fromJson(getDefaultWiFiList(), new TypeToken<ArrayList<WiFiListEntry>>() {}.getType()));
        setHideStatusBar(getDefaultHideStatusBar());
        setDisableNotificationShade(getDefaultDisableNotificationShade());
        setKioTouchEnabled(getDefaultKioTouchEnabled());
        setKioTouchCompanyId(getDefaultKioTouchCompanyId());
        setKioTouchAuthKey(getDefaultKioTouchAuthKey());
        setKioTouchPinLength(getDefaultKioTouchPinLength());
        setKioTouchShowNav(getDefaultKioTouchShowNav());
        setKioTouchSessionEndUrl(getDefaultKioTouchSessionEndUrl());
        setKioTouchServerOverride(getDefaultKioTouchServerOverride());
        setKioTouchInstructions(getDefaultKioTouchInstructions());
        setCommunicationProvider(getDefaultCommunicationProvider());
        setKioCallAuthKey(getDefaultKioCallAuthKey());
        setKioCallKioskName(getDefaultKioCallKioskName());
        setKioCallControls(getDefaultKioCallControls());
        setKioCallAllowAttractCalls(getDefaultKioCallAllowAttractCalls());
        setKioCallKeepSessionAlive(getDefaultKioCallKeepSessionAlive());
        setKioCallIncomingCallHandling(getDefaultKioCallIncomingCallHandling());
        setKioCallDefaultCamera(getDefaultKioCallDefaultCamera());
        setKioCallDefaultVolume(getDefaultKioCallDefaultVolume());
        setKioCallIncomingVideoScaling(getDefaultKioCallIncomingVideoScaling());
        setKioCallShowPreview(getDefaultKioCallShowPreview());
        setKioCallPreviewWidth(getDefaultKioCallPreviewWidth());
        setKioCallPreviewHeight(getDefaultKioCallPreviewHeight());
        setKioCallPreviewSizeUnits(getDefaultKioCallPreviewSizeUnits());
        setKioCallVideoProfile(getDefaultKioCallVideoProfile());
        setKioCallRedrawDelay(getDefaultKioCallRedrawDelay());
        setSipDisplayName(getDefaultSipDisplayName());
        setSipUserName(getDefaultSipUserName());
        setSipDomain(getDefaultSipDomain());
        setSipPortNumber(getDefaultSipPortNumber());
        setSipPassword(getDefaultSipPassword());
        setSipRegisterTimeout(getDefaultSipRegisterTimeout());
        setSipProxyAddress(getDefaultSipProxyAddress());
        setSipProtocol(getDefaultSipProtocol());
        // The SIP call-handling, attract-call and keep-alive settings take their defaults from the
        // KioCall getters, not from SIP-specific ones, so changing those KioCall defaults also
        // changes these three SIP defaults.
        setSipIncomingCallHandling(getDefaultKioCallIncomingCallHandling());
        setSipAllowAttractCalls(getDefaultKioCallAllowAttractCalls());
        setSipKeepSessionAlive(getDefaultKioCallKeepSessionAlive());
        setSipDefaultVolume(getDefaultSipDefaultVolume());
        setCameraEnabled(getDefaultCameraEnabled());
        setCameraClear(getDefaultCameraClear());
        setDefaultCamera(getDefaultDefaultCamera());
        setShowCameraExitButton(getDefaultShowCameraExitButton());
        setShowCameraSwitchButton(getDefaultShowCameraSwitchButton());
        setShowCameraCaptureButton(getDefaultShowCameraCaptureButton());
        setShowCameraTimerButton(getDefaultShowCameraTimerButton());
        setShowCameraPreviewScreen(getDefaultShowCameraPreviewScreen());
        setCameraTimer(getDefaultCameraTimer());
        setVideoDuration(getDefaultVideoDuration());
        setBase64Width(getDefaultBase64Width());
        setMagTekEnabled(getDefaultMagTekEnabled());
        setMagTekDeviceType(getDefaultMagTekDeviceType());
        setMagTekBTAddress(getDefaultMagTekBTAddress());
        setOpnEnabled(getDefaultOpnEnabled());
        setOpnSecureBT(getDefaultOpnSecureBT());
        setOpnBTAddress(getDefaultOpnBTAddress());
        setKeyboardWedgeList(getDefaultKeyboardWedgeList());
        setBluetoothDevices(getDefaultBluetoothDevices());
        setGenericUsbDevices(getDefaultGenericUsbDevices());
        setChromecastEnabled(getDefaultChromecastEnabled());
        setChromecastAppID(getDefaultChromecastAppID());
        setChromecastNamespace(getDefaultChromecastNamespace());
        setChromecastList(getDefaultChromecastList());
        setStarPrinterList(getDefaultStarPrinterList());
        setZxingEnabled(getDefaultZxingEnabled());
        setChipDNAType(getDefaultChipDNAType());
        setChipDNABTAddress(getDefaultChipDNABTAddress());
        setGoChipType(getDefaultGoChipType());
        setGoChipTimeout(getDefaultGoChipTimeout());
        setStormInterfaceEnabled(getDefaultStormInterfaceEnabled());
        setStormInterfaceHotKeys(getDefaultStormInterfaceHotKeys());
        setWattboxEnabled(getDefaultWattboxEnabled());
        setWattboxIP(getDefaultWattboxIP());
        setWattboxUserName(getDefaultWattboxUsername());
        setWattboxPassword(getDefaultWattboxPassword());
        setWattboxActions(getDefaultWattboxActions());
        setNotboxEnabled(getDefaultNotboxEnabled());
        setNotboxUrl(getDefaultNotboxUrl());
        setNotboxWatchdogInterval(getDefaultNotboxWatchdogInterval());
        setNotboxRelay1Delay(getDefaultNotboxRelay1Delay());
        setNotboxRelay2Delay(getDefaultNotboxRelay2Delay());
        setNotboxPingTimeout(getDefaultNotboxPingTimeout());
        setNotboxPingStart(getDefaultNotboxPingStart());
        setNotboxAutoActions(getDefaultNotboxAutoActions());
        setNumatoEnabled(getDefaultNumatoEnabled());
        setNumatoIOStates(getDefaultNumatoIOStates());
        setNumatoPinStates(getDefaultNumatoPinStates());
        setResetNumatoStates(getDefaultResetNumatoStates());
        setNumatoActions(getDefaultNumatoActions());
        setArduinoEnabled(getDefaultArduinoEnabled());
        setArduinoIOStates(getDefaultArduinoIOStates());
        setArduinoPinStates(getDefaultArduinoPinStates());
        setResetArduinoStates(getDefaultResetArduinoStates());
        setArduinoActions(getDefaultArduinoActions());
        setTinkerboardIOStates(getDefaultTinkerboardIOStates());
        setTinkerboardPinStates(getDefaultTinkerboardPinStates());
        setResetTinkerboardStates(getDefaultResetTinkerboardStates());
        setTinkerboardActions(getDefaultTinkerboardActions());
        setJR3399IOStates(getDefaultJR3399IOStates());
        setJR3399PinStates(getDefaultJR3399PinStates());
        setResetJR3399States(getDefaultResetJR3399States());
        setJR3399Actions(getDefaultJR3399Actions());
        setJR3288IOStates(getDefaultJR3288IOStates());
        setJR3288PinStates(getDefaultJR3288PinStates());
        setResetJR3288States(getDefaultResetJR3288States());
        setJR3288Actions(getDefaultJR3288Actions());
        setRapidDocEnabled(getDefaultRapidDocEnabled());
        setRapidDocMinBattery(getDefaultRapidDocMinBattery());
        setRapidDocMaxBattery(getDefaultRapidDocMaxBattery());
        setRapidDocVolume(getDefaultRapidDocVolume());
        setServerCommandsEnabled(getDefaultServerCommandsEnabled());
        setMaxServerRetries(getDefaultMaxServerRetries());
        setServerUrl(getDefaultServerUrl());
        setIgnoreServerSSLErrs(getDefaultIgnoreServerSSLErrs());
        setPushCommEnabled(getDefaultPushCommEnabled());
        setHeartbeatsEnabled(getDefaultHeartbeatsEnabled());
        setHeartbeatGPSEnabled(getDefaultHeartbeatGPSEnabled());
        setHeartbeatInterval(getDefaultHeartbeatInterval());
        setEventLogEnabled(getDefaultEventLogEnabled());
        setEventLogInterval(getDefaultEventLogInterval());
        setEventLogLevels(getDefaultEventLogLevels());
        setStatsLogEnabled(getDefaultStatsLogEnabled());
        setStatsLogInterval(getDefaultStatsLogInterval());
        setUploadStatsSessionEnd(getDefaultUploadStatsSessionEnd());
        setContentUpdatesEnabled(getDefaultContentUpdatesEnabled());
        setContentUpdatePath(getDefaultContentUpdatePath());
        setContentAuditsEnabled(getDefaultContentAuditsEnabled());
        setContentAuditSchedules(getDefaultContentAuditSchedules());
        setContentUpdateScheduleType(getDefaultContentUpdateScheduleType());
        setContentUpdateInterval(getDefaultContentUpdateInterval());
        setContentUpdateSchedules(getDefaultContentUpdateSchedules());
        setAppLogEnabled(getDefaultAppLogEnabled());
        setAppLogInterval(getDefaultAppLogInterval());
        setUploadAppLogSessionEnd(getDefaultUploadAppLogSessionEnd());
        setGeoFences(getDefaultGeoFences());
        setLicenseServerPasscode(getDefaultLicenseServerPasscode());
        setLicenseServerUrl(getDefaultLicenseServerUrl());
        // The field is assigned directly rather than through a setter, and its default comes from
        // KWCLocalSettings instead of a getDefault method on this class.
        licenseCompany = KWCLocalSettings.getDefaultProvCompanyName();
        setAllowedAddinsList(getDefaultAllowedAddinsList());
        setAddinSettings(getDefaultAddinSettings());
        setAddinSettingsNonExport(getDefaultAddinSettingsNonExport());
        setKnoxEnabled(getDefaultKnoxEnabled());
        setKnoxDisableShutdown(getDefaultKnoxDisableShutdown());
        setKnoxPreventAirplaneMode(getDefaultKnoxPreventAirplaneMode());
        setKnoxDisableSdCard(getDefaultKnoxDisableSdCard());
        setKnoxDisableUsbHostStorage(getDefaultKnoxDisableUsbHostStorage());
        setKnoxHideNavigationBar(getDefaultKnoxHideNavigationBar());
        setKnoxDisableAirCommandMode(getDefaultKnoxDisableAirCommandMode());
        setKnoxDisablePowerBtn(getDefaultKnoxDisablePowerBtn());
        setKnoxDisableHomeBtn(getDefaultKnoxDisableHomeBtn());
        setKnoxDisableVolBtn(getDefaultKnoxDisableVolBtn());
        setRebootScheduleEnabled(getDefaultRebootScheduleEnabled());
        setClearAppDataList(getDefaultClearAppDataList());
        // The reboot schedule default is a JSON string parsed into a list of ScheduleEntry. It
        // uses the same TypeToken approach as the screen schedules above.
        setRebootSchedule(Utils.getNewGson().fromJson(getDefaultRebootSchedule(), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {}.getType()));
        setRootEnableExitShutdownOption(getDefaultRootEnableExitShutdownOption());
        setRootHideStatusBar(getDefaultRootHideStatusBar());
        setRootHideSystemBar(getDefaultRootHideSystemBar());
        setRootEnableRecentTaskButton(getDefaultRootEnableRecentTaskButton());
        setRootEnableBackButton(getDefaultRootEnableBackButton());
        setRootEnableHomeButton(getDefaultRootEnableHomeButton());
        setRootEnableScreenshotButton(getDefaultRootEnableScreenshotButton());
        setRootEnableVolumeButton(getDefaultRootEnableVolumeButton());
        setNoSplash(getDefaultNoSplash());
        // don't save at the end of setDefaults()
        dirtySettings = false;

        // Listeners are notified only after dirtySettings has been cleared, so anything reacting
        // to the change sees the flag as false. When notify is false, no notification is sent from
        // this method.
        if (notify)
            notifyChange();
    }

    public UUID LoadSettings(boolean importFromExternalSources,
                             ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        // With no forced URL, the auto-import location or an active managed session decides the
        // source.
        return LoadSettings(importFromExternalSources, null, null, null, machineSpecificSubstitutionVariables);
    }

    public UUID LoadSettings(final String settingsDownloadUrl) {
        // Forces an external import from the given URL without substitution variables.
        return LoadSettings(true, settingsDownloadUrl, null, null, null);
    }

    public UUID LoadSettings(final String settingsDownloadUrl, ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        return LoadSettings(true, settingsDownloadUrl, null, null, machineSpecificSubstitutionVariables);
    }

    public UUID LoadSettings(final String driveId, boolean importAutoImportLocation,
                             final ValueCallback<ValueCallback<Boolean>> onAuthInterventionNeeded) {
        // The Drive marker routes the load into the Google Drive branch with the given file id.
        // The boolean argument is not used.
        return LoadSettings(true, "[GOOGLE_DRIVE]", driveId, onAuthInterventionNeeded, null);
    }

    /**
     * Applies a JSON settings file to this instance through the Gson creator. It returns false if
     * any exception occurs, and true only after the prefixes have been normalized, the preferences
     * written and the change notified.
     */
    private boolean loadFromJSONFile(File inputFile) {
        Reader reader = null;
        // read the stream
        try {
            // A missing or empty file resets the fields to their defaults first. Reading then
            // continues, and any exception is caught and logged below.
            if (!inputFile.exists() || inputFile.length() == 0) {
                setDefaults();
            }
            reader = new FileReader(inputFile);
            Gson gson = getNewGson(true, false, getCreator());
            gson.fromJson(reader, KWCSettings.class);
            // A bare Drive marker gets the stored drive id appended. For example, "[GOOGLE_DRIVE]"
            // with id "abc" becomes "[GOOGLE_DRIVE]::abc".
            if (googleDriveDriveId != null && autoImportLocation.url.equals("[GOOGLE_DRIVE]")) {
                autoImportLocation.url = autoImportLocation.url + "::" + googleDriveDriveId;
                setAutoImportLocation(autoImportLocation);
            }
            // a non-empty location without a type prefix is treated as a plain URL
            if (!autoImportLocation.url.contains("[GOOGLE_DRIVE]")
                    && !autoImportLocation.url.contains("[MANAGED_CONFIG]")
                    && !autoImportLocation.url.contains("[URL]")
                    && !autoImportLocation.url.isEmpty()) {
                autoImportLocation.setUrl("[URL]::" + autoImportLocation.url);
            }

            SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            // commit writes the preference synchronously, so values are persisted before the
            // change notification. These preferences are multiprocess, so other processes read the
            // same values.
            sharedPrefs.edit().putBoolean("START_ON_BOOT_ENABLED", startOnBoot).commit();

            sharedPrefs.edit().putString("HOME_APP", homeApp).commit();

            // On Android Q and later, toolbar buttons whose type is 16 are removed from every
            // docked element.
            if (isAndroidQ) {
                for (DockedUIElement dui : dockedUIElements) {
                    ArrayList<ToolbarButton> buttons = new ArrayList<>();
                    for (ToolbarButton tb : dui.getButtons()) {
                        if (tb.getType() != ToolbarButtonType.WIFI) {
                            buttons.add(tb);
                        }
                        dui.setButtons(buttons);
                    }
                }
            }

            notifyChange();
            return true;
        } catch (Exception e) {
            Utils.LogErr(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception exc) {
                    // do nothing
                }
            }
        }
        return false;
    }

    public UUID LoadSettings(String driveId, boolean hasAutoImportPermissions) {
        // As with the other Drive overload, the boolean argument is ignored, and no
        // auth-intervention callback is supplied.
        return LoadSettings(true, "[GOOGLE_DRIVE]", driveId,
                null, null);
    }

    /**
     * Central loader that every public overload routes through. The local settings file is always
     * loaded first, so a failed or pending remote import still leaves local values in place. The
     * returned id matches the id carried by the completion broadcast, or by the download-complete
     * broadcast when a download is queued. It is null only when a Google Drive import cannot reach
     * or create its cache directory.
     */
    private UUID LoadSettings(boolean importFromExternalSources,
                              String forcedSettingsLoadUrl,
                              String googleDriveFileId,
                              final ValueCallback<ValueCallback<Boolean>> onAuthInterventionNeeded,
                              ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        Utils.LogDebug(String.format("Load Settings..loadFromExternalFile:\t%b\nforcedSettingsUrl:\t%s\ndriveId:\t%s",
                importFromExternalSources, forcedSettingsLoadUrl, googleDriveFileId));

        // Attempts to find the settings xml file either locally or remote and load it for use.

        boolean localLoadCompleteSuccess = false;
        boolean queueBroadcast = true;
        boolean broadcastStatusSuccess = true;
        boolean downloadQueueFailed = false;
        String broadcastStatusMessage = "";
        final UUID requestId = UUID.randomUUID();
        UUID queuedRequestId = requestId;
        String broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";

        // The connection is created for its side effects only. Push communication is disabled and
        // the object is not kept.
        final ServerConnectionSettings serverConnectionSettings =
                new ServerConnectionSettings(serverUrl, siteName, kioskName, unitName,
                        ignoreSSLErrors, "3166", Integer.toString(Utils.getVersionNumber()));
        ServerCommunicationSettings serverCommunicationSettings = new ServerCommunicationSettings();
        serverCommunicationSettings.setPushCommunicationEnabled(false);
        new KioWareServerConnection(serverConnectionSettings, serverCommunicationSettings, null);

        localLoadCompleteSuccess = loadFromFile();

        SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        Gson gson = Utils.getNewGson();
        // When no session has been stored, the default is the JSON of a new
        // ClientManagedConfigSession, so a session object is still produced and its sessionId is
        // read below.
        ClientManagedConfigSession settingsManagedConfigSession = gson.fromJson(
                sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", gson.toJson(new ClientManagedConfigSession())),
                ClientManagedConfigSession.class);

        // A managed config session only counts when external imports are allowed and the stored
        // session has a non-empty id. When it is active, the auto-import location is not consulted
        // at all.
        boolean managedSessionActive = importFromExternalSources && settingsManagedConfigSession != null
                && settingsManagedConfigSession.sessionId.length() > 0;

        if (managedSessionActive) {
            File cacheDir = new File(Utils.getStorageDir(), "cache/managed_config");
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                String settingsManagedConfigSessionOutputPath = sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", "");
                if (settingsManagedConfigSessionOutputPath.length() > 0) {
                    File settingsManagedConfigSessionOutputFile = new File(settingsManagedConfigSessionOutputPath);

                    String sessionResultFileHash = sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", "");
                    // The managed session output is used only if the file still exists and its
                    // SHA-512 equals the hash saved with it. An empty saved hash or any mismatch
                    // leaves forcedSettingsLoadUrl as it was.
                    if (settingsManagedConfigSessionOutputFile.exists() && sessionResultFileHash.length() > 0
                            && Utils.SHA512(settingsManagedConfigSessionOutputFile).equals(sessionResultFileHash)) {
                        settingsManagedConfigSession.status = ClientManagedConfigSessionStatus.Success;
                        sharedPrefs.edit().putString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", gson.toJson(settingsManagedConfigSession));
                        // load the verified managed session output instead
                        forcedSettingsLoadUrl = settingsManagedConfigSessionOutputPath;
                    }
                }
            }
        } else if (importFromExternalSources && forcedSettingsLoadUrl == null && autoImportEnabled) {
            // Falls back to the configured auto-import location only when the caller forced no URL
            // and auto-import is enabled. An explicit URL always takes priority.
            forcedSettingsLoadUrl = autoImportLocation.url;
        }

        // An external source is used only if importing is allowed and the URL is non-empty.
        // Otherwise the local-load branch below reports the outcome of loadFromFile.
        if (importFromExternalSources && forcedSettingsLoadUrl != null && !forcedSettingsLoadUrl.isEmpty()) {
            // The markers are matched with contains, so "[GOOGLE_DRIVE]" wins over the other
            // prefixes if a URL holds more than one.
            if (forcedSettingsLoadUrl.contains("[GOOGLE_DRIVE]")) {
                broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";
                // Records which request the pending Drive download belongs to, so later completion
                // handling can be matched to it.
                _settingsDownloadId.set(queuedRequestId);
                // An explicit Drive file id from the caller takes priority. Otherwise it is taken
                // from the marker URL.
                if (googleDriveFileId == null) {
                    googleDriveFileId = Utils.getGoogleDriveId(forcedSettingsLoadUrl);
                }

                File storageDir = Utils.getStorageDir();
                if (storageDir == null) {
                    return null; // importing files at this point needs access to shared storage
                }
                File cacheDir = new File(storageDir, "cache");
                // Gives up with null rather than queueing a download that has nowhere to write.
                if (!cacheDir.exists()) if (!cacheDir.mkdirs()) return null;
                // The file name carries the request id, so concurrent imports write to different
                // cache files.
                final File cacheFile = new File(cacheDir, "import_" + requestId.toString());

                // The Drive result is reported through the same download-complete broadcast that
                // regular downloads use, so a single receiver handles both. A null result is
                // reported as UNKNOWN rather than SUCCESS.
                new GoogleCloudDownload(getApplication(), googleDriveFileId, onAuthInterventionNeeded, cacheFile, new ValueCallback<File>() {
                    @Override
                    public void onReceiveValue(File value) {
                        Intent downloadIntent = new Intent();
                        downloadIntent.setAction("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE");
                        downloadIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_MANAGER_ID", UUID.randomUUID());
                        // EXTRA_DOWNLOAD_ID carries requestId, the same id this method returns,
                        // while the manager id is a fresh random UUID.
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID", requestId);
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS", value == null ? DownloadManager.DownloadStatus.UNKNOWN : DownloadManager.DownloadStatus.SUCCESS);
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH", cacheFile);
                        downloadIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
                        KioWareApplication.getAppContext().sendBroadcast(downloadIntent);
                    }
                });
                // No completion broadcast is sent here, because completion is reported when the
                // download finishes.
                queueBroadcast = false;
                localLoadCompleteSuccess = true;
            } else if (forcedSettingsLoadUrl.contains("[MANAGED_CONFIG]") && !managedSessionActive) {
                sharedPrefs.edit().putBoolean("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART", true).commit();
                queuedRequestId = UUID.randomUUID();
                broadcastLoadComplete(true, "Begin managed settings session on start", false, null, queuedRequestId);
                return queuedRequestId;
            } else { //[URL]
                // The "[URL]" prefix is resolved through getAutoImportUrl only when auto-import is
                // enabled. Machine-specific substitution variables are applied afterwards in
                // either case.
                if (forcedSettingsLoadUrl.contains("[URL]") && autoImportEnabled) {
                    forcedSettingsLoadUrl = Utils.getAutoImportUrl(forcedSettingsLoadUrl);
                }
                forcedSettingsLoadUrl = Utils.Substitution.substituteAll(forcedSettingsLoadUrl, machineSpecificSubstitutionVariables);
                queuedRequestId = ScheduleXMLDownload(forcedSettingsLoadUrl);
                // A download that fails to queue still returns a fresh id. The failure is reported
                // through the broadcast below with downloadQueueFailed set.
                if (queuedRequestId == null) {
                    queuedRequestId = UUID.randomUUID();
                    Utils.LogWarn("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings: Failed to queue settings package download.");
                    broadcastStatusMessage = KioWareApplication.getAppContext().getString(AppResources.string.settings_load_failed_to_queue);
                    broadcastStatusSuccess = false;
                    downloadQueueFailed = true;
                } else {
                    queueBroadcast = false;
                    localLoadCompleteSuccess = true;
                }

                broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";
            }
        } else {
            broadcastStatusMessage = KioWareApplication.getAppContext().getString(AppResources.string.settings_loadsuccess);
            queuedRequestId = requestId;
            broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE";
            downloadQueueFailed = false;
            broadcastStatusSuccess = localLoadCompleteSuccess;
        }

        // False whenever a download has been queued, so each request gets exactly one completion
        // broadcast.
        if (queueBroadcast) {
            broadcastLoadComplete(broadcastAction, broadcastStatusSuccess, broadcastStatusMessage,
                    downloadQueueFailed, null, queuedRequestId);
        }

        return queuedRequestId;
    }

    /**
     * The static defaults below are plain values for the matching settings. Changing one changes
     * what new or reset configurations start with.
     */
    public static int getDefaultAclMatchType() { return 0; }
    public static boolean getDefaultAllowMobileDownloads() { return true; }
    public static boolean getDefaultAllowStartPageClose() { return true; }
    public static boolean getDefaultAndroidBackArrowEnabled() { return false; }
    public static boolean getDefaultAndroidHomeButtonEnabled() { return false; }
    public static boolean getDefaultAppCacheEnabled() { return true; }
    public static boolean getDefaultAppLogEnabled() { return true; }
    public static int getDefaultAppLogInterval() { return 60; }
    public static boolean getDefaultArduinoEnabled() { return false; }
    public static long getDefaultArduinoIOStates() { return 0; }
    public static long getDefaultArduinoPinStates() { return 0; }
    public static int getDefaultAttractScreenMode() { return 1; }
    public static boolean getDefaultAutoImportEnabled() { return false; }
    public static int getDefaultAutoImportInterval() { return 0; }
    public static int getDefaultBase64Width() { return 640; }
    public static boolean getDefaultBasicAuthEnabled() { return false; }
    public static boolean getDefaultBlockAllKeys() { return false; }
    public static boolean getDefaultBrowserAclAllowList() { return false; }
    public static boolean getDefaultBrowserCacheEnabled() { return true; }
    public static boolean getDefaultBrowserZoomEnabled() { return false; }
    public static boolean getDefaultCameraClear() { return true; }
    public static boolean getDefaultCameraEnabled() { return false; }
    public static int getDefaultCameraTimer() { return 0; }
    public static int getDefaultChipDNAType() { return 0; }
    public static boolean getDefaultChromecastEnabled() { return false; }
    public static boolean getDefaultClearBrowserCache() { return true; }
    public static boolean getDefaultClearCookies() { return true; }
    public static boolean getDefaultClearHtml5Storage() { return true; }
    public static boolean getDefaultClearWifiList() { return false; }
    public static int getDefaultCommunicationProvider() { return 0; }
    public static boolean getDefaultContentAuditsEnabled() { return false; }
    public static int getDefaultContentUpdateInterval() { return 60; }
    public static int getDefaultContentUpdateScheduleType() { return 0; }
    public static boolean getDefaultContentUpdatesEnabled() { return true; }
    public static boolean getDefaultCookiesEnabled() { return true; }
    public static int getDefaultDefaultAttractDuration() { return 10; }
    public static int getDefaultDefaultBrightness() { return 100; }
    public static int getDefaultDefaultCamera() { return 1; }
    public static int getDefaultDefaultInactivityTimer() { return 60; }
    public static boolean getDefaultDesktopBrowserEnabled() { return false; }
    public static boolean getDefaultDirFilterIsRegex() { return false; }
    public static boolean getDefaultDisableNotificationShade() { return false; }
    public static boolean getDefaultDisplayPdfs() { return false; }
    public static int getDefaultDownloadWarnTime() { return 10; }
    public static boolean getDefaultEndSessionOnSleep() { return false; }
    public static boolean getDefaultErrorPageAclAllowList() { return true; }
    public static boolean getDefaultEventLogEnabled() { return true; }
    public static int getDefaultEventLogInterval() { return 60; }
    /**
     * The event log levels default is a bit mask held in a long.
     */
    public static long getDefaultEventLogLevels() { return 124; }
    public static boolean getDefaultExitButtonEnabled() { return false; }
    public static int getDefaultExitButtonPosition() { return 85; }
    public static boolean getDefaultExitButtonVisible() { return false; }
    public static int getDefaultExitScreenTimeout() { return 120; }
    public static boolean getDefaultExternalStorageEnabled() { return false; }
    public static boolean getDefaultFileBrowserEnabled() { return false; }
    public static boolean getDefaultFileFilterIsRegex() { return false; }
    public static boolean getDefaultFileInputPhotosEnabled() { return false; }
    public static boolean getDefaultFileInputVideoEnabled() { return false; }
    public static boolean getDefaultFingerPrintExitEnabled() { return false; }
    public static boolean getDefaultGeolocationEnabled() { return false; }
    public static boolean getDefaultHeartbeatGPSEnabled() { return false; }
    public static int getDefaultHeartbeatInterval() { return 15; }
    public static boolean getDefaultHeartbeatsEnabled() { return true; }
    public static boolean getDefaultHideStatusBar() { return false; }
    public static boolean getDefaultHideSystemDialogs() { return true; }
    public static boolean getDefaultHtml5StorageEnabled() { return true; }
    public static boolean getDefaultIgnoreSSLErrors() { return false; }
    public static boolean getDefaultIgnoreServerSSLErrs() { return false; }
    public static boolean getDefaultImmersiveModeEnabled() { return false; }
    public static long getDefaultJR3288IOStates() { return 0; }
    public static long getDefaultJR3288PinStates() { return 0; }
    public static long getDefaultJR3399IOStates() { return 0; }
    public static long getDefaultJR3399PinStates() { return 0; }
    public static boolean getDefaultKillAppAtSessionEnd() { return false; }
    public static boolean getDefaultKioCallAllowAttractCalls() { return false; }
    public static int getDefaultKioCallControls() { return 0; }
    public static int getDefaultKioCallDefaultCamera() { return 1; }
    public static int getDefaultKioCallDefaultVolume() { return 50; }
    public static int getDefaultKioCallIncomingCallHandling() { return 2; }
    public static boolean getDefaultKioCallKeepSessionAlive() { return true; }
    public static int getDefaultKioCallPreviewHeight() { return 320; }
    public static int getDefaultKioCallPreviewSizeUnits() { return 1; }
    public static int getDefaultKioCallPreviewWidth() { return 320; }
    public static int getDefaultKioCallRedrawDelay() { return 250; }
    public static boolean getDefaultKioCallShowPreview() { return true; }
    public static int getDefaultKioCallVideoProfile() { return 30; }
    public static int getDefaultKioTouchCompanyId() { return 0; }
    public static boolean getDefaultKioTouchEnabled() { return false; }
    public static int getDefaultKioTouchPinLength() { return 0; }
    public static boolean getDefaultKioTouchShowNav() { return false; }
    public static boolean getDefaultKnoxDisableAirCommandMode() { return false; }
    public static boolean getDefaultKnoxDisableHomeBtn() { return false; }
    public static boolean getDefaultKnoxDisablePowerBtn() { return false; }
    public static boolean getDefaultKnoxDisableSdCard() { return false; }
    public static boolean getDefaultKnoxDisableShutdown() { return false; }
    public static boolean getDefaultKnoxDisableUsbHostStorage() { return false; }
    public static boolean getDefaultKnoxDisableVolBtn() { return false; }
    public static boolean getDefaultKnoxEnabled() { return false; }
    public static boolean getDefaultKnoxHideNavigationBar() { return false; }
    public static boolean getDefaultKnoxPreventAirplaneMode() { return false; }
    public static boolean getDefaultLicenseServerUseKwsAuthHeaders() { return false; }
    public static int getDefaultMagTekDeviceType() { return 1; }
    public static boolean getDefaultMagTekEnabled() { return false; }
    public static int getDefaultMaxServerRetries() { return 0; }
    public static boolean getDefaultMediaAutoplayEnabled() { return false; }
    public static boolean getDefaultNetworkDelayCancel() { return true; }
    public static int getDefaultNetworkScanFrequency() { return 30; }
    public static boolean getDefaultNoSplash() { return false; }
    public static boolean getDefaultNotboxEnabled() { return false; }
    public static int getDefaultNotboxMaxFailures() { return 10; }
    public static int getDefaultNotboxPingStart() { return 30; }
    public static int getDefaultNotboxPingTimeout() { return 350; }
    public static int getDefaultNotboxRelay1Delay() { return 5; }
    public static int getDefaultNotboxRelay2Delay() { return 5; }
    public static int getDefaultNotboxWatchdogInterval() { return 30; }
    public static boolean getDefaultNumatoEnabled() { return false; }
    public static long getDefaultNumatoIOStates() { return 0; }
    public static long getDefaultNumatoPinStates() { return 0; }
    public static boolean getDefaultOpnEnabled() { return false; }
    public static boolean getDefaultOpnSecureBT() { return true; }
    public static boolean getDefaultOverwriteUserAgent() { return false; }
    public static boolean getDefaultPasscodeProtectCt() { return false; }
    public static int getDefaultPdfPopupMode() { return 2; }
    public static int getDefaultPopupHandling() { return 0; }
    public static int getDefaultProxSonarSensitivity() { return 0; }
    public static int getDefaultProximitySensitivity() { return 0; }
    public static boolean getDefaultProxyEnabled() { return false; }
    public static int getDefaultProxyPort() { return 0; }
    public static boolean getDefaultPushCommEnabled() { return false; }
    public static boolean getDefaultQuickExitEnabled() { return false; }
    public static boolean getDefaultRapidDocEnabled() { return false; }
    public static int getDefaultRapidDocMaxBattery() { return 70; }
    public static int getDefaultRapidDocMinBattery() { return 30; }
    public static int getDefaultRapidDocVolume() { return 70; }
    public static boolean getDefaultRebootScheduleEnabled() { return false; }
    public static boolean getDefaultRemoteDebugEnabled() { return false; }
    public static boolean getDefaultResetArduinoStates() { return false; }
    public static boolean getDefaultResetBrightness() { return false; }
    public static boolean getDefaultResetJR3288States() { return false; }
    public static boolean getDefaultResetJR3399States() { return false; }
    /***
     * Enumeration for various file types of settings files.
     */
    static class FileType {
        /** JSON representation of a settings file */
        static final int JSON = 1;

        /** XML representation of a settings file */
        static final int XML = 0;

        /** Archive settings file */
        static final int ARCHIVE = 2;
    }

    // No-op.
    public void setNotboxRelay1Delay(int progress) {
    }

    /**
     * returns the goChip timeout value
     * @return the default gochip timeout value
     */
    public int getDefaultGoChipTimeout(){
        return 60;
    }

    /**
     * returns the default GoChip type
     * @return default GoChip type
     */
    public int getDefaultGoChipType(){
        // -1 is the default GoChip type, distinct from every non-negative type value.
        return -1;
    }


    /**
     * returns the default video scaling for incoming KioCall calls.
     * @return default incoming call video scaling
     */
    public int getDefaultKioCallIncomingVideoScaling(){
        return 1;

    }

    /**
     * Return Integer value for the default screen sleep mode.
     * @return Integer value for KioWare default screen sleep mode
     */
    public static int getDefaultScreenSleepMode() {
        return 0;
    }

    /**
     * Return Integer value that sets the default screen orientation
     * @return Integer value for KioWare default screen orientation
     */
    public static int getDefaultScreenOrientation() {
        return 0;
    }

    /**
     * Return Integer value that determines the video duration.
     * @return Integer value for KioWare default video duration time
     */

    public static int getDefaultVideoDuration() {
        return 0;
    }

    /**
     * Return Integer value that determines the transition animation setting to be used.
     * @return Integer value for KioWare default transition animation
     */

    public static int getDefaultTransitionAnimation() {
        return 1;
    }

    /**
     * Return Integer value that determines the transition duration.
     * @return Integer value for KioWare default transition duration
     */

    public static int getDefaultTransitionDuration() {
        // Default transition duration of 1500 used with the default transition animation 1.
        return 1500;
    }

    /**
     * Return Integer value for the default session time limit.
     * @return Integer value for KioWare default session time limit
     */

    public static int getDefaultSessionTimeLimit() {
        return 0;
    }

    /**
     * Return Integer value that determines what type of user presence timer will be used.
     * @return Integer value for KioWare default user presence type
     */

    public static int getDefaultUserPresenceType() {
        return 0;
    }

    public static boolean getDefaultScreenSchedulesEnabled() {
        return false;
    }

    public static boolean getDefaultRootEnableBackButton() {
        return true;
    }

    public static boolean getDefaultRootEnableHomeButton() {
        return true;
    }

    public static boolean getDefaultRootEnableRecentTaskButton() {
        return true;
    }

    public static boolean getDefaultRootHideSystemBar() {
        return false;
    }

    public static boolean getDefaultRootHideStatusBar() {
        return false;
    }

    public static boolean getDefaultRootEnableVolumeButton() {
        return true;
    }

    public static boolean getDefaultRootEnableScreenshotButton() {
        return true;
    }

    public static boolean getDefaultRootEnableExitShutdownOption() {
        return false;
    }

    /**
     * boolean value used to load start pages. Set to load first page as starter page.
     * @return starter page
     */
    public static boolean getDefaultStartPageFirst() {
        return true;
    }

    public static boolean getDefaultScriptingAclAllowList() {
        return true;
    }

    /**
     * Wattbox check return the wattbox enable state
     * @return is wattbox enabled
     */
    public static boolean getDefaultWattboxEnabled() {
        return false;
    }

    public static boolean getDefaultWebDbEnabled () {
        return true;
    }

    /**
     * All Tinkerboard pin bits default to 0.
     */
    public static long getDefaultTinkerboardPinStates() {
        return 0L;
    }

    public static long getDefaultTinkerboardIOStates() {
        return 0L;
    }

    public static boolean getDefaultResetTinkerboardStates() {
        return false;
    }

    public static boolean getDefaultResetNumatoStates() {
        return false;
    }

    public static boolean getDefaultZxingEnabled() {
        return false;
    }

    public static int getDefaultSessionEndUrlTime() {
        return 5;
    }

    public static boolean getDefaultShowCameraSwitchButton() {
        return true;
    }

    public static boolean getDefaultShowCameraTimerButton() {
        return true;
    }

    public static boolean getDefaultShowCameraExitButton() {
        return true;
    }

    public static boolean getDefaultShowCameraCaptureButton() {
        return true;
    }

    public static boolean getDefaultShowCameraPreviewScreen() {
        return true;
    }

    public static int getDefaultSessionEndDownloadBehavior() {
        return  0;
    }

    /**
     * The default warning time, 10, is larger than the default session end URL time of 5.
     */
    public static int getDefaultSessionEndWarnTime() {
        return 10;
    }

    public static boolean getDefaultShowNaverrorPage() {
        return true;
    }

    public static boolean getDefaultShowBlockedMsgs() {
        return true;
    }

    public static boolean getDefaultScrollBarsVisible() {
        return true;
    }

    public static boolean getDefaultWideViewportEnabled() {
        return true;
    }

    public static boolean getDefaultStormInterfaceEnabled()
    {
        return false;
    }

    public static boolean getDefaultSipAllowAttractCalls() { return false; }

    public static boolean getDefaultSipKeepSessionAlive() { return true; }

    public static int getDefaultSipProtocol() { return 0;}

    /**
     * Default SIP registration timeout of 30.
     */
    public static int getDefaultSipRegisterTimeout() { return 30;}

    public static int getDefaultSipDefaultVolume() { return 50;}

    /**
     * Default incoming SIP call handling mode 2. Its meaning is defined by whoever consumes this
     * setting.
     */
    public static int getDefaultSipIncomingCallHandling() { return 2; }

    /** retrieve session end warn enabled setting, default false.*/
    public static boolean getDefaultSessionEndWarnEnabled()
    {
        return false;
    }

    public static boolean getDefaultSingleAppModeEnabled()
    {
        return false;
    }

    public static boolean getDefaultSingleAppInactivityEnabled()
    {
        return false;
    }

    public static boolean getDefaultServerCommandsEnabled()
    {
        return true;
    }

    public static int getDefaultWaitForNetworkType()
    {
        return 1;
    }

    public static int getDefaultWaitForNetworkDelay()
    {
        return 0;
    }

    public static boolean getDefaultScanForHigherPriority()
    {
        return false;
    }

    public static boolean getDefaultUploadAppLogSessionEnd()
    {
        return true;
    }

    public static boolean getDefaultUploadStatsSessionEnd()
    {
        return true;
    }

    public static boolean getDefaultStartOnBoot()
    {
        return false;
    }

    public static boolean getDefaultWebRTCEnabled()
    {
        return false;
    }

    public static boolean getDefaultStatsLogEnabled()
    {
        return true;
    }

    public static int getDefaultStatsLogInterval()
    {
        return 60;
    }

    /**
     * An asynchronous task that downloads a file from Google Drive given its ID.
     */
    private static class GoogleCloudDownload extends KioAsyncTask<Void, Void, File> {
        private Application mApp;
        private String mDriveId;
        private ValueCallback<ValueCallback<Boolean>> mHandleAccountSelection;
        private File mDest;
        private ValueCallback<File> mOnFinished;
        private WeakReference<Application> mAppWeakReference;

        // Whether sign in has ever failed during this lifetime
        private boolean signInFailed = false;

        private Drive googleDriveService;

        /**
         * Constructor - Attempts to download the given Google Drive file ID information to
         * the file passed in.
         * @param app The application for this KioWare application
         * @param id  The Google Drive file ID associated with the file
         * @param handleSel  A ValueCallback used to select the account which failed to sign in
         * @param dest  The destination file for the downloaded file
         * @param onFinished  A ValueCallback used to report the file or failure to the caller
         */
        public GoogleCloudDownload(Application app, String id,
            ValueCallback<ValueCallback<Boolean>> handleSel, File dest,
            ValueCallback<File> onFinished) {

            mApp = app;
            mDriveId = id;
            mHandleAccountSelection = handleSel;
            mDest = dest;
            mOnFinished = onFinished;

            // Only a weak reference is checked before each Google call. If it has been cleared,
            // sign-in quietly does nothing.
            mAppWeakReference = new WeakReference<Application>(app);
            // A null Drive ID, or no usable Play Services, reports null to onFinished right away,
            // before any sign-in. This happens inside the constructor, so the callback can fire
            // before the constructor returns.
            if (mDriveId != null) {
                if (!Utils.checkPlayServices()) {
                    fail();
                } else {
                    signIn();
                }
            } else {
                fail();
            }
        }

        /**
         * mOnFinished is cleared after use, so the caller hears a result at most once, whether
         * through fail() or success().
         */
        private void fail() {
            if (mOnFinished != null) {
                mOnFinished.onReceiveValue(null);
            }
            mOnFinished = null;
        }

        private void signIn() {
            if (mAppWeakReference.get() == null) {
                return;
            }
            // The three Drive scopes requested here must match the list passed to the credential
            // in onSuccess.
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(
                    new Scope("https://www.googleapis.com/auth/drive"),
                    new Scope("https://www.googleapis.com/auth/drive.file"),
                    new Scope("https://www.googleapis.com/auth/drive.metadata")
            ).build();

            final GoogleSignInClient signInAcc = GoogleSignIn.getClient(mAppWeakReference.get(), gso);
            // The download is started only from this success path. doInBackground therefore never
            // runs before googleDriveService has been built.
            signInAcc.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                @Override
                public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                    // Once the application has been collected, the task stops without calling
                    // mOnFinished, so the caller gets no result at all.
                    if (mAppWeakReference.get() == null) {
                        return;
                    }
                    // These strings repeat the scopes requested at sign-in, and both lists need to
                    // stay identical.
                    List<String> lst = new ArrayList<String>();
                    lst.add("https://www.googleapis.com/auth/drive");
                    lst.add("https://www.googleapis.com/auth/drive.file");
                    lst.add("https://www.googleapis.com/auth/drive.metadata");
                    GoogleAccountCredential cred = GoogleAccountCredential.usingOAuth2(mAppWeakReference.get(), lst);
                    cred.setSelectedAccount(googleSignInAccount.getAccount());
                    googleDriveService = new com.google.api.services.drive.Drive.Builder(new com.google.api.client.http.javanet.NetHttpTransport(),
                            new com.google.api.client.json.gson.GsonFactory(), cred)
                            .setApplicationName("KioWare Google API")
                            .build();
                    execute();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Same as on success: with no application there is nothing to prompt or
                    // report, and the callback is never invoked.
                    if (mAppWeakReference.get() == null) {
                        return;
                    }
                    // Interactive account selection is offered only on the first failure in this
                    // task's lifetime. Any later failure, or a missing selection handler, ends the
                    // task through fail().
                    if (mHandleAccountSelection != null && !signInFailed) {
                        // The selection handler receives a callback and must answer it. True
                        // retries the silent sign-in, and false reports failure to the caller.
                        mHandleAccountSelection.onReceiveValue(new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean accountPicked) {
                                if (accountPicked) {
                                    signIn();
                                } else {
                                    Utils.LogErr("Failed to sign into Google account.", e);
                                    fail();
                                }
                            }
                        });
                        Intent signInIntent = signInAcc.getSignInIntent();
                        // The sign-in intent is not started here, since only an Application is
                        // held. It is broadcast for a component in the same package to launch,
                        // under the "drive" extra. setPackage keeps the broadcast inside this app.
                        Intent prompt = new Intent("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION");
                        prompt.setPackage(KioWareApplication.getAppContext().getPackageName());
                        prompt.putExtra("drive", signInIntent);
                        mApp.sendBroadcast(prompt);
                    } else {
                        Utils.LogErr("Failed to sign into Google account.", e);
                        fail();
                    }
                    // This is set after the handler has been invoked, so the retry path sees it as
                    // true. A second failure then cannot prompt again.
                    signInFailed = true;
                }

            });
        }

        @Override
        protected File doInBackground(Void... params) {
            BufferedOutputStream outputStream = null;
            try {
                // The metadata request runs before the destination file is opened. An unknown or
                // inaccessible ID therefore throws before mDest is created or truncated.
                com.google.api.services.drive.model.File file = googleDriveService.files().get(mDriveId).execute();
                file.getMimeType();
                // The file is opened for overwrite, so an existing mDest loses its content even if
                // the media download below then fails.
                outputStream = new BufferedOutputStream(new FileOutputStream(mDest));
                googleDriveService.files().get(mDriveId).executeMediaAndDownloadTo(outputStream);
                return mDest;
            } catch (Exception ee) {
                Utils.LogErr(ee);
            } finally {
                // The stream is flushed and closed whether or not the download succeeded. Errors
                // while closing are ignored.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                    }

                }
            }
            return null;
        }

        /**
         * Like fail(), this clears the callback so that a later fail() cannot report a second
         * result.
         */
        private void success(File dest) {
            if (mOnFinished != null) {
                mOnFinished.onReceiveValue(dest);
            }
            mOnFinished = null;
        }

        @Override
        protected void onPostExecute(File f) {
            // A null result always means failure. A non-null result is always mDest.
            if (f == null) {
                fail();
            } else {
                success(f);
            }
        }
    }

    static class SettingsPackage {
        File settings;
        /**
         * JSON is the default whenever the file is absent or its header cannot be read.
         */
        int settingsFileType = FileType.JSON;

        SettingsPackage(File pkg) {
            settings = pkg;

            // A package whose file does not exist yet keeps the JSON default, with no header read.
            if (pkg.exists()) {
                settingsFileType = setFileType();
            }
        }

        int setFileType() {
            int fileType = FileType.JSON;
            String head = getFileHeaderData(settings);
            // A null header means the file could not be read, and it is then treated as JSON. Only
            // the first character decides the type: '{' is JSON, '<' is XML, and anything else,
            // binary content included, is taken as an archive.
            char ch = head != null ? head.charAt(0) : '{';
            switch (ch) {
                case '{': {
                    fileType = FileType.JSON;
                    break;
                }
                case '<': {
                    fileType = FileType.XML;
                    break;
                }
                default: {
                    fileType = FileType.ARCHIVE;
                    break;
                }
            }
            return fileType;
        }

        /**
         * Returns at most the first 256 bytes, decoded as UTF-8, from a single read call. Any
         * exception is logged and yields null, which the caller maps to JSON.
         */
        static String getFileHeaderData(File f) {
            BufferedInputStream inputStream = null;
            ByteArrayOutputStream byteOut = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(f));
                byteOut = new ByteArrayOutputStream(256);
                byte[] buffer = new byte[256];
                int len;
                // One read may return fewer than 256 bytes even when the file is longer. Only the
                // leading character is used, so a short read is enough.
                len = inputStream.read(buffer);
                byteOut.write(buffer, 0, len);
                byteOut.flush();
                return new String(byteOut.toByteArray(), "utf-8");
            } catch (Exception ee) {
                Utils.LogErr(ee);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ee) {
                    }
                }
                if (byteOut != null) {
                    try {
                        byteOut.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }
    }
}
