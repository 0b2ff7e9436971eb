/*
 * Maps 504 names to int identifiers held as public compile-time constants, with no methods and no
 * instance state. Values run from 0 to 503 without gaps or repeats. They are assigned in the order
 * of the names compared character by character, so an underscore sorts first and capitals sort
 * before lower case letters. Each field is static final and initialised with a literal, so Java
 * copies the value into any class that reads it at compile time. A renumbering therefore reaches
 * those callers only after they are recompiled.
 */
package com.cyroria.kioware.client.mobile.app;

/**
 * The class is not final and keeps the default public constructor, so it can be instantiated or
 * extended. An instance carries nothing beyond the static fields shared by the class.
 */
public class BR {
  /**
   * _all is the only name beginning with an underscore, and that character precedes every letter
   * in the ordering, so it takes the first value, 0. No other constant shares 0, so it can be told
   * apart from every named entry.
   */
  public static final int _all = 0;

  /**
   * Each value equals the number of names that sort before it. aclMatchType has only _all ahead of
   * it, so it is 1, and aclType follows at 2 because the capital M sorts before the capital T.
   */
  public static final int aclMatchType = 1;

  public static final int aclType = 2;

  public static final int actionType = 3;

  /**
   * addinSettingsNonExport (5) directly follows addinSettings (4) because a name sorts right after
   * its own prefix when no other name falls between them.
   */
  public static final int addinSettings = 4;

  public static final int addinSettingsNonExport = 5;

  /**
   * Within a shared prefix the first differing character decides the order.
   * additionalBrowsingPaths, additionalPasscodes, additionalSettings and additionalStartPages get
   * 6 to 9 because B, P and S ascend, and Settings precedes StartPages since e sorts before t.
   */
  public static final int additionalBrowsingPaths = 6;

  public static final int additionalPasscodes = 7;

  public static final int additionalSettings = 8;

  public static final int additionalStartPages = 9;

  public static final int address = 10;

  public static final int alias = 11;

  /**
   * Capitals sort before lower case, so allowCreatedTabs through allowUserClose (12 to 16) come
   * before allowed at 17. allowedAddinsList follows allowed at 18 because it extends allowed and
   * nothing sorts between them.
   */
  public static final int allowCreatedTabs = 12;

  public static final int allowDownloads = 13;

  public static final int allowMobileDownloads = 14;

  public static final int allowStartPageClose = 15;

  public static final int allowUserClose = 16;

  public static final int allowed = 17;

  public static final int allowedAddinsList = 18;

  public static final int allowedAppsList = 19;

  public static final int analogMax = 20;

  public static final int analogMin = 21;

  public static final int androidBackArrowEnabled = 22;

  public static final int androidHomeButtonEnabled = 23;

  public static final int appCacheEnabled = 24;

  public static final int appLogEnabled = 25;

  public static final int appLogInterval = 26;

  /**
   * appName is 27 and appendUserAgent is 28 because the capital N precedes the lower case e, even
   * though append would come first if the names were read as ordinary words.
   */
  public static final int appName = 27;

  public static final int appendUserAgent = 28;

  /**
   * arduinoActions, arduinoIOStates and arduinoPinStates take the consecutive values 29 to 31. The
   * same Actions, IOStates, PinStates triple recurs for jR3288, jR3399, numato and tinkerboard,
   * and each triple is numbered by its place in the name order, so no arithmetic relation ties one
   * family's values to another's.
   */
  public static final int arduinoActions = 29;

  public static final int arduinoEnabled = 30;

  public static final int arduinoIOStates = 31;

  public static final int arduinoPinStates = 32;

  public static final int attractLooperDir = 33;

  public static final int attractScreenMode = 34;

  public static final int autoAction = 35;

  public static final int autoConnect = 36;

  public static final int autoImportEnabled = 37;

  public static final int autoImportInterval = 38;

  public static final int autoImportLocation = 39;

  public static final int base64Width = 40;

