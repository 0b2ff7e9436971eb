/*
 * Enumerates the tag kinds that ACSACR122U.getTagType reports, each with a numeric id and a
 * display label, and makes them Parcelable by writing just the id.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U;

import android.os.Parcel;
import android.os.Parcelable;

public enum NFCTagTypes implements Parcelable {

    Unknown(0, "Unknown")
    , Mifare1K(1, "Mifare 1K")
    , Mifare4K(2, "Mifare 4K")
    , MifareUL(3, "Mifare Ultralight")
    , MifareMini(4, "Mifare Mini")
    , Topaz(5, "Topaz/Jewel")
    , FeliCa212K(6, "FeliCa 212K")
    , FeliCa424K(7, "FeliCa 424K");

    public final int TypeId;
    public final String DisplayName;

    NFCTagTypes(int id, String name){
        this.TypeId = id;
        this.DisplayName = name;
    }

    /**
     * Searches the constants in order; an id with no match becomes Unknown rather than failing.
     */
    public static NFCTagTypes fromTypeId(int typeId){
        for (NFCTagTypes tagType : NFCTagTypes.values())
            if (tagType.TypeId == typeId)
                return tagType;

        return NFCTagTypes.Unknown;
    }

    public static final Parcelable.Creator<NFCTagTypes> CREATOR = new Parcelable.Creator<NFCTagTypes>() {

        @Override
        public NFCTagTypes [] newArray(int size) {
            return new NFCTagTypes[size];
        }

        @Override
        public NFCTagTypes createFromParcel(Parcel in) {
            // Reading back through fromTypeId means an unrecognized id arrives as Unknown.
            return NFCTagTypes.fromTypeId(in.readInt());
        }};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only TypeId is written; the label is recovered from the constant on the reading side.
        dest.writeInt(TypeId);
    }
}
