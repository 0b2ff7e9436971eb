/*
 * Holds the views of the provisioning fragment layout: a scroll view plus preference widgets.
 * These are text entry fields for names, codes, passwords, the license server and Wi-Fi; number
 * pickers for volumes, brightness, timeouts and the network wait; a license model options picker,
 * a switch, a date-time picker, an audit preference and a URI preference. It declares one
 * variable, a KWCLocalSettings, whose setter a subclass implements and whose getter returns the
 * stored value. The static inflate and bind overloads tie the binding to
 * AppResources.layout.provisioning_fragment and leave creation to ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public abstract class ProvisioningFragmentBinding extends ViewDataBinding {
  /**
   * Most fields below are KWEditTextPreference or KWNumberPickerPreference instances, so the type
   * alone does not tell them apart; the field name is what picks the widget.
   */
  public final KWEditTextPreference adminPass;

  public final KWNumberPickerPreference alarmVol;

  public final KWEditTextPreference authCode;

  public final KWEditTextPreference kioskName;

  public final KWEditTextPreference licenseCompany;

  public final KWOptionsPreference licenseModel;

  public final KWEditTextPreference licenseServerPasscode;

  public final KWEditTextPreference licenseServerUrl;

  public final DateTimePreference limitedDate;

  public final KWNumberPickerPreference musicVol;

  public final KWNumberPickerPreference resultsTimeout;

  public final KWNumberPickerPreference ringVol;

  public final AuditPreference saveProvisionFile;

  public final KWNumberPickerPreference screenBrightness;

  public final KWNumberPickerPreference screenTimeout;

  /**
   * The only plain platform view among these fields.
   */
  public final ScrollView scrollView;

  public final UriPreference settingsFile;

  public final KWEditTextPreference siteName;

  public final KWNumberPickerPreference systemVol;

  public final KWSwitchPreference timeLimitedLic;

  public final KWEditTextPreference transactionNum;

  public final KWEditTextPreference unitName;

  public final KWNumberPickerPreference voiceVol;

  public final KWNumberPickerPreference waitForNetworkDelay;

  public final KWEditTextPreference wifiPass;

  public final KWEditTextPreference wifiSsid;

  /**
   * Null until a subclass's setKwcLocalSettings stores a value; getKwcLocalSettings returns it as
   * is.
   */
  protected KWCLocalSettings mKwcLocalSettings;

  /**
   * Parameters follow the alphabetical order of the fields. Many share a type, so a subclass must
   * pass the views in exactly this order: swapping two KWEditTextPreference arguments would still
   * compile but would bind the wrong widgets.
   */
  protected ProvisioningFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference adminPass, KWNumberPickerPreference alarmVol,
      KWEditTextPreference authCode, KWEditTextPreference kioskName,
      KWEditTextPreference licenseCompany, KWOptionsPreference licenseModel,
      KWEditTextPreference licenseServerPasscode, KWEditTextPreference licenseServerUrl,
      DateTimePreference limitedDate, KWNumberPickerPreference musicVol,
      KWNumberPickerPreference resultsTimeout, KWNumberPickerPreference ringVol,
      AuditPreference saveProvisionFile, KWNumberPickerPreference screenBrightness,
      KWNumberPickerPreference screenTimeout, ScrollView scrollView, UriPreference settingsFile,
      KWEditTextPreference siteName, KWNumberPickerPreference systemVol,
      KWSwitchPreference timeLimitedLic, KWEditTextPreference transactionNum,
      KWEditTextPreference unitName, KWNumberPickerPreference voiceVol,
      KWNumberPickerPreference waitForNetworkDelay, KWEditTextPreference wifiPass,
      KWEditTextPreference wifiSsid) {
    // _localFieldCount is the number of observable slots ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adminPass = adminPass;
    this.alarmVol = alarmVol;
    this.authCode = authCode;
    this.kioskName = kioskName;
    this.licenseCompany = licenseCompany;
    this.licenseModel = licenseModel;
    this.licenseServerPasscode = licenseServerPasscode;
    this.licenseServerUrl = licenseServerUrl;
    this.limitedDate = limitedDate;
    this.musicVol = musicVol;
    this.resultsTimeout = resultsTimeout;
    this.ringVol = ringVol;
    this.saveProvisionFile = saveProvisionFile;
    this.screenBrightness = screenBrightness;
    this.screenTimeout = screenTimeout;
    this.scrollView = scrollView;
    this.settingsFile = settingsFile;
    this.siteName = siteName;
    this.systemVol = systemVol;
    this.timeLimitedLic = timeLimitedLic;
    this.transactionNum = transactionNum;
    this.unitName = unitName;
    this.voiceVol = voiceVol;
    this.waitForNetworkDelay = waitForNetworkDelay;
    this.wifiPass = wifiPass;
    this.wifiSsid = wifiSsid;
  }

  /**
   * An implementation must store the value in mKwcLocalSettings, because the getter reads only
   * that field.
   */
  public abstract void setKwcLocalSettings(KWCLocalSettings kwcLocalSettings);

  public KWCLocalSettings getKwcLocalSettings() {
    return mKwcLocalSettings;
  }

  /**
   * The result of getDefaultComponent is discarded, and the call goes on with a null component.
   */
  public static ProvisioningFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates provisioning_fragment under root, attaching it only when attachToRoot
   * is true.
   */
  @Deprecated
  public static ProvisioningFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ProvisioningFragmentBinding>inflateInternal(inflater, AppResources.layout.provisioning_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated view is not attached to anything.
   */
  public static ProvisioningFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ProvisioningFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ProvisioningFragmentBinding>inflateInternal(inflater, AppResources.layout.provisioning_fragment, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from provisioning_fragment, because bind looks it
   * up by that layout id.
   */
  public static ProvisioningFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProvisioningFragmentBinding bind(View view, Object component) {
    return (ProvisioningFragmentBinding)bind(component, view, AppResources.layout.provisioning_fragment);
  }
}
