package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AutoActionDetailFragment;

/**
 <pre>
 Implementation of {@link KWListPreference} for {@link BrowserAutoAction}s
 </pre>
 */
public class BrowserAutoActionPreference extends KWListPreference<BrowserAutoAction> {
  /**
   * Argument key the detail fragment reads to find which list entry to edit.
   */
  public static final String EDIT_INDEX = "editIndex";

  public BrowserAutoActionPreference(Context context) {
    super(context);
  }

  public BrowserAutoActionPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   <pre>
   {@inheritDoc}
   Returns the auto action url and action type in a single text entry
   </pre>
   @param i index of item
   */
  @Override
  protected String getTitle(int i) {
    BrowserAutoAction action = list.get(i);
    String url = action.getUrl();
    boolean isRegex = action.getIsRegex();

    // The action type is used directly as an index into browser_action_types, so it must lie
    // within that array's bounds.
    return (isRegex ? getContext().getString(R.string.ct_page_regex_match, url) : getContext().getString(R.string.ct_page_literal_match, url)) + " :: " + getContext().getResources().getStringArray(R.array.browser_action_types)[action.getActionType()];
  }

  /**
   <pre>
   {@inheritDoc}
   Adds a new auto action entry and immediately begins editing it
   </pre>
   */
  @Override
  protected void onAdd() {
    // The blank action is added to the list before editing starts, so the entry stays in the list
    // even if the detail screen is left without changes.
    list.add(new BrowserAutoAction());
    // Opens the new entry, which is the last item, for editing.
    onEdit(list.size() - 1);
  }

  /**
   <pre>
   {@inheritDoc}
   Pushes {@link AutoActionDetailFragment} to the current activity, passing the current index as {@link #EDIT_INDEX}
   </pre>
   @param i index of list item to be edited
   */
  @Override
  protected void onEdit(int i) {
    AutoActionDetailFragment detailFragment = new AutoActionDetailFragment();

    Bundle arguments = new Bundle();
    arguments.putInt(EDIT_INDEX, i);
    detailFragment.setArguments(arguments);

    // The detail fragment edits the entry at the passed index of this list, so the list order must
    // not change while it is open.
    getActivity().pushFragment(detailFragment, true);
  }
}
