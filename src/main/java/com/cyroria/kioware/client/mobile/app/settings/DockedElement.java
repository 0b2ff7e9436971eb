/*
 * Holds the settings of one docked element: its name, position, side and four size presets, plus
 * toolbar fields such as buttons, styles, tab options and a URL, all set to defaults until
 * assigned.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import java.util.ArrayList;

public class DockedElement {
    /**
     * Each axis pairs a number with a unit string, such as "%" or "px", and an autofill flag.
     */
    public static class Dimension {
        public int width = 0;
        public String widthUnit = "";
        public boolean widthAutofill = true;
        public int height = 0;
        public String heightUnit = "";
        public boolean heightAutofill = true;

        public Dimension(int widthValue, String newWidthUnit, boolean widthFill, int heightValue, String newHeightUnit, boolean heightFill) {
            width = widthValue;
            widthUnit = newWidthUnit;
            widthAutofill = widthFill;
            height = heightValue;
            heightUnit  = newHeightUnit;
            heightAutofill = heightFill;
        }
    }

    public String name = "";
    public int position = 0;
    public int side = 1;
    public ArrayList<Dimension> dimensionsList = new ArrayList<>();

    //Toolbar value placeholders.
    public String type = "Toolbar";
    public String URL = "";
    public String browserName = "";
    /**
     * Starts empty rather than null.
     */
    public LegacySettings.ToolbarButton[] buttons = {};

    public int spacerImg = 1;
    public boolean showScrollBar = true;
    public boolean showTabBar = false;
    public int maxTabs = 0;
    public boolean allowCreatedTabs = false;
    public String newTabURL = "about:blank";
    public LegacySettings.ToolbarStyle styles[] = {};
    public boolean evenlySpaceControls = false;
    public int userInteractionMode = 0;

    /**
     * Fills four presets. Indexes 0 and 2 are 100% wide with autofill and 72px tall; indexes 1 and
     * 3 are 72px wide and 100% tall with autofill.
     */
    public DockedElement () {
        //Toolbar default dimensions.
        dimensionsList.add(new Dimension(100, "%", true, 72, "px", false));
        dimensionsList.add(new Dimension(72, "px", false, 100, "%", true));
        dimensionsList.add(new Dimension(100, "%", true, 72, "px", false));
        dimensionsList.add(new Dimension(72, "px", false, 100, "%", true));
    }
};
