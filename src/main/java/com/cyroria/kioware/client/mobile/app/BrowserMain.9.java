package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.cyroria.kiotouch.SessionCredentials;
import com.cyroria.kiotouch.SessionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareHost;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ElevatedPermissionCheck;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import playservices.PlayServicesSetup;

public class BrowserMain extends LockedActivity {

    private RelativeLayout view_browsers;
    private RelativeLayout mainView;
    private RelativeLayout fullscreen_overlay;

    public final Handler MainThreadMarshaller = new Handler();

    private int systemBarHiddenVal = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();
    public KWBrowserController mainBrowserController;
    public KWJSConsoleServiceInterface mKWJSConsoleServiceInterface;
    public Boolean mKWJSConsoleBound;

    private KWCSettings mKWCSettings;
    private KWCLocalSettings kwcLocalSettings;

    private ExitPattern mExitPattern;
    
    private KWStats mKWStats;

    private DeviceSettings deviceSettings;

    private DownloadManagerDialog dmd;
    private AndroidBug5497Workaround mSoftKbdResizeHelper;
    private SplashDialog mSplashScreen;
    private int mSplashScreenRefCount;

    public AddinManager mAddins;
    protected final IKioWareHost mAddinHost;
    private final LooperThread mBackgroundThread;

    private NfcAdapter mNFCAdapter;
    private PendingIntent piNFCIntent;
    private IntentFilter[] ifaNFCFilters;
    private String[][] saNFCTech;

    private AtomicReference<SessionInfoExtended> kioTouchSessionInfo;

    private boolean softSessionEnd;

    private final AtomicBoolean ctDialogShowing;

    private boolean returnToCt;

    private int mWifiStrength;

    private Runnable autoHideKeyboard;

    private Runnable checkUserTouchInDockedElements;

    private Runnable showEula;

    private Runnable showKFWarn;

    private KWWedge kwwedge;

    private AtomicBoolean userPresent;
    public AtomicBoolean migrateFailed;

    private final AtomicBoolean outOfService;

    private final AtomicReference<String> lastAttractUrl;

    private ElevatedPermissionCheck mAuditPermissionsCheck;

    private KioCallSupport mKioCall;

    static class SessionInfoExtended extends SessionInfo {
        public boolean isClientConnected;
        public String qrSrcUrl;

        /**
         * The copy gets its own SessionCredentials object, so changing the copy's key or pin
         * leaves the original unchanged; sessionCredentials must not be null.
         */
        public SessionInfoExtended copy() {
            SessionInfoExtended copied = new SessionInfoExtended();
            copied.manualEntryUrl = manualEntryUrl;
            copied.sessionUrl = sessionUrl;
            SessionCredentials credentials = new SessionCredentials();
            copied.sessionCredentials = credentials;
            credentials.sessionKey = sessionCredentials.sessionKey;
            credentials.sessionPin = sessionCredentials.sessionPin;
            copied.qrSrcUrl = qrSrcUrl;
            copied.isClientConnected = isClientConnected;
            return copied;
        }

        private SessionInfoExtended() {}
    }

    public SessionInfoExtended getKioTouchSessionInfo() {
        return kioTouchSessionInfo.get();
    }


    public String getLastAttractUrl() {
        String url = lastAttractUrl.get();
        // An unset attract URL is returned as an empty string, never null.
        return (url == null) ? "" : url;
    }

    public KWCLocalSettings getLocalKWCSettings() {
        return kwcLocalSettings;
    }

    @Override
    public Rect getTouchArea() {
        Rect visible = new Rect();
        findViewById(R.id.view_main).getWindowVisibleDisplayFrame(visible);
        // The touch area is the visible window frame moved to the origin, for example a frame from
        // (0,48) to (1080,1920) gives 0,0,1080,1872.
        return new Rect(0, 0, visible.right - visible.left, visible.bottom - visible.top);
    }

    public boolean getUserPresent() {
        synchronized (userPresent) {
            return userPresent.get();
        }
    }

    public File getWebAppCacheFile() {
        return dataDir_webappcache;
    }

    public String getWebAppCachePath() {
        return dataDir_webappcache_path;
    }

    public KWWedge getWedge() {
        return kwwedge;
    }



    public int getWiFiStrength() {
        return mWifiStrength;
    }

