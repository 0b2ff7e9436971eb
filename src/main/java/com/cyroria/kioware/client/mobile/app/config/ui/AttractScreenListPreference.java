/*
 * Shows an ordered list of screen URLs, each with a duration in seconds, as rows of a table, and
 * lets the user add, edit, delete and reorder them. The list lives as a JSON array in mJsonVal.
 * bindList turns that array into rows, and doSaveList turns the rows back into JSON and persists
 * it. Each row carries its AttractScreenInfo as its tag, so the order of the rows on screen is the
 * order that gets saved. Every change made through the add/edit dialog, the delete confirmation or
 * a finished drag first saves and then rebuilds the rows from mJsonVal.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Makes a list of screens, one following the other, along with an amount of time before transition to the next one. */
public class AttractScreenListPreference extends GenericListPreference {

	/**
	 * XML namespace that init uses to read the custom isCustomTimeout attribute from the
	 * preference's layout attributes.
	 */
	private static final String appns = "http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";
	
	/**
	 * Switches between two modes. In attract mode the dialog has the ignore-input checkbox and a
	 * new entry starts at duration 0. In timeout mode there is no checkbox and a new entry starts
	 * at the defaultinactivitytime default.
	 */
	boolean isCustomTimeout;
	/**
	 * One listener is shared by all rows. It is attached to every row on a long press, and each
	 * row detaches it again when the drag ends.
	 */
	OnDragListenerCustom mDragListener = new OnDragListenerCustom(this);
	
	/**
	 * The dialog widgets are rebuilt on each doAddEdit call, and the OK handler reads whichever
	 * set was built most recently.
	 */
	private LinearLayout mEditLayout;
	EditText mEditURL;
	CheckBox mEditIgnoreInput;
	NumberPicker mEditDuration;
	
	public AttractScreenListPreference(Context context) {
		super(context);
	}
	
