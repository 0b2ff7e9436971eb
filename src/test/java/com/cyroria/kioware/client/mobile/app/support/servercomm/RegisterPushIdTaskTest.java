package com.cyroria.kioware.client.mobile.app.support.servercomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.standin.KwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Turning push on in the settings runs a push registration (built as PushCommPreference builds it).
 * This host has no Play services, so a push id kept from before is withdrawn at the server and forgotten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
public class RegisterPushIdTaskTest {

    @Test
    public void withoutPlayServicesStoredIdIsUnregistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(KWDatabaseProvider.class, KWDatabaseProvider.AUTHORITY);
        FCMService.setFCMRegId(context, "old-push-id");
        try (KwsStandIn server = new KwsStandIn(true)) {
            ServerConnectionSettings conn = new ServerConnectionSettings(server.url(), "Main Site", "Lobby", "Unit1", false, "3166", "70105");
            ServerCommunicationSettings cs = new ServerCommunicationSettings();
            cs.setPushCommunicationEnabled(true);
            RegisterPushIdTask task = new RegisterPushIdTask(context, null, conn, cs);
            assertTrue(task.doInBackground().getSuccess());
            assertTrue(server.received.stream().anyMatch(r -> r.body.contains("Cmd=\"1000\"") && r.body.contains("<Id/>")));
            assertEquals("", FCMService.getFCMRegId(context));
        }
    }
}
