package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.devices.LarcoKeyboardMat;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamoData;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("deprecation")
public class BrowserMain extends LockedActivity {
    private IUserPresenceDevice mUserPresenceDevice;
    private PendingIntent piNFCIntent;
    private IntentFilter[] ifaNFCFilters;
    private String[][] saNFCTech;
    private NfcAdapter mNFCAdapter;

    public final Handler MainThreadMarshaller = new Handler();
    private final AtomicBoolean outOfService;
    public final AtomicBoolean ignoreUserInput;
    private final AtomicReference<String> lastAttractUrl;
    private final Runnable loadSettings;
    private final LooperThread mBackgroundThread;
    private AtomicBoolean settingsLoaded;
    private AtomicInteger loadSettingsCompleteRefCount;
    private AtomicBoolean userPresent;
    private boolean exitFlag;
    private boolean attractFlag;

    public KWJSConsoleServiceInterface mKWJSConsoleServiceInterface;
    public Boolean mKWJSConsoleBound;
    private KWWedge kwwedge;
    private int notboxInterval;
    private Runnable feedNotbox;
    private KWCLocalSettings kwcLocalSettings;
    private KWCSettings mKWCSettings;
    private Boolean hasSessionEndURLBeenHandled;
    private RelativeLayout fullscreen_overlay;
    public KWCamera kwcamera;
    private Object mLockOPNBuffer;
    private List<byte[]> mOPNBuffer;
    public AddinManager mAddins;
    private HashMap<String, Bitmap> faviconCache;
    private Runnable updateFaviconCache;

    private Boolean isSessionEndURLShowing;

    public KWBrowserController mainBrowserController;

