package com.cyroria.kioware.client.mobile.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera overlay of the kiosk: preview, countdown, photo or video capture. The result goes to
 * the page's file input (settings.callback) or to window.OnKWCameraCapture(data) of settings.kwb.
 */
public class KWCamera extends FrameLayout implements SurfaceHolder.Callback {

    public static class KWCameraSettings {
        public int camera_id;
        public boolean showExit;
        public boolean showSwitch;
        public boolean showCapture;
        public boolean showCountdown;
        public boolean showPreview;
        public boolean saveToFile;
        public int countdownTime;
        public int javascriptImageWidth = 640;
        public KWBrowser kwb;
        public ValueCallback<Uri> callback;
    }

    public static KWCameraSettings getDefaultSettings(KWCSettings s) {
        KWCameraSettings res = new KWCameraSettings();
        res.camera_id = s.getDefaultCamera();
        res.showExit = s.getShowCameraExitButton();
        res.showSwitch = s.getShowCameraSwitchButton();
        res.showCapture = s.getShowCameraCaptureButton();
        res.showCountdown = s.getShowCameraTimerButton();
        res.showPreview = s.getShowCameraPreviewScreen();
        res.countdownTime = s.getCameraTimer();
        res.saveToFile = true;
        return res;
    }

    private final BrowserMain activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surface;
    private final ImageView preview;
    private final TextView countdownText;
    private final Button captureButton, switchButton, exitButton, countdownButton, acceptButton, cancelButton;
    private KWCameraSettings settings;
    private Camera camera;
    private MediaRecorder recorder;
    private File result;
    private boolean video;
    private int videoSeconds;
    private int countdownLeft;
    private boolean showing;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            if (countdownLeft <= 0) {
                countdownText.setVisibility(View.GONE);
                capture();
                return;
            }
            countdownText.setText(String.valueOf(countdownLeft--));
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable stopRecording = new Runnable() {
        @Override
        public void run() {
            finishVideo();
        }
    };

