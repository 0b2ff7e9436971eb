// Stand-in for Google Cast's CastMediaControlIntent (play-services-cast is not served).
package com.google.android.gms.cast;

public final class CastMediaControlIntent
{
	public static String categoryForCast(String applicationId)
	{
		if (applicationId == null)
			throw new IllegalArgumentException("applicationId cannot be null");
		return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId.toUpperCase();
	}
}
