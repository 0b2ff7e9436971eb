package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.content.Intent;
import android.os.Build;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The type Kioware client settings.
 */
public class KWCSettings extends KWViewModel {
    private String _saveId;
    private int screenOrientation;
    @GsonIgnore
    private String licenseCompany;

    /**
     * Sends the result of a settings load as a broadcast; listeners read the result from the
     * extras under these fully qualified key names, so renaming a key breaks every receiver.
     */
    private void broadcastLoadComplete(String action, boolean success, String message, boolean fromUrl, String hash, UUID uuid) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", success);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE", message);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_URL", fromUrl);
        broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID", uuid);
        // The hash extra is added only when the hash is non-null and non-empty, so receivers must
        // treat a missing hash extra as "no hash" rather than expecting an empty string.
        if (hash != null && hash.length() > 0) {
            broadcastIntent.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH", hash);
        }

        // Setting the package restricts delivery to components inside this application's own
        // package, so other installed apps do not receive the load result.
        broadcastIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
        getApplication().sendBroadcast(broadcastIntent);
    }

    /**
     * Loads settings with the loader chosen by settingsFileType: 0 means XML and 1 means JSON. Any
     * other value, including negative or unknown codes, falls through to the archive loader.
     * Returns false if the chosen loader returns false or if any step throws.
     */
    private boolean loadFromFile(SettingsPackage setPackage) {
        boolean result = false;
        try {
            switch (setPackage.settingsFileType) {
                case 0:
                    result = loadFromXMLFile(setPackage.settings);
                    break;
                case 1:
                    result = loadFromJSONFile(setPackage.settings);
                    break;
                default:
                    result = loadFromArchive(setPackage.settings);
                    break;
            }
            // The save id is read only after the loader returns without throwing, and it is read
            // even when the loader returned false. If the loader or this read throws, _saveId
            // keeps its earlier value.
            _saveId = Utils.getSaveIdFromFile(setPackage.settings);
        } catch (Exception e) {
            // Every exception is logged and turned into a false result, so callers never see the
            // exception itself and cannot tell a parse error from an I/O error.
            Utils.LogErr(e);
            result = false;
        }
        return result;
    }

    /**
     * Resets every setting to its built-in default. When notify is true, a single change
     * notification fires at the end instead of relying on the individual setters.
     */
    private void setDefaults(boolean notify) {
        // The settings are marked dirty for the whole run of setter calls below. The flag is
        // forced back to false at the end, whatever the setters did with it in between.
        dirtySettings = true;

        // load defaults
        setStartPageUrl(getDefaultStartPage());
        setAdditionalStartPages(getDefaultAdditionalStartPages());
        setStartOnBoot(getDefaultStartOnBoot());
        setWaitForNetworkDelay(getDefaultWaitForNetworkDelay());
        setNetworkDelayCancel(getDefaultNetworkDelayCancel());
        setWaitForNetworkType(getDefaultWaitForNetworkType());
        // This must run before the system call below, because that call reads the
        // screenOrientation field this setter assigns. Moving it later would push the previous
        // orientation to the system.
        setScreenOrientation(getDefaultScreenOrientation());
        SystemAppUtils systemAppUtils = SystemAppUtils.DEFAULT;
        // The orientation is pushed to the system only when the system helper is available and the
        // device model is exactly "rpi4". This is a case-sensitive equals, so any other model
        // string skips the call.
        if (systemAppUtils.isAvailable() && Build.MODEL.equals("rpi4")){
            systemAppUtils.setScreenOrientation(screenOrientation);
        }
        setScreenSleepMode(getDefaultScreenSleepMode());
        setEndSessionOnSleep(getDefaultEndSessionOnSleep());
        setAutoImportEnabled(getDefaultAutoImportEnabled());
        setAutoImportLocation(getDefaultAutoImportLocation());
        setAutoImportInterval(getDefaultAutoImportInterval());
        setStartPageFirst(getDefaultStartPageFirst());
        setAllowStartPageClose(getDefaultAllowStartPageClose());
        setScreenSchedulesEnabled(getDefaultScreenSchedulesEnabled());
        // The default schedules are stored as a JSON string and parsed here. The anonymous
        // TypeToken subclass keeps the generic element type at runtime, which Gson needs to build
        // ScheduleEntry objects rather than untyped maps.
        setScreenSchedules(Utils.getNewGson().fromJson(getDefaultScreenSchedules(), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {}.getType()));
        setBrowserZoomEnabled(getDefaultBrowserZoomEnabled());
        setGeolocationEnabled(getDefaultGeolocationEnabled());
        setWebRTCEnabled(getDefaultWebRTCEnabled());
        setDesktopBrowserEnabled(getDefaultDesktopBrowserEnabled());
        setAppendUserAgent(getDefaultAppendUserAgent());
        setPopupHandling(getDefaultPopupHandling());
        setIgnoreSSLErrors(getDefaultIgnoreSSLErrors());
        setMediaAutoplayEnabled(getDefaultMediaAutoplayEnabled());
        setWideViewportEnabled(getDefaultWideViewportEnabled());
        setRemoteDebugEnabled(getDefaultRemoteDebugEnabled());
        setBrowserCacheEnabled(getDefaultBrowserCacheEnabled());
        setClearBrowserCache(getDefaultClearBrowserCache());
        setCookiesEnabled(getDefaultCookiesEnabled());
        setClearCookies(getDefaultClearCookies());
        setHtml5StorageEnabled(getDefaultHtml5StorageEnabled());
        setWebDbEnabled(getDefaultWebDbEnabled());
        setAppCacheEnabled(getDefaultAppCacheEnabled());
        setClearHtml5Storage(getDefaultClearHtml5Storage());
        setProxyEnabled(getDefaultProxyEnabled());
        setProxyHost(getDefaultProxyHost());
        setProxyPort(getDefaultProxyPort());
        setBrowserAutoActions(getDefaultBrowserAutoActions());
        setDefaultInactivityTimer(getDefaultDefaultInactivityTimer());
        setUserPresenceType(getDefaultUserPresenceType());
        setProximitySensitivity(getDefaultProximitySensitivity());
        setProxSonarSensitivity(getDefaultProxSonarSensitivity());
        setSessionEndWarnEnabled(getDefaultSessionEndWarnEnabled());
        setSessionEndWarnTime(getDefaultSessionEndWarnTime());
        setCustomTimeouts(getDefaultCustomTimeouts());
        setSessionTimeLimit(getDefaultSessionTimeLimit());
        setSessionEndUrl(getDefaultSessionEndUrl());
        setSessionEndUrlTime(getDefaultSessionEndUrlTime());
        setResetBrightness(getDefaultResetBrightness());
        setDefaultBrightness(getDefaultDefaultBrightness());
        setAttractScreenMode(getDefaultAttractScreenMode());
        setDefaultAttractDuration(getDefaultDefaultAttractDuration());
        setWebPageList(getDefaultWebPageList());
        setTransitionAnimation(getDefaultTransitionAnimation());
        setTransitionDuration(getDefaultTransitionDuration());
        setAttractLooperDir(getDefaultAttractLooperDir());
        setImmersiveModeEnabled(getDefaultImmersiveModeEnabled());
        setAndroidBackArrowEnabled(getDefaultAndroidBackArrowEnabled());
        setAndroidHomeButtonEnabled(getDefaultAndroidHomeButtonEnabled());
        setScrollBarsVisible(getDefaultScrollBarsVisible());
        setMainBrowserElement(getDefaultMainBrowserElement());
        setDockedUIElements(getDefaultDockedUIElements());
        setBlockAllKeys(getDefaultBlockAllKeys());
        setBlockedKeys(getDefaultBlockedKeys());
        setHotKeys(getDefaultHotKeys());
        setExitScreenTimeout(getDefaultExitScreenTimeout());
        setFingerprintExitEnabled(getDefaultFingerPrintExitEnabled());
        setQuickExitEnabled(getDefaultQuickExitEnabled());
        setPasscodeProtectCt(getDefaultPasscodeProtectCt());
        setCtPasscode(getDefaultCtPasscode());
        setHideSystemDialogs(getDefaultHideSystemDialogs());
        setShowBlockedMsgs(getDefaultShowBlockedMsgs());
        setProtocolACL(getDefaultProtocolACL());
        setExitPasscode(getDefaultExitPasscode());
        setAdditionalPasscodes(getDefaultAdditionalPasscodes());
        setExitCorners(getDefaultExitCorners());
        setHomeApp(getDefaultHomeApp());
        setBrowserApp(getDefaultBrowserApp());
        setBrowserAclAllowList(getDefaultBrowserAclAllowList());
        setShowNaverrorPage(getDefaultShowNaverrorPage());
        setAclMatchType(getDefaultAclMatchType());
        setBrowserAcl(getDefaultBrowserAcl());
        setScriptingAclAllowList(getDefaultScriptingAclAllowList());
        setScriptingAcl(getDefaultScriptingAcl());
        setErrorPageAclAllowList(getDefaultErrorPageAclAllowList());
        setErrorPageAcl(getDefaultErrorPageAcl());
        setJsWatchdogList(getDefaultJSWatchdogList());
        setAllowedAppsList(getDefaultAllowedAppsList());
        setSingleAppModeEnabled(getDefaultSingleAppModeEnabled());
        setSingleAppModeApp(getDefaultSingleAppModeApp());
        setSingleAppModeClass(getDefaultSingleAppModeClass());
        setSingleAppInactivityEnabled(getDefaultSingleAppInactivityEnabled());
        setKillAppAtSessionEnd(getDefaultKillAppAtSessionEnd());
        setExitButtonEnabled(getDefaultExitButtonEnabled());
        setExitButtonPosition(getDefaultExitButtonPosition());
        setExitButtonVisible(getDefaultExitButtonVisible());
        setDownloadDirectory(getDefaultDownloadDirectory());
        setSessionEndDownloadBehavior(getDefaultSessionEndDownloadBehavior());
        setDownloadWarnTime(getDefaultDownloadWarnTime());
        setAllowMobileDownloads(getDefaultAllowMobileDownloads());
        setDisplayPdfs(getDefaultDisplayPdfs());
        setPdfPopupMode(getDefaultPdfPopupMode());
        setDownloadList(getDefaultDownloadList());
        setFileBrowserEnabled(getDefaultFileBrowserEnabled());
        setFileInputPhotosEnabled(getDefaultFileInputPhotosEnabled());
        setFileInputVideoEnabled(getDefaultFileInputVideoEnabled());
        setExternalStorageEnabled(getDefaultExternalStorageEnabled());
        setDefaultBrowsingPath(getDefaultDefaultBrowsingPath());
        setFileBrowserDisplayName(getDefaultFileBrowserDisplayName());
        setCustomFileFilter(getDefaultCustomFileFilter());
        setFileFilterIsRegex(getDefaultFileFilterIsRegex());
        setCustomDirFilter(getDefaultCustomDirFilter());
        setDirFilterIsRegex(getDefaultDirFilterIsRegex());
        setAdditionalBrowsingPaths(getDefaultAdditionalBrowsingPaths());
        setBasicAuthEnabled(getDefaultBasicAuthEnabled());
        setBasicAuthList(getDefaultBasicAuthList());
        setClearWifiList(getDefaultClearWifiList());
        setScanForHigherPriority(getDefaultScanForHigherPriority());
        setNetworkScanFrequency(getDefaultNetworkScanFrequency());
        // The default Wi-Fi list is parsed from its JSON string the same way. The TypeToken
        // carries the WiFiListEntry element type through Java's type erasure.
        setWiFiList(Utils.getNewGson().fromJson(getDefaultWiFiList(), new TypeToken<ArrayList<WiFiListEntry>>() {}.getType()));
        setHideStatusBar(getDefaultHideStatusBar());
        setDisableNotificationShade(getDefaultDisableNotificationShade());
        setKioTouchEnabled(getDefaultKioTouchEnabled());
        setKioTouchCompanyId(getDefaultKioTouchCompanyId());
        setKioTouchAuthKey(getDefaultKioTouchAuthKey());
        setKioTouchPinLength(getDefaultKioTouchPinLength());
        setKioTouchShowNav(getDefaultKioTouchShowNav());
        setKioTouchSessionEndUrl(getDefaultKioTouchSessionEndUrl());
        setKioTouchServerOverride(getDefaultKioTouchServerOverride());
        setKioTouchInstructions(getDefaultKioTouchInstructions());
        setCommunicationProvider(getDefaultCommunicationProvider());
        setKioCallAuthKey(getDefaultKioCallAuthKey());
        setKioCallKioskName(getDefaultKioCallKioskName());
        setKioCallControls(getDefaultKioCallControls());
        setKioCallAllowAttractCalls(getDefaultKioCallAllowAttractCalls());
        setKioCallKeepSessionAlive(getDefaultKioCallKeepSessionAlive());
        setKioCallIncomingCallHandling(getDefaultKioCallIncomingCallHandling());
        setKioCallDefaultCamera(getDefaultKioCallDefaultCamera());
        setKioCallDefaultVolume(getDefaultKioCallDefaultVolume());
        setKioCallIncomingVideoScaling(getDefaultKioCallIncomingVideoScaling());
        setKioCallShowPreview(getDefaultKioCallShowPreview());
        setKioCallPreviewWidth(getDefaultKioCallPreviewWidth());
        setKioCallPreviewHeight(getDefaultKioCallPreviewHeight());
        setKioCallPreviewSizeUnits(getDefaultKioCallPreviewSizeUnits());
        setKioCallVideoProfile(getDefaultKioCallVideoProfile());
        setKioCallRedrawDelay(getDefaultKioCallRedrawDelay());
        setSipDisplayName(getDefaultSipDisplayName());
        setSipUserName(getDefaultSipUserName());
        setSipDomain(getDefaultSipDomain());
        setSipPortNumber(getDefaultSipPortNumber());
        setSipPassword(getDefaultSipPassword());
        setSipRegisterTimeout(getDefaultSipRegisterTimeout());
        setSipProxyAddress(getDefaultSipProxyAddress());
        setSipProtocol(getDefaultSipProtocol());
        // The SIP call-handling, attract-call and keep-alive settings take their defaults from the
        // KioCall getters, not from SIP-specific ones, so changing those KioCall defaults also
        // changes these three SIP defaults.
        setSipIncomingCallHandling(getDefaultKioCallIncomingCallHandling());
        setSipAllowAttractCalls(getDefaultKioCallAllowAttractCalls());
        setSipKeepSessionAlive(getDefaultKioCallKeepSessionAlive());
        setSipDefaultVolume(getDefaultSipDefaultVolume());
        setCameraEnabled(getDefaultCameraEnabled());
        setCameraClear(getDefaultCameraClear());
        setDefaultCamera(getDefaultDefaultCamera());
        setShowCameraExitButton(getDefaultShowCameraExitButton());
        setShowCameraSwitchButton(getDefaultShowCameraSwitchButton());
        setShowCameraCaptureButton(getDefaultShowCameraCaptureButton());
        setShowCameraTimerButton(getDefaultShowCameraTimerButton());
        setShowCameraPreviewScreen(getDefaultShowCameraPreviewScreen());
        setCameraTimer(getDefaultCameraTimer());
        setVideoDuration(getDefaultVideoDuration());
        setBase64Width(getDefaultBase64Width());
        setMagTekEnabled(getDefaultMagTekEnabled());
        setMagTekDeviceType(getDefaultMagTekDeviceType());
        setMagTekBTAddress(getDefaultMagTekBTAddress());
        setOpnEnabled(getDefaultOpnEnabled());
        setOpnSecureBT(getDefaultOpnSecureBT());
        setOpnBTAddress(getDefaultOpnBTAddress());
        setKeyboardWedgeList(getDefaultKeyboardWedgeList());
        setBluetoothDevices(getDefaultBluetoothDevices());
        setGenericUsbDevices(getDefaultGenericUsbDevices());
        setChromecastEnabled(getDefaultChromecastEnabled());
        setChromecastAppID(getDefaultChromecastAppID());
        setChromecastNamespace(getDefaultChromecastNamespace());
        setChromecastList(getDefaultChromecastList());
        setStarPrinterList(getDefaultStarPrinterList());
        setZxingEnabled(getDefaultZxingEnabled());
        setChipDNAType(getDefaultChipDNAType());
        setChipDNABTAddress(getDefaultChipDNABTAddress());
        setGoChipType(getDefaultGoChipType());
        setGoChipTimeout(getDefaultGoChipTimeout());
        setStormInterfaceEnabled(getDefaultStormInterfaceEnabled());
        setStormInterfaceHotKeys(getDefaultStormInterfaceHotKeys());
        setWattboxEnabled(getDefaultWattboxEnabled());
        setWattboxIP(getDefaultWattboxIP());
        setWattboxUserName(getDefaultWattboxUsername());
        setWattboxPassword(getDefaultWattboxPassword());
        setWattboxActions(getDefaultWattboxActions());
        setNotboxEnabled(getDefaultNotboxEnabled());
        setNotboxUrl(getDefaultNotboxUrl());
        setNotboxWatchdogInterval(getDefaultNotboxWatchdogInterval());
        setNotboxRelay1Delay(getDefaultNotboxRelay1Delay());
        setNotboxRelay2Delay(getDefaultNotboxRelay2Delay());
        setNotboxPingTimeout(getDefaultNotboxPingTimeout());
        setNotboxPingStart(getDefaultNotboxPingStart());
        setNotboxAutoActions(getDefaultNotboxAutoActions());
        setNumatoEnabled(getDefaultNumatoEnabled());
        setNumatoIOStates(getDefaultNumatoIOStates());
        setNumatoPinStates(getDefaultNumatoPinStates());
        setResetNumatoStates(getDefaultResetNumatoStates());
        setNumatoActions(getDefaultNumatoActions());
        setArduinoEnabled(getDefaultArduinoEnabled());
        setArduinoIOStates(getDefaultArduinoIOStates());
        setArduinoPinStates(getDefaultArduinoPinStates());
        setResetArduinoStates(getDefaultResetArduinoStates());
        setArduinoActions(getDefaultArduinoActions());
        setTinkerboardIOStates(getDefaultTinkerboardIOStates());
        setTinkerboardPinStates(getDefaultTinkerboardPinStates());
        setResetTinkerboardStates(getDefaultResetTinkerboardStates());
        setTinkerboardActions(getDefaultTinkerboardActions());
        setJR3399IOStates(getDefaultJR3399IOStates());
        setJR3399PinStates(getDefaultJR3399PinStates());
        setResetJR3399States(getDefaultResetJR3399States());
        setJR3399Actions(getDefaultJR3399Actions());
        setJR3288IOStates(getDefaultJR3288IOStates());
        setJR3288PinStates(getDefaultJR3288PinStates());
        setResetJR3288States(getDefaultResetJR3288States());
        setJR3288Actions(getDefaultJR3288Actions());
        setRapidDocEnabled(getDefaultRapidDocEnabled());
        setRapidDocMinBattery(getDefaultRapidDocMinBattery());
        setRapidDocMaxBattery(getDefaultRapidDocMaxBattery());
        setRapidDocVolume(getDefaultRapidDocVolume());
        setServerCommandsEnabled(getDefaultServerCommandsEnabled());
        setMaxServerRetries(getDefaultMaxServerRetries());
        setServerUrl(getDefaultServerUrl());
        setIgnoreServerSSLErrs(getDefaultIgnoreServerSSLErrs());
        setPushCommEnabled(getDefaultPushCommEnabled());
        setHeartbeatsEnabled(getDefaultHeartbeatsEnabled());
        setHeartbeatGPSEnabled(getDefaultHeartbeatGPSEnabled());
        setHeartbeatInterval(getDefaultHeartbeatInterval());
        setEventLogEnabled(getDefaultEventLogEnabled());
        setEventLogInterval(getDefaultEventLogInterval());
        setEventLogLevels(getDefaultEventLogLevels());
        setStatsLogEnabled(getDefaultStatsLogEnabled());
        setStatsLogInterval(getDefaultStatsLogInterval());
        setUploadStatsSessionEnd(getDefaultUploadStatsSessionEnd());
        setContentUpdatesEnabled(getDefaultContentUpdatesEnabled());
        setContentUpdatePath(getDefaultContentUpdatePath());
        setContentAuditsEnabled(getDefaultContentAuditsEnabled());
        setContentAuditSchedules(getDefaultContentAuditSchedules());
        setContentUpdateScheduleType(getDefaultContentUpdateScheduleType());
        setContentUpdateInterval(getDefaultContentUpdateInterval());
        setContentUpdateSchedules(getDefaultContentUpdateSchedules());
        setAppLogEnabled(getDefaultAppLogEnabled());
        setAppLogInterval(getDefaultAppLogInterval());
        setUploadAppLogSessionEnd(getDefaultUploadAppLogSessionEnd());
        setGeoFences(getDefaultGeoFences());
        setLicenseServerPasscode(getDefaultLicenseServerPasscode());
        setLicenseServerUrl(getDefaultLicenseServerUrl());
        // The field is assigned directly rather than through a setter, and its default comes from
        // KWCLocalSettings instead of a getDefault method on this class.
        licenseCompany = KWCLocalSettings.getDefaultProvCompanyName();
        setAllowedAddinsList(getDefaultAllowedAddinsList());
        setAddinSettings(getDefaultAddinSettings());
        setAddinSettingsNonExport(getDefaultAddinSettingsNonExport());
        setKnoxEnabled(getDefaultKnoxEnabled());
        setKnoxDisableShutdown(getDefaultKnoxDisableShutdown());
        setKnoxPreventAirplaneMode(getDefaultKnoxPreventAirplaneMode());
        setKnoxDisableSdCard(getDefaultKnoxDisableSdCard());
        setKnoxDisableUsbHostStorage(getDefaultKnoxDisableUsbHostStorage());
        setKnoxHideNavigationBar(getDefaultKnoxHideNavigationBar());
        setKnoxDisableAirCommandMode(getDefaultKnoxDisableAirCommandMode());
        setKnoxDisablePowerBtn(getDefaultKnoxDisablePowerBtn());
        setKnoxDisableHomeBtn(getDefaultKnoxDisableHomeBtn());
        setKnoxDisableVolBtn(getDefaultKnoxDisableVolBtn());
        setRebootScheduleEnabled(getDefaultRebootScheduleEnabled());
        setClearAppDataList(getDefaultClearAppDataList());
        // The reboot schedule default is a JSON string parsed into a list of ScheduleEntry. It
        // uses the same TypeToken approach as the screen schedules above.
        setRebootSchedule(Utils.getNewGson().fromJson(getDefaultRebootSchedule(), new TypeToken<ArrayList<ScheduleController.ScheduleEntry>>() {}.getType()));
        setRootEnableExitShutdownOption(getDefaultRootEnableExitShutdownOption());
        setRootHideStatusBar(getDefaultRootHideStatusBar());
        setRootHideSystemBar(getDefaultRootHideSystemBar());
        setRootEnableRecentTaskButton(getDefaultRootEnableRecentTaskButton());
        setRootEnableBackButton(getDefaultRootEnableBackButton());
        setRootEnableHomeButton(getDefaultRootEnableHomeButton());
        setRootEnableScreenshotButton(getDefaultRootEnableScreenshotButton());
        setRootEnableVolumeButton(getDefaultRootEnableVolumeButton());
        setNoSplash(getDefaultNoSplash());
        // don't save at the end of setDefaults()
        dirtySettings = false;

        // Listeners are notified only after dirtySettings has been cleared, so anything reacting
        // to the change sees the flag as false. When notify is false, no notification is sent from
        // this method.
        if (notify)
            notifyChange();
    }
}
