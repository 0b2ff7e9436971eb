/*
 * Integer codes for the type field of DockedUIElement.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class DockedUIElementType {
    public static final int BROWSER = 0;
    public static final int TOOLBAR = 1;
    public static final int SPACER = 2;
}
