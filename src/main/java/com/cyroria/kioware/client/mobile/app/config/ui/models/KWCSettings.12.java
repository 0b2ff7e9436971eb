package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.os.Build;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.util.ArrayList;

/**
 * All the settings for KWC
 * Extends KWViewModel for data binding
 */
public class KWCSettings extends KWViewModel {
    private String startPageUrl;
    private boolean startOnBoot;
    private int waitForNetworkDelay;
    private int waitForNetworkType;
    private int screenOrientation;
    private int screenSleepMode;
    private boolean startPageFirst;
    private boolean screenSchedulesEnabled;
    private String screenSchedules;
    private boolean webRTCEnabled;
    private boolean overwriteUserAgent;
    private boolean wideViewportEnabled;
    private boolean webDbEnabled;
    private int userPresenceType;
    private boolean sessionEndWarnEnabled;
    private int sessionEndWarnTime;
    private int sessionTimeLimit;
    private String sessionEndUrl;
    private int sessionEndUrlTime;
    private ArrayList<AttractScreen> webPageList;
    private int transitionAnimation;
    private int transitionDuration;
    private boolean scrollBarsVisible;
    private boolean showBlockedMsgs;
    private boolean showNaverrorPage;
    private boolean scriptingAclAllowList;
    private ArrayList<AclDomainEntry> scriptingAcl;
    private boolean singleAppModeEnabled;
    private String singleAppModeApp;
    private String singleAppModeClass;
    private boolean singleAppInactivityEnabled;
    private int sessionEndDownloadBehavior;
    private boolean scanForHigherPriority;
    private String wiFiList;
    private String sipDisplayName;
    private String sipUserName;
    private String sipDomain;
    private String sipPortNumber;
    private String sipPassword;
    private int sipRegisterTimeout;
    private String sipProxyAddress;
    private int sipProtocol;
    private int sipIncomingCallHandling;
    private boolean sipAllowAttractCalls;
    private boolean sipKeepSessionAlive;
    private int sipDefaultVolume;
    private boolean showCameraExitButton;
    private boolean showCameraSwitchButton;
    private boolean showCameraCaptureButton;
    private boolean showCameraTimerButton;
    private boolean showCameraPreviewScreen;
    private int videoDuration;
    private ArrayList<StarPrinter> starPrinterList;
    private boolean zxingEnabled;
    private boolean stormInterfaceEnabled;
    private ArrayList<HotKey> stormInterfaceHotKeys;
    private boolean wattboxEnabled;
    private String wattboxIP;
    private String wattboxUserName;
    private String wattboxPassword;
    private ArrayList<WattboxAutoAction> wattboxActions;
    private long tinkerboardIOStates;
    private long tinkerboardPinStates;
    private ArrayList<GPIOAutoAction> tinkerboardActions;
    private boolean serverCommandsEnabled;
    private String serverUrl;
    private boolean statsLogEnabled;
    private int statsLogInterval;
    private boolean uploadStatsSessionEnd;
    private boolean uploadAppLogSessionEnd;
    @GsonIgnore
    private String siteName;
    @GsonIgnore
    private String unitName;
    private boolean rootHideStatusBar;
    private boolean rootHideSystemBar;
    private boolean rootEnableVolumeButton;

    /**
     * Every setter returns early when the value is unchanged, so listeners are notified only on a
     * real change. The number passed must be the binding id of the property being set.
     */
    public void setRootHideStatusBar(boolean hide) {
        if (hide == rootHideStatusBar) return;
        this.rootHideStatusBar = hide;
        notifyPropertyChanged(387);
    }

    public void setRootHideSystemBar(boolean hide) {
        if (hide == rootHideSystemBar) return;
        this.rootHideSystemBar = hide;
        notifyPropertyChanged(388);
    }

    public void setRootEnableVolumeButton(boolean enable) {
        if (enable == rootEnableVolumeButton) return;
        this.rootEnableVolumeButton = enable;
        notifyPropertyChanged(386);
    }

    public void setScanForHigherPriority(boolean forHigher) {
        if (forHigher == scanForHigherPriority) return;
        this.scanForHigherPriority = forHigher;
        notifyPropertyChanged(390);
    }

