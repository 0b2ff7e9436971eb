package com.cyroria.kioware.client.mobile.app.support.servercomm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyroria.standin.KwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server connection test of the settings screen (built without a running server link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApp.class)
public class TestCommunicationTaskTest {

    private TestCommunicationTask task(String url) {
        Context context = RuntimeEnvironment.getApplication();
        ServerConnectionSettings conn = new ServerConnectionSettings(url, "Main Site", "Lobby", "Unit1", false, "3166", "70105");
        return new TestCommunicationTask(context, null, conn, new ServerCommunicationSettings());
    }

    @Test
    public void reportsOkFromServerAndFailureOnceItIsGone() throws Exception {
        String url;
        try (KwsStandIn server = new KwsStandIn(true)) {
            url = server.url();
            TestCommunicationTask ok = task(url);
            ok.doInBackground();
            assertEquals(TestCommunicationTask.TestResult.OK, ok.getResult());
        }
        TestCommunicationTask failed = task(url);
        failed.doInBackground();
        assertEquals(TestCommunicationTask.TestResult.FAILED, failed.getResult());
    }
}
