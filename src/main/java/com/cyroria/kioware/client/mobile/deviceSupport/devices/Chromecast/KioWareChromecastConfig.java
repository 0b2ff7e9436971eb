/*
 * Discovers Cast receivers that match a given app ID, with no allowlist. Each newly seen device ID
 * is cached with its friendly name and reported to an optional listener through deviceFound, and
 * removals are reported through deviceRemoved. startListening and stopListening only post work to
 * a Handler bound to the constructing thread. There, the first start builds the router, registers
 * an active-scan callback and begins a poll that reposts itself every 1000 ms. Setup, stop, the
 * router callbacks and the two accessors synchronize on mLock.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

import android.app.Activity;
import android.os.Handler;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class KioWareChromecastConfig {

    private Activity mActivity;
    private MediaRouter mMediaRouter;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter.Callback mMediaRouterCallback;
    /**
     * Counts starts since the last stop; stopListening resets it to 0 outright, so one stop ends
     * discovery however many starts came before it.
     */
    private AtomicInteger listenCounter = new AtomicInteger(0);
    private Object mLock = new Object();
    /**
     * Maps device ID to friendly name. Entries are only ever added, so each ID reaches deviceFound
     * at most once per instance, even if the device disappears and returns.
     */
    private Map<String,String> cachedList = new HashMap<String, String>();
    private ChromecastConfigListener castListener;



    public KioWareChromecastConfig(Activity activity) {
        mActivity = activity;
    }

    /**
     * Ends discovery, logging rather than throwing any exception raised while posting the stop.
     */
    public void finish() {
        try {
            stopListening();
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    /**
     * Returns the cache map itself, not a copy; the lock covers only reading the reference, so the
     * caller sees later additions.
     */
    public Map<String,String> getCachedList(){
        synchronized (mLock) {
            return cachedList;
        }
    }

    public void setListener(ChromecastConfigListener listener){
        synchronized (mLock) {
            castListener = listener;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * setup, polling and stopping all run there.
     */
    private Handler handler = new Handler();

    /**
     * While the counter is 0 this does nothing but reschedule itself. It ends only when
     * stopListening removes it or when the router is null.
     */
    private Runnable routesPolling = new Runnable() {
        @Override
        public void run() {

            if(listenCounter.get()>0){
                if (mMediaRouter == null) {
                    return;
                }
                List<MediaRouter.RouteInfo> routes = mMediaRouter.getRoutes();
                for(MediaRouter.RouteInfo routeInfo:routes) {
                    CastDevice device = CastDevice.getFromBundle(routeInfo.getExtras());
                    if (device == null) {
                        continue;
                    }
                    String name = device.getFriendlyName();
                    String id = device.getDeviceId();
                    // Skips IDs already reported, whether they were found here or by onRouteAdded.
                    if(cachedList.containsKey(id))
                        continue;

                    cachedList.put(id,name);
                    // Listener exceptions are logged and swallowed so the pass and its repost
                    // still go ahead.
                    try {
                    if(castListener != null)
                        castListener.deviceFound(id,name);
                    } catch (Exception e) {
                        Utils.LogErr(e);
                    }
                }
            }

            handler.postDelayed(routesPolling, 1000);
        }
    };

    public void startListening(final String appId) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    // Remembers the count before this start so that a failed setup can restore it.
                    int v = listenCounter.get();
                try {
                    // Only the first start after a stop builds the router objects. Nested starts
                    // just raise the count and keep the appId from the first call.
                    if(listenCounter.getAndIncrement()==0) {
                        mMediaRouter = MediaRouter.getInstance(mActivity.getBaseContext());
                        mMediaRouteSelector = new MediaRouteSelector.Builder()
                                .addControlCategory(CastMediaControlIntent.categoryForCast(appId))
                                .build();
                        mMediaRouterCallback = new MediaRouter.Callback() {

                            @Override
                            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {

                                synchronized (mLock){
                                    // Ignores events that arrive after stopListening has zeroed
                                    // the counter.
                                    if(listenCounter.get()>0) {

                                        CastDevice device = CastDevice.getFromBundle(info.getExtras());
                                        String name = device.getFriendlyName();
                                        String id = device.getDeviceId();
                                        if (!cachedList.containsKey(id)) {
                                            cachedList.put(id, name);
                                            try {
                                                if (castListener != null)
                                                    castListener.deviceFound(id, name);
                                            } catch (Exception e) {
                                                Utils.LogErr(e);
                                            }
                                        }
                                    }
                                }
                                super.onRouteAdded(router, info);
                            }

                            @Override
                            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {

                                synchronized (mLock) {
                                    if(listenCounter.get()>0) {
                                        CastDevice device = CastDevice.getFromBundle(info.getExtras());
                                        String id = device.getDeviceId();
                                        try {
                                            if (castListener != null)
                                                castListener.deviceRemoved(id);
                                        } catch (Exception e) {
                                            Utils.LogErr(e);
                                        }
                                    }
                                }

                                super.onRouteRemoved(router, info);
                            }
                        };

                        // 1: perform active scan
                        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
                        //polling
                        handler.post(routesPolling);
                    }
                } catch (Exception e) {
                    Utils.LogErr("Exception when starting to listen",e);
                    try {
                        if(castListener != null){
                            // The exception message goes to onError with "appliation" rewritten as
                            // "application"; a null message is passed on as null.
                            String msg = e.getMessage();
                            if(msg != null)
                                msg = msg.replace("appliation","application");
                            castListener.onError(msg);
                        }
                    } catch (Exception e1) {
                        Utils.LogErr("Exception onError",e1);
                    }
                    // Restoring v undoes the increment, for example from 1 back to 0, so the next
                    // startListening retries setup instead of treating discovery as already
                    // running.
                    listenCounter.set(v);
                }
                }
            }
        });
    }

    public void stopListening() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    // getAndSet reads and zeroes in one step. The callback and poll are removed
                    // only if discovery was running, so a stop without a start, or a second stop,
                    // does nothing.
                    if(listenCounter.getAndSet(0)>0) {
                        mMediaRouter.removeCallback(mMediaRouterCallback);
                        handler.removeCallbacks(routesPolling);
                    }
                }
            }
        });
    }
}
