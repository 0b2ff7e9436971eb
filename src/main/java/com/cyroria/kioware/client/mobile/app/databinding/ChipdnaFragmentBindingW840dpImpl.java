/*
 * Binds a layout made of a Bluetooth device preference, an options preference, a text view and a
 * linear layout to a KWCSettings object in both directions. setKwcsettings and property-change
 * notifications from the observed settings mark bits in mDirtyFlags and schedule a rebind.
 * executeBindings swaps those bits out under the lock and refreshes only the views whose inputs
 * changed. Two InverseBindingListener fields, installed during a full invalidation, copy the
 * widget values back into chipDNABTAddress and chipDNAType. The text view and linear layout are
 * visible only while chipDNAType equals 1.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * Besides the three views of its superclass it holds two more views, and it observes the
 * KWCSettings variable as local field 0.
 */
public class ChipdnaFragmentBindingW840dpImpl extends ChipdnaFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no views that are mapped by id only, so both
        // tables stay null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener chipdnaBtaddressAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the Bluetooth preference's address changes. The address is written into the
        // settings only if an object is bound; otherwise it is discarded.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.chipDNABTAddress
            //         is kwcsettings.setChipDNABTAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = BluetoothDevicePreference.getAddress(chipdnaBt);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setChipDNABTAddress((java.lang.String) callbackArg_0)
            boolean kwcsettingsSetChipDNABTAddressJavaLangStringCallbackArg_0 = false;
            // kwcsettings.setChipDNABTAddress((java.lang.String) callbackArg_0)
            java.lang.String kwcsettingsSetChipDNABTAddressCallbackArg_0 = null;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // The check uses the local copy of mKwcsettings, so a concurrent setKwcsettings(null)
            // cannot clear it between the test and the setter call.
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettingsSetChipDNABTAddressJavaLangStringCallbackArg_0 = true;
            }
            if (kwcsettingsSetChipDNABTAddressJavaLangStringCallbackArg_0) {
                kwcsettingsSetChipDNABTAddressCallbackArg_0 = callbackArg_0;
                kwcsettings.setChipDNABTAddress(kwcsettingsSetChipDNABTAddressCallbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipdnaTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the options preference's selection changes, and writes the selected int into
        // chipDNAType only when settings are bound.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.chipDNAType
            //         is kwcsettings.setChipDNAType((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(chipdnaType);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setChipDNAType((int) callbackArg_0)
            boolean kwcsettingsSetChipDNATypeIntCallbackArg_0 = false;
            // kwcsettings.setChipDNAType((int) callbackArg_0)
            int kwcsettingsSetChipDNATypeCallbackArg_0 = 0;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettingsSetChipDNATypeIntCallbackArg_0 = true;
            }
            if (kwcsettingsSetChipDNATypeIntCallbackArg_0) {
                kwcsettingsSetChipDNATypeCallbackArg_0 = callbackArg_0;
                // Visibility is not updated here. It is updated only when a later pass sees a bit
                // inside the 0xb mask.
                kwcsettings.setChipDNAType(kwcsettingsSetChipDNATypeCallbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers


    public ChipdnaFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views. The casts below place the scroll view at 0, the options
        // preference at 1, the text view at 2, the linear layout at 3 and the Bluetooth preference
        // at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChipdnaFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the binding observes exactly one object, the settings
        // variable.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each captured view has its tag reset to null.
        this.chipdnaBt.setTag(null);
        this.chipdnaType.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        // Links this binding to its root view so the binding can be found from that view later.
        setRootTag(root);
        // Runs after all view fields are set, because the pass it schedules writes to every one of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is assigned. It matches the 0xd, 0xb and 0x8 checks in executeBindings,
                // so the first pass loads both values and installs both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True as long as any dirty bit is still set; executeBindings resets all of them
            // together.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than kwcsettings returns false with no effect. A value that is not a
        // KWCSettings fails in the cast with a ClassCastException.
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
        // Moves the observation on local field 0 to the new object, so later property changes of
        // that object reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 stands for a replaced object and lies in both 0xd and 0xb, so both the address
            // and the type are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // The views change only when the scheduled executeBindings runs, not during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field; notifications for other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all sets 0x1, just as a new object does. chipDNAType sets 0x2 and chipDNABTAddress
        // sets 0x4, and any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.chipDNAType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.chipDNABTAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a change that lands during the view
        // updates starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If kwcsettings is null these defaults remain: no address, type 0, and GONE.
        java.lang.String kwcsettingsChipDNABTAddress = null;
        int kwcsettingsChipDNAType = 0;
        // Captured once, so every read in this pass uses the same settings object.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsChipDNATypeInt1 = false;
        int kwcsettingsChipDNATypeViewVISIBLEViewGONE = 0;

        // 0xf is the union of the four input bits; with none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd = 0x1 | 0x4 | 0x8, so a change to chipDNAType alone (0x2) leaves the address
                // untouched.
                if (((dirtyFlags & 0xdL) != 0)) {
                        if (kwcsettings != null) {
                            // read kwcsettings.chipDNABTAddress
                            kwcsettingsChipDNABTAddress = kwcsettings.getChipDNABTAddress();
                        }
                }
                // 0xb = 0x1 | 0x2 | 0x8, so a change to the address alone (0x4) skips the type and
                // visibility work.
                if (((dirtyFlags & 0xbL) != 0)) {

                        // read kwcsettings.chipDNAType
                        if (kwcsettings != null) {
                            // Example: type 1 makes both views VISIBLE. Type 2, or type 0 when
                            // nothing is bound, makes them GONE.
                            kwcsettingsChipDNAType = kwcsettings.getChipDNAType();
                        }


                        // read kwcsettings.chipDNAType == 1
                        kwcsettingsChipDNATypeInt1 = (kwcsettingsChipDNAType) == (1);
                    if((dirtyFlags & 0xbL) != 0) {
                        if(kwcsettingsChipDNATypeInt1) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read kwcsettings.chipDNAType == 1 ? View.VISIBLE : View.GONE
                        kwcsettingsChipDNATypeViewVISIBLEViewGONE = ((kwcsettingsChipDNATypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // A null kwcsettings leads to a null address here.
            BluetoothDevicePreference.setAddress(this.chipdnaBt, kwcsettingsChipDNABTAddress);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // 0x8 comes only from invalidateAll, so the listeners are set on a full invalidation
            // rather than on each value change.
            BluetoothDevicePreference.setListener(this.chipdnaBt, chipdnaBtaddressAttrChanged);
            KWOptionsPreference.setListener(this.chipdnaType, chipdnaTypeselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The selection and the visibility of both views use the same chipDNAType read, so
            // they match after every pass.
            KWOptionsPreference.setSelectedValue(this.chipdnaType, kwcsettingsChipDNAType);
            this.mboundView2.setVisibility(kwcsettingsChipDNATypeViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(kwcsettingsChipDNATypeViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.chipDNAType
        flag 2 (0x4L): kwcsettings.chipDNABTAddress
        flag 3 (0x8L): null
        flag 4 (0x10L): kwcsettings.chipDNAType == 1 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): kwcsettings.chipDNAType == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
