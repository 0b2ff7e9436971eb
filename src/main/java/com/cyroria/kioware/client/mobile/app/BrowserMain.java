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
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElementType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScreenOrientation;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScreenSleepMode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.SessionEndDownloadBehavior;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UserPresenceType;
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
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.cyroria.kiotouch.KTSettings;
import com.cyroria.kiotouch.KioskCredentials;
import com.cyroria.kiotouch.SessionSettings;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdatePollPreApplyEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.IBrowserFunctions;
import com.cyroria.kioware.client.mobile.addins.IBrowserFunctions2;
import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IThreadMarshaller;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreenMode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast;
import com.cyroria.kioware.client.mobile.app.config.ui.models.CommunicationProvider;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceAutoActionType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence;
import com.cyroria.kioware.client.mobile.app.config.ui.models.IncomingCallHandling;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Schedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceBase;
import com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService;
import com.cyroria.kioware.client.mobile.app.settings.ProtectedSettings;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.WatchdogService;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientExecutableFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSessionStatus;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.app.support.servercomm.HeartbeatTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ManagedConfigDownloadTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TASK;
import com.cyroria.kioware.client.mobile.app.utils.ExecuteProcess;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceData;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.FileUtils;
import com.google.android.gms.location.Geofence;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractCustomTimeout;
import android.app.AlarmManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.apache.commons.lang3.StringEscapeUtils;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLDecoder;
import java.util.Scanner;
import android.content.ActivityNotFoundException;
import android.content.pm.ResolveInfo;
import android.webkit.MimeTypeMap;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PdfPopupMode;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMVListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxShutdownListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarWithinRangeListener;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import android.content.res.Configuration;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import androidx.lifecycle.ViewModelProvider;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService;
import com.google.android.gms.security.ProviderInstaller;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import org.apache.commons.io.FilenameUtils;
import android.app.ProgressDialog;
import com.cyroria.kioware.client.mobile.deviceSupport.LogCatActivity;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxCloseListener;
import android.os.Looper;
import com.cyroria.kioware.client.mobile.app.devices.LarcoKeyboardMat;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamoData;
import java.lang.reflect.Field;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.InputDevice;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import java.io.BufferedWriter;
import java.io.FileWriter;
import org.apache.commons.io.IOUtils;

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
    private final AtomicReference<UUID> settingsDownloadId = new AtomicReference<>(); // interval settings download under way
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

    public BrowserMain()
    {
        Boolean b = Boolean.FALSE;
        hasSessionEndURLBeenHandled = b;
        isSessionEndURLShowing = b;
        timeLimitStarted = b;
        isExiting = false;
        mKWJSConsoleServiceInterface = null;
        mKWJSConsoleBound = null;
        mGoogleDriveFileChanged = false;
        lastXMLIntervalCheck = 0L;
        mKioCallTBInitiated = new AtomicBoolean(false);
        mKioCallTBActive = new AtomicBoolean(false);
        mManagedDialogs = new ArrayList<>();
        mScreenSchedule = null;
        mRebootSchedule = null;
        kioTouch = null;
        mExitPattern = null;
        kioTouchSessionInfo = new AtomicReference<>(null);
        migrateFailed = new AtomicBoolean(false);
        softSessionEnd = false;
        ctDialogShowing = new AtomicBoolean(false);
        needsBackgroundLocation = new AtomicBoolean();
        returnToCt = false;
        isInitialized = false;
        mWifiStrength = 0;
        isInAttractMode = false;
        imm = null;
        autoHideKeyboard = new Runnable() {
            @Override
            public void run() {
                if (imm == null)
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getWindow().getDecorView().getRootView();
                if (view instanceof ViewGroup)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                MainThreadMarshaller.postDelayed(autoHideKeyboard, 10L);
            }
        };
        spacerDownTouched = 0;
        checkUserTouchInDockedElements = new Runnable() {
            @Override
            public void run() {
                for (KWBrowser b : kwtoolbarslist) {
                    if (b.getDownTouched() > 0)
                        setUserPresent(true);
                }

                for (KWBrowserController c : kwbrowsercontrollerslist) {
                    if (c.getTopKWBrowser() != null && c.getTopKWBrowser().getDownTouched() > 0)
                        setUserPresent(true);
                }

                if (spacerDownTouched > 0)
                    setUserPresent(true);

                MainThreadMarshaller.postDelayed(checkUserTouchInDockedElements, 250L);
            }
        };
        showEula = new Runnable() {
            @Override
            public void run() {
                if (!ctDialogShowing.get()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceSettings.getEulaAccepted()) {
                                new EULA(BrowserMain.this).setOnEulaDecision(new EULA.OnEulaDecision() {
                                    @Override
                                    public void onAccepted() {
                                        deviceSettings.setEulaAccepted(true);
                                    }

                                    @Override
                                    public boolean onCancelled() {
                                        BrowserMain.super.startExit();
                                        return true;
                                    }
                                }).show();
                            }
                        }
                    });
                } else
                    mBackgroundThread.getHandler().postDelayed(showEula, 250L);
            }
        };
        showKFWarn = new Runnable() {
            @Override
            public void run() {
                if (deviceSettings.getEulaAccepted()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new KindleFireWarn(BrowserMain.this).showWarning(true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE)
                                        BrowserMain.super.startExit();
                                    else
                                        deviceSettings.setPrevKFWarn(true);
                                }
                            });
                        }
                    });
                } else
                    mBackgroundThread.getHandler().postDelayed(showKFWarn, 250L);
            }
        };
        KioCallEventsHelper = new IKioCallEvents() {
            private Gson mGson = Utils.getNewGson(false, true);

            @Override
            public void OnKioCallEnded(int reasonmask) {
                invalidateOptionsMenu();
                evaluateJSInToolbar("try{if(typeof window.OnKioCallEnded=='function'){window.OnKioCallEnded(" + Integer.toString(reasonmask) + ");}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallEnded=='function'){window.OnKioCallEnded(" + Integer.toString(reasonmask) + ");}}catch(err){}");

                boolean wasActive = mKioCallTBActive.getAndSet(false);
                if (mKioCallTBInitiated.getAndSet(false)) {
                    if ((reasonmask & 0x800) != 0)
                        alert(R.string.kiocall_ended_engine_err, R.string.kiocall_ended_title, false);
                    else if (!wasActive) {
                        if ((reasonmask & 1) != 0)
                            alert(R.string.kiocall_ended_timeout, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 2) != 0)
                            alert(R.string.kiocall_ended_rejected, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 0x100) != 0)
                            alert(R.string.kiocall_ended_already_answered, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 0x200) == 0) {
                            if ((reasonmask & 4) == 0 && (reasonmask & 0x40) == 0)
                                alert(R.string.kiocall_ended_connect_fail, R.string.kiocall_ended_title, false);
                            else
                                alert(R.string.kiocall_ended_unavailable, R.string.kiocall_ended_title, false);
                        }
                    } else
                        alert(R.string.kiocall_ended_default, R.string.kiocall_ended_title, false);
                }
            }

            @Override
            public void OnKioCallReady(boolean bready) {
                invalidateOptionsMenu();
                evaluateJSInToolbar("try{if(typeof window.OnKioCallReady=='function'){window.OnKioCallReady(" + Boolean.toString(bready) + ");}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallReady=='function'){window.OnKioCallReady(" + Boolean.toString(bready) + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallStarted() {
                invalidateOptionsMenu();
                mKioCallTBActive.set(true);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallStarted=='function'){window.OnKioCallStarted();}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallStarted=='function'){window.OnKioCallStarted();}}catch(err){}");
            }

            @Override
            public void OnKioCallUpdateUserList(UserList userlist) {
                String jsonUserList = mGson.toJson(userlist);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUpdateUserList=='function'){window.OnKioCallUpdateUserList(" + jsonUserList + ");}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallUpdateUserList=='function'){window.OnKioCallUpdateUserList(" + jsonUserList + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallUpdateUserListEntry(UserList.UserListEntry uentry) {
                String jsonUserEntry = mGson.toJson(uentry);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUpdateUserListEntry=='function'){window.OnKioCallUpdateUserListEntry(" + jsonUserEntry + ");}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallUpdateUserListEntry=='function'){window.OnKioCallUpdateUserListEntry(" + jsonUserEntry + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallUserJoined(int newCallSessionId) {
                String jsonNewCallSessionId = mGson.toJson(Integer.valueOf(newCallSessionId));
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUserJoined=='function'){window.OnKioCallUserJoined(" + jsonNewCallSessionId + ");}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.OnKioCallUserJoined=='function'){window.OnKioCallUserJoined(" + jsonNewCallSessionId + ");}}catch(err){}");
            }
        };
        KioCallHelper = new IKioCallFunctions() {
            @Override
            public boolean CallGroup(String GroupExtension, boolean IsKioCallGroup, int MaxCallWaitTimeInSec) {
                if (mKioCall == null)
                    return false;
                return mKioCall.CallGroup(GroupExtension, IsKioCallGroup, MaxCallWaitTimeInSec);
            }

            @Override
            public boolean CallKiosk(String KioskExtension, int MaxCallWaitTimeInSec) {
                if (mKioCall == null)
                    return false;
                return mKioCall.CallKiosk(KioskExtension, MaxCallWaitTimeInSec);
            }

            @Override
            public boolean CallUser(String UserExtension, int MaxCallWaitTimeInSec) {
                if (mKioCall == null)
                    return false;
                return mKioCall.CallUser(UserExtension, MaxCallWaitTimeInSec);
            }

            @Override
            public void EnableSelfView(boolean bEnable) {
                if (mKioCall == null)
                    return;
                mKioCall.EnableSelfView(bEnable);
            }

            @Override
            public UserList GetCurrentUserList() {
                if (mKioCall == null)
                    return null;
                return mKioCall.GetCurrentUserList();
            }

            @Override
            public boolean IsCallActive() {
                if (mKioCall == null)
                    return false;
                return mKioCall.IsCallActive();
            }

            @Override
            public boolean IsGroupAvailable(String GroupExtension) {
                if (mKioCall == null)
                    return false;
                return mKioCall.IsGroupAvailable(GroupExtension);
            }

            @Override
            public boolean IsKioskAvailable(String KioskExtension) {
                if (mKioCall == null)
                    return false;
                return mKioCall.IsKioskAvailable(KioskExtension);
            }

            @Override
            public boolean IsReady() {
                if (mKioCall == null)
                    return false;
                return mKioCall.IsReady();
            }

            @Override
            public boolean IsUserAvailable(String UserExtension) {
                if (mKioCall == null)
                    return false;
                return mKioCall.IsUserAvailable(UserExtension);
            }

            @Override
            public void Leave() {
                if (mKioCall == null)
                    return;
                mKioCall.Leave();
            }
        };
        incomingCallDialog = null;
        sipWakeLock = null;
        sipListener = new SIPSupport.Listener() {
            @Override
            public void onCallEnded(String message, int kioWareCode, String sipCode) {
                if (message == null && incomingCallDialog != null) {
                    incomingCallDialog.dismiss();
                    incomingCallDialog = null;
                }
                if (!mSIPSupport.isInCall() && sipWakeLock != null) {
                    sipWakeLock.release();
                    sipWakeLock = null;
                }

                String js = "try{if(typeof window.onSIPCallEnded=='function'){window.onSIPCallEnded("
                        + (message != null ? "'" + message + "'" : message) + "," + kioWareCode + ",'" + sipCode + "');}}catch(err){}";
                evaluateJSInToolbar(js);
                evaluateJSInBrowsers(js);
            }

            @Override
            public void onCallEstablished() {
                evaluateJSInToolbar("try{if(typeof window.onSIPCallEstablished=='function'){window.onSIPCallEstablished();}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.onSIPCallEstablished=='function'){window.onSIPCallEstablished();}}catch(err){}");

                if (sipWakeLock == null) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                    sipWakeLock.acquire();
                }
            }

            @Override
            public void onIncomingCall(String message) {
                if (!getUserPresent() && !mKWCSettings.getSipAllowAttractCalls())
                    mSIPSupport.rejectIncomingCall();
                switch (mKWCSettings.getSipIncomingCallHandling()) {
                    case IncomingCallHandling.REJECT:
                        mSIPSupport.rejectIncomingCall();
                        break;
                    case IncomingCallHandling.ANSWER:
                        mSIPSupport.acceptIncomingCall();
                        if (sipWakeLock == null) {
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                            sipWakeLock.acquire();
                        }
                        break;
                    case IncomingCallHandling.PROMPT:
                        if (incomingCallDialog != null) {
                            incomingCallDialog.dismiss();
                            incomingCallDialog = null;
                        }

                        if (sipWakeLock == null) {
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                            sipWakeLock.acquire();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
                        builder.setTitle(R.string.incoming_call);
                        builder.setMessage(getString(R.string.incoming_call_from, message));
                        builder.setPositiveButton(R.string.cameraAcceptButton_caption,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSIPSupport.acceptIncomingCall();
                                        incomingCallDialog = null;
                                    }
                                });
                        builder.setNegativeButton(R.string.wizard_incoming_call_reject,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSIPSupport.rejectIncomingCall();
                                        incomingCallDialog = null;
                                    }
                                });
                        builder.setCancelable(false);

                        incomingCallDialog = builder.create();
                        incomingCallDialog.show();
                        break;
                }
            }

            @Override
            public void onRegister(int statusCode, String reasonPhrase) {
                String js = "try{if(typeof window.onSIPRegister=='function'){window.onSIPRegister(" + statusCode + ",'" + reasonPhrase + "');}}catch(err){}";
                evaluateJSInToolbar(js);
                evaluateJSInBrowsers(js);
            }

            @Override
            void onUnregister() {
                evaluateJSInToolbar("try{if(typeof window.onSIPUnregister=='function'){window.onSIPUnregister();}}catch(err){}");
                evaluateJSInBrowsers("try{if(typeof window.onSIPUnregister=='function'){window.onSIPUnregister();}}catch(err){}");
            }
        };
        mExitTutorial = new ExitTutorial();
        doGC = new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        };
        loadSettings = new Runnable() {
            @Override
            public void run() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isSafeMode()) {
                            synchronized (settingsLoadUUID) {
                                synchronized (bootupXMLBufferCheck) {
                                    settingsLoadUUID.set(bootupXMLBufferCheck.resetDownloadId(mKWCSettings.LoadSettings(
                                            getQuickBootMode() != LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD,
                                            kwcLocalSettings.getMachineSpecificSubstitutionVariableList())));
                                }
                            }
                        } else {
                            synchronized (settingsLoadUUID) {
                                mKWCSettings.initializeSafeModeSettings();
                                settingsLoadUUID.set(UUID.randomUUID());
                                Intent i = new Intent();
                                i.setAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE");
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", true);
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE", "Safe mode successfully enabled.");
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML", false);
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID",
                                        (Serializable) settingsLoadUUID.get());
                                i.setPackage(KioWareApplication.getAppContext().getPackageName());
                                sendBroadcast(i);
                            }
                        }
                    }
                };
                if (loadSettingsCompleteRefCount.getAndIncrement() == 0) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE");
                    filter.addAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE");
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, loadSettingsComplete,
                            filter, null, mBackgroundThread.getHandler(), false);
                    mKWCSettings.settingsDownloadBufferCallback.set(bootupXMLBufferCheck);
                    mBackgroundThread.getHandler().post(runnable);
                    return;
                }
                runnable.run();
            }
        };
        loadSettingsCompleteRefCount = new AtomicInteger(0);
        settingsLoaded = new AtomicBoolean(false);
        loadSettingsComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null
                        && !action.equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE")
                        && !action.equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"))
                    return;
                synchronized (settingsLoadUUID) {
                    UUID uuid = (UUID) intent.getSerializableExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID");
                    if (uuid == null)
                        return;
                    if (!uuid.equals(settingsLoadUUID.get()))
                        return;
                }
                if (intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML", false)) {
                    Utils.broadcastSettingsChanged();

                    synchronized (settingsLoadUUID) {
                        String xmlHash = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH");
                        if (xmlHash != null && xmlHash.length() > 0)
                            KioWareClientMobileApp.setXmlHash(xmlHash);
                        settingsLoadUUID.set(mKWCSettings.LoadSettings(false));
                    }
                    return;
                }
                settingsLoaded.set(true);
                if (loadSettingsCompleteRefCount.decrementAndGet() == 0) {
                    unregisterReceiver(loadSettingsComplete);
                    mKWCSettings.settingsDownloadBufferCallback.set(null);
                }
                if (!isSafeMode() && "$$$KIOWARE_CRASH_TEST$$$".equals(mKWCSettings.getStartPageUrlNonEmpty())) {
                    runOnUiThreadAndWait(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException("Performing crash test!");
                        }
                    });
                }

                mAuditPermissionsCheck.checkPermissions(false);
                try {
                    getWatchdogService().setShowToasts(mKWCSettings.getShowBlockedMsgs());
                } catch (Exception e) {
                }

                ToolbarSkinItems.clearCaches();

                MainThreadMarshaller.post(totalRuntimeTask);

                ProtectedSettings.loadFromFile();

                if (!isSafeMode())
                    setScreenSleep(mKWCSettings.getScreenSleepMode());

                // Heartbeat GPS from a background app needs the background location permission
                needsBackgroundLocation.set(mKWCSettings.getHeartbeatGPSEnabled()
                        && mKWCSettings.getGeoFences().size() > 0
                        && mKWCSettings.getSingleAppModeEnabled()
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(BrowserMain.this,
                        "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_DENIED);
                if (needsBackgroundLocation.get()) {
                    mKWCSettings.setHeartbeatGPSEnabled(false);
                    Utils.LogErr("GPS data in heartbeats has been disabled. KioWare must be allowed to access the device's location at all times when running as a background app.");
                }

                if (!isSafeMode()) {
                    if (SystemAppUtils.DEFAULT.isAvailable() && Build.MODEL.equals("rpi4"))
                        MainThreadMarshaller.post(setKWOSOrientation);

                    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    switch (mKWCSettings.getScreenOrientation()) {
                        case ScreenOrientation.LANDSCAPE:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            break;
                        case ScreenOrientation.PORTRAIT:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case ScreenOrientation.REVERSE_LANDSCAPE:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            break;
                        case ScreenOrientation.REVERSE_PORTRAIT:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            break;
                    }
                    setRequestedOrientation(requestedOrientation);
                }

                if (!isSafeMode()) {
                    SystemProxyUtils spu = SystemProxyUtils.DEFAULT;
                    if (spu.isAppInstalled())
                        spu.startService(null);
                }

                MainThreadMarshaller.post(tmrOneSecond);

                if (mKWCSettings.getResetBrightness()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite(BrowserMain.this)) {
                        Utils.LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
                    } else {
                        int brightness = (int) Math.round(mKWCSettings.getDefaultBrightness() * 255 / 100.0);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    }
                }

                if (mKWCSettings.getScreenSchedulesEnabled() && mKWCSettings.getScreenSleepMode() != ScreenSleepMode.ALLOW_SCREEN_SLEEP) {
                    if (!com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms()) {
                        Utils.LogErr("KioWare has not been granted permission to schedule Alarms and Reminders. Please exit KioWare and enable this in Device Settings to use Screen Schedules.");
                    } else {
                        mScreenSchedule = new ScheduleController(mKWCSettings.getScreenSchedules());
                        mScreenSchedule.addStartCallback(mScreenScheduleOn);
                        mScreenSchedule.addStopCallback(mScreenScheduleOff);
                        mScreenSchedule.start(BrowserMain.this);
                    }
                }

                if (mKWCSettings.getRebootScheduleEnabled() && mKWCSettings.getRebootSchedule().size() > 0
                        && (KnoxUtils.isKnoxSupported() && mKnoxConfig.enabled
                        || RootUtils.DEFAULT.isAvailable() || SystemAppUtils.DEFAULT.isAvailable())) {
                    if (!com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms()) {
                        Utils.LogErr("KioWare has not been granted permission to schedule Alarms and Reminders. Please exit KioWare and enable this in Device Settings to use Reboot Schedules.");
                    } else {
                        mRebootSchedule = new ScheduleController(mKWCSettings.getRebootSchedule());
                        mRebootSchedule.addStartCallback(mRebootScheduleStart);
                        mRebootSchedule.start(BrowserMain.this);
                    }
                }

                registerWifiReceivers();

                MainThreadMarshaller.postDelayed(tmrWifi, 1000L);

                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        SuperUtils.setStatusBarVisibility(!mKWCSettings.getRootHideStatusBar());

                        if (mKWCSettings.getRootHideSystemBar()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            if (mSplashScreen.isShowing() && mSplashScreen != null
                                    && mSplashScreen.getSplashView() != null)
                                mSplashScreen.getSplashView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            SuperUtils.setNavbarVisibility(false);
                        }

                        SuperUtils.setNavbarButtonVisibility(mKWCSettings.getRootButtonsBitMask());
                    }
                });

                if (!isSafeMode() && mUserPresenceDevice == null && kwcLocalSettings.getLicenseModel() >= 1) {
                    mUserPresenceDevice = UserPresenceDeviceBase.fromSettings(mKWCSettings.getUserPresenceType(),
                            mKWCSettings.getProximitySensitivity());
                    if (mUserPresenceDevice != null) {
                        MainThreadMarshaller.postDelayed(tmrUserPresencePoll, 250L);
                        mUserPresenceDevice.init(KioWareApplication.getAppContext(), mKWCSettings);
                    }
                }

                String url = mKWCSettings.getServerUrl();
                if (url == null || url.startsWith("http://www.example.com"))
                    url = "";

                if (!isSafeMode()) {
                    serverConnectionSettings = new ServerConnectionSettings(
                            url,
                            kwcLocalSettings.getSiteName(),
                            kwcLocalSettings.getKioskName(),
                            kwcLocalSettings.getUnitName(),
                            mKWCSettings.getIgnoreServerSSLErrs(),
                            "3166",
                            Integer.toString(Utils.getVersionNumber()));

                    serverCommunicationSettings = new ServerCommunicationSettings();
                    serverCommunicationSettings.setAppLoggingEnabled(mKWCSettings.getAppLogEnabled());
                    serverCommunicationSettings.setAppLoggingInterval(mKWCSettings.getAppLogInterval());
                    serverCommunicationSettings.setContentAuditingEnabled(mKWCSettings.getContentAuditsEnabled());

                    ContentUpdateInfo[] contentAudits = new ContentUpdateInfo[mKWCSettings.getContentAuditSchedules().size()];
                    int i = 0;
                    for (DailySchedule schedule : mKWCSettings.getContentAuditSchedules()) {
                        int hour = Schedule.parseDate(schedule.getTime()).getHours();
                        int minute = Schedule.parseDate(schedule.getTime()).getMinutes();
                        contentAudits[i++] = new ContentUpdateInfo(hour, minute, (int) schedule.getDaysOfWeek());
                    }
                    serverCommunicationSettings.setContentAuditList(contentAudits);
                    serverCommunicationSettings.setContentUpdatingEnabled(mKWCSettings.getContentUpdatesEnabled());
                    serverCommunicationSettings.setContentUpdateInterval(mKWCSettings.getContentUpdateInterval());
                    serverCommunicationSettings.setContentUpdateIntervalType(mKWCSettings.getContentUpdateScheduleType());
                    ContentUpdateInfo[] scheduleUpdates = new ContentUpdateInfo[mKWCSettings.getContentUpdateSchedules().size()];
                    i = 0;
                    for (DailySchedule schedule : mKWCSettings.getContentUpdateSchedules()) {
                        int hour = Schedule.parseDate(schedule.getTime()).getHours();
                        int minute = Schedule.parseDate(schedule.getTime()).getMinutes();
                        scheduleUpdates[i++] = new ContentUpdateInfo(hour, minute, (int) schedule.getDaysOfWeek());
                    }
                    serverCommunicationSettings.setContentUpdateList(scheduleUpdates);
                    serverCommunicationSettings.setContentUpdatePath(mKWCSettings.getContentUpdatePathReplacement());
                    serverCommunicationSettings.setContentUpdateDefaultInactivityTime((int) mKWCSettings.getDefaultInactivityTimerMs());
                    serverCommunicationSettings.setAutoImportManagedEnabled(mKWCSettings.getAutoImportEnabled()
                            && mKWCSettings.getAutoImportLocation().url.equals("[MANAGED_CONFIG]"));
                    serverCommunicationSettings.setAutoImportInterval(mKWCSettings.getAutoImportInterval());
                    serverCommunicationSettings.setHeartbeatGPSEnabled(mKWCSettings.getHeartbeatGPSEnabled());
                    serverCommunicationSettings.setHeartbeatInterval(mKWCSettings.getHeartBeatIntervalMs());
                    serverCommunicationSettings.setHeartbeatsEnabled(mKWCSettings.getHeartbeatsEnabled());
                    serverCommunicationSettings.setMaxRetryAttempts(mKWCSettings.getMaxServerRetries());

                    ArrayList<GeoFence> geofences = mKWCSettings.getGeoFences();
                    List<Geofence> geofenceList = new ArrayList<>();
                    for (GeoFence geofence : geofences) {
                        geofenceList.add(new Geofence.Builder()
                                .setCircularRegion(geofence.getLatitude(), geofence.getLongtitude(), geofence.getRadius())
                                .setExpirationDuration(-1L)
                                .setNotificationResponsiveness(geofence.getResponsiveness())
                                .setRequestId("geofence_" + 0)
                                .setTransitionTypes(3)
                                .build());
                    }
                    serverCommunicationSettings.setGeofences(geofenceList);

                    serverCommunicationSettings.setLoggingEnabled(mKWCSettings.getEventLogEnabled());
                    serverCommunicationSettings.setLoggingInterval(mKWCSettings.getEventLogInterval());
                    serverCommunicationSettings.setLoggingTypes((int) mKWCSettings.getEventLogLevels());
                    serverCommunicationSettings.setPushCommunicationEnabled(mKWCSettings.getPushCommEnabled());
                    serverCommunicationSettings.setServerCommandsEnabled(mKWCSettings.getServerCommandsEnabled());
                    serverCommunicationSettings.setStatsEnabled(mKWCSettings.getStatsLogEnabled());
                    serverCommunicationSettings.setStatsInterval(mKWCSettings.getStatsLogInterval());
                    serverCommunicationSettings.setStorageDirectory(Utils.getStorageDir());

                    final IContentUpdate contentUpdateInterface = new IContentUpdate() {
                        @Override
                        public void onContentUpdateFileListDownloaded(ContentUpdateFileListDownloadedEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateFileListDownloaded(args);
                        }

                        @Override
                        public void onContentUpdateFileProgress(ContentUpdateFileProgressEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateFileProgress(args);
                        }

                        @Override
                        public void onContentUpdatePollPreApply(ContentUpdatePollPreApplyEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdatePollPreApply(args);
                        }

                        @Override
                        public void onContentUpdateStateChanged(ContentUpdateStateChangedEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateStateChanged(args);
                        }
                    };
                    serverCommunicationSettings.setContentUpdateInterface(contentUpdateInterface);

                    serverCommunicationSettings.setKioWareControl(new ServerCommunicationSettings.KioWareControl() {
                        @Override
                        public void callFinalExit() {
                            MainThreadMarshaller.removeCallbacks(serverAbortTimeout);
                            MainThreadMarshaller.post(mFinalExit);
                        }

                        @Override
                        public void checkManagedConfigSettingsAndRestartKioWare(boolean success, String message,
                                ClientManagedConfigSession session, File file) {
                            if (!success) {
                                Utils.LogErr(message);
                                return;
                            }
                            AtomicReference<String> downloadSessionId = ManagedConfigDownloadTask.downloadSessionId;
                            synchronized (downloadSessionId) {
                                if (downloadSessionId.get() != null) {
                                    if (Utils.getSaveIdFromFile(file).equals(mKWCSettings.getSaveId())) {
                                        mBackgroundThread.getHandler().post(() -> {
                                            try {
                                                Utils.LogDebug("Download Managed Config Settings Task: Skipped.");
                                                session.status = ClientManagedConfigSessionStatus.Skipped;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(session);
                                                settingsDownloadId.set(null);
                                                scheduleXmlIntervalCheck();
                                            } catch (Exception e) {
                                            }
                                        });

                                        if (file.exists())
                                            file.delete();

                                        downloadSessionId.set(null);
                                    } else {
                                        mBackgroundThread.getHandler().post(() -> {
                                            try {
                                                Utils.LogDebug("Download Managed Config Settings Task: Applying.");
                                                session.status = ClientManagedConfigSessionStatus.Applying;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(session);
                                            } catch (Exception e) {
                                                Utils.LogErr("Failed to send managed config update");
                                            }
                                        });

                                        putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", Utils.SHA512(file));
                                        putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", file.getAbsolutePath());
                                        putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", Utils.getNewGson().toJson(session));

                                        if (mKWCSettings.getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                            restartOnSessionEnd = true;
                                        else
                                            restartKioWare();
                                    }
                                    return;
                                }
                            }
                        }

                        @Override
                        public void downloadSettingsFile() {
                            serverCommunication.start();
                        }

                        @Override
                        public void executeFiles(LinkedList<ClientExecutableFile> files) {
                            for (int i = 0; i < files.size(); i++) {
                                ClientExecutableFile file = files.get(i);
                                if (!file.path.endsWith("/"))
                                    file.path = file.path + "/";

                                if (file.executableMode == 0) {
                                    Utils.LogInfo(file.path + file.name + " downloaded: set to 'Do Not Execute'");
                                    files.remove(i);
                                    i--;
                                }
                            }
                            if (files.size() == 0)
                                return;

                            ExecuteProcess process = new ExecuteProcess(BrowserMain.this,
                                    serverCommunicationSettings,
                                    serverConnectionSettings,
                                    serverCommunication.isLegacy(),
                                    files,
                                    mKnoxConfig.enabled,
                                    integer -> {
                                        if (!serverCommunication.isStarted())
                                            serverCommunication.start();
                                        Utils.LogInfo("Executed " + integer + " files");
                                    });
                            KWBrowserController controller = mainBrowserController;
                            if (controller != null)
                                process.setBrowser(controller.getTopKWBrowser());
                            process.start();
                        }

                        @Override
                        public void exitKioWare() {
                            BrowserMain.super.startExit();
                        }

                        @Override
                        public int getBuildRevision() {
                            return SystemAppUtils.DEFAULT.isAvailable() ? Utils.getBuildRevision() : -1;
                        }

                        @Override
                        public String getBuildVariant() {
                            return SystemAppUtils.DEFAULT.isAvailable() ? Utils.getBuildVariant() : null;
                        }

                        @Override
                        public IContentUpdate getContentUpdates() {
                            return contentUpdateInterface;
                        }

                        @Override
                        public Context getContext() {
                            return BrowserMain.this;
                        }

                        @Override
                        public String getKnoxVersionName() {
                            return SamsungDeviceHelper.DEFAULT.getKnoxVersionName();
                        }

                        @Override
                        public HeartbeatTask.MonitoredDevice[] getMonitoredDevices() {
                            if (mMonitoredDeviceList == null)
                                return new HeartbeatTask.MonitoredDevice[0];

                            try {
                                MonitoredDeviceData[] devices = mMonitoredDeviceList.getDevices();
                                HeartbeatTask.MonitoredDevice[] retVal = new HeartbeatTask.MonitoredDevice[devices.length];
                                for (int i = 0; i < devices.length; i++) {
                                    HeartbeatTask.MonitoredDevice device = new HeartbeatTask.MonitoredDevice();
                                    retVal[i] = device;
                                    MonitoredDeviceData data = devices[i];
                                    device.name = data.name;
                                    device.type = data.type;
                                    device.status = data.status;
                                    device.values = data.values.getValues();
                                }
                                return retVal;
                            } catch (Exception e) {
                                Utils.LogErr(e);
                                return new HeartbeatTask.MonitoredDevice[0];
                            }
                        }

                        @Override
                        public String[] getOtaSaveLocation() {
                            if (!SystemAppUtils.DEFAULT.isAvailable())
                                return null;
                            return OtaUpdateService.getDownloadLocation();
                        }

                        @Override
                        public View getRootView() {
                            return getWindow().getDecorView().getRootView();
                        }

                        @Override
                        public KWStats getStats() {
                            return getKWStats();
                        }

                        @Override
                        public int getSuperFlags() {
                            return SuperUtils.getFlags();
                        }

                        @Override
                        public long getSystemProxyVersion() {
                            if (!SystemProxyUtils.DEFAULT.isAvailable())
                                return -1L;
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo("com.cyroria.kioware.client.mobile.system.systemproxy", 0);
                                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            } catch (Exception e) {
                                return -1L;
                            }
                        }

                        @Override
                        public BigInteger getTotalRuntime() {
                            return KioWareClientMobileApp.getTotalRuntime();
                        }

                        @Override
                        public String getUserAgent() {
                            return Utils.buildKioWareUserAgent();
                        }

                        @Override
                        public boolean getUserPresent() {
                            return BrowserMain.this.getUserPresent();
                        }

                        @Override
                        public void installAPK(String path, ValueCallback<Boolean> doneListener) {
                            SuperUtils.installAPK(path, doneListener);
                        }

                        @Override
                        public boolean installOta(String location) {
                            if (!SystemAppUtils.DEFAULT.isAvailable())
                                return false;
                            Intent intent = new Intent(BrowserMain.this, OtaUpdateService.class);
                            intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_INSTALL");
                            intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.EXTRA_INSTALL_LOCATION", location);
                            ContextCompat.startForegroundService(BrowserMain.this, intent);
                            return true;
                        }

                        @Override
                        public boolean isKioWareExiting() {
                            return isExiting;
                        }

                        @Override
                        public boolean isKnoxAvailable() {
                            return KnoxUtils.isKnoxSupported() && mKnoxConfig.enabled;
                        }

                        @Override
                        public void prepareForContentUpdate() {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                                        if (c.getTopKWBrowser() != null)
                                            c.getTopKWBrowser().navigateToAboutBlank();
                                    }

                                    for (KWBrowser browser : kwtoolbarslist)
                                        browser.navigateToAboutBlank();
                                }
                            });
                        }

                        @Override
                        public boolean rebootDevice(String reason) {
                            return SuperUtils.reboot(reason, mKWCSettings);
                        }

                        @Override
                        public void restartKioWare() {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    BrowserMain.super.restart();
                                }
                            });
                        }

                        @Override
                        public void setOutOfService(boolean outOfService) {
                            BrowserMain.this.setOutOfService(outOfService);
                        }

                        @Override
                        public void setUserPresent(boolean present) {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    BrowserMain.this.setUserPresent(present);
                                }
                            });
                        }

                        @Override
                        public void updateConnectionSettings(String kioskName, String unitName) {
                            kwcLocalSettings.setKioskName(kioskName);
                            kwcLocalSettings.setUnitName(unitName);
                            if (mKWCSettings.getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                restartOnSessionEnd = true;
                            else
                                restartKioWare();
                        }

                        @Override
                        public boolean updateSelf(String path) {
                            return SuperUtils.updateSelf(path, mKWCSettings);
                        }

                        @Override
                        public boolean wipeDeviceData() {
                            try {
                                SamsungDeviceHelper deviceHelper = SamsungDeviceHelper.DEFAULT;
                                if (deviceHelper.getDeviceMode() == com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung
                                        && !deviceHelper.setAllowPowerOff(true))
                                    throw new RuntimeException("Failed to allow device power off.");
                                ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                                        .wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
                                return true;
                            } catch (Throwable t) {
                                Utils.LogErr("Error while attempting to wipe device data.", t);
                                return false;
                            }
                        }
                    });

                    serverCommunication = new ServerCommunication(BrowserMain.this, serverConnectionSettings, serverCommunicationSettings);
                    boolean startInitialSettingsDownload = getBooleanFromSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART");

                    if (mKWCSettings.getAutoImportEnabled()
                            && mKWCSettings.getAutoImportLocation().url.contains("[MANAGED_CONFIG]")) {
                        if (startInitialSettingsDownload) {
                            serverCommunication.setInitTask(() -> {
                                if (serverCommunication.isStarted()) {
                                    serverCommunication.Start(TASK.DOWNLOAD_SETTINGS_FILE);
                                    putBooleanSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART", false);
                                }
                            });
                        } else {
                            String preferredSessionStr = getStringFromSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION");
                            ClientManagedConfigSession preferredSession = Utils.getNewGson().fromJson(preferredSessionStr, ClientManagedConfigSession.class);
                            if (preferredSession != null && preferredSession.sessionId.length() > 0) {
                                String path = getStringFromSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH");
                                File cfg = new File(path);
                                File tmpCfg = new File(path + "_" + System.currentTimeMillis());

                                if (Utils.getSaveIdFromFile(new File(path)).equals(Utils.getSaveIdFromFile(
                                        new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig")))) {
                                    serverCommunication.setInitTask(() -> {
                                        if (serverCommunication.isStarted()) {
                                            try {
                                                preferredSession.status = ClientManagedConfigSessionStatus.Success;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(preferredSession);
                                                FileUtils.copyFile(cfg, tmpCfg);
                                                FileUtils.deleteQuietly(cfg);
                                                putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION",
                                                        Utils.getNewGson().toJson(new ClientManagedConfigSession()));
                                                putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", "");
                                                putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", "");
                                            } catch (Exception e) {
                                                Utils.LogErr("Failed to send session status update to KWS for::" + preferredSession + "\n", e);
                                            } finally {
                                                putStringSharedPreferences("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION",
                                                        Utils.getNewGson().toJson(new ClientManagedConfigSession()));
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    String preferredExecutableFiles = getStringFromSharedPreferences("clientExecutableFiles");
                    LinkedList<ClientExecutableFile> executableFilesOnStart = Utils.getNewGson().fromJson(
                            preferredExecutableFiles, new TypeToken<LinkedList<ClientExecutableFile>>() {
                            }.getType());

                    Utils.LogInfo("Files to execute on start: Startup:: " + Utils.getNewGson().toJson(preferredExecutableFiles));

                    if (kwcLocalSettings.getLicenseModel() == 3 && url.length() > 0) {
                        if (executableFilesOnStart != null && executableFilesOnStart.size() > 0)
                            serverCommunicationSettings.getKioWareControl().executeFiles(executableFilesOnStart);
                        else
                            serverCommunication.start();
                    }
                }

                CookieManager.getInstance().setAcceptCookie(mKWCSettings.getCookiesEnabled());

                runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        for (KWBrowserController c : kwbrowsercontrollerslist) {
                            if (c.getTopKWBrowser() != null)
                                c.initTab(c.getTopKWBrowser());
                            c.setTabBarVisible(Boolean.TRUE);
                        }
                    }
                });

                runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        createDockedElements();
                        doLayout();
                    }
                });

                final View contentView = findViewById(R.id.view_main);
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int prevHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int currHeight = r.bottom - r.top;

                        if (prevHeight == 0) {
                            prevHeight = currHeight;
                        } else if (prevHeight != currHeight) {
                            doLayout();
                            prevHeight = currHeight;
                        }
                    }
                });

                if (!isSafeMode()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (KWBrowserController c : kwbrowsercontrollerslist) {
                                c.getBrowserLayout().getTabViewHolder().setVisibility(
                                        c.getSetting().getShowTabBar() ? View.VISIBLE : View.GONE);
                                c.getBrowserLayout().getNewTabContainer().setVisibility(
                                        c.getSetting().getShowTabBar() && c.getSetting().getAllowCreatedTabs() ? View.VISIBLE : View.GONE);
                            }
                            if (mKWCSettings.getImmersiveModeEnabled()) {
                                try {
                                    // Fails on platforms without immersive mode
                                    View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
                                    getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                        @Override
                                        public void onSystemUiVisibilityChange(int visibility) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getWindow().getDecorView().setSystemUiVisibility(
                                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    Utils.LogErr(e);
                                }
                            }
                        }
                    });
                    for (final KWBrowserController c : kwbrowsercontrollerslist) {
                        c.getBrowserLayout().setNewTabClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                c.addTab(true, true, c.getSetting().getNewTabUrl()).setHome(c.getSetting().getUrl());
                                c.setTabBarVisible(Boolean.TRUE);
                            }
                        });
                    }
                }

                tryHideKeyboard();

                if (receiverRefCount.getAndIncrement() == 0) {
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_DOCK_EVENT));
                    registerReceiver(receiver, new IntentFilter(UiModeManager.ACTION_ENTER_CAR_MODE));
                    registerReceiver(receiver, new IntentFilter(UiModeManager.ACTION_ENTER_DESK_MODE));
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"), false);
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK"), false);
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM"), false);
                }

                if (receiverExternalRefCount.getAndIncrement() == 0) {
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiverExternal,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.external"), false);
                }

                if (!receiverNetworkRegistered.getAndSet(true))
                    registerReceiver(receiverNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                int licenseModel = kwcLocalSettings.getLicenseModel();

                if (!isSafeMode() && mStarPrinter == null && licenseModel >= 1) {
                    setStarPrinter(BrowserMain.this, new StarPrinter(BrowserMain.this));
                    JavaScriptStarPrinter.setStarPrinter(mStarPrinter);
                }

                if (!isSafeMode() && mMagTekuDynamo == null && licenseModel >= 1) {
                    mMagTekuDynamo = new MagTekuDynamo(BrowserMain.this);
                    JavaScriptMagTekuDynamo.setMagTekuDynamo(mMagTekuDynamo);
                }

                if (!isSafeMode() && mACSACR122U == null && licenseModel >= 1) {
                    try {
                        mACSACR122U = new ACSACR122U(BrowserMain.this);
                        mACSACR122U.setOnCardPresentChanged(true);
                        JavaScriptACSACR122U.setACSACR122U(mACSACR122U);
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    }
                }

                if (!isSafeMode() && mOPN == null && licenseModel >= 1) {
                    setOPN(BrowserMain.this, new OPN(BrowserMain.this));
                    JavaScriptOPN2002.setOPN(mOPN);
                }

                if (!isSafeMode() && mBTDevice == null && licenseModel >= 1) {
                    mBTDevice = new BTDevice(BrowserMain.this);
                    JavaScriptBluetooth.setBTDevice(mBTDevice);
                }

                if (!isSafeMode() && mKWChromecast == null && licenseModel >= 1 && mKWCSettings.getChromecastEnabled()) {
                    mKWChromecast = new KWChromecast(BrowserMain.this);
                    setUpChromecast();
                }

                if (!isSafeMode() && mProxSonarDevice == null && !mProxSonarConnected.get() && licenseModel >= 1
                        && mKWCSettings.getUserPresenceType() == UserPresenceType.PROX_SONAR
                        && mKWCSettings.getProxSonarSensitivity() != 0) {
                    setProxSonarDevice(BrowserMain.this, new ProxSonarDevice(BrowserMain.this));
                    setProxSonarWithinRangeListener();
                }

                if (!isSafeMode() && mNumatoCon == null && licenseModel >= 1 && mKWCSettings.getNumatoEnabled()) {
                    setNumatoCon(BrowserMain.this, new NumatoGPIOBoardController(BrowserMain.this));
                    setNumatoGPIOChangeListener();
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.ARDUINO_GPIO) && mArduinoCon == null
                        && licenseModel >= 1 && mKWCSettings.getArduinoEnabled()) {
                    mArduinoCon = new ArduinoGPIOBoardController(BrowserMain.this);
                    setArduinoGPIOChangeListener();
                }

                if (!isSafeMode() && mTinkerBoard == null && licenseModel >= 1) {
                    String model = Build.MODEL;
                    if ((model.equals("Tinker Board S") || model.equals("rpi4")) && SystemAppUtils.DEFAULT.isAvailable()) {
                        setTinkerBoard(BrowserMain.this, new TinkerBoardController(BrowserMain.this));
                        setUpTinkerboard();
                    }
                }

                if (!isSafeMode() && mTellaLixCardEase == null && licenseModel >= 1) {
                    mTellaLixCardEase = new TellaLixCardEase(BrowserMain.this, mCardEaseDeviceLock);
                    setUpCardEase();
                }

                if (!isSafeMode() && mJR3399GPIOCon == null && licenseModel >= 1
                        && Build.MODEL.equals("rk3399-all") && SystemAppUtils.DEFAULT.isAvailable()) {
                    mJR3399GPIOCon = new JR3399GPIOController(BrowserMain.this);
                    setUpJR3399GPIO();
                }

                if (!isSafeMode() && mJR3288GPIOCon == null && licenseModel >= 1
                        && Build.MODEL.equals("J2R3288LP-2N") && SystemAppUtils.DEFAULT.isAvailable()) {
                    mJR3288GPIOCon = new JR3288GPIOController(BrowserMain.this);
                    setUpJR3288GPIO();
                }

                if (!isSafeMode() && mEMV == null && licenseModel >= 1) {
                    mEMV = new EMV(BrowserMain.this);
                    setUpEMV();
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.RAPIDDOC) && mRapidDoc == null
                        && Build.MANUFACTURER.toLowerCase().equals("samsung") && mKWCSettings.getRapidDocEnabled()) {
                    setRapidDoc(BrowserMain.this, new RapidDoc(BrowserMain.this));
                    setUpRapidDoc();
                }

                if (!isSafeMode() && mKWCSettings.getWattboxEnabled() && licenseModel >= 1) {
                    mWattbox = new Wattbox();
                    setUpWattbox();
                    synchronized (mMonitoredDeviceLock) {
                        mMonitoredDevices.add(mWattbox.getWattboxDevice());
                    }
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.NOTBOX)
                        && mKWCSettings.getNotboxEnabled() && licenseModel >= 1) {
                    setNotbox(BrowserMain.this, new Notbox());
                    setUpNotbox();
                    synchronized (mMonitoredDeviceLock) {
                        mMonitoredDevices.add(mNotbox.getNotboxDevice());
                    }
                }

                if (!isSafeMode() && mMonitoredDeviceList == null && licenseModel >= 3)
                    setMonitoredDeviceList(BrowserMain.this, new MonitoredDeviceList(mMonitoredDeviceLock, mMonitoredDevices));

                if (!isSafeMode() && mKWJSConsoleBound == null) {
                    try {
                        mKWJSConsoleBound = bindService(new Intent(BrowserMain.this, KWJSConsoleService.class),
                                mKWJSConsoleSC, Context.BIND_AUTO_CREATE);
                    } catch (SecurityException ex) {
                        mKWJSConsoleBound = Boolean.FALSE;
                        Utils.LogErr("Failed to bind to KWJSConsole service!", ex);
                    }
                }

                if (!isSafeMode() && mKioCall == null && mKWCSettings.getCommunicationProvider() == CommunicationProvider.KIOCALL) {
                    try {
                        mKioCall = new KioCallSupport(BrowserMain.this, mKWCSettings);
                    } catch (Throwable e) {
                        mKioCall = null;
                        Utils.LogErr("Failed to load KioCall!!", e);
                    }
                }

                if (!isSafeMode() && mSIPSupport == null && mKWCSettings.getCommunicationProvider() == CommunicationProvider.SIP
                        && SIPSupport.isSupported(BrowserMain.this)) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            (int) (mKWCSettings.getSipDefaultVolume() / 100.0 * maxVolume), 0);
                    mSIPSupport = new SIPSupport(BrowserMain.this, mKWCSettings, sipListener);
                    if (mKWCSettings.getSipKeepSessionAlive()) {
                        MainThreadMarshaller.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSIPSupport.isInCall())
                                    setUserPresent(true);
                                MainThreadMarshaller.postDelayed(this, 500L);
                            }
                        }, 500L);
                    }
                }

                try {
                    WatchdogService watchdog = BrowserMain.super.getWatchdogService();
                    Utils.LogDebug("BrowserMain.super.getWatchdogService..");
                    watchdog.setApplicationId("com.cyroria.kioware.client.mobile.app");

                    ArrayList<AppAclEntry> appEntries = mKWCSettings.getAllowedAppsList();

                    List<ComponentName> appList = new ArrayList<>();
                    appList.add(LockedActivity.defaultActivity);
                    appList.add(LauncherActivity.defaultActivity);
                    appList.add(new ComponentName(BrowserMain.this, KWBlockedActivityProxy.class));
                    appList.add(new ComponentName(BrowserMain.this, ExitActivity.class));

                    for (DockedUIElement element : mKWCSettings.getDockedUIElements()) {
                        if (element.getType() != DockedUIElementType.SPACER)
                            continue;
                        for (ToolbarButton button : element.getButtons()) {
                            if (button.getAppName().length() > 0 && button.getAppName().contains("/")) {
                                String[] names = button.getAppName().split("/");
                                appList.add(new ComponentName(names[0], names[1]));
                            }
                        }
                    }

                    for (int i = 0; i < appEntries.size(); i++) {
                        AppAclEntry entry = appEntries.get(i);
                        if (entry != null && entry.getClassNames().size() > 0) {
                            String packageName = entry.getPackageName();
                            for (int n = 0; n < entry.getClassNames().size(); n++) {
                                String className = entry.getClassNames().get(n);
                                appList.add(new ComponentName(packageName, className));
                            }
                        }
                    }

                    ComponentName[] list = new ComponentName[appList.size()];
                    appList.toArray(list);

                    watchdog.clearAllowedApps();
                    watchdog.addAllowedApps(list);

                    watchdog.setDisableNotificationShade(mKWCSettings.getDisableNotificationShade());
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                if (!Utils.isAccessibilityServiceEnabled() && !Utils.isUsageStatsAccessEnabled())
                    mKWCSettings.setSingleAppModeEnabled(false);

                if (mKWCSettings.getSingleAppModeEnabled()) {
                    if (!mKWCSettings.getSingleAppInactivityEnabled())
                        mKWCSettings.setKillAppAtSessionEnd(false);

                    if (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())
                        startSingleAppModeApp();

                    Intent exitService = new Intent(BrowserMain.this, ExitOverlayService.class);
                    bindService(exitService, mExitService, Context.BIND_AUTO_CREATE);
                }

                try {
                    BrowserMain.super.getOverlayService().setVisible(mKWCSettings.getHideStatusBar());
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                if (!isSafeMode()) {
                    if (licenseModel >= 1)
                        mAddins.Load(false, mKWCSettings.getAllowedAddinsList());
                    else
                        mAddins.Load(true, mKWCSettings.getAllowedAddinsList());
                }

                if (!isSafeMode() && mKWCSettings.getKioTouchEnabled()) {
                    KTSettings ktSettings = new KTSettings();

                    if ((ktSettings.serverUrl = KWCSettings.getKioTouchServerUrlOverride()).length() == 0) {
                        ktSettings.serverUrl = "https://touch.service.example";
                        ktSettings.ignoreSSLErrs = false;
                    } else
                        ktSettings.ignoreSSLErrs = true;

                    ktSettings.kioskCredentials = new KioskCredentials();
                    ktSettings.kioskCredentials.companyId = mKWCSettings.getKioTouchCompanyId();
                    ktSettings.kioskCredentials.authKey = mKWCSettings.getKioTouchAuthKey();

                    ktSettings.sessionSettings = new SessionSettings();
                    ktSettings.sessionSettings.sessionEndUrl = mKWCSettings.getKioTouchSessionEndUrl();
                    ktSettings.sessionSettings.pinLength = mKWCSettings.getKioTouchPinLength();
                    ktSettings.sessionSettings.showNavControls = mKWCSettings.getKioTouchShowNav();
                    ktSettings.sessionSettings.enableKeyboard = true;
                    ktSettings.sessionSettings.instructions = mKWCSettings.getKioTouchInstructions();

                    kioTouch = new KioTouch(BrowserMain.this, ktSettings, kiotouchListener);
                }

                mAddins.mSessionEvents.onLoad();

                if (!isSafeMode()) {
                    Runnable setupTas = new Runnable() {
                        @Override
                        public void run() {
                            mainView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (getUserPresent() && visibility != View.SYSTEM_UI_FLAG_VISIBLE)
                                        mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                    else if (!getUserPresent() && visibility != systemBarHiddenVal)
                                        setUserPresent(true);
                                }
                            });
                        }
                    };

                    runOnUiThreadAndWait(setupTas);
                }

                if (!isSafeMode()) {
                    Runnable setupCamera = new Runnable() {
                        @Override
                        public void run() {
                            kwcamera = new KWCamera(BrowserMain.this);
                            kwcamera.setVisibility(View.GONE);
                            mainView.addView(kwcamera, 0, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    };

                    if (mKWCSettings.getCameraEnabled())
                        MainThreadMarshaller.post(setupCamera);
                }

                MainThreadMarshaller.post(doLicenseCheck);
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        SamsungDeviceHelper.DEFAULT.beginInit2(false, new IInitCompleteListener.Stub() {
                            @Override
                            public void onComplete(KnoxInitResult result) {
                                if (mKWCSettings.getWaitForNetworkDelay() != 0 && mKWCSettings.getStartOnBoot())
                                    doNetworkWaitOnBoot();
                                else
                                    doFinalInit();
                            }
                        });
                    }
                });

                if (!Utils.isAccessibilityServiceEnabled()) {
                    MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SamsungDeviceHelper.DEFAULT.checkKnoxEulaBlocked();
                        }
                    }, 15000L);
                }

                runOnUiThreadAndWait(new Runnable() { public void run() { createStartTabs(); } });
                scheduleXmlIntervalCheck();

                if (!isSafeMode() && kwcLocalSettings.getOutOfService()) {
                    MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setOutOfService(true);
                        }
                    }, 2000L);
                }
            }
        };
        setKWOSOrientation = new Runnable() {
            @Override
            public void run() {
                SystemAppUtils.DEFAULT.setScreenOrientation(mKWCSettings.getScreenOrientation());
                MainThreadMarshaller.postDelayed(setKWOSOrientation, 1000L);
            }
        };
        kiotouchListener = new SessionStateListener() {
            @Override
            public void keepAlive() {
                setUserPresent(true);
            }

            @Override
            public void onClientConnected() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfoExtended info = kioTouchSessionInfo.get().copy();
                        info.isClientConnected = true;
                        kioTouchSessionInfo.set(info);
                        evaluateJSInBrowsers("try{if(typeof window.onKTClientConnected=='function'){window.onKTClientConnected();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTClientConnected=='function'){window.onKTClientConnected();}}catch(e){}");
                        setUserPresent(true);
                    }
                });
            }

            @Override
            public void onClientDisconnected() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        evaluateJSInBrowsers("try{if(typeof window.onKTClientDisconnected=='function'){window.onKTClientDisconnected();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTClientDisconnected=='function'){window.onKTClientDisconnected();}}catch(e){}");
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Utils.LogErr("KioTouch error", e);
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        evaluateJSInBrowsers("try{if(typeof window.onKTError=='function'){window.onKTError('" + e.toString() + "');}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTError=='function'){window.onKTError('" + e.toString() + "');}}catch(e){}");
                    }
                });
            }

            @Override
            public void onSessionCreated(SessionInfo sessionInfo) {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        String json = null;
                        if (sessionInfo != null) {
                            SessionInfoExtended info = new SessionInfoExtended();
                            info.qrSrcUrl = "kioware://qrcode/kiotouch";
                            info.sessionUrl = sessionInfo.sessionUrl;
                            info.sessionCredentials = new SessionCredentials();
                            info.sessionCredentials.sessionKey = sessionInfo.sessionCredentials.sessionKey;
                            info.sessionCredentials.sessionPin = sessionInfo.sessionCredentials.sessionPin;
                            info.manualEntryUrl = sessionInfo.manualEntryUrl;
                            info.isClientConnected = false;
                            kioTouchSessionInfo.set(info);
                            json = Utils.getNewGson().toJson(info);
                        }
                        evaluateJSInBrowsers("try{if(typeof window.onKTSessionCreated=='function'){window.onKTSessionCreated(" + json + ");}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTSessionCreated=='function'){window.onKTSessionCreated(" + json + ");}}catch(e){}");
                    }
                });
            }

            @Override
            public void onSessionEnded() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        evaluateJSInBrowsers("try{if(typeof window.onKTSessionEnded=='function'){window.onKTSessionEnded();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTSessionEnded=='function'){window.onKTSessionEnded();}}catch(e){}");
                    }
                });
            }
        };
        receiverScanRegistered = new AtomicBoolean(false);
        receiverScan = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<ScanResult> scanResults = ((WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getScanResults();
                availNetworks.clear();
                for (ScanResult result : scanResults) {
                    if (getScanResultSecurity(result).equals("WEP")) {
                        Utils.LogDebug("Network scan skipping WEP network: " + result.SSID);
                        continue;
                    }
                    availNetworks.add(result);
                }
                onWifiScanComplete();
                unregisterReceiver(receiverScan);
                receiverScanRegistered.getAndSet(false);
            }
        };
        startWifiScan = new Runnable() {
            @Override
            public void run() {
                // Scans that produce no results are stopped after a timeout
                MainThreadMarshaller.removeCallbacks(stopWifiScan);
                MainThreadMarshaller.postDelayed(stopWifiScan, 15000L);

                if (receiverScanRegistered.getAndSet(true))
                    return;
                registerReceiver(receiverScan, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                ((WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).startScan();
            }
        };
        stopWifiScan = new Runnable() {
            @Override
            public void run() {
                receiverScanRegistered.getAndSet(false);
                try {
                    unregisterReceiver(receiverScan);
                } catch (Exception ex) {
                }
                availNetworks = new ArrayList<>();
            }
        };
        availNetworks = new ArrayList<>();
        wifiFirstRun = true;
        connectedConfigIndex = -1;
        hasAutoConnectConfigs = false;
        tmrWifi = new Runnable() {
            @Override
            public void run() {
                WifiManager wm = (WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                List<WifiConfiguration> configs = wm.getConfiguredNetworks();
                if (configs == null)
                    configs = new ArrayList<>();

                hasAutoConnectConfigs = false;
                connectedConfigIndex = -1;
                ArrayList<WiFiListEntry> wiFiEntries = mKWCSettings.getWiFiList();
                if (wifiFirstRun && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mKWCSettings.getClearWifiList()) {
                    for (WifiConfiguration config : configs) {
                        boolean contains = false;
                        for (WiFiListEntry entry : wiFiEntries) {
                            if (config.SSID.equals("\"" + entry.getSsid() + "\"")) {
                                contains = true;
                                break;
                            }
                        }
                        if (contains)
                            continue;

                        if (wm.getConnectionInfo().getSSID().equals(config.SSID))
                            wm.disconnect();

                        if (!wm.removeNetwork(config.networkId))
                            Utils.LogWarn("Could not clear network: " + config.SSID);
                    }
                    wm.saveConfiguration();
                    configs = wm.getConfiguredNetworks();
                }
                if (wiFiEntries.size() == 0)
                    return;
                for (int i = 0; i < wiFiEntries.size(); i++) {
                    WiFiListEntry entry = wiFiEntries.get(i);
                    WifiConfiguration config = null;
                    for (WifiConfiguration conf : configs) {
                        if (conf.SSID.equals("\"" + entry.getSsid() + "\"")) {
                            config = conf;
                            break;
                        }
                    }
                    if (config == null) {
                        config = new WifiConfiguration();
                        config.SSID = "\"" + entry.getSsid() + "\"";
                        if (entry.getIsEnterprise()) {
                            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                            enterpriseConfig.setEapMethod(entry.getEapMethod());
                            enterpriseConfig.setIdentity(entry.getIdentity());
                            enterpriseConfig.setPassword(entry.getPassword());
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                            config.enterpriseConfig = enterpriseConfig;
                        } else if (entry.getPassword().length() > 0) {
                            config.preSharedKey = "\"" + entry.getPassword() + "\"";
                        } else {
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        }

                        if ((config.networkId = wm.addNetwork(config)) == -1) {
                            Utils.LogWarn("Could not add network: " + config.SSID);
                            continue;
                        }
                    } else if (wifiFirstRun) {
                        if (entry.getIsEnterprise()) {
                            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                            enterpriseConfig.setEapMethod(entry.getEapMethod());
                            enterpriseConfig.setIdentity(entry.getIdentity());
                            enterpriseConfig.setPassword(entry.getPassword());
                            config.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                            config.enterpriseConfig = enterpriseConfig;
                        } else if (entry.getPassword().length() > 0) {
                            config.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
                            config.preSharedKey = "\"" + entry.getPassword() + "\"";
                        } else {
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        }

                        config.networkId = wm.updateNetwork(config);
                        wm.saveConfiguration();
                        if (config.networkId == -1) {
                            Utils.LogWarn("Could not update network: " + config.SSID);
                            continue;
                        }
                        if (wm.getConnectionInfo().getSSID().equals(config.SSID))
                            wm.reassociate();
                    }

                    if (entry.getAutoConnect()) {
                        hasAutoConnectConfigs = true;
                        if (wm.getConnectionInfo().getSSID().equals(config.SSID)
                                && wm.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED))
                            connectedConfigIndex = i;
                    }
                }
                if (hasAutoConnectConfigs && (connectedConfigIndex == -1
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mKWCSettings.getScanForHigherPriority()
                        && connectedConfigIndex != 0))
                    MainThreadMarshaller.post(startWifiScan);
                wifiFirstRun = false;
                MainThreadMarshaller.postDelayed(this, mKWCSettings.getNetworkScanFrequency() * 1000);
            }
        };
        mCurrScreenSleep = new AtomicReference<>(null);
        mScreenScheduleOn = new ScheduleController.Callback() {
            @Override
            public void run() {
                setScreenSleep(mKWCSettings.getScreenSleepMode());
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
            }
        };
        mScreenScheduleOff = new ScheduleController.Callback() {
            @Override
            public void run() {
                setScreenSleep(0);
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
            }
        };
        mRebootScheduleStart = new ScheduleController.Callback() {
            private ScheduleController.ScheduleEntry entry;

            @Override
            public void run() {
                boolean shutdown = (Boolean) entry.getSetting("shutdown", Boolean.FALSE);
                startExit(false, !shutdown, shutdown, null, null);
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
                this.entry = entry;
            }
        };
        mRunShowExitTut = new Runnable() {
            @Override
            public void run() {
                if (deviceSettings.getEulaAccepted() && (!KioWareApplication.isKindleFire()
                        && !new File(Utils.getStorageDir(), "forceshowkfwarn.txt").exists()
                        || deviceSettings.isPrevKFWarn()))
                    mExitTutorial.showExitTutorial();
                else
                    MainThreadMarshaller.postDelayed(mRunShowExitTut, 250L);
            }
        };
        kwwedge = new KWWedge();
        doSettingsIntervalCheck = new Runnable() {
            @Override
            public void run() {
                synchronized (settingsDownloadId) {
                    if (isSafeMode() || settingsDownloadId.get() != null || mKWCSettings.getAutoImportInterval() <= 0
                            || !mKWCSettings.getAutoImportEnabled() || mKWCSettings.getAutoImportLocation().url.isEmpty())
                        return;

                    lastXMLIntervalCheck = SystemClock.elapsedRealtime();

                    String uri = mKWCSettings.getAutoImportLocation().url;
                    synchronized (intervalXMLBufferCheck) {
                        UUID downloadId;
                        if (uri.contains("[GOOGLE_DRIVE]")) {
                            downloadId = DownloadManager.DEFAULT.queueDownload(Utils.getGoogleDriveId(uri),
                                    DownloadManager.DownloadSourceType.DRIVE, true, intervalXMLBufferCheck);
                        } else if (uri.contains("[MANAGED_CONFIG]")) {
                            if (serverCommunication.isStarted())
                                serverCommunication.Start(TASK.DOWNLOAD_SETTINGS_FILE);

                            downloadId = UUID.randomUUID();
                        } else if (uri.contains("[URL]")) {
                            String url = Utils.appendHTTPIfNeeded(Utils.Substitution.substituteAll(
                                    Utils.getAutoImportUrl(mKWCSettings.getAutoImportLocation().url),
                                    mKWCSettings, kwcLocalSettings), false);
                            downloadId = DownloadManager.DEFAULT.queueDownload(url, true, intervalXMLBufferCheck);
                        } else {
                            downloadId = null;
                        }

                        if (downloadId == null) {
                            Utils.LogErr("Failed to schedule download of settings config file.");
                            intervalXMLBufferCheck.resetDownloadId(null);
                            settingsDownloadId.set(null);
                            scheduleXmlIntervalCheck();
                        } else {
                            intervalXMLBufferCheck.resetDownloadId(downloadId);
                            settingsDownloadId.set(downloadId);
                        }
                    }
                }
            }
        };
        isLicensed = false;
        firstCheck = true;
        failedLicenseCount = 21;
        doLicenseCheck = new Runnable() {
            @Override
            public void run() {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
                wakeLock.acquire();

                String licenseServerAddress;
                if (mKWCSettings.getLicenseServerUseKwsAuthHeaders())
                    licenseServerAddress = mKWCSettings.getServerUrl();
                else
                    licenseServerAddress = mKWCSettings.getLicenseServerUrl();

                KWStats stats = getKWStats();
                stats.systemCode = Internal.GetSysCode(getLocalKWCSettings().getLicenseCode());
                stats.companyName = getLocalKWCSettings().getLicenseCompany();
                stats.licenseServerUrl = licenseServerAddress;
                try {
                    String licenseUsed;
                    if (kwcLocalSettings.getLicenseModel() == 0)
                        licenseUsed = "KioWare Lite";
                    else if (kwcLocalSettings.getLicenseModel() == 1)
                        licenseUsed = "KioWare Basic";
                    else
                        licenseUsed = "KioWare Enterprise";

                    if (ToolbarSkinItems.getDefaultTitle() == null)
                        kwcLocalSettings.getLicenseModel();

                    if (isSafeMode()) {
                        isLicensed = true;
                        getString(R.string.bm_safemode);
                    }

                    if (!isSafeMode() && kwcLocalSettings.getLicenseServerEnabled()
                            && Internal.LicenseServer.useServerLicense(kwcLocalSettings.getLicenseServerEnabled(), licenseServerAddress)
                            && Internal.LicenseServer.isBanned()) {
                        stats.licenseType = "License Server";
                        MainThreadMarshaller.removeCallbacks(tmrDemoNag);
                        MainThreadMarshaller.postDelayed(tmrDemoNag, CalcNagDelayMS());
                        isLicensed = false;
                        stats.isValidLicense = false;
                        stats.licenseExpirationDate = "N/A";
                        cancelLicenseAlarm();
                        Utils.LogErr("KWLS: KioWare will not try again to license until it is restarted.");
                        Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                        return;
                    }

                    if (!isSafeMode() && kwcLocalSettings.getLicenseServerEnabled()
                            && Internal.LicenseServer.useServerLicense(kwcLocalSettings.getLicenseServerEnabled(), licenseServerAddress)) {
                        stats.licenseType = "License Server";
                        stats.licenseExpirationDate = "N/A";
                        if (firstCheck) {
                            firstCheck = false;
                            scheduleLicenseCheck((int) (Math.random() * 30.0 - 15.0) * 1000 + 60000);
                            Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                            return;
                        }
                        Utils.LogDebug("KWLS: License check started");
                        wakeLock.acquire();
                        final String model = licenseUsed;
                        Internal.LicenseServer.LicenseServerCallback serverCallback = new Internal.LicenseServer.LicenseServerCallback() {
                            @Override
                            public void onFinished(Internal.LicenseServer.LicenseServerCallbackValues values) {
                                wakeLock.release();
                                int nextResponseTime = values.nextResponseTime;
                                if (Internal.LicenseServer.isLicensed()) {
                                    MainThreadMarshaller.removeCallbacks(tmrDemoNag);
                                    isLicensed = true;
                                    stats.isValidLicense = true;
                                    stats.licenseCount = 1;
                                    stats.leaseRetrievedDate = UtilsBase.toISO8601DateFormat(values.leaseRetrievedTime);
                                    stats.leaseExpirationDate = UtilsBase.toISO8601DateFormat(values.leaseExpiredTime);
                                    Utils.LogDebug("KWLS: Licensed");
                                    Utils.Analytics.sendCustomDimension(2, model + "," + Boolean.toString(isLicensed));
                                } else {
                                    if (Internal.LicenseServer.isBanned()) {
                                        MainThreadMarshaller.removeCallbacks(tmrDemoNag);
                                        MainThreadMarshaller.postDelayed(tmrDemoNag, CalcNagDelayMS());
                                        isLicensed = false;
                                        stats.isValidLicense = false;
                                        cancelLicenseAlarm();
                                        Utils.LogErr("KWLS: KioWare will not try again to license until it is restarted.");
                                        Utils.Analytics.sendCustomDimension(2, model + "," + Boolean.toString(isLicensed));
                                        return;
                                    }
                                    if (isLicensed)
                                        MainThreadMarshaller.post(tmrDemoNag);
                                    isLicensed = false;
                                    stats.isValidLicense = isLicensed;
                                    Utils.LogDebug("KWLS: Unlicensed");
                                }
                                int timeTillNextCheck = nextResponseTime * 1000 + (int) (Math.random() * 30.0 - 15.0) * 1000;
                                Utils.LogDebug("KWLS: Next check in "
                                        + String.format("%.2f", Float.valueOf(timeTillNextCheck / 1000.0F / 60.0F)) + " minutes.");
                                scheduleLicenseCheck(timeTillNextCheck);
                                getKWStats().nextAttemptDate = UtilsBase.toISO8601DateFormat(
                                        Calendar.getInstance().getTime().getTime() + timeTillNextCheck);
                            }
                        };
                        Internal.LicenseServer.license(serverCallback, BrowserMain.this,
                                kwcLocalSettings.getLicenseServerCacheGuid() != null);
                    } else {
                        boolean licenseServerEnabled = kwcLocalSettings.getLicenseServerEnabled();
                        Date licenseExpirationDate = null;
                        boolean licenseAttempt;
                        boolean timeLimitExpired;
                        if (!licenseServerEnabled) {
                            Internal.LicenseResult licenseResult = Internal.ValidateLicense(
                                    kwcLocalSettings.getLicenseCode(),
                                    kwcLocalSettings.getLicenseModel(),
                                    kwcLocalSettings.getLicenseCompany());
                            if (licenseResult.mode == Internal.LicenseMode.File) {
                                licenseAttempt = licenseResult.licenseFileDetails != null;
                                isLicensed = licenseResult.result == Internal.ErrCode.ErrNone;
                                timeLimitExpired = false;
                            } else {
                                String licenseKey = licenseResult.licenseKey;
                                licenseAttempt = licenseKey != null && !licenseKey.isEmpty();
                                isLicensed = licenseAttempt && licenseResult.result == Internal.ErrCode.ErrNone;
                                if (licenseAttempt)
                                    licenseExpirationDate = Internal.GetLicenseExpireDate(kwcLocalSettings.getLicenseCode());
                                timeLimitExpired = licenseAttempt && licenseResult.result == Internal.ErrCode.ErrTimeLimit;
                            }
                        } else {
                            timeLimitExpired = false;
                            licenseAttempt = false;
                        }

                        if (isLicensed)
                            MainThreadMarshaller.removeCallbacks(tmrDemoNag);
                        else {
                            if (!licenseAttempt)
                                failedLicenseCount = 0;

                            int remaining = failedLicenseCount - 1;
                            failedLicenseCount = remaining;
                            if (remaining > 0)
                                scheduleLicenseCheck(15000);
                            else
                                MainThreadMarshaller.postDelayed(tmrDemoNag, 60000L);

                            if (failedLicenseCount <= 0)
                                stats.failedRenewalCount = 0;
                            else
                                stats.failedRenewalCount = 21 - failedLicenseCount;
                        }

                        stats.leaseExpirationDate = "N/A";
                        stats.leaseRetrievedDate = "N/A";
                        stats.nextAttemptDate = "N/A";
                        stats.licenseExpirationDate = "N/A";

                        if (!licenseAttempt) {
                            stats.licenseType = "Demo";
                            stats.isValidLicense = false;
                        } else {
                            stats.isValidLicense = isLicensed;
                            if (licenseExpirationDate == null) {
                                stats.licenseType = "Single-User License";
                                stats.isValidLicense = true;
                                stats.licenseCount = 1;
                            } else {
                                stats.licenseType = "Time Limited License";
                                stats.licenseExpirationDate = UtilsBase.toISO8601DateFormat(licenseExpirationDate.getTime());
                                if (timeLimitExpired)
                                    stats.isValidLicense = false;
                                else {
                                    stats.isValidLicense = true;
                                    stats.licenseCount = 1;
                                }
                            }
                        }
                    }

                    Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                } finally {
                    wakeLock.release();
                }
            }
        };
        receiverExternalRefCount = new AtomicInteger(0);
        receiverExternal = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"com.cyroria.kioware.client.mobile.app.external".equals(intent.getAction()))
                    return;
                Bundle params = intent.getExtras();

                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.setuserpresent"))
                        setUserPresent(params.getBoolean("com.cyroria.kioware.client.mobile.app.external.extra.setuserpresent"));
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.loadurl")) {
                        String url = params.getString("com.cyroria.kioware.client.mobile.app.external.extra.loadurl");
                        int target = params.getInt("com.cyroria.kioware.client.mobile.app.external.extra.loadurl.target", 0);
                        if (url != null) {
                            if (target == 0 && mainBrowserController.getTopKWBrowser() != null)
                                mainBrowserController.getTopKWBrowser().loadUrl(url);
                            else if (target == 1) {
                                mainBrowserController.addTab(true, true, url);
                                mainBrowserController.setTabBarVisible(Boolean.TRUE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.exit")) {
                        String passcode = params.getString("com.cyroria.kioware.client.mobile.app.external.extra.exit");
                        if (passcode == null)
                            requestExit();
                        else {
                            // The default passcode does not exit safe mode
                            if (passcode.equals(mKWCSettings.getExitPasscode())
                                    && (!isSafeMode() || !passcode.equals("3523"))) {
                                startExit();
                                return;
                            }
                            for (AdditionalPasscode p : mKWCSettings.getAdditionalPasscodes()) {
                                if (passcode.equals(p) && (!isSafeMode() || !passcode.equals("3523"))) {
                                    startExit(false, false, passcode);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
        };
        bootupXMLBufferCheck = new XMLDownloadBufferCheck(this, false);
        intervalXMLBufferCheck = new XMLDownloadBufferCheck(this, true);
        intervalXmlDLID = new AtomicReference<>();
        screenState = new AtomicBoolean(true);
        receiverRefCount = new AtomicInteger(0);
        receiver = new BroadcastReceiver() {
            @Override
            @SuppressLint("Wakelock")
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_DOCK_EVENT)) {
                    int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
                    setUserPresent(dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED);
                } else if (!action.equals(UiModeManager.ACTION_ENTER_CAR_MODE)
                        && !action.equals(UiModeManager.ACTION_ENTER_DESK_MODE)) {
                    if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                        screenState.set(false);
                        handleWakeLockAcquireRelease(false, getUserPresent(), false);
                        if (mKWCSettings.getEndSessionOnSleep())
                            setUserPresent(false);
                    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                        screenState.set(true);
                        setUserPresent(true);
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE")) {
                        synchronized (settingsDownloadId) {
                            UUID uuid = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID");
                            if (uuid != null && uuid.equals(settingsDownloadId.get())) {
                                DownloadManager.DownloadStatus status = (DownloadManager.DownloadStatus) intent.getExtras()
                                        .get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS");
                                if (status.equals(DownloadManager.DownloadStatus.CANCELLED)) {
                                    Utils.LogDebug("Interval settings download cancelled.");
                                    settingsDownloadId.set(null);
                                    scheduleXmlIntervalCheck();
                                } else if (!status.equals(DownloadManager.DownloadStatus.SUCCESS)) {
                                    Utils.LogErr("Interval settings download failed.");
                                    settingsDownloadId.set(null);
                                    scheduleXmlIntervalCheck();
                                } else {
                                    File file = (File) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH");
                                    if (file != null && file.isFile() && file.exists()) {
                                        String hash = Utils.SHA512(file);
                                        if (hash == null) {
                                            Utils.LogErr("Interval settings hash check failed.");
                                            settingsDownloadId.set(null);
                                            scheduleXmlIntervalCheck();
                                        } else if (KioWareClientMobileApp.getXmlHash() != null
                                                && hash.compareToIgnoreCase(KioWareClientMobileApp.getXmlHash()) == 0) {
                                            Utils.LogDebug("Interval settings hashes match.  Skipping load.");
                                            settingsDownloadId.set(null);
                                            scheduleXmlIntervalCheck();
                                        } else {
                                            Utils.LogDebug("Interval settings hashes do not match.  Restarting KioWare.");
                                            if (mKWCSettings.getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                                restartOnSessionEnd = true;
                                            else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BrowserMain.super.restart();
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        Utils.LogErr("Interval settings download failed.");
                                        settingsDownloadId.set(null);
                                        scheduleXmlIntervalCheck();
                                    }
                                }
                            }
                        }
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK")) {
                        MainThreadMarshaller.post(doLicenseCheck);
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM")) {
                        runSettingsIntervalCheck(BrowserMain.this);
                    }
                } else {
                    // Keep the system from switching into car or desk mode
                    setResultCode(0);
                }
            }
        };
        mXmlCheckWakeLock = null;
        faviconUpdateInterval = -2;
        faviconCache = new HashMap<>();
        updateFaviconCache = new Runnable() {
            @Override
            public void run() {
                for (String url : (Set<String>) faviconCache.keySet()) {
                    WebView wvFavicon = new WebView(BrowserMain.this);
                    WebSettings wvSettings = wvFavicon.getSettings();
                    wvSettings.setJavaScriptEnabled(false);
                    wvSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    wvSettings.setDatabaseEnabled(false);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(wvFavicon, false);
                    wvFavicon.setWebViewClient(new WebViewClient());
                    wvFavicon.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedIcon(WebView view, Bitmap favicon) {
                            super.onReceivedIcon(view, favicon);
                            faviconNotifyBrowsers(url, favicon);
                            invalidateOptionsMenu();
                            saveFaviconCache();
                        }
                    });
                    wvFavicon.loadUrl(url);
                }

                if (faviconUpdateInterval == -1)
                    return;
                MainThreadMarshaller.postDelayed(this, faviconUpdateInterval);
            }
        };
        loaded = false;
        receiverNetworkRegistered = new AtomicBoolean(false);
        receiverNetwork = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
                String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                if (reason == null)
                    reason = "";
                NetworkInfo wifiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
                if (networkType == ConnectivityManager.TYPE_WIFI && mWifiToolbarRegistered.get())
                    mWifiIcon.setLevel(!noConnectivity && wifiConnected ? level : 5);
                String code = "try{if(typeof window.onNetworkStatusChange=='function'){window.onNetworkStatusChange("
                        + (noConnectivity || !wifiConnected) + ", " + isFailover + ", " + networkType + ", '" + reason
                        + "');}}catch(err){}";
                evaluateJSInBrowsers(code);
                evaluateJSInToolbar(code);
            }
        };
        mWifiToolbarRegistered = new AtomicBoolean(false);
        mWifiIcon = null;
        level = 0;
        mWifiChangeRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    WifiManager wifi = (WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
                } else
                    level = WifiManager.calculateSignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, level), 5);

                NetworkInfo wifiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
                evaluateJSInToolbar("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel("
                        + (wifiConnected ? level : -1) + ");}}catch(err){}");
                mWifiStrength = level;
            }
        };
        connectionType = 0;
        mConnectionTypeRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET)
                        connectionType = 1;
                    else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                        connectionType = 2;
                    else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                        connectionType = 3;
                    else
                        connectionType = 0;
                    evaluateJSInToolbar("try{if(typeof window.setConnectionType=='function'){window.setConnectionType("
                            + connectionType + ");}}catch(err){}");
                } else {
                    evaluateJSInToolbar("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel(-1);}}catch(err){}");
                    mWifiStrength = -1;
                }
            }
        };
        userPresent = new AtomicBoolean(false);
        sessionStart = 0L;
        sessionActiveCount = 0L;
        sessionEnd = 0L;
        timeLastInput = SystemClock.elapsedRealtime();
        clearHistoryOnNav = false;
        trashBrowserOnSessionStart = true;
        restartOnSessionEnd = false;
        netCheck = null;
        netCheckCount = 0;
        outOfService = new AtomicBoolean(false);
        mSessionEulaDialog = null;
        mrKillSessionEndPkgs = new Runnable() {
            @Override
            public void run() {
                try {
                    String[] packages = getSessionEndKillPackages();
                    if (packages == null || packages.length == 0) {
                        Utils.LogDebug("Skipping session end package kill because the list is empty.");
                        MainThreadMarshaller.removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        Utils.LogErr("On devices that run Android 14 or higher, third party applications can only kill their own processes.");
                        MainThreadMarshaller.removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (am == null) {
                        Utils.LogDebug("Skipping session end package kill because the activity manager service could not be loaded.");
                        MainThreadMarshaller.removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    boolean isSamsung = SamsungDeviceHelper.DEFAULT.getDeviceMode()
                            == com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung;
                    for (String pkg : packages) {
                        if (pkg != null && pkg.length() != 0) {
                            Utils.LogDebug("Attempting to kill package '" + pkg + "' at session end.");
                            if (!isSamsung || !SamsungDeviceHelper.DEFAULT.stopApp(pkg)) {
                                try {
                                    am.killBackgroundProcesses(pkg);
                                } catch (Throwable t) {
                                    Utils.LogWarn("Failed to kill session end package '" + pkg + "'.", t);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    Utils.LogErr("Failed to kill session end packages.", t);
                    MainThreadMarshaller.removeCallbacks(mrKillSessionEndPkgs);
                }
            }
        };
        mSessionEndKillPkgs = new AtomicReference<>(null);
        runnableHideKeyboard = new Runnable() {
            @Override
            public void run() {
                if (getUserPresent()) {
                    MainThreadMarshaller.removeCallbacks(runnableHideKeyboard);
                    return;
                }

                tryHideKeyboard(false);
                MainThreadMarshaller.postDelayed(runnableHideKeyboard, 100L);
            }
        };
        tmrUserPresencePoll = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mUserPresenceDevice == null || !mUserPresenceDevice.isEnabled())
                        return;

                    if (mUserPresenceDevice.getUserPresent()) {
                        ignoreUserInput.set(false);
                        setUserPresent(true);
                    } else if (mKWCSettings.getUserPresenceType() == UserPresenceType.LARCO_KEYBOARD_WEDGE)
                        setUserPresent(false);
                } finally {
                    MainThreadMarshaller.postDelayed(this, 250L);
                }
            }
        };
        attractFlag = false;
        _sysUiHideCounter = new AtomicInteger(0);
        tmrOneSecond = new Runnable() {
            @Override
            public void run() {
                if (accessibilityServiceEnabled == null)
                    accessibilityServiceEnabled = Utils.isAccessibilityServiceEnabled();
                try {
                    if (getUserPresent()) {
                        long now = new Date().getTime();
                        getKWStats().activeTime += now - sessionActiveCount;
                        sessionActiveCount = now;

                        if (CheckForTimeout()) {
                            if (attractFlag)
                                attractFlag = true;
                            else {
                                setUserPresent(false);
                                if (accessibilityServiceEnabled)
                                    bringToTop();
                            }
                        }
                    } else if (!getUserPresent() && isInAttractMode
                            && mainView.getSystemUiVisibility() != systemBarHiddenVal
                            && (!ignoreUserInput.get() || _sysUiHideCounter.incrementAndGet() >= 3)) {
                        _sysUiHideCounter.set(0);
                        mainView.setSystemUiVisibility(systemBarHiddenVal);
                    }
                } finally {
                    MainThreadMarshaller.postDelayed(this, 1000L);
                }
            }
        };
        stayOnAttractPage = new AtomicBoolean(false);
        ignoreUserInput = new AtomicBoolean(false);
        lastAttractUrl = new AtomicReference<>(null);
        startPageOverride = new AtomicReference<>(null);
        lastAttractScreen = -1;
        tmrAttractLoop = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode() && serverCommunication.isStarted() && serverCommunication.ignoreSessionStart())
                    return;

                ArrayList<AttractScreen> attractList = mKWCSettings.getAttractList();
                AttractScreen screen = new AttractScreen();

                if (attractList.size() < 2 && lastAttractScreen >= 0)
                    return;

                int delay;
                if (lastAttractScreen < 0)
                    delay = 500;
                else
                    delay = 0;

                lastAttractScreen++;
                if (lastAttractScreen >= attractList.size())
                    lastAttractScreen = 0;

                if (!mWifiToolbarRegistered.get()) {
                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                        if (c.getTopKWBrowser() != null)
                            c.getTopKWBrowser().stopLoading();
                    }
                }
                clearHistoryOnNav = true;
                if (attractList.size() > 0) {
                    screen = attractList.get(lastAttractScreen);
                    mainView.setSystemUiVisibility(systemBarHiddenVal);
                    isInAttractMode = screen.getType() != AttractScreen.STAY_ON_PAGE;
                    stayOnAttractPage.set(!isInAttractMode);
                    if (mRebootSchedule != null) mRebootSchedule.setmEnabled(false);
                    hasSessionEndURLBeenHandled = Boolean.TRUE;
                    ignoreUserInput.set(screen.getType() == AttractScreen.IGNORE_USER_INPUT);
                    fullscreen_overlay.setVisibility(screen.getType() == AttractScreen.IGNORE_USER_INPUT ? View.VISIBLE : View.GONE);
                    final String attractUrl = screen.getUrl();
                    if (screen.getType() == AttractScreen.RETURN_TO_START_PAGE)
                        startPageOverride.set(screen.getOverrideUrl());
                    else
                        startPageOverride.set(null);

                    final KWBrowser kwb = mainBrowserController.getTopKWBrowser();
                    if (delay < 1) {
                        if (kwb != null)
                            kwb.doSafeNavigate(attractUrl, "isAttractScreen");
                        lastAttractUrl.set(attractUrl);
                    } else {
                        MainThreadMarshaller.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (kwb != null)
                                    kwb.doSafeNavigate(attractUrl, "isAttractScreen");
                                lastAttractUrl.set(attractUrl);
                            }
                        }, delay);
                    }
                } else {
                    isInAttractMode = false;
                    stayOnAttractPage.set(false);
                    startPageOverride.set(null);
                    if (mRebootSchedule != null) mRebootSchedule.setmEnabled(true);
                    hasSessionEndURLBeenHandled = Boolean.FALSE;
                    MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mWifiToolbarRegistered.get()) {
                                mainBrowserController.removeAllTabs();
                                createStartTabs();
                                initStartTabs();
                                navigateStartTabs();
                                for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                                    KWBrowserController c = kwbrowsercontrollerslist.get(i);
                                    c.removeAllTabs();
                                    createStartTabs(c);
                                    initStartTabs(c);
                                    navigateStartTabsFor(BrowserMain.this, c);
                                }
                            }
                            lastAttractUrl.set(mKWCSettings.getStartPageUrlNonEmpty());
                        }
                    }, delay);
                    if (mKWCSettings.getSingleAppModeEnabled() && !mKWCSettings.getKillAppAtSessionEnd())
                        startSingleAppModeApp();
                }

                if (mKWCSettings.getUserPresenceType() == UserPresenceType.LARCO_KEYBOARD_WEDGE || mKWCSettings.getUserPresenceType() == UserPresenceType.PROX_SONAR) {
                    ignoreUserInput.set(true);
                    fullscreen_overlay.setVisibility(View.VISIBLE);
                }

                if (attractList.size() > 1) {
                    long duration = screen.getDuration() * 1000;
                    long nextDelay = (duration <= 0L ? mKWCSettings.getDefaultAttractDuration() * 1000 : duration) + delay;
                    hndlrTimers.postDelayed(this, nextDelay);
                }
            }
        };
        chromecastNagScreenVisible = new AtomicBoolean(false);
        tmrDemoNag = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode()) {
                    Intent intent = new Intent(BrowserMain.this, NagScreenService.class);
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS", 15);
                    startService(intent);
                    try {
                        chromecastNagScreenVisible.set(true);
                        KWChromecast currentChromecast = JavaScriptKWChromecast.getCurrentChromecast();
                        if (currentChromecast != null) {
                            currentChromecast.stopListening();
                            ArrayList<Chromecast> chromecastList = mKWCSettings.getChromecastList();
                            if (chromecastList.size() > 0) {
                                String[] ids = new String[chromecastList.size()];
                                for (int i = 0; i < chromecastList.size() && i < 10; i++)
                                    ids[i] = chromecastList.get(i).getId();
                                currentChromecast.startListening(mKWCSettings.getChromecastAppID(),
                                        mKWCSettings.getChromecastNamespace(), ids);
                            }
                        }
                    } catch (Exception e) {
                        Utils.LogDefault(e);
                    }
                }
                MainThreadMarshaller.postDelayed(hideChromecastNagScreen, 10000L);
                MainThreadMarshaller.postDelayed(this, CalcNagDelayMS() + 30000L);
            }
        };
        hideChromecastNagScreen = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode()) {
                    try {
                        KWChromecast currentChromecast = JavaScriptKWChromecast.getCurrentChromecast();
                        if (currentChromecast != null) {
                            currentChromecast.stopListening();
                            ArrayList<Chromecast> chromecastList = mKWCSettings.getChromecastList();
                            if (chromecastList.size() > 0) {
                                String[] ids = new String[chromecastList.size()];
                                for (int i = 0; i < chromecastList.size() && i < 10; i++)
                                    ids[i] = chromecastList.get(i).getId();
                                String chromecastAppID = mKWCSettings.getChromecastAppID();
                                String appId = chromecastAppID == null ? getString(R.string.chromecast_app_id) : chromecastAppID;
                                JavaScriptKWChromecast.getCurrentChromecast().startListening(appId,
                                        mKWCSettings.getChromecastNamespace(), ids);
                                chromecastNagScreenVisible.set(false);
                            }
                        }
                    } catch (Exception e) {
                        Utils.LogDefault(e);
                    }
                }
            }
        };
        mExitService = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    if (!mKWCSettings.getSingleAppModeEnabled())
                        return;

                    exitOverlayService = ExitOverlayServiceInterface.Stub.asInterface(iBinder);
                    exitOverlayService.setListener(new ExitOverlayServiceListenerInterface.Stub() {
                        @Override
                        public void requestExit() {
                            BrowserMain.this.requestExit();
                        }
                    });
                    exitOverlayService.setEnabled(true);
                    exitOverlayService.setVisible(true);
                    exitOverlayService.setGravity(mKWCSettings.getExitButtonPosition());

                    MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                exitOverlayService.setEnabled(mKWCSettings.getExitButtonEnabled());
                                exitOverlayService.setVisible(mKWCSettings.getExitButtonVisible());
                            } catch (RemoteException e) {
                                Utils.LogErr(e);
                            }
                        }
                    }, 30000L);
                } catch (RemoteException e) {
                    Utils.LogErr(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Intent exitService = new Intent(BrowserMain.this, ExitOverlayService.class);
                bindService(exitService, mExitService, Context.BIND_AUTO_CREATE);
            }
        };
        mLockOPNBuffer = new Object();
        mOPNBuffer = new ArrayList<>();
        goChipTimeout = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptEMV.getCurrentEMV().cancelTransaction();
                    stopGoChipTimeout();
                } catch (Exception e) {
                }
            }
        };
        keepAlive = new Runnable() {
            @Override
            public void run() {
                setUserPresent(true);
                MainThreadMarshaller.postDelayed(this, 500L);
            }
        };
        mProxSonarConnected = new AtomicBoolean(false);
        mNumatoChangeListeners = new ArrayList<>();
        numatoGPIOInitialized = false;
        mArduinoChangeListeners = new ArrayList<>();
        arduinoGPIOInitialized = false;
        mTinkerBoardChangeListeners = new ArrayList<>();
        tinkerBoardGPIOInitialized = false;
        mWattboxChangeListeners = new ArrayList<>();
        mJR3399GPIOChangeListeners = new ArrayList<>();
        jr3399GPIOInitialized = false;
        mJR3288GPIOChangeListeners = new ArrayList<>();
        jr3288GPIOInitialized = false;
        notboxInterval = 0;
        mNotboxChangeListeners = new ArrayList<>();
        feedNotbox = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptNotbox.getNotbox().setWatchdogInterval(notboxInterval);
                } catch (Exception e) {
                }
                MainThreadMarshaller.postDelayed(this, notboxInterval * 250);
            }
        };
        mLockBTDeviceBuffer = new Object();
        mBTDeviceBuffer = new HashMap<>();
        mKWJSConsoleSC = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    mKWJSConsoleServiceInterface = KWJSConsoleServiceInterface.Stub.asInterface(iBinder);
                    mKWJSConsoleBound = Boolean.TRUE;

                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                        List<KWBrowserController.KWBrowserTabView> browsers = c.getBrowsers();
                        for (int i = 0; i < browsers.size(); i++) {
                            try {
                                KWBrowser b = browsers.get(i).kwb;
                                if (b.isVisible())
                                    mKWJSConsoleServiceInterface.goToTab(b.getUUID().toString());
                            } catch (RemoteException exc) {
                                Utils.LogErr(exc);
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    Utils.LogDefault(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mKWJSConsoleServiceInterface = null;
                mKWJSConsoleBound = null;
            }
        };
        mShouldShowSubtitle = null;
        mPhoneStateListener = new CallStateListener();
        mCurrentOrientation = new AtomicInteger(0);
        lastRuntimeUpdate = new AtomicLong(SystemClock.elapsedRealtime());
        totalRuntimeTask = new Runnable() {
            @Override
            public void run() {
                try {
                    updateTotalRuntime();
                    MainThreadMarshaller.postDelayed(totalRuntimeTask, 60000L);
                } catch (Throwable t) {
                    Utils.LogErr("", t);
                }
            }
        };
        exitFlag = false;
        serverAbortTimeout = new Runnable() {
            @Override
            public void run() {
                if (serverCommunication.isStarted())
                    serverCommunication.shutdown();
                MainThreadMarshaller.post(mFinalExit);
            }
        };
        mFinalExit = null;
        downloadLock = new Object();
        downloadShowCounter = 0;
        downloadIds = new ArrayList<>();
        downloadIdsSessionEnd = new ArrayList<>();
        downloads = new HashMap<>();
        downloadBrowsers = new HashMap<>();
        checkDownloads = new Runnable() {
            @Override
            public void run() {
                synchronized (downloadLock) {
                    if (downloadIds.size() == 0)
                        return;
                    Cursor cursor = null;
                    try {
                        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
                        long[] ids = new long[downloadIds.size()];
                        for (int i = 0; i < downloadIds.size(); i++)
                            ids[i] = downloadIds.get(i).longValue();
                        query.setFilterById(ids);
                        cursor = ((android.app.DownloadManager) KioWareApplication.getAppContext()
                                .getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                        if (cursor.moveToFirst()) {
                            do {
                                long id = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
                                int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                                long dataSize = new File(new URI(getDownloadDestinationFromId(id).toString())).length();
                                long totalBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if (android.app.DownloadManager.STATUS_SUCCESSFUL == status && dataSize == totalBytes)
                                    handleDownloadFinished(BrowserMain.this, id, status, 200);
                                else if (android.app.DownloadManager.STATUS_FAILED == status) {
                                    int errCode = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                                    handleDownloadFinished(BrowserMain.this, id, status, errCode);
                                } else if (android.app.DownloadManager.STATUS_PAUSED == status) {
                                    int errCode = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                                    handleDownloadFinished(BrowserMain.this, id, status, errCode);
                                } else {
                                    long dlBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    long totBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    handleDownloadUpdate(BrowserMain.this, id, dlBytes, totBytes);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    if (downloadIds.size() > 0)
                        MainThreadMarshaller.postDelayed(checkDownloads, 100L);
                }
            }
        };
        mAddinHost = new IKioWareHost() {
            private Gson gson = Utils.getNewGson();

            @Override
            public void abortContentUpdate(String reason) {
                serverCommunication.abortContentUpdate(reason);
            }

            @Override
            public IBrowserFunctions browser() {
                return new IBrowserFunctions() {
                    @Override
                    public void doRefresh() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.reload());
                    }

                    @Override
                    public String getUrl() {
                        return mainBrowserController.getBrowsers().get(0).kwb.jsKioBrowser.getURL();
                    }

                    @Override
                    public void goBack() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.goBack());
                    }

                    @Override
                    public void goBackOrForward(int steps) {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().goBackOrForward(steps));
                    }

                    @Override
                    public void goForward() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.goForward());
                    }

                    @Override
                    public void goHome() {
                        mainBrowserController.getTopKWBrowser().jsKioBrowser.goHome();
                    }

                    @Override
                    public void loadUrl(String url) {
                        mainBrowserController.getBrowsers().get(0).kwb.jsKioBrowser.loadURL(url);
                    }
                };
            }

            @Override
            public void doContentUpdate() {
                if (mKWCSettings.getContentUpdatesEnabled())
                    serverCommunication.Start(TASK.CONTENT_UPDATE);
                else
                    Utils.LogDebug("Content Updating is disabled in the configuration file.");
            }

            @Override
            public void exitKioWare() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserMain.super.startExit();
                    }
                });
            }

            @Override
            public Context getApplicationContext() {
                return BrowserMain.this.getApplicationContext();
            }

            @Override
            public synchronized Boolean getBoolean(String name) {
                return getBoolean(name, true);
            }

            @Override
            public synchronized Integer getInt(String name) {
                return getInt(name, true);
            }

            @Override
            public Boolean getNonExportedBoolean(String name) {
                return getBoolean(name, false);
            }

            @Override
            public Integer getNonExportedInt(String name) {
                return getInt(name, false);
            }

            @Override
            public String getNonExportedString(String name) {
                return getString(name, false);
            }

            @Override
            public boolean getSessionActive() {
                return getUserPresent();
            }

            @Override
            public File getStorageDirectory() {
                return Utils.getStorageDir();
            }

            @Override
            public synchronized String getString(String name) {
                return getString(name, true);
            }

            @Override
            public IHostVersionInfo getVersionInfo() {
                return new IHostVersionInfo() {
                    @Override
                    public String getAddinLibRevisionString() {
                        return "3166";
                    }

                    @Override
                    public String getKioWareRevisionString() {
                        return "3166";
                    }

                    @Override
                    public int getAddinLibRevisionNumber() {
                        return 3166;
                    }

                    @Override
                    public int getKioWareRevisionNumber() {
                        return 3166;
                    }
                };
            }

            @Override
            public void holdContentUpdate() {
                serverCommunication.setContentUpdateIsPaused(true);
            }

            @Override
            public boolean kioAppLog(String err, String loc) {
                KWStats stats = getKWStats();
                if (stats == null)
                    return false;
                return Utils.kioAppLog(err, loc, stats.GetSessionUUID());
            }

            @Override
            public boolean kioAppLogData(String err, String loc) {
                return Utils.kioAppLogData(err, loc);
            }

            @Override
            public void restartKioWare() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserMain.super.restart();
                    }
                });
            }

            @Override
            public void resumeContentUpdate() {
                serverCommunication.setContentUpdateIsPaused(false);
            }

            @Override
            public void setNonExportedSetting(String name, Boolean value) {
                setSetting(name, value, false);
            }

            @Override
            public void setSessionActive(boolean active) {
                threading().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUserPresent(active);
                    }
                });
            }

            @Override
            public synchronized void setSetting(String name, Boolean value) {
                setSetting(name, value, true);
            }

            @Override
            public synchronized void showToastMessage(CharSequence text, boolean longDuration) {
                threading().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), text,
                                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public IThreadMarshaller threading() {
                return new IThreadMarshaller() {
                    @Override
                    public synchronized void execute(Runnable runnable) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized boolean isShutdown() {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public void runOnUiThread(Runnable runnable) {
                        BrowserMain.this.runOnUiThread(runnable);
                    }

                    @Override
                    public void runOnUiThreadAndWait(Runnable runnable) {
                        BrowserMain.this.runOnUiThreadAndWait(runnable);
                    }

                    @Override
                    public synchronized ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period,
                            TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay,
                            TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized Future<?> submit(Runnable runnable) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized Future<Object> submitWithResult(Runnable runnable, Object result) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }
                };
            }

            private Boolean getBoolean(String name, boolean exported) {
                return (Boolean) (exported ? mKWCSettings.getAddinSettings()
                        : mKWCSettings.getAddinSettingsNonExport()).get(name);
            }

            private Integer getInt(String name, boolean exported) {
                Object v = (exported ? mKWCSettings.getAddinSettings()
                        : mKWCSettings.getAddinSettingsNonExport()).get(name);
                if (v instanceof Integer)
                    return (Integer) v;
                if (v instanceof Float)
                    return ((Float) v).intValue();
                if (v instanceof Double)
                    return ((Double) v).intValue();
                return null;
            }

            private String getString(String name, boolean exported) {
                return (String) (exported ? mKWCSettings.getAddinSettings()
                        : mKWCSettings.getAddinSettingsNonExport()).get(name);
            }

            @Override
            public void setNonExportedSetting(String name, String value) {
                setSetting(name, value, false);
            }

            @Override
            public void setNonExportedSetting(String name, Integer value) {
                setSetting(name, value, false);
            }

            @Override
            public synchronized void setSetting(String name, String value) {
                setSetting(name, value, true);
            }

            @Override
            public synchronized void setSetting(String name, Integer value) {
                setSetting(name, value, true);
            }

            private void setSetting(String name, Object value, boolean exported) {
                KWCSettings settings = mKWCSettings;
                Map addinSettings;
                if (exported)
                    addinSettings = settings.getAddinSettings();
                else
                    addinSettings = settings.getAddinSettingsNonExport();
                addinSettings.put(name, value);
                String json = gson.toJson(addinSettings);
                HashMap map = (HashMap) gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (exported)
                    mKWCSettings.setAddinSettings(map);
                else
                    mKWCSettings.setAddinSettingsNonExport(map);
                Utils.broadcastSettingsChanged();
            }

            @Override
            public IBrowserFunctions2 browser2() {
                return null;
            }
        };
        Utils.SetDefaultUncaughtExceptionHandler(getClass(), new ValueCallback<Throwable>() {
            @Override
            public void onReceiveValue(Throwable throwable) {
                Utils.Analytics.sendException(BrowserMain.this, throwable);
            }
        });
        mBackgroundThread = new LooperThread();
        mBackgroundThread.setDaemon(true);
        Utils.Analytics.setHandler(MainThreadMarshaller);
    }
	//endregion

	//region Private Methods

	// Delay before the next nag: 1200 seconds at no runtime, shrinking linearly with the
	// total runtime over the first 1800000, and never below 60 seconds.
	private long CalcNagDelayMS()
	{
		int nagInCentisecond = 60;

		BigInteger tr = KioWareClientMobileApp.getTotalRuntime();

		// compareTo returns 1 only when 300 * 6000 = 1800000 is greater than the total runtime. At
		// or past that runtime the delay stays at the 60 second floor, and intValue is never
		// reached with a value that would overflow an int.
		int myint = BigInteger.valueOf(300).multiply(BigInteger.valueOf(6000)).compareTo(tr);
		if(myint == 1)
		{
			// The delay shrinks linearly from 1200 to 0 seconds over the first 1800000 of runtime.
			// For example, a runtime of 900000 gives 1200 - 600 = 600 seconds.
			nagInCentisecond = (int)((5 * 4 * 60) - (int)(tr.intValue() / 1800000f * (5 * 4 * 60)));
			if (nagInCentisecond < 60)
			{
				nagInCentisecond = 60;
			}
		}

		// The value is in seconds, so multiplying by 1000 gives the 60000 to 1200000 ms delay.
		return nagInCentisecond * 1000;
	}

	private boolean CheckForTimeout()
	{
		long currTime = SystemClock.elapsedRealtime();
		// This is the default limit in ms. A matching per url timeout below can replace it.
		long inactiveTimeLimit = mKWCSettings.getDefaultInactivityTimerMs();

		// No timeout when the inactivity timer is 0, or in single app mode without single app inactivity
		if(inactiveTimeLimit == 0 || (mKWCSettings.getSingleAppModeEnabled() && !mKWCSettings.getSingleAppInactivityEnabled()))
		{
			return false;
		}

		// Do per url timeout checking
		ArrayList<AttractCustomTimeout> customTimeouts = mKWCSettings.getCustomTimeouts();
		// Each controller overwrites inactiveTimeLimit when its url matches, so the last
		// controller with a match decides the limit. Within one controller, the first matching
		// pattern wins.
		for(KWBrowserController kwbc : kwbrowsercontrollerslist)
		{
			String chkUrl = null;
			if(kwbc.getTopKWBrowser() != null)
			{
				chkUrl = kwbc.getTopKWBrowser().getUrl();
			}

			for(AttractCustomTimeout act : customTimeouts)
			{
				// A controller with no top browser or no url is skipped and keeps the limit it has
				// so far.
				if(chkUrl == null)
				{
					break;
				}

				if(act.getPatterForUrl().matcher(chkUrl).find())
				{
					// Custom timeouts are in seconds. For example, a timeout of 30 gives 30000 ms.
					inactiveTimeLimit = act.getTimeout() * 1000; //convert to ms
					break;
				}
			}
		}

		// Accessibility events count as user input, so a newer event moves the last input time
		// forward.
		long lastAccessibilityEvent = getLastAccessiblityEventTime();
		if(lastAccessibilityEvent > timeLastInput)
		{
			timeLastInput = lastAccessibilityEvent;
		}

		// This goes negative once the limit has passed. The remTimeInSec > 0 checks below keep the
		// alerts from showing after that point.
		long calcTime = inactiveTimeLimit - (currTime - timeLastInput);
		long remTimeInSec = calcTime / 1000;

		// Check for active downloads.
		if (downloadIds.size() > 0)
		{
			// With behavior 1, an active download resets the last input time on every check, so
			// the session cannot time out while any download is listed.
			if (mKWCSettings.getSessionEndDownloadBehavior() == SessionEndDownloadBehavior.PAUSE)
			{
				timeLastInput = currTime;
			}
			else if (mKWCSettings.getSessionEndDownloadBehavior() == SessionEndDownloadBehavior.PROMPT)
			{
				// The download warning shows only within its warn window before the timeout. It
				// also requires the warn time to be below the limit. That comparison uses the ms
				// value of the limit as it stands.
				if ((remTimeInSec < mKWCSettings.getDownloadWarnTime()) && (remTimeInSec > 0) && (mKWCSettings.getDownloadWarnTime() < inactiveTimeLimit))
				{
					showSessionEndAlert();
				}
			}
		}

		// Warn before the session ends.
		if (mKWCSettings.getSessionEndWarnEnabled())
		{
			int warnTime = mKWCSettings.getSessionEndWarnTime();
			// The warning needs a window at least one second shorter than the timeout, measured in
			// seconds. For example, with a 60000 ms limit, a warn time of 58 qualifies but 59 does
			// not.
			if ((remTimeInSec < warnTime) && (remTimeInSec > 0) && (warnTime > 0) &&
					(warnTime + 1 < inactiveTimeLimit / 1000))
			{
				showSessionEndAlert();
			}
		}

		// Strictly greater, so a session exactly at the limit has not expired yet. This is
		// evaluated after the download reset above, so behavior 1 with active downloads always
		// returns false.
		boolean isTimeoutExpired = (currTime - timeLastInput) > inactiveTimeLimit;
		return isTimeoutExpired;
	}

	// Shows an alert with the app name as its title
	private void alert(int messageResId, boolean exitOnDismiss)
	{
		// The resource passed is the app name string, used as the dialog title.
		alert(messageResId, com.cyroria.kioware.client.mobile.app.support.R.string.kioware, exitOnDismiss);
	}

	private String analyticsMessageHelper(String feature, boolean enabled, String value)
	{
		// When enabled this returns "feature,value", for example "X,5". When disabled it returns
		// the bare feature name and the value is dropped.
		return enabled ? feature + "," + value : feature;
	}

    private void cancelLicenseAlarm() {
        PendingIntent licenseAlarmIntent = getLicenseAlarmIntent();
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(licenseAlarmIntent);
    }

    private void cancelWaitForNetwork(){
        if (netCheck == null)return;
        mBackgroundThread.getHandler().removeCallbacks(netCheck);
        netCheck = null;
    }

    private boolean checkHotKeys(KeyEvent event, ArrayList<HotKey> hotKeys)
    {
        boolean hit = false, passThrough = false;
        // Only key-down events are matched, so a press and its release fire an action once; key-up
        // and repeat-multiple events return false and are left to the caller.
        if (event.getAction() != KeyEvent.ACTION_DOWN)return false;
        int scode = event.getScanCode();
        int mstate = event.getMetaState();
        for (HotKey hk: hotKeys)
        {
            if (scode != KeyCode.getScanCode(hk.getKeyCode()))
                continue;

            // modifier bits that take part in the comparison depend on the key range
            int meta_mask;
            // Key codes 10 to 35 and those above 88 compare one extra modifier bit each on top of
            // the 0x1003 base, so a hot key stored with that bit only matches when the event
            // carries it too.
            if (hk.getKeyCode() > 9 && hk.getKeyCode() < 36)
                meta_mask = 0x101003;
            else if (hk.getKeyCode() > 88)
                meta_mask = 0x201003;
            else
                meta_mask = 0x1003;
            int mstate_app = (meta_mask & mstate);

            // The stored meta mask must equal the masked event state exactly; an extra held
            // modifier that falls inside the mask makes the hot key miss.
            if (hk.getMetaMask() != mstate_app)
                continue;

            // The top browser can be null, so every browser action below checks it before use;
            // volume, exit and user-presence actions work without a browser.
            KWBrowser kwb = mainBrowserController.getTopKWBrowser();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // 20 dp converted to pixels for the current display, so one scroll hot key moves the
            // page the same physical distance on any screen density; at density 2.0 this is 40 px.
            int BY_PX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            switch (hk.getKeyAction())
            {
                case KeyAction.DEFAULT: // let the key stroke go on to the OS
                    passThrough = true;
                    break;
                case KeyAction.HOME:
                    if (kwb != null) kwb.goHome();
                    break;
                case KeyAction.BACK:
                    if (kwb != null && kwb.canGoBack()) kwb.goBack();
                    break;
                case KeyAction.FORWARD:
                    if (kwb != null && kwb.canGoForward()) kwb.goForward();
                    break;
                case KeyAction.REFRESH:
                    if (kwb != null) kwb.reload();
                    break;
                case KeyAction.LOG_OUT:
                    setUserPresent(false);
                    break;
                case KeyAction.VOLUME_DOWN:
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    break;
                case KeyAction.VOLUME_UP:
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    break;
                case KeyAction.SCROLL_UP:
                    if (kwb != null && kwb.canScrollVertically(-1)) kwb.scrollBy(0, -1 * BY_PX);
                    break;
                case KeyAction.SCROLL_DOWN:
                    if (kwb != null && kwb.canScrollVertically(1)) kwb.scrollBy(0, BY_PX);
                    break;
                case KeyAction.SCROLL_RIGHT:
                    if (kwb != null && kwb.canScrollHorizontally(1)) kwb.scrollBy(BY_PX, 0);
                    break;
                case KeyAction.SCROLL_LEFT:
                    if (kwb != null && kwb.canScrollHorizontally(-1)) kwb.scrollBy(-1 * BY_PX, 0);
                    break;
                case KeyAction.ZOOM_IN:
                    if (kwb != null) kwb.zoomIn();
                    break;
                case KeyAction.ZOOM_OUT:
                    if (kwb != null) kwb.zoomOut();
                    break;
                case KeyAction.EXIT_PROMPT:
                    requestExit();
                    break;
                case KeyAction.NAVIGATE:
                    if (kwb != null) kwb.doSafeNavigate(hk.getUrl());
                    break;
                case KeyAction.RUN_SCRIPT:
                    if (kwb != null) kwb.evaluateJavascript(hk.getScript(),null);
                    break;
                default:
                    break;
            }
            // Every matching hot key runs, not just the first; a key bound twice performs both
            // actions.
            hit = true;
        }
        // The event is consumed only if at least one hot key matched and none of the matches asked
        // for pass-through; one pass-through entry releases the key even when other matches acted.
        return (hit && !passThrough);
    }

    /**
     * Holding the list lock while dismissing keeps other threads from adding or removing dialogs
     * mid-loop; the loop always takes index 0 and removes that same dialog, so it ends once the
     * list is empty.
     */
    private void clearManagedDialogs() {
        synchronized (mManagedDialogs) {
            while (mManagedDialogs.size() > 0) {
                Dialog dialog = mManagedDialogs.get(0);
                dialog.cancel();
                dialog.dismiss();
                mManagedDialogs.remove(dialog);
            }
        }
    }

    /**
     * Dialogs must be closed on the main thread, so callers on other threads go through the
     * main-thread handler.
     */
    private void clearManagedDialogsAsync() {
        MainThreadMarshaller.post(new Runnable() {
            @Override
            public void run() {
                clearManagedDialogs();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createDockedElements() {
        // The main browser element is forced to an unnamed, full-size web browser, so toolbars
        // with an empty browser name and the controller lookup below both find it.
        final DockedUIElement mainBrowserElement = mKWCSettings.getMainBrowserElement();
        mainBrowserElement.setName("");
        mainBrowserElement.setType(0);
        mainBrowserElement.setPosition(0);
        UIElementDimension dim = mainBrowserElement.getDimensionsList().get(0);
        dim.setWidthAutofill(true);
        dim.setHeightAutofill(true);
        mainBrowserElement.getDimensionsList().set(0,dim);
        mainBrowserElement.setUrl(mKWCSettings.getStartPageUrlNonEmpty());
        mainBrowserElement.setShowScrollBar(mKWCSettings.getScrollBarsVisible());
        dockedElementList = mKWCSettings.getDockedUIElements();
        // The main browser is appended last, so its controller is always the final entry in the
        // controller list; the lookup after the loop depends on this order.
        dockedElementList.add(mainBrowserElement);
        for(DockedUIElement dockedUIElement : dockedElementList) {
            switch (dockedUIElement.getType()) {
                case DockedUIElementType.BROWSER: // web browser
                    KWBrowserLayout kwLayout = new KWBrowserLayout(this, dockedUIElement.getUserInteractionMode());
                    KWBrowserController controller = new KWBrowserController(this, kwLayout.getViewBrowsers(), kwLayout.getTabsBar(), kwLayout.getHorizontalTabScroll(), kwLayout.getNewTabContainer());
                    controller.setSetting(dockedUIElement);
                    controller.setBrowserLayout(kwLayout);
                    controller.setName(dockedUIElement.getName());
                    controller.setUserInteractionMode(dockedUIElement.getUserInteractionMode());
                    view_browsers.addView(kwLayout);
                    kwbrowsercontrollerslist.add(controller);
                    break;
                case DockedUIElementType.TOOLBAR: // toolbar
                    RelativeLayout tabContainer = new RelativeLayout(this);
                    KWBrowser kwBrowser = new KWBrowser(this);
                    kwBrowser.setDockedElement(dockedUIElement);
                    kwBrowser.setToolbarLayout(tabContainer);
                    kwtoolbarslist.add(kwBrowser);
                    tabContainer.addView(kwBrowser, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view_browsers.addView(tabContainer);

                    // Registering with a sticky broadcast filter returns the last sticky intent,
                    // which is fed straight to the receiver so the toolbar shows the current
                    // signal and connection without waiting for a change. This registration
                    // repeats for every toolbar element.
                    Intent rssirIntent = registerReceiver(
                            mWifiChangeRcvr, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
                    mWifiChangeRcvr.onReceive(this, rssirIntent);

                    Intent conrIntent = registerReceiver(
                            mConnectionTypeRcvr, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    mConnectionTypeRcvr.onReceive(this, conrIntent);

                    break;
                case DockedUIElementType.SPACER: // spacer: plain color or image
                    RelativeLayout spacerLayout = new RelativeLayout(this);
                    // A URL with no dot, slash or quote is read as a color, with an empty value
                    // meaning black and a missing '#' added, so "ff0000" becomes "#FF0000";
                    // anything else is loaded as an image.
                    if (!dockedUIElement.getUrl().contains(".") && !dockedUIElement.getUrl().contains("/") && !dockedUIElement.getUrl().contains("\"")) {
                        String bkgColor = dockedUIElement.getUrl();
                        if (bkgColor.isEmpty()) bkgColor = "#000000";
                        if (!bkgColor.contains("#")) bkgColor = "#" + bkgColor;
                        bkgColor = bkgColor.toUpperCase();
                        try{
                            spacerLayout.setBackgroundColor(Color.parseColor(bkgColor));
                        }catch (Exception ex){Utils.LogErr(ex);}

                    } else {
                        ImageView iv = new ImageView(this);
                        String src = Utils.Substitution.substituteAll(dockedUIElement.getUrl(), mKWCSettings, kwcLocalSettings);
                        iv.setImageURI(Uri.parse(src));
                        // Spacer image mode 0 stretches to fill the spacer; other values keep the
                        // ImageView default scaling.
                        if (dockedUIElement.getSpacerImg() == 0)
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        spacerLayout.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    spacerLayout.setTag(dockedUIElement.toString());
                    view_browsers.addView(spacerLayout);
                    kwspacerlist.add(spacerLayout);

                    spacerLayout.setOnTouchListener((view, motionEvent) -> onDockedElementTouch(view, motionEvent));
                    break;
            }
        }
        mainBrowserController = kwbrowsercontrollerslist.get(kwbrowsercontrollerslist.size() - 1);

        for (KWBrowser toolbar: kwtoolbarslist) {
            for (int i=0; i <kwbrowsercontrollerslist.size();i++) {
                // The main browser is matched by name and also by the empty-name branch, so a
                // toolbar with no browser name targets the main browser however many controllers
                // exist.
                if (toolbar.getDockedElement().getBrowserName().equals(kwbrowsercontrollerslist.get(i).getName())) {
                    toolbar.setTargetBrowser(kwbrowsercontrollerslist.get(i));
                }else if(toolbar.getDockedElement().getBrowserName().equals("")){
                    toolbar.setTargetBrowser(mainBrowserController);
                }
            }
        }
    }
    private KWBrowser createStartTabs() {
        // The first tab is always created, so pageCount 0 returns a single tab; with N extra start
        // pages, N+1 tabs exist and either the first or the last gets focus.
        KWBrowser first = mainBrowserController.addTab(false, false, null, true);
        int pageCount = mKWCSettings.getAdditionalStartPages().size();
        KWBrowser last = null;
        if (pageCount == 0) {
            return first;
        }
        for (int i = 0; i < pageCount; i++) {
            last = mainBrowserController.addTab(false, false, null, true);
        }

        if (mKWCSettings.getStartPageFirst()) {
            mainBrowserController.goToTab(first);
            return first;
        }
        else {
            mainBrowserController.goToTab(last);
            return last;
        }
    }

    private void deleteBrowserData() {
        // The database clears are in their own try so a failure there still lets cookies, icons
        // and cache be cleared.
        try {
            WebViewDatabase.getInstance(this).clearFormData();
            WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(this).clearUsernamePassword();
        } catch (Exception e) {
            Utils.LogWarn(e);
        }
        try {
            if (mKWCSettings.getClearCookies()) {
                CookieManager.getInstance().removeAllCookies(null);
            }
            WebIconDatabase.getInstance().removeAllIcons();
            if (mKWCSettings.getClearBrowserCache()) {
                // a throwaway WebView clears the cache shared by all WebViews
                WebView cacheView = new WebView(this);
                cacheView.clearCache(true);
                cacheView.destroy();
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    private void deleteWebStorage() {
        // Nothing is cleared when the database directory is unavailable.
        if (getDatabaseFile() == null) return;
        if (mKWCSettings.getHtml5StorageEnabled() && mKWCSettings.getClearHtml5Storage()) {
            try {
                FileUtils.deleteDirectory(getDatabaseFile());
            } catch (IOException e) {
                Utils.LogWarn(e);
            }
            // The directory is recreated after deletion because web storage expects it to exist,
            // and it is recreated even if the delete failed.
            getDatabaseFile().mkdirs();
            WebStorage.getInstance().deleteAllData();
        }
    }

    private void doLayout() {
        doLayout(null);
    }

    private void doNetworkWaitOnBoot() {
        if (mKWCSettings.getWaitForNetworkDelay() > 0) {
            // cancel button on the wait-for-network splash screen
            TextView tvStatus = (TextView)mSplashScreen.findViewById(AppResources.id.splashpage_status);
            if (tvStatus != null) {
                tvStatus.setText(AppResources.string.waiting_for_network);
                LinearLayout progressParent = mSplashScreen.findViewById((AppResources.id.splash_progress_section));
                boolean canCancel = this.mKWCSettings.getNetworkDelayCancel();
                Button btnCancel = new Button(this);
                btnCancel.setText(AppResources.string.cancel_waiting_for_network);
                if (canCancel) { progressParent.addView(btnCancel);}

                if (canCancel) btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // A cancel stops the pending network check first, so the later callback
                        // cannot run final initialization a second time.
                        onNetworkWaitCanceled();
                        cancelWaitForNetwork();
                        doFinalInit();
                    }
                });
            }
        }
        // Whether the network came up or not, initialization always finishes, and it runs on the
        // main thread because the callback can arrive on the background thread.
        waitForNetwork(mKWCSettings.getWaitForNetworkDelay(), mKWCSettings.getWaitForNetworkType(), new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean success) {
                MainThreadMarshaller.post(new Runnable() {
                    @Override public void run() {
                        doFinalInit();
                    }
                });
            }
        });
    }


    private void doFinalInit() {
        // Set before the remaining steps so anything they trigger sees the app as initialized.
        isInitialized = true;

        SamsungDeviceHelper.DEFAULT.onStart(mKnoxConfig);

        setUserPresent(true);
        hideSplashScreen();

        mPhoneStateListener.init();

        hndlrTimers.post(mRunShowExitTut);
    }

    private void doSafeNavigateOnAllTopBrowsers(String url, String tag) {
        for (KWBrowserController controller: kwbrowsercontrollerslist) {
            if (controller.getTopKWBrowser() != null)
                controller.getTopKWBrowser().doSafeNavigate(url, tag);
        }
    }

    private void doSessionEULA()
    {
        SessionEULAConfig sec = new SessionEULAConfig(true);
        if (!sec.enabled) return;

        String title = sec.title, eula = sec.eula;
        // The timeout is in seconds; with 30 s the keepalive ticks every 500 ms for 60 ticks,
        // keeping the user present until the timer runs out and then marking the user absent.
        final AtomicInteger keepalivetimer = new AtomicInteger(sec.timeout*1000);
        final Runnable keepalive = new Runnable() {
            @Override
            public void run() {
                if (keepalivetimer.addAndGet(-500) > 0) {
                    setUserPresent(true);
                    hndlrTimers.postDelayed(this, 500);
                } else {
                    hndlrTimers.removeCallbacks(this);
                    setUserPresent(false);
                }
            }
        };

        mSessionEulaDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, AppResources.style.KWTheme_Material_Light))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(eula)
                .setPositiveButton(sec.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        hndlrTimers.removeCallbacks(keepalive);
                        dialog.dismiss();
                        setUserPresent(true);
                    }
                })
                .setNegativeButton(sec.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        hndlrTimers.removeCallbacks(keepalive);
                        dialog.dismiss();
                        setUserPresent(false);
                    }
                })
                .create();

        mSessionEulaDialog.setOwnerActivity(this);
        mSessionEulaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way the dialog closes stops the keepalive, so it never outlives the dialog.
                hndlrTimers.removeCallbacks(keepalive);
                mSessionEulaDialog = null;
            }
        });
        mSessionEulaDialog.show();

        // A timeout of 0 or less posts no keepalive, so the dialog stays up with no automatic
        // absence.
        if (sec.timeout > 0)
            hndlrTimers.postDelayed(keepalive, 500);
    }

    private void evaluateJSInBrowsers(String script) {
        for (KWBrowserController controller : kwbrowsercontrollerslist) {
            controller.evaluateJavascriptAllBrowsers(script, null);
        }
    }

    private void evaluateJSInToolbar(String script) {
        for (KWBrowser toolbar : kwtoolbarslist) {
            toolbar.evaluateJavascript(script, null);
        }
    }

    /** Caches the icon and hands it to the pages' onReceiveIcon handler as a base64 PNG, or null. */
    private void faviconNotifyBrowsers(String url, Bitmap icon) {
        // A null icon is cached too, so the URL is remembered as having no icon.
        faviconCache.put(url, icon);
        String iconArg;
        if (icon != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The base64 text is escaped before it is embedded in the quoted script argument,
            // because Base64.DEFAULT output contains line breaks that would otherwise break the
            // JavaScript string.
            iconArg = "'" + StringEscapeUtils.escapeJava(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)) + "'";
        } else {
            iconArg = "null";
        }
        // The handler is only called when the page defines onReceiveIcon; the URL is escaped so
        // quotes in it cannot end the string literal.
        String script = "if (onReceiveIcon) onReceiveIcon('" + StringEscapeUtils.escapeEcmaScript(url) + "', " + iconArg + ");";
        evaluateJSInToolbar(script);
        evaluateJSInBrowsers(script);
    }

    private boolean getBooleanFromSharedPreferences(String key) {
        return SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .getBoolean(key, false);
    }

    private Uri getDownloadDestinationFromId(long downloadId) {
        Uri uri = null;
        Cursor cursor = null;
        try {
            android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = ((android.app.DownloadManager) KioWareApplication.getAppContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            // An unknown download id yields an empty cursor, and the method returns null.
            if (cursor.moveToFirst()) {
                uri = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri")));
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }
   
   private void hideSystemUI() {
      if (!mKWCSettings.getRootHideSystemBar())
         return;

      // The bar is marked hidden (0) only when hiding succeeded. Otherwise the earlier value is
      // kept.
      if (Utils.tryHideSystemUI(true)) {
         systemBarHiddenVal = 0;
      }
   }
   
   private int getScreenSleep() {
      // Safe mode always reports mode 0, whatever is stored.
      if (isSafeMode())
         return 0;
      int screenSleep;
      
      synchronized (mCurrScreenSleep) {
         Integer currScreenSleep = mCurrScreenSleep.get();
         // On first use the configured sleep mode is read and stored, so later calls return the
         // stored value even if the settings change.
         if (currScreenSleep == null) {
            currScreenSleep = mKWCSettings.getScreenSleepMode();
            setScreenSleep(currScreenSleep);
         }
         screenSleep = currScreenSleep;
      }
      
      return screenSleep;
   }
   
   private int getFaviconUpdateInterval() {
      // -2 means not yet read. After the first call the value is cached, and a missing or
      // unreadable file stores -1, so the file is read at most once.
      if (faviconUpdateInterval != -2)
         return faviconUpdateInterval;
      File statDir = new File(Utils.getStorageDir(), "UserData");
      File faviconUpdateFile = new File(statDir, "faviconUpdateInterval.txt");
      if (!faviconUpdateFile.exists()) {
         return faviconUpdateInterval = -1;
      }
      try {
         // If the file holds no leading integer, Scanner throws an unchecked exception, which the
         // IOException handler does not catch.
         return faviconUpdateInterval = new Scanner(faviconUpdateFile).nextInt();
      } catch (IOException e) {
         return faviconUpdateInterval = -1;
      }
   }
   
   private String getDownloadFailReasonString(int reason) {
      String failReason;
      switch (reason) {
         case 2: {
            failReason = "No network.";
            break;
         }
         case 1001: {
            failReason = "File error.";
            break;
         }
         case 1000: {
            failReason = "Unknown error.";
            break;
         }
         case 1002: {
            failReason = "Unhandled HTTP code.";
            break;
         }
         case 1009: {
            failReason = "File already exists.";
            break;
         }
         case 1004: {
            failReason = "HTTP data error.";
            break;
         }
         case 1007: {
            failReason = "Device not found.";
            break;
         }
         case 1005: {
            failReason = "Too many redirects.";
            break;
         }
         case 3: {
            failReason = "No wifi";
            break;
         }
         case 1008: {
            failReason = "Cannot resume.";
            break;
         }
         case 1006: {
            failReason = "Insufficient space.";
            break;
         }
         // Unmapped codes keep their number in the text, for example 404 gives "Unknown error
         // (404).".
         default: {
            failReason = "Unknown error (";
            failReason += String.valueOf(reason);
            failReason += ").";
         }
      }
      return failReason;
   }
   
   private int getUserPresenceDeviceMode() {
      int userPresenceDeviceMode = 0;
      if (mUserPresenceDevice != null && mUserPresenceDevice.isEnabled()) {
         userPresenceDeviceMode = 2;
      }
      // The checks run in order and later ones override earlier ones. An inactivity timer above
      // zero yields 1 even when a presence device is active, and a connected sonar of type 3
      // outranks a generic enabled device (2).
      if (mKWCSettings.getUserPresenceType() == UserPresenceType.PROX_SONAR &&
            mProxSonarConnected.get()) {
         userPresenceDeviceMode = 3;
      }
      if (mKWCSettings.getDefaultInactivityTimerMs() > 0) {
         userPresenceDeviceMode = 1;
      }
      return userPresenceDeviceMode;
   } 
   
   private PendingIntent getLicenseAlarmIntent() {
      Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK");
      // The package is set so that only this app receives the broadcast. Request code 0 with the
      // same action means repeated calls match the same PendingIntent.
      intent.setPackage(KioWareApplication.getAppContext().getPackageName());

      return PendingIntent.getBroadcast(this, 0, intent, UtilsBase.PendingIntent_ImmutableFlag);
   }

   private String[] getSessionEndKillPackages() {
      String[] sessionEndKillPackages;
      
      // The list is built once under the lock and cached. Concurrent callers all get the same
      // array, and later changes to the file or settings are ignored until the reference is
      // cleared.
      synchronized (mSessionEndKillPkgs) {
         sessionEndKillPackages = mSessionEndKillPkgs.get();
         if (sessionEndKillPackages != null)
            return sessionEndKillPackages;
         File statDir = Utils.getStorageDir();
         // When there is no storage directory, an empty array comes back and nothing is cached, so
         // a later call tries again.
         if (statDir == null || !statDir.exists())
            return new String[0];
         
         List<String> esep = new ArrayList<>();
         
            File userData = new File(statDir, "UserData");
            File endSessionFile = new File(userData, "SessionEndKillPkgs.json");
            boolean badEndSes = true;
            if (endSessionFile.exists() && endSessionFile.isFile())
               try (FileReader fr = new FileReader(endSessionFile)) {
                  try (BufferedReader br = new BufferedReader(fr)) {
                        esep = Utils.getNewGson()
                           .fromJson(br, new TypeToken<ArrayList<String>>(){}.getType());
                        badEndSes = false;
                  } catch (Throwable err) {
                     Utils.LogWarn("Failed to load 'SessionEndKillPkgs.json'.", err);
                  }
               } catch (Throwable e) {
                  Utils.LogWarn("Failed to load 'SessionEndKillPkgs.json'.", e);
               }
            else
               Utils.LogDebug("Failed to load 'SessionEndKillPkgs.json'; file does not exist.");
            // A read or parse failure falls back to an empty list, so the single-app target below
            // can still be added.
            if (badEndSes)
                  esep = new ArrayList<>();
         
         if (mKWCSettings.getSingleAppModeEnabled() &&
             mKWCSettings.getKillAppAtSessionEnd() &&
             mKWCSettings.getSingleAppModeApp() != null &&
             mKWCSettings.getSingleAppModeApp().length() > 0) {
            // Only the part before the first '/' is kept, so a value such as "pkg/Activity" adds
            // just "pkg". The contains check keeps duplicates out.
            String targetApp = mKWCSettings.getSingleAppModeApp().split("/")[0];
            if (!esep.contains(targetApp))
               esep.add(targetApp);
         }
         
         mSessionEndKillPkgs.set(sessionEndKillPackages = esep.toArray(new String[0]));
      }
      
      return sessionEndKillPackages;
   }
   
   private String getStringFromSharedPreferences(String prefString) {
      Context context = KioWareApplication.getAppContext();

      return SharedPreferencesProvider.getDefaultSharedPreferences(context).getString(prefString, "");
   }
   
   private void initWifiButton(KWBrowser browser) {
      WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);

      ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

      // A level of -1 is sent when Wi-Fi is not connected. The 0 to 4 level from
      // calculateSignalLevel is sent only while connected. Script errors are swallowed, and the
      // call does nothing if the page defines no setWifiLevel.
      NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      browser.evaluateJavascript("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel(" + ((wifiInfo != null && wifiInfo.isConnected()) ? level : -1) + ");}}catch(err){}", null);
   }
   
   public static String getScanResultSecurity(ScanResult scanResult) {
      final String cap = scanResult.capabilities;
      final String[] securityModes = {"WEP", "WPA", "WPA2", "WPA-EAP", "IEEE8021X"};
      // The modes are checked from last to first, so the longest and most specific name wins.
      // "WPA2-PSK" matches WPA2 before WPA, and "WPA-EAP" matches WPA-EAP before WPA.
      for (int i = securityModes.length - 1; i >= 0; i--) {
         if (cap.contains(securityModes[i])) {
            return securityModes[i];
         }
      }
      
      // A capabilities string that names none of the listed modes counts as an open network.
      return "Open";
   }

   private void showOutOfServiceLayout() {
      setAllTabBarsVisible(false);
      doLayout(true);
      fullscreen_overlay.setVisibility(View.VISIBLE);
      File kioWareStatDir = Utils.getStorageDir();
      File oosFile = new File(kioWareStatDir + "/UserData/OutOfService.html");

      // With no top browser the overlay is shown but nothing is loaded. A user-supplied
      // OutOfService.html takes the place of the bundled page.
      if (mainBrowserController.getTopKWBrowser() != null) {
         if (oosFile.exists())
            mainBrowserController.getTopKWBrowser().doSafeNavigate(oosFile.getAbsolutePath());
         else
            mainBrowserController.getTopKWBrowser().doSafeNavigate("file:///android_asset/out_of_service.html");
      }
   }

   private void restoreFromOutOfService() {
      fullscreen_overlay.setVisibility(View.GONE);
      doLayout(false);
         // Destroy all main tabs
      mainBrowserController.removeAllTabs();
      // Recreate all main tabs
      createStartTabs();
      initStartTabs(); // Init any start tabs to show in the tab bar if necessary
      navigateStartTabs(); // Navigate the start tabs to their provided urls

      // Every controller except the last has its tabs rebuilt. The last one only gets its tab bar
      // override cleared and its bar shown again, like all the others.
      for (int i = 0; i < kwbrowsercontrollerslist.size(); i++) {
         KWBrowserController currentController = kwbrowsercontrollerslist.get(i);
         if (i < kwbrowsercontrollerslist.size() - 1) {
            // Destroy all tabs
            currentController.removeAllTabs();
            // Recreate all tabs
            createStartTabs(currentController);
            initStartTabs(currentController); // Init any start tabs to show in the tab bar if necessary
            navigateStartTabs(currentController); // Navigate the start tabs to their provided urls
         }
         // nullify override and set visible
         currentController.tabBarOverride.set(null);
         currentController.setTabBarVisible(true);
      }
      
      // Recreate and navigate the toolbars
      for (KWBrowser child : kwtoolbarslist) {
         child.create();
         // A docked element with an empty URL shows the bundled toolbar page.
         if (child.getDockedElement().getUrl().equals(""))
            child.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
         else
            child.doSafeNavigate(child.getDockedElement().getUrl());
         initWifiButton(child);
      }
      // The main start tabs are navigated a second time, after the toolbars are rebuilt.
      navigateStartTabs();
   }
   
   private void loadFaviconCache() {
      // The flag is set before the directory is read, so a missing directory or a failed load is
      // never retried.
      if (loaded)
         return;
      loaded = true;
      File statDir = Utils.getStorageDir();
      File directory = new File(statDir, "/UserData/Favicons");
      if (!directory.exists())
         return;     
      File[] files = directory.listFiles();
      for (int i = 0; i < files.length; i++) {
         String urlMD5 = files[i].getName();
         // The file extension is stripped and the rest is URL-decoded to form the cache key. A
         // name with no '.' makes substring throw before the try block.
         urlMD5 = urlMD5.substring(0,urlMD5.lastIndexOf('.'));
         try {
            Bitmap bmp = BitmapFactory.decodeFile(files[i].toString());
            faviconCache.put(URLDecoder.decode(urlMD5, "UTF-8"), bmp);
         } catch (Exception e) {
            Utils.LogErr("Error loading favicons", e);
         }
      }
   }
   
   private void hideSessionEndAlert() {
      if (sessionEndAlert != null) {
         try {
            sessionEndAlert.dismiss();
         } catch (IllegalArgumentException e) {
            // ignore
         }
      }
   }
   
   private synchronized void handleWakeLockAcquireRelease(
         boolean forceAcquireWakeLock, boolean timeoutAcquireWakeLock,
         boolean timeoutReleaseWakeLock) {
      if (mWakeLock == null)
         return; // sanity check
      // A null value means no decision, so the lock keeps its current state.
      Boolean shouldHoldWakeLock = null;
      
      if (forceAcquireWakeLock)
         shouldHoldWakeLock = true;

      // Mode 0 changes the lock only when a sleep-ended session or an inactivity timer is
      // configured, and then follows timeoutAcquireWakeLock. Modes 1 and 2 always hold the lock,
      // and this overrides a false request. Any other value leaves the earlier decision alone.
      switch (getScreenSleep()) {
         case ScreenSleepMode.ALLOW_SCREEN_SLEEP:
            if (mKWCSettings.getEndSessionOnSleep() ||
                mKWCSettings.getDefaultInactivityTimerMs() > 0) {
               shouldHoldWakeLock = timeoutAcquireWakeLock;
            }
            break;
         case ScreenSleepMode.DISABLE_SCREEN_TMR:
         case ScreenSleepMode.DISABLE_SCREEN_TMR_AND_PWR_BTN:
            shouldHoldWakeLock = true;
            break;
      }
      
      // The lock is released only when it is held, so release is never called on a lock that is
      // not held.
      if (shouldHoldWakeLock != null &&
          mWakeLock != null) {
         if (shouldHoldWakeLock) {
            mWakeLock.acquire();
         } else if (mWakeLock.isHeld()) {
            mWakeLock.release();
         }
      }
   }

   private void hideDownloadDecrement() {
      // The dialog hides only when the counter reaches exactly zero. An extra decrement drives the
      // counter negative, and after that the dialog never hides.
      --downloadShowCounter;
      if (downloadShowCounter == 0) {
         dmd.hide();
      }
   }

   private void hideSplashScreen() {
      synchronized (mSplashScreen) {
         if (isSafeMode() ||
             getQuickBootMode() == QuickBootMode.NO_SPLASH_OR_XML_LOAD)
            return;
         // This is a reference count. The splash closes and the overlay alpha is cleared only when
         // the last holder releases it. Safe mode and the no-splash quick boot return before the
         // decrement, so their calls never change the count.
         if ((--mSplashScreenRefCount) == 0) {
            if (mSplashScreen.isShowing())
               mSplashScreen.dismiss();
            
            try {
               getOverlayService().setAlpha(0.0f);
            } catch (Exception e) {
               Utils.LogErr(e);
            }
         }
      }
   }

   private boolean isKeyBlocked(KeyEvent keyEvent) {
      if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
         return false;
      if (mKWCSettings.getBlockAllKeys())
         return true;
      int scanCode = keyEvent.getScanCode();
      int metaState = keyEvent.getMetaState();

      for (KeyCombination kc : mKWCSettings.getBlockedKeys()) {
         if (KeyCode.getScanCode(kc.getKeyCode()) != scanCode)
            continue;
         int compareMask;
         // Only these modifier states take part in the comparison
         if (kc.getKeyCode() > 9 &&
               kc.getKeyCode() < 36)
            compareMask = KeyEvent.META_CAPS_LOCK_ON | KeyEvent.META_CTRL_ON
                  | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         else if (kc.getKeyCode() > 88)
            compareMask = KeyEvent.META_NUM_LOCK_ON | KeyEvent.META_CTRL_ON
                  | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         else
            compareMask = KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         // The stored meta mask has to equal the masked state exactly. A combination that wants
         // Ctrl alone does not match when Ctrl and Shift are both held.
         if (kc.getMetaMask() != (metaState & compareMask))
            continue;
         return true;
      }
      return false;
   }

   private boolean onDockedElementTouch(View host, MotionEvent event) {
      // The counter is clamped at zero before counting, so an UP or CANCEL without a matching DOWN
      // cannot leave it negative for the next gesture.
      if (spacerDownTouched < 0)
         spacerDownTouched = 0;
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         spacerDownTouched++;
      }

      if (event.getActionMasked() == MotionEvent.ACTION_UP
            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
         spacerDownTouched--;
      }
      // Returning true consumes every touch on the docked element, so none of them reach views
      // underneath.
      return true;
   }

   private void initStartTabs() {
      for (KWBrowserController.KWBrowserTabView view : mainBrowserController
            .getBrowsers()) {
         view.setCanClose(false);
         mainBrowserController.initTab(view.kwb);
      }
   }

   private void navigateStartTabs() {
      KWCSettings settings = getMainAppSettings();
      List<KWBrowserController.KWBrowserTabView> controllers = mainBrowserController
            .getBrowsers();
      ArrayList<AdditionalStartPage> startpages = new ArrayList<>(
            settings.getAdditionalStartPages());
      // With no additional start pages, only the first tab is set up, and it goes to the override
      // URL or, if there is none, the start page.
      if (startpages.size() == 0) {
         controllers.get(0).setCanClose(settings.getAllowStartPageClose());
         controllers.get(0).kwb.setHome(settings.getStartPageUrlNonEmpty());
         controllers.get(0).kwb.doSafeNavigate(getStartPageOverride());
         return;
      }
      AdditionalStartPage asp = new AdditionalStartPage();
      asp.setUrl(settings.getStartPageUrlNonEmpty());
      asp.setAllowUserClose(settings.getAllowStartPageClose());
      // The main start page goes either first or last. That same end position is then navigated to
      // the override instead of its home URL.
      if (settings.getStartPageFirst()) {
         startpages.add(0, asp);
      } else {
         startpages.add(asp);
      }
      // Each tab is paired with the start page at the same index, so this assumes there are at
      // least as many start pages as tabs.
      for (int i = 0; i < controllers.size(); i++) {
         controllers.get(i).setCanClose(startpages.get(i).getAllowUserClose());
         controllers.get(i).kwb.setHome(startpages.get(i).getUrl());
         String url = controllers.get(i).kwb.getHome();
         if ((i == 0 && settings.getStartPageFirst())
               || (i == controllers.size() - 1 && !settings.getStartPageFirst())) {
            url = getStartPageOverride();
         }
         controllers.get(i).kwb.doSafeNavigate(url);
      }
   }

   private String getStartPageOverride() {
      String url = startPageOverride.get();
      // A null or empty override falls back to the non-empty start page URL.
      if (url == null || url.length() == 0)
         url = mKWCSettings.getStartPageUrlNonEmpty();
      return url;
   }
   
   private synchronized long getLastAccessiblityEventTime() {
      try {
         return getWatchdogService().getLastAccessiblityEventTime();
      } catch (Throwable err) {
         return 0;
      }
   }

    static EMV getEMV(BrowserMain bm) {
        return bm.mEMV;
    }

    static JR3288GPIOController getJR3288GPIOCon(BrowserMain bm) {
        return bm.mJR3288GPIOCon;
    }

    static void setNotbox(BrowserMain bm, Notbox notbox) {
        bm.mNotbox = notbox;
    }

    static Runnable getSetKWOSOrientation(BrowserMain bm) {
        return bm.setKWOSOrientation;
    }

    static void setMonitoredDeviceList(BrowserMain bm, MonitoredDeviceList mdl) {
        bm.mMonitoredDeviceList = mdl;
    }

    static void setNumatoCon(BrowserMain bm, NumatoGPIOBoardController numCon) {
        bm.mNumatoCon = numCon;
    }

    static void setOPN(BrowserMain bm, OPN opn) {
        bm.mOPN = opn;
    }

    static long getSessionActiveCount(final BrowserMain bm) {
        return bm.sessionActiveCount;
    }

    static AtomicReference getSettingsLoadUUID(final BrowserMain bm) {
        return bm.settingsLoadUUID;
    }

    static void navigateStartTabsFor(final BrowserMain bm, final KWBrowserController tabController) {
        bm.navigateStartTabs(tabController);
    }

    static AtomicBoolean getScreenState(final BrowserMain bm) {
        return bm.screenState;
    }

    static ServiceConnection getExitService(final BrowserMain bm) {
        return bm.mExitService;
    }

    static ExitTutorial getExitTutorial(final BrowserMain bm) {
        return bm.mExitTutorial;
    }

    static void handleDownloadFinished(final BrowserMain bm, final long downloadId, int status, int reason) {
        bm.onDownloadFinished(downloadId, status, reason);
    }

    static void handleDownloadUpdate(final BrowserMain bm, final long downloadId, long bytesSoFar, long bytesTotal) {
        bm.onDownloadUpdate(downloadId, bytesSoFar, bytesTotal);
    }

    static void handleWifiScanComplete(final BrowserMain bm) {
        bm.onWifiScanComplete();
    }

    private void onDownloadFinished(final long downloadId, int status, int reason) {
        synchronized (downloadLock) {
            final DownloadContainer dc = downloads.get(downloadId);
            if (dc != null) {
                if (android.app.DownloadManager.STATUS_SUCCESSFUL == status) {
                    Uri downloadDestination = getDownloadDestinationFromId(downloadId);

                    try {
                        dc.kwde.DownloadDestination = new File(new URI(downloadDestination.toString()));
                    } catch (Throwable t) {
                        dc.kwde.DownloadDestination = null;    // safe fallback
                        Utils.LogDefault(t);
                    }

                    dc.kwde.DownloadSucceeded = true;
                    mAddins.mDownloadEvents.onDownloadFinished(dc.kwde);

                        final int downloadCompleteAction;
                        {
                            final String downloadCompleteActionString = dc.kwde.DownloadCompleteAction;

                            if (downloadCompleteActionString.equals(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.prompt.getValue())) {
                                downloadCompleteAction = 0;
                            } else if (downloadCompleteActionString.equals(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open.getValue())) {
                                downloadCompleteAction = 1;
                            } else {
                                downloadCompleteAction = 2;
                            }
                        }

                        if (0 == downloadCompleteAction) {
                            dc.dpv.setPrompt(true);
                            dc.dpv.setVisibility(View.VISIBLE);
                            dc.dpv.update(100, 100);
                            if (!dc.kwde.ShowProgressBar) {
                                showDownloadIncrement();
                            }
                        } else if (2 == downloadCompleteAction) {
                            MainThreadMarshaller.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (dc.kwde.ShowProgressBar) {
                                        hideDownloadDecrement();
                                    }
                                    dmd.removeView(dc.dpv);
                                    downloads.remove(downloadId);
                                }
                            }, 250);
                        } else if (1 == downloadCompleteAction) {
                            if (dc.kwde.ShowProgressBar) {
                                hideDownloadDecrement();
                            }
                            dmd.removeView(dc.dpv);
                            downloads.remove(downloadId);
                            openDownload(downloadId, dc.mimetype, downloadBrowsers.get(downloadId));
                        }
                    final int finalDownloadCompleteAction = downloadCompleteAction;
                    for (KWBrowser kwb : kwtoolbarslist) {
                        kwb.evaluateJavascript("try{if(typeof window.OnFileDownloadComplete=='function'){window.OnFileDownloadComplete('" + StringEscapeUtils.escapeEcmaScript(dc.url) + "','" + StringEscapeUtils.escapeEcmaScript(String.valueOf(downloadDestination)) + "'," + finalDownloadCompleteAction + " );}}catch(err){}", null);
                    }
                } else {
                    // Status 4: the download was cancelled
                    if (4 == status) {
                        dc.dpv.onButtonListener.onCancel();
                    }
                    if (android.app.DownloadManager.STATUS_FAILED == status || 4 == status) {
                        Utils.LogErr("Download from url '" + dc.url + "' failed for the following reason:" + getDownloadFailReasonString(reason));
                    }
                    dc.kwde.DownloadSucceeded = false;
                    mAddins.mDownloadEvents.onDownloadFinished(dc.kwde);
                }
                downloadIds.remove(downloadId);
            }
        }
    }

    private void onDownloadUpdate(final long downloadId, long bytesSoFar, long bytesTotal) {
        synchronized (downloadLock) {
            final DownloadContainer dc = downloads.get(downloadId);
            if (dc != null) {
                double actualProgress = ((((double) bytesSoFar) / bytesTotal) * 10000);
                int progress = (int) actualProgress;

                dc.dpv.update(progress, (int) 10000d);
            }
        }
    }

    private void onWifiScanComplete() {
        WifiManager mainWifiObj;
        mainWifiObj = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configurationList = mainWifiObj.getConfiguredNetworks();
        if (configurationList == null) {
            configurationList = new ArrayList<WifiConfiguration>();
        }
        final ArrayList<WiFiListEntry> mWIFiLoadList = mKWCSettings.getWiFiList();

        connectedConfigIndex = (connectedConfigIndex == -1) ? mWIFiLoadList.size() : connectedConfigIndex;
        for (int i = 0; i < connectedConfigIndex; i++) {
            WiFiListEntry wifiEntryList = mWIFiLoadList.get(i);
            // Look for a configured network with this entry's SSID
            WifiConfiguration tempHolder = null;
            boolean found = false;
            for (WifiConfiguration config : configurationList) {
                if (config.SSID.equals("\"" + wifiEntryList.getSsid() + "\"")) {
                    tempHolder = config;
                    break;
                }
            }

            if (tempHolder != null) {
                // The network is configured, check whether it is in range and whether we are connected to it
                boolean enabled = false;
                for (ScanResult scanResult : availNetworks) {
                    if (!scanResult.SSID.equals(wifiEntryList.getSsid())) {
                        continue;
                    }

                    String conSSID = mainWifiObj.getConnectionInfo().getSSID();
                    if (conSSID.equals(tempHolder.SSID) && mainWifiObj.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED)) {
                        found = true;
                        continue;
                    }
                    // We are not currently connected
                    mainWifiObj.disableNetwork(mainWifiObj.getConnectionInfo().getNetworkId());

                    enabled = mainWifiObj.enableNetwork(tempHolder.networkId, true);
                    if (!enabled) {
                        Utils.LogWarn("Could not enable network: " + tempHolder.SSID);
                    }
                    found = true;
                    break;
                }
                if (!found || !enabled) {
                    Utils.LogWarn("Network is unavailable: " + tempHolder.SSID);

                } else {
                    break;
                }
            }
        }
    }

    private void openDownload(long downloadId, String mimeType, KWBrowser kwb) {
        synchronized (downloadLock) {
            final Uri destination = getDownloadDestinationFromId(downloadId);

            if (null == destination) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(AppResources.string.bm_download_failed_to_open);
                alert.setMessage(AppResources.string.bm_download_failed_to_open_general);
                alert.setPositiveButton(android.R.string.ok, null);
                alert.show();
            } else {
                openFile(destination, mimeType, kwb);
            }
        }
    }

    private void openFile(Uri f, String mimeType, KWBrowser kwb) {

        if ("application/octet-stream".equals(mimeType)) {
            String fixedMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.toString()));
            if (fixedMimeType != null && fixedMimeType.length() > 0) {
                Utils.LogDebug(String.format("Overriding openFile mime type of 'application/octet-stream' with '%1$s'", fixedMimeType));
                mimeType = fixedMimeType;
            }
        }

        if ("application/pdf".equals(mimeType)) {
            if (mKWCSettings.getDisplayPdfs()) {
                // Show the PDF in the built-in PDF.js viewer
                String pdfURL = null;
                try {
                    String path = Base64.encodeToString(f.getPath().getBytes("UTF-8"), Base64.NO_WRAP);
                    pdfURL = Utils.getPDFJSViewerPath() + "?url="
                            + URLEncoder.encode(path, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Utils.LogDebug("PDF URL: " + pdfURL);

                kwb.loadUrl(pdfURL);
                return;
            }
        }

        try {
            // Avoid using file URLs for display
            if (f.getScheme().equals("file")) {
                f = Uri.parse(f.toString().replace("file://", "content://"));
            }
            final ArrayList<DownloadListEntry> downloadList = mKWCSettings.getDownloadList();

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(f, mimeType);
            for (DownloadListEntry entry : downloadList) {
                if (entry.getOpenWithPackage() != null && entry.getMimeType().equals(mimeType)) {
                    String[] temp = new String[2];
                    temp[0] = entry.getOpenWithPackage();
                    temp[1] = entry.getOpenWithClassName();
                    i.setComponent(new ComponentName(temp[0], temp[1]));
                    break;
                }
            }
            startActivity(i);
        }
        catch (ActivityNotFoundException anfe) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(AppResources.string.bm_download_failed_to_open);
            alert.setMessage(AppResources.string.bm_download_failed_to_open_no_activity);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();
        } catch (Exception e) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(AppResources.string.bm_download_failed_to_open);
            alert.setMessage(AppResources.string.bm_download_failed_to_open_general);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();
        }

    }

    private void postDoSettingsIntervalCheck() {
        MainThreadMarshaller.post(doSettingsIntervalCheck);
        if (mXmlCheckWakeLock == null) {
            final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

            // Use PARTIAL_WAKE_LOCK here to have the CPU keep running
            mXmlCheckWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
            mXmlCheckWakeLock.setReferenceCounted(false);
        }
        mXmlCheckWakeLock.acquire(5000);
    }

    private void putBooleanSharedPreferences(String key, boolean value) {

        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    private void putStringSharedPreferences(String name, String value) {

        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .edit()
                .putString(name, value)
                .commit();
    }

    private void saveFaviconCache() {
        final File sdcard = Utils.getStorageDir();
        final File faviconDirectory = new File(sdcard, "/UserData/Favicons");
        if (!faviconDirectory.exists()) {
            faviconDirectory.mkdirs();
        }

        for (final String url : faviconCache.keySet()) {
            try {
                final File file = new File(faviconDirectory, URLEncoder.encode(url, "UTF-8") + ".png");
                final Bitmap image = faviconCache.get(url);
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                final FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Utils.LogErr("Error caching favicons", e);
            }
        }
    }

    private void scheduleLicenseCheck(int millis) {
        final PendingIntent licenseAlarmIntent = getLicenseAlarmIntent();
        final long when = SystemClock.elapsedRealtime() + millis;

        com.cyroria.kioware.client.mobile.app.support.Utils
                .setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, when,
                        licenseAlarmIntent, false);

    }

    private void scheduleXmlIntervalCheck() {
        synchronized (intervalXmlDLID) {

            if (isSafeMode() || intervalXmlDLID.get() != null) {
                return;
            }

            final int importIntervalMin = mKWCSettings.getAutoImportInterval();

            if (importIntervalMin > 0 && mKWCSettings.getAutoImportEnabled()
                    && !(mKWCSettings.getAutoImportLocation().url == null || mKWCSettings.getAutoImportLocation().url.isEmpty())
                    && !(mKWCSettings.getAutoImportLocation().url.equals("[MANAGED_CONFIG]"))) {

                Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM");
                intent.setPackage(KioWareApplication.getAppContext().getPackageName());

                long offsetTime = SystemClock.elapsedRealtime() + importIntervalMin * 60000;

                com.cyroria.kioware.client.mobile.app.support.Utils
                        .setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, offsetTime,
                                PendingIntent.getBroadcast(this, 0, intent, UtilsBase.PendingIntent_ImmutableFlag), false);
            }

        }
    }

    private void sendFeaturesAnalytics() {
        // Features Analytics
        // Exit Controls (Dimension 5): Features: Field may contain any combination delimited by '|': Admin Mode, Home Launcher, Default Passcode, Quick Exit, Start on Boot
        try {
            final boolean adminModeEnabled = isAdminModeActive(false);
            final boolean defaultPasscodeEnabled = "3523".equals(mKWCSettings.getExitPasscode());
            boolean homeLauncherEnabled = false;
            final ResolveInfo default_home_app_info = Utils.getDefaultHomeApp();
            if (default_home_app_info != null) {
                final String default_home_app_name = default_home_app_info.activityInfo.applicationInfo.packageName;
                if (default_home_app_name.length() > 0) {
                    final String current_app_name = KioWareApplication.getAppContext().getApplicationInfo().packageName;
                    if (default_home_app_name.equals(current_app_name)) {
                        homeLauncherEnabled = true;
                    }
                }
            }
            final boolean quickExitEnabled = mKWCSettings.getQuickExitEnabled();
            final boolean startOnBoot = mKWCSettings.getStartOnBoot();
            String features = analyticsMessageHelper("", adminModeEnabled, "Admin Mode");
            features = analyticsMessageHelper(features, homeLauncherEnabled, "Home Launcher");
            features = analyticsMessageHelper(features, defaultPasscodeEnabled, "Default Passcode");
            features = analyticsMessageHelper(features, quickExitEnabled, "Quick Exit");
            features = analyticsMessageHelper(features, startOnBoot, "Start on Boot");
            features = analyticsMessageHelper(features, features.length() == 0, "None").substring(1);
            Utils.Analytics.sendCustomDimension(5, features);
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Security Models (Dimension 7): Features: Field may contain any combination delimited by '|': Browser ACL, App ACL, Download ACL, Int. Protocol ACL, Ext. Protocol ACL
        try {

            final boolean browserAclsEnabled = mKWCSettings.getBrowserAcl() != null && mKWCSettings.getBrowserAcl().size() > 0;
            final boolean appAclsEnabled = mKWCSettings.getAllowedAppsList().size() > 0;
            final boolean downloadAclsEnabled = mKWCSettings.getDownloadList().size() > 0;
            final boolean intProtocolAclsEnabled = Utils.getInternalSchemesOverridden();
            final boolean extProtocolAcls = mKWCSettings.getProtocolACL().equals(KWCSettings.getDefaultProtocolACL());
            String features = "";
            features = analyticsMessageHelper(features, browserAclsEnabled, "Browser ACL");
            features = analyticsMessageHelper(features, appAclsEnabled, "App ACL");
            features = analyticsMessageHelper(features, downloadAclsEnabled, "Download ACL");
            features = analyticsMessageHelper(features, intProtocolAclsEnabled, "Int. Protocol ACL");
            features = analyticsMessageHelper(features, extProtocolAcls, "Ext. Protocol ACL");
            features = analyticsMessageHelper(features, features.length() == 0, "None").substring(1);
            Utils.Analytics.sendCustomDimension(7, features);
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Settings (Dimension 8): XML Import Enabled: 'true' or 'false'
        try {
            boolean xmlImportEnabled = mKWCSettings.getAutoImportEnabled() && mKWCSettings.getAutoImportLocation().url.length() > 0;
            Utils.Analytics.sendCustomDimension(8, Boolean.toString(xmlImportEnabled));
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Server Fields (Dimension 10): "None" if no Server Url is present, otherwise any combination delimited by '|': Heartbeats, Server Commands, Log Monitoring, Stats Logging, Content Updating, Content Auditing, Custom App Logging
        try {
            if (kwcLocalSettings.getLicenseModel() == 3) {
                if (mKWCSettings.getServerUrl().length() > 0) {
                    final boolean heartbeats = mKWCSettings.getHeartbeatsEnabled();
                    final boolean serverCommands = mKWCSettings.getServerCommandsEnabled();
                    final boolean logMonitoring = mKWCSettings.getEventLogEnabled() && mKWCSettings.getEventLogLevels() > 0;
                    final boolean statsLogging = mKWCSettings.getStatsLogEnabled();
                    final boolean contentUpdating = mKWCSettings.getContentUpdatesEnabled() && (mKWCSettings.getContentUpdateInterval() == 0 || mKWCSettings.getContentUpdateSchedules().size() > 0);
                    final boolean contentAuditing = contentUpdating && mKWCSettings.getContentAuditSchedules().size() > 0; // Only valid if Content Updates are enabled
                    final boolean appLogging = mKWCSettings.getAppLogEnabled();
                    String fields = "";
                    fields = analyticsMessageHelper(fields, heartbeats, "Heartbeats");
                    fields = analyticsMessageHelper(fields, serverCommands, "Server Commands");
                    fields = analyticsMessageHelper(fields, logMonitoring, "Log Monitoring");
                    fields = analyticsMessageHelper(fields, statsLogging, "Stats Logging");
                    fields = analyticsMessageHelper(fields, contentUpdating, "Content Updating");
                    fields = analyticsMessageHelper(fields, contentAuditing, "Content Auditing");
                    fields = analyticsMessageHelper(fields, appLogging, "Custom App Logging");
                    fields = analyticsMessageHelper(fields, fields.length() == 0, "None").substring(1);
                    Utils.Analytics.sendCustomDimension(10, fields);
                } else {
                    Utils.Analytics.sendCustomDimension(10, "None");
                }
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Distribution (Dimension 3): installer package name, or Unknown
        try {
            String packageName = getPackageManager().getInstallerPackageName(getPackageName());

            String insallerPackage = "Unknown";
            if (packageName != null) {
                if (packageName.trim().length() != 0) {
                    insallerPackage = packageName;
                }
            }
            Utils.Analytics.sendCustomDimension(3, insallerPackage);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    private void setAllTabBarsVisible(final boolean visible) {
        for (final KWBrowserController controller : kwbrowsercontrollerslist) {
            controller.setTabBarVisible(visible);
        }
    }

    //This method sets up the Arduino IOBoard change listener.
    private void setArduinoGPIOChangeListener() {
        try {
            // An exception from one action skips all later actions and also the open call, since
            // the whole setup shares one try block.
            for (final GPIOAutoAction autoAction : mKWCSettings.getArduinoActions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        // Device callbacks are posted to the handler created with this activity,
                        // so the browser is only touched on the thread that built this object.
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates and type 1 runs a script; any other type
                                    // does nothing for the Arduino board.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else if (autoAction.getType() == 1) {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mArduinoCon.addChangeListener(listener);
                // Each listener is also kept in a list so it can be found again after being handed
                // to the controller.
                mArduinoChangeListeners.add(listener);
            }

            // The board is registered under its type flag before open, because the open callback
            // looks it up again by that flag rather than using mArduinoCon.
            JavaScriptGPIOBoard.setCurrentGPIO(mArduinoCon, JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
            JavaScriptArduinoGPIO.setArduinoGPIO(mArduinoCon);

            mArduinoCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open Arduino GPIO board.");
                    } else {
                        // The cast relies on the Arduino flag always holding an
                        // ArduinoGPIOBoardController, as registered above.
                        ArduinoGPIOBoardController currentGPIO = (ArduinoGPIOBoardController) JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
                        // Configured pin directions and states are pushed only once, guarded by a
                        // flag, so reopening the board does not reset pins changed at runtime.
                        if (!isArduinoGPIOInitialized(BrowserMain.this)) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getArduinoIOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getArduinoPinStates());
                            arduinoGPIOInitialized = true;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the numato GPIO board change listener.
    private void setNumatoGPIOChangeListener() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getNumatoActions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; every other type, not just 1, runs the
                                    // configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mNumatoCon.addChangeListener(listener);
                mNumatoChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mNumatoCon, JavaScriptGPIOBoard.GPIOType.NUMATO.flag);

            mNumatoCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open Numato GPIO board.");
                    } else {
                        // The cast relies on the Numato flag holding the NumatoGPIOBoardController
                        // registered above.
                        NumatoGPIOBoardController currentGPIO = (NumatoGPIOBoardController) JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.NUMATO.flag);
                        // Pin directions and states from settings are applied only once, so a
                        // reopen keeps runtime changes.
                        if (!numatoGPIOInitialized) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getNumatoIOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getNumatoPinStates());
                            numatoGPIOInitialized = true;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the proximity sensor within range listener.
    private void setProxSonarWithinRangeListener() {
        mProxSonarDevice.open(new USBOpenListener() {
            @Override
            public void onOpen(boolean opened) {
                // The connected flag mirrors the open result, so it is false whenever the sensor
                // failed to open.
                mProxSonarConnected.set(opened);
                if (!opened) {
                    // If the sensor cannot open, nothing would ever clear ignoreUserInput, so it
                    // is cleared here to keep the screen usable.
                    if (ignoreUserInput.get()) {
                        ignoreUserInput.set(false);
                    }
                    Utils.LogErr("Failed to open ProxSonar.");
                } else {
                    try {
                        mProxSonarDevice.setWithinRangeListener(new ProxSonarWithinRangeListener() {

                            @Override
                            public void onWithinRange(boolean isWithinRange) {
                                MainThreadMarshaller.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coming within range always ends input blocking and marks
                                        // the user present.
                                        if (isWithinRange) {
                                            ignoreUserInput.set(false);
                                            setUserPresent(true);
                                        } else {
                                            // Leaving range clears presence only when the presence
                                            // state is 3; in any other state it is left alone.
                                            if (mKWCSettings.getUserPresenceType() == UserPresenceType.PROX_SONAR) {
                                                setUserPresent(false);
                                            }
                                        }
                                    }
                                });
                            }
                        }, getKWCSettings(BrowserMain.this).getProxSonarSensitivity());
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }
                }
            }
        });
    }

    //This method sets up the screen sleep state.
    private void setScreenSleep(Integer val) {
        // In safe mode the wake lock is never touched, so the stored sleep mode stays at its
        // previous value.
        if (isSafeMode()) {
            return;
        }

        // Locks on the reference holder so two callers cannot each build a wake lock and leave one
        // of them held.
        synchronized (mCurrScreenSleep) {
            Integer currentVal = mCurrScreenSleep.get();
            // The new mode is stored before the early return, so a repeated call with the same
            // mode still records it and changes nothing else.
            mCurrScreenSleep.set(val);

            if (currentVal != null && currentVal == val) {
                return;
            }
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            // The old lock is kept aside and released only after the new one is handled, so there
            // is no moment with no lock held while switching modes.
            PowerManager.WakeLock tempWakelock = mWakeLock;
            // Mode 0 holds only the CPU awake; modes 1 and 2 keep the screen on and turn it on
            // when acquired. Any other value leaves mWakeLock as it was, so the previous lock
            // object is configured again below.
            switch (val) {
                case ScreenSleepMode.ALLOW_SCREEN_SLEEP:
                    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile:KW_Wake_Lock");
                    break;
                case ScreenSleepMode.DISABLE_SCREEN_TMR:
                    mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobile:KW_Wake_Lock");
                    break;
                case ScreenSleepMode.DISABLE_SCREEN_TMR_AND_PWR_BTN:
                    mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobile:KW_Wake_Lock");
                    break;
            }

            // Not reference counted, so a single release frees the lock no matter how many times
            // it was acquired.
            mWakeLock.setReferenceCounted(false);

            // The first argument is true only on the very first call when the mode is 2, for
            // example null followed by 2; a later switch from 1 to 2 passes false. User presence
            // and screen state decide whether the lock is acquired or released.
            handleWakeLockAcquireRelease(currentVal == null && val == 2, getUserPresent(), screenState.get());

            // Releasing the replaced lock last; when the mode did not change, the method returned
            // before this point, so the current lock is never released here.
            if (tempWakelock != null && tempWakelock.isHeld()) {
                tempWakelock.release();
            }
        }
    }

    //This method sets up the CardEase payment device.
    private void setUpCardEase() {
        // Only registers the device for page scripts; nothing is opened here.
        JavaScriptKWCardEase.setCardEase(mTellaLixCardEase);
    }

    //This method sets up the Chromecast.
    private void setUpChromecast() {
        // When Chromecast is disabled the controller is never registered for page scripts.
        if (!mKWCSettings.getChromecastEnabled()) {
            return;
        }

        JavaScriptKWChromecast.setCurrentChromecast(mKWChromecast);

        try {
            ArrayList<Chromecast> chromecasts = mKWCSettings.getChromecastList();
            if (chromecasts.size() > 0) {
                final String[] ids = new String[chromecasts.size()];

                // Copies at most the first ten ids; the array is sized to the full list.
                for (int i = 0; i < chromecasts.size() && i < 10; i++) {
                    ids[i] = chromecasts.get(i).getId();
                }

                String passedId = mKWCSettings.getChromecastAppID();
                //Get a valid app id or use the default
                final String finalPassedId = passedId == null
                        ? getString(AppResources.string.chromecast_app_id)
                        : passedId;

                final String ns = mKWCSettings.getChromecastNamespace();

                // Listening starts only when at least one device is configured; an empty list
                // leaves the cast controller registered but idle.
                JavaScriptKWChromecast.getCurrentChromecast().startListening(finalPassedId, ns, ids);
            }
        } catch (Exception ex) {
            Utils.LogDefault(ex);
        }
    }

    private void setUpEMV() {
        // Registered first so the listener can be attached through the same shared lookup.
        JavaScriptEMV.setCurrentEMV(mEMV);
        try {
            JavaScriptEMV.getCurrentEMV().setListener(new EMVListener() {
                @Override
                public void onConnected(final boolean connected) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            // The boolean is concatenated into the script as the literal true or
                            // false, and the call is wrapped so a missing or failing page handler
                            // is ignored.
                            evaluateJSInBrowsers("try{if(typeof window.onKioEMVDeviceConnected=='function'){" +
                                    "window.onKioEMVDeviceConnected(" + connected + ");" +
                                    "}}catch(err){}");
                        }
                    });
                }

                @Override
                public void onInitialized(final boolean initialized) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJSInBrowsers("try{if(typeof window.onKioEMVInitialized=='function'){" +
                                    "window.onKioEMVInitialized(" + initialized + ");" +
                                    "}}catch(err){}");
                        }
                    });
                }

                @Override
                public void onTransactionComplete(final String jsonObj) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            // jsonObj is inserted as raw script text, so it must already be a
                            // valid JavaScript expression such as a JSON object.
                            evaluateJSInBrowsers("try{if(typeof window.onKioEMVTransactionComplete=='function'){" +
                                    String.format("window.onKioEMVTransactionComplete(%s);", jsonObj) +
                                    "}}catch(err){}");

                            // A completed transaction ends the pending chip timeout.
                            stopGoChipTimeout();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the JR3288 GPIO board.
    private void setUpJR3288GPIO() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getJR3288Actions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; any other type runs the configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mJR3288GPIOCon.addChangeListener(listener);
                mJR3288GPIOChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mJR3288GPIOCon, JavaScriptGPIOBoard.GPIOType.JR3288.flag);

            mJR3288GPIOCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open JR3288 GPIO board.");
                    } else {
                        GPIO currentGPIO = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3288.flag);
                        // Applied once only; the initialized flag stops a reopen from overwriting
                        // pin states.
                        if (!jr3288GPIOInitialized) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getJR3288IOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getJR3288PinStates());
                            jr3288GPIOInitialized = true;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the JR3399 GPIO board.
    private void setUpJR3399GPIO() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getJR3399Actions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; any other type runs the configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mJR3399GPIOCon.addChangeListener(listener);
                mJR3399GPIOChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mJR3399GPIOCon, JavaScriptGPIOBoard.GPIOType.JR3399.flag);

            mJR3399GPIOCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open JR3399 GPIO board.");
                    } else {
                        GPIO currentGPIO = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3399.flag);
                        // Applied once only; the initialized flag stops a reopen from overwriting
                        // pin states.
                        if (!jr3399GPIOInitialized) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getJR3399IOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getJR3399PinStates());
                            jr3399GPIOInitialized = true;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Initialize the notbox controller and add the automation configuration to it.
     */
    private void setUpNotbox() {
        try {
            // Relay delays are set per relay number, 1 and 2.
            mNotbox.setUrl(mKWCSettings.getNotboxUrl());
            mNotbox.setRelayDelay(1, mKWCSettings.getNotboxRelay1Delay());
            mNotbox.setRelayDelay(2, mKWCSettings.getNotboxRelay2Delay());
            mNotbox.setPingTimeout(mKWCSettings.getNotboxPingTimeout());
            mNotbox.setPingStart(mKWCSettings.getNotboxPingStart());
            mNotbox.setFailMax(mKWCSettings.getNotboxMaxFailures());

            // Each action becomes a listener with its threshold type, debounce time and value
            // range.
            for (final NotboxAutoAction autoAction : mKWCSettings.getNotboxAutoActions()) {
                final NotboxChangeListener listener = new NotboxChangeListener() {
                    @Override
                    public int getThresType() {
                        return autoAction.getThresType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public double getMinValue() {
                        return autoAction.getMinValue();
                    }

                    @Override
                    public double getMaxValue() {
                        return autoAction.getMaxValue();
                    }

                    @Override
                    public void onChange(double val) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0: navigate, 1: run script, 2: shut down
                                switch (autoAction.getType()) {
                                    case DeviceAutoActionType.NAVIGATE:
                                        KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                        if (currBrowser != null) {
                                            currBrowser.doSafeNavigate(autoAction.getUrl());
                                        }
                                        break;
                                    case DeviceAutoActionType.RUN_SCRIPT:
                                        // Held as a WebView because only script evaluation is
                                        // needed here.
                                        WebView currentBrowser = mainBrowserController.getTopKWBrowser();
                                        if (currentBrowser != null) {
                                            currentBrowser.evaluateJavascript(autoAction.getScript(), null);
                                        }
                                        break;
                                    // Type 2 exits the app the same way the notbox shutdown signal
                                    // does.
                                    case DeviceAutoActionType.SHUTDOWN:
                                        startExit(false, true, null);
                                        break;
                                }
                            }
                        });
                    }
                };

                mNotboxChangeListeners.add(listener);
                mNotbox.addChangeListener(listener);
            }

            // A shutdown request from the notbox is posted to the handler thread before the app
            // exits.
            mNotbox.setShutdownListener(new NotboxShutdownListener() {
                @Override
                public void doShutdown() {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            startExit(false, true, null);
                        }
                    });
                }
            });

            // The watchdog interval is stored before the first feed is posted.
            notboxInterval = mKWCSettings.getNotboxWatchdogInterval();
            // Starts feeding the watchdog; this is skipped if any earlier step in this block
            // threw.
            MainThreadMarshaller.post(feedNotbox);

            // Exposed to page scripts only after configuration succeeds.
            JavaScriptNotbox.setNotbox(mNotbox);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Setup the rapid doc device with the specified max and min battery values and volume.
     */
    private void setUpRapidDoc() {
        JavaScriptRapidDoc.setRapidDoc(mRapidDoc);
        // Settings hold whole percentages; 20 becomes 0.2.
        JavaScriptRapidDoc.getRapidDoc().setMinPercent(mKWCSettings.getRapidDocMinBattery() / 100.0d);
        JavaScriptRapidDoc.getRapidDoc().setMaxPercent(mKWCSettings.getRapidDocMaxBattery() / 100.0d);
        // Volume is scaled the same way, so 75 becomes 0.75.
        JavaScriptRapidDoc.getRapidDoc().setVolume(mKWCSettings.getRapidDocVolume() / 100.0d);
    }

    public KioTouch getKioTouch() {
        return kioTouch;
    }

    @Override
    public ExitPattern getExitPattern() {
        return mExitPattern;
    }

    @Override
    public boolean allowShutdownExitOption() {
        // Reads the current settings each call, so changes apply without restarting.
        return mKWCSettings.getQuickExitEnabled();
    }

    @Override
    public boolean allowFingerprintExitOption() {
        return mKWCSettings.getFingerprintExitEnabled();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    private void startSingleAppModeApp() {
        // While out of service, no single-app mode app is launched.
        if (kwcLocalSettings.getOutOfService())
            return;

        try {
            String packageName = mKWCSettings.getSingleAppModeApp();
            String className = mKWCSettings.getSingleAppModeClass();

            Utils.LogDebug("APP NAME: " + className);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            // Only the no-animation flag is set. An exception, such as a missing package or class,
            // is logged and the launch is skipped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);

        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    public void bringToTop() {
        // Never brings the app forward in safe mode.
        if (!isSafeMode()) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(this, BrowserMain.class));
            intent.addCategory("android.intent.category.DEFAULT");
            // When this activity is brought back to the front, it comes back without the splash or
            // an XML reload.
            intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE",
                    QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
            intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_SAFE_MODE", false);
            // NEW_TASK is required to start from a non-activity context, and CLEAR_TOP reuses the
            // existing instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // launched through the proxy activity, which forwards the wrapped intent
            Intent proxyIntent = new Intent(this, KWBlockedActivityProxy.class);
            proxyIntent.putExtra("android.intent.extra.INTENT", intent);
            proxyIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            try {
                startActivity(proxyIntent);
            } catch (Exception ex) {
                Utils.LogErr("Failed to bring KioWare to top", ex);
            }
        }
    }

    private void setUpTinkerboard() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getTinkerboardActions()) {
                GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public void onChange(long val) {
                        // Device callbacks can arrive off the main thread; the WebView must only
                        // be touched on the main thread, so the action is posted there.
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser browser = mainBrowserController.getTopKWBrowser();
                                if (browser != null) {
                                    // Type 0 navigates to the configured URL. Any other type runs
                                    // the configured script in the top browser.
                                    if (autoAction.getType() == 0) {
                                        String url = autoAction.getNavUrl();
                                        browser.doSafeNavigate(url);
                                    } else {
                                        browser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };

                // Each listener is also kept in mTinkerBoardChangeListeners so it can be removed
                // later.
                mTinkerBoard.addChangeListener(listener);

                mTinkerBoardChangeListeners.add(listener);
            }

            // Registers the board before opening it, so the open callback can get it back through
            // getCurrentGPIO.
            JavaScriptGPIOBoard.setCurrentGPIO(mTinkerBoard, JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);

            mTinkerBoard.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean success) {
                    if (!success) {
                        String boardType = "Tinker Board GPIO board.";
                        // Only the log text depends on the model, which is "rpi4" on a Raspberry
                        // Pi 4. The same setup path runs for both boards.
                        if (android.os.Build.MODEL.equals("rpi4")){
                            boardType = "Raspberry Pi 4";
                        }
                        Utils.LogErr("Failed to open " + boardType);
                        return;
                    }
                    GPIO board = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);
                    // The stored IO directions and pin states are applied only on the first
                    // successful open. Later opens keep whatever the board already holds.
                    if (!tinkerBoardGPIOInitialized) {
                        board.setPortIOStates(getKWCSettings(BrowserMain.this).getTinkerboardIOStates());
                        board.setPortStates(getKWCSettings(BrowserMain.this).getTinkerboardPinStates());
                        tinkerBoardGPIOInitialized = true;
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    private void setUpWattbox() {
        // Set up the JavaScript Wattbox controller
        JavaScriptWattbox.setWattbox(mWattbox);
        try {
            for (final WattboxAutoAction action : mKWCSettings.getWattboxActions()) {
                WattboxChangeListener listener = new WattboxChangeListener() {
                    @Override
                    public long getDbcMs() {
                        return action.getDbcMs();
                    }

                    @Override
                    public double getMaxValue() {
                        return action.getMaxValue();
                    }

                    @Override
                    public double getMinValue() {
                        return action.getMinValue();
                    }

                    @Override
                    public int getThresType() {
                        return action.getThresType();
                    }

                    @Override
                    public int getTrigType() {
                        return action.getTrigType();
                    }

                    @Override
                    public void onChange(double val) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0 = navigate, 1 = run script, 2 = end session
                                switch (action.getType()) {
                                    case DeviceAutoActionType.NAVIGATE:
                                        KWBrowser browser = mainBrowserController.getTopKWBrowser();
                                        if (browser != null) {
                                            browser.doSafeNavigate(action.getUrl());
                                        }
                                        break;
                                    case DeviceAutoActionType.RUN_SCRIPT:
                                        WebView webView = mainBrowserController.getTopKWBrowser();
                                        if (webView != null) {
                                            webView.evaluateJavascript(action.getScript(), null);
                                        }
                                        break;
                                    case DeviceAutoActionType.SHUTDOWN:
                                        // The arguments are the same ones this class passes
                                        // elsewhere for ending a session on a device trigger.
                                        startExit(false, true, null);
                                        break;
                                }
                            }
                        });
                    }
                };
                JavaScriptWattbox.getWattbox().addChangeListener(listener);

                mWattboxChangeListeners.add(listener);
            }

            // The address and credentials are set after the listeners are added. An exception
            // partway through skips everything after it, including these.
            JavaScriptWattbox.getWattbox().setIp(mKWCSettings.getWattboxIP());
            JavaScriptWattbox.getWattbox().setAuthorization(mKWCSettings.getWattboxUserName(), mKWCSettings.getWattboxPassword());
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    public int getCurrentOrientation() {
        return mCurrentOrientation.get();
    }

    public File getDatabaseFile() {
        return dataDir_databases;
    }

    public String getDatabasePath() {
        return dataDir_databases_path;
    }

    public KWStats getKWStats() {
        return mKWStats;
    }

    private void showDownloadIncrement() {
        // Only the first increment shows the dialog. Later increments just count, so the dialog is
        // not shown again while downloads are still open.
        downloadShowCounter++;
        if (downloadShowCounter == 1) {
            dmd.show();
        }
    }

    /**
     * Adds the elapsed time since the previous call to the app's total runtime. elapsedRealtime is
     * used because it keeps counting in deep sleep and does not move when the wall clock is
     * changed.
     */
    private void updateTotalRuntime() {
        try {
            synchronized(lastRuntimeUpdate) {
                long cTime = SystemClock.elapsedRealtime();
                // getAndSet stores the new timestamp and returns the old one atomically, so each
                // interval is counted only once even when updates race. The lock also keeps the
                // add below in step with that swap.
                long diff = cTime-lastRuntimeUpdate.getAndSet(cTime);

                // A negative interval is dropped rather than subtracted from the total runtime.
                if (diff < 0) {
                    return;
                }

                // Rounds to whole seconds per call. For example, 1499 ms adds 1 and 1500 ms adds
                // 2, so frequent short calls can drift from the true total.
                KioWareClientMobileApp.addToTotalRuntime(Math.round(diff / 1000d));
            }
        } catch (Throwable ex) {
            Utils.LogErr("Failed to update total runtime.", ex);
        }
    }

    private void showSessionEndAlert() {
        // Shows at most one session-end prompt at a time. Yes marks the user as present and no
        // marks them absent.
        if (sessionEndAlert != null && sessionEndAlert.isShowing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
        builder.setTitle(AppResources.string.bm_sessionalert);
        builder.setMessage(AppResources.string.bm_sessionalert_message);
        builder.setPositiveButton(AppResources.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setUserPresent(true);
            }
        });

        builder.setNegativeButton(AppResources.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setUserPresent(false);
            }
        });

        sessionEndAlert = builder.create();
        sessionEndAlert.show();
    }

    private void showSplashScreen() {
        synchronized (mSplashScreen) {
            // Safe mode and the no-splash quick boot never show the splash and leave the ref count
            // alone.
            if (isSafeMode() || getQuickBootMode() == QuickBootMode.NO_SPLASH_OR_XML_LOAD) {
                return;
            }
            // Each show adds one reference. The dialog is only shown on the first one, so nested
            // loads do not restart it.
            mSplashScreenRefCount++;
            if (!mSplashScreen.isShowing()) {
                mSplashScreen.show();
                mSplashScreen.setStatus(AppResources.string.loading);
            }
        }
    }

    private void showSystemUI() {
        if (!mKWCSettings.getRootHideSystemBar()) {
            return;
        }

        Utils.tryShowSystemUI(false);
    }

    public List<ScanResult> getAvailNetworks() {
        // Starts a new wifi scan on the main thread but returns the results already held. The list
        // may be from an earlier scan, or null if no scan has finished yet.
        MainThreadMarshaller.post(startWifiScan);
        return availNetworks;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While input is ignored, key events neither reset user presence nor reach the default
        // dispatch. They still go through onKey first.
        boolean ignoreTouch = ignoreUserInput.get();

        if (!ignoreTouch)
            setUserPresent(true);

        // Key handling runs under the wedge lock so key events and the wedge processing of the
        // same input do not interleave.
        synchronized (kwwedge.wedgeLock) {
            if (onKey(event))
                return true;

            return ignoreTouch || super.dispatchKeyEvent(event);
        }
    }

    public void doGC() {
        // Removing before posting collapses repeated requests into a single pending garbage
        // collection run.
        MainThreadMarshaller.removeCallbacks(doGC);
        MainThreadMarshaller.post(doGC);
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Polls connectivity on the background thread every second until the network has been seen
     * steadily or the deadline passes, then calls tryAgain exactly once with the result. netCheck
     * is a field, so calling this again replaces the runnable that later retries post.
     */
    private void waitForNetwork(final int retryCount, final int transportInt, final ValueCallback<Boolean> tryAgain) {
        // The deadline is retryCount seconds from now, matching the 1000 ms retry delay. For
        // example, retryCount 30 keeps polling for about 30 s, then reports false once a check
        // runs past the deadline.
        final long timeOutTimestamp = SystemClock.elapsedRealtime() + (retryCount * 1000);
        ValueCallback<Boolean> callBack = new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    tryAgain.onReceiveValue(value);
                } else {
                    if (SystemClock.elapsedRealtime() > timeOutTimestamp) {
                        tryAgain.onReceiveValue(value);
                    } else {
                        mBackgroundThread.getHandler().postDelayed(netCheck, 1000);
                    }
                }
            }
        };

        netCheck = new Runnable() {
            @Override
            public void run() {
                boolean hasNetwork = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetwork and NetworkCapabilities need API 23; older devices fall
                    // back to the deprecated NetworkInfo checks below.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Network activeNetwork = cm.getActiveNetwork();
                        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                        // 77 is the value this method treats as "any of ethernet, wifi or
                        // cellular"; any other value is passed straight to hasTransport as a
                        // single NetworkCapabilities transport.
                        if (transportInt == 77) {
                            if (networkCapabilities != null &&
                                    ((networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            ) {
                                hasNetwork = true;
                            }
                        } else {
                            if (networkCapabilities != null && networkCapabilities.hasTransport(transportInt)) {
                                hasNetwork = true;
                            }
                        }
                    } else {
                        if (transportInt == 77) {
                            NetworkInfo iEth = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                            NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                            if ((iEth != null && iEth.isConnected()) || (iWifi != null && iWifi.isConnected()) || (iMobile != null && iMobile.isConnected())) {
                                hasNetwork = true;
                            }
                        } else {
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            hasNetwork = networkInfo != null && networkInfo.isConnected();
                        }
                    }
                } catch (Throwable e) {
                    // any failure counts as no network
                }

                netCheckCount = hasNetwork ? netCheckCount + 1 : 0;
                // Counts consecutive successful checks and resets to 0 on any miss; the callback
                // only reports success once the count exceeds 4, so at least five checks in a row
                // must see a network. A single dropout starts the count over.
                callBack.onReceiveValue(hasNetwork && netCheckCount > 4);
            }
        };
        mBackgroundThread.getHandler().post(netCheck);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch, not only ACTION_UP, calls the toolbar's onExitPattern hook if the page
        // defines one. Script errors are caught inside the page.
        evaluateJSInToolbar("try{if(typeof window.onExitPattern=='function'){window.onExitPattern("+ isTouchOnExitPattern +");}}catch(err){}");

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(event);
        }

        // Releasing a touch resets the system UI hide counter.
        _sysUiHideCounter.set(0);

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the buffered chunks as separate arrays and clears the buffer in the same locked
     * step. An empty buffer gives a zero-length array.
     */
    public byte[][] getAndClearOPN2002Buffer() {
        synchronized (mLockOPNBuffer) {
            byte[][] ret = new byte[mOPNBuffer.size()][];
            mOPNBuffer.toArray(ret);
            mOPNBuffer.clear();
            return ret;
        }
    }

    /**
     * Joins every buffered chunk for one device type into one array and empties that buffer, all
     * under the buffer lock so no chunk is lost or returned twice.
     */
    public byte[] getAndClearBTBuffer(String deviceType) {
        synchronized (mLockBTDeviceBuffer) {
            List<byte[]> bufferList = mBTDeviceBuffer.get(deviceType);
            // An unknown device type or an empty list gives a zero-length array, never null.
            if (bufferList == null || bufferList.size() < 1) {
                return new byte[0];
            }

            // The first pass sums the chunk sizes so the result can be allocated once. The second
            // pass copies the chunks in list order, so the bytes come out in the order they were
            // buffered.
            int length = 0;
            for (int i = 0; i < bufferList.size(); i++) {
                length += bufferList.get(i).length;
            }

            byte[] ret = new byte[length];
            length = 0;
            for (int i = 0; i < bufferList.size(); i++) {
                byte[] array = bufferList.get(i);
                System.arraycopy(array, 0, ret, length, array.length);
                length += array.length;
            }

            // The whole entry is removed, not just emptied, so the next call for this type returns
            // an empty array until new data arrives.
            mBTDeviceBuffer.remove(deviceType);
            return ret;
        }
    }

    static JR3399GPIOController getJR3399GPIOCon(BrowserMain main) {
        return main.mJR3399GPIOCon;
    }

    static AtomicBoolean getSettingsLoaded(BrowserMain main) {
        return main.settingsLoaded;
    }

    static void setProxSonarDevice(BrowserMain main, ProxSonarDevice device) {
        main.mProxSonarDevice = device;
    }

    static void startDownload(BrowserMain main, long id, String value, KWBrowser browser) {
        main.openDownload(id, value, browser);
    }

    static KWCSettings getKWCSettings(BrowserMain main) {
        return main.mKWCSettings;
    }

    static Runnable getShowEula(BrowserMain main) {
        return main.showEula;
    }

    static void setRapidDoc(BrowserMain main, RapidDoc rapidDoc) {
        main.mRapidDoc = rapidDoc;
    }

    static void runSettingsIntervalCheck(BrowserMain main) {
        main.postDoSettingsIntervalCheck();
    }

    static AtomicInteger getSysUiHideCounter(BrowserMain main) {
        return main._sysUiHideCounter;
    }

    static KWChromecast getKWChromecast(BrowserMain main) {
        return main.mKWChromecast;
    }

    static Runnable getShowKFWarn(BrowserMain main) {
        return main.showKFWarn;
    }

    static void setRebootSchedule(BrowserMain main, ScheduleController schedule) {
        main.mRebootSchedule = schedule;
    }

    static void putBooleanPreference(BrowserMain main, String key, boolean value) {
        main.putBooleanSharedPreferences(key, value);
    }

    static Boolean getAccessibilityServiceEnabled(BrowserMain main) {
        return main.accessibilityServiceEnabled;
    }

    static ServiceConnection getKWJSConsoleSC(BrowserMain main) {
        return main.mKWJSConsoleSC;
    }

    static SIPSupport.Listener getSipListener(BrowserMain main) {
        return main.sipListener;
    }

    static void setScreenSchedule(BrowserMain main, ScheduleController schedule) {
        main.mScreenSchedule = schedule;
    }

    static void putStringPreference(BrowserMain main, String key, String value) {
        main.putStringSharedPreferences(key, value);
    }

    static boolean isArduinoGPIOInitialized(BrowserMain main) {
        return main.arduinoGPIOInitialized;
    }

    static KioCallSupport getKioCall(BrowserMain main) {
        return main.mKioCall;
    }

    static PowerManager.WakeLock getSipWakeLock(BrowserMain main) {
        return main.sipWakeLock;
    }

    static void setSessionEulaDialog(BrowserMain main, Dialog dialog) {
        main.mSessionEulaDialog = dialog;
    }

    static void triggerSaveFaviconCache(BrowserMain main) {
        main.saveFaviconCache();
    }

    static Runnable getAutoHideKeyboard(BrowserMain main) {
        return main.autoHideKeyboard;
    }

    static AtomicBoolean getKioCallTBActive(BrowserMain main) {
        return main.mKioCallTBActive;
    }

    static boolean isSoftSessionEnd(BrowserMain main) {
        return main.softSessionEnd;
    }

    static void setStarPrinter(BrowserMain main, StarPrinter starPrinter) {
        main.mStarPrinter = starPrinter;
    }

    static void triggerLicenseCheck(BrowserMain main, int value) {
        main.scheduleLicenseCheck(value);
    }

    static List getAvailNetworkList(BrowserMain main) {
        return main.availNetworks;
    }

    static AtomicBoolean getKioCallTBInitiated(BrowserMain main) {
        return main.mKioCallTBInitiated;
    }

    static int getSpacerDownTouched(BrowserMain main) {
        return main.spacerDownTouched;
    }

    static void setTinkerBoard(BrowserMain main, TinkerBoardController tinkerBoard) {
        main.mTinkerBoard = tinkerBoard;
    }

    static void triggerXmlIntervalCheck(BrowserMain main) {
        main.scheduleXmlIntervalCheck();
    }

    public SessionInfoExtended getKioTouchSessionInfo() {
        return kioTouchSessionInfo.get();
    }


    public String getLastAttractUrl() {
        String url = lastAttractUrl.get();
        // An unset attract URL is returned as an empty string, never null.
        return (url == null) ? "" : url;
    }

    public KWCLocalSettings getLocalKWCSettings() {
        return kwcLocalSettings;
    }

    @Override
    public Rect getTouchArea() {
        Rect visible = new Rect();
        findViewById(R.id.view_main).getWindowVisibleDisplayFrame(visible);
        // The touch area is the visible window frame moved to the origin, for example a frame from
        // (0,48) to (1080,1920) gives 0,0,1080,1872.
        return new Rect(0, 0, visible.right - visible.left, visible.bottom - visible.top);
    }

    public boolean getUserPresent() {
        synchronized (userPresent) {
            return userPresent.get();
        }
    }

    public File getWebAppCacheFile() {
        return dataDir_webappcache;
    }

    public String getWebAppCachePath() {
        return dataDir_webappcache_path;
    }

    public KWWedge getWedge() {
        return kwwedge;
    }



    public int getWiFiStrength() {
        return mWifiStrength;
    }

    public void hideAllCustomViews() {
        for (KWBrowserController kwbc : kwbrowsercontrollerslist) {
            List<KWBrowserController.KWBrowserTabView> kwbtvs = kwbc.getBrowsers();
            if (kwbtvs == null) continue;
            for (int i = 0; i < kwbtvs.size(); i++) {
                // Each tab is handled in its own try block, so a failure hiding one custom view
                // does not stop the remaining tabs or controllers; null lists, tabs, browsers and
                // chrome clients are skipped.
                try {
                    KWBrowserController.KWBrowserTabView tab = kwbtvs.get(i);
                    if (tab == null) continue;
                    KWBrowser kwb = tab.kwb;
                    if (kwb == null) continue;
                    KWWebChromeClient kwswcc = kwb.kwswcc;
                    if (kwswcc == null) continue;
                    kwswcc.onHideCustomView();
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        }
    }

    public void hideBrowsers() {
        view_browsers.setVisibility(View.GONE);
    }

    public boolean isChromecastNagScreenVisible() {
        return chromecastNagScreenVisible.get();
    }

    public boolean isKioskOutOfService() {
        return outOfService.get();
    }


    public void jsNavigateBreakTab(KWBrowser kwb, String url) {
        // The break-tab navigation is forwarded only while the console service is bound; a
        // RemoteException is logged and nothing more is done.
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.navigateBreakTab(kwb.getUUID().toString(), url);
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    public void onACSACR122UCardPresentChanged(boolean present) {
        if (present) {
            // Only card insertion is handled; it is posted to the main thread before the user is
            // marked present, and removal is ignored.
            MainThreadMarshaller.post(new Runnable() {
                @Override
                public void run() {
                    setUserPresent(true);
                }
            });
        }
    }

    public void onBTDeviceDataReceived(String deviceID, byte[] data) {

        // Incoming data is appended to a per-device list under mLockBTDeviceBuffer; the first
        // packet for a new deviceID creates the list, and put stores it back so the new list is
        // kept.
        synchronized (mLockBTDeviceBuffer) {
            List<byte[]> dataInBuffer = mBTDeviceBuffer.get(deviceID);
            if (dataInBuffer == null) dataInBuffer = new ArrayList<byte[]>();
            dataInBuffer.add(data);
            mBTDeviceBuffer.put(deviceID, dataInBuffer);
        }
    }

    @Override
    public void onBackPressed() {
        hideAllCustomViews();
        setUserPresent(true);
        try {
            synchronized (userPresent) {
                // The same lock as userPresent is held so the back navigation does not interleave
                // with other code that updates presence; going back happens only when the back
                // arrow is enabled and the top browser has history.
                if (mKWCSettings.getAndroidBackArrowEnabled() && mainBrowserController.getTopKWBrowser().canGoBack()) {
                    mainBrowserController.getTopKWBrowser().goBack();
                }
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        // notify addins
        try {
            mAddins.mAndroidEvents.onBackPressed();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only the four orientation constants trigger relayout; any other value skips the button
        // resizing and doLayout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                orientation == Configuration.ORIENTATION_PORTRAIT ||
                orientation == Configuration.ORIENTATION_SQUARE ||
                orientation == Configuration.ORIENTATION_UNDEFINED) {
            for (KWBrowserController kwbc : kwbrowsercontrollerslist) {
                kwbc.updateButtonSize(orientation);
                kwbc.scrollToVisible();
            }
            invalidateOptionsMenu();
            doLayout();
        }
        if (mKioCall != null) {
            mKioCall.rotateKioCallWindow();
        }
        // getAndSet stores the new orientation and returns the previous one; updateUI runs only on
        // an actual change, for example portrait to landscape, while rotateKioCallWindow runs on
        // every configuration change.
        int storedOrientation = mCurrentOrientation.getAndSet(orientation);
        if (orientation != storedOrientation && mKioCall != null) {
            mKioCall.updateUI();
        }
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage, KWBrowser kwb) {
        com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(consoleMessage.message()+" @ "+consoleMessage.lineNumber()+": "+consoleMessage.sourceId(), true, null);

        // Messages are forwarded to the console service only while it is bound; otherwise, or if
        // the remote call throws, false is returned. Every message is still written to the log
        // file first.
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                // Console levels are mapped to 1 (DEBUG) through 5 (ERROR); any other level is
                // sent as -1.
                int logLevel = -1;
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) logLevel = 1;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) logLevel = 2;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG) logLevel = 3;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) logLevel = 4;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) logLevel = 5;

                String title = kwb.getTitle();
                if (title != null) {
                    title.trim().length();
                }
                return mKWJSConsoleServiceInterface.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId(), logLevel, kwb.getUUID().toString());
            } catch (RemoteException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.LogInfo("------KioWare Starting r3166------");

        ViewModelProvider.Factory settings_factory = new SettingsViewModelFactory(getApplication());
        mKWCSettings = new ViewModelProvider(this,
                settings_factory).get(KWCSettings.class);
        kwcLocalSettings = new ViewModelProvider(this,
                settings_factory).get(KWCLocalSettings.class);

        // Load settings from file
        mKWCSettings.LoadSettings(false);

        // Load local device settings
        if(!kwcLocalSettings.loadFromFile()) {
            Utils.LogErr("Failed to load local device settings.");
        }

        deviceSettings = DeviceSettings.getInstance();

        deviceSettings.loadFromFile();

        // Migration runs only while the upgrade flag is set; the flag is cleared only after both
        // migrations succeed, so a failure leaves it set and migration is tried again on the next
        // start.
        if (deviceSettings.getUpgradePreferenceSettings()) {
            try {
                mKWCSettings.migrate(deviceSettings.getUpgradeFileChooser());
                kwcLocalSettings.migrate(mKWCSettings.getLicenseCompany(), deviceSettings);
                deviceSettings.setUpgradePreferenceSettings(false);
            } catch (Exception ex) {
                Utils.LogErr("Settings Migration failed: " + ex);
                // A failed migration does not stop startup; it is only recorded in migrateFailed
                // for later checks.
                migrateFailed.set(true);
            }
        }

        mKnoxConfig = mKWCSettings.getKnoxConfig();

        mExitPattern = new ExitPattern(mKWCSettings.getExitCorners());

        sendBroadcast(new Intent(this,  BootReceiver.class).putExtra("SET_BOOTED", true));

        setTheme(R.style.KWTheme_Holo);

        // super.onCreate runs only after settings are loaded and the theme is set, so
        // LockedActivity setup can read the loaded settings and the window picks up KWTheme_Holo.
        super.onCreate(savedInstanceState);

        mKWCSettings.setSiteName(kwcLocalSettings.getSiteName());
        mKWCSettings.setKioskName(kwcLocalSettings.getKioskName());
        mKWCSettings.setUnitName(kwcLocalSettings.getUnitName());

        // handle permissions; when they or provisioning take over, hide the boot overlay and leave
        if (Utils.doPermissions(this, deviceSettings.getLastPermissionCheckTime(), new boolean[]{mKWCSettings.getSingleAppModeEnabled(), mKWCSettings.getHeartbeatGPSEnabled()})
                || Utils.provision(this, deviceSettings)) {
            Intent hideOverlay = new Intent("com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_HIDE");
            hideOverlay.setComponent(BootOverlayService.defaultService);
            ContextCompat.startForegroundService(this, hideOverlay);
            finish();
            return;
        }

        // The first run shows a non-cancelable dialog; ctDialogShowing stays true until either
        // button is pressed, so other code can hold back while the choice is pending.
        if (!deviceSettings.getCtRunFlag()) {
            ctDialogShowing.set(true);
            AlertDialog.Builder ctb = new AlertDialog.Builder(this);
            ctb.setCancelable(false);
            ctb.setTitle(R.string.launch_ct_title);
            ctb.setMessage(R.string.launch_ct_msg);
            ctb.setNegativeButton(R.string.cont, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    ctDialogShowing.set(false);
                }
            });
            ctb.setPositiveButton(R.string.configure, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Intent goConfig = new Intent(BrowserMain.this, ConfigMain.class);
                    goConfig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startExit is used rather than a plain startActivity so the configuration
                    // screen is opened through the locked activity's exit path.
                    startExit(goConfig);
                    ctDialogShowing.set(false);
                }
            });
            ctb.show();
        }

        init();

        if (Utils.checkPlayServices()) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (Exception e) {
                Utils.LogErr(e);
            }
        }

        softSessionEnd = new File(Utils.getStorageDir(), "UserData/softSessionEnd.flg").exists();
        returnToCt = getIntent().getBooleanExtra("com.cyroria.kioware.client.mobile.app.EXTRA_RETURN_TO_CT", returnToCt);

        CookieSyncManager.createInstance(this);

        mCurrentOrientation.set(getResources().getConfiguration().orientation);

        mKWStats = new KWStats(this);
        dataDir_databases_path = getApplicationInfo().dataDir +
                "/webdatabases";
        dataDir_webappcache_path = getApplicationInfo().dataDir +
                "/webappcache";
        dataDir_databases = new File(dataDir_databases_path);
        dataDir_webappcache = new File(dataDir_webappcache_path);
        try {
            // The hide-navigation flag is looked up by reflection; if the lookup fails, no
            // navigation hiding is requested and only LOW_PROFILE is applied below.
            systemBarHiddenVal = View.class
                    .getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION").getInt(null);
        } catch (Exception ex) {
            systemBarHiddenVal = View.SYSTEM_UI_FLAG_VISIBLE;
        }
        systemBarHiddenVal |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // mkdirs is called unless the path already exists as a plain file; when it is already a
        // directory this call does nothing.
        if (!dataDir_databases.exists() || !dataDir_databases.isFile()) {
            dataDir_databases.mkdirs();
        }

        if (!dataDir_webappcache.exists() || !dataDir_webappcache.isFile()) {
            dataDir_webappcache.mkdirs();
        }

        mBackgroundThread.start();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The window goes fullscreen unless the notfullscreen.txt marker file is present in the
        // storage directory.
        if (!new File(Utils.getStorageDir(), "notfullscreen.txt").exists()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.browsermain);


        mainView = (RelativeLayout)findViewById(R.id.view_main);

        view_browsers = (RelativeLayout)findViewById(R.id.view_browsers);
        fullscreen_overlay = (RelativeLayout)findViewById(R.id.fullscreen_overlay);
        fullscreen_overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // don't need to handle
            }
        });

        dmd = new DownloadManagerDialog(this);
        mSoftKbdResizeHelper = AndroidBug5497Workaround.assistActivity(this);

        boolean noSplash = getQuickBootMode() == QuickBootMode.NO_SPLASH || mKWCSettings.getNoSplash();
        mSplashScreen = new SplashDialog(this, noSplash);

        // The splash dialog is guarded by its own monitor so the reference count and the show
        // listener are set up before any other thread can see them; the count starts at 1 only
        // when a splash is actually shown, and stays 0 when noSplash is true.
        synchronized (mSplashScreen) {
            mSplashScreenRefCount = 0;
            if (!noSplash) ++mSplashScreenRefCount;
            mSplashScreen.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Each time the splash is shown, a 5000 ms timer is scheduled on the timers
                    // handler; onSplashDelayElapsed runs then even if the page finishes loading
                    // sooner.
                    hndlrTimers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSplashScreen();
                        }
                    }, 5000);
                }
            });
        }
        getSupportActionBar().hide();

        showSplashScreen();

        mBackgroundThread.getHandler().post(showEula);
        mBackgroundThread.getHandler().post(showKFWarn);
        MainThreadMarshaller.post(checkUserTouchInDockedElements);

        mAddins = new AddinManager(mAddinHost);

        mNFCAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNFCAdapter != null) {
            try {
                // The NFC PendingIntent reopens this same activity with SINGLE_TOP, so tag intents
                // reach the running instance instead of starting a new one.
                piNFCIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        UtilsBase.PendingIntent_MutableFlag);
                IntentFilter filterNDEF_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                filterNDEF_DISCOVERED.addDataType("*/*");
                IntentFilter filterTAG_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                filterTAG_DISCOVERED.addDataType("*/*");
                IntentFilter filterTECH_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                filterTECH_DISCOVERED.addDataType("*/*");
                // The filters accept NDEF, TAG and TECH discovery with any MIME type, and each
                // tech list holds a single entry, so a tag matching any one of these technologies
                // is delivered.
                ifaNFCFilters = new IntentFilter[]{
                        filterNDEF_DISCOVERED, filterTAG_DISCOVERED, filterTECH_DISCOVERED
                };

                saNFCTech = new String[][]{
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcB.class.getName()},
                        new String[]{NfcF.class.getName()},
                        new String[]{NfcV.class.getName()},
                        new String[]{IsoDep.class.getName()},
                        new String[]{Ndef.class.getName()},
                        new String[]{MifareClassic.class.getName()},
                        new String[]{MifareUltralight.class.getName()}
                };
            } catch (Exception ex) {
                Utils.LogDefault(ex);
                mNFCAdapter = null;
                piNFCIntent = null;
                ifaNFCFilters = null;
                saNFCTech = null;
            }
        }

        File userData = new File(Utils.getStorageDir(), "UserData");

        if (new File(userData, "autoHideKeyboard.flg").exists()) {
            MainThreadMarshaller.post(autoHideKeyboard);
        }

        // A null settings object gives an empty list, so the permission check below receives a
        // zero-length array.
        ArrayList<String> permissions = mKWCSettings != null ? mKWCSettings.getRequiredElevatedPermissions() : new ArrayList<String>();

        String[] strings = new String[permissions.size()];
        permissions.toArray(strings);

        mAuditPermissionsCheck = new ElevatedPermissionCheck(this, strings, null);
        WebIconDatabase.getInstance().open(getDir("icons", 0).getPath());
    }

    public KWCSettings getMainAppSettings() {
        return mKWCSettings;
    }

	/**
	 * Handles a download requested by a browser
	 *
	 * @param url The url of the download
	 * @param userAgent The user agent of the request
	 * @param contentDisposition The content disposition header, used for the file name
	 * @param mimeType The mime type of the download
	 * @param contentLength The length of the content
	 * @param browser The browser that started the download
	 */
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength,
		final KWBrowser browser)
	{
		String mime = mimeType;

		if (mimeType == null || mimeType.length() == 0)
		{
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(url));
		}

		final String mimetype = mime;
		DownloadListEntry wm_entry = null;

		synchronized (downloadLock)
		{
			// Lets find out how we want this download to show up
			ArrayList<DownloadListEntry> downloadList = mKWCSettings.getDownloadList();
			for (int i = 0; i < downloadList.size(); i++)
			{
				DownloadListEntry e = downloadList.get(i);
				// The first entry whose mime type matches wins. A copy is taken so that changing
				// it does not alter the stored settings.
				if (e.getMimeType().equals(mime))
				{
					wm_entry = e.copy();
					break;
				}
			}

			// PDFs may be shown in the browser instead of being downloaded, depending on the popup mode
			KWBrowserController ctrlr = browser.getController();
			// Mode 0 with a popup tab closes the popup and loads the PDF in the tab it came from.
			// Mode 1 from a top-level tab opens a new popup tab one level deeper. In both cases
			// nothing is downloaded and the addins are never asked.
			if ("application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs()
				&& mKWCSettings.getPdfPopupMode() == PdfPopupMode.FLATTEN && browser.getPoppedUpFrom() != null)
			{
				ctrlr.removeTab(browser);
				KWBrowser parent_browser = browser.getPoppedUpFrom();
				parent_browser.loadUrl(url);
				ctrlr.setTabBarVisible(ctrlr.getSetting().getShowTabBar());
				return;
			}
			else if ("application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs()
				&& mKWCSettings.getPdfPopupMode() == PdfPopupMode.NEW_TAB && browser.getPoppedUpFrom() == null)
			{
				KWBrowser new_browser = ctrlr.addTab(true, true);
				if (new_browser != null)
				{
					new_browser.create();
					new_browser.setLevel(browser.getLevel() + 1);
					new_browser.setHome(browser.getHome());
					new_browser.setPoppedUpFrom(browser);
					new_browser.loadUrl(url);
					ctrlr.setTabBarVisible(true);
				}
				return;
			}

			// Add a "fake" entry for our internal download viewer
			if (wm_entry == null && "application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs())
			{
				wm_entry = new DownloadListEntry();
				wm_entry.setMimeType("application/pdf");
				wm_entry.setShowProgressDialog(true);
				wm_entry.setDownloadAction(1);
				wm_entry.setClearOnSessionEnd(true);		// PDFs will be removed from downloads list by default
				wm_entry.setOpenWithPackage(getPackageName()+getLocalClassName());
			}

			final KWDownloadEventArgs args = new KWDownloadEventArgs(url, userAgent, contentDisposition,
				mimetype, contentLength);

			if (wm_entry != null)
			{
				args.AllowDownload			= true;
				args.ShowProgressBar		= wm_entry.getShowProgressDialog();
				args.DownloadCompleteAction	= wm_entry.getDownloadActionName();
				args.ClearOnSessionEnd		= wm_entry.getClearOnSessionEnd();
			}

			// Let the addins allow, block or redirect the download
			mAddins.mDownloadEvents.onBeforeDownload(args);

			// An addin may redirect the download by setting a different, non-empty Url. All later
			// steps, including the cookie lookup and basic auth host matching, use the redirected
			// url.
			url = args.Url != null && args.Url.length() > 0 && !args.Url.equals(url) ? args.Url : url;

			if (!args.AllowDownload)
			{
				Utils.LogWarn(String.format("Download blocked with the " +
					"following parameters:\nURL: %1$s\nUser Agent: %2$s\nContent " +
					"Disposition: %3$s\nMime Type: %4$s\nContent Length: %5$d", url,
					userAgent, contentDisposition, mimetype, contentLength));
				if (mKWCSettings.getShowBlockedMsgs())
				{
					Toast.makeText(this, AppResources.string.download_blocked_message,
						Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// Local files are opened directly
			if (url.startsWith("file:///"))
			{
				openFile(Uri.parse(url), mimetype, browser);
				return;
			}

			android.app.DownloadManager dm = (android.app.DownloadManager)KioWareApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
			android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
			request.setDescription("KioWare Download");
			request.setTitle(url);

			request.setMimeType(mimetype);

			CookieManager cookieManager = CookieManager.getInstance();
			String cookies = cookieManager.getCookie(url);
			request.addRequestHeader("cookie", cookies);

			ArrayList<BasicAuthEntry> baeList = mKWCSettings.getBasicAuthList();
			if (mKWCSettings.getBasicAuthEnabled() && baeList != null && baeList.size() > 0)
			{
				Uri ba_entry_uri = Uri.parse(url);
				for (int i = 0; i < baeList.size(); i++)
				{
					BasicAuthEntry bae = baeList.get(i);
					// An empty host applies the entry to every download host. Every matching entry
					// adds its own Authorization header, so several entries can produce several
					// headers.
					if (bae.getAllowDownloads() && (bae.getHost().length() == 0 || (
						ba_entry_uri.getHost() != null && ba_entry_uri.getHost().equals(bae.getHost()))))
					{
						// A null user name or password is sent as the literal text "null".
						request.addRequestHeader("Authorization", "Basic " + Base64.encodeToString(
							(((bae.getUserName() == null) ? "null" : bae.getUserName()) + ":" +
							((bae.getPassword() == null) ? "null" : bae.getPassword())).getBytes(), Base64.NO_WRAP));
					}
				}
			}

			String filename = FilenameUtils.getName(Utils.getFilenameForDownload(contentDisposition));
			// FilenameUtils.getName drops any directory part, but an empty name, "." or ".." would
			// still point at the directory itself, so the name is taken from the url and mime type
			// instead.
			if (filename == null || filename.length() == 0 || filename.equals(".") || filename.equals(".."))
			{
				filename = FilenameUtils.getName(Utils.getFilenameFromUrlAndMimeType(url, mimetype));
			}
			// A name with no dot gets an extension from the mime type. If there is none, the url's
			// extension is used, which may be empty and leave a trailing ".".
			int pos = filename.indexOf(".");
			if (pos == -1)
			{
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
				filename += "." + (extension == null ? FilenameUtils.getExtension(url) : extension);
			}

			File dir = new File(mKWCSettings.getDownloadDirectory().url);
			dir.mkdirs();
			final File destination = new File(dir, filename);
			request.setDestinationUri(Uri.fromFile(destination));
			request.setVisibleInDownloadsUi(false);
			request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_HIDDEN);

			// Download over mobile networks may incur costs. Block it if in KioWare settings is set to block download over mobile networks
			int allowed_network_types = mKWCSettings.getAllowMobileDownloads() ?
				-1 : ~android.app.DownloadManager.Request.NETWORK_MOBILE;
			request.setAllowedNetworkTypes(allowed_network_types);

			try {
				// The file name comes from the Content-Disposition header or the url, so it is
				// checked to stay inside the download directory before anything is queued. A
				// failure goes through the same catch as an enqueue error.
				if (!isInsideDirectory(dir, destination))
				{
					throw new IllegalArgumentException("Download destination is not inside the download directory");
				}
				args.DownloadId = dm.enqueue(request);
			} catch (Exception x) {
				args.DownloadId = null;
				args.DownloadSucceeded = false;
				mAddins.mDownloadEvents.onDownloadFinished(args);

				AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
				builder.setTitle(AppResources.string.bm_download_failed);
				builder.setMessage(AppResources.string.bm_download_failed_queue);
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
				return;
			}
			// downloadIds tracks every queued download, while downloadIdsSessionEnd holds only
			// those to be removed when the session ends.
			downloadIds.add(args.DownloadId);

			if (args.ClearOnSessionEnd)
			{
				downloadIdsSessionEnd.add(args.DownloadId);
			}

			mAddins.mDownloadEvents.onDownloadStarted(args);

			final DownloadProgressView dpv = new DownloadProgressView(
				BrowserMain.this);
			dpv.setPrompt(false);
			dpv.update(0, 100);
			dpv.setText(url);
			dpv.setVisibility(args.ShowProgressBar ? View.VISIBLE
				: View.GONE);
			dpv.setOnButtonClickListener(new DownloadProgressView.OnButtonClickListener()
			{
				@Override
				public void onClose()
				{
					// All three button handlers remove the view and both map entries under
					// downloadLock, matching the adds made in onDownloadStart.
					synchronized (downloadLock)
					{
						setUserPresent(true);
						hideDownloadDecrement();
						dmd.removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);
					}
				}

				@Override
				public void onOpen()
				{
					synchronized(downloadLock)
					{
						setUserPresent(true);
						hideDownloadDecrement();
						dmd.removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);

						// Open the downloaded file
						openDownload(args.DownloadId, mimetype, browser);
					}
				}

				@Override
				public void onCancel()
				{
					synchronized (downloadLock)
					{
						setUserPresent(true);
						// Cancelling removes the download from the DownloadManager and from both
						// id lists. It then reports an unsuccessful finish to the addins, which
						// close and open do not do.
						dm.remove(args.DownloadId); // remove the download item
						downloadIds.remove(args.DownloadId); // remove the download item from download list

						hideDownloadDecrement();

						dmd.removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);
						downloadIdsSessionEnd.remove(args.DownloadId); // no longer cleared on session end
						args.DownloadSucceeded = false;
						args.DownloadDestination = null;
						mAddins.mDownloadEvents.onDownloadFinished(args);
					}
				}
			});
			dmd.addView(dpv);
			downloads.put(args.DownloadId, new DownloadContainer(args.DownloadId, dpv, args, url, mimetype));
			downloadBrowsers.put(args.DownloadId, browser);

			// downloadShowCounter counts downloads with a visible progress bar. The dialog is
			// shown only on the transition from zero to one, so later downloads join the dialog
			// that is already open.
			if (args.ShowProgressBar)
			{
				// Show the dialog for the first visible download
				downloadShowCounter++;
				if (downloadShowCounter == 1)
				{
					dmd.show();
				}
			}

			// Removing the callback first keeps at most one pending checkDownloads post,
			// restarting the 100 ms delay.
			MainThreadMarshaller.removeCallbacks(checkDownloads);
			MainThreadMarshaller.postDelayed(checkDownloads, 100);
		}
	}

	/**
	 * Returns true only when the canonical path of file lies under dir. The separator is appended
	 * so that a sibling such as "/dl2/x" does not match a base of "/dl". Canonical paths resolve
	 * ".." and links, and any IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File dir, File file)
	{
		try
		{
			String base = dir.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

    @Override
    public void onExit(boolean bRestart, boolean bResetKiosk, boolean bDisableRootClient, String validatePassword, Intent intent) {
        if (validatePassword != null) {
            if (!mKWCSettings.getExitPasscode().equals(validatePassword)) {
                boolean matched = false;
                // Only the first additional passcode equal to validatePassword is acted on; the
                // break after the switch leaves the loop, so later duplicates of the same passcode
                // are ignored.
                for (AdditionalPasscode psc : mKWCSettings.getAdditionalPasscodes()) {
                    if (psc.getPasscode().equals(validatePassword)) {
                        matched = true;
                        switch (psc.getExitAction()) {
                            case 0:
                                // plain exit
                                break;
                            case 1:
                                // exit and restart
                                bRestart = true;
                                break;
                            case 2:
                                // exit and disable the root client
                                if (Utils.RootShell.getRootShell() == null)
                                    return;

                                bDisableRootClient = true;
                                break;
                            case 3:
                                // exit and reset the kiosk setup
                                if ((KnoxUtils.isKnoxSupported() && mKnoxConfig.enabled)
                                        || SystemProxyUtils.DEFAULT.isAvailable()
                                        || SystemAppUtils.DEFAULT.isAvailable()
                                        || RootUtils.DEFAULT.isAvailable()) {
                                    bResetKiosk = true;
                                } else {
                                    return;
                                }
                                break;
                            // Cases 4 to 8 act and return, so isExiting is never set and the
                            // session keeps running.
                            case 4: {
                                // just unlock device
                                setUserPresent(false);
                                return;
                            }
                            case 5: {
                                if (mainBrowserController.getTopKWBrowser() != null) {
                                    mainBrowserController.getTopKWBrowser().doSafeNavigate(psc.getUrl());
                                }
                                return;
                            }
                            case 6: {
                                mainBrowserController.evaluateJavascriptAllBrowsers(psc.getScript(), null);
                                return;
                            }
                            case 7:
                                Intent logcat = new Intent(this, LogCatActivity.class);
                                logcat.putExtra("activity_title", getString(AppResources.string.ct_logcat_viewer));
                                startActivity(logcat);
                                return;
                            case 8:
                                setOutOfService(!outOfService.get());
                                return;
                            // An unknown exit action code is treated as a failed passcode, not as
                            // a plain exit.
                            default:
                                return;
                        }

                        break;
                    }
                }
                if (!matched)
                    return;
            }
        }

        // Everything from here runs once per call; nothing guards against a second call repeating
        // the teardown.
        isExiting = true;

        final ArrayList<Runnable> exitActions = new ArrayList<Runnable>();

        // Created before any exit action is queued because the Notbox close listener, the license
        // release callback and the server abort path all post this same instance.
        mFinalExit = new FinalExitRunnable(intent, bRestart, bDisableRootClient, bResetKiosk);

        // The watchdog is told first so it does not restart the app while the teardown below is in
        // progress.
        try {
            //Tell watchdog service we are exiting
            getWatchdogService().exiting();
        } catch (Exception e) {
            Utils.LogWarn("Failed to notify watchdog service of exit.  This can be safely ignored if it occured during provisioning.", e);
        }

        // The partial wake lock keeps the CPU running while asynchronous exit actions finish with
        // the screen possibly off. It is acquired here and not released in this method.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null)
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
        mWakeLock.acquire();

        MainThreadMarshaller.removeCallbacks(checkUserTouchInDockedElements);

        if (mScreenSchedule != null) {
            mScreenSchedule.removeStartCallback(mScreenScheduleOn);
            mScreenSchedule.removeStopCallback(mScreenScheduleOff);
            mScreenSchedule.stop(this);
            mScreenSchedule = null;
        }
        if (mRebootSchedule != null) {
            mRebootSchedule.removeStartCallback(mRebootScheduleStart);
            mRebootSchedule.stop(this);
            mRebootSchedule = null;
        }

        // Stop the nagscreen if it's running.
        Intent i = new Intent(this, NagScreenService.class);
        i.putExtra("com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS", 15);
        stopService(i);

        // Non-cancelable so the user cannot dismiss the dialog and interact with a half-torn-down
        // activity.
        final ProgressDialog pd = ProgressDialog.show(this, getString(AppResources.string.bm_pleasewait), getString(AppResources.string.bm_kiowareisexiting), true);
        pd.setCancelable(false);
        pd.show();

        //Stop background thread we don't need it any more
        if (mBackgroundThread != null && mBackgroundThread.getHandler() != null) {
            mBackgroundThread.getHandler().removeCallbacks(doSettingsIntervalCheck);
            mBackgroundThread.getHandler().getLooper().quit();
            try {
                mBackgroundThread.join(5000);
            } catch (InterruptedException e) {
            }
            if (mBackgroundThread.isAlive())
                mBackgroundThread.interrupt();
        }

        // Presence is cleared before the camera and call subsystems are stopped.
        setUserPresent(false);

        if (kwcamera != null) {
            kwcamera.stop();
            Utils.DeleteSavedCameraImages(mKWCSettings);
        }

        if (mKioCall != null) {
            try {
                mKioCall.finalize();
            } catch (Throwable e) {
                Utils.LogErr("Error while finalizing KioCall!!", e);
            }
            mKioCall = null;
        }

        // SIP client shutdown
        if (mSIPSupport != null) {
            try {
                mSIPSupport.finalize();
            } catch (Throwable e) {
                Utils.LogErr("Error while finalizing SIP!!", e);
            }
        }

        clearManagedDialogs();

        for (KWBrowserController ctlr : kwbrowsercontrollerslist) {
            if (ctlr != null) {
                ctlr.removeAllTabs();
            }
        }

        // getAndSet(0) reads and clears the registration count in one step, so a receiver is
        // unregistered at most once even if exit runs again, and never when it was not registered.
        if (receiverRefCount.getAndSet(0) > 0)
            unregisterReceiver(receiver);

        if (loadSettingsCompleteRefCount.getAndSet(0) > 0) {
            unregisterReceiver(loadSettingsComplete);
        }

        if (receiverExternalRefCount.getAndSet(0) > 0) {
            unregisterReceiver(receiverExternal);
        }

        // Same single-shot pattern for receivers tracked with a boolean flag.
        if (receiverNetworkRegistered.getAndSet(false)) {
            unregisterReceiver(receiverNetwork);
        }

        if (receiverScanRegistered.getAndSet(false)) {
            unregisterReceiver(receiverScan);
        }

        // Stop the web page timers
        hndlrTimers.removeCallbacks(tmrAttractLoop);
        doLayout(Boolean.FALSE);
        hndlrTimers.removeCallbacks(tmrOneSecond);
        hndlrTimers.removeCallbacks(tmrUserPresencePoll);
        hndlrTimers.removeCallbacks(loadSettings);
        hndlrTimers.removeCallbacks(tmrDemoNag);
        hndlrTimers.removeCallbacks(doLicenseCheck);
        hndlrTimers.removeCallbacks(totalRuntimeTask);

        mPhoneStateListener.destroy();

        cancelLicenseAlarm();

        if (mUserPresenceDevice != null) {
            mUserPresenceDevice.destroy();
        }

        if (mMagTekuDynamo != null) {
            mMagTekuDynamo = null;
            JavaScriptMagTekuDynamo.setMagTekuDynamo(null);
        }

        if (mACSACR122U != null) {
            try {
                // This block never runs; it exists only so the catch clause for RemoteException
                // below compiles.
                if (false) {
                    throw (RemoteException) null;
                }
                // The reader is closed out and card-present notifications are switched off before
                // the JavaScript bridge reference is cleared.
                mACSACR122U.doFinalCloseOut();
                mACSACR122U.setOnCardPresentChanged(false);
                mACSACR122U = null;
                JavaScriptACSACR122U.setACSACR122U(null);
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }

        if (mOPN != null) {
            mOPN = null;
            JavaScriptOPN2002.setOPN(null);
        }

        if (mBTDevice != null) {
            mBTDevice = null;
            JavaScriptBluetooth.setBTDevice(null);
        }

        if (mStarPrinter != null) {
            mStarPrinter = null;
            JavaScriptStarPrinter.setStarPrinter(null);
        }

        // The chip timeout is stopped and the bridge cleared before dispose, so no callback
        // reaches a disposed EMV object.
        if (mEMV != null) {
            stopGoChipTimeout();
            JavaScriptEMV.setCurrentEMV(null);
            mEMV.dispose();
            mEMV = null;
        }

        if (mProxSonarDevice != null) {

            mProxSonarDevice.close();
            mProxSonarDevice = null;
            mProxSonarConnected.set(false);
        }

        if (mNumatoCon != null) {
            // Listeners are detached through the board currently registered with the JavaScript
            // bridge, so this must run before setCurrentGPIO(null) for the same type.
            for (GPIOChangeListener listener : mNumatoChangeListeners)
                JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.NUMATO.flag).removeChangeListener(listener);
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.NUMATO.flag);
            mNumatoCon = null;
            mNumatoChangeListeners.clear();
        }

        if (mArduinoCon != null) {
            for (GPIOChangeListener listener : mArduinoChangeListeners)
                JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag).removeChangeListener(listener);
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
            mArduinoCon = null;
            mArduinoChangeListeners.clear();
        }

        if (mTinkerBoard != null) {
            // Each removal is guarded individually so one failing listener does not stop the rest
            // or skip closing the board.
            for (GPIOChangeListener listener : mTinkerBoardChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);
            mTinkerBoard.close();
            mTinkerBoard = null;
            mTinkerBoardChangeListeners.clear();
        }

        if (mJR3399GPIOCon != null) {
            for (GPIOChangeListener listener : mJR3399GPIOChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3399.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.JR3399.flag);
            mJR3399GPIOCon.close();
            mJR3399GPIOCon = null;
            mJR3399GPIOChangeListeners.clear();
        }

        if (mJR3288GPIOCon != null) {
            for (GPIOChangeListener listener : mJR3288GPIOChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3288.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.JR3288.flag);
            mJR3288GPIOCon.close();
            mJR3288GPIOCon = null;
            mJR3288GPIOChangeListeners.clear();
        }

        if (mTellaLixCardEase != null) {
            JavaScriptKWCardEase.setCardEase(null);
            mTellaLixCardEase.close();
            mTellaLixCardEase = null;
        }

        if (mRapidDoc != null) {
            mRapidDoc.close();
            mRapidDoc = null;
            JavaScriptRapidDoc.setRapidDoc(null);
        }

        if (mWattbox != null) {
            for (WattboxChangeListener listener : mWattboxChangeListeners) {
                try {
                    JavaScriptWattbox.getWattbox().removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptWattbox.setWattbox(null);
            mWattbox.close();
            // The monitored device list is shared with other threads, so removal is done under
            // mMonitoredDeviceLock.
            synchronized (mMonitoredDeviceLock) {
                mMonitoredDevices.remove(mWattbox.getWattboxDevice());
            }
            mWattbox = null;
        }

        if (mNotbox != null) {
            MainThreadMarshaller.removeCallbacks(feedNotbox);
            // The Notbox is taken from the JavaScript bridge, not from mNotbox, and the bridge is
            // cleared right after; the captured local is what the delayed close uses.
            final Notbox notbox = JavaScriptNotbox.getNotbox();
            JavaScriptNotbox.setNotbox(null);
            try {
                for (NotboxChangeListener listener : mNotboxChangeListeners)
                    notbox.removeChangeListener(listener);
            } catch (Exception e) {
                Utils.LogErr(e);
            }
            // A reset gives the Notbox a close interval of 600; any other exit closes it with 0.
            final int closeInterval = bResetKiosk ? 600 : 0;
            // Closing is deferred as an exit action; only its onClose callback counts it as
            // finished by posting mFinalExit. If close throws, onClose is never reached for this
            // action.
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        notbox.close(closeInterval, new NotboxCloseListener() {
                            @Override
                            public void onClose() {
                                synchronized (mMonitoredDeviceLock) {
                                    mMonitoredDevices.remove(notbox.getNotboxDevice());
                                }
                                mNotbox = null;
                                MainThreadMarshaller.post(mFinalExit);
                            }
                        });
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    }
                }
            });
        }

        if (mKWChromecast != null) {
            mKWChromecast.stopListeningAndDisconnect();
            JavaScriptKWChromecast.setCurrentChromecast(null);
            mKWChromecast = null;
        }

        // Replaced with a new list rather than cleared, so code still holding the old list
        // reference is left unchanged.
        if (mMonitoredDeviceList != null) {
            mMonitoredDeviceList = null;
            mMonitoredDevices = new ArrayList<MonitoredDevice>();
        }

        // mKWJSConsoleBound is a Boolean that may be null; both checks are needed to avoid
        // unboxing null.
        if (mKWJSConsoleBound != null && mKWJSConsoleBound) {
            unbindService(mKWJSConsoleSC);
            mKWJSConsoleSC = null;
            mKWJSConsoleBound = null;
        }

        // The system proxy service is left running when the exit resets the kiosk or disables the
        // root client.
        if (!bResetKiosk && !bDisableRootClient)
            SystemProxyUtils.DEFAULT.stopService();

        if (mAddins != null) {
            mAddins.mSessionEvents.onExit();
            mAddins.destroyAddins();
        }

        // The server connection is shut down here once; the later exit action checks isStarted
        // again, so it then finds it stopped and posts mFinalExit directly.
        if (!isSafeMode() && serverCommunication.isStarted())
            serverCommunication.shutdown();

        // show navbar
        SuperUtils.setNavbarVisibility(true);
        SuperUtils.setStatusBarVisibility(true);
        // 0xFF turns on every navbar button bit.
        SuperUtils.setNavbarButtonVisibility(0xFF);

        //Analytics stop activity -- before SamsungDeviceHelper is shutdown
        Utils.Analytics.activityStop(this);

        SamsungDeviceHelper.DEFAULT.onStop();

        // On a reset with Knox supported and enabled, the Samsung helper is left running; every
        // other case shuts it down.
        if (!bResetKiosk || !KnoxUtils.isKnoxSupported() || !mKnoxConfig.enabled)
            SamsungDeviceHelper.DEFAULT.shutdown();

        // With KWS auth headers enabled the main server URL also serves as the license server URL.
        String url = mKWCSettings.getLicenseServerUseKwsAuthHeaders() ? mKWCSettings.getServerUrl() : mKWCSettings.getLicenseServerUrl();
        if (!isSafeMode() && kwcLocalSettings.getLicenseServerEnabled() && (Internal.LicenseServer.useServerLicense(kwcLocalSettings.getLicenseServerEnabled(), url))) {
            // Releasing the server license is asynchronous; its callback counts as one finished
            // exit action.
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    Internal.LicenseServer.release(new Internal.LicenseServer.LicenseServerCallback() {
                        @Override
                        public void onFinished(Internal.LicenseServer.LicenseServerCallbackValues result) {
                            MainThreadMarshaller.post(mFinalExit);
                        }
                    }, BrowserMain.this);
                }
            });
        }

        // In safe mode no server exit action is queued, so mFinalExit may be posted only by the
        // other actions or directly below.
        if (!isSafeMode()) {
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    if (serverCommunication.isStarted()) {
                        serverCommunication.abortContentUpdate("Aborting Content Update: KioWare is shutting down");

                        // If the server does not confirm shutdown within 5000 ms,
                        // serverAbortTimeout runs instead of waiting forever.
                        MainThreadMarshaller.postDelayed(serverAbortTimeout, 5000);
                        serverCommunication.shutdown();
                    } else {
                        MainThreadMarshaller.post(mFinalExit);
                    }

                }
            });
        }

        // With no asynchronous actions the final exit is posted straight away. Otherwise
        // mFinalExit is told how many actions to expect, and each action posts it once when done;
        // for example a Notbox close plus a server shutdown gives a count of 2, so the exit
        // completes only after both have posted.
        if (exitActions.size() == 0) {
            MainThreadMarshaller.post(mFinalExit);
        } else {
            // The count is set before any action is posted so no early completion is miscounted.
            mFinalExit.setExitActionCount(exitActions.size());
            for (Runnable r : exitActions) {
                MainThreadMarshaller.post(r);
            }
        }
    }

    public void onGoToTab(KWBrowser browser) {
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.goToTab(browser.getUUID().toString());
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    public boolean onKey(KeyEvent event)
    {
        // All key handling runs under the wedge lock, so key events are handled one at a time
        // against the wedge.
        synchronized (kwwedge.wedgeLock) {
            // Checks happen in a fixed order: the keyboard mat, then the storm hotkeys, then the
            // regular hotkeys, then blocked keys, and only then the wedge. The first handler that
            // accepts the key consumes it.
            if (null != mUserPresenceDevice &&
                    mUserPresenceDevice.getDeviceType() == UserPresenceDeviceTypes.LarcoKeyboardMat &&
                    mUserPresenceDevice.isEnabled() &&
                    ((LarcoKeyboardMat) mUserPresenceDevice).processKeyEvent(event)) {
                return true;
            }
            // Storm interface hotkeys are only checked when the license model is 1 or higher.
            if (kwcLocalSettings.getLicenseModel() >= 1) {
                if (mKWCSettings.getStormInterfaceEnabled() && checkHotKeys(event, mKWCSettings.getStormInterfaceHotKeys())) {
                    return true;
                }
            }
            if (checkHotKeys(event, mKWCSettings.getHotKeys())) {
                return true;
            }
            if (isKeyBlocked(event)) {
                return true;
            }
            return kwwedge.key.onKey(null, event.getKeyCode(), event);
        }
    }

    public void onMagTekuDynamoDataReceived(MagTekuDynamoData data) {
        JavaScriptMagTekuDynamo.setCurrentData(data);
        // Presence is set on the main thread because the data may arrive on another thread.
        MainThreadMarshaller.post(new Runnable() {
            @Override
            public void run() {
                BrowserMain.this.setUserPresent(true);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intent handling is serialized on the presence flag object so it cannot interleave with
        // other code that locks it.
        synchronized (userPresent) {
            if(intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.EXTRA_QUICK_SHUTDOWN", false)){
                startExit();
                return;
            } else if (intent.getData() != null) {
                mainBrowserController.addTab(true, true, intent.getDataString());
            } else {
                try {
                    // getExtras() may be null here; the exception that follows is caught and
                    // logged, so the home navigation is skipped.
                    if (mKWCSettings != null && mKWCSettings.getAndroidHomeButtonEnabled() && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false) && mainBrowserController.getTopKWBrowser() != null) {
                        mainBrowserController.getTopKWBrowser().goHome();
                    }
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }

                try {
                    if (intent.getExtras() != null && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false) && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false)) {
                        mAddins.mAndroidEvents.onHomePressed();
                    }
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        }
        // NFC tags are only processed when the license model is 1 or higher and a reader adapter
        // exists; a tag that parses marks the user present.
        if (kwcLocalSettings.getLicenseModel() >= 1)
            if(( NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) ||
                    NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()) ||
                    NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))) {
                if (this.mNFCAdapter != null) {
                    NFCTagInfo currentTag = NFCTagInfo.fromIntent(intent);

                    if (currentTag != null) {
                        setUserPresent(true);
                        JavaScriptNFCBase.setCurrentTag(currentTag);
                    }
                }
            }
    }

    public void onOPNDataReceived(byte[] sDataPacket) {
        // The buffer add and the presence update happen together under the buffer lock.
        synchronized (mLockOPNBuffer) {
            mOPNBuffer.add(sDataPacket);
            setUserPresent(true);
        }
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();

        if(this.kwcamera != null)
            this.kwcamera.onPause();

        try {
            if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
                mKWJSConsoleServiceInterface.hide();
            }
        } catch (RemoteException e) {
            Utils.LogDefault(e);
        }
        //the activity is losing focus, so hide the custom views
        this.hideAllCustomViews();
        super.onPause();
        // Foreground NFC dispatch is switched off here and switched on again in onResume, so the
        // calls stay paired.
        if (this.mNFCAdapter != null) {
            this.mNFCAdapter.disableForegroundDispatch(this);
        }
    }

    public void onRemoveTab(KWBrowser browser) {
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.removeTab(browser.getUUID().toString());
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            // startSync throws if no instance has been created yet; create one and retry.
            CookieSyncManager.getInstance().startSync();
        } catch (Exception e) {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
        }
        super.onResume();

        // Presence is reset only when both the exit flag and the attract flag were set before this
        // resume; either way both flags are cleared so they never carry over to a later resume.
        if (exitFlag && attractFlag) {
            exitFlag = false;
            attractFlag = false;
            setUserPresent(false);
        }
        else {
            exitFlag = false;
            attractFlag = false;
        }
        if(this.kwcamera != null)
            this.kwcamera.onResume();
        if (this.mNFCAdapter != null) {
            this.mNFCAdapter.enableForegroundDispatch(this, piNFCIntent, ifaNFCFilters, saNFCTech);
        }
    }

    @Override
    protected void onSecured() {
        if (mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }

        // Settings load on the background thread so the UI thread is not blocked.
        mBackgroundThread.getHandler().post(loadSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.Analytics.activityStart(this);
        if (mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }
    }

    @Override
    public void onUserInteraction() {
        if (!this.settingsLoaded.get()) {
            return;
        }
        // Input is ignored while any settings load is still outstanding; the count must drop back
        // to zero before presence is tracked again.
        if (loadSettingsCompleteRefCount.get() != 0) {
            return;
        }

        // The base handler only sees the interaction if the user was already present; the first
        // touch after absence only marks the user present.
        if (this.getUserPresent()) {
            super.onUserInteraction();
        }
        setUserPresent(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }

        if( hasFocus && mKWCSettings.getImmersiveModeEnabled() ) {
            //use sticky immersive mode when the platform supports it
            try {
                // The flag is read by reflection, so on platforms that lack the field the
                // exception is logged and immersive mode is skipped.
                Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = field.getInt(null);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            catch (Exception ex) { Utils.LogErr(ex); }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void requestExit() {
        boolean adminModeActive = this.isAdminModeActive(true);
        // With quick exit and the exit/shutdown option both on, and admin mode not active, the
        // user chooses between exit and device shutdown; the dialog cannot be cancelled.
        if (!adminModeActive && mKWCSettings.getQuickExitEnabled() && mKWCSettings.getRootEnableExitShutdownOption()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.bm_whattodo)
                    .setPositiveButton(R.string.bm_exitkioWare, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BrowserMain.super.startExit();
                        }

                    })
                    .setNegativeButton(R.string.bm_shutdowndevice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BrowserMain.super.shutdown();
                        }

                    })
                    .setCancelable(false)
                    .show();
        } else if (!adminModeActive && mKWCSettings.getQuickExitEnabled() && !backdoorExit) {
            // Marks that an exit was started, which onResume reads if the activity comes back
            // without exiting.
            exitFlag = true;
            super.startExit();
        } else {
            exitFlag = true;
            // Copies the additional passcodes into an array in list order so the base exit prompt
            // accepts any of them as well as the main exit passcode.
            String[] additionalPasscodes = new String[mKWCSettings.getAdditionalPasscodes().size()];
            for (int i = 0; i < additionalPasscodes.length; i++)
                additionalPasscodes[i] = ((AdditionalPasscode) mKWCSettings.getAdditionalPasscodes().get(i)).getPasscode();

            super.requestExit(mKWCSettings.getExitPasscode(), additionalPasscodes, mKWCSettings.getExitScreenTimeout(), mKWCSettings.getScreenOrientation());
        }
    }

    public void requestFavicon(String url) {
        loadFaviconCache();

        // A cached null value still counts as present, so browsers are notified with no icon while
        // a fetch is pending.
        if (faviconCache.containsKey(url)) {
            faviconNotifyBrowsers(url, faviconCache.get(url));
        } else {
            // A null entry marks the URL as pending so repeat requests do not queue more fetches;
            // the update runnable is removed and posted again so only one copy is pending at a
            // time.
            faviconCache.put(url, null);
            MainThreadMarshaller.removeCallbacks(updateFaviconCache);
            MainThreadMarshaller.post(updateFaviconCache);
        }
    }

    /**
     * Runs the specified action on the UI thread. If the current thread is the UI
     * thread, then the action is executed immediately. If the current thread is
     * not the UI thread, the action is posted to the event queue of the UI thread
     * and wait for action gets completed.
     */
    public void runOnUiThreadAndWait(final Runnable r) {
        if (r == null) return;

        // Runs inline on the main looper, because posting and then waiting from the UI thread
        // would deadlock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        }
        else {
            // The waiter synchronizes on itself, so "this" inside run() is the waiter, the same
            // object the calling thread waits on.
            Runnable waiter = new Runnable() {
                public void run() {
                    r.run();
                    synchronized (this) {
                        notify();
                    }
                }
            };

            // Hold the waiter's monitor before posting it, so the UI thread cannot reach notify()
            // before this thread is in wait(); without this order the notify could be lost and the
            // caller would block forever.
            synchronized(waiter) {
                BrowserMain.this.runOnUiThread(waiter);
                // An interrupt ends the wait early and is swallowed, so in that case the method
                // may return before r has finished running on the UI thread.
                try { waiter.wait(); } catch(InterruptedException quitthrow){}
            }
        }
    }

    public void sessionEndURLHandler(){
        String url = mKWCSettings.getSessionEndUrl();
        int timemsec = mKWCSettings.getSessionEndUrlTimeMs();

        hasSessionEndURLBeenHandled = true;

        // An empty URL or a time under 1 ms skips the overlay, but the handled flag is already
        // set.
        if(url.equals("") || timemsec < 1)
            return;

        //put url up
        doSafeNavigateOnAllTopBrowsers(url);

        // User input stays blocked and the overlay covers the screen until returnToNormal runs
        // timemsec later; for example 5000 gives a 5 second lockout.
        ignoreUserInput.set(true);
        fullscreen_overlay.setVisibility(View.VISIBLE);
        setAllTabBarsVisible(false);
        isSessionEndURLShowing = true;

        Runnable returnToNormal = new Runnable(){
            @Override
            public void run() {
                isSessionEndURLShowing = false;
                ignoreUserInput.set(false);
                fullscreen_overlay.setVisibility(View.GONE);
                // Ends the session by marking the user absent once the end page has been shown.
                setUserPresent(false);
            }
        };

        MainThreadMarshaller.postDelayed(returnToNormal, timemsec);
    }

    public void setLastAttractUrl(String url) {
        this.lastAttractUrl.set(url);
    }

    public void setNotboxInterval(int interval){
        this.notboxInterval = interval;
        // Drops any pending feed before posting a new one, so only one feed loop runs with the new
        // interval.
        this.MainThreadMarshaller.removeCallbacks(this.feedNotbox);
        this.MainThreadMarshaller.post(this.feedNotbox);
    }

    public void setOutOfService(boolean value) {
        // Acts only on a real change of state, so repeated calls with the same value do not write
        // settings or post UI work again.
        if (!outOfService.get() && value) {
            outOfService.set(true);
            this.kwcLocalSettings.setOutOfService(true);
            runOnUiThread(() -> showOutOfServiceLayout());
        } else if (outOfService.get() && !value) {
            outOfService.set(false);
            this.kwcLocalSettings.setOutOfService(false);
            runOnUiThread(() -> restoreFromOutOfService());
        }
    }

    /**
     * Whether system dialogs are hidden comes straight from the settings.
     */
    @Override
    public boolean shouldHideSystemDialogs() {
        return mKWCSettings.getHideSystemDialogs();
    }

    @SuppressLint("Wakelock")
    public void setUserPresent(boolean blnValue) {
        // All presence changes are serialized on the userPresent object, so a session start and
        // end can never interleave; userPresent is only updated at the bottom of this block, after
        // all start or end work has run.
        synchronized (userPresent) {
            // Presence changes before initialization are dropped rather than queued, so no session
            // begins until the activity is ready.
            if (!isInitialized)
                return;

            // if out of service, ignore user present changes.
            if (outOfService.get())
                return;

            // A touch within 2500 ms of the last session end cannot start a new session, so the
            // input that dismissed a session does not immediately reopen one; sessionEnd is
            // elapsed realtime, compared against the same clock.
            if (blnValue && (sessionEnd != 0 && ((long) sessionEnd + 2500L) > SystemClock.elapsedRealtime()))
                return;

            // The last-input time is refreshed on every present signal, even when presence does
            // not change, so an active session keeps extending its idle window.
            if (blnValue)
                timeLastInput = SystemClock.elapsedRealtime();

            // If there's no change, ignore.
            if (getUserPresent() == blnValue)
                return;

            // If the app has recently become active...
            if (!getUserPresent() && blnValue) {
                // While input is ignored, a new session cannot start, but an ongoing one can still
                // end through the branch below.
                if (ignoreUserInput.get())
                    return;

                if (serverCommunication != null) {
                    if (serverCommunication.isStarted()) {
                        // The server communication object may veto a session start, but only once
                        // it has started; a null or unstarted object never blocks one.
                        if (serverCommunication.ignoreSessionStart()) {
                            return;
                        }
                    }
                }

                // The time-limit handler is armed once per session; the flag is cleared again when
                // the session ends.
                if (!timeLimitStarted) {
                    timeLimitedSessionHandler();
                    timeLimitStarted = true;
                }

                hasSessionEndURLBeenHandled = false;
                isSessionEndURLShowing = false;

                // Zero marks an active session, which disables the 2500 ms guard above until the
                // next end.
                sessionEnd = 0;
                // sessionStart uses wall-clock time while sessionEnd uses elapsed realtime, so the
                // two must never be compared with each other.
                sessionStart = new Date().getTime();
                sessionActiveCount = sessionStart;

                _sysUiHideCounter.set(0);
                fullscreen_overlay.setVisibility(View.GONE);
                mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                // Pending session-end kills, keyboard hiding and the attract loop are cancelled so
                // they cannot fire into the new session.
                hndlrTimers.removeCallbacks(mrKillSessionEndPkgs);
                hndlrTimers.removeCallbacks(runnableHideKeyboard);
                hndlrTimers.removeCallbacks(tmrAttractLoop);

                doLayout(false);
                clearManagedDialogs();
                clearManagedDialogsAsync();

                // If we're supposed to trash the browser data on session start build the start tabs again.
                if (trashBrowserOnSessionStart) {
                    // Remove all of the tabs on the main tabcontroller
                    mainBrowserController.removeAllTabs();

                    // Delete Browser Data
                    deleteBrowserData();

                    // Create the tabs again.
                    createStartTabs();

                    deleteWebStorage();
                    initStartTabs();
                    navigateStartTabs();

                    // Remove all the tabs on all the other tabcontrollers that we've added
                    for (int i = 0; i < kwbrowsercontrollerslist.size(); i++) {
                        KWBrowserController controller =
                                kwbrowsercontrollerslist.get(i);

                        // The last controller in the list is skipped for the rebuild and only has
                        // its tab bar override reset; the same last-element exclusion appears in
                        // the other rebuild loops below.
                        if (i < kwbrowsercontrollerslist.size() - 1) {
                            // Remove all of the tabs on this tabcontroller
                            controller.removeAllTabs();

                            // Delete Browser Data
                            deleteBrowserData();

                            // Create the tabs again.
                            createStartTabs(controller);

                            deleteWebStorage();
                            initStartTabs(controller);
                            navigateStartTabs(controller);
                        }

                        // Clear any session overrides
                        controller.tabBarOverride.set(null);
                        controller.setTabBarVisible(true);
                    }

                    // Fix the docked element
                    for (KWBrowser toolbar : kwtoolbarslist) {
                        toolbar.create();

                        // An empty docked URL falls back to the bundled toolbar page; a null URL
                        // would throw here.
                        if (toolbar.getDockedElement().getUrl().equals("")) {
                            toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                        } else {
                            toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                        }

                        initWifiButton(toolbar);
                    }

                    clearHistoryOnNav = true;

                    // The main start tabs are navigated a second time, after clearHistoryOnNav is
                    // set, so that this navigation clears history.
                    navigateStartTabs();

                } else {
                    // Keeping the attract page means the main controller is not rebuilt; only its
                    // history is cleared, so the page shown stays but Back cannot reach earlier
                    // pages.
                    if (stayOnAttractPage.get()) {
                        // get the MainBrowserController.
                        KWBrowserController mainController = mainBrowserController;

                        // clear history on each tab.
                        for (KWBrowserController.KWBrowserTabView tab : mainController.getBrowsers()) {
                            if (tab != null)
                                if (tab.kwb != null)
                                    tab.kwb.clearHistory();
                        }

                        // show the tabbarview.
                        mainController.tabBarOverride.set(null);
                        mainController.setTabBarVisible(true);

                        // rebuild all other controllers.
                        for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                            KWBrowserController controller = kwbrowsercontrollerslist.get(i);
                            controller.removeAllTabs();

                            // Delete Browser Data
                            deleteBrowserData();

                            // Create the tabs again.
                            createStartTabs(controller);

                            deleteWebStorage();
                            initStartTabs(controller);
                            navigateStartTabs(controller);
                        }

                        // Fix the docked element
                        for (KWBrowser toolbar : kwtoolbarslist) {
                            toolbar.create();

                            if (toolbar.getDockedElement().getUrl().equals("")) {
                                toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                            } else {
                                toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                            }

                            initWifiButton(toolbar);
                        }
                    }
                }

                if (mKWCSettings.getSingleAppModeEnabled() &&
                        mKWCSettings.getSingleAppInactivityEnabled()) {
                    // switch to a waiting task to send the whitelisted app to forefront.
                    hndlrTimers.postDelayed(this::startSingleAppModeApp, 500);
                }

                if (mKioCall != null) {
                    mKioCall.onSessionStart();
                }

                if (mSIPSupport != null) {
                    mSIPSupport.register();
                }

                // Log that the session started and create a session guid
                if (KioWareApplication.getActiveFlag()) {
                    // Generate a new session guid and start the session
                    UUID sessionGuid = UUID.randomUUID();
                    // Grab the local stat log object
                    KWStats StatLog = getKWStats();

                    if (!isSafeMode()) {
                        if (StatLog != null) {
                            getKWStats().StartSession(sessionGuid);

                            // If we aren't trashing the browser on session start...
                            if (!trashBrowserOnSessionStart) {
                                // Create url viewing log for each controller.
                                for (KWBrowserController controller : kwbrowsercontrollerslist) {
                                    KWBrowser browser = controller.getTopKWBrowser();

                                    if (browser != null) {
                                        StatLog.Started_Viewing(
                                                browser.getUrl(),
                                                browser.getTitle(),
                                                browser.getUUID(),
                                                browser.getLevel());
                                    }
                                }
                            }

                            for (KWBrowser toolbar : kwtoolbarslist) {
                                toolbar.evaluateJavascript(
                                        "try{if(typeof window.OnSessionBegin=='function'){window.OnSessionBegin('" + sessionGuid.toString() + "');}}catch(err){}", null
                                );
                            }
                        }
                    }

                    // Send the session Guid to the server addins as well.
                    mAddins.mSessionEvents.onSessionStart(sessionGuid);
                }


                // Acquire the wake lock for the active session
                handleWakeLockAcquireRelease(false, true, screenState.get());

                doSessionEULA();

            } else {
                // Else the app has recently become inactive.
                if (getUserPresent() && !blnValue) {
                    // The session end URL is handled only once per session; if it is now showing,
                    // the session stays open and presence is not updated, so a later absent signal
                    // comes back through here.
                    if (!hasSessionEndURLBeenHandled)
                        sessionEndURLHandler();

                    // If the sessionEndURL is set, do not end session.
                    if (isSessionEndURLShowing)
                        return;

                    timeLimitStarted = false;

                    if (mSessionEulaDialog != null) {
                        mSessionEulaDialog.dismiss();
                    }

                    // Elapsed realtime is used so the 2500 ms restart guard is not affected by
                    // changes to the wall clock.
                    sessionEnd = SystemClock.elapsedRealtime();

                    sessionStart = 0;
                    sessionActiveCount = 0;
                    _sysUiHideCounter.set(0);

                    for (KWBrowserController controller : kwbrowsercontrollerslist) {
                        controller.tabBarOverride.set(null);
                    }

                    for (KWBrowser toolbar : kwtoolbarslist) {
                        toolbar.evaluateJavascript(
                                "try{if(typeof window.OnSessionEnd=='function'){window.OnSessionEnd();}}catch(err){}", null
                        );
                    }

                    // NFC Plugin
                    JavaScriptNFCBase.setCurrentTag(null);
                    JavaScriptMagTekuDynamo.setCurrentData(null);

                    // ACS ACR122U
                    try {
                        if (JavaScriptACSACR122U.getACSACR122U() != null) {
                            if (JavaScriptACSACR122U.getACSACR122U().isDeviceOpened()) {
                                // Default KeyA/KeyB
                                byte[] DefaultSectorTrailerProtectedKey = new byte[]{
                                        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                                        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
                                };

                                JavaScriptACSACR122U.getACSACR122U().loadAuthKeyA(DefaultSectorTrailerProtectedKey);
                                JavaScriptACSACR122U.getACSACR122U().loadAuthKeyB(DefaultSectorTrailerProtectedKey);
                            }
                        }
                    }
                    catch (Throwable t) {
                        Utils.LogWarn("Failed to cleanup ACS ACR122U at session end.", t);
                    }

                    // Each GPIO board is reset in its own try block so a failure on one board does
                    // not skip the others; a board is only touched if it exists and is open.
                    try {
                        if (mKWCSettings.getResetNumatoStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.NUMATO.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.NUMATO.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.NUMATO.flag)
                                        .setPortIOStates(mKWCSettings.getNumatoIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.NUMATO.flag)
                                        .setPortStates(mKWCSettings.getNumatoPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetArduinoStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.ARDUINO.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.ARDUINO.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.ARDUINO.flag)
                                        .setPortIOStates(mKWCSettings.getArduinoIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.ARDUINO.flag)
                                        .setPortStates(mKWCSettings.getArduinoPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetTinkerboardStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag)
                                        .setPortIOStates(mKWCSettings.getTinkerboardIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag)
                                        .setPortStates(mKWCSettings.getTinkerboardPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetJR3399States()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.JR3399.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.JR3399.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3399.flag)
                                        .setPortIOStates(mKWCSettings.getJR3399IOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3399.flag)
                                        .setPortStates(mKWCSettings.getJR3399PinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetJR3288States()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.JR3288.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.JR3288.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3288.flag)
                                        .setPortIOStates(mKWCSettings.getJR3288IOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3288.flag)
                                        .setPortStates(mKWCSettings.getJR3288PinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    if (kioTouch != null) {
                        kioTouch.endSession();
                    }

                    hideSessionEndAlert();

                    hndlrTimers.removeCallbacks(runnableHideKeyboard);
                    // The hide is both posted and, on the main thread, run directly, so the
                    // keyboard hides right away when possible and later otherwise.
                    hndlrTimers.post(runnableHideKeyboard);
                    if (Looper.myLooper() == Looper.getMainLooper())
                        tryHideKeyboard(false);

                    android.app.DownloadManager dm =
                            (android.app.DownloadManager) KioWareApplication
                                    .getAppContext().getSystemService(
                                            Context.DOWNLOAD_SERVICE);
                    // 1. Remove all OnSessionEnd downloads from Android data structures.
                    for (long id : downloadIdsSessionEnd) {
                        Utils.LogDebug("Removing downloadId " + id + ".");

                        Uri downloaded = getDownloadDestinationFromId(id);
                        int removed = dm.remove(id);

                        Utils.LogDebug("Removed " + removed + " downloads.");

                        if (downloaded != null) {
                            try {
                                File file = new File(downloaded.getPath());

                                if (file.exists()) {
                                    Utils.LogDebug("Downloaded file at " + downloaded.getPath() + " still exists; removing manually.");
                                    file.delete();
                                }
                            } catch (Exception e) {
                                Utils.LogDebug("Error while checking for downloaded file existence: " + e.toString());
                            }
                        }
                    }

                    // The session-end ID list is cleared only after every entry has been
                    // processed.
                    downloadIdsSessionEnd.clear();
                    // 2. Remove all Android downloads from Android data structures...
                    for (long id : downloadIds) {
                        dm.remove(id);
                        // 2a. Remove all Android downloads from our data structure and UI.
                        DownloadContainer dc = downloads.remove(id);
                        dmd.removeView(dc.dpv);
                        hideDownloadDecrement();
                        // 2b. via our addins, tell any downloader that all pending downloads have been cancelled
                        KWDownloadEventArgs args = dc.kwde;
                        // Listeners are told each pending download failed with no destination, so
                        // they never wait on a cancelled download.
                        args.DownloadSucceeded = false;
                        args.DownloadDestination = null;
                        mAddins.mDownloadEvents.onDownloadFinished(args);
                    }
                    downloadIds.clear();
                    dmd.clearViews();
                    dmd.hide();
                    downloadShowCounter = 0;

                    clearManagedDialogs();
                    clearManagedDialogsAsync();

                    // A soft end with no attract screens only wipes browser data and keeps the
                    // tabs; any other end rebuilds every tab.
                    if (softSessionEnd && mKWCSettings.getAttractList().size() <= 0) {
                        // Soft end without attract screens: only clear the browser data.
                        deleteBrowserData();
                        deleteWebStorage();
                    } else {
                        // Remove all of the tabs on the main tabcontroller
                        mainBrowserController.removeAllTabs();

                        // Delete Browser Data
                        deleteBrowserData();

                        // Create the tabs again.
                        WebView main_tab = createStartTabs();

                        deleteWebStorage();
                        initStartTabs();

                        // In attract screen website mode, allow media to autoplay
                        if (mKWCSettings.getAttractScreenMode() == AttractScreenMode.LOCAL_FOLDER_CONTENTS) {
                            main_tab.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        }

                        // Remove all the tabs on all the other tabcontrollers that we've added
                        for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                            KWBrowserController TC = kwbrowsercontrollerslist.get(i);

                            // Remove all of the tabs on this tabcontroller
                            TC.removeAllTabs();
                            // Create the tabs again.
                            createStartTabs(TC);

                            initStartTabs(TC);
                        }

                        // Fix the docked element
                        for (KWBrowser toolbar : kwtoolbarslist) {
                            toolbar.create();

                            if (toolbar.getDockedElement().getUrl().equals("")) {
                                toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                            } else {
                                toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                            }

                            initWifiButton(toolbar);
                        }
                    }

                    // Always clear the last attract page.
                    lastAttractUrl.set(null);

                    // Clear any URL overrides.
                    startPageOverride.set(null);

                    // -1 means no attract screen has been shown, so the attract loop starts from
                    // scratch.
                    lastAttractScreen = -1;

                    // Restart the attract loop.
                    hndlrTimers.post(tmrAttractLoop);

                    // The browser layout is reset to fill its parent, undoing any resizing done
                    // during the session.
                    mainBrowserController.getBrowserLayout()
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT)
                            );

                    mAddins.mSessionEvents.onSessionEnd();

                    KWStats StatLog = getKWStats();

                    // Log that the session ended. Don't do anything if safe mode
                    if (!isSafeMode()) {
                        if (StatLog != null) {
                            StatLog.EndSession();
                        }
                    }

                    if (mKWCSettings.getResetBrightness()) {
                        // From API 23 on, writing system settings needs the user's explicit grant;
                        // without it the brightness is left alone and an error is logged.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite(this)) {
                            Utils.LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
                        } else {
                            // The brightness setting is a percentage and the system uses 0 to 255;
                            // for example 50 gives round(12750 / 100.0) = 128.
                            int nSysDefaultBrightness = (int) Math.round((mKWCSettings.getDefaultBrightness() * 255) / 100D);

                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, nSysDefaultBrightness);
                        }
                    }

                    if (restartOnSessionEnd) {
                        restartOnSessionEnd = false;

                        // Presence is stored before the restart because the early return skips the
                        // update at the end of this method.
                        userPresent.set(blnValue);
                        super.restart();
                        return;
                    }

                    // Do not start any server communication if in safe mode or if not registered.
                    if (!isSafeMode() && serverCommunication.isStarted()) {
                        if (mKWCSettings.getStatsLogEnabled() &&
                                mKWCSettings.getUploadStatsSessionEnd()) {
                            serverCommunication.Start(TASK.SEND_STATS);
                        }

                        if (mKWCSettings.getAppLogEnabled() &&
                                mKWCSettings.getUploadAppLogSessionEnd()) {
                            serverCommunication.Start(TASK.SEND_APP_LOG);
                        }

                        // if there was a pending content update, complete it.
                        serverCommunication.doContentUpdateIfReady();
                    }

                    // Clear any queued images.
                    if (kwcamera != null) {
                        kwcamera.stop();
                        Utils.DeleteSavedCameraImages(mKWCSettings);
                    }

                    // Remote calls are kept across session end when attract-mode calls are
                    // allowed.
                    if (mKioCall != null && !mKWCSettings.getKioCallAllowAttractCalls()) {
                        mKioCall.onSessionEnd();
                    }

                    if (mSIPSupport != null && !mKWCSettings.getSipAllowAttractCalls()) {
                        if (incomingCallDialog != null) {
                            incomingCallDialog.dismiss();
                            incomingCallDialog = null;
                        }

                        mSIPSupport.endAllCalls();
                        mSIPSupport.unregister();
                    }

                    // Release the wake lock held for the session
                    handleWakeLockAcquireRelease(false, false, screenState.get());

                    // The kill is repeated between 100 and 1000 ms so packages that come back
                    // after the first kill are also stopped.
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 100);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 250);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 500);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 750);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 1000);
                    // The single app is relaunched at 1250 ms, after the last kill, and only when
                    // there are no attract screens to show.
                    hndlrTimers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mKWCSettings.getSingleAppModeEnabled()
                                    && mKWCSettings.getKillAppAtSessionEnd()
                                    && mKWCSettings.getAttractList().size() == 0) {
                                startSingleAppModeApp();
                            }
                        }
                    }, 1250);

                    // Clear app data for packages in list
                    List<AppAclEntry> clearAppDataList = mKWCSettings.getClearAppDataList();
                    // Clearing app data needs Knox support; failing to clear some packages is
                    // logged but does not stop the session end.
                    if (SamsungDeviceHelper.DEFAULT.supportsKnox() && clearAppDataList.size() > 0) {
                        ArrayList<String> packages = new ArrayList<String>();
                        for (AppAclEntry entry : clearAppDataList)
                            packages.add(entry.getPackageName());

                        if (!SamsungDeviceHelper.DEFAULT.processClearAppDataList(packages)) {
                            Utils.LogInfo("Could not clear data from all apps in list.");
                        }
                    }
                }
            }

            // Presence is stored last, so checks earlier in this method still see the old state.
            Utils.LogDebug("setUserPresent(" + Boolean.toString(blnValue) + ")");
            userPresent.set(blnValue);
        }
    }

	private void alert(int msg_resid, int title_resid, boolean force) {

		alert(getString(msg_resid), getString(title_resid), force);

	}

	public void showBrightnessDialog() {
		// Writing system settings needs modify-settings access; without it no dialog is shown.
		if (!Utils.hasModifySettingsAccess(this))
			return;

		int brightness = 100;
		try {
			// The stored system brightness runs 0 to 255; it is scaled to 0 to 100 for the seek
			// bar, e.g. 128 becomes 50. If the setting is missing the bar starts at 100.
			brightness = (int) Math.round((double) Settings.System.getInt(
					getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS)
					* 100. / 255.);
		} catch (Settings.SettingNotFoundException e) {
			Utils.LogWarn(e);
		}

		SeekBar bb = new SeekBar(this);
		bb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bb.setMax(100);
		bb.setProgress(brightness);

		bb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Maps 0 to 100 back onto 0 to 255, e.g. 50 becomes 128 after rounding.
				int lvl = (int) Math.round(progress * 255 / 100.);
				// Manual mode is set first so the written level is not overridden by automatic
				// brightness.
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lvl);
			}
		});
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle(AppResources.string.brightness_button_title);
		bd.setView(bb);
		bd.setPositiveButton(android.R.string.ok, null);
		bd.show();
	}

	public void showBrowsers() {
		view_browsers.setVisibility(View.VISIBLE);
	}

	private void doLayout(Boolean aMode){
		
		Rect r = new Rect();
		findViewById(AppResources.id.view_main).getWindowVisibleDisplayFrame(r);
		final int MainHeight = r.bottom - r.top;
		final int MainWidth = r.right - r.left;
		// controlla se la variabile di attractMode è stata chiamata oppure no
		// nel caso in cui sia !null allora il suo valore è forzato al valore di aMode
		if(aMode != null){
		this.isInAttractMode = aMode;
		}
		
		// free area left for the main browser: (BL_X, TL_Y) - (BR_X, BR_Y)
		int TL_Y = 0, BL_X = 0, BR_X = MainWidth, BR_Y = MainHeight;
		// cursors of the rows and columns filled along each side
		int TopRow_X = 0, TopRow_Y = 0;
		int RightCol_X = MainWidth, RightCol_Y = 0;
		int BottomRow_X = 0, BottomRow_Y = MainHeight;
		int LeftCol_X = 0, LeftCol_Y = 0;

		// Starting at the list size skips the loop, so in attract mode or single-app mode the main
		// browser gets the whole visible frame (margins all zero).
		int iCur = 0;
		if (this.isInAttractMode || mKWCSettings.getSingleAppModeEnabled()) {
			// in attract mode or single-app mode the docked elements are not laid out
			iCur = dockedElementList.size();
		}

		// The last entry of dockedElementList is never laid out here; its child slot is given the
		// leftover area for the main browser after the loop, so children of view_browsers must be
		// in the same order as dockedElementList with the main browser's layout last.
		while (iCur < (dockedElementList.size() - 1)) {

			DockedUIElement CurElem = dockedElementList.get(iCur);
			// The position index also picks the dimension entry: 0 top, 1 right, 2 bottom, 3 left,
			// so getDimensionsList must hold at least position+1 entries.
			UIElementDimension dime = (UIElementDimension) CurElem.getDimensionsList().get(CurElem.getPosition());
			int Larghezza = dime.getWidth();
			int Altezza = dime.getHeight();

			int width, Height;

			// unit 0 means a percentage of the visible area, otherwise dip
			if (dime.getWidthUnit() == UIElementDimension.PERCENT) {
				// Example: width 25 with unit 0 on a 1080 px wide frame gives 270 px; the cast
				// truncates toward zero.
				width = (int) ((double) Larghezza / (double) 100.0 * (double) MainWidth);
			} else {
				// Any non-zero unit is read as dip and scaled by the display density, e.g. 48 dip
				// at density 2.0 gives 96 px.
				width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Larghezza, getResources().getDisplayMetrics());
			}

			if (dime.getHeightUnit() == UIElementDimension.PERCENT) {
				Height = (int) ((double) Altezza / (double) 100.0 * (double) MainHeight);
			} else {
				Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Altezza, getResources().getDisplayMetrics());
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			switch (CurElem.getPosition()) {

			case 0: // top

				// An element that would pass the current right edge of the free area wraps back to
				// the top-left corner of the free area, so it can overlap elements already placed.
				if ((TopRow_X + width) > BR_X) {
					TopRow_Y = TL_Y;
					TopRow_X = BL_X;
				}

				lp.topMargin = TopRow_Y;
				lp.leftMargin = TopRow_X;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.rightMargin = MainWidth - (lp.leftMargin + width);
				}
				// Size is set through margins with MATCH_PARENT, so a negative right margin can
				// arise when width exceeds the room left.
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					Height = MainHeight - lp.topMargin - lp.bottomMargin;
				} else {
					lp.height = Height;
				}

				// The free area's top edge only grows; left and right column cursors are pushed
				// below it so side elements start under the top row.
				TL_Y = Math.max(TL_Y, Height + TopRow_Y);
				LeftCol_Y = Math.max(TL_Y, LeftCol_Y);
				RightCol_Y = Math.max(TL_Y, RightCol_Y);
				TopRow_X += width;

				break;

			case 3: // left

				// Columns wrap back to the top of the free area when the next element would pass
				// its bottom edge.
				if ((LeftCol_Y + Height) > BR_Y) {
					LeftCol_Y = TL_Y;
					LeftCol_X = BL_X;
				}

				lp.topMargin = LeftCol_Y;
				lp.leftMargin = LeftCol_X;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.rightMargin - lp.leftMargin;
				} else {
					lp.rightMargin = MainWidth - width - lp.leftMargin;
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					Height = MainHeight - lp.bottomMargin - lp.topMargin;
				} else {
					lp.height = Height;
				}

				// The free area's left edge only grows, and the top and bottom row cursors are
				// pushed right of it.
				BL_X = Math.max(BL_X, width + LeftCol_X);
				TopRow_X = Math.max(BL_X, TopRow_X);
				BottomRow_X = Math.max(BL_X, BottomRow_X);
				LeftCol_Y += Height;

				break;

			case 1: // right

				if ((RightCol_Y + Height) > BR_Y) {
					RightCol_Y = TL_Y;
					RightCol_X = BR_X;
				}

				lp.topMargin = RightCol_Y;
				// Right elements are anchored from the right edge: RightCol_X is the current right
				// edge of the column.
				lp.rightMargin = MainWidth - RightCol_X;

				if (dime.getWidthAutofill()) {
					lp.leftMargin = BL_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.leftMargin = MainWidth - width - lp.rightMargin;
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					Height = MainHeight - lp.topMargin - lp.bottomMargin;
				} else {
					lp.bottomMargin = MainHeight - (lp.topMargin + Height);
				}
				lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;

				// Example: on a 1080 px frame with a 200 px right element, BR_X becomes 880,
				// narrowing the main browser.
				BR_X = Math.min(BR_X, RightCol_X - width);
				RightCol_Y += Height;

				break;

			case 2: // bottom

				if ((BottomRow_X + width) > BR_X) {
					BottomRow_X = BL_X;
					BottomRow_Y = BR_Y;
				}

				lp.leftMargin = BottomRow_X;
				// Bottom elements are anchored from the bottom: BottomRow_Y is the current bottom
				// edge of the row.
				lp.bottomMargin = MainHeight - BottomRow_Y;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.rightMargin = MainWidth - (lp.leftMargin + width);
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.topMargin = TL_Y;
					Height = MainHeight - TL_Y - lp.bottomMargin;
				} else {
					lp.topMargin = MainHeight - (lp.bottomMargin + Height);
				}
				lp.height = Height;

				// The free area's bottom edge only shrinks as bottom rows stack upward.
				BR_Y = Math.min(BR_Y, BottomRow_Y - Height);
				BottomRow_X += width;

				break;
			}
			
			view_browsers.getChildAt(iCur).setLayoutParams(lp);

			iCur++;
		}

		if (mainBrowserController == null) return;
                       		
		mainOriginalLP = (RelativeLayout.LayoutParams)mainBrowserController.getBrowserLayout().getLayoutParams();

		RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainOriginalLP = flp;
		// The main browser fills what is left: (BL_X, TL_Y) to (BR_X, BR_Y) expressed as margins.
		flp.topMargin = TL_Y;
		flp.leftMargin = BL_X;
		flp.bottomMargin = MainHeight - BR_Y;
		flp.rightMargin = MainWidth - BR_X;
		
		// Same index as the last docked element, which the loop skips: the children of
		// view_browsers line up one to one with dockedElementList.
		view_browsers.getChildAt(dockedElementList.size()-1).setLayoutParams(flp);
		
	}

	private void doSafeNavigateOnAllTopBrowsers(String aUrl) {
		for (KWBrowserController kbc : kwbrowsercontrollerslist) {
			if (kbc.getTopKWBrowser() != null)
				kbc.getTopKWBrowser().doSafeNavigate(aUrl);
		}
	}

	private void initStartTabs(KWBrowserController mkbc) {
		for(KWBrowserController.KWBrowserTabView kbtw : mkbc.getBrowsers()){
			kbtw.setCanClose(false);
			mkbc.initTab(kbtw.kwb);
		}
	}

	private KWBrowser createStartTabs(KWBrowserController mkbc) {
		return mkbc.addTab(false, false, null, true);
	}

	private void navigateStartTabs(KWBrowserController mkbc) {
		// Only the first tab becomes closable and is navigated to the home URL; initStartTabs had
		// marked every tab non-closable.
		KWBrowserController.KWBrowserTabView btv = mkbc.getBrowsers().get(0);
		btv.setCanClose(true);
		
		// An empty URL and a non-empty one both yield the setting's value unchanged.
		String url = (mkbc.getSetting().getUrl().equals("") ? "" : mkbc.getSetting().getUrl());
		btv.kwb.setHome(url);
		btv.kwb.doSafeNavigate(url);
	}

	public void startGoChipTimeout() {
		// The timeout setting is in seconds; Handler delays take milliseconds.
		MainThreadMarshaller.postDelayed(goChipTimeout, mKWCSettings.getGoChipTimeout() * 1000);
		MainThreadMarshaller.post(keepAlive);
	}

	public void stopFeedingNotbox() {
		MainThreadMarshaller.removeCallbacks(feedNotbox);
	}

	public void stopGoChipTimeout() {
		MainThreadMarshaller.removeCallbacks(goChipTimeout);
		MainThreadMarshaller.removeCallbacks(keepAlive);
	}

	/**
	 * Commons
	 */

	void smartRestart() {
		MainThreadMarshaller.post(new Runnable() {
			@Override
			public void run() {
				// With an inactivity timer and a user present, the restart waits for the session
				// to end instead of interrupting the user.
				if (mKWCSettings.getDefaultInactivityTimerMs() > 0 && getUserPresent()) {
					restartOnSessionEnd = true;
				}
				else
					restart();
			}
		});
	}

	@Override
	protected boolean shutdownDevice(boolean restart) {
		if (restart)
			return SuperUtils.reboot("KioWare reboot", mKWCSettings);
		return SuperUtils.shutdown();
	}
	public void timeLimitedSessionHandler(){

    	int sessionMS = mKWCSettings.getSessionTimeLimitMs();
    	
        // Ending the session only marks the user absent; the session end handling follows from
        // that.
        Runnable stopRun = new Runnable() {
			@Override
			public void run() {
				setUserPresent(false);
			}
		};
		
		// A limit of zero or less means no session time limit.
		if(sessionMS > 0)
			MainThreadMarshaller.postDelayed(stopRun, sessionMS);
	}
	public void tryHideKeyboard() {
		tryHideKeyboard(true);
	}
	public void tryHideKeyboard(boolean delayed) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) BrowserMain.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);

			}
		};
		// Posting defers hiding until after pending work on the main thread, such as a view
		// gaining focus.
		if (delayed)
			MainThreadMarshaller.post(r);
		else
			r.run();
	}

	private void alert(final String msg, boolean force) {
		alert(msg, "KioWare", force);
	}

	private void alert(final String msg, final String title, boolean force) {
		// Alerts are shown only while a user is present unless forced.
		if (force || getUserPresent()) {
			synchronized(mManagedDialogs) {
				AlertDialog.Builder bld = new AlertDialog.Builder(this);
				bld.setCancelable(true);
				bld.setMessage(msg);
				bld.setTitle(title);
				bld.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Acknowledging an alert counts as user activity.
								setUserPresent(true);

							}
						});

						synchronized(mManagedDialogs) {
							dialog.dismiss();
							mManagedDialogs.remove(dialog);
						}
					}
				});
				bld.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						synchronized(mManagedDialogs) {
							dialog.dismiss();
							mManagedDialogs.remove(dialog);
						}
					}
				});
				bld.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						synchronized(mManagedDialogs) {
							mManagedDialogs.remove(dialog);
						}
					}
				});
				bld.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Key events on the dialog go through the activity's key handling so it
						// still applies while an alert is open.
						return BrowserMain.this.onKey(event);
					}
				});

				final AlertDialog ad = bld.create();
				// The dialog is tracked before it is shown so that any of the dismiss paths can
				// remove it from the list.
				mManagedDialogs.add(ad);
				runOnUiThreadAndWait(new Runnable() {

					@Override
					public void run() {
						ad.show();
					}
				});
			}
		}
	}


	private class ExitTutorial implements DialogInterface.OnShowListener,
			View.OnClickListener,
			DialogInterface.OnCancelListener,
			DialogInterface.OnDismissListener {

		private Dialog mDialog;
		private Window mWindow;

		private FrameLayout vwExitutorial;

		private View vwTopTBCover;
		private View vwBottomBRCover;

		private View vwTop_Left;
		private View vwTop_Right;
		private View vwBottom_Right;
		private View vwBottom_Left;

		private View vwCenterInfo;
		private View vwCenterInfoBtn1;
		private View vwCenterInfoBtn2;

		private int _exitMode = 00;
		private boolean _exitTL = false;
		private boolean _exitTR = false;
		private boolean _exitBR = false;

		private long _exitTS = 0;
		private int _prevLeftTouchArea;
		private int _attempts = 0;

		/**
		 * Reposts itself every second, keeping the session alive until cleanup removes it.
		 */
		final Runnable mKeepSessionAlive = new Runnable() {
			@Override
			public void run() {
				setUserPresent(true);
				hndlrTimers.postDelayed(this, 1000);
			}
		};

		private void resetExitScreen(int Step) {

			// Steps above 2 also reset the tutorial to its first text.
			if (Step > 2) {
				_exitMode = 0;
			}

			switch (_exitMode) {
				case 0:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_1);
				break;
				case 1:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_2);
				break;
				case 2:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_3);
				break;
				case 3:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_4);
				break;
			}

			// Any step above 0 clears the corner progress; above 1 also redraws the corner views,
			// with fingerprint hints only in mode 0.
			if (Step > 0) {
				_exitTL = _exitTR = _exitBR = false;
			}

			if (Step > 1) {
				if (_exitMode == 0) {
					vwTop_Left.setBackgroundResource(AppResources.drawable.button_fingerprint_1);
					vwTop_Right.setBackgroundResource(AppResources.drawable.button_fingerprint_2);
					vwBottom_Right.setBackgroundResource(AppResources.drawable.button_fingerprint_3);
					vwBottom_Left.setBackgroundResource(AppResources.drawable.button_fingerprint_4);
				} else {
					vwTop_Left.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwTop_Right.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwBottom_Right.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwBottom_Left.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
			}

		}

		/**
		 * Reposts itself every 250 ms until cleanup removes it.
		 */
		private final Runnable mUpdateLayout = new Runnable() {
			@Override
			public void run() {
				updateLayout();
				hndlrTimers.postDelayed(this, 250);
			}
		};

		private void cleanup() {
			// The repeating runnables are removed before the views are cleared, so none runs
			// against null views.
			hndlrTimers.removeCallbacks(mUpdateLayout);
			hndlrTimers.removeCallbacks(mKeepSessionAlive);

			mDialog = null;
			mWindow = null;
			vwExitutorial = null;

			vwTopTBCover = null;
			vwBottomBRCover = null;

			vwTop_Left = vwTop_Right = vwBottom_Right = vwBottom_Left = null;

			_exitTL = _exitTR = _exitBR = false;
			_exitTS = 0;
			_exitMode = 0;
		}

		private void updateLayout() {
			Rect touchBounds = getTouchArea();
			FrameLayout.LayoutParams x;
			int cornerSize = initializeExitTouchArea();
			int sc;

			_prevLeftTouchArea = touchBounds.left;
			Rect top_left = new Rect(touchBounds.left, touchBounds.top, touchBounds.left + cornerSize, touchBounds.top + cornerSize);
			Rect top_right = new Rect(touchBounds.right - cornerSize, touchBounds.top, touchBounds.right, touchBounds.top + cornerSize);
			Rect bottom_right = new Rect(touchBounds.right - cornerSize, touchBounds.bottom - cornerSize, top_right.right, touchBounds.bottom);
			Rect bottom_left = new Rect(touchBounds.left, touchBounds.bottom - cornerSize, touchBounds.left + cornerSize, touchBounds.bottom);

			x = (FrameLayout.LayoutParams) vwTopTBCover.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = 0;
			x.leftMargin = 0;
			x.width = ViewGroup.LayoutParams.MATCH_PARENT;
			x.height = top_left.top;
			vwTopTBCover.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottomBRCover.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_left.top;
			x.leftMargin = 0;
			x.width = ViewGroup.LayoutParams.MATCH_PARENT;
			x.height = vwExitutorial.getMeasuredHeight() - top_left.top;
			vwBottomBRCover.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwCenterInfo.getLayoutParams();
			// The center panel is a square at 90% of the shorter side of the lower cover; for a
			// 1000 by 600 cover sc = 540.
			sc =
					(int) Math
							.ceil(0.9
									* (vwBottomBRCover.getMeasuredHeight() > vwBottomBRCover
											.getMeasuredWidth() ? vwBottomBRCover.getMeasuredWidth()
											: vwBottomBRCover.getMeasuredHeight()));
			x.topMargin = top_left.top / 2;
			x.width = sc;
			x.height = sc;
			vwCenterInfo.setLayoutParams(x);


			x = (FrameLayout.LayoutParams) vwCenterInfoBtn1.getLayoutParams();
			// The button sizes and offsets scale from a 515-unit design square; for sc = 515 a
			// button is 169 by 54 with offsets -136 and -121, and for sc = 1030 every value
			// doubles.
			x.width = (int) Math.round((sc / 515.0) * 169.0);
			x.height = (int) Math.round((sc / 515.0) * 54.0);
			x.bottomMargin = (int) Math.round((sc / 515.0) * -136.0 - top_left.top / 2);
			x.leftMargin = (int) Math.round((sc / 515.0) * -121.0);
			vwCenterInfoBtn1.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwCenterInfoBtn2.getLayoutParams();
			x.width = (int) Math.round((sc / 515.0) * 169.0);
			x.height = (int) Math.round((sc / 515.0) * 54.0);
			x.bottomMargin = (int) Math.round((sc / 515.0) * -136.0 - top_left.top / 2);
			x.rightMargin = (int) Math.round((sc / 515.0) * -121.0);
			vwCenterInfoBtn2.setLayoutParams(x);

			if (Utils.isDebugMode()) {
				ColorDrawable defDrawable;
				if (_exitMode == 3) {
					defDrawable = new ColorDrawable(0xC0000000);
				} else {
					defDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
				}
				vwCenterInfoBtn1.setBackgroundDrawable(defDrawable);
				vwCenterInfoBtn2.setBackgroundDrawable(defDrawable);
			}

			x = (FrameLayout.LayoutParams) vwTop_Left.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_left.top;
			x.leftMargin = top_left.left;
			x.width = top_left.width();
			x.height = top_left.height();
			vwTop_Left.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwTop_Right.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_right.top;
			x.leftMargin = top_right.left;
			x.width = top_right.width();
			x.height = top_right.height();
			vwTop_Right.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottom_Right.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = bottom_right.top;
			x.leftMargin = bottom_right.left;
			x.width = bottom_right.width();
			x.height = bottom_right.height();
			vwBottom_Right.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottom_Left.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = bottom_left.top;
			x.leftMargin = bottom_left.left;
			x.width = bottom_left.width();
			x.height = bottom_left.height();
			vwBottom_Left.setLayoutParams(x);

			// Runs every 250 ms, so the exit screen is reset about 8 seconds after the last tap.
			if (SystemClock.elapsedRealtime() - _exitTS >= 8000) {
				resetExitScreen(2);
			}
		}

		public void onCancel(DialogInterface dialog) {
			cleanup();
		}

		@Override
		public void onClick(View v) {
			long now = SystemClock.elapsedRealtime();

			if (_exitMode == 2) {
				deviceSettings.setExitTutorialComplete(true);
				mDialog.dismiss();
				return;
			} else if (_exitMode == 3) {
				if (v.getId() == R.id.center_info_button_1) {
					resetExitScreen(3);
				} else if (v.getId() == R.id.center_info_button_2) {
					startExit();
				}
				return;
			}

			int i;
			if (v.getId() == R.id.top_left) {
				if (_exitMode == 1) {
					vwTop_Left.setBackgroundResource(R.drawable.button_fingerprint_1);
				} else {
					vwTop_Left.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitTL = true;
				_exitTR = false;
				_exitBR = false;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.top_right && _exitTL && now - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwTop_Right.setBackgroundResource(R.drawable.button_fingerprint_2);
				} else {
					vwTop_Right.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitTR = true;
				_exitBR = false;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.bottom_right && _exitTR && now - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwBottom_Right.setBackgroundResource(R.drawable.button_fingerprint_3);
				} else {
					vwBottom_Right.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitBR = true;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.bottom_left && _exitBR && now - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwBottom_Left.setBackgroundResource(R.drawable.button_fingerprint_4);
				} else {
					vwBottom_Left.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				// A completed sequence moves to the next mode; in mode 2 any tap marks the
				// tutorial complete and closes it.
				_exitMode++;
				_attempts = 0;
				i = 2;
			} else if ((++_attempts) >= 3) {
				_exitMode = 3;
				_attempts = 0;
				i = 2;
			} else
				i = 2;
			_exitTS = now;
			resetExitScreen(i);
		}

		public void onDismiss(DialogInterface dialog) {
			cleanup();
		}

		@Override
		public void onShow(DialogInterface dialog) {
			vwExitutorial = (FrameLayout) mDialog.findViewById(R.id.exitutorial);
			vwTopTBCover = vwExitutorial.findViewById(R.id.top_tb_cover);
			vwBottomBRCover = vwExitutorial.findViewById(R.id.bottom_br_cover);
			vwCenterInfo = vwExitutorial.findViewById(R.id.center_info);
			vwCenterInfoBtn1 = vwExitutorial.findViewById(R.id.center_info_button_1);
			vwCenterInfoBtn2 = vwExitutorial.findViewById(R.id.center_info_button_2);
			vwTop_Left = vwExitutorial.findViewById(R.id.top_left);
			vwTop_Right = vwExitutorial.findViewById(R.id.top_right);
			vwBottom_Right = vwExitutorial.findViewById(R.id.bottom_right);
			vwBottom_Left = vwExitutorial.findViewById(R.id.bottom_left);

			vwTop_Left.setOnClickListener(this);
			vwTop_Right.setOnClickListener(this);
			vwBottom_Right.setOnClickListener(this);
			vwBottom_Left.setOnClickListener(this);

			_prevLeftTouchArea = getTouchArea().left;

			vwExitutorial.setOnClickListener(this);
			vwTopTBCover.setOnClickListener(this);
			vwBottomBRCover.setOnClickListener(this);
			vwCenterInfo.setOnClickListener(this);
			vwCenterInfoBtn1.setOnClickListener(this);
			vwCenterInfoBtn2.setOnClickListener(this);

			hndlrTimers.post(mUpdateLayout);
			hndlrTimers.post(mKeepSessionAlive);

			boolean bImmersiveModeEnabled = getKWCSettings(BrowserMain.this).getImmersiveModeEnabled();

			if (!bImmersiveModeEnabled) {
				return;
			}

			// The field lookup throws where sticky immersive mode is missing, so the flags below
			// are set only where it exists.
			try {
				// throws where the platform has no sticky immersive mode
				View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
				mWindow
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

				mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(
						new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(int arg0) {

								// The flags are set again on every system UI change so the
								// navigation bar is hidden again after it appears.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										int uiFlags =
												View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
														| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

										mWindow.getDecorView()
												.setSystemUiVisibility(uiFlags);
									}
								});
							}
						});
			} catch (Exception ex) {
				Utils.LogErr(ex);
			}
		}

		public void showExitTutorial() {

			File exitFile = new File(Utils.getStorageDir(), "forceexittutorial.txt");

			/*
			 * not shown in single app mode, nor once completed unless forceexittutorial.txt exists
			 */
			if (getKWCSettings(BrowserMain.this).getSingleAppModeEnabled()
					|| (!exitFile.exists() && deviceSettings
							.getExitTutorialComplete())) {
				return;
			}

			/* create */
			mDialog = new Dialog(BrowserMain.this, R.style.KWTheme_Holo);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Only debug builds can close the dialog with back; otherwise it ends only through the
			// tap sequence.
			mDialog.setCancelable(Utils.isDebugMode() ? true : false);

			mWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.gravity = Gravity.CENTER;
			int flags =
					lp.flags
							& ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			lp.flags = flags;
			mWindow.setAttributes(lp);
			mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			File geFile3 = new File(Utils.getStorageDir(), "notfullscreen.txt");
			// notfullscreen.txt in the storage directory keeps the status bar visible over the
			// dialog.
			if (!geFile3.exists()) {
				mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			mWindow.setBackgroundDrawable(new ColorDrawable(0x0));
			mDialog.setContentView(R.layout.exitutorial);
			mDialog.setOnShowListener(this);
			mDialog.setOnCancelListener(this);
			mDialog.setOnDismissListener(this);

			/* show it */
			mDialog.show();
		}
}

	private static final String UNKNOWN_DEVICE_NAME = "Unknown";

	public class KWWedge {

		Object wedgeLock = new Object();
		SparseArray<KeyBoardWedge> mWedges = new SparseArray<KeyBoardWedge>();
		Map<String, List<Integer>> cachedDeviceNames = new HashMap<String, List<Integer>>();

		/**
		 * Returns null for a name never seen by the key listener, and an empty list for a known
		 * device with no finished codes; reading the codes also resets each device's status.
		 */
		public List<String> getCodesByName(String deviceName) {
			synchronized (wedgeLock) {
				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					List<String> keyCodes = new ArrayList<String>();

					for (int i = 0; i < ids.size(); i++) {
						keyCodes.addAll(mWedges.get(ids.get(i)).getAndClearCodes());
					}

					return keyCodes;
				} else {
					return null;
				}
			}
		}

		/**
		 * 
		 * @return 0 - ok 1 - buffer cleared
		 */
		public int getStatus(String deviceName) {
			synchronized (wedgeLock) {
				int status = 0;

				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					int tmpStat;
					for (int i = 0; i < ids.size(); i++) {
						tmpStat = mWedges.get(ids.get(i)).getStatus();
						if (tmpStat > status) {
							status = tmpStat;
						}
					}
				}

				return status;
			}
		}

		/**
		 * True if any device under the name has a finished code or partial input not yet ended.
		 */
		public boolean hasBuffer(String deviceName) {
			synchronized (wedgeLock) {
				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					for (int i = 0; i < ids.size(); i++) {
						if (mWedges.get(ids.get(i)).hasBuffer()) {
							return true;
						}
					}
				} else {
					return false;
				}
			}
			return false;
		}

		View.OnKeyListener key = new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				synchronized (wedgeLock) {
					int id = arg2.getDeviceId();

					List<KeyboardWedge> list = getKWCSettings(BrowserMain.this).getKeyboardWedgeList();

					// Events with a negative device id come from no physical device and are left
					// to normal handling.
					if (id <= -1) {
						return false;
					} else if (list == null || list.size() == 0) {
						return false;
					} else {
						InputDevice dev = arg2.getDevice();

						if (dev == null) {
							return false;
						}

						String devName = dev.getName();
						if (devName == null) {
							devName = UNKNOWN_DEVICE_NAME;
						}

						// Only the first configured entry whose device name matches handles the
						// key, and a handled key is consumed so it never reaches the view.
						for (KeyboardWedge e : list) {
							if (devName.equals(e.getDeviceName())) {
								// One wedge is kept per device id and keeps the first matching
								// entry it was built with, even if the settings list changes
								// later.
								KeyBoardWedge w = mWedges.get(id);

								if (w == null) {
									w = new KeyBoardWedge(e);
									mWedges.put(id, w);
								}

								List<Integer> name = cachedDeviceNames.get(devName);
								if (name == null) {
									name = new ArrayList<Integer>();
									cachedDeviceNames.put(devName, name);
								}
								if (!name.contains(dev.getId())) {
									name.add(dev.getId());
								}

								// The device id is also filed under the alias, so getCodesByName,
								// getStatus and hasBuffer answer for either the device name or the
								// alias.
								if (!devName.equals(e.getAlias())) {
									name = cachedDeviceNames.get(e.getAlias());
									if (name == null) {
										name = new ArrayList<Integer>();
										cachedDeviceNames.put(e.getAlias(), name);
									}
									if (!name.contains(dev.getId())) {
										name.add(dev.getId());
									}
								}

								w.onKey(arg2);
								return true;
							}
						}

						return false;
					}
				}
			}

		};

		/**
		 * A KeyBoardWedge for each device
		 */
		class KeyBoardWedge {
			public static final int STATUS_OK = 0;
			public static final int STATUS_BUFFER_CLEARED = 1;

			List<String> codes = new ArrayList<String>();
			private KeyListener tkl = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
			private Editable et = Editable.Factory.getInstance().newEditable("");
			private boolean started = false;
			private long lastEventTime = 0;
			private int temp_status = 0;
			private int status = 0;

			private KeyboardWedge mEntry;

			public KeyBoardWedge(KeyboardWedge e) {
				mEntry = e;
			}

			public synchronized List<String> getAndClearCodes() {
				List<String> tmp = codes;
				codes = new ArrayList<String>();

				status = 0;

				return tmp;
			}

			public synchronized int getStatus() {
				return status;
			}

			public synchronized boolean hasBuffer() {
				if (codes.size() > 0) {
					return true;
				} else if (et == null) {
					return false;
				} else if (et.toString().length() > 0) {
					return true;
				} else {
					return false;
				}
			}

			public synchronized void onKey(KeyEvent ev) {
				boolean end_sentinel_found = false;
				boolean start_sentinel_found = false;

				long eventTime = ev.getEventTime();

				// check for timeout
				if ((eventTime - lastEventTime) > mEntry.getTimeout()) {
					// A timeout of zero or less turns the timeout off, so a partial scan is kept
					// however long the gap between keys.
					if (mEntry.getTimeout() > 0) {
						if (et.toString().length() > 0) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}

						resetBuffer();
					}
				}

				lastEventTime = eventTime;

				int stringlen = et.length();
				if (ev.getAction() == KeyEvent.ACTION_DOWN) {
					tkl.onKeyDown(null, et, ev.getKeyCode(), ev);

					// Ctrl+M (scan code 50) gives a carriage return
					if (ev.isCtrlPressed() && ev.getScanCode() == 50) {
						et.append("\r");
					}

					// Ctrl+J (scan code 36) gives a line feed
					if (ev.isCtrlPressed() && ev.getScanCode() == 36) {
						et.append("\n");
					}
				} else if (ev.getAction() == KeyEvent.ACTION_UP) {
					tkl.onKeyUp(null, et, ev.getKeyCode(), ev);
				} else {
					tkl.onKeyOther(null, et, ev);
				}

				// no change
				if (stringlen == et.length()) {
					return;
				}

				String start =
						StringEscapeUtils.unescapeJava(mEntry.getStartSentinel());
				String end = StringEscapeUtils.unescapeJava(mEntry.getEndSentinel());

				boolean has_start = false;

				if (start != null && start.length() > 0) {
					has_start = true;
				}

				if (has_start) {
					// A start sentinel counts only as the newest typed character and only its
					// first character is compared, so a multi-character start sentinel is matched
					// by its first character alone.
					if (et.length() > 0 && start.charAt(0) == et.charAt(et.length() - 1)) {
						start_sentinel_found = true;
					}
				}

				if (end != null && et.length() > 0 && end.length() > 0) {
					// The end sentinel may sit anywhere in the buffer, and the whole buffer, end
					// sentinel included, becomes the code.
					if (et.toString().contains(end)) {
						end_sentinel_found = true;
					}
				}

				// no start sentinel means we can safely start collecting
				if (!has_start) {
					started = true;
				}

				// a new start sentinel resets the buffer, wherever we are in collecting
				if (start_sentinel_found) {
					// Taken before the reset because the length includes the sentinel character
					// just typed; a length of 1 means the buffer held nothing else, so only a
					// longer buffer reports a cleared status.
					int tmp_length = et.toString().length();

					resetBuffer();
					started = true;
					if (start != null && start.length() > 0) {
						if (tmp_length > 1) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}
					} else {
						if (tmp_length > 0) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}
					}
				}

				if (end_sentinel_found && started) {
					String tmp = et.toString();

					if (start != null && start.length() > 0) {
						// The reset dropped the start sentinel from the buffer, so its first
						// character is put back in front of the delivered code.
						tmp = start.charAt(0) + tmp;
					}

					codes.add(tmp);
					// The cleared status is held in temp_status until a full code is delivered,
					// then published with it; getAndClearCodes sets it back to 0.
					status = temp_status;
					temp_status = STATUS_OK;

					resetBuffer();
				}
			}

			public synchronized void resetBuffer() {
				// A new listener is made with the new buffer so no meta-key state from the dropped
				// scan carries over.
				tkl = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
				et = Editable.Factory.getInstance().newEditable("");
				started = false;
			}
		}
	}
    private class CallStateListener extends PhoneStateListener
    {
        private final AtomicBoolean isCallActive = new AtomicBoolean(false);
        private String callEndUrl = null;
        // Keeps the user marked as present for as long as a call is active.
        private Runnable mKeepAlive = new Runnable() {
            @Override
            public void run() {
                // Holding the same lock as destroy and onCallStateChanged means a run cannot
                // repost itself after the flag has been cleared.
                synchronized (isCallActive) {
                    if (isCallActive.get() != true)
                        return;
                    setUserPresent(true);
                    hndlrTimers.postDelayed(mKeepAlive, 1000);
                }
            }
        };

        CallStateListener()
        {
            super();
        }

        public void destroy()
        {
            synchronized(isCallActive) {
                try {
                    isCallActive.set(false);
                    hndlrTimers.removeCallbacks(mKeepAlive);
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null)
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                }
                catch (Throwable e)
                {
                    return;
                }
            }
        }

        public void init() {
            synchronized (isCallActive) {
                try {
                    // The flag file enables the listener; its contents are the URL to open once a call ends.
                    File base = Utils.getStorageDir();
                    File subFile = new File(base, "/UserData/enablePhoneStateListener.flg");
                    if (subFile.exists()) {
                        try {
                            // The whole file is read as the URL, including any trailing newline or
                            // whitespace it holds.
                            callEndUrl = IOUtils.toString(subFile.toURI(), "utf-8");
                        } catch (Throwable e) {
                            Utils.LogErr("Failed to load call end url from file.", e);
                            callEndUrl = null;
                        }
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager == null)
                            return;
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                        // Reports the call state already in effect at registration, so a call that
                        // began before init is still tracked.
                        onCallStateChanged(telephonyManager.getCallState(), "");
                    }
                } catch (Throwable e) {
                    Utils.LogErr("Failed to init phone state listener.", e);
                }
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            synchronized (isCallActive) {
                Utils.LogDebug("onCallStateChanged(" + String.valueOf(state) + ", " + (incomingNumber != null ? "\"" + incomingNumber + "\"" : "null") + ")");
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Ringing and off-hook both count as an active call; only the first
                        // transition starts the keep-alive, so repeated states never stack extra
                        // posted runnables.
                        if (isCallActive.getAndSet(true) == true)
                            return;
                        // The first keep-alive runs after 250 ms, then every 1000 ms until the
                        // call ends.
                        hndlrTimers.postDelayed(mKeepAlive, 250);
                        return;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Navigation and bringing the activity forward happen only on an
                        // active-to-idle transition; an idle report with no prior call just clears
                        // the callback.
                        if (isCallActive.getAndSet(false) == true) {
                            // An empty or unreadable flag file leaves the browser where it was
                            // after the call.
                            if ((callEndUrl != null && callEndUrl.length() > 0) && (mainBrowserController.getTopKWBrowser() != null))
                                mainBrowserController.getTopKWBrowser().doSafeNavigate(callEndUrl, true);
                            bringToTop();

                        }
                        hndlrTimers.removeCallbacks(mKeepAlive);
                        break;
                }
            }
        }
    }

    /**
     * Runs the exit sequence once every registered exit action has reported in; with a count of
     * zero the first run proceeds immediately.
     */
    private class FinalExitRunnable implements Runnable
    {
        public FinalExitRunnable(Intent intent, boolean restart, boolean shutdown, boolean reboot)
        {
            this.intent = intent;
            this.restart = restart;
            this.shutdown = shutdown;
            this.reboot = reboot;
            this.exitActionCount = 0;
            this.completedActions = 0;
        }

        @Override
        public void run() {
            // Each call counts one finished action, e.g. with a count of 3 the first two calls
            // return and the third performs the exit.
            if (exitActionCount > 0) {
                completedActions++;
                // Calls beyond the count also return, since the counter never equals it again.
                if (completedActions != exitActionCount)
                    return;
            }
            try {
                updateTotalRuntime();
            } catch (Throwable e) {
                Utils.LogErr("Failed to update total runtime at exit.", e);
            }

            showSystemUI();
            try {
                deviceSettings.launchAttemptCounter = "0";
            } catch (Exception e) {
                Utils.LogDefault(e);
            }
            // Created only for its side effects before the web storage is cleared.
            new WebView(BrowserMain.this);
            // Web storage is cleared after the runtime total and launch counter are updated, so
            // those steps are not skipped if clearing fails.
            deleteWebStorage();
            // An explicit intent wins; otherwise the configuration screen is launched only when
            // the launcher permission checks pass, else the exit carries no intent.
            if (intent != null)
                BrowserMain.super.finalExit(restart, shutdown, reboot, intent);

            else if (Utils.isDefaultLauncher()) {
                Intent newIntent = new Intent(BrowserMain.this, ConfigMain.class);
                // A new task is needed because the intent is started while this activity is
                // finishing.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BrowserMain.super.finalExit(restart, shutdown, reboot, newIntent);
            } else
                BrowserMain.super.finalExit(restart, shutdown, reboot, null);
        }

        private Intent intent;
        private boolean restart;
        private boolean shutdown;
        private boolean reboot;
        private int exitActionCount;
        private int completedActions;

        public void setExitActionCount(int actionCount)
        {
            exitActionCount = actionCount;
        }
    }

    class SessionEULAConfig
    {
        public boolean enabled = false;
        public int timeout = 0;
        public String title = null;
        public String eula = null;
        public String agree = null;
        public String disagree = null;

        public SessionEULAConfig()
        {
            this(false);
        }

        /**
         * Without autoLoad, or when no settings file exists, every field keeps its default and the
         * EULA stays disabled.
         */
        public SessionEULAConfig(boolean autoLoad)
        {
            if (autoLoad == false)
                return;
            String eulaJson = load();
            if (eulaJson == null || eulaJson.length() == 0)
                return;
            Gson gson = Utils.getNewGson();
            SessionEULAConfig eulaConfig = gson.fromJson(eulaJson, SessionEULAConfig.class);
            enabled = eulaConfig.enabled;
            timeout = eulaConfig.timeout;
            title = eulaConfig.title;
            eula = eulaConfig.eula;
            agree = eulaConfig.agree;
            disagree = eulaConfig.disagree;
            // Missing text fields become empty strings, and missing button labels fall back to
            // localized resources, so callers never see null after a load.
            if (title == null)
                title = "";
            if (eula == null)
                eula = "";
            if (agree == null)
                agree = KioWareApplication.getAppContext().getString(AppResources.string.eula_agree);
            if (disagree == null)
                disagree = KioWareApplication.getAppContext().getString(AppResources.string.eula_disagree);
        }

        private String load()
        {
            File base = Utils.getStorageDir();
            File subDir = new File(base, "/UserData");
            if (subDir.exists() == false)
                return null;
            File file = new File(subDir, "EULASettings.json");
            if (file.exists() == false)
                return null;
            if (file.isFile() == false)
                return null;
            if (file.length() <= 0)
                return null;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // A single read of at most 8192 chars; a longer file, or a short read, yields
                // truncated JSON that Gson may reject.
                char[] buffer = new char[8192];
                int totalRead = reader.read(buffer);
                reader.close();
                if (totalRead < 1)
                    return null;

                return new String(buffer, 0, totalRead);
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Overwrites the settings file with this object's current fields and returns false instead
         * of throwing on any failure.
         */
        public boolean save()
        {
            try {
                Gson gson = Utils.getNewGson(true, true);
                String content = gson.toJson(this);
                File base = Utils.getStorageDir();
                File subDir = new File(base, "/UserData");
                subDir.mkdirs();
                File file = new File(subDir, "EULASettings.json");
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(content);
                writer.close();
                return true;
            } catch (Throwable e) {
                Utils.LogWarn("Failed to save session EULA config.", e);
                return false;
            }
        }
    }

    private void registerWifiReceivers() {
        if (!receiverNetworkRegistered.getAndSet(true))
            registerReceiver(receiverNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onNetworkWaitCanceled() {
        Utils.LogInfo("Waiting for the network was canceled.");
    }
}
