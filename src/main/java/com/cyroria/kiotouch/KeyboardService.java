package com.cyroria.kiotouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * Input method that commits key presses from its own view and, when the accessibility service is
 * enabled, relays selection changes to it and takes text, key codes and selection requests from it
 * by broadcast.
 */
public class KeyboardService extends InputMethodService implements KTKeyboardView.KeyListener {

    public static final String ACTION_KEY_CODE_RECEIVED = "com.cyroria.kiotouch.KeyboardService.ACTION_KEY_CODE_RECEIVED";
    public static final String ACTION_UPDATE_SELECTION = "com.cyroria.kiotouch.KeyboardService.ACTION_UPDATE_SELECTION";
    public static final String ACTION_STOP_KEYBOARD = "com.cyroria.kiotouch.KeyboardService.ACTION_STOP_KEYBOARD";
    public static final String ACTION_TEXT_RECEIVED = "com.cyroria.kiotouch.KeyboardService.ACTION_TEXT_RECEIVED";

    public static final String EXTRA_KEY_CODE = "com.cyroria.kiotouch.KeyboardService.EXTRA_KEY_CODE";
    public static final String EXTRA_SELECTION_START = "com.cyroria.kiotouch.KeyboardService.EXTRA_SELECTION_START";
    public static final String EXTRA_SELECTION_END = "com.cyroria.kiotouch.KeyboardService.EXTRA_SELECTION_END";
    public static final String EXTRA_TEXT = "com.cyroria.kiotouch.KeyboardService.EXTRA_TEXT";

    private KTKeyboardView keyboardView;
    private boolean hidingSelf = false;
    private boolean ignoreSelection = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void doDoneAction() {
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        // Keeps IME_FLAG_NO_ENTER_ACTION in the value, so a field with that flag set never matches
        // an action case and gets a plain Enter key event.
        int action = editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch(action) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                getCurrentInputConnection().performEditorAction(action);
                break;

            default:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                break;
        }
    }

    /**
     * Stops the selection change caused by a remote edit from going back to the accessibility
     * service. Each new call resets the 100 ms window.
     */
    private void ignoreSelection() {
        ignoreSelection = true;
        mainHandler.removeCallbacks(allowSelection);
        mainHandler.postDelayed(allowSelection, 100);
    }

    @Override
    public void onComputeInsets(Insets insets) {
        super.onComputeInsets(insets);

        if (keyboardView == null) {
            return;
        }

        // Touches above the keyboard view go to the app underneath, and the app does not resize
        // for the part of the input view above the keyboard.
        insets.visibleTopInsets = keyboardView.getTop();
        insets.contentTopInsets = keyboardView.getTop();
    }

    @Override
    public View onCreateInputView() {
        LinearLayout inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.keyboard, null);
        keyboardView = inputView.findViewById(R.id.keyboard);
        keyboardView.setKeyListener(this);
        return inputView;
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        // The receiver is registered only when the accessibility service was enabled, so
        // unregistering can throw; that error is ignored.
        try {
            unregisterReceiver(keyReceiver);
        }
        catch (Exception e) {
            ;
        }

        // A hide requested through ACTION_STOP_KEYBOARD does not send a stop back to the service;
        // the flag covers only that one hide.
        if (!hidingSelf) {
            Intent intent = new Intent("com.cyroria.kiotouch.KTAccessibilityService.ACTION_STOP_KEYBOARD");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        hidingSelf = false;

        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onKeyPress(String text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean variation) {
        super.onStartInputView(editorInfo, variation);
        keyboardView.setInputType(editorInfo.inputType);
        keyboardView.setDoneAction(editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION));
        // Shift (2) is on when the editor asks for initial capitals, otherwise lower case (1).
        keyboardView.setCaps(editorInfo.initialCapsMode != 0 ? 2 : 1);

        if (!Utils.isAccessibilityServiceEnabled(this)) {
            return;
        }

        // Registered again on every onStartInputView and removed in onFinishInputView.
        ContextCompat.registerReceiver(this, keyReceiver, new IntentFilter(ACTION_TEXT_RECEIVED), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, keyReceiver, new IntentFilter(ACTION_KEY_CODE_RECEIVED), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, keyReceiver, new IntentFilter(ACTION_UPDATE_SELECTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, keyReceiver, new IntentFilter(ACTION_STOP_KEYBOARD), ContextCompat.RECEIVER_NOT_EXPORTED);

        Intent intent = new Intent("com.cyroria.kiotouch.KTAccessibilityService.ACTION_START_KEYBOARD");
        intent.putExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_SELECTION_START", editorInfo.initialSelStart);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        if (ignoreSelection) {
            return;
        }
        Intent intent = new Intent("com.cyroria.kiotouch.KTAccessibilityService.ACTION_UPDATE_SELECTION");
        intent.putExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_SELECTION_START", newSelStart);
        intent.putExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_SELECTION_END", newSelEnd);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onKeyPress(int keycode) {
        // Character codes: 13 = carriage return, 10 = line feed, 9 = tab, 8 = backspace
        switch (keycode) {
            case 13:
            case 10:
                doDoneAction();
                break;

            case 9:
                getCurrentInputConnection().commitText("\t", 1);
                break;

            case 8:
                // With a selection, backspace replaces it with an empty commit; without one it
                // deletes one character before the cursor.
                CharSequence selection = getCurrentInputConnection().getSelectedText(0);
                if (selection == null || selection.length() == 0) {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
                else {
                    getCurrentInputConnection().commitText("", 1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        return false;
    }

    private Runnable allowSelection = () -> {
        ignoreSelection = false;
    };


    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_KEY_CODE_RECEIVED:
                    ignoreSelection();
                    onKeyPress(intent.getIntExtra(EXTRA_KEY_CODE, 0));
                    break;

                case ACTION_TEXT_RECEIVED:
                    String text = intent.getStringExtra(EXTRA_TEXT);
                    ignoreSelection();
                    getCurrentInputConnection().commitText(text, 1);
                    break;

                case ACTION_UPDATE_SELECTION:
                    int selStart = intent.getIntExtra(EXTRA_SELECTION_START, 0);
                    int selEnd = intent.getIntExtra(EXTRA_SELECTION_END, 0);
                    ignoreSelection();
                    getCurrentInputConnection().setSelection(selStart, selEnd);
                    break;

                // hidingSelf is set before the hide so onFinishInputView sees it.
                case ACTION_STOP_KEYBOARD:
                    hidingSelf = true;
                    requestHideSelf(0);
                    stopSelf();
                    break;

                default:
                    break;
            }
        }
    };
}
