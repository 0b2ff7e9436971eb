/*
 * Declares the views and the settings variable of the devices_fragment layout and offers static
 * factories that inflate that layout, or bind an already inflated view tree, through
 * ViewDataBinding, casting the result to this type. The concrete subclass supplies setKwcsettings
 * and the rebinding logic. The view fields are set once in the constructor and are final.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class DevicesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWPreference arduinoPs;

  @NonNull
  public final KWPreference notboxPs;

  @NonNull
  public final KWPreference rapidDocPs;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWSwitchPreference zxingDevice;

  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register;
   * each view argument is stored as given.
   */
  protected DevicesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWPreference arduinoPs, KWPreference notboxPs, KWPreference rapidDocPs,
      ScrollView scrollView, KWSwitchPreference zxingDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arduinoPs = arduinoPs;
    this.notboxPs = notboxPs;
    this.rapidDocPs = rapidDocPs;
    this.scrollView = scrollView;
    this.zxingDevice = zxingDevice;
  }

  /**
   * Implementations store the model, observe it and request a rebind.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
    // Resolves to the overload that takes a component, so the layout is inflated with no parent,
    // not attached, and with a null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
    // Delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Inflates devices_fragment through the base class; with attachToRoot false, a given parent
      // only supplies layout params.
      return (DevicesFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.devices_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DevicesFragmentBinding bind(@NonNull View view) {
      DataBindingUtil.getDefaultComponent();
    // Binds a view tree already inflated from devices_fragment, with a null component.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static DevicesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
      // The view must come from devices_fragment for the result to be this binding type.
      return (DevicesFragmentBinding) ViewDataBinding.bind(component, view, AppResources.layout.devices_fragment);
  }

  @NonNull
  @Deprecated
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
      // Always inflates without a parent and without attaching.
      return (DevicesFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.devices_fragment, null, false, component);
  }
}
