/*
 * Edits a screen schedule stored as JSON under one setting key, in a mode chosen by fragment
 * arguments. Mode 0 lists every entry with an enable checkbox and an add item, and each entry
 * opens this same fragment in mode 1 for its index. Mode 1 edits the description and schedule of
 * one entry. Each mode rebuilds the screen from the stored JSON, and every edit writes the whole
 * list back, so fragment instances share data only through storage. onCreate must set the key,
 * mode and Gson before SetupMode runs.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.config.ui.SchedulePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ScreenScheduleEntryPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.ScreenSchedule;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

public class ScheduleScreenFragment extends KWPreferenceFragment {

	/**
	 * 0 shows the list and 1 edits one entry; any other value leaves the screen as loaded from
	 * XML.
	 */
	private int viewMode;
	/**
	 * Index of the edited entry in mode 1; it is -1 when the argument is absent.
	 */
	int scheduleEntryIndex;

	/**
	 * Parsed again from the stored JSON on each SetupMode call; edits change it and are then
	 * serialized back.
	 */
	ScreenSchedule mList;
	Schedule mEntry;

	/**
	 * Key the JSON is stored under, taken from the screenschedulesetting argument.
	 */
	private SettingEntry setting;

	/**
	 * Built with GsonIgnoreExclusionStrategy.Default and used for both reading and writing, so the
	 * same fields round-trip.
	 */
	private Gson gson;

	final void SetupMode() {
		SetupMode(viewMode);
	}

	@SuppressWarnings("deprecation")
	private void SetupMode(int mode) {
		

		switch (mode) {
		case 0:
			SetupMode0();
			break;
		case 1:
			SetupMode1();
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void SetupMode1() {



		// When nothing is stored, an empty ScreenSchedule serialized to JSON serves as the
		// default, so a missing key still parses to a schedule.
		String json = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new ScreenSchedule()));
		mList = gson.fromJson(json, ScreenSchedule.class);
		// The index must exist in the stored list; for a new entry the add listener saves the
		// grown list before this mode opens.
		mEntry = mList.getList()[scheduleEntryIndex];


		PreferenceScreen preferenceScreen = getPreferenceScreen();
		// removeAll drops the XML preferences and any from an earlier SetupMode call, so repeated
		// rebuilds from onCreateView and onResume do not duplicate items.
		preferenceScreen.removeAll();

		EditTextPreference editTxt=new EditTextPreference(getActivity());
		editTxt.setDefaultValue(mEntry.getDescription());
		editTxt.setDialogTitle(2131559022);
		editTxt.setTitle(2131559022);

		String description = mEntry.getDescription();
		if (description == null || description.length() == 0) {
			editTxt.setSummary(2131559364);
		}
		else
			editTxt.setSummary(mEntry.getDescription());
		editTxt.setOnPreferenceChangeListener(onDescriptionChangeListener);
		preferenceScreen.addPreference(editTxt);


		SchedulePreference scheduleTxt=new SchedulePreference(getActivity(),mEntry);;
		scheduleTxt.setOnScheduleChangedListener(new SchedulePreference.OnScheduleChangedListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Schedule schedule) {
			// The edited schedule is cast to ScreenScheduleEntry, replaces the slot at
			// scheduleEntryIndex, and the whole list is saved.
			mList.getList()[scheduleEntryIndex]=(ScreenSchedule.ScreenScheduleEntry)schedule;
                saveToSettings();
				return false;
			}
		});
		preferenceScreen.addPreference(scheduleTxt);





	}

	@SuppressWarnings("deprecation")
	private void SetupMode0() {

		String json = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new ScreenSchedule()));
		
		mList = gson.fromJson(json, ScreenSchedule.class);



		PreferenceScreen preferenceScreen = getPreferenceScreen();
		preferenceScreen.removeAll();

		CheckBoxPreference checkBoxPreference=new CheckBoxPreference(getActivity());
		checkBoxPreference.setTitle(2131559089);
		// Not persistent because the enabled flag lives in the JSON list and is written by the
		// change listener below.
		checkBoxPreference.setPersistent(false);
		checkBoxPreference.setIcon(2130837763);
		checkBoxPreference.setSummaryOn(2131559088);
		checkBoxPreference.setSummaryOff(2131559087);
		checkBoxPreference.setChecked(mList.mEnabled);
		preferenceScreen.addPreference(checkBoxPreference);

		PreferenceCategory category=new PreferenceCategory(getActivity());
		category.setTitle(2131559347);
		preferenceScreen.addPreference(category);

		final ScreenScheduleEntryPreference[] preferences=new ScreenScheduleEntryPreference[mList.getList().length];
		// Summary labels come from this string array indexed by each entry's mode id, so the array
		// needs an item for every mode id.
		String[] values=getActivity().getResources().getStringArray(2131165206);
		for (int i = 0; i < mList.getList().length; i++) {

			Schedule entry = mList.getList()[i];
			ScreenScheduleEntryPreference screenschedulepreference = new ScreenScheduleEntryPreference(getActivity(),this);
			preferences[i]=screenschedulepreference;
			screenschedulepreference.setWidgetLayoutResource(2130903070);
			screenschedulepreference.setIcon(2130837761);
			// onRemoveEntryClick reads the scheduleEntryIndex extra to know which entry to delete.
			screenschedulepreference.setOnPreferenceChangeListener(onRemoveEntryClick);
			screenschedulepreference.setPersistent(false);
			String description = entry.getDescription();
			if (description == null || description.length() == 0) {
				description = getString(2131559305);
			}
			screenschedulepreference.setTitle(description);
							
			screenschedulepreference.setSummary(values[entry.getMode().getId()]);
			// A fragment class plus extras makes a click ask the activity to open a new
			// ScheduleScreenFragment in mode 1 for entry i.
			screenschedulepreference.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.ScheduleScreenFragment");
			screenschedulepreference.getExtras().putString("screenschedulesetting", setting.getName());
			screenschedulepreference.getExtras().putInt("viewMode", 1);
			screenschedulepreference.getExtras().putInt("scheduleEntryIndex", i);
			category.addPreference(screenschedulepreference);
		}

		final Preference addEntry = new Preference(getActivity());
		addEntry.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.ScheduleScreenFragment");
		addEntry.getExtras().putString("screenschedulesetting", setting.getName());
		addEntry.getExtras().putInt("viewMode", 1);
		// Index equals the current length, the slot the add listener appends; with 3 entries the
		// new one gets index 3.
		addEntry.getExtras().putInt("scheduleEntryIndex", mList.getList().length);
		addEntry.setTitle(2131558430);
		addEntry.setOnPreferenceClickListener(addItem);
		addEntry.setIcon(2130837557);
		category.addPreference(addEntry);

		checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	        public boolean onPreferenceChange(Preference preference, final Object newValue) {

	        	// Toggling enables or disables every entry item and the add item, then saves the
	        	// flag with the list.
	        	mList.mEnabled=(Boolean)newValue;
				updateDependants(mList.mEnabled,preferences,addEntry);
                saveToSettings();
				return true;

	        }
		});

		// Applies the stored enabled state once the items exist.
		updateDependants(mList.mEnabled,preferences,addEntry);
	}


    private Preference.OnPreferenceChangeListener onRemoveEntryClick=new Preference.OnPreferenceChangeListener() {
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object  deleted) {
			
			// Deletes one slot by shifting later entries left and truncating: removing index 1 of
			// [A, B, C] gives [A, C, C] after the shift and [A, C] after copyOf.
			int indexToRemove =preference.getExtras().getInt("scheduleEntryIndex");
			mList.mEntries[indexToRemove]=null;
			
			
			for (int i = indexToRemove;i< (mList.mEntries.length-1);i++)
				mList.mEntries[i]=mList.mEntries[i+1];
				
			mList.mEntries=Arrays.copyOf(mList.mEntries, mList.mEntries.length-1);

			saveToSettings();
			
			// Saved first, then the list is rebuilt from storage so each item's index extra
			// matches the new order.
			SetupMode();
			return true;
		}
	};
	
	private Preference.OnPreferenceClickListener addItem=new Preference.OnPreferenceClickListener() {
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean onPreferenceClick(Preference preference) {

			// Appends a fresh entry and saves it so the mode 1 fragment finds it in storage, then
			// opens that fragment; the host activity must be a PreferenceActivity for the cast
			// below.
			scheduleEntryIndex =mList.mEntries.length;
			
			mList.mEntries=Arrays.copyOf(mList.mEntries, mList.mEntries.length+1);
			mList.mEntries[mList.mEntries.length-1]=new  ScreenSchedule.ScreenScheduleEntry();

            saveToSettings();

			preference.setSelectable(false);
			((PreferenceActivity) getActivity())
					.onPreferenceStartFragment(ScheduleScreenFragment.this,
							preference);
			// Rebuilds the list so the new entry appears.
			SetupMode();
			return true;
		}
	};
	
	
	private Preference.OnPreferenceChangeListener onDescriptionChangeListener=new Preference.OnPreferenceChangeListener() {
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {

			// Updates the entry's description and saves; an empty or null result shows the
			// placeholder summary.
			mList.getList()[scheduleEntryIndex].setDescription((String)newValue);
			String description = mList.getList()[scheduleEntryIndex].getDescription();
			if (description == null || description.length() == 0) {
				((EditTextPreference) preference).setSummary(2131559364);

			} else {

				((EditTextPreference) preference).setSummary(mEntry.getDescription());

			}

            saveToSettings();
            return true;
		}
	};
	
	
	

	final void saveToSettings( )
	{
		// Serializes the whole list as one JSON string; commit writes it before returning.
		String json = gson.toJson(mList);
		SharedPreferences.Editor edit = getPreferenceManager().getSharedPreferences().edit();
		edit.putString(setting.getName(), json);
		edit.commit();
	}
	

	final void updateDependants(final boolean enabled, final ScreenScheduleEntryPreference[] preferences, final Preference addEntry) {
		
		for (int i =0;i<preferences.length;i++){
			preferences[i].setEnabled(enabled);
		}
		
		addEntry.setEnabled(enabled);
	}

	@Override
	public String getScreenshotName() {
		// The mode is appended so the list and edit screens get distinct names, for example
		// screen_schedule_1.
		return "screen_schedule_" + viewMode;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034147);

		// Arguments are required; when parse yields null, screenschedulelist is used.
		setting=SettingEntry.parse(getArguments().getString("screenschedulesetting"));
		if (setting==null)
			setting=SettingEntry.screenschedulelist;
		
		gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();


		this.viewMode = getArguments().getInt("viewMode",0);
		this.scheduleEntryIndex = getArguments().getInt("scheduleEntryIndex",-1);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Builds the screen before the base view is created; onResume rebuilds it again to pick up
		// edits saved by a mode 1 fragment.
		SetupMode();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		SetupMode();
		
	}
}