    public void onGoToTab(KWBrowser browser) {
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.goToTab(browser.getUUID().toString());
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    public boolean onKey(KeyEvent event)
    {
        // All key handling runs under the wedge lock, so key events are handled one at a time
        // against the wedge.
        synchronized (kwwedge.wedgeLock) {
            // Checks happen in a fixed order: the keyboard mat, then the storm hotkeys, then the
            // regular hotkeys, then blocked keys, and only then the wedge. The first handler that
            // accepts the key consumes it.
            if (null != mUserPresenceDevice &&
                    mUserPresenceDevice.getDeviceType() == UserPresenceDeviceTypes.LarcoKeyboardMat &&
                    mUserPresenceDevice.isEnabled() &&
                    ((LarcoKeyboardMat) mUserPresenceDevice).processKeyEvent(event)) {
                return true;
            }
            // Storm interface hotkeys are only checked when the license model is 1 or higher.
            if (kwcLocalSettings.getLicenseModel() >= 1) {
                if (mKWCSettings.getStormInterfaceEnabled() && checkHotKeys(event, mKWCSettings.getStormInterfaceHotKeys())) {
                    return true;
                }
            }
            if (checkHotKeys(event, mKWCSettings.getHotKeys())) {
                return true;
            }
            if (isKeyBlocked(event)) {
                return true;
            }
            return kwwedge.key.onKey(null, event.getKeyCode(), event);
        }
    }

    public void onMagTekuDynamoDataReceived(MagTekuDynamoData data) {
        JavaScriptMagTekuDynamo.setCurrentData(data);
        // Presence is set on the main thread because the data may arrive on another thread.
        MainThreadMarshaller.post(new Runnable() {
            @Override
            public void run() {
                BrowserMain.this.setUserPresent(true);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intent handling is serialized on the presence flag object so it cannot interleave with
        // other code that locks it.
        synchronized (userPresent) {
            if(intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.EXTRA_QUICK_SHUTDOWN", false)){
                startExit();
                return;
            } else if (intent.getData() != null) {
                mainBrowserController.addTab(true, true, intent.getDataString());
            } else {
                try {
                    // getExtras() may be null here; the exception that follows is caught and
                    // logged, so the home navigation is skipped.
                    if (mKWCSettings != null && mKWCSettings.getAndroidHomeButtonEnabled() && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false) && mainBrowserController.getTopKWBrowser() != null) {
                        mainBrowserController.getTopKWBrowser().goHome();
                    }
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }

                try {
                    if (intent.getExtras() != null && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false) && intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", false)) {
                        mAddins.mAndroidEvents.onHomePressed();
                    }
                } catch (Exception ex) {
                    Utils.LogErr(ex);
                }
            }
        }
        // NFC tags are only processed when the license model is 1 or higher and a reader adapter
        // exists; a tag that parses marks the user present.
        if (kwcLocalSettings.getLicenseModel() >= 1)
            if(( NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) ||
                    NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()) ||
                    NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))) {
                if (this.mNFCAdapter != null) {
                    NFCTagInfo currentTag = NFCTagInfo.fromIntent(intent);

                    if (currentTag != null) {
                        setUserPresent(true);
                        JavaScriptNFCBase.setCurrentTag(currentTag);
                    }
                }
            }
    }

    public void onOPNDataReceived(byte[] sDataPacket) {
        // The buffer add and the presence update happen together under the buffer lock.
        synchronized (mLockOPNBuffer) {
            mOPNBuffer.add(sDataPacket);
            setUserPresent(true);
        }
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();

        if(this.kwcamera != null)
            this.kwcamera.onPause();

        try {
            if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
                mKWJSConsoleServiceInterface.hide();
            }
        } catch (RemoteException e) {
            Utils.LogDefault(e);
        }
        //the activity is losing focus, so hide the custom views
        this.hideAllCustomViews();
        super.onPause();
        // Foreground NFC dispatch is switched off here and switched on again in onResume, so the
        // calls stay paired.
        if (this.mNFCAdapter != null) {
            this.mNFCAdapter.disableForegroundDispatch(this);
        }
    }

    public void onRemoveTab(KWBrowser browser) {
        if (mKWJSConsoleServiceInterface != null && mKWJSConsoleBound != null && mKWJSConsoleBound) {
            try {
                mKWJSConsoleServiceInterface.removeTab(browser.getUUID().toString());
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            // startSync throws if no instance has been created yet; create one and retry.
            CookieSyncManager.getInstance().startSync();
        } catch (Exception e) {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
        }
        super.onResume();

        // Presence is reset only when both the exit flag and the attract flag were set before this
        // resume; either way both flags are cleared so they never carry over to a later resume.
        if (exitFlag && attractFlag) {
            exitFlag = false;
            attractFlag = false;
            setUserPresent(false);
        }
        else {
            exitFlag = false;
            attractFlag = false;
        }
        if(this.kwcamera != null)
            this.kwcamera.onResume();
        if (this.mNFCAdapter != null) {
            this.mNFCAdapter.enableForegroundDispatch(this, piNFCIntent, ifaNFCFilters, saNFCTech);
        }
    }

    @Override
    protected void onSecured() {
        if (mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }

        // Settings load on the background thread so the UI thread is not blocked.
        mBackgroundThread.getHandler().post(loadSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.Analytics.activityStart(this);
        if (mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }
    }

    @Override
    public void onUserInteraction() {
        if (!this.settingsLoaded.get()) {
            return;
        }
        // Input is ignored while any settings load is still outstanding; the count must drop back
        // to zero before presence is tracked again.
        if (loadSettingsCompleteRefCount.get() != 0) {
            return;
        }

        // The base handler only sees the interaction if the user was already present; the first
        // touch after absence only marks the user present.
        if (this.getUserPresent()) {
            super.onUserInteraction();
        }
        setUserPresent(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mKWCSettings.getSingleAppModeEnabled() && (!mKWCSettings.getSingleAppInactivityEnabled() || getUserPresent())) {
            startSingleAppModeApp();
        }

        if( hasFocus && mKWCSettings.getImmersiveModeEnabled() ) {
            //use sticky immersive mode when the platform supports it
            try {
                // The flag is read by reflection, so on platforms that lack the field the
                // exception is logged and immersive mode is skipped.
                Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = field.getInt(null);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            catch (Exception ex) { Utils.LogErr(ex); }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void requestExit() {
        boolean adminModeActive = this.isAdminModeActive(true);
        // With quick exit and the exit/shutdown option both on, and admin mode not active, the
        // user chooses between exit and device shutdown; the dialog cannot be cancelled.
        if (!adminModeActive && mKWCSettings.getQuickExitEnabled() && mKWCSettings.getRootEnableExitShutdownOption()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.bm_whattodo)
                    .setPositiveButton(R.string.bm_exitkioWare, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BrowserMain.super.startExit();
                        }

                    })
                    .setNegativeButton(R.string.bm_shutdowndevice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BrowserMain.super.shutdown();
                        }

                    })
                    .setCancelable(false)
                    .show();
        } else if (!adminModeActive && mKWCSettings.getQuickExitEnabled() && !backdoorExit) {
            // Marks that an exit was started, which onResume reads if the activity comes back
            // without exiting.
            exitFlag = true;
            super.startExit();
        } else {
            exitFlag = true;
            // Copies the additional passcodes into an array in list order so the base exit prompt
            // accepts any of them as well as the main exit passcode.
            String[] additionalPasscodes = new String[mKWCSettings.getAdditionalPasscodes().size()];
            for (int i = 0; i < additionalPasscodes.length; i++)
                additionalPasscodes[i] = ((AdditionalPasscode) mKWCSettings.getAdditionalPasscodes().get(i)).getPasscode();

            super.requestExit(mKWCSettings.getExitPasscode(), additionalPasscodes, mKWCSettings.getExitScreenTimeout(), mKWCSettings.getScreenOrientation());
        }
    }

    public void requestFavicon(String url) {
        loadFaviconCache();

        // A cached null value still counts as present, so browsers are notified with no icon while
        // a fetch is pending.
        if (faviconCache.containsKey(url)) {
            faviconNotifyBrowsers(url, faviconCache.get(url));
        } else {
            // A null entry marks the URL as pending so repeat requests do not queue more fetches;
            // the update runnable is removed and posted again so only one copy is pending at a
            // time.
            faviconCache.put(url, null);
            MainThreadMarshaller.removeCallbacks(updateFaviconCache);
            MainThreadMarshaller.post(updateFaviconCache);
        }
    }

    /**
     * Runs the specified action on the UI thread. If the current thread is the UI
     * thread, then the action is executed immediately. If the current thread is
     * not the UI thread, the action is posted to the event queue of the UI thread
     * and wait for action gets completed.
     */
    public void runOnUiThreadAndWait(final Runnable r) {
        if (r == null) return;

        // Runs inline on the main looper, because posting and then waiting from the UI thread
        // would deadlock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        }
        else {
            // The waiter synchronizes on itself, so "this" inside run() is the waiter, the same
            // object the calling thread waits on.
            Runnable waiter = new Runnable() {
                public void run() {
                    r.run();
                    synchronized (this) {
                        notify();
                    }
                }
            };

            // Hold the waiter's monitor before posting it, so the UI thread cannot reach notify()
            // before this thread is in wait(); without this order the notify could be lost and the
            // caller would block forever.
            synchronized(waiter) {
                BrowserMain.this.runOnUiThread(waiter);
                // An interrupt ends the wait early and is swallowed, so in that case the method
                // may return before r has finished running on the UI thread.
                try { waiter.wait(); } catch(InterruptedException quitthrow){}
            }
        }
    }

    public void sessionEndURLHandler(){
        String url = mKWCSettings.getSessionEndUrl();
        int timemsec = mKWCSettings.getSessionEndUrlTimeMs();

        hasSessionEndURLBeenHandled = true;

        // An empty URL or a time under 1 ms skips the overlay, but the handled flag is already
        // set.
        if(url.equals("") || timemsec < 1)
            return;

        //put url up
        doSafeNavigateOnAllTopBrowsers(url);

        // User input stays blocked and the overlay covers the screen until returnToNormal runs
        // timemsec later; for example 5000 gives a 5 second lockout.
        ignoreUserInput.set(true);
        fullscreen_overlay.setVisibility(View.VISIBLE);
        setAllTabBarsVisible(false);
        isSessionEndURLShowing = true;

        Runnable returnToNormal = new Runnable(){
            @Override
            public void run() {
                isSessionEndURLShowing = false;
                ignoreUserInput.set(false);
                fullscreen_overlay.setVisibility(View.GONE);
                // Ends the session by marking the user absent once the end page has been shown.
                setUserPresent(false);
            }
        };

        MainThreadMarshaller.postDelayed(returnToNormal, timemsec);
    }

    public void setLastAttractUrl(String url) {
        this.lastAttractUrl.set(url);
    }

    public void setNotboxInterval(int interval){
        this.notboxInterval = interval;
        // Drops any pending feed before posting a new one, so only one feed loop runs with the new
        // interval.
        this.MainThreadMarshaller.removeCallbacks(this.feedNotbox);
        this.MainThreadMarshaller.post(this.feedNotbox);
    }

    public void setOutOfService(boolean value) {
        // Acts only on a real change of state, so repeated calls with the same value do not write
        // settings or post UI work again.
        if (!outOfService.get() && value) {
            outOfService.set(true);
            this.kwcLocalSettings.setOutOfService(true);
            runOnUiThread(() -> _lambda$setOutOfService$1());
        } else if (outOfService.get() && !value) {
            outOfService.set(false);
            this.kwcLocalSettings.setOutOfService(false);
            runOnUiThread(() -> _lambda$setOutOfService$2());
        }
    }
}
