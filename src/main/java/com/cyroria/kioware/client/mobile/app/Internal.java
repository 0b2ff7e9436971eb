/*
 * Validates the app's license and leases licenses from a license server. Offline validation first
 * looks for a license details file (LicenseFileDetails), then falls back to a license key checked
 * against a set of 6-byte device identifiers. Each identifier is built from hashes of the Android
 * ID, the Wi-Fi or Bluetooth MAC, or the app instance ID, padded with a CRC-16 of that instance
 * ID. The nested LicenseServer posts encoded lease requests through HttpPostTask. Those requests
 * run one at a time in a shared queue, and the static lease state (last success, expiry, banned,
 * released) decides isLicensed() and when the caller should ask again.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;
import com.cyroria.kioware.client.mobile.app.support.util.ByteArrayBuffer;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Unqualified calls to methods not declared here, such as GetLicenseVersion, ValidateEncrResponse
 * or GetLicenseProperties, resolve to the superclass with the same simple name.
 */
public class Internal extends com.cyroria.kioware.client.mobile.internal.Internal {

	/**
	 * Byte width of one padded system code id: 4 bytes of the big-endian int hash plus the 2-byte
	 * CRC-16 suffix.
	 */
	final static int c_cbMACAddressLim = 6;

	/**
	 * License type passed to the key validation when SystemAppUtils.DEFAULT is not available;
	 * c_iLicenseTypeKWOS is passed when it is.
	 */
	final static int c_iLicenseTypeAndroid = 0;
	final static int c_iLicenseTypeKWOS = 3;
	
	/**
	 * Holds the challenge from the most recent GetRandomChallenge call. Each call overwrites it,
	 * so only a response to the latest challenge can pass BackdoorChallenge, and it is null until
	 * the first call.
	 */
	private static String randomChallenge;
	
	/**
	 * Check if a given backdoor response is valid for the last generated challenge.
	 * @param resp The response value to check
	 */
	static boolean BackdoorChallenge(String resp) {
		try {
			// Validation runs against the stored challenge, and any exception it throws is logged
			// and turned into false.
			return ValidateEncrResponse(Internal.randomChallenge, resp);
		} catch (Exception e) {
			Utils.LogDefault(e);
		}
		return false;
	}
	
	
	/**
	 * Reads the next bit (most significant first) from the byte stream.
	 */
	private static int BitFromByteStream(byte[] byteData, AtomicInteger byteIndex, AtomicInteger bitIndex,
			AtomicReference<Byte> remainder) {
		int bit;
		// A new source byte is loaded only at bit 0; on later calls the remainder already holds
		// the byte shifted left by the bits taken so far.
		if (bitIndex.get() == 0)
			remainder.set(byteData[byteIndex.get()]);
		// The top bit of the remainder is the next bit, so 0xA0 yields 1, 0, 1, 0, 0, 0, 0, 0 over
		// eight calls.
		bit = (remainder.get() & (byte) 0x80) != 0 ? 1 : 0;
		remainder.set((byte) (remainder.get() << 1));
		// After the eighth bit the byte index moves on. The caller must stop once byteIndex
		// reaches the array length, because the next call would index past the end.
		if (bitIndex.incrementAndGet() == 8) {
			bitIndex.set(0);
			byteIndex.incrementAndGet();
		}
		return bit;
	}
	
	/**
	 * The base 32 character (A-Z, 2-7) for a 5 bit value.
	 */
	private static char ChShortLicenseB(byte value) {
		// The mask keeps only the low five bits, giving an index 0 to 31: 0 maps to 'A', 25 to
		// 'Z', 26 to '2' and 31 to '7'.
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(value & 0x1f);
	}

	/**
	 * Determine the expiration date of a license.
	 * @param licenseKey License key to use
	 * @return The expiration date of the license key or null if the key is invalid.
	 */
	public static Date GetLicenseExpireDate(String licenseKey) {
		try {
			int year, month, day;
			// GetLicenseProperties fills this with year, month and day in that order; month is
			// 1-based here.
			int[] data = new int[3];
			// A null key is treated as an empty key, so it reaches GetLicenseProperties rather
			// than throwing.
			if (licenseKey == null)
				licenseKey = "";
			// Any status other than ErrNone means no date can be reported.
			if (ErrCode.fromValue(GetLicenseProperties(licenseKey, data)) != ErrCode.ErrNone)
				return null;
			month = data[1];
			// A month of zero yields null, the same as an invalid key.
			if (month == 0)
				return null;
			year = data[0];
			day = data[2];
			// GregorianCalendar months are zero-based, so a stored month of 3 becomes index 2,
			// which is March.
			return new GregorianCalendar(year, month - 1, day).getTime();
		} catch (Exception e) {
			Utils.LogDefault(e);
		}
		return null;
	}

	static String GetLicenseServerURL(LicenseServer.LicenseAction action, String serverURL) {
		try {
			String URL = serverURL;

			// A trailing slash or backslash is accepted as a separator; otherwise a slash is
			// added, so a base ending in "lic" becomes "lic/request.kwls" for a License action.
			if (!(URL.endsWith("/") || URL.endsWith("\\")))
				URL = URL + "/";

			String ret = "";
			// Each action picks a fixed endpoint file name. An unrecognised action is logged and
			// leaves the result as the empty string.
			if (action == LicenseServer.LicenseAction.License)
				ret = URL + "request.kwls";
			else if (action == LicenseServer.LicenseAction.Renew)
				ret = URL + "renew.kwls";
			else if (action == LicenseServer.LicenseAction.Release)
				ret = URL + "release.kwls";
			else if (action == LicenseServer.LicenseAction.GetVersion)
				ret = URL + "getversion.kwls";
			else
				Utils.LogErr("Bad action - Not possible");
			return ret;
		} catch (Exception e) {
			// A null serverURL throws at endsWith and ends up here, so the method returns ""
			// instead of propagating.
			Utils.LogErr(e);
		}
		return "";
	}
	
	/**
	 * Generate a random challenge code for the backdoor check.
	 * @see #BackdoorChallenge(String)
	 */
	static String GetRandomChallenge() {
		// The flag passed is true once the licensed flag is anything other than -1. The generated
		// value is kept for BackdoorChallenge before being returned.
		Internal.randomChallenge = GenerateEncrChallenge(KioWareApplication.getLicensedFlag() != -1);
		return Internal.randomChallenge;
	}

	public static String GetSysCode(String licenseKey) {

		try {
			// Only one identifier is used here: the first available of Android ID, Wi-Fi MAC,
			// Bluetooth MAC, falling back to the instance ID.
			byte[] allValidSystemCodeIds = getSystemCodeId();
			int maxMajorVersion = KioWareApplication
					.getAppContext().getResources()
					.getInteger(
							AppResources.integer.major_version_num);
			int curLicenseVersion = -1;
			// Only a non-empty key is asked for its version; otherwise the -1 sentinel forces the
			// newest supported version below.
			if (licenseKey != null && licenseKey.length() != 0)
				curLicenseVersion = GetLicenseVersion(licenseKey);
			int desiredVersion;
			// Out-of-range versions fall back to the app's major version. With a maximum of 3, a
			// key of version 5 or no key gives 3, while a key of version 2 keeps 2.
			if (curLicenseVersion < 1 || curLicenseVersion > maxMajorVersion)
				desiredVersion = maxMajorVersion;
			else
				desiredVersion = curLicenseVersion;
			// Version 1 keys use the first system code format; every later version uses
			// GetVersionedSysCode2.
			if (desiredVersion == 1) {
				return GetVersionedSysCode(Utils.getVersionNumber(),
						allValidSystemCodeIds);
			} else {
				return GetVersionedSysCode2(Utils.getVersionNumber(),
						allValidSystemCodeIds);
			}
		} catch (Exception e) {
			// Any failure yields null without logging, so callers must handle a null system code.
			return null;
		}
	}

	@Deprecated
	public static LicenseResult ValidateLicense() {
		// Delegates with an empty key, model -1 and an empty company name.
		return Internal.ValidateLicense("", -1, "");
	}

	/**
	 * Concatenate all padded system code IDs that are valid for the device we're
	 * running on. Used for validating licenses.
	 */
	private static byte[] getAllPossibleSystemCodeIds() {
		try {
			// Capacity 60 is only an initial size; at most six 6-byte entries are written, so the
			// result is 6 to 36 bytes.
			ByteArrayOutputStream o = new ByteArrayOutputStream(60);

			// Entries are written in a fixed order (Android ID, Wi-Fi, Bluetooth) and each source
			// is skipped when it yields null.
			Integer mac = getSecureId();
			if (mac != null)
				o.write(padSystemCodeId(mac));
			if (mac != null)
				o.write(padSystemCodeId(mac));
			if (mac != null)
				o.write(padSystemCodeId(mac));
			mac = getWifiMAC();
			if (mac != null)
				o.write(padSystemCodeId(mac));
			mac = getBluetoothMAC();
			if (mac != null)
				o.write(padSystemCodeId(mac));
			// The instance ID entry is always appended last, so the result is never empty when no
			// IOException occurs.
			o.write(padSystemCodeId(Arrays.hashCode(getIId())));

			byte[] data = o.toByteArray();
			o.close();
			return data;
		} catch (IOException e) {
			Utils.LogDefault(e);
			return null;
		}
	}

