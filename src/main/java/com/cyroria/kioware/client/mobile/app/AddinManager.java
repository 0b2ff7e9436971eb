package com.cyroria.kioware.client.mobile.app;


import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdatePollPreApplyEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.IAndroidEvents;
import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.addins.IJavascriptInterface;
import com.cyroria.kioware.client.mobile.addins.IKioWareAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareBrowserEvents;
import com.cyroria.kioware.client.mobile.addins.IKioWareBrowserEvents2;
import com.cyroria.kioware.client.mobile.addins.IKioWareDownloadEvents;
import com.cyroria.kioware.client.mobile.addins.IKioWareHost;
import com.cyroria.kioware.client.mobile.addins.IKioWareSessionEvents;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * AddinManager loads the add-ins installed in Utils.getStorageDir()+"/Addins" (*.dex) for the kiosk
 * and hands the kiosk's events on to every loaded add-in.
 */
public class AddinManager {

    private static final String defaultSDRoot = "Addins";
    private static final String defaultDexRoot = "dex";

    private final IKioWareHost mHost;
    private final List<IKioWareAddin> mAddinList = new ArrayList<>();

    public final IKioWareBrowserEvents2 mBrowserEvents = new IKioWareBrowserEvents2() {
        @Override
        public boolean onBeforePageLoad(UUID browserTabId, String url, boolean allowed) {
            boolean res = allowed;
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareBrowserEvents2)
                    res = ((IKioWareBrowserEvents2) a).onBeforePageLoad(browserTabId, url, res);
            return res;
        }

