package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.BlockAppType;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;
import org.apache.commons.io.FileUtils;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Arrays;
import org.apache.commons.lang3.StringUtils;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import android.util.Base64;
import android.util.Xml;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfigButtons;
import java.io.RandomAccessFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import java.io.BufferedOutputStream;
import java.util.zip.ZipOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import com.cyroria.kioware.client.mobile.app.AppResources;
import android.media.MediaScannerConnection;
import java.io.FileNotFoundException;
import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.ValueCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;
import java.lang.ref.WeakReference;


/**
 * This is the old settings model, kept so stored legacy configurations can still be read and moved
 * to the current settings model.
 */
/**
 * Older settings model that reads every value out of the shared preferences store in one pass.
 * Fields hold their built-in defaults until LoadSettingsFromSharedPreferences overwrites them.
 */
/**
 * Legacy settings object for KioWare for Android. Deprecated.
 */
/*  Class to hold any existing local app settings  */
/**
 * Deprecated settings holder that keeps the old field layout and can write every setting out as
 * one XML document. Field values are only current after LoadSettingsFromSharedPreferences has run,
 * which ExportXMLSettings does first.
 */
@Deprecated
public class LegacySettings {
	// Events
	public static final String INTENT_SETTINGS_CHANGED = "com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_CHANGED";
	public static final String INTENT_SETTINGS_LOAD_COMPLETE = "com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";

	public static final String EXTRA_SETTINGS_LOAD_MESSAGE = "com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE";
	public static final String EXTRA_SETTINGS_LOAD_SUCCESS = "com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS";
	public static final String EXTRA_SETTINGS_XML_LOAD_HASH = "com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH";
	public static final String EXTRA_SETTINGS_LOAD_FROM_XML = "com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML";
	public static final String EXTRA_SETTINGS_LOAD_UUID = "com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_LOAD_UUID";

	/**
	 * This is a request code for the Drive connect resolution result. It must not clash with other
	 * activity request codes in the app.
	 */
	public final static int RESULT_DRIVE_CONNECT_RESOLVE = 356541;

	/**
	 * This token is embedded in path settings such as contentupdatepath and is meant to be swapped
	 * for the device storage root.
	 */
	public final static String CONST_STORAGE_ROOT = "$$STORAGE_ROOT$$";

	public final static String CT_SETTINGS_CONFIG_FILENAME = "kiowaremobileclientsettings.xml";

	/**
	 * The single shared instance is built when the class is first loaded.
	 * KioWareApplication.getAppContext() must already give a usable context by then, or mContext
	 * is captured as whatever it returns at that moment.
	 */
	private static final LegacySettings _currSettings = new LegacySettings(KioWareApplication.getAppContext());

	/**
	 * The listener for buffered XML download progress can be set or cleared from any thread. Null
	 * means no listener.
	 */
	public final AtomicReference<DownloadManager.IDownloadBufferNotify> xmlDownloadBufferCallback =
			new AtomicReference<>(null);

	/**
	 * The ID of the XML settings download currently in progress is held atomically, so download
	 * callbacks on other threads can check and swap it without locks.
	 */
	private final AtomicReference<UUID> _xmlDownloadId = new AtomicReference<>(null);

	///////////////////////////////
	// Disposable member vars
	private static ArrayList<String> clearAppDataList = new ArrayList<String>();


	// Member Vars
	// Overall Startup Settings
	private Context mContext;
	private String exitPasscode = "3523";
	private ArrayList<ExitPasscode> additionalPasscodes = new ArrayList<ExitPasscode>();
	private int exitScreenTimeout = 10;
	private ExitPattern exitPattern = new ExitPattern();
	private boolean enableFingerprintExit = false;
	private boolean useCtPassword = false;
	private String ctPassword = "3523";
	// startup
	private String startPageUrl = "";
	private ArrayList<StartPageUrl> startPageUrls = new ArrayList<StartPageUrl>();
	private boolean startPageFirst = true;
	private boolean canCloseStart = true;
	private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<CustomToolbarLink>();
	private boolean blockAllKeys = false;
	private ArrayList<KeyCombination> blockedKeys = new ArrayList<KeyCombination>();
	private ArrayList<HotKey> hotKeys = new ArrayList<HotKey>();
	// end of startup

	private String sessionEndUrl = "";
	private int sessionEndUrlTime = 15;
	private int defaultInactivityTime = 60;

	private  UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;

	private int proxSensorRange = 0;
	private int proxSonarRange = 0;
	private int timeLimitedSessions = 0;
	
	private boolean enableSessionEndWarning = false;
	private int sessionEndWarningTime = 10;

	private List<AttractScreenInfo> customTimeoutList = new ArrayList<AttractScreenInfo>();
	private int defaultAttractDuration = 10;
	private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
	private AttractScreenTransition defaultAttractTransition = AttractScreenTransition.FADE;
	private int defAttractTransitionTime = 1500;
	private String attractLooperDir = "";
	private List<AttractScreenInfo> attractScreenList = new ArrayList<AttractScreenInfo>();
	
	// Kiowareserver features
	private String kiowareServerUrl = "";
	private boolean kiowareServerIgnoreSSL = false;
	private String siteName = "Default Site";
	/**
	 * kioskName and unitName default to a fresh random UUID on every construction. Unless a loaded
	 * value overwrites them, each new instance and each process start gets different names.
	 */
	private String kioskName = UUID.randomUUID().toString();
	/**
	 * This is separate from kioskName, so the two defaults never match each other.
	 */
	private String unitName = UUID.randomUUID().toString();
	// heartbeat
	private boolean heartbeatEnabled = false;
	private int heartbeatInterval = 60;
	private int maxretryattempts = 0;
	private boolean heartbeatGPSEnabled = false;
	// geofences
	private Geofences geofences = null;
	// quick exit
	private boolean enableQuickExit = false;
	
	// proxy
	private boolean enableProxy = false;
	/**
	 * This stays null while enableProxy is false. Check it before you build a proxy address.
	 */
	private String proxyHost = null;
	private int proxyPort = 0;
	
	// chromecast
	private boolean chromecastenabled;
	private String chromecastNagScreenAppId = "CHROMECAST_APP_ID";
	private String chromecastappid = null;
	private String chromecastnamespace = null;
	// storm interface
	private boolean stormInterfaceEnabled = false;
	private ArrayList<HotKey> stormKeys = new ArrayList<HotKey>();
	// wattbox interface
	private boolean wattboxEnabled = false;
	private ArrayList<WattboxSettings> wattboxDevices = new ArrayList<WattboxSettings>();
	// notbox
	private boolean notboxEnabled = false;
	private ArrayList<NotboxSettings> notboxDevices = new ArrayList<NotboxSettings>();
	// KioTouch
	private boolean kioTouchEnabled = false;
	private int kioTouchCompanyId = 0;
	private String kioTouchAuthKey = "";
	private int kioTouchPinLength = 0;
	private boolean kioTouchShowNav = false;
	private String kioTouchSessionEndUrl = "";
	private String kioTouchServerOverride = "";
	private String kioTouchInstructions = "";

	
	// General Options
	private boolean enablehidesystemdialog = true;
	private boolean enablestatusoverlay = false;
	private boolean showToasts = true;
	private boolean enableimmersivemode = false;
	private boolean tryHideSysUI = false;
	private boolean hideStatusBar = false;
	/**
	 * 0xff sets the low eight bits, so every navigation button within that mask starts out
	 * enabled.
	 */
	private int navButtonMask = 0x000000ff;
	private boolean shutdownquickexit = false;
	// desired orientation to lock screen to
	private int lockScreenOrientation = 0;

	// toolbar buttons shown (mask)
	private long toolbarButtonsEnabled = ToolbarButtons.Back.getBitmaskValue()
			| ToolbarButtons.Forward.getBitmaskValue()
			| ToolbarButtons.Home.getBitmaskValue()
			| ToolbarButtons.Refresh.getBitmaskValue()
			| ToolbarButtons.LogOut.getBitmaskValue()
			| ToolbarButtons.Console.getBitmaskValue()
			| ToolbarButtons.Battery.getBitmaskValue()
			| ToolbarButtons.Clock.getBitmaskValue()
			| ToolbarButtons.Brightness.getBitmaskValue()
			| ToolbarButtons.Wifi.getBitmaskValue()
			| ToolbarButtons.Logcat.getBitmaskValue();
	private boolean wifiButtonShowAp = false;
	private boolean wifiButtonShowManager = false;
	
	// set screen to prevent dimming/dimming timeout
	private int preventScreenOff = 0;
	private boolean resetBrightness = false;
	private int defaultBrightness = 100;
	// Start on boot
	private boolean startOnBoot = false;
	// wait on a network delay
	private int waitNetworkDelay = 0;
	private boolean networkDelayCancel = true;
	private int networkDelayType = 1;
	// Automation actions
	private ArrayList<AutoAction> autoActions = new ArrayList<AutoAction>();

	// GPIO auto actions and pin states
	private ArrayList<GPIOAutoAction> gpioAutoActions;
	private long gpioDefIOStates;
	private long gpioDefStates;
	private boolean gpioSessionRes;
	private ArrayList<GPIOAutoAction> arduinoAutoActions;
	private long arduinoDefIOStates;
	private long arduinoDefStates;
	private boolean arduinoGPIOEnabled;
	private boolean arduinoSessionRes;
	private ArrayList<GPIOAutoAction> jr3288AutoActions;
	private long jr3288DefIOStates;
	private long jr3288DefStates;
	private boolean jr3288SessionRes;
	private ArrayList<GPIOAutoAction> jr3399AutoActions;
	private long jr3399DefIOStates;
	private long jr3399DefStates;
	private boolean jr3399SessionRes;
	/**
	 * The same null-until-loaded rule applies to this list.
	 */
	private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;
	private long tinkerBoardDefIOStates;
	private long tinkerBoardDefStates;
	private boolean tinkerBoardSessionRes;
	private boolean numatoGPIOEnabled;
	
	private boolean enablebackarrow = false;
	private boolean enableandroidhome = false;
	// home app
	private String homeApp = null;
	private String homeAppLauncher = null;
	private String browserApp = null;
	// Browsing ACL
	private RegexAccessList browsingACL = new RegexAccessList(false, true, null);
	// Scripting ACL
	private RegexAccessList scriptingACL = new RegexAccessList(true, true, null);
	private ErrRegexAccessList naverrorACL = new ErrRegexAccessList(true, null);
	// JavaScript Webpage watchdog
	private ArrayList<JSWatchdogEntry> jsWatchdogList = new ArrayList<JSWatchdogEntry>();
	// Content Screen Schedule list
	private ScheduleList screenScheduleList =
			new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE", "ScreenScheduleEntry");
	// Reboot schedule list
	private ScheduleList rebootScheduleList =
			new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE", "RebootScheduleEntry");
	// Single App Settings
	private KWSingleApp singleapp = new KWSingleApp();
	// App ACL settings
	private com.cyroria.kioware.client.mobile.app.support.AppACL appACL = new com.cyroria.kioware.client.mobile.app.support.AppACL(null);
	// Keyboard wedge List
	private KWWedgeList keyboardwedge = new KWWedgeList(null);
	// Star Printer List
	private KWStarPrinterList starprinter = new KWStarPrinterList(null);
	// Bluetooth List
	private KWBluetoothList bluetoothlist = new KWBluetoothList(null);
	// Auto Login options
	private BasicAuthenticationList basicAuthenticationList = new BasicAuthenticationList();
	// wifi configs
	private boolean clearWifi = false;
	private ArrayList<WiFiConfig> wifiList = new ArrayList<WiFiConfig>();
	private boolean scanHigherPriority = false;
	private int networkScanFrequency = 30;
	// Chromecast List
	private KWChromecastList chromecastlist = new KWChromecastList(null);
	// Download manager settings
	private KWDownloadList downloadlist = new KWDownloadList(null, 10, true, null);
	// Docked Elements
	private ArrayList<DockedElement> dockedElementsList = new ArrayList<DockedElement>();
	/**
	 * This is a single scratch element that is kept apart from dockedElementsList.
	 */
	private DockedElement dockedEl = new DockedElement();
	// Toolbar Buttons
	private ArrayList<ToolbarButton> toolbarButtonsList = new ArrayList<ToolbarButton>();
	/**
	 * This single button is kept apart from toolbarButtonsList.
	 */
	private ToolbarButton toolbarButton = new ToolbarButton();
	// Show ScrollBar
	private boolean showscrollbar = true;
	// Styles
	private ArrayList<ToolbarStyle> stylesList = new ArrayList<ToolbarStyle>();
	/**
	 * This single style is kept apart from stylesList.
	 */
	private ToolbarStyle style = new ToolbarStyle();
	// Drive Browser options
	private boolean photoEnabled = false;
	private boolean videoEnabled = false;
	public boolean filesEnabled = false;
	public boolean usbEnabled = false;
	// Browser roots
	private DriveBrowserRoot defBrowserRoot = new DriveBrowserRoot();
	private ArrayList<DriveBrowserRoot> additionalBrowserRoots = new ArrayList<DriveBrowserRoot>();
	// Add-ins
	private String[] addinAllowList = new String[0];
	private Map<String, Object> addinSettings = new HashMap<String, Object>();
	/**
	 * Add-in settings stored here are kept apart from addinSettings so they can be left out of
	 * exports.
	 */
	private Map<String, Object> addinSettingsNonExport = new HashMap<String, Object>();
	// XML Config options
	private boolean xmlConfigEnabled = false;
	/**
	 * This stays null when XML config is off. Any use has to check xmlConfigEnabled first.
	 */
	private String xmlConfigUrl = null;
	// Google Drive URL
	private GoogleDriveData googleDriveData = null;
	// Disable viewing of splash screen
	private boolean noSplash = false;
	// Overall Browser Settings
	// Action Bar
	private boolean actionBarEnabled = true;
	private boolean actionBarLogoEnabled = true;
	// Context Menu
	private boolean contextMenuEnabled = false;
	// Enable Pinch Zoom
	private boolean enablePinchZoom = false;
	// Default web browser zoom
	private int defaultzoom = 0;
	// Is browsing gps enabled?
	private boolean enableBrowserGPS = false;
	// Is WebRTC enabled?
	private boolean enableWebRTC = false;
	// Desktop mode enabled?
	private boolean desktopModeEnabled = false;
	// Browser user agent override
	private String customUserAgent = null;
	// Auto HTML5 Video Settings
	private boolean autohtml5videoenabled = false;
	private boolean useWideViewPort = true;
	// Browser Debugging settings
	private boolean enablewebdebug = false;
	// PDF settings
	private boolean renderpdf;
	private int pdfMode;
	// Browser popup mode
	private int browserPopupMode = BrowserPopupModes.getDefault().getValue();
	//not-bitmasked --- how to handle blocked navigation requests
	private int blocknavaction =  BlockNavigation.getDefault().getValue();
	//not-bitmasked --- How to handle blocked app request
	private int blockapptype = BlockAppType.getDefault().getValue();
	
	private boolean showtabbar = false;
	private boolean taballowusercreated = false;
	private String newtaburl = "about:blank";
	private int tabmax = 0;
	
	// server commands enabled
	private boolean serverCommandsEnabled = false;
	private int serverCommandErrorInterval = 60;
	
	// Logging settings
	private boolean enablelogging = false;
	private int logginguploadtime = 15;
	/**
	 * The bitmask 0x7c sets bits 2 to 6 (4+8+16+32+64 = 124), so the two lowest log types are off
	 * by default.
	 */
	private int loggingtypes = 0x7c; // bitmask which identifies which log types should be logged
	
	// System Stats
	private boolean enablestats = false;
	private int statsuploadtime = 15;
	private boolean statsuploadendonsession = false;
	
	// Application Logging
	private boolean enableapplogging = false;
	private int apploguploadtime = 15;
	private boolean apploguploadendonsession = false;
	
	// Content Update feature
	private boolean enablecontentupdate = false;
	/**
	 * CONST_STORAGE_ROOT is a placeholder token. It must be replaced with the real storage path
	 * before the string is used as a file path.
	 */
	private String contentupdatepath = LegacySettings.CONST_STORAGE_ROOT + "/KioWare_Content";
	private int contentupdateintervaltype = 0;
	private int contentupdateinterval = 60;
	private List<ContentUpdateInfo> contentupdatescheduleList = new ArrayList<ContentUpdateInfo>();
	
	// Content audit
	private boolean enablecontentaudit = false;
	private List<ContentUpdateInfo> contentauditscheduleList = new ArrayList<ContentUpdateInfo>();
	
	// Ignore SSL Errors
	private boolean ignoreBrowserSslErr = false;

	// Camera Settings
	private boolean device_camera_enabled = true;
	private String device_camera_defaultcamera = "0";
	private boolean device_camera_showexit = true;
	private boolean device_camera_showswitch = true;
	private boolean device_camera_showcapture = true;
	private boolean device_camera_showtimer = true;
	private boolean device_camera_showpreview = true;
	private boolean device_camera_clearonend = true;
	private int device_camera_defaulttimer = 0;
	private int device_camera_videoduration = 0;
	private int device_camera_javascriptimagewidth = 640;

	// Universal Dynamo Settings
	private boolean device_udynamo_enable = true;
	private String device_udynamo_type = "1";
	private String device_udynamo_address = "";

	// OPN2002 Settings
	private boolean device_opn2002_enable = false;
	private String device_opn2002_address = "";
	private boolean device_opn2002_secure = false;

	private boolean device_zxing_enable = false;

	// RapidDoc settings
	private boolean rapidDocEnabled;
	private int rapidDocMax;
	private int rapidDocMin;
	private int rapidDocVolume;

	// CardEase settings
	private CardEaseMobileTypes device_cardease_type = CardEaseMobileTypes.DISABLED;
	private String device_cardease_address = "";
	// GoChip settings
	private GoChipDeviceType goChipDeviceType = GoChipDeviceType.DISABLED;
	private int goChipTimeout = 60;

	private boolean browserCacheEnabled = true;

	private boolean browserCacheClear = true;

	private boolean cookiesEnabled = true;

	private boolean cookiesClear = true;

	private boolean domStorageEnabled = true;

	private boolean webDbEnabled = true;

	private boolean appCacheEnabled = true;

	private boolean webStorageClear = true;

	private boolean progressBarEnabled = false;

	private boolean addressbarenabled = false;

	private boolean showsubtitle = false;
	
	private int xmlConfigInterval = 0;
	
	private String licenseserverpasscode = "";
	private String licenseserverurl = "";
	
	private String systemReportURL = "https://reporting.vendor.example/reporting/repinfo.aspx";
	

	// (OPTION) allowed protocols
	private String[] protocolACL = (String[]) SettingEntry.protocolacl.getDefault();
	// (OPTION) enable push notifications through KioWareServer
	private boolean kwsEnablePush = (boolean) SettingEntry.kwsenablepush.getDefault();
	// (OPTION) enable Knox Configure settings
	private KnoxConfig knoxConfig = (KnoxConfig) SettingEntry.knoxconfig.getDefault();
	// (OPTION) enable KioCall settings
	private KioCallSettings kioCallConfig = (KioCallSettings) SettingEntry.kiocallconfig.getDefault();
	
	// SIP settings
	private SIPSettings sipConfig = (SIPSettings) SettingEntry.sipconfig.getDefault();
	
	// Communication Framework settings
	private String communicationProvider = (String) SettingEntry.communicationprovider.getDefault();
	
	private File resourceFile = null;
	private String cXMLDevice = "";
	private int cXMLVersionCode = 0;
	private boolean cXMLUpgradeScreenSchedule = false;
	private boolean cXMLUpgradeShowPageTitle = true;
	private boolean cXMLUpgradeFileChooser = true;
	
	public enum AttractScreenMode {
		Disabled(0),
		WebPageList(1),
		SimpleLooper(2);
		
		private int value;
		
		private AttractScreenMode(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return this.value;
		}
		
		/**
		 * This returns null for an int that no mode uses. Callers must handle null and not expect
		 * a fallback to a default mode.
		 */
		public static AttractScreenMode fromValue(int value) {
			for(AttractScreenMode mode : values()) {
				if(mode.getValue() == value)
					return mode;
			}
			return null;
		}
		
		/**
		 * The match is exact and case-sensitive against the constant name, for example
		 * "WebPageList". A lower-case or unknown name, or null, gives null.
		 */
		public static AttractScreenMode fromName(String name) {
			for(AttractScreenMode mode : values()) {
				if(mode.name().equals(name))
					return mode;
			}
			return null;
		}
	}
	
	public enum AttractScreenTransition {
		NONE(0),
		FADE(1),
		SPIN_FADE(2),
		ZOOM(3),
		SLIDE_TOP(4),
		SLIDE_BOTTOM(5),
		SLIDE_LEFT(6),
		SLIDE_RIGHT(7);
		
		/**
		 * This is public and not final, so the number a transition maps to can be changed at run
		 * time. fromValue would then search by the changed number.
		 */
		public int value;
		
		private AttractScreenTransition(int value) {
			this.value = value;
		}

		/**
		 * Unlike AttractScreenMode, an unknown value falls back to NONE and never to null. For
		 * example, 9 gives NONE.
		 */
		public static AttractScreenTransition fromValue(int value) {
			for(AttractScreenTransition v : values()) {
				if(v.value == value)
					return v;
			}
			return NONE;
		}
	}
	
	public static class ToolbarStyle
	{
		private String _styleType;
		private String _style;
		
		/**
		 * The no-argument constructor leaves both fields null until they are deserialized.
		 */
		public ToolbarStyle() {}
		
		public String getStyle() {
			return _style;
		}
		
		public String getStyleType() {
			return _styleType;
		}
		
		public ToolbarStyle(String styleType, String style) {
			_styleType = styleType;
			_style = style;
		}
	}
	
	public static class KeyCombination
	{
		/**
		 * The default key is ZERO with no modifiers. metaMask is a bitmask of modifier keys that
		 * must be held along with keyCode.
		 */
		public KeyCode keyCode = KeyCode.ZERO;
		public int metaMask = 0;

		public KeyCombination()
		{
		}
	}
	
	public static class StartPageUrl
	{
		private String url;
		private boolean canClose;
		
		/**
		 * The no-argument constructor gives an empty URL that cannot be closed, which gives Gson a
		 * default to fill in.
		 */
		public StartPageUrl() {
			url = "";
			canClose = false;
		}
		
		public boolean getCanClose() {
			return canClose;
		}
		
		public String getUrl() {
			return url;
		}
		
		/**
		 * A start page made from just a URL cannot be closed.
		 */
		public StartPageUrl(String url) {
			canClose = false;
			this.url = url;
		}
		
		public StartPageUrl(String url, boolean canCloseNav) {
			this.url = url;
			this.canClose = canCloseNav;
		}
	}
	
	public static class ExitPasscode
	{
		public String passcode = "";
		public ExitAction action = ExitAction.EXIT;
		public String url = "";
		public String script = "";
		
		public static enum ExitAction
		{
			EXIT(0),
			RESTART_KW(1),
			SHUT_DOWN_MACHINE(2),
			RESTART_MACHINE(3),
			LOG_OUT(4),
			NAVIGATE(5),
			EXECUTE(6),
			LOGCAT_VIEWER(7);
			
			/**
			 * This is public and mutable in the same way, and fromInt compares against the current
			 * value.
			 */
			public int value;
			
			private ExitAction(int value) {
				this.value = value;
			}
			
			/**
			 * An unknown code falls back to EXIT. A stored action this enum does not list
			 * therefore acts as a plain exit.
			 */
			public static ExitAction fromInt(int v) {
				for(ExitAction e : values()) {
					if(e.value == v)
						return e;
				}
				return EXIT;
			}
		}
	}

	public static class WiFiConfig
	{
		public String ssid;
		public String psk;
		public boolean connectWhenAvailable;
		public boolean enterprise;
		public int enterpriseType;
		public String enterpriseIdentity;

		/**
		 * Enterprise fields are reset to off, type 0 and an empty identity. Callers must set them
		 * after construction to configure an enterprise network.
		 */
		public WiFiConfig(String _ssid, String _psk, boolean _connectwhenavailble) {
			ssid = _ssid;
			psk = _psk;
			connectWhenAvailable = _connectwhenavailble;
			enterprise = false;
			enterpriseType = 0;
			enterpriseIdentity = "";
		}
	}
	
	// Wattbox devices
	public static class WattboxSettings {
		public String ip = "";
		public String username = "";
		public String password = "";
		public ArrayList<WattboxAutoAction> autoActions = new ArrayList<WattboxAutoAction>();
	}
	
	// Notbox devices
	public static class NotboxSettings {
		public String url = "http://192.168.1.50";
		public int watchdogInterval = 30;
		public int rel1Delay = 5;
		public int rel2Delay = 5;
		public int pingTO = 350;
		public int pingStart = 30;
		public int failMax = 10;
		public ArrayList<NotboxAutoAction> autoActions = new ArrayList<NotboxAutoAction>();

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

	// JavaScript watchdog entry matched against page URLs
	public static class JSWatchdogEntry
	{
		/**
		 * Only the compiled cache is kept out of Gson output, so a serialized entry carries just
		 * the source fields. The pattern is rebuilt lazily after it is read back.
		 */
		@GsonIgnore
		private Pattern urlPattern;
		public boolean isRegex = false;
		public String url = "";
		public int reloadTimeout = 10;
		public int restartTimeout = 20;

		/**
		 * Matches a page URL against this entry. With isRegex false, url is taken as a plain,
		 * case-sensitive substring. With isRegex true, url is a case-insensitive regex that may
		 * match anywhere in the page URL. An empty url matches every page either way. A null
		 * pageUrl throws.
		 */
		public boolean checkURL(String pageUrl) {
			if (!isRegex) {
				return pageUrl.contains(url);
			}
			// The compiled pattern is built once and cached. If url or isRegex is changed after
			// the first regex check, the old pattern is still used. Two threads racing here may
			// each compile the pattern, which does no harm.
			if (urlPattern == null) {
				urlPattern = Pattern.compile(url, Pattern.CASE_INSENSITIVE);
			}
			return urlPattern.matcher(pageUrl).find();
		}

        public JSWatchdogEntry() {
            isRegex = false;
            url = "";
            reloadTimeout = 10;
            restartTimeout = 20;
        }
	}
	
	public static class DriveBrowserRoot
	{
		public DriveBrowserFilter dirFilter = new DriveBrowserFilter();
		public DriveBrowserFilter fileFilter = new DriveBrowserFilter();
		public String path = "/storage/emulated/0";
		public String nameInList = "";
		public boolean showInList = true;
		public boolean allowWrite = true; //a filter for controlling which files are shown
    }

	public static class GoogleDriveData
	{
		public String name;
		public String driveId;

		/**
		 * The no-argument constructor leaves both fields null until they are deserialized.
		 */
		public GoogleDriveData() {}

		/**
		 * The argument order is driveId and then name, which is the reverse of the field order.
		 */
		public GoogleDriveData(String driveId, String name) {
			this.name = name;
			this.driveId = driveId;
		}
	}
	
	// import settings from file
	private boolean LoadSettingsFromImport(File zipFile)
    {
    	// Reset the per-import temps first so values left from an earlier import can't steer the
    	// upgrade checks below.
    	boolean ret = false; cXMLDevice = ""; cXMLVersionCode = 0; cXMLUpgradeScreenSchedule = false; cXMLUpgradeShowPageTitle = true; cXMLUpgradeFileChooser = true;
		if(zipFile != null && zipFile.exists()) {			
			File tempDir = Utils.getResourcesTempDir();
			// Clear leftover resources so only files extracted by this import get copied to
			// storage.
			FileUtils.deleteQuietly(tempDir);
			try {
				// XML file
				ret = readXmlFromFile(zipFile, false);
				// tar
				if(!ret) ret = LoadSettingsFromTar(zipFile);
				// ok
				if(ret) {
					if(tempDir.exists()) {
						// resources
						FileUtils.copyDirectory(tempDir, Utils.getStorageDir());
					}
					// screen schedule
					if(cXMLVersionCode < 1028 && cXMLUpgradeScreenSchedule) {
						if(screenScheduleList != null && screenScheduleList.mEnabled && screenScheduleList.mEntries != null && screenScheduleList.mEntries.length != 0) {
							// Only switch on "Do not Sleep" when neither it nor the 3-mask mode is
							// already set; otherwise the schedule is turned off instead of kept.
							if((preventScreenOff & 3) != 3 && (preventScreenOff & 1) != 1) {
								preventScreenOff |= 1; // Do not Sleep
							} else {
    							screenScheduleList.mEnabled = false;
							}
						}
					}
					// page title
					if(cXMLVersionCode < 1147 && cXMLUpgradeShowPageTitle) {
						KioWareClientMobileApp.upgradeShowSubtitle();                
						// Reread from shared preferences after the upgrade call so the field holds
						// the upgraded value, keeping the current one as default.
						showsubtitle = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
								.getBoolean(SettingEntry.showsubtitle.getName(), showsubtitle);
					}
					// file chooser
					if(cXMLVersionCode < 1263 && cXMLUpgradeFileChooser) {
						KioWareClientMobileApp.upgradeFileChooser();                
	    				SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
	    				photoEnabled = sharedPreferences.getBoolean(SettingEntry.photoenabled.getName(), photoEnabled);
	    				videoEnabled = sharedPreferences.getBoolean(SettingEntry.videoenabled.getName(), videoEnabled);
					}
				}
			} catch(Exception e) {
				Utils.LogDefault(e);
				// Any failure during reading, copying or upgrading reports the import as failed.
				ret = false; 
			} finally {
				// delete temp directory
				FileUtils.deleteQuietly(tempDir);
				// reset temps
				cXMLDevice = ""; cXMLVersionCode = 0; cXMLUpgradeScreenSchedule = false; cXMLUpgradeShowPageTitle = true; cXMLUpgradeFileChooser = true;
			}
		}
		// False when the file is null, missing or unreadable as XML or tar.
		return ret;    	
    }
	public LegacySettings(Context c) { mContext = c; }

