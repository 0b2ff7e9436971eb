package com.tellalix;

/**
 * Purpose: The AmountType enum lists the possible types of amounts sent by a
 * device.
 * 
 */
public enum AmountType {
    /**
     * The amount value is not known.
     */
    Unknown("Unknown"),

    /**
     * The amount value is actual.
     */
    Actual("Actual"),

    /**
     * The amount value is Estimated.
     */
    Estimate("Estimate");

    private final String m_code;

    /**
     * Constructor.
     * 
     * @param code
     *            Value of the type.
     */
    private AmountType(String code) {
        this.m_code = code;
    }

    /**
     * Parses string.
     * 
     * @param code
     *            - Value of the type.
     */
    protected static AmountType parse(String code) {
        // Matching ignores case; a null code throws NullPointerException.
        for (AmountType amountType : AmountType.values()) {
            if (code.equalsIgnoreCase(amountType.m_code))
                return amountType;
        }

        // An unmatched code always throws rather than falling back to Unknown.
        throw new IllegalArgumentException("Unknown code: " + code);
    }

    @Override
    public String toString() {
        return m_code;
    }
}
