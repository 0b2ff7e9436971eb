/*
 * Runs a schedule's start and stop hooks from broadcast alarms. start stores the broadcast action
 * and finds the current or next instance. scheduleStartAlarm then gives that instance a random
 * UUID, registers an AlarmReceiver for it and sets an alarm at the instance's start. When the
 * start broadcast arrives, the receiver calls onStart, sets a stop alarm under the same UUID and
 * schedules the next instance. The stop broadcast calls onStop and unregisters that receiver. stop
 * unregisters every stored receiver and cancels both alarms for each UUID.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDateTime;

public abstract class ScheduleAlarm extends Schedule {
    /**
     * Each instance gets its own receiver. It stays registered from its start alarm until its stop
     * broadcast arrives, or until stop is called.
     */
    private static class AlarmReceiver extends BroadcastReceiver {

        private ScheduleAlarm mScheduleAlarm;

        public AlarmReceiver(ScheduleAlarm mScheduleAlarm) {
            super();
            this.mScheduleAlarm = mScheduleAlarm;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carrying any action other than the one given to start are ignored.
            if (!ScheduleAlarm.getAction(mScheduleAlarm).equals(intent.getAction())) return;
            Set<String> categories = intent.getCategories();
            if (categories == null) return;

            // Intents built by createAlarmPendingIntent carry one START or STOP category plus the
            // UUID category. The loop therefore ends at the first START or STOP match and skips
            // the UUID.
            boolean is_start = false, is_stop = false;
            for (String category : categories) {
                if (CATEGORY_SCHEDULE_START.equals(category))
                    is_start = true;
                else if (CATEGORY_SCHEDULE_STOP.equals(category))
                    is_stop = true;

                if (is_start || is_stop) break;

            }

            // The UUID was put in the extras as a Serializable by createAlarmPendingIntent, so it
            // is cast back here.
            UUID instance_uuid = (UUID) intent.getExtras().get(EXTRA_SCHEDULE_INSTANCE_UUID);
            if (is_start) {
                String start_time_s = intent.getExtras().getString(EXTRA_SCHEDULE_START_TIME);
                String stop_time_s = intent.getExtras().getString(EXTRA_SCHEDULE_STOP_TIME);

                // Both times were written with LocalDateTime.toString, so parse reads back the
                // same ISO form.
                LocalDateTime start_time = LocalDateTime.parse(start_time_s);
                LocalDateTime stop_time = LocalDateTime.parse(stop_time_s);

                mScheduleAlarm.onStart(context, mScheduleAlarm, instance_uuid);

                // The stop alarm reuses this instance's UUID, so the same receiver, still
                // registered, gets the stop broadcast.
                ScheduleAlarm.invokeScheduleStop(mScheduleAlarm, context, stop_time, instance_uuid);

                // start next instance
                ScheduleInstance instance = mScheduleAlarm.GetNextInstance(start_time);
                if (instance != null) {
                    ScheduleAlarm.invokeScheduleStart(mScheduleAlarm, context, instance);
                }

            } else if (is_stop) {
                mScheduleAlarm.onStop(context, mScheduleAlarm, instance_uuid);
                // The receiver leaves the map before it is unregistered, so a later stop() no
                // longer touches it.
                ScheduleAlarm.getReceivers(mScheduleAlarm).remove(instance_uuid);
                context.unregisterReceiver(this);
            }

        }
    }

    /**
     * Extra and category keys shared by createAlarmPendingIntent and AlarmReceiver. The categories
     * must match what scheduleStartAlarm adds to the filter.
     */
    @GsonIgnore
    public static final String EXTRA_SCHEDULE_INSTANCE_UUID = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_INSTANCE_UUID";

    @GsonIgnore
    public static final String EXTRA_SCHEDULE_START_TIME = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_START_TIME";

    @GsonIgnore
    public static final String EXTRA_SCHEDULE_STOP_TIME = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.EXTRA_SCHEDULE_STOP_TIME";

    @GsonIgnore
    public static final String CATEGORY_SCHEDULE_START = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.CATEGORY_SCHEDULE_START";

    @GsonIgnore
    public static final String CATEGORY_SCHEDULE_STOP = "com.cyroria.kioware.client.mobile.app.ScheduleAlarm.CATEGORY_SCHEDULE_STOP";

    /**
     * Set by start. Used both as the intent action and as the filter action, so it must be set
     * before any alarm is scheduled.
     */
    @GsonIgnore
    private String mAction;

    @GsonIgnore
    private AlarmManager mAlarmManager;

    /**
     * Maps each instance UUID to its registered receiver. Entries are added in scheduleStartAlarm
     * and removed when the stop broadcast arrives.
     */
    @GsonIgnore
    private Map<UUID, AlarmReceiver> receivers = new HashMap<UUID, AlarmReceiver>();

    /**
     * The background step does nothing. onStop runs in onPostExecute, so it is deferred rather
     * than called inside start.
     */
    private void callOnStopAsync(final Context context, final Schedule s, final UUID instance_uuid) {
        new KioAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ScheduleAlarm.this.onStop(context, s, instance_uuid);
            }
        }.execute();
    }

    /**
     * Every PendingIntent uses request code 0. They are told apart by action and categories (START
     * or STOP plus the UUID), not by extras. stop can therefore rebuild them with null times and
     * still match the ones that were set.
     */
    private PendingIntent createAlarmPendingIntent(Context context, LocalDateTime startTime, LocalDateTime stopTime, UUID instance_uuid, boolean for_start) {
        Intent intent = new Intent(mAction);
        intent.addCategory(for_start ? CATEGORY_SCHEDULE_START : CATEGORY_SCHEDULE_STOP);
        intent.addCategory(instance_uuid.toString());
        if (startTime != null) intent.putExtra(EXTRA_SCHEDULE_START_TIME, startTime.toString());
        if (stopTime != null) intent.putExtra(EXTRA_SCHEDULE_STOP_TIME, stopTime.toString());
        intent.putExtra(EXTRA_SCHEDULE_INSTANCE_UUID, instance_uuid);

        // Limits delivery of the broadcast to this application's package.
        intent.setPackage(KioWareApplication.getAppContext().getPackageName());

        return PendingIntent.getBroadcast(context, 0, intent, UtilsBase.PendingIntent_ImmutableFlag);
    }

    /**
     * Each call creates a new UUID, receiver and filter, so rescheduling the same instance yields
     * a separate registration.
     */
    private void scheduleStartAlarm(Context context, ScheduleInstance instance) {
        if (instance == null) return;

        UUID instance_uuid = UUID.randomUUID();

        AlarmReceiver receiver = new AlarmReceiver(this);
        receivers.put(instance_uuid, receiver);

        // An intent matches only if all its categories are in the filter. The filter holds START,
        // STOP and this UUID, so the receiver accepts just this instance's start and stop
        // broadcasts.
        IntentFilter filter = new IntentFilter(mAction);
        filter.addCategory(CATEGORY_SCHEDULE_START);
        filter.addCategory(CATEGORY_SCHEDULE_STOP);
        filter.addCategory(instance_uuid.toString());

        // Not exported: the alarm broadcasts are sent on behalf of this app only
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        PendingIntent pi = createAlarmPendingIntent(context, instance.getStart(), instance.getEnd(), instance_uuid, true);

        // Converts the local start time to epoch milliseconds in the device's default time zone.
        long time = instance.getStart().toDateTime().toCalendar(Locale.getDefault()).getTimeInMillis();
        Utils.setAlarm(0, time, pi, true);
    }

    private void scheduleStopAlarm(Context context, LocalDateTime stopTime, UUID instance_uuid) {
        PendingIntent pi = createAlarmPendingIntent(context, null, stopTime, instance_uuid, false);

        long time = stopTime.toDateTime().toCalendar(Locale.getDefault()).getTimeInMillis();
        Utils.setAlarm(0, time, pi, true);
    }

    public abstract void onStart(Context context, Schedule s, UUID instance_uuid);

    public abstract void onStop(Context context, Schedule s, UUID instance_uuid);

    /**
     * Must run before stop, because it is where mAlarmManager is obtained. It also sets mAction,
     * which every later alarm and filter uses.
     */
    public void start(Context context, String action) {
        mAction = action;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ScheduleInstance instance = CheckDateTime();
        // With no current instance, onStop is reported under a throwaway UUID. The next instance
        // is then searched from now, and if there is none, nothing is scheduled.
        if (instance == null) {
            callOnStopAsync(context, this, UUID.randomUUID());

            instance = GetNextInstance(LocalDateTime.now());
            if (instance == null) return;
        }

        scheduleStartAlarm(context, instance);
    }

    /**
     * Each unregister and cancel has its own try, so one failure does not prevent the rest from
     * being cleaned up.
     */
    public void stop(Context context) {
        for (Map.Entry<UUID, AlarmReceiver> entry : receivers.entrySet()) {
            UUID instance_uuid = entry.getKey();
            AlarmReceiver receiver = entry.getValue();
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
            try {
                mAlarmManager.cancel(createAlarmPendingIntent(context, null, null, instance_uuid, true));
            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
            try {
                mAlarmManager.cancel(createAlarmPendingIntent(context, null, null, instance_uuid, false));
            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
        }
    }

    /** INTERNAL USE, BECAUSE USED IN INNER CLASS */
    static String getAction(ScheduleAlarm self) {
        return self.mAction;
    }
    /**
     * Returns the raw map so AlarmReceiver can remove its own entry.
     */
    static Map getReceivers(ScheduleAlarm self) {
        return self.receivers;
    }
    /** INTERNAL USE, BECAUSE USED IN INNER CLASS (CALL trough static method) */
    static void invokeScheduleStart(ScheduleAlarm self, Context context, ScheduleInstance instance) {
        self.scheduleStartAlarm(context, instance);
    }
    /** INTERNAL USE, BECAUSE USED IN INNER CLASS (CALL trough static method) */
    static void invokeScheduleStop(ScheduleAlarm self, Context context, LocalDateTime stopTime, UUID instance_uuid) {
        self.scheduleStopAlarm(context, stopTime, instance_uuid);
    }
}
