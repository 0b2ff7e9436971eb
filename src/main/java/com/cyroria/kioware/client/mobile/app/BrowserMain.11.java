package com.cyroria.kioware.client.mobile.app;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.LogCatActivity;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIOChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.TinkerBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxCloseListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.WattboxChangeListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Controller class for the kiosk browser activity.
 *
 */
public class BrowserMain extends LockedActivity {

    /**
     * Interface exposes a KWCamera instance, which can be used to take pictures
     */
    public KWCamera kwcamera;


    //Layout Manager
    public KWBrowserController mainBrowserController;

    /**
     * Handler for the periodic timers.
     */
    private Handler hndlrTimers = new Handler();

    /**
     * Main thread handler.
     */
    public final Handler MainThreadMarshaller = new Handler();

    //Input devices
    private MagTekuDynamo mMagTekuDynamo = null;
    private ACSACR122U mACSACR122U = null;
    private OPN mOPN = null;
    private BTDevice mBTDevice = null;
    private KWChromecast mKWChromecast = null;
    private ProxSonarDevice mProxSonarDevice = null;
    private StarPrinter mStarPrinter = null;
    private NumatoGPIOBoardController mNumatoCon = null;
    private ArduinoGPIOBoardController mArduinoCon = null;
    private RapidDoc mRapidDoc = null;
    private Wattbox mWattbox = null;
    /**
     * All browser controllers; each one's tabs are removed on exit.
     */
    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<KWBrowserController>();

    private Notbox mNotbox = null;
    private MonitoredDeviceList mMonitoredDeviceList = null;
    private final Object mMonitoredDeviceLock = new Object();
    private ArrayList<MonitoredDevice> mMonitoredDevices = new ArrayList<MonitoredDevice>();
    private TellaLixCardEase mTellaLixCardEase = null;
    private KioCallSupport mKioCall;
    public SIPSupport mSIPSupport;
    private TinkerBoardController mTinkerBoard = null;
    private EMV mEMV = null;
    private JR3399GPIOController mJR3399GPIOCon = null;
    private JR3288GPIOController mJR3288GPIOCon = null;

    private boolean isExiting;

    public Boolean mKWJSConsoleBound;

    private IUserPresenceDevice mUserPresenceDevice;
    public ServerCommunication serverCommunication;
    public AddinManager mAddins;

    private KWCLocalSettings kwcLocalSettings;
    private KWCSettings mKWCSettings;
    private KnoxConfig mKnoxConfig;

    private PowerManager.WakeLock mWakeLock;

    private ScheduleController mScreenSchedule;
    private ScheduleController mRebootSchedule;

    private Runnable checkUserTouchInDockedElements;


    private final Runnable loadSettings;

    private AtomicInteger loadSettingsCompleteRefCount;
    private BroadcastReceiver loadSettingsComplete;

    private BroadcastReceiver receiverScan;

    private AtomicBoolean receiverScanRegistered;

    /***********************************************************************************************
     *
     * Schedule Callbacks
     *
     **********************************************************************************************/

    private final ScheduleController.Callback mScreenScheduleOn;

    private final ScheduleController.Callback mScreenScheduleOff;

    private final ScheduleController.Callback mRebootScheduleStart;

    private AtomicBoolean receiverNetworkRegistered;
    private BroadcastReceiver receiverNetwork;
    private final AtomicBoolean outOfService;

    private AtomicInteger receiverExternalRefCount;

    private BroadcastReceiver receiverExternal;
    private final AtomicInteger receiverRefCount;
    private final BroadcastReceiver receiver;

    private final Runnable tmrUserPresencePoll;

    /** * Generic control timer objects. */
    private Runnable tmrOneSecond;
    private Runnable tmrAttractLoop;
    private Runnable tmrDemoNag;

    private AtomicBoolean mProxSonarConnected;
    private ArrayList<GPIOChangeListener> mNumatoChangeListeners;
    private ArrayList<GPIOChangeListener> mArduinoChangeListeners;
    private ArrayList<GPIOChangeListener> mTinkerBoardChangeListeners;
    private ArrayList<WattboxChangeListener> mWattboxChangeListeners;
    private ArrayList<GPIOChangeListener> mJR3399GPIOChangeListeners;
    private ArrayList<GPIOChangeListener> mJR3288GPIOChangeListeners;
    private ArrayList<NotboxChangeListener> mNotboxChangeListeners;

