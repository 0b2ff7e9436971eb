package com.tellalix;

/**
 * Lists the possible units of amount for money sent by a device.
 * 
 */
public enum AmountUnit {
    /**
     * The value sent by a device is in major units of currency.
     */
    Major("Major"),

    /**
     * The value sent by a device is in minor units of currency
     */
    Minor("Minor");

    /**
     * Code to type.
     */
    private final String m_code;

    /**
     * Create an instance with specified values.
     * 
     * @param code
     *            - Code of type string
     */
    private AmountUnit(String code) {
        this.m_code = code;
    }

    /**
     * Returns AmountUnit object.
     * 
     * @param code
     *            - Code of type string.
     * @return Returns AmountUnit object.
     */
    protected static AmountUnit parse(String code) {
        // Case-insensitive match against "Major" or "Minor"; a null code throws
        // NullPointerException.
        for (AmountUnit amountUnit : AmountUnit.values()) {
            if (code.equalsIgnoreCase(amountUnit.m_code))
                return amountUnit;
        }

        // Any other text throws; there is no default unit.
        throw new IllegalArgumentException("Unknown code: " + code);
    }

    @Override
    public String toString() {
        return m_code;
    }
}
