/*
 * Runs plugin work on the UI thread, either posting it or waiting for it, or through
 * executor-style execute, submit and schedule calls that return futures.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface IThreadMarshaller {
	public void runOnUiThread(Runnable task);
	public void runOnUiThreadAndWait(Runnable task);
	public void execute(Runnable command);
	public Future<?> submit(Runnable task);
	/**
	 * Follows ExecutorService.submit(Runnable, T), where the returned future yields the given
	 * result once the task completes.
	 */
	public Future<Object> submitWithResult(Runnable task, Object result);
	public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialPeriod, long period, TimeUnit unit);
	public boolean isShutdown();
}
