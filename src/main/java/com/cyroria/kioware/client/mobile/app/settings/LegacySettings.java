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

/**
 * This is the old settings model, kept so stored legacy configurations can still be read and moved
 * to the current settings model.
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
	}
	
	public static class DriveBrowserRoot
	{
		public DriveBrowserFilter dirFilter = new DriveBrowserFilter();
		public DriveBrowserFilter fileFilter = new DriveBrowserFilter();
		public String path = "/storage/emulated/0";
		public String nameInList = "";
		public boolean showInList = true;
		public boolean allowWrite = true;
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
}
