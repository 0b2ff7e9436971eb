/*
 * Holds the options for a file browser view, such as colours, texts, filters, roots and a date
 * format, all as public fields with defaults. The constructor copies the browsing path, display
 * name, extra roots and file and directory filters from a KWCSettings, and every other field keeps
 * its default. Button and column header texts are read from the application context when an
 * instance is created, so that context must already exist.
 */
package com.cyroria.kioware.client.mobile.app;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.ArrayList;

class DriveBrowserSettings {
    public String pageBackgroundColor = "#FFFFFF";
    public String pageFontColor = "#000000";
    public String descBackgroundColor = "#FFFFFF";
    public String descFontColor = "#C3C3C3";
    public String browseBackgroundColor = "#FFFFFF";
    public String browseFontColor = "#000000";
    public String browseBorderColor = "#3D3D3D";
    public String browseSelectionColor = "#3D3D3D";
    public String browseSelectionFontColor = "#C3C3C3";
    public String browseHeaderBackgroundColor = "#3D3D3D";
    public String browseHeaderFontColor = "#C3C3C3";
    public String windowTitle = "";
    public String windowTitleDirMode = "";
    public String descText = "";
    public String descTextDirMode = "";
    public String chooseBtnText = KioWareApplication.getAppContext().getString(android.R.string.ok);
    public String cancelBtnText = KioWareApplication.getAppContext().getString(android.R.string.cancel);
    public String defaultRoot = "";
    public String fileFilter = "";
    public String displayName = "";
    public boolean fileFilterIsRegex = false;
    public String dirFilter = "";
    public boolean dirFilterIsRegex = false;
    /**
     * Replaced as a whole by the constructor when settings are given; empty otherwise.
     */
    public ArrayList<AdditionalBrowsingPath> roots = new ArrayList<>();
    public boolean showDriveLabels = false;
    public boolean showAllRemovableDrives = false;
    public boolean allowWriteAllRemovableDrives = true;
    public String nameHeaderText = KioWareApplication.getAppContext().getString(R.string.name);
    public String sizeHeaderText = KioWareApplication.getAppContext().getString(R.string.size);
    public String modTimeHeaderText = KioWareApplication.getAppContext().getString(R.string.date_modified);
    public String dateFormat = "M/D/YYYY h:mm A";

    /**
     * Keeps the source settings passed to the constructor; unlike the public fields, it is marked
     * GsonIgnore.
     */
    @GsonIgnore
    private KWCSettings settings;

    /**
     * A null settings leaves every default in place and this.settings null. Otherwise only the
     * default root URL, the display name, the roots and both filters with their regex flags are
     * overwritten. getDefaultBrowsingPath must return non-null, or reading url throws.
     */
    public DriveBrowserSettings(KWCSettings settings) {
        if (settings == null) return;
        this.settings = settings;

        // Update default root
        defaultRoot = settings.getDefaultBrowsingPath().url;

        // Update display name
        displayName = settings.getFileBrowserDisplayName();

        // Roots
        roots = settings.getAdditionalBrowsingPaths();

        // File filter
        fileFilter = settings.getCustomFileFilter();
        fileFilterIsRegex = settings.getFileFilterIsRegex();

        // Dir filter
        dirFilter = settings.getCustomDirFilter();
        dirFilterIsRegex = settings.getDirFilterIsRegex();

    }
}
