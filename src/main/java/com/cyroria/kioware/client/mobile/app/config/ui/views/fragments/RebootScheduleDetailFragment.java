/*
 * Schedule detail screen for reboots. It reuses ScheduleDetailFragment but reads and writes the
 * reboot schedule list of the activity-scoped KWCSettings, and it hides the duration and
 * repeat-count controls that reboots do not use.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;

import java.util.ArrayList;

public class RebootScheduleDetailFragment extends ScheduleDetailFragment {

    /**
     * Each call fetches the model from the activity's ViewModelProvider; because the store is
     * keyed by class, getScheduleList and setScheduleList reach the same KWCSettings instance.
     */
    @Override
    protected ArrayList<ScheduleController.ScheduleEntry> getScheduleList() {
        KWCSettings providedModelKioWareSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        return providedModelKioWareSettings.getRebootSchedule();
    }

    @Override
    protected void setScheduleList(ArrayList<ScheduleController.ScheduleEntry> list) {
        KWCSettings providedModelKioWareSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        providedModelKioWareSettings.setRebootSchedule(list);
    }

    @Override public String getScreenshotName() {
        return "reboot_schedule_detail";
    }

    @Override public int getSummaryRes() {
        return R.string.reboot_schedule_title;
    }

    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass call comes first because it sets up the inherited binding that the
        // following lines use.
        super.onCreateView(inflater, container, savedInstanceState);

        binding.duration.setVisibility(View.GONE);
        binding.repeatCount.setVisibility(View.GONE);

        setRebootSchedule();

        return binding.getRoot();
    }

}