  public static final int basicAuthEnabled = 41;

  public static final int basicAuthList = 42;

  public static final int blockAllKeys = 43;

  public static final int blockedKeys = 44;

  public static final int bluetoothDevices = 45;

  /**
   * browserAcl (46) and browserAclAllowList (47) pair a name with its AllowList extension on the
   * next value. errorPageAcl with errorPageAclAllowList (132, 133) and scriptingAcl with
   * scriptingAclAllowList (398, 399) follow the same pattern.
   */
  public static final int browserAcl = 46;

  public static final int browserAclAllowList = 47;

  public static final int browserApp = 48;

  public static final int browserAutoActions = 49;

  public static final int browserCacheEnabled = 50;

  public static final int browserName = 51;

  public static final int browserZoomEnabled = 52;

  public static final int browsingPath = 53;

  public static final int button = 54;

  /**
   * button is 54 and buttons is 55. A name that extends another by one character takes the next
   * value when nothing else sorts between them.
   */
  public static final int buttons = 55;

  public static final int callTarget = 56;

  public static final int callTargetType = 57;

  public static final int cameraClear = 58;

  public static final int cameraEnabled = 59;

  public static final int cameraTimer = 60;

  public static final int checked = 61;

  public static final int chipDNABTAddress = 62;

  public static final int chipDNAType = 63;

  public static final int chromecastAppID = 64;

  public static final int chromecastEnabled = 65;

  public static final int chromecastList = 66;

  public static final int chromecastNamespace = 67;

  public static final int classNames = 68;

  public static final int clearAppDataList = 69;

  public static final int clearBrowserCache = 70;

  public static final int clearCookies = 71;

  public static final int clearHtml5Storage = 72;

  public static final int clearOnSessionEnd = 73;

  public static final int clearWifiList = 74;

  public static final int communicationProvider = 75;

  public static final int configMain = 76;

  public static final int connectedAction = 77;

  public static final int connectionPath = 78;

  /**
   * contentAuditSchedules (79) precedes contentAuditsEnabled (80) because the capital S sorts
   * before the lower case s. The same rule puts contentUpdateScheduleType (83) before
   * contentUpdateSchedules (84).
   */
  public static final int contentAuditSchedules = 79;

  public static final int contentAuditsEnabled = 80;

  public static final int contentUpdateInterval = 81;

  public static final int contentUpdatePath = 82;

  public static final int contentUpdateScheduleType = 83;

  public static final int contentUpdateSchedules = 84;

  public static final int contentUpdatesEnabled = 85;

  public static final int cookiesEnabled = 86;

  public static final int ctPasscode = 87;

  public static final int customDirFilter = 88;

  public static final int customFileFilter = 89;

  public static final int customTimeouts = 90;

  public static final int dayOfMonth = 91;

  public static final int daysOfWeek = 92;

  /**
   * dbcMs (93) follows daysOfWeek (92) and precedes debugScreenshotWidth (94) because, at the
   * second character, a sorts before b and b sorts before e.
   */
  public static final int dbcMs = 93;

  public static final int debugScreenshotWidth = 94;

  public static final int defaultAttractDuration = 95;

  public static final int defaultBrightness = 96;

  public static final int defaultBrowsingPath = 97;

  public static final int defaultCamera = 98;

  public static final int defaultInactivityTimer = 99;

  public static final int description = 100;

  public static final int desktopBrowserEnabled = 101;

  public static final int detail = 102;

  public static final int device = 103;

  public static final int deviceName = 104;

  public static final int digTrig = 105;

  public static final int dimension = 106;

  public static final int dimensionsList = 107;

  public static final int dirFilter = 108;

  public static final int dirFilterIsRegex = 109;

  public static final int disableNotificationShade = 110;

  public static final int disconnectedAction = 111;

  public static final int displayName = 112;

  public static final int displayPdfs = 113;

  public static final int dockedUIElements = 114;

  public static final int domain = 115;

