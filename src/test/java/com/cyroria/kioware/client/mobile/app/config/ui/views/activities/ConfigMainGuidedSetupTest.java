package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GuidedSetupSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The guided setup, started from the tool's menu, shows the wizard and runs through to its end with Next.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMainGuidedSetupTest {

    @Test
    public void guidedSetupRunsThrough() throws Exception {
        ConfigMain activity = ConfigToolHost.start();

        activity.launchGuidedSetup(null);
        ConfigToolHost.idle(500);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof WizardDialog);
        assertTrue(shown.isShowing());
        Field next = WizardDialog.class.getDeclaredField("nextButton");
        next.setAccessible(true);
        View nextButton = (View) next.get(shown);
        for (int step = 0; step < 200 && shown.isShowing(); step++) {
            // a step that asks for a choice takes its first option, one that asks for an address gets one
            View page = shown.getWindow().getDecorView();
            RadioGroup choice = page.findViewWithTag("radiogroup");
            EditText text = page.findViewWithTag("edittext");
            if (!nextButton.isEnabled() && choice != null)
                choice.getChildAt(0).performClick();
            if (!nextButton.isEnabled() && text != null)
                text.setText("http://127.0.0.1/start.html");
            assertTrue("step " + step, nextButton.isEnabled());
            nextButton.performClick();
            ConfigToolHost.idle(100);
        }
        assertFalse(shown.isShowing());
    }

    // Answers already given (a try-it run, a setup opened again) stay when the wizard is built anew.
    @Test
    public void reopenedSetupKeepsTheInactivityAnswers() {
        ConfigMain activity = ConfigToolHost.start();
        GuidedSetupSettings answers = new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication()))
                .get(GuidedSetupSettings.class);
        answers.setWizardInactivityTime(120);
        answers.setWizardAttractDuration(30);
        activity.launchGuidedSetup(null);
        assertEquals(120, answers.getWizardInactivityTime());
        assertEquals(30, answers.getWizardAttractDuration());
    }
}
