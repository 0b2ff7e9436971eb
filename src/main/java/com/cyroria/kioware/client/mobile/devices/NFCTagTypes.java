/*
 * Maps each tag kind to a numeric id and a display name and parcels a constant as a single int.
 * Writing uses ordinal() while reading looks the int up with fromTypeId, which round-trips because
 * each constant's TypeId equals its declaration position, 0 through 7; reordering constants or
 * changing an id would bring a parcelled value back as a different constant or as Unknown.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.Parcel;
import android.os.Parcelable;

public enum NFCTagTypes implements Parcelable
{
    Unknown(0, "Unknown"),
    Mifare1K(1, "Mifare 1K"),
    Mifare4K(2, "Mifare 4K"),
    MifareUL(3, "Mifare Ultralight"),
    MifareMini(4, "Mifare Mini"),
    Topaz(5, "Topaz/Jewel"),
    FeliCa212K(6, "FeliCa 212K"),
    FeliCa424K(7, "FeliCa 424K");

    public final int TypeId;
    public final String DisplayName;

    NFCTagTypes(int typeId, String displayName)
    {
        TypeId = typeId;
        DisplayName = displayName;
    }

    /**
     * Linear search over all constants; any id not in the table, such as 8 or -1, yields Unknown
     * rather than null.
     */
    public static NFCTagTypes fromTypeId(int typeId)
    {
        for (NFCTagTypes type : NFCTagTypes.values()) {
            if (type.TypeId == typeId) {
                return type;
            }
        }

        return Unknown;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<NFCTagTypes> CREATOR = new Parcelable.Creator<NFCTagTypes>()
    {
        public NFCTagTypes createFromParcel(Parcel in)
        {
            return NFCTagTypes.fromTypeId(in.readInt());
        }

        public NFCTagTypes[] newArray(int size)
        {
            return new NFCTagTypes[size];
        }
    };
}
