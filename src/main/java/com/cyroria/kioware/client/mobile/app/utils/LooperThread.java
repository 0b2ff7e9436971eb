/*
 * Runs an Android Looper on its own thread and passes every message sent to its Handler on to one
 * replaceable listener. run() makes the Handler under mLock and wakes any waiting getHandler()
 * callers. When the loop quits, it drops pending messages and clears the handler.
 */
package com.cyroria.kioware.client.mobile.app.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperThread extends Thread {
    public final Object mLock = new Object();
    interface IMessageListener {
        void handleMessage(Message msg);
    }

    private IMessageListener mMsgHandler;
    private Handler mHandler;

    public Handler getHandler() {
        synchronized (mLock) {
            // start() returns before run() has made the handler: wait for it, as HandlerThread.getLooper() does.
            // The timed wait ends once the thread has died (its loop quit and mHandler is null again).
            while (mHandler == null && isAlive()) {
                try {
                    mLock.wait(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return mHandler;
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();
        synchronized (mLock) {
            if (mHandler == null) {
                // The no-argument Handler binds to this thread's Looper, which Looper.prepare()
                // just set up.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The listener runs while holding mLock, so setMessageHandler and
                        // getHandler block during dispatch.
                        synchronized (mLock) {
                            if (mMsgHandler != null) {
                                mMsgHandler.handleMessage(msg);
                            }
                        }
                    }
                };
            }
            mLock.notifyAll();
        }

        Looper.loop();

        synchronized(mLock) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * With a null listener, messages are received and dropped.
     */
    public void setMessageHandler(IMessageListener listener) {
        synchronized (mLock) {
            mMsgHandler = listener;
        }
    }
}
