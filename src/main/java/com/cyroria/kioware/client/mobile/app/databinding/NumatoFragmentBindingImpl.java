/*
 * Keeps the Numato settings preferences in two-way sync with a KWCSettings model. setKwcsettings
 * registers the model as local field 0, so each property change reaches onFieldChange, which sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings then reads only the properties whose
 * masks match the saved bits and pushes them into the switch, list and bitmask views. Edits made
 * in those views flow back through the five InverseBindingListener fields, which write into
 * whatever model mKwcsettings holds when they fire. The enabled flag also drives the dependency
 * state of the four other preferences.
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

public class NumatoFragmentBindingImpl extends NumatoFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The three preferences that have no field in the base class, picked out of the mapped
     * bindings array at indices 1, 4 and 5 in the constructor and set only there.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    private final KWSwitchPreference mboundView4;
    private final NumatoAutoActionPreference mboundView5;
    /**
     * Runs when the enabled switch's checked state changes: reads the switch and writes the value
     * into the current model. Reading mKwcsettings into a local once means a concurrent
     * setKwcsettings cannot swap the model between the null check and the call; with no model the
     * user's change is not stored anywhere.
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
            kwcsettingsSetNumatoEnabledCallbackArg0 = callbackArg_0;
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setNumatoEnabled(kwcsettingsSetNumatoEnabledCallbackArg0);
            }
        }
    };
    /**
     * Same pattern for the second switch, whose checked state is written with
     * setResetNumatoStates.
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
            kwcsettingsSetResetNumatoStatesCallbackArg0 = callbackArg_0;
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setResetNumatoStates(kwcsettingsSetResetNumatoStatesCallbackArg0);
            }
        }
    };
    /**
     * Reads the action list through the KWListPreference helper and passes that list reference
     * straight to setNumatoActions; only the model is null-checked, not the list.
     */
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoActions
            //         is kwcsettings.setNumatoActions((java.util.ArrayList) callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView5);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setNumatoActions(callbackArg_0)
            java.util.ArrayList kwcsettingsSetNumatoActionsCallbackArg0 = null;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettingsSetNumatoActionsCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoActions(kwcsettingsSetNumatoActionsCallbackArg0);
            }
        }
    };
    /**
     * Reads the IO-state bitmask as a long and stores it with setNumatoIOStates; with a null model
     * the view value stays unsaved.
     */
    private InverseBindingListener numatoIoStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.numatoIOStates
            //         is kwcsettings.setNumatoIOStates((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(numatoIoStates);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setNumatoIOStates(callbackArg_0)
            long kwcsettingsSetNumatoIOStatesCallbackArg0 = 0L;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettingsSetNumatoIOStatesCallbackArg0 = callbackArg_0;
                kwcsettings.setNumatoIOStates(kwcsettingsSetNumatoIOStatesCallbackArg0);
            }
        }
    };
    /**
     * Counterpart of the IO listener for the pin-state bitmask view.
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
            kwcsettingsSetNumatoPinStatesCallbackArg0 = callbackArg_0;
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setNumatoPinStates(kwcsettingsSetNumatoPinStatesCallbackArg0);
            }
        }
    };
    /**
     * Pending-update bits: 0x1 model replaced or all properties changed, 0x2 numatoEnabled, 0x4
     * numatoIOStates, 0x8 numatoPinStates, 0x10 resetNumatoStates, 0x20 numatoActions, 0x40 full
     * refresh including listener attachment. Starting at -1 sets every bit until the constructor's
     * invalidateAll overwrites it with 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a six-slot array with the views by binding index; with no
     * includes and no id map, slot 0 is the ScrollView root and slots 1 to 5 are the preferences.
     */
    public NumatoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NumatoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observable this binding watches, the
        // model registered under id 0. The bitmask views at indices 2 and 3 and the ScrollView at
        // index 0 are handed to the base class, which holds them in its fields.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clearing each tag removes the binding marker mapBindings used to find the view.
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.NumatoAutoActionPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.numatoIoStates.setTag(null);
        this.numatoPinStates.setTag(null);
        this.scrollView.setTag(null);

        // Links this binding to the root view so it can be looked up from the view later;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask in executeBindings, so this
                // one bit forces every value to be read, every view set and every listener
                // attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the kwcsettings id is accepted; any other id returns false and changes nothing. An
        // object of another type under that id fails the cast with a ClassCastException.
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
        // Moves the property-change registration for local field 0 from the old model to the new
        // one, or drops it for null, so later onFieldChange calls come from this model only. Bit
        // 0x1 then refreshes every value but not the listeners, which stay attached and read
        // mKwcsettings each time they fire.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the new model to observers of this binding itself, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, so any other id falls through to false,
        // which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // Each known property ORs its own bit so changes arriving before the next pass accumulate,
        // and returning true tells the base class a rebind is needed. For example a
        // numatoPinStates change adds 0x8; in executeBindings only mask 0x49 contains that bit, so
        // just the pin-state bitmask view is updated. Unknown property ids return false.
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
        else if (fieldId == BR.numatoIOStates /* numatoIOStates */) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.numatoPinStates /* numatoPinStates */) {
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
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // being set adds fresh bits and gets its own later pass instead of being lost.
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

        // Each mask is one property bit plus 0x1 for a new model and 0x40 for a full refresh, e.g.
        // 0x51 = 0x40 | 0x10 | 0x1 for resetNumatoStates. With a null model the defaults false,
        // null and 0L are kept and still pushed to the views below.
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
            if ((dirtyFlags & 0x49L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoPinStates
                    kwcsettingsNumatoPinStates = kwcsettings.getNumatoPinStates();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.numatoIOStates
                    kwcsettingsNumatoIOStates = kwcsettings.getNumatoIOStates();
                }
            }
        }
        // The enabled flag checks the main switch and is also passed to the other four preferences
        // as their dependency value, so all five update together under the same mask.
        if ((dirtyFlags & 0x43L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.numatoIoStates, kwcsettingsNumatoEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.numatoPinStates, kwcsettingsNumatoEnabled);
        }
        // Listeners are attached only on a full refresh (bit 0x40), which the constructor triggers
        // once; setKwcsettings alone does not reattach them.
        if ((dirtyFlags & 0x40L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, mboundView5listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.numatoIoStates, numatoIoStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.numatoPinStates, numatoPinStatesbitmaskAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsResetNumatoStates);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsNumatoActions);
        }
        // The IO-state view uses 0x45 (bit 0x4) and the pin-state view uses 0x49 (bit 0x8),
        // matching the bits set in onChangeKwcsettings.
        if ((dirtyFlags & 0x45L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.numatoIoStates, kwcsettingsNumatoIOStates);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.numatoPinStates, kwcsettingsNumatoPinStates);
        }
    }
}
