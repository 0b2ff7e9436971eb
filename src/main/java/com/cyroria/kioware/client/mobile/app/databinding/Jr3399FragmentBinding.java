/*
 * Declares the typed view handles and the settings variable for the jr3399_fragment layout, along
 * with the static factories that create a binding for it. Every inflate and bind overload ends up
 * in inflateInternal or the library bind, using AppResources.layout.jr3399_fragment. The component
 * they pass is null unless the caller gives one. mKwcsettings is written only by a subclass's
 * setKwcsettings, so getKwcsettings returns null until that setter has run.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;

public abstract class Jr3399FragmentBinding extends ViewDataBinding {
    @NonNull
    public final BitmaskPreference jr3399IoStates;

    @NonNull
    public final BitmaskPreference jr3399PinStates;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Protected so concrete bindings can read the settings when they update the two bitmask views
     * and when they write edits back.
     */
    @Nullable
    protected KWCSettings mKwcsettings;

    /**
     * The view arguments come from the views mapped out of the inflated layout, and
     * _localFieldCount is how many observable slots the binding tracks.
     */
    protected Jr3399FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BitmaskPreference jr3399IoStates, BitmaskPreference jr3399PinStates,
            ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jr3399IoStates = jr3399IoStates;
        this.jr3399PinStates = jr3399PinStates;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static Jr3399FragmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
            boolean attachToRoot) {
        // the default component is looked up but the binding is created without one
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null component, which makes it equivalent to the deprecated overload
        // called with null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static Jr3399FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // the default component is looked up but the binding is created without one
        DataBindingUtil.getDefaultComponent();
        // Uses the no-parent overload, so the returned root is not attached to any container.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static Jr3399FragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<Jr3399FragmentBinding>inflateInternal(inflater, AppResources.layout.jr3399_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Jr3399FragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add binding.getRoot() to a
        // container itself.
        return ViewDataBinding.<Jr3399FragmentBinding>inflateInternal(inflater, AppResources.layout.jr3399_fragment, null, false, component);
    }

    public static Jr3399FragmentBinding bind(@NonNull View view) {
        // the default component is looked up but the binding is created without one
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static Jr3399FragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this view under the jr3399_fragment layout id and narrows the
        // library's ViewDataBinding result to this class.
        return (Jr3399FragmentBinding)bind(component, view, AppResources.layout.jr3399_fragment);
    }
}
