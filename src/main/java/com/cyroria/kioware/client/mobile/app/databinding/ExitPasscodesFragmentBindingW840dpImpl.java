/*
 * Keeps a KWCSettings object and two preference views in step, in both directions. setKwcsettings
 * and property changes on the settings object set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and pushes the exit passcode and the
 * additional-passcodes list into the views. In the other direction, two InverseBindingListener
 * instances are attached to the views on a full rebind; they read the values the user edited and
 * write them back into the current settings object. mDirtyFlags is read and written under
 * synchronized(this) by every method here.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class ExitPasscodesFragmentBindingW840dpImpl extends ExitPasscodesFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Inverse Binding Event Handlers
    private InverseBindingListener additionalPasscodeslistAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of kwcsettings.getAdditionalPasscodes()
            ArrayList list = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(additionalPasscodes);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setAdditionalPasscodes(list);
            }
        }
    };
    /**
     * Runs when the passcode view reports an edit and copies the passcode into the settings object
     * bound at that moment, if there is one.
     */
    private InverseBindingListener exitPasscodepasscodeAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of kwcsettings.getExitPasscode()
            java.lang.String passcode = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.getPasscode(exitPasscode);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setExitPasscode(passcode);
            }
        }
    };
    // Dirty bits: 0x1 settings object, 0x2 exit passcode, 0x4 additional passcodes, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public ExitPasscodesFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views. Slot 0 is the ScrollView, slot 1 the passcode preference
        // and slot 2 the additional-passcodes preference, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExitPasscodesFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the settings object registered
        // in setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalPasscodesPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.additionalPasscodes.setTag(null);
        this.exitPasscode.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings both attaches the inverse
        // listeners and fills both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x8 on its own already matches
                // the 0xb, 0xd and 0x8 masks in executeBindings, so any other pending bits would
                // add nothing.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than the settings variable leaves this false, telling the caller this
        // layout does not take that variable.
        boolean variableSet = true;
        // 241: id of the kwcsettings variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Registers the new object as observed local field 0 before it is stored, so its property
        // changes arrive in onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Only the settings bit is set. 0x1 matches both the 0xb and 0xd masks, so both views
            // are refreshed from the new object.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id falls through and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A change to every property (BR._all) marks the whole object dirty. A change to one
        // property marks only the matching view's bit, so executeBindings refreshes just that
        // view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.exitPasscode) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.additionalPasscodes) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means that changes arriving while
            // the views are being set raise fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String exitPasscodeExitPasscode = null;
        ArrayList kwcsettingsAdditionalPasscodes = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // Example: a change to exitPasscode alone leaves 0x2. 0x2 & 0xb is nonzero, so the
        // passcode is read and set. 0x2 & 0xd is zero, so the list is left alone. 0x2 & 0x8 is
        // zero, so the listeners are not attached again.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                // With no settings object both locals stay null, and null is what the views
                // receive below.
                if (kwcsettings != null) {
                    // read kwcsettings.exitPasscode
                    exitPasscodeExitPasscode = kwcsettings.getExitPasscode();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.additionalPasscodes
                    kwcsettingsAdditionalPasscodes = kwcsettings.getAdditionalPasscodes();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.additionalPasscodes, kwcsettingsAdditionalPasscodes);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind, which the constructor triggers through
            // invalidateAll.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.additionalPasscodes, additionalPasscodeslistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.setListener(this.exitPasscode, exitPasscodepasscodeAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference.setPasscode(this.exitPasscode, exitPasscodeExitPasscode);
        }
    }
}
