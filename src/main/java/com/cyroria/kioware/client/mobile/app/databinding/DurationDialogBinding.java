/*
 * Exposes the three number pickers of the duration_dialog layout, plus static helpers that inflate
 * that layout or bind an inflated view. Every inflate and bind overload ends in a call that names
 * AppResources.layout.duration_dialog. The non-deprecated overloads pass a null component to the
 * deprecated ones that do the work.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class DurationDialogBinding extends ViewDataBinding {
    public final NumberPicker daysPicker;
    public final NumberPicker hoursPicker;
    public final NumberPicker minutesPicker;

    /**
     * The local field count and the pickers come from the implementing class, which looks them up
     * in the inflated view tree.
     */
    protected DurationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NumberPicker daysPicker, NumberPicker hoursPicker, NumberPicker minutesPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.daysPicker = daysPicker;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
    }

    /**
     * The result of getDefaultComponent is not used; inflation proceeds with a null component.
     */
    public static DurationDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DurationDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with no parent, so the returned root view is not attached to any container.
        return inflate(inflater, null);
    }

    @Deprecated
    public static DurationDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates duration_dialog into root (attached only if attachToRoot is
        // true) and returns the binding for the new view tree.
        return ViewDataBinding.<DurationDialogBinding>inflateInternal(inflater, AppResources.layout.duration_dialog, root, attachToRoot, component);
    }

    @Deprecated
    public static DurationDialogBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<DurationDialogBinding>inflateInternal(inflater, AppResources.layout.duration_dialog, null, false, component);
    }

    /**
     * Binds an existing view that is expected to be the root of duration_dialog.
     */
    public static DurationDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DurationDialogBinding bind(View view, Object component) {
        return (DurationDialogBinding)bind(component, view, AppResources.layout.duration_dialog);
    }
}
