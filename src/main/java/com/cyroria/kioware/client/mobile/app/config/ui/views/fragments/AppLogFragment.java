/*
 * Shows the app logging settings, bound to the activity's KWCSettings, and keeps the interval's
 * unit label in step with its value: the minute string for a value of 1, and the
 * apploguploadtime_units string for any other value.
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
import com.cyroria.kioware.client.mobile.app.databinding.AppLogFragmentBinding;

public class AppLogFragment extends KWPreferenceFragment {
    private AppLogFragmentBinding binding;


    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.apploggingfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.apploggingfragment_summary;
    }

    @Override
    public String getScreenshotName() {
        return "custom_app_logging";
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.app_log_fragment, container, false);
        // Uses ViewModelProviders with its default factory, scoped to the activity, rather than
        // SettingsViewModelFactory.
        binding.setKwcsettings(
                ViewModelProviders.of(getActivity()).get(KWCSettings.class)
        );
        // Sets the label once from the current value, because the callback only runs on later
        // changes. For example, a value of 1 shows minute, while 5 shows the
        // apploguploadtime_units string.
        binding.appLogInterval.units.set(
                getResources().getString(
                        binding.appLogInterval.value.get() == 1 ? AppResources.string.minute : AppResources.string.apploguploadtime_units
                )
        );
        // Registered again on each view creation, against the new binding.
        binding.appLogInterval.value.addOnPropertyChangedCallback(updateAppLogIntervalUnits);
        return binding.getRoot();
    }

    /**
     * Kept in a field so one callback object is reused. It reads the binding field when it runs
     * rather than capturing a binding, and picks the unit string the same way as onCreateView.
     */
    private final Observable.OnPropertyChangedCallback updateAppLogIntervalUnits =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    int appLogInterval =
                            AppLogFragment.this.binding.appLogInterval.value.get();
                    AppLogFragment.this.binding.appLogInterval.units.set(
                            AppLogFragment.this.getResources().getString(
                                    appLogInterval == 1 ? AppResources.string.minute : AppResources.string.apploguploadtime_units
                            )
                    );
                }
            };
}
