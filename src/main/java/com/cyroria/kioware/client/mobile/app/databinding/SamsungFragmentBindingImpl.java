/*
 * Keeps a screen of switch preferences, shown inside a scroll view, in step with a KWCSettings
 * object in both directions. Setting the settings object registers it for change callbacks, and
 * each callback records which property changed as a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears that bitmask and pushes only the affected getter values
 * into the switches. Going the other way, one InverseBindingListener per switch copies the
 * switch's checked state back into the matching setter. The listeners are attached only on a full
 * invalidate, which the constructor triggers once.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SamsungSwitchPreference;

/**
 * Bits in mDirtyFlags: 0x1 means the whole settings object changed or was replaced, 0x4 through
 * 0x800 each mark one KWCSettings property (see onChangeKwcsettings), and 0x1000 means a full
 * invalidate that also attaches the inverse listeners.
 */
public class SamsungFragmentBindingImpl extends SamsungFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings can still find those views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 13 is the last of the 14 slots that the constructor asks mapBindings to fill; that
        // view is passed to the superclass but never bound or listened to here.
        sViewsWithIds.put(R.id.knox_device_admin, 13);
    }
    // views
    private final KWPreference mboundView8;
    /**
     * mboundView8 and mboundView9 only receive the knoxEnabled dependency; nothing sets a checked
     * state on them and no listener reads them back.
     */
    private final KWPreference mboundView9;
    // listeners
    private InverseBindingListener disableAirCmdModecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableAirCommandMode()
            //         is KWCSettings?.setKnoxDisableAirCommandMode((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(disableAirCmdMode);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            // Reading the field once means a concurrent setKwcsettings(null) cannot turn the
            // non-null check and the setter call into a null dereference.
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableAirCommandMode(callbackArg_0);
            }
        }
    };
    /**
     * Writes the home-button switch back through setKnoxDisableHomeBtn; it is attached in
     * executeBindings on the 0x1000 pass.
     */
    private InverseBindingListener disableBtnHomecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableHomeBtn()
            //         is KWCSettings?.setKnoxDisableHomeBtn((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(disableBtnHome);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableHomeBtn(callbackArg_0);
            }
        }
    };
    /**
     * Writes the power-button switch back through setKnoxDisablePowerBtn.
     */
    private InverseBindingListener disableBtnPwrcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisablePowerBtn()
            //         is KWCSettings?.setKnoxDisablePowerBtn((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(disableBtnPwr);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisablePowerBtn(callbackArg_0);
            }
        }
    };
    /**
     * Writes the volume-button switch back through setKnoxDisableVolBtn.
     */
    private InverseBindingListener disableBtnVolcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableVolBtn()
            //         is KWCSettings?.setKnoxDisableVolBtn((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(disableBtnVol);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableVolBtn(callbackArg_0);
            }
        }
    };
    /**
     * Writes the SD card switch back through setKnoxDisableSdCard.
     */
    private InverseBindingListener knoxDisableSdCardcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableSdCard()
            //         is KWCSettings?.setKnoxDisableSdCard((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxDisableSdCard);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableSdCard(callbackArg_0);
            }
        }
    };
    /**
     * The view field is knoxDisableUsb, but the value goes to setKnoxDisableUsbHostStorage.
     */
    private InverseBindingListener knoxDisableUsbcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableUsbHostStorage()
            //         is KWCSettings?.setKnoxDisableUsbHostStorage((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxDisableUsb);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableUsbHostStorage(callbackArg_0);
            }
        }
    };
    /**
     * Writes the master switch back through setKnoxEnabled; if the settings object then reports a
     * knoxEnabled change, the next rebind refreshes the dependency on every other switch.
     */
    private InverseBindingListener knoxEnabledcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxEnabled()
            //         is KWCSettings?.setKnoxEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxEnabled);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Writes the navigation bar switch back through setKnoxHideNavigationBar.
     */
    private InverseBindingListener knoxHideNavBarcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxHideNavigationBar()
            //         is KWCSettings?.setKnoxHideNavigationBar((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxHideNavBar);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxHideNavigationBar(callbackArg_0);
            }
        }
    };
    /**
     * Writes the airplane mode switch back through setKnoxPreventAirplaneMode.
     */
    private InverseBindingListener knoxPvtAplnModecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxPreventAirplaneMode()
            //         is KWCSettings?.setKnoxPreventAirplaneMode((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxPvtAplnMode);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxPreventAirplaneMode(callbackArg_0);
            }
        }
    };
    /**
     * The view field is knoxPwrOff, but the value goes to setKnoxDisableShutdown.
     */
    private InverseBindingListener knoxPwrOffcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings?.getKnoxDisableShutdown()
            //         is KWCSettings?.setKnoxDisableShutdown((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(knoxPwrOff);
            // localize variables for thread safety
            KWCSettings kwcSettings = mKwcsettings;
            boolean kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);

            if (kwcSettingsJavaLangObjectNull) {
                kwcSettings.setKnoxDisableShutdown(callbackArg_0);
            }
        }
    };

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the
     * constructor's invalidateAll replaces it with 0x1000; every read or write of it happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public SamsungFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 14 slots, indexes 0 to 13, which the private constructor then casts
        // to typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SamsungFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single registration slot 0
        // that setKwcsettings uses; the casts assume that each slot holds the view type of its
        // layout tag, and slot 0 is the root ScrollView.
        super(bindingComponent, root, 1
            , (KWSwitchPreference) bindings[7]
            , (KWSwitchPreference) bindings[11]
            , (ExitValidSwitchPreference) bindings[10]
            , (KWSwitchPreference) bindings[12]
            , (KWSwitchPreference) bindings[13]
            , (KWSwitchPreference) bindings[4]
            , (KWSwitchPreference) bindings[5]
            , (SamsungSwitchPreference) bindings[1]
            , (KWSwitchPreference) bindings[6]
            , (KWSwitchPreference) bindings[3]
            , (ExitValidSwitchPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
        // Clears the binding tags that mapBindings used to locate the views, so later tag lookups
        // do not find these marker values.
        this.disableAirCmdMode.setTag(null);
        this.disableBtnHome.setTag(null);
        this.disableBtnPwr.setTag(null);
        this.disableBtnVol.setTag(null);
        this.knoxDisableSdCard.setTag(null);
        this.knoxDisableUsb.setTag(null);
        this.knoxEnabled.setTag(null);
        this.knoxHideNavBar.setTag(null);
        this.knoxPvtAplnMode.setTag(null);
        this.knoxPwrOff.setTag(null);
        // These two views are kept here rather than in the superclass, so they are cast and
        // untagged separately.
        this.mboundView8 = (KWPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (KWPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root view with this binding object so the binding can be found again from the
        // view.
        setRootTag(root);
        // Must come last, after every view field is set, because it schedules an executeBindings
        // that touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x1000 alone is enough, since every mask in
                // executeBindings includes that bit, so every value is read and every view and
                // listener is set.
                mDirtyFlags = 0x1000L;
        }
        // requestRebind runs outside the lock so the scheduling call does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a state where only listener attachment is left, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than the two handled here, so a caller can tell that this
        // layout does not declare that variable.
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            // The cast assumes the caller passes a KWCSettings, or null, for this id; any other
            // type throws ClassCastException.
            setKwcsettings((KWCSettings) variable);
        }
        // 389: samsungsupport
        else if (BR.samsungsupport == variableId) {
            // Only stores the helper; no dirty bit is set and no rebind is asked for, so swapping
            // it does not refresh any view.
            setSamsungsupport((SamsungDeviceHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Registers the new object under local field id 0 and drops the registration on the
        // previous one, so only changes from the current settings reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in every per-property mask, so a new object, or null, refreshes all
            // ten switches and the two dependent preferences.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself learn that the kwcsettings variable was replaced.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setSamsungsupport(SamsungDeviceHelper Samsungsupport) {
        // Not part of the dirty-flag scheme: executeBindings never reads mSamsungsupport.
        this.mSamsungsupport = Samsungsupport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the registration slot set up in setKwcsettings; any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property id from the observed settings into one dirty bit and returns true so
     * the base class schedules a rebind. For example, a BR.knoxDisableSdCard change sets 0x20; the
     * next executeBindings passes the 0x1ffd check, matches only the 0x1021 mask, and so rereads
     * and reapplies just the SD card switch. Ids not listed return false and change nothing.
     */
    private boolean onChangeKwcsettings(KWCSettings KWCSettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            // BR._all means the whole object changed, so it uses the same bit as replacing the
            // object.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // knoxEnabled
        else if (fieldId == BR.knoxEnabled) {
            // 0x4 is the only property bit that also drives setDependency on the other switches,
            // through the 0x1005 mask.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // knoxDisableShutdown
        else if (fieldId == BR.knoxDisableShutdown) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // knoxPreventAirplaneMode
        else if (fieldId == BR.knoxPreventAirplaneMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // knoxDisableSdCard
        else if (fieldId == BR.knoxDisableSdCard) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // knoxDisableUsbHostStorage
        else if (fieldId == BR.knoxDisableUsbHostStorage) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // knoxHideNavigationBar
        else if (fieldId == BR.knoxHideNavigationBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // knoxDisableAirCommandMode
        else if (fieldId == BR.knoxDisableAirCommandMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // knoxDisablePowerBtn
        else if (fieldId == BR.knoxDisablePowerBtn) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // knoxDisableHomeBtn
        else if (fieldId == BR.knoxDisableHomeBtn) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // knoxDisableVolBtn
        else if (fieldId == BR.knoxDisableVolBtn) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Changes to properties this layout does not bind are ignored without scheduling a rebind.
        return false;
    }

    /**
     * The order inside this method matters only in that values are read before any view is
     * written; each view is then written only when its own mask matches, so the default false
     * values are never pushed for a property whose bits are clear.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step, so a change that arrives while views
        // are being updated sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // KWCSettings
        KWCSettings kwcSettings = mKwcsettings;
        // KWCSettings?.getKnoxEnabled()
        boolean knoxEnabled = false;
        // KWCSettings?.getKnoxDisableAirCommandMode()
        boolean knoxDisableAirCommandMode = false;
        // KWCSettings?.getKnoxDisableHomeBtn()
        boolean knoxDisableHomeBtn = false;
        // KWCSettings?.getKnoxDisablePowerBtn()
        boolean knoxDisablePowerBtn = false;
        // KWCSettings?.getKnoxDisableVolBtn()
        boolean knoxDisableVolBtn = false;
        // KWCSettings?.getKnoxDisableSdCard()
        boolean knoxDisableSdCard = false;
        // KWCSettings?.getKnoxDisableUsbHostStorage()
        boolean knoxDisableUsbHostStorage = false;
        // KWCSettings?.getKnoxHideNavigationBar()
        boolean knoxHideNavigationBar = false;
        // KWCSettings?.getKnoxPreventAirplaneMode()
        boolean knoxPreventAirplaneMode = false;
        // KWCSettings?.getKnoxDisableShutdown()
        boolean knoxDisableShutdown = false;

        // 0x1ffd covers every bit except 0x2, so reading from the settings object is skipped when
        // no bit that needs it is set.
        if ((dirtyFlags & 0x1ffdL) != 0) {

            // The kwcSettings null check leaves the value false, so with no settings bound and bit
            // 0x1 set, every switch is shown unchecked.
            if ((dirtyFlags & 0x1009L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableShutdown()
                knoxDisableShutdown = kwcSettings.getKnoxDisableShutdown();
            }
            // Mask 0x1021 = 0x1000 | 0x20 | 0x1: a full invalidate, a new settings object, or an
            // SD card change.
            if ((dirtyFlags & 0x1021L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableSdCard()
                knoxDisableSdCard = kwcSettings.getKnoxDisableSdCard();
            }
            if ((dirtyFlags & 0x1801L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableVolBtn()
                knoxDisableVolBtn = kwcSettings.getKnoxDisableVolBtn();
            }
            // Mask 0x1005 = 0x1000 | 0x4 | 0x1; the same mask guards the dependency block below,
            // so both use the freshly read knoxEnabled.
            if ((dirtyFlags & 0x1005L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxEnabled()
                knoxEnabled = kwcSettings.getKnoxEnabled();
            }
            if ((dirtyFlags & 0x1041L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableUsbHostStorage()
                knoxDisableUsbHostStorage = kwcSettings.getKnoxDisableUsbHostStorage();
            }
            if ((dirtyFlags & 0x1081L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxHideNavigationBar()
                knoxHideNavigationBar = kwcSettings.getKnoxHideNavigationBar();
            }
            if ((dirtyFlags & 0x1101L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableAirCommandMode()
                knoxDisableAirCommandMode = kwcSettings.getKnoxDisableAirCommandMode();
            }
            if ((dirtyFlags & 0x1201L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisablePowerBtn()
                knoxDisablePowerBtn = kwcSettings.getKnoxDisablePowerBtn();
            }
            if ((dirtyFlags & 0x1401L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxDisableHomeBtn()
                knoxDisableHomeBtn = kwcSettings.getKnoxDisableHomeBtn();
            }
            // 0x10 is the airplane mode bit set in onChangeKwcsettings.
            if ((dirtyFlags & 0x1011L) != 0 && kwcSettings != null) {
                // read KWCSettings?.getKnoxPreventAirplaneMode()
                knoxPreventAirplaneMode = kwcSettings.getKnoxPreventAirplaneMode();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1005L) != 0) {

            // Every other switch and both plain preferences depend on the master switch; after a
            // knoxEnabled change (bit 0x4) only this block and no other setChecked call runs.
            KWPreference.setDependency(this.disableAirCmdMode, knoxEnabled);
            KWPreference.setDependency(this.disableBtnHome, knoxEnabled);
            KWPreference.setDependency(this.disableBtnPwr, knoxEnabled);
            KWPreference.setDependency(this.disableBtnVol, knoxEnabled);
            KWPreference.setDependency(this.knoxDisableSdCard, knoxEnabled);
            KWPreference.setDependency(this.knoxDisableUsb, knoxEnabled);
            // The master switch's own checked state is set in the same block because it uses the
            // same mask.
            KWSwitchPreference.setChecked(this.knoxEnabled, knoxEnabled);
            KWPreference.setDependency(this.knoxHideNavBar, knoxEnabled);
            KWPreference.setDependency(this.knoxPvtAplnMode, knoxEnabled);
            KWPreference.setDependency(this.knoxPwrOff, knoxEnabled);
            KWPreference.setDependency(this.mboundView8, knoxEnabled);
            KWPreference.setDependency(this.mboundView9, knoxEnabled);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            KWSwitchPreference.setChecked(this.disableAirCmdMode, knoxDisableAirCommandMode);
        }
        // Only the 0x1000 bit from invalidateAll reaches this block, so listeners are attached
        // once per full invalidate and not on each property change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Listeners are attached after the dependency and air command updates above, so those
            // setChecked calls run before this pass installs the write-back listeners.
            KWSwitchPreference.setListener(this.disableAirCmdMode, disableAirCmdModecheckedAttrChanged);
            KWSwitchPreference.setListener(this.disableBtnHome, disableBtnHomecheckedAttrChanged);
            KWSwitchPreference.setListener(this.disableBtnPwr, disableBtnPwrcheckedAttrChanged);
            KWSwitchPreference.setListener(this.disableBtnVol, disableBtnVolcheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxDisableSdCard, knoxDisableSdCardcheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxDisableUsb, knoxDisableUsbcheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxEnabled, knoxEnabledcheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxHideNavBar, knoxHideNavBarcheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxPvtAplnMode, knoxPvtAplnModecheckedAttrChanged);
            KWSwitchPreference.setListener(this.knoxPwrOff, knoxPwrOffcheckedAttrChanged);
        }
        // Mask 0x1401: a full invalidate, a new settings object, or the home-button bit 0x400.
        if ((dirtyFlags & 0x1401L) != 0) {

            KWSwitchPreference.setChecked(this.disableBtnHome, knoxDisableHomeBtn);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            KWSwitchPreference.setChecked(this.disableBtnPwr, knoxDisablePowerBtn);
        }
        // Mask 0x1801 uses bit 0x800, the highest property bit, for the volume button.
        if ((dirtyFlags & 0x1801L) != 0) {

            KWSwitchPreference.setChecked(this.disableBtnVol, knoxDisableVolBtn);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            KWSwitchPreference.setChecked(this.knoxDisableSdCard, knoxDisableSdCard);
        }
        // The USB switch shows getKnoxDisableUsbHostStorage, tied to bit 0x40.
        if ((dirtyFlags & 0x1041L) != 0) {

            KWSwitchPreference.setChecked(this.knoxDisableUsb, knoxDisableUsbHostStorage);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            KWSwitchPreference.setChecked(this.knoxHideNavBar, knoxHideNavigationBar);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            KWSwitchPreference.setChecked(this.knoxPvtAplnMode, knoxPreventAirplaneMode);
        }
        // Mask 0x1009: the shutdown value read above under the same mask is shown on the
        // knoxPwrOff switch.
        if ((dirtyFlags & 0x1009L) != 0) {

            KWSwitchPreference.setChecked(this.knoxPwrOff, knoxDisableShutdown);
        }

    }
}
