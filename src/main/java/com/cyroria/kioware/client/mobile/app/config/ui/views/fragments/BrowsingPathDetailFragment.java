/*
 * Edits one entry of the additional browsing path list. onCreateView copies the entry at the
 * "editIndex" argument into the inherited kwObservable and binds that copy. save puts a fresh copy
 * at the same index in a new list and hands that list to the KWCSettings setter. Edits stay on the
 * copy until save, which needs onCreateView to have run first.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.BrowsingPathDetailFragmentBinding;

import java.util.ArrayList;

public class BrowsingPathDetailFragment extends KWPreferenceDetailFragment {
    private BrowsingPathDetailFragmentBinding binding;
    private int editIndex;

    @Override
    public int getSummaryRes() {
        return R.string.additional_paths_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_entry;
    }

    @Override
    public String getScreenshotName() {
        return "browsing_path_entry_detail";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.browsing_path_detail_fragment, container, false);

        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        editIndex = getArguments().getInt("editIndex");
        // There is no -1 case here. The index must lie within the path list, or get throws
        // IndexOutOfBoundsException.
        kwObservable = kwcSettings.getAdditionalBrowsingPaths().get(editIndex).copy();

        binding.setBrowsingPath((AdditionalBrowsingPath) kwObservable);
        return binding.getRoot();
    }

    @Override
    void save() {
        ArrayList<AdditionalBrowsingPath> paths = new ArrayList<>(kwcSettings.getAdditionalBrowsingPaths());
        // Copying again keeps the saved entry separate from the object still bound to the layout,
        // so further edits on this screen do not change it until the next save.
        paths.set(editIndex, ((AdditionalBrowsingPath)kwObservable).copy());
        kwcSettings.setAdditionalBrowsingPaths(paths);
    }

}
