/*
 * Runs a queue of client files one at a time. Shell scripts go through a cached root shell, and
 * APK packages go through either the Samsung helper or the KioWare control installer, chosen by
 * knoxEnabled. The constructor saves the queue to shared preferences under
 * "clientExecutableFiles", and start() begins the chain. Each doNext() removes the head, saves
 * what remains and hands the file off; every completion callback calls doNext() again, so files
 * run strictly in order. Shell output and results are also passed to the page set by setBrowser.
 */
package com.cyroria.kioware.client.mobile.app.utils;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.KWBrowser;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ClientExecutableFile;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInstallApkComplete;
import com.google.gson.Gson;
import com.stericson.RootShell.execution.Command;
import com.stericson.RootShell.execution.Shell;

import java.util.LinkedList;

public class ExecuteProcess {
    Gson gson;
    LinkedList<ClientExecutableFile> filesToExecute;
    ValueCallback<Integer> onFinishedListener;
    Activity activity;
    ServerCommunicationSettings serverCommunicationSettings;
    ServerConnectionSettings serverConnectionSettings;
    private KWBrowser browser;
    boolean knoxEnabled;
    int order = 0;
    boolean isLegacy;

    public ExecuteProcess(
            Activity activity,
            ServerCommunicationSettings serverCommunicationSettings,
            ServerConnectionSettings serverConnectionSettings,
            boolean isLegacy,
            LinkedList<ClientExecutableFile> filesToExecute,
            boolean knoxEnabled,
            ValueCallback<Integer> onFinishedListener) {

        this.gson = Utils.getNewGson();
        this.activity = activity;
        this.serverCommunicationSettings = serverCommunicationSettings;
        this.serverConnectionSettings = serverConnectionSettings;
        this.isLegacy = isLegacy;
        this.onFinishedListener = onFinishedListener;
        this.filesToExecute = filesToExecute;
        this.knoxEnabled = knoxEnabled;

        // Saving here and again after each removal in doNext keeps the stored value equal to the
        // files not yet started.
        putStringToSharedPreferences("clientExecutableFiles", gson.toJson(filesToExecute));
    }

    /**
     * Each call takes exactly one file, and the chain goes on only because every install or shell
     * callback calls back in here. The list is the caller's own object, so the caller's list is
     * emptied as files run.
     */
    private void doNext() {
        if (this.filesToExecute.isEmpty()) {
            // An empty queue reports 0, so the listener can't tell a finished run from an empty
            // starting list.
            finish(0);
            return;
        }

        // The head is removed before it runs, so the list saved next already leaves it out.
        final ClientExecutableFile process = this.filesToExecute.remove(0);
        final String name = process.name;
        final String path = process.path;
        putStringToSharedPreferences("clientExecutableFiles", gson.toJson(this.filesToExecute));
        // Only names ending in ".apk" are installed; any other file is run with sh.
        if (!name.endsWith(".apk")) {
            executeFile(process);
        } else {
            // A name containing "KioWareKiosk" is treated as this app itself: with Knox it is
            // installed and BrowserMain is launched, otherwise updateSelf is used.
            if (name.contains("KioWareKiosk")) {
                if (this.knoxEnabled) {
                    // The Knox route uses downloadUrl, size, checksum and checksumMode; path is
                    // read only by the non-Knox routes.
                    SamsungDeviceHelper.DEFAULT.installAndLaunchAPKFromUrl(process.downloadUrl, name, KioWareApplication.getAppContext().getPackageName(), BrowserMain.class.getName(), serverConnectionSettings.getIgnoreSSLErrors(), !this.isLegacy, process.size, process.checksum, process.checksumMode, new IInstallApkComplete.Stub() {
                        @Override
                        public void onComplete(boolean b) {
                            Utils.LogInfo("Install and launch for: " + name + " " + (b ? "succeeded" : "failed"));
                            doNext();
                        }
                    });
                } else {
                    this.serverCommunicationSettings.getKioWareControl().updateSelf(path + name);
                }
                // The listener gets the remaining count at once, without waiting for the update;
                // with three files queued behind the kiosk APK it receives 3.
                finish(this.filesToExecute.size());
            } else {
                if (this.knoxEnabled) {
                    SamsungDeviceHelper.DEFAULT.installAPKFromUrl(process.downloadUrl, name, serverConnectionSettings.getIgnoreSSLErrors(), !isLegacy, process.size, process.checksum, process.checksumMode, new IInstallApkComplete.Stub() {
                        @Override
                        public void onComplete(boolean b) {
                            Utils.LogInfo("Installing " + name + " " + (b ? "succeeded" : "failed"));
                            doNext();
                        }
                    });
                } else {
                    // The file location is plain concatenation: path "/sdcard/dl/" and name
                    // "a.apk" give "/sdcard/dl/a.apk".
                    this.serverCommunicationSettings.getKioWareControl().installAPK(path + name, installSuccess -> {
                        Utils.LogInfo("Installing " + name + " " + (installSuccess ? "succeeded" : "failed"));
                        doNext();
                    });
                }
            }
        }
    }

