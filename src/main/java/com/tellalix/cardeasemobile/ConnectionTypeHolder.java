/*
 * Holds a shared static connection type, which is null until something assigns it.
 */
package com.tellalix.cardeasemobile;

class ConnectionTypeHolder {

    enum ConnectionType {
        Usb,
        Bluetooth,
        Unknown
    }
    static ConnectionType connectionType;
}
