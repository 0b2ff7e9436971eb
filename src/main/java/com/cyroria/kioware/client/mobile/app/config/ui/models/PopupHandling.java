/*
 * Popup handling codes; NEW_TAB is 2 here but 1 in PdfPopupMode.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class PopupHandling {
    final static public int FLATTEN = 0;
    final static public int BLOCK = 1;
    final static public int NEW_TAB = 2;
}
