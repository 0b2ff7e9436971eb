package com.cyroria.kiotouch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Key and PIN that a remote user enters to join a session.
 */
public class SessionCredentials implements Parcelable {
    public static final Creator<SessionCredentials> CREATOR = new Creator<SessionCredentials>() {
        @Override
        public SessionCredentials createFromParcel(Parcel in) {
            return new SessionCredentials(in);
        }

        @Override
        public SessionCredentials[] newArray(int size) {
            return new SessionCredentials[size];
        }
    };

    public String sessionKey = "";
    public String sessionPin = "";

    public SessionCredentials() {
    }

    protected SessionCredentials(Parcel in) {
        sessionKey = in.readString();
        sessionPin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionKey);
        dest.writeString(sessionPin);
    }
}
