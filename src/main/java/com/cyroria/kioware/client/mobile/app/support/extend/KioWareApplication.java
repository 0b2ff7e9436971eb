/*
 * Application base that keeps a process-wide Context and offers static helpers to components that
 * have no Context of their own. It holds an "active" flag kept through Utils.getValue/setValue and
 * a licensed version number stored encrypted in a file. It also checks for ChromeOS and Kindle
 * Fire hardware. The static context is only set in onCreate, so every helper needs the application
 * to have been created first. The flag accessors are synchronized on the class, so reads and
 * writes of the same flag or file do not interleave.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public abstract class KioWareApplication extends Application {

    /**
     * Set in onCreate to the application context and null until then, so any helper called earlier
     * sees null or fails.
     */
    protected static Context context;

    /**
     * Any stored value other than "true" (ignoring case), including a missing one, parses to
     * false, and any exception from the lookup also gives false.
     */
    public static synchronized boolean getActiveFlag(){
        try {
            return Boolean.parseBoolean(
                    Utils.getValue(getAppContext(), "active"));
        } catch (Exception e) {
            return false;
        }
    }

    public static Context getAppContext() {
        return context;
    }

    public static synchronized int getLicensedFlag(){
        try {
            // Four getParentFile steps climb from the app's external files directory, on the usual
            // layout .../Android/data/<package>/files, up to the directory that holds Android, so
            // the file sits outside the app's own folder. A null external files dir throws here
            // and ends in the catch, returning -1.
            File file = new File(context.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParentFile(),
                    ".kwdata/lc.txt");
            if(file.exists()){

                // byte buffer into a string
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(file);
                // Reads at most 1024 bytes in one call, then decrypts the text with the same key
                // setLicensedFlag uses and parses it as an int.
                int charRead = fis.read(buffer);
                String readString = new String(buffer, 0, charRead);
                return Integer.parseInt(
                        Utils.decrypt(
                                readString,
                                "kwLicenseVersionKey"));
            }
            // -1 stands for no record, both for a missing file and for any read, decrypt or parse
            // failure.
            return -1;
        }
        catch (Exception e) {
            Utils.LogErr("Failed to get licensed flag", e);
            return -1;
        }
    }

    public static boolean isChromeOS() {
        // True only when the package manager reports this named system feature.
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isKindleFire() {
        // Example: manufacturer "Amazon" with model "KFTT" matches through the "KF" prefix, while
        // any other manufacturer returns false without the model being checked.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals("Amazon")) {
            String model = Build.MODEL;
            return model.startsWith("KF") || model.equals("Kindle Fire");
        }
        return false;
    }

    public static synchronized void setActiveFlag(boolean active){
        Utils.setValue(getAppContext(), "active", Boolean.toString(active));
    }

    public static synchronized void setLicensedFlag(){
        try {
            PackageManager m = getAppContext().getPackageManager();
            PackageInfo p = m.getPackageInfo(getAppContext().getPackageName(), 0);
            // Writes the installed versionCode, encrypted, to the same file getLicensedFlag reads,
            // so versionCode 42 written here reads back there as 42. Failures are only logged.
            String version =  Utils.encrypt(Integer.toString(p.versionCode), "kwLicenseVersionKey");

            File dir = new File(context.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParentFile(), ".kwdata");

            // Create the storage directory if it does not exist
            if (!dir.exists()) {
                // The result of mkdirs is ignored; if it fails, opening the file below throws and
                // the error is logged.
                dir.mkdirs();
            }

            File file = new File(dir,"lc.txt");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(version.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Utils.LogErr("Failed to set licensed flag", e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static helper above reads this field, so none of them works before this
        // assignment.
        context = getApplicationContext();
    }
}
