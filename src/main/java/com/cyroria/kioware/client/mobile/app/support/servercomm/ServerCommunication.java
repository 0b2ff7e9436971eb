package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the link to the management server: finds out whether the server speaks the legacy XML protocol
 * or the middleware API, then schedules each enabled task at its interval on the main looper and
 * carries out the commands the server hands back.
 */
public class ServerCommunication implements ClientMethods
{
	public static final String ACTION_SERVERCMDCHECK = "com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERCMDCHECK";
	private static final int RETRY_START_MS = 60000;

	private final Context context;
	private final ServerConnectionSettings connectionSettings;
	private final ServerCommunicationSettings communicationSettings;
	private final KioWareServerConnection serverConnection;
	private final Handler h = new Handler(Looper.getMainLooper());
	private final Map<TASK, Runnable> scheduled = new HashMap<>();
	private final ServerCommandTask.ServerCommandSettings serverCommandSettings = new ServerCommandTask.ServerCommandSettings();
	ClientServerCommandStatusUpdate commandStatusUpdate = new ClientServerCommandStatusUpdate();

	private volatile boolean started = false;
	private volatile boolean legacy = false;
	private Runnable initTask;
	private ContentUpdateTask contentUpdate;
	private LocationInfo locationInfo;
	private int serverCommandInterval = 60;

