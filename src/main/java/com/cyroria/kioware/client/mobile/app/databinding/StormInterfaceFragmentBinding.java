/*
 * Declares the binding type for a layout made of a scroll view and a HotKeyPreference, which holds
 * a KWCSettings model under the bindable field mKwcsettings. The static inflate and bind helpers
 * resolve the layout through AppResources.layout.storm_interface_fragment and return the concrete
 * binding that the data binding library creates for it. setKwcsettings is left to the subclass,
 * which also handles change tracking.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.HotKeyPreference;

public abstract class StormInterfaceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final HotKeyPreference stormKeys;

  @Bindable
  protected KWCSettings mKwcsettings;

  protected StormInterfaceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView scrollView, HotKeyPreference stormKeys) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.stormKeys = stormKeys;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static StormInterfaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component returned here is discarded, and the call then passes null as the component to
    // the four-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static StormInterfaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * inflateInternal inflates the layout, attaching it to root only when attachToRoot is true, and
   * returns its binding.
   */
  @NonNull
  @Deprecated
  public static StormInterfaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StormInterfaceFragmentBinding>inflateInternal(inflater, AppResources.layout.storm_interface_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StormInterfaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StormInterfaceFragmentBinding>inflateInternal(inflater, AppResources.layout.storm_interface_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout. The cast assumes the view came from
   * storm_interface_fragment.
   */
  @NonNull
  public static StormInterfaceFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static StormInterfaceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StormInterfaceFragmentBinding)bind(component, view, AppResources.layout.storm_interface_fragment);
  }
}
