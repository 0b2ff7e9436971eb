/*
 * Declares the abstract binding for the basic_auth_detail_fragment layout. It exposes the
 * ScrollView and the four KWEditTextPreference fields for host, realm, user name and password, and
 * holds one BasicAuthEntry variable that subclasses set through setEntry. Every static inflate and
 * bind helper ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id,
 * and the overloads without a component argument pass null for it.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class BasicAuthDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference host;

  @NonNull
  public final KWEditTextPreference password;

  @NonNull
  public final KWEditTextPreference realm;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWEditTextPreference userName;

  /**
   * Only stores the views it is handed. Which mapped view goes into which field is decided by the
   * subclass that calls it.
   */
  protected BasicAuthDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KWEditTextPreference host, KWEditTextPreference password,
      KWEditTextPreference realm, ScrollView scrollView, KWEditTextPreference userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.host = host;
    this.password = password;
    this.realm = realm;
    this.scrollView = scrollView;
    this.userName = userName;
  }

  /**
   * Implementations must assign mEntry, because getEntry returns only that field.
   */
  public abstract void setEntry(@Nullable BasicAuthEntry entry);

  @Nullable
  public BasicAuthEntry getEntry() {
    return mEntry;
  }

  protected BasicAuthEntry mEntry;

  /**
   * Inflates with no parent and no attachment by way of the Object overload, which passes a null
   * component.
   */
  @NonNull
  public static BasicAuthDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Attaches to root only when attachToRoot is true. A null root gives the inflated tree no layout
   * params from a parent.
   */
  @NonNull
  public static BasicAuthDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static BasicAuthDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasicAuthDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.basic_auth_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BasicAuthDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BasicAuthDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.basic_auth_detail_fragment, null, false, component);
  }

  /**
   * Binds an existing view tree, treating the view as the root of basic_auth_detail_fragment.
   */
  @NonNull
  public static BasicAuthDetailFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static BasicAuthDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BasicAuthDetailFragmentBinding)bind(component, view, AppResources.layout.basic_auth_detail_fragment);
  }
}
