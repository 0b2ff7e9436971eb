package com.cyroria.kioware.client.mobile.app.config.ui.models;
import android.os.Build;

import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.FileUtils;

public class KWCSettings extends KWViewModel
{
			public static final String BACK_UP_SETTINGS_LOCATION = Utils.getStorageDir() + "/migrations/cache/";

			private String _saveId;

			@GsonIgnore
			private final AtomicReference<UUID> _settingsDownloadId;

			@GsonIgnore
			public final AtomicReference<DownloadManager.IDownloadBufferNotify> settingsDownloadBufferCallback;

			//	Create all of the default values here.

			public static String getDefaultKioCallKioskName()
			{
				return Utils.getHostName();
			}

			public static String getDefaultKioCallAuthKey()
			{
				return "";
			}

			public static String getDefaultOpnBTAddress()
			{
				return "";
			}

			public static String getDefaultChipDNABTAddress()
			{
				return "";
			}

			public static String getDefaultMagTekBTAddress()
			{
				return "";
			}

			public static String getDefaultKioTouchServerOverride()
			{
				return "";
			}

			public static String getDefaultKioTouchSessionEndUrl()
			{
				return "";
			}

			public static String getDefaultServerUrl()
			{
				return "";
			}

			public static String getDefaultStartPage()
			{
				return "";
			}

			public static String getDefaultSessionEndUrl()
			{
				return "";
			}

			public static String getDefaultLicenseServerUrl()
			{
				return "";
			}

			public static String getDefaultLicenseServerPasscode()
			{
				return "";
			}

			public static String getDefaultProxyHost()
			{
				return "";
			}

			public static String getDefaultBrowserApp()
			{
				return "";
			}

			public static NamedUrl getDefaultDownloadDirectory()
			{
				return new NamedUrl("/storage/emulated/0/Download");
			}

			public static ArrayList<DownloadListEntry> getDefaultDownloadList()
			{
				return new ArrayList<DownloadListEntry>();
			}

			public static NamedUrl getDefaultDefaultBrowsingPath()
			{
				return new NamedUrl("/storage/emulated/0");
			}

			public static String getDefaultCustomFileFilter()
			{
				return "";
			}

			public static String getDefaultCustomDirFilter()
			{
				return "";
			}

			public static NamedUrl getDefaultAutoImportLocation()
			{
				return new NamedUrl();
			}

			public static String getDefaultHomeApp()
			{
				return "";
			}

			public static String getDefaultSingleAppModeApp()
			{
				return "";
			}

			public static String getDefaultSingleAppModeClass()
			{
				return "";
			}

			public static String getDefaultFileBrowserDisplayName()
			{
				return "";
			}

			public static ArrayList<HotKey> getDefaultHotKeys()
			{
				return new ArrayList<HotKey>();
			}

			public static ArrayList<HotKey> getDefaultStormInterfaceHotKeys()
			{
				return new ArrayList<HotKey>();
			}

			public static ArrayList<KeyCombination> getDefaultBlockedKeys()
			{
				return new ArrayList<KeyCombination>();
			}

			public static String getDefaultKioTouchAuthKey()
			{
				return "";
			}

			public static String getDefaultKioTouchInstructions()
			{
				return "";
			}

			public static String getDefaultScreenSchedules()
			{
				// Schedules are stored as a JSON string; the default is an empty JSON array.
				return Utils.getNewGson().toJson(new ArrayList<DailySchedule>());
			}

			public static String getDefaultRebootSchedule()
			{
				return Utils.getNewGson().toJson(new ArrayList<DailySchedule>());
			}

			public static ArrayList<DailySchedule> getDefaultContentUpdateSchedules()
			{
				return new ArrayList<DailySchedule>();
			}

			public static ArrayList<AttractScreen> getDefaultWebPageList()
			{
				return new ArrayList<AttractScreen>();
			}

			public static ArrayList<AttractCustomTimeout> getDefaultCustomTimeouts()
			{
				return new ArrayList<AttractCustomTimeout>();
			}

