package com.cyroria.kioware.client.mobile.app;

import static com.cyroria.kioware.client.mobile.app.ServerLinkStartTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.standin.KioCallStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** K1: the kiosk registers with the signalling server named in KioCallUrl.val; a page's call goes there and its answer reaches the page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KioCallTest {

    @After
    public void tearDown() {
        KioskBoot.stopDevice();
    }

    @Test
    public void pageCallReachesSignallingServerAndFiresOnKioCall() throws Exception {
        KioskBoot.grantDevice();
        try (KioCallStandIn server = new KioCallStandIn()) {
            File userData = new File(Utils.getStorageDir(), "UserData");
            userData.mkdirs();
            Files.write(new File(userData, "KioCallUrl.val").toPath(), server.url().getBytes(StandardCharsets.UTF_8));
            KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
            settings.setCommunicationProvider(1);
            settings.setKioCallAuthKey("company-key");
            settings.setKioCallKioskName("Lobby");
            assertTrue(settings.saveToFile());

            BrowserMain bm = KioskBoot.start();
            waitFor(() -> server.registered() == 1);
            KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
            JavaScriptKioCall kioCall = (JavaScriptKioCall) shadowOf(kwb).getJavascriptInterface("KioCall");

            // Nobody named "Hall" is connected: the server refuses the call and the page hears that it ended.
            kioCall.CallKiosk("Hall", 0);
            waitFor(() -> server.received.stream().anyMatch(m -> m.contains("\"C\":3") && m.contains("Hall")));
            waitFor(() -> String.valueOf(shadowOf(kwb).getLastEvaluatedJavascript()).contains("window.OnKioCallEnded(0)"));
        }
    }
}
