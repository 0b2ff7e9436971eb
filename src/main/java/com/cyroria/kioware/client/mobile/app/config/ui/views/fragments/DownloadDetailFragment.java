/*
 * Edits a copy of one download list entry, chosen by the "editIndex" argument. The bound copy
 * collects the user's edits. save() writes a fresh copy of it into a new list and hands that list
 * back to the shared KWCSettings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.DownloadDetailFragmentBinding;

import java.util.ArrayList;

public class DownloadDetailFragment extends KWPreferenceDetailFragment {
    private DownloadDetailFragmentBinding binding;
    private boolean isDialogShowing = false;
    private int editIndex;
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";

    @Override
    public int getTitleRes() {
        return R.string.edit_entry;
    }

    @Override
    public int getSummaryRes() {
        return R.string.downloads_by_mime_summary;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.download_detail_fragment, container, false);
        // Scoped to the activity, so this is the same settings instance the download list screen
        // uses.
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        // Defaults to 0 when the key is missing, because getInt returns 0 for absent keys.
        this.editIndex = this.getArguments().getInt("editIndex");
        // Copied, so edits stay off the stored list until save() replaces the entry.
        this.kwObservable = kwcSettings.getDownloadList().get(this.editIndex).copy();
        binding.setEntry((DownloadListEntry) this.kwObservable);
        return binding.getRoot();
    }

    @Override
    void save() {
        ArrayList<DownloadListEntry> downloadList = new ArrayList<>(kwcSettings.getDownloadList());
        // Copies again, so the stored list never shares an object with the entry the form is still
        // editing.
        downloadList.set(editIndex, ((DownloadListEntry)kwObservable).copy());
        kwcSettings.setDownloadList(downloadList);
    }

    @Override
    public String getScreenshotName() {
        return "download_entry";
    }
}
