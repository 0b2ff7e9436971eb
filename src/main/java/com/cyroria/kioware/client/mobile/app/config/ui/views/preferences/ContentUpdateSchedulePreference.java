/*
 * Supplies the content-update detail screen to the shared daily-schedule list: adding or editing
 * an entry goes through DailySchedulePreference, which pushes the fragment returned here with the
 * chosen index in its arguments.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ContentUpdateScheduleFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public class ContentUpdateSchedulePreference extends DailySchedulePreference {

    public ContentUpdateSchedulePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContentUpdateSchedulePreference(Context context) {
        super(context);
    }

    @Override
    protected KWPreferenceFragment getDetailFragment() {
        return new ContentUpdateScheduleFragment();
    }

}
