/*
 * Numeric scope levels for journal entries, rising from base to a single kiosk.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class JournalEntryLevels {
	public static final long base = 0;
	public static final long site = 1;
	public static final long group = 2;
	public static final long kiosk = 3;
}
