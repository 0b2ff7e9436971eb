/*
 * Declares the binding type for the notbox_fragment layout. It exposes the four views as final
 * fields and holds two bindable variables, a Fragment and a KWCSettings, whose setters a subclass
 * must implement. Every static inflate and bind method ends up in ViewDataBinding with
 * AppResources.layout.notbox_fragment.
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
import androidx.fragment.app.Fragment;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class NotboxFragmentBinding extends ViewDataBinding {

  @NonNull
  public final KWEditTextPreference notboxIp;
  @NonNull
  public final KWNumberPickerPreference relay1;
  @NonNull
  public final KWNumberPickerPreference relay2;
  @NonNull
  public final ScrollView scrollView;
  /**
   * These back the getters and are set only by the subclass setters, so they stay null until
   * setFragment or setKwcsettings is called.
   */
  protected Fragment mFragment;
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount is the number of observable slots the concrete binding uses; the views come
   * from the subclass after it maps the layout.
   */
  protected NotboxFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference notboxIp, KWNumberPickerPreference relay1,
      KWNumberPickerPreference relay2, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notboxIp = notboxIp;
    this.relay1 = relay1;
    this.relay2 = relay2;
    this.scrollView = scrollView;
  }

  public abstract void setFragment(@Nullable Fragment Fragment);

  @Nullable
  public Fragment getFragment() {
    return mFragment;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings Kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * inflateInternal inflates notbox_fragment and returns its binding, attaching it to root only
   * when attachToRoot is true.
   */
  @Deprecated
  public static NotboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.layout.notbox_fragment, root, attachToRoot, component);
  }

  /**
   * Passes a null root, which leads to inflateInternal with attachToRoot false.
   */
  public static NotboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static NotboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.layout.notbox_fragment, null, false, component);
  }

  public static NotboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static NotboxFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotboxFragmentBinding)bind(component, view, AppResources.layout.notbox_fragment);
  }

  public static NotboxFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
}