        @Override
        public void onPageStarted(UUID browserTabId, String url) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareBrowserEvents)
                    ((IKioWareBrowserEvents) a).onPageStarted(browserTabId, url);
        }

        @Override
        public void onTabCreated(UUID browserTabId) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareBrowserEvents)
                    ((IKioWareBrowserEvents) a).onTabCreated(browserTabId);
        }

        @Override
        public void onTabFocued(UUID browserTabId) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareBrowserEvents)
                    ((IKioWareBrowserEvents) a).onTabFocued(browserTabId);
        }

        @Override
        public void onTabRemoved(UUID browserTabId) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareBrowserEvents)
                    ((IKioWareBrowserEvents) a).onTabRemoved(browserTabId);
        }
    };

    public final IKioWareDownloadEvents mDownloadEvents = new IKioWareDownloadEvents() {
        @Override
        public void onBeforeDownload(KWDownloadEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareDownloadEvents)
                    ((IKioWareDownloadEvents) a).onBeforeDownload(args);
        }

        @Override
        public void onDownloadStarted(KWDownloadEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareDownloadEvents)
                    ((IKioWareDownloadEvents) a).onDownloadStarted(args);
        }

        @Override
        public void onDownloadFinished(KWDownloadEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareDownloadEvents)
                    ((IKioWareDownloadEvents) a).onDownloadFinished(args);
        }
    };

    public final IKioWareSessionEvents mSessionEvents = new IKioWareSessionEvents() {
        @Override
        public void onSessionStart(UUID id) {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareSessionEvents)
                    ((IKioWareSessionEvents) a).onSessionStart(id);
        }

        @Override
        public void onSessionEnd() {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareSessionEvents)
                    ((IKioWareSessionEvents) a).onSessionEnd();
        }

        @Override
        public void onExit() {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareSessionEvents)
                    ((IKioWareSessionEvents) a).onExit();
        }

        @Override
        public void onLoad() {
            for (IKioWareAddin a : addins())
                if (a instanceof IKioWareSessionEvents)
                    ((IKioWareSessionEvents) a).onLoad();
        }
    };

    public final IAndroidEvents mAndroidEvents = new IAndroidEvents() {
        @Override
        public void onBackPressed() {
            for (IKioWareAddin a : addins())
                if (a instanceof IAndroidEvents)
                    ((IAndroidEvents) a).onBackPressed();
        }

        @Override
        public void onHomePressed() {
            for (IKioWareAddin a : addins())
                if (a instanceof IAndroidEvents)
                    ((IAndroidEvents) a).onHomePressed();
        }
    };

    public final IContentUpdate mContentUpdate = new IContentUpdate() {
        @Override
        public void onContentUpdateStateChanged(ContentUpdateStateChangedEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IContentUpdate)
                    ((IContentUpdate) a).onContentUpdateStateChanged(args);
        }

        @Override
        public void onContentUpdateFileProgress(ContentUpdateFileProgressEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IContentUpdate)
                    ((IContentUpdate) a).onContentUpdateFileProgress(args);
        }

        @Override
        public void onContentUpdateFileListDownloaded(ContentUpdateFileListDownloadedEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IContentUpdate)
                    ((IContentUpdate) a).onContentUpdateFileListDownloaded(args);
        }

        @Override
        public void onContentUpdatePollPreApply(ContentUpdatePollPreApplyEventArgs args) {
            for (IKioWareAddin a : addins())
                if (a instanceof IContentUpdate)
                    ((IContentUpdate) a).onContentUpdatePollPreApply(args);
        }
    };

    public AddinManager(IKioWareHost host) {
        mHost = host;
    }

    private List<IKioWareAddin> addins() {
        synchronized (mAddinList) {
            return new ArrayList<>(mAddinList);
        }
    }

    public static synchronized File[] getInstalledAddins() {
        return AddinConfigManager.getInstalledAddins();
    }

    /**
     * Loads the installed add-ins named in allowedAddins.
     * @param unlicensed add-ins are a licensed feature: an unlicensed kiosk loads none
     */
    public void Load(boolean unlicensed, String[] allowedAddins) {
        try {
            synchronized (mAddinList) {
                destroyAddins();
                if (unlicensed || allowedAddins == null)
                    return;
                List<String> allowed = Arrays.asList(allowedAddins);
                File[] installed = getInstalledAddins();
                if (installed == null || installed.length < 1)
                    return;
                File dexDir = new File(mHost.getApplicationContext().getCacheDir(), defaultDexRoot);
                if (!dexDir.mkdirs() && !dexDir.isDirectory())
                    return;
                for (File dexFile : installed) {
                    if (!allowed.contains(dexFile.getName()))
                        continue;
                    DexFile df = null;
                    try {
                        File dexCache = new File(dexDir, dexFile.getName());
                        if (dexCache.exists() && !dexCache.delete())
                            continue;
                        df = DexFile.loadDex(dexFile.getPath(), dexCache.getPath(), 0);
                        Enumeration<String> names = df.entries();
                        while (names.hasMoreElements()) {
                            try {
                                Class<?> clazz = df.loadClass(names.nextElement(), mHost.getApplicationContext().getClassLoader());
                                if (clazz == null || clazz.isInterface() || clazz.isAnonymousClass()
                                        || !IKioWareAddin.class.isAssignableFrom(clazz))
                                    continue;
                                IKioWareAddin addin = (IKioWareAddin) clazz.newInstance();
                                addin.setKioWareHost(mHost);
                                mAddinList.add(addin);
                            } catch (Throwable t) {
                                Utils.LogDefault(t);
                            }
                        }
                    } catch (Throwable t) {
                        Utils.LogDefault(t);
                    } finally {
                        if (df != null)
                            df.close();
                    }
                }
            }
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
    }

    /** The page objects of the loaded add-ins, for every KWBrowser. */
    public IJavascriptInterface[] getJavascriptInterfaces() {
        List<IJavascriptInterface> res = new ArrayList<>();
        for (IKioWareAddin a : addins()) {
            IJavascriptInterface[] objs = a.getJavascriptInterfaces();
            if (objs != null)
                res.addAll(Arrays.asList(objs));
        }
        return res.toArray(new IJavascriptInterface[0]);
    }

    public void destroyAddins() {
        synchronized (mAddinList) {
            for (IKioWareAddin a : mAddinList) {
                try {
                    a.destroy();
                } catch (Throwable t) {
                    Utils.LogDefault(t);
                }
            }
            mAddinList.clear();
        }
    }
}
