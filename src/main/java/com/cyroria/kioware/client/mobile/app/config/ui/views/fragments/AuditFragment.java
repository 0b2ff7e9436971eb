/*
 * Shows a security audit of the current kiosk configuration, grading each item with one of three
 * icons (OK, so-so, not-so-good) and, for most items, a matching summary string. onCreateView
 * wires the data-binding layout to the activity-scoped KWCSettings view model and prepares the
 * DevicePolicyManager and the device-admin component. onResume then runs audit(), which reads the
 * settings plus live device state (device-admin status, password sufficiency, accessibility
 * service, default home app) and writes the results into observable icon and summary fields on the
 * binding. Because audit() reruns on every resume, settings changed on other screens show up when
 * the user returns here.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.DeviceAdminRcvr;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElementType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonType;
import com.cyroria.kioware.client.mobile.app.databinding.AuditFragmentBinding;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

/**
 * The fields are filled in onCreateView, so audit() must not run before the view has been created.
 */
public class AuditFragment extends KWPreferenceFragment {
    AuditFragmentBinding binding;
    DevicePolicyManager mDPM;
    ComponentName mDeviceAdminRcvr;
    KWCSettings mSettings;
    /**
     * Refreshed from the DevicePolicyManager on each audit; the false default is only seen before
     * the first audit.
     */
    boolean adminActive = false;
    /**
     * Set at the start of each audit and read later by both the accessibility-service check and
     * the third-party-app check.
     */
    boolean usingAppButton = false;

    /**
     * The three icon getters map audit grades to drawables; getResources() needs an attached
     * fragment, which holds during onResume.
     */
    private Drawable getAudNotSoGoodIcon() {
        return getResources().getDrawable(AppResources.drawable.aud_notsogood);
    }

    private Drawable getAudOKIcon() {
        return getResources().getDrawable(AppResources.drawable.aud_ok);
    }

    private Drawable getAudSOSOIcon() {
        return getResources().getDrawable(AppResources.drawable.aud_soso);
    }

