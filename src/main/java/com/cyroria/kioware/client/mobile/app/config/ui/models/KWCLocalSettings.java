/*
 * Keeps the kiosk's local settings and a separate set of provisioning values in one observable
 * view model, which saves itself to kwcLocalSettings.json in the storage directory whenever a
 * change notification fires. Fields start from the static getDefault methods. Most setters return
 * early on an equal value and otherwise call notifyPropertyChanged, which this class overrides to
 * save the whole object. loadFromFile fills this same instance from the JSON file through a Gson
 * InstanceCreator that hands back this. loadFromProvisionFile reads provision files: a legacy XML
 * file is parsed tag by tag by parseLegacyFile and parseFields, rewritten as JSON by
 * mapProvisionFields and then read through the JSON path, and saveProvisionFile writes the same
 * map shape; migrate copies older shared-preference values into the local fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.Application;
import android.util.Xml;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.KWProvisionalActivity;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.common.reflect.TypeToken;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class KWCLocalSettings
    extends KWViewModel
{
    /**
     * These are the model names used in provision files. Both readers map Lite to 0, Basic to 1
     * and any other name, including an empty one, to 3. mapProvisionFields writes 0, 1 and every
     * other number back as Lite, Basic and Enterprise, so a model of 3 round-trips through
     * Enterprise.
     */
    private static final String LITE_PROV = "Lite";
    private static final String BASIC_PROV = "Basic";
    private static final String FULL_PROV = "Enterprise";
    public static final int IGNORE_TASK_VAL = -1;
    /**
     * The name of the local settings file under Utils.getStorageDir(). The notify overrides write
     * it and loadFromFile reads it, so renaming it orphans any settings already saved on a device.
     */
    public static final String LOCAL_SETTINGS_KWACONIFG = "kwcLocalSettings.json";

    public static final String LAST_PERMISSIONS_CHECK_TIME = "LAST_PERMISSIONS_CHECK_TIME";

    /**
     * In JSON provision files this value sits under the key xmlconfigurl. A url that is exactly
     * [GOOGLE_DRIVE] gets the file's googleDriveId appended when it is loaded.
     */
    private NamedUrl provSettingsLocation     = getDefaultProvSettingsLocation();
    /**
     * Gson's Expose annotation marks these two fields as read from JSON but not written to it;
     * Gson honours the flag only when its builder filters fields by Expose.
     */
    @Expose(deserialize = true, serialize =false)
    private String provGoogleDriveName        = "";
    @Expose(deserialize = true, serialize =false)
    private String provGoogleDriveDriveId        = "";
    private boolean provAcceptEULA             = getDefaultProvAcceptEULA();
    private boolean provUseLicenseServer       = getDefaultProvUseLicenseServer();
    private String provTransactionNum         = getDefaultProvTransactionNum();
    private String provAuthCode               = getDefaultProvAuthCode();
    private boolean provTimeLimitedLic         = getDefaultProvTimeLimitedLic();
    private String provLimitedDate            = getDefaultProvLimitedDate();
    private String provLicenseServerUrl       = getDefaultProvLicenseServerUrl();
    private String provCompanyName            = getDefaultProvCompanyName();
    /**
     * The passcode is held in encrypted form: the getter decrypts it, and the setter compares
     * against the decrypted value and then encrypts. mapProvisionFields writes this stored form,
     * and loadFromProvisionFile reads it back unchanged.
     */
    private String provLicenseServerPasscode  = Utils.encrypt(getDefaultProvLicenseServerPasscode());
    /**
     * The license model is 0 for Lite, 1 for Basic and 3 for anything else, following the mapping
     * in both provision readers.
     */
    private int provLicenseModel              = getDefaultProvLicenseModel();
    private boolean provDeviceAdmin            = getDefaultProvDeviceAdmin();
    private String provAdminPass              = getDefaultProvAdminPass();
    private boolean provAccessibility          = getDefaultProvAccessibility();
    private boolean provUsageData              = getDefaultProvUsageData();
    private boolean provLauncher               = getDefaultProvLauncher();
    private boolean provRootTest               = getDefaultProvRootTest();
    /**
     * The timeout, brightness and volume fields take -1 when a provision file leaves the value
     * out, rather than these defaults.
     */
    private int provScreenTimeout             = getDefaultProvScreenTimeout();
    private int provScreenBrightness          = getDefaultProvScreenBrightness();
    private int provAlarmVolume               = getDefaultProvAlarmVolume();
    private int provMusicVolume               = getDefaultProvMusicVolume();
    private int provRingVolume                = getDefaultProvRingVolume();
    private int provSystemVolume              = getDefaultProvSystemVolume();
    private int provVoiceVolume               = getDefaultProvVoiceVolume();
    private boolean provConfigServer           = getDefaultProvConfigServer();
    private String provSiteName               = getDefaultProvSiteName();
    private String provKioskName              = getDefaultProvKioskName();
    private String provUnitName               = getDefaultProvUnitName();
    private boolean provIgnoreSslErrors        = getDefaultProvIgnoreSslErrors();
    private boolean provClearWiFiList          = getDefaultProvClearWiFiList();
    private int provWaitNetworkSeconds        = getDefaultProvWaitNetworkSeconds();
    private String provWiFiSSID               = getDefaultProvWiFiSSID();
    /**
     * Like the passcode, the Wi-Fi password is held encrypted. mapProvisionFields copies this
     * encrypted form into the psk entry of the single access point it builds.
     */
    private String provWiFiPass               = Utils.encrypt(getDefaultProvWiFiPass());
    private boolean provWiFiState              = getDefaultProvWiFiState();
    private boolean provBluetoothState         = getDefaultProvBluetoothState();
    private boolean provShowResults            = getDefaultProvShowResults();
    private int provResultsTimeout            = getDefaultProvResultsTimeout();

    /**
     * Returns the current date and time in the default locale's SHORT date and time style, so the
     * value changes with every call. The field initialisers capture construction time, and
     * setDefaults captures the moment it runs. getLicensingDateFormat expects this shape: a
     * month/day/year date, one space, then the time.
     */
    public static String getDefaultProvLimitedDate()
    {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        Date currentDate = new Date();

        return df.format(currentDate);
    }

    /**
     * The live, non-provisioning settings. Of these, only kioskName, siteName, unitName,
     * outOfService, licenseCode and the license fields with notifying setters are saved through a
     * property change; migrate writes all of them directly.
     */
    private String siteName              = getDefaultSiteName();
    private String kioskName             = getDefaultKioskName();
    private String unitName              = getDefaultUnitName();
    private boolean outOfService           = getDefaultOutOfService();
    /**
     * The license fields start from the same defaults as their provisioning counterparts, but
     * nothing in this class copies one set into the other.
     */
    private boolean licenseServerEnabled   = getDefaultProvUseLicenseServer();
    private int licenseModel             = getDefaultProvLicenseModel();
    private String licenseCompany        = getDefaultProvCompanyName();
    private String licenseCode           = getDefaultLicenseCode();
    private String licenseTransactionNum = getDefaultProvTransactionNum();
    private String licenseAuthCode       = getDefaultProvAuthCode();
    private boolean timeLimitedLic         = getDefaultProvTimeLimitedLic();
    private String limitedDate           = getDefaultProvLimitedDate();

    /**
     * This stays null until setLicenseServerCacheGuid is called, and its setter never fires a
     * notification.
     */
    @GsonIgnore private UUID licenseServerCacheGuid = null;


    private int showWriteAReviewTab = 0;
    private int debugScreenshotWidth = 0;

    // substitution variables
    private ArrayList<MachineSpecificSubstitutionVariable> machineSpecificSubstitutionVariableList = getDefaultMachineSpecificSubstitutionVariableList();

    //region non-serialized properties
    @GsonIgnore private HashMap<String,String> provBuildProps        = new HashMap<>();
    /**
     * Working maps for the nested objects in a provision file. loadFromProvisionFile replaces them
     * with what it reads. mapProvisionFields puts the current field values into these same maps
     * and embeds them in its output, so keys read from a file that mapProvisionFields does not set
     * are carried into the next saved file.
     */
    @GsonIgnore private HashMap<String,Object> serverConfigMap       = new HashMap<>();
    @GsonIgnore private HashMap<String,Integer> volumeConfigMap      = new HashMap<>();
    @GsonIgnore private HashMap<String,String> licenseMap            = new HashMap<>();
    /**
     * parseFields appends one entry per script or wifi-ap tag to these lists, while
     * loadFromProvisionFile replaces them whole when the JSON carries the key.
     */
    @GsonIgnore private ArrayList<HashMap<String,String>> provScripts     = getDefaultProvScripts();
    @GsonIgnore private ArrayList<HashMap<String,String>> provWifiAp      = getDefaultProvWifiAp();
    /**
     * These flags record whether a provision file named a Wi-Fi or Bluetooth state. When
     * mapProvisionFields runs without allStates, a false flag leaves setWifiState or
     * setBluetoothState out of its output.
     */
    @GsonIgnore private boolean provDoSetWifi               = false;
    @GsonIgnore private boolean provDoSetBluetooth          = false;
    //endregion

    public KWCLocalSettings(Application application) { super(application); }

    //region Getters and Setters
    public int getDebugScreenshotWidth() {
        return debugScreenshotWidth;
    }

    public ArrayList<MachineSpecificSubstitutionVariable> getMachineSpecificSubstitutionVariableList() {
        return machineSpecificSubstitutionVariableList;
    }

    /**
     * This is true once a provision file carried setBluetoothState. Nothing in this class sets it
     * back to false.
     */
    public boolean getDoSetBluetooth()
    {
        return provDoSetBluetooth;
    }

    /**
     * This is true when the last JSON provision file, or a legacy setWifiState tag, named a Wi-Fi
     * state.
     */
    public boolean getDoSetWifi()
    {
        return provDoSetWifi;
    }

    public String getKioskName()
    {
        return kioskName;
    }

    public String getLicenseAuthCode()
    {
        return licenseAuthCode;
    }

    public String getLicenseCode()
    {
        return licenseCode;
    }

    public String getLicenseCompany()
    {
        return licenseCompany;
    }

    public int getLicenseModel()
    {
        return licenseModel;
    }

    public boolean getLicenseServerEnabled()
    {
        return licenseServerEnabled;
    }

    public String getLicenseTransactionNum()
    {
        return licenseTransactionNum;
    }
    /**
     * Returns null until setLicenseServerCacheGuid has been called with a value.
     */
    public UUID getLicenseServerCacheGuid()
    {
        return licenseServerCacheGuid;
    }

    /**
     * Splits a stored limited-date string into year, month and day, using provLimitedDate when
     * isProvisioning is true and limitedDate otherwise. Month and day come from the text before
     * the first space, split on "/". A value shaped like M/D/YY h:mm gives mm = M and dd = D as
     * written, without zero padding. The string must contain a space with a "/" before it, or
     * substring or the array index throws. It must also parse with the Date(String) constructor,
     * which throws IllegalArgumentException otherwise.
     */
    public String[] getLicensingDateFormat(boolean isProvisioning) {

        String currentDate = isProvisioning ? provLimitedDate : limitedDate;
        String date = currentDate.substring(0, currentDate.indexOf(" "));
        String[] datePieces = date.split("/");

        String mm = datePieces[0];
        String dd = datePieces[1];
        // the year is read from the medium date format, which places it after ", "
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        String trimmedDate = df.format(new Date(currentDate));

        // The year is the text from two characters past the first ", " up to the next space. A
        // locale whose medium pattern lacks ", " before the year yields other text, and if no
        // space follows, substring(0, -1) throws.
        String yyyy = trimmedDate.substring(trimmedDate.indexOf(", ") + 2);
        yyyy = yyyy.substring(0, yyyy.indexOf(" "));
        date = yyyy + "-" + mm + "-" + dd;


        // Joining with "-" and splitting again returns a three-element array in year, month, day
        // order.
        return date.split("-");
    }


    public String getLimitedDate()
    {
        return limitedDate;
    }

    /**
     * Returns a new empty list on each call, so the field initialiser never shares a list between
     * instances.
     */
    public ArrayList<MachineSpecificSubstitutionVariable> getDefaultMachineSpecificSubstitutionVariableList()
    {
        return new ArrayList<>();
    }



    public boolean getOutOfService()
    {
        return outOfService;
    }

    public boolean getProvAcceptEULA()
    {
        return provAcceptEULA;
    }

    public boolean getProvAccessibility()
    {
        return provAccessibility;
    }

    public String getProvAdminPass()
    {
        return provAdminPass;
    }

    public int getProvAlarmVolume()
    {
        return provAlarmVolume;
    }

    public String getProvAuthCode()
    {
        return provAuthCode;
    }

    public boolean getProvBluetoothState()
    {
        return provBluetoothState;
    }

    public HashMap<String,String> getProvBuildProps() {
        return provBuildProps;
    }

    public boolean getProvClearWiFiList()
    {
        return provClearWiFiList;
    }

    public String getProvCompanyName()
    {
        return provCompanyName;
    }

    public boolean getProvConfigServer()
    {
        return provConfigServer;
    }

    public boolean getProvDeviceAdmin()
    {
        return provDeviceAdmin;
    }

    public boolean getProvIgnoreSslErrors()
    {
        return provIgnoreSslErrors;
    }

    public String getProvKioskName()
    {
        return provKioskName;
    }

    public boolean getProvLauncher()
    {
        return provLauncher;
    }

    public int getProvLicenseModel()
    {
        return provLicenseModel;
    }

    /**
     * Decrypts the stored value on every call, so callers always receive the plain passcode.
     */
    public String getProvLicenseServerPasscode()
    {
        return Utils.decrypt(provLicenseServerPasscode);
    }


    public String getProvLicenseServerUrl()
    {
        return provLicenseServerUrl;
    }

    public String getProvLimitedDate()
    {
        return provLimitedDate;
    }

    public int getProvMusicVolume()
    {
        return provMusicVolume;
    }

    public int getProvResultsTimeout()
    {
        return provResultsTimeout;
    }

    public int getProvRingVolume()
    {
        return provRingVolume;
    }

    public boolean getProvRootTest()
    {
        return provRootTest;
    }

    public int getProvScreenBrightness()
    {
        return provScreenBrightness;
    }

    public int getProvScreenTimeout()
    {
        return provScreenTimeout;
    }

    public ArrayList<HashMap<String,String>> getProvScripts() {
        return provScripts;
    }

    public NamedUrl getProvSettingsLocation()
    {
        return provSettingsLocation;
    }

    public boolean getProvShowResults()
    {
        return provShowResults;
    }

    public String getProvSiteName()
    {
        return provSiteName;
    }

    public int getProvSystemVolume()
    {
        return provSystemVolume;
    }

    public boolean getProvTimeLimitedLic()
    {
        return provTimeLimitedLic;
    }


    public String getProvTransactionNum()
    {
        return provTransactionNum;
    }

    public String getProvUnitName()
    {
        return provUnitName;
    }

    public boolean getProvUsageData()
    {
        return provUsageData;
    }

    public boolean getProvUseLicenseServer()
    {
        return provUseLicenseServer;
    }

    public int getProvVoiceVolume()
    {
        return provVoiceVolume;
    }

    public int getProvWaitNetworkSeconds()
    {
        return provWaitNetworkSeconds;
    }

    /**
     * Decrypts on every call, the same way getProvLicenseServerPasscode does.
     */
    public String getProvWiFiPass()
    {
        return Utils.decrypt(provWiFiPass);
    }

    public String getProvWiFiSSID()
    {
        return provWiFiSSID;
    }

    public boolean getProvWiFiState()
    {
        return provWiFiState;
    }

    public ArrayList<HashMap<String,String>> getProvWifiAp() {
        return provWifiAp;
    }

    public int getShowWriteAReviewTab()
    {
        return showWriteAReviewTab;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public boolean getTimeLimitedLic()
    {
        return timeLimitedLic;
    }

    public String getUnitName()
    {
        return unitName;
    }

    //endregion

    //region Overriden methods;
    @Override
    protected InstanceCreator<KWCLocalSettings> getCreator() {
        // Gson calls createInstance when it needs a new KWCLocalSettings. Returning this makes
        // fromJson write the parsed fields into the current object instead of a fresh one, which
        // is why loadFromFile ignores fromJson's return value.
        return
            new InstanceCreator<KWCLocalSettings>() {
                @Override
                public KWCLocalSettings createInstance(Type type)
                {
                    return KWCLocalSettings.this;
                }
            };
    }

    /**
     * After the base notification, the whole object is written to the settings file. Unlike
     * notifyPropertyChanged, a failed save is not logged here.
     */
    @Override
    protected void notifyChange()
    {
        super.notifyChange();
        saveToFile(this, LOCAL_SETTINGS_KWACONIFG);
    }

    /**
     * Every notifying setter reaches this method, so each changed property rewrites the entire
     * settings file, not just the one field. A failed save is only logged and the in-memory value
     * stays changed.
     */
    @Override
    protected void notifyPropertyChanged(int fieldId)
    {
        super.notifyPropertyChanged(fieldId);
        boolean isSuccess = saveToFile(this, LOCAL_SETTINGS_KWACONIFG);

        if (!isSuccess)
            Utils.LogErr("Failed to save changes to local settings file.");
    }

    /**
     * Resets only the provisioning fields. It leaves the local fields, provIgnoreSslErrors, the
     * scripts, access points and build props, and the two set-state flags as they are.
     */
    @Override
    public void setDefaults() {
        // dirtySettings is raised before the batch of setters and cleared after it. Each setter
        // whose value differs still calls notifyPropertyChanged on the way, which in this class
        // saves the file.
        dirtySettings = true;
        setProvSettingsLocation(getDefaultProvSettingsLocation());
        setProvAcceptEULA(getDefaultProvAcceptEULA());
        setProvUseLicenseServer(getDefaultProvUseLicenseServer());
        setProvTransactionNum(getDefaultProvTransactionNum());
        setProvAuthCode(getDefaultProvAuthCode());
        setProvTimeLimitedLic(getDefaultProvTimeLimitedLic());
        setProvLimitedDate(getDefaultProvLimitedDate());
        setProvLicenseServerUrl(getDefaultProvLicenseServerUrl());
        setProvCompanyName(getDefaultProvCompanyName());
        // These two setters take plain text and encrypt it themselves, so the default empty string
        // is stored in encrypted form.
        setProvLicenseServerPasscode(getDefaultProvLicenseServerPasscode());
        setProvLicenseModel(getDefaultProvLicenseModel());
        setProvDeviceAdmin(getDefaultProvDeviceAdmin());
        setProvAdminPass(getDefaultProvAdminPass());
        setProvAccessibility(getDefaultProvAccessibility());
        setProvUsageData(getDefaultProvUsageData());
        setProvLauncher(getDefaultProvLauncher());
        setProvRootTest(getDefaultProvRootTest());
        setProvScreenTimeout(getDefaultProvScreenTimeout());
        setProvScreenBrightness(getDefaultProvScreenBrightness());
        setProvAlarmVolume(getDefaultProvAlarmVolume());
        setProvMusicVolume(getDefaultProvMusicVolume());
        setProvRingVolume(getDefaultProvRingVolume());
        setProvSystemVolume(getDefaultProvSystemVolume());
        setProvVoiceVolume(getDefaultProvVoiceVolume());
        setProvConfigServer(getDefaultProvConfigServer());
        setProvSiteName(getDefaultProvSiteName());
        setProvKioskName(getDefaultProvKioskName());
        setProvUnitName(getDefaultProvUnitName());
        setProvClearWiFiList(getDefaultProvClearWiFiList());
        setProvWaitNetworkSeconds(getDefaultProvWaitNetworkSeconds());
        setProvWiFiSSID(getDefaultProvWiFiSSID());
        setProvWiFiPass(getDefaultProvWiFiPass());
        setProvWiFiState(getDefaultProvWiFiState());
        setProvBluetoothState(getDefaultProvBluetoothState());
        setProvShowResults(getDefaultProvShowResults());
        setProvResultsTimeout(getDefaultProvResultsTimeout());
        dirtySettings = false;
        notifyChange(); // a single notification after all fields are set
    }

    /**
     * Reads the settings file into this instance. If the file is missing, the current in-memory
     * state, normally the defaults, is written first so the read that follows has something to
     * load. Every failure, including a failed first write that makes the FileReader throw, is only
     * logged, and the method returns true in every case.
     */
    public boolean loadFromFile() {

        Reader reader = null;
        try {
            File file = new File(Utils.getStorageDir(), LOCAL_SETTINGS_KWACONIFG);
            if (!file.exists()) {
                Utils.LogInfo(Utils.getStorageDir() + LOCAL_SETTINGS_KWACONIFG + " does not exist, saving current state");
                if (!saveToFile(this, new File(Utils.getStorageDir(), LOCAL_SETTINGS_KWACONIFG))) {
                    Utils.LogErr("Unable to create create required files in: " + Utils.getStorageDir());
                }

            }
            reader = new FileReader(file);
            // Fields absent from the JSON keep their current values, because Gson only sets the
            // fields it finds. Through the override above, the notification that follows also
            // rewrites the file with the merged values.
            getNewGson(true, false, getCreator()).fromJson(reader, KWCLocalSettings.class);
            notifyChange(); // a single notification after all fields are loaded
        }
        catch (Exception ex) {
            Utils.LogErr(ex);
        }
        finally {
            if (reader != null) {
                try {
                    // Closing happens in finally so the reader is released even when parsing
                    // throws; a failure while closing is ignored.
                    reader.close();
                }
                catch (Exception e) { }
            }
        }
        return true;
    }
    //endregion

    public boolean loadFromProvisionFile(File provisionFile) {

        // Loads provisioning values from a JSON or legacy XML file by assigning the fields
        // directly. No setter or notification runs, so none of this is saved to the local settings
        // file. It returns false when the XML parse fails or when anything throws while the JSON
        // is read. Fields assigned before the exception keep their new values, so a failed load
        // can leave a partial update.
        final Type typeHashMap = new TypeToken<HashMap<String, Object>>(){}.getType();
        Reader reader = null;
        File fileToUse = provisionFile;

        // The extension check is case sensitive, so a file ending in .XML is read as JSON.
        if (provisionFile.getName().endsWith(".xml")) {
            if (!parseLegacyFile(provisionFile)) {
                return false;
            }

            File saveAs = new File(KWProvisionalActivity.getProvisionDirectory(), "kioware_provision.json");
            // The result of this write is not checked. If it fails, opening saveAs below throws
            // unless a file of that name is already there.
            saveToFile(mapProvisionFields(false), saveAs);

            // the legacy XML file has been converted; delete it, or rename it if that fails
            if(!provisionFile.delete()) {
                // Both branches read the converted JSON next, so the rest of the method sees
                // legacy and JSON files the same way.
                fileToUse = saveAs;
                // File resolves the leading "/" in the child name against the parent, giving
                // -kioware_provision.xml inside the provision directory.
                Utils.tryRenameFile(provisionFile, new File(KWProvisionalActivity.getProvisionDirectory(), "/-kioware_provision.xml"));
                Utils.LogErr("Could not delete legacy provision file");
            }else{
                fileToUse = saveAs;
            }
        }

        try {
            reader = new FileReader(fileToUse);
            // With Object values, Gson turns JSON strings into String, numbers into Double,
            // booleans into Boolean and nested objects into maps. The (String) casts below
            // therefore need flags and numbers stored as JSON strings, which is what
            // mapProvisionFields writes. A bare true or 5 throws ClassCastException and the load
            // returns false. An empty file parses to null, and the first containsKey throws.
            HashMap<String, Object> settings = getNewGson(false).fromJson(reader, typeHashMap);
            final Type typeNamedUrl = new TypeToken<NamedUrl>(){}.getType();
            Object settingsLocation = getDefaultProvSettingsLocation();

            if (settings.containsKey("xmlconfigurl")) {
                settingsLocation = settings.get("xmlconfigurl");
            }

            // convert the stored location to a NamedUrl
            String gsonTemp = getNewGson(false).toJson(settingsLocation);
            // After the first parse, the stored location is a generic map, or the default NamedUrl
            // when the key is missing, so it is round-tripped through JSON to get a typed
            // NamedUrl.
            provSettingsLocation = getNewGson(false).fromJson(gsonTemp, typeNamedUrl);
            String driveid = "";
            if(settings.containsKey("googleDriveId")) {
                driveid = (String) settings.get("googleDriveId");
            }

            // For example, a url of [GOOGLE_DRIVE] with googleDriveId abc becomes
            // [GOOGLE_DRIVE]abc. mapProvisionFields writes that combined url back and no drive id,
            // so a reload no longer matches the marker and does not append the id twice.
            if (provSettingsLocation.url.equals("[GOOGLE_DRIVE]")) {
                provSettingsLocation.url += driveid;
            }

            // A missing key gives false here, not the getDefault values, four of which are true.
            // mapProvisionFields only writes EULA when it is true, and this false default keeps
            // that round trip intact.
            provAcceptEULA      = settings.containsKey("EULA") ? Boolean.parseBoolean((String) settings.get("EULA")) : false;
            provAccessibility   = settings.containsKey("accessibilityService") ? Boolean.parseBoolean((String) settings.get("accessibilityService")) : false;
            provUsageData       = settings.containsKey("usageDataAccess") ? Boolean.parseBoolean((String) settings.get("usageDataAccess")) : false;
            provLauncher        = settings.containsKey("defaultLauncher") ? Boolean.parseBoolean((String) settings.get("defaultLauncher")) : false;
            provRootTest        = settings.containsKey("rootTest") ? Boolean.parseBoolean((String) settings.get("rootTest")) : false;

            // The key's presence, not its value, decides whether provDoSetWifi is set. Absence
            // clears it, so a file without the key stops setWifiState from being written again
            // unless allStates is set.
            if (settings.containsKey("setWifiState")) {
                provWiFiState   = Boolean.parseBoolean((String) settings.get("setWifiState"));
                provDoSetWifi   = true;
            }
            else {
                provDoSetWifi = false;
            }

            provClearWiFiList   = settings.containsKey("clearKnownWifiList") ? Boolean.parseBoolean((String) settings.get("clearKnownWifiList")) : false;

            final Type typeWifiAp = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
            // A missing wifi-ap key goes through toJson(null), which gives the text null, and then
            // fromJson, which gives null. The check below turns that into an empty list.
            gsonTemp = getNewGson(false).toJson(settings.get("wifi-ap"));
            provWifiAp = getNewGson(false).fromJson(gsonTemp, typeWifiAp);
            if (provWifiAp == null) provWifiAp = getDefaultProvWifiAp();

            // Unlike the Wi-Fi flag, provDoSetBluetooth is left as it was when the key is absent.
            if (settings.containsKey("setBluetoothState")) {
                provDoSetBluetooth = true;
                provBluetoothState = Boolean.parseBoolean((String) settings.get("setBluetoothState"));
            }

            final Type vlType = new TypeToken<HashMap<String, Integer>>() {}.getType();

            // The volume object uses the key notification for the ring volume. The legacy XML tag
            // calls the same value ring, and mapProvisionFields writes it back as notification. A
            // missing object becomes an empty map, so all five volumes fall to -1.
            gsonTemp = getNewGson(false).toJson(settings.get("volumeLevels"));
            volumeConfigMap = getNewGson(false).fromJson(gsonTemp, vlType);
            if (volumeConfigMap == null) volumeConfigMap = new HashMap<>();

            // defaults to -1
            provRingVolume   = volumeConfigMap.containsKey("notification")  ? volumeConfigMap.get("notification") : -1;
            provMusicVolume  = volumeConfigMap.containsKey("music")         ? volumeConfigMap.get("music")        : -1;
            provAlarmVolume  = volumeConfigMap.containsKey("alarm")         ? volumeConfigMap.get("alarm")        : -1;
            provSystemVolume = volumeConfigMap.containsKey("system")        ? volumeConfigMap.get("system")       : -1;
            provVoiceVolume  = volumeConfigMap.containsKey("voice_call")    ? volumeConfigMap.get("voice_call")   : -1;

            final Type pSdType = new TypeToken<HashMap<String, Object>>() {}.getType();
            boolean bsetup = false;
            // provConfigServer needs both the string "true" and a non-empty serverConfigMap. The
            // && stops before size() is called when the flag is false.
            if(settings.containsKey("serverConfig")){
               bsetup = Boolean.parseBoolean((String)settings.get("serverConfig"));
            }
            gsonTemp = getNewGson(false).toJson(settings.get("serverConfigMap"));
            serverConfigMap = getNewGson(false).fromJson(gsonTemp, pSdType);
            provConfigServer = bsetup && serverConfigMap.size() > 0;

            if (provConfigServer) {
                // When server configuration is off, the site, kiosk and unit names and the SSL
                // flag keep whatever values they had before this load.
                provSiteName    = serverConfigMap.containsKey("sitename")   ? (String) serverConfigMap.get("sitename")   : getDefaultProvSiteName();
                provKioskName   = serverConfigMap.containsKey("kioskname")  ? (String) serverConfigMap.get("kioskname")  : getDefaultProvKioskName();
                provUnitName    = serverConfigMap.containsKey("unitname")   ? (String) serverConfigMap.get("unitname")   : getDefaultProvUnitName();
                // The SSL flag is cast from a JSON boolean, not parsed from a string, which
                // matches mapProvisionFields putting a Boolean into serverConfigMap.
                provIgnoreSslErrors = serverConfigMap.containsKey("ignoreSslErrors") ? (boolean) serverConfigMap.get("ignoreSslErrors") : false;
            }
            final Type lsType   = new TypeToken<HashMap<String, String>>() {}.getType();
            String temp;
            // parseBoolean returns false for null, so a file without useLicenseServer is read in
            // license-key mode.
            provUseLicenseServer = Boolean.parseBoolean((String) settings.get("useLicenseServer"));
            gsonTemp = provUseLicenseServer ? getNewGson(false).toJson(settings.get("licenseServer")) : getNewGson(false).toJson(settings.get("license"));
            // The object chosen above, licenseServer or license, must be present. If it is not,
            // licenseMap is null, containsKey throws and the load returns false.
            licenseMap = getNewGson(false).fromJson(gsonTemp, lsType);
            temp = licenseMap.containsKey("model")? licenseMap.get("model"):"";

            // This covers a model key present with a null value. For example, "Basic" gives 1,
            // "Lite" gives 0, and "Enterprise" or a missing model (read as "") gives 3.
            if (temp != null) provLicenseModel = temp.equals(LITE_PROV) ? 0 : temp.equals(BASIC_PROV) ? 1 : 3;
            // Keys missing from the license object leave these fields null, since Map.get returns
            // null. Only the fields of the chosen mode change; the other mode's fields keep their
            // earlier values.
            if (provUseLicenseServer) {
                provCompanyName         = licenseMap.get("company");
                provLicenseServerPasscode = licenseMap.get("passcode");
                provLicenseServerUrl    = licenseMap.get("URL");
            } else {
                provTransactionNum = licenseMap.get("transaction");
                provAuthCode       = licenseMap.get("authorization");
                provLimitedDate    = licenseMap.get("limited");
                // useTimeLimitedLicense is read only in license-key mode, even though
                // mapProvisionFields always writes it.
                provTimeLimitedLic = Boolean.parseBoolean((String) settings.get("useTimeLimitedLicense"));
            }
            provDeviceAdmin     = Boolean.parseBoolean((String) settings.get("adminMode"));
            provAdminPass       = (String) settings.get("password");
            temp                = (String) settings.get("screenTimeoutSeconds");
            // The numbers are stored as strings and parsed with Integer.parseInt. A non-numeric
            // value throws NumberFormatException and fails the whole load. A missing value gives
            // -1.
            provScreenTimeout   = temp != null ? Integer.parseInt(temp) : -1;
            temp                = (String) settings.get("screenBrightness");
            provScreenBrightness = temp != null ? Integer.parseInt(temp) : -1;
            temp                = (String) settings.get("waitForNetworkSeconds");
            provWaitNetworkSeconds = temp != null ? Integer.parseInt(temp) : -1;
            temp                = (String) settings.get("resultsDialogTimeout");
            // This must run before showResults below, which derives its value from the timeout. A
            // missing timeout gives the default of 20 instead of -1.
            provResultsTimeout  = temp != null ? Integer.parseInt(temp) : getDefaultProvResultsTimeout();
            temp                = (String) settings.get("showResults");
            // A missing showResults follows the timeout. For example, a missing timeout gives 20
            // and so true, while a timeout of "0" gives false.
            provShowResults     = temp == null ? provResultsTimeout > 0 : Boolean.parseBoolean(temp);

            // scripts and build props are only replaced when present
            gsonTemp = getNewGson(false).toJson(settings.get("scripts"));
            // mapProvisionFields writes neither scripts nor buildProps, so after a legacy
            // conversion these keys are absent and the lists that parseFields filled are kept.
            if (settings.containsKey("scripts")) {
                provScripts = getNewGson(false).fromJson(gsonTemp, new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());
            }

            gsonTemp = getNewGson(false).toJson(settings.get("buildProps"));
            if (settings.containsKey("buildProps")) {
                provBuildProps = getNewGson(false).fromJson(gsonTemp, new TypeToken<HashMap<String, String>>() {}.getType());
            }
        }
        catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
        finally {
            if (reader != null) {
                try {reader.close();}  catch (Exception e) {}
            }
        }
        return true;
    }

    public boolean saveProvisionFile(File provisionFile) {
        // Writes every Wi-Fi and Bluetooth state whether or not a file set them, and returns
        // saveToFile's success. Building the map also updates licenseMap, volumeConfigMap,
        // serverConfigMap and provWifiAp in memory.
        return saveToFile(mapProvisionFields(true), provisionFile);
    }

    /**
     * Sends every start tag to parseFields, whatever its depth in the document. Fields are not
     * reset first, so tags missing from the file leave earlier values in place, and the wifi-ap
     * and script tags append to the current lists. Any exception is logged and gives false; values
     * parsed before it stay set.
     */
    public boolean parseLegacyFile(File provisionFile)
    {
        try
        {
            XmlPullParser xppl = Xml.newPullParser();
            // A null encoding lets the pull parser detect the encoding from the document itself.
            xppl.setInput(new FileInputStream(provisionFile), null);
            int e = xppl.getEventType();
            while (e != XmlPullParser.END_DOCUMENT) {
                if (e == XmlPullParser.START_TAG) {
                    parseFields(xppl.getName(), xppl);
                }
                e = xppl.next();
            }
        }
        catch (Exception e) {
            Utils.LogInfo(e);
            return false;
        }
        return true;
    }

    /**
     * Builds the map in the key names and string forms that loadFromProvisionFile expects. It
     * writes into the shared licenseMap, volumeConfigMap and serverConfigMap fields instead of new
     * maps. Without allStates (a legacy file's conversion) the Wi-Fi and Bluetooth states are
     * written only when the file set them.
     */
    private HashMap<String, Object> mapProvisionFields(boolean allStates) {

        HashMap<String, Object> provisionSettings = new HashMap<String, Object>();

        // The NamedUrl object is stored as it is and serialised by Gson when the map is saved,
        // giving the nested object that loadFromProvisionFile turns back into a NamedUrl.
        provisionSettings.put("xmlconfigurl", provSettingsLocation);
        // EULA is written only when true. The reader treats a missing key as false, so either
        // value survives a round trip.
        if(provAcceptEULA) provisionSettings.put("EULA", String.valueOf(provAcceptEULA));
        provisionSettings.put("useLicenseServer", String.valueOf(provUseLicenseServer));
        // Company and model go into licenseMap in both modes. The branch below adds only the
        // fields of the chosen mode; keys left over from a loaded file of the other mode remain in
        // the map.
        licenseMap.put("company", provCompanyName);
        licenseMap.put("model", provLicenseModel == 0 ? "Lite" : provLicenseModel == 1 ? "Basic" : "Enterprise");

        if (provUseLicenseServer) {
            licenseMap.put("URL", provLicenseServerUrl);
            licenseMap.put("passcode", provLicenseServerPasscode);
            provisionSettings.put("licenseServer", licenseMap);
        } else {
            licenseMap.put("transaction", provTransactionNum);
            licenseMap.put("authorization", provAuthCode);
            licenseMap.put("limited", provLimitedDate);
            provisionSettings.put("license", licenseMap);
        }

        // These values are written with String.valueOf because loadFromProvisionFile casts them to
        // String before parsing.
        provisionSettings.put("useTimeLimitedLicense", String.valueOf(provTimeLimitedLic));
        provisionSettings.put("adminMode", String.valueOf(provDeviceAdmin));
        provisionSettings.put("password", provAdminPass);
        provisionSettings.put("accessibilityService", String.valueOf(provAccessibility));
        provisionSettings.put("usageDataAccess", String.valueOf(provUsageData));
        provisionSettings.put("defaultLauncher", String.valueOf(provLauncher));
        provisionSettings.put("rootTest", String.valueOf(provRootTest));
        provisionSettings.put("screenTimeoutSeconds", String.valueOf(provScreenTimeout));
        provisionSettings.put("screenBrightness", String.valueOf(provScreenBrightness));
        // Volumes are stored as Integer values, which the reader's Map<String, Integer> type
        // accepts. The ring volume is written under notification.
        volumeConfigMap.put("alarm", provAlarmVolume);
        volumeConfigMap.put("music", provMusicVolume);
        volumeConfigMap.put("notification", provRingVolume);
        volumeConfigMap.put("system", provSystemVolume);
        volumeConfigMap.put("voice_call", provVoiceVolume);
        provisionSettings.put("volumeLevels", volumeConfigMap);
        provisionSettings.put("clearKnownWifiList", String.valueOf(provClearWiFiList));
        provisionSettings.put("waitForNetworkSeconds", String.valueOf(provWaitNetworkSeconds));
        // With allStates false, a state is written only if the loaded file named it. For example,
        // a legacy file with no setWifiState tag converts to JSON without that key.
        if (allStates || provDoSetWifi) provisionSettings.put("setWifiState", String.valueOf(provWiFiState));
        if (allStates || provDoSetBluetooth) provisionSettings.put("setBluetoothState", String.valueOf(provBluetoothState));
        provisionSettings.put("showResults", String.valueOf(provShowResults));
        provisionSettings.put("resultsDialogTimeout", String.valueOf(provResultsTimeout));

        // serverConfig is always written, but serverConfigMap only when it is true. The reader
        // needs both before it turns server configuration on.
        provisionSettings.put("serverConfig", String.valueOf(provConfigServer));

        if(provConfigServer){
            serverConfigMap.put("sitename", provSiteName);
            serverConfigMap.put("kioskname", provKioskName);
            serverConfigMap.put("unitname", provUnitName);
            // This is stored as a Boolean, matching the (boolean) cast the reader applies to this
            // one key.
            serverConfigMap.put("ignoreSslErrors", provIgnoreSslErrors);
            provisionSettings.put("serverConfigMap", serverConfigMap);
        }

        HashMap<String, String> entries = new HashMap<String, String>();

        // When an SSID is set, replaces all access points with a single entry built from the SSID
        // and password fields. Otherwise the existing access points are kept.
        if (provWiFiSSID.length() > 0) {
            // clear() changes provWifiAp in place, so the in-memory list also becomes this single
            // entry. Any access points from a legacy file are dropped once an SSID is set.
            provWifiAp.clear();
            entries.put("ssid", provWiFiSSID);
            entries.put("psk", provWiFiPass);
            provWifiAp.add(entries);
        }
        // With an empty SSID, the list from the last load or parse is written unchanged.
        provisionSettings.put("wifi-ap", provWifiAp);

        return  provisionSettings;
    }

    // Reads one tag of a legacy XML provision file into the provisioning fields
    private void parseFields(String value, XmlPullParser xml) {
        String temp;
        // Tag names not matched by a case fall through and are ignored. getAttributeValue returns
        // null for a missing attribute, so a missing value reaches equals or parseInt and throws;
        // parseLegacyFile catches that.
        switch(value) {
            case "buildProp":
                // Each buildProp tag adds one key and value pair, and a repeated key overwrites
                // the earlier value.
                provBuildProps.put(xml.getAttributeValue(null, "key"), xml.getAttributeValue(null, "value"));
                break;
            case "xmlconfigurl":
                // Only the url of the new NamedUrl is set; its other fields keep their defaults.
                NamedUrl url = new NamedUrl();
                url.url = xml.getAttributeValue(null, "value");
                provSettingsLocation = url;
                break;
            case "EULA":
                // Only the exact value Agree accepts the EULA; any other value sets it to false.
                provAcceptEULA = xml.getAttributeValue(null, "value").equals("Agree");
                break;
            case "licenseServer":
                provLicenseServerUrl = xml.getAttributeValue(null, "URL");
                // An empty URL ends the case before license server mode is turned on, and the
                // remaining attributes are skipped. A missing URL attribute is null, and the
                // length call throws.
                if(provLicenseServerUrl.length() == 0) break;
                provUseLicenseServer = true;
                provCompanyName = xml.getAttributeValue(null, "company");
                // The passcode is encrypted here to match how the field is held everywhere else.
                provLicenseServerPasscode = Utils.encrypt(xml.getAttributeValue(null, "passcode"));
                temp = xml.getAttributeValue(null, "model");
                provLicenseModel = temp.equals(LITE_PROV) ? 0 : temp.equals(BASIC_PROV) ? 1 : 3;
                break;
            case "license":
                provAuthCode = xml.getAttributeValue(null, "authorization");
                provTransactionNum = xml.getAttributeValue(null, "transaction");
                temp = xml.getAttributeValue(null, "limited");
                // The presence of the limited attribute decides whether the license is time
                // limited. The date is replaced only then, otherwise the earlier provLimitedDate
                // stays.
                provTimeLimitedLic = temp != null;

                if (provTimeLimitedLic) provLimitedDate = temp ;
                temp = xml.getAttributeValue(null, "model");
                provLicenseModel = temp.equals(LITE_PROV) ? 0 : temp.equals(BASIC_PROV) ? 1 : 3;
                break;
            case "setBluetoothState":
                provDoSetBluetooth = true;
                provBluetoothState = Boolean.parseBoolean(xml.getAttributeValue(null, "value"));
                break;
            case "defaultLauncher":
                provLauncher = Boolean.parseBoolean(xml.getAttributeValue(null, "value"));
                break;
            case "wifi-ap":
                HashMap<String, String> entries = new HashMap<String, String>();
                // Each wifi-ap tag adds one access point. ssid and psk are always put, possibly as
                // null, and the four wep keys only when present.
                entries.put("ssid", xml.getAttributeValue(null,"ssid"));
                entries.put("psk", xml.getAttributeValue(null, "psk"));

                temp = xml.getAttributeValue(null, "wep1");

                if (temp != null) {
                    entries.put("wep1", temp);
                }

                temp = xml.getAttributeValue(null, "wep2");

                if (temp != null) {
                    entries.put("wep2", temp);
                }

                temp = xml.getAttributeValue(null, "wep3");

                if (temp != null) {
                    entries.put("wep3", temp);
                }

                temp = xml.getAttributeValue(null, "wep4");

                if (temp != null) {
                    entries.put("wep4", temp);
                }

                provWifiAp.add(entries);

                break;
            case "adminMode":
                provDeviceAdmin = Boolean.parseBoolean(xml.getAttributeValue(null, "value"));
                // The password is stored as written in the XML, unlike the license server
                // passcode, which is encrypted.
                provAdminPass = xml.getAttributeValue(null, "password");
                break;
            case "accessibilityService":
                provAccessibility = Boolean.parseBoolean(xml.getAttributeValue(null,"value"));
                break;
            case "usageDataAccess":
                provUsageData = Boolean.parseBoolean(xml.getAttributeValue(null,"value"));
                break;
            case "serverConfig":
                provConfigServer = true; // if this tag exists, its enabled
                provSiteName = xml.getAttributeValue(null,"sitename");
                provKioskName = xml.getAttributeValue(null,"kioskname");
                provUnitName = xml.getAttributeValue(null,"unitname");

                break;
            case "rootTest":
                provRootTest = Boolean.parseBoolean(xml.getAttributeValue(null,"value"));
                break;
            case "resultsDialogTimeout":
                temp = xml.getAttributeValue(null,"value");
                // The timeout also decides showResults. For example, "0" gives false, "15" gives
                // true, and a missing value gives 20 and so true.
                provResultsTimeout = temp != null ? Integer.parseInt(temp) : getDefaultProvResultsTimeout();
                provShowResults = provResultsTimeout > 0;
                break;
            case "setWifiState":
                // The tag's presence marks the Wi-Fi state as set, so mapProvisionFields keeps it
                // during conversion.
                provDoSetWifi = true;
                provWiFiState = Boolean.parseBoolean(xml.getAttributeValue(null, "value"));
                break;
            case "screenTimeoutSeconds":
                temp = xml.getAttributeValue(null,"value");
                provScreenTimeout = temp != null ? Integer.parseInt(temp) : -1;
                break;
            case "screenBrightness":
                temp = xml.getAttributeValue(null,"value");
                provScreenBrightness = temp != null ? Integer.parseInt(temp) : -1;
                break;
            case "waitForNetworkSeconds":
                temp = xml.getAttributeValue(null,"value");
                provWaitNetworkSeconds = temp != null ? Integer.parseInt(temp) : -1;
                break;
            case "clearKnownWifiList":
                provClearWiFiList = Boolean.parseBoolean(xml.getAttributeValue(null, "value"));
                break;
            case "volumeLevels":
                // The XML attribute ring holds the value the JSON form stores under notification.
                // Missing attributes give -1.
                temp = xml.getAttributeValue(null, "ring");
                provRingVolume = temp != null ? Integer.parseInt(temp) : -1;
                temp = xml.getAttributeValue(null, "alarm");
                provAlarmVolume = temp != null ? Integer.parseInt(temp) : -1;
                temp = xml.getAttributeValue(null, "music");
                provMusicVolume = temp != null ? Integer.parseInt(temp) : -1;
                temp = xml.getAttributeValue(null, "voice_call");
                provVoiceVolume = temp != null ? Integer.parseInt(temp) : -1;
                temp = xml.getAttributeValue(null, "system");
                provSystemVolume = temp != null ? Integer.parseInt(temp) : -1;
                break;
            case "script":
                // Each script tag adds one entry. url and runafter are always put; root,
                // waitForResume and timeout only when present, and timeout is stored under the key
                // timeoutMs.
                HashMap<String,String> script = new HashMap<>();

                script.put("url", xml.getAttributeValue(null, "url"));
                script.put("runafter", xml.getAttributeValue(null, "runafter"));
                temp = xml.getAttributeValue(null, "root");

                if (temp != null) {
                    script.put("root", temp);
                }

                temp = xml.getAttributeValue(null, "waitForResume");

                if (temp != null) {
                    script.put("waitForResume", temp);
                }

                temp = xml.getAttributeValue(null, "timeout");

                if (temp != null) {
                    script.put("timeoutMs", temp);
                }

                provScripts.add(script);

                break;
        }
    }

    /**
     * Returns a new NamedUrl on each call, so setProvSettingsLocation's equals check decides
     * whether resetting to the default counts as a change.
     */
    public static NamedUrl getDefaultProvSettingsLocation(){ return new NamedUrl(); }

    /**
     * These defaults apply to new instances and setDefaults. The provision readers fall back to
     * false, or to -1 for numbers, when a file leaves a value out.
     */
    public static boolean getDefaultProvAcceptEULA(){ return true; }

    public static boolean getDefaultProvUseLicenseServer(){ return false; }

    public static boolean getDefaultProvTimeLimitedLic(){ return false; }

    public static String getDefaultProvTransactionNum(){ return ""; }

    public static String getDefaultProvAuthCode(){ return ""; }

    public static String getDefaultProvLicenseServerUrl(){ return ""; }

    public static String getDefaultProvLicenseServerPasscode(){ return ""; }

    public static String getDefaultProvCompanyName(){ return ""; }

    /**
     * A default model of 3 is written to provision files as Enterprise and read back as 3.
     */
    public static int getDefaultProvLicenseModel(){ return 3; }

    public static boolean getDefaultProvDeviceAdmin(){ return false; }

    public static String getDefaultProvAdminPass(){ return ""; }

    public static boolean getDefaultProvAccessibility(){ return true; }

    public static boolean getDefaultProvUsageData(){ return true; }

    public static boolean getDefaultProvLauncher(){ return true; }

    public static boolean getDefaultProvRootTest(){ return false; }

    public static int getDefaultProvScreenTimeout(){ return 600; }

    public static int getDefaultProvScreenBrightness(){ return 255; }

    public static int getDefaultProvAlarmVolume(){ return 20; }

    public static int getDefaultProvMusicVolume(){ return 40; }

    public static int getDefaultProvRingVolume(){ return 0; }

    public static int getDefaultProvSystemVolume(){ return 80; }

    public static int getDefaultProvVoiceVolume(){ return 100; }

    public static boolean getDefaultProvConfigServer(){ return false; }

    public static boolean getDefaultProvIgnoreSslErrors(){ return false; }

    public static boolean getDefaultProvClearWiFiList(){ return false; }

    public static boolean getDefaultProvShowResults(){ return false; }

    /**
     * The results timeout default of 20 is also the fallback both readers use when a provision
     * file gives no timeout.
     */
    public static int getDefaultProvResultsTimeout(){ return 20; }

    public static String getDefaultProvSiteName(){ return ""; }

    public static String getDefaultProvKioskName(){ return ""; }

    public static String getDefaultProvUnitName(){ return ""; }

    public static int getDefaultProvWaitNetworkSeconds(){ return 30; }

    public static String getDefaultProvWiFiPass(){ return ""; }

    public static String getDefaultProvWiFiSSID(){ return ""; }

    public static boolean getDefaultProvWiFiState(){ return true; }

    public static boolean getDefaultProvBluetoothState(){ return true; }

    public static ArrayList<HashMap<String, String>> getDefaultProvWifiAp() { return new ArrayList<HashMap<String, String>>(); }

    public static ArrayList<HashMap<String, String>> getDefaultProvScripts() {  return new ArrayList<HashMap<String, String>>(); }

    public static String getDefaultSiteName() { return "Default Site"; }

    public static String getDefaultKioskName() { return "Android Device"; }

    /**
     * Unlike the other defaults, the unit name is computed by a call each time, not taken from a
     * constant.
     */
    public static String getDefaultUnitName() {  return Internal.getBase32IId(); }

    public static boolean getDefaultOutOfService() { return false; }

    public static String getDefaultLicenseCode(){ return ""; }

    // region Properties
    public void setKioskName(String val)
    {
        //assume never null
        if (val.equals(this.kioskName)) return;

        this.kioskName = val;
        // Setters only reach notifyPropertyChanged when the value changes, and in this class that
        // call also rewrites the settings file.
        notifyPropertyChanged(BR.kioskName);
    }

    /**
     * This setter neither checks for equality nor notifies, so the new value reaches the file only
     * when some later notification saves the object. setLicenseTransactionNum behaves the same
     * way.
     */
    public void setLicenseAuthCode(String val)
    {
        //assume never null
        this.licenseAuthCode = val;
    }

    public void setLicenseCode(String val)
    {
        //assume never null
        if (this.licenseCode.equals(val)) return;

        this.licenseCode = val;
        notifyPropertyChanged(246);
    }

    public void setLicenseCompany(String val)
    {
        //assume never null
        if (this.licenseCompany.equals(val)) return;

        this.licenseCompany = val;
        notifyPropertyChanged(247);
    }

    public void setLicenseModel(int val)
    {
        if (this.licenseModel == val) return;

        this.licenseModel = val;
        notifyPropertyChanged(248);
    }

    /**
     * A null val always assigns null. There is no notification, so the file is not written.
     */
    public void setLicenseServerCacheGuid(UUID val)
    {
        if ((this.licenseServerCacheGuid != null) && (this.licenseServerCacheGuid.equals(val))) return;

        this.licenseServerCacheGuid = val;
    }

    public void setLicenseServerEnabled(boolean val)
    {
        if (this.licenseServerEnabled == val) return;

        this.licenseServerEnabled = val;
        notifyPropertyChanged(249);
    }

    public void setLicenseTransactionNum(String val)
    {
        //assume never null
        this.licenseTransactionNum = val;
    }

    public void setLimitedDate(String val)
    {
        //assume never null
        if (val.equals(this.limitedDate)) return;

        this.limitedDate = val;
        notifyPropertyChanged(BR.limitedDate);
    }

    public void setOutOfService(boolean val)
    {
        if (val == this.outOfService) return;

        this.outOfService = val;
        notifyPropertyChanged(BR.outOfService);
    }

    public void setProvAcceptEULA(boolean val)
    {
        if (val == this.provAcceptEULA) return;

        this.provAcceptEULA = val;
        notifyPropertyChanged(BR.provAcceptEULA);
    }

    public void setProvAccessibility(boolean val)
    {
        if (val == this.provAccessibility) return;

        this.provAccessibility = val;
        notifyPropertyChanged(BR.provAccessibility);
    }

    public void setProvAdminPass(String val)
    {
        //assume never null
        if (val.equals(this.provAdminPass)) return;

        this.provAdminPass = val;
        notifyPropertyChanged(BR.provAdminPass);
    }

    public void setProvAlarmVolume(int val)
    {
        if (val == this.provAlarmVolume) return;

        this.provAlarmVolume = val;
        notifyPropertyChanged(BR.provAlarmVolume);
    }

    public void setProvAuthCode(String val)
    {
        //assume never null
        if (val.equals(this.provAuthCode)) return;

        this.provAuthCode = val;
        notifyPropertyChanged(BR.provAuthCode);
    }

    public void setProvBluetoothState(boolean val)
    {
        if (val == this.provBluetoothState) return;

        this.provBluetoothState = val;
        notifyPropertyChanged(BR.provBluetoothState);
    }

    public void setProvClearWiFiList(boolean val)
    {
        if (val == this.provClearWiFiList) return;

        this.provClearWiFiList = val;
        notifyPropertyChanged(BR.provClearWiFiList);
    }

    public void setProvCompanyName(String val)
    {
        //assume never null
        if (val.equals(this.provCompanyName)) return;

        this.provCompanyName = val;
        notifyPropertyChanged(BR.provCompanyName);
    }

    public void setProvConfigServer(boolean val)
    {
        if (val == this.provConfigServer) return;

        this.provConfigServer = val;
        notifyPropertyChanged(BR.provConfigServer);
    }

    public void setProvDeviceAdmin(boolean val)
    {
        if (val == this.provDeviceAdmin) return;

        this.provDeviceAdmin = val;
        notifyPropertyChanged(BR.provDeviceAdmin);
    }

    public void setProvIgnoreSslErrors(boolean val)
    {
        if (this.provIgnoreSslErrors == val) return;

        this.provIgnoreSslErrors = val;
        notifyPropertyChanged(BR.provIgnoreSslErrors);
    }

    public void setProvKioskName(String val)
    {
        //assume never null
        if (val.equals(this.provKioskName)) return;

        this.provKioskName = val;
        notifyPropertyChanged(BR.provKioskName);
    }

    public void setProvLauncher(boolean val)
    {
        if (val == this.provLauncher) return;

        this.provLauncher = val;
        notifyPropertyChanged(BR.provLauncher);
    }

    public void setProvLicenseModel(int val)
    {
        if (val == this.provLicenseModel) return;

        this.provLicenseModel = val;
        notifyPropertyChanged(327);
    }

    /**
     * The check compares the decrypted stored passcode with the plain val, and only an encrypted
     * copy is stored. val must not be null, because encrypt receives it as is.
     */
    public void setProvLicenseServerPasscode(String val)
    {
        //assume never null
        if(Utils.decrypt(provLicenseServerPasscode).equals(val)) return;

        provLicenseServerPasscode = Utils.encrypt(val);
        notifyPropertyChanged(328);
    }

    public void setProvLicenseServerUrl(String val)
    {
        //assume never null
        if (val.equals(this.provLicenseServerUrl)) return;

        this.provLicenseServerUrl = val;
        notifyPropertyChanged(329);
    }

    public void setProvLimitedDate(String val)
    {
        //assume never null
        if (val.equals(this.provLimitedDate)) return;

        this.provLimitedDate = val;
        notifyPropertyChanged(BR.provLimitedDate);
    }

    public void setProvMusicVolume(int val)
    {
        if (val == this.provMusicVolume) return;

        this.provMusicVolume = val;
        notifyPropertyChanged(BR.provMusicVolume);
    }

    public void setProvResultsTimeout(int val)
    {
        if (val == this.provResultsTimeout) return;

        this.provResultsTimeout = val;
        notifyPropertyChanged(BR.provResultsTimeout);
    }

    public void setProvRingVolume(int val)
    {
        if (val == this.provRingVolume) return;

        this.provRingVolume = val;
        notifyPropertyChanged(BR.provRingVolume);
    }

    public void setProvRootTest(boolean val)
    {
        if (val == this.provRootTest) return;

        this.provRootTest = val;
        notifyPropertyChanged(BR.provRootTest);
    }

    public void setProvScreenBrightness(int val)
    {
        if (val == this.provScreenBrightness) return;

        this.provScreenBrightness = val;
        notifyPropertyChanged(BR.provScreenBrightness);
    }

    public void setProvScreenTimeout(int val)
    {
        if (val == this.provScreenTimeout) return;

        this.provScreenTimeout = val;
        notifyPropertyChanged(BR.provScreenTimeout);
    }

    public void setProvSettingsLocation(NamedUrl val)
    {
        //assume never null
        if (val.equals(this.provSettingsLocation)) return;

        this.provSettingsLocation = val;
        notifyPropertyChanged(BR.provSettingsLocation);
    }

    public void setProvShowResults(boolean val)
    {
        if (val == this.provShowResults) return;

        this.provShowResults = val;
        notifyPropertyChanged(BR.provShowResults);
    }

    public void setProvSiteName(String val)
    {
        //assume never null
        if (val.equals(this.provSiteName)) return;

        this.provSiteName = val;
        notifyPropertyChanged(BR.provSiteName);
    }

    public void setProvSystemVolume(int val)
    {
        if (val == this.provSystemVolume) return;

        this.provSystemVolume = val;
        notifyPropertyChanged(BR.provSystemVolume);
    }

    public void setProvTimeLimitedLic(boolean val)
    {
        if (this.provTimeLimitedLic == val) return;

        this.provTimeLimitedLic = val;
        notifyPropertyChanged(BR.provTimeLimitedLic);
    }

    public void setProvTransactionNum(String val)
    {
        //assume never null
        if (val.equals(this.provTransactionNum)) return;

        this.provTransactionNum = val;
        notifyPropertyChanged(BR.provTransactionNum);
    }

    public void setProvUnitName(String val)
    {
        //assume never null
        if (val.equals(this.provUnitName)) return;

        this.provUnitName = val;
        notifyPropertyChanged(BR.provUnitName);
    }

    public void setProvUsageData(boolean val)
    {
        if (val == this.provUsageData) return;

        this.provUsageData = val;
        notifyPropertyChanged(BR.provUsageData);
    }

    public void setProvUseLicenseServer(boolean val)
    {
        if (val == this.provUseLicenseServer) return;

        this.provUseLicenseServer = val;
        notifyPropertyChanged(345);
    }

    public void setProvVoiceVolume(int val)
    {
        if (val == this.provVoiceVolume) return;

        this.provVoiceVolume = val;
        notifyPropertyChanged(BR.provVoiceVolume);
    }

    public void setProvWaitNetworkSeconds(int val)
    {
        if (val == this.provWaitNetworkSeconds) return;

        this.provWaitNetworkSeconds = val;
        notifyPropertyChanged(BR.provWaitNetworkSeconds);
    }

    public void setProvWiFiPass(String val)
    {
        // The check compares the decrypted stored password with the plain val, and the new value
        // is encrypted before it is stored.
        if(Utils.decrypt(provWiFiPass).equals(val)) return;

        provWiFiPass = Utils.encrypt(val);
        notifyPropertyChanged(BR.provWiFiPass);
    }

    public void setProvWiFiSSID(String val)
    {
        //assume never null
        if (val.equals(this.provWiFiSSID)) return;

        this.provWiFiSSID = val;
        notifyPropertyChanged(BR.provWiFiSSID);
    }

    public void setProvWiFiState(boolean val)
    {
        if (val == this.provWiFiState) return;

        this.provWiFiState = val;
        notifyPropertyChanged(BR.provWiFiState);
    }

    public void setShowWriteAReviewTab(int val)
    {
        if (val == this.showWriteAReviewTab) return;

        this.showWriteAReviewTab = val;
        notifyPropertyChanged(BR.showWriteAReviewTab);
    }

    public void setDebugScreenshotWidth(int val) {
        if (val == this.debugScreenshotWidth) return;

        this.debugScreenshotWidth = val;
        notifyPropertyChanged(BR.debugScreenshotWidth);
    }

    public void setMachineSpecificSubstitutionVariableList(ArrayList<MachineSpecificSubstitutionVariable> val) {
        // ArrayList.equals compares elements, and the getter returns the live list. Editing that
        // list in place and passing it back therefore counts as no change and is not saved.
        if (this.machineSpecificSubstitutionVariableList.equals(val)) return;

        this.machineSpecificSubstitutionVariableList = val;
        notifyPropertyChanged(BR.machineSpecificSubstitutionVariableList);
    }

    public void setSiteName(String val)
    {
        //assume never null
        if (val.equals(this.siteName)) return;

        this.siteName = val;
        notifyPropertyChanged(BR.siteName);
    }

    public void setTimeLimitedLic(boolean val)
    {
        if (this.timeLimitedLic == val) return;

        this.timeLimitedLic = val;
        notifyPropertyChanged(BR.timeLimitedLic);
    }

    public void setUnitName(String val)
    {
        //assume never null
        if (val.equals(this.unitName)) return;

        this.unitName = val;
        notifyPropertyChanged(BR.unitName);
    }

    //endregion

    public void migrate(String newLicenseCompany, DeviceSettings d) {
        // Copies values from the older shared preferences into the local fields by direct
        // assignment. No setter runs, so nothing is notified or saved here.
        SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        boolean useLicenseServer = prefs.getBoolean("licenseserverenabled", getDefaultProvUseLicenseServer());

        siteName = prefs.getString("sitename", getDefaultSiteName());
        kioskName = prefs.getString("kioskname", getDefaultKioskName());
        unitName = prefs.getString("unitname", getDefaultUnitName());
        licenseCompany = newLicenseCompany;
        licenseServerEnabled = useLicenseServer;
        // The model is stored in preferences as a string. A non-numeric value throws
        // NumberFormatException out of migrate, after the names, company and license server flag
        // are already assigned.
        licenseModel = Integer.parseInt(prefs.getString("licensemodel", Integer.toString(getDefaultProvLicenseModel())));

        // The license code is read and checked only in license-key mode. With a license server,
        // licenseCode keeps its current value.
        if (!useLicenseServer) {
            licenseCode = prefs.getString("licensecode",getDefaultLicenseCode());
            Internal.LicenseResult licenseResult = Internal.ValidateLicense(licenseCode, licenseModel, licenseCompany);

            // A failed validation is only logged; the license code and model stay as migrated.
            if (licenseResult.result != Internal.ErrCode.ErrNone) {
                Utils.LogErr("Licensing failed with errorCode: " + licenseResult.result.getDescription());
            }
        }
    }

}
