/*
 * Holds per-device app state in one shared instance that is saved as JSON in deviceSettings.json
 * under the storage directory. loadFromFile reads that file into the existing instance through a
 * Gson instance creator, so keys absent from the JSON leave the current field values as they are.
 * Every setter except setCacheSettingsHash stores its value and then rewrites the whole file
 * through saveToFile, and the setters ignore the boolean that saveToFile returns. Two flag files
 * in the storage directory can override the stored provision state, and canProvision combines that
 * state with whether the provisional file exists.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.KWProvisionalActivity;
import com.cyroria.kioware.client.mobile.app.NotificationController;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class DeviceSettings {

    /**
     * Created eagerly when the class loads. With the constructor private, getInstance is the only
     * way to reach it from outside, and saveToFile(true) builds a separate default object only for
     * writing.
     */
    private static final DeviceSettings instance = new DeviceSettings();
    public static final String ACTIVE = "active";
    private boolean ctRunFlag = false;
    public static final String DEVICE_CARDEASE_ENALBE = "device_cardease_enable";
    public static final String DEVICE_CARDEASE_TYPE = "device_cardease_type";
    public static final String DEVICE_SETTINGS_FILE = "deviceSettings.json";
    public static final String GCM_REGID = "gcm_regid";
    /**
     * The default comes from KWCSettings when an object is constructed, so saveToFile(true) writes
     * that same value for this field.
     */
    private boolean startOnBoot = KWCSettings.getDefaultStartOnBoot();
    private boolean eulaAccepted = false;
    private boolean provisionChecked = false;
    private boolean guidedSetupComplete = false;
    private boolean prevKFWarn = false;
    private boolean exitTutorialComplete = false;
    /**
     * Stays -1 until setLastPermissionCheckTime stores a time, and installTime below stays -1 in
     * the same way until setInstallTime runs.
     */
    private long lastPermissionCheckTime = -1;
    private boolean upgradePreferenceSettings = false;
    private boolean upgradeFileChooser = false;
    private long installTime = -1;
    private boolean isAndroidOreo = false;
    /**
     * The getters hand out these live lists. Edits made to a returned list reach disk only when
     * some setter next calls saveToFile.
     */
    private ArrayList<String> closedBannerIds = new ArrayList<>();
    private ArrayList<NotificationController.BannerMessage> cachedBannerMessages = new ArrayList<>();
    public static final String UPGRADE_INDEX = "upgradeindex";
    private BigInteger totalRunTime = getDefaultTotalRuntime();
    private String cacheSettingsHash = getDefaultCacheSettingsHash();
    private int showRateUs = 0;
    private int defaultNightMode = -1;


    /**
     * launchAttemptCounter and screenSchedules are the only fields here that carry the GsonIgnore
     * marker.
     */
    @GsonIgnore
    public String launchAttemptCounter = "0";
    @GsonIgnore
    private ArrayList<ScheduleController.ScheduleEntry> screenSchedules = new ArrayList<>();
    // Makes Gson fill this existing instance instead of creating a new one
    private InstanceCreator<DeviceSettings> getCreator()
    {
        return new InstanceCreator<DeviceSettings>() {

            @Override
            public DeviceSettings createInstance(Type type) {
                return DeviceSettings.this;
            }
        };
    }

    public static String getDefaultCacheSettingsHash() {
        return "";
    }

    public static int getDefaultDefaultNightMode()
    {
        return 0;
    }


    public static BigInteger getDefaultTotalRuntime() {
        return BigInteger.valueOf(0);
    }

    private DeviceSettings() {
    }

    public static DeviceSettings getInstance()
    {
        return instance;
    }

    /**
     * Builds from the shared Utils builder and binds the instance creator to DeviceSettings, which
     * is what lets loadFromFile fill the singleton instead of producing a new object.
     */
    private Gson getNewGson(InstanceCreator<DeviceSettings> creator)
    {
        return Utils.getNewGsonBuilder(true, true).registerTypeAdapter(getClass(), creator).create();
    }

    /**
     * Writes the current values, not defaults. Setters call this after every change and discard
     * its result.
     */
    private boolean saveToFile() {
        return saveToFile(false);
    }

    /**
     * Provisioning is allowed when the provision check does not count as done and the provisional
     * file exists as a regular file. For example, with provisionChecked true, neither flag file
     * present and the provisional file present, provisionCheck is true and the method returns
     * false; creating forceprovisioncheck.flg then makes it return true.
     */
    public boolean canProvision()
    {
        File reset = new File(com.cyroria.kioware.client.mobile.app.Utils.getStorageDir(), "forceprovisioncheck.flg");
        // Either flag file in the storage directory forces provisionCheck to false, whatever the
        // stored flag holds, because the second one is checked inside getProvisionChecked.
        boolean provisionCheck = !reset.exists() && getProvisionChecked();
        File cebprov = KWProvisionalActivity.getProvisionFile();
        return !provisionCheck && cebprov.exists() && cebprov.isFile();

    }
    public String getCacheSettingsHash() {
        return cacheSettingsHash;
    }

    public synchronized ArrayList<NotificationController.BannerMessage> getCachedBannerMessages() {
        return cachedBannerMessages;
    }

    public synchronized ArrayList<String> getClosedBannerIds() {
        return closedBannerIds;
    }

    public synchronized boolean getCtRunFlag() {
        return ctRunFlag;
    }

    public int getDefaultNightMode() {
        return defaultNightMode;
    }

    public synchronized boolean getEulaAccepted() {
        return eulaAccepted;
    }

    public synchronized boolean getExitTutorialComplete() {
        return exitTutorialComplete;
    }

    public synchronized boolean getGuidedSetupComplete() {
        return guidedSetupComplete;
    }

    public synchronized long getInstallTime() {
        return installTime;
    }

    public synchronized long getLastPermissionCheckTime() {
        return lastPermissionCheckTime;
    }

    public synchronized boolean getProvisionChecked() {
        // If forceexittutorial.txt exists, this reports false without touching the stored field,
        // so the next save still writes the stored value.
        File reset = new File(com.cyroria.kioware.client.mobile.app.Utils.getStorageDir(), "forceexittutorial.txt");
        return !reset.exists() && provisionChecked;
    }

    public int getShowRateUs() {
        return showRateUs;
    }

    public boolean getStartOnBoot() {
        return startOnBoot;
    }

    public BigInteger getTotalRunTime() {
        return totalRunTime;
    }

    public synchronized boolean getUpgradeFileChooser() {
        return upgradeFileChooser;
    }

    public synchronized boolean getUpgradePreferenceSettings() {
        return upgradePreferenceSettings;
    }

    public synchronized boolean isAndroidOreo() {
        return isAndroidOreo;
    }

    public synchronized boolean isPrevKFWarn() {
        return prevKFWarn;
    }

    /**
     * Returns true without reading anything when the storage directory is null or does not exist.
     * A missing or unreadable settings file throws inside the try, is logged, and gives false.
     */
    public boolean loadFromFile() {
        if (com.cyroria.kioware.client.mobile.app.Utils.getStorageDir() != null
                && com.cyroria.kioware.client.mobile.app.Utils.getStorageDir().exists()) {
            File f = new File(com.cyroria.kioware.client.mobile.app.Utils.getStorageDir(), DEVICE_SETTINGS_FILE);
            FileReader r = null;
            try {
                r = new FileReader(f);
                // The returned object is the singleton itself, so the result can be dropped. Only
                // keys present in the JSON overwrite fields.
                getNewGson(getCreator()).fromJson(r, DeviceSettings.class);

                return true;
            } catch (Exception e) {
                com.cyroria.kioware.client.mobile.app.Utils.LogErr(e);
                return false;
            } finally {
                if (r != null) {
                    try {
                        // Close errors are swallowed, because the return value has already been
                        // decided by this point.
                        r.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return true;
    }

    /**
     * Unlike the other setters, this one does not call saveToFile, so the new hash reaches disk
     * only with the next save triggered elsewhere.
     */
    public void setCacheSettingsHash(String cacheSettingsHash) {
        this.cacheSettingsHash = cacheSettingsHash;
    }

    public synchronized void setCachedBannerMessages(ArrayList<NotificationController.BannerMessage> cachedBannerMessages) {
        this.cachedBannerMessages = cachedBannerMessages;
        saveToFile();
    }

    public synchronized void setClosedBannerIds(ArrayList<String> closedBannerIds) {
        this.closedBannerIds = closedBannerIds;
        saveToFile();
    }

    public synchronized void setCtRunFlag(boolean flag) {
        ctRunFlag = flag;
        saveToFile();
    }

    public void setDefaultNightMode(int defaultNightMode) {
        this.defaultNightMode = defaultNightMode;
        saveToFile();
    }

    public synchronized void setEulaAccepted(boolean accepted) {
        eulaAccepted = accepted;
        saveToFile();
    }

    public synchronized void setExitTutorialComplete(boolean complete) {
        exitTutorialComplete = complete;
        saveToFile();
    }

    public synchronized void setGuidedSetupComplete(boolean complete) {
        guidedSetupComplete = complete;
        saveToFile();
    }

    public synchronized void setInstallTime(long installTime) {
        this.installTime = installTime;
        saveToFile();
    }

    public synchronized void setIsAndroidOreo(boolean isAndroidOreo) {
        this.isAndroidOreo = isAndroidOreo;
        saveToFile();
    }

    public synchronized void setLastPermissionCheckTime(long time) {
        lastPermissionCheckTime = time;
        saveToFile();
    }

    public synchronized void setPrevKFWarn(boolean warn) {
        prevKFWarn = warn;
        saveToFile();
    }

    public void setProvisionChecked(boolean provisionChecked) {
        this.provisionChecked = provisionChecked;
        saveToFile();
    }

    public void setShowRateUs(int value) {
        showRateUs = value;
        saveToFile();
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
        saveToFile();
    }

    public void setTotalRunTime(BigInteger runtimeTotal) {
        totalRunTime = runtimeTotal;
        saveToFile();
    }

    public synchronized void setUpgradeFileChooser(boolean upgradeFileChooser) {
        this.upgradeFileChooser = upgradeFileChooser;
        saveToFile();
    }

    public synchronized void setUpgradePreferenceSettings(boolean upgradePreferenceSettings) {
        this.upgradePreferenceSettings = upgradePreferenceSettings;
        saveToFile();
    }

    /**
     * With defaultSettings true, it writes a freshly built default instance instead of this one,
     * which replaces the file with defaults while the in-memory values stay unchanged. It returns
     * false without logging when the storage directory is null or does not exist, and false with a
     * logged error when the write throws IOException.
     */
    public boolean saveToFile(boolean defaultSettings) {
        if (com.cyroria.kioware.client.mobile.app.Utils.getStorageDir() == null) {
            return false;
        } else if (com.cyroria.kioware.client.mobile.app.Utils.getStorageDir().exists()) {
            FileWriter w = null;
            try {
                File settings = new File(com.cyroria.kioware.client.mobile.app.Utils.getStorageDir(), DEVICE_SETTINGS_FILE);
                // FileWriter replaces the file's existing contents rather than appending to them.
                w = new FileWriter(settings);
                Gson json = com.cyroria.kioware.client.mobile.app.Utils.getNewGson(true);
                json.toJson(defaultSettings ? new DeviceSettings() : this, w);
                return true;
            } catch (IOException e) {
                com.cyroria.kioware.client.mobile.app.Utils.LogErr(e);
                return false;
            } finally {
                if (w != null) {
                    try {
                        w.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            return false;
        }
    }
}
