/*
 * Mutable holder pairing a DriveId with a name; the no-argument constructor leaves both fields
 * null.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.google.android.gms.drive.DriveId;

public class KWCSettings$GoogleDriveData
{
  public DriveId driveId;
  public String name;
  
  public KWCSettings$GoogleDriveData() {}
  
  public KWCSettings$GoogleDriveData(DriveId driveId, String name)
  {
    this.name = name;
    this.driveId = driveId;
  }
}
