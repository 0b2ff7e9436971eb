/*
 * Side codes LEFT 0 and RIGHT 1. These are mutable statics rather than final constants, so they
 * cannot be used as switch case labels.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ToolbarButtonSide {
    public static int LEFT = 0;
    public static int RIGHT = 1;
}
