/*
 * Holds the single IndexedRadioGroup of the toolbar_style_type_dialog layout and provides static
 * ways to inflate that layout or bind an existing view to it. The deprecated overloads pass the
 * layout id to ViewDataBinding's inflateInternal or bind to build the binding. The overloads
 * without a component forward to them with a null component.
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

public abstract class ToolbarStyleTypeDialogBinding extends ViewDataBinding {
  /**
   * The radio group found in the layout, exposed so callers can read or change the selection
   * directly.
   */
  @NonNull
  public final IndexedRadioGroup buttonStyle;

  protected ToolbarStyleTypeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndexedRadioGroup buttonStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonStyle = buttonStyle;
  }

  @NonNull
  public static ToolbarStyleTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, since the delegate receives null and false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ToolbarStyleTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ToolbarStyleTypeDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarStyleTypeDialogBinding>inflateInternal(inflater, AppResources.layout.toolbar_style_type_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarStyleTypeDialogBinding>inflateInternal(inflater, AppResources.layout.toolbar_style_type_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleTypeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarStyleTypeDialogBinding)bind(component, view, AppResources.layout.toolbar_style_type_dialog);
  }
}