			public static NamedUrl getDefaultAttractLooperDir()
			{
				return new NamedUrl("$$KIO_USERDATA$$/AttractLooper");
			}

			public static DockedUIElement getDefaultMainBrowserElement()
			{
				return new DockedUIElement();
			}

			public static ArrayList<DockedUIElement> getDefaultDockedUIElements()
			{
				DockedUIElement left_toolbar = new DockedUIElement();
				// The left toolbar is set to type 1 before createDefaultToolbar builds its
				// contents.
				left_toolbar.setType(1);

				//New toolbar -- belongs to left_toolbar
				left_toolbar.createDefaultToolbar();

				// The trailing braces make this an anonymous subclass of ArrayList rather than a
				// plain ArrayList.
				ArrayList<DockedUIElement> dockedUIElements = new ArrayList<DockedUIElement>()
				{
				};

				dockedUIElements.add(left_toolbar);

				return dockedUIElements;
			}

			public static String getDefaultProtocolACL()
			{
				return "_mailto";
			}

			public static String getDefaultWiFiList()
			{
				return Utils.getNewGson().toJson(new ArrayList<AdditionalWiFiNetwork>());
			}

			public static String getDefaultNotboxUrl()
			{
				return "http://192.168.1.50";
			}

			public static ArrayList<NotboxAutoAction> getDefaultNotboxAutoActions()
			{
				return new ArrayList<NotboxAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultArduinoActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultTinkerboardActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultJR3399Actions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultJR3288Actions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<GPIOAutoAction> getDefaultNumatoActions()
			{
				return new ArrayList<GPIOAutoAction>();
			}

			public static ArrayList<WattboxAutoAction> getDefaultWattboxActions()
			{
				return new ArrayList<WattboxAutoAction>();
			}

			public static String getDefaultWattboxIP()
			{
				return "";
			}

			public static String getDefaultWattboxUsername()
			{
				return "";
			}

			public static String getDefaultWattboxPassword()
			{
				return "";
			}

			public static NamedUrl getDefaultContentUpdatePath()
			{
				return new NamedUrl("$$STORAGE_ROOT$$/KioWare_Content");
			}

			public static ArrayList<DailySchedule> getDefaultContentAuditSchedules()
			{
				return new ArrayList<DailySchedule>();
			}

			public static ArrayList<BluetoothDeviceInfo> getDefaultBluetoothDevices()
			{
				return new ArrayList<BluetoothDeviceInfo>();
			}

			public static ArrayList<UsbDeviceInfo> getDefaultGenericUsbDevices()
			{
				return new ArrayList<UsbDeviceInfo>();
			}

			public static ArrayList<KeyboardWedge> getDefaultKeyboardWedgeList()
			{
				return new ArrayList<KeyboardWedge>();
			}

			public static ArrayList<StarPrinter> getDefaultStarPrinterList()
			{
				return new ArrayList<>();
			}

			public static ArrayList<GeoFence> getDefaultGeoFences()
			{
				return new ArrayList<GeoFence>();
			}

			public static String getDefaultChromecastAppID()
			{
				return "YOUR_CAST_APP_ID";
			}

			public static String getDefaultChromecastNamespace()
			{
				return "urn:x-cast:com.kioware.cast.iframe";
			}

			public static ArrayList<Chromecast> getDefaultChromecastList()
			{
				return new ArrayList<Chromecast>();
			}

			public static ArrayList<BrowserAutoAction> getDefaultBrowserAutoActions()
			{
				return new ArrayList<BrowserAutoAction>();
			}

			public static String getDefaultCtPasscode()
			{
				return "3523";
			}

			public static ArrayList<AdditionalBrowsingPath> getDefaultAdditionalBrowsingPaths()
			{
				return new ArrayList<AdditionalBrowsingPath>();
			}

			public static ArrayList<AdditionalStartPage> getDefaultAdditionalStartPages()
			{
				return new ArrayList<AdditionalStartPage>();
			}

			public static ArrayList<AdditionalPasscode> getDefaultAdditionalPasscodes()
			{
				return new ArrayList<AdditionalPasscode>();
			}

			public static String getDefaultExitPasscode()
			{
				return "3523";
			}

			public static ArrayList<Integer> getDefaultExitCorners()
			{
				return new ArrayList<Integer>();
			}

			public static ArrayList<ErrorPageDomainEntry> getDefaultErrorPageAcl()
			{
				return new ArrayList<ErrorPageDomainEntry>();
			}

			public static ArrayList<JsWatchdogEntry> getDefaultJSWatchdogList()
			{
				return new ArrayList<JsWatchdogEntry>();
			}

			public static ArrayList<AclDomainEntry> getDefaultBrowserAcl()
			{
				return new ArrayList<AclDomainEntry>();
			}

			public static ArrayList<AclDomainEntry> getDefaultScriptingAcl()
			{
				return new ArrayList<AclDomainEntry>();
			}

			public static ArrayList<AppAclEntry> getDefaultAllowedAppsList()
			{
				return new ArrayList<AppAclEntry>();
			}

			public static ArrayList<AppAclEntry> getDefaultClearAppDataList()
			{
				return new ArrayList<AppAclEntry>();
			}

			public static ArrayList<BasicAuthEntry> getDefaultBasicAuthList()
			{
				return new ArrayList<BasicAuthEntry>();
			}

			public static String getDefaultSipDisplayName()
			{
				return "";
			}

			public static String getDefaultSipUserName()
			{
				return "";
			}

			public static String getDefaultSipPassword()
			{
				return "";
			}

			public static String getDefaultSipDomain()
			{
				return "";
			}

			public static String getDefaultSipPortNumber()
			{
				return "5060";
			}

			public static String getDefaultSipProxyAddress()
			{
				return "";
			}

			public static String[] getDefaultAllowedAddinsList()
			{
				return new String[0];
			}

			public static HashMap<String, Object> getDefaultAddinSettings()
			{
				return new HashMap<String, Object>();
			}

			public static HashMap<String, Object> getDefaultAddinSettingsNonExport()
			{
				return new HashMap<String, Object>();
			}

			public static String getDefaultAppendUserAgent()
			{
				return "";
			}

			/**
			 * Returns the contents of UserData/KioTouchUrl.val when that file exists and is
			 * non-empty, otherwise the default override. A single read takes at most 8192
			 * characters, and the text is used as-is without trimming. Read errors are logged and
			 * fall back to the default.
			 */
			public static String getKioTouchServerUrlOverride()
			{
				String server_url_override = KWCSettings.getDefaultKioTouchServerOverride();

				//	Find out if we have a KioTouchUrl.val file in the UserData directory.

				try {
					File storageDir = Utils.getStorageDir();

					File server_val_file = new File(storageDir, "/UserData/KioTouchUrl.val");

					if (server_val_file.exists() && server_val_file.isFile()) {
						//	Read the value
						if (server_val_file.length() > 0) {
							BufferedReader fileReader = new BufferedReader(new FileReader(server_val_file));

							char[] buffer = new char[8192];

							int readLength = fileReader.read(buffer);

							fileReader.close();

							if (readLength > 0) {
								server_url_override = new String(buffer, 0, readLength);
							}
						}
					}
				}
				catch (IOException e)
				{
					Utils.LogErr("KioTouch URL error: ", e);
				}

				return server_url_override;
			}

			/**
			 * Reads at most 256 bytes with a single read call, so the result may be shorter, and
			 * decodes them as UTF-8. Returns null on any failure. An empty file makes read return
			 * -1, so the write throws; that is logged and null is returned.
			 */
			private String getFileHeaderData(File input_file)
			{
				//	Open up the file, and read in up to 256 bytes.
				//	Then, return those 256 bytes, assuming they are
				//	kiosk configure data.

				String hdr_data = null;

				BufferedInputStream inputStream = null;

				ByteArrayOutputStream byteStream = null;

				try
				{
					inputStream = new BufferedInputStream(new FileInputStream(input_file));

					byteStream = new ByteArrayOutputStream(256);

					byte [] readBuffer = new byte[256];

					int readCount = 0;

					readCount = inputStream.read(readBuffer);

					byteStream.write(readBuffer, 0, readCount);

					byteStream.flush();

					//	Create a string that holds the metadata json
					hdr_data = new String(byteStream.toByteArray(), "utf-8");
				}
				catch(Exception e)
				{
					Utils.LogErr(e);
				}
				finally {

					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}

					if (byteStream != null)
					{
						try
						{
							byteStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}
				}

				return hdr_data;
			}

			/**
			 * Holding the lock on _settingsDownloadId keeps clearing, queuing and storing the id
			 * as one step. Another thread therefore never sees the id of an earlier download while
			 * a new one is being scheduled.
			 */
			private UUID ScheduleXMLDownload(String url)
			{
				synchronized (_settingsDownloadId)
				{
					_settingsDownloadId.set(null);

					// A URL without a scheme gets HTTP prepended before it is queued.
					String download_url = Utils.appendHTTPIfNeeded(url);

					UUID downloadId = DownloadManager.DEFAULT.queueDownload(download_url, true, settingsDownloadBufferCallback.get());

					_settingsDownloadId.set(downloadId);

					return downloadId;
				}
			}

			/**
			 * Each backup gets a random UUID in its name, so repeated migrations never overwrite
			 * an older backup.
			 */
			private boolean backupAppSettings()
			{
				File backup_dir = new File(BACK_UP_SETTINGS_LOCATION);

				backup_dir.mkdirs();

				File backup_file = new File(backup_dir.toURI().getPath(), "migrate_BU_" + UUID.randomUUID().toString());

				try
				{
					// A failure to create the file is only logged; the export is still attempted
					// and its result decides the return value.
					backup_file.createNewFile();
				}
				catch (IOException e)
				{
					Utils.LogErr(e);
				}

				return LegacySettings.getCurrentSettings().ExportXMLSettings(backup_file, false, true);
			}

			private void broadcastLoadComplete(boolean success, String message, boolean showMessage, String settingsLocation, UUID downloadId)
			{
				broadcastLoadComplete("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE",
						success, message, showMessage, settingsLocation, downloadId);
			}

			/**
			 * Expects tar entries in this order: an optional METADATA entry, then the settings
			 * file, then an optional content zip. The zip is only extracted once the settings have
			 * loaded. Any exception is logged and yields false. The metadata and zip files are
			 * always removed in finally.
			 */
			private boolean loadFromArchive(File archive_file)
			{
				File metadata_file = null;

				File content_file = null;

				BufferedInputStream inputStream = null;

				try
				{
					String storagePath = Utils.getStorageDir().getAbsolutePath();

					inputStream = new BufferedInputStream(new FileInputStream(archive_file));

					TarArchiveInputStream tarStream = new TarArchiveInputStream(inputStream);

					// A tar with no entries makes getNextTarEntry return null; the
					// NullPointerException is caught below and the load returns false.
					String entryName = tarStream.getNextTarEntry().getName();

					//	An optional METADATA entry comes before the settings file.
					if (entryName.compareTo("METADATA") == 0)
					{
						// Each entry is written under the storage directory using its tar name,
						// after the same path check used for the zip entries.
						metadata_file = requireWithinDir(storagePath, new File(storagePath + "/" + entryName));

						untarFile(metadata_file, tarStream);

						String hdr_data = SettingsPackage.getFileHeaderData(metadata_file);

						getNewGson(true).fromJson(hdr_data, MetaData.class);

						entryName = tarStream.getNextTarEntry().getName();
					}

					File settings_file = requireWithinDir(storagePath, new File(storagePath + "/" + entryName));

					untarFile(settings_file, tarStream);

					SettingsPackage sp = new SettingsPackage(settings_file);

					boolean loaded;

					// Type 1 is read as JSON. Any other type goes through the XML loader, and
					// success then also depends on deleting the extracted XML file.
					if (sp.settingsFileType == 1)
					{
						loaded = loadFromJSONFile(sp.settings);
					}
					else if (loadFromXMLFile(sp.settings))
					{
						loaded = FileUtils.deleteQuietly(sp.settings);
					}
					else
					{
						loaded = false;
					}

					if (loaded)
					{
						//	An entry after the settings file is a zip of content to extract.
						TarArchiveEntry nextTarEntry = tarStream.getNextTarEntry();

						if (nextTarEntry != null)
						{
							content_file = requireWithinDir(storagePath, new File(storagePath + "/" + nextTarEntry.getName()));

							untarFile(content_file, tarStream);

							ZipInputStream zipStream = new ZipInputStream(new FileInputStream(content_file));

							// From API 34 the platform checks zip entry names with its own
							// validator. Clearing that callback leaves requireWithinDir below as
							// the check on each entry's output path.
							if (Build.VERSION.SDK_INT >= 34)
							{
								ZipPathValidator.clearCallback();
							}

							ZipEntry zipEntry;

							while ((zipEntry = zipStream.getNextEntry()) != null)
							{
								String zipEntryName = zipEntry.getName();

								// Every entry is placed under the storage directory; anything
								// resolving outside it throws and aborts the whole load.
								File output_file = requireWithinDir(storagePath, new File(storagePath + zipEntryName));

								// Creates any missing parent folders the entry's path needs before
								// the file is opened for writing.
								new File(output_file.getParent()).mkdirs();

								byte[] buffer = new byte[4096];

								FileOutputStream outputStream = new FileOutputStream(output_file);

								try
								{
									int readCount;

									// The entry is copied in 4096-byte chunks until getNextEntry's
									// stream reports -1 at the end of this entry.
									while ((readCount = zipStream.read(buffer)) != -1)
									{
										outputStream.write(buffer, 0, readCount);
									}
								}
								finally
								{
									outputStream.close();
								}
							}

							zipStream.close();
						}

						tarStream.close();
					}

					return loaded;
				}
				catch (Exception e)
				{
					Utils.LogErr(e.toString());

					return false;
				}
				finally
				{
					FileUtils.deleteQuietly(metadata_file);

					FileUtils.deleteQuietly(content_file);

					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (Exception e)
						{
							//	Do nothing
						}
					}
				}
			}

