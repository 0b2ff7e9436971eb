/*
 * An empty abstract base class that declares no fields or methods.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox;

public abstract class WattboxBase
{
}
