/*
 * Abstract base binding for the numato_fragment layout: it holds the two BitmaskPreference views,
 * the ScrollView and the bound KWCSettings, and leaves setKwcsettings to a subclass. Its static
 * factories pass AppResources.layout.numato_fragment to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and cast the result to this type. The overloads without a component call
 * DataBindingUtil.getDefaultComponent, discard the result and pass null to their deprecated
 * counterparts.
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

    /**
     * The view fields are final and public, so callers reach the views directly. A subclass must
     * pass them in the order numatoIoStates, numatoPinStates, scrollView.
     */
    public abstract class NumatoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BitmaskPreference numatoIoStates;
    @NonNull
    public final BitmaskPreference numatoPinStates;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Protected so the subclass's setKwcsettings can store the model; getKwcsettings only returns
     * it, and it is null until a model is set.
     */
    protected KWCSettings mKwcsettings;
    public abstract void setKwcsettings(@Nullable KWCSettings Kwcsettings);
    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }
    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
     * subclass will register.
     */
    protected NumatoFragmentBinding(@Nullable java.lang.Object bindingComponent, @NonNull View root, int localFieldCount, BitmaskPreference numatoIoStates, BitmaskPreference numatoPinStates, ScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.numatoIoStates = numatoIoStates;
        this.numatoPinStates = numatoPinStates;
        this.scrollView = scrollView;
    }


    @NonNull
    public static NumatoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; null is passed on as the binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static NumatoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        return (NumatoFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.numato_fragment, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static NumatoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static NumatoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (NumatoFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.numato_fragment, null, false, bindingComponent);
    }

    /**
     * Binds an existing numato_fragment view hierarchy instead of inflating a new one; the default
     * component is again fetched and then replaced by null.
     */
    public static NumatoFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static NumatoFragmentBinding bind(@NonNull View view, @Nullable java.lang.Object bindingComponent) {
        return (NumatoFragmentBinding)ViewDataBinding.bind(bindingComponent, view, AppResources.layout.numato_fragment);
    }
}
