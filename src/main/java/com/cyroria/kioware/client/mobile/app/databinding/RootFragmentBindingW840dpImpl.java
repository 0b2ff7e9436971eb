/*
 * Binds one KWCSettings model two ways to eight switch preferences inside a scroll view. The model
 * setter and the model's property notifications each set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the properties whose
 * bits are set and pushes them into the matching switches. In the other direction, each switch's
 * listener reads its checked state and writes it back through the model's setter. Bit 0x200 marks
 * a full refresh, set by invalidateAll: it attaches the listeners, shows or hides switches 2 to 8
 * from SystemAppUtils.DEFAULT.isAvailable() and re-reads every property.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.RootUtils;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class RootFragmentBindingW840dpImpl extends RootFragmentBinding  {

    /**
     * Null includes and no id-only views, so mapBindings fills only the slots of views tagged for
     * binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slots 1 to 8 of the bindings array are bound, in order, to rootEnableExitShutdownOption,
     * rootHideStatusBar, rootHideSystemBar, rootEnableRecentTaskButton, rootEnableBackButton,
     * rootEnableHomeButton, rootEnableScreenshotButton and rootEnableVolumeButton.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView5;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView6;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView8;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when switch 1 changes state. It reads mKwcsettings at call time, not when the
            // listener was made, so a model swapped in later by setKwcsettings receives the value
            // without the listener being attached again.
            boolean stateValue = KWSwitchPreference.getChecked(mboundView1);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableExitShutdownOption = stateValue
            boolean kwcSettingsRootEnableExitShutdownOption = stateValue;
            // With no model bound, the toggle is stored nowhere, and the next binding pass resets
            // the switch to false.
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableExitShutdownOption(kwcSettingsRootEnableExitShutdownOption);
            }
        }
    };
    /**
     * Listeners 2 to 8 repeat the first listener's steps, each reading its own switch and calling
     * the matching setter, with the same null-model guard.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView2);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootHideStatusBar = stateValue
            boolean kwcSettingsRootHideStatusBar = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootHideStatusBar(kwcSettingsRootHideStatusBar);
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView3);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootHideSystemBar = stateValue
            boolean kwcSettingsRootHideSystemBar = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootHideSystemBar(kwcSettingsRootHideSystemBar);
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView4);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableRecentTaskButton = stateValue
            boolean kwcSettingsRootEnableRecentTaskButton = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableRecentTaskButton(kwcSettingsRootEnableRecentTaskButton);
            }
        }
    };
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView5);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableBackButton = stateValue
            boolean kwcSettingsRootEnableBackButton = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableBackButton(kwcSettingsRootEnableBackButton);
            }
        }
    };
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView6);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableHomeButton = stateValue
            boolean kwcSettingsRootEnableHomeButton = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableHomeButton(kwcSettingsRootEnableHomeButton);
            }
        }
    };
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView7);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableScreenshotButton = stateValue
            boolean kwcSettingsRootEnableScreenshotButton = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableScreenshotButton(kwcSettingsRootEnableScreenshotButton);
            }
        }
    };
    /**
     * The last listener pairs switch 8 with the volume button setting; only executeBindings
     * attaches these listeners, during a full refresh.
     */
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean stateValue = KWSwitchPreference.getChecked(mboundView8);
            KWCSettings kwcSettings = mKwcsettings;
            // kwcSettings.rootEnableVolumeButton = stateValue
            boolean kwcSettingsRootEnableVolumeButton = stateValue;
            if ((kwcSettings) != (null)) {
                kwcSettings.setRootEnableVolumeButton(kwcSettingsRootEnableVolumeButton);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns nine slots: slot 0 is the ScrollView
     * and slots 1 to 8 are the switches.
     */
    public RootFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RootFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only field id 0, the KWCSettings model, is
        // ever registered.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Each tag that marked a view for binding is cleared once the view has been captured into
        // its field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        // Schedules the first pass with only bit 0x200 set, which attaches listeners and sets
        // visibility even before any model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone already reaches every block in
                // executeBindings. Each mask there includes it; for example, 0x203 & 0x200 is
                // non-zero.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether for the model, a single property or a full refresh, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Registers the new model as local field 0, so its property notifications arrive at
        // onFieldChange with localFieldId 0; this replaces the registration of the model set
        // before.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every property mask (0x203, 0x205, … 0x301), so a new model refreshes
            // all eight switches on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks observing this binding that its kwcsettings variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id is ignored and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model notification to a dirty bit and returns true so the base class schedules a
     * rebind. Unknown property ids return false and cause no rebind.
     */
    private boolean onChangeKwcsettings(KWCSettings object, int fieldId) {
        // BR._all means the whole model changed, so it sets the same bit as a new model and every
        // switch is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableExitShutdownOption) { // rootEnableExitShutdownOption
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rootHideStatusBar) { // rootHideStatusBar
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rootHideSystemBar) { // rootHideSystemBar
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableRecentTaskButton) { // rootEnableRecentTaskButton
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableBackButton) { // rootEnableBackButton
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableHomeButton) { // rootEnableHomeButton
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableScreenshotButton) { // rootEnableScreenshotButton
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rootEnableVolumeButton) { // rootEnableVolumeButton
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // A property this layout does not display is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsRootEnableRecentTaskButton = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsRootEnableVolumeButton = false;
        // Locals start at false or 0, so a null model leaves every switch unchecked.
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE = 0;
        boolean kwcsettingsRootHideSystemBar = false;
        boolean kwcsettingsRootEnableExitShutdownOption = false;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE1 = 0;
        boolean kwcsettingsRootEnableBackButton = false;
        boolean kwcsettingsRootHideStatusBar = false;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE2 = 0;
        boolean kwcsettingsRootEnableScreenshotButton = false;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE3 = 0;
        boolean kwcsettingsRootEnableHomeButton = false;
        boolean booleanSystemAppUtilsDEFAULTIsAvailable = false;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView2AndroidViewVISIBLEAndroidViewGONE = 0;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView3AndroidViewVISIBLEAndroidViewGONE = 0;
        int booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView8AndroidViewVISIBLEAndroidViewGONE = 0;

        // Only a full refresh evaluates availability.
        if ((dirtyFlags & 0x200L) != 0) {
                // flags 12 to 15 record the visibility expressions; nothing reads them later
                booleanSystemAppUtilsDEFAULTIsAvailable = SystemAppUtils.DEFAULT.isAvailable();
                RootUtils.DEFAULT.isAvailable();
                dirtyFlags |= booleanSystemAppUtilsDEFAULTIsAvailable ? 0x1000L : 0x2000L;
                dirtyFlags |= SystemAppUtils.DEFAULT.isAvailable() ? 0x8000L : 0x4000L;
        }
        // 0x3ff covers bits 0 to 9, meaning any model bit, property bit or the full-refresh bit.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // Each read has the mask 0x200 | 0x1 | its property bit. For example, 0x281 is
                // 0x200 + 0x80 + 0x1, so the screenshot getter runs on a full refresh, on a new
                // model or when that one property changes.
                if ((dirtyFlags & 0x281L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableScreenshotButton = kwcsettings.getRootEnableScreenshotButton();
                        }
                }
                if ((dirtyFlags & 0x211L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableRecentTaskButton = kwcsettings.getRootEnableRecentTaskButton();
                        }
                }
                if ((dirtyFlags & 0x221L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableBackButton = kwcsettings.getRootEnableBackButton();
                        }
                }
                if ((dirtyFlags & 0x209L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootHideSystemBar = kwcsettings.getRootHideSystemBar();
                        }
                }
                if ((dirtyFlags & 0x205L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootHideStatusBar = kwcsettings.getRootHideStatusBar();
                        }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableVolumeButton = kwcsettings.getRootEnableVolumeButton();
                        }
                }
                if ((dirtyFlags & 0x203L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableExitShutdownOption = kwcsettings.getRootEnableExitShutdownOption();
                        }
                }
                if ((dirtyFlags & 0x241L) != 0) {
                        if (kwcsettings != null) {
                            kwcsettingsRootEnableHomeButton = kwcsettings.getRootEnableHomeButton();
                        }
                }
        }
        // This uses the same mask as the read of rootEnableExitShutdownOption, so the switch is
        // written only with a value fetched in this pass.
        if ((dirtyFlags & 0x203L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRootEnableExitShutdownOption);
        }
        // Listeners are attached only on a full refresh, since the listener fields never change.
        // Visibility is also set only here, so a later change in
        // SystemAppUtils.DEFAULT.isAvailable() is not shown until invalidateAll runs again.
        if ((dirtyFlags & 0x200L) != 0) {
            KWSwitchPreference.setListener(this.mboundView1, (InverseBindingListener)mboundView1checkedAttrChanged);
            // VISIBLE when available, otherwise GONE, which also drops the switch's space from the
            // layout.
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView2AndroidViewVISIBLEAndroidViewGONE = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView2.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView2AndroidViewVISIBLEAndroidViewGONE);
            KWSwitchPreference.setListener(this.mboundView2, (InverseBindingListener)mboundView2checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailable = SystemAppUtils.DEFAULT.isAvailable();
            RootUtils.DEFAULT.isAvailable();
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView3AndroidViewVISIBLEAndroidViewGONE = booleanSystemAppUtilsDEFAULTIsAvailable ? View.VISIBLE : View.GONE;
            this.mboundView3.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView3AndroidViewVISIBLEAndroidViewGONE);
            KWSwitchPreference.setListener(this.mboundView3, (InverseBindingListener)mboundView3checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView4.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE);
            KWSwitchPreference.setListener(this.mboundView4, (InverseBindingListener)mboundView4checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE1 = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView5.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE1);
            KWSwitchPreference.setListener(this.mboundView5, (InverseBindingListener)mboundView5checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE2 = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView6.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE2);
            KWSwitchPreference.setListener(this.mboundView6, (InverseBindingListener)mboundView6checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE3 = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView7.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONE3);
            KWSwitchPreference.setListener(this.mboundView7, (InverseBindingListener)mboundView7checkedAttrChanged);
            booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView8AndroidViewVISIBLEAndroidViewGONE = SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE;
            this.mboundView8.setVisibility(booleanSystemAppUtilsDEFAULTIsAvailableViewVISIBLEViewGONEMboundView8AndroidViewVISIBLEAndroidViewGONE);
            KWSwitchPreference.setListener(this.mboundView8, (InverseBindingListener)mboundView8checkedAttrChanged);
        }
        // Example: a rootHideStatusBar notification sets bit 0x4. The mask 0x205 then matches only
        // this write and its read, so only switch 2 is rebound.
        if ((dirtyFlags & 0x205L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsRootHideStatusBar);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsRootHideSystemBar);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsRootEnableRecentTaskButton);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsRootEnableBackButton);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsRootEnableHomeButton);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsRootEnableScreenshotButton);
        }
        // The volume switch follows the same rule as the others, with mask 0x301 = 0x200 + 0x100 +
        // 0x1.
        if ((dirtyFlags & 0x301L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsRootEnableVolumeButton);
        }
    }
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.rootEnableExitShutdownOption
        flag 2 (0x4L): kwcsettings.rootHideStatusBar
        flag 3 (0x8L): kwcsettings.rootHideSystemBar
        flag 4 (0x10L): kwcsettings.rootEnableRecentTaskButton
        flag 5 (0x20L): kwcsettings.rootEnableBackButton
        flag 6 (0x40L): kwcsettings.rootEnableHomeButton
        flag 7 (0x80L): kwcsettings.rootEnableScreenshotButton
        flag 8 (0x100L): kwcsettings.rootEnableVolumeButton
        flag 9 (0x200L): null
        flags 12, 13 (0x1000L, 0x2000L): SystemAppUtils.DEFAULT.isAvailable()
        flags 14, 15 (0x4000L, 0x8000L): SystemAppUtils.DEFAULT.isAvailable()
    flag mapping end*/
}
