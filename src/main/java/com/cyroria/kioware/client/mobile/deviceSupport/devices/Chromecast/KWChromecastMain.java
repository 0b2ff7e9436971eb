/*
 * Connects to a fixed set of configured Cast receivers and relays string messages to and from
 * them, with one KWChromecastDevice per matching device ID. Devices are found two ways:
 * MediaRouter route-added and route-removed callbacks registered by startListening, and a
 * self-rescheduling poll over the router's current routes. Both paths start a new
 * KWChromecastDevice when a configured ID appears. Each device reports connect, disconnect and
 * incoming messages through one shared listener, which fills the connected-ID list and the
 * per-device message queues. Router setup and the listen counter run on the supplied Handler,
 * while holders, connected IDs and messages are guarded by the static LOCK.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

import android.content.Context;
import android.os.Handler;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class KWChromecastMain {

    /**
     * Pairs a discovered CastDevice with the KWChromecastDevice started for it, stored in
     * castHolders under the configured device ID.
     */
    private class CastHolder {
        public CastDevice cd;
        public KWChromecastDevice kwcast;

        public CastHolder(CastDevice device, KWChromecastDevice kwcast) {
            this.cd = device;
            this.kwcast = kwcast;
        }
    }

    private MediaRouter mMediaRouter;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter.Callback mMediaRouterCallback;
    /**
     * Allowlist of receiver IDs from settings; routes whose CastDevice ID is not in it are ignored
     * by both discovery paths and by getCastHolder.
     */
    private String[] mSettingsDeviceIds = new String[0];
    private Handler mHandler;
    private Context mContext;
    private String mApp_id;
    private String mNamespace;
    /**
     * Holds at most one entry per configured ID: starting a device for an ID that already has one
     * stops the old instance and overwrites the entry.
     */
    private Map<String, CastHolder> castHolders = new HashMap<>();
    /**
     * Nesting count of startListening against stopListening, changed only inside runnables on
     * mHandler, so the router callback is added on the step from 0 to 1 and removed on the step
     * from 1 to 0.
     */
    private AtomicInteger mListenCounter = new AtomicInteger(0);
    /**
     * Filled by onMessage and drained by getMessages, always under LOCK.
     */
    public Map<String, List<String>> mMessages = new HashMap<String, List<String>>();//key: device id, value: list of received messages
    /**
     * IDs whose device reported onConnect and not yet onDisconnect; the poll skips these.
     */
    public List<String> mConnectedDeviceIds = new ArrayList<String>();

    /**
     * Static, so every instance of this class shares one monitor. Java monitors are reentrant,
     * which lets onRouteRemoved call the listener's onDisconnect while it already holds the lock.
     */
    public static final Object LOCK = new Object();


    public KWChromecastMain(Handler mHandler, Context mContext, String appId, String namespace,String[] deviceIds) {
        this.mHandler = mHandler;
        this.mContext = mContext;
        this.mApp_id = appId;
        this.mNamespace = namespace;
        this.mSettingsDeviceIds = deviceIds;

        // Router creation is posted to mHandler, so MediaRouter is obtained on the handler's
        // thread. A Handler runs plain posts in order, so the runnables later posted by
        // startListening and the poll see these fields already assigned.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {

                    mMediaRouter = MediaRouter.getInstance(mContext);
                    mMediaRouteSelector = new MediaRouteSelector.Builder()
                            .addControlCategory(CastMediaControlIntent.categoryForCast(mApp_id))
                            .build();
                    mMediaRouterCallback = new MediaRouter.Callback() {

                        @Override
                        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {

                            synchronized (LOCK){
                                CastDevice device = CastDevice.getFromBundle(info.getExtras());
                                for(int i=0;i<mSettingsDeviceIds.length;i++){
                                    if(mSettingsDeviceIds[i].equals(device.getDeviceId())){

                                        // The put below overwrites this ID's holder, so any
                                        // existing instance is stopped first rather than left
                                        // running without a reference.
                                        CastHolder ch = castHolders.get(mSettingsDeviceIds[i]);
                                        if(ch != null){
                                            ch.kwcast.stop(false);
                                        }
                                        Utils.LogDebug("Found a Chromecast device");

                                        KWChromecastDevice c = new KWChromecastDevice(mContext, device,mApp_id,mNamespace, mOnChromecastEventListener);
                                        castHolders.put(mSettingsDeviceIds[i],new CastHolder(device,c));
                                        c.start();
                                        // Stops at the first matching setting, so a duplicated ID
                                        // in settings starts only one device.
                                        break;
                                    }
                                }
                            }
                            super.onRouteAdded(router, info);
                        }

                        @Override
                        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {

                            synchronized (LOCK){
                                CastDevice device = CastDevice.getFromBundle(info.getExtras());
                                for(int i=0;i<mSettingsDeviceIds.length;i++){//try to locate our device in existing ones
                                    if(mSettingsDeviceIds[i].equals(device.getDeviceId())){
                                        Utils.LogDebug("Chromecast device removed");
                                        // The listener is told first, which drops the ID from
                                        // mConnectedDeviceIds under the same lock; then the holder
                                        // is removed and stopped. The loop has no break, so each
                                        // matching setting entry repeats this.
                                        mOnChromecastEventListener.onDisconnect(device.getDeviceId());
                                        CastHolder ch = castHolders.remove(mSettingsDeviceIds[i]);//device removed
                                        if(ch != null && ch.kwcast != null){
                                            ch.kwcast.stop(false);//stop it
                                        }
                                    }
                                }
                            }

                            super.onRouteRemoved(router, info);
                        }
                    };
                } catch (Exception e) {
                    Utils.LogErr(e);
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Single listener handed to every KWChromecastDevice; each callback takes LOCK so its updates
     * do not interleave with the public getters reading the same collections.
     */
    private KWChromecastEventListener mOnChromecastEventListener = new KWChromecastEventListener() {
        @Override
        public void onConnect(String deviceId) {
            synchronized (LOCK){
                if(!mConnectedDeviceIds.contains(deviceId))
                    mConnectedDeviceIds.add(deviceId);
            }
        }

        @Override
        public void onDisconnect(String deviceId) {
            synchronized (LOCK){
                mConnectedDeviceIds.remove(deviceId);
            }
        }

        @Override
        public void onMessage(String deviceId, String message) {
            synchronized (LOCK){
                // A list is created on the first message for a device; messages then accumulate in
                // arrival order until getMessages takes them all.
                if(!mMessages.containsKey(deviceId))
                    mMessages.put(deviceId,new ArrayList<String>());
                List<String> l = mMessages.get(deviceId);
                l.add(message);
                mMessages.put(deviceId,l);
            }
        }
    };

    /**
     * Rescans every route the router currently knows, which covers devices present before the
     * callback was added and devices whose instance is no longer running. It reposts itself 1000
     * ms after each pass.
     */
    private Runnable routesPolling = new Runnable() {
        @Override
        public void run() {
            // Returning here skips the repost, so polling ends until startListening posts it
            // again.
            if (mMediaRouter == null) {
                return;
            }
            synchronized (LOCK) {
            List<MediaRouter.RouteInfo> routes = mMediaRouter.getRoutes();
            for(MediaRouter.RouteInfo routeInfo:routes) {
                CastDevice device = CastDevice.getFromBundle(routeInfo.getExtras());
                if (device == null) {
                    continue;
                }
                // Skips devices that are already connected; any other configured device is started
                // unless a running instance is still connecting or retrying on its own.
                if(mConnectedDeviceIds.contains(device.getDeviceId())){
                    continue;
                }

                //Try to locate a valid device
                for(int i=0;i<mSettingsDeviceIds.length;i++){
                    if(mSettingsDeviceIds[i].equals(device.getDeviceId())){
                        //Local device found
                        CastHolder ch = castHolders.get(mSettingsDeviceIds[i]);
                        if(ch != null){
                            // A running holder is left alone; a stopped one is stopped again with
                            // stop(false) and replaced by a new instance.
                            if(ch.kwcast.isRunning()){
                                break;
                            }
                            ch.kwcast.stop(false);
                        }
                        Utils.LogDebug("Found a Chromecast device");

                        KWChromecastDevice c = new KWChromecastDevice(mContext, device,mApp_id,mNamespace, mOnChromecastEventListener);

                        castHolders.put(mSettingsDeviceIds[i],new CastHolder(device,c));
                        c.start();
                        break;
                    }
                }

            }
            }
            mHandler.postDelayed(routesPolling, 1000);
        }
    };


    /**
     * Returns a copy taken under LOCK, so later connects and disconnects do not change the
     * caller's array; it is empty when nothing is connected.
     */
    public String[] getDeviceIds(){
        synchronized (LOCK) {
            String[] ret = new String[mConnectedDeviceIds.size()];
            return mConnectedDeviceIds.toArray(ret);
        }
    }

    /**
     * Like the pending, status, successful and send methods below, this forwards to the device's
     * instance. It returns null when the ID is not configured or has no holder, for example after
     * stopListening cleared the map.
     */
    public String[] getFailedMessages(String deviceId) {

        synchronized (LOCK){
            CastHolder ch = getCastHolder(deviceId);
            if(ch!=null && ch.kwcast != null){
                return ch.kwcast.getFailedMessages();
            }
            return null;
        }

    }

    /**
     * Drains one device's queue: after messages a and b arrive, the first call returns {a, b} and
     * removes the entry, and the next call returns an empty array rather than null.
     */
    public String[] getMessages(String deviceId) {

        synchronized (LOCK) {
            List<String> l = mMessages.get(deviceId);
            if (l == null) {
                return new String[0];
            }
            String[] lc = new String[l.size()];
            l.toArray(lc);

            mMessages.remove(deviceId);
            return lc;
        }
    }

    public String[] getPendingMessages(String deviceId) {

        synchronized (LOCK){
            CastHolder ch = getCastHolder(deviceId);
            if(ch!=null && ch.kwcast != null){

                return ch.kwcast.getPendingMessages();
            }
            return null;
        }
    }

    public String getStatus(String deviceId) {

        synchronized (LOCK){
            CastHolder ch = getCastHolder(deviceId);
            if(ch!=null && ch.kwcast != null){
                return ch.kwcast.getStatus();
            }
            return null;
        }
    }

    public String[] getSuccessfulMessages(String deviceId) {
        synchronized (LOCK){
            CastHolder ch = getCastHolder(deviceId);
            if(ch!=null && ch.kwcast != null){
                return ch.kwcast.getSuccessfulMessages();
            }
            return null;
        }
    }

    public String sendMessage(String deviceId, String message) {

        synchronized (LOCK){
        CastHolder ch = getCastHolder(deviceId);
        if(ch!=null && ch.kwcast != null){
            return ch.kwcast.sendMessage(message);
        }
        return null;
    }
    }

    /**
     * Gives null for any ID not in the settings list; it reads castHolders without locking, so its
     * callers hold LOCK.
     */
    private CastHolder getCastHolder(String deviceId) {

        for(int i=0;i<mSettingsDeviceIds.length;i++){
            if(mSettingsDeviceIds[i].equals(deviceId)){
                return castHolders.get(deviceId);
            }
        }
        return null;
    }

    /**
     * Each call posts one increment, and only the first outstanding call registers the router
     * callback with an active scan; the poll is posted on every call.
     */
    public void startListening() {
        synchronized (LOCK){
            Utils.LogDebug("Starting to search for Chromecasts: "+mApp_id);

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if(mListenCounter.getAndIncrement()==0){
                        if (mMediaRouter == null) {
                            return;
                        }
                        // 1: perform active scan
                        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
                    }
                }
            });
            mHandler.post(routesPolling);
        }

    }

    /**
     * Only the decrement from 1 to 0 removes the router callback, but every call stops all
     * configured devices, empties castHolders and cancels any pending poll, whatever the count.
     */
    public void stopListening(boolean forced) {
        synchronized (LOCK){
            Utils.LogDebug("Stopped to search for Chromecasts");

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if(mListenCounter.getAndDecrement()==1){
                        if (mMediaRouter == null) {
                            return;
                        }
                        mMediaRouter.removeCallback(mMediaRouterCallback);
                    }
                }
            });
            for(int i=0;i<mSettingsDeviceIds.length;i++){//stop every configured device
                CastHolder ch = castHolders.get(mSettingsDeviceIds[i]);
                if(ch != null && ch.kwcast != null){
                    ch.kwcast.stop(forced);
                }
            }
            // Clearing after the stops means a later route event or poll starts fresh instances
            // instead of reusing stopped ones.
            castHolders.clear();
            mHandler.removeCallbacks(routesPolling);
        }

    }
}
