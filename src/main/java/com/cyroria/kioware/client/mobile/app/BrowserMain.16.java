package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import com.cyroria.kiotouch.SessionCredentials;
import com.cyroria.kiotouch.SessionInfo;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.commons.io.IOUtils;

public class BrowserMain extends LockedActivity {
    private class CallStateListener extends PhoneStateListener
    {
        private final AtomicBoolean isCallActive = new AtomicBoolean(false);
        private String callEndUrl = null;
        // Keeps the user marked as present for as long as a call is active.
        private Runnable mKeepAlive = new Runnable() {
            @Override
            public void run() {
                // Holding the same lock as destroy and onCallStateChanged means a run cannot
                // repost itself after the flag has been cleared.
                synchronized (isCallActive) {
                    if (isCallActive.get() != true)
                        return;
                    setUserPresent(true);
                    getHndlrTimers().postDelayed(mKeepAlive, 1000);
                }
            }
        };

        CallStateListener()
        {
            super();
        }

        public void destroy()
        {
            synchronized(isCallActive) {
                try {
                    isCallActive.set(false);
                    getHndlrTimers().removeCallbacks(mKeepAlive);
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null)
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                }
                catch (Throwable e)
                {
                    return;
                }
            }
        }

        public void init() {
            synchronized (isCallActive) {
                try {
                    // The flag file enables the listener; its contents are the URL to open once a call ends.
                    File base = Utils.getStorageDir();
                    File subFile = new File(base, "/UserData/enablePhoneStateListener.flg");
                    if (subFile.exists()) {
                        try {
                            // The whole file is read as the URL, including any trailing newline or
                            // whitespace it holds.
                            callEndUrl = IOUtils.toString(subFile.toURI(), "utf-8");
                        } catch (Throwable e) {
                            Utils.LogErr("Failed to load call end url from file.", e);
                            callEndUrl = null;
                        }
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager == null)
                            return;
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                        // Reports the call state already in effect at registration, so a call that
                        // began before init is still tracked.
                        onCallStateChanged(telephonyManager.getCallState(), "");
                    }
                } catch (Throwable e) {
                    Utils.LogErr("Failed to init phone state listener.", e);
                }
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            synchronized (isCallActive) {
                Utils.LogDebug("onCallStateChanged(" + String.valueOf(state) + ", " + (incomingNumber != null ? "\"" + incomingNumber + "\"" : "null") + ")");
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Ringing and off-hook both count as an active call; only the first
                        // transition starts the keep-alive, so repeated states never stack extra
                        // posted runnables.
                        if (isCallActive.getAndSet(true) == true)
                            return;
                        // The first keep-alive runs after 250 ms, then every 1000 ms until the
                        // call ends.
                        getHndlrTimers().postDelayed(mKeepAlive, 250);
                        return;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Navigation and bringing the activity forward happen only on an
                        // active-to-idle transition; an idle report with no prior call just clears
                        // the callback.
                        if (isCallActive.getAndSet(false) == true) {
                            // An empty or unreadable flag file leaves the browser where it was
                            // after the call.
                            if ((callEndUrl != null && callEndUrl.length() > 0) && (mainBrowserController.getTopKWBrowser() != null))
                                mainBrowserController.getTopKWBrowser().doSafeNavigate(callEndUrl, true);
                            bringToTop();

                        }
                        getHndlrTimers().removeCallbacks(mKeepAlive);
                        break;
                }
            }
        }
    }

    /**
     * Runs the exit sequence once every registered exit action has reported in; with a count of
     * zero the first run proceeds immediately.
     */
    private class FinalExitRunnable implements Runnable
    {
        public FinalExitRunnable(Intent intent, boolean restart, boolean shutdown, boolean reboot)
        {
            this.intent = intent;
            this.restart = restart;
            this.shutdown = shutdown;
            this.reboot = reboot;
            this.exitActionCount = 0;
            this.completedActions = 0;
        }

        @Override
        public void run() {
            // Each call counts one finished action, e.g. with a count of 3 the first two calls
            // return and the third performs the exit.
            if (exitActionCount > 0) {
                completedActions++;
                // Calls beyond the count also return, since the counter never equals it again.
                if (completedActions != exitActionCount)
                    return;
            }
            try {
                runUpdateTotalRuntime();
            } catch (Throwable e) {
                Utils.LogErr("Failed to update total runtime at exit.", e);
            }

            runShowSystemUI();
            try {
                getDeviceSettings().launchAttemptCounter = "0";
            } catch (Exception e) {
                Utils.LogDefault(e);
            }
            // Created only for its side effects before the web storage is cleared.
            new WebView(BrowserMain.this);
            // Web storage is cleared after the runtime total and launch counter are updated, so
            // those steps are not skipped if clearing fails.
            runDeleteWebStorage();
            // An explicit intent wins; otherwise the configuration screen is launched only when
            // the launcher permission checks pass, else the exit carries no intent.
            if (intent != null)
                BrowserMain.super.finalExit(restart, shutdown, reboot, intent);

            else if (runSettingsLauncherPermissionsChecks2()) {
                Intent newIntent = new Intent(BrowserMain.this, ConfigMain.class);
                // A new task is needed because the intent is started while this activity is
                // finishing.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BrowserMain.super.finalExit(restart, shutdown, reboot, newIntent);
            } else
                BrowserMain.super.finalExit(restart, shutdown, reboot, null);
        }

        private Intent intent;
        private boolean restart;
        private boolean shutdown;
        private boolean reboot;
        private int exitActionCount;
        private int completedActions;

        public void setExitActionCount(int actionCount)
        {
            exitActionCount = actionCount;
        }
    }

    public KWBrowserController mainBrowserController;

    static class SessionInfoExtended extends SessionInfo
    {
        public String qrSrcUrl;
        public boolean isClientConnected;

        /**
         * The credentials are copied into a new object, so changing the copy's key or pin leaves
         * the original untouched; this throws if sessionCredentials is null.
         */
        public SessionInfoExtended copy()
        {
            SessionInfoExtended newObject = new SessionInfoExtended();
            newObject.manualEntryUrl = this.manualEntryUrl;
            newObject.sessionUrl = this.sessionUrl;
            newObject.sessionCredentials = new SessionCredentials();
            newObject.sessionCredentials.sessionKey = this.sessionCredentials.sessionKey;
            newObject.sessionCredentials.sessionPin = this.sessionCredentials.sessionPin;
            newObject.qrSrcUrl = this.qrSrcUrl;
            newObject.isClientConnected = this.isClientConnected;
            return newObject;
        }

        private SessionInfoExtended()
        {}
    }

    class SessionEULAConfig
    {
        public boolean enabled = false;
        public int timeout = 0;
        public String title = null;
        public String eula = null;
        public String agree = null;
        public String disagree = null;

        public SessionEULAConfig()
        {
            this(false);
        }

        /**
         * Without autoLoad, or when no settings file exists, every field keeps its default and the
         * EULA stays disabled.
         */
        public SessionEULAConfig(boolean autoLoad)
        {
            if (autoLoad == false)
                return;
            String eulaJson = load();
            if (eulaJson == null || eulaJson.length() == 0)
                return;
            Gson gson = Utils.getNewGson();
            SessionEULAConfig eulaConfig = gson.fromJson(eulaJson, SessionEULAConfig.class);
            enabled = eulaConfig.enabled;
            timeout = eulaConfig.timeout;
            title = eulaConfig.title;
            eula = eulaConfig.eula;
            agree = eulaConfig.agree;
            disagree = eulaConfig.disagree;
            // Missing text fields become empty strings, and missing button labels fall back to
            // localized resources, so callers never see null after a load.
            if (title == null)
                title = "";
            if (eula == null)
                eula = "";
            if (agree == null)
                agree = KioWareApplication.getAppContext().getString(AppResources.string.eula_agree);
            if (disagree == null)
                disagree = KioWareApplication.getAppContext().getString(AppResources.string.eula_disagree);
        }

        private String load()
        {
            File base = Utils.getStorageDir();
            File subDir = new File(base, "/UserData");
            if (subDir.exists() == false)
                return null;
            File file = new File(subDir, "EULASettings.json");
            if (file.exists() == false)
                return null;
            if (file.isFile() == false)
                return null;
            if (file.length() <= 0)
                return null;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // A single read of at most 8192 chars; a longer file, or a short read, yields
                // truncated JSON that Gson may reject.
                char[] buffer = new char[8192];
                int totalRead = reader.read(buffer);
                reader.close();
                if (totalRead < 1)
                    return null;

                return new String(buffer, 0, totalRead);
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Overwrites the settings file with this object's current fields and returns false instead
         * of throwing on any failure.
         */
        public boolean save()
        {
            try {
                Gson gson = Utils.getNewGson(true, true);
                String content = gson.toJson(this);
                File base = Utils.getStorageDir();
                File subDir = new File(base, "/UserData");
                subDir.mkdirs();
                File file = new File(subDir, "EULASettings.json");
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(content);
                writer.close();
                return true;
            } catch (Throwable e) {
                Utils.LogWarn("Failed to save session EULA config.", e);
                return false;
            }
        }
    }

    class DownloadContainer
    {
        public long id;
        public DownloadProgressView dpv;
        public KWDownloadEventArgs kwde;
        public String url;
        public String mimetype;

        public DownloadContainer(long id, DownloadProgressView progressView, KWDownloadEventArgs downloadEventArgs, String url, String mimeType)
        {
            this.id = id;
            this.dpv = progressView;
            this.kwde = downloadEventArgs;
            this.url = url;
            this.mimetype = mimeType;
        }
    }
}
