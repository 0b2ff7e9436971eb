package com.cyroria.kioware.client.mobile.app.support;

import android.app.PendingIntent;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class UtilsBase
{
	// Android 12+ requires an explicit mutability flag in a pending intent
	public static int PendingIntent_MutableFlag = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_MUTABLE;
	/**
	 * Zero on releases before Android 12, where these flags do not exist.
	 */
	public static int PendingIntent_ImmutableFlag = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_IMMUTABLE;

	// Convert milliseconds since January 1, 1970 into ISO8601 formatted date/time
	public static String toISO8601DateFormat(long date)
	{
		return toISO8601DateFormat(new Date(date));
	}

	// Parse a date string with the given format and convert it to ISO8601
	public static String toISO8601DateFormat(String date, SimpleDateFormat pattern)
	{
		// If the text does not parse, the error is logged and an empty string is returned.
		try { return toISO8601DateFormat(pattern.parse(date)); } catch(ParseException e) { Utils.LogErr(e); return ""; }
	}

	// Convert Date into ISO8601 format (with offset) ->> e.g. 2017-01-31T21:50:24-05:00
	private static String toISO8601DateFormat(Date date)
	{
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
		// uses the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
		return dateFormat.format(date);
	}
}
