/*
 * A non-persisted settings row for one configured exit corner, with edit and delete buttons wired
 * on the row view. Edit opens a dialog whose content ExitPatternFragment prepares. This class
 * handles that dialog's OK: it stores the 1-based corner, retitles the row from the fragment's
 * corner labels and calls the change listener with the new number. Delete asks for confirmation
 * and then calls the change listener with null. Indent state and the long-click listener are kept
 * in fields and reapplied whenever the row view is recreated.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.fragment.ExitPatternFragment;

public class ExitCornerPreference extends Preference implements DialogInterface.OnClickListener
{
	private ExitPatternFragment mFragment = null;
	private View mView = null;
	private View.OnLongClickListener onLongClickListener = null;
	private boolean indent = false;
	/**
	 * 1-based corner number, 0 until setCorner is called.
	 */
	private int corner = 0;
	
	public ExitCornerPreference(Context context, ExitPatternFragment fragment) 
	{
		super(context, null);
		mFragment = fragment;
		
		setPersistent(false);
	}
	
	/**
	 * Returns the row's rectangle in screen coordinates, or an empty rectangle before the row view
	 * exists.
	 */
	public Rect getBounds()
	{
		Rect bounds = new Rect();
		int[] location = new int[2];
		if (mView != null)
		{
			mView.getDrawingRect(bounds);
			mView.getLocationOnScreen(location);
			// getDrawingRect is in the view's own coordinates, so it is shifted by the view's
			// position on screen.
			bounds.offset(location[0], location[1]);
		}
		
		return bounds;
	}
	
	public int getCorner()
	{
		return corner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Cancel and any other button leave the corner unchanged.
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;
		
		Spinner spinner = (Spinner)mFragment.getDialogContent().findViewWithTag("corner");
		
		int position = spinner.getSelectedItemPosition() + 1;
		setCorner(position);
		callChangeListener(corner);
	}

	@Override
    public View onCreateView(ViewGroup parent) 
	{
        mView = super.onCreateView(parent);
        
        // 10 dp of padding for both buttons, converted with the fragment's display metrics.
        int padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, 
    			mFragment.getResources().getDisplayMetrics()));
        
        ImageButton edit = (ImageButton)mView.findViewById(R.id.pref_wid_btn1);
        edit.setImageResource(R.drawable.edit_sm);
        edit.setPadding(padding, padding, padding, padding);
        ((LinearLayout.LayoutParams)edit.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        edit.setOnClickListener(onEdit);
        
        ImageButton delete = (ImageButton)mView.findViewById(R.id.pref_wid_btn2);
        delete.setImageResource(R.drawable.subtract_sm);
        delete.setPadding(padding, padding, padding, padding);
        ((LinearLayout.LayoutParams)delete.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        delete.setOnClickListener(onDelete);
        
        // Reattaches a listener that was set before this view existed or on an earlier row view.
        if (onLongClickListener != null)
        	mView.setOnLongClickListener(onLongClickListener);
        
        // Applies the stored indent without animation, since a freshly created view starts
        // untranslated.
        if (indent)
        {
        	mView.setTranslationX((float)15);
        	mView.setBackgroundColor(Color.argb(100, 255, 255, 255));
        }
        else
        {
        	mView.setTranslationX((float)0);
        	mView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        
        // Lets code that holds only the row view get back to this preference.
        mView.setTag(this);
        
        return mView;
    }
	
	public void setCorner(int corner)
	{
		this.corner = corner;
		// corner must lie between 1 and the number of corner labels; corner 1 picks the first
		// label.
		setTitle(mFragment.getCornerLabels()[corner - 1]);
	}
	
	public void setIndent(boolean indentState)
	{
		// Animates only on an actual change and only when a view exists; otherwise just the flag
		// is stored, and onCreateView applies it later.
		if (indentState && !indent && mView != null)
		{
			mView.animate()
			.setDuration(250)
			.translationX((float)15);
			mView.setBackgroundColor(Color.argb(100, 255, 255, 255));
		}
		else if (!indentState && indent && mView != null)
		{
			mView.animate()
			.setDuration(250)
			.translationX((float)0);
			mView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
		
		indent = indentState;
	}
	
	private View.OnClickListener onEdit = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.exit_corner_edit);
			builder.setPositiveButton(android.R.string.ok, ExitCornerPreference.this);
			builder.setNegativeButton(android.R.string.cancel, ExitCornerPreference.this);
			
			// The fragment fills the builder first, so the tagged spinner exists before it is
			// preselected.
			mFragment.prepareDialogBuilder(builder);
			
			Spinner position = (Spinner)mFragment.getDialogContent().findViewWithTag("corner");
			// Shows the current corner: corner 3 selects spinner position 2.
			position.setSelection(corner - 1);
			
			builder.show();
		}
	};
	
	private View.OnClickListener onDelete = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.are_you_sure);
            builder.setMessage(R.string.confirm_delete_entry);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
            {
            	@Override
                public void onClick(DialogInterface dialog, int whichButton) 
            	{
            		// Deletion is reported as a null value, distinct from the corner number an
            		// edit passes; pressing cancel does nothing.
            		callChangeListener(null);
            	}
            });
            builder.setNegativeButton(android.R.string.cancel, null);

            builder.show();
		}
	};

	public void setOnLongClickListener(View.OnLongClickListener listener)
	{
		onLongClickListener = listener;
		if (mView != null)
			mView.setOnLongClickListener(onLongClickListener);
	}
}
