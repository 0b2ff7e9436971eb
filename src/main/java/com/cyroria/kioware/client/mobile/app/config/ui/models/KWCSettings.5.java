package com.cyroria.kioware.client.mobile.app.config.ui.models;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.InstanceCreator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDateTime;

public class KWCSettings extends KWViewModel {
	
	/**
	 * These tokens let a stored path refer to device storage locations that are only resolved at
	 * runtime.
	 */
	private static final String KW_STORAGEDIR_TOKEN = "$$KIO_STORAGEDIR$$";
	private static final String STORAGE_ROOT_TOKEN = "$$STORAGE_ROOT$$";
	private static final String KW_USERDATA = "$$KIO_USERDATA$$";

	static class MetaData {
		protected String saveId;
		protected boolean mergePkg;
	}

	/**
	 * Formats the start time as M/D/YY h:m AM|PM with no zero padding. For example, 2024-03-05 at
	 * 00:07 becomes "3/5/24 12:7 AM". AM/PM is chosen from the original 24-hour value, so 12:xx
	 * comes out as PM.
	 */
	private String parseStartDateTime(LocalDateTime startDate,
			com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule.TimeOfDay startTime) {
		StringBuilder sb = new StringBuilder();
		int hour = startTime.hour;
		int minute = startTime.minute;
		if (hour == 0) {
			hour = 12;
		} else if (hour > 12) {
			hour = hour - 12;
		}
		// The year is cut to its last two digits, which assumes a year with at least three digits.
		String year = Integer.toString(startDate.getYear()).substring(2);
		sb.append(startDate.getMonthOfYear());
		sb.append('/');
		sb.append(startDate.getDayOfMonth());
		sb.append('/');
		sb.append(year);
		sb.append(' ');
		sb.append(hour);
		sb.append(':');
		sb.append(minute);
		sb.append(' ');
		sb.append((startTime.hour < 12) ? "AM" : "PM");
		return sb.toString();
	}

	private ArrayList<AdditionalStartPage> additionalStartPages;

	/**
	* Bool - End the current session when device goes to sleep
	*/
	private boolean endSessionOnSleep;

	/**
	* Bool - Import configuration files from folder/website periodically
	*/
	private boolean autoImportEnabled;

	/**
	* URL - Path to search for files to import
	*/
	private NamedUrl autoImportLocation;

	/**
	* int - Time between import directory checks
	*/
	private int autoImportInterval;

	private boolean allowStartPageClose;

	private boolean browserZoomEnabled;
	private boolean desktopBrowserEnabled;
	private String appendUserAgent;
	private boolean browserCacheEnabled;
	private boolean clearBrowserCache;
	private boolean cookiesEnabled;
	private boolean clearCookies;
	private boolean appCacheEnabled;
	private boolean clearHtml5Storage;
	private ArrayList<BrowserAutoAction> browserAutoActions;

	private int defaultInactivityTimer;
	private ArrayList<AttractCustomTimeout> customTimeouts;
	private int defaultBrightness;
	private int attractScreenMode;
	private int defaultAttractDuration;
	private ArrayList<AttractScreen> webPageList;
	private NamedUrl attractLooperDir;
	
	private boolean androidBackArrowEnabled;
	private boolean androidHomeButtonEnabled;
	private ArrayList<DockedUIElement> dockedUIElements;
	private boolean blockAllKeys;
	private ArrayList<KeyCombination> blockedKeys;
	 
	private String ctPasscode;
	private ArrayList<AdditionalPasscode> additionalPasscodes;

	private String browserApp;

	private boolean browserAclAllowList;
	private int aclMatchType;
	private ArrayList<AclDomainEntry> browserAcl;
	private ArrayList<ErrorPageDomainEntry> errorPageAcl;
	private ArrayList<AppAclEntry> allowedAppsList;

	private NamedUrl downloadDirectory;
	private int downloadWarnTime;
	private boolean allowMobileDownloads;
	/**
	* Bool - Display PDFs in the browser
	*/
	private boolean displayPdfs;
	private ArrayList<DownloadListEntry> downloadList;
	/**
	* URL - The default browsing path
	*/
	private NamedUrl defaultBrowsingPath;

	private String customFileFilter;
	private String customDirFilter;
	private boolean dirFilterIsRegex;

	private ArrayList<AdditionalBrowsingPath> additionalBrowsingPaths;

