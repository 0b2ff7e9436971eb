/*
 * Declares the binding type for the list dialog layout, exposing the LinearLayout named list as a
 * public final field. Static factories inflate that layout or bind an existing view. The overloads
 * without a component call DataBindingUtil.getDefaultComponent and then delegate to the deprecated
 * overloads with null. Those overloads pass AppResources.layout.list_dialog to ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ListDialogBinding extends ViewDataBinding {

  // views
  public final LinearLayout list;

  /**
   * localFieldCount is passed straight to ViewDataBinding as the number of observable slots in the
   * subclass.
   */
  protected ListDialogBinding(@Nullable Object bindingComponent
      , View root, int localFieldCount
      , LinearLayout list
      ) {
    super(bindingComponent, root, localFieldCount);
    this.list = list;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, and otherwise root only supplies
   * layout parameters.
   */
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ListDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListDialogBinding>inflateInternal(inflater, AppResources.layout.list_dialog, root, attachToRoot, component);
  }

  @Deprecated
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListDialogBinding>inflateInternal(inflater, AppResources.layout.list_dialog, null, false, component);
  }

  @Deprecated
  public static ListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListDialogBinding)bind(component, view, AppResources.layout.list_dialog);
  }
}
