/*
 * Android variant of the Ingenico plugin. Its init marks the OS as Android, runs the parent init,
 * connects through the RBA SDK, and then copies the bundled loadPackage assets into app-private
 * storage. The copy lays out assets, configuration, rba and rki folders for each model (iPP320,
 * iPP350) under currentDirectory. Each load method falls back to these folders when given a null
 * path, picking the model from ingenicoHelper's reported device type.
 */
package com.elvevo.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.alnolix.rbasdk_android_adapter.RBASDKAdapter;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.DeviceConnectionType;
import com.elvevo.core.common.enums.LogLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IngenicoAndroid extends Ingenico {

    /**
     * Root of the copied tree inside the app's files dir. It ends in a slash, so subpaths such as
     * "assets/iPP320" are appended directly.
     */
    private final String currentDirectory;
    private Context context;

    /**
     * The context must be an Activity, because connect casts it to one for the SDK adapter.
     */
    public IngenicoAndroid(Context context) {
        this.context = context;
        this.currentDirectory = context.getFilesDir().getAbsolutePath() + "/core/loadPackage/";
    }

    private void connect() {
        terminal.log("Setting COM Settings connection type " + this.connectionType.toString(), LogLevel.LEVEL_INFO);
        Comm_Settings commsObj = new Comm_Settings();
        // Passed as a string attribute and set before Connect, so it governs that connect attempt.
        RBA_API.SetAttribute(ATTRIBUTE_ID.MAX_NUMBER_OF_PINGING_DURING_CONNECT, "20");
        // The adapter receives the application context and activity before RBA_API.Connect is
        // called.
        RBASDKAdapter.SetApplicationContext(context);
        RBASDKAdapter.SetActivity((Activity) context);
        // 6 = USB CDC interface, 2 = default interface
        commsObj.Interface_id = this.connectionType.equals(DeviceConnectionType.USB_CDC) ? 6 : 2;
        commsObj.AutoDetect = 1;
        ERROR_ID result = RBA_API.Connect(commsObj);
        // A fresh success triggers a rebuild of the asset tree. Already connected only logs. Any
        // other error logs and sends DEVICE_NOT_CONNECTED to the user.
        if (result == ERROR_ID.RESULT_SUCCESS) {
            terminal.log("Successfully Connected to Device", LogLevel.LEVEL_INFO);
            copyAssetsToInternalStorage();
        } else if (result == ERROR_ID.RESULT_ERROR_ALREADY_CONNECTED) {
            terminal.log("Already Connected!", LogLevel.LEVEL_INFO);
        } else {
            terminal.log("Failed to Connect with Error = " + result, LogLevel.LEVEL_ERROR);
            terminal.sendUserMessages(CoreMessage.DEVICE_NOT_CONNECTED);
        }
    }

    /**
     * Rebuilds the copied tree from scratch by deleting currentDirectory recursively and then
     * recopying. Any exception is swallowed, so the caller carries on even if the copy fails.
     */
    private void copyAssetsToInternalStorage() {
        try {
            // Delete assets if already exists.
            File currentDir = new File(currentDirectory);
            if (currentDir.exists()) {
                deleteRecursive(currentDir);
            }
            createDirectoryStructure();

        } catch (Exception e) {
        }
    }

    /**
     * Copies one folder level: each listed name is opened as a file, so subfolders are not walked.
     * The destination is created only when the listing has entries. A file that fails to copy is
     * logged and skipped.
     */
    private void copyDir(String src, String dest) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(src);
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null && files.length != 0) new File(dest).mkdirs();
        for (String filename : files) {
            try {
                InputStream in = assetManager.open(src + "/" + filename);
                File outFile = new File(dest, filename);
                OutputStream out = new FileOutputStream(outFile);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            }
        }
    }

    /**
     * Streams in 1024-byte chunks until read returns -1. Neither stream is closed here; copyDir
     * closes both after the call.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Each of the eight calls maps the asset source "loadPackage/<kind>/<model>" to
     * currentDirectory + "<kind>/<model>". For example, loadPackage/rki/iPP350 maps to
     * <root>/rki/iPP350.
     */
    private void createDirectoryStructure() {
        File assetsDirectory320 = new File(currentDirectory + "assets/iPP320");
        File assetsDirectory350 = new File(currentDirectory + "assets/iPP350");
        File configDirectory320 = new File(currentDirectory + "configuration/iPP320");
        File configDirectory350 = new File(currentDirectory + "configuration/iPP350");
        File rbaDirectory320 = new File(currentDirectory + "rba/iPP320");
        File rbaDirectory350 = new File(currentDirectory + "rba/iPP350");
        File rkiDirectory320 = new File(currentDirectory + "rki/iPP320");
        File rkiDirectory350 = new File(currentDirectory + "rki/iPP350");
        copyDir("loadPackage" + "/assets/iPP320", assetsDirectory320.getAbsolutePath());
        copyDir("loadPackage" + "/assets/iPP350", assetsDirectory350.getAbsolutePath());
        copyDir("loadPackage" + "/configuration/iPP320", configDirectory320.getAbsolutePath());
        copyDir("loadPackage" + "/configuration/iPP350", configDirectory350.getAbsolutePath());
        copyDir("loadPackage" + "/rba/iPP320", rbaDirectory320.getAbsolutePath());
        copyDir("loadPackage" + "/rba/iPP350", rbaDirectory350.getAbsolutePath());
        copyDir("loadPackage" + "/rki/iPP320", rkiDirectory320.getAbsolutePath());
        copyDir("loadPackage" + "/rki/iPP350", rkiDirectory350.getAbsolutePath());
    }

    /**
     * Works depth-first. Children are deleted before their directory, because File.delete does not
     * remove a non-empty directory.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles()) deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public void init(TerminalConnector terminalConnector) {
        // Order: OS flag first, then the parent init with the connector, then the connection, then
        // a fresh asset copy.
        super.setAndroidOs();
        super.init(terminalConnector);
        connect();
        copyAssetsToInternalStorage();
    }

    @Override
    public void loadAsset(String assetAbsPath) {
        // A null path falls back to the copied folder for the detected model. For example, device
        // type "iPP350" gives currentDirectory + "/assets/iPP350".
        if (assetAbsPath == null) {
            String deviceName = ingenicoHelper.getDeviceType();
            assetAbsPath = currentDirectory + "/assets/" + deviceName;
        }
        ingenicoHelper.loadFile(assetAbsPath, "assets");
    }

    @Override
    public void loadConfiguration(String configurationAbsPath) {
        if (configurationAbsPath == null) {
            String deviceName = ingenicoHelper.getDeviceType();
            configurationAbsPath = currentDirectory + "/configuration/" + deviceName;
        }

        ingenicoHelper.loadFile(configurationAbsPath, "configuration");
    }

    @Override
    public void loadFirmware(String firmwareAbsPath) {
        // Firmware comes from the rba folder and goes through loadFirmware instead of loadFile.
        if (firmwareAbsPath == null) {
            String deviceName = ingenicoHelper.getDeviceType();
            firmwareAbsPath = currentDirectory + "/rba/" + deviceName;
        }

        ingenicoHelper.loadFirmware(firmwareAbsPath);
    }

    @Override
    public void loadRKI(String rkiAbsPath) {
        if (rkiAbsPath == null) {
            String deviceName = ingenicoHelper.getDeviceType();
            rkiAbsPath = currentDirectory + "/rki/" + deviceName;
        }

        ingenicoHelper.loadFile(rkiAbsPath, "rki");
    }

}
