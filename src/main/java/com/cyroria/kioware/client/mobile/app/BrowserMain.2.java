package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.LevelListDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyroria.kiotouch.KTSettings;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kiotouch.KioskCredentials;
import com.cyroria.kiotouch.SessionCredentials;
import com.cyroria.kiotouch.SessionInfo;
import com.cyroria.kiotouch.SessionSettings;
import com.cyroria.kiotouch.SessionStateListener;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdatePollPreApplyEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.IBrowserFunctions;
import com.cyroria.kioware.client.mobile.addins.IBrowserFunctions2;
import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareHost;
import com.cyroria.kioware.client.mobile.addins.IThreadMarshaller;
import com.cyroria.kioware.client.mobile.app.KioCall.IKioCallEvents;
import com.cyroria.kioware.client.mobile.app.KioCall.IKioCallFunctions;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Schedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceBase;
import com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService;
import com.cyroria.kioware.client.mobile.app.settings.ProtectedSettings;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.WatchdogService;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientExecutableFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSessionStatus;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.app.support.servercomm.HeartbeatTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ManagedConfigDownloadTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TASK;
import com.cyroria.kioware.client.mobile.app.utils.ExecuteProcess;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceData;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.TinkerBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;

import v1.GeofenceRegion;

public class BrowserMain extends LockedActivity
{
    public KWCamera kwcamera;
    public AddinManager mAddins;
    public SIPSupport mSIPSupport;
    public KWBrowserController mainBrowserController;
    public ServerCommunication serverCommunication;
    public ServerCommunicationSettings serverCommunicationSettings;
    public ServerConnectionSettings serverConnectionSettings;
    public final Handler MainThreadMarshaller = new Handler();
    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();
    public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<>();
    private Boolean hasSessionEndURLBeenHandled;
    private Boolean isSessionEndURLShowing;
    private Boolean timeLimitStarted;
    private boolean isExiting;
    public KWJSConsoleServiceInterface mKWJSConsoleServiceInterface;
    public Boolean mKWJSConsoleBound;
    private boolean mGoogleDriveFileChanged;
    private long lastXMLIntervalCheck;
    private final AtomicBoolean mKioCallTBInitiated;
    private final AtomicBoolean mKioCallTBActive;
    private final List<Dialog> mManagedDialogs;
    private ScheduleController mScreenSchedule;
    private ScheduleController mRebootSchedule;
    private KioTouch kioTouch;
    private ExitPattern mExitPattern;
    private AtomicReference<SessionInfoExtended> kioTouchSessionInfo;
    public AtomicBoolean migrateFailed;
    private boolean softSessionEnd;
    private final AtomicBoolean ctDialogShowing;
    private final AtomicBoolean needsBackgroundLocation;
    private boolean returnToCt;
    private boolean isInitialized;
    private int mWifiStrength;
    private boolean isInAttractMode;
    InputMethodManager imm;
    private Runnable autoHideKeyboard;
    private int spacerDownTouched;
    private Runnable checkUserTouchInDockedElements;
    private Runnable showEula;
    private Runnable showKFWarn;
    public final IKioCallEvents KioCallEventsHelper;
    public final IKioCallFunctions KioCallHelper;
    private AlertDialog incomingCallDialog;
    private PowerManager.WakeLock sipWakeLock;
    private SIPSupport.Listener sipListener;
    private final ExitTutorial mExitTutorial;
    private final Runnable doGC;
    private final Runnable loadSettings;
    private AtomicInteger loadSettingsCompleteRefCount;
    private AtomicBoolean settingsLoaded;
    private BroadcastReceiver loadSettingsComplete;
    private Runnable setKWOSOrientation;
    private SessionStateListener kiotouchListener;
    private AtomicBoolean receiverScanRegistered;
    private BroadcastReceiver receiverScan;
    private Runnable startWifiScan;
    private Runnable stopWifiScan;
    private List<ScanResult> availNetworks;
    private boolean wifiFirstRun;
    private int connectedConfigIndex;
    private boolean hasAutoConnectConfigs;
    private Runnable tmrWifi;
    private final AtomicReference<Integer> mCurrScreenSleep;
    private final ScheduleController.Callback mScreenScheduleOn;
    private final ScheduleController.Callback mScreenScheduleOff;
    private final ScheduleController.Callback mRebootScheduleStart;
    private final Runnable mRunShowExitTut;
    private KWWedge kwwedge;
    private final Runnable doSettingsIntervalCheck;
    private boolean isLicensed;
    private boolean firstCheck;
    private int failedLicenseCount;
    private Runnable doLicenseCheck;
    private AtomicInteger receiverExternalRefCount;
    private BroadcastReceiver receiverExternal;
    private final XMLDownloadBufferCheck bootupXMLBufferCheck;
    private final XMLDownloadBufferCheck intervalXMLBufferCheck;
    private final AtomicReference<UUID> intervalXmlDLID;
    private final AtomicBoolean screenState;
    private final AtomicInteger receiverRefCount;
    private final BroadcastReceiver receiver;
    private PowerManager.WakeLock mXmlCheckWakeLock;
    private int faviconUpdateInterval;
    private HashMap<String, Bitmap> faviconCache;
    private Runnable updateFaviconCache;
    private boolean loaded;
    private AtomicBoolean receiverNetworkRegistered;
    private BroadcastReceiver receiverNetwork;
    private AtomicBoolean mWifiToolbarRegistered;
    private LevelListDrawable mWifiIcon;
    private int level;
    private final BroadcastReceiver mWifiChangeRcvr;
    private int connectionType;
    private final BroadcastReceiver mConnectionTypeRcvr;
    private AtomicBoolean userPresent;
    private long sessionStart;
    private long sessionActiveCount;
    private long sessionEnd;
    private long timeLastInput;
    public boolean clearHistoryOnNav;
    private boolean trashBrowserOnSessionStart;
    private boolean restartOnSessionEnd;
    private Runnable netCheck;
    private int netCheckCount;
    private final AtomicBoolean outOfService;
    private Dialog mSessionEulaDialog;
    private final Runnable mrKillSessionEndPkgs;
    private boolean attractFlag;

