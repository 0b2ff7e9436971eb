/*
 * Base type for the kiosk management layout binding. It holds final references to the journals
 * preference, the max-server-retries number picker and the enclosing scroll view, and keeps the
 * bound KWCSettings in a bindable field. Static factories inflate
 * R.layout.kiosk_management_fragment or attach to an existing view, while subclasses supply
 * setKwcsettings and the binding logic.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public abstract class KioskManagementFragmentBinding extends ViewDataBinding {

    protected KioskManagementFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, KWPreference journals, KWNumberPickerPreference maxServerRetries, ScrollView scrollView) {
        // _localFieldCount tells the base class how many observable objects this binding may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.journals = journals;
        this.maxServerRetries = maxServerRetries;
        this.scrollView = scrollView;
    }

    @NonNull
    public final KWPreference journals;
    @NonNull
    public final KWNumberPickerPreference maxServerRetries;
    @NonNull
    public final ScrollView scrollView;

    /**
     * Stored by the subclass's setKwcsettings and null until a settings object is bound.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    public @Nullable KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    /**
     * Uses no explicit binding component and delegates to the four-argument overload with null.
     */
    public static KioskManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static KioskManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns the binding created for this layout id, which is cast to this
        // type.
        return ((KioskManagementFragmentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.kiosk_management_fragment, root, attachToRoot, bindingComponent));
    }
    public static KioskManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static KioskManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ((KioskManagementFragmentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.kiosk_management_fragment, null, false, bindingComponent));
    }
    /**
     * Wraps a view of this layout that is already inflated, rather than inflating a new one.
     */
    public static KioskManagementFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static KioskManagementFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (KioskManagementFragmentBinding)bind(bindingComponent, view, R.layout.kiosk_management_fragment);
    }
}
