/*
 * Binds the list_dialog_entry layout to a typed object that holds its icon image and title text
 * views. Every static factory ends in one of two ViewDataBinding calls keyed by that layout id:
 * inflateInternal to build new views, or bind to wrap views already inflated. The overloads
 * without a component argument call DataBindingUtil.getDefaultComponent() and then pass null on as
 * the component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ListDialogEntryBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  /**
   * Called by the concrete subclass with the views it found in the inflated hierarchy.
   */
  protected ListDialogEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public static ListDialogEntryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ListDialogEntryBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the component overload, so the entry is inflated with no
    // parent and is not attached to one.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ListDialogEntryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListDialogEntryBinding>inflateInternal(inflater, AppResources.layout.list_dialog_entry, root, attachToRoot, component);
  }

  @Deprecated
  public static ListDialogEntryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ListDialogEntryBinding>inflateInternal(inflater, AppResources.layout.list_dialog_entry, null, false, component);
  }

  public static ListDialogEntryBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListDialogEntryBinding bind(View view, Object component) {
    // The view must come from list_dialog_entry; the binding for it is returned.
    return ViewDataBinding.<ListDialogEntryBinding>bind(component, view, AppResources.layout.list_dialog_entry);
  }
}
