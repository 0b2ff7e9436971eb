package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TASK;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * BrowserMain is our main activity. This class is responsible for
 * handling the various Tab, WebView, and Server communication at a root level.
 */
public class BrowserMain extends LockedActivity {
    /**
     * The last time user input was received.
     */
    private long timeLastInput;

    /**
     * Whether system dialogs are hidden comes straight from the settings.
     */
    @Override
    public boolean shouldHideSystemDialogs() {
        return mKWCSettings.getHideSystemDialogs();
    }

    @SuppressLint("Wakelock")
    public void setUserPresent(boolean blnValue) {
        // All presence changes are serialized on the userPresent object, so a session start and
        // end can never interleave; userPresent is only updated at the bottom of this block, after
        // all start or end work has run.
        synchronized (userPresent) {
            // Presence changes before initialization are dropped rather than queued, so no session
            // begins until the activity is ready.
            if (!isInitialized)
                return;

            // if out of service, ignore user present changes.
            if (outOfService.get())
                return;

            // A touch within 2500 ms of the last session end cannot start a new session, so the
            // input that dismissed a session does not immediately reopen one; sessionEnd is
            // elapsed realtime, compared against the same clock.
            if (blnValue && (sessionEnd != 0 && ((long) sessionEnd + 2500L) > SystemClock.elapsedRealtime()))
                return;

            // The last-input time is refreshed on every present signal, even when presence does
            // not change, so an active session keeps extending its idle window.
            if (blnValue)
                timeLastInput = SystemClock.elapsedRealtime();

            // If there's no change, ignore.
            if (getUserPresent() == blnValue)
                return;

            // If the app has recently become active...
            if (!getUserPresent() && blnValue) {
                // While input is ignored, a new session cannot start, but an ongoing one can still
                // end through the branch below.
                if (ignoreUserInput.get())
                    return;

                if (serverCommunication != null) {
                    if (serverCommunication.isStarted()) {
                        // The server communication object may veto a session start, but only once
                        // it has started; a null or unstarted object never blocks one.
                        if (serverCommunication.ignoreSessionStart()) {
                            return;
                        }
                    }
                }

                // The time-limit handler is armed once per session; the flag is cleared again when
                // the session ends.
                if (!timeLimitStarted) {
                    timeLimitedSessionHandler();
                    timeLimitStarted = true;
                }

                hasSessionEndURLBeenHandled = false;
                isSessionEndURLShowing = false;

                // Zero marks an active session, which disables the 2500 ms guard above until the
                // next end.
                sessionEnd = 0;
                // sessionStart uses wall-clock time while sessionEnd uses elapsed realtime, so the
                // two must never be compared with each other.
                sessionStart = new Date().getTime();
                sessionActiveCount = sessionStart;

                _sysUiHideCounter.set(0);
                fullscreen_overlay.setVisibility(View.GONE);
                mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                // Pending session-end kills, keyboard hiding and the attract loop are cancelled so
                // they cannot fire into the new session.
                hndlrTimers.removeCallbacks(mrKillSessionEndPkgs);
                hndlrTimers.removeCallbacks(runnableHideKeyboard);
                hndlrTimers.removeCallbacks(tmrAttractLoop);

                doLayout(false);
                clearManagedDialogs();
                clearManagedDialogsAsync();

                // If we're supposed to trash the browser data on session start build the start tabs again.
                if (trashBrowserOnSessionStart) {
                    // Remove all of the tabs on the main tabcontroller
                    mainBrowserController.removeAllTabs();

                    // Delete Browser Data
                    deleteBrowserData();

                    // Create the tabs again.
                    createStartTabs();

                    deleteWebStorage();
                    initStartTabs();
                    navigateStartTabs();

                    // Remove all the tabs on all the other tabcontrollers that we've added
                    for (int i = 0; i < kwbrowsercontrollerslist.size(); i++) {
                        KWBrowserController controller =
                                kwbrowsercontrollerslist.get(i);

                        // The last controller in the list is skipped for the rebuild and only has
                        // its tab bar override reset; the same last-element exclusion appears in
                        // the other rebuild loops below.
                        if (i < kwbrowsercontrollerslist.size() - 1) {
                            // Remove all of the tabs on this tabcontroller
                            controller.removeAllTabs();

                            // Delete Browser Data
                            deleteBrowserData();

                            // Create the tabs again.
                            createStartTabs(controller);

                            deleteWebStorage();
                            initStartTabs(controller);
                            navigateStartTabs(controller);
                        }

                        // Clear any session overrides
                        controller.tabBarOverride.set(null);
                        controller.setTabBarVisible(true);
                    }

                    // Fix the docked element
                    for (KWBrowser toolbar : kwtoolbarslist) {
                        toolbar.create();

                        // An empty docked URL falls back to the bundled toolbar page; a null URL
                        // would throw here.
                        if (toolbar.getDockedElement().getUrl().equals("")) {
                            toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                        } else {
                            toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                        }

                        initWifiButton(toolbar);
                    }

                    clearHistoryOnNav = true;

                    // The main start tabs are navigated a second time, after clearHistoryOnNav is
                    // set, so that this navigation clears history.
                    navigateStartTabs();

                } else {
                    // Keeping the attract page means the main controller is not rebuilt; only its
                    // history is cleared, so the page shown stays but Back cannot reach earlier
                    // pages.
                    if (stayOnAttractPage.get()) {
                        // get the MainBrowserController.
                        KWBrowserController mainController = mainBrowserController;

                        // clear history on each tab.
                        for (KWBrowserController.KWBrowserTabView tab : mainController.getBrowsers()) {
                            if (tab != null)
                                if (tab.kwb != null)
                                    tab.kwb.clearHistory();
                        }

                        // show the tabbarview.
                        mainController.tabBarOverride.set(null);
                        mainController.setTabBarVisible(true);

                        // rebuild all other controllers.
                        for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                            KWBrowserController controller = kwbrowsercontrollerslist.get(i);
                            controller.removeAllTabs();

                            // Delete Browser Data
                            deleteBrowserData();

                            // Create the tabs again.
                            createStartTabs(controller);

                            deleteWebStorage();
                            initStartTabs(controller);
                            navigateStartTabs(controller);
                        }

                        // Fix the docked element
                        for (KWBrowser toolbar : kwtoolbarslist) {
                            toolbar.create();

                            if (toolbar.getDockedElement().getUrl().equals("")) {
                                toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                            } else {
                                toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                            }

                            initWifiButton(toolbar);
                        }
                    }
                }

                if (mKWCSettings.getSingleAppModeEnabled() &&
                        mKWCSettings.getSingleAppInactivityEnabled()) {
                    // switch to a waiting task to send the whitelisted app to forefront.
                    hndlrTimers.postDelayed(this::startSingleAppModeApp, 500);
                }

                if (mKioCall != null) {
                    mKioCall.onSessionStart();
                }

                if (mSIPSupport != null) {
                    mSIPSupport.register();
                }

                // Log that the session started and create a session guid
                if (KioWareApplication.getActiveFlag()) {
                    // Generate a new session guid and start the session
                    UUID sessionGuid = UUID.randomUUID();
                    // Grab the local stat log object
                    KWStats StatLog = getKWStats();

                    if (!isSafeMode()) {
                        if (StatLog != null) {
                            getKWStats().StartSession(sessionGuid);

                            // If we aren't trashing the browser on session start...
                            if (!trashBrowserOnSessionStart) {
                                // Create url viewing log for each controller.
                                for (KWBrowserController controller : kwbrowsercontrollerslist) {
                                    KWBrowser browser = controller.getTopKWBrowser();

                                    if (browser != null) {
                                        StatLog.Started_Viewing(
                                                browser.getUrl(),
                                                browser.getTitle(),
                                                browser.getUUID(),
                                                browser.getLevel());
                                    }
                                }
                            }

                            for (KWBrowser toolbar : kwtoolbarslist) {
                                toolbar.evaluateJavascript(
                                        "try{if(typeof window.OnSessionBegin=='function'){window.OnSessionBegin('" + sessionGuid.toString() + "');}}catch(err){}", null
                                );
                            }
                        }
                    }

                    // Send the session Guid to the server addins as well.
                    mAddins.mSessionEvents.onSessionStart(sessionGuid);
                }


                // Acquire the wake lock for the active session
                handleWakeLockAcquireRelease(false, true, screenState.get());

                doSessionEULA();

            } else {
                // Else the app has recently become inactive.
                if (getUserPresent() && !blnValue) {
                    // The session end URL is handled only once per session; if it is now showing,
                    // the session stays open and presence is not updated, so a later absent signal
                    // comes back through here.
                    if (!hasSessionEndURLBeenHandled)
                        sessionEndURLHandler();

                    // If the sessionEndURL is set, do not end session.
                    if (isSessionEndURLShowing)
                        return;

                    timeLimitStarted = false;

                    if (mSessionEulaDialog != null) {
                        mSessionEulaDialog.dismiss();
                    }

                    // Elapsed realtime is used so the 2500 ms restart guard is not affected by
                    // changes to the wall clock.
                    sessionEnd = SystemClock.elapsedRealtime();

                    sessionStart = 0;
                    sessionActiveCount = 0;
                    _sysUiHideCounter.set(0);

                    for (KWBrowserController controller : kwbrowsercontrollerslist) {
                        controller.tabBarOverride.set(null);
                    }

                    for (KWBrowser toolbar : kwtoolbarslist) {
                        toolbar.evaluateJavascript(
                                "try{if(typeof window.OnSessionEnd=='function'){window.OnSessionEnd();}}catch(err){}", null
                        );
                    }

                    // NFC Plugin
                    JavaScriptNFCBase.setCurrentTag(null);
                    JavaScriptMagTekuDynamo.setCurrentData(null);

                    // ACS ACR122U
                    try {
                        if (JavaScriptACSACR122U.getACSACR122U() != null) {
                            if (JavaScriptACSACR122U.getACSACR122U().isDeviceOpened()) {
                                // Default KeyA/KeyB
                                byte[] DefaultSectorTrailerProtectedKey = new byte[]{
                                        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                                        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
                                };

                                JavaScriptACSACR122U.getACSACR122U().loadAuthKeyA(DefaultSectorTrailerProtectedKey);
                                JavaScriptACSACR122U.getACSACR122U().loadAuthKeyB(DefaultSectorTrailerProtectedKey);
                            }
                        }
                    }
                    catch (Throwable t) {
                        Utils.LogWarn("Failed to cleanup ACS ACR122U at session end.", t);
                    }

                    // Each GPIO board is reset in its own try block so a failure on one board does
                    // not skip the others; a board is only touched if it exists and is open.
                    try {
                        if (mKWCSettings.getResetNumatoStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.NUMATO.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.NUMATO.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.NUMATO.flag)
                                        .setPortIOStates(mKWCSettings.getNumatoIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.NUMATO.flag)
                                        .setPortStates(mKWCSettings.getNumatoPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetArduinoStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.ARDUINO.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.ARDUINO.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.ARDUINO.flag)
                                        .setPortIOStates(mKWCSettings.getArduinoIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.ARDUINO.flag)
                                        .setPortStates(mKWCSettings.getArduinoPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetTinkerboardStates()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag)
                                        .setPortIOStates(mKWCSettings.getTinkerboardIOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.TINKERBOARD.flag)
                                        .setPortStates(mKWCSettings.getTinkerboardPinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetJR3399States()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.JR3399.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.JR3399.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3399.flag)
                                        .setPortIOStates(mKWCSettings.getJR3399IOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3399.flag)
                                        .setPortStates(mKWCSettings.getJR3399PinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    try {
                        if (mKWCSettings.getResetJR3288States()) {
                            if (JavaScriptGPIOBoard.getCurrentGPIO(
                                    JavaScriptGPIOBoard.GPIOType.JR3288.flag) != null &&
                                    JavaScriptGPIOBoard.getCurrentGPIO(
                                            JavaScriptGPIOBoard.GPIOType.JR3288.flag).isOpen()) {
                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3288.flag)
                                        .setPortIOStates(mKWCSettings.getJR3288IOStates());

                                JavaScriptGPIOBoard.getCurrentGPIO(
                                        JavaScriptGPIOBoard.GPIOType.JR3288.flag)
                                        .setPortStates(mKWCSettings.getJR3288PinStates());
                            }
                        }
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }

                    if (kioTouch != null) {
                        kioTouch.endSession();
                    }

                    hideSessionEndAlert();

                    hndlrTimers.removeCallbacks(runnableHideKeyboard);
                    // The hide is both posted and, on the main thread, run directly, so the
                    // keyboard hides right away when possible and later otherwise.
                    hndlrTimers.post(runnableHideKeyboard);
                    if (Looper.myLooper() == Looper.getMainLooper())
                        tryHideKeyboard(false);

                    android.app.DownloadManager dm =
                            (android.app.DownloadManager) KioWareApplication
                                    .getAppContext().getSystemService(
                                            Context.DOWNLOAD_SERVICE);
                    // 1. Remove all OnSessionEnd downloads from Android data structures.
                    for (long id : downloadIdsSessionEnd) {
                        Utils.LogDebug("Removing downloadId " + id + ".");

                        Uri downloaded = getDownloadDestinationFromId(id);
                        int removed = dm.remove(id);

                        Utils.LogDebug("Removed " + removed + " downloads.");

                        if (downloaded != null) {
                            try {
                                File file = new File(downloaded.getPath());

                                if (file.exists()) {
                                    Utils.LogDebug("Downloaded file at " + downloaded.getPath() + " still exists; removing manually.");
                                    file.delete();
                                }
                            } catch (Exception e) {
                                Utils.LogDebug("Error while checking for downloaded file existence: " + e.toString());
                            }
                        }
                    }

                    // The session-end ID list is cleared only after every entry has been
                    // processed.
                    downloadIdsSessionEnd.clear();
                    // 2. Remove all Android downloads from Android data structures...
                    for (long id : downloadIds) {
                        dm.remove(id);
                        // 2a. Remove all Android downloads from our data structure and UI.
                        DownloadContainer dc = downloads.remove(id);
                        dmd.removeView(dc.dpv);
                        hideDownloadDecrement();
                        // 2b. via our addins, tell any downloader that all pending downloads have been cancelled
                        KWDownloadEventArgs args = dc.kwde;
                        // Listeners are told each pending download failed with no destination, so
                        // they never wait on a cancelled download.
                        args.DownloadSucceeded = false;
                        args.DownloadDestination = null;
                        mAddins.mDownloadEvents.onDownloadFinished(args);
                    }
                    downloadIds.clear();
                    dmd.clearViews();
                    dmd.hide();
                    downloadShowCounter = 0;

                    clearManagedDialogs();
                    clearManagedDialogsAsync();

                    // A soft end with no attract screens only wipes browser data and keeps the
                    // tabs; any other end rebuilds every tab.
                    if (softSessionEnd && mKWCSettings.getAttractList().size() <= 0) {
                        // Soft end without attract screens: only clear the browser data.
                        deleteBrowserData();
                        deleteWebStorage();
                    } else {
                        // Remove all of the tabs on the main tabcontroller
                        mainBrowserController.removeAllTabs();

                        // Delete Browser Data
                        deleteBrowserData();

                        // Create the tabs again.
                        WebView main_tab = createStartTabs();

                        deleteWebStorage();
                        initStartTabs();

                        // In attract screen website mode, allow media to autoplay
                        if (mKWCSettings.getAttractScreenMode() == 2) {
                            main_tab.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        }

                        // Remove all the tabs on all the other tabcontrollers that we've added
                        for (int i = 0; i < kwbrowsercontrollerslist.size() - 1; i++) {
                            KWBrowserController TC = kwbrowsercontrollerslist.get(i);

                            // Remove all of the tabs on this tabcontroller
                            TC.removeAllTabs();
                            // Create the tabs again.
                            createStartTabs(TC);

                            initStartTabs(TC);
                        }

                        // Fix the docked element
                        for (KWBrowser toolbar : kwtoolbarslist) {
                            toolbar.create();

                            if (toolbar.getDockedElement().getUrl().equals("")) {
                                toolbar.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
                            } else {
                                toolbar.doSafeNavigate(toolbar.getDockedElement().getUrl());
                            }

                            initWifiButton(toolbar);
                        }
                    }

                    // Always clear the last attract page.
                    lastAttractUrl.set(null);

                    // Clear any URL overrides.
                    startPageOverride.set(null);

                    // -1 means no attract screen has been shown, so the attract loop starts from
                    // scratch.
                    lastAttractScreen = -1;

                    // Restart the attract loop.
                    hndlrTimers.post(tmrAttractLoop);

                    // The browser layout is reset to fill its parent, undoing any resizing done
                    // during the session.
                    mainBrowserController.getBrowserLayout()
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT)
                            );

                    mAddins.mSessionEvents.onSessionEnd();

                    KWStats StatLog = getKWStats();

                    // Log that the session ended. Don't do anything if safe mode
                    if (!isSafeMode()) {
                        if (StatLog != null) {
                            StatLog.EndSession();
                        }
                    }

                    if (mKWCSettings.getResetBrightness()) {
                        // From API 23 on, writing system settings needs the user's explicit grant;
                        // without it the brightness is left alone and an error is logged.
                        if (android.os.Build.VERSION.SDK_INT > 22 && !Settings.System.canWrite(this)) {
                            Utils.LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
                        } else {
                            // The brightness setting is a percentage and the system uses 0 to 255;
                            // for example 50 gives round(12750 / 100.0) = 128.
                            int nSysDefaultBrightness = (int) Math.round((mKWCSettings.getDefaultBrightness() * 255) / 100D);

                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, nSysDefaultBrightness);
                        }
                    }

                    if (restartOnSessionEnd) {
                        restartOnSessionEnd = false;

                        // Presence is stored before the restart because the early return skips the
                        // update at the end of this method.
                        userPresent.set(blnValue);
                        super.restart();
                        return;
                    }

                    // Do not start any server communication if in safe mode or if not registered.
                    if (!isSafeMode() && serverCommunication.isStarted()) {
                        if (mKWCSettings.getStatsLogEnabled() &&
                                mKWCSettings.getUploadStatsSessionEnd()) {
                            serverCommunication.Start(TASK.SEND_STATS);
                        }

                        if (mKWCSettings.getAppLogEnabled() &&
                                mKWCSettings.getUploadAppLogSessionEnd()) {
                            serverCommunication.Start(TASK.SEND_APP_LOG);
                        }

                        // if there was a pending content update, complete it.
                        serverCommunication.doContentUpdateIfReady();
                    }

                    // Clear any queued images.
                    if (kwcamera != null) {
                        kwcamera.stop();
                        Utils.DeleteSavedCameraImages(mKWCSettings);
                    }

                    // Remote calls are kept across session end when attract-mode calls are
                    // allowed.
                    if (mKioCall != null && !mKWCSettings.getKioCallAllowAttractCalls()) {
                        mKioCall.onSessionEnd();
                    }

                    if (mSIPSupport != null && !mKWCSettings.getSipAllowAttractCalls()) {
                        if (incomingCallDialog != null) {
                            incomingCallDialog.dismiss();
                            incomingCallDialog = null;
                        }

                        mSIPSupport.endAllCalls();
                        mSIPSupport.unregister();
                    }

                    // Release the wake lock held for the session
                    handleWakeLockAcquireRelease(false, false, screenState.get());

                    // The kill is repeated between 100 and 1000 ms so packages that come back
                    // after the first kill are also stopped.
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 100);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 250);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 500);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 750);
                    hndlrTimers.postDelayed(mrKillSessionEndPkgs, 1000);
                    // The single app is relaunched at 1250 ms, after the last kill, and only when
                    // there are no attract screens to show.
                    hndlrTimers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (settingsOf(BrowserMain.this).getSingleAppModeEnabled()
                                    && settingsOf(BrowserMain.this).getKillAppAtSessionEnd()
                                    && settingsOf(BrowserMain.this).getAttractList().size() == 0) {
                                runStartSingleAppModeApp(BrowserMain.this);
                            }
                        }
                    }, 1250);

                    // Clear app data for packages in list
                    List<AppAclEntry> clearAppDataList = mKWCSettings.getClearAppDataList();
                    // Clearing app data needs Knox support; failing to clear some packages is
                    // logged but does not stop the session end.
                    if (SamsungDeviceHelper.DEFAULT.supportsKnox() && clearAppDataList.size() > 0) {
                        ArrayList<String> packages = new ArrayList<String>();
                        for (AppAclEntry entry : clearAppDataList)
                            packages.add(entry.getPackageName());

                        if (!SamsungDeviceHelper.DEFAULT.processClearAppDataList(packages)) {
                            Utils.LogInfo("Could not clear data from all apps in list.");
                        }
                    }
                }
            }

            // Presence is stored last, so checks earlier in this method still see the old state.
            Utils.LogDebug("setUserPresent(" + Boolean.toString(blnValue) + ")");
            userPresent.set(blnValue);
        }
    }

    /**
     * Boolean controlling whether or not the browsers will be trashed
     * on the next session start.
     */
    private boolean trashBrowserOnSessionStart;

    /**
     * Boolean controlling if the app should restart when the session ends.
     */
    private boolean restartOnSessionEnd;

    /**
     * Whether the browser history is cleared on the next navigation.
     */
    public boolean clearHistoryOnNav;

    /**
     * General value that manages the system screen state.
     */
    private final AtomicBoolean screenState;

    /**
     * General value that manages whether the user is "present"
     * with the device at the moment.
     */
    private AtomicBoolean userPresent;

    /**
     * The Browser Layout.
     */
    private RelativeLayout mainView;

    /**
     * The fullscreen overlay layout.
     */
    private RelativeLayout fullscreen_overlay;

    /**
     * The session start time. 0 if not started.
     */
    private long sessionStart;

    /**
     * The elapsed realtime at which the last session ended. 0 while a session is active.
     */
    private long sessionEnd;

    /**
     * Used to track user activity within the session.
     */
    private long sessionActiveCount;

    /**
     * The KWC settings object for storing and
     * retrieving application settings.
     */
    private KWCSettings mKWCSettings;

    /**
     * The AddinManager. Used to manage all
     * loaded add in objects.
     */
    public AddinManager mAddins;

    /**
     * The objects that contains server URLs and handles server tasks.
     */
    public ServerCommunication serverCommunication;

    /**
     * Boolean controlling isInitialized. Used to determine if
     * the object is ready for use.
     */
    private boolean isInitialized;

    /**
     * The controller of the main browser tabs.
     */
    public KWBrowserController mainBrowserController;

    /**
     * Maintain a list of the additional tab controllers.
     */
    public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();

    /**
     * Maintain a list of the toolbar kwbrowser objects.
     */
    public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<>();

    /**
     * The KioTouch body of API functions.
     */
    private KioTouch kioTouch;

    /**
     * Manages remote call support.
     */
    private KioCallSupport mKioCall;

    /**
     * Manages SIP support.
     */
    public SIPSupport mSIPSupport;

    /**
     * The camera, stopped at session end.
     */
    public KWCamera kwcamera;

    /**
     * A dialog that manages download progress.
     */
    private DownloadManagerDialog dmd;

    /**
     * A dialog that manages incoming call status.
     */
    private AlertDialog incomingCallDialog;

    /**
     * Controls whether the app is still "online" or not.
     */
    private final AtomicBoolean outOfService;

    /**
     * Controls the session EULA dialog.
     */
    private Dialog mSessionEulaDialog;

    /**
     * Handler that runs the timed events.
     */
    private Handler hndlrTimers = new Handler();

    /**
     * Hides the keyboard.
     */
    private final Runnable runnableHideKeyboard;

    /**
     * Counts the times the system UI has been hidden; reset on session start and end.
     */
    private final AtomicInteger _sysUiHideCounter;

    /**
     * Whether the main browser keeps its current page when a session starts.
     */
    public final AtomicBoolean stayOnAttractPage;

    /**
     * Ignore user input for starting a session.
     */
    public final AtomicBoolean ignoreUserInput;

    /**
     * Holds the URL to the last attract page loaded.
     */
    private final AtomicReference<String> lastAttractUrl;

    /**
     * Holds the next URL to load, if something else has requested a change.
     */
    private final AtomicReference<String> startPageOverride;

    /**
     * The last attract screen value shown.
     */
    private int lastAttractScreen;

    /**
     * Maintains the attraction screen display.
     */
    private Runnable tmrAttractLoop;

    /**
     * Kills all session end packages requested.
     */
    private final Runnable mrKillSessionEndPkgs;

    /**
     * A list of download IDs that are cancelled at the end of each session.
     */
    List<Long> downloadIdsSessionEnd;

    /**
     * A DownloadContainer portrays a single downloaded object, which
     * can *also* be used as a DownloadEventArgs container.
     */
    class DownloadContainer {
        /**
         * The actual download ID.
         */
        public long id;
        /**
         * The DownloadProgressView object responsible for representing the
         * downloaded object via UI elements.
         */
        public DownloadProgressView dpv;
        /**
         * The KWDownloadEventArgs holding the data for this download.
         */
        public KWDownloadEventArgs kwde;

        public String url;
        public String mimetype;

        /**
         * Default constructor for this class.
         */
        public DownloadContainer(long ID, DownloadProgressView dpv, KWDownloadEventArgs kwde, String url, String mimetype) {
            this.id = ID;
            this.dpv = dpv;
            this.kwde = kwde;

            this.url = url;
            this.mimetype = mimetype;
        }
    }

    /**
     * Maintains the list of downloads we currently have.
     */
    Map<Long, DownloadContainer> downloads;

    /**
     * The IDs of the downloads we currently have.
     */
    List<Long> downloadIds;

    /**
     * Counter for the shown download indicators; reset at session end.
     */
    int downloadShowCounter;

    /**
     * Tracks whether the session end URL is currently showing.
     */
    private Boolean isSessionEndURLShowing;

    /**
     * Tracks whether the session end URL has previously been handled.
     */
    private Boolean hasSessionEndURLBeenHandled;

    /**
     * Tracks whether the session time limit was started.
     */
    private Boolean timeLimitStarted;

    /**
     * Tracks whether or not the session was soft-ended.
     */
    private boolean softSessionEnd;
}
