/*
 * Connects the app_log_fragment layout to a KWCSettings object. The class exposes the number
 * picker appLogInterval and the scroll view, and it stores the current settings for its subclass.
 * The static inflate and bind factories build or attach the layout by its id. Callers obtain a
 * binding from them and then supply settings with setKwcsettings, which the subclass implements.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class AppLogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWNumberPickerPreference appLogInterval;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Null until setKwcsettings stores a value; getKwcsettings returns whatever is currently stored.
   */
  protected KWCSettings mKwcsettings;

  protected AppLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWNumberPickerPreference appLogInterval, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogInterval = appLogInterval;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static AppLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with a null component to the four-argument overload, which inflates
    // app_log_fragment.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AppLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, through the two-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static AppLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding class, and root and attachToRoot act as they do in a
    // normal inflate.
    return ViewDataBinding.<AppLogFragmentBinding>inflateInternal(inflater, AppResources.layout.app_log_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to root null with attachToRoot false.
    return ViewDataBinding.<AppLogFragmentBinding>inflateInternal(inflater, AppResources.layout.app_log_fragment, null, false, component);
  }

  public static AppLogFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating, using a null component.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AppLogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from app_log_fragment, because lookup uses that layout id.
    return (AppLogFragmentBinding)bind(component, view, AppResources.layout.app_log_fragment);
  }
}
