/*
 * Base for bindable models. It implements the data-binding Observable interface by keeping
 * listeners in a PropertyChangeRegistry and lets subclasses fire change events through it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

public class KWObservable implements Observable {
    protected void	notifyChange() {
        // Field id 0 is the data-binding code for all properties, so listeners refresh every bound
        // value.
        this.callbacks.notifyCallbacks(this, 0, null);
    }

    protected void	notifyPropertyChanged(int fieldId) {
        this.callbacks.notifyCallbacks(this, fieldId, null);
    }

    /*
      For Observable interface
     */

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback)
    { this.callbacks.add(callback); }

    @Override
    public void	removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback)
    { this.callbacks.remove(callback); }

    /*
      Private
     */

    @GsonIgnore
    protected PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
}
