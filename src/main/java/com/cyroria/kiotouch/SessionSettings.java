package com.cyroria.kiotouch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a session behaves for the remote user.
 */
public class SessionSettings implements Parcelable {
    public static final Creator<SessionSettings> CREATOR = new Creator<SessionSettings>() {
        @Override
        public SessionSettings createFromParcel(Parcel in) {
            return new SessionSettings(in);
        }

        @Override
        public SessionSettings[] newArray(int size) {
            return new SessionSettings[size];
        }
    };

    public String sessionEndUrl = "";
    public int pinLength;
    public boolean showNavControls;
    public boolean enableKeyboard;
    public String instructions = "";

    public SessionSettings() {
    }

    protected SessionSettings(Parcel in) {
        sessionEndUrl = in.readString();
        pinLength = in.readInt();
        showNavControls = in.readInt() != 0;
        enableKeyboard = in.readInt() != 0;
        instructions = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionEndUrl);
        dest.writeInt(pinLength);
        dest.writeInt(showNavControls ? 1 : 0);
        dest.writeInt(enableKeyboard ? 1 : 0);
        dest.writeString(instructions);
    }
}
