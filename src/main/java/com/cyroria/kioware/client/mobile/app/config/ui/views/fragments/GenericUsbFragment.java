/*
 * Settings screen for generic USB devices that inflates its layout and binds it to the
 * activity-scoped KWCSettings; the other methods give the base fragment its screenshot name,
 * title, summary and -1 in place of an icon id.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.GenericUsbFragmentBinding;

public class GenericUsbFragment extends KWPreferenceFragment {

    private GenericUsbFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "generic_usb";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.generic_usb_devices_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.generic_usb_devices_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.generic_usb_fragment, container, false);
        // No factory is passed, so this relies on a KWCSettings already existing for the activity
        // or on the default factory being able to create it.
        binding.setKwcsettings(new ViewModelProvider(getActivity()).get(KWCSettings.class));
        return binding.getRoot();
    }

}
