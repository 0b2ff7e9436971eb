/*
 * Lets the user edit the exit pattern, an ordered list of screen corners kept as JSON in the
 * shared settings. The screen is built in code: an instruction row at order -1, one
 * ExitCornerPreference per corner at orders 0..n-1, and an add row at order n. Each corner row's
 * order equals its index in pattern's corner list, and the add, edit, delete and drag handlers all
 * depend on that match. Every change is written back through savePattern; drags save once, when
 * the finger lifts.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.ExitCornerAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ExitCornerPreference;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class ExitPatternFragment extends KWPreferenceFragment {
	/**
	 * Loaded in onCreate; the listeners change its corner list in place and savePattern writes all
	 * of it.
	 */
	ExitPattern pattern = null;
	private ScrollView dialogContent = null;
	private String[] cornerLabels = null;

	public ExitPatternFragment() {
	}

	/**
	 * Serializes the whole pattern and commits it at once, so each edit replaces the stored
	 * setting completely.
	 */
	private void savePattern() {
		SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider
				.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		Gson gson = Utils.getNewGson();

		sharedPrefs.edit()
				.putString(SettingEntry.exitpattern.getName(),
						gson.toJson(pattern)).commit();
	}

	/**
	 * Attached to the add row; newValue is the chosen corner as an Integer, appended to the end of
	 * the pattern and shown as a new row just above the add row.
	 */
	private Preference.OnPreferenceChangeListener onAdd = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			ArrayList<Integer> corners = pattern.getCorners();
			Integer corner = (Integer) newValue;
			corners.add(corner);
			savePattern();
			ExitCornerPreference pref = new ExitCornerPreference(getActivity(),
					ExitPatternFragment.this);
			pref.setWidgetLayoutResource(R.layout.button_in_pref);
			pref.setCorner(corner);
			pref.setOnPreferenceChangeListener(onEdit);
			pref.setOnLongClickListener(onLongClickListener);
			// Counted before the new row is added: with 2 corners the screen has 4 rows, so the
			// new corner gets order 2 (its list index) and the add row moves to 3.
			pref.setOrder(getPreferenceScreen().getPreferenceCount() - 2);
			preference.setOrder(getPreferenceScreen().getPreferenceCount() - 1);

			getPreferenceScreen().addPreference(pref);
			return true;
		}
	};

	/**
	 * A null value means delete; any other value replaces the corner at this row's order, which is
	 * also its list index.
	 */
	private Preference.OnPreferenceChangeListener onEdit = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if (newValue == null) {
				// trying to delete this preference.
				int index = preference.getOrder();
				// The row's order is used as the list index, so rows after it must shift down to
				// keep orders and indices equal.
				pattern.getCorners().remove(index);
				getPreferenceScreen().removePreference(preference);

				// shift the order of every following preference down by one
				for (int i = index; i < getPreferenceScreen()
						.getPreferenceCount() - 1; i++) {
					// The instruction row sits at position 0, so the corner with order k is at
					// position k+1; the loop renumbers every later row, including the add row.
					Preference pref = getPreferenceScreen().getPreference(i + 1);
					pref.setOrder(pref.getOrder() - 1);
				}
			} else {
				pattern.getCorners().set(preference.getOrder(), (Integer) newValue);
			}
			savePattern();
			return true;
		}
	};

	/**
	 * The row being dragged; set on long click and used by the touch listener until release.
	 */
	private ExitCornerPreference dragPref = null;

	/**
	 * The view's tag holds its ExitCornerPreference; a long click marks that row by indenting it
	 * and routes further touches on the list to onTouchListener.
	 */
	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {
			dragPref = (ExitCornerPreference) view.getTag();
			dragPref.setIndent(true);
			getView().findViewById(android.R.id.list).setOnTouchListener(
					onTouchListener);
			return true;
		}
	};

	/**
	 * Bounds of the row the dragged item currently occupies; cleared on release so the next drag
	 * starts from the dragged row's own bounds.
	 */
	private Rect newBounds = null;

	/**
	 * Moves made while the finger stays inside newBounds are ignored; entering another corner row
	 * swaps the two rows' orders and their values in the pattern.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// finger lifted or gesture cancelled: end the drag
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				getView().findViewById(android.R.id.list).setOnTouchListener(
						null);
				dragPref.setIndent(false);
				newBounds = null;
				// Swaps only change the in-memory pattern, so the drag is stored here in a single
				// save.
				savePattern();
				return true;
			}
			int rawX = Math.round(event.getRawX());
			int rawY = Math.round(event.getRawY());
			ExitCornerPreference pref;
			if (newBounds == null) {
				newBounds = dragPref.getBounds();
			}
			if (newBounds.contains(rawX, rawY)) {
				// still good
				return true;
			}
			// Positions 1 to count-2 skip the instruction row and the add row, leaving only corner
			// rows, so the cast holds.
			for (int i = 1; i < getPreferenceScreen().getPreferenceCount() - 1; i++) {
				pref = (ExitCornerPreference) getPreferenceScreen()
						.getPreference(i);

				Rect bounds = pref.getBounds();
				if (bounds.contains(rawX, rawY)) {
					// swap
					int ourOrder = dragPref.getOrder();
					int theirOrder = pref.getOrder();
					dragPref.setOrder(theirOrder);
					pref.setOrder(ourOrder);
					newBounds = bounds;
					// After the order swap both list slots are written, keeping each row's corner
					// at the index equal to its new order.
					pattern.getCorners().set(theirOrder, dragPref.getCorner());
					pattern.getCorners().set(ourOrder, pref.getCorner());
					break;
				}
			}
			return true;
		}
	};

	public String[] getCornerLabels() {
		return cornerLabels;
	}

	public ScrollView getDialogContent() {
		return dialogContent;
	}

	@Override
	public String getScreenshotName() {
		return "exit_pattern_fragment";
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(
				getActivity()));

		// The gravity names are copied into a LinkedList because Arrays.asList gives a fixed-size
		// list that cannot remove.
		LinkedList<String> labels = new LinkedList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.appexitgravity_names)));
		// Removed from the highest index down so each removal leaves the lower indices still to be
		// removed in place; a nine-name array would keep names 0, 2, 4 and 6.
		labels.remove(8);
		labels.remove(7);
		labels.remove(5);
		labels.remove(3);
		labels.remove(1);
		cornerLabels = labels.toArray(new String[labels.size()]);

		SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider
				.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		Gson gson = Utils.getNewGson();
		// If nothing is stored yet, the JSON of a newly constructed ExitPattern is parsed as the
		// fallback.
		pattern = gson.fromJson(sharedPrefs.getString(
				SettingEntry.exitpattern.getName(), gson.toJson(new ExitPattern())),
				ExitPattern.class);

		Preference pref = new Preference(getActivity());
		pref.setSummary(R.string.exit_pattern_instructions);
		// Order -1 keeps the instruction row ahead of corner 0.
		pref.setOrder(-1);
		this.getPreferenceScreen().addPreference(pref);

		for (int i = 0; i < pattern.getCorners().size(); i++) {
			ExitCornerPreference corner = new ExitCornerPreference(
					getActivity(), this);

			corner.setWidgetLayoutResource(R.layout.button_in_pref);
			corner.setCorner(pattern.getCorners().get(i));
			corner.setOnPreferenceChangeListener(onEdit);
			// The order is the list index, the invariant the edit and drag handlers rely on.
			corner.setOrder(i);
			corner.setOnLongClickListener(onLongClickListener);

			getPreferenceScreen().addPreference(corner);
		}

		DialogPreference last = new ExitCornerAddPreference(getActivity(), this);
		last.setOnPreferenceChangeListener(onAdd);
		// The add row takes order n so it always follows the last corner.
		last.setOrder(pattern.getCorners().size());
		getPreferenceScreen().addPreference(last);
	}

	/**
	 * Builds a padded ScrollView holding a spinner of cornerLabels and sets it as the dialog's
	 * view; px10 is 20 dip converted to pixels for the current display.
	 */
	public void prepareDialogBuilder(AlertDialog.Builder builder) {
		final int px10 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
						.getDisplayMetrics());

		dialogContent = new ScrollView(getActivity());
		dialogContent.setPadding(px10, px10, px10, px10);

		Spinner spinner = new Spinner(getActivity());

		spinner.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, cornerLabels));
		// The spinner is tagged "corner" and kept inside dialogContent, which getDialogContent
		// returns once this has run.
		spinner.setTag("corner");
		dialogContent.addView(spinner);
		builder.setView(dialogContent);
	}
}
