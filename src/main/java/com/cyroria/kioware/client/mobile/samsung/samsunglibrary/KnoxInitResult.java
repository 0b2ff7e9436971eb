/*
 * Immutable result of an initialization and license step, built from an Intent's extras, from
 * defaults, or from a Parcel. fromIntent picks the extra keys by the enterprise flag. It derives
 * DeviceMode from the error code: 0 gives Samsung and success, any other value gives Standard and
 * failure. It is the payload delivered through IInitCompleteListener.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class KnoxInitResult implements Parcelable {
    public final DeviceModes DeviceMode;
    public final boolean Success;
    public final String LicenseStatus;
    public final int ErrorCode;
    public final int ResultType;

    private KnoxInitResult(String licenseStatus, int errorCode, int resultType, boolean enterprise)
    {
        // Example: errorCode 0 gives Samsung, 102 gives Standard.
        this(errorCode == 0?DeviceModes.Samsung:DeviceModes.Standard, licenseStatus, errorCode, resultType, enterprise);
    }

    public static KnoxInitResult fromIntent(Intent intent, boolean enterprise)
    {
        // A null intent yields null rather than a failed result, so callers must check for it.
        if (intent == null) return null;

        String licenseStatus = intent.getStringExtra(enterprise?"com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS":"com.samsung.android.knox.intent.extra.LICENSE_STATUS");
        // A missing error-code extra defaults to 102, which is nonzero and counts as a failure in
        // Standard mode; a missing result type defaults to -1 and a missing status to null.
        int errorCode = intent.getIntExtra(enterprise?"com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE":"com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE", 102);
        int resultType = intent.getIntExtra(enterprise?"com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE":"com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE", -1);
        return new KnoxInitResult(licenseStatus, errorCode, resultType, enterprise);
    }

    private KnoxInitResult(DeviceModes deviceMode, String licenseStatus, int errorCode, int resultType, boolean enterprise)
    {
        this.DeviceMode = deviceMode;
        this.LicenseStatus = licenseStatus;
        this.ErrorCode = errorCode;
        this.ResultType = resultType;
        // Success is true exactly when ErrorCode is 0, whichever way enterprise is set.
        this.Success = enterprise?(this.ErrorCode == 0):(this.ErrorCode == 0);
    }

    public static KnoxInitResult getDefault(DeviceModes deviceMode, boolean enterprise)
    {
        // Error code 0 makes the default successful whatever deviceMode is passed; the status is
        // empty and the result type is -1.
        return new KnoxInitResult(deviceMode, "", 0, -1, enterprise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // DeviceMode is written as a nested Parcelable; the Parcel constructor must read the
        // fields in this same order.
        dest.writeParcelable(DeviceMode, flags);
        dest.writeByte((byte) (Success ? 1 : 0));
        dest.writeString(LicenseStatus);
        dest.writeInt(ErrorCode);
        dest.writeInt(ResultType);
    }

    protected KnoxInitResult(Parcel in) {
        // Success is restored as stored, not recomputed from ErrorCode.
        DeviceMode = in.readParcelable(DeviceModes.class.getClassLoader());
        Success = in.readByte() != 0;
        LicenseStatus = in.readString();
        ErrorCode = in.readInt();
        ResultType = in.readInt();
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<KnoxInitResult> CREATOR = new Parcelable.Creator<KnoxInitResult>() {
        @Override
        public KnoxInitResult createFromParcel(Parcel in) {
            return new KnoxInitResult(in);
        }

        @Override
        public KnoxInitResult[] newArray(int size) {
            return new KnoxInitResult[size];
        }
    };
}
