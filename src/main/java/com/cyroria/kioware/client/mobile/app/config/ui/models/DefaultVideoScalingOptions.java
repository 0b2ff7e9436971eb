package com.cyroria.kioware.client.mobile.app.config.ui.models;

/**
 * Numbering starts at 1, not 0.
 */
public class DefaultVideoScalingOptions {
    public static final int FIT = 1; //scale video to fit within bounds of player
    public static final int FILL = 2; //Fill the player completely with no space
                                      // on edges of the screen
}
