/*
 * Abstract binding for the tinkerboard settings screen, exposing the scroll container and the two
 * bitmask preferences. It also holds the KWCSettings model that subclasses bind into further
 * views. Static factories inflate the tinkerboard_fragment layout or bind an existing view. The
 * model must then be supplied through setKwcsettings, because getKwcsettings returns only what was
 * last set, which is null until then.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;

public abstract class TinkerboardFragmentBinding extends ViewDataBinding {
  public final ScrollView scrollView;

  public final BitmaskPreference tinkerboardIoStates;

  public final BitmaskPreference tinkerboardPinStates;

  /**
   * Written by the subclass in setKwcsettings and read by its inverse listeners; it may be null.
   */
  protected KWCSettings mKwcsettings;

  protected TinkerboardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, BitmaskPreference tinkerboardIoStates,
      BitmaskPreference tinkerboardPinStates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.tinkerboardIoStates = tinkerboardIoStates;
    this.tinkerboardPinStates = tinkerboardPinStates;
  }

  /**
   * The implementation below both stores and observes the object. Assigning mKwcsettings directly
   * would bypass that change tracking and the rebind.
   */
  public abstract void setKwcsettings(KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Inflates against root and attaches the new view only when attachToRoot is true.
   */
  public static TinkerboardFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TinkerboardFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<TinkerboardFragmentBinding>inflateInternal(inflater, AppResources.layout.tinkerboard_fragment, root, attachToRoot, component);
  }

  public static TinkerboardFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static TinkerboardFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<TinkerboardFragmentBinding>inflateInternal(inflater, AppResources.layout.tinkerboard_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from the tinkerboard layout.
   */
  public static TinkerboardFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static TinkerboardFragmentBinding bind(View view, Object component) {
    return (TinkerboardFragmentBinding)bind(component, view, AppResources.layout.tinkerboard_fragment);
  }
}
