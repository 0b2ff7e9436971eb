package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SIP calls from a page through KioSIP, against the android.net.sip stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SipTest {

    @After
    public void tearDown() {
        KioskBoot.stopDevice();
    }

    /** Waits for the page callback the kiosk runs last to be the one named. */
    static String waitForCallback(KWBrowser kwb, String callback) {
        String last = null;
        for (int i = 0; i < 50 && (last == null || !last.contains(callback)); i++) {
            DevicesTest.idle(1);
            last = shadowOf(kwb).getLastEvaluatedJavascript();
        }
        assertTrue(String.valueOf(last), last != null && last.contains(callback));
        return last;
    }

    // With SIP as the communication provider, the page registers its account, calls a peer who answers, holds it,
    // and hangs up; each step reaches the page's window.onSIP* callbacks.
    @Test
    public void pageRegistersCallsAndHangsUp() {
        KioskBoot.grantDevice();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SIP, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SIP_VOIP, true);
        KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
        settings.setCommunicationProvider(2);
        assertTrue(settings.saveToFile());

        BrowserMain bm = DevicesTest.startWithPage();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        JavaScriptSIP sip = (JavaScriptSIP) DevicesTest.page(bm, "KioSIP");
        sip.register("{\"username\":\"lobby\",\"domain\":\"127.0.0.1\",\"password\":\"pw\",\"displayName\":\"Lobby\"}");
        assertEquals("try{if(typeof window.onSIPRegister=='function'){window.onSIPRegister(0,'null');}}catch(err){}",
                waitForCallback(kwb, "onSIPRegister(0"));
        assertTrue(sip.isRegistered());

        sip.makeCall("sip:desk@127.0.0.1", 0);
        waitForCallback(kwb, "window.onSIPCallEstablished()");
        assertTrue(sip.isInCall());
        String held = sip.holdCall();
        assertEquals("sip:desk@127.0.0.1", held);
        assertTrue(sip.isHolding());
        sip.endAllCalls();
        waitForCallback(kwb, "window.onSIPCallEnded(");
        assertTrue(!sip.isHolding() && !sip.isInCall());

        sip.unregister();
        assertEquals("try{if(typeof window.onSIPUnregister=='function'){window.onSIPUnregister();}}catch(err){}",
                waitForCallback(kwb, "window.onSIPUnregister()"));
        assertTrue(!sip.isRegistered());
    }
}
