/*
 * Declares the binding for the browser_fragment layout: it holds the layout's user-agent text
 * preference, popup options preference and scroll view, plus a bindable KWCSettings reference. Its
 * static helpers all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id, and subclasses supply setKwcsettings to register and rebind the settings.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class BrowserFragmentBinding extends ViewDataBinding {

    @NonNull
    public final KWEditTextPreference appendUserAgent;
    @NonNull
    public final KWOptionsPreference popupHandling;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Set by subclasses in setKwcsettings and returned unchanged by getKwcsettings; null until a
     * settings object is bound.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    protected BrowserFragmentBinding(Object bindingComponent, View root, int localFieldCount, KWEditTextPreference appendUserAgent, KWOptionsPreference popupHandling, ScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.appendUserAgent = appendUserAgent;
        this.popupHandling = popupHandling;
        this.scrollView = scrollView;
    }

    /**
     * Implementations are expected to store the value in mKwcsettings and schedule a rebind.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);
    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }


    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (BrowserFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_fragment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BrowserFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BrowserFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static BrowserFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view of the browser_fragment layout rather than inflating a
        // new one.
        return (BrowserFragmentBinding)ViewDataBinding.bind(bindingComponent, view, AppResources.layout.browser_fragment);
    }
}
