/*
 * Groups schedule alarm entries under one action and log tag and merges their separate start and
 * stop events into one combined on/off state. start() attaches a change listener to each non-null
 * entry and then starts it. Each entry's onStart or onStop reports to that listener, which records
 * the entry's state in a shared map. Once every entry has reported, the listener runs the start
 * callbacks when any entry is active or the stop callbacks when none is, but only when that
 * combined state has changed. stop() detaches the listeners and stops the entries.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.ScheduleAlarm;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public class ScheduleList {
    @GsonIgnore
    public static final String ACTION_REBOOT_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE";

    @GsonIgnore
    public static final String ACTION_SCREEN_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE";

    /**
     * Run each time the combined state turns on; the set is also the lock for adding, removing and
     * iterating.
     */
    @GsonIgnore
    private HashSet<Callback> mStartCallbacks = new HashSet<>();

    /**
     * Run each time the combined state turns off; locked the same way as the start callbacks.
     */
    @GsonIgnore
    private HashSet<Callback> mStopCallbacks = new HashSet<>();

    /**
     * Holds the last reported state of each started entry: null until that entry first reports,
     * then true for started or false for stopped. It is also the lock for start, stop and every
     * change notification.
     */
    @GsonIgnore
    private HashMap<ScheduleEntry, Boolean> mStartStopMap = new HashMap<>();

    /**
     * Passed to each entry when it starts; when null, start() uses the screen schedule action
     * instead.
     */
    private String mAction;
    private String mLogTag;

    public boolean mEnabled;
    public ScheduleEntry[] mEntries;

    public ScheduleList(String action, String log) {
        this(false, action, log, null);
    }

    public ScheduleList(boolean enabled, String action, String log, ScheduleEntry[] entryList) {
        mEnabled = false;
        mAction = action;
        mLogTag = log;
        mEntries = entryList;
        if (mEntries == null) { mEntries = new ScheduleEntry[0]; }
        mEnabled = enabled;
    }

    public void addStartCallback(Callback callback) {
        if (callback == null) { return; }
        // Recreated if null so that the synchronized block below always has an object to lock on.
        if(mStartCallbacks == null) { mStartCallbacks = new HashSet<>(); }
        synchronized(mStartCallbacks) { mStartCallbacks.add(callback); }
    }
    public void addStopCallback(Callback callback) {
        if (callback == null) { return; }
        if(mStopCallbacks == null) { mStopCallbacks = new HashSet<>(); }
        synchronized(mStopCallbacks) { mStopCallbacks.add(callback); }
    }

    public ScheduleEntry[] getList() { return mEntries; }
    public String getmAction() { return mAction; }
    public String getmLogTag() { return mLogTag; }

    public void removeStartCallback(Callback callback) {
        if (callback == null) { return; }
        synchronized(mStartCallbacks) { mStartCallbacks.remove(callback); }
    }
    public void removeStopCallback(Callback callback) {
        if (callback == null) { return; }
        synchronized(mStopCallbacks) { mStopCallbacks.remove(callback); }
    }

    /**
     * Clears any earlier states and starts every non-null entry. If the entry array or the context
     * is null, the map is still cleared but nothing starts.
     */
    public void start(Context context) {
        if (mStartStopMap == null) { mStartStopMap = new HashMap<>(); }
        synchronized (mStartStopMap) {
            mStartStopMap.clear();
            if (mEntries == null || context == null) { return; }
            for (int curLoop = 0; curLoop < mEntries.length; curLoop++) {
                final ScheduleEntry mCur = mEntries[curLoop];
                if (mCur != null) {
                    // A null value marks the entry as not yet reported, which holds back all
                    // callbacks until every entry has reported once.
                    mStartStopMap.put(mCur, null);
                    mCur.setOnChangeCallback(new ScheduleEntry.OnChangeCallback() {
                        @Override
                        public void onChange(ScheduleEntry curEntry, boolean isStarting) {
                            synchronized (mStartStopMap) {
                                boolean needsRun = true;
                                Boolean lastState = null;
                                // The previous combined state is known only if every entry had
                                // already reported before this update; otherwise lastState stays
                                // null, and the first complete state always counts as a change.
                                if (!mStartStopMap.containsValue(null)) {
                                    lastState = mStartStopMap.containsValue(true);
                                }
                                mStartStopMap.put(curEntry, isStarting); // update
                                if (mStartStopMap.containsValue(null)) {
                                    needsRun = false; // not all events are in yet
                                } else {
                                    boolean currentState = mStartStopMap.containsValue(true);
                                    if (isStarting) { currentState = true; } // we're starting, so state must be started
                                    // Example with entries A and B: A starts while B is still
                                    // null, so nothing runs. B stops, giving lastState null and
                                    // current true, so the start callbacks run. A then stops, so
                                    // the state goes from true to false and the stop callbacks
                                    // run. If B stops again, the state stays false and nothing
                                    // runs.
                                    if (lastState != null && lastState == currentState) {
                                        needsRun = false; // not changed
                                    }
                                    if (needsRun) {
                                        HashSet<Callback> currentCB = null;
                                        if (currentState) { currentCB = mStartCallbacks; } // state is true, start callbacks
                                        else { currentCB = mStopCallbacks; } // state is false, stop callbacks
                                        if (currentCB == null) { currentCB = new HashSet<>(); }
                                        synchronized (currentCB) {
                                            for (Callback curCheck : currentCB) {
                                                // Each callback receives the entry this listener
                                                // belongs to just before run(). The callbacks run
                                                // while both the map and the callback set are
                                                // locked.
                                                curCheck.setEntry(mCur);
                                                curCheck.run();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // These defaults apply when the list was built with a null log tag or action.
                    String startTag = mLogTag;
                    if (startTag == null) { startTag = "ScreenScheduleEntry"; }
                    mCur.setLogTag(startTag);
                    String startAction = mAction;
                    if (startAction == null) {
                        startAction = ScheduleList.ACTION_SCREEN_SCHEDULE;
                    }
                    mCur.start(context, startAction);
                }
            }
        }
    }

    /**
     * Clears all recorded states, so a later start() again waits for every entry to report.
     */
    public void stop(Context context) {
        if (mStartStopMap == null) { mStartStopMap = new HashMap<>(); }
        synchronized (mStartStopMap) {
            mStartStopMap.clear();
            if (mEntries == null || context == null) { return; }
            for (int curLoop = 0; curLoop < mEntries.length; curLoop++) {
                ScheduleEntry mCur = mEntries[curLoop];
                if (mCur != null) {
                    // The listener is removed before the entry is stopped, so any onStart or
                    // onStop from this entry no longer reaches this list's callbacks.
                    mCur.setOnChangeCallback(null);
                    mEntries[curLoop].stop(context);
                }
            }
        }
    }

    /**
     * In this list, setEntry is always called right before run, so run can read which entry caused
     * the change.
     */
    public interface Callback extends Runnable {
        public void setEntry(ScheduleEntry entry);
    }

    /**
     * A schedule alarm that logs its own start and stop and forwards them to a single change
     * listener.
     */
    public static class ScheduleEntry extends ScheduleAlarm {
        @GsonIgnore
        private OnChangeCallback mOnChangeCallback;

        @GsonIgnore
        private String mLogTag;

        private HashMap<String, Object> additionalSettings;

        public ScheduleEntry() {
            mOnChangeCallback = null;
            mLogTag = "";
            additionalSettings = new HashMap<>();
        }

        /**
         * Returns null instead of throwing when the content cannot be parsed.
         */
        public static ScheduleEntry decode(String content) {
            try {
                Gson decoder = Utils.getNewGson(true);
                return decoder.fromJson(content, ScheduleEntry.class);
            }
            catch(Exception ex) { return null; }
        }

        /**
         * Returns defaultValue when the key is absent or the map is null; a key stored with a null
         * value returns null.
         */
        public Object getSetting(String key, Object defaultValue) {
            if (additionalSettings != null && additionalSettings.containsKey(key)) { return additionalSettings.get(key); }
            return defaultValue;
        }

        public String getmLogTag() { return mLogTag; }

        @Override
        public void onStart(Context context, Schedule curEntry, UUID uuid) {
            String toLog;
            // Logs the description when it is non-empty, otherwise the UUID.
            if (getDescription() != null && getDescription().length() > 0) { toLog = getDescription(); }
            else { toLog = uuid.toString(); }
            Utils.LogDebug(mLogTag + " onStart: " + toLog);

            // true reports this entry to the list's listener as started.
            if (mOnChangeCallback != null) { mOnChangeCallback.onChange(this, true); }
        }

        @Override
        public void onStop(Context context, Schedule curEntry, UUID uuid) {
            String toLog;
            if (getDescription() != null && getDescription().length() > 0) { toLog = getDescription(); }
            else { toLog = uuid.toString(); }
            Utils.LogDebug(mLogTag + " onStop: " + toLog);

            // false reports this entry to the list's listener as stopped.
            if (mOnChangeCallback != null) { mOnChangeCallback.onChange(this, false); }
        }

        public void setLogTag(String mLogTag) { this.mLogTag = mLogTag; }

        public void setOnChangeCallback(OnChangeCallback callback) { mOnChangeCallback = callback; }

        public void setSetting(String key, Object value) { additionalSettings.put(key, value); }

        public static interface OnChangeCallback {
            public void onChange(ScheduleEntry curEntry, boolean isStarting);
        }
    }
}
