/*
 * Connects the shared daily-schedule editor to the content-audit schedules. The base class reads
 * the list through getScheduleList and hands back a changed copy through setScheduleList. Both
 * methods look up the activity-scoped KWCSettings on each call, so they only work while the
 * fragment is attached to an activity.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class ContentAuditScheduleFragment extends DailyScheduleDetailFragment {

    @Override
    public String getScreenshotName() {
        return "content_audit_schedule";
    }

    @Override
    protected ArrayList<DailySchedule> getScheduleList() {
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        return settings.getContentAuditSchedules();
    }

    @Override
    protected void setScheduleList(ArrayList<DailySchedule> schedules) {
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        settings.setContentAuditSchedules(schedules);
    }
}
