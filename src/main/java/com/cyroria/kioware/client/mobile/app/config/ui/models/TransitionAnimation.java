/*
 * Integer codes for transition animations, from NONE (0) to SWITCH_FROM_RIGHT (7). They are
 * declared alphabetically, not in numeric order.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class TransitionAnimation {
    public static final int FADE = 1;
    public static final int NONE = 0;
    public static final int SPIN_AND_FADE = 2;
    public static final int SWITCH_FROM_BOTTOM = 5;
    public static final int SWITCH_FROM_LEFT = 6;
    public static final int SWITCH_FROM_RIGHT = 7;
    public static final int SWITCH_FROM_TOP = 4;
    public static final int ZOOM = 3;
}
