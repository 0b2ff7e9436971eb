/*
 * Runs a server connection test when the preference is tapped and reports the outcome in dialogs.
 * A click shows a non-cancelable wait dialog and builds connection settings from the KWCSettings
 * and KWCLocalSettings view models. It then runs a VersionCheckTask when push communication is
 * enabled and a TestCommunicationTask otherwise; a version result below 50000 chains into the push
 * test. Finished tasks report through kwsOnFinishedListener, which writes a message and a 0/1
 * status into the shared AsyncTaskResult. The observer added by init reacts to that by closing the
 * wait dialog and showing the result, while exceptions skip the view model and go straight to the
 * dialogs through the handler.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.ProgressDialogBinding;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSMWCommResult;
import com.cyroria.kioware.client.mobile.app.support.servercomm.PerformPushTestTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.TestCommunicationTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.VersionCheckTask;

public class TestServerPreference extends KWPreference {

    /**
     * Bundle key recording whether the wait dialog was open when state was saved.
     */
    private static final String IS_PROGRESS_DIALOG_SHOWING = "isProgressDialogShowing";
    private AlertDialog progressDialog;
    /**
     * A non-null binding is what marks the wait dialog as showing; onSaveInstanceState reads it
     * and hideProgressDialog clears it.
     */
    private ProgressDialogBinding progressDialogBinding;
    /**
     * Created with the constructor's thread looper, so exception callbacks run their dialog work
     * on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Read back inside its own finish listener to decide whether to chain into the push test.
     */
    ServerTask initalTask;

    PerformPushTestTask performPushTestTask;
    /**
     * Keeps init from adding a second observer; onSaveInstanceState resets it after removing the
     * observer.
     */
    private boolean initialized = false;
    /**
     * Kept so onSaveInstanceState can remove exactly this observer and no other on the same
     * LiveData.
     */
    private Observer<Integer> statusObserver;

    public TestServerPreference(Context context) {
        super(context);
    }

    public TestServerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the shared result once the user closes the outcome dialog; the observer ignores a
     * null status.
     */
    private DialogInterface.OnDismissListener onResultsDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class)
                    .clearResult();
        }
    };

    /**
     * The binding is nulled before dismissing, and a dialog that was never built is skipped.
     */
    private void hideProgressDialog() {
        progressDialogBinding = null;
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void init() {
        if (initialized)
            return;

        // Bound to the activity's lifecycle, so callbacks stop when it is destroyed.
        ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class)
            .status.observe(getActivity(), statusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                AsyncTaskResult result = ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class);

                // A cleared result arrives as null and must not open a result dialog.
                if (status == null)
                    return;

                // The stored task is always initalTask, so a push test chained from a version
                // check still passes this check.
                if (result.getTask() instanceof TestCommunicationTask || result.getTask() instanceof PerformPushTestTask || result.getTask() instanceof VersionCheckTask) {
                    hideProgressDialog();
                    // status 0 means success
                    showResultDialog(status == 0,
                            (String) result.data.getValue());
                }
            }
        });

        initialized = true;
    }

    private void showProgressDialog() {
        // Inflated without a parent because the dialog supplies its own container.
        progressDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.progress_dialog, null, false);
        progressDialogBinding.text.setText(R.string.pleasewaitdotdotdot);

        // Not cancelable, so only hideProgressDialog closes it while a task runs.
        progressDialog = new AlertDialog.Builder(getContext())
                .setView(progressDialogBinding.getRoot())
                .setCancelable(false)
                .show();
    }

    /**
     * On success the fixed success text replaces resultMessage; on failure the task's message is
     * shown as given.
     */
    private void showResultDialog(boolean success, String resultMessage) {
        new AlertDialog.Builder(getContext())
                .setTitle(success ? R.string.success : R.string.failed)
                .setMessage(success ? getContext().getString(R.string.ct_comm_success) : resultMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onResultsDismiss)
                .show();
    }

    @Override
    protected void onPreferenceClick(View view) {
        showProgressDialog();
        // init runs before any task starts, so the observer exists when the status is first set.
        init();

        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        KWCLocalSettings localSettings = ViewModelProviders.of(getActivity()).get(KWCLocalSettings.class);

        // The numeric app version from Utils is passed as a string.
        ServerConnectionSettings serverConnectionSettings =
                new ServerConnectionSettings(settings.getServerUrl(), localSettings.getSiteName(),
                        localSettings.getKioskName(), localSettings.getUnitName(), settings.getIgnoreServerSSLErrs(),
                        "3166", Integer.toString(Utils.getVersionNumber()));

        ServerCommunicationSettings serverCommunicationSettings = new ServerCommunicationSettings();
        // Requires the hosting activity to be a ConfigMain; any other activity fails this cast.
        serverCommunicationSettings.setKioWareControl(((ConfigMain) getActivity()).getKioWareControl());
        serverCommunicationSettings.setPushCommunicationEnabled(settings.getPushCommEnabled());

        // Built on every click, but run only from the version check's finish listener.
        performPushTestTask = new PerformPushTestTask(KioWareApplication.getAppContext(), null,
                serverConnectionSettings, serverCommunicationSettings);

        performPushTestTask.setOnFinishedListener(new ServerTask.OnFinishedListener() {
            @Override
            public void onFinished(int result, KWSMWCommResult commResult) {
                kwsOnFinishedListener.onFinished(result, commResult);
            }
        });

        if (settings.getPushCommEnabled()) {
            initalTask = new VersionCheckTask(KioWareApplication.getAppContext(), null,
                    serverConnectionSettings, serverCommunicationSettings);


        } else {
            initalTask = new TestCommunicationTask(KioWareApplication.getAppContext(), null,
                    serverConnectionSettings, serverCommunicationSettings);
        }

        // Example: a version check reporting 49000 runs the push test, and its result arrives
        // later through kwsOnFinishedListener; a report of 50000 or a communication test finishes
        // here directly.
        initalTask.setOnFinishedListener(new ServerTask.OnFinishedListener() {
            @Override
            public void onFinished(int result, KWSMWCommResult commResult) {

                // a reported version below 50000 continues with the push test
                if (initalTask instanceof VersionCheckTask && ((VersionCheckTask) initalTask).versionResult < 50000) {
                    performPushTestTask.run();
                } else {
                    kwsOnFinishedListener.onFinished(result, commResult);
                }
            }
        });

        // Shared by both tasks, so a failure in either closes the wait dialog and shows the
        // message as a failure.
        ServerTask.OnFinishedWithExceptionListener onException = new ServerTask.OnFinishedWithExceptionListener() {
            @Override
            public void onFinishedWithException(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        showResultDialog(false, message);
                    }
                });
            }
        };
        // The push test fails the same way as the initial task.
        initalTask.setOnFinishedWithException(onException);
        performPushTestTask.setOnFinishedWithException(onException);

        // Stored before run so the observer and kwsOnFinishedListener can recognise which kind of
        // task produced the result.
        ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class)
                .setTask(initalTask);

        initalTask.run();

        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state.getBoolean(IS_PROGRESS_DIALOG_SHOWING, false)) {
            showProgressDialog();
            init();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // Only this preference's observer is removed; PushCommPreference on the same screen keeps
        // its own.
        ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class)
                .status.removeObserver(statusObserver);
        super.onSaveInstanceState(state);
        // The flag comes from the binding, which is null once the wait dialog has been hidden.
        state.putBoolean(IS_PROGRESS_DIALOG_SHOWING, progressDialogBinding != null);
        initialized = false;
        // A test still running registers again, so the wait dialog closes if this activity lives
        // on (sent to the background and back).
        if (progressDialogBinding != null)
            init();
    }


    /**
     * Turns a task result into the view model's data and status: the message comes from
     * TestCommunicationTask itself, or from commResult for the other tasks. Status is 0 on success
     * and 1 on failure. LiveData.setValue requires the main thread, so these callbacks must arrive
     * there.
     */
    private ServerTask.OnFinishedListener kwsOnFinishedListener = new ServerTask.OnFinishedListener() {
        @Override
        public void onFinished(int result, KWSMWCommResult commResult) {
            AsyncTaskResult taskResult = ViewModelProviders.of(getActivity()).get(AsyncTaskResult.class);

            String resultMessage;

            if (taskResult.getTask() instanceof TestCommunicationTask) {
                TestCommunicationTask task = (TestCommunicationTask) taskResult.getTask();
                resultMessage = task.getResultMessage();
            } else {
                resultMessage = commResult.getResultData();
            }

            taskResult.data.setValue(resultMessage);
            taskResult.status.setValue(!commResult.getSuccess() ? 1 : 0);
        }
    };

}
