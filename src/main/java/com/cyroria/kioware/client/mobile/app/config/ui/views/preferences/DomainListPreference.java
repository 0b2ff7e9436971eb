/*
 * Abstract base for lists of ACL domain entries, where each subclass supplies the entry object for
 * a new row and the fragment that edits one. Adding appends the subclass's new entry and opens its
 * editor straight away, passing the index under EDIT_INDEX in the fragment's arguments. Row titles
 * are localized strings chosen by three things: allow versus block, regex versus literal, and one
 * sub-entry versus several.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public abstract class DomainListPreference extends KWListPreference<AclDomainEntry>
{
  public static final String EDIT_INDEX = "editIndex";

  public DomainListPreference(Context context)
  {
    super(context);
  }

  public DomainListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Subclass hook that returns a new fragment for editing one entry; onEdit sets its arguments
   * before pushing it.
   */
  protected abstract KWPreferenceFragment getDomainFragment();

  /**
   * Subclass hook that creates an entry of the subclass's concrete type for onAdd to append.
   */
  protected abstract AclDomainEntry getNewEntry();

  @Override
  protected String getTitle(int index)
  {
    AclDomainEntry entry = list.get(index);

    String domain = entry.getUrl();
    int size = entry.getEntries().size();
    boolean isRegex = entry.getIsRegex();
    boolean isAllowList = entry.getIsAllowList();
    String result = "";

    // Chooses one of eight string resources, where the singular strings take only the domain and
    // the plural ones also take the count. A size of 0 goes to the plural branch, so a literal
    // allow-list entry with no sub-entries uses the literal-allowed plural string with count 0.
    if (size == 1) {
      if (isAllowList)
      {
        result += (isRegex ?
            this.getContext().getString(AppResources.string.ct_domain_regex_match_allowed_singular, domain) :
            this.getContext().getString(AppResources.string.ct_domain_literal_match_allowed_singular, domain));
      }
      else
      {
        result += (isRegex ?
            this.getContext().getString(AppResources.string.ct_domain_regex_match_blocked_singular, domain) :
            this.getContext().getString(AppResources.string.ct_domain_literal_match_blocked_singular, domain));
      }
    }
    else {
      if (isAllowList)
      {
        result += (isRegex ?
            this.getContext().getString(AppResources.string.ct_domain_regex_match_allowed_plural, domain, size) :
            this.getContext().getString(AppResources.string.ct_domain_literal_match_allowed_plural, domain, size));
      }
      else
      {
        result += (isRegex ?
            this.getContext().getString(AppResources.string.ct_domain_regex_match_blocked_plural, domain, size) :
            this.getContext().getString(AppResources.string.ct_domain_literal_match_blocked_plural, domain, size));
      }
    }

    return result;
  }

  @Override
  protected void onAdd()
  {
    list.add(getNewEntry());
    // The entry was just appended, so size minus one is its index.
    onEdit(list.size() - 1);
  }

  @Override
  protected void onEdit(int index)
  {
    KWPreferenceFragment fragment = getDomainFragment();
    Bundle args = new Bundle();
    args.putInt(EDIT_INDEX, index);
    fragment.setArguments(args);

    getActivity().pushFragment(fragment, true);
  }
}
