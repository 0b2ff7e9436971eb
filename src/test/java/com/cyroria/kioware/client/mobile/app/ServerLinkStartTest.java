package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunication;
import com.cyroria.standin.KwsStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The management server link from the program's start: the kiosk's settings name the (local) management server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServerLinkStartTest {

    private KwsStandIn server;
    private BrowserMain bm;

    @After
    public void tearDown() throws Exception {
        if (bm != null && bm.serverCommunication != null)
            bm.serverCommunication.shutdown();
        if (server != null)
            server.close();
        KioskBoot.stopDevice();
    }

    /** Lets the worker threads and the main looper run, 30 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void kioskSendsHeartbeatAndLogsAndCarriesOutCommand() throws Exception {
        server = new KwsStandIn(false);
        KioskBoot.grantDevice();
        KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
        settings.setServerUrl(server.url());
        settings.setHeartbeatsEnabled(true);
        settings.setEventLogEnabled(true);
        settings.setStatsLogEnabled(true);
        settings.setServerCommandsEnabled(true);
        settings.setPushCommEnabled(true);
        assertTrue(settings.saveToFile());

        bm = KioskBoot.start();
        waitFor(() -> server.count("AddHeartbeat") > 0 && server.count("GetNextServerCommand") > 0 && server.hubClients() > 0);

        // The server asks for a heartbeat now and says so over the hub.
        int heartbeats = server.count("AddHeartbeat");
        server.queueCommand(6);
        server.pushCommandCheck();
        waitFor(() -> server.count("AddHeartbeat") > heartbeats && server.count("UpdateServerCommandStatus") > 0);

        // It switches the kiosk out of service: the kiosk shows its out-of-service page.
        server.queueCommand(13, true);
        server.pushCommandCheck();
        waitFor(() -> "file:///android_asset/out_of_service.html".equals(shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl()));
    }

    /** The content update dialog, once the update shows it. */
    private static boolean updateDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), d.getContext().getString(R.string.comm_contentupdate_message));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    // On the server's update command the kiosk fetches the files the server serves, reports the download
    // complete and copies them into its content folder under the update dialog. (The kiosk's restart that follows
    // is a final exit of the process: the test runs the main looper only up to the dialog, and ends once the copy
    // is done.)
    @Test
    public void contentUpdateCommandFetchesServedFiles() throws Exception {
        server = new KwsStandIn(false);
        byte[] page = "<html><body>Welcome</body></html>".getBytes(StandardCharsets.UTF_8);
        server.serveContent("pages/welcome.html", page);
        server.queueCommand(5);
        KioskBoot.grantDevice();
        KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
        settings.setServerUrl(server.url());
        settings.setServerCommandsEnabled(true);
        assertTrue(settings.saveToFile());
        File copied = new File(settings.getContentUpdatePathReplacement(), "pages/welcome.html");

        bm = KioskBoot.start();
        for (int i = 0; i < 20000 && !updateDialogShown(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        assertTrue(updateDialogShown());
        copyThread().join(10000);
        assertTrue(server.contentStates.contains(3));
        assertTrue(server.contentStates.contains(7));
        assertEquals(new String(page, StandardCharsets.UTF_8), new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
    }

    /** The thread the running content update copies the files on. */
    private Thread copyThread() throws ReflectiveOperationException {
        Field update = ServerCommunication.class.getDeclaredField("contentUpdate");
        update.setAccessible(true);
        Object task = update.get(bm.serverCommunication);
        Field thread = task.getClass().getSuperclass().getDeclaredField("updateThread");   // ContentUpdateCoreTask's base
        thread.setAccessible(true);
        return (Thread) thread.get(task);
    }

    // A page reads the kiosk's heartbeat data through KioWareUtils.
    @Test
    public void pageReadsHeartbeatData() throws Exception {
        bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        String json = ((JavaScriptUtils) shadowOf(kwb).getJavascriptInterface("KioWareUtils")).getHeartbeatData();
        JsonObject hb = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("3166", hb.get("build").getAsString());
        assertTrue(hb.getAsJsonArray("drives").size() > 0);
    }
}
