/*
 * Abstract binding for layout addin_fragment. It exposes the list LinearLayout and the root
 * ScrollView, and it holds a KWCSettings variable. Static factories inflate the layout or bind an
 * existing view and return the matching subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class AddinFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addinList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set only through the subclass's setKwcsettings and read back through getKwcsettings.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The subclass resolves the views; this constructor stores them.
   */
  protected AddinFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addinList, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addinList = addinList;
    this.scrollView = scrollView;
  }

  /**
   * Each implementation decides how assigning the settings affects rebinding.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static AddinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // A null component leads to the overload that inflates with no parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static AddinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AddinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates addin_fragment under root, attaching it when attachToRoot is true, and returns its
    // binding.
    return androidx.databinding.ViewDataBinding.<AddinFragmentBinding>inflateInternal(inflater, R.layout.addin_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<AddinFragmentBinding>inflateInternal(inflater, R.layout.addin_fragment, null, false, component);
  }

  public static AddinFragmentBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AddinFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root view of addin_fragment.
    return (AddinFragmentBinding)bind(component, view, R.layout.addin_fragment);
  }
}
