package com.cyroria.kioware.client.mobile.app.settings;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.apache.commons.lang3.StringUtils;

/**
 * Older settings model that reads every value out of the shared preferences store in one pass.
 * Fields hold their built-in defaults until LoadSettingsFromSharedPreferences overwrites them.
 */
@Deprecated
public class LegacySettings
{
	/**
	 * This list is shared by all instances, and each load replaces its contents.
	 */
	private static ArrayList<String> clearAppDataList = new ArrayList<String>();

	private String exitPasscode = "3523";
	private ArrayList<ExitPasscode> additionalPasscodes = new ArrayList<>();
	private int exitScreenTimeout = 10;
	private ExitPattern exitPattern = new ExitPattern();
	private boolean enableFingerprintExit = false;
	private boolean useCtPassword = false;	// Use Administrator Passcode instead of the standard Exit Passcode for Configuration Tool Access
	private String ctPassword = "3523";	// Administrator Passcode for Configuration Tool Access
	private String startPageUrl = "";	// URL For Start Page
	private ArrayList<StartPageUrl> startPageUrls = new ArrayList<>();	// List of URLs for Start Page
	private boolean startPageFirst = true;	// Load Start Page when App first opens
	private boolean canCloseStart = true;	// Show close button for starting page
	private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<CustomToolbarLink>();	// List of Custom Links to Show in Toolbar
	private boolean blockAllKeys = false;	// True to block all key events
	private ArrayList<KeyCombination> blockedKeys = new ArrayList<KeyCombination>();	// List of Keys to Block
	private ArrayList<HotKey> hotKeys = new ArrayList<HotKey>(); // List of Hotkeys to trigger actions
	private String sessionEndUrl = "";	// URL to Navigate to After Session Is Ended
	private int sessionEndUrlTime = 15;	// Time to Wait to Navigate to Session End Page
	private int defaultInactivityTime = 60;


	private UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;
	private int proxSensorRange = 0;
	private int proxSonarRange = 0;

	private int timeLimitedSessions = 0;
	private boolean enableSessionEndWarning = false;
	private int sessionEndWarningTime = 10;

	private List<AttractScreenInfo> customTimeoutList = new ArrayList<AttractScreenInfo>();	// List of URLs After Specified Timeout Periods
	private int defaultAttractDuration = 10;
	private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
	private AttractScreenTransition defaultAttractTransition = AttractScreenTransition.FADE;
	private int defAttractTransitionTime = 1500;
	private String attractLooperDir = "";
	private List<AttractScreenInfo> attractScreenList = new ArrayList<AttractScreenInfo>();	// List of screens to show in attract looper

	private String kiowareServerUrl = "";	// KioWare Server URL
	private boolean kiowareServerIgnoreSSL = false;	// Allow access to the KioWare Server with an invalid SSL certificate

	private String siteName = "Default Site";	// Site Name for KioWare Server
	/**
	 * A new random UUID is made for each instance. It is only kept if something stores it under
	 * the kiosk name key.
	 */
	private String kioskName = UUID.randomUUID().toString();	// Kiosk Name for KioWare Server
	private String unitName = UUID.randomUUID().toString();

	private boolean heartbeatEnabled = false;	//whether to send  heartbeat
	private int heartbeatInterval = 60;			//how often to send the heartbeat
	private int maxretryattempts = 0;
	private boolean heartbeatGPSEnabled = false;
	private Geofences geofences = null;

	private boolean enableQuickExit = false;	// Use quick exit as secondary exit from app

	// Proxy Settings
	private boolean enableProxy = false;
	private String proxyHost = null;
	private int proxyPort = 0;

	//Chromecast
	private String chromecastappid = null;
	private String chromecastnamespace = null;
	private boolean chromecastenabled;

	// Storm Interface Info
	private boolean stormInterfaceEnabled = false;
	private ArrayList<HotKey> stormKeys = new ArrayList<HotKey>(); // List of Storm Interface keys

	// GPIO Settings
	private boolean numatoGPIOEnabled;
	/**
	 * The GPIO auto-action lists have no initialiser and stay null until a load assigns them.
	 */
	private ArrayList<GPIOAutoAction> gpioAutoActions;
	private long gpioDefIOStates;
	private long gpioDefStates;
	private boolean gpioSessionRes;

	private boolean arduinoGPIOEnabled;
	private ArrayList<GPIOAutoAction> arduinoAutoActions;
	private long arduinoDefIOStates;
	private long arduinoDefStates;
	private boolean arduinoSessionRes;

	private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;
	private long tinkerBoardDefIOStates;
	private long tinkerBoardDefStates;
	private boolean tinkerBoardSessionRes;

	private ArrayList<GPIOAutoAction> jr3399AutoActions;
	private long jr3399DefIOStates;
	private long jr3399DefStates;
	private boolean jr3399SessionRes;

	private ArrayList<GPIOAutoAction> jr3288AutoActions;
	private long jr3288DefIOStates;
	private long jr3288DefStates;
	private boolean jr3288SessionRes;

