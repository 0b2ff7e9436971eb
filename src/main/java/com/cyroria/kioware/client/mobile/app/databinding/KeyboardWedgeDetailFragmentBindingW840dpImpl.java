/*
 * Keeps the five preference views of the w840dp detail layout in two-way sync with one
 * KeyboardWedge. Model to view: setWedge and property-change callbacks set bits in mDirtyFlags and
 * request a rebind, and executeBindings pushes only the flagged wedge values into the views. View
 * to model: five InverseBindingListener fields, attached on the first full pass, write widget
 * values back through the wedge setters. The flow matches the other detail binding, but the bit
 * assignments and the view array order differ, and mDirtyFlags is touched only under the instance
 * lock.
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

public class KeyboardWedgeDetailFragmentBindingW840dpImpl extends KeyboardWedgeDetailFragmentBinding  {

    /**
     * No included layouts and no views found only by id, so mapBindings receives null for both.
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
            // The widget value is read first; with no wedge bound, the typed alias is kept in the
            // view but not stored.
            java.lang.String textValue = KWEditTextPreference.getText(alias);
            // localize variables for thread safety
            // KeyboardWedge != null
            boolean keyboardWedgeJavaLangObjectNull = false;
            // KeyboardWedge
            KeyboardWedge keyboardWedge = mWedge;

            keyboardWedgeJavaLangObjectNull = (keyboardWedge) != (null);
            if (keyboardWedgeJavaLangObjectNull) {




                keyboardWedge.setAlias(((java.lang.String) (textValue)));
            }
        }
    };
    private InverseBindingListener deviceNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the device name text into the wedge, only when one is bound.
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
            // Takes the picker value as an int for the timeout; a null wedge drops it.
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

    public KeyboardWedgeDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of bound views, returned by mapBindings in an array that the private
        // constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private KeyboardWedgeDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the wedge, as local field 0. Array positions in this layout: 0
        // scroll view, 1 deviceName, 2 startSentinel, 3 timeout, 4 alias, 5 endSentinel. This
        // differs from the default detail class, so the indices cannot be copied between the two.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3]
            );
        // Clears the lookup tags that mapBindings used to find each view.
        this.alias.setTag(null);
        this.deviceName.setTag(null);
        this.endSentinel.setTag(null);
        this.scrollView.setTag(null);
        this.startSentinel.setTag(null);
        this.timeout.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds this instance.
        setRootTag(root);
        // Narrows the initial -1 flags to 0x40, so the first pass reads every value and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every view mask here (0x43, 0x45, 0x49, 0x51, 0x61) and alone
                // gates listener attachment.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the wedge id is accepted; other ids return false. A wrongly typed object fails the
        // cast with ClassCastException.
        if (BR.wedge == variableId) {
            setWedge((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWedge(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge Wedge) {
        // Observes the new wedge as local field 0, so its changes reach onFieldChange; null stops
        // observing the previous one.
        updateRegistration(0, Wedge);
        this.mWedge = Wedge;
        synchronized(this) {
            // 0x1 is in every view mask, so a new wedge refreshes all five views without
            // reattaching listeners. A null wedge yields null texts and a timeout of 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wedge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWedge((com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWedge(KeyboardWedge KeyboardWedge, int fieldId) {
        // Bit assignment here: 104 to 0x2 (deviceName), 449 to 0x4 (startSentinel), 464 to 0x8
        // (timeout), 11 to 0x10 (alias), 127 to 0x20 (endSentinel). Id 0 sets 0x1 to refresh every
        // view. Unknown ids return false.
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
            case 449: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 464: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 127: {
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
            // Copying and clearing under the lock keeps changes that arrive during the pass,
            // because they set new bits and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wedgeEndSentinel = null;
        java.lang.String wedgeDeviceName = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge wedge = mWedge;
        java.lang.String wedgeStartSentinel = null;
        java.lang.String wedgeAlias = null;
        int wedgeTimeout = 0;

        // 0x7f is all seven bits; with none set, no getter is called.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Masks here: endSentinel 0x61, deviceName 0x43, timeout 0x49, alias 0x51,
            // startSentinel 0x45. Example: an alias change (id 11) gives 0x10. 0x10 & 0x51 is
            // nonzero, so the alias is read, while 0x10 & 0x61, 0x43, 0x49 and 0x45 are all zero.
            if (((dirtyFlags & 0x61L) != 0) && (wedge != null)) {
                // read Wedge.endSentinel
                wedgeEndSentinel = wedge.getEndSentinel();
            }
            if (((dirtyFlags & 0x43L) != 0) && (wedge != null)) {
                // read Wedge.deviceName
                wedgeDeviceName = wedge.getDeviceName();
            }
            if (((dirtyFlags & 0x49L) != 0) && (wedge != null)) {
                // read Wedge.timeout
                wedgeTimeout = wedge.getTimeout();
            }
            if (((dirtyFlags & 0x51L) != 0) && (wedge != null)) {
                // read Wedge.alias
                wedgeAlias = wedge.getAlias();
            }
            if (((dirtyFlags & 0x45L) != 0) && (wedge != null)) {
                // read Wedge.startSentinel
                wedgeStartSentinel = wedge.getStartSentinel();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // Same mask as the alias read, so a null wedge clears this text.
            KWEditTextPreference.setText(this.alias, wedgeAlias);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only when 0x40 is set; each listener reads mWedge when it fires, so it
            // follows later setWedge calls.
            KWEditTextPreference.setListener(this.alias, (androidx.databinding.InverseBindingListener)aliastextAttrChanged);
            KWEditTextPreference.setListener(this.deviceName, (androidx.databinding.InverseBindingListener)deviceNametextAttrChanged);
            KWEditTextPreference.setListener(this.endSentinel, (androidx.databinding.InverseBindingListener)endSentineltextAttrChanged);
            KWEditTextPreference.setListener(this.startSentinel, (androidx.databinding.InverseBindingListener)startSentineltextAttrChanged);
            KWNumberPickerPreference.setListener(this.timeout, (androidx.databinding.InverseBindingListener)timeoutvalueAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            KWEditTextPreference.setText(this.deviceName, wedgeDeviceName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            KWEditTextPreference.setText(this.endSentinel, wedgeEndSentinel);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            KWEditTextPreference.setText(this.startSentinel, wedgeStartSentinel);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Gets 0 when no wedge is bound.
            KWNumberPickerPreference.setValue(this.timeout, wedgeTimeout);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): wedge
//   flag 1 (0x2L): Wedge.deviceName
//   flag 2 (0x4L): Wedge.startSentinel
//   flag 3 (0x8L): Wedge.timeout
//   flag 4 (0x10L): Wedge.alias
//   flag 5 (0x20L): Wedge.endSentinel
//   flag 6 (0x40L): full rebind, also attaches the listeners