  public static final int downloadAction = 116;

  public static final int downloadDirectory = 117;

  public static final int downloadList = 118;

  public static final int downloadWarnTime = 119;

  public static final int duration = 120;

  public static final int durationDays = 121;

  public static final int durationHours = 122;

  public static final int durationMinutes = 123;

  public static final int eapMethod = 124;

  public static final int element = 125;

  public static final int endCallImageUrl = 126;

  /**
   * endSentinel holds 127 while startSentinel holds 449, so the end marker has the smaller value
   * despite the names. The numbering follows spelling alone, and nothing in it places any
   * particular values between these two.
   */
  public static final int endSentinel = 127;

  public static final int endSessionOnSleep = 128;

  public static final int entries = 129;

  public static final int entry = 130;

  public static final int errorCodes = 131;

  public static final int errorPageAcl = 132;

  public static final int errorPageAclAllowList = 133;

  public static final int evenlySpaceControls = 134;

  public static final int eventLogEnabled = 135;

  public static final int eventLogInterval = 136;

  public static final int eventLogLevels = 137;

  public static final int exitAction = 138;

  public static final int exitButtonEnabled = 139;

  public static final int exitButtonPosition = 140;

  public static final int exitButtonVisible = 141;

  public static final int exitCorners = 142;

  public static final int exitPasscode = 143;

  public static final int exitScreenTimeout = 144;

  public static final int expandableIcon = 145;

  public static final int externalStorageEnabled = 146;

  public static final int fileBrowserDisplayName = 147;

  public static final int fileBrowserEnabled = 148;

  public static final int fileFilter = 149;

  public static final int fileFilterIsRegex = 150;

  public static final int fileInputPhotosEnabled = 151;

  public static final int fileInputVideoEnabled = 152;

  public static final int fingerprintExitEnabled = 153;

  public static final int fragment = 154;

  public static final int genericUsbDevices = 155;

  public static final int geoFences = 156;

  public static final int geolocationEnabled = 157;

  public static final int goChipTimeout = 158;

  public static final int goChipType = 159;

  public static final int hasRequiredSettings = 160;

  public static final int headerEntry = 161;

  public static final int heartbeatGPSEnabled = 162;

  public static final int heartbeatInterval = 163;

  public static final int heartbeatsEnabled = 164;

  /**
   * height, heightAutofill and heightUnit take 165 to 167: the bare name first, then the A
   * extension before the U extension.
   */
  public static final int height = 165;

  public static final int heightAutofill = 166;

  public static final int heightUnit = 167;

  public static final int hideStatusBar = 168;

  public static final int hideSystemDialogs = 169;

  public static final int homeApp = 170;

  public static final int host = 171;

  /**
   * hotKeys (172) sorts before hotkey (173) because the capital K precedes the lower case k. The
   * two names differ in case and in a final s, and they are separate fields with distinct values.
   */
  public static final int hotKeys = 172;

  public static final int hotkey = 173;

  public static final int html5StorageEnabled = 174;

  public static final int id = 175;

  public static final int identity = 176;

  public static final int ignoreSSLErrors = 177;

  public static final int ignoreServerSSLErrs = 178;

  public static final int imageUrl = 179;

  public static final int imageUrl2 = 180;

  public static final int immersiveModeEnabled = 181;

  public static final int isAllowList = 182;

  public static final int isEnterprise = 183;

  public static final int isRegex = 184;

  /**
   * The capital R in jR3288Actions and jR3399Actions is compared as written. At the first
   * differing digit 2 sorts before 3, so the jR3288 triple takes 185 to 187, ahead of the jR3399
   * triple at 188 to 190.
   */
  public static final int jR3288Actions = 185;

  public static final int jR3288IOStates = 186;

  public static final int jR3288PinStates = 187;

  public static final int jR3399Actions = 188;

  public static final int jR3399IOStates = 189;

  public static final int jR3399PinStates = 190;

