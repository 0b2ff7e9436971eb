/*
 * Declares the binding type for the screen_schedule_fragment layout. It exposes the layout's
 * ScrollView and holds a KWCSettings variable, and its static factories either inflate that layout
 * or wrap a view that is already inflated. A concrete subclass has to provide setKwcsettings.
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

public abstract class ScreenScheduleFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;
    /**
     * Returned by getKwcsettings; it stays null until something assigns it.
     */
    protected KWCSettings mKwcsettings;

    protected ScreenScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ScrollView scrollView) {
        // _localFieldCount is the number of observable slots the base binding reserves.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static ScreenScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ScreenScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource into root (attaching it only if asked) and returns
        // the binding created for it.
        return ViewDataBinding.<ScreenScheduleFragmentBinding>inflateInternal(inflater, AppResources.layout.screen_schedule_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ScreenScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates without a parent and without attaching.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ScreenScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ScreenScheduleFragmentBinding>inflateInternal(inflater, AppResources.layout.screen_schedule_fragment, null, false, component);
    }

    public static ScreenScheduleFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Wraps an already-inflated view of this layout, passing a null component.
        return bind(view, null);
    }

    @Deprecated
    public static ScreenScheduleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base class result to this binding type.
        return (ScreenScheduleFragmentBinding)ViewDataBinding.bind(component, view, AppResources.layout.screen_schedule_fragment);
    }
}
