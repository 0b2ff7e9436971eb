/*
 * Exposes final, typed references to each audit preference row and the scroll container of the
 * audit_fragment layout, plus two bindable variables: a settings object and a DevicePolicyManager.
 * Instances come from the static inflate and bind factories, which hand the layout id to
 * ViewDataBinding. AuditFragmentBindingImpl supplies the abstract setters and turns settings
 * changes into text on several of these rows. The getters only read the stored variables, so they
 * return whatever the subclass setters last assigned.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.app.admin.DevicePolicyManager;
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference;

public abstract class AuditFragmentBinding extends ViewDataBinding {
  /**
   * AuditFragmentBindingImpl writes summary text on five of these rows and a title on one more; it
   * sets no text on the others.
   */
  @NonNull
  public final AuditPreference accessibilityServiceAudit;

  @NonNull
  public final AuditPreference browserAclAudit;

  @NonNull
  public final AuditPreference cacheClearAudit;

  @NonNull
  public final AuditPreference cookiesClearAudit;

  @NonNull
  public final AuditPreference deviceAdminAudit;

  @NonNull
  public final AuditPreference exitPassAudit;

  @NonNull
  public final AuditPreference homeAppAudit;

  @NonNull
  public final AuditPreference jsConsoleAudit;

  @NonNull
  public final AuditPreference logcatAudit;

  @NonNull
  public final AuditPreference notificationShadeAudit;

  @NonNull
  public final AuditPreference quickExitAudit;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AuditPreference singleAppModeExitBtnVisibility;

  @NonNull
  public final AuditPreference startOnBootAndExitShutdownAudit;

  @NonNull
  public final AuditPreference startOnBootAudit;

  @NonNull
  public final AuditPreference statusBarAudit;

  @NonNull
  public final AuditPreference tabBarAudit;

  @NonNull
  public final AuditPreference thirdPartyAppAudit;

  @NonNull
  public final AuditPreference webStorageAudit;

  /**
   * The subclass observes this object in registration slot 0, so its property notifications
   * refresh the dependent summaries.
   */
  @Bindable
  protected KWCSettings mKwcsettings;

  /**
   * The subclass setter only stores this value; assigning it schedules no rebind.
   */
  @Bindable
  protected DevicePolicyManager mMDPM;

  /**
   * The subclass fills these parameters from fixed slots of its mapped bindings array. All but one
   * share the AuditPreference type, so reordering them still compiles yet attaches each field to
   * the wrong row.
   */
  protected AuditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AuditPreference accessibilityServiceAudit, AuditPreference browserAclAudit,
      AuditPreference cacheClearAudit, AuditPreference cookiesClearAudit,
      AuditPreference deviceAdminAudit, AuditPreference exitPassAudit,
      AuditPreference homeAppAudit, AuditPreference jsConsoleAudit, AuditPreference logcatAudit,
      AuditPreference notificationShadeAudit, AuditPreference quickExitAudit, ScrollView scrollView,
      AuditPreference singleAppModeExitBtnVisibility,
      AuditPreference startOnBootAndExitShutdownAudit, AuditPreference startOnBootAudit,
      AuditPreference statusBarAudit, AuditPreference tabBarAudit,
      AuditPreference thirdPartyAppAudit, AuditPreference webStorageAudit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityServiceAudit = accessibilityServiceAudit;
    this.browserAclAudit = browserAclAudit;
    this.cacheClearAudit = cacheClearAudit;
    this.cookiesClearAudit = cookiesClearAudit;
    this.deviceAdminAudit = deviceAdminAudit;
    this.exitPassAudit = exitPassAudit;
    this.homeAppAudit = homeAppAudit;
    this.jsConsoleAudit = jsConsoleAudit;
    this.logcatAudit = logcatAudit;
    this.notificationShadeAudit = notificationShadeAudit;
    this.quickExitAudit = quickExitAudit;
    this.scrollView = scrollView;
    this.singleAppModeExitBtnVisibility = singleAppModeExitBtnVisibility;
    this.startOnBootAndExitShutdownAudit = startOnBootAndExitShutdownAudit;
    this.startOnBootAudit = startOnBootAudit;
    this.statusBarAudit = statusBarAudit;
    this.tabBarAudit = tabBarAudit;
    this.thirdPartyAppAudit = thirdPartyAppAudit;
    this.webStorageAudit = webStorageAudit;
  }

  /**
   * Implemented by the subclass, which stores the object, starts observing it and requests a
   * rebind.
   */
  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public abstract void setMDPM(@Nullable DevicePolicyManager mDPM);

  /**
   * Returns the stored manager, or null if none was set.
   */
  @Nullable
  public DevicePolicyManager getMDPM() {
    return mMDPM;
  }

  /**
   * Inflates audit_fragment with the default component; with attachToRoot true and root non-null
   * the new views are added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static AuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding object registered for this layout id, hence the cast to
    // this type.
    return ((AuditFragmentBinding)inflateInternal(inflater, AppResources.layout.audit_fragment, root, attachToRoot, component));
  }

  /**
   * No parent and no attachment, so the caller must add the returned root view to a container
   * itself.
   */
  @NonNull
  public static AuditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((AuditFragmentBinding)inflateInternal(inflater, AppResources.layout.audit_fragment, null, false, component));
  }

  /**
   * Wraps a view tree already inflated from audit_fragment, using the default component.
   */
  public static AuditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by the layout id, so view must be the root of a tree inflated from
    // this layout.
    return (AuditFragmentBinding)bind(component, view, AppResources.layout.audit_fragment);
  }
}
