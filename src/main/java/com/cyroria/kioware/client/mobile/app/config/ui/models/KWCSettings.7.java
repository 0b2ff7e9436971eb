package com.cyroria.kioware.client.mobile.app.config.ui.models;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

@SuppressWarnings("OverlyComplexClass")
public class KWCSettings extends KWViewModel{
    // Misc
    private String startPageUrl;
    private boolean startOnBoot;
    private int waitForNetworkDelay;

    private int waitForNetworkType;
    private boolean startPageFirst;
    private boolean webRTCEnabled;
    private boolean wideViewportEnabled;
    private boolean webDbEnabled;

    // User Present
    private int userPresenceType;

    // Auto Reset
    private boolean sessionEndWarnEnabled;
    private int sessionEndWarnTime;
    private int sessionTimeLimit;

    private String sessionEndUrl;
    private int sessionEndUrlTime;

    // Web Pages
    private ArrayList<AttractScreen> webPageList;

    // Transition
    private int transitionAnimation;
    private int transitionDuration;
    private boolean scrollBarsVisible;

    // Blacklist
    private boolean quickExitEnabled;
    private boolean showBlockedMsgs;
    private String exitPasscode;

    // NaErrorPage
    private boolean showNaverrorPage;

    // Scripting acl
    private boolean scriptingAclAllowList;
    private ArrayList<AclDomainEntry> scriptingAcl;

    // Single App Mode
    private boolean singleAppModeEnabled;
    private String singleAppModeApp;
    private String singleAppModeClass;
    private boolean singleAppInactivityEnabled;

    // Download
    private int sessionEndDownloadBehavior;

    // WiFi
    private String wiFiList;

    // SIP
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

    // Camera
    private boolean showCameraExitButton;
    private boolean showCameraSwitchButton;
    private boolean showCameraCaptureButton;
    private boolean showCameraTimerButton;
    private boolean showCameraPreviewScreen;

    // Video
    private int videoDuration;

    // StarPrinter
    private ArrayList<StarPrinter> starPrinterList;

    // ZXing
    private boolean zxingEnabled;

    // StormInterface
    private boolean stormInterfaceEnabled;
    private ArrayList<HotKey> stormInterfaceHotKeys;

    // WattBox
    private boolean wattboxEnabled;
    private String wattboxIP;
    private String wattboxUserName;
    private String wattboxPassword;
    private ArrayList<WattboxAutoAction> wattboxActions;

    // Tinkerboard
    private long tinkerboardIOStates;
    private long tinkerboardPinStates;
    private ArrayList<GPIOAutoAction> tinkerboardActions;

    // Server Commands
    private boolean serverCommandsEnabled;
    private String serverUrl;

    // Stats logging
    private boolean statsLogEnabled;
    private int statsLogInterval;
    private boolean uploadStatsSessionEnd;
    private boolean uploadAppLogSessionEnd;

    // Root Options
    private boolean rootHideStatusBar;
    private boolean rootHideSystemBar;
    private boolean rootEnableRecentTaskButton;
    private boolean rootEnableBackButton;
    private boolean rootEnableHomeButton;
    private boolean rootEnableScreenshotButton;


    // region Getters


    public ArrayList<AclDomainEntry> getScriptingAcl() { return scriptingAcl; }

    public boolean getScriptingAclAllowList() { return scriptingAclAllowList; }

    public boolean getScrollBarsVisible() { return scrollBarsVisible; }

    public boolean getServerCommandsEnabled() { return serverCommandsEnabled; }

    public String getServerUrl() { return serverUrl; }

    public int getSessionEndDownloadBehavior() { return sessionEndDownloadBehavior; }

    public String getSessionEndUrl() { return sessionEndUrl; }

    public int getSessionEndUrlTime() { return sessionEndUrlTime; }

    /**
     * Converts the stored seconds to milliseconds, e.g. 30 becomes 30000; int arithmetic overflows
     * for values above about 2147483 seconds.
     */
    public int getSessionEndUrlTimeMs() { return sessionEndUrlTime * 1000; }

