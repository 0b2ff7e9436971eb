/*
 * Catalogs the kiosk client's settings as enum constants, each holding an XML tag or preference
 * key string, a default value and a flag that decides XML export. parse turns a key string back
 * into a constant by scanning values() in declaration order. getDefault hands back the stored
 * default. toXMLString renders a value as an XML fragment whose shape a switch picks per constant:
 * one value attribute for scalars, or nested child elements for lists, whose child tag names come
 * from companion entry constants. Constants whose flag is 0, and those with no case in the switch,
 * serialize to an empty string.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.util.Base64;

import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.BlockAppType;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The string passed to the constructor, not the Java identifier, is the key that parse matches and
 * the tag that toXMLString writes. For example, launchattemptcounter is found and written as
 * cntKWLaunchAttempt. Declaration order decides which constant parse returns when two share a
 * string.
 */
public enum SettingEntry {

    /**
     * The boolean constructor maps false to savetoxml 0, so toXMLString returns an empty string
     * for this constant. Its default comes from Internal.getBase64IId, called once while the enum
     * class initializes, and stays fixed for the process.
     */
    _settingsnode("settings", Internal.getBase64IId(), false),
    /**
     * Two-argument constants get savetoxml 1, so a constant with a toXMLString case is written
     * even while it still holds its default, here an empty string.
     */
    startpageurl("startpageurl", ""),
    enablepinchzoom("enablepinchzoom", false),
    /**
     * Integer literals are autoboxed to Integer, which the numeric branch of toXMLString casts
     * back. A value stored for this setting as a Long or a String would throw ClassCastException
     * there.
     */
    defaultzoom("defaultzoom", 0),
    enablebrowsergps("enablebrowsergps", false),
    enablewebrtc("enablewebrtc", false),
    lockscreenorientation("lockscreenorientation", 0),
    preventscreenoff("preventscreenoff", 0),
    desktopmodeenabled("desktopmodeenabled", false),
    autohtml5videoenabled("autohtml5videoenabled", false),
    usewideviewport("usewideviewport", true),
    enablewebdebug("enablewebdebug", false),
    /**
     * Boxed as an Integer from the legacy enum's default value so that it fits the Integer branch
     * of toXMLString. The value is taken once, when this enum initializes.
     */
    browserpopupmode("browserpopupmode", Integer.valueOf(LegacySettings.BrowserPopupModes.getDefault().getValue())),
    blocknavaction("blocknavaction", Integer.valueOf(LegacySettings.BlockNavigation.getDefault().getValue())),
    blockapptype("blockapptype", Integer.valueOf(BlockAppType.getDefault().getValue())),
    showtabbar("showtabbar", false),
    taballowusercreated("taballowusercreated", false),
    newtaburl("newtaburl", "about:blank"),
    /**
     * At its default this serializes as <tabmax value="5" /> through the Integer branch.
     */
    tabmax("tabmax", 5),
    ignorebrowsersslerr("ignorebrowsersslerr", false),
    device_camera_enabled("device_camera_enabled", false),
    /**
     * Held as the String "0", not an Integer, so it goes through the String branch with escapeXml.
     * device_udynamo_type follows the same rule.
     */
    device_camera_defaultcamera("device_camera_defaultcamera", "0"),
    device_camera_showexit("device_camera_showexit", true),
    device_camera_showswitch("device_camera_showswitch", true),
    device_camera_showcapture("device_camera_showcapture", true),
    device_camera_showtimer("device_camera_showtimer", true),
    device_camera_showpreview("device_camera_showpreview", true),
    device_camera_clearonend("device_camera_clearonend", true),
    device_camera_defaulttimer("device_camera_defaulttimer", 0),
    device_camera_javascriptimagewidth("device_camera_javascriptimagewidth", 640),
    device_udynamo_enable("device_udynamo_enable", true),
    device_udynamo_type("device_udynamo_type", "1"),
    device_udynamo_address("device_udynamo_address", ""),
    device_opn2002_enable("device_opn2002_enable", false),
    device_opn2002_address("device_opn2002_address", ""),
    device_opn2002_secure("device_opn2002_secure", true),
    device_wedge_time("device_wedge_time", 100),
    device_zxing_enable("device_zxing_enable", false),
    browsercacheenabled("browsercacheenabled", true),
    browsercacheclear("browsercacheclear", true),
    cookiesenabled("cookiesenabled", true),
    cookiesclear("cookiesclear", true),
    domstorageenabled("domstorageenabled", true),
    webdbenabled("webdbenabled", true),
    appcacheenabled("appcacheenabled", true),
    webstorageclear("webstorageclear", true),
    startonbootenabled("startonbootenabled", false),
    enablebackarrow("enablebackarrow", false),
    enableandroidhome("enableandroidhome", false),
    xmlconfigenabled("xmlconfigenabled", false),
    xmlconfigurl("xmlconfigurl", null),
    /**
     * Built with savetoxml 1 explicitly and a null default. The googleDriveData case then writes
     * the bare element <googledrivedata />, using the lowercase string rather than the identifier.
     */
    googleDriveData("googledrivedata", null, 1),
    xmlconfiginterval("xmlconfiginterval", 0),
    defaultinactivitytime("defaultinactivitytime", 60),
    enablesessionendwarning("enablesessionendwarning", false),
    sessionendwarningtime("sessionendwarningtime", 10),
    /**
     * The default ArrayList is one instance created at class initialization. getDefault returns
     * that same object on every call, so a caller that adds to it changes the default seen by all
     * other callers.
     */
    inactivitytimers("inactivitytimers", new ArrayList()),
    /**
     * Entry constants like this one carry no default and savetoxml 0. toXMLString only borrows
     * their string as the child tag inside the parent list, so renaming it renames the child
     * elements written for inactivitytimers.
     */
    inactivitytimerentry("inactivitytimerentry", null, 0),
    defaultattractduration("defaultattractduration", 10),
    attractscreens("attractscreens", new ArrayList()),
    attractscreenentry("attractscreenentry", null, 0),
    actionbarenabled("actionbarenabled", true),
    actionbarlogoenabled("actionbarlogoenabled", true),
    progressbarenabled("progressbarenabled", false),
    addressbarenabled("addressbarenabled", false),
    contextmenuenabled("contextmenuenabled", false),
    /**
     * The identifier and the tag differ in case: parse must be given systemreporturl, because it
     * compares with case-sensitive equals.
     */
    systemReportURL("systemreporturl", "https://reporting.vendor.example/reporting/repinfo.aspx"),
    backbuttonenabled("backbuttonenabled", true),
    forwardbuttonenabled("forwardbuttonenabled", true),
    homebuttonenabled("homebuttonenabled", true),
    refreshbuttonenabled("refreshbuttonenabled", true),
    logoutbuttonenabled("logoutbuttonenabled", true),
    consolebuttonenabled("consolebuttonenabled", false),
    customtoolbarlinks("customtoolbarlinks", new ArrayList()),
    customtoolbarlinkentry("customtoolbarlinkentry", null, 0),
    kiowareserverurl("kiowareserverurl", ""),
    kiowareserverignoressl("kiowareserverignoressl", false),
    sitename("sitename", "Default Site"),
    kioskname("kioskname", "Android Device"),
    /**
     * The default comes from Internal.getBase32IId, evaluated once at class initialization.
     * Because it is a String with savetoxml 1, it is written through the String branch.
     */
    unitname("unitname", Internal.getBase32IId()),
    kwsenablepush("kwsenablepush", false),
    heartbeatenabled("heartbeatenabled", false),
    heartbeatinterval("heartbeatinterval", 60),
    heartbeatgpsenabled("heartbeatgpsenabled", false),
    /**
     * One shared Geofences instance serves as the default. Its children are written under the tag
     * of the geofence constant below.
     */
    geofences("geofences", new Geofences()),
    geofence("geofence", null, 0),
    servercmdenabled("servercmdenabled", false),
    /**
     * savetoxml 2 means toXMLString skips this setting while it equals the Integer default. A
     * value of 60 yields an empty string, while 30 yields <servercmdretryint value="30" />. The
     * comparison is Integer.equals, so a Long holding 60 does not count as equal.
     */
    servercmdretryint("servercmdretryint", 60, 2),
    enablelogging("enablelogging", false),
    enablestats("enablestats", false),
    statsuploadtime("statsuploadtime", 15),
    statsuploadendonsession("statsuploadendonsession", false),
    enableapplogging("enableapplogging", false),
    apploguploadtime("apploguploadtime", 15),
    apploguploadendonsession("apploguploadendonsession", false),
    enablecontentupdate("enablecontentupdate", false),
    contentupdatepath("contentupdatepath", "$$STORAGE_ROOT$$/Kiosk_Content"),
    contentupdateintervaltype("contentupdateintervaltype", 0),
    contentupdateinterval("contentupdateinterval", 60),
    contentupdateschedule("contentupdateschedule", new ArrayList()),
    contentupdatescheduleentry("contentupdatescheduleentry", null, 0),
    enablecontentaudit("enablecontentaudit", false),
    contentauditschedule("contentauditschedule", new ArrayList()),
    contentauditscheduleentry("contentauditscheduleentry", null, 0),
    logginguploadtime("logginguploadtime", 15),
    loggingtypes("loggingtypes", 124),
    /**
     * The exitpasscode case writes only the encoded form, in an enc attribute, and never the plain
     * string.
     */
    exitpasscode("exitpasscode", "3523"),
    enablequickexit("enablequickexit", false),
    enableproxy("enableproxy", false),
    proxyhost("proxyhost", ""),
    proxyport("proxyport", 0),
    chromecastappid("chromecastappid", null),
    chromecastnamespace("chromecastnamespace", null),
    chromecastenabled("chromecastenabled", false),
    enablehidesystemdialog("enablehidesystemdialog", true),
    enablestatusoverlay("enablestatusoverlay", false),
    enableimmersivemode("enableimmersivemode", false),
    homeapp("homeapp", null),
    homeapplauncher("homeapplauncher", null),
    /**
     * The default list objects are built with a null argument. toXMLString reads their mList
     * arrays directly and writes one child per element.
     */
    keyboardwedge("keyboardwedge", new KWWedgeList(null)),
    /**
     * This entry constant has savetoxml 1 but no case in toXMLString, so serializing it on its own
     * falls to default and yields an empty string.
     */
    keyboardwedgeentry("keyboardwedgeentry", null),
    starprinter("starprinter", new KWStarPrinterList(null)),
    starprinterentry("starprinterentry", null),
    bluetoothlist("bluetoothlist", new KWBluetoothList(null)),
    bluetoothlistentry("bluetoothlistentry", null),
    basicauthenticationlist("basicauthenticationlist", new BasicAuthenticationList()),
    basicauthenticationentry("basicauthenticationentry", null),
    chromecastlist("chromecastlist", new KWChromecastList(null)),
    chromecastlistentry("chromecastlistentry", null),
    downloadlist("downloadlist", new KWDownloadList(null, 10, true, null)),
    downloadlistentry("downloadlistentry", null),
    /**
     * Serialized by the browseracl case, with domain and page children tagged by the
     * browseracldomain and browseraclpage strings.
     */
    browseracl("browseracl", new RegexAccessList(false, true, null)),
    /**
     * Of the two ScheduleList settings, only this one has a toXMLString case; rebootschedulelist
     * falls to default and yields an empty string.
     */
    screenschedulelist("screenschedulelist", new ScheduleList(ScheduleList.ACTION_SCREEN_SCHEDULE, "ScreenScheduleEntry")),
    screenscheduleentry("screenscheduleentry", null, 0),
    /**
     * The one-element String array default is written as one comma-joined attribute by the
     * protocolacl case.
     */
    protocolacl("protocolacl", new String[]{"_mailto"}),
    singleapp("singleapp", new KWSingleApp()),
    // The legacy XML tag; it stands before appacl, which shares the name, so parse finds it.
    appACL("appACL", null),
    /**
     * This constant shares the string appACL with the constant above, so parse("appACL") returns
     * the one above and never this one; code reaches it only by direct reference. Its wrapper
     * element is written as <appACL>.
     */
    appacl("appACL", new AppACL()),
    /**
     * These tag strings name the package and class children of appacl. false maps to savetoxml 0,
     * so on their own they serialize to nothing.
     */
    appaclpackage("appaclpackage", null, false),
    appaclclass("appaclclass", null, false),
    browseracldomain("browseracldomain", null, false),
    browseraclpage("browseraclpage", null, false),
    /**
     * With the default empty array, the addinallowlist case writes only the opening and closing
     * addinallowlist tags.
     */
    addinallowlist("addinallowlist", new String[0]),
    addinallowentry("addinallowentry", null, false),
    addinsettings("addinsettings", ""),
    addinsettingsentry("addinsettingsentry", ""),
    addinsettingsnonexport("addinsettingsnonexport", ""),
    licensecompany("licensecompany", null, false),
    /**
     * The default is a String built from the legacy enum's int value, not an Integer. With
     * savetoxml 0 it is never exported.
     */
    licensemodel("licensemodel", Integer.toString(LegacySettings.LicenseModels.Full.getValue()), false),
    licensecode("licensecode", null, false),
    licenseserverurl("licenseserverurl", null, false),
    licenseservercacheguid("licenseservercacheguid", "", false),
    licenseserverpasscode("licenseserverpasscode", "", false),
    licenseserverenabled("licenseserverenabled", false, false),
    embededresource("embededresource", ""),
    embededresourceblock("embededresourceblock", ""),
    /**
     * savetoxml 2 with a false default: the setting is written as <nosplash value="true" /> only
     * once it becomes true.
     */
    nosplash("nosplash", false, 2),
    tryhidesysui("tryhidesysui", false),
    shutdownquickexit("shutdownquickexit", false),
    /**
     * From here to install_time, savetoxml 0 marks values held in storage only. toXMLString
     * returns an empty string for them whatever they hold.
     */
    gcm_regid("gcm_regid", "", 0),
    gcm_regver("gcm_regver", -1, 0),
    active("active", false, 0),
    total_runtime("total_runtime", "0", 0),
    cache_xml_hash("cache_xml_hash", null, 0),
    /**
     * parse matches cntKWLaunchAttempt, not launchattemptcounter. tsKWLaunchAttempt and eula_1
     * below likewise differ from their identifiers.
     */
    launchattemptcounter("cntKWLaunchAttempt", 0, 0),
    /**
     * The default is a Long (0L), so a getDefault caller must read it as Long; reading it as
     * Integer throws ClassCastException.
     */
    launchattempttimestamp("tsKWLaunchAttempt", 0L, 0),
    eulaaccepted("eula_1", false, 0),
    iidmsb("iidmsb", null, 0),
    iidlsb("iidlsb", null, 0),
    cache_xmlconfigurl("cache_xmlconfigurl", null, 0),
    cache_tran_num("cache_tran_num", "", 0),
    cache_auth_code("cache_auth_code", "", 0),
    cache_model_idx("cache_model_idx", 0, 0),
    provisionchecked("provisionchecked", false, 0),
    showrateus("showrateus", 0, 0),
    upgradeIndex("upgradeindex", 0, 0),
    ctrunflag("ctrunflag", false, 0),
    kindlefirewarned("kindlefirewarned", false, 0),
    exittutorialflag("exittutorialflag", -1, 0),
    install_time("install_time", 0L, 0),
    /**
     * Tag names of the legacy settings XML and keys of the legacy shared preferences, read by
     * LegacySettings.
     */
    addinAllowlist_add("addinAllowlist_add", null),
    addinAllowlist_clear("addinAllowlist_clear", null),
    addinSettings_add("addinSettings_add", null),
    addinSettings_clear("addinSettings_clear", null),
    /**
     * A shared ArrayList default like inactivitytimers. This legacy constant has no toXMLString
     * case, so it is not exported.
     */
    additionalbrowserroots("additionalbrowserroots", new ArrayList()),
    additionalpasscodes("additionalpasscodes", null),
    additionalroots_add("additionalroots_add", null),
    additionalroots_clear("additionalroots_clear", null),
    addressbar("addressbar", null),
    allowedWifi_add("allowedWifi_add", null),
    allowedWifi_clear("allowedWifi_clear", null),
    appACL_entry("appACL_entry", null),
    appcache("appcache", null),
    applogdelivernow("applogdelivernow", null),
    applogenabled("applogenabled", null),
    applogsuploadtime("applogsuploadtime", null),
    arduinoaction_add("arduinoaction_add", null),
    arduinoaction_clear("arduinoaction_clear", null),
    arduinoautoactions("arduinoautoactions", null),
    arduinodefioconfig("arduinodefioconfig", null),
    /**
     * Long defaults (0L) for the default state masks; Integer cannot be substituted when reading
     * them through getDefault.
     */
    arduinodefiostates("arduinodefiostates", 0L),
    arduinodefoutstate("arduinodefoutstate", null),
    arduinodefstates("arduinodefstates", 0L),
    arduinoenabled("arduinoenabled", null),
    arduinogpioenabled("arduinogpioenabled", false),
    arduinoresponsive("arduinoresponsive", null),
    arduinosessionres("arduinosessionres", false),
    attractlooperdir("attractlooperdir", ""),
    attractscreen_add("attractscreen_add", null),
    attractscreen_clear("attractscreen_clear", null),
    attractscreen_defaulttransition("attractscreen_defaulttransition", null),
    attractscreen_defaulttransition_duration("attractscreen_defaulttransition_duration", null),
    attractscreen_looper("attractscreen_looper", null),
    attractscreen_mode("attractscreen_mode", null),
    /**
     * The default is the LegacySettings.AttractScreenMode constant itself, not its numeric value.
     */
    attractscreenmode("attractscreenmode", LegacySettings.AttractScreenMode.WebPageList),
    autoactions("autoactions", null),
    autoActions_add("autoActions_add", null),
    autoActions_clear("autoActions_clear", null),
    autostart("autostart", null),
    basicAuthenticationEntry("basicAuthenticationEntry", null),
    basicAuthenticationList("basicAuthenticationList", null),
    batterybuttonenabled("batterybuttonenabled", true),
    blockall("blockall", null),
    blockallkeys("blockallkeys", false),
    blocked_clear("blocked_clear", null),
    blockedkeys("blockedkeys", new ArrayList()),
    blockedkeys_add("blockedkeys_add", null),
    bluetoothlist_add("bluetoothlist_add", null),
    bluetoothlist_clear("bluetoothlist_clear", null),
    brightnessbuttonenabled("brightnessbuttonenabled", true),
    browserapp("browserapp", null),
    browserapppath("browserapppath", null),
    browserpopup("browserpopup", null),
    browsingACL("browsingACL", null),
    browsingACL_domain("browsingACL_domain", null),
    browsingACL_page("browsingACL_page", null),
    buttonApp("buttonApp", null),
    buttonback("buttonback", null),
    buttonclose("buttonclose", null),
    buttonforward("buttonforward", null),
    buttonhome("buttonhome", null),
    buttonIndicatorSecond("buttonIndicatorSecond", null),
    buttonKioCall("buttonKioCall", null),
    buttonNav("buttonNav", null),
    buttonNoContent("buttonNoContent", null),
    buttonrefresh("buttonrefresh", null),
    buttonSysInfo("buttonSysInfo", null),
    buttonURLlink("buttonURLlink", null),
    buttonWifiSecond("buttonWifiSecond", null),
    cachedata("cachedata", null),
    camera("camera", null),
    cameraclearonend("cameraclearonend", null),
    cameradefaulttimer("cameradefaulttimer", null),
    cameraexit("cameraexit", null),
    camerajavascriptimagewidth("camerajavascriptimagewidth", null),
    camerapreview("camerapreview", null),
    cameraselect("cameraselect", null),
    camerasnapshot("camerasnapshot", null),
    cameraswitch("cameraswitch", null),
    cameratimer("cameratimer", null),
    cameravideoduration("cameravideoduration", null),
    canclosestart("canclosestart", true),
    canclosestartpage("canclosestartpage", null),
    castenabled("castenabled", null),
    chromecastid("chromecastid", null),
    chromecastlist_add("chromecastlist_add", null),
    clearappdatalist("clearappdatalist", new ArrayList()),
    clearAppDataList_add("clearAppDataList_add", null),
    clearAppDataList_clear("clearAppDataList_clear", null),
    clearcache("clearcache", null),
    cleartblcookies("cleartblcookies", null),
    clearwebstorage("clearwebstorage", null),
    clearwifi("clearwifi", false),
    /**
     * Differs from clearwifi above only in case. parse is case-sensitive, so the two are separate
     * constants with different defaults, null here and false there. The camel-case and lowercase
     * pairs further down follow the same rule.
     */
    clearWifi("clearWifi", null),
    clockiconenabled("clockiconenabled", true),
    communicationMethod("communicationMethod", null),
    communicationprovider("communicationprovider", "0"),
    contentauditenabled("contentauditenabled", null),
    contentauditschedule_add("contentauditschedule_add", null),
    contentauditschedule_clear("contentauditschedule_clear", null),
    contentupdateenabled("contentupdateenabled", null),
    contentupdateschedule_add("contentupdateschedule_add", null),
    contentupdateschedule_clear("contentupdateschedule_clear", null),
    cookies("cookies", null),
    ctpassword("ctpassword", "3523"),
    customlink_add("customlink_add", null),
    customlink_clear("customlink_clear", null),
    customuseragent("customuseragent", null),
    dbstore("dbstore", null),
    defattracttransitiontime("defattracttransitiontime", 1500),
    defaultAttractDuration("defaultAttractDuration", null),
    /**
     * The default is the transition's int value converted to a String, so callers must read it as
     * String.
     */
    defaultattracttransition("defaultattracttransition", Integer.toString(LegacySettings.AttractScreenTransition.FADE.value)),
    defaultbrightness("defaultbrightness", 100),
    defaultroot("defaultroot", null),
    defbrowserroot("defbrowserroot", new LegacySettings.DriveBrowserRoot()),
    desktopmodemode("desktopmodemode", null),
    device_camera_videoduration("device_camera_videoduration", 0),
    device_cardease_address("device_cardease_address", ""),
    /**
     * The default is the TypeId field of the DISABLED type, read once at class initialization.
     */
    device_cardease_type("device_cardease_type", CardEaseMobileTypes.DISABLED.TypeId),
    dimensionslist_add("dimensionslist_add", null),
    dimensionslist_clear("dimensionslist_clear", null),
    displayschedule("displayschedule", null),
    displayschedulelist("displayschedulelist", null),
    displaysleep("displaysleep", null),
    dockedelementlist("dockedelementlist", new ArrayList()),
    dockedelementslist_add("dockedelementslist_add", null),
    dockedelementslist_clear("dockedelementslist_clear", null),
    dombstore("dombstore", null),
    downloadlist_add("downloadlist_add", null),
    /**
     * Found by parse as enablefingerprintexit, not by the camel-case identifier.
     */
    enableFingerprintExit("enablefingerprintexit", false),
    enablefpexit("enablefpexit", null),
    entryACLAppActivity("entryACLAppActivity", null),
    exitpassword("exitpassword", null),
    exitpasswords_add("exitpasswords_add", null),
    exitpasswords_clear("exitpasswords_clear", null),
    exitpattern("exitpattern", new ExitPattern()),
    exitscreenpattern_add("exitscreenpattern_add", null),
    exitscreenpattern_clear("exitscreenpattern_clear", null),
    exitscreentimeout("exitscreentimeout", 10),
    filesenabled("filesenabled", false),
    geofence_add("geofence_add", null),
    geofence_clear("geofence_clear", null),
    gochip_hasDevice("gochip_hasDevice", null),
    gochip_queryTimeout("gochip_queryTimeout", null),
    gochip_timeout("gochip_timeout", 60),
    /**
     * The default is a LegacySettings.GoChipDeviceType enum constant rather than a number.
     */
    gochip_type("gochip_type", LegacySettings.GoChipDeviceType.DISABLED),
    gpioautoactions("gpioautoactions", null),
    gpiodefiostates("gpiodefiostates", 0L),
    gpiodefstates("gpiodefstates", 0L),
    gpiosessionres("gpiosessionres", false),
    gps("gps", null),
    hasFileManagerButton("hasFileManagerButton", null),
    hasFileManagerVideoFilter("hasFileManagerVideoFilter", null),
    hidesplash("hidesplash", null),
    hidestatusbar("hidestatusbar", false),
    hidesystemdialog("hidesystemdialog", null),
    hidesystemui("hidesystemui", null),
    homeapppath("homeapppath", null),
    hotkeys("hotkeys", new ArrayList()),
    hotkeys_add("hotkeys_add", null),
    hotkeys_clear("hotkeys_clear", null),
    ignoresslerror("ignoresslerror", null),
    immersivemode("immersivemode", null),
    inactivity_add("inactivity_add", null),
    inactivity_clear("inactivity_clear", null),
    inactivitytimeout("inactivitytimeout", null),
    jr3288action_add("jr3288action_add", null),
    jr3288action_clear("jr3288action_clear", null),
    jr3288autoactions("jr3288autoactions", null),
    jr3288defioconfig("jr3288defioconfig", null),
    jr3288defiostates("jr3288defiostates", 0L),
    jr3288defoutstate("jr3288defoutstate", null),
    jr3288defstates("jr3288defstates", 0L),
    jr3288responsive("jr3288responsive", null),
    jr3288sessionres("jr3288sessionres", false),
    jr3399action_add("jr3399action_add", null),
    jr3399action_clear("jr3399action_clear", null),
    jr3399autoactions("jr3399autoactions", null),
    jr3399defioconfig("jr3399defioconfig", null),
    jr3399defiostates("jr3399defiostates", 0L),
    jr3399defoutstate("jr3399defoutstate", null),
    jr3399defstates("jr3399defstates", 0L),
    jr3399responsive("jr3399responsive", null),
    jr3399sessionres("jr3399sessionres", false),
    jswatchdog_add("jswatchdog_add", null),
    jswatchdog_clear("jswatchdog_clear", null),
    jswatchdoglist("jswatchdoglist", new ArrayList()),
    keyboardwedge_add("keyboardwedge_add", null),
    keyboardwedge_clear("keyboardwedge_clear", null),
    kiocallconfig("kiocallconfig", new KioCallSettings()),
    kiotouchauthkey("kiotouchauthkey", ""),
    /**
     * Camel-case constants such as this one have null defaults. Their lowercase counterparts, like
     * kiotouchauthkey above, carry typed defaults; each pair is two separate keys for parse.
     */
    kioTouchAuthKey("kioTouchAuthKey", null),
    kiotouchcompanyid("kiotouchcompanyid", 0),
    kioTouchCompanyId("kioTouchCompanyId", null),
    kioTouchEnabled("kioTouchEnabled", null),
    kiotouchenabled("kiotouchenabled", false),
    kioTouchInstructions("kioTouchInstructions", null),
    kiotouchinstructions("kiotouchinstructions", ""),
    kiotouchpinlength("kiotouchpinlength", 0),
    kioTouchPinLength("kioTouchPinLength", null),
    kioTouchServerOverride("kioTouchServerOverride", null),
    kiotouchserveroverride("kiotouchserveroverride", ""),
    kioTouchSessionEndUrl("kioTouchSessionEndUrl", null),
    kiotouchsessionendurl("kiotouchsessionendurl", ""),
    kioTouchShowNav("kioTouchShowNav", null),
    kiotouchshownav("kiotouchshownav", false),
    kiowareServerIgnoreSSL("kiowareServerIgnoreSSL", null),
    kiowareServerURL("kiowareServerURL", null),
    kiowareSiteName("kiowareSiteName", null),
    knoxbuttonconfig("knoxbuttonconfig", null),
    knoxconfig("knoxconfig", new KnoxConfig()),
    launcherapp("launcherapp", null),
    legacypass("legacypass", null),
    localFilesButton("localFilesButton", null),
    logcatbuttonenabled("logcatbuttonenabled", true),
    logenabled("logenabled", null),
    loginterval("loginterval", null),
    logtypes("logtypes", null),
    maxretryattempts("maxretryattempts", 0),
    miuraaddress("miuraaddress", null),
    miurabluetooth("miurabluetooth", null),
    miuratype("miuratype", null),
    navbarvis("navbarvis", null),
    navbarvisandroidhome("navbarvisandroidhome", null),
    navbuttonmask("navbuttonmask", 0x000000ff),
    naverroracl("naverroracl", new ErrRegexAccessList(true, null)),
    naverrorACL("naverrorACL", null),
    naverrorACL_domain("naverrorACL_domain", null),
    naverrorACL_page("naverrorACL_page", null),
    networkdelay("networkdelay", null),
    networkdelaycancel("networkdelaycancel", true),
    networkdelaytype("networkdelaytype", 1),
    networkscanfrequency("networkscanfrequency", 30),
    networkScanFrequency("networkScanFrequency", null),
    notboxaction_add("notboxaction_add", null),
    notboxdevice_add("notboxdevice_add", null),
    notboxdevices("notboxdevices", null),
    notboxdevices_clear("notboxdevices_clear", null),
    notboxEnabled("notboxEnabled", null),
    notboxenabled("notboxenabled", false),
    numatoaction_add("numatoaction_add", null),
    numatoaction_clear("numatoaction_clear", null),
    numatodefioconfig("numatodefioconfig", null),
    numatodefoutstate("numatodefoutstate", null),
    numatoenabled("numatoenabled", null),
    numatogpioenabled("numatogpioenabled", false),
    numatoresponsive("numatoresponsive", null),
    opn2002("opn2002", null),
    opn2002address("opn2002address", null),
    opn2002secure("opn2002secure", null),
    overlaystatus("overlaystatus", null),
    pdfmode("pdfmode", 0),
    pdfviewer("pdfviewer", null),
    photoenabled("photoenabled", false),
    pinchzoom("pinchzoom", null),
    protocolACL("protocolACL", null),
    proximitydetection_range("proximitydetection_range", null),
    proximitysonar_range("proximitysonar_range", null),
    proxsensorrange("proxsensorrange", 0),
    proxsonarrange("proxsonarrange", 0),
    proxy("proxy", null),
    proxypath("proxypath", null),
    rapiddocenabled("rapiddocenabled", false),
    rapidDocEnabled("rapidDocEnabled", null),
    rapiddocmax("rapiddocmax", 0),
    rapidDocMax("rapidDocMax", null),
    rapiddocmin("rapiddocmin", 0),
    rapidDocMin("rapidDocMin", null),
    rapidDocVolume("rapidDocVolume", null),
    rapiddocvolume("rapiddocvolume", 0),
    rebootschedule("rebootschedule", null),
    /**
     * Built like screenschedulelist but with its own action string and entry tag name. It has no
     * toXMLString case.
     */
    rebootschedulelist("rebootschedulelist", new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE", "RebootScheduleEntry")),
    renderpdf("renderpdf", null),
    resetbrightness("resetbrightness", false),
    rotation("rotation", null),
    scanHigherPriority("scanHigherPriority", null),
    scanhigherpriority("scanhigherpriority", false),
    scriptingACL("scriptingACL", null),
    scriptingacl("scriptingacl", new RegexAccessList(true, true, null)),
    scriptingACL_domain("scriptingACL_domain", null),
    scriptingACL_page("scriptingACL_page", null),
    servercommanderrorinterval("servercommanderrorinterval", null),
    servercommandsenabled("servercommandsenabled", null),
    sessionEndUrl("sessionEndUrl", null),
    sessionendurl("sessionendurl", ""),
    sessionendurltime("sessionendurltime", 15),
    sessionEndUrlTime("sessionEndUrlTime", null),
    sessionTimeoutEnableWarning("sessionTimeoutEnableWarning", null),
    sessionTimeoutWarningTimeSec("sessionTimeoutWarningTimeSec", null),
    setFileContent("setFileContent", null),
    setSystemNavigationButtonMask("setSystemNavigationButtonMask", null),
    showactionbar("showactionbar", null),
    showactionbarlogo("showactionbarlogo", null),
    showbattery("showbattery", null),
    showbrightness("showbrightness", null),
    showclock("showclock", null),
    showcontextmenu("showcontextmenu", null),
    showgear("showgear", null),
    showlog("showlog", null),
    showprogressbar("showprogressbar", null),
    showscrollbar("showscrollbar", true),
    showsubtitle("showsubtitle", false),
    showtoasts("showtoasts", true),
    showwifi("showwifi", null),
    sipconfig("sipconfig", new LegacySettings.SIPSettings()),
    starprinterlist_add("starprinterlist_add", null),
    starprinterlist_clear("starprinterlist_clear", null),
    startpagefirst("startpagefirst", true),
    startpageurls("startpageurls", null),
    startpageurls_add("startpageurls_add", null),
    startpageurls_clear("startpageurls_clear", null),
    startpageurls_putproperties("startpageurls_putproperties", null),
    statsdelivernow("statsdelivernow", null),
    statsenabled("statsenabled", null),
    statsinterval("statsinterval", null),
    storageButton("storageButton", null),
    storminterface("storminterface", null),
    storminterfaceenabled("storminterfaceenabled", false),
    stormkeys("stormkeys", null),
    stormkeys_add("stormkeys_add", null),
    stormkeys_clear("stormkeys_clear", null),
    systemreportation("systemreportation", null),
    timelimitedsessions("timelimitedsessions", 0),
    tinkerboardaction_add("tinkerboardaction_add", null),
    tinkerboardaction_clear("tinkerboardaction_clear", null),
    tinkerboardautoactions("tinkerboardautoactions", null),
    tinkerboarddefioconfig("tinkerboarddefioconfig", null),
    tinkerboarddefiostates("tinkerboarddefiostates", 0L),
    tinkerboarddefoutstate("tinkerboarddefoutstate", null),
    tinkerboarddefstates("tinkerboarddefstates", 0L),
    tinkerboardresponsive("tinkerboardresponsive", null),
    tinkerboardsessionres("tinkerboardsessionres", false),
    toolbarButColor("toolbarButColor", null),
    toolbarbutton_add("toolbarbutton_add", null),
    toolbarstylelist_add("toolbarstylelist_add", null),
    toolbarstylelist_clear("toolbarstylelist_clear", null),
    udynamo("udynamo", null),
    udynamoaddress("udynamoaddress", null),
    udynamotype("udynamotype", null),
    upgradeArchivePath("upgradeArchivePath", null),
    usbenabled("usbenabled", false),
    usectpassword("usectpassword", false),
    uselegacy("uselegacy", null),
    usepush("usepush", null),
    /**
     * The default is the typeValue field of UserPresenceDeviceTypes.None, read once at class
     * initialization.
     */
    userpresencedevtype("userpresencedevtype", UserPresenceDeviceTypes.None.typeValue),
    version("version", null),
    videoenabled("videoenabled", false),
    waitnetworkdelay("waitnetworkdelay", 0),
    wattboxaction_add("wattboxaction_add", null),
    wattboxdevice_add("wattboxdevice_add", null),
    wattboxdevices("wattboxdevices", null),
    wattboxdevices_clear("wattboxdevices_clear", null),
    wattboxenabled("wattboxenabled", false),
    wattboxEnabled("wattboxEnabled", null),
    webrtc("webrtc", null),
    wifibuttonenabled("wifibuttonenabled", true),
    wifibuttonshowap("wifibuttonshowap", false),
    wifibuttonshowmanager("wifibuttonshowmanager", false),
    wifilist("wifilist", null),
    wifishowap("wifishowap", null),
    wifishowmanager("wifishowmanager", null),
    xmlConfigEnabled("xmlConfigEnabled", null),
    xmlConfigInterval("xmlConfigInterval", null),
    xmlConfigUrl("xmlConfigUrl", null),
    zxing("zxing", null);
    
    /**
     * Typed as Object. getDefault casts it to whatever the caller expects, and toXMLString both
     * substitutes it for a null value and compares against it with equals.
     */
    private Object defval;
    /**
     * The key and tag string. Nothing requires it to be unique: appACL and appacl share one, and
     * parse resolves the clash by declaration order.
     */
    private String name;
    // 0 = never written to XML, 1 = always written, 2 = written only when different from the default
    private int savetoxml;

    /**
     * Defaults savetoxml to 1, so a constant built here is written whenever toXMLString has a case
     * for it.
     */
    SettingEntry(String name, Object defval) {
        this(name, defval, 1);
    }

    /**
     * The only constructor that can set savetoxml to 2. The other two delegate here.
     */
    SettingEntry(String name, Object defval, int savetoxml) {
        this.name = name;
        this.defval = defval;
        this.savetoxml = savetoxml;
    }

    /**
     * Maps true to 1 and false to 0, so this form can never produce the write-if-changed mode 2.
     */
    SettingEntry(String name, Object defval, boolean savetoxml) {
        this(name, defval, savetoxml ? 1 : 0);
    }

    /**
     * Scans values() linearly and compares with case-sensitive String.equals, returning the first
     * match. An unknown string yields null, and so does null, because equals(null) is false for
     * each non-null name.
     */
    public static SettingEntry parse(String setting) {
        for (SettingEntry se : values()) {
            if (se.getName().equals(setting)) {
                return se;
            }
        }
        return null;
    }

    /**
     * An unchecked cast to the caller's inferred type. A mismatch, such as reading
     * launchattempttimestamp as Integer, throws ClassCastException at the caller's assignment, not
     * here. The same instance comes back on each call.
     */
    public <E> E getDefault() {
        return (E) this.defval;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns 0, 1 or 2 as set by the constructors; toXMLString branches on this value.
     */
    public int getSaveToXML() {
        return this.savetoxml;
    }

    /**
     * Builds one XML fragment, without an XML declaration, for this constant holding value. It
     * returns an empty string when savetoxml is 0, when a mode 2 value equals the default, or when
     * the constant has no case.
     */
    public String toXMLString(Object value) {
        // The builder stays empty on every skipped path, so callers can append the result
        // unconditionally.
        StringBuilder sb = new StringBuilder();
        // Mode 0 skips straight to returning the empty builder.
        if (getSaveToXML() != 0) {
            if (value == null) {
                // A null value is serialized as the default, so the type casts in the cases below
                // see the default's type.
                value = this.defval;
            }
            // Mode 1 always passes this test; mode 2 passes only when the value differs. For
            // example, nosplash holding Boolean.FALSE equals its default and writes nothing.
            if (getSaveToXML() != 2 || !value.equals(this.defval)) {
                // The switch is on the constant itself, so one case label list decides the XML
                // shape per setting.
                switch (this) {
                    // String settings become one self-closing element with the escaped text in a
                    // value attribute.
                    case startpageurl:
                    case xmlconfigurl:
                    case proxyhost:
                    case newtaburl:
                    case device_camera_defaultcamera:
                    case device_udynamo_type:
                    case device_udynamo_address:
                    case device_opn2002_address:
                    case kiowareserverurl:
                    case sitename:
                    case kioskname:
                    case unitname:
                    case chromecastappid:
                    case chromecastnamespace:
                    case homeapp:
                    case homeapplauncher:
                    case contentupdatepath:
                    case systemReportURL:
                        sb.append("<" + getName());
                        sb.append(" value=\"");
                        sb.append(Utils.escapeXml((String) value) + "\" />");
                        break;
                    // Integer settings use the same shape without escaping, since Integer.toString
                    // yields only digits and a minus sign.
                    case proxyport:
                    case defaultzoom:
                    case lockscreenorientation:
                    case preventscreenoff:
                    case browserpopupmode:
                    case blocknavaction:
                    case blockapptype:
                    case xmlconfiginterval:
                    case defaultinactivitytime:
                    case sessionendwarningtime:
                    case defaultattractduration:
                    case tabmax:
                    case heartbeatinterval:
                    case servercmdretryint:
                    case logginguploadtime:
                    case loggingtypes:
                    case statsuploadtime:
                    case apploguploadtime:
                    case contentupdateintervaltype:
                    case contentupdateinterval:
                    case device_camera_defaulttimer:
                    case device_camera_javascriptimagewidth:
                    case device_wedge_time:
                        // Example: defaultinactivitytime left at 60 produces
                        // <defaultinactivitytime value="60" />.
                        sb.append("<" + getName());
                        sb.append(" value=\"");
                        sb.append(((Integer) value).toString() + "\" />");
                        break;
                    // Boolean settings write Boolean.toString, so only "true" or "false" appear.
                    case enablepinchzoom:
                    case enablebrowsergps:
                    case enablewebrtc:
                    case desktopmodeenabled:
                    case autohtml5videoenabled:
                    case usewideviewport:
                    case enablewebdebug:
                    case enablesessionendwarning:
                    case showtabbar:
                    case taballowusercreated:
                    case ignorebrowsersslerr:
                    case device_camera_enabled:
                    case device_camera_showexit:
                    case device_camera_showswitch:
                    case device_camera_showcapture:
                    case device_camera_showtimer:
                    case device_camera_showpreview:
                    case device_camera_clearonend:
                    case device_udynamo_enable:
                    case device_opn2002_enable:
                    case device_opn2002_secure:
                    case device_zxing_enable:
                    case browsercacheenabled:
                    case browsercacheclear:
                    case cookiesenabled:
                    case cookiesclear:
                    case domstorageenabled:
                    case webdbenabled:
                    case appcacheenabled:
                    case webstorageclear:
                    case startonbootenabled:
                    case enablebackarrow:
                    case enableandroidhome:
                    case xmlconfigenabled:
                    case actionbarenabled:
                    case actionbarlogoenabled:
                    case progressbarenabled:
                    case addressbarenabled:
                    case contextmenuenabled:
                    case backbuttonenabled:
                    case forwardbuttonenabled:
                    case homebuttonenabled:
                    case refreshbuttonenabled:
                    case logoutbuttonenabled:
                    case consolebuttonenabled:
                    case kiowareserverignoressl:
                    case kwsenablepush:
                    case heartbeatenabled:
                    case heartbeatgpsenabled:
                    case servercmdenabled:
                    case enablelogging:
                    case enablestats:
                    case statsuploadendonsession:
                    case enableapplogging:
                    case apploguploadendonsession:
                    case enablecontentupdate:
                    case enablecontentaudit:
                    case enablequickexit:
                    case enableproxy:
                    case chromecastenabled:
                    case enablehidesystemdialog:
                    case enablestatusoverlay:
                    case enableimmersivemode:
                    case nosplash:
                    case tryhidesysui:
                    case shutdownquickexit:
                        // Example: showtabbar at its default produces <showtabbar value="false"
                        // />.
                        sb.append("<" + getName());
                        sb.append(" value=\"");
                        sb.append(((Boolean) value).toString() + "\" />");
                        break;
                    // Both lists hold LegacySettings.AttractScreenInfo elements and differ only in
                    // the child tag and one extra attribute.
                    case inactivitytimers:
                    case attractscreens:
                        sb.append("<" + getName());
                        sb.append(">\n");
                        // An unchecked cast: an element of another type throws ClassCastException
                        // partway through the loop.
                        for (LegacySettings.AttractScreenInfo asi : (List<LegacySettings.AttractScreenInfo>) value) {
                            // The child tag is taken from the matching entry constant,
                            // inactivitytimerentry or attractscreenentry.
                            sb.append("\t<" + (this == inactivitytimers ? inactivitytimerentry.getName() : attractscreenentry.getName()));
                            sb.append(" url=\"" + Utils.escapeXml(asi.getUrl()));
                            // The duration is appended without escaping, since it is numeric.
                            sb.append("\" value=\"" + asi.getDurationSeconds());
                            // Only attract screens carry ignoreinput. An attract child reads as
                            // <attractscreenentry url="..." value="10" ignoreinput="false" />, and
                            // an inactivity child stops after value.
                            if (this == attractscreens) {
                                sb.append("\" ignoreinput=\"" + Boolean.toString(asi.getIgnoreUserInput()));
                            }
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Both schedules hold ContentUpdateInfo elements. The child tag comes from the
                    // matching entry constant.
                    case contentupdateschedule:
                    case contentauditschedule:
                        sb.append("<" + getName());
                        sb.append(">\n");
                        for (ContentUpdateInfo cui : (List<ContentUpdateInfo>) value) {
                            sb.append("\t<" + (this == contentupdateschedule ? contentupdatescheduleentry.getName() : contentauditscheduleentry.getName()));
                            sb.append(" hour=\"" + cui.getHour());
                            sb.append("\" minute=\"" + cui.getMinute());
                            // The days are written as the single integer that getDaysInt returns,
                            // so one attribute carries all selected days.
                            sb.append("\" days=\"" + cui.getDaysInt());
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Each link writes its URL and its display text, both escaped, plus an integer
                    // mode.
                    case customtoolbarlinks:
                        sb.append("<" + getName());
                        sb.append(">\n");
                        for (LegacySettings.CustomToolbarLink ctl : (List<LegacySettings.CustomToolbarLink>) value) {
                            sb.append("\t<" + customtoolbarlinkentry.getName());
                            sb.append(" url=\"" + Utils.escapeXml(ctl.getUrl()));
                            // The link text goes into an attribute named value, not text.
                            sb.append("\" value=\"" + Utils.escapeXml(ctl.getText()));
                            sb.append("\" mode=\"" + Integer.toString(ctl.getMode()));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Each wedge device becomes one child whose tag is the keyboardwedgeentry
                    // string.
                    case keyboardwedge:
                        String attr = keyboardwedgeentry.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        // The mList array is read directly from the list object, so its order is
                        // the order written.
                        KWWedgeList.KWWedgeEntry[] wedgeEntries = ((KWWedgeList) value).mList;
                        for (KWWedgeList.KWWedgeEntry we : wedgeEntries) {
                            sb.append("\t<" + attr);
                            sb.append(" value=\"" + Utils.escapeXml(we.deviceName));
                            sb.append("\" alias=\"" + Utils.escapeXml(we.alias));
                            sb.append("\" startSentinel=\"" + Utils.escapeXml(we.startSentinel));
                            sb.append("\" endSentinel=\"" + Utils.escapeXml(we.endSentinel));
                            // The timeout is appended as is; the four string fields above it are
                            // escaped.
                            sb.append("\" timeout=\"" + we.timeout);
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Printers write only the escaped device name and alias.
                    case starprinter:
                        String attr2 = starprinterentry.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        KWStarPrinterList.KWStarPrinterEntry[] printerEntries = ((KWStarPrinterList) value).mList;
                        for (KWStarPrinterList.KWStarPrinterEntry spe : printerEntries) {
                            sb.append("\t<" + attr2);
                            sb.append(" value=\"" + Utils.escapeXml(spe.deviceName));
                            sb.append("\" alias=\"" + Utils.escapeXml(spe.alias));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Each Bluetooth entry writes its name, secure flag and MAC address.
                    case bluetoothlist:
                        String attr3 = bluetoothlistentry.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        KWBluetoothList.KWBluetoothEntry[] bluetoothEntries = ((KWBluetoothList) value).mList;
                        for (KWBluetoothList.KWBluetoothEntry be : bluetoothEntries) {
                            sb.append("\t<" + attr3);
                            sb.append(" name=\"" + Utils.escapeXml(be.name));
                            // secure is a Boolean unboxed here, so each entry needs a non-null
                            // value for it.
                            sb.append("\" secure=\"" + Boolean.toString(be.secure.booleanValue()));
                            sb.append("\" macAddress=\"" + Utils.escapeXml(be.macAddress));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The wrapper carries the list's mEnabled flag in an attribute named host.
                    // Each entry below has its own host attribute.
                    case basicauthenticationlist:
                        String attr4 = basicauthenticationentry.getName();
                        sb.append("<" + getName());
                        sb.append(" host=\"" + Boolean.toString(((BasicAuthenticationList) value).mEnabled));
                        sb.append("\" >\n");
                        for (BasicAuthenticationList.BasicAuthenticationEntry bae : ((BasicAuthenticationList) value).mList) {
                            // The username and password are not written as stored. Each is
                            // converted to UTF-8 bytes, passed through Internal.BFE, and
                            // Base64-encoded.
                            String em = bae.username;
                            String pw = bae.password;
                            String emem = "";
                            String pwen = "";
                            // getBytes("UTF8") declares a checked UnsupportedEncodingException,
                            // hence the try. Any exception is rethrown as RuntimeException, which
                            // ends the whole call, so no partial fragment is returned.
                            try {
                                byte[] bitem = Internal.BFE(em.getBytes("UTF8"));
                                // Base64 flag 2 is NO_WRAP, keeping the encoded text on one line
                                // inside the attribute.
                                emem = new String(Base64.encode(bitem, 2), "UTF8");
                                byte[] bpw = Internal.BFE(pw.getBytes("UTF8"));
                                pwen = new String(Base64.encode(bpw, 2), "UTF8");
                            } catch (Exception ex) {
                                throw new RuntimeException(ex);
                            }
                            sb.append("\t<" + attr4);
                            sb.append(" host=\"" + Utils.escapeXml(bae.host));
                            sb.append("\" realm=\"" + Utils.escapeXml(bae.realm));
                            // These are appended without escapeXml; standard Base64 output uses
                            // only letters, digits, +, / and =.
                            sb.append("\" username=\"" + emem);
                            sb.append("\" password=\"" + pwen);
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Each Chromecast entry writes its device id and its friendly name, which goes
                    // in an attribute called name.
                    case chromecastlist:
                        String attr5 = chromecastlistentry.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        KWChromecastList.KWChromecastEntry[] chromecastEntries = ((KWChromecastList) value).mList;
                        for (KWChromecastList.KWChromecastEntry ce : chromecastEntries) {
                            sb.append("\t<" + attr5);
                            sb.append(" deviceid=\"" + Utils.escapeXml(ce.deviceId));
                            sb.append("\" name=\"" + Utils.escapeXml(ce.friendlyName));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The wrapper element carries four list-wide attributes before the
                    // per-MIME-type children.
                    case downloadlist:
                        String attr6 = downloadlistentry.getName();
                        sb.append("<" + getName());
                        // The end behavior is written through getValue, as is each entry's
                        // completion action below; the action is escaped as text.
                        sb.append(" sessionbehavior=\"" + ((KWDownloadList) value).endBehavior.getValue());
                        sb.append("\" timeoutwarning=\"" + ((KWDownloadList) value).warningTime);
                        sb.append("\" downloadpath=\"" + Utils.escapeXml(((KWDownloadList) value).downloadPath));
                        sb.append("\" allowmobile=\"" + Boolean.toString(((KWDownloadList) value).allowMobile));
                        sb.append("\" >\n");
                        for (KWDownloadList.KWDownloadEntry de : ((KWDownloadList) value).mList) {
                            sb.append("\t<" + attr6);
                            sb.append(" mimetype=\"" + Utils.escapeXml(de.mimetype));
                            sb.append("\" showprogress=\"" + Boolean.toString(de.showProgressBar));
                            sb.append("\" clearonsessionend=\"" + Boolean.toString(de.clearOnSessionEnd));
                            sb.append("\" completeaction=\"" + Utils.escapeXml(de.action.getValue()));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Two levels: each package element wraps one element per activity class. For
                    // example, <appACL> contains <appaclpackage value="p"> with <appaclclass
                    // value="c" /> inside.
                    case appacl:
                        String attrp = appaclpackage.getName();
                        String attrc = appaclclass.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        for (AppACL.AppACLEntry aae : ((AppACL) value).mList) {
                            sb.append("\t<" + attrp);
                            sb.append(" value=\"" + Utils.escapeXml(aae.mPackageName));
                            sb.append("\">\n");
                            for (AppACL.AppACLActivityEntry aace : aae.mList) {
                                sb.append("\t\t<" + attrc);
                                sb.append(" value=\"" + Utils.escapeXml(aace.mClassName));
                                sb.append("\" />\n");
                            }
                            sb.append("\t</" + attrp + ">\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The single-app settings form one self-closing element with five attributes
                    // and no children.
                    case singleapp:
                        sb.append("<" + getName());
                        sb.append(" enabled=\"" + Boolean.toString(((KWSingleApp) value).enabled));
                        sb.append("\" activity=\"" + Utils.escapeXml(((KWSingleApp) value).packageNameAndclassName));
                        sb.append("\" exitcorner=\"" + Boolean.toString(((KWSingleApp) value).exitcorner));
                        sb.append("\" gravity=\"" + Integer.toString(((KWSingleApp) value).gravity));
                        sb.append("\" exitvisible=\"" + Boolean.toString(((KWSingleApp) value).exitVisible));
                        sb.append("\" />");
                        break;
                    // The whole list, each domain and each page carry their own flags. isRegex is
                    // written as the inverse of mLiteral, so a literal entry gets isRegex="false".
                    case browseracl:
                        String attrspec = browseracldomain.getName();
                        String attrurl = browseraclpage.getName();
                        sb.append("<" + getName());
                        sb.append(" isAllowList=\"" + ((RegexAccessList) value).mIsAllowList);
                        sb.append("\">\n");
                        for (RegexAccessList.RegexDomainEntry rae : ((RegexAccessList) value).mDomains) {
                            sb.append("\t<" + attrspec);
                            sb.append(" value=\"" + Utils.escapeXml(rae.mEntry));
                            sb.append("\" isAllowList=\"" + rae.mIsAllowList);
                            sb.append("\" isRegex=\"" + (!rae.mLiteral));
                            sb.append("\">\n");
                            for (RegexAccessList.RegexPageEntry rae2 : rae.mPages) {
                                sb.append("\t\t<" + attrurl);
                                sb.append(" value=\"" + Utils.escapeXml(rae2.mEntry));
                                sb.append("\" isRegex=\"" + (!rae2.mLiteral));
                                sb.append("\" />\n");
                            }
                            sb.append("\t</" + attrspec + ">\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The enabled flag goes on the wrapper, and each entry becomes one child with
                    // a json attribute.
                    case screenschedulelist:
                        String attr7 = screenscheduleentry.getName();
                        sb.append("<" + getName());
                        sb.append(" enabled=\"" + ((ScheduleList) value).mEnabled);
                        sb.append("\">\n");
                        ScheduleList.ScheduleEntry[] scheduleEntries = ((ScheduleList) value).mEntries;
                        for (ScheduleList.ScheduleEntry sse : scheduleEntries) {
                            sb.append("\t<" + attr7);
                            // The string from Schedule.encode is turned into bytes with the
                            // platform default charset by getBytes(), then Base64-encoded with
                            // NO_WRAP and escaped.
                            sb.append(" json=\"" + Utils.escapeXml(Base64.encodeToString(Schedule.encode(sse).getBytes(), 2)));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // Coordinates use Double.toString and the radius Float.toString, so 1.5 is
                    // written as "1.5" and very small values may appear in exponent form such as
                    // "1.0E-4".
                    case geofences:
                        String attr8 = geofence.getName();
                        sb.append("<" + getName());
                        sb.append(">\n");
                        Geofences.GeofenceEntry[] geofenceEntries = ((Geofences) value).mEntries;
                        for (Geofences.GeofenceEntry ge : geofenceEntries) {
                            sb.append("\t<" + attr8);
                            sb.append(" latitude=\"" + Double.toString(ge.latitude));
                            sb.append("\" longitude=\"" + Double.toString(ge.longitude));
                            sb.append("\" radius=\"" + Float.toString(ge.radius));
                            sb.append("\" responsiveness=\"" + Integer.toString(ge.responsiveness));
                            sb.append("\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The array is joined by StringUtils.join with a comma separator and escaped as one
                    // attribute value.
                    case protocolacl:
                        // Example: a value of {"a","b"} produces <protocolacl value="a,b" />.
                        sb.append("<" + getName());
                        sb.append(" value=\"");
                        sb.append(Utils.escapeXml(StringUtils.join((String[]) value, ',')) + "\" />");
                        break;
                    // One child element per array item, in array order.
                    case addinallowlist:
                        sb.append("<" + getName());
                        sb.append(">\n");
                        for (String item : (String[]) value) {
                            sb.append("\t<" + addinallowentry.getName());
                            sb.append(" value=\"");
                            sb.append(Utils.escapeXml(item) + "\" />\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The value is read as a Map<String, Object>. Children follow that map's
                    // iteration order, and each records a type attribute.
                    case addinsettings:
                        sb.append("<" + getName() + ">\n");
                        for (Map.Entry<String, Object> kv : ((Map<String, Object>) value).entrySet()) {
                            String key = kv.getKey();
                            Object obj = kv.getValue();
                            sb.append("\t<" + addinsettingsentry.getName());
                            sb.append(" name=\"" + Utils.escapeXml(key) + "\"");
                            if (obj instanceof Boolean) {
                                sb.append(" value=\"" + Boolean.toString(((Boolean) obj).booleanValue()) + "\"");
                                sb.append(" type=\"boolean\"");
                            } else if (obj instanceof String) {
                                sb.append(" value=\"" + Utils.escapeXml((String) obj) + "\"");
                                sb.append(" type=\"string\"");
                            } else if (obj instanceof Integer) {
                                sb.append(" value=\"" + Integer.toString(((Integer) obj).intValue()) + "\"");
                                sb.append(" type=\"integer\"");
                            } else if (obj instanceof Double) {
                                // A Double is truncated by intValue and labelled integer, so 2.7
                                // is written as value="2" type="integer".
                                sb.append(" value=\"" + Integer.toString(((Double) obj).intValue()) + "\"");
                                sb.append(" type=\"integer\"");
                            }
                            // Values of any other type still get a child element, but with only
                            // the name attribute and no value or type.
                            sb.append("/>\n");
                        }
                        sb.append("</" + getName() + ">");
                        break;
                    // The value, or the null default, is cast to LegacySettings.GoogleDriveData.
                    case googleDriveData:
                        LegacySettings.GoogleDriveData obj1 = (LegacySettings.GoogleDriveData) value;
                        // A missing object, name or driveId produces the bare <googledrivedata />
                        // element rather than an empty string.
                        if (obj1 == null || obj1.name == null || obj1.driveId == null) {
                            sb.append("<" + getName());
                            sb.append(" />");
                            break;
                        } else {
                            sb.append("<" + getName());
                            sb.append(" name=\"" + Utils.escapeXml(obj1.name) + "\"");
                            // The driveId is written as it is held, without escapeXml.
                            sb.append(" driveId=\"" + obj1.driveId + "\"");
                            sb.append(" />");
                            break;
                        }
                    // Switch labels match regardless of their order, so exitpasscode below is
                    // still reached by its own label. default handles only constants with no
                    // label, including the legacy tags, which yield an empty string whatever their
                    // savetoxml.
                    default:
                        break;
                    // The passcode is written only in encoded form, in an enc attribute. The
                    // encoding matches the basic authentication credentials: UTF-8 bytes, then
                    // Internal.BFE, then NO_WRAP Base64.
                    case exitpasscode:
                        String pw_enc = "";
                        try {
                            byte[] bpw8 = Internal.BFE(((String) value).getBytes("UTF8"));
                            pw_enc = new String(Base64.encode(bpw8, 2), "UTF8");
                        } catch (Exception ex2) {
                            // Any failure during encoding ends serialization with a
                            // RuntimeException, not an empty fragment.
                            throw new RuntimeException(ex2);
                        }
                        sb.append("<" + getName());
                        sb.append(" enc=\"");
                        sb.append(Utils.escapeXml(pw_enc) + "\" />");
                        break;
                }
            }
            // Written or skipped-by-mode-2 results both leave here. The builder is empty when a
            // mode 2 value equals the default or the constant has no case.
            return sb.toString();
        }
        // Reached only for savetoxml 0, with the builder still empty.
        return sb.toString();
    }
}
