/*
 * A settings preference that holds an ordered list of NotboxAutoAction entries, shows each one as
 * a table row, and stores the whole list as one JSON string. Add, edit and delete go through a
 * form dialog built by showDialog; getActionFromDialog reads the form back by view tag. Each
 * change is applied to autoActions first, then saveList serializes and persists it; if that fails
 * the change is undone, and on success bindList rebuilds the table. Rows carry their list index as
 * a tag, and currRow carries that index from a row's button click to the dialog's OK handler.
 * Long-pressing a row starts a drag that reorders the views and the list as the drag moves, with a
 * copy taken at drag start to restore if saving fails.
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
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotboxActionPreference extends GenericListPreference {

	/**
	 * In-memory list whose order matches the table rows after bindList; it is replaced as a whole
	 * in onSetInitialValue, setDefaultValue and on a failed drag save.
	 */
	private ArrayList<KWCSettings.NotboxAutoAction> autoActions = new ArrayList<KWCSettings.NotboxAutoAction>();
	
	/**
	 * One shared listener instance that is attached to every row only while a drag runs; it
	 * detaches itself from each row on ACTION_DRAG_ENDED.
	 */
	private OnDragListenerCustom mDragListener = new OnDragListenerCustom();
	
	/**
	 * Index of the row whose edit or delete button was last clicked; the dialog OK handlers read
	 * it later, so it must still point at the same entry when the user confirms.
	 */
	private int currRow;
	
	/**
	 * Root of the most recently built dialog; getActionFromDialog and the spinner listeners find
	 * child views in it by string tag, so it reflects only the last dialog shown.
	 */
	private LinearLayout dialogView;
	
	//Listener called when user is done entering new action info
	private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			KWCSettings.NotboxAutoAction action = getActionFromDialog();
			autoActions.add(action);
			// The new entry was appended, so on a failed save it is the last element, and removing
			// index size()-1 undoes the add; the table is not rebound because it never changed.
			if(saveList()) {
				bindList(mTableView);
			} else autoActions.remove(autoActions.size()-1); //remove on save fail
		}
	};
	
	//called when corresponding row's edit button is clicked
	private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The buttons are added straight into the TableRow in createTableRow, so the parent is
			// the row, and its tag is the Integer index set there.
			TableRow editRow = (TableRow) v.getParent(); //get row to edit
			currRow = (Integer) editRow.getTag(); //store for reference later
			
			//Show dialog to edit row
			showDialog(R.string.edit_auto_action, -1, autoActions.get(currRow), onEditDialogSelection);
		}
	};
	
	//Listener called when user is done editing action info
	private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			KWCSettings.NotboxAutoAction newAction = getActionFromDialog(); //get entry from dialog views
			KWCSettings.NotboxAutoAction origAction = autoActions.get(currRow); //Store orig settings for restore
			// The old entry is kept so that a vetoed or failed save can put it back at the same
			// index.
			autoActions.set(currRow, newAction); //replace old action with replacement
			if(saveList()) {
				bindList(mTableView);
			} else autoActions.set(currRow, origAction); //replace replacement action with orig. if save fails
		}
	};
	
	//called when corresponding row's delete button is clicked
	private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TableRow delRow = (TableRow) v.getParent();
			// The index is only remembered here; nothing is removed until the user confirms in the
			// dialog below.
			currRow = (Integer) delRow.getTag(); //row to delete
			
			//Ask for confirmation before deleting entry
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.are_you_sure);
			builder.setMessage(R.string.confirm_delete_entry);
			
			builder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
			// A null listener just dismisses the dialog, leaving the list untouched.
			builder.setNegativeButton(android.R.string.cancel, null); //just closes (defaults behavior)
			builder.create().show();
		}
	};
	
	//delete selected row from list
	private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// remove(int) returns the removed entry, and adding it back at the same index restores
			// the original order if the save fails.
			KWCSettings.NotboxAutoAction orig = autoActions.remove(currRow); //store orig for 'undelete'
			if(saveList()) {
				bindList(mTableView);
			} else autoActions.add(currRow, orig); //restore orig on fail
		}
	};
	
	//called when a row is held long enough to drag
	private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			//make sure all rows are listening for drag:
			for(int i=0; i<mTableView.getChildCount(); i++) {
				// Rows do not have a drag listener until now, and a view without one gets no drag
				// events, so every row is hooked up before the drag starts; the dragged row is
				// passed as the local state so onDrag can tell it apart.
				TableRow view = (TableRow) mTableView.getChildAt(i);
				view.setOnDragListener(mDragListener);
			}
			
			//start drag:
			v.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilderHelper(v), v, 0);
			
			// Returning true consumes the long press so no ordinary click follows it.
			return true;
		}
	};
	
	/**
	 * Handles drag events for every row at once, moving the dragged row and its list entry to
	 * whichever row it enters, then saving once when the drag ends.
	 */
	private class OnDragListenerCustom implements View.OnDragListener {

		/**
		 * Length in milliseconds of the slide animation that offsets the dragged row.
		 */
		private static final int duration = 250;
		/**
		 * Snapshot of autoActions taken at drag start; it is restored if the final save fails.
		 */
		private ArrayList<KWCSettings.NotboxAutoAction> actionsCopy = null;
		
		@Override
		public boolean onDrag(View v, DragEvent event) {
			View dragged = (View) event.getLocalState();
			// Taken from the row's current table position, which already reflects earlier moves in
			// the same drag, so view order and list order stay in step.
			int oldIndex = mTableView.indexOfChild(dragged);
			
			switch(event.getAction()) {
			// Example with rows A, B, C, dragging A into C: newIndex is 2, removing A leaves B, C,
			// and adding at 2 gives B, C, A; the list gets the same remove(0) and add(2).
			case DragEvent.ACTION_DRAG_ENTERED:
				if(v != dragged) {
					TableLayout parent = (TableLayout) v.getParent();
					int newIndex = parent.indexOfChild(v);
					//Add to view:
					parent.removeView(dragged);
					parent.addView(dragged, newIndex);
					
					//Remove from action list, add in new location
					KWCSettings.NotboxAutoAction action = autoActions.remove(oldIndex);
					autoActions.add(newIndex, action);
					
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				break;
			// ENDED reaches every listening row, so each one resets its own look and detaches;
			// only the dragged row's callback saves, so the save runs once.
			case DragEvent.ACTION_DRAG_ENDED:
				v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				v.animate().setDuration(duration).translationX(0);
				if(v == dragged) {
					if(saveList()) {
						//Rebind list to re-create (in addition to saving new order)
						bindList(mTableView);
					} else { //if save fails, restore copy made at start of drag
						// The views were moved during the drag, so restoring the snapshot needs a
						// rebind to put the rows back in the old order.
						autoActions = actionsCopy;
						bindList(mTableView); //rebind for display
					}
				}
				
				v.setOnDragListener(null);
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				if(v != dragged) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				break;
			case DragEvent.ACTION_DRAG_STARTED:
				// STARTED reaches each listening row and overwrites the field each time, but all
				// arrive before any move, so every copy holds the order from before the drag.
				actionsCopy = (ArrayList<KWCSettings.NotboxAutoAction>) autoActions.clone(); //save copy to restore on fail
				if(v == dragged) {
					v.setBackgroundColor(Color.argb(100, 0xff, 0xff, 0xff));
					v.animate().setDuration(duration).translationX(15);
				}
				break;
			}
			// Returning true, especially for ACTION_DRAG_STARTED, keeps the row receiving the
			// later drag events, including ENDED.
			return true;
		}
	}
	
	//Creates a TableRow to add to the TableView
	private TableRow createTableRow(int idx) {
		// Builds a row with a one-line summary, an edit button and a delete button, all wired to
		// the shared listeners above.
		KWCSettings.NotboxAutoAction action = autoActions.get(idx);
		
		//Create row for table:
		TableRow row = new TableRow(getContext());
		// The index tag stays valid only until the list changes, which is why each successful
		// change rebinds the whole table.
		row.setTag(idx);
		
		ImageButton ibtn;
		TableRow.LayoutParams params;
		
		//Build threshold description
		String current;
		String minItr, maxItr;	
		minItr = Integer.toString(action.minValue);
		maxItr = Integer.toString(action.maxValue);
		
		// ABOVE shows only minValue and BELOW only maxValue, matching the fields the dialog shows;
		// for example ABOVE with minValue 100 reads as the above label followed by "100mA".
		switch(action.thresType) {
		case IN_RANGE:
			current = getContext().getString(R.string.in_range) + " " +
						minItr + "mA - " + maxItr + "mA";
			break;
		case ABOVE:
			current = getContext().getString(R.string.above) + " " +
						minItr + "mA";
			break;
		case BELOW:
			current = getContext().getString(R.string.below) + " " +
						maxItr + "mA";
			break;
		default:
			current = "";
			break;
		}
		
		// The threshold text and action type are joined by " :: "; an action type with no case
		// below leaves just the separator after the threshold.
		String typeString = current + " :: ";
		
		
		//Append the action type
		switch(action.type) {
		case NAVIGATE:
			typeString += getContext().getString(R.string.navigate);
			break;
		case SCRIPT:
			typeString += getContext().getString(R.string.auto_action_script);
			break;
		case SHUTDOWN:
			typeString += getContext().getString(R.string.shutdown);
			break;
		}
		
		TextView info = new TextView(getContext());
		info.setText(typeString);
		info.setSingleLine();
		info.setTag("info");
		//Place it
		params = new TableRow.LayoutParams();
		// Weight 1 lets the summary take the width left over, while the buttons use weight 0 and
		// keep their natural size.
		params.weight = 1;
		params.column = 0;
		params.gravity = Gravity.CENTER_VERTICAL;
		
		row.addView(info, params);
		
		//setup Edit Button
		ibtn = new ImageButton(getContext());
		ibtn.setImageResource(R.drawable.edit_sm);
		
		//add it to the row
		params = new TableRow.LayoutParams();
		params.weight = 0;
		params.column = 1;
		params.gravity = Gravity.CENTER_VERTICAL;
		
		ibtn.setBackgroundDrawable(null);
		ibtn.setOnClickListener(onEditButtonClick);
		
		row.addView(ibtn, params);
		
		//setup delete button
		ibtn = new ImageButton(this.mContext);
		ibtn.setImageResource(R.drawable.subtract_sm);
		
		//add to row
		params = new TableRow.LayoutParams();
		params.weight = 0;
		params.column = 4;
		params.gravity = Gravity.CENTER_VERTICAL;
		
		ibtn.setBackgroundDrawable(null);
		ibtn.setOnClickListener(onDeleteButtonClick);
		
		row.addView(ibtn);
		
		//Add 'click and hold' listener for reordering:
		row.setOnLongClickListener(onRowClickHold);
		
		return row;
	}
	
	/**
	 * Draws no shadow, so the row's own movement in the table is the only visual feedback during a
	 * drag.
	 */
	private class DragShadowBuilderHelper extends View.DragShadowBuilder {

		public DragShadowBuilderHelper(View view) {
			super(view);
		}
		
		@Override
		public void onDrawShadow(Canvas canvas) {
			//Don't draw a shadow
		}
	}
	
	/**
	 * Starts from a fresh default action, so a number field that is empty or does not parse keeps
	 * the default value instead of the value shown when the dialog opened.
	 */
	private KWCSettings.NotboxAutoAction getActionFromDialog() {
		
		KWCSettings.NotboxAutoAction action = new KWCSettings.NotboxAutoAction();
		
		//Get the info from the dialog views:
		Spinner spinner = (Spinner) dialogView.findViewWithTag("thresType");
		// The spinner position is mapped to the enum by fromInt, so the order of the string array
		// must match the enum order.
		action.thresType = KWCSettings.NotboxAutoAction.ThresType.fromInt(spinner.getSelectedItemPosition());
		EditText edit = (EditText) dialogView.findViewWithTag("minValue");
		try {
			action.minValue = Integer.parseInt(edit.getText().toString());
		} catch(NumberFormatException nfe) {} //keep default on invalid input
		
		edit = (EditText) dialogView.findViewWithTag("maxValue");
		try {
			action.maxValue = Integer.parseInt(edit.getText().toString());
		} catch(NumberFormatException nfe) {} //keep default on invalid input
		
		edit = (EditText) dialogView.findViewWithTag("dbcMs");
		try {
			action.dbcMs = Long.parseLong(edit.getText().toString());
		} catch(NumberFormatException nfe) {} //keep default on invalid input
		
		spinner = (Spinner) dialogView.findViewWithTag("type");
		action.type = KWCSettings.NotboxAutoAction.Type.fromInt(spinner.getSelectedItemPosition());
		
		edit = (EditText) dialogView.findViewWithTag("url");
		// The url and script are read even when their fields are hidden, so whatever text they
		// hold is saved with any action type.
		action.url = edit.getText().toString();
		
		edit = (EditText) dialogView.findViewWithTag("script");
		action.script = edit.getText().toString();
		
		return action;
	}
	
	/**
	 * Serializes the whole list, lets the change listener veto it, and persists it only when
	 * shouldPersist is true; mJsonVal is updated only on success. Returns false on a veto or a
	 * failed persist, and callers then undo their change.
	 */
	private boolean saveList() {
		Gson gson = Utils.getNewGson();
		String jsonStr = gson.toJson(autoActions);
		
		if(callChangeListener(jsonStr)) { //Make sure caller is OK w/ change
			if(shouldPersist() && !persistString(jsonStr))
				return false;
			
			mJsonVal = jsonStr;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds a new form on each call and stores its root in dialogView, filling every field from
	 * action; the OK button runs onSelect, which reads the form back through getActionFromDialog.
	 */
	private void showDialog(int titleResId, int messageResId, KWCSettings.NotboxAutoAction action, DialogInterface.OnClickListener onSelect) {
		
		//Get and build dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(titleResId);
		// -1 means no message; both callers pass -1.
		if(messageResId != -1) builder.setMessage(messageResId);
		
		//Used to convert DP to px for padding
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
		
		//Create main layout
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setPadding(pad, pad, pad, pad);
		dialogView = new LinearLayout(getContext());
		dialogView.setOrientation(LinearLayout.VERTICAL);
		
		TextView tv;
		
		//Create ThresType Controls
		tv = new TextView(getContext());
		tv.setText(getContext().getString(R.string.threshold_type) + ":");
		tv.setPadding(0, 0, 0, pad/2);
		dialogView.addView(tv);
		
		final Spinner thresTypeSpinner = new Spinner(getContext());
		thresTypeSpinner.setTag("thresType");
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
				R.array.wattbox_thres_types, android.R.layout.simple_spinner_item);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		thresTypeSpinner.setAdapter(adapter);
		// Selecting by ordinal relies on the same array-to-enum order that getActionFromDialog
		// relies on.
		thresTypeSpinner.setSelection(action.thresType.ordinal());
		
		dialogView.addView(thresTypeSpinner);
		
		// Hides whichever bound does not apply, in the same way the row summary does: BELOW uses
		// only the maximum, ABOVE only the minimum, IN_RANGE both.
		thresTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				KWCSettings.NotboxAutoAction.ThresType thresType = KWCSettings.
						NotboxAutoAction.ThresType.fromInt(position);
				
				switch(thresType) {
				case BELOW:
					dialogView.findViewWithTag("minValueLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("minValue").setVisibility(View.GONE);
					dialogView.findViewWithTag("maxValueLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("maxValue").setVisibility(View.VISIBLE);
					break;
				case IN_RANGE:
					dialogView.findViewWithTag("minValueLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("minValue").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("maxValueLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("maxValue").setVisibility(View.VISIBLE);
					break;
				case ABOVE:
					dialogView.findViewWithTag("minValueLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("minValue").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("maxValueLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("maxValue").setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		
		//Create min and max value controls
		tv = new TextView(getContext());
		tv.setTag("minValueLabel");
		tv.setText(getContext().getString(R.string.minimum_current) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		EditText edit = new EditText(getContext());
		edit.setTag("minValue");
		edit.setSingleLine();
		edit.setSelectAllOnFocus(true);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(Integer.toString(action.minValue));
		dialogView.addView(edit);
		
		tv = new TextView(getContext());
		tv.setTag("maxValueLabel");
		tv.setText(getContext().getString(R.string.maximum_current) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		edit = new EditText(getContext());
		edit.setTag("maxValue");
		edit.setSingleLine();
		edit.setSelectAllOnFocus(true);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(Integer.toString(action.maxValue));
		dialogView.addView(edit);
		
		//Create debounce edit control
		tv = new TextView(getContext());
		tv.setText(getContext().getString(R.string.debounce_ms) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		edit = new EditText(getContext());
		edit.setTag("dbcMs");
		edit.setSingleLine();
		edit.setSelectAllOnFocus(true);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(Long.toString(action.dbcMs));
		dialogView.addView(edit);
		
		//Create type controls --------------------------------------------
		tv = new TextView(getContext());
		tv.setText(getContext().getString(R.string.auto_action_type) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		final Spinner typeSpinner = new Spinner(getContext());
		typeSpinner.setTag("type");
		List<String> options = new ArrayList<String>(Arrays.asList(getContext().getResources().getStringArray(R.array.wattbox_action_types)));
		//If SuperUser is not currently enabled, remove shutdown as an available option
		if(Utils.RootShell.getRootShell(5000, false) == null) {
			options.remove(options.size()-1);
		}
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, options);
		
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter2);
		//To cover possibility of SuperUser getting disabled since settings decided:
		if(action.type.ordinal() < options.size())
			typeSpinner.setSelection(action.type.ordinal());
		dialogView.addView(typeSpinner);
		
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int idx,
					long id) {
				KWCSettings.NotboxAutoAction.Type type = KWCSettings.NotboxAutoAction.Type.fromInt(idx);
				switch(type) {
				case NAVIGATE:
					dialogView.findViewWithTag("urlLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("url").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("scriptLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("script").setVisibility(View.GONE);
					break;
				case SCRIPT:
					dialogView.findViewWithTag("urlLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("url").setVisibility(View.GONE);
					dialogView.findViewWithTag("scriptLabel").setVisibility(View.VISIBLE);
					dialogView.findViewWithTag("script").setVisibility(View.VISIBLE);
					break;
				case SHUTDOWN:
					dialogView.findViewWithTag("urlLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("url").setVisibility(View.GONE);
					dialogView.findViewWithTag("scriptLabel").setVisibility(View.GONE);
					dialogView.findViewWithTag("script").setVisibility(View.GONE);
					break;
				default:
					break;
				}	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}	
		});
		//Create url controls -----------------------------------------------
		tv = new TextView(getContext());
		tv.setTag("urlLabel");
		tv.setText(getContext().getString(R.string.ct_attract_url) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		edit = new EditText(getContext());
		edit.setTag("url");
		edit.setSingleLine();
		edit.setSelectAllOnFocus(true);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		edit.setText(action.url);
		dialogView.addView(edit);
		
		//Create script controls ----------------------------------------------
		tv = new TextView(getContext());
		tv.setTag("scriptLabel");
		tv.setText(getContext().getString(R.string.auto_action_script_content) + ":");
		tv.setPadding(0, pad, 0, pad/2);
		dialogView.addView(tv);
		
		edit = new EditText(getContext());
		edit.setTag("script");
		edit.setSingleLine(false);
		edit.setLines(5);
		edit.setGravity(Gravity.TOP | Gravity.LEFT);
		edit.setText(action.script);
		dialogView.addView(edit);
				
		scrollView.addView(dialogView);
		builder.setView(scrollView);
			
		//Force onItemSelected call:
		thresTypeSpinner.getOnItemSelectedListener().onItemSelected(null, null, thresTypeSpinner.getSelectedItemPosition(), 0);
		typeSpinner.getOnItemSelectedListener().onItemSelected(null, null, typeSpinner.getSelectedItemPosition(), 0);
		
		//Set default button listeners
		builder.setPositiveButton(android.R.string.ok, onSelect);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}
	
	@Override
	protected void bindList(TableLayout view) {
		//Setup bare features
		view.removeAllViews(); //clear views
		
		for(int i=0; i<autoActions.size(); i++) {
			//Add row to table
			view.addView(createTableRow(i));
		}
	}

	@Override
	protected void onAddButtonClick(ImageButton v) {
		// A fresh default action fills the form for a new entry.
		showDialog(R.string.new_auto_action, -1, new KWCSettings.NotboxAutoAction(), onAddDialogSelection);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// The superclass call is expected to set mJsonVal; a null value yields an empty list.
		super.onSetInitialValue(restoreValue, defaultValue);
		
		//set mJsonVal then create list object from it
		Gson gson = Utils.getNewGson();
		// Gson returns an untyped object here, so the cast depends on the stored JSON being a list
		// of actions.
		autoActions = (ArrayList<KWCSettings.NotboxAutoAction>) (mJsonVal != null ?
				gson.fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.NotboxAutoAction>>(){}.getType()) :
					new ArrayList<KWCSettings.NotboxAutoAction>());
	}
	
	@Override
	public void setDefaultValue(Object default_json) {
		// Parses mJsonVal again after the default changes, so autoActions matches the value the
		// superclass now holds.
		super.setDefaultValue(default_json);
		
		Gson gson = Utils.getNewGson();
		autoActions = (ArrayList<KWCSettings.NotboxAutoAction>) (mJsonVal != null ?
				gson.fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.NotboxAutoAction>>(){}.getType()) :
					new ArrayList<KWCSettings.NotboxAutoAction>());
	}
	
	public NotboxActionPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public NotboxActionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NotboxActionPreference(Context context) {
		super(context);
	}
}
