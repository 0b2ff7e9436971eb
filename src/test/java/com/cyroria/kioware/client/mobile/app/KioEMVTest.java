package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GoChipType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.GoChipActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalix.cardeasemobile.CardEaseMobileProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import javax.net.ssl.SSLContext;

import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/**
 * The page's KioEMV as KWBrowser registers it and BrowserMain creates its EMV, with the GoChip terminal of the
 * settings: initialisation, the terminal's connection, a referenced refund over HTTPS to the stand-in, and a sale that
 * the page cancels while it waits for a card; the page's window.onKioEMV* callbacks. With the ChipDNA (Miura) PIN pad
 * of the settings instead, a sale with a card swiped at the pad is approved by the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KioEMVTest {

    private PaymentStandInServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        SSLContext serverContext = StandInCertificate.trustAndServe();

        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(app.getResources().getIdentifier("gatewayTestUrl", "string", app.getPackageName()));
        port = Uri.parse(url).getPort();
        server = StandInPort.serve(port, serverContext);
        server.addTerminal("T1000", "USD", new BigDecimal("500.00"));
        server.addSale("SALE0001", new BigDecimal("20.00"));
        server.start();
    }

    private SecurityManager hostSecurity;

    @After
    @SuppressWarnings("removal")
    public void tearDown() {
        server.stop();
        KioskBoot.stopDevice();
        if (hostSecurity != null)
            System.setSecurityManager(hostSecurity);
    }

    /** Idles until the page is called back with the given function; returns its argument. */
    private static String callback(BrowserMain bm, String function) {
        String marker = "window." + function + "(";
        for (int i = 0; i < 150; i++) {
            DevicesTest.idle(1);
            String js = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastEvaluatedJavascript();
            if (js != null && js.contains(marker)) {
                String arg = js.substring(js.indexOf(marker) + marker.length());
                return arg.substring(0, arg.indexOf(");}}catch"));
            }
        }
        return null;
    }

    /** The kiosk started with the GoChip terminal of the settings, which the page has initialised and connected. */
    private static BrowserMain startWithConnectedTerminal() {
        KWCSettings s = DevicesTest.settings();
        s.setGoChipType(GoChipType.iUC285);
        assertTrue(s.saveToFile());
        BrowserMain bm = KioskBoot.start();
        bm.mainBrowserController.getTopKWBrowser().loadUrl("http://127.0.0.1/page.html");
        JavaScriptEMV emv = (JavaScriptEMV) DevicesTest.page(bm, "KioEMV");

        // test mode; the app puts in the GoChip terminal of the settings
        assertTrue(emv.setParameters("{\"terminalId\":\"T1000\",\"secret\":\"s3cret\",\"mode\":\"1\",\"currency\":\"USD\"}"));
        DevicesTest.idle(2);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !GoChipActivity.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedActivity();
        assertNotNull("GoChipActivity was not started", started);
        Robolectric.buildActivity(GoChipActivity.class, started).create();
        assertEquals("true", callback(bm, "onKioEMVInitialized"));
        assertTrue(emv.isInitialized());

        assertTrue(emv.connectToDevice());
        assertEquals("true", callback(bm, "onKioEMVDeviceConnected"));
        assertTrue(emv.isConnected());
        return bm;
    }

    @Test
    public void pageInitialisesTheTerminalRefundsAndCancelsASale() {
        BrowserMain bm = startWithConnectedTerminal();
        JavaScriptEMV emv = (JavaScriptEMV) DevicesTest.page(bm, "KioEMV");

        assertTrue(emv.processTransaction("{\"amount\":\"12.50\",\"reference\":\"SALE0001\",\"type\":2,\"operatorPin\":\"1234\"}"));
        JsonObject refund = JsonParser.parseString(callback(bm, "onKioEMVTransactionComplete")).getAsJsonObject();
        assertTrue(refund.get("success").getAsBoolean());
        assertEquals(2, refund.get("type").getAsInt());
        assertEquals("A", refund.get("responseCode").getAsString());
        assertEquals(refund, JsonParser.parseString(emv.getLastResponse()));

        assertTrue(emv.processTransaction("{\"amount\":\"5.00\",\"type\":1}"));
        assertTrue(emv.isBusy());
        // no card comes; the page's cancel (or BrowserMain's GoChip timeout) frees the terminal
        assertTrue(emv.cancelTransaction());
        DevicesTest.idle(5);
        assertFalse(emv.isBusy());
        assertEquals(refund, JsonParser.parseString(emv.getLastResponse()));
    }

    // A sale whose amount the page wrote with its currency sign is refused, and the terminal stays free.
    @Test
    public void pageSaleWithANonNumericAmountIsRefused() {
        JavaScriptEMV emv = (JavaScriptEMV) DevicesTest.page(startWithConnectedTerminal(), "KioEMV");
        assertFalse(emv.processTransaction("{\"amount\":\"$5.00\",\"type\":1}"));
        DevicesTest.idle(2);
        assertFalse(emv.isBusy());
    }

    @Test
    @Config(shadows = KWCardEaseTest.PinPadCable.class)
    @SuppressWarnings("removal")
    public void pageSellsThroughTheChipDnaPinPad() throws Exception {
        hostSecurity = System.getSecurityManager();
        System.setSecurityManager(KWCardEaseTest.NO_SU);
        server.addCardEaseTerminal("99990001", "KEY-0001", 50000);
        BrowserMain bm = KWCardEaseTest.startWithUsbPinPad();
        // the app's handler ends the process on a thread's crash; here the trace is shown and the test fails
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        JavaScriptEMV emv = (JavaScriptEMV) DevicesTest.page(bm, "KioEMV");

        assertTrue(emv.setParameters("{\"terminalId\":\"99990001\",\"secret\":\"KEY-0001\",\"mode\":\"1\",\"currency\":\"GBP\"}"));
        assertEquals("true", callback(bm, "onKioEMVInitialized"));
        for (int i = 0; i < 100 && emv.isBusy(); i++)
            DevicesTest.idle(1);
        // the TMS of this machine, in the SDK's settings
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setTmsUrl("https://127.0.0.1:" + port + "/tms");
        properties.save();

        assertTrue(emv.connectToDevice());
        for (int i = 0; i < 300 && !(emv.isConnected() && !emv.isBusy()); i++)
            DevicesTest.idle(1);
        assertTrue(emv.isConnected());

        assertTrue(emv.processTransaction("{\"amount\":\"10.00\",\"type\":1}"));
        for (int i = 0; i < 300 && !KWCardEaseTest.PinPadCable.pad.display().contains("Swipe Card"); i++)
            DevicesTest.idle(1);
        KWCardEaseTest.PinPadCable.pad.swipe("4761739001010119=25121011234567890");
        JsonObject sale = JsonParser.parseString(callback(bm, "onKioEMVTransactionComplete")).getAsJsonObject();
        assertTrue(sale.get("success").getAsBoolean());
        assertEquals(1, sale.get("type").getAsInt());
        assertEquals("A", sale.get("responseCode").getAsString());
        assertEquals(sale, JsonParser.parseString(emv.getLastResponse()));
    }
}
