/*
 * Bit-flag constants, each a distinct power of two from 1 to 32, so several controls can be joined
 * with | into one long and tested with &; for example, HANG_UP | MUTE_MIC is 3.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class VideoCallControls
{
    public static final long HANG_UP = 1L;
    public static final long MUTE_MIC = 1L << 1;
    public static final long TOGGLE_PREVIEW = 1L << 2;
    public static final long SWITCH_CAMERA = 1L << 3;
    public static final long FULL_SCREEN_BUTTON = 1L << 4;
    public static final long TOGGLE_SCALING_BUTTON = 1L << 5;
}
