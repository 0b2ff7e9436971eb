/*
 * Captures one key press together with its shift, ctrl and alt state, and advances the wizard as
 * soon as the key arrives. onViewAdded hides Next and puts a key listener on the wizard dialog.
 * onViewRemoved removes that listener and shows Next again. Only when moving forward does it hand
 * the result to the save callback, which reads the captured values through the two getters.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class PressKeyWV extends WizardView {
    private int lastMetaMask = 0;
    /**
     * Stays -1 until a non-modifier key is seen; it holds the scan code, not the Android key code.
     */
    private int lastKeyCode = -1;

    /**
     * Set on the dialog, so it sees key events while this page is shown; any non-modifier key
     * records its values and calls goNext.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
            int scanCode = keyEvent.getScanCode();
            // raw scan codes of left/right ctrl, shift and alt
            if (
                scanCode == 29 ||
                scanCode == 42 ||
                scanCode == 56 ||
                scanCode == 97 ||
                scanCode == 54 ||
                scanCode == 100
            )
                return false;   // a ctrl, alt or shift key on its own - wait for the actual key

            lastKeyCode = scanCode;

            // Only the combined shift, ctrl and alt bits are kept; side-specific and other meta
            // bits are dropped. Example: left shift held with ctrl gives META_SHIFT_ON |
            // META_CTRL_ON.
            int state = keyEvent.getMetaState();
            lastMetaMask = 0;
            if ((state & KeyEvent.META_SHIFT_ON) > 0)
                lastMetaMask |= KeyEvent.META_SHIFT_ON;
            if ((state & KeyEvent.META_CTRL_ON) > 0)
                lastMetaMask |= KeyEvent.META_CTRL_ON;
            if ((state & KeyEvent.META_ALT_ON) > 0)
                lastMetaMask |= KeyEvent.META_ALT_ON;

            PressKeyWV.this.dialog.goNext();
            return true;
        }
    };

    public PressKeyWV(
        Context context,
        String key,
        SaveCallback saveCallback,
        boolean nextIsFinal,
        int parentNodeId,
        int position
    ) {
        super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
        // Adds an extra wizard button labelled with the manual entry string, not tied to Next.
        extraButton = new Extra(AppResources.string.manual_entry, /*forNext =*/ false);
    }

    public int getLastKeyCode() { return lastKeyCode; }
    public int getLastMetaMask() { return lastMetaMask; }

    @Override
    public int getBranchNumber() {
    return 0;
    }

    /**
     * Left empty: nothing is loaded or written here, and results go out only through the callback
     * in onViewRemoved.
     */
    @Override
    public void restore() {
    }

    @Override
    public void save() {
    }

    @Override
    public void onViewAdded(WizardDialog wizard, WizardDialog.ActionType direction) {
        super.onViewAdded(wizard, direction);
        requestFocus();
        // hide the next button on this wizard - we will advance the wizard via key action
        wizard.showNextButton(/*show =*/ false);
        wizard.setOnKeyListener(onKeyListener);
    }

    // the wizard is about to remove us - clean up any stuff we did in our onViewAdded handler
    @Override
    public void onViewRemoved(WizardDialog wizard, WizardDialog.ActionType direction) {
        // The listener is removed first, so key events after this page is gone no longer move the
        // wizard.
        super.onViewRemoved(wizard, direction);
        wizard.setOnKeyListener(null);

        wizard.showNextButton(/*show =*/true);

        if (direction != WizardDialog.ActionType.NEXT)
            return;

        // do any custom saving on the control
        String settingName = wizard.getKeyPrefix() + key;
        if (
            saveCallback != null &&
            !saveCallback.save(this, settingName)
        )
            // don't do any default saving - callback is supposed to perform custom save
            return;

        // no default saving needed - callback should record desired results
    }
}
