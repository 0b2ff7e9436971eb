/*
 * Declares the binding for the proxy settings layout. It exposes the host field, the port picker
 * and the scroll view as public final views, and it holds the settings model that the concrete
 * subclasses push into those views. Static factories either inflate the layout or attach to a view
 * that is already inflated, and they return the matching subclass instance. Callers then pass in a
 * model through setKwcsettings, and from then on the subclass keeps the views and the model in
 * step.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class ProxySettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference proxyHost;

  @NonNull
  public final KWNumberPickerPreference proxyPort;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only subclasses write this, inside setKwcsettings. While it is null the subclasses show
   * default values, and edits made in the views are not stored anywhere.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  protected ProxySettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference proxyHost, KWNumberPickerPreference proxyPort, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
    this.scrollView = scrollView;
  }

  /**
   * Implementations register the model in observable slot 0 before storing it, so change
   * notifications follow the newly supplied model rather than the one it replaces.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static ProxySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both convenience factories pass a null binding component to the overload that takes a
    // component explicitly.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ProxySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ProxySettingsFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Inflates the proxy settings layout resource and returns its binding. When attachToRoot is
   * false, the root only supplies layout parameters and the new view is not added to it.
   */
  @Deprecated
  @NonNull
  public static ProxySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProxySettingsFragmentBinding>inflateInternal(inflater, AppResources.layout.proxy_settings_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ProxySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProxySettingsFragmentBinding>inflateInternal(inflater, AppResources.layout.proxy_settings_fragment, null, false, component);
  }

  @Deprecated
  public static ProxySettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the proxy settings layout; the cast relies on the binding that
    // is found or created for that layout id.
    return (ProxySettingsFragmentBinding)bind(component, view, AppResources.layout.proxy_settings_fragment);
  }
}