	public AttractScreenListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AttractScreenListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** Maps a {@link KWCSettings.AttractScreenInfo} to an item in the list. */
	final TableRow createTableRow(final KWCSettings.AttractScreenInfo info, final int index) {
		// Preference item's have:
		// -=[ Name to Row Mapping ]=-
		// | [0.ListItem][1. Edit ][4.Delete]
		//--------------------------------------
		final TableRow row = new TableRow(mContext);
		// The tag is the only data doSaveList reads back. A row without a tag is skipped when
		// saving.
		row.setTag(info);
		
		{
			//ListItem text
			TextView v = new TextView(mContext);
			
			v.setSingleLine();
				String urlStr = info.getUrl();
				// Example: an entry with duration 30 shows "url :: 30". An attract entry with
				// duration 0 shows "url :: (N)", where N is the stored default attract duration,
				// read fresh from shared preferences.
				if (isCustomTimeout || info.getDurationSeconds() > 0) {
					// Custom Timeout mode or the entry has its own duration
					v.setText(urlStr + " :: " + info.getDurationSeconds());
				}
				else {
					// No duration of its own, thus the `default` duration
					v.setText(urlStr + " :: ("
							+ getSharedPreferences().getInt(SettingEntry.defaultattractduration.getName(), (Integer)SettingEntry.defaultattractduration.getDefault())
							+ ")");
				}
			
			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.weight = 1f;
			params.column = 0;
			params.gravity = Gravity.CENTER_VERTICAL;			
			row.addView(v, params);
		}
		{
			// Edit button
			ImageButton v = new ImageButton(mContext);
			v.setImageResource(R.drawable.ic_action_edit);
			
			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.weight = 0;
			params.column = 1;
			params.gravity = Gravity.CENTER_VERTICAL;
			
			// Removing the background leaves only the icon visible.
			v.setBackgroundDrawable(null);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doAddEdit(info, index);
				}
			});
			row.addView(v, params);
		}
		{
			// Delete button
			ImageButton v = new ImageButton(mContext);
			v.setImageResource(R.drawable.ic_action_delete);
			
			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.weight = 0;
			params.column = 4;	// Columns 2 and 3 are skipped, so that 0 is ListItem and 1 is Edit
			params.gravity = Gravity.CENTER_VERTICAL;
			
			v.setBackgroundDrawable(null);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm action
						// Load Dialog
							AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
							dialog.setTitle(R.string.dialog_delete_title);
							dialog.setMessage(
									(isCustomTimeout
											? R.string.dialog_delete_timeoutoverride_item_confirmation
											: R.string.dialog_delete_attract_item_confirmation));
							dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 ((TableLayout) row.getParent()).removeView(row);
									 if (doSaveList()) {
										 bindList(mTableView);
									 }
								}
							});
							dialog.setNegativeButton(android.R.string.cancel, null);
						// Show
							dialog.show();
				}
			});
			row.addView(v, params);
		}
		
		row.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Every current row gets the drag listener so that any of them can receive
				// DRAG_ENTERED while this row is dragged over it.
				int rowq = mTableView.getChildCount();
				for(int i = 0; i < rowq; i++) {
					final TableRow child = (TableRow) mTableView.getChildAt(i);
					child.setOnDragListener(mDragListener);
				}			
					
			    // The clip data is empty. The dragged row itself is passed as local state, and
			    // onDrag reads it back with getLocalState.
			    ClipData data = ClipData.newPlainText("", "");
			    DragShadowBuilderHelper shadowBuilder = new DragShadowBuilderHelper(v);
				v.startDrag(data, //data to be dragged
						shadowBuilder, //drag shadow
						v, //local data about the drag and drop operation
						0   //no needed flags
						);
			    return true;
			}
		});
		
		return row;
	}
	
	/**
	 * Because onDrawShadow draws nothing, the shadow is invisible, and the moving row itself shows
	 * where the dragged row is.
	 */
	class DragShadowBuilderHelper extends View.DragShadowBuilder {

		  public DragShadowBuilderHelper(View view) {
			super(view);
		}

		@Override
		public void onDrawShadow(Canvas canvas){
			// this transparent shadow builder prevents drawing it...
		  }
	}
	
	/**
	 * Opens the add/edit dialog. A null info means a new entry. The index is where the new row is
	 * inserted, or which row an edit replaces.
	 */
	final void doAddEdit(final KWCSettings.AttractScreenInfo info, final int index){
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		
		// Set title, changing depending on what we're adding
		if (isCustomTimeout) {
			
			if (info == null)
				dialog.setTitle(R.string.dialog_add_timeoutoverride_entry_title);	
			else
				dialog.setTitle(R.string.dialog_edit_timeoutoverride_title);
		
		} else {
			if (info == null)
				dialog.setTitle(R.string.dialog_add_attract_entry_title);	
			else
				dialog.setTitle(R.string.dialog_edit_attract_title);
		}
		
		mEditLayout = new LinearLayout(mContext);
		mEditLayout.setOrientation(LinearLayout.VERTICAL);
		{
			TextView v = new TextView(mContext);
			v.setText(mContext.getString(R.string.attract_url) + ":");
			mEditLayout.addView(v);
		}
		{
			mEditURL = new EditText(mContext);
			mEditURL.setSingleLine();
			mEditURL.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			mEditURL.setSelectAllOnFocus(true);
			mEditLayout.addView(mEditURL);			
		}
		{
			mEditIgnoreInput = new CheckBox(mContext);
			mEditIgnoreInput.setText(R.string.attract_do_not_exit_on_user_input);
		// The checkbox is always created, so the OK handler can read it in either mode, but it is
		// only shown in attract mode.
		if (!isCustomTimeout) mEditLayout.addView(mEditIgnoreInput);				
		}
		{
			TextView v = new TextView(mContext);
			
				if (isCustomTimeout)
					v.setText(mContext.getString(R.string.text_view_timeoutoverride_duration) + ":");
				else
					v.setText(mContext.getString(R.string.text_view_attract_duration) + ":");
			
			mEditLayout.addView(v);
		}
		{
			mEditDuration = new NumberPicker(mContext);
			// The range is 0 to 3600 seconds. In attract mode, 0 makes the row fall back to the
			// shared default duration.
			mEditDuration.setMinValue(0);
			mEditDuration.setMaxValue(3600);
			if (isCustomTimeout)
				mEditDuration.setValue((Integer) SettingEntry.defaultinactivitytime.getDefault());
			else
				mEditDuration.setValue(0);
			mEditLayout.addView(mEditDuration);				
		}
		
		if (info != null) {
			// Pre-fill boxes
			{
				mEditURL.setText(info.getUrl());		
			}
			{
				// In timeout mode the checkbox always stays unchecked, whatever the stored flag
				// says.
				mEditIgnoreInput.setChecked(!isCustomTimeout && info.getIgnoreUserInput());					
			}		
			{
				mEditDuration.setValue((int)info.getDurationSeconds());
			}
		}
		
		dialog.setView(mEditLayout);
		
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// Close the NumberPicker keyboard
					mEditDuration.clearFocus();
					
					final KWCSettings.AttractScreenInfo editedInfo = new KWCSettings.AttractScreenInfo(
							mEditURL.getText().toString(),
							mEditDuration.getValue(),
							(!isCustomTimeout && mEditIgnoreInput != null) ? mEditIgnoreInput.isChecked() : false);
					
					// For an edit, the new row is created with the same index and put back at that
					// position, so its edit button keeps targeting the same slot.
					if (info == null) {
						//new entry
						TableRow row = createTableRow(editedInfo, index);
						mTableView.addView(row);
					} else {
						//edit entry
						mTableView.removeViewAt(index);
						TableRow row = createTableRow(editedInfo, index);
						mTableView.addView(row, index);
					}		
					
					
					//write changes
					if (doSaveList()) {
						//rebuild
						bindList(mTableView);
					}
				}
				
				dialog.dismiss();
			}
      	});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.show();
	}
	
	
	/** @return true if the list was written to preferences. */
	final boolean doSaveList() {
		//serialize
		final Gson gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
		List<Object> list = new ArrayList<Object>();
		
		for (int i = 0; i < mTableView.getChildCount(); i++) {
			//we assume that only rows were added/removed/modified
			TableRow row = (TableRow) mTableView.getChildAt(i);
			KWCSettings.AttractScreenInfo item = (KWCSettings.AttractScreenInfo)row.getTag();
			if (item != null) list.add(item);
		}
		
		// Example: two rows produce a JSON array of two objects, in the same order as the rows.
		String serialized = gson.toJson(list.toArray());
		
		//save
		boolean success = false;
		if (callChangeListener(serialized)) {
			
		    if (shouldPersist()) {
		    	success = persistString(serialized);
		    }
		   
		    if (success) {
		    	mJsonVal = serialized;
		    }
		}
		
		return success;
	}
	
	
	//make a list of views out of mJsonVal
	@Override
	protected void bindList(TableLayout listPanel) {
		//add/bind entries
			listPanel.removeAllViews();
			
			//deserialize
				final Gson gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
				KWCSettings.AttractScreenInfo deserialized[] = gson.fromJson(mJsonVal, KWCSettings.AttractScreenInfo[].class);
				// Gson returns null for a null or empty string, for example before anything has
				// been stored, and this makes that case an empty list.
				if (deserialized == null) deserialized = new KWCSettings.AttractScreenInfo[0];
				List<KWCSettings.AttractScreenInfo> list = new ArrayList<KWCSettings.AttractScreenInfo>(Arrays.asList(deserialized));			
				
				for (int i = 0; i < list.size(); i++) {
					//get AttractScreenInfo
					KWCSettings.AttractScreenInfo item = list.get(i);
					if (item == null) continue;
					
					//make & put
					final TableRow row = createTableRow(item, i);					
					listPanel.addView(row);				
				}
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// Reads the boolean isCustomTimeout attribute in the appns namespace, defaulting to false.
		isCustomTimeout = attrs.getAttributeBooleanValue(appns, "isCustomTimeout", false);
	}

	/**
	 * Reorders rows live while dragging: the dragged row is moved into the slot of whichever row
	 * it enters. The new order is saved once the drag ends.
	 */
	class OnDragListenerCustom implements View.OnDragListener {
		private static final int duration = 250;    	
		final AttractScreenListPreference owner;
		
		OnDragListenerCustom(AttractScreenListPreference owner) {
			this.owner = owner;
		}
		
		@Override
		public boolean onDrag(View receivingView, DragEvent event) {
			View draggedView = (View) event.getLocalState();
			switch (event.getAction()) {
		      case DragEvent.ACTION_DRAG_STARTED:
	        	// Every row that has the listener receives DRAG_STARTED, but only the dragged row
	        	// is highlighted and shifted 15 pixels right.
	        	if (receivingView == draggedView) {
	        		// put our own style to being dragged 
	        		draggedView.setBackgroundColor(Color.argb(100, 255, 255, 255));
	        		draggedView.animate().setDuration(duration).translationX(15); 
	        	}
	        	
		        break;
		      case DragEvent.ACTION_DRAG_ENTERED:
	        	if (receivingView != draggedView) {    		
	        		// Get items positions
	        		TableLayout tableLayout = (TableLayout) receivingView.getParent();
	        		// Example with rows A, B, C: dragging A into C gives receivingId 2. Removing A
	        		// leaves B, C, and adding A at 2 gives B, C, A. Dragging C into A gives index
	        		// 0, which yields C, A, B.
	        		int receivingId = tableLayout.indexOfChild(receivingView);
	        		// Move the dragged item to the receiving position
	        		tableLayout.removeView(draggedView);     	
	        		tableLayout.addView(draggedView, receivingId);
	        		receivingView.setBackgroundColor(Color.argb(0, 0, 0, 0));
	        	}
		        break;
		      case DragEvent.ACTION_DRAG_EXITED:
	        	if (receivingView != draggedView)
	        		// remove previously added background style
	        		receivingView.setBackgroundColor(Color.argb(0, 0, 0, 0));        	
		        break;
		      case DragEvent.ACTION_DRAG_ENDED:
		    	// remove background style previously added to the dragged view
	    		receivingView.setBackgroundColor(Color.argb(0, 0, 0, 0));
	    		// remove previously added animation
	    		receivingView.animate().setDuration(duration).translationX(0);
	    		// save list's new position
	    		if (receivingView == draggedView && owner.doSaveList())
	              	owner.bindList(owner.mTableView);
	    		
	    		// remove dragListener
	    		receivingView.setOnDragListener(null);
	       
		        break;
		      case DragEvent.ACTION_DROP:
		        //not used
		        break;
		      default:
		      break;
		    }
		    // Returning true keeps the view subscribed to the rest of this drag's events.
		    return true;
		}
	}

	@Override
	protected void onAddButtonClick(ImageButton button) {
		// A new entry is appended at the end, at the current row count.
		doAddEdit(null, mTableView.getChildCount());		
	}
}
