/*
 * Hosts the configuration screen: a navigation drawer of header entries, each of which loads a
 * KWPreferenceFragment into the main frame, with breadcrumbs and a page title rebuilt from the
 * fragment back stack after every push or pop. onCreate loads the KWCSettings and KWCLocalSettings
 * view models and DeviceSettings, runs migration, permission and provisioning checks, and then
 * chains the startup prompts (EULA, the KindleFireWarn warning, guided setup) through polling
 * threads. Settings import and export go through a file-location dialog that offers a local file,
 * a URL, Google Drive or a server managed config. Background work reports back through
 * ValueCallbacks and broadcasts whose receivers are registered just before the work starts and
 * unregister themselves once their own result arrives. Which dialogs are open is written to the
 * saved-instance bundle, and onCreate reopens them so a configuration change keeps the same
 * dialogs on screen.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.app.EULA;
import com.cyroria.kioware.client.mobile.app.ExitActivity;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.KindleFireWarn;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.NotificationController;
import com.cyroria.kioware.client.mobile.app.PermissionsActivity;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.R.array;
import com.cyroria.kioware.client.mobile.app.R.dimen;
import com.cyroria.kioware.client.mobile.app.R.drawable;
import com.cyroria.kioware.client.mobile.app.R.id;
import com.cyroria.kioware.client.mobile.app.R.layout;
import com.cyroria.kioware.client.mobile.app.R.string;
import com.cyroria.kioware.client.mobile.app.R.style;
import com.cyroria.kioware.client.mobile.app.RootUtils;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.SuperUtils;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.SystemProxyUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.WallpaperService;
import com.cyroria.kioware.client.mobile.app.config.ui.SetupWizard;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GuidedSetupSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PackageIds;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.DeviceLocationDeniedDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.MigrationFailedDialog;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.HeartbeatFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.databinding.AboutCustomDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ConfigMainBinding;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.FileLocationDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.LightDarkDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ShutdownDeviceDialogBinding;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.ManagedConfigPickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.R.anim;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientExecutableFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfig;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigSession;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ConsoleAuthLogonDetails;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ConsoleLoginTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.FixedLengthStream;
import com.cyroria.kioware.client.mobile.app.support.servercomm.HeartbeatTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWStats;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioskTypeEnum;
import com.cyroria.kioware.client.mobile.app.support.servercomm.LocationId;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.IScreenshot;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.ScreenshotUtils;
import com.cyroria.kioware.client.mobile.deviceSupport.LogCatActivity;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ConfigMain extends KWPreferenceActivity
{
	/**
	 * Used only by onCreateOptionsMenu to show the test_settings_ops item; while it is false that
	 * item stays hidden.
	 */
	private static final boolean TESTING = false;
	
	private ConfigMainBinding binding;
	private DeviceSettings deviceSettings;
	private KWCLocalSettings kwcLocalSettings;
	/**
	 * Index into binding.headerLayout of the header whose page is loaded. onSaveInstanceState
	 * stores it, and hideReviewTab checks it so the selection moves away from header 0 when that
	 * header is hidden.
	 */
	private int selectedHeaderIndex = 0;
	/**
	 * Title of the root fragment, the one pushed without a back-stack entry. pushFragment sets it
	 * and updateBreadcrumbs uses it as the first crumb, because the root fragment has no
	 * back-stack entry to take a name from.
	 */
	private String selectedHeaderName = "";
	private NotificationController notificationController;
	/**
	 * Parent of the banner view added by showKnoxBanner. onResume removes the banner once the
	 * sdsAppId package is installed and then sets this to null, so the removal runs only once.
	 */
	private ViewGroup knoxBannerParent = null;
	private SetupWizard setupWizard;
	/**
	 * A single non-cancelable spinner created in onCreate and reused by showBusyIndicator and
	 * hideBusyIndicator for every long operation on this screen.
	 */
	private ProgressDialog mBusyIndicator;
	/**
	 * Non-null only while doConsoleLoginTask's worker thread is inside connection.login. onResume
	 * uses this to hide the busy indicator when the user comes back from the custom-tab login
	 * page.
	 */
	private ConsoleLoginTask consoleLoginTask;
	/**
	 * Preference code for settings dialogs raised by the load-time permission sweep rather than by
	 * a preference. It hides the dialog's negative button, and it matches no case in
	 * updateExactAlarmPreference, so no setting is changed for it.
	 */
	private static final int IGNORE_PREFS = -1;
	/**
	 * Request code that doConsoleLoginTask passes to finishActivity once connection.login returns.
	 */
	public static final int KWS_LOGIN_REQUEST = 68324;
	public final static String EXPORT_LOCAL_FILE_DIALOG = "exportLocalFileDialog";
	public final static String IMPORT_LOCAL_FILE_DIALOG = "importLocalFileDialog";
	/**
	 * Set by passwordValidatedReceiver when the passcode activity reports success for this class.
	 * onResume skips the passcode prompt while it is true and then resets it to false, so each
	 * later resume prompts again.
	 */
	private boolean passwordValidated = false;
	/**
	 * Expanded drawer width used in phone layout: the screen width minus 60dp. For example, a
	 * screen 1080 px wide at density 3 gives 60dp = 180 px, so the drawer opens to 900 px.
	 */
	private int pxWidth;
	private Handler mainThreadHandler;
	private Runnable setKWOSOrientation;
	/**
	 * Maps each ConfigToolSection value to its HeaderEntry. The map is static, so every instance
	 * of this activity shares it, and onCreate refills it on each creation only when the section
	 * count equals the header count.
	 */
	public static HashMap<String, HeaderEntry> navDrawerHeaders = new HashMap<>();
	/**
	 * These three flags are evaluated once, when the class loads. A flag file in the storage
	 * directory forces its tab on; otherwise the order KWOS, then root, then system proxy means at
	 * most one of the three tabs shows by default.
	 */
	public static boolean showKWOSTab = new File(Utils.getStorageDir(), "/showKWOSTab.flg").exists() || (SystemAppUtils.DEFAULT.isAvailable());
	public static boolean showRootTab = new File(Utils.getStorageDir(), "/showRootTab.flg").exists() || (!showKWOSTab && RootUtils.DEFAULT.isAvailable());
	public static boolean showSystemProxyTab = new File(Utils.getStorageDir(), "/showSystemTab.flg").exists() || (!showRootTab && !showKWOSTab && SystemProxyUtils.DEFAULT.isAppInstalled());
	/**
	 * Read by onCreate when it restores a "KINDLE_FIRE_WARN" dialog: 0 reshows the warning with
	 * accept and quit buttons, and 1 reshows it as information only. The banner click in
	 * showKFWarn sets 1; at -1 neither case matches, so nothing is reshown.
	 */
	public static int KINDLE_FIRE = -1;

	private AboutCustomDialogBinding aboutCustomDialogBinding;

	private LightDarkDialogBinding lightDarkDialogBinding;
	private FileLocationDialogBinding fileLocationDialogBinding;
	/**
	 * Index 0 is the merge-package choice and index 1 is the include-resources choice. The export
	 * prompt writes to this same array as the user changes its controls, so onSaveInstanceState
	 * keeps choices that have not been confirmed yet.
	 */
	private boolean[] exportDialogResources = new boolean[]{true, false}; //merge package, include resources
	private ShutdownDeviceDialogBinding shutdownDeviceDialogBinding;
	private EditTextDialogBinding urlDialogBinding;
	/**
	 * The file-location dialog shown most recently. Every option handler dismisses it before
	 * opening its next step, so two of these dialogs are not left on screen together.
	 */
	private androidx.appcompat.app.AlertDialog fileLocationDialog;
	/**
	 * Random token sent with a Google Drive import request. cloudSelectComplete acts only on a
	 * broadcast that carries the same UUID, then clears it so a repeated broadcast is ignored.
	 */
	private UUID googleDriveUUID;

	/**
	 * License request timeout in milliseconds: 20 × 1000 = 20 seconds.
	 */
	public static final int ELICENSETIMEOUT = 20 * 1000;
	/**
	 * Bundle key under which dialogTag is saved, so onCreate can decide which ConfigDialog to
	 * rebuild.
	 */
	private final static String CONFIG_DIALOG_NAME = "configDialogName";
	public final static String EXPORT_DIALOG_SHOWING = "exportDialogShowing";
	public final static String IMPORT_DIALOG_SHOWING = "importDialogShowing";
	
	private static final String EXPORT_DIALOG_RESOURCES = "EXPORT_DIALOG_RESOURCES";
	private static final String SELECTED_HEADER = "selectedHeader";
	private static final String SELECTED_HEADER_NAME = "selectedHeaderName";
	private static final String NAV_DRAWER_SCROLL = "navDrawerScroll";
	private static final String NAV_DRAWER_OPEN = "navDrawerOpen";
	private static final String LIGHT_DARK_DIALOG_SHOWING = "lightDarkDialogShowing";
	private static final String FILE_LOCATION_DIALOG_SHOWING = "fileLocationDialogShowing";
	private static final String ABOUT_KIOWARE_DIALOG_SHOWING = "aboutKioWareDialogShowing";
	private static final String SHUTDOWN_DEVICE_DIALOG_SHOWING = "shutdownDeviceDialogShowing";
	private static final String LOCATION_DIALOG_SHOWING = "loc_dialog_showing";
	private static final String HOME_APP_UPDATE_DIALOG_SHOWING = "home_app_update_dialog_showing";
	private static final String eLicUrl = "ELicURL";
	/**
	 * Non-null while the home-app update dialog is showing. showHomeAppUpdateDialog returns early
	 * while it is set, and onSaveInstanceState saves whether it is set so the dialog is reshown
	 * after recreation.
	 */
	private androidx.appcompat.app.AlertDialog.Builder homeAppUpdateDialog;
	/**
	 * Tag of the ConfigDialog now on screen. ConfigDialog.show sets it through setDialogTag, and
	 * the OK and dismiss handlers set it back to null. onSaveInstanceState stores it, and the
	 * switch in onCreate rebuilds the matching dialog.
	 */
	private String dialogTag = "";
	public String versionNumber = "";
	/**
	 * toggleNavDrawer flips this flag at once. navDrawerHeadersOpen becomes true only when the
	 * opening animation ends, so the two flags differ while the drawer is still widening.
	 */
	public ObservableBoolean navDrawerOpen = new ObservableBoolean(false);
	public ObservableBoolean navDrawerHeadersOpen = new ObservableBoolean(false);
	/**
	 * Each flag is set while its dialog is up and cleared by that dialog's dismiss listener.
	 * onSaveInstanceState saves both, so onCreate knows which dialog to reopen.
	 */
	public AtomicBoolean isImportDialogShowing = new AtomicBoolean(false);
	public AtomicBoolean isExportDialogShowing = new AtomicBoolean(false);
	/**
	 * Hold the export choices for a local-file export until the picker returns.
	 * exportSettingsFilePickerCallback is a field and cannot capture the dialog result, so it
	 * reads these fields instead.
	 */
	private boolean exportResources;
	private boolean mergePackage;
	private KWCSettings kwcSettings;
	/**
	 * Registered in onCreate only when DeviceSettings loads from file. On return it resets the
	 * home-app setting if this app did not become the default home app.
	 */
	ActivityResultLauncher<Intent> homeAppUpdateLauncher;
	/**
	 * Token for a pending Google Drive export. It is written and cleared only while holding
	 * exportUUIDLock, because the export callback runs on a worker thread and cloudExportComplete
	 * runs on the main thread.
	 */
	private UUID exportUUID = null;
	private final Object exportUUIDLock = new Object();
	/**
	 * Queue of Settings action strings still to be shown during the load-time permission sweep.
	 * localSettingsLoaded fills it, and runSettingsLauncherPermissionsChecks takes one entry from
	 * the front on each call.
	 */
	LinkedList<String> pendingPermissionLauncherActivities;

	private boolean isPhoneLayout = false;
	/**
	 * Permissions the user declined during the load-time sweep. They are collected here so one
	 * combined missing-permissions dialog can be shown when the sweep ends.
	 */
	HashMap<String, Boolean> onLoadElevatedCheckResults;
	ArrayList<String> pendingElevatedPermissionsChecks;
	/**
	 * True while the load-time sweep is running. The permission launcher callbacks check it to
	 * choose between continuing the sweep and handling a single preference request on its own.
	 */
	AtomicBoolean onLoadPermissionsCheckActive = new AtomicBoolean();

	/**
	 * Permission checks built in onCreate. Each pairs the permissions to request with a callback
	 * that receives the declined ones, and an empty map means everything was granted.
	 */
	ElevatedPermissionCheck onLocalLoadCheck;
	PermissionsActivity.PermissionLauncherActivity writeSettingsPermissionRequest;
	PermissionsActivity.PermissionLauncherActivity exactAlarmPermissionRequest;
	ElevatedPermissionCheck locationPermissionsCheck;
	ElevatedPermissionCheck cameraAudioPermissionCheck;
	ElevatedPermissionCheck communicationProviderPermissionCheck;
	ElevatedPermissionCheck bluetoothPermissionCheck;
	/**
	 * One builder shared by showRequestPermissionDialog and showSettingsActionDialog. While it is
	 * non-null, new requests return at once, so only one permission dialog shows at a time;
	 * onSaveInstanceState also saves it as LOCATION_DIALOG_SHOWING.
	 */
	private androidx.appcompat.app.AlertDialog.Builder checkPermissionDialog;

	/**
	 * Passed to every ConfigDialog so that showing the dialog records its tag and closing it
	 * clears the tag.
	 */
	ValueCallback<String> setDialogTag = tag -> dialogTag = tag;

	/**
	 * Public entry point that other components can run to ask for the home-app update dialog.
	 */
	public final Runnable requestHomeAppUpdate = () -> showHomeAppUpdateDialog();

	private final ValueCallback<Map<String, Boolean>> backgroundLocationAccess = permissions -> {
		// The map holds the declined permissions, so an empty map means access was granted.
    	boolean isGranted = permissions.keySet().size() == 0;
    	Utils.LogInfo(isGranted ? "Location data updated" : "Insufficient location permissions to include GPS data in heartbeats");
    	kwcSettings.setHeartbeatGPSEnabled(isGranted);
	};

	/**
	 * Prompts only on Android Q or later, and only when GPS heartbeats and single-app mode are
	 * both on but background location is denied. Choosing the negative button turns GPS heartbeats
	 * off.
	 */
	public final Runnable checkBackgroundLocation = () -> {
		boolean heartbeatGPSEnabled = (kwcSettings.getHeartbeatGPSEnabled()) && kwcSettings.getSingleAppModeEnabled()
				&& (ContextCompat.checkSelfPermission(ConfigMain.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && heartbeatGPSEnabled) {
			showRequestPermissionDialog(string.enable_location_service_title,
					string.enable_location_service_summary,
					string.disable_gps_server_heartbeats,
					locationPermissionsCheck,
					isEnabled -> kwcSettings.setHeartbeatGPSEnabled(isEnabled)
			);
		}
	};

	/**
	 * Installs the default uncaught-exception handler when the activity is constructed, before any
	 * lifecycle callback runs.
	 */
	public ConfigMain() {
		//Set our default exception handler.
		Utils.SetDefaultUncaughtExceptionHandler(ConfigMain.class);
	}

	/**
	 * Both buttons set checkPermissionDialog back to null, and the dialog cannot be cancelled, so
	 * the field is always cleared when the dialog closes. The positive button waits 500 ms before
	 * requesting the permissions, and the negative button reports false to permissionDenied.
	 */
	private void showRequestPermissionDialog(int titleRes, int messageRes, int negativeButtonTextRes, ElevatedPermissionCheck permissionCheck, ValueCallback<Boolean> permissionDenied) {
		if (checkPermissionDialog != null) return;
		checkPermissionDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
		checkPermissionDialog.setTitle(titleRes);
		checkPermissionDialog.setMessage(messageRes);
		checkPermissionDialog.setPositiveButton(string.update,
				(dialog, which) -> new Handler().postDelayed(() -> {
					checkPermissionDialog = null;
					permissionCheck.requestMultiplePermissions();
				}, 500)
		);
		checkPermissionDialog.setNegativeButton(negativeButtonTextRes,
				(dialog, which) -> {
					checkPermissionDialog = null;
					permissionDenied.onReceiveValue(false);
				}
		);
		checkPermissionDialog.setCancelable(false);
		checkPermissionDialog.show();
	}

	/**
	 * Same single-dialog pattern as showRequestPermissionDialog, except the positive button
	 * launches a system settings screen. When showNegative is false, as in the load-time sweep,
	 * the user can only go on to that screen.
	 */
	private void showSettingsActionDialog(
			int titleRes,
			int messageRes,
			int negativeButtonTextRes,
			PermissionsActivity.PermissionLauncherActivity intent,
			boolean showNegative,
			ValueCallback<Boolean> cancelCallback
	) {
		if (checkPermissionDialog != null) return;
		checkPermissionDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
		checkPermissionDialog.setTitle(titleRes);
		checkPermissionDialog.setMessage(messageRes);
		checkPermissionDialog.setPositiveButton(string.update,
				(dialog, which) -> new Handler().postDelayed(() -> {
					checkPermissionDialog = null;
					intent.launch();
				}, 500)
		);
		if (showNegative) {
			checkPermissionDialog.setNegativeButton(
					negativeButtonTextRes,
					(dialog, which) -> {
						checkPermissionDialog = null;
						cancelCallback.onReceiveValue(false);
					}
			);
		}
		checkPermissionDialog.setCancelable(false);
		checkPermissionDialog.show();
	}

	/**
	 * Counts calls in the stored value and allows the review header only from the fourth call on.
	 * Stored 0 becomes 1 and returns false; stored 2 becomes 3 and returns false; stored 3 gives
	 * 4, which is greater than 3, so it returns true and the count is not written again. A stored
	 * -1, set by hideReviewTab(true), gives 0, so the header never shows and the count never
	 * changes.
	 */
	private boolean shouldShowReviewHeader()
	{
		boolean result = false;
		int displayers = kwcLocalSettings.getShowWriteAReviewTab() + 1;
		if (displayers >= 1) {
			if (displayers > 3)
				result = true;
			else
				kwcLocalSettings.setShowWriteAReviewTab(displayers);
		}
		return result;
	}

	/**
	 * Shows on Android O or later until the app-level flag is set, or at any time when forceShow
	 * is true, which onCreate uses to rebuild the dialog after a configuration change. The flag is
	 * set right after the dialog is shown.
	 */
	private void showAndroidODialog(boolean forceShow) {
		if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				&& ((KioWareClientMobileApp.getAndroidOFlag() == null)
				|| !KioWareClientMobileApp.getAndroidOFlag()))
				|| forceShow) {
			ConfigDialog builder = new ConfigDialog(this, setDialogTag, "ANDROID_O");
			builder.setTitle(string.android_o);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(string.android_o_message);
			builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> setDialogTag.onReceiveValue(null));
			builder.setOnDismissListener(dialogInterface -> setDialogTag.onReceiveValue(null));
			builder.show();
			KioWareClientMobileApp.setAndroidOFlag(true);
		}
	}

	/**
	 * Runs on a new thread and calls the callback on that thread, so callers must post any UI work
	 * themselves. Unsaved changes are written first and the settings are then reloaded from file,
	 * so the package is built from what is on disk. A save failure or null settings reports false
	 * without exporting. The XML hash is set from the output file after the export returns,
	 * whether or not it succeeded.
	 */
	private void AsyncDoXmlExport(boolean exportResources, boolean mergePackage,  ValueCallback<Boolean> callback, File file) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				//First, save any unsaved settings.
				if (kwcSettings == null) {
					callback.onReceiveValue(false);
					return;
				}
				
				if (kwcSettings.isDirty()) {
					if(!kwcSettings.saveToFile()) {
						callback.onReceiveValue(false);
						return;
					}
				}

				//Next, load the saved settings.
				kwcSettings.LoadSettings(false);

				boolean success = kwcSettings.exportPackage(file, exportResources, mergePackage);

				KioWareClientMobileApp.setXmlHash(Utils.getSaveIdFromFile(file));
				callback.onReceiveValue(success);
			}
		});
		thread.start();
	}

	/**
	 * Passes the storage directory itself as confFile, so useBetaLicenseServer returns true as
	 * soon as the ELicURL file exists there.
	 */
	public static String ELICENSEURL()
	{
		final File confFile = Utils.getStorageDir();
		return ELICENSEURL(confFile);
	}

	/**
	 * Returns the URL stored in the ELicURL file in the storage directory when the beta server is
	 * in use and the file is not empty. Building a URL object only checks the format: a malformed
	 * value throws, the exception is swallowed, and the default is returned. Any other error also
	 * falls back to the default.
	 */
	public static String ELICENSEURL(final File confFile)
	{
		final String defaultUrl = "https://licensing.acme.example/Licensing/license.aspx";

        try {
            if (useBetaLicenseServer(confFile)) {
                final File eLicFile = new File(Utils.getStorageDir(), eLicUrl);
                if (eLicFile.exists() && eLicFile.length() > 0) {
                    final String surl = IOUtils.toString(eLicFile.toURI());
                    if (surl == null || surl.length() == 0)
                        return defaultUrl;
                    final URL url = new URL(surl);
                    return surl;
                }
            }
        }catch(Exception ignored){}

		return defaultUrl;
	}

	/**
	 * False when confFile has no ELicURL file. When confFile is the storage directory, the file is
	 * already in place, so the result is true. Otherwise the file is copied into the storage
	 * directory, and the result is whether the copy has the same length as the source; a copy that
	 * throws is logged and gives false.
	 */
	private static boolean useBetaLicenseServer(File confFile){
		File beta = new File(confFile, eLicUrl);
		if(!beta.exists()) return false;

		final File cur = new File(Utils.getStorageDir(), eLicUrl);
		if(confFile.getAbsolutePath().equals(Utils.getStorageDir().getAbsolutePath())) return true;
		try {
			FileUtils.copyFileToDirectory(beta, Utils.getStorageDir());
		}
		catch (Exception e){
			Utils.LogErr(e);
			return false;
		}

		return beta.length() == cur.length();
	}

	/**
	 * Runs the console login on a new thread. The anonymous ConsoleLoginTask opens the login URL
	 * in a custom tab with no history and CLEAR_TOP, and its cancel flag is an AtomicBoolean
	 * because it may be read from another thread. After login returns, the login activity is
	 * finished. The runnable is posted to the UI thread only when logon details come back, and any
	 * exception hides the busy indicator and shows a failure dialog.
	 */
	public void doConsoleLoginTask(final KioWareServerConnection connection, final Runnable runnable) {
		Thread thread = new Thread(() -> {
			try {
				consoleLoginTask = new ConsoleLoginTask() {
					private AtomicBoolean cancelled = new AtomicBoolean(false);

					@Override
					public void cancel() {
						this.cancelled.set(true);
					}

					@Override
					public boolean isCancelled() {
						return this.cancelled.get();
					}

					@Override
					public void login(String url) {
						CustomTabsIntent customTab = new CustomTabsIntent.Builder().build();
						customTab.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						customTab.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						customTab.launchUrl(ConfigMain.this, Uri.parse(url));
					}
				};

				ConsoleAuthLogonDetails logonDetails = connection.login(consoleLoginTask);

				finishActivity(KWS_LOGIN_REQUEST);
				if (logonDetails != null) {
					runOnUiThread(runnable);
				}
			} catch (Exception ex) {
				Utils.LogErr(ex);
				ConfigMain.this.runOnUiThread(() -> {
					hideBusyIndicator();
					AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
					builder.setTitle(string.failed);
					builder.setMessage(string.kws_login_fail);
					builder.setPositiveButton(android.R.string.ok, null);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.show();
				});
			} finally {
				// Cleared in every case, so onResume stops treating the login as pending.
				consoleLoginTask = null;
			}
		});
		thread.start();
	}

	/**
	 * Logs in to the console for a managed-config pick; the runnable runs on the UI thread once
	 * the login succeeds.
	 */
	public void doManagedConfigLoginAsync(final KioWareServerConnection connection, final Runnable runnable) {
		doConsoleLoginTask(connection, runnable);
	}

	/**
	 * On a worker thread: looks up the site, takes the first managed config whose name matches,
	 * and uses its Android file if it has one. The loop stops at the first name match even when
	 * that config has no Android file. The download URL is then loaded on the UI thread; any
	 * exception shows the import-failure dialog.
	 */
	private void doManagedConfigImportAsync(KioWareServerConnection connection, final String managedConfigName) {
		new Thread(() -> {
			try {
				final long siteId = connection.lookupSite().id;
				// The first config with the given name is used, if it has an Android settings file.
				ClientManagedConfigFile managedConfigFile = null;
				for (ClientManagedConfig config : connection.listAllManagedConfigs(siteId)) {
					if (!config.name.equals(managedConfigName))
						continue;
					if (config.files.containsKey(KioskTypeEnum.KioWareAndroid))
						managedConfigFile = config.files.get(KioskTypeEnum.KioWareAndroid);
					break;
				}

				final String kioWareConfigUrl = connection.getManagedConfigDownloadUrl(siteId, managedConfigFile.id);
				ConfigMain.this.runOnUiThread(() -> {
					// The completion receiver is registered before LoadSettings starts, so the
					// load-complete broadcast cannot arrive before anything is listening for it.
					com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, settingsImportComplete,
							new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"),
							false);
					kwcSettings.LoadSettings(kioWareConfigUrl);
				});
			} catch (Exception ex) {
				Utils.LogErr(ex);
				ConfigMain.this.showImportFailDialog();
			}
		}).start();
	}
	
	/**
	 * Handles only the location-settings resolution started by checkDeviceLocation. If the user
	 * cancels it, GPS heartbeats are turned off and a dialog explains that device location was
	 * denied.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == HeartbeatFragment.REQUEST_CHECK_SETTINGS) {
			LocationSettingsStates.fromIntent(intent);
			if (resultCode == Activity.RESULT_CANCELED) {
				kwcSettings.setHeartbeatGPSEnabled(false);
				new DeviceLocationDeniedDialogFragment().show(getSupportFragmentManager(), "deviceLocationDeniedDialog");
			}
		}
	}

	/**
	 * In phone layout, pressing Back with an empty back stack and a closed drawer opens the drawer
	 * instead of leaving the activity. In every case the breadcrumbs and page title are rebuilt
	 * afterwards to match the stack.
	 */
	@Override
	public void onBackPressed(){
		if (isPhoneLayout) {
			if (getSupportFragmentManager().getBackStackEntryCount() <= 0 && !navDrawerOpen.get()) {
				toggleNavDrawer(true);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
		updateBreadcrumbs();
		updatePageTitle();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The wallpaper service is started only when its flag is set, and any failure to start it
		// is ignored so the configuration screen still opens.
		if (Utils.testWallpaperSvcFlag()) {
			try {
				Intent intent = new Intent(KioWareApplication.getAppContext(), WallpaperService.class);
				KioWareApplication.getAppContext().startService(intent);
			} catch (Throwable ignored) {
			}
		}

		// Registered before LoadSettings is called below, so the local-settings-complete broadcast
		// that starts the permission sweep has a receiver.
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, localSettingsLoaded,
				new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE"),
				false);
		// Both view models come from the same factory and outlive configuration changes. The site,
		// kiosk and unit names are copied from the local settings into kwcSettings so both models
		// start with the same connection identity.
		kwcSettings = new ViewModelProvider(this, new SettingsViewModelFactory(this.getApplication())).get(KWCSettings.class);
		kwcLocalSettings = new ViewModelProvider(this, new SettingsViewModelFactory(this.getApplication())).get(KWCLocalSettings.class);
		kwcSettings.setSiteName(kwcLocalSettings.getSiteName());
		kwcSettings.setKioskName(kwcLocalSettings.getKioskName());
		kwcSettings.setUnitName(kwcLocalSettings.getUnitName());

		// The theme is chosen before setContentView below so that the layout is inflated with it.
		if (SystemAppUtils.DEFAULT.isAvailable()) {
			setTheme(style.AppTheme_KWOS);
		} else {
			setTheme(style.AppTheme);
		}

		boolean settingsUpdated = getIntent().getBooleanExtra("PROVISION_SETTINGS_UPDATED", false);
		kwcSettings.LoadSettings(settingsUpdated);

		if (!kwcLocalSettings.loadFromFile()) {
			Utils.LogErr("Failed to load local device settings.");
		}

		versionNumber = Utils.getVersionName(false);

		// The binding gets this activity as a variable, so the layout can reach its public fields
		// and methods.
		binding = DataBindingUtil.setContentView(this, layout.config_main);
		binding.setConfigMain(this);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// 60dp converted to pixels for this display and subtracted from the screen width to give
		// the phone-layout drawer width.
		int dp60 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
		pxWidth = displayMetrics.widthPixels - dp60;

		mainThreadHandler = new Handler(Looper.getMainLooper());
		// Sets the screen orientation from the settings and then posts itself again after 1000 ms.
		// It is started only when SystemAppUtils is available on the "rpi4" model, so the
		// orientation is applied again every second.
		setKWOSOrientation = new Runnable() {
			@Override
			public void run() {
				SystemAppUtils.DEFAULT.setScreenOrientation(kwcSettings.getScreenOrientation());
				mainThreadHandler.postDelayed(setKWOSOrientation, 1000);
			}
		};
		if (SystemAppUtils.DEFAULT.isAvailable() && Build.MODEL.equals("rpi4")) {
			mainThreadHandler.post(setKWOSOrientation);
		}

		VectorDrawableCompat smallKWIcon = VectorDrawableCompat.create(getResources(), drawable.kw_logo_new, null);
		binding.kwLogo.smallIcon.set(smallKWIcon);

		VectorDrawableCompat kwIcon = VectorDrawableCompat.create(getResources(), drawable.kw_logo_full_new, null);
		binding.kwLogo.largeIcon.set(kwIcon);

		VectorDrawableCompat writeAReviewIcon = VectorDrawableCompat.create(getResources(), drawable.ic_writeareviewicon, null);
		binding.writeAReview.icon.set(writeAReviewIcon);

		VectorDrawableCompat generalIcon = VectorDrawableCompat.create(getResources(), drawable.general_new, null);
		binding.general.icon.set(generalIcon);
		VectorDrawableCompat browserIcon = VectorDrawableCompat.create(getResources(), drawable.browser_new, null);
		binding.browser.icon.set(browserIcon);
		VectorDrawableCompat attractInactivityIcon = VectorDrawableCompat.create(getResources(), drawable.attract_inactivity_new, null);
		binding.attractInactivity.icon.set(attractInactivityIcon);
		VectorDrawableCompat userInterfaceIcon = VectorDrawableCompat.create(getResources(), drawable.ic_toolbar_icon, null);
		binding.userInterface.icon.set(userInterfaceIcon);
		VectorDrawableCompat keyFilterIcon = VectorDrawableCompat.create(getResources(), drawable.ic_keyboardfiltering_icon, null);
		binding.keyFilter.icon.set(keyFilterIcon);
		VectorDrawableCompat securityIcon = VectorDrawableCompat.create(getResources(), drawable.security_new, null);
		binding.security.icon.set(securityIcon);
		VectorDrawableCompat kioTouchIcon = VectorDrawableCompat.create(getResources(), drawable.ic_kiotouchicon, null);
		binding.kiotouch.icon.set(kioTouchIcon);
		VectorDrawableCompat communicationIcon = VectorDrawableCompat.create(getResources(), drawable.communication_new, null);
		binding.communication.icon.set(communicationIcon);
		VectorDrawableCompat devicesIcon = VectorDrawableCompat.create(getResources(), drawable.devices_new, null);
		binding.devices.icon.set(devicesIcon);
		VectorDrawableCompat deviceManagementIcon = VectorDrawableCompat.create(getResources(), drawable.kiosk_management_new, null);
		binding.kioskManagement.icon.set(deviceManagementIcon);
		VectorDrawableCompat licenseIcon = VectorDrawableCompat.create(getResources(), drawable.license_new, null);
		binding.license.icon.set(licenseIcon);
		VectorDrawableCompat addinsIcon = VectorDrawableCompat.create(getResources(), drawable.ic_addins_icon, null);
		binding.addins.icon.set(addinsIcon);
		VectorDrawableCompat auditIcon = VectorDrawableCompat.create(getResources(), drawable.ic_audit_icon, null);
		binding.audit.icon.set(auditIcon);
		// The knox header's icon is created only when the layout has made that header visible.
		if (binding.knox.getVisibility() == View.VISIBLE) {
			VectorDrawableCompat knoxIcon = VectorDrawableCompat.create(getResources(), drawable.ic_knox_icon, null);
			binding.knox.icon.set(knoxIcon);
		}
		VectorDrawableCompat kwosIcon = VectorDrawableCompat.create(getResources(), drawable.ic_kwos_icon, null);
		binding.kwos.icon.set(kwosIcon);
		VectorDrawableCompat thirdPartyAppsIcon = VectorDrawableCompat.create(getResources(), drawable.ic_apps_icon, null);
		binding.thirdpartyapps.icon.set(thirdPartyAppsIcon);
		VectorDrawableCompat aboutDeviceIcon = VectorDrawableCompat.create(getResources(), drawable.ic_about_icon, null);
		binding.aboutdevice.icon.set(aboutDeviceIcon);
		VectorDrawableCompat rootIcon = VectorDrawableCompat.create(getResources(), drawable.ic_root_icon, null);
		binding.root.icon.set(rootIcon);
		VectorDrawableCompat systemIcon = VectorDrawableCompat.create(getResources(), drawable.advanced_new, null);
		binding.advanced.icon.set(systemIcon);
		VectorDrawableCompat launchIcon = VectorDrawableCompat.create(getResources(), drawable.launch_btn, null);
		binding.launchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(launchIcon, null, null, null);

		// Any configView tag other than "tablet_layout" is treated as phone layout.
		isPhoneLayout = binding.configView.getTag().equals("tablet_layout") ? false : true;

		setNavBarArrowIcon();
		binding.navDrawerArrow.setOnClickListener(view -> toggleNavDrawer(true));

		TypedValue value = new TypedValue();
		// The breadcrumb arrow divider is tinted with the theme's primary text color. If that
		// attribute cannot be resolved, no divider drawable is set.
		if (getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
			VectorDrawableCompat arrowDrawable = VectorDrawableCompat.create(getResources(), drawable.breadcrumb_arrow, null);
			arrowDrawable.setTint(getResources().getColor(value.resourceId));
			binding.breadcrumbs.setDividerDrawable(arrowDrawable);
			binding.breadcrumbs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			binding.breadcrumbs.setDividerPadding((int) getResources().getDimension(dimen.padding_normal));
		}

		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// showingPermissionsDialog comes from the bundle and stops the permission check below from
		// running again while its dialog is being restored. showCachedMessage is passed to the
		// notification controller further down.
		boolean showingPermissionsDialog = false;
		boolean showCachedMessage = false;

		//If savedInstanceState is NULL, we are at the start, so load the first visible header.
		if (savedInstanceState == null) {
			// Header 0 is the one that hideReviewTab hides, so when it is GONE in the layout, the
			// first page loaded is header 1.
			selectHeader(binding.headerLayout.getChildAt(0).getVisibility() == View.GONE ? 1 : 0, true);
		} else {
			showingPermissionsDialog = savedInstanceState.getBoolean(LOCATION_DIALOG_SHOWING);
			selectedHeaderName = savedInstanceState.getString(SELECTED_HEADER_NAME, "");
			// The saved index is selected without fragment navigation, because the fragment
			// manager restores the fragments themselves.
			selectHeader(savedInstanceState.getInt(SELECTED_HEADER, 0), false);
			updateBreadcrumbs();
			updatePageTitle();
			// Restored picker fragments do not keep the callbacks of the old activity instance, so
			// the callback of this instance is attached to whichever picker is present.
			if (getSupportFragmentManager().findFragmentByTag(IMPORT_LOCAL_FILE_DIALOG) != null) {
				LocalFilePickerDialogFragment dialog = (LocalFilePickerDialogFragment) getSupportFragmentManager().findFragmentByTag(IMPORT_LOCAL_FILE_DIALOG);
				if (dialog != null) {
					dialog.setCallback(importSettingsFilePickerCallback);
				}
			} else if (getSupportFragmentManager().findFragmentByTag(EXPORT_LOCAL_FILE_DIALOG) != null) {
				LocalFilePickerDialogFragment dialog = (LocalFilePickerDialogFragment) getSupportFragmentManager().findFragmentByTag(EXPORT_LOCAL_FILE_DIALOG);
				if (dialog != null) {
					dialog.setCallback(exportSettingsFilePickerCallback);
				}
			}
			binding.navDrawerScrollView.setScrollY(savedInstanceState.getInt(NAV_DRAWER_SCROLL, 0));
			if (savedInstanceState.getBoolean(NAV_DRAWER_OPEN, false)) {
				// A new instance starts with navDrawerOpen false, so one toggle without animation
				// restores the open drawer at once.
				toggleNavDrawer(false);
			}
			if (savedInstanceState.getBoolean(LIGHT_DARK_DIALOG_SHOWING, false)) {
				showLightDarkDialog(null);
			}
			// Falls back to merge on and include-resources off when the bundle has no array.
			exportDialogResources = savedInstanceState.getBooleanArray(EXPORT_DIALOG_RESOURCES);
			if (exportDialogResources == null)
				exportDialogResources = new boolean[]{true, false};
			// The import variant reopens the whole import dialog. The export variant goes straight
			// to exportPromptResources with the saved choices, because the options prompt had
			// already been answered.
			if (savedInstanceState.getBoolean(FILE_LOCATION_DIALOG_SHOWING, false)) {
				if (savedInstanceState.getBoolean(IMPORT_DIALOG_SHOWING, false)) {
					showImportDialog(null);
				}
				else {
					exportPromptResources.onReceiveValue(exportDialogResources);
				}
			}
			if (savedInstanceState.getBoolean(EXPORT_DIALOG_SHOWING, false)) {
				showExportDialog(null);
			}
			if (savedInstanceState.getBoolean(ABOUT_KIOWARE_DIALOG_SHOWING, false)) {
				showAboutKioWare(null);
			}
			if (savedInstanceState.getBoolean(SHUTDOWN_DEVICE_DIALOG_SHOWING, false)) {
				showShutdownDeviceDialog(null);
			}
			if (savedInstanceState.getBoolean(HOME_APP_UPDATE_DIALOG_SHOWING, false)) {
				showHomeAppUpdateDialog();
			}
			// Each tag matches a ConfigDialog that showed dialogTag when the bundle was saved; any
			// other tag is not rebuilt.
			String configDialogName = savedInstanceState.getString(CONFIG_DIALOG_NAME);
			if (configDialogName != null) {
				switch (configDialogName) {
					case "CACHED_MSG":
						showCachedMessage = true;
						break;
					case "ANDROID_O":
						showAndroidODialog(true);
						break;
					case "KINDLE_FIRE_WARN":
						if (ConfigMain.KINDLE_FIRE == 0) {
							new KindleFireWarn(this).showWarning(true, (dialog, which) -> {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									finish();
								}else if(getDeviceSettings() != null) {
									getDeviceSettings().setPrevKFWarn(true);
								}
							});
						} else if (ConfigMain.KINDLE_FIRE == 1) {
							new KindleFireWarn(this).showWarning(false, null);
						}
						break;
					case "CONTACT_US":
						contactUs(null);
						break;
					case "VIEW_SONIC":
						ConfigDialog builder = new ConfigDialog(this, setDialogTag, "VIEW_SONIC");
						builder.setTitle(string.viewsonic_title);
						builder.setMessage(string.viewsonic_message);
						builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> setDialogTag.onReceiveValue(null));
						builder.setOnDismissListener(dialogInterface -> setDialogTag.onReceiveValue(null));
						builder.show();
						break;
				}
			}
		}

		// Everything below depends on DeviceSettings loading from file. When it fails, migration,
		// the permission checks, homeAppUpdateLauncher and the night mode are all skipped.
		deviceSettings = DeviceSettings.getInstance();
		if (deviceSettings.loadFromFile()) {
			// Migration runs only when the upgrade flag is set, and the flag is cleared only after
			// both models migrate. A failure logs the error and shows MigrationFailedDialog,
			// leaving the flag set.
			if (deviceSettings.getUpgradePreferenceSettings()) {
				try {
					kwcSettings.migrate(deviceSettings.getUpgradeFileChooser());
					kwcLocalSettings.migrate(kwcSettings.getLicenseCompany(), deviceSettings);
					deviceSettings.setUpgradePreferenceSettings(false);
				} catch (Exception ex) {
					Utils.LogErr("Settings Migration failed: " + ex);
					new MigrationFailedDialog().show(getSupportFragmentManager(), "migrationFailedDialog");
				}
				// Copies the review counter from the rate-us value even when migration failed.
				kwcLocalSettings.setShowWriteAReviewTab(deviceSettings.getShowRateUs());
			}

			// If doPermissions or provision reports that it took over, the activity finishes and
			// the process exits at once. This is skipped when a permission dialog is being
			// restored, so the checks do not run twice.
			if (!showingPermissionsDialog && (Utils.doPermissions(this, deviceSettings.getLastPermissionCheckTime(),
					new boolean[]{kwcSettings.getSingleAppModeEnabled(), kwcSettings.getHeartbeatGPSEnabled()}) ||
					Utils.provision(this, deviceSettings))) {
				finish();
				System.exit(0);
				return;
			}

			locationPermissionsCheck = new ElevatedPermissionCheck(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, backgroundLocationAccess);

			// registerForActivityResult is called here, during creation, because the
			// activity-result API requires registration before the activity is started.
			homeAppUpdateLauncher = registerForActivityResult(
					new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
						if (!Utils.isDefaultHomeApp()) {
							Utils.LogInfo("KWA not set as device default home app");
							kwcSettings.setHomeApp(KWCSettings.getDefaultHomeApp());
						}
					}
			);

			deviceSettings.setCtRunFlag(true);

			// Applies the saved light or dark mode, which showLightDarkDialog lets the user
			// change.
			AppCompatDelegate.setDefaultNightMode(deviceSettings.getDefaultNightMode());
		}

		mBusyIndicator = new ProgressDialog(this);
		mBusyIndicator.setCancelable(false);
		mBusyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The EULA callback only records acceptance. waitForEULA, started below, polls for that
		// flag.
		if (!deviceSettings.getEulaAccepted()) {
			new EULA(ConfigMain.this).setOnEulaDecision(new EULA.OnEulaDecision() {
				@Override
				public void onAccepted() {
					deviceSettings.setEulaAccepted(true);
				}

				@Override
				public boolean onCancelled() {
					return false;
				}
			}).show();
		}

		notificationController = new NotificationController(this);
		notificationController.checkNotifications(showCachedMessage);
		showKnoxBanner();
		showViewSonicBanner();

		// The two polling threads chain the startup prompts: EULA acceptance triggers showKFWarn,
		// which sets the prev-KF-warn flag when accepted, and that flag triggers showSetupWizard.
		waitForEULA();
		waitForKFWarn();

		// The busy spinner covers the bind to the Samsung helper service and is hidden when the
		// bind callback runs, whatever result it reports.
		if(Utils.isAppInstalled(PackageIds.sdsAppId)){
			showBusyIndicator(getString(string.pleasewaitdotdotdot));
			SamsungDeviceHelper.DEFAULT.bindService(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean isEmmPresent) {
					hideBusyIndicator();
				}
			});
		}

		// The callback keeps the header visibility in line with later license-model changes, and
		// the call below applies the current state once.
		kwcLocalSettings.addOnPropertyChangedCallback(licenseModelStatusChanged);
		// 248 is the license model property id; 422 refreshes the review header.
		updateHeaderViews(new int[]{248, 422});

		// The same receiver handles both the exit and the cancel actions and tells them apart by
		// the intent's action.
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, passwordValidatedReceiver,
				new IntentFilter("com.cyroria.kioware.client.mobile.app.ACTION_EXIT_KIOWARE"), false);
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, passwordValidatedReceiver,
				new IntentFilter("com.cyroria.kioware.client.mobile.app.ExitActivity.ACTION_EXIT_CANCEL"), false);

		// Headers are matched to sections by position, so the enum order must follow the order of
		// the header children. If the counts differ, the map is not filled at all.
		List<String> configToolSections = new ArrayList<>(ConfigToolSection.getAllValues());
		if(configToolSections.size() == binding.headerLayout.getChildCount()){
			for (int i=0; i < binding.headerLayout.getChildCount(); i++){
				HeaderEntry header = (HeaderEntry) binding.headerLayout.getChildAt(i);
				navDrawerHeaders.put(configToolSections.get(i), header);
			}
		}

		// If camera or audio is declined, closing the missing-permissions dialog turns the camera
		// off and resets communication provider 1 to 0.
		cameraAudioPermissionCheck = new ElevatedPermissionCheck(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, permission -> {
    		if(permission.size()>0) {
				Utils.showMissingPermissionsDialog(ConfigMain.this, permission.keySet(), (dialog, which) -> {
					kwcSettings.setCameraEnabled(false);

					if (kwcSettings.getCommunicationProvider() == 1)
						kwcSettings.setCommunicationProvider(0);
				});
			}
		});

		communicationProviderPermissionCheck = new ElevatedPermissionCheck(this, new String[]{Manifest.permission.USE_SIP}, permission -> {
			if(permission.size()>0) {
				Utils.showMissingPermissionsDialog(ConfigMain.this, permission.keySet(), (dialog, which) -> {
					kwcSettings.setCommunicationProvider(0);
				});
			}
		});

		// Both results are forwarded to bluetoothPermissionCheck.onPermissionGranted: true when
		// nothing was declined, and false when the missing-permissions dialog is closed.
		bluetoothPermissionCheck = new ElevatedPermissionCheck(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, permission -> {
			if(permission.size()>0) {
				Utils.showMissingPermissionsDialog(ConfigMain.this, permission.keySet(), (dialog, which) -> {
					bluetoothPermissionCheck.onPermissionGranted.onReceiveValue(false);
				});
			} else {
				bluetoothPermissionCheck.onPermissionGranted.onReceiveValue(true);
			}
		});

		// Built with an empty list; localSettingsLoaded fills in the permissions before checking.
		// The result keeps any declines for the final summary and then moves on to the
		// settings-screen launchers.
		onLocalLoadCheck = new ElevatedPermissionCheck(this, new String[0], permissions -> {
			pendingElevatedPermissionsChecks = new ArrayList<>();
			if (permissions.size() > 0) {
				onLoadElevatedCheckResults = new HashMap<>(permissions);
				Utils.LogInfo("Elevated permissions declined on CT load:\t " + Utils.getNewGson().toJson(permissions.keySet()));
			}
			runSettingsLauncherPermissionsChecks();
		});

		Intent writeSettingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.fromParts("package", getPackageName(), null));
		// The checker lambda reports whether write-settings access is already granted, which needs
		// Android M or later. During the load-time sweep a denial is recorded and the sweep goes
		// on; outside the sweep a denial shows a dialog that turns brightness reset off.
		writeSettingsPermissionRequest = new PermissionsActivity.PermissionLauncherActivity(
				this,
				writeSettingsIntent,
				() -> (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && Settings.System.canWrite(ConfigMain.this),
				hasPermission -> {
					if (hasPermission) {
						kwcSettings.setResetBrightness(true);
						if (onLoadPermissionsCheckActive.get()) {
							runSettingsLauncherPermissionsChecks();
						}
					} else {
						if (onLoadPermissionsCheckActive.get()) {
							if (onLoadElevatedCheckResults == null) {
								onLoadElevatedCheckResults = new HashMap<>();
							}
							onLoadElevatedCheckResults.put(Manifest.permission.WRITE_SETTINGS, false);
							runSettingsLauncherPermissionsChecks();
						} else {
    			    		Utils.showMissingPermissionsDialog(ConfigMain.this, new HashSet<String>(){{add(Manifest.permission.WRITE_SETTINGS);}}, (dialogInterface, i) -> {
    							kwcSettings.setResetBrightness(false);
    						});
						}
					}
				}
		);

		Intent scheduledExactAlarmIntent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", getPackageName(), null));
		// Same pattern for exact alarms, which need Android S or later. Outside the sweep, the
		// stored preference code decides which setting follows the result.
		exactAlarmPermissionRequest = new PermissionsActivity.PermissionLauncherActivity(
				this,
				scheduledExactAlarmIntent,
				() -> (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms(),
				hasPermission -> {
					if (!onLoadPermissionsCheckActive.get()) {
						updateExactAlarmPreference(exactAlarmPermissionRequest.getPreferenceCode(), hasPermission);
					}
					if (hasPermission) {
						if (onLoadPermissionsCheckActive.get()) runSettingsLauncherPermissionsChecks();
					} else {
						if (onLoadPermissionsCheckActive.get()) {
							if (onLoadElevatedCheckResults == null) {
								onLoadElevatedCheckResults = new HashMap<>();
							}
							onLoadElevatedCheckResults.put(Manifest.permission.SCHEDULE_EXACT_ALARM, false);
							runSettingsLauncherPermissionsChecks();
						} else {
							Utils.showMissingPermissionsDialog(ConfigMain.this, new HashSet<String>(){{add(Manifest.permission.SCHEDULE_EXACT_ALARM);}}, null);
						}
					}
				}
		);
	}

	/**
	 * Each call handles one queued action; the launcher callback then calls this again. For
	 * example, a queue of [write settings, exact alarm] shows the write-settings dialog, then the
	 * exact-alarm dialog, and the third call finds the queue empty, clears the active flag and
	 * shows every recorded decline in one dialog.
	 */
	private void runSettingsLauncherPermissionsChecks() {
		onLoadPermissionsCheckActive.set(pendingPermissionLauncherActivities.size() != 0);
		if(onLoadPermissionsCheckActive.get()) {
			String permissionString = pendingPermissionLauncherActivities.remove(0);
			buildSettingsActionDialog(IGNORE_PREFS, permissionString);
		} else if (onLoadElevatedCheckResults != null && onLoadElevatedCheckResults.size() > 0) {
			Utils.showMissingPermissionsDialog(ConfigMain.this, onLoadElevatedCheckResults.keySet(),
    			(dialogInterface, i) -> {});
		}
	}

	/**
	 * preference is either IGNORE_PREFS or a code for updateExactAlarmPreference. A real
	 * preference code shows a negative button whose callback turns that setting off; action
	 * strings not listed here do nothing.
	 */
	public void buildSettingsActionDialog(int preference, String permissionSettingsString) {
		switch (permissionSettingsString) {
			case Settings.ACTION_MANAGE_WRITE_SETTINGS:
				showSettingsActionDialog(
						string.enable_write_settings,
						string.enable_write_settings_message,
						string.ct_dialog_request_launch_settings_disable,
						writeSettingsPermissionRequest,
						preference != IGNORE_PREFS,
						(isCanceled) -> kwcSettings.setResetBrightness(false)
				);
				break;
			case Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM:
				// The code is stored on the launcher so its result callback can update the same
				// preference.
				exactAlarmPermissionRequest.setPreferenceCode(preference);
				showSettingsActionDialog(
						string.ct_dialog_request_exact_alarm_title,
						string.ct_dialog_request_exact_alarm_summary,
						string.ct_dialog_request_launch_settings_disable,
						exactAlarmPermissionRequest,
						preference != IGNORE_PREFS,
						(isCanceled) -> updateExactAlarmPreference(preference, false)
				);
				break;
		}
	}
	
	/**
	 * Each "showing" flag comes from a field that is non-null only while its dialog is open,
	 * because every dismiss listener sets its field back to null.
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle)
	{
		bundle.putInt(SELECTED_HEADER, selectedHeaderIndex);
		bundle.putString(SELECTED_HEADER_NAME, selectedHeaderName);
		bundle.putInt(NAV_DRAWER_SCROLL, binding.navDrawerScrollView.getScrollY());
		bundle.putBoolean(NAV_DRAWER_OPEN, navDrawerOpen.get());
		bundle.putBoolean(LIGHT_DARK_DIALOG_SHOWING, lightDarkDialogBinding != null);
		bundle.putBoolean(FILE_LOCATION_DIALOG_SHOWING, fileLocationDialogBinding != null);
		bundle.putBoolean(IMPORT_DIALOG_SHOWING, isImportDialogShowing.get());
		bundle.putBoolean(EXPORT_DIALOG_SHOWING, isExportDialogShowing.get());
		bundle.putBooleanArray(EXPORT_DIALOG_RESOURCES, exportDialogResources);
		bundle.putBoolean(ABOUT_KIOWARE_DIALOG_SHOWING, aboutCustomDialogBinding != null);
		bundle.putBoolean(SHUTDOWN_DEVICE_DIALOG_SHOWING, shutdownDeviceDialogBinding != null);
		bundle.putBoolean(LOCATION_DIALOG_SHOWING, checkPermissionDialog != null);
		bundle.putBoolean(HOME_APP_UPDATE_DIALOG_SHOWING, homeAppUpdateDialog != null);
		bundle.putString(CONFIG_DIALOG_NAME, dialogTag);

		super.onSaveInstanceState(bundle);
	}
	
	/**
	 * Signs out with the same Drive scopes; the busy indicator stays until sign-out completes,
	 * whether it succeeded or not.
	 */
	public void clearGoogleDriveData(MenuItem item)
	{
		showBusyIndicator(getString(string.pleasewaitdotdotdot));

		GoogleSignInOptions signInOptions =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestEmail()
						.requestScopes(new Scope("https://www.googleapis.com/auth/drive"),
								new Scope("https://www.googleapis.com/auth/drive.file"),
								new Scope("https://www.googleapis.com/auth/drive.metadata"))
						.build();

		GoogleSignInClient gClient = GoogleSignIn.getClient(ConfigMain.this, signInOptions);

		gClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				hideBusyIndicator();
			}
		});
	}
	
	public void checkBluetoothPermissions() {
		bluetoothPermissionCheck.requestMultiplePermissions();
	}

	public void checkCameraAudioPermission() {
		cameraAudioPermissionCheck.checkPermissions(true);
	}

	/**
	 * Only failures are handled. RESOLUTION_REQUIRED either starts the system prompt, whose result
	 * reaches onActivityResult (skipCallback true), or turns GPS heartbeats off (false). Other
	 * resolvable failures are only logged.
	 */
	public void checkDeviceLocation(boolean skipCallback) {
		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setInterval(kwcSettings.getHeartBeatIntervalMs());
		locationRequest.setFastestInterval(5 * 1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

		LocationServices.getSettingsClient(ConfigMain.this)
				.checkLocationSettings(settingsRequestBuilder.build())
				.addOnFailureListener(e -> {
					if (e instanceof ResolvableApiException) {
						if (((ResolvableApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
							if (skipCallback) {
								try {
									((ResolvableApiException) e).startResolutionForResult(ConfigMain.this, HeartbeatFragment.REQUEST_CHECK_SETTINGS);
								} catch (IntentSender.SendIntentException ie) {
									Utils.LogErr("Unable to prompt device location to be turn on: " + ie);
									kwcSettings.setHeartbeatGPSEnabled(false);
								}
							} else {
								kwcSettings.setHeartbeatGPSEnabled(false);
							}
						} else {
							Utils.LogErr(e);
						}
					}
				});
	}

	public void checkPhonePermission() {
		communicationProviderPermissionCheck.checkPermissions(true);
	}

	/**
	 * Offline, a tagged dialog with a linkified message is shown so it can be restored after
	 * recreation; online, the contact page is opened in a viewer activity.
	 */
	public void contactUs(MenuItem item)
	{
		if(!Utils.isConnectedToNetwork())
		{
			//Display an error message.
			ConfigDialog builder = new ConfigDialog(this, setDialogTag, "CONTACT_US");
			builder.setTitle(string.contact_us);

			int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			TextView textView = new TextView(this);
			textView.setPadding(dp20, dp20, dp20, dp20);
			textView.setAutoLinkMask(Linkify.ALL);
			String msgText = getString(string.contact_us_msg);
			textView.setText(msgText);

			builder.setView(textView);
			builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> setDialogTag.onReceiveValue(null));
			builder.setOnDismissListener(dialogInterface -> setDialogTag.onReceiveValue(null));
			builder.show();
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://m.acme.example/about#contact"));
			startActivity(intent);
		}
	}

	/**
	 * Shows the export options dialog. The callback receives the chosen
	 * merge and include-resources flags, or null when the dialog is cancelled.
	 */
	private void doXmlExportPromptResources(final ValueCallback<boolean[]> callback) {
		View exportPromptDialogContainer = getLayoutInflater().inflate(layout.export_prompt_dialog, null);
		CheckBox chkIncRes = exportPromptDialogContainer.findViewById(id.include_res);
		// The checkbox and spinner write into exportDialogResources on every change, so choices
		// survive a configuration change before OK is pressed.
		chkIncRes.setChecked(exportDialogResources[1]);
		chkIncRes.setOnClickListener(view -> {
			exportDialogResources[1] = ((CheckBox) view).isChecked();});
		Spinner ddlMerge = exportPromptDialogContainer.findViewById(id.overwrite_container)
				.findViewById(id.overwrite_container_2)
				.findViewById(id.overwrite_ddl);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				array.ct_export_ddl_values, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ddlMerge.setAdapter(adapter);
		// Spinner position 0 stands for merge: true selects 0 and false selects 1.
		ddlMerge.setSelection(exportDialogResources[0] ? 0 : 1);
		ddlMerge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				exportDialogResources[0] = i == 0;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				exportDialogResources[0] = false;
				adapterView.setSelection(0);
			}
		});

		// On OK, both flags are read again from the controls, and include-resources is forced to
		// false when no resource file exists. Any other button reports null.
		DialogInterface.OnClickListener onClickListener = (dialog, which) ->
		{
			if (which == DialogInterface.BUTTON_POSITIVE) {
				exportDialogResources[0] = ddlMerge.getSelectedItemPosition() == 0;
				exportDialogResources[1] = chkIncRes.isChecked() && resourcesFilesExist();
				callback.onReceiveValue(exportDialogResources);
			}
			else {
				callback.onReceiveValue(null);
			}
		};
		
		isExportDialogShowing.set(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(string.ct_export_title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(android.R.string.cancel, onClickListener);
		builder.setPositiveButton(string.ct_export_pos_btn, onClickListener);
		builder.setCancelable(false);
		builder.setView(exportPromptDialogContainer);
		builder.setOnDismissListener(dialog -> isExportDialogShowing.set(false));
		builder.show();
	}

	/**
	 * With n back-stack entries this builds n + 1 crumbs: crumb 0 is the root header name and
	 * crumb i is the name of entry i − 1. All crumbs except the last are underlined to show they
	 * can be clicked. With an empty stack no crumbs are shown. The scroll runs after 100 ms so the
	 * new views are laid out before it scrolls to the end.
	 */
	private void updateBreadcrumbs()
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		binding.breadcrumbs.removeAllViews();

		if (fragmentManager.getBackStackEntryCount() <= 0) {
			return;
		}

		for(int i=0; i<= fragmentManager.getBackStackEntryCount(); i++){
			final String name;
			if (i == 0) {
				name = selectedHeaderName;
			} else {
				name = fragmentManager.getBackStackEntryAt(i - 1).getName();
			}
			TextView breadcrumb = new TextView(this);
			if (i == fragmentManager.getBackStackEntryCount()) {
				breadcrumb.setText(name);
			} else {
				SpannableString spannableString = new SpannableString(name);
				spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
				breadcrumb.setText(spannableString);
			}
			breadcrumb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimen.h3));

			int padding = (int) getResources().getDimension(dimen.padding_normal);
			breadcrumb.setPadding(padding, padding, padding, padding);
            breadcrumb.setClickable(true);
            breadcrumb.setFocusable(true);
            breadcrumb.setOnClickListener(onBreadcrumbClick);
			binding.breadcrumbs.addView(breadcrumb);
		}

		final HorizontalScrollView breadcrumbsScrollView = binding.breadcrumbsScrollview;
        breadcrumbsScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                breadcrumbsScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

	}

	/**
	 * This handles clicks on breadcrumbs.
	 * Specifically, calling popFragment for the difference between the last fragment and the clicked breadcrumb.
	 */
	private final View.OnClickListener onBreadcrumbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Crumb i stands for stack depth i, so lastIndex − i pops are needed. For example,
            // with 3 entries, clicking crumb 1 pops 2 and clicking the last crumb pops nothing.
            int clickedIndex = binding.breadcrumbs.indexOfChild(v);
            int lastIndex = fragmentManager.getBackStackEntryCount();
            int numFragmentsToLose = lastIndex - clickedIndex;
            for(int i=0; i<numFragmentsToLose; i++)
                popFragment();
        }
    };

	/**
	 * 248 is the license-model property and 422 refreshes the review header. License model 3 shows
	 * kiosk management, addins and devices; model 1 shows addins and devices; any other model
	 * hides all three. Each pass with 422 also advances the review counter in
	 * shouldShowReviewHeader.
	 */
	public void updateHeaderViews(int[] brs) {
		for (int br : brs) {
			if (br == 248) {
				int licenseModel = kwcLocalSettings.getLicenseModel();
				binding.kioskManagement.setVisibility(licenseModel == 3 ? View.VISIBLE : View.GONE);

				binding.addins.setVisibility((licenseModel == 3 || licenseModel == 1) ? View.VISIBLE : View.GONE);
				binding.devices.setVisibility((licenseModel == 3 || licenseModel == 1) ? View.VISIBLE : View.GONE);
			}

			if (br == 422) {
				if (!shouldShowReviewHeader()) {
					hideReviewTab(false);
				}
			}
		}
	}

	private final Object selectUUIDLock = new Object();
	private final UUID selectUUID = null;
	/**
	 * Checks, under the lock, the action, a matching UUID and action type 0 before clearing the
	 * token. The receiver is unregistered only after a match, so unrelated broadcasts leave it
	 * registered. A cancel then does nothing, a failure shows a dialog, and a success loads the
	 * chosen Drive file.
	 */
	private final BroadcastReceiver cloudSelectComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE")) {
				return;
			}
			synchronized (selectUUIDLock) {
				UUID callbackUUID = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");
				int action = intent.getIntExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", -1);
				if (callbackUUID == null || googleDriveUUID == null)
					return;
				if (callbackUUID.compareTo(googleDriveUUID) != 0)
					return;
				if (action != 0) {
					return;
				}
				googleDriveUUID = null;
			}
			unregisterReceiver(cloudSelectComplete);
			if (intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED"))
				return;
			boolean successful = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");
			if (!successful) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
				builder.setMessage(string.ct_import_settings_failed);
				builder.setTitle(string.ct_import_settings_failed_title);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
				return;
			}
			String drive_id = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID");
			showBusyIndicator(getString(string.ct_import_settings_wait));
			com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, settingsImportComplete,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"),
					false);
			kwcSettings.LoadSettings(drive_id, true);
		}
	};

	private FilePickerDialog.ResultCallback importSettingsFilePickerCallback = new FilePickerDialog.ResultCallback() {
		@Override
		public void onFileChosen(String path, String fileName, String protocol, boolean isLocal) {
			com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, settingsImportComplete,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"),
					false);
			kwcSettings.LoadSettings("file://" + (path.equals("/") ? "" : path) + "/" + fileName,
					kwcLocalSettings.getMachineSpecificSubstitutionVariableList());
		}
	};

	private final View.OnClickListener importLocalSettingsFile = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (fileLocationDialog != null) {
				fileLocationDialog.dismiss();
			}
			LocalFilePickerDialogFragment filePickerDialogFragment =
					new LocalFilePickerDialogFragment(ConfigMain.this, "kwsettings.kwapkg", false, importSettingsFilePickerCallback);
			filePickerDialogFragment.show(getSupportFragmentManager(), IMPORT_LOCAL_FILE_DIALOG);
		}
	};

	/**
	 * The busy indicator stays up through login and picking; the picker's cancel and dismiss hide
	 * it. A picked name goes to doManagedConfigImportAsync, and a null name shows the
	 * import-failure dialog.
	 */
	private final View.OnClickListener importManagedConfig = v -> {
		if (fileLocationDialog != null) {
			fileLocationDialog.dismiss();
		}
		showBusyIndicator(getString(string.ct_import_settings_wait));
		KioWareServerConnection connection = getServerConnection();
		doConsoleLoginTask(connection, () -> {
			ManagedConfigPickerDialog managedConfigPickerDialog = new ManagedConfigPickerDialog(ConfigMain.this, connection, "kwsettings", false, new FilePickerDialog.ResultCallback() {
				@Override
				public void onCancel() {
					hideBusyIndicator();
				}

				@Override
				public void onFileChosen(String path, String fileName, String protocol, boolean isDir) {
					if (fileName == null) {
						showImportFailDialog();
						return;
					}
					doManagedConfigImportAsync(connection, fileName);
				}
			});

			managedConfigPickerDialog.setOnDismissListener(dialog -> hideBusyIndicator());
			managedConfigPickerDialog.show();
		});
	};

	private final View.OnClickListener importRemoteSettingsFile = v -> {
		if (fileLocationDialog != null) {
			fileLocationDialog.dismiss();
		}
		// The binding stays in a field so onUrlDialogClick can read the typed URL;
		// onUrlDialogDismiss clears it.
		urlDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(ConfigMain.this), layout.edit_text_dialog, null, false);
		urlDialogBinding.showHidePassword.setVisibility(View.GONE);
		urlDialogBinding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		new androidx.appcompat.app.AlertDialog.Builder(ConfigMain.this)
				.setTitle(string.settings_location)
				.setView(urlDialogBinding.getRoot())
				.setPositiveButton(android.R.string.ok, this.onUrlDialogClick)
				.setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(this.onUrlDialogDismiss)
				.show();
	};

	/**
	 * The action, UUID and action-type checks and the clearing of exportUUID all happen under
	 * exportUUIDLock, the lock the export path holds while it sets the token. Action type 1 marks
	 * an export result.
	 */
	private final BroadcastReceiver cloudExportComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (exportUUIDLock) {
				if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE")) {
					return;
				}
				UUID callbackUUID = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");
				int action = intent.getIntExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", -1);
				if (callbackUUID == null || !callbackUUID.equals(exportUUID)) {
					return;
				}
				if (action != 1) {
					return;
				}
				exportUUID = null;
			}
			unregisterReceiver(cloudExportComplete);
			if (intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED")) {
				return;
			}
			boolean success = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");
			AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
			if (success) {
				builder.setMessage(string.ct_export_settings_success);
				builder.setTitle(string.ct_export_settings_success_title);
				builder.setIcon(android.R.drawable.ic_dialog_info);
			} else {
				builder.setMessage(string.ct_export_settings_failed);
				builder.setTitle(string.ct_export_settings_failed_title);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
			}
			builder.setPositiveButton(android.R.string.ok, null);
			builder.show();
		}
	};

	final ValueCallback<boolean[]> exportPromptResources = new ValueCallback<boolean[]>() {
		@Override
		public void onReceiveValue(boolean[] dialogResult) {
			// A null result is a cancel. Index 1 picks the default file name: a package when
			// resources are included, a plain config otherwise.
			if(dialogResult == null || dialogResult.length != 2) return;
			String title = dialogResult[1] ? "kwsettings.kwapkg" : "KioWareClientMobileSettings.kwaconfig";
			com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, cloudSelectComplete,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"),
					false);
			if (fileLocationDialog != null) {
				fileLocationDialog.dismiss();
			}

			fileLocationDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), layout.file_location_dialog, null, false);
			// Export cannot target a URL, and a managed config is offered only when a server URL
			// is set.
			fileLocationDialogBinding.googleDrive.setVisibility(Utils.checkPlayServices() ? View.VISIBLE : View.GONE);
			fileLocationDialogBinding.url.setVisibility(View.GONE);
			fileLocationDialogBinding.managedConfig.setVisibility(getHasServerUrl() ? View.VISIBLE : View.GONE);
			// The package is exported to a temp file, and on success the Drive picker is opened
			// with a new token. The export callback runs on the worker thread, so the failure
			// dialog is posted to the UI thread.
			fileLocationDialogBinding.googleDrive.setOnClickListener(view -> {
				if (fileLocationDialog != null) {
					fileLocationDialog.dismiss();
				}
				final File tempFile = getTempExportFile();
				if (tempFile == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
					builder.setMessage(string.ct_export_settings_failed);
					builder.setTitle(string.ct_export_settings_failed_title);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setPositiveButton(android.R.string.ok, null);
					builder.show();
					return;
				}
				showBusyIndicator(getString(string.ct_busy_preparing));
				AsyncDoXmlExport(dialogResult[1], dialogResult[0], exported -> {
					if (exported != null && exported) {
						synchronized (exportUUIDLock) {
							exportUUID = UUID.randomUUID();
							com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, cloudExportComplete,
									new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"),
									false);
							Intent intent = new Intent(ConfigMain.this, GoogleDriveSelectActivity.class);
							intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SRC", tempFile);
							intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID", exportUUID);
							intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DEFAULT_FILENAME", title);
							intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", 1);
							startActivity(intent);
						}
						hideBusyIndicator();
						return;
					}
					runOnUiThread(() -> {
						AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
						builder.setMessage(string.ct_export_settings_failed);
						builder.setTitle(string.ct_export_settings_failed_title);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setPositiveButton(android.R.string.ok, null);
						builder.show();
					});
					hideBusyIndicator();
				}, tempFile);
			});
			// Copies the choices into fields because exportSettingsFilePickerCallback cannot
			// capture dialogResult.
			fileLocationDialogBinding.localFile.setOnClickListener(view -> {
				if (fileLocationDialog != null) {
					fileLocationDialog.dismiss();
				}
				exportResources = dialogResult[1];
				mergePackage = dialogResult[0];
				LocalFilePickerDialogFragment filePickerDialogFragment =
						new LocalFilePickerDialogFragment(ConfigMain.this, title, true, exportSettingsFilePickerCallback);
				filePickerDialogFragment.show(getSupportFragmentManager(), EXPORT_LOCAL_FILE_DIALOG);
			});
			fileLocationDialogBinding.managedConfig.setOnClickListener(view -> {
				if(fileLocationDialog!=null){
					fileLocationDialog.dismiss();
				}
				KioWareServerConnection connection = getServerConnection();
				doConsoleLoginTask(connection, () -> {

					ManagedConfigPickerDialog managedConfigPickerDialog = new ManagedConfigPickerDialog(ConfigMain.this, connection, title, true, new FilePickerDialog.ResultCallback() {
						@Override
						public void onCancel() {
							hideBusyIndicator();
						}

						@Override
						public void onFileChosen(String path, String fileName, String protocol, boolean isNewConfig) {
							showBusyIndicator(getString(string.ct_busy_exporting));
							if (fileName == null) {
								showExportFailDialog();
								return;
							}
							File exportFile = getTempExportFile();
							if (exportFile == null) {
								showExportFailDialog();
								return;
							}
							AsyncDoXmlExport(dialogResult[1], dialogResult[0], exported -> {
								if (exported == null || !exported) {
									showExportFailDialog();
									return;
								}
								try {
									LocationId location = connection.lookupSite();
									ClientManagedConfig config = new ClientManagedConfig();
									// A name containing ".kwa" is used as the file name, and the
									// part before it becomes the config name: "Lobby.kwapkg" gives
									// "Lobby". A bare "Lobby" becomes "Lobby.kwapkg" with
									// resources or "Lobby.kwaconfig" without.
									boolean embed_config_name = fileName.contains(".kwa");
									config.name = embed_config_name ? fileName.substring(0, fileName.indexOf(".kwa")) : fileName;
									config.siteId = location;
									ClientManagedConfigFile configFile = new ClientManagedConfigFile();
									configFile.fileName = embed_config_name ? fileName : (dialogResult[1] ? fileName + ".kwapkg" : fileName + ".kwaconfig");
									configFile.clientVersionMin = Utils.getVersionName(false);
									// For an existing config, the first server config whose name
									// equals the picked name replaces the local object, so its id
									// is used for the upload; a new config is created on the
									// server to get an id.
									if (!isNewConfig) {
										for (ClientManagedConfig existingConfig : connection.listAllManagedConfigs(location.id)) {
											if (existingConfig.name.equals(fileName)) {
												config = existingConfig;
												break;
											}
										}
									} else {
										config = connection.createManagedConfig(config);
									}
									configFile.managedConfigId = config.id;
									// The file stream is wrapped together with its length so the
									// upload knows its size in advance.
									connection.uploadManagedConfig(location.id, configFile, new FixedLengthStream(new FileInputStream(exportFile), exportFile.length()));
									showExportSuccessDialog();
								} catch (Exception ex) {
									Utils.LogErr(ex);
									showExportFailDialog();
								}
							}, exportFile);
						}
					});
					managedConfigPickerDialog.setOnDismissListener(dialog -> hideBusyIndicator());
					managedConfigPickerDialog.show();
				});
			});
			fileLocationDialog =
					new androidx.appcompat.app.AlertDialog.Builder(ConfigMain.this)
							.setTitle(string.select_file)
							.setView(fileLocationDialogBinding.getRoot())
							.setNegativeButton(android.R.string.cancel, null)
							.setOnDismissListener(onLocationDialogDismiss)
							.show();
		}
	};

	/**
	 * Returns a random "export_" file in the cache folder of the storage directory, creating the
	 * folder if needed. It returns null when there is no storage directory or the folder cannot be
	 * created; the file itself is not created here.
	 */
	private File getTempExportFile(){
		UUID exportUUID = UUID.randomUUID();
		File storageDir = Utils.getStorageDir();

		File tempDir = null;
		if (storageDir != null) {
			tempDir = new File(storageDir, "cache");
			if (!tempDir.exists()) {
				if (!tempDir.mkdirs())
					tempDir = null;
			}
		}

		File tempFile = null;
		if (tempDir != null) {
			tempFile = new File(tempDir, "export_" + exportUUID.toString());
		}

		return tempFile;
	}

	private FilePickerDialog.ResultCallback exportSettingsFilePickerCallback = new FilePickerDialog.ResultCallback() {
		@Override
		public void onFileChosen(String path, String fileName, String protocol, boolean isDir) {
			showBusyIndicator(getString(string.ct_busy_exporting));
			// The callback arrives on the export thread, so the result dialog is posted to the UI
			// thread.
			AsyncDoXmlExport(exportResources, mergePackage, new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean bool) {
					hideBusyIndicator();
					final Boolean saved = bool;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
							if (saved != null && saved) {
								builder.setMessage(string.ct_export_settings_success);
								builder.setTitle(string.ct_export_settings_success_title);
								builder.setIcon(android.R.drawable.ic_dialog_info);
							} else {
								builder.setMessage(string.ct_export_settings_failed);
								builder.setTitle(string.ct_export_settings_failed_title);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
							}
							builder.setPositiveButton(android.R.string.ok, null);
							builder.show();
						}
					});

				}
			}, new File(path, fileName));
		}
	};

	/**
	 * Clears the binding and the import flag so onSaveInstanceState no longer reports this dialog
	 * as open.
	 */
	private final DialogInterface.OnDismissListener onLocationDialogDismiss = new DialogInterface.OnDismissListener(){
		@Override
		public void onDismiss(DialogInterface dialog) {
			fileLocationDialogBinding = null;
			isImportDialogShowing.set(false);
		}
	};
	private final DialogInterface.OnDismissListener onUrlDialogDismiss = new DialogInterface.OnDismissListener(){
		@Override
		public void onDismiss(DialogInterface dialog) {
			urlDialogBinding = null;
		}
	};

	/**
	 * Only intents naming this class are handled: a cancel closes the activity, and a passcode
	 * success lets the next onResume skip the prompt.
	 */
	private final BroadcastReceiver passwordValidatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String exitActivityName = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ACTIVITY_NAME");
			if (exitActivityName != null && exitActivityName.equals(ConfigMain.class.getName())) {
				if(intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ExitActivity.ACTION_EXIT_CANCEL")){
					ConfigMain.this.finish();
				}else{
					passwordValidated = true;
				}
			}
		}
	};

	private final DialogInterface.OnClickListener onUrlDialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(ConfigMain.this, settingsImportComplete,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"),
					false);
			kwcSettings.LoadSettings(
					urlDialogBinding.editText.getText().toString(),
					kwcLocalSettings.getMachineSpecificSubstitutionVariableList()
			);
		}
	};

	/**
	 * Runs after the EULA is accepted. Choosing the negative button closes the activity; any other
	 * button sets the flag that waitForKFWarn polls. The banner is added only on a Kindle Fire, or
	 * when the force flag file exists, and its click sets KINDLE_FIRE to 1 for restoration.
	 */
	private final Runnable showKFWarn = new Runnable() {
		@Override
		public void run() {
			new KindleFireWarn(ConfigMain.this).showWarning(true, (dialog, which) -> {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					finish();
				}else getDeviceSettings().setPrevKFWarn(true);
			});
			if (KioWareApplication.isKindleFire() || new File(Utils.getStorageDir(), "forceshowkfwarn.txt").exists()) {
				notificationController.showNotification("kindlefirebanner", getString(string.kf_warn_banner), false, false, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						KINDLE_FIRE = 1;
						KindleFireWarn dialog = new KindleFireWarn(ConfigMain.this);
						dialog.showWarning(false, null);
					}
				});

			}
		}
	};
	/**
	 * Runs the wizard at most once: guided setup is marked complete right after run is called.
	 */
	private final Runnable showSetupWizard = new Runnable() {
		@Override
		public void run() {
			if (!deviceSettings.getGuidedSetupComplete()) {
				setupWizard = new SetupWizard(ConfigMain.this, kwcSettings);
				setupWizard.run();
				deviceSettings.setGuidedSetupComplete(true);
			}
		}
	};

	private final View.OnClickListener showGoogleDriveImportDialog = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (fileLocationDialog != null) {
				fileLocationDialog.dismiss();
			}
			Intent intent = new Intent(ConfigMain.this, GoogleDriveSelectActivity.class);
			googleDriveUUID = UUID.randomUUID();
			intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID", googleDriveUUID);
			intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", 0);
			startActivity(intent);
		}
	};

	/**
	 * Runs once and then unregisters itself. It collects the elevated permissions the settings
	 * need and queues the settings screens still required. The active flag is set when either list
	 * has work. The elevated check runs first when it has permissions, and its callback continues
	 * with the queued screens.
	 */
	private final BroadcastReceiver localSettingsLoaded = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && !action.equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_LOAD_LOCAL_SETTINGS_COMPLETE"))
				return;
			unregisterReceiver(localSettingsLoaded);
			pendingElevatedPermissionsChecks = kwcSettings.getRequiredElevatedPermissions();
			pendingPermissionLauncherActivities = new LinkedList<>();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (kwcSettings.needsModifySettingsAccess() && !Settings.System.canWrite(ConfigMain.this)) {
					pendingPermissionLauncherActivities.add(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				}
			}
			//The exact-alarm permission is required when the license server is enabled or a setting needs exact alarms
			if (((kwcLocalSettings.getLicenseServerEnabled()) || kwcSettings.needsExactAlarmPermission()) && (!com.cyroria.kioware.client.mobile.app.support.Utils.canScheduleExactAlarms())) {
				pendingPermissionLauncherActivities.add(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
			}
			onLoadPermissionsCheckActive.set(pendingElevatedPermissionsChecks.size() > 0 || pendingPermissionLauncherActivities.size() > 0);

			if(pendingElevatedPermissionsChecks.size() > 0) {
				onLocalLoadCheck.setPermissionsList(pendingElevatedPermissionsChecks);
				onLocalLoadCheck.checkPermissions(true);
			} else {
				runSettingsLauncherPermissionsChecks();
			}
		}
	};

	/**
	 * Unregisters itself, hides the busy indicator and marks the exit tutorial complete whatever
	 * the outcome. A success clears the wizard portal hash; a failure shows the message from the
	 * broadcast or a default. Pressing OK recreates the activity so every page reloads the
	 * imported settings.
	 */
	private final BroadcastReceiver settingsImportComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"))
				return;
			unregisterReceiver(settingsImportComplete);
			hideBusyIndicator();

			String message;
			String title;
			int icon;

			deviceSettings.setExitTutorialComplete(true);

			if (intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", false)) {
				message = getString(string.ct_import_settings_success);
				title = getString(string.ct_import_settings_success_title);
				icon = android.R.drawable.ic_dialog_info;

				GuidedSetupSettings guidedSetupSettings;
				if (setupWizard == null) {
					setupWizard = new SetupWizard(ConfigMain.this, kwcSettings);
					Application application = getApplication();
					SettingsViewModelFactory sVMF = new SettingsViewModelFactory(application);
					guidedSetupSettings = new ViewModelProvider(ConfigMain.this, sVMF).get(GuidedSetupSettings.class);
					guidedSetupSettings.loadFromFile();
				} else {
					guidedSetupSettings = setupWizard.getGuidedSetupSettings();
				}

				if (guidedSetupSettings != null) {
					guidedSetupSettings.setWizardPortalFileHash(null);
				}

			} else {
				message = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.EXTRA_SETTINGS_LOAD_MESSAGE");
				if (message == null)
					message = getString(string.ct_import_settings_failed);
				title = getString(string.ct_import_settings_failed_title);
				icon = android.R.drawable.ic_dialog_alert;
			}

			AlertDialog.Builder resultsDialog = new AlertDialog.Builder(context);
			resultsDialog.setMessage(message);
			resultsDialog.setTitle(title);
			resultsDialog.setIcon(icon);
			resultsDialog.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					recreate();
				}
			});
			resultsDialog.show();
		}
	};

	public void launchGuidedSetup(MenuItem item) {
		setupWizard = new SetupWizard(this, kwcSettings);
		setupWizard.run();
	}

	/**
	 * Starts the locked activity in a new task and tells it, through an extra, to return here
	 * afterwards.
	 */
	public void launchKioWare() {
		Intent configIntent = new Intent();
		configIntent.setComponent(LockedActivity.defaultActivity);
		configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		configIntent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_RETURN_TO_CT", true);
		startActivity(configIntent);
	}

	public void launchLogCat(MenuItem item){
		Intent intent = new Intent(this, LogCatActivity.class);
		intent.putExtra("activity_title", getString(string.ct_logcat_viewer));
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.ct_menu, menu);

		// The screenshot items show only in debug mode. When SystemAppUtils is available, shutdown
		// is offered and the Google account and about items are hidden.
		if (Utils.isDebugMode()) {
			menu.findItem(R.id.take_fragment_screenshot).setVisible(true);
			menu.findItem(R.id.take_header_screenshot).setVisible(true);
		}

		if (SystemAppUtils.DEFAULT.isAvailable()) {
			menu.findItem(R.id.shutdown_device).setVisible(true);
			menu.findItem(R.id.clear_google_account).setVisible(false);
			menu.findItem(R.id.about_kioware).setVisible(false);
		}

		menu.findItem(id.test_settings_ops).setVisible(TESTING);
		menu.findItem(id.test_migration_dialog).setVisible(new File(Utils.getStorageDir(), "testMigrationDialog.flg").exists());

		return true;
	}
	
	/**
	 * Unregisters only the receiver registered for the whole life of the activity; the other
	 * receivers unregister themselves after their own result arrives.
	 */
	@Override
	protected void onDestroy()
	{
		kwcLocalSettings.removeOnPropertyChangedCallback(licenseModelStatusChanged);
		unregisterReceiver(passwordValidatedReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Utils.LogDebug("logging on new intent :: ");
		Utils.LogDebug(Utils.getNewGson(true).toJson(intent));
		String action = intent.getAction();
		Utils.LogDebug(Utils.getNewGson(true).toJson(action));
		Uri data = intent.getData();
		Utils.LogDebug(Utils.getNewGson(true).toJson(data));
	}
	
	/**
	 * Reloads the settings only when the save id in the settings file differs from the one in
	 * memory. A passcode is requested unless the last passcode activity already validated. The
	 * wizard is rebuilt when a flag asks for it or an old instance is showing. GPS heartbeats
	 * trigger a location-settings check with the system prompt allowed.
	 */
	@Override
	protected void onResume()
	{
		String dateTime = Utils.getSaveIdFromFile(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig"));
		if (!kwcSettings.getSaveId().equals(dateTime)) {
			kwcSettings.LoadSettings(false);
		}

		kwcLocalSettings.loadFromFile();

		if (consoleLoginTask != null) {
			hideBusyIndicator();
		}

		//Request passcode.
		if (kwcSettings.getPasscodeProtectCt() && !passwordValidated) {
			Intent exitIntent = new Intent(ConfigMain.this, ExitActivity.class);
			exitIntent.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_EXIT_PASSCODE", kwcSettings.getCtPasscode());
			exitIntent.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_NO_HIDE", true);
			exitIntent.putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ACTIVITY_NAME", ConfigMain.class.getName());
			exitIntent.putExtra("EXIT_SCREEN_TIMEOUT", kwcSettings.getExitScreenTimeout());
			startActivityForResult(exitIntent, 0);
			overridePendingTransition(anim.slide_other, anim.delay_1000);
		}

		showAndroidODialog(false);

        GuidedSetupSettings guidedSetupSettings;

        if (setupWizard == null) {
            setupWizard = new SetupWizard(ConfigMain.this, kwcSettings);
            SettingsViewModelFactory sVMF = new SettingsViewModelFactory(this.getApplication());
            guidedSetupSettings = new ViewModelProvider(ConfigMain.this, sVMF).get(GuidedSetupSettings.class);
            guidedSetupSettings.loadFromFile();
        } else {
            guidedSetupSettings = setupWizard.getGuidedSetupSettings();
        }

		if (guidedSetupSettings != null) {
			if (guidedSetupSettings.getSetUpWizardRecreate() ||
					guidedSetupSettings.getWizardTryIt() ||
					setupWizard.isShowing()) {
				if (setupWizard.isShowing()) {
					setupWizard.dismiss();
				}
				setupWizard = new SetupWizard(ConfigMain.this, kwcSettings);
				setupWizard.run();
				if(guidedSetupSettings.getWizardTryIt()){
					guidedSetupSettings.setWizardTryIt(false);
				}
			}
		}

		// Reset after the prompt check, so each validation lets exactly one resume through.
		passwordValidated = false;

		if (knoxBannerParent != null) {
			if (Utils.isAppInstalled(PackageIds.sdsAppId)) {
				View v = knoxBannerParent.findViewWithTag("knoxbanner");
				knoxBannerParent.removeView(v);
				knoxBannerParent = null;
			}
		}

		if(kwcSettings.getHeartbeatGPSEnabled())
			checkDeviceLocation(true);

		super.onResume();
	}

	/**
	 * Passing true stores -1, which keeps shouldShowReviewHeader false for good. If the review
	 * page is selected, header 1 is loaded in its place.
	 */
	public void hideReviewTab(final boolean zeroOutCounter) {
		if (zeroOutCounter) {
			kwcLocalSettings.setShowWriteAReviewTab(-1);
		}
		binding.headerLayout.getChildAt(0).setVisibility(View.GONE);
		if (selectedHeaderIndex == 0) {
			selectHeader(1, true);
		}
	}

	/**
	 * For the preference being changed, newValue is used in place of the stored value, because the
	 * change is not saved yet. The result is true only when device admin and Knox are on, shutdown
	 * or the power button is disabled, an app-watch service is enabled, single-app mode is on and
	 * the exit button is off.
	 */
	public boolean isExitImpossible(int changedPrefId, Object newValue) {
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		boolean deviceAdminActive = changedPrefId == id.knox_device_admin ? (Boolean) newValue
				: devicePolicyManager != null && devicePolicyManager.isAdminActive(new ComponentName(PackageIds.sdsAppId,
				"com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.DeviceAdminRcvr"));
		boolean knoxEnabled = changedPrefId == id.knox_enabled ? (Boolean) newValue : kwcSettings.getKnoxEnabled();
		boolean shutdownDisabled = changedPrefId == id.knox_pwr_off ? (Boolean) newValue : kwcSettings.getKnoxDisableShutdown();
		boolean powerButtonDisabled = changedPrefId == id.disable_btn_pwr ? (Boolean) newValue : kwcSettings.getKnoxDisablePowerBtn();
		boolean appWatchEnabled = Utils.isAccessibilityServiceEnabled() || Utils.isUsageStatsAccessEnabled();
		boolean singleAppEnabled = changedPrefId == id.single_app_enabled ? (Boolean) newValue
				: kwcSettings.getSingleAppModeEnabled();
		boolean exitButtonEnabled = changedPrefId == id.singleapp_exit_button ? (Boolean) newValue
				: kwcSettings.getExitButtonEnabled();
		return deviceAdminActive && knoxEnabled && (shutdownDisabled || powerButtonDisabled) && appWatchEnabled && singleAppEnabled && !exitButtonEnabled;
	}

	/**
	 * Shown only when Knox is supported and the sdsAppId package is missing. Clicking it scrolls
	 * the header list to the bottom and opens the Knox page.
	 */
	private void showKnoxBanner() {
		if (KnoxUtils.isKnoxSupported() && !Utils.isAppInstalled(PackageIds.sdsAppId)) {
			View v = notificationController.showNotification("knoxbanner", getString(string.knox_banner), false, false, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((ScrollView) binding.headerLayout.getParent()).fullScroll(View.FOCUS_DOWN);
					selectHeader(binding.knox, true);
				}
			});
			knoxBannerParent = (ViewGroup) v.getParent();
		}
	}

	/**
	 * Shown on the matching manufacturer and model, or when the force flag file exists. Its click
	 * opens a tagged dialog that can be restored after recreation.
	 */
	private void showViewSonicBanner() {
		if ((Build.MANUFACTURER.toLowerCase().contains("viewsonic") &&
				Build.MODEL.toLowerCase().contains("vsd242")) || new File(Utils.getStorageDir(), "forceshowviewsonicbanner.txt").exists()) {
			notificationController.showNotification("viewsonicbanner", getString(string.viewsonic_banner), false, false, view -> {
				ConfigDialog dialog = new ConfigDialog(this, setDialogTag, "VIEW_SONIC");
				dialog.setTitle(string.viewsonic_title);
				dialog.setMessage(string.viewsonic_message);
				dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> setDialogTag.onReceiveValue(null));
				dialog.setOnDismissListener(dialog1 -> setDialogTag.onReceiveValue(null));
				dialog.show();
			});
		}
	}

	private void setNavBarArrowIcon() {
		VectorDrawableCompat toggleNavArrow = navDrawerOpen.get() ?
				(SystemAppUtils.DEFAULT.isAvailable() ?
						VectorDrawableCompat.create(getResources(), drawable.arrow_close_kwos, null) :
						VectorDrawableCompat.create(getResources(), drawable.arrow_close, null))
				:(SystemAppUtils.DEFAULT.isAvailable() ?
				VectorDrawableCompat.create(getResources(), drawable.arrow_open_kwos, null) :
				VectorDrawableCompat.create(getResources(), drawable.arrow_open, null));
		binding.navDrawerArrow.setImageDrawable(toggleNavArrow);
	}

	/**
	 * Both buttons get the same listener, which can tell them apart by the button argument.
	 */
	public void showImpossibleExitAlert(DialogInterface.OnClickListener ocl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(string.no_exit_title);
		builder.setMessage(string.no_exit_message);
		builder.setPositiveButton(android.R.string.ok, ocl);
		builder.setNegativeButton(android.R.string.cancel, ocl);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Polls every 250 ms on its own thread and stops only once the EULA is accepted.
	 */
	private void waitForEULA() {
		new Thread(() -> {
			while (!deviceSettings.getEulaAccepted()) {
				try {
					Thread.sleep(250);
				} catch (Exception E) {
					Utils.LogErr(E);
				}
			}
			runOnUiThread(showKFWarn);
		}).start();
	}

	private void waitForKFWarn() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!deviceSettings.isPrevKFWarn()){
					try {
						Thread.sleep(250);
					}catch (Exception e){
						Utils.LogErr(e);
					}
				}
				runOnUiThread(showSetupWizard);
			}
		}).start();

	}

	/**
	 * The managed-config option needs both a server URL and license model 3. The Drive receiver is
	 * registered before the dialog appears so the picker's result is not missed.
	 */
	public void showImportDialog(MenuItem item) {
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this, cloudSelectComplete,
				new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"),
				false);

		fileLocationDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), layout.file_location_dialog, null, false);
		isImportDialogShowing.set(true);
		fileLocationDialogBinding.googleDrive.setVisibility(Utils.checkPlayServices() ? View.VISIBLE : View.GONE);
		fileLocationDialogBinding.managedConfig.setVisibility(getHasServerUrl() && (kwcLocalSettings.getLicenseModel() == 3) ? View.VISIBLE : View.GONE);
		fileLocationDialogBinding.googleDrive.setOnClickListener(showGoogleDriveImportDialog);
		fileLocationDialogBinding.localFile.setOnClickListener(importLocalSettingsFile);
		fileLocationDialogBinding.url.setOnClickListener(importRemoteSettingsFile);
		fileLocationDialogBinding.managedConfig.setOnClickListener(importManagedConfig);
		fileLocationDialog =
				new androidx.appcompat.app.AlertDialog.Builder(this)
						.setTitle(string.select_file)
						.setView(fileLocationDialogBinding.getRoot())
						.setNegativeButton(android.R.string.cancel, null)
						.setOnDismissListener(onLocationDialogDismiss)
						.show();
	}
	
	public void showExportDialog(MenuItem item) 
	{
		doXmlExportPromptResources(exportPromptResources);
	}

	/**
	 * Hides the busy indicator and posts the dialog to the UI thread, so it can be called from
	 * worker threads.
	 */
	private void showExportFailDialog(){
		hideBusyIndicator();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder resultsDialog = new AlertDialog.Builder(ConfigMain.this);
				resultsDialog.setMessage(string.ct_export_settings_failed);
				resultsDialog.setTitle(string.ct_export_settings_failed_title);
				resultsDialog.setIcon(android.R.drawable.ic_dialog_alert);
				resultsDialog.setPositiveButton(android.R.string.ok, null);
				resultsDialog.show();
			}
		});
	}

	private void showExportSuccessDialog(){
		runOnUiThread(() -> {
			hideBusyIndicator();
			AlertDialog.Builder resultsDialog = new AlertDialog.Builder(ConfigMain.this);
			resultsDialog.setMessage(string.ct_export_settings_success);
			resultsDialog.setTitle(string.ct_export_settings_success_title);
			resultsDialog.setIcon(android.R.drawable.ic_dialog_info);
			resultsDialog.setPositiveButton(android.R.string.ok, null);
			resultsDialog.show();
		});
	}

	private void showImportFailDialog(){
		runOnUiThread(() -> {
			hideBusyIndicator();
			AlertDialog.Builder resultsDialog = new AlertDialog.Builder(ConfigMain.this);
			resultsDialog.setTitle(string.ct_import_settings_failed_title);
			resultsDialog.setMessage(string.ct_import_settings_failed);
			resultsDialog.setIcon(android.R.drawable.ic_dialog_alert);
			resultsDialog.setPositiveButton(android.R.string.ok, null);
			resultsDialog.show();
		});
	}

	/**
	 * Radio buttons are checked by night-mode value, so their ids must match the mode constants.
	 * Negative modes such as follow-system map to id 0, and setLightDarkMode maps 0 back to
	 * follow-system.
	 */
	public void showLightDarkDialog(MenuItem item) {
		lightDarkDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), layout.light_dark_dialog, null, false);
		int currentNightMode = AppCompatDelegate.getDefaultNightMode() >= 0 ? AppCompatDelegate.getDefaultNightMode() : 0;
		lightDarkDialogBinding.lightDarkRadioGroup.check(currentNightMode);
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(string.light_dark_mode)
				.setView(lightDarkDialogBinding.getRoot())
				.setPositiveButton(android.R.string.ok, setLightDarkMode)
				.setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(lightDarkDialogDismiss)
				.show();
	}

	/**
	 * The update button waits 500 ms and then opens the home settings; the launcher result resets
	 * the setting if this app is still not the default. Cancel resets it at once.
	 */
	private void showHomeAppUpdateDialog() {
		if (homeAppUpdateDialog != null) {
			return;
		}
		homeAppUpdateDialog = new androidx.appcompat.app.AlertDialog.Builder(ConfigMain.this);
		homeAppUpdateDialog.setTitle(string.home_app_update_dialog_title);
		homeAppUpdateDialog.setMessage(string.home_app_update_dialog_summary);
		homeAppUpdateDialog.setPositiveButton(string.update, (dialog, which) -> new Handler().postDelayed(() -> homeAppUpdateLauncher.launch(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS)), 500));
		homeAppUpdateDialog.setNeutralButton(android.R.string.cancel,
				(dialog, which) -> {
					homeAppUpdateDialog = null;
					kwcSettings.setHomeApp(KWCSettings.getDefaultHomeApp());
				});
		homeAppUpdateDialog.setOnDismissListener(dialog -> homeAppUpdateDialog = null);
		homeAppUpdateDialog.setCancelable(false);
		homeAppUpdateDialog.show();
	}

	private final DialogInterface.OnClickListener setLightDarkMode = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			int checkedId = lightDarkDialogBinding.lightDarkRadioGroup.getCheckedRadioButtonId();
			if (checkedId == 0) {
				checkedId = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
			}
			AppCompatDelegate.setDefaultNightMode(checkedId);
			deviceSettings.setDefaultNightMode(checkedId);
		}
	};
	private final DialogInterface.OnDismissListener lightDarkDialogDismiss = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			lightDarkDialogBinding = null;
		}
	};
	
	/**
	 * Only fragments that implement IScreenshot and give a name are captured; errors are logged.
	 */
	public void takeFragmentScreenshot(MenuItem item) {
		try {
			KWPreferenceFragment fragment = this.getLastKWPreferenceFragment();
			if(fragment instanceof IScreenshot) {
				IScreenshot frag = (IScreenshot)fragment;
				String name = frag.getScreenshotName();
				if (name == null) return;
				if (frag.takeScreenshot(getScreenshotPath(name), kwcLocalSettings.getDebugScreenshotWidth()))
					Toast.makeText(getApplicationContext(), "Screenshot taken", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
	}

	public void takeHeadersScreenshot(MenuItem item) {
		try {
			if (ScreenshotUtils.screenshot(binding.navDrawerScrollView,
							getScreenshotPath("headers"), kwcLocalSettings.getDebugScreenshotWidth()))
						Toast.makeText(getApplicationContext(), "Screenshot taken", Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
	}

	public void testMigrationDialog(MenuItem item) {
		new MigrationFailedDialog().show(getSupportFragmentManager(), "migrationFailedDialog");
	}

	public void testSettingsOps(MenuItem item) {
		Utils.LogDebug("Testing not active");
	}

	/**
	 * An icon resource of -1 means the page has no icon, so the previous icon is cleared.
	 */
	private void updatePageTitle()
	{
		KWPreferenceFragment fragment = getLastKWPreferenceFragment();
		if (fragment == null)
			return;

		binding.pageTitle.setText(fragment.getTitleRes());
		binding.pageSummary.setText(fragment.getSummaryRes());
		if (fragment.getIconRes() != -1) {
			VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), fragment.getIconRes(), null);
			binding.pageIcon.setImageDrawable(drawable);
		} else {
			binding.pageIcon.setImageDrawable(null);
		}

	}

	/**
	 * Creates the Pictures/KW folder under primary storage if it is missing; an existing file with
	 * the same name is not checked for.
	 */
	private File getScreenshotPath(String name)
	{
		File picturePath = new File(Utils.getPrimaryStorageDir(), "Pictures/KW");
		if(!picturePath.exists())
			picturePath.mkdirs();
		return new File(picturePath, name + ".png");
	}
	
	/**
	 * The texts are filled in after show, through the binding's views. The Samsung support version
	 * rows appear only when that package is installed.
	 */
	public void showAboutKioWare(MenuItem item) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setTitle(getString(string.ct_about));
		aboutCustomDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), layout.about_custom_dialog, null, false);
		builder.setView(aboutCustomDialogBinding.getRoot());
		builder.create();
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> aboutCustomDialogBinding = null);
		builder.setOnDismissListener(dialog -> aboutCustomDialogBinding = null);
		builder.show();

		String versionNumber = Utils.getVersionName();
		aboutCustomDialogBinding.ctAboutDeviceId.setText(Internal.getBase32IId());
		aboutCustomDialogBinding.ctAboutMakemodel.setText(String.format("%s :: %s", Build.MANUFACTURER, Build.MODEL));
		aboutCustomDialogBinding.ctAboutRevisionnumber.setText(versionNumber);
		try {
			PackageInfo kioWareSamsungSupportInfo = getPackageManager().getPackageInfo(PackageIds.sdsAppId, 0);

			aboutCustomDialogBinding.ctAboutSamrevisionnumber.setText(String.format("%s r%s", kioWareSamsungSupportInfo.versionName, kioWareSamsungSupportInfo.versionCode));
			aboutCustomDialogBinding.ctAboutSamrevisionnumberlbl.setVisibility(View.VISIBLE);
			aboutCustomDialogBinding.ctAboutSamrevisionnumber.setVisibility(View.VISIBLE);

		} catch (PackageManager.NameNotFoundException nnfex) {
			Utils.LogDebug("Acme Samsung Support package not found.");
		} catch (Exception ex) {
			Utils.LogWarn("Error while getting version information for Acme Samsung Support.", ex);
		}
	}
	
	/**
	 * Pops every page first. When resource files exist, a second prompt asks whether to delete the
	 * resource folders too; either answer then resets the settings.
	 */
	public void showResetDialog(MenuItem item) {
		popAllFragments();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string.ct_load_defaults_dialog);
		builder.setTitle(string.are_you_sure);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (i == DialogInterface.BUTTON_POSITIVE) {
					if (resourcesFilesExist()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
						builder.setTitle(string.ct_reset_resources);
						builder.setMessage(string.ct_reset_resources_message);
						builder.setIcon(android.R.drawable.ic_dialog_info);

						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/AllowedUrlSchemes"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Camera/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Toolbar/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Embedded/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/UserData/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Addins/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/NavBlocked/"));
								}
								resetSettings();

							}
						};
						builder.setNegativeButton(string.no, onClickListener);
						builder.setPositiveButton(android.R.string.yes, onClickListener);
						builder.show();
					} else {
						resetSettings();
					}
				}
			}
		});
		builder.show();
	}

	/**
	 * Does nothing unless SystemAppUtils is available; the two buttons call SuperUtils to shut
	 * down or reboot at once.
	 */
	public void showShutdownDeviceDialog(MenuItem item) {
		if (!SystemAppUtils.DEFAULT.isAvailable()) {
			return;
		}
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		shutdownDeviceDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), layout.shutdown_device_dialog, null, false);
		shutdownDeviceDialogBinding.shutdown.setOnClickListener(view -> SuperUtils.shutdown());
		VectorDrawableCompat shutdownDrawable = VectorDrawableCompat.create(getResources(), drawable.power_icon, null);
		shutdownDeviceDialogBinding.shutdown.setCompoundDrawablesWithIntrinsicBounds(shutdownDrawable, null, null, null);
		shutdownDeviceDialogBinding.shutdown.setCompoundDrawablePadding(dp);
		shutdownDeviceDialogBinding.restart.setOnClickListener(view -> SuperUtils.reboot("", kwcSettings));
		VectorDrawableCompat restartDrawable = VectorDrawableCompat.create(getResources(), drawable.restart_icon, null);
		shutdownDeviceDialogBinding.restart.setCompoundDrawablesWithIntrinsicBounds(restartDrawable, null, null, null);
		shutdownDeviceDialogBinding.restart.setCompoundDrawablePadding(dp);
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setView(shutdownDeviceDialogBinding.getRoot())
				.setOnDismissListener(dialogInterface -> shutdownDeviceDialogBinding = null)
				.show();
	}

	/**
	 * Resets both models and clears the XML hash. Pressing OK broadcasts the change and recreates
	 * the activity so every page shows the defaults.
	 */
	private void resetSettings()
	{
		kwcSettings.ResetAllSettings();
		kwcLocalSettings.setDefaults();
		KioWareClientMobileApp.setXmlHash(null);
		
		//Notify the user.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string.ct_load_defaults_success);
		builder.setTitle(string.ct_load_defaults_success_title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				//Broadcast the change, then recreate the activity so the display updates.
				KioWareClientMobileApp.setXmlHash(null);
				Utils.broadcastSettingsChanged();
				recreate();
			}
		});
		builder.show();
	}
	
	/**
	 * True as soon as any listed resource path exists as a regular file; an empty list gives
	 * false.
	 */
	private boolean resourcesFilesExist()
	{
		//Check if any of the resource files exist.
		List<Utils.ResourceFile> resources = Utils.getResourceList();
		for(int i = 0; i < resources.size(); i++){
			File file = resources.get(i).getResourceFile();
			if(file.exists() && file.isFile()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void selectHeader(final int selectedHeaderIndex, boolean fragmentNavigation)
	{
		// Indexes outside the header list are ignored.
		if(selectedHeaderIndex < 0 || selectedHeaderIndex > binding.headerLayout.getChildCount()-1)
			return;
		
		HeaderEntry header = (HeaderEntry) binding.headerLayout.getChildAt(selectedHeaderIndex);
		selectHeader(header, fragmentNavigation);
	}

	@Override
	public void selectHeader(HeaderEntry header, boolean fragmentNavigation) {
		// Every other header is deselected. A header without a fragment stops the loop with
		// nothing loaded. Only tablet layout shows the selection highlight. An open drawer is
		// closed after a header is chosen.
		for (int i = 0; i < binding.headerLayout.getChildCount(); i++) {
			View h = binding.headerLayout.getChildAt(i);
			if (h != header) {
				h.setSelected(false);
				continue;
			}

			if (header.fragment == null) {
				break;
			}

			selectedHeaderIndex = i;
			if(!isPhoneLayout){
				header.setSelected(true);
			}
			if (fragmentNavigation) {
				popAllFragments();
				pushFragment(header.fragment, false);
			}

			if (navDrawerOpen.get()) {
				toggleNavDrawer(true);
			}
		}
		// the advanced header sits below header_layout and opens its page the same way
		if (header.getParent() != binding.headerLayout && header.fragment != null && fragmentNavigation) {
			popAllFragments();
			pushFragment(header.fragment, false);
		}
	}

	/**
	 * This toggles the hidden state of the Nav Drawer (aka. "hamburger menu").
	 *
	 * @param animate Determines if a transition animation is involved.
	 */
	public void toggleNavDrawer(boolean animate) {
		// Closing clears navDrawerHeadersOpen at once, while opening sets it only after the drawer
		// reaches full width.
		navDrawerOpen.set(!navDrawerOpen.get());
		if(!navDrawerOpen.get()) {
			navDrawerHeadersOpen.set(false);
		}

		int collapsedWidth = (int) getResources().getDimension(dimen.sidebar_width_collapsed);
		int expandedWidth = (int) getResources().getDimension(dimen.sidebar_width_expanded);

		if (isPhoneLayout) {
			collapsedWidth = (int) getResources().getDimension(dimen.sidebar_width_collapsed_phone);
			expandedWidth = pxWidth;
		}

		int currentWidth = binding.navDrawer.getLayoutParams().width;
		int targetWidth = navDrawerOpen.get() ? expandedWidth : collapsedWidth;
		if (!animate) {
			binding.navDrawer.getLayoutParams().width = targetWidth;
			binding.drawerBg.setAlpha(navDrawerOpen.get() ? 0.5f : 0f);
			binding.drawerBg.setVisibility(navDrawerOpen.get() ? View.VISIBLE : View.GONE);
			binding.navDrawer.requestLayout();
			navDrawerHeadersOpen.set(navDrawerOpen.get());
			return;
		}

		// The width is clamped to the two limits, and the backdrop alpha rises linearly from 0 to
		// 0.5. For example, with collapsed 100, expanded 900 and width 500: (500 − 100) × 0.5 /
		// 800 = 0.25.
		ValueAnimator animator = ValueAnimator.ofInt(currentWidth, targetWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentWidth = (Integer) animation.getAnimatedValue();
				int collapsedWidth = (int) getResources().getDimension(dimen.sidebar_width_collapsed);
				int expandedWidth = (int) getResources().getDimension(dimen.sidebar_width_expanded);
				if (isPhoneLayout) {
					collapsedWidth = (int) getResources().getDimension(dimen.sidebar_width_collapsed_phone);
					expandedWidth = pxWidth;
				}
                if(currentWidth > expandedWidth) currentWidth = expandedWidth;
				if(currentWidth < collapsedWidth) currentWidth = collapsedWidth;
                binding.navDrawer.getLayoutParams().width = currentWidth;
				float alpha = ((float)(currentWidth - collapsedWidth) * 0.5f)/((float)(expandedWidth - collapsedWidth));
				binding.drawerBg.setAlpha(alpha);
				binding.drawerBg.setVisibility(alpha == 0f ? View.GONE : View.VISIBLE);
                binding.navDrawer.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
				if (navDrawerOpen.get()) {
					navDrawerHeadersOpen.set(true);
				}
				setNavBarArrowIcon();
            }
        });
        animator.start();

	}

	/**
	 * This removes all of the current fragments in the backstack.
	 */
	private void popAllFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		binding.breadcrumbs.removeAllViews();
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * The immediate pop makes the breadcrumbs and title below read the new stack.
	 */
	private void popFragment() {
		getSupportFragmentManager().popBackStackImmediate();
		updateBreadcrumbs();
		updatePageTitle();
	}

	/**
	 * Needs a KWPreferenceFragment subclass with a public no-argument constructor; any failure is
	 * logged and nothing is pushed.
	 */
	@Override
	public void pushFragment(String fragClazz, boolean popBackStack) {
		try {
			Constructor<? extends KWPreferenceFragment> cons = Class.forName(fragClazz).asSubclass(KWPreferenceFragment.class).getConstructor();
			KWPreferenceFragment frag = cons.newInstance();
			pushFragment(frag, popBackStack);
		} catch (Exception e) {
			Utils.LogErr("Fragment creation error", e);
		}
	}

	/**
	 * Adds the fragment when there are none, otherwise replaces the current one. A back-stack push
	 * uses the page title as the entry name, which becomes its crumb; a root push stores the title
	 * as selectedHeaderName. Pending transactions run at once so the breadcrumbs and title are up
	 * to date.
	 */
	@Override
	public void pushFragment(KWPreferenceFragment frag, boolean popBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (fragmentManager.getFragments().size() == 0) {
			fragmentTransaction.add(R.id.main_frame, frag);
		} else {
			fragmentTransaction.replace(R.id.main_frame, frag);
		}
		String name = getString(frag.getTitleRes());

		if (popBackStack) {
			fragmentTransaction.addToBackStack(name);
		} else {
			selectedHeaderName = name;
		}

		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
		fragmentManager.executePendingTransactions();
		updateBreadcrumbs();
		updatePageTitle();
	}

	/**
	 * Returns the KWPreferenceFragment that comes last in the manager's list, skipping other
	 * fragment types such as dialogs.
	 */
	private KWPreferenceFragment getLastKWPreferenceFragment() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (int i = (fragments.size() - 1); i >= 0; i--) {
			if (fragments.get(i) instanceof KWPreferenceFragment) {
				return (KWPreferenceFragment) fragments.get(i);
			}
		}
		return null;
	}

	public void setDialogTag(String title) {
		this.dialogTag = title;
	}

	/**
	 * Shows the busy indicator with the given message.
	 */
	public void showBusyIndicator(String message)
	{
		// The message is updated even when the dialog is already showing, so a running operation
		// can change its text.
		mBusyIndicator.setMessage(message);
		if (!mBusyIndicator.isShowing())
			mBusyIndicator.show();
	}
	/**
	 * Hides the busy indicator.
	 */
	public void hideBusyIndicator()
	{
		mBusyIndicator.dismiss();
	}
	
	public ServerCommunicationSettings.KioWareControl getKioWareControl() {
    	return this.kioWareControl;
	}

	/**
	 * A minimal control for connections made from this screen. It writes server-assigned kiosk and
	 * unit names into the local settings, reports Knox availability and the user agent, and
	 * returns neutral defaults for everything else.
	 */
	private ServerCommunicationSettings.KioWareControl kioWareControl = new ServerCommunicationSettings.KioWareControl() {

		@Override
		public void setUserPresent(boolean value) {
			return;
		}

		@Override
		public boolean getUserPresent() {
			return false;
		}

		@Override
		public void updateConnectionSettings(String kioskId, String units) {
			kwcLocalSettings.setKioskName(kioskId);
			kwcLocalSettings.setUnitName(units);
		}

		@Override
		public void callFinalExit() {

		}

		@Override
		public HeartbeatTask.MonitoredDevice[] getMonitoredDevices() {
			return new HeartbeatTask.MonitoredDevice[0];
		}

		@Override
		public void installAPK(String path, ValueCallback<Boolean> callback) {

		}

		@Override
		public boolean wipeDeviceData() {
			return false;
		}

		@Override
		public boolean rebootDevice(String message) {
			return false;
		}

		@Override
		public void setOutOfService(boolean outOfService) {

		}

		@Override
		public void executeFiles(LinkedList<ClientExecutableFile> executables) {

		}

		@Override
		public long getSystemProxyVersion() {
			return 0;
		}

		@Override
		public boolean installOta(String downloadPackagePath) {
			return false;
		}

		@Override
		public String[] getOtaSaveLocation() {
			return new String[0];
		}

		@Override
		public boolean updateSelf(String commandUrl) {
			return false;
		}

		@Override
		public boolean isKnoxAvailable() {
			return KnoxUtils.isKnoxSupported() && kwcSettings.getKnoxEnabled();
		}

		@Override
		public String getUserAgent() {
			return Utils.buildKioWareUserAgent();
		}

		@Override
		public void restartKioWare() {

		}

		@Override
		public void exitKioWare() {

		}

		@Override
		public KWStats getStats() {
			return null;
		}

		@Override
		public void prepareForContentUpdate() {

		}

		@Override
		public IContentUpdate getContentUpdates() {
			return null;
		}

		@Override
		public BigInteger getTotalRuntime() {
			return null;
		}

		@Override
		public Context getContext() {
			return null;
		}

		@Override
		public View getRootView() {
			return null;
		}

		@Override
		public int getBuildRevision() {
			return 0;
		}

		@Override
		public String getBuildVariant() {
			return null;
		}

		@Override
		public int getSuperFlags() {
			return 0;
		}

		@Override
		public String getKnoxVersionName() {
			return null;
		}

		@Override
		public boolean isKioWareExiting() {
			return false;
		}

		@Override
		public void checkManagedConfigSettingsAndRestartKioWare(
				boolean needKsaReceipt,
				String licenseTicketId,
				ClientManagedConfigSession session,
				File settingsFile
		) {

		}

		@Override
		public void downloadSettingsFile() {

		}

	};

	public boolean getHasServerUrl() {
		return kwcSettings.getServerUrl().length()>0;
	}

	/**
	 * Builds a new connection from the current settings on each call, with push communication
	 * turned off.
	 */
	public KioWareServerConnection getServerConnection() {
		ServerConnectionSettings connectionSettings = new ServerConnectionSettings(
				kwcSettings.getServerUrl(),
				kwcLocalSettings.getSiteName(),
				kwcLocalSettings.getKioskName(),
				kwcLocalSettings.getUnitName(),
				kwcSettings.getIgnoreServerSSLErrs(),
				"3166",
				Integer.toString(Utils.getVersionNumber())
		);
		ServerCommunicationSettings SVC_settings = new ServerCommunicationSettings();
		SVC_settings.setKioWareControl(kioWareControl);
		SVC_settings.setPushCommunicationEnabled(false);
		return new KioWareServerConnection(connectionSettings, SVC_settings, null);
	}

	public KWCSettings getKwcSettings() {
		return kwcSettings;
	}

	public KWCLocalSettings getKwcLocalSettings() {
		return kwcLocalSettings;
	}

	public ConfigMainBinding getBinding() {
		return binding;
	}

	public ElevatedPermissionCheck getBluetoothPermissionCheck() {
		return bluetoothPermissionCheck;
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return super.getDefaultViewModelCreationExtras();
	}

	/**
	 * show reports the tag through setTag before the dialog appears, so the tag is already
	 * recorded if the activity is saved while the dialog is up.
	 */
	public static class ConfigDialog extends androidx.appcompat.app.AlertDialog.Builder
	{
		public String tag;
		Context context;
		ValueCallback<String> setTag;

		public ConfigDialog(Context context, ValueCallback<String> setTag, String tag) {
			super(context);
			Objects.requireNonNull(context);
			this.context = context;
			this.setTag = setTag;
			this.tag = tag;
		}

		@Override
		public androidx.appcompat.app.AlertDialog show() {
			setTag.onReceiveValue(tag);
			return super.show();
		}
	}
	public DeviceSettings getDeviceSettings() {
		return deviceSettings;
	}

	/**
	 * Same pattern as contactUs: a tagged dialog when offline, otherwise the policy page in a
	 * viewer activity.
	 */
	public void goToPrivacyPolicyPage(MenuItem item) {
		if(!Utils.isConnectedToNetwork())
		{
			//Display an error message.
			ConfigDialog builder = new ConfigDialog(this, setDialogTag, "VIEW_PRIVACY_POLICY");
			builder.setTitle(string.ct_privacy_policy);

			int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			TextView textView = new TextView(this);
			textView.setPadding(dp20, dp20, dp20, dp20);
			textView.setAutoLinkMask(Linkify.ALL);
			String msgText = getString(string.view_privacy_policy);
			textView.setText(msgText);

			builder.setView(textView);
			builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> setDialogTag.onReceiveValue(null));
			builder.setOnDismissListener(dialogInterface -> setDialogTag.onReceiveValue(null));
			builder.show();
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://m.acme.example/about/privacy"));
			startActivity(intent);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Without a KWPreferenceFragment the event is reported as not handled and is not passed to
		// the default dispatch; otherwise the fragment gets it first.
		KWPreferenceFragment frag = getLastKWPreferenceFragment();

		if (frag == null) {
			return false;
		}

		if (frag.dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private final Observable.OnPropertyChangedCallback licenseModelStatusChanged = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int propertyId) {
			// Only the license-model property changes which headers are visible.
			if (propertyId == 248) {
				updateHeaderViews(new int[]{propertyId});
			}
		}
	};

	/**
	 * The constant order must match the order of the header children, because onCreate pairs them
	 * by position.
	 */
	public enum ConfigToolSection {
		write_a_review("write_a_review"),
		general("general"),
		browser("browser"),
		attract_inactivity("attract_inactivity"),
		user_interface("user_interface"),
		key_filter("key_filter"),
		security("security"),
		kiotouch("kiotouch"),
		communication("communication"),
		devices("devices"),
		kiosk_management("kiosk_management"),
		license("license"),
		addins("addins"),
		audit("audit"),
		knox("knox"),
		kwos("kwos"),
		thirdpartyapps("thirdpartyapps"),
		aboutdevice("aboutdevice"),
		root("root"),
		system("system"),
		debug("debug");

		private final String val;

		ConfigToolSection(String val) {
			this.val = val;
		}

		public String getValue() {
			return val;
		}

		public static ConfigToolSection getSection(String keyword) {
			for (ConfigToolSection section : ConfigToolSection.values()) {
				if (section.val.equals(keyword)) {
					return section;
				}
			}

			// An unknown keyword falls back to general.
			return ConfigToolSection.general;
		}

		public static List<String> getAllValues(){
			List<String> list = new ArrayList<>();
			for (ConfigToolSection section : ConfigToolSection.values()) {
				list.add(section.getValue());
			}
			return list;
		}
	}

	/**
	 * Each power-of-two code stands for one setting that needs exact alarms. IGNORE_PREFS and any
	 * other value match no case and change nothing.
	 */
	private void updateExactAlarmPreference(int pref, boolean granted) {
		switch (pref) {
			case 1:
				kwcSettings.setScreenSchedulesEnabled(granted);
				break;
			case 2:
				kwcSettings.setRebootScheduleEnabled(granted);
				break;
			case 4:
				kwcSettings.setServerCommandsEnabled(granted);
				break;
			case 8:
				kwcSettings.setHeartbeatsEnabled(granted);
				break;
			case 16:
				kwcSettings.setEventLogEnabled(granted);
				break;
			case 32:
				kwcSettings.setStatsLogEnabled(granted);
				break;
			case 64:
				kwcSettings.setContentUpdatesEnabled(granted);
				break;
			case 128:
				kwcSettings.setContentAuditsEnabled(granted);
				break;
			case 256:
				kwcSettings.setAppLogEnabled(granted);
				break;
			case 512:
				kwcSettings.setPushCommEnabled(granted);
				break;
			case 1024:
				kwcSettings.setAutoImportEnabled(granted);
				break;
			case 2048:
				kwcLocalSettings.setLicenseServerEnabled(granted);
				break;
		}
	}

}
