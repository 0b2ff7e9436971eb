/*
 * Abstract binding for the wifi_list_fragment layout. It exposes the scan-frequency picker and the
 * scroll view as public fields and holds the bindable KWCSettings. Its static inflate and bind
 * factories create the binding through ViewDataBinding, while a subclass such as
 * WifiListFragmentBindingImpl does the actual binding work.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class WifiListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final KWNumberPickerPreference scanFrequency;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Written only by the subclass's setKwcsettings; getKwcsettings returns it as is.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    protected WifiListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KWNumberPickerPreference scanFrequency
        , ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanFrequency = scanFrequency;
        this.scrollView = scrollView;
    }

    /**
     * Implementations must register the settings object so that its property changes can trigger
     * rebinds.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings Kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static WifiListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // The non-deprecated overloads pass a null binding component to the deprecated ones.
        return inflate(inflater, parent, attachToParent, null);
    }
    @NonNull
    @Deprecated
    public static WifiListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Inflates the layout and returns the binding created for it; whether the root is added to
        // parent follows attachToParent.
        return ViewDataBinding.<WifiListFragmentBinding>inflateInternal(inflater, AppResources.layout.wifi_list_fragment, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static WifiListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static WifiListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated root is never attached.
        return ViewDataBinding.<WifiListFragmentBinding>inflateInternal(inflater, AppResources.layout.wifi_list_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static WifiListFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static WifiListFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a wifi_list_fragment layout, or the cast does not hold.
        return (WifiListFragmentBinding)bind(bindingComponent, view, AppResources.layout.wifi_list_fragment);
    }
}
