/*
 * Carries the result of an update check between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. If either side changes without the other, every later field is
 * read wrongly.
 */
package com.cyroria.kioware.client.mobile.app.ota;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class UpdateInfo implements Parcelable
{
    public boolean isUpdateAvailable = false;
    /**
     * A value of -1 means no revision has been set yet.
     */
    public long revision = -1;
    public HashMap<String, String> versionHistory = new HashMap<String, String>();
    public boolean incremental = false;
    public String downloadUrl = "";
    public boolean success = false;

    public UpdateInfo ()
    {
    }

    /**
     * Casts each element in place, so an element that is not an UpdateInfo throws
     * ClassCastException.
     */
    public static UpdateInfo[] fromParcelableArray (Parcelable[] parcelables)
    {
        UpdateInfo[] infos = new UpdateInfo[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            infos[i] = (UpdateInfo)parcelables[i];
        }

        return infos;
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel parcel, int i)
    {
        // Booleans are written as 1 or 0 because this code writes them with writeInt; the
        // constructor treats only 1 as true.
        parcel.writeInt(isUpdateAvailable ? 1 : 0);
        parcel.writeLong(revision);
        // The entry count goes first so the reader knows how many key/value string pairs follow.
        parcel.writeInt(versionHistory.size());
        for (Map.Entry<String, String> pair : versionHistory.entrySet()) {
            parcel.writeString(pair.getKey());
            parcel.writeString(pair.getValue());
        }
        parcel.writeInt(incremental ? 1 : 0);
        parcel.writeString(downloadUrl);
        parcel.writeInt(success ? 1 : 0);
    }

    public static final Parcelable.Creator<UpdateInfo> CREATOR =
            new Parcelable.Creator<UpdateInfo>() {

                @Override
                public UpdateInfo createFromParcel (Parcel parcel)
                {
                    return new UpdateInfo(parcel);
                }

                @Override
                public UpdateInfo[] newArray (int i)
                {
                    return new UpdateInfo[i];
                }
            };

    public UpdateInfo (Parcel parcel)
    {
        isUpdateAvailable = (parcel.readInt() == 1);
        revision = parcel.readLong();
        // Reads as many pairs as the writer counted; duplicate keys cannot occur because they came
        // from a map.
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            versionHistory.put(parcel.readString(), parcel.readString());
        }
        incremental = (parcel.readInt() == 1);
        downloadUrl = parcel.readString();
        success = (parcel.readInt() == 1);
    }
}
