package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

@Deprecated
public class LegacySettings {

    /**
     * Each toolbar button owns one bit of a long bitmask, at the position given by its value. The
     * values 0..10 must stay unique, or fromValue and fromBitmaskValue will return whichever entry
     * comes first.
     */
    public enum ToolbarButtons {
        Back("Back", 0),
        Forward("Forward", 1),
        Home("Home", 2),
        Refresh("Refresh", 3),
        LogOut("Log Off", 4),
        Console("JavaScript Console", 5),
        Battery("Battery Level", 6),
        Clock("Time", 7),
        Brightness("Brightness", 8),
        Wifi("Wifi", 9),
        Logcat("Logcat Viewer", 10);

        /**
         * The display name can differ from the constant name; LogOut shows as "Log Off". Persisted
         * settings should rely on the bit index instead.
         */
        private String name;
        private int val;

        ToolbarButtons(String name, int val) {
            this.name = name;
            this.val = val;
        }

        /**
         * Returns True if the bit is enabled in the specified bitmask
         *
         * @param bitmask bitmask to check the bit for
         * @return True if the bit is enabled in the bitmask
         */
        public boolean isEnabled(long bitmask) {
            // Both sides use the same single-bit mask, so this is true only when that bit is set,
            // whatever other bits are. For example, Home (mask 4) against bitmask 13 (binary 1101)
            // gives 13 & 4 = 4, which is enabled.
            return (bitmask & getBitmaskValue()) == getBitmaskValue();
        }

        /**
         * Returns the specific enabled/disabled bitmask value for the specified toolbar button.
         * This is used to either enable or disable a toolbar button within a bitmask value.
         *
         * @param bitmask The bitmask value in which the toolbar button enable status will be either
         *                set, or removed.
         * @param enable  True to enable the toolbar button, False to disable it.
         * @return bitmask with the toolbar button access set.
         */
        public long enable(long bitmask, boolean enable) {

            if (enable) {
                // Setting a bit that is already set leaves the bitmask unchanged, so enabling
                // twice is harmless.
                return bitmask | getBitmaskValue();
            } else {
                // The int mask widens to long before it is inverted. The upper 32 bits of the
                // bitmask therefore survive a disable. For example, disabling Refresh (mask 8) on
                // 15 gives 7.
                return bitmask & ~(getBitmaskValue());
            }
        }

        public String getName() {
            return name;
        }

        /**
         * The value of the property.  Each property has an integer
         * value which represents the location of the bit in the
         * bitmask value.
         *
         * @return The value of the property.
         */
        public int getValue() {
            return val;
        }

        /**
         * The value of the property, parsed as a bitmask value.
         *
         * @return The bitmask value of the property.
         */
        public int getBitmaskValue() {
            // Bit index to mask: val 0 gives 1, val 3 gives 8, val 10 gives 1024. Math.pow returns
            // a double that is cast back to int, which is exact for these small powers of two. An
            // index of 31 or more would not fit a positive int.
            return (int) Math.pow(2, val);
        }

        /**
         * Returns the ToolbarButtons based on a value associated
         * with one of the enums.
         *
         * @param value Stored property value.
         * @return Corresponding ToolbarButtons enum.  null if not found.
         */
        public static ToolbarButtons fromValue(int value) {
            for (ToolbarButtons p : ToolbarButtons.values()) {
                if (p.getValue() == value) {
                    return p;
                }
            }

            return null;
        }

        /**
         * Returns the ToolbarButton based on a bitmask value associated
         * with one of the enums. This is different than fromValue in that
         * fromValue matches the button value, which starts at zero, instead
         * of its bitmask, which starts at 1.
         *
         * @param value Stored property value.
         * @return Corresponding ToolbarButton enum.  null if not found.
         */
        public static ToolbarButtons fromBitmaskValue(int value) {
            for (ToolbarButtons p : ToolbarButtons.values()) {
                if (p.getBitmaskValue() == value) {
                    return p;
                }
            }

            return null;
        }
    }

