package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // With KioWare as home app, the drawer lists the launcher apps and a tap starts one in its own task.
    @Test
    public void drawerStartsTheTappedApp() {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, f);
        SharedPreferencesProvider.getDefaultSharedPreferences(app).edit().putString("HOME_APP", app.getPackageName()).commit();

        AppDrawerActivity drawer = Robolectric.buildActivity(AppDrawerActivity.class).setup().get();
        assertFalse(drawer.isFinishing());
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) drawer.findViewById(android.R.id.content)).getChildAt(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1600);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
            started.add(next.getComponent().getClassName());
        }
        assertEquals(rv.getAdapter().getItemCount(), started.size());
        assertTrue(started.toString(), started.contains(notes.getClassName()));
    }

    // KioWare not set up as the home app -> the drawer closes at once.
    @Test
    public void drawerClosesWhenKioWareIsNotTheHomeApp() {
        assertTrue(Robolectric.buildActivity(AppDrawerActivity.class).setup().get().isFinishing());
    }
}