  public static final int jsWatchdogList = 191;

  public static final int keyAction = 192;

  public static final int keyCode = 193;

  public static final int keyboardWedgeList = 194;

  public static final int keycombination = 195;

  public static final int killAppAtSessionEnd = 196;

  public static final int kioCallAllowAttractCalls = 197;

  public static final int kioCallAuthKey = 198;

  public static final int kioCallControls = 199;

  public static final int kioCallDefaultCamera = 200;

  public static final int kioCallDefaultVolume = 201;

  public static final int kioCallIncomingCallHandling = 202;

  public static final int kioCallIncomingVideoScaling = 203;

  public static final int kioCallKeepSessionAlive = 204;

  public static final int kioCallKioskName = 205;

  public static final int kioCallPreviewHeight = 206;

  public static final int kioCallPreviewSizeUnits = 207;

  public static final int kioCallPreviewWidth = 208;

  public static final int kioCallRedrawDelay = 209;

  public static final int kioCallShowPreview = 210;

  public static final int kioCallVideoProfile = 211;

  public static final int kioTouchAuthKey = 212;

  public static final int kioTouchCompanyId = 213;

  public static final int kioTouchEnabled = 214;

  public static final int kioTouchInstructions = 215;

  public static final int kioTouchPinLength = 216;

  public static final int kioTouchServerOverride = 217;

  public static final int kioTouchSessionEndUrl = 218;

  public static final int kioTouchShowNav = 219;

  /**
   * The kioCall names (197 to 211) sort ahead of the kioTouch names (212 to 219) because C
   * precedes T. kioskName (220) and kiotouch (221) come after both groups because the lower case s
   * and t follow every capital.
   */
  public static final int kioskName = 220;

  public static final int kiotouch = 221;

  public static final int knoxDisableAirCommandMode = 222;

  public static final int knoxDisableHomeBtn = 223;

  public static final int knoxDisablePowerBtn = 224;

  public static final int knoxDisableSdCard = 225;

  public static final int knoxDisableShutdown = 226;

  public static final int knoxDisableUsbHostStorage = 227;

  public static final int knoxDisableVolBtn = 228;

  public static final int knoxEnabled = 229;

  public static final int knoxHideNavigationBar = 230;

  public static final int knoxPreventAirplaneMode = 231;

  public static final int ktaCompactMode = 232;

  public static final int ktaFourgroundColor = 233;

  public static final int ktaInSessionMessage = 234;

  public static final int ktaInstructions = 235;

  public static final int ktaPostSessionMessage = 236;

  public static final int ktaWidth = 237;

  public static final int ktaWidthUnit = 238;

  /**
   * kwcLocalSettings (239) and kwclocalsettings (240) differ only in letter case. Java treats them
   * as separate fields with distinct values, so a caller that uses the wrong one reads a different
   * identifier and still compiles.
   */
  public static final int kwcLocalSettings = 239;

  public static final int kwclocalsettings = 240;

  public static final int kwcsettings = 241;

  public static final int labelText = 242;

  /**
   * The trailing digit places labelText2 straight after labelText, giving 242 and 243. imageUrl
   * and imageUrl2 (179, 180) and showLabelText and showLabelText2 (416, 417) follow the same
   * pattern.
   */
  public static final int labelText2 = 243;

  public static final int latitude = 244;

  public static final int licenseAuthCode = 245;

  public static final int licenseCode = 246;

  public static final int licenseCompany = 247;

  public static final int licenseModel = 248;

  public static final int licenseServerEnabled = 249;

  public static final int licenseServerPasscode = 250;

  public static final int licenseServerUrl = 251;

  public static final int licenseServerUseKwsAuthHeaders = 252;

  public static final int licenseTransactionNum = 253;

  public static final int limitedDate = 254;

  public static final int linkUrl = 255;

  public static final int listEntry = 256;

