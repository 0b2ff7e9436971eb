/*
 * Edits one browser automatic action chosen by the "editIndex" argument. onCreateView binds a copy
 * of that list entry, so form changes do not touch the shared settings until save() runs. save()
 * builds a new list with the edited copy in the same slot and hands it to the setter. A
 * property-changed callback keeps the action's script timing consistent with the selected action
 * type.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.AutoActionDetailFragmentBinding;

import java.util.ArrayList;

public class AutoActionDetailFragment extends KWPreferenceDetailFragment {
    private AutoActionDetailFragmentBinding binding;
    private int editIndex;

    @Override
    public String getScreenshotName() {
        return "edit_automatic_action";
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.edit_auto_action;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.auto_action_list_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.auto_action_detail_fragment, container, false);
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(this.getActivity(), factory).get(KWCSettings.class);

        // getArguments() must be set; a Bundle returns 0 for a missing int, so the first entry
        // would be edited, and an index past the list end throws.
        editIndex = getArguments().getInt("editIndex");
        kwObservable = kwcSettings.getBrowserAutoActions().get(editIndex).copy();
        binding.setAutoAction((BrowserAutoAction)kwObservable);

        // Keep the script timing in line with the selected action type
        detailPropertyChangedCallbacks.put(
                3,
                (KWPreferenceDetailFragment.PropertyChangedCallback)()-> {
                    switch (binding.autoActionType.selectedValue.get()) {
                        case 1:
                        case 2:
                            ((BrowserAutoAction)kwObservable).setScriptTiming(0);
                            break;
                        case 0:
                            ((BrowserAutoAction)kwObservable).setScriptTiming(1);
                            break;
                    }
                }
        );

        return binding.getRoot();
    }

    @Override
    void save() {
        // Copying into a new ArrayList gives the setter a different list object from the one
        // currently held by the settings.
        ArrayList<BrowserAutoAction> newActions = new ArrayList<>(kwcSettings.getBrowserAutoActions());
        // Storing another copy keeps further edits to the bound form object from changing the
        // saved entry.
        newActions.set(editIndex, ((BrowserAutoAction)kwObservable).copy());
        kwcSettings.setBrowserAutoActions(newActions);
    }
}
