/*
 * Holds the single TextView of the progress dialog layout. The layout has no binding variables, so
 * callers set the text on the view directly. The static inflate overloads create the views from
 * AppResources.layout.progress_dialog, and bind attaches to views that already exist; both leave
 * creation to ViewDataBinding and return the subclass instance.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ProgressDialogBinding extends ViewDataBinding {
  public final TextView text;

  /**
   * _localFieldCount is the number of observable slots; ProgressDialogBindingImpl passes 0.
   */
  protected ProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * The result of getDefaultComponent is discarded, and the call goes on with a null component.
   */
  public static ProgressDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ProgressDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ProgressDialogBinding>inflateInternal(inflater, AppResources.layout.progress_dialog, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated dialog is not attached to anything.
   */
  public static ProgressDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ProgressDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ProgressDialogBinding>inflateInternal(inflater, AppResources.layout.progress_dialog, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from progress_dialog, because bind looks it up by
   * that layout id.
   */
  public static ProgressDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProgressDialogBinding bind(View view, Object component) {
    return (ProgressDialogBinding)bind(component, view, AppResources.layout.progress_dialog);
  }
}