			/**
			 * Resolves both paths canonically, so ".." segments and symlinks cannot carry an entry
			 * out of basePath. The separator is appended so that a sibling whose name only starts
			 * with the base, such as "storage2" next to "storage", is rejected too. Returns the
			 * file unchanged when it passes and throws IOException otherwise.
			 */
			private static File requireWithinDir(String basePath, File file) throws IOException
			{
				String baseCanonical = new File(basePath).getCanonicalPath();

				// The base directory itself never passes, because its canonical path lacks the
				// trailing separator.
				if (!file.getCanonicalPath().startsWith(baseCanonical + File.separator))
				{
					throw new IOException("Archive entry cannot be extracted outside of the destination directory");
				}

				return file;
			}

			private boolean loadFromFile()
			{
				return loadFromFile(new SettingsPackage(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig")));
			}

			/**
			 * server.dat is moved into .cookies before the settings load, so the loader finds it
			 * there. The .cookies folder is created first, because renameTo does not create parent
			 * directories.
			 */
			private boolean loadFromJSONFile()
			{
				//	Move server.dat into the .cookies directory before loading.
				File server_file = new File(Utils.getStorageDir() + "/server.dat");

				if (server_file.exists())
				{
					new File(Utils.getStorageDir(), "/.cookies").mkdir();

					server_file.renameTo(new File(Utils.getStorageDir() + "/.cookies/server.dat"));
				}

				return loadFromJSONFile(new File(Utils.getStorageDir(), "KioWareClientMobileSettings.kwaconfig"));
			}

			/**
			 * Holds the fields read from an archive's METADATA entry.
			 */
			static class MetaData
			{
				protected String saveId;
				protected boolean mergePkg;
			}
}
