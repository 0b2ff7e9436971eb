/*
 * Numbers the actions a key press can be set to perform, from 0 to 17, and getKeyActionResId turns
 * one of those numbers into the string resource id that labels it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.R;

public class KeyAction
{
    /**
     * Codes are plain ints, not an enum, so any int can be passed around and stored; only the
     * switch in getKeyActionResId decides which of them has a label.
     */
    public static final int DEFAULT = 0;
    public static final int BEGIN_RENEW = 1;
    public static final int HOME = 2;
    public static final int BACK = 3;
    public static final int FORWARD = 4;
    public static final int REFRESH = 5;
    public static final int LOG_OUT = 6;
    public static final int VOLUME_DOWN = 7;
    public static final int VOLUME_UP = 8;
    public static final int SCROLL_UP = 9;
    public static final int SCROLL_DOWN = 10;
    public static final int SCROLL_RIGHT = 11;
    public static final int SCROLL_LEFT = 12;
    public static final int ZOOM_IN = 13;
    public static final int ZOOM_OUT = 14;
    public static final int EXIT_PROMPT = 15;
    public static final int NAVIGATE = 16;
    public static final int RUN_SCRIPT = 17;

    /**
     * Looks the label up with one switch case per action code, so a new action needs both a new
     * constant above and a matching case here to get a label.
     */
    public static int getKeyActionResId(int actionCode)
    {
        switch(actionCode)
        {
            case DEFAULT:
                return R.string.pdf_mode_default;

            case BEGIN_RENEW:
                return R.string.begin_renew_session;

            case HOME:
                return R.string.bm_toolbar_home;

            case BACK:
                return R.string.bm_toolbar_back;

            case FORWARD:
                return R.string.bm_toolbar_forward;

            case REFRESH:
                return R.string.bm_toolbar_refresh;

            case LOG_OUT:
                return R.string.bm_toolbar_logout;

            case VOLUME_DOWN:
                return R.string.volume_down;

            case VOLUME_UP:
                return R.string.volume_up;

            case SCROLL_UP:
                return R.string.scroll_up;

            case SCROLL_DOWN:
                return R.string.scroll_down;

            case SCROLL_RIGHT:
                return R.string.scroll_right;

            case SCROLL_LEFT:
                return R.string.scroll_left;

            case ZOOM_IN:
                return R.string.zoom_in;

            case ZOOM_OUT:
                return R.string.zoom_out;

            case EXIT_PROMPT:
                return R.string.show_exit_prompt;

            case KeyAction.RUN_SCRIPT:
                return R.string.auto_action_script;

            // Any code without a case, including negative numbers and values above 17, ends here
            // and returns -1, which tells the caller there is no label resource for it.
            default:
                return -1;
        }
    }
}
