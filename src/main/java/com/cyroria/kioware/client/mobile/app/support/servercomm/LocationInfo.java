/*
 * Tracks the device's last known GPS fix and geofence membership through Google Play Services, for
 * reporting in heartbeats. After construction a caller sets a listener and calls
 * startLocationStuff, which registers a private broadcast receiver and connects the client;
 * onConnected then registers the geofences with a pending intent aimed at that receiver. Geofence
 * broadcasts update a per-fence map, and a runnable debounced by 2 seconds folds that map into one
 * inside/outside flag, which reaches the listener only when it changes. Failed connections are
 * retried after 10 seconds on the shared handler, and stopLocationStuff cancels retries,
 * disconnects and unregisters.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class LocationInfo implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Action string shared by the receiver's filter and the pending intent, so both must keep the
	 * same value for geofence events to arrive.
	 */
	private static final String ACTION_GEOFENCE_TRIGGER = "com.cyroria.kioware.client.mobile.app.support.servercomm."
			+ "LocationInfo.ACTION_GEOFENCE_TRIGGER";

	private Context context;
	private List<Geofence> geofences;

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Counts consecutive connection failures; onConnected resets it to zero.
	 */
	private int mFailedCounter = 0;
	/**
	 * A no-argument Handler posts to the looper of the thread that constructs this object, so the
	 * debounce and retry runnables run there.
	 */
	private Handler h = new Handler();
	private Location mLastLocation = null;
	/**
	 * Keyed by geofence request id; the value is the last transition seen for that fence, with
	 * true meaning entered.
	 */
	private Map<String, Boolean> triggeredGeofences = new HashMap<String, Boolean>();
	/**
	 * Stays null until the first debounced evaluation, so that first result is always reported.
	 */
	private Boolean mInsideGeofence = null;
	private ValueCallback<Boolean> mOnGeofenceEvent;
	private Runnable handleTriggeredGeofence = new Runnable() {
		@Override
		public void run() {
			boolean insideGeofence = false;

			for (Map.Entry<String, Boolean> e : triggeredGeofences.entrySet()) {

				Boolean b = e.getValue();

				if (b != null && b) {
					insideGeofence = true;
					break;
				}

			}

			// Reports only a change; for example, an enter event for A followed by an exit for B
			// leaves A true, so the result stays true and nothing fires.
			if (mInsideGeofence == null || mInsideGeofence != insideGeofence) {

				mInsideGeofence = insideGeofence;

				if (mOnGeofenceEvent != null) {
					mOnGeofenceEvent.onReceiveValue(mInsideGeofence);
				}

			}

		}
	};
	private BroadcastReceiver mOnGeofencTriggered = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			GeofencingEvent event = GeofencingEvent.fromIntent(intent);

			if (!event.hasError()) {
				int geofenceTransition = event.getGeofenceTransition();
				// Transition code 1 counts as inside; any other transition marks the triggering
				// fences outside.
				boolean insideGeofence = geofenceTransition == 1;
				List<Geofence> triggeringGeofences = event.getTriggeringGeofences();

				for (int i = 0; i < triggeringGeofences.size(); i += 1) {
					Geofence geofence = triggeringGeofences.get(i);
					triggeredGeofences.put(geofence.getRequestId(), insideGeofence);
				}

				// Removing before reposting restarts the 2 second wait on each broadcast, so a
				// burst of events gives one evaluation 2 seconds after the last.
				h.removeCallbacks(handleTriggeredGeofence);
				h.postDelayed(handleTriggeredGeofence, 2000);

			} else {
				Utils.LogErr("Geofencing failed: " + GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
			}
		}
	};

	private Runnable connect = new Runnable() {
		@Override
		public void run() {
			startLocationStuff();
		}
	};

	/**
	 * Only builds the client; nothing connects until startLocationStuff is called.
	 */
	public LocationInfo(Context context, List<Geofence> geofences) {
		this.context = context;
		this.geofences = geofences;

		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		builder.addApi(LocationServices.API);

		mGoogleApiClient = builder.build();
	}

	/**
	 * Like the other field getters, this returns "[N/A]" when there is no fix or the fix lacks
	 * that field.
	 */
	protected synchronized String getAccuracy() {
		String s = "[N/A]";

		if (mLastLocation != null && mLastLocation.hasAccuracy()) {
			s = Float.toString(mLastLocation.getAccuracy());
		}

		return s;
	}

	protected synchronized String getAltitude() {
		String s = "[N/A]";

		if (mLastLocation != null && mLastLocation.hasAltitude()) {
			s = Double.toString(mLastLocation.getAltitude());
		}

		return s;
	}

	protected synchronized String getBearing() {
		String s = "[N/A]";

		if (mLastLocation != null && mLastLocation.hasBearing()) {
			s = Float.toString(mLastLocation.getBearing());
		}

		return s;
	}

	protected synchronized String getGoogleMapsLink() {
		String s;

		if (mLastLocation == null) {
			s = "[N/A]";
		} else {
			s = String.format(Locale.US, "https://maps.google.com/maps?q=%s+%s", mLastLocation.getLatitude(),
					mLastLocation.getLongitude());
		}

		return s;
	}

	protected String[][] getHeartbeatValues() {
		synchronized (this) {
			try {
				// Refreshes the cached fix on each heartbeat; any failure, such as a client that
				// is not connected, clears it so every getter reports "[N/A]".
				mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

			} catch (Exception e) {
				Utils.LogErr(e);

				mLastLocation = null;
			}

			synchronized (this) {
				List<String[]> values = new ArrayList<String[]>();

				// Without usable Play Services the report is a single Error row instead of the
				// nine location rows.
				if (!Utils.checkPlayServices(context)) {
					values.add(new String[] { "Error",
							"Google Play Services is either not installed or not updated." });

				} else {
					values.add(new String[] { "GPS Status", getStatusString() });
					values.add(new String[] { "Latitude", getLatitude() });
					values.add(new String[] { "Longitude", getLongitude() });
					values.add(new String[] { "Google Maps", getGoogleMapsLink() });
					values.add(new String[] { "Accuracy (m)", getAccuracy() });
					values.add(new String[] { "Altitude (m)", getAltitude() });
					values.add(new String[] { "Bearing", getBearing() });
					values.add(new String[] { "Speed (m/s)", getSpeed() });
					values.add(new String[] { "Timestamp", getTimestamp() });
				}

				// Each row is a label/value pair, so the result is an n by 2 array.
				String[][] rv = new String[values.size()][2];
				values.toArray(rv);

				return rv;
			}
		}
	}

	protected synchronized String getLatitude() {
		String s;

		if (mLastLocation == null) {
			s = "[N/A]";

		} else {
			s = Double.toString(mLastLocation.getLatitude());
		}

		return s;
	}

	protected synchronized String getLongitude() {
		String s;

		if (mLastLocation == null) {
			s = "[N/A]";

		} else {
			s = Double.toString(mLastLocation.getLongitude());
		}

		return s;
	}

	protected synchronized String getSpeed() {
		String s = "[N/A]";

		if (mLastLocation != null && mLastLocation.hasSpeed()) {
			s = Float.toString(mLastLocation.getSpeed());
		}

		return s;
	}

	protected synchronized String getStatusString() {
		String status = "GPS location services unavailable";

		if (mGoogleApiClient.isConnected()) {
			status = "GPS location services enabled";
		}

		return status;
	}

	/**
	 * Formats the fix time in the device's locale and time zone, with milliseconds and a numeric
	 * zone offset.
	 */
	protected synchronized String getTimestamp() {
		String s;

		if (mLastLocation == null) {
			s = "[N/A]";
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(mLastLocation.getTime());

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault());
			format.setCalendar(calendar);

			s = format.format(new Date(mLastLocation.getTime()));
		}

		return s;
	}

	protected synchronized Boolean isInsideGeofence() {
		return mInsideGeofence;
	}

	// Begin implementation of ConnectionCallbacks.
	@Override
	public void onConnected(Bundle bundle) {
		// A successful connection clears the failure count, so a later outage gets the full number
		// of retries again.
		mFailedCounter = 0;

		// With a null or empty list no geofencing request is made, and isInsideGeofence stays
		// null.
		if (geofences != null && geofences.size() > 0) {
			GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
			builder.addGeofences(geofences);
			// Initial trigger on both enter and exit
			builder.setInitialTrigger(3);

			GeofencingRequest geofencingRequest = builder.build();
			Intent intent = new Intent(ACTION_GEOFENCE_TRIGGER);
			// Pinning the intent to this package lets the broadcast reach the receiver even though
			// it is registered as not exported.
			intent.setPackage(context.getPackageName());
			// The intent is mutable so the location service can attach the event data that
			// GeofencingEvent.fromIntent reads.
			PendingIntent piGeofenceEvent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);

			LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, geofencingRequest, piGeofenceEvent).setResultCallback(new ResultCallback<Status>() {
				@Override
				public void onResult(Status status) {
					if (status.getStatusCode() != 0) {
						// Failed
						Utils.LogErr("Failed to add Geofences");
					}
				}
			});

		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	// Begin implementation of OnConnectionFailedListener.
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mLastLocation = null;

		// Post-increment: failures seen with the counter at 0 to 9 each schedule a retry 10
		// seconds later, so the eleventh straight failure, at 10, gives up.
		if ((mFailedCounter++) >= 10) {
			Utils.LogErr("Giving up on GPS.");

		} else {
			h.removeCallbacks(connect);
			h.postDelayed(connect, 10000);
		}
	}

	protected synchronized void setGeofenceListener(ValueCallback<Boolean> callback) {
		this.mOnGeofenceEvent = callback;
	}

	/**
	 * Called both by the caller and by each retry; it cancels any pending retry before trying
	 * again.
	 */
	protected synchronized void startLocationStuff() {
		h.removeCallbacks(connect);

		if (!Utils.checkPlayServices(context)) {
			Utils.LogErr("Google Play Services is not installed or updated. GPS location will not be available.");
			return;
		}

		ContextCompat.registerReceiver(context, mOnGeofencTriggered, new IntentFilter(ACTION_GEOFENCE_TRIGGER), ContextCompat.RECEIVER_NOT_EXPORTED);

		// Skipping connect while a connection is in progress avoids starting a second attempt.
		if (!mGoogleApiClient.isConnecting()) {
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Cancels retries first so a pending runnable cannot reconnect after the stop.
	 */
	protected synchronized void stopLocationStuff() {
		h.removeCallbacks(connect);

		try {
			if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.disconnect();
			}

		} catch (Exception ex) {
			Utils.LogErr(ex);
		}

		// An unregister failure, as when the receiver was never registered because Play Services
		// was unavailable, is ignored.
		try {
			context.unregisterReceiver(mOnGeofencTriggered);

		} catch (Exception ex) {
		}
	}

}
