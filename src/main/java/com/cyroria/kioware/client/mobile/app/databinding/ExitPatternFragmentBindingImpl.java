/*
 * Binds the exit-corner list of a KWCSettings object to an ExitPatternPreference in both
 * directions. setKwcsettings and property changes on the registered settings object set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits, pushes
 * the corner list into the view and, on a full rebind, attaches exitPatternlistAttrChanged. That
 * listener reads the list back from the view when the user edits it and stores it on the current
 * settings object. mDirtyFlags is accessed under synchronized(this), so bits can be set while a
 * pass runs.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class ExitPatternFragmentBindingImpl extends ExitPatternFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Inverse Binding Event Handlers
    private InverseBindingListener exitPatternlistAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of kwcsettings.getExitCorners()
            ArrayList<Integer> list = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(exitPattern);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setExitCorners(list);
            }
        }
    };
    // Dirty bits: 0x1 settings object, 0x2 exit corners, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ExitPatternFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the ScrollView root and 1 is the ExitPatternPreference, as cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ExitPatternFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; slot 0 holds the settings object.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitPatternPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.exitPattern.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass both fills the view and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both the 0x7 mask and the 0x4 mask in executeBindings, so it
                // covers every step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 241: id of the kwcsettings variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            // Any other variable id is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Registering in slot 0 routes the object's property changes to onFieldChange; this
        // happens before mKwcsettings is assigned.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its kwcsettings variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all marks the whole object and BR.exitCorners marks the list. Both bits fall inside
        // the 0x7 mask, so either one refreshes the view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.exitCorners) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to any other property return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so bits raised during this pass survive into
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.util.ArrayList<java.lang.Integer> kwcsettingsExitCorners = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings != null
        boolean kwcsettingsJavaLangObjectNull = false;

        // Example: a corner change leaves dirtyFlags at 0x2. 0x2 & 0x7 is nonzero, so the list is
        // read and set. 0x2 & 0x4 is zero, so the listener is not attached again.
        if ((dirtyFlags & 0x7L) != 0) {
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // Without a settings object the local stays null, and setList receives null.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettingsExitCorners = kwcsettings.getExitCorners();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.exitPattern, kwcsettingsExitCorners);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind, which the constructor requests
            // through invalidateAll.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.exitPattern, exitPatternlistAttrChanged);
        }
    }
}
