/*
 * Reboot-specific settings for the shared schedule editor. The getters give the base class the
 * summary and title strings, the setting key, the screenshot prefix, the alarm action and tag, and
 * this class's own name. The base class uses that name as the fragment that entry rows open. In
 * single-entry mode it also adds a "shutdown" checkbox, but only when a root shell can be
 * obtained. The checkbox value is stored inside the selected entry and saved with the whole list.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;

public class RebootScheduleFragment extends ScheduleFragment {

    //
    // Global scheduling functions
    //

    @Override
    protected int getSummaryOn() {
        return R.string.reboot_schedule_summary_on;
    }

    @Override
    protected SettingEntry getSetting() {
        return SettingEntry.rebootschedulelist;
    }

    @Override
    protected String getScreenshotPrefix() {
        return "reboot_schedule_";
    }

    /**
     * The action and the entry tag are only used to build the empty ScheduleList that the base
     * class deserializes when no JSON is stored yet.
     */
    @Override
    protected String getScheduleAction() {
        return "com.cyroria.kioware.client.mobile.app.ACTION_REBOOT_SCHEDULE";
    }

    @Override
    protected String getScheduleEntryTag() {
        return "RebootScheduleEntry";
    }

    /**
     * Entry rows and the add button open this class by name, so tapping them reopens a reboot
     * editor in view mode 1.
     */
    @Override
    protected String getFragmentName() {
        return "com.cyroria.kioware.client.mobile.app.config.ui.fragment.RebootScheduleFragment";
    }

    /**
     * Passed to SchedulePreference in the base SetupMode1, so reboot entries are edited without a
     * duration field.
     */
    @Override
    protected boolean getShowDuration() {
        return false;
    }

    @Override
    protected int getAddTitle() {
        return R.string.reboot_add_title;
    }

    //
    // Individual item scheduling functions
    //

    private Preference.OnPreferenceChangeListener onPreferenceChange =
            new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference,
                                                  Object newValue) {
                    // Only the "shutdown" key updates the entry, but any change to a preference
                    // using this listener still triggers a save of the whole list.
                    if (preference.getKey().equals("shutdown")) {
                        mList.getList()[scheduleEntryIndex]
                                .setSetting("shutdown", newValue);
                    }
                    saveToSettings();
                    return true;
                }

            };

    @Override
    protected void SetupMode1() {
        // The base call builds the description field (order 0) and the schedule editor (order 100)
        // first, so the checkbox is added alongside them.
        super.SetupMode1();

        // Make sure we have root
        if (Utils.RootShell.getRootShell(5000, false) == null)
            return;

        // Make sure the schedule entry that is referenced exists
        // (Could have removed it using 'x' button)
        if (mList.getList().length - 1 < scheduleEntryIndex) {
            SetupMode0();
            return;
        }

        // Add the checkbox
        CheckBoxPreference shutdownCb = new CheckBoxPreference(getActivity());
        shutdownCb.setKey("shutdown");
        shutdownCb.setTitle(R.string.shutdown_no_reboot);
        shutdownCb.setSummaryOn(R.string.shutdown_no_reboot_summary_on);
        shutdownCb.setSummaryOff(R.string.shutdown_no_reboot_summary_off);
        // Not persisted on its own; its state lives only in the entry's "shutdown" setting, which
        // is read back with a default of false.
        shutdownCb.setPersistent(false);
        shutdownCb
                .setChecked((Boolean) mList.getList()[scheduleEntryIndex]
                        .getSetting("shutdown", false));
        shutdownCb.setOnPreferenceChangeListener(onPreferenceChange);
        // Order 1 places the checkbox between the description and the schedule editor.
        shutdownCb.setOrder(1);
        getPreferenceScreen().addPreference(shutdownCb);
    }

}
