package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.BrowserAclPageFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

/**
 <pre>
 Implementation of {@link PageListPreference} for {@link BrowserPageEntry}s, allows editing in the form of {@link BrowserAclPageFragment}
 </pre>
 */
public class BrowserAclPageListPreference extends PageListPreference {

  public BrowserAclPageListPreference(Context context) {
    super(context);
  }

  /**
   {@inheritDoc}
   Returns {@link BrowserPageEntry}
   */
  @Override
  protected AclPageEntry getNewEntry() {
    // The declared return type is AclPageEntry, but the new entry created is a BrowserPageEntry.
    return new BrowserPageEntry();
  }

  public BrowserAclPageListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   {@inheritDoc}
   Returns {@link BrowserAclPageFragment}
   */
  @Override
  protected KWPreferenceFragment getPageFragment() {
    return new BrowserAclPageFragment();
  }
}
