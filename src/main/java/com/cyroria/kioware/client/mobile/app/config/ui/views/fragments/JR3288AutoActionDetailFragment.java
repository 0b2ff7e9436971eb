/*
 * Points the auto-action editor at the JR3288 action list in the activity's KWCSettings; the list
 * is read for onCreateView and save, and the rebuilt list is written back through
 * setJR3288Actions.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class JR3288AutoActionDetailFragment extends GPIOAutoActionDetailFragment {
    @Override
    public String getScreenshotName() {
        return "jr3288_automatic_action";
    }


    @Override
    protected ArrayList<GPIOAutoAction> getAutoActions() {
        // A new provider is built on each call, but for the same activity it returns the same
        // KWCSettings instance, so reads and writes reach one model; the fragment must be attached
        // so that getActivity is non-null.
        KWCSettings settings = new ViewModelProvider(getActivity(),
                new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        return settings.getJR3288Actions();
    }

    @Override
    protected void setAutoActions(ArrayList<GPIOAutoAction> actions) {
        KWCSettings settings = new ViewModelProvider(getActivity(),
                new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        settings.setJR3288Actions(actions);
    }
}
