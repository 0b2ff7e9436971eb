/*
 * Declares the binding for the application_manager_fragment layout. It holds public fields for
 * seven named views and two bindable variables, a required-settings flag and a KWCSettings model,
 * whose setters subclasses must implement. Every static bind and inflate entry point ends in
 * ViewDataBinding.bind or inflateInternal with this layout's resource id, and the result is cast
 * to this type. The protected constructor is how a concrete binding fills the view fields.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UsageAccessPreference;

public abstract class ApplicationManagerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AccessibilityPreference accessibilityPref;

  @NonNull
  public final KWPreference addAllApps;

  @NonNull
  public final AppListPreference appList;

  @NonNull
  public final KWPreference removeAllApps;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWPreference sortAppList;

  @NonNull
  public final UsageAccessPreference usageAccessPref;

  /**
   * Holds the value last given to setHasRequiredSettings; getHasRequiredSettings returns it
   * unchanged.
   */
  @Bindable
  protected boolean mHasRequiredSettings;

  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount goes to the base class as the number of observable fields the subclass
   * tracks. The view arguments are stored as the public final fields.
   */
  protected ApplicationManagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessibilityPreference accessibilityPref, KWPreference addAllApps, AppListPreference appList,
      KWPreference removeAllApps, ScrollView scrollView, KWPreference sortAppList,
      UsageAccessPreference usageAccessPref) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityPref = accessibilityPref;
    this.addAllApps = addAllApps;
    this.appList = appList;
    this.removeAllApps = removeAllApps;
    this.scrollView = scrollView;
    this.sortAppList = sortAppList;
    this.usageAccessPref = usageAccessPref;
  }

  /**
   * Deprecated form that takes a binding component and casts the base bind result for this layout.
   */
  @Deprecated
  @NonNull
  public static ApplicationManagerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ApplicationManagerFragmentBinding)bind(component, view, R.layout.application_manager_fragment);
  }

  public abstract void setHasRequiredSettings(boolean hasRequiredSettings);

  public boolean getHasRequiredSettings() {
    return mHasRequiredSettings;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Delegates to the four-argument inflate with a null component.
   */
  @NonNull
  public static ApplicationManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates with no parent and without attaching, again with a null component.
   */
  @NonNull
  public static ApplicationManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Deprecated form that inflates this layout with an explicit component and casts the result.
   */
  @Deprecated
  @NonNull
  public static ApplicationManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ApplicationManagerFragmentBinding)inflateInternal(inflater, R.layout.application_manager_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ApplicationManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ApplicationManagerFragmentBinding)inflateInternal(inflater, R.layout.application_manager_fragment, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, passing a null component.
   */
  @NonNull
  public static ApplicationManagerFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
}
