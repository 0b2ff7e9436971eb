package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.os.Handler;
import android.os.HandlerThread;

import com.cyroria.kioware.client.mobile.app.support.Utils;

/**
 * Runs journal requests on its own background HandlerThread so network calls never block the
 * caller's thread.
 */
public class KWSJournalsTask {

    protected static final String KWS_ERR_TAG = "KioWare Server Error: ";

    Handler serverCommHandler;
    HandlerThread serverCommThreadHdlr;
    KioWareServerConnection connection;

    public interface ConsoleJournalTask {
        KWSJournal getJournal(KWSJournal journal);
        boolean addEntry(KWSJournalEntry entry);
        boolean modifyEntry(String details, int rank);
        boolean deleteEntry(int rank);
    }
    /**
     * Starts a dedicated looper thread per instance; the thread is never quit here, so each
     * instance keeps one thread alive.
     */
    public KWSJournalsTask(KioWareServerConnection connection) {
        serverCommThreadHdlr = new HandlerThread("serverJournalCommStarted");
        serverCommThreadHdlr.start();
        serverCommHandler = new Handler(serverCommThreadHdlr.getLooper());
        this.connection = connection;
    }
    /**
     * Looks up the kiosk, then fetches its journal on the background thread; any exception is
     * logged and replaced by an empty journal, so a result is always passed on.
     */
    public void getAllEntries(Handler mainHandler, ConsoleJournalTask netTask) {
        serverCommHandler.post(() -> {
                    KWSJournal errJournal = null;
                    KWSJournal retJnl;
                    try {
                        KioskId lacl = connection.lookupKiosk();
                        retJnl = connection.getAllJournalEntries(lacl.id);
                    } catch (Exception ex) {
                        errJournal = new KWSJournal();
                        Utils.LogErr(KWS_ERR_TAG, ex);
                        retJnl = errJournal;
                    }
                    notify(retJnl, netTask, mainHandler);
                }
        );
    }
    /**
     * Posts back to the given handler after 100 ms; the callback receives the journal through
     * getJournal on the task.
     */
    public void notify(KWSJournal journal, ConsoleJournalTask netTask, Handler handler) {
        handler.postDelayed(() -> {
            netTask.getJournal(journal);
        }, 100);

    }

}
