package com.cyroria.kioware.client.mobile.app.support.servercomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.standin.KwsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServerCommunicationTest {

    private Context context;
    private KwsStandIn server;
    private ServerCommunication comm;
    private final List<String> controlCalls = new CopyOnWriteArrayList<>();
    private HeartbeatTask.MonitoredDevice[] monitoredDevices = new HeartbeatTask.MonitoredDevice[0];

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(KWDatabaseProvider.class, KWDatabaseProvider.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        if (comm != null)
            comm.shutdown();
        server.close();
    }

    /** The app's side of the kiosk: records what the server link asks of it. */
    private ServerCommunicationSettings.KioWareControl control(ServerCommunicationSettings cs) {
        return (ServerCommunicationSettings.KioWareControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ServerCommunicationSettings.KioWareControl.class }, (proxy, method, args) -> {
                    controlCalls.add(method.getName());
                    switch (method.getName()) {
                        case "getContext": return context;
                        case "getUserAgent": return "KioWare test";
                        case "getStats": return new KWStats(context);
                        case "getTotalRuntime": return BigInteger.TEN;
                        case "getMonitoredDevices": return monitoredDevices;
                        case "getContentUpdates": return cs.getContentUpdateInterface();
                        case "getBuildRevision": return 1;
                        case "getSystemProxyVersion": return -1L;
                        case "getSuperFlags": return 0;
                        case "hashCode": return 1;
                        case "equals": return proxy == args[0];
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    private ServerCommunication link(String site) {
        ServerConnectionSettings conn = new ServerConnectionSettings(server.url(), site, "Lobby", "Unit1", false, "3166", "70105");
        ServerCommunicationSettings cs = new ServerCommunicationSettings();
        cs.setKioWareControl(control(cs));
        cs.setStorageDirectory(context.getFilesDir());
        cs.setContentUpdatePath(new File(context.getFilesDir(), "content").getPath());
        cs.setHeartbeatsEnabled(true);
        cs.setHeartbeatInterval(60000);
        cs.setLoggingEnabled(true);
        cs.setLoggingInterval(5);
        cs.setLoggingTypes(0);   // no logcat reader on the host
        cs.setServerCommandsEnabled(true);
        cs.setPushCommunicationEnabled(true);
        cs.setMaxRetryAttempts(3);
        return new ServerCommunication(context, conn, cs);
    }

    /** Lets the worker threads and the main looper run, 20 s at most. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void sendsHeartbeatAndLogsAndCarriesOutPushedCommand() throws Exception {
        server = new KwsStandIn(false);
        ContentValues log = new ContentValues();
        log.put(KWDatabaseProvider.KW_Logs.COL_MESSAGE, "Kiosk started");
        log.put(KWDatabaseProvider.KW_Logs.COL_DATE, System.currentTimeMillis());
        context.getContentResolver().insert(KWDatabaseProvider.KW_Logs.CONTENT_URI, log);

        comm = link("Main Site");
        comm.start();
        waitFor(() -> server.count("AddHeartbeat") > 0 && server.count("AddClientEventLog") > 0 && server.hubClients() > 0);
        assertTrue(!comm.isLegacy());
        assertTrue(server.received.stream().anyMatch(r -> r.call.contains("AddClientEventLog") && r.body.contains("Kiosk started")));

        // The server asks for a restart and tells the kiosk over the hub to fetch its command now.
        server.queueCommand(1);
        server.pushCommandCheck();
        waitFor(() -> controlCalls.contains("restartKioWare") && server.count("UpdateServerCommandStatus") > 0);
    }

    // A monitored device's alert goes to the server with the heartbeat although no geofences are set.
    @Test
    public void heartbeatReportsDeviceAlertWithoutGeofences() throws Exception {
        server = new KwsStandIn(false);
        HeartbeatTask.MonitoredDevice printer = new HeartbeatTask.MonitoredDevice();
        printer.name = "Receipt printer";
        printer.type = "1";
        printer.status = "8";   // out of paper
        printer.values = new String[][] {{"Model", "TSP100"}};
        monitoredDevices = new HeartbeatTask.MonitoredDevice[] {printer};

        comm = link("Main Site");
        comm.start();
        waitFor(() -> server.count("AddDeviceInformation") > 0);
        String sent = server.received.stream().filter(r -> r.call.contains("AddDeviceInformation")).findFirst().get().body;
        assertTrue(sent, sent.contains(KnownMonitoredDeviceStatuses.OUT_OF_PAPER.toString()));
    }

    @Test
    public void legacyServerGetsXmlHeartbeatAndCommand() throws Exception {
        server = new KwsStandIn(true);
        server.queueCommand(6);   // send a heartbeat now
        comm = link("Old Site");
        comm.start();
        waitFor(() -> comm.isLegacy() && server.received.stream().filter(r -> r.body.contains("Cmd=\"1\"")).count() >= 2);
        assertEquals(0, server.count("/api/"));
    }

    // The legacy content update (XML file list, per-file and session reports) on the server's update command, then
    // the content audit (the kiosk checks its files against the server's list) on its audit command.
    @Test
    public void legacyServerUpdateCommandFetchesServedFiles() throws Exception {
        server = new KwsStandIn(true);
        byte[] page = "<html><body>Welcome</body></html>".getBytes(StandardCharsets.UTF_8);
        server.serveContent("pages/welcome.html", page);
        server.queueCommand(5);
        comm = link("Old Site");
        comm.start();
        waitFor(() -> controlCalls.contains("restartKioWare"));
        assertTrue(server.received.stream().anyMatch(r -> r.body.contains("Cmd=\"16\"") && r.body.contains("<File>1/1</File>")));
        assertEquals(new String(page, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(context.getFilesDir(), "content/pages/welcome.html").toPath()), StandardCharsets.UTF_8));

        server.queueCommand(7);
        comm.serverCommandCheck();
        waitFor(() -> ShadowLog.getLogsForTag("KioWare").stream().anyMatch(l -> l.msg.equals("Content Audit: Succeeded for 1 files")));
    }
}
