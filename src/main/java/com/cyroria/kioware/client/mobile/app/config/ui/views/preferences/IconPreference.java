/*
 * Lets the user give one download URL per configured icon and stores each download under its
 * paired file name in the app storage directory. The edit button opens a dialog with one URL field
 * per title. OK queues valid URLs with the system DownloadManager, shows a progress dialog that
 * cannot be cancelled, and polls once a second until every download finishes or one fails. After
 * that the error dialog may appear, and the icon is reloaded from the first save location. The
 * open URL, progress or error dialog is written to the saved state and restored in that order of
 * priority.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.databinding.IconDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ProgressDialogBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IconPreference extends KWSwitchPreference {
    /**
     * Poll interval in milliseconds.
     */
    private static final int DOWNLOAD_CHECK_DELAY = 1000;
    private static final String TEXT_FIELDS = "textFields";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String DOWNLOAD_IDS = "downloadIds";
    private static final String IS_PROGRESS_DIALOG_SHOWING = "isProgressDialogShowing";
    private static final String IS_ERROR_DIALOG_SHOWING = "isErrorDialogShowing";

    /**
     * Created with the constructing thread's looper, so polls run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The ids of queued downloads still being tracked; an id is removed once its download reports
     * success or failure, or is no longer listed.
     */
    private ArrayList<Long> downloadIds = new ArrayList<>();
    /**
     * Non-null only while the URL dialog is open; save uses it as that dialog's flag.
     */
    private IconDialogBinding dialogBinding;
    /**
     * Non-null only while the progress dialog is open; it is both the save flag and the resume
     * condition in onWindowVisibilityChanged.
     */
    private ProgressDialogBinding progressDialogBinding;
    private AlertDialog progressDialog;
    private boolean isErrorDialogShowing = false;

    /**
     * Titles and save locations pair by index: field i is built for titles[i] and downloaded to
     * saveLocations[i]. Fields are created per title but read per save location.
     */
    private CharSequence[] titles = new CharSequence[0];
    private CharSequence[] saveLocations = new CharSequence[0];

    private View.OnClickListener onEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Inflates a new dialog on every click, so the fields always start empty unless
            // restore fills them.
            dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.icon_dialog, null, false);

            int padding = (int) getResources().getDimension(R.dimen.padding_normal);

            // Each URL field gets its index as view id so it can be looked up again later
            for (int i = 0; i < titles.length; ++i) {
                TextView title = new TextView(getContext());
                title.setText(titles[i]);

                EditText urlEditText = new EditText(getContext());
                urlEditText.setId(i);
                urlEditText.setHint("http://example.com/icon.png");
                urlEditText.setSingleLine(true);
                urlEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                urlEditText.setSelectAllOnFocus(true);

                LinearLayout.LayoutParams editTextLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextLayoutParams.bottomMargin = padding;

                // Inserting at childCount - 1 puts each title and its field before the layout's
                // last child, so that child stays at the end.
                dialogBinding.iconList.addView(title, dialogBinding.iconList.getChildCount() - 1);
                dialogBinding.iconList.addView(urlEditText, dialogBinding.iconList.getChildCount() - 1, editTextLayoutParams);
            }

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ct_icondownload_downloadicons)
                    .setView(dialogBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, downloadFiles)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.delete, deleteFiles)
                    .setOnDismissListener(onDialogDismiss)
                    .show();
        }
    };

    private DialogInterface.OnClickListener downloadFiles = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            for (int idx = 0; idx < saveLocations.length; ++idx) {
                // Finds the field by the index used as its view id when the dialog was built.
                String urlStr = ((EditText) dialogBinding.iconList.findViewById(idx)).getText().toString();

                // Empty or invalid URLs are skipped, so those icons keep their current file.
                if (urlStr.length() == 0 || !URLUtil.isValidUrl(urlStr))
                    continue;

                Uri uri = Uri.parse(urlStr);
                DownloadManager.Request request;
                try {
                    request = new DownloadManager.Request(uri);
                } catch (IllegalArgumentException e) {
                    // Valid URLs other than http and https, such as file URLs, are skipped too.
                    Utils.LogErr(e);
                    continue;
                }
                // The destination is saveLocations[idx] in the storage directory; any file already
                // there is deleted before the download is queued.
                File file = new File(Utils.getStorageDir(), saveLocations[idx].toString());
                if (file.exists())
                    file.delete();
                request.setDestinationUri(Uri.fromFile(file));
                // The queued id is tracked so that the poll can follow it.
                downloadIds.add(downloadManager.enqueue(request));
            }

            // The progress dialog appears even when nothing was queued; the first poll then sees
            // an empty list and closes it.
            showProgressDialog();
            handler.postDelayed(checkDownloadFiles, DOWNLOAD_CHECK_DELAY);
        }
    };

    private DialogInterface.OnClickListener deleteFiles = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Deletes every configured file; the refresh that follows then shows no icon.
            for (int idx = 0; idx < saveLocations.length; ++idx) {
                File file = new File(Utils.getStorageDir(), saveLocations[idx].toString().toString());
                if (file.exists())
                    file.delete();
            }

            updateIcon();
        }
    };

    // Polls the download manager until every download has finished or one of them failed
    private Runnable checkDownloadFiles = new Runnable() {
        @Override
        public void run() {
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Finished ids are collected and removed after the loop, because removing while
            // iterating would throw ConcurrentModificationException.
            ArrayList<Long> remove = new ArrayList<>();
            // Despite its name, this becomes true only when a download reports STATUS_FAILED.
            boolean stillDownloading = false;
            for (Long id : downloadIds) {
                Cursor cursor = null;
                try {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    cursor = downloadManager.query(query);
                    // A download with no row is no longer tracked, but is not treated as failed.
                    if (!cursor.moveToFirst()) {
                        remove.add(id);
                        continue;
                    }

                    // Pending, running or paused downloads match neither case and stay tracked for
                    // the next poll.
                    switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        case DownloadManager.STATUS_FAILED:
                            stillDownloading = true;
                            remove.add(id);
                            continue;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            remove.add(id);
                            continue;
                    }
                } catch (Exception e) {
                    // A query error is logged and the id stays tracked, so it is queried again on
                    // the next poll.
                    Utils.LogErr(e);
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }

            downloadIds.removeAll(remove);
            // One failure ends polling at once. Ids still running stay in downloadIds, and the
            // icon is reloaded with whatever files exist.
            if (stillDownloading) {
                hideProgressDialog();
                showErrorDialog();
                updateIcon();
            } else if (downloadIds.size() == 0) {
                hideProgressDialog();
                updateIcon();
            } else {
                // Downloads are still running, so the poll is scheduled again.
                handler.postDelayed(this, DOWNLOAD_CHECK_DELAY);
            }
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing the binding marks the URL dialog closed for the next save.
            dialogBinding = null;
        }
    };

    private DialogInterface.OnDismissListener onErrorDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing this flag keeps a later save from reopening an error dialog that is already
            // closed.
            isErrorDialogShowing = false;
        }
    };

    /**
     * Reads the paired titles and saveLocations arrays from XML attributes and recycles the
     * TypedArray even when reading fails.
     */
    public IconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconPreference, 0, 0);
        try {
            titles = a.getTextArray(R.styleable.IconPreference_titles);
            saveLocations = a.getTextArray(R.styleable.IconPreference_saveLocations);
        } finally {
            a.recycle();
        }
        init();
    }

    /**
     * Without attributes both arrays stay empty, so the dialog has no fields and there is no icon.
     */
    public IconPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Shows the edit button, wires it to the URL dialog, and loads any icon already on disk.
     */
    private void init() {
        binding.editButton.setVisibility(VISIBLE);
        binding.editButton.setOnClickListener(onEditClick);

        updateIcon();
    }

    /**
     * Clears the binding before dismissing, so a later save no longer reports a progress dialog;
     * progressDialog must already have been shown.
     */
    private void hideProgressDialog() {
        progressDialogBinding = null;
        progressDialog.dismiss();
    }

    private void showErrorDialog() {
        isErrorDialogShowing = true;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ct_icondownload_failed)
                .setMessage(R.string.ct_icondownload_failed_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onErrorDialogDismiss)
                .show();
    }

    /**
     * The dialog cannot be cancelled, so only the poll can close it, through hideProgressDialog.
     */
    private void showProgressDialog() {
        progressDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.progress_dialog, null, false);
        progressDialogBinding.text.setText(R.string.ct_icondownload_downloading);
        progressDialog = new AlertDialog.Builder(getContext())
                .setView(progressDialogBinding.getRoot())
                .setCancelable(false)
                .show();
    }

    private void updateIcon() {
        // Only the first save location is shown as the icon; with none there is no icon.
        if (saveLocations.length == 0) {
            icon.set(null);
            return;
        }
        File file = new File(Utils.getStorageDir(), saveLocations[0].toString());
        // A missing file means no icon; otherwise the drawable is decoded straight from the file
        // path.
        if (!file.exists())
            icon.set(null);
        else
            icon.set(Drawable.createFromPath(file.getPath()));
    }

    /**
     * At most one dialog is reopened: the URL dialog first, then progress, then error.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean isDialogShowing = savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false);
        if (isDialogShowing) {
            Gson gson = Utils.getNewGson();
            java.lang.reflect.Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();

            List<String> fields = gson.fromJson(savedInstanceState.getString(TEXT_FIELDS), listType);

            // Reopens the URL dialog through its own click handler, which rebuilds one empty field
            // per title.
            onEditClick.onClick(this);

            // Refills each field from the saved list, which save wrote in the same title order.
            for (int i = 0; i < titles.length; ++i) {
                ((EditText) dialogBinding.iconList.findViewById(i)).setText(fields.get(i));
            }

            return;
        }

        boolean isProgressDialogShowing = savedInstanceState.getBoolean(IS_PROGRESS_DIALOG_SHOWING, false);
        if (isProgressDialogShowing) {
            Gson gson = Utils.getNewGson();
            java.lang.reflect.Type listType = new TypeToken<ArrayList<Long>>() {
            }.getType();
            // The saved ids replace the current list, and polling resumes after one interval.
            downloadIds = gson.fromJson(savedInstanceState.getString(DOWNLOAD_IDS), listType);

            showProgressDialog();
            handler.postDelayed(checkDownloadFiles, DOWNLOAD_CHECK_DELAY);
            return;
        }

        boolean isErrorDialogShowing = savedInstanceState.getBoolean(IS_ERROR_DIALOG_SHOWING, false);
        if (isErrorDialogShowing) {
            showErrorDialog();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back from the background without recreation: the polls cancelled when state was saved
        // start again while the progress dialog is up.
        if (visibility == VISIBLE && progressDialogBinding != null) {
            handler.removeCallbacks(checkDownloadFiles);
            handler.postDelayed(checkDownloadFiles, DOWNLOAD_CHECK_DELAY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Records which of the three dialogs is open; restore checks them in the same order.
        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        outState.putBoolean(IS_PROGRESS_DIALOG_SHOWING, progressDialogBinding != null);
        outState.putBoolean(IS_ERROR_DIALOG_SHOWING, isErrorDialogShowing);
        // Pending polls are cancelled so they do not run on a view that is being torn down;
        // restore posts them again, and so does the window showing again.
        handler.removeCallbacksAndMessages(null);

        // Saves the URL texts in title order while that dialog is open, or else the ids still
        // being downloaded.
        if (dialogBinding != null) {
            List<String> fields = new ArrayList<>();
            for (int i = 0; i < titles.length; ++i)
                fields.add(((EditText) dialogBinding.iconList.findViewById(i)).getText().toString());
            outState.putString(TEXT_FIELDS, Utils.getNewGson().toJson(fields));
        } else if (progressDialogBinding != null) {
            outState.putString(DOWNLOAD_IDS, Utils.getNewGson().toJson(downloadIds));
        }
    }
}