    public BrowserMain()
    {
        Boolean b = Boolean.FALSE;
        hasSessionEndURLBeenHandled = b;
        isSessionEndURLShowing = b;
        timeLimitStarted = b;
        isExiting = false;
        mKWJSConsoleServiceInterface = null;
        mKWJSConsoleBound = null;
        mGoogleDriveFileChanged = false;
        lastXMLIntervalCheck = 0L;
        mKioCallTBInitiated = new AtomicBoolean(false);
        mKioCallTBActive = new AtomicBoolean(false);
        mManagedDialogs = new ArrayList<>();
        mScreenSchedule = null;
        mRebootSchedule = null;
        kioTouch = null;
        mExitPattern = null;
        kioTouchSessionInfo = new AtomicReference<>(null);
        migrateFailed = new AtomicBoolean(false);
        softSessionEnd = false;
        ctDialogShowing = new AtomicBoolean(false);
        needsBackgroundLocation = new AtomicBoolean();
        returnToCt = false;
        isInitialized = false;
        mWifiStrength = 0;
        isInAttractMode = false;
        imm = null;
        autoHideKeyboard = new Runnable() {
            @Override
            public void run() {
                if (imm == null)
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getWindow().getDecorView().getRootView();
                if (view instanceof ViewGroup)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                MainThreadMarshaller.postDelayed(autoHideKeyboard, 10L);
            }
        };
        spacerDownTouched = 0;
        checkUserTouchInDockedElements = new Runnable() {
            @Override
            public void run() {
                for (KWBrowser b : kwtoolbarslist) {
                    if (b.getDownTouched() > 0)
                        setUserPresent(true);
                }

                for (KWBrowserController c : kwbrowsercontrollerslist) {
                    if (c.getTopKWBrowser() != null && c.getTopKWBrowser().getDownTouched() > 0)
                        setUserPresent(true);
                }

                if (spacerDownTouched > 0)
                    setUserPresent(true);

                MainThreadMarshaller.postDelayed(checkUserTouchInDockedElements, 250L);
            }
        };
        showEula = new Runnable() {
            @Override
            public void run() {
                if (!ctDialogShowing.get()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!getDeviceSettings().getEulaAccepted()) {
                                new EULA(BrowserMain.this).setOnEulaDecision(new EULA.OnEulaDecision() {
                                    @Override
                                    public void onAccepted() {
                                        getDeviceSettings().setEulaAccepted(true);
                                    }

                                    @Override
                                    public boolean onCancelled() {
                                        BrowserMain.super.startExit();
                                        return true;
                                    }
                                }).show();
                            }
                        }
                    });
                } else
                    getActivityManagerHolder().getHandler().postDelayed(showEula, 250L);
            }
        };
        showKFWarn = new Runnable() {
            @Override
            public void run() {
                if (getDeviceSettings().getEulaAccepted()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new KindleFireWarn(BrowserMain.this).showWarning(true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE)
                                        BrowserMain.super.startExit();
                                    else
                                        getDeviceSettings().setPrevKFWarn(true);
                                }
                            });
                        }
                    });
                } else
                    getActivityManagerHolder().getHandler().postDelayed(showKFWarn, 250L);
            }
        };
        KioCallEventsHelper = new IKioCallEvents() {
            private Gson mGson = Utils.getNewGson(false, true);

            @Override
            public void OnKioCallEnded(int reasonmask) {
                invalidateOptionsMenu();
                evaluateJSInToolbar("try{if(typeof window.OnKioCallEnded=='function'){window.OnKioCallEnded(" + Integer.toString(reasonmask) + ");}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallEnded=='function'){window.OnKioCallEnded(" + Integer.toString(reasonmask) + ");}}catch(err){}");

                boolean wasActive = mKioCallTBActive.getAndSet(false);
                if (mKioCallTBInitiated.getAndSet(false)) {
                    if ((reasonmask & 0x800) != 0)
                        showAlert(R.string.kiocall_ended_engine_err, R.string.kiocall_ended_title, false);
                    else if (!wasActive) {
                        if ((reasonmask & 1) != 0)
                            showAlert(R.string.kiocall_ended_timeout, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 2) != 0)
                            showAlert(R.string.kiocall_ended_rejected, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 0x100) != 0)
                            showAlert(R.string.kiocall_ended_already_answered, R.string.kiocall_ended_title, false);
                        else if ((reasonmask & 0x200) == 0) {
                            if ((reasonmask & 4) == 0 && (reasonmask & 0x40) == 0)
                                showAlert(R.string.kiocall_ended_connect_fail, R.string.kiocall_ended_title, false);
                            else
                                showAlert(R.string.kiocall_ended_unavailable, R.string.kiocall_ended_title, false);
                        }
                    } else
                        showAlert(R.string.kiocall_ended_default, R.string.kiocall_ended_title, false);
                }
            }

            @Override
            public void OnKioCallReady(boolean bready) {
                invalidateOptionsMenu();
                evaluateJSInToolbar("try{if(typeof window.OnKioCallReady=='function'){window.OnKioCallReady(" + Boolean.toString(bready) + ");}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallReady=='function'){window.OnKioCallReady(" + Boolean.toString(bready) + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallStarted() {
                invalidateOptionsMenu();
                mKioCallTBActive.set(true);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallStarted=='function'){window.OnKioCallStarted();}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallStarted=='function'){window.OnKioCallStarted();}}catch(err){}");
            }

            @Override
            public void OnKioCallUpdateUserList(UserList userlist) {
                String jsonUserList = mGson.toJson(userlist);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUpdateUserList=='function'){window.OnKioCallUpdateUserList(" + jsonUserList + ");}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallUpdateUserList=='function'){window.OnKioCallUpdateUserList(" + jsonUserList + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallUpdateUserListEntry(UserList.UserListEntry uentry) {
                String jsonUserEntry = mGson.toJson(uentry);
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUpdateUserListEntry=='function'){window.OnKioCallUpdateUserListEntry(" + jsonUserEntry + ");}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallUpdateUserListEntry=='function'){window.OnKioCallUpdateUserListEntry(" + jsonUserEntry + ");}}catch(err){}");
            }

            @Override
            public void OnKioCallUserJoined(int newCallSessionId) {
                String jsonNewCallSessionId = mGson.toJson(Integer.valueOf(newCallSessionId));
                evaluateJSInToolbar("try{if(typeof window.OnKioCallUserJoined=='function'){window.OnKioCallUserJoined(" + jsonNewCallSessionId + ");}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.OnKioCallUserJoined=='function'){window.OnKioCallUserJoined(" + jsonNewCallSessionId + ");}}catch(err){}");
            }
        };
        KioCallHelper = new IKioCallFunctions() {
            @Override
            public boolean CallGroup(String GroupExtension, boolean IsKioCallGroup, int MaxCallWaitTimeInSec) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().CallGroup(GroupExtension, IsKioCallGroup, MaxCallWaitTimeInSec);
            }

            @Override
            public boolean CallKiosk(String KioskExtension, int MaxCallWaitTimeInSec) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().CallKiosk(KioskExtension, MaxCallWaitTimeInSec);
            }

            @Override
            public boolean CallUser(String UserExtension, int MaxCallWaitTimeInSec) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().CallUser(UserExtension, MaxCallWaitTimeInSec);
            }

            @Override
            public void EnableSelfView(boolean bEnable) {
                if (getKioCallSupport() == null)
                    return;
                getKioCallSupport().EnableSelfView(bEnable);
            }

            @Override
            public UserList GetCurrentUserList() {
                if (getKioCallSupport() == null)
                    return null;
                return getKioCallSupport().GetCurrentUserList();
            }

            @Override
            public boolean IsCallActive() {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().IsCallActive();
            }

            @Override
            public boolean IsGroupAvailable(String GroupExtension) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().IsGroupAvailable(GroupExtension);
            }

            @Override
            public boolean IsKioskAvailable(String KioskExtension) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().IsKioskAvailable(KioskExtension);
            }

            @Override
            public boolean IsReady() {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().IsReady();
            }

            @Override
            public boolean IsUserAvailable(String UserExtension) {
                if (getKioCallSupport() == null)
                    return false;
                return getKioCallSupport().IsUserAvailable(UserExtension);
            }

            @Override
            public void Leave() {
                if (getKioCallSupport() == null)
                    return;
                getKioCallSupport().Leave();
            }
        };
        incomingCallDialog = null;
        sipWakeLock = null;
        sipListener = new SIPSupport.Listener() {
            @Override
            public void onCallEnded(String message, int kioWareCode, String sipCode) {
                if (message == null && incomingCallDialog != null) {
                    incomingCallDialog.dismiss();
                    incomingCallDialog = null;
                }
                if (!mSIPSupport.isInCall() && sipWakeLock != null) {
                    sipWakeLock.release();
                    sipWakeLock = null;
                }

                String js = "try{if(typeof window.onSIPCallEnded=='function'){window.onSIPCallEnded("
                        + (message != null ? "'" + message + "'" : message) + "," + kioWareCode + ",'" + sipCode + "');}}catch(err){}";
                evaluateJSInToolbar(js);
                runEvaluateJSInBrowsers(js);
            }

            @Override
            public void onCallEstablished() {
                evaluateJSInToolbar("try{if(typeof window.onSIPCallEstablished=='function'){window.onSIPCallEstablished();}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.onSIPCallEstablished=='function'){window.onSIPCallEstablished();}}catch(err){}");

                if (sipWakeLock == null) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                    sipWakeLock.acquire();
                }
            }

            @Override
            public void onIncomingCall(String message) {
                if (!getUserPresent() && !getSettings().getSipAllowAttractCalls())
                    mSIPSupport.rejectIncomingCall();
                switch (getSettings().getSipIncomingCallHandling()) {
                    case 0:
                        mSIPSupport.rejectIncomingCall();
                        break;
                    case 1:
                        mSIPSupport.acceptIncomingCall();
                        if (sipWakeLock == null) {
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                            sipWakeLock.acquire();
                        }
                        break;
                    case 2:
                        if (incomingCallDialog != null) {
                            incomingCallDialog.dismiss();
                            incomingCallDialog = null;
                        }

                        if (sipWakeLock == null) {
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            sipWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobileSIP");
                            sipWakeLock.acquire();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
                        builder.setTitle(R.string.incoming_call);
                        builder.setMessage(getString(R.string.incoming_call_from, message));
                        builder.setPositiveButton(R.string.cameraAcceptButton_caption,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSIPSupport.acceptIncomingCall();
                                        incomingCallDialog = null;
                                    }
                                });
                        builder.setNegativeButton(R.string.wizard_incoming_call_reject,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mSIPSupport.rejectIncomingCall();
                                        incomingCallDialog = null;
                                    }
                                });
                        builder.setCancelable(false);

                        incomingCallDialog = builder.create();
                        incomingCallDialog.show();
                        break;
                }
            }

            @Override
            public void onRegister(int statusCode, String reasonPhrase) {
                String js = "try{if(typeof window.onSIPRegister=='function'){window.onSIPRegister(" + statusCode + ",'" + reasonPhrase + "');}}catch(err){}";
                evaluateJSInToolbar(js);
                runEvaluateJSInBrowsers(js);
            }

            @Override
            void onUnregister() {
                evaluateJSInToolbar("try{if(typeof window.onSIPRegister=='function'){window.onSIPUnregister();}}catch(err){}");
                runEvaluateJSInBrowsers("try{if(typeof window.onSIPRegister=='function'){window.onSIPUnregister();}}catch(err){}");
            }
        };
        mExitTutorial = new ExitTutorial();
        doGC = new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        };
        loadSettings = new Runnable() {
            @Override
            public void run() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isSafeMode()) {
                            synchronized (mSettingsLoadUUID) {
                                synchronized (bootupXMLBufferCheck) {
                                    mSettingsLoadUUID.set(bootupXMLBufferCheck.resetDownloadId(getSettings().LoadSettings(
                                            getQuickBootMode() != LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD,
                                            getKwcLocalSettings().getMachineSpecificSubstitutionVariableList())));
                                }
                            }
                        } else {
                            synchronized (mSettingsLoadUUID) {
                                getSettings().initializeSafeModeSettings();
                                mSettingsLoadUUID.set(UUID.randomUUID());
                                Intent i = new Intent();
                                i.setAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE");
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", true);
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE", "Safe mode successfully enabled.");
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML", false);
                                i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID",
                                        (Serializable) mSettingsLoadUUID.get());
                                i.setPackage(KioWareApplication.getAppContext().getPackageName());
                                sendBroadcast(i);
                            }
                        }
                    }
                };
                if (loadSettingsCompleteRefCount.getAndIncrement() == 0) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE");
                    filter.addAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE");
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, loadSettingsComplete,
                            filter, null, getActivityManagerHolder().getHandler(), false);
                    getSettings().settingsDownloadBufferCallback.set(bootupXMLBufferCheck);
                    getActivityManagerHolder().getHandler().post(runnable);
                    return;
                }
                runnable.run();
            }
        };
        loadSettingsCompleteRefCount = new AtomicInteger(0);
        settingsLoaded = new AtomicBoolean(false);
        loadSettingsComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null
                        && !action.equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE")
                        && !action.equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"))
                    return;
                synchronized (mSettingsLoadUUID) {
                    UUID uuid = (UUID) intent.getSerializableExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_UUID");
                    if (uuid == null)
                        return;
                    if (!uuid.equals(mSettingsLoadUUID.get()))
                        return;
                }
                if (intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_FROM_XML", false)) {
                    Utils.broadcastSettingsChanged();

                    synchronized (mSettingsLoadUUID) {
                        String xmlHash = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_XML_LOAD_HASH");
                        if (xmlHash != null && xmlHash.length() > 0)
                            KioWareClientMobileApp.setXmlHash(xmlHash);
                        mSettingsLoadUUID.set(getSettings().LoadSettings(false));
                    }
                    return;
                }
                settingsLoaded.set(true);
                if (loadSettingsCompleteRefCount.decrementAndGet() == 0) {
                    unregisterReceiver(loadSettingsComplete);
                    getSettings().settingsDownloadBufferCallback.set(null);
                }
                if (!isSafeMode() && "$$$KIOWARE_CRASH_TEST$$$".equals(getSettings().getStartPageUrlNonEmpty())) {
                    runOnUiThreadAndWait(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException("Performing crash test!");
                        }
                    });
                }

                getPermissionChecker().checkPermissions(false);
                try {
                    getWatchdogService().setShowToasts(getSettings().getShowBlockedMsgs());
                } catch (Exception e) {
                }

                ToolbarSkinItems.clearCaches();

                getMainThreadMarshaller().post(totalRuntimeTask);

                ProtectedSettings.loadFromFile();

                if (!isSafeMode())
                    setScreenSleep(getSettings().getScreenSleepMode());

                // Heartbeat GPS from a background app needs the background location permission
                needsBackgroundLocation.set(getSettings().getHeartbeatGPSEnabled()
                        && getSettings().getGeoFences().size() > 0
                        && getSettings().getSingleAppModeEnabled()
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(BrowserMain.this,
                        "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_DENIED);
                if (needsBackgroundLocation.get()) {
                    getSettings().setHeartbeatGPSEnabled(false);
                    Utils.LogErr("GPS data in heartbeats has been disabled. KioWare must be allowed to access the device's location at all times when running as a background app.");
                }

                if (!isSafeMode()) {
                    if (SystemAppUtils.DEFAULT.isAvailable() && Build.MODEL.equals("rpi4"))
                        MainThreadMarshaller.post(setKWOSOrientation);

                    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    switch (getSettings().getScreenOrientation()) {
                        case 1:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            break;
                        case 2:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case 3:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            break;
                        case 4:
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            break;
                    }
                    setRequestedOrientation(requestedOrientation);
                }

                if (!isSafeMode()) {
                    SystemProxyUtils spu = SystemProxyUtils.DEFAULT;
                    if (spu.isAppInstalled())
                        spu.startService(null);
                }

                getMainThreadMarshaller().post(tmrOneSecond);

                if (getSettings().getResetBrightness()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite(BrowserMain.this)) {
                        Utils.LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
                    } else {
                        int brightness = (int) Math.round(getSettings().getDefaultBrightness() * 255 / 100.0);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    }
                }

                if (getSettings().getScreenSchedulesEnabled() && getSettings().getScreenSleepMode() != 0) {
                    if (!com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms()) {
                        Utils.LogErr("KioWare has not been granted permission to schedule Alarms and Reminders. Please exit KioWare and enable this in Device Settings to use Screen Schedules.");
                    } else {
                        mScreenSchedule = new ScheduleController(getSettings().getScreenSchedules());
                        mScreenSchedule.addStartCallback(mScreenScheduleOn);
                        mScreenSchedule.addStopCallback(mScreenScheduleOff);
                        mScreenSchedule.start(BrowserMain.this);
                    }
                }

                if (getSettings().getRebootScheduleEnabled() && getSettings().getRebootSchedule().size() > 0
                        && (KnoxUtils.isKnoxSupported() && getKnoxConfig().enabled
                        || RootUtils.DEFAULT.isAvailable() || SystemAppUtils.DEFAULT.isAvailable())) {
                    if (!com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms()) {
                        Utils.LogErr("KioWare has not been granted permission to schedule Alarms and Reminders. Please exit KioWare and enable this in Device Settings to use Reboot Schedules.");
                    } else {
                        mRebootSchedule = new ScheduleController(getSettings().getRebootSchedule());
                        mRebootSchedule.addStartCallback(mRebootScheduleStart);
                        mRebootSchedule.start(BrowserMain.this);
                    }
                }

                runRegisterWifiReceivers();

                getMainThreadMarshaller().postDelayed(tmrWifi, 1000L);

                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        SuperUtils.setStatusBarVisibility(!getSettings().getRootHideStatusBar());

                        if (getSettings().getRootHideSystemBar()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            if (getSplashScreen().isShowing() && getSplashScreen() != null
                                    && getSplashScreen().getSplashView() != null)
                                getSplashScreen().getSplashView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            SuperUtils.setNavbarVisibility(false);
                        }

                        SuperUtils.setNavbarButtonVisibility(getSettings().getRootButtonsBitMask());
                    }
                });

                if (!isSafeMode() && getUserPresenceDevice() == null && getKwcLocalSettings().getLicenseModel() >= 1) {
                    setUserPresenceDevice(UserPresenceDeviceBase.fromSettings(getSettings().getUserPresenceType(),
                            getSettings().getProxSonarSensitivity()));
                    if (getUserPresenceDevice() != null) {
                        getMainThreadMarshaller().postDelayed(tmrUserPresencePoll, 250L);
                        getUserPresenceDevice().init(KioWareApplication.getAppContext(), getSettings());
                    }
                }

                String url = getSettings().getServerUrl();
                if (url == null || url.startsWith("http://www.example.com"))
                    url = "";

                if (!isSafeMode()) {
                    serverConnectionSettings = new ServerConnectionSettings(
                            url,
                            getKwcLocalSettings().getSiteName(),
                            getKwcLocalSettings().getKioskName(),
                            getKwcLocalSettings().getUnitName(),
                            getSettings().getIgnoreServerSSLErrs(),
                            "3166",
                            Integer.toString(Utils.getVersionNumber()));

                    serverCommunicationSettings = new ServerCommunicationSettings();
                    serverCommunicationSettings.setAppLoggingEnabled(getSettings().getAppLogEnabled());
                    serverCommunicationSettings.setAppLoggingInterval(getSettings().getAppLogInterval());
                    serverCommunicationSettings.setContentAuditingEnabled(getSettings().getContentAuditsEnabled());

                    ContentUpdateInfo[] contentAudits = new ContentUpdateInfo[getSettings().getContentAuditSchedules().size()];
                    int i = 0;
                    for (DailySchedule schedule : getSettings().getContentAuditSchedules()) {
                        int hour = Schedule.parseDate(schedule.getTime()).getHours();
                        int minute = Schedule.parseDate(schedule.getTime()).getMinutes();
                        contentAudits[i++] = new ContentUpdateInfo(hour, minute, (int) schedule.getDaysOfWeek());
                    }
                    serverCommunicationSettings.setContentAuditList(contentAudits);
                    serverCommunicationSettings.setContentUpdatingEnabled(getSettings().getContentUpdatesEnabled());
                    serverCommunicationSettings.setContentUpdateInterval(getSettings().getContentUpdateInterval());
                    serverCommunicationSettings.setContentUpdateIntervalType(getSettings().getContentUpdateScheduleType());
                    ContentUpdateInfo[] scheduleUpdates = new ContentUpdateInfo[getSettings().getContentUpdateSchedules().size()];
                    i = 0;
                    for (DailySchedule schedule : getSettings().getContentUpdateSchedules()) {
                        int hour = Schedule.parseDate(schedule.getTime()).getHours();
                        int minute = Schedule.parseDate(schedule.getTime()).getMinutes();
                        scheduleUpdates[i++] = new ContentUpdateInfo(hour, minute, (int) schedule.getDaysOfWeek());
                    }
                    serverCommunicationSettings.setContentUpdateList(scheduleUpdates);
                    serverCommunicationSettings.setContentUpdatePath(getSettings().getContentUpdatePathReplacement());
                    serverCommunicationSettings.setContentUpdateDefaultInactivityTime((int) getSettings().getDefaultInactivityTimerMs());
                    serverCommunicationSettings.setAutoImportManagedEnabled(getSettings().getAutoImportEnabled()
                            && getSettings().getAutoImportLocation().url.equals("[MANAGED_CONFIG]"));
                    serverCommunicationSettings.setAutoImportInterval(getSettings().getAutoImportInterval());
                    serverCommunicationSettings.setHeartbeatGPSEnabled(getSettings().getHeartbeatGPSEnabled());
                    serverCommunicationSettings.setHeartbeatInterval(getSettings().getHeartBeatIntervalMs());
                    serverCommunicationSettings.setHeartbeatsEnabled(getSettings().getHeartbeatsEnabled());
                    serverCommunicationSettings.setMaxRetryAttempts(getSettings().getMaxServerRetries());

                    ArrayList<GeoFence> geofences = getSettings().getGeoFences();
                    List<GeofenceRegion> geofenceList = new ArrayList<>();
                    for (GeoFence geofence : geofences) {
                        geofenceList.add(new GeofenceRegion.Builder()
                                .setCircularRegion(geofence.getLatitude(), geofence.getLongtitude(), geofence.getRadius())
                                .setExpirationDuration(-1L)
                                .setNotificationResponsiveness(geofence.getResponsiveness())
                                .setRequestId("geofence_" + 0)
                                .setTransitionTypes(3)
                                .build());
                    }
                    serverCommunicationSettings.setGeofences(geofenceList);

                    serverCommunicationSettings.setLoggingEnabled(getSettings().getEventLogEnabled());
                    serverCommunicationSettings.setLoggingInterval(getSettings().getEventLogInterval());
                    serverCommunicationSettings.setLoggingTypes((int) getSettings().getEventLogLevels());
                    serverCommunicationSettings.setPushCommunicationEnabled(getSettings().getPushCommEnabled());
                    serverCommunicationSettings.setServerCommandsEnabled(getSettings().getServerCommandsEnabled());
                    serverCommunicationSettings.setStatsEnabled(getSettings().getStatsLogEnabled());
                    serverCommunicationSettings.setStatsInterval(getSettings().getStatsLogInterval());
                    serverCommunicationSettings.setStorageDirectory(Utils.getStorageDir());

                    final IContentUpdate contentUpdateInterface = new IContentUpdate() {
                        @Override
                        public void onContentUpdateFileListDownloaded(ContentUpdateFileListDownloadedEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateFileListDownloaded(args);
                        }

                        @Override
                        public void onContentUpdateFileProgress(ContentUpdateFileProgressEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateFileProgress(args);
                        }

                        @Override
                        public void onContentUpdatePollPreApply(ContentUpdatePollPreApplyEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdatePollPreApply(args);
                        }

                        @Override
                        public void onContentUpdateStateChanged(ContentUpdateStateChangedEventArgs args) {
                            mAddins.mContentUpdate.onContentUpdateStateChanged(args);
                        }
                    };
                    serverCommunicationSettings.setContentUpdateInterface(contentUpdateInterface);

                    serverCommunicationSettings.setKioWareControl(new ServerCommunicationSettings.KioWareControl() {
                        @Override
                        public void callFinalExit() {
                            MainThreadMarshaller.removeCallbacks(serverAbortTimeout);
                            MainThreadMarshaller.post(mFinalExit);
                        }

                        @Override
                        public void checkManagedConfigSettingsAndRestartKioWare(boolean success, String message,
                                ClientManagedConfigSession session, File file) {
                            if (!success) {
                                Utils.LogErr(message);
                                return;
                            }
                            AtomicReference<String> downloadSessionId = ManagedConfigDownloadTask.downloadSessionId;
                            synchronized (downloadSessionId) {
                                if (downloadSessionId.get() != null) {
                                    if (Utils.getSaveIdFromFile(file).equals(getSettings().getSaveId())) {
                                        getActivityManagerHolder().getHandler().post(() -> {
                                            try {
                                                Utils.LogDebug("Download Managed Config Settings Task: Skipped.");
                                                session.status = ClientManagedConfigSessionStatus.Skipped;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(session);
                                                settingsDownloadId.set(null);
                                                restartKioWareIfIdle();
                                            } catch (Exception e) {
                                            }
                                        });

                                        if (file.exists())
                                            file.delete();

                                        downloadSessionId.set(null);
                                    } else {
                                        getActivityManagerHolder().getHandler().post(() -> {
                                            try {
                                                Utils.LogDebug("Download Managed Config Settings Task: Applying.");
                                                session.status = ClientManagedConfigSessionStatus.Applying;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(session);
                                            } catch (Exception e) {
                                                Utils.LogErr("Failed to send managed config update");
                                            }
                                        });

                                        setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", Utils.SHA512(file));
                                        setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", file.getAbsolutePath());
                                        setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION", Utils.getNewGson().toJson(session));

                                        if (getSettings().getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                            restartOnSessionEnd = true;
                                        else
                                            restartKioWare();
                                    }
                                    return;
                                }
                            }
                        }

                        @Override
                        public void downloadSettingsFile() {
                            serverCommunication.start();
                        }

                        @Override
                        public void executeFiles(LinkedList<ClientExecutableFile> files) {
                            for (int i = 0; i < files.size(); i++) {
                                ClientExecutableFile file = files.get(i);
                                if (!file.path.endsWith("/"))
                                    file.path = file.path + "/";

                                if (file.executableMode == 0) {
                                    Utils.LogInfo(file.path + file.name + " downloaded: set to 'Do Not Execute'");
                                    files.remove(i);
                                    i--;
                                }
                            }
                            if (files.size() == 0)
                                return;

                            ExecuteProcess process = new ExecuteProcess(BrowserMain.this,
                                    serverCommunicationSettings,
                                    serverConnectionSettings,
                                    serverCommunication.isLegacy(),
                                    files,
                                    getKnoxConfig().enabled,
                                    integer -> {
                                        if (!serverCommunication.isStarted())
                                            serverCommunication.start();
                                        Utils.LogInfo("Executed " + integer + " files");
                                    });
                            KWBrowserController controller = mainBrowserController;
                            if (controller != null)
                                process.setBrowser(controller.getTopKWBrowser());
                            process.start();
                        }

                        @Override
                        public void exitKioWare() {
                            BrowserMain.super.startExit();
                        }

                        @Override
                        public int getBuildRevision() {
                            return SystemAppUtils.DEFAULT.isAvailable() ? Utils.getBuildRevision() : -1;
                        }

                        @Override
                        public String getBuildVariant() {
                            return SystemAppUtils.DEFAULT.isAvailable() ? Utils.getBuildVariant() : null;
                        }

                        @Override
                        public IContentUpdate getContentUpdates() {
                            return contentUpdateInterface;
                        }

                        @Override
                        public Context getContext() {
                            return BrowserMain.this;
                        }

                        @Override
                        public String getKnoxVersionName() {
                            return SamsungDeviceHelper.DEFAULT.getKnoxVersionName();
                        }

                        @Override
                        public HeartbeatTask.MonitoredDevice[] getMonitoredDevices() {
                            if (getMonitoredDeviceList() == null)
                                return new HeartbeatTask.MonitoredDevice[0];

                            try {
                                MonitoredDeviceData[] devices = getMonitoredDeviceList().getDevices();
                                HeartbeatTask.MonitoredDevice[] retVal = new HeartbeatTask.MonitoredDevice[devices.length];
                                for (int i = 0; i < devices.length; i++) {
                                    HeartbeatTask.MonitoredDevice device = new HeartbeatTask.MonitoredDevice();
                                    retVal[i] = device;
                                    MonitoredDeviceData data = devices[i];
                                    device.name = data.name;
                                    device.type = data.type;
                                    device.status = data.status;
                                    device.values = data.values.getValues();
                                }
                                return retVal;
                            } catch (RemoteException e) {
                                Utils.LogErr(e);
                                return new HeartbeatTask.MonitoredDevice[0];
                            }
                        }

                        @Override
                        public String[] getOtaSaveLocation() {
                            if (!SystemAppUtils.DEFAULT.isAvailable())
                                return null;
                            return OtaUpdateService.getDownloadLocation();
                        }

                        @Override
                        public View getRootView() {
                            return getWindow().getDecorView().getRootView();
                        }

                        @Override
                        public KWStats getStats() {
                            return getKWStats();
                        }

                        @Override
                        public int getSuperFlags() {
                            return SuperUtils.getFlags();
                        }

                        @Override
                        public long getSystemProxyVersion() {
                            if (!SystemProxyUtils.DEFAULT.isAvailable())
                                return -1L;
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo("com.cyroria.kioware.client.mobile.system.systemproxy", 0);
                                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            } catch (Exception e) {
                                return -1L;
                            }
                        }

                        @Override
                        public BigInteger getTotalRuntime() {
                            return KioWareClientMobileApp.getTotalRuntime();
                        }

                        @Override
                        public String getUserAgent() {
                            return Utils.buildKioWareUserAgent();
                        }

                        @Override
                        public boolean getUserPresent() {
                            return BrowserMain.this.getUserPresent();
                        }

                        @Override
                        public void installAPK(String path, ValueCallback<Boolean> doneListener) {
                            SuperUtils.installAPK(path, doneListener);
                        }

                        @Override
                        public boolean installOta(String location) {
                            if (!SystemAppUtils.DEFAULT.isAvailable())
                                return false;
                            Intent intent = new Intent(BrowserMain.this, OtaUpdateService.class);
                            intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_INSTALL");
                            intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.EXTRA_INSTALL_LOCATION", location);
                            ContextCompat.startForegroundService(BrowserMain.this, intent);
                            return true;
                        }

                        @Override
                        public boolean isKioWareExiting() {
                            return isExiting;
                        }

                        @Override
                        public boolean isKnoxAvailable() {
                            return KnoxUtils.isKnoxSupported() && getKnoxConfig().enabled;
                        }

                        @Override
                        public void prepareForContentUpdate() {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                                        if (c.getTopKWBrowser() != null)
                                            c.getTopKWBrowser().navigateToAboutBlank();
                                    }

                                    for (KWBrowser browser : kwtoolbarslist)
                                        browser.navigateToAboutBlank();
                                }
                            });
                        }

                        @Override
                        public boolean rebootDevice(String reason) {
                            return SuperUtils.reboot(reason, getSettings());
                        }

                        @Override
                        public void restartKioWare() {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    BrowserMain.super.restart();
                                }
                            });
                        }

                        @Override
                        public void setOutOfService(boolean outOfService) {
                            BrowserMain.this.setOutOfService(outOfService);
                        }

                        @Override
                        public void setUserPresent(boolean present) {
                            runOnUiThreadAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    BrowserMain.this.setUserPresent(present);
                                }
                            });
                        }

                        @Override
                        public void updateConnectionSettings(String kioskName, String unitName) {
                            getKwcLocalSettings().setKioskName(kioskName);
                            getKwcLocalSettings().setUnitName(unitName);
                            if (getSettings().getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                restartOnSessionEnd = true;
                            else
                                restartKioWare();
                        }

                        @Override
                        public boolean updateSelf(String path) {
                            return SuperUtils.updateSelf(path, getSettings());
                        }

                        @Override
                        public boolean wipeDeviceData() {
                            try {
                                SamsungDeviceHelper deviceHelper = SamsungDeviceHelper.DEFAULT;
                                if (deviceHelper.getDeviceMode() == com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung
                                        && !deviceHelper.setAllowPowerOff(true))
                                    throw new RuntimeException("Failed to allow device power off.");
                                ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                                        .wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
                                return true;
                            } catch (Throwable t) {
                                Utils.LogErr("Error while attempting to wipe device data.", t);
                                return false;
                            }
                        }
                    });

                    serverCommunication = new ServerCommunication(BrowserMain.this, serverConnectionSettings, serverCommunicationSettings);
                    boolean startInitialSettingsDownload = getBooleanPreference("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART");

                    if (getSettings().getAutoImportEnabled()
                            && getSettings().getAutoImportLocation().url.contains("[MANAGED_CONFIG]")) {
                        if (startInitialSettingsDownload) {
                            serverCommunication.setInitTask(() -> {
                                if (serverCommunication.isStarted()) {
                                    serverCommunication.Start(TASK.DOWNLOAD_SETTINGS_FILE);
                                    setPreferenceBoolean("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_ONSTART", false);
                                }
                            });
                        } else {
                            String preferredSessionStr = getStringPreference("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION");
                            ClientManagedConfigSession preferredSession = Utils.getNewGson().fromJson(preferredSessionStr, ClientManagedConfigSession.class);
                            if (preferredSession != null && preferredSession.sessionId.length() > 0) {
                                String path = getStringPreference("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH");
                                File cfg = new File(path);
                                File tmpCfg = new File(path + "_" + System.currentTimeMillis());

                                if (Utils.getSaveIdFromFile(new File(path)).equals(Utils.getSaveIdFromFile(
                                        new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig")))) {
                                    serverCommunication.setInitTask(() -> {
                                        if (serverCommunication.isStarted()) {
                                            try {
                                                preferredSession.status = ClientManagedConfigSessionStatus.Success;
                                                serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(preferredSession);
                                                FileUtils.copyFile(cfg, tmpCfg);
                                                FileUtils.deleteQuietly(cfg);
                                                setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION",
                                                        Utils.getNewGson().toJson(new ClientManagedConfigSession()));
                                                setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_PATH", "");
                                                setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION_FILE_HASH", "");
                                            } catch (Exception e) {
                                                Utils.LogErr("Failed to send session status update to KWS for::" + preferredSession + "\n", e);
                                            } finally {
                                                setPreferenceString("com.cyroria.kioware.client.mobile.app.servercomm.MANAGED_SETTINGS_SESSION",
                                                        Utils.getNewGson().toJson(new ClientManagedConfigSession()));
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    String preferredExecutableFiles = getStringPreference("clientExecutableFiles");
                    LinkedList<ClientExecutableFile> executableFilesOnStart = Utils.getNewGson().fromJson(
                            preferredExecutableFiles, new TypeToken<LinkedList<ClientExecutableFile>>() {
                            }.getType());

                    Utils.LogInfo("Files to execute on start: Startup:: " + Utils.getNewGson().toJson(preferredExecutableFiles));

                    if (getKwcLocalSettings().getLicenseModel() == 3 && url.length() > 0) {
                        if (executableFilesOnStart != null && executableFilesOnStart.size() > 0)
                            serverCommunicationSettings.getKioWareControl().executeFiles(executableFilesOnStart);
                        else
                            serverCommunication.start();
                    }
                }

                CookieManager.getInstance().setAcceptCookie(getSettings().getCookiesEnabled());

                runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        for (KWBrowserController c : kwbrowsercontrollerslist) {
                            if (c.getTopKWBrowser() != null)
                                c.initTab(c.getTopKWBrowser());
                            c.setTabBarVisible(Boolean.TRUE);
                        }
                    }
                });

                runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        runCreateDockedElements();
                        runDoLayout();
                    }
                });

                final View contentView = findViewById(R.id.view_main);
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int prevHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int currHeight = r.bottom - r.top;

                        if (prevHeight == 0) {
                            prevHeight = currHeight;
                        } else if (prevHeight != currHeight) {
                            runDoLayout();
                            prevHeight = currHeight;
                        }
                    }
                });

                if (!isSafeMode()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (KWBrowserController c : kwbrowsercontrollerslist) {
                                c.getBrowserLayout().getTabViewHolder().setVisibility(
                                        c.getSetting().getShowTabBar() ? View.VISIBLE : View.GONE);
                                c.getBrowserLayout().getNewTabContainer().setVisibility(
                                        c.getSetting().getShowTabBar() && c.getSetting().getAllowCreatedTabs() ? View.VISIBLE : View.GONE);
                            }
                            if (getSettings().getImmersiveModeEnabled()) {
                                try {
                                    // Fails on platforms without immersive mode
                                    View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
                                    getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                        @Override
                                        public void onSystemUiVisibilityChange(int visibility) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getWindow().getDecorView().setSystemUiVisibility(
                                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    Utils.LogErr(e);
                                }
                            }
                        }
                    });
                    for (final KWBrowserController c : kwbrowsercontrollerslist) {
                        c.getBrowserLayout().setNewTabClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                c.addTab(true, true, c.getSetting().getNewTabUrl()).setHome(c.getSetting().getUrl());
                                c.setTabBarVisible(Boolean.TRUE);
                            }
                        });
                    }
                }

                tryHideKeyboard();

                if (receiverRefCount.getAndIncrement() == 0) {
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_DOCK_EVENT));
                    registerReceiver(receiver, new IntentFilter(UiModeManager.ACTION_ENTER_CAR_MODE));
                    registerReceiver(receiver, new IntentFilter(UiModeManager.ACTION_ENTER_DESK_MODE));
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                    registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"), false);
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK"), false);
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiver,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM"), false);
                }

                if (receiverExternalRefCount.getAndIncrement() == 0) {
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(BrowserMain.this, receiverExternal,
                            new IntentFilter("com.cyroria.kioware.client.mobile.app.external"), false);
                }

                if (!receiverNetworkRegistered.getAndSet(true))
                    registerReceiver(receiverNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                int licenseModel = getKwcLocalSettings().getLicenseModel();

                if (!isSafeMode() && getStarPrinter() == null && licenseModel >= 1) {
                    setStarPrinter(new StarPrinter(BrowserMain.this));
                    JavaScriptStarPrinter.setStarPrinter(getStarPrinter());
                }

                if (!isSafeMode() && getMagTekuDynamo() == null && licenseModel >= 1) {
                    setMagTekuDynamo(new MagTekuDynamo(BrowserMain.this));
                    JavaScriptMagTekuDynamo.setMagTekuDynamo(getMagTekuDynamo());
                }

                if (!isSafeMode() && getACSACR122U() == null && licenseModel >= 1) {
                    try {
                        setACSACR122U(new ACSACR122U(BrowserMain.this));
                        getACSACR122U().setOnCardPresentChanged(true);
                        JavaScriptACSACR122U.setACSACR122U(getACSACR122U());
                    } catch (RemoteException e) {
                        Utils.LogErr(e);
                    }
                }

                if (!isSafeMode() && getOPN() == null && licenseModel >= 1) {
                    setOPN(new OPN(BrowserMain.this));
                    JavaScriptOPN2002.setOPN(getOPN());
                }

                if (!isSafeMode() && getBTDevice() == null && licenseModel >= 1) {
                    setBTDevice(new BTDevice(BrowserMain.this));
                    JavaScriptBluetooth.setBTDevice(getBTDevice());
                }

                if (!isSafeMode() && getKWChromecast() == null && licenseModel >= 1 && getSettings().getChromecastEnabled()) {
                    setKWChromecast(new KWChromecast(BrowserMain.this));
                    runSetUpChromecast();
                }

                if (!isSafeMode() && getProxSonarDevice() == null && !mProxSonarConnected.get() && licenseModel >= 1
                        && getSettings().getUserPresenceType() == 3
                        && getSettings().getProxSonarSensitivity() != 0) {
                    setProxSonarDevice(new ProxSonarDevice(BrowserMain.this));
                    runSetProxSonarWithinRangeListener();
                }

                if (!isSafeMode() && getNumatoCon() == null && licenseModel >= 1 && getSettings().getNumatoEnabled()) {
                    setNumatoCon(new NumatoGPIOBoardController(BrowserMain.this));
                    runSetNumatoGPIOChangeListener();
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.ARDUINO_GPIO) && getArduinoGPIOCon() == null
                        && licenseModel >= 1 && getSettings().getArduinoEnabled()) {
                    setArduinoCon(new ArduinoGPIOBoardController(BrowserMain.this));
                    runSetArduinoGPIOChangeListener();
                }

                if (!isSafeMode() && getTinkerBoard() == null && licenseModel >= 1) {
                    String model = Build.MODEL;
                    if ((model.equals("Tinker Board S") || model.equals("rpi4")) && SystemAppUtils.DEFAULT.isAvailable()) {
                        setTinkerBoard(new TinkerBoardController(BrowserMain.this));
                        runSetUpTinkerboard();
                    }
                }

                if (!isSafeMode() && getTellaLixCardEase() == null && licenseModel >= 1) {
                    setTellaLixCardEase(new TellaLixCardEase(BrowserMain.this, getCardEaseCallback()));
                    runSetUpCardEase();
                }

                if (!isSafeMode() && getJR3399GPIOCon() == null && licenseModel >= 1
                        && Build.MODEL.equals("rk3399-all") && SystemAppUtils.DEFAULT.isAvailable()) {
                    setJR3399GPIOCon(new JR3399GPIOController(BrowserMain.this));
                    runSetUpJR3399GPIO();
                }

                if (!isSafeMode() && getJR3288GPIOCon() == null && licenseModel >= 1
                        && Build.MODEL.equals("J2R3288LP-2N") && SystemAppUtils.DEFAULT.isAvailable()) {
                    setJR3288GPIOCon(new JR3288GPIOController(BrowserMain.this));
                    runSetUpJR3288GPIO();
                }

                if (!isSafeMode() && getEMV() == null && licenseModel >= 1) {
                    setEMV(new EMV(BrowserMain.this));
                    runSetUpEMV();
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.RAPIDDOC) && getRapidDoc() == null
                        && Build.MANUFACTURER.toLowerCase().equals("samsung") && getSettings().getRapidDocEnabled()) {
                    setRapidDoc(new RapidDoc(BrowserMain.this));
                    runSetUpRapidDoc();
                }

                if (!isSafeMode() && getSettings().getWattboxEnabled() && licenseModel >= 1) {
                    setWattbox(new Wattbox());
                    runSetUpWattbox();
                    synchronized (getMonitoredDevicesLock()) {
                        getMonitoredDevices().add(getWattBox().getWattboxDevice());
                    }
                }

                if (!isSafeMode() && ProtectedSettings.isEnabled(ProtectedSettings.NOTBOX)
                        && getSettings().getNotboxEnabled() && licenseModel >= 1) {
                    setNotbox(new Notbox());
                    runSetUpNotbox();
                    synchronized (getMonitoredDevicesLock()) {
                        getMonitoredDevices().add(getNotbox().getNotboxDevice());
                    }
                }

                if (!isSafeMode() && getMonitoredDeviceList() == null && licenseModel >= 3)
                    setMonitoredDeviceList(new MonitoredDeviceList(getMonitoredDevicesLock(), getMonitoredDevices()));

                if (!isSafeMode() && mKWJSConsoleBound == null) {
                    try {
                        mKWJSConsoleBound = bindService(new Intent(BrowserMain.this, KWJSConsoleService.class),
                                mKWJSConsoleSC, Context.BIND_AUTO_CREATE);
                    } catch (SecurityException ex) {
                        mKWJSConsoleBound = Boolean.FALSE;
                        Utils.LogErr("Failed to bind to KWJSConsole service!", ex);
                    }
                }

                if (!isSafeMode() && getKioCallSupport() == null && getSettings().getCommunicationProvider() == 1) {
                    try {
                        setKioCallSupport(new KioCallSupport(BrowserMain.this, getSettings()));
                    } catch (Throwable e) {
                        setKioCallSupport(null);
                        Utils.LogErr("Failed to load KioCall!!", e);
                    }
                }

                if (!isSafeMode() && mSIPSupport == null && getSettings().getCommunicationProvider() == 2
                        && SIPSupport.isSupported(BrowserMain.this)) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            (int) (getSettings().getSipDefaultVolume() / 100.0 * maxVolume), 0);
                    mSIPSupport = new SIPSupport(BrowserMain.this, getSettings(), sipListener);
                    if (getSettings().getSipKeepSessionAlive()) {
                        MainThreadMarshaller.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSIPSupport.isInCall())
                                    setUserPresent(true);
                                MainThreadMarshaller.postDelayed(this, 500L);
                            }
                        }, 500L);
                    }
                }

                try {
                    WatchdogService watchdog = BrowserMain.super.getWatchdogService();
                    Utils.LogDebug("BrowserMain.super.getWatchdogService..");
                    watchdog.setApplicationId("com.cyroria.kioware.client.mobile.app");

                    ArrayList<AppAclEntry> appEntries = getSettings().getAllowedAppsList();

                    List<ComponentName> appList = new ArrayList<>();
                    appList.add(LockedActivity.defaultActivity);
                    appList.add(LauncherActivity.defaultActivity);
                    appList.add(new ComponentName(BrowserMain.this, KWBlockedActivityProxy.class));
                    appList.add(new ComponentName(BrowserMain.this, ExitActivity.class));

                    for (DockedUIElement element : getSettings().getDockedUIElements()) {
                        if (element.getType() != 2)
                            continue;
                        for (ToolbarButton button : element.getButtons()) {
                            if (button.getAppName().length() > 0 && button.getAppName().contains("/")) {
                                String[] names = button.getAppName().split("/");
                                appList.add(new ComponentName(names[0], names[1]));
                            }
                        }
                    }

                    for (int i = 0; i < appEntries.size(); i++) {
                        AppAclEntry entry = appEntries.get(i);
                        if (entry != null && entry.getClassNames().size() > 0) {
                            String packageName = entry.getPackageName();
                            for (int n = 0; n < entry.getClassNames().size(); n++) {
                                String className = entry.getClassNames().get(n);
                                appList.add(new ComponentName(packageName, className));
                            }
                        }
                    }

                    ComponentName[] list = new ComponentName[appList.size()];
                    appList.toArray(list);

                    watchdog.clearAllowedApps();
                    watchdog.addAllowedApps(list);

                    watchdog.setDisableNotificationShade(getSettings().getDisableNotificationShade());
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                if (!Utils.isAccessibilityServiceEnabled() && !Utils.isUsageStatsAccessEnabled())
                    getSettings().setSingleAppModeEnabled(false);

                if (getSettings().getSingleAppModeEnabled()) {
                    if (!getSettings().getSingleAppInactivityEnabled())
                        getSettings().setKillAppAtSessionEnd(false);

                    if (!getSettings().getSingleAppInactivityEnabled() || getUserPresent())
                        runStartSingleAppModeApp();

                    Intent exitService = new Intent(BrowserMain.this, ExitOverlayService.class);
                    bindService(exitService, mExitService, Context.BIND_AUTO_CREATE);
                }

                try {
                    BrowserMain.super.getOverlayService().setVisible(getSettings().getHideStatusBar());
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                if (!isSafeMode()) {
                    if (licenseModel >= 1)
                        mAddins.Load(false, getSettings().getAllowedAddinsList());
                    else
                        mAddins.Load(true, getSettings().getAllowedAddinsList());
                }

                if (!isSafeMode() && getSettings().getKioTouchEnabled()) {
                    KTSettings ktSettings = new KTSettings();

                    if ((ktSettings.serverUrl = KWCSettings.getKioTouchServerUrlOverride()).length() == 0) {
                        ktSettings.serverUrl = "https://touch.service.example";
                        ktSettings.ignoreSSLErrs = false;
                    } else
                        ktSettings.ignoreSSLErrs = true;

                    ktSettings.kioskCredentials = new KioskCredentials();
                    ktSettings.kioskCredentials.companyId = getSettings().getKioTouchCompanyId();
                    ktSettings.kioskCredentials.authKey = getSettings().getKioTouchAuthKey();

                    ktSettings.sessionSettings = new SessionSettings();
                    ktSettings.sessionSettings.sessionEndUrl = getSettings().getKioTouchSessionEndUrl();
                    ktSettings.sessionSettings.pinLength = getSettings().getKioTouchPinLength();
                    ktSettings.sessionSettings.showNavControls = getSettings().getKioTouchShowNav();
                    ktSettings.sessionSettings.enableKeyboard = true;
                    ktSettings.sessionSettings.instructions = getSettings().getKioTouchInstructions();

                    kioTouch = new KioTouch(BrowserMain.this, ktSettings, kiotouchListener);
                }

                mAddins.mSessionEvents.onLoad();

                if (!isSafeMode()) {
                    Runnable setupTas = new Runnable() {
                        @Override
                        public void run() {
                            getRootView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (getUserPresent() && visibility != View.SYSTEM_UI_FLAG_VISIBLE)
                                        getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                    else if (!getUserPresent() && visibility != getHideFlags())
                                        setUserPresent(true);
                                }
                            });
                        }
                    };

                    runOnUiThreadAndWait(setupTas);
                }

                if (!isSafeMode()) {
                    Runnable setupCamera = new Runnable() {
                        @Override
                        public void run() {
                            kwcamera = new KWCamera(BrowserMain.this);
                            kwcamera.setVisibility(View.GONE);
                            getRootView().addView(kwcamera, 0, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    };

                    if (getSettings().getCameraEnabled())
                        MainThreadMarshaller.post(setupCamera);
                }

                getMainThreadMarshaller().post(doLicenseCheck);
                getMainThreadMarshaller().post(new Runnable() {
                    @Override
                    public void run() {
                        SamsungDeviceHelper.DEFAULT.beginInit2(false, new IInitCompleteListener.Stub() {
                            @Override
                            public void onComplete(KnoxInitResult result) {
                                if (getSettings().getWaitForNetworkDelay() != 0 && getSettings().getStartOnBoot())
                                    runDoNetworkWaitOnBoot();
                                else
                                    runDoFinalInit();
                            }
                        });
                    }
                });

                if (!Utils.isAccessibilityServiceEnabled()) {
                    getMainThreadMarshaller().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SamsungDeviceHelper.DEFAULT.checkKnoxEulaBlocked();
                        }
                    }, 15000L);
                }

                runCreateStartTabs();
                restartKioWareIfIdle();

                if (!isSafeMode() && getKwcLocalSettings().getOutOfService()) {
                    getMainThreadMarshaller().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setOutOfService(true);
                        }
                    }, 2000L);
                }
            }
        };
        setKWOSOrientation = new Runnable() {
            @Override
            public void run() {
                SystemAppUtils.DEFAULT.setScreenOrientation(getSettings().getScreenOrientation());
                MainThreadMarshaller.postDelayed(setKWOSOrientation, 1000L);
            }
        };
        kiotouchListener = new SessionStateListener() {
            @Override
            public void keepAlive() {
                setUserPresent(true);
            }

            @Override
            public void onClientConnected() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfoExtended info = kioTouchSessionInfo.get().copy();
                        info.isClientConnected = true;
                        kioTouchSessionInfo.set(info);
                        runEvaluateJSInBrowsers("try{if(typeof window.onKTClientConnected=='function'){window.onKTClientConnected();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTClientConnected=='function'){window.onKTClientConnected();}}catch(e){}");
                        setUserPresent(true);
                    }
                });
            }

            @Override
            public void onClientDisconnected() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        runEvaluateJSInBrowsers("try{if(typeof window.onKTClientDisconnected=='function'){window.onKTClientDisconnected();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTClientDisconnected=='function'){window.onKTClientDisconnected();}}catch(e){}");
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Utils.LogErr("KioTouch error", e);
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        runEvaluateJSInBrowsers("try{if(typeof window.onKTError=='function'){window.onKTError('" + e.toString() + "');}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTError=='function'){window.onKTError('" + e.toString() + "');}}catch(e){}");
                    }
                });
            }

            @Override
            public void onSessionCreated(SessionInfo sessionInfo) {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        String json = null;
                        if (sessionInfo != null) {
                            SessionInfoExtended info = new SessionInfoExtended();
                            info.qrSrcUrl = "kioware://qrcode/kiotouch";
                            info.sessionUrl = sessionInfo.sessionUrl;
                            info.sessionCredentials = new SessionCredentials();
                            info.sessionCredentials.sessionKey = sessionInfo.sessionCredentials.sessionKey;
                            info.sessionCredentials.sessionPin = sessionInfo.sessionCredentials.sessionPin;
                            info.manualEntryUrl = sessionInfo.manualEntryUrl;
                            info.isClientConnected = false;
                            kioTouchSessionInfo.set(info);
                            json = Utils.getNewGson().toJson(info);
                        }
                        runEvaluateJSInBrowsers("try{if(typeof window.onKTSessionCreated=='function'){window.onKTSessionCreated(" + json + ");}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTSessionCreated=='function'){window.onKTSessionCreated(" + json + ");}}catch(e){}");
                    }
                });
            }

            @Override
            public void onSessionEnded() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kioTouchSessionInfo.set(null);
                        runEvaluateJSInBrowsers("try{if(typeof window.onKTSessionEnded=='function'){window.onKTSessionEnded();}}catch(e){}");
                        evaluateJSInToolbar("try{if(typeof window.onKTSessionEnded=='function'){window.onKTSessionEnded();}}catch(e){}");
                    }
                });
            }
        };
        receiverScanRegistered = new AtomicBoolean(false);
        receiverScan = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<ScanResult> scanResults = ((WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getScanResults();
                availNetworks.clear();
                for (ScanResult result : scanResults) {
                    if (getScanResultSecurity(result).equals("WEP")) {
                        Utils.LogDebug("Network scan skipping WEP network: " + result.SSID);
                        continue;
                    }
                    availNetworks.add(result);
                }
                runHandleWifiScanComplete();
                unregisterReceiver(receiverScan);
                receiverScanRegistered.getAndSet(false);
            }
        };
        startWifiScan = new Runnable() {
            @Override
            public void run() {
                // Scans that produce no results are stopped after a timeout
                MainThreadMarshaller.removeCallbacks(stopWifiScan);
                MainThreadMarshaller.postDelayed(stopWifiScan, 15000L);

                if (receiverScanRegistered.getAndSet(true))
                    return;
                registerReceiver(receiverScan, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                ((WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).startScan();
            }
        };
        stopWifiScan = new Runnable() {
            @Override
            public void run() {
                receiverScanRegistered.getAndSet(false);
                try {
                    unregisterReceiver(receiverScan);
                } catch (Exception ex) {
                }
                availNetworks = new ArrayList<>();
            }
        };
        availNetworks = new ArrayList<>();
        wifiFirstRun = true;
        connectedConfigIndex = -1;
        hasAutoConnectConfigs = false;
        tmrWifi = new Runnable() {
            @Override
            public void run() {
                WifiManager wm = (WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                List<WifiConfiguration> configs = wm.getConfiguredNetworks();
                if (configs == null)
                    configs = new ArrayList<>();

                hasAutoConnectConfigs = false;
                connectedConfigIndex = -1;
                ArrayList<WiFiListEntry> wiFiEntries = getSettings().getWiFiList();
                if (wifiFirstRun && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getSettings().getClearWifiList()) {
                    for (WifiConfiguration config : configs) {
                        boolean contains = false;
                        for (WiFiListEntry entry : wiFiEntries) {
                            if (config.SSID.equals("\"" + entry.getSsid() + "\"")) {
                                contains = true;
                                break;
                            }
                        }
                        if (contains)
                            continue;

                        if (wm.getConnectionInfo().getSSID().equals(config.SSID))
                            wm.disconnect();

                        if (!wm.removeNetwork(config.networkId))
                            Utils.LogWarn("Could not clear network: " + config.SSID);
                    }
                    wm.saveConfiguration();
                    configs = wm.getConfiguredNetworks();
                }
                if (wiFiEntries.size() == 0)
                    return;
                for (int i = 0; i < wiFiEntries.size(); i++) {
                    WiFiListEntry entry = wiFiEntries.get(i);
                    WifiConfiguration config = null;
                    for (WifiConfiguration conf : configs) {
                        if (conf.SSID.equals("\"" + entry.getSsid() + "\"")) {
                            config = conf;
                            break;
                        }
                    }
                    if (config == null) {
                        config = new WifiConfiguration();
                        config.SSID = "\"" + entry.getSsid() + "\"";
                        if (entry.getIsEnterprise()) {
                            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                            enterpriseConfig.setEapMethod(entry.getEapMethod());
                            enterpriseConfig.setIdentity(entry.getIdentity());
                            enterpriseConfig.setPassword(entry.getPassword());
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                            config.enterpriseConfig = enterpriseConfig;
                        } else if (entry.getPassword().length() > 0) {
                            config.preSharedKey = "\"" + entry.getPassword() + "\"";
                        } else {
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        }

                        if ((config.networkId = wm.addNetwork(config)) == -1) {
                            Utils.LogWarn("Could not add network: " + config.SSID);
                            continue;
                        }
                    } else if (wifiFirstRun) {
                        if (entry.getIsEnterprise()) {
                            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                            enterpriseConfig.setEapMethod(entry.getEapMethod());
                            enterpriseConfig.setIdentity(entry.getIdentity());
                            enterpriseConfig.setPassword(entry.getPassword());
                            config.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                            config.enterpriseConfig = enterpriseConfig;
                        } else if (entry.getPassword().length() > 0) {
                            config.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
                            config.preSharedKey = "\"" + entry.getPassword() + "\"";
                        } else {
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        }

                        config.networkId = wm.updateNetwork(config);
                        wm.saveConfiguration();
                        if (config.networkId == -1) {
                            Utils.LogWarn("Could not update network: " + config.SSID);
                            continue;
                        }
                        if (wm.getConnectionInfo().getSSID().equals(config.SSID))
                            wm.reassociate();
                    }

                    if (entry.getAutoConnect()) {
                        hasAutoConnectConfigs = true;
                        if (wm.getConnectionInfo().getSSID().equals(config.SSID)
                                && wm.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED))
                            connectedConfigIndex = i;
                    }
                }
                if (hasAutoConnectConfigs && (connectedConfigIndex == -1
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getSettings().getScanForHigherPriority()
                        && connectedConfigIndex != 0))
                    MainThreadMarshaller.post(startWifiScan);
                wifiFirstRun = false;
                getMainThreadMarshaller().postDelayed(this, getSettings().getNetworkScanFrequency() * 1000);
            }
        };
        mCurrScreenSleep = new AtomicReference<>(null);
        mScreenScheduleOn = new ScheduleController.Callback() {
            @Override
            public void run() {
                setScreenSleep(getSettings().getScreenSleepMode());
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
            }
        };
        mScreenScheduleOff = new ScheduleController.Callback() {
            @Override
            public void run() {
                setScreenSleep(0);
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
            }
        };
        mRebootScheduleStart = new ScheduleController.Callback() {
            private ScheduleController.ScheduleEntry entry;

            @Override
            public void run() {
                boolean shutdown = (Boolean) entry.getSetting("shutdown", Boolean.FALSE);
                startExit(false, !shutdown, shutdown, null, null);
            }

            @Override
            public void setEntry(ScheduleController.ScheduleEntry entry) {
                this.entry = entry;
            }
        };
        mRunShowExitTut = new Runnable() {
            @Override
            public void run() {
                if (getDeviceSettings().getEulaAccepted() && (!KioWareApplication.isKindleFire()
                        && !new File(Utils.getStorageDir(), "forceshowkfwarn.txt").exists()
                        || getDeviceSettings().isPrevKFWarn()))
                    mExitTutorial.showExitTutorial();
                else
                    getMainThreadMarshaller().postDelayed(mRunShowExitTut, 250L);
            }
        };
        kwwedge = new KWWedge();
        doSettingsIntervalCheck = new Runnable() {
            @Override
            public void run() {
                synchronized (settingsDownloadId) {
                    if (isSafeMode() || settingsDownloadId.get() != null || getSettings().getAutoImportInterval() <= 0
                            || !getSettings().getAutoImportEnabled() || getSettings().getAutoImportLocation().url.isEmpty())
                        return;

                    lastXMLIntervalCheck = SystemClock.elapsedRealtime();

                    String uri = getSettings().getAutoImportLocation().url;
                    synchronized (intervalXMLBufferCheck) {
                        UUID downloadId;
                        if (uri.contains("[GOOGLE_DRIVE]")) {
                            downloadId = DownloadManager.DEFAULT.queueDownload(Utils.getGoogleDriveId(uri),
                                    DownloadManager.DownloadSourceType.DRIVE, true, intervalXMLBufferCheck);
                        } else if (uri.contains("[MANAGED_CONFIG]")) {
                            if (serverCommunication.isStarted())
                                serverCommunication.Start(TASK.DOWNLOAD_SETTINGS_FILE);

                            downloadId = UUID.randomUUID();
                        } else if (uri.contains("[URL]")) {
                            String url = Utils.appendHTTPIfNeeded(Utils.Substitution.substituteAll(
                                    Utils.getAutoImportUrl(getSettings().getAutoImportLocation().url),
                                    getSettings(), getKwcLocalSettings()), false);
                            downloadId = DownloadManager.DEFAULT.queueDownload(url, true, intervalXMLBufferCheck);
                        } else {
                            downloadId = null;
                        }

                        if (downloadId == null) {
                            Utils.LogErr("Failed to schedule download of settings config file.");
                            intervalXMLBufferCheck.resetDownloadId(null);
                            settingsDownloadId.set(null);
                            restartKioWareIfIdle();
                        } else {
                            intervalXMLBufferCheck.resetDownloadId(downloadId);
                            settingsDownloadId.set(downloadId);
                        }
                    }
                }
            }
        };
        isLicensed = false;
        firstCheck = true;
        failedLicenseCount = 21;
        doLicenseCheck = new Runnable() {
            @Override
            public void run() {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
                wakeLock.acquire();

                String licenseServerAddress;
                if (getSettings().getLicenseServerUseKwsAuthHeaders())
                    licenseServerAddress = getSettings().getServerUrl();
                else
                    licenseServerAddress = getSettings().getLicenseServerUrl();

                KWStats stats = getKWStats();
                stats.systemCode = Internal.GetSysCode(getLocalKWCSettings().getLicenseCode());
                stats.companyName = getLocalKWCSettings().getLicenseCompany();
                stats.licenseServerUrl = licenseServerAddress;
                try {
                    String licenseUsed;
                    if (getKwcLocalSettings().getLicenseModel() == 0)
                        licenseUsed = "KioWare Lite";
                    else if (getKwcLocalSettings().getLicenseModel() == 1)
                        licenseUsed = "KioWare Basic";
                    else
                        licenseUsed = "KioWare Enterprise";

                    if (ToolbarSkinItems.getDefaultTitle() == null)
                        getKwcLocalSettings().getLicenseModel();

                    if (isSafeMode()) {
                        isLicensed = true;
                        getString(R.string.bm_safemode);
                    }

                    if (!isSafeMode() && getKwcLocalSettings().getLicenseServerEnabled()
                            && Internal.LicenseServer.useServerLicense(getKwcLocalSettings().getLicenseServerEnabled(), licenseServerAddress)
                            && Internal.LicenseServer.isBanned()) {
                        stats.licenseType = "License Server";
                        getMainThreadMarshaller().removeCallbacks(tmrDemoNag);
                        getMainThreadMarshaller().postDelayed(tmrDemoNag, getNagDelayMS());
                        isLicensed = false;
                        stats.isValidLicense = false;
                        stats.licenseExpirationDate = "N/A";
                        cancelLicenseCheckAlarm();
                        Utils.LogErr("KWLS: KioWare will not try again to license until it is restarted.");
                        Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                        return;
                    }

                    if (!isSafeMode() && getKwcLocalSettings().getLicenseServerEnabled()
                            && Internal.LicenseServer.useServerLicense(getKwcLocalSettings().getLicenseServerEnabled(), licenseServerAddress)) {
                        stats.licenseType = "License Server";
                        stats.licenseExpirationDate = "N/A";
                        if (firstCheck) {
                            firstCheck = false;
                            setNextCheckIn((int) (Math.random() * 30.0 - 15.0) * 1000 + 60000);
                            Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                            return;
                        }
                        Utils.LogDebug("KWLS: License check started");
                        wakeLock.acquire();
                        final String model = licenseUsed;
                        Internal.LicenseServer.LicenseServerCallback serverCallback = new Internal.LicenseServer.LicenseServerCallback() {
                            @Override
                            public void onFinished(Internal.LicenseServer.LicenseServerCallbackValues values) {
                                wakeLock.release();
                                int nextResponseTime = values.nextResponseTime;
                                if (Internal.LicenseServer.isLicensed()) {
                                    getMainThreadMarshaller().removeCallbacks(tmrDemoNag);
                                    isLicensed = true;
                                    stats.isValidLicense = true;
                                    stats.licenseCount = 1;
                                    stats.leaseRetrievedDate = UtilsBase.toISO8601DateFormat(values.leaseRetrievedTime);
                                    stats.leaseExpirationDate = UtilsBase.toISO8601DateFormat(values.leaseExpiredTime);
                                    Utils.LogDebug("KWLS: Licensed");
                                    Utils.Analytics.sendCustomDimension(2, model + "," + Boolean.toString(isLicensed));
                                } else {
                                    if (Internal.LicenseServer.isBanned()) {
                                        getMainThreadMarshaller().removeCallbacks(tmrDemoNag);
                                        getMainThreadMarshaller().postDelayed(tmrDemoNag, getNagDelayMS());
                                        isLicensed = false;
                                        stats.isValidLicense = false;
                                        cancelLicenseCheckAlarm();
                                        Utils.LogErr("KWLS: KioWare will not try again to license until it is restarted.");
                                        Utils.Analytics.sendCustomDimension(2, model + "," + Boolean.toString(isLicensed));
                                        return;
                                    }
                                    if (isLicensed)
                                        getMainThreadMarshaller().post(tmrDemoNag);
                                    isLicensed = false;
                                    stats.isValidLicense = isLicensed;
                                    Utils.LogDebug("KWLS: Unlicensed");
                                }
                                int timeTillNextCheck = nextResponseTime * 1000 + (int) (Math.random() * 30.0 - 15.0) * 1000;
                                Utils.LogDebug("KWLS: Next check in "
                                        + String.format("%.2f", Float.valueOf(timeTillNextCheck / 1000.0F / 60.0F)) + " minutes.");
                                setNextCheckIn(timeTillNextCheck);
                                getKWStats().nextAttemptDate = UtilsBase.toISO8601DateFormat(
                                        Calendar.getInstance().getTime().getTime() + timeTillNextCheck);
                            }
                        };
                        Internal.LicenseServer.license(serverCallback, BrowserMain.this,
                                getKwcLocalSettings().getLicenseServerCacheGuid() != null);
                    } else {
                        boolean licenseServerEnabled = getKwcLocalSettings().getLicenseServerEnabled();
                        Date licenseExpirationDate = null;
                        boolean licenseAttempt;
                        boolean timeLimitExpired;
                        if (!licenseServerEnabled) {
                            Internal.LicenseResult licenseResult = Internal.ValidateLicense(
                                    getKwcLocalSettings().getLicenseCode(),
                                    getKwcLocalSettings().getLicenseModel(),
                                    getKwcLocalSettings().getLicenseCompany());
                            if (licenseResult.mode == Internal.LicenseMode.File) {
                                licenseAttempt = licenseResult.licenseFileDetails != null;
                                isLicensed = licenseResult.result == Internal.ErrCode.ErrNone;
                                timeLimitExpired = false;
                            } else {
                                String licenseKey = licenseResult.licenseKey;
                                licenseAttempt = licenseKey != null && !licenseKey.isEmpty();
                                isLicensed = licenseAttempt && licenseResult.result == Internal.ErrCode.ErrNone;
                                if (licenseAttempt)
                                    licenseExpirationDate = Internal.GetLicenseExpireDate(getKwcLocalSettings().getLicenseCode());
                                timeLimitExpired = licenseAttempt && licenseResult.result == Internal.ErrCode.ErrTimeLimit;
                            }
                        } else {
                            timeLimitExpired = false;
                            licenseAttempt = false;
                        }

                        if (isLicensed)
                            getMainThreadMarshaller().removeCallbacks(tmrDemoNag);
                        else {
                            if (!licenseAttempt)
                                failedLicenseCount = 0;

                            int remaining = failedLicenseCount - 1;
                            failedLicenseCount = remaining;
                            if (remaining > 0)
                                setNextCheckIn(15000);
                            else
                                getMainThreadMarshaller().postDelayed(tmrDemoNag, 60000L);

                            if (failedLicenseCount <= 0)
                                stats.failedRenewalCount = 0;
                            else
                                stats.failedRenewalCount = 21 - failedLicenseCount;
                        }

                        stats.leaseExpirationDate = "N/A";
                        stats.leaseRetrievedDate = "N/A";
                        stats.nextAttemptDate = "N/A";
                        stats.licenseExpirationDate = "N/A";

                        if (!licenseAttempt) {
                            stats.licenseType = "Demo";
                            stats.isValidLicense = false;
                        } else {
                            stats.isValidLicense = isLicensed;
                            if (licenseExpirationDate == null) {
                                stats.licenseType = "Single-User License";
                                stats.isValidLicense = true;
                                stats.licenseCount = 1;
                            } else {
                                stats.licenseType = "Time Limited License";
                                stats.licenseExpirationDate = UtilsBase.toISO8601DateFormat(licenseExpirationDate.getTime());
                                if (timeLimitExpired)
                                    stats.isValidLicense = false;
                                else {
                                    stats.isValidLicense = true;
                                    stats.licenseCount = 1;
                                }
                            }
                        }
                    }

                    Utils.Analytics.sendCustomDimension(2, licenseUsed + "," + Boolean.toString(isLicensed));
                } finally {
                    wakeLock.release();
                }
            }
        };
        receiverExternalRefCount = new AtomicInteger(0);
        receiverExternal = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"com.cyroria.kioware.client.mobile.app.external".equals(intent.getAction()))
                    return;
                Bundle params = intent.getExtras();

                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.setuserpresent"))
                        setUserPresent(params.getBoolean("com.cyroria.kioware.client.mobile.app.external.extra.setuserpresent"));
                } catch (Exception e) {
                    Utils.LogErr(e);
                }

                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.loadurl")) {
                        String url = params.getString("com.cyroria.kioware.client.mobile.app.external.extra.loadurl");
                        int target = params.getInt("com.cyroria.kioware.client.mobile.app.external.extra.loadurl.target", 0);
                        if (url != null) {
                            if (target == 0 && mainBrowserController.getTopKWBrowser() != null)
                                mainBrowserController.getTopKWBrowser().loadUrl(url);
                            else if (target == 1) {
                                mainBrowserController.addTab(true, true, url);
                                mainBrowserController.setTabBarVisible(Boolean.TRUE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
                try {
                    if (params.containsKey("com.cyroria.kioware.client.mobile.app.external.extra.exit")) {
                        String passcode = params.getString("com.cyroria.kioware.client.mobile.app.external.extra.exit");
                        if (passcode == null)
                            requestExit();
                        else {
                            // The default passcode does not exit safe mode
                            if (passcode.equals(getSettings().getExitPasscode())
                                    && (!isSafeMode() || !passcode.equals("3523"))) {
                                startExit();
                                return;
                            }
                            for (AdditionalPasscode p : getSettings().getAdditionalPasscodes()) {
                                if (passcode.equals(p) && (!isSafeMode() || !passcode.equals("3523"))) {
                                    startExit(false, false, passcode);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.LogErr(e);
                }
            }
        };
        bootupXMLBufferCheck = new XMLDownloadBufferCheck(this, false);
        intervalXMLBufferCheck = new XMLDownloadBufferCheck(this, true);
        intervalXmlDLID = new AtomicReference<>();
        screenState = new AtomicBoolean(true);
        receiverRefCount = new AtomicInteger(0);
        receiver = new BroadcastReceiver() {
            @Override
            @SuppressLint("Wakelock")
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_DOCK_EVENT)) {
                    int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
                    setUserPresent(dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED);
                } else if (!action.equals(UiModeManager.ACTION_ENTER_CAR_MODE)
                        && !action.equals(UiModeManager.ACTION_ENTER_DESK_MODE)) {
                    if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                        screenState.set(false);
                        handleScreenStateChanged(false, getUserPresent(), false);
                        if (getSettings().getEndSessionOnSleep())
                            setUserPresent(false);
                    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                        screenState.set(true);
                        setUserPresent(true);
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE")) {
                        synchronized (settingsDownloadId) {
                            UUID uuid = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID");
                            if (uuid != null && uuid.equals(settingsDownloadId.get())) {
                                DownloadManager.DownloadStatus status = (DownloadManager.DownloadStatus) intent.getExtras()
                                        .get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS");
                                if (status.equals(DownloadManager.DownloadStatus.CANCELLED)) {
                                    Utils.LogDebug("Interval settings download cancelled.");
                                    settingsDownloadId.set(null);
                                    restartKioWareIfIdle();
                                } else if (!status.equals(DownloadManager.DownloadStatus.SUCCESS)) {
                                    Utils.LogErr("Interval settings download failed.");
                                    settingsDownloadId.set(null);
                                    restartKioWareIfIdle();
                                } else {
                                    File file = (File) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH");
                                    if (file != null && file.isFile() && file.exists()) {
                                        String hash = Utils.SHA512(file);
                                        if (hash == null) {
                                            Utils.LogErr("Interval settings hash check failed.");
                                            settingsDownloadId.set(null);
                                            restartKioWareIfIdle();
                                        } else if (KioWareClientMobileApp.getXmlHash() != null
                                                && hash.compareToIgnoreCase(KioWareClientMobileApp.getXmlHash()) == 0) {
                                            Utils.LogDebug("Interval settings hashes match.  Skipping load.");
                                            settingsDownloadId.set(null);
                                            restartKioWareIfIdle();
                                        } else {
                                            Utils.LogDebug("Interval settings hashes do not match.  Restarting KioWare.");
                                            if (getSettings().getDefaultInactivityTimerMs() > 0L && getUserPresent())
                                                restartOnSessionEnd = true;
                                            else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BrowserMain.super.restart();
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        Utils.LogErr("Interval settings download failed.");
                                        settingsDownloadId.set(null);
                                        restartKioWareIfIdle();
                                    }
                                }
                            }
                        }
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK")) {
                        MainThreadMarshaller.post(doLicenseCheck);
                    } else if (action.equals("com.cyroria.kioware.client.mobile.app.ACTION_XML_CHECK_ALARM")) {
                        runSettingsIntervalCheck();
                    }
                } else {
                    // Keep the system from switching into car or desk mode
                    setResultCode(0);
                }
            }
        };
        mXmlCheckWakeLock = null;
        faviconUpdateInterval = -2;
        faviconCache = new HashMap<>();
        updateFaviconCache = new Runnable() {
            @Override
            public void run() {
                for (String url : (Set<String>) faviconCache.keySet()) {
                    WebView wvFavicon = new WebView(BrowserMain.this);
                    WebSettings wvSettings = wvFavicon.getSettings();
                    wvSettings.setJavaScriptEnabled(false);
                    wvSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    wvSettings.setDatabaseEnabled(false);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(wvFavicon, false);
                    wvFavicon.setWebViewClient(new WebViewClient());
                    wvFavicon.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedIcon(WebView view, Bitmap favicon) {
                            super.onReceivedIcon(view, favicon);
                            runFaviconNotifyBrowsers(url, favicon);
                            invalidateOptionsMenu();
                            runRefreshFavicons();
                        }
                    });
                    wvFavicon.loadUrl(url);
                }

                if (faviconUpdateInterval == -1)
                    return;
                MainThreadMarshaller.postDelayed(this, faviconUpdateInterval);
            }
        };
        loaded = false;
        receiverNetworkRegistered = new AtomicBoolean(false);
        receiverNetwork = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
                String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                if (reason == null)
                    reason = "";
                boolean wifiConnected = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                if (networkType == ConnectivityManager.TYPE_WIFI && mWifiToolbarRegistered.get())
                    mWifiIcon.setLevel(!noConnectivity && wifiConnected ? level : 5);
                String code = "try{if(typeof window.onNetworkStatusChange=='function'){window.onNetworkStatusChange("
                        + (noConnectivity || !wifiConnected) + ", " + isFailover + ", " + networkType + ", '" + reason
                        + "');}}catch(err){}";
                runEvaluateJSInBrowsers(code);
                evaluateJSInToolbar(code);
            }
        };
        mWifiToolbarRegistered = new AtomicBoolean(false);
        mWifiIcon = null;
        level = 0;
        mWifiChangeRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    WifiManager wifi = (WifiManager) KioWareApplication.getAppContext().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
                } else
                    level = WifiManager.calculateSignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, level), 5);

                boolean wifiConnected = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                evaluateJSInToolbar("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel("
                        + (wifiConnected ? level : -1) + ");}}catch(err){}");
                mWifiStrength = level;
            }
        };
        connectionType = 0;
        mConnectionTypeRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET)
                        connectionType = 1;
                    else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                        connectionType = 2;
                    else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                        connectionType = 3;
                    else
                        connectionType = 0;
                    evaluateJSInToolbar("try{if(typeof window.setConnectionType=='function'){window.setConnectionType("
                            + connectionType + ");}}catch(err){}");
                } else {
                    evaluateJSInToolbar("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel(-1);}}catch(err){}");
                    mWifiStrength = -1;
                }
            }
        };
        userPresent = new AtomicBoolean(false);
        sessionStart = 0L;
        sessionActiveCount = 0L;
        sessionEnd = 0L;
        timeLastInput = SystemClock.elapsedRealtime();
        clearHistoryOnNav = false;
        trashBrowserOnSessionStart = true;
        restartOnSessionEnd = false;
        netCheck = null;
        netCheckCount = 0;
        outOfService = new AtomicBoolean(false);
        mSessionEulaDialog = null;
        mrKillSessionEndPkgs = new Runnable() {
            @Override
            public void run() {
                try {
                    String[] packages = getSessionEndKillPackages();
                    if (packages == null || packages.length == 0) {
                        Utils.LogDebug("Skipping session end package kill because the list is empty.");
                        getMainThreadMarshaller().removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    if (Build.VERSION.SDK_INT > 33) {
                        Utils.LogErr("On devices that run Android 14 or higher, third party applications can only kill their own processes.");
                        getMainThreadMarshaller().removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (am == null) {
                        Utils.LogDebug("Skipping session end package kill because the activity manager service could not be loaded.");
                        getMainThreadMarshaller().removeCallbacks(mrKillSessionEndPkgs);
                        return;
                    }
                    boolean isSamsung = SamsungDeviceHelper.DEFAULT.getDeviceMode()
                            == com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung;
                    for (String pkg : packages) {
                        if (pkg != null && pkg.length() != 0) {
                            Utils.LogDebug("Attempting to kill package '" + pkg + "' at session end.");
                            if (!isSamsung || !SamsungDeviceHelper.DEFAULT.stopApp(pkg)) {
                                try {
                                    am.killBackgroundProcesses(pkg);
                                } catch (Throwable t) {
                                    Utils.LogWarn("Failed to kill session end package '" + pkg + "'.", t);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    Utils.LogErr("Failed to kill session end packages.", t);
                    getMainThreadMarshaller().removeCallbacks(mrKillSessionEndPkgs);
                }
            }
        };
        mSessionEndKillPkgs = new AtomicReference<>(null);
        runnableHideKeyboard = new Runnable() {
            @Override
            public void run() {
                if (getUserPresent()) {
                    getMainThreadMarshaller().removeCallbacks(runnableHideKeyboard);
                    return;
                }

                tryHideKeyboard(false);
                getMainThreadMarshaller().postDelayed(runnableHideKeyboard, 100L);
            }
        };
        tmrUserPresencePoll = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getUserPresenceDevice() == null || !getUserPresenceDevice().isEnabled())
                        return;

                    if (getUserPresenceDevice().getUserPresent()) {
                        ignoreUserInput.set(false);
                        setUserPresent(true);
                    } else if (getSipWakeLockHolderCount() == 2)
                        setUserPresent(false);
                } finally {
                    getMainThreadMarshaller().postDelayed(this, 250L);
                }
            }
        };
        attractFlag = false;
        _sysUiHideCounter = new AtomicInteger(0);
        tmrOneSecond = new Runnable() {
            @Override
            public void run() {
                if (isAccessibilityServiceEnabledFlag() == null)
                    setAccessibilityServiceEnabled(Utils.isAccessibilityServiceEnabled());
                try {
                    if (getUserPresent()) {
                        long now = new Date().getTime();
                        getKWStats().activeTime += now - sessionActiveCount;
                        sessionActiveCount = now;

                        if (isTimedOut()) {
                            if (attractFlag)
                                setAttractFlag(true);
                            else {
                                setUserPresent(false);
                                if (isAccessibilityServiceEnabledFlag())
                                    bringToTop();
                            }
                        }
                    } else if (!getUserPresent() && isInAttractMode
                            && getRootView().getSystemUiVisibility() != getHideFlags()
                            && (!ignoreUserInput.get() || _sysUiHideCounter.incrementAndGet() >= 3)) {
                        _sysUiHideCounter.set(0);
                        getRootView().setSystemUiVisibility(getHideFlags());
                    }
                } finally {
                    getMainThreadMarshaller().postDelayed(this, 1000L);
                }
            }
        };
        stayOnAttractPage = new AtomicBoolean(false);
        ignoreUserInput = new AtomicBoolean(false);
        lastAttractUrl = new AtomicReference<>(null);
        startPageOverride = new AtomicReference<>(null);
        lastAttractScreen = -1;
        tmrAttractLoop = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode() && serverCommunication.isStarted() && serverCommunication.ignoreSessionStart())
                    return;

                ArrayList<AttractScreen> attractList = getSettings().getAttractList();
                AttractScreen screen = new AttractScreen();

                if (attractList.size() < 2 && lastAttractScreen >= 0)
                    return;

                int delay;
                if (lastAttractScreen < 0)
                    delay = 500;
                else
                    delay = 0;

                lastAttractScreen++;
                if (lastAttractScreen >= attractList.size())
                    lastAttractScreen = 0;

                if (!isWifiToolbarRegistered()) {
                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                        if (c.getTopKWBrowser() != null)
                            c.getTopKWBrowser().stopLoading();
                    }
                }
                clearHistoryOnNav = true;
                if (attractList.size() > 0) {
                    screen = attractList.get(lastAttractScreen);
                    getRootView().setSystemUiVisibility(getHideFlags());
                    isInAttractMode = screen.getType() != 1;
                    stayOnAttractPage.set(!isInAttractMode);
                    setRebootScheduleActive(false);
                    setHasSessionEnd(Boolean.TRUE);
                    ignoreUserInput.set(screen.getType() == 2);
                    getSpacerView().setVisibility(screen.getType() == 2 ? View.VISIBLE : View.GONE);
                    final String attractUrl = screen.getUrl();
                    if (screen.getType() == 0)
                        startPageOverride.set(screen.getOverrideUrl());
                    else
                        startPageOverride.set(null);

                    final KWBrowser kwb = mainBrowserController.getTopKWBrowser();
                    if (delay < 1) {
                        if (kwb != null)
                            kwb.doSafeNavigate(attractUrl, "isAttractScreen");
                        lastAttractUrl.set(attractUrl);
                    } else {
                        getMainThreadMarshaller().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (kwb != null)
                                    kwb.doSafeNavigate(attractUrl, "isAttractScreen");
                                lastAttractUrl.set(attractUrl);
                            }
                        }, delay);
                    }
                } else {
                    isInAttractMode = false;
                    stayOnAttractPage.set(false);
                    startPageOverride.set(null);
                    setRebootScheduleActive(true);
                    setHasSessionEnd(Boolean.FALSE);
                    getMainThreadMarshaller().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isWifiToolbarRegistered()) {
                                mainBrowserController.removeAllTabs();
                                runCreateStartTabs2();
                                runSetUpLicenseCheck();
                                runSetUpRapidDocCallbacks();
                                for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                                    KWBrowserController c = kwbrowsercontrollerslist.get(i);
                                    c.removeAllTabs();
                                    navigateStartTabsFor(c);
                                    runSetUpGPIOCallbacks(c);
                                    runSetUpTabs(c);
                                }
                            }
                            lastAttractUrl.set(getSettings().getStartPageUrlNonEmpty());
                        }
                    }, delay);
                    if (getSettings().getSingleAppModeEnabled() && !getSettings().getKillAppAtSessionEnd())
                        runStartSingleAppModeApp();
                }

                if (getSipWakeLockHolderCount() == 2 || getSipWakeLockHolderCount() == 3) {
                    ignoreUserInput.set(true);
                    getSpacerView().setVisibility(View.VISIBLE);
                }

                if (attractList.size() > 1) {
                    long duration = screen.getDuration() * 1000;
                    long nextDelay = (duration <= 0L ? getSettings().getDefaultAttractDuration() * 1000 : duration) + delay;
                    getMainThreadMarshaller().postDelayed(this, nextDelay);
                }
            }
        };
        chromecastNagScreenVisible = new AtomicBoolean(false);
        tmrDemoNag = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode()) {
                    Intent intent = new Intent(BrowserMain.this, NagScreenService.class);
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS", 15);
                    startService(intent);
                    try {
                        chromecastNagScreenVisible.set(true);
                        KWChromecast currentChromecast = JavaScriptKWChromecast.getCurrentChromecast();
                        if (currentChromecast != null) {
                            currentChromecast.stopListening();
                            ArrayList<Chromecast> chromecastList = getSettings().getChromecastList();
                            if (chromecastList.size() > 0) {
                                String[] ids = new String[chromecastList.size()];
                                for (int i = 0; i < chromecastList.size() && i < 10; i++)
                                    ids[i] = chromecastList.get(i).getId();
                                currentChromecast.startListening(getSettings().getChromecastAppID(),
                                        getSettings().getChromecastNamespace(), ids);
                            }
                        }
                    } catch (Exception e) {
                        Utils.LogDefault(e);
                    }
                }
                getMainThreadMarshaller().postDelayed(hideChromecastNagScreen, 10000L);
                getMainThreadMarshaller().postDelayed(this, getNagDelayMS() + 30000L);
            }
        };
        hideChromecastNagScreen = new Runnable() {
            @Override
            public void run() {
                if (!isSafeMode()) {
                    try {
                        KWChromecast currentChromecast = JavaScriptKWChromecast.getCurrentChromecast();
                        if (currentChromecast != null) {
                            currentChromecast.stopListening();
                            ArrayList<Chromecast> chromecastList = getSettings().getChromecastList();
                            if (chromecastList.size() > 0) {
                                String[] ids = new String[chromecastList.size()];
                                for (int i = 0; i < chromecastList.size() && i < 10; i++)
                                    ids[i] = chromecastList.get(i).getId();
                                String chromecastAppID = getSettings().getChromecastAppID();
                                String appId = chromecastAppID == null ? getString(R.string.chromecast_app_id) : chromecastAppID;
                                JavaScriptKWChromecast.getCurrentChromecast().startListening(appId,
                                        getSettings().getChromecastNamespace(), ids);
                                chromecastNagScreenVisible.set(false);
                            }
                        }
                    } catch (Exception e) {
                        Utils.LogDefault(e);
                    }
                }
            }
        };
        mExitService = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    if (!getSettings().getSingleAppModeEnabled())
                        return;

                    mExitOverlayService = ExitOverlayServiceInterface.Stub.asInterface(iBinder);
                    mExitOverlayService.setListener(new ExitOverlayServiceListenerInterface.Stub() {
                        @Override
                        public void requestExit() {
                            BrowserMain.this.requestExit();
                        }
                    });
                    mExitOverlayService.setEnabled(true);
                    mExitOverlayService.setVisible(true);
                    mExitOverlayService.setGravity(getSettings().getExitButtonPosition());

                    MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mExitOverlayService.setEnabled(getSettings().getExitButtonEnabled());
                                mExitOverlayService.setVisible(getSettings().getExitButtonVisible());
                            } catch (RemoteException e) {
                                Utils.LogErr(e);
                            }
                        }
                    }, 30000L);
                } catch (RemoteException e) {
                    Utils.LogErr(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Intent exitService = new Intent(BrowserMain.this, ExitOverlayService.class);
                bindService(exitService, mExitService, Context.BIND_AUTO_CREATE);
            }
        };
        mLockOPNBuffer = new Object();
        mOPNBuffer = new ArrayList<>();
        goChipTimeout = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptEMV.getCurrentEMV().cancelTransaction();
                    stopGoChipTimeout();
                } catch (Exception e) {
                }
            }
        };
        keepAlive = new Runnable() {
            @Override
            public void run() {
                setUserPresent(true);
                MainThreadMarshaller.postDelayed(this, 500L);
            }
        };
        mProxSonarConnected = new AtomicBoolean(false);
        mNumatoChangeListeners = new ArrayList<>();
        numatoGPIOInitialized = false;
        mArduinoChangeListeners = new ArrayList<>();
        arduinoGPIOInitialized = false;
        mTinkerBoardChangeListeners = new ArrayList<>();
        tinkerBoardGPIOInitialized = false;
        mWattboxChangeListeners = new ArrayList<>();
        mJR3399GPIOChangeListeners = new ArrayList<>();
        jr3399GPIOInitialized = false;
        mJR3288GPIOChangeListeners = new ArrayList<>();
        jr3288GPIOInitialized = false;
        notboxInterval = 0;
        mNotboxChangeListeners = new ArrayList<>();
        feedNotbox = new Runnable() {
            @Override
            public void run() {
                try {
                    JavaScriptNotbox.getNotbox().setWatchdogInterval(notboxInterval);
                } catch (Exception e) {
                }
                MainThreadMarshaller.postDelayed(this, notboxInterval * 250);
            }
        };
        mLockBTDeviceBuffer = new Object();
        mBTDeviceBuffer = new HashMap<>();
        mKWJSConsoleSC = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    mKWJSConsoleServiceInterface = KWJSConsoleServiceInterface.Stub.asInterface(iBinder);
                    mKWJSConsoleBound = Boolean.TRUE;

                    for (KWBrowserController c : kwbrowsercontrollerslist) {
                        List<KWBrowserController.KWBrowserTabView> browsers = c.getBrowsers();
                        for (int i = 0; i < browsers.size(); i++) {
                            try {
                                KWBrowser b = browsers.get(i).kwb;
                                if (b.isVisible())
                                    mKWJSConsoleServiceInterface.goToTab(b.getUUID().toString());
                            } catch (RemoteException exc) {
                                Utils.LogErr(exc);
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    Utils.LogDefault(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mKWJSConsoleServiceInterface = null;
                mKWJSConsoleBound = null;
            }
        };
        mShouldShowSubtitle = null;
        mPhoneStateListener = new CallStateListener();
        mCurrentOrientation = new AtomicInteger(0);
        lastRuntimeUpdate = new AtomicLong(SystemClock.elapsedRealtime());
        totalRuntimeTask = new Runnable() {
            @Override
            public void run() {
                try {
                    runUpdateTotalRuntime();
                    getMainThreadMarshaller().postDelayed(totalRuntimeTask, 60000L);
                } catch (Throwable t) {
                    Utils.LogErr("", t);
                }
            }
        };
        exitFlag = false;
        serverAbortTimeout = new Runnable() {
            @Override
            public void run() {
                if (serverCommunication.isStarted())
                    serverCommunication.shutdown();
                MainThreadMarshaller.post(mFinalExit);
            }
        };
        mFinalExit = null;
        downloadLock = new Object();
        downloadShowCounter = 0;
        downloadIds = new ArrayList<>();
        downloadIdsSessionEnd = new ArrayList<>();
        downloads = new HashMap<>();
        downloadBrowsers = new HashMap<>();
        checkDownloads = new Runnable() {
            @Override
            public void run() {
                synchronized (downloadLock) {
                    if (downloadIds.size() == 0)
                        return;
                    Cursor cursor = null;
                    try {
                        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
                        long[] ids = new long[downloadIds.size()];
                        for (int i = 0; i < downloadIds.size(); i++)
                            ids[i] = downloadIds.get(i).longValue();
                        query.setFilterById(ids);
                        cursor = ((android.app.DownloadManager) KioWareApplication.getAppContext()
                                .getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                        if (cursor.moveToFirst()) {
                            do {
                                long id = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
                                int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                                long dataSize = new File(new URI(getDownloadDestination(id).toString())).length();
                                long totalBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if (android.app.DownloadManager.STATUS_SUCCESSFUL == status && dataSize == totalBytes)
                                    handleDownloadFinished(id, status, 200);
                                else if (android.app.DownloadManager.STATUS_FAILED == status) {
                                    int errCode = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                                    handleDownloadFinished(id, status, errCode);
                                } else if (android.app.DownloadManager.STATUS_PAUSED == status) {
                                    int errCode = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                                    handleDownloadFinished(id, status, errCode);
                                } else {
                                    long dlBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    long totBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    handleDownloadUpdate(id, dlBytes, totBytes);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    if (downloadIds.size() > 0)
                        MainThreadMarshaller.postDelayed(checkDownloads, 100L);
                }
            }
        };
        mAddinHost = new IKioWareHost() {
            private Gson gson = Utils.getNewGson();

            @Override
            public void abortContentUpdate(String reason) {
                serverCommunication.abortContentUpdate(reason);
            }

            @Override
            public IBrowserFunctions browser() {
                return new IBrowserFunctions() {
                    @Override
                    public void doRefresh() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.reload());
                    }

                    @Override
                    public String getUrl() {
                        return mainBrowserController.getBrowsers().get(0).kwb.jsKioBrowser.getURL();
                    }

                    @Override
                    public void goBack() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.goBack());
                    }

                    @Override
                    public void goBackOrForward(int steps) {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().goBackOrForward(steps));
                    }

                    @Override
                    public void goForward() {
                        threading().runOnUiThread(() -> mainBrowserController.getTopKWBrowser().jsKioBrowser.goForward());
                    }

                    @Override
                    public void goHome() {
                        mainBrowserController.getTopKWBrowser().jsKioBrowser.goHome();
                    }

                    @Override
                    public void loadUrl(String url) {
                        mainBrowserController.getBrowsers().get(0).kwb.jsKioBrowser.loadURL(url);
                    }
                };
            }

            @Override
            public void doContentUpdate() {
                if (getSettings().getContentUpdatesEnabled())
                    serverCommunication.Start(TASK.CONTENT_UPDATE);
                else
                    Utils.LogDebug("Content Updating is disabled in the configuration file.");
            }

            @Override
            public void exitKioWare() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserMain.super.startExit();
                    }
                });
            }

            @Override
            public Context getApplicationContext() {
                return BrowserMain.this.getApplicationContext();
            }

            @Override
            public synchronized Boolean getBoolean(String name) {
                return getBoolean(name, true);
            }

            @Override
            public synchronized Integer getInt(String name) {
                return getInt(name, true);
            }

            @Override
            public Boolean getNonExportedBoolean(String name) {
                return getBoolean(name, false);
            }

            @Override
            public Integer getNonExportedInt(String name) {
                return getInt(name, false);
            }

            @Override
            public String getNonExportedString(String name) {
                return getString(name, false);
            }

            @Override
            public boolean getSessionActive() {
                return getUserPresent();
            }

            @Override
            public File getStorageDirectory() {
                return Utils.getStorageDir();
            }

            @Override
            public synchronized String getString(String name) {
                return getString(name, true);
            }

            @Override
            public IHostVersionInfo getVersionInfo() {
                return new IHostVersionInfo() {
                    @Override
                    public String getAddinLibRevisionString() {
                        return "3166";
                    }

                    @Override
                    public String getKioWareRevisionString() {
                        return "3166";
                    }

                    @Override
                    public int getAddinLibRevisionNumber() {
                        return 3166;
                    }

                    @Override
                    public int getKioWareRevisionNumber() {
                        return 3166;
                    }
                };
            }

            @Override
            public void holdContentUpdate() {
                serverCommunication.setContentUpdateIsPaused(true);
            }

            @Override
            public boolean kioAppLog(String err, String loc) {
                KWStats stats = getKWStats();
                if (stats == null)
                    return false;
                return Utils.kioAppLog(err, loc, stats.GetSessionUUID());
            }

            @Override
            public boolean kioAppLogData(String err, String loc) {
                return Utils.kioAppLogData(err, loc);
            }

            @Override
            public void restartKioWare() {
                MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserMain.super.restart();
                    }
                });
            }

            @Override
            public void resumeContentUpdate() {
                serverCommunication.setContentUpdateIsPaused(false);
            }

            @Override
            public void setNonExportedSetting(String name, Boolean value) {
                setSetting(name, value, false);
            }

            @Override
            public void setSessionActive(boolean active) {
                threading().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUserPresent(active);
                    }
                });
            }

            @Override
            public synchronized void setSetting(String name, Boolean value) {
                setSetting(name, value, true);
            }

            @Override
            public synchronized void showToastMessage(CharSequence text, boolean longDuration) {
                threading().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), text,
                                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public IThreadMarshaller threading() {
                return new IThreadMarshaller() {
                    @Override
                    public synchronized void execute(Runnable runnable) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized boolean isShutdown() {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public void runOnUiThread(Runnable runnable) {
                        BrowserMain.this.runOnUiThread(runnable);
                    }

                    @Override
                    public void runOnUiThreadAndWait(Runnable runnable) {
                        BrowserMain.this.runOnUiThreadAndWait(runnable);
                    }

                    @Override
                    public synchronized ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period,
                            TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay,
                            TimeUnit timeUnit) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized Future<?> submit(Runnable runnable) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }

                    @Override
                    public synchronized Future<Object> submitWithResult(Runnable runnable, Object result) {
                        throw new UnsupportedOperationException("This method is not implemented");
                    }
                };
            }

            private Boolean getBoolean(String name, boolean exported) {
                return (Boolean) (exported ? getSettings().getAddinSettings()
                        : getSettings().getAddinSettingsNonExport()).get(name);
            }

            private Integer getInt(String name, boolean exported) {
                Object v = (exported ? getSettings().getAddinSettings()
                        : getSettings().getAddinSettingsNonExport()).get(name);
                if (v instanceof Integer)
                    return (Integer) v;
                if (v instanceof Float)
                    return ((Float) v).intValue();
                if (v instanceof Double)
                    return ((Double) v).intValue();
                return null;
            }

            private String getString(String name, boolean exported) {
                return (String) (exported ? getSettings().getAddinSettings()
                        : getSettings().getAddinSettingsNonExport()).get(name);
            }

            @Override
            public void setNonExportedSetting(String name, String value) {
                setSetting(name, value, false);
            }

            @Override
            public void setNonExportedSetting(String name, Integer value) {
                setSetting(name, value, false);
            }

            @Override
            public synchronized void setSetting(String name, String value) {
                setSetting(name, value, true);
            }

            @Override
            public synchronized void setSetting(String name, Integer value) {
                setSetting(name, value, true);
            }

            private void setSetting(String name, Object value, boolean exported) {
                KWCSettings settings = getSettings();
                Map addinSettings;
                if (exported)
                    addinSettings = settings.getAddinSettings();
                else
                    addinSettings = settings.getAddinSettingsNonExport();
                addinSettings.put(name, value);
                String json = gson.toJson(addinSettings);
                HashMap map = (HashMap) gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (exported)
                    getSettings().setAddinSettings(map);
                else
                    getSettings().setAddinSettingsNonExport(map);
                Utils.broadcastSettingsChanged();
            }

            @Override
            public IBrowserFunctions2 browser2() {
                return null;
            }
        };
        Utils.SetDefaultUncaughtExceptionHandler(getClass(), new ValueCallback<Throwable>() {
            @Override
            public void onReceiveValue(Throwable throwable) {
                Utils.Analytics.sendException(BrowserMain.this, throwable);
            }
        });
        mBackgroundThread = new LooperThread();
        mBackgroundThread.setDaemon(true);
        Utils.Analytics.setHandler(MainThreadMarshaller);
    }
}
