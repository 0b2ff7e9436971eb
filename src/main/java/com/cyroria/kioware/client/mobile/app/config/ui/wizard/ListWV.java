/*
 * Lets the user build an ordered list of strings. Text is typed into a fixed edit row and added
 * with a button, each item row has its own remove button, and rows are reordered by long-pressing
 * one and dragging it over another. Every widget is found by tag, and updateTable rebuilds all
 * item rows from listItems. It keeps the rule that table child i, counting from 1, carries the
 * Integer tag i-1, which is that item's index in the list. restore loads the list and rebuilds the
 * table, and save writes it back; save also runs when a drag ends.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

import java.util.ArrayList;

public class ListWV extends WizardView {
	/**
	 * Items in display order. restore may replace this with the list read from
	 * guidedSetupSettings, and a null list makes updateTable return without touching the table.
	 */
	private ArrayList<String> listItems;
	
	/**
	 * Optional check on the typed text; with no validator set, every entry is added, empty text
	 * included.
	 */
	public interface Validator {
		// return true if validated, false otherwise
		public boolean validate(CharSequence value);
	}
	
	private Validator validator;

	public ListWV(
		Context context, 
		String key, 
		SaveCallback saveCallback, 
		boolean nextIsFinal, 
		int parentNodeId,
		int position
	) {
		super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
		listItems = new ArrayList<String>();
		createView();
	}
	
	/**
	 * Builds only the fixed first row, tagged "addedit", holding the edit text and the add button;
	 * updateTable later adds the item rows behind it.
	 */
	private void createView() {
		TableLayout tableLayout = new TableLayout(getContext()); 

		// 10 dp converted to pixels for this screen's density, then used on the left, right and
		// bottom.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
		tableLayout .setPadding(padding, 0, padding, padding);
		tableLayout.setTag("tablelayout");

		TableRow row = new TableRow(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTag("addedit");

		// Create an EditText in the first column of the row

		EditText editText = new EditText(getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		params.weight = 1f;
		params.column = 0;
		editText.setLayoutParams(params);

		editText.setTag("edittext");
		editText.setSingleLine();
		editText.setSelectAllOnFocus(true);
		editText.setInputType(InputType.TYPE_CLASS_TEXT); // default - will be overridden by setInputType

		row.addView(editText);

		// Create an ImageButton in the second column of the row
		ImageButton imageButton = new ImageButton(getContext());
		params = new TableRow.LayoutParams();
		params.weight = 0f;
		params.column = 1;
		imageButton.setLayoutParams(params);

		imageButton.setImageResource(AppResources.drawable.ic_add);
		imageButton.setBackgroundColor(Color.TRANSPARENT);
		imageButton.setTag("addbutton");
		imageButton.setOnClickListener(onAdd);
		row.addView(imageButton);

		tableLayout.addView(row);

		addView(tableLayout);
	}

	/**
	 * Appends the typed text, clears the field and rebuilds the table. A failed validation leaves
	 * both the list and the text as they were. Example: with [x] held and "a" typed, the list
	 * becomes [x, a] and rows tagged 0 and 1 are shown.
	 */
	private OnClickListener onAdd = new OnClickListener() {
		public void onClick(View v) {
			EditText editText = (EditText)findViewWithTag("edittext");
			// validate entry
			if (
				validator != null && !validator.validate(editText.getText())
			)
				return;

			listItems.add(editText.getText().toString());
			editText.setText("");	// clear it for another entry
			updateTable();
		}
	};

	private OnClickListener onDelete = new OnClickListener() {
		public void onClick(View view) {
			View row = (View)view.getParent();	// parent is the row
			int index = (int)row.getTag();		// tag holds item's index
			// Unboxing the tag to int makes this call remove(int), which deletes by position
			// rather than by matching an equal string.
			listItems.remove(index);
			updateTable();
		}
	};

	/*
		Set input type of edittext.  Use:
		 InputType.TYPE_CLASS_TEXT for alphanumeric or symbols.
		 InputType.TYPE_CLASS_NUMBER for numbers only.
	*/
	public void setInputType(int type) {
		EditText editText = (EditText)findViewWithTag("edittext");
		editText.setInputType(type);
	}

	/**
	 * Gives the drag an empty image, because the shadow's draw step is left blank; the user sees
	 * only the rows themselves being reordered in the table.
	 */
	private class DragShadowBuilderHelper extends View.DragShadowBuilder {

		public DragShadowBuilderHelper(View v) {
			super(v); 
		}

		@Override
		public void onDrawShadow(Canvas shadowCanvas){
			// draw nothing - no drag image is shown for the row
		}
	}

	/**
	 * Installed on every item row during a drag, so each row gets the same events and compares
	 * itself with the dragged row. The dragged row arrives as the drag's local state from
	 * startDrag. Returning true for every action keeps the rows receiving events until the drag
	 * ends.
	 */
	private class OnDragListenerCustom implements OnDragListener {
		/**
		 * Animation length in milliseconds for the slide out and back.
		 */
		private final static int duration = 250;

		@Override
		public boolean onDrag(View target, DragEvent event) {
			View draggedView = (View)event.getLocalState();

			final int action = event.getAction();

			switch (action) {
				// Only the dragged row reacts here: it is tinted and slides 15 pixels to the right
				// to show that it is picked up.
				case DragEvent.ACTION_DRAG_STARTED:
					if (target == draggedView) {
						target.setBackgroundColor(Color.argb(100, 255, 255, 255));
						target.animate()
							.setDuration(duration)
							.translationX(15);
					}
					break;

				case DragEvent.ACTION_DRAG_ENTERED:
					if (target == draggedView)
						// dragged over itself - nothing to swap
						break;

					// Both tags are read before the renumbering below changes them, and child 0 is
					// the add row, hence the +1 when inserting. Example: with [A, B, C], dragging
					// C (tag 2) over A (tag 0) moves C's row to child 1. The rows become C, A, B
					// tagged 0, 1, 2, and the list becomes [C, A, B].
					TableLayout rl = (TableLayout)target.getParent();
					int startIndex = (int)target.getTag();
					int endIndex = (int)draggedView.getTag();

					View temp = rl.findViewWithTag(startIndex);

					// move the dragged row to the target's position
					rl.removeView(draggedView);
					rl.addView(draggedView, startIndex+1);

					// renumber tags of all the rows - so can keep track of where things are
					for (int i = 1; i < rl.getChildCount(); i++)
						rl.getChildAt(i).setTag(i - 1);

					// update list array
					String s = listItems.remove(endIndex);
					listItems.add(startIndex, s);

					target.setBackgroundColor(Color.argb(0, 0, 0, 0));
					break;

				// Every row clears its tint and slides back, but only the dragged row saves and
				// rebuilds, so that happens once per drag. Each row then drops this listener, so
				// rows react to drags again only after the next long press adds it back.
				case DragEvent.ACTION_DRAG_ENDED:
					target.setBackgroundColor(Color.argb(0, 0, 0, 0));
					target.animate()
						.setDuration(duration)
						.translationX(0);
					if (target == draggedView) {
						// done dragging - save the list and rebuild the table
						save();
						updateTable();
					}
					target.setOnDragListener(null);
					break;

				// A row that the drag leaves loses its tint; the dragged row keeps its own.
				case DragEvent.ACTION_DRAG_EXITED:
					if (target == draggedView)
						break;

					target.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			return true;
		}
	}

	/**
	 * One stateless listener instance shared by all item rows.
	 */
	private OnDragListenerCustom onDragItem = new OnDragListenerCustom();

	/**
	 * Returns the field itself, so changes made through it change what this view shows and saves.
	 */
	public ArrayList<String> getListItems() {
		return listItems;
	}
	
	/**
	 * Each time the page is shown, focuses the entry field and asks for the soft keyboard.
	 */
	@Override
	public void onViewAdded(WizardDialog wizard, WizardDialog.ActionType direction) {
		super.onViewAdded(wizard, direction);
		// for convenience, bring up the keyboard on the edittext
		EditText editText = (EditText)findViewWithTag("edittext");
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE
		);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * The setting name is the dialog's key prefix plus this view's key. A callback returning false
	 * has done the restore itself. Otherwise the list is picked by key, an unmatched key keeps the
	 * current list, and the table is then rebuilt from whichever list is held.
	 */
	@Override
	public void restore() {
		String settingName = dialog.getKeyPrefix() + key;
		// do any custom restoring on the control
		if (
			saveCallback != null &&
			!saveCallback.restore(this, settingName)
		)
			// don't do any default restoring - callback is supposed to perform custom restore
			return;
		
		// perform default restoring
		switch(key) {
			case "attractpages":
				listItems = guidedSetupSettings.getWizardAttractPages();
				break;
			case "protalAcl":
				listItems = guidedSetupSettings.getWizardPortalAcl();
				break;
			case "acl":
				listItems = guidedSetupSettings.getWizardAcl();
				break;
		}
		updateTable();
	}
	
	/**
	 * Mirrors restore: a false return from the callback skips the default, which writes the list
	 * to the setting chosen by key; an unmatched key writes nothing.
	 */
	@Override
	public void save() {
		String settingName = dialog.getKeyPrefix() + key;
		// do any custom saving on the control
		if (
			saveCallback != null &&
			!saveCallback.save(this, settingName)
		)
			// don't do any default saving - callback is supposed to perform custom save
			return;
		
		// perform default saving
		switch(key) {
			case "attractpages":
				guidedSetupSettings.setWizardAttractPages(listItems);
				break;
			case "protalAcl":
				guidedSetupSettings.setWizardPortalAcl(listItems);
				break;
			case "acl":
				guidedSetupSettings.setWizardAcl(listItems);
				break;
		}
	}

	/**
	 * Always 0: this page leads to a single following path.
	 */
	@Override
	public int getBranchNumber() {
		return 0;
	}
	
	public void setHint(int resource) {
		EditText editText = (EditText)findViewWithTag("edittext");
		editText.setHint(resource);
	}
	
	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	/**
	 * Rebuilds every item row from listItems. The add row is fetched before removeAllViews so it
	 * can be put back as child 0. Each new row gets its list index as its tag, which onDelete and
	 * the drag listener rely on.
	 */
	public void updateTable() {
		if (listItems == null)
			return;

		// Get the TableLayout
		final TableLayout tableLayout = (TableLayout)findViewWithTag("tablelayout");
		TableRow tableRow = (TableRow)findViewWithTag("addedit");

		tableLayout.removeAllViews();
		// put back the edittext/add row
		tableLayout.addView(tableRow);

		// Create a row for each item

		for (int i = 0; i < listItems.size(); i++) {
			String item = listItems.get(i);
			tableRow = new TableRow(getContext());
			tableRow .setGravity(Gravity.CENTER_VERTICAL);
			tableRow.setTag(i);

			// Create a TextView in the first column of every row
			TextView textView = new TextView(getContext());
			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.weight = 1f;
			params.column = 0;
			textView.setLayoutParams(params);

			textView.setTag("textview");
			textView.setText(item);
			tableRow.addView(textView);

			// Create an ImageButton in the second column of every row
			ImageButton imageButton = new ImageButton(getContext());
			params = new TableRow.LayoutParams();
			params.weight = 0f;
			params.column = 1;
			imageButton.setLayoutParams(params);

			imageButton.setImageResource(AppResources.drawable.ic_remove_small);
			imageButton.setBackgroundColor(Color.TRANSPARENT);
			imageButton.setTag("deletebutton");
			imageButton.setOnClickListener(onDelete);
			tableRow.addView(imageButton);

			tableLayout.addView(tableRow);

			// allow row to be dragged after a long click
			tableRow.setOnLongClickListener(new OnLongClickListener() {	// long click listener for the row
				@Override
				public boolean onLongClick(View view) {
					// add drag listeners to all the rows of the table
					for (int i = 1; i < tableLayout.getChildCount(); i++) {
						// Child 0 is the add row, so only the item rows, from index 1 on, get the
						// drag listener.
						View row = tableLayout.getChildAt(i);
						row.setOnDragListener(onDragItem);
					}
					// No data travels in the clip; the pressed row is passed as the local state
					// that the drag listener compares each row against.
					ClipData data = ClipData.newPlainText("", "");
					View.DragShadowBuilder dragShadowBuilder = new DragShadowBuilderHelper(view);
					view.startDrag(data, dragShadowBuilder, view, 0);
					return true;
				}
			});
		}
	}
}
