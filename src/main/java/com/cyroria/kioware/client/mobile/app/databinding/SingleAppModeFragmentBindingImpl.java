/*
 * Keeps the preference views of a single-app-mode settings screen in step with a bound KWCSettings
 * object, in both directions. On the settings side, changes set bits in mDirtyFlags.
 * setKwcsettings and invalidateAll mark everything at once, and onChangeKwcsettings marks one
 * property at a time. executeBindings then reads only the getters those bits call for and pushes
 * the values through static helpers on the preference classes. On the view side, the
 * InverseBindingListener fields are handed to the views on a full rebind, and each copies a view's
 * value into the matching settings setter.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Besides the views the base binding exposes, keeps the two switches at binding indices 3 and 5
 * and one inverse listener per two-way bound view attribute; the listeners do nothing until a full
 * rebind hands them to the views.
 */
public class SingleAppModeFragmentBindingImpl extends SingleAppModeFragmentBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve into nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view is found through its binding tag rather than through an
     * id-only lookup table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    /**
     * Switch at binding index 5, checked from killAppAtSessionEnd and visible only when the device
     * SDK level is 33 or lower; the switch at index 3 above carries singleAppInactivityEnabled.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView5;

    /**
     * When the app selector invokes this listener, the entry is read back from the view rather
     * than passed in, and if no settings object is bound the choice is dropped without error.
     */
    private androidx.databinding.InverseBindingListener appappEntryAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntry(app)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setSingleAppModeApp((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntry(app);
            // Reads the field once so the null check and the setter call use the same object even
            // if setKwcsettings replaces it in between.
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setSingleAppModeApp(callbackArg_0);
            }
        }
    };
    /**
     * A second listener on the same app selector, so a change to the chosen class is written back
     * separately from a change to the chosen entry.
     */
    private androidx.databinding.InverseBindingListener appappEntryClassAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntryClass(app)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setSingleAppModeClass((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.getAppEntryClass(app);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setSingleAppModeClass(callbackArg_0);
            }
        }
    };
    /**
     * Writes the exit-button visibility switch back to exitButtonVisible; on the forward side that
     * switch shows the stored value directly, while only its dependency value is gated by the
     * other two settings.
     */
    private androidx.databinding.InverseBindingListener exitButtonVisibilitycheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(exitButtonVisibility)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setExitButtonVisible((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(exitButtonVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setExitButtonVisible(callbackArg_0);
            }
        }
    };
    /**
     * Writes the inactivity switch at index 3 back to settings; the forward direction shows the
     * stored singleAppInactivityEnabled value even when single app mode is off.
     */
    private androidx.databinding.InverseBindingListener mboundView3checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setSingleAppInactivityEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setSingleAppInactivityEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Installed on the switch at index 5 whether or not that switch is visible.
     */
    private androidx.databinding.InverseBindingListener mboundView5checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView5)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setKillAppAtSessionEnd((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView5);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setKillAppAtSessionEnd(callbackArg_0);
            }
        }
    };
    /**
     * Writes the master switch back to singleAppModeEnabled. If the settings object then reports
     * that property, onChangeKwcsettings sets bit 0x2 and the next pass recomputes every
     * dependency gated on it.
     */
    private androidx.databinding.InverseBindingListener singleAppEnabledcheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(singleAppEnabled)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setSingleAppModeEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(singleAppEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setSingleAppModeEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Writes the exit-button switch back to exitButtonEnabled, which gates the position and
     * visibility preferences once a pass recomputes them.
     */
    private androidx.databinding.InverseBindingListener singleappExitButtoncheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(singleappExitButton)
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.setExitButtonEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(singleappExitButton);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            if ((kwcSettings) != (null)) {
                kwcSettings.setExitButtonEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Starts with every bit set so hasPendingBindings reports true from construction on; the
     * constructor's invalidateAll then narrows it to the full-rebind bit 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and collects the 9 tagged views into an array indexed by
     * binding index, 0 through 8.
     */
    public SingleAppModeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class is the number of observed local fields: only the settings
     * object, watched at local field id 0. Indices 3 and 5 are not passed up and are kept in this
     * class instead.
     */
    private SingleAppModeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ExitValidSwitchPreference) bindings[6]
            );
        // The tags were only needed to locate the views, so they are cleared once each view is
        // held.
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
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root0);
        // Schedules the first pass, which reads every property, installs the listeners and sets
        // the index 5 visibility.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the bits: 0x100 is part of every mask in executeBindings, so one
     * full pass covers whatever property bits were pending. Example: pending 0x24 becomes 0x100,
     * and the pass still refreshes killAppAtSessionEnd (mask 0x121) and singleAppModeApp (mask
     * 0x105).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including bits from a property change that no pass has handled
     * yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the kwcsettings variable id; any other id returns false without touching state,
     * and a value of the wrong type for that id fails at the cast.
     */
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

    /**
     * updateRegistration stops watching the previous settings object and watches this one at local
     * field id 0. Bit 0x1 is in every value mask, so the next pass re-reads every getter but skips
     * the listener and visibility work under 0x100. With null, every read is skipped and the views
     * receive false and null.
     */
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Only local field 0 is registered; a true result tells the binding library the change needs a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit; the whole-object id maps to 0x1, which covers
     * every value. Unknown ids return false and leave the bits as they are.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // singleAppModeEnabled
        else if (fieldId == BR.singleAppModeEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // singleAppModeApp
        else if (fieldId == BR.singleAppModeApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // singleAppModeClass
        else if (fieldId == BR.singleAppModeClass) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // singleAppInactivityEnabled
        else if (fieldId == BR.singleAppInactivityEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // killAppAtSessionEnd
        else if (fieldId == BR.killAppAtSessionEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // exitButtonEnabled
        else if (fieldId == BR.exitButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // exitButtonVisible
        else if (fieldId == BR.exitButtonVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a snapshot of the bits: reads only the getters whose masks intersect it, derives
     * the gated values, then calls each view helper whose mask intersects it. Each mask is the bit
     * of the property it needs plus 0x1 (new settings object) plus 0x100 (full rebind).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when a getter is not read, either because its bits are clear or because no
        // settings object is bound.
        java.lang.String kwcsettingsSingleAppModeClass = null;
        java.lang.String kwcsettingsSingleAppModeApp = null;
        boolean kwcsettingsExitButtonEnabled = false;
        boolean kwcsettingsExitButtonVisible = false;
        boolean kwcsettingsSingleAppInactivityEnabled = false;
        boolean kwcsettingsSingleAppModeEnabled = false;
        boolean kwcsettingsKillAppAtSessionEnd = false;
        boolean androidOsBuildVERSIONSDK_INT33 = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x1ff covers bits 0 to 8, the bits that callers of this class set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // singleAppModeEnabled is read for its own bit and also for 0x40 and 0x10, because the
            // exit-button and inactivity dependencies are both gated on it.
            if ((dirtyFlags & 0x153L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.singleAppModeEnabled
                        kwcsettingsSingleAppModeEnabled = kwcsettings.getSingleAppModeEnabled();
                    }
                // Records which way the exit-button gate goes. Example: dirty 0x40 with single app
                // mode on sets 0x400, which makes the re-read below fetch exitButtonEnabled.
                if((dirtyFlags & 0x143L) != 0) {
                    if(kwcsettingsSingleAppModeEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Same split for the inactivity gate, using 0x4000 and 0x2000.
                if((dirtyFlags & 0x113L) != 0) {
                    if(kwcsettingsSingleAppModeEnabled) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }

            // Each remaining block reads one getter when its own bit, 0x1 or 0x100 is set; here
            // 0x181 is bit 0x80 for exitButtonVisible.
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
            // 0x109 and 0x105 follow the same pattern for the class and app strings, which stay
            // null when unread.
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

        // The SDK level is checked only on a full rebind, since it cannot change while the app
        // runs.
        if((dirtyFlags & 0x100L) != 0) {

                // read Build.VERSION.SDK_INT > 33
                androidOsBuildVERSIONSDK_INT33 = android.os.Build.VERSION.SDK_INT > 33;
            if((dirtyFlags & 0x100L) != 0) {
                if(androidOsBuildVERSIONSDK_INT33) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // read kwcsettings.exitButtonEnabled again when single app mode is enabled
        boolean kwcsettingsExitButtonEnabledSingleAppModeEnabled = kwcsettingsExitButtonEnabled;
        // Needed when only singleAppModeEnabled changed: with dirty 0x2, mask 0x141 does not
        // match, so exitButtonEnabled was not read above, yet 0x143 matched and set 0x400; this
        // fetches the value the gate needs.
        if ((dirtyFlags & 0x400L) != 0 && (kwcsettings) != (null)) {
            kwcsettingsExitButtonEnabledSingleAppModeEnabled = kwcsettings.getExitButtonEnabled();
        }
        // read kwcsettings.singleAppInactivityEnabled again when single app mode is enabled
        boolean kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabled = kwcsettingsSingleAppInactivityEnabled;
        // Same case for inactivity: dirty 0x2 with single app mode on sets 0x4000 but misses mask
        // 0x111, so the value is read here.
        if ((dirtyFlags & 0x4000L) != 0 && kwcsettings != null) {
            kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabled = kwcsettings.getSingleAppInactivityEnabled();
        }

            // read (kwcsettings.singleAppModeEnabled) ? (kwcsettings.exitButtonEnabled) : (false)
        boolean kwcsettingsExitButtonEnabledSingleAppModeEnabledFinal = ((dirtyFlags & 0x143L) != 0) ? ((kwcsettingsSingleAppModeEnabled) ? (kwcsettingsExitButtonEnabledSingleAppModeEnabled) : (false)) : false;
            // read (kwcsettings.singleAppModeEnabled) ? (kwcsettings.singleAppInactivityEnabled) : (false)
        boolean kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabledFinal = ((dirtyFlags & 0x113L) != 0) ? ((kwcsettingsSingleAppModeEnabled) ? (kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabled) : (false)) : false;
        // The accessibility and kill-app preferences depend on both settings. Example: single app
        // mode on and inactivity off gives false; single app mode off gives false whatever
        // inactivity holds.
        if ((dirtyFlags & 0x113L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.accessibilityPref, kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabledFinal);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabledFinal);
        }
        // The master switch shows singleAppModeEnabled, and the app selector, inactivity switch
        // and exit-button switch take it directly as their dependency.
        if ((dirtyFlags & 0x103L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.app, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView3, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.singleAppEnabled, kwcsettingsSingleAppModeEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.singleappExitButton, kwcsettingsSingleAppModeEnabled);
        }
        // Updates the selector's entry only when singleAppModeApp, the object or a full rebind is
        // dirty; the entry is null when no settings object is bound.
        if ((dirtyFlags & 0x105L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntry(this.app, kwcsettingsSingleAppModeApp);
        }
        // Listeners are handed over only on a full rebind, so later property passes do not
        // re-install them. The switch at index 5 is also hidden here when the SDK level is above
        // 33, e.g. GONE at 34 and VISIBLE at 33.
        if ((dirtyFlags & 0x100L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setListener(this.app, (androidx.databinding.InverseBindingListener)appappEntryAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setEntryClassListener(this.app, (androidx.databinding.InverseBindingListener)appappEntryClassAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.exitButtonVisibility, (androidx.databinding.InverseBindingListener)exitButtonVisibilitycheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);

                // setVisibility(Build.VERSION.SDK_INT > 33, GONE)
                this.mboundView5.setVisibility(!androidOsBuildVERSIONSDK_INT33 ? View.VISIBLE : View.GONE);

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, (androidx.databinding.InverseBindingListener)mboundView5checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.singleAppEnabled, (androidx.databinding.InverseBindingListener)singleAppEnabledcheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.singleappExitButton, (androidx.databinding.InverseBindingListener)singleappExitButtoncheckedAttrChanged);
        }
        // The class entry is pushed separately from the app entry, under its own bit 0x8.
        if ((dirtyFlags & 0x109L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference.setAppEntryClass(this.app, kwcsettingsSingleAppModeClass);
        }
        // Position and visibility preferences get a true dependency only when both single app mode
        // and the exit button are on; e.g. mode off with button on gives false.
        if ((dirtyFlags & 0x143L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.exitButtonPosition, kwcsettingsExitButtonEnabledSingleAppModeEnabledFinal);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.exitButtonVisibility, kwcsettingsExitButtonEnabledSingleAppModeEnabledFinal);
        }
        // Shows the stored exitButtonVisible value; no gating applies to the checked state.
        if ((dirtyFlags & 0x181L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.exitButtonVisibility, kwcsettingsExitButtonVisible);
        }
        // Shows the stored inactivity value; the gated value only drives dependencies. After dirty
        // 0x10 with single app mode off, the value comes from the read under 0x111.
        if ((dirtyFlags & 0x111L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsSingleAppInactivityEnabledSingleAppModeEnabled);
        }
        // The checked state is refreshed even while the switch is hidden.
        if ((dirtyFlags & 0x121L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsKillAppAtSessionEnd);
        }
        // Shows the stored exitButtonEnabled value; when only bit 0x40 is dirty, this reflects the
        // read under 0x141.
        if ((dirtyFlags & 0x141L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.singleappExitButton, kwcsettingsExitButtonEnabledSingleAppModeEnabled);
        }
    }
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.singleAppModeEnabled
        flag 2 (0x4L): kwcsettings.singleAppModeApp
        flag 3 (0x8L): kwcsettings.singleAppModeClass
        flag 4 (0x10L): kwcsettings.singleAppInactivityEnabled
        flag 5 (0x20L): kwcsettings.killAppAtSessionEnd
        flag 6 (0x40L): kwcsettings.exitButtonEnabled
        flag 7 (0x80L): kwcsettings.exitButtonVisible
        flag 8 (0x100L): full rebind (listeners and visibility)
        flag 9 (0x200L): kwcsettings.singleAppModeEnabled is false, for the exit button dependency
        flag 10 (0x400L): kwcsettings.singleAppModeEnabled is true, for the exit button dependency
        flag 11 (0x800L): Build.VERSION.SDK_INT > 33 is false
        flag 12 (0x1000L): Build.VERSION.SDK_INT > 33 is true
        flag 13 (0x2000L): kwcsettings.singleAppModeEnabled is false, for the inactivity dependency
        flag 14 (0x4000L): kwcsettings.singleAppModeEnabled is true, for the inactivity dependency
    flag mapping end*/
}
