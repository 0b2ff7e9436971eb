/*
 * Keeps the KioTouch settings screen and a KWCSettings model in two-way sync, and shows or hides
 * the whole group of preferences according to whether the KioTouch accessibility service is on.
 * Changes enter as dirty bits in mDirtyFlags: the two setters, change notifications from the
 * registered KWCSettings, and invalidateAll each set bits and request a rebind. executeBindings
 * then takes a snapshot of the bits and refreshes only the views whose masks they touch. In the
 * other direction, one InverseBindingListener per editable preference reads the widget and writes
 * the value back into the current KWCSettings. Those listeners are attached only during a full
 * refresh.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KioTouchAccessibilityPreference;

public class KiotouchFragmentBindingImpl extends KiotouchFragmentBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; only the accessibility preference is found
     * by id, at index 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These three preferences have no public field in the base class and are reached only through
     * these private references.
     */
    @NonNull
    private final KWSwitchPreference mboundView1;
    @NonNull
    private final KWNumberPickerPreference mboundView4;
    @NonNull
    private final KWSwitchPreference mboundView5;
    /**
     * Copies the instructions text back into the settings; when no KWCSettings is bound, the
     * user's edit is read and dropped.
     */
    @NonNull
    private InverseBindingListener kiotouchInstructionstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.setText(kiotouchInstructions, value)
            //         is kwcsettings.setKioTouchInstructions((java.lang.String) value)
            String value = KWEditTextPreference.getText(kiotouchInstructions);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchInstructions((java.lang.String) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchInstructions(((String) (value)));
            }
        }
    };
    /**
     * Same write-back path as the instructions listener, for the auth key.
     */
    @NonNull
    private InverseBindingListener ktAuthKeytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.setText(ktAuthKey, value)
            //         is kwcsettings.setKioTouchAuthKey((java.lang.String) value)
            String value = KWEditTextPreference.getText(ktAuthKey);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchAuthKey((java.lang.String) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchAuthKey(((String) (value)));
            }
        }
    };
    /**
     * Uses the integer accessor, so the field's text reaches setKioTouchCompanyId as an int; the
     * model is never handed a raw string.
     */
    @NonNull
    private InverseBindingListener ktCompanyIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.setTextInt(ktCompanyId, value)
            //         is kwcsettings.setKioTouchCompanyId((int) value)
            int value = KWEditTextPreference.getTextInt(ktCompanyId);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchCompanyId((int) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchCompanyId(((int) (value)));
            }
        }
    };
    @NonNull
    private InverseBindingListener ktSessionEndUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.setText(ktSessionEndUrl, value)
            //         is kwcsettings.setKioTouchSessionEndUrl((java.lang.String) value)
            String value = KWEditTextPreference.getText(ktSessionEndUrl);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchSessionEndUrl((java.lang.String) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchSessionEndUrl(((String) (value)));
            }
        }
    };
    /**
     * mboundView1 is the switch whose checked state drives setKioTouchEnabled, which in turn gates
     * the other preferences through setDependency in executeBindings.
     */
    @NonNull
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.setChecked(mboundView1, value)
            //         is kwcsettings.setKioTouchEnabled((boolean) value)
            boolean value = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchEnabled((boolean) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchEnabled(((boolean) (value)));
            }
        }
    };
    /**
     * Writes the number picker's current value into the PIN length setting.
     */
    @NonNull
    private InverseBindingListener mboundView4valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.setValue(mboundView4, value)
            //         is kwcsettings.setKioTouchPinLength((int) value)
            int value = KWNumberPickerPreference.getValue(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchPinLength((int) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchPinLength(((int) (value)));
            }
        }
    };
    /**
     * Writes the second switch's checked state into setKioTouchShowNav.
     */
    @NonNull
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.setChecked(mboundView5, value)
            //         is kwcsettings.setKioTouchShowNav((boolean) value)
            boolean value = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKioTouchShowNav((boolean) value)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioTouchShowNav(((boolean) (value)));
            }
        }
    };
    /**
     * Bit layout: 0x1 is the settings object itself, 0x2 the kiotouch variable, 0x4 to 0x100 are
     * the individual KWCSettings properties, and 0x200 means refresh everything. The starting
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.kt_accessibility, 9);
    }

    public KiotouchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 10 views; indices 0 to 8 come from the layout's binding
        // markers, and index 9 comes from the id entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private KiotouchFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, which setKwcsettings fills through
        // updateRegistration and onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[8]
            , (KWSwitchPreference) bindings[6]
            , (KioTouchAccessibilityPreference) bindings[9]
            , (KWEditTextPreference) bindings[3]
            , (KWEditTextPreference) bindings[2]
            , (KWEditTextPreference) bindings[7]
            , (ScrollView) bindings[0]
            );
        // Clears the tags that mapBindings used to locate each bound view, so these views carry no
        // leftover tag afterwards.
        this.kiotouchInstructions.setTag(null);
        this.kiotouchKeyboard.setTag(null);
        this.ktAuthKey.setTag(null);
        this.ktCompanyId.setTag(null);
        this.ktSessionEndUrl.setTag(null);
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (KWNumberPickerPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.scrollView.setTag(null);
        // Records this binding on the root so that a later bind on the same view can find it.
        setRootTag(root);
        // Forces the first full pass, which is also the only pass that installs the inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask in executeBindings, so this
                // one bit alone makes every block run.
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
        boolean variableSet = true;
        // 241 is the kwcsettings variable, 221 the kiotouch variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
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
    public void setKiotouch(@Nullable KioTouch Kiotouch) {
        this.mKiotouch = Kiotouch;
        synchronized(this) {
            // Bit 0x2 triggers only the visibility block, mask 0x202.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kiotouch);
        super.requestRebind();
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves observable slot 0 from the old settings object to the new one, so further property
        // changes arrive through onFieldChange. Passing null stops the notifications.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in every settings mask, so swapping the model refreshes all seven
            // settings-driven views but not the visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Turns one property notification into one narrow dirty bit. For example, a kioTouchAuthKey
     * change sets 0x10, and in executeBindings only the 0x211 block, the auth key text, then runs.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // kioTouchEnabled
        else if (fieldId == BR.kioTouchEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // kioTouchCompanyId
        else if (fieldId == BR.kioTouchCompanyId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // kioTouchAuthKey
        else if (fieldId == BR.kioTouchAuthKey) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // kioTouchPinLength
        else if (fieldId == BR.kioTouchPinLength) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // kioTouchShowNav
        else if (fieldId == BR.kioTouchShowNav) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // kioTouchSessionEndUrl
        else if (fieldId == BR.kioTouchSessionEndUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // kioTouchInstructions
        else if (fieldId == BR.kioTouchInstructions) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Ids not listed above, for example properties that no view here uses, return false and
        // cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. Bits set by a change that
        // arrives during this pass are kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds 0 when the service is enabled and 8 otherwise. It keeps the initial 0 only when
        // the visibility block does not run, and then it is not used.
        int kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8 = 0;
        boolean kiotouchAccessibilityIsAccessibilityServiceEnabled = false;
        // localize variables for thread safety
        KWCSettings kwcsettings = mKwcsettings;
        // Each field is read once into a local, so the whole pass works against the same objects
        // even if a setter runs concurrently.
        KioTouch kiotouch = mKiotouch;
        // kwcsettings.kioTouchInstructions
        String kwcsettingsKioTouchInstructionsInKwcsettings = null;
        // kwcsettings.kioTouchAuthKey
        String kwcsettingsKioTouchAuthKeyInKwcsettings = null;
        // kwcsettings.kioTouchShowNav
        boolean kwcsettingsKioTouchShowNavInKwcsettings = false;
        // kwcsettings == null ? null : kwcsettings.kioTouchInstructions
        String kwcsettingsKioTouchInstructions = null;
        // kwcsettings == null ? null : kwcsettings.kioTouchAuthKey
        String kwcsettingsKioTouchAuthKey = null;
        // kwcsettings == null ? null : kwcsettings.kioTouchSessionEndUrl
        String kwcsettingsKioTouchSessionEndUrl = null;
        // kwcsettings == null ? 0 : kwcsettings.kioTouchCompanyId
        int kwcsettingsKioTouchCompanyId = 0;
        // kwcsettings == null ? 0 : kwcsettings.kioTouchPinLength
        int kwcsettingsKioTouchPinLength = 0;
        // kwcsettings.kioTouchEnabled
        boolean kwcsettingsKioTouchEnabledInKwcsettings = false;
        // kwcsettings == null ? false : kwcsettings.kioTouchShowNav
        boolean kwcsettingsKioTouchShowNav = false;
        // kwcsettings.kioTouchSessionEndUrl
        String kwcsettingsKioTouchSessionEndUrlInKwcsettings = null;
        // kwcsettings == null ? false : kwcsettings.kioTouchEnabled
        boolean kwcsettingsKioTouchEnabled = false;
        // kwcsettings.kioTouchCompanyId
        int kwcsettingsKioTouchCompanyId1 = 0;
        // kwcsettings.kioTouchPinLength
        int kwcsettingsKioTouchPinLength1 = 0;

        // Runs when kiotouch was set (0x2) or on a full refresh (0x200). A null kiotouch leaves
        // the flag false and so yields 8.
        if ((dirtyFlags & 0x202L) != 0) {



                if (kiotouch != null) {
                    // read kiotouch.isAccessibilityServiceEnabled
                    kiotouchAccessibilityIsAccessibilityServiceEnabled = kiotouch.isAccessibilityServiceEnabled();
                }
            if((dirtyFlags & 0x202L) != 0) {
                if(kiotouchAccessibilityIsAccessibilityServiceEnabled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read kiotouch.isAccessibilityServiceEnabled ? 0 : 8
                kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8 = ((kiotouchAccessibilityIsAccessibilityServiceEnabled) ? (0) : (8));
        }
        // Each read block below pairs the settings bit 0x1 and 0x200 with one property bit. A null
        // model yields null, 0 or false rather than skipping the view update.
        if ((dirtyFlags & 0x211L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchAuthKey
                    kwcsettingsKioTouchAuthKeyInKwcsettings = kwcsettings.getKioTouchAuthKey();
                }


                // read kwcsettings == null ? null : kwcsettings.kioTouchAuthKey
                kwcsettingsKioTouchAuthKey = ((kwcsettings) == (null)) ? (null) : kwcsettingsKioTouchAuthKeyInKwcsettings;
        }
        if ((dirtyFlags & 0x281L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchSessionEndUrl
                    kwcsettingsKioTouchSessionEndUrlInKwcsettings = kwcsettings.getKioTouchSessionEndUrl();
                }


                // read kwcsettings == null ? null : kwcsettings.kioTouchSessionEndUrl
                kwcsettingsKioTouchSessionEndUrl = ((kwcsettings) == (null)) ? (null) : kwcsettingsKioTouchSessionEndUrlInKwcsettings;
        }
        // Company id is an int, so a null model writes 0 into the field rather than leaving it
        // empty.
        if ((dirtyFlags & 0x209L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchCompanyId
                    kwcsettingsKioTouchCompanyId1 = kwcsettings.getKioTouchCompanyId();
                }


                // read kwcsettings == null ? 0 : kwcsettings.kioTouchCompanyId
                kwcsettingsKioTouchCompanyId = ((kwcsettings) == (null)) ? (0) : kwcsettingsKioTouchCompanyId1;
        }
        if ((dirtyFlags & 0x241L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchShowNav
                    kwcsettingsKioTouchShowNavInKwcsettings = kwcsettings.getKioTouchShowNav();
                }


                // read kwcsettings == null ? false : kwcsettings.kioTouchShowNav
                kwcsettingsKioTouchShowNav = ((kwcsettings) == (null)) ? (false) : kwcsettingsKioTouchShowNavInKwcsettings;
        }
        // 0x301 combines 0x100 (instructions), 0x1 and 0x200.
        if ((dirtyFlags & 0x301L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchInstructions
                    kwcsettingsKioTouchInstructionsInKwcsettings = kwcsettings.getKioTouchInstructions();
                }


                // read kwcsettings == null ? null : kwcsettings.kioTouchInstructions
                kwcsettingsKioTouchInstructions = ((kwcsettings) == (null)) ? (null) : kwcsettingsKioTouchInstructionsInKwcsettings;
        }
        // Read here for the 0x205 block. When the model is null, enabled is false, which also
        // drives every dependency to false.
        if ((dirtyFlags & 0x205L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchEnabled
                    kwcsettingsKioTouchEnabledInKwcsettings = kwcsettings.getKioTouchEnabled();
                }


                // read kwcsettings == null ? false : kwcsettings.kioTouchEnabled
                kwcsettingsKioTouchEnabled = ((kwcsettings) == (null)) ? (false) : kwcsettingsKioTouchEnabledInKwcsettings;
        }
        if ((dirtyFlags & 0x221L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.kioTouchPinLength
                    kwcsettingsKioTouchPinLength1 = kwcsettings.getKioTouchPinLength();
                }


                // read kwcsettings == null ? 0 : kwcsettings.kioTouchPinLength
                kwcsettingsKioTouchPinLength = ((kwcsettings) == (null)) ? (0) : kwcsettingsKioTouchPinLength1;
        }
        // Applies the same value to all eight preferences, so the whole group is shown or hidden
        // together. The accessibility preference is left out, so it stays reachable.
        if ((dirtyFlags & 0x202L) != 0) {

            this.kiotouchInstructions.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.kiotouchKeyboard.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.ktAuthKey.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.ktCompanyId.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.ktSessionEndUrl.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.mboundView1.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.mboundView4.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
            this.mboundView5.setVisibility(kiotouchAccessibilityIsAccessibilityServiceEnabledIsAccessibilityServiceEnabled1Boolean0Boolean8);
        }
        // Every preference except the master switch gets the enabled flag as its dependency; the
        // master switch instead shows that flag as its checked state.
        if ((dirtyFlags & 0x205L) != 0) {

            KWPreference.setDependency(this.kiotouchInstructions, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.kiotouchKeyboard, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.ktAuthKey, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.ktCompanyId, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.ktSessionEndUrl, kwcsettingsKioTouchEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.mboundView4, kwcsettingsKioTouchEnabled);
            KWPreference.setDependency(this.mboundView5, kwcsettingsKioTouchEnabled);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            KWEditTextPreference.setText(this.kiotouchInstructions, kwcsettingsKioTouchInstructions);
        }
        // Only full refreshes attach the listeners. Setter-driven passes never reattach them, and
        // no pass removes them.
        if ((dirtyFlags & 0x200L) != 0) {

            KWEditTextPreference.setListener(this.kiotouchInstructions, kiotouchInstructionstextAttrChanged);
            KWEditTextPreference.setListener(this.ktAuthKey, ktAuthKeytextAttrChanged);
            KWEditTextPreference.setListener(this.ktCompanyId, ktCompanyIdtextAttrChanged);
            KWEditTextPreference.setListener(this.ktSessionEndUrl, ktSessionEndUrltextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.mboundView4, mboundView4valueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            KWEditTextPreference.setText(this.ktAuthKey, kwcsettingsKioTouchAuthKey);
        }
        // Goes through the integer setter, matching the getTextInt read in
        // ktCompanyIdtextAttrChanged.
        if ((dirtyFlags & 0x209L) != 0) {

            KWEditTextPreference.setTextInt(this.ktCompanyId, kwcsettingsKioTouchCompanyId);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            KWEditTextPreference.setText(this.ktSessionEndUrl, kwcsettingsKioTouchSessionEndUrl);
        }
        // A null model pushes 0 into the number picker.
        if ((dirtyFlags & 0x221L) != 0) {

            KWNumberPickerPreference.setValue(this.mboundView4, kwcsettingsKioTouchPinLength);
        }
        // This switch's checked state comes only from kioTouchShowNav (0x40) and is independent of
        // the enabled flag, apart from the dependency set above.
        if ((dirtyFlags & 0x241L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsKioTouchShowNav);
        }
    }
}
