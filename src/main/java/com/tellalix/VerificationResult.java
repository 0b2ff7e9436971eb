package com.tellalix;

/**
 * The <code>VerificationResult</code> enum is used to represent the verification result for an item, the result value
 * of which is not available.
 * 
 */
public enum VerificationResult
{
    /** Indicates an empty or uninitialised value. */
    Empty("-1"),
    /** Indicates that a word or phrase is matched by a set of words or phrases. */
    Matched("Matched"),
    /** Indicates that a word or phrase has not been checked. */
    NotChecked("NotChecked"),
    /** Indicates that a word or phrase does not match a set of words or phrases. */
    NotMatched("NotMatched"),
    /** Indicates that a word or phrase was not provided. */
    NotSupplied("NotSupplied"),
    /** Indicates that a word or phrase matches a set of words or phrases but may contain a spelling mistake. */
    PartialMatch("PartialMatch");
    
    private final String m_code;
    
    private VerificationResult(String code)
    {
        m_code = code;
    }
    
    /**
     * Finds the constant whose code equals the text ignoring case. Null throws
     * NullPointerException and anything else unmatched throws IllegalArgumentException.
     */
    protected static VerificationResult parse(String code)
    {
        for (VerificationResult result : values())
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
