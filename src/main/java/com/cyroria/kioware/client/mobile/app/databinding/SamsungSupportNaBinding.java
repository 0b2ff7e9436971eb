/*
 * Abstract binding for a layout holding a ScrollView and a single preference, which are exposed as
 * public final fields. The static inflate and bind overloads all reach ViewDataBinding using the
 * samsung_support_na layout id. Overloads without a component argument pass null as the component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class SamsungSupportNaBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference sdsNotInstalled;

    /**
     * Subclasses pass the views they found, plus the number of observed fields, which is zero in
     * the implementations shown.
     */
    protected SamsungSupportNaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference sdsNotInstalled
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.sdsNotInstalled = sdsNotInstalled;
    }
    /**
     * Delegates to the four-argument overload with a null component.
     */
    public static SamsungSupportNaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static SamsungSupportNaBinding inflate(android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static SamsungSupportNaBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<SamsungSupportNaBinding>inflateInternal(inflater, AppResources.layout.samsung_support_na, null, false, component);
    }
    @Deprecated
    public static SamsungSupportNaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SamsungSupportNaBinding>inflateInternal(inflater, AppResources.layout.samsung_support_na, root, attachToRoot, component);
    }
    public static SamsungSupportNaBinding bind(android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static SamsungSupportNaBinding bind(android.view.View view, Object component) {
        // Binds an already inflated view against the samsung_support_na layout id.
        return ViewDataBinding.<SamsungSupportNaBinding>bind(component, view, AppResources.layout.samsung_support_na);
    }
}
