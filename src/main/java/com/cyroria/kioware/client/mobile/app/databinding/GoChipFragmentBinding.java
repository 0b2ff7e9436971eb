/*
 * Gives typed access to the gochipTypes options preference and the ScrollView of the
 * go_chip_fragment layout, and holds the bound KWCSettings. All static factories pass
 * AppResources.layout.go_chip_fragment to ViewDataBinding, so instances always belong to that
 * layout. The two view fields are fixed at construction, and only mKwcsettings changes afterwards.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * Abstract because setKwcsettings is left for a concrete binding to implement.
 */
public abstract class GoChipFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWOptionsPreference gochipTypes;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This class never assigns the field, so it stays null until a subclass setter stores settings.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and the views are
   * stored as passed.
   */
  protected GoChipFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWOptionsPreference gochipTypes, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gochipTypes = gochipTypes;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Forwards a null binding component; attachToRoot chooses between adding the tree to root and
   * using root only for layout parameters.
   */
  @NonNull
  public static GoChipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static GoChipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<GoChipFragmentBinding>inflateInternal(inflater, AppResources.layout.go_chip_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the result is unattached and its root has no generated layout
   * parameters.
   */
  @NonNull
  public static GoChipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static GoChipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<GoChipFragmentBinding>inflateInternal(inflater, AppResources.layout.go_chip_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from go_chip_fragment rather than inflating new views.
   */
  @NonNull
  public static GoChipFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static GoChipFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (GoChipFragmentBinding)bind(bindingComponent, view, AppResources.layout.go_chip_fragment);
  }
}
