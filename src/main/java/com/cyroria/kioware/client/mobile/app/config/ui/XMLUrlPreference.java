/*
 * Lets the user choose where the settings file comes from (a Google Drive file, a local file, or a
 * typed URL or path) and stores that choice as this preference's string value. onPreferenceClick
 * shows a chooser whose entries each persist a new value. The local-file and URL entries store the
 * path directly and blank the stored Google Drive data. The Drive entry starts
 * GoogleDriveSelectActivity and waits for its result broadcast, matched by a random UUID. On
 * success the value becomes TAG_DRIVE, the Drive id and name are saved as JSON under a separate
 * settings key, and updateSummary later reads them back for display.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.EditText;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.dialog.ButtonDialog;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.google.android.gms.drive.DriveId;
import com.google.gson.Gson;

import java.io.File;
import java.util.UUID;

public class XMLUrlPreference extends Preference implements Preference.OnPreferenceClickListener
{
    /**
     * Held while the receiver writes both the TAG_DRIVE value and the Drive data JSON.
     */
    final Object LOCK = new Object();
    // Persisted as the preference value when the settings file comes from Google Drive
    public static final String TAG_DRIVE = "[GOOGLE_DRIVE]";

    public XMLUrlPreference(Context context)
    {
        this(context, null);
    }

    public XMLUrlPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context, attrs);
    }

    public XMLUrlPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    /**
     * Mirrors the persisted value into the summary, except that TAG_DRIVE is replaced by a summary
     * built from the stored Drive data. When nothing is stored yet, the summary is left as it is.
     */
    final void updateSummary()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String summary = preferences.getString(this.getKey(), null);
        if (summary == null)
            return;
        if (summary.equals(TAG_DRIVE))
            this.updateDriveSummary();
        else
            this.setSummary(summary);
    }

    /**
     * Reached from every constructor, since the one-argument form delegates with null attrs. Each
     * instance therefore persists its value, handles its own clicks and shows the current value as
     * soon as it is created.
     */
    public void init(Context context, AttributeSet attrs)
    {
        this.setPersistent(true);
        this.setOnPreferenceClickListener(this);
        this.updateSummary();
    }

    /**
     * Builds and shows the source chooser. Returning false reports the click as not consumed by
     * this listener.
     */
    public boolean onPreferenceClick(Preference preference)
    {
        ButtonDialog buttonDialog = new ButtonDialog(this.getContext());
        buttonDialog.setTitle(R.string.kwc_download_settings);

        // Without braces, this check covers only the Drive addProvider call, so the Drive entry
        // appears only when Utils.checkPlayServices() is true.
        if (Utils.checkPlayServices())
        buttonDialog.addProvider("    " + this.getContext().getString(R.string.kwc_google_drive) ,R.drawable.ic_drive, new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(XMLUrlPreference.this.getContext(), GoogleDriveSelectActivity.class);

                // A new UUID tags each launch, and the receiver drops any broadcast carrying a
                // different UUID. The lock keeps this write from interleaving with the check and
                // reset in onReceive.
                synchronized (selectUUIDLock)
                {
                    XMLUrlPreference.this.selectUUID = UUID.randomUUID();
                    XMLUrlPreference.this.getContext().registerReceiver(XMLUrlPreference.this.cloudSelectComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"));
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveDownloadActivity.EXTRA_UUID", XMLUrlPreference.this.selectUUID);
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XMLUrlPreference.this.getContext());
                String driveDataJson = preferences.getString(SettingEntry.googleDriveData.getName(), null);
                // Gson yields null when nothing is stored, which the check below handles. A stored
                // Drive id is passed on so the select activity can start from the previous choice.
                KWCSettings.GoogleDriveData existingData = new Gson().fromJson(driveDataJson, KWCSettings.GoogleDriveData.class);

                if ((existingData != null) && (existingData.driveId != null))
                    intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID", existingData.driveId);

                XMLUrlPreference.this.getContext().startActivity(intent);
            }
        });

        buttonDialog.addProvider("    " + this.getContext().getString(R.string.kwc_local_file) ,R.drawable.ic_folder, new Runnable()
        {
            @Override
            public void run()
            {
                FilePickerDialog filePickerDialog = new FilePickerDialog(XMLUrlPreference.this.getContext());
                filePickerDialog.setCreateNewFile(false);
                filePickerDialog.setOnValueReceived(new ValueCallback<File>()
                {
                    @Override
                    public void onReceiveValue(File value)
                    {
                        // Null means the picker returned no file, so the stored value stays
                        // unchanged.
                        if (value == null)
                            return;

                        String filePath = value.getPath();
                        XMLUrlPreference.this.persistString(filePath);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XMLUrlPreference.this.getContext());
                        // Blanks the Drive data so that no earlier Drive selection stays stored
                        // once a local file is chosen. commit writes synchronously before the
                        // summary refresh.
                        preferences.edit().putString(SettingEntry.googleDriveData.getName(), "").commit();

                        XMLUrlPreference.this.updateSummary();
                    }
                });
                filePickerDialog.show();
            }
        });

        buttonDialog.addProvider("    " + this.getContext().getString(R.string.kwc_xml_url) ,R.drawable.ic_aspect_ratio, new Runnable()
        {
            @Override
            public void run()
            {
                final EditText editText = new EditText(XMLUrlPreference.this.getContext());
                editText.setHint("(http://www.example.com/myconfig.xml)");
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                editText.setSingleLine();
                editText.setSelectAllOnFocus(true);

                String settingValue = XMLUrlPreference.this.getPersistedString(null);

                // TAG_DRIVE is not a usable address, so the field is prefilled as if nothing were
                // stored.
                if ((settingValue != null) && settingValue.equals(TAG_DRIVE))
                    settingValue = null;

                // With no usable stored value, the field suggests a file URI for kwsettings.xml in
                // the storage directory. If Utils.getStorageDir returns null, the text stays null
                // and the field starts empty.
                if ((settingValue == null) || (settingValue.isEmpty()))
                {
                    File sdRoot = Utils.getStorageDir();
                    File sampleFile = null;

                    if(sdRoot != null)
                    {
                        sampleFile = new File(Utils.getStorageDir(), "kwsettings.xml");
                    }

                    if (sampleFile != null)
                    {
                        settingValue = sampleFile.toURI().toString();
                    }
                    else
                    {
                        settingValue = null;
                    }
                }

                editText.setText(settingValue);

                AlertDialog.Builder builder = new AlertDialog.Builder(XMLUrlPreference.this.getContext());
                builder.setMessage(R.string.xml_url_desc);
                builder.setTitle(R.string.xml_url);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int button)
                    {
                        if (button == DialogInterface.BUTTON_POSITIVE)
                        {
                            // Whatever was typed is stored as is, including an empty string. The
                            // Drive data is blanked first, as in the local-file path.
                            String newSetting = editText.getText().toString();
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XMLUrlPreference.this.getContext());
                            preferences.edit().putString(SettingEntry.googleDriveData.getName(), "").commit();
                            XMLUrlPreference.this.persistString(newSetting);
                            XMLUrlPreference.this.updateSummary();
                        }
                    }
                });
                builder.setView(editText);
                builder.show();
            }
        });

        buttonDialog.show();

        return false;
    }

    /**
     * Paired with selectUUID. It serialises the launcher's write and the receiver's
     * check-and-clear.
     */
    final Object selectUUIDLock = new Object();
    /**
     * UUID of the outstanding Drive selection, or null when none is pending. The receiver clears
     * it once it accepts a result.
     */
    UUID selectUUID = null;

    /**
     * Handles the select activity's result broadcast. A broadcast is acted on only when its UUID
     * matches the pending request. A cancel then ends handling, a failure shows an error dialog,
     * and a success stores the Drive choice.
     */
    BroadcastReceiver cloudSelectComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (action.equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"))
            {
                synchronized (selectUUIDLock)
                {
                    UUID uuid = (UUID)intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveDownloadActivity.EXTRA_UUID");
                    // Clearing selectUUID inside the lock means a repeated broadcast with the same
                    // UUID is ignored afterwards.
                    if ((uuid == null) || !uuid.equals(XMLUrlPreference.this.selectUUID))
                        return;

                    XMLUrlPreference.this.selectUUID = null;
                }

                // Unregistering only after a match keeps the receiver listening while unrelated
                // broadcasts arrive.
                XMLUrlPreference.this.getContext().unregisterReceiver(XMLUrlPreference.this.cloudSelectComplete);

                boolean canceled = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED");
                if (canceled) return;

                boolean success = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");
                if (!success)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.kwc_download_failed);
                    builder.setTitle(R.string.kwc_error);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                else
                {
                    synchronized (XMLUrlPreference.this.LOCK)
                    {
                        DriveId driveId = (DriveId)intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID");
                        String driveName = intent.getExtras().getString("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID_NAME", null);
                        KWCSettings.GoogleDriveData googleDriveData = new KWCSettings.GoogleDriveData(driveId, driveName);
                        String googleDriveDataJson = new Gson().toJson(googleDriveData);

                        // The value is set to TAG_DRIVE first and the Drive JSON is written next.
                        // The summary is then built from the new object instead of being re-read
                        // from preferences.
                        XMLUrlPreference.this.persistString(XMLUrlPreference.TAG_DRIVE);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XMLUrlPreference.this.getContext());
                        preferences.edit().putString(SettingEntry.googleDriveData.getName(), googleDriveDataJson).commit();

                        XMLUrlPreference.this.updateDriveSummary(googleDriveData);
                    }
                }
            }
        }
    };

    /**
     * Rebuilds the Drive summary from the JSON stored under the googleDriveData setting key.
     * updateSummary uses this when the persisted value is TAG_DRIVE.
     */
    public void updateDriveSummary()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XMLUrlPreference.this.getContext());
        String jsonDriveData = preferences.getString(SettingEntry.googleDriveData.getName(), null);
        KWCSettings.GoogleDriveData googleDriveData = new Gson().fromJson(jsonDriveData, KWCSettings.GoogleDriveData.class);
        this.updateDriveSummary(googleDriveData);
    }

    public void updateDriveSummary(KWCSettings.GoogleDriveData googleDriveData)
    {
        // For a stored name of config.xml, the summary reads "Google Drive :: config.xml".
        this.setSummary("Google Drive :: " + googleDriveData.name);
    }
}
