/*
 * Runs as a foreground service that polls every 250 ms on a Timer thread for the app in front, and
 * sends the device back to an allowed activity when the AppACL and the always-allowed list do not
 * permit that app. A bound client drives it through the binder stub. The client edits the allowed
 * apps, toggles toasts, and marks planned exits or restarts in a shared restart-mode counter so
 * that unbinding is not treated as a crash. When the client unbinds unexpectedly, the service
 * counts the event in persisted restart counters and relaunches the locked activity, flagging safe
 * mode after too many restarts within a time window. The polling task and the admin-exit timeout
 * share one timer slot, so starting one cancels the other.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.cyroria.kioware.client.mobile.app.support.extend.ExitActivity;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import compat.NotificationChannelFactory;

/**
 * App watchdog service. Blocks activities that are not allowed and relaunches
 * the locked activity when the bound client goes away.
 */
public class WatchdogSvc extends Service{

	public WatchdogSvc() {
		super();
		// Runs during construction, before onCreate, so it is in place before any polling starts.
		Utils.SetDefaultUncaughtExceptionHandler(getClass());
	}

	/**
	 * Set through the binder's setBlockAppType; starts out checking both the bottom and the top of
	 * a task.
	 */
	private BlockAppType blockBy = BlockAppType.Bottom_Top;

	/**
	 * Seeded in onCreate with this app's own activities and extended at runtime by the bound
	 * client.
	 */
	private AppACL appACL = new AppACL();

	/**
	 * Restart-mode marker guarded by the WatchdogSvc class lock. 100 means the client is exiting,
	 * which halts every poll and keeps onUnbind from relaunching. 50 means a planned restart,
	 * which also skips relaunching. Zero or below means an unbind is treated as a crash.
	 */
	private final AtomicLong mKWRestartMode = new AtomicLong(0);

	/**
	 * Created with no looper argument, so it posts to the thread that constructs the service; the
	 * Timer thread uses it to show toasts there.
	 */
	final public Handler h = new Handler();
	/**
	 * Replaced wholesale by getSafeModeParams in onCreate when the JSON file parses.
	 */
	private SafeModeParams safeModeParams = new SafeModeParams();
	/**
	 * Defaults: more than 10 restarts within 30000 ms of the window start trigger safe mode.
	 */
	private static final int DEF_SAFE_MODE_COUNT = 10;
	private static final int DEF_SAFE_MODE_TIME  = 30000;

	private AtomicBoolean showToasts = new AtomicBoolean(false);

	public static final String ACTION_FAILED_PASSWORD  = "com.cyroria.kioware.client.mobile.app.ACTION_FAILED_PASSWORD";

	private final AtomicReference<String> packageId = new AtomicReference<>("");

