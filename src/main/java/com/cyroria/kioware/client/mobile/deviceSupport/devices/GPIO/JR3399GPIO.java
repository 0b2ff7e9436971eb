/*
 * Runs a GPIO board through static calls on the native com.cyroria.kioware.client.mobile.gpio.GPIO
 * class, using the open flag, handler and retry and poll runnables from GPIOBoard. open requires
 * the native library to be loaded; it queues poll, sets the flag and tells the listener. close
 * drops queued handler work and may schedule another open attempt. Each method holds the object
 * lock, and each hardware call is refused while closed with -1, false or an empty array.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class JR3399GPIO extends GPIOBoard {
    public JR3399GPIO(Context ctx) {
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
                // Removes every queued callback and message, including poll, before the flag is
                // cleared.
                handler.removeCallbacksAndMessages(null);

                onClose();

                open = false;
                Utils.LogDebug("JR3399 GPIO closed.");

                //if closing because an error was encountered then schedule retry of open.
                if (retry && getRetryInterval() >= (long) 0) {
                    // A zero interval retries at once; a negative interval disables retrying.
                    handler.postDelayed(this.retry, getRetryInterval());
                }

                return true;
            }

            return true;
        }
    }

    @Override
    public byte[] i2cRx(byte write, byte read, int count) {
        synchronized (this) {
            // A zero count skips the native call and returns an empty array, as a closed board
            // does.
            if (!open || count == 0) {
                return new byte[]{};
            }

            return com.cyroria.kioware.client.mobile.gpio.GPIO.i2cRx(write, read, count);
        }
    }

    @Override
    public boolean i2cTx(byte addr, byte[] buf) {
        synchronized (this) {
            // An empty buffer returns false. Otherwise true only means the bytes were handed to
            // the native code.
            if (!open || buf.length == 0) {
                return false;
            }
            com.cyroria.kioware.client.mobile.gpio.GPIO.i2cTx(addr, buf);
            return true;
        }
    }

    @Override
    public void open(USBOpenListener listener) {
        synchronized (this) {
            if (!open) {
                // Stored before the library check, so it is kept even when opening is put off.
                openCallback = listener;

                if (!com.cyroria.kioware.client.mobile.gpio.GPIO.isLibLoaded()) {
                    //The JNI library failed to load: retry later or let the calling application know.
                    if (getRetryInterval() >= (long) 0) {
                        // With retrying enabled, the listener is left uncalled for now.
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
                // The flag is set before onOpen, so a hook that uses the I/O methods is not
                // refused.
                onOpen();

                Utils.LogDebug("JR3399 GPIO opened.");

                //Let calling application know that this device was successfully opened.
                try {
                    listener.onOpen(true);
                } catch (Exception ex) {
                }
            } else {
                // A second open on an open board just reports success.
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
                // Gives the native readall value while open and -1 otherwise.
                return com.cyroria.kioware.client.mobile.gpio.GPIO.readall();
            }

            return -1;
        }
    }

    @Override
    public long readVoltage(int port) {
        synchronized (this) {
            // Unlike the JR3288 board, no port range is checked here; any port reaches the native
            // call.
            if (open) {
                return com.cyroria.kioware.client.mobile.gpio.GPIO.readVoltage(port);
            }

            return -1;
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
            // Ports 0 to 7 are accepted. For example, port 8 or -1 gives false.
            if (!open || port < 0 || port > 7) {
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
        // Both ids are 0. Opening relies on the native library, not on a USB device.
        return 0;
    }

    @Override
    public int getProductId() {
        return 0;
    }
}
