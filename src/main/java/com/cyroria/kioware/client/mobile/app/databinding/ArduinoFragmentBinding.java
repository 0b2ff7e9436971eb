/*
 * Declares the binding for the arduino_fragment layout, holding the views that every layout
 * variant exposes, the KWCSettings variable, and static factories that inflate or bind that
 * layout. Subclasses implement setKwcsettings and fill the view fields from their own mapped view
 * arrays. Every factory ends in ViewDataBinding.inflateInternal or bind, which return the binding
 * registered for that layout id.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public abstract class ArduinoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BitmaskPreference arduinoIoStates;

  @NonNull
  public final BitmaskPreference arduinoPinStates;

  @NonNull
  public final KWPreference flashFirmware;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set by subclasses in setKwcsettings and null until a model is bound; the subclasses' view
   * listeners drop user edits while it is null.
   */
  protected KWCSettings mKwcsettings;

  protected ArduinoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BitmaskPreference arduinoIoStates, BitmaskPreference arduinoPinStates,
      KWPreference flashFirmware, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arduinoIoStates = arduinoIoStates;
    this.arduinoPinStates = arduinoPinStates;
    this.flashFirmware = flashFirmware;
    this.scrollView = scrollView;
  }

  /**
   * Implementations register the model for change callbacks, store it in mKwcsettings and schedule
   * a rebind.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Delegates with a null component; the default component fetched first is not passed on.
   */
  @NonNull
  public static ArduinoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ArduinoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates arduino_fragment through inflateInternal; with attachToRoot false, the root is used
   * only for layout parameters.
   */
  @NonNull
  @Deprecated
  public static ArduinoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArduinoFragmentBinding>inflateInternal(inflater, AppResources.layout.arduino_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ArduinoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArduinoFragmentBinding>inflateInternal(inflater, AppResources.layout.arduino_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from arduino_fragment; the cast in the two-argument overload
   * fails if that view maps to another binding type.
   */
  public static ArduinoFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ArduinoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArduinoFragmentBinding)bind(component, view, AppResources.layout.arduino_fragment);
  }
}
