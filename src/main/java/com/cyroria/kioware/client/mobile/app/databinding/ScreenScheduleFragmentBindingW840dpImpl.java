/*
 * Keeps a KWCSettings object and a switch plus schedule list preference inside a ScrollView in
 * step, in both directions. A dirty-bit long, guarded by the instance lock, records what changed.
 * setKwcsettings and onFieldChange set the bits, and executeBindings clears them, re-reads only
 * the properties whose masks match and writes them to the views. Two inverse listeners send user
 * edits on the switch and the list back into the settings object that is bound at that moment, and
 * ignore edits while it is null.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class ScreenScheduleFragmentBindingW840dpImpl extends ScreenScheduleFragmentBinding  {

    /**
     * No included layouts and no id-only views exist, so both tables stay null and mapBindings
     * gathers only the tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * This view is given the schedules list, and it is given the switch's enabled value through
     * setDependency.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScreenSchedulePreference mboundView2;
    // variables
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Triggered by a switch change: the checked state is read with getChecked and written to
        // screenSchedulesEnabled.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.screenSchedulesEnabled
            boolean kwcsettingsScreenSchedulesEnabledJavaLangBooleanMboundView1 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            // A single read of mKwcsettings into a local keeps the null test and the setter call
            // on one object. When it is null, the user's change is not stored.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setScreenSchedulesEnabled(((boolean) (kwcsettingsScreenSchedulesEnabledJavaLangBooleanMboundView1)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2listAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Triggered by a list change: the current list is fetched with getList and written as
        // screenSchedules, under the same null guard.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.screenSchedules
            java.util.ArrayList kwcsettingsScreenSchedulesJavaUtilArrayListMboundView2 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(mboundView2);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setScreenSchedules(kwcsettingsScreenSchedulesJavaUtilArrayListMboundView2);
            }
        }
    };

    public ScreenScheduleFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are expected: index 0 the ScrollView, 1 the switch and 2 the schedule
        // preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScreenScheduleFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the settings object at id 0, which updateRegistration and
        // onFieldChange both use.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScreenSchedulePreference) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Placed after all view fields are set, so the first rebind can write to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the all-ones start value becomes just 0x8.
                // That bit is inside both 0xb and 0xd, so the first pass fills both views and
                // hooks up the listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            // Ids other than kwcsettings make this return false, signalling that the variable is
            // unknown here.
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Switches observation to the new object under local id 0. Later property changes on it
        // come back through onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 matches both masks, so a new object, or null, causes a full re-read. A null
            // object yields false and a null list.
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
     * Turns a property id into a dirty bit and returns true to request a rebind. Example: a
     * screenSchedulesEnabled change sets 0x2, which 0xb matches but 0xd does not, so setChecked
     * and setDependency run while setList is skipped.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 394: screenSchedulesEnabled
        else if (fieldId == BR.screenSchedulesEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 393: screenSchedules
        else if (fieldId == BR.screenSchedules) {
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
        // Copying and zeroing the flags inside the lock means bits set during the view writes
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsScreenSchedulesEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList kwcsettingsScreenSchedules = null;

        // 0xf spans flags 0 to 3. A local is only filled when its narrower mask matches, otherwise
        // it keeps false or null.
        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {
                if (kwcsettings != null) {
                    // read kwcsettings.screenSchedulesEnabled
                    kwcsettingsScreenSchedulesEnabled = kwcsettings.getScreenSchedulesEnabled();
                }
            }
            // 0xd is 0x1 | 0x4 | 0x8: a new object, a screenSchedules change, or full
            // invalidation.
            if (((dirtyFlags & 0xdL) != 0)) {
                if (kwcsettings != null) {
                    // read kwcsettings.screenSchedules
                    kwcsettingsScreenSchedules = kwcsettings.getScreenSchedules();
                }
            }
        }
        // Reached only through flag 0x8, so the permission property, the permission name and both
        // inverse listeners are set once per invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionProperty(this.mboundView1, 1);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView2, mboundView2listAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The switch state and the schedule preference's dependency come from the same value
            // and share the 0xb mask.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, (kwcsettingsScreenSchedulesEnabled));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView2, (kwcsettingsScreenSchedulesEnabled));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView2, (kwcsettingsScreenSchedules));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.screenSchedulesEnabled
        flag 2 (0x4L): kwcsettings.screenSchedules
        flag 3 (0x8L): null
    flag mapping end*/
}
