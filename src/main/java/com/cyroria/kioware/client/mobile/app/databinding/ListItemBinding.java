/*
 * Binds the list_item layout to a typed object that holds its icon, its title, and its edit and
 * delete image buttons. All factory methods finish in ViewDataBinding.inflateInternal for new
 * views or ViewDataBinding.bind for existing ones, both keyed by the list_item layout id. The
 * overloads without a component call DataBindingUtil.getDefaultComponent() and then pass null on.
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

public abstract class ListItemBinding extends ViewDataBinding {
  public final ImageView deleteButton;

  public final ImageView editButton;

  public final ImageView icon;

  public final TextView title;

  /**
   * View parameters come in name order, not layout order, so the subclass passes its mapped slots
   * as 4, 3, 1, 2 to match deleteButton, editButton, icon, title.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteButton, ImageView editButton, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.icon = icon;
    this.title = title;
  }

  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ListItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the component overload, so the item is built with no
    // parent and left unattached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, AppResources.layout.list_item, root, attachToRoot, component);
  }

  @Deprecated
  public static ListItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, AppResources.layout.list_item, null, false, component);
  }

  public static ListItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListItemBinding bind(View view, Object component) {
    // The view must come from list_item; the binding for it is returned.
    return ViewDataBinding.<ListItemBinding>bind(component, view, AppResources.layout.list_item);
  }
}
