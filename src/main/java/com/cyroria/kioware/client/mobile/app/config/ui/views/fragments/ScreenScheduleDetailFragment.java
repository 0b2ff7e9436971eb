package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;

import java.util.ArrayList;

/**
 * Schedule detail editor whose list is read from and written back to the screen schedules in the
 * shared KWCSettings.
 */
public class ScreenScheduleDetailFragment extends ScheduleDetailFragment {

    @Override
    protected ArrayList<ScheduleController.ScheduleEntry> getScheduleList() {
        KWCSettings providedModelKioWareSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        return providedModelKioWareSettings.getScreenSchedules();
    }

    @Override
    protected void setScheduleList(ArrayList<ScheduleController.ScheduleEntry> list) {
        KWCSettings providedModelKioWareSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        providedModelKioWareSettings.setScreenSchedules(list);
    }

    @Override public String getScreenshotName() {
        return "screen_schedule_detail";
    }

    @Override public int getSummaryRes() {
        return R.string.screenschedulefragment_title;
    }
}
