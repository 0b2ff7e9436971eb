/*
 * Links a settings screen layout to a KWCSettings object and a KioTouch object in both directions.
 * Setters and observed property changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and writes only the view
 * values whose bits are set. Edits made in the preferences flow back through the
 * InverseBindingListener fields, each of which reads its view and calls the matching KWCSettings
 * setter. Only KWCSettings is registered for change callbacks, so KioTouch state is picked up
 * again only through setKiotouch or invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class KiotouchFragmentBindingW840dpImpl extends KiotouchFragmentBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views that mapBindings finds by their id; only the accessibility preference
     * is looked up this way, into slot 9 of the 10-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.kt_accessibility, 9);
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * mboundView5 is the number picker bound to kioTouchPinLength, taken from slot 5; mboundView1
     * and mboundView6 are the switches bound to kioTouchEnabled and kioTouchShowNav.
     */
    @NonNull
    private final KWNumberPickerPreference mboundView5;
    @NonNull
    private final KWSwitchPreference mboundView6;
    // listeners
    private InverseBindingListener ktSessionEndUrltextAttrChanged = new InverseBindingListener() {
        // Runs when the session end URL preference reports an edit and copies its text into the
        // settings; while mKwcsettings is null the edit is dropped, since there is no object to
        // write to.
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchSessionEndUrl
            //         is viewmodel.setKioTouchSessionEndUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(ktSessionEndUrl);
            // The field is read once into a local so that the null check and the setter call use
            // the same object.
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchSessionEndUrl(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies the show-navigation switch state into kioTouchShowNav whenever the switch reports a
     * change; it is ignored while no settings object is bound.
     */
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchShowNav
            //         is viewmodel.setKioTouchShowNav((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView6);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchShowNav(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes the master switch back to kioTouchEnabled. When the settings object then reports that
     * property as changed (flag 0x4), the next pass updates the dependency state of the seven
     * other bound preferences.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchEnabled
            //         is viewmodel.setKioTouchEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker value into kioTouchPinLength as a primitive int.
     */
    private InverseBindingListener mboundView5valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchPinLength
            //         is viewmodel.setKioTouchPinLength((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(mboundView5);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchPinLength(((int) callbackArg_0));
            }
        }
    };
    /**
     * Reads the auth key text and calls setKioTouchAuthKey when a settings object is bound.
     */
    private InverseBindingListener ktAuthKeytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchAuthKey
            //         is viewmodel.setKioTouchAuthKey((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(ktAuthKey);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchAuthKey(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Reads the instructions text and calls setKioTouchInstructions when a settings object is
     * bound.
     */
    private InverseBindingListener kiotouchInstructionstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchInstructions
            //         is viewmodel.setKioTouchInstructions((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(kiotouchInstructions);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchInstructions(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * The company id is read through getTextInt and stored as an int;
     * KWEditTextPreference.getTextInt decides how the text becomes a number.
     */
    private InverseBindingListener ktCompanyIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.kioTouchCompanyId
            //         is viewmodel.setKioTouchCompanyId((int) callbackArg_0)
            int callbackArg_0 = KWEditTextPreference.getTextInt(ktCompanyId);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings viewmodel = mKwcsettings;

            if (viewmodel != null) {
                viewmodel.setKioTouchCompanyId(((int) callbackArg_0));
            }
        }
    };

    /**
     * Finds the views of the inflated layout, fills a 10-slot array (slots 0 to 9) and hands it to
     * the private constructor.
     */
    public KiotouchFragmentBindingW840dpImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private KiotouchFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because exactly one observable, KWCSettings, is
        // registered, under local id 0 in setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KioTouchAccessibilityPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tag each mapped view carried; the accessibility preference in slot 9 was
        // found by id and is not in this list.
        this.kiotouchInstructions.setTag(null);
        this.kiotouchKeyboard.setTag(null);
        this.ktAuthKey.setTag(null);
        this.ktCompanyId.setTag(null);
        this.ktSessionEndUrl.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be fetched back from the view later.
        setRootTag(root);
        // Sets the full-rebind flag, so the first executeBindings writes every value and installs
        // the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with flag 9 (0x200) alone. Every mask tested in
                // executeBindings includes 0x200, so a single pass rewrites all views and installs
                // the listeners again.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do, including the all-ones
            // starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else if (BR.kiotouch == variableId) {
            setKiotouch((KioTouch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Must run before the field is stored: it moves the change listener from the old settings
        // object to the new one under local id 0, so later property changes reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Flag 0x1 is part of every KWCSettings mask, so replacing the object re-reads all
            // seven properties but leaves visibility (0x202) and the listeners (0x200) untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setKiotouch(@Nullable KioTouch Kiotouch) {
        // The KioTouch object is only stored and is not registered for callbacks; flag 0x2 makes
        // the next pass recompute visibility from isAccessibilityServiceEnabled.
        this.mKiotouch = Kiotouch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kiotouch);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the KWCSettings registration and no other local id exists, so every other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a KWCSettings property id to its own flag, so only that property's views are refreshed;
     * returning true lets the base class schedule a rebind, and an unknown id returns false. For
     * example, a kioTouchPinLength change sets 0x40, only the 0x241 block matches, and only the
     * number picker is updated.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for the whole object, so it sets the same 0x1 bit as replacing the
            // object and refreshes all seven properties.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // kioTouchEnabled
            case 214: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // kioTouchCompanyId
            case 213: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // kioTouchAuthKey
            case 212: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // kioTouchInstructions
            case 215: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // kioTouchPinLength
            case 216: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // kioTouchShowNav
            case 219: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // kioTouchSessionEndUrl
            case 218: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears mDirtyFlags under the lock, then works on the copy outside it; a
        // change that arrives mid-pass sets fresh bits and gets another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of null, 0 and false are what the views receive when no settings object
        // is bound.
        java.lang.String kwcsettingsKioTouchAuthKey = null;
        int androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchPinLength = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.lang.String kwcsettingsKioTouchSessionEndUrl = null;
        KioTouch kiotouch = mKiotouch;
        int androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchCompanyId = 0;
        int kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchShowNav = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled = false;
        java.lang.String kwcsettingsKioTouchInstructions = null;

        // 0x3fd covers flag 0, flags 2 to 8 and flag 9, which is every KWCSettings bit plus the
        // full-rebind bit, but not the KioTouch bit 0x2.
        if ((dirtyFlags & 0x3fdL) != 0) {

                // Each read is gated by the object bit, the property's own bit and 0x200; for
                // example 0x211 = 0x200 | 0x10 | 0x1 for the auth key.
                if ((dirtyFlags & 0x211L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchAuthKey
                            kwcsettingsKioTouchAuthKey = kwcsettings.getKioTouchAuthKey();
                        }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchSessionEndUrl
                            kwcsettingsKioTouchSessionEndUrl = kwcsettings.getKioTouchSessionEndUrl();
                        }
                }
                if ((dirtyFlags & 0x209L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchCompanyId
                            androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchCompanyId = kwcsettings.getKioTouchCompanyId();
                        }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchShowNav
                            androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchShowNav = kwcsettings.getKioTouchShowNav();
                        }
                }
                if ((dirtyFlags & 0x221L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchInstructions
                            kwcsettingsKioTouchInstructions = kwcsettings.getKioTouchInstructions();
                        }
                }
                // kioTouchEnabled feeds both the master switch and the dependency state of seven
                // preferences further down.
                if ((dirtyFlags & 0x205L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchEnabled
                            androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled = kwcsettings.getKioTouchEnabled();
                        }
                }
                if ((dirtyFlags & 0x241L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.kioTouchPinLength
                            androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchPinLength = kwcsettings.getKioTouchPinLength();
                        }
                }
        }

        // Runs on 0x2 (a new KioTouch) or on 0x200; a null KioTouch counts as service disabled, so
        // the views are set to GONE.
        if ((dirtyFlags & 0x202L) != 0) {

                boolean kiotouchAccessibilityServiceEnabled = false;

                if(kiotouch != null) {
                    // read kiotouch.accessibilityServiceEnabled
                    kiotouchAccessibilityServiceEnabled = kiotouch.isAccessibilityServiceEnabled();
                }
                if((dirtyFlags & 0x202L) != 0) {
                    if(kiotouchAccessibilityServiceEnabled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read kiotouch.accessibilityServiceEnabled ? View.VISIBLE : View.GONE
                kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE = ((kiotouchAccessibilityServiceEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        // Visibility is applied to the eight bound preferences; the scroll view and the
        // accessibility preference in slot 9 keep their own visibility.
        if ((dirtyFlags & 0x202L) != 0) {

            this.kiotouchInstructions.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.kiotouchKeyboard.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.ktAuthKey.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.ktCompanyId.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.ktSessionEndUrl.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(kiotouchAccessibilityServiceEnabledViewVISIBLEViewGONE);
        }
        // With mask 0x205, toggling kioTouchEnabled (0x4) updates the dependency state of seven
        // preferences and the checked state of mboundView1 itself, without touching any text.
        if ((dirtyFlags & 0x205L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.kiotouchInstructions, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.kiotouchKeyboard, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.ktAuthKey, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.ktCompanyId, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.ktSessionEndUrl, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchEnabled);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.kiotouchInstructions, kwcsettingsKioTouchInstructions);
        }
        // Listeners are installed only on a full pass (0x200), which the constructor triggers;
        // setting a new settings object does not install them again, and each listener reads
        // mKwcsettings at the moment of the edit.
        if ((dirtyFlags & 0x200L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.kiotouchInstructions, kiotouchInstructionstextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.ktAuthKey, ktAuthKeytextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.ktCompanyId, ktCompanyIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.ktSessionEndUrl, ktSessionEndUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.mboundView5, mboundView5valueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.ktAuthKey, kwcsettingsKioTouchAuthKey);
        }
        // setTextInt receives the int read above, which is 0 when no settings object is bound.
        if ((dirtyFlags & 0x209L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextInt(this.ktCompanyId, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchCompanyId);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.ktSessionEndUrl, kwcsettingsKioTouchSessionEndUrl);
        }
        // The picker receives 0 when no settings object is bound.
        if ((dirtyFlags & 0x241L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchPinLength);
        }
        // The show-navigation switch is refreshed on 0x80, 0x1 or 0x200.
        if ((dirtyFlags & 0x281L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxKwcsettingsKioTouchShowNav);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kiotouch
        flag 2 (0x4L): kwcsettings.kioTouchEnabled
        flag 3 (0x8L): kwcsettings.kioTouchCompanyId
        flag 4 (0x10L): kwcsettings.kioTouchAuthKey
        flag 5 (0x20L): kwcsettings.kioTouchInstructions
        flag 6 (0x40L): kwcsettings.kioTouchPinLength
        flag 7 (0x80L): kwcsettings.kioTouchShowNav
        flag 8 (0x100L): kwcsettings.kioTouchSessionEndUrl
        flag 9 (0x200L): null
        flag 10 (0x400L): kiotouch.accessibilityServiceEnabled is false
        flag 11 (0x800L): kiotouch.accessibilityServiceEnabled is true
    flag mapping end*/
}