  /**
   * longtitude must be referenced by exactly this spelling. latitude sits at 244, and the two are
   * not adjacent because the numbering follows name order, not meaning.
   */
  public static final int longtitude = 257;

  /**
   * mDPM (258) precedes machineSpecificSubstitutionVariableList (259) because the capital D sorts
   * before the lower case a.
   */
  public static final int mDPM = 258;

  public static final int machineSpecificSubstitutionVariableList = 259;

  public static final int magTekBTAddress = 260;

  public static final int magTekDeviceType = 261;

  public static final int magTekEnabled = 262;

  public static final int mainBrowserElement = 263;

  public static final int maxServerRetries = 264;

  public static final int maxTabs = 265;

  public static final int maxValue = 266;

  public static final int mediaAutoplayEnabled = 267;

  public static final int metaMask = 268;

  public static final int mimeType = 269;

  public static final int minValue = 270;

  public static final int name = 271;

  /**
   * name (271) precedes navUrl (272) because, at the third character, m sorts before v.
   */
  public static final int navUrl = 272;

  public static final int networkDelayCancel = 273;

  public static final int networkScanFrequency = 274;

  public static final int newTabUrl = 275;

  public static final int notboxAutoActions = 276;

  public static final int notboxEnabled = 277;

  public static final int notboxMaxFailures = 278;

  public static final int notboxPingStart = 279;

  public static final int notboxPingTimeout = 280;

  public static final int notboxRelay1Delay = 281;

  public static final int notboxRelay2Delay = 282;

  public static final int notboxUrl = 283;

  public static final int notboxWatchdogInterval = 284;

  public static final int numatoActions = 285;

  public static final int numatoEnabled = 286;

  public static final int numatoIOStates = 287;

  public static final int numatoPinStates = 288;

  public static final int offlineImageUrl = 289;

  public static final int openWithClassName = 290;

  public static final int openWithPackage = 291;

  public static final int opnBTAddress = 292;

  public static final int opnEnabled = 293;

  public static final int opnSecureBT = 294;

  public static final int outOfService = 295;

  public static final int overrideUrl = 296;

  public static final int overwriteUserAgent = 297;

  public static final int packageName = 298;

  public static final int page = 299;

  public static final int passcode = 300;

  public static final int passcodeProtectCt = 301;

  public static final int password = 302;

  public static final int passwordFieldId = 303;

  public static final int passwordFieldRef = 304;

  public static final int path = 305;

  public static final int pdfPopupMode = 306;

  public static final int pin = 307;

  public static final int placeCallImageUrl = 308;

  public static final int popupHandling = 309;

  public static final int position = 310;

  public static final int printer = 311;

  public static final int productId = 312;

  public static final int protocolACL = 313;

  /**
   * The prov-prefixed names fill the unbroken run 314 to 350. Adding or removing any of them, or
   * any name that sorts earlier, shifts every later value by one.
   */
  public static final int provAcceptEULA = 314;

  public static final int provAccessibility = 315;

  public static final int provAdminPass = 316;

  public static final int provAlarmVolume = 317;

  public static final int provAuthCode = 318;

  public static final int provBluetoothState = 319;

  public static final int provClearWiFiList = 320;

  public static final int provCompanyName = 321;

  public static final int provConfigServer = 322;

  public static final int provDeviceAdmin = 323;

  public static final int provIgnoreSslErrors = 324;

  public static final int provKioskName = 325;

  public static final int provLauncher = 326;

  public static final int provLicenseModel = 327;

  public static final int provLicenseServerPasscode = 328;

  public static final int provLicenseServerUrl = 329;

  public static final int provLimitedDate = 330;

  public static final int provMusicVolume = 331;

  public static final int provResultsTimeout = 332;

  public static final int provRingVolume = 333;

  public static final int provRootTest = 334;

  public static final int provScreenBrightness = 335;

  public static final int provScreenTimeout = 336;

  public static final int provSettingsLocation = 337;

  public static final int provShowResults = 338;

  public static final int provSiteName = 339;

