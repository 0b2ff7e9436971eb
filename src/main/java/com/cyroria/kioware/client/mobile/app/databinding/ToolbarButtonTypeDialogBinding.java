/*
 * Declares the binding type for the toolbar_button_type_dialog layout: one exposed
 * IndexedRadioGroup field, buttonType, plus static inflate and bind helpers that create or attach
 * the binding through that layout resource. A subclass supplies the mapped radio group to the
 * constructor.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarButtonTypeDialogBinding extends ViewDataBinding {

  //fields
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup buttonType;
  /**
   * Only the radio group is exposed. The layout's other mapped views stay private to the subclass.
   */
  protected ToolbarButtonTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup buttonType
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonType = buttonType;
  }

  //runtime functions
  @NonNull
  public static ToolbarButtonTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Discards the default component and delegates with a null one.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  /**
   * If attachToRoot is true, the inflated views are added to root; if false, they stay detached.
   */
  @NonNull
  @Deprecated
  public static ToolbarButtonTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ((ToolbarButtonTypeDialogBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_type_dialog, root, attachToRoot, bindingComponent));
  }
  @NonNull
  public static ToolbarButtonTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }
  @NonNull
  @Deprecated
  public static ToolbarButtonTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ((ToolbarButtonTypeDialogBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_type_dialog, null, false, bindingComponent));
  }
  @NonNull
  public static ToolbarButtonTypeDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  /**
   * Attaches to an existing view inflated from this layout instead of inflating a new one.
   */
  @NonNull
  @Deprecated
  public static ToolbarButtonTypeDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ToolbarButtonTypeDialogBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_type_dialog);
  }
}
