package com.cyroria.kioware.client.mobile.app;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BrowserMain extends LockedActivity {

    public AddinManager mAddins;
    public final Handler MainThreadMarshaller = new Handler();

    Map<Long, KWBrowser> downloadBrowsers;

    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<KWBrowserController>();
    public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<KWBrowser>();
    // The dialog that displays the user's downloads
    private DownloadManagerDialog dmd;

    private MonitoredDeviceList mMonitoredDeviceList = null;

    private JR3288GPIOController mJR3288GPIOCon = null;

    private AtomicReference<UUID> settingsLoadUUID = new AtomicReference<UUID>();

    private KWCSettings mKWCSettings;
    private KWCLocalSettings kwcLocalSettings;
    private OPN mOPN = null;
    private NumatoGPIOBoardController mNumatoCon = null;
    private EMV mEMV = null;
    private Notbox mNotbox = null;

    private List<ScanResult> availNetworks;
    private int connectedConfigIndex;

    private Runnable setKWOSOrientation;

    private final ExitTutorial mExitTutorial;

    private final AtomicBoolean screenState;

    private ServiceConnection mExitService;

    static EMV getEMV(BrowserMain bm) {
        return bm.mEMV;
    }

    static JR3288GPIOController getJR3288GPIOCon(BrowserMain bm) {
        return bm.mJR3288GPIOCon;
    }

    private final Runnable doSettingsIntervalCheck;

    static void setNotbox(BrowserMain bm, Notbox notbox) {
        bm.mNotbox = notbox;
    }

    static Runnable getSetKWOSOrientation(BrowserMain bm) {
        return bm.setKWOSOrientation;
    }

    static void setMonitoredDeviceList(BrowserMain bm, MonitoredDeviceList mdl) {
        bm.mMonitoredDeviceList = mdl;
    }

    static void setNumatoCon(BrowserMain bm, NumatoGPIOBoardController numCon) {
        bm.mNumatoCon = numCon;
    }

    static void setOPN(BrowserMain bm, OPN opn) {
        bm.mOPN = opn;
    }

    private long sessionActiveCount;

    static long getSessionActiveCount(final BrowserMain bm) {
        return bm.sessionActiveCount;
    }

    static AtomicReference getSettingsLoadUUID(final BrowserMain bm) {
        return bm.settingsLoadUUID;
    }

    static void navigateStartTabsFor(final BrowserMain bm, final KWBrowserController tabController) {
        bm.navigateStartTabs(tabController);
    }

    static AtomicBoolean getScreenState(final BrowserMain bm) {
        return bm.screenState;
    }

    static ServiceConnection getExitService(final BrowserMain bm) {
        return bm.mExitService;
    }

    static ExitTutorial getExitTutorial(final BrowserMain bm) {
        return bm.mExitTutorial;
    }

    static void handleDownloadFinished(final BrowserMain bm, final long downloadId, int status, int reason) {
        bm.onDownloadFinished(downloadId, status, reason);
    }

    static void handleDownloadUpdate(final BrowserMain bm, final long downloadId, long bytesSoFar, long bytesTotal) {
        bm.onDownloadUpdate(downloadId, bytesSoFar, bytesTotal);
    }

    static void handleWifiScanComplete(final BrowserMain bm) {
        bm.onWifiScanComplete();
    }

    class DownloadContainer {
        public DownloadProgressView progressView;
        public long id;
        public KWDownloadEventArgs downloadEventArgs;
        public String url;
        public String mimetype;

        public DownloadContainer(long id, DownloadProgressView progressView, KWDownloadEventArgs downloadEventArgs, String url, String mimetype) {
            this.id = id;
            this.progressView = progressView;
            this.downloadEventArgs = downloadEventArgs;
            this.url = url;
            this.mimetype = mimetype;
        }
    }

    Object downloadLock;
    List<Long> downloadIds;
    Map<Long, DownloadContainer> downloads;

    private void onDownloadFinished(final long downloadId, int status, int reason) {
        synchronized (downloadLock) {
            final DownloadContainer dc = downloads.get(downloadId);
            if (dc != null) {
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    Uri downloadDestination = getDownloadDestinationFromId(downloadId);

                    try {
                        dc.downloadEventArgs.DownloadDestination = new File(new URI(downloadDestination.toString()));
                    } catch (Throwable t) {
                        dc.downloadEventArgs.DownloadDestination = null;    // safe fallback
                        Utils.LogDefault(t);
                    }

                    dc.downloadEventArgs.DownloadSucceeded = true;
                    mAddins.mDownloadEvents.onDownloadFinished(dc.downloadEventArgs);

                        final int downloadCompleteAction;
                        {
                            final String downloadCompleteActionString = dc.downloadEventArgs.DownloadCompleteAction;

                            if (downloadCompleteActionString.equals(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.prompt.getValue())) {
                                downloadCompleteAction = 0;
                            } else if (downloadCompleteActionString.equals(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open.getValue())) {
                                downloadCompleteAction = 1;
                            } else {
                                downloadCompleteAction = 2;
                            }
                        }

                        if (0 == downloadCompleteAction) {
                            dc.progressView.setPrompt(true);
                            dc.progressView.setVisibility(View.VISIBLE);
                            dc.progressView.update(100, 100);
                            if (!dc.downloadEventArgs.ShowProgressBar) {
                                showDownloadIncrement();
                            }
                        } else if (2 == downloadCompleteAction) {
                            MainThreadMarshaller.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (dc.downloadEventArgs.ShowProgressBar) {
                                        hideDownloadProgressBar(BrowserMain.this);
                                    }
                                    getDmd(BrowserMain.this).removeView(dc.progressView);
                                    downloads.remove(downloadId);
                                }
                            }, 250);
                        } else if (1 == downloadCompleteAction) {
                            if (dc.downloadEventArgs.ShowProgressBar) {
                                hideDownloadDecrement();
                            }
                            dmd.removeView(dc.progressView);
                            downloads.remove(downloadId);
                            openDownload(downloadId, dc.mimetype, downloadBrowsers.get(downloadId));
                        }
                    final int finalDownloadCompleteAction = downloadCompleteAction;
                    for (KWBrowser kwb : kwtoolbarslist) {
                        kwb.evaluateJavascript("try{if(typeof window.OnFileDownloadComplete=='function'){window.OnFileDownloadComplete('" + dc.url + "','" + downloadDestination + "'," + finalDownloadCompleteAction + " );}}catch(err){}", null);
                    }
                } else {
                    // Status 4: the download was cancelled
                    if (4 == status) {
                        dc.progressView.onButtonListener.onCancel();
                    }
                    if (DownloadManager.STATUS_FAILED == status || 4 == status) {
                        Utils.LogErr("Download from url '" + dc.url + "' failed for the following reason:" + getDownloadFailReasonString(reason));
                    }
                    dc.downloadEventArgs.DownloadSucceeded = false;
                    mAddins.mDownloadEvents.onDownloadFinished(dc.downloadEventArgs);
                }
                downloadIds.remove(downloadId);
            }
        }
    }

    private void onDownloadUpdate(final long downloadId, long bytesSoFar, long bytesTotal) {
        synchronized (downloadLock) {
            final DownloadContainer dc = downloads.get(downloadId);
            if (dc != null) {
                double actualProgress = ((((double) bytesSoFar) / bytesTotal) * 10000);
                int progress = (int) actualProgress;

                dc.progressView.update(progress, (int) 10000d);
            }
        }
    }

    private void onWifiScanComplete() {
        WifiManager mainWifiObj;
        mainWifiObj = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configurationList = mainWifiObj.getConfiguredNetworks();
        if (configurationList == null) {
            configurationList = new ArrayList<WifiConfiguration>();
        }
        final ArrayList<WiFiListEntry> mWIFiLoadList = mKWCSettings.getWiFiList();

        connectedConfigIndex = (connectedConfigIndex == -1) ? mWIFiLoadList.size() : connectedConfigIndex;
        for (int i = 0; i < connectedConfigIndex; i++) {
            WiFiListEntry wifiEntryList = mWIFiLoadList.get(i);
            // Look for a configured network with this entry's SSID
            WifiConfiguration tempHolder = null;
            boolean found = false;
            for (WifiConfiguration config : configurationList) {
                if (config.SSID.equals("\"" + wifiEntryList.getSsid() + "\"")) {
                    tempHolder = config;
                    break;
                }
            }

            if (tempHolder != null) {
                // The network is configured, check whether it is in range and whether we are connected to it
                boolean enabled = false;
                for (ScanResult scanResult : availNetworks) {
                    if (!scanResult.SSID.equals(wifiEntryList.getSsid())) {
                        continue;
                    }

                    String conSSID = mainWifiObj.getConnectionInfo().getSSID();
                    if (conSSID.equals(tempHolder.SSID) && mainWifiObj.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED)) {
                        found = true;
                        continue;
                    }
                    // We are not currently connected
                    mainWifiObj.disableNetwork(mainWifiObj.getConnectionInfo().getNetworkId());

                    enabled = mainWifiObj.enableNetwork(tempHolder.networkId, true);
                    if (!enabled) {
                        Utils.LogWarn("Could not enable network: " + tempHolder.SSID);
                    }
                    found = true;
                    break;
                }
                if (!found || !enabled) {
                    Utils.LogWarn("Network is unavailable: " + tempHolder.SSID);

                } else {
                    break;
                }
            }
        }
    }

    private void openDownload(long downloadId, String mimeType, KWBrowser kwb) {
        synchronized (downloadLock) {
            final Uri destination = getDownloadDestinationFromId(downloadId);

            if (null == destination) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(AppResources.string.bm_download_failed_to_open);
                alert.setMessage(AppResources.string.bm_download_failed_to_open_general);
                alert.setPositiveButton(android.R.string.ok, null);
                alert.show();
            } else {
                openFile(destination, mimeType, kwb);
            }
        }
    }

    private void openFile(Uri f, String mimeType, KWBrowser kwb) {

        if ("application/octet-stream".equals(mimeType)) {
            String fixedMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.toString()));
            if (fixedMimeType != null && fixedMimeType.length() > 0) {
                Utils.LogDebug(String.format("Overriding openFile mime type of 'application/octet-stream' with '%1$s'", fixedMimeType));
                mimeType = fixedMimeType;
            }
        }

        if ("application/pdf".equals(mimeType)) {
            if (mKWCSettings.getDisplayPdfs()) {
                // Show the PDF in the built-in PDF.js viewer
                String pdfURL = null;
                try {
                    String path = Base64.encodeToString(f.getPath().getBytes("UTF-8"), Base64.NO_WRAP);
                    pdfURL = Utils.getPDFJSViewerPath() + "?url="
                            + URLEncoder.encode(path, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Utils.LogDebug("PDF URL: " + pdfURL);

                kwb.loadUrl(pdfURL);
                return;
            }
        }

        try {
            // Avoid using file URLs for display
            if (f.getScheme().equals("file")) {
                f = Uri.parse(f.toString().replace("file://", "content://"));
            }
            final ArrayList<DownloadListEntry> downloadList = mKWCSettings.getDownloadList();

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(f, mimeType);
            for (DownloadListEntry entry : downloadList) {
                if (entry.getOpenWithPackage() != null && entry.getMimeType().equals(mimeType)) {
                    String[] temp = new String[2];
                    temp[0] = entry.getOpenWithPackage();
                    temp[1] = entry.getOpenWithClassName();
                    i.setComponent(new ComponentName(temp[0], temp[1]));
                    break;
                }
            }
            startActivity(i);
        }
        catch (ActivityNotFoundException anfe) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(AppResources.string.bm_download_failed_to_open);
            alert.setMessage(AppResources.string.bm_download_failed_to_open_no_activity);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();
        } catch (Exception e) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(AppResources.string.bm_download_failed_to_open);
            alert.setMessage(AppResources.string.bm_download_failed_to_open_general);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();
        }

    }

    private void postDoSettingsIntervalCheck() {
        MainThreadMarshaller.post(doSettingsIntervalCheck);
        if (mXmlCheckWakeLock == null) {
            final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

            // Use PARTIAL_WAKE_LOCK here to have the CPU keep running
            mXmlCheckWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
            mXmlCheckWakeLock.setReferenceCounted(false);
        }
        mXmlCheckWakeLock.acquire(5000);
    }

    private void putBooleanSharedPreferences(String key, boolean value) {

        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    private void putStringSharedPreferences(String name, String value) {

        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .edit()
                .putString(name, value)
                .commit();
    }

    private HashMap<String, Bitmap> faviconCache;

    private void saveFaviconCache() {
        final File sdcard = Utils.getStorageDir();
        final File faviconDirectory = new File(sdcard, "/UserData/Favicons");
        if (!faviconDirectory.exists()) {
            faviconDirectory.mkdirs();
        }

        for (final String url : faviconCache.keySet()) {
            try {
                final File file = new File(faviconDirectory, URLEncoder.encode(url, "UTF-8") + ".png");
                final Bitmap image = faviconCache.get(url);
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                final FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Utils.LogErr("Error caching favicons", e);
            }
        }
    }

    private void scheduleLicenseCheck(int millis) {
        final PendingIntent licenseAlarmIntent = getLicenseAlarmIntent();
        final long when = SystemClock.elapsedRealtime() + millis;

        com.cyroria.kioware.client.mobile.app.support.Utils
                .setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, when,
                        licenseAlarmIntent, false);

    }

    private final AtomicReference<UUID> intervalXmlDLID;

    private void scheduleXmlIntervalCheck() {
        synchronized (intervalXmlDLID) {

            if (isSafeMode() || intervalXmlDLID.get() != null) {
                return;
            }

            final int importIntervalMin = mKWCSettings.getAutoImportInterval();

            if (importIntervalMin > 0 && mKWCSettings.getAutoImportEnabled()
                    && !(mKWCSettings.getAutoImportLocation().url == null || mKWCSettings.getAutoImportLocation().url.isEmpty())
                    && !(mKWCSettings.getAutoImportLocation().url.equals("[MANAGED_CONFIG]"))) {

                Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM");
                intent.setPackage(KioWareApplication.getAppContext().getPackageName());

                long offsetTime = SystemClock.elapsedRealtime() + importIntervalMin * 60000;

                com.cyroria.kioware.client.mobile.app.support.Utils
                        .setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, offsetTime,
                                PendingIntent.getBroadcast(this, 0, intent, UtilsBase.PendingIntent_ImmutableFlag), false);
            }

        }
    }

    private PowerManager.WakeLock mXmlCheckWakeLock;

    private void sendFeaturesAnalytics() {
        // Features Analytics
        // Exit Controls (Dimension 5): Features: Field may contain any combination delimited by '|': Admin Mode, Home Launcher, Default Passcode, Quick Exit, Start on Boot
        try {
            final boolean adminModeEnabled = isAdminModeActive(false);
            final boolean defaultPasscodeEnabled = "3523".equals(mKWCSettings.getExitPasscode());
            boolean homeLauncherEnabled = false;
            final ResolveInfo default_home_app_info = Utils.getDefaultHomeApp();
            if (default_home_app_info != null) {
                final String default_home_app_name = default_home_app_info.activityInfo.applicationInfo.packageName;
                if (default_home_app_name.length() > 0) {
                    final String current_app_name = KioWareApplication.getAppContext().getApplicationInfo().packageName;
                    if (default_home_app_name.equals(current_app_name)) {
                        homeLauncherEnabled = true;
                    }
                }
            }
            final boolean quickExitEnabled = mKWCSettings.getQuickExitEnabled();
            final boolean startOnBoot = mKWCSettings.getStartOnBoot();
            String features = analyticsMessageHelper("", adminModeEnabled, "Admin Mode");
            features = analyticsMessageHelper(features, homeLauncherEnabled, "Home Launcher");
            features = analyticsMessageHelper(features, defaultPasscodeEnabled, "Default Passcode");
            features = analyticsMessageHelper(features, quickExitEnabled, "Quick Exit");
            features = analyticsMessageHelper(features, startOnBoot, "Start on Boot");
            features = analyticsMessageHelper(features, features.length() == 0, "None").substring(1);
            Utils.Analytics.sendCustomDimension(5, features);
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Security Models (Dimension 7): Features: Field may contain any combination delimited by '|': Browser ACL, App ACL, Download ACL, Int. Protocol ACL, Ext. Protocol ACL
        try {

            final boolean browserAclsEnabled = mKWCSettings.getBrowserAcl() != null && mKWCSettings.getBrowserAcl().size() > 0;
            final boolean appAclsEnabled = mKWCSettings.getAllowedAppsList().size() > 0;
            final boolean downloadAclsEnabled = mKWCSettings.getDownloadList().size() > 0;
            final boolean intProtocolAclsEnabled = Utils.getInternalSchemesOverridden();
            final boolean extProtocolAcls = mKWCSettings.getProtocolACL().equals(KWCSettings.getDefaultProtocolACL());
            String features = "";
            features = analyticsMessageHelper(features, browserAclsEnabled, "Browser ACL");
            features = analyticsMessageHelper(features, appAclsEnabled, "App ACL");
            features = analyticsMessageHelper(features, downloadAclsEnabled, "Download ACL");
            features = analyticsMessageHelper(features, intProtocolAclsEnabled, "Int. Protocol ACL");
            features = analyticsMessageHelper(features, extProtocolAcls, "Ext. Protocol ACL");
            features = analyticsMessageHelper(features, features.length() == 0, "None").substring(1);
            Utils.Analytics.sendCustomDimension(7, features);
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Settings (Dimension 8): XML Import Enabled: 'true' or 'false'
        try {
            boolean xmlImportEnabled = mKWCSettings.getAutoImportEnabled() && mKWCSettings.getAutoImportLocation().url.length() > 0;
            Utils.Analytics.sendCustomDimension(8, Boolean.toString(xmlImportEnabled));
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Server Fields (Dimension 10): "None" if no Server Url is present, otherwise any combination delimited by '|': Heartbeats, Server Commands, Log Monitoring, Stats Logging, Content Updating, Content Auditing, Custom App Logging
        try {
            if (kwcLocalSettings.getLicenseModel() == 3) {
                if (mKWCSettings.getServerUrl().length() > 0) {
                    final boolean heartbeats = mKWCSettings.getHeartbeatsEnabled();
                    final boolean serverCommands = mKWCSettings.getServerCommandsEnabled();
                    final boolean logMonitoring = mKWCSettings.getEventLogEnabled() && mKWCSettings.getEventLogLevels() > 0;
                    final boolean statsLogging = mKWCSettings.getStatsLogEnabled();
                    final boolean contentUpdating = mKWCSettings.getContentUpdatesEnabled() && (mKWCSettings.getContentUpdateInterval() == 0 || mKWCSettings.getContentUpdateSchedules().size() > 0);
                    final boolean contentAuditing = contentUpdating && mKWCSettings.getContentAuditSchedules().size() > 0; // Only valid if Content Updates are enabled
                    final boolean appLogging = mKWCSettings.getAppLogEnabled();
                    String fields = "";
                    fields = analyticsMessageHelper(fields, heartbeats, "Heartbeats");
                    fields = analyticsMessageHelper(fields, serverCommands, "Server Commands");
                    fields = analyticsMessageHelper(fields, logMonitoring, "Log Monitoring");
                    fields = analyticsMessageHelper(fields, statsLogging, "Stats Logging");
                    fields = analyticsMessageHelper(fields, contentUpdating, "Content Updating");
                    fields = analyticsMessageHelper(fields, contentAuditing, "Content Auditing");
                    fields = analyticsMessageHelper(fields, appLogging, "Custom App Logging");
                    fields = analyticsMessageHelper(fields, fields.length() == 0, "None").substring(1);
                    Utils.Analytics.sendCustomDimension(10, fields);
                } else {
                    Utils.Analytics.sendCustomDimension(10, "None");
                }
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        // Distribution (Dimension 3): installer package name, or Unknown
        try {
            String packageName = getPackageManager().getInstallerPackageName(getPackageName());

            String insallerPackage = "Unknown";
            if (packageName != null) {
                if (packageName.trim().length() != 0) {
                    insallerPackage = packageName;
                }
            }
            Utils.Analytics.sendCustomDimension(3, insallerPackage);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    private void setAllTabBarsVisible(final boolean visible) {
        for (final KWBrowserController controller : kwbrowsercontrollerslist) {
            controller.setTabBarVisible(visible);
        }
    }
}
