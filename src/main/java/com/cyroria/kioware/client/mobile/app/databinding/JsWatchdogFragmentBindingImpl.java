/*
 * Keeps the JsWatchdogPreference list in step with the jsWatchdogList property of a KWCSettings
 * object, in both directions. setKwcsettings registers observation in slot 0 and sets a dirty bit.
 * Property callbacks set further bits. executeBindings takes the bits, reads the list and passes
 * it to KWListPreference.setList. The invalidate bit 0x4 also attaches an inverse listener, which
 * writes the list from the view back into the current settings.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class JsWatchdogFragmentBindingImpl extends JsWatchdogFragmentBinding  {

    /**
     * No included layouts and no id-only views; mapBindings finds only the two tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public JsWatchdogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 views are mapped: index 0 is the ScrollView and index 1 is the list preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private JsWatchdogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JsWatchdogPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the layout tags mapBindings used to locate these views.
        this.jsWatchdogList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Starts the first pass, which also attaches the inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set. It lies in the 0x7 mask, so the list is pushed, and the 0x4
                // branch attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings is accepted; any other id returns false.
        boolean variableSet = true;
        // 241: the "kwcsettings" variable id
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observation slot 0 to the new settings object; a null argument removes
        // observation.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in the 0x7 mask, so a new settings object always re-pushes its list, or
            // null if the settings object is null.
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
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // Field id 0 means every property changed and sets the same bit as a new object. Id 191 is
        // the jsWatchdogList property. Any other property returns false and no rebind happens.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // kwcsettings.jsWatchdogList
            case 191: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps changes that arrive during the
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry> kwcSettingsJsWatchdogList = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0x7L) != 0) {


            // This inner test repeats the outer mask, so it always holds. Example: dirtyFlags 0x2
            // gives 0x2 & 0x7 = 2, so the getter runs.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.jsWatchdogList
                        kwcSettingsJsWatchdogList = kwcsettings.getJsWatchdogList();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null list reaches setList whenever kwcsettings is null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.jsWatchdogList, kwcSettingsJsWatchdogList);
        }
        // Attached only on invalidateAll passes, not on every list change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.jsWatchdogList, jsWatchdogListlistAttrChanged);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener jsWatchdogListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the list from the preference view and stores it in kwcsettings. Nothing is stored
        // when no settings object is set.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.jsWatchdogList
            //         is kwcsettings.setJsWatchdogList((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry>) callbackArg_0)
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry> callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(jsWatchdogList);
            // localize variables for thread safety
            // kwcsettings.setJsWatchdogList((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry>) callbackArg_0)
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setJsWatchdogList(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.jsWatchdogList
        flag 2 (0x4L): null
    flag mapping end*/
}
