/*
 * Integer codes for when a script runs relative to page load: before it, at its start, or after
 * it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ScriptTiming {
    public static final int BEFORE_PAGE_LOAD = 0;
    public static final int ON_PAGE_LOAD_START = 1;
    public static final int AFTER_PAGE_LOAD = 2;
}
