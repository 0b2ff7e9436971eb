/*
 * Renders an on-screen keyboard from one of three inflated layouts and turns touches on its Key
 * children into text or keycode events for a KeyListener. setInputType inflates the layout and
 * wires listeners onto every Key through a recursive walk. It also pushes caps, variation and mode
 * state down to the keys. Ordinary keys report on click and open a popup of alternate characters
 * on long press, which popupTouchListener tracks until release. Repeatable keys instead fire
 * through a main-looper Handler while held. Caps and mode state live in this view and are copied
 * into each Key whenever they change.
 */
package com.cyroria.kiotouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class KTKeyboardView extends LinearLayout {
    /**
     * Receives output: the String form for character keys and popup choices, the int form for keys
     * that carry a keycode instead of a character.
     */
    public interface KeyListener {
        void onKeyPress(String key);
        void onKeyPress(int code);
    }

    /**
     * Mode and caps constants are distinct powers of two, so shifting left steps through the caps
     * values.
     */
    public static final int STATE_ALPHA = 1;
    public static final int STATE_NUMERIC_1 = 2;
    public static final int STATE_NUMERIC_2 = 4;

    public static final int CAPS_STATE_LOWER = 1;
    public static final int CAPS_STATE_SHIFT = 2;
    public static final int CAPS_STATE_CAPS_LOCK = 4;

    /**
     * A held repeatable key fires at once, again after 500 ms, then every 50 ms.
     */
    private static final long REPEAT_DELAY_INITIAL = 500;
    private static final long REPEAT_DELAY = 50;

    private int capsState = CAPS_STATE_LOWER;
    private int state = STATE_ALPHA;

    /**
     * Delay before the next repeat; set to the initial value on each ACTION_DOWN and lowered to
     * REPEAT_DELAY after the first scheduled repeat.
     */
    private long repeatDelay;

    private KeyListener listener;
    private Handler repeatHandler;
    /**
     * Key held under repeatListener and its bounds in parent coordinates, captured on ACTION_DOWN
     * and read by the move test and by repeatKey.
     */
    private Key currKey;
    private Rect currKeyBounds;

    /**
     * Non-null only while a long-press popup is showing; popupTouchListener clears both on release
     * or cancel.
     */
    private PopupWindow popupWindow;
    private TableLayout popupView;

    private View.OnClickListener onKeyPress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every press, mode keys included, is dropped while no listener is set.
            if (listener == null) return;
            Key key = (Key)v;

            // Shift and mode keys change view state and return before any output, so a pending
            // one-shot shift survives a mode switch.
            if (key.getId() == R.id.left_shift || key.getId() == R.id.right_shift) {
                // cycles lower -> shift -> caps lock -> lower
                capsState = capsState != 4 ? capsState << 1 : 1;
                setCaps(capsState, KTKeyboardView.this);
                return;
            } else if (key.getId() == R.id.alpha_state_left || key.getId() == R.id.alpha_state_right) {
                // Alpha mode keys toggle between STATE_ALPHA and STATE_NUMERIC_1.
                state = state == STATE_ALPHA ? STATE_NUMERIC_1 : STATE_ALPHA;
                setState(state, KTKeyboardView.this);
                return;
            } else if (key.getId() == R.id.numeric_state_left || key.getId() == R.id.numeric_state_right) {
                // From alpha or the second numeric page this goes to page 1; from page 1 it goes
                // to page 2.
                state = state != STATE_NUMERIC_1 ? STATE_NUMERIC_1 : STATE_NUMERIC_2;
                setState(state, KTKeyboardView.this);
                return;
            }

            // A character takes precedence over a keycode; a key with neither, keycode -1, sends
            // nothing but still clears a one-shot shift below.
            if (key.getCharacter() != null) {
                String character;
                if (key.ignoreCaps()) {
                    character = key.getCharacter();
                } else {
                    // Only CAPS_STATE_LOWER lowercases; shift and caps lock both uppercase.
                    character = capsState == KTKeyboardView.CAPS_STATE_LOWER ? key.getCharacter().toLowerCase() : key.getCharacter().toUpperCase();
                }
                listener.onKeyPress(character);
            } else if (key.getKeycode() != -1) listener.onKeyPress(key.getKeycode());

            // Shift lasts for one key: after output the keyboard returns to lower case, while caps
            // lock stays set.
            if (capsState == CAPS_STATE_SHIFT) {
                capsState = CAPS_STATE_LOWER;
                setCaps(capsState, KTKeyboardView.this);
            }
        }
    };

    public KTKeyboardView(Context context) {
        super(context);
        init();
    }

    public KTKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Bound to the main looper so repeat callbacks run on the UI thread alongside the touch
        // events that start and stop them.
        repeatHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Gives haptic feedback and picks a system click sound: a space character gets the spacebar
     * sound, keycodes 10 and 13 the return sound, 8 the delete sound, anything else the standard
     * sound.
     */
    private void playClick(Key key) {
        key.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (key.getCharacter() != null && key.getCharacter().equals(" ")) {
            am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
        } else {
            switch(key.getKeycode()) {
                case 10:
                case 13:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                    break;
                case 8:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                    break;
                default:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            }
        }
    }

    /**
     * Sends the held key through the same click path as a tap, then reschedules itself with the
     * current delay before lowering it, so the 500 ms wait applies only between the first and
     * second press.
     */
    private Runnable repeatKey = new Runnable() {
        @Override
        public void run() {
            onKeyPress.onClick(currKey);
            repeatHandler.postDelayed(this, repeatDelay);
            repeatDelay = REPEAT_DELAY;
        }
    };

    /**
     * Repeatable keys get only this listener and it consumes every event, so their output comes
     * solely from repeatKey, which is posted immediately on ACTION_DOWN.
     */
    private OnTouchListener repeatListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currKey = (Key)v;
                    currKeyBounds = new Rect(currKey.getLeft(), currKey.getTop(), currKey.getRight(), currKey.getBottom());
                    currKey.setPressed(true);
                    repeatDelay = REPEAT_DELAY_INITIAL;
                    playClick(currKey);
                    repeatHandler.post(repeatKey);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are relative to the key, so adding its left and top maps
                    // them into the parent coordinates of currKeyBounds; a key at left 100 touched
                    // at x 30 tests 130.
                    if (currKeyBounds.contains(currKey.getLeft() + (int)event.getX(), currKey.getTop() + (int)event.getY())) {
                        break;
                    }
                    else {
                        // Sliding off the key releases it and stops repeating, so nothing more is
                        // sent.
                        performClick();
                        currKey.setPressed(false);
                        repeatHandler.removeCallbacks(repeatKey);
                        break;
                    }
                // UP falls through to CANCEL so both paths unpress the key and remove pending
                // repeats.
                case MotionEvent.ACTION_UP:
                    performClick();
                case MotionEvent.ACTION_CANCEL:
                    currKey.setPressed(false);
                    repeatHandler.removeCallbacks(repeatKey);
            }
            return true;
        }
    };

    /**
     * Maps a raw screen point to a row-major index over the popup cells, or -1 when nothing
     * matches. With four cells per row, six alternates give row 0 indices 0-3 and row 1 indices
     * 4-5. First and last columns and rows also claim points beyond the popup edge, so a finger
     * dragged past the border still selects the nearest edge cell.
     */
    private int getSelectedAltCharIndex(float xPos, float yPos) {
        int index = 0;
        for (int i = 0;i < popupView.getChildCount();i++) {
            TableRow row = (TableRow)popupView.getChildAt(i);

            for (int j = 0;j < row.getChildCount();j++, index++) {
                int[] location = new int[2];
                View view = row.getChildAt(j);
                view.getLocationOnScreen(location);
                if ((xPos >= location[0] && xPos < location[0]+view.getWidth()) || (j == 0 && xPos < location[0]) || (j == row.getChildCount()-1 && xPos >= location[0]+view.getWidth())) {
                    Utils.logErr("yPos: "+yPos+" location[1]: "+location[1]);
                    if (yPos >= location[1] && yPos < location[1]+view.getHeight() || (i == 0 && yPos < location[1]) || (i == popupView.getChildCount()-1 && yPos >= location[1]+view.getHeight())) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    private View.OnLongClickListener showPopupWindow = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View key) {
            // Returning false for a key without alternates leaves the long press unconsumed.
            ArrayList<String> altChars = ((Key)key).getAltChars();
            if (altChars == null) return false;

            popupView = new TableLayout(getContext());
            TableRow row = null;
            popupView.setBackgroundResource(R.drawable.popup_background);
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);

            // Alternates follow the same case rule as the main character, and a new TableRow
            // starts at every fourth cell, so seven alternates make rows of 4 and 3.
            for (int i = 0;i < altChars.size();i++) {
                String altChar = altChars.get(i);
                if (!((Key)key).ignoreCaps()) {
                    altChar = capsState == KTKeyboardView.CAPS_STATE_LOWER ? altChar.toLowerCase() : altChar.toUpperCase();
                }
                TextView altCharView = new TextView(getContext());
                altCharView.setText(altChar);
                // An alt char size of -1 means the default char_size dimension; either way the
                // size is in pixels.
                altCharView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Key)key).getAltCharSize() != -1 ? ((Key)key).getAltCharSize() : getResources().getDimensionPixelSize(R.dimen.char_size));
                altCharView.setPadding(padding, padding, padding, padding);
                altCharView.setTextColor(Color.WHITE);
                altCharView.setBackgroundResource(R.drawable.popup_char_background);

                if (i % 4 == 0)  {
                    row = new TableRow(getContext());
                    row.setOrientation(TableRow.HORIZONTAL);
                    popupView.addView(row);
                }

                row.addView(altCharView);
            }

            int[] location = new int[2];
            key.getLocationInWindow(location);
            int keyX = location[0];
            int keyY = location[1];

            // Measuring with UNSPECIFIED yields the popup's natural size before it is shown, which
            // the position maths below needs.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popupView.measure(measureSpec, measureSpec);
            int popupWidth = popupView.getMeasuredWidth();
            int popupHeight = popupView.getMeasuredHeight();

            // Centres on the key using measured width divided by the row count, then clamps to the
            // screen; a key at x 100, width 80, with a one-row popup 200 wide gives 100 + 40 - 100
            // = 40.
            int popupX = keyX + (key.getWidth() / 2) - ((popupWidth / popupView.getChildCount()) / 2);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            if (popupX < 0) popupX = 0;
            else if ((popupX + popupWidth) > screenWidth) popupX = screenWidth - popupWidth;

            // Places the popup above the key by its own height plus a quarter key height: key top
            // 1000, popup 150, key 80 gives 1000 - 150 - 20 = 830.
            int popupY = keyY - popupHeight - (key.getHeight() / 4);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With clipping off the window may extend past the screen edges.
            popupWindow.setClippingEnabled(false);
            popupWindow.showAtLocation(key, Gravity.NO_GRAVITY, popupX, popupY);

            return true;
        }
    };

    /**
     * Set on non-repeatable keys next to the click and long-click listeners; it always returns
     * false, so the view's own click and long-press detection still see every event.
     */
    private OnTouchListener popupTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Key key = (Key)v;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    playClick(key);
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    // With no popup showing, release is left to the normal click path.
                    if (popupWindow == null) return false;

                    // Raw coordinates are needed because getSelectedAltCharIndex compares against
                    // on-screen locations.
                    int selectedCharIndex = getSelectedAltCharIndex(event.getRawX(), event.getRawY());
                    String selectedChar = key.getAltChars().get(selectedCharIndex);
                    // Same case rule as showPopupWindow, so the sent text matches what the cell
                    // displayed.
                    listener.onKeyPress(key.ignoreCaps() ? selectedChar : capsState == KTKeyboardView.CAPS_STATE_LOWER ? selectedChar.toLowerCase() : selectedChar.toUpperCase());

                    // A one-shot shift clears after a popup choice just as after a tap; execution
                    // then falls through to dismiss the popup.
                    if (capsState == CAPS_STATE_SHIFT) {
                        capsState = CAPS_STATE_LOWER;
                        setCaps(capsState, KTKeyboardView.this);
                    }
                case MotionEvent.ACTION_CANCEL:
                    // Release and cancel both dismiss the popup and drop the references, so later
                    // events see no popup.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        popupView = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (popupWindow == null) return false;

                    // Highlights only the cell under the finger; the loop walks cells in the same
                    // row-major order as getSelectedAltCharIndex so indices line up, and -1 leaves
                    // every cell unselected.
                    selectedCharIndex = getSelectedAltCharIndex(event.getRawX(), event.getRawY());
                    int index = 0;
                    for (int i = 0;i < popupView.getChildCount();i++) {
                        TableRow row = (TableRow)popupView.getChildAt(i);

                        for (int j = 0;j < row.getChildCount();j++, index++) {
                            View view = row.getChildAt(j);
                            view.setSelected(index == selectedCharIndex);
                        }
                    }
            }
            return false;
        }
    };

    /**
     * Depth-first walk handing the value to every Key at any nesting depth; setState and setCaps
     * below walk the tree the same way.
     */
    private void setVariation(int variation, ViewGroup group) {
        for (int i = 0;i < group.getChildCount();i++) {
            View view = group.getChildAt(i);
            if (view instanceof Key) {
                ((Key)view).setVariation(variation);
            } else if (view instanceof ViewGroup) {
                setVariation(variation, (ViewGroup)view);
            }
        }
    }

    private void setState(int state, ViewGroup group) {
        for (int i = 0;i < group.getChildCount();i++) {
            View view = group.getChildAt(i);
            if (view instanceof Key) {
                ((Key)view).setState(state);
            } else if (view instanceof ViewGroup) {
                setState(state, (ViewGroup)view);
            }
        }
    }

    /**
     * Pushes a caps value to the keys without touching capsState; the public setCaps stores it as
     * well.
     */
    private void setCaps(int state, ViewGroup group) {
        for (int i = 0;i < group.getChildCount();i++) {
            View view = group.getChildAt(i);
            if (view instanceof Key) {
                ((Key)view).setCaps(state);
            } else if (view instanceof ViewGroup) {
                setCaps(state, (ViewGroup)view);
            }
        }
    }

    /**
     * Must run after each inflate, since new Key views start without listeners; repeatable keys
     * get only the repeat touch listener, others get click, long-press popup and popup tracking.
     */
    private void setClickListeners(ViewGroup group) {
        for (int i = 0;i < group.getChildCount();i++) {
            View view = group.getChildAt(i);
            if (view instanceof Key) {
                if (((Key)view).isRepeatable()) {
                    view.setOnTouchListener(repeatListener);
                } else {
                    view.setOnClickListener(onKeyPress);
                    view.setOnLongClickListener(showPopupWindow);
                    view.setOnTouchListener(popupTouchListener);
                }
            } else if (view instanceof ViewGroup) {
                setClickListeners((ViewGroup)view);
            }
        }
    }

    public void setKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * type & 0xf is the input class and type & 0xff0 the variation, matching InputType's masks;
     * phone layouts start in caps lock, others in lower case, while the current mode is reapplied
     * rather than reset.
     */
    public void setInputType(int type) {
        removeAllViews();

        switch(type & 0xf) {
            case InputType.TYPE_CLASS_NUMBER:
                LayoutInflater.from(getContext()).inflate(R.layout.keyboard_number, this, true);
                capsState = CAPS_STATE_LOWER;
                break;
            case InputType.TYPE_CLASS_PHONE:
                LayoutInflater.from(getContext()).inflate(R.layout.keyboard_phone, this, true);
                capsState = CAPS_STATE_CAPS_LOCK;
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.keyboard_text, this, true);
                capsState = CAPS_STATE_LOWER;
                break;
        }

        // Listeners first, then caps, variation and mode, all applied to the freshly inflated
        // keys.
        setClickListeners(this);
        setCaps(capsState, this);
        setVariation(type & 0xff0, this);
        setState(state, this);

        Key key;
        // The dotcom key gets common suffixes as alternates, with ".com" added only when the key's
        // own character differs, so it is not offered twice; the key must have a character.
        if ((key = (Key)findViewById(R.id.dotcom)) != null) {
            ArrayList<String> dotComs = new ArrayList<String>();
            if (!key.getCharacter().equals(".com")) dotComs.add(".com");
            dotComs.add(".edu");
            dotComs.add(".org");
            dotComs.add(".net");
            dotComs.add(".gov");
            key.setAltChars(dotComs);
        }
    }

    /**
     * Go, search, send and next share one icon, done has its own, anything else shows return;
     * nothing happens without a done key, and done_2 is optional.
     */
    public void setDoneAction(int action) {
        Key done;

        if ((done = (Key)findViewById(R.id.done)) == null) return;
        Key doneAlt = (Key)findViewById(R.id.done_2);

        switch(action) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
                done.setIcon(R.drawable.go);
                if (doneAlt != null) doneAlt.setIcon(R.drawable.go);
                break;
            case EditorInfo.IME_ACTION_DONE:
                done.setIcon(R.drawable.done);
                if (doneAlt != null) doneAlt.setIcon(R.drawable.done);
                break;
            default:
                done.setIcon(R.drawable.enter_return);
                if (doneAlt != null) doneAlt.setIcon(R.drawable.enter_return);
                break;
        }
    }

    /**
     * Stores the caps value and pushes it to every key; later presses follow whatever value was
     * set.
     */
    public void setCaps(int caps) {
        capsState = caps;
        setCaps(caps, this);
    }
}
