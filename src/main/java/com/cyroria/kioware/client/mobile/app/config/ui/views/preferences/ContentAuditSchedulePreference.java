/*
 * Specializes DailySchedulePreference only by choosing its detail screen: getDetailFragment
 * returns a new ContentAuditScheduleFragment on each call, and everything else comes from the
 * parent class.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ContentAuditScheduleFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public class ContentAuditSchedulePreference extends DailySchedulePreference {

  public ContentAuditSchedulePreference(Context context) {
    super(context);
  }

  public ContentAuditSchedulePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   {@inheritDoc}
   Returns {@link ContentAuditScheduleFragment}
   */
  @Override
  protected KWPreferenceFragment getDetailFragment() {
    return new ContentAuditScheduleFragment();
  }
}
