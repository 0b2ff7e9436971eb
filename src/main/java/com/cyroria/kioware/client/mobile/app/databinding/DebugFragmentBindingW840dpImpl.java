/*
 * Binds a number picker to the debugScreenshotWidth property of a KWCLocalSettings model, pushing
 * model values into the picker and picker edits back into the model. Dirty bits in mDirtyFlags
 * record what changed: 0x1 for a new model or a whole-object notification, 0x2 for the width
 * property, and 0x4 for a full refresh. requestRebind schedules executeBindings, which snapshots
 * and clears the bits under the lock, reads the width and sets it on the picker. The value
 * listener is installed only when 0x4 is present, which the constructor guarantees through
 * invalidateAll.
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

public class DebugFragmentBindingW840dpImpl extends DebugFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference mboundView1;
    // listeners
    private InverseBindingListener mboundView1valueAttrChanged = new InverseBindingListener() {
        // Invoked on each picker value change; the value is written into the current model's
        // width, or discarded when no model is bound.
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

    public DebugFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has two slots: slot 0 is the root ScrollView and slot 1 is the
        // picker; there are no included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DebugFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is reserved, which is slot 0 and is filled by
        // updateRegistration in setKwclocalsettings.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        // The invalidateAll call next replaces the all-ones starting flags with 0x4, so the first
        // pass sets the picker to the width (0 with no model) and installs the listener.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x4 is enough, because every step of executeBindings
                // checks 0x4 itself or the mask 0x7 that contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set; executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Handles only BR.kwclocalsettings; for any other id it returns false without touching
        // state, and a value of the wrong type throws on the cast.
        if (BR.kwclocalsettings == variableId) {
            setKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwclocalsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings Kwclocalsettings) {
        // Registration comes first, so observation of the old model stops and observation of the
        // new one starts before it is stored. Null is allowed and yields a width of 0 on the next
        // pass.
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
        // Only slot 0, the settings model, is routed; a true result from the helper makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwclocalsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings object, int fieldId) {
        // BR._all marks 0x1 and the width property marks 0x2; other property ids return false and
        // leave the flags unchanged.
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
        // The flags are taken and zeroed atomically, so a change racing with this pass sets fresh
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int kwclocalsettingsDebugScreenshotWidth = 0;
        boolean kwclocalsettingsJavaLangObjectNull = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;

        // Example: after setKwclocalsettings only 0x1 is set, and 0x1 & 0x7 is nonzero, so the new
        // width is pushed, but 0x4 is clear, so the listener is not installed again.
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
