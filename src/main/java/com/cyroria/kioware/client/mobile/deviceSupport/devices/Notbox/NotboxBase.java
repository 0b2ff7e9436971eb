/*
 * Declares an abstract base type that has no fields or methods.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

public abstract class NotboxBase
{
}
