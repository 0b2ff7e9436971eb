/*
 * Communication settings screen that binds KWCSettings and keeps a row of call-control switches in
 * step with one packed bitmask. onCreateView fills the provider spinner, with or without the SIP
 * entry, and asks the host ConfigMain for permissions when the provider choice becomes 2 or 1.
 * init sets each switch from one bit of getKioCallControls, and every switch shares one click
 * listener that rebuilds the whole mask from all switches and stores it with setKioCallControls.
 * init and the listener use the same bit numbering for both layouts, so a change to one must be
 * mirrored in the other.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.databinding.CommunicationFragmentBinding;

import java.util.Objects;

public class CommunicationFragment extends KWPreferenceFragment {
    private CommunicationFragmentBinding binding;
    /**
     * Holds either the switches themselves or two row layouts of switches; it must be assigned
     * before init runs, because init and the click listener both walk it.
     */
    LinearLayout controls;
    /**
     * Kept in a field because init and the click listener read and write it after onCreateView
     * returns.
     */
    private KWCSettings kwcSettings;

    @Override
    public String getScreenshotName() {
        return "communication";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.communicationfragment_summary;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.communication_new;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.communicationfragment_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (CommunicationFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.communication_fragment, container, false);

        SettingsViewModelFactory factory =
                new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);

        // Don't include the SIP option in the communication provider Spinner if SIP softphone
        // is not supported.
        binding.communicationProvider.setEntries(SIPSupport.isSupported(getActivity()) ?
                getResources().getStringArray(R.array.ct_communication_provider_names) :
                getResources().getStringArray(R.array.
                        ct_communication_provider_names_sans_sip));
        binding.defaultIncomingVideoScaling.setEntries(getResources().
                getStringArray(R.array.ct_kiocall_default_incoming_video_scaling_names));
        // Runs on every change of the selected provider; only values 2 and 1 lead to a permission
        // request, and any other value does nothing. The host activity must be a ConfigMain, or
        // the cast throws ClassCastException.
        binding.communicationProvider.selectedValue.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        int provider = binding.communicationProvider.selectedValue.get();
                        if (provider == 2) {
                            ((ConfigMain) Objects.requireNonNull(getActivity())).checkPhonePermission();
                        } else if (provider == 1) {
                            ((ConfigMain) Objects.requireNonNull(getActivity())).checkCameraAudioPermission();
                        }
                    }
                });
        binding.setKwcsettings(kwcSettings);
        // init dereferences controls, so this assignment must come before the call.
        controls = binding.kiocallControls;
        init();
        return binding.getRoot();
    }

    private void init() {
        // With exactly two children the container is read as two rows of switches, and a switch's
        // bit is j plus the row's child count times i; with three switches per row, the second
        // row's first switch maps to bit 3. The current row's own count is the multiplier, so the
        // bits run without gaps only when both rows hold the same number of switches.
        if (controls.getChildCount() == 2) { // two rows!
            for (int i = 0; i < controls.getChildCount(); i++) {
                ViewGroup layout = (LinearLayout)controls.getChildAt(i);
                for (int j = 0; j < layout.getChildCount(); j++) {
                    int offset = j + layout.getChildCount() * i;
                    KWSwitchPreference s = (KWSwitchPreference)layout.getChildAt(j);
                    // check if this control should be enabled by default
                    s.checked.set((kwcSettings.getKioCallControls() & 1 << offset) > 0);
                    s.setOnClickListener(updateKioCallControls);
                }
            }
        } else {
            // With any other child count, each direct child is one switch and its bit is its
            // position i.
            for (int i = 0; i < controls.getChildCount(); i++) {
                KWSwitchPreference s = (KWSwitchPreference) binding.kiocallControls.getChildAt(i);
                // check if this control should be enabled by default
                s.checked.set((kwcSettings.getKioCallControls() & 1 << i) > 0);

                s.setOnClickListener(updateKioCallControls);
            }

        }
    }

    /**
     * Shared by every switch: each click recomputes the full mask from the checked state of all
     * switches, instead of flipping a single bit.
     */
    private View.OnClickListener updateKioCallControls = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starting from 0 means an unchecked switch clears its bit rather than keeping an
            // earlier value.
            long bitmap = 0;
            if (controls.getChildCount() == 2) { // two rows!
                for (int i = 0; i < controls.getChildCount(); i++) {
                    ViewGroup layout = (LinearLayout) controls.getChildAt(i);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        // Same offset formula as init, so each switch writes the bit it was loaded
                        // from.
                        int offset = j + layout.getChildCount() * i;
                        KWSwitchPreference s = (KWSwitchPreference) layout.getChildAt(j);
                        if (s.checked.get()) {
                            bitmap |= (long) (1 << offset);
                        }
                    }
                }
            } else {
                for (int i = 0; i < controls.getChildCount(); i++) {
                    KWSwitchPreference s = (KWSwitchPreference) binding.kiocallControls.getChildAt(i);
                    if (s.checked.get()) {
                        // Bit i belongs to the i-th direct child; with switches 0 and 4 checked
                        // the mask is 1 + 16 = 17.
                        bitmap |= (long) (1 << i);
                    }
                }
            }
            // The whole mask is replaced in one call, so the model always holds the state of every
            // switch together.
            kwcSettings.setKioCallControls(bitmap);
        }
    };
}
