/*
 * Declares the binding type for the stats_log_fragment layout, holding its scroll view, the
 * statsUpload number picker and the KWCSettings variable. Its static factories inflate that layout
 * or bind a view already inflated from it, and subclasses provide setKwcsettings and the update
 * logic.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class StatsLogFragmentBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final KWNumberPickerPreference statsUpload;
    /**
     * Set only by subclass setters; getKwcsettings returns it unchanged, which is null before any
     * settings are bound.
     */
    protected KWCSettings mKwcsettings;

    protected StatsLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
        , KWNumberPickerPreference statsUpload
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.statsUpload = statsUpload;
    }
    public abstract void setKwcsettings(KWCSettings kwcsettings);
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }
    /**
     * Uses a null binding component and no parent, so the inflated root comes back unattached.
     */
    public static StatsLogFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static StatsLogFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.stats_log_fragment, null, false, bindingComponent);
    }
    public static StatsLogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static StatsLogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated views are added to root during inflation.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.stats_log_fragment, root, attachToRoot, bindingComponent);
    }
    public static StatsLogFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static StatsLogFragmentBinding bind(View view, Object bindingComponent) {
        // Expects a view inflated from stats_log_fragment; the cast assumes that layout's binding
        // is this type.
        return (StatsLogFragmentBinding)bind(bindingComponent, view, AppResources.layout.stats_log_fragment);
    }
}
