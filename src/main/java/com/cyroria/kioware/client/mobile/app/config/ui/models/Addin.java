/*
 * Bindable model of one add-in: a name and whether it is allowed. A new add-in starts with an
 * empty name and is not allowed.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

public class Addin extends KWObservable {

    String name;

    boolean allowed;

    public Addin() {
        this.name = "";
        this.allowed = false;
    }

    @Bindable
    public boolean getAllowed() {
        return allowed;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setAllowed(boolean val) {
        if (val == this.allowed) {
            return;
        }
        this.allowed = val;
        notifyPropertyChanged(BR.allowed);
    }

    public void setName(String val) {
        // A null name throws NullPointerException here. An equal name is ignored without notifying
        // bound views.
        if (val.equals(this.name)) {
            return;
        }
        this.name = val;
        notifyPropertyChanged(BR.name);
    }
}
