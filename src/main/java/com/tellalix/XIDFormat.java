package com.tellalix;

/**
 * The <code>XIDFormat</code> enum identifies the possible formats of the <code>xid</code> object. This specifies the
 * format in which binary data is presented in XML. If the <code>xidFormat</code> property is not specified, the
 * default Ascii format is used.
 * 
 */
public enum XIDFormat
{
    /** Indicates that the <code>xid</code> is ASCII encoded. */
    Ascii("Ascii"),
    /** Indicates that the <code>xid</code> is AsciiHex encoded. */
    AsciiHex("AsciiHex"),
    /** Indicates that the <code>xid</code> is Base64 encoded. */
    Base64("Base64");
    
    private final String m_code;
    
    private XIDFormat(String code)
    {
        m_code = code;
    }
    
    /**
     * Case-insensitive, so "base64" parses to Base64. There is no Empty constant, so every
     * unmatched code throws.
     */
    protected static XIDFormat parse(String code)
    {
        for (XIDFormat format : values())
        {
            if (code.equalsIgnoreCase(format.m_code))
            {
                return format;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + code);
    }
    
    public String toString()
    {
        return m_code;
    }
}