    /**
     * Returns true as soon as any TOOLBAR element holds an APP_BUTTON; with no docked elements, or
     * toolbars without such a button, the loops finish and it returns false.
     */
    private boolean usingThirdPartyAppAsButton() {
        for (DockedUIElement dockedUIElement : mSettings.getDockedUIElements()) {
            if (dockedUIElement.getType() == DockedUIElementType.TOOLBAR) {
                for (ToolbarButton button : dockedUIElement.getButtons()) {
                    if (button.getType() == ToolbarButtonType.APP_BUTTON)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Each check writes fresh values into the binding's observables, so no earlier grade lingers
     * across resumes for the items whose branches all set a value.
     */
    private void audit() {
        // Computed once here because two later checks depend on it.
        usingAppButton = usingThirdPartyAppAsButton();

        // Only the icon changes for this item; its summary text comes from the layout.
        if (mSettings.getStartOnBoot())
            binding.startOnBootAudit.icon.set(getAudOKIcon());
        else
            binding.startOnBootAudit.icon.set(getAudSOSOIcon());

        // A cache counts as a risk only when it is enabled and not cleared; with the cache
        // disabled the clear flag is irrelevant and the result is OK.
        if (mSettings.getBrowserCacheEnabled() && !mSettings.getClearBrowserCache())
            binding.cacheClearAudit.icon.set(getAudSOSOIcon());
        else
            binding.cacheClearAudit.icon.set(getAudOKIcon());

        if (mSettings.getCookiesEnabled() && !mSettings.getClearCookies())
            binding.cookiesClearAudit.icon.set(getAudSOSOIcon());
        else
            binding.cookiesClearAudit.icon.set(getAudOKIcon());

        if (mSettings.getHtml5StorageEnabled() && !mSettings.getClearHtml5Storage())
            binding.webStorageAudit.icon.set(getAudSOSOIcon());
        else
            binding.webStorageAudit.icon.set(getAudOKIcon());

        // The accessibility service is only needed when a third-party app button exists; without
        // one, a disabled service is graded OK with the "disabled is good" summary.
        if (usingAppButton) {
            if(Utils.isAccessibilityServiceEnabled()) {
                binding.accessibilityServiceAudit.icon.set(getAudOKIcon());
                binding.accessibilityServiceAudit.summary.set(getResources().getString(AppResources.string.ct_audit_accessibility_enabled));
            } else {
                binding.accessibilityServiceAudit.icon.set(getAudSOSOIcon());
                binding.accessibilityServiceAudit.summary.set(getResources().getString(AppResources.string.ct_audit_accessibility_disabled_bad));
            }
        } else {
            binding.accessibilityServiceAudit.icon.set(getAudOKIcon());
            binding.accessibilityServiceAudit.summary.set(getResources().getString(AppResources.string.ct_audit_accessibility_disabled_good));
        }

        // A popup-handling value of 3 skips the browser tab-bar scan entirely and reports no
        // problems.
        if (mSettings.getPopupHandling() == 3) {
            binding.tabBarAudit.icon.set(getAudOKIcon());
            binding.tabBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_tabbar_noproblems));
        } else {
            boolean hasProblem = false;
            for (DockedUIElement dockedUIElement : mSettings.getDockedUIElements()) {
                if (dockedUIElement.getType() == DockedUIElementType.BROWSER) {
                    // A browser element that shows the tab bar but disallows created tabs is
                    // flagged; break stops at the first such element.
                    if (dockedUIElement.getShowTabBar() && !dockedUIElement.getAllowCreatedTabs()) {
                        binding.tabBarAudit.icon.set(getAudNotSoGoodIcon());
                        binding.tabBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_tabbar_problem));
                        hasProblem = true;
                        break;
                    }
                }
            }
            // Without this fallback the tab-bar item would keep whatever icon and summary an
            // earlier audit left behind.
            if (!hasProblem) {
                binding.tabBarAudit.icon.set(getAudOKIcon());
                binding.tabBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_tabbar_noproblems));
            }
        }

        if (usingAppButton) {
            binding.thirdPartyAppAudit.icon.set(getAudSOSOIcon());
            binding.thirdPartyAppAudit.summary.set(getResources().getString(AppResources.string.third_party_app_audit_soso));
        } else {
            binding.thirdPartyAppAudit.icon.set(getAudOKIcon());
            binding.thirdPartyAppAudit.summary.set(getResources().getString(AppResources.string.third_party_app_audit_ok));
        }

        // One pass over every toolbar button sets both flags independently, so a toolbar with both
        // buttons flags both items.
        boolean javaScriptButtonFound = false;
        boolean logcatButtonFound = false;
        for (DockedUIElement dockedUIElement : mSettings.getDockedUIElements()) {
            if (dockedUIElement.getType() == DockedUIElementType.TOOLBAR) {
                for (ToolbarButton button : dockedUIElement.getButtons()) {
                    if (button.getType() == ToolbarButtonType.JS_CONSOLE_BUTTON)
                        javaScriptButtonFound = true;
                    if (button.getType() == ToolbarButtonType.LOGCAT_VIEWER_BUTTON)
                        logcatButtonFound = true;
                }
            }
        }

        if (javaScriptButtonFound)
            binding.jsConsoleAudit.icon.set(getAudNotSoGoodIcon());
        else
            binding.jsConsoleAudit.icon.set(getAudOKIcon());
        // The summary text is the same whichever icon is chosen.
        binding.jsConsoleAudit.summary.set(getResources().getString(AppResources.string.ct_audit_javascript));

        if (logcatButtonFound)
            binding.logcatAudit.icon.set(getAudNotSoGoodIcon());
        else
            binding.logcatAudit.icon.set(getAudOKIcon());
        binding.logcatAudit.summary.set(getResources().getString(AppResources.string.ct_audit_logcat));

        // activePasscodeSufficient is only queried when the admin is active, because &&
        // short-circuits; otherwise it is false.
        adminActive = mDPM.isAdminActive(mDeviceAdminRcvr);
        boolean activePasscodeSufficient = adminActive && Utils.isActivePasswordSufficient(mDPM);
        // The passcode checks below call methods on this value, so the settings are expected to
        // supply a non-null string.
        String exitPasscode = mSettings.getExitPasscode();

        binding.deviceAdminAudit.icon.set(adminActive ? getAudOKIcon() : getAudSOSOIcon());
        binding.deviceAdminAudit.summary.set(mDPM.isAdminActive(mDeviceAdminRcvr) ?
                getResources().getString(AppResources.string.ct_audit_deviceadmin_isdeviceadmin) :
                getResources().getString(AppResources.string.ct_audit_deviceadmin_isnotdeviceadmin));

        if (!adminActive) {
            binding.exitPassAudit.icon.set(getAudNotSoGoodIcon());
            binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_defaultsset));
        }

        // Exit-passcode grading depends only on the passcode text when not a device admin; the
        // branches are tried in order. For example "12" (length 2) or "1234" gives the
        // common-passcode summary, while "abcd9" falls through to the so-so "not device admin"
        // summary.
        if (!adminActive) {
            if (exitPasscode.equals("3523")) {
                binding.exitPassAudit.icon.set(getAudNotSoGoodIcon());
                binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_defaultsset));
            } else if (exitPasscode.length() < 3
                    || exitPasscode.equals("123")
                    || exitPasscode.equals("1234")
                    || exitPasscode.equals("12345")
                    || exitPasscode.equals("12346")
                    || exitPasscode.equals("12347")
                    || exitPasscode.equals("123478")
                    || exitPasscode.equals("1234789")
                    || exitPasscode.equals("qwerty")) {
                binding.exitPassAudit.icon.set(getAudNotSoGoodIcon());
                binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_commonpasscode));
            } else if (exitPasscode.equals("") || exitPasscode.equals(null)) {
                binding.exitPassAudit.icon.set(getAudNotSoGoodIcon());
                binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_fullyinsecure));
            } else {
                binding.exitPassAudit.icon.set(getAudSOSOIcon());
                binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_notdeviceadmin_nopasscode));
            }
        } else if (!activePasscodeSufficient) {
            binding.exitPassAudit.icon.set(getAudNotSoGoodIcon());
            binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_isdeviceadmin_nopasscode));
        } else {
            binding.exitPassAudit.icon.set(getAudOKIcon());
            binding.exitPassAudit.summary.set(getResources().getString(AppResources.string.ct_audit_deviceadmin_isdeviceadmin_isgood));
        }

        if(mSettings.getQuickExitEnabled())
            binding.quickExitAudit.icon.set(getAudNotSoGoodIcon());
        else
            binding.quickExitAudit.icon.set(getAudOKIcon());

        // A hidden status bar is OK; otherwise an active admin with a sufficient password softens
        // the grade to so-so, and anything else is not-so-good.
        if (mSettings.getHideStatusBar()) {
            binding.statusBarAudit.icon.set(getAudOKIcon());
            binding.statusBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_status_overlay_ok));
        } else if (mDPM.isAdminActive(mDeviceAdminRcvr) && activePasscodeSufficient) {
            binding.statusBarAudit.icon.set(getAudSOSOIcon());
            binding.statusBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_status_overlay_warn));
        } else {
            binding.statusBarAudit.icon.set(getAudNotSoGoodIcon());
            binding.statusBarAudit.summary.set(getResources().getString(AppResources.string.ct_audit_status_overlay_bad));
        }

        // OK only when the shade is set to disabled and the accessibility service is running;
        // missing either gives the warning.
        if (!mSettings.getDisableNotificationShade() || !Utils.isAccessibilityServiceEnabled()) {
            binding.notificationShadeAudit.icon.set(getAudSOSOIcon());
            binding.notificationShadeAudit.summary.set(getResources().getString(AppResources.string.ct_audit_disable_notification_shade_warn));
        } else {
            binding.notificationShadeAudit.icon.set(getAudOKIcon());
            binding.notificationShadeAudit.summary.set(getResources().getString(AppResources.string.ct_audit_disable_notification_shade_ok));
        }

        // A null result (no default home app) grades so-so, a default home app matching this
        // application's package grades OK, another package grades so-so, and an empty package name
        // grades not-so-good.
        ResolveInfo defaultHomeAppResolveInfo = Utils.getDefaultHomeApp();
        if (defaultHomeAppResolveInfo == null) {
            binding.homeAppAudit.icon.set(getAudSOSOIcon());
            binding.homeAppAudit.summary.set(getResources().getString(AppResources.string.ct_audit_homeapp_notkioware));
        } else {
            String defaultHomeAppPackage = defaultHomeAppResolveInfo.activityInfo.applicationInfo.packageName;
            if (defaultHomeAppPackage.length() > 0) {
                if (defaultHomeAppPackage.equals(KioWareApplication.getAppContext().getApplicationInfo().packageName)) {
                    binding.homeAppAudit.icon.set(getAudOKIcon());
                    binding.homeAppAudit.summary.set(getResources().getString(AppResources.string.ct_audit_homeapp_iskioware));
                } else {
                    binding.homeAppAudit.icon.set(getAudSOSOIcon());
                    binding.homeAppAudit.summary.set(getResources().getString(AppResources.string.ct_audit_homeapp_notkioware));
                }
            } else {
                binding.homeAppAudit.icon.set(getAudNotSoGoodIcon());
                binding.homeAppAudit.summary.set(getResources().getString(AppResources.string.ct_audit_homeapp_notkioware));
            }
        }

        // Any ACL entries grade OK; the summary wording follows whether the list is used as an
        // allow list or a block list.
        if (mSettings.getBrowserAcl().size() > 0) {
            binding.browserAclAudit.icon.set(getAudOKIcon());
            binding.browserAclAudit.summary.set(mSettings.getBrowserAclAllowList() ?
                    getResources().getString(AppResources.string.ct_audit_acl_allowwithentries) : getResources().getString(AppResources.string.ct_audit_acl_blocklist_entries));
        } else {
            binding.browserAclAudit.icon.set(getAudSOSOIcon());
            binding.browserAclAudit.summary.set(mSettings.getBrowserAclAllowList() ?
                    getResources().getString(AppResources.string.ct_audit_acl_allownoentries) : getResources().getString(AppResources.string.ct_audit_acl_blocklist_noentries));
        }

        // All four combinations are covered. Start-on-boot alone or with the shutdown option is OK
        // with different texts; shutdown option without start-on-boot, or neither, is not-so-good.
        if (mSettings.getStartOnBoot() && mSettings.getRootEnableExitShutdownOption()) {
            binding.startOnBootAndExitShutdownAudit.icon.set(getAudOKIcon());
            binding.startOnBootAndExitShutdownAudit.summary.set(getResources().getString(AppResources.string.ct_audit_shutdown_enabled_ok_1));
        } else if (mSettings.getStartOnBoot()) {
            binding.startOnBootAndExitShutdownAudit.icon.set(getAudOKIcon());
            binding.startOnBootAndExitShutdownAudit.summary.set(getResources().getString(AppResources.string.ct_audit_shutdown_enabled_ok_2));
        } else if (mSettings.getRootEnableExitShutdownOption()) {
            binding.startOnBootAndExitShutdownAudit.icon.set(getAudNotSoGoodIcon());
            binding.startOnBootAndExitShutdownAudit.summary.set(getResources().getString(AppResources.string.ct_audit_shutdown_enabled_bad_1));
        } else {
            binding.startOnBootAndExitShutdownAudit.icon.set(getAudNotSoGoodIcon());
            binding.startOnBootAndExitShutdownAudit.summary.set(getResources().getString(AppResources.string.ct_audit_shutdown_enabled_bad_2));
        }

        // Only the combination of single-app mode with a visible exit button is flagged.
        if (mSettings.getSingleAppModeEnabled() && mSettings.getExitButtonVisible()) {
            binding.singleAppModeExitBtnVisibility.icon.set(getAudNotSoGoodIcon());
            binding.singleAppModeExitBtnVisibility.summary.set(getResources().getString(AppResources.string.ct_audit_sam_exit_btn_visibility_on));
        } else {
            binding.singleAppModeExitBtnVisibility.icon.set(getAudOKIcon());
            binding.singleAppModeExitBtnVisibility.summary.set(getResources().getString(AppResources.string.ct_audit_sam_exit_btn_visibility_off));
        }
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.ic_audit_icon;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.auditfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.auditfragment_title;
    }

    @Override
    public String getScreenshotName() {
        return "audit";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.audit_fragment, container, false);
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        // Scoping the provider to the activity returns the same KWCSettings instance that other
        // settings fragments in this activity use, so audit() sees their edits.
        mSettings = new ViewModelProvider(this.getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(mSettings);
        mDPM = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // This component names the device-admin receiver that audit() checks with isAdminActive.
        mDeviceAdminRcvr = new ComponentName(getActivity(), DeviceAdminRcvr.class);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Runs on every resume so the grades reflect settings and device state changed while the
        // user was away.
        audit();
        super.onResume();
    }
}
