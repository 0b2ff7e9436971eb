/*
 * Reboot schedule list whose entries open in a new RebootScheduleDetailFragment.
 * SchedulePreference passes each one the index of the entry being edited.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.RebootScheduleDetailFragment;

public class RebootSchedulePreference extends SchedulePreference
{
    public RebootSchedulePreference (Context context) {
        super(context);
    }
    public RebootSchedulePreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KWPreferenceFragment getDetailFragment () {
        return new RebootScheduleDetailFragment();
    }
}
