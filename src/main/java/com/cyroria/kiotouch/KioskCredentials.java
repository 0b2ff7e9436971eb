package com.cyroria.kiotouch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The company account this kiosk opens sessions under.
 */
public class KioskCredentials implements Parcelable {
    public static final Creator<KioskCredentials> CREATOR = new Creator<KioskCredentials>() {
        @Override
        public KioskCredentials createFromParcel(Parcel in) {
            return new KioskCredentials(in);
        }

        @Override
        public KioskCredentials[] newArray(int size) {
            return new KioskCredentials[size];
        }
    };

    public int companyId;
    public String authKey = "";

    public KioskCredentials() {
    }

    protected KioskCredentials(Parcel in) {
        companyId = in.readInt();
        authKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeString(authKey);
    }
}
