/*
 * Edits one basic-authentication credential entry selected by the "editIndex" argument.
 * onCreateView binds a copy of that entry from the shared, activity-scoped KWCSettings, so typing
 * in the form leaves stored settings alone. save() puts a fresh copy of the edited entry into a
 * new list at the same index and passes that list to the settings setter.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.BasicAuthDetailFragmentBinding;

import java.util.ArrayList;

public class BasicAuthDetailFragment extends KWPreferenceDetailFragment {
    private BasicAuthDetailFragmentBinding binding;
    private int editIndex;

    @Override
    public String getScreenshotName() {
        return "edit_credentials";
    }
    
    @Override
    public int getTitleRes() {
        return AppResources.string.edit_credentials;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.basicauthenticationfragment_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.basic_auth_detail_fragment, container, false);
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(this.getActivity(), factory).get(KWCSettings.class);
        // A Bundle returns 0 when "editIndex" is absent, so the first entry would be edited; an
        // index beyond the list size makes get() throw.
        editIndex = getArguments().getInt("editIndex");
        kwObservable = kwcSettings.getBasicAuthList().get(editIndex).copy();
        binding.setEntry((BasicAuthEntry)kwObservable);
        return binding.getRoot();
    }

    @Override
    void save() {
        // A new ArrayList is built rather than changing the current list in place, so the setter
        // receives a different list object.
        ArrayList<BasicAuthEntry> newList = new ArrayList<>(kwcSettings.getBasicAuthList());
        // Saving a copy means later edits to the bound form object do not change the stored entry.
        newList.set(editIndex, ((BasicAuthEntry)kwObservable).copy());
        kwcSettings.setBasicAuthList(newList);
    }
}
