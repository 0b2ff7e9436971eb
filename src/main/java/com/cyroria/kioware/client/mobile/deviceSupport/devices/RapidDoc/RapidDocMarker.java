/*
 * Empty abstract marker type in the RapidDoc package; it declares no members.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc;

public abstract class RapidDocMarker {
}
