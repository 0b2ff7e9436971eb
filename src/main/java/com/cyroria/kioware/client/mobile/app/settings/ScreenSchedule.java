package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.os.PowerManager;

import com.cyroria.kioware.client.mobile.app.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.ScheduleAlarm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Settings for turning the screen on at scheduled times; each entry is its own alarm that holds a
 * wake lock while active.
 */
public class ScreenSchedule {
	
	@GsonIgnore
	public final static String ACTION_SCREEN_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE";
	
	public boolean mEnabled = false;
	public ScreenSchedule$ScreenScheduleEntry[] mEntries;
	
	@GsonIgnore
	public ScheduleAlarm[] mAlarms;	
	
	@GsonIgnore
	static     Map<UUID,PowerManager.WakeLock> WakeLocks = new HashMap<UUID,PowerManager.WakeLock>();
	
	public ScreenSchedule() { this(false,null); }
	
	public ScreenSchedule(boolean enabled,ScreenSchedule$ScreenScheduleEntry[] entries) { 		
		mEntries = entries;
		// A null entry list becomes an empty array, so getList never returns null from this
		// constructor.
		if ( mEntries == null) mEntries = new ScreenSchedule$ScreenScheduleEntry[0];
		mEnabled = enabled;
	}	
	
	public ScreenSchedule$ScreenScheduleEntry[] getList() { return mEntries; }
	
	/**
	 * Null entries and a null context are skipped, so a partly filled array starts only the
	 * entries present.
	 */
	public void start(Context context) {
		if ( mEntries != null && context != null  ) {
			for ( int i =0; i< mEntries.length; i++ ) {
				if ( mEntries[i] != null) mEntries[i].start(context,ACTION_SCREEN_SCHEDULE);
			}
		}
	}
	
	public void stop(Context context) {
		if ( mEntries != null && context != null  ) {
			for ( int i =0; i< mEntries.length; i++ ) {
				if ( mEntries[i] != null ) mEntries[i].stop(context);
			}
		}
	}
	
}
