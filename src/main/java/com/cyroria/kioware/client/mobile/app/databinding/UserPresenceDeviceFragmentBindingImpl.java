/*
 * Keeps the user presence screen and a KWCSettings model in step in both directions. A model
 * change arrives either through setKwcsettings or through onFieldChange when the observed model
 * reports a property. Each path sets a bit in mDirtyFlags and asks for a rebind, and
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. The presence type decides which sensor preference and the two unnamed views are shown,
 * while three inverse listeners copy the user's edits from the preferences back into the model.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.LarcoStatusPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProxSonarPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProximitySensorPreference;

public class UserPresenceDeviceFragmentBindingImpl extends UserPresenceDeviceFragmentBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds every view by its
     * binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mboundView2;
    /**
     * Shown and hidden together with mboundView2: GONE when the presence type is 0, VISIBLE for
     * any other value.
     */
    private final LinearLayout mboundView3;
    // inverse binding listeners
    private InverseBindingListener proxSonarPreferencerangeAttrChanged = new InverseBindingListener() {
        // Reads the sensitivity now chosen in proxSonarPreference and stores it in the model;
        // while no model is bound the value is dropped.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.proxSonarSensitivity
            int kwcsettingsProxSonarSensitivity = ProxSonarPreference.getSensitivity(proxSonarPreference);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setProxSonarSensitivity((kwcsettingsProxSonarSensitivity));
            }
        }
    };
    /**
     * Writes the proximitySensor sensitivity into the model's proximitySensitivity, skipping the
     * write when mKwcsettings is null.
     */
    private InverseBindingListener proximitySensorsensitivityAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.proximitySensitivity
            int kwcsettingsProximitySensitivity = ProximitySensorPreference.getSensitivity(proximitySensor);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setProximitySensitivity((kwcsettingsProximitySensitivity));
            }
        }
    };
    /**
     * Stores the selected option as an int presence type. If the model then reports
     * BR.userPresenceType, bit 0x2 is set and the next pass recomputes which sensor views are
     * visible.
     */
    private InverseBindingListener userPresenceTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.userPresenceType
            int kwcsettingsUserPresenceType = KWOptionsPreference.getSelectedValue(userPresenceType);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setUserPresenceType((kwcsettingsUserPresenceType));
            }
        }
    };
    /**
     * Bits: 0x1 model replaced or all its fields changed, 0x2 userPresenceType, 0x4
     * proximitySensitivity, 0x8 proxSonarSensitivity, 0x10 full invalidation. The starting -1 is
     * overwritten with 0x10 by the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public UserPresenceDeviceFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped, indexed 0 to 6; the private constructor depends on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserPresenceDeviceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (id 0) is reserved for the model. Index order: 0 scrollView, 1
        // userPresenceType, 2 TextView, 3 LinearLayout, 4 proximitySensor, 5 larcoSensor, 6
        // proxSonarPreference.
        super(bindingComponent, root, 1
                , (LarcoStatusPreference) bindings[5]
                , (ProxSonarPreference) bindings[6]
                , (ProximitySensorPreference) bindings[4]
                , (ScrollView) bindings[0]
                , (KWOptionsPreference) bindings[1]
        );
        // Clears the tags that marked each view for mapBindings.
        this.larcoSensor.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.proxSonarPreference.setTag(null);
        this.proximitySensor.setTag(null);
        this.scrollView.setTag(null);
        this.userPresenceType.setTag(null);
        // Tags the root with this binding so the same binding can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass, which is also the only point at which the inverse
        // listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x10. That bit falls inside every mask
            // executeBindings checks (0x1f, 0x19, 0x15, 0x13, 0x10), so every view is refreshed
            // and the listeners are set again.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a recorded change has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the kwcsettings id is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Moves the observer in slot 0 from the previous model to this one so later property
        // changes reach onFieldChange; passing null just drops the old registration.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized (this) {
            // Bit 0x1 lies in every value mask, so a new model refreshes visibility, selection and
            // both sensitivities, but does not reattach listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, made in setKwcsettings.
        switch (localFieldId) {
            case 0:
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // Returning true tells the base class the change matters and a rebind is due; an
        // unrecognised fieldId returns false and leaves the views alone. BR._all sets 0x1, handled
        // like a new model.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.userPresenceType) {
            // userPresenceType
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.proximitySensitivity) {
            // proximitySensitivity
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.proxSonarSensitivity) {
            // proxSonarSensitivity
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a change recorded while this pass
            // runs triggers another pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // isProxSonar
        boolean isProxSonar = false;
        // isLarco
        boolean isLarco = false;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // isLocation
        boolean isLocation = false;
        // isNone
        boolean isNone = false;
        // kwcsettings.proxSonarSensitivity
        int kwcsettingsProxSonarSensitivity = 0;
        // kwcsettings.proximitySensitivity
        int kwcsettingsProximitySensitivity = 0;
        // isLocation ? VISIBLE : GONE
        int kwcsettingsUserPresenceTypeIsProximityVISIBLEGONE = 0;
        // kwcsettings.userPresenceType
        int kwcsettingsUserPresenceType = 0;
        // isProxSonar ? VISIBLE : GONE
        int kwcsettingsUserPresenceTypeIsProxSonarVISIBLEGONE = 0;
        // isLarco ? VISIBLE : GONE
        int kwcsettingsUserPresenceTypeIsLarcoVISIBLEGONE = 0;
        // isNone ? GONE : VISIBLE
        int kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE = 0;

        // With a null model the reads below are skipped and every value stays 0. Type 0 then hides
        // all three sensor views and both unnamed views, and both sensitivities are pushed as 0.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is model (0x1) plus proxSonarSensitivity (0x8) plus full invalidation (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.proxSonarSensitivity
                        kwcsettingsProxSonarSensitivity = kwcsettings.getProxSonarSensitivity();
                    }
            }
            // 0x15 combines 0x1, 0x4 and 0x10 for proximitySensitivity.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.proximitySensitivity
                        kwcsettingsProximitySensitivity = kwcsettings.getProximitySensitivity();
                    }
            }
            // 0x13 combines 0x1, 0x2 and 0x10. Type 1 shows proximitySensor, 2 larcoSensor, 3
            // proxSonarPreference. For type 2: larcoSensor VISIBLE, the other two GONE, unnamed
            // views VISIBLE. For a value such as 5: all three sensor views GONE but unnamed views
            // VISIBLE.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.userPresenceType
                        kwcsettingsUserPresenceType = kwcsettings.getUserPresenceType();
                    }


                // isProxSonar = kwcsettings.userPresenceType == 3
                isProxSonar = (kwcsettingsUserPresenceType) == (3);
                // isLocation = kwcsettings.userPresenceType == 1
                isLocation = (kwcsettingsUserPresenceType) == (1);
                // isLarco = kwcsettings.userPresenceType == 2
                isLarco = (kwcsettingsUserPresenceType) == (2);
                // isNone = kwcsettings.userPresenceType == 0
                isNone = (kwcsettingsUserPresenceType) == (0);

                if ((dirtyFlags & 0x13L) != 0) {
                    if (isProxSonar) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (isLocation) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (isLarco) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (isNone) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // isProxSonar ? VISIBLE : GONE
                kwcsettingsUserPresenceTypeIsProxSonarVISIBLEGONE = ((isProxSonar) ? (View.VISIBLE) : (View.GONE));
                // isLarco ? VISIBLE : GONE
                kwcsettingsUserPresenceTypeIsLarcoVISIBLEGONE = ((isLarco) ? (View.VISIBLE) : (View.GONE));
                // isLocation ? VISIBLE : GONE
                kwcsettingsUserPresenceTypeIsProximityVISIBLEGONE = ((isLocation) ? (View.VISIBLE) : (View.GONE));
                // isNone ? GONE : VISIBLE
                kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE = ((isNone) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // Visibility and the selected option are written in the same block, so both always come
        // from the same presence type value.
        if ((dirtyFlags & 0x13L) != 0) {
            this.larcoSensor.setVisibility(kwcsettingsUserPresenceTypeIsLarcoVISIBLEGONE);
            this.mboundView2.setVisibility(kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE);
            this.mboundView3.setVisibility(kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE);
            this.proxSonarPreference.setVisibility(kwcsettingsUserPresenceTypeIsProxSonarVISIBLEGONE);
            this.proximitySensor.setVisibility(kwcsettingsUserPresenceTypeIsProximityVISIBLEGONE);

            KWOptionsPreference.setSelectedValue(this.userPresenceType, kwcsettingsUserPresenceType);
        }
        // A change to sonar sensitivity alone (0x8) skips the visibility block above.
        if ((dirtyFlags & 0x19L) != 0) {
            ProxSonarPreference.setSensitivity(this.proxSonarPreference, kwcsettingsProxSonarSensitivity);
        }
        // Listeners read mKwcsettings when they fire, so after a model swap edits go to the newly
        // bound model without reattaching.
        if ((dirtyFlags & 0x10L) != 0) {
            ProxSonarPreference.setListener(this.proxSonarPreference, proxSonarPreferencerangeAttrChanged);
            ProximitySensorPreference.setListener(this.proximitySensor, proximitySensorsensitivityAttrChanged);
            KWOptionsPreference.setListener(this.userPresenceType, userPresenceTypeselectedValueAttrChanged);
        }
        // Pushed last; 0x4 alone touches only this view.
        if ((dirtyFlags & 0x15L) != 0) {
            ProximitySensorPreference.setSensitivity(this.proximitySensor, kwcsettingsProximitySensitivity);
        }
    }
}
