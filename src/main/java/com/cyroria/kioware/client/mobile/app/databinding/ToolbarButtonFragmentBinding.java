/*
 * Declares the typed view fields and entry points for a form that edits one ToolbarButton: final
 * view references (text, switch and option preferences, LinearLayout groups and a scroll view)
 * plus the bindable mButton. A concrete subclass passes the mapped views into the constructor and
 * implements setButton. Callers get an instance through the static inflate or bind methods, all of
 * which go through the toolbar_button_fragment layout resource.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;

/**
 * Holds no binding logic itself. Dirty tracking and executeBindings belong to the subclass; this
 * type only fixes the field set, the constructor order and the factory methods.
 */
public abstract class ToolbarButtonFragmentBinding extends ViewDataBinding {

  // bindable
  @Nullable
  protected ToolbarButton mButton;
  //fields
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference IndLabelNotLoading;
  /**
   * Every view field is public and final and is set once, in the constructor. Use the capitalised
   * IndLabelNotLoading exactly as spelled, since it differs in case from its sibling
   * indLabelLoading.
   */
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference appImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference appLabel;
  /**
   * The LinearLayout fields such as this one are plain containers here; nothing in this class
   * reads or changes them.
   */
  @NonNull
  public final android.widget.LinearLayout buttonAppLink;
  @NonNull
  public final android.widget.LinearLayout buttonIndicator;
  @NonNull
  public final android.widget.LinearLayout buttonKiocall;
  @NonNull
  public final android.widget.LinearLayout buttonKiotouch;
  /**
   * One of the two KWSwitchPreference fields, with buttonNotLoadingShow. Apart from buttonType,
   * the other preference fields are KWEditTextPreference.
   */
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference buttonLoadingShow;
  @NonNull
  public final android.widget.LinearLayout buttonNavigation;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference buttonNotLoadingShow;
  @NonNull
  public final android.widget.LinearLayout buttonSystemInfo;
  /**
   * The only KWOptionsPreference in the form.
   */
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference buttonType;
  @NonNull
  public final android.widget.LinearLayout buttonUrlLink;
  @NonNull
  public final android.widget.LinearLayout buttonWifi;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indImageUrlLoading;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indImageUrlNotLoading;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indLabelLoading;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallCallTarget;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallEndcallImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallLabel;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallOfflineImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallPlacecallImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktForegroundColor;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktInSessionMessage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktInstruction;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktPostSessionMessage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktWidth;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkLabel;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkUrl;
  /**
   * The scroll container; like every other view field, it has no setter.
   */
  @NonNull
  public final android.widget.ScrollView scrollView;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference sysInfoLabel;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference tbNavImageLabel;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference tbNavImageUrl;
  @NonNull
  public final android.widget.LinearLayout toolbarJavascript;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptImage;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptLabel;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptScript;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiImageConnected;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiImageDisconnected;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiLabelConnected;
  @NonNull
  public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiLabelDisconnected;
  /**
   * Arguments after _localFieldCount must arrive in exactly this order. Most share the type
   * KWEditTextPreference, so a swapped pair still compiles and silently binds the wrong view to a
   * field. _localFieldCount goes to the base class and sizes its table of observed fields.
   */
  protected ToolbarButtonFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference IndLabelNotLoading
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference appImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference appLabel
    , android.widget.LinearLayout buttonAppLink
    , android.widget.LinearLayout buttonIndicator
    , android.widget.LinearLayout buttonKiocall
    , android.widget.LinearLayout buttonKiotouch
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference buttonLoadingShow
    , android.widget.LinearLayout buttonNavigation
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference buttonNotLoadingShow
    , android.widget.LinearLayout buttonSystemInfo
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference buttonType
    , android.widget.LinearLayout buttonUrlLink
    , android.widget.LinearLayout buttonWifi
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indImageUrlLoading
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indImageUrlNotLoading
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference indLabelLoading
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallCallTarget
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallEndcallImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallLabel
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallOfflineImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference kiocallPlacecallImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktForegroundColor
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktInSessionMessage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktInstruction
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktPostSessionMessage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference ktWidth
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkLabel
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference linkUrl
    , android.widget.ScrollView scrollView
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference sysInfoLabel
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference tbNavImageLabel
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference tbNavImageUrl
    , android.widget.LinearLayout toolbarJavascript
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptImage
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptLabel
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference toolbarJavascriptScript
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiImageConnected
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiImageDisconnected
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiLabelConnected
    , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference wifiLabelDisconnected
  ) {
    // _bindingComponent is typed Object here and is handed on unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain one-to-one copies with no null checks, so the @NonNull contract depends on the caller.
    this.IndLabelNotLoading = IndLabelNotLoading;
    this.appImage = appImage;
    this.appLabel = appLabel;
    this.buttonAppLink = buttonAppLink;
    this.buttonIndicator = buttonIndicator;
    this.buttonKiocall = buttonKiocall;
    this.buttonKiotouch = buttonKiotouch;
    this.buttonLoadingShow = buttonLoadingShow;
    this.buttonNavigation = buttonNavigation;
    this.buttonNotLoadingShow = buttonNotLoadingShow;
    this.buttonSystemInfo = buttonSystemInfo;
    this.buttonType = buttonType;
    this.buttonUrlLink = buttonUrlLink;
    this.buttonWifi = buttonWifi;
    this.indImageUrlLoading = indImageUrlLoading;
    this.indImageUrlNotLoading = indImageUrlNotLoading;
    this.indLabelLoading = indLabelLoading;
    this.kiocallCallTarget = kiocallCallTarget;
    this.kiocallEndcallImage = kiocallEndcallImage;
    this.kiocallLabel = kiocallLabel;
    this.kiocallOfflineImage = kiocallOfflineImage;
    this.kiocallPlacecallImage = kiocallPlacecallImage;
    this.ktForegroundColor = ktForegroundColor;
    this.ktInSessionMessage = ktInSessionMessage;
    this.ktInstruction = ktInstruction;
    this.ktPostSessionMessage = ktPostSessionMessage;
    this.ktWidth = ktWidth;
    this.linkImage = linkImage;
    this.linkLabel = linkLabel;
    this.linkUrl = linkUrl;
    this.scrollView = scrollView;
    this.sysInfoLabel = sysInfoLabel;
    this.tbNavImageLabel = tbNavImageLabel;
    this.tbNavImageUrl = tbNavImageUrl;
    this.toolbarJavascript = toolbarJavascript;
    this.toolbarJavascriptImage = toolbarJavascriptImage;
    this.toolbarJavascriptLabel = toolbarJavascriptLabel;
    this.toolbarJavascriptScript = toolbarJavascriptScript;
    this.wifiImageConnected = wifiImageConnected;
    this.wifiImageDisconnected = wifiImageDisconnected;
    this.wifiLabelConnected = wifiLabelConnected;
    this.wifiLabelDisconnected = wifiLabelDisconnected;
  }
  //getters & setters
  public abstract void setButton(@Nullable ToolbarButton Button);
  /**
   * Returns whatever mButton holds now; it stays null until something assigns it.
   */
  @Nullable
  public ToolbarButton getButton() {
    return mButton;
  }

  //runtime functions
  @NonNull
  public static ToolbarButtonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded, and the overload below is called with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  /**
   * Inflates toolbar_button_fragment. If attachToRoot is true, the new views are added to root; if
   * false, root only supplies layout parameters. A null root with false gives a detached
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static ToolbarButtonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ((ToolbarButtonFragmentBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_fragment, root, attachToRoot, bindingComponent));
  }
  /**
   * Shorthand for a detached inflate with no parent.
   */
  @NonNull
  public static ToolbarButtonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }
  @NonNull
  @Deprecated
  public static ToolbarButtonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ((ToolbarButtonFragmentBinding)inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_fragment, null, false, bindingComponent));
  }
  /**
   * Wraps views that are already inflated instead of inflating new ones, with no binding
   * component.
   */
  @NonNull
  public static ToolbarButtonFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  @NonNull
  @Deprecated
  public static ToolbarButtonFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Resolves the binding for view through the toolbar_button_fragment layout id and casts the
    // result to this type.
    return (ToolbarButtonFragmentBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.toolbar_button_fragment);
  }
}
