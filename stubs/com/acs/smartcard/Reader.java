// Stand-in for the ACS smart-card library's Reader: an ACR122U (USB vendor 0x072F) with a Mifare Classic 1K card in its field.
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

public class Reader
{
	public static final int CARD_UNKNOWN = 0;
	public static final int CARD_ABSENT = 1;
	public static final int CARD_PRESENT = 2;
	public static final int CARD_WARM_RESET = 2;

	public interface OnStateChangeListener
	{
		void onStateChange(int slotNum, int prevState, int currState);
	}

	/** The card held in the reader's field (a host would place it there; null = none). */
	public static class Card
	{
		public final byte[] uid;
		public final byte[][] blocks = new byte[64][16];
		/** The historical bytes of the card's ATR; null = those of a Mifare Classic 1K. */
		public byte[] historical;

		public Card(byte[] uid)
		{
			this.uid = uid;
			for (int sector = 0; sector < 16; sector++)
			{
				byte[] trailer = blocks[sector * 4 + 3];
				Arrays.fill(trailer, 0, 6, (byte) 0xFF);
				trailer[6] = (byte) 0xFF; trailer[7] = 0x07; trailer[8] = (byte) 0x80; trailer[9] = 0x69;
				Arrays.fill(trailer, 10, 16, (byte) 0xFF);
			}
			System.arraycopy(uid, 0, blocks[0], 0, Math.min(uid.length, 16));
		}
	}

	private static Card sCard;
	private static Reader sLastOpened;

	private final UsbManager mManager;
	private UsbDevice mDevice;
	private UsbDeviceConnection mConnection;
	private OnStateChangeListener mListener;
	private final byte[][] mKeys = new byte[2][];
	private int mAuthenticatedSector = -1;

	public Reader(UsbManager manager)
	{
		mManager = manager;
	}

	/** Puts a card on the reader (or takes it off with null), as a person at the device would. */
	public static void placeCard(Card card)
	{
		Card old = sCard;
		sCard = card;
		Reader r = sLastOpened;
		if (r != null && r.isOpened() && r.mListener != null && (old == null) != (card == null))
			r.mListener.onStateChange(0, old == null ? CARD_ABSENT : CARD_PRESENT, card == null ? CARD_ABSENT : CARD_PRESENT);
	}

	public boolean isSupported(UsbDevice device)
	{
		return device != null && device.getVendorId() == 0x072F;
	}

	public void open(UsbDevice device)
	{
		mConnection = mManager.openDevice(device);
		if (mConnection == null)
			throw new IllegalArgumentException("Cannot open device");
		mDevice = device;
		sLastOpened = this;
	}

	public void close()
	{
		if (mConnection != null)
			mConnection.close();
		mConnection = null;
		mDevice = null;
		mAuthenticatedSector = -1;
	}

	public boolean isOpened()
	{
		return mDevice != null;
	}

	public UsbDevice getDevice()
	{
		return mDevice;
	}

	public String getReaderName()
	{
		if (mDevice == null)
			return null;
		return mDevice.getProductName() != null ? mDevice.getProductName() : "ACS ACR122U PICC Interface";
	}

	public void setOnStateChangeListener(OnStateChangeListener listener)
	{
		mListener = listener;
	}

	public int getState(int slot)
	{
		if (!isOpened())
			return CARD_UNKNOWN;
		return sCard == null ? CARD_ABSENT : CARD_PRESENT;
	}

	public byte[] power(int slot, int action) throws ReaderException
	{
		checkCard();
		return getAtr(slot);
	}

	public byte[] getAtr(int slot)
	{
		if (!isOpened() || sCard == null)
			return null;
		// PC/SC ATR of a contactless card: 3B 8n 80 01, n historical bytes, TCK; by default a storage card, standard Mifare 1K (SS = 00 01)
		byte[] hist = sCard.historical != null ? sCard.historical
				: new byte[] { (byte) 0x80, 0x4F, 0x0C, (byte) 0xA0, 0x00, 0x00, 0x03, 0x06, 0x03, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00 };
		byte[] atr = new byte[hist.length + 5];
		atr[0] = 0x3B; atr[1] = (byte) (0x80 | hist.length); atr[2] = (byte) 0x80; atr[3] = 0x01;
		System.arraycopy(hist, 0, atr, 4, hist.length);
		byte sum = 0;
		for (int i = 1; i < atr.length - 1; i++)
			sum ^= atr[i];
		atr[atr.length - 1] = sum;
		return atr;
	}

