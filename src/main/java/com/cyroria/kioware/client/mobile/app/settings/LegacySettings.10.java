package com.cyroria.kioware.client.mobile.app.settings;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;

/**
 * Deprecated settings holder that keeps the old field layout and can write every setting out as
 * one XML document. Field values are only current after LoadSettingsFromSharedPreferences has run,
 * which ExportXMLSettings does first.
 */
@Deprecated
@SuppressWarnings("ALL")
public class LegacySettings {

    /**
     * Shared by all instances of this class, not per instance.
     */
    static private ArrayList<String> clearAppDataList = new ArrayList<>();

    private ArrayList<GPIOAutoAction> gpioAutoActions;
    private ArrayList<GPIOAutoAction> arduinoAutoActions;
    private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;
    private ArrayList<GPIOAutoAction> jr3399AutoActions;
    private ArrayList<GPIOAutoAction> jr3288AutoActions;
    private boolean enableimmersivemode = false;
    private boolean enablestatusoverlay = false;
    private boolean showToasts = true;
    private boolean enablehidesystemdialog = true;
    private boolean renderpdf;
    private int pdfMode;
    private String exitPasscode = "3523";

    private ArrayList<ExitPasscode> additionalPasscodes = new ArrayList<>();

    /**
     * Default exit screen timeout of 10, exported as is.
     */
    private int exitScreenTimeout = 10;
    private ExitPattern exitPattern = new ExitPattern();
    private boolean enableFingerprintExit = false;
    private boolean useCtPassword = false;
    private String ctPassword = "3523";
    private String startPageUrl = "";
    private ArrayList<StartPageUrl> startPageUrls = new ArrayList<>();
    private boolean startPageFirst = true;
    private boolean canCloseStart = true;
    private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<>();
    private boolean blockAllKeys = false;
    private ArrayList<KeyCombination> blockedKeys = new ArrayList<>();
    private ArrayList<HotKey> hotKeys = new ArrayList<>();

    private long arduinoDefStates;
    private long arduinoDefIOStates;
    private boolean arduinoSessionRes;
    private long gpioDefStates;
    private long gpioDefIOStates;
    private boolean gpioSessionRes;
    private boolean chromecastenabled;
    private boolean numatoGPIOEnabled;
    private long tinkerBoardDefStates;
    private long tinkerBoardDefIOStates;
    private boolean tinkerBoardSessionRes;
    private long jr3399DefStates;
    private long jr3399DefIOStates;
    private boolean jr3399SessionRes;
    private long jr3288DefStates;
    private long jr3288DefIOStates;
    private boolean jr3288SessionRes;
    private boolean arduinoGPIOEnabled;
    private boolean rapidDocEnabled;
    private int rapidDocVolume;
    private int rapidDocMin;
    private int rapidDocMax;

    private boolean wattboxEnabled = false;
    private ArrayList<WattboxSettings> wattboxDevices = new ArrayList<>();
    private boolean notboxEnabled = false;
    private ArrayList<NotboxSettings> notboxDevices = new ArrayList<>();
    private String sessionEndUrl = "";
    private int sessionEndUrlTime = 15;
    /**
     * Default inactivity time of 60, written under defaultinactivitytime.
     */
    private int defaultInactivityTime = 60;
    private UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;
    private int proxSensorRange = 0;
    private int proxSonarRange = 0;
    private int timeLimitedSessions = 0;
    private boolean enableSessionEndWarning = false;
    private int sessionEndWarningTime = 10;
    private List<AttractScreenInfo> customTimeoutList = new ArrayList<>();
    private int defaultAttractDuration = 10;
    private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
    private AttractScreenTransition defaultAttractTransition = AttractScreenTransition.FADE;
    /**
     * Default transition time of 1500, exported by defattracttransitiontime.
     */
    private int defAttractTransitionTime = 1500;
    private String attractLooperDir = "";
    private List<AttractScreenInfo> attractScreenList = new ArrayList<>();
    private String kiowareServerUrl = "";
    private boolean kiowareServerIgnoreSSL = false;
    private String siteName = "Default Site";
    /**
     * Each new instance gets a fresh random kiosk name and unit name until loaded values replace
     * them.
     */
    private String kioskName = UUID.randomUUID().toString();
    private String unitName = UUID.randomUUID().toString();
    private boolean heartbeatEnabled = false;
    private int heartbeatInterval = 60;
    private int maxretryattempts = 0;
    private boolean heartbeatGPSEnabled = false;
    /**
     * May be null; it is passed to toXMLString unchanged.
     */
    private Geofences geofences = null;
    private boolean enableQuickExit = false;
    private boolean enableProxy = false;
    /**
     * Starts as null, as do homeApp and the chromecast ids. toXMLString receives these nulls
     * directly.
     */
    private String proxyHost = null;
    private int proxyPort = 0;

    private String chromecastappid = null;
    private String chromecastnamespace = null;

    private boolean stormInterfaceEnabled = false;

    private ArrayList<HotKey> stormKeys = new ArrayList<>();

    private boolean kioTouchEnabled = false;
    private int kioTouchCompanyId = 0;
    private String kioTouchAuthKey = "";
    private int kioTouchPinLength = 0;
    private boolean kioTouchShowNav = false;
    private String kioTouchSessionEndUrl = "";
    private String kioTouchServerOverride = "";
    private String kioTouchInstructions = "";
    private int preventScreenOff = 0;
    private boolean resetBrightness = false;

    /**
     * Kept apart from hideStatusBar; each is exported as its own entry.
     */
    private boolean tryHideSysUI = false; // If true try hiding sys ui
    private boolean hideStatusBar = false; // If true status bar is hidden
    /**
     * 255 sets the low eight bits, so every bit the mask can hold up to that width is on by
     * default.
     */
    private int navButtonMask = 255;
    private boolean shutdownquickexit = false;
    private int lockScreenOrientation = 0;
    private boolean wifiButtonShowAp = false;
    private boolean wifiButtonShowManager = false;
    private String homeApp = null;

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
}
