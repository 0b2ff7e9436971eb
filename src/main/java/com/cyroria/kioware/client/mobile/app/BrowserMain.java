package com.cyroria.kioware.client.mobile.app;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.LevelListDrawable;
import android.net.wifi.ScanResult;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kiotouch.SessionCredentials;
import com.cyroria.kiotouch.SessionInfo;
import com.cyroria.kiotouch.SessionStateListener;
import com.cyroria.kioware.client.mobile.addins.IKioWareHost;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;
import com.cyroria.kioware.client.mobile.app.KioCall.IKioCallEvents;
import com.cyroria.kioware.client.mobile.app.KioCall.IKioCallFunctions;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ElevatedPermissionCheck;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIOChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.TinkerBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.WattboxChangeListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class BrowserMain extends LockedActivity {
    static class SessionInfoExtended extends SessionInfo {
        public boolean isClientConnected;
        public String qrSrcUrl;

        /**
         * Builds an independent snapshot: the credentials object is freshly allocated rather than
         * shared, so later changes to this instance's key or pin do not reach the copy. The
         * source's sessionCredentials must be non-null, or this throws a NullPointerException.
         */
        public SessionInfoExtended copy() {
            SessionInfoExtended res = new SessionInfoExtended();
            res.manualEntryUrl = manualEntryUrl;
            res.sessionUrl = sessionUrl;
            res.sessionCredentials = new SessionCredentials();
            res.sessionCredentials.sessionKey = sessionCredentials.sessionKey;
            res.sessionCredentials.sessionPin = sessionCredentials.sessionPin;
            res.qrSrcUrl = qrSrcUrl;
            res.isClientConnected = isClientConnected;
            return res;
        }

        /**
         * Private, so only code inside BrowserMain can create instances; outside callers can only
         * obtain one through copy() on an existing instance.
         */
        private SessionInfoExtended() {
        }
    }

    /**
     * Non-static inner class, so every instance keeps a reference to the enclosing BrowserMain
     * activity for as long as it is held.
     */
    class DownloadContainer {
        public long id;
        public DownloadProgressView dpv;
        public KWDownloadEventArgs kwde;
        public String url;
        public String mimetype;

        /**
         * All five values are stored as given, with no null checks; callers that need the view,
         * event args, url or mime type must test them themselves.
         */
        public DownloadContainer(long id, DownloadProgressView dpv, KWDownloadEventArgs kwde, String url, String mimetype) {
            this.id = id;
            this.dpv = dpv;
            this.kwde = kwde;
            this.url = url;
            this.mimetype = mimetype;
        }
    }

    /**
     * Action strings are fully qualified with the app package so they do not collide with other
     * apps' broadcasts that use the same short names.
     */
    private static final String ACTION_EXTERNAL_BROADCAST = "com.cyroria.kioware.client.mobile.app.external";
    private static final String ACTION_LICENSE_CHECK_WAKE = "com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK";
    private static final String ACTION_XML_CHECK_ALARM = "com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM";
    public static final String BROADCAST_SECURE = "com.cyroria.kioware.client.mobile.app.SECURE";
    public static final String CLIENT_EXECUTABLE_FILES = "clientExecutableFiles";
    public static final String EXTRA_RETURN_TO_CT = "com.cyroria.kioware.client.mobile.app.EXTRA_RETURN_TO_CT";
    /**
     * Security type labels used to classify Wi-Fi networks. Only IEEE8021X and WPA_EAP are public;
     * the rest are used inside this class only.
     */
    public static final String IEEE8021X = "IEEE8021X";
    private static final String OPEN = "Open";
    private static final String WEP = "WEP";
    private static final String WPA = "WPA";
    private static final String WPA2 = "WPA2";
    public static final String WPA_EAP = "WPA-EAP";
    /**
     * A Boolean wrapper starts as null, so unboxing it before it is assigned throws a
     * NullPointerException. The same applies to every Boolean field below.
     */
    private Boolean accessibilityServiceEnabled;
    private File dataDir_databases;
    private String dataDir_databases_path;
    private File dataDir_webappcache;
    private String dataDir_webappcache_path;
    private DeviceSettings deviceSettings;
    private DownloadManagerDialog dmd;
    private ExitOverlayServiceInterface exitOverlayService;
    /**
     * pointer to the view created for the fullscreen video view
     */
    private RelativeLayout fullscreen_overlay;
    /**
     * NFC foreground dispatch data: the intent filters, the pending intent and the tech lists are
     * normally built together and passed to the adapter as a set.
     */
    private IntentFilter[] ifaNFCFilters;
    private KWCLocalSettings kwcLocalSettings;
    public KWCamera kwcamera;
    public AddinManager mAddins;
    private ElevatedPermissionCheck mAuditPermissionsCheck;
    private KWCSettings mKWCSettings;
    private KWStats mKWStats;
    private KioCallSupport mKioCall;
    private KnoxConfig mKnoxConfig;
    private NfcAdapter mNFCAdapter;
    public SIPSupport mSIPSupport;
    private AndroidBug5497Workaround mSoftKbdResizeHelper;
    private SplashDialog mSplashScreen;
    /**
     * Counts how many callers currently want the splash screen shown, so it can stay visible until
     * the last of them releases it.
     */
    private int mSplashScreenRefCount;
    private IUserPresenceDevice mUserPresenceDevice;
    private PowerManager.WakeLock mWakeLock;
    public KWBrowserController mainBrowserController; // this is main browser controller (of current session)
    /**
     * the original layout's location relative to screen when in fullscreen
     */
    private RelativeLayout.LayoutParams mainOriginalLP;
    private RelativeLayout mainView;
    private PendingIntent piNFCIntent;
    private String[][] saNFCTech;
    public ServerCommunication serverCommunication;
    public ServerCommunicationSettings serverCommunicationSettings;
    public ServerConnectionSettings serverConnectionSettings;
    private AlertDialog sessionEndAlert;
    private RelativeLayout view_browsers;
    /**
     * Both handlers use the no-argument constructor, which binds to the looper of the thread that
     * creates the activity. Without a looper on that thread, construction throws.
     */
    private Handler hndlrTimers = new Handler();
    /**
     * Public so other components can post work to run on the thread that created this activity.
     */
    public final Handler MainThreadMarshaller = new Handler();
    private int systemBarHiddenVal = 1;
    /**
     * Holds the id of the most recent settings load, so results from an older load can be
     * recognised by comparing against the current value.
     */
    private AtomicReference<UUID> settingsLoadUUID = new AtomicReference<>();
    private MagTekuDynamo mMagTekuDynamo = null;
    private ACSACR122U mACSACR122U = null;
    private OPN mOPN = null;
    private BTDevice mBTDevice = null;
    private KWChromecast mKWChromecast = null;
    private ProxSonarDevice mProxSonarDevice = null;
    private StarPrinter mStarPrinter = null;
    private NumatoGPIOBoardController mNumatoCon = null;
    private ArduinoGPIOBoardController mArduinoCon = null;
    private RapidDoc mRapidDoc = null;
    private Wattbox mWattbox = null;
    /**
     * These lists are plain ArrayLists with no locking; access from more than one thread needs
     * outside synchronization.
     */
    private ArrayList<DockedUIElement> dockedElementList = new ArrayList<DockedUIElement>();
    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<KWBrowserController>();
    public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<KWBrowser>();
    public ArrayList<RelativeLayout> kwspacerlist = new ArrayList<RelativeLayout>();
    private Notbox mNotbox = null;
    private MonitoredDeviceList mMonitoredDeviceList = null;
    /**
     * Guards mMonitoredDevices. Both final references are fixed, so every thread locks the same
     * monitor.
     */
    private final Object mMonitoredDeviceLock = new Object();
    private ArrayList<MonitoredDevice> mMonitoredDevices = new ArrayList<MonitoredDevice>();
    private TellaLixCardEase mTellaLixCardEase = null;
    /**
     * Lock object for the CardEase device. It is final, so the monitor never changes.
     */
    private final Object mCardEaseDeviceLock = new Object();
    private TinkerBoardController mTinkerBoard = null;
    private EMV mEMV = null;
    private JR3399GPIOController mJR3399GPIOCon = null;
    private JR3288GPIOController mJR3288GPIOCon = null;
    /**
     * Nullable Boolean session flags; check them for null before unboxing.
     */
    private Boolean hasSessionEndURLBeenHandled;
    private Boolean isSessionEndURLShowing;
    private Boolean timeLimitStarted;
    private boolean isExiting;
    public KWJSConsoleServiceInterface mKWJSConsoleServiceInterface;
    public Boolean mKWJSConsoleBound;
    private boolean mGoogleDriveFileChanged;
    private long lastXMLIntervalCheck;
    /**
     * signals when KioCall is enabled and app is locked
     */
    private final AtomicBoolean mKioCallTBInitiated;
    private final AtomicBoolean mKioCallTBActive;
    private final List<Dialog> mManagedDialogs;
    private ScheduleController mScreenSchedule;
    private ScheduleController mRebootSchedule;
    private KioTouch kioTouch;
    private ExitPattern mExitPattern;
    /**
     * Holds the current session info as a whole object, so readers see one complete value. Use
     * SessionInfoExtended.copy() to take a snapshot that later changes cannot affect.
     */
    private AtomicReference<SessionInfoExtended> kioTouchSessionInfo;
    public AtomicBoolean migrateFailed;
    private boolean softSessionEnd;
    private final AtomicBoolean ctDialogShowing;
    private final AtomicBoolean needsBackgroundLocation;
    private boolean returnToCt;
    private boolean isInitialized;
    private int mWifiStrength;
    private boolean isInAttractMode;
    InputMethodManager imm;
    private Runnable autoHideKeyboard;
    private int spacerDownTouched;
    private Runnable checkUserTouchInDockedElements;
    private Runnable showEula;
    private Runnable showKFWarn;
    public final IKioCallEvents KioCallEventsHelper;
    public final IKioCallFunctions KioCallHelper;
    private AlertDialog incomingCallDialog;
    private PowerManager.WakeLock sipWakeLock;
    private SIPSupport.Listener sipListener;
    private final ExitTutorial mExitTutorial;
    private final Runnable doGC;
    private final Runnable loadSettings;
    /**
     * Reference count for pending settings-load completions, used together with settingsLoaded and
     * the loadSettingsComplete receiver.
     */
    private AtomicInteger loadSettingsCompleteRefCount;
    private AtomicBoolean settingsLoaded;
    private BroadcastReceiver loadSettingsComplete;
    private Runnable setKWOSOrientation;
    private SessionStateListener kiotouchListener;
    private AtomicBoolean receiverScanRegistered;
    private BroadcastReceiver receiverScan;
    private Runnable startWifiScan;
    private Runnable stopWifiScan;
    private List<ScanResult> availNetworks;
    private boolean wifiFirstRun;
    private int connectedConfigIndex;
    private boolean hasAutoConnectConfigs;
    private Runnable tmrWifi;
    /**
     * Holds an Integer that may be null until the screen schedule sets a value.
     */
    private final AtomicReference<Integer> mCurrScreenSleep;
    private final ScheduleController.Callback mScreenScheduleOn;
    private final ScheduleController.Callback mScreenScheduleOff;
    private final ScheduleController.Callback mRebootScheduleStart;
    private final Runnable mRunShowExitTut;
    private KWWedge kwwedge;
    private final Runnable doSettingsIntervalCheck;
    private boolean isLicensed;
    private boolean firstCheck;
    private int failedLicenseCount;
    private Runnable doLicenseCheck;
    /**
     * Registration counts for the broadcast receivers, so each receiver is registered once and
     * unregistered only after its last user releases it.
     */
    private AtomicInteger receiverExternalRefCount;
    private BroadcastReceiver receiverExternal;
    private final XMLDownloadBufferCheck bootupXMLBufferCheck;
    private final XMLDownloadBufferCheck intervalXMLBufferCheck;
    private final AtomicReference<UUID> intervalXmlDLID;
    private final AtomicBoolean screenState;
    private final AtomicInteger receiverRefCount;
    private final BroadcastReceiver receiver;
    private PowerManager.WakeLock mXmlCheckWakeLock;
    private int faviconUpdateInterval;
    /**
     * Unsynchronized HashMap; readers and updateFaviconCache should run on the same thread.
     */
    private HashMap<String, Bitmap> faviconCache;
    private Runnable updateFaviconCache;
    private boolean loaded;
    private AtomicBoolean receiverNetworkRegistered;
    private BroadcastReceiver receiverNetwork;
    private AtomicBoolean mWifiToolbarRegistered;
    private LevelListDrawable mWifiIcon;
    private int level;
    private final BroadcastReceiver mWifiChangeRcvr;

    private int connectionType;
    private final BroadcastReceiver mConnectionTypeRcvr;
    private AtomicBoolean userPresent;
    private long sessionStart;
    private long sessionActiveCount;
    private long sessionEnd;
    private long timeLastInput;
    public boolean clearHistoryOnNav;
    private boolean trashBrowserOnSessionStart;
    private boolean restartOnSessionEnd;
    private Runnable netCheck;
    private int netCheckCount;
    private final AtomicBoolean outOfService;
    private Dialog mSessionEulaDialog;
    private final Runnable mrKillSessionEndPkgs;
    private AtomicReference<String[]> mSessionEndKillPkgs;
    private final Runnable runnableHideKeyboard;
    private final Runnable tmrUserPresencePoll;
    private boolean attractFlag;
    /**
     * Counter for requests to hide the system UI, so overlapping hide requests can be matched with
     * their releases.
     */
    private final AtomicInteger _sysUiHideCounter;
    private Runnable tmrOneSecond;
    public final AtomicBoolean stayOnAttractPage;
    public final AtomicBoolean ignoreUserInput;
    private final AtomicReference<String> lastAttractUrl;
    private final AtomicReference<String> startPageOverride;
    private int lastAttractScreen;
    private Runnable tmrAttractLoop;
    private AtomicBoolean chromecastNagScreenVisible;
    private Runnable tmrDemoNag;
    private Runnable hideChromecastNagScreen;
    private ServiceConnection mExitService;
    /**
     * Guards mOPNBuffer. The lock field is not final, so replacing it while in use would leave
     * threads locking different monitors.
     */
    private Object mLockOPNBuffer;
    private List<byte[]> mOPNBuffer;
    private Runnable goChipTimeout;
    private Runnable keepAlive;
    private AtomicBoolean mProxSonarConnected;
    private ArrayList<GPIOChangeListener> mNumatoChangeListeners;
    private boolean numatoGPIOInitialized;
    private ArrayList<GPIOChangeListener> mArduinoChangeListeners;
    private boolean arduinoGPIOInitialized;
    private ArrayList<GPIOChangeListener> mTinkerBoardChangeListeners;
    private boolean tinkerBoardGPIOInitialized;
    private ArrayList<WattboxChangeListener> mWattboxChangeListeners;
    private ArrayList<GPIOChangeListener> mJR3399GPIOChangeListeners;
    private boolean jr3399GPIOInitialized;
    private ArrayList<GPIOChangeListener> mJR3288GPIOChangeListeners;
    private boolean jr3288GPIOInitialized;
    private int notboxInterval;
    private ArrayList<NotboxChangeListener> mNotboxChangeListeners;
    private Runnable feedNotbox;
    /**
     * Guards mBTDeviceBuffer, which maps a key to a list of byte chunks. The same warning about
     * the non-final lock applies.
     */
    private Object mLockBTDeviceBuffer;
    private Map<String, List<byte[]>> mBTDeviceBuffer;
    private ServiceConnection mKWJSConsoleSC;
    private Boolean mShouldShowSubtitle;
    private final CallStateListener mPhoneStateListener;
    private AtomicInteger mCurrentOrientation;
    private AtomicLong lastRuntimeUpdate;
    private Runnable totalRuntimeTask;
    private boolean exitFlag;
    Runnable serverAbortTimeout;
    FinalExitRunnable mFinalExit;
    /**
     * Monitor for the download bookkeeping below: the show counter, both id lists and both maps.
     */
    Object downloadLock;
    int downloadShowCounter;
    List<Long> downloadIds;
    List<Long> downloadIdsSessionEnd;
    /**
     * Keyed by download id; each entry holds that download's progress view, event args, url and
     * mime type.
     */
    Map<Long, DownloadContainer> downloads;
    Map<Long, KWBrowser> downloadBrowsers;
    private Runnable checkDownloads;
    protected final IKioWareHost mAddinHost;
    /**
     * Final, so one background looper thread serves the whole lifetime of the activity.
     */
    private final LooperThread mBackgroundThread;
}
