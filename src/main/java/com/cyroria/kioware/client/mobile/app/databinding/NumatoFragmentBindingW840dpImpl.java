/*
 * Binds the Numato settings preferences to a KWCSettings model in both directions for the w840dp
 * layout. The model is observed as local field 0; property changes set bits in mDirtyFlags, and
 * executeBindings reads just the matching properties and writes them into two switches, an
 * auto-action list and two bitmask views. Changes the user makes in those views go back to the
 * model through five InverseBindingListener fields. In this class the pin-state property owns bit
 * 0x4 and the IO-state property bit 0x8, and the masks in executeBindings follow that layout.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.NumatoAutoActionPreference;

import java.util.ArrayList;

public class NumatoFragmentBindingW840dpImpl extends NumatoFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Views held only here, taken from binding slots 1, 4 and 5 in the constructor and never
     * reassigned.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    private final KWSwitchPreference mboundView4;
    private final NumatoAutoActionPreference mboundView5;
    /**
     * Copies the enabled switch's new checked state into the current model. The model is read once
     * into a local so the null check and the call see the same object; if no model is set the
     * change is not saved.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoEnabled
            //         is kwcsettings.setNumatoEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setNumatoEnabled((boolean) callbackArg_0)
            boolean kwcsettingsSetNumatoEnabledCallbackArg0 = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettingsSetNumatoEnabledCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoEnabled(kwcsettingsSetNumatoEnabledCallbackArg0);
            }
        }
    };
    /**
     * Writes the second switch's checked state to the model through setResetNumatoStates, under
     * the same null guard.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.resetNumatoStates
            //         is kwcsettings.setResetNumatoStates((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setResetNumatoStates((boolean) callbackArg_0)
            boolean kwcsettingsSetResetNumatoStatesCallbackArg0 = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettingsSetResetNumatoStatesCallbackArg0 = callbackArg_0;
                kwcsettings.setResetNumatoStates(kwcsettingsSetResetNumatoStatesCallbackArg0);
            }
        }
    };
    /**
     * Hands the list read from the auto-action preference to setNumatoActions; the guard covers
     * the model only, so whatever getList returns, null included, is passed on.
     */
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoActions
            //         is kwcsettings.setNumatoActions((java.util.ArrayList) callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView5);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setNumatoActions((java.util.ArrayList) callbackArg_0)
            java.util.ArrayList kwcsettingsSetNumatoActionsCallbackArg0 = null;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettingsSetNumatoActionsCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoActions(kwcsettingsSetNumatoActionsCallbackArg0);
            }
        }
    };
    /**
     * Stores the IO-state bitmask view's long value with setNumatoIOStates when a model is
     * present.
     */
    private InverseBindingListener numatoIoStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoIOStates
            //         is kwcsettings.setNumatoIOStates((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(numatoIoStates);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setNumatoIOStates((long) callbackArg_0)
            long kwcsettingsSetNumatoIOStatesCallbackArg0 = 0L;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettingsSetNumatoIOStatesCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoIOStates(kwcsettingsSetNumatoIOStatesCallbackArg0);
            }
        }
    };
    /**
     * Stores the pin-state bitmask view's long value with setNumatoPinStates when a model is
     * present.
     */
    private InverseBindingListener numatoPinStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoPinStates
            //         is kwcsettings.setNumatoPinStates((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(numatoPinStates);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setNumatoPinStates((long) callbackArg_0)
            long kwcsettingsSetNumatoPinStatesCallbackArg0 = 0L;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettingsSetNumatoPinStatesCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoPinStates(kwcsettingsSetNumatoPinStatesCallbackArg0);
            }
        }
    };
    /**
     * Bit layout: 0x1 new model or all properties, 0x2 numatoEnabled, 0x4 numatoPinStates, 0x8
     * numatoIOStates, 0x10 resetNumatoStates, 0x20 numatoActions, 0x40 full refresh with listener
     * setup. The -1 start leaves every bit set until invalidateAll in the constructor replaces it
     * with 0x40.
     */
    private long mDirtyFlags = -1L;

    public NumatoFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots: the ScrollView root at 0 and the five preferences at 1 to 5, located
        // without an id map or includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NumatoFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the slot the model is registered in. The two bitmask views
        // are passed from slots 3 and 2 in that order, together with the ScrollView from slot 0.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Removes the tag mapBindings used to identify each view.
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.NumatoAutoActionPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.numatoIoStates.setTag(null);
        this.numatoPinStates.setTag(null);
        this.scrollView.setTag(null);

        // Ties the binding to its root view, then queues the initial full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for the first pass because every mask in executeBindings
                // includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit remains, so a freshly built binding counts as pending
            // until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.kwcsettings; other ids leave the binding untouched and return
        // false.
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
        // Transfers the change registration in local field 0 to the new model, or removes it when
        // null. Bit 0x1 is in every value mask, so all five views refresh from the new model,
        // while the listeners set up earlier stay as they are.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its kwcsettings variable changed, then queues
        // executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A property change ORs in its bit and returns true, which makes the base class queue a
        // rebind; untracked property ids return false. Example: a numatoIOStates change adds 0x8,
        // which only mask 0x49 contains, so executeBindings reads getNumatoIOStates and updates
        // just the numatoIoStates view.
        if (fieldId == BR._all /* all properties */) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.numatoEnabled /* numatoEnabled */) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.numatoPinStates /* numatoPinStates */) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.numatoIOStates /* numatoIOStates */) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.resetNumatoStates /* resetNumatoStates */) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.numatoActions /* numatoActions */) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock so changes made during this pass set
        // fresh bits and produce another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings.resetNumatoStates
        boolean kwcsettingsResetNumatoStates = false;
        // kwcsettings.numatoEnabled
        boolean kwcsettingsNumatoEnabled = false;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.numatoActions
        java.util.ArrayList kwcsettingsNumatoActions = null;
        // kwcsettings.numatoPinStates
        long kwcsettingsNumatoPinStates = 0L;
        // kwcsettings.numatoIOStates
        long kwcsettingsNumatoIOStates = 0L;

        // Masks combine one property bit with 0x1 and 0x40: 0x45 = 0x40 | 0x4 | 0x1 reads the pin
        // states, 0x49 = 0x40 | 0x8 | 0x1 reads the IO states. When the model is null the locals
        // keep false, null and 0L, and those defaults are what the views receive.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.resetNumatoStates
                    kwcsettingsResetNumatoStates = kwcsettings.getResetNumatoStates();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoEnabled
                    kwcsettingsNumatoEnabled = kwcsettings.getNumatoEnabled();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoActions
                    kwcsettingsNumatoActions = kwcsettings.getNumatoActions();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoPinStates
                    kwcsettingsNumatoPinStates = kwcsettings.getNumatoPinStates();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoIOStates
                    kwcsettingsNumatoIOStates = kwcsettings.getNumatoIOStates();
                }
            }
        }
        // One mask drives the enabled switch and the dependency value of the four other
        // preferences, so they always change together.
        if ((dirtyFlags & 0x43L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.numatoIoStates, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.numatoPinStates, kwcsettingsNumatoEnabled);
        }
        // Listener setup happens only on the 0x40 pass started by the constructor or a later
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, this.mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, this.mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, this.mboundView5listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.numatoIoStates, this.numatoIoStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.numatoPinStates, this.numatoPinStatesbitmaskAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsResetNumatoStates);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsNumatoActions);
        }
        // 0x49 holds the IO bit (0x8) in this class, so it updates the numatoIoStates view; 0x45
        // below holds the pin bit.
        if ((dirtyFlags & 0x49L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.numatoIoStates, kwcsettingsNumatoIOStates);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.numatoPinStates, kwcsettingsNumatoPinStates);
        }
    }
}
