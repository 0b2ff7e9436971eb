/*
 * Public access levels for journal entries, each with an integer code. getVal maps a code back to
 * its constant and falls back to none for unknown codes.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public enum JournalEntryPublicAccess {
	none(0),
	read(1),
	write(2),
	delete(3);

	private JournalEntryPublicAccess(int val) {this.val = val;}

	int val = 0;

	public static JournalEntryPublicAccess getVal(int val) {
		for (JournalEntryPublicAccess j : JournalEntryPublicAccess.values()) {
			if (j.val == val) {
				return j;
			}
		}
		return none;
	}
}
