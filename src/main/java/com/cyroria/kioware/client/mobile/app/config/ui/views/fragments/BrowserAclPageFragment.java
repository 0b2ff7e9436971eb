/*
 * Connects the AclPageFragment base to the browser access list held in the activity-wide
 * KWCSettings. getDomainList returns that list and setDomainList stores a replacement. Each method
 * looks the model up again, so the fragment needs an attached activity. The title, icon and view
 * are inherited from the base class.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class BrowserAclPageFragment extends AclPageFragment {
    @Override
    public int getSummaryRes() {
        return R.string.browseraclfragment_summary;
    }

    @Override
    public String getScreenshotName() {
        return "browser_acl_page";
    }

    @Override
    protected ArrayList<? extends AclDomainEntry> getDomainList() {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        return kwcSettings.getBrowserAcl();
    }

    @Override
    protected void setDomainList(ArrayList<? extends AclDomainEntry> domains) {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        // The raw cast removes the wildcard so setBrowserAcl accepts the list, and no element is
        // checked.
        kwcSettings.setBrowserAcl((ArrayList) domains);
    }
}