	public static String getBase32IId() {
		// Four hash bytes plus one zero byte give 40 bits, which encode as exactly eight base-32
		// characters with no partial group.
		ByteBuffer bb = ByteBuffer.allocate(5);
		bb.putInt(Arrays.hashCode(getIId()));
		bb.put((byte) 0);
		byte[] bytes = bb.array();
		return getBase32String(bytes);
	}

	/**
	 * Convert array of bytes to base32 string
	 */
	private static String getBase32String(byte[] bData) {
		StringBuilder sb = new StringBuilder();

		AtomicInteger bitIndex = new AtomicInteger(0);
		// The remainder and both indexes are shared across every BitFromByteStream call, carrying
		// the bit position from one 5-bit group to the next.
		AtomicReference<Byte> remainder = new AtomicReference<Byte>(((byte) 0));

		// Break data into 5 bit segments and convert to a character
		AtomicInteger byteIndex = new AtomicInteger(0);
		int bLim = bData.length;
		// Empty input never enters the loop and returns an empty string.
		while (byteIndex.get() < bLim) {
			int ni;

			{
				byte mbc = 0x0;
				ni = 0;
				// The inner loop stops early at the end of the data, so the last group may have
				// fewer than five bits and stays right-aligned. A single byte 0xFF encodes as
				// "7H": 11111 is 31, then 111 is 7.
				while (ni < 5 && byteIndex.get() < bLim) {
					mbc <<= 1;
					mbc |= BitFromByteStream(bData, byteIndex, bitIndex,
							remainder);
					ni++;
				}
				// Only the low five bits of mbc are used, so shifts beyond the byte's width cannot
				// affect the character.
				sb.append(ChShortLicenseB(mbc));
			}
		}

		return sb.toString();
	}

	public static String getBase64IId() {
		// Base64.DEFAULT appends a trailing newline, which trim removes; the 16 instance ID bytes
		// give 24 characters including "==" padding.
		return android.util.Base64.encodeToString(getIId(), android.util.Base64.DEFAULT).trim();
	}

	/**
	 * Get a hash of the bluetooth MAC address of the device.
	 * May return null.
	 */
	private static Integer getBluetoothMAC() {
		// if permission not set, attempting to get
		// the bluetooth adapter will throw an exception
		if(!Utils.hasBluetoothPermissions(KioWareApplication.getAppContext()))
			return null;
		
		// This is reached only after the permission check above; the adapter is null on devices
		// without Bluetooth.
		BluetoothManager bm = (BluetoothManager) KioWareApplication.getAppContext()
																   .getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = bm.getAdapter();
		if (adapter == null)
			return null;
		String bt = adapter.getAddress();
		// The result is the String hashCode of the address text, not the address bytes, and an
		// empty address counts as unavailable.
		if (bt != null && !bt.isEmpty())
			return bt.hashCode();
		return null;
	}

	/* CRC-16 with polynomial 0x1021 and initial value 0xFFFF */
	private static byte[] getCRC16(byte[] Msg) {

		// The register starts at 0xFFFF and message bits are fed most significant first; an empty
		// message returns the initial value as bytes FF FF.
		short crc = (short) 0xFFFF;

		for (byte M : Msg) {
			for (int i = 0; i < 8; i++) {
				// Each step compares the incoming bit with the register's top bit before shifting,
				// and XORs in the polynomial only when they differ.
				int data = (M >> (7 - i) & 1) == 1 ? 1 : 0;
				int top = ((crc >> 15) & 1) == 1 ? 1 : 0;
				crc <<= 1;
				if ((data ^ top) != 0)
					crc ^= 0x1021;
			}
		}
		ByteBuffer b = ByteBuffer.wrap(new byte[2]);
		// putShort writes big-endian, so the high CRC byte comes first.
		b.putShort((short) (crc & 0xFFFF));
		return b.array();
	}

	private static byte[] getIId() {
		// The instance UUID is laid out as 16 big-endian bytes, most significant half first. The
		// same bytes feed the CRC suffix, the instance ID fallback hash and the base-32 and Base64
		// forms.
		UUID guid = KioWareClientMobileApp.getIId();
		ByteBuffer bb = ByteBuffer.allocate(16);
		bb.putLong(guid.getMostSignificantBits());
		bb.putLong(guid.getLeastSignificantBits());
		byte[] bytes = bb.array();
		return bytes;
	}

	/**
	 * Get a hash of the Android ID for this device. If the ID is the constant
	 * value 9774d56d682e549c, null is returned
	 */
	private static Integer getSecureId() {

		String ai = Settings.Secure
				.getString(
						KioWareApplication.getAppContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);
		// A missing Android ID is reported as null so callers fall through to the next identifier
		// source.
		if (ai == null)
			return null;
		// This specific Android ID value is treated as unavailable, which sends callers on to the
		// Wi-Fi MAC.
		if ("9774d56d682e549c".equals(ai))
			return null;
		// The String hashCode of the ID text is what gets padded into the system code.
		return ai.hashCode();
	}

	/**
	 * Used by GetSysCode(). Pads the hash of the Android ID, Wifi MAC,
	 * Bluetooth MAC, or InstanceID, whichever is available first.
	 * Never returns null
	 */
	private static byte[] getSystemCodeId() {
		// Same source order as getAllPossibleSystemCodeIds, but only the first available source is
		// used. The result is always 6 bytes.
		Integer ai = getSecureId();
		if (ai == null)
			// If null, try another
			ai = getWifiMAC();

		// If still no result, try another
		if (ai == null)
			ai = getBluetoothMAC();

		// Else, use the KioWare Instance ID representation
		return padSystemCodeId(ai == null ? Arrays.hashCode(getIId()) : ai);
	}

	/**
	 * Get a hash of the wifi MAC address of the device. May return null
	 */
	private static Integer getWifiMAC() {
		// The system service is obtained through the application context, and a null manager is
		// treated as unavailable.
		WifiManager wm = (WifiManager) KioWareApplication.getAppContext()
														 .getApplicationContext()
														 .getSystemService(Context.WIFI_SERVICE);

		if (wm == null)
			return null;
		String mac = wm.getConnectionInfo().getMacAddress();
		// A null or empty MAC string yields null, and the hash is taken over the address text.
		if (mac != null && !mac.isEmpty())
			return mac.hashCode();
		return null;
	}

	/**
	 * Pad a number up to 48 bits wide: the 32 bit number followed by the
	 * CRC-16 of the instance ID.
	 */
	private static byte[] padSystemCodeId(int val) {
		// The suffix is the CRC of the instance ID, so every entry on one install shares the same
		// last two bytes. For example, val 1 becomes 00 00 00 01 followed by the two CRC bytes.
		byte[] mId = getCRC16(getIId());
		ByteBuffer bb = ByteBuffer.allocate(c_cbMACAddressLim);
		bb.putInt(val);
		bb.put(mId);
		return bb.array();
	}

	/**
	 * Decode a mac address string;
	 * 
	 * @param macAddress
	 *            Input mac address string
	 * @return mac address byte array
	 */
	public static byte[] parseMacAddress(String macAddress) {
		// Each colon-separated part is read as hexadecimal. A null input throws here, and an empty
		// string leaves one empty part that BigInteger rejects.
		String[] macAddressParts = macAddress.split(":");
		// convert hex string to byte values
		byte[] macAddressBytes = new byte[macAddressParts.length];
		for (int i = 0; i < macAddressParts.length; i++) {
			// toByteArray can add a leading sign byte ("FF" gives 00 FF), so only the last byte is
			// kept. A part longer than two digits keeps just its low byte, so "1FF" gives 0xFF.
			byte[] b = new BigInteger(macAddressParts[i], 16).toByteArray();
			macAddressBytes[i] = b[b.length - 1];
		}
		return macAddressBytes;
	}

