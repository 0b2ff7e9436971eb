/*
 * Receives Firebase Cloud Messaging pushes and stores the registration ID in the app's name/value
 * content provider. The ID is saved under "GCM", and the revision current at save time is saved
 * under "GCM_REGVER" (-1 for an empty ID). getFCMRegId returns the ID only when that stored
 * revision equals the current one, so setSVNRevision has to run before saves and reads. Both
 * accessors lock one object, so within the process a read cannot interleave with the two-row
 * write. onMessageReceived dispatches on the push type: a test-data broadcast, a command-check
 * broadcast, or a saved ID change.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicBoolean;

public class FCMService extends FirebaseMessagingService {

	/**
	 * Stays -1 until setSVNRevision is called.
	 */
	private static int svn_revision = -1;
	private static final Object syncFCMRegId = new Object();

	public static String getFCMRegId(Context ctx) {
		return getFCMRegId(ctx, null);
	}

	/**
	 * Each row is upserted: it is updated first and inserted only when no row matched. Example:
	 * with revision 42, saving "abc" stores GCM=abc and GCM_REGVER=42, while saving null stores ""
	 * and -1.
	 */
	public static void setFCMRegId(Context ctx, String regID) {
		synchronized (syncFCMRegId) {
			if (regID == null) {
				regID = "";
			}
			// This local shadows the static field.
			int svn_revision = (regID.isEmpty() ? -1 : FCMService.svn_revision);
			ContentResolver cr = ctx.getContentResolver();
			ContentValues cv;

			cv = new ContentValues();
			cv.put("name", "GCM");
			cv.put("value", regID);
			if (0 == cr.update(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, cv, "name='GCM'", null)) {
				cr.insert(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, cv);
			}

			cv = new ContentValues();
			cv.put("name", "GCM_REGVER");
			cv.put("value", svn_revision);
			if (0 == cr.update(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, cv, "name='GCM_REGVER'", null)) {
				cr.insert(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, cv);
			}
		}
	}

	public static void setSVNRevision(int rev) {
		svn_revision = rev;
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Utils.LogInfo("Received FCM Broadcast");

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		//noinspection deprecation
		PowerManager.WakeLock localWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile");
		// The timed acquire releases the lock by itself after the timeout.
		localWakeLock.acquire(5000); // Keep from sleeping for up to 5 seconds

		Bundle extras = message.toIntent().getExtras();
		// Messages without extras or without a type are ignored.
		if (extras == null || extras.isEmpty()) {
			return;
		}
		String type = extras.getString("KWS_PUSH_NOTIFY_TYPE", "");
		if (type == null || type.isEmpty()) {
			return;
		}
		Intent msg_intent;

		// Type "1" needs non-empty test data, type "2" carries no payload, and type "3" saves a
		// new ID. Any other type does nothing.
		if (type.equals("1")) {
			String data = extras.getString("KWS_PUSH_TEST_DATA", "");
			if (data == null || data.isEmpty()) {
				return;
			}
			msg_intent = new Intent("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERPUSHTEST");
			msg_intent.setPackage(KioWareApplication.getAppContext().getPackageName());
			msg_intent.putExtra("KWS_PUSH_TEST_DATA", data);
			Utils.LogInfo("Sending FCM KWS_PUSH_TEST_DATA");
			sendBroadcast(msg_intent);

		} else if (type.equals("2")) {
			msg_intent = new Intent("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERCMDCHECK");
			msg_intent.setPackage(KioWareApplication.getAppContext().getPackageName());
			Utils.LogInfo("Sending ACTION_SERVERCMDCHECK");
			sendBroadcast(msg_intent);

		} else if (type.equals("3")) {
			String new_id = extras.getString("KWS_PUSH_ID_CHANGE", "");
			if (new_id != null && !new_id.isEmpty()) {
				FCMService.setFCMRegId(this, new_id);
			}
		}
	}

	/**
	 * Returns the stored registration ID if it was saved for the current revision.
	 *
	 * @param context application's context.
	 * @param present set to whether any registration ID is stored.
	 * @return registration ID, or empty string if there is no usable
	 * registration ID.
	 */
	public static String getFCMRegId(Context context, AtomicBoolean present) {
		// present is always reset first. A null argument gets a throwaway holder, so the logic
		// below needs no null checks.
		synchronized (syncFCMRegId) {
			if (present == null) {
				present = new AtomicBoolean();
			} else {
				present.set(false);
			}
			String id = null;
			int current_svn_rev = -1;
			ContentResolver cr = context.getContentResolver();
			Cursor cursor;

			cursor = cr.query(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, KWDatabaseProvider.KW_Name_Value.all_col_projection, "name='GCM'", null, null);
			// A missing row leaves id null and the revision at -1.
			if (cursor.moveToFirst()) {
				int col = cursor.getColumnIndex("value");
				id = cursor.getString(col);
			}
			cursor.close();
			cursor = cr.query(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, KWDatabaseProvider.KW_Name_Value.all_col_projection, "name='GCM_REGVER'", null, null);
			if (cursor.moveToFirst()) {
				int col = cursor.getColumnIndex("value");
				current_svn_rev = cursor.getInt(col);
			}
			cursor.close();

			// An ID stored under another revision sets present true but still returns "". This
			// lets callers tell a stale ID from no ID.
			if (id != null && !id.isEmpty()) {
				present.set(true);
				// An ID saved under another revision is not returned
				if (current_svn_rev == svn_revision) {
					return id;
				}
			}

			return "";
		}
	}

}