	/**
	 * Load preference values from SharedPreferences
	 */
	private void LoadSettingsFromSharedPreferences()
	{
		Gson gson = Utils.getNewGson();

		// setDefaults has to run before any read. Most reads below pass the current field value as
		// the fallback, so a key that was never stored ends up with whatever setDefaults left in
		// the field.
		setDefaults();

		// All values come from the default multi-process preferences of the application context.
		SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		
		// Simple Settings
		startPageUrl = prefs.getString(SettingEntry.startpageurl.getName(), startPageUrl);
		// The stored value must be a JSON array of StartPageUrl. When the key is missing, the
		// fallback is an empty list serialised as "[]", which loads as an empty list. The result
		// is copied into a new ArrayList because Arrays.asList returns a fixed-size view.
		startPageUrls = new ArrayList<StartPageUrl>(Arrays.asList(gson.fromJson(prefs.getString(SettingEntry.startpageurls.getName(), gson.toJson(new ArrayList<StartPageUrl>())), StartPageUrl[].class)));
		startPageFirst = prefs.getBoolean(SettingEntry.startpagefirst.getName(), startPageFirst);
		canCloseStart = prefs.getBoolean(SettingEntry.canclosestart.getName(), canCloseStart);
		enablePinchZoom = prefs.getBoolean(SettingEntry.enablepinchzoom.getName(), enablePinchZoom);
		defaultzoom = prefs.getInt(SettingEntry.defaultzoom.getName(), defaultzoom);
		enableBrowserGPS = prefs.getBoolean(SettingEntry.enablebrowsergps.getName(), enableBrowserGPS);
		enableWebRTC = prefs.getBoolean(SettingEntry.enablewebrtc.getName(), enableWebRTC);
		// The orientation is stored as a String, not an int, so it goes through Integer.parseInt.
		// A stored value that is not a number throws NumberFormatException and ends the whole load
		// at this point. The fallback is the current field turned back into text, e.g. 0 becomes
		// "0".
		lockScreenOrientation = Integer.parseInt(prefs.getString(SettingEntry.lockscreenorientation.getName(), Integer.toString(lockScreenOrientation)));
		// The orientation is only pushed to the system while SystemAppUtils.DEFAULT reports that
		// it is available. Otherwise only the field changes.
		if (SystemAppUtils.DEFAULT.isAvailable())
		{
			SystemAppUtils.DEFAULT.setScreenOrientation(lockScreenOrientation);
		}
		preventScreenOff = prefs.getInt(SettingEntry.preventscreenoff.getName(), preventScreenOff);
		resetBrightness = prefs.getBoolean(SettingEntry.resetbrightness.getName(), resetBrightness);
		defaultBrightness = prefs.getInt(SettingEntry.defaultbrightness.getName(), defaultBrightness);
		desktopModeEnabled = prefs.getBoolean(SettingEntry.desktopmodeenabled.getName(), desktopModeEnabled);
		customUserAgent = prefs.getString(SettingEntry.customuseragent.getName(), customUserAgent);
		autohtml5videoenabled = prefs.getBoolean(SettingEntry.autohtml5videoenabled.getName(), autohtml5videoenabled);
		useWideViewPort = prefs.getBoolean(SettingEntry.usewideviewport.getName(), useWideViewPort);
		enablewebdebug = prefs.getBoolean(SettingEntry.enablewebdebug.getName(), enablewebdebug);
		browserPopupMode = Integer.parseInt(prefs.getString(SettingEntry.browserpopupmode.getName(), Integer.toString(browserPopupMode)));
		blocknavaction = Integer.parseInt(prefs.getString(SettingEntry.blocknavaction.getName(), Integer.toString(blocknavaction)));
		blockapptype = Integer.parseInt(prefs.getString(SettingEntry.blockapptype.getName(), Integer.toString(blockapptype)));
		showtabbar = prefs.getBoolean(SettingEntry.showtabbar.getName(), showtabbar);
		taballowusercreated = prefs.getBoolean(SettingEntry.taballowusercreated.getName(), taballowusercreated);
		newtaburl = prefs.getString(SettingEntry.newtaburl.getName(), newtaburl);
		tabmax = prefs.getInt(SettingEntry.tabmax.getName(), tabmax);
		ignoreBrowserSslErr = prefs.getBoolean(SettingEntry.ignorebrowsersslerr.getName(), ignoreBrowserSslErr);
		device_camera_enabled = prefs.getBoolean(SettingEntry.device_camera_enabled.getName(), device_camera_enabled);
		device_camera_defaultcamera = prefs.getString(SettingEntry.device_camera_defaultcamera.getName(), device_camera_defaultcamera);
		device_camera_showexit = prefs.getBoolean(SettingEntry.device_camera_showexit.getName(), device_camera_showexit);
		device_camera_showswitch = prefs.getBoolean(SettingEntry.device_camera_showswitch.getName(), device_camera_showswitch);
		device_camera_showcapture = prefs.getBoolean(SettingEntry.device_camera_showcapture.getName(), device_camera_showcapture);
		device_camera_showtimer = prefs.getBoolean(SettingEntry.device_camera_showtimer.getName(), device_camera_showtimer);
		device_camera_showpreview = prefs.getBoolean(SettingEntry.device_camera_showpreview.getName(), device_camera_showpreview);
		device_camera_clearonend = prefs.getBoolean(SettingEntry.device_camera_clearonend.getName(), device_camera_clearonend);
		device_camera_defaulttimer = prefs.getInt(SettingEntry.device_camera_defaulttimer.getName(), device_camera_defaulttimer);
		device_camera_videoduration = prefs.getInt(SettingEntry.device_camera_videoduration.getName(), device_camera_videoduration);
		device_camera_javascriptimagewidth = prefs.getInt(SettingEntry.device_camera_javascriptimagewidth.getName(), device_camera_javascriptimagewidth);
		device_udynamo_enable = prefs.getBoolean(SettingEntry.device_udynamo_enable.getName(), device_udynamo_enable);
		device_udynamo_type = prefs.getString(SettingEntry.device_udynamo_type.getName(), device_udynamo_type);
		device_udynamo_address = prefs.getString(SettingEntry.device_udynamo_address.getName(), device_udynamo_address);
		device_opn2002_enable = prefs.getBoolean(SettingEntry.device_opn2002_enable.getName(), device_opn2002_enable);
		device_opn2002_address = prefs.getString(SettingEntry.device_opn2002_address.getName(), device_opn2002_address);
		device_opn2002_secure = prefs.getBoolean(SettingEntry.device_opn2002_secure.getName(), device_opn2002_secure);
		device_zxing_enable = prefs.getBoolean(SettingEntry.device_zxing_enable.getName(), device_zxing_enable);
        // If device_cardease_type is still null here, the fallback uses the DISABLED type id,
        // because reading TypeId from a null field would throw. The stored int is then mapped back
        // to a type through fromTypeId.
        device_cardease_type = CardEaseMobileTypes.fromTypeId(prefs.getInt(SettingEntry.device_cardease_type.getName(), device_cardease_type == null ? CardEaseMobileTypes.DISABLED.TypeId : device_cardease_type.TypeId));
        device_cardease_address = prefs.getString(SettingEntry.device_cardease_address.getName(), device_cardease_address);
		// The GoChip type is stored as the text form of an ordinal. The fallback is the current
		// value's ordinal as text, e.g. ordinal 2 becomes "2", and fromInt maps it back.
		// Reordering the GoChipDeviceType constants changes what stored numbers mean.
		goChipDeviceType = GoChipDeviceType.fromInt(Integer.parseInt(prefs.getString(SettingEntry.gochip_type.getName(), Integer.toString(goChipDeviceType.ordinal()))));
		// Unlike most reads, this fallback comes from the SettingEntry default rather than the
		// field. That default must be an Integer, or the cast throws ClassCastException.
		goChipTimeout = prefs.getInt(SettingEntry.gochip_timeout.getName(), (int)SettingEntry.gochip_timeout.getDefault());
		
		browserCacheEnabled = prefs.getBoolean(SettingEntry.browsercacheenabled.getName(), browserCacheEnabled);
		browserCacheClear = prefs.getBoolean(SettingEntry.browsercacheclear.getName(), browserCacheClear);
		
		cookiesEnabled = prefs.getBoolean(SettingEntry.cookiesenabled.getName(), cookiesEnabled);
		cookiesClear = prefs.getBoolean(SettingEntry.cookiesclear.getName(), cookiesClear);
		
		domStorageEnabled = prefs.getBoolean(SettingEntry.domstorageenabled.getName(), domStorageEnabled);
		webDbEnabled = prefs.getBoolean(SettingEntry.webdbenabled.getName(), webDbEnabled);
		appCacheEnabled = prefs.getBoolean(SettingEntry.appcacheenabled.getName(), appCacheEnabled);
		webStorageClear = prefs.getBoolean(SettingEntry.webstorageclear.getName(), webStorageClear);

		startOnBoot = prefs.getBoolean(SettingEntry.startonbootenabled.getName(), startOnBoot);
		waitNetworkDelay = prefs.getInt(SettingEntry.waitnetworkdelay.getName(), waitNetworkDelay);
		networkDelayCancel = prefs.getBoolean(SettingEntry.networkdelaycancel.getName(), networkDelayCancel);
		// When the key is missing, networkDelayType falls back to a literal "0" and not to the
		// field's current value.
		networkDelayType = Integer.parseInt(prefs.getString(SettingEntry.networkdelaytype.getName(), "0"));
		enablebackarrow = prefs.getBoolean(SettingEntry.enablebackarrow.getName(), enablebackarrow);
		enableandroidhome = prefs.getBoolean(SettingEntry.enableandroidhome.getName(), enableandroidhome);
		xmlConfigEnabled = prefs.getBoolean(SettingEntry.xmlconfigenabled.getName(), xmlConfigEnabled);
		xmlConfigUrl = prefs.getString(SettingEntry.xmlconfigurl.getName(), xmlConfigUrl);
		googleDriveData = gson.fromJson(prefs.getString(SettingEntry.googleDriveData.getName(), gson.toJson(new GoogleDriveData())), GoogleDriveData.class );
		xmlConfigInterval = prefs.getInt(SettingEntry.xmlconfiginterval.getName(), xmlConfigInterval);
		defaultInactivityTime = prefs.getInt(SettingEntry.defaultinactivitytime.getName(), defaultInactivityTime);

		userPresenceDevType = UserPresenceDeviceTypes.parse(prefs.getInt(SettingEntry.userpresencedevtype.getName(), userPresenceDevType == null ? UserPresenceDeviceTypes.None.typeValue : userPresenceDevType.typeValue ));
		proxSensorRange = prefs.getInt(SettingEntry.proxsensorrange.getName(), proxSensorRange);
		proxSonarRange = prefs.getInt(SettingEntry.proxsonarrange.getName(), proxSonarRange);

		timeLimitedSessions = prefs.getInt(SettingEntry.timelimitedsessions.getName(), timeLimitedSessions);
		enableSessionEndWarning = prefs.getBoolean(SettingEntry.enablesessionendwarning.getName(), enableSessionEndWarning);
		sessionEndWarningTime = prefs.getInt(SettingEntry.sessionendwarningtime.getName(), sessionEndWarningTime);
		sessionEndUrl = prefs.getString(SettingEntry.sessionendurl.getName(), sessionEndUrl);
		sessionEndUrlTime = prefs.getInt(SettingEntry.sessionendurltime.getName(), sessionEndUrlTime);

		AttractScreenInfo[] tempSessionEndUrlList = gson.fromJson(prefs.getString(SettingEntry.inactivitytimers.getName(), gson.toJson(new AttractScreenInfo[0])), AttractScreenInfo[].class);
		customTimeoutList = new ArrayList<AttractScreenInfo>(Arrays.asList(tempSessionEndUrlList));
		defaultAttractDuration = prefs.getInt(SettingEntry.defaultattractduration.getName(), defaultAttractDuration);
		// The mode is stored as the enum's int value, and fromValue turns it back into the enum.
		// The fallback is the current mode's value.
		attractScreenMode = AttractScreenMode.fromValue(prefs.getInt(SettingEntry.attractscreenmode.getName(), attractScreenMode.getValue()));
		// The transition is stored as a String holding a number. Its fallback is the SettingEntry
		// default, which must be a String for the cast to succeed and must parse as an int.
		defaultAttractTransition = AttractScreenTransition.fromValue(Integer.parseInt(prefs.getString(SettingEntry.defaultattracttransition.getName(), (String)SettingEntry.defaultattracttransition.getDefault())));
		// The fallback comes from the SettingEntry default, which must be an Integer. The field
		// initialiser of 1500 is not used as the fallback here.
		defAttractTransitionTime = prefs.getInt(SettingEntry.defattracttransitiontime.getName(), (int)SettingEntry.defattracttransitiontime.getDefault());
		attractLooperDir = prefs.getString(SettingEntry.attractlooperdir.getName(), attractLooperDir);

		AttractScreenInfo[] tempAttractScreenList = gson.fromJson(prefs.getString(SettingEntry.attractscreens.getName(), gson.toJson(new AttractScreenInfo[0])), AttractScreenInfo[].class);
		attractScreenList = new ArrayList<AttractScreenInfo>(Arrays.asList(tempAttractScreenList));
		actionBarEnabled = prefs.getBoolean(SettingEntry.actionbarenabled.getName(), actionBarEnabled);
		actionBarLogoEnabled = prefs.getBoolean(SettingEntry.actionbarlogoenabled.getName(), actionBarLogoEnabled);
		progressBarEnabled = prefs.getBoolean(SettingEntry.progressbarenabled.getName(), progressBarEnabled);
		addressbarenabled = prefs.getBoolean(SettingEntry.addressbarenabled.getName(), addressbarenabled);
		showsubtitle = prefs.getBoolean(SettingEntry.showsubtitle.getName(), showsubtitle);
		contextMenuEnabled = prefs.getBoolean(SettingEntry.contextmenuenabled.getName(), contextMenuEnabled);
		systemReportURL = prefs.getString(SettingEntry.systemReportURL.getName(), systemReportURL);
		// toolbarButtonsEnabled is one value that holds every toolbar button as a flag. Each of
		// these lines reads one boolean key and sets or clears that button's flag. The fallback is
		// the button's current flag, so a missing key leaves the default from setDefaults in
		// place. The lines are independent of each other, so their order does not matter.
		toolbarButtonsEnabled = ToolbarButtons.Back.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.backbuttonenabled.getName(), ToolbarButtons.Back.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Forward.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.forwardbuttonenabled.getName(), ToolbarButtons.Forward.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Home.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.homebuttonenabled.getName(), ToolbarButtons.Home.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Refresh.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.refreshbuttonenabled.getName(), ToolbarButtons.Refresh.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.LogOut.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.logoutbuttonenabled.getName(), ToolbarButtons.LogOut.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Console.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.consolebuttonenabled.getName(), ToolbarButtons.Console.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Logcat.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.logcatbuttonenabled.getName(), ToolbarButtons.Logcat.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Battery.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.batterybuttonenabled.getName(), ToolbarButtons.Battery.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Clock.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.clockiconenabled.getName(), ToolbarButtons.Clock.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Brightness.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.brightnessbuttonenabled.getName(), ToolbarButtons.Brightness.isEnabled(toolbarButtonsEnabled)));
		toolbarButtonsEnabled = ToolbarButtons.Wifi.enable(toolbarButtonsEnabled, prefs.getBoolean(SettingEntry.wifibuttonenabled.getName(), ToolbarButtons.Wifi.isEnabled(toolbarButtonsEnabled)));
		// The fallback is the literal false, not the field, so a default set elsewhere for
		// wifiButtonShowAp is ignored when the key is absent.
		wifiButtonShowAp = prefs.getBoolean(SettingEntry.wifibuttonshowap.getName(), false);
		wifiButtonShowManager = prefs.getBoolean(SettingEntry.wifibuttonshowmanager.getName(), wifiButtonShowManager);
		// Custom toolbar links are stored as a JSON array. When the key is missing, an empty array
		// is serialised as the fallback, and the result is copied into a mutable list.
		CustomToolbarLink[] tempCustomToolbarLinkList = gson.fromJson(prefs.getString(SettingEntry.customtoolbarlinks.getName(), gson.toJson(new CustomToolbarLink[0])), CustomToolbarLink[].class);
		customToolbarLinkList = new ArrayList<CustomToolbarLink>(Arrays.asList(tempCustomToolbarLinkList));
		blockAllKeys = prefs.getBoolean(SettingEntry.blockallkeys.getName(), blockAllKeys);
		// The SettingEntry default is serialised to JSON and parsed back. This gives a fresh list
		// on every load instead of sharing the default object. The TypeToken keeps the element
		// type as KeyCombination rather than a generic map.
		blockedKeys = (ArrayList<KeyCombination>) gson.fromJson(prefs.getString(SettingEntry.blockedkeys.getName(), gson.toJson((Object) SettingEntry.blockedkeys.getDefault())), new TypeToken<ArrayList<KeyCombination>>(){}.getType() );
		// This follows the same serialise-then-parse round trip as blockedKeys, so hotKeys never
		// shares the SettingEntry default list.
		hotKeys = (ArrayList<HotKey>) gson.fromJson(prefs.getString(SettingEntry.hotkeys.getName(), gson.toJson((Object) SettingEntry.hotkeys.getDefault())), new TypeToken<ArrayList<HotKey>>(){}.getType() );
		
		kiowareServerUrl = prefs.getString(SettingEntry.kiowareserverurl.getName(), kiowareServerUrl);
		kiowareServerIgnoreSSL = prefs.getBoolean(SettingEntry.kiowareserverignoressl.getName(), kiowareServerIgnoreSSL);
		siteName = prefs.getString(SettingEntry.sitename.getName(), siteName);
		// kioskName and unitName fall back to the random UUID made when the object was built. A
		// device with no stored name therefore gets a new name on each new instance until a name
		// is saved.
		kioskName = prefs.getString(SettingEntry.kioskname.getName(), kioskName);
		unitName = prefs.getString(SettingEntry.unitname.getName(), unitName);
		kwsEnablePush = prefs.getBoolean(SettingEntry.kwsenablepush.getName(), kwsEnablePush);
		heartbeatEnabled = prefs.getBoolean(SettingEntry.heartbeatenabled.getName(), heartbeatEnabled);
		heartbeatInterval = prefs.getInt(SettingEntry.heartbeatinterval.getName(), heartbeatInterval);
		heartbeatGPSEnabled = prefs.getBoolean(SettingEntry.heartbeatgpsenabled.getName(), heartbeatGPSEnabled);
		// Geofences falls back to an empty Geofences object serialised to JSON, so the field is
		// non-null when the key is missing.
		geofences = gson.fromJson(prefs.getString(SettingEntry.geofences.getName(), gson.toJson(new Geofences())), Geofences.class);
		serverCommandsEnabled = prefs.getBoolean(SettingEntry.servercmdenabled.getName(), serverCommandsEnabled);
		serverCommandErrorInterval = prefs.getInt(SettingEntry.servercmdretryint.getName(), serverCommandErrorInterval);

		enablelogging = prefs.getBoolean(SettingEntry.enablelogging.getName(), enablelogging);
		logginguploadtime = prefs.getInt(SettingEntry.logginguploadtime.getName(), logginguploadtime);
		loggingtypes = prefs.getInt(SettingEntry.loggingtypes.getName(), loggingtypes);
		enablestats = prefs.getBoolean(SettingEntry.enablestats.getName(), enablestats);
		statsuploadtime = prefs.getInt(SettingEntry.statsuploadtime.getName(), statsuploadtime);
		statsuploadendonsession = prefs.getBoolean(SettingEntry.statsuploadendonsession.getName(), statsuploadendonsession);

		enableapplogging = prefs.getBoolean(SettingEntry.enableapplogging.getName(), enableapplogging);
		apploguploadtime = prefs.getInt(SettingEntry.apploguploadtime.getName(), apploguploadtime);
		apploguploadendonsession = prefs.getBoolean(SettingEntry.apploguploadendonsession.getName(), apploguploadendonsession);

		enablecontentupdate = prefs.getBoolean(SettingEntry.enablecontentupdate.getName(), enablecontentupdate);
		contentupdatepath = prefs.getString(SettingEntry.contentupdatepath.getName(), contentupdatepath);
		// The content-update interval type is stored as numeric text and parsed. A non-numeric
		// value throws and stops the load.
		contentupdateintervaltype = Integer.parseInt(prefs.getString(SettingEntry.contentupdateintervaltype.getName(), Integer.toString(contentupdateintervaltype)));
		contentupdateinterval = prefs.getInt(SettingEntry.contentupdateinterval.getName(), contentupdateinterval);

		// The update and audit schedules use separate keys. Each one falls back to an empty array
		// and is copied into a mutable list.
		ContentUpdateInfo[] tempUpdateContentScheduleList = gson.fromJson(prefs.getString(SettingEntry.contentupdateschedule.getName(), gson.toJson(new ContentUpdateInfo[0])), ContentUpdateInfo[].class);
		contentupdatescheduleList = new ArrayList<ContentUpdateInfo>(Arrays.asList(tempUpdateContentScheduleList));

		enablecontentaudit = prefs.getBoolean(SettingEntry.enablecontentaudit.getName(), enablecontentaudit);

		ContentUpdateInfo[] tempAuditContentScheduleList = gson.fromJson(prefs.getString(SettingEntry.contentauditschedule.getName(), gson.toJson(new ContentUpdateInfo[0])), ContentUpdateInfo[].class);
		contentauditscheduleList = new ArrayList<ContentUpdateInfo>(Arrays.asList(tempAuditContentScheduleList));

		maxretryattempts = prefs.getInt(SettingEntry.maxretryattempts.getName(), maxretryattempts);

		exitPasscode = prefs.getString(SettingEntry.exitpasscode.getName(), exitPasscode);
		// The fallback is the current additionalPasscodes list serialised to JSON. Parsing it
		// creates a new list instead of keeping the old instance.
		additionalPasscodes = gson.fromJson(prefs.getString(SettingEntry.additionalpasscodes.getName(), gson.toJson(additionalPasscodes)), new TypeToken<ArrayList<ExitPasscode>>(){}.getType() );
		exitScreenTimeout = prefs.getInt(SettingEntry.exitscreentimeout.getName(), exitScreenTimeout);
		// The exit pattern round-trips through JSON in the same way. When the key is missing, the
		// pattern from setDefaults is carried over as a copy.
		exitPattern = gson.fromJson(prefs.getString(SettingEntry.exitpattern.getName(), gson.toJson(exitPattern)), ExitPattern.class);
		// Fingerprint exit falls back to the SettingEntry default, which must be a Boolean for the
		// cast.
		enableFingerprintExit = prefs.getBoolean(SettingEntry.enableFingerprintExit.getName(), (boolean)SettingEntry.enableFingerprintExit.getDefault());
		enableQuickExit = prefs.getBoolean(SettingEntry.enablequickexit.getName(), enableQuickExit);
		useCtPassword = prefs.getBoolean(SettingEntry.usectpassword.getName(), useCtPassword);
		ctPassword = prefs.getString(SettingEntry.ctpassword.getName(), ctPassword);
		
		enableProxy = prefs.getBoolean(SettingEntry.enableproxy.getName(), enableProxy);
		proxyHost = prefs.getString(SettingEntry.proxyhost.getName(), proxyHost);
		proxyPort = prefs.getInt(SettingEntry.proxyport.getName(), proxyPort);

		chromecastappid = prefs.getString(SettingEntry.chromecastappid.getName(), chromecastappid);
		chromecastnamespace = prefs.getString(SettingEntry.chromecastnamespace.getName(), chromecastnamespace);
		chromecastenabled = prefs.getBoolean(SettingEntry.chromecastenabled.getName(), chromecastenabled);

		stormInterfaceEnabled = prefs.getBoolean(SettingEntry.storminterfaceenabled.getName(), stormInterfaceEnabled);
		// Storm keys fall back to the current list serialised to JSON, using the same HotKey
		// element type as hotKeys.
		stormKeys = (ArrayList<HotKey>) gson.fromJson(prefs.getString(SettingEntry.stormkeys.getName(), gson.toJson(stormKeys)), new TypeToken<ArrayList<HotKey>>(){}.getType() );

		numatoGPIOEnabled = prefs.getBoolean(SettingEntry.numatogpioenabled.getName(), numatoGPIOEnabled);
		// An empty raw ArrayList serialises to "[]", so a missing key gives an empty
		// GPIOAutoAction array. It is then copied into a mutable list.
		GPIOAutoAction[] tempGPIOAutoActions = gson.fromJson(prefs.getString(SettingEntry.gpioautoactions.getName(), gson.toJson(new ArrayList())), GPIOAutoAction[].class);
		gpioAutoActions = new ArrayList<GPIOAutoAction>(Arrays.asList(tempGPIOAutoActions));
		gpioDefIOStates = prefs.getLong(SettingEntry.gpiodefiostates.getName(), gpioDefIOStates);
		gpioDefStates = prefs.getLong(SettingEntry.gpiodefstates.getName(), gpioDefStates);
		gpioSessionRes = prefs.getBoolean(SettingEntry.gpiosessionres.getName(), gpioSessionRes);

		arduinoGPIOEnabled = prefs.getBoolean(SettingEntry.arduinogpioenabled.getName(), arduinoGPIOEnabled);
		// The Arduino, TinkerBoard, JR3399 and JR3288 auto-action lists are parsed straight into
		// ArrayList through a TypeToken, with no array step. Each falls back to "[]".
		arduinoAutoActions = gson.fromJson(prefs.getString(SettingEntry.arduinoautoactions.getName(), gson.toJson(new ArrayList())), new TypeToken<ArrayList<GPIOAutoAction>>(){}.getType() );
		arduinoDefIOStates = prefs.getLong(SettingEntry.arduinodefiostates.getName(), arduinoDefIOStates);
		arduinoDefStates = prefs.getLong(SettingEntry.arduinodefstates.getName(), arduinoDefStates);
		arduinoSessionRes = prefs.getBoolean(SettingEntry.arduinosessionres.getName(), arduinoSessionRes);

		// Of the TinkerBoard settings, only the states, session flag and actions are read here. No
		// enable flag is loaded for this board, nor for the two JR boards below.
		tinkerBoardDefIOStates = prefs.getLong(SettingEntry.tinkerboarddefiostates.getName(), tinkerBoardDefIOStates);
		tinkerBoardDefStates = prefs.getLong(SettingEntry.tinkerboarddefstates.getName(), tinkerBoardDefStates);
		tinkerBoardSessionRes = prefs.getBoolean(SettingEntry.tinkerboardsessionres.getName(), tinkerBoardSessionRes);
		tinkerBoardAutoActions = gson.fromJson(prefs.getString(SettingEntry.tinkerboardautoactions.getName(), gson.toJson(new ArrayList())), new TypeToken<ArrayList<GPIOAutoAction>>(){}.getType() );

		jr3399DefIOStates = prefs.getLong(SettingEntry.jr3399defiostates.getName(), jr3399DefIOStates);
		jr3399DefStates = prefs.getLong(SettingEntry.jr3399defstates.getName(), jr3399DefStates);
		jr3399SessionRes = prefs.getBoolean(SettingEntry.jr3399sessionres.getName(), jr3399SessionRes);
		jr3399AutoActions = gson.fromJson(prefs.getString(SettingEntry.jr3399autoactions.getName(), gson.toJson(new ArrayList())), new TypeToken<ArrayList<GPIOAutoAction>>(){}.getType() );

		jr3288DefIOStates = prefs.getLong(SettingEntry.jr3288defiostates.getName(), jr3288DefIOStates);
		jr3288DefStates = prefs.getLong(SettingEntry.jr3288defstates.getName(), jr3288DefStates);
		jr3288SessionRes = prefs.getBoolean(SettingEntry.jr3288sessionres.getName(), jr3288SessionRes);
		jr3288AutoActions = gson.fromJson(prefs.getString(SettingEntry.jr3288autoactions.getName(), gson.toJson(new ArrayList())), new TypeToken<ArrayList<GPIOAutoAction>>(){}.getType() );

		rapidDocEnabled = prefs.getBoolean(SettingEntry.rapiddocenabled.getName(), rapidDocEnabled);
		rapidDocMin = prefs.getInt(SettingEntry.rapiddocmin.getName(), rapidDocMin);
		rapidDocMax = prefs.getInt(SettingEntry.rapiddocmax.getName(), rapidDocMax);
		rapidDocVolume = prefs.getInt(SettingEntry.rapiddocvolume.getName(), rapidDocVolume);

		wattboxEnabled = prefs.getBoolean(SettingEntry.wattboxenabled.getName(), wattboxEnabled);
		// Wattbox and Notbox device lists fall back to their current lists serialised to JSON, so
		// an absent key keeps the empty lists from initialisation as new copies.
		wattboxDevices = gson.fromJson(prefs.getString(SettingEntry.wattboxdevices.getName(), gson.toJson(wattboxDevices)), new TypeToken<ArrayList<WattboxSettings>>(){}.getType() );

		notboxEnabled = prefs.getBoolean(SettingEntry.notboxenabled.getName(), notboxEnabled);
		notboxDevices = gson.fromJson(prefs.getString(SettingEntry.notboxdevices.getName(), gson.toJson(notboxDevices)), new TypeToken<ArrayList<NotboxSettings>>(){}.getType() );

		kioTouchEnabled = prefs.getBoolean(SettingEntry.kiotouchenabled.getName(), kioTouchEnabled);
		// The company id is stored as text and parsed. An empty or non-numeric stored string
		// throws NumberFormatException.
		kioTouchCompanyId = Integer.parseInt(prefs.getString(SettingEntry.kiotouchcompanyid.getName(), Integer.toString(kioTouchCompanyId)));
		kioTouchAuthKey = prefs.getString(SettingEntry.kiotouchauthkey.getName(), kioTouchAuthKey);
		kioTouchPinLength = prefs.getInt(SettingEntry.kiotouchpinlength.getName(), kioTouchPinLength);
		kioTouchShowNav = prefs.getBoolean(SettingEntry.kiotouchshownav.getName(), kioTouchShowNav);
		kioTouchSessionEndUrl = prefs.getString(SettingEntry.kiotouchsessionendurl.getName(), kioTouchSessionEndUrl);
		kioTouchServerOverride = prefs.getString(SettingEntry.kiotouchserveroverride.getName(), kioTouchServerOverride);
		kioTouchInstructions = prefs.getString(SettingEntry.kiotouchinstructions.getName(), kioTouchInstructions);

		enablehidesystemdialog = prefs.getBoolean(SettingEntry.enablehidesystemdialog.getName(), enablehidesystemdialog);
		enablestatusoverlay = prefs.getBoolean(SettingEntry.enablestatusoverlay.getName(), enablestatusoverlay);
		showToasts = prefs.getBoolean(SettingEntry.showtoasts.getName(), showToasts);
		enableimmersivemode = prefs.getBoolean(SettingEntry.enableimmersivemode.getName(), enableimmersivemode);
		homeApp = prefs.getString(SettingEntry.homeapp.getName(), homeApp);
		homeAppLauncher = prefs.getString(SettingEntry.homeapplauncher.getName(), homeAppLauncher);
		browserApp = prefs.getString(SettingEntry.browserapp.getName(), browserApp);

		// Each access list falls back to a newly built default list serialised to JSON. purgeNulls
		// runs right after parsing, because Gson can leave null entries when the stored JSON
		// contains nulls.
		browsingACL = gson.fromJson(prefs.getString(SettingEntry.browseracl.getName(), gson.toJson(new RegexAccessList(false, true, null))), RegexAccessList.class);
		browsingACL.purgeNulls();
		scriptingACL = gson.fromJson(prefs.getString(SettingEntry.scriptingacl.getName(), gson.toJson(new RegexAccessList(true, true, null))), RegexAccessList.class);
		scriptingACL.purgeNulls();
		// The navigation-error list uses its own ErrRegexAccessList type and is cleaned with
		// purgeNulls in the same way.
		naverrorACL = gson.fromJson(prefs.getString(SettingEntry.naverroracl.getName(), gson.toJson(new ErrRegexAccessList(true, null))), ErrRegexAccessList.class);
		naverrorACL.purgeNulls();
		// The watchdog list round-trips the SettingEntry default through JSON, so each load gets
		// its own list.
		jsWatchdogList = gson.fromJson(prefs.getString(SettingEntry.jswatchdoglist.getName(), gson.toJson((Object) SettingEntry.jswatchdoglist.getDefault())), new TypeToken<ArrayList<JSWatchdogEntry>>(){}.getType());