	/**
	 * Validate that the current KioWare unit has the valid licensing details.
	 * 
	 * @param licenseKey
	 *            License key or license file key
	 * @param model
	 *            KioWare Model to use in the sysCode
	 * @param companyName
	 *            Company name to validate for a legacy license file
	 */
	public static LicenseResult ValidateLicense(String licenseKey, int model, String companyName) {
		// A license details file, when one loads, takes precedence over any license key passed in.
		final LicenseFileDetails lfd = LicenseFileDetails.load();
		final LicenseMode lm;
		final ErrCode lec;
		if (lfd != null) {
			lm = LicenseMode.File;
			// In file mode the key is never examined; model and company are checked against the
			// file's own fields.
			lec = lfd.verify(model, companyName);
		} else {
			lm = LicenseMode.Key;
			// Key mode checks the key against every padded identifier this device can produce, not
			// just the one GetSysCode reports.
			byte[] assignedLicenses = getAllPossibleSystemCodeIds();

			ErrCode lectemp;
			// Null key and company are normalised to empty strings only in key mode; in file mode
			// the key is passed to the result as given.
			if (licenseKey == null)
				licenseKey = "";
			if (companyName == null)
				companyName = "";
			try {
				int curLicenseVersion;
				int maxMajorVersion = KioWareApplication
						.getAppContext().getResources()
						.getInteger(
								AppResources.integer.major_version_num);
				
				curLicenseVersion = -1;
				if (licenseKey.length() != 0)
					curLicenseVersion = GetLicenseVersion(licenseKey);
				// Version selection matches GetSysCode: out-of-range or missing versions use the
				// app's major version. The license type depends on whether SystemAppUtils.DEFAULT
				// is available.
				lectemp = ErrCode.fromValue(ValidateLicense(licenseKey, assignedLicenses,
						curLicenseVersion < 1 || curLicenseVersion > maxMajorVersion ? maxMajorVersion
								: curLicenseVersion, SystemAppUtils.DEFAULT.isAvailable() ? c_iLicenseTypeKWOS
								: c_iLicenseTypeAndroid, model, companyName));
			} catch (Exception e) {
				// Any exception during key validation, including a resource lookup failure, is
				// reported as ErrUnknown.
				lectemp = ErrCode.ErrUnknown;
			}

			lec = lectemp;
		}

		// Failures are logged with the numeric error byte and the mode name, for example error '7'
		// using mode 'Key'.
		if (lec != ErrCode.ErrNone) {
			Utils.LogErr(
					"com.cyroria.kioware.client.mobile.app.Internal: ValidateLicense failed with error '" + Byte.toString(lec.getValue())
					+ "' using mode '" + lm.getDescription() + "'.");
		} else if ((lm == LicenseMode.File && lfd != null) ||
				(lm == LicenseMode.Key && licenseKey != null && !licenseKey.isEmpty())) {
			KioWareApplication.setLicensedFlag();
		}

		// The result carries the key after normalisation: in key mode a null key comes back as an
		// empty string.
		return new LicenseResult(lm, lec, licenseKey, lfd);
	}

	/**
	 * Every constant has a null resource id, so each description is simply the constant name, such
	 * as "Key".
	 */
	public enum LicenseMode {
		Unknown((byte) 0, null),
		Key((byte) 1, null),
		File((byte) 2, null);

		private final byte _value;
		private final Integer _descriptionResId;
		private String _description;

		static { //IMPORTANT - This must be below the enum values!
			// Enum constants are constructed before this static block runs. The block resolves
			// descriptions once, on first use of the enum, which needs the application context to
			// be available.
			for ( LicenseMode e : values() ) {
				if ( e._descriptionResId == null ) {
					e._description = e.name();
				} else {
					e._description = KioWareApplication
							.getAppContext()
							.getString( e._descriptionResId );
				}
			}
		}

		private LicenseMode(byte value, Integer descriptionResId) {
			this._value = value;
			this._descriptionResId = descriptionResId;
		}

		/**
		 * A byte with no matching constant maps to Unknown rather than null.
		 */
		public static LicenseMode fromValue(byte value) {
			for (LicenseMode t : values()) {
				if (t._value == value) {
					return t;
				}
			}
			return Unknown;
		}

		public String getDescription() {
			return _description;
		}

		public byte getValue() {
			return _value;
		}

	}

	/**
	 * Maps the status bytes returned by license validation to constants with localised
	 * descriptions; ErrUnknown is the catch-all with value -1.
	 */
	public enum ErrCode {
		ErrNone((byte) 0, AppResources.string.internal_lic_err_desc_none),
		ErrType((byte) 1, AppResources.string.internal_lic_err_desc_type),
		ErrModel((byte) 2, AppResources.string.internal_lic_err_desc_model),
		ErrCompany((byte) 3, AppResources.string.internal_lic_err_desc_company),
		ErrSysCode((byte) 4, AppResources.string.internal_lic_err_desc_syscode),
		ErrVersion((byte) 5, AppResources.string.internal_lic_err_desc_version),
		ErrCryptData((byte) 6, AppResources.string.internal_lic_err_desc_cryptdata),
		ErrLic((byte) 7, AppResources.string.internal_lic_err_desc_lic),
		ErrLicLength((byte) 8, AppResources.string.internal_lic_err_desc_liclength),
		ErrMachineIdMatch((byte) 9, AppResources.string.internal_lic_err_desc_machineidmatch),
		ErrTimeLimit((byte) 10, AppResources.string.internal_lic_err_desc_timelimit),
		ErrLocalTimeAPI((byte) 11, AppResources.string.internal_lic_err_desc_localtimeapi),
		ErrNullString((byte) 12, AppResources.string.internal_lic_err_desc_nullstring),
		ErrUnknown((byte) -1, AppResources.string.internal_lic_err_desc_unknown);

		private final byte _value;
		private final Integer _descriptionResId;
		private String _description;

		static { //IMPORTANT - This must be below the enum values!
			// Descriptions are read from string resources once at class initialisation, so a later
			// locale change does not update them. A null resource id would give an empty
			// description.
			for (ErrCode e : ErrCode.values()) {
				if (e._descriptionResId == null) {
					e._description = "";
				} else {
					e._description = KioWareApplication
							.getAppContext()
							.getString(e._descriptionResId);
				}
			}
		}

		private ErrCode(byte value, Integer descriptionResId) {
			this._value = value;
			this._descriptionResId = descriptionResId;
		}

		/**
		 * Any byte without a constant, for example 13, maps to ErrUnknown.
		 */
		public static ErrCode fromValue(byte value) {
			for (ErrCode t : values()) {
				if (t._value == value) {
					return t;
				}
			}
			return ErrUnknown;
		}

		public String getDescription() {
			return _description;
		}

		public byte getValue() {
			return _value;
		}
	}

	/**
	 * Immutable outcome of ValidateLicense; licenseFileDetails is null whenever the mode is Key.
	 */
	public final static class LicenseResult {
		public final LicenseMode mode;
		public final ErrCode result;
		public final String licenseKey;
		public final LicenseFileDetails licenseFileDetails;

		public LicenseResult(LicenseMode mode, ErrCode result, String licenseKey, LicenseFileDetails licenseFileDetails) {
			this.mode = mode;
			this.result = result;
			this.licenseKey = licenseKey;
			this.licenseFileDetails = licenseFileDetails;
		}
	}

	public final static class LicenseFileDetails {

		/**
		 * License ids in this list are refused by verify with ErrLic, even if every other field
		 * matches.
		 */
		private final static List<UUID> BANNED;
		static {
			final List<UUID> LIST = Arrays.asList(
					UUID.fromString( "02b11bc2-6714-11e7-907b-a6006ad3dba0" ),
					UUID.fromString( "ad1ca2b2-6713-11e7-907b-a6006ad3dba0" )
			);
			BANNED = Collections.unmodifiableList( new ArrayList<UUID>(LIST) );
		}

		/**
		 * Public fields are filled by Gson from the file's JSON and written back by save, so
		 * renaming a field changes the stored format.
		 */
		public UUID LicenseId;
		public Integer LicenseModel;
		public String CompanyName;
		/**
		 * A null or empty list places no device restriction; a null entry inside it matches any
		 * device.
		 */
		public List<LicenseFileDeviceEntry> AllowedDevices;
		public List<String> AllowedVersions;

		public synchronized static boolean clear() {
			try {
				// Both storage locations are removed: the provisioning file on primary storage and
				// the copy in the app's files directory.
				final File FILE01 = new File( Utils.getPrimaryStorageDir(),  "/KioWare_Provision/LicenseDetails.dat" );
				final File FILE02 = new File( KioWareApplication.getAppContext().getFilesDir(), "LicenseDetails.dat" );

				// A file that exists but cannot be deleted returns false at once, and the second
				// file is then not attempted.
				if ( FILE01.exists() && ! FILE01.delete() ) {
					return false;
				}
				if ( FILE02.exists() && ! FILE02.delete() ) {
					return false;
				}

				return true;
			} catch (Throwable t) {
				// Smother
			}
			// Any throwable, such as a missing app context, is swallowed and reported as false.
			return false;
		}

