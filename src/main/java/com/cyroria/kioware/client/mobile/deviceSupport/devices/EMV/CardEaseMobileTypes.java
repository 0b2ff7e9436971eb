/*
 * Defines the kinds of CardEase device, each with a fixed integer id, and lets them pass through
 * an Android Parcel. writeToParcel writes only TypeId, and CREATOR reads it back through
 * fromTypeId. The parcel format therefore depends on the ids, not on the declaration order.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import android.os.Parcel;
import android.os.Parcelable;

public enum CardEaseMobileTypes implements Parcelable {

    DISABLED(0),
    MIURA_BLUETOOTH(1),
    MIURA_USB(2);

    /**
     * Reads back the int that writeToParcel wrote. An id that matches no constant comes back as
     * DISABLED rather than failing.
     */
    public static final Parcelable.Creator<CardEaseMobileTypes> CREATOR
            = new Parcelable.Creator<CardEaseMobileTypes>() {
        @Override
        public CardEaseMobileTypes createFromParcel(Parcel in) {
            return CardEaseMobileTypes.fromTypeId(in.readInt());
        }

        @Override
        public CardEaseMobileTypes[] newArray(int size) {
            return new CardEaseMobileTypes[size];
        }
    };

    /**
     * Stable numeric id used by parcels, fromTypeId and parse. It is set separately from the
     * ordinal.
     */
    public final int TypeId;

    private CardEaseMobileTypes(int typeId) {
        TypeId = typeId;
    }

    /**
     * Scans the constants in order and returns the first whose TypeId matches. For example, 2
     * gives MIURA_USB, while 5 or -1 gives DISABLED.
     */
    public static CardEaseMobileTypes fromTypeId(int typeId) {
        for (CardEaseMobileTypes type : values())
            if (type.TypeId == typeId)
                return type;

        return DISABLED;
    }

    /**
     * Tries the text as a number first, so "1" gives MIURA_BLUETOOTH. Otherwise it matches a
     * constant name exactly through valueOf, so "MIURA_USB" works. A name with the wrong case,
     * such as "miura_usb", makes valueOf throw IllegalArgumentException, and this method does not
     * catch it.
     */
    public static CardEaseMobileTypes parse(String value) {

        CardEaseMobileTypes type;
        try {
            // Check for enum returned based on integer value
            type = fromTypeId(Integer.parseInt(value));
        } catch (NumberFormatException ignore) {
            // Check for enum returned based on string value
            type = CardEaseMobileTypes.valueOf(value);
        }

        return type != null ? type : DISABLED;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TypeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
