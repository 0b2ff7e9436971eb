/*
 * Lists the supported presence device kinds, each with the integer stored for it and a display
 * name. Names are resolved lazily from app resources and cached in the constant. parse turns
 * stored numbers or names back into constants, and getEntriesAndValues builds matching label and
 * value arrays.
 */
package com.cyroria.kioware.client.mobile.app.devices;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.List;

public enum UserPresenceDeviceTypes {
    None(0, AppResources.string.user_presence_dev_none),
    AndroidProximitySensor(1, AppResources.string.user_presence_dev_androidprox),
    LarcoKeyboardMat(2, AppResources.string.user_presence_dev_larcokeyboard),
    ProxSonar(3, AppResources.string.prox_sonar)
    ;

    public final int typeValue;

    private String displayName;
    private Integer displayNameResId;

    UserPresenceDeviceTypes(int typeValue, String displayName) {
        this.typeValue = typeValue;
        this.displayName = displayName;
        displayNameResId = null;
    }

    UserPresenceDeviceTypes(int typeValue, int displayNameResId) {
        this.typeValue = typeValue;
        this.displayName = null;
        this.displayNameResId = displayNameResId;
    }

    UserPresenceDeviceTypes(int typeValue) {
        this.typeValue = typeValue;
        this.displayName = null;
        this.displayNameResId = null;
    }

    /**
     * Cached after the first call; falls back to the constant's name when there is no resource id
     * or when the lookup throws or returns null.
     */
    public String getDisplayName() {
        if (this.displayName != null) {
            return displayName;
        }

        if (this.displayNameResId == null) {
            this.displayName = this.name();
        } else {
            try {
                this.displayName = KioWareApplication.getAppContext().getResources().getString(this.displayNameResId);
            } catch (Throwable t) {
                this.displayName = null;
            }
        }

        if (this.displayName == null) {
            this.displayName = this.name();
        }

        return this.displayName;
    }

    /**
     * Linear search over the constants; an unknown value such as 7 yields None instead of
     * throwing.
     */
    public static UserPresenceDeviceTypes parse(int typeValue) {
        for (UserPresenceDeviceTypes dew : UserPresenceDeviceTypes.values()) {
            if (dew.typeValue == typeValue) {
                return dew;
            }
        }

        return None;
    }

    /**
     * Numbers are tried first, so "2" gives the constant whose typeValue is 2; otherwise the text
     * must be a constant name such as "ProxSonar", and anything else makes valueOf throw
     * IllegalArgumentException.
     */
    public static UserPresenceDeviceTypes parse(String strValue) {
        UserPresenceDeviceTypes result;

        try {
            result = UserPresenceDeviceTypes.parse(Integer.parseInt(strValue));
        } catch (NumberFormatException nfex) {
            // Not a number, try by enum name
            result = UserPresenceDeviceTypes.valueOf(strValue);
        }

        return (result == null) ? None : result;
    }

    /**
     * Returns two arrays of equal length in declaration order: index 0 holds the display names and
     * index 1 their type values as strings, so entry i pairs with value i.
     */
    public static String[][] getEntriesAndValues() {
        List<String> entries = new ArrayList<>();
        List<String> values = new ArrayList<>();

        for (UserPresenceDeviceTypes dew : UserPresenceDeviceTypes.values()) {
            entries.add(dew.getDisplayName());
            values.add(String.valueOf(dew.typeValue));
        }

        return new String[][]{
                entries.toArray(new String[0]),
                values.toArray(new String[0])
        };
    }
}
