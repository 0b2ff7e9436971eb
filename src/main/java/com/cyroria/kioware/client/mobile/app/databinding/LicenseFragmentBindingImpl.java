/*
 * Keeps the license form in step with two settings objects, in both directions. A setter stores a
 * settings object, starts observing it and sets a dirty bit. When the object later reports a field
 * change, onFieldChange sets a bit for that field. executeBindings then reads only the flagged
 * values and pushes them into the preference views, including some visibility rules. In the other
 * direction, the inverse listeners installed on the first rebind copy user edits back into the
 * matching settings object. The mDirtyFlags mask, guarded by synchronized(this), is the state the
 * setters, change callbacks and rebind share.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public class LicenseFragmentBindingImpl extends LicenseFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id and given slots 8 to 15. Slot 0 is the
     * root and slots 1 to 7 are bound views that mapBindings locates by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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

    /**
     * Bit layout: 0x1 and 0x2 mean a whole kwcsettings or kwclocalsettings object changed. 0x4,
     * 0x8 and 0x10 cover the kwcsettings fields, and 0x20 to 0x100 cover the kwclocalsettings
     * fields. 0x200 means rebind everything. It starts at -1 until the constructor's invalidateAll
     * sets it to 0x200.
     */
    private long mDirtyFlags = -1L;

    /**
     * Reads the code field's current text and writes it into the local settings. If no
     * KWCLocalSettings is set, the edit is dropped.
     */
    private InverseBindingListener licenseCodetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(licenseCode);
            KWCLocalSettings androidDatabindingViewmodelKwclocalsettings = mKwclocalsettings;
            if (androidDatabindingViewmodelKwclocalsettings != null) {
                androidDatabindingViewmodelKwclocalsettings.setLicenseCode(callbackArg_0);
            }
        }
    };
    private InverseBindingListener licenseCompanytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(licenseCompany);
            KWCLocalSettings androidDatabindingViewmodelKwclocalsettings = mKwclocalsettings;
            if (androidDatabindingViewmodelKwclocalsettings != null) {
                androidDatabindingViewmodelKwclocalsettings.setLicenseCompany(callbackArg_0);
            }
        }
    };
    /**
     * This switch writes into KWCSettings, not the local settings, as
     * setLicenseServerUseKwsAuthHeaders.
     */
    private InverseBindingListener licenseKwsAuthcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(licenseKwsAuth);
            KWCSettings androidDatabindingViewmodelKwcsettings = mKwcsettings;
            if (androidDatabindingViewmodelKwcsettings != null) {
                androidDatabindingViewmodelKwcsettings.setLicenseServerUseKwsAuthHeaders(callbackArg_0);
            }
        }
    };
    /**
     * Copies the chosen option's int value into setLicenseModel. That value also decides whether
     * licenseKwsAuth is shown, as worked out in executeBindings.
     */
    private InverseBindingListener licenseModelselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(licenseModel);
            KWCLocalSettings androidDatabindingViewmodelKwclocalsettings = mKwclocalsettings;
            if (androidDatabindingViewmodelKwclocalsettings != null) {
                androidDatabindingViewmodelKwclocalsettings.setLicenseModel(callbackArg_0);
            }
        }
    };
    private InverseBindingListener licenseServerPasscodetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(licenseServerPasscode);
            KWCSettings androidDatabindingViewmodelKwcsettings = mKwcsettings;
            if (androidDatabindingViewmodelKwcsettings != null) {
                androidDatabindingViewmodelKwcsettings.setLicenseServerPasscode(callbackArg_0);
            }
        }
    };
    private InverseBindingListener licenseServerUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(licenseServerUrl);
            KWCSettings androidDatabindingViewmodelKwcsettings = mKwcsettings;
            if (androidDatabindingViewmodelKwcsettings != null) {
                androidDatabindingViewmodelKwcsettings.setLicenseServerUrl(callbackArg_0);
            }
        }
    };
    /**
     * Writes the switch state into setLicenseServerEnabled, the same value that drives this switch
     * and licenseCompany's visibility during rebinding.
     */
    private InverseBindingListener licenseSwitchPrefcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(licenseSwitchPref);
            KWCLocalSettings androidDatabindingViewmodelKwclocalsettings = mKwclocalsettings;
            if (androidDatabindingViewmodelKwclocalsettings != null) {
                androidDatabindingViewmodelKwclocalsettings.setLicenseServerEnabled(callbackArg_0);
            }
        }
    };

    public LicenseFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 16 slots, one for each index used below: tagged views in 0 to 7 and the
        // id-mapped views in 8 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LicenseFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
        // The 2 gives two observable slots: slot 0 for KWCSettings and slot 1 for
        // KWCLocalSettings. These match the updateRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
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
        // The tags were only needed for mapBindings to find these views, so they are cleared once
        // the views are captured.
        this.licenseCode.setTag(null);
        this.licenseCompany.setTag(null);
        this.licenseKwsAuth.setTag(null);
        this.licenseModel.setTag(null);
        this.licenseServerPasscode.setTag(null);
        this.licenseServerUrl.setTag(null);
        this.licenseSwitchPref.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets 0x200, so the first executeBindings reads every value and installs all the inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits rather than adding to them. That is harmless because
                // every mask checked in executeBindings includes 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two settings variables, which tells the caller
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 241: kwcsettings, 240: kwclocalsettings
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
        // Moves observation of slot 0 to the new object, or drops it if null, so later field
        // changes of this object reach onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is included in every kwcsettings mask (0x205, 0x211, 0x209), so a new object
            // causes all three of its values to be reread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules executeBindings rather than running it, so several setter calls made together
        // are applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setKwclocalsettings(@Nullable KWCLocalSettings Kwclocalsettings) {
        updateRegistration(1, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            // 0x2 is included in every kwclocalsettings mask, so a new local settings object
            // rereads all four of its values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kwclocalsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true means a bit was set and a rebind is wanted. An unknown slot returns false
        // and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwclocalsettings((KWCLocalSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // licenseServerUseKwsAuthHeaders
        if (fieldId == 252) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // licenseServerUrl
        if (fieldId == 251) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // licenseServerPasscode
        if (fieldId == 250) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKwclocalsettings(KWCLocalSettings KwclocalsettingsObj, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // licenseServerEnabled
        if (fieldId == 249) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // licenseModel
        if (fieldId == 248) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // licenseCompany
        if (fieldId == 247) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // licenseCode
        if (fieldId == 246) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so a change that arrives during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults when a settings object is null: null strings, false and
        // 0. A null object therefore clears the text fields and unchecks the switches.
        boolean licenseServerUseKwsAuthHeadersAndroidDatabindingViewmodelKwcsettingsGetLicenseServerUseKwsAuthHeaders = false;
        int licenseKwsAuthVISIBLEGONE = 0;
        java.lang.String androidDatabindingViewmodelKwcsettingsLicenseServerPasscode = null;
        java.lang.String androidDatabindingViewmodelKwcsettingsLicenseServerUrl = null;
        java.lang.String androidDatabindingViewmodelKwclocalsettingsLicenseCompany = null;
        java.lang.String androidDatabindingViewmodelKwclocalsettingsLicenseCode = null;
        boolean licenseServerEnabledAndroidDatabindingViewmodelKwclocalsettingsGetLicenseServerEnabled = false;
        int licenseModelAndroidDatabindingViewmodelKwclocalsettingsGetLicenseModel = 0;
        boolean androidDatabindingViewmodelKwclocalsettingsGetLicenseModel3 = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings androidDatabindingViewmodelKwcsettings = mKwcsettings;
        int licenseModelVISIBLEGONE = 0;
        int licenseServerEnabledGONEVISIBLE = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings androidDatabindingViewmodelKwclocalsettings = mKwclocalsettings;

        // 0x21d is 0x200, 0x10, 0x8, 0x4 and 0x1 combined, meaning any reason to reread
        // KWCSettings.
        if ((dirtyFlags & 0x21dL) != 0) {


            // 0x205 is full rebind, whole object, or the auth-header field.
            if ((dirtyFlags & 0x205L) != 0) {

                if (androidDatabindingViewmodelKwcsettings != null) {
                    // read androidDatabindingViewmodelKwcsettings.licenseServerUseKwsAuthHeaders
                    licenseServerUseKwsAuthHeadersAndroidDatabindingViewmodelKwcsettingsGetLicenseServerUseKwsAuthHeaders = androidDatabindingViewmodelKwcsettings.getLicenseServerUseKwsAuthHeaders();
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(licenseServerUseKwsAuthHeadersAndroidDatabindingViewmodelKwcsettingsGetLicenseServerUseKwsAuthHeaders) {
                            // These bits are set only in the local copy. mDirtyFlags was already
                            // cleared above, so they do not schedule anything.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidDatabindingViewmodelKwcsettings.licenseServerUseKwsAuthHeaders ? View.GONE : View.VISIBLE
                    licenseKwsAuthVISIBLEGONE = ((licenseServerUseKwsAuthHeadersAndroidDatabindingViewmodelKwcsettingsGetLicenseServerUseKwsAuthHeaders) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }


            if ((dirtyFlags & 0x211L) != 0) {

                if (androidDatabindingViewmodelKwcsettings != null) {
                    // read androidDatabindingViewmodelKwcsettings.licenseServerPasscode
                    androidDatabindingViewmodelKwcsettingsLicenseServerPasscode = androidDatabindingViewmodelKwcsettings.getLicenseServerPasscode();
                }
            }


            if ((dirtyFlags & 0x209L) != 0) {

                if (androidDatabindingViewmodelKwcsettings != null) {
                    // read androidDatabindingViewmodelKwcsettings.licenseServerUrl
                    androidDatabindingViewmodelKwcsettingsLicenseServerUrl = androidDatabindingViewmodelKwcsettings.getLicenseServerUrl();
                }
            }
        }
        // 0x3e2 combines 0x200, 0x2 and the four field bits 0x20 to 0x100, meaning any reason to
        // reread KWCLocalSettings.
        if ((dirtyFlags & 0x3e2L) != 0) {


            if ((dirtyFlags & 0x282L) != 0) {

                if (androidDatabindingViewmodelKwclocalsettings != null) {
                    // read androidDatabindingViewmodelKwclocalsettings.licenseCompany
                    androidDatabindingViewmodelKwclocalsettingsLicenseCompany = androidDatabindingViewmodelKwclocalsettings.getLicenseCompany();
                }
            }


            // 0x302 is full rebind, whole object, or the licenseCode field (0x100).
            if ((dirtyFlags & 0x302L) != 0) {

                if (androidDatabindingViewmodelKwclocalsettings != null) {
                    // read androidDatabindingViewmodelKwclocalsettings.licenseCode
                    androidDatabindingViewmodelKwclocalsettingsLicenseCode = androidDatabindingViewmodelKwclocalsettings.getLicenseCode();
                }
            }


            if ((dirtyFlags & 0x242L) != 0) {

                if (androidDatabindingViewmodelKwclocalsettings != null) {
                    // read androidDatabindingViewmodelKwclocalsettings.licenseModel
                    licenseModelAndroidDatabindingViewmodelKwclocalsettingsGetLicenseModel = androidDatabindingViewmodelKwclocalsettings.getLicenseModel();
                }


                    // read androidDatabindingViewmodelKwclocalsettings.licenseModel == 3
                    androidDatabindingViewmodelKwclocalsettingsGetLicenseModel3 = (licenseModelAndroidDatabindingViewmodelKwclocalsettingsGetLicenseModel) == (3);
                if((dirtyFlags & 0x242L) != 0) {
                    if(androidDatabindingViewmodelKwclocalsettingsGetLicenseModel3) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read androidDatabindingViewmodelKwclocalsettings.licenseModel == 3 ? View.VISIBLE : View.GONE
                    licenseModelVISIBLEGONE = ((androidDatabindingViewmodelKwclocalsettingsGetLicenseModel3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x222L) != 0) {

                if (androidDatabindingViewmodelKwclocalsettings != null) {
                    // read androidDatabindingViewmodelKwclocalsettings.licenseServerEnabled
                    licenseServerEnabledAndroidDatabindingViewmodelKwclocalsettingsGetLicenseServerEnabled = androidDatabindingViewmodelKwclocalsettings.getLicenseServerEnabled();
                }
                if((dirtyFlags & 0x222L) != 0) {
                    if(licenseServerEnabledAndroidDatabindingViewmodelKwclocalsettingsGetLicenseServerEnabled) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidDatabindingViewmodelKwclocalsettings.licenseServerEnabled ? View.GONE : View.VISIBLE
                    licenseServerEnabledGONEVISIBLE = ((licenseServerEnabledAndroidDatabindingViewmodelKwclocalsettingsGetLicenseServerEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only when their own mask matches. For example, after only licenseCode
        // changes, the dirty value is 0x100, so only this block runs.
        if ((dirtyFlags & 0x302L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.licenseCode, androidDatabindingViewmodelKwclocalsettingsLicenseCode);
        }
        // Runs only on a full rebind. The listeners are installed once, and re-setting views from
        // the model does not re-add them.
        if ((dirtyFlags & 0x200L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.licenseCode, (androidx.databinding.InverseBindingListener)licenseCodetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.licenseCompany, (androidx.databinding.InverseBindingListener)licenseCompanytextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.licenseKwsAuth, (androidx.databinding.InverseBindingListener)licenseKwsAuthcheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.licenseModel, (androidx.databinding.InverseBindingListener)licenseModelselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.licenseServerPasscode, (androidx.databinding.InverseBindingListener)licenseServerPasscodetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.licenseServerUrl, (androidx.databinding.InverseBindingListener)licenseServerUrltextAttrChanged);
            // The permission property and name are fixed values passed to the switch as they are,
            // and are set once on a full rebind.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionProperty(this.licenseSwitchPref, 2048);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionName(this.licenseSwitchPref, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.licenseSwitchPref, (androidx.databinding.InverseBindingListener)licenseSwitchPrefcheckedAttrChanged);
        }
        // 0x222 is full rebind, whole local object, or licenseServerEnabled (0x20). It drives both
        // licenseCompany's visibility and licenseSwitchPref's checked state.
        if ((dirtyFlags & 0x222L) != 0) {

            this.licenseCompany.setVisibility(licenseServerEnabledGONEVISIBLE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.licenseSwitchPref, licenseServerEnabledAndroidDatabindingViewmodelKwclocalsettingsGetLicenseServerEnabled);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.licenseCompany, androidDatabindingViewmodelKwclocalsettingsLicenseCompany);
        }
        // Model-driven: licenseKwsAuth is shown only for model 3, and the options view is set to
        // the same model value.
        if ((dirtyFlags & 0x242L) != 0) {

            this.licenseKwsAuth.setVisibility(licenseModelVISIBLEGONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.licenseModel, licenseModelAndroidDatabindingViewmodelKwclocalsettingsGetLicenseModel);
        }
        // The auth-header flag both checks licenseKwsAuth and hides licenseServerUrl when it is
        // true.
        if ((dirtyFlags & 0x205L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.licenseKwsAuth, licenseServerUseKwsAuthHeadersAndroidDatabindingViewmodelKwcsettingsGetLicenseServerUseKwsAuthHeaders);
            this.licenseServerUrl.setVisibility(licenseKwsAuthVISIBLEGONE);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.licenseServerPasscode, androidDatabindingViewmodelKwcsettingsLicenseServerPasscode);
        }
        // 0x209 is full rebind, whole KWCSettings object, or the URL field (0x8). A null
        // KWCSettings writes null text here.
        if ((dirtyFlags & 0x209L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.licenseServerUrl, androidDatabindingViewmodelKwcsettingsLicenseServerUrl);
        }
    }
}
