/*
 * Searches for Star printers over Bluetooth and TCP and lists each port it finds. Each listed port
 * gets an add button that appends a StarPrinter with that connection path to the settings and
 * opens its detail fragment. The start button uses the listening flag so only one search runs at a
 * time. On Android S and later it waits for ConfigMain's Bluetooth permission callback before
 * searching. The search runs on a background thread and posts list and progress changes to the UI
 * thread through the activity captured at construction. It also keeps option entries and a
 * selectedValue exposed to data binding; every change of selectedValue rewrites the summary to the
 * matching entry label.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.StarPrinterDetailFragment;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarPrinterSearchPreference extends KWPreference
{
	/**
	 * Selected option value; each change triggers the summary lookup registered in init.
	 */
	public ObservableInt selectedValue = new ObservableInt(0);

	private CharSequence[] entries = new CharSequence[0];
	private int[] entryValues = new int[0];
	private Context mContext;
	private Activity mActivity;
	private String defSummary = "";

	/**
	 * True from the start tap until a search thread finishes; blocks overlapping searches.
	 */
	private AtomicBoolean listening = new AtomicBoolean(false);
	/**
	 * Outcome of the Bluetooth permission check, written on the callback and read by the search
	 * thread.
	 */
	private final AtomicBoolean btGranted = new AtomicBoolean();

	/**
	 * Static helpers that take the preference as their first argument, in the shape data binding
	 * uses for two-way binding; every change of selectedValue is forwarded to the callback.
	 */
	public static void setListener(StarPrinterSearchPreference preference, InverseBindingListener callback)
	{
		preference.selectedValue.addOnPropertyChangedCallback(
				new Observable.OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(Observable sender, int propertyId)
					{
						callback.onChange();
					}
				});
	}

	public static int getSelectedValue(StarPrinterSearchPreference preference)
	{
		return preference.selectedValue.get();
	}

	public static void setSelectedValue(StarPrinterSearchPreference preference, int value)
	{
		preference.selectedValue.set(value);
	}

	public void setEntries(CharSequence[] entries)
	{
		this.entries = entries;
		// Re-runs the summary lookup so it matches against the new entries.
		selectedValue.notifyChange();
	}

	public StarPrinterSearchPreference(@NonNull Context context)
	{
		super(context);
		mContext = context;
		// Captured once here; runOnUiThread calls later go through this activity.
		mActivity = getActivity();
		init();
	}

	public StarPrinterSearchPreference(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mActivity = getActivity();

		final TypedArray kwp = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.KWPreference, 0, 0);
		final TypedArray kwop = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.KWOptionsPreference, 0, 0);

		try
		{
			String defval = kwp.getString(R.styleable.KWPreference_summary);
			defSummary = defval == null ? "" : defval;

			CharSequence[] ents = kwop.getTextArray(R.styleable.KWOptionsPreference_entries);
			entries = ents == null ? new CharSequence[0] : ents;

			CharSequence[] ents_values = kwop.getTextArray(
					R.styleable.KWOptionsPreference_entryValues);
			// Values that do not parse as integers fall back to their index, so {"5","x"} becomes
			// {5,1}.
			if (ents_values != null)
			{
				entryValues = new int[ents_values.length];
				for (int i = 0; i < entryValues.length; i++)
				{
					try
					{
						entryValues[i] = Integer.parseInt(ents_values[i].toString());
					}
					catch (NumberFormatException ignored)
					{
						entryValues[i] = i;
					}
				}
			}

			// Set before init registers its callback; the summary is derived by init's
			// notifyChange.
			selectedValue.set(kwop.getInt(R.styleable.KWOptionsPreference_selectedValue, 0));
		}
		finally
		{
			kwp.recycle();
			kwop.recycle();
		}

		init();
	}

	private void init()
	{
		binding.textButton.setText(mContext.getString(R.string.start));
		binding.textButton.setVisibility(View.VISIBLE);
		binding.textButton.setOnClickListener(v -> {
			// getAndSet makes a tap during a running search return without starting another.
			if (!listening.getAndSet(true))
			{
				setProgressBarVisible(true);
			}
			else
			{
				return;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				ConfigMain activity = (ConfigMain)getActivity();
				if (activity != null)
				{
					activity.getBluetoothPermissionCheck().setOnPermissionGranted(
							(granted) -> {
								// getDevices runs even when permission is denied; then only the
								// TCP search happens.
								btGranted.set(granted);
								getDevices();
							}
					);
					activity.checkBluetoothPermissions();
				}
			}
			else
			{
				btGranted.set(true);
				getDevices();
			}
		});

		selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				boolean found = false;

				// Compares by value when entryValues matches entries in length, otherwise by
				// index. With no break, the last match wins. Entries {A,B} with values {10,20} and
				// selectedValue 20 give "B"; with mismatched lengths, selectedValue 1 also gives
				// "B".
				for (int e = 0; e < entries.length; e++)
				{
					if ((entryValues.length == entries.length && entryValues[e] == selectedValue.get()) ||
							(entryValues.length != entries.length && e == selectedValue.get()))
					{
						found = true;
						summary.set(entries[e].toString());
					}
				}

				if (!found)
				{
					// No match, including empty entries, falls back to the summary attribute or
					// "".
					summary.set(defSummary);
				}
			}
		});
		selectedValue.notifyChange();
	}

	private void getDevices()
	{
		// The searches block, so they run on a new thread. The Bluetooth pass is skipped unless
		// permission was granted.
		new Thread(() -> {
			if (btGranted.get())
			{
				// Find BT printers, if allowed
				try
				{
					ArrayList<PortInfo> printers = StarIOPort.searchPrinter("BT:");
					for (PortInfo info : printers)
					{
						addToStarPrinterList(info.getPortName());
					}
				}
				catch (Exception e)
				{
					Utils.LogErr(e);
				}
			}

			// Find TCP printers
			try
			{
				ArrayList<PortInfo> printers = StarIOPort.searchPrinter("TCP:");
				for (PortInfo info : printers)
				{
					addToStarPrinterList(info.getPortName());
				}
			}
			catch (Exception e)
			{
				Utils.LogErr(e);
			}

			// Clears the flag and restores the start button only if it is still set.
			if (listening.getAndSet(false))
			{
				setProgressBarVisible(false);
			}
		}).start();
	}

	private void setProgressBarVisible(boolean visible)
	{
		// View changes are posted to the UI thread because callers include the search thread.
		mActivity.runOnUiThread(() -> {
			binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
			binding.textButton.setText(visible ? R.string.searching : R.string.start);
		});
	}

	private void addToStarPrinterList(String path)
	{
		mActivity.runOnUiThread(() -> {
			// Skips a path already listed by title, so repeated searches do not add duplicate
			// rows. This cast expects every child to be a KWPreference.
			for (int i = 0; i < binding.listItems.getChildCount(); i++)
			{
				if (((KWPreference)binding.listItems.getChildAt(i)).title.get().equals(path))
				{
					return;
				}
			}
			KWPreference pref = new KWPreference(mContext);
			pref.title.set(path);
			pref.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			pref.binding.addButton.setVisibility(View.VISIBLE);
			pref.binding.addButton.setOnClickListener(v -> {
				KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

				// Copies the stored printer list, appends the new printer and sets the copy back.
				ArrayList<StarPrinter> printerList = new ArrayList<>(settings.getStarPrinterList());

				StarPrinter printer = new StarPrinter();
				printer.setConnectionPath(path);

				printerList.add(printer);
				settings.setStarPrinterList(printerList);

				StarPrinterDetailFragment fragment = new StarPrinterDetailFragment();
				Bundle args = new Bundle();
				// The added printer is last, so the editor opens at size minus one.
				args.putInt(StarPrinterListPreference.EDIT_INDEX, printerList.size() - 1);
				fragment.setArguments(args);
				getActivity().pushFragment(fragment, true);
			});
			binding.listItems.addView(pref);
			// The list container is made visible when the first result arrives.
			binding.listItems.setVisibility(View.VISIBLE);
		});
	}
}
