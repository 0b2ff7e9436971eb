/*
 * Keeps a KWCSettings model in step with five preference views of the tinkerboard screen, in both
 * directions. setKwcsettings registers the model as observed field 0, so its property changes
 * arrive in onFieldChange. onFieldChange sets one of five dirty bits and triggers a rebind.
 * executeBindings then consumes the bits, rereads only the affected getters and writes them into
 * the reset switch, the auto-action list and the two bitmask preferences. User edits flow back
 * through four InverseBindingListener fields, each copying one view's value into the current
 * model, or doing nothing when no model is set.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class TinkerboardFragmentBindingImpl extends TinkerboardFragmentBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-slot entries for
     * this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The reset-states switch (slot 3) and the auto-action preference (slot 4) are held here
     * because the base class has no fields for them.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TinkerboardAutoActionPreference mboundView4;
    /**
     * When the switch is toggled, its checked state is copied into resetTinkerboardStates, or
     * dropped if no model is set.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWSwitchPreference.getChecked(mboundView3)
            boolean mboundView3KWSwitchPreferencegetChecked = KWSwitchPreference.getChecked(mboundView3);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = TinkerboardFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setResetTinkerboardStates(((boolean) mboundView3KWSwitchPreferencegetChecked));
            }
        }
    };
    /**
     * When the auto-action list is edited, the list read from the view replaces the model's
     * tinkerboard actions.
     */
    private InverseBindingListener mboundView4listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWListPreference.getList(mboundView4)
            java.util.ArrayList mboundView4KWListPreferencegetList = KWListPreference.getList(mboundView4);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = TinkerboardFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setTinkerboardActions(mboundView4KWListPreferencegetList);
            }
        }
    };
    /**
     * The long read from the IO-states preference is passed to setTinkerboardIOStates.
     */
    private InverseBindingListener tinkerboardIoStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: BitmaskPreference.getBitmask(tinkerboardIoStates)
            long tinkerboardIoStatesBitmaskPreferencegetBitmask = BitmaskPreference.getBitmask(tinkerboardIoStates);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = TinkerboardFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setTinkerboardIOStates(((long) tinkerboardIoStatesBitmaskPreferencegetBitmask));
            }
        }
    };
    /**
     * Same pattern for the pin-states preference and setTinkerboardPinStates.
     */
    private InverseBindingListener tinkerboardPinStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: BitmaskPreference.getBitmask(tinkerboardPinStates)
            long tinkerboardPinStatesBitmaskPreferencegetBitmask = BitmaskPreference.getBitmask(tinkerboardPinStates);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = TinkerboardFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setTinkerboardPinStates(((long) tinkerboardPinStatesBitmaskPreferencegetBitmask));
            }
        }
    };

    /**
     * Replaces the observed model in slot 0 and sets 0x1 so that all four values are reread. It
     * then notifies the kwcsettings property and schedules a rebind. Passing null makes the next
     * pass write false, a null list and two zero masks.
     */
    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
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

    public TinkerboardFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 is the ScrollView, 1 the IO-states bitmask, 2 the pin-states bitmask, 3
        // the switch and 4 the auto-action preference.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private TinkerboardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, filled by setKwcsettings.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            );
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TinkerboardAutoActionPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        this.tinkerboardIoStates.setTag(null);
        this.tinkerboardPinStates.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit 0x20 set, so the first pass attaches all listeners and
        // writes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Each property gets one bit: _all is 0x1, tinkerboardIOStates 0x2, tinkerboardPinStates 0x4,
     * resetTinkerboardStates 0x8 and tinkerboardActions 0x10. A property outside this list returns
     * false, so unrelated model changes trigger no rebind.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tinkerboardIOStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.tinkerboardPinStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.resetTinkerboardStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.tinkerboardActions) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; bits set by a change during this pass survive for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fallbacks for a null model: an unchecked switch, a null action list and zero masks.
        boolean kwcsettingsResetTinkerboardStates = false;
        long kwcsettingsTinkerboardPinStates = 0L;
        java.util.ArrayList kwcsettingsTinkerboardActions = null;
        long kwcsettingsTinkerboardIOStates = 0L;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0x3fL) != 0) {



                // 0x29 is 0x20|0x8|0x1, so the reset flag is reread on a full rebind, a model swap
                // or a resetTinkerboardStates change. A pin-state change sets only 0x4, fails this
                // test, and the getter is skipped.
                if (((dirtyFlags & 0x29L) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsResetTinkerboardStates = kwcsettings.getResetTinkerboardStates();
                        }
                }
                // 0x31 is 0x20|0x10|0x1, the same rule for the action list.
                if (((dirtyFlags & 0x31L) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsTinkerboardActions = kwcsettings.getTinkerboardActions();
                        }
                }
                // 0x25 is 0x20|0x4|0x1, the same rule for pin states.
                if (((dirtyFlags & 0x25L) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsTinkerboardPinStates = kwcsettings.getTinkerboardPinStates();
                        }
                }
                // 0x23 is 0x20|0x2|0x1, the same rule for IO states.
                if (((dirtyFlags & 0x23L) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsTinkerboardIOStates = kwcsettings.getTinkerboardIOStates();
                        }
                }
        }
        // Each view write below uses the same mask as its getter above, so a view is touched only
        // when its value was just reread.
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsResetTinkerboardStates);
        }
        // Listeners are set only on a full rebind; model changes never re-set them.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView4, mboundView4listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.tinkerboardIoStates, tinkerboardIoStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.tinkerboardPinStates, tinkerboardPinStatesbitmaskAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, kwcsettingsTinkerboardActions);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.tinkerboardIoStates, kwcsettingsTinkerboardIOStates);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.tinkerboardPinStates, kwcsettingsTinkerboardPinStates);
        }
    }
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x20; the bit meanings follow
     * below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings tinkerboardIOStates
        flag 2 (0x4L): kwcsettings tinkerboardPinStates
        flag 3 (0x8L): kwcsettings resetTinkerboardStates
        flag 4 (0x10L): kwcsettings tinkerboardActions
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
