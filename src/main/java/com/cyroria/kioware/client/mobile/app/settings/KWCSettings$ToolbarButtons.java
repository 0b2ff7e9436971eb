/*
 * Toolbar buttons, each with a label and a bit index from 0 to 5. Helpers turn a button into its
 * single bit and set, clear or test that bit in a long mask of enabled buttons.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public enum KWCSettings$ToolbarButtons
{
  Back("Back", 0),  Forward("Forward", 1),  Home("Home", 2),  Refresh("Refresh", 3),  LogOut("Log Off", 4),  Console("JavaScript Console", 5);
  
  private String name;
  private int val;
  
  private KWCSettings$ToolbarButtons(String name, int val)
  {
    this.name = name;
    this.val = val;
  }
  
  /**
   * Matches one bit only; a combined mask such as 3 returns null.
   */
  public static KWCSettings$ToolbarButtons fromBitmaskValue(int bitmaskValue)
  {
    KWCSettings$ToolbarButtons[] buttons = values();
    int length = buttons.length;
    int index = 0;
    while (index < length)
    {
      KWCSettings$ToolbarButtons button = buttons[index];
      if (button.getBitmaskValue() == bitmaskValue) {
        return button;
      }
      index++;
    }
    return null;
  }
  
  public static KWCSettings$ToolbarButtons fromValue(int value)
  {
    KWCSettings$ToolbarButtons[] buttons = values();
    int length = buttons.length;
    int index = 0;
    while (index < length)
    {
      KWCSettings$ToolbarButtons button = buttons[index];
      if (button.getValue() == value) {
        return button;
      }
      index++;
    }
    return null;
  }
  
  /**
   * Home has bit 4: enabling it on mask 3 gives 7, and disabling it on 7 gives 3.
   */
  public long enable(long mask, boolean enabled)
  {
    if (enabled) {
      return mask | getBitmaskValue();
    }
    // XOR with all ones is the bitwise complement, so only this button's bit is cleared.
    return mask & (getBitmaskValue() ^ 0xFFFFFFFFFFFFFFFFL);
  }
  
  public int getBitmaskValue()
  {
    // 2 raised to val; for example, Console with val 5 gives 32.
    return (int)Math.pow(2.0D, this.val);
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getValue()
  {
    return this.val;
  }
  
  public boolean isEnabled(long mask)
  {
    // True only when this button's bit is set; all other bits are ignored.
    return (mask & getBitmaskValue()) == getBitmaskValue();
  }
}
