package com.cyroria.kioware.client.mobile.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KWDatabaseProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Name/values and log rows go through the manifest's provider and come back; an unknown path is refused.
    @Test
    public void providerStoresValuesAndLogs() {
        com.cyroria.kioware.client.mobile.app.Utils.setValue("kiosk", "one");
        com.cyroria.kioware.client.mobile.app.Utils.setValue("kiosk", "two");
        assertEquals("two", com.cyroria.kioware.client.mobile.app.Utils.getValue("kiosk"));

        ContentValues cv = new ContentValues();
        cv.put(KWDatabaseProvider.KW_Logs.COL_MESSAGE, "hello log");
        Uri row = app.getContentResolver().insert(KWDatabaseProvider.KW_Logs.CONTENT_URI, cv);
        assertTrue(String.valueOf(row), row.toString().startsWith(KWDatabaseProvider.KW_Logs.BASE_PATH + "/"));
        try (Cursor c = app.getContentResolver().query(KWDatabaseProvider.KW_Logs.CONTENT_URI, null,
                KWDatabaseProvider.KW_Logs.COL_MESSAGE + "=?", new String[] {"hello log"}, null)) {
            assertEquals(1, c.getCount());
        }

        try {
            app.getContentResolver().query(Uri.parse("content://" + KWDatabaseProvider.AUTHORITY + "/nope"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
