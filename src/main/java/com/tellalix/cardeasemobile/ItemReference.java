/*
 * Small value object holding a label and an identifier taken from the "id" entry of a string map.
 * It can be passed through an Android Parcel or through Java serialization. The Parcel constructor
 * reads the two strings in the order writeToParcel writes them, so both must change together.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

class ItemReference implements Parcelable, Serializable
{
    private class IdKey
    {
        static final String ID_KEY = "id";
    }

    private static final long serialVersionUID = -1992015582666400103L;

    private String label;
    private String identifier;

    ItemReference(String label, HashMap<String, String> data)
    {
        this.label = label;
        // A map with no "id" key gives a null identifier, and a null map throws.
        identifier = data.get(IdKey.ID_KEY);
    }

    String getLabel()
    {
        return label;
    }

    String getIdentifier()
    {
        return identifier;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(label);
        dest.writeString(identifier);
    }

    /**
     * Android finds this static field by its name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ItemReference> CREATOR = new Parcelable.Creator<ItemReference>()
    {
        public ItemReference createFromParcel(Parcel in)
        {
            return new ItemReference(in);
        }

        public ItemReference[] newArray(int size)
        {
            return new ItemReference[size];
        }
    };

    ItemReference(Parcel in)
    {
        label = in.readString();
        identifier = in.readString();
    }
}
