package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonType;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.*;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The editors behind the sections' lists: for each list the user turns on what enables it, opens its
 * sub-screen, adds an entry and types into its editor (a detail screen or a dialog); the entry reaches the settings
 * file, and the next start of the tool lists it and its editor shows what was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigEditorsTest {
    /** Section (none: the advanced header), the sub-screen its row opens (or none), the list edited there. */
    private static final Object[][] EDITORS = {
            {ConfigMain.ConfigToolSection.general, null, AdditionalStartPagesPreference.class},
            {ConfigMain.ConfigToolSection.general, "ScreenScheduleFragment", ScreenSchedulePreference.class},
            {ConfigMain.ConfigToolSection.browser, "BrowserAclFragment", BrowserAclDomainListPreference.class},
            {ConfigMain.ConfigToolSection.browser, "BasicAuthFragment", BasicAuthListPreference.class},
            {ConfigMain.ConfigToolSection.browser, "AutoActionFragment", BrowserAutoActionPreference.class},
            {ConfigMain.ConfigToolSection.browser, "JsWatchdogFragment", JsWatchdogPreference.class},
            {ConfigMain.ConfigToolSection.browser, "DownloadManagerFragment", DownloadListPreference.class},
            {ConfigMain.ConfigToolSection.browser, "FileBrowserFragment", AdditionalBrowsingPathPreference.class},
            {ConfigMain.ConfigToolSection.attract_inactivity, null, WebPageListPreference.class},
            {ConfigMain.ConfigToolSection.attract_inactivity, null, CustomTimeoutPreference.class},
            {ConfigMain.ConfigToolSection.user_interface, null, DockedUIElementList.class},
            {ConfigMain.ConfigToolSection.key_filter, null, HotKeyPreference.class},
            {ConfigMain.ConfigToolSection.key_filter, null, KeyCombinationPreference.class},
            {ConfigMain.ConfigToolSection.security, "ApplicationManagerFragment", AppListPreference.class},
            {ConfigMain.ConfigToolSection.security, "ExitPasscodesFragment", AdditionalPasscodesPreference.class},
            {ConfigMain.ConfigToolSection.security, "ExitPatternFragment", ExitPatternPreference.class},
            {ConfigMain.ConfigToolSection.security, "ClearAppDataFragment", AppListPreference.class},
            {ConfigMain.ConfigToolSection.devices, "BluetoothDeviceFragment", BluetoothListPreference.class},
            {ConfigMain.ConfigToolSection.devices, "GenericUsbFragment", GenericUsbListPreference.class},
            {ConfigMain.ConfigToolSection.devices, "KeyboardWedgeFragment", KeyboardWedgeListPreference.class},
            {ConfigMain.ConfigToolSection.devices, "StarPrinterFragment", StarPrinterListPreference.class},
            {ConfigMain.ConfigToolSection.devices, "NumatoFragment", NumatoAutoActionPreference.class},
            {ConfigMain.ConfigToolSection.devices, "WattboxFragment", WattboxAutoActionPreference.class},
            {ConfigMain.ConfigToolSection.devices, "WiFiListFragment", WiFiListPreference.class},
            {ConfigMain.ConfigToolSection.kiosk_management, "ContentAuditFragment", ContentAuditSchedulePreference.class},
            {ConfigMain.ConfigToolSection.kiosk_management, "RebootScheduleFragment", RebootSchedulePreference.class},
            {null, null, MachineSubstitutionVariablesPreference.class},
    };

    /** The device carries the debug flag (debug.txt in storage), so the Debug section shows. */
    @Before
    public void debugDevice() throws IOException {
        ConfigToolHost.grantDevice();
        new File(Utils.getStorageDir(), "debug.txt").createNewFile();
    }

    private static Fragment shown(ConfigMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown())
            found.add(type.cast(view));
        if (view instanceof ViewGroup && !(view instanceof KWListPreference))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static String subScreen(KWPreference row) throws ReflectiveOperationException {
        Field fragment = KWPreference.class.getDeclaredField("fragment");
        fragment.setAccessible(true);
        return (String) fragment.get(row);
    }

    private static String settingsFiles() throws IOException {
        StringBuilder text = new StringBuilder();
        for (String name : new String[] {KWCSettings.MAIN_APP_KWACONFIG, KWCLocalSettings.LOCAL_SETTINGS_KWACONIFG}) {
            File file = new File(Utils.getStorageDir(), name);
            if (file.exists())
                text.append(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /**
     * As the user does: turns on the switches above a disabled row, nearest first, until the row is enabled; then
     * picks the next option where an option left at its first value still keeps it disabled.
     */
    private static void enable(Fragment screen, KWPreference row) {
        List<KWPreference> rows = all(screen.getView(), KWPreference.class);
        for (int i = rows.indexOf(row) - 1; i >= 0 && !row.isEnabled(); i--) {
            if (rows.get(i) instanceof KWSwitchPreference && rows.get(i).isEnabled()
                    && !((KWSwitchPreference) rows.get(i)).checked.get()) {
                rows.get(i).performClick();
                ConfigToolHost.idle(100);
            }
        }
        for (int i = rows.indexOf(row) - 1; i >= 0 && !row.isEnabled(); i--) {
            if (rows.get(i) instanceof KWOptionsPreference && rows.get(i).isEnabled()
                    && ((KWOptionsPreference) rows.get(i)).selectedValue.get() == 0) {
                rows.get(i).performClick();
                ConfigToolHost.idle(100);
                Dialog dialog = ShadowDialog.getLatestDialog();
                all(dialog.getWindow().getDecorView(), RadioButton.class).get(1).performClick();
                button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
                ConfigToolHost.idle(100);
            }
        }
        assertTrue(row.getClass().getSimpleName(), row.isEnabled());
    }

    /** Opens the section, its sub-screen and gives the list (enabled). */
    private static KWListPreference<?> open(ConfigMain activity, Object[] editor) throws Exception {
        if (editor[0] == null)
            activity.findViewById(R.id.advanced).performClick();
        else
            activity.selectHeader(((ConfigMain.ConfigToolSection) editor[0]).ordinal(), true);
        ConfigToolHost.idle(100);
        if (editor[1] != null) {
            KWPreference row = null;
            for (KWPreference r : all(shown(activity).getView(), KWPreference.class))
                if (subScreen(r).endsWith("." + editor[1]))
                    row = r;
            assertNotNull((String) editor[1], row);
            enable(shown(activity), row);
            row.performClick();
            ConfigToolHost.idle(100);
            assertEquals(editor[1], shown(activity).getClass().getSimpleName());
        }
        List<? extends View> lists = all(shown(activity).getView(), ((Class<? extends View>) editor[2]));
        assertEquals(editor[2].toString(), 1, lists.size());
        KWListPreference<?> list = (KWListPreference<?>) lists.get(0);
        enable(shown(activity), list);
        return list;
    }

    private static Button button(Dialog dialog, int which) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog)
            return ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        return ((android.app.AlertDialog) dialog).getButton(which);
    }

    private static List<EditText> textFields(View root) {
        List<EditText> fields = new ArrayList<>();
        for (EditText field : all(root, EditText.class))
            if ((field.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && field.isEnabled())
                fields.add(field);
        return fields;
    }

    /** The first row of a detail screen that takes plain text. */
    private static KWEditTextPreference textRow(Fragment detail) throws ReflectiveOperationException {
        Field inputType = KWEditTextPreference.class.getDeclaredField("inputType");
        inputType.setAccessible(true);
        for (KWEditTextPreference row : all(detail.getView(), KWEditTextPreference.class))
            if (row.isEnabled() && (inputType.getInt(row) & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT)
                return row;
        return null;
    }

    /**
     * Answers what the add button opened: each dialog (a type or app picker, a confirmation, the entry itself) gets
     * the text in its text fields (or its first box ticked) and OK; a detail screen gets the text in its first text
     * row (or its first day ticked), then the user goes back.
     */
    private static void type(ConfigMain activity, Fragment list, String text) throws ReflectiveOperationException {
        boolean edited = false;
        for (int step = 0; step < 5; step++) {
            if (shown(activity) != list && !edited) {
                KWPreference row = textRow(shown(activity));
                (row != null ? row : all(shown(activity).getView(), BitmaskPreference.class).get(0)).performClick();
                ConfigToolHost.idle(100);
                edited = true;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing())
                break;
            View content = dialog.getWindow().getDecorView();
            for (EditText field : textFields(content))
                field.setText(text);
            if (textFields(content).isEmpty() && !all(content, CheckBox.class).isEmpty())
                all(content, CheckBox.class).get(0).performClick();
            Button ok = button(dialog, DialogInterface.BUTTON_POSITIVE);
            if (ok == null || !ok.isShown())
                ok = button(dialog, DialogInterface.BUTTON_NEUTRAL);
            ok.performClick();
            ConfigToolHost.idle(100);
        }
        if (shown(activity) != list) {
            activity.getSupportFragmentManager().popBackStackImmediate();
            ConfigToolHost.idle(100);
        }
    }

    private static String lastTitle(KWListPreference<?> list) {
        ViewGroup rows = list.findViewById(R.id.list_items);
        return ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.title)).getText().toString();
    }

    /** What the editor of the list's last entry shows. */
    private static String editorText(ConfigMain activity, KWListPreference<?> list) throws ReflectiveOperationException {
        Fragment screen = shown(activity);
        ViewGroup rows = list.findViewById(R.id.list_items);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.edit_button).performClick();
        ConfigToolHost.idle(100);
        String text;
        if (shown(activity) != screen) {
            KWEditTextPreference row = textRow(shown(activity));
            text = row == null ? null : KWEditTextPreference.getText(row);
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<EditText> fields = textFields(dialog.getWindow().getDecorView());
            text = fields.isEmpty() ? null : fields.get(0).getText().toString();
            dialog.dismiss();
        }
        return text;
    }

    @Test
    public void eachListEditorSavesItsEntryAndShowsItAgain() throws Exception {
        // a paired Bluetooth device for the Bluetooth list to offer
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        // and a USB device attached for the generic USB list
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(
                new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2341, 0x0043, 0, 0, 0, "maker", "board", "1.0",
                        new UsbConfiguration[0], "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default()), true);
        ConfigMain activity = ConfigToolHost.start();
        int[] sizes = new int[EDITORS.length];
        String[] titles = new String[EDITORS.length];
        for (int i = 0; i < EDITORS.length; i++) {
            String what = EDITORS[i][2] + " in " + EDITORS[i][1];
            KWListPreference<?> list = open(activity, EDITORS[i]);
            int before = KWListPreference.getList(list).size();
            String file = settingsFiles();

            Fragment screen = shown(activity);
            list.findViewById(R.id.add_button).performClick();
            ConfigToolHost.idle(100);
            type(activity, screen, "kw-edit-" + i);
            list = (KWListPreference<?>) all(shown(activity).getView(), (Class<? extends View>) EDITORS[i][2]).get(0);

            assertEquals(what, before + 1, KWListPreference.getList(list).size());
            assertNotEquals(what, file, settingsFiles());
            sizes[i] = before + 1;
            titles[i] = lastTitle(list);
        }

        activity.finish();
        ConfigMain again = ConfigToolHost.start();
        for (int i = 0; i < EDITORS.length; i++) {
            KWListPreference<?> list = open(again, EDITORS[i]);
            assertEquals(EDITORS[i][2].toString(), sizes[i], KWListPreference.getList(list).size());
            assertEquals(EDITORS[i][2].toString(), titles[i], lastTitle(list));
            String shownText = editorText(again, list);
            if (shownText != null)
                assertEquals(EDITORS[i][2].toString(), "kw-edit-" + i, shownText);
        }
    }

    /** Picks the option at index in the open type dialog and confirms it. */
    private static void choose(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), RadioButton.class).get(index).performClick();
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
    }

    /** The element's type page of the last docked element, from the user-interface section. */
    private static Fragment toolbarPage(ConfigMain activity) {
        KWListPreference<?> docked = all(shown(activity).getView(), DockedUIElementList.class).get(0);
        ViewGroup rows = docked.findViewById(R.id.list_items);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.edit_button).performClick();
        ConfigToolHost.idle(100);
        shown(activity).getView().findViewById(R.id.element_type).performClick();
        ConfigToolHost.idle(100);
        assertTrue(shown(activity) instanceof UIElementTypeDetailFragment);
        return shown(activity);
    }

    @Test
    public void dockedToolbarTakesAButtonAndAStyle() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        KWListPreference<?> docked = open(activity, new Object[] {ConfigMain.ConfigToolSection.user_interface, null, DockedUIElementList.class});
        int elements = KWListPreference.getList(docked).size();

        // a new element: "Toolbar", "Empty toolbar"; its detail screen opens
        docked.findViewById(R.id.add_button).performClick();
        ConfigToolHost.idle(100);
        choose(1);
        choose(1);
        assertTrue(shown(activity) instanceof DockedUIElementDetailFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        ConfigToolHost.idle(100);
        assertEquals(elements + 1, KWListPreference.getList(all(shown(activity).getView(), DockedUIElementList.class).get(0)).size());

        // on its type page: a "URL Link" button and a "color" style, each typed into its editor
        Fragment page = toolbarPage(activity);
        all(page.getView(), ToolbarButtonPreference.class).get(0).findViewById(R.id.add_button).performClick();
        ConfigToolHost.idle(100);
        choose(6);
        assertTrue(shown(activity) instanceof ToolbarButtonFragment);
        type(activity, page, "http://127.0.0.1/kw-button");
        page = shown(activity);
        all(page.getView(), ToolbarStylePreference.class).get(0).findViewById(R.id.add_button).performClick();
        ConfigToolHost.idle(100);
        choose(2);
        assertTrue(shown(activity) instanceof ToolbarStyleFragment);
        type(activity, page, "kw-style");
        assertTrue(settingsFiles().contains("http://127.0.0.1/kw-button"));
        assertTrue(settingsFiles().contains("kw-style"));

        // the next start shows the toolbar's button and style
        activity.finish();
        ConfigMain again = ConfigToolHost.start();
        open(again, new Object[] {ConfigMain.ConfigToolSection.user_interface, null, DockedUIElementList.class});
        page = toolbarPage(again);
        assertEquals(1, KWListPreference.getList(all(page.getView(), ToolbarButtonPreference.class).get(0)).size());
        assertEquals(1, KWListPreference.getList(all(page.getView(), ToolbarStylePreference.class).get(0)).size());
    }

    // On Android 10 and later a toolbar's Wi-Fi button (as the setup wizard adds one) keeps its type when the user
    // opens its editor and changes its label.
    @Test
    public void wifiToolbarButtonKeepsItsTypeInItsEditor() {
        ConfigMain activity = ConfigToolHost.start();
        KWCSettings settings = new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class);
        DockedUIElement toolbar = new DockedUIElement();
        ToolbarButton wifi = new ToolbarButton();
        wifi.setType(ToolbarButtonType.WIFI);
        toolbar.getButtons().add(wifi);
        ArrayList<DockedUIElement> elements = new ArrayList<>();
        elements.add(toolbar);
        settings.setDockedUIElements(elements);

        ToolbarButtonFragment editor = new ToolbarButtonFragment();
        Bundle args = new Bundle();
        args.putInt(ToolbarButtonPreference.EDIT_INDEX, 0);
        args.putInt(ToolbarButtonPreference.ELEMENT_INDEX, 0);
        editor.setArguments(args);
        activity.pushFragment(editor, true);
        ConfigToolHost.idle(100);
        ((ToolbarButton) editor.kwObservable).setLabelText("kw-wifi");
        ConfigToolHost.idle(100);

        ToolbarButton saved = settings.getDockedUIElements().get(0).getButtons().get(0);
        assertEquals("kw-wifi", saved.getLabelText());
        assertEquals(ToolbarButtonType.WIFI, saved.getType());
    }

    // An exit corner's edit dialog comes back as an edit when the screen's state is restored (a rotation): its OK
    // changes that corner and adds none.
    @Test
    public void exitCornerEditDialogEditsAfterStateRestore() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        KWListPreference<?> list = open(activity, new Object[] {ConfigMain.ConfigToolSection.security, "ExitPatternFragment", ExitPatternPreference.class});
        list.findViewById(R.id.add_button).performClick();
        ConfigToolHost.idle(100);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        int corners = KWListPreference.getList(list).size();
        ViewGroup rows = list.findViewById(R.id.list_items);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.edit_button).performClick();
        ConfigToolHost.idle(100);

        SparseArray<Parcelable> state = new SparseArray<>();
        shown(activity).getView().saveHierarchyState(state);
        ShadowDialog.getLatestDialog().dismiss();
        ConfigToolHost.idle(100);
        shown(activity).getView().restoreHierarchyState(state);
        ConfigToolHost.idle(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        all(edit.getWindow().getDecorView(), Spinner.class).get(0).setSelection(1);
        button(edit, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);

        assertEquals(corners, KWListPreference.getList(list).size());
        assertEquals(2, KWListPreference.getList(list).get(corners - 1));
    }

    /** The tool goes to the background and comes back: its window hidden, the screen's state saved, the window shown. */
    private static void toBackgroundAndBack(ConfigMain activity) {
        View window = activity.getWindow().getDecorView();
        window.dispatchWindowVisibilityChanged(View.GONE);
        shown(activity).getView().saveHierarchyState(new SparseArray<>());
        window.dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    // A type check from a URL goes on after the tool was in the background: its wait dialog closes.
    @Test
    public void mimeFromUrlCheckGoesOnAfterTheBackground() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        open(activity, new Object[] {ConfigMain.ConfigToolSection.browser, "DownloadManagerFragment", DownloadListPreference.class});
        shown(activity).getView().findViewById(R.id.get_mime).performClick();
        ConfigToolHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("http://127.0.0.1/kw.pdf");
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        Dialog wait = ShadowDialog.getLatestDialog();

        toBackgroundAndBack(activity);
        ConfigToolHost.idle(8000);
        assertFalse(wait.isShowing());
    }

    // So does an icon download: once it has finished, its wait dialog closes.
    @Test
    public void iconDownloadCheckGoesOnAfterTheBackground() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        activity.selectHeader(ConfigMain.ConfigToolSection.devices.ordinal(), true);
        ConfigToolHost.idle(100);
        for (KWPreference r : all(shown(activity).getView(), KWPreference.class))
            if (subScreen(r).endsWith(".CameraFragment"))
                r.performClick();
        ConfigToolHost.idle(100);
        IconPreference icon = shown(activity).getView().findViewById(R.id.exit_button);
        icon.findViewById(R.id.edit_button).performClick();
        ConfigToolHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("http://127.0.0.1/exit_up.png");
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        Dialog wait = ShadowDialog.getLatestDialog();

        toBackgroundAndBack(activity);
        List<Long> ids = ReflectionHelpers.getField(icon, "downloadIds");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(downloads).getRequest(ids.get(0))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ConfigToolHost.idle(3000);
        assertFalse(wait.isShowing());
    }

    @Test
    public void debugSectionShowsOnADebugDeviceAndSavesTheScreenshotWidth() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        View header = activity.findViewById(R.id.debug);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.performClick();
        ConfigToolHost.idle(100);
        assertTrue(shown(activity) instanceof DebugFragment);

        KWNumberPickerPreference width = all(shown(activity).getView(), KWNumberPickerPreference.class).get(0);
        width.performClick();
        ConfigToolHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(80);
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);

        assertTrue(settingsFiles(), settingsFiles().matches("(?s).*\"debugScreenshotWidth\": *80\\b.*"));
    }

    /**
     * Option rows whose choices come from the layout: by index (popup handling), by value from the layout over names
     * the code sets (incoming video scaling: Fill is 2), turned into the stored type by the screen (GoChip: the first
     * choice, none, is -1; iUC285 is 1), and in a list entry's detail screen (Wattbox trigger: Power is 2). Section,
     * sub-screen, list whose add opens the detail (or none), row, choice, the settings file's key and value.
     */
    private static final Object[][] OPTIONS = {
            {ConfigMain.ConfigToolSection.browser, null, null, R.id.popup_handling, 2, "popupHandling", 2},
            {ConfigMain.ConfigToolSection.communication, null, null, R.id.default_incoming_video_scaling, 1, "kioCallIncomingVideoScaling", 2},
            {ConfigMain.ConfigToolSection.devices, "GoChipFragment", null, R.id.gochip_types, 1, "goChipType", 1},
            {ConfigMain.ConfigToolSection.devices, "WattboxFragment", WattboxAutoActionPreference.class, R.id.trigger_type, 2, "trigType", 2},
    };

    @Test
    public void optionRowsOfferTheirChoicesAndSaveTheModelsValue() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        for (Object[] option : OPTIONS) {
            String what = (String) option[5];
            if (option[2] != null) {
                open(activity, new Object[] {option[0], option[1], option[2]}).findViewById(R.id.add_button).performClick();
                ConfigToolHost.idle(100);
            } else {
                activity.selectHeader(((ConfigMain.ConfigToolSection) option[0]).ordinal(), true);
                ConfigToolHost.idle(100);
                for (KWPreference r : all(shown(activity).getView(), KWPreference.class))
                    if (option[1] != null && subScreen(r).endsWith("." + option[1])) {
                        r.performClick();
                        ConfigToolHost.idle(100);
                    }
            }
            KWOptionsPreference row = shown(activity).getView().findViewById((Integer) option[3]);
            enable(shown(activity), row);
            row.performClick();
            ConfigToolHost.idle(100);
            assertTrue(what, all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RadioButton.class).size() > 1);
            choose((Integer) option[4]);
            if (option[2] != null) {
                activity.getSupportFragmentManager().popBackStackImmediate();
                ConfigToolHost.idle(100);
            }
            assertTrue(what, settingsFiles().matches("(?s).*\"" + what + "\": *" + option[6] + "\\b.*"));
        }
    }

    /** The Numato board's I/O pins, behind its switch; the GPIO actions are in the list walk. */
    private static BitmaskPreference numatoPins(ConfigMain activity) throws Exception {
        open(activity, new Object[] {ConfigMain.ConfigToolSection.devices, "NumatoFragment", NumatoAutoActionPreference.class});
        BitmaskPreference pins = shown(activity).getView().findViewById(R.id.numato_io_states);
        assertTrue(pins.isEnabled());
        return pins;
    }

    @Test
    public void gpioPinDirectionsAreSaved() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        BitmaskPreference pins = numatoPins(activity);
        long before = BitmaskPreference.getBitmask(pins);
        String file = settingsFiles();

        pins.performClick();
        ConfigToolHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), CheckBox.class).get(2).performClick();
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);
        long after = BitmaskPreference.getBitmask(pins);
        assertEquals(before ^ 4, after);
        assertNotEquals(file, settingsFiles());

        activity.finish();
        assertEquals(after, BitmaskPreference.getBitmask(numatoPins(ConfigToolHost.start())));
    }

    @Test
    public void thirdPartyApkGoesToTheInstallerThroughTheFileProvider() throws Exception {
        File apk = new File(Utils.getStorageDir(), "vendor.apk");
        FileUtils.writeStringToFile(apk, "PK-vendor", StandardCharsets.UTF_8);
        ConfigMain activity = ConfigToolHost.start();
        activity.selectHeader(ConfigMain.ConfigToolSection.thirdpartyapps.ordinal(), true);
        ConfigToolHost.idle(100);
        Fragment section = shown(activity);
        section.getView().findViewById(R.id.install_apk).performClick();
        ConfigToolHost.idle(100);
        assertNotNull(section.getParentFragmentManager().findFragmentByTag("thirdPartyAppLocalFilePicker"));

        // the picker's answer: the APK in storage
        Field callback = ThirdPartyAppsFragment.class.getDeclaredField("filePickerCallback");
        callback.setAccessible(true);
        ((FilePickerDialog.ResultCallback) callback.get(section)).onFileChosen(apk.getParent(), apk.getName(), "file", false);

        Intent install = shadowOf(activity).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()))
            install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".FileProvider", install.getData().getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals("PK-vendor", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void folderPickerGivesTheHomeFolderAfterHome() throws Exception {
        new File(Utils.getStorageDir(), "pickedFolder").mkdirs();
        ConfigMain activity = ConfigToolHost.start();
        String[] chosen = new String[2];
        // a folder picker as a folder UriPreference opens it
        LocalFilePickerDialogFragment picker = new LocalFilePickerDialogFragment(activity, "", false, new FilePickerDialog.ResultCallback() {
            @Override
            public void onFileChosen(String path, String filename, String title, boolean newFile) {
                chosen[0] = path;
                chosen[1] = filename;
            }
        }, true);
        picker.show(activity.getSupportFragmentManager(), "folderPicker");
        ConfigToolHost.idle(100);
        Dialog dialog = picker.getDialog();

        // into the subfolder, then Home, then Select
        ListView folders = all(dialog.getWindow().getDecorView(), ListView.class).get(0);
        int position = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++)
            if ("pickedFolder".equals(((TextView) folders.getAdapter().getView(i, null, folders).findViewById(R.id.app_name)).getText().toString()))
                position = i;
        folders.performItemClick(folders.getAdapter().getView(position, null, folders), position, position);
        ConfigToolHost.idle(100);
        button(dialog, DialogInterface.BUTTON_NEUTRAL).performClick();
        ConfigToolHost.idle(100);
        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigToolHost.idle(100);

        assertEquals(Utils.getPrimaryStorageDir().getCanonicalPath(), new File(chosen[0], chosen[1]).getCanonicalPath());
    }
}
