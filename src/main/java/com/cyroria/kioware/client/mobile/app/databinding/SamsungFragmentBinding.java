/*
 * Declares the abstract binding for one layout. It holds eleven switch preferences and a scroll
 * view as final fields set once by the constructor, plus two variables: a KWCSettings model and a
 * device helper. Subclasses implement the variable setters, and the getters return whatever those
 * setters stored. The static inflate and bind factories build instances through the base class's
 * inflateInternal and bind, all keyed to the same layout resource id. The overloads without a
 * component forward null in its place.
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
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SamsungSwitchPreference;

public abstract class SamsungFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWSwitchPreference disableAirCmdMode;

  @NonNull
  public final KWSwitchPreference disableBtnHome;

  @NonNull
  public final ExitValidSwitchPreference disableBtnPwr;

  @NonNull
  public final KWSwitchPreference disableBtnVol;

  @NonNull
  public final KWSwitchPreference knoxDeviceAdmin;

  @NonNull
  public final KWSwitchPreference knoxDisableSdCard;

  @NonNull
  public final KWSwitchPreference knoxDisableUsb;

  @NonNull
  public final SamsungSwitchPreference knoxEnabled;

  @NonNull
  public final KWSwitchPreference knoxHideNavBar;

  @NonNull
  public final KWSwitchPreference knoxPvtAplnMode;

  @NonNull
  public final ExitValidSwitchPreference knoxPwrOff;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Null until the subclass's setKwcsettings stores a model; getKwcsettings returns this field as
   * is.
   */
  protected KWCSettings mKwcsettings;

  protected SamsungDeviceHelper mSamsungsupport;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete subclass tracks;
   * the view arguments must come from the inflated layout in this order.
   */
  protected SamsungFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWSwitchPreference disableAirCmdMode, KWSwitchPreference disableBtnHome,
      ExitValidSwitchPreference disableBtnPwr, KWSwitchPreference disableBtnVol,
      KWSwitchPreference knoxDeviceAdmin, KWSwitchPreference knoxDisableSdCard,
      KWSwitchPreference knoxDisableUsb, SamsungSwitchPreference knoxEnabled,
      KWSwitchPreference knoxHideNavBar, KWSwitchPreference knoxPvtAplnMode,
      ExitValidSwitchPreference knoxPwrOff, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableAirCmdMode = disableAirCmdMode;
    this.disableBtnHome = disableBtnHome;
    this.disableBtnPwr = disableBtnPwr;
    this.disableBtnVol = disableBtnVol;
    this.knoxDeviceAdmin = knoxDeviceAdmin;
    this.knoxDisableSdCard = knoxDisableSdCard;
    this.knoxDisableUsb = knoxDisableUsb;
    this.knoxEnabled = knoxEnabled;
    this.knoxHideNavBar = knoxHideNavBar;
    this.knoxPvtAplnMode = knoxPvtAplnMode;
    this.knoxPwrOff = knoxPwrOff;
    this.scrollView = scrollView;
  }

  /**
   * Implemented by the concrete binding; getKwcsettings reads back what that implementation stores
   * in mKwcsettings.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Also left to the concrete binding, which stores the helper in mSamsungsupport for
   * getSamsungsupport to return.
   */
  public abstract void setSamsungsupport(@Nullable SamsungDeviceHelper samsungsupport);

  @Nullable
  public SamsungDeviceHelper getSamsungsupport() {
    return mSamsungsupport;
  }

  @NonNull
  public static SamsungFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // the default component is looked up, but no component is passed on
    DataBindingUtil.getDefaultComponent();
    // When attachToRoot is true, the inflated layout is added to root; root may be null only when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SamsungFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SamsungFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding produced for this layout resource is a subclass of this
    // type.
    return (SamsungFragmentBinding)inflateInternal(inflater, AppResources.layout.samsung_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SamsungFragmentBinding bind(@NonNull View rootView) {
    DataBindingUtil.getDefaultComponent();
    // Binds to an already inflated view instead of inflating a new one.
    return bind(rootView, null);
  }

  @Deprecated
  @NonNull
  public static SamsungFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, or the cast to this type fails.
    return (SamsungFragmentBinding)bind(component, view, AppResources.layout.samsung_fragment);
  }

  @Deprecated
  @NonNull
  public static SamsungFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return (SamsungFragmentBinding)inflateInternal(inflater, AppResources.layout.samsung_fragment, null, false, component);
  }
}
