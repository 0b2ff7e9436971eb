// Stand-in for Google Maps (play-services-maps, not served): a circle on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle
{
	private final List<Object> owner;
	private final CircleOptions options;

	public Circle(List<Object> owner, CircleOptions options)
	{
		this.owner = owner;
		this.options = options;
	}

	public LatLng getCenter()
	{
		return options.center;
	}

	public double getRadius()
	{
		return options.radius;
	}

	public void remove()
	{
		owner.remove(this);
	}
}
