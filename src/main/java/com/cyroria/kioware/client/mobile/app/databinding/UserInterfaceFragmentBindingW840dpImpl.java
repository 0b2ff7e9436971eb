/*
 * Ties a KWCSettings model to the four switches and the docked element list of the
 * user_interface_fragment layout, with writes in both directions. Model updates mark bits in
 * mDirtyFlags through setKwcsettings or onChangeKwcsettings and request a rebind; executeBindings
 * then takes the bits and pushes fresh values only into the views they select. User edits flow
 * back through five inverse listeners, which are attached during the first full pass and write
 * into the model bound at that moment. All access to mDirtyFlags happens under the lock on this
 * object.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DockedUIElementList;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class UserInterfaceFragmentBindingW840dpImpl extends UserInterfaceFragmentBinding  {

    /**
     * No included layouts exist, so sIncludes is null; sViewsWithIds sends the view found by the
     * tab_bar_settings id to slot 6 of the mapped array, which later becomes tabBarSettings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.tab_bar_settings, 6);
    }
    // views
    private final KWSwitchPreference mboundView1;
    /**
     * Private views filled from the mapped array: slots 1, 2 and 4 hold switches and slot 5 the
     * docked element list.
     */
    private final KWSwitchPreference mboundView2;
    private final KWSwitchPreference mboundView4;
    private final DockedUIElementList mboundView5;
    // listeners
    private InverseBindingListener homeButtonEnabledcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(homeButtonEnabled)
            //         is kwcsettings.setAndroidHomeButtonEnabled(checked)
            boolean checked = KWSwitchPreference.getChecked(homeButtonEnabled);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsNotNull = false;

            // With no model bound, the home button toggle changes only the view and is not stored.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setAndroidHomeButtonEnabled(((boolean) (checked)));
            }
        }
    };
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is kwcsettings.setImmersiveModeEnabled(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsNotNull = false;

            // Immersive mode is written only if a model is bound when the switch fires.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setImmersiveModeEnabled(((boolean) (checked)));
            }
        }
    };
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is kwcsettings.setAndroidBackArrowEnabled(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsNotNull = false;

            // The model read here is the one bound at the moment of the change; a model bound
            // later is not updated.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setAndroidBackArrowEnabled(((boolean) (checked)));
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView4)
            //         is kwcsettings.setScrollBarsVisible(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsNotNull = false;

            // A null model again drops the scroll bar toggle silently.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setScrollBarsVisible(((boolean) (checked)));
            }
        }
    };
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWListPreference.getList(mboundView5)
            //         is kwcsettings.setDockedUIElements(list)
            ArrayList list = KWListPreference.getList(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsNotNull = false;

            // The list object from getList goes directly to setDockedUIElements; a null list is
            // not filtered here.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setDockedUIElements(list);
            }
        }
    };

    public UserInterfaceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // The mapped array has 7 slots, indexes 0 to 6; mapBindings fills it by walking root, and
        // the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserInterfaceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, field 0 for kwcsettings. Slot 0 is the root ScrollView,
        // slot 3 the home button switch and slot 6 the tab bar preference.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
            );
        // Tags marking the views for mapBindings are cleared once each view is captured.
        this.homeButtonEnabled.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DockedUIElementList) bindings[5];
        this.mboundView5.setTag(null);
        this.scrollView.setTag(null);
        // The binding is stored on root, and invalidateAll queues the first full pass, which both
        // sets values and attaches listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x40 works because each mask in executeBindings contains 0x40;
                // one pass therefore refreshes every view and attaches every listener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean executeBindings still has work, since only it clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.kwcsettings is accepted; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        // 241: kwcsettings variable id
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
        // Field 0 observation moves to the new model, so its property notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is part of every read mask; for example 0x1 & 0x51 is nonzero, so the scroll bar
            // switch is refreshed from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id returns false and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // Each recognised property sets one bit, BR._all setting the whole object bit 0x1, and
        // returning true has the base class schedule a rebind; unrecognised ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.immersiveModeEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.androidBackArrowEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.androidHomeButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.scrollBarsVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.dockedUIElements) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock lets changes that arrive mid-pass
        // set new bits and trigger a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When kwcsettings is null these defaults are used, so all switches end up unchecked and
        // the list gets null.
        boolean kwcsettingsAndroidHomeButtonEnabled = false;
        boolean kwcsettingsImmersiveModeEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsAndroidBackArrowEnabledBoolean = false;
        java.util.ArrayList kwcsettingsDockedUIElements = null;
        boolean kwcsettingsScrollBarsVisible = false;

        // No values are read unless at least one of the seven flag bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {


                // A mask joins the property's bit with 0x1 and 0x40. If only scrollBarsVisible
                // changed, the flags are 0x10: 0x10 & 0x45 is 0 and 0x10 & 0x51 is 0x10, so only
                // the scroll bar value is read.
                if ((dirtyFlags & 0x45L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.androidBackArrowEnabled
                            kwcsettingsAndroidBackArrowEnabledBoolean = kwcsettings.getAndroidBackArrowEnabled();
                        }
                }
                if ((dirtyFlags & 0x43L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.immersiveModeEnabled
                            kwcsettingsImmersiveModeEnabled = kwcsettings.getImmersiveModeEnabled();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.androidHomeButtonEnabled
                            kwcsettingsAndroidHomeButtonEnabled = kwcsettings.getAndroidHomeButtonEnabled();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.dockedUIElements
                            kwcsettingsDockedUIElements = kwcsettings.getDockedUIElements();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.scrollBarsVisible
                            kwcsettingsScrollBarsVisible = kwcsettings.getScrollBarsVisible();
                        }
                }
        }
        // The write masks match the read masks, so each view gets a value read in this same pass.
        if ((dirtyFlags & 0x49L) != 0) {

            KWSwitchPreference.setChecked(this.homeButtonEnabled, kwcsettingsAndroidHomeButtonEnabled);
        }
        // Only a pass with 0x40, from invalidateAll, attaches listeners; ordinary model updates
        // leave them as they are.
        if ((dirtyFlags & 0x40L) != 0) {

            KWSwitchPreference.setListener(this.homeButtonEnabled, homeButtonEnabledcheckedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWListPreference.setListener(this.mboundView5, mboundView5listAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsImmersiveModeEnabled);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsAndroidBackArrowEnabledBoolean);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsScrollBarsVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // kwcsettingsDockedUIElements is still null at this point when no model is bound.
            KWListPreference.setList(this.mboundView5, kwcsettingsDockedUIElements);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.immersiveModeEnabled
        flag 2 (0x4L): kwcsettings.androidBackArrowEnabled
        flag 3 (0x8L): kwcsettings.androidHomeButtonEnabled
        flag 4 (0x10L): kwcsettings.scrollBarsVisible
        flag 5 (0x20L): kwcsettings.dockedUIElements
        flag 6 (0x40L): null
    flag mapping end*/
}
