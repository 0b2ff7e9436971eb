/*
 * Gives typed access to the error_page_acl_page_list_preference layout, which holds one
 * ErrorPageAclPageListPreference view and one bindable AclDomainEntry variable. Callers get an
 * instance in one of two ways. The inflate overloads create the layout, and bind wraps a view that
 * was already inflated. Every route reaches ViewDataBinding with the same layout id. The concrete
 * subclass implements setDomain and keeps mDomain current, so getDomain returns whatever was last
 * set.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclPageListPreference;

public abstract class ErrorPageAclPageListPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPageAclPageListPreference errorPageAclPageList;

  /**
   * Written by the subclass when setDomain runs, and null until then.
   */
  protected AclDomainEntry mDomain;

  protected ErrorPageAclPageListPreferenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPageAclPageListPreference errorPageAclPageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPageAclPageList = errorPageAclPageList;
  }

  public abstract void setDomain(@Nullable AclDomainEntry domain);

  @Nullable
  public AclDomainEntry getDomain() {
    return mDomain;
  }

  /**
   * Passes a null component, so the default one is used. When attachToRoot is false, the view
   * comes back unattached and root only supplies layout parameters.
   */
  @NonNull
  public static ErrorPageAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPageAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ErrorPageAclPageListPreferenceBinding)ViewDataBinding.<ErrorPageAclPageListPreferenceBinding>inflateInternal(inflater, AppResources.layout.error_page_acl_page_list_preference, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ErrorPageAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ErrorPageAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ErrorPageAclPageListPreferenceBinding)ViewDataBinding.<ErrorPageAclPageListPreferenceBinding>inflateInternal(inflater, AppResources.layout.error_page_acl_page_list_preference, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static ErrorPageAclPageListPreferenceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ErrorPageAclPageListPreferenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ErrorPageAclPageListPreferenceBinding)bind(component, view, AppResources.layout.error_page_acl_page_list_preference);
  }
}