	/**
	 * Restarts the watchdog timer after a failed lock screen password.
	 */
	private BroadcastReceiver receiverFailedPassword = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			// Ignores any other action delivered to this receiver.
			if(!intent.getAction().equals(ACTION_FAILED_PASSWORD))
				return;
			Utils.LogWarn("Lock screen password failed");
			// Forced restart of polling, which also cancels a pending admin-exit timeout because
			// both use the same timer slot.
			startTimer();
			try
			{
				// Drops the unlock receiver registered by startAdminExit so a later unlock no
				// longer requests an exit; the exception thrown for a receiver that is not
				// registered is swallowed.
				unregisterReceiver(receiver);
			}
			catch(Exception e){}
		}
	};

	public class WatchdogBinder extends Binder {
		WatchdogSvc getService() {
			return WatchdogSvc.this;
		}
	}

	/**
	 * Binder interface returned from onBind; its calls arrive on binder threads, so shared state
	 * is reached through atomics or the class lock.
	 */
	private final WatchdogService.Stub mBinder = new WatchdogService.Stub(){
		private final AtomicInteger mLockScreenTimeout = new AtomicInteger(0);

		// Returns the admin-exit wait in milliseconds. During the first 180000 ms after boot it
		// returns 30000 without reading or caching anything. After that it reads whole seconds
		// once from UserData/lockScreenTimeout.val and caches the result; a parse failure or a
		// value below 1 gives 30 seconds. Example: file text 45 gives 45000, and later calls
		// return 45000 from the cache.
		private int getLockScreenTimeout()
		{
			if(SystemClock.elapsedRealtime() < 180000)//3 Minutes
				return 30000;
			synchronized(mLockScreenTimeout)
			{
				final int timeout = mLockScreenTimeout.get();
				if(timeout > 0)
					return timeout;
				int time = 30;
				try
				{
					time = Integer.parseInt(Utils.getStringFromFile(new File(Utils.getStorageDir(getApplicationContext()), "/UserData/lockScreenTimeout.val")));
				}
				catch(Throwable tt){}
				if(time < 1)
					time = 30;
				final int retVal = time * 1000;
				mLockScreenTimeout.set(retVal);
				return retVal;
			}
		}

		public void clearAllowedApps()
		{
			getAppACL(WatchdogSvc.this).clearAllowedApps();
		}

		public void addAllowedApps(ComponentName[] apps)
		{
			getAppACL(WatchdogSvc.this).addAppAtRuntime(apps);
		}

		public void exiting()
		{
			synchronized(WatchdogSvc.class)
			{
				// Marks a deliberate exit so polling stops and the coming unbind does not relaunch
				// the locked activity.
				getRestartModeCounter(WatchdogSvc.this).set(100);
			}
		}

		public long getLastAccessiblityEventTime()
		{
			return KWAccessibilityService.getLastEventTime();
		}

		@Override
		public void setApplicationId(String packageId) {
			WatchdogSvc.getPackageIdRef(WatchdogSvc.this).set(packageId);
		}

		@Override
		public void setShowToasts(boolean showToasts) {
			getShowToasts(WatchdogSvc.this).set(showToasts);
		}

		@Override
		public void restart() {
			synchronized (WatchdogSvc.class) {
				// Marks a planned restart: polling continues, but onUnbind sees a positive counter
				// and skips crash handling.
				WatchdogSvc.getRestartModeCounter(WatchdogSvc.this).set(50);
			}
		}

		// Stops polling and waits for an unlock. If ACTION_USER_PRESENT arrives first, the
		// receiver requests a full exit. If the lock-screen timeout passes first, the timer task
		// drops the receiver, broadcasts the exit action with both flags false, clears the restart
		// mode and resumes polling.
		public void startAdminExit()
		{
			synchronized (WatchdogSvc.class) {
				// Nested under the timer slot's lock so that stopping the poller and storing the
				// timeout timer happen as one step.
				synchronized (getTimerRef(WatchdogSvc.this)) {
					stopTimer();
					registerReceiver(getReceiver(WatchdogSvc.this), new IntentFilter(Intent.ACTION_USER_PRESENT));
					final Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							try
							{
								// May throw if the unlock already fired and the receiver removed
								// itself; that is ignored.
								unregisterReceiver(getReceiver(WatchdogSvc.this));
							}
							catch(Exception e){}
							Intent intent = new Intent();
							intent.setAction("com.cyroria.kioware.client.mobile.app.ACTION_EXIT_KIOWARE");
							intent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_DO_KIOWARE_EXIT", false);
							intent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_DO_SHUTDOWN", false);
							sendBroadcast(intent, "com.cyroria.kioware.client.mobile.app.SECURE.PERMISSION");
							WatchdogSvc.getRestartModeCounter(WatchdogSvc.this).set(0);
							// Forced start replaces this one-shot timer in the slot with a new
							// polling timer.
							startTimer();
						}
					}, getLockScreenTimeout());
					// Keeping the timeout timer in the shared slot lets stopTimer or a forced
					// startTimer cancel it.
					getTimerRef(WatchdogSvc.this).set(t);
				}
			}
		}

		@Override
		public void bringToTop(Intent intent) {
			try
			{
				Utils.LogDebug("Bring to top");
				// Starts whatever intent the client passes; failures are only logged, not reported
				// back to the caller.
				startActivity(intent);
			}
			catch(Exception e)
			{
				Utils.LogErr(e);
			}
		}

		@Override
		public void setDisableNotificationShade(boolean disable) {
			disableNotificationShade = disable;
		}

		@Override
		public void setBlockAppType(int blockAppType) {
			// Converts the raw int through BlockAppType.fromValue before storing it.
			setBlockBy(WatchdogSvc.this, BlockAppType.fromValue(blockAppType));
		}
	};

	/**
	 * Periodically checks the foreground app and redirects away from blocked ones.
	 */
	private class mainTask extends TimerTask{

		/**
		 * When null at redirect time, run falls back to LockedActivity.defaultActivity and keeps
		 * using it.
		 */
		private ComponentName lastAllowed = null;
		/**
		 * Counts consecutive blocked polls; a redirect fires only on the third, about 750 ms of
		 * blocking at the 250 ms period.
		 */
		private int blockedBufferCount = 0;
		/**
		 * Last package logged by getActivePackage, so each change is logged once.
		 */
		final private AtomicReference<String> lastActivePackage = new AtomicReference<>(null);
		private Toast currentToast;

		/**
		 * Fetched lazily on the first poll and reused after that.
		 */
		private ActivityManager am;

		/**
		 * Finds the first running process that is foreground by importance and whose hidden
		 * processState field, read by reflection, equals 2, and returns its package list. If the
		 * field is missing, the list is null or no process matches, the exception that follows is
		 * caught and null is returned.
		 */
		private synchronized String[] getActivePackagesOld() {
			String[] retVal = null;
			try {
				final Field procState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
				final List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
				final ActivityManager.RunningAppProcessInfo info = l.stream().filter(q -> {
					if (q.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						return false;
					Integer val;
					try {
						val = procState.getInt(q);
					} catch (Exception e) {
						val = null;
					}
					// 2 is the top process state
					return val != null && val == 2;
				}).findFirst().orElse(null);
				retVal = info.pkgList;
			}
			catch(Exception e){
				;
			}
			return retVal;
		}

		/**
		 * Fallback that reads usage statistics for the last 60 seconds and returns the package
		 * with the latest last-used time. Ties go to the later entry because only strictly older
		 * entries are skipped. Returns null when the service is absent, no stats come back, or any
		 * error is thrown.
		 */
		private synchronized String[] getActivePackagesNew() {
			try {
				UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
				if (usm == null) {
					return null;
				}
				long time = System.currentTimeMillis();
				List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60, time);
				if (appList != null && appList.size() > 0) {
					long maxLastUsed = 0;
					String maxPkgName = null;
					for (UsageStats usageStats : appList) {
						if (usageStats.getLastTimeUsed() < maxLastUsed)
							continue;
						maxPkgName = usageStats.getPackageName();
						maxLastUsed = usageStats.getLastTimeUsed();
					}
					if (maxPkgName != null && maxPkgName.length() > 0)
						return new String[]{maxPkgName};
				}
			}
			catch(Throwable t){}
			return null;
		}

		/**
		 * Prefers the process-state lookup and asks usage stats only when that gives no non-empty
		 * first package; only the first entry of each array is used.
		 */
		private synchronized String getActivePackage() {
			String[] runningPackages = getActivePackagesOld();
			String retVal = runningPackages != null && runningPackages.length != 0 &&
				runningPackages[0] != null && runningPackages[0].length() != 0 ? runningPackages[0] : null;
			if(retVal == null)
			{
				runningPackages = getActivePackagesNew();
				retVal = (runningPackages != null && runningPackages.length != 0 &&
						runningPackages[0] != null && runningPackages[0].length() != 0) ? runningPackages[0] : null;
			}
			final String retValF = retVal;
			// Logs only transitions, to a new package or to none, so a steady front app is not
			// logged every 250 ms.
			synchronized(lastActivePackage) {
				final String last = lastActivePackage.get();
				if(retValF != null && retValF.length() > 0){
					if(!retValF.equals(last)) {
						lastActivePackage.set(retValF);
						Utils.LogDebug("Watchdog Service AP: " + retValF);
					}
				}
				else if(last != null) {
					lastActivePackage.set(null);
					Utils.LogDebug("Watchdog Service AP: [NULL]");
				}
			}
			return retVal;
		}

		/**
		 * Component keys in package/class form that are never blocked. The set is built once per
		 * task instance from fixed entries, this app's proxy and exit activities, and the optional
		 * JSON string array UserData/AlwaysAllowedComps.json.
		 */
		private final HashSet<String> mAlwaysAllowedList = new HashSet<String>()
		{{
			try {
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.KioWareLauncher");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.BrowserMain");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.KWProvisionalActivity");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.KWBarcodeProxy");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.FakeDownloadActivity");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.ExitActivity");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.app.dialog.SplashDialog");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.deviceSupport.LogCatActivity");
				add("com.cyroria.kioware.client.mobile.app/com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.GoChipActivity");
				add("com.samsung.klmsagent/com.samsung.klmsagent.activities.ConfirmDialog");
				add("com.samsung.klmsagent/android.widget.FrameLayout");

				final ComponentName proxy = new ComponentName(WatchdogSvc.this, KWBlockedActivityProxy.class);
				add(proxy.getPackageName() + "/" + proxy.getClassName());
				final ComponentName exit = new ComponentName(WatchdogSvc.this, ExitActivity.class);
				add(exit.getPackageName() + "/" + exit.getClassName());
				final ComponentName xit = new ComponentName(WatchdogSvc.this, com.cyroria.kioware.client.mobile.app.ExitActivity.class);
				add(xit.getPackageName() + "/" + xit.getClassName());
			}
			catch(Throwable t){
				Utils.LogErr("Error while initializing watchdog always allow list.", t);
			}
			// The file is read only when the storage directory exists. A missing file is logged at
			// debug level, and a bad one yields an empty list, so the fixed entries still apply.
			final File f = Utils.getStorageDir(getBaseContext());
			if(f != null && f.exists())
			{
				List<String> list = new ArrayList<>();
				Reader reader = null;
				BufferedReader br = null;
				try
				{
					final File userDataDir = new File(f, "UserData");
					final File allowedFile = new File(userDataDir, "AlwaysAllowedComps.json");
					if(allowedFile.exists() && allowedFile.isFile())
					{
						final Gson gson = Utils.getNewGson();
						reader = new FileReader(allowedFile);
						br = new BufferedReader(reader);
						list = gson.fromJson(br, new TypeToken<ArrayList<String>>() {}.getType());
					}
					else
						Utils.LogDebug("Failed to load 'AlwaysAllowedComps.json'; file does not exist.");
				}
				catch(Throwable t)
				{
					list = new ArrayList<>();
					Utils.LogWarn("Failed to load 'AlwaysAllowedComps.json'.", t);
				}
				finally
				{
					// Either reader is null when the file was never opened; the resulting
					// exception on close is ignored.
					try
					{
						br.close();
					}
					catch(Throwable ig){}
					try
					{
						reader.close();
					}
					catch(Throwable ig){}
				}
				// Gson returns null for an empty file, which is skipped here.
				if(list != null)
					addAll(list);
			}
		}};

		private boolean isAlwaysAllowed(ComponentName comp)
		{
			if(comp == null)
				return false;
			return isAlwaysAllowed(comp.getPackageName(), comp.getClassName());
		}

		/**
		 * Builds the same package/class key as the set; a null part becomes empty, so a null class
		 * name gives the key pkg/.
		 */
		private boolean isAlwaysAllowed(String pkgName, String compName)
		{
			final String key = (pkgName == null ? "" : pkgName) + "/" + (compName == null ? "" : compName);
			return mAlwaysAllowedList.contains(key);
		}

		private boolean isBlockedCheckGetRunningTasks(ActivityManager am) {
			boolean retVal;
			try {
				final List<ActivityManager.RunningTaskInfo> l = am.getRunningTasks(1);
				ActivityManager.RunningTaskInfo task = l.get(0);

				boolean bBottomBlocked = false, bTopBlocked = false;
				if ((blockBy == BlockAppType.Bottom) || (blockBy == BlockAppType.Bottom_Top))
					bBottomBlocked = !getAppACL(WatchdogSvc.this).isAppAllowed(task.baseActivity);
				else
					bBottomBlocked = false;

				if ((blockBy == BlockAppType.Top) || (blockBy == BlockAppType.Bottom_Top))
					bTopBlocked = !getAppACL(WatchdogSvc.this).isAppAllowed(task.topActivity);
				else
					bTopBlocked = false;
				retVal = bBottomBlocked || bTopBlocked;
				if(retVal && isAlwaysAllowed(task.topActivity)) {
					retVal = false;
					Utils.LogVerbose("Blocked activity override: " + task.topActivity.getPackageName() + "/" + task.topActivity.getClassName());
				}

				if ((retVal == false) &&
					!(task.baseActivity.getPackageName() + "/" + task.baseActivity.getClassName()).equals(KWBlockedActivityProxy.defaultActivity.getPackageName() + KWBlockedActivityProxy.defaultActivity.getClassName()))
				{
					if(!LauncherActivity.defaultActivity.getClassName().equals(task.baseActivity.getClassName()) &&
						!LauncherActivity.defaultActivity.getPackageName().equals(task.baseActivity.getPackageName()))
						lastAllowed = task.baseActivity;
				}

				if(retVal)
					Utils.LogDebug("Activity Blocked (Top): " + task.topActivity.getPackageName() + "/" +
							task.topActivity.getClassName() + " _ (Base)" + task.baseActivity.getPackageName() + "/" +
							task.baseActivity.getClassName());
			}
			catch(Exception e){
				retVal = true;
			}
			return retVal;
		}

		/**
		 * Decides whether the front app is blocked, preferring the component from the latest
		 * accessibility event and asking getActivePackage only when there is none. An unknown or
		 * empty package counts as blocked, and the always-allowed override applies only when an
		 * accessibility component is known. Example: an event from a package absent from the ACL
		 * is blocked unless its exact package/class key is in mAlwaysAllowedList.
		 */
		private boolean isBlockedCheckGetRunningAppProcesses(ActivityManager am) {
			final ComponentName lastEventComp = KWAccessibilityService.getLastEventComponent();

			String packageName;
			boolean bIsOverrideAllowed = false;
			if (lastEventComp != null) {
				packageName = lastEventComp.getPackageName();
				bIsOverrideAllowed = isAlwaysAllowed(lastEventComp);
			} else
				packageName = getActivePackage();
			boolean retVal = packageName == null || packageName.length() == 0 || !getAppACL(WatchdogSvc.this).isPackageAllowed(packageName);
			if(retVal && bIsOverrideAllowed) {
				Utils.LogVerbose("Blocked activity override: " + lastEventComp.getPackageName() + "/" + lastEventComp.getClassName());
				retVal = false;
			}

			if(retVal)
			{
				if(lastEventComp != null)
					Utils.LogDebug("Package Blocked: " + lastEventComp.getPackageName() + "/" + lastEventComp.getClassName());
				else if(packageName == null || packageName.length() == 0)
					Utils.LogDebug("Package Blocked: [UNKNOWN]");
				else
					Utils.LogDebug("Package Blocked: " + packageName);
			}
			return retVal;
		}

		/**
		 * Holds the class lock so a poll never overlaps exiting, restart or onUnbind. Steps: skip
		 * while exiting, obtain ActivityManager, check blocking, debounce, then launch the proxy
		 * activity carrying the real relaunch intent and post an optional toast.
		 */
		@Override
		public void run() {
			synchronized(WatchdogSvc.class)
			{
				// 100 is set by exiting(); polls stay idle until the counter changes.
				if (getRestartModeCounter(WatchdogSvc.this).get() == 100)
					return;
				if (am == null)
					am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				if (am == null)
					return;

				boolean isBlocked = isBlockedCheckGetRunningAppProcesses(am);
				if(!isBlocked)
				{
					// Any allowed poll resets the debounce. Example: blocked, blocked, allowed
					// leaves the count at 0, while three blocked polls in a row reach 3, reset it
					// and fall through to the redirect.
					blockedBufferCount = 0;
				}
				else if(++blockedBufferCount < 3)
					return;
				else
					blockedBufferCount = 0;

				if (isBlocked) {
					if (lastAllowed == null)
						lastAllowed = LockedActivity.defaultActivity;
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setComponent(lastAllowed);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE", LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
					// Evaluating safe mode here can also start a new persisted restart window when
					// the old one has expired.
					intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_SAFE_MODE", shouldLaunchSafeMode(WatchdogSvc.this));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The relaunch intent travels as EXTRA_INTENT inside a no-history proxy
					// activity. The proxy is in both the ACL and the always-allowed set, so it is
					// not blocked in turn.
					Intent stub = new Intent(WatchdogSvc.this, KWBlockedActivityProxy.class);
					stub.putExtra(Intent.EXTRA_INTENT, intent);
					stub.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

					try {
						Utils.LogDebug("Launching: KWBlockedActivityProxy - >" + lastAllowed.getPackageName() + "/" + lastAllowed.getClassName());
						startActivity(stub);
					}
					catch(Exception e){
						Utils.LogErr(e);
					}

					// Toasts need a looper thread, so they are posted through h instead of being
					// shown on the Timer thread; the previous toast is cancelled first so repeated
					// redirects do not queue toasts.
					h.post(new Runnable() {
						@Override
						public void run() {
							if (currentToast != null)
								currentToast.cancel();
							if (getShowToasts(WatchdogSvc.this).get()) {
								currentToast = Toast.makeText(getOuter(), getOuter().getString(R.string.feature_has_been_blocked), Toast.LENGTH_SHORT);
								currentToast.show();
							}
						}
					});
				}
			}
		}

		final WatchdogSvc getOuter(){
			return WatchdogSvc.this;
		}
	}

	/**
	 * Safe-mode thresholds read from safeModeParams.json: count is the restart limit, time the
	 * window in milliseconds, and allowStopInBg skips relaunching the locked activity after an
	 * unexpected unbind.
	 */
	private class SafeModeParams
	{
		public int count = DEF_SAFE_MODE_COUNT;
		public long time = DEF_SAFE_MODE_TIME;
		public boolean allowStopInBg = false;
	}

	/**
	 * Single timer slot shared by the polling timer and the admin-exit timeout; it also serves as
	 * the lock for starting and stopping them.
	 */
	final private AtomicReference<Timer> timer = new AtomicReference<>(null);

	/**
	 * Requests the exit once the device has been unlocked after an admin exit.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(!intent.getAction().equals(Intent.ACTION_USER_PRESENT))
				return;
			// Unregisters itself so the exit request is sent only once per admin exit.
			unregisterReceiver(getReceiver(WatchdogSvc.this));
			Intent newIntent = new Intent();
			newIntent.setAction("com.cyroria.kioware.client.mobile.app.ACTION_EXIT_KIOWARE");
			newIntent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_DO_KIOWARE_EXIT", true);
			newIntent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_DO_SHUTDOWN", false);
			// Unlike the timeout path, this sets EXTRA_DO_KIOWARE_EXIT true; the broadcast reaches
			// only receivers holding the secure permission.
			sendBroadcast(newIntent, "com.cyroria.kioware.client.mobile.app.SECURE.PERMISSION");
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Seeds the ACL with this app's own screens so the poller never redirects away from them.
		appACL.addAppAtRuntime(LockedActivity.defaultActivity);
		appACL.addAppAtRuntime(LauncherActivity.defaultActivity);
		appACL.addAppAtRuntime(new ComponentName(this, KWBlockedActivityProxy.class));
		appACL.addAppAtRuntime(new ComponentName(this, ExitActivity.class));
		appACL.addAppAtRuntime(new ComponentName(this, com.cyroria.kioware.client.mobile.app.ExitActivity.class));
		appACL.addAppAtRuntime(new ComponentName(this, "com.cyroria.kioware.client.mobile.devices.logcat.LogCatActivity"));
		// Safe-mode limits are loaded before polling starts, since a redirect may evaluate them.
		getSafeModeParams();
		startTimer();
		this.isActive = true;
		KWAccessibilityService.enableMagnification(true);
		Utils.registerReceiver(this, receiverFailedPassword,
				new IntentFilter(ACTION_FAILED_PASSWORD), false);
	}

	@Override
	public void onDestroy() {
		// Mirrors the registration in onCreate and cancels the poller before the service goes
		// away.
		unregisterReceiver(receiverFailedPassword);
		stopTimer();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A non-forced start keeps a timer that is already running, including a pending admin-exit
		// timeout.
		startTimer(false);
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent){
		startTimer(false);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		synchronized(WatchdogSvc.class) {
			// An unbind while the app is flagged active and no exit or restart was announced
			// counts as a crash: it is recorded and, unless allowStopInBg is set, the locked
			// activity is relaunched. Otherwise the service goes idle and stops polling.
			if (KioWareApplication.getActiveFlag() && mKWRestartMode.get() <= 0) {
				try {
					onCrash();
					if (!safeModeParams.allowStopInBg) {
						Intent intent_launch = new Intent();
						intent_launch.setComponent(LockedActivity.defaultActivity);
						intent_launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The decrement runs under the class lock and starts from zero or below in
						// this branch, so each unexpected unbind moves the counter further below
						// zero.
						intent_launch.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE", (mKWRestartMode.decrementAndGet() > 0) ? LockedActivity.QuickBootMode.NO_SPLASH.getId() : LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
						intent_launch.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_SAFE_MODE", shouldLaunchInSafeMode());
						startActivity(intent_launch);
					}
				} catch (Exception e) {
					Utils.LogErr(e);
				}

			} else {
				isActive = false;
				KWAccessibilityService.enableMagnification(false);
				stopTimer();
			}
		}
		// Returning true asks the system to call onRebind when a client binds again.
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (WatchdogSvc.class) {
			startForeground();
			// START_STICKY has the system recreate the service after it is killed.
			return START_STICKY;
		}
	}

	/**
	 * Static accessors let the nested binder and task classes reach instance state through an
	 * explicit service reference.
	 */
	static AppACL getAppACL(WatchdogSvc svc){
		return svc.appACL;
	}
	static BlockAppType getBlockBy(WatchdogSvc svc){
		return svc.blockBy;
	}

	static void setBlockBy(WatchdogSvc svc, BlockAppType p){
		svc.blockBy = p;
	}

	public static boolean disableNotificationShade = false;
	public static boolean isActive = false;

	/**
	 * Persisted count of unexpected unbinds; a missing or unparsable value reads as 0.
	 */
	private synchronized int getRestartCount(){
		try {
			return Integer.parseInt(Utils.getValue(getApplicationContext(), "WatchdogRestartCounter"));
		}
		catch(Exception e){
			return 0;
		}
	}

	private synchronized void setRestartCount(int count){
		Utils.setValue(getApplicationContext(), "WatchdogRestartCounter", Integer.toString(count));
	}

	/**
	 * Persisted elapsedRealtime of the first restart in the current window; a missing value reads
	 * as 0.
	 */
	private synchronized long getRestartTime(){
		try {
			return Long.parseLong(Utils.getValue(getApplicationContext(), "WatchdogRestartTime"));
		}
		catch(Exception e){
			return 0;
		}
	}

	private synchronized void setRestartTime(long time){
		Utils.setValue(getApplicationContext(), "WatchdogRestartTime", Long.toString(time));
	}

	/**
	 * Returns true when more than count restarts fell within time ms of the window start. Once the
	 * window has expired, it starts a new one at now with count 1 and returns false. Example with
	 * defaults: 11 restarts at 20000 ms gives true, while a call at 31000 ms resets the count to 1
	 * and returns false.
	 */
	private boolean shouldLaunchInSafeMode(){
		long time = SystemClock.elapsedRealtime() - getRestartTime();
		final boolean retVal = getRestartCount() > safeModeParams.count &&
				time <= safeModeParams.time;
		if(retVal || time <= safeModeParams.time)
			return retVal;
		setRestartTime(SystemClock.elapsedRealtime());
		setRestartCount(1);
		return false;
	}

	static boolean shouldLaunchSafeMode(WatchdogSvc svc){
		return svc.shouldLaunchInSafeMode();
	}

	private int incrementRestartCount(){
		final int count = getRestartCount() + 1;
		setRestartCount(count);
		return count;
	}

	/**
	 * Records one unexpected unbind, and the first one in a window stamps the start time. While
	 * the count is over the limit inside the window nothing else changes. Once the window has
	 * passed, it restarts at now with count 1, so old crashes do not accumulate.
	 */
	private void onCrash(){
		if(incrementRestartCount() == 1){
			setRestartTime(SystemClock.elapsedRealtime());
		}
		long delay = SystemClock.elapsedRealtime() - getRestartTime();
		if(getRestartCount() > safeModeParams.count && delay <= safeModeParams.time){
			return;
		}
		if(!(delay <= safeModeParams.time)){
			setRestartTime(SystemClock.elapsedRealtime());
			setRestartCount(1);
		}
	}

	/**
	 * Promotes the service to the foreground with an ongoing notification; tapping it reopens the
	 * locked activity.
	 */
	private void startForeground(){
		Intent intentTemp = new Intent();
		intentTemp.setComponent(LockedActivity.defaultActivity);
		intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
			intentTemp, UtilsBase.PendingIntent_MutableFlag);

		Notification notification;
		// From Android O a notification channel must exist before the notification is posted;
		// creating an existing channel again does not change it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final String CHANNEL_ID = "com.cyroria.kioware.client.mobile.app.support.WatchdogSvc.CHANNEL_ID";
			final String NOTIFICATION_CHANNEL_NAME = "KioWare Watchdog Service";
			NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID,
					NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
			NotificationManager manager = getSystemService(NotificationManager.class);
			manager.createNotificationChannel(channel);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel.getId())
					.setContentTitle(getString(R.string.service_is_running))
					.setSmallIcon(R.drawable.kwlock)
					.setContentIntent(pendingIntent)
					.setOngoing(true);

			notification = builder.build();
		}
		else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
					.setContentTitle(getString(R.string.service_is_running))
					.setSmallIcon(R.drawable.kwlock)
					.setContentIntent(pendingIntent)
					.setOngoing(true);

			notification = builder.build();
		}

		startForeground(3518, notification);
	}

	/**
	 * Loads SafeModeParams from UserData/safeModeParams.json with Gson. A null result, such as
	 * from an empty file, yields fresh defaults. A missing file or a read error resets only count
	 * and time, leaving allowStopInBg as it was.
	 */
	private void getSafeModeParams(){
		FileReader fin = null;
		BufferedReader br = null;
		try {
			final File storage = Utils.getStorageDir(this);
			final File safeModeParamsFile = new File(storage, "UserData/safeModeParams.json");
			if(safeModeParamsFile.exists() && safeModeParamsFile.isFile())
			{
				try
				{
					fin = new FileReader(safeModeParamsFile);
					br = new BufferedReader(fin);
					safeModeParams = Utils.getNewGson().fromJson(br, SafeModeParams.class);
					if(safeModeParams == null)
						safeModeParams = new SafeModeParams();
				}
				catch(Exception e)
				{
					Utils.LogErr("Error getting safe mode parameters", e);
					safeModeParams.count = DEF_SAFE_MODE_COUNT;
					safeModeParams.time = DEF_SAFE_MODE_TIME;
				}
				finally
				{
					try{ br.close(); }  catch(Throwable ig){}
					try{ fin.close(); }catch(Throwable ig){}
				}
			}
			else {
				safeModeParams.count = DEF_SAFE_MODE_COUNT;
				safeModeParams.time = DEF_SAFE_MODE_TIME;
			}
		} catch (Exception e) {
			Utils.LogErr("Error getting safe mode parameters", e);
			safeModeParams.count = DEF_SAFE_MODE_COUNT;
			safeModeParams.time = DEF_SAFE_MODE_TIME;
		}
	}

	void startTimer() {
		startTimer(true);
	}

	/**
	 * getAndSet empties the slot atomically, so each timer is cancelled once.
	 */
	void stopTimer(){
		synchronized (timer) {
			final Timer t = timer.getAndSet(null);
			if (t != null)
				t.cancel();
		}
	}

	/**
	 * With forceReInit, the current timer (polling or admin-exit) is cancelled and replaced;
	 * without it, a running timer is kept. Polling starts after 250 ms and repeats every 250 ms
	 * with a fresh mainTask, so its debounce count and cached state start over. The nested lock
	 * taken by stopTimer is on the same monitor, which Java allows.
	 */
	void startTimer(boolean forceReInit) {
		synchronized(timer)
		{
			if (forceReInit)
				stopTimer();
			else if(timer.get() != null)
				return;
			final Timer t = new Timer();
			t.scheduleAtFixedRate(new mainTask(), 250, 250);
			timer.set(t);
		}
	}

	static AtomicLong getRestartModeCounter(WatchdogSvc ws){
		return ws.mKWRestartMode;
	}

	static AtomicReference getPackageIdRef(WatchdogSvc ws){
		return ws.packageId;
	}

	static BroadcastReceiver getReceiver(WatchdogSvc svc){
		return svc.receiver;
	}

	static AtomicBoolean getShowToasts(WatchdogSvc svc){
		return svc.showToasts;
	}

	static AtomicReference getTimerRef(WatchdogSvc svc){
		return svc.timer;
	}
}
