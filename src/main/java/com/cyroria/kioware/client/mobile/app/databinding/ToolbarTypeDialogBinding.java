/*
 * Holds the toolbarType IndexedRadioGroup of the toolbar_type_dialog layout and provides static
 * methods that inflate that layout or bind an existing view. Each non-deprecated overload forwards
 * to a deprecated one with a null component. Those overloads hand the layout id to
 * ViewDataBinding's inflateInternal or bind, which create the binding.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup;

public abstract class ToolbarTypeDialogBinding extends ViewDataBinding {
  /**
   * The radio group from the layout, public so callers can read or set the chosen toolbar type.
   */
  @NonNull
  public final IndexedRadioGroup toolbarType;

  protected ToolbarTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexedRadioGroup toolbarType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarType = toolbarType;
  }

  @NonNull
  public static ToolbarTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent and without attaching, as the delegate passes null and false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ToolbarTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ToolbarTypeDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated hierarchy rather than inflating one, with a null component.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ToolbarTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarTypeDialogBinding>inflateInternal(inflater, AppResources.layout.toolbar_type_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarTypeDialogBinding>inflateInternal(inflater, AppResources.layout.toolbar_type_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarTypeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarTypeDialogBinding)bind(component, view, AppResources.layout.toolbar_type_dialog);
  }
}