    public boolean getSessionEndWarnEnabled() { return sessionEndWarnEnabled; }

    public int getSessionEndWarnTime() { return sessionEndWarnTime; }

    public int getSessionTimeLimit() { return sessionTimeLimit; }

    /**
     * Same seconds to milliseconds conversion as getSessionEndUrlTimeMs, e.g. 120 becomes 120000,
     * with the same int overflow limit.
     */
    public int getSessionTimeLimitMs() { return sessionTimeLimit * 1000; }

    public boolean getShowBlockedMsgs() { return showBlockedMsgs; }

    public boolean getShowCameraCaptureButton() { return showCameraCaptureButton; }

    public boolean getShowCameraExitButton() { return showCameraExitButton; }

    public boolean getShowCameraPreviewScreen() { return showCameraPreviewScreen; }

    public boolean getShowCameraSwitchButton() { return showCameraSwitchButton; }

    public boolean getShowCameraTimerButton() { return showCameraTimerButton; }

    public boolean getShowNaverrorPage() { return showNaverrorPage; }

    public boolean getSingleAppInactivityEnabled() { return singleAppInactivityEnabled; }

    public String getSingleAppModeApp() { return singleAppModeApp; }

    public String getSingleAppModeClass() { return singleAppModeClass; }

    public boolean getSingleAppModeEnabled() { return singleAppModeEnabled; }

    public boolean getSipAllowAttractCalls() { return sipAllowAttractCalls; }

    public int getSipDefaultVolume() { return sipDefaultVolume; }

    public String getSipDisplayName() { return sipDisplayName; }

    public String getSipDomain() { return sipDomain; }

    public int getSipIncomingCallHandling() { return sipIncomingCallHandling; }

    public boolean getSipKeepSessionAlive() { return sipKeepSessionAlive; }

    /**
     * The password is stored encrypted and decrypted on every read, so callers always get the
     * plain value and never the stored form.
     */
    public String getSipPassword() { return Utils.decrypt(sipPassword); }

    public String getSipPortNumber() { return sipPortNumber; }

    public int getSipProtocol() { return sipProtocol; }

    public String getSipProxyAddress() { return sipProxyAddress; }

    public int getSipRegisterTimeout() { return sipRegisterTimeout; }

    /**
     * The user name is stored encrypted like the password, so it is decrypted on each read as
     * well.
     */
    public String getSipUserName() { return Utils.decrypt(sipUserName); }

    public ArrayList<StarPrinter> getStarPrinterList() { return starPrinterList; }

    public boolean getStartOnBoot() { return startOnBoot; }

    public boolean getStartPageFirst() { return startPageFirst; }

    public String getStartPageUrl() { return startPageUrl; }

    // StartPage that returns something other than empty / null - can be overridden if needed
    public String getStartPageUrlNonEmpty() {
        // A null or zero-length start page falls back to a built-in page, so callers never receive
        // an empty URL from this method.
        if (startPageUrl == null || startPageUrl.length() == 0) {
            // With single app mode and its inactivity option both on, the fallback is a blank page
            // instead of the bundled start page.
            if (singleAppModeEnabled && singleAppInactivityEnabled)
                return "about:blank";
            else
                //noinspection SpellCheckingInspection
                return "file:///android_asset/startpage/index.html";
        }
        else {
            return startPageUrl;
        }
    }

    public boolean getStatsLogEnabled() { return statsLogEnabled; }

    public int getStatsLogInterval() { return statsLogInterval; }

    public boolean getStormInterfaceEnabled() { return stormInterfaceEnabled; }

    public ArrayList<HotKey> getStormInterfaceHotKeys() { return stormInterfaceHotKeys; }

    public ArrayList<GPIOAutoAction> getTinkerboardActions() { return tinkerboardActions; }

    public long getTinkerboardIOStates() { return tinkerboardIOStates; }

