package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.LevelListDrawable;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.RelativeLayout;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kiotouch.SessionStateListener;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractCustomTimeout;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.TinkerBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BrowserMain extends LockedActivity
{
	//region Class Members
	private Boolean accessibilityServiceEnabled;
	private DeviceSettings deviceSettings;
	private DownloadManagerDialog dmd;
	private ExitOverlayServiceInterface exitOverlayService;
	private RelativeLayout fullscreen_overlay;
	private KWCLocalSettings kwcLocalSettings;
	private KWCSettings mKWCSettings;
	private KnoxConfig mKnoxConfig;
	private SplashDialog mSplashScreen;
	private IUserPresenceDevice mUserPresenceDevice;
	private RelativeLayout mainView;
	private Handler hndlrTimers = new Handler();
	private int systemBarHiddenVal = 1;
	private MagTekuDynamo mMagTekuDynamo = null;
	private OPN mOPN = null;
	private ProxSonarDevice mProxSonarDevice = null;
	private StarPrinter mStarPrinter = null;
	private NumatoGPIOBoardController mNumatoCon = null;
	private RapidDoc mRapidDoc = null;
	private Wattbox mWattbox = null;
	public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();
	private Notbox mNotbox = null;
	private MonitoredDeviceList mMonitoredDeviceList = null;
	private final Object mMonitoredDeviceLock = new Object();
	private ArrayList<MonitoredDevice> mMonitoredDevices = new ArrayList<>();
	private TinkerBoardController mTinkerBoard = null;

	private Boolean isSessionEndURLShowing;
	private boolean isExiting;

	private final List<Dialog> mManagedDialogs;

	private ScheduleController mScreenSchedule;
	private ScheduleController mRebootSchedule;

	private KioTouch kioTouch;
	private AtomicReference<SessionInfoExtended> kioTouchSessionInfo;

	private final AtomicBoolean ctDialogShowing;
	private final AtomicBoolean needsBackgroundLocation;

	private int mWifiStrength;
	private Runnable checkUserTouchInDockedElements;
	private AlertDialog incomingCallDialog;
	private PowerManager.WakeLock sipWakeLock;
	private SessionStateListener kiotouchListener;
	private Runnable startWifiScan;
	private Runnable stopWifiScan;
	private List<ScanResult> availNetworks;
	private boolean wifiFirstRun;
	private int connectedConfigIndex;
	private boolean hasAutoConnectConfigs;
	private Runnable tmrWifi;

	private final ScheduleController.Callback mScreenScheduleOn;
	private final ScheduleController.Callback mScreenScheduleOff;
	private final ScheduleController.Callback mRebootScheduleStart;
	private final Runnable mRunShowExitTut;

	private boolean isLicensed;
	private boolean firstCheck;
	private int failedLicenseCount;
	private Runnable doLicenseCheck;

	private final XMLDownloadBufferCheck bootupXMLBufferCheck;
	private final XMLDownloadBufferCheck intervalXMLBufferCheck;
	private final AtomicReference<UUID> intervalXmlDLID;

	private HashMap<String, Bitmap> faviconCache;
	private AtomicBoolean mWifiToolbarRegistered;
	private LevelListDrawable mWifiIcon;
	private int connectionType;
	private long sessionActiveCount;
	private long timeLastInput;
	private boolean trashBrowserOnSessionStart;
	private boolean restartOnSessionEnd;
	private int netCheckCount;
	private final Runnable mrKillSessionEndPkgs;
	private final Runnable tmrUserPresencePoll;

	private boolean attractFlag;

	private Runnable tmrOneSecond;

	private final AtomicReference<String> startPageOverride;

	private int lastAttractScreen;

	private AtomicBoolean chromecastNagScreenVisible;

	private Runnable tmrDemoNag;

	private Runnable hideChromecastNagScreen;

	private AtomicBoolean mProxSonarConnected;

	private boolean numatoGPIOInitialized;
	private boolean arduinoGPIOInitialized;
	private boolean tinkerBoardGPIOInitialized;
	private boolean jr3399GPIOInitialized;
	private boolean jr3288GPIOInitialized;

	private Runnable totalRuntimeTask;

	private boolean exitFlag;

	List<Long> downloadIds;

	private Runnable checkDownloads;
	//endregion

	//region Private Methods

	// Delay before the next nag: 1200 seconds at no runtime, shrinking linearly with the
	// total runtime over the first 1800000, and never below 60 seconds.
	private long CalcNagDelayMS()
	{
		int nagInCentisecond = 60;

		BigInteger tr = KioWareClientMobileApp.getTotalRuntime();

		// compareTo returns 1 only when 300 * 6000 = 1800000 is greater than the total runtime. At
		// or past that runtime the delay stays at the 60 second floor, and intValue is never
		// reached with a value that would overflow an int.
		int myint = BigInteger.valueOf(300).multiply(BigInteger.valueOf(6000)).compareTo(tr);
		if(myint == 1)
		{
			// The delay shrinks linearly from 1200 to 0 seconds over the first 1800000 of runtime.
			// For example, a runtime of 900000 gives 1200 - 600 = 600 seconds.
			nagInCentisecond = (int)((5 * 4 * 60) - (int)(tr.intValue() / 1800000f * (5 * 4 * 60)));
			if (nagInCentisecond < 60)
			{
				nagInCentisecond = 60;
			}
		}

		// The value is in seconds, so multiplying by 1000 gives the 60000 to 1200000 ms delay.
		return nagInCentisecond * 1000;
	}

	private boolean CheckForTimeout()
	{
		long currTime = SystemClock.elapsedRealtime();
		// This is the default limit in ms. A matching per url timeout below can replace it.
		long inactiveTimeLimit = mKWCSettings.getDefaultInactivityTimerMs();

		// No timeout when the inactivity timer is 0, or in single app mode without single app inactivity
		if(inactiveTimeLimit == 0 || (mKWCSettings.getSingleAppModeEnabled() && !mKWCSettings.getSingleAppInactivityEnabled()))
		{
			return false;
		}

		// Do per url timeout checking
		ArrayList<AttractCustomTimeout> customTimeouts = mKWCSettings.getCustomTimeouts();
		// Each controller overwrites inactiveTimeLimit when its url matches, so the last
		// controller with a match decides the limit. Within one controller, the first matching
		// pattern wins.
		for(KWBrowserController kwbc : kwbrowsercontrollerslist)
		{
			String chkUrl = null;
			if(kwbc.getTopKWBrowser() != null)
			{
				chkUrl = kwbc.getTopKWBrowser().getUrl();
			}

			for(AttractCustomTimeout act : customTimeouts)
			{
				// A controller with no top browser or no url is skipped and keeps the limit it has
				// so far.
				if(chkUrl == null)
				{
					break;
				}

				if(act.getPatterForUrl().matcher(chkUrl).find())
				{
					// Custom timeouts are in seconds. For example, a timeout of 30 gives 30000 ms.
					inactiveTimeLimit = act.getTimeout() * 1000; //convert to ms
					break;
				}
			}
		}

		// Accessibility events count as user input, so a newer event moves the last input time
		// forward.
		long lastAccessibilityEvent = getLastAccessiblityEventTime();
		if(lastAccessibilityEvent > timeLastInput)
		{
			timeLastInput = lastAccessibilityEvent;
		}

		// This goes negative once the limit has passed. The remTimeInSec > 0 checks below keep the
		// alerts from showing after that point.
		long calcTime = inactiveTimeLimit - (currTime - timeLastInput);
		long remTimeInSec = calcTime / 1000;

		// Check for active downloads.
		if (downloadIds.size() > 0)
		{
			// With behavior 1, an active download resets the last input time on every check, so
			// the session cannot time out while any download is listed.
			if (mKWCSettings.getSessionEndDownloadBehavior() == 1)
			{
				timeLastInput = currTime;
			}
			else if (mKWCSettings.getSessionEndDownloadBehavior() == 0)
			{
				// The download warning shows only within its warn window before the timeout. It
				// also requires the warn time to be below the limit. That comparison uses the ms
				// value of the limit as it stands.
				if ((remTimeInSec < mKWCSettings.getDownloadWarnTime()) && (remTimeInSec > 0) && (mKWCSettings.getDownloadWarnTime() < inactiveTimeLimit))
				{
					showSessionEndAlert();
				}
			}
		}

		// Warn before the session ends.
		if (mKWCSettings.getSessionEndWarnEnabled())
		{
			int warnTime = mKWCSettings.getSessionEndWarnTime();
			// The warning needs a window at least one second shorter than the timeout, measured in
			// seconds. For example, with a 60000 ms limit, a warn time of 58 qualifies but 59 does
			// not.
			if ((remTimeInSec < warnTime) && (remTimeInSec > 0) && (warnTime > 0) &&
					(warnTime + 1 < inactiveTimeLimit / 1000))
			{
				showSessionEndAlert();
			}
		}

		// Strictly greater, so a session exactly at the limit has not expired yet. This is
		// evaluated after the download reset above, so behavior 1 with active downloads always
		// returns false.
		boolean isTimeoutExpired = (currTime - timeLastInput) > inactiveTimeLimit;
		return isTimeoutExpired;
	}

	// Shows an alert with the app name as its title
	private void alert(int messageResId, boolean exitOnDismiss)
	{
		// The resource passed is the app name string, used as the dialog title.
		alert(messageResId, com.cyroria.kioware.client.mobile.app.support.R.string.kioware, exitOnDismiss);
	}

	private String analyticsMessageHelper(String feature, boolean enabled, String value)
	{
		// When enabled this returns "feature,value", for example "X,5". When disabled it returns
		// the bare feature name and the value is dropped.
		return enabled ? feature + "," + value : feature;
	}
	//endregion
}
