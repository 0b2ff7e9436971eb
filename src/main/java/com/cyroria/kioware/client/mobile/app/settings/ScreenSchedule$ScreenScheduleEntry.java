package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.os.PowerManager;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.ScheduleAlarm;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

public class ScreenSchedule$ScreenScheduleEntry  extends ScheduleAlarm{
		
		/**
		 * Returns null for input Gson cannot parse, since every exception is swallowed.
		 */
		public static ScreenSchedule$ScreenScheduleEntry decode(final String encoded)
		{
			ScreenSchedule$ScreenScheduleEntry result = null;
			try
			{
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				result = ((ScreenSchedule$ScreenScheduleEntry) gson.fromJson(encoded, ScreenSchedule$ScreenScheduleEntry.class));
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
			// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, not just keeps the
			// CPU running.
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
			// Removing before release means a repeated stop for the same ID finds nothing and does
			// nothing.
			PowerManager.WakeLock temp = ScreenSchedule.WakeLocks.remove(requestID);
			if (temp != null ) {
				// release the lock
				temp.release();
				Utils.LogDebug("Wake lock released: " + requestID.toString());
			}					
		}
		
}
