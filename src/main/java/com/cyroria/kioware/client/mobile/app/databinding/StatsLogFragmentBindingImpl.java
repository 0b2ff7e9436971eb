/*
 * Binds a KWCSettings model to a scrolling screen holding two switches and a number picker, in
 * both directions. Model changes arrive through onFieldChange, which sets bits in mDirtyFlags;
 * requestRebind then leads to executeBindings, which reads only the getters whose bits are set and
 * pushes their values into the views. User edits flow back through three InverseBindingListener
 * fields that write the view's value into the current model. setKwcsettings swaps the model and
 * re-registers the observer. The one-time setup pass that attaches listeners and the exact-alarm
 * permission settings runs only when bit 0x10 is set, which invalidateAll does.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class StatsLogFragmentBindingImpl extends StatsLogFragmentBinding  {

    /**
     * Both tables stay null because this layout has no included layouts and no views found only by
     * id, so mapBindings collects only the tagged views.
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
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Fires when the first switch's checked state changes. It reads mKwcsettings once into a
        // local, so the null check and the setter use the same reference.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStatsLogEnabled()
            //         is kwcsettings.setStatsLogEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With no model set, the toggle is not stored anywhere; the next binding pass will
            // overwrite the switch with the model value or with false.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStatsLogEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the second switch, writing into uploadStatsSessionEnd.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getUploadStatsSessionEnd()
            //         is kwcsettings.setUploadStatsSessionEnd((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setUploadStatsSessionEnd(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the number picker, writing the picked int into statsLogInterval with no
     * range check here.
     */
    private InverseBindingListener statsUploadvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStatsLogInterval()
            //         is kwcsettings.setStatsLogInterval((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(statsUpload);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStatsLogInterval(((int) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings walks the root for 4 tagged views and returns them by tag index: 0 scroll view,
     * 1 first switch, 2 picker, 3 second switch.
     */
    public StatsLogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatsLogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot; slot 0 is the one setKwcsettings
        // registers and onFieldChange switches on.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Each tagged view has its tag cleared once it is captured; the root instead gets the
        // binding through setRootTag.
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        this.statsUpload.setTag(null);
        setRootTag(root);
        // This must come after every view field is assigned, because the pass it schedules touches
        // all of them. mDirtyFlags starts as all ones, and this call narrows it to 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced. That is harmless
                // because every mask tested in executeBindings includes 0x10, so the next pass
                // rereads every getter and reattaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings has work
            // left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.kwcsettings is accepted. Any other id returns false without touching the
        // binding, and a value of the wrong type fails the cast.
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
        // Moves the observer in slot 0 to the new model, or clears it for null, so later field
        // changes of the old model no longer reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 matches all three read masks, so a new model refreshes every view.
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
     * Maps a property id to its dirty bit: _all to 0x1 (everything), statsLogEnabled to 0x2,
     * statsLogInterval to 0x4, uploadStatsSessionEnd to 0x8. Unknown ids return false and cause no
     * rebind.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // statsLogEnabled
        else if (fieldId == BR.statsLogEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // statsLogInterval
        else if (fieldId == BR.statsLogInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // uploadStatsSessionEnd
        else if (fieldId == BR.uploadStatsSessionEnd) {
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
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and is handled by the following pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.getStatsLogEnabled()
        boolean kwcsettingsStatsLogEnabled = false;
        // kwcsettings.getUploadStatsSessionEnd()
        boolean kwcsettingsUploadStatsSessionEnd = false;
        // kwcsettings.getStatsLogInterval()
        int kwcsettingsStatsLogInterval = 0;

        // Each mask is the property's own bit plus 0x1 (whole model) plus 0x10 (full refresh). For
        // example, dirty 0x2 gives 0x2&0x13 = 0x2, so the switch state is read, while 0x2&0x19 and
        // 0x2&0x15 are 0, so the other getters are skipped. With a null model every read is
        // skipped, and the views get false, false and 0.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x13L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStatsLogEnabled()
                    kwcsettingsStatsLogEnabled = kwcsettings.getStatsLogEnabled();
                }
                if ((dirtyFlags & 0x19L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getUploadStatsSessionEnd()
                    kwcsettingsUploadStatsSessionEnd = kwcsettings.getUploadStatsSessionEnd();
                }
                if ((dirtyFlags & 0x15L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStatsLogInterval()
                    kwcsettingsStatsLogInterval = kwcsettings.getStatsLogInterval();
                }
        }
        // This block runs only on a full refresh. It gives the first switch the permission
        // property value 32 and the exact-alarm settings action name, and it attaches the inverse
        // listeners so user edits reach the model.
        if ((dirtyFlags & 0x10L) != 0) {
                KWSwitchPreference.setPermissionProperty(this.mboundView1, 32);
                KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, this.mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, this.mboundView3checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.statsUpload, this.statsUploadvalueAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The statsLogEnabled value drives the first switch's checked state and the dependency
            // state of both other preferences.
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsStatsLogEnabled);
            KWPreference.setDependency(this.mboundView3, kwcsettingsStatsLogEnabled);
            KWPreference.setDependency(this.statsUpload, kwcsettingsStatsLogEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Set only when uploadStatsSessionEnd, the whole model or a full refresh is dirty.
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsUploadStatsSessionEnd);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Set only when statsLogInterval, the whole model or a full refresh is dirty; an
            // unchanged flag skips the picker entirely.
            KWNumberPickerPreference.setValue(this.statsUpload, kwcsettingsStatsLogInterval);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.statsLogEnabled
        flag 2 (0x4L): kwcsettings.statsLogInterval
        flag 3 (0x8L): kwcsettings.uploadStatsSessionEnd
        flag 4 (0x10L): null
    flag mapping end*/
}
