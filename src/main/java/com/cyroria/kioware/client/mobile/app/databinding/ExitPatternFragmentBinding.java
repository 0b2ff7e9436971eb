/*
 * Base type for the exit-pattern fragment layout. It exposes the ExitPatternPreference and the
 * ScrollView, keeps the bound KWCSettings in mKwcsettings, and supplies static factories that
 * inflate exit_pattern_fragment or bind an existing view. Subclasses implement setKwcsettings to
 * store the object and schedule a rebind, and getKwcsettings returns whatever was last stored. The
 * short inflate and bind overloads forward a null component to the deprecated overloads that do
 * the work.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ExitPatternFragmentBinding extends ViewDataBinding {
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitPatternPreference exitPattern;
    public final android.widget.ScrollView scrollView;

    /**
     * Subclasses write this field in setKwcsettings and read it in their bindings and inverse
     * listeners. When it is null, the view receives a null list and user edits are not saved.
     */
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings;

    protected ExitPatternFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitPatternPreference exitPattern
        , android.widget.ScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exitPattern = exitPattern;
        this.scrollView = scrollView;
    }
    /**
     * The implementations shown register the object for change tracking, store it, set a dirty bit
     * and request a rebind, in that order.
     */
    public abstract void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings);
    /**
     * Returns the field directly, with no copy.
     */
    public com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    public static ExitPatternFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Forwards a null component to the deprecated overload, which calls
        // ViewDataBinding.inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }


    public static ExitPatternFragmentBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ExitPatternFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ExitPatternFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_pattern_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static ExitPatternFragmentBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the new root is not attached anywhere.
        return (ExitPatternFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_pattern_fragment, null, false, component);
    }

    public static ExitPatternFragmentBinding bind(View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ExitPatternFragmentBinding bind(View view, Object component) {
        // Binds the given view against the exit_pattern_fragment layout id and casts the result.
        return (ExitPatternFragmentBinding)bind(component, view, AppResources.layout.exit_pattern_fragment);
    }
}
