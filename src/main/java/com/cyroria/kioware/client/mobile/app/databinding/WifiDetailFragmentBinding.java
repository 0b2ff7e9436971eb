/*
 * Declares the views and the bindable WiFiListEntry of the WiFi detail layout, leaving setEntry to
 * the subclass that performs the binding. Every static inflate and bind variant funnels into
 * ViewDataBinding.inflateInternal or bind with the wifi_detail_fragment layout. The variants
 * without a component use DataBindingUtil's default component.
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

import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class WifiDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWOptionsPreference eapMethod;

  @NonNull
  public final KWEditTextPreference identity;

  @NonNull
  public final KWEditTextPreference password;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWEditTextPreference ssid;

  /**
   * Read by getEntry. The subclass's setEntry assigns it and notifies BR.entry.
   */
  @Bindable
  protected WiFiListEntry mEntry;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * arrive already resolved from the inflated layout.
   */
  protected WifiDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWOptionsPreference eapMethod, KWEditTextPreference identity, KWEditTextPreference password,
      ScrollView scrollView, KWEditTextPreference ssid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eapMethod = eapMethod;
    this.identity = identity;
    this.password = password;
    this.scrollView = scrollView;
    this.ssid = ssid;
  }

  /**
   * The implementation stores the entry, observes it for property changes and schedules a rebind.
   */
  public abstract void setEntry(@Nullable WiFiListEntry Entry);

  @Nullable
  public WiFiListEntry getEntry() {
    return mEntry;
  }

  @NonNull
  public static WifiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WifiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout parameters, and the inflated view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<WifiDetailFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.wifi_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WifiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<WifiDetailFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.wifi_detail_fragment, null, false, component);
  }

  public static WifiDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that has already been inflated. The view must be the root of
    // a wifi_detail_fragment layout for the cast to hold.
    return (WifiDetailFragmentBinding)bind(component, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.wifi_detail_fragment);
  }
}
