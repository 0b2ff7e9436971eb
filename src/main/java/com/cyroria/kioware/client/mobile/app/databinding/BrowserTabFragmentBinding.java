/*
 * Declares the typed view fields and the bindable DockedUIElement for the browser_tab_fragment
 * layout, and leaves setElement abstract. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with that layout id and casts the result. The
 * overloads that are not deprecated pass a null binding component.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class BrowserTabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWSwitchPreference allowTabsCreated;

  @NonNull
  public final KWNumberPickerPreference maxTabs;

  @NonNull
  public final KWEditTextPreference newTabUrl;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWSwitchPreference showTabBar;

  @Bindable
  protected DockedUIElement mElement;

  /**
   * The five views come from the array of views the subclass has mapped. _localFieldCount is the
   * number of observable slots the subclass registers.
   */
  protected BrowserTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWSwitchPreference allowTabsCreated, KWNumberPickerPreference maxTabs,
      KWEditTextPreference newTabUrl, ScrollView scrollView, KWSwitchPreference showTabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowTabsCreated = allowTabsCreated;
    this.maxTabs = maxTabs;
    this.newTabUrl = newTabUrl;
    this.scrollView = scrollView;
    this.showTabBar = showTabBar;
  }

  /**
   * setElement is implemented by the concrete subclass; getElement only returns the last value
   * stored in mElement.
   */
  public abstract void setElement(@Nullable DockedUIElement element);

  @Nullable
  public DockedUIElement getElement() {
    return mElement;
  }

  @NonNull
  public static BrowserTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static BrowserTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static BrowserTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only when the binding created for this layout id is this class or a subclass
    // of it.
    return (BrowserTabFragmentBinding)inflateInternal(inflater, AppResources.layout.browser_tab_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static BrowserTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (BrowserTabFragmentBinding)inflateInternal(inflater, AppResources.layout.browser_tab_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static BrowserTabFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static BrowserTabFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (BrowserTabFragmentBinding)bind(bindingComponent, view, AppResources.layout.browser_tab_fragment);
  }
}
