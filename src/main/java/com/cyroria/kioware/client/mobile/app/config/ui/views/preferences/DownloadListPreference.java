/*
 * Lists download entries, each titled by its MIME type. Adding appends an empty DownloadListEntry
 * and opens DownloadDetailFragment on it at once, passing the row index under EDIT_INDEX in the
 * fragment's arguments.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.DownloadDetailFragment;

public class DownloadListPreference extends KWListPreference<DownloadListEntry>
{
  public static final String EDIT_INDEX = "editIndex";

  public DownloadListPreference(Context context)
  {
    super(context);
  }

  public DownloadListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected String getTitle(int index)
  {
    DownloadListEntry entry = list.get(index);

    return entry.getMimeType();
  }

  @Override
  protected void onAdd()
  {
    list.add(new DownloadListEntry());
    // The new entry is last in the list, so size minus one is its index.
    onEdit(list.size() - 1);
  }

  @Override
  protected void onEdit(int index)
  {
    DownloadDetailFragment fragment = new DownloadDetailFragment();
    Bundle args = new Bundle();
    args.putInt(EDIT_INDEX, index);
    fragment.setArguments(args);

    getActivity().pushFragment(fragment, true);
  }
}
