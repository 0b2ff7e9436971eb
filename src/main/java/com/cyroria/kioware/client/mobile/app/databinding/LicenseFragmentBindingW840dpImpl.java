/*
 * Binds the license settings layout in both directions to two model objects, a KWCSettings and a
 * KWCLocalSettings. The setters and property-change callbacks record what changed as bits in
 * mDirtyFlags, always under the binding's own lock. executeBindings later rereads only the dirty
 * values, copies them into the preference views and sets the visibilities that depend on them.
 * Edits made in the views flow back through the InverseBindingListener fields, which write into
 * whichever model is set at that moment. Those listeners are attached only during a full rebind,
 * which the constructor requests through invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class LicenseFragmentBindingW840dpImpl extends LicenseFragmentBinding  {

    /**
     * A null value means the layout has no included layouts, so mapBindings only resolves this
     * layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an ID but no binding expression get fixed slots 8 to 15 of the bindings
        // array. Slots 0 to 7 hold the root ScrollView and the seven bound preferences, which
        // mapBindings finds through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.elicense_info_text, 8);
        sViewsWithIds.put(AppResources.id.play_store_graphic_pref, 9);
        sViewsWithIds.put(AppResources.id.elicense_info_layout, 10);
        sViewsWithIds.put(AppResources.id.licenseStatus, 11);
        sViewsWithIds.put(AppResources.id.elicense_info, 12);
        sViewsWithIds.put(AppResources.id.license_server_text, 13);
        sViewsWithIds.put(AppResources.id.license_server_layout, 14);
        sViewsWithIds.put(AppResources.id.test_license_server, 15);
    }
    // listeners
    private InverseBindingListener licenseCodetextAttrChanged = new InverseBindingListener() {
        // Runs when the license code text changes in the view. The text is read first, then stored
        // into the current KWCLocalSettings. If no local settings object is set, the edit is
        // dropped and the view shows text the model does not hold.
        @Override
        public void onChange() {
            String kwclocalsettingsLicenseCodeJavaLangStringTrimmed = KWEditTextPreference.getText(licenseCode);
            // localize variables for thread safety
            // kwclocalsettings != null
            boolean kwclocalsettingsJavaLangObjectNull = false;
            // kwclocalsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {


                kwclocalsettings.setLicenseCode(((String) (kwclocalsettingsLicenseCodeJavaLangStringTrimmed)));
            }
        }
    };
    /**
     * Same pattern for the company field: KWEditTextPreference.getText supplies the value and
     * KWCLocalSettings.setLicenseCompany receives it, with nothing written when the local settings
     * are null.
     */
    private InverseBindingListener licenseCompanytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String kwclocalsettingsLicenseCompanyJavaLangStringTrimmed = KWEditTextPreference.getText(licenseCompany);
            // localize variables for thread safety
            // kwclocalsettings != null
            boolean kwclocalsettingsJavaLangObjectNull = false;
            // kwclocalsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {


                kwclocalsettings.setLicenseCompany(((String) (kwclocalsettingsLicenseCompanyJavaLangStringTrimmed)));
            }
        }
    };
    /**
     * Writes the checked state of the KWS auth switch into KWCSettings rather than the local
     * settings. A null KWCSettings drops the change.
     */
    private InverseBindingListener licenseKwsAuthcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean kwcsettingsLicenseServerUseKwsAuthHeadersJavaLangBooleanPrimitive = KWSwitchPreference.getChecked(licenseKwsAuth);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setLicenseServerUseKwsAuthHeaders(((boolean) (kwcsettingsLicenseServerUseKwsAuthHeadersJavaLangBooleanPrimitive)));
            }
        }
    };
    /**
     * The options view reports its selection as an int and the model stores that int as is. If the
     * model then reports the licenseModel change, the next rebind re-evaluates whether the KWS
     * auth switch is shown.
     */
    private InverseBindingListener licenseModelselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int kwclocalsettingsLicenseModelInt = KWOptionsPreference.getSelectedValue(licenseModel);
            // localize variables for thread safety
            // kwclocalsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            // kwclocalsettings != null
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {


                kwclocalsettings.setLicenseModel(((int) (kwclocalsettingsLicenseModelInt)));
            }
        }
    };
    /**
     * Pushes the passcode text into KWCSettings, with nothing written while no KWCSettings is set.
     */
    private InverseBindingListener licenseServerPasscodetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String kwcsettingsLicenseServerPasscodeJavaLangStringTrimmed = KWEditTextPreference.getText(licenseServerPasscode);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setLicenseServerPasscode(((String) (kwcsettingsLicenseServerPasscodeJavaLangStringTrimmed)));
            }
        }
    };
    /**
     * Pushes the server URL text into KWCSettings. While the auth-header flag is true this view is
     * hidden, but a user edit made before then still lands here.
     */
    private InverseBindingListener licenseServerUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String kwcsettingsLicenseServerUrlJavaLangStringTrimmed = KWEditTextPreference.getText(licenseServerUrl);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setLicenseServerUrl(((String) (kwcsettingsLicenseServerUrlJavaLangStringTrimmed)));
            }
        }
    };
    /**
     * The main license switch writes its checked state to
     * KWCLocalSettings.setLicenseServerEnabled. Once rebound, that value controls whether the
     * company field is visible.
     */
    private InverseBindingListener licenseSwitchPrefcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean kwclocalsettingsLicenseServerEnabledJavaLangBooleanPrimitive = KWSwitchPreference.getChecked(licenseSwitchPref);
            // localize variables for thread safety
            // kwclocalsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            // kwclocalsettings != null
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {


                kwclocalsettings.setLicenseServerEnabled(((boolean) (kwclocalsettingsLicenseServerEnabledJavaLangBooleanPrimitive)));
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 16-slot array, with slot 0 for the root and
     * the other slots as described for sViewsWithIds.
     */
    public LicenseFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LicenseFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots. Slot 0 is used for KWCSettings and slot 1 for
        // KWCLocalSettings, matching updateRegistration and onFieldChange. The casts follow the
        // superclass parameter order, not slot order.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[15]
            );
        // Clears the tags these views carried in the layout once mapping has used them. The
        // unbound views in slots 8 to 15 are left untouched.
        this.licenseCode.setTag(null);
        this.licenseCompany.setTag(null);
        this.licenseKwsAuth.setTag(null);
        this.licenseModel.setTag(null);
        this.licenseServerPasscode.setTag(null);
        this.licenseServerUrl.setTag(null);
        this.licenseSwitchPref.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, and this call overwrites
        // it with 0x200. The first executeBindings therefore attaches the listeners and pushes
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits. Nothing is lost, because
                // 0x200 is part of every mask tested in executeBindings, so every group rebinds.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or property callback until executeBindings takes the
            // snapshot and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any ID other than the two settings variables. A value of the wrong
        // type for a known ID fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else if (BR.kwclocalsettings == variableId) {
            setKwclocalsettings((KWCLocalSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves the observer in slot 0 from the previous object to the new one. Later property
        // changes on the new object then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 alone refreshes every KWCSettings-derived view, because it is part of masks
            // 0x205, 0x211 and 0x209.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the variable was replaced, separately from
        // scheduling the view update.
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules executeBindings rather than running it, so several setter calls in a row are
        // handled in one pass.
        super.requestRebind();
    }
    @Override
    public void setKwclocalsettings(@Nullable KWCLocalSettings Kwclocalsettings) {
        // Same sequence for slot 1. Bit 0x2 feeds masks 0x242, 0x302, 0x282 and 0x222, so
        // replacing the local settings refreshes all four of their views.
        updateRegistration(1, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kwclocalsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, not a property ID. Any other slot returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwclocalsettings((KWCLocalSettings) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets the object bit 0x1, which rereads all three values. Each named property sets
     * only its own bit, and an unrecognised property ID returns false, so the binding ignores it.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 252) {
            // licenseServerUseKwsAuthHeaders
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 251) {
            // licenseServerUrl
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 250) {
            // licenseServerPasscode
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Mirrors onChangeKwcsettings for the local settings. BR._all sets 0x2 and rereads all four
     * values, while each property sets one bit from 0x20 to 0x100.
     */
    private boolean onChangeKwclocalsettings(KWCLocalSettings Kwclocalsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 249) {
            // licenseServerEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 247) {
            // licenseCompany
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 248) {
            // licenseModel
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 246) {
            // licenseCode
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock before any view is touched. A change
        // arriving during the apply phase then sets fresh bits and a new rebind, and is not wiped
        // out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwclocalsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
        // These defaults apply when a model is null: strings null, booleans false and license
        // model 0. That leaves the URL and company visible and the auth switch hidden.
        boolean kwcsettingsLicenseServerUseKwsAuthHeaders = false;
        int kwcsettingsLicenseServerUseKwsAuthHeadersViewGONEViewVISIBLE = 0;
        java.lang.String kwcsettingsLicenseServerPasscode = null;
        java.lang.String kwcsettingsLicenseServerUrl = null;
        java.lang.String kwclocalsettingsLicenseCode = null;
        java.lang.String kwclocalsettingsLicenseCompany = null;
        int kwclocalsettingsLicenseModel = 0;
        boolean kwclocalsettingsLicenseModelInt3 = false;
        int kwclocalsettingsLicenseModelInt3ViewVISIBLEViewGONE = 0;
        boolean kwclocalsettingsLicenseServerEnabled = false;
        int kwclocalsettingsLicenseServerEnabledViewGONEViewVISIBLE = 0;

        // 0x21d covers the full-invalidation bit, the KWCSettings object bit and its three
        // property bits. For example, a URL change alone (0x8) enters here and passes 0x209 but
        // not 0x205 or 0x211, so only the URL is reread.
        if ((dirtyFlags & 0x21dL) != 0) {

            if ((dirtyFlags & 0x205L) != 0) {
                    // With a null KWCSettings the flag stays false, so the auth switch is
                    // unchecked and the URL view is VISIBLE.
                    if (kwcsettings != null) {
                        // read kwcsettings.getLicenseServerUseKwsAuthHeaders()
                        kwcsettingsLicenseServerUseKwsAuthHeaders = kwcsettings.getLicenseServerUseKwsAuthHeaders();
                    }
                if ((dirtyFlags & 0x205L) != 0) {
                    if (kwcsettingsLicenseServerUseKwsAuthHeaders) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // the server URL is hidden while KWS auth headers are used
                kwcsettingsLicenseServerUseKwsAuthHeadersViewGONEViewVISIBLE = ((kwcsettingsLicenseServerUseKwsAuthHeaders) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x211L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.getLicenseServerPasscode()
                        kwcsettingsLicenseServerPasscode = kwcsettings.getLicenseServerPasscode();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.getLicenseServerUrl()
                        kwcsettingsLicenseServerUrl = kwcsettings.getLicenseServerUrl();
                    }
            }
        }
        // 0x3e2 covers full invalidation, the local settings object bit and its four property
        // bits, so any local-settings change enters this block.
        if ((dirtyFlags & 0x3e2L) != 0) {

            if ((dirtyFlags & 0x242L) != 0) {
                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.getLicenseCompany()
                        kwclocalsettingsLicenseCompany = kwclocalsettings.getLicenseCompany();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.getLicenseCode()
                        kwclocalsettingsLicenseCode = kwclocalsettings.getLicenseCode();
                    }
            }
            // Example: model 2 compares false and gives GONE for the auth switch, while model 3
            // gives VISIBLE. A null local settings leaves the model at 0, which hides the switch.
            if ((dirtyFlags & 0x282L) != 0) {
                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.getLicenseModel()
                        kwclocalsettingsLicenseModel = kwclocalsettings.getLicenseModel();
                    }


                    // read kwclocalsettings.getLicenseModel() == 3
                    kwclocalsettingsLicenseModelInt3 = (kwclocalsettingsLicenseModel) == (3);
                if ((dirtyFlags & 0x282L) != 0) {
                    if (kwclocalsettingsLicenseModelInt3) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // the KWS auth switch is only shown for license model 3
                kwclocalsettingsLicenseModelInt3ViewVISIBLEViewGONE = ((kwclocalsettingsLicenseModelInt3) ? (View.VISIBLE) : (View.GONE));
            }
            // A null local settings reads as false, so the company field is VISIBLE and the
            // license switch is unchecked.
            if ((dirtyFlags & 0x222L) != 0) {
                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.getLicenseServerEnabled()
                        kwclocalsettingsLicenseServerEnabled = kwclocalsettings.getLicenseServerEnabled();
                    }
                if ((dirtyFlags & 0x222L) != 0) {
                    if (kwclocalsettingsLicenseServerEnabled) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // the company is hidden while the license server is enabled
                kwclocalsettingsLicenseServerEnabledViewGONEViewVISIBLE = ((kwclocalsettingsLicenseServerEnabled) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x302L) != 0) {
            KWEditTextPreference.setText(this.licenseCode, kwclocalsettingsLicenseCode);
        }
        // Listeners and the switch's permission settings depend only on the full-invalidation bit.
        // They are applied after construction and after each invalidateAll, never on ordinary
        // property changes, so repeated rebinds do not reattach them.
        if ((dirtyFlags & 0x200L) != 0) {
            KWEditTextPreference.setListener(this.licenseCode, licenseCodetextAttrChanged);
            KWEditTextPreference.setListener(this.licenseCompany, licenseCompanytextAttrChanged);
            KWSwitchPreference.setListener(this.licenseKwsAuth, licenseKwsAuthcheckedAttrChanged);
            KWOptionsPreference.setListener(this.licenseModel, licenseModelselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerPasscode, licenseServerPasscodetextAttrChanged);
            KWEditTextPreference.setListener(this.licenseServerUrl, licenseServerUrltextAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.licenseSwitchPref, 2048);
            KWSwitchPreference.setPermissionName(this.licenseSwitchPref, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.licenseSwitchPref, licenseSwitchPrefcheckedAttrChanged);
        }
        // Company visibility and the license switch state both derive from licenseServerEnabled,
        // so they share mask 0x222 and are updated together.
        if ((dirtyFlags & 0x222L) != 0) {
            this.licenseCompany.setVisibility(kwclocalsettingsLicenseServerEnabledViewGONEViewVISIBLE);
            KWSwitchPreference.setChecked(this.licenseSwitchPref, kwclocalsettingsLicenseServerEnabled);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            KWEditTextPreference.setText(this.licenseCompany, kwclocalsettingsLicenseCompany);
        }
        // Both follow licenseModel: the auth switch visibility uses the comparison with 3, and the
        // options view gets the raw int.
        if ((dirtyFlags & 0x282L) != 0) {
            this.licenseKwsAuth.setVisibility(kwclocalsettingsLicenseModelInt3ViewVISIBLEViewGONE);
            KWOptionsPreference.setSelectedValue(this.licenseModel, kwclocalsettingsLicenseModel);
        }
        // Both derive from licenseServerUseKwsAuthHeaders, so the switch state and the URL
        // visibility cannot drift apart within one pass.
        if ((dirtyFlags & 0x205L) != 0) {
            KWSwitchPreference.setChecked(this.licenseKwsAuth, kwcsettingsLicenseServerUseKwsAuthHeaders);
            this.licenseServerUrl.setVisibility(kwcsettingsLicenseServerUseKwsAuthHeadersViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            KWEditTextPreference.setText(this.licenseServerPasscode, kwcsettingsLicenseServerPasscode);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            KWEditTextPreference.setText(this.licenseServerUrl, kwcsettingsLicenseServerUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwclocalsettings
        flag 2 (0x4L): kwcsettings.licenseServerUseKwsAuthHeaders
        flag 3 (0x8L): kwcsettings.licenseServerUrl
        flag 4 (0x10L): kwcsettings.licenseServerPasscode
        flag 5 (0x20L): kwclocalsettings.licenseServerEnabled
        flag 6 (0x40L): kwclocalsettings.licenseCompany
        flag 7 (0x80L): kwclocalsettings.licenseModel
        flag 8 (0x100L): kwclocalsettings.licenseCode
        flag 9 (0x200L): null
        flag 10 (0x400L): kwcsettings.licenseServerUseKwsAuthHeaders false
        flag 11 (0x800L): kwcsettings.licenseServerUseKwsAuthHeaders true
        flag 12 (0x1000L): kwclocalsettings.licenseServerEnabled false
        flag 13 (0x2000L): kwclocalsettings.licenseServerEnabled true
        flag 14 (0x4000L): kwclocalsettings.licenseModel != 3
        flag 15 (0x8000L): kwclocalsettings.licenseModel == 3
    flag mapping end*/
}
