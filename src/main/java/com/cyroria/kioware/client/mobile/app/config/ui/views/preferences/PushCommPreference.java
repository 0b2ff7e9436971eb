/*
 * Turning the switch on registers a push id with the server, and a progress dialog that the user
 * cannot cancel stays up until that finishes. onPreferenceClick builds the connection settings
 * from the shared KWCSettings and KWCLocalSettings view models, creates a RegisterPushIdTask,
 * stores it in the activity's shared AsyncTaskResult and runs it. The task's finish listener sets
 * AsyncTaskResult.status, and the observer registered in init sees that value and hides the
 * dialog. A non-null progressDialogBinding is the only record that the dialog is up, and that flag
 * is saved and restored across instance state.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AsyncTaskResult;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ProgressDialogBinding;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSMWCommResult;
import com.cyroria.kioware.client.mobile.app.support.servercomm.RegisterPushIdTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;

/**
 * Switch preference that registers a push id with the server when push communication is turned on,
 * showing a progress dialog while the registration runs.
 */
public class PushCommPreference extends KWSwitchPreference
{

    private static final String IS_PROGRESS_DIALOG_SHOWING = "isProgressDialogShowing";

    /**
     * wraps our waiting dialog
     */
    private ProgressDialogBinding progressDialogBinding;
    private AlertDialog progressDialog;


    /**
     * Both constructors call init, so the status observer is registered however the preference is
     * created.
     */
    public PushCommPreference (Context context) {
        super(context);
        init();
    }
    public PushCommPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The observer is tied to the activity's lifecycle and watches the AsyncTaskResult held per
     * activity, so status changes from tasks started by other preferences reach it too. LiveData
     * also passes its latest value to a newly added observer, so a status already set can hide the
     * dialog as soon as init runs.
     */
    private void init () {

        // hide when the registration finishes
        ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class).status
            .observe(getActivity(), new Observer<Integer>()
            {
                @Override
                public void onChanged (Integer status) {
                    // no status yet
                    if (status == null) {
                        // A null status means no task has reported since the view model was
                        // created.
                        return;
                    }

                    AsyncTaskResult result = ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class);

                    // The same AsyncTaskResult carries tasks from other preferences, and only a
                    // push id registration may close this dialog.
                    if (!(result.getTask() instanceof RegisterPushIdTask)) {
                        // not interested in this task
                        return;
                    }

                    // Any non-null status counts as finished here: the value itself is never
                    // checked.
                    hideProgressDialog();
                }
            });
    }

    /**
     * registers a push id with the server when the switch gets turned on
     */
    @Override
    public void onPreferenceClick (View view)
    {
        // toggle the switch first
        super.onPreferenceClick(view);


        // checked already holds the new state because super toggled it. Turning the switch off
        // contacts no server.
        if (! checked.get()) {
            // not in use
            return;
        }

        // wait for the registration
        showProgressDialog();

        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        KWCLocalSettings localSettings = ViewModelProviders.of(getActivity()).get(KWCLocalSettings.class);
        // The server URL and the SSL flag come from the shared settings, and the site, kiosk and
        // unit names come from the local settings. The app's version number is passed as a string.
        ServerConnectionSettings serverConnectionSettings = new ServerConnectionSettings(
            settings.getServerUrl(),
            localSettings.getSiteName(),
            localSettings.getKioskName(),
            localSettings.getUnitName(),
            settings.getIgnoreServerSSLErrs(),
            "3166",
            Integer.toString(Utils.getVersionNumber()));

        ServerCommunicationSettings serverCommunicationSettings = new ServerCommunicationSettings();
        serverCommunicationSettings.setPushCommunicationEnabled(settings.getPushCommEnabled());

        AsyncTaskResult asyncTaskResult = ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class);

        ServerTask task = new RegisterPushIdTask(
            KioWareApplication.getAppContext(),
            null,
            serverConnectionSettings,
            serverCommunicationSettings);

        // 0 is the value the listener posts, but the observer only checks that the value is
        // non-null.
        task.setOnFinishedListener(new ServerTask.OnFinishedListener() {
            @Override
            public void onFinished (int commResultCode, KWSMWCommResult commResult)
            {
                // signal the observer that the registration finished
                ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class).status.setValue(0);
            }
        });


        // The task is stored before run() so that the observer's instanceof check finds it even if
        // status changes during the run.
        asyncTaskResult.setTask(task);
        task.run();
    }

    @Override
    protected void onRestoreInstanceState (Bundle in) {
        super.onRestoreInstanceState(in);

        // If the key is missing, no dialog is shown.
        boolean isProgressDialogShowing = in.getBoolean(IS_PROGRESS_DIALOG_SHOWING, false);
        if (isProgressDialogShowing) {
            // was showing
            showProgressDialog();
        }
    }
    @Override
    protected void onSaveInstanceState (Bundle out) {

        // Drops the observers before saving, then registers this instance's observer again so a
        // status change after this point still reaches it.
        ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class).status.removeObservers(getActivity());
        init();

        super.onSaveInstanceState(out);

        // The dialog counts as showing exactly while the binding is set, because
        // hideProgressDialog clears it.
        out.putBoolean(IS_PROGRESS_DIALOG_SHOWING, progressDialogBinding != null);
    }

    /**
     * shows a waiting dialog while the registration runs
     */
    private void showProgressDialog () {
        progressDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.progress_dialog, null, false);
        progressDialogBinding.text.setText(R.string.pleasewaitdotdotdot);

        // Because the dialog cannot be cancelled, only hideProgressDialog closes it.
        progressDialog = new AlertDialog.Builder(getContext())
            .setView(progressDialogBinding.getRoot())
            .setCancelable(false)
            .show();
    }

    private void hideProgressDialog () {
        progressDialogBinding = null;

        // progressDialog stays null until the first show, so a hide that comes before any show
        // only clears the binding.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
