/*
 * Keeps the five preference views of the detail layout in two-way sync with one KeyboardWedge.
 * Model to view: setWedge and property-change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then calls only the wedge getters whose bits are set and pushes those
 * values into the views. View to model: five InverseBindingListener fields, attached on the first
 * full pass, copy a widget's current value back through the matching wedge setter. mDirtyFlags is
 * shared by both paths and is read or written only while holding the instance lock.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public class KeyboardWedgeDetailFragmentBindingImpl extends KeyboardWedgeDetailFragmentBinding  {

    /**
     * This layout has no included layouts and no views found only by id, so mapBindings receives
     * null for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // write user edits back into the bound wedge
    private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The widget value is read first. If no wedge is bound, the edit is dropped: the view
            // keeps the typed text, but nothing is stored.
            java.lang.String textValue = KWEditTextPreference.getText(alias);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                // If setAlias reports field id 11, onChangeWedge sets bit 0x4, and the next pass
                // writes the stored alias back into this view.
                keyboardWedge.setAlias(((java.lang.String) (textValue)));
            }
        }
    };
    private InverseBindingListener deviceNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the alias listener, but for the device name field; a null wedge drops
            // the edit.
            java.lang.String textValue = KWEditTextPreference.getText(deviceName);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                keyboardWedge.setDeviceName(((java.lang.String) (textValue)));
            }
        }
    };
    private InverseBindingListener endSentineltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the end sentinel text into the wedge, only when one is bound.
            java.lang.String textValue = KWEditTextPreference.getText(endSentinel);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                keyboardWedge.setEndSentinel(((java.lang.String) (textValue)));
            }
        }
    };
    private InverseBindingListener startSentineltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the start sentinel text into the wedge, only when one is bound.
            java.lang.String textValue = KWEditTextPreference.getText(startSentinel);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                keyboardWedge.setStartSentinel(((java.lang.String) (textValue)));
            }
        }
    };
    private InverseBindingListener timeoutvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Timeout is taken as an int from the number picker; the same null-wedge rule applies.
            int valueValue = KWNumberPickerPreference.getValue(timeout);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                keyboardWedge.setTimeout(((int) (valueValue)));
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public KeyboardWedgeDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of bound views; mapBindings returns them in an array that the private
        // constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private KeyboardWedgeDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed object, the wedge, registered as local field 0. Array positions
        // in this layout: 0 scroll view, 1 deviceName, 2 alias, 3 startSentinel, 4 endSentinel, 5
        // timeout. The w840dp class uses a different order, so this mapping belongs to this class
        // only.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[5]
            );
        // Clears the tags that mapBindings used to find each view, so no view keeps its lookup tag
        // after setup.
        this.alias.setTag(null);
        this.deviceName.setTag(null);
        this.endSentinel.setTag(null);
        this.scrollView.setTag(null);
        this.startSentinel.setTag(null);
        this.timeout.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds this instance.
        setRootTag(root);
        // The field initializer leaves mDirtyFlags at -1. invalidateAll narrows it to 0x40, so the
        // first pass reads every value and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every view mask (0x43, 0x45, 0x49, 0x51, 0x61) and alone gates
                // listener attachment, so this one bit forces a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a change that arrives during a
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the wedge id is accepted; any other id returns false, so the caller knows it was
        // not applied. A non-KeyboardWedge object passed under BR.wedge fails the cast with
        // ClassCastException.
        if (BR.wedge == variableId) {
            setWedge((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWedge(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge Wedge) {
        // Observes the new wedge as local field 0, so its property changes reach onFieldChange;
        // passing null stops observing the previous wedge.
        updateRegistration(0, Wedge);
        this.mWedge = Wedge;
        synchronized(this) {
            // 0x1 is in every view mask, so replacing the wedge refreshes all five views but does
            // not reattach the listeners. With null, every read is skipped, and the views get null
            // text and a timeout of 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wedge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the wedge, exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWedge((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWedge(KeyboardWedge KeyboardWedge, int fieldId) {
        // Maps the changed property id to its bit: 104 to 0x2 (deviceName), 11 to 0x4 (alias), 449
        // to 0x8 (startSentinel), 127 to 0x10 (endSentinel), 464 to 0x20 (timeout). Id 0 sets 0x1,
        // which refreshes every view. Unknown ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 104: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 449: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 127: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 464: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that lands during this
            // pass then sets fresh bits and requests another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wedgeEndSentinel = null;
        java.lang.String wedgeDeviceName = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge wedge = mWedge;
        java.lang.String wedgeStartSentinel = null;
        java.lang.String wedgeAlias = null;
        int wedgeTimeout = 0;

        // 0x7f covers all seven bits; when none is set, the getters are skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each read needs its own bit, the wedge-replaced bit 0x1, or the full-rebind bit
            // 0x40. Example: an alias change alone gives 0x4. 0x4 & 0x45 is nonzero, so the alias
            // is read; 0x4 & 0x51, 0x43, 0x61 and 0x49 are all zero, so the other four getters are
            // not called.
            if (((dirtyFlags & 0x51L) != 0) && (wedge != null)) {
                // read Wedge.endSentinel
                wedgeEndSentinel = wedge.getEndSentinel();
            }
            if (((dirtyFlags & 0x43L) != 0) && (wedge != null)) {
                // read Wedge.deviceName
                wedgeDeviceName = wedge.getDeviceName();
            }
            if (((dirtyFlags & 0x61L) != 0) && (wedge != null)) {
                // read Wedge.timeout
                wedgeTimeout = wedge.getTimeout();
            }
            if (((dirtyFlags & 0x45L) != 0) && (wedge != null)) {
                // read Wedge.alias
                wedgeAlias = wedge.getAlias();
            }
            if (((dirtyFlags & 0x49L) != 0) && (wedge != null)) {
                // read Wedge.startSentinel
                wedgeStartSentinel = wedge.getStartSentinel();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x45L) != 0) {

            // Uses the same mask as the alias read, so a null wedge writes null here rather than
            // leaving stale text.
            KWEditTextPreference.setText(this.alias, wedgeAlias);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full rebind; later passes reuse them. Each listener
            // reads mWedge when it fires, so it follows whichever wedge is current.
            KWEditTextPreference.setListener(this.alias, (androidx.databinding.InverseBindingListener)aliastextAttrChanged);
            KWEditTextPreference.setListener(this.deviceName, (androidx.databinding.InverseBindingListener)deviceNametextAttrChanged);
            KWEditTextPreference.setListener(this.endSentinel, (androidx.databinding.InverseBindingListener)endSentineltextAttrChanged);
            KWEditTextPreference.setListener(this.startSentinel, (androidx.databinding.InverseBindingListener)startSentineltextAttrChanged);
            KWNumberPickerPreference.setListener(this.timeout, (androidx.databinding.InverseBindingListener)timeoutvalueAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            KWEditTextPreference.setText(this.deviceName, wedgeDeviceName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            KWEditTextPreference.setText(this.endSentinel, wedgeEndSentinel);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            KWEditTextPreference.setText(this.startSentinel, wedgeStartSentinel);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives 0 when no wedge is bound, because wedgeTimeout starts at 0.
            KWNumberPickerPreference.setValue(this.timeout, wedgeTimeout);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): wedge
//   flag 1 (0x2L): Wedge.deviceName
//   flag 2 (0x4L): Wedge.alias
//   flag 3 (0x8L): Wedge.startSentinel
//   flag 4 (0x10L): Wedge.endSentinel
//   flag 5 (0x20L): Wedge.timeout
//   flag 6 (0x40L): full rebind, also attaches the listeners
