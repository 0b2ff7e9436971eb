/*
 * Base type for the exit-pattern dialog layout. It exposes the layout's Spinner as exitCorner and
 * offers static factories that either inflate exit_pattern_dialog or bind a view that is already
 * inflated. The short inflate and bind overloads pass a null component to the deprecated
 * overloads, which do the work through ViewDataBinding and cast the result.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ExitPatternDialogBinding extends ViewDataBinding {
    public final android.widget.Spinner exitCorner;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observed objects; the Spinner
     * is stored as given.
     */
    protected ExitPatternDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Spinner exitCorner
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exitCorner = exitCorner;
    }

    public static ExitPatternDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the deprecated four-argument overload performs the
        // inflation.
        return inflate(inflater, root, attachToRoot, null);
    }


    public static ExitPatternDialogBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ExitPatternDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ExitPatternDialogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_pattern_dialog, root, attachToRoot, component);
    }

    @Deprecated
    public static ExitPatternDialogBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ExitPatternDialogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_pattern_dialog, null, false, component);
    }

    public static ExitPatternDialogBinding bind(View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ExitPatternDialogBinding bind(View view, Object component) {
        // The view is bound against the exit_pattern_dialog layout id, and the result is cast to
        // this type.
        return (ExitPatternDialogBinding)bind(component, view, AppResources.layout.exit_pattern_dialog);
    }
}
