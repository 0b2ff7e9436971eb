/*
 * Stores the GCM registration id, together with the svn_revision it was saved under, as two rows
 * of a name/value content provider, and handles incoming GCM pushes. getGCMRegId returns the
 * stored id only when its saved revision equals the current svn_revision, so setSVNRevision has to
 * run before ids are read or written. onReceive routes data messages by their KWS_PUSH_NOTIFY_TYPE
 * extra. Types 1 and 2 become local broadcasts guarded by a permission, and type 3 saves a new id
 * through setGCMRegId. Both accessors lock the same object, so the two rows are read and written
 * as a pair.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider.KW_Name_Value;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicBoolean;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    /**
     * Shared by the getter and setGCMRegId, so a reader never sees a new GCM row next to the old
     * GCM_REGVER row.
     */
    private static final Object syncGCMRegId = new Object(); 
    
    public static String getGCMRegId(final Context context)
    {
    	return getGCMRegId(context, null);
    }
    
    /**
     * regValid is an output flag. It is set true whenever a non-empty id is stored, even when the
     * method returns "" because the revision differs. A null regValid is replaced by a local
     * object, so the caller then gets no flag.
     */
    public static String getGCMRegId(final Context context, AtomicBoolean regValid)
    {
    	String regId = "";
    	
    	synchronized(syncGCMRegId)
    	{
	    	if (regValid == null)
	    		regValid = new AtomicBoolean(false);
	    	else
	    		regValid.set(false);
	    	
	    	ContentResolver crContacts = context.getContentResolver();
	    	Cursor c = crContacts.query(KW_Name_Value.CONTENT_URI, KW_Name_Value.all_col_projection, "name='GCM'", null, null);
			// With no GCM row, regId stays "" and the method returns "".
			if (c.moveToFirst())
			{
				regId = c.getString(c.getColumnIndex("value"));
			}
			
			c.close();

	    	c = crContacts.query(KW_Name_Value.CONTENT_URI, KW_Name_Value.all_col_projection, "name='GCM_REGVER'", null, null);
	    	// Stays -1 when there is no GCM_REGVER row, which is also the value setGCMRegId writes
	    	// for an empty id.
	    	int iGCM_REGVER = -1;
			if (c.moveToFirst())
			{
				iGCM_REGVER = c.getInt(c.getColumnIndex("value"));
			}
			
			c.close();
			
			//Did the app's version/svn change out underneath us?
			if (regId != null && !regId.isEmpty())
			{
				//Successful gcm registration
				regValid.set(true);
				
				// Example: an id saved at revision 120 is read while svn_revision is 121. regValid
				// becomes true, but the method returns "".
				if (iGCM_REGVER == svn_revision)
				{
					//Yes same app
					return regId;
				}
			}
			
			return "";
    	}
    }
    
    public static void setGCMRegId(final Context context, String value)
    {
    	synchronized(syncGCMRegId)
    	{
    		if (value == null)
    			value = "";
    		
    		int intValue;
    		
    		// A null value has already become "". An empty id is stamped -1, so a later read
    		// cannot match it unless svn_revision is still -1.
    		if (value.isEmpty())
    		{
    			intValue = -1;
    		}
    		else
    		{
    			intValue = svn_revision; 
    		}
			
	    	ContentResolver cr = context.getContentResolver();
	    	ContentValues cv = new ContentValues();
	    	cv.put("name", "GCM");
	    	cv.put("value", value);
	    	// Tries an update first and inserts only when no row changed, so this method never
	    	// adds a second GCM row once one exists.
	    	if (cr.update(KW_Name_Value.CONTENT_URI, cv, "name='GCM'", null) == 0)
	    	{
	    		cr.insert(KW_Name_Value.CONTENT_URI, cv);
	    	}
	    	
	    	ContentValues cvREGVER = new ContentValues();
	    	cvREGVER.put("name", "GCM_REGVER");
	    	cvREGVER.put("value", intValue);
	    	if (cr.update(KW_Name_Value.CONTENT_URI, cvREGVER, "name='GCM_REGVER'", null) == 0)
	    	{
	    		cr.insert(KW_Name_Value.CONTENT_URI, cvREGVER);
	    	}
    	}
    }

	
    /**
     * Revision that stored ids are stamped with and checked against; it stays -1 until
     * setSVNRevision is called.
     */
    private static int svn_revision = -1;
    
	public static void setSVNRevision(int svnRevision)
    {
		svn_revision = svnRevision;
    }
    
    @SuppressLint("Wakelock")
	@Override
    public void onReceive(Context context, Intent intent)
    {
    	Utils.LogInfo("Received GCM Broadcast");
		PowerManager mgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock PowerWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
		// The timed acquire releases the lock by itself after 5000 ms, so no return path needs a
		// release call.
		PowerWakeLock.acquire(5000); //Keep the device awake briefly while the message is handled
    	
    	GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
    	String messageType = gcm.getMessageType(intent);
    	// Only the message type is needed from this instance, so it is closed straight away.
    	gcm.close();
    	
    	// Only plain data messages go on; every other GCM message type is dropped here.
    	if (!GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			return;

		Bundle extras = intent.getExtras();
		if (extras == null || extras.isEmpty())
			return;

		String pushNotifyType = extras.getString("KWS_PUSH_NOTIFY_TYPE", "");
		if (pushNotifyType == null || pushNotifyType.isEmpty())
			return;

		if (pushNotifyType.equals("1"))
		{
			String testData = extras.getString("KWS_PUSH_TEST_DATA", "");
			if (testData == null || testData.isEmpty())
				return;

			Intent testIntent = new Intent("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERPUSHTEST");
			testIntent.putExtra("KWS_PUSH_TEST_DATA", testData);

			Utils.LogInfo("Sending GCM KWS_PUSH_TEST_DATA");
			// Only receivers holding the C2D_MESSAGE permission get this broadcast.
			context.sendBroadcast(testIntent, "com.cyroria.kioware.client.mobile.app.permission.C2D_MESSAGE");
		}
		else if (pushNotifyType.equals("2"))
		{
			Intent CMDCheckIntent = new Intent("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERCMDCHECK");

			Utils.LogInfo("Sending ACTION_SERVERCMDCHECK");
			context.sendBroadcast(CMDCheckIntent, "com.cyroria.kioware.client.mobile.app.permission.C2D_MESSAGE");
		}
		else if (pushNotifyType.equals("3"))
		{
			String regId = extras.getString("KWS_PUSH_ID_CHANGE", "");
			if (regId == null || regId.isEmpty())
				return;

			// Replaces the stored id and stamps it with the current svn_revision.
			setGCMRegId(context, regId);
		}
    }
}
