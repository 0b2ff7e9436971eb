/*
 * Holds typed references to the preference views of the attract_inactivity_fragment layout and
 * three bindable variables, and builds instances either by inflating that layout or by binding a
 * view tree already inflated from it. Callers get an instance from inflate or bind, then supply
 * two settings objects and a flag through the setters. The setters are abstract, so a concrete
 * subclass decides how the views react to new values. Each factory without a component argument
 * forwards to a deprecated twin with DataBindingUtil.getDefaultComponent(), so only the twins name
 * the layout resource.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WebPageListPreference;

/**
 * Abstract because the per-variable setters and the binding work are left to a subclass; this type
 * fixes only the view fields and the storage for the variables.
 */
public abstract class AttractInactivityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AccessibilityPreference accessibilityPref;

  @NonNull
  public final KWPreference attractDirContent;

  @NonNull
  public final UriPreference attractLooperDir;

  @NonNull
  public final KWOptionsPreference attractScreenMode;

  @NonNull
  public final KWNumberPickerPreference defaultAttractDuration;

  @NonNull
  public final KWNumberPickerPreference defaultBrightness;

  @NonNull
  public final KWNumberPickerPreference defaultInactivityTimer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWEditTextPreference sessionEndUrl;

  @NonNull
  public final KWNumberPickerPreference sessionEndUrlTime;

  @NonNull
  public final KWNumberPickerPreference sessionEndWarnTime;

  @NonNull
  public final KWNumberPickerPreference sessionTimeLimit;

  @NonNull
  public final KWOptionsPreference transitionAnimation;

  @NonNull
  public final KWNumberPickerPreference transitionDuration;

  @NonNull
  public final WebPageListPreference webPageList;

  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * A boxed Boolean, so null (never set) stays distinct from false.
   */
  @Bindable
  protected Boolean mResFolderAvail;

  @Bindable
  protected KWCLocalSettings mKwclocalsettings;

  /**
   * Receives views already located in the inflated tree. _localFieldCount goes to ViewDataBinding,
   * which sizes its table of observed variables from it. Most parameters share a type, so a caller
   * that swaps two of them still compiles but wires fields to the wrong views.
   */
  protected AttractInactivityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AccessibilityPreference accessibilityPref,
      KWPreference attractDirContent, UriPreference attractLooperDir,
      KWOptionsPreference attractScreenMode, KWNumberPickerPreference defaultAttractDuration,
      KWNumberPickerPreference defaultBrightness, KWNumberPickerPreference defaultInactivityTimer,
      ScrollView scrollView, KWEditTextPreference sessionEndUrl,
      KWNumberPickerPreference sessionEndUrlTime, KWNumberPickerPreference sessionEndWarnTime,
      KWNumberPickerPreference sessionTimeLimit, KWOptionsPreference transitionAnimation,
      KWNumberPickerPreference transitionDuration, WebPageListPreference webPageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityPref = accessibilityPref;
    this.attractDirContent = attractDirContent;
    this.attractLooperDir = attractLooperDir;
    this.attractScreenMode = attractScreenMode;
    this.defaultAttractDuration = defaultAttractDuration;
    this.defaultBrightness = defaultBrightness;
    this.defaultInactivityTimer = defaultInactivityTimer;
    this.scrollView = scrollView;
    this.sessionEndUrl = sessionEndUrl;
    this.sessionEndUrlTime = sessionEndUrlTime;
    this.sessionEndWarnTime = sessionEndWarnTime;
    this.sessionTimeLimit = sessionTimeLimit;
    this.transitionAnimation = transitionAnimation;
    this.transitionDuration = transitionDuration;
    this.webPageList = webPageList;
  }

  /**
   * A subclass decides whether a new value is stored, observed for changes, and followed by a
   * rebind.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  /**
   * Returns the field as is, with no binding work; it stays null until something assigns it.
   */
  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public abstract void setResFolderAvail(@Nullable Boolean resFolderAvail);

  @Nullable
  public Boolean getResFolderAvail() {
    return mResFolderAvail;
  }

  public abstract void setKwclocalsettings(@Nullable KWCLocalSettings kwclocalsettings);

  @Nullable
  public KWCLocalSettings getKwclocalsettings() {
    return mKwclocalsettings;
  }

  /**
   * Inflates attract_inactivity_fragment with the default component; with attachToRoot true and
   * root non-null the new views are added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static AttractInactivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractInactivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and returns the binding object for this
    // layout id, hence the cast.
    return ((AttractInactivityFragmentBinding)inflateInternal(inflater, AppResources.layout.attract_inactivity_fragment, root, attachToRoot, component));
  }

  /**
   * No parent and no attachment, so the caller must add the returned root view to a container
   * itself.
   */
  @NonNull
  public static AttractInactivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractInactivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((AttractInactivityFragmentBinding)inflateInternal(inflater, AppResources.layout.attract_inactivity_fragment, null, false, component));
  }

  /**
   * Wraps a view tree that was already inflated from attract_inactivity_fragment, using the
   * default component.
   */
  public static AttractInactivityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractInactivityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by the layout id, so view must be the root of a tree inflated from
    // this layout.
    return (AttractInactivityFragmentBinding)bind(component, view, AppResources.layout.attract_inactivity_fragment);
  }
}
