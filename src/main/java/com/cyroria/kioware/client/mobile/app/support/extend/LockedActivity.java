package com.cyroria.kioware.client.mobile.app.support.extend;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyroria.kioware.client.mobile.app.support.AppResources;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.OverlaySvcInterface;
import com.cyroria.kioware.client.mobile.app.support.OverlaySvcInterfaceEvents;
import com.cyroria.kioware.client.mobile.app.support.TopOverlayService;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.WatchdogService;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base activity for kiosk screens secured by KioWare.
 * Binds to the watchdog service and the top overlay service, watches the corner exit
 * patterns and drives the exit process.
 */
@SuppressWarnings("deprecation")
public abstract class LockedActivity extends AppCompatActivity {
	
	private static class LockedServiceConnection implements ServiceConnection {
						private Context context;
						private OverlaySvcInterface mOverlayService;
						private OverlaySvcInterfaceEvents.Stub mOverlayListener;
		
						private WatchdogService mWatchdogService;
						private int mAnticipatedBindedCount;
						private Runnable mOnConnectedListener;

						public LockedServiceConnection(Context context) {
							this.context = context;
						}
		
						private boolean bindToTopOverlayService() {
							try {
								return context.bindService(new Intent(context,
											TopOverlayService.class), this,
										BIND_AUTO_CREATE);
							} catch (SecurityException e) {
								Utils.LogErr(
										"Failed to bind to the Watchdog Service!", e);
								return false;
							}
						}
				
						private boolean bindToWatchdogService() {
							try {
								Intent intent = new Intent(context, WatchdogSvc.class);
								// The watchdog is started as a foreground service before binding,
								// so it keeps running independently of this binding.
								ContextCompat.startForegroundService(context, intent);
								return context.bindService(intent, this,
										BIND_AUTO_CREATE);
							} catch (Exception e) {
								Utils.LogErr(
										"Failed to bind to the Watchdog Service!", e);
								return false;
							}
						}
				
						public synchronized void bind() {
							int bind = 0;
							if (bindToWatchdogService()) {
								++bind;
							}
							if (bindToTopOverlayService())
								++bind;
							// Counts how many of the two binds were accepted, from 0 to 2. A
							// failed bind returns false here and is only logged.
							mAnticipatedBindedCount = bind;
						}
				
						public synchronized OverlaySvcInterface getOverlayService() {
							return mOverlayService;
						}
				
						public synchronized WatchdogService getWatchdogService() {
							return mWatchdogService;
						}
				
						@Override
						public synchronized void onServiceConnected(ComponentName name,
								IBinder service) {
							// Both services share this connection, so the component name decides
							// which proxy is set.
							if (name.compareTo(new ComponentName(context, WatchdogSvc.class)) == 0) {
								// The watchdog service is connected.
								try {
									mWatchdogService = WatchdogService.Stub.asInterface(service);
								} catch (Exception e) {
									Utils.LogErr(e);
								}
							} else if (name.compareTo(new ComponentName(context,
									TopOverlayService.class)) == 0) {
								// The overlay service is connected.
								try {
									mOverlayService = OverlaySvcInterface.Stub.asInterface(service);
									// The listener must be set before show(), so overlay touches
									// are routed back to this activity from the start.
									mOverlayService.setListener(mOverlayListener);
									mOverlayService.show();
								} catch (Exception e) {
									Utils.LogErr(e);
								}
							}
							// The connected callback fires only once both services are bound. It
							// is cleared after running, so a later rebind does not secure the
							// screen a second time.
							if (mWatchdogService != null && mOverlayService != null)
								if (mOnConnectedListener != null) {
									mOnConnectedListener.run();
									mOnConnectedListener = null;
								}
						}
				
						@Override
						public synchronized void onServiceDisconnected(ComponentName name) {
							if (name.compareTo(new ComponentName(context, WatchdogSvc.class)) == 0) {
								mWatchdogService = null;
								// A lost watchdog is rebound at once, while a lost overlay is only
								// cleared.
								bindToWatchdogService();
							} else if (name.compareTo(new ComponentName(context,
									TopOverlayService.class)) == 0) {
								mOverlayService = null;
							}
						}
				
