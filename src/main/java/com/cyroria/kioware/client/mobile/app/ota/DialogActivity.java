package com.cyroria.kioware.client.mobile.app.ota;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;

/**
 * Provides a dialog for the user related to the OTA updates.
 * <p>
 * This {@link Activity} will allow the user to decide if/when they want to
 * update both the OS and app.
 */
public class DialogActivity extends Activity {
    /**
     * Tells the activity to display an app update dialog.
     * <p>
     * This action accepts the following arguments:
     * <ul>
     *     <li>The {@link UpdateInfo} as
     *     {@link UpdateService#EXTRA_UPDATE_INFO}</li>
     * </ul>
     */
    public static final String ACTION_APP_UPDATE =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".ACTION_APP_UPDATE";

    /**
     * Tells the activity to display an error dialog.
     * <p>
     * This action accepts the following arguments:
     * <ul>
     *     <li>The error message as {@link #EXTRA_DIALOG_MESSAGE}</li>
     * </ul>
     */
    public static final String ACTION_ERROR =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".ACTION_ERROR";

    /**
     * Tells the activity to display a restart dialog.
     * <p>
     * This action accepts the following arguments:
     * <ul>
     *     <li>The install location as
     *     {@link OtaUpdateService#EXTRA_INSTALL_LOCATION}</li>
     * </ul>
     */
    public static final String ACTION_RESTART =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".ACTION_RESTART";

    /**
     * Tells the activity to display a software update dialog.
     * <p>
     * This action accepts the following arguments:
     * <ul>
     *     <li>The {@link UpdateInfo} as
     *     {@link UpdateService#EXTRA_UPDATE_INFO}</li>
     * </ul>
     */
    public static final String ACTION_SOFTWARE_UPDATE =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".ACTION_SOFTWARE_UPDATE";

    /**
     * Provides an optional message to display in the dialog.
     * <p>
     * Optional parameter for actions:
     * <ul>
     *     <li>{@link #ACTION_APP_UPDATE}</li>
     *     <li>{@link #ACTION_ERROR}</li>
     *     <li>{@link #ACTION_SOFTWARE_UPDATE}</li>
     * </ul>
     *
     * @see #EXTRA_DIALOG_TITLE
     */
    public static final String EXTRA_DIALOG_MESSAGE =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".EXTRA_DIALOG_MESSAGE";

    /**
     * Provides an optional title to display in the dialog.
     * <p>
     * Optional parameter for actions:
     * <ul>
     *     <li>{@link #ACTION_ERROR}</li>
     * </ul>
     *
     * @see #EXTRA_DIALOG_MESSAGE
     */
    public static final String EXTRA_DIALOG_TITLE =
            "com.cyroria.kioware.client.mobile.app.ota.DialogActivity" +
                    ".EXTRA_DIALOG_TITLE";

    private Handler mainThreadHandler;
    private AlertDialog restartDialog;
    private int restartSeconds;

