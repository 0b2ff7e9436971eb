/*
 * Wraps LocalFilePickerDialog in a DialogFragment so the dialog can be recreated. The default file
 * name, the create-view flag and the current folder are saved to the bundle and read back in
 * onCreateDialog. The result callback is not saved, so after recreation it stays null until
 * setCallback supplies it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.LocalFilePickerDialog;

public class LocalFilePickerDialogFragment extends DialogFragment {
    private static final String CURRENT_FOLDER_PATH = "currentFolderPath";

    private FilePickerDialog.ResultCallback callback;

    private String defaultFileName;
    private boolean createView;
    private boolean isDirPicker;

    private LocalFilePickerDialog localFilePickerDialog;

    private static final String DEFAULT_FILE_NAME = "defaultFileName";
    private static final String CREATE_VIEW = "createView";

    /**
     * Used when the framework recreates the fragment. The fields are then filled from the saved
     * bundle.
     */
    public LocalFilePickerDialogFragment() {
    }

    public LocalFilePickerDialogFragment(
            Context context, String defaultFileName, boolean createView,
            FilePickerDialog.ResultCallback callback
    ) {
        this.defaultFileName = defaultFileName;
        this.createView = createView;
        this.callback = callback;
    }

    public LocalFilePickerDialogFragment(
            Context context, String defaultFileName, boolean createView,
            FilePickerDialog.ResultCallback callback, boolean isDirPicker
    ) {
        // Delegates the shared fields, then adds the directory-picker flag.
        this(context, defaultFileName, createView, callback);
        this.isDirPicker = isDirPicker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog starts in the storage directory. A restored dialog takes the saved folder
        // instead, or "" if that key is missing.
        String currentFolderPath = Utils.getStorageDir().getAbsolutePath();
        if (savedInstanceState != null) {
            currentFolderPath = savedInstanceState.getString(CURRENT_FOLDER_PATH, "");
            defaultFileName = savedInstanceState.getString(DEFAULT_FILE_NAME, "");
            createView = savedInstanceState.getBoolean(CREATE_VIEW, false);
        }
        // The callback is handed over only here, so setCallback affects only dialogs created after
        // it is called.
        localFilePickerDialog = new LocalFilePickerDialog(
                getActivity(),
                defaultFileName,
                createView,
                callback,
                currentFolderPath,
                isDirPicker
        );
        return localFilePickerDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Relies on onCreateDialog having already created the picker dialog.
        outState.putString(CURRENT_FOLDER_PATH, localFilePickerDialog.getCurrentFolderPath());
        outState.putString(DEFAULT_FILE_NAME, defaultFileName);
        outState.putBoolean(CREATE_VIEW, createView);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lets a host reattach a callback after recreation, since callbacks are not written to the
     * bundle.
     */
    public void setCallback(FilePickerDialog.ResultCallback callback) {
        this.callback = callback;
    }
}
