/*
 * Abstract binding for the third-party apps screen, holding the scroll container, the install
 * preference and up to three list columns. Its static factories either inflate the
 * third_party_apps_fragment layout or bind a view that is already inflated. The subclasses decide
 * which of these views exist. The narrow variant passes null for middleList and rightList, so
 * callers must check those two fields before use.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public abstract class ThirdPartyAppsFragmentBinding extends ViewDataBinding {
  public final KWPreference installApk;

  public final LinearLayout list;

  public final LinearLayout middleList;

  public final LinearLayout rightList;

  public final ScrollView scrollView;

  /**
   * Subclasses hand in the views after mapping. _localFieldCount is the number of observable
   * fields the binding may register, and both subclasses here pass zero.
   */
  protected ThirdPartyAppsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWPreference installApk, LinearLayout list, LinearLayout middleList, LinearLayout rightList,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.installApk = installApk;
    this.list = list;
    this.middleList = middleList;
    this.rightList = rightList;
    this.scrollView = scrollView;
  }

  /**
   * Inflates against root; attachToRoot decides whether the new view is added to it, as with
   * LayoutInflater.
   */
  public static ThirdPartyAppsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ThirdPartyAppsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ThirdPartyAppsFragmentBinding>inflateInternal(inflater, AppResources.layout.third_party_apps_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root view is not attached anywhere.
   */
  public static ThirdPartyAppsFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ThirdPartyAppsFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ThirdPartyAppsFragmentBinding>inflateInternal(inflater, AppResources.layout.third_party_apps_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from the same layout instead of inflating a new one.
   */
  public static ThirdPartyAppsFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ThirdPartyAppsFragmentBinding bind(View view,
      Object component) {
    return (ThirdPartyAppsFragmentBinding)bind(component, view, AppResources.layout.third_party_apps_fragment);
  }
}
