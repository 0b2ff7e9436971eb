package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.util.TypedValue;

/**
 * Short names of the TypedValue units that the KioCall preview size is given in.
 */
public class PreviewSizeUnits
{
    public static String getDisplayName(int units)
    {
        switch (units) {
        case TypedValue.COMPLEX_UNIT_PX:
            return "px";
        case TypedValue.COMPLEX_UNIT_IN:
            return "in";
        case TypedValue.COMPLEX_UNIT_MM:
            return "mm";
        case TypedValue.COMPLEX_UNIT_SP:
            return "sp";
        case TypedValue.COMPLEX_UNIT_PT:
            return "pt";
        default:
            return "dp";
        }
    }
}
