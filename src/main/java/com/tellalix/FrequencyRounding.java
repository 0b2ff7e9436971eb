package com.tellalix;

/**
 * Instalment frequency rounding.
 *
 */
public enum FrequencyRounding {

    /**
     * Frequency is rounded down to nearest whole number.
     */
    Down("Down"),
    /**
     * Frequency is rounded up to nearest whole number.
     */
    Up("Up"),;

    private final String m_code;

    private FrequencyRounding(final String code) {
        m_code = code;
    }

    /**
     * Case-insensitive match on the code. A null code throws NullPointerException, and any value
     * other than Up or Down throws IllegalArgumentException.
     */
    protected static FrequencyRounding parse(final String code) {
        for (final FrequencyRounding e : values()) {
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