    /**
     * The field is updated and listeners are notified before the system app is told, so bound
     * views see the new value even when no system app is present.
     */
    public void setScreenOrientation(int orientation) {
        if (orientation == screenOrientation) return;
        this.screenOrientation = orientation;
        notifyPropertyChanged(392);
        // Only the Raspberry Pi 4 build applies the orientation through the system app
        if (SystemAppUtils.DEFAULT.isAvailable() && Build.MODEL.equals("rpi4"))
            SystemAppUtils.DEFAULT.setScreenOrientation(screenOrientation);
    }

    /**
     * The list is serialized to JSON and compared with the decrypted stored value, so only a
     * change in the JSON text counts as a change. The field keeps only the encrypted JSON, never
     * the list itself. It must hold a value that Utils.decrypt accepts before the first call.
     */
    public void setScreenSchedules(ArrayList<ScheduleController.ScheduleEntry> scheduleList) {
        final String schedulesJson = Utils.getNewGson().toJson(scheduleList);
        // The comparison is made on plaintext because the stored value is encrypted, and encrypted
        // text cannot be compared with fresh JSON.
        if (Utils.decrypt(screenSchedules).equals(schedulesJson)) return;
        this.screenSchedules =  Utils.encrypt(schedulesJson);
        notifyPropertyChanged(393);
    }

    public void setScreenSchedulesEnabled(boolean enable) {
        if (enable == screenSchedulesEnabled) return;
        this.screenSchedulesEnabled = enable;
        notifyPropertyChanged(394);
    }

    public void setScreenSleepMode(int screenSleepMode) {
        if (this.screenSleepMode == screenSleepMode) return;
        this.screenSleepMode = screenSleepMode;
        notifyPropertyChanged(395);
    }

    /**
     * The new list's equals is called, so a null argument throws. A null current field counts as a
     * change.
     */
    public void setScriptingAcl(ArrayList<AclDomainEntry> scriptingAcl) {
        if (scriptingAcl.equals(this.scriptingAcl)) return;
        this.scriptingAcl = scriptingAcl;
        notifyPropertyChanged(398);
    }

    public void setScriptingAclAllowList(boolean allowList) {
        if (allowList == scriptingAclAllowList) return;
        this.scriptingAclAllowList = allowList;
        notifyPropertyChanged(399);
    }

    public void setScrollBarsVisible(boolean scrollBarsVisible) {
        if (this.scrollBarsVisible == scrollBarsVisible) return;
        this.scrollBarsVisible = scrollBarsVisible;
        notifyPropertyChanged(400);
    }

    public void setServerCommandsEnabled(boolean enabled) {
        if (this.serverCommandsEnabled == enabled) return;
        this.serverCommandsEnabled = enabled;
        notifyPropertyChanged(402);
    }

    /**
     * Equals is called on the argument, so a null URL throws. A null stored URL counts as a
     * change.
     */
    public void setServerUrl(String url) {
        if (url.equals(serverUrl)) return;
        this.serverUrl = url;
        notifyPropertyChanged(403);
    }

    public void setSessionEndDownloadBehavior(int behavior) {
        if (behavior == sessionEndDownloadBehavior) return;
        this.sessionEndDownloadBehavior = behavior;
        notifyPropertyChanged(404);
    }

    /**
     * Equals is called on the stored field, so sessionEndUrl must be non-null before this is
     * called. The argument may be null and then counts as a change.
     */
    public void setSessionEndUrl(String url) {
        if (sessionEndUrl.equals(url)) return;
        this.sessionEndUrl = url;
        notifyPropertyChanged(405);
    }

    public void setSessionEndUrlTime(int secs) {
        if (this.sessionEndUrlTime == secs) return;
        this.sessionEndUrlTime = secs;
        notifyPropertyChanged(406);
    }

    public void setSessionEndWarnEnabled(boolean enabled) {
        if (this.sessionEndWarnEnabled == enabled) return;
        this.sessionEndWarnEnabled = enabled;
        notifyPropertyChanged(407);
    }

    public void setSessionEndWarnTime(int secs) {
        if (this.sessionEndWarnTime == secs) return;
        this.sessionEndWarnTime = secs;
        notifyPropertyChanged(408);
    }

    public void setSessionTimeLimit(int secs) {
        if (this.sessionTimeLimit == secs) return;
        this.sessionTimeLimit = secs;
        notifyPropertyChanged(409);
    }

