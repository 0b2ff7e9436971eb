/*
 * Defines the binding type for the custom timeout list dialog layout, exposing its NumberPicker as
 * timeout and holding the AttractCustomTimeout entry being edited. Each static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with
 * AppResources.layout.custom_timeout_list_dialog, so the data binding library picks the concrete
 * subclass. Subclasses supply setListEntry.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractCustomTimeout;

public abstract class CustomTimeoutListDialogBinding extends ViewDataBinding {

    public final NumberPicker timeout;

    /**
     * Holds null until a subclass stores an entry through setListEntry.
     */
    protected AttractCustomTimeout mListEntry;

    protected CustomTimeoutListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,NumberPicker timeout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeout = timeout;
    }

    public abstract void setListEntry(AttractCustomTimeout ListEntry);

    public AttractCustomTimeout getListEntry() {
        return mListEntry;
    }

    /**
     * Delegates with a null component, so the library's default binding component is used.
     */
    public static CustomTimeoutListDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CustomTimeoutListDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static CustomTimeoutListDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<CustomTimeoutListDialogBinding>
            inflateInternal(inflater, AppResources.layout.custom_timeout_list_dialog, root, attachToRoot, component);
    }

    @Deprecated
    public static CustomTimeoutListDialogBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<CustomTimeoutListDialogBinding>inflateInternal(inflater, AppResources.layout.custom_timeout_list_dialog, null, false, component);
    }

    /**
     * The view must have been inflated from custom_timeout_list_dialog, or the cast to this type
     * fails.
     */
    public static CustomTimeoutListDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CustomTimeoutListDialogBinding bind(View view, Object component) {
        return (CustomTimeoutListDialogBinding)bind(component, view, AppResources.layout.custom_timeout_list_dialog);
    }
}
