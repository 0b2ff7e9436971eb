/*
 * Lists the server's managed configurations in a single flat picker view instead of browsing
 * folders. Each call to getFileList starts a QueryConfigsTask, which looks up the site and fetches
 * its configs off the UI thread. The task then stores the full list on the dialog and shows the
 * entries as files under "/". updateFilenameForDups reads that stored list, so it works only after
 * a query has finished.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientManagedConfig;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioskTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManagedConfigPickerDialog extends FilePickerDialog {
    private KioWareServerConnection connection;
    private boolean createNew;
    private ArrayList<ClientManagedConfig> managedConfigs;

    public ManagedConfigPickerDialog(Context context, KioWareServerConnection connection, String title, boolean showNew, ResultCallback callback) {
        super(context, title, showNew, callback, false);
        this.connection = connection;
        this.createNew = showNew;
    }

    @Override
    protected void getFileList(FileEntry current) {
        new QueryConfigsTask(this, connection, createNew).execute();
    }

    @Override
    protected FileEntry getInitialDirectory() {
        return new FileEntry("", "/", true);
    }

    @Override
    protected String updateFilenameForDups(String path, String currentFileName) {
        String fileEnding = currentFileName.substring(currentFileName.lastIndexOf('.'));
        // The base drops everything from the first ".kwa", and the pattern accepts that base alone
        // or followed by " (N)". newNum keeps the value from the last matching config in list
        // order, and 0 for a bare match. Example: "Lobby.kwa" with configs "Lobby" then "Lobby
        // (2)" gives "Lobby (3).kwa". With no match the name is returned unchanged.
        String baseFileName = currentFileName.substring(0, currentFileName.indexOf(".kwa"));
        Pattern r = Pattern.compile("^" + Pattern.quote(baseFileName) + "(?:\\s\\((\\d+)\\))?$");
        int newNum = -1;
        for (ClientManagedConfig c : managedConfigs) {
            Matcher m  = r.matcher(c.name);
            if (!m.matches()) continue;
            if (m.group(1) != null) newNum = Integer.parseInt(m.group(1));
            else newNum = 0;
        }
        if (newNum == -1) return currentFileName;
        return baseFileName + " (" + (newNum + 1) + ")" + fileEnding;
    }

    private static class QueryConfigsTask extends KioAsyncTask<Void, Void, ArrayList<ClientManagedConfig>> {
        private KioWareServerConnection connection;
        /**
         * Held weakly so a pending query doesn't keep a dismissed dialog alive; onPostExecute does
         * nothing once it is gone.
         */
        private WeakReference<ManagedConfigPickerDialog> dialog;
        private boolean createNew;

        public QueryConfigsTask(ManagedConfigPickerDialog dialog, KioWareServerConnection connection, boolean createNew) {
            super();
            this.dialog = new WeakReference<>(dialog);
            this.connection = connection;
            this.createNew = createNew;
        }

        @Override
        protected ArrayList<ClientManagedConfig> doInBackground(Void... voids) {
            long site;
            try {
                site = connection.lookupSite().id;
                return connection.listAllManagedConfigs(site);
            } catch (Exception e) {
                Utils.LogErr(e);
                // Any failure in the site lookup or the listing is logged and passed to
                // onPostExecute as null.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ClientManagedConfig> result) {
            if (dialog.get() == null) return;
            if (result == null) {
                // A failed query ends the picker: the callback gets nulls and false, and the
                // dialog closes.
                dialog.get().callback.onFileChosen(null, null, null, false);
                dialog.get().dismiss();
                return;
            }
            ArrayList<FileEntry> files = new ArrayList<>();
            // In create-new mode every config is offered; otherwise only configs that carry a file
            // for KioskTypeEnum.KioWareAndroid are offered.
            for (ClientManagedConfig c : result)
                if (createNew || c.files.containsKey(KioskTypeEnum.KioWareAndroid))
                    files.add(new FileEntry(c.name, "/", false));
            // The unfiltered result is stored, so duplicate-name checks also see configs hidden
            // from the view.
            setManagedConfigs(dialog.get(), result);
            dialog.get().updateView(files);
        }
    }

    static void setManagedConfigs(ManagedConfigPickerDialog managedConfigPickerDialog, ArrayList managedConfigs) {
        managedConfigPickerDialog.managedConfigs = managedConfigs;
    }

}
