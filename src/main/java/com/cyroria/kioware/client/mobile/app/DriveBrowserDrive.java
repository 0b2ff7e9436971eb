/*
 * Plain data for one browsable storage drive: its name, its display label and the numeric code of
 * its DriveBrowserDriveType.
 */
package com.cyroria.kioware.client.mobile.app;

class DriveBrowserDrive {
    public String Name = "";
    public String Label = "";
    public int DriveType = DriveBrowserDriveType.INTERNAL_STORAGE.value;

    public DriveBrowserDrive(String name, String label, DriveBrowserDriveType driveType) {
        this.Name = name;
        this.Label = label;
        this.DriveType = driveType.value;
    }
}
