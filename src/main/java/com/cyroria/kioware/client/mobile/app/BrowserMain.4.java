package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringEscapeUtils;

public class BrowserMain extends LockedActivity{

    private KWCLocalSettings kwcLocalSettings;
    private KWCSettings mKWCSettings;

    private KnoxConfig mKnoxConfig;
    private SplashDialog mSplashScreen;

    private RelativeLayout view_browsers;
    private boolean isInitialized;

    // Docked/Screensaver elements, toolbars, additional browsers
    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();
    public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<>();
    public ArrayList<RelativeLayout> kwspacerlist = new ArrayList<>();
    public KWBrowserController mainBrowserController;

    /** Used to post delayed transaction from other threads */
    public final Handler MainThreadMarshaller = new Handler();

    private ArrayList<DockedUIElement> dockedElementList = new ArrayList<>();

    private ACSACR122U mACSACR122U = null;
    private ArduinoGPIOBoardController mArduinoCon = null;
    private long lastXMLIntervalCheck;
    private BroadcastReceiver loadSettingsComplete;
    private BroadcastReceiver receiverExternal;
    private final BroadcastReceiver receiver;
    private int level;
    private final BroadcastReceiver mWifiChangeRcvr;
    private final BroadcastReceiver mConnectionTypeRcvr;
    private Runnable netCheck;
    private int lastAttractScreen;
    private boolean numatoGPIOInitialized;
    private int notboxInterval;
    private final CallStateListener mPhoneStateListener;
    private final LooperThread mBackgroundThread;

    private void cancelLicenseAlarm() {
        PendingIntent licenseAlarmIntent = getLicenseAlarmIntent();
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(licenseAlarmIntent);
    }

    private void cancelWaitForNetwork(){
        if (netCheck == null)return;
        mBackgroundThread.getHandler().removeCallbacks(netCheck);
        netCheck = null;
    }

    private boolean checkHotKeys(KeyEvent event, ArrayList<HotKey> hotKeys)
    {
        boolean hit = false, passThrough = false;
        // Only key-down events are matched, so a press and its release fire an action once; key-up
        // and repeat-multiple events return false and are left to the caller.
        if (event.getAction() != KeyEvent.ACTION_DOWN)return false;
        int scode = event.getScanCode();
        int mstate = event.getMetaState();
        for (HotKey hk: hotKeys)
        {
            if (scode != KeyCode.getScanCode(hk.getKeyCode()))
                continue;

            // modifier bits that take part in the comparison depend on the key range
            int meta_mask;
            // Key codes 10 to 35 and those above 88 compare one extra modifier bit each on top of
            // the 0x1003 base, so a hot key stored with that bit only matches when the event
            // carries it too.
            if (hk.getKeyCode() > 9 && hk.getKeyCode() < 36)
                meta_mask = 0x101003;
            else if (hk.getKeyCode() > 88)
                meta_mask = 0x201003;
            else
                meta_mask = 0x1003;
            int mstate_app = (meta_mask & mstate);

            // The stored meta mask must equal the masked event state exactly; an extra held
            // modifier that falls inside the mask makes the hot key miss.
            if (hk.getMetaMask() != mstate_app)
                continue;

            // The top browser can be null, so every browser action below checks it before use;
            // volume, exit and user-presence actions work without a browser.
            KWBrowser kwb = mainBrowserController.getTopKWBrowser();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // 20 dp converted to pixels for the current display, so one scroll hot key moves the
            // page the same physical distance on any screen density; at density 2.0 this is 40 px.
            int BY_PX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            switch (hk.getKeyAction())
            {
                case 0: // let the key stroke go on to the OS
                    passThrough = true;
                    break;
                case 2:
                    if (kwb != null) kwb.goHome();
                    break;
                case 3:
                    if (kwb != null && kwb.canGoBack()) kwb.goBack();
                    break;
                case 4:
                    if (kwb != null && kwb.canGoForward()) kwb.goForward();
                    break;
                case 5:
                    if (kwb != null) kwb.reload();
                    break;
                case 6:
                    setUserPresent(false);
                    break;
                case 7:
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    break;
                case 8:
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    break;
                case 9:
                    if (kwb != null && kwb.canScrollVertically(-1)) kwb.scrollBy(0, -1 * BY_PX);
                    break;
                case 10:
                    if (kwb != null && kwb.canScrollVertically(1)) kwb.scrollBy(0, BY_PX);
                    break;
                case 11:
                    if (kwb != null && kwb.canScrollHorizontally(1)) kwb.scrollBy(BY_PX, 0);
                    break;
                case 12:
                    if (kwb != null && kwb.canScrollHorizontally(-1)) kwb.scrollBy(-1 * BY_PX, 0);
                    break;
                case 13:
                    if (kwb != null) kwb.zoomIn();
                    break;
                case 14:
                    if (kwb != null) kwb.zoomOut();
                    break;
                case 15:
                    requestExit();
                    break;
                case 16:
                    if (kwb != null) kwb.doSafeNavigate(hk.getUrl());
                    break;
                case 17:
                    if (kwb != null) kwb.evaluateJavascript(hk.getScript(),null);
                    break;
                default:
                    break;
            }
            // Every matching hot key runs, not just the first; a key bound twice performs both
            // actions.
            hit = true;
        }
        // The event is consumed only if at least one hot key matched and none of the matches asked
        // for pass-through; one pass-through entry releases the key even when other matches acted.
        return (hit && !passThrough);
    }

