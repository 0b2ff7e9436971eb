package com.cyroria.kioware.client.mobile.app;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import androidx.lifecycle.g_2;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIOChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.TinkerBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.WattboxChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BrowserMain extends LockedActivity {

    public final Handler MainThreadMarshaller = new Handler();

    /* used for splash screen */
    private int mSplashScreenRefCount;

    private Boolean accessibilityServiceEnabled;

    private File dataDir_databases;
    private String dataDir_databases_path;

    private KWStats mKWStats;

    public KWBrowserController mainBrowserController;

    private AtomicBoolean settingsLoaded;

    private ServiceConnection mKWJSConsoleSC;
    private KWCSettings mKWCSettings;

    private KWChromecast mKWChromecast = null;
    private ProxSonarDevice mProxSonarDevice = null;
    private StarPrinter mStarPrinter = null;
    private RapidDoc mRapidDoc = null;

    private Wattbox mWattbox = null;

    private TinkerBoardController mTinkerBoard  = null;

    private JR3399GPIOController mJR3399GPIOCon = null;

    private final AtomicBoolean mKioCallTBInitiated;
    private final AtomicBoolean mKioCallTBActive;

    private ScheduleController mScreenSchedule;
    private ScheduleController mRebootSchedule;

    private KioTouch kioTouch;

    public KioTouch getKioTouch() {
        return kioTouch;
    }

    private boolean softSessionEnd;

    private ExitPattern mExitPattern;

    @Override
    public ExitPattern getExitPattern() {
        return mExitPattern;
    }

    @Override
    public boolean allowShutdownExitOption() {
        // Reads the current settings each call, so changes apply without restarting.
        return mKWCSettings.getQuickExitEnabled();
    }

    @Override
    public boolean allowFingerprintExitOption() {
        return mKWCSettings.getFingerprintExitEnabled();
    }

    @Override
    public b0.a_2 getDefaultViewModelCreationExtras() {
        return g_2.a(this);
    }

    private Runnable showEula;

    private Runnable showKFWarn;

    private Runnable autoHideKeyboard;

    private PowerManager.WakeLock sipWakeLock;

    private SIPSupport.Listener sipListener;

    private void startSingleAppModeApp() {
        // While out of service, no single-app mode app is launched.
        if (kwcLocalSettings.getOutOfService())
            return;

        try {
            String packageName = mKWCSettings.getSingleAppModeApp();
            String className = mKWCSettings.getSingleAppModeClass();

            Utils.LogDebug("APP NAME: " + className);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            // Only the no-animation flag is set. An exception, such as a missing package or class,
            // is logged and the launch is skipped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);

        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    private int spacerDownTouched;

    public void bringToTop() {
        // Never brings the app forward in safe mode.
        if (!isSafeMode()) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(this, BrowserMain.class));
            intent.addCategory("android.intent.category.DEFAULT");
            // When this activity is brought back to the front, it comes back without the splash or
            // an XML reload.
            intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE",
                    QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
            intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_SAFE_MODE", false);
            // NEW_TASK is required to start from a non-activity context, and CLEAR_TOP reuses the
            // existing instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // launched through the proxy activity, which forwards the wrapped intent
            Intent proxyIntent = new Intent(this, KWBlockedActivityProxy.class);
            proxyIntent.putExtra("android.intent.extra.INTENT", intent);
            proxyIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            try {
                startActivity(proxyIntent);
            } catch (Exception ex) {
                Utils.LogErr("Failed to bring KioWare to top", ex);
            }
        }
    }

    private void setUpTinkerboard() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getTinkerboardActions()) {
                GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public void onChange(long val) {
                        // Device callbacks can arrive off the main thread; the WebView must only
                        // be touched on the main thread, so the action is posted there.
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser browser = mainBrowserController.getTopKWBrowser();
                                if (browser != null) {
                                    // Type 0 navigates to the configured URL. Any other type runs
                                    // the configured script in the top browser.
                                    if (autoAction.getType() == 0) {
                                        String url = autoAction.getNavUrl();
                                        browser.doSafeNavigate(url);
                                    } else {
                                        browser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };

                // Each listener is also kept in mTinkerBoardChangeListeners so it can be removed
                // later.
                mTinkerBoard.addChangeListener(listener);

                mTinkerBoardChangeListeners.add(listener);
            }

            // Registers the board before opening it, so the open callback can get it back through
            // getCurrentGPIO.
            JavaScriptGPIOBoard.setCurrentGPIO(mTinkerBoard, JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);

            mTinkerBoard.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean success) {
                    if (!success) {
                        String boardType = "Tinker Board GPIO board.";
                        // Only the log text depends on the model, which is "rpi4" on a Raspberry
                        // Pi 4. The same setup path runs for both boards.
                        if (android.os.Build.MODEL.equals("rpi4")){
                            boardType = "Raspberry Pi 4";
                        }
                        Utils.LogErr("Failed to open " + boardType);
                        return;
                    }
                    GPIO board = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);
                    // The stored IO directions and pin states are applied only on the first
                    // successful open. Later opens keep whatever the board already holds.
                    if (!isTinkerBoardGPIOInitialized(BrowserMain.this)) {
                        board.setPortIOStates(getKWCSettings(BrowserMain.this).getTinkerboardIOStates());
                        board.setPortStates(getKWCSettings(BrowserMain.this).getTinkerboardPinStates());
                        setTinkerBoardGPIOInitialized(BrowserMain.this, true);
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    private void setUpWattbox() {
        // Set up the JavaScript Wattbox controller
        JavaScriptWattbox.setWattbox(mWattbox);
        try {
            for (final WattboxAutoAction action : mKWCSettings.getWattboxActions()) {
                WattboxChangeListener listener = new WattboxChangeListener() {
                    @Override
                    public long getDbcMs() {
                        return action.getDbcMs();
                    }

                    @Override
                    public double getMaxValue() {
                        return action.getMaxValue();
                    }

                    @Override
                    public double getMinValue() {
                        return action.getMinValue();
                    }

                    @Override
                    public int getThresType() {
                        return action.getThresType();
                    }

                    @Override
                    public int getTrigType() {
                        return action.getTrigType();
                    }

                    @Override
                    public void onChange(double val) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0 = navigate, 1 = run script, 2 = end session
                                switch (action.getType()) {
                                    case 0:
                                        KWBrowser browser = mainBrowserController.getTopKWBrowser();
                                        if (browser != null) {
                                            browser.doSafeNavigate(action.getUrl());
                                        }
                                        break;
                                    case 1:
                                        WebView webView = mainBrowserController.getTopKWBrowser();
                                        if (webView != null) {
                                            webView.evaluateJavascript(action.getScript(), null);
                                        }
                                        break;
                                    case 2:
                                        // The arguments are the same ones this class passes
                                        // elsewhere for ending a session on a device trigger.
                                        startExit(false, true, null);
                                        break;
                                }
                            }
                        });
                    }
                };
                JavaScriptWattbox.getWattbox().addChangeListener(listener);

                mWattboxChangeListeners.add(listener);
            }

            // The address and credentials are set after the listeners are added. An exception
            // partway through skips everything after it, including these.
            JavaScriptWattbox.getWattbox().setIp(mKWCSettings.getWattboxIP());
            JavaScriptWattbox.getWattbox().setAuthorization(mKWCSettings.getWattboxUserName(), mKWCSettings.getWattboxPassword());
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    private boolean arduinoGPIOInitialized;

    private ArrayList<GPIOChangeListener> mTinkerBoardChangeListeners;
    private ArrayList<WattboxChangeListener> mWattboxChangeListeners;

    private AtomicInteger mCurrentOrientation;

    public int getCurrentOrientation() {
        return mCurrentOrientation.get();
    }

    public File getDatabaseFile() {
        return dataDir_databases;
    }

    public String getDatabasePath() {
        return dataDir_databases_path;
    }

    public KWStats getKWStats() {
        return mKWStats;
    }

    int downloadShowCounter;

    private DownloadManagerDialog dmd;

    private void showDownloadIncrement() {
        // Only the first increment shows the dialog. Later increments just count, so the dialog is
        // not shown again while downloads are still open.
        downloadShowCounter++;
        if (downloadShowCounter == 1) {
            dmd.show();
        }
    }

    private AlertDialog sessionEndAlert;

    private KWCLocalSettings kwcLocalSettings;

    private AtomicLong lastRuntimeUpdate;

    /**
     * Adds the elapsed time since the previous call to the app's total runtime. elapsedRealtime is
     * used because it keeps counting in deep sleep and does not move when the wall clock is
     * changed.
     */
    private void updateTotalRuntime() {
        try {
            synchronized(lastRuntimeUpdate) {
                long cTime = SystemClock.elapsedRealtime();
                // getAndSet stores the new timestamp and returns the old one atomically, so each
                // interval is counted only once even when updates race. The lock also keeps the
                // add below in step with that swap.
                long diff = cTime-lastRuntimeUpdate.getAndSet(cTime);

                // A negative interval is dropped rather than subtracted from the total runtime.
                if (diff < 0) {
                    return;
                }

                // Rounds to whole seconds per call. For example, 1499 ms adds 1 and 1500 ms adds
                // 2, so frequent short calls can drift from the true total.
                KioWareClientMobileApp.addToTotalRuntime(Math.round(diff / 1000d));
            }
        } catch (Throwable ex) {
            Utils.LogErr("Failed to update total runtime.", ex);
        }
    }

    private Runnable startWifiScan;

    private void showSessionEndAlert() {
        // Shows at most one session-end prompt at a time. Yes marks the user as present and no
        // marks them absent.
        if (sessionEndAlert != null && sessionEndAlert.isShowing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
        builder.setTitle(AppResources.string.bm_sessionalert);
        builder.setMessage(AppResources.string.bm_sessionalert_message);
        builder.setPositiveButton(AppResources.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setUserPresent(true);
            }
        });

        builder.setNegativeButton(AppResources.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setUserPresent(false);
            }
        });

        sessionEndAlert = builder.create();
        sessionEndAlert.show();
    }

    private void showSplashScreen() {
        synchronized (mSplashScreen) {
            // Safe mode and the no-splash quick boot never show the splash and leave the ref count
            // alone.
            if (isSafeMode() || getQuickBootMode() == QuickBootMode.NO_SPLASH_OR_XML_LOAD) {
                return;
            }
            // Each show adds one reference. The dialog is only shown on the first one, so nested
            // loads do not restart it.
            mSplashScreenRefCount++;
            if (!mSplashScreen.isShowing()) {
                mSplashScreen.show();
                mSplashScreen.setStatus(AppResources.string.loading);
            }
        }
    }

    private SplashDialog mSplashScreen;

    private void showSystemUI() {
        if (!mKWCSettings.getRootHideSystemBar()) {
            return;
        }

        Utils.tryShowSystemUI(false);
    }

    public List<ScanResult> getAvailNetworks() {
        // Starts a new wifi scan on the main thread but returns the results already held. The list
        // may be from an earlier scan, or null if no scan has finished yet.
        MainThreadMarshaller.post(startWifiScan);
        return availNetworks;
    }

    private List<ScanResult> availNetworks;

    private KioCallSupport mKioCall;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While input is ignored, key events neither reset user presence nor reach the default
        // dispatch. They still go through onKey first.
        boolean ignoreTouch = ignoreUserInput.get();

        if (!ignoreTouch)
            setUserPresent(true);

        // Key handling runs under the wedge lock so key events and the wedge processing of the
        // same input do not interleave.
        synchronized (kwwedge.wedgeLock) {
            if (onKey(event))
                return true;

            return ignoreTouch || super.dispatchKeyEvent(event);
        }
    }

    private KWWedge kwwedge;

    private final Runnable doGC;

    public void doGC() {
        // Removing before posting collapses repeated requests into a single pending garbage
        // collection run.
        MainThreadMarshaller.removeCallbacks(doGC);
        MainThreadMarshaller.post(doGC);
    }

    private int connectionType;

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Polls connectivity on the background thread every second until the network has been seen
     * steadily or the deadline passes, then calls tryAgain exactly once with the result. netCheck
     * is a field, so calling this again replaces the runnable that later retries post.
     */
    private void waitForNetwork(final int retryCount, final int transportInt, final ValueCallback<Boolean> tryAgain) {
        // The deadline is retryCount seconds from now, matching the 1000 ms retry delay. For
        // example, retryCount 30 keeps polling for about 30 s, then reports false once a check
        // runs past the deadline.
        final long timeOutTimestamp = SystemClock.elapsedRealtime() + (retryCount * 1000);
        ValueCallback<Boolean> callBack = new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    tryAgain.onReceiveValue(value);
                } else {
                    if (SystemClock.elapsedRealtime() > timeOutTimestamp) {
                        tryAgain.onReceiveValue(value);
                    } else {
                        mBackgroundThread.getHandler().postDelayed(netCheck, 1000);
                    }
                }
            }
        };

        netCheck = new Runnable() {
            @Override
            public void run() {
                boolean hasNetwork = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetwork and NetworkCapabilities need API 23; older devices fall
                    // back to the deprecated NetworkInfo checks below.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Network activeNetwork = cm.getActiveNetwork();
                        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                        // 77 is the value this method treats as "any of ethernet, wifi or
                        // cellular"; any other value is passed straight to hasTransport as a
                        // single NetworkCapabilities transport.
                        if (transportInt == 77) {
                            if (networkCapabilities != null &&
                                    ((networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            ) {
                                hasNetwork = true;
                            }
                        } else {
                            if (networkCapabilities != null && networkCapabilities.hasTransport(transportInt)) {
                                hasNetwork = true;
                            }
                        }
                    } else {
                        if (transportInt == 77) {
                            NetworkInfo iEth = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                            NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                            if ((iEth != null && iEth.isConnected()) || (iWifi != null && iWifi.isConnected()) || (iMobile != null && iMobile.isConnected())) {
                                hasNetwork = true;
                            }
                        } else {
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            hasNetwork = networkInfo != null && networkInfo.isConnected();
                        }
                    }
                } catch (Throwable e) {
                    // any failure counts as no network
                }

                setNetCheckCount(BrowserMain.this, hasNetwork ? getNetCheckCount(BrowserMain.this) + 1 : 0);
                // Counts consecutive successful checks and resets to 0 on any miss; the callback
                // only reports success once the count exceeds 4, so at least five checks in a row
                // must see a network. A single dropout starts the count over.
                callBack.onReceiveValue(hasNetwork && getNetCheckCount(BrowserMain.this) > 4);
            }
        };
        mBackgroundThread.getHandler().post(netCheck);
    }

    private Runnable netCheck;

    private final AtomicInteger _sysUiHideCounter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch, not only ACTION_UP, calls the toolbar's onExitPattern hook if the page
        // defines one. Script errors are caught inside the page.
        evaluateJSInToolbar("try{if(typeof window.onExitPattern=='function'){window.onExitPattern("+ isTouchOnExitPattern +");}}catch(err){}");

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(event);
        }

        // Releasing a touch resets the system UI hide counter.
        _sysUiHideCounter.set(0);

        return super.dispatchTouchEvent(event);
    }

    public final AtomicBoolean ignoreUserInput;

    private Dialog mSessionEulaDialog;

    private List<byte[]> mOPNBuffer;
    private Object mLockOPNBuffer;

    /**
     * Returns the buffered chunks as separate arrays and clears the buffer in the same locked
     * step. An empty buffer gives a zero-length array.
     */
    public byte[][] getAndClearOPN2002Buffer() {
        synchronized (mLockOPNBuffer) {
            byte[][] ret = new byte[mOPNBuffer.size()][];
            mOPNBuffer.toArray(ret);
            mOPNBuffer.clear();
            return ret;
        }
    }

    private Map<String, List<byte[]>> mBTDeviceBuffer;
    private Object mLockBTDeviceBuffer;

    /**
     * Joins every buffered chunk for one device type into one array and empties that buffer, all
     * under the buffer lock so no chunk is lost or returned twice.
     */
    public byte[] getAndClearBTBuffer(String deviceType) {
        synchronized (mLockBTDeviceBuffer) {
            List<byte[]> bufferList = mBTDeviceBuffer.get(deviceType);
            // An unknown device type or an empty list gives a zero-length array, never null.
            if (bufferList == null || bufferList.size() < 1) {
                return new byte[0];
            }

            // The first pass sums the chunk sizes so the result can be allocated once. The second
            // pass copies the chunks in list order, so the bytes come out in the order they were
            // buffered.
            int length = 0;
            for (int i = 0; i < bufferList.size(); i++) {
                length += bufferList.get(i).length;
            }

            byte[] ret = new byte[length];
            length = 0;
            for (int i = 0; i < bufferList.size(); i++) {
                byte[] array = bufferList.get(i);
                System.arraycopy(array, 0, ret, length, array.length);
                length += array.length;
            }

            // The whole entry is removed, not just emptied, so the next call for this type returns
            // an empty array until new data arrives.
            mBTDeviceBuffer.remove(deviceType);
            return ret;
        }
    }

    private final LooperThread mBackgroundThread;

    static JR3399GPIOController getJR3399GPIOCon(BrowserMain main) {
        return main.mJR3399GPIOCon;
    }

    static AtomicBoolean getSettingsLoaded(BrowserMain main) {
        return main.settingsLoaded;
    }

    static void setProxSonarDevice(BrowserMain main, ProxSonarDevice device) {
        main.mProxSonarDevice = device;
    }

    static void startDownload(BrowserMain main, long id, String value, KWBrowser browser) {
        main.openDownload(id, value, browser);
    }

    static KWCSettings getKWCSettings(BrowserMain main) {
        return main.mKWCSettings;
    }

    static Runnable getShowEula(BrowserMain main) {
        return main.showEula;
    }

    static void setRapidDoc(BrowserMain main, RapidDoc rapidDoc) {
        main.mRapidDoc = rapidDoc;
    }

    static void runSettingsIntervalCheck(BrowserMain main) {
        main.postDoSettingsIntervalCheck();
    }

    static AtomicInteger getSysUiHideCounter(BrowserMain main) {
        return main._sysUiHideCounter;
    }

    static KWChromecast getKWChromecast(BrowserMain main) {
        return main.mKWChromecast;
    }

    static Runnable getShowKFWarn(BrowserMain main) {
        return main.showKFWarn;
    }

    static void setRebootSchedule(BrowserMain main, ScheduleController schedule) {
        main.mRebootSchedule = schedule;
    }

    static void putBooleanPreference(BrowserMain main, String key, boolean value) {
        main.putBooleanSharedPreferences(key, value);
    }

    static Boolean getAccessibilityServiceEnabled(BrowserMain main) {
        return main.accessibilityServiceEnabled;
    }

    static ServiceConnection getKWJSConsoleSC(BrowserMain main) {
        return main.mKWJSConsoleSC;
    }

    static SIPSupport.Listener getSipListener(BrowserMain main) {
        return main.sipListener;
    }

    static void setScreenSchedule(BrowserMain main, ScheduleController schedule) {
        main.mScreenSchedule = schedule;
    }

    static void putStringPreference(BrowserMain main, String key, String value) {
        main.putStringSharedPreferences(key, value);
    }

    static boolean isArduinoGPIOInitialized(BrowserMain main) {
        return main.arduinoGPIOInitialized;
    }

    static KioCallSupport getKioCall(BrowserMain main) {
        return main.mKioCall;
    }

    static PowerManager.WakeLock getSipWakeLock(BrowserMain main) {
        return main.sipWakeLock;
    }

    static void setSessionEulaDialog(BrowserMain main, Dialog dialog) {
        main.mSessionEulaDialog = dialog;
    }

    static void triggerSaveFaviconCache(BrowserMain main) {
        main.saveFaviconCache();
    }

    static Runnable getAutoHideKeyboard(BrowserMain main) {
        return main.autoHideKeyboard;
    }

    static AtomicBoolean getKioCallTBActive(BrowserMain main) {
        return main.mKioCallTBActive;
    }

    static boolean isSoftSessionEnd(BrowserMain main) {
        return main.softSessionEnd;
    }

    static void setStarPrinter(BrowserMain main, StarPrinter starPrinter) {
        main.mStarPrinter = starPrinter;
    }

    static void triggerLicenseCheck(BrowserMain main, int value) {
        main.scheduleLicenseCheck(value);
    }

    static List getAvailNetworkList(BrowserMain main) {
        return main.availNetworks;
    }

    static AtomicBoolean getKioCallTBInitiated(BrowserMain main) {
        return main.mKioCallTBInitiated;
    }

    static int getSpacerDownTouched(BrowserMain main) {
        return main.spacerDownTouched;
    }

    static void setTinkerBoard(BrowserMain main, TinkerBoardController tinkerBoard) {
        main.mTinkerBoard = tinkerBoard;
    }

    static void triggerXmlIntervalCheck(BrowserMain main) {
        main.scheduleXmlIntervalCheck();
    }

}
