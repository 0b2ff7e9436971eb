/*
 * Abstract binding for layout activity_geofence_settings. It exposes that layout's ImageButton,
 * FrameLayout and DrawerLayout as final fields. The static factories either inflate the layout or
 * attach to an already inflated view, then return the matching binding subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyroria.kioware.client.mobile.app.R;

public abstract class ActivityGeofenceSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addGeofence;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The views arrive already resolved from the subclass, so this class only stores them.
   */
  protected ActivityGeofenceSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton addGeofence, FrameLayout container,
      DrawerLayout drawerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGeofence = addGeofence;
    this.container = container;
    this.drawerLayout = drawerLayout;
  }

  @NonNull
  public static ActivityGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes a null component, which leads to the deprecated overload that inflates with no parent
    // and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes a null component to the overload that actually inflates.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding built for that layout.
    return androidx.databinding.ViewDataBinding.<ActivityGeofenceSettingsBinding>inflateInternal(inflater, R.layout.activity_geofence_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return androidx.databinding.ViewDataBinding.<ActivityGeofenceSettingsBinding>inflateInternal(inflater, R.layout.activity_geofence_settings, null, false, component);
  }

  public static ActivityGeofenceSettingsBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityGeofenceSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of activity_geofence_settings.
    return (ActivityGeofenceSettingsBinding)bind(component, view, R.layout.activity_geofence_settings);
  }
}
