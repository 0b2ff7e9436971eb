/*
 * Fixed UUID keys for the built-in monitored device types: location, memory, storage and battery.
 * Each is parsed once, when the class is first initialized.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.UUID;

public class DefaultKnownMonDevTypes {
    public static final UUID SYSTEM_LOCATION =UUID.fromString("B3FE1E0D-75CC-465A-A7AC-D659A6036770");
    public static final UUID SYSTEM_MEMORY =UUID.fromString("6F8E8E34-705E-45F2-91CF-A133F6D41B63");
    public static final UUID STORAGE_DEVICE =UUID.fromString("04BB9699-322E-4ACE-B48D-8906866BC255");
    public static final UUID SYSTEM_BATTERY =UUID.fromString("9BFA4254-C353-4BAF-BEAF-FB42D6FC5E55");
}
