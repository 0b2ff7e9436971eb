/*
 * Gives typed, non-null references to the views of the general_fragment layout, and holds a
 * nullable KWCSettings slot that a concrete subclass fills through setKwcsettings. Callers get an
 * instance only through the static inflate and bind methods. Each of these passes
 * AppResources.layout.general_fragment to ViewDataBinding, so the object returned is tied to that
 * layout. The ten view fields are final and set once in the constructor, and mKwcsettings is the
 * only state that can change afterwards.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalStartPagesPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

/**
 * Declared abstract because setKwcsettings has no body here, so a concrete binding must supply it.
 */
public abstract class GeneralFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AdditionalStartPagesPreference additionalStartPages;

  @NonNull
  public final UriPreference autoImportLocation;

  @NonNull
  public final KWOptionsPreference screenOrientation;

  @NonNull
  public final KWOptionsPreference screenSleepMode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWNumberPickerPreference settingsUpdateInterval;

  @NonNull
  public final KWSwitchPreference startOnBoot;

  @NonNull
  public final KWEditTextPreference startPageUrl;

  @NonNull
  public final KWNumberPickerPreference waitForNetworkDelay;

  @NonNull
  public final KWOptionsPreference waitForNetworkType;

  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The int passed to super is the number of observable slots the subclass will register. The view
   * arguments are stored exactly as given, one per field, in the same order.
   */
  protected GeneralFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdditionalStartPagesPreference additionalStartPages, UriPreference autoImportLocation,
      KWOptionsPreference screenOrientation, KWOptionsPreference screenSleepMode,
      ScrollView scrollView, KWNumberPickerPreference settingsUpdateInterval,
      KWSwitchPreference startOnBoot, KWEditTextPreference startPageUrl,
      KWNumberPickerPreference waitForNetworkDelay, KWOptionsPreference waitForNetworkType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalStartPages = additionalStartPages;
    this.autoImportLocation = autoImportLocation;
    this.screenOrientation = screenOrientation;
    this.screenSleepMode = screenSleepMode;
    this.scrollView = scrollView;
    this.settingsUpdateInterval = settingsUpdateInterval;
    this.startOnBoot = startOnBoot;
    this.startPageUrl = startPageUrl;
    this.waitForNetworkDelay = waitForNetworkDelay;
    this.waitForNetworkType = waitForNetworkType;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Forwards a null binding component to the four-argument overload. With attachToRoot true the
   * inflated tree is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static GeneralFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The explicit bindingComponent is handed to inflateInternal together with the layout id, so the
   * binding is built for general_fragment.
   */
  @NonNull
  @Deprecated
  public static GeneralFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<GeneralFragmentBinding>inflateInternal(inflater, AppResources.layout.general_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * With a null parent, LayoutInflater creates no layout parameters for the root view and leaves
   * the tree unattached.
   */
  @NonNull
  public static GeneralFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static GeneralFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<GeneralFragmentBinding>inflateInternal(inflater, AppResources.layout.general_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from general_fragment instead of inflating a new tree,
   * and forwards a null binding component.
   */
  @NonNull
  public static GeneralFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The layout id tells ViewDataBinding which binding to build for the view, and the result is
   * narrowed to this type.
   */
  @NonNull
  @Deprecated
  public static GeneralFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (GeneralFragmentBinding)bind(bindingComponent, view, AppResources.layout.general_fragment);
  }
}
