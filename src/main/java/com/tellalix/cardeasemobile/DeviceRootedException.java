package com.tellalix.cardeasemobile;

/**
 * This exception may be thrown if the device is rooted.
 */
public class DeviceRootedException extends Exception {
    private static final long serialVersionUID = 8317060182677832573L;

    /**
     * Package-private, so only this package can raise it.
     */
    DeviceRootedException() {
        super();
    }
}
