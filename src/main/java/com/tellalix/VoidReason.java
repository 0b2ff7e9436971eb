package com.tellalix;

/**
 * The <code>VoidReason</code> enum is used to represent the reason for a void request. Note that this is only
 * applicable for void requests using the <code>autoReverse</code> functionality.
 * 
 */
public enum VoidReason
{
    /** Indicates an empty or uninitialised value. */
    Empty("-1"),
    /** Indicates void due to communication failure. */
    CommunicationFailure("05"),
    /** Indicates void due to receipt print failure. */
    PrintFailure("02"),
    /** Indicates void due to device reset or power failure. */
    ResetOrPowerFailure("04"),
    /** Indicates void request due to generic transaction failure. */
    TransactionFailure("01"),
    /** Indicates void due to vend failure. */
    VendFailure("03");
    
    private final String m_code;
    
    private VoidReason(String code)
    {
        m_code = code;
    }
    
    /**
     * Codes are two-digit strings and must match exactly apart from case, so "5" does not match
     * "05" and throws.
     */
    protected static VoidReason parse(String code)
    {
        for (VoidReason reason : values())
        {
            if (code.equalsIgnoreCase(reason.m_code))
            {
                return reason;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    public String toString()
    {
        return m_code;
    }
}
