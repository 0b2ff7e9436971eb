/*
 * Integer codes for a DownloadListEntry action, paired with DownloadActionName.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class DownloadAction {
    public static final int PROMPT = 0;
    public static final int OPEN = 1;
    public static final int NOTHING = 2;
}
