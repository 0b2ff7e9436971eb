/*
 * Keeps one KWCLocalSettings object and a screen of preference widgets in step, in both
 * directions. executeBindings copies the settings' prov* values into the widgets, and one
 * InverseBindingListener per editable widget copies user edits back through the matching setter.
 * Changes are tracked as bits in the long mDirtyFlags: bit 1 means the settings object was
 * replaced, bits 2 to 36 each follow one property notification, bit 0 follows the nested NamedUrl
 * settings location, and bit 37 asks for a full rebind. setKwcLocalSettings and onFieldChange only
 * set bits and request a rebind. executeBindings later takes and clears those bits under the same
 * lock and refreshes only the widgets whose masks match.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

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
 * The widgets passed to super, such as adminPass, alarmVol and scrollView, are inherited fields,
 * as is mKwcLocalSettings. This class adds the switches and the heading that have no inherited
 * field, the write-back listeners, and the dirty-bit bookkeeping that decides what each binding
 * pass touches.
 */
public class ProvisioningFragmentBindingW840dpImpl extends ProvisioningFragmentBinding  {

    /**
     * Null means mapBindings is given no included layouts to expand, so every bound view comes
     * straight from this layout's own hierarchy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id resource to a slot in the bindings array, for views that mapBindings must
     * find by id rather than by binding tag. It is filled once, in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each *AttrChanged listener is created once in the constructor and attached to its widget in
     * executeBindings, but only on the full-rebind bit. When the widget reports a change, the
     * listener reads the widget's current value and hands it to one KWCLocalSettings setter.
     */
    private InverseBindingListener adminPasstextAttrChanged;
    private InverseBindingListener alarmVolvalueAttrChanged;
    private InverseBindingListener authCodetextAttrChanged;
    private InverseBindingListener kioskNametextAttrChanged;
    private InverseBindingListener licenseCompanytextAttrChanged;
    private InverseBindingListener licenseModelselectedValueAttrChanged;
    private InverseBindingListener licenseServerPasscodetextAttrChanged;
    private InverseBindingListener licenseServerUrltextAttrChanged;
    private InverseBindingListener limitedDatedateAttrChanged;

    /**
     * Switch kept here because it has no inherited field. Its checked state is loaded from
     * provDeviceAdmin, which is refreshed when bit 12 (4096) is set, and edits go back through
     * setProvDeviceAdmin.
     */
    private final KWSwitchPreference mboundView12;
    private InverseBindingListener mboundView12checkedAttrChanged;

    /**
     * Switch bound to provAccessibility, which is refreshed on bit 13 (8192) and written back
     * through setProvAccessibility.
     */
    private final KWSwitchPreference mboundView13;
    private InverseBindingListener mboundView13checkedAttrChanged;

    /**
     * Switch bound to provLauncher, which is refreshed on bit 14 (16384) and written back through
     * setProvLauncher.
     */
    private final KWSwitchPreference mboundView14;
    private InverseBindingListener mboundView14checkedAttrChanged;

    /**
     * Switch bound to provAcceptEULA, which is refreshed on bit 2 (4) and written back through
     * setProvAcceptEULA.
     */
    private final KWSwitchPreference mboundView2;
    private InverseBindingListener mboundView2checkedAttrChanged;

    /**
     * Switch bound to provUsageData, which is refreshed on bit 20 (1048576).
     */
    private final KWSwitchPreference mboundView20;
    private InverseBindingListener mboundView20checkedAttrChanged;

    /**
     * Switch bound to provRootTest, which is refreshed on bit 21 (2097152).
     */
    private final KWSwitchPreference mboundView21;
    private InverseBindingListener mboundView21checkedAttrChanged;

    /**
     * Switch bound to provConfigServer, which is refreshed on bit 25. The same value also drives
     * setDependency on kioskName, siteName, unitName and mboundView27.
     */
    private final KWSwitchPreference mboundView25;
    private InverseBindingListener mboundView25checkedAttrChanged;

    /**
     * Switch bound to provIgnoreSslErrors, which is refreshed on bit 27. It is itself a dependent
     * of provConfigServer.
     */
    private final KWSwitchPreference mboundView27;
    private InverseBindingListener mboundView27checkedAttrChanged;

    /**
     * Switch bound to provUseLicenseServer, which is refreshed on bit 3 (8). Its value also
     * chooses which license preferences are visible.
     */
    private final KWSwitchPreference mboundView3;
    private InverseBindingListener mboundView3checkedAttrChanged;

    /**
     * Heading text view. It has no write-back listener and is only touched on the full-rebind bit,
     * where its text is set from a resource and it is hidden from API 29 on.
     */
    private final TextView mboundView30;

    /**
     * Switch bound to provClearWiFiList, which is refreshed on bit 30. It is hidden from API 29
     * on.
     */
    private final KWSwitchPreference mboundView31;
    private InverseBindingListener mboundView31checkedAttrChanged;

    /**
     * Switch bound to provWiFiState, which is refreshed on bit 32. It is hidden from API 29 on.
     */
    private final KWSwitchPreference mboundView33;
    private InverseBindingListener mboundView33checkedAttrChanged;

