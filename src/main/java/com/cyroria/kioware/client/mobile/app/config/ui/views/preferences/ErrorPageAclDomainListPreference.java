/*
 * Concrete domain list for error-page ACL patterns. It creates ErrorPageDomainEntry rows, edits
 * each one in ErrorPageAclDomainFragment, and offers static getList and setList for data binding.
 * getList returns a new ArrayList holding the same entry objects cast to ErrorPageDomainEntry, and
 * the cast holds for entries that came from getNewEntry or setList.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ErrorPageAclDomainFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

import java.util.ArrayList;

/**
 * ErrorPage Acl Domain Patterns.
 */
public class ErrorPageAclDomainListPreference extends DomainListPreference
{
  public ErrorPageAclDomainListPreference(Context context)
  {
    super(context);
  }

  public ErrorPageAclDomainListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected KWPreferenceFragment getDomainFragment()
  {
    return new ErrorPageAclDomainFragment();
  }

  @Override
  protected AclDomainEntry getNewEntry()
  {
    return new ErrorPageDomainEntry();
  }

  public static ArrayList<ErrorPageDomainEntry> getList(ErrorPageAclDomainListPreference instance)
  {
    ArrayList<ErrorPageDomainEntry> copy = new ArrayList<>();
    for (int i = 0; i < instance.list.size(); i++)
    {
      copy.add((ErrorPageDomainEntry) instance.list.get(i));
    }

    return copy;
  }

  public static void setList(ErrorPageAclDomainListPreference instance, ArrayList<ErrorPageDomainEntry> list)
  {
    // Returns early when the contents are already equal, so rebinding the same data does not clear
    // and refill the list. Otherwise the contents are replaced in place, and the same list object
    // is kept.
    if (instance.list.equals(list))
    {
      return;
    }

    instance.list.clear();
    instance.list.addAll(list);
  }
}
