package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.admin.AndroidTerminal;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.Currency;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

import javax.net.ssl.SSLContext;

import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/** GoChip terminal initialisation (GoChipActivity) and a referenced refund, over HTTPS to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoChipTerminalTest {

    private PaymentStandInServer server;
    private volatile CoreSettings settings;
    private volatile CoreRefundResponse refund;
    private volatile CoreError error;

    @Before
    public void setUp() throws Exception {
        SSLContext serverContext = StandInCertificate.trustAndServe();

        Context context = RuntimeEnvironment.getApplication();
        String url = context.getString(context.getResources().getIdentifier("gatewayTestUrl", "string", context.getPackageName()));
        server = StandInPort.serve(Uri.parse(url).getPort(), serverContext);
        server.addTerminal("T1000", "USD", new BigDecimal("500.00"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private AndroidTerminal initialisedTerminal() throws InterruptedException {
        return initialisedTerminal("T1000");
    }

    private AndroidTerminal initialisedTerminal(String terminalId) throws InterruptedException {
        AndroidTerminal terminal = AndroidTerminal.getInstance();
        terminal.initialize(new CoreAPIListenerBase() {
            @Override
            public void onSettingsRetrieved(CoreSettings s) {
                settings = s;
            }

            @Override
            public void onRefundResponse(CoreRefundResponse r) {
                refund = r;
            }

            @Override
            public void onError(CoreError e, String message) {
                error = e;
            }
        });
        terminal.setMode(CoreMode.TEST);
        terminal.setCurrency(Currency.USD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoChipActivity.class)
                .putExtra(GoChipActivity.EXTRA_PARAMS, "{\"terminalId\":\"" + terminalId + "\",\"secret\":\"s3cret\",\"mode\":1,\"currency\":\"USD\"}");
        Robolectric.buildActivity(GoChipActivity.class, intent).create();
        await(() -> settings != null || error != null);
        return terminal;
    }

    @Test
    public void activityInitialisesTerminalWithServerSettings() throws Exception {
        initialisedTerminal();
        assertNull(error);
        assertNotNull(settings);
        assertEquals(Currency.USD, settings.getCurrency());
    }

    @Test
    public void unknownTerminalGetsAnErrorAndNoSettings() throws Exception {
        initialisedTerminal("T9999");
        assertNotNull(error);
        assertNull(settings);
    }

    @Test
    public void referencedRefundIsAuthorisedOnlyWithinTheOriginalSale() throws Exception {
        AndroidTerminal terminal = initialisedTerminal();
        server.addSale("SALE0001", new BigDecimal("20.00"));

        CoreRefund first = new CoreRefund(new BigDecimal("12.50"));
        first.setUniqueRef("SALE0001");
        first.setReason("");
        first.setOperator("1234");
        terminal.processRefund(first);
        await(() -> refund != null || error != null);
        assertNull(error);
        assertEquals("A", refund.getCode());
        assertEquals(0, new BigDecimal("12.50").compareTo(refund.getAuthorizedAmount()));

        refund = null;
        CoreRefund second = new CoreRefund(new BigDecimal("10.00"));
        second.setUniqueRef("SALE0001");
        second.setReason("");
        second.setOperator("1234");
        terminal.processRefund(second);
        await(() -> refund != null || error != null);
        assertEquals("D", refund.getCode());
    }
}