  public static final int provSystemVolume = 340;

  public static final int provTimeLimitedLic = 341;

  public static final int provTransactionNum = 342;

  public static final int provUnitName = 343;

  public static final int provUsageData = 344;

  public static final int provUseLicenseServer = 345;

  public static final int provVoiceVolume = 346;

  public static final int provWaitNetworkSeconds = 347;

  public static final int provWiFiPass = 348;

  public static final int provWiFiSSID = 349;

  public static final int provWiFiState = 350;

  public static final int proxSonarSensitivity = 351;

  public static final int proximitySensitivity = 352;

  public static final int proxyEnabled = 353;

  public static final int proxyHost = 354;

  public static final int proxyPort = 355;

  public static final int pushCommEnabled = 356;

  public static final int queueCall = 357;

  public static final int quickExitEnabled = 358;

  public static final int radius = 359;

  public static final int rapidDocEnabled = 360;

  public static final int rapidDocMaxBattery = 361;

  public static final int rapidDocMinBattery = 362;

  public static final int rapidDocVolume = 363;

  public static final int realm = 364;

  public static final int rebootSchedule = 365;

  public static final int rebootScheduleEnabled = 366;

  public static final int recurrenceMode = 367;

  public static final int redirectUrl = 368;

  public static final int reloadTimeout = 369;

  public static final int remoteDebugEnabled = 370;

  public static final int repeatCount = 371;

  public static final int resFolderAvail = 372;

  /**
   * resetArduinoStates (373) through resetTinkerboardStates (378) have resetBrightness (374)
   * between them. Values follow spelling, not the families the names suggest.
   */
  public static final int resetArduinoStates = 373;

  public static final int resetBrightness = 374;

  public static final int resetJR3288States = 375;

  public static final int resetJR3399States = 376;

  public static final int resetNumatoStates = 377;

  public static final int resetTinkerboardStates = 378;

  public static final int restartTimeout = 379;

  public static final int ringTimeout = 380;

  public static final int rootEnableBackButton = 381;

  public static final int rootEnableExitShutdownOption = 382;

  public static final int rootEnableHomeButton = 383;

  public static final int rootEnableRecentTaskButton = 384;

  public static final int rootEnableScreenshotButton = 385;

  public static final int rootEnableVolumeButton = 386;

  public static final int rootHideStatusBar = 387;

  public static final int rootHideSystemBar = 388;

  public static final int samsungsupport = 389;

  public static final int scanForHigherPriority = 390;

  public static final int schedule = 391;

  public static final int screenOrientation = 392;

  public static final int screenSchedules = 393;

  public static final int screenSchedulesEnabled = 394;

  public static final int screenSleepMode = 395;

  public static final int script = 396;

  public static final int scriptTiming = 397;

  public static final int scriptingAcl = 398;

  public static final int scriptingAclAllowList = 399;

  public static final int scrollBarsVisible = 400;

  public static final int secureComm = 401;

  public static final int serverCommandsEnabled = 402;

  public static final int serverUrl = 403;

  public static final int sessionEndDownloadBehavior = 404;

  public static final int sessionEndUrl = 405;

  public static final int sessionEndUrlTime = 406;

  public static final int sessionEndWarnEnabled = 407;

  public static final int sessionEndWarnTime = 408;

  public static final int sessionTimeLimit = 409;

  public static final int showBlockedMsgs = 410;

  public static final int showCameraCaptureButton = 411;

  public static final int showCameraExitButton = 412;

  public static final int showCameraPreviewScreen = 413;

  public static final int showCameraSwitchButton = 414;

  public static final int showCameraTimerButton = 415;

  public static final int showLabelText = 416;

  public static final int showLabelText2 = 417;

  public static final int showNaverrorPage = 418;

  public static final int showProgressDialog = 419;

  public static final int showScrollBar = 420;

  public static final int showTabBar = 421;

  public static final int showWriteAReviewTab = 422;

