package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.KioskBoot;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.LocalFilePickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Settings exported to a .kwapkg from the tool's local-file export come back with its local-file
 * import. The picked file is handed to the tool's own picker callbacks (the answer of its file picker).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMainExportImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static FilePickerDialog.ResultCallback callback(ConfigMain activity, String name) throws Exception {
        Field field = ConfigMain.class.getDeclaredField(name);
        field.setAccessible(true);
        return (FilePickerDialog.ResultCallback) field.get(activity);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    // The local-file picker of the import survives the tool's recreation (a rotation).
    @Test
    public void importPickerSurvivesRecreation() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        Field click = ConfigMain.class.getDeclaredField("importLocalSettingsFile");
        click.setAccessible(true);
        ((View.OnClickListener) click.get(activity)).onClick(null);
        ConfigToolHost.idle(100);

        KioskBoot.onPrimaryStorage(() -> {
            activity.recreate();
            return null;
        });
        ConfigToolHost.idle(100);

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof LocalFilePickerDialog);
        assertTrue(picker.isShowing());
    }

    @Test
    public void exportedSettingsImportBack() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        KWCSettings settings = new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class);
        settings.setStartPageUrl("http://127.0.0.1/exported.html");

        File dir = folder.newFolder("export");
        File pkg = new File(dir, "kwsettings.kwapkg");
        callback(activity, "exportSettingsFilePickerCallback").onFileChosen(dir.getPath(), pkg.getName(), "file", false);
        waitFor(pkg::isFile);
        assertTrue(pkg.length() > 0);

        settings.setStartPageUrl("http://127.0.0.1/changed.html");
        callback(activity, "importSettingsFilePickerCallback").onFileChosen(dir.getPath(), pkg.getName(), "file", true);
        waitFor(() -> "http://127.0.0.1/exported.html".equals(settings.getStartPageUrl()));

        assertEquals("http://127.0.0.1/exported.html", settings.getStartPageUrl());
    }
}
