/*
 * Abstract two-mode editor for a list of schedules stored as one JSON string under a setting key.
 * View mode 0 shows an enable checkbox, one row per entry and an add button. View mode 1 edits the
 * single entry chosen by an index passed in the fragment arguments. Rows and the add button reopen
 * the subclass's fragment with viewMode 1, the setting name and the index in their extras. Each
 * setup reads the list back from shared preferences into mList. Every edit mutates mList and then
 * rewrites the whole JSON through saveToSettings, so later setups see the change.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.ScheduleEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.SchedulePreference;
import com.cyroria.kioware.client.mobile.app.settings.ScheduleList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;
import com.google.gson.Gson;

import java.util.Arrays;

public abstract class ScheduleFragment extends KWPreferenceFragment {

    //
    // Global scheduling functions
    //

    private SettingEntry setting;

    /**
     * Subclass hooks supply the string resources, the default setting, the screenshot prefix, the
     * action and tag for an empty list, the fragment name for navigation, and whether the schedule
     * editor shows a duration.
     */
    protected abstract int getSummaryOn();

    protected abstract SettingEntry getSetting();

    protected abstract String getScreenshotPrefix();

    protected abstract String getScheduleAction();

    protected abstract String getScheduleEntryTag();

    protected abstract String getFragmentName();

    protected abstract boolean getShowDuration();

    protected abstract int getAddTitle();

    /**
     * Chosen from the arguments: 0 is the list and 1 is the single-entry editor. SetupMode ignores
     * any other value and builds nothing.
     */
    private int viewMode;

    /**
     * Replaced by each SetupMode0/SetupMode1 call with a fresh copy deserialized from preferences;
     * subclasses mutate it and call saveToSettings.
     */
    protected ScheduleList mList;
    private Gson gson;

    @Override
    public String getScreenshotName() {
        // For example, prefix "reboot_schedule_" in view mode 1 gives "reboot_schedule_1".
        return getScreenshotPrefix() + viewMode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.schedule_screen_preferences);

        // Requires arguments to be set. If they name no parsable setting, the subclass's default
        // setting is used.
        setting = SettingEntry.parse(getArguments().getString("scheduleSetting"));
        if (setting == null) setting = getSetting();

        gson = Utils.getNewGson();

        // Check which view mode is needed
        viewMode = getArguments().getInt("viewMode", 0);
        // -1 when absent. Rows pass their own position, and the add button passes the current
        // entry count.
        scheduleEntryIndex = getArguments().getInt("scheduleEntryIndex", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen is built before the base view is created. onResume builds it again, so
        // returning from a child editor shows the saved changes.
        SetupMode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup the mode page
        SetupMode();
    }

    protected void saveToSettings() {
        // The entire list is serialized and written synchronously, overwriting whatever JSON was
        // stored under this setting.
        String schedule = gson.toJson(mList);
        SharedPreferences sharedPref =
                getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(setting.getName(), schedule);
        editor.commit();
    }

    private void SetupMode() {
        SetupMode(viewMode);
    }

    private void SetupMode(int viewMode) {
        switch (viewMode) {
            case 0:
                SetupMode0();
                break;
            case 1:
                SetupMode1();
                break;
        }
    }

    //
    // Individual item scheduling functions
    //

    private void updateDependants(boolean enabled,
                                  ScheduleEntryPreference[] scheduleEntryPreferences,
                                  Preference addEntryPreference) {
        // Enables or disables every entry row and the add button together, following the list's
        // enabled flag.
        for (int i = 0; i < scheduleEntryPreferences.length; i++) {
            scheduleEntryPreferences[i].setEnabled(enabled);
        }
        addEntryPreference.setEnabled(enabled);
    }


    /**
     * The entry being edited in mode 1. It is shared with subclasses and overwritten by addItem.
     */
    protected int scheduleEntryIndex;

    protected void SetupMode0() {
        // Read the JSON value from settings
        SharedPreferences sharedPref =
                getPreferenceManager().getSharedPreferences();
        // When nothing is stored, an empty ScheduleList built from the subclass's action and tag
        // is serialized and then parsed back. mList is therefore non-null after this step.
        String json =
                sharedPref.getString(setting.getName(),
                        gson.toJson(new ScheduleList(getScheduleAction(),
                                getScheduleEntryTag())));
        mList = gson.fromJson(json, ScheduleList.class);

        final PreferenceScreen prefScreen = getPreferenceScreen();
        // Everything is cleared first because this method runs on both onCreateView and onResume,
        // and again after add and remove.
        prefScreen.removeAll();

        // Add the on/off button
        CheckBoxPreference screenSchedulesCb =
                new CheckBoxPreference(getActivity());
        screenSchedulesCb.setTitle(R.string.enable_schedules_title);
        // Not persisted; its state is mList.mEnabled, which is saved as part of the JSON.
        screenSchedulesCb.setPersistent(false);
        screenSchedulesCb.setIcon(R.drawable.screenschedule);
        screenSchedulesCb.setSummaryOn(getSummaryOn());
        screenSchedulesCb
                .setSummaryOff(R.string.enable_schedules_summaryoff);
        screenSchedulesCb.setChecked(mList.mEnabled);
        prefScreen.addPreference(screenSchedulesCb);

        // Add the "Schedules" category
        PreferenceCategory scheduleCategory =
                new PreferenceCategory(getActivity());
        scheduleCategory.setTitle(R.string.schedules);
        prefScreen.addPreference(scheduleCategory);

        // Add all schedule entries
        final ScheduleEntryPreference[] scheduleEntryPreferences = new ScheduleEntryPreference[mList.getList().length];
        final String[] recurrenceNames = getActivity().getResources().getStringArray(R.array.recurrence_names);
        for (int i = 0; i < mList.getList().length; i++) {
            final Schedule schedule = mList.getList()[i];

            ScheduleEntryPreference schedulePreference = new ScheduleEntryPreference(getActivity(), this);
            scheduleEntryPreferences[i] = schedulePreference;

            schedulePreference.setWidgetLayoutResource(R.layout.button_in_pref);
            schedulePreference.setIcon(R.drawable.scheduleclock);
            // The row's change callback is used for removal, handled by onRemoveEntryClick.
            schedulePreference.setOnPreferenceChangeListener(onRemoveEntryClick);

            schedulePreference.setPersistent(false);

            String description = schedule.getDescription();
            if (description == null || description.length() == 0)
                description = getString(R.string.no_description);
            schedulePreference.setTitle(description);

            // The recurrence name is picked by the schedule mode's id, so the order of the
            // recurrence_names array must follow those ids.
            schedulePreference.setSummary(recurrenceNames[schedule.getMode().getId()]);

            schedulePreference.setFragment(getFragmentName());
            // The child fragment receives the same setting name, mode 1 and this row's index i. It
            // then edits the same stored list at that position.
            schedulePreference.getExtras().putString("scheduleSetting", setting.getName());
            schedulePreference.getExtras().putInt("viewMode", 1);
            schedulePreference.getExtras().putInt("scheduleEntryIndex", i);
            scheduleCategory.addPreference(schedulePreference);
        }

        // add an add button
        final Preference addEntryPreference = new Preference(getActivity());
        addEntryPreference.setFragment(getFragmentName());
        addEntryPreference.getExtras().putString("scheduleSetting", setting.getName());
        addEntryPreference.getExtras().putInt("viewMode", 1);
        // The index equals the current count, which is the slot just past the last entry. With 3
        // entries it is 3.
        addEntryPreference.getExtras().putInt("scheduleEntryIndex", mList.getList().length);
        addEntryPreference.setTitle(getAddTitle());
        addEntryPreference.setOnPreferenceClickListener(addItem);
        addEntryPreference.setIcon(R.drawable.add);

        scheduleCategory.addPreference(addEntryPreference);

        // The listener is attached after the initial setChecked, so setting the first state does
        // not trigger a save.
        screenSchedulesCb.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                mList.mEnabled = (Boolean) newValue;
                updateDependants(mList.mEnabled, scheduleEntryPreferences, addEntryPreference);
                saveToSettings();
                return true;
            }
        });

        // Setup enabled/disabled states
        updateDependants(mList.mEnabled, scheduleEntryPreferences, addEntryPreference);
    }

    private Preference.OnPreferenceClickListener addItem = new Preference.OnPreferenceClickListener() {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Grows the array by one, adds a blank entry and saves before navigating. The child's
            // SetupMode1 re-reads preferences and needs that index to exist. For example, 3
            // entries give index 3 and a new length of 4.
            scheduleEntryIndex = mList.mEntries.length;
            mList.mEntries = Arrays.copyOf(mList.mEntries, mList.mEntries.length + 1);
            mList.mEntries[mList.mEntries.length - 1] = new ScheduleList.ScheduleEntry();

            saveToSettings();

            // The tapped preference is made unselectable before opening the child. The SetupMode
            // that follows then rebuilds this screen with a fresh add button.
            preference.setSelectable(false);
            // Open the schedule fragment with an appropriate bundle
            ((PreferenceActivity) getActivity())
                    .onPreferenceStartFragment(
                            ScheduleFragment.this, preference);
            SetupMode();

            return true;
        }
    };

    //
    // When an individual item is removed
    //

    private Preference.OnPreferenceChangeListener onRemoveEntryClick =
            new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Removes by shifting later entries left, then truncating. For example,
                    // removing index 1 from [A,B,C] gives [A,C,C] after the shift and [A,C] after
                    // the copy.
                    int entryIndex = preference.getExtras().getInt("scheduleEntryIndex");
                    mList.mEntries[entryIndex] = null;
                    for (int i = entryIndex; i < mList.mEntries.length - 1; i++)
                        mList.mEntries[i] = mList.mEntries[i + 1];
                    mList.mEntries =
                            Arrays.copyOf(mList.mEntries,
                                    mList.mEntries.length - 1);

                    saveToSettings();

                    // The screen is rebuilt so each row's stored index matches its new position
                    // after the shift.
                    SetupMode();

                    return true;
                }

            };
    private Preference.OnPreferenceChangeListener onDescriptionChangeListener =
            new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference,
                                                  Object newValue) {
                    // The description is set on the entry at the shared index. An empty or null
                    // result shows the "set a description" prompt instead.
                    mList.getList()[scheduleEntryIndex]
                            .setDescription((String) newValue);
                    String text =
                            mList.getList()[scheduleEntryIndex].getDescription();
                    if (text == null || text.length() == 0)
                        ((EditTextPreference) preference)
                                .setSummary(R.string.set_a_description);
                    else
                        ((EditTextPreference) preference).setSummary(mEntry
                                .getDescription());
                    saveToSettings();
                    return true;
                }

            };

    /**
     * The entry shown in mode 1, taken from mList during SetupMode1.
     */
    private Schedule mEntry;

    protected void SetupMode1() {
        // Read the JSON value from settings
        SharedPreferences sharedPref =
                getPreferenceManager().getSharedPreferences();
        String json =
                sharedPref.getString(setting.getName(),
                        gson.toJson(new ScheduleList(getScheduleAction(), getScheduleEntryTag())));
        mList = gson.fromJson(json, ScheduleList.class);

        // Make sure the schedule entry that is referenced exists
        // (Could have removed it using 'x' button)
        if (mList.getList().length - 1 < scheduleEntryIndex) {
            SetupMode0();
            return;
        }

        // Get the schedule entry
        mEntry = mList.getList()[scheduleEntryIndex];

        PreferenceScreen prefScreen = getPreferenceScreen();
        prefScreen.removeAll();

        // Add the description textbox
        EditTextPreference descriptionEt =
                new EditTextPreference(getActivity());
        descriptionEt.setDefaultValue(mEntry.getDescription());
        descriptionEt.setDialogTitle(R.string.description);
        descriptionEt.setTitle(R.string.description);
        String text = mEntry.getDescription();
        if (text == null || text.length() == 0)
            descriptionEt.setSummary(R.string.set_a_description);
        else
            descriptionEt.setSummary(mEntry.getDescription());
        descriptionEt.setOnPreferenceChangeListener(onDescriptionChangeListener);
        // The description is placed at the top. The schedule editor uses order 100, leaving room
        // for subclass preferences such as order 1.
        descriptionEt.setOrder(0);
        prefScreen.addPreference(descriptionEt);

        // Add all the scheduling preferences
        SchedulePreference schedulePreference = new SchedulePreference(getActivity(), mEntry, getShowDuration());
        schedulePreference.setOnScheduleChangedListener(new SchedulePreference.OnScheduleChangedListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Schedule newValue) {
            // The changed schedule is cast to ScheduleList.ScheduleEntry, placed at the edited
            // index and saved with the whole list.
            mList.getList()[scheduleEntryIndex] = (ScheduleList.ScheduleEntry) newValue;
            saveToSettings();
            return false;
            }
        });
        schedulePreference.setOrder(100);

        prefScreen.addPreference(schedulePreference);
    }

}
