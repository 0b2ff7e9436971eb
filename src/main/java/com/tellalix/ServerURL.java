package com.tellalix;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The ServerURL class is used to identify the URL of a CardEaseXML server. A webserver may have multiple CardEaseXML
 * services available in a single directory and so the full URL of the specific service is required. This class also
 * provides functionality to adjust the timeout of the local communications component.
 * 
 */
public class ServerURL
{
    private int m_timeout = 45000;
    private URL m_url = null;
    
    /** Creates a ServerURLInstance. */
    public ServerURL(String url, int timeout)
        throws CardEaseXMLCommunicationException
    {
        // A timeout under 30000 ms is rejected before the URL is parsed, so a bad timeout wins
        // over a bad URL.
        if (timeout < 30000) throw new CardEaseXMLCommunicationException("Timeout cannot be less than 30 seconds");
        try
        {
            m_url = new URL(url);
        }
        catch (MalformedURLException e)
        {
            // The MalformedURLException is wrapped so callers handle a single exception type.
            throw new CardEaseXMLCommunicationException("Specified URL is malformed", e);
        }
        m_timeout = timeout;
    }
    
    /** Get the communications timeout in milliseconds. */
    public int getTimeout()
    {
        return m_timeout;
    }
    
    /** Get the <code>java.net.URL</code> object. */
    public URL getURL()
    {
        return m_url;
    }
    
    /** Set the communications timeout in milliseconds. */
    public void setTimeout(int value)
        throws CardEaseXMLCommunicationException
    {
        // The same 30000 ms floor as the constructors applies here, so the timeout can never drop
        // below 30 seconds.
        if (value < 30000) throw new CardEaseXMLCommunicationException(
            "Timeout cannot be less than 30 seconds");
        m_timeout = value;
    }
    
    /** Set the URL of the server. */
    public void setURL(String host)
        throws MalformedURLException
    {
        // Unlike the constructor, this passes MalformedURLException through unwrapped and does no
        // timeout check.
        m_url = new URL(host);
    }
    
    /** Set the URL of the server. */
    public void setURL(URL url)
    {
        m_url = url;
    }
    
    /**
     * The URL is stored as given with no null check, so getURL may return null.
     */
    public ServerURL(URL url, int timeout)
        throws CardEaseXMLCommunicationException
    {
        if (timeout < 30000) throw new CardEaseXMLCommunicationException(
            "Timeout cannot be less than 30 seconds");
        m_url = url;
        m_timeout = timeout;
    }
    
    public String toString()
    {
        return m_url + " " + m_timeout;
    }
}
