package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.cyroria.kioware.client.mobile.app.dialog.GoogleDrivePickerDialog;

import java.util.List;
import java.util.UUID;

/**
 * Without Google Play services (as in the test JVM) the Drive picker answers its caller
 * with a failed, not cancelled, result carrying the caller's UUID, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveSelectActivityTest {
    @Test
    public void withoutPlayServicesTheCallerHearsAFailure() {
        Application app = RuntimeEnvironment.getApplication();
        UUID uuid = UUID.randomUUID();
        Intent intent = new Intent(app, GoogleDriveSelectActivity.class)
                .putExtra(GoogleDriveSelectActivity.EXTRA_UUID, uuid)
                .putExtra(GoogleDriveSelectActivity.EXTRA_ACTION_TYPE, GoogleDriveSelectActivity.ACTION_SELECT);

        ActivityController<GoogleDriveSelectActivity> controller = Robolectric.buildActivity(GoogleDriveSelectActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals(GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE, result.getAction());
        assertEquals(uuid, result.getSerializableExtra(GoogleDriveSelectActivity.EXTRA_UUID));
        assertFalse(result.getBooleanExtra(GoogleDriveSelectActivity.EXTRA_SUCCESFUL, true));
        assertFalse(result.getBooleanExtra(GoogleDriveSelectActivity.EXTRA_CANCELED, true));
        assertTrue(controller.get().isFinishing());
    }

    // "Create new file here" tapped while the upload picker still lists the Drive folder asks for the name.
    @Test
    public void newFileBeforeTheListingAsksForTheName() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleDrivePickerDialog picker = new GoogleDrivePickerDialog(act, "settings.kwapkg", true, null, null);
        picker.show();
        ((LinearLayout) shadowOf(picker).getView()).getChildAt(0).performClick();
        EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("settings.kwapkg", name.getText().toString());
    }
}
