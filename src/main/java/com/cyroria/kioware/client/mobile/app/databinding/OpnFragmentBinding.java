/*
 * Binds the opn_fragment layout. It exposes the Bluetooth device preference and scroll view as
 * fields and holds the KWCSettings object whose values the layout shows. Subclasses supply
 * setKwcsettings and the two-way wiring between views and settings. The static inflate and bind
 * methods all pass the layout resource to ViewDataBinding, which builds the concrete binding for
 * it. Callers inflate or bind first and then pass a settings object, after which values flow both
 * ways.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference;

public abstract class OpnFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BluetoothDevicePreference opnBt;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the current settings source, read by subclasses both when pushing values to views and
   * when writing view changes back. It may be null, and then both directions skip it.
   */
  protected KWCSettings mKwcsettings;

  protected OpnFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BluetoothDevicePreference opnBt, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.opnBt = opnBt;
    this.scrollView = scrollView;
  }

  /**
   * Implementations move change observation to the new object, store it in mKwcsettings and
   * schedule a rebind, so a null argument detaches the views from any settings.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static OpnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lookup result is discarded, and inflation proceeds with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static OpnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the inflated hierarchy is added to root. Otherwise root only supplies
    // layout parameters, or nothing if it is null.
    return ViewDataBinding.<OpnFragmentBinding>inflateInternal(inflater, AppResources.layout.opn_fragment, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static OpnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static OpnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent, the hierarchy is inflated unattached and without parent layout parameters.
    return ViewDataBinding.<OpnFragmentBinding>inflateInternal(inflater, AppResources.layout.opn_fragment, null, false, _bindingComponent);
  }

  @NonNull
  public static OpnFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static OpnFragmentBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // This wraps a view that is already inflated instead of inflating one, so the view must come
    // from the opn_fragment layout.
    return ViewDataBinding.<OpnFragmentBinding>bind(_bindingComponent, view, AppResources.layout.opn_fragment);
  }
}
