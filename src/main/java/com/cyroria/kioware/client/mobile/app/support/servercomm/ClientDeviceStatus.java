/*
 * Holds only a package-private UUID Id with no serialized-name annotation; it is the element type
 * of ClientDeviceInfo's statusData list.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.UUID;

public class ClientDeviceStatus
{
    // A GUID
    UUID Id;
}
