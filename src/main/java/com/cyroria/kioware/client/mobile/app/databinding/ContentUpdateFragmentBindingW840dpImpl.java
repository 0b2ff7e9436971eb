/*
 * Keeps the content-update settings views in two-way sync with a KWCSettings model. Setting the
 * model, or a change to one of its observable properties, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes a snapshot of the flags, clears them, reads only the
 * properties whose bits are set and pushes those values into the preference views. Five
 * InverseBindingListener fields carry user edits the other way, from a view into the current model
 * through its setters. Listeners and the switch's permission settings are attached once, on the
 * pass that carries the 0x40 initial-binding bit.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public class ContentUpdateFragmentBindingW840dpImpl extends ContentUpdateFragmentBinding  {

    /**
     * Both are null, so mapBindings finds the views only by their binding tags, with no included
     * layouts and no extra id lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Reads the number picker's value and stores it as the content update interval. When no
     * settings object is bound, the edit is dropped rather than kept for later.
     */
    private InverseBindingListener contentUpdateIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // contentUpdateInterval.getValue()
            int contentUpdateIntervalGetValue = KWNumberPickerPreference.getValue(contentUpdateInterval);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            if (kwcsettings != null) {
                // kwcsettings.setContentUpdateInterval(contentUpdateInterval.getValue())
                kwcsettings.setContentUpdateInterval(contentUpdateIntervalGetValue);
            }
        }
    };
    /**
     * Copies the NamedUrl held by the URL preference into the model's content update path. A later
     * rebind then re-registers slot 1 on that object.
     */
    private InverseBindingListener contentUpdatePathurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // contentUpdatePath.getUrl()
            NamedUrl contentUpdatePathGetUrl = UriPreference.getUrl(contentUpdatePath);

            if (kwcsettings != null) {
                // kwcsettings.setContentUpdatePath(contentUpdatePath.getUrl())
                kwcsettings.setContentUpdatePath(contentUpdatePathGetUrl);
            }
        }
    };
    /**
     * Turns the switch's checked state into the model's contentUpdatesEnabled value. That value
     * later gates the dependent preferences in executeBindings.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView1.getChecked()
            boolean mboundView1GetChecked = KWSwitchPreference.getChecked(mboundView1);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            if (kwcsettings != null) {
                // kwcsettings.setContentUpdatesEnabled(mboundView1.getChecked())
                kwcsettings.setContentUpdatesEnabled(mboundView1GetChecked);
            }
        }
    };
    /**
     * Passes the raw ArrayList from the list preference straight to setContentUpdateSchedules,
     * with no element type checked.
     */
    private InverseBindingListener mboundView8listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView8.getList()
            java.util.ArrayList mboundView8GetList = KWListPreference.getList(mboundView8);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            if (kwcsettings != null) {
                // kwcsettings.setContentUpdateSchedules(mboundView8.getList())
                kwcsettings.setContentUpdateSchedules(mboundView8GetList);
            }
        }
    };
    /**
     * Writes the selected option into the schedule type. On the next rebind, executeBindings uses
     * that type to decide which views are shown.
     */
    private InverseBindingListener scheduleTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // scheduleType.getSelectedValue()
            int scheduleTypeGetSelectedValue = KWOptionsPreference.getSelectedValue(scheduleType);

            if (kwcsettings != null) {
                // kwcsettings.setContentUpdateScheduleType(scheduleType.getSelectedValue())
                kwcsettings.setContentUpdateScheduleType(scheduleTypeGetSelectedValue);
            }
        }
    };
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * The mboundViewN fields hold views that carry binding tags but no public field; N matches
     * their index in the bindings array.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView2;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    /**
     * Declared as ContentUpdateSchedulePreference but driven only through the KWListPreference
     * static helpers below.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentUpdateSchedulePreference mboundView8;

    /**
     * 9 is the number of tagged views. mapBindings returns them in an array indexed by tag, with
     * index 0 being the root ScrollView.
     */
    public ContentUpdateFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentUpdateFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 for the settings object and slot 1 for its
        // content update path. Indices 7, 3, 4 and 0 become the public fields declared in the
        // superclass.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each captured view's binding tag is cleared so the view's tag is free for other use.
        this.contentUpdateInterval.setTag(null);
        this.contentUpdatePath.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentUpdateSchedulePreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scheduleType.setTag(null);
        this.scrollView.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Schedules the first executeBindings pass, which will carry only the initial-binding bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every read and write mask in executeBindings includes
                // 0x40 (0x61, 0x51, 0x49, 0x45, 0x43), so the first pass reads every property and
                // writes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial one, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes the framework
        // schedule a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsContentUpdatePath((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each observed property its own bit, so a rebind touches only the views bound to that
     * property. For example, an interval change sets 0x10, which only mask 0x51 contains, so only
     * the number picker is refreshed. BR._all sets 0x1, which every mask contains. Unknown ids
     * return false.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // contentUpdatesEnabled
        else if (fieldId == BR.contentUpdatesEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // contentUpdatePath
        else if (fieldId == BR.contentUpdatePath) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // contentUpdateScheduleType
        else if (fieldId == BR.contentUpdateScheduleType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // contentUpdateInterval
        else if (fieldId == BR.contentUpdateInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // contentUpdateSchedules
        else if (fieldId == BR.contentUpdateSchedules) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change inside the path object sets 0x2, the same bit as the model's contentUpdatePath
     * property, so either route refreshes the URL preference through mask 0x43.
     */
    private boolean onChangeKwcsettingsContentUpdatePath(com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl KwcsettingsContentUpdatePath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // kwcsettings variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves slot 0's change listener to the new object before storing it. Passing null just
        // stops observing the old one.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings with bit 0x1, which refreshes every view.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // kwcsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.contentUpdateSchedules
        java.util.ArrayList kwcsettingsContentUpdateSchedules = null;
        // kwcsettings.contentUpdateInterval
        int kwcsettingsContentUpdateInterval = 0;
        // kwcsettings.contentUpdatePath
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl kwcsettingsContentUpdatePath = null;
        // kwcsettings.contentUpdateScheduleType
        int kwcsettingsContentUpdateScheduleType = 0;
        // kwcsettings.contentUpdatesEnabled
        boolean kwcsettingsContentUpdatesEnabled = false;
        // kwcsettings.contentUpdateScheduleType == 1
        boolean kwcsettingsContentUpdateScheduleTypeEq1= false;
        // kwcsettings.contentUpdateScheduleType == 0
        boolean kwcsettingsContentUpdateScheduleTypeEq0= false;
        // visibility
        int intervalMboundView6MboundView8 = 0;
        // visibility
        int scheduleMboundView5 = 0;

        // The locals above keep their defaults when the model is null: null list and path,
        // interval 0, type 0, disabled. So with no model, type 0 leaves the interval views shown.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.contentUpdateSchedules
                        kwcsettingsContentUpdateSchedules = kwcsettings.getContentUpdateSchedules();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.contentUpdateInterval
                        kwcsettingsContentUpdateInterval = kwcsettings.getContentUpdateInterval();
                    }
            }
            // The schedule type is reduced to two booleans that choose the visibility values. With
            // type 0, intervalMboundView6MboundView8 is VISIBLE and scheduleMboundView5 is GONE.
            // Type 1 gives the reverse, and any other type, for example 2, makes both GONE.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.contentUpdateScheduleType
                        kwcsettingsContentUpdateScheduleType = kwcsettings.getContentUpdateScheduleType();
                    }


                    // read kwcsettings.contentUpdateScheduleType == 1
                    kwcsettingsContentUpdateScheduleTypeEq1 = (kwcsettingsContentUpdateScheduleType) == (1);
                    // read kwcsettings.contentUpdateScheduleType == 0
                    kwcsettingsContentUpdateScheduleTypeEq0 = (kwcsettingsContentUpdateScheduleType) == (0);
                if((dirtyFlags & 0x49L) != 0) {
                    if(kwcsettingsContentUpdateScheduleTypeEq1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(kwcsettingsContentUpdateScheduleTypeEq0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read kwcsettings.contentUpdateScheduleType == 1 ? View.VISIBLE : View.GONE
                scheduleMboundView5 = ((kwcsettingsContentUpdateScheduleTypeEq1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read kwcsettings.contentUpdateScheduleType == 0 ? View.VISIBLE : View.GONE
                intervalMboundView6MboundView8 = ((kwcsettingsContentUpdateScheduleTypeEq0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.contentUpdatesEnabled
                        kwcsettingsContentUpdatesEnabled = kwcsettings.getContentUpdatesEnabled();
                    }
            }
            // Slot 1 is re-registered to whatever path object the model holds now, so edits inside
            // a replaced NamedUrl are observed. A null path just unregisters the slot.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.contentUpdatePath
                        kwcsettingsContentUpdatePath = kwcsettings.getContentUpdatePath();
                    }
                    // observe the current content update path
                    updateRegistration(1, kwcsettingsContentUpdatePath);
            }
        }
        // The two visibility values are applied to the view pairs they are assigned to.
        // contentUpdateInterval and mboundView5 follow the type == 0 value, while mboundView6 and
        // mboundView8 follow the type == 1 value. The options preference is also set to the
        // current type.
        if ((dirtyFlags & 0x49L) != 0) {

            this.contentUpdateInterval.setVisibility(intervalMboundView6MboundView8);
            this.mboundView5.setVisibility(intervalMboundView6MboundView8);
            this.mboundView6.setVisibility(scheduleMboundView5);
            this.mboundView8.setVisibility(scheduleMboundView5);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.scheduleType, kwcsettingsContentUpdateScheduleType);
        }
        // One enabled flag sets the switch's checked state and the dependency state of the four
        // preferences that depend on it. With no model, the flag is false.
        if ((dirtyFlags & 0x45L) != 0) {

            KWPreference.setDependency(this.contentUpdateInterval, kwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.contentUpdatePath, kwcsettingsContentUpdatesEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.mboundView2, kwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.scheduleType, kwcsettingsContentUpdatesEnabled);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.contentUpdateInterval, kwcsettingsContentUpdateInterval);
        }
        // Listeners are attached only on the initial pass, which avoids stacking duplicates on
        // later rebinds. The switch also receives the literal 64 and this action string through
        // its own permission setters.
        if ((dirtyFlags & 0x40L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(contentUpdateInterval, contentUpdateIntervalvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setListener(contentUpdatePath, contentUpdatePathurlAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionProperty(mboundView1, 64);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionName(mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(mboundView8, mboundView8listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(scheduleType, scheduleTypeselectedValueAttrChanged);
        }
        // Refreshed when the model, its path property or the path object itself changes.
        if ((dirtyFlags & 0x43L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setUrl(this.contentUpdatePath, kwcsettingsContentUpdatePath);
        }
        // Refreshed only for model-level changes or a contentUpdateSchedules notification.
        if ((dirtyFlags & 0x61L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView8, kwcsettingsContentUpdateSchedules);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.contentUpdatePath
        flag 2 (0x4L): kwcsettings.contentUpdatesEnabled
        flag 3 (0x8L): kwcsettings.contentUpdateScheduleType
        flag 4 (0x10L): kwcsettings.contentUpdateInterval
        flag 5 (0x20L): kwcsettings.contentUpdateSchedules
        flag 6 (0x40L): initial binding
        flag 7 (0x80L): kwcsettings.contentUpdateScheduleType == 1 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): kwcsettings.contentUpdateScheduleType == 1 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): kwcsettings.contentUpdateScheduleType == 0 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): kwcsettings.contentUpdateScheduleType == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
