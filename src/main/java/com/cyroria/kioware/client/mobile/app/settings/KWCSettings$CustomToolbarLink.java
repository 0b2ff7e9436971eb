/*
 * Immutable toolbar link with display text, a target URL and an integer mode, all set once by the
 * constructor.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class KWCSettings$CustomToolbarLink
{
  private final int _mode;
  private final String _text;
  private final String _url;
  
  public KWCSettings$CustomToolbarLink(String text, String url, int mode)
  {
    this._url = url;
    this._text = text;
    this._mode = mode;
  }
  
  public int getMode()
  {
    return this._mode;
  }
  
  public String getText()
  {
    return this._text;
  }
  
  public String getUrl()
  {
    return this._url;
  }
}
