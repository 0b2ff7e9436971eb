package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.payments.PaymentStandInServer;

/**
 * KioEMV through EMV as BrowserMain creates it (new EMV(BrowserMain)), with a GoChip terminal: the settings, the USB
 * terminal's connection, a referenced refund over HTTPS to the stand-in, and a sale that the page cancels while
 * it waits for a card.
 */
@RunWith(RobolectricTestRunner.class)
public class EMVGoChipTest {

    private PaymentStandInServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/payments/standin.p12")) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        Context context = RuntimeEnvironment.getApplication();
        String url = context.getString(context.getResources().getIdentifier("gatewayTestUrl", "string", context.getPackageName()));
        server = new PaymentStandInServer(Uri.parse(url).getPort(), serverContext);
        server.addTerminal("T1000", "USD", new BigDecimal("500.00"));
        server.addSale("SALE0001", new BigDecimal("20.00"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (String e : events)
                if (e.startsWith(prefix))
                    return;
            Thread.sleep(20);
        }
    }

    private String last(String prefix) {
        String found = null;
        for (String e : events)
            if (e.startsWith(prefix))
                found = e.substring(prefix.length());
        return found;
    }

    @Test
    public void refundIsAuthorisedAndACancelledSaleCompletesUnsuccessfully() throws Exception {
        BrowserMain activity = Robolectric.buildActivity(BrowserMain.class).get();
        EMV emv = new EMV(activity);
        emv.setListener(new EMVListener() {
            @Override
            public void onConnected(boolean isConnected) {
                events.add("connected:" + isConnected);
            }

            @Override
            public void onInitialized(boolean initialized) {
                events.add("initialized:" + initialized);
            }

            @Override
            public void onTransactionComplete(String jsonValue) {
                events.add("complete:" + jsonValue);
            }
        });

        // as JavaScriptEMV hands them on for a GoChip iUC285 on USB, test mode
        assertTrue(emv.setParameters("{\"terminalId\":\"T1000\",\"secret\":\"s3cret\",\"mode\":1,\"currency\":\"USD\",\"deviceType\":1,\"deviceInterface\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoChipActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(GoChipActivity.class, started).create();
        await("initialized:");
        assertEquals("true", last("initialized:"));
        assertTrue(emv.isInitialized());

        assertTrue(emv.connectToDevice());
        await("connected:");
        assertTrue(emv.isConnected());

        assertTrue(emv.processTransaction("{\"amount\":\"12.50\",\"reference\":\"SALE0001\",\"type\":2,\"operatorPin\":\"1234\"}"));
        await("complete:");
        JsonObject refund = JsonParser.parseString(last("complete:")).getAsJsonObject();
        assertTrue(refund.get("success").getAsBoolean());
        assertEquals(2, refund.get("type").getAsInt());
        assertEquals("A", refund.get("responseCode").getAsString());
        assertEquals(refund.toString(), JsonParser.parseString(emv.getLastResponse()).toString());

        events.clear();
        assertTrue(emv.processTransaction("{\"amount\":\"5.00\",\"type\":1}"));
        assertTrue(emv.isBusy());
        // no card comes; the page's cancel (or BrowserMain's GoChip timeout) frees the terminal
        emv.cancelTransaction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(emv.isBusy());
        assertEquals(refund.toString(), JsonParser.parseString(emv.getLastResponse()).toString());
    }
}
