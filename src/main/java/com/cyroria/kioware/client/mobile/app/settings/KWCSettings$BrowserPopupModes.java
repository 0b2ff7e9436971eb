/*
 * Popup handling modes, each with a fixed English label and an integer code from 1 to 3.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public enum KWCSettings$BrowserPopupModes
{
  Flatten("Flatten Popups", 1),  Block("Block Popups", 2),  NewTab("Open New Tab", 3);
  
  private String name;
  private int val;
  
  private KWCSettings$BrowserPopupModes(String name, int val)
  {
    this.name = name;
    this.val = val;
  }
  
  /**
   * Any code outside 1 to 3, including 0, returns null; a caller wanting a fallback must use
   * getDefault, which is Flatten.
   */
  public static KWCSettings$BrowserPopupModes fromValue(int value)
  {
    KWCSettings$BrowserPopupModes[] modes = values();
    int length = modes.length;
    int index = 0;
    while (index < length)
    {
      KWCSettings$BrowserPopupModes mode = modes[index];
      if (mode.getValue() == value) {
        return mode;
      }
      index++;
    }
    return null;
  }
  
  public static KWCSettings$BrowserPopupModes getDefault()
  {
    return Flatten;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getValue()
  {
    return this.val;
  }
}
