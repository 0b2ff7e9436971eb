/*
 * Three button-disable flags, all off by default, carried across processes as a Parcelable with
 * one byte per flag.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class KnoxConfigButtons implements Parcelable {

    public KnoxConfigButtons()
    {
        disablePowerButton = false;
        disableHomeButton = false;
        disableVolumeButtons = false;
    }

    public boolean disablePowerButton;
    public boolean disableHomeButton;
    public boolean disableVolumeButtons;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte order must match the Parcel constructor: power, home, volume. Changing the
        // order on one side only swaps the flags silently.
        dest.writeByte((byte) (disablePowerButton ? 1 : 0));
        dest.writeByte((byte) (disableHomeButton ? 1 : 0));
        dest.writeByte((byte) (disableVolumeButtons ? 1 : 0));
    }

    /**
     * Any nonzero byte reads as true.
     */
    protected KnoxConfigButtons(Parcel in) {
        disablePowerButton = in.readByte() != 0;
        disableHomeButton = in.readByte() != 0;
        disableVolumeButtons = in.readByte() != 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<KnoxConfigButtons> CREATOR = new Parcelable.Creator<KnoxConfigButtons>() {
        @Override
        public KnoxConfigButtons createFromParcel(Parcel in) {
            return new KnoxConfigButtons(in);
        }

        @Override
        public KnoxConfigButtons[] newArray(int size) {
            return new KnoxConfigButtons[size];
        }
    };
}
