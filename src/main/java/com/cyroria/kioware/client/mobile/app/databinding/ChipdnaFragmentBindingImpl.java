/*
 * Keeps a layout that holds a Bluetooth device preference, an options preference, a text view and
 * a linear layout in two-way sync with a KWCSettings object. A new object passed to
 * setKwcsettings, or a property change reported by the observed settings, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes those bits under the lock and pushes only the
 * affected values into the views. Going the other way, two InverseBindingListener fields are
 * attached on a full invalidation; they read the widgets back and write chipDNABTAddress and
 * chipDNAType into the settings. chipDNAType also decides whether the text view and linear layout
 * are shown, and only a type of 1 makes them visible.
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
 * Besides the three views the superclass exposes, it keeps two more views and observes one
 * variable, which is tracked as local field 0.
 */
public class ChipdnaFragmentBindingImpl extends ChipdnaFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables stay null because the layout has no included layouts and no views
        // that are mapped by id only.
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
        // Runs when the Bluetooth preference reports a new address. The value is read from the
        // widget first, and it is dropped if no settings object is bound yet.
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
            // mKwcsettings was copied to a local before this test, so a concurrent
            // setKwcsettings(null) cannot null it between the check and the setter call.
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
        // Mirrors the address listener: the selected option value is written to chipDNAType only
        // when a settings object is bound.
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
                // The visibility of the text view and layout does not change here. It changes only
                // when a later executeBindings pass sees one of the bits in 0xb.
                kwcsettings.setChipDNAType(kwcsettingsSetChipDNATypeCallbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers


    public ChipdnaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views into an array. The private constructor's casts show the
        // slots: 0 is the scroll view, 1 the options preference, 2 the text view, 3 the linear
        // layout and 4 the Bluetooth preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChipdnaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the KWCSettings variable is observed, as field
        // 0.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each mapped view's tag is reset to null once the view has been captured in a field.
        this.chipdnaBt.setTag(null);
        this.chipdnaType.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        // setRootTag attaches this binding to the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // Must come after every view field is assigned, because the rebind it requests touches all
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only flag 0x8 is left set. That bit alone passes
                // the 0xd, 0xb and 0x8 masks in executeBindings, so one pass re-reads both values
                // and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains; executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings id is accepted. Any other id returns false and changes nothing, and
        // a value of another type fails in the cast with a ClassCastException.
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
        // Registers the new object as observed local field 0 and replaces any earlier
        // registration, so the object's property changes arrive through onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Flag 0x1 marks the whole object as replaced. It falls inside both the 0xd and 0xb
            // masks, so the address and the type are both re-read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // Views are not touched here; they are updated only when executeBindings runs from the
        // scheduled rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so a notification for any other id is ignored and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all is handled like a new object and sets 0x1. chipDNAType maps to 0x2 and
        // chipDNABTAddress to 0x4, while any other property returns false and schedules nothing.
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
        // The flags are copied and cleared in one locked step. Changes that arrive while the views
        // are being updated set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when kwcsettings is null: a null address, type 0, and therefore
        // GONE.
        java.lang.String kwcsettingsChipDNABTAddress = null;
        int kwcsettingsChipDNAType = 0;
        // Read once into a local, so the whole pass works on one settings object even if
        // setKwcsettings runs meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsChipDNATypeInt1 = false;
        int kwcsettingsChipDNATypeViewVISIBLEViewGONE = 0;

        // 0xf covers all four input bits; when none of them is set there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x1 | 0x4 | 0x8. The address is re-read when the object is replaced, when
                // chipDNABTAddress changes, or on a full invalidation, but not on a type-only
                // change (0x2).
                if (((dirtyFlags & 0xdL) != 0)) {
                        if (kwcsettings != null) {
                            // read kwcsettings.chipDNABTAddress
                            kwcsettingsChipDNABTAddress = kwcsettings.getChipDNABTAddress();
                        }
                }
                // 0xb is 0x1 | 0x2 | 0x8, the same triggers as above with chipDNAType in place of
                // the address.
                if (((dirtyFlags & 0xbL) != 0)) {

                        // read kwcsettings.chipDNAType
                        if (kwcsettings != null) {
                            // Example: a type of 1 gives View.VISIBLE. A type of 0 or 2, or the
                            // default 0 when kwcsettings is null, gives View.GONE and hides both
                            // views.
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

            // When kwcsettings is null, null is passed as the address.
            BluetoothDevicePreference.setAddress(this.chipdnaBt, kwcsettingsChipDNABTAddress);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only under 0x8, which only invalidateAll sets, so they are
            // installed on a full invalidation and not on every value change.
            BluetoothDevicePreference.setListener(this.chipdnaBt, chipdnaBtaddressAttrChanged);
            KWOptionsPreference.setListener(this.chipdnaType, chipdnaTypeselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The selected option and the visibility of both views come from the same chipDNAType
            // read, so they always agree after a pass.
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
    flag mapping end*/
}
