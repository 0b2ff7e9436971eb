/*
 * Abstract binding for the bitmask_dialog layout, exposing its item container LinearLayout and
 * message TextView as final fields. It declares no binding variables and no local observable
 * fields of its own. The static inflate and bind methods create the concrete binding for that
 * layout through ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class BitmaskDialogBinding extends ViewDataBinding {
    /**
     * Container for the dialog's items; nothing in this binding fills it.
     */
    @NonNull
    public final LinearLayout bitmaskItems;
    @NonNull
    public final TextView message;

    /**
     * The views arrive already resolved from the layout, and the constructor only stores them.
     */
    protected BitmaskDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bitmaskItems, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bitmaskItems = bitmaskItems;
        this.message = message;
    }

    @NonNull
    public static BitmaskDialogBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards to the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static BitmaskDialogBinding inflate(@NonNull
    LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static BitmaskDialogBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    Object component) {
        // No parent is given, so the inflated root is returned unattached.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.bitmask_dialog, null, false, component);
    }

    @NonNull
    @Deprecated
    public static BitmaskDialogBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot, @Nullable
    Object component) {
        return ViewDataBinding.<BitmaskDialogBinding>inflateInternal(inflater, AppResources.layout.bitmask_dialog, root, attachToRoot, component);
    }

    public static BitmaskDialogBinding bind(@NonNull
    View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static BitmaskDialogBinding bind(@NonNull
    View view, @Nullable
    Object component) {
        // view should be the root of a bitmask_dialog layout, since the result is cast to this
        // type.
        return (BitmaskDialogBinding)bind(component, view, AppResources.layout.bitmask_dialog);
    }
}