    /**
     * A toolbar entry with a type, a side and a label. It holds at most one type-specific settings
     * object; the constructor chosen sets one and leaves the others null. Getters for the unset
     * kinds return null.
     */
    public static class ToolbarButton {
        protected ToolbarButtonType _type;
        protected int _side;
        protected String _labelText;
        private ToolbarButtonNavigation _navBtn;
        private ToolbarButtonIndicator _indBtn;
        private ToolbarButtonSystemInfo _sysBtn;
        private ToolbarButtonWifi _wifiBtn;
        private ToolbarButtonURLLink _urlBtn;
        private ToolbarButtonApp _appBtn;
        private ToolbarButtonKioCall _kiocallBtn;
        private ToolbarButtonNoContent _noContBtn;

        public ToolbarButton() {
            _labelText = "";
            // A default-constructed button sits on side 1 with an empty label. Its type stays null
            // until one of the typed constructors sets it.
            _side = 1;
            _navBtn = null;
            _indBtn = null;
            _sysBtn = null;
            _wifiBtn = null;
            _urlBtn = null;
            _appBtn = null;
            _kiocallBtn = null;
            _noContBtn = null;
        }

        public ToolbarButtonType getType() {
            return _type;
        }

        public int getSide() {
            return _side;
        }

        public String getLabelText() {
            return _labelText;
        }

        public ToolbarButtonNavigation getNavBtn() {
            return _navBtn;
        }

        public ToolbarButtonIndicator getIndBtn() {
            return _indBtn;
        }

        public ToolbarButtonSystemInfo getSystBtn() {
            return _sysBtn;
        }

        public ToolbarButtonWifi getWifiBtn() {
            return _wifiBtn;
        }

        public ToolbarButtonURLLink getURLBtn() {
            return _urlBtn;
        }

        public ToolbarButtonApp getAppBtn() {
            return _appBtn;
        }

        public ToolbarButtonKioCall getKioCallBtn() {
            return _kiocallBtn;
        }

        public ToolbarButtonNoContent getNoContBtn() {
            return _noContBtn;
        }

        public void setNavBtn(ToolbarButtonNavigation navBtn) {
            _navBtn = navBtn;
        }

        public void setIndBtn(ToolbarButtonIndicator indBtn) {
            _indBtn = indBtn;
        }

        public void setSysBtn(ToolbarButtonSystemInfo sysBtn) {
            _sysBtn = sysBtn;
        }

        public void setWifiBtn(ToolbarButtonWifi wifiBtn) {
            _wifiBtn = wifiBtn;
        }

        public void setURLBtn(ToolbarButtonURLLink urlBtn) {
            _urlBtn = urlBtn;
        }

        public void setAppBtn(ToolbarButtonApp appBtn) {
            _appBtn = appBtn;
        }

        public void setKioCallBtn(ToolbarButtonKioCall kioCallBtn) {
            _kiocallBtn = kioCallBtn;
        }

        public void setNoContentBtn(ToolbarButtonNoContent noContBtn) {
            _noContBtn = noContBtn;
        }

        //#region Busy Indicator Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText) {
            this();
            this._type = type;
            this._side = side;
            this._labelText = labelText;
        }

        //#endregion