						public synchronized void setOnConnected(Runnable runnable) {
							mOnConnectedListener = runnable;
						}
				
						public synchronized void setOverlayListener(
								OverlaySvcInterfaceEvents.Stub listener) {
							mOverlayListener = listener;
						}
	}
	
	/**
	 * Quick boot modes passed to the activity via {@link #EXTRA_QUICK_BOOT_MODE}.
	 */
	public enum QuickBootMode {
		MODE_0(0), NO_SPLASH(1), NO_SPLASH_OR_XML_LOAD(2);

		private int id;

		QuickBootMode(int id) {
			this.id = id;
		}

		public static QuickBootMode getQuickBootMode(int id) {
			// The id indexes straight into values(), so 0 to 2 are the only accepted ids; any
			// other id throws ArrayIndexOutOfBoundsException.
			return QuickBootMode.values()[id];
		}

		public int getId() {
			return id;
		}
	}

	public static final String EXTRA_SAFE_MODE = "com.cyroria.kioware.client.mobile.app.support.EXTRA_SAFE_MODE";
	public static final String EXTRA_QUICK_BOOT_MODE = "com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE";
	public static final String ACTION_EXIT_KIOWARE = "com.cyroria.kioware.client.mobile.app.ACTION_EXIT_KIOWARE";
	public static final String EXTRA_DO_KIOWARE_EXIT = "com.cyroria.kioware.client.mobile.app.EXTRA_DO_KIOWARE_EXIT";
	public static final String EXTRA_DO_SHUTDOWN = "com.cyroria.kioware.client.mobile.app.EXTRA_DO_SHUTDOWN";
	public static final String EXTRA_EXIT_PASSCODE = "com.cyroria.kioware.client.mobile.app.EXTRA_EXIT_PASSCODE";
	public static final String EXTRA_QUICK_SHUTDOWN = "com.cyroria.kioware.client.mobile.app.EXTRA_QUICK_SHUTDOWN";
	public static final String BROADCAST_SECURE_PERMISSION = "com.cyroria.kioware.client.mobile.app.SECURE.PERMISSION";
	public static final String EXTRA_GOHOME = "com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME";
	public static ComponentName defaultActivity;
	
	private LockedServiceConnection mServiceConnection;

	private Handler handler = new Handler();

	private boolean safeMode = false;
	private QuickBootMode quickBootMode = QuickBootMode.MODE_0;
	private ComponentName deviceAdminReceiver;
	private DevicePolicyManager devicePolicyManager;
	private Method mthdStatusBarCollapse;
	private Object svcStatusBar;
	private Class<?> classStatusBarManager;
	
