/*
 * Binds a KWCSettings model to the key filtering screen in both directions. A switch shows
 * blockAllKeys, the blocked-key list preference shows blockedKeys, and the hot-key preference
 * shows hotKeys. setKwcsettings observes the model, and each property notification sets its own
 * dirty bit, so executeBindings rereads only the affected properties. Three inverse listeners,
 * attached on the first pass, copy user edits from the switch and both lists back into the model.
 * The negation of blockAllKeys is also passed to both lists through setDependency.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import com.cyroria.kioware.client.mobile.app.BR;

public class KeyFilteringFragmentBindingImpl extends KeyFilteringFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views here; every slot in the bindings array is filled from a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener blockedKeyListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Fires when the blocked-key list changes in the view. The list from getList replaces
            // the model's blockedKeys; if no settings are bound, the edit is not stored.
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination> callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(blockedKeyList);
            // kWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kWCSettings = mKwcsettings;
            // kWCSettings.setBlockedKeys(callbackArg_0)
            if (kWCSettings != null) {
                kWCSettings.setBlockedKeys(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener hotKeylistAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for the hot-key preference, writing its list into the model's hotKeys.
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey> callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(hotKey);
            // kWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kWCSettings = mKwcsettings;
            // kWCSettings.setHotKeys(callbackArg_0)
            if (kWCSettings != null) {
                kWCSettings.setHotKeys(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the switch's checked state into blockAllKeys. If the model then reports
            // blockAllKeys changed, bit 0x2 makes the next pass refresh both lists' dependency.
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // kWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kWCSettings = mKwcsettings;
            // kWCSettings.setBlockAllKeys(callbackArg_0)
            if (kWCSettings != null) {
                kWCSettings.setBlockAllKeys(callbackArg_0);
            }
        }
    };

    public KeyFilteringFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the scroll view root, 1 the switch, 2 the blocked-key list, 3 the hot-key
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KeyFilteringFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, id 0, which holds the settings object.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KeyCombinationPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.HotKeyPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        this.blockedKeyList.setTag(null);
        this.hotKey.setTag(null);
        // The switch is held privately because the base class exposes no field for it.
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Queues a first pass that reads all three properties and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings (0x13, 0x15, 0x19), so this one bit
                // forces a full refresh plus listener setup.
                mDirtyFlags = 0x10L;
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
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false because kwcsettings is the only variable this layout accepts.
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observation from any previous settings object to this one under local field id 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in all three property masks, so a new settings object refreshes every
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field id 0 exists; any other id returns false and schedules nothing.
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all is handled like a replaced model. Each named property sets only its own bit, so
        // only the matching views are updated.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.blockAllKeys) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.blockedKeys) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.hotKeys) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock; a notification that arrives while views update
            // sets fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey> kwcsettingsHotKeys = null;
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination> kwcsettingsBlockedKeys = null;
        boolean kwcsettingsBlockAllKeys = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsBlockAllKeysBooleanFalse = false;

        // 0x1f is the union of all five bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Each property mask is its own bit plus 0x1 and 0x10. For example, a hotKeys
            // notification sets 0x8, which matches only 0x19, so only the hot-key list is reread
            // and reset.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (kwcsettings != null) {
                        // read kWCSettings.hotKeys
                        kwcsettingsHotKeys = kwcsettings.getHotKeys();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (kwcsettings != null) {
                        // read kWCSettings.blockedKeys
                        kwcsettingsBlockedKeys = kwcsettings.getBlockedKeys();
                    }
            }
            // With a null model, blockAllKeys stays false and its negation is true, so the switch
            // shows unchecked and both lists receive true as their dependency.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (kwcsettings != null) {
                        // read kWCSettings.blockAllKeys
                        kwcsettingsBlockAllKeys = kwcsettings.getBlockAllKeys();
                    }


                    // read !kWCSettings.blockAllKeys
                    kwcsettingsBlockAllKeysBooleanFalse = !kwcsettingsBlockAllKeys;
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Both lists get the inverse of blockAllKeys; for example, blockAllKeys true passes
            // false here.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.blockedKeyList, kwcsettingsBlockAllKeysBooleanFalse);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.hotKey, kwcsettingsBlockAllKeysBooleanFalse);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBlockAllKeys);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no model bound, the list is set to null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.blockedKeyList, kwcsettingsBlockedKeys);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only when the full-refresh bit is set, so once per
            // invalidateAll.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.blockedKeyList, blockedKeyListlistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.hotKey, hotKeylistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs for a new model, a hotKeys notification or a full refresh.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.hotKey, kwcsettingsHotKeys);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.blockAllKeys
        flag 2 (0x4L): kwcsettings.blockedKeys
        flag 3 (0x8L): kwcsettings.hotKeys
        flag 4 (0x10L): null
    flag mapping end*/
}
