/*
 * Five product risk levels, each holding its code string; parse matches a code case-insensitively
 * and throws IllegalArgumentException when none matches, and toString returns the code.
 */
package com.tellalix;

/**
 * Product Risk.
 *
 */
public enum ProductRisk {

	VeryLow("VeryLow"),
	Low("Low"),
	Medium("Medium"),
	High("High"),
	VeryHigh("VeryHigh"),
	;

    private final String m_code;

	private ProductRisk(final String code) {
		m_code = code;
	}

	protected static ProductRisk parse(final String code) {
		for (final ProductRisk e : values()) {
			if (code.equalsIgnoreCase(e.m_code)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	public String toString() {
		return m_code;
	}

}
