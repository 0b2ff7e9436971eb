/*
 * Binds KWCSettings to the GoChip screen. goChipType decides whether a text view and a linear
 * layout are shown. goChipTimeout feeds a number picker, whose edits flow back into the settings
 * through an inverse listener. mDirtyFlags records what changed: 0x1 the settings object, 0x2
 * goChipType, 0x4 goChipTimeout, 0x8 a full refresh. executeBindings combines these into masks so
 * each view is touched only when one of its inputs changed. The gochipTypes preference is located
 * by id and is not given a value here.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;

@SuppressWarnings("unchecked")
public class GoChipFragmentBindingImpl extends GoChipFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // gochip_types is found through its resource id and stored at index 4, after indexes 0 to
        // 3.
        sViewsWithIds.put(AppResources.id.gochip_types, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * These views have no public field and are kept so executeBindings can update them. Index 3 is
     * the timeout picker; indexes 1 and 2 are shown or hidden by goChipType.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference mboundView3;
    @NonNull
    private final android.widget.TextView mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // A picker edit is read as an int and written with setGoChipTimeout, but only when a
        // settings object is bound.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.goChipTimeout
            //         is KWCSettings.setGoChipTimeout((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(mboundView3);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setGoChipTimeout(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    public GoChipFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the ScrollView, 1 the TextView, 2 the LinearLayout, 3 the picker, 4
        // gochipTypes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoChipFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The first pass runs every binding, including attaching the picker listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the refresh bit here because 0x1 to 0x4 belong to the settings object and
                // its two properties. It replaces the initial -1.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than BR.kwcsettings are rejected with false.
        boolean variableSet = true;
        // 241 is the binding id of the kwcsettings variable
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
        // Slot 0 switches to observing the new settings, or none if null, so property changes
        // arrive in onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the new variable, and then a rebind is scheduled.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0 means all properties changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.goChipType) {
            // A goChipType change sets 0x2, which feeds only the visibility step.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.goChipTimeout) {
            // A goChipTimeout change sets 0x4, which feeds only the picker value.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties do not affect this layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so changes during the pass trigger
        // another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int kwcsettingsGoChipType = 0;
        int kwcsettingsGoChipTimeout = 0;
        int viewGONEViewVISIBLE = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0xf is all four input bits, so nothing is read when none is set.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb is 0x1|0x2|0x8. A goChipType of -1 gives GONE; any other value gives VISIBLE,
            // including 0, the default when no settings are bound.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.goChipType
                        kwcsettingsGoChipType = kwcsettings.getGoChipType();
                    }

                    // read kwcsettings.goChipType == -1
                    boolean kwcsettingsGoChipTypeInt1 = false;
                    kwcsettingsGoChipTypeInt1 = (kwcsettingsGoChipType) == (-1);
                if((dirtyFlags & 0xbL) != 0) {
                    if(kwcsettingsGoChipTypeInt1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read kwcsettings.goChipType == -1 ? View.GONE : View.VISIBLE
                    viewGONEViewVISIBLE = ((kwcsettingsGoChipTypeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xd is 0x1|0x4|0x8. With no settings bound, the timeout stays 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.goChipTimeout
                        kwcsettingsGoChipTimeout = kwcsettings.getGoChipTimeout();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Both views share a single visibility value, so they always appear or disappear
            // together.
            this.mboundView1.setVisibility(viewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewGONEViewVISIBLE);
        }
        // A goChipTimeout change alone gives 0x4. That misses 0xb but hits 0xd, so only the picker
        // value is updated and visibility stays as it was.
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.mboundView3, kwcsettingsGoChipTimeout);
        }
        // The listener is attached only on a full refresh, that is, on the first pass and after
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.mboundView3, mboundView3valueAttrChanged);
        }
    }
}
