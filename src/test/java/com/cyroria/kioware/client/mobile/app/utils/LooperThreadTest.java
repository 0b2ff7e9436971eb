package com.cyroria.kioware.client.mobile.app.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LooperThreadTest {
    @Test
    public void handlerIsReadyRightAfterStartEvenWhenRunStartsLate() throws Exception {
        LooperThread thread = new LooperThread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
                super.run();
            }
        };
        thread.setDaemon(true);
        thread.start();

        Handler handler = thread.getHandler();
        assertNotNull("handler right after start()", handler);
        CountDownLatch ran = new CountDownLatch(1);
        handler.post(ran::countDown);
        assertTrue("posted runnable ran", ran.await(5, TimeUnit.SECONDS));

        handler.getLooper().quit();
        thread.join(5000);
    }
}
