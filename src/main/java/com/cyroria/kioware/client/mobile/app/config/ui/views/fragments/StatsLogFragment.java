/*
 * Shows the statistics logging settings screen and binds the activity-wide KWCSettings to it. The
 * upload-interval control's unit label reads as the singular minute when the value is 1 and uses
 * the statsuploadtime_units string otherwise. It is set once when the view is built and then kept
 * current by a property callback on the value. Both places use the same rule, so the label is
 * correct both at first display and after each change.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.StatsLogFragmentBinding;

/***
 *A fragment that provides access to stats logging settings such as interval between uploads
 *
 */
public class StatsLogFragment extends KWPreferenceFragment {
    private StatsLogFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return AppResources.string.statsfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.statsfragment_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "stats_logging";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.stats_log_fragment, container, false);
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(settings);
        // The label must be set here because the callback fires only on later changes, not for the
        // starting value.
        final int value = binding.statsUpload.value.get();
        // For example, a value of 1 gives the minute string, while 0 or 15 gives
        // statsuploadtime_units.
        final String units = getResources().getString(value == 1 ? AppResources.string.minute : AppResources.string.statsuploadtime_units);
        binding.statsUpload.units.set(units);
        binding.statsUpload.value.addOnPropertyChangedCallback(updateStatsLogIntervalUnits);
        return binding.getRoot();
        }
    /**
     * Although declared after onCreateView, this field is initialized when the fragment is
     * constructed, so it is non-null when onCreateView registers it.
     */
    private final Observable.OnPropertyChangedCallback updateStatsLogIntervalUnits = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            final int value = binding.statsUpload.value.get();
            final String units = getResources().getString(value == 1 ? AppResources.string.minute : AppResources.string.statsuploadtime_units);
            binding.statsUpload.units.set(units);
        }
    };
}
