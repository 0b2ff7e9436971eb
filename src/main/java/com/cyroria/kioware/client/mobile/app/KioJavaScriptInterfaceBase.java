package com.cyroria.kioware.client.mobile.app;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of every object a KWBrowser hands to its pages: keeps the activity and the browser, and
 * checks the calling page against the scripting ACL before a call is served.
 */
abstract class KioJavaScriptInterfaceBase implements IKioJavaScriptInterface {
    private BrowserMain activity;
    private KWBrowser browser;
    private Gson gson;

    protected KioJavaScriptInterfaceBase(BrowserMain activity, KWBrowser browser) {
        this(activity, browser, Utils.getNewGson());
    }

    protected KioJavaScriptInterfaceBase(BrowserMain activity, KWBrowser browser, Gson gson) {
        this.activity = activity;
        this.browser = browser;
        this.gson = gson;
    }

    BrowserMain getActivity() {
        return activity;
    }

    KWBrowser getBrowser() {
        return browser;
    }

    KWCSettings getSettings() {
        return activity.getMainAppSettings();
    }

    KWCLocalSettings getLocalSettings() {
        return activity.getLocalKWCSettings();
    }

    Gson getGson() {
        return gson;
    }

    boolean Authenticate() {
        return Authenticate(true);
    }

    /**
     * True when the page now shown in the browser may script the app (scripting ACL).
     * @param logRefusal log a refused call
     */
    boolean Authenticate(boolean logRefusal) {
        if (activity == null || browser == null)
            return false;
        final AtomicReference<String> url = new AtomicReference<>();
        activity.runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {
                url.set(browser.getUrl());
            }
        });
        if (url.get() == null)
            return false;
        boolean allowed = KWBrowser.isURLAllowedByAcl(url.get(), getSettings().getScriptingAcl(),
                getSettings().getScriptingAclAllowList());
        if (!allowed && logRefusal)
            Utils.LogInfo("Scripting ACL refused " + getJSName() + " for " + url.get());
        return allowed;
    }

    public void destroy() {
        activity = null;
        browser = null;
    }
}
