package com.cyroria.kioware.client.mobile.deviceSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogCatActivityTest
{
	private Thread.UncaughtExceptionHandler handler;
	private ActivityController<LogCatActivity> controller;

	@Before
	public void keepHandler()
	{
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restoreHandler()
	{
		if (controller != null)
			controller.get().timer.cancel();
		// the activity installs a handler that exits the process: not in the test JVM
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	@Test
	public void opensWithTheRequestedFilterAndShowsLogLines()
	{
		Intent intent = new Intent().putExtra("activity_title", "Device log").putExtra("log_tag", "KWDevice")
				.putExtra("log_format", LogCatActivity.LOG_FORMAT_THREADTIME)
				.putExtra("log_output", LogCatActivity.LOG_OUTPUT_WARNING | LogCatActivity.LOG_OUTPUT_ERROR);
		controller = Robolectric.buildActivity(LogCatActivity.class, intent);
		LogCatActivity activity = controller.setup().get();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		assertEquals("Device log", activity.getTitle().toString());
		assertEquals("logcat -v threadtime -s KWDevice:W|KWDevice:E", LogCatActivity.buildExecString(activity));

		// lines the logcat process printed
		synchronized (activity.arraylist_buffer)
		{
			activity.arraylist_buffer.add("W/KWDevice( 42): reader detached");
			activity.arraylist_buffer.add("E/KWDevice( 42): open failed");
		}
		LogCatActivity.pushBufferToScreen(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		LinearLayout lines = activity.findViewById(AppResources.id.logcat_linearlayout);
		assertEquals(2, lines.getChildCount());
		assertEquals("E/KWDevice( 42): open failed", ((TextView) lines.getChildAt(1)).getText().toString());
	}
}
