package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import java.io.File;
import org.apache.commons.io.FileUtils;

@Deprecated
public class LegacySettings {
	
	// import settings from file
	private boolean LoadSettingsFromImport(File zipFile)
    {
    	// Reset the per-import temps first so values left from an earlier import can't steer the
    	// upgrade checks below.
    	boolean ret = false; cXMLDevice = ""; cXMLVersionCode = 0; cXMLUpgradeScreenSchedule = false; cXMLUpgradeShowPageTitle = true; cXMLUpgradeFileChooser = true;
		if(zipFile != null && zipFile.exists()) {			
			File tempDir = Utils.getResourcesTempDir();
			// Clear leftover resources so only files extracted by this import get copied to
			// storage.
			FileUtils.deleteQuietly(tempDir);
			try {
				// XML file
				ret = readXmlFromFile(zipFile, false);
				// tar
				if(!ret) ret = LoadSettingsFromTar(zipFile);
				// ok
				if(ret) {
					if(tempDir.exists()) {
						// resources
						FileUtils.copyDirectory(tempDir, Utils.getStorageDir());
					}
					// screen schedule
					if(cXMLVersionCode < 1028 && cXMLUpgradeScreenSchedule) {
						if(screenScheduleList != null && screenScheduleList.mEnabled && screenScheduleList.mEntries != null && screenScheduleList.mEntries.length != 0) {
							// Only switch on "Do not Sleep" when neither it nor the 3-mask mode is
							// already set; otherwise the schedule is turned off instead of kept.
							if((preventScreenOff & 3) != 3 && (preventScreenOff & 1) != 1) {
								preventScreenOff |= 1; // Do not Sleep
							} else {
    							screenScheduleList.mEnabled = false;
							}
						}
					}
					// page title
					if(cXMLVersionCode < 1147 && cXMLUpgradeShowPageTitle) {
						KioWareClientMobileApp.upgradeShowSubtitle();                
						// Reread from shared preferences after the upgrade call so the field holds
						// the upgraded value, keeping the current one as default.
						showsubtitle = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
								.getBoolean(SettingEntry.showsubtitle.getName(), showsubtitle);
					}
					// file chooser
					if(cXMLVersionCode < 1263 && cXMLUpgradeFileChooser) {
						KioWareClientMobileApp.upgradeFileChooser();                
	    				SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
	    				photoEnabled = sharedPreferences.getBoolean(SettingEntry.photoenabled.getName(), photoEnabled);
	    				videoEnabled = sharedPreferences.getBoolean(SettingEntry.videoenabled.getName(), videoEnabled);
					}
				}
			} catch(Exception e) {
				Utils.LogDefault(e);
				// Any failure during reading, copying or upgrading reports the import as failed.
				ret = false; 
			} finally {
				// delete temp directory
				FileUtils.deleteQuietly(tempDir);
				// reset temps
				cXMLDevice = ""; cXMLVersionCode = 0; cXMLUpgradeScreenSchedule = false; cXMLUpgradeShowPageTitle = true; cXMLUpgradeFileChooser = true;
			}
		}
		// False when the file is null, missing or unreadable as XML or tar.
		return ret;    	
    }
	
    private int preventScreenOff = 0; private ScheduleList screenScheduleList = new ScheduleList("com.cyroria.kioware.client.mobile.app.ACTION_SCREEN_SCHEDULE", "ScreenScheduleEntry"); // upgrade    
    private boolean photoEnabled = false; private boolean videoEnabled = false; // upgrade
    private boolean showsubtitle = false; // upgrade
    
	private Context mContext;
	public LegacySettings(Context c) { mContext = c; }
	private String cXMLDevice = ""; private int cXMLVersionCode = 0; // upgrade
	private boolean cXMLUpgradeScreenSchedule = false; private boolean cXMLUpgradeShowPageTitle = true; private boolean cXMLUpgradeFileChooser = true; // upgrade
}
