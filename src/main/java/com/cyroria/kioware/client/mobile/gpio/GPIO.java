/*
 * Loads the "gpio" native library when the class is first used, runs its native init routine and
 * records whether it returned 0. Every hardware operation (I2C reads and writes, port states, duty
 * cycles, voltage channels) is a native method, and isLibLoaded reports the init result so callers
 * can check it before using them.
 */
package com.cyroria.kioware.client.mobile.gpio;

import android.util.Log;

public class GPIO {

    /**
     * Stays false unless native init returns 0.
     */
    private static boolean libLoadSuccess = false;

    static {
        System.loadLibrary("gpio");
        // init can only run after loadLibrary has bound the natives; a nonzero result is logged
        // with its code and leaves libLoadSuccess false.
        int error = init();
        if (error == 0) {
            libLoadSuccess = true;
        } else {
            Log.e("KioWare", "Failed to initialize GPIO with error " + error);
        }
    }

    public static boolean isLibLoaded() {
        return libLoadSuccess;
    }

    private static native int init();

    public static native byte[] i2cRx(byte addr, byte regAddr, int rxLen);

    public static native void i2cTx(byte addr, byte[] txBytes);

    public static native void setPortState(int port, boolean state);

    public static native void setPortIOStates(long states);

    public static native long readall();

    public static native void setPortStates(long state);

    public static native void setPortDutyCycle(int port, int dutyCycle);

    public static native int getPortDutyCycle(int port);

    public static native long readVoltage(int channel);

}
