/*
 * Keeps a KWCSettings model and the preference views of the single-app-mode screen in step in both
 * directions. Model property changes reach onFieldChange, which sets one bit per property in
 * mDirtyFlags and returns true so a rebind is scheduled. executeBindings later snapshots and
 * clears those bits, calls only the getters the set bits need, and pushes the values into the
 * views. In the other direction, the inverse listeners are attached to the views on the first full
 * pass and copy each edited value back into whatever model is current. Several views receive a
 * dependency value that combines singleAppModeEnabled with another setting, so a change to that
 * one flag refreshes more than one view.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class SingleAppModeFragmentBindingW840dpImpl extends SingleAppModeFragmentBinding  {

    /**
     * Both tables are null, so mapBindings finds no included layouts and no views that are located
     * by id alone; every entry it returns is a view tagged for binding.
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
    private final KWSwitchPreference mboundView3;
    @NonNull
    private final KWSwitchPreference mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener appappEntryAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String appEntry = AppSelectPreference.getAppEntry(app);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSingleAppModeApp(appEntry);
            }
        }
    };
    /**
     * This listener handles the class half of the app choice. Entry and class therefore reach the
     * model through two independent setter calls, not one combined update.
     */
    private InverseBindingListener appappEntryClassAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String appEntryClass = AppSelectPreference.getAppEntryClass(app);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSingleAppModeClass(appEntryClass);
            }
        }
    };
    private InverseBindingListener exitButtonVisibilitycheckedAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(exitButtonVisibility);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setExitButtonVisible(checked);
            }
        }
    };
    /**
     * The index 3 switch writes singleAppInactivityEnabled. Its checked state is refreshed from
     * the same property under mask 0x111.
     */
    private InverseBindingListener mboundView3checkedAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView3);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSingleAppInactivityEnabled(checked);
            }
        }
    };
    /**
     * The index 5 switch writes killAppAtSessionEnd. Its checked state is refreshed from that
     * property under mask 0x121.
     */
    private InverseBindingListener mboundView5checkedAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView5);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setKillAppAtSessionEnd(checked);
            }
        }
    };
    /**
     * This is the master switch. Once the model reports singleAppModeEnabled (bit 0x2), seven
     * views get a new dependency value from setDependency, and this switch's checked state is
     * rewritten as well.
     */
    private InverseBindingListener singleAppEnabledcheckedAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(singleAppEnabled);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSingleAppModeEnabled(checked);
            }
        }
    };
    private InverseBindingListener singleappExitButtoncheckedAttrChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(singleappExitButton);
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setExitButtonEnabled(checked);
            }
        }
    };

    /**
     * mapBindings walks the root and collects the 9 bound views into an array by index, which the
     * private constructor then hands out.
     */
    public SingleAppModeFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Index 0 is the ScrollView root. Indices 3 and 5 are kept in this class and the rest go to
     * the superclass. The 1 passed up is the count of observed local fields, matching the single
     * kwcsettings registration in slot 0.
     */
    private SingleAppModeFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[6]
            );
        // Clears the binding tags that mapBindings used to locate each view. setRootTag then
        // attaches this binding object to the root.
        this.accessibilityPref.setTag(null);
        this.app.setTag(null);
        this.exitButtonPosition.setTag(null);
        this.exitButtonVisibility.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.scrollView.setTag(null);
        this.singleAppEnabled.setTag(null);
        this.singleappExitButton.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x100 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone is enough for a full refresh. Every mask tested in
                // executeBindings includes 0x100, so on that pass all values are read, all views
                // are set and all listeners are attached.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x100 full-refresh bit, means a change has not yet been
        // consumed by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.kwcsettings, so a caller can tell the variable
        // was not applied to this layout.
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
        // Moves observation to the new model as local field 0, so its property notifications
        // arrive in onFieldChange with localFieldId 0. Bit 0x1 is in every refresh mask, so a new
        // model, or null, refreshes every bound value. With null, each getter is skipped and the
        // views get false or null.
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
        // Only local field 0 exists. Any other id yields false, which means no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // BR._all means the whole model changed, so bit 0x1 is set, which every refresh mask
        // covers. Each named property maps to its own bit as listed in the flag mapping. Returning
        // true asks the base class to rebind, while an unknown property returns false and sets
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.singleAppModeEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.singleAppModeApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.singleAppModeClass) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.singleAppInactivityEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.killAppAtSessionEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.exitButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.exitButtonVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are snapshotted and cleared under the lock, so changes that arrive while views
        // are being updated set fresh bits and are handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSdkInt = 0;
        boolean kwcsettingsSingleAppModeEnabled = false;
        java.lang.String kwcsettingsSingleAppModeApp = null;
        java.lang.String kwcsettingsSingleAppModeClass = null;
        boolean kwcsettingsExitButtonVisible = false;
        boolean kwcsettingsKillAppAtSessionEnd = false;
        boolean kwcsettingsExitButtonEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse = false;
        boolean kwcsettingsSingleAppInactivityEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse = false;
        boolean kwcsettingsExitButtonEnabled = false;
        boolean kwcsettingsSingleAppInactivityEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x1ff covers bits 0 to 8: the model, its seven properties and the full-refresh bit. No
        // getter is called unless one of them is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x153 is the model bit, singleAppModeEnabled, singleAppInactivityEnabled,
            // exitButtonEnabled and full refresh. In each of these cases one of the two combined
            // values must be recomputed, and both need singleAppModeEnabled first. A null model
            // gives false.
            if ((dirtyFlags & 0x153L) != 0) {
                    // read kwcsettings.singleAppModeEnabled
                    kwcsettingsSingleAppModeEnabled = (kwcsettings != null) ? kwcsettings.getSingleAppModeEnabled() : false;
                // Records which branch of mode ? exitButtonEnabled : false is taken. When mode is
                // on, 0x400 is set and exitButtonEnabled must be read below. Otherwise 0x200 is
                // set and the result is false without reading it.
                if((dirtyFlags & 0x143L) != 0) {
                    if(kwcsettingsSingleAppModeEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Same branch choice for mode ? singleAppInactivityEnabled : false. 0x4000 marks
                // the branch that reads the property, and 0x2000 marks the constant false.
                if((dirtyFlags & 0x113L) != 0) {
                    if(kwcsettingsSingleAppModeEnabled) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }

                // Each block below calls one getter only when its own bit, the model bit or the
                // full-refresh bit is set; for example, 0x181 is 0x100, 0x80 and 0x1 for
                // exitButtonVisible. A variable that is not read keeps its false or null default,
                // and its view is not touched.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.exitButtonVisible
                            kwcsettingsExitButtonVisible = kwcsettings.getExitButtonVisible();
                        }
                }
                if ((dirtyFlags & 0x121L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.killAppAtSessionEnd
                            kwcsettingsKillAppAtSessionEnd = kwcsettings.getKillAppAtSessionEnd();
                        }
                }
                if ((dirtyFlags & 0x141L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.exitButtonEnabled
                            kwcsettingsExitButtonEnabled = kwcsettings.getExitButtonEnabled();
                        }
                }
                if ((dirtyFlags & 0x111L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.singleAppInactivityEnabled
                            kwcsettingsSingleAppInactivityEnabled = kwcsettings.getSingleAppInactivityEnabled();
                        }
                }
                if ((dirtyFlags & 0x109L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.singleAppModeClass
                            kwcsettingsSingleAppModeClass = kwcsettings.getSingleAppModeClass();
                        }
                }
                if ((dirtyFlags & 0x105L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.singleAppModeApp
                            kwcsettingsSingleAppModeApp = kwcsettings.getSingleAppModeApp();
                        }
                }
        }
        // The SDK level is fetched only on the full-refresh pass, because it only feeds the
        // visibility of mboundView5 set on that pass.
        if ((dirtyFlags & 0x100L) != 0) {
            androidxDatabindingViewDataBindingSdkInt = android.os.Build.VERSION.SDK_INT;
        }
        if((dirtyFlags & 0x100L) != 0) {
            if(androidxDatabindingViewDataBindingSdkInt > 33) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        // Covers the case the 0x141 block misses. If only bit 0x2 changed and mode is now true,
        // exitButtonEnabled was not read above, but the combined value needs it. Example:
        // dirtyFlags = 0x2 with mode true sets 0x400, exitButtonEnabled is read here, and the
        // combined value equals it.
        if((dirtyFlags & 0x400L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.exitButtonEnabled
                    kwcsettingsExitButtonEnabled = kwcsettings.getExitButtonEnabled();
                }
        }
        // Same fallback for singleAppInactivityEnabled when only bit 0x2 changed and mode is true.
        if((dirtyFlags & 0x4000L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.singleAppInactivityEnabled
                    kwcsettingsSingleAppInactivityEnabled = kwcsettings.getSingleAppInactivityEnabled();
                }
        }
        // When mode is false the combined value is false whatever exitButtonEnabled holds, so the
        // dependent views follow the master switch.
        if((dirtyFlags & 0x143L) != 0) {
                // read kwcsettings.singleAppModeEnabled ? kwcsettings.exitButtonEnabled : false
                kwcsettingsExitButtonEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse = kwcsettingsSingleAppModeEnabled ? kwcsettingsExitButtonEnabled : false;
        }
        if((dirtyFlags & 0x113L) != 0) {
                // read kwcsettings.singleAppModeEnabled ? kwcsettings.singleAppInactivityEnabled : false
                kwcsettingsSingleAppInactivityEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse = kwcsettingsSingleAppModeEnabled ? kwcsettingsSingleAppInactivityEnabled : false;
        }
        // accessibilityPref and mboundView5 depend on mode and inactivity together. Mask 0x113
        // recomputes this when either property, the model or the full-refresh bit changes.
        if ((dirtyFlags & 0x113L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.accessibilityPref, kwcsettingsSingleAppInactivityEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsSingleAppInactivityEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse);
        }
        // Under mask 0x103, the views that depend on singleAppModeEnabled alone, and the master
        // switch's own checked state, are refreshed when that property, the model or the
        // full-refresh bit changes.
        if ((dirtyFlags & 0x103L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.app, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView3, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.singleAppEnabled, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.singleappExitButton, kwcsettingsSingleAppModeEnabled);
        }
        // Entry and class are pushed separately, under 0x105 and 0x109, so a change to one does
        // not rewrite the other.
        if ((dirtyFlags & 0x105L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntry(this.app, kwcsettingsSingleAppModeApp);
        }
        // Listeners are attached only on the full-refresh pass; later passes keep the same
        // listener objects in place.
        if ((dirtyFlags & 0x100L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setListener(this.app, appappEntryAttrChangedListener);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setEntryClassListener(this.app, appappEntryClassAttrChangedListener);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.exitButtonVisibility, exitButtonVisibilitycheckedAttrChangedListener);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChangedListener);
            // hidden on SDK levels above 33
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSdkInt > 33 ? View.GONE : View.VISIBLE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChangedListener);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.singleAppEnabled, singleAppEnabledcheckedAttrChangedListener);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.singleappExitButton, singleappExitButtoncheckedAttrChangedListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntryClass(this.app, kwcsettingsSingleAppModeClass);
        }
        // exitButtonPosition and exitButtonVisibility depend on mode and exitButtonEnabled
        // together, under mask 0x143.
        if ((dirtyFlags & 0x143L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.exitButtonPosition, kwcsettingsExitButtonEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.exitButtonVisibility, kwcsettingsExitButtonEnabledKwcsettingsSingleAppModeEnabledJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.exitButtonVisibility, kwcsettingsExitButtonVisible);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsSingleAppInactivityEnabled);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsKillAppAtSessionEnd);
        }
        // singleappExitButton shows the raw exitButtonEnabled value. The combined value above only
        // gates other views.
        if ((dirtyFlags & 0x141L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.singleappExitButton, kwcsettingsExitButtonEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.singleAppModeEnabled
        flag 2 (0x4L): kwcsettings.singleAppModeApp
        flag 3 (0x8L): kwcsettings.singleAppModeClass
        flag 4 (0x10L): kwcsettings.singleAppInactivityEnabled
        flag 5 (0x20L): kwcsettings.killAppAtSessionEnd
        flag 6 (0x40L): kwcsettings.exitButtonEnabled
        flag 7 (0x80L): kwcsettings.exitButtonVisible
        flag 8 (0x100L): null
        flag 9 (0x200L): kwcsettings.singleAppModeEnabled ? kwcsettings.exitButtonEnabled : false == false
        flag 10 (0x400L): kwcsettings.singleAppModeEnabled ? kwcsettings.exitButtonEnabled : false == true
        flag 11 (0x800L): android.os.Build.VERSION.SDK_INT > 33 == false
        flag 12 (0x1000L): android.os.Build.VERSION.SDK_INT > 33 == true
        flag 13 (0x2000L): kwcsettings.singleAppModeEnabled ? kwcsettings.singleAppInactivityEnabled : false == false
        flag 14 (0x4000L): kwcsettings.singleAppModeEnabled ? kwcsettings.singleAppInactivityEnabled : false == true
    flag mapping end*/
}
