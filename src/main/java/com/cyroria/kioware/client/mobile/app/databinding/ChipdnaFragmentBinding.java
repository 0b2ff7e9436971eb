/*
 * Declares the typed views and the model slot for the chipdna_fragment layout, along with the
 * static ways to obtain an instance. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. A concrete subclass implements
 * setKwcsettings and fills the three view fields through the constructor.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class ChipdnaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BluetoothDevicePreference chipdnaBt;

  @NonNull
  public final KWOptionsPreference chipdnaType;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected KWCSettings mKwcsettings;

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @Deprecated
  public static ChipdnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChipdnaFragmentBinding>inflateInternal(inflater, AppResources.layout.chipdna_fragment, root, attachToRoot, component);
  }

  /**
   * Goes through the two-argument overload with a null component, which inflates with a null root
   * and attachToRoot false.
   */
  @NonNull
  public static ChipdnaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ChipdnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ChipdnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChipdnaFragmentBinding>inflateInternal(inflater, AppResources.layout.chipdna_fragment, null, false, component);
  }

  @Deprecated
  public static ChipdnaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChipdnaFragmentBinding)bind(component, view, AppResources.layout.chipdna_fragment);
  }

  /**
   * Passes a null component, so the binding is made for the given view using the chipdna_fragment
   * layout id.
   */
  @NonNull
  public static ChipdnaFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The three views
   * are stored exactly as given, with no null checks here.
   */
  protected ChipdnaFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull BluetoothDevicePreference chipdnaBt,
      @NonNull KWOptionsPreference chipdnaType, @NonNull ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipdnaBt = chipdnaBt;
    this.chipdnaType = chipdnaType;
    this.scrollView = scrollView;
  }
}
