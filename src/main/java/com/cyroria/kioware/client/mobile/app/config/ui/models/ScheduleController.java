/*
 * Combines several schedule entries into one on/off signal. start clears a map of entry to last
 * reported state, where null means not yet reported. It then attaches a change callback to each
 * entry, makes each active from now and starts each with the controller's action. Once every entry
 * has reported, the combined state is true if any entry is active. Start callbacks run when that
 * state turns true, and stop callbacks when it turns false, each given the entry that caused the
 * change. stop detaches the callbacks and stops every entry.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.ScheduleList;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.joda.time.LocalDateTime;

public class ScheduleController {

    @GsonIgnore
    public static final String ACTION_SCREEN_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE";

    @GsonIgnore
    public static final String ACTION_REBOOT_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE";

    @GsonIgnore
    public static final String TAG = "com.cyroria.kioware.client.mobile.app.SCHEDULE_TAG";

    private ArrayList<ScheduleEntry> mEntries;
    private String mAction;
    public boolean mEnabled = false;
    private String mLogTag;

    /**
     * Shared by all change callbacks and used as their lock. A null value marks an entry that has
     * not reported since start.
     */
    @GsonIgnore
    private HashMap<ScheduleEntry, Boolean> mStartStopMap = new HashMap<>();

    @GsonIgnore
    private HashSet<Callback> mStartCallbacks = new HashSet<>();

    @GsonIgnore
    private HashSet<Callback> mStopCallbacks = new HashSet<>();

    /**
     * A Runnable that receives the triggering entry through setEntry just before run is called.
     */
    public interface Callback extends Runnable {
        public void setEntry(ScheduleEntry se);
    }

    /**
     * An alarm schedule whose onStart and onStop log a line and forward true or false to a single
     * change callback.
     */
    public static class ScheduleEntry extends ScheduleAlarm {
        public interface OnChangeCallback {
            public void onChange(ScheduleController.ScheduleEntry sc, boolean start);
        }

        @GsonIgnore
        private OnChangeCallback mOnChangeCallback = null;
        @GsonIgnore
        private String mLogTag = "";


        public ScheduleEntry() {
            super();
        }

        @Override
        public void onStart(Context context, Schedule s, UUID instance_uuid) {
            // The log shows the description when it is non-empty and the instance UUID otherwise.
            Utils.LogDebug(mLogTag + " onStart: " + (getDescription() != null && getDescription().length() > 0 ? getDescription() : instance_uuid.toString()));

            if (mOnChangeCallback != null) mOnChangeCallback.onChange(this, true);
        }

        @Override
        public void onStop(Context context, Schedule s, UUID instance_uuid) {
            Utils.LogDebug(mLogTag + " onStop: " + (getDescription() != null && getDescription().length() > 0 ? getDescription() : instance_uuid.toString()));

            if (mOnChangeCallback != null) mOnChangeCallback.onChange(this, false);
        }

        /**
         * Any parse failure returns null rather than throwing.
         */
        public static ScheduleEntry decode(String json) {
            try {
                return Utils.getNewGson(true).fromJson(json, ScheduleEntry.class);
            } catch (Exception ex) {
                return null;
            }
        }

        public void setmOnChangeCallback(ScheduleList.ScheduleEntry.OnChangeCallback mOnChangeCallback) {
        }

        public void setOnChangeCallback(OnChangeCallback onChangeCallback) {
            mOnChangeCallback = onChangeCallback;
        }

        public void setLogTag(String t) {
            mLogTag = t;
        }
        public void setSetting(String name, Object value) {
            additionalSettings.put(name, value);
            setAdditionalSettings(additionalSettings);
        }

        /**
         * Returns the default when the settings map is null or the key is absent. A key stored
         * with a null value returns null.
         */
        public Object getSetting(String name, Object defaultValue) {
            if (additionalSettings != null && additionalSettings.containsKey(name)) {
                return additionalSettings.get(name);
            }
            return defaultValue;
        }
    }

    public ScheduleController(ArrayList<ScheduleEntry> entries) {
        mEntries = entries;
    }

    /**
     * Null is ignored. The set is a HashSet, so adding an equal callback again has no effect.
     */
    public void addStartCallback(Callback t) {
        if (t == null) return;

        if (mStartCallbacks == null) mStartCallbacks = new HashSet<>();
        synchronized (mStartCallbacks) {
            mStartCallbacks.add(t);
        }
    }

    public void addStopCallback(Callback t) {
        if (t == null) return;

        if (mStopCallbacks == null) mStopCallbacks = new HashSet<>();
        synchronized (mStopCallbacks) {
            mStopCallbacks.add(t);
        }
    }

    public String getmAction() {
        return mAction;
    }

    public boolean getmEnabled() {
        return mEnabled;
    }

    public ArrayList<ScheduleEntry> getmEntries() {
        return mEntries;
    }

    public String getmLogTag() {
        return mLogTag;
    }

    public void removeStartCallback(Callback t) {
        if (t == null) return;

        synchronized (mStartCallbacks) {
            mStartCallbacks.remove(t);
        }
    }

    public void removeStopCallback(Callback t) {
        if (t == null) return;

        synchronized (mStopCallbacks) {
            mStopCallbacks.remove(t);
        }
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public void setmEnabled(boolean mEnabled) {
        this.mEnabled = mEnabled;
    }

    public void setmEntries(ArrayList<ScheduleEntry> mEntries) {
        this.mEntries = mEntries;
    }

    public void setmLogTag(String mLogTag) {
        this.mLogTag = mLogTag;
    }

    public void start(Context context) {
        // The map is the lock, so it must exist before synchronizing. Clearing it drops states
        // from any earlier run.
        if (mStartStopMap == null) mStartStopMap = new HashMap<>();
        synchronized (mStartStopMap) {
            mStartStopMap.clear();

            if (mEntries == null) return;
            if (context == null) return;

            for (int i = 0; i < mEntries.size(); i++) {
                ScheduleEntry se = mEntries.get(i);

                // Each entry is active from now on, with no practical end date
                se.setActiveEndDate("9999-12-31T23:59:59.999");
                se.setActiveStartDate(LocalDateTime.now());

                // Null marks the entry as unreported, which holds back all callbacks until every
                // entry has reported.
                mStartStopMap.put(se, null);
                se.setOnChangeCallback(new ScheduleEntry.OnChangeCallback() {
                    @Override
                    public void onChange(ScheduleEntry se, boolean isActive) {
                        synchronized (mStartStopMap) {
                            // Example with entries A and B. A reports true, giving {A:true,
                            // B:null}, and the method returns because a null remains. B then
                            // reports false: lastResult is null and newResult is true, so start
                            // callbacks run. A later reports false: lastResult is true and
                            // newResult is false, so stop callbacks run. A repeat false leaves the
                            // state unchanged, so nothing runs.
                            Boolean lastResult = mStartStopMap.containsValue(null) ? null : mStartStopMap.containsValue(true);

                            mStartStopMap.put(se, isActive);
                            if (mStartStopMap.containsValue(null)) return;


                            boolean newResult = isActive || mStartStopMap.containsValue(true);

                            if (lastResult != null && lastResult == newResult) return;

                            // Callbacks run while mStartStopMap is still locked. A missing set is
                            // replaced by an empty one so the synchronized block has an object to
                            // lock.
                            HashSet<Callback> runnables = newResult ? mStartCallbacks:mStopCallbacks;
                            if (runnables == null) runnables = new HashSet<Callback>();

                            synchronized (runnables) {
                                for (Callback entry : runnables) {
                                    entry.setEntry(se);
                                    entry.run();
                                }
                            }
                        }
                    }
                });

                // With no log tag set, a default prefix is used; a newline is appended in either
                // case.
                String logPrefix = mLogTag != null ? mLogTag:"ScreenScheduleEntry";
                se.setLogTag(logPrefix+"\n");

                Utils.LogInfo("com.cyroria.kioware.client.mobile.app.SCHEDULE_TAG se.start(args ....)");
                // Entries use the controller's action, falling back to ACTION_SCREEN_SCHEDULE when
                // none is set.
                se.start(context, mAction != null ? mAction:ACTION_SCREEN_SCHEDULE);
            }

        }
    }

    /**
     * Callbacks are detached before each entry stops, so no later change can reach the cleared
     * map.
     */
    public void stop(Context context) {
        if (mStartStopMap == null) mStartStopMap = new HashMap<>();
        synchronized (mStartStopMap) {
            mStartStopMap.clear();

            if (mEntries == null) return;
            if (context == null) return;

            for (int i = 0; i < mEntries.size(); i++) {
                if (mEntries.get(i) == null) continue;

                mEntries.get(i).setOnChangeCallback(null);
                mEntries.get(i).stop(context);
            }
        }
    }
}