    public void setShowBlockedMsgs(boolean show) {
        if (this.showBlockedMsgs == show) return;
        this.showBlockedMsgs = show;
        notifyPropertyChanged(410);
    }

    public void setShowCameraCaptureButton(boolean show) {
        if (show == showCameraCaptureButton) return;
        this.showCameraCaptureButton = show;
        notifyPropertyChanged(411);
    }

    public void setShowCameraExitButton(boolean show) {
        if (show == showCameraExitButton) return;
        this.showCameraExitButton = show;
        notifyPropertyChanged(412);
    }

    public void setShowCameraPreviewScreen(boolean show) {
        if (show == showCameraPreviewScreen) return;
        this.showCameraPreviewScreen = show;
        notifyPropertyChanged(413);
    }

    public void setShowCameraSwitchButton(boolean show) {
        if (show == showCameraSwitchButton) return;
        this.showCameraSwitchButton = show;
        notifyPropertyChanged(414);
    }

    public void setShowCameraTimerButton(boolean show) {
        if (show == showCameraTimerButton) return;
        this.showCameraTimerButton = show;
        notifyPropertyChanged(415);
    }

    public void setShowNaverrorPage(boolean show) {
        if (show == showNaverrorPage) return;
        this.showNaverrorPage = show;
        notifyPropertyChanged(418);
    }

    public void setSingleAppInactivityEnabled(boolean enabled) {
        if (enabled == singleAppInactivityEnabled) return;
        this.singleAppInactivityEnabled = enabled;
        notifyPropertyChanged(424);
    }

    /**
     * Equals is called on the argument here, so a null package name throws.
     */
    public void setSingleAppModeApp(String pkgName) {
        if (pkgName.equals(singleAppModeApp)) return;
        this.singleAppModeApp = pkgName;
        notifyPropertyChanged(425);
    }

    /**
     * Equals is called on the argument here, so a null class name throws.
     */
    public void setSingleAppModeClass(String className) {
        if (className.equals(singleAppModeClass)) return;
        this.singleAppModeClass = className;
        notifyPropertyChanged(426);
    }

    public void setSingleAppModeEnabled(boolean enabled) {
        if (enabled == singleAppModeEnabled) return;
        this.singleAppModeEnabled = enabled;
        notifyPropertyChanged(427);
    }

    public void setSipAllowAttractCalls(boolean allowCalls) {
        if (sipAllowAttractCalls == allowCalls) return;
        this.sipAllowAttractCalls = allowCalls;
        notifyPropertyChanged(428);
    }

    public void setSipDefaultVolume(int volume) {
        if (sipDefaultVolume == volume) return;
        this.sipDefaultVolume = volume;
        notifyPropertyChanged(429);
    }

    /**
     * Equals is called on the stored SIP field, so it must be initialized to a non-null value
     * before any setter runs. This rule also applies to the domain, port and proxy setters.
     */
    public void setSipDisplayName(String name) {
        if (sipDisplayName.equals(name)) return;
        this.sipDisplayName = name;
        notifyPropertyChanged(430);
    }

    public void setSipDomain(String domain) {
        if (sipDomain.equals(domain)) return;
        this.sipDomain = domain;
        notifyPropertyChanged(431);
    }

    public void setSipIncomingCallHandling(int type) {
        if (sipIncomingCallHandling == type) return;
        this.sipIncomingCallHandling = type;
        notifyPropertyChanged(432);
    }

    public void setSipKeepSessionAlive(boolean keepAlive) {
        if (sipKeepSessionAlive == keepAlive) return;
        this.sipKeepSessionAlive = keepAlive;
        notifyPropertyChanged(433);
    }

    /**
     * The incoming password is compared with the decrypted stored one, so setting the same
     * password again does not re-encrypt it or fire a notification.
     */
    public void setSipPassword(String password) {
        if (Utils.decrypt(sipPassword).equals(password)) return;
        this.sipPassword = Utils.encrypt(password);
        notifyPropertyChanged(434);
    }

    public void setSipPortNumber(String port) {
        if (sipPortNumber.equals(port)) return;
        this.sipPortNumber = port;
        notifyPropertyChanged(435);
    }

    public void setSipProtocol(int protocol) {
        if (sipProtocol == protocol) return;
        this.sipProtocol = protocol;
        notifyPropertyChanged(436);
    }

