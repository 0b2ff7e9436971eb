/*
 * Ties a KWCSettings model to the user presence screen both ways, using the same view set and
 * index order as its base class. Setting the model or hearing one of its properties change records
 * a bit in mDirtyFlags and requests a rebind. executeBindings then swaps those bits out and
 * updates only the views they cover. The presence type value chooses which sensor preference and
 * the two unnamed views are visible. Three inverse listeners, attached on a full invalidation,
 * carry user edits from the preferences back into the model.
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

public class UserPresenceDeviceFragmentBindingW840dpImpl extends UserPresenceDeviceFragmentBinding {

    /**
     * Neither included layouts nor id-only views exist here, so every view is found through its
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mboundView2;
    /**
     * Shares visibility with mboundView2: hidden when the presence type is 0 and shown for all
     * other values.
     */
    private final LinearLayout mboundView3;
    // inverse binding listeners
    private InverseBindingListener proxSonarPreferencerangeAttrChanged = new InverseBindingListener() {
        // Takes the sensitivity from proxSonarPreference and sets it on the model; nothing is
        // written while the model is null.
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
     * Moves the proximitySensor sensitivity into proximitySensitivity, with the same null-model
     * skip.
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
     * Saves the selected option as the model's presence type. When the model reports
     * BR.userPresenceType, bit 0x2 triggers a pass that redoes visibility.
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
     * Bit meanings: 0x1 new model or all fields, 0x2 userPresenceType, 0x4 proximitySensitivity,
     * 0x8 proxSonarSensitivity, 0x10 full invalidation. The constructor replaces the initial -1
     * with 0x10 before any pass.
     */
    private long mDirtyFlags = -1L;

    public UserPresenceDeviceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // Maps seven views at indexes 0 to 6, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserPresenceDeviceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the single observable (the model). Indexes: 0 scrollView, 1 userPresenceType,
        // 2 TextView, 3 LinearLayout, 4 proximitySensor, 5 larcoSensor, 6 proxSonarPreference.
        super(bindingComponent, root, 1
                , (LarcoStatusPreference) bindings[5]
                , (ProxSonarPreference) bindings[6]
                , (ProximitySensorPreference) bindings[4]
                , (ScrollView) bindings[0]
                , (KWOptionsPreference) bindings[1]
        );
        // Removes the tags mapBindings used to identify these views.
        this.larcoSensor.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.proxSonarPreference.setTag(null);
        this.proximitySensor.setTag(null);
        this.scrollView.setTag(null);
        this.userPresenceType.setTag(null);
        // Associates the root view with this binding so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full pass; the inverse listeners are installed only under bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any pending bits are replaced by 0x10 alone, which every mask in executeBindings
            // includes, so all views and listeners are set again.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means some recorded change still awaits executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the kwcsettings id and returns false for others, letting the caller see the
        // variable is not part of this layout.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Unregisters the old model from slot 0 and observes the new one so its property changes
        // reach onFieldChange; null leaves nothing observed.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized (this) {
            // 0x1 is part of every value mask, so all views refresh, but listeners stay as they
            // are.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, by setKwcsettings.
        switch (localFieldId) {
            case 0:
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // true asks the base class for a rebind; any other fieldId returns false and nothing is
        // redrawn. BR._all maps to 0x1, like a fresh model.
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
            // Swapping the bits out under the lock lets a change made during this pass schedule a
            // new one rather than vanish.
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

        // If the model is null, no reads happen and all values remain 0. Type 0 then hides every
        // sensor view and both unnamed views, and both sensitivities are set to 0.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x1 (model) | 0x8 (proxSonarSensitivity) | 0x10 (full invalidation).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.proxSonarSensitivity
                        kwcsettingsProxSonarSensitivity = kwcsettings.getProxSonarSensitivity();
                    }
            }
            // 0x15 = 0x1 | 0x4 (proximitySensitivity) | 0x10.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.proximitySensitivity
                        kwcsettingsProximitySensitivity = kwcsettings.getProximitySensitivity();
                    }
            }
            // 0x13 = 0x1 | 0x2 | 0x10. Type 1 shows proximitySensor, 2 larcoSensor, 3
            // proxSonarPreference. Example type 3: proxSonarPreference VISIBLE, the other two
            // GONE, unnamed views VISIBLE. Type 0: all five GONE. Any other value: sensor views
            // GONE, unnamed views VISIBLE.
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

        // All visibility changes and the option selection come from one presence type read, so
        // they cannot disagree.
        if ((dirtyFlags & 0x13L) != 0) {
            this.larcoSensor.setVisibility(kwcsettingsUserPresenceTypeIsLarcoVISIBLEGONE);
            this.mboundView2.setVisibility(kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE);
            this.mboundView3.setVisibility(kwcsettingsUserPresenceTypeIsNoneGONEVISIBLE);
            this.proxSonarPreference.setVisibility(kwcsettingsUserPresenceTypeIsProxSonarVISIBLEGONE);
            this.proximitySensor.setVisibility(kwcsettingsUserPresenceTypeIsProximityVISIBLEGONE);

            KWOptionsPreference.setSelectedValue(this.userPresenceType, kwcsettingsUserPresenceType);
        }
        // With only 0x8 set, just this sensitivity is pushed and visibility is untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            ProxSonarPreference.setSensitivity(this.proxSonarPreference, kwcsettingsProxSonarSensitivity);
        }
        // Because each listener reads mKwcsettings when it fires, swapping the model does not
        // require attaching the listeners again.
        if ((dirtyFlags & 0x10L) != 0) {
            ProxSonarPreference.setListener(this.proxSonarPreference, proxSonarPreferencerangeAttrChanged);
            ProximitySensorPreference.setListener(this.proximitySensor, proximitySensorsensitivityAttrChanged);
            KWOptionsPreference.setListener(this.userPresenceType, userPresenceTypeselectedValueAttrChanged);
        }
        // Runs for 0x4 alone as well as for a new model or full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {
            ProximitySensorPreference.setSensitivity(this.proximitySensor, kwcsettingsProximitySensitivity);
        }
    }
}
