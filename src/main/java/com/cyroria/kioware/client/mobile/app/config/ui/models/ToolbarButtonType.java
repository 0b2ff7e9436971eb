/*
 * Defines the integer code for each toolbar button kind, 0 to 17 with no gaps, and static lookups
 * that map one code to its click actions, image names, asset paths, label resource, category,
 * control type and indicator type. Each lookup is a switch over the same codes, but their coverage
 * differs. getString and getToolbarControlType name all 18 codes, while the others send some codes
 * to a default branch. ToolbarButton stores one of these codes in its type field.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ToolbarButtonType {
    public static final int ADDRESS_BAR = 8;
    public static final int APP_BUTTON = 7;
    public static final int BACK_BUTTON = 1;
    public static final int BATTERY_INDICATOR = 14;
    public static final int BRIGHTNESS = 13;
    public static final int BUSY_INDICATOR = 0;
    public static final int FORWARD_BUTTON = 2;
    public static final int HOME_BUTTON = 4;
    public static final int JAVASCRIPT = 17;
    public static final int JS_CONSOLE_BUTTON = 10;
    public static final int KIOCALL_BUTTON = 9;
    public static final int KIOTOUCH_ACESSS = 15;
    public static final int LOGCAT_VIEWER_BUTTON = 11;
    public static final int LOGOUT_BUTTON = 5;
    public static final int REFRESH_BUTTON = 3;
    public static final int SYSTEM_TIME = 12;
    public static final int URL_LINK_BUTTON = 6;
    public static final int WIFI = 16;

    /**
     * Returns a new array of action codes on each call, so callers may alter it. Length varies by
     * type: REFRESH_BUTTON (3) yields {4, 5}, HOME_BUTTON (4) yields {2}, and WIFI (16) yields
     * three entries. ADDRESS_BAR, SYSTEM_TIME, BATTERY_INDICATOR and KIOTOUCH_ACESSS have no case
     * and get the default {18}.
     */
    public static int[] getClickActions(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
                return new int[]{18, 18};
            case BACK_BUTTON /*1*/:
                return new int[]{1, 18};
            case FORWARD_BUTTON /*2*/:
                return new int[]{0, 18};
            case REFRESH_BUTTON /*3*/:
                return new int[]{4, 5};
            case HOME_BUTTON /*4*/:
                return new int[]{2};
            case LOGOUT_BUTTON /*5*/:
                return new int[]{3};
            case URL_LINK_BUTTON /*6*/:
                return new int[]{19};
            case APP_BUTTON /*7*/:
                return new int[]{37};
            case KIOCALL_BUTTON /*9*/:
                return new int[]{33, 34};
            case JS_CONSOLE_BUTTON /*10*/:
                return new int[]{39};
            case LOGCAT_VIEWER_BUTTON /*11*/:
                return new int[]{40};
            case BRIGHTNESS /*13*/:
                return new int[]{38};
            case WIFI /*16*/:
                return new int[]{18, 35, 36};
            case JAVASCRIPT /*17*/:
                return new int[]{20};
            default:
                return new int[]{18};
        }
    }

    /**
     * Types with a case get two names. APP_BUTTON (7), ADDRESS_BAR, SYSTEM_TIME,
     * BATTERY_INDICATOR, KIOTOUCH_ACESSS and unknown codes get a zero-length array, so reading
     * index 0 for them throws ArrayIndexOutOfBoundsException.
     */
    public static String[] getImageNames(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
                return new String[]{"logo.png", "logo.png"};
            case BACK_BUTTON /*1*/:
                return new String[]{"back_e.png", "back_d.png"};
            case FORWARD_BUTTON /*2*/:
                return new String[]{"forward_e.png", "forward_d.png"};
            case REFRESH_BUTTON /*3*/:
                return new String[]{"refresh.png", "stop.png"};
            case HOME_BUTTON /*4*/:
                return new String[]{"home.png", "home.png"};
            case LOGOUT_BUTTON /*5*/:
                return new String[]{"logoff.png", "logoff.png"};
            case URL_LINK_BUTTON /*6*/:
                return new String[]{"customlink.png", "customlink.png"};
            case KIOCALL_BUTTON /*9*/:
                return new String[]{"placecall.png", "endcall.png"};
            case JS_CONSOLE_BUTTON /*10*/:
                return new String[]{"jsconsole.png", "jsconsole.png"};
            case LOGCAT_VIEWER_BUTTON /*11*/:
                return new String[]{"logcat.png", "logcat.png"};
            case BRIGHTNESS /*13*/:
                return new String[]{"brightness.png", "brightness.png"};
            case WIFI /*16*/:
                return new String[]{"nowifi.png", "wifi.png"};
            case JAVASCRIPT /*17*/:
                return new String[]{"runjs.png", "runjs.png"};
            default:
                return new String[0];
        }
    }

    public static String[] getImagePaths(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
                return new String[]{"file:///android_asset/toolbar/images/notloadingicon.png", "file:///android_asset/toolbar/images/loadingicon.gif"};
            case BACK_BUTTON /*1*/:
                return new String[]{"file:///android_asset/toolbar/images/back.png", "file:///android_asset/toolbar/images/back.png"};
            case FORWARD_BUTTON /*2*/:
                return new String[]{"file:///android_asset/toolbar/images/forward.png", "file:///android_asset/toolbar/images/forward.png"};
            case REFRESH_BUTTON /*3*/:
                return new String[]{"file:///android_asset/toolbar/images/refresh.png", "file:///android_asset/toolbar/images/stop.png"};
            case HOME_BUTTON /*4*/:
                return new String[]{"file:///android_asset/toolbar/images/home.png"};
            case LOGOUT_BUTTON /*5*/:
                return new String[]{"file:///android_asset/toolbar/images/logoff.png"};
            case URL_LINK_BUTTON /*6*/:
                return new String[]{"file:///android_asset/toolbar/images/customlink.png"};
            case KIOCALL_BUTTON /*9*/:
                return new String[]{"file:///android_asset/toolbar/images/placecall.png", "file:///android_asset/toolbar/images/endcall.png"};
            case JS_CONSOLE_BUTTON /*10*/:
                return new String[]{"file:///android_asset/toolbar/images/jsconsole.png"};
            case LOGCAT_VIEWER_BUTTON /*11*/:
                return new String[]{"file:///android_asset/toolbar/images/logcat.png"};
            case BRIGHTNESS /*13*/:
                return new String[]{"file:///android_asset/toolbar/images/brightness.png"};
            case WIFI /*16*/:
                return new String[]{"file:///android_asset/toolbar/images/nowifi.png", "file:///android_asset/toolbar/images/wifi3.png"};
            case JAVASCRIPT /*17*/:
                return new String[]{"file:///android_asset/toolbar/images/runjs.png"};
            default:
                return new String[]{""};
        }
    }

    /**
     * Every code from 0 to 17 has its own label resource. Anything else maps to the empty_string
     * resource rather than failing.
     */
    public static int getString(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
                return AppResources.string.docked_toolbar_type_busy_indicator;
            case BACK_BUTTON /*1*/:
                return AppResources.string.docked_toolbar_type_back_button;
            case FORWARD_BUTTON /*2*/:
                return AppResources.string.docked_toolbar_type_forward_button;
            case REFRESH_BUTTON /*3*/:
                return AppResources.string.docked_toolbar_type_refresh_button;
            case HOME_BUTTON /*4*/:
                return AppResources.string.docked_toolbar_type_home_button;
            case LOGOUT_BUTTON /*5*/:
                return AppResources.string.docked_toolbar_type_logout_button;
            case URL_LINK_BUTTON /*6*/:
                return AppResources.string.docked_toolbar_type_url_link_button;
            case APP_BUTTON /*7*/:
                return AppResources.string.docked_toolbar_type_app_button;
            case ADDRESS_BAR /*8*/:
                return AppResources.string.docked_toolbar_type_address_bar;
            case KIOCALL_BUTTON /*9*/:
                return AppResources.string.docked_toolbar_type_kiocall_button;
            case JS_CONSOLE_BUTTON /*10*/:
                return AppResources.string.docked_toolbar_type_js_console_button;
            case LOGCAT_VIEWER_BUTTON /*11*/:
                return AppResources.string.docked_toolbar_type_logcat_viewer_button;
            case SYSTEM_TIME /*12*/:
                return AppResources.string.docked_toolbar_type_system_time;
            case BRIGHTNESS /*13*/:
                return AppResources.string.docked_toolbar_type_brightness;
            case BATTERY_INDICATOR /*14*/:
                return AppResources.string.docked_toolbar_type_battery_indicator;
            case KIOTOUCH_ACESSS /*15*/:
                return AppResources.string.kiotouch_access;
            case WIFI /*16*/:
                return AppResources.string.docked_toolbar_type_wifi;
            case JAVASCRIPT /*17*/:
                return AppResources.string.docked_toolbar_type_javascript;
            default:
                return AppResources.string.empty_string;
        }
    }

    /**
     * The numbers returned are ToolbarButtonCategory codes written as literals. For example, codes
     * 0 to 3 give INDICATOR (1), HOME_BUTTON gives NAVIGATION (0), WIFI (16) gives WIFI (3), and
     * JAVASCRIPT (17) gives JAVASCRIPT (9). ADDRESS_BAR (8) has no case, so it shares the default
     * NO_CONTENT (7) with unknown codes.
     */
    public static int getCategory(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
            case BACK_BUTTON /*1*/:
            case FORWARD_BUTTON /*2*/:
            case REFRESH_BUTTON /*3*/:
                return 1;
            case HOME_BUTTON /*4*/:
            case LOGOUT_BUTTON /*5*/:
            case JS_CONSOLE_BUTTON /*10*/:
            case LOGCAT_VIEWER_BUTTON /*11*/:
            case BRIGHTNESS /*13*/:
                return 0;
            case URL_LINK_BUTTON /*6*/:
                return 4;
            case APP_BUTTON /*7*/:
                return 5;
            case KIOCALL_BUTTON /*9*/:
                return 6;
            case SYSTEM_TIME /*12*/:
            case BATTERY_INDICATOR /*14*/:
                return 2;
            case KIOTOUCH_ACESSS /*15*/:
                return 8;
            case WIFI /*16*/:
                return 3;
            case JAVASCRIPT /*17*/:
                return 9;
            default:
                return 7;
        }
    }

    /**
     * Returns ToolbarButtonControlType codes as literals: 0 INDICATOR, 1 ADDRESS_BAR, 2 BUTTON, 5
     * BATTERY, 7 CLOCK, 9 KIOTOUCH_SESSION_INFO. All 18 type codes are listed, so -1 (DEFAULT)
     * comes back only for codes outside 0 to 17.
     */
    public static int getToolbarControlType(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
            case BACK_BUTTON /*1*/:
            case FORWARD_BUTTON /*2*/:
            case REFRESH_BUTTON /*3*/:
            case KIOCALL_BUTTON /*9*/:
            case WIFI /*16*/:
                return 0;
            case HOME_BUTTON /*4*/:
            case LOGOUT_BUTTON /*5*/:
            case URL_LINK_BUTTON /*6*/:
            case APP_BUTTON /*7*/:
            case JS_CONSOLE_BUTTON /*10*/:
            case LOGCAT_VIEWER_BUTTON /*11*/:
            case BRIGHTNESS /*13*/:
            case JAVASCRIPT /*17*/:
                return 2;
            case ADDRESS_BAR /*8*/:
                return 1;
            case SYSTEM_TIME /*12*/:
                return 7;
            case BATTERY_INDICATOR /*14*/:
                return 5;
            case KIOTOUCH_ACESSS /*15*/:
                return 9;
            default:
                return -1;
        }
    }

    /**
     * Returns ToolbarButtonIndicatorType codes: LOADING (0) for busy and refresh, BUTTON (7) for
     * back and forward, KIOCALL (5), and CONNECTION_TYPE (6) for Wi-Fi. The types with a
     * non-default result are exactly those getToolbarControlType maps to INDICATOR (0), namely 0,
     * 1, 2, 3, 9 and 16. Every other type gives -1.
     */
    public static int getToolbarIndicatorType(int type) {
        switch (type) {
            case BUSY_INDICATOR /*0*/:
            case REFRESH_BUTTON /*3*/:
                return 0;
            case BACK_BUTTON /*1*/:
            case FORWARD_BUTTON /*2*/:
                return 7;
            case KIOCALL_BUTTON /*9*/:
                return 5;
            case WIFI /*16*/:
                return 6;
            default:
                return -1;
        }
    }
}