    public void setSipProxyAddress(String address) {
        if (sipProxyAddress.equals(address)) return;
        this.sipProxyAddress = address;
        notifyPropertyChanged(437);
    }

    public void setSipRegisterTimeout(int timeout) {
        if (sipRegisterTimeout == timeout) return;
        this.sipRegisterTimeout = timeout;
        notifyPropertyChanged(438);
    }

    /**
     * This works like setSipPassword: the plaintext is compared with the decrypted stored value,
     * and the field holds only the encrypted form.
     */
    public void setSipUserName(String userName) {
        if (Utils.decrypt(sipUserName).equals(userName)) return;
        this.sipUserName = Utils.encrypt(userName);
        notifyPropertyChanged(439);
    }

    public void setSiteName(String siteName) {
        if (this.siteName.equals(siteName)) return;
        this.siteName = siteName;
        // No need to notify only memory field
    }

    /**
     * Equals is called on the argument, so a null list throws. Every list setter except
     * setWebPageList follows this rule.
     */
    public void setStarPrinterList(ArrayList<StarPrinter> list) {
        if (list.equals(starPrinterList)) return;
        this.starPrinterList = list;
        notifyPropertyChanged(443);
    }

    public void setStartOnBoot(boolean startOnBoot) {
        if (this.startOnBoot == startOnBoot) return;
        this.startOnBoot = startOnBoot;
        notifyPropertyChanged(445);
    }

    public void setStartPageFirst(boolean flag) {
        if (startPageFirst == flag) return;
        this.startPageFirst = flag;
        notifyPropertyChanged(447);
    }

    /**
     * startPageUrl must be non-null before the first call because equals is called on it.
     */
    public void setStartPageUrl(String url) {
        if (startPageUrl.equals(url)) return;
        this.startPageUrl = url;
        notifyPropertyChanged(448);
    }

    public void setStatsLogEnabled(boolean enabled) {
        if (enabled == statsLogEnabled) return;
        this.statsLogEnabled = enabled;
        notifyPropertyChanged(450);
    }

    public void setStatsLogInterval(int interval) {
        if (interval == statsLogInterval) return;
        this.statsLogInterval = interval;
        notifyPropertyChanged(451);
    }

    public void setStormInterfaceEnabled(boolean enabled) {
        if (enabled == stormInterfaceEnabled) return;
        this.stormInterfaceEnabled = enabled;
        notifyPropertyChanged(452);
    }

    /**
     * This tests reference identity, not equals. An equal list in a different instance still
     * replaces the field and fires a notification.
     */
    public void setStormInterfaceHotKeys(ArrayList<HotKey> list) {
        if (list == stormInterfaceHotKeys) return;
        this.stormInterfaceHotKeys = list;
        notifyPropertyChanged(453);
    }

    public void setTinkerboardActions(ArrayList<GPIOAutoAction> list) {
        if (list.equals(tinkerboardActions)) return;
        this.tinkerboardActions = list;
        notifyPropertyChanged(465);
    }

    /**
     * The whole long value is compared and replaced at once, so a change to any single bit fires a
     * notification.
     */
    public void setTinkerboardIOStates(long ioStates) {
        if (ioStates == tinkerboardIOStates) return;
        this.tinkerboardIOStates = ioStates;
        notifyPropertyChanged(466);
    }

    /**
     * The whole long value is compared and replaced at once, as in setTinkerboardIOStates.
     */
    public void setTinkerboardPinStates(long pinStates) {
        if (pinStates == tinkerboardPinStates) return;
        this.tinkerboardPinStates = pinStates;
        notifyPropertyChanged(467);
    }

    public void setTransitionAnimation(int transition) {
        if (this.transitionAnimation == transition) return;
        this.transitionAnimation = transition;
        notifyPropertyChanged(469);
    }

    public void setTransitionDuration(int duration) {
        if (this.transitionDuration == duration) return;
        this.transitionDuration = duration;
        notifyPropertyChanged(470);
    }

    /**
     * This follows the same rule as setSiteName: the field is not serialized, no notification is
     * fired, and the current value must be non-null.
     */
    public void setUnitName(String unitName) {
        if (this.unitName.equals(unitName)) return;
        this.unitName = unitName;
        // No need to notify only memory field
    }

    public void setUploadAppLogSessionEnd(boolean enabled) {
        if (enabled == uploadAppLogSessionEnd) return;
        this.uploadAppLogSessionEnd = enabled;
        notifyPropertyChanged(474);
    }

