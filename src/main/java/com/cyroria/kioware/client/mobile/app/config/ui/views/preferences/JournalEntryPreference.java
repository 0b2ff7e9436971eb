/*
 * Lets the user view, add, edit and delete the server-side journal entries for the current kiosk
 * through dialogs. Every server call is posted to one background HandlerThread that all instances
 * share. Results come back to the UI thread through runOnUiThread. updateJournal looks up the
 * kiosk, fetches all its entries into the journal reference, then updateEntries hands them to the
 * base list. Each add, edit or delete posts a server call; onComplete then shows a result dialog
 * and fetches again, so kioskId must have been set by an earlier successful fetch.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.KwsJournalEntryBinding;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSJournal;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSJournalEntry;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSLocationType;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioskId;
import com.cyroria.kioware.client.mobile.app.support.servercomm.LocationId;

import java.util.concurrent.atomic.AtomicReference;

public class JournalEntryPreference extends KWListPreference<KWSJournalEntry>
{
    /**
     * Prefix passed to Utils.LogErr for every server failure caught in this class.
     */
    protected static final String KWS_ERR_TAG = "KioWare Server Error: ";

    KioWareServerConnection connection;
    /**
     * Index chosen by onEdit or confirmDelete; the delete listener reads it only when OK is
     * pressed, so it must still point at the same element then.
     */
    int currentElement;
    private Handler serverComm;
    private HandlerThread bgThread;
    /**
     * Created lazily and shared by all instances; being a single looper, posted server calls run
     * one at a time in post order, so a refetch queued by onComplete runs after the change that
     * caused it.
     */
    private static HandlerThread sharedCommThread;
    /**
     * Replaced whole by the background fetch and read on the UI thread; starting with an empty
     * journal gives getTitle an object to read before the first fetch finishes.
     */
    AtomicReference<KWSJournal> journal = new AtomicReference<>(new KWSJournal());
    KwsJournalEntryBinding kwsJournalEntryBinding;
    /**
     * Set by each fetch in updateJournal; add, edit and delete all build their LocationId and
     * server call from it.
     */
    KioskId kioskId;
    KWSJournalEntry entry;
    ConfigMain ct;

    public JournalEntryPreference(Context context)
    {
        super(context);
        init();
    }

    public JournalEntryPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Synchronized so two preferences built at the same time cannot both create and start a
     * thread.
     */
    private static synchronized HandlerThread getSharedCommThread()
    {
        if (sharedCommThread == null)
        {
            sharedCommThread = new HandlerThread("Server Comm Handler Thread");
            sharedCommThread.start();
        }
        return sharedCommThread;
    }

    /**
     * The handler must exist before updateJournal posts to it, and the cast requires the hosting
     * activity to be a ConfigMain or it throws ClassCastException.
     */
    private void init()
    {
        bgThread = getSharedCommThread();
        serverComm = new Handler(bgThread.getLooper());
        ct = (ConfigMain) getActivity();
        connection = ct.getServerConnection();

        updateJournal();
    }

    @Override
    protected String getTitle(int position)
    {
        // Position indexes journal.get().entries, the same list handed to the base class in
        // updateEntries, so titles and rows stay aligned.
        return journal.get().entries.get(position).summary;
    }

    /**
     * Override and launch dialog
     */
    @Override
    protected void onAdd()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        kwsJournalEntryBinding = DataBindingUtil.inflate(inflater, R.layout.kws_journal_entry, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.kws_add_new_journal_entry);
        builder.setView(kwsJournalEntryBinding.getRoot());
        builder.setPositiveButton(android.R.string.ok, addListEntry);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(onKwsJournalEntryDialogDismiss);

        builder.show();
    }

    /**
     * Copies the dialog fields into a new entry on the UI thread with entryLevels fixed at 3;
     * checking the summary and calling the server happen later on the background thread.
     */
    private final DialogInterface.OnClickListener addListEntry = (dialog, which) -> {
        final KWSJournalEntry entry = new KWSJournalEntry();
        final String summary = entry.summary = kwsJournalEntryBinding.entrySummary.text.get();
        entry.detail = kwsJournalEntryBinding.entryDetails.text.get();
        entry.publicAccess = kwsJournalEntryBinding.entryPermissions.selectedValue.get();
        entry.entryLevels = 3;

        serverComm.post(() -> {
            boolean exceptionHit = false;
            try
            {
                // An empty summary is thrown here so it takes the same failure path as a server
                // error: logged, failure dialog, refetch.
                if (summary.length() < 1) throw new Exception();
                entry.locationId = new LocationId(kioskId.locationType, kioskId.id);
                connection.addNewJournalEntry(kioskId.id, entry);
            }
            catch(Exception e)
            {
                exceptionHit = true;
                Utils.LogErr(KWS_ERR_TAG, e);
            }
            // Reached whether or not the call failed, because the catch swallows every exception.
            onComplete(!exceptionHit);
        });
    };

    /**
     * Clearing the binding lets the next onAdd or onEdit inflate a fresh one, and the same
     * listener is used by both dialogs.
     */
    private final DialogInterface.OnDismissListener onKwsJournalEntryDialogDismiss = dialog -> {
        kwsJournalEntryBinding = null;
    };

    @Override
    protected void onEdit(int position)
    {
        currentElement = position;
        // Holds the element itself rather than a copy, so editListEntry changes the cached entry
        // in place before the server sees it.
        entry = journal.get().entries.get(currentElement);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        kwsJournalEntryBinding = DataBindingUtil.inflate(inflater, R.layout.kws_journal_entry, null, false);

        kwsJournalEntryBinding.entrySummary.text.set(entry.summary);
        kwsJournalEntryBinding.entryDetails.text.set(entry.detail);
        kwsJournalEntryBinding.entryPermissions.selectedValue.set(entry.publicAccess);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.kws_modify_new_journal_entry);
        builder.setView(kwsJournalEntryBinding.getRoot());
        builder.setPositiveButton(android.R.string.ok, editListEntry);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(onKwsJournalEntryDialogDismiss);

        builder.show();
    }

    /**
     * Edits land in the cached entry at once; if the server call fails the local list keeps them
     * until the refetch in onComplete replaces the journal.
     */
    private final DialogInterface.OnClickListener editListEntry = (dialog, which) -> {
        final String summary = kwsJournalEntryBinding.entrySummary.text.get();
        final String detail = kwsJournalEntryBinding.entryDetails.text.get();
        final int permission = kwsJournalEntryBinding.entryPermissions.selectedValue.get();
        entry.summary = summary;
        entry.detail = detail;
        entry.publicAccess = permission;
        entry.entryLevels = 3;

        serverComm.post(() -> {
            // Starts true and is cleared only after updateJournalEntry returns, so any throw
            // before that counts as failure; finally reports either way.
            boolean exceptionHit = true;
            try
            {
                if (summary.length() < 1) throw new Exception();
                entry.locationId = new LocationId(kioskId.locationType, kioskId.id);
                connection.updateJournalEntry(kioskId.id, entry);
                exceptionHit = false;
            }
            catch (Exception e)
            {
                exceptionHit = true;
                Utils.LogErr(KWS_ERR_TAG, e);
            }
            finally
            {
                onComplete(!exceptionHit);
            }
        });
    };

    @Override
    protected void confirmDelete(int position)
    {
        currentElement = position;
        // deleteDialog comes from the base class and gets this listener as its OK action each time
        // a delete is confirmed.
        getActivity().runOnUiThread(() ->{
            deleteDialog.setPositiveButton(android.R.string.ok, deleteJournalEntry);
            deleteDialog.show();
        });
    }

    private final DialogInterface.OnClickListener deleteJournalEntry = (dialog, which) -> {
        // Looked up when OK is pressed, using the index stored by confirmDelete.
        final KWSJournalEntry entry = this.journal.get().entries.get(currentElement);

        serverComm.post(() -> {
            boolean exceptionHit = true;
            try
            {
                entry.locationId = new LocationId(kioskId.locationType, kioskId.id);
                connection.deleteJournalEntry(kioskId.id, entry);
                exceptionHit = false;
            }
            catch (Exception e)
            {
                exceptionHit = true;
                Utils.LogErr(KWS_ERR_TAG, e);
            }
            finally
            {
                onComplete(!exceptionHit);
            }
        });
    };

    /**
     * Called on the background thread, so the result dialog is posted to the UI thread and
     * updateJournal's post queues behind the current task.
     */
    private void onComplete(boolean success)
    {
        getActivity().runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("KWS Results")
                    .setPositiveButton(android.R.string.ok, null);
            builder.setMessage(success ? getContext().getString(R.string.ct_export_settings_success_title) : getContext().getString(R.string.ct_export_settings_failed_title))
                    .show();
        });
        updateJournal();
    }

    private void updateJournal()
    {
        // The busy indicator is hidden either by updateEntries on success or by the catch below on
        // failure.
        getActivity().runOnUiThread(() -> { ct.showBusyIndicator(getContext().getString(R.string.bm_pleasewait)); });

        serverComm.post(()->
        {
            try
            {
                kioskId = connection.lookupKiosk();
                // Forces the kiosk and its site to the kiosk location type; every LocationId built
                // for add, edit and delete takes this type.
                kioskId.siteId.locationType = kioskId.locationType = KWSLocationType.kiosk;

                // Publishing through set lets the UI-thread readers in getTitle and updateEntries
                // see the new journal.
                journal.set(connection.getAllJournalEntries(kioskId.id));

                updateEntries();
            }
            catch (Exception e)
            {
                getActivity().runOnUiThread(()->{ ct.hideBusyIndicator(); });

                Utils.LogErr(KWS_ERR_TAG, e);
            }
        });
    }

    /**
     * Runs on the UI thread: gives the fetched entries to the base list, redraws it and hides the
     * busy indicator.
     */
    protected void updateEntries()
    {
        getActivity().runOnUiThread(() ->
        {
            KWListPreference.setList(this, journal.get().entries);
            super.updateList();
            ct.hideBusyIndicator();
        });
    }
}