	private void addFlags()
	{
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	private void clearFlags()
	{
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	private final OverlaySvcInterfaceEvents.Stub mOverlayBinder = new OverlaySvcInterfaceEvents.Stub() {
		@Override
		public void onTouch(int x, int y, int action, long downTime,
				long eventTime) {
			// Overlay touches are replayed only while this window has focus. The synthesized event
			// is recycled after dispatch because it came from obtain().
			if (!hasWindowFocus())
				return;
			MotionEvent event = MotionEvent.obtain(downTime, eventTime, action,
					x, y, 1f, 0f, 0, 0f, 0f, 0, 0);
			dispatchTouchEvent(event);
			event.recycle();
		}
	};

	/**
	 * Checks every released touch against the corner exit patterns before
	 * dispatching it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (rootView == null)
					rootView = getWindow().getDecorView().getRootView();
				Rect rect = new Rect();
				rootView.getWindowVisibleDisplayFrame(rect);
				// Raw screen coordinates are made relative to the visible display frame. Touches
				// above or left of it pass through unchecked.
				int x = (int) Math.round(event.getRawX()) - rect.left;
				int y = (int) Math.round(event.getRawY()) - rect.top;

				if (x < 0 || y < 0)
					return super.dispatchTouchEvent(event);

				Rect touchBounds = getTouchArea();
				// The corner size is computed once, on the first released touch, and cached.
				if (touchArea == -1)
					touchArea = initializeExitTouchArea();
				// Four square corner zones of touchArea pixels each are placed inside
				// getTouchArea(). For example, with bounds 0,0,1080,1920 and a size of 200, the
				// top-right zone is 880,0 to 1080,200.
				Rect tl = new Rect(touchBounds.left, touchBounds.top,
						touchBounds.left + touchArea, touchBounds.top
								+ touchArea);
				Rect tr = new Rect(touchBounds.right - touchArea,
						touchBounds.top, touchBounds.right, touchBounds.top
								+ touchArea);
				Rect br = new Rect(touchBounds.right - touchArea,
						touchBounds.bottom - touchArea, tr.right,
						touchBounds.bottom);
				Rect bl = new Rect(touchBounds.left, touchBounds.bottom
						- touchArea, touchBounds.left + touchArea,
						touchBounds.bottom);

				ExitPattern pattern = getExitPattern();
				// A configured pattern with fewer than two corners is replaced by the default
				// pattern 1, 2, 3, 4.
				if (pattern.getCorners().size() < 2)
					pattern = defPattern;

				// Corner codes are 1 top-left, 2 top-right, 3 bottom-right and 4 bottom-left; -1
				// means outside every corner. The -1 is still fed to the patterns.
				int click = -1;
				if (tl.contains(x, y))
					click = 1;
				else if (tr.contains(x, y))
					click = 2;
				else if (br.contains(x, y))
					click = 3;
				else if (bl.contains(x, y))
					click = 4;

				// Both patterns see every release, so each keeps its own progress. The normal
				// pattern wins if both complete on the same touch.
				boolean exitPatternClicked = pattern.click(click);
				boolean backDoorPatternclicked = backdoorPattern.click(click);

				isTouchOnExitPattern = pattern.getIsTouchOnExitPattern()
						|| backdoorPattern.getIsTouchOnExitPattern();

				if (exitPatternClicked) {
					backdoorExit = false;
					requestExit();
					// The touch is still dispatched normally after an exit request.
					return super.dispatchTouchEvent(event);
				}
				if (backDoorPatternclicked) {
					backdoorExit = true;
					requestExit();
					return super.dispatchTouchEvent(event);
				}
			}
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			try {
				return super.dispatchTouchEvent(event);
			} catch (Exception e2) {
				return false;
			}
		}
	}

	/**
	 * Finalizes the exit process. Depending on the flags either the watchdog
	 * service is stopped or it is restarted.
	 * 
	 * @param goHome
	 *            If true, the watchdog is restarted and the default activity
	 *            is launched again through the blocked activity proxy.
	 * @param doReset
	 *            If true, the device is shut down; the watchdog is only
	 *            stopped if that succeeds.
	 * @param doShutdown
	 *            If true, the device is rebooted; the watchdog is only
	 *            stopped if that succeeds.
	 * @param exitIntent
	 *            Intent started after finishing; the launcher activity is
	 *            used if null.
	 */
	protected void finalExit(boolean goHome, boolean doReset,
			boolean doShutdown, Intent exitIntent) {
		// Lock task mode is left before anything else, so the activities started at the end are
		// not held back by the pinned task.
		unpinTask();

		KioWareApplication.setActiveFlag(false);

		// Restart unless the exit completes: restart is true when goHome is set, when doReset is
		// set and shutdownDevice(false) returns false, or when doShutdown is set and
		// shutdownDevice(true) returns false. The watchdog is stopped only when none of these
		// hold.
		boolean restart = !(!goHome && (!doReset || shutdownDevice(false))
				&& (!doShutdown || shutdownDevice(true)));

		if (!restart) {
			if (mServiceConnection != null)
				unbindService(mServiceConnection);
			
			Intent stopSvc = new Intent(this, WatchdogSvc.class);
			stopService(stopSvc);
		} else {
			KioWareApplication.setActiveFlag(true);
			try {
				getWatchdogService().restart();
			} catch (Exception e) {
				Utils.LogErr(e);
			}
		}

		// Unregistering may throw if the receiver was never registered by this instance; that case
		// is ignored on purpose.
		try {
			unregisterReceiver(receiverSecure);
		} catch (Exception e) {
		}
		
		try {
			unregisterReceiver(receiverFailedPassword);
		} catch (Exception e) {
		}

		// Stops the repeating system window collapse loop, which would otherwise keep posting
		// itself every 100 ms.
		handler.removeCallbacks(tmrHideSysWindows);

		// The watchdog restart counter goes back to 0 on every final exit, whether or not the
		// watchdog is restarted.
		Utils.setValue(getApplicationContext(),
				"WatchdogRestartCounter", Integer.toString(0));

		Utils.RootShell.closeCachedShell();

		// Mark the device as booted.
		BootReceiver.setBooted(this);

		setResult(RESULT_CANCELED);
		finish();
		
		// Without a caller intent, LauncherActivity's default component is started.
		if (exitIntent == null) {
			exitIntent = new Intent();
			exitIntent.setComponent(LauncherActivity.defaultActivity);
		}
		
		// goHome replaces any exitIntent from the caller. The default activity is relaunched
		// without the splash screen, wrapped in KWBlockedActivityProxy.
		if (goHome) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setComponent(defaultActivity);
			home.addCategory(Intent.CATEGORY_DEFAULT);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			home.putExtra(EXTRA_QUICK_BOOT_MODE, QuickBootMode.NO_SPLASH.getId());
			exitIntent = new Intent(this, KWBlockedActivityProxy.class);
			exitIntent.putExtra(Intent.EXTRA_INTENT, home);
			exitIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}
			
		// The next activity is started before System.exit(0), because nothing after exit runs.
		// exitIntent is never null here.
		startActivity(exitIntent);
		
		Utils.LogInfo("------KioWare Exiting------");
		System.exit(0);

	}

	public ExitPattern getExitPattern() {
		return new ExitPattern();
	}
	
	public OverlaySvcInterface getOverlayService() {
		return mServiceConnection.getOverlayService();
	}

	protected QuickBootMode getQuickBootMode() {
		return quickBootMode;
	}

	public WatchdogService getWatchdogService() {
		return mServiceConnection.getWatchdogService();
	}

	/**
	 * Initializes the base components for the KioWare.
	 */
	protected void init() {
		// Mark the device as booted.
		BootReceiver.setBooted(this);

		final Intent intent = getIntent();
		if (intent != null) {
			setSafeMode(intent.getBooleanExtra(EXTRA_SAFE_MODE, false));
			setQuickBootMode(QuickBootMode.getQuickBootMode(intent.getIntExtra(
					EXTRA_QUICK_BOOT_MODE, 0)));
		}
		if (isSafeMode()) {
			Utils.LogInfo("--------SAFE MODE--------");
			Utils.dumbSafeModeLog();
		}

		KioWareApplication.setActiveFlag(true);

		addFlags();

		final Window window = getWindow();
		// requestFeature only works before content is set, so init() must run before
		// setContentView.
		window.requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(false);

		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		deviceAdminReceiver = DeviceAdminReceiver.mDeviceAdminReceiver;

		if (!isSafeMode()) {
			// The screen is locked only outside safe mode, and only when admin, a secure lock
			// screen and a sufficient password are all present.
			if (isAdminModeActive(false)) {
				devicePolicyManager.lockNow();
			}
		}

		mServiceConnection = new LockedServiceConnection(this);
		mServiceConnection.setOverlayListener(mOverlayBinder);
		mServiceConnection.setOnConnected(new Runnable() {
			@Override
			public void run() {
				pinTask();
				// Hides the boot overlay once the screen is secured; it is sent as a foreground
				// service start.
				Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_HIDE");
				intent.setComponent(BootOverlayService.defaultService);
				ContextCompat.startForegroundService(LockedActivity.this, intent);
				onSecured();
				ActionBar actionBar = getActionBar();
				if (actionBar != null) {
					actionBar.setHomeButtonEnabled(true);
				}
			}
		});
		mServiceConnection.bind();

		// The reference counts make only the first init() call register each receiver.
		if (receiverSecureRefCount.getAndIncrement() == 0)
			Utils.registerReceiver(this, receiverSecure,
					new IntentFilter(ACTION_EXIT_KIOWARE),
					BROADCAST_SECURE_PERMISSION, handler, false);
				

		if (receiverFailedPasswordRefCount.getAndIncrement() == 0)
			Utils.registerReceiver(this, receiverFailedPassword,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_FAILED_PASSWORD"), false);

		defPattern = new ExitPattern();
		defPattern.getCorners().add(1);
		defPattern.getCorners().add(2);
		defPattern.getCorners().add(3);
		defPattern.getCorners().add(4);

		backdoorPattern = new ExitPattern();
		// The backdoor pattern is each corner tapped four times in order:
		// 1,1,1,1,2,2,2,2,3,3,3,3,4,4,4,4, sixteen taps in all.
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				backdoorPattern.getCorners().add(i + 1);

	}

	/**
	 * Returns the size of the exit touch area that covers a pattern in one of
	 * the four corners of the screen.
	 * 
	 * @return The expected output of this function is returned in pixel size.
	 */
	protected int initializeExitTouchArea() {
		// 100 dp converted to pixels; for example, density 2.0 gives 200 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, getResources().getDisplayMetrics());
	}

	/**
	 * Checks to see if this kioWare is an active admin.
	 * 
	 * @param ensureKeyguard
	 *            If true, the keyguard must also be in restricted input mode.
	 * @return True if the device admin is active, the lock screen is secure
	 *         and the active password is sufficient (and, if requested, the
	 *         keyguard is showing). Otherwise, false is returned.
	 */
	protected boolean isAdminModeActive(boolean ensureKeyguard) {
		boolean adminActive = devicePolicyManager
				.isAdminActive(deviceAdminReceiver);
		// The keyguard state matters only when ensureKeyguard is true.
		boolean keyguardNeeded = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
				.inKeyguardRestrictedInputMode();
		if (!adminActive)
			return false;
		else if (!Utils.isLockScreenSecure(this))
			return false;
		else if (!Utils.isActivePasswordSufficient(devicePolicyManager))
			return false;
		else if (ensureKeyguard && !keyguardNeeded)
			return false;
		else
			return true;
	}

	protected boolean isSafeMode() {
		return safeMode;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			long curtime = SystemClock.elapsedRealtime();
			// Four home taps are needed within 2000 ms of the first tap. The window starts at the
			// first tap and is not extended by later ones.
			if (curtime - _hometime > 2000) {
				_homecnt = 1;
				_hometime = SystemClock.elapsedRealtime();
			} else {
				_homecnt++;
				if (_homecnt >= 4) {
					requestExit();
				}
			}
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus starts the collapse loop, and regaining focus stops it.
		if (!hasFocus)
			handler.post(tmrHideSysWindows);
		else
			handler.removeCallbacks(tmrHideSysWindows);
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Called once both services are connected; does nothing in this class.
	 */
	@SuppressLint("NewApi")
	public synchronized void pinTask() {
	}

	/**
	 * Requests the exit process to be activated.
	 * 
	 * @param passcode
	 *            Exit passcode passed to the exit activity.
	 * @param additionalPasscodes
	 *            A array of additional secondary passcodes that can be added to the exit dialog
	 * @param timeout
	 *            Screen timeout passed to the exit activity
	 * @param orientation
	 *            Screen orientation passed to the exit activity
	 */
	public void requestExit(final String passcode,
			final String[] additionalPasscodes, final int timeout, final int orientation) {
		this.orientation = orientation;
		requestExit(passcode, additionalPasscodes, timeout);
	}

	/**
	 * Requests the exit process to be activated.
	 * 
	 * @param passcode
	 *            Exit passcode passed to the exit activity.
	 * @param additionalPasscodes
	 *            A array of additional secondary passcodes that can be added to the exit dialog
	 * @param timeout
	 *            Screen timeout passed to the exit activity
	 */
	@SuppressLint("NewApi")
	public void requestExit(final String passcode,
			final String[] additionalPasscodes, final int timeout) {
		try {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// With a sufficient device admin, a showing keyguard and no lock task mode, the exit
			// goes through the watchdog's admin path. Otherwise the exit activity is shown.
			if (isAdminModeActive(true) && !am.isInLockTaskMode()) {
				clearFlags();
				getWatchdogService().startAdminExit();
			} else {
				// The exit activity is added to the watchdog's allowed apps before it is launched,
				// so it is not blocked.
				getWatchdogService().addAllowedApps(
						new ComponentName[] { ExitActivity.defaultActivity });
				Intent i = new Intent();
				i.setComponent(ExitActivity.defaultActivity);
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_IS_SAFE_MODE", isSafeMode());
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_EXIT_PASSCODE", passcode);
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ADDITIONAL_PASSCODES",
						additionalPasscodes);
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ADDITIONAL_SCREEN_TIMEOUT",
						timeout);
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ALLOW_FINGERPRINT",
						allowFingerprintExitOption());
				i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_SCREEN_ORIENTATION", orientation);
						
				if (allowShutdownExitOption()) {
					i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ALLOW_SHUTDOWN", true);
				}
				if (backdoorExit) {
					i.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_BACKDOOR", true);
				}
				// The backdoor flag applies to one request only and is reset before launching.
				backdoorExit = false;
				startActivity(i);

				overridePendingTransition(AppResources.anim.slide_other, AppResources.anim.delay_1000);
			}
		} catch (Exception e) {
			Utils.LogErr(e);
		}
	}

