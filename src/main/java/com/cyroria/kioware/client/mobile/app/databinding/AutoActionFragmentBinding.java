/*
 * Declares the abstract binding for the auto_action_fragment layout. It exposes the layout's
 * ScrollView and holds one KWCSettings variable, and the subclasses supply setKwcsettings and the
 * rebinding logic. Every static inflate and bind helper ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, so the caller gets a binding attached to a freshly
 * inflated or an existing view tree.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class AutoActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  protected AutoActionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }

  /**
   * Implementations must store the value in mKwcsettings, because getKwcsettings returns only that
   * field.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  protected KWCSettings mKwcsettings;

  /**
   * Inflates with no parent and no attachment. The two-argument call resolves to the Object
   * overload, so both the root and the component are null.
   */
  @NonNull
  public static AutoActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Attaches the inflated tree to root only when attachToRoot is true, and passes a null component
   * on.
   */
  @NonNull
  public static AutoActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AutoActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AutoActionFragmentBinding>inflateInternal(inflater, AppResources.layout.auto_action_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AutoActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoActionFragmentBinding>inflateInternal(inflater, AppResources.layout.auto_action_fragment, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated, treating the view as the root of
   * auto_action_fragment, and passes a null component.
   */
  @NonNull
  public static AutoActionFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static AutoActionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AutoActionFragmentBinding)bind(component, view, AppResources.layout.auto_action_fragment);
  }
}
