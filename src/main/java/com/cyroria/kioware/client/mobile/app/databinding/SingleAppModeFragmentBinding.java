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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Base binding for single_app_mode_fragment. The layout variants fill these fields and implement
 * setKwcsettings.
 */
public abstract class SingleAppModeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AccessibilityPreference accessibilityPref;

  @NonNull
  public final AppSelectPreference app;

  @NonNull
  public final KWOptionsPreference exitButtonPosition;

  @NonNull
  public final KWSwitchPreference exitButtonVisibility;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ExitValidSwitchPreference singleAppEnabled;

  @NonNull
  public final ExitValidSwitchPreference singleappExitButton;

  @Bindable
  protected KWCSettings mKwcsettings;

  protected SingleAppModeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessibilityPreference accessibilityPref, AppSelectPreference app,
      KWOptionsPreference exitButtonPosition, KWSwitchPreference exitButtonVisibility,
      ScrollView scrollView, ExitValidSwitchPreference singleAppEnabled,
      ExitValidSwitchPreference singleappExitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityPref = accessibilityPref;
    this.app = app;
    this.exitButtonPosition = exitButtonPosition;
    this.exitButtonVisibility = exitButtonVisibility;
    this.scrollView = scrollView;
    this.singleAppEnabled = singleAppEnabled;
    this.singleappExitButton = singleappExitButton;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static SingleAppModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SingleAppModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SingleAppModeFragmentBinding>inflateInternal(inflater, AppResources.layout.single_app_mode_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleAppModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SingleAppModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SingleAppModeFragmentBinding>inflateInternal(inflater, AppResources.layout.single_app_mode_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static SingleAppModeFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static SingleAppModeFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (SingleAppModeFragmentBinding)bind(bindingComponent, view, AppResources.layout.single_app_mode_fragment);
  }
}
