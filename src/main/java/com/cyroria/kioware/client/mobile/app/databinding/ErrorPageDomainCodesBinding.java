/*
 * Gives typed access to the error_page_domain_codes layout, which holds one KWEditTextPreference
 * for error codes and one bindable ErrorPageDomainEntry variable. The inflate overloads create the
 * layout, and bind wraps an existing view. Every route reaches ViewDataBinding with the same
 * layout id. The subclass implements setDomain and maintains mDomain, which getDomain returns.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class ErrorPageDomainCodesBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference errorCodes;

  /**
   * Null until setDomain runs, and written only by the subclass.
   */
  protected ErrorPageDomainEntry mDomain;

  protected ErrorPageDomainCodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference errorCodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCodes = errorCodes;
  }

  public abstract void setDomain(@Nullable ErrorPageDomainEntry domain);

  @Nullable
  public ErrorPageDomainEntry getDomain() {
    return mDomain;
  }

  /**
   * A null component selects the default one. When attachToRoot is false, the inflated view is
   * returned unattached and root only lends layout parameters.
   */
  @NonNull
  public static ErrorPageDomainCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPageDomainCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ErrorPageDomainCodesBinding)ViewDataBinding.<ErrorPageDomainCodesBinding>inflateInternal(inflater, AppResources.layout.error_page_domain_codes, root, attachToRoot, component);
  }

  /**
   * No parent container, so the root view is not attached and gets no layout parameters from one.
   */
  @NonNull
  public static ErrorPageDomainCodesBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPageDomainCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ErrorPageDomainCodesBinding)ViewDataBinding.<ErrorPageDomainCodesBinding>inflateInternal(inflater, AppResources.layout.error_page_domain_codes, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout instead of creating a new one.
   */
  public static ErrorPageDomainCodesBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ErrorPageDomainCodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ErrorPageDomainCodesBinding)bind(component, view, AppResources.layout.error_page_domain_codes);
  }
}