        //#region Navigation Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonNavigation navBtn) {
            this();
            this._side = side;
            this._type = type;
            this._labelText = labelText;
            this._navBtn = navBtn;
        }

        //#endregion

        //#region Indicator Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonIndicator indBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._side = side;
            this._type = type;
            this._indBtn = indBtn;
        }

        //#endregion

        //#region System Info Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonSystemInfo sysBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._side = side;
            this._type = type;
            this._labelText = labelText;
            this._sysBtn = sysBtn;
        }

        //#endregion

        //#region Wifi Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonWifi wifiBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._wifiBtn = wifiBtn;
        }

        //#endregion

        //#region URL Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonURLLink urlBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._urlBtn = urlBtn;
        }

        //#endregion

        //#region App Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonApp appBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._kiocallBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._appBtn = appBtn;
        }

        //#endregion

        //#region KioCall Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, String labelText, ToolbarButtonKioCall kioCallBtn) {
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._noContBtn = null;
            this._type = type;
            this._side = side;
            this._labelText = labelText;
            this._kiocallBtn = kioCallBtn;
        }

        //#endregion

        //#region NoContent Button Constructors
        public ToolbarButton(ToolbarButtonType type, int side, ToolbarButtonNoContent noContBtn) {
            this._labelText = "";
            this._navBtn = null;
            this._indBtn = null;
            this._sysBtn = null;
            this._wifiBtn = null;
            this._urlBtn = null;
            this._appBtn = null;
            this._kiocallBtn = null;
            this._type = type;
            this._side = side;
            this._noContBtn = noContBtn;
        }

        //#endregion

        public enum ToolbarButtonType {
            BUSY_INDICATOR(AppResources.string.docked_toolbar_type_busy_indicator,
                    0,
                    new int[]{18, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.LOADING,
                    new String[]{
                            "file:///android_asset/toolbar/images/notloadingicon.png",
                            "file:///android_asset/toolbar/images/loadingicon.gif"},
                    new String[]{
                            "logo.png",
                            "logo.png"}),
            BACK_BUTTON(AppResources.string.docked_toolbar_type_back_button,
                    1,
                    new int[]{1, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.BUTTON,
                    new String[]{
                            "file:///android_asset/toolbar/images/back.png",
                            "file:///android_asset/toolbar/images/back.png"},
                    new String[]{
                            "back_e.png",
                            "back_d.png"}),
            FORWARD_BUTTON(AppResources.string.docked_toolbar_type_forward_button,
                    2,
                    new int[]{0, 18},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.BUTTON,
                    new String[]{
                            "file:///android_asset/toolbar/images/forward.png",
                            "file:///android_asset/toolbar/images/forward.png"},
                    new String[]{
                            "forward_e.png",
                            "forward_d.png"}),
            REFRESH_BUTTON(AppResources.string.docked_toolbar_type_refresh_button,
                    3,
                    new int[]{4, 5},
                    ToolbarButtonCategory.INDICATOR,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.LOADING,
                    new String[]{
                            "file:///android_asset/toolbar/images/refresh.png",
                            "file:///android_asset/toolbar/images/stop.png"},
                    new String[]{
                            "refresh.png",
                            "stop.png"}),
            /**
             * Single-state buttons list one asset path but two image names. Code that indexes both
             * arrays by the same position must not assume they are the same length.
             */
            HOME_BUTTON(AppResources.string.docked_toolbar_type_home_button,
                    4,
                    new int[]{2},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/home.png"},
                    new String[]{
                            "home.png",
                            "home.png"}),
            LOGOUT_BUTTON(AppResources.string.docked_toolbar_type_logout_button,
                    5,
                    new int[]{3},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/logoff.png"},
                    new String[]{
                            "logoff.png",
                            "logoff.png"}),
            URL_LINK_BUTTON(AppResources.string.docked_toolbar_type_url_link_button,
                    6,
                    new int[]{19},
                    ToolbarButtonCategory.URL_LINK,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/customlink.png"},
                    new String[]{
                            "customlink.png",
                            "customlink.png"}),
            /**
             * The app button has one empty path and no image names. Its icon therefore comes from
             * the ToolbarButtonApp settings rather than from these arrays.
             */
            APP_BUTTON(AppResources.string.docked_toolbar_type_app_button,
                    7,
                    new int[]{37},
                    ToolbarButtonCategory.APP,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{""},
                    new String[]{}),
            /**
             * Content-free controls such as the address bar, clock and battery have empty image
             * arrays. Any index into them throws ArrayIndexOutOfBoundsException.
             */
            ADDRESS_BAR(AppResources.string.docked_toolbar_type_address_bar,
                    8,
                    new int[]{18},
                    ToolbarButtonCategory.NO_CONTENT,
                    ToolbarButtonControlType.ADDRESS_BAR,
                    null,
                    new String[]{},
                    new String[]{}),
            KIOCALL_BUTTON(AppResources.string.docked_toolbar_type_kiocall_button,
                    9,
                    new int[]{33, 34},
                    ToolbarButtonCategory.KIOCALL,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.KIOCALL,
                    new String[]{
                            "file:///android_asset/toolbar/images/placecall.png",
                            "file:///android_asset/toolbar/images/endcall.png"},
                    new String[]{
                            "placecall.png",
                            "endcall.png"}),
            JS_CONSOLE_BUTTON(AppResources.string.docked_toolbar_type_js_console_button,
                    10,
                    new int[]{39},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/jsconsole.png"},
                    new String[]{
                            "jsconsole.png",
                            "jsconsole.png"}),
            LOGCAT_VIEWER_BUTTON(AppResources.string.docked_toolbar_type_logcat_viewer_button,
                    11,
                    new int[]{40},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/logcat.png"},
                    new String[]{
                            "logcat.png",
                            "logcat.png"}),
            SYSTEM_TIME(AppResources.string.docked_toolbar_type_system_time,
                    12,
                    new int[]{18},
                    ToolbarButtonCategory.SYSTEM_INFO,
                    ToolbarButtonControlType.CLOCK,
                    null,
                    new String[]{},
                    new String[]{}),
            BRIGHTNESS(AppResources.string.docked_toolbar_type_brightness,
                    13,
                    new int[]{38},
                    ToolbarButtonCategory.NAVIGATION,
                    ToolbarButtonControlType.BUTTON,
                    null,
                    new String[]{
                            "file:///android_asset/toolbar/images/brightness.png"},
                    new String[]{
                            "brightness.png",
                            "brightness.png"}),
            /**
             * The wifi type has three click action codes but only two images.
             */
            WIFI(AppResources.string.docked_toolbar_type_wifi,
                    14,
                    new int[]{18, 35, 36},
                    ToolbarButtonCategory.WIFI,
                    ToolbarButtonControlType.INDICATOR,
                    ToolbarButtonIndicatorType.CONNECTION_TYPE,
                    new String[]{
                            "file:///android_asset/toolbar/images/nowifi.png",
                            "file:///android_asset/toolbar/images/wifi3.png"},
                    new String[]{"nowifi.png", "wifi.png"}),
            BATTERY_INDICATOR(AppResources.string.docked_toolbar_type_battery_indicator,
                    15,
                    new int[]{18},
                    ToolbarButtonCategory.SYSTEM_INFO,
                    ToolbarButtonControlType.BATTERY,
                    null,
                    new String[]{},
                    new String[]{});

            private int resId;
            private int order;
            private int[] clickAction;
            private ToolbarButtonCategory cat;
            private ToolbarButtonControlType conType;
            private ToolbarButtonIndicatorType indType;
            private String[] imagePaths;
            private String[] imageNames;


            ToolbarButtonType(int resId, int order, int[] clickAction, ToolbarButtonCategory cat, ToolbarButtonControlType conType, ToolbarButtonIndicatorType indType, String[] imagePaths, String[] imageNames) {
                this.resId = resId;
                this.order = order;
                this.clickAction = clickAction;
                this.cat = cat;
                this.conType = conType;
                this.indType = indType;
                this.imagePaths = imagePaths;
                this.imageNames = imageNames;
            }

            /**
             * Returns the button associated with the specified name.
             *
             * @param name name of the button type to retrieve
             * @return button with the specified name. null if not found.
             */
            public static ToolbarButtonType fromName(String name) {
                for (ToolbarButtonType btnType : ToolbarButtonType.values()) {
                    String enumName = KioWareApplication.getAppContext().getString(btnType.resId);
                    if (name.equals(enumName)) {
                        return btnType;
                    }
                }

                return null;
            }

            /**
             * Matches on order, the stored type number 0..15, not on ordinal position. The two
             * happen to agree today, but fromType is the one that must be kept in step with stored
             * data. Unknown numbers return null.
             */
            public static ToolbarButtonType fromType(int type) {
                for (ToolbarButtonType btnType : ToolbarButtonType.values()) {
                    if (btnType.order == type) {
                        return btnType;
                    }
                }

                return null;
            }

            public int getOrder() {
                return this.order;
            }

            /**
             * Returns the shared backing array. Changes made by a caller affect every button of
             * this type.
             */
            public int[] getClickAction() {
                return this.clickAction;
            }

            public ToolbarButtonCategory getCat() {
                return this.cat;
            }

            public ToolbarButtonControlType getConType() {
                return this.conType;
            }

            public ToolbarButtonIndicatorType getIndType() {
                return this.indType;
            }

            /**
             * Returns the shared backing array, the same array held by the enum constant.
             */
            public String[] getImagePaths() {
                return this.imagePaths;
            }

            public String[] getImageNames() {
                return this.imageNames;
            }

            @Override
            public String toString() {
                return KioWareApplication.getAppContext().getString(resId);
            }

        }

        public enum ToolbarButtonCategory {

            NAVIGATION(0),
            INDICATOR(1),
            SYSTEM_INFO(2),
            WIFI(3),
            URL_LINK(4),
            APP(5),
            KIOCALL(6),
            NO_CONTENT(7);

            private int cat;

            ToolbarButtonCategory(int cat) {
                this.cat = cat;
            }

            public int getCat() {
                return this.cat;
            }


        }

        public enum ToolbarButtonControlType {
            INDICATOR(0),
            ADDRESS_BAR(1),
            BUTTON(2),
            PICTURE(3),
            LABEL(4),
            BATTERY(5),
            SESSION(6),
            CLOCK(7);

            private int type;

            ToolbarButtonControlType(int type) {
                this.type = type;
            }

            public int getType() {
                return this.type;
            }
        }

        public enum ToolbarButtonIndicatorType {
            LOADING(0),
            CAPS_LOCK(1),
            NUM_LOCK(2),
            SCROLL_LOCK(3),
            SCREEN_READER(4),
            KIOCALL(5),
            CONNECTION_TYPE(6),
            BUTTON(7);

            private int type;

            ToolbarButtonIndicatorType(int type) {
                this.type = type;
            }

            public int getType() {
                return this.type;
            }
        }
    }

    //region Navigation Toolbar Button Settings
    public static class ToolbarButtonNavigation {
        private String _imageURL = "";
        private boolean _showLabel = false;

        public ToolbarButtonNavigation() {
        }

        public String getImageURL() {
            return _imageURL;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public ToolbarButtonNavigation(String imageURL, boolean showLabel) {
            this();
            this._imageURL = imageURL;
            this._showLabel = showLabel;
        }

    }
    //endregion

    //region System Info Toolbar Button Settings
    public static class ToolbarButtonSystemInfo {
        private boolean _showLabel = false;

        public ToolbarButtonSystemInfo() {
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public ToolbarButtonSystemInfo(boolean showLabel) {
            this();
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region URL Toolbar Button Settings
    public static class ToolbarButtonURLLink {
        private String _linkURL = "";
        private String _customImgName = "";
        /**
         * URL links show their label by default. Navigation buttons default to hiding it.
         */
        private boolean _showLabel = true;        
        private boolean _useFavicon = false;

        public ToolbarButtonURLLink() {
        }

        public String getCustomImgName() {
            return _customImgName;
        }

        public String getLinkURL() {
            return _linkURL;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }
        
        public boolean getUseFavicon() {
            return _useFavicon;
        }

        /**
         * The imageURL argument is stored as the custom image name, not as a URL.
         */
        public ToolbarButtonURLLink(String linkURL, String imageURL, boolean useFavicon, boolean showLabel) {
            this();
            this._linkURL = linkURL;
            this._customImgName = imageURL;
            this._useFavicon = useFavicon;
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region App Toolbar Button Settings
    public static class ToolbarButtonApp {
        private String _app = "";
        private String _customImgName = "";
        private boolean _showLabel = true;

        public ToolbarButtonApp() {
        }

        public String getApp() {
            return _app;
        }

        public String getCustomImgName() {
            return _customImgName;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        /**
         * The imageURL argument is stored as the custom image name.
         */
        public ToolbarButtonApp(String app, String imageURL, boolean showLabel) {
            this();
            this._app = app;
            this._customImgName = imageURL;
            this._showLabel = showLabel;
        }
    }
    //endregion

    //region NoContent Toolbar Button Settings
    public static class ToolbarButtonNoContent {
        public ToolbarButtonNoContent() {
        }
    }
    //endregion

    public static class ToolbarStyle {

        private String _styleType;
        private String _style;

        public ToolbarStyle() {
        }

        public String getStyle() {
            return _style;
        }

        public String getStyleType() {
            return _styleType;
        }

        public ToolbarStyle(String styleType, String style) {
            this._styleType = styleType;
            this._style = style;
        }
    }

    /**
     * The stored values start at 1, so 0 is not a valid mode and fromValue(0) returns null.
     * Callers can fall back to getDefault, which is Flatten.
     */
    public enum BrowserPopupModes {
        Flatten("Flatten Popups", 1),
        Block("Block Popups", 2),
        NewTab("Open New Tab", 3);

        private String name;
        private int val;

        BrowserPopupModes(String name, int val) {
            this.name = name;
            this.val = val;
        }

        public static BrowserPopupModes getDefault() {
            return BrowserPopupModes.Flatten;
        }

        public static BrowserPopupModes fromValue(int value) {
            for (BrowserPopupModes mode : BrowserPopupModes.values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return val;
        }
    }

    public static class GoogleDriveData {
        public String name;
        public String driveId;
        public GoogleDriveData() {
        }

        /**
         * The argument order is id then name, the reverse of the field order. Swapping them
         * silently stores the id as the name.
         */
        public GoogleDriveData(String id, String name) {
            this.name = name;
            this.driveId = id;
        }
    }

    /**
     * A root folder for the file browser. The default path is the primary shared storage location
     * on Android, writable and listed. Each root gets its own fresh filter objects, so editing one
     * root's filter never changes another's.
     */
    public static class DriveBrowserRoot {
        public String nameInList = "";
        public String path = "/storage/emulated/0";
        public boolean allowWrite = true;
        public boolean showInList = true;
        public DriveBrowserFilter dirFilter = new DriveBrowserFilter(); //a filter for controlling which folders are shown
        public DriveBrowserFilter fileFilter = new DriveBrowserFilter(); //a filter for controlling which files are shown
    }

    /**
     * An empty filter with useDefault false. When isRegex is true, the filter string is meant to
     * be read as a regular expression rather than plain text.
     */
    public static class DriveBrowserFilter {
        public boolean useDefault = false;
        public String filter = "";
        public boolean isRegex = false; //flag for whether the filter string is regex
    }

    // Throws the given throwable without the caller having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Stored values 0..2. Disabled is 0, so an unset integer setting maps to Disabled.
     */
    public enum AttractScreenMode {
        Disabled(0),
        WebPageList(1),
        SimpleLooper(2);

        private int value;

        AttractScreenMode(int val) {
            this.value = val;
        }

        /**
         * Returns the AttractScreenMode based on a value associated
         * with one of the enums.
         *
         * @param value Stored property value.
         * @return Corresponding AttractScreenMode enum. null if not found.
         */
        public static AttractScreenMode fromValue(int value) {
            for (AttractScreenMode p : AttractScreenMode.values()) {
                if (p.getValue() == value) {
                    return p;
                }
            }
            return null;
        }

        /**
         * Returns the AttractScreenMode based on a name associated
         * with one of the enums.
         *
         * @param name Stored property name.
         * @return Corresponding AttractScreenMode enum. null if not found.
         */
        public static AttractScreenMode fromName(String name) {
            for (AttractScreenMode p : AttractScreenMode.values()) {
                if (p.name().equals(name)) {
                    return p;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AttractScreenTransition {
        NONE(0),
        FADE(1),
        SPIN_FADE(2),
        ZOOM(3),
        SLIDE_TOP(4),
        SLIDE_BOTTOM(5),
        SLIDE_LEFT(6),
        SLIDE_RIGHT(7);

        /**
         * The field is public and not final, so any caller can change a constant's value at
         * runtime. That would change what fromValue matches.
         */
        public int value;

        AttractScreenTransition(int val) {
            this.value = val;
        }

        /**
         * Unlike the other fromValue lookups, an unknown value falls back to NONE and never
         * returns null.
         */
        public static AttractScreenTransition fromValue(int value) {
            for (AttractScreenTransition t : AttractScreenTransition.values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return AttractScreenTransition.NONE;
        }
    }


}