	private final BroadcastReceiver commandCheckReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context c, Intent intent) {
			serverCommandCheck();
		}
	};

	public ServerCommunication(Context context, ServerConnectionSettings connectionSettings, ServerCommunicationSettings communicationSettings) {
		this.context = context;
		this.connectionSettings = connectionSettings;
		this.communicationSettings = communicationSettings;
		this.serverConnection = new KioWareServerConnection(connectionSettings, communicationSettings, this);
		serverCommandSettings.serverCommandErrorInterval = 60;
	}

	public boolean isStarted() { return started; }

	public boolean isLegacy() { return legacy; }

	public KioWareServerConnection getServerConnection() { return serverConnection; }

	LocationInfo getLocationInfo() { return locationInfo; }

	/** Runs once after the next successful start. */
	public void setInitTask(Runnable task) { initTask = task; }

	public void start() {
		if (started)
			return;
		started = true;
		ContextCompat.registerReceiver(context, commandCheckReceiver, new IntentFilter(ACTION_SERVERCMDCHECK), ContextCompat.RECEIVER_NOT_EXPORTED);
		ServerTask.mThreadExecutor.execute(this::connect);
	}

	// Finds the protocol, then schedules the tasks; retried a minute later while the server can't be reached.
	private void connect() {
		if (!started)
			return;
		VersionCheckTask versionCheck = new VersionCheckTask(context, this, connectionSettings, communicationSettings);
		versionCheck.doInBackground();
		try {
			if (versionCheck.versionResult >= 0 && versionCheck.versionResult < 50000) {
				legacy = true;
			} else {
				Utils.LogInfo("KioWare Server version " + serverConnection.getVersion());
				legacy = false;
			}
		} catch (Exception ex) {
			Utils.LogErr("KioWare Server could not be reached, retrying", ex);
			h.postDelayed(() -> ServerTask.mThreadExecutor.execute(this::connect), RETRY_START_MS);
			return;
		}
		if (!legacy && communicationSettings.getPushCommunicationEnabled()) {
			try {
				serverConnection.open();
				serverConnection.setOnClosedCallback(e -> h.postDelayed(this::reopen, RETRY_START_MS));
			} catch (Exception ex) {
				Utils.LogErr("KioWare Server push connection failed", ex);
			}
		}
		h.post(this::schedule);
	}

	private void reopen() {
		if (started)
			ServerTask.mThreadExecutor.execute(() -> {
				try {
					serverConnection.open();
				} catch (Exception ex) {
					Utils.LogErr("KioWare Server push connection failed", ex);
				}
			});
	}

	private void schedule() {
		if (!started)
			return;
		if (communicationSettings.getLoggingEnabled()) {
			Intent logging = new Intent(context, KWLoggingService.class);
			logging.putExtra(KWLoggingService.EXTRA_LOG_TYPES, communicationSettings.getLoggingTypes());
			context.startService(logging);
		}
		if (communicationSettings.getHeartbeatGPSEnabled()) {
			locationInfo = new LocationInfo(context, communicationSettings.getGeofences());
			locationInfo.startLocationStuff();
		}
		if (legacy && communicationSettings.getPushCommunicationEnabled())
			Start(TASK.PUSH_REGISTER);
		if (communicationSettings.getHeartbeatsEnabled())
			Start(TASK.HEARTBEAT);
		if (communicationSettings.getLoggingEnabled())
			Start(TASK.SEND_LOG);
		if (communicationSettings.getStatsEnabled())
			Start(TASK.SEND_STATS);
		if (communicationSettings.getAppLoggingEnabled())
			Start(TASK.SEND_APP_LOG);
		if (communicationSettings.getServerCommandsEnabled())
			Start(TASK.SERVER_COMMAND);
		if (communicationSettings.isAutoImportManagedEnabled())
			later(TASK.DOWNLOAD_SETTINGS_FILE, communicationSettings.getAutoImportInterval() * 60000L);
		if (communicationSettings.getContentUpdatingEnabled())
			laterAt(TASK.CONTENT_UPDATE, ContentUpdateTask.getNextScheduledTime(communicationSettings));
		if (communicationSettings.getContentAuditingEnabled())
			laterAt(TASK.CONTENT_AUDIT, ContentAuditTask.getNextScheduledTime(communicationSettings));
		if (initTask != null) {
			Runnable task = initTask;
			initTask = null;
			task.run();
		}
	}

	public void shutdown() {
		if (!started)
			return;
		started = false;
		for (Runnable r : scheduled.values())
			h.removeCallbacks(r);
		scheduled.clear();
		try {
			context.unregisterReceiver(commandCheckReceiver);
		} catch (Exception ignored) {
		}
		if (locationInfo != null)
			locationInfo.stopLocationStuff();
		context.stopService(new Intent(context, KWLoggingService.class));
		ServerTask.mThreadExecutor.execute(serverConnection::close);
		if (contentUpdate != null && contentUpdate.getStatus() == ContentUpdateTask.Status.RUNNING) {
			contentUpdate.cancel(true);   // its onCancelled makes the final exit
		} else if (communicationSettings.getKioWareControl().isKioWareExiting()) {
			communicationSettings.getKioWareControl().callFinalExit();
		}
	}

	private void later(TASK task, long delayMs) {
		Runnable r = () -> Start(task);
		Runnable old = scheduled.put(task, r);
		if (old != null)
			h.removeCallbacks(old);
		h.postDelayed(r, Math.max(delayMs, 0));
	}

	private void laterAt(TASK task, Calendar when) {
		if (when != null)
			later(task, when.getTimeInMillis() - System.currentTimeMillis());
	}

	// After a task: the next run at its interval, or sooner while retries last.
	private void finished(TASK task, long intervalMs, KWSMWCommResult result) {
		if (!started || intervalMs <= 0)
			return;
		if (result != null && result.getSuccess()) {
			communicationSettings.updateCurrentRetriesForTaskId(task.getId(), true);
			later(task, intervalMs);
		} else {
			int retries = communicationSettings.updateCurrentRetriesForTaskId(task.getId(), false);
			long maxDelay = communicationSettings.getMaxRetryDelaySeconds(task.getId()) * 1000L;
			later(task, retries < communicationSettings.getMaxRetryAttempts() ? Math.min(10000L * (retries + 1), maxDelay) : intervalMs);
		}
	}

	/** Runs one task now. */
	public void Start(TASK task) {
		if (!started)
			return;
		ServerTask t;
		long interval = 0;
		switch (task) {
			case HEARTBEAT:
				t = new HeartbeatTask(context, this, connectionSettings, communicationSettings);
				interval = communicationSettings.getHeartbeatsEnabled() ? communicationSettings.getHeartbeatInterval() : 0;
				break;
			case SEND_LOG:
				t = new SendLogTask(context, this, connectionSettings, communicationSettings);
				interval = communicationSettings.getLoggingEnabled() ? communicationSettings.getLoggingInterval() * 60000L : 0;
				break;
			case SEND_STATS:
				t = new SendStatsTask(context, this, connectionSettings, communicationSettings);
				interval = communicationSettings.getStatsEnabled() ? communicationSettings.getStatsInterval() * 60000L : 0;
				break;
			case SEND_APP_LOG:
				t = new SendAppLogTask(context, this, connectionSettings, communicationSettings);
				interval = communicationSettings.getAppLoggingEnabled() ? communicationSettings.getAppLoggingInterval() * 60000L : 0;
				break;
			case SERVER_COMMAND:
				startServerCommand();
				return;
			case SEND_SCREENSHOT:
				startScreenshot(0);
				return;
			case CONTENT_UPDATE:
			case CONTENT_AUDIT:
				startContent(task);
				return;
			case DOWNLOAD_SETTINGS_FILE:
				t = new ManagedConfigDownloadTask(context, this, connectionSettings, communicationSettings);
				interval = communicationSettings.isAutoImportManagedEnabled() ? communicationSettings.getAutoImportInterval() * 60000L : 0;
				break;
			case PUSH_REGISTER:
				t = new RegisterPushIdTask(context, this, connectionSettings, communicationSettings);
				((RegisterPushIdTask) t).setForceUpdate(true);   // the server learns the id the kiosk holds now
				break;
			default:
				Utils.LogErr("Server task " + task + " is not started by the server link");
				return;
		}
		final long next = interval;
		t.setOnFinishedListener((id, result) -> finished(task, next, result));
		t.run();
	}

	private void startServerCommand() {
		final ServerCommandTask t = new ServerCommandTask(context, this, connectionSettings, communicationSettings, serverCommandSettings, serverCommandInterval);
		t.setOnFinishedListener((id, result) -> {
			serverCommandInterval = t.taskIntervalTmrSeconds > 0 ? t.taskIntervalTmrSeconds : serverCommandSettings.serverCommandErrorInterval;
			if (started && communicationSettings.getServerCommandsEnabled())
				later(TASK.SERVER_COMMAND, serverCommandInterval * 1000L);
			if (result != null && result.getSuccess())
				carryOut(t);
		});
		t.run();
	}

	private void carryOut(ServerCommandTask t) {
		ServerCommunicationSettings.KioWareControl control = communicationSettings.getKioWareControl();
		switch (t.taskCommandResult) {
			case KioWareRestart:
			case KioWareHardRestart:
				control.restartKioWare();
				break;
			case RebootKiosk:
			case KillAndReboot:
				control.rebootDevice("Server command " + t.taskCommandResult);
				break;
			case ScreenCapture:
				startScreenshot(t.thumbnailSize);
				break;
			case PerformUpdate:
				Start(TASK.CONTENT_UPDATE);
				break;
			case SendHeartbeat:
				Start(TASK.HEARTBEAT);
				break;
			case PerformAudit:
				Start(TASK.CONTENT_AUDIT);
				break;
			case KillKioWare:
				control.exitKioWare();
				break;
			case WipeDeviceData:
				control.wipeDeviceData();
				break;
			case DownloadSettingsFile:
				Start(TASK.DOWNLOAD_SETTINGS_FILE);
				break;
			case ExecuteFile:
				final DownloadExecutableTask download = new DownloadExecutableTask(context, this, connectionSettings, communicationSettings);
				download.setFileList(t.executableFiles);
				download.setOnFinishedListener((id, result) -> {
					if (result != null && result.getSuccess()) {
						shutdown();   // the control starts the link again once the files ran
						control.executeFiles(download.getFileList());
					}
				});
				download.run();
				break;
			case OutOfService:
				control.setOutOfService(t.outOfServiceArgs != null && t.outOfServiceArgs.enabled);
				break;
			default:
				break;
		}
	}

	private void startScreenshot(int thumbnailSize) {
		SendScreenshotTask t = new SendScreenshotTask(context, this, connectionSettings, communicationSettings,
				communicationSettings.getKioWareControl().getRootView());
		t.setThumbnailSize(thumbnailSize);
		t.run();
	}

	private void startContent(TASK task) {
		if (task == TASK.CONTENT_AUDIT) {
			ContentAuditTask t = new ContentAuditTask(context, this, connectionSettings, communicationSettings);
			t.setOnFinishedListener((id, result) -> {
				if (started && communicationSettings.getContentAuditingEnabled())
					laterAt(TASK.CONTENT_AUDIT, ContentAuditTask.getNextScheduledTime(communicationSettings));
			});
			t.run();
			return;
		}
		if (contentUpdate != null && contentUpdate.getStatus() != ContentUpdateTask.Status.FINISHED)
			return;   // one content update at a time
		contentUpdate = legacy ? new ContentUpdateTask(context, this, connectionSettings, communicationSettings)
				: new ContentUpdateCoreTask(context, this, connectionSettings, communicationSettings);
		contentUpdate.setHandler(h);
		contentUpdate.setOnFinishedListener((id, result) -> {
			if (started && communicationSettings.getContentUpdatingEnabled())
				laterAt(TASK.CONTENT_UPDATE, ContentUpdateTask.getNextScheduledTime(communicationSettings));
		});
		contentUpdate.run();
	}

	public boolean ignoreSessionStart() {
		return contentUpdate != null && contentUpdate.ignoreSessionStart();
	}

	public void doContentUpdateIfReady() {
		if (contentUpdate != null)
			contentUpdate.doUpdateIfReady();
	}

	public void abortContentUpdate(String reason) {
		if (contentUpdate != null)
			contentUpdate.cancelUpdate(reason);
	}

	public void setContentUpdateIsPaused(boolean paused) {
		if (contentUpdate != null)
			contentUpdate.ppae.setPause(paused);
	}

	@Override
	public void broadcast(String clientCmd) {
		Utils.LogInfo("KioWare Server broadcast: " + clientCmd);
	}

	@Override
	public void updateKioskUnitNames(String kioskName, String unitName) {
		h.post(() -> communicationSettings.getKioWareControl().updateConnectionSettings(kioskName, unitName));
	}

	@Override
	public void serverCommandCheck() {
		h.post(() -> Start(TASK.SERVER_COMMAND));
	}

	public BatteryStats getBatteryStats() {
		BatteryStats stats = new BatteryStats();
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (batteryStatus == null)
			return stats;
		stats.present = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
		stats.percent = (int) Math.round(100.0 * batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
		stats.temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		stats.voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		if (stats.percent <= 25)
			stats.deviceStatus |= 0x800;
		switch (batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
			case BatteryManager.BATTERY_STATUS_CHARGING: stats.state = "Charging"; break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING: stats.state = "Discharging"; break;
			case BatteryManager.BATTERY_STATUS_FULL: stats.state = "Full"; break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: stats.state = "Not Charging"; break;
			default: stats.state = "Unknown";
		}
		switch (batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
			case BatteryManager.BATTERY_HEALTH_GOOD: stats.health = "Good"; break;
			case BatteryManager.BATTERY_HEALTH_DEAD: stats.health = "Dead"; stats.deviceStatus |= 0x1; break;
			case BatteryManager.BATTERY_HEALTH_COLD: stats.health = "Cold"; stats.deviceStatus |= 0x800; break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT: stats.health = "Overheated"; stats.deviceStatus |= 0x800; break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: stats.health = "Over Voltage"; stats.deviceStatus |= 0x800; break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: stats.health = "Unspecified Failure"; stats.deviceStatus |= 0x10; break;
			default: stats.health = "Unknown";
		}
		return stats;
	}

	public static class BatteryStats
	{
		private boolean present;
		private int percent, temp, voltage, deviceStatus;
		private String state = "", health = "";

		public boolean isBatteryPresent() { return present; }
		public int getBatteryPercent() { return percent; }
		public int getBatteryVoltage() { return voltage; }
		/** In tenths of a degree Celsius. */
		public int getBatteryTemp() { return temp; }
		public String getBatteryState() { return state; }
		public String getBatteryHealth() { return health; }
		public int getBatteryDeviceStatus() { return deviceStatus; }
	}
}
