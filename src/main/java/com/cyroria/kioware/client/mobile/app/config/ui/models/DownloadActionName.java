/*
 * String names matching the DownloadAction codes, which setDownloadAction keeps in step.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class DownloadActionName {
    public static final String PROMPT = "prompt";
    public static final String OPEN = "open";
    public static final String NOTHING = "nothing";
}
