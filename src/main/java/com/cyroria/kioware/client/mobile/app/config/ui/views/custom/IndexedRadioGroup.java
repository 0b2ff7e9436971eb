/*
 * Radio group whose checked button is kept in step with an observable index for two-way data
 * binding. Button clicks write the checked id into selectedIndex, and any change to selectedIndex
 * calls check. This works because addView gives each child an id equal to the number of children
 * added before it. ObservableInt notifies only on an actual change, so the two updates do not
 * loop.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * A radio group that tracks the checked button by its index; each child's id is set to its position.
 */
public class IndexedRadioGroup extends RadioGroup
{
	public ObservableInt selectedIndex;
	public OnCheckedChangeListener onCheckedChangeListener;

	public IndexedRadioGroup(Context context)
	{
		super(context);
		this.selectedIndex = new ObservableInt(0);
		init();
	}

	public IndexedRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.selectedIndex = new ObservableInt(0);

		TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.IndexedRadioGroup,
			0, 0);
		try
		{
			this.selectedIndex.set(a.getInt(R.styleable.IndexedRadioGroup_selectedIndex, 0));
		}
		finally
		{
			a.recycle();
		}

		init();
	}

	private void init()
	{
		super.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// After clearCheck the id is -1, and it is stored as is.
				IndexedRadioGroup.this.selectedIndex.set(checkedId);

				if (IndexedRadioGroup.this.onCheckedChangeListener != null)
				{
					IndexedRadioGroup.this.onCheckedChangeListener.onCheckedChanged(group, checkedId);
				}
			}
		});


		this.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				IndexedRadioGroup.this.check(IndexedRadioGroup.this.selectedIndex.get());
			}
		});
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		// Ids follow the order of addition: the first child gets 0 and the second gets 1, whatever
		// the index argument is.
		child.setId(this.getChildCount());
		super.addView(child, index, params);

		// Applies a starting index as soon as that child exists; for example, selectedIndex 2 is
		// checked when the third child is added.
		if (this.selectedIndex.get() < this.getChildCount())
		{
			this.check(this.selectedIndex.get());
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		// Only stores the listener; the one installed in init stays on the superclass and forwards
		// to it after updating the index.
		this.onCheckedChangeListener = listener;
	}

	@InverseBindingAdapter(attribute = "selectedIndex", event = "selectedIndexAttrChanged")
	public static int getSelectedIndex(IndexedRadioGroup view)
	{
		return view.selectedIndex.get();
	}

	@BindingAdapter("selectedIndex")
	public static void setSelectedIndex(IndexedRadioGroup view, int index)
	{
		view.selectedIndex.set(index);
	}

	@BindingAdapter(value = "selectedIndexAttrChanged")
	public static void setListener(IndexedRadioGroup view, final InverseBindingListener listener)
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
