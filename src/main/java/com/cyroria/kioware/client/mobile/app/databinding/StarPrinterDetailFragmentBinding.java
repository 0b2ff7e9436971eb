/*
 * Declares the view fields and the printer variable for the star printer detail layout, plus the
 * static factories that inflate or bind that layout. A subclass supplies setPrinter and the actual
 * binding logic. Every factory ends in inflateInternal or ViewDataBinding.bind with
 * AppResources.layout.star_printer_detail_fragment, so each returned object is tied to that
 * layout.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class StarPrinterDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference alias;

  @NonNull
  public final KWEditTextPreference connectionPath;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the last printer passed to setPrinter, which getPrinter returns as is. It is null until
   * a printer is set.
   */
  protected StarPrinter mPrinter;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register.
   */
  protected StarPrinterDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KWEditTextPreference alias, KWEditTextPreference connectionPath,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alias = alias;
    this.connectionPath = connectionPath;
    this.scrollView = scrollView;
  }

  public abstract void setPrinter(@Nullable StarPrinter printer);

  @Nullable
  public StarPrinter getPrinter() {
    return mPrinter;
  }

  /**
   * These overloads pass a null component through to the deprecated forms, which then use the
   * default binding component.
   */
  @NonNull
  public static StarPrinterDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static StarPrinterDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static StarPrinterDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarPrinterDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.star_printer_detail_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StarPrinterDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarPrinterDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.star_printer_detail_fragment, null, false, component);
  }

  /**
   * Expects a view already inflated from this layout; the result of ViewDataBinding.bind is cast
   * to this type.
   */
  public static StarPrinterDetailFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static StarPrinterDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StarPrinterDetailFragmentBinding)bind(component, view, AppResources.layout.star_printer_detail_fragment);
  }
}