    public KWCamera(BrowserMain activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xff000000);
        surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preview = new ImageView(activity);
        preview.setVisibility(View.GONE);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        countdownText = new TextView(activity);
        countdownText.setTextSize(72);
        countdownText.setTextColor(0xffffffff);
        countdownText.setVisibility(View.GONE);
        addView(countdownText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        captureButton = button(bar, AppResources.string.cameraCaptureButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        countdownButton = button(bar, AppResources.string.cameraCountdownButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });
        switchButton = button(bar, AppResources.string.cameraSwitchButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.camera_id = (settings.camera_id + 1) % Math.max(1, Camera.getNumberOfCameras());
                openCamera();
            }
        });
        acceptButton = button(bar, AppResources.string.cameraAcceptButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(result);
            }
        });
        cancelButton = button(bar, AppResources.string.cameraCancelButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                result = null;
                showPreview(false);
                openCamera();
            }
        });
        exitButton = button(bar, AppResources.string.cameraExitButton_caption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(null);
            }
        });
    }

    private Button button(LinearLayout bar, int text, OnClickListener l) {
        Button b = new Button(activity);
        b.setText(text);
        b.setOnClickListener(l);
        bar.addView(b);
        return b;
    }

    public void setSettings(KWCameraSettings settings) {
        this.settings = settings;
    }

    public void setVideo(boolean video, int seconds) {
        this.video = video;
        this.videoSeconds = seconds;
    }

    public void start() {
        if (settings == null)
            settings = getDefaultSettings(activity.getMainAppSettings());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showing = true;
                result = null;
                showPreview(false);
                setVisibility(View.VISIBLE);
                bringToFront();
                openCamera();
            }
        });
    }

    public void stop() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopCountdown();
                handler.removeCallbacks(stopRecording);
                releaseRecorder();
                releaseCamera();
                showing = false;
                setVisibility(View.GONE);
            }
        });
    }

    public boolean isCameraShowing() {
        return showing;
    }

    public void startCountdown() {
        startCountdown(settings != null ? settings.countdownTime : 0);
    }

    public void startCountdown(int seconds) {
        handler.removeCallbacks(countdownTick);
        countdownLeft = seconds;
        countdownText.setVisibility(View.VISIBLE);
        handler.post(countdownTick);
    }

    public void stopCountdown() {
        handler.removeCallbacks(countdownTick);
        countdownText.setVisibility(View.GONE);
    }

    public void onPause() {
        if (showing) {
            releaseRecorder();
            releaseCamera();
        }
    }

    public void onResume() {
        if (showing)
            openCamera();
    }

    private void showPreview(boolean show) {
        preview.setVisibility(show ? View.VISIBLE : View.GONE);
        acceptButton.setVisibility(show ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        captureButton.setVisibility(!show && settings != null && settings.showCapture ? View.VISIBLE : View.GONE);
        countdownButton.setVisibility(!show && settings != null && settings.showCountdown ? View.VISIBLE : View.GONE);
        switchButton.setVisibility(!show && settings != null && settings.showSwitch ? View.VISIBLE : View.GONE);
        exitButton.setVisibility(settings != null && settings.showExit ? View.VISIBLE : View.GONE);
    }

    private void openCamera() {
        releaseCamera();
        try {
            camera = Camera.open(settings.camera_id);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(surface.getHolder());
                camera.startPreview();
            }
        } catch (Throwable t) {
            Utils.LogErr(t);
            camera = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Throwable t) {
                Utils.LogErr(t);
            }
            camera = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Throwable t) {
                Utils.LogErr(t);
            }
            recorder = null;
        }
    }

    private File newFile(String ext) {
        File dir = new File(Utils.getStorageDir(), "KioWareCamera");
        dir.mkdirs();
        return new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ext);
    }

    private void capture() {
        if (camera == null)
            return;
        if (video) {
            startVideo();
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    try {
                        result = newFile(".jpg");
                        FileOutputStream out = new FileOutputStream(result);
                        out.write(data);
                        out.close();
                    } catch (Throwable t) {
                        Utils.LogErr(t);
                        result = null;
                    }
                    if (settings.showPreview && result != null) {
                        preview.setImageBitmap(BitmapFactory.decodeFile(result.getPath()));
                        showPreview(true);
                    } else {
                        deliver(result);
                    }
                }
            });
        } catch (Throwable t) {
            Utils.LogErr(t);
        }
    }

    private void startVideo() {
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            result = newFile(".mp4");
            recorder.setOutputFile(result.getPath());
            recorder.setPreviewDisplay(surface.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            captureButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishVideo();
                }
            });
            if (videoSeconds > 0)
                handler.postDelayed(stopRecording, videoSeconds * 1000L);
        } catch (Throwable t) {
            Utils.LogErr(t);
            releaseRecorder();
            result = null;
        }
    }

    private void finishVideo() {
        handler.removeCallbacks(stopRecording);
        try {
            if (recorder != null)
                recorder.stop();
        } catch (Throwable t) {
            Utils.LogErr(t);
            result = null;
        }
        releaseRecorder();
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        deliver(result);
    }

    /** Hands the file (or null when cancelled) to the file input or the page, then closes. */
    private void deliver(File file) {
        KWCameraSettings s = settings;
        stop();
        if (s == null)
            return;
        if (s.callback != null) {
            s.callback.onReceiveValue(file == null ? null : Uri.fromFile(file));
            return;
        }
        if (s.kwb == null)
            return;
        String arg = "null";
        if (file != null) {
            if (s.saveToFile || video) {
                arg = "'" + file.getPath().replace("\\", "\\\\").replace("'", "\\'") + "'";
            } else {
                Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
                if (bmp != null) {
                    if (s.javascriptImageWidth > 0 && bmp.getWidth() > s.javascriptImageWidth)
                        bmp = Bitmap.createScaledBitmap(bmp, s.javascriptImageWidth,
                                bmp.getHeight() * s.javascriptImageWidth / bmp.getWidth(), true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    arg = "'data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP) + "'";
                }
                file.delete();
            }
        }
        s.kwb.evaluateJavascript("if(typeof window.OnKWCameraCapture=='function')window.OnKWCameraCapture(" + arg + ");", null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Throwable t) {
                Utils.LogErr(t);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null)
            camera.stopPreview();
    }
}
