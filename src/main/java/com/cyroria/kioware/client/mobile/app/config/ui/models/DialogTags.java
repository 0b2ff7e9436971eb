/*
 * Groups six string constants, each equal to its own field name, so callers share one spelling for
 * each tag.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class DialogTags {
    public static final String ANDROID_O = "ANDROID_O";
    public static final String CACHED_MSG = "CACHED_MSG";
    public static final String CONTACT_US = "CONTACT_US";
    public static final String KINDLE_FIRE_WARN = "KINDLE_FIRE_WARN";
    public static final String VIEW_PRIVACY_POLICY = "VIEW_PRIVACY_POLICY";
    public static final String VIEW_SONIC = "VIEW_SONIC";
}
