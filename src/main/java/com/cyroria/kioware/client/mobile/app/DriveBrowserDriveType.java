/*
 * Storage kinds with their numeric codes: 1 for internal and 2 for removable.
 */
package com.cyroria.kioware.client.mobile.app;

enum DriveBrowserDriveType {
    INTERNAL_STORAGE(1),
    REMOVABLE_STORAGE(2);

    public int value;
    DriveBrowserDriveType(int value) {
        this.value = value;
    }
}
