/*
 * Holds the views of the toolbar_style_fragment layout (two KWEditTextPreference fields inside a
 * ScrollView) together with the ToolbarStyle element they show. It also offers static entry points
 * that inflate or bind that layout. Subclasses supply setElement and the binding logic. The
 * deprecated overloads hand the layout id to ViewDataBinding's inflateInternal or bind, which
 * build the concrete binding, and the overloads without a component forward to them with a null
 * component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class ToolbarStyleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference attributeValue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWEditTextPreference styleList;

  /**
   * The element the fields display; it changes only through a subclass's setElement and is read
   * back by getElement.
   */
  @Bindable
  protected ToolbarStyle mElement;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass watches.
   */
  protected ToolbarStyleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference attributeValue, ScrollView scrollView, KWEditTextPreference styleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeValue = attributeValue;
    this.scrollView = scrollView;
    this.styleList = styleList;
  }

  public abstract void setElement(@Nullable ToolbarStyle element);

  @Nullable
  public ToolbarStyle getElement() {
    return mElement;
  }

  @NonNull
  public static ToolbarStyleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, because the overload below is called with a
    // null root and false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ToolbarStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ToolbarStyleFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view hierarchy instead of inflating a new one, again with a null
    // component.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarStyleFragmentBinding>inflateInternal(inflater, AppResources.layout.toolbar_style_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarStyleFragmentBinding>inflateInternal(inflater, AppResources.layout.toolbar_style_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarStyleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarStyleFragmentBinding)bind(component, view, AppResources.layout.toolbar_style_fragment);
  }
}
