package com.cyroria.kiotouch;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The KioTouch keyboard: keys give their characters, shift gives one capital, the number pad its digits; Enter in a
 * field without an editor action is a whole key press.
 */
@RunWith(RobolectricTestRunner.class)
public class KTKeyboardViewTest {

    private static Key find(ViewGroup group, String character) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Key && character.equals(((Key) v).getCharacter()) && v.getVisibility() == View.VISIBLE)
                return (Key) v;
            if (v instanceof ViewGroup) {
                Key k = find((ViewGroup) v, character);
                if (k != null)
                    return k;
            }
        }
        return null;
    }

    @Test
    public void textAndNumberKeyboardsType() {
        KTKeyboardView keyboard = new KTKeyboardView(RuntimeEnvironment.getApplication());
        List<String> typed = new ArrayList<>();
        keyboard.setKeyListener(new KTKeyboardView.KeyListener() {
            @Override public void onKeyPress(String key) { typed.add(key); }
            @Override public void onKeyPress(int code) { typed.add("#" + code); }
        });
        keyboard.setInputType(InputType.TYPE_CLASS_TEXT);

        keyboard.findViewById(R.id.left_shift).performClick();
        find(keyboard, "Q").performClick();
        find(keyboard, "W").performClick();
        keyboard.setInputType(InputType.TYPE_CLASS_NUMBER);
        find(keyboard, "7").performClick();
        assertEquals(List.of("Q", "w", "7"), typed);
    }

    @Test
    public void enterWithoutAnEditorActionIsPressedAndReleased() {
        List<Integer> sent = new ArrayList<>();
        InputConnection field = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), false) {
            @Override public boolean sendKeyEvent(KeyEvent event) { sent.add(event.getAction()); return true; }
        };
        EditorInfo info = new EditorInfo();
        KeyboardService keyboard = new KeyboardService() {
            @Override public InputConnection getCurrentInputConnection() { return field; }
            @Override public EditorInfo getCurrentInputEditorInfo() { return info; }
        };
        keyboard.onKeyPress(13);
        assertEquals(List.of(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), sent);
    }
}
