/*
 * Abstract base for bindings of the root_fragment layout, holding the root scroll view and the
 * settings model variable. Its static factories inflate or bind that layout through
 * ViewDataBinding and cast the result to this type. Subclasses implement setKwcsettings to store
 * the model and schedule a rebind.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class RootFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ScrollView scrollView;
    // variables
    @Nullable
    protected KWCSettings mKwcsettings;

    /**
     * Passes the count of observed local fields to ViewDataBinding and keeps the root scroll view.
     */
    protected RootFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    /**
     * Implementations store the model in mKwcsettings, which getKwcsettings simply returns.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings Kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates root_fragment; the cast assumes the binding the framework builds for that
        // layout is a RootFragmentBinding.
        return (RootFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.root_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the new view is not attached anywhere.
        return (RootFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.root_fragment, null, false, bindingComponent);
    }

    public static RootFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that already holds the root_fragment layout, with no binding component.
        return bind(view, null);
    }

    @Deprecated
    public static RootFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RootFragmentBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.layout.root_fragment);
    }
}
