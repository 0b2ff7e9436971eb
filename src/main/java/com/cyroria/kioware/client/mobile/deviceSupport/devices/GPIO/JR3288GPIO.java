/*
 * Drives a GPIO board through static calls on the native
 * com.cyroria.kioware.client.mobile.gpio.GPIO class, on top of the open flag, handler and retry
 * and poll runnables inherited from GPIOBoard. open checks that the native library is loaded,
 * queues poll, sets the flag and reports to the listener. close clears queued handler work and can
 * queue a retry of open. Each method here holds this object's lock, and each I/O call first checks
 * open, answering -1, false or an empty array while closed.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class JR3288GPIO extends GPIOBoard {

    public JR3288GPIO(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean close() {
        return close(false);
    }

    @Override
    protected boolean close(boolean retry) {
        synchronized (this) {
            handler.removeCallbacks(this.retry);

            if (open) {
                // Clears the queued poll runnable and any other handler work before the flag is
                // cleared.
                handler.removeCallbacksAndMessages(null);

                onClose();

                open = false;
                Utils.LogDebug("JR3288 GPIO closed.");

                //if closing because an error was encountered then schedule retry of open.
                if (retry && getRetryInterval() >= (long) 0) {
                    // An interval of 0 still retries with no delay; only a negative interval turns
                    // retrying off.
                    handler.postDelayed(this.retry, getRetryInterval());
                }

                return true;
            }

            return true;
        }
    }

    @Override
    public byte[] i2cRx(byte address, byte register, int count) {
        synchronized (this) {
            // A count of 0 returns an empty array without calling the native code, the same answer
            // a closed board gives.
            if (!open || count == 0) {
                return new byte[]{};
            }

            return com.cyroria.kioware.client.mobile.gpio.GPIO.i2cRx(address, register, count);
        }
    }

    @Override
    public boolean i2cTx(byte address, byte[] data) {
        synchronized (this) {
            // An empty buffer gives false. The native call returns nothing, so true only means the
            // bytes were passed on.
            if (!open || data.length == 0) {
                return false;
            }

            com.cyroria.kioware.client.mobile.gpio.GPIO.i2cTx(address, data);
            return true;
        }
    }

    @Override
    public void open(USBOpenListener listener) {
        synchronized (this) {
            if (!open) {
                // The listener is stored even when the library check below fails.
                openCallback = listener;

                if (!com.cyroria.kioware.client.mobile.gpio.GPIO.isLibLoaded()) {
                    //The JNI library failed to load: retry later or let the calling application know.
                    if (getRetryInterval() >= (long) 0) {
                        // While retrying is on, the listener is not called here.
                        handler.postDelayed(this.retry, getRetryInterval());
                    } else {
                        try {
                            listener.onOpen(false);
                        } catch (Exception ex) {
                        }
                    }

                    return;
                }

                //start polling loop
                handler.post(poll);

                open = true;
                // onOpen runs after open is set, so a hook that calls the I/O methods passes their
                // open checks.
                onOpen();

                Utils.LogDebug("JR288 GPIO opened.");

                //Let calling application know that this device was successfully opened.
                try {
                    listener.onOpen(true);
                } catch (Exception ex) {
                }
            } else {
                // Opening a board that is already open only reports success again.
                try {
                    listener.onOpen(true);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    protected long readAll() {
        synchronized (this) {
            if (open) {
                return com.cyroria.kioware.client.mobile.gpio.GPIO.readall();
            }

            return -1;
        }
    }

    @Override
    public long readVoltage(int port) {
        synchronized (this) {
            // Only ports 0 and 2 can be read. For example, port 1 returns -1 even while the board
            // is open.
            if (!open || (port != 0 && port != 2)) {
                return -1;
            }

            return com.cyroria.kioware.client.mobile.gpio.GPIO.readVoltage(port);
        }
    }

    @Override
    public boolean setPortIOStates(long states) {
        synchronized (this) {
            if (open) {
                com.cyroria.kioware.client.mobile.gpio.GPIO.setPortIOStates(states);
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setPortState(int port, boolean on) {
        synchronized (this) {
            // Only ports 3 to 6 are accepted. Port 2 or 7 returns false without reaching the
            // native code.
            if (!open || port < 3 || port > 6) {
                return false;
            }

            com.cyroria.kioware.client.mobile.gpio.GPIO.setPortState(port, on);
            return true;
        }
    }

    @Override
    public boolean setPortStates(long states) {
        synchronized (this) {
            if (open) {
                com.cyroria.kioware.client.mobile.gpio.GPIO.setPortStates(states);
                return true;
            }

            return false;
        }
    }

    @Override
    public int getVendorId() {
        // Returns 0 here and in getProductId. Opening this board needs the native library, not a
        // USB device.
        return 0;
    }

    @Override
    public int getProductId() {
        return 0;
    }
}
