/*
 * Builds the general settings screen from a preference XML resource. It gives the XML config URL
 * preference a default value: a file URI for kwsettings.xml inside the app's storage directory.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;

import java.io.File;

public class GeneralFragment extends KWPreferenceFragment {


    @Override
    public String getScreenshotName() {
        return "general";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(2131034139);


        File settings = Utils.getStorageDir();
        if (settings!=null)
            settings= new File(Utils.getStorageDir(), "kwsettings.xml");
        // With no storage directory the default stays null; otherwise it is the file's URI as a
        // string.
        String defaultPath=settings!=null?settings.toURI().toString():null;

        Preference xmlConfigUrl=findPreference(SettingEntry.xmlconfigurl.getName());
        xmlConfigUrl.setDefaultValue(defaultPath);


    }

}
