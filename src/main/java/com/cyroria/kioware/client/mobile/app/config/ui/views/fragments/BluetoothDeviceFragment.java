/*
 * Presents one settings screen over the shared KWCSettings model. The overridden hooks report a
 * fixed title, summary and screenshot identifier, and -1 for the icon. onCreateView inflates the
 * data-bound layout and binds the model to it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.BluetoothDeviceFragmentBinding;

public class BluetoothDeviceFragment extends KWPreferenceFragment {
    private BluetoothDeviceFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.bluetoothfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.bluetoothfragment_title;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "bluetooth_devices";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToParent false the root stays detached, and the fragment framework adds it to
        // container after onCreateView returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.bluetooth_device_fragment, container, false);

        // ViewModelProviders.of with the activity returns the instance stored for that activity,
        // and uses the default factory only on the first request.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }
}
