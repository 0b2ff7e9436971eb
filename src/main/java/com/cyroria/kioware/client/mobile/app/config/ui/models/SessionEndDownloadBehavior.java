/*
 * Integer codes for what happens to downloads when a session ends: prompt, pause or do nothing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class SessionEndDownloadBehavior {
    public static final  int PROMPT   = 0;
    public static final  int PAUSE   = 1;
    public static final  int NOTHING   = 2;
}