	/**
	 * Request that the KioWare restart.
	 */
	public void restart() {
		Utils.LogInfo("Restarting KioWare");
		startExit(true, false);
	}

	/**
	 * Sets the quick boot mode for the KioWare.
	 * 
	 * @param quickBootMode
	 *            New quick boot mode to set this process.
	 */
	protected void setQuickBootMode(QuickBootMode quickBootMode) {
		this.quickBootMode = quickBootMode;
	}

	/**
	 * Checks to see if a flag file exists that will put this kioWare into a
	 * safe mode. Alternatively, an override of the safe mode is used to put
	 * kioWare in safe mode.
	 * 
	 * @param safeMode
	 *            If true, safe mode will be forced.
	 */
	protected void setSafeMode(boolean safeMode) {
		// The safe mode flag file forces safe mode even when the argument is false.
		this.safeMode = new File(Utils.getStorageDir(this.getApplicationContext()), ".tests/safeModeTest.flg")
				.exists()
				|| safeMode;
	}

	/**
	 * Start the exit process and requests kioWare to shutdown.
	 */
	protected void shutdown() {
		startExit(false, true);
	}

	/**
	 * Performs either a reboot or shutdown of the device.
	 * 
	 * @param reset
	 *            If true, the device is rebooted; otherwise it is shut down.
	 */
	protected boolean shutdownDevice(boolean reset) {
		// Returns whether the reboot or shutdown call succeeded. finalExit restarts instead of
		// stopping when this is false.
		if (reset)
			return Utils.reboot();
		else
			return Utils.shutdown();
	}

