package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;
import com.cyroria.kioware.client.mobile.app.support.ExitPattern;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.CardEaseMobileTypes;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.lang3.StringUtils;

@Deprecated
public class LegacySettings
{
	/**
	 * Held statically, so every instance sees and exports the same list.
	 */
	private static ArrayList<String> clearAppDataList = new ArrayList<>();
	private ArrayList<GPIOAutoAction> arduinoAutoActions;
	private long arduinoDefIOStates;
	private long arduinoDefStates;
	private boolean arduinoGPIOEnabled;
	private boolean arduinoSessionRes;
	private boolean chromecastenabled;
	private ArrayList<GPIOAutoAction> gpioAutoActions;
	private long gpioDefIOStates;
	private long gpioDefStates;
	private boolean gpioSessionRes;
	private ArrayList<GPIOAutoAction> jr3288AutoActions;
	private long jr3288DefIOStates;
	private long jr3288DefStates;
	private boolean jr3288SessionRes;
	private ArrayList<GPIOAutoAction> jr3399AutoActions;
	private long jr3399DefIOStates;
	private long jr3399DefStates;
	private boolean jr3399SessionRes;
	private boolean numatoGPIOEnabled;
	private int pdfMode;
	private boolean rapidDocEnabled;
	private int rapidDocMax;
	private int rapidDocMin;
	private int rapidDocVolume;
	private boolean renderpdf;
	private ArrayList<GPIOAutoAction> tinkerBoardAutoActions;
	private long tinkerBoardDefIOStates;
	private long tinkerBoardDefStates;
	private boolean tinkerBoardSessionRes;
	/**
	 * Default exit passcode used when no other value has been loaded; the control-panel password
	 * below starts with the same value.
	 */
	private String exitPasscode = "3523";
	private ArrayList<ExitPasscode> additionalPasscodes = new ArrayList<>();
	private int exitScreenTimeout = 10;
	private ExitPattern exitPattern = new ExitPattern();
	private boolean enableFingerprintExit = false;
	private boolean useCtPassword = false;
	private String ctPassword = "3523";
	private String startPageUrl = "";
	private ArrayList<StartPageUrl> startPageUrls = new ArrayList<>();
	private boolean startPageFirst = true;
	private boolean canCloseStart = true;
	private List<CustomToolbarLink> customToolbarLinkList = new ArrayList<>();
	private boolean blockAllKeys = false;
	private ArrayList<KeyCombination> blockedKeys = new ArrayList<>();
	private ArrayList<HotKey> hotKeys = new ArrayList<>();
	private String sessionEndUrl = "";
	private int sessionEndUrlTime = 15;
	private int defaultInactivityTime = 60;
	private UserPresenceDeviceTypes userPresenceDevType = UserPresenceDeviceTypes.None;
	private int proxSensorRange = 0;
	private int proxSonarRange = 0;
	private int timeLimitedSessions = 0;
	private boolean enableSessionEndWarning = false;
	private int sessionEndWarningTime = 10;
	private List<AttractScreenInfo> customTimeoutList = new ArrayList<>();
	private int defaultAttractDuration = 10;
	private AttractScreenMode attractScreenMode = AttractScreenMode.WebPageList;
	private AttractScreenTransition defaultAttractTransition = AttractScreenTransition.FADE;
	private int defAttractTransitionTime = 1500;
	private String attractLooperDir = "";
	private List<AttractScreenInfo> attractScreenList = new ArrayList<>();
	private String kiowareServerUrl = "";
	private boolean kiowareServerIgnoreSSL = false;
	private String siteName = "Default Site";
	/**
	 * Kiosk and unit names default to a fresh random UUID, so each new instance gets a different
	 * identity until one is set.
	 */
	private String kioskName = UUID.randomUUID().toString();
	private String unitName = UUID.randomUUID().toString();
	private boolean heartbeatEnabled = false;
	private int heartbeatInterval = 60;
	private int maxretryattempts = 0;
	private boolean heartbeatGPSEnabled = false;
	private Geofences geofences = null;
	private boolean enableQuickExit = false;
	private boolean enableProxy = false;
	private String proxyHost = null;
	private int proxyPort = 0;
	private String chromecastappid = null;
	private String chromecastnamespace = null;
	private boolean stormInterfaceEnabled = false;
	private ArrayList<HotKey> stormKeys = new ArrayList<>();
	private boolean wattboxEnabled = false;
	private ArrayList<WattboxSettings> wattboxDevices = new ArrayList<>();
	private boolean notboxEnabled = false;
	private ArrayList<NotboxSettings> notboxDevices = new ArrayList<>();
	private boolean kioTouchEnabled = false;
	private int kioTouchCompanyId = 0;
	private String kioTouchAuthKey = "";
	private int kioTouchPinLength = 0;
	private boolean kioTouchShowNav = false;
	private String kioTouchSessionEndUrl = "";
	private String kioTouchServerOverride = "";
	private String kioTouchInstructions = "";
	private boolean enablehidesystemdialog = true;
	private boolean enablestatusoverlay = false;
	private boolean showToasts = true;
	private boolean enableimmersivemode = false;
	private boolean tryHideSysUI = false;
	private boolean hideStatusBar = false;
	/**
	 * 255 sets the low eight bits of the navigation button mask.
	 */
	private int navButtonMask = 255;
	private boolean shutdownquickexit = false;
	private int lockScreenOrientation = 0;
	private boolean wifiButtonShowAp = false;
	private boolean wifiButtonShowManager = false;
	private int preventScreenOff = 0;
	private boolean resetBrightness = false;
	private String homeApp = null;

