/*
 * Configuration passed between processes as a Parcelable: an enabled flag, several
 * device-restriction flags and a nested KnoxConfigButtons. Writing and reading each obtain a
 * Context by reflectively calling a static method on a class named by string, then read the
 * installed version code of the package named by sdsAppId. The disableAirCommandMode byte is
 * included only when that version is 1407 or more. The writer and reader look up different context
 * classes, so both must reach the same version decision or every later field shifts by one byte.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public class KnoxConfig implements Parcelable {
    /**
     * sdsAppId holds the same string as sdsPkgName; both constructors set them identically.
     */
    private final String sdsPkgName;
    private final String sdsAppId;

    /**
     * Defaults: disabled, with shutdown, airplane mode and USB host storage restrictions on and
     * the rest off.
     */
    public KnoxConfig() {
        enabled = false; //Samsung mode is off by default
        disableShutdown = true;
        preventAirplaneMode = true;
        disableUsbHostStorage = true;
        disableSDCard = false;
        hideNavigationBar = false;
        disableAirCommandMode = false; //Only parceled when the Samsung device support app has version code 1407 or newer

        buttons = new KnoxConfigButtons();

        sdsPkgName = "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport";
        sdsAppId = sdsPkgName + "";
    }

    public boolean enabled;

    public boolean disableShutdown;
    public boolean preventAirplaneMode;
    public boolean disableUsbHostStorage;
    public boolean disableSDCard;
    public boolean hideNavigationBar;
    public boolean disableAirCommandMode;

    public KnoxConfigButtons buttons;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null on any failure, such as a missing class or method or an invoke error, and that
     * in turn leaves out the version-gated byte.
     */
    private Context getContext(String packageStr, String methodStr) {
        try {
            Class appClass = Class.forName(packageStr);
            Method method = appClass.getMethod(methodStr);
            return (Context)method.invoke(null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns -1 on any failure, including a package that is not installed, so that case counts as
     * below 1407.
     */
    private int getVersionCode(Context context, String appId) {
        try {
            return context.getPackageManager().getPackageInfo(appId, 0).versionCode;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    protected KnoxConfig(Parcel in) {
        sdsPkgName = "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport";
        sdsAppId = sdsPkgName + "";

        String appPkgStr = "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.SDSApplication";
        String appMethodStr = "getContext";
        // Resolved before any field is read, so the gate is decided before the optional byte could
        // be consumed.
        Context context = getContext(appPkgStr, appMethodStr);

        enabled = in.readByte() != 0;
        disableShutdown = in.readByte() != 0;
        preventAirplaneMode = in.readByte() != 0;
        disableUsbHostStorage = in.readByte() != 0;
        disableSDCard = in.readByte() != 0;
        hideNavigationBar = in.readByte() != 0;
        // When skipped, disableAirCommandMode keeps Java's default of false; if this side
        // disagrees with the writer about the gate, buttons is read from the wrong offset.
        if ((context != null) && (getVersionCode(context, sdsAppId) >= 1407)) {
            disableAirCommandMode = in.readByte() != 0;
        }
        // Must be the last field on both sides; a null written by writeParcelable reads back as
        // null.
        buttons = in.readParcelable(KnoxConfigButtons.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String appPkgStr = "com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp";
        String appMethodStr = "getAppContext";
        Context context = getContext(appPkgStr, appMethodStr);

        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (disableShutdown ? 1 : 0));
        dest.writeByte((byte) (preventAirplaneMode ? 1 : 0));
        dest.writeByte((byte) (disableUsbHostStorage ? 1 : 0));
        dest.writeByte((byte) (disableSDCard ? 1 : 0));
        dest.writeByte((byte) (hideNavigationBar ? 1 : 0));
        if ((context != null) && (getVersionCode(context, sdsAppId) >= 1407)) {
            dest.writeByte((byte) (disableAirCommandMode ? 1 : 0));
        }
        dest.writeParcelable(buttons, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<KnoxConfig> CREATOR = new Parcelable.Creator<KnoxConfig>() {
        @Override
        public KnoxConfig createFromParcel(Parcel in) {
            return new KnoxConfig(in);
        }

        @Override
        public KnoxConfig[] newArray(int size) {
            return new KnoxConfig[size];
        }
    };
}