		@SuppressWarnings("SameParameterValue")
		private synchronized static LicenseFileDetails fromFile(final File file, final int fno) {
			//noinspection IOResourceOpenedButNotSafelyClosed
			BufferedInputStream inStream = null;
			try {
				// A null, missing or non-regular file returns null without logging, which load
				// treats as "try the other location".
				if ( file == null ) {
					return null;
				} else if ( ! file.exists() || ! file.isFile() ) {
					return null;
				}
				inStream = new BufferedInputStream(new FileInputStream( file ));

				// The buffer is sized to the whole file and filled by a single read call whose
				// count is not checked.
				final byte[] data = new byte[(int) file.length()];
				//noinspection ResultOfMethodCallIgnored
				inStream.read(data);

				// The raw bytes pass through Internal.CCDP32, and the output is decoded as UTF-8
				// JSON.
				final byte[] encryptedData = Internal.CCDP32(data);
				final String fileContents = new String(encryptedData, "utf-8");

				final Gson GSON = Utils.getNewGson(false, false);
				// Gson returns null for empty content, and malformed content throws into the
				// catch, so both cases give a null result.
				return GSON.fromJson(fileContents, LicenseFileDetails.class);
			} catch (Throwable t) {
				// Smother
				Utils.LogWarn("Error in LicenseFileDetails.fromFile(" + String.valueOf(fno) + ").", t);
			} finally {
				if ( inStream != null ) {
					try {
						inStream.close();
					} catch (IOException e) {
						// Smother
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		public static LicenseFileDetails load() {
			// The same monitor guards clear, fromFile, save and verify; the static synchronized
			// methods lock LicenseFileDetails.class too, and the lock is reentrant, so the nested
			// save call does not block.
			synchronized (LicenseFileDetails.class) {
				try {
					LicenseFileDetails lfd;

					final File FILE01 = new File( Utils.getPrimaryStorageDir(), "/KioWare_Provision/LicenseDetails.dat" );
					final File FILE02 = new File( KioWareApplication.getAppContext().getFilesDir(), "LicenseDetails.dat" );

					// A file found on primary storage wins. It is re-saved into internal storage
					// and the original deleted, so later loads read the internal copy. If the
					// delete fails, the primary file is read again next time.
					lfd = fromFile( FILE01, 1 );
					if ( lfd != null ) {
						lfd.save(FILE02, 1);
						//noinspection ResultOfMethodCallIgnored
						FILE01.delete();
					} else {
						// Without a primary-storage file, the internal copy is read; null means no
						// license file is in use.
						lfd = fromFile( FILE02, 2 );
					}

					return lfd;
				} catch (Throwable t) {
					Utils.LogWarn("Error in LicenseFileDetails.load().", t);
				}
				return null;
			}
		}

		@SuppressWarnings("SameParameterValue")
		public void save(final File saveTo, final int fno) {
			synchronized (LicenseFileDetails.class) {
				//noinspection IOResourceOpenedButNotSafelyClosed
				OutputStream outStream = null;
				try {
					//noinspection UnnecessaryLocalVariable
					final Gson GSON = Utils.getNewGson(false, false);
					// Serialises this object to JSON, encodes it as UTF-8 and passes the bytes
					// through Internal.CCEP32 with arguments 1 and 16; fromFile reverses this with
					// CCDP32.
					final String json = GSON.toJson(this);
					final byte[] jsonBytes = json.getBytes("utf-8");
					final byte[] encryptedBytes = Internal.CCEP32(jsonBytes, 1, 16);

					// Append is false, so any existing file is truncated and replaced.
					outStream = new BufferedOutputStream(new FileOutputStream(saveTo, false));
					outStream.write(encryptedBytes);
					// Errors are only logged, so callers cannot tell whether the save succeeded.
					outStream.flush();
				} catch (Throwable t) {
					// Smother
					Utils.LogWarn("Error in LicenseFileDetails.save(" + String.valueOf(fno) + ").", t);
				} finally {
					if ( outStream != null ) {
						try {
							outStream.close();
						} catch (IOException e) {
							// Smother
							e.printStackTrace();
						}
					}
				}
			}
		}

		public ErrCode verify (int model, String company ) {
			synchronized (LicenseFileDetails.class) {
				try {

					// Check LicenseId
					if ( LicenseId == null || BANNED.contains( LicenseId ) ) {
						return ErrCode.ErrLic;
					}

					// Check CompanyName
					if ( CompanyName != null && CompanyName.length() > 0 &&
							( company == null || CompanyName.compareTo( company ) != 0 ) ) {
						return ErrCode.ErrCompany;
					}

					// Check LicenseModel
					if ( LicenseModel != null && LicenseModel != model ) {
						return ErrCode.ErrModel;
					}

					// Check AllowedVersions
					if ( AllowedVersions != null && AllowedVersions.size() > 0 &&
							! AllowedVersions.contains( Utils.getVersionName( false ) ) ) {
						return ErrCode.ErrVersion;
					}

					// Check AllowedDevices
					if ( AllowedDevices != null && AllowedDevices.size() > 0 ) {
						boolean foundMatch = false;
						for (LicenseFileDeviceEntry dev : AllowedDevices) {
							if ( dev == null ) {
								// A null entry ends the search without restriction
								foundMatch = true;
								break;
							}
							boolean manu = true;
							// Pattern.matches requires the whole string to match and is
							// case-sensitive, so "Sam.*" does not match the manufacturer
							// "samsung". An empty pattern skips the check.
							if ( dev.DeviceManufacturerRegEx != null && dev.DeviceManufacturerRegEx.length() > 0 ) {
								manu = Pattern.matches(dev.DeviceManufacturerRegEx, Build.MANUFACTURER);
								if ( ! manu ) {
									continue;
								}
							}
							boolean mode = true;
							// The model pattern is matched the same way against Build.MODEL; an
							// entry failing either pattern moves on to the next entry.
							if ( dev.DeviceModelRegEx != null && dev.DeviceModelRegEx.length() > 0 ) {
								mode = Pattern.matches(dev.DeviceModelRegEx, Build.MODEL);
								if ( !mode ) {
									continue;
								}
							}
							// This is reached only when both checks passed or were skipped, so an
							// entry with both patterns empty matches every device.
							if ( manu && mode ) { // Manufacturer and Model must match
								foundMatch = true;
								break;
							}
						}
						// No entry matched this device, which is reported as a system code error.
						if ( ! foundMatch ) {
							return ErrCode.ErrSysCode;
						}
					}

					return ErrCode.ErrNone;
				} catch (Throwable t) {
					// An invalid regular expression throws here and the whole check reports
					// ErrUnknown.
					Utils.LogWarn("Error in LicenseFileDetails.verify().", t);
				}

				return ErrCode.ErrUnknown;
			}
		}

	}

	/**
	 * Device filter read from the license file; each field is a full-match regular expression, and
	 * a null or empty field matches anything.
	 */
	public final static class LicenseFileDeviceEntry {

		public String DeviceModelRegEx;
		public String DeviceManufacturerRegEx;

	}

	/**
	 * Leases licenses from a license server and tracks the lease state.
	 */
	public static class LicenseServer {

		/**
		 * Path appended to the server URL, followed by the site name, when KWS auth headers are
		 * enabled.
		 */
		private final static String kws_license_path = "licensing/sites/name/";

		/**
		 * Uptime when this class was initialised; isLicensed grants a ten-minute grace period from
		 * this point.
		 */
		private static long bootedAt = SystemClock.uptimeMillis();
		/**
		 * Uptime of the last successful lease or release; it starts at class initialisation, so
		 * the lease countdown has a defined base.
		 */
		private static long lastSuccessTime = SystemClock.uptimeMillis();
		/**
		 * Wall-clock milliseconds of the last lease, reported to callers; it stays 0 until a lease
		 * succeeds.
		 */
		private static long lastLeaseRetrievedDate = 0;
		/**
		 * Current lease length in seconds; 0 means not licensed once the boot grace period is
		 * over.
		 */
		private static long expires_seconds = 0;
		/**
		 * FIFO of pending requests guarded by lockList. The head is the one running, and each
		 * finished request must call startNext so the queue advances.
		 */
		static private List<Runnable> eLicTasks = new ArrayList<>();

		/**
		 * Set when the server answers BANNED. Nothing here clears it, so isLicensed stays false
		 * for the rest of the process.
		 */
		private static boolean banned = false;
		/**
		 * Set when a Release starts; from then on every request is answered locally without
		 * contacting the server.
		 */
		private static boolean released = false;

		private static final Object lockList = new Object();

		int header_kwls_result = Integer.MIN_VALUE;

		public static void release(final LicenseServerCallback onFinished, Activity activity) {
			Utils.LogDebug("KWLS: License Release Started.");
			doWork( onFinished, LicenseAction.Release, activity);
		}

		public static void license(final LicenseServerCallback onFinished, Activity activity, Boolean uuidExists) {
			Utils.LogDebug("licensedebug uuidExists.." + uuidExists);
			// When uuidExists is true the existing lease is renewed; otherwise a new lease is
			// requested.
			doWork(onFinished, uuidExists ? LicenseAction.Renew : LicenseAction.License, activity);
		}

		public static void testConnection(final LicenseServerCallback onFinished, Activity activity) {
			doWork(onFinished, LicenseAction.GetVersion, activity);
		}

		private static void startNext() {
			synchronized (lockList) {
				// Removes the finished head first, then starts the next waiting request, if any,
				// while still holding the lock.
				eLicTasks.remove(0);
				if ( eLicTasks.size() > 0 ) {
					eLicTasks.get(0).run();
				}
			}
		}

	    private static void checkClientTrusted(X509Certificate[] chain, String authType) {

	    }
	    private static void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateExpiredException, CertificateNotYetValidException {
	        for (int i = 0; i < chain.length; i++) {
	            chain[i].checkValidity();
	        }
	    }

		@SuppressLint("DefaultLocale")
		private static void doWork(final LicenseServerCallback onFinished, final LicenseAction action, Activity activity) {
        // The activity must be a ViewModelStoreOwner or this cast throws. The settings read here
        // are captured by the request built below.
        KWCSettings settings = new ViewModelProvider((ViewModelStoreOwner) activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class);
        KWCLocalSettings localSettings = new ViewModelProvider((ViewModelStoreOwner) activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCLocalSettings.class);

		// After a release, every call gets 1000000 as its next response time through the queue.
		// That value skips the clamping in handleResult.
		if (released) {
			synchronized (lockList) {
				eLicTasks.add(new Runnable() {
					@Override
					public void run() {
						onFinished.onFinished( new LicenseServerCallbackValues(1000000) );
					}
				});
				if (eLicTasks.size() == 1) {
					eLicTasks.get(0).run();
				}
			}
			return;
		}

		if (action == LicenseAction.Release) {
			// The flag is set before the request is sent, so later calls are short-circuited even
			// if this release fails.
			released = true;
		}

		final HeaderData headerData = new HeaderData();

		if (action == LicenseAction.Release) {
			// Only release if there is a cached lease
			if ( localSettings.getLicenseServerCacheGuid() == null ) {
				Utils.LogDebug("KWLS: Nothing to release");
				onFinished.onFinished(new LicenseServerCallbackValues(10));
				return;
			}
		}
		else if (action == LicenseAction.GetVersion) {
			// An empty base URL yields "/getversion.kwls", exactly 16 characters, so it fails this
			// check. A null base makes GetLicenseServerURL return "", which also fails.
			if (Internal.GetLicenseServerURL(LicenseAction.GetVersion, getUrl( settings, localSettings )).length() <= 16) {
				onFinished.onFinished( new LicenseServerCallbackValues(
					GetVersionResult.FAILED, -1, KioWareApplication
						.getAppContext()
						.getString( AppResources.string.in_mustbehttps ) ) );
				return;
			}
		}

		// A fresh id for each request; lease responses from newer servers must echo it back.
		final UUID REQID = UUID.randomUUID();

		final HttpPostTask eLicTaskCopy = new HttpPostTask() {

			@Override
			protected int connTimeout() {
				// The value is used for both the connect and the read timeout: 20 seconds for
				// release and version checks, 150 seconds for lease requests.
				if (action == LicenseAction.Release) {
					return 20000;
				} else if (action == LicenseAction.GetVersion) {
					return 20000;
				} else {
					return 150000;
				}
			}

			@Override
			protected void setAdditionalConnectionSettings(HttpURLConnection connection, URL url) {
				TLSSocketFactory.setUpConnection(connection, true);
				if (settings.getLicenseServerUseKwsAuthHeaders()) {
					// Site, kiosk and unit names are sent Base64-encoded without line breaks,
					// using the platform default charset.
					connection.setRequestProperty("x-kws-sitename-b64", android.util.Base64.encodeToString(localSettings.getSiteName().getBytes(), android.util.Base64.NO_WRAP));
					connection.setRequestProperty("x-kws-kioskname-b64", android.util.Base64.encodeToString(localSettings.getKioskName().getBytes(), android.util.Base64.NO_WRAP));
					connection.setRequestProperty("x-kws-unitname-b64", android.util.Base64.encodeToString(localSettings.getUnitName().getBytes(), android.util.Base64.NO_WRAP));
					connection.setRequestProperty("x-kws-kiosktype", Integer.toString(2));
				}
			}

			@Override
			protected void getSuccessfulConnection(HttpURLConnection connection) {
				// Called only for HTTP 200. A missing header leaves NONE with a null raw value,
				// while an unparsable one becomes NONE with the raw text kept, so handleResult can
				// tell them apart.
				headerData.raw_header_kwls_result = connection.getHeaderField("KWLS_RESULT");
				if (headerData.raw_header_kwls_result != null) {
					try {
						headerData.header_kwls_result = RESULTCODES.fromID(Integer.parseInt(headerData.raw_header_kwls_result));
					} catch (Exception exception) {
						headerData.header_kwls_result = RESULTCODES.NONE;
					}
				}
			}

			@Override
				protected List<ServerTask.NameValuePair<String>> getPostData() {

				// The cached lease id goes out as LID, or an empty string when there is none.
				final UUID mGuid = localSettings.getLicenseServerCacheGuid();
				final String RM_LIC_LS_LCODE = settings.getLicenseServerPasscode();

				String ip = Utils.Network.getLocalIpAddress();
				String hostname = Utils.Network.getHostName();
				int model = localSettings.getLicenseModel();
				// The product id is the local license model plus 400 when SystemAppUtils is
				// available, or plus 100 otherwise; model 2 gives 402 or 102.
				if ( SystemAppUtils.DEFAULT.isAvailable() ) {
					model += 400;
				} else {
					model += 100;
				}

				final List<ServerTask.NameValuePair<String>> postData = new ArrayList<>();

				LicenseLeaseRequest request = new LicenseLeaseRequest();
				request.PC = RM_LIC_LS_LCODE;
				request.PID = model;
				request.CIP = ip == null ? "" : ip;
				request.CHN = hostname == null ? "" : hostname;
				request.LID = mGuid != null ? mGuid.toString() : "";
				// KID is the 8-character base-32 form of the instance ID hash.
				request.KID = getBase32IId();
				request.REV = 3166;
				request.REQID = REQID.toString();

				// The whole request travels as one encoded form field named "data".
				String requestString = LicenseLeaseRequest.toString(request);

				postData.add(new ServerTask.NameValuePair<String>("data", requestString));

				return postData;
			}

			@Override
			protected String urlServer() {
				return Internal.GetLicenseServerURL(action, getUrl( settings, localSettings ));
			}

			@Override
			protected List<ServerTask.NameValuePair<byte[]>> getFileData() {
				return null;
			}

		};
		eLicTaskCopy.setOnFinishedListener(new HttpPostTask.OnFinishedListener() {
			@Override
			public void onFinished(HttpPostTask.HttpPostResult result) {
				// Every completed post, success or failure, goes to handleResult, which reports to
				// the caller and advances the queue.
				dispatchResult(result, headerData, action, REQID, localSettings, onFinished);
			}
		});

		synchronized (lockList) {
			eLicTasks.add(new Runnable() {
				@Override
				public void run() {
					eLicTaskCopy.run();
				}
			});
			// The request starts at once only if the queue was empty. Otherwise startNext runs it
			// after the requests ahead of it finish.
			if (eLicTasks.size() == 1) {
				eLicTasks.get(0).run();
			}
		}
		}

		static String getUrl(KWCSettings settings, final KWCLocalSettings localSettings ) {
			String finalURL = settings.getServerUrl();

			final String finalU = finalURL.toLowerCase();

			if ( ! finalU.startsWith("http") ) {
				finalURL = "https://" + finalURL;
			}

			if (!finalURL.endsWith("/")) {
				finalURL = finalURL + "/";
			}
			// In KWS mode the license path and site name are appended to the normalised server
			// URL. Otherwise the separately configured license URL is returned and the steps above
			// are discarded.
			if ( settings.getLicenseServerUseKwsAuthHeaders() ) {
				finalURL = finalURL + kws_license_path + localSettings.getSiteName();
			} else {
				finalURL = settings.getLicenseServerUrl();    // Explicitly set URL
			}
			return finalURL;
		}

		// Verify that the result indicates that a license is allowed
		// If allowed, set next license timer after expected expire
		private static void handleResult(HttpPostTask.HttpPostResult result,
										 final HeaderData headerData,
										 final LicenseAction action,
										 final UUID REQID,
										 final KWCLocalSettings localSettings,
										 final LicenseServerCallback onFinished) {
			final RESULTCODES err;
			final String retStr;
			int nextResponseTime;

			// The outcome comes from the KWLS_RESULT header; the body is only decoded on success
			// or logged as an error message.
			err = headerData.header_kwls_result;
			retStr = result.getResultData();
			nextResponseTime = -1;

			// Version tests only report SUCCESS or FAILED with a message and never change lease
			// state; they skip the scheduling below.
			if (action == LicenseAction.GetVersion) {
				try {
					if (result.getSuccess()) {
						if (err == RESULTCODES.SUCCESS) {
							// A body that cannot be decoded gives a null response, which throws on
							// the field access and is reported as FAILED by the catch.
							LicenseLeaseResponse response = LicenseLeaseResponse.fromString(retStr);

							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.SUCCESS, response.SVNRevision,
								KioWareApplication.getAppContext().getString(
									AppResources.string.in_success)) );
						} else if (err == RESULTCODES.CMDFAILED) {

							Utils.LogErr("KWLS: ERROR: " + retStr);
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1, retStr ) );

						} else if (err == RESULTCODES.BANNED) {

							Utils.LogErr("KWLS: The Server has banned you.");
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1,
								KioWareApplication.getAppContext().getString(
									AppResources.string.in_banned)) );

						} else if (err == RESULTCODES.UNAUTHORIZED) {

							Utils.LogErr("KWLS: Handled License Server Error (KWLS_RESULT:" + err.getID() + ", action:" + action.toString() + ")");
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1,
								KioWareApplication.getAppContext().getString(
									AppResources.string.in_authfailed)) );

						} else if (err == RESULTCODES.INSECURE) {

							Utils.LogErr("KWLS: Insecure. Must use HTTPS.");
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1,
								KioWareApplication.getAppContext().getString(
									AppResources.string.in_mustbehttps)) );

						} else if (err == RESULTCODES.INVALIDPRODUCT) {

							Utils.LogErr("KWLS: Invalid product.");
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1,
								KioWareApplication.getAppContext().getString(
									AppResources.string.invalid_product)) );

						} else {
							Utils.LogErr("KWLS: Test failed with code " +  err.getID());
							onFinished.onFinished( new LicenseServerCallbackValues(
								GetVersionResult.FAILED, -1,
								KioWareApplication.getAppContext().getString(
									AppResources.string.in_failed)) );
						}
					} else {
						Utils.LogErr("KWLS: " + action.toString() + " request failed.", result.getException());
						onFinished.onFinished( new LicenseServerCallbackValues(
							GetVersionResult.FAILED, -1,
							KioWareApplication.getAppContext().getString(
								AppResources.string.in_failed)) );
					}
				} catch (Exception e) {
					Utils.LogErr("KWLS: Test failed with exception.");
					onFinished.onFinished( new LicenseServerCallbackValues(
						GetVersionResult.FAILED, -1,
						KioWareApplication.getAppContext().getString(
							AppResources.string.in_failed)) );
				}
				// The queue is advanced even after failures, so the next waiting request still
				// runs.
				startNext();
				return;
			} else {
				if (result.getSuccess()) {

					if (err == RESULTCODES.NONE) {
						// NONE covers both a missing header and an unrecognised code; the raw
						// value tells which.
						if (headerData.raw_header_kwls_result == null) {
							Utils.LogErr("KWLS: License Server Error: No KWLS_RESULT header value.");
						} else {
							Utils.LogErr("KWLS: License Server Error: KWLS_RESULT unknown value: " + headerData.raw_header_kwls_result);
						}

					} else if (err == RESULTCODES.SUCCESS) {

						if (action == LicenseAction.License || action == LicenseAction.Renew) {
							try {
								LicenseLeaseResponse response = LicenseLeaseResponse.fromString(retStr);

								// a leasing request is only valid if a valid REQID is echoed back
								boolean reqIdValid = true;
								// The echo is checked only when the server revision is above 181.
								// A response without a revision throws on unboxing, and the catch
								// below logs the request as failed.
								if (response.SVNRevision > 181) {
									try {
										reqIdValid = REQID.compareTo(UUID.fromString(response.RequestId)) == 0;
									} catch (Exception e) {
										reqIdValid = false;
									}
								}

								if (!reqIdValid) {
									Utils.LogErr("KWLS: " + action.toString() + " request failed. ReqID is invalid");
								} else {
									// LeaseId must parse as a UUID, or the exception is logged and
									// no lease state changes.
									final UUID g = UUID.fromString(response.LeaseId);
									lastSuccessTime = SystemClock.uptimeMillis();
									long exptime = -1; // in minutes
									if (response.LeaseLength != null && response.LeaseLength >= 0) {
										exptime = response.LeaseLength;
									} else {
										// Default lease length when none is given
										exptime = 120;
									}

									// Next request after half the lease length, in seconds.
									nextResponseTime = (int)((float) exptime / (float) 2 * 60.0f);

									// The lease length in minutes drives two values. The next
									// request comes at half of it in seconds, so 120 minutes gives
									// 3600. The stored expiry is clamped to 1 to 360 minutes, so a
									// 600-minute lease asks again after 18000 seconds but expires
									// after 21600.
									final long finalExpTime;
									if (exptime < 1) {
										finalExpTime = 1;
									} else if (exptime > 360) { // 6 hours
										finalExpTime = 360;
									} else {
										finalExpTime = exptime;
									}

									// Expiry is measured from lastSuccessTime in uptime, not from
									// the wall-clock retrieval time.
									expires_seconds = finalExpTime * 60;

									// Caching the lease id lets the next call renew it and lets a
									// later Release return it.
									localSettings.setLicenseServerCacheGuid( g );
									KioWareApplication.setLicensedFlag();
									lastLeaseRetrievedDate = Calendar.getInstance().getTime().getTime();

									Utils.LogDebug("KWLS: License " + (action == LicenseAction.Renew ? "renew " : "") + "request succeeded.");
								}

							} catch (Exception ex) {
								Utils.LogErr("KWLS: License " + (action == LicenseAction.Renew ? "renew " : "") + "request failed.", ex);
							}
						} else if (action == LicenseAction.Release) {

							// Mark expires_seconds to allow for an immediate new license request
							expires_seconds = 0;

							// Zero expiry makes isLicensed false at once, outside the boot grace
							// period.
							lastSuccessTime = SystemClock.uptimeMillis();

							// Clearing the cached id means a second Release finds nothing and
							// finishes locally.
							localSettings.setLicenseServerCacheGuid( (UUID) null );

							Utils.LogDebug("KWLS: License release succeeded");
							// After a release the caller is told to come back in 60 seconds.
							nextResponseTime = 60;

						}
					} else if (err == RESULTCODES.EXCEPTION) {

						Utils.LogErr("KWLS: License Server Exception (action:" + action.toString() + ")\nKWLS: Response:\n" + retStr);

					} else if (err == RESULTCODES.INVALIDCMD ||
							err == RESULTCODES.INVALIDPID ||
							err == RESULTCODES.INVALIDLID
						) {

						Utils.LogErr("KWLS: Handled License Server Error (KWLS_RESULT:" + err.getID() + ", action:" + action.toString() + ")");

					} else if (err == RESULTCODES.SVCNOTRUNNING) {

						Utils.LogErr("KWLS: Handled License Server Error (KWLS_RESULT:" + err.getID() + ", action:" + action.toString() + ")");

					} else if (err == RESULTCODES.UNAUTHORIZED) {

						Utils.LogErr("KWLS: Handled License Server Error (KWLS_RESULT:" + err.getID() + ", action:" + action.toString() + ")");

					} else if (err == RESULTCODES.INSECURE) {

						Utils.LogErr("KWLS: Insecure. Must use HTTPS.");

					} else if (err == RESULTCODES.CMDFAILED) {

						Utils.LogErr("KWLS: ERROR: " + retStr);

					} else if (err == RESULTCODES.OUTOFLEASES) {

						Utils.LogErr("KWLS: ERROR: Out of leases");

					} else if (err == RESULTCODES.BANNED) {

						Utils.LogErr("KWLS: The Server has banned you.");
						// Banning is permanent for this process; isLicensed returns false from
						// here on.
						banned = true;

					} else if (err == RESULTCODES.INVALIDPRODUCT) {

						Utils.LogErr("KWLS: Invalid product.");

					} else {
						Utils.LogErr("KWLS: License Server Error unknown KWLS_RESULT header (KWLS_RESULT:" + err + ", action:" + action.toString() + ")");
					}
				} else {
					Utils.LogErr("KWLS: " + action.toString() + " request failed.", result.getException());
				}
			}

			final int nextResponseTime_preClamp;
			if (nextResponseTime < 0) {
				// Without an explicit time, the delay follows the lease state. A lease with 40
				// minutes left gives 1200 seconds. A positive remainder while not licensed, as in
				// the boot grace period, gives 60 seconds. A lapsed lease backs off by the square
				// root of its overdue time.
				float minutes_till_unlicensed = minutesUntilUnlicensed();
					if (isLicensed(true))
						nextResponseTime_preClamp = (int)((float) minutes_till_unlicensed / 2.0f * 60.0f);
					else if (minutes_till_unlicensed > 0.0f)
						nextResponseTime_preClamp = 60;
					else {
						// The backoff is sqrt(overdue minutes) times 120 seconds: 16 minutes
						// overdue gives 480, and 100 minutes overdue gives 1200, capped to 900.
						final int backoff = (int)(Math.pow(Math.abs(minutes_till_unlicensed), 0.5) * 2.0  * 60.0);
						nextResponseTime_preClamp = backoff > 900 ? 900 : backoff;
					}
			} else {
				nextResponseTime_preClamp = nextResponseTime;
			}

			// Clamp
			final int nextResponseTime_result;
			// Every scheduled delay is kept between 30 seconds and 604800 seconds, one week; a
			// 0-minute lease therefore still waits 30 seconds.
			if (nextResponseTime_preClamp < 30)
				nextResponseTime_result = 30;
			else if (nextResponseTime_preClamp > 604800)
				nextResponseTime_result = 604800;
			else
				nextResponseTime_result = nextResponseTime_preClamp;

			// The retrieval time is wall-clock; the expiry time adds the lease length to it and is
			// 0 plus the expiry if no lease was ever taken.
			onFinished.onFinished(new LicenseServerCallbackValues(
						nextResponseTime_result,
						lastLeaseRetrievedDate,
						lastLeaseRetrievedDate + (expires_seconds * 1000)
					));
			startNext();
		}

		public static boolean isBanned() {
			return banned;
		}

		public static boolean isLicensed(boolean ignoreInitialLicensed) { // or 10 min after boot
			if (banned)
				return false;
			// Unless ignoreInitialLicensed is set, the first ten minutes after class
			// initialisation count as licensed, even before any lease succeeds.
			if (!ignoreInitialLicensed && (SystemClock.uptimeMillis() < bootedAt + 600000))
				return true;
			// Elapsed time is truncated to whole minutes before comparing. With a 120-minute
			// lease, 119.9 minutes elapsed counts as 7140 seconds, which is under 7200, so the
			// lease is still valid.
			return (((SystemClock.uptimeMillis() - lastSuccessTime)/1000/60)*60) < expires_seconds;
		}

		public static boolean isLicensed() { // or 10 min after boot
			return isLicensed(false);
		}

		private static float minutesUntilUnlicensed() {
			final long now = SystemClock.uptimeMillis();
				// During the grace period this measures the grace time left. Afterwards it
				// measures lastSuccessTime plus the lease length minus now, which turns negative
				// once the lease has lapsed.
				final float millis_until_unlicensed =
						(now < bootedAt + 600000L)
								? ((float) bootedAt) + 600000.0f - now
								: ((float) lastSuccessTime) + ((((float) expires_seconds) / 60.0f) * 60000.0f) - SystemClock.uptimeMillis();
				// Milliseconds are converted to minutes as a float, so half a minute left gives
				// 0.5.
				return millis_until_unlicensed / 1000.0f / 60.0f;
		}

		/**
		 * Allows the client to specify whether to use the server license or not
		 * @param useServerLicense The return value of this is dependent on the value of useServerLicense and the url
		 * @param url The url to check
		 * @return Returns true if the setting to use a license server is true AND the url is a valid address string.
		 */
		public static boolean useServerLicense(Boolean useServerLicense, String url) {
			if (!useServerLicense)
				return false;

			try {
				if (url == null || url.length() == 0)
					return false;
				// Only an exception from parsing makes the URL invalid; the parsed value itself is
				// not inspected.
				Uri.parse(url);
				return true;
			} catch (Exception e) {
				Utils.LogErr("Failed to parse License Server URL.", e);
				return false;
			}
		}

		protected enum RESULTCODES {
			/**
			 * NONE is not a server code; it marks a missing or unrecognised KWLS_RESULT header.
			 */
			NONE        ( Integer.MIN_VALUE ),
			EXCEPTION   ( -1 ),		    // An exception has occurred on the server
			SUCCESS     ( 0 ),		    // KWLS is successful
			INVALIDCMD  ( 1 ),		    // The command issued is invalid
			INVALIDPID  ( 2 ),		    // The product ID issued is invalid
			OUTOFLEASES ( 3 ),		    // There are no licenses left
			INVALIDLID  ( 4 ),		    // The license ID is not valid
			SVCNOTRUNNING  ( 5 ),		// The service is not running on the server
			UNAUTHORIZED( 6),           // Authentication failed
			INSECURE( 7),               // Must Use HTTPS
			CMDFAILED( 8),              // Message contains the exception details
			BANNED( 9),                 // The current device has been banned.
			INVALIDPRODUCT(10);         // The current product is invalid.

			int id;
			RESULTCODES(int id) {
				this.id = id;
			}
			/**
			 * Any number without a case, for example 42, maps to NONE.
			 */
			static RESULTCODES fromID(int id_) {
				switch (id_)
				{
					case  0: return SUCCESS;
					case  1: return INVALIDCMD;
					case  2: return INVALIDPID;
					case  3: return OUTOFLEASES;
					case  4: return INVALIDLID;
					case  5: return SVCNOTRUNNING;
					case  6: return UNAUTHORIZED;
					case  7: return INSECURE;
					case  8: return CMDFAILED;
					case  9: return BANNED;
					case 10: return INVALIDPRODUCT;
					case  -1: return EXCEPTION;
					default:  return NONE;
				}
			}
			int getID() { return id; }
		}

		enum LicenseAction {
			/**
			 * Each action selects the endpoint file in GetLicenseServerURL and the timeout in
			 * doWork.
			 */
			License             ( 1, "License" ),
			Renew               ( 2, "Renew" ),
			Release             ( 3, "Release" ),
			GetVersion             ( 4, "GetVersion" );

			LicenseAction(int v, String n) {
				this.value = v;
				this.name = n;
			}

			String getName() {
				return this.name;
			}

			int getValue() {
				return this.value;
			}

			int value;
			String name;
		}

		enum GetVersionResult {
			SUCCESS             ( 1, "Success" ),
			FAILED              ( 2, "Failed" );

			GetVersionResult(int v, String n) {
				this.value = v;
				this.name = n;
			}

			String getName() {
				return this.name;
			}

			int getValue() {
				return this.value;
			}

			int value;
			String name;
		}

		/**
		 * Forwards the completed post to handleResult with the state captured for that request.
		 */
		static void dispatchResult(HttpPostTask.HttpPostResult result,
								   HeaderData headerData,
								   LicenseAction action,
								   UUID REQID,
								   KWCLocalSettings localSettings,
								   LicenseServerCallback onFinished) {
			handleResult(result, headerData, action, REQID, localSettings, onFinished);
		}

		/**
		 * Per-request holder that the connection callback fills and handleResult reads; it is
		 * created fresh for every doWork call.
		 */
		static class HeaderData {
			public String raw_header_kwls_result = null;
			public RESULTCODES header_kwls_result = RESULTCODES.NONE;
		}

		public static class LicenseServerCallbackValues {
			public int nextResponseTime;
			public long leaseRetrievedTime;
			public long leaseExpiredTime;

			public GetVersionResult get_version_result;
			public String get_version_message;
			public Integer get_version_version;

			/**
			 * Used for results decided without a lease, such as releases and post-release calls;
			 * the times are -1 and the version fields null.
			 */
			public LicenseServerCallbackValues( int nextResponseTime_ ) {
				this.nextResponseTime = nextResponseTime_;
				this.leaseRetrievedTime = -1;
				this.leaseExpiredTime = -1;
				this.get_version_result = null;
				this.get_version_message = null;
				this.get_version_version = null;
			}

			/**
			 * Used only for version tests; nextResponseTime is -1 because no further request is
			 * scheduled.
			 */
			public LicenseServerCallbackValues(
					GetVersionResult get_version_result_,
					Integer get_version_version_,
					String get_version_message_ ) {
				this.nextResponseTime = -1;
				this.leaseRetrievedTime = -1;
				this.leaseExpiredTime = -1;

				this.get_version_result = get_version_result_;
				this.get_version_message = get_version_message_;
				this.get_version_version = get_version_version_;
			}

			/**
			 * Used for lease and release outcomes; the version fields stay null.
			 */
			public LicenseServerCallbackValues(
					int nextResponseTime_,
					long leaseRetrievedTime_,
					long leaseExpiredTime_ ) {
				this.get_version_result = null;
				this.get_version_message = null;
				this.get_version_version = null;

				this.nextResponseTime = nextResponseTime_;
				this.leaseRetrievedTime = leaseRetrievedTime_;
				this.leaseExpiredTime = leaseExpiredTime_;
			}
		}

		public static abstract class LicenseServerCallback {
			public abstract void onFinished(LicenseServerCallbackValues vals);
		}

		public static class LicenseLeaseRequest {

			/**
			 * Fields are serialised by Gson under these exact names, so renaming one changes what
			 * the server receives; SID is never set here and goes out as null.
			 */
			public String LID = null;
			public Integer PID = null;
			public String PC = null;
			public String CHN = null;
			public String CIP = null;
			public String KID = null;
			public String SID = null;
			public Integer REV =  null;
			public String REQID = null;

			public static String toString(LicenseLeaseRequest lereq) {
				try {
					Gson gson = Utils.getNewGson();
					// The JSON passes through Internal.BFE and is then Base64-encoded with DEFAULT
					// flags, which include line breaks. Any failure returns null.
					byte[] msg = Internal.BFE(gson.toJson(lereq).getBytes());
					String enc2 = android.util.Base64.encodeToString(msg, android.util.Base64.DEFAULT);
					return enc2;
				} catch (Exception e) {
					Utils.LogErr(e);
				}
				return null;
			}
		}

		public static class LicenseLeaseResponse {

			/**
			 * Populated by Gson from the decoded body, so the field names must match the server's
			 * JSON keys.
			 */
			public String LeaseId = null;          /* KioWare Cache GUID for this lease */
			public Integer LeaseLength = null;      /* Lease Length in minutes */
			public Integer SVNRevision = null;      /* KioWare Server Revision */

			public String RequestId = null;          /* Echo of the request ID */

			public static LicenseLeaseResponse fromString(String encodedObject) {
				try {
					Gson gson = Utils.getNewGson();
					// This reverses the request encoding: Base64 decode, Internal.BFD, then a
					// default-charset string parsed as JSON. Any failure returns null.
					byte[] decr = Internal.BFD(android.util.Base64.decode(encodedObject, android.util.Base64.DEFAULT));
					String json = new String(decr);
					LicenseLeaseResponse result = gson.fromJson(json, LicenseLeaseResponse.class);
					return result;
				} catch (Exception e) {
					Utils.LogErr(e);
				}
				return null;
			}
		}

	}

	public abstract static class HttpPostTask extends KioAsyncTask<Void, Void, HttpPostTask.HttpPostResult> implements Runnable {
		/**
		 * Ten core and ten maximum threads with an unbounded queue. Core threads may time out, so
		 * the pool empties after 10 idle seconds.
		 */
		public static final ThreadPoolExecutor mThreadExecutor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());

		static {
			mThreadExecutor.allowCoreThreadTimeOut(true);
		}

		private OnFinishedListener _onFinishedEvent = null;

		protected abstract List<ServerTask.NameValuePair<String>> getPostData();
		protected abstract List<ServerTask.NameValuePair<byte[]>> getFileData();
		protected abstract String urlServer();
		protected void setAdditionalConnectionSettings(HttpURLConnection connection, URL url) {}
		protected void getSuccessfulConnection(HttpURLConnection connection) {}
		/**
		 * The default of five minutes applies to both the connect and the read timeout unless a
		 * subclass overrides it.
		 */
		protected int connTimeout() {
			return 5*60*1000;
		}

		@Override
		public final void run() {
			// Running the task only submits it to the shared executor; the work happens in
			// doInBackground.
			executeOnExecutor(mThreadExecutor, new Void[0]);
		}
		public final void setOnFinishedListener(OnFinishedListener onFinishedEvent){
			this._onFinishedEvent = onFinishedEvent;
		}

		protected final HttpPostResult DoHttpPost() {
			Object result;

			// Form and file parts are gathered before connecting, so subclass hooks run on the
			// background thread.
			List<ServerTask.NameValuePair<String>> postData = getPostData();
			List<ServerTask.NameValuePair<byte[]>> fileData = getFileData();

			BufferedInputStream inStream = null;
			DataOutputStream dos = null;
			HttpURLConnection conn = null;

			try {
				URL url = new URL(urlServer());
				// Open a HTTP connection to the URL
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(connTimeout());
				conn.setReadTimeout(connTimeout());
				conn.setRequestProperty( "connection", "close");
				// The subclass hook runs after the timeouts and close header are set but before
				// the request body is opened.
				setAdditionalConnectionSettings(conn, url);
				conn.setDoInput(true);    // Allow Inputs
				conn.setDoOutput(true);    // Allow Outputs
				conn.setUseCaches(false);    // Don't use a Cached Copy
				conn.setRequestMethod("POST");
				// The header declares the boundary; each part line below adds the two leading
				// hyphens multipart requires, and the closing line adds two trailing ones.
				conn.setRequestProperty("Content-Type",
						"multipart/form-data;" +
								"boundary=" +
								"---------------------------5f2deadbeef742");
				conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());

				dos = new DataOutputStream(conn.getOutputStream()); // Open a stream to the server URL

				// write form fields
				if (postData != null && postData.size() > 0) {
					for (ServerTask.NameValuePair<String> kvp : postData) {
						dos.writeBytes("-----------------------------5f2deadbeef742\r\n");

						dos.writeBytes("Content-Disposition: form-data; name=\"" + kvp.getName() + "\";" + "\r\n");
						dos.writeBytes("Content-Type: text/plain");
						dos.writeBytes("\r\n");
						dos.writeBytes("\r\n");
						// Field values are written with the platform default charset.
						dos.write(kvp.getValue().getBytes());
						dos.writeBytes("\r\n");
					}
				}
				// write file data
				if (fileData != null && fileData.size() > 0) {
					for (ServerTask.NameValuePair<byte[]> Data : fileData) {
						dos.writeBytes("-----------------------------5f2deadbeef742\r\n");

						dos.writeBytes("Content-Disposition: form-data; name=\"" + Data.getName() + "\"; filename=\"" + Data.getName() + "\"" + "\r\n");
						dos.writeBytes("Content-Type: application/octet-stream");
						dos.writeBytes("\r\n");
						dos.writeBytes("\r\n");
						dos.write(Data.getValue());
						dos.writeBytes("\r\n");
					}
				}

				// write closedown
				if ((postData != null && postData.size() > 0) ||
						(fileData != null && fileData.size() > 0)) {
					dos.writeBytes("-----------------------------5f2deadbeef742--\r\n");
				}

				int connRslt = conn.getResponseCode();
				String msg = conn.getResponseMessage();

				// Only status 200 reads a body. Any other code throws with the server's response
				// message, which the generic catch turns into a failed result.
				if (connRslt == 200) {
					getSuccessfulConnection(conn);
					// Download the response from the server
					InputStream in = conn.getInputStream();
					inStream = new BufferedInputStream(in);
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					int readLen = 512;

					byte[] bytes = new byte[readLen];
					// The body is read in 512-byte chunks into a growing buffer until end of
					// stream.
					while ((readLen = inStream.read(bytes, 0, bytes.length)) != -1) {
						if (readLen < 1)
							continue;
						baf.append(bytes, 0, readLen);
					}

					// The body is decoded with the platform default charset.
					result = new HttpPostResult(true, new String(baf.toByteArray()));

				} else {
					throw new Exception(msg);
				}
			} catch (SocketTimeoutException e) {
				result = new HttpPostResult(false, "Communication with the license server timed out.", e);
			} catch (ClassCastException cce) {
				// A ClassCastException during setup is reported with a message asking for HTTPS.
				result = new HttpPostResult( false, "ClassCastException: Must Use HTTPS rather than HTTP", cce);
			} catch (Exception ex) {
				result = new HttpPostResult(false, ex.getMessage(), ex);
			} finally {
				// Each cleanup step has its own try, so a failure closing one stream does not skip
				// the rest or the disconnect.
				try {
					if (dos != null) {
						try {
							dos.flush();
						} catch (Exception ex) {
						}
						dos.close();
					}
				} catch (Exception ex) {
				}
				try {
					if (inStream != null)
						inStream.close();
				} catch (Exception ex) {
				}
				try {
					if (conn != null)
						conn.disconnect();
				} catch (Exception ex) {
				}
			}

			return (HttpPostResult) result;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final HttpPostResult doInBackground(Void... arg1) {
			return DoHttpPost();
		}

		@Override
		protected final void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected final void onPostExecute(HttpPostResult resultObj) {
			// The listener is notified before the superclass hook runs, and only when one has been
			// set.
			if ( _onFinishedEvent != null ) _onFinishedEvent.onFinished(resultObj);
			super.onPostExecute(resultObj);
		}

		@Override
		protected final void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected final void onCancelled(HttpPostResult resultObj) {
			super.onCancelled(resultObj);
		}

		/**
		 * A non-static inner class, so every result is tied to the task instance that created it.
		 */
		public class HttpPostResult {
			private final Boolean _success;
			private final String _result;
			private final Exception _exc;

			HttpPostResult(Boolean success, String result) { this(success, result, null); }
			HttpPostResult(Boolean success, String result, Exception e) {
				_success = success;
				_result = result;
				_exc = e;
			}

			public Boolean getSuccess() {
				return _success;
			}

			public String getResultData() {
				return _result;
			}

			public Exception getException() { return _exc; }
		}

		public interface OnFinishedListener {
			public void onFinished(HttpPostResult result);
		}
	}

}
