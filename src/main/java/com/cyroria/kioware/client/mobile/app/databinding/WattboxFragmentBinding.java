/*
 * Declares the typed binding for the wattbox_fragment layout: four public view fields and a
 * KWCSettings variable whose setter a subclass supplies. Every static inflate and bind overload
 * funnels into ViewDataBinding with the layout id AppResources.layout.wattbox_fragment, passing a
 * null binding component unless the caller gives one.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class WattboxFragmentBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final KWEditTextPreference wattboxIp;
    public final KWEditTextPreference wattboxPassword;
    public final KWEditTextPreference wattboxUserName;
    /**
     * Null until a subclass's setKwcsettings stores a model; getKwcsettings returns it as is.
     */
    protected KWCSettings mKwcsettings;

    /**
     * The views are located and cast by the subclass and handed in here; localFieldCount is the
     * number of observables that subclass tracks.
     */
    protected WattboxFragmentBinding(Object bindingComponent, View root, int localFieldCount, ScrollView scrollView, KWEditTextPreference wattboxIp, KWEditTextPreference wattboxPassword, KWEditTextPreference wattboxUserName) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.wattboxIp = wattboxIp;
        this.wattboxPassword = wattboxPassword;
        this.wattboxUserName = wattboxUserName;
    }

    public abstract void setKwcsettings(KWCSettings kwcsettings);

    public KWCSettings getKwcsettings() {
        return this.mKwcsettings;
    }

    public static WattboxFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is looked up but null is bound instead
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static WattboxFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, null);
    }

    @Deprecated
    public static WattboxFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return (WattboxFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.wattbox_fragment, (ViewGroup) null, false, component);
    }

    @Deprecated
    public static WattboxFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (WattboxFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.wattbox_fragment, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated view of this layout with a null component instead of inflating a
     * new one.
     */
    public static WattboxFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static WattboxFragmentBinding bind(View view, Object component) {
        return (WattboxFragmentBinding) ViewDataBinding.bind(component, view, AppResources.layout.wattbox_fragment);
    }
}
