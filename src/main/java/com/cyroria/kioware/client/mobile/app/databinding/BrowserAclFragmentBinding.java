/*
 * Declares the public face of the browser_acl_fragment binding: a KWOptionsPreference for
 * aclMatchType, a BrowserAclDomainListPreference for the domain list, the ScrollView, and a
 * bindable KWCSettings. All static inflate and bind helpers end in a ViewDataBinding call with
 * R.layout.browser_acl_fragment and return the result as this type. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(). A subclass must implement setKwcsettings and keep
 * mKwcsettings current, because getKwcsettings returns that field.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclDomainListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class BrowserAclFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWOptionsPreference aclMatchType;

  @NonNull
  public final BrowserAclDomainListPreference browserAclList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores the settings object the layout is bound to. It changes only through a subclass's
   * setKwcsettings.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The three views are found by the subclass and passed in. _localFieldCount is the number of
   * observable objects the base watches.
   */
  protected BrowserAclFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWOptionsPreference aclMatchType, BrowserAclDomainListPreference browserAclList,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aclMatchType = aclMatchType;
    this.browserAclList = browserAclList;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  @NonNull
  public static BrowserAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root. False lets root supply layout parameters
    // only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BrowserAclFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrowserAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads reach this call or the one below, which passes a null parent and
    // no attachment.
    return ViewDataBinding.<BrowserAclFragmentBinding>inflateInternal(inflater, R.layout.browser_acl_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BrowserAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BrowserAclFragmentBinding>inflateInternal(inflater, R.layout.browser_acl_fragment, null, false, component);
  }

  public static BrowserAclFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrowserAclFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from browser_acl_fragment.
    return (BrowserAclFragmentBinding)bind(component, view, R.layout.browser_acl_fragment);
  }
}
