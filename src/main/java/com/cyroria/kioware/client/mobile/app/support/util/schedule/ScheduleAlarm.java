package com.cyroria.kioware.client.mobile.app.support.util.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDateTime;

/**
 * Provides Abstract class for alarm-based Schedule
 * Call start(Context, String) to begin checking for Start/Stop of the schedule
 */
public abstract class ScheduleAlarm extends Schedule
{
	/**
	 * Category sent on an alarm that begins a schedule instance; receivers tell Start from Stop
	 * intents by this category.
	 */
	@GsonIgnore
	public static final String CATEGORY_SCHEDULE_START = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.CATEGORY_SCHEDULE_START";
	@GsonIgnore
	public static final String CATEGORY_SCHEDULE_STOP = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.CATEGORY_SCHEDULE_STOP";

	@GsonIgnore
	public static final String EXTRA_SCHEDULE_START_TIME = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_START_TIME";
	@GsonIgnore
	public static final String EXTRA_SCHEDULE_STOP_TIME = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_STOP_TIME";
	@GsonIgnore
	public static final String EXTRA_SCHEDULE_INSTANCE_UUID = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_INSTANCE_UUID";

	@GsonIgnore
	private AlarmManager mAlarmManager;
	@GsonIgnore
	private String mAction;
	@GsonIgnore
	private Map<UUID, AlarmReceiver> receivers = new HashMap<>();

	/**
	 * One receiver per schedule instance; its filter also needs the instance UUID as a category,
	 * so it only reacts to broadcasts for that instance.
	 */
	private static class AlarmReceiver extends BroadcastReceiver
	{
		private ScheduleAlarm mScheduleAlarm;

		public AlarmReceiver(ScheduleAlarm scheduleAlarm)
		{
			super();
			mScheduleAlarm = scheduleAlarm;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Check if the action corresponds to this Schedule
			if (!ScheduleAlarm.getAction(mScheduleAlarm).equals(intent.getAction()))
				return;

			// Check intent categories, should be either CATEGORY_SCHEDULE_START or CATEGORY_SCHEDULE_STOP
			Set<String> intentCategories = intent.getCategories();

			// A broadcast with no categories cannot be a Start or Stop of this schedule, so it is
			// ignored.
			if (intentCategories == null)
				return;

			// Flags to determine whether this is a Start or a Stop Intent
			boolean start = false;
			boolean stop = false;

			for (String intentCategory : intentCategories)
			{
				if (CATEGORY_SCHEDULE_START.equals(intentCategory))
					start = true;
				else if (CATEGORY_SCHEDULE_STOP.equals(intentCategory))
					stop = true;

				// The first Start or Stop category found decides; any other categories, such as
				// the UUID, are skipped.
				if (start || stop)
					break;
			}

			// Get unique ID of the Schedule Instance (from this intent)
			UUID uuid = (UUID) intent.getExtras().get(EXTRA_SCHEDULE_INSTANCE_UUID);

			// If Start
			// - Call onStart(), reschedule a Stop, then reschedule the next Start
			if (start)
			{
				String startTime = intent.getExtras().getString(EXTRA_SCHEDULE_START_TIME);
				String stopTime = intent.getExtras().getString(EXTRA_SCHEDULE_STOP_TIME);

				// Both times come back as ISO strings written by createAlarmPendingIntent; a Start
				// intent always carries both, so parse does not see null here.
				LocalDateTime start_LDT = LocalDateTime.parse(startTime);
				LocalDateTime stop_LDT = LocalDateTime.parse(stopTime);

				// onStart runs before the Stop alarm is set, and the next Start is searched from
				// this instance's start time, not from now.
				mScheduleAlarm.onStart(context, mScheduleAlarm, uuid);
				ScheduleAlarm.invokeScheduleStop(mScheduleAlarm, context, stop_LDT, uuid);

				// Handle next schedule instance (if any)
				ScheduleInstance scheduleInstance = mScheduleAlarm.GetNextInstance(start_LDT);

				if (null == scheduleInstance)
					return;

				ScheduleAlarm.invokeScheduleStart(mScheduleAlarm, context, scheduleInstance);
			}
			// If Stop
			// - Call onStop() then unregister this receiver
			else if (stop)
			{
				// After onStop, the receiver is dropped from the map before unregistering so
				// stop() will not try to unregister it a second time.
				mScheduleAlarm.onStop(context, mScheduleAlarm, uuid);

				// Remove receiver for this uuid, then unregister it.
				ScheduleAlarm.getReceivers(mScheduleAlarm).remove(uuid);
				context.unregisterReceiver(this);
			}
		}
	};

	/**
	 * Static accessors let the nested static receiver read the owning schedule's private fields.
	 */
	static String getAction(ScheduleAlarm scheduleAlarm)
	{
		return scheduleAlarm.mAction;
	}

	static Map<UUID, AlarmReceiver> getReceivers(ScheduleAlarm scheduleAlarm)
	{
		return scheduleAlarm.receivers;
	}

	/**
	 * Called when the Schedule Instance begins.
	 * @param context The instance Context
	 * @param schedule The schedule.
	 * @param scheduleUuid The unique ID of this schedule instance.
	 */
	public abstract void onStart(Context context, Schedule schedule, UUID scheduleUuid);

	/**
	 * Called when the Schedule Instance ends.
	 * @param context The instance Context
	 * @param schedule The schedule.
	 * @param scheduleUuid The unique ID of this schedule instance.
	 */
	public abstract void onStop(Context context, Schedule schedule, UUID scheduleUuid);

