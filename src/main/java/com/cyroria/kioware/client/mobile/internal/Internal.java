/*
 * Loads its native library when the class is first used and compares the version that library
 * reports with LIB_VERSION_REQUIRED. Every other member is a native declaration: system-code,
 * challenge and license routines restricted to this package and subclasses, plus several public
 * byte-array routines.
 */
package com.cyroria.kioware.client.mobile.internal;

import android.util.Log;

public class Internal {

    //Library version required by this class.
    private static final int LIB_VERSION_REQUIRED = 4;

    static {
        System.loadLibrary("KioWareLib");
        // A mismatch only logs a warning; the library stays loaded and its methods remain
        // callable.
        int libVer = GetLibVersion();
        if (libVer != LIB_VERSION_REQUIRED) {
            Log.w("KioWare", "KioWareLib version '" + Integer.toString(libVer)
                    + "' is not equal to the required version '" + Integer.toString(LIB_VERSION_REQUIRED)
                    +"'");
        }
    }

    protected static native String GetSysCode(byte[] hwid);
    protected static native String GetVersionedSysCode(int versionNum, byte[] hwid);
    protected static native String GetVersionedSysCode2(int versionNum, byte[] hwid);
    protected static native String GenerateEncrChallenge(boolean correctVersion);
    protected static native boolean ValidateEncrResponse(String challenge, String response);
    protected static native byte ValidateSysCode(String installCode, byte[] hwid);
    protected static native byte ValidateLicense(String licCode, byte[] hwid, int minYear, int minMonth, int baseId, String carrier);
    protected static native boolean BackdoorChallenge(int year, int month);
    public static native byte[] BFE(byte[]in);
    public static native byte[] BFD(byte[]in);
    public static native byte[] CCEP32(byte[]in, int len, int isSamsung);
    /**
     * The only native here that declares IOException, so its callers must handle it.
     */
    public static native byte[] CCDP32(byte[]in) throws java.io.IOException;
    protected static native byte GetLicenseProperties(String licCode, int[] out);
    protected static native int GetLicenseVersion(String licCode);
    protected static native int GetLibVersion();
}