    /**
     * Runnable posted on the main thread to feed the Notbox.
     */
    private Runnable feedNotbox;


    private ServiceConnection mKWJSConsoleSC;

    //Phone call listener
    private final CallStateListener mPhoneStateListener;
    private final Runnable doSettingsIntervalCheck;
    private Runnable doLicenseCheck;
    private Runnable totalRuntimeTask;
    Runnable serverAbortTimeout;
    FinalExitRunnable mFinalExit;
    private final LooperThread mBackgroundThread;

    @Override
    public void onExit(boolean bRestart, boolean bResetKiosk, boolean bDisableRootClient, String validatePassword, Intent intent) {
        if (validatePassword != null) {
            if (!mKWCSettings.getExitPasscode().equals(validatePassword)) {
                boolean matched = false;
                // Only the first additional passcode equal to validatePassword is acted on; the
                // break after the switch leaves the loop, so later duplicates of the same passcode
                // are ignored.
                for (AdditionalPasscode psc : mKWCSettings.getAdditionalPasscodes()) {
                    if (psc.getPasscode().equals(validatePassword)) {
                        matched = true;
                        switch (psc.getExitAction()) {
                            case 0:
                                // plain exit
                                break;
                            case 1:
                                // exit and restart
                                bRestart = true;
                                break;
                            case 2:
                                // exit and disable the root client
                                if (Utils.RootShell.getRootShell() == null)
                                    return;

                                bDisableRootClient = true;
                                break;
                            case 3:
                                // exit and reset the kiosk setup
                                if ((KnoxUtils.isKnoxSupported() && mKnoxConfig.enabled)
                                        || SystemProxyUtils.DEFAULT.isAvailable()
                                        || SystemAppUtils.DEFAULT.isAvailable()
                                        || RootUtils.DEFAULT.isAvailable()) {
                                    bResetKiosk = true;
                                } else {
                                    return;
                                }
                                break;
                            // Cases 4 to 8 act and return, so isExiting is never set and the
                            // session keeps running.
                            case 4: {
                                // just unlock device
                                setUserPresent(false);
                                return;
                            }
                            case 5: {
                                if (mainBrowserController.getTopKWBrowser() != null) {
                                    mainBrowserController.getTopKWBrowser().doSafeNavigate(psc.getUrl());
                                }
                                return;
                            }
                            case 6: {
                                mainBrowserController.evaluateJavascriptAllBrowsers(psc.getScript(), null);
                                return;
                            }
                            case 7:
                                Intent logcat = new Intent(this, LogCatActivity.class);
                                logcat.putExtra("activity_title", getString(AppResources.string.ct_logcat_viewer));
                                startActivity(logcat);
                                return;
                            case 8:
                                setOutOfService(!outOfService.get());
                                return;
                            // An unknown exit action code is treated as a failed passcode, not as
                            // a plain exit.
                            default:
                                return;
                        }

                        break;
                    }
                }
                if (!matched)
                    return;
            }
        }

        // Everything from here runs once per call; nothing guards against a second call repeating
        // the teardown.
        isExiting = true;

        final ArrayList<Runnable> exitActions = new ArrayList<Runnable>();

        // Created before any exit action is queued because the Notbox close listener, the license
        // release callback and the server abort path all post this same instance.
        mFinalExit = new FinalExitRunnable(intent, bRestart, bDisableRootClient, bResetKiosk);

        // The watchdog is told first so it does not restart the app while the teardown below is in
        // progress.
        try {
            //Tell watchdog service we are exiting
            getWatchdogService().exiting();
        } catch (Exception e) {
            Utils.LogWarn("Failed to notify watchdog service of exit.  This can be safely ignored if it occured during provisioning.", e);
        }

        // The partial wake lock keeps the CPU running while asynchronous exit actions finish with
        // the screen possibly off. It is acquired here and not released in this method.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null)
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
        mWakeLock.acquire();

        MainThreadMarshaller.removeCallbacks(checkUserTouchInDockedElements);

        if (mScreenSchedule != null) {
            mScreenSchedule.removeStartCallback(mScreenScheduleOn);
            mScreenSchedule.removeStopCallback(mScreenScheduleOff);
            mScreenSchedule.stop(this);
            mScreenSchedule = null;
        }
        if (mRebootSchedule != null) {
            mRebootSchedule.removeStartCallback(mRebootScheduleStart);
            mRebootSchedule.stop(this);
            mRebootSchedule = null;
        }

        // Stop the nagscreen if it's running.
        Intent i = new Intent(this, NagScreenService.class);
        i.putExtra("com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS", 15);
        stopService(i);

        // Non-cancelable so the user cannot dismiss the dialog and interact with a half-torn-down
        // activity.
        final ProgressDialog pd = ProgressDialog.show(this, getString(AppResources.string.bm_pleasewait), getString(AppResources.string.bm_kiowareisexiting), true);
        pd.setCancelable(false);
        pd.show();

        //Stop background thread we don't need it any more
        if (mBackgroundThread != null && mBackgroundThread.getHandler() != null) {
            mBackgroundThread.getHandler().removeCallbacks(doSettingsIntervalCheck);
            mBackgroundThread.getHandler().getLooper().quit();
            try {
                mBackgroundThread.join(5000);
            } catch (InterruptedException e) {
            }
            if (mBackgroundThread.isAlive())
                mBackgroundThread.interrupt();
        }

        // Presence is cleared before the camera and call subsystems are stopped.
        setUserPresent(false);

        if (kwcamera != null) {
            kwcamera.stop();
            Utils.DeleteSavedCameraImages(mKWCSettings);
        }

        if (mKioCall != null) {
            try {
                mKioCall.finalize();
            } catch (Throwable e) {
                Utils.LogErr("Error while finalizing KioCall!!", e);
            }
            mKioCall = null;
        }

        // SIP client shutdown
        if (mSIPSupport != null) {
            try {
                mSIPSupport.finalize();
            } catch (Throwable e) {
                Utils.LogErr("Error while finalizing SIP!!", e);
            }
        }

        clearManagedDialogs();

        for (KWBrowserController ctlr : kwbrowsercontrollerslist) {
            if (ctlr != null) {
                ctlr.removeAllTabs();
            }
        }

        // getAndSet(0) reads and clears the registration count in one step, so a receiver is
        // unregistered at most once even if exit runs again, and never when it was not registered.
        if (receiverRefCount.getAndSet(0) > 0)
            unregisterReceiver(receiver);

        if (loadSettingsCompleteRefCount.getAndSet(0) > 0) {
            unregisterReceiver(loadSettingsComplete);
        }

        if (receiverExternalRefCount.getAndSet(0) > 0) {
            unregisterReceiver(receiverExternal);
        }

        // Same single-shot pattern for receivers tracked with a boolean flag.
        if (receiverNetworkRegistered.getAndSet(false)) {
            unregisterReceiver(receiverNetwork);
        }

        if (receiverScanRegistered.getAndSet(false)) {
            unregisterReceiver(receiverScan);
        }

        // Stop the web page timers
        hndlrTimers.removeCallbacks(tmrAttractLoop);
        doLayout(Boolean.FALSE);
        hndlrTimers.removeCallbacks(tmrOneSecond);
        hndlrTimers.removeCallbacks(tmrUserPresencePoll);
        hndlrTimers.removeCallbacks(loadSettings);
        hndlrTimers.removeCallbacks(tmrDemoNag);
        hndlrTimers.removeCallbacks(doLicenseCheck);
        hndlrTimers.removeCallbacks(totalRuntimeTask);

        mPhoneStateListener.destroy();

        cancelLicenseAlarm();

        if (mUserPresenceDevice != null) {
            mUserPresenceDevice.destroy();
        }

        if (mMagTekuDynamo != null) {
            mMagTekuDynamo = null;
            JavaScriptMagTekuDynamo.setMagTekuDynamo(null);
        }

        if (mACSACR122U != null) {
            try {
                // This block never runs; it exists only so the catch clause for RemoteException
                // below compiles.
                if (false) {
                    throw (RemoteException) null;
                }
                // The reader is closed out and card-present notifications are switched off before
                // the JavaScript bridge reference is cleared.
                mACSACR122U.doFinalCloseOut();
                mACSACR122U.setOnCardPresentChanged(false);
                mACSACR122U = null;
                JavaScriptACSACR122U.setACSACR122U(null);
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }

        if (mOPN != null) {
            mOPN = null;
            JavaScriptOPN2002.setOPN(null);
        }

        if (mBTDevice != null) {
            mBTDevice = null;
            JavaScriptStarPrinter.setStarPrinter(null);
        }

        if (mStarPrinter != null) {
            mStarPrinter = null;
            JavaScriptStarPrinter.setStarPrinter(null);
        }

        // The chip timeout is stopped and the bridge cleared before dispose, so no callback
        // reaches a disposed EMV object.
        if (mEMV != null) {
            stopGoChipTimeout();
            JavaScriptEMV.setCurrentEMV(null);
            mEMV.dispose();
            mEMV = null;
        }

        if (mProxSonarDevice != null) {

            mProxSonarDevice.close();
            mProxSonarDevice = null;
            mProxSonarConnected.set(false);
        }

        if (mNumatoCon != null) {
            // Listeners are detached through the board currently registered with the JavaScript
            // bridge, so this must run before setCurrentGPIO(null) for the same type.
            for (GPIOChangeListener listener : mNumatoChangeListeners)
                JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.NUMATO.flag).removeChangeListener(listener);
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.NUMATO.flag);
            mNumatoCon = null;
            mNumatoChangeListeners.clear();
        }

