/*
 * Integer codes, 0 to 7, for the animation between attract screens. The class extends KWObservable
 * but adds no state or members beyond these constants.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class AttractScreenTransition extends KWObservable {
    public static final int NONE = 0;
    public static final int FADE = 1;
    public static final int SPIN_FADE = 2;
    public static final int ZOOM = 3;
    public static final int SLIDE_TOP = 4;
    public static final int SLIDE_BOTTOM = 5;
    public static final int SLIDE_LEFT = 6;
    public static final int SLIDE_RIGHT = 7;
}