    private DialogInterface.OnClickListener onSoftwareUpdateClick =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            update(OtaUpdateService.class);
                            break;
                        default:
                            remindMeLater(OtaUpdateService.class);
                            break;
                    }
                }
            };

    private DialogInterface.OnClickListener onAppUpdateClick =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            update(AppUpdateService.class);
                            break;
                        default:
                            remindMeLater(AppUpdateService.class);
                            break;
                    }
                }
            };

    private DialogInterface.OnDismissListener onDialogDismiss =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            };

    private DialogInterface.OnCancelListener onSoftwareUpdateCancel =
            new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    remindMeLater(OtaUpdateService.class);
                }
            };

    private DialogInterface.OnCancelListener onAppUpdateCancel =
            new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    remindMeLater(AppUpdateService.class);
                }
            };

    private Runnable restartCountdown = new Runnable() {
        @Override
        public void run() {
            // Decremented before the check, so starting at 15 the message shows 14 down to 1 and
            // the restart fires on the fifteenth tick, about 15 seconds after the dialog appears.
            restartSeconds--;

            if (restartSeconds == 0) {
                // Dismissing triggers the dismiss listener, which finishes the activity; the
                // install intent is still sent afterwards because the activity remains a valid
                // context here.
                restartDialog.dismiss();
                restartNow();
            } else {
                restartDialog.setMessage(getString(
                        AppResources.string.install_update_message, restartSeconds
                ));
                // Re-posts itself once per second; the chain stops only when the count reaches
                // zero or when restartNow or remindMeLater removes the pending callback.
                mainThreadHandler.postDelayed(this, 1000L);
            }
        }
    };

    private DialogInterface.OnClickListener onRestartClick =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            restartNow();
                            break;
                        default:
                            remindMeLater(OtaUpdateService.class);
                            break;
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window and the dialogs
        // built from this context.
        if (SystemAppUtils.DEFAULT.isAvailable()) {
            setTheme(AppResources.style.KWOSTheme_Material_Light_Alert);
        }

        super.onCreate(savedInstanceState);

        // Created on the main thread during onCreate, so the countdown runs on the UI thread and
        // may touch the dialog directly.
        mainThreadHandler = new Handler();

        // An intent without an action yields null here, and switching on a null string throws, so
        // every launch must set one of the four actions.
        switch (getIntent().getAction()) {
            case ACTION_APP_UPDATE:
                showAppUpdateDialog();
                break;
            case ACTION_ERROR:
                showErrorDialog();
                break;
            case ACTION_RESTART:
                showRestartDialog();
                break;
            case ACTION_SOFTWARE_UPDATE:
                showSoftwareUpdateDialog();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mainThreadHandler.removeCallbacks(restartCountdown);
        super.onDestroy();
    }

    /**
     * Sends the service a cancel action; started as a foreground service because the activity may
     * be going away as the dialog closes.
     */
    private void remindMeLater(Class<?> serviceClass) {
        mainThreadHandler.removeCallbacks(restartCountdown);
        Intent intent = new Intent(this, serviceClass);
        intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
        androidx.core.content.ContextCompat.startForegroundService(this, intent);
    }

    private void restartNow() {
        // Clears any pending tick so a manual restart is not followed by a second install from the
        // countdown.
        mainThreadHandler.removeCallbacks(restartCountdown);

        Intent intent = new Intent(this, OtaUpdateService.class);
        intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_INSTALL");
        // Passes the install location through unchanged from the launching intent; if it was
        // absent, null is forwarded.
        intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.EXTRA_INSTALL_LOCATION",
                getIntent().getStringExtra(
                        "com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.EXTRA_INSTALL_LOCATION"));
        androidx.core.content.ContextCompat.startForegroundService(this, intent);
    }

    private void showAppUpdateDialog() {
        // Both buttons share one click listener, which treats anything other than the positive
        // button as remind me later.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(AppResources.string.app_updates_available)
                .setMessage(getIntent().getStringExtra(EXTRA_DIALOG_MESSAGE))
                .setPositiveButton(AppResources.string.update_all, onAppUpdateClick)
                .setNegativeButton(android.R.string.cancel, onAppUpdateClick)
                .setOnCancelListener(onAppUpdateCancel)
                .create();

        // Set after create so closing the dialog by any path finishes this otherwise empty
        // activity.
        dialog.setOnDismissListener(onDialogDismiss);
        dialog.show();
    }

    private void showErrorDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_DIALOG_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_DIALOG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();

        dialog.setOnDismissListener(onDialogDismiss);
        dialog.show();
    }

    private void showRestartDialog() {
        // Countdown length in seconds; also the number first shown in the message.
        restartSeconds = 15;
        restartDialog = new AlertDialog.Builder(this)
                .setTitle(AppResources.string.install_update)
                .setMessage(getString(AppResources.string.install_update_message,
                        restartSeconds))
                .setPositiveButton(AppResources.string.restart_now, onRestartClick)
                .setNegativeButton(android.R.string.cancel, onRestartClick)
                .setOnCancelListener(onSoftwareUpdateCancel)
                .create();

        restartDialog.setOnDismissListener(onDialogDismiss);
        restartDialog.show();

        // The first tick is one second out so the initial 15 stays visible for a full second.
        mainThreadHandler.postDelayed(restartCountdown, 1000L);
    }

    private void showSoftwareUpdateDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(AppResources.string.software_update_available)
                .setMessage(getIntent().getStringExtra(EXTRA_DIALOG_MESSAGE))
                .setPositiveButton(AppResources.string.update_now, onSoftwareUpdateClick)
                .setNegativeButton(AppResources.string.remind_me_later,
                        onSoftwareUpdateClick)
                .setOnCancelListener(onSoftwareUpdateCancel)
                .create();

        dialog.setOnDismissListener(onDialogDismiss);
        dialog.show();
    }

    private void update(Class<?> serviceClass) {
        Intent intent = new Intent(this, serviceClass);
        intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD");
        // Forwards the update info from the launching intent in the form it holds it (one
        // UpdateInfo for the software update, an UpdateInfo[] for app updates) so the chosen
        // service downloads exactly what the dialog offered.
        Object updateInfo = getIntent().getExtras().get(
                "com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO");
        if (updateInfo instanceof Parcelable[]) {
            intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO",
                    (Parcelable[]) updateInfo);
        } else {
            intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO",
                    (UpdateInfo) updateInfo);
        }
        androidx.core.content.ContextCompat.startForegroundService(this, intent);
    }
}
