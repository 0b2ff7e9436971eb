/*
 * Lets the user choose where a settings package is loaded from: a Google Drive file, a managed
 * config on the server, a local file or a typed URL. The choice is published through the
 * observable namedUrl, which keeps the summary current and feeds two-way data binding. A click
 * opens a chooser dialog, and each option dismisses it and opens its own picker, whose callback
 * builds a NamedUrl and sets namedUrl. The Drive option runs through another activity and a
 * broadcast, matched by a random UUID guarded by selectUUIDLock. Open dialogs, typed URL text and
 * the pending UUID are saved and restored across recreation.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.FileLocationDialogBinding;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.ManagedConfigPickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfig;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfigFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioskType;

import java.util.ArrayList;
import java.util.UUID;

public class SettingsLocationPreference extends KWPreference
{
    /**
     * The same tag is used to show the local file picker and to find it again in
     * onRestoreInstanceState.
     */
    private static final String LOCAL_FILE_PICKER_DIALOG = "settingsLocationPreferenceFPD";
    private static final String IS_LOCATION_DIALOG_SHOWING = "isLocationDialogShowing";
    private static final String IS_URL_DIALOG_SHOWING = "isUrlDialogShowing";
    private static final String URL_DIALOG_TEXT = "urlDialogText";
    private static final String DRIVE_UUID = "driveUUID";
    /**
     * Starts as an empty NamedUrl, not null, because the summary callback reads displayName on
     * every change. Each set fires that callback and any listeners added by setListener.
     */
    public ObservableField<NamedUrl> namedUrl = new ObservableField<>(new NamedUrl());
    /**
     * Both Drive fields are filled only by a successful Drive broadcast.
     */
    public ObservableField<String> googleDriveId = new ObservableField<>("");
    public ObservableField<String> googleDriveName = new ObservableField<>("");
    /**
     * Non-null only while the chooser is showing; onLocationDialogDismiss clears it together with
     * its binding.
     */
    private androidx.appcompat.app.AlertDialog fileLocationDialog;
    private String defSummary = "";
    /**
     * The nullness of each binding doubles as the "dialog is showing" flag written in
     * onSaveInstanceState.
     */
    private EditTextDialogBinding urlDialogBinding;
    private FileLocationDialogBinding fileLocationDialogBinding;
    /**
     * Token of the pending Drive request. While it is non-null the broadcast receiver is expected
     * to be registered; it is cleared once the matching reply arrives.
     */
    private UUID googleDriveUUID;
    /**
     * Guards googleDriveUUID together with registering and unregistering the receiver, so the
     * token and the registration change as one step.
     */
    private final Object selectUUIDLock = new Object();
    private final View.OnClickListener showGoogleDriveDialog = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Dismissing also runs onLocationDialogDismiss, which nulls the chooser fields before
            // the next screen opens.
            if (fileLocationDialog != null)
            {
                fileLocationDialog.dismiss();
            }

            final Intent selectIntent = new Intent(getContext(), GoogleDriveSelectActivity.class);
            // The receiver is registered and the token set inside one locked block, so a reply
            // cannot be checked against a stale token.
            synchronized (selectUUIDLock)
            {
                getActivity().registerReceiver(onGoogleDriveSelect, new IntentFilter(
                        "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"));
                // A fresh UUID for each request means replies to earlier requests fail the
                // equality check in onGoogleDriveSelect.
                googleDriveUUID = UUID.randomUUID();
                selectIntent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID",
                        googleDriveUUID);
                // Action type 0 is the only value the receiver accepts.
                selectIntent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE",
                        0);
            }

            // A non-empty current url is passed as the starting Drive ID; an empty one sends no
            // extra.
            if (namedUrl.get().url.length() > 0)
            {
                selectIntent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID",
                        namedUrl.get().url);
            }

            getActivity().startActivity(selectIntent);
        }
    };
    private final BroadcastReceiver onGoogleDriveSelect = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent data)
        {
            synchronized (selectUUIDLock)
            {
                final UUID uuid = (UUID) data.getExtras()
                        .get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");
                // A missing action extra defaults to -1, which fails the check below.
                final int action = data.getIntExtra(
                        "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", -1);
                // Replies for another request or action are ignored and the receiver stays
                // registered for the matching one.
                if (uuid == null || !uuid.equals(googleDriveUUID) || action != 0)
                {
                    return;
                }

                // Clearing the token marks that no request is pending, so onDetachedFromWindow and
                // onAttachedToWindow stop unregistering and re-registering.
                googleDriveUUID = null;
            }

            // Unregistered only after a matching reply and outside the lock.
            getContext().unregisterReceiver(this);
            if (data.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED"))
            {
                // Cancelled
                return;
            }

            // A reply that is neither cancelled nor successful shows an error and leaves the
            // previous selection unchanged.
            if (!data.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL"))
            {
                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                        .setTitle(R.string.error)
                        .setMessage(R.string.ct_import_dialog_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }

            final String id = data.getStringExtra(
                    "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID");
            final String title = data.getExtras().getString(
                    "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID_NAME", null);

            // The Drive fields are set before namedUrl, so listeners reacting to namedUrl already
            // see them.
            googleDriveId.set(id);
            googleDriveName.set(title);

            final NamedUrl url = new NamedUrl();
            // Drive selections store a marker string as the url; the real ID and name live in
            // googleDriveId and googleDriveName. For example, title "Kiosk" gives the display name
            // "Google Drive :: Kiosk".
            url.url = "[GOOGLE_DRIVE]";
            url.displayName = "Google Drive :: " + title;

            namedUrl.set(url);
        }
    };
    private final View.OnClickListener showManagedConfigDialog = (View v) ->
    {
        if (fileLocationDialog != null)
        {
            fileLocationDialog.dismiss();
        }

        // Assumes the host activity is ConfigMain; any other host makes this cast throw.
        final ConfigMain activity = (ConfigMain) getActivity();
        final KioWareServerConnection connection = activity.getServerConnection();

        // The busy indicator stays up until a chosen config is resolved, the picker is cancelled
        // or the error dialog appears, and each of these paths hides it.
        activity.showBusyIndicator(getContext().getString(R.string.ct_import_settings_wait));
        // The picker is built only after the managed-config login completes.
        activity.doManagedConfigLoginAsync(connection, () -> {
            final ManagedConfigPickerDialog dialog = new ManagedConfigPickerDialog(getContext(),
                                                                                   connection,
                                                                                   "kwsettings",
                                                                                   false,
                                                                                   new FilePickerDialog.ResultCallback()
            {
                @Override
                public void onFileChosen(String selectionPath, String fullPath, String name, boolean wasExisting)
                {
                    // A null path is treated as a failure; showErrorDialog also hides the busy
                    // indicator.
                    if (fullPath == null)
                    {
                        showErrorDialog(activity);
                        return;
                    }

                    // Resolving the chosen name to a download URL involves server calls, so it
                    // runs on a worker thread.
                    getManagedConfigDownloadUrl(connection, fullPath);
                }

                @Override
                public void onCancel()
                {
                    activity.hideBusyIndicator();
                }
            });

            dialog.show();
        });
    };
    private final View.OnClickListener showLocalFileDialog = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (fileLocationDialog != null)
            {
                fileLocationDialog.dismiss();
            }

            final LocalFilePickerDialogFragment dialog = new
                    LocalFilePickerDialogFragment(getContext(),
                                                  "kwsettings.kwapkg",
                                                  false,
                                                  onLocalFileDialogClick);

            // Shown as a DialogFragment so it survives configuration changes; the callback is
            // reattached in onRestoreInstanceState
            dialog.show(getActivity().getSupportFragmentManager(), LOCAL_FILE_PICKER_DIALOG);
        }
    };
    private final FilePickerDialog.ResultCallback onLocalFileDialogClick = new FilePickerDialog.ResultCallback()
    {
        @Override
        public void onFileChosen(String selectionPath, String fileName, String fullPath, boolean wasExisting)
        {
            final NamedUrl url = new NamedUrl();
            // The root case avoids a double slash. For example, "/" and "a.kwapkg" give
            // "/a.kwapkg", while "/sdcard" and "a.kwapkg" give "/sdcard/a.kwapkg".
            final String fullUrl = (selectionPath.equals("/") ? "" : selectionPath) + "/" + fileName;

            url.url = fullUrl;
            // The display name is the text after the last slash, so "/sdcard/a.kwapkg" shows as
            // "a.kwapkg".
            url.displayName = fullUrl.substring(fullUrl.lastIndexOf('/') + 1);

            namedUrl.set(url);
        }
    };
    private final View.OnClickListener showUrlDialog = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (fileLocationDialog != null)
            {
                fileLocationDialog.dismiss();
            }

            final NamedUrl currentUrl = namedUrl.get();

            // The binding is kept in a field so onUrlDialogClick can read the text and
            // onSaveInstanceState can save it.
            urlDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.edit_text_dialog, null, false);
            // The shared edit-text layout includes a password toggle, which a URL entry does not
            // need.
            urlDialogBinding.showHidePassword.setVisibility(View.GONE);
            urlDialogBinding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            urlDialogBinding.editText.setText(currentUrl.url);

            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.settings_location)
                    .setView(urlDialogBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, onUrlDialogClick)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(onUrlDialogDismiss)
                    .show();
        }
    };
    private final DialogInterface.OnClickListener onUrlDialogClick = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            final NamedUrl url = new NamedUrl();
            final String fullUrl = urlDialogBinding.editText.getText().toString();
            url.url = fullUrl;
            url.displayName = fullUrl.substring(fullUrl.lastIndexOf('/') + 1);

            namedUrl.set(url);
        }
    };
    private final DialogInterface.OnDismissListener onLocationDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            fileLocationDialogBinding = null;
            fileLocationDialog = null;
        }
    };
    private final DialogInterface.OnDismissListener onUrlDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // An AlertDialog runs the button listener before dismissing, so onUrlDialogClick still
            // sees the binding before it is cleared here.
            urlDialogBinding = null;
        }
    };

    public SettingsLocationPreference(Context context)
    {
        super(context);
        init();
    }

    public SettingsLocationPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Styled attributes are read from the XML attrs; the TypedArray must be recycled, hence
        // the finally block.
        final TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        try
        {
            // Index 4 of the KWPreference attributes is read as the default summary; an absent
            // value becomes an empty string.
            final String defaultSummary = theme.getString(4);
            defSummary = defaultSummary == null ? "" : defaultSummary;
        }
        finally
        {
            theme.recycle();
        }

        init();
    }

    /**
     * Runs on a new thread because the lookups are network calls; UI work is posted back through
     * runOnUiThread.
     */
    final void getManagedConfigDownloadUrl(KioWareServerConnection connection, String managedConfigFilenameOnServer)
    {
        new Thread(() ->
        {
            final ConfigMain activity = (ConfigMain) getActivity();

            try
            {
                // Looks up the site, lists all its managed configs and takes the first one whose
                // name equals the chosen path and that has an Android file.
                final long siteId = connection.lookupSite().id;
                final ArrayList<ClientManagedConfig> allConfigs =
                        connection.listAllManagedConfigs(siteId);

                ClientManagedConfigFile managedConfig = null;
                for (ClientManagedConfig config : allConfigs)
                {
                    if (config.name.equals(managedConfigFilenameOnServer) &&
                        config.files.containsKey(KioskType.KioWareAndroid))
                    {
                        managedConfig = config.files.get(KioskType.KioWareAndroid);
                        break;
                    }
                }

                // When no config matches, managedConfig stays null and this dereference throws,
                // which lands in the catch and shows the error dialog.
                final String downloadUrl =
                        connection.getManagedConfigDownloadUrl(siteId, managedConfig.id);
                final NamedUrl url = new NamedUrl();
                url.setDisplayName(managedConfig.fileName);
                url.setUrl(downloadUrl);
                namedUrl.set(url);

                // On success the busy indicator is hidden on the UI thread; on failure
                // showErrorDialog hides it instead.
                activity.runOnUiThread(activity::hideBusyIndicator);
            }
            catch
                    (Exception e)
            {
                // Any failure in the lookup, listing or URL request is logged and reported through
                // the same error dialog.
                Utils.LogErr(e);
                showErrorDialog(activity);
            }
        }).start();
    }

    /**
     * Static accessors for the binding layer: getUrl reads the selection, setUrl replaces it, and
     * setListener reports changes back.
     */
    public static NamedUrl getUrl(SettingsLocationPreference v)
    {
        return v.namedUrl.get();
    }

    private void init()
    {
        namedUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable observable, int i)
            {
                // Runs on every namedUrl set: the summary shows the display name, or defSummary
                // when that name is empty.
                summary.set(namedUrl.get().displayName.length() > 0
                        ? namedUrl.get().displayName
                        : defSummary);
            }
        });
    }

    /**
     * Every namedUrl change calls listener.onChange(); each call to this method adds another
     * callback and none are removed.
     */
    public static void setListener(SettingsLocationPreference v, InverseBindingListener listener)
    {
        v.namedUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable observable, int i)
            {
                listener.onChange();
            }
        });
    }

    /**
     * Setting here fires the summary callback and the setListener callbacks, like any selection
     * made in the dialogs.
     */
    public static void setUrl(SettingsLocationPreference v, NamedUrl newValue)
    {
        v.namedUrl.set(newValue);
    }

    final void showErrorDialog(ConfigMain activity)
    {
        // Posted to the UI thread because it is also called from the worker thread in
        // getManagedConfigDownloadUrl.
        activity.runOnUiThread(() ->
        {
            activity.hideBusyIndicator();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.failed);
            builder.setMessage(R.string.download_url_fail);
            builder.setMessage(R.string.download_url_fail);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        });
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A Drive request still pending after recreation needs the receiver on the new activity.
        synchronized (selectUUIDLock)
        {
            if (googleDriveUUID != null)
            {
                getActivity().registerReceiver(onGoogleDriveSelect, new IntentFilter(
                        "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The receiver is unregistered only while a request is pending, matching where it was
        // registered; the token is kept so onAttachedToWindow can register again.
        synchronized (selectUUIDLock)
        {
            if (googleDriveUUID != null)
            {
                getActivity().unregisterReceiver(onGoogleDriveSelect);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPreferenceClick(View v)
    {
        // A new binding is inflated on each click; its non-null state marks the chooser as showing
        // until dismiss.
        fileLocationDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.file_location_dialog, null,
                false);
        // The Drive option is removed when the Play Services check fails, and the managed config
        // option when there is no server URL; the other two options are always offered.
        if (!Utils.checkPlayServices())
        {
            fileLocationDialogBinding.list.removeView(fileLocationDialogBinding.googleDrive);
        }
        else
        {
            fileLocationDialogBinding.googleDrive.setOnClickListener(showGoogleDriveDialog);
        }

        if (!((ConfigMain) getActivity()).getHasServerUrl())
        {
            fileLocationDialogBinding.list.removeView(fileLocationDialogBinding.managedConfig);
        }
        else
        {
            fileLocationDialogBinding.managedConfig.setOnClickListener(showManagedConfigDialog);
        }

        fileLocationDialogBinding.localFile.setOnClickListener(showLocalFileDialog);
        fileLocationDialogBinding.url.setOnClickListener(showUrlDialog);

        fileLocationDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.select_file)
                .setView(fileLocationDialogBinding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onLocationDialogDismiss)
                .show();

        // The superclass handler runs only after the chooser is shown.
        super.onPreferenceClick(v);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        // The pending Drive token is restored first, so a reply that arrives later still matches.
        final String uuidString = bundle.getString(DRIVE_UUID, null);
        if (uuidString != null)
        {
            googleDriveUUID = UUID.fromString(uuidString);
        }

        final boolean isLocationDialogShowing = bundle.getBoolean(IS_LOCATION_DIALOG_SHOWING, false);
        if (isLocationDialogShowing)
        {
            // The chooser is reopened by replaying a click; a URL dialog is restored only when the
            // chooser was not showing.
            onPreferenceClick(this);
        }
        else if (bundle.getBoolean(IS_URL_DIALOG_SHOWING, false))
        {
            showUrlDialog.onClick(this);
            // The saved text replaces the current url that showUrlDialog filled in.
            urlDialogBinding.editText.setText(bundle.getString(URL_DIALOG_TEXT, ""));
        }

        // A surviving picker fragment still refers to the old instance's callback, so it is
        // pointed at this instance's callback here.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(LOCAL_FILE_PICKER_DIALOG) != null)
        {
            final LocalFilePickerDialogFragment fragment =
                    (LocalFilePickerDialogFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag(LOCAL_FILE_PICKER_DIALOG);
            if (fragment != null)
            {
                fragment.setCallback(onLocalFileDialogClick);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Each flag is true exactly when the matching binding is non-null, meaning its dialog is
        // open.
        bundle.putBoolean(IS_LOCATION_DIALOG_SHOWING, fileLocationDialogBinding != null);
        bundle.putBoolean(IS_URL_DIALOG_SHOWING, urlDialogBinding != null);
        // The token is saved as a string and parsed back with UUID.fromString on restore.
        if (googleDriveUUID != null)
        {
            bundle.putString(DRIVE_UUID, googleDriveUUID.toString());
        }

        if (urlDialogBinding != null)
        {
            bundle.putString(URL_DIALOG_TEXT, urlDialogBinding.editText.getText().toString());
        }
    }
}
