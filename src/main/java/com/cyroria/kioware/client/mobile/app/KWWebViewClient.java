package com.cyroria.kioware.client.mobile.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclMatchType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;

import org.apache.commons.lang3.StringEscapeUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each instance is bound to one KWBrowser (kwb) and its BrowserMain activity, and every toolbar,
 * stats and settings call below goes through those two.
 */
public class KWWebViewClient extends WebViewClient implements DownloadListener {
    private BrowserMain activity;
    /**
     * Set false once the before-load auto-action scripts run in shouldOverrideUrlLoading and back
     * to true in onPageFinished, so several overridden navigations before a page finishes run
     * those scripts only once.
     */
    private boolean runBeforeLoadScript = true;
    /**
     * Cleared after the load-start scripts run in onPageStarted and re-armed in onPageFinished.
     */
    private boolean runLoadStartScript = true;
    /**
     * Armed in onPageStarted and cleared after the after-load scripts run in onPageFinished.
     */
    private boolean runAfterLoadScript = true;
    private KWBrowser kwb;
    /**
     * URL of the last finished page; while it is still empty, interaction modes 1 and 2 let any
     * navigation through.
     */
    private String firstUrl = "";
    /**
     * True from a credential submission in onReceivedHttpAuthRequest until the next onPageStarted;
     * while true, main-frame errors from requests without an Authorization header are not shown.
     */
    private boolean didJustAuth = false;
    /**
     * Only the values 1 and 2 restrict navigation in shouldOverrideUrlLoading; any other value
     * leaves it unrestricted.
     */
    private int userInteractionMode;
    /**
     * Set in onPageStarted when a JsWatchdogEntry matches the URL, and read later inside the
     * injection callback to decide whether to install the feeding interval.
     */
    private AtomicBoolean loadWatchdogScript = new AtomicBoolean(false);
    /**
     * Holds the only OnStartJSRunnable allowed to act and also serves as the lock for swapping it;
     * superseded runnables compare unequal to it and return.
     */
    private final AtomicReference<OnStartJSRunnable> currStartJS = new AtomicReference<>(null);

