// Stand-in for Google Maps (play-services-maps, not served): a marker on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker
{
	private final List<Object> owner;
	private final MarkerOptions options;

	public Marker(List<Object> owner, MarkerOptions options)
	{
		this.owner = owner;
		this.options = options;
	}

	public LatLng getPosition()
	{
		return options.position;
	}

	public void remove()
	{
		owner.remove(this);
	}
}
