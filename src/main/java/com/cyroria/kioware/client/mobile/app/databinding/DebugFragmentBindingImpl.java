/*
 * Keeps a number picker in step with the debugScreenshotWidth property of a KWCLocalSettings
 * model, in both directions. Calling setKwclocalsettings or receiving a property notification sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those flags and
 * pushes the width into the picker. Picker edits flow back through mboundView1valueAttrChanged,
 * which writes to whatever model is current at that moment. The picker listener is attached only
 * on a pass that carries bit 0x4, and the constructor sets that bit through invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public class DebugFragmentBindingImpl extends DebugFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference mboundView1;
    // listeners
    private InverseBindingListener mboundView1valueAttrChanged = new InverseBindingListener() {
        // Runs when the picker reports a new value and copies it into the model's width; if no
        // model is set, the value is dropped and the picker keeps it.
        @Override
        public void onChange() {
            // Inverse of kwclocalsettings.debugScreenshotWidth
            //         is kwclocalsettings.setDebugScreenshotWidth((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(mboundView1);
            // localize variables for thread safety
            // kwclocalsettings != null
            boolean kwclocalsettingsJavaLangObjectNull = false;
            // kwclocalsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {




                kwclocalsettings.setDebugScreenshotWidth(((int) (callbackArg_0)));
            }
        }
    };

    public DebugFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 is the root ScrollView and slot 1 is the picker, with no
        // included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DebugFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0) later fills with the
        // settings model.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        // The invalidateAll call that follows overwrites the all-ones initial mDirtyFlags with
        // 0x4. The first pass therefore pushes the width, which is 0 while no model is set, and
        // attaches the picker listener.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x4 rather than ORing it in; that one bit reaches every update, because
        // executeBindings tests either 0x4 or the mask 0x7, which includes it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any dirty bit is set, that is, between a change and the
            // next executeBindings, which clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.kwclocalsettings is known here; returning false tells the caller that the id
        // names no variable of this layout, and a value of the wrong type fails the cast.
        if (BR.kwclocalsettings == variableId) {
            setKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwclocalsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings Kwclocalsettings) {
        // updateRegistration moves property observation to the new model before the field is
        // stored. A null model is accepted and leaves the picker at 0 on the next pass.
        updateRegistration(0, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwclocalsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the settings model; when the helper returns true, the base class requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwclocalsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings object, int fieldId) {
        // A whole-object change marks 0x1 and a width change marks 0x2; any other property returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.debugScreenshotWidth) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the flags under the lock means that changes made during this pass
        // set new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int kwclocalsettingsDebugScreenshotWidth = 0;
        boolean kwclocalsettingsJavaLangObjectNull = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;

        // Example: a width notification leaves 0x2, and 0x2 & 0x7 is nonzero, so the width is read
        // again and set on the picker while the listener step is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {
                kwclocalsettingsDebugScreenshotWidth = kwclocalsettings.getDebugScreenshotWidth();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            KWNumberPickerPreference.setValue(this.mboundView1, (kwclocalsettingsDebugScreenshotWidth));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            KWNumberPickerPreference.setListener(this.mboundView1, mboundView1valueAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwclocalsettings
        flag 1 (0x2L): kwclocalsettings.debugScreenshotWidth
        flag 2 (0x4L): null
    flag mapping end*/
}
