/*
 * Puts an invisible, non-focusable strip across the top of the screen, as tall as the status bar,
 * which claims every touch, key, drag, generic motion and long click it receives by returning
 * true. Bound clients get an OverlaySvcInterface binder that shows, hides, fades or temporarily
 * swaps the strip's layout. Each of those calls edits a layout params object under mLock and
 * reapplies it through the WindowManager. Touches on the strip are forwarded as coordinates and
 * times to the registered listener. On ChromeOS onCreate adds no window, and the binder methods
 * skip their window updates.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

public class TopOverlayService extends Service
{
    /**
     * Normal layout: full width, status-bar height, alpha 1. A height of 0 means hidden, and
     * isShowing reads that.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Same geometry as mParams but alpha 0; it is applied in place of mParams while tempOverride
     * is set.
     */
    private WindowManager.LayoutParams mTempParams;
    /**
     * While true, setVisible and setAlpha still edit mParams but apply mTempParams, so their
     * changes wait until disableTemporaryOverride reapplies mParams.
     */
    private boolean tempOverride = false;
    private LinearLayout mView;
    /**
     * Created with the thread that constructs the service, so runnables posted by setVisible run
     * on that thread's looper.
     */
    private Handler handler = new Handler();

    private final OverlaySvcInterface.Stub mBinder = new OverlaySvcInterface.Stub()
    {
        @Override
        public void setVisible (final boolean visible)
        {
            // Posting means the change runs later on the handler's thread instead of the calling
            // binder thread; setVisible returns before the window is updated.
            handler.post(new Runnable() {
                public void run() {
                    synchronized (mLock) {
                        if(!KioWareApplication.isChromeOS()) {
                            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                            // Visibility is encoded as height: with a 72 px status bar the strip
                            // is 72 px tall when visible and 0 px when hidden.
                            mParams.height = visible ? getStatusHeight() : 0;
                            windowManager.updateViewLayout(mView, tempOverride ? mTempParams : mParams);
                        }
                    }
                }
            });
        }

        @Override
        public void setAlpha (float alpha)
        {
            // Unlike setVisible, this applies the change at once on the calling thread.
            synchronized(mLock)
            {
                if(!KioWareApplication.isChromeOS())
                {
                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mParams.alpha = alpha;
                    windowManager.updateViewLayout(mView, tempOverride ? mTempParams : mParams);
                }
            }
        }

        @Override
        public boolean isShowing ()
        {
            synchronized(mLock) {
                // The null check covers ChromeOS, where mParams is never built. The result
                // reflects mParams even while the transparent override layout is the one applied.
                return mParams != null && mParams.height != 0;
            }
        }

        @Override
        public void setListener (OverlaySvcInterfaceEvents listener)
        {
            // Set without taking mLock and read unlocked by onTouch. The latest assignment wins,
            // and null stops forwarding.
            mListener = listener;
        }

        @Override
        public void enableTemporaryOverride ()
        {
            synchronized(mLock)
            {
                if(!KioWareApplication.isChromeOS())
                {
                    // The flag is set before the update so that later setVisible or setAlpha calls
                    // keep applying mTempParams.
                    tempOverride = true;
                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    windowManager.updateViewLayout(mView, mTempParams);
                }
            }
        }

        @Override
        public void disableTemporaryOverride ()
        {
            synchronized(mLock)
            {
                if(!KioWareApplication.isChromeOS())
                {
                    tempOverride = false;
                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    windowManager.updateViewLayout(mView, mParams);
                }
            }
        }

        @Override
        public void show()
        {
            // The lock is held only while posting; the height change itself runs later on the
            // handler thread, which takes mLock again.
            synchronized(mLock)
            {
                setVisible(true);
            }
        }

        @Override
        public void hide()
        {
            synchronized(mLock)
            {
                setVisible(false);
            }
        }
    };

    private OverlaySvcInterfaceEvents mListener;

    @Override
    public IBinder onBind ( Intent intent )
    {
        return mBinder;
    }
    /**
     * Initialised when the instance is constructed, so it exists before onBind can hand out the
     * binder.
     */
    private Object mLock = new Object();

    @Override
    public void onCreate ()
    {
        super.onCreate();

        // Returning here leaves mView and both params null, so onDestroy skips removeView.
        if(KioWareApplication.isChromeOS())
            return;

        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        // System window types cannot be used by apps from Android O on, so
        // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ERROR there.
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // FLAG_NOT_FOCUSABLE keeps key focus in the window beneath; FLAG_LAYOUT_IN_SCREEN allows
        // placement over the status bar area.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The height is read once here; later changes only switch between this value and 0.
        mParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            getStatusHeight(),
            type,
            flags,
            PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        mParams.alpha = 1.0f;
        mParams.x = 0;
        mParams.y = 0;
        mView = new LinearLayout(this);
        // The background and view alpha are both zero, so nothing is drawn; the strip exists only
        // to catch input.
        mView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mView.setAlpha(0);
        // One instance serves as every registered listener.
        Listeners listeners = new Listeners(this);
        mView.setOnClickListener(listeners);
        mView.setOnCreateContextMenuListener(listeners);
        mView.setOnDragListener(listeners);
        mView.setOnFocusChangeListener(listeners);
        mView.setOnGenericMotionListener(listeners);
        mView.setOnKeyListener(listeners);
        mView.setOnLongClickListener(listeners);
        mView.setOnSystemUiVisibilityChangeListener(listeners);
        mView.setOnTouchListener(listeners);

        // Fully transparent layout used while the temporary override is active
        mTempParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            getStatusHeight(),
            type,
            flags,
            PixelFormat.TRANSLUCENT);
        mTempParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        mTempParams.alpha = 0f;
        mTempParams.x = 0;
        mTempParams.y = 0;

        // Only mView is added, with mParams; mTempParams takes effect only through
        // updateViewLayout.
        windowManager.addView(mView, mParams);
    }

    @Override
    public void onDestroy ()
    {
        // Drops pending setVisible runnables so none calls updateViewLayout after the view is
        // removed.
        handler.removeCallbacksAndMessages(null);
        if(mView != null)
        {
            WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
            windowManager.removeView(mView);
        }
        super.onDestroy();
    }

    /**
     * Looks up the platform "status_bar_height" dimen by name. If it is missing the result is 0,
     * which gives a zero-height strip that isShowing reports as hidden.
     */
    private int getStatusHeight ()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private static class Listeners implements
        View.OnTouchListener,
        View.OnClickListener,
        View.OnGenericMotionListener,
        View.OnDragListener,
        View.OnSystemUiVisibilityChangeListener,
        View.OnAttachStateChangeListener,
        View.OnCreateContextMenuListener,
        View.OnFocusChangeListener,
        View.OnKeyListener,
        View.OnLayoutChangeListener,
        View.OnLongClickListener
    {
        /**
         * Kept so onTouch can reach the service's current mListener.
         */
        private TopOverlayService mTos;

        public Listeners (TopOverlayService tos)
        {
            mTos = tos;
        }

        @Override
        public boolean onLongClick (View v)
        {
            // Returning true consumes the long click.
            return true;
        }

        @Override
        public void onLayoutChange (View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {

        }

        @Override
        public void onFocusChange (View v, boolean hasFocus)
        {

        }

        @Override
        public boolean onKey (View v, int keyCode, KeyEvent event)
        {
            // Returning true consumes every key event delivered to the view.
            return true;
        }

        @Override
        public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
        {

        }

        @Override
        public void onViewDetachedFromWindow (View v)
        {

        }

        @Override
        public void onViewAttachedToWindow (View v)
        {

        }

        @Override
        public void onClick (View v)
        {

        }

        /**
         * Coordinates are truncated to int (12.7 becomes 12); action, down time and event time
         * pass through unchanged. Exceptions, for example from a failing remote listener call, are
         * logged and swallowed, and the touch is always consumed.
         */
        @Override
        public boolean onTouch (View v, MotionEvent event)
        {
            try
            {
                if(mTos.mListener!=null)
                    mTos.mListener.onTouch((int)event.getX(),(int)event.getY(),event.getAction(),event.getDownTime(),event.getEventTime());
            }
            catch(Exception e)
            {
                Utils.LogErr(e);
            }
            return true;
        }

        @Override
        public void onSystemUiVisibilityChange (int visibility)
        {

        }

        @Override
        public boolean onDrag (View v, DragEvent event)
        {
            // Returning true accepts every drag event.
            return true;
        }

        @Override
        public boolean onGenericMotion (View v, MotionEvent event)
        {
            // Returning true consumes generic motion such as hover or mouse-wheel events.
            return true;
        }
    }
}
