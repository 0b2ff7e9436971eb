/*
 * Lets the user pick one activity that resolves a given intent action and category, by default the
 * home-screen action and category when built from XML attributes, and stores it as a
 * "package/activity" string. init(String, Boolean, String, String) queries the package manager,
 * filters and sorts the results into mListEntries and wraps them in mAdapter. The dialog then
 * shows mAdapter as a single-choice list, and a tap commits through onClick. updateSummary reads
 * mListEntries, so the list must be built before any value is set or restored.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Preference used to select an application (activity).
 * 
 */
public class AppSelectPreference extends DialogPreference {
	/**
	 * Namespaces used to read attributes straight from the XML declaration.
	 */
	private static final String androidns = "http://schemas.android.com/apk/res/android";
	private static final String appns = "http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";
	/**
	 * The current selection in the form "package/activity", e.g. "a.b/a.b.Main".
	 */
	private String initialValue;
	private String mAction, mCategory;
	private Boolean mIncludeKioWare;
	PackageManager mPkgMgr;
	ArrayList<ResolveInfo> mListEntries;
	private ArrayAdapter<ResolveInfo> mAdapter;
	/**
	 * Index of the tapped row in mAdapter, set by the dialog listener before onClick reads it.
	 */
	Integer dlgValue;

	public AppSelectPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AppSelectPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * With no attributes nothing is initialised, so init(String, Boolean, String, String) must be
	 * called later by code.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			initialValue = attrs.getAttributeValue(androidns, "defaultValue");

			mIncludeKioWare = attrs.getAttributeBooleanValue(appns, "category", false);
			init(initialValue, mIncludeKioWare, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
		}
	}

	/**
	 * Turns any non-String default, including null, into null.
	 */
	private String objectToValue(Object def) {
		String ret = null;
		if (def instanceof String) {
			ret = (String) def;
		}
		return ret;
	}

	/**
	 * Shows the matching activity's application label and icon; otherwise one of two string
	 * resources, chosen by whether the stored value is non-empty.
	 */
	private void updateSummary() {
		String summary;
		Drawable icon = null;

		summary = null;
		if (initialValue != null) {
			for (ResolveInfo info : mListEntries) {
				// Matches on the same "package/activity" format that onClick builds.
				if ((info.activityInfo.packageName + "/" + info.activityInfo.name).equals(initialValue)) {
					summary = info.activityInfo.applicationInfo.loadLabel(mPkgMgr).toString();
					icon = info.activityInfo.applicationInfo.loadIcon(mPkgMgr);
					break;
				}
			}
		}

		if (summary == null && initialValue != null && initialValue.length() > 0) {
			summary = getContext().getString(2131558695);
		} else if (summary == null) {
			summary = getContext().getString(2131558696);
		}
		setSummary(summary);
		setIcon(icon);
	}

	/**
	 * Initializes the application selection dialog.
	 * 
	 * @param defaultValue
	 *            Initial value of the list
	 * 
	 * @param includeKioWareMobile
	 *            Indicates if KioWare Mobile should appear in the list.
	 * 
	 * @param action
	 *            The Intent action to search for.
	 * 
	 * @param category
	 *            The Intent category to search for.
	 */
	@SuppressWarnings("unchecked")
	public void init(String defaultValue, Boolean includeKioWareMobile, String action, String category) {
		// Persisted, so onSetInitialValue can restore the stored string.
		setPersistent(true);

		Context context = getContext();

		initialValue = defaultValue;
		mAction = action;
		mCategory = category;
		mPkgMgr = context.getPackageManager();

		mIncludeKioWare = includeKioWareMobile;

		// Without a category, every activity handling the action is listed.
		Intent mainIntent = new Intent(mAction, null);
		if (mCategory != null) {
			mainIntent.addCategory(mCategory);
		}

		mListEntries = (ArrayList<ResolveInfo>) mPkgMgr.queryIntentActivities(mainIntent, 0);
		// Walks backwards so that removing an entry does not shift the indices still to be
		// visited.
		for (int i = mListEntries.size() - 1; i >= 0; i--) {
			ResolveInfo info = mListEntries.get(i);
			// Drops this application's own activities unless they are asked for.
			if (!mIncludeKioWare && info.activityInfo.packageName.equals(context.getPackageName())) {
				mListEntries.remove(i);
			}
		}
		// Sorts by label ignoring case, then breaks ties by exact case, so "Mail" comes before
		// "mail".
		Collections.sort(mListEntries, new Comparator<ResolveInfo>() {
			public int compare(ResolveInfo info1, ResolveInfo info2) {
				String s1 = info1.activityInfo.loadLabel(mPkgMgr).toString();
				String s2 = info2.activityInfo.loadLabel(mPkgMgr).toString();
				int ret = s1.compareToIgnoreCase(s2);
				if (ret == 0) {
					ret = s1.compareTo(s2);
				}
				return ret;
			}
		});

		// The row layout is reused when Android supplies a recycled view, and only the label and
		// icon are filled in.
		mAdapter = new ArrayAdapter<ResolveInfo>(context, 2130903068, mListEntries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					LayoutInflater li = LayoutInflater.from(parent.getContext());
					convertView = li.inflate(2130903068, parent, false);
				}
				String name = mListEntries.get(position).activityInfo.loadLabel(mPkgMgr).toString();
				TextView txt = (TextView) convertView.findViewById(R.id.txtName);
				txt.setText(name);

				Drawable iconDrawable = mListEntries.get(position).activityInfo
						.loadIcon(mPkgMgr);
				ImageView img = (ImageView) convertView.findViewById(R.id.imgApp);
				img.setImageDrawable(iconDrawable);
				return convertView;
			}
		};

		updateSummary();
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// Clears the previous choice each time the dialog is shown.
		dlgValue = -1;
	}

	/**
	 * The positive branch builds the "package/activity" string and saves it only if the change
	 * listener accepts it, then refreshes the summary.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ResolveInfo info = mAdapter.getItem(dlgValue);
			ActivityInfo actInfo = info.activityInfo;

			initialValue = actInfo.packageName + "/" + actInfo.name;
			if (callChangeListener(initialValue)) {
				if (shouldPersist()) {
					persistString(initialValue);
				}
			}

			updateSummary();
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dlgValue = which;
				// A tap is treated as confirmation, so the choice is stored at once without an OK
				// button.
				AppSelectPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dialog.dismiss();
			}

		};

		// -1 leaves no row checked when the dialog opens.
		builder.setSingleChoiceItems(mAdapter, -1, listener);
		// Removes the positive button, because tapping a row already commits.
		builder.setPositiveButton(null, null);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String def = objectToValue(defaultValue);
		if (restoreValue) {
			// Uses the stored string, or the default when nothing is stored.
			initialValue = getPersistedString(objectToValue(def));
		} else {
			initialValue = (String) defaultValue;
		}

		updateSummary();
	}

	@Override
	public void setDefaultValue(Object def) {
		super.setDefaultValue(def);
		initialValue = objectToValue(def);
		updateSummary();
	}
}
