/*
 * Gives typed access to the error_page_page_codes layout, which holds one KWEditTextPreference for
 * error codes and one bindable ErrorPagePageEntry variable. The inflate overloads create the
 * layout, and bind wraps an existing view. Every route hands ViewDataBinding the same layout id.
 * The subclass implements setPage and keeps mPage current, which getPage returns.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPagePageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class ErrorPagePageCodesBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference errorCodes;

  /**
   * Null until setPage runs, and written only by the subclass.
   */
  protected ErrorPagePageEntry mPage;

  protected ErrorPagePageCodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference errorCodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCodes = errorCodes;
  }

  public abstract void setPage(@Nullable ErrorPagePageEntry page);

  @Nullable
  public ErrorPagePageEntry getPage() {
    return mPage;
  }

  /**
   * A null component selects the default one. When attachToRoot is false, the view comes back
   * unattached and root only lends layout parameters.
   */
  @NonNull
  public static ErrorPagePageCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPagePageCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ErrorPagePageCodesBinding)ViewDataBinding.<ErrorPagePageCodesBinding>inflateInternal(inflater, AppResources.layout.error_page_page_codes, root, attachToRoot, component);
  }

  /**
   * No parent container, so the root view is not attached and takes no layout parameters from one.
   */
  @NonNull
  public static ErrorPagePageCodesBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPagePageCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ErrorPagePageCodesBinding)ViewDataBinding.<ErrorPagePageCodesBinding>inflateInternal(inflater, AppResources.layout.error_page_page_codes, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout instead of inflating a new one.
   */
  public static ErrorPagePageCodesBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ErrorPagePageCodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ErrorPagePageCodesBinding)bind(component, view, AppResources.layout.error_page_page_codes);
  }
}
