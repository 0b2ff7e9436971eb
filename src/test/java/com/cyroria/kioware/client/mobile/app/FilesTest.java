package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.Button;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Uri[]> chosen = new ArrayList<>();

    private static WebChromeClient.FileChooserParams accept(final String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    private static View find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private BrowserMain start(boolean camera) {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        KWCSettings s = new KWCSettings(app);
        s.setCameraEnabled(camera);
        s.setFileInputPhotosEnabled(camera);
        s.setShowCameraPreviewScreen(false);
        s.setFileBrowserEnabled(!camera);
        s.setDisplayPdfs(true);
        assertTrue(s.saveToFile());
        return KioskBoot.start();
    }

    // A file input opens the kiosk's file picker page in a dialog; the page's choice reaches the input, and a
    // picker closed without a choice gives the input none.
    @Test
    public void filePickerAnswersTheFileInput() {
        BrowserMain bm = start(false);
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        WebChromeClient chrome = shadowOf(kwb).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(kwb, chosen::add, accept("text/plain")));
        KioskBoot.idle(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        KWBrowser picker = (KWBrowser) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("file:///android_asset/filepicker/filepicker.html", shadowOf(picker).getLastLoadedUrl());
        File file = new File(Utils.getStorageDir(), "UserData/form.txt");
        ((JavaScriptKioApp) shadowOf(picker).getJavascriptInterface("KioApp")).DoFileOpenDialogResult(file.getPath());
        assertEquals(Uri.fromFile(file), chosen.get(0)[0]);

        assertTrue(chrome.onShowFileChooser(kwb, chosen::add, accept("text/plain")));
        KioskBoot.idle(1);
        picker = (KWBrowser) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        shadowOf(picker).getWebChromeClient().onCloseWindow(picker);
        assertEquals(0, chosen.get(1).length);
    }

    // A photo input opens the kiosk's camera (the device's camera 0); the captured photo reaches the input.
    @Test
    public void cameraCaptureAnswersTheFileInput() {
        BrowserMain bm = start(true);
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertNotNull(bm.kwcamera);
        assertTrue(shadowOf(kwb).getWebChromeClient().onShowFileChooser(kwb, chosen::add, accept("image/*")));
        KioskBoot.idle(1);
        assertTrue(bm.kwcamera.isCameraShowing());
        find(bm.kwcamera, bm.getString(AppResources.string.cameraCaptureButton_caption)).performClick();
        KioskBoot.idle(1);
        assertEquals(1, chosen.size());
        File photo = new File(chosen.get(0)[0].getPath());
        assertTrue(photo.getPath(), photo.exists() && photo.getName().endsWith(".jpg"));
        assertEquals(View.GONE, bm.kwcamera.getVisibility());
    }

    /** The device's download manager: fetches each queued request from its server into its destination. */
    private void deviceDownloads() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<Long> ids = new ArrayList<>();
        try (Cursor c = manager.query(new DownloadManager.Query())) {
            while (c.moveToNext())
                ids.add(c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        for (long id : ids) {
            DownloadManager.Request r = shadowOf(manager).getRequest(id);
            if (shadowOf(r).getStatus() == DownloadManager.STATUS_SUCCESSFUL)
                continue;
            HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(r).getUri().toString()).openConnection();
            File out = new File(shadowOf(r).getDestination().getPath());
            try (InputStream in = c.getInputStream(); FileOutputStream o = new FileOutputStream(out)) {
                in.transferTo(o);
            }
            shadowOf(r).setTotalSize(out.length());
            shadowOf(r).setBytesSoFar(out.length());
            shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
    }

    // A listed download shows its progress, is opened with the listed app and reported to the toolbar
    // (window.OnFileDownloadComplete); a PDF opens in the PDF viewer; an unlisted type is not downloaded; a prompt
    // entry shows its Open/Close row and is not opened.
    @Test
    public void downloadsOpenAndReport() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("quarterly numbers").setHeader("Content-Type", "text/plain"));
            server.enqueue(new MockResponse().setBody(new Buffer().writeUtf8("%PDF-1.4\n")).setHeader("Content-Type", "application/pdf"));
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            BrowserMain bm = start(false);
            KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
            DownloadListEntry text = new DownloadListEntry();
            text.setMimeType("text/plain");
            text.setShowProgressDialog(true);
            text.setDownloadAction(1);
            text.setOpenWithPackage("com.example.viewer");
            text.setOpenWithClassName("com.example.viewer.TextActivity");
            bm.getMainAppSettings().getDownloadList().add(text);
            ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

            KWWebViewClient web = (KWWebViewClient) shadowOf(kwb).getWebViewClient();
            String report = server.url("/files/report.txt").toString();
            web.onDownloadStart(report, "kiosk", "attachment; filename=\"report.txt\"", "text/plain", 17);
            assertEquals(1, dm.getRequestCount());
            boolean progress = false;
            for (Dialog d : ShadowDialog.getShownDialogs())
                progress |= d instanceof DownloadManagerDialog && d.isShowing();
            assertTrue(progress);
            deviceDownloads();
            KioskBoot.idle(1);
            File saved = new File(new File(bm.getMainAppSettings().getDownloadDirectory().url), "report.txt");
            assertEquals("quarterly numbers", new String(java.nio.file.Files.readAllBytes(saved.toPath())));
            Intent open = shadowOf(app).getNextStartedActivity();
            while (open != null && !Intent.ACTION_VIEW.equals(open.getAction()))
                open = shadowOf(app).getNextStartedActivity();
            assertNotNull(open);
            assertEquals("com.example.viewer.TextActivity", open.getComponent().getClassName());
            String js = shadowOf(bm.kwtoolbarslist.get(0)).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("window.OnFileDownloadComplete('" + StringEscapeUtils.escapeEcmaScript(report) + "','"
                    + StringEscapeUtils.escapeEcmaScript(Uri.fromFile(saved).toString()) + "',1"));

            web.onDownloadStart(server.url("/files/guide.pdf").toString(), "kiosk", "", "application/pdf", 9);
            deviceDownloads();
            KioskBoot.idle(1);
            String viewer = shadowOf(kwb).getLastLoadedUrl();
            assertTrue(viewer, viewer.startsWith("file:///android_asset/pdf/pdf.js/viewer.html?url="));

            web.onDownloadStart(server.url("/files/archive.zip").toString(), "kiosk", "", "application/zip", 9);
            assertEquals(2, dm.getRequestCount());

            DownloadListEntry csv = new DownloadListEntry();
            csv.setMimeType("text/csv");
            csv.setDownloadAction(0);
            bm.getMainAppSettings().getDownloadList().add(csv);
            server.enqueue(new MockResponse().setBody("a,b").setHeader("Content-Type", "text/csv"));
            web.onDownloadStart(server.url("/files/sheet.csv").toString(), "kiosk", "", "text/csv", 3);
            deviceDownloads();
            KioskBoot.idle(1);
            js = shadowOf(bm.kwtoolbarslist.get(0)).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("sheet.csv',0"));
            assertEquals(View.VISIBLE, bm.downloads.values().iterator().next().dpv.bottom_ll.getVisibility());
        }
    }
}
