/*
 * Binds a KWCSettings model to a screen with one switch and a hot-key list preference, in both
 * directions. Model changes reach onFieldChange through the observer that setKwcsettings
 * registers, and set bits in mDirtyFlags. executeBindings reads only the getters behind set bits
 * and writes them into the views, while the two inverse listeners copy user edits back into the
 * current model. Bit 0x8, set by invalidateAll, marks a full refresh and is the only time the
 * listeners are attached.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.HotKeyPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class StormInterfaceFragmentBindingImpl extends StormInterfaceFragmentBinding  {

    /**
     * Null because the layout has no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Writes the switch's checked state into stormInterfaceEnabled. The model is read once
        // into a local so the check and the call use one reference.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStormInterfaceEnabled()
            //         is kwcsettings.setStormInterfaceEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // Without a model the toggle is not stored; the next pass rewrites the switch with the
            // model value or false.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStormInterfaceEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes the list preference's current ArrayList into stormInterfaceHotKeys, passing it as is.
     */
    private InverseBindingListener stormKeyslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStormInterfaceHotKeys()
            //         is kwcsettings.setStormInterfaceHotKeys((java.util.ArrayList) callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(stormKeys);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // Skipped when no model is set, so a list edited with no model is not kept.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStormInterfaceHotKeys(callbackArg_0);
            }
        }
    };

    public StormInterfaceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 tagged views: index 0 scroll view, 1 switch, 2 hot-key
        // preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StormInterfaceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 gives one observable slot, slot 0, used for the settings model.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            , (HotKeyPreference) bindings[2]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        this.stormKeys.setTag(null);
        setRootTag(root);
        // Called after all view fields are set because the pass it schedules writes to them. It
        // replaces the all-ones starting flags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x8 is in every mask, so the next pass rereads both
                // getters and attaches listeners anyway.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.kwcsettings is handled; any other id returns false without side effects.
        boolean variableSet = true;
        // kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Re-points the slot-0 observer at the new model, or removes it for null, before storing
        // the model and setting bit 0x1.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * _all maps to 0x1, stormInterfaceEnabled to 0x2 and stormInterfaceHotKeys to 0x4. Any other
     * property id returns false and is ignored.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // stormInterfaceEnabled
        else if (fieldId == BR.stormInterfaceEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // stormInterfaceHotKeys
        else if (fieldId == BR.stormInterfaceHotKeys) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under one lock, so a change arriving mid-pass sets bits that the
        // next pass will see.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.getStormInterfaceEnabled()
        boolean kwcsettingsStormInterfaceEnabled = false;
        // kwcsettings.getStormInterfaceHotKeys()
        ArrayList kwcsettingsStormInterfaceHotKeys = null;

        // 0xb = 0x8|0x2|0x1 and 0xd = 0x8|0x4|0x1. For example, dirty 0x4 fails 0xb and passes
        // 0xd, so only the hot-key list is read and rewritten. A null model leaves false and a
        // null list.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xbL) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStormInterfaceEnabled()
                    kwcsettingsStormInterfaceEnabled = kwcsettings.getStormInterfaceEnabled();
                }
                if ((dirtyFlags & 0xdL) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStormInterfaceHotKeys()
                    kwcsettingsStormInterfaceHotKeys = kwcsettings.getStormInterfaceHotKeys();
                }
        }
        // The enabled value sets both the switch and the hot-key preference's dependency state.
        if ((dirtyFlags & 0xbL) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsStormInterfaceEnabled);
            KWPreference.setDependency(this.stormKeys, kwcsettingsStormInterfaceEnabled);
        }
        // Listeners are attached only on a full refresh. On that pass this happens after the
        // switch value has been written above.
        if ((dirtyFlags & 0x8L) != 0) {
            KWSwitchPreference.setListener(this.mboundView1, this.mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.stormKeys, this.stormKeyslistAttrChanged);
        }
        // The list is passed as returned by the model, or null when no model is set.
        if ((dirtyFlags & 0xdL) != 0) {
            KWListPreference.setList(this.stormKeys, kwcsettingsStormInterfaceHotKeys);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.stormInterfaceEnabled
        flag 2 (0x4L): kwcsettings.stormInterfaceHotKeys
        flag 3 (0x8L): null
    flag mapping end*/
}