    public long getTinkerboardPinStates() { return tinkerboardPinStates; }

    public int getTransitionAnimation() { return transitionAnimation; }

    public int getTransitionDuration() { return transitionDuration; }

    public boolean getUploadAppLogSessionEnd() { return uploadAppLogSessionEnd; }

    public boolean getUploadStatsSessionEnd() { return uploadStatsSessionEnd; }

    public int getUserPresenceType() { return userPresenceType; }

    public int getVideoDuration() { return videoDuration; }

    public int getWaitForNetworkDelay() { return waitForNetworkDelay; }

    public int getWaitForNetworkType() { return waitForNetworkType; }

    public ArrayList<WattboxAutoAction> getWattboxActions() { return wattboxActions; }

    public boolean getWattboxEnabled() { return wattboxEnabled; }

    public String getWattboxIP() { return wattboxIP; }

    /**
     * The stored field is encrypted; each call decrypts it again rather than caching the result.
     */
    public String getWattboxPassword() { return Utils.decrypt(wattboxPassword); }

    /**
     * The stored user name is encrypted and is decrypted on each read, like the password.
     */
    public String getWattboxUserName() { return Utils.decrypt(wattboxUserName); }

    public boolean getWebDbEnabled() { return webDbEnabled; }

    public ArrayList<AttractScreen> getWebPageList() { return webPageList; }

    public boolean getWebRTCEnabled() { return webRTCEnabled; }

    public ArrayList<WiFiListEntry> getWiFiList() {
        // The WiFi list is held as one encrypted JSON string and is decrypted and parsed into a
        // new list on every call, so changes to the returned list are not written back to the
        // setting.
        return Utils.getNewGson().fromJson(Utils.decrypt(wiFiList), new TypeToken< ArrayList<WiFiListEntry> >() {
        }.getType());
    }

    public boolean getWideViewportEnabled() { return wideViewportEnabled; }

    public boolean getZxingEnabled() { return zxingEnabled; }
    // endregion



    /* Stores the values to keep, resets the settings to defaults for safe mode,
    then restores those values. */
    @SuppressWarnings("SameParameterValue")
    public void initializeSafeModeSettings() {
        // Quick Exit passcode
        String exitPasscode = this.exitPasscode;

        // Root UI options
        boolean hideSystemBar = this.rootHideSystemBar;
        boolean hideStatusBar = this.rootHideStatusBar;
        boolean enableRecentTaskButton = this.rootEnableRecentTaskButton;
        boolean enableBackButton = this.rootEnableBackButton;
        boolean enableHomeButton = this.rootEnableHomeButton;
        boolean enableScreenshotButton = this.rootEnableScreenshotButton;

        boolean quickExitEnabled = this.quickExitEnabled;

        // setDefaults resets every field, including the ones saved above, so all the values to
        // keep must be read into locals before this call and written back only after it.
        setDefaults(false);
        // The dirty flag is held true while safe mode values are applied and cleared at the end,
        // so the resulting state is not marked as holding unsaved edits.
        dirtySettings = true;
        setStartPageUrl("file:///android_asset/safemode.html");
        // Safe mode gets a zero inactivity timer and no docked UI elements, leaving only the safe
        // mode page on screen.
        setDefaultInactivityTimer(0);
        setDockedUIElements(new ArrayList<>());

        // Restore
        this.exitPasscode = exitPasscode;
        setRootHideSystemBar(hideSystemBar);
        setHideStatusBar(hideStatusBar);
        setRootEnableRecentTaskButton(enableRecentTaskButton);
        setRootEnableBackButton(enableBackButton);
        setRootEnableHomeButton(enableHomeButton);
        setRootEnableScreenshotButton(enableScreenshotButton);

        setQuickExitEnabled(quickExitEnabled);
        // This is set after the restores and is not among the saved values, so safe mode always
        // runs with the proxy off whatever the previous configuration held.
        setProxyEnabled(false); // Disable the proxy to make sure safe mode works.

        dirtySettings = false;
    }
}
