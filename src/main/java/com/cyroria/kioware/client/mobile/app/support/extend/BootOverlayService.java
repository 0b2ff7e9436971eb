/*
 * Runs as a foreground service that, on an ACTION_SHOW command during the first run after boot,
 * lays a full-screen window over everything else, fills it with the subclass's splash view, and
 * swallows all input aimed at the screen beneath. The window is removed by an ACTION_HIDE command,
 * by service destruction, or 15 seconds after a four-corner tap sequence launches
 * LockedActivity.defaultActivity. Every start command first posts an ongoing notification with
 * startForeground, then leaves foreground mode again unless an overlay is showing.
 * BootReceiver.getBooted and the didShowOverlay flag decide whether the overlay may still be
 * shown.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.cyroria.kioware.client.mobile.app.support.AppResources;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import compat.NotificationChannelFactory;

public abstract class BootOverlayService extends Service {
    public static final String ACTION_SHOW = "com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_SHOW";
    public static final String ACTION_HIDE = "com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_HIDE";
    private static final String CHANNEL_ID = "com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.CHANNEL_ID";

    /**
     * BootReceiver uses this as the component of its ACTION_HIDE intent, so it has to name the
     * concrete subclass before a boot-completed broadcast arrives.
     */
    public static ComponentName defaultService;

    /**
     * Notification id passed to startForeground on every start command, so each call replaces the
     * same notification.
     */
    private static final int FOREGROUND_ID = 3520;


    /**
     * Runs the delayed hide after the corner sequence; onDestroy clears its queue and nulls it.
     */
    private Handler handler = new Handler();
    /**
     * Set as soon as showOverlay passes its first check, even if overlay permission then turns out
     * to be missing, so later ACTION_SHOW commands to this instance do nothing.
     */
    private boolean didShowOverlay = false;

    private LinearLayout mView;
    private WindowManager.LayoutParams mParams;

    /**
     * Leaves foreground mode before the null check, so the notification goes away even when no
     * overlay exists; clearing mView afterwards lets showOverlay and onDestroy see the overlay as
     * gone.
     */
    private void hideOverlay() {
        stopForeground(true);
        if (mView == null)
            return;

        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        manager.removeView(mView);
        mView = null;
        mParams = null;
    }

    /**
     * Run by the corner-tap listener: opens the locked activity at once and keeps the overlay up
     * for 15 more seconds before removing it.
     */
    private final Runnable startKioWare = new Runnable() {
        @Override
        public void run() {
            // After 15 seconds, hide the overlay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                hideOverlay();
                }
                }, 15 * 1000);

            // Start KioWare
            Intent open_form = new Intent();
            open_form.setComponent(LockedActivity.defaultActivity);
            open_form.addCategory(Intent.CATEGORY_DEFAULT);
            open_form.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open_form);
        }
    };

    /**
     * Subclasses supply the splash content; showOverlay stretches it to fill the whole overlay.
     */
    public abstract View getSplashView(Context context);

    /**
     * onStartCommand has just entered foreground mode, so when showing is skipped (already shown
     * here, or boot already marked complete) foreground is dropped unless an overlay is still on
     * screen.
     */
    private void showOverlay() {
        if (didShowOverlay || BootReceiver.getBooted(this)) {
            if (mView == null) {
                // If mView not showing, clear foreground
                stopForeground(true);
            }
            return;
        }
        didShowOverlay = true;
        // Before API 23 overlay windows need no runtime grant; from then on the user must have
        // allowed drawing over other apps, otherwise no view is added.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            // init View components
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT from API 26; FLAG_NOT_FOCUSABLE
            // keeps key focus with the window behind while touches still land here, and
            // FLAG_SHOW_WHEN_LOCKED lets it cover the lock screen.
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, // Width, Height
                    android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, // Type
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, // Flags
                    PixelFormat.TRANSLUCENT);
            mParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
            mParams.x = 0;
            mParams.y = 0;

            mView = new LinearLayout(this);
            mView.setBackgroundColor(Color.rgb(0, 100, 0));

            View svRoot = getSplashView(this);
            svRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mView.addView(svRoot);

            // add View to WindowManager
            class Listeners implements View.OnTouchListener, View.OnClickListener, View.OnGenericMotionListener,
                    View.OnDragListener, View.OnSystemUiVisibilityChangeListener, View.OnAttachStateChangeListener,
                    View.OnCreateContextMenuListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLayoutChangeListener,
                    View.OnLongClickListener {

                public Listeners(Runnable show) {
                    startKioWare = show;
                }

                Runnable startKioWare;
                /**
                 * Progress through the exit sequence top-left, top-right, bottom-right,
                 * bottom-left, plus the event time of the last counted tap.
                 */
                boolean _exitTL = false, _exitTR = false, _exitBR = false;
                long _exitTS = 0;

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    // Only the finger-up event counts as a tap, but returning true for every
                    // action keeps the whole gesture inside the overlay.
                    if (e.getAction() != MotionEvent.ACTION_UP)
                        return true;
                    if (v == null)
                        return true;
                    int[] loc = new int[2];
                    v.getLocationInWindow(loc);
                    // Shifts the tap by the view's position in its window; taps that come out
                    // negative are ignored without changing the sequence.
                    int x = Math.round(e.getX()) - loc[0];
                    int y = Math.round(e.getY()) - loc[1];
                    if (x < 0 || y < 0)
                        return true;

                    // Corner zones are 100-pixel squares; on a 1080x1920 view topRight is
                    // (980,0)-(1080,100), bottomRight (980,1820)-(1080,1920) and bottomLeft
                    // (0,1820)-(100,1920).
                    final int size = 100;
                    Rect topLeft = new Rect(0, 0, size, size);
                    Rect topRight = new Rect(v.getWidth() - topLeft.right, 0, v.getWidth(), topLeft.bottom);
                    Rect bottomRight = new Rect(topRight.left, v.getHeight() - topLeft.bottom, topRight.right, v.getHeight());
                    Rect bottomLeft = new Rect(topLeft.left, bottomRight.top, topLeft.right, v.getHeight());

                    // A top-left tap always restarts the sequence; each later corner counts only
                    // if the previous step is set and under 8000 ms have passed since the last
                    // tap. Taps at 0, 3, 6 and 9 seconds run startKioWare; a 9-second gap, a tap
                    // elsewhere or a corner out of order falls to the else branch and clears all
                    // steps.
                    if (topLeft.contains(x, y)) {
                        _exitTL = true;
                        _exitTR = false;
                        _exitBR = false;
                    } else if (topRight.contains(x, y) && (_exitTL && e.getEventTime() - _exitTS < 8000)) {
                        _exitTR = true;
                        _exitBR = false;
                    } else if (bottomRight.contains(x, y) && (_exitTR && e.getEventTime() - _exitTS < 8000)) {
                        _exitBR = true;
                    } else if (bottomLeft.contains(x, y) && (_exitBR && e.getEventTime() - _exitTS < 8000)) {
                        // Returns before updating the timestamp, so the flags stay set until the
                        // next tap.
                        if (startKioWare != null)
                            startKioWare.run();
                        return true;
                    } else {
                        // No matches and expired values - don't remember corners
                        _exitTL = false;
                        _exitTR = false;
                        _exitBR = false;
                    }
                    // Remember current exit timestamp
                    _exitTS = e.getEventTime();
                    return true;
                }

                // Don't handle any other events
                public void onViewAttachedToWindow(View v) {
                }

                public void onViewDetachedFromWindow(View v) {
                }

                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                }

                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                }

                public void onFocusChange(View v, boolean hasFocus) {
                }

                public void onClick(View v) {
                }

                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return true;
                }

                public boolean onLongClick(View v) {
                    return true;
                }

                public boolean onDrag(View v, DragEvent event) {
                    return true;
                }

                public boolean onGenericMotion(View v, MotionEvent event) {
                    return true;
                }

                public void onSystemUiVisibilityChange(int visibility) {
                }
            }
            // Registering for every event type makes the overlay consume clicks, long clicks,
            // keys, drags and generic motion as well as touches.
            Listeners listeners = new Listeners(startKioWare);
            mView.setOnClickListener(listeners);
            mView.setOnCreateContextMenuListener(listeners);
            mView.setOnDragListener(listeners);
            mView.setOnFocusChangeListener(listeners);
            mView.setOnGenericMotionListener(listeners);
            mView.setOnKeyListener(listeners);
            mView.setOnLongClickListener(listeners);
            mView.setOnSystemUiVisibilityChangeListener(listeners);
            mView.setOnTouchListener(listeners);

            manager.addView(mView, mParams);

        }
    }

    @Override
    public void onDestroy() {
        // Removes the window without clearing mView; the service instance is going away anyway.
        if (mView != null) {
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            manager.removeView(mView);
        }
        // Dropping queued callbacks stops a pending hideOverlay from running on a destroyed
        // service.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Every command enters foreground mode first, as required after
     * ContextCompat.startForegroundService in BootReceiver, and only then decides whether to stay
     * there.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // create intent for use when tapping notification
        Intent notificationIntent = new Intent();
        notificationIntent.setComponent(LockedActivity.defaultActivity);
        // Tapping the notification brings an existing locked activity to the top instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, UtilsBase.PendingIntent_MutableFlag);

        // build notification
        Notification n;
        // From API 26 a notification needs a channel; creating it again with the same id on later
        // commands is allowed, and low importance keeps it silent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel chan = NotificationChannelFactory.create(CHANNEL_ID, "KioWare Start on Boot Service", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            n = builder2.setContentTitle(getString(AppResources.string.service_is_running))
                    .setSmallIcon(AppResources.drawable.kwlock)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        } else {
        n = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(getString(AppResources.string.service_is_running))
                .setSmallIcon(AppResources.drawable.kwlock)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        }

        startForeground(FOREGROUND_ID, n);

        // A sticky restart can deliver a null intent; that and any unknown action become an empty
        // string, which falls to the branch that only drops foreground.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        if (action.equals(ACTION_HIDE)) {
            hideOverlay();
        } else if (action.equals(ACTION_SHOW)) {
            showOverlay();
        } else {
            stopForeground(true);
        }
        // Asks the system to restart the service after it is killed, without the guarantee of a
        // redelivered onStartCommand call.
        return START_STICKY_COMPATIBILITY;
    }


    /**
     * Binding is not supported; the service is driven only by start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