    /**
     * Posts the script to the UI thread, where WebView calls belong, whatever thread the shell
     * callback came on; with no browser set the message is dropped.
     */
    private void evaluateJavaScript(KWBrowser browser, String script) {
        if (browser == null) return;

        activity.runOnUiThread(() -> {
            browser.evaluateJavascript(script, null);
        });
    }

    private void executeFile(ClientExecutableFile process) {
        // The script path is single-quoted so it stays one argument even with spaces; args is
        // appended exactly as given.
        String command = "sh " + quoteShellArgument(process.path + process.name);
        if (process.args != null && process.args.length() > 0) {
            command += " " + process.args;
        }
        try {
            Shell shell = Utils.KWShell.getShell();
            // The command id is always 0, so page callbacks can't tell runs apart by id; a timeout
            // of 0 becomes 60000 ms.
            shell.add(new Command(0, process.timeout == 0 ? 60000 : (int) process.timeout, command) {
                @Override
                public void commandCompleted(int id, int exitCode) {
                    super.commandCompleted(id, exitCode);
                    String passValue = "try{if(typeof window.onCommandCompleted=='function'){window.onCommandCompleted(" + id + "," + exitCode + ");}}catch(err){}";
                    evaluateJavaScript(browser, passValue);
                    // A mismatch with the expected exitCode is only logged; the queue moves on
                    // either way.
                    if (exitCode != process.exitCode) {
                        Utils.LogErr("File execution failed for file " + process.path + process.name + " with exit code: " + exitCode);
                        doNext();
                    } else {
                        Utils.LogDebug("File execution succeeded for file " + process.path + process.name);
                        doNext();
                    }
                }

                @Override
                public void commandOutput(int id, String output) {
                    super.commandOutput(id, output);
                    // The output is passed as an escaped JSON string literal
                    String passValue = "try{if(typeof window.onCommandOutput=='function'){window.onCommandOutput(" + id + "," + gson.toJson(output) + ");}}catch(err){}";
                    evaluateJavaScript(browser, passValue);
                    Utils.LogDebug("Command output: Id::" + id + " output::" + output);
                }

                @Override
                public void commandTerminated(int id, String reason) {
                    super.commandTerminated(id, reason);
                    // gson.toJson turns the reason into a quoted JS string literal, so its quotes
                    // and newlines are escaped inside the script.
                    String passValue = "try{if(typeof window.onCommandTerminated=='function'){window.onCommandTerminated(" + id + "," + gson.toJson(reason) + ");}}catch(err){}";
                    evaluateJavaScript(browser, passValue);
                    Utils.LogErr("File execution terminated for file " + process.path + ": " + reason);
                    doNext();
                }
            });
        } catch (Exception ex) {
            Utils.LogErr("Failed to execute file", ex);
            // If the shell can't be got or the command can't be added, the cached shell is closed
            // and the queue still moves on.
            Utils.KWShell.closeCachedShell();
            doNext();
        }

    }

    private static String quoteShellArgument(String value) {
        // Closes the quote, adds an escaped quote and reopens: /a/it's.sh becomes '/a/it'\''s.sh'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private void finish(Integer result) {
        // The value is the number of files not yet started.
        onFinishedListener.onReceiveValue(result);
    }

    private void putStringToSharedPreferences(String key, String value) {
        Utils.LogInfo("Shared Prefs input: " + value);
        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                .edit()
                .putString(key, value)
                .commit();
    }

    /**
     * Nothing runs until this is called; calling setBrowser first lets the page get callbacks from
     * the first file.
     */
    public void start() {
        doNext();
    }

    public void setBrowser(KWBrowser browser) {
        this.browser = browser;
    }
}
