/*
 * Shows a full-screen, non-touchable overlay with a countdown, then stops the service when the
 * count runs out. onCreate adds a zero-sized overlay window holding a hidden NagScreenView. Each
 * start command with a positive seconds extra resizes that window to fill the screen and starts
 * the countdown, and the countdown's finish callback calls stopSelf. onDestroy removes the window.
 * All countdown steps and text updates are posted to the handler created with the service.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NagScreenService extends Service {
    /**
     * A missing, zero or negative value leaves the overlay untouched for that start command.
     */
    public static final String EXTRA_DISPLAY_NAG_SCREEN_SECONDS = "com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS";

    private RelativeLayout mainView = null;
    private NagScreenView nagScreenView = null;
    private Handler handler = new Handler();

    public void onCreate(){
        super.onCreate();

        // Guards against adding the overlay window twice; the window is created once per service
        // instance.
        if (mainView == null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams params = null;

            mainView = new RelativeLayout(this);
            mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mainView.setVisibility(View.VISIBLE);

            nagScreenView = new NagScreenView(this);
            RelativeLayout.LayoutParams nLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            nagScreenView.setLayoutParams(nLP);
            nagScreenView.setWeightSum(100);
            nagScreenView.setGravity(Gravity.CENTER);
            nagScreenView.setVisibility(View.GONE);
            mainView.addView(nagScreenView);
            // On Android O and above TYPE_APPLICATION_OVERLAY is used; earlier releases use
            // TYPE_SYSTEM_OVERLAY.
            int type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }

            // A width and height of 0 keep the window invisible until onStartCommand enlarges it
            // to MATCH_PARENT.
            params = new WindowManager.LayoutParams(
                    0,
                    0,
                    type,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.TOP | Gravity.LEFT;
            //Initially view will be added to top-left corner
            params.x = 0;
            params.y = 0;
            params.windowAnimations = 0;

            wm.addView(mainView, params);
        }
    }

    @Override
    public void onDestroy() {
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mainView);
        } catch(Exception e){
            Utils.LogErr(e);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = null;
        // A null intent or an intent without extras is treated as an empty bundle, which yields 0
        // seconds.
        if(intent != null) {
            extras = intent.getExtras();
        }
        if(extras == null) {
            extras = new Bundle();
        }
        int targetSeconds = extras.getInt(EXTRA_DISPLAY_NAG_SCREEN_SECONDS, 0);
        if(targetSeconds > 0) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = null;
            int type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }

            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.TOP | Gravity.LEFT;
            //Initially view will be added to top-left corner
            params.x = 0;
            params.y = 0;
            params.windowAnimations = 0;
            try {
                // A failure to resize the window is ignored, and the countdown is still shown.
                wm.updateViewLayout(mainView, params);
            } catch (Exception e) {

            }
            nagScreenView.setVisibility(View.VISIBLE);
            nagScreenView.show(targetSeconds, new Runnable() {
                public void run() {
                    stopSelf();
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The box holds a title, a 2-pixel divider and a message on a translucent black background.
     * The inner layout's weight of 50 is measured against the weight sum of 100 set in onCreate.
     */
    private class NagScreenView extends LinearLayout {
        private LinearLayout view;
        /**
         * Uptime deadline in milliseconds, written and read only while holding lockCallback.
         */
        private long targetTime = SystemClock.uptimeMillis();
        private TextView nagText;
        private TextView nagTitle;
        Object lockCallback = new Object();

        public NagScreenView(Context context) {
            super(context);
            view = new LinearLayout(context);
            view.setLayoutParams(new LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    50));

            view.setPadding(45,45,45,45);

            nagTitle = new TextView(context);
            nagTitle.setText(AppResources.string.watchdog_closingin);
            nagTitle.setTextAppearance(context, android.R.style.TextAppearance_WindowTitle);
            nagTitle.setTextColor(0xFFFFFFFF);
            nagTitle.setPadding(0,0,0,15);

            nagText = new TextView(context);
            nagText.setText(AppResources.string.watchdog_nag);
            nagText.setTextColor(0xFFFFFFFF);
            nagText.setPadding(0,15,0,0);

            View divider = new View(context);
            divider.setBackgroundColor(0xBBFFFFFF);

            view.addView(nagTitle);
            view.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view.addView(nagText);
            addView(view);

            view.setOrientation(LinearLayout.VERTICAL);

            view.setBackgroundColor(Color.argb(0xAF,0,0,0));
        }

        /**
         * Adds one second to the requested count. For example, 10 seconds gives delay_adj 11, a
         * deadline 11000 ms after now, and a title where the text "15" in the string resource is
         * replaced by "11".
         */
        public void show(int targetSeconds, final Runnable onFinished) {
            final int delay_adj = targetSeconds+1;

            handler.post(new Runnable() {
                public void run() {
                    synchronized (lockCallback) {
                        targetTime = SystemClock.uptimeMillis() + delay_adj*1000;
                        String newText = getString(AppResources.string.watchdog_closingin);
                        newText = newText.replace("15", Integer.toString(delay_adj));
                        nagTitle.setText(newText);

                        /* schedule the countdown check */
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                synchronized (lockCallback) {
                                    // Remaining time is computed as fractional seconds, and the
                                    // whole part is shown. For example, 10.8 seconds displays
                                    // "10", and the check repeats every 250 ms; once less than 1
                                    // second remains, the view is hidden and onFinished runs.
                                    double diff = (double) (targetTime - SystemClock.uptimeMillis()) / 1000;
                                    if (diff < 1) {
                                        setVisibility(View.GONE);
                                        onFinished.run();
                                    } else {
                                        /* update text counter */
                                        String newText = getString(AppResources.string.watchdog_closingin);
                                        newText = newText.replace("15", Integer.toString((int)diff));
                                        nagTitle.setText(newText);
                                        handler.postDelayed(this, 250);
                                    }
                                }
                            }
                        }, 200);
                    /* show the view */
                        setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
