/*
 * Sets up the kiosk application process. A static block points shared base-class component fields
 * at this package's concrete activities, service and database authority before any instance
 * exists. Static helpers keep small flags in multiprocess shared preferences, several stored as
 * ints where -1 means unset, 0 false and 1 true. Other helpers cache the install id, process name,
 * runtime total and settings hash. onCreate stores the context, opens the database and ensures the
 * install id. In any process whose name lacks the launcher suffix, it then moves legacy preference
 * data into DeviceSettings and walks the numbered upgrade chain.
 */
package com.cyroria.kioware.client.mobile.app;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWDBHelper;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.DeviceAdminReceiver;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.FCMService;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class KioWareClientMobileApp extends KioWareApplication {

	static {
		// component names resolved against this app's package
		DeviceAdminReceiver.mDeviceAdminReceiver = new ComponentName("com.cyroria.kioware.client.mobile.app", DeviceAdminRcvr.class.getName());
		// Locked mode defaults to the browser activity, while launcher, blocked-activity proxy,
		// boot overlay and exit each get their own default below.
		LockedActivity.defaultActivity = new ComponentName("com.cyroria.kioware.client.mobile.app", BrowserMain.class.getName());
		LauncherActivity.defaultActivity = new ComponentName("com.cyroria.kioware.client.mobile.app", KioWareLauncher.class.getName());
		KWBlockedActivityProxy.defaultActivity = new ComponentName("com.cyroria.kioware.client.mobile.app", KWBlockedActivityProxy.class.getName());
		com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.defaultService = new ComponentName("com.cyroria.kioware.client.mobile.app", BootOverlayService.class.getName());
		com.cyroria.kioware.client.mobile.app.support.extend.ExitActivity.defaultActivity = new ComponentName("com.cyroria.kioware.client.mobile.app", ExitActivity.class.getName());
		// Assigned in the static block so the authority is in place before any instance code runs.
		KWDatabaseProvider.AUTHORITY = "com.cyroria.kioware.client.mobile.app.KWDatabaseProvider";
	}

	public static synchronized boolean getCTRunFlag() {
		// The SettingEntry default is used when the key was never written; the static synchronized
		// modifier locks on the class object, the same monitor the block-synchronized accessors
		// use.
		return SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getBoolean(SettingEntry.ctrunflag.getName(), (Boolean)SettingEntry.ctrunflag.getDefault());
	}
	
	public static synchronized void setCTRunFlag(boolean f) {
		SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putBoolean(SettingEntry.ctrunflag.getName(), f).commit();
	}

	public static Boolean getAndroidOFlag() {
		synchronized (KioWareClientMobileApp.class) {
			// The -1 default marks "never set", so this returns null rather than false; any
			// positive stored value reads as true.
			int f = SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getInt("androidoflag", -1);
			if (f < 0) return null;
			else if (f > 0) return Boolean.TRUE;
			else return Boolean.FALSE;
		}
	}
	
	public static synchronized void setAndroidOFlag(Boolean f) {
		// Null stores -1, so setAndroidOFlag(null) followed by getAndroidOFlag() yields null again
		// instead of false.
		int storedFlag = -1;
		if (f != null) {
			storedFlag = f.booleanValue() ? 1 : 0;
		}
		SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putInt("androidoflag", storedFlag).commit();
	}

	public static synchronized boolean getKindleFireFlag() {
		return SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getBoolean(SettingEntry.kindlefirewarned.getName(), (Boolean)SettingEntry.kindlefirewarned.getDefault());
	}

	public static synchronized void setKindleFireFlag(boolean kindleFireWarned) {
		SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putBoolean(SettingEntry.kindlefirewarned.getName(), kindleFireWarned).commit();
	}

	/**
	 * Combined getter and setter: null reads, non-null writes and echoes the value back. While
	 * forceprovisioncheck.flg exists in the storage directory, the read path reports false
	 * whatever preference is stored.
	 */
	private static synchronized boolean provisionCheckedFlag(Boolean f) {
		SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences = getDefaultPreferences2(getAppContext());
		if (f == null) {
			final File forceCheckFile = new File(Utils.getStorageDir(), "forceprovisioncheck.flg");
			if (forceCheckFile.exists()) return false;
			else return sharedPreferences.getBoolean(SettingEntry.provisionchecked.getName(), (Boolean)SettingEntry.provisionchecked.getDefault());
		}
		else {
			sharedPreferences.edit().putBoolean(SettingEntry.provisionchecked.getName(), f).commit();
			return f;
		}
	}

	public static synchronized boolean getProvisionCheckedFlag() {
		return provisionCheckedFlag(null);
	}

	public static synchronized void setProvisionCheckedFlag(boolean f) {
		provisionCheckedFlag(Boolean.valueOf(f));
	}

	public static Boolean getExitTutorialFlag() {
		synchronized (KioWareClientMobileApp.class) {
			final File forceExitTutorialFile = new File(Utils.getStorageDir(), "forceexittutorial.txt");
			// The presence of forceexittutorial.txt overrides the stored value with false before
			// the preference is even read.
			if (forceExitTutorialFile.exists()) return Boolean.FALSE;
			int f = SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getInt(SettingEntry.exittutorialflag.getName(), (Integer)SettingEntry.exittutorialflag.getDefault());
			// Same tri-state decoding as the other int flags: below zero gives null, above zero
			// true, zero false.
			if (f < 0) return null;
			else if (f > 0) return Boolean.TRUE;
			else return Boolean.FALSE;
		}
	}
	
	public static void setExitTutorialFlag(Boolean escTut) {
		synchronized (KioWareClientMobileApp.class) {
			int f = -1;
			if (escTut != null) {
				f = escTut.booleanValue() ? 1 : 0;
			}
			SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putInt(SettingEntry.exittutorialflag.getName(), f).commit();

			// After storing true, the override file is renamed with a leading dash, so the next
			// get no longer finds it and returns the stored true.
			if (f == 1) {
				final File currFile = new File(Utils.getStorageDir(), "forceexittutorial.txt");
				Utils.tryRenameFile(currFile, new File(Utils.getStorageDir(), "-forceexittutorial.txt"));
			}
		}
	}

	public static Boolean getSetupWizardFlag() {
		synchronized (KioWareClientMobileApp.class) {
			// The key is a literal string here rather than a SettingEntry; -1 again means never
			// set.
			int f = SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getInt("setupwizardrun", -1);
			if (f < 0) return null;
			else if (f > 0) return Boolean.TRUE;
			else return Boolean.FALSE;
		}
	}

	public static void setSetupWizardFlag(Boolean swcomplete) {
		synchronized (KioWareClientMobileApp.class) {
			int f = -1;
			if (swcomplete != null) {
				f = swcomplete.booleanValue() ? 1 : 0;
			}
			SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putInt("setupwizardrun", f).commit();
		}
	}

	public static synchronized void setRateUsFlag(int rate) {
		// Stored as a string, not an int, so getRateUsFlag has to parse it back.
		SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).edit().putString(SettingEntry.showrateus.getName(), Integer.toString(rate)).commit();
	}

	public static int getRateUsFlag() {
		synchronized (KioWareClientMobileApp.class) {
			String rate = SharedPreferencesProvider.getDefaultSharedPreferences(getAppContext()).getString(SettingEntry.showrateus.getName(), Integer.toString((Integer) SettingEntry.showrateus.getDefault()));
			try {
				// An unparseable stored value is logged and read as 0; for example a stored "abc"
				// yields 0.
				return Integer.parseInt(rate);
			} catch (Exception ex) {
				Utils.LogErr(ex);
				return 0;
			}
		}
	}

	/**
	 * Built lazily by getTracker and guarded by the class lock, so at most one tracker is created
	 * per process.
	 */
	private static Tracker Tracker;

	/**
	 * Get the tracker used by this application.
	 * @return the tracker.
	 */
	public static synchronized Tracker getTracker() {
		if (Tracker == null) {
			GoogleAnalytics builder = GoogleAnalytics.getInstance(getAppContext());
			// When analytics is turned off the tracker is still created, but dry-run mode keeps it
			// from sending hits.
			builder.setDryRun(!Utils.useGoogleAnalytics());
			Tracker = builder.newTracker(AppResources.xml.analytics);
		}
		return Tracker;
	}

	public static SharedPreferencesProvider.MultiprocessSharedPreferences getDefaultPreferences2(Context context) {
		return SharedPreferencesProvider.getDefaultSharedPreferences(context);
	}

	/**
	 * Cached version code of the installed package.
	 */
	private static int mVersionCode = 0;

	public static synchronized int getVersionCode() {
		// 0 serves both as the "not yet read" marker and the failure value, so a failed package
		// lookup is retried on the next call.
		if (mVersionCode == 0) {
			try {
				mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException ignored) {
				mVersionCode = 0;
			}
		}
		return mVersionCode;
	}

	private static UUID mCacheIId = null;
	/**
	 * Holds the last settings hash and also acts as the monitor shared by xmlHash, setXmlHash and
	 * getXmlHash.
	 */
	private static final AtomicReference<String> cachedXmlHash = new AtomicReference<String>();
	
	/**
	 * Null until the first addToTotalRuntime call; read and written only under totalRuntimeLock.
	 */
	private static BigInteger cachedTotalRuntime = null;
	private static final Object totalRuntimeLock = new Object();
	
    public static BigInteger getTotalRuntime() {
    	synchronized (totalRuntimeLock) {
    		BigInteger totalRt = cachedTotalRuntime;
    		// Before any add, this falls back to the DeviceSettings default without caching it, so
    		// each such call asks DeviceSettings again.
    		return (totalRt != null)  ? totalRt : totalRuntime(null);
		}
    }
    
    public static BigInteger addToTotalRuntime(long tm) {
    	synchronized (totalRuntimeLock) {
    		if (cachedTotalRuntime == null) {
    			// Seeds the cache from the stored default so the addition has a base: a default of
    			// 1000 plus tm 250 gives 1250.
    			cachedTotalRuntime = totalRuntime(null);
    		}
    		// totalRuntime keeps the sum only when DeviceSettings loads from file; otherwise it
    		// returns the unchanged cache and the addition is dropped.
    		return totalRuntime(cachedTotalRuntime.add(BigInteger.valueOf(tm)));
		}
    }

    public static void upgradeShowSubtitle() {
    	// Moves a marker file in UserData into the showsubtitle preference: its presence means
    	// false, and deleting it keeps the migration from repeating.
    	final File currFile = new File(Utils.getStorageDir(), "UserData");
		final File noTitlesFlagFile = new File(currFile, "noShowPageTitles.flg");
        if (noTitlesFlagFile.exists()) {
        	getDefaultPreferences2(getAppContext()).edit().putBoolean(SettingEntry.showsubtitle.getName(), false).commit();
    		noTitlesFlagFile.delete();
        }        	
    }

	public static void upgradeFileChooser() {
		final File currFile = new File(Utils.getStorageDir(), "UserData");
		// A marker file here turns both photo and video capture preferences on, then is deleted so
		// the migration runs only once.
		final File alwaysCameraFlagFile = new File(currFile, "fileChooserAlwaysCamera.flg");
		if (alwaysCameraFlagFile.exists()) {
			final SharedPreferencesProvider.MultiprocessSharedPreferences sp = getDefaultPreferences2(getAppContext());
			//set our internal setting on
			sp.edit().putBoolean(SettingEntry.photoenabled.getName(), true).commit();
			sp.edit().putBoolean(SettingEntry.videoenabled.getName(), true).commit();
			//delete our hidden file setting
			alwaysCameraFlagFile.delete();
		}
	}

	/**
	 * Combined getter and setter. A non-null hash is cached and pushed to DeviceSettings only when
	 * loadFromFile succeeds, but is returned either way. Null overwrites the cache with the
	 * DeviceSettings default and returns that value rather than an earlier cached hash.
	 */
	private static String xmlHash(String hash) {
		synchronized (cachedXmlHash) {
			if (hash != null) {
				final DeviceSettings instance = DeviceSettings.getInstance();
				if (!instance.loadFromFile()) {
					return hash;
				} else {
					cachedXmlHash.set(hash);
					instance.setCacheSettingsHash(hash);
					return hash;
				}
			} else {
				cachedXmlHash.set(DeviceSettings.getDefaultCacheSettingsHash());
				hash = cachedXmlHash.get();
				return hash;
			}
		}
	}

	/**
	 * Non-null input replaces the cache and DeviceSettings total only after a successful
	 * loadFromFile, otherwise the old cache is returned. Null returns the DeviceSettings default
	 * without touching the cache.
	 */
	private static BigInteger totalRuntime(BigInteger bi) {
		synchronized (totalRuntimeLock) {
			if (bi != null) {
				final DeviceSettings instance = DeviceSettings.getInstance();
				if (!instance.loadFromFile()) {
					return cachedTotalRuntime;
				} else {
					cachedTotalRuntime = bi;
					instance.setTotalRunTime(bi);
					return bi;
				}
			} else {
				bi = DeviceSettings.getDefaultTotalRuntime();
				return bi;
			}
		}
	}

	public static void setXmlHash(String hash) {
		synchronized (cachedXmlHash) {
			xmlHash(hash);
		}
	}

	public static String getXmlHash() {
		synchronized (cachedXmlHash) {
			return xmlHash(null);
		}
	}

	private static final AtomicReference<String> mCurrentProcessName = new AtomicReference<String>(null);

	public static String getProcessName() {
		synchronized (mCurrentProcessName) {
			String p = mCurrentProcessName.get();
			// The lookup matches this pid among running processes. An empty string stands in when
			// none matches and is cached too, so the scan runs at most once per process.
			if (p == null) {
				int pid = android.os.Process.myPid();
				ActivityManager manager = (ActivityManager) KioWareApplication.getAppContext().getSystemService(ACTIVITY_SERVICE);
				for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
					if (processInfo.pid == pid) {
						p = processInfo.processName;
						break;
					}
				}
				if (p == null) p = "";
				mCurrentProcessName.set(p);
				return p;
			} else {
				return p;
			}
		}
	}

    /**
     * The install id is kept as two decimal long strings, iidmsb and iidlsb, in the database. Both
     * must be present and parse; otherwise a new random id is generated and handed to IIDImport.
     */
    public static synchronized UUID getIId() {
        if (mCacheIId != null) return mCacheIId;
        final KWDBHelper db = new KWDBHelper(KioWareApplication.getAppContext());
        try {
        	String stored = db.getStringValue("iidmsb", null);
        	if (stored != null) {
        		long msb = Long.parseLong(stored);
        		stored = db.getStringValue("iidlsb", null);
        		if (stored != null) {
        			long lsb = Long.parseLong(stored);
        			mCacheIId = new UUID(msb, lsb);
        			return mCacheIId;
        		}
        	}
        } catch(NumberFormatException ex) {
        	Utils.LogDefault(ex);
        }
        mCacheIId = UUID.randomUUID();
        db.IIDImport(Long.toString(mCacheIId.getMostSignificantBits()), Long.toString(mCacheIId.getLeastSignificantBits()));
        return mCacheIId;
    }

	/**
	 * Created in onCreate, so getDB returns null before that runs.
	 */
	private KWDBHelper mDB;

	public KWDBHelper getDB(){
		return mDB;
	}

	@Override
	public void onCreate() {
		// Assigned first because the database helper on the next line is built from this context.
		context = getApplicationContext();
		mDB = new KWDBHelper(KioWareApplication.context);
		super.onCreate();
		// Loads or creates the install id early so later callers hit the cache.
		getIId();
		FCMService.setSVNRevision(3166);
		ds = DeviceSettings.getInstance();
		final File currFile1 = new File(Utils.getStorageDir(), "deviceSettings.json");

		final ActivityManager amanger = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> plist = amanger.getRunningAppProcesses();
		final int mypid = android.os.Process.myPid();
		// Only this process's own entry is examined, and the loop breaks right after it.
		main:
		for (ActivityManager.RunningAppProcessInfo ai: plist) {
			if (ai.pid != mypid) continue;
			final String name = ai.processName;
			// Migration is skipped in the process whose name carries the launcher suffix, so it
			// runs in the other processes only.
			if (!name.contains(":com.cyroria.kioware.client.mobile.app.KioWareLauncher")) {
				int upgradeIndex = getDB().getIntegerValue("upgradeindex", 0);
				final SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences = getDefaultPreferences2(context);
					// A missing deviceSettings.json marks the first run with DeviceSettings: the
					// file is saved and fields are seeded from legacy sources.
					if (!currFile1.exists()) {
						ds.saveToFile(true);
						ds.setEulaAccepted(EULA.getAccepted());
                        // At upgradeIndex 4, legacy preference values are copied in. Banner
                        // caches, rate-us, run flag and install time come over, and an unset
                        // tutorial or wizard flag counts as completed.
                        if (upgradeIndex == 4) {
                            ds.setUpgradePreferenceSettings(true);
                            Gson gson = Utils.getNewGson();
                            String defaultArray = gson.toJson(new ArrayList<String>());
                            String arrayJson = sharedPreferences.getString("cache_banner_msgs", defaultArray);
                            java.lang.reflect.Type listOfNotificationBannerMessages = new TypeToken<ArrayList<NotificationController.BannerMessage>>(){}.getType();
                            // A TypeToken keeps the generic element type for Gson; a missing key
                            // parses the serialized empty list and yields an empty list.
                            ArrayList<NotificationController.BannerMessage> cachedBannerMessages = gson.fromJson(arrayJson, listOfNotificationBannerMessages);
                            ds.setCachedBannerMessages(cachedBannerMessages);

                            arrayJson = sharedPreferences.getString("closed_banner_ids", gson.toJson(new ArrayList<String>()));
                            java.lang.reflect.Type listOfString = new TypeToken<ArrayList<String>>(){}.getType();
                            ArrayList<String> closedBannerIds = gson.fromJson(arrayJson, listOfString);
                            ds.setClosedBannerIds(closedBannerIds);

                            ds.setShowRateUs(Integer.parseInt(sharedPreferences.getString("showrateus", Integer.toString(0))));

							ds.setCtRunFlag(getCTRunFlag());
							ds.setExitTutorialComplete(getExitTutorialFlag() == null || getExitTutorialFlag());
							ds.setGuidedSetupComplete(getSetupWizardFlag() == null || getSetupWizardFlag());
							ds.setInstallTime(Utils.getTimeSinceInstall());

						} else {
							ds.setCtRunFlag(false);
						}
						// upgradeCTMessages writes the install time only if it is still 0.
						if (upgradeIndex == 0) {
							upgradeCTMessages();
                        }
					}
				// Decided once: true only on API level 26 or later when upgradeIndex is not 3, and
				// the stored value is kept on later starts.
				if (getAndroidOFlag() == null) {
					setAndroidOFlag(
							(upgradeIndex != 3) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					);
				}

				upgrade(upgradeIndex);
			}
			break main;
		}
		// Runs in every process, including the launcher one, whatever the process check above
		// found.
		try {
			copyCustomToolbarCodeFileToUserData();
		}catch(IOException ex){
			Utils.LogErr("Unable to create CustomToolbarCode.js in UserData");
		}
	}

	/**
	 * Copies the CustomToolbarCode.js file from the assets into UserData if it is not there yet.
	 * @throws IOException
	 */
	private void copyCustomToolbarCodeFileToUserData() throws IOException {
		final File currFile = new File(Utils.getStorageDir(), "UserData");
		// If UserData cannot be created, the copy is skipped without an error.
		if(!currFile.exists()){
			if(!currFile.mkdir()){
				return;
			}
		}
		InputStream in=null;
		OutputStream out=null;
		try {
			File file = new File(currFile, "CustomToolbarCode.js");
			// An existing file is never overwritten, so any edits to it survive restarts.
			if(file.exists()){
				return;
			}else{
				file.createNewFile();
			}
			in = getAssets().open("toolbar/js/CustomToolbarCode.js");
			out = new FileOutputStream(file);

			// Copies in 1 KB chunks until read returns -1 at end of stream.
			byte[] buf = new byte[1024];
			int bytesRead;

			while ( (bytesRead = in.read(buf)) != -1) out.write(buf, 0, bytesRead);
		}catch(IOException e){
			Utils.LogErr("Unable to create CustomToolbarCode.js in UserData");
		}finally{
			// The output is flushed before closing; either close can throw, and that goes to the
			// caller's catch in onCreate.
			if(in!=null) in.close();
			if(out!=null){
				out.flush();
				out.close();
			}
		}
	}

	private void upgradeGoogleDriveData(String key) {
        // Rewrites the stored drive data in the LegacySettings.GoogleDriveData format.

        Gson gson = Utils.getNewGson();
        GoogleDriveDataUpdate gdd;
        SharedPreferencesProvider.MultiprocessSharedPreferences sp = getDefaultPreferences2(getAppContext());
        String v = sp.getString(key, null);
        // Null, empty and the literal string "null" are all left alone.
        if (v != null && v.length() != 0 && !v.equals("null")) {
            gdd = (GoogleDriveDataUpdate)gson.fromJson(v, GoogleDriveDataUpdate.class);
            HashMap<String, String> idMap = gdd.driveId;
            if (idMap == null) {
                v = null;
            } else {
                // Only the "b" entry of the id map becomes the id, and a missing name becomes an
                // empty string.
                String id = idMap.get("b");
                String tempName = gdd.name;
                String name = tempName != null ? tempName : "";
                LegacySettings.GoogleDriveData emptyGDD = new LegacySettings.GoogleDriveData(id, name);
                v = gson.toJson(emptyGDD);
                getDefaultPreferences2(getAppContext()).edit().putString(key, v).commit();
            }

            // A stored record without an id map is removed from preferences entirely.
            if (v == null) {
            	// No drive id stored. Remove from settings.
                SharedPreferencesProvider.Editor editor = sp.edit();
                editor.remove(key);
                editor.commit();
            }

        }
    }


	/**
	 * A recursive chain where each case migrates one step, stores from + 1 as upgradeindex and
	 * recurses. The default case returns without writing, so starting from 0 runs case 0, then
	 * case 1, and stops at 2 with upgradeindex 2.
	 */
	private void upgrade(int from) {
		
		switch (from) {
		case 0:
			final KWDBHelper db = getDB();
			String FCMID = db.getStringValue("gcm_regid", "");
			if (FCMID != null && FCMID.length() > 0) {
				FCMService.setFCMRegId(context, FCMID);
			}
			// After the id is handed to FCMService, the old database entry is overwritten, first
			// with an empty string and then with -1.
			db.setSettingEntry("gcm_regid", "", true);
			db.setSettingEntry("gcm_regid", -1, true);
			KioWareApplication.setActiveFlag(getDB().getBooleanValue("active", false));
			break;
		case 1:
			final boolean ce = getDB().getBooleanValue("device_cardease_enable", false);
			// The legacy enable boolean becomes a card type id: true selects the one enabled type,
			// false DISABLED.
			final CardEaseMobileTypes t = ce ? CardEaseMobileTypes.MIURA_BLUETOOTH : CardEaseMobileTypes.DISABLED;
			getDB().setSettingEntry("device_cardease_type", t.TypeId, false);
			break;
		default:
			// no further upgrade steps
			return;
		}
		getDB().setSettingEntry("upgradeindex", from + 1);
		upgrade(from + 1);
    }
    
    /**
     * Assigned in onCreate, which upgradeCTMessages depends on.
     */
    private DeviceSettings ds;
    
    public void upgradeCTMessages() {

        if (ds.getInstallTime() != 0L) {
            return;
        }

        Date d = new Date();
        
        // The install time becomes now minus a fixed duration from Utils.getDuration, so it is no
        // longer 0 and the guard above skips later calls.
        long initWatchTime = d.getTime() - Utils.getDuration(60, 0, 0, 1);
        ds.setInstallTime(initWatchTime);        
	}

	/**
	 * The shape Gson reads older stored drive data into, an id map and a name, before it is
	 * rewritten as LegacySettings.GoogleDriveData.
	 */
	private static class GoogleDriveDataUpdate {
        public HashMap<String, String> driveId;
        public String name;
    }
}
