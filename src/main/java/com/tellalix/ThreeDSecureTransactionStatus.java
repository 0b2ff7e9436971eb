package com.tellalix;

/** The <code>ThreeDSecureTransactionStatus</code> enum is used to represent the TransactionStatus value of the 3D Secure XML data. */
public enum ThreeDSecureTransactionStatus
{
    /** Uninitialised value. */
    Empty("-1"),
    /** The card holder authentication attempt was performed but not successful. */
    Attempted("Attempted"),
    /** The card holder authentication attempt was unsuccessful because the card is not enrolled in the 3D Secure programme. */
    Failed("Failed"),
    /** The card holder is not enrolled in the 3D Secure programme. */
    None("None"),
    /** The card holder authentication attempt was performed successfully. */
    Successful("Successful"),
    /** The value could not be determined. */
    Unknown("Unknown");
    
    private final String m_code;
    
    private ThreeDSecureTransactionStatus(String code)
    {
        m_code = code;
    }
    
    /**
     * Matches on the text value ignoring case, so "successful" maps to Successful. Null and
     * unrecognised text throw.
     */
    protected static ThreeDSecureTransactionStatus parse(String code)
    {
        for (ThreeDSecureTransactionStatus response : values())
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