		// When a schedule list is missing, it falls back to an empty ScheduleList. That default is
		// built with the broadcast action and entry name for its kind, so screen and reboot
		// schedules stay separate.
		screenScheduleList = gson.fromJson(prefs.getString(SettingEntry.screenschedulelist.getName(), gson.toJson(new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE", "ScreenScheduleEntry"))), ScheduleList.class);
		rebootScheduleList = gson.fromJson(prefs.getString(SettingEntry.rebootschedulelist.getName(), gson.toJson(new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE", "RebootScheduleEntry"))), ScheduleList.class);

		// The protocol list is stored as one comma-joined string. The current list is joined with
		// ',' as the fallback and split again by processSchemeList, so a comma inside an entry
		// would split it in two.
		protocolACL = Utils.processSchemeList(prefs.getString(SettingEntry.protocolacl.getName(), StringUtils.join(protocolACL, ',')));

		// The app access list falls back to a newly built AppACL(null) serialised to JSON.
		appACL = gson.fromJson(prefs.getString(SettingEntry.appacl.getName(), gson.toJson(new com.cyroria.kioware.client.mobile.app.support.AppACL(null))), com.cyroria.kioware.client.mobile.app.support.AppACL.class);

		singleapp = gson.fromJson(prefs.getString(SettingEntry.singleapp.getName(), gson.toJson(new KWSingleApp())), KWSingleApp.class);

		keyboardwedge = gson.fromJson(prefs.getString(SettingEntry.keyboardwedge.getName(), gson.toJson(new KWWedgeList(null))), KWWedgeList.class);

		starprinter = gson.fromJson(prefs.getString(SettingEntry.starprinter.getName(), gson.toJson(new KWStarPrinterList(null))), KWStarPrinterList.class);

		bluetoothlist = gson.fromJson(prefs.getString(SettingEntry.bluetoothlist.getName(), gson.toJson(new KWBluetoothList(null))), KWBluetoothList.class);

		basicAuthenticationList = gson.fromJson(prefs.getString(SettingEntry.basicauthenticationlist.getName(), gson.toJson(new BasicAuthenticationList())), BasicAuthenticationList.class);

		// clearWifi falls back to the SettingEntry default, which must be a Boolean. The Wi-Fi
		// list falls back to "[]" and is copied into a mutable list.
		clearWifi = prefs.getBoolean(SettingEntry.clearwifi.getName(), (boolean)SettingEntry.clearwifi.getDefault());
		WiFiConfig[] tmpWifi = gson.fromJson(prefs.getString(SettingEntry.wifilist.getName(), gson.toJson(new ArrayList<WiFiConfig>())), WiFiConfig[].class);
		wifiList = new ArrayList<WiFiConfig>(Arrays.asList(tmpWifi));

		scanHigherPriority = prefs.getBoolean(SettingEntry.scanhigherpriority.getName(), (boolean)SettingEntry.scanhigherpriority.getDefault());

		// The fallback comes from the SettingEntry default, which must be an Integer.
		networkScanFrequency = prefs.getInt(SettingEntry.networkscanfrequency.getName(), (int)SettingEntry.networkscanfrequency.getDefault());

		chromecastlist = gson.fromJson(prefs.getString(SettingEntry.chromecastlist.getName(), gson.toJson(new KWChromecastList(null))), KWChromecastList.class);

		// The download list falls back to a KWDownloadList built with 10 and true as its second
		// and third arguments.
		downloadlist = gson.fromJson(prefs.getString(SettingEntry.downloadlist.getName(), gson.toJson(new KWDownloadList(null, 10, true, null))), KWDownloadList.class);

		showscrollbar = prefs.getBoolean(SettingEntry.showscrollbar.getName(), (boolean)SettingEntry.showscrollbar.getDefault());
		// Docked elements fall back to the SettingEntry default serialised as JSON. That default
		// must serialise to a JSON array, because it is parsed as DockedElement[].
		DockedElement[] tmpDockElem = gson.fromJson(prefs.getString(SettingEntry.dockedelementlist.getName(), gson.toJson((Object) SettingEntry.dockedelementlist.getDefault())), DockedElement[].class);
		dockedElementsList = new ArrayList<DockedElement>(Arrays.asList(tmpDockElem));

		renderpdf = prefs.getBoolean(SettingEntry.renderpdf.getName(), renderpdf);
		// pdfMode falls back to the SettingEntry default, not the field, and that default must be
		// an Integer.
		pdfMode = prefs.getInt(SettingEntry.pdfmode.getName(), (int)SettingEntry.pdfmode.getDefault());

		// Photo, video, files and USB access each fall back to their SettingEntry default, which
		// must be a Boolean.
		photoEnabled = prefs.getBoolean(SettingEntry.photoenabled.getName(), (boolean)SettingEntry.photoenabled.getDefault());
		videoEnabled = prefs.getBoolean(SettingEntry.videoenabled.getName(), (boolean)SettingEntry.videoenabled.getDefault());
		filesEnabled = prefs.getBoolean(SettingEntry.filesenabled.getName(), (boolean)SettingEntry.filesenabled.getDefault());
		usbEnabled = prefs.getBoolean(SettingEntry.usbenabled.getName(), (boolean)SettingEntry.usbenabled.getDefault());
		// Browser roots round-trip their SettingEntry defaults through JSON, so the loaded objects
		// never share those defaults.
		defBrowserRoot = gson.fromJson(prefs.getString(SettingEntry.defbrowserroot.getName(), gson.toJson((Object) SettingEntry.defbrowserroot.getDefault())), DriveBrowserRoot.class);
		additionalBrowserRoots = gson.fromJson(prefs.getString(SettingEntry.additionalbrowserroots.getName(), gson.toJson((Object) SettingEntry.additionalbrowserroots.getDefault())), new TypeToken<ArrayList<DriveBrowserRoot>>(){}.getType());

		// The add-in allow list is stored as a JSON string array. Its default must serialise to
		// one.
		addinAllowList = gson.fromJson(prefs.getString(SettingEntry.addinallowlist.getName(), gson.toJson((Object) SettingEntry.addinallowlist.getDefault())), String[].class);

		// Auto actions fall back to an empty array and are copied into a mutable list.
		AutoAction[] tmpActions = gson.fromJson(prefs.getString(SettingEntry.autoactions.getName(), gson.toJson(new AutoAction[0])), AutoAction[].class);
		autoActions = new ArrayList<AutoAction>(Arrays.asList(tmpActions));


		noSplash = prefs.getBoolean(SettingEntry.nosplash.getName(), noSplash);
		tryHideSysUI = prefs.getBoolean(SettingEntry.tryhidesysui.getName(), tryHideSysUI);
		hideStatusBar = prefs.getBoolean(SettingEntry.hidestatusbar.getName(), hideStatusBar);
		navButtonMask = prefs.getInt(SettingEntry.navbuttonmask.getName(), navButtonMask);
		shutdownquickexit = prefs.getBoolean(SettingEntry.shutdownquickexit.getName(), shutdownquickexit);

		// Add-in settings are stored as free-form JSON objects and parsed into Map<String,
		// Object>. Exported and non-exported add-in settings use separate keys.
		addinSettings = gson.fromJson(prefs.getString(SettingEntry.addinsettings.getName(), gson.toJson(new HashMap<String, Object>())), new TypeToken<Map<String, Object>>(){}.getType() );
		addinSettingsNonExport = gson.fromJson(prefs.getString(SettingEntry.addinsettingsnonexport.getName(), gson.toJson(new HashMap<String, Object>())), new TypeToken<Map<String, Object>>(){}.getType() );

		licenseserverpasscode = prefs.getString(SettingEntry.licenseserverpasscode.getName(),licenseserverpasscode);
		licenseserverurl = prefs.getString(SettingEntry.licenseserverurl.getName(),licenseserverurl);

		// The communication provider falls back to the SettingEntry default, which must be a
		// String.
		communicationProvider = prefs.getString(SettingEntry.communicationprovider.getName(), (String)SettingEntry.communicationprovider.getDefault());
		// The KioCall, SIP and Knox configs each round-trip their SettingEntry default through
		// JSON, so a missing key gives a separate default object.
		kioCallConfig = gson.fromJson(prefs.getString(SettingEntry.kiocallconfig.getName(), gson.toJson((Object) SettingEntry.kiocallconfig.getDefault())), KioCallSettings.class);
		sipConfig = gson.fromJson(prefs.getString(SettingEntry.sipconfig.getName(), gson.toJson((Object) SettingEntry.sipconfig.getDefault())), SIPSettings.class);
		knoxConfig = gson.fromJson(prefs.getString(SettingEntry.knoxconfig.getName(), gson.toJson((Object) SettingEntry.knoxconfig.getDefault())), KnoxConfig.class);

		// clearAppDataList is static, so every instance shares one list. Each load replaces it for
		// the whole process, not just for this object.
		clearAppDataList = gson.fromJson(prefs.getString(SettingEntry.clearappdatalist.getName(), gson.toJson((Object) SettingEntry.clearappdatalist.getDefault())), new TypeToken<ArrayList<String>>(){}.getType() );


	}

    public static LegacySettings getCurrentSettings()
    {
        return _currSettings;
    }

    //This loads the KioWare Settings from an Apache TarBall file.
    @SuppressWarnings({"ResultOfMethodCallIgnored", "IOResourceOpenedButNotSafelyClosed", "WeakerAccess"})
    private boolean LoadSettingsFromTar(File settingsTar)
    {
        File tmpXml = null;
        File tmpRest = null;
        BufferedInputStream buffer = null;

        try
        {
            //This is so anything that's temp gets returned to here
            File settingsDir = Utils.getStorageDir();
            String settingsDirPath = settingsDir.getAbsolutePath();

            buffer = new BufferedInputStream(new FileInputStream(settingsTar));
            TarArchiveInputStream tarStream = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(settingsTar)));

            //Pull the command file name
            TarArchiveEntry currEntry = tarStream.getNextTarEntry();//When no more entries, this is null
            // The tar must have at least one entry; on an empty tar currEntry is null, this
            // throws, and the catch returns false.
            String xmlFileName = currEntry.getName();

            //First entry in tar is the command XML file
            tmpXml = new File(settingsDirPath + "/" + xmlFileName);
            // Checked before anything is written, so an entry name pointing outside the storage
            // directory aborts the whole load.
            if (!isWithinDir(settingsDir, tmpXml)) {
                throw new Exception("Tar file cannot be extracted outside of the destination directory");
            }
            untarFile(tmpXml, tarStream);
            // The optional zip entry is read only when the command XML loads successfully; if it
            // does not, the method still returns true.
            if (readXmlFromFile(tmpXml, true))
            {
                //second entry in the tar would be rest of zip file
                currEntry = tarStream.getNextTarEntry();//Should be rest of zip file
                //Skip the zip part if it is absent
                if(currEntry != null)
                {
                    //Temp location of zip file.
                    xmlFileName = currEntry.getName();
                    File tmpDir = new File(settingsDirPath + "/" + xmlFileName);
                    if (!isWithinDir(settingsDir, tmpDir)) {
                        throw new Exception("Tar file cannot be extracted outside of the destination directory");
                    }
                    //Remembered for cleanup
                    tmpRest = tmpDir;
                    //Start untaring the zip file
                    untarFile(tmpDir, tarStream);

                    ZipInputStream zipStream = new ZipInputStream(new FileInputStream(tmpDir));

                    ZipEntry tmpEntry;
                    while((tmpEntry = zipStream.getNextEntry()) != null)
                    {
                        xmlFileName = tmpEntry.getName();

                        //Create the new directory
                        File entrySpace = new File(settingsDirPath + xmlFileName);

                        //Refuse entries that would be extracted outside of the destination
                        if (!isWithinDir(settingsDir, entrySpace)) {
                            throw new Exception("Zip file cannot be extracted outside of the destination directory");
                        }

                        // Parent directories are created for nested entry names; a failure here is
                        // not checked, so it surfaces when the output stream is opened.
                        new File(entrySpace.getParent()).mkdirs();

                        //Write out the file
                        FileOutputStream tmpWriter = null;
                        try {
                            byte[] data = new byte[1024 * 4];
                            int len;
                            tmpWriter = new FileOutputStream(entrySpace);
                            // Reads until the current zip entry ends, so each output file receives
                            // exactly one entry's bytes.
                            while ((len = zipStream.read(data)) >= 0) {
                                tmpWriter.write(data, 0, len);
                            }
                        }
                        finally
                        {
                            if(tmpWriter != null) {
                                tmpWriter.close();
                            }
                        }
                    }

                    zipStream.close();
                }
            }

            tarStream.close();
        }
        catch (Exception e)
        {
            // Any failure, including a rejected path, is logged and reported as false rather than
            // thrown to the caller.
            Utils.LogErr(e.toString());
            return false;
        }
        finally
        {
            // The extracted XML and zip temp files are removed on every path, success or failure;
            // files unpacked from the zip are kept.
            FileUtils.deleteQuietly(tmpXml);
            FileUtils.deleteQuietly(tmpRest);
            if(buffer != null)
            {
                try
                {
                    buffer.close();
                }
                catch(Exception ex)
                {
                    //Ignored
                }
            }
        }

        return true;
    }

    private static boolean isWithinDir(File dir, File file) throws IOException
    {
        // Canonical paths resolve ".." and symbolic links, so a name like "../x" is compared by
        // where it really lands, not by its text.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator is added so a sibling such as "settings2" does not pass as inside
        // "settings"; a prefix match on the bare path would accept it.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Schedule the XML/commands file to be downloaded.
     * @param xmlUrl The URL of the XML file to download.
     * @return The UUID of the download.
     */
    private UUID ScheduleXMLDownload(String xmlUrl)
    {
        // Clearing and setting the id inside one lock means readers synchronized on the same
        // object never see a half-finished update.
        synchronized(_xmlDownloadId) //Per the naming, access synchronized only.
        {
            // Cleared first so that, if queueing throws, no stale id from an earlier download
            // remains.
            _xmlDownloadId.set(null);//Set null momentarily
            //ensure valid
            xmlUrl = Utils.appendHTTPIfNeeded(xmlUrl);
            //This is set such that the UI may listen for when the buffer is filling and provide user feedback.
            UUID downloadId = DownloadManager.DEFAULT.queueDownload(xmlUrl, true, xmlDownloadBufferCallback.get());
            _xmlDownloadId.set(downloadId);
            return downloadId;
        }
    }

   private void parseSetting(SettingEntry setting, XmlPullParser mParser) {
        String value;
        switch (setting) {
            case version:
                value = mParser.getAttributeValue(null, "value");
                // cXMLDevice is compared against this device's id by kioskname, unitname and
                // kiocallconfig. Those tags only take effect when the version tag comes before
                // them in the file.
                cXMLDevice = value != null ? value : "";
                value = mParser.getAttributeValue(null, "vc");

                // A missing, empty or non-numeric "vc" counts as 0, so such files take every
                // "older than" branch below.
                cXMLVersionCode = 0;
                if (value != null && value.length() > 0) {
                    try {
                        cXMLVersionCode = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        cXMLVersionCode = 0;
                    }
                }

                // Files older than version code 870 always start with WebPageList attract mode. An
                // attractscreen_mode tag after this one still overrides it.
                if (cXMLVersionCode < 870) {
                    attractScreenMode = AttractScreenMode.WebPageList;
                }

                break;

            case startpageurl:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    startPageUrl = value;
                }
                break;
            case startpageurls_clear:
                startPageUrls.clear();
                break;
            case startpageurls_add:
                value = mParser.getAttributeValue(null, "value");
                String strCanNavAway = mParser.getAttributeValue(null, "canclose");
                StartPageUrl spu = new StartPageUrl(value, Boolean.parseBoolean(strCanNavAway));
                startPageUrls.add(spu);
                break;
            case startpageurls_putproperties:
                startPageFirst = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case canclosestartpage:
                canCloseStart = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;

            case pinchzoom:
                enablePinchZoom = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case defaultzoom:
                defaultzoom = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case gps:
                enableBrowserGPS = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case webrtc:
                enableWebRTC = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case rotation:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        lockScreenOrientation = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        //Ignore error and continue to verify validity of new value
                    }
                    // A non-numeric value leaves the previous orientation in place. That value is
                    // then range-checked too, so anything outside 0 to 4 ends as 0.
                    if (lockScreenOrientation < 0 || lockScreenOrientation > 4) {
                        //Fall back to 0 if new value out of range
                        lockScreenOrientation = 0;
                    }
                    // The orientation is also pushed to the system helper right away, but only
                    // when that helper is available. The stored field is updated either way.
                    SystemAppUtils sa = SystemAppUtils.DEFAULT;
                    if (sa.isAvailable()) {
                        sa.setScreenOrientation(lockScreenOrientation);
                    }
                }
                break;
            case displaysleep:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        preventScreenOff = Integer.parseInt(value);
                        // The upgrade flag is raised only when the value parsed. An unparseable
                        // value leaves both preventScreenOff and the flag unchanged.
                        cXMLUpgradeScreenSchedule = true;
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case displayschedulelist:
                this.screenScheduleList = new ScheduleList(Boolean.parseBoolean(mParser.getAttributeValue(null, "enabled")),
                        "com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE",
                        "ScreenScheduleEntry", new ScheduleList.ScheduleEntry[0]);
                // Any of the screen-schedule tags marks the schedule for upgrade, even an empty
                // list.
                cXMLUpgradeScreenSchedule = true;
                break;
            case displayschedule:
                value = mParser.getAttributeValue(null, "json");
                if ((value != null) && (!value.isEmpty())) {
                    // Entries are appended by growing the array by one slot, so the list must have
                    // been created by a displayschedulelist tag first. Order in the file is kept.
                    int index = this.screenScheduleList.mEntries.length;
                    this.screenScheduleList.mEntries = Arrays.copyOf(this.screenScheduleList.mEntries, index + 1);
                    // The "json" attribute holds Base64 text, which is decoded to a string before
                    // ScheduleEntry.decode parses it.
                    ScheduleList.ScheduleEntry entry = ScheduleList.ScheduleEntry.decode(new String(Base64.decode(value.getBytes(), Base64.NO_WRAP)));
                    this.screenScheduleList.mEntries[index] = entry;
                    cXMLUpgradeScreenSchedule = true;
                }
                break;
            case rebootschedulelist:
                this.rebootScheduleList = new ScheduleList(Boolean.parseBoolean(mParser.getAttributeValue(null, "enabled")),
                        "com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE",
                        "RebootScheduleEntry", new ScheduleList.ScheduleEntry[0]);
                break;
            case rebootschedule:
                value = mParser.getAttributeValue(null, "json");
                if ((value != null) && (!value.isEmpty())) {
                    // This needs an earlier rebootschedulelist tag to create the list. Entries
                    // keep file order.
                    int index = this.rebootScheduleList.mEntries.length;
                    this.rebootScheduleList.mEntries = Arrays.copyOf(this.rebootScheduleList.mEntries, index + 1);
                    ScheduleList.ScheduleEntry entry = ScheduleList.ScheduleEntry.decode(new String(Base64.decode(value.getBytes(), Base64.NO_WRAP)));
                    this.rebootScheduleList.mEntries[index] = entry;
                }
                break;
            case defaultbrightness:
                defaultBrightness = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case resetbrightness:
                resetBrightness = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case desktopmodemode:
                desktopModeEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case customuseragent:
                customUserAgent = mParser.getAttributeValue(null, "value");
                break;
            case autohtml5videoenabled:
                autohtml5videoenabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case usewideviewport:
                useWideViewPort = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case enablewebdebug:
                enablewebdebug = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case browserpopup:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        browserPopupMode = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case blocknavaction:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        blocknavaction = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case blockapptype:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        blockapptype = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case showtabbar:
                showtabbar = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case taballowusercreated:
                taballowusercreated = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case newtaburl:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    newtaburl = value;
                }
                break;
            case tabmax:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        tabmax = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case ignoresslerror:
                ignoreBrowserSslErr = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case camera:
                device_camera_enabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cameraselect:
                device_camera_defaultcamera = mParser.getAttributeValue(null, "value");
                break;
            case cameraexit:
                device_camera_showexit = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cameraswitch:
                device_camera_showswitch = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case camerasnapshot:
                device_camera_showcapture = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cameratimer:
                device_camera_showtimer = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case camerapreview:
                device_camera_showpreview = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cameraclearonend:
                device_camera_clearonend = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cameradefaulttimer:
                device_camera_defaulttimer = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case cameravideoduration:
                device_camera_videoduration = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case camerajavascriptimagewidth:
                device_camera_javascriptimagewidth = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case udynamo:
                device_udynamo_enable = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case udynamotype:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    device_udynamo_type = value;
                }
                break;
            case udynamoaddress:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    device_udynamo_address = value;
                }
                break;
            case opn2002:
                device_opn2002_enable = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case opn2002address:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    device_opn2002_address = value;
                }
                break;
            case opn2002secure:
                device_opn2002_secure = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case zxing:
                device_zxing_enable = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case miurabluetooth:
                value = mParser.getAttributeValue(null, "value");
                // Only files with a version code below 899 map this boolean onto the card type. A
                // later miuratype tag, which has no version guard, can still replace it.
                if (cXMLVersionCode < 899) { //Do not override newer version settings
                    device_cardease_type = Boolean.parseBoolean(value) ? CardEaseMobileTypes.MIURA_BLUETOOTH : CardEaseMobileTypes.DISABLED;
                }
                break;
            case miuratype:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        device_cardease_type = CardEaseMobileTypes.fromTypeId(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case miuraaddress:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    device_cardease_address = value;
                }
                break;
            case gochip_hasDevice:
                goChipDeviceType = GoChipDeviceType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "value")));
                break;
            case gochip_queryTimeout:
                goChipTimeout = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case cachedata:
                browserCacheEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case clearcache:
                browserCacheClear = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cookies:
                cookiesEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case cleartblcookies:
                cookiesClear = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case dombstore:
                domStorageEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case dbstore:
                webDbEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case appcache:
                appCacheEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case clearwebstorage:
                webStorageClear = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case autostart:
                startOnBoot = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case networkdelay:
                waitNetworkDelay = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case networkdelaycancel:
                networkDelayCancel = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case networkdelaytype:
                networkDelayType = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case navbarvis:
                //enabled back arrow
                enablebackarrow = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case navbarvisandroidhome:
                //enabled android home button
                enableandroidhome = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case xmlConfigEnabled:
                xmlConfigEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case xmlConfigUrl:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    xmlConfigUrl = value;
                }
                break;
            case googleDriveData:
                String dName = mParser.getAttributeValue(null, "name");
                String dId = mParser.getAttributeValue(null, "driveId");
                if(dId != null && dId.startsWith("DriveId:")) {
                    // Keep only the payload between a 4-byte header and a 12-byte trailer
                    byte[] tmp = Base64.decode(dId.substring(8), 10);
                    // "DriveId:" is 8 characters, so substring(8) drops exactly that prefix. Flag
                    // 10 is URL_SAFE (8) plus NO_WRAP (2). For example, 40 decoded bytes leave a
                    // 24-byte payload at offsets 4 to 27. Fewer than 16 decoded bytes give a
                    // negative length and throw.
                    dId = new String(tmp, 4, tmp.length-4-12);
                }
                if(dName != null && dId != null) {
                    googleDriveData = new GoogleDriveData(dId, dName);
                }
                break;
            case xmlConfigInterval:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        xmlConfigInterval = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                // Negative intervals are clamped to 0. A non-numeric value keeps the previous
                // interval, which is clamped as well.
                if (xmlConfigInterval < 0) {
                    xmlConfigInterval = 0;
                }
                break;
            case inactivitytimeout:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        defaultInactivityTime = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                // Negative values become 0, so 0 is the lowest inactivity time that can be stored.
                if (defaultInactivityTime < 0) {
                    defaultInactivityTime = 0;
                }
                break;
            case userpresencedevtype:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        userPresenceDevType = UserPresenceDeviceTypes.parse(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case proximitydetection_range:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        proxSensorRange = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                if (proxSensorRange < 0) {
                    proxSensorRange = 0;
                }
                break;
            case proximitysonar_range:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        proxSonarRange = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                if (proxSonarRange < 0) {
                    proxSonarRange = 0;
                }
                break;
            case timelimitedsessions:
                timeLimitedSessions = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case sessionTimeoutEnableWarning:
                enableSessionEndWarning = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case sessionTimeoutWarningTimeSec:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        sessionEndWarningTime = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                if (sessionEndWarningTime < 0) {
                    sessionEndWarningTime = 0;
                }
                break;
            // The clear tag also carries the new default inactivity time. Add tags that come after
            // it fall back to that value.
            case inactivity_clear:
                customTimeoutList.clear();
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        defaultInactivityTime = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }

                if (defaultInactivityTime < 0) {
                    defaultInactivityTime = 0;
                }
                break;
            case inactivity_add:
                String url = mParser.getAttributeValue(null, "url");
                // Entries without a url are dropped quietly.
                if (url != null && url.length() != 0) {
                    Integer timeout = null;
                    try {
                        timeout = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                    } catch (NumberFormatException e) {
                    }
                    // A missing or non-numeric "value" uses the default inactivity time as it
                    // stands at this tag. For example, with the default at 60 and no "value", the
                    // entry gets 60.
                    if (timeout == null) {
                        timeout = defaultInactivityTime;
                    }

                    AttractScreenInfo csInfo = new AttractScreenInfo(url, null, timeout,
                            false, false);

                    customTimeoutList.add(csInfo);
                }
                break;
            case sessionEndUrl:
                sessionEndUrl = mParser.getAttributeValue(null, "value");
                break;
            case sessionEndUrlTime:
                sessionEndUrlTime = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case defaultAttractDuration:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        defaultAttractDuration = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case attractscreen_mode:
                value = mParser.getAttributeValue(null, "value");
                int asMode;
                if ((value != null) && value.length() > 0) {
                    try {
                        asMode = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        asMode = AttractScreenMode.WebPageList.getValue();
                    }
                } else {
                    asMode = AttractScreenMode.WebPageList.getValue();
                }

                // fromValue may return null for an unknown number, so every bad or missing input
                // ends as WebPageList.
                attractScreenMode = AttractScreenMode.fromValue(asMode);
                if (attractScreenMode == null) {
                    attractScreenMode = AttractScreenMode.WebPageList;
                }

                break;
            case attractscreen_looper:
                attractLooperDir = mParser.getAttributeValue(null, "value");
                break;
            case attractscreen_defaulttransition:
                defaultAttractTransition =
                        AttractScreenTransition.fromValue(
                                Integer.parseInt(mParser.getAttributeValue(null, "value")));
                break;
            case attractscreen_defaulttransition_duration:
                defAttractTransitionTime = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            // Like inactivity_clear, this tag also resets the default duration used by later
            // attractscreen_add tags.
            case attractscreen_clear:
                attractScreenList.clear();
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        defaultAttractDuration = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case attractscreen_add:
                url = mParser.getAttributeValue(null, "url");
                if (url != null && url.length() != 0) {
                    String startPageUrl = mParser.getAttributeValue(null, "startPageUrl");

                    Integer duration = null;
                    String s = mParser.getAttributeValue(null, "value");
                    try {
                        duration = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                    }

                    // A missing or non-numeric duration takes defaultAttractDuration as it is when
                    // this tag is read.
                    if (duration == null) {
                        duration = defaultAttractDuration;
                    }

                    boolean ignoreInput = Boolean
                            .parseBoolean(mParser.getAttributeValue(null, "ignoreinput"));

                    boolean stayOnPage = Boolean
                            .parseBoolean(mParser.getAttributeValue(null, "stayonpage"));

                    AttractScreenInfo info =
                            new AttractScreenInfo(url, startPageUrl, duration, ignoreInput, stayOnPage);

                    attractScreenList.add(info);
                }
                break;
            case showactionbar:
                actionBarEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case showactionbarlogo:
                actionBarLogoEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case showprogressbar:
                progressBarEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case addressbar:
                addressbarenabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case showsubtitle:
                showsubtitle = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                // An explicit showsubtitle setting turns off the show-page-title upgrade step.
                cXMLUpgradeShowPageTitle = false;
                break;
            case showcontextmenu:
                contextMenuEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case systemreportation:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    systemReportURL = value;
                }
                break;
            case buttonback:
                value = mParser.getAttributeValue(null, "value");

                // Each toolbar flag sets or clears one bit in the shared mask. A missing attribute
                // parses as false and clears that bit.
                toolbarButtonsEnabled = ToolbarButtons.Back.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case buttonforward:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Forward.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case buttonhome:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Home.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case buttonrefresh:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Refresh.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case buttonclose:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.LogOut.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showgear:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Console.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showlog:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Logcat.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showbattery:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Battery.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showclock:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Clock.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showbrightness:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Brightness.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case showwifi:
                value = mParser.getAttributeValue(null, "value");

                toolbarButtonsEnabled = ToolbarButtons.Wifi.enable(toolbarButtonsEnabled,
                        Boolean.parseBoolean(value));
                break;
            case wifishowap:
                wifiButtonShowAp = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case wifishowmanager:
                wifiButtonShowManager = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case customlink_clear:
                customToolbarLinkList.clear();
                break;
            case customlink_add:
                String label = mParser.getAttributeValue(null, "value");
                // A link needs both a label and a url, otherwise the tag is skipped without error.
                if ((label == null) || (label.length() == 0)) {
                    break;
                }

                String urlStr = mParser.getAttributeValue(null, "url");
                if ((urlStr == null) || (urlStr.length() == 0)) {
                    break;
                }

                Integer onTop = null;
                try {
                    onTop = Integer.parseInt(mParser.getAttributeValue(null, "mode"));
                } catch (NumberFormatException e) {
                }

                // Only modes 0, 1 and 2 are kept. A missing, non-numeric or out-of-range mode
                // becomes 0.
                if ((onTop == null) || (onTop < 0) || (onTop > 2)) {
                    onTop = 0;
                }

                Boolean finishOnClick = false;
                try {
                    finishOnClick = Boolean.parseBoolean(mParser.getAttributeValue(null, "always"));
                } catch (Exception e) {
                }

                Boolean showLabel = false;
                value = mParser.getAttributeValue(null, "showlabel");
                if((value != null) && (value.length() > 0)) {
                    try {
                        showLabel = Boolean.parseBoolean(value);
                    } catch (Exception e) {
                    }
                } else {
                    // Unlike the other booleans here, an absent or empty showlabel means true.
                    showLabel = true; //Default to showing label
                }

                Boolean keepComplexUrl = false;
                try {
                    keepComplexUrl = Boolean.parseBoolean(mParser.getAttributeValue(null, "force"));
                } catch (Exception e) {
                }

                String image0DrawablePath = mParser.getAttributeValue(null, "image0");
                String image1DrawablePath = mParser.getAttributeValue(null, "image1");
                String image2DrawablePath = mParser.getAttributeValue(null, "image2");

                String useFavicon = mParser.getAttributeValue(null, "useFavicon");

                //Missing values fall back to defaults
                if(image0DrawablePath == null) {
                    image0DrawablePath = "";
                }
                if(image1DrawablePath == null) {
                    image1DrawablePath = "";
                }
                if(image2DrawablePath == null) {
                    image2DrawablePath = "";
                }
                // A missing useFavicon parses as false, and missing image paths are stored as
                // empty strings rather than null.
                if(useFavicon == null) {
                    useFavicon = "false";
                }

                CustomToolbarLink link = new CustomToolbarLink(label, urlStr, onTop, finishOnClick,
                        showLabel, keepComplexUrl, image0DrawablePath, image1DrawablePath,
                        image2DrawablePath, Boolean.parseBoolean(useFavicon));
                customToolbarLinkList.add(link);
                break;
            case blockall:
                blockAllKeys = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case blocked_clear:
                blockedKeys.clear();
                break;
            case blockedkeys_add:
                KeyCombination keyc = new KeyCombination();
                // A missing or non-numeric keyCode or metaMask throws here and aborts the import.
                keyc.keyCode = KeyCode.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "keyCode")));
                keyc.metaMask = Integer.parseInt(mParser.getAttributeValue(null, "metaMask"));
                blockedKeys.add(keyc);
                break;
            case hotkeys_clear:
                hotKeys.clear();
                break;
            case hotkeys_add:
                HotKey key = new HotKey();
                key.keyCode = KeyCode.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "keyCode")));
                key.metaMask = Integer.parseInt(mParser.getAttributeValue(null, "metaMask"));
                key.url = mParser.getAttributeValue(null, "url");
                key.script = mParser.getAttributeValue(null, "script");
                key.action = HotKey.Action.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "action")));
                hotKeys.add(key);
                break;
            case kiowareServerURL:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    kiowareServerUrl = value;
                }
                break;
            case kiowareServerIgnoreSSL:
                kiowareServerIgnoreSSL = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case kiowareSiteName:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    siteName = value;
                }
                break;
            case kioskname:
                // Names are applied only when the file was written for this same device. Files
                // from another device keep the random UUID names set at construction.
                if (cXMLDevice.equals(Internal.getBase64IId())) {
                    value = mParser.getAttributeValue(null, "value");
                    if (value != null && value.length() > 0) {
                        kioskName = value;
                    }
                }
                break;
            case unitname:
                if (cXMLDevice.equals(Internal.getBase64IId())) {
                    value = mParser.getAttributeValue(null, "value");
                    if (value != null && value.length() > 0) {
                        unitName = value;
                    }
                }
                break;
            case usepush:
                kwsEnablePush = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case heartbeatenabled:
                heartbeatEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case heartbeatinterval:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        heartbeatInterval = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case maxretryattempts:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        maxretryattempts = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;

            case heartbeatgpsenabled:
                heartbeatGPSEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case geofence_clear:
                geofences = new Geofences(new Geofences.GeofenceEntry[0]);
                break;
            case geofence_add:
                String strlat = mParser.getAttributeValue(null, "latitude");
                String strlon = mParser.getAttributeValue(null, "longitude");
                String strrad = mParser.getAttributeValue(null, "radius");
                String strresp = mParser.getAttributeValue(null, "responsiveness");
                Integer respint = 60000;
                try {
                    respint = Integer.parseInt(strresp);
                } catch (Exception ignored) {
                }
                Geofences.GeofenceEntry[] geofenceEntries = geofences.mEntries;
                geofences.mEntries = Arrays.copyOf(geofenceEntries, geofenceEntries.length + 1);
                geofences.mEntries[geofences.mEntries.length - 1] = new Geofences.GeofenceEntry(Double.parseDouble(strlat), Double.parseDouble(strlon), Float.parseFloat(strrad), respint);
                break;
            case servercommandsenabled:
                serverCommandsEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case servercommanderrorinterval:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        serverCommandErrorInterval = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case logenabled:
                enablelogging = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case loginterval:
                logginguploadtime = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case logtypes:
                loggingtypes = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case statsenabled:
                enablestats = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case statsinterval:
                statsuploadtime = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case statsdelivernow:
                statsuploadendonsession = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case applogenabled:
                enableapplogging = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case applogsuploadtime:
                apploguploadtime = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case applogdelivernow:
                apploguploadendonsession = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case contentupdateenabled:
                enablecontentupdate = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case contentupdatepath:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    contentupdatepath = value;
                }
                break;
            case contentupdateintervaltype:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    try {
                        contentupdateintervaltype = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }

                    // Only interval types 0 and 1 are valid, so anything else, including a
                    // previous bad value, becomes 0.
                    if ((contentupdateintervaltype < 0) || (contentupdateintervaltype > 1)) {
                        contentupdateintervaltype = 0;
                    }
                }
                break;
            case contentupdateinterval:
                contentupdateinterval = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case contentupdateschedule_clear:
                contentupdatescheduleList.clear();
                break;
            case contentupdateschedule_add:
                String hour = mParser.getAttributeValue(null, "hour");
                String minute = mParser.getAttributeValue(null, "minute");
                String days = mParser.getAttributeValue(null, "days");
                // All three of hour, minute and days must be present. A tag with any of them
                // missing or non-numeric is dropped.
                if ((hour != null) && (hour.length() != 0) && (minute != null) && (minute.length() != 0) && (days != null) && (days.length() != 0)) {
                    try {
                        int intHour = Integer.parseInt(hour);
                        int intMinute = Integer.parseInt(minute);
                        int intDays = Integer.parseInt(days);
                        ContentUpdateInfo info = new ContentUpdateInfo(intHour, intMinute, intDays);
                        contentupdatescheduleList.add(info);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case contentauditenabled:
                enablecontentaudit = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case contentauditschedule_clear:
                contentauditscheduleList.clear();
            case contentauditschedule_add:
                hour = mParser.getAttributeValue(null, "hour");
                minute = mParser.getAttributeValue(null, "minute");
                days = mParser.getAttributeValue(null, "days");
                if ((hour != null) && (hour.length() != 0) && (minute != null) && (minute.length() != 0) && (days != null) && (days.length() != 0)) {
                    try {
                        int intHour = Integer.parseInt(hour);
                        int intMinute = Integer.parseInt(minute);
                        int intDays = Integer.parseInt(days);
                        ContentUpdateInfo info = new ContentUpdateInfo(intHour, intMinute, intDays);
                        contentauditscheduleList.add(info);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case exitpassword:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    exitPasscode = value;
                }

                // The "enc" form is read after the plain "value", so when both are present the
                // decoded one wins.
                value = mParser.getAttributeValue(null, "enc");
                if (value != null && value.length() > 0) {
                    try {
                        byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP));
                        exitPasscode = new String(keyData, "UTF8");
                    } catch (Exception e) {
                        // A failed decode stops the whole import instead of keeping a partial
                        // passcode.
                        throw new RuntimeException(e);
                    }
                }
                break;
            case exitpasswords_clear:
                additionalPasscodes.clear();
                break;
            case exitpasswords_add:
                ExitPasscode pwd = new ExitPasscode();

                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    pwd.passcode = value;
                }

                value = mParser.getAttributeValue(null, "enc");
                if (value != null && value.length() > 0) {
                    try {
                        byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP));
                        pwd.passcode = new String(keyData, "UTF8");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                value = mParser.getAttributeValue(null, "action");
                if (value != null && value.length() > 0) {
                    // A non-numeric action throws NumberFormatException, which is not caught here.
                    pwd.action = ExitPasscode.ExitAction.fromInt(Integer.parseInt(value));
                }

                value = mParser.getAttributeValue(null, "url");
                if (value != null && value.length() > 0) {
                    pwd.url = value;
                }

                value = mParser.getAttributeValue(null, "script");
                if (value != null && value.length() > 0) {
                    pwd.script = value;
                }

                additionalPasscodes.add(pwd);
                break;
            case exitscreentimeout:
                exitScreenTimeout = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case exitscreenpattern_clear:
                exitPattern = new ExitPattern();
                break;
            case exitscreenpattern_add:
                String corner = mParser.getAttributeValue(null, "corner");
                // Corners are appended in file order to the current pattern. A clear tag replaces
                // the pattern with a new empty one.
                exitPattern.getCorners().add(Integer.parseInt(corner));
                break;
            case enablefpexit:
                enableFingerprintExit = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case enablequickexit:
                enableQuickExit = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case uselegacy:
                useCtPassword = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case legacypass:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    ctPassword = value;
                }

                value = mParser.getAttributeValue(null, "enc");
                if (value != null && value.length() > 0) {
                    try {
                        byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP));
                        ctPassword = new String(keyData, "UTF8");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
            case proxy:
                enableProxy = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case proxypath:
                proxyHost = mParser.getAttributeValue(null, "value");
                break;
            case proxyport:
                proxyPort = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case chromecastid:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    chromecastappid = value;
                }
                break;
            case chromecastnamespace:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    chromecastnamespace = value;
                }
                break;
            case castenabled:
                chromecastenabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case storminterface:
                stormInterfaceEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case stormkeys_clear:
                stormKeys.clear();
                break;
            case stormkeys_add:
                HotKey hotKey = new HotKey();
                hotKey.keyCode = KeyCode.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "keyCode")));
                hotKey.metaMask = Integer.parseInt(mParser.getAttributeValue(null, "metaMask"));
                hotKey.url = mParser.getAttributeValue(null, "url");
                hotKey.script = mParser.getAttributeValue(null, "script");
                hotKey.action = HotKey.Action.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "action")));
                stormKeys.add(hotKey);
                break;
            case numatoenabled:
                numatoGPIOEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case numatodefioconfig:
                gpioDefIOStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case numatodefoutstate:
                gpioDefStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case numatoresponsive:
                gpioSessionRes = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case numatoaction_clear:
                // The GPIO action lists are not set at construction, so an add tag here depends on
                // the list having been assigned before.
                gpioAutoActions.clear();
                break;
            case numatoaction_add:
                GPIOAutoAction action = new GPIOAutoAction();
                action.pin = Integer.parseInt(mParser.getAttributeValue(null, "pin"));
                action.trigType = GPIOAutoAction.TrigType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "trigType")));
                action.digTrig = Integer.parseInt(mParser.getAttributeValue(null, "digTrig"));
                action.analogMin = Double.parseDouble(mParser.getAttributeValue(null, "analogMin"));
                action.analogMax = Double.parseDouble(mParser.getAttributeValue(null, "analogMax"));
                action.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                action.type = GPIOAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                action.navUrl = mParser.getAttributeValue(null, "navUrl");
                action.script = mParser.getAttributeValue(null, "script");
                gpioAutoActions.add(action);
                break;
            case arduinoenabled:
                arduinoGPIOEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case arduinodefioconfig:
                arduinoDefIOStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case arduinodefoutstate:
                arduinoDefStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case arduinoresponsive:
                arduinoSessionRes = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case arduinoaction_clear:
                arduinoAutoActions.clear();
                break;
            case arduinoaction_add:
                GPIOAutoAction arduinoAction = new GPIOAutoAction();
                arduinoAction.pin = Integer.parseInt(mParser.getAttributeValue(null, "pin"));
                arduinoAction.trigType = GPIOAutoAction.TrigType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "trigType")));
                arduinoAction.digTrig = Integer.parseInt(mParser.getAttributeValue(null, "digTrig"));
                arduinoAction.analogMin = Double.parseDouble(mParser.getAttributeValue(null, "analogMin"));
                arduinoAction.analogMax = Double.parseDouble(mParser.getAttributeValue(null, "analogMax"));
                arduinoAction.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                arduinoAction.type = GPIOAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                arduinoAction.navUrl = mParser.getAttributeValue(null, "navUrl");
                arduinoAction.script = mParser.getAttributeValue(null, "script");
                arduinoAutoActions.add(arduinoAction);
                break;
            case tinkerboarddefioconfig:
                tinkerBoardDefIOStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case tinkerboarddefoutstate:
                tinkerBoardDefStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case tinkerboardresponsive:
                tinkerBoardSessionRes = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case tinkerboardaction_clear:
                tinkerBoardAutoActions.clear();
                break;
            case tinkerboardaction_add:
                GPIOAutoAction tinkerBoardAction = new GPIOAutoAction();
                tinkerBoardAction.pin = Integer.parseInt(mParser.getAttributeValue(null, "pin"));
                tinkerBoardAction.trigType = GPIOAutoAction.TrigType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "trigType")));
                tinkerBoardAction.digTrig = Integer.parseInt(mParser.getAttributeValue(null, "digTrig"));
                tinkerBoardAction.analogMin = Double.parseDouble(mParser.getAttributeValue(null, "analogMin"));
                tinkerBoardAction.analogMax = Double.parseDouble(mParser.getAttributeValue(null, "analogMax"));
                tinkerBoardAction.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                tinkerBoardAction.type = GPIOAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                tinkerBoardAction.navUrl = mParser.getAttributeValue(null, "navUrl");
                tinkerBoardAction.script = mParser.getAttributeValue(null, "script");
                tinkerBoardAutoActions.add(tinkerBoardAction);
                break;
            case jr3399defioconfig:
                jr3399DefIOStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case jr3399defoutstate:
                jr3399DefStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case jr3399responsive:
                jr3399SessionRes = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case jr3399action_clear:
                jr3399AutoActions.clear();
                break;
            case jr3399action_add:
                GPIOAutoAction jr3399Action = new GPIOAutoAction();
                jr3399Action.pin = Integer.parseInt(mParser.getAttributeValue(null, "pin"));
                // The board actions here set no trigger type or analog range, so those fields keep
                // GPIOAutoAction's defaults.
                jr3399Action.digTrig = Integer.parseInt(mParser.getAttributeValue(null, "digTrig"));
                jr3399Action.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                jr3399Action.type = GPIOAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                jr3399Action.navUrl = mParser.getAttributeValue(null, "navUrl");
                jr3399Action.script = mParser.getAttributeValue(null, "script");
                jr3399AutoActions.add(jr3399Action);
                break;
            case jr3288defioconfig:
                jr3288DefIOStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case jr3288defoutstate:
                jr3288DefStates = Long.parseLong(mParser.getAttributeValue(null, "value"));
                break;
            case jr3288responsive:
                jr3288SessionRes = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case jr3288action_clear:
                jr3288AutoActions.clear();
                break;
            case jr3288action_add:
                GPIOAutoAction jr3288Action = new GPIOAutoAction();
                jr3288Action.pin = Integer.parseInt(mParser.getAttributeValue(null, "pin"));
                jr3288Action.digTrig = Integer.parseInt(mParser.getAttributeValue(null, "digTrig"));
                jr3288Action.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                jr3288Action.type = GPIOAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                jr3288Action.navUrl = mParser.getAttributeValue(null, "navUrl");
                jr3288Action.script = mParser.getAttributeValue(null, "script");
                jr3288AutoActions.add(jr3288Action);
                break;
            case rapidDocEnabled:
                rapidDocEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case rapidDocMin:
                rapidDocMin = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case rapidDocMax:
                rapidDocMax = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case rapidDocVolume:
                rapidDocVolume = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case wattboxEnabled:
                wattboxEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case wattboxdevices_clear:
                wattboxDevices.clear();
                break;
            case wattboxdevice_add:
                WattboxSettings wattbox = new WattboxSettings();
                wattbox.ip = mParser.getAttributeValue(null, "ip");
                wattbox.username = mParser.getAttributeValue(null, "username");
                // The password is always decoded. A missing attribute makes the decode throw, and
                // the import stops.
                value = mParser.getAttributeValue(null, "password");
                try {
                    byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP));
                    wattbox.password = new String(keyData, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                wattboxDevices.add(wattbox);
                break;
            case wattboxaction_add:
                // An action belongs to the most recently added device. An action with no device
                // before it throws IndexOutOfBoundsException.
                WattboxSettings lastDevice = wattboxDevices.get(wattboxDevices.size() - 1);
                WattboxAutoAction wAction = new WattboxAutoAction();
                wAction.trigType = WattboxAutoAction.TrigType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "trigType")));
                wAction.thresType = WattboxAutoAction.ThresType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "thresType")));
                wAction.minValue = Double.parseDouble(mParser.getAttributeValue(null, "minValue"));
                wAction.maxValue = Double.parseDouble(mParser.getAttributeValue(null, "maxValue"));
                wAction.dbcMs = Long.parseLong(mParser.getAttributeValue(null, "dbcMs"));
                wAction.type = WattboxAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                wAction.url = mParser.getAttributeValue(null, "url");
                wAction.script = mParser.getAttributeValue(null, "script");
                lastDevice.autoActions.add(wAction);
                break;
            case notboxEnabled:
                notboxEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case notboxdevices_clear:
                notboxDevices.clear();
                break;
            case notboxdevice_add:
                NotboxSettings notbox = new NotboxSettings();
                notbox.url = mParser.getAttributeValue(null, "url");
                notbox.watchdogInterval = Integer.parseInt(mParser.getAttributeValue(null, "watchdogInterval"));
                notbox.rel1Delay = Integer.parseInt(mParser.getAttributeValue(null, "rel1Delay"));
                notbox.rel2Delay = Integer.parseInt(mParser.getAttributeValue(null, "rel2Delay"));
                notbox.pingTO = Integer.parseInt(mParser.getAttributeValue(null, "pingTO"));
                notbox.pingStart = Integer.parseInt(mParser.getAttributeValue(null, "pingStart"));
                notbox.failMax = Integer.parseInt(mParser.getAttributeValue(null, "failMax"));
                notboxDevices.add(notbox);
                break;
            case notboxaction_add:
                // As with the other device type, the action attaches to the last added device and
                // needs one to exist.
                NotboxSettings lastNotbox = notboxDevices.get(notboxDevices.size() - 1);
                NotboxAutoAction nbAction = new NotboxAutoAction();
                nbAction.thresType = NotboxAutoAction.ThresType.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "thresType")));
                nbAction.minValue = Integer.parseInt(mParser.getAttributeValue(null, "minValue"));
                nbAction.maxValue = Integer.parseInt(mParser.getAttributeValue(null, "maxValue"));
                nbAction.dbcMs = Integer.parseInt(mParser.getAttributeValue(null, "dbcMs"));
                nbAction.type = NotboxAutoAction.Type.fromInt(Integer.parseInt(mParser.getAttributeValue(null, "type")));
                nbAction.url = mParser.getAttributeValue(null, "url");
                nbAction.script = mParser.getAttributeValue(null, "script");
                lastNotbox.autoActions.add(nbAction);
                break;
            case kioTouchEnabled:
                kioTouchEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case kioTouchCompanyId:
                kioTouchCompanyId = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case kioTouchAuthKey:
                // Only the "enc" form is read. A missing attribute fails to decode and aborts the
                // import.
                value = mParser.getAttributeValue(null, "enc");
                try {
                    byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP));
                    kioTouchAuthKey = new String(keyData, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case kioTouchPinLength:
                kioTouchPinLength = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case kioTouchShowNav:
                kioTouchShowNav = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case kioTouchSessionEndUrl:
                kioTouchSessionEndUrl = mParser.getAttributeValue(null, "value");
                break;
            case kioTouchServerOverride:
                kioTouchServerOverride = mParser.getAttributeValue(null, "value");
                break;
            case kioTouchInstructions:
                kioTouchInstructions = mParser.getAttributeValue(null, "value");
                break;
            case hidesystemdialog:
                enablehidesystemdialog = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case overlaystatus:
                enablestatusoverlay = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                // hideStatusBar follows the overlay setting only when the system helper is
                // available. A later hidestatusbar tag can still set it on its own.
                hideStatusBar = SystemAppUtils.DEFAULT.isAvailable() ? enablestatusoverlay : hideStatusBar;
                break;
            case showtoasts:
                showToasts = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case immersivemode:
                enableimmersivemode = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case launcherapp:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    homeApp = value;
                }
                break;
            case homeapppath:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    homeAppLauncher = value;
                }

                break;
            case browserapppath:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    browserApp = value;
                }
                break;
            case keyboardwedge_clear:
                // Clear tags build a new list object, and add tags append by growing its array by
                // one.
                this.keyboardwedge = new KWWedgeList(null);
                break;
            case keyboardwedge_add:
                String kwPath = mParser.getAttributeValue(null, "value");
                if (kwPath != null && !kwPath.isEmpty()) {
                    String sStart = mParser.getAttributeValue(null, "startSentinel");
                    String sEnd = mParser.getAttributeValue(null, "endSentinel");
                    String kwAlias = mParser.getAttributeValue(null, "alias");
                    // A missing or non-numeric timeout aborts the import, even when the path is
                    // valid.
                    Integer timeout = Integer.parseInt(mParser.getAttributeValue(null, "timeout"));
                    int index = this.keyboardwedge.getList().length;
                    this.keyboardwedge.mList = Arrays.copyOf(this.keyboardwedge.mList, index + 1);
                    this.keyboardwedge.mList[index] = new KWWedgeList.KWWedgeEntry(kwPath, sStart, sEnd, timeout, kwAlias);
                }
                break;
            case starprinterlist_clear:
                this.starprinter = new KWStarPrinterList(null);
                break;
            case starprinterlist_add:
                String macAddress = mParser.getAttributeValue(null, "value");
                if (macAddress != null && !macAddress.isEmpty()) {
                    String kwsAlias = mParser.getAttributeValue(null, "alias");
                    int index = this.starprinter.getList().length;
                    this.starprinter.mList = Arrays.copyOf(this.starprinter.mList, index + 1);
                    this.starprinter.mList[index] = new KWStarPrinterList.KWStarPrinterEntry(macAddress, kwsAlias);
                }
                break;
            case bluetoothlist_clear:
                this.bluetoothlist = new KWBluetoothList(null);
                break;
            case bluetoothlist_add:
                String btName = mParser.getAttributeValue(null, "name");
                Boolean dEncry = Boolean.parseBoolean(mParser.getAttributeValue(null, "secure"));
                String dAddress = mParser.getAttributeValue(null, "macAddress");
                // Bluetooth entries are added without checking for empty fields, so null names or
                // addresses are stored as given.
                int index = this.bluetoothlist.getList().length;
                this.bluetoothlist.mList = Arrays.copyOf(this.bluetoothlist.mList, index + 1);
                this.bluetoothlist.mList[index] = new KWBluetoothList.KWBluetoothEntry(btName, dEncry, dAddress);
                break;
            case basicAuthenticationList:
                this.basicAuthenticationList = new BasicAuthenticationList();
                // Each list tag replaces the whole list, so earlier entries are lost. Entries must
                // follow their list tag.
                boolean enabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "enabled"));
                this.basicAuthenticationList.mEnabled = enabled;
                break;
            case basicAuthenticationEntry:
                String host = mParser.getAttributeValue(null, "host");
                String realm = mParser.getAttributeValue(null, "realm");
                String ecu = mParser.getAttributeValue(null, "username");
                String ecp = mParser.getAttributeValue(null, "password");
                String udforDownloads = mParser.getAttributeValue(null, "usefordownloads");

                String u, p;
                try {
                    // The username and password are both encoded. If either fails to decode, the
                    // import stops.
                    byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(ecu, Base64.NO_WRAP));
                    u = new String(keyData, "UTF8");
                    keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(ecp, Base64.NO_WRAP));
                    p = new String(keyData, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                index = this.basicAuthenticationList.getList().length;
                this.basicAuthenticationList.mList = Arrays.copyOf(this.basicAuthenticationList.mList, index + 1);
                this.basicAuthenticationList.mList[index] = new BasicAuthenticationList.BasicAuthenticationEntry(host, realm, u, p, Boolean.parseBoolean(udforDownloads));
                break;
            case clearWifi:
                clearWifi = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case allowedWifi_clear:
                wifiList = new ArrayList<WiFiConfig>();
                break;
            case allowedWifi_add:
                String ssid = mParser.getAttributeValue(null, "ssid");
                String psk = mParser.getAttributeValue(null, "psk");
                String connectWhenAvailable = mParser.getAttributeValue(null, "connectWhenAvailable");
                String nSSID, nPSK;
                try {
                    // The SSID is encoded as well as the PSK. Both must decode, or the import is
                    // aborted.
                    byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(ssid, Base64.NO_WRAP));
                    nSSID = new String(keyData, "UTF8");
                    keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(psk, Base64.NO_WRAP));
                    nPSK = new String(keyData, "UTF8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                WiFiConfig wifiConfig = new WiFiConfig(nSSID, nPSK, Boolean.parseBoolean(connectWhenAvailable));
                this.wifiList.add(wifiConfig);
                break;
            case scanHigherPriority:
                scanHigherPriority = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case networkScanFrequency:
                networkScanFrequency = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case chromecastlist:
                this.chromecastlist = new KWChromecastList(null);
                break;
            case chromecastlist_add:
                String ccDeviceId = mParser.getAttributeValue(null, "deviceid");
                String ccName = mParser.getAttributeValue(null, "name");
                int ccindex = this.chromecastlist.getList().length;
                this.chromecastlist.mList = Arrays.copyOf(this.chromecastlist.mList, ccindex + 1);
                this.chromecastlist.mList[ccindex] = new KWChromecastList.KWChromecastEntry(ccDeviceId, ccName);
                break;
            case downloadlist:
                String dlSBS = mParser.getAttributeValue(null, "sessionbehavior");
                int dlTW = Integer.parseInt(mParser.getAttributeValue(null, "timeoutwarning"));
                boolean dlAM = Boolean.parseBoolean(mParser.getAttributeValue(null, "allowmobile"));
                String dlDowPath = mParser.getAttributeValue(null, "downloadpath");
                this.downloadlist = new KWDownloadList(null, dlTW, dlAM, dlDowPath);
                this.downloadlist.endBehavior = KWDownloadList.SessionEndBehavior.getFromValue(dlSBS);
                break;
            case downloadlist_add:
                String alias = mParser.getAttributeValue(null, "mimetype");
                boolean dlst_showProgress = Boolean.parseBoolean(mParser.getAttributeValue(null, "showprogress"));
                boolean dlst_clrDownOnEnd = Boolean.parseBoolean(mParser.getAttributeValue(null, "clearonsessionend"));
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction dlst_dlCompAction = KWDownloadList.KWDownloadEntry.DownloadCompleteAction.getFromValue(mParser.getAttributeValue(null, "completeaction"));
                String dlst_defAppPackageName = mParser.getAttributeValue(null, "defaultappname");
                int dlst_index = this.downloadlist.getList().length;
                this.downloadlist.mList = Arrays.copyOf(this.downloadlist.mList, dlst_index + 1);
                this.downloadlist.mList[dlst_index] = new KWDownloadList.KWDownloadEntry(alias, dlst_showProgress, dlst_dlCompAction, dlst_clrDownOnEnd, dlst_defAppPackageName);
                break;
            case singleapp:
                boolean sa_enActivity = Boolean.parseBoolean(mParser.getAttributeValue(null, "enabled"));
                String sa_liActivity = mParser.getAttributeValue(null, "activity");
                boolean sa_exCorIcon = Boolean.parseBoolean(mParser.getAttributeValue(null, "exitcorner"));
                int sa_exIcoGravity = Integer.parseInt(mParser.getAttributeValue(null, "gravity"));
                boolean sa_exitVisAct = Boolean.parseBoolean(mParser.getAttributeValue(null, "exitvisible"));
                boolean sa_enaInactivity = Boolean.parseBoolean(mParser.getAttributeValue(null, "enableinactivity"));
                boolean sa_killsSesEnd = Boolean.parseBoolean(mParser.getAttributeValue(null, "killatsessionend"));
                this.singleapp = new KWSingleApp(sa_enActivity, sa_enaInactivity, sa_killsSesEnd, sa_liActivity, sa_exCorIcon, sa_exIcoGravity, sa_exitVisAct);
                break;
            case appACL:
                this.appACL = new com.cyroria.kioware.client.mobile.app.support.AppACL();
                break;
            case appACL_entry:
                String entryACLApp = mParser.getAttributeValue(null, "value");
                if (entryACLApp != null && !entryACLApp.isEmpty()) {
                    int eaindex = this.appACL.mList.length;
                    this.appACL.mList = Arrays.copyOf(this.appACL.mList, eaindex + 1);
                    this.appACL.mList[eaindex] = new com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLEntry(null, entryACLApp);
                }
                break;
            case entryACLAppActivity:
                String appActivity = mParser.getAttributeValue(null, "value");
                if (appActivity != null && !appActivity.isEmpty()) {
                    int acEntry = this.appACL.mList.length;
                    // An activity belongs to the last app entry. An activity tag before any app
                    // entry indexes -1 and throws.
                    com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLEntry acEntryForApp = this.appACL.mList[acEntry - 1];
                    int actMentry = acEntryForApp.mList.length;
                    acEntryForApp.mList = Arrays.copyOf(acEntryForApp.mList, actMentry + 1);
                    acEntryForApp.mList[actMentry] = new com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLActivityEntry(appActivity);
                }
                break;
            case browsingACL:
                boolean bAllowList = Boolean.parseBoolean(mParser.getAttributeValue(null, "isAllowList"));
                boolean bErrPageEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "isErrPageEnabled"));
                this.browsingACL = new RegexAccessList(bAllowList, bErrPageEnabled, new RegexAccessList.RegexDomainEntry[0]);
                break;
            case scriptingACL:
                boolean sAllowList = Boolean.parseBoolean(mParser.getAttributeValue(null, "isAllowList"));
                this.scriptingACL = new RegexAccessList(sAllowList, true, new RegexAccessList.RegexDomainEntry[0]);
                break;
            case naverrorACL:
                boolean neAllowList = Boolean.parseBoolean(mParser.getAttributeValue(null, "isAllowList"));
                this.naverrorACL = new ErrRegexAccessList(neAllowList, new ErrRegexAccessList.ErrRegexDomainEntry[0]);
                break;
            case protocolACL:
                protocolACL = Utils.processSchemeList(mParser.getAttributeValue(null, "value"));
                break;
            case browsingACL_domain:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String domainAllow = mParser.getAttributeValue(null, "isAllowList");
                    String domainRegex = mParser.getAttributeValue(null, "isRegex");
                    RegexAccessList domainACL = this.browsingACL;
                    int domainIndex = domainACL.getDomainList().length;
                    domainACL.setDomainList(Arrays.copyOf(domainACL.getDomainList(), domainIndex + 1));
                    // The entry takes the negation of isRegex, so a missing attribute means a
                    // regex pattern is not used. The constructor's second flag is therefore the
                    // opposite of the XML attribute.
                    domainACL.getDomainList()[domainIndex] = new RegexAccessList.RegexDomainEntry(value, !Boolean.parseBoolean(domainRegex), Boolean.parseBoolean(domainAllow), null);
                }
                break;
            case browsingACL_page:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String pageRegex = mParser.getAttributeValue(null, "isRegex");
                    RegexAccessList domainACL = this.browsingACL;
                    int domainCount = domainACL.getDomainList().length;
                    // A page belongs to the most recently added domain of the same list. A page
                    // with no domain before it throws.
                    RegexAccessList.RegexDomainEntry lastDomain = domainACL.getDomainList()[domainCount - 1];
                    int pageIndex = lastDomain.getPageList().length;
                    lastDomain.setPageList(Arrays.copyOf(lastDomain.getPageList(), pageIndex + 1));
                    lastDomain.getPageList()[pageIndex] = new RegexAccessList.RegexPageEntry(value, !Boolean.parseBoolean(pageRegex));
                }
                break;
            case scriptingACL_domain:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String domainAllow = mParser.getAttributeValue(null, "isAllowList");
                    String domainRegex = mParser.getAttributeValue(null, "isRegex");
                    RegexAccessList domainACL = this.scriptingACL;
                    int domainIndex = domainACL.getDomainList().length;
                    domainACL.setDomainList(Arrays.copyOf(domainACL.getDomainList(), domainIndex + 1));
                    domainACL.getDomainList()[domainIndex] = new RegexAccessList.RegexDomainEntry(value, !Boolean.parseBoolean(domainRegex), Boolean.parseBoolean(domainAllow), null);
                }
                break;
            case scriptingACL_page:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String pageRegex = mParser.getAttributeValue(null, "isRegex");
                    RegexAccessList domainACL = this.scriptingACL;
                    int domainCount = domainACL.getDomainList().length;
                    RegexAccessList.RegexDomainEntry lastDomain = domainACL.getDomainList()[domainCount - 1];
                    int pageIndex = lastDomain.getPageList().length;
                    lastDomain.setPageList(Arrays.copyOf(lastDomain.getPageList(), pageIndex + 1));
                    lastDomain.getPageList()[pageIndex] = new RegexAccessList.RegexPageEntry(value, !Boolean.parseBoolean(pageRegex));
                }
                break;
            case naverrorACL_domain:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String domainAllow = mParser.getAttributeValue(null, "isAllowList");
                    String domainRegex = mParser.getAttributeValue(null, "isRegex");
                    String errCodes = mParser.getAttributeValue(null, "errCodes");
                    RegexAccessList domainACL = this.naverrorACL;
                    int domainIndex = domainACL.getDomainList().length;
                    domainACL.setDomainList(Arrays.copyOf(domainACL.getDomainList(), domainIndex + 1));
                    domainACL.getDomainList()[domainIndex] = new ErrRegexAccessList.ErrRegexDomainEntry(value, !Boolean.parseBoolean(domainRegex), errCodes, Boolean.parseBoolean(domainAllow), null);
                }
                break;
            case naverrorACL_page:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && !value.isEmpty()) {
                    String pageRegex = mParser.getAttributeValue(null, "isRegex");
                    String errCodes = mParser.getAttributeValue(null, "errCodes");
                    // The error list is read through its RegexAccessList type, so its domains are
                    // read back through the base entry type as well.
                    RegexAccessList domainACL = this.naverrorACL;
                    int domainCount = domainACL.getDomainList().length;
                    RegexAccessList.RegexDomainEntry lastDomain = domainACL.getDomainList()[domainCount - 1];
                    int pageIndex = lastDomain.getPageList().length;
                    lastDomain.setPageList(Arrays.copyOf(lastDomain.getPageList(), pageIndex + 1));
                    lastDomain.getPageList()[pageIndex] = new ErrRegexAccessList.ErrRegexPageEntry(value, !Boolean.parseBoolean(pageRegex), errCodes);
                }
                break;
            case jswatchdog_clear:
                this.jsWatchdogList = new ArrayList<JSWatchdogEntry>();
                break;
            case jswatchdog_add:
                JSWatchdogEntry jse = new JSWatchdogEntry();
                jse.isRegex = Boolean.parseBoolean(mParser.getAttributeValue(null, "isRegex"));
                jse.url = mParser.getAttributeValue(null, "url");
                jse.reloadTimeout = Integer.parseInt(mParser.getAttributeValue(null, "reloadTimeout"));
                jse.restartTimeout = Integer.parseInt(mParser.getAttributeValue(null, "restartTimeout"));
                this.jsWatchdogList.add(jse);
                break;
            case addinAllowlist_clear:
                this.addinAllowList = new String[0];
                break;
            case addinAllowlist_add:
                String addinName = mParser.getAttributeValue(null, "value");
                if (addinName != null && !addinName.isEmpty()) {
                    int index2 = this.addinAllowList.length;
                    this.addinAllowList = Arrays.copyOf(this.addinAllowList, index2 + 1);
                    this.addinAllowList[index2] = addinName;
                }
                break;
            case addinSettings_clear:
                // The clear tag creates the map only if none exists. It does not empty one that is
                // already there, so older keys remain.
                if (this.addinSettings == null) {
                    this.addinSettings = new HashMap<String, Object>();
                }
                break;
            case addinSettings_add:
                String key1 = mParser.getAttributeValue(null, "name");
                value = mParser.getAttributeValue(null, "value");
                String aType = mParser.getAttributeValue(null, "type");

                // Only "boolean", "string" and "integer" types are converted. Any other type
                // stores null under the name.
                Object temp = null;
                if ("boolean".equals(aType)) {
                    temp = Boolean.parseBoolean(value);
                } else if ("string".equals(aType)) {
                    temp = value;
                } else if ("integer".equals(aType)) {
                    temp = Integer.parseInt(value);
                }
                this.addinSettings.put(key1, temp);
                break;
            case autoActions_clear:
                this.autoActions.clear();
                break;
            case autoActions_add:
                // Absent attributes give an afterload, non-regex loginForm action with an empty
                // url.
                int timing = AutoAction.Timing.afterload.getBitmask();
                String currUrl = "";
                boolean isRegex = false;
                AutoAction.Type type = AutoAction.Type.loginForm;
                HashMap<String, Object> aaMap = new HashMap<String, Object>();

                // Known keys fill the fixed fields. Every other attribute is typed by its text:
                // "true" or "false" becomes a Boolean, "5" becomes Integer 5, "1.5" becomes Double
                // 1.5, and "abc" stays a String.
                for (int i = 0; i < mParser.getAttributeCount(); i++) {
                    String attrName = mParser.getAttributeName(i);
                    // The value is looked up by name rather than by index, so for a duplicated
                    // name the parser decides which value is returned.
                    String attrValue = mParser.getAttributeValue(null, attrName);
                    if (attrName.equals("type")) {
                        type = AutoAction.Type.fromInt(Integer.parseInt(attrValue));
                    } else if (attrName.equals("timing")) {
                        timing = Integer.parseInt(attrValue);
                    } else if (attrName.equals("url")) {
                        currUrl = attrValue;
                    } else if (attrName.equals("isregex")) {
                        isRegex = Boolean.parseBoolean(attrValue);
                    } else if (attrName.equals("username") || attrName.equals("password")) {
                        String newVal;
                        try {
                            byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(attrValue, Base64.NO_WRAP));
                            newVal = new String(keyData, "UTF8");
                            aaMap.put(attrName, newVal);
                        } catch (Exception e) {
                            Utils.LogDebug(e);
                        }
                    } else {
                        if ("true".equals(attrValue) || "false".equals(attrValue)) {
                            aaMap.put(attrName, Boolean.parseBoolean(attrValue));
                        } else {
                            try {
                                aaMap.put(attrName, Integer.parseInt(attrValue));
                            } catch (Exception e) {
                                try {
                                    aaMap.put(attrName, Double.parseDouble(attrValue));
                                } catch (Exception ex) {
                                    aaMap.put(attrName, attrValue);
                                }
                            }
                        }
                    }
                }

                AutoAction aa = new AutoAction(type, timing, currUrl, isRegex, aaMap);
                this.autoActions.add(aa);
                break;
            case hidesplash:
                noSplash = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case hidesystemui:
                tryHideSysUI = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case hidestatusbar:
                hideStatusBar = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case setSystemNavigationButtonMask:
                navButtonMask = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case shutdownquickexit:
                shutdownquickexit = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case licenseserverpasscode:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
                    SettingEntry companyEntry = SettingEntry.licensecompany;
                    // The company name read from preferences is the decryption key. It has to be
                    // stored before import, and a wrong one falls back to the stored passcode.
                    String company = prefs.getString(companyEntry.getName(), (String) companyEntry.getDefault());
                    try {
                        this.licenseserverpasscode = Utils.decrypt(value, company);
                    } catch (Exception e) {
                        SettingEntry passcodeEntry = SettingEntry.licenseserverpasscode;
                        this.licenseserverpasscode = prefs.getString(passcodeEntry.getName(), (String) passcodeEntry.getDefault());
                        Utils.LogWarn("Failed to decrypt License Server Passcode during XML import.Decryption failure potentially caused by wrong company name.");
                    }
                }
                break;
            case licenseserverurl:
                value = mParser.getAttributeValue(null, "value");
                if (value != null && value.length() > 0) {
                    SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
                    try {
                        SettingEntry companyEntry = SettingEntry.licensecompany;
                        // The URL is decrypted with the same company-name key, and on failure the
                        // stored URL is kept.
                        this.licenseserverurl = Utils.decrypt(value, prefs.getString(companyEntry.getName(), (String) companyEntry.getDefault()));
                    } catch (Exception e) {
                        SettingEntry urlEntry = SettingEntry.licenseserverurl;
                        this.licenseserverurl = prefs.getString(urlEntry.getName(), (String) urlEntry.getDefault());
                        Utils.LogWarn("Failed to decrypt License Server URL during XML import.Decryption failure potentially caused by wrong company name.");
                    }
                }
                break;
            case hasFileManagerButton:
                photoEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                // Setting any file chooser button by hand turns off the automatic file-chooser
                // upgrade.
                cXMLUpgradeFileChooser = false;
                break;
            case hasFileManagerVideoFilter:
                videoEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                cXMLUpgradeFileChooser = false;
                break;
            case storageButton:
                filesEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                cXMLUpgradeFileChooser = false;
                break;
            case localFilesButton:
                usbEnabled = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                cXMLUpgradeFileChooser = false;
                break;
            case defaultroot:
                this.defBrowserRoot = new DriveBrowserRoot();
                defBrowserRoot.path = mParser.getAttributeValue(null, "path");
                defBrowserRoot.nameInList = mParser.getAttributeValue(null, "nameInList");
                // DriveBrowserRoot is expected to create its filter objects, since they are
                // written without a null check.
                defBrowserRoot.fileFilter.filter = mParser.getAttributeValue(null, "fileFilter");
                defBrowserRoot.fileFilter.isRegex = Boolean.parseBoolean(mParser.getAttributeValue(null, "fileFilterRegex"));
                defBrowserRoot.dirFilter.filter = mParser.getAttributeValue(null, "dirFilter");
                defBrowserRoot.dirFilter.isRegex = Boolean.parseBoolean(mParser.getAttributeValue(null, "dirFilterRegex"));
                break;
            case additionalroots_clear:
                additionalBrowserRoots.clear();
                break;
            case additionalroots_add:
                DriveBrowserRoot browserRoot = new DriveBrowserRoot();
                browserRoot.path = mParser.getAttributeValue(null, "path");
                browserRoot.nameInList = mParser.getAttributeValue(null, "nameInList");
                browserRoot.fileFilter.filter = mParser.getAttributeValue(null, "fileFilter");
                browserRoot.fileFilter.isRegex = Boolean.parseBoolean(mParser.getAttributeValue(null, "fileFilterRegex"));
                browserRoot.dirFilter.filter = mParser.getAttributeValue(null, "dirFilter");
                browserRoot.dirFilter.isRegex = Boolean.parseBoolean(mParser.getAttributeValue(null, "dirFilterRegex"));
                additionalBrowserRoots.add(browserRoot);
                break;
            case renderpdf:
                renderpdf = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case pdfviewer:
                pdfMode = Integer.parseInt(mParser.getAttributeValue(null, "value"));
                break;
            case toolbarstylelist_clear:
                stylesList = new ArrayList<>();
                // Docked elements hold array snapshots, so the array is rebuilt after every list
                // change. This tag needs a docked element added before it.
                dockedEl.styles = stylesList.toArray(new ToolbarStyle[stylesList.size()]);
                break;
            case toolbarstylelist_add:
                String styleTypeStr = mParser.getAttributeValue(null, "styletype");
                String styleName = mParser.getAttributeValue(null, "style");
                style = new ToolbarStyle(styleTypeStr, styleName);
                stylesList.add(style);
                dockedEl.styles = stylesList.toArray(new ToolbarStyle[stylesList.size()]);
                break;
            case toolbarbutton_add:
                String buttonTypeValue = mParser.getAttributeValue(null, "type");
                ToolbarButton.ToolbarButtonType buttonType = ToolbarButton.ToolbarButtonType.fromName(buttonTypeValue);
                String sideText = mParser.getAttributeValue(null, "labeltext");
                int side = Integer.parseInt(mParser.getAttributeValue(null, "side"));
                // This only builds the button. The type-specific tag that follows attaches its
                // details and adds it to the list.
                toolbarButton = new ToolbarButton(buttonType, side, sideText);
                break;
            case buttonIndicatorSecond:
                String noLoadLabel1 = mParser.getAttributeValue(null, "notloadinglabel");
                boolean noloadShowLabel1 = Boolean.parseBoolean(mParser.getAttributeValue(null, "shownotloadinglabel"));
                String loadLabel1 = mParser.getAttributeValue(null, "loadinglabel");
                boolean loadShowLabel1 = Boolean.parseBoolean(mParser.getAttributeValue(null, "showloadinglabel"));
                String noLoadImg1 = mParser.getAttributeValue(null, "notloadingimgurl");
                String loadImg1 = mParser.getAttributeValue(null, "loadingimgurl");
                // The button detail tags attach to the button from the last toolbarbutton_add and
                // append it. Without that earlier tag they throw.
                toolbarButton.setIndBtn(new ToolbarButtonIndicator(noLoadLabel1, noloadShowLabel1, loadLabel1, loadShowLabel1, noLoadImg1, loadImg1));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonNav:
                String scName = mParser.getAttributeValue(null, "imageurl");
                boolean scUseFavIcon = Boolean.parseBoolean(mParser.getAttributeValue(null, "showlabel"));
                toolbarButton.setNavBtn(new ToolbarButtonNavigation(scName, scUseFavIcon));
                toolbarButtonsList.add(toolbarButton);
                break;
            case buttonSysInfo:
                boolean sysInfoShowLabel = Boolean.parseBoolean(mParser.getAttributeValue(null, "showlabel"));
                toolbarButton.setSysBtn(new ToolbarButtonSystemInfo(sysInfoShowLabel));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonWifiSecond:
                int noLoadingAction = Integer.parseInt(mParser.getAttributeValue(null, "notloadingaction"));
                int loadingAction = Integer.parseInt(mParser.getAttributeValue(null, "loadingaction"));
                String noLoadLabel = mParser.getAttributeValue(null, "notloadinglabel");
                boolean noloadShowLabel = Boolean.parseBoolean(mParser.getAttributeValue(null, "shownotloadinglabel"));
                String loadLabel = mParser.getAttributeValue(null, "loadinglabel");
                boolean loadShowLabel = Boolean.parseBoolean(mParser.getAttributeValue(null, "showloadinglabel"));
                String noLoadImg = mParser.getAttributeValue(null, "notloadingimgurl");
                String loadImg = mParser.getAttributeValue(null, "loadingimgurl");
                toolbarButton.setWifiBtn(new ToolbarButtonWifi(noLoadingAction, loadingAction, noLoadLabel, noloadShowLabel, loadLabel, loadShowLabel, noLoadImg, loadImg));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonURLlink:
                String url2 = mParser.getAttributeValue(null, "linkurl");
                String imgUrl = mParser.getAttributeValue(null, "customimgname");
                boolean showLabel1 = Boolean.parseBoolean(mParser.getAttributeValue(null, "showlabel"));
                boolean useFavIcon = Boolean.parseBoolean(mParser.getAttributeValue(null, "usefavicon"));
                toolbarButton.setURLBtn(new ToolbarButtonURLLink(url2, imgUrl, showLabel1, useFavIcon));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonApp:
                String app = mParser.getAttributeValue(null, "app");
                String customAppImg = mParser.getAttributeValue(null, "customimagename");
                boolean app_useFavIcon = Boolean.parseBoolean(mParser.getAttributeValue(null, "showlabel"));
                toolbarButton.setAppBtn(new ToolbarButtonApp(app, customAppImg, app_useFavIcon));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonKioCall:
                int targetType = Integer.parseInt(mParser.getAttributeValue(null, "targettype"));
                String callTarget = mParser.getAttributeValue(null, "calltarget");
                int ringTimeout = Integer.parseInt(mParser.getAttributeValue(null, "ringtimeout"));
                String placeCallImg = mParser.getAttributeValue(null, "placecallimg");
                String endCallImg = mParser.getAttributeValue(null, "endcallimg");
                String offlineImg = mParser.getAttributeValue(null, "offlineimg");
                boolean queueCall = Boolean.parseBoolean(mParser.getAttributeValue(null, "queuecall"));
                boolean kioCallLabel = Boolean.parseBoolean(mParser.getAttributeValue(null, "showlabel"));
                toolbarButton.setKioCallBtn(new ToolbarButtonKioCall(targetType, callTarget, ringTimeout, placeCallImg, endCallImg, offlineImg, queueCall, kioCallLabel));
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case buttonNoContent:
                toolbarButton.setNoContentBtn(new ToolbarButtonNoContent());
                toolbarButtonsList.add(toolbarButton);
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case showscrollbar:
                showscrollbar = Boolean.parseBoolean(mParser.getAttributeValue(null, "value"));
                break;
            case dockedelementslist_clear:
                dockedElementsList = new ArrayList<>();
                break;
            case dockedelementslist_add:
                this.dockedEl = new DockedElement();
                dockedEl.name = mParser.getAttributeValue(null, "name");
                dockedEl.position = Integer.parseInt(mParser.getAttributeValue(null, "dock"));
                dockedEl.side = Integer.parseInt(mParser.getAttributeValue(null, "side"));
                dockedEl.type = mParser.getAttributeValue(null, "type");
                dockedEl.URL = mParser.getAttributeValue(null, "url");
                dockedEl.browserName = mParser.getAttributeValue(null, "browsername");
                dockedEl.spacerImg = Integer.parseInt(mParser.getAttributeValue(null, "spacerimg"));
                dockedEl.showScrollBar = Boolean.parseBoolean(mParser.getAttributeValue(null, "showscrollbar"));
                dockedEl.showTabBar = Boolean.parseBoolean(mParser.getAttributeValue(null, "showtabbar"));
                dockedEl.maxTabs = Integer.parseInt(mParser.getAttributeValue(null, "maxtabs"));
                dockedEl.allowCreatedTabs = Boolean.parseBoolean(mParser.getAttributeValue(null, "allowcreatedtabs"));
                dockedEl.newTabURL = mParser.getAttributeValue(null, "newtaburl");
                dockedEl.evenlySpaceControls = Boolean.parseBoolean(mParser.getAttributeValue(null, "evenlyspacecontrols"));
                dockedEl.userInteractionMode = Integer.parseInt(mParser.getAttributeValue(null, "userinteractionmode"));
                dockedElementsList.add(dockedEl);
                break;
            case dimensionslist_clear:
                dockedEl.dimensionsList = new ArrayList<>();
                break;
            case dimensionslist_add:
                int width = Integer.parseInt(mParser.getAttributeValue(null, "width"));
                String widthUnit = mParser.getAttributeValue(null, "widthunit");
                boolean widthFill = Boolean.parseBoolean(mParser.getAttributeValue(null, "widthautofill"));
                int height = Integer.parseInt(mParser.getAttributeValue(null, "height"));
                String heightUnit = mParser.getAttributeValue(null, "heightunit");
                boolean heightFill = Boolean.parseBoolean(mParser.getAttributeValue(null, "heightautofill"));

                DockedElement.Dimension dimension = new DockedElement.Dimension(width, widthUnit, widthFill, height, heightUnit, heightFill);
                dockedEl.dimensionsList.add(dimension);
                break;
            case knoxconfig:
                // Attributes that are absent keep the values already in the default config object.
                KnoxConfig knoxConfig = (KnoxConfig) SettingEntry.knoxconfig.getDefault();

                value = mParser.getAttributeValue(null, "enabled");
                if(value != null) {
                    knoxConfig.enabled = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disableshutdown");
                if(value != null) {
                    knoxConfig.disableShutdown = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "preventairplanemode");
                if(value != null) {
                    knoxConfig.preventAirplaneMode = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disableusbhoststorage");
                if(value != null) {
                    knoxConfig.disableUsbHostStorage = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disablesdcard");
                if(value != null) {
                    knoxConfig.disableSDCard = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disableaircommandmode");
                if(value != null) {
                    knoxConfig.disableAirCommandMode = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "hidenavigationbar");
                if(value != null) {
                    knoxConfig.hideNavigationBar = Boolean.parseBoolean(value);
                }

                this.knoxConfig = knoxConfig;
                break;
            case knoxbuttonconfig:
                // Button settings are written into this.knoxConfig, so a knoxconfig tag has to
                // come first.
                KnoxConfigButtons buttons = ((KnoxConfig) SettingEntry.knoxconfig.getDefault()).buttons;

                value = mParser.getAttributeValue(null, "disablepower");
                if(value != null) {
                    buttons.disablePowerButton = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disablehome");
                if(value != null) {
                    buttons.disableHomeButton = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "disablevolume");
                if(value != null) {
                    buttons.disableVolumeButtons = Boolean.parseBoolean(value);
                }

                this.knoxConfig.buttons = buttons;
                break;
            case clearAppDataList_clear:
                clearAppDataList = new ArrayList<>();
                break;
            case clearAppDataList_add:
                String entry = mParser.getAttributeValue(null, "clearappdataentry");
                clearAppDataList.add(entry);
                break;
            case upgradeArchivePath:
                String upgradePath = mParser.getAttributeValue(null, "path");
                // The parsed size is not kept. A missing or non-numeric "size" still throws
                // NumberFormatException here, before any file is touched.
                Integer.parseInt(mParser.getAttributeValue(null, "size"));
                File archiveFile = new File(Utils.getResourcesTempDir(), upgradePath);
                try {
                    // "." is resolved through getCanonicalPath, so the base and the candidate are
                    // compared in the same normalised form, with symlinks and ".." segments
                    // already resolved.
                    String archiveBase = new File(Utils.getResourcesTempDir(), ".").getCanonicalPath() + File.separator;
                    // The base path ends with a separator, so a sibling folder whose name only
                    // starts the same way is not accepted. For example, "/data/res/../resX/a.zip"
                    // resolves to "/data/resX/a.zip", which does not start with "/data/res/".
                    if (!archiveFile.getCanonicalPath().startsWith(archiveBase)) {
                        throw new IllegalArgumentException("Upgrade archive path is outside the resources directory: " + upgradePath);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                resourceFile = archiveFile;
                // Each archive tag starts from an empty file. Chunks from setFileContent then land
                // only at the offsets they name, with no bytes left over from an earlier import.
                resourceFile.delete();
                // mkdirs is needed because upgradePath may hold subfolders under the resources
                // temp dir.
                resourceFile.getParentFile().mkdirs();
                try {
                    resourceFile.createNewFile();
                } catch (IOException e) {
                    // A failed create is only logged. The next setFileContent opens the file in
                    // "rw" mode, which creates it if the folder exists.
                    Utils.LogErr(e);
                }
                break;
            case setFileContent:
                String content = mParser.getAttributeValue(null, "value");
                String contentPos = mParser.getAttributeValue(null, "position");
                // This needs an upgradeArchivePath tag earlier in the file, because resourceFile
                // is set only there.
                int pos = Integer.parseInt(contentPos);
                byte[] contentBytes = Base64.decode(content, Base64.NO_WRAP);
                try {
                    RandomAccessFile raf = new RandomAccessFile(resourceFile, "rw");
                    // Chunks are placed by absolute offset, so they can arrive in any order.
                    // Seeking past the current end grows the file, and the gap stays undefined
                    // until another chunk fills it. For example, chunks at 0 and 4096 of 4096
                    // bytes each give an 8192-byte file.
                    raf.seek(pos);
                    raf.write(contentBytes);
                    raf.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case toolbarButColor:
                // This starts an empty button list for the current docked element, so buttons
                // added afterwards go only into that element.
                toolbarButtonsList = new ArrayList<>();
                dockedEl.buttons = toolbarButtonsList.toArray(new ToolbarButton[toolbarButtonsList.size()]);
                break;
            case communicationMethod:
                communicationProvider = String.valueOf(Integer.parseInt(mParser.getAttributeValue(null, "value")));
                break;
            case kiocallconfig:
                // Settings merge onto any config read earlier in the same file. Missing attributes
                // keep their previous values.
                KioCallSettings settings = kioCallConfig == null ? (KioCallSettings) SettingEntry.kiocallconfig.getDefault() : kioCallConfig;

                value = mParser.getAttributeValue(null, "kioskAuthKey");
                if ((value != null) && (value.length() > 0)) {
                    settings.kioskAuthKey = new String(com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(value, Base64.NO_WRAP)));
                }

                if (cXMLDevice.equals(Internal.getBase64IId())) {
                    value = mParser.getAttributeValue(null, "kioskName");
                    if ((value != null) && (value.length() > 0)) {
                        settings.kioskName = value;
                    }
                }

                value = mParser.getAttributeValue(null, "allowInAttractMode");
                if (value != null) {
                    settings.allowInAttractMode = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "keepSessionAlive");
                if (value != null) {
                    settings.keepSessionAlive = Boolean.parseBoolean(value);
                }

                value = mParser.getAttributeValue(null, "showControls");
                if (value != null) {
                    settings.showControls = Long.parseLong(value);
                }

                value = mParser.getAttributeValue(null, "defaultShowPreview");
                if (value != null) {
                    settings.defaultShowPreview = Boolean.parseBoolean(value);
                }

                String valueW = mParser.getAttributeValue(null, "maxPreviewWidth");
                String valueH = mParser.getAttributeValue(null, "maxPreviewHeight");
                // The preview size is set only when both width and height are present.
                if ((valueW != null) && (valueH != null)) {
                    settings.maxPreviewSize = new Utils.Size(Integer.parseInt(valueW), Integer.parseInt(valueH));
                }

                value = mParser.getAttributeValue(null, "previewSizeUnits");
                if (value != null) {
                    settings.previewSizeUnits = Integer.parseInt(value);
                }

                value = mParser.getAttributeValue(null, "defaultVolumeLevel");
                if (value != null) {
                    settings.defaultVolumeLevel = Short.parseShort(value);
                }

                value = mParser.getAttributeValue(null, "defaultCamera");
                if (value != null) {
                    settings.defaultCamera = Integer.parseInt(value);
                }

                value = mParser.getAttributeValue(null, "orientationChangeRedrawDelay");
                if (value != null) {
                    settings.orientationChangeRedrawDelay = Integer.parseInt(value);
                }

                kioCallConfig = settings;
                break;
            case sipconfig:
                SIPSettings ssettings = new SIPSettings();

                String tmpDisplayName = mParser.getAttributeValue(null, "displayName");
                ssettings.registerSettings.displayName = tmpDisplayName;

                String tmpUserName = mParser.getAttributeValue(null, "username");
                ssettings.registerSettings.username = tmpUserName;

                String tmpDomain = mParser.getAttributeValue(null, "domain");
                ssettings.registerSettings.domain = tmpDomain;

                String tmpPasswd = mParser.getAttributeValue(null, "password");
                // A missing password throws here. A password that does not decode is skipped
                // quietly.
                if (tmpPasswd.length() > 0) {
                    try {
                        byte[] keyData = com.cyroria.kioware.client.mobile.internal.Internal.BFD(Base64.decode(tmpPasswd, Base64.NO_WRAP));
                        ssettings.registerSettings.password = new String(keyData, "UTF8");
                    } catch (Exception e) {
                    }
                }

                String tmpPort = mParser.getAttributeValue(null, "port");
                // Port, protocol, timeout, answer mode and volume are required. A missing one
                // aborts the import.
                ssettings.registerSettings.port = Integer.parseInt(tmpPort);

                String tmpProxy = mParser.getAttributeValue(null, "proxy");
                ssettings.registerSettings.proxy = tmpProxy;

                String tmpProtocol = mParser.getAttributeValue(null, "protocol");
                ssettings.registerSettings.protocol = SIPSupport.Protocol.fromInt(Integer.parseInt(tmpProtocol));

                String tmpTimeout = mParser.getAttributeValue(null, "registerTimeout");
                ssettings.registerSettings.timeout = Integer.parseInt(tmpTimeout);

                String tmpAnswerMode = mParser.getAttributeValue(null, "answerMode");
                ssettings.answerMode = SIPSettings.AnswerMode.fromInt(Integer.parseInt(tmpAnswerMode));

                String tmpDefaultCallVolume = mParser.getAttributeValue(null, "defaultCallVolume");
                ssettings.defaultCallVolume = Integer.parseInt(tmpDefaultCallVolume);

                String tmpAllowInAttractMode = mParser.getAttributeValue(null, "allowInAttractMode");
                ssettings.allowInAttractMode = Boolean.parseBoolean(tmpAllowInAttractMode);

                String tmpKeepSessionAlive = mParser.getAttributeValue(null, "keepSessionAlive");
                ssettings.keepSessionAlive = Boolean.parseBoolean(tmpKeepSessionAlive);

                sipConfig = ssettings;
                break;
        }
    }

   /**
    * Parses the settings file in document order. Each known start tag is applied at once, so tag
    * order decides later overrides and list ownership.
    */
   private boolean readXmlFromFile(File mFile, boolean errorDetails) throws IOException {

       boolean success = true;
       try {

           XmlPullParser mParser = Xml.newPullParser();
           // A null encoding lets the parser detect the charset from the XML declaration.
           mParser.setInput(new FileInputStream(mFile), null);
           int eventType = mParser.getEventType();
           SettingEntry entry;

           while (eventType != XmlPullParser.END_DOCUMENT) {
               switch (eventType) {
                   case XmlPullParser.START_TAG:
                       entry = SettingEntry.parse(mParser.getName());
                       // Tag names that SettingEntry does not recognise are skipped. End tags and
                       // text are ignored.
                       if (entry != null) {
                           parseSetting(entry, mParser);
                       }
                       break;
               }
               eventType = mParser.next();
           }
       } catch (XmlPullParserException e) {
           String logMsg;
           // errorDetails chooses between the parser's own message and a fixed line that says an
           // archive import follows.
           if (errorDetails) {
               logMsg = e.toString();
           } else {
               logMsg = "Process threw XmlPullParserException, attempting to import archive.";
           }
           Utils.LogInfo(logMsg);
           success = false;
       }

       return success;
   }


  // Resets every setting to its SettingEntry default; the license server values come from shared preferences
  private boolean setDefaults() {
    startPageUrl = (String) SettingEntry.startpageurl.getDefault();
    // List settings are reset by creating new empty lists, not by clearing the old ones. Code
    // still holding a reference to a previous list keeps seeing its old contents.
    startPageUrls = new ArrayList<StartPageUrl>();
    startPageFirst = (boolean) SettingEntry.startpagefirst.getDefault();
    canCloseStart = (boolean) SettingEntry.canclosestart.getDefault();
    enablePinchZoom = (boolean) SettingEntry.enablepinchzoom.getDefault();
    defaultzoom = (int) SettingEntry.defaultzoom.getDefault();
    enableBrowserGPS = (boolean) SettingEntry.enablebrowsergps.getDefault();
    enableWebRTC = (boolean) SettingEntry.enablewebrtc.getDefault();
    lockScreenOrientation = (int) SettingEntry.lockscreenorientation.getDefault();

    // This runs after lockScreenOrientation is reset, so the system receives the default
    // orientation. On devices where SystemAppUtils is not available, the field still changes but
    // nothing is pushed to the system.
    SystemAppUtils sysAppUtils = SystemAppUtils.DEFAULT;
    if (sysAppUtils.isAvailable())
      sysAppUtils.setScreenOrientation(lockScreenOrientation);

    preventScreenOff = (int) SettingEntry.preventscreenoff.getDefault();

    resetBrightness = (boolean) SettingEntry.resetbrightness.getDefault();
    defaultBrightness = (int) SettingEntry.defaultbrightness.getDefault();

    desktopModeEnabled = (boolean) SettingEntry.desktopmodeenabled.getDefault();
    customUserAgent = (String) SettingEntry.customuseragent.getDefault();
    autohtml5videoenabled = (boolean) SettingEntry.autohtml5videoenabled.getDefault();
    useWideViewPort = (boolean) SettingEntry.usewideviewport.getDefault();
    enablewebdebug = (boolean) SettingEntry.enablewebdebug.getDefault();
    browserPopupMode = (int) SettingEntry.browserpopupmode.getDefault();
    blocknavaction = (int) SettingEntry.blocknavaction.getDefault();
    blockapptype = (int) SettingEntry.blockapptype.getDefault();
    showtabbar = (boolean) SettingEntry.showtabbar.getDefault();
    taballowusercreated = (boolean) SettingEntry.taballowusercreated.getDefault();
    newtaburl = (String) SettingEntry.newtaburl.getDefault();
    tabmax = (int) SettingEntry.tabmax.getDefault();
    ignoreBrowserSslErr = (boolean) SettingEntry.ignorebrowsersslerr.getDefault();
    device_camera_enabled = (boolean) SettingEntry.device_camera_enabled.getDefault();
    device_camera_defaultcamera = (String) SettingEntry.device_camera_defaultcamera.getDefault();
    device_camera_showexit = (boolean) SettingEntry.device_camera_showexit.getDefault();
    device_camera_showswitch = (boolean) SettingEntry.device_camera_showswitch.getDefault();
    device_camera_showcapture = (boolean) SettingEntry.device_camera_showcapture.getDefault();
    device_camera_showtimer = (boolean) SettingEntry.device_camera_showtimer.getDefault();
    device_camera_showpreview = (boolean) SettingEntry.device_camera_showpreview.getDefault();
    device_camera_clearonend = (boolean) SettingEntry.device_camera_clearonend.getDefault();
    device_camera_defaulttimer = (int) SettingEntry.device_camera_defaulttimer.getDefault();
    device_camera_videoduration = (int) SettingEntry.device_camera_videoduration.getDefault();
    device_camera_javascriptimagewidth = (int) SettingEntry.device_camera_javascriptimagewidth.getDefault();
    device_udynamo_enable = (boolean) SettingEntry.device_udynamo_enable.getDefault();
    device_udynamo_type = (String) SettingEntry.device_udynamo_type.getDefault();
    device_udynamo_address = (String) SettingEntry.device_udynamo_address.getDefault();
    device_opn2002_enable = (boolean) SettingEntry.device_opn2002_enable.getDefault();
    device_opn2002_address = (String) SettingEntry.device_opn2002_address.getDefault();
    device_opn2002_secure = (boolean) SettingEntry.device_opn2002_secure.getDefault();
    device_zxing_enable = (boolean) SettingEntry.device_zxing_enable.getDefault();
    // The default is an int type id that is mapped to the enum here, not an enum value itself.
    device_cardease_type = CardEaseMobileTypes.fromTypeId((int) SettingEntry.device_cardease_type.getDefault());
    device_cardease_address = (String) SettingEntry.device_cardease_address.getDefault();

    // This default is stored as the enum object itself, unlike the int-id defaults that are
    // converted through fromTypeId or parse.
    goChipDeviceType = (GoChipDeviceType) SettingEntry.gochip_type.getDefault();
    goChipTimeout = (int) SettingEntry.gochip_timeout.getDefault();

    browserCacheEnabled = (boolean) SettingEntry.browsercacheenabled.getDefault();
    browserCacheClear = (boolean) SettingEntry.browsercacheclear.getDefault();
    cookiesEnabled = (boolean) SettingEntry.cookiesenabled.getDefault();
    cookiesClear = (boolean) SettingEntry.cookiesclear.getDefault();
    domStorageEnabled = (boolean) SettingEntry.domstorageenabled.getDefault();
    webDbEnabled = (boolean) SettingEntry.webdbenabled.getDefault();
    appCacheEnabled = (boolean) SettingEntry.appcacheenabled.getDefault();
    webStorageClear = (boolean) SettingEntry.webstorageclear.getDefault();

    startOnBoot = (boolean) SettingEntry.startonbootenabled.getDefault();
    waitNetworkDelay = (int) SettingEntry.waitnetworkdelay.getDefault();
    networkDelayCancel = (boolean) SettingEntry.networkdelaycancel.getDefault();
    networkDelayType = (int) SettingEntry.networkdelaytype.getDefault();
    enablebackarrow = (boolean) SettingEntry.enablebackarrow.getDefault();
    enableandroidhome = (boolean) SettingEntry.enableandroidhome.getDefault();

    xmlConfigEnabled = (boolean) SettingEntry.xmlconfigenabled.getDefault();
    xmlConfigUrl = (String) SettingEntry.xmlconfigurl.getDefault();
    googleDriveData = (GoogleDriveData) SettingEntry.googleDriveData.getDefault();
    xmlConfigInterval = (int) SettingEntry.xmlconfiginterval.getDefault();
    defaultInactivityTime = (int) SettingEntry.defaultinactivitytime.getDefault();
    // The int default is converted through parse rather than cast, because userPresenceDevType
    // holds the enum.
    userPresenceDevType = UserPresenceDeviceTypes.parse((int) SettingEntry.userpresencedevtype.getDefault());
    proxSensorRange = (int) SettingEntry.proxsensorrange.getDefault();
    proxSonarRange = (int) SettingEntry.proxsonarrange.getDefault();
    timeLimitedSessions = (int) SettingEntry.timelimitedsessions.getDefault();
    enableSessionEndWarning = (boolean) SettingEntry.enablesessionendwarning.getDefault();
    sessionEndWarningTime = (int) SettingEntry.sessionendwarningtime.getDefault();
    customTimeoutList = new ArrayList<AttractScreenInfo>();
    sessionEndUrl = (String) SettingEntry.sessionendurl.getDefault();
    sessionEndUrlTime = (int) SettingEntry.sessionendurltime.getDefault();
    defaultAttractDuration = (int) SettingEntry.defaultattractduration.getDefault();
    attractScreenMode = (AttractScreenMode) SettingEntry.attractscreenmode.getDefault();
    attractLooperDir = (String) SettingEntry.attractlooperdir.getDefault();
    // This default is stored as a String and parsed into an int before the enum lookup. A
    // non-numeric default throws NumberFormatException here, and the fields after this line are
    // not reset.
    defaultAttractTransition = AttractScreenTransition.fromValue(Integer.parseInt((String) SettingEntry.defaultattracttransition.getDefault()));
    defAttractTransitionTime = (int) SettingEntry.defattracttransitiontime.getDefault();
    attractScreenList = new ArrayList<AttractScreenInfo>();

    actionBarEnabled = (boolean) SettingEntry.actionbarenabled.getDefault();
    actionBarLogoEnabled = (boolean) SettingEntry.actionbarlogoenabled.getDefault();
    progressBarEnabled = (boolean) SettingEntry.progressbarenabled.getDefault();
    addressbarenabled = (boolean) SettingEntry.addressbarenabled.getDefault();
    showsubtitle = (boolean) SettingEntry.showsubtitle.getDefault();
    contextMenuEnabled = (boolean) SettingEntry.contextmenuenabled.getDefault();
    systemReportURL = (String) SettingEntry.systemReportURL.getDefault();

    // The mask is cleared first so that each following enable call sets or clears exactly one
    // ToolbarButtons flag on a clean value. Without the reset, flags from the previous settings
    // would survive when their default is off.
    toolbarButtonsEnabled = 0;

    toolbarButtonsEnabled = ToolbarButtons.Back.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.backbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Forward.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.forwardbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Home.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.homebuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Refresh.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.refreshbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.LogOut.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.logoutbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Console.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.consolebuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Logcat.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.logcatbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Battery.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.batterybuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Clock.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.clockiconenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Brightness.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.brightnessbuttonenabled.getDefault());

    toolbarButtonsEnabled = ToolbarButtons.Wifi.enable(
        toolbarButtonsEnabled,
        (boolean) SettingEntry.wifibuttonenabled.getDefault());
    // These two flags are plain booleans kept outside the toolbar mask, even though they belong to
    // the Wifi button enabled just above.
    wifiButtonShowAp = (boolean) SettingEntry.wifibuttonshowap.getDefault();
    wifiButtonShowManager = (boolean) SettingEntry.wifibuttonshowmanager.getDefault();

    customToolbarLinkList = new ArrayList<CustomToolbarLink>();
    blockAllKeys = (boolean) SettingEntry.blockallkeys.getDefault();
    blockedKeys = new ArrayList<KeyCombination>();
    hotKeys = new ArrayList<HotKey>();
    kiowareServerUrl = (String) SettingEntry.kiowareserverurl.getDefault();
    kiowareServerIgnoreSSL = (boolean) SettingEntry.kiowareserverignoressl.getDefault();

    siteName = (String) SettingEntry.sitename.getDefault();
    kioskName = (String) SettingEntry.kioskname.getDefault();
    unitName = (String) SettingEntry.unitname.getDefault();
    kwsEnablePush = (boolean) SettingEntry.kwsenablepush.getDefault();
    heartbeatEnabled = (boolean) SettingEntry.heartbeatenabled.getDefault();
    heartbeatInterval = (int) SettingEntry.heartbeatinterval.getDefault();
    heartbeatGPSEnabled = (boolean) SettingEntry.heartbeatgpsenabled.getDefault();
    geofences = (Geofences) SettingEntry.geofences.getDefault();

    serverCommandsEnabled = (boolean) SettingEntry.servercmdenabled.getDefault();
    serverCommandErrorInterval = (int) SettingEntry.servercmdretryint.getDefault();
    enablelogging = (boolean) SettingEntry.enablelogging.getDefault();
    logginguploadtime = (int) SettingEntry.logginguploadtime.getDefault();
    loggingtypes = (int) SettingEntry.loggingtypes.getDefault();
    enablestats = (boolean) SettingEntry.enablestats.getDefault();
    statsuploadtime = (int) SettingEntry.statsuploadtime.getDefault();
    statsuploadendonsession = (boolean) SettingEntry.statsuploadendonsession.getDefault();
    enableapplogging = (boolean) SettingEntry.enableapplogging.getDefault();
    apploguploadtime = (int) SettingEntry.apploguploadtime.getDefault();
    apploguploadendonsession = (boolean) SettingEntry.apploguploadendonsession.getDefault();
    enablecontentupdate = (boolean) SettingEntry.enablecontentupdate.getDefault();
    contentupdatepath = (String) SettingEntry.contentupdatepath.getDefault();
    contentupdateintervaltype = (int) SettingEntry.contentupdateintervaltype.getDefault();
    contentupdateinterval = (int) SettingEntry.contentupdateinterval.getDefault();
    contentupdatescheduleList = new ArrayList<>();
    enablecontentaudit = (boolean) SettingEntry.enablecontentaudit.getDefault();
    contentauditscheduleList = new ArrayList<>();

    // maxretryattempts is reset here, away from the heartbeat settings it is declared with.
    maxretryattempts = (int) SettingEntry.maxretryattempts.getDefault();
    exitPasscode = (String) SettingEntry.exitpasscode.getDefault();
    additionalPasscodes = new ArrayList<ExitPasscode>();
    exitScreenTimeout = (int) SettingEntry.exitscreentimeout.getDefault();
    exitPattern = (ExitPattern) SettingEntry.exitpattern.getDefault();
    enableFingerprintExit = (boolean) SettingEntry.enableFingerprintExit.getDefault();
    enableQuickExit = (boolean) SettingEntry.enablequickexit.getDefault();
    useCtPassword = (boolean) SettingEntry.usectpassword.getDefault();
    ctPassword = (String) SettingEntry.ctpassword.getDefault();
    enableProxy = (boolean) SettingEntry.enableproxy.getDefault();
    proxyHost = (String) SettingEntry.proxyhost.getDefault();
    proxyPort = (int) SettingEntry.proxyport.getDefault();
    enablehidesystemdialog = (boolean) SettingEntry.enablehidesystemdialog.getDefault();
    enablestatusoverlay = (boolean) SettingEntry.enablestatusoverlay.getDefault();
    showToasts = (boolean) SettingEntry.showtoasts.getDefault();
    enableimmersivemode = (boolean) SettingEntry.enableimmersivemode.getDefault();

    homeApp = (String) SettingEntry.homeapp.getDefault();
    homeAppLauncher = (String) SettingEntry.homeapplauncher.getDefault();
    browserApp = (String) SettingEntry.browserapp.getDefault();

    browsingACL = (RegexAccessList) SettingEntry.browseracl.getDefault();
    scriptingACL = (RegexAccessList) SettingEntry.scriptingacl.getDefault();
    naverrorACL = (ErrRegexAccessList) SettingEntry.naverroracl.getDefault();
    jsWatchdogList = new ArrayList<>();
    screenScheduleList = (ScheduleList) SettingEntry.screenschedulelist.getDefault();
    rebootScheduleList = (ScheduleList) SettingEntry.rebootschedulelist.getDefault();
    protocolACL = (String[]) SettingEntry.protocolacl.getDefault();
    appACL = (com.cyroria.kioware.client.mobile.app.support.AppACL) SettingEntry.appacl.getDefault();

    singleapp = (KWSingleApp) SettingEntry.singleapp.getDefault();
    keyboardwedge = (KWWedgeList) SettingEntry.keyboardwedge.getDefault();
    starprinter = (KWStarPrinterList) SettingEntry.starprinter.getDefault();
    bluetoothlist = (KWBluetoothList) SettingEntry.bluetoothlist.getDefault();
    basicAuthenticationList = (BasicAuthenticationList) SettingEntry.basicauthenticationlist.getDefault();
    clearWifi = (boolean) SettingEntry.clearwifi.getDefault();
    wifiList = new ArrayList<>();
    scanHigherPriority = (boolean) SettingEntry.scanhigherpriority.getDefault();
    networkScanFrequency = (int) SettingEntry.networkscanfrequency.getDefault();

    chromecastlist = (KWChromecastList) SettingEntry.chromecastlist.getDefault();
    downloadlist = (KWDownloadList) SettingEntry.downloadlist.getDefault();

    // addinAllowList is set to an empty array here and assigned again from its SettingEntry
    // default further down. The later assignment is the value that remains.
    addinAllowList = new String[0];

    showscrollbar = (boolean) SettingEntry.showscrollbar.getDefault();

    // The docked elements are reset from DockElementType rather than from a SettingEntry default.
    dockedElementsList = DockElementType.getDefaultList();

    // This replaces the empty array set earlier, so the SettingEntry default is what remains after
    // the reset.
    addinAllowList = (String[]) SettingEntry.addinallowlist.getDefault();

    addinSettings = new HashMap<>();
    addinSettingsNonExport = new HashMap<>();
    autoActions = new ArrayList<>();
    noSplash = (boolean) SettingEntry.nosplash.getDefault();
    tryHideSysUI = (boolean) SettingEntry.tryhidesysui.getDefault();
    hideStatusBar = (boolean) SettingEntry.hidestatusbar.getDefault();
    navButtonMask = (int) SettingEntry.navbuttonmask.getDefault();
    shutdownquickexit = (boolean) SettingEntry.shutdownquickexit.getDefault();
    chromecastappid = (String) SettingEntry.chromecastappid.getDefault();
    chromecastnamespace = (String) SettingEntry.chromecastnamespace.getDefault();
    chromecastenabled = (boolean) SettingEntry.chromecastenabled.getDefault();
    stormInterfaceEnabled = (boolean) SettingEntry.storminterfaceenabled.getDefault();
    stormKeys = new ArrayList<HotKey>();

    numatoGPIOEnabled = (boolean) SettingEntry.numatogpioenabled.getDefault();
    // The GPIO state defaults are cast to long, so the default must be boxed as a Long. An Integer
    // default throws ClassCastException on this cast.
    gpioDefIOStates = (long) SettingEntry.gpiodefiostates.getDefault();
    gpioDefStates = (long) SettingEntry.gpiodefstates.getDefault();
    gpioSessionRes = (boolean) SettingEntry.gpiosessionres.getDefault();
    gpioAutoActions = new ArrayList<GPIOAutoAction>();

    arduinoGPIOEnabled = (boolean) SettingEntry.arduinogpioenabled.getDefault();
    arduinoDefIOStates = (long) SettingEntry.arduinodefiostates.getDefault();
    arduinoDefStates = (long) SettingEntry.arduinodefstates.getDefault();
    arduinoSessionRes = (boolean) SettingEntry.arduinosessionres.getDefault();
    arduinoAutoActions = new ArrayList<GPIOAutoAction>();

    tinkerBoardDefIOStates = (long) SettingEntry.tinkerboarddefiostates.getDefault();
    tinkerBoardDefStates = (long) SettingEntry.tinkerboarddefstates.getDefault();
    tinkerBoardSessionRes = (boolean) SettingEntry.tinkerboardsessionres.getDefault();
    tinkerBoardAutoActions = new ArrayList<GPIOAutoAction>();

    jr3399DefIOStates = (long) SettingEntry.jr3399defiostates.getDefault();
    jr3399DefStates = (long) SettingEntry.jr3399defstates.getDefault();
    jr3399SessionRes = (boolean) SettingEntry.jr3399sessionres.getDefault();
    jr3399AutoActions = new ArrayList<GPIOAutoAction>();

    jr3288DefIOStates = (long) SettingEntry.jr3288defiostates.getDefault();
    jr3288DefStates = (long) SettingEntry.jr3288defstates.getDefault();
    jr3288SessionRes = (boolean) SettingEntry.jr3288sessionres.getDefault();
    jr3288AutoActions = new ArrayList<GPIOAutoAction>();
    rapidDocEnabled = (boolean) SettingEntry.rapiddocenabled.getDefault();
    rapidDocMin = (int) SettingEntry.rapiddocmin.getDefault();
    rapidDocMax = (int) SettingEntry.rapiddocmax.getDefault();
    rapidDocVolume = (int) SettingEntry.rapiddocvolume.getDefault();
    wattboxEnabled = (boolean) SettingEntry.wattboxenabled.getDefault();
    wattboxDevices = new ArrayList<>();
    notboxEnabled = (boolean) SettingEntry.notboxenabled.getDefault();
    notboxDevices = new ArrayList<>();
    kioTouchEnabled = (boolean) SettingEntry.kiotouchenabled.getDefault();
    kioTouchCompanyId = (int) SettingEntry.kiotouchcompanyid.getDefault();
    kioTouchAuthKey = (String) SettingEntry.kiotouchauthkey.getDefault();
    kioTouchPinLength = (int) SettingEntry.kiotouchpinlength.getDefault();
    kioTouchShowNav = (boolean) SettingEntry.kiotouchshownav.getDefault();
    kioTouchSessionEndUrl = (String) SettingEntry.kiotouchsessionendurl.getDefault();
    kioTouchServerOverride = (String) SettingEntry.kiotouchserveroverride.getDefault();
    kioTouchInstructions = (String) SettingEntry.kiotouchinstructions.getDefault();
    pdfMode = (int) SettingEntry.pdfmode.getDefault();
    photoEnabled = (boolean) SettingEntry.photoenabled.getDefault();
    videoEnabled = (boolean) SettingEntry.videoenabled.getDefault();
    filesEnabled = (boolean) SettingEntry.filesenabled.getDefault();
    usbEnabled = (boolean) SettingEntry.usbenabled.getDefault();
    defBrowserRoot = (DriveBrowserRoot) SettingEntry.defbrowserroot.getDefault();
    // This is a raw ArrayList cast, so the element type is not checked here. A wrong element type
    // only fails later, when an element is read as a DriveBrowserRoot.
    additionalBrowserRoots = (ArrayList) SettingEntry.additionalbrowserroots.getDefault();
    communicationProvider = (String) SettingEntry.communicationprovider.getDefault();
    kioCallConfig = (KioCallSettings) SettingEntry.kiocallconfig.getDefault();
    sipConfig = (SIPSettings) SettingEntry.sipconfig.getDefault();
    knoxConfig = (KnoxConfig) SettingEntry.knoxconfig.getDefault();
    // Assigning a new list here affects the static field shared by all instances, not only this
    // object.
    clearAppDataList = new ArrayList<String>();

    // The two license server values are read from the shared preferences, not from SettingEntry
    // defaults. Each lookup falls back to the field's current value, so a key that is missing from
    // the preferences leaves that value as it was instead of clearing it.
    SharedPreferencesProvider.MultiprocessSharedPreferences securePrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
    licenseserverurl = securePrefs.getString(SettingEntry.licenseserverurl.getName(), licenseserverurl);
    licenseserverpasscode = securePrefs.getString(SettingEntry.licenseserverpasscode.getName(), licenseserverpasscode);

    return(true);
  }

	/**
	 * Adds a {@link File} as an entry to a Tar archive
	 *
	 * @param file          The file to add
	 * @param tarArchiveOut The archive to put the file in
	 * @throws IOException
	 */
	private void tarFile(File file, TarArchiveOutputStream tarArchiveOut) throws IOException {
		// The entry is named by the bare file name, so any parent directories are dropped inside
		// the archive.
		TarArchiveEntry entry = new TarArchiveEntry(file, file.getName());
		tarArchiveOut.putArchiveEntry(entry);
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

		int count;
		byte data[] = new byte[2048];
		// Copies the file in 2048-byte chunks until read returns -1 at end of file.
		while ((count = in.read(data)) != -1) {
			tarArchiveOut.write(data, 0, count);
		}

		// The entry must be closed before the next putArchiveEntry, or the tar stream rejects the
		// new entry.
		tarArchiveOut.closeArchiveEntry();

		// The input is closed only after a full copy; an IOException above leaves it open.
		in.close();
	}
	/**
	 * Untars the current entry of a Tar Archive out to a {@link File}
	 *
	 * @param file         The file to untar to
	 * @param tarArchiveIn The {@link TarArchiveInputStream} to pull the file from
	 * @throws IOException
	 */
	private void untarFile(File file, TarArchiveInputStream tarArchiveIn) throws IOException {
		int count;
		byte data[] = new byte[4096];
		// write the file to the disk
		FileOutputStream fout = new FileOutputStream(file);
		BufferedOutputStream dest = new BufferedOutputStream(fout);
		// Copies in 4096-byte chunks until the current entry is exhausted.
		while ((count = tarArchiveIn.read(data)) != -1) {
			dest.write(data, 0, count);
		}
		// Flushing before close pushes out whatever is still held in the buffer.
		dest.flush();
		dest.close();
	}
	/**
	 * Zips a directory up, recursing into its subdirectories
	 *
	 * @param dir       The directory to zip up
	 * @param zipDirName The name for the directory in the zip archive
	 * @param zos       The {@link ZipOutputStream} to put files in
	 * @throws IOException
	 */
	private void zipDirectory(File dir, String zipDirName, ZipOutputStream zos) throws IOException {
		// listFiles returns null when dir is not a readable directory, in which case this loop
		// throws a NullPointerException.
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				// Subdirectories are recursed into with their name appended, so for example a file
				// b.txt in sub under a dir named root is stored as root/sub/b.txt. Empty
				// directories produce no entry at all.
				zipDirectory(f, zipDirName + "/" + f.getName(), zos);
			} else {
				ZipEntry ze = new ZipEntry(zipDirName + "/" + f.getName());
				zos.putNextEntry(ze);
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
				try {
					int len;
					byte[] buffer = new byte[4096];
					while ((len = in.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
				} finally {
					// The finally block closes the file and ends the zip entry even when the copy
					// fails, so the stream is ready for the next putNextEntry.
					in.close();
					zos.closeEntry();
				}
			}
		}
	}
	/*
	 * Used to zip a specific file into a larger file, under its relative path
	 */
	private void zipFile(Utils.ResourceFile file, ZipOutputStream zos) throws IOException {
		// The entry name is the resource's relative path, which keeps its folder layout inside the
		// archive.
		ZipEntry ze = new ZipEntry(file.getRelativePath());
		zos.putNextEntry(ze);
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file.getResourceFile().getAbsolutePath()));
			try {
				byte data[] = new byte[4096];
				int len;
				while ((len = in.read(data)) != -1) {
					zos.write(data, 0, len);
				}
			} finally {
				// Closing the input and the entry in finally keeps the zip stream consistent even
				// if reading fails partway.
				in.close();
				zos.closeEntry();
			}
	}
	/**
	 * Copies every setting held in this object into the default shared preferences, one key per
	 * entry, using the names from SettingEntry. Lists and nested objects are stored as Gson JSON
	 * strings, most enums as their numeric value, and plain values with the matching typed put.
	 */
	public void ExportSettingsToSharedPreferences ()
	{
		// One Gson instance from Utils is reused for every JSON-encoded entry, so all of them
		// share its configuration.
		Gson gSon = Utils.getNewGson();

		// Every put below goes into this one editor, so nothing is persisted until the final
		// commit.
		SharedPreferencesProvider.Editor prefEditor = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext()).edit();
		prefEditor.putString(SettingEntry.startpageurl.getName(), startPageUrl);
		prefEditor.putString(SettingEntry.startpageurls.getName(), gSon.toJson(startPageUrls));
		prefEditor.putBoolean(SettingEntry.startpagefirst.getName(), startPageFirst);
		prefEditor.putBoolean(SettingEntry.canclosestart.getName(), canCloseStart);
		prefEditor.putBoolean(SettingEntry.enablepinchzoom.getName(), enablePinchZoom);
		prefEditor.putInt(SettingEntry.defaultzoom.getName(), defaultzoom);
		prefEditor.putBoolean(SettingEntry.enablebrowsergps.getName(), enableBrowserGPS);
		prefEditor.putBoolean(SettingEntry.enablewebrtc.getName(), enableWebRTC);
		// Orientation, popup mode, nav block action, app block type, transition, content update
		// interval type and KioTouch company id are all written as decimal strings with
		// Integer.toString; readers of these keys must parse strings, not call getInt.
		prefEditor.putString(SettingEntry.lockscreenorientation.getName(), Integer.toString(lockScreenOrientation));
		prefEditor.putInt(SettingEntry.preventscreenoff.getName(), preventScreenOff);
		prefEditor.putBoolean(SettingEntry.resetbrightness.getName(), resetBrightness);
		prefEditor.putInt(SettingEntry.defaultbrightness.getName(), defaultBrightness);
		prefEditor.putBoolean(SettingEntry.desktopmodeenabled.getName(), desktopModeEnabled);
		prefEditor.putString(SettingEntry.customuseragent.getName(), customUserAgent);
		prefEditor.putBoolean(SettingEntry.autohtml5videoenabled.getName(), autohtml5videoenabled);
		prefEditor.putBoolean(SettingEntry.usewideviewport.getName(), useWideViewPort);
		prefEditor.putBoolean(SettingEntry.enablewebdebug.getName(), enablewebdebug);
		prefEditor.putString(SettingEntry.browserpopupmode.getName(), Integer.toString(browserPopupMode));
		prefEditor.putString(SettingEntry.blocknavaction.getName(), Integer.toString(blocknavaction));
		prefEditor.putString(SettingEntry.blockapptype.getName(), Integer.toString(blockapptype));
		prefEditor.putBoolean(SettingEntry.showtabbar.getName(), showtabbar);
		prefEditor.putBoolean(SettingEntry.taballowusercreated.getName(), taballowusercreated);
		prefEditor.putString(SettingEntry.newtaburl.getName(), newtaburl);
		prefEditor.putInt(SettingEntry.tabmax.getName(), tabmax);
		prefEditor.putBoolean(SettingEntry.ignorebrowsersslerr.getName(), ignoreBrowserSslErr);
		prefEditor.putBoolean(SettingEntry.device_camera_enabled.getName(), device_camera_enabled);
		prefEditor.putString(SettingEntry.device_camera_defaultcamera.getName(), device_camera_defaultcamera);
		prefEditor.putBoolean(SettingEntry.device_camera_showexit.getName(), device_camera_showexit);
		prefEditor.putBoolean(SettingEntry.device_camera_showswitch.getName(), device_camera_showswitch);
		prefEditor.putBoolean(SettingEntry.device_camera_showcapture.getName(), device_camera_showcapture);
		prefEditor.putBoolean(SettingEntry.device_camera_showtimer.getName(), device_camera_showtimer);
		prefEditor.putBoolean(SettingEntry.device_camera_showpreview.getName(), device_camera_showpreview);
		prefEditor.putBoolean(SettingEntry.device_camera_clearonend.getName(), device_camera_clearonend);
		prefEditor.putInt(SettingEntry.device_camera_defaulttimer.getName(), device_camera_defaulttimer);
		prefEditor.putInt(SettingEntry.device_camera_videoduration.getName(), device_camera_videoduration);
		prefEditor.putInt(SettingEntry.device_camera_javascriptimagewidth.getName(), device_camera_javascriptimagewidth);
		prefEditor.putBoolean(SettingEntry.device_udynamo_enable.getName(), device_udynamo_enable);
		prefEditor.putString(SettingEntry.device_udynamo_type.getName(), device_udynamo_type);
		prefEditor.putString(SettingEntry.device_udynamo_address.getName(), device_udynamo_address);
		prefEditor.putBoolean(SettingEntry.device_opn2002_enable.getName(), device_opn2002_enable);
		prefEditor.putString(SettingEntry.device_opn2002_address.getName(), device_opn2002_address);
		prefEditor.putBoolean(SettingEntry.device_opn2002_secure.getName(), device_opn2002_secure);
		prefEditor.putBoolean(SettingEntry.device_zxing_enable.getName(), device_zxing_enable);
		// A null card reader type is written as the TypeId of DISABLED, so the stored int is
		// always defined even when no type was ever set.
		prefEditor.putInt(SettingEntry.device_cardease_type.getName(), ((device_cardease_type == null) ? CardEaseMobileTypes.DISABLED : device_cardease_type).TypeId);
		// The go-chip type is saved by its enum ordinal as a string. Reordering or inserting
		// constants in that enum shifts the numbers, so stored values would then map to a
		// different device type.
		prefEditor.putString(SettingEntry.gochip_type.getName(), Integer.toString(goChipDeviceType.ordinal()));
		prefEditor.putInt(SettingEntry.gochip_timeout.getName(), goChipTimeout);
		prefEditor.putString(SettingEntry.device_cardease_address.getName(), device_cardease_address);
		prefEditor.putBoolean(SettingEntry.browsercacheenabled.getName(), browserCacheEnabled);
		prefEditor.putBoolean(SettingEntry.browsercacheclear.getName(), browserCacheClear);
		prefEditor.putBoolean(SettingEntry.cookiesenabled.getName(), cookiesEnabled);
		prefEditor.putBoolean(SettingEntry.cookiesclear.getName(), cookiesClear);
		prefEditor.putBoolean(SettingEntry.domstorageenabled.getName(), domStorageEnabled);
		prefEditor.putBoolean(SettingEntry.webdbenabled.getName(), webDbEnabled);
		prefEditor.putBoolean(SettingEntry.appcacheenabled.getName(), appCacheEnabled);
		prefEditor.putBoolean(SettingEntry.webstorageclear.getName(), webStorageClear);
		prefEditor.putBoolean(SettingEntry.startonbootenabled.getName(), startOnBoot);
		prefEditor.putInt(SettingEntry.waitnetworkdelay.getName(), waitNetworkDelay);
		prefEditor.putBoolean(SettingEntry.networkdelaycancel.getName(), networkDelayCancel);
		// The delay type is stored as a decimal string rather than an int, so whatever reads this
		// key has to parse it back; keep the string form or existing readers will see a type
		// mismatch.
		prefEditor.putString(SettingEntry.networkdelaytype.getName(), new Integer(networkDelayType).toString());
		prefEditor.putBoolean(SettingEntry.enablebackarrow.getName(), enablebackarrow);
		prefEditor.putBoolean(SettingEntry.enableandroidhome.getName(), enableandroidhome);
		prefEditor.putBoolean(SettingEntry.xmlconfigenabled.getName(), xmlConfigEnabled);
		prefEditor.putString(SettingEntry.xmlconfigurl.getName(), xmlConfigUrl);
		prefEditor.putString(SettingEntry.googleDriveData.getName(), gSon.toJson(googleDriveData));
		prefEditor.putInt(SettingEntry.xmlconfiginterval.getName(), xmlConfigInterval);
		// A null presence device type falls back to None before its typeValue is read, which keeps
		// this put from throwing on a partially populated object.
		prefEditor.putInt(SettingEntry.userpresencedevtype.getName(), (userPresenceDevType == null ? UserPresenceDeviceTypes.None : userPresenceDevType).typeValue);
		prefEditor.putInt(SettingEntry.proxsensorrange.getName(), proxSensorRange);
		prefEditor.putInt(SettingEntry.proxsonarrange.getName(), proxSonarRange);
		prefEditor.putInt(SettingEntry.defaultinactivitytime.getName(), defaultInactivityTime);
		prefEditor.putInt(SettingEntry.timelimitedsessions.getName(), timeLimitedSessions);
		prefEditor.putBoolean(SettingEntry.enablesessionendwarning.getName(), enableSessionEndWarning);
		prefEditor.putInt(SettingEntry.sessionendwarningtime.getName(), sessionEndWarningTime);
		prefEditor.putString(SettingEntry.inactivitytimers.getName(), gSon.toJson(customTimeoutList));
		prefEditor.putString(SettingEntry.sessionendurl.getName(), sessionEndUrl);
		prefEditor.putInt(SettingEntry.sessionendurltime.getName(), sessionEndUrlTime);
		prefEditor.putInt(SettingEntry.defaultattractduration.getName(), defaultAttractDuration);
		prefEditor.putInt(SettingEntry.attractscreenmode.getName(), attractScreenMode.getValue());
		prefEditor.putString(SettingEntry.defaultattracttransition.getName(), Integer.toString(defaultAttractTransition.value));
		prefEditor.putInt(SettingEntry.defattracttransitiontime.getName(), defAttractTransitionTime);
		prefEditor.putString(SettingEntry.attractlooperdir.getName(), attractLooperDir);
		prefEditor.putString(SettingEntry.attractscreens.getName(), gSon.toJson(attractScreenList));
		prefEditor.putBoolean(SettingEntry.actionbarenabled.getName(), actionBarEnabled);
		prefEditor.putBoolean(SettingEntry.actionbarlogoenabled.getName(), actionBarLogoEnabled);
		prefEditor.putBoolean(SettingEntry.progressbarenabled.getName(), progressBarEnabled);
		prefEditor.putBoolean(SettingEntry.addressbarenabled.getName(), addressbarenabled);
		prefEditor.putBoolean(SettingEntry.showsubtitle.getName(), showsubtitle);
		prefEditor.putBoolean(SettingEntry.contextmenuenabled.getName(), contextMenuEnabled);
		prefEditor.putString(SettingEntry.systemReportURL.getName(), systemReportURL);
		// Each toolbar button flag is derived from the one packed toolbarButtonsEnabled value, so
		// a single mask expands into one boolean key per button here.
		prefEditor.putBoolean(SettingEntry.backbuttonenabled.getName(), ToolbarButtons.Back.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.forwardbuttonenabled.getName(), ToolbarButtons.Forward.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.homebuttonenabled.getName(), ToolbarButtons.Home.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.refreshbuttonenabled.getName(), ToolbarButtons.Refresh.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.logoutbuttonenabled.getName(), ToolbarButtons.LogOut.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.consolebuttonenabled.getName(), ToolbarButtons.Console.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.logcatbuttonenabled.getName(), ToolbarButtons.Logcat.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.batterybuttonenabled.getName(), ToolbarButtons.Battery.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.clockiconenabled.getName(), ToolbarButtons.Clock.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.brightnessbuttonenabled.getName(), ToolbarButtons.Brightness.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.wifibuttonenabled.getName(), ToolbarButtons.Wifi.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.wifibuttonshowap.getName(), wifiButtonShowAp);
		prefEditor.putBoolean(SettingEntry.wifibuttonshowmanager.getName(), wifiButtonShowManager);
		prefEditor.putString(SettingEntry.customtoolbarlinks.getName(), gSon.toJson(customToolbarLinkList));
		prefEditor.putBoolean(SettingEntry.blockallkeys.getName(), blockAllKeys);
		prefEditor.putString(SettingEntry.blockedkeys.getName(), gSon.toJson(blockedKeys));
		prefEditor.putString(SettingEntry.hotkeys.getName(), gSon.toJson(hotKeys));
		prefEditor.putString(SettingEntry.kiowareserverurl.getName(), kiowareServerUrl);
		prefEditor.putBoolean(SettingEntry.kiowareserverignoressl.getName(), kiowareServerIgnoreSSL);
		prefEditor.putString(SettingEntry.sitename.getName(), siteName);
		prefEditor.putString(SettingEntry.kioskname.getName(), kioskName);
		prefEditor.putString(SettingEntry.unitname.getName(), unitName);
		prefEditor.putBoolean(SettingEntry.kwsenablepush.getName(), kwsEnablePush);
		prefEditor.putBoolean(SettingEntry.heartbeatenabled.getName(), heartbeatEnabled);
		prefEditor.putInt(SettingEntry.heartbeatinterval.getName(), heartbeatInterval);
		prefEditor.putBoolean(SettingEntry.heartbeatgpsenabled.getName(), heartbeatGPSEnabled);
		// geofences defaults to null, so unless it was set this key receives Gson's encoding of
		// null rather than an empty object.
		prefEditor.putString(SettingEntry.geofences.getName(), gSon.toJson(geofences));
		prefEditor.putBoolean(SettingEntry.servercmdenabled.getName(), serverCommandsEnabled);
		prefEditor.putInt(SettingEntry.servercmdretryint.getName(), serverCommandErrorInterval);
		prefEditor.putBoolean(SettingEntry.enablelogging.getName(), enablelogging);
		prefEditor.putInt(SettingEntry.logginguploadtime.getName(), logginguploadtime);
		prefEditor.putInt(SettingEntry.loggingtypes.getName(), loggingtypes);
		prefEditor.putBoolean(SettingEntry.enablestats.getName(), enablestats);
		prefEditor.putInt(SettingEntry.statsuploadtime.getName(), statsuploadtime);
		prefEditor.putBoolean(SettingEntry.statsuploadendonsession.getName(), statsuploadendonsession);
		prefEditor.putBoolean(SettingEntry.enableapplogging.getName(), enableapplogging);
		prefEditor.putInt(SettingEntry.apploguploadtime.getName(), apploguploadtime);
		prefEditor.putBoolean(SettingEntry.apploguploadendonsession.getName(), apploguploadendonsession);
		prefEditor.putBoolean(SettingEntry.enablecontentupdate.getName(), enablecontentupdate);

		//Content Update
		prefEditor.putString(SettingEntry.contentupdatepath.getName(), contentupdatepath);
		prefEditor.putString(SettingEntry.contentupdateintervaltype.getName(), Integer.toString(contentupdateintervaltype));
		prefEditor.putInt(SettingEntry.contentupdateinterval.getName(), contentupdateinterval);
		prefEditor.putString(SettingEntry.contentupdateschedule.getName(), gSon.toJson(contentupdatescheduleList));

		//Content Audit
		prefEditor.putBoolean(SettingEntry.enablecontentaudit.getName(), enablecontentaudit);
		prefEditor.putString(SettingEntry.contentauditschedule.getName(), gSon.toJson(contentauditscheduleList));
		prefEditor.putInt(SettingEntry.maxretryattempts.getName(), maxretryattempts);
		prefEditor.putString(SettingEntry.exitpasscode.getName(), exitPasscode);
		prefEditor.putString(SettingEntry.additionalpasscodes.getName(), gSon.toJson(additionalPasscodes));
		prefEditor.putInt(SettingEntry.exitscreentimeout.getName(), exitScreenTimeout);
		prefEditor.putString(SettingEntry.exitpattern.getName(), gSon.toJson(exitPattern));
		prefEditor.putBoolean(SettingEntry.enableFingerprintExit.getName(), enableFingerprintExit);
		prefEditor.putBoolean(SettingEntry.enablequickexit.getName(), enableQuickExit);
		prefEditor.putBoolean(SettingEntry.usectpassword.getName(), useCtPassword);
		prefEditor.putString(SettingEntry.ctpassword.getName(), ctPassword);
		prefEditor.putBoolean(SettingEntry.enableproxy.getName(), enableProxy);
		// proxyHost, homeApp and the chromecast ids default to null, so a fresh object writes null
		// strings for these keys.
		prefEditor.putString(SettingEntry.proxyhost.getName(), proxyHost);
		prefEditor.putInt(SettingEntry.proxyport.getName(), proxyPort);
		prefEditor.putString(SettingEntry.chromecastappid.getName(), chromecastappid);
		prefEditor.putString(SettingEntry.chromecastnamespace.getName(), chromecastnamespace);
		prefEditor.putBoolean(SettingEntry.chromecastenabled.getName(), chromecastenabled);
		prefEditor.putBoolean(SettingEntry.storminterfaceenabled.getName(), stormInterfaceEnabled);
		prefEditor.putString(SettingEntry.stormkeys.getName(), gSon.toJson(stormKeys));

		//GPIO
		prefEditor.putBoolean(SettingEntry.numatogpioenabled.getName(), numatoGPIOEnabled);
		// The default IO and state values are long and go in with putLong, so readers must use
		// getLong for these keys.
		prefEditor.putLong(SettingEntry.gpiodefiostates.getName(), gpioDefIOStates);
		prefEditor.putLong(SettingEntry.gpiodefstates.getName(), gpioDefStates);
		prefEditor.putBoolean(SettingEntry.gpiosessionres.getName(), gpioSessionRes);
		// The GPIO, arduino, TinkerBoard, jr3399 and jr3288 auto-action lists have no initializer,
		// so on a fresh object they are null and Gson writes null instead of an empty array.
		prefEditor.putString(SettingEntry.gpioautoactions.getName(), gSon.toJson(gpioAutoActions));

		//arduino
		prefEditor.putBoolean(SettingEntry.arduinogpioenabled.getName(), arduinoGPIOEnabled);
		prefEditor.putLong(SettingEntry.arduinodefiostates.getName(), arduinoDefIOStates);
		prefEditor.putLong(SettingEntry.arduinodefstates.getName(), arduinoDefStates);
		prefEditor.putBoolean(SettingEntry.arduinosessionres.getName(), arduinoSessionRes);
		prefEditor.putString(SettingEntry.arduinoautoactions.getName(), gSon.toJson(arduinoAutoActions));

		//TinkerBoard
		prefEditor.putLong(SettingEntry.tinkerboarddefiostates.getName(), tinkerBoardDefIOStates);
		prefEditor.putLong(SettingEntry.tinkerboarddefstates.getName(), tinkerBoardDefStates);
		prefEditor.putBoolean(SettingEntry.tinkerboardsessionres.getName(), tinkerBoardSessionRes);
		prefEditor.putString(SettingEntry.tinkerboardautoactions.getName(), gSon.toJson(tinkerBoardAutoActions));

		prefEditor.putLong(SettingEntry.jr3399defiostates.getName(), jr3399DefIOStates);
		prefEditor.putLong(SettingEntry.jr3399defstates.getName(), jr3399DefStates);
		prefEditor.putBoolean(SettingEntry.jr3399sessionres.getName(), jr3399SessionRes);
		prefEditor.putString(SettingEntry.jr3399autoactions.getName(), gSon.toJson(jr3399AutoActions));

		//RK3288 GPIO
		prefEditor.putLong(SettingEntry.jr3288defiostates.getName(), jr3288DefIOStates);
		prefEditor.putLong(SettingEntry.jr3288defstates.getName(), jr3288DefStates);
		prefEditor.putBoolean(SettingEntry.jr3288sessionres.getName(), jr3288SessionRes);
		prefEditor.putString(SettingEntry.jr3288autoactions.getName(), gSon.toJson(jr3288AutoActions));

		prefEditor.putBoolean(SettingEntry.rapiddocenabled.getName(), rapidDocEnabled);
		prefEditor.putInt(SettingEntry.rapiddocmin.getName(), rapidDocMin);
		prefEditor.putInt(SettingEntry.rapiddocmax.getName(), rapidDocMax);
		prefEditor.putInt(SettingEntry.rapiddocvolume.getName(), rapidDocVolume);

		prefEditor.putBoolean(SettingEntry.wattboxenabled.getName(), wattboxEnabled);
		prefEditor.putString(SettingEntry.wattboxdevices.getName(), gSon.toJson(wattboxDevices));

		//Notbox
		prefEditor.putBoolean(SettingEntry.notboxenabled.getName(), notboxEnabled);
		prefEditor.putString(SettingEntry.notboxdevices.getName(), gSon.toJson(notboxDevices));
		// KioTouch
		prefEditor.putBoolean(SettingEntry.kiotouchenabled.getName(), kioTouchEnabled);
		prefEditor.putString(SettingEntry.kiotouchcompanyid.getName(), Integer.toString(kioTouchCompanyId));
		prefEditor.putString(SettingEntry.kiotouchauthkey.getName(), kioTouchAuthKey);
		prefEditor.putInt(SettingEntry.kiotouchpinlength.getName(), kioTouchPinLength);
		prefEditor.putBoolean(SettingEntry.kiotouchshownav.getName(), kioTouchShowNav);
		prefEditor.putString(SettingEntry.kiotouchsessionendurl.getName(), kioTouchSessionEndUrl);
		prefEditor.putString(SettingEntry.kiotouchserveroverride.getName(), kioTouchServerOverride);
		prefEditor.putString(SettingEntry.kiotouchinstructions.getName(), kioTouchInstructions);
		prefEditor.putBoolean(SettingEntry.enablehidesystemdialog.getName(), enablehidesystemdialog);
		prefEditor.putBoolean(SettingEntry.enablestatusoverlay.getName(), enablestatusoverlay);
		prefEditor.putBoolean(SettingEntry.showtoasts.getName(), showToasts);
		prefEditor.putBoolean(SettingEntry.enableimmersivemode.getName(), enableimmersivemode);
		prefEditor.putString(SettingEntry.homeapp.getName(), homeApp);
		prefEditor.putString(SettingEntry.homeapplauncher.getName(), homeAppLauncher);
		prefEditor.putString(SettingEntry.browserapp.getName(), browserApp);
		prefEditor.putString(SettingEntry.browseracl.getName(), gSon.toJson(browsingACL));
		prefEditor.putString(SettingEntry.scriptingacl.getName(), gSon.toJson(scriptingACL));
		prefEditor.putString(SettingEntry.naverroracl.getName(), gSon.toJson(naverrorACL));
		prefEditor.putString(SettingEntry.jswatchdoglist.getName(), gSon.toJson(jsWatchdogList));
		prefEditor.putString(SettingEntry.screenschedulelist.getName(), gSon.toJson(screenScheduleList));
		prefEditor.putString(SettingEntry.rebootschedulelist.getName(), gSon.toJson(rebootScheduleList));
		// The protocol list is stored as a single comma-joined string, not JSON like the other
		// lists, so an entry containing a comma cannot be told apart from two entries when the
		// value is split again.
		prefEditor.putString(SettingEntry.protocolacl.getName(), StringUtils.join(protocolACL, ','));
		prefEditor.putString(SettingEntry.appacl.getName(), gSon.toJson(appACL));
		prefEditor.putString(SettingEntry.singleapp.getName(), gSon.toJson(singleapp));
		prefEditor.putString(SettingEntry.keyboardwedge.getName(), gSon.toJson(keyboardwedge));
		prefEditor.putString(SettingEntry.starprinter.getName(), gSon.toJson(starprinter));
		prefEditor.putString(SettingEntry.bluetoothlist.getName(), gSon.toJson(bluetoothlist));
		prefEditor.putString(SettingEntry.basicauthenticationlist.getName(), gSon.toJson(basicAuthenticationList));
		prefEditor.putBoolean(SettingEntry.clearwifi.getName(), clearWifi);
		prefEditor.putString(SettingEntry.wifilist.getName(), gSon.toJson(wifiList));
		prefEditor.putBoolean(SettingEntry.scanhigherpriority.getName(), scanHigherPriority);
		prefEditor.putInt(SettingEntry.networkscanfrequency.getName(), networkScanFrequency);
		prefEditor.putString(SettingEntry.chromecastlist.getName(), gSon.toJson(chromecastlist));
		prefEditor.putString(SettingEntry.downloadlist.getName(), gSon.toJson(downloadlist));
		prefEditor.putBoolean(SettingEntry.showscrollbar.getName(), showscrollbar);
		prefEditor.putString(SettingEntry.dockedelementlist.getName(), gSon.toJson(dockedElementsList));
		prefEditor.putBoolean(SettingEntry.renderpdf.getName(), renderpdf);
		prefEditor.putInt(SettingEntry.pdfmode.getName(), pdfMode);
		prefEditor.putBoolean(SettingEntry.photoenabled.getName(), photoEnabled);
		prefEditor.putBoolean(SettingEntry.videoenabled.getName(), videoEnabled);
		prefEditor.putBoolean(SettingEntry.filesenabled.getName(), filesEnabled);
		prefEditor.putBoolean(SettingEntry.usbenabled.getName(), usbEnabled);
		prefEditor.putString(SettingEntry.defbrowserroot.getName(), gSon.toJson(defBrowserRoot));
		prefEditor.putString(SettingEntry.additionalbrowserroots.getName(), gSon.toJson(additionalBrowserRoots));
		prefEditor.putString(SettingEntry.addinallowlist.getName(), gSon.toJson(addinAllowList));
		prefEditor.putString(SettingEntry.autoactions.getName(), gSon.toJson(autoActions));
		prefEditor.putBoolean(SettingEntry.nosplash.getName(), noSplash);
		prefEditor.putBoolean(SettingEntry.tryhidesysui.getName(), tryHideSysUI);
		prefEditor.putBoolean(SettingEntry.hidestatusbar.getName(), hideStatusBar);
		prefEditor.putInt(SettingEntry.navbuttonmask.getName(), navButtonMask);
		prefEditor.putBoolean(SettingEntry.shutdownquickexit.getName(), shutdownquickexit);
		prefEditor.putString(SettingEntry.addinsettings.getName(), gSon.toJson(addinSettings));
		prefEditor.putString(SettingEntry.addinsettingsnonexport.getName(), gSon.toJson(addinSettingsNonExport));
		prefEditor.putString(SettingEntry.licenseserverpasscode.getName(), licenseserverpasscode);
		prefEditor.putString(SettingEntry.licenseserverurl.getName(), licenseserverurl);
		prefEditor.putString(SettingEntry.knoxconfig.getName(), gSon.toJson(knoxConfig));
		// clearAppDataList is static, so its contents are shared across every LegacySettings
		// instance rather than belonging to this one.
		prefEditor.putString(SettingEntry.clearappdatalist.getName(), gSon.toJson(clearAppDataList));
		prefEditor.putString(SettingEntry.communicationprovider.getName(), communicationProvider);
		prefEditor.putString(SettingEntry.kiocallconfig.getName(), gSon.toJson(kioCallConfig));
		prefEditor.putString(SettingEntry.sipconfig.getName(), gSon.toJson(sipConfig));
		// commit writes all the queued keys in one batch at the end; nothing reaches the
		// preferences store if the method throws before this line.
		prefEditor.commit();
	}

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

    public enum ScreenSleep {ALLOW, DISABLE_TIMER, DISABLE_TIMER_AND_POWER_BUTTON}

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

    /**
     * Exports all settings as XML and returns true only if every step finished without an
     * exception. When backupContent is false, the XML is written straight to settingsDest. When it
     * is true, the XML and an ASSETS.zip of the resource files are first written to the storage
     * dir, then both are packed as a tar into settingsDest. The temporary files are removed in
     * every case. Every failure, including a null settingsDest, is reported as false rather than
     * thrown.
     */
    public boolean ExportXMLSettings(File settingsDest, boolean backupContent, boolean overwriteAll) {
        // Settings are reloaded before the null check, so they are refreshed even when the call
        // then returns false.
        LoadSettingsFromSharedPreferences();
        if (settingsDest == null)
            return false;

        FileOutputStream fos;
        BufferedOutputStream out;
        File file = null;
        ZipOutputStream zipout = null;
        TarArchiveOutputStream tarOut = null;
        List<Utils.ResourceFile> resources;
        File assetsZip = null;

        try {
            if (backupContent) {
                // The temporary names are fixed, so two exports running at the same time would
                // share and delete the same files.
                file = new File(Utils.getStorageDir() + "/kiowaremobileclientsettings.xml");
                assetsZip = new File(Utils.getStorageDir().getAbsolutePath() + "/ASSETS.zip");
                fos = new FileOutputStream(file);
            } else {
                fos = new FileOutputStream(settingsDest);
            }

            out = new BufferedOutputStream(fos);

            // A single newline separates the entries. It is written after each entry so every
            // entry sits on its own line.
            byte buffer[] = "\n".getBytes();

            // Open xml config
            out.write(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<settings value=\"%s\" vc=\"%s\" id=\"%s\" overwrite=\"%s\">", Utils.escapeXml(Internal.getBase64IId()), KioWareClientMobileApp.getVersionCode(), Utils.CRC32(Utils.UuidUtils.asBytes(UUID.randomUUID())), overwriteAll).getBytes());
            out.write(buffer);
            out.write(SettingEntry.startpageurl.toXMLString(startPageUrl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.startpageurls.toXMLString(startPageUrls).getBytes());
            out.write(buffer);
            out.write(SettingEntry.startpagefirst.toXMLString(startPageFirst).getBytes());
            out.write(buffer);
            out.write(SettingEntry.canclosestart.toXMLString(canCloseStart).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablepinchzoom.toXMLString(enablePinchZoom).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defaultzoom.toXMLString(defaultzoom).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablebrowsergps.toXMLString(enableBrowserGPS).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablewebrtc.toXMLString(enableWebRTC).getBytes());
            out.write(buffer);
            out.write(SettingEntry.lockscreenorientation.toXMLString(lockScreenOrientation).getBytes());
            out.write(buffer);
            out.write(SettingEntry.preventscreenoff.toXMLString(preventScreenOff).getBytes());
            out.write(buffer);
            out.write(SettingEntry.resetbrightness.toXMLString(resetBrightness).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defaultbrightness.toXMLString(defaultBrightness).getBytes());
            out.write(buffer);
            out.write(SettingEntry.desktopmodeenabled.toXMLString(desktopModeEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.customuseragent.toXMLString(customUserAgent).getBytes());
            out.write(buffer);
            out.write(SettingEntry.autohtml5videoenabled.toXMLString(autohtml5videoenabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.usewideviewport.toXMLString(useWideViewPort).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablewebdebug.toXMLString(enablewebdebug).getBytes());
            out.write(buffer);
            out.write(SettingEntry.browserpopupmode.toXMLString(browserPopupMode).getBytes());
            out.write(buffer);
            out.write(SettingEntry.blocknavaction.toXMLString(blocknavaction).getBytes());
            out.write(buffer);
            out.write(SettingEntry.blockapptype.toXMLString(blockapptype).getBytes());
            out.write(buffer);
            out.write(SettingEntry.showtabbar.toXMLString(showtabbar).getBytes());
            out.write(buffer);
            out.write(SettingEntry.taballowusercreated.toXMLString(taballowusercreated).getBytes());
            out.write(buffer);
            out.write(SettingEntry.newtaburl.toXMLString(newtaburl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.tabmax.toXMLString(tabmax).getBytes());
            out.write(buffer);
            out.write(SettingEntry.ignorebrowsersslerr.toXMLString(ignoreBrowserSslErr).getBytes());
            out.write(buffer);

            {
                // Entries that may produce null or an empty string are skipped with no separator.
                // Calling getBytes on a null result would throw and abort the export. The same
                // guard is repeated for each optional entry below.
                String string = SettingEntry.device_camera_enabled.toXMLString(device_camera_enabled);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_defaultcamera.toXMLString(device_camera_defaultcamera);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_showexit.toXMLString(device_camera_showexit);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_showswitch.toXMLString(device_camera_showswitch);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_showcapture.toXMLString(device_camera_showcapture);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_showtimer.toXMLString(device_camera_showtimer);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_showpreview.toXMLString(device_camera_showpreview);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_clearonend.toXMLString(device_camera_clearonend);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_defaulttimer.toXMLString(device_camera_defaulttimer);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_videoduration.toXMLString(device_camera_videoduration);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_camera_javascriptimagewidth.toXMLString(device_camera_javascriptimagewidth);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_udynamo_enable.toXMLString(device_udynamo_enable);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_udynamo_type.toXMLString(device_udynamo_type);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_udynamo_address.toXMLString(device_udynamo_address);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_opn2002_enable.toXMLString(device_opn2002_enable);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_opn2002_address.toXMLString(device_opn2002_address);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_opn2002_secure.toXMLString(device_opn2002_secure);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_zxing_enable.toXMLString(device_zxing_enable);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_cardease_type.toXMLString(device_cardease_type);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.device_cardease_address.toXMLString(device_cardease_address);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }


            // The device type is stored by its ordinal position, so reordering that enum changes
            // what existing exports mean.
            out.write(SettingEntry.gochip_type.toXMLString(goChipDeviceType.ordinal()).getBytes());
            out.write(buffer);
            out.write(SettingEntry.gochip_timeout.toXMLString(goChipTimeout).getBytes());
            out.write(buffer);
            out.write(SettingEntry.browsercacheenabled.toXMLString(browserCacheEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.browsercacheclear.toXMLString(browserCacheClear).getBytes());
            out.write(buffer);
            out.write(SettingEntry.cookiesenabled.toXMLString(cookiesEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.cookiesclear.toXMLString(cookiesClear).getBytes());
            out.write(buffer);
            out.write(SettingEntry.domstorageenabled.toXMLString(domStorageEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.webdbenabled.toXMLString(webDbEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.appcacheenabled.toXMLString(appCacheEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.webstorageclear.toXMLString(webStorageClear).getBytes());
            out.write(buffer);
            out.write(SettingEntry.startonbootenabled.toXMLString(startOnBoot).getBytes());
            out.write(buffer);
            out.write(SettingEntry.waitnetworkdelay.toXMLString(waitNetworkDelay).getBytes());
            out.write(buffer);
            out.write(SettingEntry.networkdelaycancel.toXMLString(networkDelayCancel).getBytes());
            out.write(buffer);
            out.write(SettingEntry.networkdelaytype.toXMLString(networkDelayType).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablebackarrow.toXMLString(enablebackarrow).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enableandroidhome.toXMLString(enableandroidhome).getBytes());
            out.write(buffer);
            out.write(SettingEntry.xmlconfigenabled.toXMLString(xmlConfigEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.xmlconfigurl.toXMLString(xmlConfigUrl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.googleDriveData.toXMLString(googleDriveData).getBytes());
            out.write(buffer);
            out.write(SettingEntry.xmlconfiginterval.toXMLString(xmlConfigInterval).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defaultinactivitytime.toXMLString(defaultInactivityTime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.userpresencedevtype.toXMLString(userPresenceDevType).getBytes());
            out.write(buffer);
            out.write(SettingEntry.proxsensorrange.toXMLString(proxSensorRange).getBytes());
            out.write(buffer);
            out.write(SettingEntry.proxsonarrange.toXMLString(proxSonarRange).getBytes());
            out.write(buffer);
            out.write(SettingEntry.timelimitedsessions.toXMLString(timeLimitedSessions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablesessionendwarning.toXMLString(enableSessionEndWarning).getBytes());
            out.write(buffer);
            out.write(SettingEntry.sessionendwarningtime.toXMLString(sessionEndWarningTime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.inactivitytimers.toXMLString(customTimeoutList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.sessionendurl.toXMLString(sessionEndUrl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.sessionendurltime.toXMLString(sessionEndUrlTime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defaultattractduration.toXMLString(defaultAttractDuration).getBytes());
            out.write(buffer);
            out.write(SettingEntry.attractscreenmode.toXMLString(attractScreenMode).getBytes());
            out.write(buffer);
            out.write(SettingEntry.attractlooperdir.toXMLString(attractLooperDir).getBytes());
            out.write(buffer);
            // The transition is written by its value field, not by its ordinal, so the enum order
            // does not affect it.
            out.write(SettingEntry.defaultattracttransition.toXMLString(Integer.toString(defaultAttractTransition.value)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defattracttransitiontime.toXMLString(defAttractTransitionTime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.attractscreens.toXMLString(attractScreenList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.actionbarenabled.toXMLString(actionBarEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.actionbarlogoenabled.toXMLString(actionBarLogoEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.progressbarenabled.toXMLString(progressBarEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.addressbarenabled.toXMLString(addressbarenabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.showsubtitle.toXMLString(showsubtitle).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contextmenuenabled.toXMLString(contextMenuEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.systemReportURL.toXMLString(systemReportURL).getBytes());
            out.write(buffer);
            // One bitmask is split into a separate boolean entry per toolbar button. Each button
            // is tested against the same toolbarButtonsEnabled value.
            out.write(SettingEntry.backbuttonenabled.toXMLString(ToolbarButtons.Back.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.forwardbuttonenabled.toXMLString(ToolbarButtons.Forward.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.homebuttonenabled.toXMLString(ToolbarButtons.Home.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.refreshbuttonenabled.toXMLString(ToolbarButtons.Refresh.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.logoutbuttonenabled.toXMLString(ToolbarButtons.LogOut.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.consolebuttonenabled.toXMLString(ToolbarButtons.Console.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.logcatbuttonenabled.toXMLString(ToolbarButtons.Logcat.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.batterybuttonenabled.toXMLString(ToolbarButtons.Battery.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.clockiconenabled.toXMLString(ToolbarButtons.Clock.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.brightnessbuttonenabled.toXMLString(ToolbarButtons.Brightness.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wifibuttonenabled.toXMLString(ToolbarButtons.Wifi.isEnabled(toolbarButtonsEnabled)).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wifibuttonshowap.toXMLString(wifiButtonShowAp).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wifibuttonshowmanager.toXMLString(wifiButtonShowManager).getBytes());
            out.write(buffer);
            out.write(SettingEntry.customtoolbarlinks.toXMLString(customToolbarLinkList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.blockedkeys.toXMLString(blockedKeys).getBytes());
            out.write(buffer);
            out.write(SettingEntry.blockallkeys.toXMLString(blockAllKeys).getBytes());
            out.write(buffer);
            out.write(SettingEntry.hotkeys.toXMLString(hotKeys).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiowareserverurl.toXMLString(kiowareServerUrl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiowareserverignoressl.toXMLString(kiowareServerIgnoreSSL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.sitename.toXMLString(siteName).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kioskname.toXMLString(kioskName).getBytes());
            out.write(buffer);
            out.write(SettingEntry.unitname.toXMLString(unitName).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kwsenablepush.toXMLString(kwsEnablePush).getBytes());
            out.write(buffer);
            out.write(SettingEntry.heartbeatenabled.toXMLString(heartbeatEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.heartbeatinterval.toXMLString(heartbeatInterval).getBytes());
            out.write(buffer);
            out.write(SettingEntry.heartbeatgpsenabled.toXMLString(heartbeatGPSEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.geofences.toXMLString(geofences).getBytes());
            out.write(buffer);
            out.write(SettingEntry.servercmdenabled.toXMLString(serverCommandsEnabled).getBytes());
            out.write(buffer);
            {
                // The retry interval entry is optional, like the camera and device entries above.
                String string = SettingEntry.servercmdretryint.toXMLString(serverCommandErrorInterval);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            out.write(SettingEntry.enablelogging.toXMLString(enablelogging).getBytes());
            out.write(buffer);
            out.write(SettingEntry.logginguploadtime.toXMLString(logginguploadtime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.loggingtypes.toXMLString(loggingtypes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablestats.toXMLString(enablestats).getBytes());
            out.write(buffer);
            out.write(SettingEntry.statsuploadtime.toXMLString(statsuploadtime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.statsuploadendonsession.toXMLString(statsuploadendonsession).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enableapplogging.toXMLString(enableapplogging).getBytes());
            out.write(buffer);
            out.write(SettingEntry.apploguploadtime.toXMLString(apploguploadtime).getBytes());
            out.write(buffer);
            out.write(SettingEntry.apploguploadendonsession.toXMLString(apploguploadendonsession).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablecontentupdate.toXMLString(enablecontentupdate).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contentupdatepath.toXMLString(contentupdatepath).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contentupdateintervaltype.toXMLString(contentupdateintervaltype).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contentupdateinterval.toXMLString(contentupdateinterval).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contentupdateschedule.toXMLString(contentupdatescheduleList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablecontentaudit.toXMLString(enablecontentaudit).getBytes());
            out.write(buffer);
            out.write(SettingEntry.contentauditschedule.toXMLString(contentauditscheduleList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.maxretryattempts.toXMLString(maxretryattempts).getBytes());
            out.write(buffer);
            out.write(SettingEntry.exitpasscode.toXMLString(exitPasscode).getBytes());
            out.write(buffer);
            out.write(SettingEntry.additionalpasscodes.toXMLString(additionalPasscodes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.exitscreentimeout.toXMLString(exitScreenTimeout).getBytes());
            out.write(buffer);
            out.write(SettingEntry.exitpattern.toXMLString(exitPattern).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enableFingerprintExit.toXMLString(enableFingerprintExit).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablequickexit.toXMLString(enableQuickExit).getBytes());
            out.write(buffer);
            out.write(SettingEntry.usectpassword.toXMLString(useCtPassword).getBytes());
            out.write(buffer);
            out.write(SettingEntry.ctpassword.toXMLString(ctPassword).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enableproxy.toXMLString(enableProxy).getBytes());
            out.write(buffer);
            out.write(SettingEntry.proxyhost.toXMLString(proxyHost).getBytes());
            out.write(buffer);
            out.write(SettingEntry.proxyport.toXMLString(proxyPort).getBytes());
            out.write(buffer);
            out.write(SettingEntry.chromecastappid.toXMLString(chromecastappid).getBytes());
            out.write(buffer);
            out.write(SettingEntry.chromecastnamespace.toXMLString(chromecastnamespace).getBytes());
            out.write(buffer);
            out.write(SettingEntry.chromecastenabled.toXMLString(chromecastenabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.storminterfaceenabled.toXMLString(stormInterfaceEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.stormkeys.toXMLString(stormKeys).getBytes());
            out.write(buffer);
            out.write(SettingEntry.numatogpioenabled.toXMLString(numatoGPIOEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.gpiodefiostates.toXMLString(gpioDefIOStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.gpiodefstates.toXMLString(gpioDefStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.gpiosessionres.toXMLString(gpioSessionRes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.gpioautoactions.toXMLString(gpioAutoActions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.arduinogpioenabled.toXMLString(arduinoGPIOEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.arduinodefiostates.toXMLString(arduinoDefIOStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.arduinodefstates.toXMLString(arduinoDefStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.arduinosessionres.toXMLString(arduinoSessionRes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.arduinoautoactions.toXMLString(arduinoAutoActions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.tinkerboarddefiostates.toXMLString(tinkerBoardDefIOStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.tinkerboarddefstates.toXMLString(tinkerBoardDefStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.tinkerboardsessionres.toXMLString(tinkerBoardSessionRes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.tinkerboardautoactions.toXMLString(tinkerBoardAutoActions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3399defiostates.toXMLString(jr3399DefIOStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3399defstates.toXMLString(jr3399DefStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3399sessionres.toXMLString(jr3399SessionRes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3399autoactions.toXMLString(jr3399AutoActions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3288defiostates.toXMLString(jr3288DefIOStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3288defstates.toXMLString(jr3288DefStates).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3288sessionres.toXMLString(jr3288SessionRes).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jr3288autoactions.toXMLString(jr3288AutoActions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.rapiddocenabled.toXMLString(rapidDocEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.rapiddocmin.toXMLString(rapidDocMin).getBytes());
            out.write(buffer);
            out.write(SettingEntry.rapiddocmax.toXMLString(rapidDocMax).getBytes());
            out.write(buffer);
            out.write(SettingEntry.rapiddocvolume.toXMLString(rapidDocVolume).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wattboxenabled.toXMLString(wattboxEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wattboxdevices.toXMLString(wattboxDevices).getBytes());
            out.write(buffer);
            out.write(SettingEntry.notboxenabled.toXMLString(notboxEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.notboxdevices.toXMLString(notboxDevices).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchenabled.toXMLString(kioTouchEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchcompanyid.toXMLString(kioTouchCompanyId).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchauthkey.toXMLString(kioTouchAuthKey).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchpinlength.toXMLString(kioTouchPinLength).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchshownav.toXMLString(kioTouchShowNav).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchsessionendurl.toXMLString(kioTouchSessionEndUrl).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchserveroverride.toXMLString(kioTouchServerOverride).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiotouchinstructions.toXMLString(kioTouchInstructions).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enablehidesystemdialog.toXMLString(enablehidesystemdialog).getBytes());
            out.write(buffer);

            // The status overlay entry is written only when SystemAppUtils.DEFAULT is not
            // available. Otherwise the entry is absent from the file altogether.
            if (!SystemAppUtils.DEFAULT.isAvailable()) {
                out.write(SettingEntry.enablestatusoverlay.toXMLString(enablestatusoverlay).getBytes());
                out.write(buffer);
            }

            out.write(SettingEntry.showtoasts.toXMLString(showToasts).getBytes());
            out.write(buffer);
            out.write(SettingEntry.enableimmersivemode.toXMLString(enableimmersivemode).getBytes());
            out.write(buffer);
            out.write(SettingEntry.homeapp.toXMLString(homeApp).getBytes());
            out.write(buffer);
            out.write(SettingEntry.homeapplauncher.toXMLString(homeAppLauncher).getBytes());
            out.write(buffer);
            out.write(SettingEntry.browserapp.toXMLString(browserApp).getBytes());
            out.write(buffer);
            out.write(SettingEntry.browseracl.toXMLString(browsingACL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.scriptingacl.toXMLString(scriptingACL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.naverroracl.toXMLString(naverrorACL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.jswatchdoglist.toXMLString(jsWatchdogList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.screenschedulelist.toXMLString(screenScheduleList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.rebootschedulelist.toXMLString(rebootScheduleList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.protocolacl.toXMLString(protocolACL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.appacl.toXMLString(appACL).getBytes());
            out.write(buffer);
            out.write(SettingEntry.singleapp.toXMLString(singleapp).getBytes());
            out.write(buffer);
            out.write(SettingEntry.keyboardwedge.toXMLString(keyboardwedge).getBytes());
            out.write(buffer);
            out.write(SettingEntry.starprinter.toXMLString(starprinter).getBytes());
            out.write(buffer);
            out.write(SettingEntry.bluetoothlist.toXMLString(bluetoothlist).getBytes());
            out.write(buffer);
            out.write(SettingEntry.basicauthenticationlist.toXMLString(basicAuthenticationList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.clearwifi.toXMLString(clearWifi).getBytes());
            out.write(buffer);
            out.write(SettingEntry.wifilist.toXMLString(wifiList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.scanhigherpriority.toXMLString(scanHigherPriority).getBytes());
            out.write(buffer);
            out.write(SettingEntry.networkscanfrequency.toXMLString(networkScanFrequency).getBytes());
            out.write(buffer);
            out.write(SettingEntry.chromecastlist.toXMLString(chromecastlist).getBytes());
            out.write(buffer);
            out.write(SettingEntry.downloadlist.toXMLString(downloadlist).getBytes());
            out.write(buffer);
            out.write(SettingEntry.showscrollbar.toXMLString(showscrollbar).getBytes());
            out.write(buffer);
            out.write(SettingEntry.dockedelementlist.toXMLString(dockedElementsList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.renderpdf.toXMLString(renderpdf).getBytes());
            out.write(buffer);
            out.write(SettingEntry.pdfmode.toXMLString(pdfMode).getBytes());
            out.write(buffer);
            out.write(SettingEntry.photoenabled.toXMLString(photoEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.videoenabled.toXMLString(videoEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.filesenabled.toXMLString(filesEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.usbenabled.toXMLString(usbEnabled).getBytes());
            out.write(buffer);
            out.write(SettingEntry.defbrowserroot.toXMLString(defBrowserRoot).getBytes());
            out.write(buffer);
            out.write(SettingEntry.additionalbrowserroots.toXMLString(additionalBrowserRoots).getBytes());
            out.write(buffer);
            out.write(SettingEntry.addinallowlist.toXMLString(addinAllowList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.communicationprovider.toXMLString(communicationProvider).getBytes());
            out.write(buffer);
            out.write(SettingEntry.kiocallconfig.toXMLString(kioCallConfig).getBytes());
            out.write(buffer);
            out.write(SettingEntry.sipconfig.toXMLString(sipConfig).getBytes());
            out.write(buffer);
            out.write(SettingEntry.knoxconfig.toXMLString(knoxConfig).getBytes());
            out.write(buffer);
            // This list is static, so every instance exports the same contents.
            out.write(SettingEntry.clearappdatalist.toXMLString(clearAppDataList).getBytes());
            out.write(buffer);
            out.write(SettingEntry.addinsettings.toXMLString(addinSettings).getBytes());
            out.write(buffer);
            out.write(SettingEntry.autoactions.toXMLString(autoActions).getBytes());
            out.write(buffer);
            {
                // The noSplash, tryHideSysUI and shutdownquickexit entries use the same
                // skip-on-empty guard, so any of them may be missing from the file.
                String string = SettingEntry.nosplash.toXMLString(noSplash);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            {
                String string = SettingEntry.tryhidesysui.toXMLString(tryHideSysUI);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }
            out.write(SettingEntry.hidestatusbar.toXMLString(hideStatusBar).getBytes());
            out.write(buffer);
            out.write(SettingEntry.navbuttonmask.toXMLString(navButtonMask).getBytes());
            out.write(buffer);
            {
                String string = SettingEntry.shutdownquickexit.toXMLString(shutdownquickexit);
                if (string != null && !string.isEmpty()) {
                    out.write(string.getBytes());
                    out.write(buffer);
                }
            }

            // Write license server values encrypted with the license company name
            {
                // The license values are not written through toXMLString. They are encrypted with
                // the stored license company name as the key, so a reader must have the same
                // company name to recover them. If the company preference is unset, the entry's
                // default is used as the key.
                SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
                String company = prefs.getString(SettingEntry.licensecompany.getName(), (String) SettingEntry.licensecompany.getDefault());
                String encText = Utils.encrypt(licenseserverpasscode, company);
                out.write(String.format("<%s value=\"%s\" />", SettingEntry.licenseserverpasscode.getName(), encText).getBytes());
                out.write(buffer);
                encText = Utils.encrypt(licenseserverurl, company);
                out.write(String.format("<%s value=\"%s\" />", SettingEntry.licenseserverurl.getName(), encText).getBytes());
                out.write(buffer);
            }

            // Close xml config
            out.write("</settings>".getBytes());
            out.flush();
            // The stream is closed before the backup step so the temporary XML file is complete on
            // disk when tarFile reads it.
            out.close();

            // The destination is opened only here, after the XML is fully written. In backup mode
            // a failure while writing the XML therefore leaves settingsDest untouched.
            if (backupContent) {
                out = new BufferedOutputStream(new FileOutputStream(settingsDest));
                tarOut = new TarArchiveOutputStream(out);
                // The tar holds the settings XML first and the assets zip second.
                tarFile(file, tarOut);
                try {
                    // The zip is opened with append set to false, so any ASSETS.zip left in the
                    // storage dir is replaced, not extended.
                    zipout = new ZipOutputStream(new FileOutputStream(assetsZip, false));
                    resources = Utils.getResourceList();
                    for (Utils.ResourceFile resource : resources) {
                        File f = resource.getResourceFile();

                        // Resources whose file no longer exists are skipped silently, so the zip
                        // may hold fewer entries than getResourceList returned. Directories are
                        // added recursively under their own name.
                        if (f.exists()) {
                            if (f.isDirectory()) {
                                zipDirectory(f, f.getName(), zipout);
                            } else {
                                zipFile(resource, zipout);
                            }
                        }
                    }
                    zipout.flush();
                    zipout.close();
                    // Clearing the reference keeps the finally block below from closing the zip a
                    // second time after a normal close.
                    zipout = null;
                    // The zip is added to the tar only after it is closed, so its central
                    // directory is already written.
                    tarFile(assetsZip, tarOut);
                } catch (Exception e) {
                    Utils.LogErr(e.toString());
                    return false;
                } finally {
                    // This runs only when the zip was not already closed above, that is after an
                    // exception.
                    if (zipout != null) {
                        zipout.flush();
                        zipout.close();
                    }
                }
                // Reached only when the asset step succeeded. Closing the tar writes its
                // end-of-archive records.
                if (tarOut != null) {
                    tarOut.close();
                }
            }
        } catch (FileNotFoundException e) {
            Utils.LogDefault(e);
            return false;
        } catch (IOException e) {
            Utils.LogDefault(e);
            return false;
        } catch (Exception e) {
            Utils.LogDefault(e);
            return false;
        } finally {
            // Both temporaries are deleted on success, on failure and on the early return from the
            // asset catch. deleteQuietly accepts null, so this also covers the non-backup path
            // where neither file was created.
            FileUtils.deleteQuietly(assetsZip);
            FileUtils.deleteQuietly(file);
        }
        return true;
    }

    /**
     * Each toolbar button owns one bit of a long bitmask, at the position given by its value. The
     * values 0..10 must stay unique, or fromValue and fromBitmaskValue will return whichever entry
     * comes first.
     */
    public enum ToolbarButtons {
        Back("Back", 0),
        Forward("Forward", 1),
        Home("Home", 2),
        Refresh("Refresh", 3),
        LogOut("Log Off", 4),
        Console("JavaScript Console", 5),
        Battery("Battery Level", 6),
        Clock("Time", 7),
        Brightness("Brightness", 8),
        Wifi("Wifi", 9),
        Logcat("Logcat Viewer", 10);

        /**
         * The display name can differ from the constant name; LogOut shows as "Log Off". Persisted
         * settings should rely on the bit index instead.
         */
        private String name;
        private int val;

        ToolbarButtons(String name, int val) {
            this.name = name;
            this.val = val;
        }

        /**
         * Returns True if the bit is enabled in the specified bitmask
         *
         * @param bitmask bitmask to check the bit for
         * @return True if the bit is enabled in the bitmask
         */
        public boolean isEnabled(long bitmask) {
            // Both sides use the same single-bit mask, so this is true only when that bit is set,
            // whatever other bits are. For example, Home (mask 4) against bitmask 13 (binary 1101)
            // gives 13 & 4 = 4, which is enabled.
            return (bitmask & getBitmaskValue()) == getBitmaskValue();
        }

        /**
         * Returns the specific enabled/disabled bitmask value for the specified toolbar button.
         * This is used to either enable or disable a toolbar button within a bitmask value.
         *
         * @param bitmask The bitmask value in which the toolbar button enable status will be either
         *                set, or removed.
         * @param enable  True to enable the toolbar button, False to disable it.
         * @return bitmask with the toolbar button access set.
         */
        public long enable(long bitmask, boolean enable) {

            if (enable) {
                // Setting a bit that is already set leaves the bitmask unchanged, so enabling
                // twice is harmless.
                return bitmask | getBitmaskValue();
            } else {
                // The int mask widens to long before it is inverted. The upper 32 bits of the
                // bitmask therefore survive a disable. For example, disabling Refresh (mask 8) on
                // 15 gives 7.
                return bitmask & ~(getBitmaskValue());
            }
        }

        public String getName() {
            return name;
        }

        /**
         * The value of the property.  Each property has an integer
         * value which represents the location of the bit in the
         * bitmask value.
         *
         * @return The value of the property.
         */
        public int getValue() {
            return val;
        }

        /**
         * The value of the property, parsed as a bitmask value.
         *
         * @return The bitmask value of the property.
         */
        public int getBitmaskValue() {
            // Bit index to mask: val 0 gives 1, val 3 gives 8, val 10 gives 1024. Math.pow returns
            // a double that is cast back to int, which is exact for these small powers of two. An
            // index of 31 or more would not fit a positive int.
            return (int) Math.pow(2, val);
        }

        /**
         * Returns the ToolbarButtons based on a value associated
         * with one of the enums.
         *
         * @param value Stored property value.
         * @return Corresponding ToolbarButtons enum.  null if not found.
         */
        public static ToolbarButtons fromValue(int value) {
            for (ToolbarButtons p : ToolbarButtons.values()) {
                if (p.getValue() == value) {
                    return p;
                }
            }

            return null;
        }

        /**
         * Returns the ToolbarButton based on a bitmask value associated
         * with one of the enums. This is different than fromValue in that
         * fromValue matches the button value, which starts at zero, instead
         * of its bitmask, which starts at 1.
         *
         * @param value Stored property value.
         * @return Corresponding ToolbarButton enum.  null if not found.
         */
        public static ToolbarButtons fromBitmaskValue(int value) {
            for (ToolbarButtons p : ToolbarButtons.values()) {
                if (p.getBitmaskValue() == value) {
                    return p;
                }
            }

            return null;
        }
    }

    /**
     * A toolbar entry with a type, a side and a label. It holds at most one type-specific settings
     * object; the constructor chosen sets one and leaves the others null. Getters for the unset
     * kinds return null.
     */
    public static class ToolbarButton {
        protected ToolbarButtonType _type;
        protected int _side;
        protected String _labelText;
        private ToolbarButtonNavigation _navBtn;
        private ToolbarButtonIndicator _indBtn;
        private ToolbarButtonSystemInfo _sysBtn;
        private ToolbarButtonWifi _wifiBtn;
        private ToolbarButtonURLLink _urlBtn;
        private ToolbarButtonApp _appBtn;
        private ToolbarButtonKioCall _kiocallBtn;
        private ToolbarButtonNoContent _noContBtn;

        public ToolbarButton() {
            _labelText = "";
            // A default-constructed button sits on side 1 with an empty label. Its type stays null
            // until one of the typed constructors sets it.
            _side = 1;
            _navBtn = null;
            _indBtn = null;
            _sysBtn = null;
            _wifiBtn = null;
            _urlBtn = null;
            _appBtn = null;
            _kiocallBtn = null;
            _noContBtn = null;
        }

        public ToolbarButtonType getType() {
            return _type;
        }

        public int getSide() {
            return _side;
        }

        public String getLabelText() {
            return _labelText;
        }

        public ToolbarButtonNavigation getNavBtn() {
            return _navBtn;
        }

        public ToolbarButtonIndicator getIndBtn() {
            return _indBtn;
        }

        public ToolbarButtonSystemInfo getSystBtn() {
            return _sysBtn;
        }

        public ToolbarButtonWifi getWifiBtn() {
            return _wifiBtn;
        }

        public ToolbarButtonURLLink getURLBtn() {
            return _urlBtn;
        }

        public ToolbarButtonApp getAppBtn() {
            return _appBtn;
        }

        public ToolbarButtonKioCall getKioCallBtn() {
            return _kiocallBtn;
        }

        public ToolbarButtonNoContent getNoContBtn() {
            return _noContBtn;
        }

        public void setNavBtn(ToolbarButtonNavigation navBtn) {
            _navBtn = navBtn;
        }

        public void setIndBtn(ToolbarButtonIndicator indBtn) {
            _indBtn = indBtn;
        }

        public void setSysBtn(ToolbarButtonSystemInfo sysBtn) {
            _sysBtn = sysBtn;
        }

        public void setWifiBtn(ToolbarButtonWifi wifiBtn) {
            _wifiBtn = wifiBtn;
        }

        public void setURLBtn(ToolbarButtonURLLink urlBtn) {
            _urlBtn = urlBtn;
        }

        public void setAppBtn(ToolbarButtonApp appBtn) {
            _appBtn = appBtn;
        }

        public void setKioCallBtn(ToolbarButtonKioCall kioCallBtn) {
            _kiocallBtn = kioCallBtn;
        }

        public void setNoContentBtn(ToolbarButtonNoContent noContBtn) {
            _noContBtn = noContBtn;
        }

        //#region Busy Indicator Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText) {
            this();
            this._type = type;
            this._side = side;
            this._labelText = labelText;
        }

        //#endregion

        //#region Navigation Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonNavigation navBtn) {
            this();
            this._side = side;
            this._type = type;
            this._labelText = labelText;
            this._navBtn = navBtn;
        }

        //#endregion

        //#region Indicator Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonIndicator indBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._side = side;
            this._type = type;
            this._indBtn = indBtn;
        }

        //#endregion

        //#region System Info Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonSystemInfo sysBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._side = side;
            this._type = type;
            this._labelText = labelText;
            this._sysBtn = sysBtn;
        }

        //#endregion

        //#region Wifi Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonWifi wifiBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._wifiBtn = wifiBtn;
        }

        //#endregion

        //#region URL Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonURLLink urlBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._urlBtn = urlBtn;
        }

        //#endregion

        //#region App Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonApp appBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._appBtn = appBtn;
        }

        //#endregion

        //#region KioCall Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonKioCall kioCallBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._kiocallBtn = kioCallBtn;
        }

        //#endregion

        //#region NoContent Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonNoContent noContBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._type = type;
            this._side = side;
            this._noContBtn = noContBtn;
        }

        //#endregion

        public enum ToolbarButtonType {
            BUSY_INDICATOR(AppResources.string.docked_toolbar_type_busy_indicator,
                    0,
                    new int[]{18, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.LOADING,
                    new String[]{
                            "file:///android_asset/toolbar/images/notloadingicon.png",
                            "file:///android_asset/toolbar/images/loadingicon.gif"},
                    new String[]{
                            "logo.png",
                            "logo.png"}),
            BACK_BUTTON(AppResources.string.docked_toolbar_type_back_button,
                    1,
                    new int[]{1, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.BUTTON,
                    new String[]{
                            "file:///android_asset/toolbar/images/back.png",
                            "file:///android_asset/toolbar/images/back.png"},
                    new String[]{
                            "back_e.png",
                            "back_d.png"}),
            FORWARD_BUTTON(AppResources.string.docked_toolbar_type_forward_button,
                    2,
                    new int[]{0, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.BUTTON,
                    new String[]{
                            "file:///android_asset/toolbar/images/forward.png",
                            "file:///android_asset/toolbar/images/forward.png"},
                    new String[]{
                            "forward_e.png",
                            "forward_d.png"}),
            REFRESH_BUTTON(AppResources.string.docked_toolbar_type_refresh_button,
                    3,
                    new int[]{4, 5},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.LOADING,
                    new String[]{
                            "file:///android_asset/toolbar/images/refresh.png",
                            "file:///android_asset/toolbar/images/stop.png"},
                    new String[]{
                            "refresh.png",
                            "stop.png"}),
            /**
             * Single-state buttons list one asset path but two image names. Code that indexes both
             * arrays by the same position must not assume they are the same length.
             */
            HOME_BUTTON(AppResources.string.docked_toolbar_type_home_button,
                    4,
                    new int[]{2},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/home.png"},
                    new String[]{
                            "home.png",
                            "home.png"}),
            LOGOUT_BUTTON(AppResources.string.docked_toolbar_type_logout_button,
                    5,
                    new int[]{3},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/logoff.png"},
                    new String[]{
                            "logoff.png",
                            "logoff.png"}),
            URL_LINK_BUTTON(AppResources.string.docked_toolbar_type_url_link_button,
                    6,
                    new int[]{19},
                    ToolbarButtonCategory.URL_LINK,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/customlink.png"},
                    new String[]{
                            "customlink.png",
                            "customlink.png"}),
            /**
             * The app button has one empty path and no image names. Its icon therefore comes from
             * the ToolbarButtonApp settings rather than from these arrays.
             */
            APP_BUTTON(AppResources.string.docked_toolbar_type_app_button,
                    7,
                    new int[]{37},
                    ToolbarButtonCategory.APP,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{""},
                    new String[]{}),
            /**
             * Content-free controls such as the address bar, clock and battery have empty image
             * arrays. Any index into them throws ArrayIndexOutOfBoundsException.
             */
            ADDRESS_BAR(AppResources.string.docked_toolbar_type_address_bar,
                    8,
                    new int[]{18},
                    ToolbarButtonCategory.NO_CONTENT,
                    ToolbarButtonControlType.ADDRESS_BAR,
                    null,
                    new String[]{},
                    new String[]{}),
            KIOCALL_BUTTON(AppResources.string.docked_toolbar_type_kiocall_button,
                    9,
                    new int[]{33, 34},
                    ToolbarButtonCategory.KIOCALL,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.KIOCALL,
                    new String[]{
                            "file:///android_asset/toolbar/images/placecall.png",
                            "file:///android_asset/toolbar/images/endcall.png"},
                    new String[]{
                            "placecall.png",
                            "endcall.png"}),
            JS_CONSOLE_BUTTON(AppResources.string.docked_toolbar_type_js_console_button,
                    10,
                    new int[]{39},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/jsconsole.png"},
                    new String[]{
                            "jsconsole.png",
                            "jsconsole.png"}),
            LOGCAT_VIEWER_BUTTON(AppResources.string.docked_toolbar_type_logcat_viewer_button,
                    11,
                    new int[]{40},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/logcat.png"},
                    new String[]{
                            "logcat.png",
                            "logcat.png"}),
            SYSTEM_TIME(AppResources.string.docked_toolbar_type_system_time,
                    12,
                    new int[]{18},
                    ToolbarButtonCategory.SYSTEM_INFO,
                    ToolbarButtonControlType.CLOCK,
                    null,
                    new String[]{},
                    new String[]{}),
            BRIGHTNESS(AppResources.string.docked_toolbar_type_brightness,
                    13,
                    new int[]{38},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/brightness.png"},
                    new String[]{
                            "brightness.png",
                            "brightness.png"}),
            /**
             * The wifi type has three click action codes but only two images.
             */
            WIFI(AppResources.string.docked_toolbar_type_wifi,
                    14,
                    new int[]{18, 35, 36},
                    ToolbarButtonCategory.WIFI,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.CONNECTION_TYPE,
                    new String[]{
                            "file:///android_asset/toolbar/images/nowifi.png",
                            "file:///android_asset/toolbar/images/wifi3.png"},
                    new String[]{"nowifi.png", "wifi.png"}),
            BATTERY_INDICATOR(AppResources.string.docked_toolbar_type_battery_indicator,
                    15,
                    new int[]{18},
                    ToolbarButtonCategory.SYSTEM_INFO,
                    ToolbarButtonControlType.BATTERY,
                    null,
                    new String[]{},
                    new String[]{});

            private int resId;
            private int order;
            private int[] clickAction;
            private ToolbarButtonCategory cat;
            private ToolbarButtonControlType conType;
            private ToolbarButtonIndicatorType indType;
            private String[] imagePaths;
            private String[] imageNames;


            ToolbarButtonType(int resId, int order, int[] clickAction, ToolbarButtonCategory cat, ToolbarButtonControlType conType, ToolbarButtonIndicatorType indType, String[] imagePaths, String[] imageNames) {
                this.resId = resId;
                this.order = order;
                this.clickAction = clickAction;
                this.cat = cat;
                this.conType = conType;
                this.indType = indType;
                this.imagePaths = imagePaths;
                this.imageNames = imageNames;
            }

            /**
             * Returns the button associated with the specified name.
             *
             * @param name name of the button type to retrieve
             * @return button with the specified name. null if not found.
             */
            public static ToolbarButtonType fromName(String name) {
                for (ToolbarButtonType btnType : ToolbarButtonType.values()) {
                    String enumName = KioWareApplication.getAppContext().getString(btnType.resId);
                    if (name.equals(enumName)) {
                        return btnType;
                    }
                }

                return null;
            }

            /**
             * Matches on order, the stored type number 0..15, not on ordinal position. The two
             * happen to agree today, but fromType is the one that must be kept in step with stored
             * data. Unknown numbers return null.
             */
            public static ToolbarButtonType fromType(int type) {
                for (ToolbarButtonType btnType : ToolbarButtonType.values()) {
                    if (btnType.order == type) {
                        return btnType;
                    }
                }

                return null;
            }

            public int getOrder() {
                return this.order;
            }

            /**
             * Returns the shared backing array. Changes made by a caller affect every button of
             * this type.
             */
            public int[] getClickAction() {
                return this.clickAction;
            }

            public ToolbarButtonCategory getCat() {
                return this.cat;
            }

            public ToolbarButtonControlType getConType() {
                return this.conType;
            }

            public ToolbarButtonIndicatorType getIndType() {
                return this.indType;
            }

            /**
             * Returns the shared backing array, the same array held by the enum constant.
             */
            public String[] getImagePaths() {
                return this.imagePaths;
            }

            public String[] getImageNames() {
                return this.imageNames;
            }

            @Override
            public String toString() {
                return KioWareApplication.getAppContext().getString(resId);
            }

        }

        public enum ToolbarButtonCategory {

            NAVIGATION(0),
            INDICATOR(1),
            SYSTEM_INFO(2),
            WIFI(3),
            URL_LINK(4),
            APP(5),
            KIOCALL(6),
            NO_CONTENT(7);

            private int cat;

            ToolbarButtonCategory(int cat) {
                this.cat = cat;
            }

            public int getCat() {
                return this.cat;
            }


        }

        public enum ToolbarButtonControlType {
            INDICATOR(0),
            ADDRESS_BAR(1),
            BUTTON(2),
            PICTURE(3),
            LABEL(4),
            BATTERY(5),
            SESSION(6),
            CLOCK(7);

            private int type;

            ToolbarButtonControlType(int type) {
                this.type = type;
            }

            public int getType() {
                return this.type;
            }
        }

        public enum ToolbarButtonIndicatorType {
            LOADING(0),
            CAPS_LOCK(1),
            NUM_LOCK(2),
            SCROLL_LOCK(3),
            SCREEN_READER(4),
            KIOCALL(5),
            CONNECTION_TYPE(6),
            BUTTON(7);

            private int type;

            ToolbarButtonIndicatorType(int type) {
                this.type = type;
            }

            public int getType() {
                return this.type;
            }
        }
    }

    //region Navigation Toolbar Button Settings
    public static class ToolbarButtonNavigation {
        private String _imageURL = "";
        private boolean _showLabel = false;

        public ToolbarButtonNavigation() {
        }

        public String getImageURL() {
            return _imageURL;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public ToolbarButtonNavigation(String imageURL, boolean showLabel) {
            this();
            this._imageURL = imageURL;
            this._showLabel = showLabel;
        }

    }
    //endregion

    //region System Info Toolbar Button Settings
    public static class ToolbarButtonSystemInfo {
        private boolean _showLabel = false;

        public ToolbarButtonSystemInfo() {
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public ToolbarButtonSystemInfo(boolean showLabel) {
            this();
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region URL Toolbar Button Settings
    public static class ToolbarButtonURLLink {
        private String _linkURL = "";
        private String _customImgName = "";
        /**
         * URL links show their label by default. Navigation buttons default to hiding it.
         */
        private boolean _showLabel = true;        
        private boolean _useFavicon = false;

        public ToolbarButtonURLLink() {
        }

        public String getCustomImgName() {
            return _customImgName;
        }

        public String getLinkURL() {
            return _linkURL;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }
        
        public boolean getUseFavicon() {
            return _useFavicon;
        }

        /**
         * The imageURL argument is stored as the custom image name, not as a URL.
         */
        public ToolbarButtonURLLink(String linkURL, String imageURL, boolean useFavicon, boolean showLabel) {
            this();
            this._linkURL = linkURL;
            this._customImgName = imageURL;
            this._useFavicon = useFavicon;
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region App Toolbar Button Settings
    public static class ToolbarButtonApp {
        private String _app = "";
        private String _customImgName = "";
        private boolean _showLabel = true;

        public ToolbarButtonApp() {
        }

        public String getApp() {
            return _app;
        }

        public String getCustomImgName() {
            return _customImgName;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        /**
         * The imageURL argument is stored as the custom image name.
         */
        public ToolbarButtonApp(String app, String imageURL, boolean showLabel) {
            this();
            this._app = app;
            this._customImgName = imageURL;
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region NoContent Toolbar Button Settings
    public static class ToolbarButtonNoContent {
        public ToolbarButtonNoContent() {
        }
    }

    /**
     * An empty filter with useDefault false. When isRegex is true, the filter string is meant to
     * be read as a regular expression rather than plain text.
     */
    public static class DriveBrowserFilter {
        public boolean useDefault = false;
        public String filter = "";
        public boolean isRegex = false; //flag for whether the filter string is regex
    }

    // Throws the given throwable without the caller having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum GoChipDeviceType
    {
        DISABLED(-1, -1),
        iUC285(1,1);

        public int deviceType;
        public int connectionType;

        GoChipDeviceType(int deviceType, int connectionType) {
            this.deviceType = deviceType;
            this.connectionType = connectionType;
        }

        public static GoChipDeviceType fromInt(int i) {
            if (i >= 0 && i < values().length)
                return values()[i];

            return DISABLED;
        }
    }

    public static class SIPSettings {
        public enum AnswerMode {
            REJECT, ANSWER, PROMPT;

            public static AnswerMode fromInt(int id) {
                for (AnswerMode mode : values())
                    if (mode.ordinal() == id)
                        return mode;

                return PROMPT;
            }
        }

        public SIPSupport.RegisterSettings registerSettings = new SIPSupport.RegisterSettings();
        public AnswerMode answerMode = AnswerMode.PROMPT;
        public int defaultCallVolume = 50;
        public boolean allowInAttractMode = false;
        public boolean keepSessionAlive = true;

        public SIPSettings() {
            //default constructor
        }
    }

    public static class CustomToolbarLink
    {
        private String _url = "";
        private String _text = "";
        private int _mode = 0;
        private boolean _forceInMenu = false;
        private boolean _showAlways = false;
        private boolean _showLabel = true;

        private String _imageNameState0 = "";
        private String _imageNameState1 = "";
        private String _imageNameState2 = "";
        private boolean _useFavicon = false;

        private String _category = null;
        private String _packageUrl = "";

        public CustomToolbarLink(){
            //default constructor
        }

        public String getCategory() {
            return _category;
        }

        public boolean getForceInMenu()
        {
            return _forceInMenu;
        }

        public String getImageNameState0()
        {
            return _imageNameState0;
        }

        public String getImageNameState1()
        {
            return _imageNameState1;
        }

        public String getImageNameState2()
        {
            return _imageNameState2;
        }

        public int getMode() {
            return _mode;
        }

        public String getPackageUrl()
        {
            return _packageUrl;
        }

        public boolean getShowAlways() {
            return _showAlways;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public String getText() {
            return _text;
        }

        public String getUrl() {
            return _url;
        }

        public boolean getUseFavicon()
        {
            return _useFavicon;
        }

        public void setCategory(String category){
            this._category = category;
        }

        public void setPackageUrl(String packageUrl)
        {
            this._packageUrl = packageUrl;
        }

        public CustomToolbarLink(String text, String url, int mode, boolean showAlways, boolean showLabel, boolean forceInMenu,
                                 String imageNameState0, String imageNameState1, String imageNameState2,
                                 boolean useFavicon) {

            this();
            _url = url;
            _text = text;
            _mode = mode;
            _showAlways = showAlways;
            _showLabel = showLabel;
            _forceInMenu = forceInMenu;

            _imageNameState0 = imageNameState0;
            _imageNameState1 = imageNameState1;
            _imageNameState2 = imageNameState2;
            _useFavicon = useFavicon;
        }

        public CustomToolbarLink(String text, String url, String packageUrl, int linkMode, boolean showAlways, boolean showLabel, boolean forceInMenu,
                                 String imageNameState0, String imageNameState1, String imageNameState2,
                                 boolean useFavicon) {

            this(text, url, linkMode, showAlways, showLabel, forceInMenu, imageNameState0, imageNameState1, imageNameState2, useFavicon);

            _packageUrl = packageUrl;
        }
    }

    public static class AttractScreenInfo {
        private final String _url;
        private final String _startPageUrl;
        private final long _durationSeconds;
        private final boolean _ignoreUserInput;
        private final boolean _stayOnPage;

        @GsonIgnore
        private Pattern _urlPattern;

        public AttractScreenInfo(String url, String startPageUrl, long durationSeconds, boolean ignoreUserInput, boolean stayOnPage) {
            _url = url;
            _startPageUrl = startPageUrl;
            _durationSeconds = durationSeconds;
            _ignoreUserInput = ignoreUserInput;
            _stayOnPage = stayOnPage;
        }

        /** Get the trigger period for the attract loop, in milliseconds. */
        public long getDurationMillis() {
            return _durationSeconds * 1000;
        }

        /** Get the trigger period for the attract loop, in seconds. */
        public long getDurationSeconds() {
            return _durationSeconds;
        }

        public boolean getIgnoreUserInput() {
            return _ignoreUserInput;
        }

        public Pattern getPatterForUrl(){
            if (_urlPattern == null){
                _urlPattern = Pattern.compile(_url, Pattern.CASE_INSENSITIVE+Pattern.LITERAL);
            }
            return _urlPattern;
        }

        public String getStartPageUrl() {
            return _startPageUrl;
        }

        public boolean getStayOnPage() {
            return _stayOnPage;
        }

        public String getUrl() {
            return _url;
        }
    }
    public static class AutoAction
    {
        public enum Type
        {
            loginForm("loginform", AppResources.string.auto_action_login,0),
            redirect("redirect", AppResources.string.auto_action_redirect,1),
            endSession("endsession", AppResources.string.auto_action_end_session,2),
            runScript("runscript", AppResources.string.auto_action_script,3);

            private String name;
            private int resId;
            private int order;

            Type(String name, int resId, int order)
            {
                this.name = name;
                this.resId = resId;
                this.order = order;
            }

            public static Type fromInt(int order)
            {
                for (Type t : Type.values())
                {
                    if (t.order == order)
                    {
                        return t;
                    }     
                }
                return loginForm;
            }

            public int getOrder()
            {
                return order;
            }

            public String getValue() {
                return name;
            }

            @Override
            public String toString()
            {
                Context context = KioWareApplication.getAppContext();
                return context.getString(resId);
            }
        }

        public enum Timing
        {
            beforeload("beforeload", AppResources.string.auto_action_before_load,0),
            loadstart("loadstart", AppResources.string.auto_action_load_start,1),
            afterload("afterload", AppResources.string.auto_action_after_load,2);

            private String name;
            private int resId;
            private int order;

            Timing(String name, int resId, int order)
            {
                this.name = name;
                this.resId = resId;
                this.order = order;
            }

            public static Timing fromBitmask(int bit)
            {
                for (Timing t : Timing.values())
                {
                    if (t.getBitmask() == bit)
                    {
                        return t;
                    }     
                }
                return null;
            }

            @SuppressWarnings({"unused"})
            public static Timing fromInt(int order)
            {
                for (Timing t : Timing.values())
                {
                    if (t.order == order)
                    {
                        return t;
                    }     
                }
                return null;
            }


            public int getBitmask()
            {
                return 1<<order;
            }

            @SuppressWarnings({"unused"})
            public int getOrder()
            {
                return order;
            }

            public String getValue() {
                return name;
            }

            public boolean isEnabled(int bitMask)
            {
                return (bitMask & getBitmask()) > 0;
            }

            public int toggle(int bitMask)
            {
                if (isEnabled(bitMask))
                {
                    return bitMask & (~getBitmask());
                }
                else
                {
                    return bitMask | getBitmask();
                }
            }
            @Override
            public String toString()
            {
                Context context = KioWareApplication.getAppContext();
                return context.getString(resId);
            }
        }
        private Type type = Type.loginForm;
        private int timing = Timing.afterload.getBitmask();
        private String url = "";
        private HashMap<String,Object> fields = new HashMap<>();

        private Pattern pattern = null;
        @GsonIgnore
        private boolean needsCompile = true;

        private boolean regex = false;

        public AutoAction(){ /* default constructor */ }

        public HashMap<String,Object> getFields() {
            return fields;
        }

        /** Escapes a value for use inside a single-quoted JavaScript string literal. */
        private static String escapeJsString(String value) {
            if (value == null)
                return null;
            return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }

        public String getLoginScript() {

            if(type != Type.loginForm)
            {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            if(fields.get("usertype").equals("id"))
                sb.append("document.getElementById('"+escapeJsString((String) fields.get("userfield"))+"').value = '"+escapeJsString((String) fields.get("username"))+"';");
            else if(fields.get("usertype").equals("name"))
                sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("userfield"))+"')[0].value = '"+escapeJsString((String) fields.get("username"))+"';");
            else
                sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("userfield"))+"')[0].value = '"+escapeJsString((String) fields.get("username"))+"';");

            if(fields.get("passtype").equals("id"))
                sb.append("document.getElementById('"+escapeJsString((String) fields.get("passfield"))+"').value = '"+escapeJsString((String) fields.get("password"))+"';");
            else if(fields.get("passtype").equals("name"))
                sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("passfield"))+"')[0].value = '"+escapeJsString((String) fields.get("password"))+"';");
            else
                sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("passfield"))+"')[0].value = '"+escapeJsString((String) fields.get("password"))+"';");

            if(fields.get("formindex") != null)
            {   
                if(fields.get("formindex").getClass() == Double.class)
                {
                    Double d = (Double)(fields.get("formindex"));
                    fields.put("formindex", d.intValue());
                }
                sb.append("document.forms["+(Integer) fields.get("formindex")+"].submit();");
            }   
            else
            {
                if(fields.get("submittargettype").equals("id"))
                    sb.append("document.getElementById('"+escapeJsString((String) fields.get("submitid"))+"').click();");
                else if(fields.get("submittargettype").equals("name"))
                    sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("submitid"))+"')[0].click();");
                else
                    sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("submitid"))+"')[0].click();");
            }


            return sb.toString();
        }
        public int getTiming() {
            return timing;
        }
        public Type getType() {
            return type;
        }
        public String getUrl() {
            return url;
        }

        public boolean isMatch(String url) {
            if(!regex)
                return url.contains(this.url);

            if(pattern == null || needsCompile)
            {
                pattern = Pattern.compile(this.url, Pattern.CASE_INSENSITIVE);
                needsCompile = false;
            }

            return pattern.matcher(url).matches();
        }

        public boolean isRegex() {
            return regex;
        }

        public AutoAction(Type type, int timing, String url, boolean regex, HashMap<String, Object> fields) {
            super();
            this.type = type;
            this.timing = timing;
            this.url = url;
            if(regex)
            {
                this.pattern = Pattern.compile(url, Pattern.CASE_INSENSITIVE);
                needsCompile = false;
            }
            this.regex = regex;
            this.fields = fields;
        }
    }
    public enum DockElementType
    {
        TOOLBAR("Toolbar", 0, AppResources.string.docked_ui_element_type_toolbar),
        BROWSER("Browser", 1, AppResources.string.docked_ui_element_type_browser),
        SPACER("Spacer", 2, AppResources.string.docked_ui_element_type_spacer);

        static public ArrayList<DockedElement> getDefaultList()
        {
            DockedElement def = new DockedElement();
            def.name = "Main Toolbar";
            def.buttons = new ToolbarButton[]{
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.BUSY_INDICATOR, 0, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.BACK_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.FORWARD_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.HOME_BUTTON, 1, "", new ToolbarButtonNavigation()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.REFRESH_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.LOGOUT_BUTTON, 1, "", new ToolbarButtonNavigation())
            };

            ArrayList<DockedElement> docked_elements_list = new ArrayList<>();
            docked_elements_list.add(def);

            return docked_elements_list;
        }

        public static DockElementType fromName(String name)
        {
            for (DockElementType d : DockElementType.values())
            {
                if (d.getName().equals(name))
                {
                    return d;
                }
            }
            return null;
        }

        public static DockElementType fromValue(int value)
        {
            for (DockElementType d : DockElementType.values())
            {
                if (d.getValue() == value)
                {
                    return d;
                }
            }
            return null;
        }

        private String name;

        private int value;

        public String getName()
        {
            return name;
        }
        public int getResourceString() {
            return resourceString;
        }

        public int getValue()
        {
            return value;
        }

        private int resourceString;

        private DockElementType(String name, int value,
                                int resourceString) {
            this.name = name;
            this.value = value;
            this.resourceString = resourceString;
        }
    }
    public static class GPIOAutoAction
    {
        public enum TrigType
        {
            DIGITAL(0), ANALOG_MIN(1), ANALOG_MAX(2), ANALOG_RANGE(3);

            private int value;

            TrigType(int value) {
                this.value = value;
            }

            public static TrigType fromInt(int value) {

                for (TrigType type : values()) {
                    if (type.value == value)
                        return type;
                }

                return DIGITAL;
            }

            public int getValue() {
                return this.value;
            }
        }
        public enum Type
        {
            NAVIGATE(0), SCRIPT(1);

            private int value;

            Type(int value) {
                this.value = value;
            }

            public static Type fromInt(int value) {
                for (Type type : values()) {
                    if (type.value == value)
                        return type;
                }

                return NAVIGATE;
            }

            public int getValue() {
                return this.value;
            }
        }

        public int pin = 0;
        public TrigType trigType = TrigType.DIGITAL;
        public int digTrig = 1;
        public double analogMin = 1.0;
        public double analogMax = 2.0;
        public long dbcMs = 0; // debounce time in milliseconds
        public Type type = Type.NAVIGATE;
        public String navUrl = "";
        public String script = "";

        public GPIOAutoAction() {

        }
    }
    public enum KeyCode {
        // codes are Linux input event key codes

        ZERO(0, 11, "0"),
        ONE(1, 2, "1"),
        TWO(2, 3, "2"),
        THREE(3, 4, "3"),
        FOUR(4, 5, "4"),
        FIVE(5, 6, "5"),
        SIX(6, 7, "6"),
        SEVEN(7, 8, "7"),
        EIGHT(8, 9, "8"),
        NINE(9, 10, "9"),

        A(10, 30, "A"),
        B(11, 48, "B"),
        C(12, 46, "C"),
        D(13, 32, "D"),
        E(14, 18, "E"),
        F(15, 33, "F"),
        G(16, 34, "G"),
        H(17, 35, "H"),
        I(18, 23, "I"),
        J(19, 36, "J"),
        K(20, 37, "K"),
        L(21, 38, "L"),
        M(22, 50, "M"),
        N(23, 49, "N"),
        O(24, 24, "O"),
        P(25, 25, "P"),
        Q(26, 16, "Q"),
        R(27, 19, "R"),
        S(28, 31, "S"),
        T(29, 20, "T"),
        U(30, 22, "U"),
        V(31, 47, "V"),
        W(32, 17, "W"),
        X(33, 45, "X"),
        Y(34, 21, "Y"),
        Z(35, 44, "Z"),

        ENTER(36, 28, "Enter"),
        ESC(37, 1, "Esc"),
        BACKSPACE(38, 14, "Backspace"),
        TAB(39, 15, "Tab"),
        SPACE(40, 57, "Space"),

        F1(41, 59, "F1"),
        F2(42, 60, "F2"),
        F3(43, 61, "F3"),
        F4(44, 62, "F4"),
        F5(45, 63, "F5"),
        F6(46, 64, "F6"),
        F7(47, 65, "F7"),
        F8(48, 66, "F8"),
        F9(49, 67, "F9"),
        F10(50, 68, "F10"),
        F11(51, 87, "F11"),
        F12(52, 88, "F12"),
        F13(53, 183, "F13"),
        F14(54, 184, "F14"),
        F15(55, 185, "F15"),
        F16(56, 186, "F16"),
        F17(57, 187, "F17"),
        F18(58, 188, "F18"),
        F19(59, 189, "F19"),
        F20(60, 190, "F20"),
        F21(61, 191, "F21"),
        F22(62, 192, "F22"),
        F23(63, 193, "F23"),
        F24(64, 194, "F24"),

        UP(65, 103, "Up"),
        DOWN(66, 108, "Down"),
        LEFT(67, 105, "Left"),
        RIGHT(68, 106, "Right"),

        MINUS(69, 12, "-_"),
        EQUAL(70, 13, "=+"),
        LEFTBRACE(71, 26, "[{"),
        RIGHTBRACE(72, 27, "]}"),
        BACKSLASH(73, 43, "\\|"),
        SEMICOLON(74, 39, ";:"),
        APOSTROPHE(75, 40, "'\""),
        GRAVE(76, 41, "`~"),
        COMMA(77, 51, ",<"),
        DOT(78, 52, ".>"),
        SLASH(79, 53, "/?"),

        INSERT(80, 110, "Insert"),
        DELETE(81, 111, "Delete"),
        HOME(82, 102, "Home"),
        END(83, 107, "End"),
        PAGEUP(84, 104, "Page Up"),
        PAGEDOWN(85, 109, "Page Down"),

        VOLUMEDOWN(86, 114, "Volume Down"),
        VOLUMEUP(87, 115, "Volume Up"),
        VOLUMEMUTE(88, 113, "Volume Mute"),

        NUM0(89, 82, "Numpad 0"),
        NUM1(90, 79, "Numpad 1/End"),
        NUM2(91, 80, "Numpad 2/Down"),
        NUM3(92, 81, "Numpad 3/Page Down"),
        NUM4(93, 75, "Numpad 4/Left"),
        NUM5(94, 76, "Numpad 5"),
        NUM6(95, 77, "Numpad 6/Right"),
        NUM7(96, 71, "Numpad 7/Home"),
        NUM8(97, 72, "Numpad 8/Up"),
        NUM9(98, 73, "Numpad 9/Page Up"),
        NUMDOT(99, 83, "Numpad Dot/Delete"),
        NUMSLASH(100, 98, "Numpad /"),
        NUMSTAR(101, 55, "Numpad *"),
        NUMMINUS(102, 74, "Numpad -"),
        NUMPLUS(103, 78, "Numpad +"),
        NUMENTER(104, 96, "Numpad Enter");

        public int value, code;
        public String description;

        KeyCode(int value, int code, String description) {
            this.value = value;
            this.code = code;
            this.description = description;
        }

        public static KeyCode fromInt(int value) {
            for (KeyCode c : values()) {
                if (c.value == value)
                    return c;
            }

            return F17;
        }

        public static KeyCode fromKeyCode(int keyCode) {
            for (KeyCode k : values()) {
                if (k.code == keyCode)
                    return k;
            }

            return F17;
        }

        @Override
        public String toString() {
            return description;
        }
    }

	/**
	 * Defines a shortcut key action.
	 */
	public static class HotKey extends KeyCombination
	{
		public HotKey()
		{
			super();
			// A new hot key starts bound to F17, not to the ZERO default from KeyCombination.
			this.keyCode = KeyCode.F17;
		}

		public enum Action {
			DEFAULT(0, AppResources.string.pdf_mode_default),
			BEGIN_RENEW(1, AppResources.string.begin_renew_session),
			HOME(2, AppResources.string.bm_toolbar_home),
			BACK(3, AppResources.string.bm_toolbar_back),
			FORWARD(4, AppResources.string.bm_toolbar_forward),
			REFRESH(5, AppResources.string.bm_toolbar_refresh),
			LOG_OUT(6, AppResources.string.bm_toolbar_logout),
			VOLUME_DOWN(7, AppResources.string.volume_down),
			VOLUME_UP(8, AppResources.string.volume_up),
			SCROLL_UP(9, AppResources.string.scroll_up),
			SCROLL_DOWN(10, AppResources.string.scroll_down),
			SCROLL_RIGHT(11, AppResources.string.scroll_right),
			SCROLL_LEFT(12, AppResources.string.scroll_left),
			ZOOM_IN(13, AppResources.string.zoom_in),
			ZOOM_OUT(14, AppResources.string.zoom_out),
			EXIT_PROMPT(15, AppResources.string.show_exit_prompt),
			NAVIGATE(16, AppResources.string.navigate),
			RUN_SCRIPT(17, AppResources.string.auto_action_script);
			
			public int value;
			private String description = "";
			
			private Action(int ord, int desc)
			{
				value = ord;
				// Descriptions are resolved once, when the enum class first loads. The application
				// context must already exist at that point, and a later change of locale is not
				// reflected.
				description = KioWareApplication.getAppContext().getString(desc);
			}
			
			/**
			 * Matches on the explicit value, not on the ordinal. Unknown values map to DEFAULT.
			 */
			public static Action fromInt(int val) {
			    for (Action type : Action.values()) {
			        if (type.value == val) {
			            return type;
			        }
			    }
			    return Action.DEFAULT;
			}
			
			@Override
			public String toString() { return description; }
		}
		/**
		 * The action.
		 */
		public Action action = Action.DEFAULT;

		/**
		 * The URL.
		 */
		public String url = "";
		public String script = "";
	}

	public static class WattboxAutoAction {
		public enum TrigType { VOLTAGE , CURRENT , POWER;
		    /**
		     * These lookups use ordinal(), so reordering or inserting constants changes which
		     * stored integers map to which type. Out-of-range values fall back to the first
		     * constant.
		     */
		    public static TrigType fromInt(int ord)
	        {
		        for (TrigType type : TrigType.values())
			        if (type.ordinal() == ord) return type;
		        return TrigType.VOLTAGE;
	        }
        };
		public enum ThresType { ABOVE, BELOW, IN_RANGE;
		    public static ThresType fromInt(int ord)
			{
				for (ThresType type : ThresType.values())
					if (type.ordinal() == ord) return type;
				return ThresType.ABOVE;
			}};
		public enum Type { NAVIGATE, SCRIPT, SHUTDOWN;
		    public static Type fromInt(int ord)
			{
				for (Type type : Type.values())
					if (type.ordinal() == ord) return type;
				return Type.NAVIGATE;
			}};

		public TrigType trigType = TrigType.VOLTAGE;
		public ThresType thresType = ThresType.ABOVE;
		public double minValue = 0.0;
		public double maxValue = 0.0;
		public long dbcMs = 0;
		public Type type = Type.NAVIGATE;
		public String url = "";
		public String script = "";
	}

	public static class NotboxAutoAction {
		/**
		 * Decoding is by ordinal in the same way as the Wattbox enums, so the order of the
		 * constants is part of the stored format.
		 */
		public enum ThresType { ABOVE, BELOW, IN_RANGE;
			public static ThresType fromInt(int ord)
			{
				for (ThresType type : ThresType.values())
					if (type.ordinal() == ord) return type;
				return ThresType.ABOVE;
			}};
		public enum Type { NAVIGATE, SCRIPT, SHUTDOWN;
			public static Type fromInt(int ord)
			{
				for (Type type : Type.values())
					if (type.ordinal() == ord) return type;
				return Type.NAVIGATE;
			}};

		public ThresType thresType = ThresType.ABOVE;
		public int minValue = 0;
		public int maxValue = 0;
		public long dbcMs = 0;
		public Type type = Type.NAVIGATE;
		public String url = "";
		public String script = "";
	}

    public static class ToolbarButtonIndicator
    {
        public ToolbarButtonIndicator()
        {

        }
        public ToolbarButtonIndicator(String notLoadingLabel, boolean showNotLoadingLabel, String loadingLabel, boolean showLoadingLabel, String notLoadingImgURL, String loadingImgURL)
        {
            this();

            _notLoadingLabel = notLoadingLabel;
            _showNotLoadingLabel = showNotLoadingLabel;
            _loadingLabel = loadingLabel;
            _showLoadingLabel = showLoadingLabel;
            _notLoadingImgURL = notLoadingImgURL;
            _loadingImgURL = loadingImgURL;
        }

        private String _notLoadingLabel = "";
        private boolean _showNotLoadingLabel = false;
        private String _loadingLabel = "";
        private boolean _showLoadingLabel = false;
        private String _notLoadingImgURL = "";
        private String _loadingImgURL = "";

        public String getLoadingImgURL() {
            return _loadingImgURL;
        }
        public String getLoadingLabel() {
            return _loadingLabel;
        }
        public String getNotLoadingImgURL() {
            return _notLoadingImgURL;
        }
        public String getNotLoadingLabel() {
            return _notLoadingLabel;
        }
        public boolean getShowLoadingLabel() {
            return _showLoadingLabel;
        }
        public boolean getShowNotLoadingLabel() {
            return _showNotLoadingLabel;
        }
    }

    public static class ToolbarButtonWifi
    {
        public ToolbarButtonWifi()
        {

        }

        public ToolbarButtonWifi(int notLoadingAction, int loadingAction, String notLoadingLabel, boolean showNotLoadingLabel,
                                 String loadingLabel, boolean showLoadingLabel, String notLoadingImgURL, String loadingImgURL)
        {
            this();
            this.notLoadingAction = notLoadingAction;
            this.loadingAction = loadingAction;
            _notLoadingLabel = notLoadingLabel;
            _showNotLoadingLabel = showNotLoadingLabel;
            _loadingLabel = loadingLabel;
            _showLoadingLabel = showLoadingLabel;
            _notLoadingImgURL = notLoadingImgURL;
            _loadingImgURL = loadingImgURL;
        }

        private int notLoadingAction = 0;
        private int loadingAction = 0;
        private String _notLoadingLabel = "";
        private boolean _showNotLoadingLabel = false;
        private String _loadingLabel = "";
        private boolean _showLoadingLabel = false;
        private String _notLoadingImgURL = "";
        private String _loadingImgURL = "";

        public int getLoadingAction() {
            return loadingAction;
        }
        public String getLoadingImgURL() {
            return _loadingImgURL;
        }
        public String getLoadingLabel() {
            return _loadingLabel;
        }
        public int getNotLoadingAction() {
            return notLoadingAction;
        }
        public String getNotLoadingImgURL() {
            return _notLoadingImgURL;
        }
        public String getNotLoadingLabel() {
            return _notLoadingLabel;
        }
        public boolean getShowLoadingLabel() {
            return _showLoadingLabel;
        }
        public boolean getShowNotLoadingLabel() {
            return _showNotLoadingLabel;
        }
    }

    public static class ToolbarButtonKioCall
    {
        public ToolbarButtonKioCall()
        {

        }
        public ToolbarButtonKioCall(int targetType, String callTarget, int ringTimeout, String placeCallImg, String endCallImg, String offlineImg, boolean queueCall, boolean showLabel)
        {
            this();
            _targetType = targetType;
            _callTarget = callTarget;
            _ringTimeout = ringTimeout;
            _placeCallImg = placeCallImg;
            _endCallImg = endCallImg;
            _offlineImg = offlineImg;
            _queueCall = queueCall;
            _showLabel = showLabel;
        }

        private int _targetType = 0;
        private String _callTarget = "";
        private int _ringTimeout = 0;
        private String _placeCallImg = "";
        private String _endCallImg = "";
        private String _offlineImg = "";
        private boolean _queueCall = false;
        private boolean _showLabel = true;

        public String getCallTarget() {
            return _callTarget;
        }
        public String getEndCallImg() {
            return _endCallImg;
        }
        public String getOfflineImg() {
            return _offlineImg;
        }
        public String getPlaceCallImg() {
            return _placeCallImg;
        }
        public boolean getQueueCall() {
            return _queueCall;
        }
        public int getRingTimeout() {
            return _ringTimeout;
        }
        public boolean getShowLabel() {
            return _showLabel;
        }
        public int getTargetType() {
            return _targetType;
        }
    }

	public static enum LicenseModels
	{
		/**
		 * The order of arguments is value, product code, display name, sort order. The display
		 * name comes third even though the constructor assigns it second.
		 */
		Lite(0, 2, "KioWare Lite", 100),
		Basic(1, 4, "KioWare Basic", 200),
		Full(3, 4, "KioWare Full", 300);

		private final int val;
		private final String displayName;
		private final int productCode;
		private final int sortOrder;

		private LicenseModels(int val, int productCode, String displayName, int sortOrder)
		{
			this.val = val;
			this.displayName = displayName;
			this.productCode = productCode;
			this.sortOrder = sortOrder;
		}

		/**
		 * Matches on the stored value, not on the ordinal. For example, 3 gives Full and 2 is
		 * unknown. Any unknown value falls back to Full.
		 */
		public static LicenseModels fromValue(int val)
		{
			for (LicenseModels model : LicenseModels.values())
				if (model.equals(val))
					return model;

			return LicenseModels.Full;
		}

		/**
		 * This overloads equals with an int parameter and does not override Object.equals, so it
		 * compares against the stored value only.
		 */
		public boolean equals(int val)
		{
			return this.val == val;
		}

		public String getDisplayName()
		{
			return this.displayName;
		}

		/**
		 * Only Lite has its own model name. Basic and Full both return the default.
		 */
		public String getModelName()
		{
			switch (this)
			{
				case Lite: return "KioWareLite";
				default: return "KioWare";
			}
		}

		public int getProductCode()
		{
			return productCode;
		}

		public int getSortOrder()
		{
			return sortOrder;
		}

		public int getValue()
		{
			return val;
		}
	}
	
	/**
	 * Downloads one Drive file to a local destination and reports the result once through the
	 * finished callback. The callback receives the file on success and null on any failure. Work
	 * starts from the constructor: it validates input, signs in, then executes itself.
	 */
	private static class GoogleCloudDownload extends AsyncTask<Void, Void, File> {
		private ValueCallback<ValueCallback<Boolean>> mHandleAccountSelection;
		private String mDriveId;
		private ValueCallback<File> mOnFinished;
		private File mDest;
		private WeakReference<Activity> mActivity;
		private boolean signInFailed = false;
		private Drive googleDriveService;
		
		public GoogleCloudDownload(Activity callingAct, String driveIdentifier, ValueCallback<ValueCallback<Boolean>> accountSelectionHandler, File dest, ValueCallback<File> finished)
		{
			mDriveId = driveIdentifier;
			mHandleAccountSelection = accountSelectionHandler;
			mDest = dest;
			mOnFinished = finished;
			mActivity = new WeakReference<Activity>(callingAct);
			// A null Drive identifier or unavailable Play services reports failure immediately,
			// and sign-in is never attempted.
			if (mDriveId == null)
			{
				fail();
				return;
			}
			if (!Utils.checkPlayServices())
			{
				fail();
				return;
			}
			signIn();
		}
		
		/**
		 * The callback is cleared after use so that later fail() or success() calls cannot report
		 * a second time.
		 */
		private void fail()
		{
			if (mOnFinished!=null)
				mOnFinished.onReceiveValue(null);
			
			mOnFinished = null;
		}
		
		private void signIn()
		{
			// The activity is held weakly. If it has been collected, sign-in silently stops, and
			// the finished callback is never invoked on this path.
			if (mActivity.get() == null) return;
			
			// Builds sign-in options that request the full drive, drive.file and drive.metadata
			// scopes. The same three scopes are listed again for the credential below, so the two
			// lists must be kept in step.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
								    .requestEmail()
								    .requestScopes(new Scope("https://www.googleapis.com/auth/drive"), new Scope("https://www.googleapis.com/auth/drive.file"), new Scope("https://www.googleapis.com/auth/drive.metadata"))
								    .build();
			
			final GoogleSignInClient client = GoogleSignIn.getClient(mActivity.get(), gso);
			Task<GoogleSignInAccount> task = client.silentSignIn();
			task.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>(){
				@Override
				public void onSuccess(GoogleSignInAccount account) {
					// If the activity is gone by the time sign-in succeeds, the download is
					// abandoned and no callback fires.
					if (mActivity.get() == null) return;

					List<String> scopes = new ArrayList<String>();
					scopes.add("https://www.googleapis.com/auth/drive");
					scopes.add("https://www.googleapis.com/auth/drive.file");
					scopes.add("https://www.googleapis.com/auth/drive.metadata");
					   
					GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mActivity.get(), scopes);
					credential.setSelectedAccount(account.getAccount());
					   
					googleDriveService = new com.google.api.services.drive.Drive.Builder(
						new com.google.api.client.http.javanet.NetHttpTransport(), new com.google.api.client.json.gson.GsonFactory(), credential)
							.setApplicationName("KioWare Google API")
							.build();
					
					// This starts doInBackground only after googleDriveService has been assigned.
					// Running the task before sign-in succeeds would dereference a null service.
					execute();
				}
			})
			.addOnFailureListener(new OnFailureListener(){
				@Override
				public void onFailure(final Exception e) {
					if (mActivity.get() == null) return;
					
					// Interactive selection is offered at most once. Once signInFailed is set, a
					// second silent failure goes straight to fail() instead of prompting again.
					if (mHandleAccountSelection==null || signInFailed)
					{
						Utils.LogErr("Failed to sign into Google account.", e);
						fail();
					}
					else
					{
						mHandleAccountSelection.onReceiveValue(new ValueCallback<Boolean>(){
							@Override
							public void onReceiveValue(Boolean value) {
								// A true value retries silent sign-in with the newly chosen
								// account. A false value ends the download as failed.
								if (value)
									signIn();
								else
								{
									Utils.LogErr("Failed to sign into Google account.", e);
									fail();
								}
							}
						});
						// Request code of the interactive sign-in activity.
						mActivity.get().startActivityForResult(client.getSignInIntent(), 356541);
					}
					
					// This is set after the prompt is launched, so the retry that signIn()
					// triggers from the callback sees it as true.
					signInFailed = true;
				}
			});
		}
		
		private void success(File file)
		{
			if (mOnFinished!=null)
				mOnFinished.onReceiveValue(file);
			
			mOnFinished = null;
		}
		
		@Override
		protected File doInBackground(Void... params) {
			BufferedOutputStream outputStream = null;
	        try {
	            // The file metadata is fetched before opening the destination. A bad identifier
	            // therefore throws before mDest is created or truncated.
	            com.google.api.services.drive.model.File gfile = googleDriveService.files().get(mDriveId).execute();
	            gfile.getMimeType();
	            
	            // Opening the stream truncates any existing file at mDest. If the media download
	            // then fails, a partial or empty file is left behind, while null is still
	            // returned.
	            outputStream = new BufferedOutputStream(new FileOutputStream(mDest));
	            googleDriveService.files().get(mDriveId).executeMediaAndDownloadTo(outputStream);
	            return mDest;
	        } catch (Exception e) {
	             Utils.LogErr(e);
	        } finally {
	        	// The stream is flushed and closed even after a failure. Errors from closing are
	        	// ignored, so they cannot replace the returned result.
	        	if (outputStream!=null)
	        	{
	        		try {
	        			outputStream.flush();
	        			outputStream.close();
					} catch (Exception err) { }
	        	}
	        }
	        return null;
		}
		
		@Override
	    protected void onPostExecute(File result) {
			// A null result covers every exception caught in doInBackground.
			if (result == null)
				fail();
			else
				success(result);
	    }
	} // upgrade
}
