/*
 * Shows a date picker in a dialog and stores the picked day as epoch milliseconds under the
 * preference key. The XML default is a MM/dd/yyyy string parsed in onSetInitialValue. A stored
 * value, read through the multiprocess SharedPreferencesProvider, overrides that default.
 * onCreateDialogView builds the picker and onBindDialogView moves it to currDate. The OK path in
 * onClick rebuilds currDate from the picker, persists it and refreshes the title.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerPreference extends DialogPreference
{
	/**
	 * Namespace of the app's own attributes, where showValueInTitle is read.
	 */
	private static final String appns = "http://schemas.android.com/apk/res-auto";
	private static final String androidns = "http://schemas.android.com/apk/res/android";
	
	private DatePicker datePicker = null;
	private Calendar currDate = null;
	/**
	 * Becomes true by default when attributes are given, but stays false when the preference is
	 * built without an AttributeSet.
	 */
	private boolean showValInTitle = false;
	private AttributeSet attributes = null;

	public DatePickerPreference(Context context) {
		this(context, null);
	}

	public DatePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public DatePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		if (attrs == null) return;
		attributes = attrs;
		showValInTitle = attrs.getAttributeBooleanValue(appns, "showValueInTitle", true);
	}
	
	private void updateTitle() {
		if (!showValInTitle) return;
		String dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(currDate.getTime());
		// Keeps the text before the first " : " and appends the short date, so repeated calls
		// replace the old date instead of stacking: "Start : old" becomes "Start : " followed by
		// the new date.
		super.setTitle(getTitle().toString().split(" : ")[0] + " : " + dateFormat);
	}
	
	@Override 
	protected void onBindDialogView(View v) 
	{
		super.onBindDialogView(v);
		
		// Without an initial value the picker opens on today.
		if (currDate == null)
			currDate = new GregorianCalendar();
		
		// Calendar.MONTH and the picker's month are both zero-based, so no shift is needed.
		datePicker.updateDate(currDate.get(Calendar.YEAR), currDate.get(Calendar.MONTH), 
				currDate.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		super.onClick(dialog, which);
		
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;
		
		// Starts from the current moment, so after the three date fields are set the stored value
		// keeps the current hour, minute and second.
		currDate = new GregorianCalendar();
		currDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		
		Date newVal = currDate.getTime();
		
		// Written only when the listener accepts the value and the preference persists; the title
		// is refreshed either way.
		if (callChangeListener(newVal) && shouldPersist())
			persistLong(newVal.getTime());
		
		updateTitle();
	}

	@Override
	protected View onCreateDialogView()
	{
		// The preference's XML attributes are passed on to the picker, so picker attributes
		// declared on the preference style it too.
		datePicker = new DatePicker(getContext(), attributes);
		
		TableLayout table = new TableLayout(getContext());
		int padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, 
				getContext().getResources().getDisplayMetrics()));
		table.setPadding(padding, padding, padding, padding);
		TableRow tr = new TableRow(getContext());
		tr.setGravity(Gravity.CENTER);
		tr.addView(datePicker);
		table.addView(tr);
		
		return table;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		// Keeps the default as the raw string; onSetInitialValue parses it.
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) 
	{
		String d = (String)defaultValue;
		
		currDate = new GregorianCalendar();
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		
		if (defaultValue != null) 
		{
			try {
				// An unparseable default is ignored and currDate stays at today.
				currDate.setTime(df.parse(d));
			} catch (ParseException e) {}
		}
		
		// When not restoring, the title is not updated here and shows a date only after the first
		// OK.
		if (!restorePersistedValue) 
			return;
			
		SharedPreferencesProvider.MultiprocessSharedPreferences kioPrefs = 
				SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        // Falls back to the parsed default, or today, when nothing is stored under this key.
        Date lookup = new Date(kioPrefs.getLong(getKey(), currDate.getTime().getTime()));
		currDate.setTime(lookup);
		
		updateTitle();
	}
}
