/*
 * Defines the typed view holder for the about_device_fragment layout. It has final fields for the
 * KWPreference rows, two progress bars, the installed-app list container and the enclosing
 * ScrollView, plus the AboutDeviceFragment variable the layout reads. The concrete subclass
 * supplies the views through the constructor and implements setFragment to store the fragment and
 * schedule a rebind; getFragment returns the stored value. The static inflate and bind overloads
 * work as in the other binding holders, using the about_device_fragment layout id; the overloads
 * without a component argument pass null after touching the default component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public abstract class AboutDeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWPreference checkForUpdates;

  @NonNull
  public final ProgressBar checkForUpdatesProgressBar;

  @NonNull
  public final KWPreference copyrightInfo;

  @NonNull
  public final KWPreference deviceId;

  @NonNull
  public final KWPreference deviceType;

  @NonNull
  public final LinearLayout installedAppList;

  @Nullable
  public final LinearLayout installedAppListRight;

  @NonNull
  public final KWPreference revision;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWPreference status;

  @NonNull
  public final KWPreference updateAll;

  @NonNull
  public final ProgressBar updateAllProgressBar;

  @NonNull
  public final KWPreference variant;

  @NonNull
  public final KWPreference viewCopyright;

  @Bindable
  protected AboutDeviceFragment mFragment;

  /**
   * The parameter order must match the order in which the subclass passes its binding slots, since
   * each argument is assigned to the field of the same position.
   */
  protected AboutDeviceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWPreference checkForUpdates, ProgressBar checkForUpdatesProgressBar,
      KWPreference copyrightInfo, KWPreference deviceId, KWPreference deviceType,
      LinearLayout installedAppList, LinearLayout installedAppListRight, KWPreference revision,
      ScrollView scrollView, KWPreference status, KWPreference updateAll,
      ProgressBar updateAllProgressBar, KWPreference variant, KWPreference viewCopyright) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkForUpdates = checkForUpdates;
    this.checkForUpdatesProgressBar = checkForUpdatesProgressBar;
    this.copyrightInfo = copyrightInfo;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.installedAppList = installedAppList;
    this.installedAppListRight = installedAppListRight;
    this.revision = revision;
    this.scrollView = scrollView;
    this.status = status;
    this.updateAll = updateAll;
    this.updateAllProgressBar = updateAllProgressBar;
    this.variant = variant;
    this.viewCopyright = viewCopyright;
  }

  public abstract void setFragment(@Nullable AboutDeviceFragment fragment);

  @Nullable
  public AboutDeviceFragment getFragment() {
    // Null before setFragment is called, or after it is called with null.
    return mFragment;
  }

  @NonNull
  public static AboutDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls getDefaultComponent, ignores the result and delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AboutDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AboutDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AboutDeviceFragmentBinding>inflateInternal(inflater, AppResources.layout.about_device_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AboutDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutDeviceFragmentBinding>inflateInternal(inflater, AppResources.layout.about_device_fragment, null, false, component);
  }

  public static AboutDeviceFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AboutDeviceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AboutDeviceFragmentBinding)bind(component, view, AppResources.layout.about_device_fragment);
  }
}
