/*
 * Keeps the exit-corner list of a KWCSettings object and an ExitPatternPreference in sync. Setting
 * the settings object, or a property change reported by it, raises bits in mDirtyFlags and
 * requests a rebind. executeBindings consumes those bits, copies getExitCorners into the view and,
 * on the full-rebind bit, attaches exitPatternlistAttrChanged. When the user edits the view, that
 * listener passes the list back through setExitCorners. The flags are guarded by
 * synchronized(this) in each method that reads or writes them after construction.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class ExitPatternFragmentBindingW840dpImpl extends ExitPatternFragmentBinding  {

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

    public ExitPatternFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 2 slots: the ScrollView at 0 and the ExitPatternPreference at 1, which
        // the private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ExitPatternFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: slot 0, the settings object.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitPatternPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.exitPattern.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass populates the view and hooks up the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough, because that bit alone passes both tests in
                // executeBindings.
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
            // Ids other than the settings variable are not accepted and yield false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // The object is registered in slot 0 before being stored, so later property changes reach
        // onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the variable change to observers of this binding, then queues executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; others fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A whole-object change sets 0x1 and a corner change sets 0x2. Either bit matches 0x7, so
        // the view's list is refreshed.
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
        // Any other property is ignored and needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed together under the lock, so a change flagged during
            // the pass is kept for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.util.ArrayList<java.lang.Integer> kwcsettingsExitCorners = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings != null
        boolean kwcsettingsJavaLangObjectNull = false;

        // Example: a new settings object leaves 0x1. 0x1 & 0x7 is nonzero, so the corners are read
        // and set. 0x1 & 0x4 is zero, so the listener stays as attached.
        if ((dirtyFlags & 0x7L) != 0) {
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // A null settings object leaves the local null, and that null is passed to setList.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettingsExitCorners = kwcsettings.getExitCorners();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.exitPattern, kwcsettingsExitCorners);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Happens only when the full-rebind bit is present, as set by invalidateAll in the
            // constructor.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.exitPattern, exitPatternlistAttrChanged);
        }
    }
}
