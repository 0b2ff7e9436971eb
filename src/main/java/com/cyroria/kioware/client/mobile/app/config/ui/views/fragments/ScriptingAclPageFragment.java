package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

/**
 * Page list screen for the scripting ACL, reading and writing the same list as
 * ScriptingAclDomainFragment.
 */
public class ScriptingAclPageFragment extends AclPageFragment {
    @Override
    public int getSummaryRes() {
        return R.string.scriptingaclfragment_summary;
    }

    @Override
    public String getScreenshotName() {
        return "scripting_acl_page";
    }

    @Override
    protected ArrayList<? extends AclDomainEntry> getDomainList() {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        return kwcSettings.getScriptingAcl();
    }

    @Override
    protected void setDomainList(ArrayList<? extends AclDomainEntry> domains) {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        // Raw cast to satisfy setScriptingAcl; element types are not checked at this point.
        kwcSettings.setScriptingAcl((ArrayList) domains);
    }
}
