/*
 * Binds the devices screen to a KWCSettings model: a switch mirrors zxingEnabled in both
 * directions, and five preference rows are shown or hidden according to the Android version,
 * Build.MODEL and SystemAppUtils.DEFAULT.isAvailable(). Changes reach the views through
 * mDirtyFlags. Setting the model or receiving a property notification marks low bits, and
 * requestRebind schedules executeBindings, which snapshots and clears the flags and updates only
 * what they cover. Row visibility and the switch listener depend on no variable, so they are
 * applied only when bit 0x4 is set, on the first pass after construction or after invalidateAll.
 * Switch flips go back to the model through zxingDevicecheckedAttrChanged.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class DevicesFragmentBindingImpl extends DevicesFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the three preference rows that carry ids but no binding expressions to slots 7 to 9
        // of the bindings array, so mapBindings stores them where the constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.arduino_ps, 7);
        sViewsWithIds.put(AppResources.id.rapid_doc_ps, 8);
        sViewsWithIds.put(AppResources.id.notbox_ps, 9);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView2;
    /**
     * mboundView2 to mboundView6 are rows without ids, held at slots 2 to 6; only their visibility
     * is bound.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView3;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView4;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView5;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView6;
    // listeners
    private InverseBindingListener zxingDevicecheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch reports a checked change: its state is written to the current
        // model. With no model set, the change is dropped and the switch keeps its own state.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.zxingEnabled
            //         is kwcsettings.setZxingEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(zxingDevice);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setZxingEnabled(((boolean) (callbackArg_0)));
            }
        }
    };

    public DevicesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are mapped: slot 0 is the root ScrollView, slot 1 the switch, slots 2 to 6 the
        // unnamed rows, and slots 7 to 9 the id-only rows from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevicesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is reserved for the settings model. notboxPs is read from
        // slot 9 and rapidDocPs from slot 8, matching the sViewsWithIds mapping rather than field
        // order.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
            );
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollView.setTag(null);
        this.zxingDevice.setTag(null);
        // The invalidateAll call that follows replaces the all-ones initial flags with 0x4. The
        // first pass therefore applies visibility, attaches the switch listener and pushes
        // zxingEnabled, which is false while no model is set.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it in; the single bit suffices because every step
                // in executeBindings tests 0x4 or the mask 0x7 that includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.kwcsettings; other ids return false so callers know the variable is not
        // part of this layout, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Order matters here: updateRegistration(0) moves property observation from the old model
        // to the new one, then the field is stored, bit 0x1 is marked, the change is announced and
        // a rebind is requested.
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
        // localFieldId 0 is the slot registered in setKwcsettings, and any other id is ignored; a
        // true result lets the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // BR._all marks 0x1 and the zxingEnabled property marks 0x2; other properties return
        // false, so they trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.zxingEnabled) {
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
        // Copying and resetting the flags under the lock means that changes arriving during this
        // pass set fresh bits and lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        KWCSettings kwcsettings = mKwcsettings;
        // Stays false when the model is null, so a null model unchecks the switch.
        boolean kwcsettingsZxingEnabled = false;

        if ((dirtyFlags & 0x4L) != 0) {
            // record the outcome of each device check in the local flags
            if (Build.MODEL.equals("J2R3288LP-2N")) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            if (Build.VERSION.SDK_INT < 23) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            if (Build.MODEL.equals("rk3399-all")) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            if (Build.MODEL.equals("Tinker Board S")) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if (Build.MODEL.equals("rpi4")) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if (Build.MODEL.equals("J2R3288LP-2N") && SystemAppUtils.DEFAULT.isAvailable()) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
            if (Build.MODEL.equals("rk3399-all") && SystemAppUtils.DEFAULT.isAvailable()) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            if (Build.MODEL.equals("Tinker Board S") && SystemAppUtils.DEFAULT.isAvailable()) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            if (Build.MODEL.equals("rpi4") && SystemAppUtils.DEFAULT.isAvailable()) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        // Any of 0x1, 0x2 or 0x4 re-reads the property. For example, after a zxingEnabled
        // notification dirtyFlags is 0x2, and 0x2 & 0x7 is nonzero, so the switch is updated while
        // the visibility block below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            if (kwcsettings != null) {
                // read kwcsettings.zxingEnabled
                kwcsettingsZxingEnabled = kwcsettings.getZxingEnabled();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This row is hidden below API 23 and visible from API 23 on.
            this.mboundView2.setVisibility(((Build.VERSION.SDK_INT < 23) ? (View.GONE) : (View.VISIBLE)));
            // Each of the four rows below is visible only when Build.MODEL equals its string and
            // SystemAppUtils.DEFAULT.isAvailable() returns true; an unmatched model hides all
            // four.
            String model = Build.MODEL;
            this.mboundView3.setVisibility(((model.equals("Tinker Board S") && SystemAppUtils.DEFAULT.isAvailable()) ? (View.VISIBLE) : (View.GONE)));
            this.mboundView4.setVisibility(((model.equals("rpi4") && SystemAppUtils.DEFAULT.isAvailable()) ? (View.VISIBLE) : (View.GONE)));
            this.mboundView5.setVisibility(((model.equals("rk3399-all") && SystemAppUtils.DEFAULT.isAvailable()) ? (View.VISIBLE) : (View.GONE)));
            this.mboundView6.setVisibility(((model.equals("J2R3288LP-2N") && SystemAppUtils.DEFAULT.isAvailable()) ? (View.VISIBLE) : (View.GONE)));

            // Attached only on full invalidation, so setting a new model does not attach the
            // listener again.
            KWSwitchPreference.setListener(this.zxingDevice, zxingDevicecheckedAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Pushes the value read above, or false when no model is set.
            KWSwitchPreference.setChecked(this.zxingDevice, kwcsettingsZxingEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.zxingEnabled
        flag 2 (0x4L): null
        higher flags: results of the Build.MODEL and SDK_INT checks
    flag mapping end*/
}
