/*
 * Keeps a scroll-view form of four preference widgets in two-way sync with a KWCSettings model:
 * two bitmask views, a switch and an action list. Setting the model, or a property notification
 * from it, ORs bits into mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock, calls only the getters whose bits are set and pushes the values into
 * the views. In the other direction, four InverseBindingListener fields copy a view's new value
 * back into the model through its setter. These listeners are attached once, on the first full
 * pass.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TinkerboardAutoActionPreference;

import java.util.ArrayList;

/**
 * Binding state is mDirtyFlags plus the inherited mKwcsettings. Every read or write of mDirtyFlags
 * is synchronized on this instance, and views are written only inside executeBindings.
 */
public class TinkerboardFragmentBindingW840dpImpl extends TinkerboardFragmentBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is mapped by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final KWSwitchPreference mboundView3;
    /**
     * Slot 4 of the mapped views. It is kept private because the base constructor takes only the
     * scroll view and the two bitmask views.
     */
    @NonNull
    private final TinkerboardAutoActionPreference mboundView4;
    // listeners
    @NonNull
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Runs when the switch reports a change. It reads the checked state and writes it into the
        // model. With no model set, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.setResetTinkerboardStates(...)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = TinkerboardFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // inverse expression: callbackArg_0
            // setter store: mKwcsettings.setResetTinkerboardStates
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            // The test uses the local copy, so a setKwcsettings(null) on another thread cannot
            // clear the model between the check and the call.
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setResetTinkerboardStates(callbackArg_0);
            }
        }
    };
    @NonNull
    private InverseBindingListener mboundView4listAttrChanged = new InverseBindingListener() {
        // Same pattern for the action list: the view's current ArrayList is passed to the model
        // setter, and nothing happens without a model.
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.setTinkerboardActions(...)
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView4);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = TinkerboardFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // inverse expression: callbackArg_0
            // setter store: mKwcsettings.setTinkerboardActions
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setTinkerboardActions(callbackArg_0);
            }
        }
    };
    @NonNull
    private InverseBindingListener tinkerboardIoStatesbitmaskAttrChanged = new InverseBindingListener() {
        // Reads the IO bitmask view as a long and stores it as the model's IO states. A null model
        // drops the value.
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.setTinkerboardIOStates(...)
            long callbackArg_0 = BitmaskPreference.getBitmask(tinkerboardIoStates);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = TinkerboardFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // inverse expression: callbackArg_0
            // setter store: mKwcsettings.setTinkerboardIOStates
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setTinkerboardIOStates(callbackArg_0);
            }
        }
    };
    @NonNull
    private InverseBindingListener tinkerboardPinStatesbitmaskAttrChanged = new InverseBindingListener() {
        // Mirror of the IO-state listener, for tinkerboardPinStates and the model's pin states.
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.setTinkerboardPinStates(...)
            long callbackArg_0 = BitmaskPreference.getBitmask(tinkerboardPinStates);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = TinkerboardFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // inverse expression: callbackArg_0
            // setter store: mKwcsettings.setTinkerboardPinStates
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setTinkerboardPinStates(callbackArg_0);
            }
        }
    };
    /**
     * Pending-update bits: 0x1 means the model was replaced or all its properties changed, 0x2 to
     * 0x10 mean one property each, and 0x20 means a full refresh that also attaches the listeners.
     * It starts with every bit set until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns an array of five views, indexed as the private
     * constructor casts them.
     */
    public TinkerboardFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TinkerboardFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setKwcsettings
        // registers as id 0. bindings[0] to bindings[2] become the inherited scrollView and the
        // two bitmask views.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            );
        // Each view's tag is cleared once the view has been captured from the mapped array.
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TinkerboardAutoActionPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        this.tinkerboardIoStates.setTag(null);
        this.tinkerboardPinStates.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass (0x20), which fills every view and attaches the four
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x20 alone is enough, because every update mask in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        // The base class schedules the rebind; it does not run during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x20 or the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings id is accepted. Any other id returns false and changes nothing.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Registers the new model as observed field 0, replacing any earlier registration, so its
        // property notifications arrive in onFieldChange. A null model leaves the slot empty.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is in every update mask, so replacing the model refreshes all four views but
            // does not reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its kwcsettings property changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered slot; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's property id to its dirty bit, and returning true makes the base class
     * request a rebind. For example, a tinkerboardPinStates notification sets 0x4, which matches
     * only mask 0x25, so only the pin bitmask view is rewritten. Unknown ids return false and are
     * ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear, under the lock: bits set by notifications during this pass
            // stay in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field kwcsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // These defaults reach the views when no model is set: unchecked, a null list, and zero
        // bitmasks.
        boolean kwcsettingsResetTinkerboardStates = false;
        java.util.ArrayList kwcsettingsTinkerboardActions = null;
        long kwcsettingsTinkerboardPinStates = 0;
        long kwcsettingsTinkerboardIOStates = 0;

        // 0x3f is the union of all six bits. Each inner mask is one property bit plus 0x20 and
        // 0x1; for example, 0x29 = 0x20|0x8|0x1 selects the reset switch.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // Without a model the default remains, so the switch is written unchecked rather
                // than left with its old state.
                if (kwcsettings != null) {
                    // read kwcsettings.resetTinkerboardStates
                    kwcsettingsResetTinkerboardStates = kwcsettings.getResetTinkerboardStates();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.tinkerboardActions
                    kwcsettingsTinkerboardActions = kwcsettings.getTinkerboardActions();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.tinkerboardPinStates
                    kwcsettingsTinkerboardPinStates = kwcsettings.getTinkerboardPinStates();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.tinkerboardIOStates
                    kwcsettingsTinkerboardIOStates = kwcsettings.getTinkerboardIOStates();
                }
            }
        }
        // View writes follow all reads, and each view is touched only when its own bit, 0x1 or
        // 0x20 is set.
        if ((dirtyFlags & 0x29L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsResetTinkerboardStates);
        }
        // The listeners are attached only on a full refresh (0x20 from invalidateAll). A model
        // swap does not need them reattached, because each listener reads mKwcsettings when it
        // fires.
        if ((dirtyFlags & 0x20L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView4, mboundView4listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.tinkerboardIoStates, tinkerboardIoStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.tinkerboardPinStates, tinkerboardPinStatesbitmaskAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // When no model is set, a null list is passed through.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, kwcsettingsTinkerboardActions);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Example: dirty bits 0x2 from an IO-states notification pass mask 0x23 here but fail
            // 0x25, 0x29 and 0x31, so only this view changes.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.tinkerboardIoStates, kwcsettingsTinkerboardIOStates);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.tinkerboardPinStates, kwcsettingsTinkerboardPinStates);
        }
    }
    /* flag mapping
        flag 0 (0x1L): _all
        flag 1 (0x2L): tinkerboardIOStates
        flag 2 (0x4L): tinkerboardPinStates
        flag 3 (0x8L): resetTinkerboardStates
        flag 4 (0x10L): tinkerboardActions
        flag 5 (0x20L): null
    flag mapping end*/
}
