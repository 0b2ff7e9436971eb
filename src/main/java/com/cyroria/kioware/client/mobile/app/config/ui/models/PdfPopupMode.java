/*
 * Integer codes selecting PDF popup handling, stored as plain ints.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class PdfPopupMode {
    public final static int FLATTEN = 0;
    public final static int NEW_TAB = 1;
    public final static int DEFAULT = 2;
}
