/*
 * Shows the content-update settings and keeps just one of two categories, interval or schedule, on
 * the screen according to the interval-type list. Both categories are captured in onCreate so
 * updateDependentItems can re-add whichever is needed whenever that list or the enable setting
 * changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class ContentUpdateFragment extends KWPreferenceFragment {
    PreferenceCategory intvervalCategory;
    PreferenceCategory scheduleCategory;

    /**
     * Value "0" shows the interval category and any other value shows the schedule one. The other
     * is removed only if it is on screen, and the chosen one is re-added from the stored fields.
     * lp.getValue() must not be null.
     */
    private void updateDependentItems() {

        PreferenceScreen ps = getPreferenceScreen();
        ListPreference lp = (ListPreference) findPreference("contentupdateintervaltype");
        PreferenceCategory p = ((PreferenceCategory) findPreference("contentupdate_interval_settings"));
        PreferenceCategory p2 = ((PreferenceCategory) findPreference("contentupdate_schedule_settings"));
        if(lp.getValue().equals("0")) {
            if(p2 != null) {
                ps.removePreference(p2);

            }
            ps.addPreference(intvervalCategory);
        } else {
            if(p != null) {
                ps.removePreference(p);
            }
            ps.addPreference(scheduleCategory);
        }
    }

    @Override
    public String getScreenshotName() {
        return "content_update";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(2131034126);

        // Kept in fields because findPreference returns null for a category once it has been
        // removed from the screen.
        intvervalCategory = ((PreferenceCategory) findPreference("contentupdate_interval_settings"));
        scheduleCategory = ((PreferenceCategory) findPreference("contentupdate_schedule_settings"));

        updateDependentItems();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only these two keys change which category should show; other keys go only to the base
        // handler.
        if (key.equals("enablecontentupdate") || key.equals("contentupdateintervaltype")) {
            updateDependentItems();
        }
    }
}
