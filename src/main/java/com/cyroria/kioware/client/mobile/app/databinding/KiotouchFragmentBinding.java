/*
 * Declares the typed binding for the KioTouch settings layout: six preference views plus the
 * enclosing ScrollView, and two bindable variables, one KioTouch instance and one KWCSettings
 * model. The static inflate and bind methods either build the view tree from
 * AppResources.layout.kiotouch_fragment or attach to a view already built from it. They return
 * this abstract type, while the concrete subclass supplies the variable setters and the refresh
 * logic. Callers obtain a binding first, then hand it the two variables; the getters return
 * whatever was last set, or null before that.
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

import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KioTouchAccessibilityPreference;

public abstract class KiotouchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference kiotouchInstructions;

  @NonNull
  public final KWSwitchPreference kiotouchKeyboard;

  @NonNull
  public final KioTouchAccessibilityPreference ktAccessibility;

  @NonNull
  public final KWEditTextPreference ktAuthKey;

  @NonNull
  public final KWEditTextPreference ktCompanyId;

  @NonNull
  public final KWEditTextPreference ktSessionEndUrl;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Written only by the subclass's setKiotouch; the getter below just reads it back, so it stays
   * null until a caller supplies a KioTouch.
   */
  @Bindable
  protected KioTouch mKiotouch;

  /**
   * Same arrangement as mKiotouch, filled in by setKwcsettings.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The subclass passes each view already cast from its bindings array; the order of parameters
   * here must match the index order it uses.
   */
  protected KiotouchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference kiotouchInstructions, KWSwitchPreference kiotouchKeyboard,
      KioTouchAccessibilityPreference ktAccessibility, KWEditTextPreference ktAuthKey,
      KWEditTextPreference ktCompanyId, KWEditTextPreference ktSessionEndUrl,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kiotouchInstructions = kiotouchInstructions;
    this.kiotouchKeyboard = kiotouchKeyboard;
    this.ktAccessibility = ktAccessibility;
    this.ktAuthKey = ktAuthKey;
    this.ktCompanyId = ktCompanyId;
    this.ktSessionEndUrl = ktSessionEndUrl;
    this.scrollView = scrollView;
  }

  public abstract void setKiotouch(@Nullable KioTouch kiotouch);

  @Nullable
  public KioTouch getKiotouch() {
    return mKiotouch;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * Inflates the layout, optionally into root, and delegates to the four-argument overload with a
   * null component.
   */
  @NonNull
  public static KiotouchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The result is cast to this abstract type, so it works only while kiotouch_fragment is the
   * layout this binding was built for.
   */
  @NonNull
  @Deprecated
  public static KiotouchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KiotouchFragmentBinding>inflateInternal(inflater, AppResources.layout.kiotouch_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, again with a null component.
   */
  @NonNull
  public static KiotouchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static KiotouchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KiotouchFragmentBinding>inflateInternal(inflater, AppResources.layout.kiotouch_fragment, null, false, component);
  }

  /**
   * For a view tree that has already been inflated from kiotouch_fragment; it delegates with a
   * null component.
   */
  public static KiotouchFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for the view and layout id, so the view must come
   * from this layout.
   */
  @Deprecated
  public static KiotouchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (KiotouchFragmentBinding)bind(component, view, AppResources.layout.kiotouch_fragment);
  }
}