  public static final int side = 423;

  public static final int singleAppInactivityEnabled = 424;

  public static final int singleAppModeApp = 425;

  public static final int singleAppModeClass = 426;

  public static final int singleAppModeEnabled = 427;

  /**
   * The sip-prefixed names run from 428 to 439 with no other name between them. Any new
   * sip-prefixed name would land inside this run and push every later value, up to zxingEnabled,
   * up by one.
   */
  public static final int sipAllowAttractCalls = 428;

  public static final int sipDefaultVolume = 429;

  public static final int sipDisplayName = 430;

  public static final int sipDomain = 431;

  public static final int sipIncomingCallHandling = 432;

  public static final int sipKeepSessionAlive = 433;

  public static final int sipPassword = 434;

  public static final int sipPortNumber = 435;

  public static final int sipProtocol = 436;

  public static final int sipProxyAddress = 437;

  public static final int sipRegisterTimeout = 438;

  public static final int sipUserName = 439;

  public static final int siteName = 440;

  public static final int spacerImg = 441;

  public static final int ssid = 442;

  public static final int starPrinterList = 443;

  public static final int startDateTime = 444;

  public static final int startOnBoot = 445;

  public static final int startPage = 446;

  public static final int startPageFirst = 447;

  public static final int startPageUrl = 448;

  public static final int startSentinel = 449;

  public static final int statsLogEnabled = 450;

  public static final int statsLogInterval = 451;

  public static final int stormInterfaceEnabled = 452;

  public static final int stormInterfaceHotKeys = 453;

  public static final int style = 454;

  public static final int styles = 455;

  public static final int submitId = 456;

  public static final int submitIndex = 457;

  public static final int submitRef = 458;

  public static final int submitType = 459;

  public static final int summary = 460;

  public static final int thresType = 461;

  public static final int time = 462;

  public static final int timeLimitedLic = 463;

  public static final int timeout = 464;

  public static final int tinkerboardActions = 465;

  public static final int tinkerboardIOStates = 466;

  public static final int tinkerboardPinStates = 467;

  public static final int title = 468;

  public static final int transitionAnimation = 469;

  public static final int transitionDuration = 470;

  public static final int trigType = 471;

  public static final int type = 472;

  public static final int unitName = 473;

  public static final int uploadAppLogSessionEnd = 474;

  public static final int uploadStatsSessionEnd = 475;

  public static final int url = 476;

  public static final int useFavicon = 477;

  public static final int userInteractionMode = 478;

  public static final int userName = 479;

  public static final int userNameFieldId = 480;

  public static final int userNameFieldRef = 481;

  public static final int userPresenceType = 482;

  public static final int variable = 483;

  public static final int vendorId = 484;

  public static final int videoDuration = 485;

  public static final int waitForNetworkDelay = 486;

  public static final int waitForNetworkType = 487;

  public static final int wattboxActions = 488;

  public static final int wattboxEnabled = 489;

  public static final int wattboxIP = 490;

  public static final int wattboxPassword = 491;

  public static final int wattboxUserName = 492;

  public static final int webDbEnabled = 493;

  public static final int webPageList = 494;

  public static final int webRTCEnabled = 495;

  public static final int wedge = 496;

  public static final int weekOfMonth = 497;

  /**
   * wiFiList (498) precedes wideViewportEnabled (499) because the capital F sorts before the lower
   * case d.
   */
  public static final int wiFiList = 498;

  public static final int wideViewportEnabled = 499;

  /**
   * width, widthAutofill and widthUnit take 500 to 502: the bare name first, then A before U.
   */
  public static final int width = 500;

  public static final int widthAutofill = 501;

  public static final int widthUnit = 502;

  /**
   * zxingEnabled is last in the ordering and so holds 503, the highest value. With _all at 0 the
   * set has 504 members, and a new name sorting after this one would take 504 without changing any
   * earlier value.
   */
  public static final int zxingEnabled = 503;
}
