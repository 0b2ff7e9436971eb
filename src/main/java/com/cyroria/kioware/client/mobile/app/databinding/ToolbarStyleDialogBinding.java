/*
 * Declares the binding type for the toolbar_style_dialog layout: two EditText fields, detail and
 * type, and a bindable ToolbarStyle held in mStyle. A subclass implements setStyle, while getStyle
 * returns the stored value. The static inflate and bind helpers create or attach the binding
 * through that layout resource.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;

public abstract class ToolbarStyleDialogBinding extends ViewDataBinding {

  // bindable
  @Nullable
  protected ToolbarStyle mStyle;
  //fields
  @NonNull
  public final android.widget.EditText detail;
  @NonNull
  public final android.widget.EditText type;
  /**
   * detail and type must be passed in this order. Both are EditText, so a swap compiles and binds
   * each field to the other view.
   */
  protected ToolbarStyleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.EditText detail
    , android.widget.EditText type
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detail = detail;
    this.type = type;
  }
  //getters & setters
  public abstract void setStyle(@Nullable ToolbarStyle Style);
  /**
   * Returns mStyle as it stands; it is null until something stores a style.
   */
  @Nullable
  public ToolbarStyle getStyle() {
    return mStyle;
  }

  //runtime functions
  @NonNull
  public static ToolbarStyleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  /**
   * If attachToRoot is true, the inflated views are added to root; if false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static ToolbarStyleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ((ToolbarStyleDialogBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_style_dialog, root, attachToRoot, bindingComponent));
  }
  @NonNull
  public static ToolbarStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }
  @NonNull
  @Deprecated
  public static ToolbarStyleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ((ToolbarStyleDialogBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_style_dialog, null, false, bindingComponent));
  }
  @NonNull
  public static ToolbarStyleDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  /**
   * Attaches to a view already inflated from toolbar_style_dialog and casts the result to this
   * type.
   */
  @NonNull
  @Deprecated
  public static ToolbarStyleDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ToolbarStyleDialogBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_style_dialog);
  }
}
