/*
 * Polls an InputStream on its own single-thread scheduler and passes each chunk of available bytes
 * to a registered callback. start schedules the poll to run first after 100 ms and then 250 ms
 * after each run ends. Each run reads only what available() reports, so it never blocks waiting
 * for data. A shared lock serializes the poll with setCallback, start and the callback clear in
 * stop, so a callback must be set before start.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SPPStreamListener {

    private ScheduledExecutorService mThread = Executors.newSingleThreadScheduledExecutor();
    private Object lock = new Object();
    private Callback callback;
    private InputStream stream;

    public SPPStreamListener(InputStream stream){
        this.stream = stream;
    }

    public void setCallback(Callback callback) {
        synchronized(lock){
            this.callback = callback;
        }
    }

    private Runnable listen = new Runnable() {
        @Override
        public void run() {
            synchronized(lock) {

                try {

                    if (mThread.isShutdown())
                        return;

                    byte[] buffer;
                    int amount, read, total=0;

                    // A single run keeps draining until available() drops to zero or the running
                    // total passes 1024 bytes; for example, chunks of 600 and 500 bytes end the
                    // run at 1100.
                    do {

                        amount = stream.available();

                        if (amount <= 0 || mThread.isShutdown())
                            break;

                        buffer = new byte[amount];
                        read = stream.read(buffer);
                        total += read;

                        if (read != amount)
                            Utils.LogWarn("Odd Behavior in SPPStreamListener - Didn't read what was available.");

                        // Re-checked after the read so that bytes read while stop is shutting the
                        // executor down are not delivered.
                        if (!mThread.isShutdown())
                            callback.onBytesReceived(buffer);

                    } while(total <= 1024);

                } catch (Exception e){
                    Utils.LogErr(e);
                }
            }
        }
    };

    public void start(){
        // Polls the stream periodically for available bytes.
        synchronized(lock) {
            mThread.scheduleWithFixedDelay(listen, 100, 250, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() throws InterruptedException {
        if (mThread != null) {
            mThread.shutdown();
            mThread.awaitTermination(100, TimeUnit.MILLISECONDS);
            // Nulling the executor makes a second stop call skip the shutdown.
            mThread = null;
        }

        synchronized(lock) {
            callback = null;
        }
    }

    public abstract static class Callback {

        public abstract void onBytesReceived(byte[] bytes);

    }
}
