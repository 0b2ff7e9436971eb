/*
 * A preference row that lets the user pick where settings come from: a Google Drive folder, a
 * KioWare server managed config, a typed URL, or a local file or directory. Each source ends by
 * storing a NamedUrl in the observable namedUrl. Its url carries a source tag such as "[URL]::" or
 * "[GOOGLE_DRIVE]::", and its displayName becomes the row summary through the callback added in
 * init. Data binding reads and writes the value through the static getUrl, setUrl and setListener.
 * Open dialogs, their bindings and a pending Drive request are saved and rebuilt across instance
 * state. Linking to a managed config on the server is only done after
 * setShouldLinkUnlinkManagedConfig has enabled it and created the background handler.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.FileLocationDialogBinding;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.ManagedConfigPickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfig;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioskTypeEnum;

import java.util.UUID;

public class UriPreference extends KWPreference {
    /**
     * Keys for the instance-state bundle written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private final static String IS_LOCATION_DIALOG_SHOWING = "isLocationDialogShowing";
    private final static String IS_URL_DIALOG_SHOWING = "isUrlDialogShowing";
    private final static String URL_DIALOG_TEXT = "urlDialogText";
    private final static String DRIVE_UUID = "driveUUID";
    private final static String LOCAL_FILE_PICKER_DIALOG = "settingsLocationPreferenceFPD";
    public ObservableField<NamedUrl> namedUrl = new ObservableField<>(new NamedUrl());
    /**
     * Non-null only while the source chooser is open; onLocationDialogDismiss clears both, and
     * onSaveInstanceState uses the binding's nullness as the "chooser showing" flag.
     */
    private AlertDialog fileLocationDialog;
    private FileLocationDialogBinding fileLocationDialogBinding;
    /**
     * Non-null only while the URL entry dialog is open, so its nullness doubles as the "URL dialog
     * showing" flag.
     */
    private EditTextDialogBinding urlDialogBinding;
    private String defSummary = "";
    private boolean isDirectory;
    /**
     * Stays null until setShouldLinkUnlinkManagedConfig runs; unlinkManagedConfig does nothing
     * while it is null.
     */
    private Handler handler = null;
    private boolean shouldLinkUnlinkManagedConfig = false;
    /**
     * Guards googleDriveUUID, which the click listener writes and the broadcast receiver checks
     * and clears.
     */
    private final Object selectUUIDLock = new Object();
    /**
     * Token pairing a Drive selection reply with the request that started it; null means no
     * request is pending, and a non-null value is saved so the receiver can be re-registered after
     * restore.
     */
    private UUID googleDriveUUID;

    private final View.OnClickListener showGoogleDriveDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fileLocationDialog != null) fileLocationDialog.dismiss();

            Intent intent = new Intent(getContext(), GoogleDriveSelectActivity.class);

            // register the UUID of our GoogleDriveSelectActivity
            synchronized (selectUUIDLock) {
                // Registration and the new token are set while holding the lock, so onReceive,
                // which takes the same lock, cannot compare a reply against a token that is not
                // yet set.
                Utils.registerReceiver(getActivity(), onGoogleDriveSelect,
                        new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"), false);
                googleDriveUUID = UUID.randomUUID();

                intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID", googleDriveUUID);
                // Action type 0 is the only type onReceive accepts, so replies to other kinds of
                // Drive requests are ignored here.
                intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", 0);
            }

            if (namedUrl.get().url.length() > 0) {
                // The stored url string is passed as is, tag included, as the starting Drive id.
                intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID", namedUrl.get().url);
            }

            getActivity().startActivity(intent);
        }
    };

    /**
     * Replies without a UUID, with another request's UUID or with an action type other than 0
     * return early and leave the receiver registered. A matching reply clears the token and
     * unregisters, then stops if cancelled and shows an error if not successful. Otherwise, for
     * drive id "abc" and folder "Kiosk", the url becomes "[GOOGLE_DRIVE]::abc" and the summary
     * "Google Drive :: Kiosk".
     */
    private final BroadcastReceiver onGoogleDriveSelect = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            synchronized (selectUUIDLock) {
                UUID uuid = (UUID)intent.getExtras()
                        .get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");
                int extra = intent.getIntExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", -1);
                if(uuid == null)
                    return;
                if (!uuid.equals(googleDriveUUID))
                    return;

                if(extra != 0)
                    return;

                // Clearing the token inside the lock means a duplicate reply no longer matches and
                // onSaveInstanceState stops saving DRIVE_UUID.
                googleDriveUUID = null;
            }

            getContext().unregisterReceiver(this);

            boolean result = intent.getExtras()
                    .getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED");
            if (result) {
                return;
            }

            result = intent.getExtras()
                    .getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");
            if (!result) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.error)
                        .setMessage(R.string.ct_import_dialog_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }

            String driveId = intent.getStringExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID");
            String folderName = intent.getExtras()
                    .getString("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID_NAME", null);

            NamedUrl temp = new NamedUrl();
            temp.url = "[GOOGLE_DRIVE]::" + driveId;
            temp.displayName = "Google Drive :: " + folderName;
            namedUrl.set(temp);

            // A new non-server source was chosen, so any server-side link is dropped when linking
            // mode is on.
            unlinkManagedConfig();

        }
    };

    /**
     * Used when linking mode is off: records the server from settings without contacting it. For
     * server "srv" the url is "[MANAGED_CONFIG]::srv"; a null server becomes "", giving
     * "[MANAGED_CONFIG]::".
     */
    private final View.OnClickListener setManagedConfigTag = view -> {
        if (fileLocationDialog != null) fileLocationDialog.dismiss();

        String server = ((ConfigMain)getActivity()).getKwcSettings().getServerUrl();
        if (server == null) server = "";
        NamedUrl temp = new NamedUrl();
        temp.displayName = getResources().getString(R.string.kioware_server) + "::" + server;
        temp.url = "[MANAGED_CONFIG]::" + server;
        namedUrl.set(temp);
    };

    /**
     * Used when linking mode is on: shows the busy indicator, logs in to the console, then opens a
     * server picker for "kwsettings" files. Each picker outcome hides the indicator: onCancel
     * directly, a null name through showErrorDialog, the plain path directly, and the link path
     * inside linkToManagedConfig.
     */
    private final View.OnClickListener showManagedConfigDialog = view -> {
        if (fileLocationDialog != null) fileLocationDialog.dismiss();

        ConfigMain activity = (ConfigMain)getActivity();
        KioWareServerConnection serverConnection =
                activity.getServerConnection();
        activity.showBusyIndicator(getContext().getString(R.string.ct_import_settings_wait));
        activity.doConsoleLoginTask(serverConnection, () -> {
            new ManagedConfigPickerDialog(
                    getContext(),
                    serverConnection,
                    "kwsettings",
                    false,
                    new FilePickerDialog.ResultCallback() {
                        @Override
                        public void onFileChosen(String baseDir, String fileName, String dir,
                                                 boolean selected) {
                            // A null file name from the picker is treated as a failed download.
                            if (fileName == null) {
                                showErrorDialog(activity);
                                return;
                            }

                            // In linking mode the config id lookup needs server calls, so it is
                            // handed to a worker thread; otherwise the site name and server URL
                            // are recorded locally.
                            if (UriPreference.this.shouldLinkUnlinkManagedConfig)
                                linkToManagedConfig(serverConnection, fileName);
                            else {
                                NamedUrl namedUrl = new NamedUrl();
                                namedUrl.setDisplayName(serverConnection.getConnectionSettings().getSiteName() + "::" + fileName);
                                namedUrl.setUrl("[MANAGED_CONFIG]::" + serverConnection.getConnectionSettings().getServerURL());
                                UriPreference.this.namedUrl.set(namedUrl);
                                activity.hideBusyIndicator();
                            }
                        }

                        @Override
                        public void onCancel() {
                            activity.hideBusyIndicator();
                        }
                    }
            ).show();

        });

    };

    /**
     * Posts the unlink call to the handler thread so the network request stays off the UI thread;
     * failures are only logged and namedUrl is kept. Runs only when linking mode is on and a
     * handler exists.
     */
    private void unlinkManagedConfig(){
        if(shouldLinkUnlinkManagedConfig && handler != null){
            KioWareServerConnection serverConnection =
                    ((ConfigMain)getActivity()).getServerConnection();
            handler.post(() -> {
                try {
                    serverConnection.unlinkToManagedConfig();
                } catch (Exception e) {
                    com.cyroria.kioware.client.mobile.app.Utils.LogErr("Unable to unlink managed config: " + e);
                }
            });

        }
    }


    /**
     * Runs on a new thread: lists the site's managed configs, links the first one named fileName
     * that has a KioWareAndroid file, and stores url "[MANAGED_CONFIG]" with summary
     * "ManagedConfig :: <name>". When nothing matches, no link call is made and an empty NamedUrl
     * is stored. Any exception is logged and shown through showErrorDialog.
     */
    private void linkToManagedConfig(KioWareServerConnection serverConnection, String fileName){
        new Thread(() -> {
            ConfigMain activity = (ConfigMain)getActivity();
            try {
                Iterable<ClientManagedConfig> configs =
                        serverConnection.listAllManagedConfigs(serverConnection.lookupSite().id);
                ClientManagedConfig this_config = null;

                // We need to find the managed config ID from the server.
                for (ClientManagedConfig mc : configs
                ) {
                    // A config with the right name but no Android file is skipped, and the first
                    // full match ends the search.
                    if (mc.name.equals(fileName) && mc.files.containsKey(KioskTypeEnum.KioWareAndroid)) {
                        this_config = mc;
                        break;
                    }
                }
                NamedUrl temp = new NamedUrl();

                if (this_config != null) {
                    temp.setDisplayName("ManagedConfig :: " + this_config.name);
                    temp.setUrl("[MANAGED_CONFIG]");
                    serverConnection.linktoManagedConfig(this_config.id);
                }

                // This runs on the worker thread, so the busy indicator is hidden through
                // runOnUiThread.
                activity.runOnUiThread(activity::hideBusyIndicator);

                namedUrl.set(temp);
                return;
            } catch (Exception ex) {
                com.cyroria.kioware.client.mobile.app.Utils.LogErr(ex);
                showErrorDialog(activity);

            }

        }).start();
    }

    /**
     * Posts to the UI thread so both the worker thread and picker callbacks can call it; it also
     * hides the busy indicator left on by showManagedConfigDialog.
     */
    private void showErrorDialog(ConfigMain activity){
        activity.runOnUiThread(() -> {
            activity.hideBusyIndicator();
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getContext());
            dialog.setTitle(R.string.failed);
            dialog.setMessage(R.string.download_url_fail);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        });
    }

    private final View.OnClickListener showLocalFileDialog = view -> showLocalFileDialog();

    private final FilePickerDialog.ResultCallback onLocalFileDialogClick = new FilePickerDialog.ResultCallback() {
        @Override
        public void onFileChosen(String baseDir, String fileName, String dir, boolean selected) {
            String displayName = "Local File :: ";
            NamedUrl temp = new NamedUrl();
            // A root base dir is dropped to avoid a double slash: ("/", "a.kwsettings") gives
            // "/a.kwsettings", while ("/sdcard", "a.kwsettings") gives "/sdcard/a.kwsettings".
            String fullPath = (baseDir.equals("/") ? "" : baseDir) + "/" + fileName;

            // Directories are stored as a plain path, files as a URL
            if (isDirectory) {
                displayName = fileName;
                temp.url = fullPath;
            } else {
                // A file becomes "[URL]::/sdcard/a.kwsettings", and its summary "Local File ::
                // /sdcard/a.kwsettings".
                temp.url = "[URL]::" + fullPath;
            }

            // Fill out & set namedUrl
            temp.displayName = isDirectory ? fileName : displayName + fullPath;
            namedUrl.set(temp);

            unlinkManagedConfig();

        }
    };

    /**
     * Builds a fresh binding on each open, and onUrlDialogDismiss clears it; the field edits text
     * as a URI and starts with the stored url string.
     */
    private final View.OnClickListener showUrlDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (fileLocationDialog != null) fileLocationDialog.dismiss();

            urlDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.edit_text_dialog, null, false);
            // The shared text-dialog layout has a password toggle, which plain URL entry does not
            // use.
            urlDialogBinding.showHidePassword
                    .setVisibility(View.GONE);
            urlDialogBinding.editText
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            urlDialogBinding.editText
                    .setText(namedUrl.get().url);

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.settings_location)
                    .setView(urlDialogBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, onUrlDialogClick)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(onUrlDialogDismiss)
                    .show();
        }
    };

    /**
     * Prefixes whatever was typed: "example" becomes url "[URL]::example" with summary "URL ::
     * example". It reads the text through urlDialogBinding, which onUrlDialogDismiss sets to null.
     */
    private final DialogInterface.OnClickListener onUrlDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            NamedUrl temp = new NamedUrl();
            String editTextContents = urlDialogBinding.editText.getText().toString();

            temp.url = "[URL]::" + editTextContents;

            temp.displayName = "URL :: " + editTextContents;
            namedUrl.set(temp);

            unlinkManagedConfig();

        }
    };

    private final DialogInterface.OnDismissListener onLocationDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing these marks the chooser as closed for onSaveInstanceState and makes the
            // later dismiss checks skip it.
            fileLocationDialogBinding = null;
            fileLocationDialog = null;
        }
    };

    private final DialogInterface.OnDismissListener onUrlDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            urlDialogBinding = null;
        }
    };

    /**
     * Static accessor for data binding; with setUrl and setListener it gives the layout two-way
     * binding on namedUrl.
     */
    public static NamedUrl getUrl(UriPreference uriPreference) {
        return uriPreference.namedUrl.get();
    }

    public UriPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Reads the default summary and directory mode from XML. A missing summary becomes "" so the
     * summary fallback in init is never null.
     */
    public UriPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.KWPreference, 0, 0);
        TypedArray uriAttributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.UriPreference, 0, 0);

        try {
            defSummary = attributes
                    .getString(R.styleable.KWPreference_summary);
            if (defSummary == null) defSummary = "";

            isDirectory = uriAttributes
                    .getBoolean(R.styleable.UriPreference_isDirectory, false);
        } finally {
            attributes.recycle();
        }

        init();
    }

    /**
     * Keeps the summary in step with namedUrl: a non-empty displayName is shown, otherwise
     * defSummary. Both constructors call this.
     */
    private void init() {
        namedUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if(namedUrl.get().displayName.length() > 0)
                    summary.set(namedUrl.get().displayName);
                else
                    summary.set(defSummary);
            }
        });
    }

    public static void setUrl(UriPreference uriPreference, NamedUrl newValue) {
        uriPreference.namedUrl.set(newValue);
    }

    /**
     * Every change to namedUrl, from the UI or from setUrl, notifies the binding. Each call adds
     * another callback, and nothing here removes one.
     */
    public static void setListener(UriPreference uriPreference, final InverseBindingListener listener) {
        uriPreference.namedUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                listener.onChange();
            }
        });
    }


    @Override
    protected void onPreferenceClick(View view) {
        // Directory mode has only one source, so it goes straight to the local picker.
        if (isDirectory) {
            showLocalFileDialog();
        } else {
            fileLocationDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.file_location_dialog, null, false);

            // Kill Google Drive option if service is unavailable
            if (!com.cyroria.kioware.client.mobile.app.Utils.checkPlayServices())
                fileLocationDialogBinding.list.removeView(fileLocationDialogBinding.googleDrive);
            else
                fileLocationDialogBinding.googleDrive.setOnClickListener(showGoogleDriveDialog);

            if (!((ConfigMain)getActivity()).getHasServerUrl()) {
                fileLocationDialogBinding.list.removeView(fileLocationDialogBinding.managedConfig);
            } else {
                // The listener is picked from the linking mode at the moment the chooser is built.
                fileLocationDialogBinding.managedConfig.setOnClickListener(shouldLinkUnlinkManagedConfig ? showManagedConfigDialog : setManagedConfigTag);
            }

            fileLocationDialogBinding.url.setOnClickListener(showUrlDialog);
            fileLocationDialogBinding.localFile.setOnClickListener(showLocalFileDialog);

            fileLocationDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.select_file)
                    .setView(fileLocationDialogBinding.getRoot())
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(onLocationDialogDismiss)
                    .show();
        }

        // Called for both branches, after any dialog has been shown.
        super.onPreferenceClick(view);
    }

    /**
     * Closes the chooser and opens the local picker, with no extension filter in directory mode
     * and "kwsettings.kwapkg" otherwise. The fragment tag lets onRestoreInstanceState find it
     * again and re-attach onLocalFileDialogClick.
     */
    private void showLocalFileDialog() {
        if (fileLocationDialog != null) fileLocationDialog.dismiss();
        ConfigMain activity = (ConfigMain)getActivity();
        String validExtensions;
        if(isDirectory)
            validExtensions = "";
        else
            validExtensions = "kwsettings.kwapkg";


        LocalFilePickerDialogFragment localFilePickerDialog = new LocalFilePickerDialogFragment(getContext(), validExtensions, false, onLocalFileDialogClick, isDirectory);
        localFilePickerDialog
                .show(getActivity().getSupportFragmentManager(), LOCAL_FILE_PICKER_DIALOG);
    }

    /**
     * Enables server linking and starts the background thread that unlinkManagedConfig posts to.
     * Each call starts a new HandlerThread.
     */
    public void setShouldLinkUnlinkManagedConfig(boolean shouldLinkUnlinkManagedConfig) {
        this.shouldLinkUnlinkManagedConfig = shouldLinkUnlinkManagedConfig;
        HandlerThread handlerThread = new HandlerThread("Server Comm Handler Thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen's view is gone; its handler thread is quit so threads do not pile up.
        if (handler != null)
            handler.getLooper().quitSafely();
        super.onDetachedFromWindow();
    }

    /**
     * Re-registers the Drive receiver when a request was pending, then reopens the saved dialog;
     * the chooser wins if both flags are set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle extras) {
        String uuid = extras.getString(DRIVE_UUID, null);
        if (uuid != null) {
            googleDriveUUID = UUID.fromString(uuid);
            Utils.registerReceiver(getActivity(), onGoogleDriveSelect,
                    new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"), false);
        }

        if (extras.getBoolean(IS_LOCATION_DIALOG_SHOWING, false)) {
            onPreferenceClick(this);
        } else if (extras.getBoolean(IS_URL_DIALOG_SHOWING, false)) {
            showUrlDialog.onClick(this);
            // Set after showUrlDialog.onClick because that call creates the binding and fills it
            // with the stored url, which would overwrite the restored text.
            urlDialogBinding.editText.setText(extras.getString(URL_DIALOG_TEXT, ""));
        }

        // A picker fragment that survived recreation is given this instance's callback so its
        // selection still updates namedUrl.
        if(getActivity().getSupportFragmentManager().findFragmentByTag(LOCAL_FILE_PICKER_DIALOG) != null){
            LocalFilePickerDialogFragment localFPD = (LocalFilePickerDialogFragment)getActivity()
                    .getSupportFragmentManager().findFragmentByTag(LOCAL_FILE_PICKER_DIALOG);
            if(localFPD != null)
                localFPD.setCallback(onLocalFileDialogClick);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle extras) {
        // Each flag is true exactly when the matching binding is non-null; the Drive token and
        // typed URL text are only written when present.
        extras.putBoolean(IS_LOCATION_DIALOG_SHOWING, (fileLocationDialogBinding != null));
        extras.putBoolean(IS_URL_DIALOG_SHOWING, (urlDialogBinding != null));
        if (googleDriveUUID != null) {
            extras.putString(DRIVE_UUID, googleDriveUUID.toString());
        }
        if (urlDialogBinding != null) {
            extras.putString(URL_DIALOG_TEXT,
                    urlDialogBinding.editText.getText().toString());
        }
    }
}
