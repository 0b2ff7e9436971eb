/*
 * Tests the connection to the configured KioWare server when this settings entry is tapped. The
 * click handler reads the server URL, site, kiosk and unit names, and the SSL and push flags from
 * the shared preferences. It stops with an error dialog if any of the three names is missing.
 * Otherwise it builds connection and communication settings, shows the host screen's busy
 * indicator and runs either a push test task or a plain communication test task. That task's
 * finish listener hides the indicator and reports success or the failure text in a dialog.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.servercomm.PerformPushTestTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask.OnFinishedListener;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TestCommunicationTask;

/**
 * The host context must be a ConfigMain, because the busy indicator and dialogs are driven through
 * it.
 */
public class TestKioWareServerPreference extends Preference {

    ConfigMain mContext;

    public TestKioWareServerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TestKioWareServerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet atts) {
        // The entry stores no value of its own; it only acts as a button that starts the test.
        this.setPersistent(false);
        // The cast fails with ClassCastException if the preference is inflated in any context
        // other than ConfigMain.
        mContext = (ConfigMain) context;
    }

    @Override
    protected void onClick() {

        super.onClick();

        // Each missing setting reads as null (or false for the flags), which the check below
        // relies on.
        String serverUrl = getPreferenceManager().getSharedPreferences().getString(SettingEntry.kiowareserverurl.getName(), null);
        String siteName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.sitename.getName(), null);
        String kioskName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.kioskname.getName(), null);
        String unitName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.unitname.getName(), null);
        boolean ignoreSsl = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.kiowareserverignoressl.getName(), false);
        boolean pushCommunicationEnabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.kwsenablepush.getName(), false);

        // Only site, kiosk and unit names are checked here; a null server URL still reaches the
        // connection settings.
        if (siteName == null || kioskName == null || unitName == null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);

            alertBuilder.setTitle(R.string.test_server_title);
            alertBuilder.setMessage(R.string.test_server_not_setup_error_message);
            alertBuilder.setPositiveButton(android.R.string.ok, null);
            alertBuilder.show();

        } else {

            // The app version number is passed as a decimal string, next to the fixed "816"
            // argument.
            final ServerConnectionSettings serverConnectionSettings = new ServerConnectionSettings(serverUrl, siteName, kioskName, unitName, ignoreSsl, "816", Integer.toString(Utils.getVersionNumber()));

            final ServerCommunicationSettings communicationSettings = new ServerCommunicationSettings();
            communicationSettings.setPushCommunicationEnabled(pushCommunicationEnabled);

            // The indicator is shown before either task starts, and only the finish listeners hide
            // it again.
            mContext.showBusyIndicator(mContext.getString(R.string.test_server_waiting_server));

            // The push flag picks the test: push mode uses the push test task, any other mode uses
            // the communication test.
            if (pushCommunicationEnabled) {
                final PerformPushTestTask task = new PerformPushTestTask(getContext(), serverConnectionSettings, communicationSettings);
                task.setOnFinishedListener(new OnFinishedListener() {
                    @Override
                    public void onFinished(int resultCode) {
                        mContext.hideBusyIndicator();

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                        // A failed push test shows the task's result data as the message instead
                        // of the fixed success text.
                        alertBuilder.setTitle(task.getResult().getSuccess() ? mContext.getString(R.string.test_short_title_success) : mContext.getString(R.string.test_short_title_error));
                        alertBuilder.setMessage(task.getResult().getSuccess() ? mContext.getString(R.string.test_short_status_success) : task.getResult().getResultData());
                        alertBuilder.setPositiveButton(android.R.string.ok, null);
                        alertBuilder.show();
                    }
                });
                // The listener is set before run, so it is registered before the task can finish.
                task.run();
            } else {
                final TestCommunicationTask task = new TestCommunicationTask(getContext(), serverConnectionSettings, communicationSettings);
                task.setOnFinishedListener(new OnFinishedListener() {
                    @Override
                    public void onFinished(int resultCode) {
                        mContext.hideBusyIndicator();
                        // Any result other than OK counts as an error and shows the task's own
                        // result message.
                        TestCommunicationTask.TestResult result = task.getResult();

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                        alertBuilder.setTitle(result == TestCommunicationTask.TestResult.OK ? mContext.getString(R.string.test_short_title_success) : mContext.getString(R.string.test_short_title_error));
                        alertBuilder.setMessage(result == TestCommunicationTask.TestResult.OK ? mContext.getString(R.string.test_short_status_success) : task.getResultMessage());
                        alertBuilder.setPositiveButton(android.R.string.ok, null);
                        alertBuilder.show();
                    }
                });
                task.run();
            }
        }
    }

}
