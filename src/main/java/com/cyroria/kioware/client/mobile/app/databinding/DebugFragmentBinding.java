/*
 * Declares the binding for the debug_fragment layout, holding its ScrollView and a
 * KWCLocalSettings variable. setKwclocalsettings is left to subclasses, while getKwclocalsettings
 * just returns the protected mKwclocalsettings field, which is null until something assigns it.
 * The inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the debug_fragment layout id. The overloads without a component
 * argument pass null for it.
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

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;

public abstract class DebugFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;
    protected DebugFragmentBinding(Object bindingComponent, View root_, int localFieldCount
        , ScrollView scrollView) {
        // localFieldCount sets how many observable slots the subclass uses; the ScrollView is
        // stored as given.
        super(bindingComponent, root_, localFieldCount);
        this.scrollView = scrollView;
    }
    public abstract void setKwclocalsettings(@Nullable KWCLocalSettings KWCLocalSettings);
    @Nullable
    public KWCLocalSettings getKwclocalsettings() {
        return mKwclocalsettings;
    }
    @NonNull
    public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates debug_fragment under root; attachToRoot decides whether the new tree is added
        // to it.
        return (DebugFragmentBinding)ViewDataBinding.<DebugFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.debug_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached.
        return (DebugFragmentBinding)ViewDataBinding.<DebugFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.debug_fragment, null, false, component);
    }
    public static DebugFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static DebugFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view tree inflated from debug_fragment.
        return (DebugFragmentBinding)ViewDataBinding.bind(component, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.debug_fragment);
    }
  /**
   * Backing field for getKwclocalsettings; it is protected, so subclasses can assign it, and it
   * stays null until one does.
   */
  @Nullable
  protected KWCLocalSettings mKwclocalsettings;
}
