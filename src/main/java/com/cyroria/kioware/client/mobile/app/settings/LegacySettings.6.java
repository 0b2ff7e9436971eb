package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/*  Class to hold any existing local app settings  */
@Deprecated
public class LegacySettings {
  private ArrayList<GPIOAutoAction> gpioAutoActions;
  private boolean gpioSessionRes;
  private ArrayList<GPIOAutoAction> arduinoAutoActions;
  private boolean arduinoSessionRes;
  private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;
  private boolean tinkerBoardSessionRes;
  private ArrayList<GPIOAutoAction> jr3399AutoActions;
  private boolean jr3399SessionRes;
  private ArrayList<GPIOAutoAction> jr3288AutoActions;
  private boolean jr3288SessionRes;
  /**
   * Each board family keeps its own pair of long state values, along with its own session flag and
   * auto-action list. setDefaults resets each set separately from its own SettingEntry keys.
   */
  private long gpioDefIOStates;
  private long gpioDefStates;
  private long arduinoDefIOStates;
  private long arduinoDefStates;
  private long tinkerBoardDefIOStates;
  private long tinkerBoardDefStates;
  private long jr3399DefIOStates;
  private long jr3399DefStates;
  private long jr3288DefIOStates;
  private long jr3288DefStates;
  private int pdfMode;
  private boolean rapidDocEnabled;
  private int rapidDocMax;
  private int rapidDocMin;
  private int rapidDocVolume;

  private String exitPasscode = "3523";
  private ArrayList<ExitPasscode> additionalPasscodes = new ArrayList<ExitPasscode>();
  private int exitScreenTimeout = 10;
  private ExitPattern exitPattern = new ExitPattern();
  private boolean enableFingerprintExit = false;
  private boolean useCtPassword = false;
  private String ctPassword = "3523";

  private String startPageUrl = "";
  private ArrayList<StartPageUrl> startPageUrls = new ArrayList<StartPageUrl>();
  private boolean startPageFirst = true;
  private boolean canCloseStart = true;

  private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<CustomToolbarLink>();
  private boolean blockAllKeys = false;
  private ArrayList<KeyCombination> blockedKeys = new ArrayList<KeyCombination>();
  private ArrayList<HotKey> hotKeys = new ArrayList<HotKey>();
  private String sessionEndUrl = "";
  private int sessionEndUrlTime = 15;

  private int defaultInactivityTime = 60;
  private UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;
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

  /**
   * This list is static, so every LegacySettings instance shares it. Resetting any instance in
   * setDefaults replaces it for all of them.
   */
  private static ArrayList<String> clearAppDataList = new ArrayList<String>();

  private String kiowareServerUrl = "";
  private boolean kiowareServerIgnoreSSL = false;

  private String siteName = "Default Site";
  /**
   * A fresh random UUID is created per instance as the initial name. setDefaults overwrites it
   * with the kioskname default, so the UUID lasts only until a reset.
   */
  private String kioskName = UUID.randomUUID().toString();
  /**
   * Same as kioskName: random per instance until setDefaults applies the unitname default.
   */
  private String unitName = UUID.randomUUID().toString();
  private boolean heartbeatEnabled = false;
  private int heartbeatInterval = 60;
  private int maxretryattempts = 0;
  private boolean heartbeatGPSEnabled = false;
  /**
   * This is null until a Geofences object is assigned, so readers must handle null.
   */
  private Geofences geofences = null;
  private boolean enableQuickExit = false;
  private boolean enableProxy = false;
  /**
   * This is null until set, while proxyPort starts at 0.
   */
  private String proxyHost = null;
  private int proxyPort = 0;
  /**
   * The chromecast id and namespace start as null, not as empty strings.
   */
  private String chromecastappid = null;
  private String chromecastnamespace = null;
  private boolean chromecastenabled = false;
  private boolean stormInterfaceEnabled = false;
  private ArrayList<HotKey> stormKeys = new ArrayList<HotKey>();
  private boolean numatoGPIOEnabled;
  private boolean arduinoGPIOEnabled;
  private boolean wattboxEnabled = false;
  private ArrayList<WattboxSettings> wattboxDevices = new ArrayList<>();
  private boolean notboxEnabled = false;
  private ArrayList<NotboxSettings> notboxDevices = new ArrayList<>();
  private boolean kioTouchEnabled = false;
  private int kioTouchCompanyId = 0;
  private String kioTouchAuthKey = "";
  private int kioTouchPinLength = 0;
  private boolean kioTouchShowNav = false;
  private String kioTouchSessionEndUrl = "";
  private String kioTouchServerOverride = "";
  private String kioTouchInstructions = "";
  private boolean enablehidesystemdialog = true;
  private boolean enablestatusoverlay = false;
  private boolean showToasts = true;
  private boolean enableimmersivemode = false;
  private boolean tryHideSysUI = false;
  private boolean hideStatusBar = false;
  private int navButtonMask = 255;
  private boolean shutdownquickexit = false;
  private int lockScreenOrientation = 0;
  private boolean wifiButtonShowAp = false;
  private boolean wifiButtonShowManager = false;
  private int preventScreenOff = 0;
  private boolean resetBrightness = false;
  private int defaultBrightness = 100;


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


}
