/*
 * Lets page JavaScript drive the activity's kwcamera for photos, video and countdowns. Every call
 * passes Authenticate(true). Most also pass cameraAllowFunction, a 500 ms throttle shared by all
 * throttled methods of one instance. The start variants rebuild settings from the configured
 * defaults, override fields from the arguments, choose photo or video mode with setVideo, then
 * call setSettings and start in that order. Calls that touch kwcamera skip silently when it is
 * null, and all of them except the no-argument start do so while holding the static cameraLock.
 */
package com.cyroria.kioware.client.mobile.app;

import android.hardware.Camera;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;

class JavaScriptKWCamera extends KioJavaScriptInterfaceBase {
    public JavaScriptKWCamera(BrowserMain act, KWBrowser browser){
        super(act, browser);
    }
    /**
     * Static, so camera calls from every bridge instance are serialized against each other.
     */
    private static Object cameraLock = new Object();
    /**
     * Starting below zero lets the first call through, since uptimeMillis never goes negative.
     */
    long cameraNextAllowed = -501;
    // Rate-limits camera calls to one every 500 ms
    private boolean cameraAllowFunction()
    {
        // Example: a call at 1000 ms moves the next allowed time to 1500, a call at 1499 is
        // refused without moving it, and one at 1500 passes. A refused call returns silently, so
        // the page gets no sign that its request was dropped.
        long current =  SystemClock.uptimeMillis();
        if(current < cameraNextAllowed)return false;
        cameraNextAllowed = current + 500;
        return true;
    }

    @JavascriptInterface
    public int getNumberOfCameras(){
        if (!Authenticate(true))
            return 0;
        return Camera.getNumberOfCameras();
    }

    @JavascriptInterface
    public void start(int camera_id, boolean showExit, boolean showSwitch,  boolean showCapture,  boolean showCountdown, int countdownTime, boolean showPreview, boolean saveToFile, int javascriptImageWidth)
    {
        if (!Authenticate(true))
            return;

        // The window is shared across methods, so for example stop called within 500 ms of start
        // is dropped.
        if(!cameraAllowFunction())
            return;
        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.setVideo(false, -1);
                // Settings start from the configured defaults on every call, so fields not set
                // here do not carry over from an earlier call.
                KWCamera.KWCameraSettings settings = KWCamera.getDefaultSettings(getSettings());
                settings.camera_id = camera_id;
                settings.showExit = showExit;
                settings.showSwitch = showSwitch;
                settings.showCapture = showCapture;
                settings.showCountdown = showCountdown;
                settings.showPreview = showPreview;
                settings.countdownTime = countdownTime;
                settings.saveToFile = saveToFile;
                settings.javascriptImageWidth = javascriptImageWidth;
                settings.kwb = getBrowser();
                getActivity().kwcamera.setSettings(settings);
                getActivity().kwcamera.start();
            }
        }
    }

    /**
     * Same as the full start, with the JavaScript image width fixed at 640.
     */
    @JavascriptInterface
    public void start(int camera_id, boolean showExit, boolean showSwitch,  boolean showCapture,  boolean showCountdown, int countdownTime, boolean showPreview, boolean saveToFile)
    {
        start(camera_id, showExit, showSwitch, showCapture, showCountdown, countdownTime, showPreview, saveToFile, 640);
    }


    /**
     * Video always saves to file and uses width 640, whatever the page wants; duration goes to
     * setVideo, not to the settings object.
     */
    @JavascriptInterface
    public void startVideo(int camera_id, boolean showExit, boolean showSwitch,  boolean showCapture,  boolean showCountdown, int countdownTime, boolean showPreview, int duration){
        if (!Authenticate(true)) {
            return;
        }

        if(!cameraAllowFunction())
            return;
        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.setVideo(true, duration);

                KWCamera.KWCameraSettings settings = KWCamera.getDefaultSettings(getSettings());
                settings.camera_id = camera_id;
                settings.showExit = showExit;
                settings.showSwitch = showSwitch;
                settings.showCapture = showCapture;
                settings.showCountdown = showCountdown;
                settings.showPreview = showPreview;
                settings.countdownTime = countdownTime;
                settings.saveToFile = true;
                settings.javascriptImageWidth = 640;
                settings.kwb = getBrowser();
                getActivity().kwcamera.setSettings(settings);
                getActivity().kwcamera.start();
            }
        }
    }

    /**
     * Takes its duration from the configured video duration and every other setting from the
     * defaults.
     */
    @JavascriptInterface
    public void startVideo(){
        if (!Authenticate(true)) {
            return;
        }

        if(!cameraAllowFunction())
            return;

        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.setVideo(true, getSettings().getVideoDuration());

                KWCamera.KWCameraSettings settings = KWCamera.getDefaultSettings(getSettings());
                settings.kwb = getBrowser();
                getActivity().kwcamera.setSettings(settings);
                getActivity().kwcamera.start();
            }
        }
    }

    /**
     * Not throttled, so the page can poll it; returns false when no camera object exists.
     */
    @JavascriptInterface
    public boolean isShowing(){
        if (!Authenticate(true))
            return false;
        synchronized (cameraLock) {
            if (getActivity().kwcamera == null) {
                return false;
            }
            return getActivity().kwcamera.isCameraShowing();
        }
    }

    /**
     * Photo mode with all default settings.
     */
    @JavascriptInterface
    public void start(){
        if (!Authenticate(true))
            return;
        if(!cameraAllowFunction())
            return;

        if (getActivity().kwcamera != null) {
            getActivity().kwcamera.setVideo(false, -1);
            KWCamera.KWCameraSettings settings = KWCamera.getDefaultSettings(getSettings());
            settings.kwb = getBrowser();
            getActivity().kwcamera.setSettings(settings);
            getActivity().kwcamera.start();
        }
    }

    @JavascriptInterface
    public void stop(){
        if (!Authenticate(true))
            return;

        if(!cameraAllowFunction())
            return;

        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.stop();
            }
        }
    }

    @JavascriptInterface
    public void startCountdown(int seconds){
        if (!Authenticate(true))
            return;
        if(!cameraAllowFunction())
            return;

        // Accepts 1 to 120 seconds. The throttle runs first, so a rejected value such as 0 or 121
        // still uses up the 500 ms window.
        if(seconds <= 0 || seconds > 120)
            return;

        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.startCountdown(seconds);
            }
        }
    }

    @JavascriptInterface
    public void startCountdown(){
        if (!Authenticate(true))
            return;
        if(!cameraAllowFunction())
            return;

        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.startCountdown();
            }
        }
    }
    @JavascriptInterface
    public void stopCountdown(){
        if (!Authenticate(true))
            return;
        if(!cameraAllowFunction())
            return;

        synchronized (cameraLock) {
            if (getActivity().kwcamera != null) {
                getActivity().kwcamera.stopCountdown();
            }
        }
    }

    /**
     * Neither throttled nor locked. It serializes the platform's CameraInfo for index i to JSON
     * with Gson, e.g. its facing and orientation fields.
     */
    @JavascriptInterface
    public String getCameraInfo(int i){
        if (!Authenticate(true))
            return null;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, camInfo);

        return getGson().toJson(camInfo);
    }

    @Override
    public String getJSName(){
        return "KWCamera";
    }
}
