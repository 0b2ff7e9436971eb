/*
 * Abstract binding for the clear_app_data_fragment layout: it holds the scroll view and the bound
 * KWCSettings object. Its static factories inflate or bind that layout and cast the result to this
 * type, while subclasses implement setKwcsettings and the binding passes.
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

public abstract class ClearAppDataFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;

    /**
     * Set by the subclasses' setKwcsettings and returned by getKwcsettings; it is null until a
     * value is set.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    /**
     * _localFieldCount is the number of observed objects the subclass tracks; the scroll view
     * comes from the subclass's mapped views.
     */
    protected ClearAppDataFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static ClearAppDataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component returned here is discarded, and null is passed on as the
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ClearAppDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    /**
     * Binds an already inflated view against this layout id and casts the result to this type.
     */
    @NonNull
    public static ClearAppDataFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static ClearAppDataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast assumes that
        // binding is a subclass of this class.
        return (ClearAppDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.clear_app_data_fragment, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ClearAppDataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ClearAppDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.clear_app_data_fragment, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ClearAppDataFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ClearAppDataFragmentBinding)bind(component, view, AppResources.layout.clear_app_data_fragment);
    }
}
