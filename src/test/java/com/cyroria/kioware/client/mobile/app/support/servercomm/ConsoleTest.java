package com.cyroria.kioware.client.mobile.app.support.servercomm;

import static com.cyroria.kioware.client.mobile.app.ServerLinkStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.standin.KwsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** The kiosk journal and managed configurations after a console login, as the settings screens call them (no ClientMethods); the login itself: ServerScreensTest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
public class ConsoleTest {

    private KwsStandIn server;
    private KioWareServerConnection connection;
    private ServerConnectionSettings conn;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new KwsStandIn(false);
        conn = new ServerConnectionSettings(server.url(), "Main Site", "Lobby", "Unit1", false, "3166", "70105");
        ServerCommunicationSettings cs = new ServerCommunicationSettings();
        connection = new KioWareServerConnection(conn, cs, null);
        connection.getVersion();   // the kiosk has talked to the server: the server knows it and its site
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The user signs in on the page that the console login opens (as the Custom Tab would). */
    private final ConsoleLoginTask user = new ConsoleLoginTask() {
        private boolean cancelled;

        @Override
        public void login(String url) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                assertEquals(200, c.getResponseCode());
                c.disconnect();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void cancel() { cancelled = true; }

        @Override
        public boolean isCancelled() { return cancelled; }
    };

    @Test
    public void journalEntryIsAddedEditedAndDeleted() throws Exception {
        connection.login(user);
        KioskId kiosk = connection.lookupKiosk();
        KWSJournalEntry entry = new KWSJournalEntry();
        entry.summary = "Printer jammed";
        entry.detail = "Cleared paper path";
        entry.entryLevels = 3;
        entry.locationId = new LocationId(kiosk.locationType, kiosk.id);
        connection.addNewJournalEntry(kiosk.id, entry);

        // the journal task fetches the kiosk's journal and hands it to the screen that asked
        AtomicReference<KWSJournal> shown = new AtomicReference<>();
        new KWSJournalsTask(connection).getAllEntries(new Handler(Looper.getMainLooper()), new KWSJournalsTask.ConsoleJournalTask() {
            @Override
            public KWSJournal getJournal(KWSJournal journal) { shown.set(journal); return journal; }
            @Override
            public boolean addEntry(KWSJournalEntry e) { return false; }
            @Override
            public boolean modifyEntry(String details, int rank) { return false; }
            @Override
            public boolean deleteEntry(int rank) { return false; }
        });
        waitFor(() -> shown.get() != null);
        assertEquals(kiosk.id, shown.get().locationId.id);
        assertEquals("Printer jammed", shown.get().entries.get(0).summary);

        KWSJournal journal = connection.getAllJournalEntries(kiosk.id);
        assertEquals(1, journal.entries.size());
        KWSJournalEntry saved = journal.entries.get(0);
        assertEquals("Printer jammed", saved.summary);

        saved.summary = "Printer fixed";
        connection.updateJournalEntry(kiosk.id, saved);
        assertEquals("Printer fixed", connection.getAllJournalEntries(kiosk.id).entries.get(0).summary);
        connection.deleteJournalEntry(kiosk.id, saved);
        assertEquals(0, connection.getAllJournalEntries(kiosk.id).entries.size());
    }

    @Test
    public void managedConfigLinkedAtConsoleIsDownloadedByKiosk() throws Exception {
        connection.login(user);
        KioskId kiosk = connection.lookupKiosk();
        ClientManagedConfig config = new ClientManagedConfig();
        config.name = "Lobby settings";
        config.siteId = kiosk.siteId;
        config = connection.createManagedConfig(config);
        ClientManagedConfigFile file = new ClientManagedConfigFile();
        file.managedConfigId = config.id;
        file.kioskType = 2;
        file.fileName = "KioWareClientMobileSettings.kwaconfig";
        byte[] settings = "{\"startPageUrl\":\"http://127.0.0.1/welcome\"}".getBytes(StandardCharsets.UTF_8);
        connection.uploadManagedConfig(kiosk.siteId.id, file, new FixedLengthStream(new ByteArrayInputStream(settings), settings.length));
        connection.linktoManagedConfig(config.id);

        // The kiosk (its server link) fetches the linked settings file.
        ServerCommunication comm = new ServerCommunication(RuntimeEnvironment.getApplication(), conn, new ServerCommunicationSettings());
        ManagedConfigDownloadTask download = new ManagedConfigDownloadTask(RuntimeEnvironment.getApplication(), comm, conn, new ServerCommunicationSettings());
        assertTrue(download.doInBackground().getSuccess());
        assertEquals(new String(settings, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(Utils.getStorageDir(RuntimeEnvironment.getApplication()),
                        "cache/managed_config/" + ManagedConfigDownloadTask.downloadSessionId.get()).toPath()), StandardCharsets.UTF_8));
    }
}
