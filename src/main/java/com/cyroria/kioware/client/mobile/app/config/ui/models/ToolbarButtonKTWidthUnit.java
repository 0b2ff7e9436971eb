/*
 * Units for a button's ktaWidth: PERCENT (0) or PIXEL (1), the default in ToolbarButton.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ToolbarButtonKTWidthUnit {
    public static final int PERCENT = 0;
    public static final int PIXEL = 1;

    /**
     * Only 0 maps to the percent label. Every other int, including values outside the two codes,
     * gets the density-pixel label.
     */
    public static int getString(int type) {
        switch (type) {
            case PERCENT /*0*/:
                return AppResources.string.docked_ui_dim_type_percent;
            default:
                return AppResources.string.docked_ui_dim_type_density_pixel;
        }
    }
}