	/**
	 * Adds a {@link File} as an entry to a Tar archive
	 *
	 * @param file          The file to add
	 * @param tarArchiveOut The archive to put the file in
	 * @throws IOException
	 */
	private void tarFile(File file, TarArchiveOutputStream tarArchiveOut) throws IOException {
		// The entry is named by the bare file name, so any parent directories are dropped inside
		// the archive.
		TarArchiveEntry entry = new TarArchiveEntry(file, file.getName());
		tarArchiveOut.putArchiveEntry(entry);
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

		int count;
		byte data[] = new byte[2048];
		// Copies the file in 2048-byte chunks until read returns -1 at end of file.
		while ((count = in.read(data)) != -1) {
			tarArchiveOut.write(data, 0, count);
		}

		// The entry must be closed before the next putArchiveEntry, or the tar stream rejects the
		// new entry.
		tarArchiveOut.closeArchiveEntry();

		// The input is closed only after a full copy; an IOException above leaves it open.
		in.close();
	}
	/**
	 * Untars the current entry of a Tar Archive out to a {@link File}
	 *
	 * @param file         The file to untar to
	 * @param tarArchiveIn The {@link TarArchiveInputStream} to pull the file from
	 * @throws IOException
	 */
	private void untarFile(File file, TarArchiveInputStream tarArchiveIn) throws IOException {
		int count;
		byte data[] = new byte[4096];
		// write the file to the disk
		FileOutputStream fout = new FileOutputStream(file);
		BufferedOutputStream dest = new BufferedOutputStream(fout);
		// Copies in 4096-byte chunks until the current entry is exhausted.
		while ((count = tarArchiveIn.read(data)) != -1) {
			dest.write(data, 0, count);
		}
		// Flushing before close pushes out whatever is still held in the buffer.
		dest.flush();
		dest.close();
	}
	/**
	 * Zips a directory up, recursing into its subdirectories
	 *
	 * @param dir       The directory to zip up
	 * @param zipDirName The name for the directory in the zip archive
	 * @param zos       The {@link ZipOutputStream} to put files in
	 * @throws IOException
	 */
	private void zipDirectory(File dir, String zipDirName, ZipOutputStream zos) throws IOException {
		// listFiles returns null when dir is not a readable directory, in which case this loop
		// throws a NullPointerException.
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				// Subdirectories are recursed into with their name appended, so for example a file
				// b.txt in sub under a dir named root is stored as root/sub/b.txt. Empty
				// directories produce no entry at all.
				zipDirectory(f, zipDirName + "/" + f.getName(), zos);
			} else {
				ZipEntry ze = new ZipEntry(zipDirName + "/" + f.getName());
				zos.putNextEntry(ze);
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
				try {
					int len;
					byte[] buffer = new byte[4096];
					while ((len = in.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
				} finally {
					// The finally block closes the file and ends the zip entry even when the copy
					// fails, so the stream is ready for the next putNextEntry.
					in.close();
					zos.closeEntry();
				}
			}
		}
	}
	/*
	 * Used to zip a specific file into a larger file, under its relative path
	 */
	private void zipFile(Utils.ResourceFile file, ZipOutputStream zos) throws IOException {
		// The entry name is the resource's relative path, which keeps its folder layout inside the
		// archive.
		ZipEntry ze = new ZipEntry(file.getRelativePath());
		zos.putNextEntry(ze);
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file.getResourceFile().getAbsolutePath()));
			try {
				byte data[] = new byte[4096];
				int len;
				while ((len = in.read(data)) != -1) {
					zos.write(data, 0, len);
				}
			} finally {
				// Closing the input and the entry in finally keeps the zip stream consistent even
				// if reading fails partway.
				in.close();
				zos.closeEntry();
			}
	}
	/**
	 * Copies every setting held in this object into the default shared preferences, one key per
	 * entry, using the names from SettingEntry. Lists and nested objects are stored as Gson JSON
	 * strings, most enums as their numeric value, and plain values with the matching typed put.
	 */
	public void ExportSettingsToSharedPreferences ()
	{
		// One Gson instance from Utils is reused for every JSON-encoded entry, so all of them
		// share its configuration.
		Gson gSon = Utils.getNewGson();

		// Every put below goes into this one editor, so nothing is persisted until the final
		// commit.
		SharedPreferencesProvider.Editor prefEditor = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext()).edit();
		prefEditor.putString(SettingEntry.startpageurl.getName(), startPageUrl);
		prefEditor.putString(SettingEntry.startpageurls.getName(), gSon.toJson(startPageUrls));
		prefEditor.putBoolean(SettingEntry.startpagefirst.getName(), startPageFirst);
		prefEditor.putBoolean(SettingEntry.canclosestart.getName(), canCloseStart);
		prefEditor.putBoolean(SettingEntry.enablepinchzoom.getName(), enablePinchZoom);
		prefEditor.putInt(SettingEntry.defaultzoom.getName(), defaultzoom);
		prefEditor.putBoolean(SettingEntry.enablebrowsergps.getName(), enableBrowserGPS);
		prefEditor.putBoolean(SettingEntry.enablewebrtc.getName(), enableWebRTC);
		// Orientation, popup mode, nav block action, app block type, transition, content update
		// interval type and KioTouch company id are all written as decimal strings with
		// Integer.toString; readers of these keys must parse strings, not call getInt.
		prefEditor.putString(SettingEntry.lockscreenorientation.getName(), Integer.toString(lockScreenOrientation));
		prefEditor.putInt(SettingEntry.preventscreenoff.getName(), preventScreenOff);
		prefEditor.putBoolean(SettingEntry.resetbrightness.getName(), resetBrightness);
		prefEditor.putInt(SettingEntry.defaultbrightness.getName(), defaultBrightness);
		prefEditor.putBoolean(SettingEntry.desktopmodeenabled.getName(), desktopModeEnabled);
		prefEditor.putString(SettingEntry.customuseragent.getName(), customUserAgent);
		prefEditor.putBoolean(SettingEntry.autohtml5videoenabled.getName(), autohtml5videoenabled);
		prefEditor.putBoolean(SettingEntry.usewideviewport.getName(), useWideViewPort);
		prefEditor.putBoolean(SettingEntry.enablewebdebug.getName(), enablewebdebug);
		prefEditor.putString(SettingEntry.browserpopupmode.getName(), Integer.toString(browserPopupMode));
		prefEditor.putString(SettingEntry.blocknavaction.getName(), Integer.toString(blocknavaction));
		prefEditor.putString(SettingEntry.blockapptype.getName(), Integer.toString(blockapptype));
		prefEditor.putBoolean(SettingEntry.showtabbar.getName(), showtabbar);
		prefEditor.putBoolean(SettingEntry.taballowusercreated.getName(), taballowusercreated);
		prefEditor.putString(SettingEntry.newtaburl.getName(), newtaburl);
		prefEditor.putInt(SettingEntry.tabmax.getName(), tabmax);
		prefEditor.putBoolean(SettingEntry.ignorebrowsersslerr.getName(), ignoreBrowserSslErr);
		prefEditor.putBoolean(SettingEntry.device_camera_enabled.getName(), device_camera_enabled);
		prefEditor.putString(SettingEntry.device_camera_defaultcamera.getName(), device_camera_defaultcamera);
		prefEditor.putBoolean(SettingEntry.device_camera_showexit.getName(), device_camera_showexit);
		prefEditor.putBoolean(SettingEntry.device_camera_showswitch.getName(), device_camera_showswitch);
		prefEditor.putBoolean(SettingEntry.device_camera_showcapture.getName(), device_camera_showcapture);
		prefEditor.putBoolean(SettingEntry.device_camera_showtimer.getName(), device_camera_showtimer);
		prefEditor.putBoolean(SettingEntry.device_camera_showpreview.getName(), device_camera_showpreview);
		prefEditor.putBoolean(SettingEntry.device_camera_clearonend.getName(), device_camera_clearonend);
		prefEditor.putInt(SettingEntry.device_camera_defaulttimer.getName(), device_camera_defaulttimer);
		prefEditor.putInt(SettingEntry.device_camera_videoduration.getName(), device_camera_videoduration);
		prefEditor.putInt(SettingEntry.device_camera_javascriptimagewidth.getName(), device_camera_javascriptimagewidth);
		prefEditor.putBoolean(SettingEntry.device_udynamo_enable.getName(), device_udynamo_enable);
		prefEditor.putString(SettingEntry.device_udynamo_type.getName(), device_udynamo_type);
		prefEditor.putString(SettingEntry.device_udynamo_address.getName(), device_udynamo_address);
		prefEditor.putBoolean(SettingEntry.device_opn2002_enable.getName(), device_opn2002_enable);
		prefEditor.putString(SettingEntry.device_opn2002_address.getName(), device_opn2002_address);
		prefEditor.putBoolean(SettingEntry.device_opn2002_secure.getName(), device_opn2002_secure);
		prefEditor.putBoolean(SettingEntry.device_zxing_enable.getName(), device_zxing_enable);
		// A null card reader type is written as the TypeId of DISABLED, so the stored int is
		// always defined even when no type was ever set.
		prefEditor.putInt(SettingEntry.device_cardease_type.getName(), ((device_cardease_type == null) ? CardEaseMobileTypes.DISABLED : device_cardease_type).TypeId);
		// The go-chip type is saved by its enum ordinal as a string. Reordering or inserting
		// constants in that enum shifts the numbers, so stored values would then map to a
		// different device type.
		prefEditor.putString(SettingEntry.gochip_type.getName(), Integer.toString(goChipDeviceType.ordinal()));
		prefEditor.putInt(SettingEntry.gochip_timeout.getName(), goChipTimeout);
		prefEditor.putString(SettingEntry.device_cardease_address.getName(), device_cardease_address);
		prefEditor.putBoolean(SettingEntry.browsercacheenabled.getName(), browserCacheEnabled);
		prefEditor.putBoolean(SettingEntry.browsercacheclear.getName(), browserCacheClear);
		prefEditor.putBoolean(SettingEntry.cookiesenabled.getName(), cookiesEnabled);
		prefEditor.putBoolean(SettingEntry.cookiesclear.getName(), cookiesClear);
		prefEditor.putBoolean(SettingEntry.domstorageenabled.getName(), domStorageEnabled);
		prefEditor.putBoolean(SettingEntry.webdbenabled.getName(), webDbEnabled);
		prefEditor.putBoolean(SettingEntry.appcacheenabled.getName(), appCacheEnabled);
		prefEditor.putBoolean(SettingEntry.webstorageclear.getName(), webStorageClear);
		prefEditor.putBoolean(SettingEntry.startonbootenabled.getName(), startOnBoot);
		prefEditor.putInt(SettingEntry.waitnetworkdelay.getName(), waitNetworkDelay);
		prefEditor.putBoolean(SettingEntry.networkdelaycancel.getName(), networkDelayCancel);
		// The delay type is stored as a decimal string rather than an int, so whatever reads this
		// key has to parse it back; keep the string form or existing readers will see a type
		// mismatch.
		prefEditor.putString(SettingEntry.networkdelaytype.getName(), new Integer(networkDelayType).toString());
		prefEditor.putBoolean(SettingEntry.enablebackarrow.getName(), enablebackarrow);
		prefEditor.putBoolean(SettingEntry.enableandroidhome.getName(), enableandroidhome);
		prefEditor.putBoolean(SettingEntry.xmlconfigenabled.getName(), xmlConfigEnabled);
		prefEditor.putString(SettingEntry.xmlconfigurl.getName(), xmlConfigUrl);
		prefEditor.putString(SettingEntry.googleDriveData.getName(), gSon.toJson(googleDriveData));
		prefEditor.putInt(SettingEntry.xmlconfiginterval.getName(), xmlConfigInterval);
		// A null presence device type falls back to None before its typeValue is read, which keeps
		// this put from throwing on a partially populated object.
		prefEditor.putInt(SettingEntry.userpresencedevtype.getName(), (userPresenceDevType == null ? UserPresenceDeviceTypes.None : userPresenceDevType).typeValue);
		prefEditor.putInt(SettingEntry.proxsensorrange.getName(), proxSensorRange);
		prefEditor.putInt(SettingEntry.proxsonarrange.getName(), proxSonarRange);
		prefEditor.putInt(SettingEntry.defaultinactivitytime.getName(), defaultInactivityTime);
		prefEditor.putInt(SettingEntry.timelimitedsessions.getName(), timeLimitedSessions);
		prefEditor.putBoolean(SettingEntry.enablesessionendwarning.getName(), enableSessionEndWarning);
		prefEditor.putInt(SettingEntry.sessionendwarningtime.getName(), sessionEndWarningTime);
		prefEditor.putString(SettingEntry.inactivitytimers.getName(), gSon.toJson(customTimeoutList));
		prefEditor.putString(SettingEntry.sessionendurl.getName(), sessionEndUrl);
		prefEditor.putInt(SettingEntry.sessionendurltime.getName(), sessionEndUrlTime);
		prefEditor.putInt(SettingEntry.defaultattractduration.getName(), defaultAttractDuration);
		prefEditor.putInt(SettingEntry.attractscreenmode.getName(), attractScreenMode.getValue());
		prefEditor.putString(SettingEntry.defaultattracttransition.getName(), Integer.toString(defaultAttractTransition.value));
		prefEditor.putInt(SettingEntry.defattracttransitiontime.getName(), defAttractTransitionTime);
		prefEditor.putString(SettingEntry.attractlooperdir.getName(), attractLooperDir);
		prefEditor.putString(SettingEntry.attractscreens.getName(), gSon.toJson(attractScreenList));
		prefEditor.putBoolean(SettingEntry.actionbarenabled.getName(), actionBarEnabled);
		prefEditor.putBoolean(SettingEntry.actionbarlogoenabled.getName(), actionBarLogoEnabled);
		prefEditor.putBoolean(SettingEntry.progressbarenabled.getName(), progressBarEnabled);
		prefEditor.putBoolean(SettingEntry.addressbarenabled.getName(), addressbarenabled);
		prefEditor.putBoolean(SettingEntry.showsubtitle.getName(), showsubtitle);
		prefEditor.putBoolean(SettingEntry.contextmenuenabled.getName(), contextMenuEnabled);
		prefEditor.putString(SettingEntry.systemReportURL.getName(), systemReportURL);
		// Each toolbar button flag is derived from the one packed toolbarButtonsEnabled value, so
		// a single mask expands into one boolean key per button here.
		prefEditor.putBoolean(SettingEntry.backbuttonenabled.getName(), ToolbarButtons.Back.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.forwardbuttonenabled.getName(), ToolbarButtons.Forward.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.homebuttonenabled.getName(), ToolbarButtons.Home.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.refreshbuttonenabled.getName(), ToolbarButtons.Refresh.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.logoutbuttonenabled.getName(), ToolbarButtons.LogOut.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.consolebuttonenabled.getName(), ToolbarButtons.Console.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.logcatbuttonenabled.getName(), ToolbarButtons.Logcat.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.batterybuttonenabled.getName(), ToolbarButtons.Battery.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.clockiconenabled.getName(), ToolbarButtons.Clock.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.brightnessbuttonenabled.getName(), ToolbarButtons.Brightness.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.wifibuttonenabled.getName(), ToolbarButtons.Wifi.isEnabled(toolbarButtonsEnabled));
		prefEditor.putBoolean(SettingEntry.wifibuttonshowap.getName(), wifiButtonShowAp);
		prefEditor.putBoolean(SettingEntry.wifibuttonshowmanager.getName(), wifiButtonShowManager);
		prefEditor.putString(SettingEntry.customtoolbarlinks.getName(), gSon.toJson(customToolbarLinkList));
		prefEditor.putBoolean(SettingEntry.blockallkeys.getName(), blockAllKeys);
		prefEditor.putString(SettingEntry.blockedkeys.getName(), gSon.toJson(blockedKeys));
		prefEditor.putString(SettingEntry.hotkeys.getName(), gSon.toJson(hotKeys));
		prefEditor.putString(SettingEntry.kiowareserverurl.getName(), kiowareServerUrl);
		prefEditor.putBoolean(SettingEntry.kiowareserverignoressl.getName(), kiowareServerIgnoreSSL);
		prefEditor.putString(SettingEntry.sitename.getName(), siteName);
		prefEditor.putString(SettingEntry.kioskname.getName(), kioskName);
		prefEditor.putString(SettingEntry.unitname.getName(), unitName);
		prefEditor.putBoolean(SettingEntry.kwsenablepush.getName(), kwsEnablePush);
		prefEditor.putBoolean(SettingEntry.heartbeatenabled.getName(), heartbeatEnabled);
		prefEditor.putInt(SettingEntry.heartbeatinterval.getName(), heartbeatInterval);
		prefEditor.putBoolean(SettingEntry.heartbeatgpsenabled.getName(), heartbeatGPSEnabled);
		// geofences defaults to null, so unless it was set this key receives Gson's encoding of
		// null rather than an empty object.
		prefEditor.putString(SettingEntry.geofences.getName(), gSon.toJson(geofences));
		prefEditor.putBoolean(SettingEntry.servercmdenabled.getName(), serverCommandsEnabled);
		prefEditor.putInt(SettingEntry.servercmdretryint.getName(), serverCommandErrorInterval);
		prefEditor.putBoolean(SettingEntry.enablelogging.getName(), enablelogging);
		prefEditor.putInt(SettingEntry.logginguploadtime.getName(), logginguploadtime);
		prefEditor.putInt(SettingEntry.loggingtypes.getName(), loggingtypes);
		prefEditor.putBoolean(SettingEntry.enablestats.getName(), enablestats);
		prefEditor.putInt(SettingEntry.statsuploadtime.getName(), statsuploadtime);
		prefEditor.putBoolean(SettingEntry.statsuploadendonsession.getName(), statsuploadendonsession);
		prefEditor.putBoolean(SettingEntry.enableapplogging.getName(), enableapplogging);
		prefEditor.putInt(SettingEntry.apploguploadtime.getName(), apploguploadtime);
		prefEditor.putBoolean(SettingEntry.apploguploadendonsession.getName(), apploguploadendonsession);
		prefEditor.putBoolean(SettingEntry.enablecontentupdate.getName(), enablecontentupdate);

		//Content Update
		prefEditor.putString(SettingEntry.contentupdatepath.getName(), contentupdatepath);
		prefEditor.putString(SettingEntry.contentupdateintervaltype.getName(), Integer.toString(contentupdateintervaltype));
		prefEditor.putInt(SettingEntry.contentupdateinterval.getName(), contentupdateinterval);
		prefEditor.putString(SettingEntry.contentupdateschedule.getName(), gSon.toJson(contentupdatescheduleList));

		//Content Audit
		prefEditor.putBoolean(SettingEntry.enablecontentaudit.getName(), enablecontentaudit);
		prefEditor.putString(SettingEntry.contentauditschedule.getName(), gSon.toJson(contentauditscheduleList));
		prefEditor.putInt(SettingEntry.maxretryattempts.getName(), maxretryattempts);
		prefEditor.putString(SettingEntry.exitpasscode.getName(), exitPasscode);
		prefEditor.putString(SettingEntry.additionalpasscodes.getName(), gSon.toJson(additionalPasscodes));
		prefEditor.putInt(SettingEntry.exitscreentimeout.getName(), exitScreenTimeout);
		prefEditor.putString(SettingEntry.exitpattern.getName(), gSon.toJson(exitPattern));
		prefEditor.putBoolean(SettingEntry.enableFingerprintExit.getName(), enableFingerprintExit);
		prefEditor.putBoolean(SettingEntry.enablequickexit.getName(), enableQuickExit);
		prefEditor.putBoolean(SettingEntry.usectpassword.getName(), useCtPassword);
		prefEditor.putString(SettingEntry.ctpassword.getName(), ctPassword);
		prefEditor.putBoolean(SettingEntry.enableproxy.getName(), enableProxy);
		// proxyHost, homeApp and the chromecast ids default to null, so a fresh object writes null
		// strings for these keys.
		prefEditor.putString(SettingEntry.proxyhost.getName(), proxyHost);
		prefEditor.putInt(SettingEntry.proxyport.getName(), proxyPort);
		prefEditor.putString(SettingEntry.chromecastappid.getName(), chromecastappid);
		prefEditor.putString(SettingEntry.chromecastnamespace.getName(), chromecastnamespace);
		prefEditor.putBoolean(SettingEntry.chromecastenabled.getName(), chromecastenabled);
		prefEditor.putBoolean(SettingEntry.storminterfaceenabled.getName(), stormInterfaceEnabled);
		prefEditor.putString(SettingEntry.stormkeys.getName(), gSon.toJson(stormKeys));

		//GPIO
		prefEditor.putBoolean(SettingEntry.numatogpioenabled.getName(), numatoGPIOEnabled);
		// The default IO and state values are long and go in with putLong, so readers must use
		// getLong for these keys.
		prefEditor.putLong(SettingEntry.gpiodefiostates.getName(), gpioDefIOStates);
		prefEditor.putLong(SettingEntry.gpiodefstates.getName(), gpioDefStates);
		prefEditor.putBoolean(SettingEntry.gpiosessionres.getName(), gpioSessionRes);
		// The GPIO, arduino, TinkerBoard, jr3399 and jr3288 auto-action lists have no initializer,
		// so on a fresh object they are null and Gson writes null instead of an empty array.
		prefEditor.putString(SettingEntry.gpioautoactions.getName(), gSon.toJson(gpioAutoActions));

		//arduino
		prefEditor.putBoolean(SettingEntry.arduinogpioenabled.getName(), arduinoGPIOEnabled);
		prefEditor.putLong(SettingEntry.arduinodefiostates.getName(), arduinoDefIOStates);
		prefEditor.putLong(SettingEntry.arduinodefstates.getName(), arduinoDefStates);
		prefEditor.putBoolean(SettingEntry.arduinosessionres.getName(), arduinoSessionRes);
		prefEditor.putString(SettingEntry.arduinoautoactions.getName(), gSon.toJson(arduinoAutoActions));

		//TinkerBoard
		prefEditor.putLong(SettingEntry.tinkerboarddefiostates.getName(), tinkerBoardDefIOStates);
		prefEditor.putLong(SettingEntry.tinkerboarddefstates.getName(), tinkerBoardDefStates);
		prefEditor.putBoolean(SettingEntry.tinkerboardsessionres.getName(), tinkerBoardSessionRes);
		prefEditor.putString(SettingEntry.tinkerboardautoactions.getName(), gSon.toJson(tinkerBoardAutoActions));

		prefEditor.putLong(SettingEntry.jr3399defiostates.getName(), jr3399DefIOStates);
		prefEditor.putLong(SettingEntry.jr3399defstates.getName(), jr3399DefStates);
		prefEditor.putBoolean(SettingEntry.jr3399sessionres.getName(), jr3399SessionRes);
		prefEditor.putString(SettingEntry.jr3399autoactions.getName(), gSon.toJson(jr3399AutoActions));

		//RK3288 GPIO
		prefEditor.putLong(SettingEntry.jr3288defiostates.getName(), jr3288DefIOStates);
		prefEditor.putLong(SettingEntry.jr3288defstates.getName(), jr3288DefStates);
		prefEditor.putBoolean(SettingEntry.jr3288sessionres.getName(), jr3288SessionRes);
		prefEditor.putString(SettingEntry.jr3288autoactions.getName(), gSon.toJson(jr3288AutoActions));

		prefEditor.putBoolean(SettingEntry.rapiddocenabled.getName(), rapidDocEnabled);
		prefEditor.putInt(SettingEntry.rapiddocmin.getName(), rapidDocMin);
		prefEditor.putInt(SettingEntry.rapiddocmax.getName(), rapidDocMax);
		prefEditor.putInt(SettingEntry.rapiddocvolume.getName(), rapidDocVolume);

		prefEditor.putBoolean(SettingEntry.wattboxenabled.getName(), wattboxEnabled);
		prefEditor.putString(SettingEntry.wattboxdevices.getName(), gSon.toJson(wattboxDevices));

		//Notbox
		prefEditor.putBoolean(SettingEntry.notboxenabled.getName(), notboxEnabled);
		prefEditor.putString(SettingEntry.notboxdevices.getName(), gSon.toJson(notboxDevices));
		// KioTouch
		prefEditor.putBoolean(SettingEntry.kiotouchenabled.getName(), kioTouchEnabled);
		prefEditor.putString(SettingEntry.kiotouchcompanyid.getName(), Integer.toString(kioTouchCompanyId));
		prefEditor.putString(SettingEntry.kiotouchauthkey.getName(), kioTouchAuthKey);
		prefEditor.putInt(SettingEntry.kiotouchpinlength.getName(), kioTouchPinLength);
		prefEditor.putBoolean(SettingEntry.kiotouchshownav.getName(), kioTouchShowNav);
		prefEditor.putString(SettingEntry.kiotouchsessionendurl.getName(), kioTouchSessionEndUrl);
		prefEditor.putString(SettingEntry.kiotouchserveroverride.getName(), kioTouchServerOverride);
		prefEditor.putString(SettingEntry.kiotouchinstructions.getName(), kioTouchInstructions);
		prefEditor.putBoolean(SettingEntry.enablehidesystemdialog.getName(), enablehidesystemdialog);
		prefEditor.putBoolean(SettingEntry.enablestatusoverlay.getName(), enablestatusoverlay);
		prefEditor.putBoolean(SettingEntry.showtoasts.getName(), showToasts);
		prefEditor.putBoolean(SettingEntry.enableimmersivemode.getName(), enableimmersivemode);
		prefEditor.putString(SettingEntry.homeapp.getName(), homeApp);
		prefEditor.putString(SettingEntry.homeapplauncher.getName(), homeAppLauncher);
		prefEditor.putString(SettingEntry.browserapp.getName(), browserApp);
		prefEditor.putString(SettingEntry.browseracl.getName(), gSon.toJson(browsingACL));
		prefEditor.putString(SettingEntry.scriptingacl.getName(), gSon.toJson(scriptingACL));
		prefEditor.putString(SettingEntry.naverroracl.getName(), gSon.toJson(naverrorACL));
		prefEditor.putString(SettingEntry.jswatchdoglist.getName(), gSon.toJson(jsWatchdogList));
		prefEditor.putString(SettingEntry.screenschedulelist.getName(), gSon.toJson(screenScheduleList));
		prefEditor.putString(SettingEntry.rebootschedulelist.getName(), gSon.toJson(rebootScheduleList));
		// The protocol list is stored as a single comma-joined string, not JSON like the other
		// lists, so an entry containing a comma cannot be told apart from two entries when the
		// value is split again.
		prefEditor.putString(SettingEntry.protocolacl.getName(), StringUtils.join(protocolACL, ','));
		prefEditor.putString(SettingEntry.appacl.getName(), gSon.toJson(appACL));
		prefEditor.putString(SettingEntry.singleapp.getName(), gSon.toJson(singleapp));
		prefEditor.putString(SettingEntry.keyboardwedge.getName(), gSon.toJson(keyboardwedge));
		prefEditor.putString(SettingEntry.starprinter.getName(), gSon.toJson(starprinter));
		prefEditor.putString(SettingEntry.bluetoothlist.getName(), gSon.toJson(bluetoothlist));
		prefEditor.putString(SettingEntry.basicauthenticationlist.getName(), gSon.toJson(basicAuthenticationList));
		prefEditor.putBoolean(SettingEntry.clearwifi.getName(), clearWifi);
		prefEditor.putString(SettingEntry.wifilist.getName(), gSon.toJson(wifiList));
		prefEditor.putBoolean(SettingEntry.scanhigherpriority.getName(), scanHigherPriority);
		prefEditor.putInt(SettingEntry.networkscanfrequency.getName(), networkScanFrequency);
		prefEditor.putString(SettingEntry.chromecastlist.getName(), gSon.toJson(chromecastlist));
		prefEditor.putString(SettingEntry.downloadlist.getName(), gSon.toJson(downloadlist));
		prefEditor.putBoolean(SettingEntry.showscrollbar.getName(), showscrollbar);
		prefEditor.putString(SettingEntry.dockedelementlist.getName(), gSon.toJson(dockedElementsList));
		prefEditor.putBoolean(SettingEntry.renderpdf.getName(), renderpdf);
		prefEditor.putInt(SettingEntry.pdfmode.getName(), pdfMode);
		prefEditor.putBoolean(SettingEntry.photoenabled.getName(), photoEnabled);
		prefEditor.putBoolean(SettingEntry.videoenabled.getName(), videoEnabled);
		prefEditor.putBoolean(SettingEntry.filesenabled.getName(), filesEnabled);
		prefEditor.putBoolean(SettingEntry.usbenabled.getName(), usbEnabled);
		prefEditor.putString(SettingEntry.defbrowserroot.getName(), gSon.toJson(defBrowserRoot));
		prefEditor.putString(SettingEntry.additionalbrowserroots.getName(), gSon.toJson(additionalBrowserRoots));
		prefEditor.putString(SettingEntry.addinallowlist.getName(), gSon.toJson(addinAllowList));
		prefEditor.putString(SettingEntry.autoactions.getName(), gSon.toJson(autoActions));
		prefEditor.putBoolean(SettingEntry.nosplash.getName(), noSplash);
		prefEditor.putBoolean(SettingEntry.tryhidesysui.getName(), tryHideSysUI);
		prefEditor.putBoolean(SettingEntry.hidestatusbar.getName(), hideStatusBar);
		prefEditor.putInt(SettingEntry.navbuttonmask.getName(), navButtonMask);
		prefEditor.putBoolean(SettingEntry.shutdownquickexit.getName(), shutdownquickexit);
		prefEditor.putString(SettingEntry.addinsettings.getName(), gSon.toJson(addinSettings));
		prefEditor.putString(SettingEntry.addinsettingsnonexport.getName(), gSon.toJson(addinSettingsNonExport));
		prefEditor.putString(SettingEntry.licenseserverpasscode.getName(), licenseserverpasscode);
		prefEditor.putString(SettingEntry.licenseserverurl.getName(), licenseserverurl);
		prefEditor.putString(SettingEntry.knoxconfig.getName(), gSon.toJson(knoxConfig));
		// clearAppDataList is static, so its contents are shared across every LegacySettings
		// instance rather than belonging to this one.
		prefEditor.putString(SettingEntry.clearappdatalist.getName(), gSon.toJson(clearAppDataList));
		prefEditor.putString(SettingEntry.communicationprovider.getName(), communicationProvider);
		prefEditor.putString(SettingEntry.kiocallconfig.getName(), gSon.toJson(kioCallConfig));
		prefEditor.putString(SettingEntry.sipconfig.getName(), gSon.toJson(sipConfig));
		// commit writes all the queued keys in one batch at the end; nothing reaches the
		// preferences store if the method throws before this line.
		prefEditor.commit();
	}
}
