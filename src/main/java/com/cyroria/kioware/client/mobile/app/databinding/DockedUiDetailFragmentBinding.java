/*
 * Declares the typed binding for the docked UI element detail layout. It holds the eight views
 * found in that layout and two bound variables, a DockedUIElement and its UIElementDimension. The
 * setters are abstract, while the getters return the stored fields. Static inflate and bind
 * methods create or attach an instance for R.layout.docked_ui_detail_fragment. The short forms
 * forward to the component-taking forms with a null component, and those call ViewDataBinding
 * directly.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public abstract class DockedUiDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference elementHeight;

  @NonNull
  public final KWEditTextPreference elementName;

  @NonNull
  public final KWOptionsPreference elementPosition;

  @NonNull
  public final KWPreference elementType;

  @NonNull
  public final KWEditTextPreference elementWidth;

  @NonNull
  public final KWOptionsPreference heightUnit;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWOptionsPreference widthUnit;

  /**
   * Only read here, by getDimension. This class never assigns it, so it holds null until a
   * subclass does.
   */
  protected UIElementDimension mDimension;

  /**
   * Like mDimension, read only by getElement and null until a subclass assigns it.
   */
  protected DockedUIElement mElement;

  /**
   * Receives views already located from the inflated layout and keeps them as final fields.
   * _localFieldCount tells the superclass how many observable objects the subclass may register.
   */
  protected DockedUiDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference elementHeight, KWEditTextPreference elementName,
      KWOptionsPreference elementPosition, KWPreference elementType,
      KWEditTextPreference elementWidth, KWOptionsPreference heightUnit, ScrollView scrollView,
      KWOptionsPreference widthUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elementHeight = elementHeight;
    this.elementName = elementName;
    this.elementPosition = elementPosition;
    this.elementType = elementType;
    this.elementWidth = elementWidth;
    this.heightUnit = heightUnit;
    this.scrollView = scrollView;
    this.widthUnit = widthUnit;
  }

  /**
   * Implemented by a subclass; null is an accepted value.
   */
  public abstract void setDimension(@Nullable UIElementDimension dimension);

  @Nullable
  public UIElementDimension getDimension() {
    return mDimension;
  }

  public abstract void setElement(@Nullable DockedUIElement element);

  @Nullable
  public DockedUIElement getElement() {
    return mElement;
  }

  @NonNull
  public static DockedUiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument form with a null component. attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DockedUiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null);
  }

  @NonNull
  public static DockedUiDetailFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view, which must come from docked_ui_detail_fragment for the cast
    // in the two-argument form to hold.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static DockedUiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding, typed by the explicit type
    // argument.
    return ViewDataBinding.<DockedUiDetailFragmentBinding>inflateInternal(inflater, R.layout.docked_ui_detail_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DockedUiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, matching the one-argument inflate.
    return ViewDataBinding.<DockedUiDetailFragmentBinding>inflateInternal(inflater, R.layout.docked_ui_detail_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DockedUiDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind looks up the binding for the given layout id, and the result is cast to
    // this type.
    return (DockedUiDetailFragmentBinding)bind(component, view, R.layout.docked_ui_detail_fragment);
  }
}
