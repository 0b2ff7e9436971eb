package com.tellalix;

/**
 * The <code>VoiceReferralResult</code> enum is used to represent the result of a voice referral.
 * 
 */
public enum VoiceReferralResult
{
    /** Indicates an empty or uninitialized value. */
    Empty("-1"),
    /** Indicates that the voice referral was approved. */
    Approved("0"),
    /** Indicates that the voice referral was declined. */
    Declined("1"),
    /** Indicates that the voice referral was approved but configured to be communicated in the next online transaction. */
    ApprovedOffline("2"),
    /** Indicates that the voice referral was declined but configured to be communicated in the next online transaction. */
    DeclinedOffline("3"),
    Cancelled("4");
    
    private final String m_code;
    
    private VoiceReferralResult(String code)
    {
        m_code = code;
    }
    
    /**
     * Codes are the numeric strings "-1" to "4". No constant uses a leading zero, so "04" matches
     * nothing and throws IllegalArgumentException.
     */
    protected static VoiceReferralResult parse(String code)
    {
        for (VoiceReferralResult result : values())
        {
            if (code.equalsIgnoreCase(result.m_code))
            {
                return result;
            }
        }
        
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    public String toString()
    {
        return m_code;
    }
}
