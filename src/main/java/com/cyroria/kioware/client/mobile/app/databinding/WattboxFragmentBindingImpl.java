/*
 * Keeps the views of the Wattbox settings screen and a KWCSettings model in step in both
 * directions. The model comes in through setKwcsettings or setVariable and is watched as local
 * field 0. Each property-change report sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, calls only the model getters whose bits are
 * set, and pushes the values into the switch, the three edit-text preferences and the action list.
 * Five InverseBindingListener fields work the other way, copying a user's edit into whichever
 * model is current when it fires.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WattboxAutoActionPreference;

import java.util.ArrayList;

public class WattboxFragmentBindingImpl extends WattboxFragmentBinding  {

    /**
     * Both stay null because this layout has no included layouts and no views found by id alone,
     * so mapBindings only collects the six tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * Attached to the switch on the first full bind. When it fires, it reads the switch's checked
     * state and writes it to the model. If no model is set at that moment, the null check skips
     * the setter and the change is dropped.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is KWCSettings.setWattboxEnabled((boolean) newValue)
            boolean newvalue = KWSwitchPreference.getChecked(mboundView1);
            // Reads the field at call time, so after setKwcsettings swaps models the same listener
            // writes into the new one without being attached again.
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWattboxEnabled(((boolean) (newvalue)));
            }
        }
    };
    @NonNull
    private final WattboxAutoActionPreference mboundView5;
    /**
     * Same pattern for the auto-action list: the list from KWListPreference.getList is handed
     * straight to setWattboxActions.
     */
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWListPreference.getList(mboundView5)
            //         is KWCSettings.setWattboxActions((ArrayList) newValue)
            ArrayList newvalue = KWListPreference.getList(mboundView5);
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWattboxActions(((java.util.ArrayList) (newvalue)));
            }
        }
    };
    /**
     * Copies the IP preference's text into setWattboxIP; with a null model the edit is not stored
     * anywhere.
     */
    private InverseBindingListener wattboxIptextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(wattboxIp)
            //         is KWCSettings.setWattboxIP((String) newValue)
            String newvalue = KWEditTextPreference.getText(wattboxIp);
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWattboxIP(((String) (newvalue)));
            }
        }
    };
    /**
     * Same path for the password preference, ending in setWattboxPassword.
     */
    private InverseBindingListener wattboxPasswordtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(wattboxPassword)
            //         is KWCSettings.setWattboxPassword((String) newValue)
            String newvalue = KWEditTextPreference.getText(wattboxPassword);
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWattboxPassword(((String) (newvalue)));
            }
        }
    };
    /**
     * Same path for the user name preference, ending in setWattboxUserName.
     */
    private InverseBindingListener wattboxUserNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(wattboxUserName)
            //         is KWCSettings.setWattboxUserName((String) newValue)
            String newvalue = KWEditTextPreference.getText(wattboxUserName);
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWattboxUserName(((String) (newvalue)));
            }
        }
    };

    /**
     * Bit map in this class: 0x1 new model or all properties changed, 0x2 enabled, 0x4 IP, 0x8
     * user name, 0x10 password, 0x20 actions, 0x40 full invalidate. Starting at -1 (every bit set)
     * keeps a rebind pending from construction until invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;
    public WattboxFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of bound views, held in bindings[0] to bindings[5]; the private
        // constructor casts each slot to a fixed view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WattboxFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observable slot 0 that
        // setKwcsettings registers.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clears the tag each view carried for mapBindings, once the view has been cast and stored
        // in its field.
        this.mboundView1.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WattboxAutoActionPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.scrollView.setTag(null);
        this.wattboxIp.setTag(null);
        this.wattboxPassword.setTag(null);
        this.wattboxUserName.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before executeBindings can read it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every mask tested in executeBindings,
                // so this one bit forces every getter read, every view update and the listener
                // hookup.
                mDirtyFlags = 0x40L;
        }
        // Only schedules the work; the views change later in executeBindings, not inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings id is accepted; any other id returns false, telling the caller this
        // layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observation of slot 0 from the old model to the new one, so later changes on the
        // old object no longer reach onFieldChange; passing null just stops observing.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is in every getter mask, so a new model refreshes all views. With a null model
            // every read is skipped, and the views get false for the switch and null for the texts
            // and the list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // The rebind is requested after the bit is set, so the pass it schedules sees the new bit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // A change of all properties is treated like a new model (0x1), which rereads every
        // getter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        else if (fieldId == BR.wattboxEnabled) {
            // Each named property sets only its own bit, so the next pass updates only the views
            // that depend on it.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxIP) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxUserName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxPassword) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxActions) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock. A change reported while the views are
            // being updated then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // KWCSettings.wattboxUserName()
        java.lang.String kwcsettingsWattboxUserName = null;
        // KWCSettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // KWCSettings.wattboxEnabled()
        boolean kwcsettingsWattboxEnabled = false;
        // KWCSettings.wattboxPassword()
        java.lang.String kwcsettingsWattboxPassword = null;
        // KWCSettings.wattboxActions()
        java.util.ArrayList kwcsettingsWattboxActions = null;
        // KWCSettings.wattboxIP()
        java.lang.String kwcsettingsWattboxIP = null;

        // 0x7f is the union of all seven bits. Each inner mask joins one property bit with 0x1 and
        // 0x40: a lone IP change (0x4) matches only 0x45, so only getWattboxIP runs and only the
        // IP view is set. Locals that are not read keep their defaults but are never applied,
        // because each apply below tests the same mask as its read.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {
                // With no model the default false stands, so the switch shows unchecked and the
                // four dependents also receive false.
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxEnabled()
                    kwcsettingsWattboxEnabled = kwcsettings.getWattboxEnabled();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxPassword()
                    kwcsettingsWattboxPassword = kwcsettings.getWattboxPassword();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxIP()
                    kwcsettingsWattboxIP = kwcsettings.getWattboxIP();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxUserName()
                    kwcsettingsWattboxUserName = kwcsettings.getWattboxUserName();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxActions()
                    kwcsettingsWattboxActions = kwcsettings.getWattboxActions();
                }
            }
        }
        // The enabled value drives the switch and the setDependency call on each of the other four
        // preferences, so all five refresh together whenever 0x2, 0x1 or 0x40 is set.
        if ((dirtyFlags & 0x43L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxIp, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxPassword, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxUserName, kwcsettingsWattboxEnabled);
        }
        // Listeners are attached only on a full invalidate; a model swap (0x1 alone) skips this
        // because the listeners read mKwcsettings themselves.
        if ((dirtyFlags & 0x40L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, mboundView5listAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxIp, wattboxIptextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxPassword, wattboxPasswordtextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxUserName, wattboxUserNametextAttrChanged);
        }
        // 0x61 is the actions bit 0x20 plus 0x1 and 0x40, the same mask as the actions read.
        if ((dirtyFlags & 0x61L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsWattboxActions);
        }
        // 0x45 is the IP bit 0x4 plus 0x1 and 0x40, paired with the IP read above.
        if ((dirtyFlags & 0x45L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxIp, kwcsettingsWattboxIP);
        }
        // 0x51 is the password bit 0x10 plus 0x1 and 0x40.
        if ((dirtyFlags & 0x51L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxPassword, kwcsettingsWattboxPassword);
        }
        // 0x49 is the user name bit 0x8 plus 0x1 and 0x40.
        if ((dirtyFlags & 0x49L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxUserName, kwcsettingsWattboxUserName);
        }
    }
}
