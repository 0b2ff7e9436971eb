/*
 * Keeps a settings screen in step with a KWCSettings model. When the go-chip type is -1 it hides a
 * text view and a linear layout, it shows the model's timeout in a number picker, and it writes
 * picker edits back to the model. setKwcsettings registers the model for property callbacks, and
 * onChangeKwcsettings turns those callbacks into dirty bits. executeBindings then reads and clears
 * the bits under the lock and updates only the views whose inputs changed. The constructor calls
 * invalidateAll, so the first pass sets every view and installs the picker listener.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public class GoChipFragmentBindingW840dpImpl extends GoChipFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only gochip_types is looked up by id, into slot 4; slots 0 to 3 are the tagged views the
        // private constructor reads.
        sViewsWithIds.put(AppResources.id.gochip_types, 4);
    }
    // views
    @NonNull
    private final KWNumberPickerPreference numberPicker;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView1;
    // listeners
    private InverseBindingListener numberPickerListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Writes the picker's value back into kwcsettings.goChipTimeout
            int interpretedNumericValue = KWNumberPickerPreference.getValue(numberPicker);
            // is kwcsettings not null
            boolean kwcsettingsNotNull = false;
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {
                ((kwcsettings)).setGoChipTimeout(interpretedNumericValue);
            }
        }
    };

    public GoChipFragmentBindingW840dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 is the root ScrollView, 1 the TextView, 2 the LinearLayout,
        // 3 the picker and 4 gochip_types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoChipFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the settings model is the only observed object, at local
        // field id 0, which matches updateRegistration(0, ...) and the case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The mapping tags are cleared once each view has been captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.numberPicker = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3];
        this.numberPicker.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, yet every check in executeBindings (0xd, 0xb, 0x8) includes
                // bit 3. So one pass refreshes visibility and the picker value and also attaches
                // the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that were set but not yet consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings variable id
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Replaces any earlier registration on local field 0, so property changes from the new
        // model reach onFieldChange and stop arriving from the old one.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0 is in both 0xd and 0xb, so a new model refreshes visibility and the picker
            // value. It is not in 0x8, so the listener is not installed again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = all properties, 159 = goChipType, 158 = goChipTimeout
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // Returning true makes the framework schedule a rebind; any other field id returns false
        // and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.goChipType) {
            // Bit 0x2 is only in mask 0xb, so a type change updates visibility alone. For example,
            // a timeout change sets 0x4: 0x4 & 0xd is nonzero but 0x4 & 0xb is zero, so only the
            // picker is set.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.goChipTimeout) {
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
        // The bits are copied and zeroed under the lock, so a change that arrives during the pass
        // sets fresh bits for the next rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int goChipTypeIsMinusOneViewGONEViewVISIBLE = 0;
        int kwcsettingsGetGoChipTimeout = 0;
        int kwcsettingsGetGoChipType = 0;
        boolean goChipTypeIsMinusOne = false;
        KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                // With a null model, the timeout and the type both stay 0. The picker shows 0 and
                // both views stay VISIBLE, because 0 is not -1.
                if (kwcsettings != null) {
                    // read kwcsettings.getGoChipTimeout
                    kwcsettingsGetGoChipTimeout = kwcsettings.getGoChipTimeout();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getGoChipType
                    kwcsettingsGetGoChipType = kwcsettings.getGoChipType();
                }

                    // read kwcsettings.getGoChipType() == -1
                    goChipTypeIsMinusOne = kwcsettingsGetGoChipType == -1;
                // Bits 0x10 and 0x20 record which branch of the GONE/VISIBLE choice was taken.
                if((dirtyFlags & 0xbL) != 0) {
                    if(goChipTypeIsMinusOne) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read kwcsettings.getGoChipType() == -1 ? View.GONE : View.VISIBLE
                    goChipTypeIsMinusOneViewGONEViewVISIBLE = goChipTypeIsMinusOne ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(goChipTypeIsMinusOneViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(goChipTypeIsMinusOneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            KWNumberPickerPreference.setValue(this.numberPicker, kwcsettingsGetGoChipTimeout);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only bit 3 leads here, and only invalidateAll sets it, so the listener is attached
            // once per full invalidation.
            KWNumberPickerPreference.setListener(this.numberPicker, numberPickerListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.goChipType
        flag 2 (0x4L): kwcsettings.goChipTimeout
        flag 3 (0x8L): null
        flag 4 (0x10L): kwcsettings.getGoChipType() == -1 ? View.GONE : View.VISIBLE == false
        flag 5 (0x20L): kwcsettings.getGoChipType() == -1 ? View.GONE : View.VISIBLE == true
    flag mapping end*/
}
