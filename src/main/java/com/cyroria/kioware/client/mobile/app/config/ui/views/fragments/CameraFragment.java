/*
 * Builds one settings screen bound to the activity's KWCSettings. When the layout's cameraEnabled
 * switch becomes checked, it calls checkCameraAudioPermission on the host activity.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.CameraFragmentBinding;

import java.util.Objects;

public class CameraFragment extends KWPreferenceFragment {
    private CameraFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.camerafragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.camerafragment_title;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "camera";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_fragment, container, false);

        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        // The callback runs on every change of checked, but only a change to true reaches the
        // activity; unchecking does nothing.
        binding.cameraEnabled.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(binding.cameraEnabled.checked.get()) {
                    ((ConfigMain) Objects.requireNonNull(getActivity())).checkCameraAudioPermission();
                }
            }
        });

        return binding.getRoot();
    }
}
