/*
 * Keeps a settings screen's widgets and a KWCSettings model in step in both directions. A model
 * handed to setKwcsettings or setVariable is registered as observable slot 0. Each property change
 * it reports sets one bit in mDirtyFlags. executeBindings later takes and clears those bits, reads
 * only the changed getters and pushes the values into their widgets. Listener, visibility and
 * dependency setup runs only on a full invalidation, and edits made in the widgets travel back
 * through the InverseBindingListener fields into the current model's setters.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

/**
 * mDirtyFlags bits: 0x1 means the model was replaced or all its properties changed. 0x2 through
 * 0x1000 mark one property each, in the order fingerprintExitEnabled, passcodeProtectCt,
 * disableNotificationShade, hideSystemDialogs, showBlockedMsgs, browserApp, exitScreenTimeout,
 * quickExitEnabled, ctPasscode, hideStatusBar, homeApp, protocolACL. 0x2000 requests a full
 * rebind.
 */
public class SecurityFragmentBindingW840dpImpl extends SecurityFragmentBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the device_admin view slot 14 of the bindings array even though no expression
        // reads or writes it; the constructor passes that slot to the superclass as a
        // KWSwitchPreference.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_admin, 14);
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView11;
    /**
     * The mboundView fields hold bound widgets that the superclass does not expose; each is cast
     * from the bindings slot matching its number, so the slot numbers must agree with the layout
     * or the casts fail.
     */
    @NonNull
    private final KWSwitchPreference mboundView2;
    @NonNull
    private final KWSwitchPreference mboundView3;
    @NonNull
    private final KWSwitchPreference mboundView4;
    @NonNull
    private final KWSwitchPreference mboundView5;
    @NonNull
    private final KWPreference mboundView7;
    @NonNull
    private final KWSwitchPreference mboundView9;

    /**
     * mapBindings walks root and fills a 15-slot array, indexes 0 to 14, which the private
     * constructor unpacks.
     */
    public SecurityFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SecurityFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only slot 0, used for the KWCSettings model,
        // exists. Each cast throws ClassCastException if the layout puts a different view type in
        // that slot.
        super(bindingComponent, root, 1
            , (AppSelectPreference) bindings[6]
            , (PasscodePreference) bindings[10]
            , (KWSwitchPreference) bindings[14]
            , (KWNumberPickerPreference) bindings[8]
            , (KWSwitchPreference) bindings[1]
            , (AppSelectPreference) bindings[12]
            , (KWEditTextPreference) bindings[13]
            , (ScrollView) bindings[0]
            );
        // Once each view is held in a field, its tag is cleared, so the tags that let mapBindings
        // find the views do not stay on them.
        this.browserApp.setTag(null);
        this.ctPasscode.setTag(null);
        this.exitScreenTimeout.setTag(null);
        this.fingerprintExit.setTag(null);
        this.homeApp.setTag(null);
        this.mboundView11 = (KWSwitchPreference) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (KWPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.protocolAcl.setTag(null);
        this.scrollView.setTag(null);
        // Links root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // The field initializer starts mDirtyFlags at all ones, and invalidateAll replaces that
        // with 0x2000, so the first executeBindings pass does the full setup and reads every
        // property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x2000 alone suffices because every read and write mask in
                // executeBindings includes it, so earlier property bits add nothing.
                mDirtyFlags = 0x2000L;
        }
        // Schedules a later executeBindings pass instead of binding inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value; with no
            // included layouts there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.kwcsettings. Any other id changes nothing and returns false, so the
     * caller learns that this layout has no such variable. A non-KWCSettings object passed for
     * that id throws at the cast.
     */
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
        // Registering before the assignment moves observation from the old model to the new one,
        // so the replaced model no longer sets bits here; a null argument leaves slot 0 with
        // nothing registered.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every property mask in executeBindings, so a new model, or null,
            // re-reads all properties; with null every widget gets false, 0 or null.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the kwcsettings variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot id returns false, which asks
        // for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each reported property id to its own bit, so the next pass updates only that property's
     * widget. Returning true asks for a rebind; an unlisted id sets nothing and returns false.
     * Example: a change reported as BR.homeApp sets 0x800, and of all the masks only 0x2801
     * matches it, so only homeApp gets a new entry.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // fingerprintExitEnabled
        else if (fieldId == BR.fingerprintExitEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // passcodeProtectCt
        else if (fieldId == BR.passcodeProtectCt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // disableNotificationShade
        else if (fieldId == BR.disableNotificationShade) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // hideSystemDialogs
        else if (fieldId == BR.hideSystemDialogs) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // showBlockedMsgs
        else if (fieldId == BR.showBlockedMsgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // browserApp
        else if (fieldId == BR.browserApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // exitScreenTimeout
        else if (fieldId == BR.exitScreenTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // quickExitEnabled
        else if (fieldId == BR.quickExitEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // ctPasscode
        else if (fieldId == BR.ctPasscode) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // hideStatusBar
        else if (fieldId == BR.hideStatusBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // homeApp
        else if (fieldId == BR.homeApp) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // protocolACL
        else if (fieldId == BR.protocolACL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change reported while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null model. A value that is not read keeps its default but is also never
        // written, because each write below tests the same mask as its read.
        boolean kwcsettingsHideStatusBar = false;
        boolean kwcsettingsPasscodeProtectCt = false;
        boolean kwcsettingsShowBlockedMsgs = false;
        boolean kwcsettingsFingerprintExitEnabled = false;
        boolean kwcsettingsDisableNotificationShade = false;
        boolean kwcsettingsQuickExitEnabled = false;
        boolean kwcsettingsHideSystemDialogs = false;
        int KwcsettingsExitScreenTimeout = 0;
        String kwcsettingsCtPasscode = null;
        String kwcsettingsBrowserApp = null;
        String kwcsettingsHomeApp = null;
        String kwcsettingsProtocolACL = null;
        // Read once, so the whole pass uses one model even if setKwcsettings swaps it meanwhile.
        KWCSettings kwcsettings = mKwcsettings;

        // 0x3fff covers bits 0x1 through 0x2000, that is the model, all twelve properties and the
        // full-rebind bit.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each read mask is the property's bit plus 0x1 and 0x2000; here 0x2401 =
            // hideStatusBar 0x400 + model 0x1 + full rebind 0x2000.
            if ((dirtyFlags & 0x2401L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.hideStatusBar
                    kwcsettingsHideStatusBar = kwcsettings.getHideStatusBar();
                }
            }

            // 0x2081 = exitScreenTimeout 0x80 + 0x1 + 0x2000; with a null model the number picker
            // receives 0.
            if ((dirtyFlags & 0x2081L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.exitScreenTimeout
                    KwcsettingsExitScreenTimeout = kwcsettings.getExitScreenTimeout();
                }
            }

            // This one value drives two widgets below: the switch mboundView2 and the dependency
            // of ctPasscode.
            if ((dirtyFlags & 0x2005L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.passcodeProtectCt
                    kwcsettingsPasscodeProtectCt = kwcsettings.getPasscodeProtectCt();
                }
            }

            if ((dirtyFlags & 0x2021L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.showBlockedMsgs
                    kwcsettingsShowBlockedMsgs = kwcsettings.getShowBlockedMsgs();
                }
            }

            if ((dirtyFlags & 0x2801L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.homeApp
                    kwcsettingsHomeApp = kwcsettings.getHomeApp();
                }
            }

            if ((dirtyFlags & 0x2003L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.fingerprintExitEnabled
                    kwcsettingsFingerprintExitEnabled = kwcsettings.getFingerprintExitEnabled();
                }
            }

            if ((dirtyFlags & 0x2009L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.disableNotificationShade
                    kwcsettingsDisableNotificationShade = kwcsettings.getDisableNotificationShade();
                }
            }

            // 0x3001 is the only mask that reaches bit 0x1000, the top property bit.
            if ((dirtyFlags & 0x3001L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.protocolACL
                    kwcsettingsProtocolACL = kwcsettings.getProtocolACL();
                }
            }

            if ((dirtyFlags & 0x2201L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.ctPasscode
                    kwcsettingsCtPasscode = kwcsettings.getCtPasscode();
                }
            }

            if ((dirtyFlags & 0x2101L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.quickExitEnabled
                    kwcsettingsQuickExitEnabled = kwcsettings.getQuickExitEnabled();
                }
            }

            if ((dirtyFlags & 0x2041L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.browserApp
                    kwcsettingsBrowserApp = kwcsettings.getBrowserApp();
                }
            }

            if ((dirtyFlags & 0x2011L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.hideSystemDialogs
                    kwcsettingsHideSystemDialogs = kwcsettings.getHideSystemDialogs();
                }
            }
        }

        // record which branch of each SDK-dependent expression applies
        if ((dirtyFlags & 0x2000L) != 0) {
            // Runs only on a full rebind. The branch bits go into the local dirtyFlags copy only
            // and never reach mDirtyFlags; the visibility lines below test the same conditions
            // again directly.
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= Build.VERSION.SDK_INT >= 26 ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= Build.VERSION.SDK_INT >= 29 ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= Build.VERSION.SDK_INT >= 31 ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= Build.VERSION.SDK_INT >= 31 ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                // True on SDK 26 or higher or when KioWareApplication.isChromeOS() returns true;
                // otherwise bit 0x40000 is recorded.
                dirtyFlags |= Build.VERSION.SDK_INT >= 26 || KioWareApplication.isChromeOS() ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                // Adds SystemAppUtils.DEFAULT.isAvailable() as a third alternative, the same test
                // that hides mboundView11 below.
                dirtyFlags |= Build.VERSION.SDK_INT >= 26 || KioWareApplication.isChromeOS()
                        || SystemAppUtils.DEFAULT.isAvailable() ? 0x20000L : 0x10000L;
            }
        }

        // browserApp is refreshed when its property, the model or a full rebind is dirty; with a
        // null model setAppEntry receives null.
        if (((dirtyFlags & 0x2041L) != 0)) {
            AppSelectPreference.setAppEntry(this.browserApp, kwcsettingsBrowserApp);
        }
        // Full-rebind setup. Inverse listeners are attached here. The SDK-based visibilities and
        // the accessibility-based dependency of mboundView3 are worked out only here, so a later
        // change in accessibility state shows only after the next invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {
            AppSelectPreference.setListener(this.browserApp, browserAppappEntryAttrChanged);
            PasscodePreference.setListener(this.ctPasscode, ctPasscodepasscodeAttrChanged);
            KWNumberPickerPreference.setListener(this.exitScreenTimeout, exitScreenTimeoutvalueAttrChanged);
            KWSwitchPreference.setListener(this.fingerprintExit, fingerprintExitcheckedAttrChanged);
            AppSelectPreference.setListener(this.homeApp, homeAppappEntryAttrChanged);
            // Hidden when the SDK is 26 or higher, isChromeOS() is true or isAvailable() is true.
            // Example: on SDK 24, with both calls false, it stays visible. || short-circuits, so
            // on SDK 26 or higher neither call is made.
            this.mboundView11.setVisibility((Build.VERSION.SDK_INT >= 26 || KioWareApplication.isChromeOS()
                    || SystemAppUtils.DEFAULT.isAvailable()) ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.mboundView11, mboundView11checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            this.mboundView3.setVisibility(Build.VERSION.SDK_INT >= 31 ? View.VISIBLE : View.GONE);
            // The dependency takes whether the accessibility service is enabled at full-rebind
            // time, not a model property.
            KWPreference.setDependency(this.mboundView3, Utils.isAccessibilityServiceEnabled());
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            this.mboundView4.setVisibility(Build.VERSION.SDK_INT >= 31 ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            // Shown only below SDK 29; mboundView7 gets no value or listener binding in this
            // class.
            this.mboundView7.setVisibility(Build.VERSION.SDK_INT >= 29 ? View.GONE : View.VISIBLE);
            KWSwitchPreference.setListener(this.mboundView9, mboundView9checkedAttrChanged);
            KWEditTextPreference.setListener(this.protocolAcl, protocolAcltextAttrChanged);
        }
        // One value sets both the mboundView2 switch and ctPasscode's dependency. Toggling the
        // switch goes back through mboundView2checkedAttrChanged to the model, and once the model
        // reports passcodeProtectCt, the next pass updates the dependency.
        if ((dirtyFlags & 0x2005L) != 0) {
            KWPreference.setDependency(this.ctPasscode, kwcsettingsPasscodeProtectCt);
            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsPasscodeProtectCt);
        }
        if (((dirtyFlags & 0x2201L) != 0)) {
            // With a null model the passcode preference receives null.
            PasscodePreference.setPasscode(this.ctPasscode, kwcsettingsCtPasscode);
        }
        if (((dirtyFlags & 0x2081L) != 0)) {
            KWNumberPickerPreference.setValue(this.exitScreenTimeout, KwcsettingsExitScreenTimeout);
        }
        if (((dirtyFlags & 0x2003L) != 0)) {
            // fingerprintExit shows fingerprintExitEnabled; it is refreshed for bit 0x2, the model
            // or a full rebind.
            KWSwitchPreference.setChecked(this.fingerprintExit, kwcsettingsFingerprintExitEnabled);
        }
        if (((dirtyFlags & 0x2801L) != 0)) {
            AppSelectPreference.setAppEntry(this.homeApp, kwcsettingsHomeApp);
        }
        if (((dirtyFlags & 0x2401L) != 0)) {
            // mboundView11 is checked from hideStatusBar even when the visibility test above has
            // hidden it.
            KWSwitchPreference.setChecked(this.mboundView11, kwcsettingsHideStatusBar);
        }
        if (((dirtyFlags & 0x2009L) != 0)) {
            // mboundView3 gets its checked state on every SDK, including below 31 where it is
            // hidden.
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsDisableNotificationShade);
        }
        if (((dirtyFlags & 0x2011L) != 0)) {
            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsHideSystemDialogs);
        }
        if (((dirtyFlags & 0x2021L) != 0)) {
            KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsShowBlockedMsgs);
        }
        if (((dirtyFlags & 0x2101L) != 0)) {
            // mboundView9 shows quickExitEnabled, mask 0x2101.
            KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsQuickExitEnabled);
        }
        if (((dirtyFlags & 0x3001L) != 0)) {
            // With a null model the edit text preference receives null.
            KWEditTextPreference.setText(this.protocolAcl, kwcsettingsProtocolACL);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener browserAppappEntryAttrChanged = new InverseBindingListener() {
        // Reads the widget's current value through the widget type's static getter and passes it
        // to the matching setter of whichever model is set at that moment; with no model the edit
        // is dropped and the widget keeps its value until the next rebind writes over it.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.browserApp
            // browserApp.appEntry
            String browserAppAppEntry = AppSelectPreference.getAppEntry(browserApp);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setBrowserApp(browserAppAppEntry);
            }
        }
    };
    private InverseBindingListener ctPasscodepasscodeAttrChanged = new InverseBindingListener() {
        // The passcode string is passed to setCtPasscode as returned by
        // PasscodePreference.getPasscode.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.ctPasscode
            // ctPasscode.passcode
            String ctPasscodePasscode = PasscodePreference.getPasscode(ctPasscode);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setCtPasscode(ctPasscodePasscode);
            }
        }
    };
    private InverseBindingListener exitScreenTimeoutvalueAttrChanged = new InverseBindingListener() {
        // The picker's int value is written as is; this class imposes no range on it.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.exitScreenTimeout
            // exitScreenTimeout.value
            int exitScreenTimeoutValue = KWNumberPickerPreference.getValue(exitScreenTimeout);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setExitScreenTimeout(exitScreenTimeoutValue);
            }
        }
    };
    private InverseBindingListener fingerprintExitcheckedAttrChanged = new InverseBindingListener() {
        // Attached to fingerprintExit only in the full-rebind block, so it fires only after the
        // first executeBindings pass.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fingerprintExitEnabled
            // fingerprintExit.checked
            boolean fingerprintExitChecked = KWSwitchPreference.getChecked(fingerprintExit);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setFingerprintExitEnabled(fingerprintExitChecked);
            }
        }
    };
    private InverseBindingListener homeAppappEntryAttrChanged = new InverseBindingListener() {
        // Same pattern as browserApp, but writes the homeApp property.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.homeApp
            // homeApp.appEntry
            String homeAppAppEntry = AppSelectPreference.getAppEntry(homeApp);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setHomeApp(homeAppAppEntry);
            }
        }
    };
    private InverseBindingListener mboundView11checkedAttrChanged = new InverseBindingListener() {
        // Writes hideStatusBar from mboundView11, whose visibility depends on the SDK,
        // isChromeOS() and isAvailable().
        @Override
        public void onChange() {
            // Inverse of kwcsettings.hideStatusBar
            // mboundView11.checked
            boolean mboundView11Checked = KWSwitchPreference.getChecked(mboundView11);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setHideStatusBar(mboundView11Checked);
            }
        }
    };
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        // Writes passcodeProtectCt, the value that also sets ctPasscode's dependency on the next
        // pass.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.passcodeProtectCt
            // mboundView2.checked
            boolean mboundView2Checked = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setPasscodeProtectCt(mboundView2Checked);
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Attached whatever the SDK, even where mboundView3 is hidden.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.disableNotificationShade
            // mboundView3.checked
            boolean mboundView3Checked = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setDisableNotificationShade(mboundView3Checked);
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // mboundView4 is the switch shown below SDK 31; it writes hideSystemDialogs.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.hideSystemDialogs
            // mboundView4.checked
            boolean mboundView4Checked = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setHideSystemDialogs(mboundView4Checked);
            }
        }
    };
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        // Writes showBlockedMsgs from mboundView5, which has no visibility rule.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.showBlockedMsgs
            // mboundView5.checked
            boolean mboundView5Checked = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setShowBlockedMsgs(mboundView5Checked);
            }
        }
    };
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        // Writes quickExitEnabled from mboundView9.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.quickExitEnabled
            // mboundView9.checked
            boolean mboundView9Checked = KWSwitchPreference.getChecked(mboundView9);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setQuickExitEnabled(mboundView9Checked);
            }
        }
    };
    private InverseBindingListener protocolAcltextAttrChanged = new InverseBindingListener() {
        // Passes the edit text preference's string to setProtocolACL, bit 0x1000 on the read side.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.protocolACL
            // protocolAcl.text
            String protocolAclText = KWEditTextPreference.getText(protocolAcl);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setProtocolACL(protocolAclText);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
