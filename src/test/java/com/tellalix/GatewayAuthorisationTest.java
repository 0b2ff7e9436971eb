package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;

import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/** CardEaseXML gateway authorisation over HTTPS with the reliable (Kevlar) exchange, as CardEaseMobile configures the client. */
@RunWith(RobolectricTestRunner.class)
public class GatewayAuthorisationTest {

    private static final int PORT = 18444;

    private PaymentStandInServer server;

    @Before
    public void setUp() throws Exception {
        SSLContext serverContext = StandInCertificate.trustAndServe();

        server = StandInPort.serve(PORT, serverContext);
        server.addCardEaseTerminal("99990001", "KEY-0001", 50000);
        server.start();

        Client.setConfigOption("TransferMode", 1);
        Client.setConfigOption("ReliabilityMode", 1);
        Client.setConfigOption("OperationHeadTimeout", 30000);
        Client.setConfigOption("OperationPostTimeout", 30000);
        Client.setConfigOption("TransferModePullIntervalTimeout", 30000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response authorise(String amount) throws Exception {
        Request request = new Request();
        request.setRequestType(RequestType.Auth);
        request.setAmount(amount);
        request.setAmountUnit(AmountUnit.Minor);
        request.setCurrencyCode("826");
        request.setTerminalID("99990001");
        request.setTransactionKey("KEY-0001");
        request.setSoftwareName("KioWare");
        request.setSoftwareVersion("1.0");
        request.setUserReference("sale-1");
        request.setTrack2("4444333322221111=30121010000000000000");
        Client client = new Client();
        client.addServerURL("https://127.0.0.1:" + PORT + "/generic.cex", 30000);
        return client.processRequest(request);
    }

    @Test
    public void authorisationWithinLimitIsApprovedAndOverItDeclined() throws Exception {
        Response approved = authorise("1000");
        assertNotNull(approved);
        assertEquals(ResultCode.Approved, approved.getResultCode());
        assertNotNull(approved.getAuthCode());
        assertNotNull(approved.getCardEaseReference());

        Response declined = authorise("60000");
        assertEquals(ResultCode.Declined, declined.getResultCode());
    }

    @Test
    public void failedCallsToAnUnreachableServerLeaveNoThreadBehind() throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        server.stop();
        for (int i = 0; i < 3; i++) {
            try {
                authorise("1000");
                fail("the server is down");
            } catch (CardEaseXMLCommunicationException expected) {
            }
        }
        Set<Thread> left = new HashSet<>();
        for (int i = 0; i < 50 && (i == 0 || !left.isEmpty()); i++) {
            Thread.sleep(20);
            left = new HashSet<>(Thread.getAllStackTraces().keySet());
            left.removeAll(before);
            left.removeIf(t -> !t.getName().startsWith("pool-"));
        }
        assertEquals("[]", left.toString());
    }
}
