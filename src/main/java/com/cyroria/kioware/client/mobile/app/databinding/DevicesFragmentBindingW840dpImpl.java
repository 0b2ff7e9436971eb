/*
 * Binds the devices settings screen to a KWCSettings object and keeps one switch in two-way sync
 * with its zxingEnabled flag. A long bitmask records what changed: 0x1 when a new settings object
 * is set, 0x2 when the observed object reports a zxingEnabled change, and 0x4 for a full
 * invalidate. Each change sets its bit under the instance lock and requests a rebind.
 * executeBindings later takes and clears the mask and pushes the flag into the switch; on a full
 * invalidate it also sets each preference's visibility from Build.MODEL, the SDK level and
 * SystemAppUtils.DEFAULT.isAvailable(). Edits on the switch flow back into the settings object
 * through an inverse listener.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class DevicesFragmentBindingW840dpImpl extends DevicesFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These three views are found by resource id rather than by binding tag. Each number is
        // the view's slot in the array that mapBindings fills, and the constructor hands those
        // slots to the superclass as separate views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arduino_ps, 7);
        sViewsWithIds.put(R.id.rapid_doc_ps, 8);
        sViewsWithIds.put(R.id.notbox_ps, 9);
    }
    // views
    @NonNull
    private final KWPreference mboundView2;
    @NonNull
    private final KWPreference mboundView3;
    @NonNull
    private final KWPreference mboundView4;
    @NonNull
    private final KWPreference mboundView5;
    @NonNull
    private final KWPreference mboundView6;
    // listeners
    private InverseBindingListener zxingDevicecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the switch state back into KWCSettings.zxingEnabled
            boolean zxingDeviceAvailableJavaLangBooleanZxingDevice = KWSwitchPreference.getChecked(zxingDevice);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setZxingEnabled((zxingDeviceAvailableJavaLangBooleanZxingDevice));
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * runs invalidateAll, which replaces the mask with 0x4.
     */
    private long mDirtyFlags = -1L;

    public DevicesFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root into a 10-slot array. Slot 0 is the ScrollView, 1 is the
        // switch, 2 to 6 are the five preferences bound here, and 7 to 9 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevicesFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects; the KWCSettings variable is registered under
        // local field id 0 in setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
            );
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2];
        // Clearing the tag removes the marker the layout used to locate this view once the view
        // has been found.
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
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings also sets the visibilities
        // and the switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only 0x4 survives. That is enough, because
                // executeBindings counts 0x4 inside its settings mask as well.
                mDirtyFlags = 0x4L;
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
        // Moves property-change observation to the new settings object under local id 0, the id
        // that onFieldChange expects.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules executeBindings instead of binding now, so several setter calls before the
        // next pass are applied together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered object. Any other id falls through and returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property change on the settings object to a dirty bit: BR._all sets 0x1 and
     * zxingEnabled sets 0x2. Any other property returns false and leaves the switch untouched.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsFlag, int fieldId) {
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
        // Copies and clears the mask under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        long allDirty = dirtyFlags & 0x4L;

        if (allDirty != 0) {
            if (allDirty != 0) {
                dirtyFlags |= !Build.MODEL.equals("J2R3288LP-2N") ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= Build.VERSION.SDK_INT < 23 ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("rk3399-all") ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("Tinker Board S") ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("rpi4") ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("J2R3288LP-2N") || !SystemAppUtils.DEFAULT.isAvailable() ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("rk3399-all") || !SystemAppUtils.DEFAULT.isAvailable() ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("Tinker Board S") || !SystemAppUtils.DEFAULT.isAvailable() ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x4L) != 0) {
                dirtyFlags |= !Build.MODEL.equals("rpi4") || !SystemAppUtils.DEFAULT.isAvailable() ? 0x4000L : 0x2000L;
            }
        }

        // Any of the three bits means the switch value may be stale. For example, after
        // setKwcsettings only 0x1 is set: settingsDirty is 0x1, so the switch is refreshed, while
        // the visibilities, which need 0x4, are not.
        long settingsDirty = dirtyFlags & 0x7L;
        // read KWCSettings.zxingEnabled
        boolean kwcsettingsZxingEnabled = settingsDirty != 0 && kwcsettings != null ? kwcsettings.getZxingEnabled() : false;

        // Visibility depends only on the device and SystemAppUtils, neither of which is observed,
        // so it is recomputed only on a full invalidate. The listener is also attached here.
        if ((dirtyFlags & 0x4L) != 0) {
            // device specific entries are only shown on their board when the system app is available
            String model = Build.MODEL;
            // Each of these four views is VISIBLE only when the model string matches and the
            // system app is available. For example, on model "rpi4" with the app available,
            // mboundView3 alone is shown. On a model matching none of the four strings, or when
            // the app is unavailable, all four are GONE.
            this.mboundView2.setVisibility(!model.equals("Tinker Board S") || !SystemAppUtils.DEFAULT.isAvailable() ? View.GONE : View.VISIBLE);
            this.mboundView3.setVisibility(!model.equals("rpi4") || !SystemAppUtils.DEFAULT.isAvailable() ? View.GONE : View.VISIBLE);
            this.mboundView4.setVisibility(!model.equals("rk3399-all") || !SystemAppUtils.DEFAULT.isAvailable() ? View.GONE : View.VISIBLE);
            this.mboundView5.setVisibility(!model.equals("J2R3288LP-2N") || !SystemAppUtils.DEFAULT.isAvailable() ? View.GONE : View.VISIBLE);
            // This view ignores the model: it is hidden below API level 23 and shown from 23 up.
            this.mboundView6.setVisibility(Build.VERSION.SDK_INT < 23 ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.zxingDevice, zxingDevicecheckedAttrChanged);
        }
        if (settingsDirty != 0) {
            // Runs whenever any of the three bits is set, including the first pass, so the switch
            // always reflects the current flag or false.
            KWSwitchPreference.setChecked(this.zxingDevice, kwcsettingsZxingEnabled);
        }
    }
}
