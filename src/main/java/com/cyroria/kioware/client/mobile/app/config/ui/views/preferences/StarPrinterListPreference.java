/*
 * Lists configured Star printers, each row titled by its alias and connection path. Adding appends
 * a blank StarPrinter to the list and opens it for editing. Editing pushes
 * StarPrinterDetailFragment with the row position under EDIT_INDEX.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.StarPrinterDetailFragment;

public class StarPrinterListPreference extends KWListPreference<StarPrinter>
{
	/**
	 * Argument key for the index of the printer to edit; StarPrinterSearchPreference uses the same
	 * key.
	 */
	public static final String EDIT_INDEX = "editIndex";

	public StarPrinterListPreference(@NonNull Context context)
	{
		super(context);
	}

	public StarPrinterListPreference(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected String getTitle(int position)
	{
		// Title is the alias, then " :: ", then the connection path.
		return list.get(position).getAlias() + " :: " + list.get(position).getConnectionPath();
	}

	@Override
	protected void onAdd()
	{
		list.add(new StarPrinter());
		// The new printer is last, so its index is size minus one, for example 2 after adding to a
		// list of 2.
		onEdit(list.size() - 1);
	}

	@Override
	protected void onEdit(int position)
	{
		StarPrinterDetailFragment fragment = new StarPrinterDetailFragment();
		Bundle args = new Bundle();
		args.putInt(EDIT_INDEX, position);
		fragment.setArguments(args);
		getActivity().pushFragment(fragment, true);
	}
}
