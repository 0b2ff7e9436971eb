/*
 * Declares the binding type for the light/dark dialog layout, exposing its IndexedRadioGroup as a
 * public final field. It offers static factories that inflate that layout or bind an already
 * inflated view. The overloads without a component call DataBindingUtil.getDefaultComponent and
 * then delegate to the deprecated overloads with a null component. Those overloads pass
 * AppResources.layout.light_dark_dialog to ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class LightDarkDialogBinding extends ViewDataBinding {

  // views
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup lightDarkRadioGroup;

  /**
   * localFieldCount is the number of observable slots the concrete binding uses, and it is passed
   * straight to ViewDataBinding.
   */
  protected LightDarkDialogBinding(@Nullable Object bindingComponent
      , View root, int localFieldCount
      , com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup lightDarkRadioGroup
      ) {
    super(bindingComponent, root, localFieldCount);
    this.lightDarkRadioGroup = lightDarkRadioGroup;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated view is added to root, and when
   * false root only supplies layout parameters.
   */
  public static LightDarkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates with no parent, so the layout's root gets no parent-derived layout parameters.
   */
  public static LightDarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static LightDarkDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LightDarkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LightDarkDialogBinding>inflateInternal(inflater, AppResources.layout.light_dark_dialog, root, attachToRoot, component);
  }

  @Deprecated
  public static LightDarkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LightDarkDialogBinding>inflateInternal(inflater, AppResources.layout.light_dark_dialog, null, false, component);
  }

  @Deprecated
  public static LightDarkDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LightDarkDialogBinding)bind(component, view, AppResources.layout.light_dark_dialog);
  }
}
