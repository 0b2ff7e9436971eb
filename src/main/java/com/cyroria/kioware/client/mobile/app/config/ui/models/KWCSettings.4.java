package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.os.Build;
import android.util.Base64;
import android.util.Xml;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KioCallSettings;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.settings.ScheduleList;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.apache.commons.io.FileUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * View model that holds the editable kiosk settings and fills them from an exported XML settings
 * file.
 */
public class KWCSettings extends KWViewModel {
    /**
     * Evaluated once when the class loads. True on API 29 (Android 10) and later, where the Wi-Fi
     * toolbar options are not imported.
     */
    private static final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;
    private boolean basicAuthEnabled;
    private ArrayList<BasicAuthEntry> basicAuthList;
    private String startPageUrl;
    private ArrayList<AdditionalStartPage> additionalStartPages;
    private boolean startOnBoot;
    private int waitForNetworkDelay;
    private boolean networkDelayCancel;
    private int waitForNetworkType;
    private int screenOrientation;
    private int screenSleepMode;
    private boolean endSessionOnSleep;
    private boolean autoImportEnabled;
    private NamedUrl autoImportLocation;
    private int autoImportInterval;
    private boolean startPageFirst;
    private boolean allowStartPageClose;
    private boolean screenSchedulesEnabled;
    private ArrayList<ScheduleController.ScheduleEntry> screenScheduleEntries;
    private ArrayList<ScheduleController.ScheduleEntry> rebootEntries;
    private boolean browserZoomEnabled;
    private boolean geolocationEnabled;
    private boolean webRTCEnabled;
    private boolean desktopBrowserEnabled;
    private String appendUserAgent;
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
    private boolean singleAppInactivityEnabled;
    private boolean killAppAtSessionEnd;
    private String singleAppModeApp;
    private String singleAppModeClass;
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
    private ArrayList<WiFiListEntry> wiFiListEntries;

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
                    case 3:
                        newTinkerboardAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newTinkerboardAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 2:
                        newTinkerboardAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 1:
                        newTinkerboardAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case 0:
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
                if (hotKey.getKeyAction() == 17) {
                    hotKey.setScript(parser.getAttributeValue(null, "script"));
                } else if (hotKey.getKeyAction() == 16) {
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
                    case 3:
                        newArduinoAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newArduinoAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 2:
                        newArduinoAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 1:
                        newArduinoAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case 0:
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
                clearWifiList = Build.VERSION.SDK_INT < 29 && Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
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
                scanForHigherPriority = Build.VERSION.SDK_INT < 29 && Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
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
                    if (wifiManagerButton.getType() == 16) {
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
                    if (manageButton.getType() == 16) {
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
                    case 3:
                        newGpioAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        newGpioAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 2:
                        newGpioAction.setAnalogMax(Double.parseDouble(parser.getAttributeValue(null, "analogMax")));
                        break;
                    case 1:
                        newGpioAction.setAnalogMin(Double.parseDouble(parser.getAttributeValue(null, "analogMin")));
                        break;
                    case 0:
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
}
