package com.tellalix.cardeasemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import javax.net.ssl.SSLContext;

import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/** TMS status check and configuration download over HTTPS to the local stand-in, the TMS address coming from the TmsUrl setting. */
@RunWith(RobolectricTestRunner.class)
public class TmsUpdateTest {

    private static final int PORT = 18445;

    private PaymentStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        SSLContext serverContext = StandInCertificate.trustAndServe();

        server = StandInPort.serve(PORT, serverContext);
        server.addCardEaseTerminal("99990001", "KEY-0001", 50000);
        server.start();

        context = RuntimeEnvironment.getApplication();
        PropertyDatabase.open("secret", context);
        CardEaseMobileProperties.initialise();
        TmsUpdateState.initialise();
    }

    @After
    public void tearDown() {
        server.stop();
        PropertyDatabase.close();
    }

    private CardEaseMobileProperties terminal(String transactionKey) throws Exception {
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setLiveMode(false);
        properties.setTestCardEaseTerminalId("99990001");
        properties.setTestTransactionKey(transactionKey);
        properties.setPinPad("PosMate-0001");
        properties.setTmsUrl("https://127.0.0.1:" + PORT + "/tms");
        properties.save();
        return CardEaseMobileProperties.fetch();
    }

    @Test
    public void statusThenConfigurationSetTheGatewayAndItsRules() throws Exception {
        CardEaseMobileProperties properties = terminal("KEY-0001");
        PinPadConnection tms = new PinPadConnection("KIOWAREANDROID", context);
        TmsUpdateState state = TmsUpdateState.getInstance();

        assertNotNull(tms.syncTime(properties, state));
        assertTrue(state.isTerminalState());

        tms.downloadUpdateInfo(properties, state, true);
        properties.saveChanges(true);

        CardEaseMobileProperties saved = CardEaseMobileProperties.fetch();
        assertEquals("https://127.0.0.1:" + PORT + "/generic.cex", saved.getServerUrl());
        assertTrue(saved.areStandaloneRefundsSupported());
        assertEquals(50000, saved.getMaximumAmountValue());
    }

    @Test
    public void aSaveKeepsWhatAnotherCopyStoredMeanwhile() throws Exception {
        CardEaseMobileProperties app = terminal("KEY-0001");
        CardEaseMobileProperties.fetch().setPinPadOsVersion("1-50");
        app.setTmsUrl("https://127.0.0.1:" + PORT + "/tms2");
        app.save();

        assertEquals("1-50", CardEaseMobileProperties.fetch().getPinPadOsVersion());
        CardEaseMobileProperties.initialise();
        assertEquals("1-50", CardEaseMobileProperties.fetch().getPinPadOsVersion());
        assertEquals("https://127.0.0.1:" + PORT + "/tms2", CardEaseMobileProperties.fetch().getTmsUrl(null));
    }

    @Test
    public void aWrongTransactionKeyIsRefused() throws Exception {
        CardEaseMobileProperties properties = terminal("WRONG");
        try {
            new PinPadConnection("KIOWAREANDROID", context).syncTime(properties, TmsUpdateState.getInstance());
            fail("the TMS accepted a wrong transaction key");
        } catch (ConnectionException2 expected) {
            assertEquals("", properties.getServerUrl());
        }
    }
}
