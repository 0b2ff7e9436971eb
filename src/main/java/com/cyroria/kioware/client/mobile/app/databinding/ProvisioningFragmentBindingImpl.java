/*
 * Keeps a provisioning settings screen and a KWCLocalSettings object in step through the Android
 * data binding library. Property changes on the settings object set bits in a dirty mask, and
 * executeBindings later reads only the changed properties and writes them into the preference
 * widgets. The reverse direction runs through InverseBindingListener fields: each reads one
 * widget's value and passes it to the matching setProv setter, and drops it when no settings
 * object is bound. Two observer slots are watched: slot 1 is the settings object and slot 0 is the
 * NamedUrl it currently returns as its settings location. A full pass forced by invalidateAll also
 * attaches every listener, fills three preference summaries and, on API level 29 and later, hides
 * six views, among them the Wi-Fi SSID and password fields.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

/**
 * Binds 39 views taken from the inflated layout; the base class receives 26 of them as named
 * fields in its constructor, and this class keeps the other 13 as mboundViewN, where N is the
 * view's slot in the bindings array.
 */
public class ProvisioningFragmentBindingImpl extends ProvisioningFragmentBinding  {

    /**
     * No included layouts, so mapBindings receives null for include information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, so mapBindings can still place them
     * in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The save_provision_file view lands in slot 38, which the private constructor casts to
        // AuditPreference and hands to the base class; nothing in this class binds a value to it.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.save_provision_file, 38);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView12;
    /**
     * Each switch field is filled from the bindings slot named by its suffix, is written with
     * setChecked in executeBindings, and is read back by the mboundViewNcheckedAttrChanged
     * listener with the same number.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView14;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView15;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView16;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView17;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView25;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView29;
    /**
     * The only plain TextView among the mboundView fields; it gets no listener, only a title
     * string and an SDK-dependent visibility during full rebinds.
     */
    @Nullable
    private final android.widget.TextView mboundView30;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView31;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView35;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView36;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    // listeners
    private androidx.databinding.InverseBindingListener adminPasstextAttrChanged = new InverseBindingListener() {
        // Runs when the adminPass widget reports an edit and copies the text into the bound
        // settings object, the opposite direction to the setText call in executeBindings under
        // mask 0x2000002002. The listener is attached only in a full rebind (bit 0x2000000000),
        // which the constructor requests through invalidateAll.
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(adminPass)
            //         is mKwcLocalSettings.setProvAdminPass((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(adminPass);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            // Because the field was copied into a local first, a setKwcLocalSettings(null) from
            // another thread between this check and the setter call cannot cause a
            // NullPointerException here.
            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            // With no settings object bound, the typed text is dropped; when a model is later set,
            // bit 0x2 makes the next pass overwrite the widget with the model's value.
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                // If the setter raises a property change for provAdminPass,
                // onChangeKwcLocalSettings sets bit 0x2000 and the next pass writes the same text
                // back into adminPass.
                mKwcLocalSettings.setProvAdminPass(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvAlarmVolume when a model is bound, otherwise drops it.
     * The forward side reads getProvAlarmVolume under mask 0x2000100002, so a change reported as
     * BR.provAlarmVolume (bit 0x100000) refreshes the picker; with no model the picker is set to
     * 0.
     */
    private androidx.databinding.InverseBindingListener alarmVolvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(alarmVol)
            //         is mKwcLocalSettings.setProvAlarmVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(alarmVol);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvAlarmVolume(((int) callbackArg_0));
            }
        }
    };
    /**
     * Stores the auth code text on the settings object. The widget belongs to the local-license
     * group (with limitedDate, timeLimitedLic and transactionNum), which executeBindings makes
     * GONE while provUseLicenseServer is true; its forward write uses bit 0x40.
     */
    private androidx.databinding.InverseBindingListener authCodetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(authCode)
            //         is mKwcLocalSettings.setProvAuthCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(authCode);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvAuthCode(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Stores the kiosk name text. The same widget gets a fixed summary during full rebinds and is
     * passed provConfigServer through KWPreference.setDependency whenever bit 0x2000000, 0x2 or
     * the full-rebind bit is set; its own text refreshes under bit 0x8000000.
     */
    private androidx.databinding.InverseBindingListener kioskNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(kioskName)
            //         is mKwcLocalSettings.setProvKioskName((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kioskName);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvKioskName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Stores the company name text. The widget is visible only while provUseLicenseServer is true,
     * together with licenseServerPasscode and licenseServerUrl; its text comes back from
     * getProvCompanyName under bit 0x400.
     */
    private androidx.databinding.InverseBindingListener licenseCompanytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(licenseCompany)
            //         is mKwcLocalSettings.setProvCompanyName((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(licenseCompany);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvCompanyName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Reads the options widget's selected value as an int and stores it with setProvLicenseModel.
     * Its forward write is guarded by 0x200000000a, whose property bit 0x8 is set only when
     * onChangeKwcLocalSettings receives the literal field id 327, so that id, not a named BR
     * constant, refreshes this widget.
     */
    private androidx.databinding.InverseBindingListener licenseModelselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(licenseModel)
            //         is mKwcLocalSettings.setProvLicenseModel((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(licenseModel);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvLicenseModel(((int) callbackArg_0));
            }
        }
    };
    /**
     * Stores the license server passcode text. Its forward write tests bit 0x800, which
     * onChangeKwcLocalSettings sets for the literal field id 328; like licenseCompany, the widget
     * is visible only while provUseLicenseServer is true.
     */
    private androidx.databinding.InverseBindingListener licenseServerPasscodetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(licenseServerPasscode)
            //         is mKwcLocalSettings.setProvLicenseServerPasscode((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(licenseServerPasscode);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvLicenseServerPasscode(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Stores the license server URL text. The refresh bit is 0x200, set only for the literal field
     * id 329, so a change reported under any other single id leaves the widget as it is until 0x2
     * or the full-rebind bit is set.
     */
    private androidx.databinding.InverseBindingListener licenseServerUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(licenseServerUrl)
            //         is mKwcLocalSettings.setProvLicenseServerUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(licenseServerUrl);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvLicenseServerUrl(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Moves the date string from DateTimePreference.getDate into setProvLimitedDate; the value
     * stays a String on both sides, with no parsing here. The widget is in the local-license group
     * and receives provTimeLimitedLic through setDependency, so time-limited switch changes (bit
     * 0x80) update it too.
     */
    private androidx.databinding.InverseBindingListener limitedDatedateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of DateTimePreference.getDate(limitedDate)
            //         is mKwcLocalSettings.setProvLimitedDate((java.lang.String) callbackArg_0)
            String callbackArg_0 = DateTimePreference.getDate(limitedDate);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvLimitedDate(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Writes the checked state of switch slot 12 to setProvDeviceAdmin. The forward side sets that
     * switch under mask 0x2000001002; a null model writes false to it.
     */
    private androidx.databinding.InverseBindingListener mboundView12checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView12)
            //         is mKwcLocalSettings.setProvDeviceAdmin((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView12);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvDeviceAdmin(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 14's checked state to setProvAccessibility; refreshes come back under bit
     * 0x4000, and a null model shows it unchecked.
     */
    private androidx.databinding.InverseBindingListener mboundView14checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView14)
            //         is mKwcLocalSettings.setProvAccessibility((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView14);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvAccessibility(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 15's checked state to setProvUsageData; refreshes come back under bit
     * 0x8000.
     */
    private androidx.databinding.InverseBindingListener mboundView15checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView15)
            //         is mKwcLocalSettings.setProvUsageData((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView15);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvUsageData(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 16's checked state to setProvLauncher; refreshes come back under bit
     * 0x10000.
     */
    private androidx.databinding.InverseBindingListener mboundView16checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView16)
            //         is mKwcLocalSettings.setProvLauncher((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView16);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvLauncher(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 17's checked state to setProvRootTest; refreshes come back under bit
     * 0x20000.
     */
    private androidx.databinding.InverseBindingListener mboundView17checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView17)
            //         is mKwcLocalSettings.setProvRootTest((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView17);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvRootTest(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 2's checked state to setProvAcceptEULA; its refresh bit 0x4 sits right
     * after the two shared bits 0x1 and 0x2, giving mask 0x2000000006.
     */
    private androidx.databinding.InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is mKwcLocalSettings.setProvAcceptEULA((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvAcceptEULA(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 25's checked state to setProvConfigServer. The value read back under bit
     * 0x2000000 also reaches kioskName, siteName, unitName and switch slot 29 through
     * KWPreference.setDependency, all in the same write block as this switch.
     */
    private androidx.databinding.InverseBindingListener mboundView25checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView25)
            //         is mKwcLocalSettings.setProvConfigServer((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView25);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvConfigServer(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 29's checked state to setProvIgnoreSslErrors. This switch is itself one
     * of the four views given provConfigServer as a dependency, while its own checked state
     * refreshes under bit 0x20000000.
     */
    private androidx.databinding.InverseBindingListener mboundView29checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView29)
            //         is mKwcLocalSettings.setProvIgnoreSslErrors((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView29);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvIgnoreSslErrors(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 31's checked state to setProvClearWiFiList; refreshes come back under bit
     * 0x40000000. The switch is set GONE on API 29 and later during a full rebind, but the
     * listener is attached either way.
     */
    private androidx.databinding.InverseBindingListener mboundView31checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView31)
            //         is mKwcLocalSettings.setProvClearWiFiList((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView31);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvClearWiFiList(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 35's checked state to setProvWiFiState; refreshes under bit 0x400000000.
     * Like slot 31, it is hidden on API 29 and later while still getting its listener.
     */
    private androidx.databinding.InverseBindingListener mboundView35checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView35)
            //         is mKwcLocalSettings.setProvWiFiState((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView35);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvWiFiState(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch slot 36's checked state to setProvShowResults. The value read back under bit
     * 0x800000000 is also passed to resultsTimeout through setDependency; unlike switches 31 and
     * 35, this one is not hidden by SDK level.
     */
    private androidx.databinding.InverseBindingListener mboundView36checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView36)
            //         is mKwcLocalSettings.setProvShowResults((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView36);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvShowResults(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Stores the license-server switch. Its forward bit is 0x10, set for the literal field id 345;
     * on that bit executeBindings recomputes two visibilities, so true shows licenseCompany,
     * licenseServerPasscode and licenseServerUrl and hides authCode, limitedDate, timeLimitedLic
     * and transactionNum, and false does the reverse.
     */
    private androidx.databinding.InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView4)
            //         is mKwcLocalSettings.setProvUseLicenseServer((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvUseLicenseServer(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvMusicVolume; refreshes come back under bit 0x200000.
     */
    private androidx.databinding.InverseBindingListener musicVolvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(musicVol)
            //         is mKwcLocalSettings.setProvMusicVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(musicVol);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvMusicVolume(((int) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvResultsTimeout. Its refresh bit 0x1000000000 is the
     * highest property bit, just below the full-rebind bit, which is why its mask reads
     * 0x3000000002.
     */
    private androidx.databinding.InverseBindingListener resultsTimeoutvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(resultsTimeout)
            //         is mKwcLocalSettings.setProvResultsTimeout((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(resultsTimeout);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvResultsTimeout(((int) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvRingVolume; refreshes come back under bit 0x400000.
     */
    private androidx.databinding.InverseBindingListener ringVolvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(ringVol)
            //         is mKwcLocalSettings.setProvRingVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(ringVol);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvRingVolume(((int) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvScreenBrightness with no range check here; refreshes
     * come back under bit 0x80000.
     */
    private androidx.databinding.InverseBindingListener screenBrightnessvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(screenBrightness)
            //         is mKwcLocalSettings.setProvScreenBrightness((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(screenBrightness);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvScreenBrightness(((int) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvScreenTimeout; refreshes come back under bit 0x40000.
     */
    private androidx.databinding.InverseBindingListener screenTimeoutvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(screenTimeout)
            //         is mKwcLocalSettings.setProvScreenTimeout((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(screenTimeout);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvScreenTimeout(((int) callbackArg_0));
            }
        }
    };
    /**
     * Takes a NamedUrl object, not a string, from UriPreference.getUrl and stores it with
     * setProvSettingsLocation. The forward side registers observer slot 0 on whichever NamedUrl
     * the model returns, so replacing the object (BR.provSettingsLocation) and a change inside it
     * (BR._all) both set bit 0x1 and refresh this widget.
     */
    private androidx.databinding.InverseBindingListener settingsFileurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of UriPreference.getUrl(settingsFile)
            //         is mKwcLocalSettings.setProvSettingsLocation((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl callbackArg_0 = UriPreference.getUrl(settingsFile);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvSettingsLocation(((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) callbackArg_0));
            }
        }
    };
    /**
     * Stores the site name text. The widget also gets a fixed two-part summary in full rebinds and
     * the provConfigServer dependency; its text refreshes under bit 0x4000000.
     */
    private androidx.databinding.InverseBindingListener siteNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(siteName)
            //         is mKwcLocalSettings.setProvSiteName((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(siteName);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvSiteName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvSystemVolume; refreshes come back under bit 0x800000.
     */
    private androidx.databinding.InverseBindingListener systemVolvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(systemVol)
            //         is mKwcLocalSettings.setProvSystemVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(systemVol);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvSystemVolume(((int) callbackArg_0));
            }
        }
    };
    /**
     * Writes the time-limited switch to setProvTimeLimitedLic. The value read back under bit 0x80
     * both sets this switch and is passed to limitedDate as its dependency; the switch is in the
     * local-license group.
     */
    private androidx.databinding.InverseBindingListener timeLimitedLiccheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(timeLimitedLic)
            //         is mKwcLocalSettings.setProvTimeLimitedLic((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(timeLimitedLic);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvTimeLimitedLic(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Stores the transaction number as text, not as a number. The widget is in the local-license
     * group and refreshes under bit 0x20.
     */
    private androidx.databinding.InverseBindingListener transactionNumtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(transactionNum)
            //         is mKwcLocalSettings.setProvTransactionNum((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(transactionNum);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvTransactionNum(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Stores the unit name text. The widget shares the summary and provConfigServer dependency
     * pattern of kioskName and siteName; its text refreshes under bit 0x10000000.
     */
    private androidx.databinding.InverseBindingListener unitNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(unitName)
            //         is mKwcLocalSettings.setProvUnitName((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(unitName);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvUnitName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into setProvVoiceVolume; refreshes come back under bit 0x1000000.
     */
    private androidx.databinding.InverseBindingListener voiceVolvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(voiceVol)
            //         is mKwcLocalSettings.setProvVoiceVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(voiceVol);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvVoiceVolume(((int) callbackArg_0));
            }
        }
    };
    /**
     * Stores the picker value with setProvWaitNetworkSeconds; refreshes come back under bit
     * 0x80000000. The picker is one of the views set GONE on API 29 and later.
     */
    private androidx.databinding.InverseBindingListener waitForNetworkDelayvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(waitForNetworkDelay)
            //         is mKwcLocalSettings.setProvWaitNetworkSeconds((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(waitForNetworkDelay);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvWaitNetworkSeconds(((int) callbackArg_0));
            }
        }
    };
    /**
     * Stores the Wi-Fi password text; refreshes come back under bit 0x200000000, and the widget is
     * hidden on API 29 and later.
     */
    private androidx.databinding.InverseBindingListener wifiPasstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(wifiPass)
            //         is mKwcLocalSettings.setProvWiFiPass((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiPass);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvWiFiPass(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Stores the Wi-Fi SSID text; refreshes come back under bit 0x100000000, and the widget is
     * hidden on API 29 and later.
     */
    private androidx.databinding.InverseBindingListener wifiSsidtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(wifiSsid)
            //         is mKwcLocalSettings.setProvWiFiSSID((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiSsid);
            // localize variables for thread safety
            // mKwcLocalSettings != null
            boolean mKwcLocalSettingsJavaLangObjectNotNull = false;
            // mKwcLocalSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings mKwcLocalSettings = ProvisioningFragmentBindingImpl.this.mKwcLocalSettings;

            mKwcLocalSettingsJavaLangObjectNotNull = (mKwcLocalSettings) != (null);
            if (mKwcLocalSettingsJavaLangObjectNotNull) {




                mKwcLocalSettings.setProvWiFiSSID(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * One bit per observed property: 0x1 is the settings location, 0x2 the whole settings object,
     * 0x4 through 0x1000000000 one property each, and 0x2000000000 a full rebind that also
     * attaches listeners. It starts at -1, so hasPendingBindings reports work before the
     * constructor's invalidateAll replaces it with the single full-rebind bit. Every later read
     * and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk the root view and fill a 39-element array, with slot 0 cast to
     * ScrollView and slot 38 coming from sViewsWithIds, then hands the array to the private
     * constructor.
     */
    public ProvisioningFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Splits the array: 26 slots are cast and passed to the base class in its parameter order, and
     * the 13 others are cast into the mboundView fields here. A layout view of the wrong type at
     * any slot fails with ClassCastException at this point.
     */
    private ProvisioningFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots this binding uses, matching cases 0 and 1 in
        // onFieldChange and the two updateRegistration calls.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[20]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[27]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[21]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[37]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[22]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[38]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[19]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[18]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[26]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[23]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[28]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[24]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[32]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[34]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[33]
            );
        // Clears the tag on every bound view; mapBindings located them by tag, and once they are
        // in the array the tag is not needed.
        this.adminPass.setTag(null);
        this.alarmVol.setTag(null);
        this.authCode.setTag(null);
        this.kioskName.setTag(null);
        this.licenseCompany.setTag(null);
        this.licenseModel.setTag(null);
        this.licenseServerPasscode.setTag(null);
        this.licenseServerUrl.setTag(null);
        this.limitedDate.setTag(null);
        // Switch slots are assigned and untagged in pairs; each field must be assigned before its
        // setTag call, as the base class fields already were by the super call.
        this.mboundView12 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView25 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView29 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[29];
        this.mboundView29.setTag(null);
        // The title TextView from slot 30 is cast and untagged like the switches around it.
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView35 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.musicVol.setTag(null);
        this.resultsTimeout.setTag(null);
        this.ringVol.setTag(null);
        this.screenBrightness.setTag(null);
        this.screenTimeout.setTag(null);
        this.scrollView.setTag(null);
        this.settingsFile.setTag(null);
        this.siteName.setTag(null);
        this.systemVol.setTag(null);
        this.timeLimitedLic.setTag(null);
        this.transactionNum.setTag(null);
        this.unitName.setTag(null);
        this.voiceVol.setTag(null);
        this.waitForNetworkDelay.setTag(null);
        this.wifiPass.setTag(null);
        this.wifiSsid.setTag(null);
        // Links the root view to this binding; the invalidateAll that follows sets only the
        // full-rebind bit and schedules the first executeBindings, which writes every value and
        // attaches every listener.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the mask with the full-rebind bit instead of OR-ing it in; no pending work is lost,
     * because every write mask in executeBindings contains 0x2000000000, so the next pass redoes
     * all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000000L;
        }
        // Scheduling happens after the synchronized block ends, so the lock is not held during the
        // call.
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the initial -1 and a lone full-rebind bit;
     * executeBindings zeroes the mask, so after a pass with no new changes this returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.kwcLocalSettings; any other id returns false and leaves the binding
     * untouched. A non-null value of another type throws ClassCastException at the cast, while
     * null passes through and unbinds the model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 239 is the generated binding id of kwcLocalSettings
        if (BR.kwcLocalSettings == variableId) {
            setKwcLocalSettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcLocalSettings(@Nullable KWCLocalSettings KwcLocalSettings) {
        // Moves observer slot 1 to the new object and drops the old one, so property changes on a
        // replaced settings object no longer reach onChangeKwcLocalSettings; null just stops
        // observation.
        updateRegistration(1, KwcLocalSettings);
        // The field is set after registration; the inverse listeners read it to decide whether an
        // edit is stored or dropped.
        this.mKwcLocalSettings = KwcLocalSettings;
        synchronized(this) {
            // Bit 0x2 is in every property mask, so the next pass re-reads all properties from the
            // new object; with null, each read falls back to 0, false or null, and those defaults
            // are written to the widgets.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the variable itself changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.kwcLocalSettings);
        // Only a rebind is requested, not invalidateAll, so listeners already attached are not set
        // again.
        super.requestRebind();
    }

    /**
     * Routes an observed object's property change by slot: slot 0 holds the current
     * settings-location NamedUrl and slot 1 the settings object; returning true tells the library
     * a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcLocalSettingsProvSettingsLocation((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) object, fieldId);
            case 1 :
                return onChangeKwcLocalSettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) object, fieldId);
        }
        // An unknown slot is ignored and causes no rebind.
        return false;
    }
    /**
     * Only BR._all counts here; a change for a single named property of the NamedUrl returns false
     * and leaves the settings file widget as it is.
     */
    private boolean onChangeKwcLocalSettingsProvSettingsLocation(com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl KwcLocalSettingsProvSettingsLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 alone triggers only the settings-file read and write, since
                    // 0x2000000003 is the only mask in executeBindings that contains it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // field ids are the generated binding ids of the observed properties; 0 means all of them
    private boolean onChangeKwcLocalSettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings KwcLocalSettings, int fieldId) {
        // BR._all is treated like a new settings object: bit 0x2 makes the next pass refresh every
        // widget.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.provSettingsLocation) {
            synchronized(this) {
                    // Replacing the settings location uses the same bit as a change inside the
                    // NamedUrl, so both lead to the re-registration of slot 0 and the
                    // settings-file write.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.provAcceptEULA) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 327) {
            synchronized(this) {
                    // Field 327 is matched by its numeric value; its bit 0x8 appears only in mask
                    // 0x200000000a, which guards the licenseModel read and write.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 345) {
            synchronized(this) {
                    // Field 345 sets 0x10, found only in mask 0x2000000012, the block that reads
                    // provUseLicenseServer and sets both license visibilities.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.provTransactionNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.provAuthCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.provTimeLimitedLic) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.provLimitedDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 329) {
            synchronized(this) {
                    // Field 329 sets 0x200, tested only by mask 0x2000000202 around the
                    // licenseServerUrl read and write.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.provCompanyName) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 328) {
            synchronized(this) {
                    // Field 328 sets 0x800, tested only by mask 0x2000000802 around the
                    // licenseServerPasscode read and write.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.provDeviceAdmin) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.provAdminPass) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.provAccessibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.provUsageData) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.provLauncher) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.provRootTest) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.provScreenTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.provScreenBrightness) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.provAlarmVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.provMusicVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.provRingVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.provSystemVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.provVoiceVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.provConfigServer) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.provSiteName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.provKioskName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.provUnitName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.provIgnoreSslErrors) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.provClearWiFiList) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == BR.provWaitNetworkSeconds) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == BR.provWiFiSSID) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == BR.provWiFiPass) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == BR.provWiFiState) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == BR.provShowResults) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == BR.provResultsTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        // A property id that matches no branch is ignored, so a new model property needs its own
        // bit here and a mask in executeBindings before its widget follows changes.
        return false;
    }

    /**
     * Runs one binding pass: it takes and clears the dirty mask, reads from the settings object
     * only the properties whose bits are set, and writes them to their widgets. Each mask joins
     * one property bit with 0x2 and 0x2000000000; for example a ring-volume change sets 0x400000,
     * so 0x2000400002 matches and only ringVol is read and written, while the kioskName test
     * 0x2008000002 & 0x400000 is zero and skips that widget.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a change arriving while widgets are being
            // written sets a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once; a setKwcLocalSettings during this pass takes effect in the next
        // pass, not this one.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // record which SDK branch the Wi-Fi visibility is bound with
            dirtyFlags |= Build.VERSION.SDK_INT >= 29 ? 0x80000000000L : 0x40000000000L;
        }
        // Only provTransactionNum starts as null at its declaration, because its read below has no
        // else branch; every other local gets a value on every path.
        java.lang.String provTransactionNum = null;
        int provAlarmVolume;
        int licenseServerVisibility;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl provSettingsLocation;
        boolean provUseLicenseServer;
        java.lang.String provWiFiSSID;
        java.lang.String provKioskName;
        boolean provClearWiFiList;
        java.lang.String provLicenseServerPasscode;
        boolean provWiFiState;
        int provRingVolume;
        int provLicenseModel;
        int provSystemVolume;
        java.lang.String provSiteName;
        int provScreenTimeout;
        boolean provDeviceAdmin;
        java.lang.String provUnitName;
        java.lang.String provAuthCode;
        java.lang.String provLicenseServerUrl;
        boolean provRootTest;
        boolean provAccessibility;
        int provMusicVolume;
        int provVoiceVolume;
        boolean provLauncher;
        java.lang.String provCompanyName;
        java.lang.String provWiFiPass;
        boolean provIgnoreSslErrors;
        int provScreenBrightness;
        java.lang.String provLimitedDate;
        boolean provUsageData;
        boolean provAcceptEULA;
        java.lang.String provAdminPass;
        int provWaitNetworkSeconds;
        int provResultsTimeout;
        int localLicenseVisibility;
        boolean provConfigServer;
        boolean provTimeLimitedLic;
        boolean provShowResults;
        // 0x3fffffffff covers bits 0 to 37, which include every property bit, 0x2 and the
        // full-rebind bit; if none is set, no write mask below can match, and the else branch only
        // fills placeholders for definite assignment.
        if ((dirtyFlags & 0x3fffffffffL) != 0) {
            // read kwcLocalSettings.provAlarmVolume
            provAlarmVolume = (dirtyFlags & 0x2000100002L) != 0 && kwcLocalSettings != null
                    ? kwcLocalSettings.getProvAlarmVolume() : 0;
            // On 0x10, 0x2 or a full rebind, the license-server flag is read and turned into two
            // opposite visibilities.
            if ((dirtyFlags & 0x2000000012L) != 0) {
                if (kwcLocalSettings != null) {
                    // read kwcLocalSettings.provUseLicenseServer
                    provUseLicenseServer = kwcLocalSettings.getProvUseLicenseServer();
                } else {
                    // No model counts as not using a license server, which shows the local-license
                    // group.
                    provUseLicenseServer = false;
                }
                if (provUseLicenseServer) {
                    dirtyFlags |= 0x28000000000L;
                } else {
                    dirtyFlags |= 0x14000000000L;
                }
                // server licensing shows the server fields and hides the local licence fields
                licenseServerVisibility = provUseLicenseServer ? View.VISIBLE : View.GONE;
                // With the flag true, licenseServerVisibility is VISIBLE and
                // localLicenseVisibility GONE; with false, they are GONE and VISIBLE.
                localLicenseVisibility = provUseLicenseServer ? View.GONE : View.VISIBLE;
            } else {
                // Placeholders only: the visibility writes use the same mask, so these zeros are
                // never applied.
                licenseServerVisibility = 0;
                provUseLicenseServer = false;
                localLicenseVisibility = 0;
            }
            // Each remaining read follows one pattern: the property is fetched only when its own
            // bit, 0x2 or the full-rebind bit is set and a model exists; otherwise 0, false or
            // null is used.
            if ((dirtyFlags & 0x2100000002L) != 0 && kwcLocalSettings != null) {
                provWiFiSSID = kwcLocalSettings.getProvWiFiSSID();
            } else {
                provWiFiSSID = null;
            }
            if ((dirtyFlags & 0x2000000003L) != 0) {
                if (kwcLocalSettings != null) {
                    provSettingsLocation = kwcLocalSettings.getProvSettingsLocation();
                } else {
                    provSettingsLocation = null;
                }
                // Moves observer slot 0 to the location just read, so later edits inside the new
                // NamedUrl arrive through onChangeKwcLocalSettingsProvSettingsLocation; a null
                // location clears slot 0.
                updateRegistration(0, provSettingsLocation);
            } else {
                provSettingsLocation = null;
            }
            // The results timeout bit 0x1000000000 sits next to the full-rebind bit, so its mask
            // shows both as the leading 3.
            if ((dirtyFlags & 0x3000000002L) != 0 && kwcLocalSettings != null) {
                provResultsTimeout = kwcLocalSettings.getProvResultsTimeout();
            } else {
                provResultsTimeout = 0;
            }
            if ((dirtyFlags & 0x2008000002L) != 0 && kwcLocalSettings != null) {
                provKioskName = kwcLocalSettings.getProvKioskName();
            } else {
                provKioskName = null;
            }
            if ((dirtyFlags & 0x2040000002L) != 0 && kwcLocalSettings != null) {
                provClearWiFiList = kwcLocalSettings.getProvClearWiFiList();
            } else {
                provClearWiFiList = false;
            }
            if ((dirtyFlags & 0x2000000082L) != 0 && kwcLocalSettings != null) {
                provTimeLimitedLic = kwcLocalSettings.getProvTimeLimitedLic();
            } else {
                provTimeLimitedLic = false;
            }
            if ((dirtyFlags & 0x2000000802L) != 0 && kwcLocalSettings != null) {
                provLicenseServerPasscode = kwcLocalSettings.getProvLicenseServerPasscode();
            } else {
                provLicenseServerPasscode = null;
            }
            if ((dirtyFlags & 0x2400000002L) != 0 && kwcLocalSettings != null) {
                provWiFiState = kwcLocalSettings.getProvWiFiState();
            } else {
                provWiFiState = false;
            }
            if ((dirtyFlags & 0x2000400002L) != 0 && kwcLocalSettings != null) {
                provRingVolume = kwcLocalSettings.getProvRingVolume();
            } else {
                provRingVolume = 0;
            }
            // Mask 0x200000000a is 0x8 | 0x2 | full rebind, with 0x8 coming from field id 327.
            if ((dirtyFlags & 0x200000000aL) != 0 && kwcLocalSettings != null) {
                provLicenseModel = kwcLocalSettings.getProvLicenseModel();
            } else {
                provLicenseModel = 0;
            }
            if ((dirtyFlags & 0x2000800002L) != 0 && kwcLocalSettings != null) {
                provSystemVolume = kwcLocalSettings.getProvSystemVolume();
            } else {
                provSystemVolume = 0;
            }
            if ((dirtyFlags & 0x2004000002L) != 0 && kwcLocalSettings != null) {
                provSiteName = kwcLocalSettings.getProvSiteName();
            } else {
                provSiteName = null;
            }
            if ((dirtyFlags & 0x2000040002L) != 0 && kwcLocalSettings != null) {
                provScreenTimeout = kwcLocalSettings.getProvScreenTimeout();
            } else {
                provScreenTimeout = 0;
            }
            if ((dirtyFlags & 0x2000001002L) != 0 && kwcLocalSettings != null) {
                provDeviceAdmin = kwcLocalSettings.getProvDeviceAdmin();
            } else {
                provDeviceAdmin = false;
            }
            if ((dirtyFlags & 0x2010000002L) != 0 && kwcLocalSettings != null) {
                provUnitName = kwcLocalSettings.getProvUnitName();
            } else {
                provUnitName = null;
            }
            if ((dirtyFlags & 0x2000000042L) != 0 && kwcLocalSettings != null) {
                provAuthCode = kwcLocalSettings.getProvAuthCode();
            } else {
                provAuthCode = null;
            }
            if ((dirtyFlags & 0x2000000202L) != 0 && kwcLocalSettings != null) {
                provLicenseServerUrl = kwcLocalSettings.getProvLicenseServerUrl();
            } else {
                provLicenseServerUrl = null;
            }
            if ((dirtyFlags & 0x2000020002L) != 0 && kwcLocalSettings != null) {
                provRootTest = kwcLocalSettings.getProvRootTest();
            } else {
                provRootTest = false;
            }
            if ((dirtyFlags & 0x2000004002L) != 0 && kwcLocalSettings != null) {
                provAccessibility = kwcLocalSettings.getProvAccessibility();
            } else {
                provAccessibility = false;
            }
            if ((dirtyFlags & 0x2000200002L) != 0 && kwcLocalSettings != null) {
                provMusicVolume = kwcLocalSettings.getProvMusicVolume();
            } else {
                provMusicVolume = 0;
            }
            if ((dirtyFlags & 0x2001000002L) != 0 && kwcLocalSettings != null) {
                provVoiceVolume = kwcLocalSettings.getProvVoiceVolume();
            } else {
                provVoiceVolume = 0;
            }
            if ((dirtyFlags & 0x2000010002L) != 0 && kwcLocalSettings != null) {
                provLauncher = kwcLocalSettings.getProvLauncher();
            } else {
                provLauncher = false;
            }
            if ((dirtyFlags & 0x2002000002L) != 0 && kwcLocalSettings != null) {
                provConfigServer = kwcLocalSettings.getProvConfigServer();
            } else {
                provConfigServer = false;
            }
            if ((dirtyFlags & 0x2000000402L) != 0 && kwcLocalSettings != null) {
                provCompanyName = kwcLocalSettings.getProvCompanyName();
            } else {
                provCompanyName = null;
            }
            if ((dirtyFlags & 0x2200000002L) != 0 && kwcLocalSettings != null) {
                provWiFiPass = kwcLocalSettings.getProvWiFiPass();
            } else {
                provWiFiPass = null;
            }
            if ((dirtyFlags & 0x2020000002L) != 0 && kwcLocalSettings != null) {
                provIgnoreSslErrors = kwcLocalSettings.getProvIgnoreSslErrors();
            } else {
                provIgnoreSslErrors = false;
            }
            if ((dirtyFlags & 0x2000080002L) != 0 && kwcLocalSettings != null) {
                provScreenBrightness = kwcLocalSettings.getProvScreenBrightness();
            } else {
                provScreenBrightness = 0;
            }
            if ((dirtyFlags & 0x2000000102L) != 0 && kwcLocalSettings != null) {
                provLimitedDate = kwcLocalSettings.getProvLimitedDate();
            } else {
                provLimitedDate = null;
            }
            if ((dirtyFlags & 0x2000008002L) != 0 && kwcLocalSettings != null) {
                provUsageData = kwcLocalSettings.getProvUsageData();
            } else {
                provUsageData = false;
            }
            if ((dirtyFlags & 0x2000000006L) != 0 && kwcLocalSettings != null) {
                provAcceptEULA = kwcLocalSettings.getProvAcceptEULA();
            } else {
                provAcceptEULA = false;
            }
            if ((dirtyFlags & 0x2800000002L) != 0 && kwcLocalSettings != null) {
                provShowResults = kwcLocalSettings.getProvShowResults();
            } else {
                provShowResults = false;
            }
            if ((dirtyFlags & 0x2000002002L) != 0 && kwcLocalSettings != null) {
                provAdminPass = kwcLocalSettings.getProvAdminPass();
            } else {
                provAdminPass = null;
            }
            // With no else branch, provTransactionNum keeps the null from its declaration when the
            // mask misses or the model is null.
            if ((dirtyFlags & 0x2000000022L) != 0 && kwcLocalSettings != null) {
                provTransactionNum = kwcLocalSettings.getProvTransactionNum();
            }
            if ((dirtyFlags & 0x2080000002L) != 0 && kwcLocalSettings != null) {
                provWaitNetworkSeconds = kwcLocalSettings.getProvWaitNetworkSeconds();
            } else {
                provWaitNetworkSeconds = 0;
            }
        } else {
            // Reached only when no bit from 0 to 37 is set; none of these values is written
            // afterwards.
            provAdminPass = null;
            provLimitedDate = null;
            provLicenseServerUrl = null;
            provCompanyName = null;
            provLicenseServerPasscode = null;
            provAuthCode = null;
            provKioskName = null;
            provSettingsLocation = null;
            provSiteName = null;
            provTransactionNum = null;
            provUnitName = null;
            provWiFiPass = null;
            provWiFiSSID = null;
            provWaitNetworkSeconds = 0;
            provResultsTimeout = 0;
            provAlarmVolume = 0;
            licenseServerVisibility = 0;
            provUseLicenseServer = false;
            localLicenseVisibility = 0;
            provClearWiFiList = false;
            provTimeLimitedLic = false;
            provWiFiState = false;
            provRingVolume = 0;
            provLicenseModel = 0;
            provSystemVolume = 0;
            provScreenTimeout = 0;
            provDeviceAdmin = false;
            provRootTest = false;
            provAccessibility = false;
            provMusicVolume = 0;
            provVoiceVolume = 0;
            provLauncher = false;
            provConfigServer = false;
            provIgnoreSslErrors = false;
            provScreenBrightness = 0;
            provUsageData = false;
            provAcceptEULA = false;
            provShowResults = false;
        }
        // batch finished
        if ((dirtyFlags & 0x2000002002L) != 0) {
            // Write phase: each block repeats the mask of its read, so a widget is touched only
            // when its value was read in this pass.
            KWEditTextPreference.setText(this.adminPass, provAdminPass);
        }
        // Only a full rebind attaches listeners and sets summaries, the title text and SDK-based
        // visibility; other passes leave these as the first pass set them.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            KWEditTextPreference.setListener(this.adminPass, adminPasstextAttrChanged);
            KWNumberPickerPreference.setListener(this.alarmVol, alarmVolvalueAttrChanged);
            KWEditTextPreference.setListener(this.authCode, authCodetextAttrChanged);
            // The summary is the kiosk-name summary string and the leave-blank prompt joined by
            // two spaces, both read from the widget's own resources.
            KWEditTextPreference.setSummary(this.kioskName,
                    this.kioskName.getResources().getString(AppResources.string.kiosk_name_summary) + "  "
                    + this.kioskName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.kioskName, kioskNametextAttrChanged);
            KWEditTextPreference.setListener(this.licenseCompany, licenseCompanytextAttrChanged);
            KWOptionsPreference.setListener(this.licenseModel, licenseModelselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerPasscode, licenseServerPasscodetextAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerUrl, licenseServerUrltextAttrChanged);
            DateTimePreference.setListener(this.limitedDate, limitedDatedateAttrChanged);
            KWSwitchPreference.setListener(this.mboundView12, mboundView12checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView14, mboundView14checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView15, mboundView15checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView16, mboundView16checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView17, mboundView17checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView25, mboundView25checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView29, mboundView29checkedAttrChanged);
            // the Wi-Fi preferences are hidden from Android 10 (API 29) on
            int sdkInt = Build.VERSION.SDK_INT;
            // mboundView30, mboundView31, mboundView35, waitForNetworkDelay, wifiPass and wifiSsid
            // get GONE when SDK_INT is 29 or higher and VISIBLE below; for example, 28 shows them
            // and 29 hides them. Their listeners are attached in both cases.
            this.mboundView30.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            // The category title comes from the wifi_cat_title string resource.
            TextViewBindingAdapter.setText(this.mboundView30, this.mboundView30.getResources().getString(AppResources.string.wifi_cat_title));
            this.mboundView31.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.mboundView31, mboundView31checkedAttrChanged);
            this.mboundView35.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.mboundView35, mboundView35checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView36, mboundView36checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.musicVol, musicVolvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.resultsTimeout, resultsTimeoutvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.ringVol, ringVolvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.screenBrightness, screenBrightnessvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.screenTimeout, screenTimeoutvalueAttrChanged);
            UriPreference.setListener(this.settingsFile, settingsFileurlAttrChanged);
            KWEditTextPreference.setSummary(this.siteName,
                    this.siteName.getResources().getString(AppResources.string.site_name_summary) + "  "
                    + this.siteName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.siteName, siteNametextAttrChanged);
            KWNumberPickerPreference.setListener(this.systemVol, systemVolvalueAttrChanged);
            KWSwitchPreference.setListener(this.timeLimitedLic, timeLimitedLiccheckedAttrChanged);
            KWEditTextPreference.setListener(this.transactionNum, transactionNumtextAttrChanged);
            KWEditTextPreference.setSummary(this.unitName,
                    this.unitName.getResources().getString(AppResources.string.unit_name_summary) + "  "
                    + this.unitName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.unitName, unitNametextAttrChanged);
            KWNumberPickerPreference.setListener(this.voiceVol, voiceVolvalueAttrChanged);
            this.waitForNetworkDelay.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            KWNumberPickerPreference.setListener(this.waitForNetworkDelay, waitForNetworkDelayvalueAttrChanged);
            this.wifiPass.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            KWEditTextPreference.setListener(this.wifiPass, wifiPasstextAttrChanged);
            this.wifiSsid.setVisibility(sdkInt >= 29 ? View.GONE : View.VISIBLE);
            KWEditTextPreference.setListener(this.wifiSsid, wifiSsidtextAttrChanged);
        }
        if ((dirtyFlags & 0x2000100002L) != 0) {
            KWNumberPickerPreference.setValue(this.alarmVol, provAlarmVolume);
        }
        // Applies the two visibilities computed above; switch slot 4 is also set, so it matches
        // the flag that chose them.
        if ((dirtyFlags & 0x2000000012L) != 0) {
            this.authCode.setVisibility(localLicenseVisibility);
            this.licenseCompany.setVisibility(licenseServerVisibility);
            this.licenseServerPasscode.setVisibility(licenseServerVisibility);
            this.licenseServerUrl.setVisibility(licenseServerVisibility);
            this.limitedDate.setVisibility(localLicenseVisibility);
            KWSwitchPreference.setChecked(this.mboundView4, provUseLicenseServer);
            this.timeLimitedLic.setVisibility(localLicenseVisibility);
            this.transactionNum.setVisibility(localLicenseVisibility);
        }
        if ((dirtyFlags & 0x2000000042L) != 0) {
            KWEditTextPreference.setText(this.authCode, provAuthCode);
        }
        // The config-server flag sets its own switch and is passed as the dependency of kioskName,
        // switch slot 29, siteName and unitName.
        if ((dirtyFlags & 0x2002000002L) != 0) {
            KWPreference.setDependency(this.kioskName, provConfigServer);
            KWSwitchPreference.setChecked(this.mboundView25, provConfigServer);
            KWPreference.setDependency(this.mboundView29, provConfigServer);
            KWPreference.setDependency(this.siteName, provConfigServer);
            KWPreference.setDependency(this.unitName, provConfigServer);
        }
        if ((dirtyFlags & 0x2008000002L) != 0) {
            KWEditTextPreference.setText(this.kioskName, provKioskName);
        }
        if ((dirtyFlags & 0x2000000402L) != 0) {
            KWEditTextPreference.setText(this.licenseCompany, provCompanyName);
        }
        if ((dirtyFlags & 0x200000000aL) != 0) {
            KWOptionsPreference.setSelectedValue(this.licenseModel, provLicenseModel);
        }
        if ((dirtyFlags & 0x2000000802L) != 0) {
            KWEditTextPreference.setText(this.licenseServerPasscode, provLicenseServerPasscode);
        }
        if ((dirtyFlags & 0x2000000202L) != 0) {
            KWEditTextPreference.setText(this.licenseServerUrl, provLicenseServerUrl);
        }
        // The time-limited flag is handed to limitedDate as its dependency and shown on
        // timeLimitedLic.
        if ((dirtyFlags & 0x2000000082L) != 0) {
            KWPreference.setDependency(this.limitedDate, provTimeLimitedLic);
            KWSwitchPreference.setChecked(this.timeLimitedLic, provTimeLimitedLic);
        }
        if ((dirtyFlags & 0x2000000102L) != 0) {
            DateTimePreference.setDate(this.limitedDate, provLimitedDate);
        }
        if ((dirtyFlags & 0x2000001002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView12, provDeviceAdmin);
        }
        if ((dirtyFlags & 0x2000004002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView14, provAccessibility);
        }
        if ((dirtyFlags & 0x2000008002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView15, provUsageData);
        }
        if ((dirtyFlags & 0x2000010002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView16, provLauncher);
        }
        if ((dirtyFlags & 0x2000020002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView17, provRootTest);
        }
        if ((dirtyFlags & 0x2000000006L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView2, provAcceptEULA);
        }
        if ((dirtyFlags & 0x2020000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView29, provIgnoreSslErrors);
        }
        if ((dirtyFlags & 0x2040000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView31, provClearWiFiList);
        }
        if ((dirtyFlags & 0x2400000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView35, provWiFiState);
        }
        // Show-results drives both its switch and the dependency of resultsTimeout.
        if ((dirtyFlags & 0x2800000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView36, provShowResults);
            KWPreference.setDependency(this.resultsTimeout, provShowResults);
        }
        if ((dirtyFlags & 0x2000200002L) != 0) {
            KWNumberPickerPreference.setValue(this.musicVol, provMusicVolume);
        }
        if ((dirtyFlags & 0x3000000002L) != 0) {
            KWNumberPickerPreference.setValue(this.resultsTimeout, provResultsTimeout);
        }
        if ((dirtyFlags & 0x2000400002L) != 0) {
            KWNumberPickerPreference.setValue(this.ringVol, provRingVolume);
        }
        if ((dirtyFlags & 0x2000080002L) != 0) {
            KWNumberPickerPreference.setValue(this.screenBrightness, provScreenBrightness);
        }
        if ((dirtyFlags & 0x2000040002L) != 0) {
            KWNumberPickerPreference.setValue(this.screenTimeout, provScreenTimeout);
        }
        // Bit 0x1 alone reaches this block, so a change inside the current NamedUrl updates only
        // settingsFile.
        if ((dirtyFlags & 0x2000000003L) != 0) {
            UriPreference.setUrl(this.settingsFile, provSettingsLocation);
        }
        if ((dirtyFlags & 0x2004000002L) != 0) {
            KWEditTextPreference.setText(this.siteName, provSiteName);
        }
        if ((dirtyFlags & 0x2000800002L) != 0) {
            KWNumberPickerPreference.setValue(this.systemVol, provSystemVolume);
        }
        // When the model is null, provTransactionNum is still null here, so the widget receives
        // null text.
        if ((dirtyFlags & 0x2000000022L) != 0) {
            KWEditTextPreference.setText(this.transactionNum, provTransactionNum);
        }
        if ((dirtyFlags & 0x2010000002L) != 0) {
            KWEditTextPreference.setText(this.unitName, provUnitName);
        }
        if ((dirtyFlags & 0x2001000002L) != 0) {
            KWNumberPickerPreference.setValue(this.voiceVol, provVoiceVolume);
        }
        // The wait-for-network picker gets its value even while hidden on API 29 and later, since
        // visibility and value are set in separate blocks.
        if ((dirtyFlags & 0x2080000002L) != 0) {
            KWNumberPickerPreference.setValue(this.waitForNetworkDelay, provWaitNetworkSeconds);
        }
        if ((dirtyFlags & 0x2200000002L) != 0) {
            KWEditTextPreference.setText(this.wifiPass, provWiFiPass);
        }
        if ((dirtyFlags & 0x2100000002L) != 0) {
            KWEditTextPreference.setText(this.wifiSsid, provWiFiSSID);
        }
    }
}
