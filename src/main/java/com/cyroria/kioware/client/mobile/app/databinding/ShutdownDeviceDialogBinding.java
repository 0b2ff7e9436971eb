package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

/**
 * Binding for the shutdown_device_dialog layout: its shutdown and restart buttons.
 */
public abstract class ShutdownDeviceDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button restart;

  @NonNull
  public final Button shutdown;

  protected ShutdownDeviceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button restart, Button shutdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restart = restart;
    this.shutdown = shutdown;
  }

  @NonNull
  public static ShutdownDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ShutdownDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShutdownDeviceDialogBinding>inflateInternal(inflater, AppResources.layout.shutdown_device_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ShutdownDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ShutdownDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShutdownDeviceDialogBinding>inflateInternal(inflater, AppResources.layout.shutdown_device_dialog, null, false, component);
  }

  @NonNull
  public static ShutdownDeviceDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ShutdownDeviceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShutdownDeviceDialogBinding)bind(component, view, AppResources.layout.shutdown_device_dialog);
  }
}
