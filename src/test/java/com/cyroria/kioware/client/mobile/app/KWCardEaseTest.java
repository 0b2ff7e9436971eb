package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalix.cardeasemobile.CardEaseMobileProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import standin.payments.MiuraPinPad;
import standin.payments.PaymentStandInServer;
import standin.payments.StandInPort;
import standin.payments.StandInCertificate;

/**
 * The page's KWCardEase as KWBrowser registers it and BrowserMain creates its TellaLixCardEase, with the Miura PIN pad
 * on USB that the settings name: a sale and a refund with a swiped card; the TMS update and the gateway authorisation
 * go over HTTPS to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KWCardEaseTest.PinPadCable.class)
public class KWCardEaseTest {

    private static final int PORT = 18447;

    /** The USB cable to the PIN pad: what the kiosk sends reaches the pad, what the pad sends comes back. */
    @Implements(android.hardware.usb.UsbDeviceConnection.class)
    public static class PinPadCable extends ShadowUsbDeviceConnection {
        static volatile MiuraPinPad pad;

        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] buffer, int offset, int length, int timeout) {
            if (ep.getDirection() == UsbConstants.USB_DIR_IN)
                return pad.send(buffer, offset, length, 50);
            pad.receive(buffer, offset, length);
            return length;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] buffer, int length, int timeout) {
            return bulkTransfer(ep, buffer, 0, length, timeout);
        }
    }

    /** The kiosk device has no su to run (the CardEase SDK probes for one before each TMS update); this machine has. */
    static final SecurityManager NO_SU = new SecurityManager() {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExec(String cmd) {
            if (new java.io.File(cmd).getName().equals("su"))
                throw new SecurityException("no su on this device");
        }
    };

    private PaymentStandInServer server;
    private SecurityManager hostSecurity;

    @SuppressWarnings("removal")
    @Before
    public void setUp() throws Exception {
        hostSecurity = System.getSecurityManager();
        System.setSecurityManager(NO_SU);
        SSLContext serverContext = StandInCertificate.trustAndServe();

        server = StandInPort.serve(PORT, serverContext);
        server.addCardEaseTerminal("99990001", "KEY-0001", 50000);
        server.start();
    }

    @SuppressWarnings("removal")
    @After
    public void tearDown() {
        server.stop();
        KioskBoot.stopDevice();
        System.setSecurityManager(hostSecurity);
    }

    private final java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();

    private void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && crash.get() == null && !condition.getAsBoolean(); i++)
            DevicesTest.idle(1);
        if (crash.get() != null)
            throw new AssertionError(crash.get());
        assertTrue(what, condition.getAsBoolean());
    }

    /** The kiosk started with the ChipDNA type Miura on USB, a pad on the USB cable and the test page loaded. */
    static BrowserMain startWithUsbPinPad() {
        PinPadCable.pad = new MiuraPinPad("00000123", "M010-PRD01", "1-50", new byte[16]);
        KWCSettings s = DevicesTest.settings();
        s.setChipDNAType(2);
        assertTrue(s.saveToFile());
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(DevicesTest.bulkUsb(0x525, 0xA4A5), true);
        BrowserMain bm = KioskBoot.start();
        bm.mainBrowserController.getTopKWBrowser().loadUrl("http://127.0.0.1/page.html");
        return bm;
    }

    // Before any sale or refund the page's progress poll is answered -1, not by an exception in the device.
    @Test
    public void progressBeforeASaleIsNone() {
        JavaScriptKWCardEase cardEase = (JavaScriptKWCardEase) DevicesTest.page(startWithUsbPinPad(), "KWCardEase");
        ShadowLog.clear();
        assertEquals(-1, cardEase.getProcessUpdate());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof NullPointerException));
    }

    @Test
    public void pageSellsAndRefundsThroughTheUsbPinPad() throws Exception {
        BrowserMain bm = startWithUsbPinPad();
        // the app's handler ends the process on a thread's crash; here the test takes it
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        JavaScriptKWCardEase cardEase = (JavaScriptKWCardEase) DevicesTest.page(bm, "KWCardEase");

        assertTrue(cardEase.setParameters("99990001", "KEY-0001", true));
        waitFor("initialised", () -> cardEase.isInitialised() && !cardEase.getIsBusy());
        // the TMS of this machine, in the SDK's settings
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setTmsUrl("https://127.0.0.1:" + PORT + "/tms");
        properties.save();

        assertTrue(cardEase.connectToPinPad());
        waitFor("PIN pad connected", () -> cardEase.isPinPadConnected() && !cardEase.getIsBusy());

        assertTrue(cardEase.processSaleTransaction("1000"));
        waitFor("card asked for", () -> PinPadCable.pad.display().contains("Swipe Card"));
        PinPadCable.pad.swipe("4761739001010119=25121011234567890");
        waitFor("sale done", () -> !cardEase.getIsBusy());
        JsonObject sale = JsonParser.parseString(cardEase.getLastTransactionResult()).getAsJsonObject();
        assertTrue(sale.toString(), sale.get("mIsApproved").getAsBoolean());
        assertEquals("1000", sale.get("mAmount").getAsString());
        // the result reaches the page through the SDK's event queue, the pad's result screen through its writer thread
        waitFor("approval shown on the pad", () -> PinPadCable.pad.display().equals("Transaction Approved"));

        assertTrue(cardEase.processRefundTransaction(sale.get("mTransactionRef").getAsString(), "400"));
        waitFor("card asked for", () -> PinPadCable.pad.display().contains("Swipe Card"));
        PinPadCable.pad.swipe("4761739001010119=25121011234567890");
        waitFor("refund done", () -> !cardEase.getIsBusy());
        JsonObject refund = JsonParser.parseString(cardEase.getLastTransactionResult()).getAsJsonObject();
        assertTrue(refund.toString(), refund.get("mIsApproved").getAsBoolean());
        assertEquals("400", refund.get("mAmount").getAsString());
        assertFalse(cardEase.getIsBusy());
    }
}
