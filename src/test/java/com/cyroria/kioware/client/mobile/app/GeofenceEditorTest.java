package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeofenceEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ConfigToolHost.idle(100);
    }

    // The editor opens with the kiosk's fences as pins; a tap on the map adds a fence, a tap on its pin removes
    // it, and each change reaches the settings. A fence typed with a latitude out of range gets the error dialog and
    // is not added.
    @Test
    public void mapTapsAddAndRemoveFences() {
        ConfigToolHost.grantDevice();
        KWCSettings settings = new KWCSettings(app);
        GeoFence home = new GeoFence();
        home.setLatitude(47.0);
        home.setLongtitude(8.0);
        ArrayList<GeoFence> fences = new ArrayList<>();
        fences.add(home);
        // as the heartbeat section opens it
        Intent open = new Intent(app, GeofenceSettingsActivity.class)
                .putExtra(GeofenceSettingsActivity.GEOFENCES + "_old", Utils.getNewGson().toJson(fences))
                .putParcelableArrayListExtra(GeofenceSettingsActivity.GEOFENCES, fences);
        GeofenceSettingsActivity editor = Robolectric.buildActivity(GeofenceSettingsActivity.class, open).setup().visible().get();
        ConfigToolHost.idle(500);
        assertEquals(1, settings.getGeoFences().size());

        View map = ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(0);
        map = ((ViewGroup) map).getChildAt(0);
        float x = map.getWidth() / 4f, y = map.getHeight() / 4f;
        tap(map, x, y);
        assertEquals(2, settings.getGeoFences().size());
        tap(map, x, y);
        assertEquals(1, settings.getGeoFences().size());

        editor.findViewById(R.id.add_geofence).performClick();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.latitude)).setText("95");
        ((EditText) entry.findViewById(R.id.longitude)).setText("8");
        ((EditText) entry.findViewById(R.id.radius)).setText("100");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(AppResources.string.between_minus90_and_90),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, settings.getGeoFences().size());
    }

    // A tap on the map while 100 fences use up the pin labels adds no fence and the editor stays open.
    @Test
    public void aTapAfterAHundredFencesAddsNone() {
        ConfigToolHost.grantDevice();
        KWCSettings settings = new KWCSettings(app);
        ArrayList<GeoFence> fences = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            GeoFence fence = new GeoFence();
            fence.setLatitude(47.0 + i * 0.01);
            fence.setLongtitude(8.0);
            fences.add(fence);
        }
        Intent open = new Intent(app, GeofenceSettingsActivity.class)
                .putExtra(GeofenceSettingsActivity.GEOFENCES + "_old", Utils.getNewGson().toJson(fences))
                .putParcelableArrayListExtra(GeofenceSettingsActivity.GEOFENCES, fences);
        GeofenceSettingsActivity editor = Robolectric.buildActivity(GeofenceSettingsActivity.class, open).setup().visible().get();
        ConfigToolHost.idle(500);
        assertEquals(100, settings.getGeoFences().size());

        View map = ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(0);
        map = ((ViewGroup) map).getChildAt(0);
        tap(map, map.getWidth() / 4f, map.getHeight() / 4f);
        assertEquals(100, settings.getGeoFences().size());
    }
}