	private boolean rapidDocEnabled;
	private int rapidDocMin;
	private int rapidDocMax;
	private int rapidDocVolume;

	private boolean wattboxEnabled = false;
	private ArrayList<WattboxSettings> wattboxDevices = new ArrayList<WattboxSettings>();

	private boolean notboxEnabled = false;
	private ArrayList<NotboxSettings> notboxDevices = new ArrayList<NotboxSettings>();

	private boolean kioTouchEnabled = false;
	private int kioTouchCompanyId = 0;
	private String kioTouchAuthKey = "";
	private int kioTouchPinLength = 0;
	private boolean kioTouchShowNav = false;
	private String kioTouchSessionEndUrl = "";
	private String kioTouchServerOverride = "";
	private String kioTouchInstructions = "";

	// PDF Settings
	private boolean renderpdf;
	private int pdfMode;

	/*
	 * Hide system dialogs
	 */
	private boolean enablehidesystemdialog = true;//default true

	/*
	 * Enable a text overlay on the page that displays the status
	 */
	private boolean enablestatusoverlay = false;

	/*
	 Show Operational Toast Messages
	 */
	private boolean showToasts = true;

	/*
	 * Enable immersive mode
	 */
	private boolean enableimmersivemode = false;

	/*
	 * Try to hide the system UI.
	 */
	private boolean tryHideSysUI = false;

	/*
	 *Hide Status Bar.
	 */
	private boolean hideStatusBar = false;

	/**
	 * Nav buttons enabled
	 */
	private int navButtonMask = 255;

	/**
	 * Send quick exit when remote shutdown
	 */
	private boolean shutdownquickexit = false;

	/*
	 * Screen Orientation
	 */
	private int lockScreenOrientation = 0;

	/*
	 * Show WiFi Access Points Info
	 */
	private boolean wifiButtonShowAp = false;

	/*
	 * Show Wifi Manager
	 */
	private boolean wifiButtonShowManager = false;

	/*
	 * Prevent Screen Off
	 */
	private int preventScreenOff = 0;

	private boolean resetBrightness = false;

	/*
	 * Set Home App
	 */
	private String homeApp = null;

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
		blockedKeys = (ArrayList<KeyCombination>) gson.fromJson(prefs.getString(SettingEntry.blockedkeys.getName(), gson.toJson(SettingEntry.blockedkeys.getDefault())), new TypeToken<ArrayList<KeyCombination>>(){}.getType() );
		// This follows the same serialise-then-parse round trip as blockedKeys, so hotKeys never
		// shares the SettingEntry default list.
		hotKeys = (ArrayList<HotKey>) gson.fromJson(prefs.getString(SettingEntry.hotkeys.getName(), gson.toJson(SettingEntry.hotkeys.getDefault())), new TypeToken<ArrayList<HotKey>>(){}.getType() );
		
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
		jsWatchdogList = gson.fromJson(prefs.getString(SettingEntry.jswatchdoglist.getName(), gson.toJson(SettingEntry.jswatchdoglist.getDefault())), new TypeToken<ArrayList<JSWatchdogEntry>>(){}.getType());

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
		DockedElement[] tmpDockElem = gson.fromJson(prefs.getString(SettingEntry.dockedelementlist.getName(), gson.toJson(SettingEntry.dockedelementlist.getDefault())), DockedElement[].class);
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
		defBrowserRoot = gson.fromJson(prefs.getString(SettingEntry.defbrowserroot.getName(), gson.toJson(SettingEntry.defbrowserroot.getDefault())), DriveBrowserRoot.class);
		additionalBrowserRoots = gson.fromJson(prefs.getString(SettingEntry.additionalbrowserroots.getName(), gson.toJson(SettingEntry.additionalbrowserroots.getDefault())), new TypeToken<ArrayList<DriveBrowserRoot>>(){}.getType());

		// The add-in allow list is stored as a JSON string array. Its default must serialise to
		// one.
		addinAllowList = gson.fromJson(prefs.getString(SettingEntry.addinallowlist.getName(), gson.toJson(SettingEntry.addinallowlist.getDefault())), String[].class);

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
		kioCallConfig = gson.fromJson(prefs.getString(SettingEntry.kiocallconfig.getName(), gson.toJson(SettingEntry.kiocallconfig.getDefault())), KioCallSettings.class);
		sipConfig = gson.fromJson(prefs.getString(SettingEntry.sipconfig.getName(), gson.toJson(SettingEntry.sipconfig.getDefault())), SIPSettings.class);
		knoxConfig = gson.fromJson(prefs.getString(SettingEntry.knoxconfig.getName(), gson.toJson(SettingEntry.knoxconfig.getDefault())), KnoxConfig.class);

		// clearAppDataList is static, so every instance shares one list. Each load replaces it for
		// the whole process, not just for this object.
		clearAppDataList = gson.fromJson(prefs.getString(SettingEntry.clearappdatalist.getName(), gson.toJson(SettingEntry.clearappdatalist.getDefault())), new TypeToken<ArrayList<String>>(){}.getType() );


	}

}