    public void hideAllCustomViews() {
        for (KWBrowserController kwbc : kwbrowsercontrollerslist) {
            List<KWBrowserController.KWBrowserTabView> kwbtvs = kwbc.getBrowsers();
            if (kwbtvs == null) continue;
            for (int i = 0; i < kwbtvs.size(); i++) {
                // Each tab is handled in its own try block, so a failure hiding one custom view
                // does not stop the remaining tabs or controllers; null lists, tabs, browsers and
                // chrome clients are skipped.
                try {
                    KWBrowserController.KWBrowserTabView tab = kwbtvs.get(i);
                    if (tab == null) continue;
                    KWBrowser kwb = tab.kwb;
                    if (kwb == null) continue;
                    KWWebChromeClient kwswcc = kwb.kwswcc;
                    if (kwswcc == null) continue;
                    kwswcc.onHideCustomView();
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        }
    }

    public void hideBrowsers() {
        view_browsers.setVisibility(View.GONE);
    }

    public boolean isChromecastNagScreenVisible() {
        return chromecastNagScreenVisible.get();
    }

    public boolean isKioskOutOfService() {
        return outOfService.get();
    }


    public void jsNavigateBreakTab(KWBrowser kwb, String url) {
        // The break-tab navigation is forwarded only while the console service is bound; a
        // RemoteException is logged and nothing more is done.
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.navigateBreakTab(kwb.getUUID().toString(), url);
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    public void onACSACR122UCardPresentChanged(boolean present) {
        if (present) {
            // Only card insertion is handled; it is posted to the main thread before the user is
            // marked present, and removal is ignored.
            MainThreadMarshaller.post(new Runnable() {
                @Override
                public void run() {
                    setUserPresent(true);
                }
            });
        }
    }

    public void onBTDeviceDataReceived(String deviceID, byte[] data) {

        // Incoming data is appended to a per-device list under mLockBTDeviceBuffer; the first
        // packet for a new deviceID creates the list, and put stores it back so the new list is
        // kept.
        synchronized (mLockBTDeviceBuffer) {
            List<byte[]> dataInBuffer = mBTDeviceBuffer.get(deviceID);
            if (dataInBuffer == null) dataInBuffer = new ArrayList<byte[]>();
            dataInBuffer.add(data);
            mBTDeviceBuffer.put(deviceID, dataInBuffer);
        }
    }

    @Override
    public void onBackPressed() {
        hideAllCustomViews();
        setUserPresent(true);
        try {
            synchronized (userPresent) {
                // The same lock as userPresent is held so the back navigation does not interleave
                // with other code that updates presence; going back happens only when the back
                // arrow is enabled and the top browser has history.
                if (mKWCSettings.getAndroidBackArrowEnabled() && mainBrowserController.getTopKWBrowser().canGoBack()) {
                    mainBrowserController.getTopKWBrowser().goBack();
                }
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        // notify addins
        try {
            mAddins.mAndroidEvents.onBackPressed();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only the four orientation constants trigger relayout; any other value skips the button
        // resizing and doLayout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                orientation == Configuration.ORIENTATION_PORTRAIT ||
                orientation == Configuration.ORIENTATION_SQUARE ||
                orientation == Configuration.ORIENTATION_UNDEFINED) {
            for (KWBrowserController kwbc : kwbrowsercontrollerslist) {
                kwbc.updateButtonSize(orientation);
                kwbc.scrollToVisible();
            }
            invalidateOptionsMenu();
            doLayout();
        }
        if (mKioCall != null) {
            mKioCall.rotateKioCallWindow();
        }
        // getAndSet stores the new orientation and returns the previous one; updateUI runs only on
        // an actual change, for example portrait to landscape, while rotateKioCallWindow runs on
        // every configuration change.
        int storedOrientation = mCurrentOrientation.getAndSet(orientation);
        if (orientation != storedOrientation && mKioCall != null) {
            mKioCall.updateUI();
        }
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage, KWBrowser kwb) {
        com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(consoleMessage.message()+" @ "+consoleMessage.lineNumber()+": "+consoleMessage.sourceId(), true, null);

        // Messages are forwarded to the console service only while it is bound; otherwise, or if
        // the remote call throws, false is returned. Every message is still written to the log
        // file first.
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                // Console levels are mapped to 1 (DEBUG) through 5 (ERROR); any other level is
                // sent as -1.
                int logLevel = -1;
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) logLevel = 1;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) logLevel = 2;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG) logLevel = 3;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) logLevel = 4;
                else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) logLevel = 5;

                String title = kwb.getTitle();
                if (title != null) {
                    title.trim().length();
                }
                return mKWJSConsoleServiceInterface.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId(), logLevel, kwb.getUUID().toString());
            } catch (RemoteException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.LogInfo("------KioWare Starting r3166------");

        ViewModelProvider.Factory settings_factory = new SettingsViewModelFactory(getApplication());
        mKWCSettings = new ViewModelProvider(this,
                settings_factory).get(KWCSettings.class);
        kwcLocalSettings = new ViewModelProvider(this,
                settings_factory).get(KWCLocalSettings.class);

        // Load settings from file
        mKWCSettings.LoadSettings(false);

        // Load local device settings
        if(!kwcLocalSettings.loadFromFile()) {
            Utils.LogErr("Failed to load local device settings.");
        }

        deviceSettings = DeviceSettings.getInstance();

        deviceSettings.loadFromFile();

        // Migration runs only while the upgrade flag is set; the flag is cleared only after both
        // migrations succeed, so a failure leaves it set and migration is tried again on the next
        // start.
        if (deviceSettings.getUpgradePreferenceSettings()) {
            try {
                mKWCSettings.migrate(deviceSettings.getUpgradeFileChooser());
                kwcLocalSettings.migrate(mKWCSettings.getLicenseCompany(), deviceSettings);
                deviceSettings.setUpgradePreferenceSettings(false);
            } catch (Exception ex) {
                Utils.LogErr("Settings Migration failed: " + ex);
                // A failed migration does not stop startup; it is only recorded in migrateFailed
                // for later checks.
                migrateFailed.set(true);
            }
        }

        mKnoxConfig = mKWCSettings.getKnoxConfig();

        mExitPattern = new ExitPattern(mKWCSettings.getExitCorners());

        sendBroadcast(new Intent(this,  BootReceiver.class).putExtra("SET_BOOTED", true));

        setTheme(R.style.KWTheme_Holo);

        // super.onCreate runs only after settings are loaded and the theme is set, so
        // LockedActivity setup can read the loaded settings and the window picks up KWTheme_Holo.
        super.onCreate(savedInstanceState);

        mKWCSettings.setSiteName(kwcLocalSettings.getSiteName());
        mKWCSettings.setKioskName(kwcLocalSettings.getKioskName());
        mKWCSettings.setUnitName(kwcLocalSettings.getUnitName());

        // handle permissions; when they or provisioning take over, hide the boot overlay and leave
        if (Utils.doPermissions(this, deviceSettings.getLastPermissionCheckTime(), new boolean[]{mKWCSettings.getSingleAppModeEnabled(), mKWCSettings.getHeartbeatGPSEnabled()})
                || Utils.provision(this, deviceSettings)) {
            Intent hideOverlay = new Intent("com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_HIDE");
            hideOverlay.setComponent(BootOverlayService.defaultService);
            ContextCompat.startForegroundService(this, hideOverlay);
            finish();
            return;
        }

        // The first run shows a non-cancelable dialog; ctDialogShowing stays true until either
        // button is pressed, so other code can hold back while the choice is pending.
        if (!deviceSettings.getCtRunFlag()) {
            ctDialogShowing.set(true);
            AlertDialog.Builder ctb = new AlertDialog.Builder(this);
            ctb.setCancelable(false);
            ctb.setTitle(R.string.launch_ct_title);
            ctb.setMessage(R.string.launch_ct_msg);
            ctb.setNegativeButton(R.string.cont, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    BrowserMain.getCtDialogShowing(BrowserMain.this).set(false);
                }
            });
            ctb.setPositiveButton(R.string.configure, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Intent goConfig = new Intent(BrowserMain.this, ConfigMain.class);
                    goConfig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startExit is used rather than a plain startActivity so the configuration
                    // screen is opened through the locked activity's exit path.
                    startExit(goConfig);
                    BrowserMain.getCtDialogShowing(BrowserMain.this).set(false);
                }
            });
            ctb.show();
        }

        init();

        if (Utils.checkPlayServices()) {
            PlayServicesSetup.init(this);
        }

        softSessionEnd = new File(Utils.getStorageDir(), "UserData/softSessionEnd.flg").exists();
        returnToCt = getIntent().getBooleanExtra("com.cyroria.kioware.client.mobile.app.EXTRA_RETURN_TO_CT", returnToCt);

        CookieSyncManager.createInstance(this);

        mCurrentOrientation.set(getResources().getConfiguration().orientation);

        mKWStats = new KWStats(this);
        dataDir_databases_path = getApplicationInfo().dataDir +
                "/webdatabases";
        dataDir_webappcache_path = getApplicationInfo().dataDir +
                "/webappcache";
        dataDir_databases = new File(dataDir_databases_path);
        dataDir_webappcache = new File(dataDir_webappcache_path);
        try {
            // The hide-navigation flag is looked up by reflection; if the lookup fails, no
            // navigation hiding is requested and only LOW_PROFILE is applied below.
            systemBarHiddenVal = View.class
                    .getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION").getInt(null);
        } catch (Exception ex) {
            systemBarHiddenVal = View.SYSTEM_UI_FLAG_VISIBLE;
        }
        systemBarHiddenVal |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // mkdirs is called unless the path already exists as a plain file; when it is already a
        // directory this call does nothing.
        if (!dataDir_databases.exists() || !dataDir_databases.isFile()) {
            dataDir_databases.mkdirs();
        }

        if (!dataDir_webappcache.exists() || !dataDir_webappcache.isFile()) {
            dataDir_webappcache.mkdirs();
        }

        mBackgroundThread.start();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The window goes fullscreen unless the notfullscreen.txt marker file is present in the
        // storage directory.
        if (!new File(Utils.getStorageDir(), "notfullscreen.txt").exists()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.browsermain);


        mainView = (RelativeLayout)findViewById(R.id.view_main);

        view_browsers = (RelativeLayout)findViewById(R.id.view_browsers);
        fullscreen_overlay = (RelativeLayout)findViewById(R.id.fullscreen_overlay);
        fullscreen_overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // don't need to handle
            }
        });

        dmd = new DownloadManagerDialog(this);
        mSoftKbdResizeHelper = AndroidBug5497Workaround.assistActivity(this);

        boolean noSplash = getQuickBootMode() == QuickBootMode.NO_SPLASH || mKWCSettings.getNoSplash();
        mSplashScreen = new SplashDialog(this, noSplash);

        // The splash dialog is guarded by its own monitor so the reference count and the show
        // listener are set up before any other thread can see them; the count starts at 1 only
        // when a splash is actually shown, and stays 0 when noSplash is true.
        synchronized (mSplashScreen) {
            mSplashScreenRefCount = 0;
            if (!noSplash) ++mSplashScreenRefCount;
            mSplashScreen.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Each time the splash is shown, a 5000 ms timer is scheduled on the timers
                    // handler; onSplashDelayElapsed runs then even if the page finishes loading
                    // sooner.
                    getHndlrTimers(BrowserMain.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSplashDelayElapsed(BrowserMain.this);
                        }
                    }, 5000);
                }
            });
        }
        getActionBar().hide();

        showSplashScreen();

        mBackgroundThread.getHandler().post(showEula);
        mBackgroundThread.getHandler().post(showKFWarn);
        MainThreadMarshaller.post(checkUserTouchInDockedElements);

        mAddins = new AddinManager(mAddinHost);

        mNFCAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNFCAdapter != null) {
            try {
                // The NFC PendingIntent reopens this same activity with SINGLE_TOP, so tag intents
                // reach the running instance instead of starting a new one.
                piNFCIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        UtilsBase.PendingIntent_MutableFlag);
                IntentFilter filterNDEF_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                filterNDEF_DISCOVERED.addDataType("*/*");
                IntentFilter filterTAG_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                filterTAG_DISCOVERED.addDataType("*/*");
                IntentFilter filterTECH_DISCOVERED = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                filterTECH_DISCOVERED.addDataType("*/*");
                // The filters accept NDEF, TAG and TECH discovery with any MIME type, and each
                // tech list holds a single entry, so a tag matching any one of these technologies
                // is delivered.
                ifaNFCFilters = new IntentFilter[]{
                        filterNDEF_DISCOVERED, filterTAG_DISCOVERED, filterTECH_DISCOVERED
                };

                saNFCTech = new String[][]{
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcB.class.getName()},
                        new String[]{NfcF.class.getName()},
                        new String[]{NfcV.class.getName()},
                        new String[]{IsoDep.class.getName()},
                        new String[]{Ndef.class.getName()},
                        new String[]{MifareClassic.class.getName()},
                        new String[]{MifareUltralight.class.getName()}
                };
            } catch (Exception ex) {
                Utils.LogDefault(ex);
                mNFCAdapter = null;
                piNFCIntent = null;
                ifaNFCFilters = null;
                saNFCTech = null;
            }
        }

        File userData = new File(Utils.getStorageDir(), "UserData");

        if (new File(userData, "autoHideKeyboard.flg").exists()) {
            MainThreadMarshaller.post(autoHideKeyboard);
        }

        // A null settings object gives an empty list, so the permission check below receives a
        // zero-length array.
        ArrayList<String> permissions = mKWCSettings != null ? mKWCSettings.getRequiredElevatedPermissions() : new ArrayList<String>();

        String[] strings = new String[permissions.size()];
        permissions.toArray(strings);

        mAuditPermissionsCheck = new ElevatedPermissionCheck(this, strings, null);
        WebIconDatabase.getInstance().open(getDir("icons", 0).getPath());
    }

    private String dataDir_webappcache_path;

    private File dataDir_webappcache;

    private File dataDir_databases;

    private String dataDir_databases_path;

    private KnoxConfig mKnoxConfig;

    public KWCSettings getMainAppSettings() {
        return mKWCSettings;
    }
    private AtomicBoolean chromecastNagScreenVisible;

    private Map<String, List<byte[]>> mBTDeviceBuffer;
    private Object mLockBTDeviceBuffer;
    private AtomicInteger mCurrentOrientation;

}
