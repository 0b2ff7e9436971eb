/*
 * Binds the user presence device screen: it exposes public handles for the scroll container and
 * four preference views, plus the single bound KWCSettings model. The static inflate methods build
 * the view tree from the user_presence_device_fragment layout, and bind attaches to a tree already
 * inflated from it. Both return the subclass the data binding runtime maps to that layout.
 * Subclasses own the model field and must implement setKwcsettings so that assigning a model also
 * schedules a view refresh.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.LarcoStatusPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProxSonarPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProximitySensorPreference;

public abstract class UserPresenceDeviceFragmentBinding extends ViewDataBinding {
  public final LarcoStatusPreference larcoSensor;

  public final ProxSonarPreference proxSonarPreference;

  public final ProximitySensorPreference proximitySensor;

  public final ScrollView scrollView;

  public final KWOptionsPreference userPresenceType;

  /**
   * Model currently bound, null until setKwcsettings runs; subclasses read it both when refreshing
   * views and when writing user edits back.
   */
  protected KWCSettings mKwcsettings;

  /**
   * Each view argument was already located inside _root. _localFieldCount tells the base class how
   * many observable objects the subclass tracks.
   */
  protected UserPresenceDeviceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LarcoStatusPreference larcoSensor, ProxSonarPreference proxSonarPreference,
      ProximitySensorPreference proximitySensor, ScrollView scrollView, KWOptionsPreference userPresenceType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.larcoSensor = larcoSensor;
    this.proxSonarPreference = proxSonarPreference;
    this.proximitySensor = proximitySensor;
    this.scrollView = scrollView;
    this.userPresenceType = userPresenceType;
  }

  /**
   * Implementations store the model in mKwcsettings and must request a rebind so the views pick up
   * its values.
   */
  public abstract void setKwcsettings(KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Uses root for layout parameters and adds the new tree to it only when attachToRoot is true.
   */
  public static UserPresenceDeviceFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up but not passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static UserPresenceDeviceFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<UserPresenceDeviceFragmentBinding>inflateInternal(inflater, AppResources.layout.user_presence_device_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  public static UserPresenceDeviceFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static UserPresenceDeviceFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<UserPresenceDeviceFragmentBinding>inflateInternal(inflater, AppResources.layout.user_presence_device_fragment, null, false, component);
  }

  /**
   * The view must be the root of a user_presence_device_fragment tree; the general bind lookup's
   * result is cast to this type.
   */
  public static UserPresenceDeviceFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static UserPresenceDeviceFragmentBinding bind(View view,
      Object component) {
    return (UserPresenceDeviceFragmentBinding)bind(component, view, AppResources.layout.user_presence_device_fragment);
  }
}
