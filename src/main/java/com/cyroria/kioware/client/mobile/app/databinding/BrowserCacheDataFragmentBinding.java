/*
 * Declares the typed binding for the browser cache data layout. The static inflate and bind
 * methods pass that layout's id to ViewDataBinding, which builds the concrete binding. Callers
 * then hand over a KWCSettings through setKwcsettings, and getKwcsettings returns it.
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

public abstract class BrowserCacheDataFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;

    /**
     * Holds the settings last passed to setKwcsettings and is null until then. The subclass reads
     * it when refreshing the switches and when writing toggled values back.
     */
    protected KWCSettings mKwcsettings;

    protected BrowserCacheDataFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    /**
     * The implementing subclass also stores the value in mKwcsettings, registers it for change
     * notices and schedules a rebind.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static BrowserCacheDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is not used; null is passed on to the four-argument
        // overload instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static BrowserCacheDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root only supplies layout parameters and the new view is
        // not added to it.
        return (BrowserCacheDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_cache_data_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static BrowserCacheDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static BrowserCacheDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return (BrowserCacheDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_cache_data_fragment, null, false, component);
    }

    public static BrowserCacheDataFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static BrowserCacheDataFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that is already inflated; the layout id tells the base class which binding
        // class to create for it.
        return (BrowserCacheDataFragmentBinding)bind(component, view, AppResources.layout.browser_cache_data_fragment);
    }
}
