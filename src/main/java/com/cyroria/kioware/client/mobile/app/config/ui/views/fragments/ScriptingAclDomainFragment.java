package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PageListPreference;
import com.cyroria.kioware.client.mobile.app.databinding.ScriptingAclPageListPreferenceBinding;

import java.util.ArrayList;

/**
 * Domain list screen that reads and writes the scripting ACL.
 */
public class ScriptingAclDomainFragment extends AclDomainFragment {
    @Override
    public int getSummaryRes() {
        return R.string.scriptingaclfragment_summary;
    }

    @Override
    public String getScreenshotName() {
        return "scripting_acl_domain";
    }

    @Override
    protected ArrayList<? extends AclDomainEntry> getDomainList() {
        // The factory and activity scope must match the other screens, so that the instance
        // returned is the one they already share.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        return kwcSettings.getScriptingAcl();
    }

    @Override
    protected void setDomainList(ArrayList<? extends AclDomainEntry> domains) {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        // Raw cast because setScriptingAcl takes a concrete list type; entries that are not the
        // expected subtype are not caught here.
        kwcSettings.setScriptingAcl((ArrayList) domains);
    }

    @Override
    protected PageListPreference getPageListPref(AclDomainEntry entry) {
        // Inflated with no parent, so layout params come only from the layout file; the root must
        // be a PageListPreference or the cast throws.
        ScriptingAclPageListPreferenceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.scripting_acl_page_list_preference, null, false);
        binding.setDomain(entry);
        return (PageListPreference) binding.getRoot();
    }
}
