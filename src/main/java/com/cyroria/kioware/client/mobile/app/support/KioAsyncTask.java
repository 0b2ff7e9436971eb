/*
 * Runs doInBackground on a new thread or on a given Executor, and posts progress, results and
 * cancellation callbacks to the main thread through a Handler. A task moves from PENDING to
 * RUNNING when executed and reaches FINISHED only after onPostExecute. cancel sets a flag that
 * execution, progress posting and result delivery all check.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class KioAsyncTask<Params, Progress, Result> {

    /**
     * Bound to the main Looper, so every posted callback runs on the main thread.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private final AtomicBoolean mCancelled = new AtomicBoolean();

    private Status mStatus = Status.PENDING;

    private Thread backgroundThread;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    public final Status getStatus() {
        return mStatus;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Cancelling a pending task calls onCancelled(null) at once on the calling thread. A running
     * task gets onCancelled(result) on the main thread when doInBackground returns, and is
     * interrupted only if mayInterruptIfRunning is true and it has its own thread.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if(isCancelled()) {
            return true;
        }

        // A finished task cannot be cancelled
        if(mStatus == Status.FINISHED) {
            return false;
        }

        mCancelled.set(true);

        if((mStatus == Status.RUNNING) && mayInterruptIfRunning && backgroundThread != null) {
            try {
                backgroundThread.interrupt();
            } catch (SecurityException ex) {
                Utils.LogDebug(ex);
            }
        }

        // If not yet started, run onCancelled()
        if (mStatus == Status.PENDING) {
            onCancelled(null);
        }

        return true;
    }

    /**
     * Values published after cancel are dropped.
     */
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            mainThreadHandler.post(() -> onProgressUpdate(values));
        }
    }

    public final KioAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(null, params);
    }

    /**
     * Runs at most once: a second call, or a call after cancel, returns without doing anything.
     * onPreExecute runs on the calling thread before the work starts.
     */
    protected final KioAsyncTask<Params, Progress, Result> executeOnExecutor(Executor backgroundExecutor, Params... params) {

        if (isCancelled() || mStatus != Status.PENDING) {
            return this;
        }

        mStatus = Status.RUNNING;
        onPreExecute();

        Runnable backgroundTask = () -> {
            try {
                if(isCancelled()) {
                    mainThreadHandler.post(() -> onCancelled(null));
                    return;
                }

                Result result = doInBackground(params);

                mainThreadHandler.post(() -> {
                    if(isCancelled()) {
                        onCancelled(result);
                    } else {
                        onPostExecute(result);
                        mStatus = Status.FINISHED;
                    }
                });
            } catch (SecurityException ex) {
                // Nothing to do
            } catch (Exception ex) {
                // No result or cancellation callback is posted here, so the task stays RUNNING.
                Utils.LogErr(ex);
            }
        };

        if (backgroundExecutor == null) {
            // backgroundThread is set only here, so cancel(true) can interrupt only tasks started
            // without an executor.
            backgroundThread = new Thread(backgroundTask);
            backgroundThread.start();
        } else {
            backgroundExecutor.execute(backgroundTask);
        }

        return this;
    }

    public enum Status { PENDING, RUNNING, FINISHED }
}
