/*
 * Screen schedule list whose entries open in a new ScreenScheduleDetailFragment.
 * SchedulePreference passes each one the index of the entry being edited.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ScreenScheduleDetailFragment;

public class ScreenSchedulePreference extends SchedulePreference
{
    public ScreenSchedulePreference (Context context) {
        super(context);
    }
    public ScreenSchedulePreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KWPreferenceFragment getDetailFragment () {
        return new ScreenScheduleDetailFragment();
    }
}
