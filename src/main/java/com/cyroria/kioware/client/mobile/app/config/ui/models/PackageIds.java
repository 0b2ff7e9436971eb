/*
 * Holds a support package name constant and an app id built from it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class PackageIds {
    public static final String sdsPkgName = "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport";
    public static final String sdsAppId = sdsPkgName + "";
}
