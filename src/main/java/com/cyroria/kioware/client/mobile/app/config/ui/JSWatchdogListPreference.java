/*
 * Keeps an editable list of JavaScript-watchdog entries (URL, match mode, reload and restart
 * timeouts) that is stored as one JSON string. The in-memory list is filled from mJsonVal when the
 * initial or default value is set. bindList renders it as table rows with edit and delete buttons.
 * Add, edit and delete each change the list first and then call saveList. If saving fails, the
 * change is undone so the list matches the stored JSON. The shared fields dialogView and currRow
 * carry state from a button click to the dialog's OK handler.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.JSWatchdogEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JSWatchdogListPreference extends GenericListPreference {

	/**
	 * Rebuilt on every showDialog call. The OK handlers read their inputs from whichever dialog
	 * was built last, so only one add or edit dialog should be open at a time.
	 */
	private LinearLayout dialogView = null;
	private ArrayList<JSWatchdogEntry> entries = new ArrayList<KWCSettings.JSWatchdogEntry>();

	/**
	 * List index of the row whose edit or delete button was last clicked. The edit and delete
	 * confirmation handlers act on this index.
	 */
	private int currRow = 0;

	public JSWatchdogListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JSWatchdogListPreference(Context context) {
		super(context);
	}

	public JSWatchdogListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds one row for the entry at rowNum: a weighted label followed by edit and delete
	 * buttons. Both buttons share listeners that find the entry through the parent row's tag.
	 */
	private TableRow createTableRow(int rowNum) {

		final JSWatchdogEntry entry = entries.get(rowNum);

		TableRow newRow = new TableRow(getContext());
		// The row stores its list index. This index stays correct only because bindList rebuilds
		// every row after each successful change.
		newRow.setTag(Integer.valueOf(rowNum));

		TextView label = new TextView(getContext());
		// Label text is the URL, then " :: ", then the name of the match mode, for example
		// "site.example :: " followed by the regex string when isRegex is true.
		label.setText(entry.url
				+ " :: "
				+ (entry.isRegex ? getContext().getString(R.string.ct_acl_domain_regex) : getContext()
						.getString(R.string.contains_match)));

		TableRow.LayoutParams tcParams = new TableRow.LayoutParams();
		tcParams.weight = 1;
		tcParams.column = 0;
		tcParams.gravity = Gravity.CENTER_VERTICAL;
		newRow.addView(label, tcParams);

		ImageButton editBtn = new ImageButton(getContext());
		editBtn.setImageResource(R.drawable.edit_sm);
		tcParams = new TableRow.LayoutParams();
		tcParams.weight = 0;
		tcParams.column = 1;
		tcParams.gravity = Gravity.CENTER_VERTICAL;
		editBtn.setBackgroundDrawable(null);
		editBtn.setOnClickListener(onEditButtonClick);
		newRow.addView(editBtn, tcParams);
		
		ImageButton deleteBtn = new ImageButton(mContext);
		deleteBtn.setImageResource(R.drawable.subtract_sm);
		tcParams = new TableRow.LayoutParams();
		tcParams.weight = 0;
		tcParams.column = 4;
		tcParams.gravity = Gravity.CENTER_VERTICAL;
		deleteBtn.setBackgroundDrawable(null);
		deleteBtn.setOnClickListener(onDeleteButtonClick);
		newRow.addView(deleteBtn);
		
		return newRow;
	}

	/**
	 * Serializes the whole list with Gson and offers it to the change listener, which can veto it.
	 * It persists only when persistence is enabled and the write succeeds. Only then is mJsonVal
	 * updated and the view notified. It returns false in every other case, and callers use that
	 * result to roll back their change to entries.
	 */
	private boolean saveList() {
		Gson gson = Utils.getNewGson();
		String jsonStr = gson.toJson(entries);

		if (callChangeListener(jsonStr)) {
			if (shouldPersist() && persistString(jsonStr)) {
				mJsonVal = jsonStr;
				notifyChanged();
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds a scrolling form prefilled from item, with URL, two numeric timeouts and a regex
	 * checkbox. Each input is tagged so the OK listener can find it later in dialogView. A msgId
	 * of -1 means no message is shown. Cancel has no listener, so cancelling changes nothing.
	 */
	private void showDialog(int titleId, int msgId, JSWatchdogEntry item, DialogInterface.OnClickListener onDialogSelection) {
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(getContext());
		adBuilder.setTitle(titleId);
		if (msgId != -1) {
			adBuilder.setMessage(msgId);
		}

		// Converts 20 dp to pixels for the current screen. At density 2.0 this gives 40 px, and
		// half of it, 20 px, separates the fields.
		int dialogPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources()
				.getDisplayMetrics());

		ScrollView sv = new ScrollView(getContext());
		sv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);

		dialogView = new LinearLayout(getContext());
		dialogView.setOrientation(LinearLayout.VERTICAL);

		final TextView urlLabel = new TextView(getContext());
		urlLabel.setText(getContext().getString(R.string.auto_action_url) + ":");
		urlLabel.setPadding(0, 0, 0, dialogPadding / 2);
		dialogView.addView(urlLabel);
		final EditText urlText = new EditText(getContext());
		// The tag strings used here must match the ones used in the findViewWithTag lookups in
		// both OK handlers.
		urlText.setTag("url");
		urlText.setText(item.url);
		urlText.setSingleLine();
		urlText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		dialogView.addView(urlText);

		final TextView reloadTimeoutLabel = new TextView(getContext());
		reloadTimeoutLabel.setText(getContext().getString(R.string.reload_timeout) + ":");
		reloadTimeoutLabel.setPadding(0, dialogPadding / 2, 0, dialogPadding / 2);
		dialogView.addView(reloadTimeoutLabel);
		final EditText reloadTimeoutText = new EditText(getContext());
		reloadTimeoutText.setTag("reloadTimeout");
		reloadTimeoutText.setSingleLine();
		reloadTimeoutText.setInputType(InputType.TYPE_CLASS_NUMBER);
		reloadTimeoutText.setText(Integer.toString(item.reloadTimeout));
		dialogView.addView(reloadTimeoutText);

		final TextView restartTimeoutLabel = new TextView(getContext());
		restartTimeoutLabel.setText(getContext().getString(R.string.restart_kioware_timeout) + ":");
		restartTimeoutLabel.setPadding(0, dialogPadding / 2, 0, dialogPadding / 2);
		dialogView.addView(restartTimeoutLabel);
		final EditText restartTimeoutText = new EditText(getContext());
		restartTimeoutText.setTag("restartTimeout");
		restartTimeoutText.setSingleLine();
		restartTimeoutText.setInputType(InputType.TYPE_CLASS_NUMBER);
		restartTimeoutText.setText(Integer.toString(item.restartTimeout));
		dialogView.addView(restartTimeoutText);

		final CheckBox isRegex = new CheckBox(getContext());
		isRegex.setTag("isRegex");
		isRegex.setText(R.string.ct_acl_add_description);
		isRegex.setChecked(item.isRegex);
		LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cbParams.topMargin = dialogPadding / 2;
		dialogView.addView(isRegex, cbParams);

		sv.addView(dialogView);
		adBuilder.setView(sv);
		adBuilder.setPositiveButton(android.R.string.ok, onDialogSelection);
		adBuilder.setNegativeButton(android.R.string.cancel, null);
		adBuilder.show();
	}

	/**
	 * Removes every row and recreates one row per entry, which also renumbers the row tags to
	 * match the list's current order.
	 */
	@Override
	protected void bindList(TableLayout table) {
		table.removeAllViews();

		for (int i = 0; i < entries.size(); i++) {
			table.addView(createTableRow(i));
		}
	}

	@Override
	protected void onAddButtonClick(ImageButton source) {
		// A fresh JSWatchdogEntry prefills the form with that class's default values.
		showDialog(R.string.add_monitored_app, -1, new JSWatchdogEntry(), onAddDialogSelection);
	}

	/**
	 * Builds a new entry from the dialog fields and appends it. If saving is refused, the appended
	 * last element is removed again.
	 */
	private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			JSWatchdogEntry entry = new JSWatchdogEntry();
			CheckBox isRegex = (CheckBox) dialogView.findViewWithTag("isRegex");
			entry.isRegex = isRegex.isChecked();

			EditText url = (EditText) dialogView.findViewWithTag("url");
			entry.url = url.getText().toString();

			// If a timeout field is empty or not a number, the parse error is swallowed and the
			// field keeps the value a new JSWatchdogEntry starts with.
			try {
				EditText reloadTimeout = (EditText) dialogView.findViewWithTag("reloadTimeout");
				entry.reloadTimeout = Integer.parseInt(reloadTimeout.getText().toString());
			} catch (NumberFormatException nfe) {
			}

			try {
				EditText restartTimeout = (EditText) dialogView.findViewWithTag("restartTimeout");
				entry.restartTimeout = Integer.parseInt(restartTimeout.getText().toString());
			} catch (NumberFormatException nfe) {
			}

			entries.add(entry);
			if (saveList()) {
				bindList(mTableView);
			} else {
				entries.remove(entries.size() - 1);
			}
		}
	};

	/**
	 * Records the clicked row's index and opens the edit dialog prefilled from that entry.
	 */
	private View.OnClickListener onEditButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TableRow tableRow = (TableRow) v.getParent();
			currRow = (Integer) tableRow.getTag();
			showDialog(R.string.edit_monitored_app, -1, entries.get(currRow), onEditDialogSelection);
		}
	};

	/**
	 * Reads the form into a new entry instead of changing the existing one, so the old object is
	 * still intact if saving fails.
	 */
	private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			JSWatchdogEntry entry = new JSWatchdogEntry();
			CheckBox isRegex = (CheckBox) dialogView.findViewWithTag("isRegex");
			entry.isRegex = isRegex.isChecked();

			EditText url = (EditText) dialogView.findViewWithTag("url");
			entry.url = url.getText().toString();

			try {
				EditText reloadTimeout = (EditText) dialogView.findViewWithTag("reloadTimeout");
				entry.reloadTimeout = Integer.parseInt(reloadTimeout.getText().toString());
			} catch (NumberFormatException nfe) {
			}

			try {
				EditText restartTimeout = (EditText) dialogView.findViewWithTag("restartTimeout");
				entry.restartTimeout = Integer.parseInt(restartTimeout.getText().toString());
			} catch (NumberFormatException nfe) {
			}

			// The entry at currRow is replaced before saving. If saving fails, the previous entry
			// goes back into the same slot.
			JSWatchdogEntry oldEntry = entries.get(currRow);
			entries.set(currRow, entry);
			if (saveList()) {
				bindList(mTableView);
			} else {
				entries.set(currRow, oldEntry);
			}
		}
	};

	/**
	 * Only records the row index and asks for confirmation. Nothing is removed until OK is
	 * pressed.
	 */
	private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TableRow tableRow = (TableRow) v.getParent();
			currRow = (Integer) tableRow.getTag();

			final AlertDialog.Builder adBuilder = new AlertDialog.Builder(getContext());
			adBuilder.setTitle(R.string.are_you_sure);
			adBuilder.setMessage(R.string.confirm_delete_entry);
			adBuilder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
			adBuilder.setNegativeButton(android.R.string.cancel, null);
			adBuilder.show();
		}
	};

	private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Removes by index. If saving fails, the entry is reinserted at the same position, so
			// the order is preserved.
			JSWatchdogEntry removedEntry = entries.remove(currRow);
			if (saveList()) {
				bindList(mTableView);
			} else {
				entries.add(currRow, removedEntry);
			}
		}
	};

	/**
	 * After the superclass call, mJsonVal is parsed into the list. A null value gives an empty
	 * list rather than a null field.
	 */
	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		super.onSetInitialValue(restorePersistedValue, defaultValue);

		Gson gson = Utils.getNewGson();

		entries = mJsonVal != null ? gson.fromJson(mJsonVal, new TypeToken<ArrayList<JSWatchdogEntry>>() {
		}.getType()) : new ArrayList<KWCSettings.JSWatchdogEntry>();

	}

	/**
	 * Re-derives the list from mJsonVal in the same way, so entries stay in step after a new
	 * default is applied.
	 */
	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);

		Gson gson = Utils.getNewGson();
		entries = mJsonVal != null ? gson.fromJson(mJsonVal, new TypeToken<ArrayList<JSWatchdogEntry>>() {
		}.getType()) : new ArrayList<KWCSettings.JSWatchdogEntry>();
	}
}