    /**
     * Injects a DOMContentLoaded hook that calls KioBrowser.onDOMContentLoaded, retrying every 10
     * ms until the script reports that it installed the hook, then optionally starts the JS
     * watchdog.
     */
    private class OnStartJSRunnable implements Runnable {
        private final WebView mView;
        /**
         * Decremented before each repost, so a budget of 1000 allows up to 1000 evaluations,
         * roughly 10 seconds of 10 ms delays plus evaluation time.
         */
        private int maxAttempts = 1000;
        public OnStartJSRunnable(WebView tview) {
            mView = tview;
        }
        public void run() {
            synchronized (currStartJS) {
                // Only the runnable most recently installed by onStartJS may run; a superseded one
                // exits here.
                if(currStartJS.get() != this) return;
                // The script returns 1 only when it creates window.KioInj and registers the
                // listener; if KioInj already exists, it changes nothing and returns 0.
                mView.evaluateJavascript("window.KioInjInit=function(){if(!window.KioInj){window.KioInj={};window.KioInj.Init=function(){try{KioBrowser.onDOMContentLoaded();}catch(dclerr){}};window.addEventListener('DOMContentLoaded',window.KioInj.Init);return 1;}else{return 0;}};window.KioInjInit();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        synchronized (currStartJS) {
                            // Checked again because onStartJS may have replaced this runnable
                            // while the script was being evaluated.
                            if (currStartJS.get() != OnStartJSRunnable.this) return;

                            // Retry until the injection reports success or the attempts run out
                            if ("1".compareToIgnoreCase(value) != 0 && (--maxAttempts > 0)) {
                                // Reposting this same instance keeps it current in currStartJS, so
                                // the identity checks still pass on the retry.
                                activity.MainThreadMarshaller.postDelayed(OnStartJSRunnable.this, 10);
                                return;
                            }

                            // Reached on success or after the last attempt fails; in either case
                            // the watchdog interval is installed if onPageStarted found a matching
                            // entry.
                            if (loadWatchdogScript.get()) {
                                // Clears any earlier interval, then calls KioWatchdog.feed every
                                // 500 ms; the native watchdog is started only after this script
                                // has been evaluated.
                                mView.evaluateJavascript("if(window.KioInj.kwWatchdogInterval){clearInterval(window.KioInj.kwWatchdogInterval);}window.KioInj.kwWatchdogInterval=setInterval(function(){try{KioWatchdog.feed();}catch(e){}},500);",
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                kwb.getJsWatchdog().start();
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the view's content with the blocked-page screen on the main thread, using one
     * worker per view hash code in blockedNavWorkers. A worker reused by a later call shows the
     * url captured when the worker was created, not the later url.
     */
    private void doNavBlockedStuff(final WebView view, final String url)
    {
        final Integer viewHash = view.hashCode();
        if(!blockedNavWorkers.containsKey(viewHash))
        {
            Runnable navWorker = new Runnable() {
                @Override
                public void run() {
                    // A worker that already ran or was dropped from the map does nothing, so a
                    // stale posting cannot show the page twice.
                    if(!blockedNavWorkers.containsKey(viewHash)) {
                        return;
                    }
                    // Removed before acting, so the next block on this view builds a fresh worker
                    // holding its own url.
                    blockedNavWorkers.remove(viewHash);
                    view.stopLoading();
                    // Records the blocked URL on kwb's script interface before the screen loads.
                    kwb.jsuScriptInterface.setLastBlockedUrl(url);
                    BlockedPageScreenInfo bsi = BlockedPageScreenInfo.getDefault();
                    // The blocked screen uses getRoot as both base URL and history URL, with the
                    // platform default charset.
                    view.loadDataWithBaseURL(bsi.getRoot(), bsi.getContent(url), "text/html", Charset.defaultCharset().displayName(), bsi.getRoot());
                }
            };
            blockedNavWorkers.put(viewHash, navWorker);
        }
        Runnable runner = blockedNavWorkers.get(viewHash);

        // Cancelling a pending run first collapses repeated calls into a single queued display.
        activity.MainThreadMarshaller.removeCallbacks(runner);
        // With the nav-error page setting off, nothing is posted and any pending display is
        // cancelled, but the worker stays in the map and is reused by the next call.
        if (activity.getMainAppSettings().getShowNaverrorPage()) {
            activity.MainThreadMarshaller.post(runner);
        }
    }

    /**
     * Error-page workers keyed by WebView.hashCode(); each worker removes its own entry when it
     * runs.
     */
    private Map<Integer, Runnable> errorNavWorkers = new ConcurrentHashMap<>();
    /**
     * Blocked-page workers use the same scheme; the maps are concurrent because doNavBlockedStuff
     * is also reached from shouldInterceptRequest, which WebView calls on a background thread.
     */
    private Map<Integer, Runnable> blockedNavWorkers = new ConcurrentHashMap<>();

    /**
     * lastPageLoaded is created here because shouldOverrideUrlLoading, shouldInterceptRequest and
     * onReceivedSslError all read it.
     */
    public KWWebViewClient(BrowserMain tbs, KWBrowser b) {
        activity = tbs;
        kwb = b;
        lastPageLoaded = new ConcurrentHashMap<>();
    }

    private String matchFallbackUrl(String fromString, String searchString)
    {
        int urlStartIndex = fromString.lastIndexOf(searchString) + searchString.length();
        // indexOf on the remaining substring gives an offset relative to urlStartIndex, which is
        // why it is added back below.
        int urlEndIndex = fromString.substring(urlStartIndex).indexOf(';');
        if (urlEndIndex < 0) return fromString.substring(urlStartIndex);
        return fromString.substring(urlStartIndex, urlStartIndex + urlEndIndex);
    }

    /**
     * Notifies every toolbar whose target's top browser is this kwb that the browsing ACL blocked
     * a page, by calling its OnBrowsingAclBlock function if one is defined. The URL goes through
     * escapeEcmaScript because it is spliced into a single-quoted JS string.
     */
    private void notifyToolbarOfBrowsingACLBlocked(final String blocked_url)
    {
        for (KWBrowser currKwb : activity.kwtoolbarslist) {
            if (currKwb.getTargetBrowser().getTopKWBrowser() == kwb) {
                final String jstoeval = "try{if(typeof window.OnBrowsingAclBlock=='function'){window.OnBrowsingAclBlock('" + StringEscapeUtils.escapeEcmaScript(blocked_url) + "',true);}}catch(err){}";
                // Posted to the UI thread because this method is also reached from
                // shouldInterceptRequest, off the main thread.
                activity.runOnUiThread(() -> {
                    currKwb.evaluateJavascript(jstoeval, null);
                });
            }
        }
    }

    /**
     * Same pattern as the browsing variant, but it calls the toolbar's optional
     * OnProtocolAclBlock.
     */
    private void notifyToolbarOfProtocolACLBlocked(final String blocked_url)
    {
        for (KWBrowser currKwb : activity.kwtoolbarslist) {
            if (currKwb.getTargetBrowser().getTopKWBrowser() == kwb) {
                final String jstoeval = "try{if(typeof window.OnProtocolAclBlock=='function'){window.OnProtocolAclBlock('" + StringEscapeUtils.escapeEcmaScript(blocked_url) + "',true);}}catch(err){}";
                activity.runOnUiThread(() -> {
                    currKwb.evaluateJavascript(jstoeval, null);
                });
            }
        }
    }

    /**
     * Cancels the previous injection runnable if it is still queued and installs a new one for
     * this view; the swap happens under the currStartJS lock, so a runnable in the middle of its
     * callback sees the change.
     */
    private void onStartJS(WebView tview) {
        synchronized (currStartJS) {
            if (currStartJS.get() != null) {
                activity.MainThreadMarshaller.removeCallbacks(currStartJS.get());
            }
            currStartJS.set(new OnStartJSRunnable(tview));
            activity.MainThreadMarshaller.post(currStartJS.get());
        }
    }

    private WebResourceResponse parseKioWareRequest(String url)
    {
        if(!url.startsWith("kioware://")) return null;
        HashMap<String, String> query_pairs = new HashMap<>();

        String server;
        String path;

        try {
            // java.net.URL rejects unknown schemes, so the scheme is swapped for http to reuse its
            // parsing; host and path are lowercased, but query values are not.
            URL url_pu = new URL(url.replace("kioware://","http://"));
            server = url_pu.getAuthority().toLowerCase();
            path = url_pu.getPath().toLowerCase();

            String query = url_pu.getQuery();

            if(query != null) {
                // Any parse or decode failure, including a pair with no '=' and so no chunks[1],
                // is caught below and yields null; a repeated key keeps its last value.
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    String[] chunks = pair.split("=");
                    query_pairs.put(URLDecoder.decode(chunks[0], "UTF-8"), URLDecoder.decode(chunks[1], "UTF-8"));
                }
            }
        }
        catch(Exception err)
        {
            Utils.LogErr(err);
            return null;
        }
        switch(server)
        {
            case "qrcode":
            {
                String svgpic;
                if(path.equals("/kiotouch"))
                {
                    // Returns null when there is no KioTouch instance or it produces no SVG.
                    if(activity.getKioTouch() == null) return null;
                    svgpic = activity.getKioTouch().getQRCodeSvg();
                }
                else
                {
                    if(!query_pairs.containsKey("data")) return null;
                    svgpic = Utils.getQRCodeSvg(query_pairs.get("data"));
                }
                if(svgpic == null) return null;
                // The SVG string is encoded with the platform default charset, the same charset
                // named in the response.
                return new WebResourceResponse("image/svg+xml", Charset.defaultCharset().displayName(), new ByteArrayInputStream(svgpic.getBytes(Charset.defaultCharset())));
            }
        }
        return null;
    }

    /**
     * Order matters here: the watchdog is stopped and re-selected before onStartJS, so the
     * injection callback sees this page's loadWatchdogScript value. After that come the ACL check,
     * toolbar notices, auto-action scripts, redirects and logout detection for the new URL.
     */
    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap icon) {
        kwb.setIsLoading(true);
        appendResourceLog("onPageStarted", url);
        kwb.getJsWatchdog().stop();
        loadWatchdogScript.set(false);
        // Every matching entry is passed to setEntry, so the last match in the list is the one
        // that stays.
        for(JsWatchdogEntry entry : activity.getMainAppSettings().getJsWatchdogList()) {
            if(entry.checkURL(url)) {
                kwb.getJsWatchdog().setEntry(entry);
                loadWatchdogScript.set(true);
            }
        }
        onStartJS(view);
        // Marks the URL as in flight for this view; onPageFinished and onReceivedError clear it.
        setLastPageLoaded(view, url);
        activity.mAddins.mBrowserEvents.onPageStarted(kwb.getUUID(), url);
        runAfterLoadScript = true;
        // The add-in events receive the verdict from isURLAllowed and return false to block; a
        // blocked page gets the blocked screen and a toolbar notice instead of jsNavigateBreakTab.
        if (!activity.mAddins.mBrowserEvents.onBeforePageLoad(kwb.getUUID(), url, kwb.isURLAllowed(url, 0))) {
            doNavBlockedStuff(view, url);
            notifyToolbarOfBrowsingACLBlocked(url);
        } else {
            activity.jsNavigateBreakTab(kwb, url);
        }

        Runnable updateTabTextRunner = new Runnable() {
            @Override
            public void run() {
                for (KWBrowserController kwbc : activity.kwbrowsercontrollerslist) {
                    kwbc.updateTabText(kwb, url);
                }
                if (kwb.isVisible()) {
                    // The blank data page is never reported to toolbars, and only visible browsers
                    // with title updates enabled notify them.
                    if (!"data:text/html,<html><body></body></html>".equals(url) && kwb.getUpdateTitle()) {
                        for (KWBrowser currKwb : activity.kwtoolbarslist) {
                            if (currKwb.getTargetBrowser().getTopKWBrowser() == kwb) {
                                String jstoeval = "try{if(typeof window.OnLoadStart=='function'){window.OnLoadStart('" + StringEscapeUtils.escapeEcmaScript(url) + "');}}catch(err){}";
                                // canGoBack and canGoForward are read when the posted runnable
                                // runs, not at the moment the page started.
                                String jstoeval2 = "try{if(typeof window.OnLoadingStateChange=='function'){window.OnLoadingStateChange(true," + kwb.canGoBack() + "," + kwb.canGoForward() + ", false);}}catch(err){}";
                                currKwb.evaluateJavascript(jstoeval, null);
                                currKwb.evaluateJavascript(jstoeval2, null);
                            }
                        }
                    }
                }
            }
        };
        // Drops any auth state from the previous load, so the didJustAuth error suppression only
        // covers errors before the next page start.
        didJustAuth = false;
        if(kwb.getIconCallback() == null) {
            activity.MainThreadMarshaller.post(updateTabTextRunner); // Only update tab text and toolbars when no icon callback is pending.
        }

        // One-shot flag, consumed by the first page start after it is set.
        if (activity.clearHistoryOnNav) {
            activity.clearHistoryOnNav = false;
            view.clearHistory();
        }
        super.onPageStarted(view, url, icon);
        // Runs once until onPageFinished re-arms runLoadStartScript, so a second onPageStarted
        // before the page finishes does not rerun these scripts.
        if (runLoadStartScript) {
            ArrayList<BrowserAutoAction> scripts = activity.getMainAppSettings().getMatchingActions(3, 1, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
            for (BrowserAutoAction s : scripts) {
                view.evaluateJavascript(s.getScript(), null);
            }
            runLoadStartScript = false;
        }

        // Login scripts have no run-once flag and run on every page start they match.
        ArrayList<BrowserAutoAction> loginScripts = activity.getMainAppSettings().getMatchingActions(0, 1, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
        for (BrowserAutoAction s : loginScripts) {
            view.evaluateJavascript(s.getLoginScript(), null);
        }
        ArrayList<BrowserAutoAction> redirects = activity.getMainAppSettings().getMatchingActions(1, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
        // Only the first matching redirect is used; its URL is filled with substitution variables
        // from kwb's settings and given an http prefix when needed.
        if (redirects.size() > 0) {
            String redirectURL = redirects.get(0).getRedirectUrl();
            view.loadUrl(Utils.appendHTTPIfNeeded(Utils.Substitution.substituteAll(redirectURL, kwb.kwcSettings, kwb.kwcLocalSettings)));
        }

        ArrayList<BrowserAutoAction> logoutScripts = activity.getMainAppSettings().getMatchingActions(2, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());

        // A matching logout action only marks the user absent; this cast requires the view's
        // context to be the BrowserMain activity.
        if (logoutScripts.size() > 0) {
            ((BrowserMain) view.getContext()).setUserPresent(false);
        }
    }

    private void appendResourceLog(String event, String urlValue) {
        // Shorthand that logs only the event and URL, leaving code, description and info empty.
        appendResourceLog(event, urlValue, "", "", "");
    }

    private void appendResourceLog(String event, String urlValue, String errorCode, String description) {
        // Shorthand for error events, leaving the info column empty.
        appendResourceLog(event, urlValue, errorCode, description, "");
    }

    // Logging only happens when resourceLog.csv already exists in the storage directory
    private void appendResourceLog(String event, String urlValue, String errorCode, String description, String info) {
        // Each call reopens the file in append mode, writes one CSV row and closes it, so deleting
        // the file stops logging at once.
        File doLog = new File(Utils.getStorageDir(), "resourceLog.csv");
        if (!doLog.exists()) {
            return;
        }
        java.io.BufferedWriter writer = null;
        try{
            try{
                writer = new java.io.BufferedWriter(new java.io.FileWriter(doLog, true));
                // Checked after opening in append mode; the file already existed, so zero length
                // means nothing has been written yet and the header goes first.
                if(doLog.length() == 0)
                {
                    String header = "Timestamp,Event Name,URL,Error Code,Error Description,Info\n";
                    writer.write(header);
                }
                // The timestamp uses the device's default locale and time zone, and every field is
                // wrapped in double quotes.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                writer.write("\"" + timestamp + "\"" + ",");
                writer.write("\"" + event + "\"" + ",");
                writer.write("\"" + urlValue + "\"" + ",");
                writer.write("\"" + errorCode + "\"" + ",");
                writer.write("\"" + description + "\"" + ",");
                writer.write("\"" + info + "\"" + "\n");
                writer.flush();
            } finally {
                if(writer != null) writer.close();
            }
        } catch(Exception err) {
            Utils.LogErr("Error appending to resource log", err);
        }
    }

    @Override
    public void onLoadResource(WebView view, String urlValue) {
        // Logs each resource the WebView loads, not just pages.
        appendResourceLog("onLoadResource", urlValue);
        super.onLoadResource(view, urlValue);
    }

    @Override
    public void onPageFinished(WebView view, String urlValue) {
        // Remembered for the interaction-mode check in shouldOverrideUrlLoading.
        firstUrl = urlValue;
        kwb.setIsLoading(false);
        appendResourceLog("onPageFinished", urlValue);
        kwb.autoStartHTML5();
        // Clears the in-flight URL for this view.
        setLastPageLoaded(view, null);
        Runnable o = new Runnable() {
            @Override
            public void run() {
                // The menu refresh is posted, so it runs on the main thread after this callback
                // returns.
                activity.invalidateOptionsMenu();
            }
        };
        activity.MainThreadMarshaller.post(o);
        // Re-arms the before-load and load-start script phases for the next navigation.
        runBeforeLoadScript = true;
        runLoadStartScript = true;
        String title = view.getTitle();
        // The view tag holds a marker string, and the value "isAttractScreen" keeps attract-screen
        // pages out of the stats.
        String origTitle = (String)view.getTag();
        // Nulls become empty strings so the equals checks and the toolbar script below cannot
        // throw.
        if(title == null) title = "";
        if(urlValue == null) urlValue = "";
        if(origTitle == null) origTitle = "";
        // A page view is counted only while a user is present and outside the attract screen, and
        // never for the blank data page in either its encoded or plain form.
        if (activity.getUserPresent() && !origTitle.equals("isAttractScreen") && !urlValue.equals("data:text/html,%3Chtml%3E%3Cbody%3E%3C/body%3E%3C/html%3E") && !urlValue.equals("data:text/html,<html><body></body></html>") ) {
            KWStats stats = activity.getKWStats();
            stats.pageViewCount++;
            stats.lastPageUrl = urlValue;
            stats.lastPageTime = new Date().getTime();
            stats.Started_Viewing(urlValue, title, kwb.getUUID(), kwb.getLevel());
        }
        // Toolbars receive the loading-state change before OnLoadEnd, the reverse of the order
        // used at load start.
        for (KWBrowser currKwb : activity.kwtoolbarslist) {
            if (currKwb.getTargetBrowser().getTopKWBrowser() == kwb) {
                String jstoeval2 = "try{if(typeof window.OnLoadingStateChange=='function'){window.OnLoadingStateChange(false," + kwb.canGoBack() + "," + kwb.canGoForward() + ", false);}}catch(err){}";
                currKwb.evaluateJavascript(jstoeval2, null);
                String jstoeval = "try{if(typeof window.OnLoadEnd=='function'){window.OnLoadEnd('" + StringEscapeUtils.escapeEcmaScript(urlValue) + "');}}catch(err){}";
                currKwb.evaluateJavascript(jstoeval, null);
            }
        }
        kwb.doCleanUp();
        super.onPageFinished(view, urlValue);

        // After-load scripts run once per load; onPageStarted re-arms the flag.
        if (runAfterLoadScript) {
            ArrayList<BrowserAutoAction> scripts = activity.getMainAppSettings().getMatchingActions(3, 2, urlValue, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
            for (BrowserAutoAction s : scripts) {
                view.evaluateJavascript(s.getScript(), null);
            }
            runAfterLoadScript = false;
        }

        ArrayList<BrowserAutoAction> loginScripts = activity.getMainAppSettings().getMatchingActions(0, 2, urlValue, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
        for (BrowserAutoAction s : loginScripts) {
            view.evaluateJavascript(s.getLoginScript(), null);
        }
        // Same first-match redirect rule as at page start, applied to actions that match the
        // finished URL.
        ArrayList<BrowserAutoAction> redirects = activity.getMainAppSettings().getMatchingActions(1, 2, urlValue, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
        if (redirects.size() > 0) {
            String redirectURL = redirects.get(0).getRedirectUrl();
            view.loadUrl(Utils.appendHTTPIfNeeded(Utils.Substitution.substituteAll(redirectURL, kwb.kwcSettings, kwb.kwcLocalSettings)));
        }

        ArrayList<BrowserAutoAction> logoutScripts = activity.getMainAppSettings().getMatchingActions(2, 2, urlValue, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
        if (logoutScripts.size() > 0) {
            ((BrowserMain) view.getContext()).setUserPresent(false);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view,
                                       RenderProcessGoneDetail detail) {
        // Returning true reports the crash as handled, so WebView does not kill the app process;
        // the whole app restarts instead of recovering this view.
        Utils.LogErr("WebView render process crashed.  Restarting KioWare...");
        activity.restart();
        return true;
    }

    void setLastPageLoaded(WebView view, String lastPage)
    {
        // Keyed by WebView.hashCode(); null removes the entry instead of storing it, since
        // ConcurrentHashMap rejects null values.
        if(lastPage == null) {
            lastPageLoaded.remove(view.hashCode());
        } else {
            lastPageLoaded.put(view.hashCode(), lastPage);
        }
    }

    /**
     * Maps a view's hash code to the URL loading there; onReceivedSslError reads it to name the
     * failing page.
     */
    private Map<Integer, String> lastPageLoaded;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download details to the activity together with kwb.
        activity.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength, kwb);
    }

    public void setUserInteractionMode(int i)
    {
        userInteractionMode = i;
    }

    /**
     * Returns true to cancel a navigation and false to let the WebView load it. The checks run in
     * order: interaction mode, then the scheme rule, then, for internal URLs, the ACL, auto-action
     * scripts, logout and redirects.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In modes 1 and 2 only the last finished URL may load, and before any page finishes
        // firstUrl is empty so everything passes. Example: with firstUrl "a", a navigation to "b"
        // returns true and the link does nothing.
        if((userInteractionMode == 1 || userInteractionMode == 2) && !(firstUrl.equals("") || url.equals(firstUrl)))
        {
            return true;
        }
        appendResourceLog("shouldOverrideUrlLoading", url);
        // The first line of UserData/pdfPopupTimeout.txt can override the popup delay in
        // milliseconds; a missing file or non-numeric line keeps the 3000 ms default.
        File pdfTimeoutFile = new File(new File(Utils.getStorageDir(), "UserData"), "pdfPopupTimeout.txt");
        int timerDelay = 3000;
        try {
            Scanner sc = new Scanner(pdfTimeoutFile);
            timerDelay = Integer.parseInt(sc.nextLine());
            sc.close();
        }
        catch(Exception err) {

        }
        // Recorded before the scheme check, so blocked and external URLs also become the view's
        // in-flight URL.
        lastPageLoaded.put(view.hashCode(), url);

        SchemeCheckResult sc = Utils.checkScheme(url, activity.getMainAppSettings());

        switch (sc) {
            case Blocked: {
                // Shows the blocked screen and notifies toolbars through the protocol ACL
                // callback.
                doNavBlockedStuff(view, url);
                notifyToolbarOfProtocolACLBlocked(url);
                return true;
            }
            case BlockedSilent: {
                // Cancelled with only a log warning and no change to the page.
                Utils.LogWarn("Protocol blocked silently for url: " + url);
                return true;
            }
            case Unlisted: {
                // Shown as an error page with code -10 and the localized protocol-ACL message plus
                // a period.
                onReceivedError(view, -10, activity.getString(AppResources.string.protocolacl_blocked_msg) + ".", url);
                return true;
            }
            case External:
                try {
                    // External schemes go to whichever activity handles ACTION_VIEW; when none
                    // exists, an error page with code -10 is shown instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Utils.LogWarn(activity.getString(AppResources.string.protocolacl_noactivity_msg) + ": " + url, e);
                    onReceivedError(view, -10, activity.getString(AppResources.string.protocolacl_noactivity_msg) + ".", url);
                    return true;
                }
                return true;
            case Internal:

                if (url.startsWith("intent://")) {
                    try{
                        Intent customAppIntent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                        customAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        customAppIntent.setComponent(null);
                        customAppIntent.setSelector(null);
                        Utils.LogInfo("Launching " + url);
                        activity.startActivity(customAppIntent);
                    } catch (Exception e) {
                        // If launching fails and the URL carries a fallback, the decoded fallback
                        // URL loads in this browser; the intent URL itself is cancelled either
                        // way.
                        if (url.contains("S.browser_fallback_url=")) {
                            String fallBackUrl = matchFallbackUrl(url, "S.browser_fallback_url=");
                            this.kwb.loadUrl(Uri.decode(fallBackUrl));
                        }
                        Utils.LogErr(e);
                    }
                    return true;
                }

                // When the ACL or add-ins block the URL, the popped-up-from value is still cleared
                // after timerDelay, and the blocked screen is shown.
                if (!activity.mAddins.mBrowserEvents.onBeforePageLoad(kwb.getUUID(), url, kwb.isURLAllowed(url, 0))) {
                    activity.MainThreadMarshaller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            kwb.setPoppedUpFrom(null);
                        }
                    }, timerDelay);

                    doNavBlockedStuff(view, url);
                    notifyToolbarOfProtocolACLBlocked(url);
                    return true;
                }

                // Before-load scripts run once, until onPageFinished re-arms the flag.
                if (runBeforeLoadScript) {
                    ArrayList<BrowserAutoAction> scripts = activity.getMainAppSettings().getMatchingActions(3, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
                    for (BrowserAutoAction s : scripts) {
                        view.evaluateJavascript(s.getScript(), null);
                    }
                    runBeforeLoadScript = false;
                }

                // Becomes true when a logout or redirect action matches, and that cancels the
                // original navigation.
                boolean handled = false;
                ArrayList<BrowserAutoAction> loginScripts = activity.getMainAppSettings().getMatchingActions(0, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
                for (BrowserAutoAction s : loginScripts) {
                    view.evaluateJavascript(s.getLoginScript(), null);
                }
                ArrayList<BrowserAutoAction> logoutScripts = activity.getMainAppSettings().getMatchingActions(2, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
                if (logoutScripts.size() > 0) {
                    ((BrowserMain) view.getContext()).setUserPresent(false);
                    handled = true;
                }

                ArrayList<BrowserAutoAction> redirects = activity.getMainAppSettings().getMatchingActions(1, 0, url, activity.getLocalKWCSettings().getMachineSpecificSubstitutionVariableList());
                if (redirects.size() > 0) {
                    String redirectURL = redirects.get(0).getRedirectUrl();
                    view.loadUrl(Utils.appendHTTPIfNeeded(Utils.Substitution.substituteAll(redirectURL, kwb.kwcSettings, kwb.kwcLocalSettings)));
                    handled = true;
                }

                // kwb's popped-up-from value is cleared timerDelay ms later, 3000 by default.
                activity.MainThreadMarshaller.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        kwb.setPoppedUpFrom(null);
                    }
                }, timerDelay);

                // WebViewClient's default answer is false, so without a logout or redirect match
                // the WebView loads the URL itself.
                return handled || super.shouldOverrideUrlLoading(view, url);
            default: {
                // Any SchemeCheckResult not handled above is logged as an error, and the
                // navigation is cancelled.
                Utils.LogErr("KWWebViewClient.shouldOverrideUrlLoading encountered an unhandled \"howtohandle\" type.");
                return true;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        appendResourceLog("shouldInterceptRequest", url);
        if(lastPageLoaded.get(view) != null) {
            return parseKioWareRequest(url);
        }

        // With ACL matching limited to page URLs, subresources are not checked here at all.
        if(activity.getMainAppSettings().getAclMatchType() == AclMatchType.PAGE_URLS_ONLY){
            return parseKioWareRequest(url);
        }

        if(! activity.mAddins.mBrowserEvents.onBeforePageLoad(kwb.getUUID(), url, kwb.isURLAllowed(url, 0))) {
            doNavBlockedStuff(view, url);
            notifyToolbarOfBrowsingACLBlocked(url);

            // The empty body's MIME type is guessed from the URL extension and is null when the
            // extension is unknown.
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimetype;
            mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return new WebResourceResponse(mimetype, Charset.defaultCharset().displayName(), new ByteArrayInputStream("".getBytes(Charset.defaultCharset())));
        }
        return parseKioWareRequest(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload exists from API 23 on; older devices report errors through the legacy
        // overload below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        appendResourceLog("onReceivedError", request.getUrl().toString(), Integer.toString(error.getErrorCode()), error.getDescription().toString());
        if (request.isForMainFrame()) {
            if (!didJustAuth || request.getRequestHeaders().containsKey("Authorization")) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {
        appendResourceLog("onReceivedError", failingUrl, Integer.toString(errorCode), description);
        // When isURLAllowed(failingUrl, 2, errorCode) returns true, the error is ignored apart
        // from the log line above.
        if(kwb.isURLAllowed(failingUrl, 2, errorCode)) return;
        setLastPageLoaded(view, null);
        final BlockedPageScreenInfo bsi = BlockedPageScreenInfo.getDefault();
        final String errContent = bsi.getErrorContent(errorCode, description, failingUrl);
        Integer hc = view.hashCode();
        // As with blocked pages there is one worker per view hash, and a reused worker shows the
        // code, description, URL and content captured by the call that created it.
        if(!errorNavWorkers.containsKey(hc))
        {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    if(!errorNavWorkers.containsKey(hc)) {
                        return;
                    }
                    errorNavWorkers.remove(hc);
                    kwb.jsuScriptInterface.setLastErrorDetails(errorCode, description, failingUrl);
                    activity.invalidateOptionsMenu();
                    // A null or empty error page leaves the view's content alone.
                    if(errContent != null && errContent.length() > 0) {
                        view.stopLoading();
                        view.loadDataWithBaseURL(bsi.getErrorRoot(), errContent, "text/html", Charset.defaultCharset().name(), bsi.getErrorRoot());
                    }
                }
            };
            errorNavWorkers.put(hc, runner);
        }

        final Runnable runFinal = errorNavWorkers.get(hc);

        // removeCallbacks before post keeps at most one display queued per view.
        activity.MainThreadMarshaller.removeCallbacks(runFinal);
        activity.MainThreadMarshaller.post(runFinal);

        for (KWBrowser currKwb : activity.kwtoolbarslist) {
            if (currKwb.getTargetBrowser().getTopKWBrowser() == kwb) {
                String jstoeval = "try{if(typeof window.OnLoadError=='function'){window.OnLoadError('" + StringEscapeUtils.escapeEcmaScript(failingUrl) + "'," + errorCode + ");}}catch(err){}";
                currKwb.evaluateJavascript(jstoeval, null);
            }
        }

        // Error stats are counted only while a user is present.
        if (activity.getUserPresent()) {
            KWStats stats = activity.getKWStats();
            stats.errorPageCount++;
            stats.lastErrorUrl = failingUrl;
            stats.lastErrorTime = new Date().getTime();
        }

        if (errContent == null || errContent.length() == 0) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        appendResourceLog("onReceivedHttpAuthRequest", "", "", "", "Host: " + host + " Realm: " + realm);
        ArrayList<BasicAuthEntry> basicAuthList = activity.getMainAppSettings().getBasicAuthList();
        // Only when basic auth is enabled and handler.useHttpAuthUsernamePassword() returns true;
        // otherwise the default handling applies.
        if (activity.getMainAppSettings().getBasicAuthEnabled() && handler.useHttpAuthUsernamePassword()) {
            for(int i = 0; i < basicAuthList.size(); i++) {
                BasicAuthEntry authEntry = basicAuthList.get(i);
                if ((authEntry.getHost().length() == 0) ||
                        (host != null && host.equals(authEntry.getHost()))) {
                    if ((authEntry.getRealm().length() == 0) ||
                            (realm != null && realm.equals(authEntry.getRealm()))) {
                        // Suppresses the next main-frame errors that lack an Authorization header,
                        // until the next page start.
                        didJustAuth = true;
                        handler.proceed(authEntry.getUserName(), authEntry.getPassword());
                        return;
                    }
                }
            }
            Utils.LogWarn("Didn't find a host/realm combo for basic authentication: Host: \"" + host + "\" Realm: \"" + realm + "\"");
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        appendResourceLog("onReceivedHttpError", request.getUrl().toString(), Integer.toString(errorResponse.getStatusCode()), errorResponse.getReasonPhrase());
        if (request.isForMainFrame()) {
            if (!didJustAuth || request.getRequestHeaders().containsKey("Authorization")) {
                onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String errorURL = error.getUrl();
        String errorCodeString = Integer.toString(error.getPrimaryError());
        appendResourceLog("onReceivedSslError", errorURL, errorCodeString, "");

        if (activity.getMainAppSettings().getIgnoreSSLErrors()) {
            handler.proceed();
            return;
        }

        handler.cancel();

        String errorMessage = "";
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            errorMessage = errorMessage + "The certificate is not yet valid.<br />";
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            errorMessage = errorMessage + "The certificate has expired.<br />";
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            errorMessage = errorMessage + "Hostname mismatch.<br />";
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            errorMessage = errorMessage + "The certificate authority is not trusted.<br />";
        }
        // Strips the trailing "<br />" (6 chars). Example: expired plus hostname mismatch gives
        // "The certificate has expired.<br />Hostname mismatch.", and no recognised flag gives
        // "Unknown error.".
        if (errorMessage.length() > 0) {
            errorMessage = errorMessage.substring(0, errorMessage.length() - 6);
        } else {
            errorMessage = "Unknown error.";
        }
        // The failing URL shown is the view's in-flight URL from lastPageLoaded, not
        // error.getUrl().
        onReceivedError(view, -11, "The SSL certificate check failed with the following errors:<br /><br />" + errorMessage, lastPageLoaded.get(Integer.valueOf(view.hashCode())));
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Delegates unchanged to the default implementation.
        super.doUpdateVisitedHistory(view, url, isReload);
    }
}