    /**
     * Switch bound to provShowResults, which is refreshed on bit 35. The same value controls
     * setDependency on resultsTimeout.
     */
    private final KWSwitchPreference mboundView36;
    private InverseBindingListener mboundView36checkedAttrChanged;
    private InverseBindingListener musicVolvalueAttrChanged;
    private InverseBindingListener resultsTimeoutvalueAttrChanged;
    private InverseBindingListener ringVolvalueAttrChanged;
    private InverseBindingListener screenBrightnessvalueAttrChanged;
    private InverseBindingListener screenTimeoutvalueAttrChanged;
    private InverseBindingListener settingsFileurlAttrChanged;
    private InverseBindingListener siteNametextAttrChanged;
    private InverseBindingListener systemVolvalueAttrChanged;
    private InverseBindingListener timeLimitedLiccheckedAttrChanged;
    private InverseBindingListener transactionNumtextAttrChanged;
    private InverseBindingListener unitNametextAttrChanged;
    private InverseBindingListener voiceVolvalueAttrChanged;
    private InverseBindingListener waitForNetworkDelayvalueAttrChanged;
    private InverseBindingListener wifiPasstextAttrChanged;
    private InverseBindingListener wifiSsidtextAttrChanged;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before any pass has
     * run. The constructor's invalidateAll then replaces it with bit 37 alone. Every read and
     * write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1;

    static {
        // The save_provision_file view lands in slot 38, the last of the 39 slots, and is cast to
        // AuditPreference in the super call.
        sViewsWithIds.put(AppResources.id.save_provision_file, 38);
    }

