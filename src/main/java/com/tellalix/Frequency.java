package com.tellalix;

/**
 * Instalment frequency.
 *
 */
public enum Frequency {

	/**
	 * No value has been set.
	 */
	Empty("-1"),
	/**
	 * Instalments are on an ad hoc basis.
	 */
	AdHoc("AdHoc"),
	/**
	 * Instalments are paid daily.
	 */
	Daily("Daily"),
	/**
	 * Instalments are paid weekly.
	 */
	Weekly("Weekly"),
	/**
	 * Instalments are paid on alternate weeks.
	 */
	Fortnightly("Fortnightly"),
	/**
	 * Instalments are paid monthly.
	 */
	Monthly("Monthly"),
	/**
	 * Instalments are paid quarterley.
	 */
	Quarterly("Quarterly"),
	/**
	 * Instalments are paid every six months.
	 */
	HalfYearly("HalfYearly"),
	/**
	 * Instalments are paid every year.
	 */
	Yearly("Yearly"),
	;

    private final String m_code;

	private Frequency(final String code) {
		m_code = code;
	}

	/**
	 * Matching ignores case, so "monthly" and "MONTHLY" both give Monthly. A null code throws
	 * NullPointerException, and an unmatched code throws IllegalArgumentException rather than
	 * falling back to Empty.
	 */
	protected static Frequency parse(final String code) {
		for (final Frequency e : values()) {
			if (code.equalsIgnoreCase(e.m_code)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	/**
	 * Returns the wire code, so Empty prints as "-1" rather than its constant name.
	 */
	public String toString() {
		return m_code;
	}
}