	/**
	 * Initiate the exit process without a restart.
	 */
	protected void startExit() {
		startExit(false, false);
	}

	/**
	 * Leaves lock task mode if the task is pinned.
	 */
	@SuppressLint("NewApi")
	public synchronized void unpinTask() {
		try {
			final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			if (am.isInLockTaskMode()) {
				super.stopLockTask();
			}
		} catch (Exception e) {
			Utils.LogErr("Unpin task failed", e);
		}
	}

	private void startExit(boolean restart, boolean doReset) {
		startExit(restart, doReset, null, null);
	}

	/**
	 * Starts the exit KioWare process, but provides no additional information to the process.
	 * @param restart
	 *            If true, do not exit kioWare, but restart kioWare
	 * @param doReset
	 *            Passed on to {@link #onExit} as its third flag
	 * @param exitPasscode
	 *            Passcode passed on to {@link #onExit}
	 */
	public void startExit(final boolean restart, final boolean doReset,
			final String exitPasscode) {
		startExit(restart, doReset, exitPasscode, null);
	}
	
	public void startExit(final Intent intent) {
		startExit(false, false, null, intent);
	}

	public void startExit(final boolean restart, final boolean doReset,
			final String exitPasscode, final Intent exitIntent) {
		// quickShutdown is always false on this path.
		startExit(restart, false, doReset, exitPasscode, exitIntent);
	}

