/*
 * Static helpers used across the app: logging that sends every message to logcat and, when a flag
 * file exists, to rotating text files on external storage; string and file hashing; two
 * encrypt/decrypt pairs; alarm, receiver and lock-screen helpers that branch on the Android API
 * level; a name/value store backed by a content provider; and a cached root shell used to reboot
 * or power off. Nearly every method reports failures through the Log* methods. Those methods call
 * appendLogFile, which uses getStorageDir and the application context from KioWareApplication. So
 * any code that logs depends on that context being available.
 */
package com.cyroria.kioware.client.mobile.app.support;

import com.google.android.gms.common.GoogleApiAvailability;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.internal.Internal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Utils extends UtilsBase {
	/**
	 * Every logcat entry written here uses this one tag, so filtering logcat on it shows all
	 * output from this class.
	 */
	private static final String TAG = "KioWare";
	/**
	 * Shared by every chirp call. It is built once in the static block below and stays null if
	 * building it failed.
	 */
	private static ToneGenerator tg;
    /**
     * Simple Log Debug Choke Point
     * @param text Informational text to output to log
     */
    public static void LogDebug(String text) {
    	// Each Log* overload writes to logcat first and then to the file log. The file write does
    	// nothing unless the flag file checked in appendLogFile exists.
    	Log.d(TAG, text);
    	appendLogFile(text, null);
    }
    
    /**
     * Simple Log Error Choke Point
     * @param text Informational text to output to log
     */
    public static void LogErr(String text) {
    	Log.e(TAG, text);
    	appendLogFile(text, null);
    }
    
    /**
     * Simple Log Info Choke Point
     * @param text Informational text to output to log
     */
    public static void LogInfo(String text) {
    	Log.i(TAG, text);
    	appendLogFile(text, null);
    }
    
    /**
     * Simple Log Verbose Choke Point
     * @param text Informational text to output to log
     */
    public static void LogVerbose(String text) {
    	Log.v(TAG, text);
    	appendLogFile(text, null);
    }
    /**
     * Simple Log Warning Choke Point
     * @param text Informational text to output to log
     */
    public static void LogWarn(String text) {
    	Log.w(TAG, text);
    	appendLogFile(text, null);
    }
    
    /**
     * Hashes a string with MD5.
     * @param src The string to hash
     * @return A string with the upper-case hex MD5 digest, or null on failure
     */
    public static String MD5(String src) {
        return doHash(src, "MD5");
    }
    /**
     * Hashes a string with SHA-1.
     * @param src The string to hash
     * @return A string with the upper-case hex SHA-1 digest, or null on failure
     */
    public static String SHA1(String src) {
        return doHash(src, "SHA-1");
    }
    /**
     * Hashes a string with SHA-512.
     * @param src The string to hash
     * @return A string with the upper-case hex SHA-512 digest, or null on failure
     */
    public static String SHA512(String src) {
        return doHash(src, "SHA-512");
    }
    /**
     * Shared by MD5, SHA1 and SHA512 for strings. A null input is hashed as the empty string. The
     * text is encoded as UTF-8, and the digest is returned as upper-case hex through bytesToHex.
     * Any throwable, such as an unknown algorithm name, is logged and turns into a null result.
     */
    private static String doHash(String src, String algorithm) {
        if (src == null) {
            src = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] srcBytes = src.getBytes("UTF-8");
            digest.update(srcBytes, 0, srcBytes.length);
            return bytesToHex(digest.digest());
        } catch (Throwable t) {
            Log.e(TAG, "", t);
            return null;
        }
    }
    /**
     * Simple Log Debug Choke Point
     * @param e Informational Exception to output to log
     */
    public static void LogDebug(Throwable e) {
    	// The Throwable overloads pass an empty message, so the file entry holds only a timestamp
    	// followed by the stack trace.
    	Log.d(TAG, "", e);
    	appendLogFile("", e);
    }
    /**
     * Simple Log Error Choke Point
     * @param e Informational Exception to output to log
     */
    public static void LogErr(Throwable e) {
    	Log.e(TAG, "", e);
    	appendLogFile("", e);
    }
    
    /**
     * Simple Log Info Choke Point
     * @param e Informational Exception to output to log
     */
    public static void LogInfo(Throwable e) {
    	Log.i(TAG, "", e);
    	appendLogFile("", e);
    }
    
    /**
     * Simple Log Verbose Choke Point
     * @param e Informational Exception to output to log
     */
    public static void LogVerbose(Throwable e) {
    	Log.v(TAG, "", e);
    	appendLogFile("", e);
    }
    /**
     * Simple Log Warning Choke Point
     * @param e Informational Exception to output to log
     */
    public static void LogWarn(Throwable e) {
    	Log.w(TAG, "", e);
    	appendLogFile("", e);
    }
    
    /**
     * Simple Log Error Choke Point
     * @param text Informational text to output to log
     * @param e Informational Exception to output to log
     */
    public static void LogErr(String text, Throwable e) {
    	Log.e(TAG, text, e);
    	appendLogFile(text, e);
    }
    
    /**
     * Simple Log Warning Choke Point
     * @param text Informational text to output to log
     * @param e Informational Exception to output to log
     */
    public static void LogWarn(String text, Throwable e) {
    	Log.w(TAG, text, e);
    	appendLogFile(text, e);
    }
    
    public static void SetDefaultUncaughtExceptionHandler(final Class<?> appClass) {
        SetDefaultUncaughtExceptionHandler(appClass, null);
    }
    /**
     * The handler replaces any earlier default handler rather than chaining to it. It logs the
     * throwable and a crash marker naming appClass, then runs beforeExit synchronously. Finally
     * System.exit(0) ends the process, so any work beforeExit starts on another thread may never
     * finish.
     */
    public static void SetDefaultUncaughtExceptionHandler(final Class<?> appClass, final ValueCallback<Throwable> beforeExit) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Utils.LogErr(ex);
                Utils.LogErr("------KioWare (" + appClass.getName() + ") Crashed------");
                if(beforeExit != null) {
                	beforeExit.onReceiveValue(ex);
                }
                System.exit(0);
            }
        });
    }
    
    /**
     * Returns null when external storage is not mounted. Otherwise it uses the parent of the app's
     * external files directory, or the ".kiowaredata" folder inside it when that folder already
     * exists. A root created here is passed to the media scanner.
     */
    public static File getStorageDir(Context ctx) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File rootDir = ctx.getExternalFilesDir(null).getParentFile();
        File altRootDir = new File(rootDir, ".kiowaredata");
        if (altRootDir.exists()) {
            return altRootDir;
        }
        if (rootDir != null && !rootDir.exists()) {
            if (rootDir.mkdirs()) {
                MediaScannerConnection.scanFile(ctx,
                        new String[] { rootDir.getAbsolutePath() }, null, null);
            }
        }
        return rootDir;
    }

	/**
	 * A fixed path to the primary emulated storage, unlike getStorageDir, which resolves the path
	 * through the context.
	 */
	public static File getPrimaryStorageDir() {
		return new File("/storage/emulated/0");
	}
    
    /**
     * Each byte becomes two upper-case hex digits, high nibble first. Masking with 0xFF stops sign
     * extension, so byte -1 gives v=255 and maps to "FF", while 0x0A maps to "0A".
     */
    public static String bytesToHex(byte[] bytes) {
    	if(bytes == null) {
    		return null; 
    	}
    	
        final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    
    
    
    /**
     * Dumps the current logcat buffer into logdumps/kioware_safemode.txt under the primary storage
     * path. The old dump is deleted first, so the file holds only fresh output. exec starts logcat
     * and returns without waiting, so "Log Dumped" is logged as soon as the dump has started.
     */
    public static void dumbSafeModeLog() {
        LogErr("Browser Main: Running in safe mode.");
        try {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return; // No external storage device
            }
            File extDir = getPrimaryStorageDir();
            File logDir = new File(extDir.getPath() + "/logdumps/");
            if(!logDir.exists()) {
                logDir.mkdir();
            }
            String LogPath = extDir.getPath() + "/logdumps/kioware_safemode.txt";
            File logFile = new File(LogPath);
            //Delete the old log, so we get fresh info.
            if(logFile.exists()) {
                logFile.delete();
            }
            Runtime.getRuntime().exec("logcat -v time -f "+ LogPath + " -d");
            LogInfo("Log Dumped");
        } catch (Exception e) {
            LogErr(e);
        }
    }
    
    public static String getStringFromFile(String filePath) throws IOException {
    	return getStringFromFile(new File(filePath));
    }

    /**
     * Reads the whole file into a String using the platform default charset. The stream is closed
     * even when reading throws.
     */
    public static String getStringFromFile(File filePath) throws IOException {
        FileInputStream fin = null;
    	try
    	{
    	fin = new FileInputStream(filePath);
    	return convertStreamToString(fin);
    	}
    	finally{if(fin!=null)fin.close();}
    }
    /**
     * Reads in 4 KB chunks until read returns -1. Closing the reader in finally also closes the
     * caller's stream, so the stream can't be used afterwards.
     */
    public static String convertStreamToString(InputStream is)
    throws IOException {
    	BufferedReader reader = null;
    	try
    	{
	        reader = new BufferedReader(new InputStreamReader(is));
	        StringBuilder sb = new StringBuilder();
	        char[] buffer = new char[1024 * 4];
	        int n = 0;
	        while ((n = reader.read(buffer, 0, buffer.length)) > 0) 
	        {
	        	sb.append(buffer, 0, n);
	        }
	        return sb.toString();
    	}
    	finally
    	{
    		if(reader!=null)reader.close();
    	}
    }

	public static boolean getAbsoluteURI(String uri) {
		try {
			return new URI(uri).isAbsolute();
		} catch (URISyntaxException e) {
			LogErr("Invalid URI::"+e);
			return false;
		}
	}
	/**
	 * Must mirror encrypt below. Null inputs become empty strings. The key is the upper-case SHA-1
	 * hex of secretKey (40 characters) without its first 8, which leaves 32 ASCII bytes and so a
	 * 256-bit AES key. The ciphertext is Base64-decoded before decryption, and the plaintext is
	 * read back as UTF-8.
	 */
	public static String decrypt(String toDecrypt, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		toDecrypt = toDecrypt != null ? toDecrypt : "";
		secretKey = secretKey != null ? secretKey : "";
		byte[] rawKey = org.apache.commons.codec.binary.Base64.decodeBase64(toDecrypt.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(SHA1(secretKey).substring(8).getBytes(),"AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(rawKey);
		return new String(encrypted, "UTF-8");
	}
	@SuppressLint("TrulyRandom")
	public static String encrypt(String toEncrypt, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		secretKey = secretKey != null ? secretKey : "";
		toEncrypt = toEncrypt != null ? toEncrypt : "";
		SecretKeySpec skeySpec = new SecretKeySpec(SHA1(secretKey).substring(8).getBytes(),"AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] raw = cipher.doFinal(toEncrypt.getBytes("UTF-8"));
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(raw));
	}
	// Reads a system property through the hidden SystemProperties API
	private static String getBuildProp(String name) {
		try {
			// SystemProperties is reached by reflection because it is not part of the public SDK.
			// Any failure, such as a missing class or method, is logged and gives null.
			return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
		} catch (Exception e) {
			LogErr(e);
			return null;
		}
	}
	/**
	 * Takes the incremental build version and keeps the text before the first dot, minus its first
	 * character. For example, "R123.4" gives "R123", then "123", then 123. A missing property, an
	 * empty value or a non-numeric remainder all give -1.
	 */
	public static int getBuildRevision() {
		String revision = Utils.getBuildProp("ro.build.version.incremental");		
		if(revision == null) {
			return -1;
		}		
		String parts[] = revision.split("\\.");		
		try {
			return Integer.parseInt(parts[0].substring(1));
		}
		catch(Exception e){
			return -1;
		}
	}
	/**
	 * Negative input is treated as 0. Leading zero units are left out, but once a larger unit
	 * appears every smaller one is shown. 90061000 ms gives "1 day 1 hour 1 minute 1 second",
	 * 3600000 gives "1 hour 0 minutes 0 seconds", and 0 gives "0 seconds".
	 */
	public static String getDurationBreakdown(long millis) {
	    StringBuilder sb = new StringBuilder(64);
	    if (millis < 0) {
	    	millis = 0;
	    }
	    long days = TimeUnit.MILLISECONDS.toDays(millis);
	    millis -= TimeUnit.DAYS.toMillis(days);
	    long hours = TimeUnit.MILLISECONDS.toHours(millis);
	    millis -= TimeUnit.HOURS.toMillis(hours);
	    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
	    millis -= TimeUnit.MINUTES.toMillis(minutes);
	    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
	    if(days != 0){
		    sb.append(days);
		    sb.append(" "+createUnits("day",days)+" ");
	    }
	    if (days != 0 || hours != 0) {
		    sb.append(hours);
		    sb.append(" "+createUnits("hour",hours)+" ");
	    }
	    if (days != 0 || hours != 0 || minutes != 0) {
		    sb.append(minutes);
		    sb.append(" "+createUnits("minute",minutes)+" ");
	    }
	    sb.append(seconds);
	    sb.append(" "+createUnits("second",seconds));
	    
	    return(sb.toString());
	}
    /**
     * Only a quantity of exactly 1 stays singular. Both 0 and 2 get an "s".
     */
    private static String createUnits(String baseUnit, long unitQty) {
    	return baseUnit + ((unitQty > 1 || unitQty == 0) ? "s" : "");
    }
	/**
	 * Returns the first signing certificate of the package. It returns null when the package isn't
	 * installed or reports no signatures.
	 */
	private static Signature getSignature(Context ctx, String apkName)
	{
		try
		{
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(apkName, PackageManager.GET_SIGNATURES);
			if(pi != null && pi.signatures != null && pi.signatures.length > 0)
			{
				return pi.signatures[0];
			}
		}
		catch(PackageManager.NameNotFoundException nnfe)
		{
		}
		return null;
	}
	/**
	 * True only when the named app package and the "android" framework package are both found and
	 * share the same first signing certificate. In other words, the app is signed with the
	 * platform key.
	 */
	public static boolean isKWOS(Context ctx)
	{
		Signature ssiSign = getSignature(ctx, "com.cyroria.kioware.client.mobile.app");
		Signature frameworkSign = getSignature(ctx, "android");
		return ssiSign != null && frameworkSign != null && frameworkSign.equals(ssiSign);
	}
    /**
     * Unlike SHA1(String), this returns the raw 20-byte digest, not hex. It returns null if the
     * digest can't be created.
     */
    public static byte[] SHA1(byte[] toHash) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(toHash, 0, toHash.length);
            return sha1.digest();
        } catch (Throwable t) {
            Log.e(TAG, "", t);
        }
        return null;
    }
    /**
     * A missing or unreadable file is an IOException here and gives null.
     */
    public static String SHA512(File f) {
    	try {
    		return SHA512(new FileInputStream(f));
    	} catch(IOException ioe) {
    		return null;
    	}
    }

    /**
     * Unlike SHA512(String), the result is lower-case hex, because Hex.encodeHex is used instead
     * of bytesToHex. A read failure gives null.
     */
    public static String SHA512(FileInputStream f) {
    	String result = null;
    	try {
		    byte[] hexBytes = DigestUtils.sha512(f);
	        char[] hexChars = Hex.encodeHex(hexBytes);
	        result = new String(hexChars);
    	} catch(IOException ioe) { 
    	}
    	return result;
    }

    
	@SuppressLint("MissingPermission")
	public static void setAlarm(int type, long triggerAtMillis,
			PendingIntent operation, boolean showInUI) {
		// Without the exact-alarm permission, nothing is scheduled. The user is told through the
		// error log and the call returns.
		if (!Utils.canScheduleExactAlarms()) {
			LogErr("This action requires the use of Android's Alarms and Reminders. Please exit KioWare and enable this in Device Settings to continue.");
			return;
		}
		AlarmManager alarmMgr = (AlarmManager) KioWareApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
		if (alarmMgr == null) {
			return;
		}
		if (!showInUI) {
			// A plain set alarm, shown nowhere in the system UI.
			alarmMgr.set(type, triggerAtMillis, operation);
		} else {
			/*
			 * AlarmClockInfo takes wall clock time, so elapsed-realtime
			 * triggers are converted first
			 */
			if (type == AlarmManager.ELAPSED_REALTIME_WAKEUP
					|| type == AlarmManager.ELAPSED_REALTIME) {
				// Adds the offset between wall-clock time and time since boot. For example, if
				// elapsedRealtime is 10,000, currentTimeMillis is 1,000,000 and the trigger is
				// 15,000, the result is 1,005,000, which is still 5 s from now.
				triggerAtMillis += (System.currentTimeMillis() - SystemClock
						.elapsedRealtime());
			}
			alarmMgr.setAlarmClock(
					new AlarmManager.AlarmClockInfo(triggerAtMillis, null),
					operation);
		}
	}
	
	/**
	 * The file must exist for any mode to pass. Mode 0 accepts the file without hashing it. Mode
	 * 30 compares its MD5 hex with checksum, ignoring case. Every other mode is logged with
	 * loggingPrefix and rejected.
	 */
	public static boolean verifyChecksum(String checksum,
			int checksumMode, File file, String loggingPrefix,
			boolean base64Decode) {
	   
        if (!file.exists()) {
            return false;
        }
        
	    byte[] checksumData = checksum.getBytes();
        
        switch (checksumMode) {
	        //0 = no Hash
	        case 0:
	            break;
	        //0x1E is MD5 with Hex encoding
	        case 30: {
	            // A Base64 checksum is turned into hex first, so that it can be compared with the
	            // hex string that MD5(File) returns.
	            if (base64Decode) {
	                checksumData = org.apache.commons.codec.binary.Base64.decodeBase64(checksumData);
	                checksum = new String(org.apache.commons.codec.binary.Hex.encodeHex(checksumData));
	            }
	
	            if (!MD5(file).equalsIgnoreCase(checksum)) {
	                return false;
	            }
	            break;
	        }	        
	        default:
	            Utils.LogWarn(loggingPrefix + "Checksum Mode is not currently supported");
	            return false;
	    }
	    return true;
	}
	
	/**
	 * Streams the file through DigestUtils and returns lower-case hex. An IOException is logged
	 * and gives the empty string instead of null.
	 */
	public static String MD5(File filePath) {
        String result;
        try {
            //encode the file in hexadecimal instead of binary
            byte[] hexBytes = DigestUtils.md5(new FileInputStream(filePath));
            char[] hexChars = org.apache.commons.codec.binary.Hex.encodeHex(hexBytes);
            result = new String(hexChars);	
        } catch (IOException io) {
        	Utils.LogErr(io);
            result = "";
        }
        return result;
    }
	
	/**
	 * Plays a short beep on the shared generator. If the generator failed to build, the resulting
	 * exception is caught here and logged as "Sound failed".
	 */
	public static void chirp() {
		try {
			tg.startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		catch(Exception e) {
			Utils.LogErr("Sound failed", e);
		}
	}
	static {
		try {
			// Runs once, when the class is first loaded. It uses the notification stream at volume
			// 60 out of ToneGenerator's 0–100 range.
			tg = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
		}
		catch(Exception e) {
			Utils.LogErr("Sound failed to init", e);
		}
	}
    /**
     * From Android Q on, any password complexity other than NONE (0) counts as sufficient. Older
     * releases use the policy check in DevicePolicyManager.
     */
    public static boolean isActivePasswordSufficient(DevicePolicyManager dpm) {
        boolean isActivePasswordSufficient = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isActivePasswordSufficient = dpm.getPasswordComplexity() > 0;
        }
        else {
            isActivePasswordSufficient = dpm.isActivePasswordSufficient();
        }
        return isActivePasswordSufficient;
    }
    /**
     * Before Android S, exact alarms need no permission, so the result is always true there.
     */
    public static boolean canScheduleExactAlarms() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ((AlarmManager)KioWareApplication.getAppContext().getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
    }
	/**
	 * On M and later, KeyguardManager.isDeviceSecure is called through reflection. Older releases
	 * use the hidden LockPatternUtils.isSecure. An exception thrown inside isSecure means false.
	 * Any other failure is logged and also returns false.
	 */
	public static boolean isLockScreenSecure(Context context) {
		boolean isSecure = false;
	    try {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	            Method isSecure1 = keyguardManager.getClass().getMethod("isDeviceSecure");
	            isSecure = (boolean)isSecure1.invoke(keyguardManager);
	        } else {
	            Class<?> lockPatternUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
	            Object lockPatternUtils = lockPatternUtilsClass.getConstructor(Context.class).newInstance(context);       
	            Method m = lockPatternUtilsClass.getMethod("isSecure");
	            try{
	                isSecure = (boolean)m.invoke(lockPatternUtils);
	            } catch (InvocationTargetException invocationTargetException) {
	                isSecure = false;
	            }
	        }
	    }
	    catch(Exception ignored){
	        LogErr("Error detecting whether screen lock is disabled: ", ignored);
	    }
	    return isSecure;
	}
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, broadcastPermission, scheduler, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

	/**
	 * Empty input is returned as is. Otherwise the text is decoded from unwrapped Base64, passed
	 * through Internal.BFD and read as UTF-8. Any failure is logged and gives the empty string.
	 */
	public static String decrypt(String toDecrypt)
	{
		if(toDecrypt.length() == 0) return toDecrypt;	
    	try {
    		byte[] buffer = android.util.Base64.decode(toDecrypt, android.util.Base64.NO_WRAP);
    		byte[] rcvdBufBFD = Internal.BFD(buffer);
    		String rcvdStr = new String(rcvdBufBFD, "UTF8");
    		return rcvdStr;
		} catch (Exception e) {
			LogErr(e);			
		}
    	return "";
	}
	/**
	 * The reverse of decrypt(String): UTF-8 bytes go through Internal.BFE and come out as
	 * unwrapped Base64. Empty input is returned unchanged, and a failure gives the empty string.
	 */
	public static String encrypt(String s)
	{
		if(s.length()==0) return s;
    	try {
    		byte[] buff = s.getBytes("UTF8");
    		byte[] destBFE = Internal.BFE(buff);
    		return new String(android.util.Base64.encode(destBFE, android.util.Base64.NO_WRAP),"UTF8");	
		} catch (Exception e) {
			LogErr(e);			
		}
    	return "";
	}
    public static void appendLogFile(final String text, final Throwable exception) {
    	appendLogFile(text, false, exception);
    }
	/**
	 * File logging happens only while UserData/logToFile.flg exists under the storage dir.
	 * JavaScript-console lines go to logfiles/jsconsole as jslog_*.txt, and everything else goes
	 * to logfiles as logcat_*.txt.
	 */
	public static void appendLogFile(final String text, boolean jsConsole, final Throwable exception) {
		File logToFile = new File(getStorageDir(KioWareApplication.getAppContext()), "UserData/logToFile.flg");
		if( !logToFile.exists() ) {
			return;
		}
		String logFileDir = jsConsole ? "logfiles/jsconsole" : "logfiles";
		String filePrefix = jsConsole ? "jslog_" : "logcat_";
		String fileSuffix = ".txt";
		// The same pattern is used to name files and to stamp each line, so the timestamp in a
		// file name sorts the files by age.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
		final File filesDir = new File(getStorageDir(KioWareApplication.getAppContext()), logFileDir);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}
		// find most recent old log file to append to:
		File oldestFile = null;
		Date oldestDate = null;
		File newestFile = null;
		Date newestDate = null;
		File[] oldFiles = filesDir.listFiles(new FilenameFilter() {
		    @Override
		    public boolean accept(File dir, String name) {
		    	return name.startsWith(filePrefix) && name.endsWith(fileSuffix) && new File(dir, name).isFile();
		    }
		});
		if(oldFiles != null) for(int i = 0; i < oldFiles.length; i++) {
			// The date starts right after the prefix. DateFormat.parse reads the leading date and
			// ignores any trailing characters. Names that fail to parse are skipped and so never
			// become oldest or newest.
			final String dateStr = oldFiles[i].getName().substring(filePrefix.length(), 27);
			try {
				final Date date = dateFormat.parse(dateStr);
				if(oldestFile == null || date.before(oldestDate)) {
					oldestFile = oldFiles[i];
					oldestDate = date;
				}
				if(newestFile == null || date.after(newestDate)) {
					newestFile = oldFiles[i];
					newestDate = date;
				}
			} catch (ParseException e) { 
			}
		}
		
		// ensure that the chosen log file wasn't already filled
		String logFileName = filePrefix + dateFormat.format(newestDate == null ? new Date() : newestDate) + fileSuffix;
		File logFile = new File(filesDir, logFileName);
		// When the newest file has reached 250,000 bytes, writing moves to a new file named with
		// the current time. With 20 or more files already present, the oldest is deleted, which
		// caps the folder at about 20 files.
		if(logFile.exists() && logFile.length() >= (250 * 1000))
		{
			final String newLogFileName = filePrefix + dateFormat.format(new Date()) + fileSuffix;
			logFile = new File(filesDir, newLogFileName);
			// If there are too many log files, remove one to make space for the new one
			if(oldFiles != null && oldFiles.length >= 20) {
				oldestFile.delete();
			}
		}
		
		try
		{
			// The file is reopened in append mode on every call, so each entry is written and
			// closed on its own. Failures go only to logcat, since logging them through the Log*
			// methods would call this method again.
			FileOutputStream logFileStream = new FileOutputStream(logFile, true);
			logFileStream.write((dateFormat.format(new Date()) + ": ").getBytes());
			logFileStream.write(text.getBytes());
			if(exception != null) {
				logFileStream.write("\n".getBytes());
				logFileStream.write((dateFormat.format(new Date()) + ": ").getBytes());
				StringWriter stringWriter = new StringWriter();
				exception.printStackTrace(new PrintWriter(stringWriter));
				String stackTrace = stringWriter.toString();
				logFileStream.write(stackTrace.getBytes());
			}
			logFileStream.write("\n".getBytes());
			logFileStream.flush();
			logFileStream.close();
		} catch (IOException e) {
			Log.e(TAG, "Failed to write log file", e);
		}
	}
	public static Gson getNewGson() {
		return getNewGson(false, false);
	}
	/**
	 * Every builder gets the default exclusion strategy. Pretty printing and writing nulls are
	 * opt-in, so getNewGson() gives compact JSON that leaves out null fields.
	 */
	public static GsonBuilder getNewGsonBuilder(boolean prettyPrinting, boolean serializeNulls) {
		final GsonBuilder builder = new GsonBuilder();
		builder.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default);
		if(prettyPrinting) {
			builder.setPrettyPrinting();
		}
		if(serializeNulls) {
			builder.serializeNulls();
		}
		return builder;
	}
	public static Gson getNewGson(boolean prettyPrinting) {
		return getNewGson(prettyPrinting, false);
	}
	public static Gson getNewGson(boolean prettyPrinting, boolean includeNullTypes) {
		return getNewGsonBuilder(prettyPrinting, includeNullTypes).create();
	}
	/**
	 * Looks up the name in the provider's name/value table and returns null when there is no
	 * matching row. Duplicate rows are logged, and the first one wins. The cursor is always
	 * closed.
	 */
	public static String getValue(String name, ContentResolver contentResolver) {
		String value = null;
		Cursor c = contentResolver.query(KWDatabaseProvider.KW_Name_Value.CONTENT_URI, KWDatabaseProvider.KW_Name_Value.all_col_projection, "name=?", new String[] { name }, null);
		try {
			final int cnt = c.getCount();
			if(cnt <= 0) {
				return value;
			}
			if(cnt>1) {
				Utils.LogDebug("Setting database value '" + name + "' queried " + String.valueOf(cnt) + " rows.");
			}
			if(!c.moveToFirst()) {
				return value;
			}
			value = c.getString(c.getColumnIndex("value"));			
		} finally {
			c.close();
		}		
		return value;
	}
	public static String getValue(Context context, String name) {
		return getValue(name, context.getContentResolver());
	}
	/**
	 * Updates first. If exactly one row changed, the value is already stored. If none changed, a
	 * row is inserted. If several changed, all of them are deleted and one is inserted, so for
	 * example 3 duplicate rows become a single row.
	 */
	public static void setValue(String name, String value, ContentResolver contentResolver) {
		final ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		final Uri uri = KWDatabaseProvider.KW_Name_Value.CONTENT_URI;
		int rowCount = contentResolver.update(uri, values,"name=?", new String[] { name });
		switch(rowCount) {
		// Nothing to clean up
		case 1:
			return;
		// Nothing was updated, so insert below
		case 0:
			break;
		// Clean up excess
		default:
			Utils.LogDebug("Setting database value '" + name + "' updated " + String.valueOf(rowCount) + " rows.  Cleaning up extraneous rows.");
			contentResolver.delete(uri, "name=?", new String[] { name });
			break;
		}
		contentResolver.insert(uri, values);
	}
	public static void setValue(Context context, String name, String value) {
		setValue(name, value, context.getContentResolver());
	}
    /**
     * Keeps at most one root shell for the whole process, guarded by the class lock.
     */
    public static final class RootShell {		        
        private static com.stericson.RootShell.execution.Shell mRootShell = null;
        /**
         * Set to false after a failed attempt, so later calls return null at once instead of
         * asking for root again. Only closeCachedShell sets it back to true.
         */
        private static boolean mTryGetShell = true;
		
		public static final com.stericson.RootShell.execution.Shell getRootShell() {
	        synchronized(RootShell.class) {
	            if(mRootShell != null || !mTryGetShell) return mRootShell;	            	
	            try {
	                mRootShell = com.stericson.RootShell.RootShell.getShell(true);
	            } catch (com.stericson.RootShell.exceptions.RootDeniedException e) {
	            	mTryGetShell = false;
					mRootShell = null;
					LogErr(e);	
				} catch (Throwable e) {
					mTryGetShell = false;
					mRootShell = null;
					LogErr(e);	
				}
	        	return mRootShell;	
	        }
		}
		
		/**
		 * Closes and drops the cached shell. It also re-enables acquisition, so the next
		 * getRootShell call tries again.
		 */
		public static final void closeCachedShell() {
			synchronized(RootShell.class) {
				// Attempt to reopen the shell after closing.
				mTryGetShell = true;	
				if( mRootShell != null) {
					try {
						mRootShell.close();
					} catch (IOException e) {
						LogErr(e);	
					}
					mRootShell = null;
				}
			}
		}
    }
	/**
	 * Needs a root shell: without one it returns false. The command writes "reboot" to restart or
	 * "reboot -p" to power off, then "exit". Any throwable while queuing or waiting is logged and
	 * gives false.
	 */
	private static boolean shutdown(boolean restart) {
		if(RootShell.getRootShell() != null) {
			final String[] commands = { "reboot" + (restart ? "\n" : " -p\n"), "exit\n" };
			com.stericson.RootShell.execution.Command cmd = new com.stericson.RootShell.execution.Command(0, commands);
	        try {
				RootShell.getRootShell().add(cmd).wait();
				return true;
			} catch (Throwable e) {
				LogErr(e);			
				return false;
			}
		}
        return false;
	}
    public static boolean reboot() {
    	return shutdown(true);
	}
    public static boolean shutdown() {
    	return shutdown(false);
	}
    public static boolean checkPlayServices(Context context) {
		// 0 means Google Play services are available
		return(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0);
	}
    /**
     * Splits whole seconds into a days.hh:mm:ss string. For example, 90061 gives 1 day, leaving
     * 3661, which gives 1 hour, leaving 61, which gives 1 minute and 1 second, so the result is
     * "1.01:01:01".
     */
    public static String secondsToTimeSpanFormat(int seconds) {
    	int days = (seconds / (60 * 60 * 24));
    	seconds = seconds % (60 * 60 * 24);
    	int hours = seconds / (60 * 60);
    	seconds = seconds % (60 * 60);
    	int minutes = seconds / 60;
    	seconds = seconds % 60;
    	return String.format(Locale.getDefault(), "%d.%02d:%02d:%02d", days, hours, minutes, seconds);
    }
}
