/*
 * Holds a server URL, a flag for ignoring SSL errors, kiosk credentials and session settings, and
 * carries them across a Parcel. writeToParcel and the Parcel constructor must handle fields in the
 * same order: string, boolean as int, then the two nested Parcelables.
 */
package com.cyroria.kiotouch;

import android.os.Parcel;
import android.os.Parcelable;

public class KTSettings implements Parcelable {
    public static final Creator<KTSettings> CREATOR = new Creator<KTSettings>() {
        @Override
        public KTSettings createFromParcel(Parcel in) {
            return new KTSettings(in);
        }

        @Override
        public KTSettings[] newArray(int size) {
            return new KTSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        // Written as 1 or 0; reading treats any non-zero value as true.
        dest.writeInt(ignoreSSLErrs ? 1 : 0);
        dest.writeParcelable(kioskCredentials, 0);
        dest.writeParcelable(sessionSettings, 0);
    }

    protected KTSettings(Parcel in) {
        this.serverUrl = in.readString();
        this.ignoreSSLErrs = in.readInt() != 0;
        // The class loaders let the nested Parcelable types be found when reading.
        this.kioskCredentials = in.readParcelable(KioskCredentials.class.getClassLoader());
        this.sessionSettings = in.readParcelable(SessionSettings.class.getClassLoader());
    }

    /**
     * Defaults serve the no-argument constructor; the Parcel constructor replaces them with
     * whatever was written.
     */
    public String serverUrl = "";
    public boolean ignoreSSLErrs = false;
    public KioskCredentials kioskCredentials = new KioskCredentials();
    public SessionSettings sessionSettings = new SessionSettings();

    public KTSettings() {
    }
}
