/*
 * Connects the advanced_fragment layout to a KWCLocalSettings object. The class holds the two
 * bound views, a scroll view and a MachineSubstitutionVariablesPreference, along with the current
 * settings. Its static inflate and bind factories create or attach the layout through
 * ViewDataBinding, which returns the concrete subclass. A caller first obtains a binding from one
 * of these factories and then hands it settings through setKwcLocalSettings, which each subclass
 * implements.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MachineSubstitutionVariablesPreference;

public abstract class AdvancedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MachineSubstitutionVariablesPreference machineVar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the value set by the subclass setter and is read by the subclasses while binding; it
   * remains null until setKwcLocalSettings first stores a value, so getKwcLocalSettings returns
   * null before that.
   */
  protected KWCLocalSettings mKwcLocalSettings;

  protected AdvancedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MachineSubstitutionVariablesPreference machineVar, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.machineVar = machineVar;
    this.scrollView = scrollView;
  }

  public abstract void setKwcLocalSettings(@Nullable KWCLocalSettings kwcLocalSettings);

  @Nullable
  public KWCLocalSettings getKwcLocalSettings() {
    return mKwcLocalSettings;
  }

  @NonNull
  public static AdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component to the four-argument overload, which inflates advanced_fragment by
    // layout id.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false, through the two-argument overload
    // below.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static AdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is built; root and attachToRoot behave as they do for a
    // normal LayoutInflater inflate.
    return ViewDataBinding.<AdvancedFragmentBinding>inflateInternal(inflater, AppResources.layout.advanced_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false, so the caller must add
    // the returned root view itself.
    return ViewDataBinding.<AdvancedFragmentBinding>inflateInternal(inflater, AppResources.layout.advanced_fragment, null, false, component);
  }

  public static AdvancedFragmentBinding bind(@NonNull View view) {
    // Attaches to a view tree that is already inflated instead of inflating a new one, using a
    // null component.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdvancedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from advanced_fragment, since the lookup
    // is made with that layout id.
    return (AdvancedFragmentBinding)bind(component, view, AppResources.layout.advanced_fragment);
  }
}