        if (mArduinoCon != null) {
            for (GPIOChangeListener listener : mArduinoChangeListeners)
                JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag).removeChangeListener(listener);
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
            mArduinoCon = null;
            mArduinoChangeListeners.clear();
        }

        if (mTinkerBoard != null) {
            // Each removal is guarded individually so one failing listener does not stop the rest
            // or skip closing the board.
            for (GPIOChangeListener listener : mTinkerBoardChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag);
            mTinkerBoard.close();
            mTinkerBoard = null;
            mTinkerBoardChangeListeners.clear();
        }

        if (mJR3399GPIOCon != null) {
            for (GPIOChangeListener listener : mJR3399GPIOChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3399.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.JR3399.flag);
            mJR3399GPIOCon.close();
            mJR3399GPIOCon = null;
            mJR3399GPIOChangeListeners.clear();
        }

        if (mJR3288GPIOCon != null) {
            for (GPIOChangeListener listener : mJR3288GPIOChangeListeners) {
                try {
                    JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3288.flag).removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptGPIOBoard.setCurrentGPIO(null, JavaScriptGPIOBoard.GPIOType.JR3288.flag);
            mJR3288GPIOCon.close();
            mJR3288GPIOCon = null;
            mJR3288GPIOChangeListeners.clear();
        }

        if (mTellaLixCardEase != null) {
            JavaScriptKWCardEase.setCardEase(null);
            mTellaLixCardEase.close();
            mTellaLixCardEase = null;
        }

        if (mRapidDoc != null) {
            mRapidDoc.close();
            mRapidDoc = null;
            JavaScriptRapidDoc.setRapidDoc(null);
        }

        if (mWattbox != null) {
            for (WattboxChangeListener listener : mWattboxChangeListeners) {
                try {
                    JavaScriptWattbox.getWattbox().removeChangeListener(listener);
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
            JavaScriptWattbox.setWattbox(null);
            mWattbox.close();
            // The monitored device list is shared with other threads, so removal is done under
            // mMonitoredDeviceLock.
            synchronized (mMonitoredDeviceLock) {
                mMonitoredDevices.remove(mWattbox.getWattboxDevice());
            }
            mWattbox = null;
        }

        if (mNotbox != null) {
            MainThreadMarshaller.removeCallbacks(feedNotbox);
            // The Notbox is taken from the JavaScript bridge, not from mNotbox, and the bridge is
            // cleared right after; the captured local is what the delayed close uses.
            final Notbox notbox = JavaScriptNotbox.getNotbox();
            JavaScriptNotbox.setNotbox(null);
            try {
                for (NotboxChangeListener listener : mNotboxChangeListeners)
                    notbox.removeChangeListener(listener);
            } catch (Exception e) {
                Utils.LogErr(e);
            }
            // A reset gives the Notbox a close interval of 600; any other exit closes it with 0.
            final int closeInterval = bResetKiosk ? 600 : 0;
            // Closing is deferred as an exit action; only its onClose callback counts it as
            // finished by posting mFinalExit. If close throws, onClose is never reached for this
            // action.
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        notbox.close(closeInterval, new NotboxCloseListener() {
                            @Override
                            public void onClose() {
                                synchronized (mMonitoredDeviceLock) {
                                    mMonitoredDevices.remove(notbox.getNotboxDevice());
                                }
                                mNotbox = null;
                                MainThreadMarshaller.post(mFinalExit);
                            }
                        });
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    }
                }
            });
        }

        if (mKWChromecast != null) {
            mKWChromecast.stopListeningAndDisconnect();
            JavaScriptKWChromecast.setCurrentChromecast(null);
            mKWChromecast = null;
        }

        // Replaced with a new list rather than cleared, so code still holding the old list
        // reference is left unchanged.
        if (mMonitoredDeviceList != null) {
            mMonitoredDeviceList = null;
            mMonitoredDevices = new ArrayList<MonitoredDevice>();
        }

        // mKWJSConsoleBound is a Boolean that may be null; both checks are needed to avoid
        // unboxing null.
        if (mKWJSConsoleBound != null && mKWJSConsoleBound) {
            unbindService(mKWJSConsoleSC);
            mKWJSConsoleSC = null;
            mKWJSConsoleBound = null;
        }

        // The system proxy service is left running when the exit resets the kiosk or disables the
        // root client.
        if (!bResetKiosk && !bDisableRootClient)
            SystemProxyUtils.DEFAULT.stopService();

        if (mAddins != null) {
            mAddins.mSessionEvents.onExit();
            mAddins.destroyAddins();
        }

        // The server connection is shut down here once; the later exit action checks isStarted
        // again, so it then finds it stopped and posts mFinalExit directly.
        if (!isSafeMode() && serverCommunication.isStarted())
            serverCommunication.shutdown();

        // show navbar
        SuperUtils.setNavbarVisibility(true);
        SuperUtils.setStatusBarVisibility(true);
        // 0xFF turns on every navbar button bit.
        SuperUtils.setNavbarButtonVisibility(0xFF);

        //Analytics stop activity -- before SamsungDeviceHelper is shutdown
        Utils.Analytics.activityStop(this);

        SamsungDeviceHelper.DEFAULT.onStop();

        // On a reset with Knox supported and enabled, the Samsung helper is left running; every
        // other case shuts it down.
        if (!bResetKiosk || !KnoxUtils.isKnoxSupported() || !mKnoxConfig.enabled)
            SamsungDeviceHelper.DEFAULT.shutdown();

        // With KWS auth headers enabled the main server URL also serves as the license server URL.
        String url = mKWCSettings.getLicenseServerUseKwsAuthHeaders() ? mKWCSettings.getServerUrl() : mKWCSettings.getLicenseServerUrl();
        if (!isSafeMode() && kwcLocalSettings.getLicenseServerEnabled() && (Internal.LicenseServer.useServerLicense(kwcLocalSettings.getLicenseServerEnabled(), url))) {
            // Releasing the server license is asynchronous; its callback counts as one finished
            // exit action.
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    Internal.LicenseServer.release(new Internal.LicenseServer.LicenseServerCallback() {
                        @Override
                        public void onFinished(Internal.LicenseServer.LicenseServerCallbackValues result) {
                            MainThreadMarshaller.post(mFinalExit);
                        }
                    }, BrowserMain.this);
                }
            });
        }

        // In safe mode no server exit action is queued, so mFinalExit may be posted only by the
        // other actions or directly below.
        if (!isSafeMode()) {
            exitActions.add(new Runnable() {
                @Override
                public void run() {
                    if (serverCommunication.isStarted()) {
                        serverCommunication.abortContentUpdate("Aborting Content Update: KioWare is shutting down");

                        // If the server does not confirm shutdown within 5000 ms,
                        // serverAbortTimeout runs instead of waiting forever.
                        MainThreadMarshaller.postDelayed(serverAbortTimeout, 5000);
                        serverCommunication.shutdown();
                    } else {
                        MainThreadMarshaller.post(mFinalExit);
                    }

                }
            });
        }

        // With no asynchronous actions the final exit is posted straight away. Otherwise
        // mFinalExit is told how many actions to expect, and each action posts it once when done;
        // for example a Notbox close plus a server shutdown gives a count of 2, so the exit
        // completes only after both have posted.
        if (exitActions.size() == 0) {
            MainThreadMarshaller.post(mFinalExit);
        } else {
            // The count is set before any action is posted so no early completion is miscounted.
            mFinalExit.setExitActionCount(exitActions.size());
            for (Runnable r : exitActions) {
                MainThreadMarshaller.post(r);
            }
        }
    }
}
