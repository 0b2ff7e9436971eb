/*
 * Binds a KWCSettings model two ways to a layout's preference views: the clear-list and
 * higher-priority switches, the Wi-Fi list held here, and the scan-frequency number picker and
 * root scroll view held by the base class. Change notices from the model reach onFieldChange,
 * which sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the
 * mask under the lock, reads only the getters whose bits are set, and pushes those values into the
 * views. Edits made in the views go back through the four inverse listeners, which call the
 * matching setter on whichever model is current. Those listeners are attached only on a full
 * rebind (bit 0x20), which invalidateAll sets.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class WifiListFragmentBindingW840dpImpl extends WifiListFragmentBinding  {

    // Views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
        @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
        @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
        @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WiFiListPreference mboundView4;
    // listeners
    // Inverse of kwcsettings.clearWifiList
    @Nullable
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is copied into a local once, so the null check and the setter use the same
            // reference; with no model set, the switch change is dropped.
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setClearWifiList(callbackArg_0);
            }
        }
    };
    // Inverse of kwcsettings.scanForHigherPriority
    @Nullable
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setScanForHigherPriority(callbackArg_0);
            }
        }
    };
    // Inverse of kwcsettings.wiFiList
    @Nullable
    private InverseBindingListener mboundView4listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The list read from the view is handed to the setter as a raw ArrayList.
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView4);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setWiFiList(callbackArg_0);
            }
        }
    };
    // Inverse of kwcsettings.networkScanFrequency
    @Nullable
    private InverseBindingListener scanFrequencyvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(scanFrequency);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setNetworkScanFrequency(callbackArg_0);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.clearWifiList
        flag 2 (0x4L): kwcsettings.networkScanFrequency
        flag 3 (0x8L): kwcsettings.scanForHigherPriority
        flag 4 (0x10L): kwcsettings.wiFiList
        flag 5 (0x20L): null
    flag mapping end*/

    static {
        // With no included layouts and no id-only views, mapBindings fills its slots from the
        // bound views alone.
        sIncludes = null;

            sViewsWithIds = null;
    }

    public WifiListFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WifiListFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // One local field: the KWCSettings model, observed in slot 0 through updateRegistration.
        // Slot 2 is the number picker and slot 0 is the root scroll view.
        super(bindingComponent, root, 1
                , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
                , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WiFiListPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scanFrequency.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The first executeBindings then sees bit 0x20, so every view is filled and every listener
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 5 alone; every mask tested in
                // executeBindings includes 0x20, so this single bit drives a full pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, from any flag, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings is accepted; for any other id the object is ignored and false is
        // returned.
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

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Registration comes first, so later change notices from the new model arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in every read mask, so a new model, or null, refreshes all four
            // views; with null they get false, false, 0 and a null list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings, int fieldId) {
        // Field id 0 means the whole object changed and maps to bit 0x1, refreshing every view.
        // Any id not listed returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // clearWifiList
            case 74: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // networkScanFrequency
            case 274: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // scanForHigherPriority
            case 390: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // wiFiList
            case 498: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is snapshotted and cleared under the lock, so a change arriving during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int kwcsettingsNetworkScanFrequency = 0;
        boolean kwcsettingsScanForHigherPriority = false;
        boolean kwcsettingsClearWifiList = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList kwcsettingsWiFiList = null;

        // 0x3f is the union of all six flags.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x25 is 0x20, 0x4 and 0x1: a full pass, a frequency change or a new model. If only
            // clearWifiList changed (0x2), only the 0x23 read and view update run.
            if ((dirtyFlags & 0x25L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.networkScanFrequency
                    kwcsettingsNetworkScanFrequency = kwcsettings.getNetworkScanFrequency();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.scanForHigherPriority
                    kwcsettingsScanForHigherPriority = kwcsettings.getScanForHigherPriority();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.clearWifiList
                    kwcsettingsClearWifiList = kwcsettings.getClearWifiList();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.wiFiList
                    kwcsettingsWiFiList = kwcsettings.getWiFiList();
                }
            }
        }
        // Example: a notice for clearWifiList sets 0x2, and 0x2 & 0x23 is nonzero, so the first
        // switch is set from the value read above.
        if ((dirtyFlags & 0x23L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsClearWifiList);
        }
        // Only bit 0x20 attaches listeners; setting a new model (0x1) leaves the existing ones in
        // place.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (mboundView1checkedAttrChanged));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (mboundView3checkedAttrChanged));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView4, (mboundView4listAttrChanged));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.scanFrequency, (scanFrequencyvalueAttrChanged));
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsScanForHigherPriority);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With a null model the view receives a null list.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, kwcsettingsWiFiList);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // With a null model the picker receives 0.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.scanFrequency, kwcsettingsNetworkScanFrequency);
        }
    }
}
