/*
 * Declares the binding for the license_fragment layout: it holds a final reference to each view
 * that has an id and the two settings objects the layout reads. A subclass supplies the setters
 * for those objects and the binding logic. The static inflate and bind methods create or attach a
 * binding for that layout, and the overloads without a component funnel into the deprecated ones
 * with a null component. Callers then hand in a KWCSettings and a KWCLocalSettings through the
 * setters before the views show real values.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Each view field is assigned once in the constructor from the array the subclass builds by tag
 * and id, and is non-null for the life of the binding.
 */
public abstract class LicenseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWPreference elicenseInfo;

  @NonNull
  public final LinearLayout elicenseInfoLayout;

  @NonNull
  public final TextView elicenseInfoText;

  @NonNull
  public final KWEditTextPreference licenseCode;

  @NonNull
  public final KWEditTextPreference licenseCompany;

  @NonNull
  public final KWSwitchPreference licenseKwsAuth;

  @NonNull
  public final KWOptionsPreference licenseModel;

  @NonNull
  public final LinearLayout licenseServerLayout;

  @NonNull
  public final KWEditTextPreference licenseServerPasscode;

  @NonNull
  public final TextView licenseServerText;

  @NonNull
  public final KWEditTextPreference licenseServerUrl;

  @NonNull
  public final KWPreference licenseStatus;

  @NonNull
  public final KWSwitchPreference licenseSwitchPref;

  @NonNull
  public final KWPreference playStoreGraphicPref;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWPreference testLicenseServer;

  /**
   * Holds the last value passed to setKwcsettings. It is null until that setter runs, and the
   * views then show default values.
   */
  protected KWCSettings mKwcsettings;

  /**
   * Holds the last value passed to setKwclocalsettings. It is also null until set, and edits made
   * in the form are not stored while it is null.
   */
  protected KWCLocalSettings mKwclocalsettings;

  /**
   * _localFieldCount is the number of observable slots the subclass registers objects in. The view
   * arguments arrive in the declared field order and are stored unchanged.
   */
  protected LicenseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWPreference elicenseInfo, LinearLayout elicenseInfoLayout, TextView elicenseInfoText,
      KWEditTextPreference licenseCode, KWEditTextPreference licenseCompany,
      KWSwitchPreference licenseKwsAuth, KWOptionsPreference licenseModel,
      LinearLayout licenseServerLayout, KWEditTextPreference licenseServerPasscode,
      TextView licenseServerText, KWEditTextPreference licenseServerUrl,
      KWPreference licenseStatus, KWSwitchPreference licenseSwitchPref,
      KWPreference playStoreGraphicPref, ScrollView scrollView, KWPreference testLicenseServer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elicenseInfo = elicenseInfo;
    this.elicenseInfoLayout = elicenseInfoLayout;
    this.elicenseInfoText = elicenseInfoText;
    this.licenseCode = licenseCode;
    this.licenseCompany = licenseCompany;
    this.licenseKwsAuth = licenseKwsAuth;
    this.licenseModel = licenseModel;
    this.licenseServerLayout = licenseServerLayout;
    this.licenseServerPasscode = licenseServerPasscode;
    this.licenseServerText = licenseServerText;
    this.licenseServerUrl = licenseServerUrl;
    this.licenseStatus = licenseStatus;
    this.licenseSwitchPref = licenseSwitchPref;
    this.playStoreGraphicPref = playStoreGraphicPref;
    this.scrollView = scrollView;
    this.testLicenseServer = testLicenseServer;
  }

  /**
   * The implementation must store the value, start observing it and schedule a rebind, so a getter
   * call right after returns the new value.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public abstract void setKwclocalsettings(@Nullable KWCLocalSettings kwclocalsettings);

  @Nullable
  public KWCLocalSettings getKwclocalsettings() {
    return mKwclocalsettings;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static LicenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LicenseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LicenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path uses the license_fragment layout, so this class only fits views built
    // from that layout.
    return ViewDataBinding.inflateInternal(inflater, AppResources.layout.license_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LicenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.layout.license_fragment, null, false, component);
  }

  /**
   * Wraps a view that already exists rather than inflating a new one, using no binding component.
   */
  public static LicenseFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LicenseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from license_fragment, which is the layout id passed
    // here.
    return (LicenseFragmentBinding)bind(component, view, AppResources.layout.license_fragment);
  }
}
