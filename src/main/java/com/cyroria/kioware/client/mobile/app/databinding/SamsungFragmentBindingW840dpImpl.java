/*
 * Keeps a panel of switch preferences in two-way sync with one KWCSettings object. Property
 * changes reported by that object set bits in dirtyFlags through onChangeKwcsettings, and
 * executeBindings later takes those bits, re-reads only the affected getters and pushes the values
 * into the switches with setChecked. In the other direction, each switch has an
 * InverseBindingListener that reads its checked state and writes it back through the matching
 * setter. The knoxEnabled value also feeds setDependency on eleven other preferences. Every read
 * or write of dirtyFlags happens inside synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Bit layout of dirtyFlags: 0x1 means a new settings object was set or the object reported
 * BR._all. Bits 0x4 through 0x800 each stand for one settings property. 0x1000 is the full refresh
 * from invalidateAll, which also installs the listeners. Each read mask in executeBindings is
 * 0x1000 | 0x1 | one property bit; for example, 0x1009 covers the shutdown property.
 */
public class SamsungFragmentBindingW840dpImpl extends SamsungFragmentBinding  {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings finds the knox_device_admin view by its id and puts it in slot 13. The
        // constructor passes that slot to the parent as its fifth preference argument.
        sViewsWithIds.put(AppResources.id.knox_device_admin, 13);
    }
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference boundPreferenceFirst;
    /**
     * Slot 9 of the bindings array. Like the first bound preference, it only follows knoxEnabled
     * through setDependency.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference boundPreferenceSecond;
    // Inverse Binding Event Handlers
    private InverseBindingListener disableAirCmdModecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(disableAirCmdMode)
            //         is mKwcsettings.setKnoxDisableAirCommandMode((disableAirCmdModeboolean))
            boolean disableAirCmdModeboolean = KWSwitchPreference.getChecked(disableAirCmdMode);
            // Copies the field to a local so that the null check and the setter call use the same
            // object, even if setKwcsettings replaces the field in between.
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableAirCommandMode(disableAirCmdModeboolean);
            }
        }
    };
    /**
     * If setKnoxDisableHomeBtn notifies BR.knoxDisableHomeBtn, bit 0x400 is set and the next pass
     * applies the stored value back to this switch.
     */
    private InverseBindingListener disableBtnHomecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(disableBtnHome)
            //         is mKwcsettings.setKnoxDisableHomeBtn((disableBtnHomeboolean))
            boolean disableBtnHomeboolean = KWSwitchPreference.getChecked(disableBtnHome);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableHomeBtn(disableBtnHomeboolean);
            }
        }
    };
    /**
     * Writes the power-button switch state. The matching property bit is 0x200, read under mask
     * 0x1201.
     */
    private InverseBindingListener disableBtnPwrcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(disableBtnPwr)
            //         is mKwcsettings.setKnoxDisablePowerBtn((disableBtnPwrboolean))
            boolean disableBtnPwrboolean = KWSwitchPreference.getChecked(disableBtnPwr);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisablePowerBtn(disableBtnPwrboolean);
            }
        }
    };
    /**
     * Writes the volume-button switch state. The matching property bit is 0x800, read under mask
     * 0x1801.
     */
    private InverseBindingListener disableBtnVolcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(disableBtnVol)
            //         is mKwcsettings.setKnoxDisableVolBtn((disableBtnVolboolean))
            boolean disableBtnVolboolean = KWSwitchPreference.getChecked(disableBtnVol);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableVolBtn(disableBtnVolboolean);
            }
        }
    };
    /**
     * Writes the SD-card switch state. The matching property bit is 0x20, read under mask 0x1021.
     */
    private InverseBindingListener knoxDisableSdCardcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxDisableSdCard)
            //         is mKwcsettings.setKnoxDisableSdCard((knoxDisableSdCardboolean))
            boolean knoxDisableSdCardboolean = KWSwitchPreference.getChecked(knoxDisableSdCard);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableSdCard(knoxDisableSdCardboolean);
            }
        }
    };
    /**
     * The view name and the setter name differ here: the knoxDisableUsb switch maps to
     * setKnoxDisableUsbHostStorage, whose property bit is 0x40.
     */
    private InverseBindingListener knoxDisableUsbcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxDisableUsb)
            //         is mKwcsettings.setKnoxDisableUsbHostStorage((knoxDisableUsbboolean))
            boolean knoxDisableUsbboolean = KWSwitchPreference.getChecked(knoxDisableUsb);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableUsbHostStorage(knoxDisableUsbboolean);
            }
        }
    };
    /**
     * Writing knoxEnabled also matters beyond its own switch. Once the property reports bit 0x4,
     * the next pass recomputes setDependency for the eleven preferences that follow it.
     */
    private InverseBindingListener knoxEnabledcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxEnabled)
            //         is mKwcsettings.setKnoxEnabled((knoxEnabledboolean))
            boolean knoxEnabledboolean = KWSwitchPreference.getChecked(knoxEnabled);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxEnabled(knoxEnabledboolean);
            }
        }
    };
    /**
     * Writes the navigation-bar switch state. The matching property bit is 0x80, read under mask
     * 0x1081.
     */
    private InverseBindingListener knoxHideNavBarcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxHideNavBar)
            //         is mKwcsettings.setKnoxHideNavigationBar((knoxHideNavBarboolean))
            boolean knoxHideNavBarboolean = KWSwitchPreference.getChecked(knoxHideNavBar);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxHideNavigationBar(knoxHideNavBarboolean);
            }
        }
    };
    /**
     * The knoxPvtAplnMode switch maps to setKnoxPreventAirplaneMode, whose property bit is 0x10.
     */
    private InverseBindingListener knoxPvtAplnModecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxPvtAplnMode)
            //         is mKwcsettings.setKnoxPreventAirplaneMode((knoxPvtAplnModeboolean))
            boolean knoxPvtAplnModeboolean = KWSwitchPreference.getChecked(knoxPvtAplnMode);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxPreventAirplaneMode(knoxPvtAplnModeboolean);
            }
        }
    };
    /**
     * The knoxPwrOff switch maps to setKnoxDisableShutdown, whose property bit is 0x8.
     */
    private InverseBindingListener knoxPwrOffcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(knoxPwrOff)
            //         is mKwcsettings.setKnoxDisableShutdown((knoxPwrOffboolean))
            boolean knoxPwrOffboolean = KWSwitchPreference.getChecked(knoxPwrOff);
            KWCSettings mKwcsettings = SamsungFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setKnoxDisableShutdown(knoxPwrOffboolean);
            }
        }
    };
    /**
     * Holds pending-change bits. It starts with every bit set, and the constructor's invalidateAll
     * replaces that with 0x1000.
     */
    private long dirtyFlags = -1;
    public SamsungFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view into a 14-slot array (indices 0 to 13). Slot numbers
        // come from view tags, or from sViewsWithIds for slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SamsungFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. It matches the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[12]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SamsungSwitchPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tags that mapBindings used to locate each view, now that the views are held
        // in fields.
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
        this.boundPreferenceFirst = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[8];
        this.boundPreferenceFirst.setTag(null);
        this.boundPreferenceSecond = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[9];
        this.boundPreferenceSecond.setTag(null);
        this.scrollView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads every getter and attaches all
        // ten inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1000 is part of every mask in executeBindings, so any
                // earlier bits add nothing.
                dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a pass is still owed. executeBindings resets the
            // flags to 0 at its start.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            // The cast throws ClassCastException if something other than a KWCSettings is passed
            // for this id.
            setKwcsettings((KWCSettings) variable);
        }
        else if (BR.samsungsupport == variableId) {
            setSamsungsupport((SamsungDeviceHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Moves observation in slot 0 from the previous settings object to the new one. Property
        // changes on the new object then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new object, including null, causes all ten
            // getters and setters to be refreshed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules executeBindings rather than running it inline.
        super.requestRebind();
    }
    @Override
    public void setSamsungsupport(SamsungDeviceHelper Samsungsupport) {
        this.mSamsungsupport = Samsungsupport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered by setKwcsettings. Any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the settings object into its dirty bit. Returning true tells
     * the base class the binding must be refreshed. Example: BR.knoxDisableSdCard sets 0x20, and
     * in executeBindings only the masks 0x1021 and 0x1ffd match, so only getKnoxDisableSdCard is
     * read and only the SD-card switch is updated. Ids not listed return false and cause no pass.
     */
    private boolean onChangeKwcsettings(KWCSettings object, int fieldId) {
        // BR._all sets 0x1, the same bit as replacing the object, so every property is re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.knoxEnabled) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableShutdown) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.knoxPreventAirplaneMode) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableSdCard) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableUsbHostStorage) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.knoxHideNavigationBar) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableAirCommandMode) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisablePowerBtn) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableHomeBtn) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.knoxDisableVolBtn) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits for the next pass instead of being erased at the end of this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once so that all getters in this pass come from the same object.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = this.mKwcsettings;
        // Every value defaults to false. With no settings object bound, the refreshed switches end
        // up unchecked and every dependency receives false.
        boolean mKwcsettingsKnoxDisableAirCommandMode = false;
        boolean mKwcsettingsKnoxHideNavigationBar = false;
        boolean mKwcsettingsKnoxDisablePowerBtn = false;
        boolean mKwcsettingsKnoxDisableVolBtn = false;
        boolean mKwcsettingsKnoxPreventAirplaneMode = false;
        boolean mKwcsettingsKnoxEnabled = false;
        boolean mKwcsettingsKnoxDisableHomeBtn = false;
        boolean mKwcsettingsKnoxDisableUsbHostStorage = false;
        boolean mKwcsettingsKnoxDisableSdCard = false;
        boolean mKwcsettingsKnoxDisableShutdown = false;

        // Skips all getter calls unless some property or refresh bit is set.
        if ((dirtyFlags & 0x1ffdL) != 0) {


                // Example: with flags 0x8 only, 0x8 & 0x1009 is nonzero, so the shutdown getter
                // runs. Every other block's mask misses 0x8, so those getters are skipped.
                if ((dirtyFlags & 0x1009L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableShutdown
                            mKwcsettingsKnoxDisableShutdown = mKwcsettings.getKnoxDisableShutdown();
                        }
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableSdCard
                            mKwcsettingsKnoxDisableSdCard = mKwcsettings.getKnoxDisableSdCard();
                        }
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableVolBtn
                            mKwcsettingsKnoxDisableVolBtn = mKwcsettings.getKnoxDisableVolBtn();
                        }
                }
                if ((dirtyFlags & 0x1005L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxEnabled
                            mKwcsettingsKnoxEnabled = mKwcsettings.getKnoxEnabled();
                        }
                }
                if ((dirtyFlags & 0x1041L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableUsbHostStorage
                            mKwcsettingsKnoxDisableUsbHostStorage = mKwcsettings.getKnoxDisableUsbHostStorage();
                        }
                }
                if ((dirtyFlags & 0x1081L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxHideNavigationBar
                            mKwcsettingsKnoxHideNavigationBar = mKwcsettings.getKnoxHideNavigationBar();
                        }
                }
                if ((dirtyFlags & 0x1101L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableAirCommandMode
                            mKwcsettingsKnoxDisableAirCommandMode = mKwcsettings.getKnoxDisableAirCommandMode();
                        }
                }
                if ((dirtyFlags & 0x1201L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisablePowerBtn
                            mKwcsettingsKnoxDisablePowerBtn = mKwcsettings.getKnoxDisablePowerBtn();
                        }
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxDisableHomeBtn
                            mKwcsettingsKnoxDisableHomeBtn = mKwcsettings.getKnoxDisableHomeBtn();
                        }
                }
                if ((dirtyFlags & 0x1011L) != 0) {
                        if (mKwcsettings != null) {
                            // read mKwcsettings.knoxPreventAirplaneMode
                            mKwcsettingsKnoxPreventAirplaneMode = mKwcsettings.getKnoxPreventAirplaneMode();
                        }
            }
        }
            // Uses the same mask as the knoxEnabled read. Example: flags 0x4 reach this block, and
            // 0x4 & 0x1101 is zero, so the air-command switch keeps its checked state and only its
            // dependency is recomputed.
            if ((dirtyFlags & 0x1005L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.disableAirCmdMode, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.disableBtnHome, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.disableBtnPwr, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.disableBtnVol, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.knoxDisableSdCard, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.knoxDisableUsb, mKwcsettingsKnoxEnabled);
            // knoxEnabled itself gets its checked state here rather than a dependency, because it
            // is the controlling switch.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxEnabled, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.knoxHideNavBar, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.knoxPvtAplnMode, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.knoxPwrOff, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.boundPreferenceFirst, mKwcsettingsKnoxEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.boundPreferenceSecond, mKwcsettingsKnoxEnabled);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.disableAirCmdMode, mKwcsettingsKnoxDisableAirCommandMode);
        }
        // Only a full refresh reattaches the listeners, that is, the constructor's pass or a later
        // invalidateAll. The listener objects are fields, so the same instances are passed each
        // time.
        if ((dirtyFlags & 0x1000L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.disableAirCmdMode, disableAirCmdModecheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.disableBtnHome, disableBtnHomecheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.disableBtnPwr, disableBtnPwrcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.disableBtnVol, disableBtnVolcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxDisableSdCard, knoxDisableSdCardcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxDisableUsb, knoxDisableUsbcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxEnabled, knoxEnabledcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxHideNavBar, knoxHideNavBarcheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxPvtAplnMode, knoxPvtAplnModecheckedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.knoxPwrOff, knoxPwrOffcheckedAttrChanged);
        }
        // From here on, each switch receives its own value only when its own bit, 0x1 or 0x1000 is
        // set. The mask pairs each switch with the getter read under the identical mask above.
        if ((dirtyFlags & 0x1401L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.disableBtnHome, mKwcsettingsKnoxDisableHomeBtn);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.disableBtnPwr, mKwcsettingsKnoxDisablePowerBtn);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.disableBtnVol, mKwcsettingsKnoxDisableVolBtn);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxDisableSdCard, mKwcsettingsKnoxDisableSdCard);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxDisableUsb, mKwcsettingsKnoxDisableUsbHostStorage);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxHideNavBar, mKwcsettingsKnoxHideNavigationBar);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxPvtAplnMode, mKwcsettingsKnoxPreventAirplaneMode);
        }
        // Example: after setKwcsettings(null), flags are 0x1, which matches 0x1009, so knoxPwrOff
        // is unchecked using the false default.
        if ((dirtyFlags & 0x1009L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.knoxPwrOff, mKwcsettingsKnoxDisableShutdown);
        }
    }
}
