/*
 * Browses the device's file system for a picker dialog, turning each directory listing into
 * FileEntry items (a name plus the canonical path of its parent) that it hands to updateView.
 * Navigation starts at the given path or at the primary storage directory. getFileList builds one
 * view per folder: visible subdirectories first, then files unless picking directories, with a
 * ".." entry on top that leads to the enclosing folder. updateFilenameForDups picks a name that
 * does not yet exist in a target folder.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFilePickerDialog extends FilePickerDialog {

    /**
     * Splits the start location into the entry's name and its parent's canonical path. A null or
     * empty path falls back to primary storage, and an IOException is logged and yields null.
     */
    private FileEntry getCurrentDirectory(String initialPath) {
        try {
            File f = (initialPath != null && !initialPath.equals("")) ? new File(initialPath) : Utils.getPrimaryStorageDir();
            return new FileEntry(f.getName(), f.getParentFile().getCanonicalPath(), true);
        } catch (IOException e) {
            Utils.LogErr(e);
            return null;
        }
    }

    public LocalFilePickerDialog(Context context, String title, boolean showNew, FilePickerDialog.ResultCallback callback, String initialFileLocation, boolean isDirPicker) {
        super(context, title, showNew, callback, isDirPicker);
        this.currentFolder = getCurrentDirectory(initialFileLocation);
    }

    public String getCurrentFolderPath() {
        // Rejoins the two halves kept in FileEntry, e.g. path "/storage/emulated" and name "0"
        // give "/storage/emulated/0".
        return currentFolder.path + "/" + currentFolder.name;
    }

    // get list of files in current working directory
    @Override
    protected void getFileList(FileEntry current) {
        String currPath = current.path;
        String currName = current.name;

        // get the list files in the folder
        File dir = new File(currPath, currName);
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be read or isn't a directory. An empty
        // array is used instead, so the view still appears with its ".." entry.
        if (files == null) files = new File[0];
        Arrays.sort(files);
        List<FileEntry> list = new ArrayList<>();
        try {
            // first add all directories
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (!files[i].isDirectory()) continue;
                if (name.startsWith(".")) continue;
                String path = files[i].getParentFile().getCanonicalPath();
                list.add(new FileEntry(name, path, true));
            }

            // then add all files iff not a directory picker
            if (!isDirPicker) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) continue;
                    String name = files[i].getName();
                    String path = files[i].getParentFile().getCanonicalPath();
                    list.add(new FileEntry(name, path, false));
                }
            }

            // if path is "/" and name is "" we can't go up anymore
            if (!current.path.equals("/") || !current.name.equals("")) {
                File currentFile = new File(current.path, current.name);
                File parentFile = currentFile.getParentFile();
                // Example: for /storage/emulated/0 the parent is /storage/emulated, whose own
                // parent exists, so the entry is named "emulated" under path "/storage". When the
                // parent is "/" itself, no up entry is added, so the topmost reachable folder sits
                // directly under root.
                if (parentFile.getParent() != null) {
                    // the virtual path is the parent folder on the underlying filesystem so this goes UP one file
                    String name = parentFile.getName();
                    String path = parentFile.getParentFile() != null ? parentFile.getParentFile().getCanonicalPath() : ""; // the underlying filesystem's parent folder
                    FileEntry f = new FileEntry(name, path, true);
                    f.setTitle("..");
                    list.add(0, f);
                }
            }

            updateView(list);
        } catch (IOException e) {
            // if we ever do have an error, just cancel!!
            Utils.LogErr(e);
            callback.onCancel();
        }
    }

    @Override
    protected FileEntry getInitialDirectory() {
        try {
            File f = Utils.getPrimaryStorageDir();
            return new FileEntry(f.getName(), f.getParentFile().getCanonicalPath(), true);
        } catch (IOException e) {
            Utils.LogErr(e);
            return null;
        }
    }

    @Override
    protected String updateFilenameForDups(String path, String currentFileName) {
        File f = new File(path, currentFileName);
        int i = 0;
        while (f.exists()) {
            // Each pass rebuilds the candidate from the original name with the counter i, so
            // "a.txt" tries "a(0).txt", then "a(1).txt", until one is free.
            String fileEnding = currentFileName.substring(currentFileName.lastIndexOf('.'));
            String baseFileName = currentFileName.replace(fileEnding, "");
            f = new File(path, baseFileName + "(" + i + ")" + fileEnding);
            i++;
        }
        return f.getName();
    }
}
