package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.addins.IJavascriptInterface;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PopupHandling;
import com.cyroria.kioware.client.mobile.app.settings.ErrRegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The kiosk's WebView: a tab of a KWBrowserController or a docked toolbar. create() applies the
 * settings, sets the clients and hands every page object to the page under its getJSName().
 */
public class KWBrowser extends android.webkit.WebView {
    public JavaScriptUtils jsuScriptInterface;
    public JavaScriptKioBrowser jsKioBrowser;
    public KWCSettings kwcSettings;
    public KWCLocalSettings kwcLocalSettings;
    public KWWebChromeClient kwswcc;

    private final BrowserMain activity;
    KWBrowserController controller;
    private KWBrowserController targetBrowser;
    private DockedUIElement dockedElement;
    private RelativeLayout toolbarLayout;
    private KWBrowser poppedUpFrom;
    private final UUID uuid = UUID.randomUUID();
    private final List<IKioJavaScriptInterface> jsObjects = new ArrayList<>();
    private final List<String> addinInterfaces = new ArrayList<>();
    private JSWatchdog jsWatchdog;
    private ValueCallback<Bitmap> iconCallback;
    private ValueCallback<Uri> filePathCallback;
    private String home = "";
    private int level;
    private int downTouched;
    private boolean updateTitle = true;
    private boolean isLoading;
    private boolean showContextMenu = true;

