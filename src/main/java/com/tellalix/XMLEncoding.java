package com.tellalix;

/**
 * The <code>XMLEncoding</code> enum is used to represent the encoding of the XML response message.
 * 
 */
public enum XMLEncoding
{
    /** Indicates that the XML response message is encoded in US-ASCII. */
    US_ASCII("US-ASCII"),
    /** Indicates that the XML response message is encoded in 16-bit unicode. */
    UTF_16("UTF-16"),
    /** Indicates that the XML response message is encoded in 8-bit unicode. */
    UTF_8("UTF-8");
    
    private final String m_code;
    
    private XMLEncoding(String code)
    {
        m_code = code;
    }
    
    /**
     * Matches the charset names with hyphens, such as "UTF-8", not the constant names. "UTF_8"
     * throws IllegalArgumentException.
     */
    protected static XMLEncoding parse(String code)
    {
        for (XMLEncoding encoding : values())
        {
            if (code.equalsIgnoreCase(encoding.m_code))
            {
                return encoding;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    public String toString()
    {
        return m_code;
    }
}
