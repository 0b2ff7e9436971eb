/*
 * Reads one 35-byte frame over I2C through the current GPIO board and decodes it into a reference
 * temperature and a 4x4 grid of temperatures, both in tenths of a degree. It can convert them to
 * Fahrenheit, checks the trailing CRC-8 byte and returns the result as JSON. On the rpi4 model the
 * register is written before the read, and the CRC then leaves out the address bytes.
 */
package com.cyroria.kioware.client.mobile.app;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;

class JavaScriptOmronD6T extends KioJavaScriptInterfaceBase {
    private static final byte I2C_ADDRESS = 0x0a;
    private static final byte I2C_REG_ADDRESS = 0x4c;
    /**
     * 2 reference bytes, plus 16 pixels at 2 bytes each, plus 1 CRC byte, gives 35.
     */
    private static final byte I2C_DATA_COUNT = 35;

    public JavaScriptOmronD6T(BrowserMain parentActivity, KWBrowser webView) {
        super(parentActivity, webView);
    }

    @Override
    public String getJSName() {
        return "KioOmronD6T";
    }

    @JavascriptInterface
    public String readData(String tempunit) {
        if (Authenticate(false)) {
            try {
                GPIO gpioObj = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.UNKNOWN.flag);
                OmronD6TData payload = new OmronD6TData();

                // On rpi4 the register address is written before reading
                if (Build.MODEL.equals("rpi4")) {
                    gpioObj.i2cTx(I2C_ADDRESS, new byte[]{ I2C_REG_ADDRESS });
                }

                byte[] tmp = gpioObj.i2cRx(I2C_ADDRESS, I2C_REG_ADDRESS, I2C_DATA_COUNT);

                // Build formatted data
                //      Assume little-endian
                //      First two bytes for absolute reference temperature (PTAT)
                payload.refTemp = (double) ((tmp[0] & 0xff) | (tmp[1] << 8)) / 10.;
                // Only exactly "F" converts; any other unit string leaves Celsius. A null unit
                // throws, and the catch turns that into a null result.
                if (tempunit.equals("F")) {
                    payload.refTemp = cToF(payload.refTemp);
                }
                //      Remaining bytes for pixel data
                //      4x4 array, assume top-to-bottom, right-to-left scan
                for (int y = 0; y < 4; ++y) {
                    for (int x = 0; x < 4; ++x) {
                        // The pixel index is y*4 + (3 - x), so y=0, x=0 reads pixel 3 from tmp[8]
                        // and tmp[9]. The high byte is not masked, so it sign-extends: bytes 0x38,
                        // 0xFF give -200, or -20.0, while 0xF3, 0x00 give 243, or 24.3.
                        payload.heatmap[y][x] = (double) ((tmp[2 + (y * 4 + (3 - x)) * 2] & 0xff) | (tmp[3 + (y * 4 + (3 - x)) * 2] << 8)) / 10.;

                        if (tempunit.equals("F")) {
                            payload.heatmap[y][x] = cToF(payload.heatmap[y][x]);
                        }
                    }
                }

                //      Last byte for CRC
                payload.crcErr = !checkPEC(tmp);

                // Build JSON return object
                return getGson().toJson(payload);
            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
        }

        // Null means either failed authentication or an exception during the read or decode.
        return null;
    }

    /**
     * Runs a CRC-8 over the I2C framing bytes and then every data byte except the last, and
     * compares the result with that last byte.
     */
    private boolean checkPEC(byte[] data) {
        byte crc = 0;
        // On rpi4 the write address and register are left out of the CRC
        if (!Build.MODEL.equals("rpi4")) {
            // 0x14 is I2C_ADDRESS 0x0a shifted left once, the write address; 0x4c is the register.
            crc = calcCrc((byte) 0x14);
            crc = calcCrc((byte) (crc ^ 0x4c));
        }
        // 0x15 is the read address, 0x0a << 1 | 1, and it is included on every model.
        crc = calcCrc((byte) (crc ^ 0x15));

        for (int i = 0; i < data.length - 1; ++i) {
            crc = calcCrc((byte) (crc ^ data[i]));
        }
        return crc == data[data.length - 1];
    }

    private double cToF(double inTemp) {
        // For example, 25.0 gives 25 / 5 * 9 + 32 = 77.0.
        return inTemp / 5. * 9. + 32.;
    }

    /**
     * One CRC-8 step with polynomial 0x07, run over eight shifts. Callers pass the running CRC
     * XORed with the next byte, so chaining these calls gives the CRC of the whole sequence.
     */
    private byte calcCrc(byte data) {
        byte index = data;
        for (int cnt = 0; cnt < 8; cnt++) {
            if ((index & 0x80) > 0) {
                index <<= 1;
                index ^= 0x07;
            } else {
                index <<= 1;
            }
        }
        return index;
    }

    /**
     * Gson serializes these fields, so refTemp, heatmap and crcErr become the JSON keys the page
     * receives.
     */
    private static class OmronD6TData {
        public double refTemp = 0.;
        public double[][] heatmap = new double[4][4];
        public boolean crcErr = false;
    }
}
