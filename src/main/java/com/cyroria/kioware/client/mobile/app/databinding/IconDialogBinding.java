/*
 * Declares the abstract binding for the icon_dialog layout. It holds a single LinearLayout,
 * iconList, set by the constructor, and declares no model variable. The static inflate and bind
 * overloads either pass a null component to their fuller form or call
 * ViewDataBinding.inflateInternal or bind with the icon_dialog layout, casting the result to this
 * type.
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

@SuppressWarnings("unchecked")
public abstract class IconDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iconList;

  protected IconDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iconList) {
    super(_bindingComponent, _root, _localFieldCount);
    // Holds the LinearLayout located by id as icon_list; callers fill it with views themselves,
    // since no binding expression targets it.
    this.iconList = iconList;
  }

  @NonNull
  public static IconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The default component is fetched and discarded; a null component is passed on.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static IconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IconDialogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.icon_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static IconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static IconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller places the root view.
    return (IconDialogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.icon_dialog, null, false, component);
  }

  public static IconDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static IconDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (IconDialogBinding)bind(component, view, AppResources.layout.icon_dialog);
  }
}
