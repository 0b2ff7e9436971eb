/*
 * Drives an ACS USB smart-card reader through the ACS Reader library: device open and close, raw
 * and escape command transfer, MIFARE key loading and block authentication, block read and write,
 * and card identification from UID and ATR. Every command helper ends in control, which uses slot
 * 0, and all public methods hold mACSACR122ULock so exchanges with the reader never interleave.
 * getUID and getATR share lastTagInfo as a per-card cache that resets when the UID changes or
 * cannot be read. The constructor registers a detach receiver that closes the reader when its
 * device is unplugged, and doFinalCloseOut unregisters it.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;

public class ACSACR122U {

    private BrowserMain mActivity;
    private Reader mReader;
    private UsbManager mManager;
    private final Object mACSACR122ULock = new Object();
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper, and
     * card-presence notifications run on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Index 0 holds the last UID read and index 1 the ATR cached for that UID; both are null when
     * no card answered.
     */
    private final byte[][] lastTagInfo = new byte[2][];

    public ACSACR122U(BrowserMain main) {
        this.mActivity = main;
        this.mManager = (UsbManager) this.mActivity.getSystemService(Context.USB_SERVICE);

        this.mReader = new Reader(mManager);

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.mActivity.registerReceiver(this.mACSACR122UReceiver, filter);
    }

    /**
     * A ctrlCode of 0 sends the command as a plain transmit, and any other value sends it as a
     * reader control code. The reply is trimmed from the 32768-byte scratch buffer to the returned
     * byte count. A ReaderException leaves the count at 0, so a failure and an empty reply both
     * yield null.
     */
    public byte[] control(int ctrlCode, byte[] command) {
        synchronized (mACSACR122ULock) {
            byte[] buffer = new byte[32768];
            int count = 0;
            try {
                if (ctrlCode != 0) {
                    count = this.mReader.control(0,
                            ctrlCode,
                            command,
                            command.length,
                            buffer,
                            buffer.length);
                } else {
                    count = this.mReader.transmit(0,
                            command,
                            command.length,
                            buffer,
                            buffer.length);
                }
            } catch (ReaderException e) {
                Utils.LogErr(e);
            }

            if (count > 0)
                return Arrays.copyOf(buffer, count);
            else
                return null;
        }
    }

    /**
     * XORs length bytes starting at startIndex and compares the result with expectedSum; for
     * example, the bytes 0x8F, 0x80 and 0x01 XOR to 0x0E.
     */
    private boolean doXOR(byte[] buffer, int startIndex, int length, byte expectedSum){
        byte sum = 0;

        for (int idx = startIndex; idx < startIndex + length; idx++)
            sum ^= buffer[idx];

        return sum == expectedSum;
    }

    private boolean setAuthKey(byte[] key, int keyPointer) {
        synchronized (mACSACR122ULock) {
            // Only slots 1 and 2 are accepted, and they are sent as 0 and 1 in the command's P2
            // byte; the key must be exactly six bytes.
            if (keyPointer != 1 && keyPointer != 2)
                return false;

            if(key == null || key.length != 6)
                return false;

            byte[] response = this.transmitEscape(new byte[] { (byte)0xFF, (byte)0x82, (byte)0x00, (byte)(keyPointer - 1), (byte)0x06, key[0], key[1], key[2], key[3], key[4], key[5]});
            // Success needs a reply of exactly the two status bytes 90 00; any data or any other
            // status counts as failure.
            if(response == null || response.length != 2)
                return false;

            return !(response[0] != (byte)0x90 || response[1] != (byte)0x00);
        }
    }

    private boolean authenticateBlock(byte block, byte keyTypeA, byte keyPointer) {
        synchronized(mACSACR122ULock) {
            if(keyPointer != 1 && keyPointer != 2)
                return false;

            // The five data bytes are 0x01, 0x00, the block number, the key type byte and the
            // zero-based key slot.
            byte[] response = this.transmitEscape(new byte[] { (byte)0xFF, (byte)0x86, (byte)0x00, (byte)0x00, (byte)0x05, (byte)0x01, (byte)0x00, block, keyTypeA, (byte)(keyPointer - 1) });
            if(response == null || response.length != 2)
                return false;

            return !(response[0] != (byte)0x90 || response[1] != (byte)0x00);
        }
    }

    private final BroadcastReceiver mACSACR122UReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only closes when the detached device is the one the reader has open; other USB
            // devices are ignored.
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())){
                synchronized(mACSACR122ULock) {
                    final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null && device.equals(ACSACR122U.this.mReader.getDevice()))
                        ACSACR122U.this.closeDevice();
                }
            }
        }
    };

    public boolean authenticateBlockWithKeyA(int block) {
        synchronized(mACSACR122ULock) {
            // Key type 0x60 is paired with slot 1, the slot filled by loadAuthKeyA, so that key
            // must be loaded first.
            return this.authenticateBlock((byte) block, (byte) 0x60, (byte) 1);
        }
    }

    public boolean authenticateBlockWithKeyB(int block) {
        synchronized(mACSACR122ULock) {
            // Key type 0x61 uses slot 2, which loadAuthKeyB fills.
            return this.authenticateBlock((byte) block, (byte) 0x61, (byte) 2);
        }
    }

    public void closeDevice() {
        synchronized (mACSACR122ULock) {
            mReader.close();
        }
    }

    public void doFinalCloseOut() {
        // Only unregisters the detach receiver; it does not close the reader, so call closeDevice
        // separately.
        this.mActivity.unregisterReceiver(mACSACR122UReceiver);
    }

    public byte[] getATR() {
        synchronized(mACSACR122ULock) {
            // Reading the UID first refreshes the cache: a changed card has already cleared the
            // cached ATR, so a hit here means the same card is still present and the warm reset
            // can be skipped.
            byte[] uid = getUID();

            if (Arrays.equals(uid, lastTagInfo[0]) && lastTagInfo[1] != null && lastTagInfo[1].length > 0)
                return lastTagInfo[1];

            try {
                // Warm-resets slot 0 before reading the ATR; if the reset fails, the error is
                // logged and null is returned without touching the cache.
                mReader.power(0, Reader.CARD_WARM_RESET);
            } catch (ReaderException e) {
                Utils.LogErr(e);
                return null;
            }

            byte[] buffer = mReader.getAtr(0);

            if (buffer == null || buffer.length == 0)
                return null;

            //Verify checksum...
            if (!doXOR(buffer, 1, buffer.length - 2, buffer[buffer.length - 1]))
                return null;

            // Only an ATR whose last byte equals the XOR of all bytes between its first and last
            // byte reaches this point and is cached for the current UID.
            lastTagInfo[1] = buffer;
            return buffer;
        }
    }

    public int getCardState() {
        synchronized (mACSACR122ULock) {
            // Returns the raw state code the reader library reports for slot 0.
            return this.mReader.getState(0);
        }
    }

    public String getReaderName() {
        synchronized(mACSACR122ULock){
            return this.mReader.getReaderName();
        }
    }

    public NFCTagTypes getTagType() {
        synchronized(mACSACR122ULock){
            byte[] atr = getATR();
            if (atr == null)
                return NFCTagTypes.Unknown;

            if (atr.length < 3)
                return NFCTagTypes.Unknown;

            // The low nibble of the second ATR byte gives the count K of historical bytes; the ATR
            // must be exactly K + 5 bytes long, with K at least 6.
            int ATR_LENGTH = atr[1] & 15;
            if (atr.length != ATR_LENGTH + 5 || ATR_LENGTH < 6)
                return NFCTagTypes.Unknown;

            // For example, K = 15 needs a 20-byte ATR and takes historical bytes from indexes 4
            // through 18. The two selector bytes are then read at ATR indexes 13 and 14, which are
            // six and five bytes from the end of that range.
            byte[] hist = Arrays.copyOfRange(atr, 4, ATR_LENGTH + 4);

            byte[] SS = Arrays.copyOfRange(hist, hist.length - 6, hist.length - 4);

            // The first selector byte chooses the group, 0x00 or 0xF0, and the second picks the
            // tag within it; any other pair is Unknown.
            switch (SS[0]) {
                case 0x00:
                    switch (SS[1]) {
                        case 0x01:  //Mifare 1K
                            return NFCTagTypes.Mifare1K;
                        case 0x02:  //Mifare 4K
                            return NFCTagTypes.Mifare4K;
                        case 0x03:  //Mifare Ultralight
                            return NFCTagTypes.MifareUL;
                        case 0x26:  //Mifare Mini
                            return NFCTagTypes.MifareMini;
                        default:
                            return NFCTagTypes.Unknown;
                    }
                case (byte) 0xF0:  //TOPAZ/Felica Categories
                    switch (SS[1]) {
                        case 0x11:  //FELICA 212K
                            return NFCTagTypes.FeliCa212K;
                        case 0x12:  //FELICA 424K
                            return NFCTagTypes.FeliCa424K;
                        case 0x04:  //TOPAZ
                            return NFCTagTypes.Topaz;
                        default:
                            return NFCTagTypes.Unknown;
                    }
                default:
                    return NFCTagTypes.Unknown;
            }
        }
    }

    public byte[] getUID() {
        synchronized(mACSACR122ULock){
            // Asks for the card identifier; the reply is the UID followed by the two status bytes.
            byte[] tagInfo = this.transmitEscape(new byte[]{(byte) 0xFF, (byte) 0xCA, 0x00, 0x00, 0x00});

            // A reply of two bytes or fewer carries no UID and is treated as no card, which clears
            // both cache slots and returns null.
            if (tagInfo == null || tagInfo.length - 2 <= 0)
                return (this.lastTagInfo[1] = (this.lastTagInfo[0] = null));

            if (tagInfo[tagInfo.length - 2] == (byte) 0x90 && tagInfo[tagInfo.length - 1] == 0x00) {
                byte[] uid = Arrays.copyOf(tagInfo, tagInfo.length - 2);

                //If we're getting a different card, clear the info out...
                if (!Arrays.equals(uid, lastTagInfo[0]))
                    lastTagInfo[1] = null;

                // Stores the new UID so the next getATR call can match it against the cached ATR.
                return lastTagInfo[0] = uid;
            } else
                return (this.lastTagInfo[1] = (this.lastTagInfo[0] = null));
        }
    }

    public boolean isDeviceAttached() {
        synchronized(mACSACR122ULock){
            // Only checks for a supported device the app already has permission for; it neither
            // requests permission nor opens anything.
            for (UsbDevice device : this.mManager.getDeviceList().values())
                if (this.mReader.isSupported(device) && this.mManager.hasPermission(device))
                    return true;
        }
        return false;
    }

    public boolean isDeviceOpened() {
        synchronized(mACSACR122ULock){
            return mReader.isOpened();
        }
    }

    public boolean loadAuthKeyA(byte[] key) {
        synchronized(mACSACR122ULock){
           return setAuthKey(key, 1);
        }
    }

    public boolean loadAuthKeyB(byte[] key) {
        synchronized(mACSACR122ULock){
            return setAuthKey(key, 2);
        }
    }

    public boolean openDevice() {
        synchronized(mACSACR122ULock){
            // Closing first drops any previously opened device, so the reader ends up attached to
            // the first supported, permitted device found.
            this.closeDevice();
            for (UsbDevice device : this.mManager.getDeviceList().values())
                if (this.mReader.isSupported(device) && this.mManager.hasPermission(device)) {
                    this.mReader.open(device);
                    return true;
                }
        }
        // Returns false when no device qualified, and the reader then stays closed.
        return false;
    }

    public boolean readBlock(int blockNumber, byte[] buffer) {
        synchronized(mACSACR122ULock){
            if(buffer == null || buffer.length == 0)
                return false;

            // The requested length is buffer.length cast to a byte, so a 16-byte buffer asks for
            // 0x10 bytes.
            byte[] response = this.transmitEscape(new byte[] { (byte)0xFF, (byte)0xB0, (byte)0x00, (byte)blockNumber, (byte)(buffer.length) });
            if(response == null || response.length < 2)
                return false;

            if (response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0x00)
                return false;

            // The buffer is zeroed before copying. When the card returns fewer bytes than
            // requested the tail stays zero, and bytes beyond the buffer's length are dropped.
            Arrays.fill(buffer, (byte)0);
            for (int index = 0; index < response.length - 2 && index < buffer.length; index++)
                buffer[index] = response[index];
        }

        return true;
    }

    public boolean setBeepOnRead(boolean beepsOn) {
        synchronized(mACSACR122ULock) {
            // A P2 of 0xFF turns the beep on and 0x00 turns it off.
            byte beepByte = beepsOn ? (byte) (0xFF & 0xFF) : (byte) (0);
            try {
                byte[] response = this.transmitEscape(new byte[]{(byte) 0xFF, 0x00, 0x52, beepByte, 0x00});
                if (response == null || response.length < 2)
                    return false;

                // Only the first status byte is checked here.
                return response[0] == (byte) 0x90;
            } catch (Throwable t){
                Utils.LogErr(t);
                return false;
            }
        }
    }

    public void setOnCardPresentChanged(boolean pingForChange) {
        synchronized(mACSACR122ULock) {
            // Checks the app's device-access permission against the Binder calling identity, and
            // returns without changes when it is not granted.
            int permission = this.mActivity.checkPermission(
                    "com.cyroria.kioware.client.mobile.devices.DEVICE_ACCESS",
                    Binder.getCallingPid(),
                    Binder.getCallingUid());

            if (permission != PackageManager.PERMISSION_GRANTED)
                return;

            // Passing false detaches the listener, so no further card changes are reported.
            if (!pingForChange)
                this.mReader.setOnStateChangeListener(null);
            else {
                this.mReader.setOnStateChangeListener(new Reader.OnStateChangeListener() {
                    @Override
                    public void onStateChange(int slotNum, int oldState, int newState) {
                        boolean cardPresent;

                        // A move from state 1 to any of 2 through 6 reports a card present, and a
                        // move from 2 through 6 back to 1 reports it gone. All other transitions,
                        // including moves among 2 through 6, are ignored.
                        switch (oldState) {
                            case 1:
                                if (newState == 2 ||
                                        newState == 3 ||
                                        newState == 4 ||
                                        newState == 5 ||
                                        newState == 6)
                                    cardPresent = true;
                                else
                                    return;
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                if (newState == 1)
                                    cardPresent = false;
                                else
                                    return;
                                break;
                            default:
                                return;
                        }

                        final boolean cardpresentFinal = cardPresent;

                        Runnable cardPresentRun = new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mACSACR122ULock) {
                                    try {
                                        ACSACR122U.this.mActivity.onACSACR122UCardPresentChanged(cardpresentFinal);
                                    } catch (Throwable e) {
                                        Utils.LogErr(e);
                                    }
                                }
                            }
                        };

                        // The notification is posted to mHandler, and the runnable takes the
                        // reader lock before calling the activity, so it waits for any command in
                        // progress.
                        mHandler.post(cardPresentRun);
                    }
                });
            }
        }
    }

    public byte[] transmit(byte[] pbSendBuffer) {
        synchronized(mACSACR122ULock){
            // Code 0 selects the plain transmit path in control.
            return control(0, pbSendBuffer);
        }
    }

    /**
     * All the command helpers in this class send through here, and each reply ends with the two
     * status bytes they check.
     */
    public byte[] transmitEscape(byte[] pbSendBuffer) {
        synchronized(mACSACR122ULock){
            //Escape commands are sent as a control command.
            return control(0xDAC, pbSendBuffer);
        }
    }

    public boolean writeBlock(int blockNumber, byte[] bysData) {
        synchronized(mACSACR122ULock){
            if(bysData == null || bysData.length == 0)
                return false;

            // The command is five header bytes, FF D6 00, the block number and the data length as
            // one byte, followed by the data itself.
            ByteBuffer buffer = ByteBuffer.allocate(5 + bysData.length);

            buffer.put((byte)0xFF)
                    .put((byte)0xD6)
                    .put((byte)0)
                    .put((byte)blockNumber)
                    .put((byte)bysData.length)
                    .put(bysData);

            byte[] response = this.transmitEscape(buffer.array());
            // As with key loading, only a bare 90 00 reply counts as a successful write.
            if(response == null || response.length != 2)
                return false;

            if(response[0] != (byte)0x90 || response[1] != (byte)0x00)
                return false;

        }
        return true;
    }
}
