/*
 * Spinner that mirrors its selected position in an observable index for two-way data binding. User
 * selections write the position into selectedIndex, and any change to selectedIndex calls
 * setSelection. ObservableInt notifies only on an actual change, which keeps the two updates from
 * looping.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * A spinner whose selected position is exposed as an observable index.
 */
public class IndexedSpinner extends AppCompatSpinner
{
	public ObservableInt selectedIndex;
	public OnItemSelectedListener onItemSelectedListener;

	public IndexedSpinner(Context context)
	{
		super(context);
		this.selectedIndex = new ObservableInt(0);
		init();
	}

	public IndexedSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.selectedIndex = new ObservableInt(0);

		TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.IndexedSpinner,
			0, 0);
		try
		{
			// Set before init adds the change callback, so reading this value calls no
			// setSelection.
			this.selectedIndex.set(a.getInt(R.styleable.IndexedSpinner_selectedIndex, 0));
		}
		finally
		{
			a.recycle();
		}

		init();
	}

	private void init()
	{
		super.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// onNothingSelected below leaves the index unchanged, so the index keeps the last
				// selected position.
				IndexedSpinner.this.selectedIndex.set(position);
				if (IndexedSpinner.this.onItemSelectedListener != null)
				{
					IndexedSpinner.this.onItemSelectedListener.onItemSelected(parent, view, position, id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				if (IndexedSpinner.this.onItemSelectedListener != null)
				{
					IndexedSpinner.this.onItemSelectedListener.onNothingSelected(parent);
				}
			}
		});

		this.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				IndexedSpinner.this.setSelection(IndexedSpinner.this.selectedIndex.get());
			}
		});
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		// Only stores the listener; the one installed in init stays on the superclass and forwards
		// to it after updating the index.
		this.onItemSelectedListener = listener;
	}

	@InverseBindingAdapter(attribute = "selectedIndex", event = "selectedIndexAttrChanged")
	public static int getSelectedIndex(IndexedSpinner view)
	{
		return view.selectedIndex.get();
	}

	@BindingAdapter("selectedIndex")
	public static void setSelectedIndex(IndexedSpinner view, int index)
	{
		// Setting the index it already holds does nothing, because ObservableInt skips unchanged
		// values.
		view.selectedIndex.set(index);
	}

	@BindingAdapter(value = "selectedIndexAttrChanged")
	public static void setListener(IndexedSpinner view, final InverseBindingListener listener)
	{
		// Each call adds another callback, which tells the binding to read getSelectedIndex after
		// every index change.
		view.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				listener.onChange();
			}
		});
	}
}
