/*
 * Keeps the four preference views of the jr3288_fragment layout in two-way sync with a KWCSettings
 * object. setKwcsettings and field-change callbacks from that object only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, reads
 * only the settings properties whose bits are set, and pushes them into the views. In the other
 * direction, the four InverseBindingListener fields read a view's current value and write it back
 * through the matching KWCSettings setter. Those listeners are attached on any pass where bit
 * 0x20, set by invalidateAll, is pending.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JR3288AutoActionPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class Jr3288FragmentBindingImpl extends Jr3288FragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The base class has no public field for the switch or the action list, so this class keeps
     * its own references, taken from slots 3 and 4 of the mapped view array.
     */
    @NonNull
    private final KWSwitchPreference mboundView3;
    @NonNull
    private final JR3288AutoActionPreference mboundView4;
    /**
     * Called when the IO-states bitmask view reports a change, and copies that view's bitmask into
     * the settings. If no settings object is bound, the edit is dropped and only the view holds
     * it.
     */
    private InverseBindingListener jr3288IoStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getJR3288IOStates()
            long value = BitmaskPreference.getBitmask(jr3288IoStates);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setJR3288IOStates((long) value);
            }
        }
    };
    /**
     * Same pattern for the pin-states bitmask view, writing through setJR3288PinStates.
     */
    private InverseBindingListener jr3288PinStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getJR3288PinStates()
            long value = BitmaskPreference.getBitmask(jr3288PinStates);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setJR3288PinStates((long) value);
            }
        }
    };
    /**
     * Copies the switch's checked state into the reset flag of the settings.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getResetJR3288States()
            boolean value = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setResetJR3288States((boolean) value);
            }
        }
    };
    /**
     * Passes the raw ArrayList from the action list view to setJR3288Actions, with no check of its
     * element type.
     */
    private InverseBindingListener mboundView4listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getJR3288Actions()
            ArrayList value = KWListPreference.getList(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setJR3288Actions(value);
            }
        }
    };
    /**
     * Guarded by synchronized(this). The -1 start value is overwritten with 0x20 by invalidateAll
     * at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public Jr3288FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a five-slot array: 0 scroll view, 1 IO bitmask, 2
        // pin bitmask, 3 switch, 4 action list. The casts below rely on exactly that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Jr3288FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because the only observed object is the settings instance, which
        // setKwcsettings registers in slot 0.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // The tags on the bound views are cleared after mapping. setRootTag then ties the root
        // view to this binding.
        this.jr3288IoStates.setTag(null);
        this.jr3288PinStates.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JR3288AutoActionPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings with only bit 0x20 set. Every push mask includes
        // that bit, so all four views get their values and listeners on that first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Any finer bits already pending are covered anyway,
                // because 0x20 is part of each mask tested in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings variable id is handled. Any other id returns false and leaves the
        // binding unchanged. A value of the wrong type fails the cast with ClassCastException.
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
        // Moves the observer in slot 0 from the old settings object to the new one, so later
        // property changes on it reach onFieldChange. Passing null only detaches the old one.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of every push mask, so replacing the object refreshes all four
            // views. If the new object is null, the views get 0, 0, false and null.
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
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // Maps the settings property id to its dirty bit. BR._all means any property may have
        // changed and shares bit 0x1 with replacing the object. Example: a pin-state change sets
        // 0x4, which matches only the 0x25 mask, so only the pin-state view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.jR3288IOStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.jR3288PinStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.resetJR3288States) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.jR3288Actions) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unlisted property ids return false and set no bit, so they cause no refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means changes that arrive during this
        // pass set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long kwcsettingsJR3288IOStates = 0;
        long kwcsettingsJR3288PinStates = 0;
        ArrayList kwcsettingsJR3288Actions = null;
        boolean kwcsettingsResetJR3288States = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x3f covers all six bits. Inside, each getter runs only when its own bit, 0x1, or 0x20
        // is set. A null settings object leaves the default values declared above in place.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.JR3288Actions
                    kwcsettingsJR3288Actions = kwcsettings.getJR3288Actions();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.JR3288PinStates
                    kwcsettingsJR3288PinStates = kwcsettings.getJR3288PinStates();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.resetJR3288States
                    kwcsettingsResetJR3288States = kwcsettings.getResetJR3288States();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.JR3288IOStates
                    kwcsettingsJR3288IOStates = kwcsettings.getJR3288IOStates();
                }
            }
        }
        // Mask 0x23 is 0x20 | 0x2 | 0x1, the same test used for the read above, so this view is
        // written only on passes where its value was just read.
        if ((dirtyFlags & 0x23L) != 0) {

            BitmaskPreference.setBitmask(this.jr3288IoStates, kwcsettingsJR3288IOStates);
        }
        // Listeners are attached only when 0x20 is pending, not on ordinary property changes.
        if ((dirtyFlags & 0x20L) != 0) {

            BitmaskPreference.setListener(this.jr3288IoStates, jr3288IoStatesbitmaskAttrChanged);
            BitmaskPreference.setListener(this.jr3288PinStates, jr3288PinStatesbitmaskAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWListPreference.setListener(this.mboundView4, mboundView4listAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            BitmaskPreference.setBitmask(this.jr3288PinStates, kwcsettingsJR3288PinStates);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsResetJR3288States);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // When no settings object is bound, null is pushed to the list view.
            KWListPreference.setList(this.mboundView4, kwcsettingsJR3288Actions);
        }
    }
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.JR3288IOStates
        flag 2 (0x4L): kwcsettings.JR3288PinStates
        flag 3 (0x8L): kwcsettings.resetJR3288States
        flag 4 (0x10L): kwcsettings.JR3288Actions
        flag 5 (0x20L): null
    flag mapping end*/
}
