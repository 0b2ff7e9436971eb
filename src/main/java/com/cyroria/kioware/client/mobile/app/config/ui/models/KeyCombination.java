/*
 * Holds one key binding as a key code plus a meta-key bitmask, observable so bound views can
 * follow changes; copy makes an independent duplicate, and each setter notifies listeners through
 * its BR id only when the value actually changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class KeyCombination extends KWObservable {
    private int keyCode = 0;
    private long metaMask = 0;

    public KeyCombination copy() {
        KeyCombination combo = new KeyCombination();

        combo.keyCode = this.keyCode;
        combo.metaMask = this.metaMask;

        return combo;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public long getMetaMask() {
        return metaMask;
    }

    public void setKeyCode(int value) {
        if (value == this.keyCode) return;

        this.keyCode = value;
        notifyPropertyChanged(BR.keyCode);
    }

    public void setMetaMask(long value) {
        if (value == this.metaMask) return;

        this.metaMask = value;
        notifyPropertyChanged(BR.metaMask);
    }
}
