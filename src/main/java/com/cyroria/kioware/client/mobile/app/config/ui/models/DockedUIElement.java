/*
 * Observable model of a docked element whose type is one of the DockedUIElementType codes, holding
 * its dimensions, buttons, styles and tab options. Each setter ignores a value equal to the
 * current one; otherwise it stores the value and raises a data-binding change for a BR property
 * id, so bound views refresh only on real changes. copy and createDefaultToolbar assign fields
 * directly and raise no notifications. Lists are handled by reference throughout: the getters
 * return the live lists, and copy shares them with the new object.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class DockedUIElement extends KWObservable {
    public static String getDefaultDockedUIElementName() {
        return "";
    }

    /**
     * Builds four dimension entries. Indices 0 and 2 get a fixed height of 72 in unit 1 with the
     * width autofilled at 100 in unit 0, while indices 1 and 3 swap these: fixed width 72 in unit
     * 1 and autofilled height 100 in unit 0. Each call returns new objects, so every element gets
     * a list of its own.
     */
    private ArrayList<UIElementDimension> getDefaultDimensionsList() {
        ArrayList<UIElementDimension> list = new ArrayList<>();


        for (int i = 0; i < 4; i++) {
            UIElementDimension dim = new UIElementDimension();
            switch (i) {
                case 1:
                case 3:
                    dim.setHeightAutofill(true);
                    dim.setHeightUnit(0);
                    dim.setHeight(100);
                    dim.setWidthAutofill(false);
                    dim.setWidthUnit(1);
                    dim.setWidth(72);
                    break;
                case 0:
                case 2:
                default:
                    dim.setHeightAutofill(false);
                    dim.setHeightUnit(1);
                    dim.setHeight(72);
                    dim.setWidthAutofill(true);
                    dim.setWidthUnit(0);
                    dim.setWidth(100);
                    break;
            }

            list.add(dim);
        }
        return list;
    }

    /**
     * Initialized by an instance method while the object is being constructed. That method uses
     * only a local list, so no other field has to be set first.
     */
    private ArrayList<UIElementDimension> dimensionsList = getDefaultDimensionsList();
    private String name = getDefaultDockedUIElementName();
    private String url = "";
    private int side = 1;
    private int position = 0;
    private ArrayList<ToolbarButton> buttons = new ArrayList<>();
    private boolean evenlySpaceControls = false;
    private String browserName = "";
    private ArrayList<ToolbarStyle> styles = new ArrayList<>();
    private int type = DockedUIElementType.TOOLBAR;
    private int userInteractionMode = 0;
    private boolean showTabBar = false;
    private String newTabUrl = "about:blank";
    private boolean allowCreatedTabs = false;
    private boolean showScrollBar = true;
    private int maxTabs = 0;
    private int spacerImg = 1;


    public DockedUIElement() {

    }

    /**
     * Shallow copy: strings and numbers are copied, but dimensionsList, styles and buttons are the
     * same list objects, so changing their contents through one element also changes the other.
     * The fields are assigned on a new instance rather than through setters, so no change
     * notifications fire.
     */
    public DockedUIElement copy() {
        DockedUIElement dock = new DockedUIElement();
        dock.name = name;
        dock.type = type;
        dock.url = url;
        dock.dimensionsList = dimensionsList;
        dock.side = side;
        dock.position = position;
        dock.browserName = browserName;
        dock.styles = styles;
        dock.evenlySpaceControls = evenlySpaceControls;
        dock.buttons = buttons;
        dock.newTabUrl = newTabUrl;
        dock.allowCreatedTabs = allowCreatedTabs;
        dock.maxTabs = maxTabs;
        dock.showScrollBar = showScrollBar;
        dock.spacerImg = spacerImg;
        dock.userInteractionMode = userInteractionMode;
        dock.showTabBar = showTabBar;
        return dock;
    }

    /**
     * Resets type, name, url, placement and dimensions to toolbar defaults and rebuilds the
     * buttons as five defaults: type 0 on the left, then types 1, 2, 3 and 5 on the right, in that
     * order. Styles, tab settings, browserName and the other fields keep their values, and no
     * notifications fire.
     */
    public void createDefaultToolbar() {
        type = DockedUIElementType.TOOLBAR;
        name = "Main Toolbar";
        url = "";
        side = 1;
        position = 0;
        // restore the default heights and widths
        dimensionsList = getDefaultDimensionsList();
        // Clears the existing list in place instead of assigning a new one. An element made from
        // this one by copy() shares that list, so it loses its buttons too and sees the new ones
        // added.
        buttons.clear();

        ToolbarButton button = new ToolbarButton();
        button.setType(0);
        button.setSide(ToolbarButtonSide.LEFT);
        buttons.add(button);

        button = new ToolbarButton();
        button.setType(1);
        button.setSide(ToolbarButtonSide.RIGHT);
        buttons.add(button);

        button = new ToolbarButton();
        button.setType(2);
        button.setSide(ToolbarButtonSide.RIGHT);
        buttons.add(button);

        button = new ToolbarButton();
        button.setType(3);
        button.setSide(ToolbarButtonSide.RIGHT);
        buttons.add(button);

        button = new ToolbarButton();
        button.setType(5);
        button.setSide(ToolbarButtonSide.RIGHT);
        buttons.add(button);
    }

    public boolean getAllowCreatedTabs() {
        return allowCreatedTabs;
    }

    public String getBrowserName() {
        return browserName;
    }

    public ArrayList<ToolbarButton> getButtons() {
        return buttons;
    }

    public ArrayList<UIElementDimension> getDimensionsList() {
        return dimensionsList;
    }

    public boolean getEvenlySpaceControls() {
        return evenlySpaceControls;
    }

    public int getMaxTabs() {
        return maxTabs;
    }

    public String getName() {
        return name;
    }

    public String getNewTabUrl() {
        return newTabUrl;
    }

    public int getPosition() {
        return position;
    }

    public boolean getShowScrollBar() {
        return showScrollBar;
    }

    public boolean getShowTabBar() {
        return showTabBar;
    }

    public int getSide() {
        return side;
    }

    public int getSpacerImg() {
        return spacerImg;
    }

    public ArrayList<ToolbarStyle> getStyles() {
        return styles;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getUserInteractionMode() {
        return userInteractionMode;
    }

    public void setAllowCreatedTabs(boolean allowCreatedTabs) {
        if (allowCreatedTabs == this.allowCreatedTabs) {
            return;
        }
        this.allowCreatedTabs = allowCreatedTabs;
        notifyPropertyChanged(BR.allowCreatedTabs);
    }

    public void setBrowserName(String browserName) {
        // The argument must be non-null, because equals is called on it; the other String and list
        // setters follow the same rule.
        if (browserName.equals(this.browserName)) {
            return;
        }
        this.browserName = browserName;
        notifyPropertyChanged(BR.browserName);
    }

    public void setButtons(ArrayList<ToolbarButton> buttons) {
        // ArrayList.equals compares elements in order, so a list with equal contents is ignored
        // and the old list object is kept. Passing back the same list after editing it in place
        // also returns here without notifying.
        if (buttons.equals(this.buttons)) {
            return;
        }
        this.buttons = buttons;
        notifyPropertyChanged(BR.buttons);
    }

    public void setDimensionsList(ArrayList<UIElementDimension> dimensionsList) {
        if (dimensionsList.equals(this.dimensionsList)) {
            return;
        }
        this.dimensionsList = dimensionsList;
        notifyPropertyChanged(BR.dimensionsList);
    }

    public void setEvenlySpaceControls(boolean evenlySpaceControls) {
        if (evenlySpaceControls == this.evenlySpaceControls) {
            return;
        }
        this.evenlySpaceControls = evenlySpaceControls;
        notifyPropertyChanged(BR.evenlySpaceControls);
    }

    /**
     * Uses the same property id, BR.side, as setSide, so observers cannot tell the two changes apart.
     */
    public void setMaxTabs(int maxTabs) {
        if (maxTabs == this.maxTabs) {
            return;
        }
        this.maxTabs = maxTabs;
        notifyPropertyChanged(BR.side);
    }

    public void setName(String name) {
        if (name.equals(this.name)) {
            return;
        }
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setNewTabUrl(String newTabUrl) {
        if (newTabUrl.equals(this.newTabUrl)) {
            return;
        }
        this.newTabUrl = newTabUrl;
        notifyPropertyChanged(BR.newTabUrl);
    }

    public void setPosition(int position) {
        if (position == this.position) {
            return;
        }
        this.position = position;
        notifyPropertyChanged(BR.position);
    }

    public void setShowScrollBar(boolean showScrollBar) {
        if (showScrollBar == this.showScrollBar) {
            return;
        }
        this.showScrollBar = showScrollBar;
        notifyPropertyChanged(BR.showScrollBar);
    }

    public void setShowTabBar(boolean showTabBar) {
        if (showTabBar == this.showTabBar) {
            return;
        }
        this.showTabBar = showTabBar;
        notifyPropertyChanged(BR.showTabBar);
    }

    /**
     * Shares id BR.side with setMaxTabs.
     */
    public void setSide(int side) {
        if (side == this.side) {
            return;
        }
        this.side = side;
        notifyPropertyChanged(BR.side);
    }

    public void setSpacerImg(int spacerImg) {
        if (spacerImg == this.spacerImg) {
            return;
        }
        this.spacerImg = spacerImg;
        notifyPropertyChanged(BR.spacerImg);
    }

    public void setStyles(ArrayList<ToolbarStyle> styles) {
        if (styles.equals(this.styles)) {
            return;
        }
        this.styles = styles;
        notifyPropertyChanged(BR.styles);
    }

    public void setType(int type) {
        if (type == this.type) {
            return;
        }
        // Any int is accepted here; DockedUIElementType defines only the codes 0 to 2.
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    public void setUrl(String url) {
        if (url.equals(this.url)) {
            return;
        }
        this.url = url;
        notifyPropertyChanged(BR.url);
    }

    public void setUserInteractionMode(int userInteractionMode) {
        if (userInteractionMode == this.userInteractionMode) {
            return;
        }
        this.userInteractionMode = userInteractionMode;
        notifyPropertyChanged(BR.userInteractionMode);
    }
}
