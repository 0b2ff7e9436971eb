/*
 * Binds the same KWCSettings model to the same five Wattbox preference views in both directions,
 * using the same dirty-bit scheme as WattboxFragmentBindingImpl. Setting the model or a property
 * change marks bits in mDirtyFlags. executeBindings later reads only the getters those bits select
 * and updates the matching views. The inverse listeners copy user edits back into the current
 * model. Two things differ from the other class: which slots of the bindings array hold the three
 * edit-text preferences, and the swapped bits for IP and user name.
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

public class WattboxFragmentBindingW840dpImpl extends WattboxFragmentBinding  {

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
     * Attached to the switch on the first full bind. When it fires, it copies the switch's checked
     * state into setWattboxEnabled. If no model is set, the null check skips the setter and the
     * change is dropped.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is KWCSettings.setWattboxEnabled((boolean) newValue)
            boolean newvalue = KWSwitchPreference.getChecked(mboundView1);
            // Reads the field at call time, so after a model swap the same listener targets the
            // new model without being attached again.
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
     * Same pattern for the auto-action list: the list from KWListPreference.getList goes straight
     * to setWattboxActions.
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
     * Copies the IP preference's text into setWattboxIP; with a null model the edit is not stored.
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
     * Bit map in this class: 0x1 new model or all properties, 0x2 enabled, 0x4 user name, 0x8 IP,
     * 0x10 password, 0x20 actions, 0x40 full invalidate. The IP and user name bits are the reverse
     * of the other Wattbox binding. Starting at -1 keeps a rebind pending until invalidateAll sets
     * 0x40.
     */
    private long mDirtyFlags = -1L;
    public WattboxFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of bound views, held in bindings[0] to bindings[5].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WattboxFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The edit-text preferences are taken from slots 3, 4 and 2 in that order, unlike the 2,
        // 4, 3 order in WattboxFragmentBindingImpl. Each class's slot indices only fit its own
        // view order.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clears the tag each view carried for mapBindings, once it has been cast and stored.
        this.mboundView1.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WattboxAutoActionPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.scrollView.setTag(null);
        this.wattboxIp.setTag(null);
        this.wattboxPassword.setTag(null);
        this.wattboxUserName.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is in every mask in executeBindings, so it forces
                // all reads, all view updates and the listener hookup.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any unprocessed bit, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings id is accepted; any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observation of slot 0 to the new model; the old model's changes stop arriving, and
        // null just unregisters.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is in every getter mask, so a new model refreshes all views. A null model leaves
            // every view at false or null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // Requested after the bit is set, so the scheduled pass sees it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // A change of all properties is handled like a new model (0x1), rereading everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        else if (fieldId == BR.wattboxEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxUserName) {
            synchronized(this) {
                    // The user name uses 0x4 here, so its read and apply both test 0x45.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.wattboxIP) {
            synchronized(this) {
                    // The IP uses 0x8 here, so its read and apply both test 0x49.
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
            // Snapshots and clears the bits under the lock, so a change arriving during the view
            // updates sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // KWCSettings.wattboxPassword()
        java.lang.String kwcsettingsWattboxPassword = null;
        // KWCSettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // KWCSettings.wattboxEnabled()
        boolean kwcsettingsWattboxEnabled = false;
        // KWCSettings.wattboxUserName()
        java.lang.String kwcsettingsWattboxUserName = null;
        // KWCSettings.wattboxActions()
        java.util.ArrayList kwcsettingsWattboxActions = null;
        // KWCSettings.wattboxIP()
        java.lang.String kwcsettingsWattboxIP = null;

        // For example, a lone user name change (0x4) matches only 0x45: only getWattboxUserName
        // runs and only the user name view is set. Unread locals keep defaults but are never
        // applied, since each apply tests the same mask as its read.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {
                // With no model, false stands: the switch shows unchecked and the four dependents
                // receive false.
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
            // 0x49 carries the IP bit 0x8 in this class. Changing one mask without its twin below
            // would set a view from an unread default.
            if ((dirtyFlags & 0x49L) != 0) {
                if (kwcsettings != null) {
                    // Read KWCSettings.wattboxIP()
                    kwcsettingsWattboxIP = kwcsettings.getWattboxIP();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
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
        // The enabled value updates the switch and is passed to setDependency on the other four
        // preferences in one step.
        if ((dirtyFlags & 0x43L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxIp, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxPassword, kwcsettingsWattboxEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.wattboxUserName, kwcsettingsWattboxEnabled);
        }
        // Listeners are attached only on a full invalidate; a model swap skips this because the
        // listeners read mKwcsettings when they fire.
        if ((dirtyFlags & 0x40L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, mboundView5listAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxIp, wattboxIptextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxPassword, wattboxPasswordtextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.wattboxUserName, wattboxUserNametextAttrChanged);
        }
        // 0x61 is the actions bit 0x20 plus 0x1 and 0x40.
        if ((dirtyFlags & 0x61L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsWattboxActions);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxIp, kwcsettingsWattboxIP);
        }
        // 0x51 is the password bit 0x10 plus 0x1 and 0x40.
        if ((dirtyFlags & 0x51L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxPassword, kwcsettingsWattboxPassword);
        }
        if ((dirtyFlags & 0x45L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.wattboxUserName, kwcsettingsWattboxUserName);
        }
    }
}
