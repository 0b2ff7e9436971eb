/*
 * Two navigation-blocking choices, each pairing a string resource for its name with an integer
 * code that fromValue maps back to a constant.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;

public enum KWCSettings$BlockNavigation
{
  /**
   * Codes 0 and 1 are what getValue returns and fromValue accepts; resource ids are only resolved
   * through getName(Context).
   */
  NavAndRes(2131559350, 0),  NavOnly(2131559351, 1);
  
  private int nameId;
  private int val;
  
  private KWCSettings$BlockNavigation(int nameId, int val)
  {
    this.nameId = nameId;
    this.val = val;
  }
  
  /**
   * Linear search over values(); an unknown code returns null rather than the getDefault value
   * NavAndRes.
   */
  public static KWCSettings$BlockNavigation fromValue(int value)
  {
    KWCSettings$BlockNavigation[] navigations = values();
    int length = navigations.length;
    int index = 0;
    while (index < length)
    {
      KWCSettings$BlockNavigation navigation = navigations[index];
      if (navigation.getValue() == value) {
        return navigation;
      }
      index++;
    }
    return null;
  }
  
  public static KWCSettings$BlockNavigation getDefault()
  {
    return NavAndRes;
  }
  
  public String getName(Context context)
  {
    return context.getString(this.nameId);
  }
  
  public int getValue()
  {
    return this.val;
  }
}
