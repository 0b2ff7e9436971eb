/*
 * Binds a KWCSettings model both ways to a switch preference and a schedule list preference. A new
 * model or a model property notification sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the instance lock and pushes only the
 * affected values into the two views. The pass marked by bit 0x8, set by invalidateAll, also
 * installs listeners, so user edits in either view are written back through the current model's
 * setters. Only one field slot, slot 0, is observed, and it holds the model itself.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class ContentAuditFragmentBindingW840dpImpl extends ContentAuditFragmentBinding  {

    /**
     * Both tables are null, so mapBindings gets no include table and no id-to-index table for this
     * layout.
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
     * mboundView1 and mboundView2 are reachable only through this class; they take indexes 1 and 2
     * of the mapped bindings array.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentAuditSchedulePreference mboundView2;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Called back by the switch once executeBindings has registered it on the 0x8 pass; it
        // copies the switch's checked state into whichever model is current at that moment.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentAuditsEnabled
            //         is mKwcsettings.setContentAuditsEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = ContentAuditFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;



            // With no model set, the user's edit is dropped, and the switch keeps a value the
            // binding has nowhere to store until the next rebind overwrites it.
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setContentAuditsEnabled(((boolean) callbackArg_0));
            }
        }
    };
    private InverseBindingListener mboundView2listAttrChanged = new InverseBindingListener() {
        // Same write-back for the schedule list: whatever the view's getList returns, null
        // included, goes straight to setContentAuditSchedules.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.contentAuditSchedules
            //         is mKwcsettings.setContentAuditSchedules(callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView2);
            // localize variables for thread safety
            // mKwcsettings
            KWCSettings mKwcsettings = ContentAuditFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;



            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setContentAuditSchedules(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks root and fills 3 slots: 0 is the ScrollView, 1 the switch and 2 the
     * schedule preference.
     */
    public ContentAuditFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentAuditFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, slot 0, which setKwcsettings fills through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentAuditSchedulePreference) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        // setRootTag ties this binding to root so the static bind lookups can find it again;
        // invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only 0x8 is set, yet it lies inside both read masks 0xb and 0xd: 0x8 & 0xb = 0x8 and 0x8
        // & 0xd = 0x8, so one invalidate rereads both properties and also installs the listeners.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the initial all-ones value of mDirtyFlags, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings is accepted; any other id returns false and leaves the binding
        // unchanged, so the caller learns the variable does not belong to this layout.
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
        // Observation in slot 0 moves to the new model and off the old one, so later property
        // notifications arrive through onFieldChange; passing null just stops observing.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 alone makes executeBindings reread both properties, because 0x1 is in both
            // masks 0xb and 0xd.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false and no rebind is queued.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model notification to its bit: BR._all sets 0x1, as if the whole model changed,
     * contentAuditsEnabled sets 0x2 and contentAuditSchedules sets 0x4; other property ids return
     * false.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // contentAuditsEnabled
        else if (fieldId == BR.contentAuditsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // contentAuditSchedules
        else if (fieldId == BR.contentAuditSchedules) {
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
        // Copying and zeroing the flags under the lock means a change that arrives during the pass
        // sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mKwcsettingsContentAuditsEnabled = false;
        ArrayList mKwcsettingsContentAuditSchedules = null;
        KWCSettings mKwcsettings = this.mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd = 0x1 | 0x4 | 0x8, so the list is reread when the model was replaced, its
                // schedules changed, or on invalidate; for example, flags of 0x2 give 0x2 & 0xd =
                // 0, so the list is neither read nor pushed.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentAuditSchedules
                            mKwcsettingsContentAuditSchedules = mKwcsettings.getContentAuditSchedules();
                        }
                }
                // 0xb = 0x1 | 0x2 | 0x8 for the enabled flag; with a null model the local stays
                // false, so the switch shows unchecked and false is passed to setDependency.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (mKwcsettings != null) {
                            // read kwcsettings.contentAuditsEnabled
                            mKwcsettingsContentAuditsEnabled = mKwcsettings.getContentAuditsEnabled();
                        }
                }
        }
        // Bit 0x8 is set only by invalidateAll, so the listeners and the switch's permission
        // property and name are applied on that pass, not on ordinary property changes.
        if ((dirtyFlags & 0x8L) != 0) {

            KWSwitchPreference.setPermissionProperty(this.mboundView1, (int) 128);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.mboundView2, mboundView2listAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // One enabled value drives both the switch and the schedule view's dependency, so a
            // single model change updates both in the same pass.
            KWSwitchPreference.setChecked(this.mboundView1, mKwcsettingsContentAuditsEnabled);
            KWPreference.setDependency(this.mboundView2, mKwcsettingsContentAuditsEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model, null is passed to setList.
            KWListPreference.setList(this.mboundView2, mKwcsettingsContentAuditSchedules);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.contentAuditsEnabled
        flag 2 (0x4L): kwcsettings.contentAuditSchedules
        flag 3 (0x8L): null
    flag mapping end*/
}
