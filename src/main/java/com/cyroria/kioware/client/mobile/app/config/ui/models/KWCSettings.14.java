package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.content.Intent;
import android.os.Build;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.gson.SkipSerialization;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSessionStatus;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class KWCSettings extends KWViewModel {

    /**
     * Evaluated once when the class loads, since the SDK level cannot change while the app is
     * running.
     */
    private static final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * The site, kiosk and unit names are excluded from Gson, yet they are still passed to the
     * server connection settings.
     */
    @GsonIgnore
    private String siteName;
    @GsonIgnore
    private String kioskName;
    @GsonIgnore
    private String unitName;

    private String serverUrl;
    private boolean ignoreSSLErrors;
    private String homeApp;
    private ArrayList<DockedUIElement> dockedUIElements;

    /**
     * Held atomically because the Drive download callback runs separately from the caller that
     * sets it. It is excluded from Gson.
     */
    @GsonIgnore
    private final AtomicReference<UUID> _settingsDownloadId;
    private NamedUrl autoImportLocation;

    /**
     * The drive id is kept out of serialization and is merged into the auto-import location when a
     * file is loaded.
     */
    @SkipSerialization
    private String googleDriveDriveId;

    private boolean startOnBoot;

    private boolean autoImportEnabled;

    public UUID LoadSettings(boolean importFromExternalSources,
                             ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        // With no forced URL, the auto-import location or an active managed session decides the
        // source.
        return LoadSettings(importFromExternalSources, null, null, null, machineSpecificSubstitutionVariables);
    }

    public UUID LoadSettings(final String settingsDownloadUrl) {
        // Forces an external import from the given URL without substitution variables.
        return LoadSettings(true, settingsDownloadUrl, null, null, null);
    }

    public UUID LoadSettings(final String settingsDownloadUrl, ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        return LoadSettings(true, settingsDownloadUrl, null, null, machineSpecificSubstitutionVariables);
    }

    public UUID LoadSettings(final String driveId, boolean importAutoImportLocation,
                             final ValueCallback<ValueCallback<Boolean>> onAuthInterventionNeeded) {
        // The Drive marker routes the load into the Google Drive branch with the given file id.
        // The boolean argument is not used.
        return LoadSettings(true, "[GOOGLE_DRIVE]", driveId, onAuthInterventionNeeded, null);
    }

    /**
     * Applies a JSON settings file to this instance through the Gson creator. It returns false if
     * any exception occurs, and true only after the prefixes have been normalized, the preferences
     * written and the change notified.
     */
    private boolean loadFromJSONFile(File inputFile) {
        Reader reader = null;
        // read the stream
        try {
            // A missing or empty file resets the fields to their defaults first. Reading then
            // continues, and any exception is caught and logged below.
            if (!inputFile.exists() || inputFile.length() == 0) {
                setDefaults();
            }
            reader = new FileReader(inputFile);
            Gson gson = getNewGson(true, false, getCreator());
            gson.fromJson(reader, KWCSettings.class);
            // A bare Drive marker gets the stored drive id appended. For example, "[GOOGLE_DRIVE]"
            // with id "abc" becomes "[GOOGLE_DRIVE]::abc".
            if (googleDriveDriveId != null && autoImportLocation.url.equals("[GOOGLE_DRIVE]")) {
                autoImportLocation.url = autoImportLocation.url + "::" + googleDriveDriveId;
                setAutoImportLocation(autoImportLocation);
            }
            // a non-empty location without a type prefix is treated as a plain URL
            if (!autoImportLocation.url.contains("[GOOGLE_DRIVE]")
                    && !autoImportLocation.url.contains("[MANAGED_CONFIG]")
                    && !autoImportLocation.url.contains("[URL]")
                    && !autoImportLocation.url.isEmpty()) {
                autoImportLocation.setUrl("[URL]::" + autoImportLocation.url);
            }

            SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            // commit writes the preference synchronously, so values are persisted before the
            // change notification. These preferences are multiprocess, so other processes read the
            // same values.
            sharedPrefs.edit().putBoolean("START_ON_BOOT_ENABLED", startOnBoot).commit();

            sharedPrefs.edit().putString("HOME_APP", homeApp).commit();

            // On Android Q and later, toolbar buttons whose type is 16 are removed from every
            // docked element.
            if (isAndroidQ) {
                for (DockedUIElement dui : dockedUIElements) {
                    ArrayList<ToolbarButton> buttons = new ArrayList<>();
                    for (ToolbarButton tb : dui.getButtons()) {
                        if (tb.getType() != 16) {
                            buttons.add(tb);
                        }
                        dui.setButtons(buttons);
                    }
                }
            }

            notifyChange();
            return true;
        } catch (Exception e) {
            Utils.LogErr(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception exc) {
                    // do nothing
                }
            }
        }
        return false;
    }

    public UUID LoadSettings(String driveId, boolean hasAutoImportPermissions) {
        // As with the other Drive overload, the boolean argument is ignored, and no
        // auth-intervention callback is supplied.
        return LoadSettings(true, "[GOOGLE_DRIVE]", driveId,
                null, null);
    }

    /**
     * Central loader that every public overload routes through. The local settings file is always
     * loaded first, so a failed or pending remote import still leaves local values in place. The
     * returned id matches the id carried by the completion broadcast, or by the download-complete
     * broadcast when a download is queued. It is null only when a Google Drive import cannot reach
     * or create its cache directory.
     */
    private UUID LoadSettings(boolean importFromExternalSources,
                              String forcedSettingsLoadUrl,
                              String googleDriveFileId,
                              final ValueCallback<ValueCallback<Boolean>> onAuthInterventionNeeded,
                              ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariables) {
        Utils.LogDebug(String.format("Load Settings..loadFromExternalFile:\t%b\nforcedSettingsUrl:\t%s\ndriveId:\t%s",
                importFromExternalSources, forcedSettingsLoadUrl, googleDriveFileId));

        // Attempts to find the settings xml file either locally or remote and load it for use.

        boolean localLoadCompleteSuccess = false;
        boolean queueBroadcast = true;
        boolean broadcastStatusSuccess = true;
        boolean downloadQueueFailed = false;
        String broadcastStatusMessage = "";
        final UUID requestId = UUID.randomUUID();
        UUID queuedRequestId = requestId;
        String broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";

        // The connection is created for its side effects only. Push communication is disabled and
        // the object is not kept.
        final ServerConnectionSettings serverConnectionSettings =
                new ServerConnectionSettings(serverUrl, siteName, kioskName, unitName,
                        ignoreSSLErrors, "3166", Integer.toString(Utils.getVersionNumber()));
        ServerCommunicationSettings serverCommunicationSettings = new ServerCommunicationSettings();
        serverCommunicationSettings.setPushCommunicationEnabled(false);
        new KioWareServerConnection(serverConnectionSettings, serverCommunicationSettings, null);

        localLoadCompleteSuccess = loadFromFile();

        SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        Gson gson = Utils.getNewGson();
        // When no session has been stored, the default is the JSON of a new
        // ClientManagedConfigSession, so a session object is still produced and its sessionId is
        // read below.
        ClientManagedConfigSession settingsManagedConfigSession = gson.fromJson(
                sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", gson.toJson(new ClientManagedConfigSession())),
                ClientManagedConfigSession.class);

        // A managed config session only counts when external imports are allowed and the stored
        // session has a non-empty id. When it is active, the auto-import location is not consulted
        // at all.
        boolean managedSessionActive = importFromExternalSources && settingsManagedConfigSession != null
                && settingsManagedConfigSession.sessionId.length() > 0;

        if (managedSessionActive) {
            File cacheDir = new File(Utils.getStorageDir(), "cache/managed_config");
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                String settingsManagedConfigSessionOutputPath = sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", "");
                if (settingsManagedConfigSessionOutputPath.length() > 0) {
                    File settingsManagedConfigSessionOutputFile = new File(settingsManagedConfigSessionOutputPath);

                    String sessionResultFileHash = sharedPrefs.getString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", "");
                    // The managed session output is used only if the file still exists and its
                    // SHA-512 equals the hash saved with it. An empty saved hash or any mismatch
                    // leaves forcedSettingsLoadUrl as it was.
                    if (settingsManagedConfigSessionOutputFile.exists() && sessionResultFileHash.length() > 0
                            && Utils.SHA512(settingsManagedConfigSessionOutputFile).equals(sessionResultFileHash)) {
                        settingsManagedConfigSession.status = ClientManagedConfigSessionStatus.Success;
                        sharedPrefs.edit().putString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", gson.toJson(settingsManagedConfigSession));
                        // load the verified managed session output instead
                        forcedSettingsLoadUrl = settingsManagedConfigSessionOutputPath;
                    }
                }
            }
        } else if (importFromExternalSources && forcedSettingsLoadUrl == null && autoImportEnabled) {
            // Falls back to the configured auto-import location only when the caller forced no URL
            // and auto-import is enabled. An explicit URL always takes priority.
            forcedSettingsLoadUrl = autoImportLocation.url;
        }

        // An external source is used only if importing is allowed and the URL is non-empty.
        // Otherwise the local-load branch below reports the outcome of loadFromFile.
        if (importFromExternalSources && forcedSettingsLoadUrl != null && !forcedSettingsLoadUrl.isEmpty()) {
            // The markers are matched with contains, so "[GOOGLE_DRIVE]" wins over the other
            // prefixes if a URL holds more than one.
            if (forcedSettingsLoadUrl.contains("[GOOGLE_DRIVE]")) {
                broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";
                // Records which request the pending Drive download belongs to, so later completion
                // handling can be matched to it.
                _settingsDownloadId.set(queuedRequestId);
                // An explicit Drive file id from the caller takes priority. Otherwise it is taken
                // from the marker URL.
                if (googleDriveFileId == null) {
                    googleDriveFileId = Utils.getGoogleDriveId(forcedSettingsLoadUrl);
                }

                File storageDir = Utils.getStorageDir();
                if (storageDir == null) {
                    return null; // importing files at this point needs access to shared storage
                }
                File cacheDir = new File(storageDir, "cache");
                // Gives up with null rather than queueing a download that has nowhere to write.
                if (!cacheDir.exists()) if (!cacheDir.mkdirs()) return null;
                // The file name carries the request id, so concurrent imports write to different
                // cache files.
                final File cacheFile = new File(cacheDir, "import_" + requestId.toString());

                // The Drive result is reported through the same download-complete broadcast that
                // regular downloads use, so a single receiver handles both. A null result is
                // reported as UNKNOWN rather than SUCCESS.
                new GoogleCloudDownload(getApplication(), googleDriveFileId, onAuthInterventionNeeded, cacheFile, new ValueCallback<File>() {
                    @Override
                    public void onReceiveValue(File value) {
                        Intent downloadIntent = new Intent();
                        downloadIntent.setAction("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE");
                        downloadIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_MANAGER_ID", UUID.randomUUID());
                        // EXTRA_DOWNLOAD_ID carries requestId, the same id this method returns,
                        // while the manager id is a fresh random UUID.
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID", requestId);
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS", value == null ? DownloadManager.DownloadStatus.UNKNOWN : DownloadManager.DownloadStatus.SUCCESS);
                        downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH", cacheFile);
                        downloadIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
                        KioWareApplication.getAppContext().sendBroadcast(downloadIntent);
                    }
                });
                // No completion broadcast is sent here, because completion is reported when the
                // download finishes.
                queueBroadcast = false;
                localLoadCompleteSuccess = true;
            } else if (forcedSettingsLoadUrl.contains("[MANAGED_CONFIG]") && !managedSessionActive) {
                sharedPrefs.edit().putBoolean("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART", true).commit();
                queuedRequestId = UUID.randomUUID();
                broadcastLoadComplete(true, "Begin managed settings session on start", false, null, queuedRequestId);
                return queuedRequestId;
            } else { //[URL]
                // The "[URL]" prefix is resolved through getAutoImportUrl only when auto-import is
                // enabled. Machine-specific substitution variables are applied afterwards in
                // either case.
                if (forcedSettingsLoadUrl.contains("[URL]") && autoImportEnabled) {
                    forcedSettingsLoadUrl = Utils.getAutoImportUrl(forcedSettingsLoadUrl);
                }
                forcedSettingsLoadUrl = Utils.Substitution.substituteAll(forcedSettingsLoadUrl, machineSpecificSubstitutionVariables);
                queuedRequestId = ScheduleXMLDownload(forcedSettingsLoadUrl);
                // A download that fails to queue still returns a fresh id. The failure is reported
                // through the broadcast below with downloadQueueFailed set.
                if (queuedRequestId == null) {
                    queuedRequestId = UUID.randomUUID();
                    Utils.LogWarn("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings: Failed to queue settings package download.");
                    broadcastStatusMessage = KioWareApplication.getAppContext().getString(AppResources.string.settings_load_failed_to_queue);
                    broadcastStatusSuccess = false;
                    downloadQueueFailed = true;
                } else {
                    queueBroadcast = false;
                    localLoadCompleteSuccess = true;
                }

                broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE";
            }
        } else {
            broadcastStatusMessage = KioWareApplication.getAppContext().getString(AppResources.string.settings_loadsuccess);
            queuedRequestId = requestId;
            broadcastAction = "com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE";
            downloadQueueFailed = false;
            broadcastStatusSuccess = localLoadCompleteSuccess;
        }

        // False whenever a download has been queued, so each request gets exactly one completion
        // broadcast.
        if (queueBroadcast) {
            broadcastLoadComplete(broadcastAction, broadcastStatusSuccess, broadcastStatusMessage,
                    downloadQueueFailed, null, queuedRequestId);
        }

        return queuedRequestId;
    }

    /**
     * The static defaults below are plain values for the matching settings. Changing one changes
     * what new or reset configurations start with.
     */
    public static int getDefaultAclMatchType() { return 0; }
    public static boolean getDefaultAllowMobileDownloads() { return true; }
    public static boolean getDefaultAllowStartPageClose() { return true; }
    public static boolean getDefaultAndroidBackArrowEnabled() { return false; }
    public static boolean getDefaultAndroidHomeButtonEnabled() { return false; }
    public static boolean getDefaultAppCacheEnabled() { return true; }
    public static boolean getDefaultAppLogEnabled() { return true; }
    public static int getDefaultAppLogInterval() { return 60; }
    public static boolean getDefaultArduinoEnabled() { return false; }
    public static long getDefaultArduinoIOStates() { return 0; }
    public static long getDefaultArduinoPinStates() { return 0; }
    public static int getDefaultAttractScreenMode() { return 1; }
    public static boolean getDefaultAutoImportEnabled() { return false; }
    public static int getDefaultAutoImportInterval() { return 0; }
    public static int getDefaultBase64Width() { return 640; }
    public static boolean getDefaultBasicAuthEnabled() { return false; }
    public static boolean getDefaultBlockAllKeys() { return false; }
    public static boolean getDefaultBrowserAclAllowList() { return false; }
    public static boolean getDefaultBrowserCacheEnabled() { return true; }
    public static boolean getDefaultBrowserZoomEnabled() { return false; }
    public static boolean getDefaultCameraClear() { return true; }
    public static boolean getDefaultCameraEnabled() { return false; }
    public static int getDefaultCameraTimer() { return 0; }
    public static int getDefaultChipDNAType() { return 0; }
    public static boolean getDefaultChromecastEnabled() { return false; }
    public static boolean getDefaultClearBrowserCache() { return true; }
    public static boolean getDefaultClearCookies() { return true; }
    public static boolean getDefaultClearHtml5Storage() { return true; }
    public static boolean getDefaultClearWifiList() { return false; }
    public static int getDefaultCommunicationProvider() { return 0; }
    public static boolean getDefaultContentAuditsEnabled() { return false; }
    public static int getDefaultContentUpdateInterval() { return 60; }
    public static int getDefaultContentUpdateScheduleType() { return 0; }
    public static boolean getDefaultContentUpdatesEnabled() { return true; }
    public static boolean getDefaultCookiesEnabled() { return true; }
    public static int getDefaultDefaultAttractDuration() { return 10; }
    public static int getDefaultDefaultBrightness() { return 100; }
    public static int getDefaultDefaultCamera() { return 1; }
    public static int getDefaultDefaultInactivityTimer() { return 60; }
    public static boolean getDefaultDesktopBrowserEnabled() { return false; }
    public static boolean getDefaultDirFilterIsRegex() { return false; }
    public static boolean getDefaultDisableNotificationShade() { return false; }
    public static boolean getDefaultDisplayPdfs() { return false; }
    public static int getDefaultDownloadWarnTime() { return 10; }
    public static boolean getDefaultEndSessionOnSleep() { return false; }
    public static boolean getDefaultErrorPageAclAllowList() { return true; }
    public static boolean getDefaultEventLogEnabled() { return true; }
    public static int getDefaultEventLogInterval() { return 60; }
    /**
     * The event log levels default is a bit mask held in a long.
     */
    public static long getDefaultEventLogLevels() { return 124; }
    public static boolean getDefaultExitButtonEnabled() { return false; }
    public static int getDefaultExitButtonPosition() { return 85; }
    public static boolean getDefaultExitButtonVisible() { return false; }
    public static int getDefaultExitScreenTimeout() { return 120; }
    public static boolean getDefaultExternalStorageEnabled() { return false; }
    public static boolean getDefaultFileBrowserEnabled() { return false; }
    public static boolean getDefaultFileFilterIsRegex() { return false; }
    public static boolean getDefaultFileInputPhotosEnabled() { return false; }
    public static boolean getDefaultFileInputVideoEnabled() { return false; }
    public static boolean getDefaultFingerPrintExitEnabled() { return false; }
    public static boolean getDefaultGeolocationEnabled() { return false; }
    public static boolean getDefaultHeartbeatGPSEnabled() { return false; }
    public static int getDefaultHeartbeatInterval() { return 15; }
    public static boolean getDefaultHeartbeatsEnabled() { return true; }
    public static boolean getDefaultHideStatusBar() { return false; }
    public static boolean getDefaultHideSystemDialogs() { return true; }
    public static boolean getDefaultHtml5StorageEnabled() { return true; }
    public static boolean getDefaultIgnoreSSLErrors() { return false; }
    public static boolean getDefaultIgnoreServerSSLErrs() { return false; }
    public static boolean getDefaultImmersiveModeEnabled() { return false; }
    public static long getDefaultJR3288IOStates() { return 0; }
    public static long getDefaultJR3288PinStates() { return 0; }
    public static long getDefaultJR3399IOStates() { return 0; }
    public static long getDefaultJR3399PinStates() { return 0; }
    public static boolean getDefaultKillAppAtSessionEnd() { return false; }
    public static boolean getDefaultKioCallAllowAttractCalls() { return false; }
    public static int getDefaultKioCallControls() { return 0; }
    public static int getDefaultKioCallDefaultCamera() { return 1; }
    public static int getDefaultKioCallDefaultVolume() { return 50; }
    public static int getDefaultKioCallIncomingCallHandling() { return 2; }
    public static boolean getDefaultKioCallKeepSessionAlive() { return true; }
    public static int getDefaultKioCallPreviewHeight() { return 320; }
    public static int getDefaultKioCallPreviewSizeUnits() { return 1; }
    public static int getDefaultKioCallPreviewWidth() { return 320; }
    public static int getDefaultKioCallRedrawDelay() { return 250; }
    public static boolean getDefaultKioCallShowPreview() { return true; }
    public static int getDefaultKioCallVideoProfile() { return 30; }
    public static int getDefaultKioTouchCompanyId() { return 0; }
    public static boolean getDefaultKioTouchEnabled() { return false; }
    public static int getDefaultKioTouchPinLength() { return 0; }
    public static boolean getDefaultKioTouchShowNav() { return false; }
    public static boolean getDefaultKnoxDisableAirCommandMode() { return false; }
    public static boolean getDefaultKnoxDisableHomeBtn() { return false; }
    public static boolean getDefaultKnoxDisablePowerBtn() { return false; }
    public static boolean getDefaultKnoxDisableSdCard() { return false; }
    public static boolean getDefaultKnoxDisableShutdown() { return false; }
    public static boolean getDefaultKnoxDisableUsbHostStorage() { return false; }
    public static boolean getDefaultKnoxDisableVolBtn() { return false; }
    public static boolean getDefaultKnoxEnabled() { return false; }
    public static boolean getDefaultKnoxHideNavigationBar() { return false; }
    public static boolean getDefaultKnoxPreventAirplaneMode() { return false; }
    public static boolean getDefaultLicenseServerUseKwsAuthHeaders() { return false; }
    public static int getDefaultMagTekDeviceType() { return 1; }
    public static boolean getDefaultMagTekEnabled() { return false; }
    public static int getDefaultMaxServerRetries() { return 0; }
    public static boolean getDefaultMediaAutoplayEnabled() { return false; }
    public static boolean getDefaultNetworkDelayCancel() { return true; }
    public static int getDefaultNetworkScanFrequency() { return 30; }
    public static boolean getDefaultNoSplash() { return false; }
    public static boolean getDefaultNotboxEnabled() { return false; }
    public static int getDefaultNotboxMaxFailures() { return 10; }
    public static int getDefaultNotboxPingStart() { return 30; }
    public static int getDefaultNotboxPingTimeout() { return 350; }
    public static int getDefaultNotboxRelay1Delay() { return 5; }
    public static int getDefaultNotboxRelay2Delay() { return 5; }
    public static int getDefaultNotboxWatchdogInterval() { return 30; }
    public static boolean getDefaultNumatoEnabled() { return false; }
    public static long getDefaultNumatoIOStates() { return 0; }
    public static long getDefaultNumatoPinStates() { return 0; }
    public static boolean getDefaultOpnEnabled() { return false; }
    public static boolean getDefaultOpnSecureBT() { return true; }
    public static boolean getDefaultOverwriteUserAgent() { return false; }
    public static boolean getDefaultPasscodeProtectCt() { return false; }
    public static int getDefaultPdfPopupMode() { return 2; }
    public static int getDefaultPopupHandling() { return 0; }
    public static int getDefaultProxSonarSensitivity() { return 0; }
    public static int getDefaultProximitySensitivity() { return 0; }
    public static boolean getDefaultProxyEnabled() { return false; }
    public static int getDefaultProxyPort() { return 0; }
    public static boolean getDefaultPushCommEnabled() { return false; }
    public static boolean getDefaultQuickExitEnabled() { return false; }
    public static boolean getDefaultRapidDocEnabled() { return false; }
    public static int getDefaultRapidDocMaxBattery() { return 70; }
    public static int getDefaultRapidDocMinBattery() { return 30; }
    public static int getDefaultRapidDocVolume() { return 70; }
    public static boolean getDefaultRebootScheduleEnabled() { return false; }
    public static boolean getDefaultRemoteDebugEnabled() { return false; }
    public static boolean getDefaultResetArduinoStates() { return false; }
    public static boolean getDefaultResetBrightness() { return false; }
    public static boolean getDefaultResetJR3288States() { return false; }
    public static boolean getDefaultResetJR3399States() { return false; }
}
