/*
 * Holds the views of the proximity sensor dialog: a message, a current value and a sensitivity
 * readout TextView, and a sensitivity SeekBar. The layout has no binding variables, so callers
 * read the slider and set the texts on the views directly. The static inflate overloads create the
 * views from AppResources.layout.proximity_sensor_dialog, and bind attaches to views that already
 * exist; both leave creation to ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ProximitySensorDialogBinding extends ViewDataBinding {
  public final TextView currentValue;

  public final TextView message;

  public final TextView sensitivityReadout;

  public final SeekBar sensitivitySlider;

  /**
   * Three parameters are TextViews, so a subclass must pass currentValue, message and
   * sensitivityReadout in this order, or they would bind to the wrong views without any compile
   * error.
   */
  protected ProximitySensorDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView currentValue, TextView message, TextView sensitivityReadout,
      SeekBar sensitivitySlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentValue = currentValue;
    this.message = message;
    this.sensitivityReadout = sensitivityReadout;
    this.sensitivitySlider = sensitivitySlider;
  }

  /**
   * The result of getDefaultComponent is discarded, and the call goes on with a null component.
   */
  public static ProximitySensorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates the dialog layout under root, attaching it only when attachToRoot is
   * true.
   */
  @Deprecated
  public static ProximitySensorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ProximitySensorDialogBinding>inflateInternal(inflater, AppResources.layout.proximity_sensor_dialog, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated dialog is not attached to anything.
   */
  public static ProximitySensorDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ProximitySensorDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ProximitySensorDialogBinding>inflateInternal(inflater, AppResources.layout.proximity_sensor_dialog, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from proximity_sensor_dialog, because bind looks
   * it up by that layout id.
   */
  public static ProximitySensorDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProximitySensorDialogBinding bind(View view, Object component) {
    return (ProximitySensorDialogBinding)bind(component, view, AppResources.layout.proximity_sensor_dialog);
  }
}
