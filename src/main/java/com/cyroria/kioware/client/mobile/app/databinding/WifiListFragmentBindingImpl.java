/*
 * Keeps one KWCSettings object and the wifi_list_fragment views in sync in both directions: two
 * switches, a Wi-Fi list view and a scan-frequency picker. setKwcsettings and the settings'
 * property changes OR bits into mDirtyFlags. executeBindings takes and clears those bits and
 * copies only the affected settings into the views. The inverse listeners, installed on a full
 * rebind, copy user edits back into whatever settings object is bound when they fire. Every access
 * to the flag word after construction happens under synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class WifiListFragmentBindingImpl extends WifiListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Switch bound to kwcsettings.clearWifiList.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * Switch bound to kwcsettings.scanForHigherPriority.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * List view bound to kwcsettings.wiFiList through the KWListPreference adapters.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WiFiListPreference mboundView4;

    public WifiListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a five-slot array indexed by tag number; slots 3 and 0 go to the
        // base class, and slots 1, 2 and 4 are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }


    private WifiListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the settings object, under id 0.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WiFiListPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scanFrequency.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit only, so the first pass installs listeners and writes
        // all four bound values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x23, 0x25, 0x29, 0x31 and
                // 0x20), so this single bit refreshes everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while some recorded change has not yet been taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings belongs to this layout; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        // kwcsettings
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
        // Moves the change registration for local field 0 to the new settings object, or drops it
        // for null.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is in all four read masks but not in 0x20, so a new settings object rewrites
            // every view while the listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a reported property id to one bit: BR._all gives 0x1, which refreshes all views, and an
     * unknown id returns false.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // whole settings object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // kwcsettings.clearWifiList
        else if (fieldId == BR.clearWifiList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // kwcsettings.scanForHigherPriority
        else if (fieldId == BR.scanForHigherPriority) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // kwcsettings.networkScanFrequency
        else if (fieldId == BR.networkScanFrequency) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // kwcsettings.wiFiList
        else if (fieldId == BR.wiFiList) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry> kwcsettingsWiFiList = null;
        boolean kwcsettingsScanForHigherPriority = false;
        int kwcsettingsNetworkScanFrequency = 0;
        boolean kwcsettingsClearWifiList = false;

        synchronized(this) {
            // Taking and clearing the bits together lets a change made during binding set fresh
            // bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of mKwcsettings keeps the whole pass consistent if the variable is
        // replaced concurrently.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // 0x3f is the union of flags 0 through 5; with no bit set, no getter runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x25 = 0x20 | 0x4 | 0x1: a full rebind, a new settings object or a
            // scanForHigherPriority change.
            if ((dirtyFlags & 0x25L) != 0) {

                    // With null settings the locals stay false, 0 and null, and those values are
                    // pushed to the views.
                    if (kwcsettings != null) {
                        // read kwcsettings.scanForHigherPriority
                        kwcsettingsScanForHigherPriority = kwcsettings.getScanForHigherPriority();
                    }
            }
            // 0x29 = 0x20 | 0x8 | 0x1, the bits that affect the scan frequency.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.networkScanFrequency
                        kwcsettingsNetworkScanFrequency = kwcsettings.getNetworkScanFrequency();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.clearWifiList
                        kwcsettingsClearWifiList = kwcsettings.getClearWifiList();
                    }
            }
            // 0x31 = 0x20 | 0x10 | 0x1; the list object returned by the getter is passed straight
            // to setList.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.wiFiList
                        kwcsettingsWiFiList = kwcsettings.getWiFiList();
                    }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsClearWifiList);
        }
        // Listeners are set only on a full rebind; each reads mKwcsettings when it fires, so they
        // stay correct after the settings object is replaced.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView4, mboundView4listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.scanFrequency, scanFrequencyvalueAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsScanForHigherPriority);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, kwcsettingsWiFiList);
        }
        // With null settings the picker is set to 0.
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.scanFrequency, kwcsettingsNetworkScanFrequency);
        }
    }
    /**
     * Inverse binding for the clear-list switch: it writes the checked state to setClearWifiList,
     * and does nothing when no settings object is bound.
     */
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is kwcsettings.setClearWifiList((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setClearWifiList((callbackArg_0));
            }
        }
    };
    /**
     * Inverse binding for the priority-scan switch, feeding setScanForHigherPriority.
     */
    private androidx.databinding.InverseBindingListener mboundView2checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is kwcsettings.setScanForHigherPriority((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView2);
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setScanForHigherPriority((callbackArg_0));
            }
        }
    };
    /**
     * Reads the view's list and casts it to ArrayList of WiFiListEntry; the cast is not checked at
     * run time, and the elements are not inspected here before setWiFiList receives them.
     */
    private androidx.databinding.InverseBindingListener mboundView4listAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWListPreference.getList(mboundView4)
            //         is kwcsettings.setWiFiList((java.util.ArrayList) callbackArg_0)
            java.util.ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(mboundView4);
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWiFiList((((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry>) callbackArg_0)));
            }
        }
    };
    /**
     * Inverse binding for the picker: it copies the picker's current int into
     * setNetworkScanFrequency. If the settings object then reports BR.networkScanFrequency, bit
     * 0x8 rebinds the picker to the same value.
     */
    private androidx.databinding.InverseBindingListener scanFrequencyvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(scanFrequency)
            //         is kwcsettings.setNetworkScanFrequency((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(scanFrequency);
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setNetworkScanFrequency((callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.clearWifiList
        flag 2 (0x4L): kwcsettings.scanForHigherPriority
        flag 3 (0x8L): kwcsettings.networkScanFrequency
        flag 4 (0x10L): kwcsettings.wiFiList
        flag 5 (0x20L): full rebind, also installs the listeners
    flag mapping end*/
}
