/*
 * Declares the binding for the rapid doc layout. It exposes two number pickers for the maximum and
 * minimum battery values and a scroll view, and it holds a settings model for subclasses to bind.
 * Static factories inflate the layout or bind to an existing root view and return the matching
 * subclass. The concrete subclass defines how the model reaches the pickers, through
 * setKwcsettings.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class RapidDocFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWNumberPickerPreference maxBattery;

  @NonNull
  public final KWNumberPickerPreference minBattery;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Subclasses assign this in setKwcsettings. The getter returns it as it is, and returns null
   * before any model is set.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  protected RapidDocFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWNumberPickerPreference maxBattery, KWNumberPickerPreference minBattery,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxBattery = maxBattery;
    this.minBattery = minBattery;
    this.scrollView = scrollView;
  }

  /**
   * Implementations decide how the supplied model, or null, is reflected in the two pickers.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static RapidDocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload that takes a component, with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static RapidDocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static RapidDocFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static RapidDocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the rapid doc layout resource and returns its binding. The root is used as a parent
    // only when attachToRoot is true.
    return ViewDataBinding.<RapidDocFragmentBinding>inflateInternal(inflater, AppResources.layout.rapid_doc_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RapidDocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RapidDocFragmentBinding>inflateInternal(inflater, AppResources.layout.rapid_doc_fragment, null, false, component);
  }

  @Deprecated
  public static RapidDocFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the rapid doc layout for this cast to hold.
    return (RapidDocFragmentBinding)bind(component, view, AppResources.layout.rapid_doc_fragment);
  }
}
