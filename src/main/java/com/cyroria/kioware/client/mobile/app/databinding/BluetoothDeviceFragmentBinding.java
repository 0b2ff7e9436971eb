/*
 * Declares the public face of the bluetooth_device_fragment binding: a BluetoothListPreference,
 * the ScrollView, and a bindable KWCSettings. Every static inflate and bind helper ends in a
 * ViewDataBinding call with R.layout.bluetooth_device_fragment and returns it as this type. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). Subclasses supply
 * setKwcsettings and must keep mKwcsettings current, because getKwcsettings returns it and their
 * inverse listener writes through it.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothListPreference;

public abstract class BluetoothDeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BluetoothListPreference bluetoothList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the settings object whose bluetoothDevices list the preference shows. It is written only
   * by a subclass's setKwcsettings.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The views arrive already found by the subclass. _localFieldCount tells the base how many
   * observable objects it tracks.
   */
  protected BluetoothDeviceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BluetoothListPreference bluetoothList, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothList = bluetoothList;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static BluetoothDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. Otherwise root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BluetoothDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BluetoothDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads funnel into this one or the one below, which differ only in
    // parent handling.
    return ViewDataBinding.<BluetoothDeviceFragmentBinding>inflateInternal(inflater, R.layout.bluetooth_device_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BluetoothDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BluetoothDeviceFragmentBinding>inflateInternal(inflater, R.layout.bluetooth_device_fragment, null, false, component);
  }

  public static BluetoothDeviceFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BluetoothDeviceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from bluetooth_device_fragment.
    return (BluetoothDeviceFragmentBinding)bind(component, view, R.layout.bluetooth_device_fragment);
  }
}
