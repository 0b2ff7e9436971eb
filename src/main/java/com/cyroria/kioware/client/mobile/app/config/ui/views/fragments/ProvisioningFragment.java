/*
 * Builds the provisioning settings screen, whose one button exports the current local settings as
 * a provisioning file either to a chosen local file or, through a temp file, to Google Drive.
 * Clicking the button opens a location dialog, and its two options lead to the
 * localFilePrivisionFPCallback and googleDriveProvision paths. Both paths call asyncExport, which
 * writes the file on a worker thread, then return to the UI thread to hide the busy indicator and
 * show a result dialog. The Drive path then starts GoogleDriveSelectActivity and waits for its
 * broadcast in cloudExportComplete. That broadcast is matched against exportUUID, which is guarded
 * by exportUUIDLock.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.databinding.FileLocationDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ProvisioningFragmentBinding;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.File;
import java.util.UUID;

public class ProvisioningFragment extends KWPreferenceFragment {

    private ProvisioningFragmentBinding binding;
    /**
     * Location dialog and its binding exist only while the dialog is showing;
     * onLocationDialogDismiss sets both back to null.
     */
    private androidx.appcompat.app.AlertDialog fileLocationDialog;
    private FileLocationDialogBinding fileLocationDialogBinding;

    private UUID googleDriveUUID;

    private View.OnClickListener saveProvisionFile = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Registers cloudExportComplete for the Drive completion action; the receiver drops
            // any broadcast whose UUID does not equal exportUUID.
            Utils.registerReceiver(getActivity(), cloudExportComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"),false);

            fileLocationDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.file_location_dialog, null, false);
            // The Drive option is offered only when checkPlayServices() returns true; managed
            // config and URL are always hidden, so at most Drive and local file remain.
            fileLocationDialogBinding.googleDrive.setVisibility(com.cyroria.kioware.client.mobile.app.Utils.checkPlayServices() ? View.VISIBLE : View.GONE);
            fileLocationDialogBinding.managedConfig.setVisibility(View.GONE);
            fileLocationDialogBinding.url.setVisibility(View.GONE);
            fileLocationDialogBinding.googleDrive.setOnClickListener(googleDriveProvision);
            fileLocationDialogBinding.localFile.setOnClickListener(localFileProvision);

            fileLocationDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.select_file)
                    .setView(fileLocationDialogBinding.getRoot())
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(onLocationDialogDismiss)
                    .show();
        }
    };

    private View.OnClickListener localFileProvision = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Dismissing fires onLocationDialogDismiss, which clears both dialog fields before the
            // picker opens.
            if (fileLocationDialog != null) fileLocationDialog.dismiss();

            // The tag lets onCreateView find this picker again after the fragment is recreated and
            // reattach its callback.
            new LocalFilePickerDialogFragment(getActivity(), "kioware_provision.json", true, localFilePrivisionFPCallback).show(getParentFragmentManager(), PROVISIONING_LOCAL_FILE_PICKER);
        }
    };

    private static final String PROVISIONING_LOCAL_FILE_PICKER = "provisioningLocalFilePicker";

    /**
     * Shows a busy indicator, exports to folder/fname off the UI thread, then on the UI thread
     * hides the indicator and shows the success or failure dialog.
     */
    private FilePickerDialog.ResultCallback localFilePrivisionFPCallback = new FilePickerDialog.ResultCallback() {

        @Override
        public void onFileChosen(String folder, String fname, String extension, boolean storeAsFavorite) {

            // Assumes the host activity is a ConfigMain; the cast fails for any other host.
            final ConfigMain configMain = (ConfigMain) getActivity();
            configMain.showBusyIndicator(getResources().getString(R.string.ct_busy_preparing));

            ProvisioningFragment.this.asyncExport(new File(folder, fname), new ValueCallback<Boolean>() {
                @Override public void onReceiveValue(final Boolean value) {
                    configMain.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            configMain.hideBusyIndicator();
                            // The indicator is hidden before this check so that it is cleared even
                            // when the fragment has lost its activity meanwhile; the dialogs need
                            // an activity as context.
                            if (getActivity() == null) return;
                            // A null result counts as failure, just like false.
                            if ((value != null) && value) ProvisioningFragment.this.showSuccessDialog();
                            else ProvisioningFragment.this.showFailDialog();
                        }
                    });

                }
            });

        }
    };


    /**
     * Exports to a uniquely named temp file under the storage cache directory, then hands that
     * file to GoogleDriveSelectActivity to upload.
     */
    private View.OnClickListener googleDriveProvision = new View.OnClickListener() {
        @Override public void onClick(View v) {

            if (fileLocationDialog != null) fileLocationDialog.dismiss();

            // This UUID only names the temp file, e.g. provision_<uuid>; exportUUID, which matches
            // the upload's broadcast, is generated separately later.
            UUID savedGoogleDriveUUID = UUID.randomUUID();

            //Get the destination for provisioning temp file
            File storageDir = com.cyroria.kioware.client.mobile.app.Utils.getStorageDir();
            File fdest = null;
            // A null storage directory, or a cache directory that neither exists nor can be
            // created, leaves fdest null and ends in the failure dialog.
            if (storageDir != null) {
                File cacheDir = new File(storageDir, "cache");
                if (cacheDir.exists() || cacheDir.mkdirs())
                    fdest = new File(cacheDir, "provision_" + savedGoogleDriveUUID.toString());
            }
            final File fdestFinal = fdest;

            //If fdest is null - failed to get a valid file
            if (fdest == null) {
                ProvisioningFragment.this.showFailDialog();
                return;
            }


            final ConfigMain configMain = (ConfigMain) getActivity();
            configMain.showBusyIndicator(getResources().getString(R.string.ct_busy_preparing));

            //Export to local temp destination
            ProvisioningFragment.this.asyncExport(fdest, new ValueCallback<Boolean>() {
                @Override public void onReceiveValue(Boolean value) {
                    // Runs on the export worker thread, so the activity is read once and may
                    // already be null.
                    final android.app.Activity activity = getActivity();
                    if ((value != null) && value) {

                        // Setting exportUUID and registering the receiver under the lock means
                        // cloudExportComplete cannot compare a broadcast until the new token is in
                        // place. A fresh token also makes the receiver ignore broadcasts from any
                        // earlier upload. With no activity nothing is started, but the busy
                        // indicator is still hidden below.
                        if (activity != null) synchronized (exportUUIDLock) {
                            exportUUID = UUID.randomUUID();

                            //Register a broadcast receiver to listen for when the file is fully exported to drive
                            Utils.registerReceiver(activity, cloudExportComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"), false);

                            //Start the GoogleDriveSelectActivity
                            Intent googleDriveActivity = new Intent(activity, GoogleDriveSelectActivity.class);
                            // The temp File travels as a Serializable extra; the UUID extra is
                            // echoed back in the completion broadcast.
                            googleDriveActivity.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SRC", fdestFinal);
                            googleDriveActivity.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID", exportUUID);
                            googleDriveActivity.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DEFAULT_FILENAME", "kioware_provision.json");
                            googleDriveActivity.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", 1);
                            activity.startActivity(googleDriveActivity);
                        }

                        // On success the indicator is hidden whether or not the Drive activity was
                        // started; the result dialog comes later, from the broadcast.
                        configMain.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                configMain.hideBusyIndicator();
                            }
                        });

                    } else {
                        configMain.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                configMain.hideBusyIndicator();
                                if (getActivity() != null) showFailDialog();
                            }
                        });
                    }
                }
            });

        }
    };

    /**
     * Calls saveProvisionFile on a new thread and invokes the callback exactly once on that
     * thread: with its result, or false if it throws. It reads binding, so onCreateView must have
     * run first.
     */
    private void asyncExport(final File f, final ValueCallback<Boolean> callback) {
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    boolean success = binding.getKwcLocalSettings().saveProvisionFile(f);
                    callback.onReceiveValue(success);
                } catch (Exception e) {
                    com.cyroria.kioware.client.mobile.app.Utils.LogDefault(e);
                    callback.onReceiveValue(false);
                }
            }
        }).start();
    }

    /**
     * Token of the Drive upload now in progress, or null when none is pending; read and written
     * only under exportUUIDLock.
     */
    private UUID exportUUID = null;
    private final Object exportUUIDLock = new Object();


    /**
     * Handles the Drive result: it checks the action, reads the UUID extra, and ignores the
     * broadcast unless that UUID equals exportUUID. It then clears the token, unregisters itself,
     * and picks the dialog from the CANCELED and SUCCESFUL flags.
     */
    private BroadcastReceiver cloudExportComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE")) {

                synchronized (exportUUIDLock) {
                    UUID uuid = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");
                    if (uuid == null) return; //Then UUID is not present in extras
                    // A stale broadcast arriving after exportUUID was cleared matches nothing.
                    if (!uuid.equals(exportUUID)) return; // Then the UUID was from a previous not our google drive upload

                    exportUUID = null;
                    // Unregistering here means one upload's result is handled at most once.
                    context.unregisterReceiver(cloudExportComplete);

                    // getBoolean returns false for a missing flag, so a broadcast with neither
                    // flag is treated as a failure. A cancel shows no dialog.
                    if (intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED")) {
                        //Save provision file was canceled

                    } else if (intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL")) {
                        //Save provision file was success!
                        showSuccessDialog();
                    } else {
                        //Save provision file failed
                        showFailDialog();
                    }
                }
            }
        }
    };

    /**
     * Clearing both fields makes the null checks in the option listeners skip a dialog that is
     * already gone, and the next click builds a new one.
     */
    private DialogInterface.OnDismissListener onLocationDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
            fileLocationDialogBinding = null;
            fileLocationDialog = null;
        }
    };

    @Override public String getScreenshotName() {
        return "provisioning";
    }

    @Override public int getTitleRes() {
        return R.string.provision_screen_title;
    }

    @Override public int getIconRes() {
        return -1;
    }

    @Override public int getSummaryRes() {
        return R.string.provision_screen_summary;
    }

    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_fragment, container, false);
        // The KWCLocalSettings model is scoped to the activity through SettingsViewModelFactory,
        // so it is shared with other fragments in the same activity.
        binding.setKwcLocalSettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCLocalSettings.class));

        VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_saveprovisioningfile, null);
        binding.saveProvisionFile.icon.set(icon);
        binding.saveProvisionFile.setOnClickListener(saveProvisionFile);

        // The fragment manager restores the picker after recreation, but its callback still
        // belongs to the old fragment. Reattaching this instance's callback sends a file chosen
        // later to the live fragment.
        if (savedInstanceState != null) {
            LocalFilePickerDialogFragment localFilePickerDialogFragment = (LocalFilePickerDialogFragment) getParentFragmentManager().findFragmentByTag(PROVISIONING_LOCAL_FILE_PICKER);
            if (localFilePickerDialogFragment != null) localFilePickerDialogFragment.setCallback(localFilePrivisionFPCallback);
        }

        return binding.getRoot();
    }

    /**
     * Uses getActivity() as the dialog context, so it needs an attached activity; the UI-thread
     * result handlers check this before calling it.
     */
    private void showFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.provision_save_fail);
        builder.setTitle(R.string.provision_save_fail_title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.provision_save_success);
        builder.setTitle(R.string.provision_save_success_title);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

}
