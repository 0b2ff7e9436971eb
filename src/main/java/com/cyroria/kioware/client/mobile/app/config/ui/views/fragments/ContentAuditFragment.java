/*
 * Settings screen that inflates its data-bound layout and attaches the KWCSettings view model held
 * by the host activity. Because the model comes from the activity's store, every fragment asking
 * for KWCSettings through the same activity edits one shared instance. The getters supply the
 * screen's key, title and summary strings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ContentAuditFragmentBinding;

public class ContentAuditFragment extends KWPreferenceFragment {
    private ContentAuditFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "content_audit";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.contentauditfragment_summary;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        // -1 is never a valid resource id, so this screen supplies no drawable, unlike screens
        // that return one.
        return -1;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.contentauditfragment_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (ContentAuditFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.content_audit_fragment, container, false);
        // Without a factory, the activity's existing KWCSettings is returned if there is one;
        // otherwise the default factory builds it.
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(settings);

        return binding.getRoot();
    }
}
