/*
 * Holds video-call settings with their defaults and builds the server URL from them. getServerUrl
 * resolves a URL template once, from UserData/KioCallUrl.val under the storage directory or a
 * built-in default, and caches it; every call then fills the template's two placeholders with the
 * URL-encoded auth key and kiosk name, so edits to those fields take effect without clearing the
 * cache.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

public class KioCallSettings {
    public boolean enabled = false;
    public String kioskAuthKey = "";
    public String kioskName = Utils.getHostName();
    public boolean allowInAttractMode = false;
    public boolean keepSessionAlive = true;
    public int answerMode = AnswerModes.PROMPT;
    public int defaultCamera = DefaultCameraOptions.FRONT;
    public short defaultVolumeLevel = 127;
    public int defaultVideoScaling = DefaultVideoScalingOptions.FIT;
    /**
     * Bit mask of Controls flags: 2|8|4|1|16 = 31, so every control except togglescalingbutton
     * (32) is shown by default.
     */
    public long showControls = Controls.muteMic | Controls.switchCamera | Controls.togglePreview | Controls.hangUp | Controls.fullscreenButton;
    public boolean defaultShowPreview = true;
    public Utils.Size maxPreviewSize = new Utils.Size(320,320);
    public int previewSizeUnits = 1;
    public int orientationChangeRedrawDelay = 250;
    public int videoProfile = 30;
    /**
     * Caches the resolved template; the same object is the lock that serialises getServerUrl.
     */
    private final AtomicReference<String> mServerUrl = new AtomicReference<>(null);

    public String getServerUrl() throws UnsupportedEncodingException {
        synchronized (mServerUrl) {
            String serverUrl = mServerUrl.get();
            if (serverUrl == null || serverUrl.length() < 1) {
                try {
                    File file = new File(Utils.getStorageDir(), "/UserData/KioCallUrl.val");
                    if (file.exists() && file.isFile() && file.length() > 0) {
                        BufferedReader in = new BufferedReader(new FileReader(file));

                        char cbuf[] = new char[8192]; // only the first 8192 characters are read
                        int chars = in.read(cbuf);
                        in.close();

                        if (chars > 0) {
                            serverUrl = new String(cbuf, 0, chars);
                        }
                    }
                } catch (Throwable e) {
                    // A read failure returns null without caching, so the next call reads the file
                    // again.
                    Utils.LogErr("Error in KioCallSettings.getServerUrl", e);
                    return null;
                }

                // An empty or missing file selects the default endpoint; a stored template without
                // '?' gets the standard query appended, and one with '?' is used unchanged and
                // must supply its own two placeholders.
                if (serverUrl == null || serverUrl.length() < 1) {
                    serverUrl = "wss://app.videocall.example:1443/ws?c=%1s&k=%2s&t=2&r=" + Integer.toString(KioWareClientMobileApp.getVersionCode());
                } else if (!serverUrl.contains("?")) {
                    serverUrl = serverUrl + "?c=%1s&k=%2s&t=2&r=" + Integer.toString(KioWareClientMobileApp.getVersionCode());
                }

                mServerUrl.set(serverUrl);
            }

            // Each %s-style specifier takes the next argument, so c receives the encoded auth key
            // and k the encoded kiosk name; any other literal '%' in the template must be written
            // as %%.
            return String.format(serverUrl, URLEncoder.encode(kioskAuthKey, "utf-8"), URLEncoder.encode(kioskName, "utf-8"));
        }
    }

    public static final class AnswerModes {
        public static final int REJECT = 0;
        public static final int ANSWER = 1;
        public static final int PROMPT = 2;
    }

    /**
     * Each flag is a distinct power of two, so flags combine with | and are tested with &.
     */
    public static final class Controls {
        public static final long hangUp = 1;
        public static final long muteMic = 2;
        public static final long togglePreview = 4;
        public static final long switchCamera = 8;
        public static final long fullscreenButton = 16;
        public static final long togglescalingbutton = 32;
    }

    public static final class DefaultCameraOptions {
        public static final int FRONT = 1;
        public static final int BACK = 2;
    }

    public static final class DefaultVideoScalingOptions {
        public static final int FIT = 1;
        public static final int FILL = 2;
    }
}
