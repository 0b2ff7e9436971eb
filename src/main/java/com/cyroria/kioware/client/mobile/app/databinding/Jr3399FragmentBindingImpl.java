/*
 * Keeps four preference views in two-way sync with a KWCSettings model. Binding a model through
 * setKwcsettings or setVariable registers for its property changes and sets bits in mDirtyFlags,
 * and onFieldChange turns each changed property into its own bit. executeBindings then calls only
 * the getters whose bits are set and pushes those values into the views. In the other direction,
 * four InverseBindingListener fields are attached on the first full bind; each reads a view's new
 * value and writes it back through the matching setter. Every read and write of the flags is done
 * under the instance lock.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JR3399AutoActionPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class Jr3399FragmentBindingImpl extends Jr3399FragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final KWSwitchPreference mboundView3;
    private final JR3399AutoActionPreference mboundView4;
    // listeners
    private InverseBindingListener jr3399IoStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            long callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.getBitmask(jr3399IoStates);
            KWCSettings settings = mKwcsettings;
            // settings != null
            boolean settingsJavaLangObjectNull = false;

            settingsJavaLangObjectNull = (settings) != (null);
            if (settingsJavaLangObjectNull) {
                settings.setJR3399IOStates(((long) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the IO-states listener, but reads the pin-states bitmask view and writes through
     * setJR3399PinStates.
     */
    private InverseBindingListener jr3399PinStatesbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            long callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.getBitmask(jr3399PinStates);
            KWCSettings settings = mKwcsettings;
            // settings != null
            boolean settingsJavaLangObjectNull = false;

            settingsJavaLangObjectNull = (settings) != (null);
            if (settingsJavaLangObjectNull) {
                settings.setJR3399PinStates(((long) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the switch's checked state to setResetJR3399States when a model is bound.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            KWCSettings settings = mKwcsettings;
            // settings != null
            boolean settingsJavaLangObjectNull = false;

            settingsJavaLangObjectNull = (settings) != (null);
            if (settingsJavaLangObjectNull) {
                settings.setResetJR3399States(callbackArg_0);
            }
        }
    };
    /**
     * Hands the list returned by getList for the auto-action view to setJR3399Actions.
     */
    private InverseBindingListener mboundView4listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(mboundView4);
            KWCSettings settings = mKwcsettings;
            // settings != null
            boolean settingsJavaLangObjectNull = false;

            settingsJavaLangObjectNull = (settings) != (null);
            if (settingsJavaLangObjectNull) {
                settings.setJR3399Actions(callbackArg_0);
            }
        }
    };

    /**
     * Bit layout: 0x1 means the model was replaced or all of its properties changed, 0x2 IO
     * states, 0x4 pin states, 0x8 reset switch, 0x10 actions, and 0x20 a full rebind that also
     * attaches the listeners. The -1 start value does not last, because the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public Jr3399FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the five tagged views in the inflated tree and returns them in an
        // array indexed by tag number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Jr3399FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the ScrollView root and 1 and 2 are the bitmask views held by the parent
        // class, while 3 and 4 are kept here. The count 1 is the number of observed local fields,
        // which is just the settings model.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // The tags were only needed to find views during mapping, so they are cleared here.
        this.jr3399IoStates.setTag(null);
        this.jr3399PinStates.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JR3399AutoActionPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings reads every value and attaches
        // all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 on its own already matches every mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags, and becomes
            // true again after any model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the kwcsettings id; for any other id the binding is left as it is and false
        // is returned.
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
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Registers the new model as local field 0, so its property changes arrive in
        // onFieldChange with id 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read all four values, or reset the views to their
            // defaults if the model is null.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its kwcsettings variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0, the model registered in setKwcsettings, is the only one this
                // binding has.
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its dirty bit and returns true so a rebind follows. Ids for
     * properties this layout does not show return false and cause no work.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.jR3399IOStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.jR3399PinStates) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.resetJR3399States) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.jR3399Actions) {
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
        // Takes a snapshot and clears it under the lock, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // settings.JR3399PinStates
        long settingsJR3399PinStates = 0L;
        // settings.JR3399Actions
        ArrayList settingsJR3399Actions = null;
        // Read once into a local, so every getter in this pass is called on the same object.
        KWCSettings settings = mKwcsettings;
        // settings.JR3399IOStates
        long settingsJR3399IOStates = 0L;
        // settings.ResetJR3399States
        boolean settingsResetJR3399States = false;

        // Each mask is a property's own bit plus 0x1 and 0x20. For example, a pin-states change
        // alone gives flags 0x4, which matches only 0x25, so only getJR3399PinStates is called and
        // only that view is updated.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // With no model the locals keep 0L, null and false, and the steps below still push
                // those defaults into the views.
                if (settings != null) {
                    // read settings.JR3399Actions
                    settingsJR3399Actions = settings.getJR3399Actions();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (settings != null) {
                    // read settings.JR3399PinStates
                    settingsJR3399PinStates = settings.getJR3399PinStates();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (settings != null) {
                    // read settings.JR3399IOStates
                    settingsJR3399IOStates = settings.getJR3399IOStates();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (settings != null) {
                    // read settings.ResetJR3399States
                    settingsResetJR3399States = settings.getResetJR3399States();
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.jr3399IoStates, settingsJR3399IOStates);
        }
        // Listeners are attached only on a full rebind. A model swap (0x1) keeps the existing
        // ones, which is enough because they read mKwcsettings each time they fire.
        if ((dirtyFlags & 0x20L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.jr3399IoStates, jr3399IoStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.jr3399PinStates, jr3399PinStatesbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView4, mboundView4listAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.jr3399PinStates, settingsJR3399PinStates);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, settingsResetJR3399States);
        }
        // Set whenever 0x1 is set as well, so an unbound model clears the list view by passing
        // null.
        if ((dirtyFlags & 0x31L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, settingsJR3399Actions);
        }
    }
}