    /**
     * mapBindings walks the root's hierarchy and fills a 39-slot array, indexes 0 to 38, with the
     * views found by tag or by the id map. It then delegates to the private constructor, which
     * casts each slot to its widget type.
     */
    public ProvisioningFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private ProvisioningFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. It matches the two registration slots used
        // with updateRegistration: 0 for the NamedUrl and 1 for the settings object. Slots are
        // cast in the order the base constructor takes them, so a widget type that does not match
        // the layout fails here with a ClassCastException.
        super(bindingComponent, root, 2, (KWEditTextPreference) bindings[19], (KWNumberPickerPreference) bindings[16], (KWEditTextPreference) bindings[4], (KWEditTextPreference) bindings[26], (KWEditTextPreference) bindings[6], (KWOptionsPreference) bindings[7], (KWEditTextPreference) bindings[11], (KWEditTextPreference) bindings[10], (DateTimePreference) bindings[5], (KWNumberPickerPreference) bindings[23], (KWNumberPickerPreference) bindings[37], (KWNumberPickerPreference) bindings[17], (AuditPreference) bindings[38], (KWNumberPickerPreference) bindings[22], (KWNumberPickerPreference) bindings[15], (ScrollView) bindings[0], (UriPreference) bindings[1], (KWEditTextPreference) bindings[28], (KWNumberPickerPreference) bindings[24], (KWSwitchPreference) bindings[9], (KWEditTextPreference) bindings[8], (KWEditTextPreference) bindings[29], (KWNumberPickerPreference) bindings[18], (KWNumberPickerPreference) bindings[34], (KWEditTextPreference) bindings[35], (KWEditTextPreference) bindings[32]);
        this.adminPasstextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the text currently shown by the widget, not the stored value, so the
                // settings receive exactly what the user sees.
                String adminPasstextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.adminPass);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                // With no settings object bound, which is the case before setKwcLocalSettings is
                // called or after it is set to null, the edit is dropped and nothing is stored.
                // Every listener below follows this same guard.
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvAdminPass(adminPasstextVal);
                }
            }
        };
        this.alarmVolvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Number pickers report an int, which goes unchanged into the int setter. No range
                // is checked here.
                int alarmVolvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.alarmVol);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvAlarmVolume(alarmVolvalueVal);
                }
            }
        };
        this.authCodetextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String authCodetextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.authCode);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvAuthCode(authCodetextVal);
                }
            }
        };
        this.kioskNametextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String kioskNametextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.kioskName);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvKioskName(kioskNametextVal);
                }
            }
        };
        this.licenseCompanytextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String licenseCompanytextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.licenseCompany);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvCompanyName(licenseCompanytextVal);
                }
            }
        };
        this.licenseModelselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The options widget reports the selected entry as an int value, which becomes the
                // license model. executeBindings writes it back with setSelectedValue when bit 8
                // is set.
                int modelselectedValueVal = KWOptionsPreference.getSelectedValue(ProvisioningFragmentBindingW840dpImpl.this.licenseModel);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvLicenseModel(modelselectedValueVal);
                }
            }
        };
        this.licenseServerPasscodetextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String serverPasscodetextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.licenseServerPasscode);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvLicenseServerPasscode(serverPasscodetextVal);
                }
            }
        };
        this.licenseServerUrltextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String serverUrltextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.licenseServerUrl);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvLicenseServerUrl(serverUrltextVal);
                }
            }
        };
        this.limitedDatedateAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The date comes back as a String, and executeBindings feeds the same String form
                // back through DateTimePreference.setDate.
                String limitedDatedateVal = DateTimePreference.getDate(ProvisioningFragmentBindingW840dpImpl.this.limitedDate);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvLimitedDate(limitedDatedateVal);
                }
            }
        };
        this.mboundView12checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The checked state of a switch held only by this class, stored as the
                // device-admin flag.
                boolean mboundView12checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView12);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvDeviceAdmin(mboundView12checkedVal);
                }
            }
        };
        this.mboundView13checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView13checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView13);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvAccessibility(mboundView13checkedVal);
                }
            }
        };
        this.mboundView14checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView14checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView14);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvLauncher(mboundView14checkedVal);
                }
            }
        };
        this.mboundView2checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView2checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView2);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvAcceptEULA(mboundView2checkedVal);
                }
            }
        };
        this.mboundView20checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView20checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView20);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvUsageData(mboundView20checkedVal);
                }
            }
        };
        this.mboundView21checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView21checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView21);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvRootTest(mboundView21checkedVal);
                }
            }
        };
        this.mboundView25checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView25checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView25);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvConfigServer(mboundView25checkedVal);
                }
            }
        };
        this.mboundView27checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView27checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView27);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvIgnoreSslErrors(mboundView27checkedVal);
                }
            }
        };
        this.mboundView3checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writing this flag does not change any visibility by itself. The license
                // preferences are shown or hidden only on the next binding pass after bit 3 or bit
                // 1 has been set.
                boolean mboundView3checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView3);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvUseLicenseServer(mboundView3checkedVal);
                }
            }
        };
        this.mboundView31checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView31checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView31);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvClearWiFiList(mboundView31checkedVal);
                }
            }
        };
        this.mboundView33checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView33checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView33);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvWiFiState(mboundView33checkedVal);
                }
            }
        };
        this.mboundView36checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean mboundView36checkedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.mboundView36);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvShowResults(mboundView36checkedVal);
                }
            }
        };
        this.musicVolvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int musicVolvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.musicVol);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvMusicVolume(musicVolvalueVal);
                }
            }
        };
        this.resultsTimeoutvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int resultsTimeoutvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.resultsTimeout);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvResultsTimeout(resultsTimeoutvalueVal);
                }
            }
        };
        this.ringVolvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int ringVolvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.ringVol);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvRingVolume(ringVolvalueVal);
                }
            }
        };
        this.screenBrightnessvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int screenBrightnessvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.screenBrightness);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvScreenBrightness(screenBrightnessvalueVal);
                }
            }
        };
        this.screenTimeoutvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int screenTimeoutvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.screenTimeout);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvScreenTimeout(screenTimeoutvalueVal);
                }
            }
        };
        this.settingsFileurlAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The URI widget returns a NamedUrl object, not a string. executeBindings
                // re-registers on whatever object the settings hold next time bit 0 or bit 1 is
                // set.
                NamedUrl settingsFileVal = UriPreference.getUrl(ProvisioningFragmentBindingW840dpImpl.this.settingsFile);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvSettingsLocation(settingsFileVal);
                }
            }
        };
        this.siteNametextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String siteNametextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.siteName);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvSiteName(siteNametextVal);
                }
            }
        };
        this.systemVolvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int systemVolvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.systemVol);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvSystemVolume(systemVolvalueVal);
                }
            }
        };
        this.timeLimitedLiccheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The limitedDate dependency follows this value only when a pass runs with bit 5
                // or bit 1 set.
                boolean timeLimitedLiccheckedVal = KWSwitchPreference.getChecked(ProvisioningFragmentBindingW840dpImpl.this.timeLimitedLic);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvTimeLimitedLic(timeLimitedLiccheckedVal);
                }
            }
        };
        this.transactionNumtextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String transactionNumtextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.transactionNum);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvTransactionNum(transactionNumtextVal);
                }
            }
        };
        this.unitNametextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String unitNametextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.unitName);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvUnitName(unitNametextVal);
                }
            }
        };
        this.voiceVolvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int voiceVolvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.voiceVol);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvVoiceVolume(voiceVolvalueVal);
                }
            }
        };
        this.waitForNetworkDelayvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The picker is named waitForNetworkDelay, but it writes
                // setProvWaitNetworkSeconds.
                int waitForNetworkDelayvalueVal = KWNumberPickerPreference.getValue(ProvisioningFragmentBindingW840dpImpl.this.waitForNetworkDelay);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvWaitNetworkSeconds(waitForNetworkDelayvalueVal);
                }
            }
        };
        this.wifiPasstextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String wifiPasstextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.wifiPass);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvWiFiPass(wifiPasstextVal);
                }
            }
        };
        this.wifiSsidtextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String wifiSsidtextVal = KWEditTextPreference.getText(ProvisioningFragmentBindingW840dpImpl.this.wifiSsid);
                KWCLocalSettings kWCLocalSettings = ProvisioningFragmentBindingW840dpImpl.this.mKwcLocalSettings;
                if (kWCLocalSettings != null) {
                    kWCLocalSettings.setProvWiFiSSID(wifiSsidtextVal);
                }
            }
        };
        // Clearing each view's tag removes the binding tag that mapBindings used to locate the
        // view, so the view's tag is free for other uses.
        this.adminPass.setTag(null);
        this.alarmVol.setTag(null);
        this.authCode.setTag(null);
        this.kioskName.setTag(null);
        this.licenseCompany.setTag(null);
        this.licenseModel.setTag(null);
        this.licenseServerPasscode.setTag(null);
        this.licenseServerUrl.setTag(null);
        this.limitedDate.setTag(null);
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
        // These views have no inherited field, so they are taken from their array slots here. The
        // listeners above read them only when they fire, which happens after construction.
        this.mboundView12 = (KWSwitchPreference) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (KWSwitchPreference) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (KWSwitchPreference) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (KWSwitchPreference) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (KWSwitchPreference) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView25 = (KWSwitchPreference) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (KWSwitchPreference) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        // The only plain TextView in the array. The cast would fail if the layout put a different
        // view type in slot 30.
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (KWSwitchPreference) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (KWSwitchPreference) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView36 = (KWSwitchPreference) bindings[36];
        this.mboundView36.setTag(null);
        // Attaches this binding to the root view, so later lookups of the binding from that view
        // return this instance.
        setRootTag(root);
        // Sets bit 37 and requests a rebind, so the first pass attaches every listener, writes
        // every summary and visibility, and loads every widget from the settings, or from defaults
        // if none are set yet.
        invalidateAll();
    }

    @Override
    public void setKwcLocalSettings(KWCLocalSettings KwcLocalSettings) {
        // Moves the observer at slot 1 from the previous settings object to the new one, so that
        // object's property notifications arrive in onFieldChange as local field 1. Passing null
        // only drops the old registration.
        updateRegistration(1, KwcLocalSettings);
        this.mKwcLocalSettings = KwcLocalSettings;
        synchronized (this) {
            // Bit 1 is part of every refresh mask in executeBindings, so replacing the object
            // reloads every widget. It does not set bit 37, so listeners, summaries and API-level
            // visibility are not applied again.
            this.mDirtyFlags |= 2;
        }
        // Tells observers of this binding itself that its variable changed. This is separate from
        // the widget refresh, which is only scheduled by the next call.
        notifyPropertyChanged(BR.kwcLocalSettings);
        // Schedules a binding pass instead of running one now. Several setter calls in a row
        // collapse into one executeBindings call, which sees all of their bits together.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2000000000, which is 2^37, instead of OR-ing it in, so older bits are
            // discarded. That is harmless because bit 37 appears in every refresh mask and already
            // forces every widget to reload.
            this.mDirtyFlags = 137438953472L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 239 is accepted. Any other id returns false so the caller knows the
        // variable was not handled here, and a value of the wrong type for 239 throws
        // ClassCastException at the cast.
        if (239 != variableId) {
            return false;
        }
        setKwcLocalSettings((KWCLocalSettings) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration: 0 for the NamedUrl
        // settings location and 1 for the settings object. A true return tells the base class to
        // schedule a rebind, and false leaves the widgets alone.
        switch (localFieldId) {
            case 0:
                return onChangeKwcLocalSettingsProvSettingsLocation((NamedUrl) object, fieldId);
            case 1:
                return onChangeKwcLocalSettings((KWCLocalSettings) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeKwcLocalSettingsProvSettingsLocation(NamedUrl KwcLocalSettingsProvSettingsLocation, int fieldId) {
        // Only a notification with field id 0 on the NamedUrl is acted on. Notifications for any
        // other of its fields return false and cause no refresh.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 is read through the mask 0x2000000003. That pass re-reads the location,
            // re-registers on it and pushes it into settingsFile.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeKwcLocalSettings(KWCLocalSettings KwcLocalSettings, int fieldId) {
        // Each recognised field id sets its own bit, and unknown ids return false so no rebind is
        // requested. For example, BR.provAdminPass sets 524288, which is 2^19. That bit appears in
        // the mask 0x2000080002 used at the adminPass refresh, so only adminPass is re-read and
        // rewritten.
        if (fieldId == BR._all) {
            synchronized (this) {
                // A whole-object notification sets bit 1, which reloads every widget, just as
                // replacing the object does.
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.provSettingsLocation) {
            synchronized (this) {
                // The location property shares bit 0 with the NamedUrl's own notification, so
                // swapping the object and changing it in place follow the same refresh path.
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.provAcceptEULA) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 345) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.provAuthCode) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR.provTimeLimitedLic) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR.provLimitedDate) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == BR.provCompanyName) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 327) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == BR.provTransactionNum) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == 329) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 328) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == BR.provDeviceAdmin) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == BR.provAccessibility) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == BR.provLauncher) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        } else if (fieldId == BR.provScreenTimeout) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        } else if (fieldId == BR.provAlarmVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        } else if (fieldId == BR.provRingVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 131072;
            }
            return true;
        } else if (fieldId == BR.provVoiceVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;
        } else if (fieldId == BR.provAdminPass) {
            synchronized (this) {
                this.mDirtyFlags |= 524288;
            }
            return true;
        } else if (fieldId == BR.provUsageData) {
            synchronized (this) {
                this.mDirtyFlags |= 1048576;
            }
            return true;
        } else if (fieldId == BR.provRootTest) {
            synchronized (this) {
                this.mDirtyFlags |= 2097152;
            }
            return true;
        } else if (fieldId == BR.provScreenBrightness) {
            synchronized (this) {
                this.mDirtyFlags |= 4194304;
            }
            return true;
        } else if (fieldId == BR.provMusicVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 8388608;
            }
            return true;
        } else if (fieldId == BR.provSystemVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 16777216;
            }
            return true;
        } else if (fieldId == BR.provConfigServer) {
            synchronized (this) {
                this.mDirtyFlags |= 33554432;
            }
            return true;
        } else if (fieldId == BR.provKioskName) {
            synchronized (this) {
                this.mDirtyFlags |= 67108864;
            }
            return true;
        } else if (fieldId == BR.provIgnoreSslErrors) {
            synchronized (this) {
                this.mDirtyFlags |= 134217728;
            }
            return true;
        } else if (fieldId == BR.provSiteName) {
            synchronized (this) {
                this.mDirtyFlags |= 268435456;
            }
            return true;
        } else if (fieldId == BR.provUnitName) {
            synchronized (this) {
                this.mDirtyFlags |= 536870912;
            }
            return true;
        } else if (fieldId == BR.provClearWiFiList) {
            synchronized (this) {
                this.mDirtyFlags |= 1073741824;
            }
            return true;
        } else if (fieldId == BR.provWiFiSSID) {
            synchronized (this) {
                this.mDirtyFlags |= 2147483648L;
            }
            return true;
        } else if (fieldId == BR.provWiFiState) {
            synchronized (this) {
                this.mDirtyFlags |= 4294967296L;
            }
            return true;
        } else if (fieldId == BR.provWaitNetworkSeconds) {
            synchronized (this) {
                this.mDirtyFlags |= 8589934592L;
            }
            return true;
        } else if (fieldId == BR.provWiFiPass) {
            synchronized (this) {
                this.mDirtyFlags |= 17179869184L;
            }
            return true;
        } else if (fieldId == BR.provShowResults) {
            synchronized (this) {
                this.mDirtyFlags |= 34359738368L;
            }
            return true;
        } else if (fieldId != 332) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 68719476736L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step. A notification that arrives while
        // this pass runs sets fresh bits and schedules another pass instead of being lost or wiped
        // out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass works on a single settings object even if a
        // setter replaces it meanwhile.
        KWCLocalSettings kWCLocalSettings = this.mKwcLocalSettings;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            dirtyFlags |= Build.VERSION.SDK_INT >= 29 ? 8796093022208L : 4398046511104L;
        }
        // Each local keeps its default of 0, false or null unless its mask matches and a settings
        // object is present. So with null settings the widgets are cleared to these defaults
        // rather than left unchanged.
        int provAlarmVolume = 0;
        // shown while the license server is used
        int licenseServerVisibility = 0;
        // shown while the license is entered by hand
        int manualLicenseVisibility = 0;
        boolean provUseLicenseServer = false;
        String provWiFiSSID = null;
        NamedUrl provSettingsLocation = null;
        int provResultsTimeout = 0;
        String provKioskName = null;
        boolean provClearWiFiList = false;
        boolean provTimeLimitedLic = false;
        String provLicenseServerPasscode = null;
        boolean provWiFiState = false;
        int provRingVolume = 0;
        int provLicenseModel = 0;
        int provSystemVolume = 0;
        String provSiteName = null;
        int provScreenTimeout = 0;
        boolean provDeviceAdmin = false;
        String provUnitName = null;
        String provAuthCode = null;
        String provLicenseServerUrl = null;
        boolean provRootTest = false;
        boolean provAccessibility = false;
        int provMusicVolume = 0;
        int provVoiceVolume = 0;
        boolean provLauncher = false;
        boolean provConfigServer = false;
        String provCompanyName = null;
        String provWiFiPass = null;
        boolean provIgnoreSslErrors = false;
        int provScreenBrightness = 0;
        String provLimitedDate = null;
        boolean provUsageData = false;
        boolean provAcceptEULA = false;
        boolean provShowResults = false;
        String provAdminPass = null;
        String provTransactionNum = null;
        int provWaitNetworkSeconds = 0;
        // 0x3fffffffff covers bits 0 through 37, so any tracked change, any object replacement or
        // a full rebind enters the reading block.
        if ((dirtyFlags & 0x3fffffffffL) != 0) {
            // Every read mask has the form bit 37 plus bit 1 plus the property's own bit. For
            // example, 0x2000010002 is 2^37 + 2^16 + 2^1, and 2^16 = 65536 is the bit set by
            // BR.provAlarmVolume.
            if ((dirtyFlags & 0x2000010002L) != 0 && kWCLocalSettings != null) {
                provAlarmVolume = kWCLocalSettings.getProvAlarmVolume();
            }
            // 0x200000000a is bit 37 plus bit 3 plus bit 1. Both visibility values are computed
            // together, so they always end up opposite to each other.
            if ((dirtyFlags & 0x200000000aL) != 0) {
                if (kWCLocalSettings != null) {
                    provUseLicenseServer = kWCLocalSettings.getProvUseLicenseServer();
                }
                if ((dirtyFlags & 0x200000000aL) != 0) {
                    dirtyFlags |= provUseLicenseServer ? 2748779069440L : 1374389534720L;
                }
                // A visibility of 0 shows a view and 8 hides it without keeping its space. With
                // the flag true the values are 0 and 8, and with the flag false, or with no
                // settings object, they swap to 8 and 0.
                licenseServerVisibility = provUseLicenseServer ? 0 : 8;
                manualLicenseVisibility = provUseLicenseServer ? 8 : 0;
            }
            if ((dirtyFlags & 0x2080000002L) != 0 && kWCLocalSettings != null) {
                provWiFiSSID = kWCLocalSettings.getProvWiFiSSID();
            }
            if ((dirtyFlags & 0x2000000003L) != 0) {
                if (kWCLocalSettings != null) {
                    provSettingsLocation = kWCLocalSettings.getProvSettingsLocation();
                }
                // Runs even when the settings are null. The call registers an observer on the
                // current NamedUrl at slot 0 and drops the previous one, so in-place edits to the
                // location come back through onFieldChange case 0, and null simply clears the
                // registration.
                updateRegistration(0, provSettingsLocation);
            }
            // 0x3000000002 is bit 37 plus bit 36 plus bit 1. Bit 36 is the one set by the literal
            // field id 332.
            if ((dirtyFlags & 0x3000000002L) != 0 && kWCLocalSettings != null) {
                provResultsTimeout = kWCLocalSettings.getProvResultsTimeout();
            }
            if ((dirtyFlags & 0x2004000002L) != 0 && kWCLocalSettings != null) {
                provKioskName = kWCLocalSettings.getProvKioskName();
            }
            if ((dirtyFlags & 0x2040000002L) != 0 && kWCLocalSettings != null) {
                provClearWiFiList = kWCLocalSettings.getProvClearWiFiList();
            }
            if ((dirtyFlags & 0x2000000022L) != 0 && kWCLocalSettings != null) {
                provTimeLimitedLic = kWCLocalSettings.getProvTimeLimitedLic();
            }
            if ((dirtyFlags & 0x2000000802L) != 0 && kWCLocalSettings != null) {
                provLicenseServerPasscode = kWCLocalSettings.getProvLicenseServerPasscode();
            }
            if ((dirtyFlags & 0x2100000002L) != 0 && kWCLocalSettings != null) {
                provWiFiState = kWCLocalSettings.getProvWiFiState();
            }
            if ((dirtyFlags & 0x2000020002L) != 0 && kWCLocalSettings != null) {
                provRingVolume = kWCLocalSettings.getProvRingVolume();
            }
            if ((dirtyFlags & 0x2000000102L) != 0 && kWCLocalSettings != null) {
                provLicenseModel = kWCLocalSettings.getProvLicenseModel();
            }
            if ((dirtyFlags & 0x2001000002L) != 0 && kWCLocalSettings != null) {
                provSystemVolume = kWCLocalSettings.getProvSystemVolume();
            }
            if ((dirtyFlags & 0x2010000002L) != 0 && kWCLocalSettings != null) {
                provSiteName = kWCLocalSettings.getProvSiteName();
            }
            if ((dirtyFlags & 0x2000008002L) != 0 && kWCLocalSettings != null) {
                provScreenTimeout = kWCLocalSettings.getProvScreenTimeout();
            }
            if ((dirtyFlags & 0x2000001002L) != 0 && kWCLocalSettings != null) {
                provDeviceAdmin = kWCLocalSettings.getProvDeviceAdmin();
            }
            if ((dirtyFlags & 0x2020000002L) != 0 && kWCLocalSettings != null) {
                provUnitName = kWCLocalSettings.getProvUnitName();
            }
            if ((dirtyFlags & 0x2000000012L) != 0 && kWCLocalSettings != null) {
                provAuthCode = kWCLocalSettings.getProvAuthCode();
            }
            if ((dirtyFlags & 0x2000000402L) != 0 && kWCLocalSettings != null) {
                provLicenseServerUrl = kWCLocalSettings.getProvLicenseServerUrl();
            }
            if ((dirtyFlags & 0x2000200002L) != 0 && kWCLocalSettings != null) {
                provRootTest = kWCLocalSettings.getProvRootTest();
            }
            if ((dirtyFlags & 0x2000002002L) != 0 && kWCLocalSettings != null) {
                provAccessibility = kWCLocalSettings.getProvAccessibility();
            }
            if ((dirtyFlags & 0x2000800002L) != 0 && kWCLocalSettings != null) {
                provMusicVolume = kWCLocalSettings.getProvMusicVolume();
            }
            if ((dirtyFlags & 0x2000040002L) != 0 && kWCLocalSettings != null) {
                provVoiceVolume = kWCLocalSettings.getProvVoiceVolume();
            }
            if ((dirtyFlags & 0x2000004002L) != 0 && kWCLocalSettings != null) {
                provLauncher = kWCLocalSettings.getProvLauncher();
            }
            if ((dirtyFlags & 0x2002000002L) != 0 && kWCLocalSettings != null) {
                provConfigServer = kWCLocalSettings.getProvConfigServer();
            }
            if ((dirtyFlags & 0x2000000082L) != 0 && kWCLocalSettings != null) {
                provCompanyName = kWCLocalSettings.getProvCompanyName();
            }
            if ((dirtyFlags & 0x2400000002L) != 0 && kWCLocalSettings != null) {
                provWiFiPass = kWCLocalSettings.getProvWiFiPass();
            }
            if ((dirtyFlags & 0x2008000002L) != 0 && kWCLocalSettings != null) {
                provIgnoreSslErrors = kWCLocalSettings.getProvIgnoreSslErrors();
            }
            if ((dirtyFlags & 0x2000400002L) != 0 && kWCLocalSettings != null) {
                provScreenBrightness = kWCLocalSettings.getProvScreenBrightness();
            }
            if ((dirtyFlags & 0x2000000042L) != 0 && kWCLocalSettings != null) {
                provLimitedDate = kWCLocalSettings.getProvLimitedDate();
            }
            if ((dirtyFlags & 0x2000100002L) != 0 && kWCLocalSettings != null) {
                provUsageData = kWCLocalSettings.getProvUsageData();
            }
            if ((dirtyFlags & 0x2000000006L) != 0 && kWCLocalSettings != null) {
                provAcceptEULA = kWCLocalSettings.getProvAcceptEULA();
            }
            if ((dirtyFlags & 0x2800000002L) != 0 && kWCLocalSettings != null) {
                provShowResults = kWCLocalSettings.getProvShowResults();
            }
            if ((dirtyFlags & 0x2000080002L) != 0 && kWCLocalSettings != null) {
                provAdminPass = kWCLocalSettings.getProvAdminPass();
            }
            if ((dirtyFlags & 0x2000000202L) != 0 && kWCLocalSettings != null) {
                provTransactionNum = kWCLocalSettings.getProvTransactionNum();
            }
            if ((dirtyFlags & 0x2200000002L) != 0 && kWCLocalSettings != null) {
                provWaitNetworkSeconds = kWCLocalSettings.getProvWaitNetworkSeconds();
            }
        }
        // The write phase reuses each read mask exactly. A widget is written only when its value
        // was freshly read. If a write mask were wider than its read mask, the widget would be
        // overwritten with the local's default.
        if ((dirtyFlags & 0x2000080002L) != 0) {
            KWEditTextPreference.setText(this.adminPass, provAdminPass);
        }
        // Bit 37 is set only by invalidateAll, so listeners, summaries and the API-level
        // visibility are applied once per full rebind and not each time the settings object
        // changes.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            KWEditTextPreference.setListener(this.adminPass, this.adminPasstextAttrChanged);
            KWNumberPickerPreference.setListener(this.alarmVol, this.alarmVolvalueAttrChanged);
            KWEditTextPreference.setListener(this.authCode, this.authCodetextAttrChanged);
            // The summary is built from two string resources joined by two spaces. It is rebuilt
            // only on a full rebind.
            KWEditTextPreference.setSummary(this.kioskName,
                    this.kioskName.getResources().getString(AppResources.string.kiosk_name_summary) + "  "
                    + this.kioskName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.kioskName, this.kioskNametextAttrChanged);
            KWEditTextPreference.setListener(this.licenseCompany, this.licenseCompanytextAttrChanged);
            KWOptionsPreference.setListener(this.licenseModel, this.licenseModelselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerPasscode, this.licenseServerPasscodetextAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerUrl, this.licenseServerUrltextAttrChanged);
            DateTimePreference.setListener(this.limitedDate, this.limitedDatedateAttrChanged);
            KWSwitchPreference.setListener(this.mboundView12, this.mboundView12checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView13, this.mboundView13checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView14, this.mboundView14checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, this.mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView20, this.mboundView20checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView21, this.mboundView21checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView25, this.mboundView25checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView27, this.mboundView27checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, this.mboundView3checkedAttrChanged);
            // The API level is read once and used for every visibility choice below.
            int sdkInt = Build.VERSION.SDK_INT;
            // Wi-Fi preferences are hidden from API 29 on
            this.mboundView30.setVisibility(sdkInt >= 29 ? 8 : 0);
            // The heading text comes from a resource and is set on each full rebind, not from the
            // settings.
            TextViewBindingAdapter.setText(this.mboundView30, this.mboundView30.getResources().getString(AppResources.string.wifi_cat_title));
            this.mboundView31.setVisibility(sdkInt >= 29 ? 8 : 0);
            KWSwitchPreference.setListener(this.mboundView31, this.mboundView31checkedAttrChanged);
            this.mboundView33.setVisibility(sdkInt >= 29 ? 8 : 0);
            KWSwitchPreference.setListener(this.mboundView33, this.mboundView33checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView36, this.mboundView36checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.musicVol, this.musicVolvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.resultsTimeout, this.resultsTimeoutvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.ringVol, this.ringVolvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.screenBrightness, this.screenBrightnessvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.screenTimeout, this.screenTimeoutvalueAttrChanged);
            UriPreference.setListener(this.settingsFile, this.settingsFileurlAttrChanged);
            KWEditTextPreference.setSummary(this.siteName,
                    this.siteName.getResources().getString(AppResources.string.site_name_summary) + "  "
                    + this.siteName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.siteName, this.siteNametextAttrChanged);
            KWNumberPickerPreference.setListener(this.systemVol, this.systemVolvalueAttrChanged);
            KWSwitchPreference.setListener(this.timeLimitedLic, this.timeLimitedLiccheckedAttrChanged);
            KWEditTextPreference.setListener(this.transactionNum, this.transactionNumtextAttrChanged);
            KWEditTextPreference.setSummary(this.unitName,
                    this.unitName.getResources().getString(AppResources.string.unit_name_summary) + "  "
                    + this.unitName.getResources().getString(AppResources.string.leave_blank_prompt));
            KWEditTextPreference.setListener(this.unitName, this.unitNametextAttrChanged);
            KWNumberPickerPreference.setListener(this.voiceVol, this.voiceVolvalueAttrChanged);
            // The network-wait picker follows the same API 29 rule as the other Wi-Fi preferences,
            // but its listener is still attached either way.
            this.waitForNetworkDelay.setVisibility(sdkInt >= 29 ? 8 : 0);
            KWNumberPickerPreference.setListener(this.waitForNetworkDelay, this.waitForNetworkDelayvalueAttrChanged);
            this.wifiPass.setVisibility(sdkInt >= 29 ? 8 : 0);
            KWEditTextPreference.setListener(this.wifiPass, this.wifiPasstextAttrChanged);
            this.wifiSsid.setVisibility(sdkInt >= 29 ? 8 : 0);
            KWEditTextPreference.setListener(this.wifiSsid, this.wifiSsidtextAttrChanged);
        }
        // Under this mask provAlarmVolume holds a freshly read value, or 0 when no settings object
        // is bound.
        if ((dirtyFlags & 0x2000010002L) != 0) {
            KWNumberPickerPreference.setValue(this.alarmVol, provAlarmVolume);
        }
        if ((dirtyFlags & 0x200000000aL) != 0) {
            // The four manual-license preferences (authCode, limitedDate, timeLimitedLic,
            // transactionNum) take manualLicenseVisibility, and the three server preferences take
            // licenseServerVisibility. Only one group shows at a time.
            this.authCode.setVisibility(manualLicenseVisibility);
            this.licenseCompany.setVisibility(licenseServerVisibility);
            this.licenseServerPasscode.setVisibility(licenseServerVisibility);
            this.licenseServerUrl.setVisibility(licenseServerVisibility);
            this.limitedDate.setVisibility(manualLicenseVisibility);
            // The switch that drives these visibilities shares their mask, so its checked state
            // and the shown group always come from the same read.
            KWSwitchPreference.setChecked(this.mboundView3, provUseLicenseServer);
            this.timeLimitedLic.setVisibility(manualLicenseVisibility);
            this.transactionNum.setVisibility(manualLicenseVisibility);
        }
        if ((dirtyFlags & 0x2000000012L) != 0) {
            KWEditTextPreference.setText(this.authCode, provAuthCode);
        }
        if ((dirtyFlags & 0x2002000002L) != 0) {
            // One value both checks mboundView25 and sets the dependency of kioskName,
            // mboundView27, siteName and unitName, so all five change together whenever bit 25 or
            // bit 1 is set.
            KWPreference.setDependency(this.kioskName, provConfigServer);
            KWSwitchPreference.setChecked(this.mboundView25, provConfigServer);
            KWPreference.setDependency(this.mboundView27, provConfigServer);
            KWPreference.setDependency(this.siteName, provConfigServer);
            KWPreference.setDependency(this.unitName, provConfigServer);
        }
        if ((dirtyFlags & 0x2004000002L) != 0) {
            // Null text is passed through when no settings object is bound.
            KWEditTextPreference.setText(this.kioskName, provKioskName);
        }
        if ((dirtyFlags & 0x2000000082L) != 0) {
            KWEditTextPreference.setText(this.licenseCompany, provCompanyName);
        }
        if ((dirtyFlags & 0x2000000102L) != 0) {
            KWOptionsPreference.setSelectedValue(this.licenseModel, provLicenseModel);
        }
        if ((dirtyFlags & 0x2000000802L) != 0) {
            KWEditTextPreference.setText(this.licenseServerPasscode, provLicenseServerPasscode);
        }
        if ((dirtyFlags & 0x2000000402L) != 0) {
            KWEditTextPreference.setText(this.licenseServerUrl, provLicenseServerUrl);
        }
        if ((dirtyFlags & 0x2000000022L) != 0) {
            // The same flag sets the switch and the dependency of limitedDate. Under bit 5 both
            // always agree.
            KWPreference.setDependency(this.limitedDate, provTimeLimitedLic);
            KWSwitchPreference.setChecked(this.timeLimitedLic, provTimeLimitedLic);
        }
        if ((dirtyFlags & 0x2000000042L) != 0) {
            DateTimePreference.setDate(this.limitedDate, provLimitedDate);
        }
        if ((dirtyFlags & 0x2000001002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView12, provDeviceAdmin);
        }
        if ((dirtyFlags & 0x2000002002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView13, provAccessibility);
        }
        if ((dirtyFlags & 0x2000004002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView14, provLauncher);
        }
        if ((dirtyFlags & 0x2000000006L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView2, provAcceptEULA);
        }
        if ((dirtyFlags & 0x2000100002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView20, provUsageData);
        }
        if ((dirtyFlags & 0x2000200002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView21, provRootTest);
        }
        if ((dirtyFlags & 0x2008000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView27, provIgnoreSslErrors);
        }
        if ((dirtyFlags & 0x2040000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView31, provClearWiFiList);
        }
        if ((dirtyFlags & 0x2100000002L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView33, provWiFiState);
        }
        if ((dirtyFlags & 0x2800000002L) != 0) {
            // The switch and the dependency of resultsTimeout are both driven by provShowResults.
            // The picker's own value is refreshed separately, under bit 36.
            KWSwitchPreference.setChecked(this.mboundView36, provShowResults);
            KWPreference.setDependency(this.resultsTimeout, provShowResults);
        }
        if ((dirtyFlags & 0x2000800002L) != 0) {
            KWNumberPickerPreference.setValue(this.musicVol, provMusicVolume);
        }
        if ((dirtyFlags & 0x3000000002L) != 0) {
            // Refreshed when bit 36, bit 1 or bit 37 is set. The dependency set above does not
            // change this value.
            KWNumberPickerPreference.setValue(this.resultsTimeout, provResultsTimeout);
        }
        if ((dirtyFlags & 0x2000020002L) != 0) {
            KWNumberPickerPreference.setValue(this.ringVol, provRingVolume);
        }
        if ((dirtyFlags & 0x2000400002L) != 0) {
            KWNumberPickerPreference.setValue(this.screenBrightness, provScreenBrightness);
        }
        if ((dirtyFlags & 0x2000008002L) != 0) {
            KWNumberPickerPreference.setValue(this.screenTimeout, provScreenTimeout);
        }
        if ((dirtyFlags & 0x2000000003L) != 0) {
            // Receives the same NamedUrl object that was registered at slot 0 in this pass, or
            // null when the settings or the location are absent.
            UriPreference.setUrl(this.settingsFile, provSettingsLocation);
        }
        if ((dirtyFlags & 0x2010000002L) != 0) {
            KWEditTextPreference.setText(this.siteName, provSiteName);
        }
        if ((dirtyFlags & 0x2001000002L) != 0) {
            KWNumberPickerPreference.setValue(this.systemVol, provSystemVolume);
        }
        if ((dirtyFlags & 0x2000000202L) != 0) {
            KWEditTextPreference.setText(this.transactionNum, provTransactionNum);
        }
        if ((dirtyFlags & 0x2020000002L) != 0) {
            KWEditTextPreference.setText(this.unitName, provUnitName);
        }
        if ((dirtyFlags & 0x2000040002L) != 0) {
            KWNumberPickerPreference.setValue(this.voiceVol, provVoiceVolume);
        }
        if ((dirtyFlags & 0x2200000002L) != 0) {
            // Still written at API 29 and above, even though the view is hidden there, so the
            // stored value stays in the widget.
            KWNumberPickerPreference.setValue(this.waitForNetworkDelay, provWaitNetworkSeconds);
        }
        if ((dirtyFlags & 0x2400000002L) != 0) {
            // Like the SSID below, the password is loaded into the widget whatever its visibility
            // is.
            KWEditTextPreference.setText(this.wifiPass, provWiFiPass);
        }
        if ((dirtyFlags & 0x2080000002L) != 0) {
            // Last refresh of the pass. Its mask 0x2080000002 matches the read of provWiFiSSID,
            // which is driven by bit 31.
            KWEditTextPreference.setText(this.wifiSsid, provWiFiSSID);
        }
    }
}
