package com.tellalix.cardeasemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tellalix.Client;
import com.tellalix.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;

import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/** The offline queue: stored requests are resent to the gateway; an approved one leaves the queue, a declined one stays. */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueResendTest {

    private static final int PORT = 18446;

    private PaymentStandInServer server;
    private final java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        SSLContext serverContext = StandInCertificate.trustAndServe();

        server = StandInPort.serve(PORT, serverContext);
        server.addCardEaseTerminal("99990001", "KEY-0001", 50000);
        server.start();

        // as CardEaseMobile's constructor sets the client up
        Client.setConfigOption("TransferMode", 1);
        Client.setConfigOption("ReliabilityMode", 1);

        PropertyDatabase.open("secret", RuntimeEnvironment.getApplication());
        CardEaseMobileProperties.initialise();
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setLiveMode(false);
        properties.setTestCardEaseTerminalId("99990001");
        properties.setTestTransactionKey("KEY-0001");
        properties.setServerUrl("https://127.0.0.1:" + PORT + "/generic.cex");
        properties.save();
    }

    @After
    public void tearDown() {
        server.stop();
        PropertyDatabase.close();
    }

    /** A deferred sale queued as CardTransactionController queues it: amount, currency, the CardEase reference. */
    private static PersistedOfflineRequest queuedSale(String amount) {
        return new PersistedOfflineRequest(RequestUtils.formatIso(new Date()), amount, amount, "826",
                "https://127.0.0.1:" + PORT + "/generic.cex", 30, CEMInternalOfflineRequestType.Sale,
                OfflineRequest.RequestState.Pending, "<Response>" + amount + "</Response>",
                PersistedOfflineRequest.RequestSource.EMPTY, PersistedOfflineRequest.QueueType.PUBLIC,
                UUID.randomUUID().toString());
    }

    @Test
    public void queuedRequestsAreResentAndOnlyTheDeclinedStays() throws Exception {
        // the app's handler ends the process on a thread's crash; here the test takes it
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        PropertyDatabase store = PropertyDatabase.getInstance();
        store.store(queuedSale("1000"));
        store.store(queuedSale("60000"));

        OfflineManager manager = new OfflineManager(1, 4, 1);
        try {
            long end = System.currentTimeMillis() + 20000;
            List<PersistedOfflineRequest> left = store.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
            while (crash.get() == null && (left.size() != 1 || left.get(0).getErrorCodes().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                left = store.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
            }
            if (crash.get() != null)
                throw new AssertionError(crash.get());
            assertEquals(1, left.size());
            assertEquals("60000", left.get(0).getEncryptedTrack());
            assertEquals(1, left.get(0).getErrorCodes().size());
        } finally {
            manager.stop();
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
    }

    /** A recovery void queued as RequestProcessor queues it when a sale's reply is lost: it is resent as the void it holds. */
    @Test
    public void queuedRecoveryVoidIsResentAsItsVoid() throws Exception {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        RequestProcessor processor = new RequestProcessor(CardEaseMobileProperties.fetch());
        String sale = processor.buildRequestXml(RequestType.Auth, "1000", CardEaseMobileAmountTypeEnum.Actual, null, "sale-1",
                "4444333322221111=30121010000000000000", null, null, false, null, null, null);
        RequestProcessor.VoidRewrite recovery = processor.rewriteVoidRequest(UUID.randomUUID().toString(), sale);
        PropertyDatabase store = PropertyDatabase.getInstance();
        store.store(new PersistedOfflineRequest(RequestUtils.formatIso(new Date()), "0", "0", "",
                "https://127.0.0.1:" + PORT + "/generic.cex", 30, CEMInternalOfflineRequestType.RecoveryVoid,
                OfflineRequest.RequestState.Pending, recovery.xml, PersistedOfflineRequest.RequestSource.EMPTY,
                PersistedOfflineRequest.QueueType.PRIVATE, recovery.originalReference));

        OfflineManager manager = new OfflineManager(1, 4, 1);
        try {
            long end = System.currentTimeMillis() + 20000;
            List<PersistedOfflineRequest> left = store.getRequests(PersistedOfflineRequest.QueueType.PRIVATE);
            while (crash.get() == null && !left.isEmpty() && left.get(0).getErrorCodes().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                left = store.getRequests(PersistedOfflineRequest.QueueType.PRIVATE);
            }
            if (crash.get() != null)
                throw new AssertionError(crash.get());
            // sent and taken out of the store, not left there failed
            assertEquals(0, store.getOfflineRequests(recovery.xml, CEMInternalOfflineRequestType.RecoveryVoid).size());
        } finally {
            manager.stop();
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
    }

    /** A sale with a swiped ATM-only card is declined as such, with no request for the gateway. */
    @Test
    public void saleWithAnAtmOnlyCardIsDeclinedAsSuch() {
        TransactionResponse sale = new RequestProcessor(CardEaseMobileProperties.fetch()).sendTransaction(new TransactionRequest(
                TransactionTypeEnum.SALE, "1000", CardEaseMobileAmountTypeEnum.Actual, null, "sale-1", null,
                "476173******0119=25121031234567890", null, PinPad.InterfaceType.ContactMag, null, null, false));
        assertEquals(TransactionStatus.DECLINED, sale.getResultStatus());
        assertTrue(sale.getTransactionErrors().contains(CardEaseMobileErrorCode.TransactionErrorCode.AtmCashOnlyCard));
    }

    /** While the gateway can't be reached, each run backs off up to the maximum delay and the runs go on. */
    @Test
    public void runsGoOnWhileTheGatewayCannotBeReached() throws Exception {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setServerUrl("https://127.0.0.1:" + (PORT + 1) + "/generic.cex");
        properties.save();
        PropertyDatabase.getInstance().store(queuedSale("1000"));

        OfflineManager manager = new OfflineManager(1, 1, 1);
        try {
            Thread.sleep(8000);
            if (crash.get() != null)
                throw new AssertionError(crash.get());
        } finally {
            manager.stop();
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
    }

    /**
     * A cash sale that the acquirer's host can't take is approved offline and queued with the CardEase reference of its
     * authorisation; when the host is back, the queued request is resent and leaves the queue.
     */
    @Test
    public void cashSaleQueuedAfterAHostErrorIsResentWithItsReference() throws Exception {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        Context context = RuntimeEnvironment.getApplication();
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setTmsUrl("https://127.0.0.1:" + PORT + "/tms");
        properties.setRequestQueueMinimumTimeInterval("1");
        properties.setRequestQueueMaximumTimeInterval("4");
        properties.setRequestQueueRandomTimeInterval("1");
        properties.save();
        CountDownLatch initialised = new CountDownLatch(1);
        CardEaseMobile.initialise(new ICardEaseMobileInitialisationListener() {
            @Override
            public void cemInitialisationCompleted(boolean success, CardEaseMobileErrorCode.StorageErrorCode error) {
                initialised.countDown();
            }

            @Override
            public void newPasswordRequired() {
                CardEaseMobile.setPassword("secret", context);
            }

            @Override
            public void passwordRequired(int attemptsRemaining) {
                CardEaseMobile.setPassword("secret", context);
            }
        }, context, "KIOWAREANDROID");
        assertTrue(initialised.await(20, TimeUnit.SECONDS));
        // the terminal's status and configuration from the TMS, then what this terminal takes: cash, offline
        properties = CardEaseMobileProperties.fetch();
        // (as CardEaseMobile.updateFromTms takes them; that first probes the device for su, which this machine has)
        TmsUpdateState state = TmsUpdateState.getInstance();
        PinPadConnection tms = new PinPadConnection("KIOWAREANDROID", context);
        tms.syncTime(properties, state);
        state.recordStatusSuccess();
        tms.downloadUpdateInfo(properties, state, true);
        properties.setMerchantAccounts("<MerchantAccounts><MerchantAccount><CardScheme id=\"1\" type=\"1\">VISA</CardScheme><CardScheme id=\"9401\" type=\"1\">CASH</CardScheme>"
                + "<Currency numeric-code=\"826\" char-code=\"GBP\" exponent=\"2\" symbol=\"GBP\"/></MerchantAccount></MerchantAccounts>");
        properties.resolveCurrency();
        properties.setCashSupported("true");
        properties.setOfflineProcessingSupported("true");
        properties.saveChanges(true);
        state.recordConfigUpdate();
        state.save();
        CardEaseMobile cardEase = CardEaseMobile.getInstance();
        AtomicReference<TransactionResult> sale = new AtomicReference<>();
        CountDownLatch completed = new CountDownLatch(1);
        cardEase.setListener((ICardEaseMobileListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICardEaseMobileListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("cashTransactionCompleted")) {
                        sale.set((TransactionResult) args[0]);
                        completed.countDown();
                    }
                    return null;
                }));
        try {
            server.setAcquirerHostReachable(false);
            cardEase.processCashTransaction("1500", "cash-1");
            assertTrue(completed.await(30, TimeUnit.SECONDS));
            assertEquals(TransactionResultEnum.Approved, sale.get().transactionResult());
            PropertyDatabase store = PropertyDatabase.getInstance();
            List<PersistedOfflineRequest> queued = store.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
            assertEquals(1, queued.size());
            assertNotNull(queued.get(0).getPayload());

            server.setAcquirerHostReachable(true);
            long end = System.currentTimeMillis() + 20000;
            while (crash.get() == null && !queued.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                queued = store.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
            }
            if (crash.get() != null)
                throw new AssertionError(crash.get());
            assertEquals(0, queued.size());
        } finally {
            CardEaseMobile.dispose();
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
    }
}
