/*
 * Does the same two-way binding as JsWatchdogFragmentBindingImpl, between
 * KWCSettings.jsWatchdogList and a JsWatchdogPreference inside a ScrollView, with identical flags
 * and masks. Setters and property callbacks set dirty bits and request a rebind. executeBindings
 * takes the bits, pushes the list into the view, and on invalidate passes attaches the inverse
 * listener that copies edits back.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class JsWatchdogFragmentBindingW840dpImpl extends JsWatchdogFragmentBinding  {

    /**
     * Both are null, so mapBindings collects only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public JsWatchdogFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 1 is the list preference and index 0 is the scroll
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private JsWatchdogFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JsWatchdogPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tags that mapBindings relied on to locate the views.
        this.jsWatchdogList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Queues the initial pass so the list and listener are in place before any settings object
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of OR-ing it. It falls inside 0x7, so the next pass pushes
                // the list and also attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False for every id other than BR.kwcsettings, with no state changed.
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
        // Rebinds observation slot 0 to the given object; null stops observation.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of the 0x7 mask, so changing the settings object re-pushes the list.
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
        // Id 0 means all properties changed, and id 191 is jsWatchdogList. Other ids return false,
        // which skips the rebind.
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
            // Clearing the flags inside the lock means changes raised during this pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry> kwcSettingsJsWatchdogList = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0x7L) != 0) {


            // Same mask as the outer test, so the getter runs whenever any of the three bits is
            // set and settings is non-null.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.jsWatchdogList
                        kwcSettingsJsWatchdogList = kwcsettings.getJsWatchdogList();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null whenever no settings object is bound.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.jsWatchdogList, kwcSettingsJsWatchdogList);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once per invalidateAll pass only.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.jsWatchdogList, jsWatchdogListlistAttrChanged);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener jsWatchdogListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Takes the list from the preference view and stores it in the current settings. Nothing
        // is stored while mKwcsettings is null.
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
