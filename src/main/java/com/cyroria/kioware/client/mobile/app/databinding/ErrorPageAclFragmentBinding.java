/*
 * Abstract binding type for the error_page_acl_fragment layout. It exposes the domain list
 * preference and the scroll view as final fields and holds the bound KWCSettings, which subclasses
 * set. Every static inflate and bind method ends in a ViewDataBinding helper called with that
 * layout id.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclDomainListPreference;

public abstract class ErrorPageAclFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ErrorPageAclDomainListPreference errorAclList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Written by the subclass setter and returned as is by getKwcsettings. It stays null until a
   * model is set.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount is the number of observable slots a subclass registers; both subclasses shown
   * pass 1.
   */
  protected ErrorPageAclFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorPageAclDomainListPreference errorAclList, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorAclList = errorAclList;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static ErrorPageAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its result discarded; the call then passes null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ErrorPageAclFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ErrorPageAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ErrorPageAclFragmentBinding>inflateInternal(inflater, R.layout.error_page_acl_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ErrorPageAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ErrorPageAclFragmentBinding>inflateInternal(inflater, R.layout.error_page_acl_fragment, null, false, component);
  }

  /**
   * Binds an existing view, which must come from error_page_acl_fragment.
   */
  public static ErrorPageAclFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ErrorPageAclFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ErrorPageAclFragmentBinding)bind(component, view, R.layout.error_page_acl_fragment);
  }
}
