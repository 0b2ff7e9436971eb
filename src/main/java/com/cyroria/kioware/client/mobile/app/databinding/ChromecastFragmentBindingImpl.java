/*
 * Keeps a Chromecast settings screen in two-way sync with a KWCSettings object. The screen has a
 * switch for chromecastEnabled, edit-text preferences for the app ID and the namespace, and a
 * ChromecastSearchPreference. Replacing the bound object or receiving one of its property changes
 * sets bits in mDirtyFlags and requests a rebind, and executeBindings then copies only the
 * affected values into the widgets. The enabled flag is also handed to setDependency on both text
 * preferences and on the search preference. Three InverseBindingListener fields, attached on a
 * full invalidation, write the switch state and the edited text back into the settings.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Adds the switch and the search preference to the views from its superclass, and observes the
 * settings as local field 0.
 */
public class ChromecastFragmentBindingImpl extends ChromecastFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views that are mapped by id only, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ChromecastSearchPreference mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener chromecastAppIdtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the edited app ID from its preference and stores it in chromecastAppID, but only
        // when a settings object is bound.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.chromecastAppID
            //         is kwcsettings.setChromecastAppID((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(chromecastAppId);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setChromecastAppID((java.lang.String) callbackArg_0)
            boolean kwcsettingsSetChromecastAppIDJavaLangStringCallbackArg_0 = false;
            // kwcsettings.setChromecastAppID((java.lang.String) callbackArg_0)
            java.lang.String kwcsettingsSetChromecastAppIDCallbackArg_0 = null;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // Uses the local copy of mKwcsettings, so a concurrent setKwcsettings(null) cannot
            // clear it between this test and the setter.
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettingsSetChromecastAppIDJavaLangStringCallbackArg_0 = true;
            }
            if (kwcsettingsSetChromecastAppIDJavaLangStringCallbackArg_0) {
                kwcsettingsSetChromecastAppIDCallbackArg_0 = callbackArg_0;
                kwcsettings.setChromecastAppID(kwcsettingsSetChromecastAppIDCallbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener chromecastNamespacetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the namespace, except that the argument is prepared in one branch and
        // the setter is called under a second check of the same flag.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.chromecastNamespace
            //         is kwcsettings.setChromecastNamespace((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(chromecastNamespace);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setChromecastNamespace((java.lang.String) callbackArg_0)
            java.lang.String kwcsettingsSetChromecastNamespaceCallbackArg_0 = null;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setChromecastNamespace((java.lang.String) callbackArg_0)
            boolean kwcsettingsSetChromecastNamespaceJavaLangStringCallbackArg_0 = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettingsSetChromecastNamespaceJavaLangStringCallbackArg_0 = true;
            }
            if (kwcsettingsSetChromecastNamespaceJavaLangStringCallbackArg_0) {
                kwcsettingsSetChromecastNamespaceCallbackArg_0 = callbackArg_0;
            }
            else {
                // With no settings bound the argument stays null, and the check below skips the
                // setter, so nothing is written.
                kwcsettingsSetChromecastNamespaceCallbackArg_0 = null;
            }


            if (kwcsettingsSetChromecastNamespaceJavaLangStringCallbackArg_0) {

                kwcsettings.setChromecastNamespace(kwcsettingsSetChromecastNamespaceCallbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the switch's checked state into chromecastEnabled when settings are bound.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.chromecastEnabled
            //         is kwcsettings.setChromecastEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setChromecastEnabled((boolean) callbackArg_0)
            boolean kwcsettingsSetChromecastEnabledBooleanCallbackArg_0 = false;
            // kwcsettings.setChromecastEnabled((boolean) callbackArg_0)
            boolean kwcsettingsSetChromecastEnabledCallbackArg_0 = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettingsSetChromecastEnabledBooleanCallbackArg_0 = true;
            }
            if (kwcsettingsSetChromecastEnabledBooleanCallbackArg_0) {
                kwcsettingsSetChromecastEnabledCallbackArg_0 = callbackArg_0;
                // Only the stored flag changes here. setDependency on the other preferences is
                // updated only when a later pass sees a bit inside 0x13.
                kwcsettings.setChromecastEnabled(kwcsettingsSetChromecastEnabledCallbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers


    public ChromecastFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views. The casts show the scroll view at 0, the switch at 1, the
        // app ID preference at 2, the namespace preference at 3 and the search preference at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChromecastFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the KWCSettings variable is observed.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each view's tag is reset to null once the view is stored in a field.
        this.chromecastAppId.setTag(null);
        this.chromecastNamespace.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ChromecastSearchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        // Links this binding to the root view so it can be found from that view.
        setRootTag(root);
        // Called after every view field is assigned, because the pass it schedules writes to all
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set. That bit is part of the 0x13, 0x15 and 0x19 masks, so one pass
                // refreshes all three values and also installs the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit remains; executeBindings clears them all in
            // one step.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false and change nothing. A value of the wrong type fails in the cast
        // with a ClassCastException.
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
        // Moves the observation on field 0 to the new object, so its property changes reach
        // onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 lies in all three value masks, so a new object refreshes the enabled state, the
            // app ID and the namespace.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // The widgets are updated later, when the scheduled executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all counts as a new object and sets 0x1. chromecastEnabled sets 0x2, chromecastAppID
        // sets 0x4 and chromecastNamespace sets 0x8, and any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastAppID) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastNamespace) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under one lock, so changes made during this pass set
        // new bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are pushed when no settings object is bound: false for the switch and
        // null for both texts.
        boolean kwcsettingsChromecastEnabled = false;
        java.lang.String kwcsettingsChromecastNamespace = null;
        java.lang.String kwcsettingsChromecastAppID = null;
        // Read once, so all three getters in this pass use the same object.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x1f covers all five bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {








                // 0x19 = 0x1 | 0x8 | 0x10: the namespace is re-read on a new object, a namespace
                // change or a full invalidation.
                if (((dirtyFlags & 0x19L) != 0)) {
                        if (kwcsettings != null) {
                            // read kwcsettings.chromecastNamespace
                            kwcsettingsChromecastNamespace = kwcsettings.getChromecastNamespace();
                        }
                }
                // 0x15 = 0x1 | 0x4 | 0x10, the same rule for the app ID.
                if (((dirtyFlags & 0x15L) != 0)) {
                        if (kwcsettings != null) {
                            // read kwcsettings.chromecastAppID
                            kwcsettingsChromecastAppID = kwcsettings.getChromecastAppID();
                        }
                }
                // 0x13 = 0x1 | 0x2 | 0x10, the same rule for the enabled flag.
                if (((dirtyFlags & 0x13L) != 0)) {
                        if (kwcsettings != null) {
                            // read kwcsettings.chromecastEnabled
                            kwcsettingsChromecastEnabled = kwcsettings.getChromecastEnabled();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // Example: a chromecastEnabled notification sets 0x2. That passes 0x13 (0x2 & 0x13 =
            // 0x2) but not 0x15 or 0x19, so only this block runs and both texts stay as they are.
            KWPreference.setDependency(this.chromecastAppId, kwcsettingsChromecastEnabled);
            KWPreference.setDependency(this.chromecastNamespace, kwcsettingsChromecastEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsChromecastEnabled);
            KWPreference.setDependency(this.mboundView4, kwcsettingsChromecastEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            KWEditTextPreference.setText(this.chromecastAppId, kwcsettingsChromecastAppID);
        }
        // 0x10 is set only by invalidateAll, so the three listeners are installed on a full
        // invalidation, including the one the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {

            KWEditTextPreference.setListener(this.chromecastAppId, chromecastAppIdtextAttrChanged);
            KWEditTextPreference.setListener(this.chromecastNamespace, chromecastNamespacetextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The namespace is written last, but each block depends only on its own mask, so the
            // order of these blocks does not change the result.
            KWEditTextPreference.setText(this.chromecastNamespace, kwcsettingsChromecastNamespace);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.chromecastEnabled
        flag 2 (0x4L): kwcsettings.chromecastAppID
        flag 3 (0x8L): kwcsettings.chromecastNamespace
        flag 4 (0x10L): null
    flag mapping end*/
}
