// Stand-in for Google Maps (play-services-maps, not served): what a new marker looks like.
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng latlng)
	{
		position = latlng;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor)
	{
		icon = descriptor;
		return this;
	}
}
