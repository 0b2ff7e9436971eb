/*
 * Binds the magtek_fragment layout to a typed object holding a Bluetooth device preference, an
 * options preference and the ScrollView around them, plus one layout variable of type KWCSettings.
 * setKwcsettings is left to a subclass, and getKwcsettings returns whatever mKwcsettings holds,
 * which is null until assigned. Static factories inflate new views or wrap existing ones through
 * ViewDataBinding keyed by the magtek_fragment layout id. The overloads without a component call
 * DataBindingUtil.getDefaultComponent() and pass null as the component.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class MagtekFragmentBinding extends ViewDataBinding {
  public final BluetoothDevicePreference magtekAddress;

  public final KWOptionsPreference magtekType;

  public final ScrollView scrollView;

  /**
   * Protected so that a subclass's setKwcsettings can assign it.
   */
  protected KWCSettings mKwcsettings;

  protected MagtekFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BluetoothDevicePreference magtekAddress, KWOptionsPreference magtekType,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magtekAddress = magtekAddress;
    this.magtekType = magtekType;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public static MagtekFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static MagtekFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the component overload, so the fragment layout is
    // inflated without a parent and not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static MagtekFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<MagtekFragmentBinding>inflateInternal(inflater, AppResources.layout.magtek_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static MagtekFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<MagtekFragmentBinding>inflateInternal(inflater, AppResources.layout.magtek_fragment, null, false, component);
  }

  public static MagtekFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MagtekFragmentBinding bind(View view, Object component) {
    // The view must come from magtek_fragment; the binding for it is returned.
    return ViewDataBinding.<MagtekFragmentBinding>bind(component, view, AppResources.layout.magtek_fragment);
  }
}
