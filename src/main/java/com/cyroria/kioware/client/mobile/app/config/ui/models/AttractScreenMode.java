/*
 * Integer codes for the attract screen mode: off, a list of web pages, or the contents of a local
 * folder.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class AttractScreenMode  {
    public static final int DISABLED = 0;
    public static final int WEB_PAGE_LIST = 1;
    public static final int LOCAL_FOLDER_CONTENTS = 2;
}
