/*
 * Shows the event log settings and keeps the interval's unit label matching its number. The label
 * is set once when the view is created, then kept current by a property-change callback on the
 * interval value.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.EventLogFragmentBinding;

public class EventLogFragment extends KWPreferenceFragment {
    private EventLogFragmentBinding binding;

    /**
     * Picks the unit label from the interval. A value of 1 uses R.string.minute. Any other value,
     * for example 5, uses R.string.logginguploadtime_units.
     */
    private final Observable.OnPropertyChangedCallback updateEventLogIntervalUnits = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            int intervalValue = binding.eventLogInterval.value.get();
            binding.eventLogInterval.units.set(getResources().getString(intervalValue == 1 ? R.string.minute : R.string.logginguploadtime_units));
        }
    };

    @Override
    public int getTitleRes() {
        return R.string.loggingfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.loggingfragment_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.event_log_fragment, container, false);
        // Gets the activity's KWCSettings through ViewModelProviders.of without
        // SettingsViewModelFactory. If the activity already holds an instance, that same instance
        // is returned.
        this.binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        // Sets the label before registering the callback, because the callback only fires on later
        // changes.
        this.binding.eventLogInterval.units.set(getResources().getString(this.binding.eventLogInterval.value.get() == 1 ? R.string.minute : R.string.logginguploadtime_units));
        this.binding.eventLogInterval.value.addOnPropertyChangedCallback(updateEventLogIntervalUnits);
        return this.binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "log_monitoring";
    }
}
