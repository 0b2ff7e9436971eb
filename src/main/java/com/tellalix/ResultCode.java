package com.tellalix;

/**
 * The <code>ResultCode</code> enum is used to represent the result of a transaction or to indicate how a
 * cash register should deal with a retry request.
 * 
 */
public enum ResultCode
{
    /** Indicates an empty or uninitialised value. */
    Empty("-1"),
    /** Indicates that the transaction was approved. */
    Approved("0"),
    /** Indicates that the transaction was declined.*/
    Declined("1"),
    /** Indicates that a voice referral is required. */
    VoiceReferralRequired("2"),
    /** Indicates that only a partial amount was approved. */
    PartialApproval("10"),
    /** Indicates that the communication test was successful. */
    TestOK("99");
    
    private final String m_code;
    
    private ResultCode(String code)
    {
        m_code = code;
    }
    
    /**
     * Matches the wire code without regard to case. A null code throws NullPointerException, and a
     * code no constant uses throws IllegalArgumentException. "-1" parses to Empty like any other
     * value.
     */
    protected static ResultCode parse(String code)
    {
        for (ResultCode response : values())
        {
            if (code.equalsIgnoreCase(response.m_code))
            {
                return response;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    /**
     * Returns the wire code rather than the constant name, so Approved prints "0".
     */
    public String toString()
    {
        return m_code;
    }
}
