/*
 * General settings screen bound to the activity's KWCSettings, which is built through
 * SettingsViewModelFactory. Two observers react to the start-on-boot switch: one sends a
 * SET_BOOT_VAL broadcast to BootReceiver with the new value, and the other enables the
 * wait-for-network-type control only while start on boot is on and the wait delay is above zero.
 * The delay field also triggers the second observer. A background handler thread lives from
 * onCreateView until onDestroyView.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BootReceiver;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.GeneralFragmentBinding;

public class GeneralFragment extends KWPreferenceFragment {

    private GeneralFragmentBinding binding;
    private KWCSettings kwcSettings;
    private Handler handler;

    @Override
    public String getScreenshotName() {
        return "general";
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.general_new;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.generalfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.generalfragment_summary;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new handler thread is started on every onCreateView and is quit in onDestroyView.
        HandlerThread handlerThread = new HandlerThread("Server Comm Handler Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        binding = DataBindingUtil.inflate(inflater, AppResources.layout.general_fragment, container, false);
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        // The provider is scoped to the activity, so the factory is used only when no KWCSettings
        // exists for it yet; otherwise the existing instance is returned.
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        
        // Observers are attached only after binding is assigned, because both callbacks read the
        // binding field when they fire.
        binding.startOnBoot.checked.addOnPropertyChangedCallback(updateDeviceStartOnBoot);
        binding.startOnBoot.checked.addOnPropertyChangedCallback(checkNetworkTypeEnabled);
        binding.waitForNetworkDelay.value.addOnPropertyChangedCallback(checkNetworkTypeEnabled);
        binding.autoImportLocation.setShouldLinkUnlinkManagedConfig(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // handler is assigned in onCreateView, so this expects the view to have been created;
        // quitSafely lets messages that are already due run, then stops the looper.
        handler.getLooper().quitSafely();
        super.onDestroyView();
    }

    private final Observable.OnPropertyChangedCallback updateDeviceStartOnBoot = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Intent intent = new Intent(getActivity(), BootReceiver.class);
            intent.setAction("SET_BOOT_VAL");
            // The current switch value is read when the broadcast is built, not taken from the
            // callback arguments.
            intent.putExtra("START_ON_BOOT", binding.startOnBoot.checked.get());
            getActivity().sendBroadcast(intent);
        }
    };

    private final Observable.OnPropertyChangedCallback checkNetworkTypeEnabled = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Example: switch on with delay 30 enables the control; switch on with delay 0, or
            // switch off with any delay, disables it. This runs only when either value changes,
            // not when the view is created.
            binding.waitForNetworkType.setEnabled(binding.startOnBoot.checked.get() && binding.waitForNetworkDelay.value.get() > 0);
        }
    };
}
