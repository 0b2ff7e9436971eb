/*
 * Fills in the two hooks DomainListPreference overrides here for the browser ACL domain list:
 * getDomainFragment hands out a new BrowserAclDomainFragment for editing entries, and getNewEntry
 * gives a blank AclDomainEntry.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.BrowserAclDomainFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public class BrowserAclDomainListPreference extends DomainListPreference {

  public BrowserAclDomainListPreference(Context context) {
    super(context);
  }

  public BrowserAclDomainListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   {@inheritDoc}
   Returns {@link BrowserAclDomainFragment}
   */
  @Override
  protected KWPreferenceFragment getDomainFragment() {
    // A new fragment instance is created on every call.
    return new BrowserAclDomainFragment();
  }

  /**
   {@inheritDoc}
   Returns {@link AclDomainEntry} domain
   */
  @Override
  protected AclDomainEntry getNewEntry() {
    // A new, empty entry is returned on every call.
    return new AclDomainEntry();
  }

}
