// Stand-in for Google Maps (play-services-maps, not served): a flat Web-Mercator map of the markers and circles, tapped through its view.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap
{
	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationButtonClickListener
	{
		boolean onMyLocationButtonClick();
	}

	public interface OnMyLocationChangeListener
	{
		void onMyLocationChange(Location location);
	}

	final List<Object> shapes = new ArrayList<>();
	private final Context context;
	private final Runnable invalidate;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled, buildingsEnabled, indoorEnabled, trafficEnabled;
	private Location myLocation;
	private OnMapClickListener mapClick;
	private OnMarkerClickListener markerClick;
	private OnMyLocationButtonClickListener myLocationButtonClick;
	private OnMyLocationChangeListener myLocationChange;
	private final LocationListener locationListener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			myLocation = location;
			if (myLocationChange != null)
				myLocationChange.onMyLocationChange(location);
		}
	};

	GoogleMap(Context context, Runnable invalidate)
	{
		this.context = context;
		this.invalidate = invalidate;
	}

	public Circle addCircle(CircleOptions options)
	{
		Circle circle = new Circle(shapes, options);
		shapes.add(circle);
		invalidate.run();
		return circle;
	}

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(shapes, options);
		shapes.add(marker);
		invalidate.run();
		return marker;
	}

	public void animateCamera(CameraUpdate update)
	{
		moveCamera(update);
	}

	public void moveCamera(CameraUpdate update)
	{
		camera = update.position;
		invalidate.run();
	}

	public CameraPosition getCameraPosition()
	{
		return camera;
	}

	public Location getMyLocation()
	{
		return myLocationEnabled ? myLocation : null;
	}

	public int getMapType()
	{
		return mapType;
	}

	public void setMapType(int type)
	{
		mapType = type;
		invalidate.run();
	}

	public boolean isMyLocationEnabled()
	{
		return myLocationEnabled;
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		myLocationEnabled = enabled;
		if (!enabled) {
			lm.removeUpdates(locationListener);
			invalidate.run();
			return;
		}
		// Like the real map, this needs a location permission.
		for (String provider : lm.getProviders(true)) {
			Location last = lm.getLastKnownLocation(provider);
			if (last != null && (myLocation == null || last.getTime() > myLocation.getTime()))
				myLocation = last;
			lm.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
		}
		invalidate.run();
	}

	public void setBuildingsEnabled(boolean enabled)
	{
		buildingsEnabled = enabled;
	}

	public void setIndoorEnabled(boolean enabled)
	{
		indoorEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled)
	{
		trafficEnabled = enabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		mapClick = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerClick = listener;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener)
	{
		myLocationButtonClick = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener)
	{
		myLocationChange = listener;
		if (listener != null && getMyLocation() != null)
			listener.onMyLocationChange(myLocation);
	}

	void stop()
	{
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	// Web Mercator: the world is 256 * 2^zoom dp wide; the camera target sits at the view's centre.
	double[] toPoint(LatLng p, int width, int height, float density)
	{
		double scale = 256 * Math.pow(2, camera.zoom) * density;
		double s = Math.sin(Math.toRadians(p.latitude)), cs = Math.sin(Math.toRadians(camera.target.latitude));
		double y = 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI), cy = 0.5 - Math.log((1 + cs) / (1 - cs)) / (4 * Math.PI);
		return new double[] { width / 2.0 + (p.longitude - camera.target.longitude) / 360.0 * scale, height / 2.0 + (y - cy) * scale };
	}

	LatLng fromPoint(float x, float y, int width, int height, float density)
	{
		double scale = 256 * Math.pow(2, camera.zoom) * density;
		double cs = Math.sin(Math.toRadians(camera.target.latitude));
		double my = 0.5 - Math.log((1 + cs) / (1 - cs)) / (4 * Math.PI) + (y - height / 2.0) / scale;
		double lat = 90 - 360 * Math.atan(Math.exp((my - 0.5) * 2 * Math.PI)) / Math.PI;
		return new LatLng(lat, camera.target.longitude + (x - width / 2.0) / scale * 360.0);
	}

	// A tap: the marker under it (within 24 dp) is clicked first; an unhandled tap is a map click.
	void tap(float x, float y, int width, int height, float density)
	{
		for (int i = shapes.size() - 1; i >= 0; i--) {
			if (!(shapes.get(i) instanceof Marker))
				continue;
			Marker marker = (Marker) shapes.get(i);
			double[] pt = toPoint(marker.getPosition(), width, height, density);
			if (Math.hypot(pt[0] - x, pt[1] - y) <= 24 * density) {
				if (markerClick != null && markerClick.onMarkerClick(marker))
					return;
				break;
			}
		}
		if (mapClick != null)
			mapClick.onMapClick(fromPoint(x, y, width, height, density));
	}

	void myLocationButton()
	{
		if (myLocationButtonClick != null && myLocationButtonClick.onMyLocationButtonClick())
			return;
		if (getMyLocation() != null)
			moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), camera.zoom));
	}
}
