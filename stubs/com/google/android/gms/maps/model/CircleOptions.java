// Stand-in for Google Maps (play-services-maps, not served): what a new circle looks like.
package com.google.android.gms.maps.model;

public final class CircleOptions
{
	LatLng center;
	double radius;
	int strokeColor = 0xff000000;
	int fillColor;
	float strokeWidth = 10;

	public CircleOptions center(LatLng latlng)
	{
		center = latlng;
		return this;
	}

	public CircleOptions radius(double meters)
	{
		radius = meters;
		return this;
	}

	public CircleOptions strokeColor(int color)
	{
		strokeColor = color;
		return this;
	}

	public CircleOptions fillColor(int color)
	{
		fillColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width)
	{
		strokeWidth = width;
		return this;
	}
}
