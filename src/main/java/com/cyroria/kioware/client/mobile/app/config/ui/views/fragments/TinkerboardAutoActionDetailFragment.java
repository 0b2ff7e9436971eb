/*
 * Points the generic GPIO automatic-action editor at the Tinkerboard action list, reading and
 * writing it through the activity-scoped KWCSettings so the change is visible to the other
 * settings screens.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class TinkerboardAutoActionDetailFragment extends GPIOAutoActionDetailFragment {
    @Override
    protected ArrayList<GPIOAutoAction> getAutoActions() {
        return ViewModelProviders.of(getActivity()).get(KWCSettings.class).getTinkerboardActions();
    }

    @Override
    protected void setAutoActions(ArrayList<GPIOAutoAction> actions) {
        // The whole edited list is handed back in one setter call.
        ViewModelProviders.of(getActivity()).get(KWCSettings.class).setTinkerboardActions(actions);
    }

    @Override
    public String getScreenshotName() {
        return "tinkerboard_automatic_action";
    }
}