	public void startExit(final boolean restart, final boolean quickShutdown, final boolean doReset,
			final String exitPasscode, final Intent exitIntent) {
		onExit(restart, quickShutdown, doReset, exitPasscode, exitIntent);
	}
	
	private AtomicInteger receiverFailedPasswordRefCount = new AtomicInteger(0);

	/**
	 * Restores the window flags when a failed lock screen password is reported.
	 */
	private BroadcastReceiver receiverFailedPassword = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The filter already limits the action; the check also guards against direct delivery.
			if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ACTION_FAILED_PASSWORD"))
				return;
			Utils.LogWarn("Lock screen password failed");
			addFlags();
		}
	};

	private AtomicInteger receiverSecureRefCount = new AtomicInteger(0);

	private BroadcastReceiver receiverSecure = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (!ACTION_EXIT_KIOWARE.equals(action))
					return;

				boolean startExit = intent.getExtras().getBoolean(
						EXTRA_DO_KIOWARE_EXIT, false);

				// Shutdown is honoured only when an exit is also requested. It reaches onExit as
				// doReset.
				boolean shutdownpc = startExit
						&& intent.getExtras().getBoolean(EXTRA_DO_SHUTDOWN, false);
				String exitPasscode = intent.getExtras().getString(
						EXTRA_EXIT_PASSCODE);

				if (startExit) {
					startExit(false, shutdownpc, exitPasscode);
				} else {
					// An exit broadcast without the exit extra only restores the window flags.
					addFlags();
				}
			} catch (Exception ex) {
				Utils.LogErr(ex);
			}
		}
	};

	protected abstract void onExit(boolean restart, boolean quickShutdown, boolean doReset,
			String exitPasscode, Intent exitIntent);

	protected abstract void onSecured();

	/*
	 * CUSTOM DEVICE INPUT EXIT FUNCTIONALITY
	 */
	private int touchArea = -1;
	private View rootView;
	private ExitPattern defPattern = null;
	private ExitPattern backdoorPattern = null;

	protected boolean backdoorExit = false;
	protected boolean isTouchOnExitPattern = false;
	private boolean _exitTL = false;
	private boolean _exitTR = false;
	private boolean _exitBR = false;
	private long _exitTS = 0;
	private int orientation = 0;
	private int _homecnt = 0;
	private long _hometime = 0;

	public abstract boolean allowFingerprintExitOption();

	public abstract boolean allowShutdownExitOption();

	/**
	 * Gets the touch area that the application will make use of for specifying an entry point to
	 * exit the application.
	 *
	 * @return Rectangular boundaries to represent the touch area used for exiting this application.
	 */
	public abstract Rect getTouchArea();

	@Override
	public abstract void onBackPressed();

	/**
	 * Requests the exit process to be activated.
	 */
	public abstract void requestExit();

	/**
	 * @return If true, system dialogs are closed while the window has no focus.
	 */
	public abstract boolean shouldHideSystemDialogs();

	private Runnable tmrHideSysWindows = new Runnable() {

		@Override
		public void run() {
			String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			int sdkVersion = Build.VERSION.SDK_INT;
			// Closing system dialogs is skipped for the listed keyboard packages and on API 31 and
			// above.
			boolean isSamsungOne = ("com.sec.android.inputmethod/.SamsungKeypad".equals(defaultInputMethod) || (defaultInputMethod != null && defaultInputMethod.startsWith("com.samsung.sec.android.inputmethod.")));

			if (shouldHideSystemDialogs() && !ExitActivity.isHandlingSystemDialogs() && !isSamsungOne && sdkVersion < 31) {
				sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
			}

			if (sdkVersion < 31) {
				try {
					// The StatusBarManager lookup by reflection happens once and is then reused on
					// each tick.
					if (svcStatusBar == null) {
						svcStatusBar = getSystemService("statusbar");
						classStatusBarManager = Class.forName("android.app.StatusBarManager");
						mthdStatusBarCollapse = classStatusBarManager.getMethod("collapsePanels");
					}
					if (mthdStatusBarCollapse != null)
						mthdStatusBarCollapse.invoke(svcStatusBar);
				} catch (Exception e) {
					Utils.LogErr(e);
				}
			}
			// Reposts itself every 100 ms until the callbacks are removed on focus gain or final
			// exit.
			handler.postDelayed(tmrHideSysWindows, 100);
		}

	};

}
