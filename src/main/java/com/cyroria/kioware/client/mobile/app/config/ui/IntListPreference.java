/*
 * Stores a list preference's value as an int in shared preferences, converting to and from the
 * strings the list uses.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class IntListPreference extends ListPreference {

    public IntListPreference(Context context) {
        super(context);
    }

    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // A default that is not a number becomes 0. When nothing is stored under the key, that
        // default is returned.
        int defaultValue = 0;
        try {
            defaultValue = Integer.valueOf(defaultReturnValue);
        } catch (NumberFormatException e) {}

        return String.valueOf(getSharedPreferences().contains(getKey()) ? getPersistedInt(defaultValue) : defaultValue);
    }

    @Override
    protected boolean persistString(String value) {
        // Null or non-numeric values are not written and report failure.
        if (null == value) {
            return false;
        }
        try {
            return persistInt(Integer.valueOf(value));
        } catch (NumberFormatException e) {}
        return false;
    }
}
