/*
 * Abstract binding for the js_watchdog_fragment layout. It exposes the JsWatchdogPreference list
 * and its ScrollView, and holds a bindable KWCSettings that subclasses assign through
 * setKwcsettings. Static inflate and bind methods create instances through ViewDataBinding with
 * that layout id.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class JsWatchdogFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JsWatchdogPreference jsWatchdogList;
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * Written only by the subclass implementation of setKwcsettings and returned as is by
     * getKwcsettings.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    /**
     * The views are handed in already found and cast by the subclass. _localFieldCount is the
     * number of observable slots.
     */
    protected JsWatchdogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JsWatchdogPreference jsWatchdogList,
        android.widget.ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jsWatchdogList = jsWatchdogList;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static JsWatchdogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The result is not used; the overload is then called with a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static JsWatchdogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static JsWatchdogFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static JsWatchdogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.js_watchdog_fragment and returns its binding, which
        // the cast narrows to this type.
        return (JsWatchdogFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.js_watchdog_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static JsWatchdogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent: root is null and attachToRoot is false.
        return (JsWatchdogFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.js_watchdog_fragment, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static JsWatchdogFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout; the cast assumes the view came from
        // js_watchdog_fragment.
        return (JsWatchdogFragmentBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.R.layout.js_watchdog_fragment);
    }
}
