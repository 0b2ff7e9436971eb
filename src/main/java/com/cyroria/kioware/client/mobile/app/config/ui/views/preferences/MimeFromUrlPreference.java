/*
 * Fills in a new download-list entry's media type by fetching a user-entered URL through the
 * system DownloadManager. Clicking the preference opens a URL dialog. OK shows a non-cancelable
 * progress dialog, enqueues the download and starts checkDownloadRunnable, which checks the
 * download every second until a media type appears, and falls back to the URL's file extension
 * after the retry limit. Once a type is known, the download is removed, an entry with that type is
 * appended to the KWCSettings download list, and DownloadDetailFragment is pushed to edit it.
 * Non-null bindings and isErrorDialogShowing mark which dialog is up, and the save and restore
 * methods use them to rebuild it and resume checking.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.DownloadDetailFragment;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ProgressDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class MimeFromUrlPreference extends KWPreference {

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String IS_ERROR_DIALOG_SHOWING = "isErrorDialogShowing";
    private static final String IS_PROGRESS_DIALOG_SHOWING = "isProgressDialogShowing";
    private static final String DIALOG_TEXT = "dialogText";
    private static final String DOWNLOAD_CHECK_COUNT = "downloadCheckCount";
    private static final String DOWNLOAD_ID = "downloadId";
    private static final String DOWNLOAD_URL = "downloadUrl";

    /**
     * Milliseconds between status checks, passed to postDelayed.
     */
    private final static int DOWNLOAD_CHECK_DELAY = 1000;
    /**
     * The number of checks allowed before giving up on DownloadManager: with 5, the sixth run
     * takes the extension fallback, about six seconds after OK.
     */
    private final static int MAX_DOWNLOAD_RETRIES = 5;

    private EditTextDialogBinding dialogBinding;
    private ProgressDialogBinding progressDialogBinding;
    private AlertDialog progressDialog;
    /**
     * Set by showErrorDialog and cleared by onErrorDialogDismiss, so saved state knows to bring
     * the error dialog back.
     */
    private boolean isErrorDialogShowing = false;
    /**
     * The number of checks run so far. It is saved with the download id and URL, so the retry
     * budget carries across recreation instead of starting over.
     */
    private int downloadCheckCount = 0;
    private long downloadId;
    private String downloadUrl;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * preference; every check runs there.
     */
    private Handler handler = new Handler();

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int btn) {
            // The keyboard is hidden before the progress dialog covers the URL field.
            InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(dialogBinding.editText.getWindowToken(), 0);
            }
            showProgressDialog();

            downloadUrl = dialogBinding.editText.getText().toString();
            DownloadManager downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request;
            try {
                // DownloadManager.Request throws IllegalArgumentException for URIs that are not
                // http or https, such as a host name with no scheme. That case ends at the error
                // dialog without starting a download.
                request = new DownloadManager.Request(Uri.parse(downloadUrl));
            } catch (IllegalArgumentException e) {
                Utils.LogErr(e);
                hideProgressDialog();
                showErrorDialog();
                return;
            }
            // Every later query and remove call uses the returned id.
            downloadId = downloadManager.enqueue(request);

            handler.postDelayed(checkDownloadRunnable, DOWNLOAD_CHECK_DELAY);
        }
    };

    // Polls the download until its media type is known; after too many checks the URL's extension is used instead.
    private Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            DownloadManager downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadCheckCount++;

            // Fallback example: a URL ending in report.pdf gives the extension pdf, which
            // MimeTypeMap maps to application/pdf. An unknown or missing extension gives null and
            // shows the error dialog.
            if (downloadCheckCount > MAX_DOWNLOAD_RETRIES) {
                // The unfinished download is removed first, so it stops once checking gives up.
                downloadManager.remove(downloadId);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String ext = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
                String type = mimeTypeMap.getMimeTypeFromExtension(ext);
                progressDialogBinding = null;
                hideProgressDialog();
                if (type != null && type.length() != 0) {
                    addDownloadEntry(type);
                } else {
                    showErrorDialog();
                }
                return;
            }

            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                cursor = downloadManager.query(query);
                // No row yet for this id counts as still waiting, and the check runs again.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status)
                    {
                        case DownloadManager.STATUS_FAILED:
                            hideProgressDialog();
                            showErrorDialog();
                            break;
                        case DownloadManager.STATUS_PAUSED:
                        // Paused and pending downloads have not reported a type yet, so the check
                        // is rescheduled.
                        case DownloadManager.STATUS_PENDING:
                            handler.postDelayed(this, DOWNLOAD_CHECK_DELAY);
                            break;
                        // Running or successful: the media type column is read. Once it is
                        // non-empty the download is removed, so only the type is kept, not the
                        // file.
                        default:
                            String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                            if (mimeType != null && mimeType.length() != 0) {
                                hideProgressDialog();
                                downloadManager.remove(downloadId);
                                addDownloadEntry(mimeType);
                            } else {
                                handler.postDelayed(this, DOWNLOAD_CHECK_DELAY);
                            }
                    }
                } else {
                    handler.postDelayed(this, DOWNLOAD_CHECK_DELAY);
                }
            } catch (Exception e) {
                Utils.LogErr(e);
                hideProgressDialog();
                showErrorDialog();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing the binding on dismissal makes onSaveInstanceState record the URL dialog as
            // closed.
            dialogBinding = null;
        }
    };

    private DialogInterface.OnDismissListener onErrorDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            isErrorDialogShowing = false;
        }
    };

    public MimeFromUrlPreference(Context context) {
        super(context);
    }

    public MimeFromUrlPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addDownloadEntry(String mimeType)
    {
        KWCSettings settings = new ViewModelProvider(getActivity()).get(KWCSettings.class);

        DownloadListEntry entry = new DownloadListEntry();
        entry.setMimeType(mimeType);
        ArrayList<DownloadListEntry> downloadList = settings.getDownloadList();
        // A new list is built from the settings' list and passed back through setDownloadList,
        // rather than appending to the list that was returned.
        downloadList = new ArrayList<>(downloadList);
        downloadList.add(entry);
        settings.setDownloadList(downloadList);

        DownloadDetailFragment fragment = new DownloadDetailFragment();
        Bundle args = new Bundle();
        // The appended entry is last, so with three entries before it the detail screen edits
        // index 3.
        args.putInt("editIndex", downloadList.size() - 1);
        fragment.setArguments(args);
        getActivity().pushFragment(fragment, true);
    }

    private void hideProgressDialog() {
        // Nulling the binding marks the progress dialog as closed for onSaveInstanceState and
        // keeps onWindowVisibilityChanged from restarting checks.
        progressDialogBinding = null;
        progressDialog.dismiss();
    }

    @Override
    protected void onPreferenceClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.edit_text_dialog, null, false);
        // The URI input type shapes the keyboard for typing an address.
        dialogBinding.editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
            .setTitle(R.string.ct_mime_get_from_url)
            .setView(dialogBinding.getRoot())
            .setPositiveButton(android.R.string.ok, onDialogClick)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(onDialogDismiss)
            .show();
        super.onPreferenceClick(v);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        // Only one dialog is restored, checked in this order: the progress dialog first, then the
        // URL dialog with its typed text, then the error dialog. For the progress dialog, the
        // download id, URL and check count are read back and checking resumes.
        if (state.getBoolean(IS_PROGRESS_DIALOG_SHOWING, false)) {
            showProgressDialog();

            downloadCheckCount = state.getInt(DOWNLOAD_CHECK_COUNT);
            downloadId = state.getLong(DOWNLOAD_ID);
            downloadUrl = state.getString(DOWNLOAD_URL);

            handler.postDelayed(checkDownloadRunnable, DOWNLOAD_CHECK_DELAY);
        } else if (state.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Rebuilds the URL dialog the normal way, which sets dialogBinding, before putting the
            // saved text back.
            onPreferenceClick(this);
            dialogBinding.editText.setText(state.getString(DIALOG_TEXT));
        } else if (state.getBoolean(IS_ERROR_DIALOG_SHOWING, false)) {
            showErrorDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // A dialog counts as showing while its binding is non-null; each binding is nulled when
        // its dialog closes.
        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        state.putBoolean(IS_PROGRESS_DIALOG_SHOWING, progressDialogBinding != null);
        state.putBoolean(IS_ERROR_DIALOG_SHOWING, isErrorDialogShowing);

        // Pending checks are dropped here; onRestoreInstanceState restarts them when the progress
        // dialog was showing, and onWindowVisibilityChanged when the window shows again.
        handler.removeCallbacksAndMessages(null);
        if (dialogBinding != null) {
            state.putString(DIALOG_TEXT, dialogBinding.editText.getText().toString());
        }
        // Download details are stored only while checking is in progress, the only case in which
        // restore reads them.
        if (progressDialogBinding != null) {
            state.putInt(DOWNLOAD_CHECK_COUNT, downloadCheckCount);
            state.putLong(DOWNLOAD_ID, downloadId);
            state.putString(DOWNLOAD_URL, downloadUrl);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back from the background without recreation: the checks dropped when state was saved
        // start again while the progress dialog is up.
        if (visibility == VISIBLE && progressDialogBinding != null) {
            // Removing first keeps at most one check queued when visibility changes more than
            // once.
            handler.removeCallbacks(checkDownloadRunnable);
            handler.postDelayed(checkDownloadRunnable, DOWNLOAD_CHECK_DELAY);
        }
    }

    private void showErrorDialog() {
        isErrorDialogShowing = true;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.there_was_an_error)
                .setMessage(R.string.ct_there_was_an_error_during_download)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onErrorDialogDismiss)
                .show();
    }

    private void showProgressDialog()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        progressDialogBinding = DataBindingUtil.inflate(inflater, R.layout.progress_dialog, null, false);
        progressDialogBinding.text.setText(R.string.pleasewaitdotdotdot);
        // Because the dialog is not cancelable, back cannot close it; it is dismissed through
        // hideProgressDialog, which also clears the binding.
        progressDialog = new AlertDialog.Builder(getContext())
                .setView(progressDialogBinding.getRoot())
                .setCancelable(false)
                .show();
    }
}
