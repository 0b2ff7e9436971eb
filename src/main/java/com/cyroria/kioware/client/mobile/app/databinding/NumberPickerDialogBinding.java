/*
 * Abstract binding for the number picker dialog layout that exposes its NumberPicker and units
 * TextView, plus static factories that either inflate the layout or bind an already inflated view.
 * Overloads without a component forward null, and those that take one are deprecated.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class NumberPickerDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.NumberPicker numberPicker;
    @NonNull
    public final android.widget.TextView units;
    /**
     * Keeps the two child views the concrete class picks out of its mapped bindings and passes the
     * local field count to the base class.
     */
    protected NumberPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.NumberPicker numberPicker
        , android.widget.TextView units
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberPicker = numberPicker;
        this.units = units;
    }

    @NonNull
    @Deprecated
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates number_picker_dialog and returns the binding created for it,
        // adding it to root only when attachToRoot is true.
        return ViewDataBinding.<NumberPickerDialogBinding>inflateInternal(inflater, AppResources.layout.number_picker_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NumberPickerDialogBinding>inflateInternal(inflater, AppResources.layout.number_picker_dialog, null, false, component);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static NumberPickerDialogBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static NumberPickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (NumberPickerDialogBinding)bind(component, view, AppResources.layout.number_picker_dialog);
    }
}
