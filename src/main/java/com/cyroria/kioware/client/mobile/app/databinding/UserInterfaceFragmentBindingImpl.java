/*
 * Keeps a KWCSettings model and the switch and list preference views of the
 * user_interface_fragment layout in step in both directions. For model to view, setKwcsettings and
 * observed property changes set bits in mDirtyFlags, and requestRebind leads to executeBindings,
 * which takes a snapshot of the bits and refreshes only the views whose masks match. For view to
 * model, five InverseBindingListener fields, attached on the first full pass, read a view's
 * current state and write it to whatever settings object is bound at that moment. mDirtyFlags is
 * the state shared by these paths and is only changed under synchronized(this).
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

public class UserInterfaceFragmentBindingImpl extends UserInterfaceFragmentBinding  {

    /**
     * sIncludes is null because the layout has no included layouts, and sViewsWithIds tells
     * mapBindings where to store views it finds by resource id rather than by binding tag:
     * tab_bar_settings goes to slot 6, which becomes tabBarSettings.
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
     * Views unpacked from the mapped array: slots 1, 2 and 4 are switches and slot 5 is the docked
     * element list; they have no public field, so only this class reaches them.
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

            // When no settings object is bound, the toggle is dropped: the switch keeps its new
            // state but nothing is stored.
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

            // Same pattern as the home button listener: a null model means the immersive mode
            // toggle is not saved.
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

            // The back arrow value is written only to the settings object bound when the switch
            // changed, not to any set later.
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

            // The scroll bar toggle follows the same rule: with no model bound, nothing is
            // written.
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

            // The list reference returned by getList is passed straight to setDockedUIElements,
            // with no null check on the list itself.
            kwcsettingsNotNull = (kwcsettings) != (null);
            if (kwcsettingsNotNull) {

                kwcsettings.setDockedUIElements(list);
            }
        }
    };

    public UserInterfaceFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an array of 7 slots, indexes 0 to 6, with the views it
        // finds; the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserInterfaceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only kwcsettings, registered as field 0 in
        // setKwcsettings, is observed. Slots 3, 0 and 6 become the public homeButtonEnabled,
        // scrollView and tabBarSettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
            );
        // Clearing each tag removes the markers mapBindings used to locate the view.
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
        // setRootTag attaches this binding to root so it can be retrieved from the view;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x40 alone is enough: every mask tested in
                // executeBindings includes 0x40, so one pass refreshes all five views and attaches
                // the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is waiting for executeBindings, which resets the flags to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than BR.kwcsettings, so the caller can tell that this
        // layout has no such variable.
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
        // Registering under local field 0 moves observation from the previous object to the new
        // one, so its property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 marks the whole object as changed. Every read mask includes 0x1, so all five
            // values are read again; for example 0x1 & 0x61 is nonzero, so the docked list is
            // refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // Maps each notified property to its bit from the flag mapping, and BR._all to the whole
        // object bit. Returning true makes the base class request a rebind; an unknown property id
        // returns false and sets nothing.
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
        // Copying and clearing the flags in one locked step means a change that lands while views
        // are updated sets fresh bits and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay false or null when kwcsettings is null, so an unbound model shows all
        // switches off and hands null to setList.
        boolean kwcsettingsAndroidHomeButtonEnabled = false;
        boolean kwcsettingsImmersiveModeEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsAndroidBackArrowEnabledBoolean = false;
        java.util.ArrayList kwcsettingsDockedUIElements = null;
        boolean kwcsettingsScrollBarsVisible = false;

        // 0x7f covers all seven flags, so values are read only when something is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Each read mask is the property's own bit plus 0x1 for the whole object and 0x40
                // for a full refresh. If only immersiveModeEnabled changed, the flags are 0x2: 0x2
                // & 0x45 is 0, so the back arrow read is skipped, and 0x2 & 0x43 is 2, so the
                // immersive value is read.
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
        // View writes use the same masks as the reads, so a view is set only in a pass that just
        // read its value.
        if ((dirtyFlags & 0x49L) != 0) {

            KWSwitchPreference.setChecked(this.homeButtonEnabled, kwcsettingsAndroidHomeButtonEnabled);
        }
        // Listeners are attached only on a pass with 0x40, which only invalidateAll sets;
        // setKwcsettings and property changes never set it, so they do not reattach listeners.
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

            // kwcsettingsDockedUIElements is null here when no model is bound.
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
