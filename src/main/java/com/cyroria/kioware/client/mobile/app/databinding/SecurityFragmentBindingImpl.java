/*
 * Keeps a KWCSettings model and a ScrollView of preference views in sync in both directions. When
 * a model property changes, onFieldChange and onChangeKwcsettings set bits in mDirtyFlags, and
 * requestRebind schedules executeBindings. That method takes and clears the bits, reads only the
 * getters whose bits are set, and pushes those values into the matching views. User edits go the
 * other way: during a full pass each view receives an InverseBindingListener, which reads the
 * view's current value and passes it to the matching model setter. mDirtyFlags is the shared state
 * and is only read or written inside synchronized(this); the constructor's invalidateAll sets the
 * 0x2000 bit that makes the first pass wire the listeners and apply the SDK-dependent visibility.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class SecurityFragmentBindingImpl extends SecurityFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by a binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings the layout has no included sub-layouts to bind.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The device admin view goes to slot 14, the last of the 15 slots that mapBindings fills.
        // The private constructor passes bindings[14] to the superclass as a KWSwitchPreference,
        // and nothing in this class gives it a value or a listener.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.device_admin, 14);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView13;
    /**
     * Each switch kept here is filled from bindings[n] with the same n in the constructor. Each is
     * paired with the mboundViewNcheckedAttrChanged listener that writes its checked state back to
     * one model property.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    /**
     * mboundView6 and mboundView7 can be set to GONE in the full pass, but their listeners and
     * checked values are still bound whatever their visibility.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView6;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    /**
     * mboundView8 works the other way round from most views here: it is shown only from SDK 31,
     * and its enabled dependency comes from an accessibility service check rather than from the
     * model.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView8;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView9;
    // listeners
    private androidx.databinding.InverseBindingListener browserAppappEntryAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the browser app selection in the view changes. It reads the entry through
        // AppSelectPreference.getAppEntry and hands it to setBrowserApp.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.browserApp
            //         is KWCSettings.setBrowserApp((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntry(browserApp);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With no model bound, the edit stays only in the view. Once a model is set, the 0x1
            // bit makes executeBindings overwrite the view with the model's browserApp.
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setBrowserApp(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Passcode edits flow from PasscodePreference.getPasscode into setCtPasscode, but only while a
     * model is bound.
     */
    private androidx.databinding.InverseBindingListener ctPasscodepasscodeAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.ctPasscode
            //         is KWCSettings.setCtPasscode((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.getPasscode(ctPasscode);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setCtPasscode(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * The number picker value is read as an int and passed to setExitScreenTimeout as it is; this
     * class applies no range check on the way.
     */
    private androidx.databinding.InverseBindingListener exitScreenTimeoutvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.exitScreenTimeout
            //         is KWCSettings.setExitScreenTimeout((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(exitScreenTimeout);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setExitScreenTimeout(((int) callbackArg_0));
            }
        }
    };
    /**
     * Writes the fingerprint exit switch state into setFingerprintExitEnabled; the edit is dropped
     * when mKwcsettings is null.
     */
    private androidx.databinding.InverseBindingListener fingerprintExitcheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.fingerprintExitEnabled
            //         is KWCSettings.setFingerprintExitEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(fingerprintExit);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFingerprintExitEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Works like the browser app listener but for the home app view, writing through setHomeApp.
     */
    private androidx.databinding.InverseBindingListener homeAppappEntryAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.homeApp
            //         is KWCSettings.setHomeApp((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntry(homeApp);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setHomeApp(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Slot 3's checked state becomes quickExitEnabled in the model.
     */
    private androidx.databinding.InverseBindingListener mboundView3checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.quickExitEnabled
            //         is KWCSettings.setQuickExitEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setQuickExitEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Slot 4's checked state becomes passcodeProtectCt. The passcode view's dependency does not
     * follow directly from this edit; it changes only when executeBindings runs with bit 0x10 or
     * 0x1 set.
     */
    private androidx.databinding.InverseBindingListener mboundView4checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.passcodeProtectCt
            //         is KWCSettings.setPasscodeProtectCt((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setPasscodeProtectCt(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Slot 6's checked state becomes hideSystemDialogs, even when that switch has been set to
     * GONE.
     */
    private androidx.databinding.InverseBindingListener mboundView6checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.hideSystemDialogs
            //         is KWCSettings.setHideSystemDialogs((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView6);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setHideSystemDialogs(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Slot 7's checked state becomes hideStatusBar.
     */
    private androidx.databinding.InverseBindingListener mboundView7checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.hideStatusBar
            //         is KWCSettings.setHideStatusBar((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setHideStatusBar(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Slot 8's checked state becomes disableNotificationShade.
     */
    private androidx.databinding.InverseBindingListener mboundView8checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.disableNotificationShade
            //         is KWCSettings.setDisableNotificationShade((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView8);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setDisableNotificationShade(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Slot 9's checked state becomes showBlockedMsgs.
     */
    private androidx.databinding.InverseBindingListener mboundView9checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.showBlockedMsgs
            //         is KWCSettings.setShowBlockedMsgs((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView9);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setShowBlockedMsgs(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * The edit text's content goes to setProtocolACL as a String, and may be null if
     * KWEditTextPreference.getText returns null.
     */
    private androidx.databinding.InverseBindingListener protocolAcltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.protocolACL
            //         is KWCSettings.setProtocolACL((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(protocolAcl);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setProtocolACL(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings walks the root view and fills an array of 15 slots, indices 0 to 14, using
     * binding tags plus the id mapping in sViewsWithIds.
     */
    public SecurityFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SecurityFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the count of observed local fields; only field 0, the settings model,
        // is ever registered. Slots 11, 5, 14, 1, 2, 10, 12 and 0 go to the superclass's view
        // fields in this order.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[12]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view, so the marker
        // does not stay on the view afterwards.
        this.browserApp.setTag(null);
        this.ctPasscode.setTag(null);
        this.exitScreenTimeout.setTag(null);
        this.fingerprintExit.setTag(null);
        this.homeApp.setTag(null);
        // Slot 13 is a plain KWPreference that gets no value or listener here, only a visibility
        // in the full pass.
        this.mboundView13 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.protocolAcl.setTag(null);
        this.scrollView.setTag(null);
        // Ties this binding to the root view so the root can lead back to it.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the pass it schedules uses all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replacing the bits instead of OR-ing them is enough, because 0x2000 is part of every
        // mask in executeBindings. The next pass therefore re-reads every property, updates every
        // view and rewires every listener.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any bit is still set; executeBindings clears the bits to 0 as
        // soon as it takes them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the kwcsettings id is recognised. Any other id returns false and changes nothing,
        // and a value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Registers the new model as observed field 0 in place of any previous one, so the model's
        // property change events reach case 0 of onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so every property is re-read. With a null model each
            // local keeps its default of false, 0 or null, and those defaults are pushed into the
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered observable. Returning false for any other id tells the
        // framework that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Turns each changed property id into one dirty bit, following the flag mapping at the end of
     * the class. BR._all marks the whole model with 0x1, and an unknown property id returns false
     * without setting anything.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // exitScreenTimeout
        else if (fieldId == BR.exitScreenTimeout) {
            synchronized(this) {
                    // For example, an exitScreenTimeout change sets 0x2. In executeBindings, 0x2 &
                    // 0x2003 is non-zero but 0x2 & 0x2005 is zero, so only the number picker is
                    // refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // fingerprintExitEnabled
        else if (fieldId == BR.fingerprintExitEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // quickExitEnabled
        else if (fieldId == BR.quickExitEnabled) {
            // Setting 0x8 refreshes mboundView3 alone, because 0x8 falls only inside mask 0x2009.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // passcodeProtectCt
        else if (fieldId == BR.passcodeProtectCt) {
            synchronized(this) {
                    // Bit 0x10 drives two updates in one pass: the switch in slot 4 and the
                    // dependency of the passcode view.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // ctPasscode
        else if (fieldId == BR.ctPasscode) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // hideSystemDialogs
        else if (fieldId == BR.hideSystemDialogs) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // hideStatusBar
        else if (fieldId == BR.hideStatusBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // disableNotificationShade
        else if (fieldId == BR.disableNotificationShade) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // showBlockedMsgs
        else if (fieldId == BR.showBlockedMsgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // homeApp
        else if (fieldId == BR.homeApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // browserApp
        else if (fieldId == BR.browserApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // protocolACL
        else if (fieldId == BR.protocolACL) {
            synchronized(this) {
                    // protocolACL uses bit 0x1000, which is why its mask 0x3001 stands apart from
                    // the 0x2xxx masks of the other properties.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and clearing them happen in one locked step. A change that arrives while
        // the views are being updated therefore sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the model is null or when a property's bit is clear. Each
        // property's read and write masks are identical, so a local left at its default because
        // its bit was clear is never pushed to a view.
        boolean kwcsettingsHideStatusBar = false;
        java.lang.String kwcsettingsBrowserApp = null;
        int kwcsettingsExitScreenTimeout = 0;
        boolean kwcsettingsPasscodeProtectCt = false;
        boolean kwcsettingsShowBlockedMsgs = false;
        java.lang.String kwcsettingsHomeApp = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.lang.String kwcsettingsCtPasscode = null;
        boolean kwcsettingsQuickExitEnabled = false;
        boolean kwcsettingsFingerprintExitEnabled = false;
        boolean kwcsettingsDisableNotificationShade = false;
        java.lang.String kwcsettingsProtocolACL = null;
        boolean kwcsettingsHideSystemDialogs = false;

        // Mask 0x3fff covers bits 0 to 13: the whole-model bit, the twelve property bits and the
        // full rebind bit.
        if ((dirtyFlags & 0x3fffL) != 0) {


                // Mask 0x2081 combines the full rebind bit 0x2000, the hideStatusBar bit 0x80 and
                // the whole-model bit 0x1. The same pattern of 0x2000, 0x1 and the property's own
                // bit forms every mask below.
                if ((dirtyFlags & 0x2081L) != 0 && kwcsettings != null) {
                    // read kwcsettings.hideStatusBar
                    kwcsettingsHideStatusBar = kwcsettings.getHideStatusBar();
                }
                if ((dirtyFlags & 0x2003L) != 0 && kwcsettings != null) {
                    // read kwcsettings.exitScreenTimeout
                    kwcsettingsExitScreenTimeout = kwcsettings.getExitScreenTimeout();
                }
                if ((dirtyFlags & 0x2011L) != 0 && kwcsettings != null) {
                    // read kwcsettings.passcodeProtectCt
                    kwcsettingsPasscodeProtectCt = kwcsettings.getPasscodeProtectCt();
                }
                if ((dirtyFlags & 0x2201L) != 0 && kwcsettings != null) {
                    // read kwcsettings.showBlockedMsgs
                    kwcsettingsShowBlockedMsgs = kwcsettings.getShowBlockedMsgs();
                }
                if ((dirtyFlags & 0x2401L) != 0 && kwcsettings != null) {
                    // read kwcsettings.homeApp
                    kwcsettingsHomeApp = kwcsettings.getHomeApp();
                }
                if ((dirtyFlags & 0x2005L) != 0 && kwcsettings != null) {
                    // read kwcsettings.fingerprintExitEnabled
                    kwcsettingsFingerprintExitEnabled = kwcsettings.getFingerprintExitEnabled();
                }
                if ((dirtyFlags & 0x2101L) != 0 && kwcsettings != null) {
                    // read kwcsettings.disableNotificationShade
                    kwcsettingsDisableNotificationShade = kwcsettings.getDisableNotificationShade();
                }
                // 0x3001 is 0x2000, 0x1000 and 0x1, so a protocolACL change reads only this
                // getter.
                if ((dirtyFlags & 0x3001L) != 0 && kwcsettings != null) {
                    // read kwcsettings.protocolACL
                    kwcsettingsProtocolACL = kwcsettings.getProtocolACL();
                }
                if ((dirtyFlags & 0x2021L) != 0 && kwcsettings != null) {
                    // read kwcsettings.ctPasscode
                    kwcsettingsCtPasscode = kwcsettings.getCtPasscode();
                }
                if ((dirtyFlags & 0x2009L) != 0 && kwcsettings != null) {
                    // read kwcsettings.quickExitEnabled
                    kwcsettingsQuickExitEnabled = kwcsettings.getQuickExitEnabled();
                }
                if ((dirtyFlags & 0x2801L) != 0 && kwcsettings != null) {
                    // read kwcsettings.browserApp
                    kwcsettingsBrowserApp = kwcsettings.getBrowserApp();
                }
                if ((dirtyFlags & 0x2041L) != 0 && kwcsettings != null) {
                    // read kwcsettings.hideSystemDialogs
                    kwcsettingsHideSystemDialogs = kwcsettings.getHideSystemDialogs();
                }
        }
        // record the platform checks in the high dirty bits
        if ((dirtyFlags & 0x2000L) != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
            if (android.os.Build.VERSION.SDK_INT >= 26
                    || com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication.isChromeOS()) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            if (android.os.Build.VERSION.SDK_INT >= 26
                    || com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication.isChromeOS()
                    || com.cyroria.kioware.client.mobile.app.SystemAppUtils.DEFAULT.isAvailable()) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }

        // batch finished
        if ((dirtyFlags & 0x2801L) != 0) {

                // Uses the same 0x2801 mask as the read, so a null model sends a null entry to the
                // browser app view.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntry(this.browserApp, kwcsettingsBrowserApp);
        }
        // Listener wiring, visibility and the accessibility dependency run only on a full pass.
        // Later model changes never re-run them, so these views keep what the last invalidateAll
        // decided.
        if ((dirtyFlags & 0x2000L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setListener(this.browserApp, (androidx.databinding.InverseBindingListener)browserAppappEntryAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.setListener(this.ctPasscode, (androidx.databinding.InverseBindingListener)ctPasscodepasscodeAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.exitScreenTimeout, (androidx.databinding.InverseBindingListener)exitScreenTimeoutvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.fingerprintExit, (androidx.databinding.InverseBindingListener)fingerprintExitcheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setListener(this.homeApp, (androidx.databinding.InverseBindingListener)homeAppappEntryAttrChanged);
            int sdkInt = android.os.Build.VERSION.SDK_INT;
            // Hidden from SDK 29 on: SDK 30 gives GONE and SDK 28 gives VISIBLE.
            this.mboundView13.setVisibility(((sdkInt >= 29)?(android.view.View.GONE):(android.view.View.VISIBLE)));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4checkedAttrChanged);
            // Hidden from SDK 31 on, while its listener is still attached on the next line.
            this.mboundView6.setVisibility(((sdkInt >= 31)?(android.view.View.GONE):(android.view.View.VISIBLE)));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView6, (androidx.databinding.InverseBindingListener)mboundView6checkedAttrChanged);
            // Hidden when any of three checks holds: SDK 26 or later, or either of two
            // application-level checks. The view stays visible only when all three are false, for
            // example on SDK 25 with both checks false.
            this.mboundView7.setVisibility(((sdkInt >= 26
                    || com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication.isChromeOS()
                    || com.cyroria.kioware.client.mobile.app.SystemAppUtils.DEFAULT.isAvailable())?(android.view.View.GONE):(android.view.View.VISIBLE)));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView7, (androidx.databinding.InverseBindingListener)mboundView7checkedAttrChanged);
            // The opposite test from mboundView6: visible only from SDK 31, so SDK 30 gives GONE.
            this.mboundView8.setVisibility(((sdkInt >= 31)?(android.view.View.VISIBLE):(android.view.View.GONE)));
            // The accessibility service state is sampled only at this point. Enabling or disabling
            // the service later has no effect until the next full pass.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView8, com.cyroria.kioware.client.mobile.app.Utils.isAccessibilityServiceEnabled());
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView8, (androidx.databinding.InverseBindingListener)mboundView8checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView9, (androidx.databinding.InverseBindingListener)mboundView9checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.protocolAcl, (androidx.databinding.InverseBindingListener)protocolAcltextAttrChanged);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            // The passcode view's dependency follows passcodeProtectCt, and the slot 4 switch
            // shows that same value. Both use mask 0x2011, so turning protection off updates the
            // switch and the dependency together.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.ctPasscode, kwcsettingsPasscodeProtectCt);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsPasscodeProtectCt);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

                // A null model or a null ctPasscode sends null to setPasscode.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.setPasscode(this.ctPasscode, kwcsettingsCtPasscode);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

                // With a null model the picker is given 0.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.exitScreenTimeout, kwcsettingsExitScreenTimeout);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.fingerprintExit, kwcsettingsFingerprintExitEnabled);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

                // A null model sends a null entry to the home app view.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntry(this.homeApp, kwcsettingsHomeApp);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsQuickExitEnabled);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsHideSystemDialogs);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsHideStatusBar);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

                // Only the checked state is refreshed here; this view's visibility and dependency
                // come only from the full pass above.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsDisableNotificationShade);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsShowBlockedMsgs);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

                // Last of the updates; a null model sends null text to the protocol view.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.protocolAcl, kwcsettingsProtocolACL);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.exitScreenTimeout
        flag 2 (0x4L): kwcsettings.fingerprintExitEnabled
        flag 3 (0x8L): kwcsettings.quickExitEnabled
        flag 4 (0x10L): kwcsettings.passcodeProtectCt
        flag 5 (0x20L): kwcsettings.ctPasscode
        flag 6 (0x40L): kwcsettings.hideSystemDialogs
        flag 7 (0x80L): kwcsettings.hideStatusBar
        flag 8 (0x100L): kwcsettings.disableNotificationShade
        flag 9 (0x200L): kwcsettings.showBlockedMsgs
        flag 10 (0x400L): kwcsettings.homeApp
        flag 11 (0x800L): kwcsettings.browserApp
        flag 12 (0x1000L): kwcsettings.protocolACL
        flag 13 (0x2000L): null
        flags 14 and up: platform and availability checks
    flag mapping end*/
}
