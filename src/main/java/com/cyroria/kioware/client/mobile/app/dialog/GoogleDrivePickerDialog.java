/*
 * A file picker, in file mode only, that browses Google Drive. Each listing runs a background
 * Drive query for the children of a folder id, using "root" at the top, filtered by MIME type and
 * then by isKwaValid. It adds a ".." entry below the root, sorts folders first and then by title,
 * and stores the list as currList for duplicate naming before calling updateView. FileEntry.name
 * holds a Drive file id and title its Drive name, while path holds the ids of the folders above
 * it. An auth error starts the recovery activity and drops that listing.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.Activity;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleDrivePickerDialog extends FilePickerDialog {
    /**
     * The request code used when starting the Drive auth-recovery activity.
     */
    public static final int REQUEST_CODE_AUTH_ERR = 684132;
    private Drive googleDriveService;
    private Activity activity;
    private List<FileEntry> currList;

    public GoogleDrivePickerDialog(Activity act, String defaultFileName, boolean allowCreateFile, ResultCallback cb, Drive googleDriveService) {
        // false makes this a file picker, not a directory picker.
        super(act, defaultFileName, allowCreateFile, cb, false);
        activity = act;
        // These fields are set only after the base constructor has returned, so they are ready for
        // show() but not during construction.
        this.googleDriveService = googleDriveService;
    }

    @Override
    protected String updateFilenameForDups(String path, String name) {
        // The greedy first group splits at the last dot: "a.b.xml" gives "a.b" and ".xml". A name
        // like ".xml" or "readme" does not match, so it keeps an empty extension.
        String fileWithoutExt = name;
        String ext = "";
        String regex = "(.+)(\\..+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(name);
        if (matcher.matches()) {
            fileWithoutExt = matcher.group(1);
            ext = matcher.group(2);
        }

        // currList is set only after a listing finishes, so it is null until then: no name clashes yet.
        if (currList == null)
            return name;

        // Each pass looks for a file, ignoring folders, whose title equals the current candidate.
        // On a hit it bumps the counter, rebuilds the name and scans again. For example,
        // "report.xml" with "report.xml" and "report(1).xml" present becomes "report(2).xml".
        boolean duplicate = false;
        int cnt = 0;
        do {
            duplicate = false;
            for (FileEntry f : currList) {
                if (!f.isDirectory && f.title.equals(name)) {
                    cnt++;
                    duplicate = true;
                    name = fileWithoutExt + "(" + cnt + ")" + ext;
                    break;
                }
            }
        } while (duplicate);

        return name;
    }

    @Override
    protected FilePickerDialog.FileEntry getInitialDirectory() {
        // Name "" with path "/" marks the root, which getFileList maps to Drive's "root" alias.
        return new FilePickerDialog.FileEntry("","/", true);
    }

    @Override
    protected void getFileList(FileEntry folder) {
        // Below the root, folder.name is the Drive id of the folder to list.
        new QueryFilesTask(this, googleDriveService).execute((folder.path.equals("/") && folder.name.equals("")) ? "root" : folder.name);
    }

    private static class QueryFilesTask extends KioAsyncTask<String, Void, List<File>> {
    	/**
    	 * A weak reference, so a pending query does not keep a closed dialog alive.
    	 */
    	private WeakReference<GoogleDrivePickerDialog> dialog;
    	private Drive googleDriveService;
    	private String parentId;
        private boolean needsAuth;

        public QueryFilesTask(GoogleDrivePickerDialog driveFilePickerDialog, Drive googleDriveService) {
            dialog = new WeakReference<GoogleDrivePickerDialog>(driveFilePickerDialog);
            this.googleDriveService = googleDriveService;
            needsAuth = false;
		}

		@Override
		protected List<File> doInBackground(String... arg0) {
            List<File> result = null;
            // Kept so onPostExecute can tell whether the root was listed.
            parentId = (String) arg0[0];
            try {
                // Asks for the untrashed children of parentId with one of five MIME types, and
                // uses the file list that this one execute call returns.
                FileList fileList = googleDriveService.files().list().setQ("'" +
                        parentId + "' in parents and trashed = false and (" +
                        "mimeType = 'text/xml' or " +
                        "mimeType = 'text/plain' or " +
                        "mimeType = 'application/x-tar' or " +
                        "mimeType = 'application/json' or " +
                        "mimeType = 'application/vnd.google-apps.folder')").setSpaces("drive").execute();
                result = fileList.getFiles();
            }
            catch (UserRecoverableAuthIOException e) {
                // Starts the activity for the exception from e.getIntent() (unless the dialog has
                // been collected) and sets needsAuth so onPostExecute leaves the dialog unchanged.
                GoogleDrivePickerDialog picker = dialog.get();
                if (picker != null)
                    GoogleDrivePickerDialog.getActivity(picker).startActivityForResult(e.getIntent(), REQUEST_CODE_AUTH_ERR);
                needsAuth = true;
            }
            catch (Exception e) {
                // Any other failure is logged and leaves result null, which onPostExecute reports
                // as a cancel.
                Utils.LogErr(e);
            }
            
			return result;
		}

        /**
         * The MIME type is checked together with the extension from the last dot, dot included.
         * Folders always pass, tar passes only as ".kwapkg", any XML passes, JSON passes as
         * ".kwaconfig" or as "kioware_provision.json", and plain text passes only as ".kwaconfig".
         * A name with no dot is rejected unless it is a folder.
         */
        private boolean isKwaValid(File f) {
            boolean supported = false;
            String mimeType = f.getMimeType();
            if (mimeType.equals("application/vnd.google-apps.folder")) {
                return true;
            }
            String filename = f.getName();
            int idx = filename.lastIndexOf('.');
            if (idx == -1)
                return false;

            String ext = filename.substring(idx);
            switch (mimeType) {
                case "application/x-tar":
                    supported = ext.equals(".kwapkg");
                    break;
                case "text/xml":
                    supported = true;
                    break;
                case "application/json":
                    if (ext.equals(".kwaconfig") || filename.equals("kioware_provision.json"))
                        supported = true;
                    break;
                case "text/plain":
                    supported = ext.equals(".kwaconfig");
                    break;
                default:
                    break;
            }

            return supported;
        }

	    @Override
	    protected void onPostExecute(List<File> result) {
	    	// Nothing happens if the dialog has been collected or auth recovery is pending.
	    	if (dialog.get() != null && !needsAuth) {
                if (result == null) {
                    dialog.get().callback.onCancel();
                    return;
                }
                List<FileEntry> entriesList = new ArrayList<FileEntry>(result.size());

                // Rebuilds the parent entry from currentFolder.path: the last segment is the
                // parent's id and the rest is its path. Folder C with path "/A/B" gives parent
                // ("B", "/A"); a top-level folder with path "/" gives ("", "/"), the root marker.
                if (!parentId.equals("root")) {
                    String parentPath = dialog.get().currentFolder.path.substring(0, dialog.get().currentFolder.path.lastIndexOf("/"));
                    if (!parentPath.startsWith("/"))
                        parentPath = "/" + parentPath;
                    String parentName = dialog.get().currentFolder.path.substring(dialog.get().currentFolder.path.lastIndexOf("/") + 1);

                    FileEntry e = new FileEntry(parentName, parentPath, true);
                    // The ".." entry is a directory, so tapping it moves up a level.
                    e.title = "..";
                    entriesList.add(e);
                }

                // Children get the current path plus "/" plus the current id, with "/" treated as
                // empty: the children of root get "/", and the children of folder A under root get
                // "/A".
                String path = dialog.get().currentFolder.path;
                if (path.equals("/"))
                    path = "";

                for (File f : result) {
                    // name takes the Drive id and title the Drive name; the entry is a directory
                    // when its MIME type is the Drive folder type.
                    FileEntry e = new FileEntry(f.getId(), path + "/" + dialog.get().currentFolder.name, f.getMimeType().equals("application/vnd.google-apps.folder"));
                    e.setTitle(f.getName());
                    if (isKwaValid(f))
                        entriesList.add(e);
                }

                // directories come first
                Collections.sort(entriesList, new Comparator<FileEntry>() {
                    @Override
                    public int compare(FileEntry a, FileEntry b) {
                        if (a.isDirectory != b.isDirectory)
                            return a.isDirectory ? -1 : 1;
                        // Entries of the same kind are ordered by title with String.compareTo,
                        // which is case-sensitive.
                        return a.title.compareTo(b.title);
                    }
                });

                // The list is stored for updateFilenameForDups before the view is rebuilt.
                GoogleDrivePickerDialog.setCurrList(dialog.get(), entriesList);
                dialog.get().updateView(entriesList);
	    	}
	    }
	}

    /**
     * Static accessors that let the static nested task reach this dialog's private fields.
     */
    static void setCurrList(GoogleDrivePickerDialog gpd, List<FileEntry> entryList) {
        gpd.currList = entryList;
    }

    static Activity getActivity(GoogleDrivePickerDialog gpd) {
        return gpd.activity;
    }

}
