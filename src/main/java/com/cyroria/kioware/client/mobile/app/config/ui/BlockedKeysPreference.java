/*
 * Edits a list of key combinations that is persisted as one JSON string, showing it as a table
 * with one row per combination and edit and delete buttons on each row. loadFromJSON fills
 * blockedKeys from mJsonVal, and bindList rebuilds every row from that list. The add, edit and
 * delete dialogs change the list and then call saveList; if saving fails, each one rolls its
 * change back so the list still matches the stored JSON. currRow carries a row index from a button
 * click to the dialog callback, and dialogView holds the form of the latest dialog, whose controls
 * the OK handlers look up by tag.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.KeyCode;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.KeyCombination;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BlockedKeysPreference extends GenericListPreference {

	/**
	 * Positions in this list are the indexes stored as row tags, so the row tags are valid only
	 * while the table was built from the current list order.
	 */
	private ArrayList<KeyCombination> blockedKeys = new ArrayList<>();

	public BlockedKeysPreference(Context context) {
		super(context);
	}

	public BlockedKeysPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlockedKeysPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returns a new row for the table-layout to use.
	 * 
	 * @param index
	 *            The index of the item from the source list. This must be
	 *            greater than or equal to 0.
	 * @param item
	 *            The key combination. This argument must not be null.
	 * @return A table-row representing the key-combination.
	 */
	private TableRow createTableRow(int index, KeyCombination item) {
		final TableRow row = new TableRow(getContext());
		// The edit and delete handlers read this index back from the clicked button's parent row,
		// which is why bindList rebuilds all rows after each change.
		row.setTag(index);

		// Each modifier is one bit of metaMask, tested with the matching KeyEvent flag.
		boolean ctrl = (item.metaMask & KeyEvent.META_CTRL_ON) != 0;
		boolean alt = (item.metaMask & KeyEvent.META_ALT_ON) != 0;
		boolean shift = (item.metaMask & KeyEvent.META_SHIFT_ON) != 0;
		boolean caps = (item.metaMask & KeyEvent.META_CAPS_LOCK_ON) != 0;
		boolean numLock = (item.metaMask & KeyEvent.META_NUM_LOCK_ON) != 0;

		StringBuilder sbKeyCode = new StringBuilder();
		// In a chained append, each argument is evaluated after the previous append has run, so
		// the length checks see the text built so far and "+ " is added only when something comes
		// before. Example: CTRL and SHIFT set with a key description of "A" gives "CTRL + SHIFT +
		// A"; with no modifiers the label is just "A".
		sbKeyCode.append(ctrl ? "CTRL " : "")
				.append(sbKeyCode.length() > 0 && alt ? "+ ALT " : alt ? "ALT " : "")
				.append(sbKeyCode.length() > 0 && shift ? "+ SHIFT " : shift ? "SHIFT " : "")
				.append(sbKeyCode.length() > 0 && caps ? "+ CAPS LOCK " : caps ? "CAPS LOCK " : "")
				.append(sbKeyCode.length() > 0 && numLock ? "+ NUM LOCK " : numLock ? "NUM LOCK " : "")
				.append(sbKeyCode.length() > 0 ? "+ " + item.keyCode.description : item.keyCode.description);

		TextView tv = new TextView(getContext());
		tv.setText(sbKeyCode.toString());
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		// Weight 1 gives the label all width left over, while the buttons keep weight 0 and take
		// only their own size.
		params.weight = 1;
		params.column = 0;
		params.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(params);
		row.addView(tv);

		ImageButton editButton = new ImageButton(getContext());
		editButton.setImageResource(R.drawable.edit_sm);
		params = new TableRow.LayoutParams();
		params.weight = 0;
		params.column = 1;
		params.gravity = Gravity.CENTER_VERTICAL;
		editButton.setBackgroundDrawable(null);
		editButton.setOnClickListener(onEditButtonClick);
		row.addView(editButton, params);

		ImageButton delButton = new ImageButton(mContext);
		delButton.setImageResource(R.drawable.subtract_sm);
		params = new TableRow.LayoutParams();
		params.weight = 0;
		params.column = 4;
		params.gravity = Gravity.CENTER_VERTICAL;
		delButton.setBackgroundDrawable(null);
		delButton.setOnClickListener(onDeleteButtonClick);
		row.addView(delButton);

		return row;
	}

	/**
	 * Set by the edit and delete button clicks and read later by their dialog callbacks.
	 */
	private int currRow = 0;

	/**
	 * Replaced by each showDialog call, so the OK handlers read the form of the dialog shown last.
	 */
	private LinearLayout dialogView = null;
	private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only OK adds an entry; any other button does nothing. The mask is built by OR-ing
			// one flag for each checked box.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				CheckBox cb = null;
				Spinner sp = (Spinner) dialogView.findViewWithTag("keycode");
				int index = sp.getSelectedItemPosition();
				KeyCombination item = new KeyCombination();
				// The spinner lists KeyCode.values() in order, and its position is turned back
				// into a KeyCode with KeyCode.fromInt.
				item.keyCode = KeyCode.fromInt(index);
				cb = (CheckBox) dialogView.findViewWithTag("ctrl");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_CTRL_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("alt");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_ALT_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("shift");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_SHIFT_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("capslock");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_CAPS_LOCK_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("numlock");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_NUM_LOCK_ON : 0;
				blockedKeys.add(item);

				// If saving fails, the item just appended at the end is removed again, so the list
				// matches what was stored.
				if (saveList())
					bindList(mTableView);
				else
					blockedKeys.remove(blockedKeys.size() - 1);
			}
		}
	};
	private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row index comes from the tag of the TableRow that holds the clicked button.
			currRow = (int) (((ViewGroup) v.getParent()).getTag());
			showDialog(R.string.edit_storm_key, blockedKeys.get(currRow), onEditDialogSelection);
		}
	};
	private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Kept so the entry can be put back if saving the edited list fails.
			KeyCombination original = blockedKeys.get(currRow);
			if (which == DialogInterface.BUTTON_POSITIVE) {
				CheckBox cb = null;
				KeyCombination item = new KeyCombination();
				item.keyCode = ((KeyCode) ((Spinner) dialogView.findViewWithTag("keycode")).getSelectedItem());
				// The mask starts at zero, so only the boxes checked now end up in it.
				item.metaMask = 0;
				cb = ((CheckBox) dialogView.findViewWithTag("ctrl"));
				item.metaMask |= cb.isChecked() ? KeyEvent.META_CTRL_ON : 0;
				cb = ((CheckBox) dialogView.findViewWithTag("alt"));
				item.metaMask |= cb.isChecked() ? KeyEvent.META_ALT_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("shift");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_SHIFT_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("capslock");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_CAPS_LOCK_ON : 0;
				cb = (CheckBox) dialogView.findViewWithTag("numlock");
				item.metaMask |= cb.isChecked() ? KeyEvent.META_NUM_LOCK_ON : 0;

				// Removing and then inserting at the same index replaces the entry and keeps its
				// place in the list.
				blockedKeys.remove(currRow);
				blockedKeys.add(currRow, item);
				if (saveList())
					bindList(mTableView);
				else {
					// Rollback: the edited entry is swapped back for the original, and the table
					// is left as it was.
					blockedKeys.remove(currRow);
					blockedKeys.add(currRow, original);
				}
			}
		}
	};
	private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currRow = (int) (((ViewGroup) v.getParent()).getTag());
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.are_you_sure);
			builder.setMessage(R.string.confirm_delete_entry);

			builder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.show();
		}
	};
	private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The removed entry is kept so it can be reinserted at the same index if saving fails.
			KeyCombination removed = blockedKeys.remove(currRow);
			if (saveList())
				bindList(mTableView);
			else
				blockedKeys.add(currRow, removed);
		}
	};

	@Override
	protected void bindList(TableLayout table) {
		// Clearing first keeps the row tags equal to list indexes.
		table.removeAllViews();
		for (int i = 0; i < blockedKeys.size(); ++i)
			table.addView(createTableRow(i, blockedKeys.get(i)));
	}

	/**
	 * A null JSON value gives an empty list; otherwise the field is replaced with a newly parsed
	 * list.
	 */
	private void loadFromJSON() {
		Gson gson = Utils.getNewGson();
		if (mJsonVal != null) {
			// The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
			// build KeyCombination objects rather than plain maps.
			Type type = new TypeToken<ArrayList<KeyCombination>>() {
			}.getType();
			blockedKeys = gson.fromJson(mJsonVal, type);
		} else {
			blockedKeys.clear();
		}
	}

	@Override
	protected void onAddButtonClick(ImageButton btnSource) {
		// A fresh KeyCombination gives the form its starting values.
		showDialog(R.string.add_storm_key, new KeyCombination(), onAddDialogSelection);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// The list is reloaded after the base class has handled the initial value.
		super.onSetInitialValue(restoreValue, defaultValue);
		loadFromJSON();
	}

	/**
	 * Returns true only when the change listener accepts the JSON, the preference persists values
	 * and the write succeeds; only then is mJsonVal updated. Because of short-circuiting, a
	 * rejected change is never written, and each false result makes the caller roll back.
	 */
	private boolean saveList() {
		String json = Utils.getNewGson().toJson(blockedKeys);
		if (callChangeListener(json) && shouldPersist() && persistString(json)) {
			mJsonVal = json;
			return true;
		}
		return false;
	}

	public void setDefaultValue(Object value) {
		super.setDefaultValue(value);
		loadFromJSON();
	}

	/**
	 * Builds a form filled in from source, with tagged controls for the OK handlers to find. The
	 * same listener gets both OK and cancel, so listeners check which button was pressed.
	 */
	private void showDialog(int title, KeyCombination source, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
		// 10dp in pixels for this screen; the outer padding is twice that.
		int scale = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getContext().getResources().getDisplayMetrics());
		dialogView = new LinearLayout(getContext());
		dialogView.setOrientation(LinearLayout.VERTICAL);
		dialogView.setPadding(scale * 2, scale * 2, scale * 2, scale * 2);

		TextView tv = new TextView(getContext());
		tv.setText(getContext().getString(R.string.key_code) + ":");
		tv.setPadding(0, 0, 0, scale);
		dialogView.addView(tv);
		Spinner sp = new Spinner(getContext());
		sp.setTag("keycode");
		ArrayAdapter<KeyCode> spAdapter = new ArrayAdapter<KeyCode>(getContext(),
				android.R.layout.simple_spinner_item, KeyCode.values());
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(spAdapter);
		// The key code's value is used as the spinner position.
		sp.setSelection(source.keyCode.value);
		dialogView.addView(sp);
		tv = new TextView(getContext());
		tv.setText(getContext().getString(R.string.modifier_keys) + ":");
		tv.setPadding(0, scale, 0, scale);
		dialogView.addView(tv);
		CheckBox cb = new CheckBox(getContext());
		cb.setText(R.string.ctrl_key);
		cb.setTag("ctrl");
		cb.setChecked((source.metaMask & KeyEvent.META_CTRL_ON) != 0);
		dialogView.addView(cb);
		cb = new CheckBox(getContext());
		cb.setText(R.string.alt_key);
		cb.setTag("alt");
		cb.setChecked((source.metaMask & KeyEvent.META_ALT_ON) != 0);
		dialogView.addView(cb);
		cb = new CheckBox(getContext());
		cb.setText(R.string.shift_key);
		cb.setTag("shift");
		cb.setChecked((source.metaMask & KeyEvent.META_SHIFT_ON) != 0);
		dialogView.addView(cb);
		cb = new CheckBox(getContext());
		cb.setText(R.string.caps_lock);
		cb.setTag("capslock");
		cb.setChecked((source.metaMask & KeyEvent.META_CAPS_LOCK_ON) != 0);
		dialogView.addView(cb);
		cb = new CheckBox(getContext());
		cb.setText(R.string.num_lock);
		cb.setTag("numlock");
		cb.setChecked((source.metaMask & KeyEvent.META_NUM_LOCK_ON) != 0);
		dialogView.addView(cb);
		builder.setView(dialogView);

		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setNegativeButton(android.R.string.cancel, listener);
		builder.show();
	}
}
