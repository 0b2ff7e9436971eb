/*
 * Enumerates three device connection kinds: audio, Bluetooth and USB.
 */
package com.cyroria.kioware.client.mobile.devices;

public enum MagTekDeviceType
{
    AUDIO,
    BLUETOOTH,
    USB
}
