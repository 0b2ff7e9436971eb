/*
 * Holds the list of schedule entries whose start and stop callbacks hold and release a full wake
 * lock that also turns the screen on. start hands every non-null entry the ACTION_SCREEN_SCHEDULE
 * action and stop stops each non-null entry. Both go through ScheduleAlarm. When an entry's
 * onStart fires, the new lock is stored in the static WakeLocks map under its request ID. That map
 * is the only link to the later onStop for the same ID, which removes the lock and releases it.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.os.PowerManager;

import com.cyroria.kioware.client.mobile.app.Utils;

import com.cyroria.kioware.client.mobile.app.gson.GsonIgnore;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.ScheduleAlarm;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScreenSchedule {
	
	@GsonIgnore
	public final static String ACTION_SCREEN_SCHEDULE = "com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE";
	
	public boolean mEnabled = false;
	public ScreenScheduleEntry[] mEntries;
	
	@GsonIgnore
	public ScheduleAlarm[] mAlarms;	
	
	@GsonIgnore
	static     Map<UUID,PowerManager.WakeLock> WakeLocks = new HashMap<UUID,PowerManager.WakeLock>();
	
	public ScreenSchedule() { this(false,null); }
	
	public ScreenSchedule(boolean enabled,ScreenScheduleEntry[] entries) { 		
		mEntries = entries;
		// Null becomes an empty array, so getList never returns null for objects built here. start
		// and stop still test for null because the field is public.
		if ( mEntries == null) mEntries = new ScreenScheduleEntry[0];
		mEnabled = enabled;
	}	
	
	public ScreenScheduleEntry[] getList() { return mEntries; }
	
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
	
	public static class ScreenScheduleEntry  extends ScheduleAlarm{

		
		/**
		 * Returns null when parsing fails, because any exception from Gson is swallowed here.
		 * Callers must check for null.
		 */
		public static ScreenScheduleEntry decode(final String encoded)
		{
			ScreenScheduleEntry result = null;
			try
			{
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				result = gson.fromJson(encoded, ScreenScheduleEntry.class);
			}
			catch (Exception e)
			{
			}
			return result;
		}

		@Override
		public void onStart(Context context, Schedule sender, UUID requestID)
		{
			// obtain the wake lock
			final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK| PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobile");
			
			// turn off reference counting. This allows us to only have one reference, and we can always release it without going negative.
			wl.setReferenceCounted(false);
			// acquire the wake lock
			wl.acquire();
			// add to list
			ScreenSchedule.WakeLocks.put(requestID,wl);
			
			Utils.LogDebug("Wake lock aquired: " + requestID.toString());
		}
		
		@Override
		public void onStop(Context context, Schedule sender, UUID requestID)
		{
			// remove both fetches the lock and drops it from the map. A second onStop for the same
			// ID, or one with no matching onStart, therefore does nothing.
			PowerManager.WakeLock temp = ScreenSchedule.WakeLocks.remove(requestID);
			if (temp != null ) {
				// release the lock
				temp.release();
				Utils.LogDebug("Wake lock released: " + requestID.toString());
			}					
		}
	}
	
}
