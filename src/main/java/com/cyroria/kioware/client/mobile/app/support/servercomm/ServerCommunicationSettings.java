/*
 * Holds the switches, intervals, lists and handlers that the server communication tasks read when
 * they schedule and run. Most enabled flags are combined at read time with
 * Utils.canScheduleExactAlarms(), so a task reads as disabled while exact alarms cannot be
 * scheduled, even if its stored flag is true. Device and app actions go through a KioWareControl
 * handler, and content update events go through an IContentUpdate listener. When neither has been
 * set, no-op defaults are handed out instead of null. Retry delay and retry counting are derived
 * per task from the TASK code, and the counters themselves are read and written through static
 * accessors on each task class rather than kept in this object.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdatePollPreApplyEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.IContentUpdate;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import com.google.android.gms.location.Geofence;

public class ServerCommunicationSettings
{

    /**
     * Callbacks the communication code uses for device and app actions such as settings download,
     * restart, reboot, OTA and APK installs and stats; the host supplies an implementation through
     * setKioWareControl.
     */
    public interface KioWareControl
    {
        public void downloadSettingsFile();
        public void checkManagedConfigSettingsAndRestartKioWare(boolean restartFragments, String infoJSON,
                                                                ClientManagedConfigSession mcs,
                                                                File settingsDirPath);
        public String getBuildVariant();
        public int getBuildRevision();
        public void callFinalExit();
        public void exitKioWare();
        public boolean isKioWareExiting();
        public void restartKioWare();
        public boolean isKnoxAvailable();
        public int getSuperFlags();
        public void updateConnectionSettings(String serverUrl, String siteName);
        public boolean getUserPresent();
        public void setUserPresent(boolean present);
        public String getKnoxVersionName();
        public long getSystemProxyVersion();
        public Context getContext();
        public String getUserAgent();
        public View getRootView();
        public HeartbeatTask.MonitoredDevice[] getMonitoredDevices();
        IContentUpdate getContentUpdates();
        public boolean rebootDevice(String reason);
        public boolean updateSelf(final String content);
        public void setOutOfService(boolean ooservice);
        public KWStats getStats();
        public boolean wipeDeviceData();
        public void prepareForContentUpdate();
        public String[] getOtaSaveLocation();
        public boolean installOta(final String location);
        public void executeFiles(LinkedList<ClientExecutableFile> executableFiles);
        public BigInteger getTotalRuntime();
        public void installAPK(final String content, final ValueCallback<Boolean> callback);


    }

    /**
     * Raw stored values; the enabled getters for heartbeats, logging, app logging, stats, content
     * updating, content auditing and server commands also require exact alarms, while the GPS,
     * push and managed auto-import flags are returned as stored.
     */
    private boolean     heartbeatsEnabled       = false;
    private boolean     heartbeatGPSEnabled     = false;
    private List<Geofence>      geofences  = null;
    /**
     * getMaxRetryDelaySeconds divides this by 1000, whereas it multiplies the logging, app
     * logging, stats and auto-import intervals by 60.
     */
    private int         heartbeatInterval       = 0;
    private boolean     serverCommandsEnabled   = false;
    private boolean     pushCommunicationEnabled = false;
    private boolean     loggingEnabled          = false;
    private int         loggingInterval         = 0;
    private int         loggingTypes            = 0;
    private boolean     statsEnabled            = false;
    private int         statsInterval           = 0;
    private boolean     appLoggingEnabled       = false;
    private int         appLoggingInterval      = 0;
    private boolean     contentUpdatingEnabled  = false;
    private int         contentUpdateIntervalType = 0;
    private int         contentUpdateInterval   = 0;
    private int         defaultInactivityTime   = 0;
    private String      contentUpdatePath       = "";
    private boolean     autoImportManagedEnabled = false;
    private int         autoImportInterval      = 0;
    private boolean     contentAuditingEnabled  = false;
    private ContentUpdateInfo[] contentAuditList;
    private ContentUpdateInfo[] contentUpdateList;
    /**
     * May be null; getContentUpdateInterface then returns the no-op mDefaultContentUpdate.
     */
    private IContentUpdate      contentUpdateInterface;
    /**
     * Retry counters in updateCurrentRetriesForTaskId run from 0 up to this value plus one before
     * being reset; at the default of 0 they alternate between 0 and 1.
     */
    private int                 maxRetryAttempts;
    /**
     * Public and also reachable through getStorageDirectory and setStorageDirectory, so it can be
     * changed either way.
     */
    public File                 storageDirectory;

    /**
     * Null until setKioWareControl is called; read it through getKioWareControl to get the default
     * instead of null.
     */
    private KioWareControl  kiowareControl;   // instance of an interface so android specific features can be called to support an action

    // create a default listener to handle null callbacks
    private final KioWareControl mDefaultKWControl = new KioWareControl() {
        // In this default, void actions do nothing and queries return false, -1, 0, null or an
        // empty array, so callers still need to handle null from methods such as getStats,
        // getBuildVariant, getRootView and getTotalRuntime.
        @Override
        public void downloadSettingsFile() {

        }

        @Override
        public void checkManagedConfigSettingsAndRestartKioWare(boolean restartFragments, String infoJSON, ClientManagedConfigSession mcs, File settingsDirPath) {

        }

        @Override
        public int getBuildRevision() {
            return -1;
        }

        @Override
        public String getBuildVariant() {
            return null;
        }

        @Override
        public void callFinalExit() {

        }

        @Override
        public boolean getUserPresent() {
            return false;
        }

        @Override
        public String getKnoxVersionName() {
            return null;
        }

        @Override
        public void setUserPresent(boolean present) {

        }

        @Override
        public long getSystemProxyVersion() {
            return -1;
        }

        @Override
        public Context getContext() {
            // Returns the application context, so code that needs a Context still works when no
            // host handler is set.
            return KioWareApplication.getAppContext();
        }

        @Override
        public String getUserAgent() {
            return null;
        }

        @Override
        public View getRootView() {
            return null;
        }

        @Override
        public HeartbeatTask.MonitoredDevice[] getMonitoredDevices() {
            // An empty array rather than null, so callers can iterate over the result without a
            // check.
            return new HeartbeatTask.MonitoredDevice[]{};
        }

        @Override
        public IContentUpdate getContentUpdates() {
            // mDefaultContentUpdate is read when this method is called, after construction has
            // finished, so its being declared below this field does not leave it null here.
            return mDefaultContentUpdate;
        }

        @Override
        public boolean rebootDevice(String reason) { return false;}

        @Override
        public boolean updateSelf(String content) {
            return false;
        }

        @Override
        public void updateConnectionSettings(String serverUrl, String siteName) {

        }

        @Override
        public void setOutOfService(boolean ooservice) {

        }

        @Override
        public KWStats getStats() {
            return null;
        }

        @Override
        public boolean wipeDeviceData()
        {
            return false;
        }

        @Override
        public void prepareForContentUpdate() {

        }

        @Override
        public String[] getOtaSaveLocation() {
            return null;
        }

        @Override
        public boolean installOta(String location) {
            return false;
        }

        @Override
        public void executeFiles(LinkedList<ClientExecutableFile> executableFiles) {

        }

        @Override
        public BigInteger getTotalRuntime()
        {
            return null;
        }

        @Override
        public void installAPK(String content, ValueCallback<Boolean> callback) {
            // Answers at once through the callback with false; the callback must not be null, or
            // this call throws.
            callback.onReceiveValue(false);
        }

        @Override
        public boolean isKioWareExiting() {
            return false;
        }

        @Override
        public void restartKioWare() {

        }

        @Override
        public void exitKioWare() {

        }

        @Override
        public boolean isKnoxAvailable() {
            return false;
        }

        @Override
        public int getSuperFlags() {
            return 0;
        }
    };

    /**
     * No-op listener for the four content update events. It is returned when no listener has been
     * set, and getContentUpdateOf always returns it.
     */
    private final IContentUpdate mDefaultContentUpdate = new IContentUpdate() {
        @Override
        public void onContentUpdatePollPreApply( ContentUpdatePollPreApplyEventArgs _EventArgs ) {

        }

        @Override
        public void onContentUpdateFileProgress( ContentUpdateFileProgressEventArgs _EventArgs ) {

        }

        @Override
        public void onContentUpdateStateChanged( ContentUpdateStateChangedEventArgs _EventArgs ) {

        }

        @Override
        public void onContentUpdateFileListDownloaded( ContentUpdateFileListDownloadedEventArgs _EventArgs ) {

        }
    };

    /**
     * Returns the raw field, which stays null until setKioWareControl is called, unlike
     * getKioWareControl, which substitutes the default.
     */
    static KioWareControl getKioWareControlOf(ServerCommunicationSettings arg) {return arg.kiowareControl;}

    /**
     * Always returns the no-op default listener, never a listener set with
     * setContentUpdateInterface.
     */
    static IContentUpdate getContentUpdateOf(ServerCommunicationSettings arg) {return arg.mDefaultContentUpdate;}

    /**
     * False whenever Utils.canScheduleExactAlarms() is false, whatever appLoggingEnabled holds;
     * the check runs on every call, so the result can change without any setter being called.
     */
    public boolean getAppLoggingEnabled() {return (Utils.canScheduleExactAlarms()) && appLoggingEnabled;}

    public int getAppLoggingInterval() {return appLoggingInterval;}

    public int getAutoImportInterval() {return autoImportInterval;}

    /**
     * Returns the stored array itself, which is null until setContentAuditList is called; changes
     * callers make to it are seen here.
     */
    public ContentUpdateInfo[] getContentAuditList()
    {
        return contentAuditList;
    }

    public boolean getContentAuditingEnabled() {return (Utils.canScheduleExactAlarms()) && contentAuditingEnabled;}

    public int getContentUpdateDefaultInactivityTime()
    {
        return defaultInactivityTime;
    }

    public IContentUpdate getContentUpdateInterface() {return ((contentUpdateInterface == null) ? mDefaultContentUpdate : contentUpdateInterface);}

    public int getContentUpdateInterval() {
        return contentUpdateInterval;
    }

    public int getContentUpdateIntervalType() {
        return contentUpdateIntervalType;
    }

    public ContentUpdateInfo[] getContentUpdateList()
    {
        return contentUpdateList;
    }

    public String getContentUpdatePath()
    {
        return contentUpdatePath;
    }

    public boolean getContentUpdatingEnabled() {
        return (Utils.canScheduleExactAlarms()) && contentUpdatingEnabled;
    }

    /**
     * Returns the stored list itself, which is null until setGeofences is called.
     */
    public List<Geofence> getGeofences() {return geofences;}

    public boolean getHeartbeatGPSEnabled() {
        return heartbeatGPSEnabled;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public boolean getHeartbeatsEnabled()
    {
        return (Utils.canScheduleExactAlarms()) && heartbeatsEnabled;
    }

    public KioWareControl getKioWareControl() {

        // Never returns null: falls back to mDefaultKWControl while no handler has been set, or
        // after null has been set.
        return ((kiowareControl == null) ? mDefaultKWControl : kiowareControl );

    }

    public boolean getLoggingEnabled() {return (Utils.canScheduleExactAlarms()) && loggingEnabled;}

    public int getLoggingInterval() {
        return loggingInterval;
    }

    public int getLoggingTypes() {return loggingTypes;}

    public int getMaxRetryAttempts() {return maxRetryAttempts;}

    /**
     * Returns how long to wait before retrying a task, chosen by the TASK decoded from intTask.
     * Tasks without a case below, such as SEND_SCREENSHOT, SERVER_COMMAND, PUSH_REGISTER and
     * TEST_COMMUNICATION, get 60.
     */
    protected int getMaxRetryDelaySeconds(int intTask) {

        TASK currentTask = TASK.getTask(intTask);

        int delayMinutes = 60;

        switch (currentTask) {
            case HEARTBEAT:
                // A heartbeatInterval of 30000 gives 30.
                delayMinutes = this.getHeartbeatInterval()/1000;
                break;
            case SEND_LOG:
                // The interval is multiplied by 60, so a logging interval of 5 gives 300; app
                // logging, stats and auto-import below scale the same way.
                delayMinutes = this.getLoggingInterval()*60;
                break;
            case SEND_APP_LOG:
                delayMinutes = this.getAppLoggingInterval()*60;
                break;
            case SEND_STATS:
                delayMinutes = this.getStatsInterval()*60;
                break;
            case CONTENT_AUDIT:
                // Whole seconds from now until ContentUpdateTask's next scheduled time, truncated
                // by integer division, so a time 90500 ms ahead gives 90 and a time already past
                // gives a negative value; CONTENT_UPDATE below uses the same schedule.
                Calendar calClose = ContentUpdateTask.getNextScheduledTime(this);
                delayMinutes = (int)((calClose.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())/1000);
                break;
            case CONTENT_UPDATE:
                calClose = ContentUpdateTask.getNextScheduledTime(this);
                delayMinutes = (int)((calClose.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())/1000);
                break;
            case DOWNLOAD_SETTINGS_FILE:
                delayMinutes = this.getAutoImportInterval()*60;
                break;

        }

        return delayMinutes;
    }


    public boolean getPushCommunicationEnabled() {return pushCommunicationEnabled;}

    public boolean getServerCommandsEnabled() {return (Utils.canScheduleExactAlarms()) && serverCommandsEnabled;}

    public boolean getStatsEnabled() {return (Utils.canScheduleExactAlarms()) && statsEnabled;}

    public int getStatsInterval() {return statsInterval;}

    public File getStorageDirectory() {return storageDirectory;}

    public boolean isAutoImportManagedEnabled() {return autoImportManagedEnabled;}

    /**
     * Setters store values as given, with no range checks; the exact-alarm gate applies only when
     * the enabled getters are read.
     */
    public void setAppLoggingEnabled(boolean value) {appLoggingEnabled = value;}

    public void setAppLoggingInterval(int value) {appLoggingInterval = value;}

    public void setAutoImportInterval(int value) {autoImportInterval = value;}

    public void setAutoImportManagedEnabled(boolean value) {autoImportManagedEnabled = value;}

    public void setContentAuditList(ContentUpdateInfo[] arg)
    {
        contentAuditList = arg;
    }

    public void setContentAuditingEnabled(boolean arg)
    {
        contentAuditingEnabled = arg;
    }

    public void setContentUpdateDefaultInactivityTime(int arg)
    {
        defaultInactivityTime = arg;
    }

    public void setContentUpdateInterface(IContentUpdate arg){
        contentUpdateInterface = arg;
    }

    public void setContentUpdateInterval(int value) {
        contentUpdateInterval = value;
    }

    public void setContentUpdateIntervalType(int value) {
        contentUpdateIntervalType = value;
    }

    public void setContentUpdateList(ContentUpdateInfo[] arg)
    {
        contentUpdateList = arg;
    }

    public void setContentUpdatePath(String arg) {
        contentUpdatePath=arg;
    }

    public void setContentUpdatingEnabled(boolean value) {
        contentUpdatingEnabled = value;
    }

    public void setGeofences(List<Geofence> value) {geofences = value;}

    public void setHeartbeatGPSEnabled(boolean value) {
        heartbeatGPSEnabled = value;
    }

    public void setHeartbeatInterval(int value) {
        heartbeatInterval = value;
    }

    public void setHeartbeatsEnabled(boolean value) {
        heartbeatsEnabled = value;
    }

    /**
     * Passing null makes getKioWareControl return the default handler again, while
     * getKioWareControlOf then returns null.
     */
    public void setKioWareControl(KioWareControl value) {
        kiowareControl = value;
    }

    public void setLoggingEnabled(boolean value) {loggingEnabled = value;}

    public void setLoggingInterval(int value) {loggingInterval = value;}

    public void setLoggingTypes(int value) {loggingTypes = value;}

    public void setMaxRetryAttempts(int numMax) { maxRetryAttempts = numMax; }

    public void setPushCommunicationEnabled(boolean value) {pushCommunicationEnabled = value;}

    public void setServerCommandsEnabled(boolean value) {serverCommandsEnabled = value;}

    public void setStatsEnabled(boolean value) {statsEnabled = value;}

    public void setStatsInterval(int value) {statsInterval = value;}

    public void setStorageDirectory(File storageDirectory) {this.storageDirectory=storageDirectory;}

    // returns the retry count as it was before this call, or 0 when the counter was reset
    public int updateCurrentRetriesForTaskId(int intTask, boolean shouldResetIncrementor) {
        // TASK.getTask maps the integer code to a task. Each case reads and writes that task's
        // counter through static accessors, so the count is shared by every instance of this
        // class.
        TASK currentTask = TASK.getTask(intTask);

        int currentRetries = 0;

        switch (currentTask) {
            case HEARTBEAT:
                currentRetries = HeartbeatTask.getHeartbeatCommRetries();
                // With maxRetryAttempts 3, successive calls store 1, 2, 3 and 4 and return 0, 1, 2
                // and 3. The next call sees 4, stores 0 and returns 0, and the cycle starts over;
                // passing shouldResetIncrementor as true stores 0 at once.
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    HeartbeatTask.setHeartbeatCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    HeartbeatTask.setHeartbeatCommRetries(currentRetries);
                }
                break;
            // Same read-then-increment-or-reset pattern as HEARTBEAT, applied to the send-log
            // counter; each case below follows it with its own task's counter.
            case SEND_LOG:
                currentRetries = SendLogTask.getSendLogCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    SendLogTask.setSendLogCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    SendLogTask.setSendLogCommRetries(currentRetries);
                }
                break;
            case SEND_APP_LOG:
                currentRetries = SendAppLogTask.getSendAppLogCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    SendAppLogTask.setSendAppLogCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    SendAppLogTask.setSendAppLogCommRetries(currentRetries);
                }
                break;
            case SEND_STATS:
                currentRetries = SendStatsTask.getSendStatsCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    SendStatsTask.setSendStatsCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    SendStatsTask.setSendStatsCommRetries(currentRetries);
                }
                break;
            // This task has a counter here but no case in getMaxRetryDelaySeconds, so its retry
            // delay is the default of 60.
            case SEND_SCREENSHOT:
                currentRetries = SendScreenshotTask.getSendScreenshotCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    SendScreenshotTask.setSendScreenshotCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    SendScreenshotTask.setSendScreenshotCommRetries(currentRetries);
                }
                break;
            case CONTENT_AUDIT:
                currentRetries = ContentAuditTask.getContentAuditCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    ContentAuditTask.setContentAuditCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    ContentAuditTask.setContentAuditCommRetries(currentRetries);
                }
                break;
            case CONTENT_UPDATE:
                currentRetries = ContentUpdateTask.getContentUpdateCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    ContentUpdateTask.setContentUpdateCommRetries(currentRetries + 1);
                }else{
                    currentRetries = 0;
                    ContentUpdateTask.setContentUpdateCommRetries(currentRetries);
                }
                break;
            // SERVER_COMMAND, PUSH_REGISTER, TEST_COMMUNICATION and PUSH_TEST also lack a delay
            // case and so also retry after 60.
            case SERVER_COMMAND:
                currentRetries = ServerCommandTask.getServerCommandCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    ServerCommandTask.setServerCommandCommRetries(currentRetries + 1);
                }else {
                    currentRetries=0;
                    ServerCommandTask.setServerCommandCommRetries(currentRetries);
                }
                break;
            case PUSH_REGISTER:
                currentRetries = RegisterPushIdTask.getRegisterPushIdCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    RegisterPushIdTask.setRegisterPushIdCommRetries(currentRetries + 1);
                }else {
                    currentRetries=0;
                    RegisterPushIdTask.setRegisterPushIdCommRetries(currentRetries);
                }
                break;
            case TEST_COMMUNICATION:
                currentRetries = TestCommunicationTask.getTestCommunicationCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    TestCommunicationTask.setTestCommunicationCommRetries(currentRetries + 1);
                }else {
                    currentRetries=0;
                    TestCommunicationTask.setTestCommunicationCommRetries(currentRetries);
                }
                break;
            case PUSH_TEST:
                currentRetries = PerformPushTestTask.getPushTestCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    PerformPushTestTask.setPushTestCommRetries(currentRetries + 1);
                }else {
                    currentRetries=0;
                    PerformPushTestTask.setPushTestCommRetries(currentRetries);
                }
                break;
            // Uses ManagedConfigDownloadTask's counter, while the delay for this task comes from
            // the auto-import interval.
            case DOWNLOAD_SETTINGS_FILE:
                currentRetries = ManagedConfigDownloadTask.getManagedConfigDownloadCommRetries();
                if (currentRetries != maxRetryAttempts+1 && !shouldResetIncrementor) {
                    ManagedConfigDownloadTask.setManagedConfigDownloadCommRetries(currentRetries + 1);
                }else {
                    currentRetries=0;
                    ManagedConfigDownloadTask.setManagedConfigDownloadCommRetries(currentRetries);
                }
                break;
            // Tasks without a counter return 0 and change no state.
            default :
                return 0;
        }

        return currentRetries;
    }

}
