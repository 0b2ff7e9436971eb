/*
 * Binds KWCSettings' content update fields both ways to a switch, a URL preference, a
 * schedule-type option, an interval picker and a schedule list, and shows either the interval
 * views or the schedule views depending on the schedule type. Model notifications set bits in
 * mDirtyFlags through onFieldChange; executeBindings snapshots and clears them, reads only the
 * properties whose masks match and pushes those values to the views. Five inverse listeners,
 * installed on the 0x40 pass, copy user edits back into the current model. The NamedUrl held as
 * contentUpdatePath is itself observed in slot 1, so changes inside it also refresh the URL view.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

import java.util.ArrayList;

public class ContentUpdateFragmentBindingImpl extends ContentUpdateFragmentBinding  {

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
     * mboundView3 only gets its dependency set from contentUpdatesEnabled; no value or listener is
     * bound to it.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView3;
    /**
     * mboundView5 is visible only for schedule type 0 and mboundView6 only for type 1.
     */
    @Nullable
    private final android.widget.TextView mboundView5;
    @Nullable
    private final android.widget.TextView mboundView6;
    /**
     * mboundView8 shows the model's schedule list and, like mboundView6, is visible only for
     * schedule type 1.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentUpdateSchedulePreference mboundView8;
    // listeners
    private InverseBindingListener contentUpdateIntervalvalueAttrChanged = new InverseBindingListener() {
        // Stores whatever int the picker reports as the model's interval; no range check is made
        // here, so limits have to come from the picker.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentUpdateInterval
            //         is mKwcsettings.setContentUpdateInterval((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(contentUpdateInterval);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            KWCSettings mKwcsettings = ContentUpdateFragmentBindingImpl.this.mKwcsettings;



            // A null model drops the edit; the picker keeps its value until a later pass
            // overwrites it.
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {




                mKwcsettings.setContentUpdateInterval(((int) callbackArg_0));
            }
        }
    };
    private InverseBindingListener contentUpdatePathurlAttrChanged = new InverseBindingListener() {
        // A null url from the view is stored as a null path, and the next pass that sees bit 0x2
        // then stops observing any NamedUrl in slot 1.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentUpdatePath
            //         is mKwcsettings.setContentUpdatePath((NamedUrl) callbackArg_0)
            NamedUrl callbackArg_0 = UriPreference.getUrl(contentUpdatePath);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            KWCSettings mKwcsettings = ContentUpdateFragmentBindingImpl.this.mKwcsettings;



            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {


                // If the model notifies contentUpdatePath for this set, the next pass moves slot-1
                // observation onto the new NamedUrl, because 0x2 lies in mask 0x43.
                mKwcsettings.setContentUpdatePath(((NamedUrl) callbackArg_0));
            }
        }
    };
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Copies the switch's checked state into the model; once the model notifies
        // contentUpdatesEnabled, the same value also reaches the four dependent preferences.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentUpdatesEnabled
            //         is mKwcsettings.setContentUpdatesEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = ContentUpdateFragmentBindingImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;



            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setContentUpdatesEnabled(((boolean) callbackArg_0));
            }
        }
    };
    private InverseBindingListener mboundView8listAttrChanged = new InverseBindingListener() {
        // The list returned by the view, null included, is handed to setContentUpdateSchedules.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentUpdateSchedules
            //         is mKwcsettings.setContentUpdateSchedules(callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView8);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            KWCSettings mKwcsettings = ContentUpdateFragmentBindingImpl.this.mKwcsettings;



            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setContentUpdateSchedules(callbackArg_0);
            }
        }
    };
    private InverseBindingListener scheduleTypeselectedValueAttrChanged = new InverseBindingListener() {
        // The stored option value picks the visible group on the next pass: 0 shows the interval
        // views, 1 the schedule views, and any other value, such as 2, hides both groups.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentUpdateScheduleType
            //         is mKwcsettings.setContentUpdateScheduleType((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(scheduleType);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            KWCSettings mKwcsettings = ContentUpdateFragmentBindingImpl.this.mKwcsettings;



            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {




                mKwcsettings.setContentUpdateScheduleType(((int) callbackArg_0));
            }
        }
    };

    public ContentUpdateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 slots: 0 ScrollView, 1 switch, 2 URL, 3 KWPreference, 4 options, 5
        // and 6 text views, 7 number picker and 8 schedule list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentUpdateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots: 0 for the model and 1 for its contentUpdatePath NamedUrl.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        this.contentUpdateInterval.setTag(null);
        this.contentUpdatePath.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentUpdateSchedulePreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scheduleType.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, but it lies in every read mask (0x61, 0x51, 0x49, 0x45, 0x43),
                // so one invalidate rereads all five properties and installs the listeners; for
                // example, 0x40 & 0x49 = 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the initial all-ones value, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.kwcsettings returns false and changes nothing.
        boolean variableSet = true;
        // 241: kwcsettings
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
        // Slot 0 follows the new model; slot 1 keeps watching the old model's path until the next
        // pass, where bit 0x1 matches mask 0x43 and re-registers slot 1 on the new model's path.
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
        // Slot 0 notifications come from the model and slot 1 notifications from the path
        // NamedUrl; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsContentUpdatePath((NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets its bit from the flag mapping (path 0x2, enabled 0x4, type 0x8,
     * interval 0x10, schedules 0x20), and BR._all sets 0x1; unknown ids return false.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // all properties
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
     * Any change inside the NamedUrl, reported as BR._all, sets 0x2, the same bit as replacing the
     * path, so the URL view is pushed again; specific NamedUrl field ids return false.
     */
    private boolean onChangeKwcsettingsContentUpdatePath(NamedUrl KwcsettingsContentUpdatePath, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the shared flags inside the lock lets notifications that arrive mid-pass queue a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArrayList kwcsettingsContentUpdateSchedules = null;
        boolean mKwcsettingsContentUpdateScheduleTypeInt0 = false;
        boolean mKwcsettingsContentUpdateScheduleTypeInt1 = false;
        int mKwcsettingsContentUpdateInterval = 0;
        int mKwcsettingsContentUpdateScheduleType = 0;
        int mKwcsettingsContentUpdateScheduleTypeInt0ViewVISIBLEViewGONE = 0;
        int mKwcsettingsContentUpdateScheduleTypeInt1ViewVISIBLEViewGONE = 0;
        KWCSettings mKwcsettings = this.mKwcsettings;
        boolean mKwcsettingsContentUpdatesEnabled = false;
        NamedUrl kwcsettingsContentUpdatePath = null;

        // 0x7f covers bits 0 to 6, the only ones set from outside this method.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 = model | schedules | invalidate; with a null model, null is later passed
                // to setList.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentUpdateSchedules
                            kwcsettingsContentUpdateSchedules = mKwcsettings.getContentUpdateSchedules();
                        }
                }
                // 0x51 = model | interval | invalidate; with a null model the local stays 0 and 0
                // is pushed to the picker.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentUpdateInterval
                            mKwcsettingsContentUpdateInterval = mKwcsettings.getContentUpdateInterval();
                        }
                }
                // 0x49 = model | scheduleType | invalidate; with a null model the type stays 0, so
                // the interval views are shown and the schedule views hidden.
                if ((dirtyFlags & 0x49L) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentUpdateScheduleType
                            mKwcsettingsContentUpdateScheduleType = mKwcsettings.getContentUpdateScheduleType();
                        }


                    // read kwcsettings.contentUpdateScheduleType == 0
                    mKwcsettingsContentUpdateScheduleTypeInt0 = ((mKwcsettingsContentUpdateScheduleType) == (0));
                    // read kwcsettings.contentUpdateScheduleType == 1
                    mKwcsettingsContentUpdateScheduleTypeInt1 = ((mKwcsettingsContentUpdateScheduleType) == (1));
                    if ((dirtyFlags & 0x49L) != 0) {
                        if (mKwcsettingsContentUpdateScheduleTypeInt0) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if (mKwcsettingsContentUpdateScheduleTypeInt1) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read kwcsettings.contentUpdateScheduleType == 0 ? View.VISIBLE : View.GONE
                    mKwcsettingsContentUpdateScheduleTypeInt0ViewVISIBLEViewGONE = ((mKwcsettingsContentUpdateScheduleTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read kwcsettings.contentUpdateScheduleType == 1 ? View.VISIBLE : View.GONE
                    mKwcsettingsContentUpdateScheduleTypeInt1ViewVISIBLEViewGONE = ((mKwcsettingsContentUpdateScheduleTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x45 = model | enabled | invalidate; a null model leaves false, which reaches
                // the switch and all four dependencies.
                if ((dirtyFlags & 0x45L) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentUpdatesEnabled
                            mKwcsettingsContentUpdatesEnabled = mKwcsettings.getContentUpdatesEnabled();
                        }
                }
                // 0x43 = model | path | invalidate, so the path is reread when the model is
                // swapped, when the path is replaced, or when something inside the NamedUrl
                // changes.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentUpdatePath
                            kwcsettingsContentUpdatePath = mKwcsettings.getContentUpdatePath();
                        }
                        // Moves slot-1 observation to the current path or drops it when the path
                        // or model is null, so edits inside a replaced NamedUrl stop causing
                        // rebinds.
                        updateRegistration(1, kwcsettingsContentUpdatePath);
                }
        }
        // All four visibilities and the selected option come from one schedule type read; for
        // example, type 1 gives GONE for contentUpdateInterval and mboundView5 and VISIBLE for
        // mboundView6 and mboundView8.
        if ((dirtyFlags & 0x49L) != 0) {

            this.contentUpdateInterval.setVisibility(mKwcsettingsContentUpdateScheduleTypeInt0ViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(mKwcsettingsContentUpdateScheduleTypeInt0ViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(mKwcsettingsContentUpdateScheduleTypeInt1ViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(mKwcsettingsContentUpdateScheduleTypeInt1ViewVISIBLEViewGONE);
            KWOptionsPreference.setSelectedValue(this.scheduleType, (int) mKwcsettingsContentUpdateScheduleType);
        }
        // One enabled value sets the switch and the dependency of the picker, the URL, mboundView3
        // and the schedule type, so all five follow a single model change.
        if ((dirtyFlags & 0x45L) != 0) {

            KWPreference.setDependency(this.contentUpdateInterval, mKwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.contentUpdatePath, mKwcsettingsContentUpdatesEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, mKwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.mboundView3, mKwcsettingsContentUpdatesEnabled);
            KWPreference.setDependency(this.scheduleType, mKwcsettingsContentUpdatesEnabled);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            KWNumberPickerPreference.setValue(this.contentUpdateInterval, (int) mKwcsettingsContentUpdateInterval);
        }
        // Bit 0x40 comes only from invalidateAll, so the listeners and the switch's permission
        // property and name are applied then and are left untouched by ordinary property changes.
        if ((dirtyFlags & 0x40L) != 0) {

            KWNumberPickerPreference.setListener(this.contentUpdateInterval, contentUpdateIntervalvalueAttrChanged);
            UriPreference.setListener(this.contentUpdatePath, contentUpdatePathurlAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, (int) 64);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.mboundView8, mboundView8listAttrChanged);
            KWOptionsPreference.setListener(this.scheduleType, scheduleTypeselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // With a null model or a null path, null is passed to setUrl.
            UriPreference.setUrl(this.contentUpdatePath, kwcsettingsContentUpdatePath);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The schedule list is pushed even while mboundView8 is hidden, so its contents are
            // already current when the type switches to 1.
            KWListPreference.setList(this.mboundView8, kwcsettingsContentUpdateSchedules);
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
        flag 6 (0x40L): null
        flag 7 (0x80L): kwcsettings.contentUpdateScheduleType == 1 is false
        flag 8 (0x100L): kwcsettings.contentUpdateScheduleType == 1 is true
        flag 9 (0x200L): kwcsettings.contentUpdateScheduleType == 0 is false
        flag 10 (0x400L): kwcsettings.contentUpdateScheduleType == 0 is true
    flag mapping end*/
}
