package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.JournalEntryFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KioskManagementFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ServerConnectionFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;
import com.cyroria.kioware.client.mobile.app.dialog.ManagedConfigPickerDialog;
import com.cyroria.kioware.client.mobile.app.support.servercomm.FCMService;
import com.cyroria.standin.KwsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Supplier;

/**
 * The server connection test, push registration and console login from their settings screens: kiosk management,
 * its server connection screen and the console login, on a device with Play services (and a clock whose sleeps take
 * their time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesHost.class, DeviceSleepHost.class})
public class ServerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private KwsStandIn server;

    @Before
    public void setUpDevice() {
        ConfigToolHost.grantDevice();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null)
            server.close();
    }

    /** The configuration tool, opened with the kiosk management section shown (push off). */
    private ConfigMain kioskManagement() {
        KWCSettings settings = new KWCSettings(app);
        settings.LoadSettings(false);
        settings.setServerUrl(server.url());
        settings.setPushCommEnabled(false);
        assertTrue(settings.saveToFile());
        ConfigMain activity = ConfigToolHost.start();
        activity.selectHeader(ConfigMain.ConfigToolSection.kiosk_management.ordinal(), true);
        ConfigToolHost.idle(100);
        assertTrue(shown(activity) instanceof KioskManagementFragment);
        return activity;
    }

    private static Fragment shown(ConfigMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Clicks the kiosk management row that opens the server connection screen. */
    private static View serverConnection(ConfigMain activity) throws ReflectiveOperationException {
        Field fragment = KWPreference.class.getDeclaredField("fragment");
        fragment.setAccessible(true);
        ViewGroup rows = (ViewGroup) ((ViewGroup) shown(activity).getView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (ServerConnectionFragment.class.getName().equals(fragment.get(rows.getChildAt(i))))
                rows.getChildAt(i).performClick();
        ConfigToolHost.idle(100);
        assertTrue(shown(activity) instanceof ServerConnectionFragment);
        return shown(activity).getView();
    }

    /** Runs the main looper and the service starts the device makes (FCM's MESSAGING_EVENT service) until the value is there; 30 s at most. */
    private <T> T waitFor(Supplier<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            ConfigToolHost.idle(100);
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                ResolveInfo service = app.getPackageManager().resolveService(started, 0);
                if (service != null && "com.google.firebase.MESSAGING_EVENT".equals(started.getAction()))
                    Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), started).create().startCommand(0, 1);
            }
            T v = value.get();
            if (v != null)
                return v;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing shown");
    }

    /** The message of the latest dialog that has one (the result; the progress dialog has none). */
    private String resultShown() throws Exception {
        String message = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return text == null || text.getText().length() == 0 ? null : text.getText().toString();
        });
        ShadowDialog.getLatestDialog().dismiss();
        ConfigToolHost.idle(100);
        return message;
    }

    /** The kiosk's connection test talks to the server, as a kiosk in use has: the server knows the kiosk and its site from then on. */
    private void kioskTalked(ConfigMain activity) throws Exception {
        serverConnection(activity).findViewById(R.id.test_server_comm).performClick();
        assertEquals(activity.getString(R.string.ct_comm_success), resultShown());
        activity.selectHeader(ConfigMain.ConfigToolSection.kiosk_management.ordinal(), true);
        ConfigToolHost.idle(100);
    }

    // The server test button reports success from the server, and failure once the server is gone.
    @Test
    public void serverTestShowsSuccessThenFailure() throws Exception {
        server = new KwsStandIn(false);
        ConfigMain activity = kioskManagement();
        View test = serverConnection(activity).findViewById(R.id.test_server_comm);

        test.performClick();
        assertEquals(activity.getString(R.string.ct_comm_success), resultShown());

        server.close();
        test.performClick();
        assertNotEquals(activity.getString(R.string.ct_comm_success), resultShown());
        server = null;
    }

    // The screen's state is saved while the server test runs (the app goes to the background); the result still
    // replaces the wait dialog.
    @Test
    public void serverTestShowsResultAfterScreenStateSaved() throws Exception {
        server = new KwsStandIn(false);
        ConfigMain activity = kioskManagement();
        View screen = serverConnection(activity);

        screen.findViewById(R.id.test_server_comm).performClick();
        screen.saveHierarchyState(new SparseArray<>());

        assertEquals(activity.getString(R.string.ct_comm_success), resultShown());
    }

    // With Play services the push switch registers the kiosk; the server test of a legacy server then sends the
    // push id and gets its test message back through the push service to FCMService.
    @Test
    public void pushSwitchRegistersAndServerTestPushComesBack() throws Exception {
        server = new KwsStandIn(true);
        ConfigMain activity = kioskManagement();
        View screen = serverConnection(activity);
        View push = screen.findViewById(R.id.push_comm_enabled);
        assertTrue(push.isEnabled());

        push.performClick();
        // the registration's progress dialog closes when it is done
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing() ? true : null);
        assertTrue(activity.getKwcSettings().getPushCommEnabled());

        screen.findViewById(R.id.test_server_comm).performClick();
        assertEquals(activity.getString(R.string.ct_comm_success), resultShown());
        String id = FCMService.getFCMRegId(app);
        assertNotEquals("", id);
        assertTrue(server.received.stream().anyMatch(r -> r.body.contains("Cmd=\"1000\"") && r.body.contains("<Id>" + id + "</Id>")));
        assertTrue(server.received.stream().anyMatch(r -> r.body.contains("Cmd=\"1001\"")));
    }

    // The screen's state is saved while the push registration runs (the app goes to the background); the
    // registration's progress dialog still closes when it is done.
    @Test
    public void pushRegistrationDialogClosesAfterScreenStateSaved() throws Exception {
        server = new KwsStandIn(true);
        ConfigMain activity = kioskManagement();
        View screen = serverConnection(activity);

        screen.findViewById(R.id.push_comm_enabled).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.saveHierarchyState(new SparseArray<>());

        waitFor(() -> !progress.isShowing() ? true : null);
        assertTrue(activity.getKwcSettings().getPushCommEnabled());
    }

    /** The user signs in on the console's login page that the configuration tool opens. */
    private void signIn(ConfigMain activity) throws Exception {
        Intent loginPage = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, loginPage.getAction());
        HttpURLConnection signIn = (HttpURLConnection) new URL(loginPage.getDataString()).openConnection();
        assertEquals(200, signIn.getResponseCode());
        signIn.disconnect();
    }

    // The journals row logs in to the console (the user signs in on the page it opens) and shows the journal.
    @Test
    public void journalsRowLogsInToConsoleAndShowsJournal() throws Exception {
        server = new KwsStandIn(false);
        ConfigMain activity = kioskManagement();
        kioskTalked(activity);
        View journals = shown(activity).getView().findViewById(R.id.journals);
        assertEquals(View.VISIBLE, journals.getVisibility());

        journals.performClick();
        signIn(activity);

        assertNotNull(waitFor(() -> shown(activity) instanceof JournalEntryFragment ? shown(activity) : null));
        waitFor(() -> server.count("GetEntries") > 0 ? true : null);
    }

    // The settings import row's managed configuration choice logs in to the console, lists the configurations of
    // the kiosk's site and links the one the user picks to the kiosk.
    @Test
    public void importRowLinksPickedManagedConfig() throws Exception {
        server = new KwsStandIn(false);
        ConfigMain activity = kioskManagement();
        kioskTalked(activity);
        server.manageConfig(activity.getServerConnection().getConnectionSettings().getSiteName(), "Lobby settings", "{}");
        activity.selectHeader(ConfigMain.ConfigToolSection.general.ordinal(), true);
        ConfigToolHost.idle(100);
        UriPreference row = shown(activity).getView().findViewById(R.id.auto_import_location);

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.managed_config).performClick();
        signIn(activity);
        AlertDialog picker = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManagedConfigPickerDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ListView configs = waitFor(() -> {
            ListView list = find(picker.getWindow().getDecorView(), ListView.class);
            return list != null && list.getCount() > 0 ? list : null;
        });
        configs.performItemClick(configs.getAdapter().getView(0, null, configs), 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "[MANAGED_CONFIG]".equals(row.namedUrl.get().url) ? true : null);
        assertTrue(server.count("LinkItem/") > 0);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
