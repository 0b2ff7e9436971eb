package com.tellalix;

/** The <code>ThreeDSecureCardHolderEnrolled</code> enum is used to represent the CardHolderEnrolled response from the issuer. */
public enum ThreeDSecureCardHolderEnrolled
{
    /** Uninitialised value. */
    Empty("-1"),
    /** The card holder is not enrolled. */
    No("No"),
    /** The value is not set. */
    None("None"),
    /** The value cannot be determined. */
    Unknown("Unknown"),
    /** The card holder is enrolled. */
    Yes("Yes");
    
    private final String m_code;
    
    private ThreeDSecureCardHolderEnrolled(String code)
    {
        m_code = code;
    }
    
    /**
     * Case-insensitive lookup by wire code. A null code throws NullPointerException and an unknown
     * code throws IllegalArgumentException.
     */
    protected static ThreeDSecureCardHolderEnrolled parse(String code)
    {
        for (ThreeDSecureCardHolderEnrolled response : values())
        {
            if (code.equalsIgnoreCase(response.m_code))
            {
                return response;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    @Override
    public String toString()
    {
        return m_code;
    }
}
