/*
 * Holds the typed views and the two settings models for the server connection settings layout. It
 * exposes seven preference views and the enclosing scroll view as final fields, and keeps two
 * bindable settings models that subclasses fill through the abstract setters. Static factories
 * either inflate the layout or attach to an existing view. The overloads without a component call
 * DataBindingUtil.getDefaultComponent and then delegate to the overloads that take a component,
 * passing null; those overloads hand the layout id to ViewDataBinding.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PushCommPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TestServerPreference;

public abstract class ServerConnectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference kioskName;

  @NonNull
  public final PushCommPreference pushCommEnabled;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWEditTextPreference serverUrl;

  @NonNull
  public final KWEditTextPreference siteName;

  @NonNull
  public final TestServerPreference testServerComm;

  @NonNull
  public final KWEditTextPreference unitName;

  /**
   * Written only by the subclass setter; the getter returns whatever was last set, or null before
   * any set.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  @Bindable
  protected KWCLocalSettings mKwcLocalSettings;

  /**
   * The views arrive already resolved from the layout and are stored unchanged; _localFieldCount
   * tells ViewDataBinding how many observable model slots the subclass registers.
   */
  protected ServerConnectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference kioskName, PushCommPreference pushCommEnabled, ScrollView scrollView,
      KWEditTextPreference serverUrl, KWEditTextPreference siteName,
      TestServerPreference testServerComm, KWEditTextPreference unitName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kioskName = kioskName;
    this.pushCommEnabled = pushCommEnabled;
    this.scrollView = scrollView;
    this.serverUrl = serverUrl;
    this.siteName = siteName;
    this.testServerComm = testServerComm;
    this.unitName = unitName;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public abstract void setKwcLocalSettings(@Nullable KWCLocalSettings kwcLocalSettings);

  @Nullable
  public KWCLocalSettings getKwcLocalSettings() {
    return mKwcLocalSettings;
  }

  @NonNull
  public static ServerConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is discarded, and the delegate passes a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ServerConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ServerConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow the usual LayoutInflater rules: the view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ServerConnectionFragmentBinding>inflateInternal(inflater, AppResources.layout.server_connection_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ServerConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attachToRoot mean the inflated view is left unattached.
    return ViewDataBinding.<ServerConnectionFragmentBinding>inflateInternal(inflater, AppResources.layout.server_connection_fragment, null, false, component);
  }

  public static ServerConnectionFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ServerConnectionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding created for this layout id is a
    // ServerConnectionFragmentBinding.
    return (ServerConnectionFragmentBinding)bind(component, view, AppResources.layout.server_connection_fragment);
  }
}
