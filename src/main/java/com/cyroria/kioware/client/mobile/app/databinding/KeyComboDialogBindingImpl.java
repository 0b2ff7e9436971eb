/*
 * Keeps a key-combination dialog's keycode spinner in sync with a KeyCombination model in both
 * directions. setKeycombination observes the model, and a replaced model or a keyCode notification
 * sets a dirty bit and schedules a rebind. executeBindings then pushes the model's keyCode into
 * the spinner as its selected index. The reverse path is an inverse listener, attached on the
 * first binding pass, that copies the spinner's selected index back into the current model. Dirty
 * bits are read and cleared under the object's lock, so setters and binding passes on different
 * threads do not lose changes.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;

public class KeyComboDialogBindingImpl extends KeyComboDialogBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array.
     * Slots 0 and 1 hold the root layout and the spinner, which are found by their binding tags,
     * so these ids fill slots 2 through 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.modifier_keys, 2);
        sViewsWithIds.put(R.id.meta_cntl_on, 3);
        sViewsWithIds.put(R.id.meta_alt_on, 4);
        sViewsWithIds.put(R.id.meta_shift_on, 5);
        sViewsWithIds.put(R.id.meta_caps_lock_on, 6);
        sViewsWithIds.put(R.id.meta_num_lock_on, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener keycodeSpinnerselectedIndexAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the spinner reports a new selection. The index becomes the combination's
            // key code; if no combination is bound, the selection is not stored anywhere.
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner.getSelectedIndex(keycodeSpinner);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination keyCombination = mKeycombination;
            if (keyCombination != null) {
                keyCombination.setKeyCode(callbackArg_0);
            }
        }
    };

    public KeyComboDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the spinner, and the six id-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KeyComboDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, matching ids 0 (keycombination) and 1
        // (kwcsettings) handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Removes the binding tags that the inflater placed on these views and that mapBindings
        // used to find them.
        this.keycodeSpinner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which both reads the model and attaches the spinner listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, but it is in both masks checked in executeBindings, so one
                // pass refreshes the selection and attaches the listener. Assigning rather than
                // OR-ing is fine because 0x8 already covers every view update.
                mDirtyFlags = 0x8L;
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
        // Returns false for any other id, telling the caller this layout has no such variable.
        if (BR.keycombination == variableId) {
            setKeycombination((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination) variable);
        }
        else if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeycombination(com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination Keycombination) {
        // Moves observation from the previous combination to this one under local field id 0, so
        // its later notifications reach onFieldChange.
        updateRegistration(0, Keycombination);
        this.mKeycombination = Keycombination;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.keycombination);
        super.requestRebind();
    }
    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
            // Only stores the reference; it is not observed and sets no dirty bit, so assigning it
            // schedules no rebind.
            this.mKwcsettings = Kwcsettings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKeycombination((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination) object, fieldId);
            case 1 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeycombination(com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination KeyCombination, int fieldId) {
        // BR._all means every property may have changed, so it is handled like a replaced
        // combination.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.keyCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a change that arrives while views are
            // updating sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field/variable declarations
        com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination keycombination = mKeycombination;
        int keycombinationKeyCode = 0;

        // 0xd is bits 0x1, 0x4 and 0x8: a new combination, a keyCode change or a full
        // invalidation. For example, after setKeycombination the flags are 0x1, and 0x1 & 0xd is
        // nonzero, so keyCode is read. If the combination is null, index 0 is applied.
        if ((dirtyFlags & 0xdL) != 0) {

                if (keycombination != null) {
                    // read keycombination.keyCode
                    keycombinationKeyCode = keycombination.getKeyCode();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner.setSelectedIndex(this.keycodeSpinner, keycombinationKeyCode);
        }
        // The listener is attached only on full invalidation, not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner.setListener(this.keycodeSpinner, keycodeSpinnerselectedIndexAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keycombination
        flag 1 (0x2L): kwcsettings
        flag 2 (0x4L): keycombination.keyCode
        flag 3 (0x8L): null
    flag mapping end*/
}
