/*
 * Static helpers shared across the kiosk browser app. They cover logging to Logcat and the app log
 * file, hashing and encryption, sniffing of settings files, URL scheme allow/block checks,
 * `$$NAME$$` variable substitution, permission and device state queries, root shell access and
 * batched analytics. Several values are computed lazily on first call and then cached for the life
 * of the process, with no refresh in this class: allowed schemes, version name and number, host
 * name, debug mode and the analytics flag. Callers have to respect a few shared states:
 * `kioAppLog` must run before `kioAppLogData`; `Analytics.setHandler` must run before any
 * dimension is queued; and the passcode checks share one failure counter.
 */
package com.cyroria.kioware.client.mobile.app;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogEntryBinding;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;

/**
 * Only static members and nested helper types, so the class is never instantiated; it extends
 * `UtilsBase`, whose members are not shown here.
 */
public final class Utils extends UtilsBase {
	/**
	 * Tag attached to every Logcat entry written by the Log* helpers below, so all of the app's
	 * output can be filtered under one name.
	 */
	public final static String 		TAG = "KioWare";
	public final static int			LOG_DEFAULT = 2;

	/**
	 * Length of the passcode lockout in whole minutes, measured from the first failed attempt of
	 * the current run, not from the last one.
	 */
	private static final int attemp_reset_time = 10;
	/**
	 * Number of failed passcode attempts tolerated before even a correct passcode is refused until
	 * the lockout period has passed.
	 */
	private static final int attempt_max = 20;
	/**
	 * Shows a modal error dialog whose body is the generic regex error string, plus the given
	 * message on a new line when it is non-empty. An empty message adds nothing, so the dialog
	 * never ends with a blank line.
	 */
	public static void AlertRegexError(String message, Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(context.getString(R.string.error));
		alert.setMessage(context.getString(R.string.utils_error_message) +
				((message.length() > 0) 
						? 
								("\n" + message)  
								: 
									("")));
		alert.setPositiveButton(android.R.string.ok, null);
		alert.show();
	}
	/**
	 * Checks a passcode against the stored exit passcode and applies a rate limit kept in the
	 * static `attempt_count` and `attempt_first` fields. A correct passcode passes while fewer
	 * than 20 failures have piled up. After that it is refused until 10 minutes have passed since
	 * `attempt_first`, at which point the counter resets and the correct passcode passes. Example:
	 * 20 wrong entries at minute 0 followed by the right one at minute 4 return false; the right
	 * one at minute 11 returns true. A success below the limit does not clear the count.
	 */
	private static boolean AttemptPasscode(String _passcode, KWCSettings settings) {

		// Uptime millis are used rather than wall-clock time, so changing the device clock cannot
		// shorten the lockout; deep sleep is not counted either.
		long curr = SystemClock.uptimeMillis();
		if (attempt_first == 0)
			attempt_first = curr;

		String passcode = settings.getExitPasscode();
		if(!passcode.equals("3523") && passcode.equals(_passcode)) {
			if (attempt_count<attempt_max) return true;
			long diff = curr - attempt_first;
			Long seconds = (diff/1000);
			long minutes = seconds/60;
			// Minutes come from integer division, so 9 minutes 59 seconds still counts as 9 and
			// the attempt is refused.
			if (minutes<attemp_reset_time) return false;
			attempt_count = 0;
			attempt_first = curr;
			return true;		 
		}
		// The first failure of a run restarts the lockout clock; later failures only raise the
		// count.
		if (++attempt_count==1) 
			attempt_first = curr;
		return false;
	}
	/**
	 * Returns the standard CRC-32 of the whole array as an unsigned value held in the low 32 bits
	 * of a long, so it is never negative.
	 */
	public static long CRC32(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.reset();
		crc.update(bytes);
		return crc.getValue();
	}
	/**
	 * Depth first: children are deleted before their directory, because `File.delete` only removes
	 * empty directories. Failures are not reported.
	 */
	public static void DeleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            DeleteRecursive(child);
	    fileOrDirectory.delete();
	}
	/**
	 * Removes the KioWareCamera folder under the storage dir only when both the camera and the
	 * clear-camera settings are on; otherwise it returns without touching files.
	 */
	public static void DeleteSavedCameraImages(KWCSettings settings) {
		if (!settings.getCameraEnabled()) return;
		if (!settings.getCameraClear()) return;
		
		File file = new File(getStorageDir() + "/KioWareCamera");
		Utils.LogDebug("Deleting Saved Camera Images");
		FileUtils.deleteQuietly(file);
		
	}
	/**
	 * Each Log* overload writes to Logcat at its own level under `TAG` and mirrors the same text
	 * to the app log file through the support `Utils.appendLogFile`. The Throwable-only variants
	 * pass a single space, or an empty string for `LogDefault`, as the message.
	 */
	public static void LogDebug(String message) {
		Log.d(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	/**
	 * `LogDefault` writes at warning level, the same level as `LogWarn`.
	 */
	public static void LogDefault(String message) {
		Log.w(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	public static void LogErr(String message) {
		Log.e(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	public static void LogInfo(String message) {
		Log.i(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	public static void LogVerbose(String message) {
		Log.v(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	public static void LogWarn(String message) {
		Log.w(TAG, message);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, null);
	}
	public static void LogDebug(Throwable t) {
		Log.d(TAG, " ", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(" ", t);
	}
	public static void LogDefault(Throwable t) {
		Log.w(TAG, "", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile("", t);
	}
	public static void LogErr(Throwable t) {
		Log.e(TAG, " ", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(" ", t);
	}
	public static void LogInfo(Throwable t) {
		Log.i(TAG, " ", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(" ", t);
	}
	public static void LogVerbose(Throwable t) {
		Log.v(TAG, " ", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(" ", t);
	}
	public static void LogWarn(Throwable t) {
		Log.w(TAG, " ", t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(" ", t);
	}
	public static void LogErr(String message, Throwable t) {
		Log.e(TAG, message, t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, t);
	}
	public static void LogWarn(String message, Throwable t) {
		Log.w(TAG, message, t);
		com.cyroria.kioware.client.mobile.app.support.Utils.appendLogFile(message, t);
	}
	/**
	 * Uppercase hex MD5 of the string via `doHash`; unlike the File overload below, which yields
	 * lowercase hex.
	 */
	public static String MD5 (String string) {
		return doHash(string, "MD5");
	}
	/**
	 * Lowercase hex MD5 of the file contents, or null when the file cannot be read.
	 */
	public static String MD5(File file) {
		String result = null;
		try {
			result = new String(Hex.encodeHex(DigestUtils.md5(new FileInputStream(file))));
		} catch (IOException e) {
		}
		return result;
	}
	/**
	 * Thin wrapper that delegates to the int overload and repackages the resulting `Rectangle` as
	 * a `Size`.
	 */
	public static Size ProportionalSize(Size src, Size maxsz, boolean upscale) {
		Rectangle bnds = ProportionalSize(src.getWidth(), src.getHeight(), maxsz.getWidth(), maxsz.getHeight(), upscale);
		return new Size(bnds.width, bnds.height);
	}
	/**
	 * Fits width x height inside maxWidth x maxHeight while keeping the aspect ratio. When upscale
	 * is false, an image that already fits is returned unchanged. Otherwise it first scales to
	 * fill the width and, if that overflows, scales to fill the height. Example with a 100x100
	 * box: 200x50 scales by 0.5 to 100x25; 50x200 first scales by 2 to 100x400, which is too tall,
	 * so it rescales by 0.5 to 25x100.
	 */
	public static Rectangle ProportionalSize(int maxWidth, int maxHeight, int width, int height, boolean upscale) {
		Rectangle bnds = new Rectangle();
		if (!upscale && width <= maxWidth && height <= maxHeight) {
			bnds.width = width;
			bnds.height = height;
			return bnds;
		}
		float scale = ProportionalScaleFactor(maxWidth, width);
		bnds.width = (int) (width * scale);
		bnds.height = (int) (height * scale);
		// still too tall after fitting the width, so fit the height instead
		if (bnds.width > maxWidth || bnds.height > maxHeight) {
			scale = ProportionalScaleFactor(maxHeight, height);
			bnds.width = (int) (width * scale);
			bnds.height = (int) (height * scale);
		}
		return bnds;
	}
	/**
	 * Algebraically equal to max / value: (max - value) / value + 1. Example: max 100, value 200
	 * gives -0.5 + 1 = 0.5. A zero value divides by zero and yields Infinity or NaN rather than
	 * throwing.
	 */
	public static float ProportionalScaleFactor(int max, int value) {
		return (float) (max - value) / value + 1.0F;
	}
	/**
	 * Both `Reboot` and `Shutdown` return false when no root shell can be obtained; `shutdown`
	 * does the work.
	 */
	public static boolean Reboot() { return shutdown(true); }
	public static List<File> RecursiveListFiles(File root) {
		return RecursiveListFiles(root, null);
	}
	public static String SHA1 (String string) {
		return doHash(string, "SHA-1");
	}
	public static byte[] SHA1(byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(bytes, 0, bytes.length);
			return digest.digest();
		} catch (Throwable e) {
			LogDefault(e);
		}
		return null;
	}
	public static String SHA512 (String string) {
		return doHash(string, "SHA-512");
	}
	public static void SetDefaultUncaughtExceptionHandler(final Class<?> c) {
		SetDefaultUncaughtExceptionHandler(c, null);
	}
	public static void SetDefaultUncaughtExceptionHandler(final Class<?> c, final ValueCallback<Throwable> beforeExit) {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				Utils.LogErr("------KioWare (" + c.getName() +  ") Crashed------", e);
				if (beforeExit!=null) beforeExit.onReceiveValue(e);
				System.exit(0);
			}
		});
	}
	public static boolean Shutdown() { return shutdown(false); }
	
	/**
	 * Sends `reboot`, or `reboot -p` to power off, followed by `exit` through the cached root
	 * shell. Any exception is logged and reported as false.
	 */
	private static boolean shutdown(boolean reboot) {
		if (RootShell.getRootShell() == null) return false;
		String[] commands = { "reboot" + (reboot ? "\n" : " -p\n"), "exit\n" };
		com.stericson.RootShell.execution.Command command = new com.stericson.RootShell.execution.Command(0, commands);
		try {
			RootShell.getRootShell().add(command).wait();
			return true;
		} catch (Throwable t) {
			LogDefault(t);
		}
		return false;
	}
	
	public static String appendHTTPIfNeeded(String value) {
		return appendHTTPIfNeeded(value, false);
	}
	
	@SuppressLint("DefaultLocale")
	public static String appendHTTPIfNeeded(String value, boolean force) {
		String result = value;
		if ((force) && (!result.toLowerCase().startsWith("http://") && !result.toLowerCase().startsWith("https://"))) {
			result = "http://" + result;
		} else {
			if (!(result.indexOf(":") > -1)) {
				if (result.startsWith("/"))
					result = "file://" + result;
				else
					result = "http://" + result;
			}
		}	
		return result;
	}
	
	/**
	 * The broadcast is restricted to this app's own package, so only its receivers see the
	 * settings-changed action.
	 */
	public static void broadcastSettingsChanged() {    	
		Intent intent = new Intent();
		intent.setAction("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_CHANGED");
		intent.setPackage(KioWareApplication.getAppContext().getPackageName());
		KioWareApplication.getAppContext().sendBroadcast(intent);
	}	
	
	/**
	 * Fills the list inside the inflated dialog with one row per activity matching the intent,
	 * sorted by lowercased label. Packages whose name starts with any blocker prefix are skipped.
	 * Each row carries an icon and label and is tagged with the package name, or
	 * "package/activity" when `buildFullActRef` is set, so the shared click listener can tell rows
	 * apart by the tag on the clicked view.
	 */
	public static void buildAppSelectionList(Context context, Intent intent, 
			int flags, boolean buildFullActRef, ArrayList<String> blockers, 
			final ListDialogBinding inflated, 
			View.OnClickListener click) {	
        final PackageManager pm = context.getPackageManager();   
    	List<ResolveInfo> appsList = pm.queryIntentActivities(intent, flags);
    	Collections.sort(appsList, (o1, o2) -> o1.activityInfo.loadLabel(pm).toString().toLowerCase().compareTo(o2.activityInfo.loadLabel(pm).toString().toLowerCase()));
    	for(ResolveInfo info : appsList) {
        	String packageTest = info.activityInfo.packageName;
        	for (String blocker : blockers) {
        		if (packageTest.startsWith(blocker)) {
        			packageTest = null;
        			break;
        		}
        	}
        	if (packageTest == null) continue;
    		String activityName = info.activityInfo.name;
    		String actRef = info.activityInfo.packageName;
    		if (buildFullActRef)
    			actRef = (actRef + "/" + activityName);
        	String description = info.activityInfo.loadLabel(pm).toString();
    		// Passing true attaches each entry straight to `inflated.list`, so rows appear in
    		// sorted order and no explicit `addView` is needed.
    		final ListDialogEntryBinding inflatedListEntry = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_dialog_entry, inflated.list, true);
			inflatedListEntry.icon.setVisibility(View.VISIBLE);
			inflatedListEntry.icon.setImageDrawable(info.activityInfo.loadIcon(pm));
			inflatedListEntry.title.setText(description);
        	inflatedListEntry.getRoot().setTag(actRef);
        	inflatedListEntry.getRoot().setOnClickListener(click);
        }
	}
	
	/**
	 * Build User Agent string
	 */
	public static String buildKioWareUserAgent() {
		// The format string receives the version name without the revision suffix, the version
		// code and the Android release string, in that order.
		String agent = KioWareApplication.getAppContext()
				.getResources()
				.getString(R.string.kw_specific_user_agent,
						getVersionName(false),
						KioWareClientMobileApp.getVersionCode(),
						android.os.Build.VERSION.RELEASE);
		return agent;
	}
	
	/**
	 * Uppercase hex, two characters per byte, so { 0x0A, 0xFF } gives "0AFF". Null input gives
	 * null, and an empty array gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes==null) return null;
		final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	/**
	 * Reads the first 8 bytes as a big-endian long, the inverse of `longToBytes`. Arrays shorter
	 * than 8 throw `ArrayIndexOutOfBoundsException`, and extra bytes are ignored.
	 */
	public static long bytesToLong(byte[] b) {
	    long val = 0;
	    for(int i = 0; i < 8; i++) {
	        val = val << 8;
	        // The mask stops sign extension: byte -1 contributes 0xFF rather than all ones.
	        val = val | (0x000000FF & b[i]);
	    }
	    return val;
	}
	/**
	 * Maps each signed byte to 0..255, so -1 becomes 255 and 127 stays 127.
	 */
	public static int[] bytesToUnsigned(byte[] b) {
		if (b==null) return null;
		int[] u = new int[b.length];
		for(int i = 0; i < b.length; i++) {
			u[i] = (0x000000FF & (byte) b[i]);
		}
		return u;
	}
	/**
	 * True only for `ConnectionResult.SUCCESS`; services that are present but need an update count
	 * as unavailable.
	 */
	public static boolean checkPlayServices() {
		return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KioWareApplication.getAppContext()) == ConnectionResult.SUCCESS);
	}
	/**
	 * Classifies a scheme in two passes. The app's allowed-scheme list is checked first, where a
	 * plain match means Internal. If nothing matched there, the protocol ACL from settings is
	 * checked, where a plain match means External. Prefixes "-" and "_" mean Blocked and
	 * BlockedSilent in both lists. A scheme matching neither list is Unlisted.
	 */
	public static SchemeCheckResult checkScheme(final String scheme, KWCSettings settings) {

		int check = 0;
		check = isSchemeAllowed(getAllowedSchemes(), scheme);
		if (check > 0) {
			switch (check) {
			case 0 :
				return SchemeCheckResult.Unlisted;
			case 1 :
				return SchemeCheckResult.Internal;
			case 2 :
				return SchemeCheckResult.Blocked;
			case 3 :
				return SchemeCheckResult.BlockedSilent;
			default :
				return SchemeCheckResult.Unlisted;
			}
		}
		check = isSchemeAllowed(processSchemeList(settings.getProtocolACL()), scheme);
		if (check > 0) {
			switch (check) {
			case 0 :
				return SchemeCheckResult.Unlisted;
			case 1 :
				return SchemeCheckResult.External;
			case 2 :
				return SchemeCheckResult.Blocked;
			case 3 :
				return SchemeCheckResult.BlockedSilent;
			default :
				return SchemeCheckResult.Unlisted;
			}
		}
		return SchemeCheckResult.Unlisted;
	}
	/**
	 * Returns value unless it is null, in which case the replacement is returned; that replacement
	 * may itself be null.
	 */
	public static <T> T coalesce(T value, T replacement) {
		return (value==null) ? replacement : value;
	}
	/**
	 * First non-null of the three, or `replacement2` when all are null.
	 */
	public static <T> T coalesce(T value, T replacement, T replacement2) {
		if (value==null)
			value = (replacement==null) ? replacement2 : replacement;
		return value;
	}
	@SuppressWarnings("unchecked")
	public static <T> T coalesce(T... args) {
		for(T v : args)
			if (v!=null) return v;
		return null;
	}
	/**
	 * Plural unless the value is exactly 1, so 0 gives "seconds" and 1 gives "second".
	 */
	private static String createUnits(String field, long value) {
		return (field + ((value > 1 || value == 0) ? "s" : ""));
	}
	/**
	 * AES/ECB/PKCS5Padding decryption of Base64 text; null inputs are treated as empty strings.
	 * The key is the uppercase hex SHA-1 of the password with its first 8 characters dropped: 40 -
	 * 8 = 32 ASCII bytes, giving a 256-bit key. The same derivation is used by `encrypt`, so the
	 * two round-trip.
	 */
	public static String decrypt(String cryptic, String password_key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (password_key==null) password_key = "";
		if (cryptic==null) cryptic = "";
		byte[] encrypted = Base64.decodeBase64(cryptic.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(SHA1(password_key).substring(8).getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] original = cipher.doFinal(encrypted);
		return new String(original, "UTF-8");
	}
	/**
	 * Base64-decodes with NO_WRAP, runs the bytes through `Internal.BFD` and reads the result as
	 * UTF-8; the inverse of `encrypt(String)`. An empty input is returned as is, and any failure
	 * is logged and yields "".
	 */
	public static String decrypt(String value) {
		if (value.length() == 0) return value;
		try {
			byte[] bytes = com.cyroria.kioware.client.mobile.internal.Internal.BFD(android.util.Base64.decode(value, android.util.Base64.NO_WRAP));
			return new String(bytes, "UTF8");
		} catch (Exception e) {
			LogErr(e);
		}
		return "";
	}
	public static void dialog(Context context, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton(android.R.string.ok, null);
		alert.show();
	}	
	/**
	 * Hashes with the named `MessageDigest` algorithm and returns uppercase hex; null input hashes
	 * as "". Failures are logged and return null.
	 */
	private static String doHash(String string, String scheme) {
		try {
			if (string==null) string = "";
			MessageDigest digest = MessageDigest.getInstance(scheme);
			// Only the first `string.length()` bytes of the UTF-8 encoding are fed to the digest.
			digest.update(string.getBytes("UTF-8"), 0, string.length());
			byte[] sha1Bytes = digest.digest();
			return bytesToHex(sha1Bytes);
		} catch (Throwable e) {
			LogDefault(e);
		}
		return null;
	}
	/**
	 * Always false; the overload below does the actual permission check.
	 */
	public static boolean doPermissions(Activity activity) {
		return false;
	}
	/**
	 * From Android 6.0 on, launches `PermissionsActivity` when permissions are missing and returns
	 * true. A launch is suppressed if the previous attempt at `last` was under 5000 ms ago, which
	 * still returns true. The "launch" extra is 1 when called from `BrowserMain` and 2 otherwise.
	 * Returns false when nothing is missing or on older releases.
	 */
	public static boolean doPermissions(Activity activity, long last, boolean[] values) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
		if (PermissionsActivity.needsPermissions(activity,values)) {
			if (last!=-1 && (new Date().getTime()-last < 5000)) { // asked recently, don't launch again
				return true;
			} else {
				Intent intent = new Intent(activity, PermissionsActivity.class);
				if (activity instanceof BrowserMain)
					intent.putExtra("launch", 1);
				else
					intent.putExtra("launch", 2);
				intent.putExtra("loc_values", values);
				activity.startActivity(intent);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A `BitmapDrawable` hands back its own bitmap rather than a copy. Other drawables are painted
	 * into a new ARGB_8888 bitmap at their intrinsic size, using 1 for any dimension the drawable
	 * does not report, such as a plain color drawable that reports -1.
	 */
	public static Bitmap drawableToBitmap (Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null) return null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		}
		int w = (drawable.getIntrinsicWidth() > 0) ? drawable.getIntrinsicWidth() : 1;
		int h = (drawable.getIntrinsicHeight() > 0) ? drawable.getIntrinsicHeight() : 1;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
		drawable.draw(c);
		return bitmap;
	}
	/**
	 * JPEG at quality 100, so any transparency is flattened; the result is one unwrapped Base64
	 * line, and a null bitmap gives "".
	 */
	public static String encodeTobase64(Bitmap an_alpha_quadrant_icon) {
		if (an_alpha_quadrant_icon==null) return "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		an_alpha_quadrant_icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = null;
		temp = android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
		return temp;
	}
	public static String encodeURLPath(final String path) {
		if (path==null || path.length() < 1) return "";
		
		StringBuilder sb = new StringBuilder(path);
		int idx = sb.indexOf(":");
		String scheme = (idx>=0) ? sb.substring(0, idx) : "";
		// Deletes only up to the colon, leaving ":" at the front; the next check then removes
		// "://" as a unit when present.
		if (idx>=0) sb.delete(0, idx);
		idx = sb.indexOf("://");
		if (idx == 0) sb.delete(0, 3);
		idx = sb.indexOf("/");
		// With no further "/" after the host, the host is empty and the whole remainder is treated
		// as the path.
		String host = (idx>=0) ? sb.substring(0, idx) : "";
		if (idx>=0) sb.delete(0, idx);
		
		String Path = sb.toString();
		
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.scheme(scheme);
		uriBuilder.authority(host);
		uriBuilder.path(Path);
		
		String result = uriBuilder.build().toString();
		
		return result;
		
	}
	
	@SuppressLint("TrulyRandom")
	public static String encrypt(String plain, String password_key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (password_key==null) password_key = "";
		if (plain==null) plain = "";
		SecretKeySpec skeySpec = new SecretKeySpec(SHA1(password_key).substring(8).getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal((plain).getBytes("UTF-8"));
		return new String(Base64.encodeBase64(encrypted));
	}
	/**
	 * Counterpart of `decrypt(String)`: UTF-8 bytes go through `Internal.BFE`, then NO_WRAP
	 * Base64. Empty input is returned as is, and a failure returns "".
	 */
	public static String encrypt(String value) {
		if (value.length() == 0) return value;
		try {
			byte[] bytes = com.cyroria.kioware.client.mobile.internal.Internal.BFE(value.getBytes("UTF8"));
			return new String(android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP), "UTF8");
		} catch (Exception e) {
			LogErr(e);
		}
		return "";
	}
	public static String ensureAttractLooperDir(String dirPath) {
		try {
			if (dirPath.startsWith("file://")) dirPath = dirPath.substring(7);
			File dir = null;
			if (dirPath.length() > 0)
				dir = new File(dirPath);
			else
				
				dir = new File(getStorageDir(), "/UserData/AttractLooper");
			
			// `mkdirs` returns false for a directory that already exists, hence the `isDirectory`
			// fallback.
			return ((dir.mkdirs()) || dir.isDirectory()) ? dir.getAbsolutePath() : null;
		} catch (Throwable t) {
			Utils.LogErr("Error in 'Utils.ensureAttractLooperDir'", t);
		}
		return null;
	}
	/**
	 * Same create-or-accept rule as above for an arbitrary directory; returns null on failure.
	 */
	public static String ensureDefaultDir(String save_dir) {
		try {
			File dir = new File(save_dir);
			return ((dir.mkdirs()) || dir.isDirectory()) ? dir.getAbsolutePath() : null;
		} catch (Throwable t) {
			Utils.LogErr("Error in 'Utils.ensureDefaultDir'", t);
		}
		return null;
	}
	/**
	 * Replaces the five XML special characters with named entities and anything above 0x7F with a
	 * decimal character reference. Example: "a<é" becomes "a&lt;&#233;". Characters outside the
	 * BMP are escaped one UTF-16 unit at a time. Null gives "".
	 */
	public static String escapeXml(String text) {
    	if (text==null) return "";
		StringBuilder sb = new StringBuilder();
		for(int i = 0, len = text.length(); i < len; i++) {
			char c = text.charAt(i);
			String m = xmlEscapeMap.get(c);
			if(m != null) {
				sb.append('&').append(m).append(';');
			} else if(c > 0x7F) {
				sb.append("&#").append(Integer.toString(c)).append(';');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Deliberately throws a `RuntimeException` on the calling thread when the passcode is
	 * accepted; otherwise returns false. A failed call still counts toward the lockout.
	 */
	public static boolean forceCrashForTesting(String _passcode, KWCSettings mKWCSettings) {
		if(AttemptPasscode(_passcode, mKWCSettings)) {		
			throw new RuntimeException("I'm trying to throw this on the WebView JavaScript thread.");
		}
		return false;
	}
	/**
	 * Stops the Notbox feed in the given `BrowserMain` when the passcode passes the same
	 * rate-limited check.
	 */
	public static boolean forceNotboxFailure(BrowserMain mBrowserMain ,String _passcode,  KWCSettings mKWCSettings ) {
		if(AttemptPasscode(_passcode, mKWCSettings)) {
			mBrowserMain.stopFeedingNotbox();
			return true;
		}	
		else 
		return false;
	}
	/**
	 * First entry of `SUPPORTED_ABIS`, which is the device's preferred ABI.
	 */
	public static String getAbi() {
		return android.os.Build.SUPPORTED_ABIS[0];
	}
	/**
	 * Lazy cache of the allowed-scheme list; once set it is reused for the rest of the process.
	 */
	private static AtomicReference<String[]> __ALLOWEDSCHEMES;
	/**
	 * Returns the cached list or builds it. The built-in defaults are replaced only when an
	 * AllowedUrlSchemes file in the storage dir has a first line that splits into at least one
	 * entry. Read or parse errors are logged and the defaults kept. The result is cached either
	 * way, so later edits to the file are not seen.
	 */
	public static synchronized String[] getAllowedSchemes() {
		if(__ALLOWEDSCHEMES == null) {
			__ALLOWEDSCHEMES = new AtomicReference<String[]>();
		}
		if(__ALLOWEDSCHEMES.get() != null) {
			return __ALLOWEDSCHEMES.get();
		}

		String[] schemes = { "about", "data", "file", "ftp", "ftps", "http", "https", "javascript", "intent" };

		BufferedReader reader = null;
		try {
			File storageDir = getStorageDir();
			File schemeFile = new File(storageDir, "AllowedUrlSchemes");
			if (schemeFile.exists() && schemeFile.isFile()) {				
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(schemeFile)));
				String str = reader.readLine();
				String[] list = processSchemeList(str);
				if (list != null && list.length > 0)
					schemes = list;
			}
		} catch (Throwable t) {
			LogWarn("Failed to load allowed scheme list from file.", t);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable ignore) {
					LogWarn("Failed to close allowed scheme list file.", ignore);
				}
			}
		}
		__ALLOWEDSCHEMES.set(schemes);
		return schemes;
	}
	/**
	 * Returns the last "::"-separated token, so "a::b::url" gives "url" and a string with no
	 * separator is returned whole.
	 */
	public static String getAutoImportUrl(String filePath) {	
		String[] tokens = filePath.split("::");
		return tokens[tokens.length-1];
	}
	/**
	 * Returns null when the Bluetooth permissions required on Android 12 and later are missing,
	 * instead of letting the adapter call fail.
	 */
	@SuppressLint("HardwareIds") public static BluetoothAdapter getBluetoothAdapter() {
		if (!Utils.hasBluetoothPermissions(KioWareApplication.getAppContext())) return null;
		final BluetoothManager bluetoothManager = (BluetoothManager) KioWareApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
		return bluetoothManager.getAdapter();			
	}
	/**
	 * Reads a system property through the hidden `android.os.SystemProperties.get` by reflection;
	 * any reflection failure is logged and returns null.
	 */
	private static String getBuildProp(String prop) {
		String r = null;
		try {
			r = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, prop);
		} catch (Exception e) {
			LogErr(e);
		}
		return r;
	}
	/**
	 * Parses the incremental build string as its first dot-separated token minus the first
	 * character. Example: "X123.4" gives 123. Returns -1 when the property is missing or the text
	 * does not parse.
	 */
	public static int getBuildRevision() {
		String build_internal = getBuildProp("ro.build.version.incremental");
		if (build_internal==null) return -1;
		try {
			String rev = build_internal.split("\\.")[0].substring(1);
			return Integer.parseInt(rev);
		} catch (Exception e) {
		}
		return -1;
	}
	public static String getBuildVariant() {
		return android.os.Build.ID;
	}
	/**
	 * Resolves which activity currently answers the HOME intent; `isDefaultLauncher` compares its
	 * package with this app's.
	 */
	public static ResolveInfo getDefaultHomeApp() {
		final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		return pm.resolveActivity(intent, 0);
	}
	/**
	 * Sums the parts in milliseconds, so (1, 2, 0, 30) gives 86400000 + 7200000 + 30000 =
	 * 93630000.
	 */
	public static long getDuration(long d, long h, long m, long s) {
		long v = TimeUnit.DAYS.toMillis(d)
				+ TimeUnit.HOURS.toMillis(h)
				+ TimeUnit.MINUTES.toMillis(m)
				+ TimeUnit.SECONDS.toMillis(s); 
		return v;
	}
	/**
	 * Breaks a duration into days, hours, minutes and seconds, leaving out only leading zero
	 * units. Example: 90061000 ms gives "1 day 1 hour 1 minute 1 second", 3600000 gives "1 hour 0
	 * minutes 0 seconds", and 0 or any negative gives "0 seconds". Leftover milliseconds are
	 * dropped.
	 */
	public static String getDurationBreakdown(long millis) {
		StringBuilder sb = new StringBuilder(64);

		long days = 0;
		long hours = 0; 
		long minutes = 0;
		long seconds = 0;

		if (millis < 0) millis = 0;
		days = TimeUnit.MILLISECONDS.toDays(millis);
		millis -= TimeUnit.DAYS.toMillis(days);

		hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);

		minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		millis -= TimeUnit.MINUTES.toMillis(minutes);

		seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		millis -= TimeUnit.SECONDS.toMillis(seconds);

		if (days != 0) sb.append(days).append( " " + createUnits("day", days) + " ");
		if (days != 0 || hours != 0) sb.append(hours).append( " " + createUnits("hour", hours) + " ");
		if (days != 0 || hours != 0 || minutes != 0) sb.append(minutes).append( " " + createUnits("minute", minutes) + " ");
		sb.append(seconds).append( " " + createUnits("second", seconds));

		return(sb.toString());
	}
    /**
     * Pulls a bare file name from a Content-Disposition header. `attachment; filename="a;b.pdf";`
     * gives "a;b.pdf", and `filename=a.txt; size=3` gives "a.txt". Surrounding quotes and
     * apostrophes and any directory part before the last / or \ are stripped. Names made only of
     * dots, empty names and any parse exception return null.
     */
    public static String getFilenameForDownload(String contentDisposition) {
    	try {
		    if(contentDisposition == null || contentDisposition.length() == 0) 
		    	return null;
			    		    
		    int index = contentDisposition.indexOf("filename=");
		    if(index == -1) 
		    	return null;

		    String filename = contentDisposition.substring(index + "filename=".length());
		    filename = filename.trim();
		    
		    if (filename.charAt(0) != '"') { //Everything after the first semi colon, but before the second.
		    	String[] split = filename.split(";");
		    	filename = split[0];
		    } else { // Everything inbetween the first quotes, including possible semi colons.
		    	// Strip a remaining semi colon from the end if needed.
		    	boolean hasSemiEnd = (filename.charAt(filename.length()-1) == ';');
		    	filename = (hasSemiEnd) ? filename.substring(0,filename.length()-1) : filename;
		    }

		    // Strip Leading quotation marks
		    while(filename.charAt(0) == '"') {
		    	filename = filename.substring(1);
		    }
		    // Strip Trailing quotation marks
		    while(filename.charAt(filename.length() - 1) == '"') {
		    	filename = filename.substring(0,filename.length() - 1);
		    }
		    // Strip Leading apostrophes
		    while(filename.charAt(0) == '\'') {
		    	filename = filename.substring(1);
		    }
		    // Strip Trailing apostrophes marks
		    while(filename.charAt(filename.length() - 1) == '\'') {
		    	filename = filename.substring(0,filename.length() - 1);
		    }
		    
		    // Strip any unsavory characters from before Windows file paths.
		    index = filename.lastIndexOf('\\');
		    if(index != -1) {
		        filename = filename.substring(index + 1);
		    }	
		    index = filename.lastIndexOf('/');
		    if(index != -1) {
		        filename = filename.substring(index + 1);
		    }
			// Check for Naughty fileNames 
		    for (index=0; index < filename.length(); index++) {
		    	char c = filename.charAt(index);
		    	if (c != '.') break;
		    }
		    if (index==filename.length()) return null;
		    return filename;
    	} catch (Exception ignore) {
    	}
    	return null;
    }
	public static String getFilenameFromUrlAndMimeType(String url, String mimeType) {
		String filename = null;
		try {
			URL urlObject = new URL(url);
			filename = urlObject.getFile();
			try {
				int cursor = filename.indexOf("?");
				filename = ((cursor == 0) ?
						""
						:
							((cursor > 0) ? 
									filename.substring(0, cursor) : filename));
				boolean seperatorEnd = ((filename.endsWith("/")) ||
										(filename.endsWith("\\")));				
				if (seperatorEnd)
					filename = "download." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
				else {
					cursor = filename.lastIndexOf("/");
					filename = ((cursor == 0) ?
							filename.substring(1) 
							:
								((cursor > 0) ? 
										filename.substring(cursor + 1) : filename));
					cursor = filename.lastIndexOf("\\");
					filename = ((cursor == 0) ?
							filename.substring(1) 
							:
								((cursor > 0) ? 
										filename.substring(cursor + 1) : filename));
					filename = URLDecoder.decode(filename, "utf-8");
				}
			} catch (Exception ignore) {
				filename = "download.txt";
			}
		} catch (Exception ignore) {
			try {
				filename = "download." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			} catch (Exception extNoFound) {
				filename = "download.txt";
			}
		}
		return filename;
	}
	/**
	 * Only the exact form "[GOOGLE_DRIVE]::id" yields the id; any other shape, including extra
	 * "::" parts, gives null.
	 */
	public static String getGoogleDriveId(String filePath) {		
		String[] tokens = filePath.split("::");
		if (tokens.length==2 && tokens[0].equals("[GOOGLE_DRIVE]")) 
			return tokens[1];
		return null;
	}
	public static String getHostName() {		
		return getHostName(Internal.getBase32IId());
	}
	/**
	 * Reports whether a non-empty AllowedUrlSchemes file exists right now, reading the file system
	 * directly rather than the cached list.
	 */
	public static boolean getInternalSchemesOverridden() {

		try {
			File storageDir = getStorageDir();
			File schemeFile = new File(storageDir, "AllowedUrlSchemes");
			if(schemeFile.exists() && schemeFile.isFile() && (schemeFile.length() > 0l)) {
				return true;
			}
			return false;
		} catch (Throwable t) {
			LogWarn("Failed in getInternalSchemesOverridden().", t);
			return false;
		}
	}
	/**
	 * Looks for the mergePkg key inside the first {...} block of a JSON snippet and parses the
	 * rest of that line as a boolean. Only the text "true", in any case, yields true; a missing
	 * key, brace or newline, or any exception, gives false.
	 */
	public static boolean getJSONOverwriteValueFromSnippet(String snippet) {
	    	try {
	    		if ((snippet == null) || (snippet.length() == 0)) return false;
	    		int idx = snippet.indexOf("{");
	    		if (idx < 0) return false;
	    		snippet = snippet.substring(idx);
	    		idx = snippet.indexOf("}");
	    		if (idx < 0) return false;
	    		snippet = snippet.substring(0, idx+1);
	    		idx = snippet.indexOf("mergePkg\":");
	    		if (idx < 0) return false;
	    		// skip the key, the colon and the following space
	    		snippet = snippet.substring(idx + 11);
	    		idx = snippet.indexOf("\n");
	    		if (idx < 0) return false;
			    snippet = snippet.substring(0, idx);
			    return Boolean.parseBoolean(snippet);
	    	} catch (Throwable t) {
	    	}
	    	return false;
	}
	
	/**
	 * Takes the text from the first "saveId" to the end of that line and keeps only its digits.
	 * Example: `"saveId": 42,` gives "42". A missing key or newline makes substring throw, which
	 * is caught and returns ""; null or empty input returns null.
	 */
	public static String getJSONSaveIdFromSnippet(String snippet) {
		try {
    		if ((snippet == null) || (snippet.length() == 0)) return null;
    		int idx = snippet.indexOf("saveId");
    		snippet = snippet.substring(idx);
    		idx = snippet.indexOf("\n");
    		snippet = snippet.substring(0, idx).replaceAll("[^0-9]", "");
    		return snippet;
    	} catch (Throwable t) {
    	}
		return "";
	}

	/**
	 * The `getNewGson` overloads forward unchanged to the support `Utils`.
	 */
	public static Gson getNewGson() {
		return com.cyroria.kioware.client.mobile.app.support.Utils.getNewGson();
	}
	public static Gson getNewGson(boolean v) {
		return com.cyroria.kioware.client.mobile.app.support.Utils.getNewGson(v);
	}
	public static Gson getNewGson(boolean v, boolean v2) {
		return com.cyroria.kioware.client.mobile.app.support.Utils.getNewGson(v, v2);
	}

	/**
	 * Lists HOME activities other than this app and the system settings package. Exactly one left
	 * gives an explicit NEW_TASK intent for it; none left gives the built-in `AppDrawerActivity`;
	 * several give null, leaving the choice to the caller.
	 */
	public static Intent getNonKioWareHomeApp(Context context) {
		PackageManager packageManager = KioWareApplication.getAppContext().getPackageManager();
		String myPackageName = KioWareApplication.getAppContext().getPackageName();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		ArrayList<ResolveInfo> resolved = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(intent, 0);
		// The index only advances when nothing was removed, so neighbouring matches are not
		// skipped after a removal shifts the list.
		for (int i = 0; i < resolved.size(); ) {
			ResolveInfo info = resolved.get(i);
			if (info.activityInfo.packageName.equals(myPackageName) ||
					info.activityInfo.packageName.equals("com.android.settings")) {
				resolved.remove(i);
			} else {
				i++;
			}
		}
		if (resolved.size() == 1) {
			ResolveInfo info = resolved.get(0);
			Intent def = new Intent(Intent.ACTION_MAIN);
			def.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			def.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return def;
		} else if (resolved.size() == 0) {
			Intent def = new Intent(context, AppDrawerActivity.class);
			def.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return def;
		} else {
			return null;
		}
    }
	
	/**
	 * Reads the first 2048 characters of the settings file. An opening "<settings " tag selects
	 * the XML rule; anything else is parsed as JSON.
	 */
	public static boolean getOverwriteValueFromSnippet(File settings) {
		String snippet = getSnipFromFile(settings);
		if (snippet.contains("<settings ")) 
			return getXMLOverwriteValueFromSnippet(snippet);
		return getJSONOverwriteValueFromSnippet(snippet);
	}
	
    /**
     * Prefers a user-supplied pdf.js/viewer.html under the storage dir, returned as a file URI.
     * When the directory or file is missing, the finally block substitutes the viewer bundled in
     * the app assets, so the result is never null.
     */
    public static String getPDFJSViewerPath() {
        String value = null;
        try {
            File storageDir = getStorageDir();
            if ((storageDir==null) || !storageDir.exists() || !storageDir.isDirectory()) {
                value = null;
            } else {
                File viewerDir = new File(storageDir, "pdf.js");
                if (!viewerDir.exists() || !viewerDir.isDirectory()) {
                    value = null;
                } else {
                    File viewer = new File(viewerDir, "viewer.html");
                    if (!viewer.exists() || !viewer.isFile())
                        value = null;
                    else
                        value = viewer.toURI().toString();
                }
            }
        } finally {
            if (value == null)
                value = "file:///android_asset/pdf/pdf.js/viewer.html";
        }
        return value;
    }
    
	/**
	 * Maps a permission to the user-facing label of its group, first reassigning groups for
	 * permissions listed with missing or unhelpful ones. When the group ends up null,
	 * `WRITE_SETTINGS` gets the modify-system-settings string; otherwise the alarms-and-reminders
	 * string is returned. An unknown permission name is logged and returns null.
	 */
	public static String getPermissionLabel(String permission) {
		try {
		    PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
		    PermissionInfo permInfo = pm.getPermissionInfo(permission, 0);
		    switch (permInfo.name) { // correct problems with proper names
		    case "android.permission.USE_SIP":
		    	permInfo.group = "android.permission-group.PHONE";
		    	break;
		    case "android.permission.CAMERA":
		    	permInfo.group = "android.permission-group.CAMERA";
		    	break;
		    case "android.permission.RECORD_AUDIO":
		    	permInfo.group = "android.permission-group.MICROPHONE";
		    	break;
		    case "android.permission.BLUETOOTH_CONNECT":
		    case "android.permission.BLUETOOTH_SCAN":
		    	permInfo.group = "android.permission-group.NEARBY_DEVICES";
		    	break;
		    case "android.permission.WRITE_SETTINGS":
		    case "android.permission.SCHEDULE_EXACT_ALARM":
		    	permInfo.group = null; // these two get their own labels below
		    	break;
		    }
		    if (permInfo.group != null) {
			    PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(permInfo.group, 0);
			    return groupInfo.loadLabel(pm).toString();
		    } else {
		    	if (permission.equals(android.Manifest.permission.WRITE_SETTINGS))
		    		return KioWareApplication.getAppContext().getResources().getString(R.string.ct_permissions_dialog_modify_system_settings);
		    	return KioWareApplication.getAppContext().getResources().getString(R.string.ct_permissions_dialog_alarms_and_reminders);
		    }
		} catch (PackageManager.NameNotFoundException e) {
			LogErr(e);
		}
		return null;
	}

	public static File getPrimaryStorageDir() {
		return com.cyroria.kioware.client.mobile.app.support.Utils.getPrimaryStorageDir();
	}

	/**
	 * Reads a field declared directly on the object's runtime class; inherited fields are not
	 * searched by this overload.
	 */
	public static <T1> T1 getPrivateFieldValue(Object o, String fieldName) throws Exception {
		return getPrivateFieldValue(o.getClass(), o, fieldName);
	}
    /**
     * Renders the text as a QR code in SVG. Each dark module becomes a 1x1 square subpath, for
     * example "M3,5h1v1h-1z" for the module at column 3, row 5. The viewBox matches the matrix,
     * which ZXing makes at least 150x150. Encoding failures are logged and return null.
     */
    public static String getQRCodeSvg(String str) {
        try {
            QRCodeWriter mQrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = mQrCodeWriter.encode(str, BarcodeFormat.QR_CODE, 150, 150);
            final int maxx = bitMatrix.getWidth();
            final int maxy = bitMatrix.getHeight();
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" viewBox=\"0 0 ");
            sb.append(maxx);
            sb.append(" ");
            sb.append(maxy);
            sb.append("\" stroke=\"none\">");
            sb.append("<style type=\"text/css\">");
            sb.append(".black {fill:#000000;}");
            sb.append("</style>");
            sb.append("<path class=\"black\" d=\"");
            boolean flag_firstrect = true;
            for (int y = 0; y < maxy; y++) {
                for (int x = 0; x < maxx; x++) {
                    if (bitMatrix.get(x,y)) {
                        if (!flag_firstrect) sb.append(" ");
                        sb.append("M");
                        sb.append(x);
                        sb.append(",");
                        sb.append(y);
                        sb.append("h1v1h-1z");
                        flag_firstrect = false;
                    }
                }
            }
            sb.append("\"/>");
            sb.append("</svg>");
            return sb.toString();
        } catch (Exception e) {
            Utils.LogErr("Failed to generate QR code", e);
        }
        return null;
    }

	/**
	 * Pairs a path relative to a base directory with the resolved `File`, so callers can use
	 * either the portable relative form or the real location.
	 */
	public static class ResourceFile {
		public ResourceFile(File baseDir, String localPath) {
			mRelativePath = localPath;
			mResource = new File(baseDir, localPath);
		}
		private String mRelativePath = null;
		public String getRelativePath() {
			return mRelativePath;
		}
		public void setRelativePath(String relativePath) {
			mRelativePath = relativePath;
		}
		private File mResource = null;
		public File getResourceFile() {
			return mResource;
		}
		public void setResourceFile(File resource) {
			mResource = resource;
		}
	}
	/**
	 * Lists the resources kept in the storage dir: the AllowedUrlSchemes file, the fixed camera
	 * button images, and every file found recursively under Toolbar, Embedded, UserData, Addins
	 * (only .dex) and NavBlocked. Listed paths are made relative by cutting off the storage dir
	 * prefix, so they start with a separator, such as "/Toolbar/x.png". Missing folders simply
	 * contribute nothing.
	 */
	public static List<ResourceFile> getResourceList() {
		String packDir = null;
		ArrayList<ResourceFile> list = new ArrayList<ResourceFile>();

		// Special Files

		list.add(new ResourceFile(getStorageDir(),"AllowedUrlSchemes"));

		// Camera Files

		list.add(new ResourceFile(getStorageDir(),"/Camera/accept_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/accept_up.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/cancel_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/cancel_up.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/capture_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/capture_up.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/exit_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/exit_up.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/switch_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/switch_up.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/timer_down.png"));
		list.add(new ResourceFile(getStorageDir(),"/Camera/timer_up.png"));

		packDir = getStorageDir().getPath();
		// Prefix length used to turn each absolute path back into a relative one; it assumes every
		// listed path starts with this same storage dir path.
		int kwdirLen = packDir.length();

		// Toolbar Files

		List<File> toolbarfiles = RecursiveListFiles(new File(getStorageDir(), "/Toolbar/"));
		for( int index = 0; index < toolbarfiles.size(); index++) {
			File file = toolbarfiles.get(index);
			list.add(new ResourceFile(getStorageDir(),file.getPath().substring(kwdirLen)));
		}

		// Embedded Files

		List<File> embeded = RecursiveListFiles(new File(getStorageDir(), "/Embedded/"));
		for( int index = 0; index < embeded.size(); index++) {
			File file = embeded.get(index);
			list.add(new ResourceFile(getStorageDir(),file.getPath().substring(kwdirLen)));
		}

		// User Data

		List<File> userfiles = RecursiveListFiles(new File(getStorageDir(), "/UserData/"));
		for( int index = 0; index < userfiles.size(); index++) {
			File file = userfiles.get(index);
			list.add(new ResourceFile(getStorageDir(),file.getPath().substring(kwdirLen)));
		}

		// Add Ins

		List<File> addins = RecursiveListFiles(new File(getStorageDir(), "/Addins/"), new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.getPath().endsWith(".dex");
			}
		});
		for( int index = 0; index < addins.size(); index++) {
			File file = addins.get(index);
			list.add(new ResourceFile(getStorageDir(),file.getPath().substring(kwdirLen)));
		}

		// Nav Blocked List

		List<File> navblocked = RecursiveListFiles(new File(getStorageDir(), "/NavBlocked/"));
		for( int index = 0; index < navblocked.size(); index++) {
			File file = navblocked.get(index);
			list.add(new ResourceFile(getStorageDir(),file.getPath().substring(kwdirLen)));
		}

		return list;
	}
	/**
	 * Directory under the storage dir for temporary copies of embedded resources.
	 */
	public static File getResourcesTempDir() {
		return new File(getStorageDir(), "/.EmbeddedTemp");
	}
	public static String getSaveIdFromFile(String filePath) {
		if (isXmlFile(filePath))
	    	return getXMLSaveIdFromSnippet(filePath);
		return getJSONSaveIdFromSnippet(filePath);
	}
	/**
	 * Returns the number on the first line containing "version" in the first 2048 characters of a
	 * JSON settings file, keeping digits only. Example: `"version": 12,` gives 12. Anything
	 * recognised as XML gets a fixed constant. A missing or unreadable file or a parse failure
	 * gives -1.
	 */
	public static int getSettingsVersion(File settings) {
		String snippet = getSnipFromFile(settings);
		if (snippet ==null || snippet.length() == 0 ) return (-1);
		try {
			if (! snippet.contains("<?xml")) {
				int beg = snippet.indexOf("version");
				snippet = snippet.substring(beg);
				int end = snippet.indexOf("\n");
				snippet = snippet.substring(0, end);
				String versionString = snippet.replaceAll("[^0-9]", "");
				return Integer.parseInt(versionString);
			} else {
				// XML settings files carry no version field
				return (15653);
			}
		} catch (Throwable t) {
		}
		return -1;
	}
	private static String getSnipFromFile(File settingsFile) {
		int defaultSnipSize = 2048;
		return getSnipFromFile(settingsFile, defaultSnipSize);
	}
	/**
	 * Performs a single read of up to `snipSize` characters, so the result may be shorter than the
	 * file even when more text exists. A missing path returns null. An empty file makes read
	 * return -1, the String constructor then throws, and the catch turns that into "".
	 */
	private static String getSnipFromFile(File filePath, int snipSize) {
		InputStreamReader isr = null;
		try {
			if (filePath == null || (!filePath.exists()) || (!filePath.isFile()))  return null;
			isr = new InputStreamReader(new BufferedInputStream(new FileInputStream(filePath)), "utf-8");
			char [] data = new char [snipSize];
			int charsRead = isr.read(data);
			return new String (data, 0, charsRead);
		} catch (Throwable t) {
		} finally {
			try {
				if (isr != null) isr.close();
			} catch (Throwable t) {
			}
		}
		return "";
	}		
	public static File getStorageDir() {
		return com.cyroria.kioware.client.mobile.app.support.Utils.getStorageDir(KioWareApplication.getAppContext());
	}
	/**
	 * Resolves a theme attribute, following references, and returns the raw `TypedValue` data,
	 * which is the ARGB value when the attribute resolves to a color.
	 */
	public static int getThemeColor(Context ctx, int attr) {
		TypedValue typedvalue = new TypedValue();
		ctx.getTheme().resolveAttribute(attr, typedvalue, true);
		return typedvalue.data;
	}
	/**
	 * The first call finds the stored install time still 0, records the current time and so
	 * returns 0; later calls return milliseconds elapsed since then, measured on the wall clock.
	 */
	public static long getTimeSinceInstall() {
		final Context appContext = KioWareApplication.getAppContext();
		final SharedPreferencesProvider.MultiprocessSharedPreferences sp = 
				SharedPreferencesProvider.getDefaultSharedPreferences(appContext);
		long now = new Date().getTime();
		long start = sp.getLong(SettingEntry.install_time.getName(), 
				(Long)SettingEntry.install_time.getDefault());
		if (start==0) { 
			start = now;
			sp.edit().putLong(SettingEntry.install_time.getName(), start).commit();
		}
		return now - start;
	}
	public static String getValue (String name) {
		return getValue(name, KioWareApplication.getAppContext().getContentResolver());
	}
	/**
	 * Reads one value from the name/value content provider table. No row gives null. Several rows
	 * are logged and the first is used.
	 */
	public static String getValue(String name, ContentResolver resolver) {
		String result = null;
        Cursor c = resolver.query(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, 
				KWDatabaseProvider.KW_Name_Value.all_col_projection, "name=?", new String[] { name },
        		null);   
        try {        	
        	int number = c.getCount();
        	if (number<=0) return null;
        	if (number>1) LogDebug("Setting database value '" + name + "' queried " + 
        			String.valueOf(number) + " rows.");
        	if (!c.moveToFirst()) return null;
        	int col = c.getColumnIndex("value");
        	result = c.getString(col);
        } finally {
        	c.close();
        }
        return result;
	}
	/**
	 * `ver_name` and `ver_code` are filled together on first use and cached; after a lookup
	 * failure they are set to "" and 0, so that failure is cached too.
	 */
	private static String ver_name = null;
	private static Integer ver_code = null;
	/**
	 * Returns the package version name, with " r" and the version code appended when asked.
	 * Example: "4.2.1 r500". Returns "" when either part is missing or zero.
	 */
	public static synchronized String getVersionName(boolean includeVersionCode) {
		if ((ver_name == null) || (ver_code == null)) {		
	        try {
	            PackageInfo pInfo = KioWareApplication.getAppContext().getPackageManager().getPackageInfo(KioWareApplication.getAppContext().getPackageName(), 0);
	            ver_name = pInfo.versionName;
	            ver_code = pInfo.versionCode;
	        } catch (Exception e) {
	        	Utils.LogWarn("Failed to get version name and version code.", e);
	            ver_name = "";
	            ver_code = 0;
	            return ver_name;
	        }
	    }
		if (ver_name.length() == 0 || ver_code == 0) return "";
		return (includeVersionCode ? (ver_name  + " r" + ver_code.toString()) : ver_name);
	}
	public static String getVersionName() {
		return getVersionName(true);
	}
	/**
	 * -1 means not computed yet; after that the cached number, or 0 after a failure, is returned
	 * without recomputing.
	 */
	private final static AtomicInteger ver_number = new AtomicInteger(-1);
	/**
	 * Packs up to three dot-separated parts of the version name into two-digit fields. Example:
	 * "4.12.3 r500" becomes "041203", which is 41203; "5.1" becomes "050100". A part of 100 or
	 * more widens its field and shifts the ones after it. Any parse failure stores and returns 0.
	 */
	public static int getVersionNumber() {
		synchronized (ver_number) {
			int ver_num = ver_number.get();
			
			if (ver_num < 0) {			
				try {				
					String vn = getVersionName();
					String[] split_vn = vn.split(" ");
					vn = split_vn[0];
					String[] vns = vn.split("\\.");
					
					String ver_dec = "";
					int ver_val = 0;
	
					ver_val = (vns.length > 0) ? Integer.parseInt(vns[0]) : 0;
					ver_dec += String.format("%02d", ver_val);
					ver_val = (vns.length > 1) ? Integer.parseInt(vns[1]) : 0;
					ver_dec += String.format("%02d", ver_val);
					ver_val = (vns.length > 2) ? Integer.parseInt(vns[2]) : 0;
					ver_dec += String.format("%02d", ver_val);
					ver_num = Integer.parseInt(ver_dec, 10);
					
					ver_number.set(ver_num);
					
				} catch (Exception e) {
		        	Utils.LogWarn("Failed to get version number.", e);
		        	ver_number.set(0);
					return 0;
				}
			}
			return ver_num;
		}
	}
	/**
	 * Reads a base URL from the first line of websiteUrl.txt in the storage dir and appends the
	 * page name. When the file is absent a built-in base URL is used; a read error is logged and
	 * returns "".
	 */
	public static String getWebsiteUrl(String webpage) {
        FileReader file_reader = null;
        BufferedReader buffered_reader = null;

        String url = null;
        
      	File f = new File(getStorageDir(), "websiteUrl.txt");
      	if (!f.exists()) {
      		return "https://www.vendor.example/" + webpage; 
      	}
        try {
	        file_reader = new FileReader(f);
	        buffered_reader = new BufferedReader(file_reader);    		        
        	url = buffered_reader.readLine().trim();
        	url = url + webpage;
        } catch(Exception e) {
        	LogErr(e);
        	return "";
		} finally {
            if(buffered_reader != null) {
            	try {
            		buffered_reader.close();	
            	} catch (Exception ignore) {
            	}
            }
        }
        return url;
	}
	/**
	 * Reads the overwrite attribute of the opening `<settings>` tag and returns its negation:
	 * overwrite="true" gives false, while "false" or any other value gives true. A missing tag or
	 * attribute gives false.
	 */
	public static boolean getXMLOverwriteValueFromSnippet(String snippet) {
	    	try {
	    		if ((snippet == null) || (snippet.length() == 0)) return false;
	    		int idx = snippet.indexOf("<settings ");
	    		if (idx < 0) return false;
	    		snippet = snippet.substring(idx);
	    		idx = snippet.indexOf(">");
	    		if (idx < 0) return false;
	    		snippet = snippet.substring(0, idx+1);
	    		idx = snippet.indexOf(" overwrite=\"");
	    		if (idx < 0) return false;
	    		snippet = snippet.substring(idx + " overwrite=\"".length());
	    		idx = snippet.indexOf("\"");
	    		if (idx < 0) return false;
			    snippet = snippet.substring(0, idx);
			    return !Boolean.parseBoolean(snippet);
	    	} catch (Throwable t) {
	    	}
	    	return false;
	}
	/**
	 * Returns the id attribute of the opening `<settings>` tag. A missing tag gives null, and a
	 * tag without an id gives "". The leading space in the search text keeps it from matching the
	 * end of a longer attribute name.
	 */
	public static String getXMLSaveIdFromSnippet(String snippet) {
		try {
    		if ((snippet == null) || (snippet.length() == 0)) return null;
    		int idx = snippet.indexOf("<settings ");
    		if (idx < 0) return null;
    		snippet = snippet.substring(idx);
    		idx = snippet.indexOf(">");
    		if (idx < 0) return null;
    		snippet = snippet.substring(0, idx+1);
    		idx = snippet.indexOf(" id=\"");
    		if (idx < 0) return "";
    		snippet = snippet.substring(idx + " id=\"".length());
    		idx = snippet.indexOf("\"");
    		if (idx < 0) return "";
    		snippet = snippet.substring(0, idx);
    		if (snippet == null) return "";
    		return snippet;
    	} catch (Throwable t) {
    	}
		return "";
	}
	/**
	 * From Android 12 on, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted. Each missing
	 * one is logged before returning false; older releases need no runtime grant and get true.
	 */
	public static boolean hasBluetoothPermissions(Context context) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	    	String[] perms = { 
	    			"android.permission.BLUETOOTH_CONNECT",
	    			"android.permission.BLUETOOTH_SCAN"};
	    	boolean deny = false;
	    	for (String perm : perms) {
	    		if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
	    			LogErr("KioWare has not been granted permission to access nearby devices via bluetooth: " + perm + " has not been granted.");
	    			deny = true; 
	    		}
	    	}
	    	return (!deny);
	    } 
		return true;
	}
	/**
	 * From API 23 on, asks `Settings.System.canWrite` and logs when access is missing; earlier
	 * releases always report true.
	 */
	public static boolean hasModifySettingsAccess(Context context) {
		boolean versionM = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
		boolean canWrite = true;
	   	if (versionM && !Settings.System.canWrite(context)) { // 23 or above, we can actually get permission 
	   		LogErr("KioWare has not been granted permission to change the system brightness. Please exit KioWare and enable this in Device Settings.");
 	   		canWrite = false;
	   	}
	   	return canWrite;   		
	}
	/**
	 * Parses hex two digits per byte, padding odd-length input with a leading zero: "ABC" becomes
	 * "0ABC", which gives { 0x0A, 0xBC }. Non-hex characters throw `NumberFormatException`.
	 */
	public static byte[] hexToBytes(String value) {
		if (value==null) return null;
		if (value.length()%2 != 0) value = "0" + value;
		byte[] bytes = new byte[value.length()/2];
		for(int i=0; i < bytes.length; i++) {
			int start = i*2;
			int end = start + 2;
			String sub = value.substring(start, end);
			bytes[i] = (byte) Integer.parseInt(sub, 16);
		}
		return bytes;
	}
	/**
	 * The secure setting holds enabled services as colon-separated component names; the app's
	 * service must appear in full, compared without regard to case.
	 */
	public static boolean isAccessibilityServiceEnabled() {
        String service = "com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.support.KWAccessibilityService";
        try {
            TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            String settingValue = Settings.Secure.getString(KioWareApplication.getAppContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                stringColonSplitter.setString(settingValue);
                while (stringColonSplitter.hasNext()) {
                    String componentNameString = stringColonSplitter.next();
                    if (componentNameString.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            LogErr(ex);
        }
        return false;
    }
	public static boolean isActivePasswordSufficient(DevicePolicyManager DPM) {
		return com.cyroria.kioware.client.mobile.app.support.Utils.isActivePasswordSufficient(DPM);
	}
	
	/**
	 * The argument is a package name; true when the package manager knows it.
	 */
	public static boolean isAppInstalled(String uri) {
	    PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(uri, 0);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}
	
	/**
	 * On Android 10 and later, only an active network with Wi-Fi or Ethernet transport counts, so
	 * a cellular-only connection returns false. Earlier releases accept any connected active
	 * network. Errors give false.
	 */
	public static boolean isConnectedToNetwork() {
		try {
			ConnectivityManager connec = (ConnectivityManager) KioWareApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				final android.net.Network activeNetwork = connec.getActiveNetwork();
		        final NetworkCapabilities networkCapabilities = connec.getNetworkCapabilities(activeNetwork);
		        if ((networkCapabilities != null) && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
		        		networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
		        	return true;
			}
			else
			{	            
	            NetworkInfo netInfo = connec.getActiveNetworkInfo();
	            if (netInfo != null && netInfo.isConnected())
	            {
	                return true;
	            }
			}
			
		} catch (Throwable t) {
		}
		return false;
	}
	/**
	 * Null until the first `isDebugMode` call; then it holds whether debug.txt existed at that
	 * moment.
	 */
	private static AtomicBoolean _isDebugMode = null;
	public static synchronized boolean isDebugMode() {
		if(_isDebugMode != null) return _isDebugMode.get();
		File file = new File(getStorageDir(), "debug.txt");
		boolean new_isDebug = file.exists();
		_isDebugMode = new AtomicBoolean(new_isDebug);
		return new_isDebug;
	}
	public static boolean isDefaultHomeApp() {
		return isDefaultLauncher();
	}
	/**
	 * Compares the package of the resolved HOME activity with this app's package; no resolution or
	 * an empty package name gives false.
	 */
	public static boolean isDefaultLauncher() {
	   ResolveInfo info = getDefaultHomeApp();
	   if (info==null) return false;
	   String pkg = info.activityInfo.applicationInfo.packageName;
	   if (pkg.length()==0) return false;
	   return pkg.equals(KioWareApplication.getAppContext().getApplicationInfo().packageName);
	}
	/**
	 * True when the device support companion package is installed with at least the given
	 * versionCode; absent packages and lookup errors give false.
	 */
	public static boolean isDeviceSupportPackageInstalled(Context context, int minimumVersion) {
		try {
			return (context.getPackageManager().getPackageInfo("com.cyroria.kioware.client.mobile.devices.support", 0).versionCode >= minimumVersion);
		} catch (PackageManager.NameNotFoundException e) {
			// Not installed, oh well.
		} catch (Exception e) {
			LogWarn("Error while checking install status for KioWare Device Support.", e);
		}
		return false;
	}
	/**
	 * Checks the GPS provider only; network-based location being on does not make this true.
	 */
	public static boolean isLocationServiceEnabled() {
	    try {	
	    	LocationManager locationManager = (LocationManager) KioWareApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
	    	return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
	    } catch (Exception e) {
	    	LogErr(e);
	    	return false;
	    }
	}
	/**
	 * From Android 6.0 on, calls `KeyguardManager.isDeviceSecure` via reflection. Older releases
	 * construct the hidden `LockPatternUtils` and call `isSecure`. Any reflection or invocation
	 * failure counts as not secure.
	 */
	public static boolean isLockScreenSecure(Context context){
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    final KeyguardManager ed = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
			    final Method isSecure = ed.getClass().getMethod("isDeviceSecure");
			    return (boolean) isSecure.invoke(ed);
			}
			final Class<?> c = Class.forName("com.android.internal.widget.LockPatternUtils");
			final Constructor<?> cons = c.getConstructor(Context.class);
			final Object lockPatternUtils = cons.newInstance(context);
			final Method method = c.getMethod("isSecure");   
			try {
				return (boolean) method.invoke(lockPatternUtils);
			} catch (InvocationTargetException ex) {
				return false;
			}
		} catch (Exception ex) {
			LogErr("Error detecting whether screen lock is disabled: ", ex);
			return false;
		}		
	}
	@SuppressLint("DefaultLocale")
	private static int isSchemeAllowed(String[] allowedSchemes, String scheme) {
		if((allowedSchemes == null) || (allowedSchemes.length < 1) || (scheme == null) || (scheme.length() < 1)) {
			return 0;
		}
		scheme = scheme.toLowerCase();
		for(String s : allowedSchemes) {
			if((s == null) || (s.length() == 0)) {
				continue;
			}
			if(s.compareTo("*") == 0) {
				return 1;
			}
			if(s.compareTo("-*") == 0) {
				return 2;
			}
			if(s.compareTo("_*") == 0) {
				return 3;
			}
			if(!s.endsWith(":")) {
				s = s + ":";
			}
			int state = 1;
			if(s.startsWith("-")) {
				state = 2;
				s = s.substring(1);
			}
			else if(s.startsWith("_")) {
				state = 3;
                s = s.substring(1);
			}
			
			if(scheme.startsWith(s)) {
				return state;
			}
		}
		return 0;
	}
	/**
	 * Only MODE_ALLOWED counts as granted; MODE_DEFAULT and errors give false.
	 */
	public static boolean isUsageStatsAccessEnabled() {
		boolean granted = false;
		try {
			AppOpsManager appOps = (AppOpsManager) KioWareApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, 
					android.os.Process.myUid(), KioWareApplication.getAppContext().getPackageName());  
			granted = (mode == AppOpsManager.MODE_ALLOWED);
		} catch (Throwable t) {
			LogErr(t);
		}
		return granted;
	}
	/**
	 * Plain substring test for "<settings" or "<init>" anywhere in the text.
	 */
	public static boolean isXmlFile(String snippet) {
		if ((snippet.contains("<settings")) || (snippet.contains("<init>")))
			return true;
		return false;
	}
	/**
	 * Guards `kioapplog_last_uuid`, which links a `kioAppLog` entry to the `kioAppLogData` rows
	 * that follow it.
	 */
	private static final Object last_uuid_lock = new Object();
	private static UUID kioapplog_last_uuid = null;
	/**
	 * Inserts an app-log row with a fresh id and the current time, optionally tied to a session
	 * id, and makes that row the target of later `kioAppLogData` calls. On failure the target is
	 * cleared so later data calls return false instead of pointing at a missing row.
	 */
	public static boolean kioAppLog(String group, String message, UUID uuid) {
		synchronized(last_uuid_lock) {
			UUID last_uuid = kioapplog_last_uuid = UUID.randomUUID();
			try {
				ContentResolver cr = KioWareApplication.getAppContext().getContentResolver();
				ContentValues values = new ContentValues();
				values.put("app_log_id_guid", last_uuid.toString());
				values.put("app_log_ts", new Date().getTime());
				if (uuid!=null)
					values.put("session_guid", uuid.toString());
				values.put("group_name", group);
				values.put("message", message);
				cr.insert(KWDatabaseProvider.KW_App_Log.CONTENT_URI, values);
				return true;
			} catch (Exception e) {
				LogErr(e);
				kioapplog_last_uuid = null;
			}
			return false;
		}
	}
	/**
	 * Same insert as `kioAppLog`, but returns the new row id for use with `kioAppLogData2` instead
	 * of storing it as the shared target; returns null on failure.
	 */
	public static UUID kioAppLog2(String group, String message, UUID session_guid) {
		UUID guid = null;
		try {
			guid = UUID.randomUUID();
			ContentResolver cr = KioWareApplication.getAppContext().getContentResolver();
			ContentValues values = new ContentValues();
			values.put("app_log_id_guid", guid.toString());
			values.put("app_log_ts", new Date().getTime());
			if (session_guid!=null)
				values.put("session_guid", session_guid.toString());
			values.put("group_name", group);
			values.put("message", message);
			cr.insert(KWDatabaseProvider.KW_App_Log.CONTENT_URI, values);
		} catch (Exception e) {
			LogErr(e);
			kioapplog_last_uuid = null;
			guid = null;
		}
		return guid;
	}
	/**
	 * Attaches a name/value pair to the most recent `kioAppLog` entry. Any earlier row with the
	 * same name for that entry is deleted first, so each name keeps one value. The delete and
	 * insert go to the provider as a single batch. Returns false when no entry is current.
	 */
	public static boolean kioAppLogData(String name, String value) {
		synchronized(last_uuid_lock) {
			if (kioapplog_last_uuid==null) return false;
			UUID last_uuid = kioapplog_last_uuid;
			try {
				ContentResolver cr = KioWareApplication.getAppContext().getContentResolver();
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				Uri targetUri = KWDatabaseProvider.KW_App_Log_Data.CONTENT_URI;
				String filter = "name=? AND app_log_id_guid=?";
				ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(targetUri);
				builder.withSelection(filter, new String[] { name, last_uuid.toString() });
				ops.add(builder.build());
				ContentValues values = new ContentValues();
				values.put("app_log_data_id_guid", UUID.randomUUID().toString());
				values.put("app_log_id_guid", last_uuid.toString());
				values.put("name", name);
				values.put("value", value);
				builder = ContentProviderOperation.newInsert(targetUri);
				builder.withValues(values);
				ops.add(builder.build());
				cr.applyBatch(KWDatabaseProvider.AUTHORITY, ops); 			
				return true;
			} catch (Exception e) {
				LogErr(e);
			}
			return false;
		}		
	}
	/**
	 * Same replace-by-name batch as `kioAppLogData`, but against an explicit log entry id; a null
	 * id returns false.
	 */
	public static boolean kioAppLogData2(UUID app_log_id_guid, String name, String value) {
		if (app_log_id_guid==null) return false;
		try {
			ContentResolver cr = KioWareApplication.getAppContext().getContentResolver();
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			Uri targetUri = KWDatabaseProvider.KW_App_Log_Data.CONTENT_URI;
			String filter = "name=? AND app_log_id_guid=?";
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(targetUri);
			builder.withSelection(filter, new String[] { name, app_log_id_guid.toString() });
			ops.add(builder.build());
			ContentValues values = new ContentValues();
			values.put("app_log_data_id_guid", UUID.randomUUID().toString());
			values.put("app_log_id_guid", app_log_id_guid.toString());
			values.put("name", name);
			values.put("value", value);
			builder = ContentProviderOperation.newInsert(targetUri);
			builder.withValues(values);
			ops.add(builder.build());
			cr.applyBatch(KWDatabaseProvider.AUTHORITY, ops); 			
			return true;
		} catch (Exception e) {
			LogErr(e);
		}
		return false;
	}
	/**
	 * After a reset, `kioAppLogData` returns false until `kioAppLog` succeeds again.
	 */
	public static void kioAppLogReset() {
		synchronized(last_uuid_lock) {
			kioapplog_last_uuid = null;
		}
	}
	/**
	 * Big-endian, most significant byte first: 258 gives { 0, 0, 0, 0, 0, 0, 1, 2 }. The inverse
	 * of `bytesToLong`.
	 */
	public static byte[] longToBytes(long x) {
	    byte[] buffer = new byte[8];
	    for(int i = buffer.length -1; i >= 0; i--) {
	        buffer[i] = (byte) (x & 0xFF);
	        x = x >> 8;
	    }
	    return buffer;
	}
	@SuppressLint("DefaultLocale")
	public static String[] processSchemeList(String list) {
		String[] splitValues = new String[0];
		if((list != null) && (list.length() != 0)) {
			// lowercase for smooth compares
			splitValues = list.toLowerCase().split(",");
			if((splitValues == null) || (splitValues.length == 0)) {
				return new String[0];
			}
		}
		return splitValues;
	}
	/**
	 * Always false; the overload below decides whether to start provisioning.
	 */
	public static boolean provision(Activity activity) {
		return false;
	}
	/**
	 * When the device can be provisioned, starts `KWProvisionalActivity`, with launch extra 2 from
	 * `ConfigMain` and 1 otherwise, and returns true. Otherwise it marks provisioning as checked,
	 * unless the licensed flag is -1, and returns false.
	 */
	public static boolean provision(Activity activity, DeviceSettings device) {
		if (device.canProvision()) {
			Intent intent = new Intent(activity, KWProvisionalActivity.class);
			if (activity instanceof ConfigMain)
				intent.putExtra("launch", 2);
			else
				intent.putExtra("launch", 1);
			activity.startActivity(intent);
			return true;
		} else {
			if (KioWareApplication.getLicensedFlag() != -1) device.setProvisionChecked(true);
		}
		return false;
	}
	
    /**
     * Uses the shared `SecureRandom` and covers the whole int range, negatives included.
     */
    public static int randomInteger() {
    	return mSecureRand.nextInt();
    }
	public static void resetBrowserUA(WebView view, KWCSettings settings) {
		resetBrowserUA(view, settings.getDesktopBrowserEnabled(), settings, null);
	}
	/**
	 * Appends the app's user agent suffix to the WebView's agent unless "KioWare" is already in
	 * it, so repeated calls do not stack suffixes. Desktop mode replaces the first parenthesised
	 * platform group. A custom agent from settings is expanded for device, serial, site, kiosk and
	 * unit variables, then appended, or used alone when overwrite is on.
	 */
	public static void resetBrowserUA(WebView view, boolean desktopMode, KWCSettings settings, KWCLocalSettings localSettings) {
		String userAgentString = "";
		// If reading the current agent fails, it stays "" and the suffix is built from an empty
		// base.
		try{
			userAgentString = view.getSettings().getUserAgentString();
		} catch (Exception e) {
			LogErr("Strict policy.." + e);
		}
		String customUserAgent = settings.getAppendUserAgent();
		
		//if not already done lets amend a KioWare User Agent string
		if(userAgentString.contains("KioWare"))
			return;
		
		String staticAppend = userAgentString + KioWareApplication.getAppContext().getString(R.string.user_agent) + "3166";
		if (desktopMode) staticAppend = staticAppend.replaceFirst("\\(([^\\)]+)\\)", "(X11; Linux x86_64)");
		
		if(customUserAgent.length() > 0) {
			String parsedCustomUA = Substitution.substituteVariables(Substitution.DEVICEID | Substitution.SERIALNUM |
					Substitution.SITENAME | Substitution.KIOSKNAME | Substitution.UNITNAME, customUserAgent, settings, localSettings, null);
			staticAppend = (settings.getOverwriteUserAgent()) ? (parsedCustomUA) : (staticAppend + " " + parsedCustomUA);
		}
		view.getSettings().setUserAgentString(staticAppend);
				
		LogInfo("user agent string.." + view.getSettings().getUserAgentString());
	}
	/**
	 * Scales to the given height while keeping the aspect ratio: 400x300 to height 150 gives a
	 * ratio of 1.333 and a width of 200. The width is truncated, not rounded.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int height) {
		if (bm==null) return null;
	    int w = bm.getWidth();
	    int h = bm.getHeight();
	    Bitmap image = Bitmap.createBitmap(bm);
	    float ratio = (float)w/h;
	    int width = (int) (height * ratio);
	    return Bitmap.createScaledBitmap(image, width, height, true);
	}
	public static void setValue(String name, String value) {
		setValue(name, value, KioWareApplication.getAppContext().getContentResolver());
	}
	/**
	 * Upsert that keeps one row per name. Exactly one updated row ends the call. Zero rows leads
	 * to an insert. Several rows are all deleted and a single fresh row inserted.
	 */
	public static void setValue(String name, String value, ContentResolver resolver) {
        ContentValues values;
        values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        Uri targetUri = KWDatabaseProvider.KW_Name_Value.CONTENT_URI;
		int rowsUpdated = resolver.update(targetUri, values,
        	"name=?",
        	new String[] { name });
		if (rowsUpdated==1) return;
		if (rowsUpdated>1) {
			LogDebug("Setting database value '" + name + "' updated " + 
        			String.valueOf(rowsUpdated) + " rows.  Cleaning up extraneous rows.");
			resolver.delete(targetUri,
		        	"name=?",
		        	new String[] { name });
		}
		resolver.insert(targetUri, values);
	}
	/**
	 * Builds a dialog that cannot be cancelled, listing one label per missing permission;
	 * permissions without a label are left out. Only the OK button, through the supplied listener,
	 * dismisses it.
	 */
	public static void showMissingPermissionsDialog(Context context, Set<String> permissions, DialogInterface.OnClickListener listener) {
		String message = context.getResources().getString(R.string.missing_permissions_message) + "\n";
		for (String permission : permissions) {
			String label = getPermissionLabel(permission);
			message = message + ((label == null) ? "" : (label + "\n"));
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setCancelable(false);
		alert.setTitle(R.string.missing_permissions);
		alert.setMessage(message);
		alert.setPositiveButton(android.R.string.ok, listener);
		alert.show();
	}
	/**
	 * True when the blockdebug.txt marker exists in the storage dir.
	 */
	public static boolean showSpecialBlockedToast() {
		try {
			return new File(getStorageDir(), "blockdebug.txt").exists();
		} catch (Exception e) {
		}
		return false;
	}
	public static List<File> RecursiveListFiles(File dir, FileFilter filter) {
    	List<File> list = new ArrayList<File>();
    	RecursiveListFiles(list, dir, filter);
    	return list;
	}
	/**
	 * Depth-first walk that adds files passing the filter to `filelist`. Directories are always
	 * descended into, whatever the filter says. A directory that cannot be listed makes
	 * `listFiles` return null and is skipped.
	 */
	public static void RecursiveListFiles(List<File> filelist, File dir, FileFilter filter) 
	{
	    File[] files = dir.listFiles();
	    if (files == null) return;
	    for (int i = 0; i < files.length; i++) {
	        File f = files[i];
	        if (f.isFile()) {
	            if (filter == null || filter.accept(files[i])) {
	                filelist.add(f);
	            }
	        } else if (f.isDirectory()) {
	            RecursiveListFiles(filelist, f, filter);
	        }
	    }
	}
	/**
	 * Lowercase hex SHA-512 of the stream, 128 characters; an IOException gives null.
	 * `SHA512(String)` above returns uppercase instead.
	 */
	public static String SHA512(FileInputStream fIn) {
		String result = null;
		try {
			result = new String(Hex.encodeHex(DigestUtils.sha512(fIn)));
		} catch (IOException e) {
		}
		return result;
	}
	public static String SHA512(File file) {
		String result = null;
		try {
			FileInputStream fIn = new FileInputStream(file);
			result = SHA512(fIn);
		} catch (IOException e) {
		}
		return result;
	}
	
	/**
	 * Cached host name; only a non-empty value is reused, so an empty result is looked up again on
	 * the next call.
	 */
	private static final AtomicReference<String> mHostName = new AtomicReference<String>(null);
	/**
	 * Reads "net.hostname" through the hidden `Build.getString` by reflection. When that fails,
	 * the given device identifier is used and cached as the host name.
	 */
	public static String getHostName(String deviceIdentifier) {
		synchronized(mHostName) {
			String value = mHostName.get();
			if ((value != null) && (value.length() > 0)) return value;
			try {
				Method get = android.os.Build.class.getDeclaredMethod("getString", String.class);
				boolean oldValue = get.isAccessible();
				get.setAccessible(true);
				value = get.invoke(null, "net.hostname").toString();
				get.setAccessible(oldValue);
			} catch (Exception e) {
				value = deviceIdentifier;
			}
			mHostName.set(value);
			return value;
		}
	}

	/**
	 * Searches only the fields declared on `cls`, not its superclasses, and forces access. A name
	 * that is not found throws an Exception naming the field. The cast to T1 is unchecked, so a
	 * wrong type fails later at the caller.
	 */
	public static <T1> T1 getPrivateFieldValue(Class<?> cls, Object instance, String fieldName)
			throws Exception {
		Field[] fields = cls.getDeclaredFields(); 
		for(int i = 0; i < fields.length; i++) {
			if(fieldName.equals(fields[i].getName())) {
				Field field = fields[i];
				try {
					field.setAccessible(true);
					return (T1) field.get(instance);
				} catch(IllegalAccessException iae) {
					throw new Exception("IllegalAccessException accessing " + fieldName);
				}
			}
		}
		throw new Exception("Field '" + fieldName + "' not found");
	}
	/**
	 * Returns "" for a missing file and returns an empty or null snippet as is. Otherwise it
	 * dispatches on the file's format, which `isXmlFile` determines by reading the file a second
	 * time.
	 */
	public static String getSaveIdFromFile(File settings) {
		if (!settings.exists()) return "";
		String snippet = getSnipFromFile(settings);
		 if (snippet == null || (snippet.length() == 0)) return snippet;
		if (Utils.isXmlFile(settings)) 
	    	return getXMLSaveIdFromSnippet(snippet);
		return getJSONSaveIdFromSnippet(snippet);
	}
	/**
	 * Reads the first 2048 characters and looks for "<settings" or "<init>"; an empty or
	 * unreadable file counts as not XML.
	 */
	public static boolean isXmlFile(File settings) {
		String snippet = getSnipFromFile(settings);
		if ( snippet == null || (snippet.length() == 0))
			return false;
		if ((snippet.contains("<settings")) || (snippet.contains("<init>")))
			return true;
		return false;
	}
	/**
	 * Both system UI helpers always return false.
	 */
	public static boolean tryHideSystemUI(boolean hideSystemUI) {
		return false;
	}
	public static boolean tryShowSystemUI(boolean showSystemUI) {
		return false;
	}
	/**
	 * Moves `from` onto `to`, replacing an existing regular file. The move fails when the source
	 * is not a file, when the target is a directory, or when the old target cannot be deleted. Any
	 * exception returns false.
	 */
	public static boolean tryRenameFile(File from, File to) {
		try {
			if (from == null || to == null || !from.exists() || !from.isFile()) return false;
			if (to.exists() && (!to.isFile() || !to.delete())) return false;
			if (!from.renameTo(to)) return false;
			from.delete();
			return true;
		} catch (Throwable t) {
		}
		return false;
	}
	/**
	 * Failure counter shared by every rate-limited passcode check; it is reset only when a correct
	 * passcode arrives after the lockout has expired.
	 */
	private static int attempt_count = 0;
	/**
	 * Uptime at the start of the current run of failures; 0 means no attempt has been made yet.
	 */
	private static long attempt_first = 0;
	private static final SecureRandom mSecureRand = new SecureRandom();

	/**
	 * Characters that `escapeXml` replaces with named entities; all others at or below 0x7F pass
	 * through unchanged.
	 */
	private static ConcurrentHashMap<Character,String> xmlEscapeMap = new ConcurrentHashMap<Character,String>();
	static {
		xmlEscapeMap.put('\"', "quot");
		xmlEscapeMap.put('\'', "apos");
		xmlEscapeMap.put('<', "lt");
		xmlEscapeMap.put('>', "gt");
		xmlEscapeMap.put('&', "amp");
	}
	/**
	 * Null until `useGoogleAnalytics` is first called; then it holds the cached answer for the
	 * rest of the process.
	 */
	private static Boolean useGA = null;
	/**
	 * Analytics stays on unless a noGA.txt file exists in the primary storage dir when this is
	 * first called.
	 */
	public static boolean useGoogleAnalytics() {
		if (useGA!=null) return useGA;
		File keyFile = new File(Utils.getPrimaryStorageDir(), "noGA.txt");
		useGA = (!keyFile.exists());
		return useGA;
	}
	
	/**
	 * Caches a single root shell for the process. After one failed attempt it stops retrying, and
	 * later calls return null until `closeCachedShell` re-enables attempts.
	 */
	public static final class RootShell {
		public static final com.stericson.RootShell.execution.Shell getRootShell() {
			return getRootShell(-1, true);
		}
		
		/**
		 * Obtains the shell on a background thread and delivers it to the callback on the main
		 * thread. The callback runs whether the task completes or is cancelled, and may receive
		 * null.
		 */
		public static final void getRootShellAsync(final ValueCallback<com.stericson.RootShell.execution.Shell> onComplete)
		{
			new AsyncTask<Void, Void, com.stericson.RootShell.execution.Shell>() {
				@Override
				protected com.stericson.RootShell.execution.Shell doInBackground(Void... params) {
					return RootShell.getRootShell();
				}
				@Override
				protected void onCancelled(com.stericson.RootShell.execution.Shell result) {
					if(onComplete != null) {
						onComplete.onReceiveValue(result);
					}
					super.onCancelled(result);
				}
				@Override
				protected void onPostExecute(com.stericson.RootShell.execution.Shell result) {
					if(onComplete != null) {
						onComplete.onReceiveValue(result);
					}
					super.onPostExecute(result);
				}
			}.execute();

		}
		
		/**
		 * A timeout of -1 leaves the library default in place. Root denial and other errors both
		 * disable further attempts; they are logged only when `raiseExceptions` is set.
		 */
		public static final com.stericson.RootShell.execution.Shell getRootShell(int timeout, boolean raiseExceptions) {
			synchronized(RootShell.class)
			{
				if(mRootShell != null) {
					return mRootShell;
				}
				if(!mTryGetShell) {
					return null;
				}
				try {
					if(timeout != -1) {
						mRootShell = com.stericson.RootShell.RootShell.getShell(true, timeout);
					} else {
						mRootShell = com.stericson.RootShell.RootShell.getShell(true);
					}
				} catch (com.stericson.RootShell.exceptions.RootDeniedException t) {
					mTryGetShell = false;
					mRootShell = null;
					if(raiseExceptions) {
						LogDefault(t);
					}
				} 
				catch (Throwable t)
				{
					if(raiseExceptions) {
						LogDefault(t);
					}
					mTryGetShell = false;
					mRootShell = null;
				}
				return mRootShell;
			}
		}
		/**
		 * Closes and drops the cached shell and re-enables attempts, so the next `getRootShell`
		 * call tries again.
		 */
		public static final void closeCachedShell() {
			synchronized(RootShell.class)
			{
				mTryGetShell = true;
				if(mRootShell != null) {
					try {
						mRootShell.close();
					} catch (IOException e) {
						LogDefault(e);
					}
					mRootShell = null;
				}			
			}
		}
		private static com.stericson.RootShell.execution.Shell mRootShell;
		private static boolean mTryGetShell = true;
	}
	/**
	 * Non-root counterpart of `RootShell`, using the same cache-and-stop-after-failure rule for a
	 * normal shell.
	 */
	public static final class KWShell {
		public static final com.stericson.RootShell.execution.Shell getShell() {
			synchronized(KWShell.class)
			{
				if(mShell != null) {
					return mShell;
				}
				if(!mTryGetShell) {
					return null;
				}
				try {
					mShell = com.stericson.RootShell.RootShell.getShell(false);
				} catch (Throwable t) {
					mTryGetShell = false;
					mShell = null;
					LogDefault(t);
				}
				return mShell;
			}
		}
		
		public static final void getShellAsync(final ValueCallback<com.stericson.RootShell.execution.Shell> onComplete)
		{
			new AsyncTask<Void, Void, com.stericson.RootShell.execution.Shell>() {
				@Override
				protected com.stericson.RootShell.execution.Shell doInBackground(Void... params) {
					return KWShell.getShell();
				}
				@Override
				protected void onCancelled(com.stericson.RootShell.execution.Shell result) {
					super.onCancelled(result);
					if(onComplete != null) {
						onComplete.onReceiveValue(result);
					}
				}
				@Override
				protected void onPostExecute(com.stericson.RootShell.execution.Shell result) {
					super.onPostExecute(result);
					if(onComplete != null) {
						onComplete.onReceiveValue(result);
					}
				}
			}.execute();
		}
		
		public static final void closeCachedShell() {
			synchronized(RootShell.class)
			{
				mTryGetShell = true;
				if(mShell != null) {
					try {
						mShell.close();
					} catch (IOException e) {
						LogDefault(e);
					}
					mShell = null;
				}			
			}
		}
		private static com.stericson.RootShell.execution.Shell mShell;
		private static boolean mTryGetShell = true;
	}
	/**
	 * True when the testWallpaperSvcWorker.flg marker exists in the storage dir.
	 */
	public static boolean testWallpaperSvcFlag() {
		final File baseDir = getStorageDir(); 
		final File f = new File(baseDir, "testWallpaperSvcWorker.flg");
		return f.exists();
	}
	/**
	 * Keeps only the low 8 bits of each value, so 255 becomes -1 and 256 becomes 0; the inverse of
	 * `bytesToUnsigned` for values 0..255.
	 */
	public static byte[] unsignedToBytes(int[] u) {
		if (u==null) return null;
		byte[] b = new byte[u.length];
		for(int i = 0; i < u.length; i++) {
			b[i] = (byte) u[i];
		}
		return b;
	}
	/**
	 * Google Analytics reporting. Custom dimensions are batched and sent one per event through a
	 * `Handler`, which must be supplied via `setHandler` before anything is queued.
	 */
	public static class Analytics
	{
		/**
		 * Slot numbers for custom dimensions as passed to `sendCustomDimension`.
		 */
		public final static int DIMENSION_INDEX_OS_VERSION = 1;
		public final static int DIMENSION_INDEX_LICENSED = 2;
		public final static int DIMENSION_INDEX_PACKAGE_INSTALLER = 3;
		public static final int DIMENSION_INDEX_SECURITY_MODE = 5;
		public static final int DIMENSION_INDEX_ACTION_BAR = 6;
		public static final int DIMENSION_INDEX_ACCESS_LIST = 7;
		public static final int DIMENSION_INDEX_XML_CONFIG = 8;
		public static final int DIMENSION_INDEX_KIOWARE_SERVER_FEATURES = 10; 
		
		/**
		 * Reports an activity start with its class name as the screen name and the package version
		 * as app version. When analytics is turned off, the tracker runs in dry-run mode, so
		 * nothing leaves the device.
		 */
		public static void activityStart(Activity activity) {
			String name = "0.0";
			try {
				name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			} catch (Exception e) {
			}
			Tracker tracker = KioWareClientMobileApp.getTracker();
			tracker.setScreenName(activity.getClass().getName());
			tracker.setAppVersion(name + " r3166");
			
			final boolean useUtm = !Utils.useGoogleAnalytics();
			
			GoogleAnalytics.getInstance(activity).setDryRun(useUtm);
			GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
		}
		public static void activityStop(Activity activity) {
			final boolean useUtm = !Utils.useGoogleAnalytics();
			
			GoogleAnalytics.getInstance(activity).setDryRun(useUtm);
			GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
		}
		/**
		 * Pending dimensions keyed by slot index; `sendNow` always takes the lowest index first.
		 */
		private static SparseArray<String> customDimensions = new SparseArray<String>();
		private static Object LOCK = new Object();
		private static Handler handler;
		private static Runnable send = new Runnable() {
			@Override
			public void run() {
				sendNow();
			}
		};
		
		/**
		 * Debounces sending: any pending run is cancelled and rescheduled 3000 ms out.
		 */
		private static void queue() {
			synchronized (LOCK) {
				handler.removeCallbacks(send);
				handler.postDelayed(send, 3000);
			}
		}
		/**
		 * Queues a dimension and schedules a send only when the queue was empty. A later value for
		 * the same index replaces the pending one.
		 */
		public static void sendCustomDimension(int index, String value) {
			synchronized (LOCK) {
				if (customDimensions.size()==0) queue();
				customDimensions.append(index, value);
			}
		}
		/**
		 * Sends the exception description, built from the thread name and the throwable, as a
		 * non-fatal exception hit.
		 */
		public static void sendException(Activity activity, Throwable t) {
			final boolean useUtm = !Utils.useGoogleAnalytics();
			
			GoogleAnalytics.getInstance(activity).setDryRun(useUtm);
			Tracker tracker = KioWareClientMobileApp.getTracker();
			String threadName = Thread.currentThread().getName();
			StandardExceptionParser exceptionParser = new StandardExceptionParser(activity, null);
			boolean reported = false;
			String message = exceptionParser.getDescription(threadName, t);
			tracker.send(new HitBuilders.ExceptionBuilder().setDescription(message).setFatal(reported).build());
		}
		/**
		 * Sends one queued dimension, lowest index first, as its own event, then reschedules while
		 * more remain. Three queued dimensions therefore go out at roughly 3 s, 6 s and 9 s.
		 */
		public static void sendNow() {
			synchronized (LOCK) {
				handler.removeCallbacks(send);
				if (customDimensions.size()!=0) {
					HitBuilders.EventBuilder eBuilder = new HitBuilders.EventBuilder();
					int key = customDimensions.keyAt(0);
					String value = customDimensions.get(key);
					eBuilder.setCustomDimension(key, value);
					customDimensions.removeAt(0);		
					KioWareClientMobileApp.getTracker().send(eBuilder.build());
					if (customDimensions.size() > 0) 
						queue();							
				} else {
					LogDebug("Sending Analytics Skipped. Size = 0");
				}
			}
		}
		public static void setHandler(Handler h) {
			handler = h;
		}
	}
	/**
	 * Network identity helpers for the device.
	 */
	public static class Network {
		private static String cachedHostname;

		/**
		 * Runs `getprop net.hostname` in a separate process and caches a non-null result. If the
		 * read yields nothing, the previous cache, possibly null, is returned; errors are logged
		 * and return "".
		 */
		public static String getHostName() {
			String hostname = cachedHostname;
			if(hostname != null) {
				return hostname;
			}
			try {
				Process p = Runtime.getRuntime().exec("getprop net.hostname");
				p.waitFor();
				BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
				hostname = reader.readLine();
				if(hostname != null) {
					cachedHostname = hostname;
				}
				return cachedHostname;
			} catch (Exception e) {
				Utils.LogErr(e);
			}
			return "";
		}
		@SuppressLint("DefaultLocale")
		public static String getLocalIpAddress() {
			try {
				WifiManager wm = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				int ip = wm.getConnectionInfo().getIpAddress();
				return Formatter.formatIpAddress(ip);
			} catch (Exception e) {}
			return "0.0.0.0";
		}
	}
	/**
	 * Converts between a UUID and its 16 big-endian bytes: most significant half first, then least
	 * significant.
	 */
	public static class UuidUtils {

		/** Convert the UUID into bytes */
        public static byte[] asBytes(UUID uuid) {
            ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
            bb.putLong(uuid.getMostSignificantBits());
            bb.putLong(uuid.getLeastSignificantBits());
            return bb.array();
        }

        /** Convert the bytes into UUID */
        public static UUID asUuid(byte[] bytes) {
        	ByteBuffer bb = ByteBuffer.wrap(bytes);
            long firstLong = bb.getLong();
            long secondLong = bb.getLong();
            return new UUID(firstLong, secondLong);
        }
	}
	/**
	 * Bit flags selecting which `$$NAME$$` tokens to expand; they can be combined with |, and -1
	 * selects all of them.
	 */
	public static class Substitution
	{
		public final static int DEVICEID = 2;
		public final static int SERIALNUM = 4; 
		public final static int SITENAME = 8;
		public final static int KIOSKNAME = 16;
		public final static int UNITNAME = 32;
		public final static int KIO_UPDATEROOT = 64;
		public final static int KIO_STORAGEDIR = 128;
		public final static int KIO_EXTSTORAGE = 256;
		public final static int KIO_USERDATA = 512;
		public final static int KIO_PROVISIONDIR = 1024;
		public final static int BLUETOOTH_NAME = 2048;
		
		static String substituteVariables(int schemes, String value, KWCSettings settings, KWCLocalSettings localSettings, ArrayList<MachineSpecificSubstitutionVariable> custom_variables_data) {
			return substitute(schemes, value, settings, localSettings, custom_variables_data);
		}
		private static synchronized String substitute(int schemes, String url, KWCSettings settings, KWCLocalSettings localSettings, ArrayList<MachineSpecificSubstitutionVariable> custom_variables_data) {
			try {
				// Null or empty input is returned as is before any lookup runs.
				if((url == null) || (url.length() == 0)) return url;
				String result = url;
				if((schemes & Substitution.DEVICEID) == Substitution.DEVICEID) {
					result = result.replace("$$KIO_DEVICEID$$", URLEncoder.encode(coalesce(Internal.getBase32IId(), ""), Charset.defaultCharset().name()));
				}
				if((schemes & Substitution.SERIALNUM) == Substitution.SERIALNUM) {
					result = result.replace("$$KIO_SERIALNUM$$", "UNKNOWN");
				}
		        if((schemes & Substitution.BLUETOOTH_NAME) == Substitution.BLUETOOTH_NAME) {
		        	BluetoothAdapter adapter = Utils.getBluetoothAdapter();
		        	result = result.replace("$$BLUETOOTH_NAME$$", (adapter != null) ? adapter.getName() : "");
		        }
				if((schemes & Substitution.SITENAME) == Substitution.SITENAME) {
					final String sitename = coalesce(
							((localSettings != null) ? 
									localSettings.getSiteName() 
							        : 
							        	KWCLocalSettings.getDefaultProvSiteName()
							        ), 
					        "");
					result = result.replace("$$KIO_SITENAME$$", URLEncoder.encode(sitename, Charset.defaultCharset().name()));
				}
				if((schemes & Substitution.KIOSKNAME) == Substitution.KIOSKNAME) {
					final String kioskname = coalesce(
							((localSettings != null) ?
									localSettings.getKioskName()
									:
								    KWCLocalSettings.getDefaultProvKioskName()
								    ),
							"");
					result = result.replace("$$KIO_KIOSKNAME$$", URLEncoder.encode(kioskname, Charset.defaultCharset().name()));
				}
				if((schemes & Substitution.UNITNAME) == Substitution.UNITNAME) {
					final String unitname = coalesce(
							(
							(localSettings != null) ?
									localSettings.getUnitName()
									:
								    KWCLocalSettings.getDefaultUnitName()
								    ), "");
					result = result.replace("$$KIO_UNITNAME$$", URLEncoder.encode(unitname, Charset.defaultCharset().name()));
				}
				if((schemes & Substitution.KIO_UPDATEROOT) == Substitution.KIO_UPDATEROOT) {
					final String contentUpdateUrl = coalesce(((settings != null) ? settings.getContentUpdatePath() : KWCSettings.getDefaultContentUpdatePath()).url, "");
					final String realContentUpdateUrl = encodeURLPath("file://" + 
							contentUpdateUrl.replace("$$STORAGE_ROOT$$", Utils.getStorageDir().getAbsolutePath()));
					result = result.replace("$$KIO_UPDATEROOT$$", realContentUpdateUrl);
				}
				if((schemes & Substitution.KIO_STORAGEDIR) == Substitution.KIO_STORAGEDIR) {
					final File primary_dir = Utils.getStorageDir();
					final String primary = coalesce(((primary_dir==null) ? null : primary_dir.getAbsolutePath()), "");
					final String realPrimary = encodeURLPath("file://" + primary);
					result = result.replace("$$KIO_STORAGEDIR$$", realPrimary);
				}
				if((schemes & Substitution.KIO_EXTSTORAGE) == Substitution.KIO_EXTSTORAGE) {
					final File external_dir = Utils.getPrimaryStorageDir();
					final String external = encodeURLPath("file://" + external_dir.getAbsolutePath());
					
					result = result.replace("$$KIO_EXTSTORAGE$$",  external);
				}
				if((schemes & Substitution.KIO_USERDATA) == Substitution.KIO_USERDATA) {
					final File proper_dir = Utils.getStorageDir();
					final File userdata_file = ((proper_dir==null) ? null : new File(proper_dir, "UserData"));
					final String userdata = coalesce(((userdata_file==null) ? null : userdata_file.getAbsolutePath()),"");
					final String realUserData = encodeURLPath("file://" + userdata);
					result = result.replace("$$KIO_USERDATA$$", realUserData);
				}
				if((schemes & Substitution.KIO_PROVISIONDIR) == Substitution.KIO_PROVISIONDIR) {
					final File proper_dir = KWProvisionalActivity.getProvisionDirectory();
					final String provisioning = coalesce(((proper_dir==null) ? null : proper_dir.getAbsolutePath()),"");
					final String realProvision = encodeURLPath("file://" + provisioning);
					result = result.replace("$$KIO_PROVISIONDIR$$", realProvision);
				}
				// Local settings take priority: when they are present, the separately passed
				// custom variable list is ignored.
				if (localSettings != null) {
					for(MachineSpecificSubstitutionVariable msv : localSettings.getMachineSpecificSubstitutionVariableList()) {
						result = result.replace("$$" + msv.getVariableName() + "$$", msv.getVariableValue());
					}
				} else {
					if (custom_variables_data != null) {
						for(MachineSpecificSubstitutionVariable msv : custom_variables_data) {
							result = result.replace("$$" + msv.getVariableName() + "$$", msv.getVariableValue());
						}
					}
				}
				return result;
			} catch (Throwable t) {
				LogDefault(t);
			}
			return url;
		}
		/**
		 * Expands every token, with only the supplied custom variables and no settings objects;
		 * names therefore fall back to the provisioning defaults.
		 */
		public static synchronized String substituteAll(String path, ArrayList<MachineSpecificSubstitutionVariable> customVarData) {
			return substitute(-1, path, null, null, customVarData);
		}
		public static synchronized String substituteAll(String url, KWCSettings settings, KWCLocalSettings localSettings) {
			return substitute(-1, url, settings, localSettings, null);
		}
		public static synchronized String substituteAll(int schemes, String url, KWCSettings settings, KWCLocalSettings localSettings) {
			return substitute(schemes, url, settings, localSettings, null);
		}
	}
	/**
	 * Immutable width and height pair used by `ProportionalSize`.
	 */
	public static class Size {
		private final int mWidth;
		private final int mHeight;
		public Size(int width, int height) {
			mWidth = width;
			mHeight = height;
		}
		public int getWidth() {
			return mWidth;
		}
		public int getHeight() {
			return mHeight;
		}
		/**
		 * Width divided by height, so 1920x1080 gives about 1.778; either dimension being 0 gives
		 * 0 instead of dividing by zero.
		 */
		public double getAspectRatio() {
			if (mWidth == 0 || mHeight == 0) {
				return 0;
			}
			return (double) mWidth / mHeight;
		}
	}
}
