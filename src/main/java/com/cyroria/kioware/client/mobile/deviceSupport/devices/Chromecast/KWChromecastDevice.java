/*
 * Manages one Cast device session: start() sets the running flag and builds a GoogleApiClient with
 * the Cast API, connection callbacks and a failure listener. Once connected, it launches the
 * receiver app by id, and a successful launch registers the namespace message callback and reports
 * onConnect. Connection failures and app disconnects queue retries on the Handler after 10
 * seconds. sendMessage tags each outgoing message with a random UUID kept in a pending list, and
 * the result callback moves it to a successful or failed list, which callers drain through the
 * getters. Most methods and callbacks synchronize on the shared KWChromecastMain.LOCK and check
 * running, so stop() turns queued retries into no-ops.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KWChromecastDevice {
    /**
     * Cap for each of the three message-id lists; past 500 the oldest entry at index 0 is dropped,
     * so the 501st pending id evicts the first.
     */
    private static final int MAX_MESSAGE_LENGTH = 500;

    private Context mContext;
    private GoogleApiClient mApiClient;
    private KWChromecastEventListener mOnChromecastEventListener;
    private CastDevice mCd = null;
    /**
     * Set by onConnectionSuspended and cleared by onConnected or stop(); while true, sendMessage
     * returns null and onConnected takes the resume path instead of a plain launch.
     */
    private boolean mConnectionSuspended = false;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * device, and the delayed retries run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Every callback and retry checks this, so after stop() any runnable still queued on the
     * handler does nothing.
     */
    private boolean running = false;
    private Runnable reconnect  = new Runnable()
    {
        public void run()
        {
            reconnect();
        }
    };

    /**
     * Reports a disconnect and queues a reconnect 10 s later; removing the runnable first keeps at
     * most one retry queued.
     */
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener()
    {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                if (running)
                {
                    if (mOnChromecastEventListener != null && mCd != null)
                    {
                        mOnChromecastEventListener.onDisconnect(mCd.getDeviceId());
                    }

// Retry the connection after a delay
                    handler.removeCallbacks(reconnect);
                    handler.postDelayed(reconnect, 10000L);
                }
            }
        }
    };

    /**
     * When the receiver app disconnects, a relaunch is left to onConnected if the client is
     * already reconnecting; otherwise a relaunch is queued 10 s later.
     */
    private Cast.Listener mCastListener = new Cast.Listener()
    {
        @Override
        public void onApplicationDisconnected(int errorCode)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                if (running)
                {
                    if (mOnChromecastEventListener != null && mCd != null)
                    {
                        mOnChromecastEventListener.onDisconnect(mCd.getDeviceId());
                    }

                    if (mApiClient.isConnecting())
                    {
// Reconnecting
                        return;
                    }

// Attempt to relaunch the app after a delay
                    handler.removeCallbacks(launchApplication);
                    handler.postDelayed(launchApplication, 10000L);
                }
            }
        }
    };

    private String mApp_id;
    /**
     * The launch is posted through this one Runnable instance, so removeCallbacks can find and
     * replace a relaunch that is already queued.
     */
    private Runnable launchApplication = new Runnable()
    {
        public void run()
        {
            launchApplication();
        }
    };
    private boolean launchingApplication = false;

    private String mNamespace;
    /**
     * Forwards every message on the namespace to the listener, using the id of the castDevice
     * argument rather than mCd.
     */
    private Cast.MessageReceivedCallback mMessageReceived = new Cast.MessageReceivedCallback()
    {
        public void onMessageReceived(CastDevice castDevice, String namespace, String message)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                if (mOnChromecastEventListener != null)
                {
                    mOnChromecastEventListener.onMessage(castDevice.getDeviceId(), message);
                }
            }
        }
    };

    /**
     * Ids of messages sent but still without a result; unlike the other two lists, reading it does
     * not clear it.
     */
    private List<String> pendingMessages = new ArrayList<String>();
    /**
     * Ids whose send succeeded, or failed in the next list; both are filled by
     * MessageResultCallback and emptied by their getters.
     */
    private List<String> successfulMessages = new ArrayList<String>();
    private List<String> failedMessages = new ArrayList<String>();

    /**
     * Only stores its arguments; nothing connects until start() is called.
     */
    public KWChromecastDevice(Context context, CastDevice cd, String app_id, String namespace, KWChromecastEventListener onChromecastEventListener)
    {
        synchronized (KWChromecastMain.LOCK)
        {
            mContext = context;
            mCd = cd;
            mApp_id = app_id;
            mNamespace = namespace;
            mOnChromecastEventListener = onChromecastEventListener;
        }
    }

    /**
     * Builds the client only once. If one already exists, for example when start() runs twice
     * without stop(), it delegates to reconnect(). If building throws, stop(false) clears running
     * and the client without closing the receiver app.
     */
    private void connect()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            if (running)
            {
                if (mApiClient != null)
                {
                    reconnect();
                } else
                {
                    try
                    {
                        Cast.CastOptions.Builder apiOptionsBuilder =
                                new Cast.CastOptions
                                        .Builder(mCd, mCastListener);

                        mApiClient =
                                new GoogleApiClient.Builder(mContext)
                                        .addApi(Cast.API,
                                                apiOptionsBuilder.build())
                                        .addConnectionCallbacks(new ConnectionCallbacks())
                                        .addOnConnectionFailedListener(mConnectionFailedListener)
                                        .build();

                        mApiClient.connect();
                    } catch (Exception e)
                    {
                        stop(false);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a launch request was dispatched. It returns false when not running,
     * when a launch is already in flight, when the client is not connected, or when anything
     * throws.
     */
    private boolean launchApplication()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            try
            {
                if (running)
                {
                    // This guard keeps a launch from starting while another is in progress. The
                    // flag is cleared in the result callback and by stop(), so a launch that never
                    // reports back blocks later ones only until the next stop.
                    if (launchingApplication)
                    {
                        return false;
                    }

                    if (!mApiClient.isConnected())
                    {
                        return false;
                    }

                    // A failed launch is only logged here; no relaunch is scheduled from this
                    // callback.
                    Cast.CastApi.launchApplication(mApiClient, mApp_id)
                            .setResultCallback(
                                    new ResultCallback()
                                    {
                                        @Override
                                        public void onResult(Result r)
                                        {
                                            onResult((Cast.ApplicationConnectionResult) r);
                                        }

                                        public void onResult(Cast.ApplicationConnectionResult result)
                                        {
                                            // Cleared before the running check, so a result
                                            // arriving after stop() still leaves the flag reset.
                                            launchingApplication = false;

                                            if (!running)
                                            {
                                                return;
                                            }

                                            Status status = result.getStatus();
                                            if (status.isSuccess())
                                            {
                                                if (!setMessageReceivedCallbacks())
                                                {
                                                    Utils.LogErr("Failed to setMessageReceivedCallbacks - 1");
                                                }
                                                if (mOnChromecastEventListener != null && mCd != null)
                                                {
                                                    mOnChromecastEventListener.onConnect(mCd.getDeviceId());
                                                }
                                            } else
                                            {
                                                Utils.LogErr("Failed to launch application");
                                            }
                                        }
                                    });

                    // Set only after dispatch succeeds, so a throwing launch call leaves the flag
                    // false and does not block later attempts.
                    launchingApplication = true;

                    return true;
                }
            } catch (Exception e)
            {
                Utils.LogErr(e);
            }

            return false;
        }
    }

    /**
     * Acts only on an idle client, neither connecting nor connected, so repeated posts are
     * harmless; a null client is a no-op. If the reconnect call throws, it queues itself again 10
     * s later.
     */
    private void reconnect()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            if (running)
            {
                try
                {
                    if (mApiClient != null && !mApiClient.isConnecting() && !mApiClient.isConnected())
                    {
                        mApiClient.reconnect();
                    }
                } catch (Exception e)
                {
                    Utils.LogErr("Failed to reconnect", e);

                    handler.removeCallbacks(reconnect);
                    handler.postDelayed(reconnect, 10000L);
                }
            }
        }
    }

    /**
     * Registers mMessageReceived for mNamespace on the current client; any exception is logged and
     * reported as false.
     */
    private boolean setMessageReceivedCallbacks()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            try
            {
                Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mNamespace, mMessageReceived);
            } catch (Exception e)
            {
                Utils.LogErr(e);

                return false;
            }

            return true;
        }
    }

    /**
     * Drains the list: it returns the failed ids and empties it, so each id is reported once.
     */
    public String[] getFailedMessages()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            String[] messages = new String[failedMessages.size()];
            failedMessages.toArray(messages);
            failedMessages.clear();

            return messages;
        }
    }

    /**
     * Returns a copy without clearing; an id leaves only when its result arrives or the cap evicts
     * it.
     */
    public String[] getPendingMessages()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            String[] messages = new String[pendingMessages.size()];
            pendingMessages.toArray(messages);

            return messages;
        }
    }

    /**
     * Returns the receiver app status text from the Cast API, or null when that call throws.
     */
    public String getStatus()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            try
            {
                return Cast.CastApi.getApplicationStatus(mApiClient);
            } catch (Exception e)
            {
                Utils.LogErr(e);

                return null;
            }
        }
    }

    /**
     * Drains like getFailedMessages, so each successful id is returned once.
     */
    public String[] getSuccessfulMessages()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            String[] messages = new String[successfulMessages.size()];
            successfulMessages.toArray(messages);
            successfulMessages.clear();

            return messages;
        }
    }

    /**
     * Returns a fresh UUID string that the caller can look for in the pending, successful and
     * failed lists. It returns null when suspended, when there is no client, when not connected,
     * or when sending throws.
     */
    public String sendMessage(String message)
    {
        synchronized (KWChromecastMain.LOCK)
        {
            if (mConnectionSuspended || mApiClient == null)
            {
                // A suspension returns null silently; only a missing client while not suspended is
                // logged.
                if (!mConnectionSuspended && mApiClient == null)
                {
                    Utils.LogErr("Failed to send message: mApiClient is null");
                }

                return null;
            }

            if (!mApiClient.isConnected())
            {
                return null;
            }

            String messageId = UUID.randomUUID().toString();

            try
            {
                // Added before dispatch; the result callback takes the same lock, so it cannot
                // remove the id before this method returns.
                pendingMessages.add(messageId);
                Cast.CastApi.sendMessage(mApiClient, mNamespace, message)
                        .setResultCallback(
                                new MessageResultCallback(messageId));

                // An evicted id can still have its result arrive later; it is then added to
                // successful or failed, and removing the missing pending entry does nothing.
                while (pendingMessages.size() > MAX_MESSAGE_LENGTH)
                {
                    pendingMessages.remove(0);
                }
            } catch (Exception e)
            {
                // Rolls back the pending entry so a send that threw leaves no id behind.
                pendingMessages.remove(messageId);

                Utils.LogErr("Failed to send message");

                return null;
            }

            return messageId.toString();
        }
    }

    public boolean isRunning()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            return running;
        }
    }

    /**
     * running must be set first because connect() does nothing while it is false.
     */
    public void start()
    {
        synchronized (KWChromecastMain.LOCK)
        {
            running = true;
            connect();
        }
    }

    /**
     * Reports a disconnect even if the device never connected. It unregisters the message
     * callback, stops the receiver app only when asked and connected, then disconnects. Each step
     * has its own try, so one failure does not skip the rest. The client is nulled so the next
     * start() builds a new one. Message lists and queued handler runnables are left as they are.
     */
    public void stop(boolean closeApplication)
    {
        synchronized (KWChromecastMain.LOCK)
        {
            running = false;
            mConnectionSuspended = false;
            launchingApplication = false;

            if (mOnChromecastEventListener != null && mCd != null)
            {
                mOnChromecastEventListener.onDisconnect(mCd.getDeviceId());
            }

            if (mApiClient != null)
            {
                try
                {
                    Cast.CastApi.removeMessageReceivedCallbacks(mApiClient, mNamespace);
                } catch (Exception e)
                {
                    Utils.LogErr(e);
                }

                try
                {
                    if (closeApplication && mApiClient.isConnected())
                    {
                        Cast.CastApi.stopApplication(mApiClient);
                    }
                } catch (Exception e)
                {
                    Utils.LogErr("SignageClient", e);
                }

                try
                {
                    mApiClient.disconnect();
                } catch (Exception e)
                {
                    Utils.LogErr(e);
                }
            }

            mApiClient = null;
        }
    }

    /**
     * A fresh connection just launches the app. After a suspension, it relaunches if the hint says
     * the app stopped. Otherwise it tries a launch, re-registers the message callback and reports
     * onConnect right away, without waiting for the launch result.
     */
    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
    {
        @Override
        public void onConnected(Bundle connectionHint)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                if (running)
                {
                    if (!mConnectionSuspended)
                    {
// Launch the receiver app
                        if (!launchApplication())
                        {
                            Utils.LogWarn("Failed to Launch Application - 1");
                        }
                    } else
                    {
                        mConnectionSuspended = false;

                        // This Cast extra marks that the receiver app stopped while the connection
                        // was suspended.
                        if (connectionHint != null && connectionHint.getBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING"))
                        {
                            if (!launchApplication())
                            {
                                Utils.LogWarn("Failed to Launch Application - 2");
                            }
                        } else
                        {
// Launch the receiver app
                            if (!launchApplication())
                            {
                                Utils.LogWarn("Failed to Launch Application - 3");
                            }
                            if (!setMessageReceivedCallbacks())
                            {
                                Utils.LogWarn("Failed to setMessageReceivedCallbacks - 2");

                                reconnect();
                            }

                            if (mOnChromecastEventListener != null && mCd != null)
                            {
                                mOnChromecastEventListener.onConnect(mCd.getDeviceId());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the suspended flag even when not running; stop() clears it again.
         */
        @Override
        public void onConnectionSuspended(int cause)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                mConnectionSuspended = true;

                if (mOnChromecastEventListener != null && mCd != null)
                {
                    mOnChromecastEventListener.onDisconnect(mCd.getDeviceId());
                }
            }
        }
    }

    /**
     * Bound to one message id; on its result it moves that id from pending to successful or
     * failed, then trims both lists to the cap.
     */
    class MessageResultCallback implements ResultCallback
    {
        private String mUuid = null;

        public MessageResultCallback(String uuid)
        {
            mUuid = uuid;
        }

        @Override
        public void onResult(Result r)
        {
            // Casts the generic Result to Status; a send result is expected to be a Status.
            onResult((Status) r);
        }

        public void onResult(Status result)
        {
            synchronized (KWChromecastMain.LOCK)
            {
                pendingMessages.remove(mUuid);

                if (result.isSuccess())
                {
                    successfulMessages.add(mUuid);
                } else
                {
                    failedMessages.add(mUuid);
                }

                while (successfulMessages.size() > MAX_MESSAGE_LENGTH)
                {
                    successfulMessages.remove(0);
                }

                while (failedMessages.size() > MAX_MESSAGE_LENGTH)
                {
                    failedMessages.remove(0);
                }
            }
        }
    }
}
