/*
 * Concrete page-pattern list for error-page ACLs, filling in the two hooks of PageListPreference.
 * New rows are ErrorPagePageEntry instances, and each one is edited in a new
 * ErrorPageAclPageFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPagePageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ErrorPageAclPageFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

/**
 * ErrorPage Acl Page Patterns.
 */
public class ErrorPageAclPageListPreference extends PageListPreference
{
  public ErrorPageAclPageListPreference(Context context)
  {
    super(context);
  }

  public ErrorPageAclPageListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected KWPreferenceFragment getPageFragment()
  {
    return new ErrorPageAclPageFragment();
  }

  /**
   * Returns the error-page subtype, so every row this list adds carries that concrete type.
   */
  @Override
  protected AclPageEntry getNewEntry()
  {
    return new ErrorPagePageEntry();
  }
}
