/*
 * Exposes kiosk controls to page script through @JavascriptInterface methods, under the JavaScript
 * name returned by getJSName. Nearly every entry point first calls Authenticate. It then either
 * returns data directly or posts the work to the activity's main thread, where browser
 * controllers, toolbars and spacer views are changed. Static state is shared by every instance:
 * one MediaPlayer for file audio, a counter and thread field for generated tones, and a cached
 * list of the built-in looper images. While any tone plays, RapidDoc is muted. destroy stops the
 * shared player and interrupts the most recent tone thread.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.deviceSupport.LogCatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * The overloads without a target browser pass null, which each helper resolves to a default
 * controller. The string and index switch overloads skip authentication themselves and delegate to
 * the four- and two-argument forms, which perform it.
 */
class JavaScriptKioApp extends com.cyroria.kioware.client.mobile.app.KioJavaScriptInterfaceBase {
    /**
     * Holds the attract looper configuration that GetSimpleLooperSettings serializes with
     * getGson() and that loadSimpleLooperSettingsFromUserData reads back from settings.json. It is
     * an inner class, so its constructor can call the outer getSettings() and getLocalSettings().
     */
    class SimpleLooperSettings {
        public class Clock {
            public boolean enabled = false;
            public boolean twentyFourHourFormat = false;
        }

        /**
         * Meant to have one flag set at a time. GetSimpleLooperSettings sets exactly one of them
         * for a transition index from 0 to 7, and none for any other index.
         */
        public class Transition {
            public boolean transitionNone;
            public boolean transitionFade;
            public boolean transitionSpinFade;
            public boolean transitionZoom;
            public boolean transitionSlideTop;
            public boolean transitionSlideBottom;
            public boolean transitionSlideLeft;
            public boolean transitionSlideRight;
        }
        
        /**
         * Image, Video and URL are inner classes of Slide, not subclasses. Their constructors only
         * write the enclosing Slide's type field, as "image", "video" or "url".
         */
        public class Slide {
            class Image {
                public Image() {
                    type = "image";
                }

                public String caption;
                public String size;
            }

            class Video {
                public Video() {
                    type = "video";
                }

                public String videoType;
                public String size;
            }

            class URL {
                public URL() {
                    type = "url";
                }
            }
        
            public String url;
            public String type;
            public int customlooptime;
        }

        public Clock clock;
        public boolean showSettings;

        public Transition transition;
        /**
         * Loop time per slide. GetSimpleLooperSettings fills it with the configured attract
         * duration multiplied by 1000, so the default of 15000 is on that same scale.
         */
        public int looptime;
        public int transitiontime;
        public int preload;
        public boolean loadImagesFromDirectory;
        public String contentRoot;
        public boolean enableProofOfPlay;
        public List<Slide> slides;

        /**
         * These defaults apply only when no settings.json is loaded. GetSimpleLooperSettings then
         * overrides looptime, the transition flags and transitiontime from the kiosk settings.
         */
        public SimpleLooperSettings() {
            showSettings = false;

            clock = new Clock();
            clock.enabled = false;
            clock.twentyFourHourFormat = false;

            transition = new Transition();
            // Fade is the default transition here. GetSimpleLooperSettings always rewrites every
            // flag, so with transition animation index 3 this ends as false and only
            // transitionZoom is true.
            transition.transitionFade = true;

            looptime = 15000;
            transitiontime = 1500;

            preload = 4;

            loadImagesFromDirectory = true;
            // The attract looper directory URL first goes through substitution with both settings
            // objects, and only then through ensureAttractLooperDir.
            contentRoot = Utils.ensureAttractLooperDir(Utils.Substitution.substituteAll(getSettings().getAttractLooperDir().url, getSettings(), getLocalSettings()));
            enableProofOfPlay = false;
            slides = new ArrayList<Slide>();
        }
    }


    /**
     * Caches the asset file list for the primary display (index 1 or lower) across all instances.
     * Callers synchronize on this reference so that only one thread builds the list.
     */
    private static AtomicReference<List<JSFileInfo>> mSimpleLooperDefaultFiles = new AtomicReference<List<JSFileInfo>>(null);

