/*
 * Binds a KWCSettings model to four preference views, in both directions. setKwcsettings registers
 * the model for change callbacks and marks a dirty bit, onFieldChange sets one bit per changed
 * property, and executeBindings reads only the matching getters and updates only the matching
 * views. Four InverseBindingListener fields, attached during a full rebind, carry user edits from
 * the views back to the model's setters. mDirtyFlags is the shared state between these paths, and
 * it is only touched while holding the instance lock.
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

public class Jr3399FragmentBindingW840dpImpl extends Jr3399FragmentBinding {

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
     * Same pattern for the pin-states bitmask view, writing through setJR3399PinStates.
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
     * Copies the switch's checked value into setResetJR3399States if a model is present.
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
     * Passes the auto-action view's list, as returned by getList, to setJR3399Actions.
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
     * 0x1 stands for a new model or an all-properties change, 0x2 to 0x10 for one property each
     * (IO, pin, reset, actions), and 0x20 for a full rebind. The initial -1 is replaced when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public Jr3399FragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the five tagged views of the inflated layout into an array whose index is the
        // view's tag number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Jr3399FragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent class takes the root ScrollView (0) and both bitmask views (1, 2). The 1
        // declares a single observed local field, the settings model.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // The tags served only for view lookup during mapBindings, so they are reset.
        this.jr3399IoStates.setTag(null);
        this.jr3399PinStates.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JR3399AutoActionPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Queues the first pass with the full-rebind bit, which reads all values and attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, since 0x20 alone satisfies every mask used in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is queued but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than kwcsettings is refused by returning false, and nothing changes.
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
        // Makes the new model local field 0, so its property callbacks arrive at onFieldChange
        // with that id.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // With 0x1 set, the next pass refreshes every view from the new model, or pushes
            // defaults if the model is null.
            mDirtyFlags |= 0x1L;
        }
        // Notifies whoever observes this binding of the variable change, then requests a rebind.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the only registered local field, the KWCSettings model.
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true, after setting the property's bit, only for the five ids handled here; any
     * other property of the model triggers no rebind.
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
        // Copying and zeroing the flags inside the lock lets changes made during this pass queue a
        // new one instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of the field keeps the whole pass working on one model object.
        KWCSettings settings = mKwcsettings;
        // settings.JR3399PinStates
        long settingsJR3399PinStates = 0L;
        // settings.JR3399Actions
        ArrayList settingsJR3399Actions = null;
        // settings.JR3399IOStates
        long settingsJR3399IOStates = 0L;
        // settings.ResetJR3399States
        boolean settingsResetJR3399States = false;

        // Worked example: a reset-switch change gives flags 0x8, which matches only the 0x29 mask,
        // so getResetJR3399States is the only getter called.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // If the model is null these reads are skipped and the defaults 0L, null and false
                // still reach the views below.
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
        // Only a full rebind attaches listeners. Replacing the model needs no new ones, because
        // each listener reads mKwcsettings when it fires.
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
        // Also runs on a plain model swap, so the list view follows the new model, or gets null if
        // the model is unset.
        if ((dirtyFlags & 0x31L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView4, settingsJR3399Actions);
        }
    }
}