    public void setUploadStatsSessionEnd(boolean enabled) {
        if (enabled == uploadStatsSessionEnd) return;
        this.uploadStatsSessionEnd = enabled;
        notifyPropertyChanged(475);
    }

    /**
     * This sets overwriteUserAgent, even though the method name says override.
     */
    public void setUserAgentOverride(boolean flag) {
        if (overwriteUserAgent == flag) return;
        this.overwriteUserAgent = flag;
        notifyPropertyChanged(297);
    }

    public void setUserPresenceType(int presenceType) {
        if (presenceType == userPresenceType) return;
        this.userPresenceType = presenceType;
        notifyPropertyChanged(482);
    }

    public void setVideoDuration(int duration) {
        if (duration == videoDuration) return;
        this.videoDuration = duration;
        notifyPropertyChanged(485);
    }

    public void setWaitForNetworkDelay(int delay) {
        if (this.waitForNetworkDelay == delay) return;
        this.waitForNetworkDelay = delay;
        notifyPropertyChanged(486);
    }

    public void setWaitForNetworkType(int type) {
        if (this.waitForNetworkType == type) return;
        this.waitForNetworkType = type;
        notifyPropertyChanged(487);
    }

    public void setWattboxActions(ArrayList<WattboxAutoAction> list) {
        if (list.equals(wattboxActions)) return;
        this.wattboxActions = list;
        notifyPropertyChanged(488);
    }

    public void setWattboxEnabled(boolean enabled) {
        if (enabled == wattboxEnabled) return;
        this.wattboxEnabled = enabled;
        notifyPropertyChanged(489);
    }

    /**
     * Equals is called on the argument here, so a null IP throws.
     */
    public void setWattboxIP(String ip) {
        if (ip.equals(wattboxIP)) return;
        this.wattboxIP = ip;
        notifyPropertyChanged(490);
    }

    /**
     * Unlike the SIP credentials, this compares encrypted strings. The change is skipped only when
     * encrypting the new value yields exactly the stored string.
     */
    public void setWattboxPassword(String password) {
        final String encrypted = Utils.encrypt(password);
        if (encrypted.equals(wattboxPassword)) return;
        this.wattboxPassword = encrypted;
        notifyPropertyChanged(491);
    }

    /**
     * The change test is made on the encrypted text, the same as in setWattboxPassword.
     */
    public void setWattboxUserName(String userName) {
        final String encrypted = Utils.encrypt(userName);
        if (encrypted.equals(wattboxUserName)) return;
        this.wattboxUserName = encrypted;
        notifyPropertyChanged(492);
    }

    public void setWebDbEnabled(boolean enabled) {
        if (this.webDbEnabled == enabled) return;
        this.webDbEnabled = enabled;
        notifyPropertyChanged(493);
    }

    /**
     * Here equals is called on the current field, so webPageList must already be non-null. A null
     * argument counts as a change.
     */
    public void setWebPageList(ArrayList<AttractScreen> list) {
        if (webPageList.equals(list)) return;
        this.webPageList = list;
        notifyPropertyChanged(494);
    }

    public void setWebRTCEnabled(boolean enabled) {
        if (this.webRTCEnabled == enabled) return;
        this.webRTCEnabled = enabled;
        notifyPropertyChanged(495);
    }

    /**
     * The Wi-Fi list is stored the same way as the screen schedules: the entries are turned into
     * JSON, compared with the decrypted current value, and kept only in encrypted form.
     */
    public void setWiFiList(ArrayList<WiFiListEntry> wiFiEntries) {
        final String wiFiJson = Utils.getNewGson().toJson(wiFiEntries);
        if (Utils.decrypt(wiFiList).equals(wiFiJson)) return;
        this.wiFiList =  Utils.encrypt(wiFiJson);
        notifyPropertyChanged(498);
    }

    public void setWideViewportEnabled(boolean enabled) {
        if (this.wideViewportEnabled == enabled) return;
        this.wideViewportEnabled = enabled;
        notifyPropertyChanged(499);
    }

    public void setZxingEnabled(boolean enabled) {
        if (this.zxingEnabled == enabled) return;
        this.zxingEnabled = enabled;
        notifyPropertyChanged(503);
    }
}
