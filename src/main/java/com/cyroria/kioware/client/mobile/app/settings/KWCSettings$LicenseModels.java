/*
 * License tiers, each carrying a stored value, a product code, a display name and a sort order;
 * fromValue maps a stored value back to a tier.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public enum KWCSettings$LicenseModels
{
  /**
   * Values skip 2, and Basic and Full share product code 4, so productCode alone cannot tell them
   * apart.
   */
  Lite(0, 2, "KioWare Lite", 100),  Basic(1, 4, "KioWare Basic", 200),  Full(3, 4, "KioWare Full", 300);
  
  private final String displayName;
  private final int productCode;
  private final int sortOrder;
  private final int val;
  
  private KWCSettings$LicenseModels(int val, int productCode, String displayName, int sortOrder)
  {
    this.val = val;
    this.displayName = displayName;
    this.productCode = productCode;
    this.sortOrder = sortOrder;
  }
  
  public static KWCSettings$LicenseModels fromValue(int value)
  {
    KWCSettings$LicenseModels[] models = values();
    int length = models.length;
    int index = 0;
    while (index < length)
    {
      KWCSettings$LicenseModels model = models[index];
      if (model.val == value) {
        return model;
      }
      index++;
    }
    // Any unknown value, such as 2, falls back to Full rather than null.
    return Full;
  }
  
  /**
   * An overload taking an int, not an override of Object.equals; it compares only the stored
   * value.
   */
  public boolean equals(int value)
  {
    return this.val == value;
  }
  
  public String getDisplayName()
  {
    return this.displayName;
  }
  
  public String getModelName()
  {
    // Every tier except Lite shares the same model name.
    switch (this)
    {
    case Lite: 
      return "KioWareLite";
    default: 
      return "KioWare";
    }
  }
  
  public int getProductCode()
  {
    return this.productCode;
  }
  
  public int getSortOrder()
  {
    return this.sortOrder;
  }
  
  public int getValue()
  {
    return this.val;
  }
}