    /**
     * The single MediaPlayer shared by every instance. Starting any new file stops and releases
     * whatever is held here first, so at most one file plays at a time.
     */
    private static AtomicReference<MediaPlayer> mCurrentAudioPlayer = new AtomicReference<>(null);

    protected JavaScriptKioApp(BrowserMain main, KWBrowser brow) {
        super(main, brow);
    }

    /**
     * Returns before the exit prompt appears, because requestExit runs later on the UI thread.
     */
    @JavascriptInterface
    public void exitPrompt() {
        if (!Authenticate())
            return;

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                getActivity().requestExit();
            }
        });
    }

    /**
     * Returns null when authentication fails, when no user is present, or when the stats object
     * has no session UUID.
     */
    @JavascriptInterface
    public String getSessionId() {
        if (!Authenticate(true))
            return null;

        if (!getActivity().getUserPresent())
            return null;

        UUID sessionUUID = getActivity().getKWStats().GetSessionUUID();

        return sessionUUID != null ? sessionUUID.toString() : null;
    }

    /**
     * Accepts the main exit passcode or any one of the additional passcodes. The loop stops at the
     * first match. passcode must be non-null, because equals is called on it directly.
     */
    @JavascriptInterface
    public boolean performExitAction(final String passcode) {
        if (!Authenticate(false))
            return false;

        boolean valid = passcode.equals(getSettings().getExitPasscode());
        List<AdditionalPasscode> additionalPasscodes = getSettings().getAdditionalPasscodes();
        for (AdditionalPasscode additionalPasscode : additionalPasscodes) {
            if (additionalPasscode.getPasscode().equals(passcode)) {
                valid = true;
                break;
            }
        }

        if (!valid)
            return false;

        // startExit runs later on the main thread, so a true result only means the passcode
        // matched, not that exit has finished.
        getActivity().MainThreadMarshaller.post(new Runnable() {
            public void run() {
                getActivity().startExit(false, false, passcode);
            }
        });

        return true;
    }

    @JavascriptInterface
    public void restartKioWare() {
        if (!Authenticate(false))
            return;

        getActivity().MainThreadMarshaller.post(new Runnable() {
            public void run() {
                getActivity().restart();
            }
        });
    }

    /**
     * Passes -1, so no stream type is set on the player and the MediaPlayer default stays in
     * effect.
     */
    @JavascriptInterface
    public boolean PlayAudioFile(String file, boolean loop) {
        if (!Authenticate())
            return false;

        return _PlayAudioFile(file, loop, -1);
    }

    /***
     * Plays audio from a URL, optionally looping it.
     *
     * @param file URL of the audio, after substitution
     * @param loop whether playback loops
     * @param streamType audio stream type, or -1 for the default
     * @return false if the audio could not be started
     */
    @JavascriptInterface
    public boolean PlayAudioFile(String file, boolean loop, int streamType) {
        if (!Authenticate())
            return false;

        return _PlayAudioFile(file, loop, streamType);
    }

    /**
     * A null or empty file only stops the current player and returns true, which is how destroy
     * silences audio. Otherwise it substitutes the URL, then builds, prepares and starts a new
     * player. On any failure it releases the partial player, stores null and returns false.
     */
    private boolean _PlayAudioFile(String file, boolean loop, int streamType) {
        // stopping without a new file also counts as success
        boolean result = true;
        // Stopping the old player, creating the new one and storing it happen under one lock, so
        // two concurrent calls cannot both leave players running.
        synchronized (mCurrentAudioPlayer) {
            MediaPlayer mp = mCurrentAudioPlayer.get();
            if (mp != null) {
                // stop and release each sit in their own try block, so a player that is in a state
                // where stop throws is still released.
                try {
                    mp.stop();
                } catch (Throwable ignored) {
                }
                try {
                    mp.release();
                } catch (Throwable ignored) {
                }
                mp = null;
            }

            try {
                if (file != null && file.length() != 0) {
                    file = Utils.Substitution.substituteAll(file, getSettings(), getLocalSettings());
                    MediaPlayer newMP = new MediaPlayer();
                    mp = newMP;
                    if (streamType != -1) {
                        newMP.setAudioStreamType(streamType);
                    }
                    newMP.setDataSource(getActivity(), Uri.parse(file));
                    newMP.setLooping(loop);
                    // prepare is the blocking form, so a slow remote URL holds both the lock and
                    // the calling thread until the source is ready or fails.
                    newMP.prepare();
                    newMP.start();

                    result = true;
                }
            } catch (Throwable ex) {
                // mp already points at the new player once it has been constructed. This lets the
                // cleanup below release a player that failed in setDataSource, prepare or start.
                result = false;

                if (mp != null) {
                    try {
                        mp.stop();
                    } catch (Throwable ignored) {
                    }
                    try {
                        mp.release();
                    } catch (Throwable ignored) {
                    }
                    mp = null;
                }
            }

            // Runs on both the success and the failure path, so the shared reference never keeps a
            // player that was stopped above.
            mCurrentAudioPlayer.set(mp);
        }
        return result;
    }

    /**
     * sessionID must be a UUID string such as one returned by CreateAppLog or getSessionId. A
     * malformed or null string makes UUID.fromString throw, which is caught here and turned into a
     * false result.
     */
    @JavascriptInterface
    public boolean AddAppLogData(String sessionID, String name, String data) {
        if (!Authenticate(true))
            return false;

        UUID sessionUUID;
        try {
            sessionUUID = UUID.fromString(sessionID);
        } catch (Throwable ignored) {
            sessionUUID = null;
        }

        if (sessionUUID == null)
            return false;

        return Utils.kioAppLogData2(sessionUUID, name, data);
    }

    /**
     * The new log is tied to the current session UUID from the stats object. The UUID that
     * Utils.kioAppLog2 returns is handed back as a string, for later AddAppLogData calls.
     */
    @JavascriptInterface
    public String CreateAppLog(String name, String type) {
        if (!Authenticate(true))
            return null;

        UUID sessionUUID = Utils.kioAppLog2(name, type, getActivity().getKWStats().GetSessionUUID());
        if (sessionUUID == null)
            return null;

        return sessionUUID.toString();
    }

    /**
     * The lower-case and capitalized names both exist, so script can call either spelling. Both
     * route through the authenticated four-argument overload.
     */
    @JavascriptInterface
    public void switchTabString(String URLorTitle, boolean caseSensitive, boolean useRegex) {
        switchTabString(URLorTitle, caseSensitive, useRegex, null);
    }

    @JavascriptInterface
    public void SwitchTabString(String URLorTitle, boolean caseSensitive, boolean useRegex) {
        switchTabString(URLorTitle, caseSensitive, useRegex, null);
    }

    @JavascriptInterface
    public void resetTabBarVisibility() {
        if (!Authenticate(true))
            return;

        resetTabBarVisible(null);
    }

    @JavascriptInterface
    public void setTabBarVisibility(boolean visible) {
        if (!Authenticate(true))
            return;

        setTabBarVisible(visible, null);
    }

    /**
     * Delegates with a null target, which switchTabIndexFunc resolves to the last controller in
     * kwbrowsercontrollerslist.
     */
    @JavascriptInterface
    public void switchTabIndex(int index) {
        switchTabIndex(index, null);
    }

    @JavascriptInterface
    public void SwitchTabIndex(int index) {
        switchTabIndex(index, null);
    }

    /**
     * Hands the file the user selected to the browser's pending file chooser
     * callback, then clears that callback.
     *
     * @param url path of the selected file
     */
    @JavascriptInterface
    public void DoFileOpenDialogResult(final String url) {
        if (!Authenticate(false))
            return;

        // Any exception while building or delivering the URI is logged. Because clearing comes
        // after delivery, a failed delivery leaves the stored callback in place.
        try {
            final File file = new File(url);
            getBrowser()
                    .getFilePathCallback()
                    .onReceiveValue(Uri.fromFile(file));
            // The callback is cleared after it has received its value, so a later result cannot be
            // delivered to a chooser that has already been answered.
            getBrowser().setFilePathCallback(null);
        }
        catch (Exception e) {
            Utils.LogErr("Failed to process file chooser result.", e);
        }
    }

    @JavascriptInterface
    public void toggleJSConsole() {
        if (!Authenticate())
            return;

        try {
            // Toggles only when the service interface exists and the Boolean bound flag is
            // non-null and true. A RemoteException from the service call is logged rather than
            // passed to the page.
            if (getActivity().mKWJSConsoleServiceInterface != null && getActivity().mKWJSConsoleBound != null && getActivity().mKWJSConsoleBound)
                getActivity().mKWJSConsoleServiceInterface.toggle();
        } catch (RemoteException e) {
            Utils.LogDefault(e);
        }
    }

    /**
     * A null target means the activity's mainBrowserController. A name selects the first
     * controller whose setting name equals it, and an unknown name does nothing. The override is
     * cleared, and the tab bar is then refreshed on the main thread.
     */
    private void resetTabBarVisible(final String targetBrowser) {
        KWBrowserController targetController = null;
        if (targetBrowser != null) {
            for (KWBrowserController controller : getActivity().kwbrowsercontrollerslist) {
                if (controller.getSetting().getName().equals(targetBrowser)) {
                    targetController = controller;
                    break;
                }
            }
        } else {
            targetController = getActivity().mainBrowserController;
        }

        final KWBrowserController kwbc = targetController;
        if (kwbc != null) {
            // Clearing the override and posting the refresh happen under the override's lock. A
            // concurrent setTabBarVisible therefore cannot interleave its own set between these
            // two steps.
            synchronized(kwbc.tabBarOverride) {
                kwbc.tabBarOverride.set(null);
                getActivity().MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kwbc.setTabBarVisible(null);
                    }
                });
            }
        }
    }

    /**
     * Unlike resetTabBarVisible, a null target here means the last controller in
     * kwbrowsercontrollerslist, not mainBrowserController. The list must be non-empty in that
     * case, or get(size - 1) throws.
     */
    private void setTabBarVisible(boolean visible, final String targetBrowser) {
        KWBrowserController targetController = null;
        if (targetBrowser != null) {
            for (KWBrowserController controller : getActivity().kwbrowsercontrollerslist) {
                if (controller.getSetting().getName().equals(targetBrowser)) {
                    targetController = controller;
                    break;
                }
            }
        } else
            targetController = getActivity().kwbrowsercontrollerslist.get((getActivity().kwbrowsercontrollerslist.size() - 1));

        final KWBrowserController kwbc = targetController;
        if (kwbc != null) {
            synchronized(kwbc.tabBarOverride) {
                // The posted refresh passes null in both this method and resetTabBarVisible, so
                // the stored override value is the only thing that differs between them.
                kwbc.tabBarOverride.set(visible);
                getActivity().MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        kwbc.setTabBarVisible(null);
                    }
                });
            }
        }
    }

    /**
     * The controller lookup and the tab change both run on the UI thread, because they read and
     * change the controller's tab list.
     */
    private void switchTabIndexFunc(final int index, final String targetBrowser) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                KWBrowserController targetController = null;
                if (targetBrowser != null) {
                    for (KWBrowserController controller : getActivity().kwbrowsercontrollerslist) {
                        if (controller.getSetting().getName().equals(targetBrowser)) {
                            targetController = controller;
                            break;
                        }
                    }
                } else {
                    targetController = getActivity().kwbrowsercontrollerslist.get(getActivity().kwbrowsercontrollerslist.size() - 1);
                }
                if (targetController == null)
                    return;
                List<KWBrowserController.KWBrowserTabView> kwbts = targetController.getBrowsers();
                // An out-of-range index is ignored without error. With three tabs, index 3 or -1
                // does nothing, and index 2 selects the last tab.
                if (index >= 0 && index < kwbts.size()) {
                    targetController.goToTab(kwbts.get(index).kwb);
                }
            }
        });
    }

    /**
     * Walks the target controller's tabs in order and goes to the first tab that matches. This
     * work goes through runOnUiThreadAndWait, whereas switchTabIndexFunc uses runOnUiThread.
     */
    private void switchTabStringFunc(final String URLorTitle, final boolean caseSensitive, final boolean useRegex, final String targetBrowser) {
        getActivity().runOnUiThreadAndWait(new Runnable() {
            public void run() {
                KWBrowserController targetController = null;
                if (targetBrowser != null) {
                    for (KWBrowserController controller : getActivity().kwbrowsercontrollerslist) {
                        if (controller.getSetting().getName().equals(targetBrowser)) {
                            targetController = controller;
                            break;
                        }
                    }
                } else {
                    targetController = getActivity().kwbrowsercontrollerslist.get(getActivity().kwbrowsercontrollerslist.size() - 1);
                }
                if (targetController == null)
                    return;
                List<KWBrowserController.KWBrowserTabView> kwbts = targetController.getBrowsers();
                for (int i = 0; i < kwbts.size(); i++) {
                    String pattern;

                    // caseSensitive chooses which value is matched: the tab URL when true and the
                    // tab title when false. The comparison itself is case-sensitive either way.
                    if (caseSensitive)
                        pattern = kwbts.get(i).kwb.getUrl();
                    else
                        pattern = kwbts.get(i).kwb.getTitle();

                    // A tab with a null URL or title ends the whole search, so tabs after it are
                    // never checked.
                    if (pattern == null)
                        break;

                    if (useRegex ? Pattern.compile(URLorTitle).matcher(pattern).matches() : pattern.contains(URLorTitle)) {
                        targetController.goToTab(kwbts.get(i).kwb);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Authenticates and then switches. A null targetBrowser picks the last controller, and a name
     * picks the first controller whose setting name equals it.
     */
    @JavascriptInterface
    public void switchTabIndex(int index, String targetBrowser) {
        if (!Authenticate())
            return;

        switchTabIndexFunc(index, targetBrowser);
    }

    @JavascriptInterface
    public void resetTabBarVisibility(String targetBrowser) {
        if (!Authenticate(true))
            return;

        resetTabBarVisible(targetBrowser);
    }

    @JavascriptInterface
    public void setTabBarVisibility(boolean visible, String targetBrowser) {
        if (!Authenticate(true))
            return;

        setTabBarVisible(visible, targetBrowser);
    }

    @JavascriptInterface
    public void switchTabString(String URLorTitle, boolean caseSensitive, boolean useRegex, String targetBrowser) {
        if (!Authenticate())
            return;

        switchTabStringFunc(URLorTitle, caseSensitive, useRegex, targetBrowser);
    }

    /**
     * The returned string is the name this interface is registered under for page script.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    // lives in javascript
    @Override
    public String getJSName() {
        return "KioApp";
    }

    @JavascriptInterface
    public String DoUrlSubstitution(String url) {
        if (!Authenticate(true))
            return null;

        return Utils.Substitution.substituteAll(url, getSettings(), getLocalSettings());
    }

    @JavascriptInterface
    public String getLastAttractUrl() {
        if (!Authenticate(true))
            return null;

        return getActivity().getLastAttractUrl();
    }

    @JavascriptInterface
    public void setLastAttractUrl(String url) {
        if (!Authenticate(true))
            return;

        getActivity().setLastAttractUrl(url);
    }

    @JavascriptInterface
    public void openLogCatViewer() {
        if (!Authenticate())
            return;

        Intent intent = new Intent(KioWareApplication.getAppContext(), LogCatActivity.class);
        intent.putExtra("activity_title", getActivity().getString(R.string.ct_logcat_viewer));
        getActivity().startActivity(intent);
    }

    @JavascriptInterface
    public String GetDriveBrowserSettings() {
        if (!Authenticate(false))
            return null;

        return Utils.getNewGson().toJson(new DriveBrowserSettings(getSettings()));
    }

    /**
     * If settings.json loads, it is returned with contentRoot replaced by ensureAttractLooperDir
     * of the configured directory URL. Otherwise fresh defaults are adjusted from the kiosk
     * settings. For example, a default attract duration of 10 becomes a looptime of 10000, while 0
     * or less keeps 15000.
     */
    @JavascriptInterface
    public String GetSimpleLooperSettings() {
        if (!Authenticate())
            return null;

        SimpleLooperSettings settings = loadSimpleLooperSettingsFromUserData();
        if (settings != null) {
            // This uses the directory URL as configured, without the substitution step that the
            // SimpleLooperSettings constructor applies.
            settings.contentRoot = Utils.ensureAttractLooperDir(getSettings().getAttractLooperDir().url);
            return getGson().toJson(settings);
        }

        settings = new SimpleLooperSettings();
        int defaultattractduration = getSettings().getDefaultAttractDuration();
        defaultattractduration *= 1000;
        if (defaultattractduration > 0)
            settings.looptime = defaultattractduration;
        int transitionanimation = getSettings().getTransitionAnimation();
        // Each flag compares against its own index, so an index of 5 leaves only
        // transitionSlideBottom true. An index outside 0 to 7 leaves every flag false.
        settings.transition.transitionNone = transitionanimation == 0;
        settings.transition.transitionFade = transitionanimation == 1;
        settings.transition.transitionSpinFade = transitionanimation == 2;
        settings.transition.transitionZoom = transitionanimation == 3;
        settings.transition.transitionSlideTop = transitionanimation == 4;
        settings.transition.transitionSlideBottom = transitionanimation == 5;
        settings.transition.transitionSlideLeft = transitionanimation == 6;
        settings.transition.transitionSlideRight = transitionanimation == 7;
        settings.transitiontime = KWCSettings.getDefaultTransitionDuration();

        return getGson().toJson(settings);
    }

    /**
     * Returns null when the looper directory cannot be resolved, when settings.json is missing, is
     * not a regular file, or is empty, or when reading or parsing throws. Callers treat null as
     * "use defaults".
     */
    private SimpleLooperSettings loadSimpleLooperSettingsFromUserData() {
        final String content = getSettings().getAttractLooperDir().url;

        String settingsPath = Utils.ensureAttractLooperDir(content);
        if (settingsPath == null)
            return null;

        final File attractRoot = new File(settingsPath);

        File preferencesFile = new File(attractRoot, "settings.json");
        if (!preferencesFile.exists())
            return null;
        if (!preferencesFile.isFile())
            return null;
        if (preferencesFile.length() <= 0)
            return null;

        try {
            BufferedReader br = new BufferedReader(new FileReader(preferencesFile));

            SimpleLooperSettings settings = getGson().fromJson(br, SimpleLooperSettings.class);

            br.close();
            return settings;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a JSON list of the bundled looper images. Display index 1 or lower uses
     * AttractLooper/images and is cached after the first build. A higher index uses its
     * additionaldisplay subfolder and is rebuilt on every call. An IOException from listing the
     * assets propagates to the caller.
     */
    @JavascriptInterface
    public String GetSimpleLooperDefaultFiles(int displayIdx) throws IOException {
        if (!Authenticate())
            return null;

        synchronized (mSimpleLooperDefaultFiles) {
            // A display index greater than 1 always starts from null, so the primary-display cache
            // is never returned for additional displays.
            List<JSFileInfo> list = displayIdx > 1 ? null : mSimpleLooperDefaultFiles.get();
            if (list == null) {
                String folder = "AttractLooper/images";
                if (displayIdx > 1)
                    folder += "/additionaldisplay";

                AssetManager am = getActivity().getAssets();
                String[] files = am.list(folder);
                // The names are sorted as plain strings, so "10.jpg" comes before "2.jpg".
                Arrays.sort(files);

                list = new ArrayList<JSFileInfo>(files.length);
                for (int i = 0; i < files.length; i++) {
                    final String fileName = files[i];
                    final String filePath = folder + "/" + fileName;
                    final JSFileInfo jf = new JSFileInfo();
                    jf.Path = "/android_asset/" + filePath;
                    jf.URI = "file://" + jf.Path;
                    jf.Name = fileName;
                    jf.Exists = true;
                    jf.IsFile = true;
                    jf.IsDirectory = false;
                    jf.IsHidden = false;
                    // The length comes from openFd. Any asset that openFd cannot open is left out
                    // of the list entirely, rather than being listed without a length.
                    try {
                        AssetFileDescriptor afd = am.openFd(filePath);
                        jf.Length = afd.getLength();
                        afd.close();
                    } catch (Throwable ex) {
                        continue;
                    }
                    list.add(jf);
                }

                // Only the primary-display list is stored, so the additionaldisplay folder is read
                // fresh each time.
                if (displayIdx <= 1)
                    mSimpleLooperDefaultFiles.set(list);

                return getGson().toJson(list);
            } else {
                return getGson().toJson(list);
            }
        }
    }

    /**
     * Counts the generated tones started but not yet finished, across every instance. RapidDoc is
     * muted when a tone starts and unmuted only when this drops back to 0.
     */
    static private AtomicInteger toneCount = new AtomicInteger(0);
    /**
     * Holds only the most recently started tone thread. Earlier tones that are still playing are
     * no longer referenced here, so destroy interrupts only this one.
     */
    static private Thread toneThread = null;

    static AtomicInteger getToneCount() {
        return toneCount;
    }
    static void setToneThread(Thread t) {
        toneThread = t;
    }

    /**
     * Starts a background thread that synthesizes and streams a 16-bit mono tone, then returns
     * true at once. Waveform 1 is square, 2 is sawtooth, and any other value is sine. streamType
     * is passed straight to AudioTrack.
     */
    @JavascriptInterface
    public boolean PlayGeneratedTone(final int waveform, final double frequency, final double seconds, final int streamType) {
        if(!Authenticate())
            return false;

        // The count is raised before the thread starts. The thread's finally block is what lowers
        // it, so every started tone is balanced by exactly one decrement.
        toneCount.incrementAndGet();

        try {
            if (JavaScriptRapidDoc.getRapidDoc() != null) {
                JavaScriptRapidDoc.getRapidDoc().mute(true);
            }
        }
        catch (Exception ex) {
            Utils.LogErr(ex);
        }

        toneThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioTrack audioTrack = null;
                try {
                    // The sample count is seconds times 44100. For 0.5 seconds that is 22050
                    // samples.
                    int sampleRate = 44100;

                    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioTrack = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                    audioTrack.play();

                    short buf[] = new short[1024];
                    // Samples fill a 1024-entry buffer through index i % 1024, and that buffer is
                    // written out whenever it fills or the last sample is reached.
                    for (int i = 0; i < seconds * sampleRate; i++) {
                        switch (waveform) {
                            case 1:
                                // sqr
                                buf[i % 1024] = (short) Math.round(Short.MAX_VALUE * Math.signum(Math.sin(2d * Math.PI * frequency * i / sampleRate)));
                                break;
                            case 2:
                                // saw
                                buf[i % 1024] = (short) Math.round(Short.MAX_VALUE * (frequency * i * 1d / sampleRate - Math.floor(frequency * i * 1d / sampleRate)));
                                break;
                            default:
                                // sin
                                buf[i % 1024] = (short) Math.round(Short.MAX_VALUE * Math.sin(2d * Math.PI * frequency * i / sampleRate));
                                break;
                        }

                        // write
                        if (i % 1024 == 1023) {
                            audioTrack.write(buf, 0, 1024);
                        }
                        // end
                        else if (i + 1 >= seconds * sampleRate) {
                            audioTrack.write(buf, 0, (i % 1024) + 1);
                        }
                    }

                    audioTrack.flush();
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                    // Clears the shared field even if a newer tone has since replaced it, so
                    // destroy may then find nothing to interrupt.
                    toneThread = null;
                } catch (Exception ex) {
                    // Only an exception whose class is exactly InterruptedException goes unlogged.
                    // The track is stopped and released whenever it exists and was initialized.
                    if(ex.getClass() != InterruptedException.class) {
                        Utils.LogErr(ex);
                    }

                    if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                        audioTrack.stop();
                        audioTrack.release();

                        toneThread = null;
                    }
                } finally {
                    // Only the tone that brings the count to zero unmutes RapidDoc, so overlapping
                    // tones keep it muted until the last one ends.
                    if(toneCount.decrementAndGet() == 0)
                        try {
                            if (JavaScriptRapidDoc.getRapidDoc() != null) {
                                JavaScriptRapidDoc.getRapidDoc().mute(false);
                            }
                        }
                        catch (Exception ex) {
                            Utils.LogErr(ex);
                        }
                }
            }
        });
        toneThread.start();

        return true;
    }

    /**
     * Stopping audio reuses _PlayAudioFile with a null file, which releases the shared player
     * under its lock.
     */
    @Override
    public void destroy() {
        _PlayAudioFile(null, false, -1); // stop the currently playing audio file, if any was playing

        // The field is copied to a local first, because a finishing tone thread can set it to null
        // between the check and the interrupt.
        Thread tmp = toneThread;
        if(tmp != null) {
            tmp.interrupt();
        }

        super.destroy();
    }

    @JavascriptInterface
    public void setOutOfServiceMode(boolean value) {
        if(!Authenticate(false))
            return;

        getActivity().setOutOfService(value);
    }

    @JavascriptInterface
    public boolean isKioskOutOfService() {
        if (!Authenticate(false))
            return false;

        return getActivity().isKioskOutOfService();
    }

    /**
     * Each selected category is changed in its own runnable posted to the main thread. A null or
     * empty containingURL affects every element of that category. Otherwise it is compared with
     * the controller setting names, the toolbars' docked element names, or the spacer tags. A
     * whichElements value outside 0, 1, 2 and -1 changes nothing.
     */
    @JavascriptInterface
    public void setDockedElementsVisible(final boolean visible, final String containingURL, final int whichElements) { // 0 = browser controllers, 1 = toolbars, 2 = spacers, -1 = all
        if(!Authenticate(true))
            return;

        // The try only covers posting the runnables. Exceptions thrown later inside them run on
        // the main thread and are not caught here.
        try {
            if (whichElements == 0 || whichElements == -1) {
                getActivity().MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        if (containingURL == null || containingURL.equals("")) {
                            for (KWBrowserController kwbc : getActivity().kwbrowsercontrollerslist) {
                                kwbc.setVisibility(visible);
                            }
                        } else {

                            for (KWBrowserController kwbc : getActivity().kwbrowsercontrollerslist) {
                                if (kwbc.getSetting().getName().equals(containingURL)) {
                                    kwbc.setVisibility(visible);
                                }
                            }
                        }
                    }
                });
            }
            if (whichElements == 1 || whichElements == -1) {
                getActivity().MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        if (containingURL == null || containingURL.equals("")) {
                            for (KWBrowser kwb : getActivity().kwtoolbarslist)
                                kwb.setVisibility(visible);
                        } else {

                            for (KWBrowser kwb : getActivity().kwtoolbarslist)
                                if (kwb.getDockedElement().getName().equals(containingURL))
                                    kwb.setVisibility(visible);
                        }
                    }
                });
            }

            if (whichElements == 2 || whichElements == -1) {
                getActivity().MainThreadMarshaller.post(new Runnable() {
                    @Override
                    public void run() {
                        if (containingURL == null || containingURL.equals("")) {
                            // Spacers are plain layouts, so hiding them uses GONE, which also
                            // frees their space instead of leaving a blank area.
                            for (RelativeLayout rl : getActivity().kwspacerlist)
                                rl.setVisibility(visible ? View.VISIBLE : View.GONE);
                        } else {
                            // A spacer is matched through getTag().toString(), so every spacer
                            // needs a non-null tag whenever a name is given.
                            for (RelativeLayout rl : getActivity().kwspacerlist)
                                if (rl.getTag().toString().equals(containingURL))
                                    rl.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures here are logged at debug level only, and the page gets no indication that a
            // post failed.
            Utils.LogDebug(e);
        }
    }
}
