/*
 * Abstract binding for layout addin_settings_fragment. It exposes a LinearLayout list and the root
 * ScrollView as final fields, and it holds a bindable KWCSettings variable that subclasses assign.
 * Static factories inflate the layout or bind an already inflated view and return the matching
 * subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class AddinSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addinList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Subclasses assign this through setKwcsettings; getKwcsettings returns it unchanged.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The views arrive already resolved from the subclass constructor, which this class only stores.
   */
  protected AddinSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addinList, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addinList = addinList;
    this.scrollView = scrollView;
  }

  /**
   * Abstract, so each implementation chooses whether assignment marks the binding dirty.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static AddinSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // A null component routes to the overload that inflates without a parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static AddinSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AddinSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates addin_settings_fragment under root, attaching only if attachToRoot is true.
    return androidx.databinding.ViewDataBinding.<AddinSettingsFragmentBinding>inflateInternal(inflater, R.layout.addin_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddinSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment; the caller adds the root view.
    return androidx.databinding.ViewDataBinding.<AddinSettingsFragmentBinding>inflateInternal(inflater, R.layout.addin_settings_fragment, null, false, component);
  }

  public static AddinSettingsFragmentBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AddinSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of addin_settings_fragment.
    return (AddinSettingsFragmentBinding)bind(component, view, R.layout.addin_settings_fragment);
  }
}