    public KWBrowser(BrowserMain activity) {
        super(activity);
        this.activity = activity;
        this.kwcSettings = activity.getMainAppSettings();
        this.kwcLocalSettings = activity.getLocalKWCSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void create() {
        kwcSettings = activity.getMainAppSettings();
        kwcLocalSettings = activity.getLocalKWCSettings();
        removePageObjects();

        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(kwcSettings.getHtml5StorageEnabled());
        ws.setDatabaseEnabled(kwcSettings.getHtml5StorageEnabled());
        ws.setSupportZoom(kwcSettings.getBrowserZoomEnabled());
        ws.setBuiltInZoomControls(kwcSettings.getBrowserZoomEnabled());
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(kwcSettings.getWideViewportEnabled());
        ws.setLoadWithOverviewMode(kwcSettings.getWideViewportEnabled());
        ws.setCacheMode(kwcSettings.getBrowserCacheEnabled() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        ws.setMediaPlaybackRequiresUserGesture(!kwcSettings.getMediaAutoplayEnabled());
        ws.setAllowFileAccess(true);
        ws.setSupportMultipleWindows(kwcSettings.getPopupHandling() != PopupHandling.BLOCK);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(kwcSettings.getCookiesEnabled());
        boolean scrollBars = dockedElement != null ? dockedElement.getShowScrollBar() : kwcSettings.getScrollBarsVisible();
        setVerticalScrollBarEnabled(scrollBars);
        setHorizontalScrollBarEnabled(scrollBars);
        Utils.resetBrowserUA(this, kwcSettings);

        KWWebViewClient client = new KWWebViewClient(activity, this);
        setWebViewClient(client);
        setDownloadListener(client);
        kwswcc = new KWWebChromeClient(activity, this);
        setWebChromeClient(kwswcc);

        jsuScriptInterface = new JavaScriptUtils(activity, this);
        jsKioBrowser = new JavaScriptKioBrowser(activity, this);
        JavaScriptNFCBase nfc = new JavaScriptNFCBase(activity, this);
        IKioJavaScriptInterface[] objects = new IKioJavaScriptInterface[] {
                jsuScriptInterface, jsKioBrowser,
                new JavaScriptKioApp(activity, this),
                new JavaScriptKioToolbar(activity, this),
                new JavaScriptKioFileIO(activity, this),
                new JavaScriptKioUtils(activity, this),
                new JavaScriptKioWatchdog(activity, this),
                new JavaScriptKioTouch(activity, this),
                new JavaScriptKioCall(activity, this),
                new JavaScriptSIP(activity, this),
                new JavaScriptKWCamera(activity, this),
                new JavaScriptKWCardEase(activity, this),
                new JavaScriptEMV(activity, this),
                new JavaScriptKWChromecast(activity, this),
                new JavaScriptKeyboardWedge(activity, this),
                new JavaScriptBluetooth(activity, this),
                new JavaScriptOPN2002(activity, this),
                new JavaScriptMagTekuDynamo(activity, this),
                new JavaScriptACSACR122U(activity, this),
                nfc, new JavaScriptMifareClassic(nfc),
                new JavaScriptGenericUsb(activity, this),
                new JavaScriptOmronD6T(activity, this),
                new JavaScriptGPIOBoard(activity, this),
                new JavaScriptArduinoGPIO(activity, this),
                new JavaScriptNotbox(activity, this),
                new JavaScriptWattbox(activity, this),
                new JavaScriptRapidDoc(activity, this),
                new JavaScriptStarPrinter(activity, this)
        };
        for (IKioJavaScriptInterface o : objects) {
            jsObjects.add(o);
            addJavascriptInterface(o, o.getJSName());
        }
        if (activity.mAddins != null) {
            for (IJavascriptInterface o : activity.mAddins.getJavascriptInterfaces()) {
                addJavascriptInterface(o, o.getInterfaceName());
                addinInterfaces.add(o.getInterfaceName());
            }
        }
        if (jsWatchdog != null)
            jsWatchdog.stop();
        jsWatchdog = new JSWatchdog(activity, this);
    }

    private void removePageObjects() {
        for (IKioJavaScriptInterface o : jsObjects) {
            removeJavascriptInterface(o.getJSName());
            o.destroy();
        }
        jsObjects.clear();
        for (String name : addinInterfaces)
            removeJavascriptInterface(name);
        addinInterfaces.clear();
    }

    @Override
    public void destroy() {
        if (jsWatchdog != null)
            jsWatchdog.stop();
        removePageObjects();
        super.destroy();
    }

    public void doSafeNavigate(String url) {
        doSafeNavigate(url, (String) null);
    }

    /** Loads url on the UI thread; tag marks the page (e.g. "isAttractScreen") for the page statistics. */
    public void doSafeNavigate(final String url, final String tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTag(tag);
                if (url == null || url.length() == 0)
                    navigateToAboutBlank();
                else
                    loadUrl(url);
            }
        });
    }

    /** @param clearHistory the page's history is cleared once it starts loading */
    public void doSafeNavigate(String url, boolean clearHistory) {
        if (clearHistory)
            activity.clearHistoryOnNav = true;
        doSafeNavigate(url, (String) null);
    }

    public void navigateToAboutBlank() {
        loadUrl("about:blank");
    }

    public void goHome() {
        doSafeNavigate(getHome());
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home == null ? "" : home;
    }

    public KWBrowserController getController() {
        return controller;
    }

    public KWBrowserController getTargetBrowser() {
        return targetBrowser != null ? targetBrowser : controller;
    }

    public void setTargetBrowser(KWBrowserController targetBrowser) {
        this.targetBrowser = targetBrowser;
    }

    public DockedUIElement getDockedElement() {
        return dockedElement;
    }

    public void setDockedElement(DockedUIElement dockedElement) {
        this.dockedElement = dockedElement;
    }

    public void setToolbarLayout(RelativeLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public KWBrowser getPoppedUpFrom() {
        return poppedUpFrom;
    }

    public void setPoppedUpFrom(KWBrowser poppedUpFrom) {
        this.poppedUpFrom = poppedUpFrom;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(boolean updateTitle) {
        this.updateTitle = updateTitle;
    }

    /** Fingers down on this browser now; the presence poll counts a touched browser as a user. */
    public int getDownTouched() {
        return downTouched;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
            downTouched++;
        else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
            downTouched = 0;
        else if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
                && downTouched > 0)
            downTouched--;
        return super.onTouchEvent(event);
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /** Starts the page's autoplay media when the settings let media play on their own. */
    public void autoStartHTML5() {
        if (kwcSettings != null && kwcSettings.getMediaAutoplayEnabled())
            evaluateJavascript("(function(){var m=document.querySelectorAll('video[autoplay],audio[autoplay]');"
                    + "for(var i=0;i<m.length;i++){try{m[i].play();}catch(e){}}})();", null);
    }

    /** After a page load: without a browser cache nothing of the page is kept. */
    public void doCleanUp() {
        if (kwcSettings != null && !kwcSettings.getBrowserCacheEnabled())
            clearCache(false);
    }

    public JSWatchdog getJsWatchdog() {
        return jsWatchdog;
    }

    public ValueCallback<Bitmap> getIconCallback() {
        return iconCallback;
    }

    public ValueCallback<Uri> getFilePathCallback() {
        return filePathCallback;
    }

    public void setFilePathCallback(ValueCallback<Uri> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    /** kind: AclType (0 browsing, 1 scripting, 2 error page). */
    public boolean isURLAllowed(String url, int kind) {
        return isURLAllowed(url, kind, 0);
    }

    public boolean isURLAllowed(String url, int kind, int errorCode) {
        KWCSettings s = activity.getMainAppSettings();
        if (kind == 1)
            return isURLAllowedByAcl(url, s.getScriptingAcl(), s.getScriptingAclAllowList());
        if (kind == 2) {
            List<ErrRegexAccessList.ErrRegexDomainEntry> domains = new ArrayList<>();
            for (ErrorPageDomainEntry d : s.getErrorPageAcl()) {
                List<ErrRegexAccessList.ErrRegexPageEntry> pages = new ArrayList<>();
                for (AclPageEntry p : d.getEntries())
                    pages.add(new ErrRegexAccessList.ErrRegexPageEntry(p.getUrl(), !p.getIsRegex(), ""));
                domains.add(new ErrRegexAccessList.ErrRegexDomainEntry(d.getUrl(), !d.getIsRegex(),
                        d.getErrorCodes() == null ? "" : d.getErrorCodes(), d.getIsAllowList(),
                        pages.toArray(new ErrRegexAccessList.ErrRegexPageEntry[0])));
            }
            return new ErrRegexAccessList(s.getErrorPageAclAllowList(),
                    domains.toArray(new ErrRegexAccessList.ErrRegexDomainEntry[0])).isURLAllowed(url, errorCode);
        }
        return isURLAllowedByAcl(url, s.getBrowserAcl(), s.getBrowserAclAllowList());
    }

    static boolean isURLAllowedByAcl(String url, List<? extends AclDomainEntry> acl, boolean allowList) {
        List<RegexAccessList.RegexDomainEntry> domains = new ArrayList<>();
        for (AclDomainEntry d : acl) {
            List<RegexAccessList.RegexPageEntry> pages = new ArrayList<>();
            for (AclPageEntry p : d.getEntries())
                pages.add(new RegexAccessList.RegexPageEntry(p.getUrl(), !p.getIsRegex()));
            domains.add(new RegexAccessList.RegexDomainEntry(d.getUrl(), !d.getIsRegex(), d.getIsAllowList(),
                    pages.toArray(new RegexAccessList.RegexPageEntry[0])));
        }
        return new RegexAccessList(allowList, true, domains.toArray(new RegexAccessList.RegexDomainEntry[0]))
                .isURLAllowed(url);
    }

    public void setShowContextMenu(boolean show) {
        showContextMenu = show;
        setLongClickable(show);
        setOnLongClickListener(show ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void simulateTouchEvent(float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        dispatchTouchEvent(down);
        dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    public void tryRequestFocus() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestFocus(View.FOCUS_DOWN);
            }
        });
    }

    public void tryShowKeyboard() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestFocus(View.FOCUS_DOWN);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(KWBrowser.this, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
