/*
 * Abstract binding for the key_combo_dialog layout. It exposes an IndexedSpinner for the key code,
 * five modifier CheckBoxes and their LinearLayout, and holds two bindable variables: a
 * KeyCombination and a KWCSettings. Subclasses implement both setters and the binding logic.
 * Static inflate and bind methods create instances from R.layout.key_combo_dialog through
 * ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class KeyComboDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner keycodeSpinner;
    @NonNull
    public final android.widget.CheckBox metaAltOn;
    @NonNull
    public final android.widget.CheckBox metaCapsLockOn;
    @NonNull
    public final android.widget.CheckBox metaCntlOn;
    @NonNull
    public final android.widget.CheckBox metaNumLockOn;
    @NonNull
    public final android.widget.CheckBox metaShiftOn;
    @NonNull
    public final android.widget.LinearLayout modifierKeys;
    /**
     * Assigned by the subclass setKeycombination and returned unchanged by getKeycombination.
     */
    @Bindable
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination mKeycombination;
    /**
     * Assigned by the subclass setKwcsettings and returned unchanged by getKwcsettings.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    /**
     * The views arrive already located and cast by the subclass constructor. _localFieldCount is
     * passed straight to ViewDataBinding.
     */
    protected KeyComboDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner keycodeSpinner,
        android.widget.CheckBox metaAltOn,
        android.widget.CheckBox metaCapsLockOn,
        android.widget.CheckBox metaCntlOn,
        android.widget.CheckBox metaNumLockOn,
        android.widget.CheckBox metaShiftOn,
        android.widget.LinearLayout modifierKeys) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keycodeSpinner = keycodeSpinner;
        this.metaAltOn = metaAltOn;
        this.metaCapsLockOn = metaCapsLockOn;
        this.metaCntlOn = metaCntlOn;
        this.metaNumLockOn = metaNumLockOn;
        this.metaShiftOn = metaShiftOn;
        this.modifierKeys = modifierKeys;
    }

    /**
     * Implemented by the generated subclass, which stores the value in mKeycombination.
     */
    public abstract void setKeycombination(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination keycombination);

    @Nullable
    public com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination getKeycombination() {
        return mKeycombination;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static KeyComboDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; the overload runs with a null binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static KeyComboDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static KeyComboDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static KeyComboDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates key_combo_dialog under root, attaching it only when
        // attachToRoot is true.
        return (KeyComboDialogBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.key_combo_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static KeyComboDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return (KeyComboDialogBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.key_combo_dialog, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static KeyComboDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that already holds this layout; the cast assumes it was inflated from
        // key_combo_dialog.
        return (KeyComboDialogBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.R.layout.key_combo_dialog);
    }
}