    private final List<Dialog> mManagedDialogs;

    /**
     * Holding the list lock while dismissing keeps other threads from adding or removing dialogs
     * mid-loop; the loop always takes index 0 and removes that same dialog, so it ends once the
     * list is empty.
     */
    private void clearManagedDialogs() {
        synchronized (mManagedDialogs) {
            while (mManagedDialogs.size() > 0) {
                Dialog dialog = mManagedDialogs.get(0);
                dialog.cancel();
                dialog.dismiss();
                mManagedDialogs.remove(dialog);
            }
        }
    }

    /**
     * Dialogs must be closed on the main thread, so callers on other threads go through the
     * main-thread handler.
     */
    private void clearManagedDialogsAsync() {
        MainThreadMarshaller.post(new Runnable() {
            @Override
            public void run() {
                clearManagedDialogs();
            }
        });
    }


    /** Used to schedule recurring timers like periodic alarm wakes. */
    private Handler hndlrTimers = new Handler();

    @SuppressLint("ClickableViewAccessibility")
    private void createDockedElements() {
        // The main browser element is forced to an unnamed, full-size web browser, so toolbars
        // with an empty browser name and the controller lookup below both find it.
        final DockedUIElement mainBrowserElement = mKWCSettings.getMainBrowserElement();
        mainBrowserElement.setName("");
        mainBrowserElement.setType(0);
        mainBrowserElement.setPosition(0);
        UIElementDimension dim = mainBrowserElement.getDimensionsList().get(0);
        dim.setWidthAutofill(true);
        dim.setHeightAutofill(true);
        mainBrowserElement.getDimensionsList().set(0,dim);
        mainBrowserElement.setUrl(mKWCSettings.getStartPageUrlNonEmpty());
        mainBrowserElement.setShowScrollBar(mKWCSettings.getScrollBarsVisible());
        dockedElementList = mKWCSettings.getDockedUIElements();
        // The main browser is appended last, so its controller is always the final entry in the
        // controller list; the lookup after the loop depends on this order.
        dockedElementList.add(mainBrowserElement);
        for(DockedUIElement dockedUIElement : dockedElementList) {
            switch (dockedUIElement.getType()) {
                case 0: // web browser
                    KWBrowserLayout kwLayout = new KWBrowserLayout(this, dockedUIElement.getUserInteractionMode());
                    KWBrowserController controller = new KWBrowserController(this, kwLayout.getViewBrowsers(), kwLayout.getTabsBar(), kwLayout.getHorizontalTabScroll(), kwLayout.getNewTabContainer());
                    controller.setSetting(dockedUIElement);
                    controller.setBrowserLayout(kwLayout);
                    controller.setName(dockedUIElement.getName());
                    controller.setUserInteractionMode(dockedUIElement.getUserInteractionMode());
                    view_browsers.addView(kwLayout);
                    kwbrowsercontrollerslist.add(controller);
                    break;
                case 1: // toolbar
                    RelativeLayout tabContainer = new RelativeLayout(this);
                    KWBrowser kwBrowser = new KWBrowser(this);
                    kwBrowser.setDockedElement(dockedUIElement);
                    kwBrowser.setToolbarLayout(tabContainer);
                    kwtoolbarslist.add(kwBrowser);
                    tabContainer.addView(kwBrowser, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view_browsers.addView(tabContainer);

                    // Registering with a sticky broadcast filter returns the last sticky intent,
                    // which is fed straight to the receiver so the toolbar shows the current
                    // signal and connection without waiting for a change. This registration
                    // repeats for every toolbar element.
                    Intent rssirIntent = registerReceiver(
                            mWifiChangeRcvr, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
                    mWifiChangeRcvr.onReceive(this, rssirIntent);

                    Intent conrIntent = registerReceiver(
                            mConnectionTypeRcvr, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    mConnectionTypeRcvr.onReceive(this, conrIntent);

                    break;
                case 2: // spacer: plain color or image
                    RelativeLayout spacerLayout = new RelativeLayout(this);
                    // A URL with no dot, slash or quote is read as a color, with an empty value
                    // meaning black and a missing '#' added, so "ff0000" becomes "#FF0000";
                    // anything else is loaded as an image.
                    if (!dockedUIElement.getUrl().contains(".") && !dockedUIElement.getUrl().contains("/") && !dockedUIElement.getUrl().contains("\"")) {
                        String bkgColor = dockedUIElement.getUrl();
                        if (bkgColor.isEmpty()) bkgColor = "#000000";
                        if (!bkgColor.contains("#")) bkgColor = "#" + bkgColor;
                        bkgColor = bkgColor.toUpperCase();
                        try{
                            spacerLayout.setBackgroundColor(Color.parseColor(bkgColor));
                        }catch (Exception ex){Utils.LogErr(ex);}

                    } else {
                        ImageView iv = new ImageView(this);
                        String src = Utils.Substitution.substituteAll(dockedUIElement.getUrl(), mKWCSettings, kwcLocalSettings);
                        iv.setImageURI(Uri.parse(src));
                        // Spacer image mode 0 stretches to fill the spacer; other values keep the
                        // ImageView default scaling.
                        if (dockedUIElement.getSpacerImg() == 0)
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        spacerLayout.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    spacerLayout.setTag(dockedUIElement.toString());
                    view_browsers.addView(spacerLayout);
                    kwspacerlist.add(spacerLayout);

                    spacerLayout.setOnTouchListener((view, motionEvent) -> onSpacerTouch(view, motionEvent));
                    break;
            }
        }
        mainBrowserController = kwbrowsercontrollerslist.get(kwbrowsercontrollerslist.size() - 1);

        for (KWBrowser toolbar: kwtoolbarslist) {
            for (int i=0; i <kwbrowsercontrollerslist.size();i++) {
                // The main browser is matched by name and also by the empty-name branch, so a
                // toolbar with no browser name targets the main browser however many controllers
                // exist.
                if (toolbar.getDockedElement().getBrowserName().equals(kwbrowsercontrollerslist.get(i).getName())) {
                    toolbar.setTargetBrowser(kwbrowsercontrollerslist.get(i));
                }else if(toolbar.getDockedElement().getBrowserName().equals("")){
                    toolbar.setTargetBrowser(mainBrowserController);
                }
            }
        }
    }
    private KWBrowser createStartTabs() {
        // The first tab is always created, so pageCount 0 returns a single tab; with N extra start
        // pages, N+1 tabs exist and either the first or the last gets focus.
        KWBrowser first = mainBrowserController.addTab(false, false, null, true);
        int pageCount = mKWCSettings.getAdditionalStartPages().size();
        KWBrowser last = null;
        if (pageCount == 0) {
            return first;
        }
        for (int i = 0; i < pageCount; i++) {
            last = mainBrowserController.addTab(false, false, null, true);
        }

        if (mKWCSettings.getStartPageFirst()) {
            mainBrowserController.goToTab(first);
            return first;
        }
        else {
            mainBrowserController.goToTab(last);
            return last;
        }
    }

    private void deleteBrowserData() {
        // The database clears are in their own try so a failure there still lets cookies, icons
        // and cache be cleared.
        try {
            WebViewDatabase.getInstance(this).clearFormData();
            WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(this).clearUsernamePassword();
        } catch (Exception e) {
            Utils.LogWarn(e);
        }
        try {
            if (mKWCSettings.getClearCookies()) {
                CookieManager.getInstance().removeAllCookies(null);
            }
            WebIconDatabase.getInstance().removeAllIcons();
            if (mKWCSettings.getClearBrowserCache()) {
                // a throwaway WebView clears the cache shared by all WebViews
                WebView cacheView = new WebView(this);
                cacheView.clearCache(true);
                cacheView.destroy();
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    private void deleteWebStorage() {
        // Nothing is cleared when the database directory is unavailable.
        if (getDatabaseFile() == null) return;
        if (mKWCSettings.getHtml5StorageEnabled() && mKWCSettings.getClearHtml5Storage()) {
            try {
                FileUtils.deleteDirectory(getDatabaseFile());
            } catch (IOException e) {
                Utils.LogWarn(e);
            }
            // The directory is recreated after deletion because web storage expects it to exist,
            // and it is recreated even if the delete failed.
            getDatabaseFile().mkdirs();
            WebStorage.getInstance().deleteAllData();
        }
    }

    private HashMap<String, Bitmap> faviconCache;

    private void doLayout() {
        doLayout(null);
    }

    private void doNetworkWaitOnBoot() {
        if (mKWCSettings.getWaitForNetworkDelay() > 0) {
            // cancel button on the wait-for-network splash screen
            TextView tvStatus = (TextView)mSplashScreen.findViewById(AppResources.id.splashpage_status);
            if (tvStatus != null) {
                tvStatus.setText(AppResources.string.waiting_for_network);
                LinearLayout progressParent = mSplashScreen.findViewById((AppResources.id.splash_progress_section));
                boolean canCancel = this.mKWCSettings.getNetworkDelayCancel();
                Button btnCancel = new Button(this);
                btnCancel.setText(AppResources.string.cancel_waiting_for_network);
                if (canCancel) { progressParent.addView(btnCancel);}

                if (canCancel) btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // A cancel stops the pending network check first, so the later callback
                        // cannot run final initialization a second time.
                        onNetworkWaitCanceled();
                        cancelWaitForNetwork();
                        doFinalInit();
                    }
                });
            }
        }
        // Whether the network came up or not, initialization always finishes, and it runs on the
        // main thread because the callback can arrive on the background thread.
        waitForNetwork(mKWCSettings.getWaitForNetworkDelay(), mKWCSettings.getWaitForNetworkType(), new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean success) {
                MainThreadMarshaller.post(new Runnable() {
                    @Override public void run() {
                        doFinalInit();
                    }
                });
            }
        });
    }


    private void doFinalInit() {
        // Set before the remaining steps so anything they trigger sees the app as initialized.
        isInitialized = true;

        SamsungDeviceHelper.DEFAULT.onStart(mKnoxConfig);

        setUserPresent(true);
        hideSplashScreen();

        mPhoneStateListener.init();

        hndlrTimers.post(mRunShowExitTut);
    }
    private final Runnable mRunShowExitTut;

    private void doSafeNavigateOnAllTopBrowsers(String url, String tag) {
        for (KWBrowserController controller: kwbrowsercontrollerslist) {
            if (controller.getTopKWBrowser() != null)
                controller.getTopKWBrowser().doSafeNavigate(url, tag);
        }
    }

    private Dialog mSessionEulaDialog;

    private void doSessionEULA()
    {
        SessionEULAConfig sec = new SessionEULAConfig(true);
        if (!sec.enabled) return;

        String title = sec.title, eula = sec.eula;
        // The timeout is in seconds; with 30 s the keepalive ticks every 500 ms for 60 ticks,
        // keeping the user present until the timer runs out and then marking the user absent.
        final AtomicInteger keepalivetimer = new AtomicInteger(sec.timeout*1000);
        final Runnable keepalive = new Runnable() {
            @Override
            public void run() {
                if (keepalivetimer.addAndGet(-500) > 0) {
                    setUserPresent(true);
                    hndlrTimers.postDelayed(this, 500);
                } else {
                    hndlrTimers.removeCallbacks(this);
                    setUserPresent(false);
                }
            }
        };

        mSessionEulaDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, AppResources.style.KWTheme_Material_Light))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(eula)
                .setPositiveButton(sec.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        hndlrTimers.removeCallbacks(keepalive);
                        dialog.dismiss();
                        setUserPresent(true);
                    }
                })
                .setNegativeButton(sec.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        hndlrTimers.removeCallbacks(keepalive);
                        dialog.dismiss();
                        setUserPresent(false);
                    }
                })
                .create();

        mSessionEulaDialog.setOwnerActivity(this);
        mSessionEulaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way the dialog closes stops the keepalive, so it never outlives the dialog.
                hndlrTimers.removeCallbacks(keepalive);
                mSessionEulaDialog = null;
            }
        });
        mSessionEulaDialog.show();

        // A timeout of 0 or less posts no keepalive, so the dialog stays up with no automatic
        // absence.
        if (sec.timeout > 0)
            hndlrTimers.postDelayed(keepalive, 500);
    }

    private final AtomicReference<String> lastAttractUrl;

    private void evaluateJSInBrowsers(String script) {
        for (KWBrowserController controller : kwbrowsercontrollerslist) {
            controller.evaluateJavascriptAllBrowsers(script, null);
        }
    }

    private void evaluateJSInToolbar(String script) {
        for (KWBrowser toolbar : kwtoolbarslist) {
            toolbar.evaluateJavascript(script, null);
        }
    }

    /** Caches the icon and hands it to the pages' onReceiveIcon handler as a base64 PNG, or null. */
    private void faviconNotifyBrowsers(String url, Bitmap icon) {
        // A null icon is cached too, so the URL is remembered as having no icon.
        faviconCache.put(url, icon);
        String iconArg;
        if (icon != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The base64 text is escaped before it is embedded in the quoted script argument,
            // because Base64.DEFAULT output contains line breaks that would otherwise break the
            // JavaScript string.
            iconArg = "'" + StringEscapeUtils.escapeJava(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)) + "'";
        } else {
            iconArg = "null";
        }
        // The handler is only called when the page defines onReceiveIcon; the URL is escaped so
        // quotes in it cannot end the string literal.
        String script = "if (onReceiveIcon) onReceiveIcon('" + StringEscapeUtils.escapeEcmaScript(url) + "', " + iconArg + ");";
        evaluateJSInToolbar(script);
        evaluateJSInBrowsers(script);
    }

    private boolean getBooleanFromSharedPreferences(String key) {
        return SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .getBoolean(key, false);
    }

    private Uri getDownloadDestinationFromId(long downloadId) {
        Uri uri = null;
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = ((DownloadManager) KioWareApplication.getAppContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            // An unknown download id yields an empty cursor, and the method returns null.
            if (cursor.moveToFirst()) {
                uri = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri")));
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }
}