	private boolean basicAuthEnabled;
	private ArrayList<BasicAuthEntry> basicAuthList;

	private boolean clearWifiList;
	private boolean disableNotificationShade;
	private int communicationProvider;
	private boolean cameraEnabled;

	private boolean cameraClear;
	private int defaultCamera;
	private int cameraTimer;
	private int base64Width;

	private ArrayList<BluetoothDeviceInfo> bluetoothDevices;

	private boolean chromecastEnabled;

	private String chromecastAppID;
	private String chromecastNamespace;
	private ArrayList<Chromecast> chromecastList;
	
	private int chipDNAType;
	private String chipDNABTAddress;

	private boolean arduinoEnabled;
	private long arduinoIOStates;
	private long arduinoPinStates;
	private ArrayList<GPIOAutoAction> arduinoActions;

	/**
	* Bool - Enable periodic update checks
	*/
	private boolean contentUpdatesEnabled;

	/**
	* URL - Directory containing update files (Can be a URL)
	*/
	private NamedUrl contentUpdatePath;

	private boolean contentAuditsEnabled;
	private ArrayList<DailySchedule> contentAuditSchedules;

	private int contentUpdateScheduleType;
	/**
	* int - The time between update checks
	*/
	private int contentUpdateInterval;
	private ArrayList<DailySchedule> contentUpdateSchedules;

	private boolean appLogEnabled;
	/**
	* int - Time between log reports
	*/
	private int appLogInterval;

	private String[] allowedAddinsList;
	private HashMap<String, Object> addinSettings;
	/**
	 * Addin settings marked with this annotation are left out of serialization, so they are not
	 * written into exported packages.
	 */
	@GsonIgnore private HashMap<String, Object> addinSettingsNonExport;

	private ArrayList<AppAclEntry> clearAppDatalist;

	private File resourceFile;

