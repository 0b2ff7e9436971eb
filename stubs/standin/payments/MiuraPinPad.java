// Stand-in for the Miura PIN pad (a device, not to be had here): it takes the bytes the host writes to it, answers each
// framed command (NAD 01, PCB, LEN, APDU, LRC) as the pad would, and reports a swiped card when card status is asked for.
package standin.payments;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The pad holds its serial number, its software (file name and version), a clock and a data
 * encryption key. What it shows is kept as its display. A card is swiped through it with {@link #swipe}: when the
 * host has asked for card status, the pad sends the masked track 2, the track encrypted under its key and the key
 * serial number (one more each swipe); otherwise the swipe goes unnoticed, as on the pad.
 */
public class MiuraPinPad
{
	private final String serial;
	private final Map<String, String> software = new LinkedHashMap<>();
	private final String hardware;
	private final byte[] key;
	private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
	private final ArrayDeque<byte[]> toHost = new ArrayDeque<>();
	private long clockOffset;
	private boolean cardStatusReported;
	private int swipes;
	private String display = "";

	/** A pad with its serial number, hardware name, MPI software version and data key (16 bytes). */
	public MiuraPinPad(String serial, String hardware, String mpiVersion, byte[] key)
	{
		this.serial = serial;
		this.hardware = hardware;
		this.key = key.clone();
		software.put("M000-MPI", mpiVersion);
	}

	/** What the pad shows now. */
	public synchronized String display()
	{
		return display;
	}

	/** Bytes the host writes to the pad; every complete frame among them is answered. */
	public synchronized void receive(byte[] data, int offset, int length)
	{
		fromHost.write(data, offset, length);
		byte[] buffer = fromHost.toByteArray();
		int p = 0;
		while (p < buffer.length)
		{
			if (buffer[p] != 0x01)
			{
				// not the start of a frame (a stream's raw data or a setting byte)
				p++;
				continue;
			}
			if (buffer.length - p < 4)
				break;
			int len = buffer[p + 2] & 0xff;
			if (buffer.length - p < len + 4)
				break;
			int lrc = 0;
			for (int i = p; i < p + 3 + len; i++)
				lrc ^= buffer[i];
			if ((lrc & 0xff) != (buffer[p + 3 + len] & 0xff))
			{
				p++;
				continue;
			}
			byte[] apdu = new byte[len];
			System.arraycopy(buffer, p + 3, apdu, 0, len);
			p += len + 4;
			answer(apdu);
		}
		fromHost.reset();
		fromHost.write(buffer, p, buffer.length - p);
		notifyAll();
	}

	/** Bytes the pad sends to the host, at most max; waits up to waitMillis for some. Returns 0 when there are none. */
	public synchronized int send(byte[] buffer, int offset, int max, long waitMillis)
	{
		if (toHost.isEmpty() && waitMillis > 0)
		{
			try
			{
				wait(waitMillis);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		int n = 0;
		while (!toHost.isEmpty() && n < max)
		{
			byte[] head = toHost.peekFirst();
			int take = Math.min(head.length, max - n);
			System.arraycopy(head, 0, buffer, offset + n, take);
			n += take;
			toHost.removeFirst();
			if (take < head.length)
			{
				byte[] rest = new byte[head.length - take];
				System.arraycopy(head, take, rest, 0, rest.length);
				toHost.addFirst(rest);
			}
		}
		return n;
	}

	/** A magnetic stripe card with this track 2 ("PAN=YYMMSSS...") is swiped through the pad. */
	public synchronized void swipe(String track2)
	{
		if (!cardStatusReported)
			return;
		swipes++;
		int separator = track2.indexOf('=');
		String pan = track2.substring(0, separator);
		StringBuilder masked = new StringBuilder(pan.substring(0, 6));
		for (int i = 6; i < pan.length() - 4; i++)
			masked.append('*');
		masked.append(pan.substring(pan.length() - 4)).append(track2.substring(separator));
		ByteArrayOutputStream tags = new ByteArrayOutputStream();
		tlv(tags, 0x48, new byte[] {0x00, 0x05});
		tlv(tags, 0xDFAE22, masked.toString().getBytes(StandardCharsets.US_ASCII));
		tlv(tags, 0xDFAE02, encrypt(track2.getBytes(StandardCharsets.US_ASCII)));
		tlv(tags, 0xDFAE03, keySerialNumber());
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		tlv(message, 0xE1, tags.toByteArray());
		frame(0x40, message.toByteArray());
		notifyAll();
	}

	private void answer(byte[] apdu)
	{
		int cla = apdu[0] & 0xff;
		int ins = apdu.length > 1 ? apdu[1] & 0xff : 0;
		int p1 = apdu.length > 2 ? apdu[2] & 0xff : 0;
		byte[] data = new byte[0];
		if (apdu.length > 5)
		{
			int lc = apdu[4] & 0xff;
			data = new byte[Math.min(lc, apdu.length - 5)];
			System.arraycopy(apdu, 5, data, 0, data.length);
		}
		if (cla == 0xD2 && ins == 0x01)
		{
			// display text
			display = new String(data, java.nio.charset.Charset.forName("windows-1252"));
			ok(new byte[0]);
		}
		else if (cla == 0xD0 && ins == 0x00)
		{
			// reset: the pad ends what it was doing and tells its identity and software
			cardStatusReported = false;
			ByteArrayOutputStream tags = new ByteArrayOutputStream();
			for (Map.Entry<String, String> file : software.entrySet())
				tlv(tags, 0xEF, file(file.getKey(), file.getValue()));
			tlv(tags, 0x9F1E, serial.getBytes(StandardCharsets.US_ASCII));
			ok(template(tags));
		}
		else if (cla == 0xD0 && ins == 0x01)
		{
			// configuration files: the pad holds none yet
			ok(template(new ByteArrayOutputStream()));
		}
		else if (cla == 0xD0 && ins == 0x02)
		{
			// device information
			ByteArrayOutputStream tags = new ByteArrayOutputStream();
			tlv(tags, 0xED, file("Hardware", hardware));
			ok(template(tags));
		}
		else if (cla == 0xD0 && ins == 0x10)
		{
			if (data.length == 0)
			{
				// the pad's clock
				Date now = new Date(System.currentTimeMillis() + clockOffset);
				ByteArrayOutputStream tags = new ByteArrayOutputStream();
				tlv(tags, 0x9A, bcd(new SimpleDateFormat("yyMMdd", Locale.US).format(now)));
				tlv(tags, 0x9F21, bcd(new SimpleDateFormat("HHmmss", Locale.US).format(now)));
				ok(template(tags));
			}
			else
			{
				// set the clock from E0 { 9A yymmdd, 9F21 hhmmss }
				String date = hex(data, 4, 3);
				String time = hex(data, 10, 3);
				try
				{
					Date set = new SimpleDateFormat("yyMMddHHmmss", Locale.US).parse(date + time);
					clockOffset = set.getTime() - System.currentTimeMillis();
					ok(new byte[0]);
				}
				catch (java.text.ParseException e)
				{
					status(0x9F, 0x21);
				}
			}
		}
		else if (cla == 0xD0 && ins == 0x60)
		{
			// card status: report card events from now on
			cardStatusReported = p1 != 0;
			ok(new byte[0]);
		}
		else if (cla == 0xD0 && (ins == 0x61 || ins == 0xC0 || ins == 0xFF))
		{
			// keyboard status, USB disconnect notice, abort
			if (ins == 0xFF)
				cardStatusReported = false;
			ok(new byte[0]);
		}
		else if (cla == 0xEE && ins == 0xE0)
		{
			// P2PE status: the data key is loaded (bit 2)
			ByteArrayOutputStream tags = new ByteArrayOutputStream();
			tlv(tags, 0xDFAE01, new byte[] {0x04});
			ok(template(tags));
		}
		else
			// instruction not supported
			status(0x9F, 0x21);
	}

	private byte[] keySerialNumber()
	{
		byte[] ksn = new byte[10];
		byte[] id = serial.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(id, 0, ksn, 0, Math.min(7, id.length));
		ksn[7] = (byte) (swipes >> 16);
		ksn[8] = (byte) (swipes >> 8);
		ksn[9] = (byte) swipes;
		return ksn;
	}

	private byte[] encrypt(byte[] track)
	{
		try
		{
			byte[] padded = new byte[(track.length + 15) / 16 * 16];
			System.arraycopy(track, 0, padded, 0, track.length);
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(padded);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static byte[] file(String name, String version)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		tlv(out, 0xDF0D, name.getBytes(StandardCharsets.US_ASCII));
		tlv(out, 0xDF7F, version.getBytes(StandardCharsets.US_ASCII));
		return out.toByteArray();
	}

	private static byte[] template(ByteArrayOutputStream tags)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		tlv(out, 0xE1, tags.toByteArray());
		return out.toByteArray();
	}

	private static void tlv(ByteArrayOutputStream out, int tag, byte[] value)
	{
		if (tag > 0xFFFF)
			out.write(tag >> 16);
		if (tag > 0xFF)
			out.write(tag >> 8);
		out.write(tag);
		if (value.length > 0xFF)
		{
			out.write(0x82);
			out.write(value.length >> 8);
			out.write(value.length);
		}
		else if (value.length > 0x7F)
		{
			out.write(0x81);
			out.write(value.length);
		}
		else
			out.write(value.length);
		out.write(value, 0, value.length);
	}

	private static byte[] bcd(String digits)
	{
		byte[] out = new byte[digits.length() / 2];
		for (int i = 0; i < out.length; i++)
			out[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		return out;
	}

	private static String hex(byte[] data, int offset, int length)
	{
		StringBuilder out = new StringBuilder();
		for (int i = offset; i < offset + length && i < data.length; i++)
			out.append(String.format("%02x", data[i] & 0xff));
		return out.toString();
	}

	private void ok(byte[] body)
	{
		byte[] reply = new byte[body.length + 2];
		System.arraycopy(body, 0, reply, 0, body.length);
		reply[body.length] = (byte) 0x90;
		reply[body.length + 1] = 0x00;
		frame(0x00, reply);
	}

	private void status(int sw1, int sw2)
	{
		frame(0x00, new byte[] {(byte) sw1, (byte) sw2});
	}

	/** Sends a message in frames of at most 254 bytes, all but the last chained. */
	private void frame(int pcb, byte[] message)
	{
		int p = 0;
		do
		{
			int len = Math.min(254, message.length - p);
			boolean last = p + len >= message.length;
			byte[] f = new byte[len + 4];
			f[0] = 0x01;
			f[1] = (byte) (pcb | (last ? 0 : 0x01));
			f[2] = (byte) len;
			System.arraycopy(message, p, f, 3, len);
			int lrc = 0;
			for (int i = 0; i < len + 3; i++)
				lrc ^= f[i];
			f[len + 3] = (byte) lrc;
			toHost.addLast(f);
			p += len;
		}
		while (p < message.length);
	}
}
