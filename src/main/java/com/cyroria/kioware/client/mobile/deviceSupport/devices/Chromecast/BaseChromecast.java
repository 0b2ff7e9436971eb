/*
 * Declares an abstract class with no fields or methods, so it only provides a type.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

public abstract class BaseChromecast {
}
