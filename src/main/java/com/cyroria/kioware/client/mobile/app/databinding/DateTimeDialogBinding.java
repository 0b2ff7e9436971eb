/*
 * Declares the binding for the date_time_dialog layout and exposes its DatePicker and TimePicker
 * as non-null fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The overloads without a component argument pass null
 * for it. DateTimeDialogBindingImpl is a concrete subclass that supplies the two pickers to the
 * constructor.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class DateTimeDialogBinding extends ViewDataBinding {
    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final TimePicker timePicker;
    /**
     * localFieldCount is the number of observable slots the subclass uses; the two pickers are
     * stored as given.
     */
    protected DateTimeDialogBinding(Object bindingComponent, View root_, int localFieldCount
        , DatePicker datePicker, TimePicker timePicker) {
        super(bindingComponent, root_, localFieldCount);
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }
    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout inflates to a DateTimeDialogBinding; root and attachToRoot
        // have their LayoutInflater meaning.
        return (DateTimeDialogBinding)ViewDataBinding.<DateTimeDialogBinding>inflateInternal(inflater, AppResources.layout.date_time_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned binding's root is not
        // attached to any view group.
        return (DateTimeDialogBinding)ViewDataBinding.<DateTimeDialogBinding>inflateInternal(inflater, AppResources.layout.date_time_dialog, null, false, component);
    }
    public static DateTimeDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static DateTimeDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree that was inflated from date_time_dialog.
        return (DateTimeDialogBinding)ViewDataBinding.bind(component, view, AppResources.layout.date_time_dialog);
    }
}
