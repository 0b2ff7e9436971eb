/*
 * Heartbeat settings screen bound to the activity's KWCSettings. On creation it turns off GPS
 * heartbeat and geofencing when Utils.checkPlayServices() fails, sets the interval's unit label,
 * and wires three listeners. Interval changes update the label; turning the GPS switch on stores
 * the setting and asks the host ConfigMain activity to check location; clicking geofencing opens
 * GeofenceSettingsActivity with the current fences. onResume copies the stored GPS flag back into
 * the switch.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.GeofenceSettingsActivity;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.HeartbeatFragmentBinding;

public class HeartbeatFragment extends KWPreferenceFragment {

    KWCSettings kwcSettings;
    private HeartbeatFragmentBinding binding;

    public static final int REQUEST_CHECK_SETTINGS = 844513;

    @Override
    public String getScreenshotName() {
        return "heartbeats";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.heartbeatfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.heartbeatfragment_summary;
    }

    /**
     * Returns at once when the check passes; otherwise it clears the GPS flag in the model as well
     * as disabling both rows, and puts the not-updated message in their summaries.
     */
    private void removeRequestButtonForGooglePlayUpdate() {
        if (Utils.checkPlayServices()) {
            return;
        }
        kwcSettings.setHeartbeatGPSEnabled(false);
        binding.heartbeatGps.setEnabled(false, true);
        binding.geofencing.setEnabled(false, true);
        binding.heartbeatGps.summary.set(getString(AppResources.string.google_play_services_not_updated));
        binding.geofencing.summary.set(getString(AppResources.string.google_play_services_not_updated));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.heartbeat_fragment, container, false);

        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        // Runs after setKwcsettings, so the cleared flag and the disabled rows apply to the bound
        // views.
        removeRequestButtonForGooglePlayUpdate();

        // Set once here because the units callback fires only on changes: value 1 gives the
        // singular minute string, and any other value, including 0, gives the plural units string.
        binding.heartbeatInterval.units.set(getResources().getString(binding.heartbeatInterval.value.get() == 1 ? AppResources.string.minute_lowercase : AppResources.string.heartbeatinterval_units));
        binding.heartbeatGps.checked.addOnPropertyChangedCallback(checkGPSLocationPermission);
        binding.geofencing.setOnClickListener(launchGeoFencingActivity);
        binding.heartbeatInterval.value.addOnPropertyChangedCallback(updateHeartbeatIntervalUnits);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the switch with the stored flag each time the screen resumes.
        binding.heartbeatGps.checked.set(kwcSettings.getHeartbeatGPSEnabled());
    }

    private final Observable.OnPropertyChangedCallback updateHeartbeatIntervalUnits = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            int value = binding.heartbeatInterval.value.get();
           binding.heartbeatInterval.units.set(getResources().getString(value == 1 ? AppResources.string.minute_lowercase : AppResources.string.heartbeatinterval_units));
        }
    };

    private final Observable.OnPropertyChangedCallback checkGPSLocationPermission = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Only turning the switch on is handled; turning it off writes nothing to the model
            // here.
            if (binding.heartbeatGps.checked.get()) {
                kwcSettings.setHeartbeatGPSEnabled(true);
                // The no-argument Handler posts to the current thread's looper, so
                // checkBackgroundLocation runs 500 ms later, after checkDeviceLocation below has
                // already run; the host must be a ConfigMain or the casts throw.
                new Handler().postDelayed(((ConfigMain) getActivity()).checkBackgroundLocation, 500);
                ((ConfigMain) getActivity()).checkDeviceLocation(true);
            }
        }
    };

    private final View.OnClickListener launchGeoFencingActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(), GeofenceSettingsActivity.class);
            // The same geofence list is sent twice, once as a JSON string from Utils.getNewGson()
            // and once as a parcelable list.
            i.putExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence_old", Utils.getNewGson().toJson(binding.getKwcsettings().getGeoFences()));
            i.putParcelableArrayListExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence", binding.getKwcsettings().getGeoFences());
            getActivity().startActivity(i);
        }
    };
}
