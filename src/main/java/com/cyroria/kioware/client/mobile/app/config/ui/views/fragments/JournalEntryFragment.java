/*
 * Shows the journal settings screen by inflating a data-bound layout and returning its root.
 * Unlike the sibling settings screens, onCreateView assigns no binding variables, so this code
 * gives the layout no KWCSettings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.KwsJournalsBinding;

public class JournalEntryFragment extends KWPreferenceFragment {
    KwsJournalsBinding binding;

    @Override
    public int getIconRes() {
        // Returns -1 in place of a drawable resource id, as the other screens without an icon do.
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "journal_entry_fragment";
    }

    @Override
    public int getTitleRes() {
        return R.string.kws_journal_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.kws_journal_summary;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.kws_journals, container, false);
        return binding.getRoot();
    }
}
