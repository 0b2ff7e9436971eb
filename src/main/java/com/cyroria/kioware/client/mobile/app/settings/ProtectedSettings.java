/*
 * Lists features that are on only when their numeric code is in a stored list. loadFromFile clears
 * the current set, turns a plain JSON file psqa.txt, if present, into ps.txt through
 * Internal.CCEP32, moves a ps.txt found under UserData to the storage root, then decodes ps.txt
 * with Internal.CCDP32 into the list of enabled codes. isEnabled only checks that list, so every
 * setting reads as disabled until loadFromFile has succeeded.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.internal.Internal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public enum ProtectedSettings {
    RAPIDDOC("rapidDoc", 3843),
    ARDUINO_GPIO("arduinoGpio", 6354),
    NOTBOX("notbox", 1451),
    ;

    private String key;
    private int value;

    private static ArrayList<Integer> enabledSettings = new ArrayList<>();

    ProtectedSettings(String str, int val) {
        key = str;
        value = val;
    }

    private static void generateEncryptedFile() {
        File qa = new File(Utils.getStorageDir(), "psqa.txt");
        if (!qa.exists() || !qa.isFile()) {
            return;
        }

        Gson gson = Utils.getNewGson();

        HashMap<String, Integer> map;
        try {
            BufferedReader in = new BufferedReader(new FileReader(qa));

            map = gson.fromJson(in, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }

        ArrayList<Integer> enabled = new ArrayList<>();
        for (ProtectedSettings item : ProtectedSettings.values()) {
            // A feature is kept only when psqa.txt has its key with exactly its code:
            // {"rapidDoc":3843} enables RAPIDDOC, while {"rapidDoc":1} or a misspelt key enables
            // nothing.
            if (map.containsKey(item.key) && map.get(item.key) == item.value) {
                enabled.add(item.value);
            }
        }

        String settings = gson.toJson(enabled);

        byte[] enc;
        try {
            enc = Internal.CCEP32(settings.getBytes("utf-8"), 1, 16);
        } catch (UnsupportedEncodingException ex) {
            return;
        }

        File file = new File(Utils.getStorageDir(), "ps.txt");
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(enc);
            out.flush();
            out.close();

            // The plain file is deleted only after the write succeeds; after an IOException it
            // stays and is converted again on the next load.
            qa.delete();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isEnabled(ProtectedSettings setting) {
        return enabledSettings.contains(setting.value);
    }

    public static void loadFromFile() {
        // Cleared first so that any early return below leaves every setting disabled.
        enabledSettings.clear();

        generateEncryptedFile();

        {
            File file = new File(Utils.getStorageDir(), "UserData/ps.txt");
            if (file.exists()) {
                file.renameTo(new File(Utils.getStorageDir(), "ps.txt"));
            }
        }

        File file = new File(Utils.getStorageDir(), "ps.txt");
        if (!file.exists() || !file.isFile()) {
            return;
        }

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] enc = new byte[(int) file.length()];
            in.read(enc);
            in.close();

            byte[] clear;
            try {
                // If decoding fails the method returns with the list still empty.
                clear = Internal.CCDP32(enc);
            } catch (IOException ex) {
                return;
            }

            String settings = new String(clear, "utf-8");
            // Replaces the list with the decoded codes, which isEnabled matches against each
            // setting's code.
            enabledSettings = Utils.getNewGson().fromJson(settings, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } catch (IOException e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
