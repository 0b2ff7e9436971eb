/*
 * Binds a HotKey to two IndexedSpinners (key code and action) and two edit-text preferences
 * (script and URL). The five modifier checkboxes and their container are only located by id, not
 * bound. setHotkey and the model's property notifications set bits in mDirtyFlags. executeBindings
 * clears them and updates only the views those bits cover. The script field is visible only for
 * action 17 and the URL field only for action 16. Four inverse listeners write spinner and text
 * edits back into the HotKey while one is bound.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class HotKeyDailogBindingImpl extends HotKeyDailogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views located by id get fixed slots 5 to 10 in the bindings array; the constructor
        // reads those slots to fill the checkbox and container fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.modifier_keys, 5);
        sViewsWithIds.put(AppResources.id.meta_cntl_on, 6);
        sViewsWithIds.put(AppResources.id.meta_alt_on, 7);
        sViewsWithIds.put(AppResources.id.meta_shift_on, 8);
        sViewsWithIds.put(AppResources.id.meta_caps_lock_on, 9);
        sViewsWithIds.put(AppResources.id.meta_num_lock_on, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener hotKeyActionselectedIndexAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int nonBindingSelectedIndexValue = IndexedSpinner.getSelectedIndex(hotKeyAction);
            com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey hotkey = mHotkey;
            // HotKey != null
            boolean hotkeyJavaLangObjectNull = false;

            hotkeyJavaLangObjectNull = (hotkey) != (null);
            if (hotkeyJavaLangObjectNull) {

                hotkey.setKeyAction(nonBindingSelectedIndexValue);
            }
        }
    };
    /**
     * Stores the script preference's text into the model; the text is passed through unchanged,
     * including null.
     */
    private InverseBindingListener hotKeyScripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String nonBindingTextValue = KWEditTextPreference.getText(hotKeyScript);
            com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey hotkey = mHotkey;
            // HotKey != null
            boolean hotkeyJavaLangObjectNull = false;

            hotkeyJavaLangObjectNull = (hotkey) != (null);
            if (hotkeyJavaLangObjectNull) {

                hotkey.setScript(((java.lang.String) (nonBindingTextValue)));
            }
        }
    };
    /**
     * Stores the URL preference's text into the model when a HotKey is bound.
     */
    private InverseBindingListener hotKeyUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String nonBindingTextValue = KWEditTextPreference.getText(hotKeyUrl);
            com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey hotkey = mHotkey;
            // HotKey != null
            boolean hotkeyJavaLangObjectNull = false;

            hotkeyJavaLangObjectNull = (hotkey) != (null);
            if (hotkeyJavaLangObjectNull) {

                hotkey.setUrl(((java.lang.String) (nonBindingTextValue)));
            }
        }
    };
    /**
     * The key spinner's selected index is written directly as the key code, matching the reverse
     * direction at the end of executeBindings.
     */
    private InverseBindingListener hotkeySpinnerselectedIndexAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int nonBindingSelectedIndexValue = IndexedSpinner.getSelectedIndex(hotkeySpinner);
            com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey hotkey1 = mHotkey;
            // HotKey != null
            boolean hotkeyJavaLangObjectNull1 = false;

            hotkeyJavaLangObjectNull1 = (hotkey1) != (null);
            if (hotkeyJavaLangObjectNull1) {

                hotkey1.setKeyCode(nonBindingSelectedIndexValue);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    public HotKeyDailogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, four bound views at 1 to 4, and six views located by id at 5 to
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HotKeyDailogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot for the HotKey. The checkbox slots follow the id map, for example
        // meta_alt_on at 7 and meta_cntl_on at 6.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.hotKeyAction.setTag(null);
        this.hotKeyScript.setTag(null);
        this.hotKeyUrl.setTag(null);
        this.hotkeySpinner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also attaches the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set; every mask in executeBindings includes it, so all values
                // are reread and the listeners are reattached.
                mDirtyFlags = 0x20L;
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
        // Only the hotkey variable id is accepted; other ids return false.
        if (BR.hotkey == variableId) {
            setHotkey((com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHotkey(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey Hotkey) {
        // Moves observation from the previous HotKey to this one at slot 0 before storing it, so
        // later property changes trigger rebinds.
        updateRegistration(0, Hotkey);
        this.mHotkey = Hotkey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hotkey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHotkey((com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHotkey(com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey Hotkey, int fieldId) {
        // Maps the notified property to a bit: _all 0x1, keyCode 0x2, keyAction 0x4, script 0x8,
        // url 0x10. Unknown properties return false and request nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.keyCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.keyAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.url) {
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
        // Snapshot and clear under the lock, so changes made while views are updated set bits for
        // a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int hotkeyKeyAction = 0;
        int hotkeyKeyCode = 0;
        java.lang.String hotkeyScript = null;
        java.lang.String hotkeyUrl = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey hotkey = mHotkey;
        int hotkeyKeyActionInt17ViewVISIBLEViewGONE = 0;
        boolean hotkeyKeyActionInt17 = false;
        boolean hotkeyKeyActionInt16 = false;
        int hotkeyKeyActionInt16ViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x23 covers the model, keyCode and all; with a null HotKey the key spinner is
            // set to index 0.
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (hotkey != null) {
                        // read HotKey.keyCode
                        hotkeyKeyCode = hotkey.getKeyCode();
                    }
            }

            // Mask 0x29 covers the model, script and all; a null HotKey leaves the script null.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (hotkey != null) {
                        // read HotKey.script
                        hotkeyScript = hotkey.getScript();
                    }
            }

            // Mask 0x31 covers the model, url and all.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (hotkey != null) {
                        // read HotKey.url
                        hotkeyUrl = hotkey.getUrl();
                    }
            }

            // The action feeds both the action spinner and the two visibilities. For keyAction 17
            // the script is VISIBLE and the URL GONE; for 16 it is the reverse; for any other
            // value, including 0 from a null HotKey, both are GONE.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (hotkey != null) {
                        // read HotKey.keyAction
                        hotkeyKeyAction = hotkey.getKeyAction();
                    }
                // read (HotKey.keyAction) == (17)
                hotkeyKeyActionInt17 = (hotkeyKeyAction) == (17);
                // read (HotKey.keyAction) == (16)
                hotkeyKeyActionInt16 = (hotkeyKeyAction) == (16);
                if((dirtyFlags & 0x25L) != 0) {
                    if(hotkeyKeyActionInt17) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x25L) != 0) {
                    if(hotkeyKeyActionInt16) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read (HotKey.keyAction) == (17) ? View.VISIBLE : View.GONE
                    hotkeyKeyActionInt17ViewVISIBLEViewGONE = ((hotkeyKeyActionInt17) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (HotKey.keyAction) == (16) ? View.VISIBLE : View.GONE
                    hotkeyKeyActionInt16ViewVISIBLEViewGONE = ((hotkeyKeyActionInt16) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // The action spinner and both visibilities update together, since all three come from
        // keyAction.
        if ((dirtyFlags & 0x25L) != 0) {

            IndexedSpinner.setSelectedIndex(this.hotKeyAction, hotkeyKeyAction);
            this.hotKeyScript.setVisibility(hotkeyKeyActionInt17ViewVISIBLEViewGONE);
            this.hotKeyUrl.setVisibility(hotkeyKeyActionInt16ViewVISIBLEViewGONE);
        }
        // Runs only on an invalidateAll pass, attaching the inverse listeners once per full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            IndexedSpinner.setListener(this.hotKeyAction, hotKeyActionselectedIndexAttrChanged);
            KWEditTextPreference.setListener(this.hotKeyScript, hotKeyScripttextAttrChanged);
            KWEditTextPreference.setListener(this.hotKeyUrl, hotKeyUrltextAttrChanged);
            IndexedSpinner.setListener(this.hotkeySpinner, hotkeySpinnerselectedIndexAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.hotKeyScript, hotkeyScript);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.hotKeyUrl, hotkeyUrl);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            IndexedSpinner.setSelectedIndex(this.hotkeySpinner, hotkeyKeyCode);
        }
    }
    /* flag mapping
        flag 0 (0x1L): hotkey
        flag 1 (0x2L): hotkey.keyCode
        flag 2 (0x4L): hotkey.keyAction
        flag 3 (0x8L): hotkey.script
        flag 4 (0x10L): hotkey.url
        flag 5 (0x20L): all (invalidateAll)
    flag mapping end*/
}
