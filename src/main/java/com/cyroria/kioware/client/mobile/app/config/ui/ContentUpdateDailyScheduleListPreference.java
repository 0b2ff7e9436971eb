/*
 * Edits a list of daily content-update times, each a time of day plus a set of weekdays, stored as
 * a JSON array string. bindList parses the inherited mJsonVal into mList and draws one row per
 * entry, with edit and delete buttons tagged with the entry's index. doAddEdit opens a dialog with
 * a time picker and seven day checkboxes. onDialogClick turns that dialog's input into an entry,
 * replaces or appends it in mList, then calls doSaveList. doSaveList serialises and persists the
 * list and updates mJsonVal, and only after a successful save is the table rebuilt.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo.Days;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentUpdateDailyScheduleListPreference extends GenericListPreference {

	public ContentUpdateDailyScheduleListPreference(Context context) {
		super(context);
	}


	public ContentUpdateDailyScheduleListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * A selected day is drawn as black text on white and an unselected one as white on
	 * transparent, each with a 2-pixel right margin.
	 */
	private TextView createDayTextView( Days d, boolean isSelected )
	{
		TextView ret = new TextView( mContext );
		ret.setText( Html.fromHtml( "<b>" + d.getCharacter() + "</b>" ) );
		ret.setGravity( Gravity.CENTER );
		ret.setBackgroundColor( isSelected ? Color.WHITE : Color.TRANSPARENT );
		ret.setTextColor( isSelected ? Color.BLACK : Color.WHITE );
		ret.setPadding( 8, 5, 8, 5 );
		ret.setTypeface( Typeface.MONOSPACE );

		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		slp.setMargins( 0, 0, 2, 0 );
		ret.setLayoutParams( slp );

		return ret;
	}


	public ContentUpdateDailyScheduleListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Edit-dialog widgets are recreated on every doAddEdit call, and onDialogClick reads whichever
	 * set was built last.
	 */
	private ScrollView mEditScrollView;
	LinearLayout mEditLayout;
	TimePicker mEditTimePicker;
	CheckBox[] mCheckboxes;
	/**
	 * Working copy of the schedule, rebuilt from mJsonVal by each bindList; its positions match
	 * the row button tags.
	 */
	List<ContentUpdateInfo> mList;

	/**
	 * OK and Cancel share this listener; only OK builds an entry, passing the checkboxes in index
	 * order 0 to 6 after the hour and minute.
	 */
	private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick( DialogInterface dialog, int which )
		{
			if( which == DialogInterface.BUTTON_POSITIVE )
			{
				ContentUpdateInfo newInfo = new ContentUpdateInfo
						(
								mEditTimePicker.getCurrentHour(),
								mEditTimePicker.getCurrentMinute(),
								mCheckboxes[0].isChecked(),
								mCheckboxes[1].isChecked(),
								mCheckboxes[2].isChecked(),
								mCheckboxes[3].isChecked(),
								mCheckboxes[4].isChecked(),
								mCheckboxes[5].isChecked(),
								mCheckboxes[6].isChecked()
						);

				// The instanceof test also rejects a null tag, so a null tag means add mode and
				// falls through to append.
				if ( mEditLayout.getTag() != null && mEditLayout.getTag() instanceof Integer) {
					int idx = (Integer) mEditLayout.getTag();
					mList.set(idx, newInfo);
				} else {
					mList.add( newInfo );
				}

				// If the save is vetoed or not persisted, mJsonVal is unchanged, and the next
				// bindList reparses it, dropping this edit from mList.
				if( doSaveList() )
					bindList( mTableView );
			}

			dialog.dismiss();
		}
	};


	/**
	 * A null idx opens an empty form at 12:00 in 12-hour mode for a new entry. An index preloads
	 * that entry's days and time, and the index must be valid in mList.
	 */
	final void doAddEdit(final Integer idx)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		if ( idx == null)
		{
			alert.setTitle(R.string.pref_content_update_daily_add);
		} else {
			alert.setTitle(R.string.pref_content_update_daily_edit);
		}

		mEditScrollView = new ScrollView( mContext );
		mEditLayout = new LinearLayout( mContext );
		mEditLayout.setOrientation(LinearLayout.VERTICAL);

		TextView timePickerLabel = new TextView(mContext);
		timePickerLabel.setText(mContext.getString(R.string.pref_content_update_edit_label_update_time) + ":");
		mEditLayout.addView(timePickerLabel);

		mEditTimePicker = new TimePicker( mContext );
		mEditTimePicker.setCurrentHour(12);
		mEditTimePicker.setCurrentMinute(0);
		mEditTimePicker.setIs24HourView(false);
		mEditLayout.addView(mEditTimePicker);

		TextView updateDaysLabel = new TextView(mContext);
		updateDaysLabel.setText(R.string.pref_content_update_edit_label_update_days);
		mEditLayout.addView(updateDaysLabel);

		// One checkbox per weekday, Sunday first
		mCheckboxes = new CheckBox[7];
		for ( int i = 0; i < 7; i++ ) {
			mCheckboxes[i] = new CheckBox( mContext );
			mEditLayout.addView(mCheckboxes[i]);
		}
		mCheckboxes[0].setText( R.string.pref_content_update_row_sunday );
		mCheckboxes[1].setText( R.string.pref_content_update_row_monday );
		mCheckboxes[2].setText( R.string.pref_content_update_row_tuesday );
		mCheckboxes[3].setText( R.string.pref_content_update_row_wednesday );
		mCheckboxes[4].setText( R.string.pref_content_update_row_thursday );
		mCheckboxes[5].setText( R.string.pref_content_update_row_friday );
		mCheckboxes[6].setText( R.string.pref_content_update_row_saturday );

		// The tag carries the edited index to onDialogClick; null marks an add.
		mEditLayout.setTag( idx );

		if ( idx != null )
		{
			ContentUpdateInfo curInfo = mList.get( idx );

			mCheckboxes[0].setChecked(curInfo.isDaySelected( Days.sunday ));
			mCheckboxes[1].setChecked(curInfo.isDaySelected( Days.monday ));
			mCheckboxes[2].setChecked(curInfo.isDaySelected( Days.tuesday ));
			mCheckboxes[3].setChecked(curInfo.isDaySelected( Days.wednesday ));
			mCheckboxes[4].setChecked(curInfo.isDaySelected( Days.thursday ));
			mCheckboxes[5].setChecked(curInfo.isDaySelected( Days.friday ));
			mCheckboxes[6].setChecked(curInfo.isDaySelected( Days.saturday));
			mEditTimePicker.setCurrentHour( curInfo.getHour() );
			mEditTimePicker.setCurrentMinute( curInfo.getMinute() );
		}

		mEditScrollView.addView( mEditLayout );

		alert.setView( mEditScrollView );
		alert.setPositiveButton( android.R.string.ok, onDialogClick );
		alert.setNegativeButton( android.R.string.cancel, onDialogClick );
		alert.show();
	}

	/**
	 * The three checks short-circuit in order, so nothing is persisted when the listener vetoes,
	 * and mJsonVal changes only when all three succeed.
	 */
	final boolean doSaveList()
	{
		boolean ret;

		String newVal = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create().toJson( mList.toArray() );
		if( callChangeListener( newVal ) && shouldPersist() && persistString( newVal ) )
		{
			mJsonVal = newVal;
			ret = true;
		}
		else
		{
			ret = false;
		}

		return ret;
	}

	@Override
	protected void bindList(TableLayout list)
	{
		list.removeAllViews();

		// A null result, as Gson gives for a null or empty JSON string, is treated as an empty
		// list.
		ContentUpdateInfo[] tmp = new GsonBuilder().setExclusionStrategies( GsonIgnoreExclusionStrategy.Default ).create().fromJson( mJsonVal, ContentUpdateInfo[].class );
		if( tmp == null )
			tmp = new ContentUpdateInfo[0];

		mList = new ArrayList<ContentUpdateInfo >(Arrays.asList(tmp));

		for ( int i = 0; i < mList.size(); i++ )
		{
			final ContentUpdateInfo curInfo = mList.get( i );
			// Null entries are skipped but i still advances, so button tags stay equal to
			// positions in mList.
			if ( curInfo == null )
			{
				continue;
			}

			TableRow row = new TableRow( mContext );

			LinearLayout.LayoutParams linParms = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			LinearLayout daysLayout = new LinearLayout(mContext);
			daysLayout.setLayoutParams(linParms);
			daysLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Convert the 24-hour value to a 12-hour clock with AM/PM
			boolean amSelected = true;
			int curHour = curInfo.getHour();
			// Worked mapping: 0 becomes 12 AM, 9 stays 9 AM, 12 stays 12 PM and 13 becomes 1 PM;
			// for example 13:05 renders as "1:05PM - ".
			if( curHour == 12 )
			{
				amSelected = false;
			}
			else if( curHour > 12 )
			{
				curHour -= 12;
				amSelected = false;
			}
			else if( curHour == 0 )
			{
				curHour = 12;
			}
			String timeStr = curHour + ":" + String.format("%02d", curInfo.getMinute()) + (amSelected ? "A" : "P") + "M - ";
			TextView timeLabel = new TextView(mContext);
			timeLabel.setText( timeStr );
			daysLayout.addView( timeLabel );

			daysLayout.addView(createDayTextView(Days.sunday,    curInfo.isDaySelected(Days.sunday)));
			daysLayout.addView(createDayTextView(Days.monday,    curInfo.isDaySelected(Days.monday)));
			daysLayout.addView(createDayTextView(Days.tuesday,   curInfo.isDaySelected(Days.tuesday)));
			daysLayout.addView(createDayTextView(Days.wednesday, curInfo.isDaySelected(Days.wednesday)));
			daysLayout.addView(createDayTextView(Days.thursday,  curInfo.isDaySelected(Days.thursday)));
			daysLayout.addView(createDayTextView(Days.friday,    curInfo.isDaySelected(Days.friday)));
			daysLayout.addView(createDayTextView(Days.saturday,  curInfo.isDaySelected(Days.saturday)));

			TableRow.LayoutParams labelParms = new TableRow.LayoutParams();
			labelParms.weight = 1.0f;
			labelParms.column = 0;
			labelParms.gravity = Gravity.CENTER_VERTICAL;
			row.addView( daysLayout, labelParms );

			ImageButton ib = new ImageButton( mContext );
			// The row index is stored on the button so the listener can reopen the dialog for this
			// entry.
			ib.setTag( i );
			ib.setImageResource( R.drawable.ic_menu_edit );
			TableRow.LayoutParams butParms = new TableRow.LayoutParams();
			butParms.weight = 0.0f;
			butParms.column = 1;
			butParms.gravity = Gravity.CENTER_VERTICAL;
			ib.setBackgroundDrawable( null );
			ib.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					doAddEdit( (Integer) v.getTag() );
				}
			});
			row.addView( ib, butParms );

			ImageButton ibDel = new ImageButton( mContext );
			ibDel.setTag( i );
			ibDel.setImageResource( R.drawable.ic_menu_delete );
			TableRow.LayoutParams butParms2 = new TableRow.LayoutParams();
			butParms2.weight = 0.0f;
			butParms2.column = 2;
			butParms2.gravity = Gravity.CENTER_VERTICAL;
			ibDel.setBackgroundDrawable( null );
			ibDel.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// index is a primitive int, so mList.remove(index) removes by position rather
					// than by matching an object.
					final int index = (Integer) v.getTag();
					AlertDialog.Builder delAlert = new AlertDialog.Builder(mContext);

					delAlert
							.setTitle( R.string.delete )
							.setMessage( R.string.pref_content_update_daily_delete )
							.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick( DialogInterface dialog, int which )
								{
									// The entry is removed from mList before saving; a failed save
									// leaves mJsonVal unchanged and the table is not rebuilt.
									mList.remove( index );
									if( doSaveList() )
										bindList( mTableView );
									dialog.dismiss();
								}
							} )
							.setNegativeButton(android.R.string.cancel, null)
							.show();
				}
			});
			row.addView( ibDel, butParms2 );

			list.addView( row );
		}
	}

	@Override
	protected void init(Context context, AttributeSet attrs)
	{
		super.init(context, attrs);
	}


	@Override
	protected void onAddButtonClick( ImageButton button )
	{
		doAddEdit( null );
	}
}
