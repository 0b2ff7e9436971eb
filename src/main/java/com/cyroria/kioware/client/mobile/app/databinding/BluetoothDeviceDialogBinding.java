/*
 * Declares the public face of the bluetooth_device_dialog binding: the devices Spinner, the
 * noAdapter and nonePaired TextViews, and a bindable BluetoothDeviceInfo. Every static inflate and
 * bind helper ends in a ViewDataBinding call with R.layout.bluetooth_device_dialog and casts the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setDevice and must store the value in
 * mDevice, because getDevice returns that field.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo;

public abstract class BluetoothDeviceDialogBinding extends ViewDataBinding {
  @NonNull
  public final Spinner devices;

  @NonNull
  public final TextView noAdapter;

  @NonNull
  public final TextView nonePaired;

  /**
   * Backing field for getDevice. Only a subclass's setDevice writes it, and the inverse listeners
   * there read it on each user edit.
   */
  @Bindable
  protected BluetoothDeviceInfo mDevice;

  /**
   * _localFieldCount is the number of observable slots the base tracks for this binding. The
   * implementation passes 1, for the device.
   */
  protected BluetoothDeviceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner devices, TextView noAdapter, TextView nonePaired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devices = devices;
    this.noAdapter = noAdapter;
    this.nonePaired = nonePaired;
  }

  public abstract void setDevice(@Nullable BluetoothDeviceInfo device);

  @Nullable
  public BluetoothDeviceInfo getDevice() {
    return mDevice;
  }

  @NonNull
  public static BluetoothDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With it false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BluetoothDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BluetoothDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated because the component is typed as Object; the other inflate overloads
    // funnel into this one or its sibling below.
    return ViewDataBinding.<BluetoothDeviceDialogBinding>inflateInternal(inflater, R.layout.bluetooth_device_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BluetoothDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BluetoothDeviceDialogBinding>inflateInternal(inflater, R.layout.bluetooth_device_dialog, null, false, component);
  }

  public static BluetoothDeviceDialogBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BluetoothDeviceDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from bluetooth_device_dialog.
    return (BluetoothDeviceDialogBinding)bind(component, view, R.layout.bluetooth_device_dialog);
  }
}
