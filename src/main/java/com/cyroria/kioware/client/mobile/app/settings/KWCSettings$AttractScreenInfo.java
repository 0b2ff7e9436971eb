/*
 * Immutable attract screen entry: a URL, a duration in seconds and an ignore-user-input flag, with
 * the URL pattern compiled lazily on first request.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.gson.GsonIgnore;

import java.util.regex.Pattern;

public class KWCSettings$AttractScreenInfo
{
  private final long _durationSeconds;
  private final boolean _ignoreUserInput;
  /**
   * Excluded from Gson, so only the URL string is serialized and the pattern is rebuilt on first
   * use.
   */
  @GsonIgnore
  private Pattern _urlPattern;
  private final String _url;
  
  public KWCSettings$AttractScreenInfo(String url, long durationSeconds, boolean ignoreUserInput)
  {
    this._url = url;
    this._durationSeconds = durationSeconds;
    this._ignoreUserInput = ignoreUserInput;
  }
  
  public long getDurationMillis()
  {
    // For example, 30 seconds gives 30000 ms; long arithmetic avoids int overflow.
    return 1000L * this._durationSeconds;
  }
  
  public long getDurationSeconds()
  {
    return this._durationSeconds;
  }
  
  public boolean getIgnoreUserInput()
  {
    return this._ignoreUserInput;
  }
  
  public Pattern getPatterForUrl()
  {
    if (this._urlPattern == null) {
      // Flags 18 are LITERAL (16) plus CASE_INSENSITIVE (2), so the URL matches as plain text
      // ignoring case, not as a regex.
      this._urlPattern = Pattern.compile(this._url, 18);
    }
    return this._urlPattern;
  }
  
  public String getUrl()
  {
    return this._url;
  }
}