	/**
	 * onStop is delivered through onPostExecute so it runs on the thread that posts AsyncTask
	 * results rather than inside start().
	 */
	private void callOnStopAsync(final Context context, Schedule schedule, final UUID uuid)
	{
		final Schedule finalSchedule = schedule;

		// Run an empty background task so onStop is invoked from onPostExecute.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid)
			{
				super.onPostExecute(aVoid);
				ScheduleAlarm.this.onStop(context, finalSchedule, uuid);
			}
		};
		task.execute();
	}

	/**
	 * The UUID is added as a category so the intent matches only that instance's filter; the same
	 * action, categories and request code 0 rebuild an equal PendingIntent, which stop() relies on
	 * to cancel it.
	 */
	private PendingIntent createAlarmPendingIntent(Context context, LocalDateTime startTime, LocalDateTime stopTime, UUID uuid, boolean start)
	{
		// Create the intent for this schedule
		Intent intent = new Intent(mAction);

		intent.addCategory(start ? CATEGORY_SCHEDULE_START : CATEGORY_SCHEDULE_STOP);
		intent.addCategory(uuid.toString());

		if (null != startTime)
			intent.putExtra(EXTRA_SCHEDULE_START_TIME, startTime.toString());

		if (null != stopTime)
			intent.putExtra(EXTRA_SCHEDULE_STOP_TIME, stopTime.toString());

		// UUID is Serializable, so the receiver reads it back with a cast from the extras.
		intent.putExtra(EXTRA_SCHEDULE_INSTANCE_UUID, uuid);

		return PendingIntent.getBroadcast(context, 0, intent, UtilsBase.PendingIntent_ImmutableFlag);
	}

	static void invokeScheduleStart(final ScheduleAlarm scheduleAlarm, Context context, ScheduleInstance instance)
	{
		scheduleAlarm.scheduleStartAlarm(context, instance);
	}

	static void invokeScheduleStop(final ScheduleAlarm scheduleAlarm, final Context context, LocalDateTime stopTime, UUID instanceUUID)
	{
		scheduleAlarm.scheduleStopAlarm(context, stopTime, instanceUUID);
	}

	/**
	 * A fresh UUID identifies this instance from its Start alarm through its Stop alarm.
	 */
	private void scheduleStartAlarm(Context context, ScheduleInstance scheduleInstance)
	{
		if (scheduleInstance == null)
			return;

		UUID uuid = UUID.randomUUID();

		// Create this receiver and keep it for the course of this Schedule's instance.
		AlarmReceiver receiver = new AlarmReceiver(this);
		receivers.put(uuid, receiver);

		// Add intent filter for this schedule's Action
		IntentFilter filter = new IntentFilter(mAction);
		// Both categories are added so the one receiver handles the Start and, later, the Stop of
		// the same instance.
		filter.addCategory(CATEGORY_SCHEDULE_START);
		filter.addCategory(CATEGORY_SCHEDULE_STOP);
		filter.addCategory(uuid.toString());

		Utils.registerReceiver(context, receiver, filter, false);

		// Create the returning intent that will be broadcast
		PendingIntent pintent = createAlarmPendingIntent(context, scheduleInstance.getStart(), scheduleInstance.getEnd(), uuid, true);

		// Create the Alarm that will fire singularly at instance start time.
		Utils.setAlarm(0, scheduleInstance.getStart().toDateTime().toCalendar(Locale.getDefault()).getTimeInMillis(), pintent, true);
	}

	/**
	 * Stop intents carry no start time; only the stop time and UUID are needed.
	 */
	private void scheduleStopAlarm(Context context, LocalDateTime stopTime, UUID uuid)
	{
		PendingIntent pintent = createAlarmPendingIntent(context, null, stopTime, uuid, false);

		// Create the Alarm that will fire singularly at instance stop time.
		Utils.setAlarm(0, stopTime.toDateTime().toCalendar(Locale.getDefault()).getTimeInMillis(), pintent, true);
	}

	/**
	 * The intent action given here must be unique to this schedule, since receivers match on it
	 * first.
	 */
	public void start(Context context, String intentAction)
	{
		mAction = intentAction;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		ScheduleInstance scheduleInstance = CheckDateTime();

		// No current schedule instance,
		// - Call onStop with a new UUID, then look for the next instance.
		if (null == scheduleInstance)
		{
			// With no instance active now, onStop is still reported under a new UUID so the app
			// starts in a stopped state.
			UUID uuid = UUID.randomUUID();

			callOnStopAsync(context, this, uuid);

			scheduleInstance = GetNextInstance(LocalDateTime.now());

			// If no instances, exit.
			if (null == scheduleInstance)
				return;
		}

		// Schedule a Start/Stop for the current/next Instance of the Schedule.
		scheduleStartAlarm(context, scheduleInstance);
	}

	/**
	 * Each step is wrapped separately so a failure unregistering or cancelling one alarm does not
	 * skip the rest.
	 */
	public void stop(Context context)
	{
		for (Map.Entry<UUID, AlarmReceiver> e : receivers.entrySet())
		{
			UUID uuid = e.getKey();
			AlarmReceiver receiver = e.getValue();

			try
			{
				context.unregisterReceiver(receiver);
			}
			catch (Exception exception)
			{
				Utils.LogErr(exception);
			}

			try
			{
				// Extras play no part in PendingIntent matching, so null times still match the
				// Start alarm made for this UUID.
				PendingIntent pendingIntent = createAlarmPendingIntent(context, null, null, uuid, true);

				mAlarmManager.cancel(pendingIntent);
			}
			catch (Exception exception)
			{
				Utils.LogErr(exception);
			}

			try
			{
				PendingIntent pendingIntent = createAlarmPendingIntent(context, null, null, uuid, false);

				mAlarmManager.cancel(pendingIntent);
			}
			catch (Exception exception)
			{
				Utils.LogErr(exception);
			}
		}
	}
}