	/**
	 * Writes the settings out for export. With showTar false, the result is a plain copy of the
	 * stored .kwaconfig file. With showTar true, the result is a tar holding METADATA, the config
	 * file and ASSETS.zip, in that order. Returns true only when the chosen output was written in
	 * full.
	 */
	public boolean exportPackage(File destFile, boolean showTar, boolean mergePkg) {
		if (!showTar){
			try {
				FileUtils.copyFile(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig"), destFile);
				return true;
			} catch (IOException ex) {
				Utils.LogErr(ex);
				return false;
			}
		}else {
			// METADATA and ASSETS.zip are temporary files built in the storage dir. They are
			// deleted in the finally block whether the export succeeds or fails.
			File metadata = new File(Utils.getStorageDir() + "/METADATA");
			MetaData md = new MetaData();
			md.saveId = getSaveId();
			md.mergePkg = mergePkg;
			// The metadata must be on disk before tarFile reads it. Its mergePkg flag tells
			// whoever imports the package whether to merge it or replace the current settings.
			saveToFile(md, metadata);
			File configFile = new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig");
			File assetsZip = null;
			try {
				assetsZip = new File(Utils.getStorageDir().getAbsolutePath() + "/ASSETS.zip");
				FileOutputStream os = new FileOutputStream(destFile);
				BufferedOutputStream bos = new BufferedOutputStream(os);
				TarArchiveOutputStream out = new TarArchiveOutputStream(bos);
				tarFile(metadata, out);
				tarFile(configFile, out);

				ZipOutputStream aO = null;
				try {
					// Passing false truncates any ASSETS.zip left over from an earlier export, so
					// stale entries are not carried into the package.
					aO = new ZipOutputStream(new FileOutputStream(assetsZip, false));
					Iterator<Utils.ResourceFile> i = Utils.getResourceList().iterator();
					Utils.ResourceFile f;
					while(i.hasNext()){
						f = i.next();
						File aF = f.getResourceFile();
						// Resources whose file no longer exists are skipped, so the package can
						// still be built when a resource is missing.
						if (aF.exists()) {
							if (aF.isDirectory()) {
								// A directory is stored under its own name as the root prefix, so
								// its files keep their layout inside the zip.
								zipDirectory(aF, aF.getName(), aO);
							} else {
								zipFile(f, aO);
							}
						}
					}
					aO.flush();
					// The zip has to be closed before it is added to the tar, so that its central
					// directory is written and the tarred copy is complete. The finally block
					// closes it a second time.
					aO.close();
					tarFile(assetsZip, out);
				} catch(Exception e)
				{
					Utils.LogErr(e.toString());
					// If any resource fails, the whole export returns false and no partial package
					// is reported as a success.
					return false;
				}finally {
					if(aO != null) {
						aO.flush();
						aO.close();
					}
				}

				// Closing the tar stream writes the archive trailer; a tar without it is
				// truncated. The stream is only closed on this success path.
				out.close();
				FileUtils.deleteQuietly(metadata);
				FileUtils.deleteQuietly(assetsZip);
				return true;
			} catch (FileNotFoundException ex) {
				Utils.LogDefault(ex);
			} catch (IOException ex) {
				Utils.LogDefault(ex);
			} catch (Exception ex) {
				Utils.LogDefault(ex);
			}finally {
				FileUtils.deleteQuietly(metadata);
				FileUtils.deleteQuietly(assetsZip);
			}
		}
		return false;
	}

	/**
	 * Adds one file to the tar under its bare name, dropping its directory, then closes the entry.
	 * Two files with the same name would produce duplicate entries.
	 */
	private void tarFile(File file, TarArchiveOutputStream tarFile)
			throws IOException {
		TarArchiveEntry tae = new TarArchiveEntry(file, file.getName());
		tarFile.putArchiveEntry(tae);

		BufferedInputStream origin = new BufferedInputStream(
				new FileInputStream(file));
		int count;
		int BUFFER_SIZE = 2048;
		byte data[] = new byte[BUFFER_SIZE];
		while ((count = origin.read(data)) != -1) {
			tarFile.write(data, 0, count);
		}
		tarFile.closeArchiveEntry();

		origin.close();
	}

	/**
	 * Copies the tar's current entry into the given file, overwriting whatever was there. The read
	 * loop stops at the end of the entry, not at the end of the archive.
	 */
	private void untarFile(File file, TarArchiveInputStream tarFile)
			throws IOException {
		int BUFFER = 4096;
		byte data[] = new byte[BUFFER];
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream dest = new BufferedOutputStream(fos);
		int count;
		while ((count = tarFile.read(data)) != -1) {
			dest.write(data, 0, count);
		}
		dest.flush();
		dest.close();
	}

	/**
	 * Recurses depth-first through subfolders. Entry names use '/' separators on every platform,
	 * as zip requires. For example, folder "img" holding "a/b.png" produces the entry
	 * "img/a/b.png". Empty subfolders get no entry.
	 */
	private void zipDirectory(File folder, String parentFolder, ZipOutputStream zipOutputStream)
			throws IOException {
		int BUFFER = 4096;
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				zipDirectory(file, parentFolder + "/" + file.getName(), zipOutputStream);
				continue;
			}
			// Each entry has to be closed before the next putNextEntry. The finally block makes
			// sure this happens even when reading the file fails.
			zipOutputStream.putNextEntry(new ZipEntry(parentFolder + "/" + file.getName()));
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			try {
				int count;
				byte data[] = new byte[BUFFER];
				while ((count = bis.read(data)) != -1) {
					zipOutputStream.write(data, 0, count);
				}
			} finally {
				bis.close();
				zipOutputStream.closeEntry();
			}
		}
	}

	private void zipFile(Utils.ResourceFile file, ZipOutputStream zipOutputStream)
			throws IOException {
		int BUFFER = 4096;
		// A single resource is named by its relative path rather than its file name, so its
		// location is kept inside the zip.
		zipOutputStream.putNextEntry(new ZipEntry(file.getRelativePath()));
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file.getResourceFile().getAbsolutePath()));
		try {
			int count;
			byte data[] = new byte[BUFFER];
			while ((count = bis.read(data)) != -1) {
				zipOutputStream.write(data, 0, count);
			}
		} finally {
			bis.close();
			zipOutputStream.closeEntry();
		}
	}

	public UUID LoadSettings(boolean overwrite){
		// A convenience overload that passes null for every optional argument.
		return LoadSettings(overwrite, null, null, null, null);
	}

	public void ResetAllSettings() {
		setDefaults();
	}

	public int getAclMatchType(){
		return aclMatchType;
	}
	public HashMap<String, Object> getAddinSettings(){
		return addinSettings;
	}
	public HashMap<String, Object> getAddinSettingsNonExport(){
		return addinSettingsNonExport;
	}
	public ArrayList<AdditionalBrowsingPath> getAdditionalBrowsingPaths(){
		return additionalBrowsingPaths;
	}
	public ArrayList<AdditionalPasscode> getAdditionalPasscodes(){
		return additionalPasscodes;
	}
	public ArrayList<AdditionalStartPage> getAdditionalStartPages(){
		return additionalStartPages;
	}
	public boolean getAllowMobileDownloads(){
		return allowMobileDownloads;
	}
	public boolean getAllowStartPageClose(){
		return allowStartPageClose;
	}
	public String[] getAllowedAddinsList(){
		return allowedAddinsList;
	}
	public ArrayList<AppAclEntry> getAllowedAppsList(){
		return allowedAppsList;
	}
	public boolean getAndroidBackArrowEnabled(){
		return androidBackArrowEnabled;
	}
	public boolean getAndroidHomeButtonEnabled(){
		return androidHomeButtonEnabled;
	}
	public boolean getAppCacheEnabled(){
		return appCacheEnabled;
	}
	public boolean getAppLogEnabled(){
		return appLogEnabled;
	}
	public int getAppLogInterval(){
		return appLogInterval;
	}
	public String getAppendUserAgent(){
		return appendUserAgent;
	}
	public ArrayList<GPIOAutoAction> getArduinoActions(){
		return arduinoActions;
	}
	public boolean getArduinoEnabled(){
		return arduinoEnabled;
	}
	public long getArduinoIOStates(){
		return arduinoIOStates;
	}
	public long getArduinoPinStates(){
		return arduinoPinStates;
	}
	/**
	 * Mode 1 uses the configured web page list. Mode 2 uses one built-in looper page bundled in
	 * the app's assets. Any other mode gives a new empty list, never null.
	 */
	public ArrayList<AttractScreen> getAttractList(){
		switch(attractScreenMode) {
			case 1: return webPageList;
			case 2:
				ArrayList<AttractScreen> as = new ArrayList<AttractScreen>();
				AttractScreen s = new AttractScreen();
				s.setUrl("file:///android_asset/AttractLooper/index.html");
				as.add(s);
				return as;
		}
		return new ArrayList<>();
	}
	public NamedUrl getAttractLooperDir(){
		return attractLooperDir;
	}
	public int getAttractScreenMode(){
		return attractScreenMode;
	}
	public boolean getAutoImportEnabled(){
		return autoImportEnabled;
	}
	public int getAutoImportInterval(){
		return autoImportInterval;
	}
	public NamedUrl getAutoImportLocation(){
		return autoImportLocation;
	}
	public int getBase64Width(){
		return base64Width;
	}
	public boolean getBasicAuthEnabled(){
		return basicAuthEnabled;
	}
	public ArrayList<BasicAuthEntry> getBasicAuthList(){
		return basicAuthList;
	}
	public boolean getBlockAllKeys(){
		return blockAllKeys;
	}
	public ArrayList<KeyCombination> getBlockedKeys(){
		return blockedKeys;
	}
	public ArrayList<BluetoothDeviceInfo> getBluetoothDevices(){
		return bluetoothDevices;
	}
	public ArrayList<AclDomainEntry> getBrowserAcl(){
		return browserAcl;
	}
	public boolean getBrowserAclAllowList(){
		return browserAclAllowList;
	}
	public String getBrowserApp(){
		return browserApp;
	}
	public ArrayList<BrowserAutoAction> getBrowserAutoActions(){
		return browserAutoActions;
	}
	public boolean getBrowserCacheEnabled(){
		return browserCacheEnabled;
	}
	public boolean getBrowserZoomEnabled(){
		return browserZoomEnabled;
	}
	public boolean getCameraClear(){
		return cameraClear;
	}
	public boolean getCameraEnabled(){
		return cameraEnabled;
	}
	public int getCameraTimer(){
		return cameraTimer;
	}
	public String getChipDNABTAddress(){
		return chipDNABTAddress;
	}
	public int getChipDNAType(){
		return chipDNAType;
	}
	public String getChromecastAppID(){
		return chromecastAppID;
	}
	public boolean getChromecastEnabled(){
		return chromecastEnabled;
	}
	public ArrayList<Chromecast> getChromecastList(){
		return chromecastList;
	}
	public String getChromecastNamespace(){
		return chromecastNamespace;
	}
	public ArrayList<AppAclEntry> getClearAppDataList(){
		return clearAppDatalist;
	}
	public boolean getClearBrowserCache(){
		return clearBrowserCache;
	}
	public boolean getClearCookies(){
		return clearCookies;
	}
	public boolean getClearHtml5Storage(){
		return clearHtml5Storage;
	}
	public boolean getClearWifiList(){
		return clearWifiList;
	}
	public int getCommunicationProvider(){
		return communicationProvider;
	}
	public ArrayList<DailySchedule> getContentAuditSchedules(){
		return contentAuditSchedules;
	}
	public boolean getContentAuditsEnabled(){
		return contentAuditsEnabled;
	}
	public int getContentUpdateInterval(){
		return contentUpdateInterval;
	}
	public NamedUrl getContentUpdatePath(){
		return contentUpdatePath;
	}
	/**
	 * Expands the storage tokens in the update path into real device paths. For example,
	 * "$$KIO_USERDATA$$/x" becomes "<storageDir>/UserData/x". This throws if contentUpdatePath is
	 * null.
	 */
	public String getContentUpdatePathReplacement(){
		return contentUpdatePath.url
				.replace(STORAGE_ROOT_TOKEN, Utils.getPrimaryStorageDir().getAbsolutePath())
				.replace(KW_STORAGEDIR_TOKEN, Utils.getStorageDir().getAbsolutePath())
				.replace(KW_USERDATA, Utils.getStorageDir().getAbsolutePath() + "/UserData");
	}
	public int getContentUpdateScheduleType(){
		return contentUpdateScheduleType;
	}
	public ArrayList<DailySchedule> getContentUpdateSchedules(){
		return contentUpdateSchedules;
	}
	public boolean getContentUpdatesEnabled(){
		return contentUpdatesEnabled;
	}
	public boolean getCookiesEnabled(){
		return cookiesEnabled;
	}
	/**
	 * Gson fills this same object instead of creating a new one. Loading settings therefore
	 * updates the live instance in place, so existing references to it see the new values.
	 */
	@Override
	protected InstanceCreator<KWCSettings> getCreator() {
		return new InstanceCreator<KWCSettings>() {
			public KWCSettings createInstance(Type type) {
				return KWCSettings.this;
			}
		};
	}
	public String getCtPasscode(){
		// The passcode is kept encrypted in the settings and decrypted only when read.
		return Utils.decrypt(ctPasscode);
	}
	public String getCustomDirFilter(){
		return customDirFilter;
	}
	public String getCustomFileFilter(){
		return customFileFilter;
	}
	public ArrayList<AttractCustomTimeout> getCustomTimeouts(){
		return customTimeouts;
	}
	public int getDefaultAttractDuration(){
		return defaultAttractDuration;
	}
	public int getDefaultBrightness(){
		return defaultBrightness;
	}
	public NamedUrl getDefaultBrowsingPath(){
		return defaultBrowsingPath;
	}
	public int getDefaultCamera(){
		return defaultCamera;
	}
	public int getDefaultInactivityTimer(){
		return defaultInactivityTimer;
	}
	public long getDefaultInactivityTimerMs(){
		// The timer is stored in seconds. The multiplication is done in int before widening to
		// long, so values above about 2,147,483 seconds overflow.
		return defaultInactivityTimer * 1000;
	}
	public boolean getDesktopBrowserEnabled(){
		return desktopBrowserEnabled;
	}
	public boolean getDirFilterIsRegex(){
		return dirFilterIsRegex;
	}
	public boolean getDisableNotificationShade(){
		return disableNotificationShade;
	}
	public boolean getDisplayPdfs(){
		return displayPdfs;
	}
	public ArrayList<DockedUIElement> getDockedUIElements(){
		return dockedUIElements;
	}
	public NamedUrl getDownloadDirectory(){
		return downloadDirectory;
	}
	public ArrayList<DownloadListEntry> getDownloadList(){
		return downloadList;
	}
	public int getDownloadWarnTime(){
		return downloadWarnTime;
	}
	public boolean getEndSessionOnSleep(){
		return endSessionOnSleep;
	}
	public ArrayList<ErrorPageDomainEntry> getErrorPageAcl(){
		return errorPageAcl;
	}

}
