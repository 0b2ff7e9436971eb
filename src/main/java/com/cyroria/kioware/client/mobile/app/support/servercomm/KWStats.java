/*
 * Records browsing sessions and page views as database rows through a content provider, and keeps
 * in-memory counters and device readings for reporting. StartSession inserts a master row and
 * Started_Viewing inserts detail rows. Rows whose end time is 0 count as open, and
 * Stopped_Viewing, EndSession and the constructor fill that time in. The session methods are
 * synchronized on the instance and share the current session id and a page counter that orders
 * views within a session. Database failures are logged and never thrown. CPU and memory figures
 * change only when updateCPUUsage or updateMemoryUsage reads the kernel's /proc files.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class used to gather stats
 */
@SuppressWarnings("ALL")
public class KWStats {
    /**
     * Closes every row still open with end time 0 before this instance records anything, so rows
     * left open by an earlier run get an end time; a failure is logged and construction continues.
     */
    public KWStats(Context context) {
        this.context = context;
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        //Complete any open stats entries in the database
        try {
            completeAll();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Null until StartSession runs; EndSession does not clear it, so this keeps returning the last
     * session id after the session ends.
     */
    public synchronized UUID GetSessionUUID() {
        return current_session_uuid;
    }

    public synchronized void StartSession() {
        StartSession (UUID.randomUUID());
    }

    /**
     * EndSession closes all open master and detail rows, not only this instance's, before the new
     * id is set. The id is kept even if the insert fails, and the page counter restarts at 1
     * either way.
     */
    public synchronized void StartSession(UUID session_uuid) {
        //first, just in case, make sure any previous session is properly closed
        EndSession();

        current_session_uuid = session_uuid;
        //Update the database
        try {
            ContentValues values = new ContentValues();
            values.put("session_guid", current_session_uuid.toString());
            values.put("session_begin_ts", new Date().getTime());
            contentResolver.insert(KWDatabaseProvider.KW_Stats_Master.CONTENT_URI, values);

        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        current_session_page_counter = 1;
    }

    /**
     * Does nothing without a session. Any open view on the same tab is closed first, so the tab's
     * earlier view is not left open. A null url returns after that close, and a null title is
     * stored as an empty string.
     */
    public synchronized void Started_Viewing(String url, String title, UUID tab_uuid, int tab_level) {
        if (current_session_uuid == null) {
            return;
        } else {
            //just in case, make sure any existing views have been stopped on this tab
            Stopped_Viewing(tab_uuid);
            if (title == null) {
                title = "";
            }
            if (url == null) {
                return;
            }

            //Update the database
            try {
                ContentValues values = new ContentValues();
                values.put("session_guid", current_session_uuid.toString());
                values.put("screen_start_time", new Date().getTime());
                values.put("screen_title", title);
                values.put("screen_url", url);
                // Post-increment: the first view of a session gets sort_order 1, the next gets 2,
                // and so on.
                values.put("sort_order", current_session_page_counter++);
                values.put("tab_level", tab_level);
                values.put("tab_uuid", tab_uuid.toString());
                contentResolver.insert(KWDatabaseProvider.KW_Stats_Det.CONTENT_URI, values);

            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
        }

    }

    /**
     * Sets the end time on this tab's rows whose end time is still 0, and does not check for a
     * session. A null tab_uuid throws inside the try and is only logged.
     */
    public synchronized void Stopped_Viewing(UUID tab_uuid) {
        //Update the database
        try {
            ContentValues values = new ContentValues();
            values.put("screen_end_time", new Date().getTime());
            contentResolver.update(KWDatabaseProvider.KW_Stats_Det.CONTENT_URI, values,
                    "tab_uuid='" + tab_uuid.toString() + "' AND " +
                            "screen_end_time='0'", null);

        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    public synchronized void EndSession() {
        //Complete the database entries
        completeAll();
    }

    /**
     * One timestamp is used for both tables, so rows closed together share the same end time.
     * Master rows are updated first; if that update throws, the detail update is skipped.
     */
    private void completeAll() {
        //Complete the database entries
        long current_time = new Date().getTime();
        try {
            //Complete any open session master entries
            {
                ContentValues values = new ContentValues();
                values.put("session_end_ts", current_time);
                contentResolver.update(KWDatabaseProvider.KW_Stats_Master.CONTENT_URI, values,
                        "session_end_ts='0'", null);
            }
            //Complete any open session detail entries
            {
                ContentValues values = new ContentValues();
                values.put("screen_end_time", current_time);
                contentResolver.update(KWDatabaseProvider.KW_Stats_Det.CONTENT_URI, values,
                        "screen_end_time='0'", null);
            }
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    private Context context;
    private ContentResolver contentResolver;
    //
    // SessionId
    //
    private UUID current_session_uuid = null;
    private int current_session_page_counter = 1;

    //
    // Time when the client initially loads
    //
    public long getBootTime() {
        return bootTime;
    }
    /**
     * Set at construction and again by reset; getUpTime measures from it.
     */
    public long bootTime = (new Date()).getTime();
    //
    // Url of last page viewed
    //
    public String getLastPageUrl() {
        return lastPageUrl;
    }
    public String lastPageUrl = "";
    //
    // Time that last page was viewed
    //
    public long getLastPageTime() {
        return lastPageTime;
    }

    public long lastPageTime = 0;
    //
    //Url of last error page viewed
    public String getLastErrorUrl() {
        return lastErrorUrl;
    }
    public String lastErrorUrl = "";
    //
    //Time of last page error
    public long lastErrorTime = 0;
    //
    //total url's checked
    public int getPageViewCount() {
        return pageViewCount;
    }
    public int pageViewCount = 0;
    //
    //All error pages that aren't restrictions
    public int getErrorPageCount() {
        return errorPageCount;
    }

    public int errorPageCount = 0;
    //
    //Restrictive error pages
    public int getRestrictedPageCount() {
        return restrictedPageCount;
    }
    public int restrictedPageCount = 0;
    public int getScriptErrorCount() {
        return scriptErrorCount;
    }
    public int scriptErrorCount = 0;
    //
    // Total milliseconds viewing any URL
    //
    public long getActiveTime() {
        return activeTime;
    }

    public long activeTime = 0;
    //
    // Cpu usage
    //
    public long getCPUUser() {
        return cpuUser;
    }

    public long cpuUser = 0;
    public long getCPUSystem() {
        return cpuSystem;
    }
    public long cpuSystem = 0;

    public long getCPUIdle() {
        return cpuIdle;
    }

    public long cpuIdle = 0;
    //
    // Memory usage (Percentage)
    //
    public int getMemoryPercent() {
        return memPercent;
    }

    public int memPercent = 0;
    //Memory usage (Bytes)
    public long getMemoryTotal() {
        return memTotal;
    }
    public long memTotal = 0;
    //Memory usage (Bytes)
    public long getMemoryUsed() {
        return memUsed;
    }

    public long memUsed = 0;
    //
    // start elapsed time
    public long getStartElapsedTime() {
        return start_elapsed_time;
    }
    /**
     * elapsedRealtime includes time spent in deep sleep and uptimeMillis does not. Both are
     * captured at construction, and reset leaves them unchanged.
     */
    public long start_elapsed_time = SystemClock.elapsedRealtime();
    // start uptime
    public long getStartUpTime() {
        return start_up_time;
    }
    public long start_up_time = SystemClock.uptimeMillis();
    //
    // license stats
    //
    // Type of license
    public String getLicenseType() {
        return licenseType;
    }

    public String licenseType = "";
    public String getSystemCode() {
        return systemCode;
    }

    public String systemCode = "";
    public int getLicenseCount() {
        return licenseCount;
    }

    public int licenseCount = 0;
    public String getCompanyName() {
        return companyName;
    }

    public String companyName = "";
    // End of the license
    public String getLicenseExpirationDate() {
        return licenseExpirationDate;
    }

    public String licenseExpirationDate = "";
    // whether the license is valid
    public boolean isValidLicense() {
        return isValidLicense;
    }

    public boolean isValidLicense = false;
    // date the client retrived the lease
    public String getLeaseRetrievedDate() {
        return leaseRetrievedDate;
    }

    public String leaseRetrievedDate = "";
    // end of the lease
    public String getLeaseExpirationDate() {
        return leaseExpirationDate;
    }

    public String leaseExpirationDate = "";
    // license server url
    public String getLicenseServerUrl() {
        return licenseServerUrl;
    }

    public String licenseServerUrl = "";
    // number of failed renewals since last successful renewal
    public int getFailedRenewalCount() {
        return failedRenewalCount;
    }

    public int failedRenewalCount = 0;
    // date of the next attempt to renew the lease
    public String getNextAttemptDate() {
        return nextAttemptDate;
    }
    public String nextAttemptDate = "";

    /**
     * Takes the first run of digits and multiplies it by 1024, because /proc/meminfo reports kB:
     * "MemTotal: 2048 kB" gives 2097152. A line with no digits gives 0, and a null line throws.
     */
    private long parseMemValue(String item) {
        Pattern mvPattern = Pattern.compile("\\d+");
        Matcher mvMatcher = mvPattern.matcher(item);
        if (!mvMatcher.find()) {
            return 0;
        }
        return (Long.parseLong(mvMatcher.group()) * 1024 );
    }

    public void updateCPUUsage() {
        String[] cpuTokens = null;
        long cpuSystemTime;
        long cpuUserTime;
        long cpuIdleTime;

        try {
            // The first line of /proc/stat is the aggregate cpu line, whose tick counters add up
            // since boot.
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String cpuInfo = reader.readLine();
            reader.close();

            // That line begins with "cpu" and two spaces, so splitting on one space leaves an
            // empty token at index 1. The counters start at index 2, in the order user, nice,
            // system, idle, iowait, irq, softirq.
            cpuTokens = cpuInfo.split(" ");
        } catch (IOException ex) {
            return;
        }

        // Ticks become milliseconds on the assumption of 100 ticks per second, so 4000 idle ticks
        // give 40000 ms. Only IOException is caught above, so a malformed counter throws
        // NumberFormatException to the caller.
        cpuIdleTime = Long.parseLong(cpuTokens[5]) * 1000 / 100;
        // User time is user plus nice; system time is system plus iowait, irq and softirq.
        cpuUserTime = (Long.parseLong(cpuTokens[2]) +
                Long.parseLong(cpuTokens[3])) * 1000 / 100;
        cpuSystemTime = (Long.parseLong(cpuTokens[4]) +
                Long.parseLong(cpuTokens[6]) +
                Long.parseLong(cpuTokens[7]) +
                Long.parseLong(cpuTokens[8])) * 1000 / 100;

        // Idle, user and system are each divided by 1000 to give seconds; 2500 ms gives 2.
        cpuIdle = cpuIdleTime / 1000;
        cpuUser = cpuUserTime / 1000;
        cpuSystem = cpuSystemTime / 1000;
    }

    public void updateMemoryUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            // The first two lines of /proc/meminfo are MemTotal and MemFree, so used memory is
            // total minus free, which counts buffers and cache as used.
            memTotal = parseMemValue(reader.readLine());
            long freeVal = parseMemValue(reader.readLine());

            memUsed = memTotal - freeVal;
            reader.close();
            // Example: a total of 4000 MB with 1000 MB free gives 75. A total of 0 makes the
            // division NaN, which Math.round turns into 0. If a read fails, fields already
            // assigned keep their new values.
            memPercent = (int) Math.round((double) memUsed / (double) memTotal * 100);
        } catch (IOException ex) {
            return;
        }
    }

    /**
     * Clears the page, error, activity, CPU and memory figures and restarts bootTime at the
     * current time. License fields, the session and the two SystemClock start values are left
     * unchanged.
     */
    public void reset() {
        bootTime = (new Date()).getTime();
        lastPageUrl = "";
        lastPageTime = 0;
        lastErrorUrl = "";
        lastErrorTime = 0;
        pageViewCount = 0;
        errorPageCount = 0;
        restrictedPageCount = 0;
        scriptErrorCount = 0;
        activeTime = 0;
        cpuUser = 0;
        cpuSystem = 0;
        cpuIdle = 0;
        memUsed = 0;
        memPercent = 0;
        memTotal = 0;
    }

    /**
     * Wall-clock milliseconds since bootTime, e.g. 90000 ninety seconds after construction or the
     * last reset; changing the device clock shifts the result.
     */
    public long getUpTime() {

        return (new Date()).getTime() - bootTime;
    }

    public String getOSVersion() {
        // Gives for example "13 API33"; on KioWare OS it becomes "r<revision> (13 API33)".
        String verStr = android.os.Build.VERSION.RELEASE + " API" + android.os.Build.VERSION.SDK_INT;
        if (Utils.isKWOS(context)) {
            verStr = "r" + Utils.getBuildRevision() + " (" + verStr + ")";
        }
        return verStr;
    }

    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public String getOS() {
        //Android or KioWare
        String os = "Android";
        if (Utils.isKWOS(context)) {
            os = "KioWare OS (Android)";
        }
        return os;
    }

    /**
     * Returns null when there is no active network or when it has no type name. Otherwise returns
     * the type name, with the subtype appended after " / " when the subtype is non-empty, e.g.
     * "MOBILE / LTE".
     */
    public String getNetworkType() {
        String netType = null;

        ConnectivityManager networkStatus = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkStatus.getActiveNetworkInfo() == null) {
            return netType;
        }
        netType = networkStatus.getActiveNetworkInfo().getTypeName();
        if (netType == null) {
            return null;
        }

        String netSubType = networkStatus.getActiveNetworkInfo().getSubtypeName();
        if ((netSubType != null) && (netSubType.length() > 0)) {
            netType = netType + " / " + netSubType;
        }

        return netType;
    }

}