	/** APDU to the card. */
	public int transmit(int slot, byte[] in, int inLen, byte[] out, int outLen) throws ReaderException
	{
		checkCard();
		return answer(Arrays.copyOf(in, inLen), out);
	}

	/** Control code to the reader; 3500 (IOCTL_CCID_ESCAPE) carries the reader's pseudo-APDUs. */
	public int control(int slot, int code, byte[] in, int inLen, byte[] out, int outLen) throws ReaderException
	{
		if (!isOpened())
			throw new ReaderException("Reader is not opened");
		if (code != 3500)
			throw new ReaderException("Unsupported control code " + code);
		byte[] cmd = Arrays.copyOf(in, inLen);
		if (cmd.length == 5 && cmd[0] == (byte) 0xFF && cmd[1] == 0x00 && cmd[2] == 0x52)
			return put(out, new byte[] { (byte) 0x90, cmd[3] });
		if (sCard == null)
			return put(out, new byte[] { 0x63, 0x00 });
		return answer(cmd, out);
	}

	private void checkCard() throws ReaderException
	{
		if (!isOpened())
			throw new ReaderException("Reader is not opened");
		if (sCard == null)
			throw new ReaderException("The card is not present");
	}

	private int answer(byte[] c, byte[] out)
	{
		byte[] ok = { (byte) 0x90, 0x00 };
		byte[] fail = { 0x63, 0x00 };
		if (c.length < 5 || c[0] != (byte) 0xFF)
			return put(out, new byte[] { 0x6E, 0x00 });
		int p2 = c[3] & 0xFF;
		switch (c[1] & 0xFF)
		{
			case 0xCA:	// get UID
				return put(out, concat(sCard.uid, ok));
			case 0x82:	// load key into key slot 0/1
				if (p2 > 1 || c.length < 11)
					return put(out, fail);
				mKeys[p2] = Arrays.copyOfRange(c, 5, 11);
				return put(out, ok);
			case 0x86:	// authenticate block with key type 0x60/0x61 from a slot
			{
				if (c.length < 10)
					return put(out, fail);
				int block = c[7] & 0xFF;
				int slot = c[9] & 0xFF;
				if (block > 63 || slot > 1 || mKeys[slot] == null)
					return put(out, fail);
				byte[] trailer = sCard.blocks[(block / 4) * 4 + 3];
				byte[] key = c[8] == 0x60 ? Arrays.copyOfRange(trailer, 0, 6) : Arrays.copyOfRange(trailer, 10, 16);
				if (!Arrays.equals(key, mKeys[slot]))
				{
					mAuthenticatedSector = -1;
					return put(out, fail);
				}
				mAuthenticatedSector = block / 4;
				return put(out, ok);
			}
			case 0xB0:	// read binary
			{
				if (p2 > 63 || p2 / 4 != mAuthenticatedSector)
					return put(out, fail);
				int len = c[4] == 0 ? 16 : Math.min(c[4] & 0xFF, 16);
				return put(out, concat(Arrays.copyOf(sCard.blocks[p2], len), ok));
			}
			case 0xD6:	// update binary
			{
				int len = c[4] & 0xFF;
				if (p2 == 0 || p2 > 63 || p2 / 4 != mAuthenticatedSector || len != 16 || c.length < 5 + len)
					return put(out, fail);
				System.arraycopy(c, 5, sCard.blocks[p2], 0, 16);
				return put(out, ok);
			}
			default:
				return put(out, new byte[] { 0x6A, (byte) 0x81 });
		}
	}

	private static byte[] concat(byte[] a, byte[] b)
	{
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static int put(byte[] out, byte[] data)
	{
		System.arraycopy(data, 0, out, 0, data.length);
		return data.length;
	}
}
