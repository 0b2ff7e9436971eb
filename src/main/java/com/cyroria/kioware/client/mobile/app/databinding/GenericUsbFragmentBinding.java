/*
 * Gives typed access to the ScrollView and the generic USB list preference of the
 * generic_usb_fragment layout, and holds the KWCSettings value a subclass binds to them. Every
 * static factory passes AppResources.layout.generic_usb_fragment to ViewDataBinding, so each
 * instance belongs to that layout. The view references are fixed at construction, and only
 * mKwcsettings changes later.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.GenericUsbListPreference;

/**
 * Abstract so that each concrete binding provides setKwcsettings.
 */
public abstract class GenericUsbFragmentBinding extends ViewDataBinding {
  @NonNull
  public final GenericUsbListPreference genericUsbList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * No code in this class assigns this field, so getKwcsettings returns null until a subclass
   * setter stores a value.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and the two views
   * are stored as given.
   */
  protected GenericUsbFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GenericUsbListPreference genericUsbList, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.genericUsbList = genericUsbList;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Passes a null component on; attachToRoot decides whether the new tree is added to root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static GenericUsbFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static GenericUsbFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<GenericUsbFragmentBinding>inflateInternal(inflater, AppResources.layout.generic_usb_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the returned root view is unattached and has no generated layout
   * parameters.
   */
  @NonNull
  public static GenericUsbFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static GenericUsbFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<GenericUsbFragmentBinding>inflateInternal(inflater, AppResources.layout.generic_usb_fragment, null, false, bindingComponent);
  }

  /**
   * Binds a view already inflated from generic_usb_fragment rather than creating new views.
   */
  @NonNull
  public static GenericUsbFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static GenericUsbFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (GenericUsbFragmentBinding)bind(bindingComponent, view, AppResources.layout.generic_usb_fragment);
  }
}
