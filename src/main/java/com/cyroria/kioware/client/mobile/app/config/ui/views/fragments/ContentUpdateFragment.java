/*
 * Settings screen that binds KWCSettings and keeps the unit label of the content-update interval
 * field in agreement with its number. The label is the singular minute string when the value is 1
 * and the plural units string otherwise. onCreateView sets the label once, then registers a
 * callback that sets it again on every later change of the value.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ContentUpdateFragmentBinding;

public class ContentUpdateFragment extends KWPreferenceFragment {
    private ContentUpdateFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "content_updating";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.contentupdatefragment_summary;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return -1;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.contentupdatefragment_title;
    }

    /**
     * Held in a final field so the same callback object is the one registered on the value. A
     * value of 1 gives minute_lowercase, while 0 or 5 give contentupdateinterval_units.
     */
    private final Observable.OnPropertyChangedCallback updateContentUpdateIntervalUnits =
            new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            int interval = binding.contentUpdateInterval.value.get();
            int units = interval == 1 ? R.string.minute_lowercase :
                    R.string.contentupdateinterval_units;
            binding.contentUpdateInterval.units.set(getResources().getString(units));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (ContentUpdateFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.content_update_fragment, container, false);
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(settings);

        // The callback only fires on later changes, so the starting label is computed here from
        // whatever value the field holds at this point.
        int interval = binding.contentUpdateInterval.value.get();
        int units = interval == 1 ? R.string.minute_lowercase :
                R.string.contentupdateinterval_units;
        binding.contentUpdateInterval.units.set(getResources().getString(units));
        // Registered after the starting label is set, so from here on each change of the value
        // refreshes the label.
        binding.contentUpdateInterval.value.addOnPropertyChangedCallback(updateContentUpdateIntervalUnits);

        return binding.getRoot();
    }

}
