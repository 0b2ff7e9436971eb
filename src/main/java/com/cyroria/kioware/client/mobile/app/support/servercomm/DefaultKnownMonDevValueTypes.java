/*
 * Fixed UUID keys for the kinds of values reported for a monitored device: latitude, longitude,
 * altitude, bearing, speed and accuracy. Each is parsed once, when the class is first initialized,
 * and shared as a constant.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.UUID;

public class DefaultKnownMonDevValueTypes {
    public static final UUID LATITUDE = UUID.fromString("5BC0A405-4752-457F-A48E-4EC7A73FC17C");
    public static final UUID LONGITUDE = UUID.fromString("B38D0073-23DF-48D7-AA70-DD044C19F916");
    public static final UUID ALTITUDE = UUID.fromString("A16EC017-74A6-4017-AF5D-79D518EF8CA0");
    public static final UUID BEARING = UUID.fromString("B695F5F1-E295-4EEE-AB5A-223E4FD4FF54");
    public static final UUID SPEED = UUID.fromString("7C0AB966-6571-4785-A4E1-04B504EE22AE");
    public static final UUID ACCURACY = UUID.fromString("7D49FD9D-8167-44A6-8263-981BBE513959");
}
