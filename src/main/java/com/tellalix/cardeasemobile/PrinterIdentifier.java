/*
 * Recognises supported devices by fixed name prefixes in three families, and USB printers by
 * vendor ID alone. Null or empty names never match, and prefix matching is case-sensitive.
 */
package com.tellalix.cardeasemobile;

import android.hardware.usb.UsbDevice;

class PrinterIdentifier
{
    static boolean isSupportedName(String deviceName)
    {
        return isMiuraOrWorldPayName(deviceName) || isPayCellOrThyronName(deviceName)
            || isDbp0Name(deviceName);
    }

    static boolean isMiuraOrWorldPayName(String deviceName)
    {
        return deviceName != null && deviceName.length() > 0
                && (deviceName.startsWith("Miura") || deviceName.startsWith("WorldPay-A"));
    }

    static boolean isPayCellOrThyronName(String device)
    {
        return device != null
                && device.length() > 0
                && (device.startsWith("PayCell_MPT") || device.startsWith("Thyron-MPT") || device
                        .startsWith("PosMate-"));
    }

    static boolean isDbp0Name(String device)
    {
        return device != null && device.length() > 0 && device.startsWith("DBP0");
    }

    /**
     * Only the vendor ID is compared, so any product with that ID passes; a null device throws
     * instead of returning false.
     */
    static boolean isPrinterUsbDevice(UsbDevice usbDevice)
    {
        return usbDevice.getVendorId() == 0x525;
    }
}
