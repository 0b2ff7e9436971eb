/*
 * Integer codes for nine on-screen anchor positions. The corner and top or bottom middle values
 * are built by OR-ing Android Gravity flags. The three middle-row values are fixed numbers.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.view.Gravity;

public class ScreenPosition {
    public static final int TOP_LEFT = Gravity.LEFT|Gravity.TOP;
    public static final int TOP_MIDDLE = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
    public static final int TOP_RIGHT = Gravity.RIGHT|Gravity.TOP;
    public static final int MIDDLE_LEFT = 11;
    public static final int MIDDLE_OF_SCREEN = 9;
    public static final int MIDDLE_RIGHT = 13;
    public static final int BOTTOM_LEFT = Gravity.LEFT|Gravity.BOTTOM;
    public static final int BOTTOM_MIDDLE = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
    public static final int BOTTOM_RIGHT = Gravity.RIGHT|Gravity.BOTTOM;
}
