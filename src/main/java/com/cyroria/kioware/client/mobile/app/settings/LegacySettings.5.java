package com.cyroria.kioware.client.mobile.app.settings;
import android.util.Base64;
import android.util.Xml;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfigButtons;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class LegacySettings {

    /**
     * This list is static, so it is shared by every instance. A clear tag in one import replaces
     * it for all of them.
     */
    private static ArrayList<String> clearAppDataList = new ArrayList<String>();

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
    private int lockScreenOrientation = 0;
    private int preventScreenOff = 0;
    private boolean resetBrightness = false;

    private boolean renderpdf;
    private int pdfMode;

    private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<CustomToolbarLink>();

    private boolean blockAllKeys = false;
    private ArrayList<KeyCombination> blockedKeys = new ArrayList<KeyCombination>();
    private ArrayList<HotKey> hotKeys = new ArrayList<HotKey>();

    private String sessionEndUrl = "";
    private int sessionEndUrlTime = 15;
    private int timeLimitedSessions = 0;
    private boolean enableSessionEndWarning = false;
    private int sessionEndWarningTime = 10;

    private int defaultInactivityTime = 60;
    private UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;
    private int proxSensorRange = 0;
    private int proxSonarRange = 0;
    private List<AttractScreenInfo> customTimeoutList = new ArrayList<AttractScreenInfo>();

    private int defaultAttractDuration = 10;
    private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
    private AttractScreenTransition defaultAttractTransition = AttractScreenTransition.FADE;
    private int defAttractTransitionTime = 1500;
    private String attractLooperDir = "";
    private List<AttractScreenInfo> attractScreenList = new ArrayList<AttractScreenInfo>();

    private String kiowareServerUrl = "";
    private boolean kiowareServerIgnoreSSL = false;
    private String siteName = "Default Site";
    /**
     * Each instance gets fresh random kiosk and unit names until a matching kioskname or unitname
     * tag replaces them.
     */
    private String kioskName = UUID.randomUUID().toString();
    private String unitName = UUID.randomUUID().toString();
    private boolean heartbeatEnabled = false;
    private int heartbeatInterval = 60;
    private int maxretryattempts =   0;

    private boolean heartbeatGPSEnabled = false;
    private Geofences geofences = null;
    private boolean enableQuickExit = false;

    private boolean enableProxy = false;
    private String proxyHost = null;
    private int proxyPort = 0;

    private String chromecastappid = null;
    private String chromecastnamespace = null;
    private boolean chromecastenabled = false;

    private boolean stormInterfaceEnabled = false;
    private ArrayList<HotKey> stormKeys = new ArrayList<HotKey>();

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

    private boolean enablehidesystemdialog = true;
    private boolean enablestatusoverlay = false;
    private boolean showToasts = true;
    private boolean enableimmersivemode = false;
    private boolean tryHideSysUI = false;
    private boolean hideStatusBar = false;
    private int navButtonMask = 255;
    private boolean shutdownquickexit = false;

    private String homeApp = null;

    private boolean wifiButtonShowAp = false;
    private boolean wifiButtonShowManager = false;

    private boolean rapidDocEnabled;
    private int rapidDocMin;
    private int rapidDocMax;
    private int rapidDocVolume;

    private boolean numatoGPIOEnabled;
    private long gpioDefIOStates;
    private long gpioDefStates;
    private boolean gpioSessionRes;
    private ArrayList<GPIOAutoAction> gpioAutoActions;

    private boolean arduinoGPIOEnabled;
    private long arduinoDefIOStates;
    private long arduinoDefStates;
    private boolean arduinoSessionRes;
    private ArrayList<GPIOAutoAction> arduinoAutoActions;

    private long tinkerBoardDefIOStates;
    private long tinkerBoardDefStates;
    private boolean tinkerBoardSessionRes;
    private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;

    private long jr3399DefIOStates;
    private long jr3399DefStates;
    private boolean jr3399SessionRes;
    private ArrayList<GPIOAutoAction> jr3399AutoActions;

    private long jr3288DefIOStates;
    private long jr3288DefStates;
    private boolean jr3288SessionRes;
    private ArrayList<GPIOAutoAction> jr3288AutoActions;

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


}
