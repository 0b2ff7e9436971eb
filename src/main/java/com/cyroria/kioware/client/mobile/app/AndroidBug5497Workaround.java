/*
 * Keeps an activity's main content view sized to the part of the window that is actually visible,
 * so the soft keyboard shrinks the view instead of covering it. assistActivity attaches an
 * instance to the first child of the content frame. Every global layout and every action-bar
 * change schedules a resize 250 ms later, and each run reschedules itself every second until the
 * activity finishes. State changes and measurements happen under the instance lock, run through a
 * handler on the main looper.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.io.File;

public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private final Activity mActivity;
    private final View mainView;
    private final int statusBarHeight;

    private boolean isFullScreen = true;
    private boolean isActionBarVisible = false;
    private final Handler mHandler;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity)
    {
        // Full screen unless notfullscreen.txt exists in the storage directory; only then is the
        // status bar height looked up and subtracted.
        isFullScreen = !new File(Utils.getStorageDir(),"notfullscreen.txt").exists();
        mActivity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // setContentView must have run already; otherwise content has no child and registering the
        // listener below fails.
        mainView = content.getChildAt(0);
        mHandler = new Handler(activity.getMainLooper());

        if (!isFullScreen) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = 0;
            }
        } else {
            statusBarHeight = 0;
        }
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        doLayoutAsync();
    }

    /**
     * Self-rescheduling poll that stops, and removes the layout listener, once the activity is
     * finishing or destroyed, so the handler no longer holds work for a dead activity.
     */
    private final Runnable doLayout = new Runnable() {
        @Override
        public void run() {
            synchronized (this)
            {
                if (mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                    ViewTreeObserver vto = mainView.getViewTreeObserver();
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(AndroidBug5497Workaround.this);
                    }
                    return;
                }
                doLayoutNow();
                mHandler.postDelayed(doLayout,1000);
            }
        }
    };

    private void doLayoutAsync()
    {
        synchronized (this)
        {
            // Removing first collapses a burst of layout events into one run 250 ms after the last
            // event, and it also restarts the one-second poll.
            mHandler.removeCallbacks(doLayout);
            mHandler.postDelayed(doLayout, 250);
        }
    }

    private void doLayoutNow()
    {
        synchronized (this) {
            Rect r = new Rect();
            mainView.getWindowVisibleDisplayFrame(r);
            int actionBarHeight = getActionBarHeight();
            int usableHeightNow = (r.bottom - r.top) - actionBarHeight;
            int rootViewHeight = mainView.getRootView().getHeight();
            int usableHeightSansKeyboard = (rootViewHeight - actionBarHeight - statusBarHeight);
            // totalHeightChange cancels out, so newHeight always equals usableHeightNow. Example:
            // visible frame 0..1200, no action bar and root 1920 give sansKeyboard 1920, change
            // 720 and newHeight 1200.
            int totalHeightChange = usableHeightSansKeyboard - usableHeightNow;
            int newHeight = usableHeightSansKeyboard - totalHeightChange;
            // Changing the height only when it differs stops each resize from triggering another
            // one through onGlobalLayout.
            if (newHeight != mainView.getLayoutParams().height) {
                mainView.getLayoutParams().height = newHeight;
                mainView.requestLayout();
            }
        }
    }
    private int getActionBarHeight()
    {
        synchronized (this) {
            // Measured only while the action bar is reported visible; the theme's actionBarSize is
            // resolved to pixels.
            if (isActionBarVisible) {
                TypedValue tv = new TypedValue();
                mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                return mActivity.getResources().getDimensionPixelSize(tv.resourceId);
            }
            return 0;
        }
    }

    public void onActionBarChanged(boolean isShowing)
    {
        synchronized (this) {
            isActionBarVisible = isShowing;
            doLayoutAsync();
        }
    }

    @Override
    public void onGlobalLayout() {
        synchronized (this) {
            doLayoutAsync();
        }
    }
}
