/*
 * Keeps a form of preference views and a KWCSettings object in step in both directions.
 * setKwcsettings, or a property change reported through onFieldChange, sets bits in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits, reads only the settings
 * properties whose bits are set, and pushes them into the matching views along with several enable
 * dependencies derived from them. In the other direction, each view gets an InverseBindingListener
 * that reads the view's current value and writes it into whatever settings object is current.
 * Three objects are observed by slot (settings 0, its auto import location 1, its main browser
 * element 2), and only a full invalidation (bit 0x20000) installs the listeners and the one-time
 * view setup.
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
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalStartPagesPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

import java.util.ArrayList;

/**
 * Concrete binding for the general settings form; the named view fields and mKwcsettings that it
 * reads and assigns come from GeneralFragmentBinding through the super constructor.
 */
public class GeneralFragmentBindingImpl extends GeneralFragmentBinding  {

    /**
     * Both stay null, which tells mapBindings there are no included layouts and no extra id-only
     * views, so the bindings array holds just the tagged views at indices 0 to 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // inverse binding listeners: push view changes back into the settings model
    private InverseBindingListener additionalStartPageslistAttrChanged = new InverseBindingListener() {
        // Every listener below has the same shape: read the current value out of one view through
        // its static accessor, then store it in the settings object held at that moment. If no
        // settings object has been set, the user's edit stays only in the view. These listeners
        // are attached to their views only in the full-invalidation branch of executeBindings.
        @Override
        public void onChange() {
            // Inverse of KWListPreference.getList(additionalStartPages)
            //         is kwcsettings.setAdditionalStartPages(list)
            ArrayList list = KWListPreference.getList(additionalStartPages);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // Testing the local copy rather than the field means a setKwcsettings(null) racing
            // with this callback cannot turn the check into a null dereference; the edit then
            // lands on whichever object was read.
            if (kwcsettings != null) {
                kwcsettings.setAdditionalStartPages(list);
            }
        }
    };
    private InverseBindingListener autoImportLocationurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of UriPreference.getUrl(autoImportLocation)
            //         is kwcsettings.setAutoImportLocation(url)
            NamedUrl url = UriPreference.getUrl(autoImportLocation);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // Whatever the view returns, null included, is passed straight to the setter; only the
            // settings object itself is null-checked.
            if (kwcsettings != null) {
                kwcsettings.setAutoImportLocation(url);
            }
        }
    };
    private InverseBindingListener mboundView11checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView11)
            //         is kwcsettings.setEndSessionOnSleep(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView11);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // mboundView11 is the switch that mirrors endSessionOnSleep; executeBindings writes
            // the property back into it whenever bit 0x2000, 0x1 or 0x20000 is set.
            if (kwcsettings != null) {
                kwcsettings.setEndSessionOnSleep(checked);
            }
        }
    };
    private InverseBindingListener mboundView13checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView13)
            //         is kwcsettings.setAutoImportEnabled(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView13);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // mboundView13 holds autoImportEnabled, which on the next pass also sets the
            // dependency of the auto import location and the update interval views.
            if (kwcsettings != null) {
                kwcsettings.setAutoImportEnabled(checked);
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView3)
            //         is kwcsettings.setStartPageFirst(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // The value stored here does not drive this switch's dependency; that comes from
            // whether additionalStartPages has any entries.
            if (kwcsettings != null) {
                kwcsettings.setStartPageFirst(checked);
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView4)
            //         is kwcsettings.setAllowStartPageClose(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // allowStartPageClose drives no other view in this form; only its own switch is
            // refreshed from it, under mask 0x20041.
            if (kwcsettings != null) {
                kwcsettings.setAllowStartPageClose(checked);
            }
        }
    };
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView7)
            //         is kwcsettings.setNetworkDelayCancel(checked)
            boolean checked = KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // The switch writing this value has its dependency set from startOnBoot in
            // executeBindings, alongside the network delay picker.
            if (kwcsettings != null) {
                kwcsettings.setNetworkDelayCancel(checked);
            }
        }
    };
    private InverseBindingListener screenOrientationselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(screenOrientation)
            //         is kwcsettings.setScreenOrientation(selectedValue)
            int selectedValue = KWOptionsPreference.getSelectedValue(screenOrientation);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // The selected value is a plain int stored without range checks here; the same int is
            // pushed back by setSelectedValue whenever bit 0x800 is set.
            if (kwcsettings != null) {
                kwcsettings.setScreenOrientation(selectedValue);
            }
        }
    };
    private InverseBindingListener screenSleepModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(screenSleepMode)
            //         is kwcsettings.setScreenSleepMode(selectedValue)
            int selectedValue = KWOptionsPreference.getSelectedValue(screenSleepMode);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // A non-zero mode stored here makes screenSleepEnabled true on the next pass that sees
            // bit 0x1000, so mboundView12 gets dependency true; mode 0 sets it false.
            if (kwcsettings != null) {
                kwcsettings.setScreenSleepMode(selectedValue);
            }
        }
    };
    private InverseBindingListener settingsUpdateIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(settingsUpdateInterval)
            //         is kwcsettings.setAutoImportInterval(value)
            int value = KWNumberPickerPreference.getValue(settingsUpdateInterval);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // The view is named settingsUpdateInterval, but the value goes to autoImportInterval
            // and is read back from it under mask 0x28001.
            if (kwcsettings != null) {
                kwcsettings.setAutoImportInterval(value);
            }
        }
    };
    private InverseBindingListener startOnBootcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(startOnBoot)
            //         is kwcsettings.setStartOnBoot(checked)
            boolean checked = KWSwitchPreference.getChecked(startOnBoot);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // startOnBoot also feeds the dependency of the network delay picker and of the
            // networkDelayCancel switch (mboundView7) on the next rebind.
            if (kwcsettings != null) {
                kwcsettings.setStartOnBoot(checked);
            }
        }
    };
    private InverseBindingListener startPageUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(startPageUrl)
            //         is kwcsettings.setStartPageUrl(text)
            String text = KWEditTextPreference.getText(startPageUrl);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // The text is stored as the view reports it, with no trimming or URL validation in
            // this class.
            if (kwcsettings != null) {
                kwcsettings.setStartPageUrl(text);
            }
        }
    };
    private InverseBindingListener waitForNetworkDelayvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(waitForNetworkDelay)
            //         is kwcsettings.setWaitForNetworkDelay(value)
            int value = KWNumberPickerPreference.getValue(waitForNetworkDelay);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // Only the delay picker is gated by startOnBoot in executeBindings; the network type
            // view gets no dependency.
            if (kwcsettings != null) {
                kwcsettings.setWaitForNetworkDelay(value);
            }
        }
    };
    private InverseBindingListener waitForNetworkTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(waitForNetworkType)
            //         is kwcsettings.setWaitForNetworkType(selectedValue)
            int selectedValue = KWOptionsPreference.getSelectedValue(waitForNetworkType);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;

            // Stored as an int code with no range check, pushed back into the same view under mask
            // 0x20401.
            if (kwcsettings != null) {
                kwcsettings.setWaitForNetworkType(selectedValue);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.autoImportLocation
        flag 2 (0x4L): kwcsettings.mainBrowserElement
        flag 3 (0x8L): kwcsettings.startPageUrl
        flag 4 (0x10L): kwcsettings.additionalStartPages
        flag 5 (0x20L): kwcsettings.startPageFirst
        flag 6 (0x40L): kwcsettings.allowStartPageClose
        flag 7 (0x80L): kwcsettings.startOnBoot
        flag 8 (0x100L): kwcsettings.waitForNetworkDelay
        flag 9 (0x200L): kwcsettings.networkDelayCancel
        flag 10 (0x400L): kwcsettings.waitForNetworkType
        flag 11 (0x800L): kwcsettings.screenOrientation
        flag 12 (0x1000L): kwcsettings.screenSleepMode
        flag 13 (0x2000L): kwcsettings.endSessionOnSleep
        flag 14 (0x4000L): kwcsettings.autoImportEnabled
        flag 15 (0x8000L): kwcsettings.autoImportInterval
        flag 16 (0x10000L): kwcsettings.mainBrowserElement.maxTabs
        flag 17 (0x20000L): invalidate all
        flag 18 (0x40000L): system app / rpi4 check is false
        flag 19 (0x80000L): system app / rpi4 check is true
    flag mapping end*/
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView11;
    /**
     * Bound views without ids of their own live in these final fields, taken from fixed indices
     * 11, 12, 13, 3, 4 and 7 of the bindings array. mboundView12 is the only plain KWPreference:
     * it holds no value, only a dependency driven by whether screenSleepMode is non-zero.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView12;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView13;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;

    /**
     * Inflation entry point: mapBindings walks root and fills a 16-slot array of tagged views,
     * which the private constructor casts by index, so the index order must match the layout's
     * binding tags.
     */
    public GeneralFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Maps a property id reported by the settings object to its dirty bit and returns true so the
     * base class schedules a rebind; an unknown id returns false and nothing is rebound. Example:
     * a change to BR.screenOrientation sets 0x800, and in executeBindings only mask 0x20801
     * matches, so just that property is re-read and re-applied.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // fieldId 0 means all properties changed
        if (fieldId == BR._all) {
            // Bit 0x1 is part of every read mask in executeBindings, so a whole-object change
            // re-reads and re-applies every property, but it does not reinstall listeners, which
            // need bit 0x20000.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // startPageUrl
        else if (fieldId == BR.startPageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // mainBrowserElement
        else if (fieldId == BR.mainBrowserElement) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // additionalStartPages
        else if (fieldId == BR.additionalStartPages) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // startPageFirst
        else if (fieldId == BR.startPageFirst) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // allowStartPageClose
        else if (fieldId == BR.allowStartPageClose) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // startOnBoot
        else if (fieldId == BR.startOnBoot) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // waitForNetworkDelay
        else if (fieldId == BR.waitForNetworkDelay) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // networkDelayCancel
        else if (fieldId == BR.networkDelayCancel) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // waitForNetworkType
        else if (fieldId == BR.waitForNetworkType) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // screenOrientation
        else if (fieldId == BR.screenOrientation) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // screenSleepMode
        else if (fieldId == BR.screenSleepMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // endSessionOnSleep
        else if (fieldId == BR.endSessionOnSleep) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // autoImportEnabled
        else if (fieldId == BR.autoImportEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // autoImportInterval
        else if (fieldId == BR.autoImportInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // autoImportLocation
        else if (fieldId == BR.autoImportLocation) {
            // autoImportLocation gets bit 0x2, the same bit a change inside the NamedUrl itself
            // sets, so both paths re-read the reference and re-register slot 1.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Ids this form does not use fall through to false and leave the flags untouched.
        return false;
    }
    /**
     * Slot 1 handler: only BR._all is handled, so any whole-object change of the observed NamedUrl
     * re-reads the location, while a specific field id returns false.
     */
    private boolean onChangeKwcsettingsAutoImportLocation(NamedUrl AutoImportLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 handler: a whole-object change sets 0x4 and a maxTabs change sets 0x10000; both fall
     * in mask 0x30005, which re-reads the element, recomputes maxTabs and reapplies the list's
     * maximum.
     */
    private boolean onChangeKwcsettingsMainBrowserElement(DockedUIElement MainBrowserElement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // maxTabs
        else if (fieldId == BR.maxTabs) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. Bits are snapshotted and cleared under the lock first, so a change
     * reported mid-pass sets fresh bits and triggers another pass instead of being lost. All reads
     * come before any view update, and each property defaults to false, 0 or null, which is what
     * the views receive when no settings object is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsStartPageFirst = false;
        boolean kwcsettingsStartOnBoot = false;
        int maxTabs = 0;
        boolean kwcsettingsEndSessionOnSleep = false;
        NamedUrl kwcsettingsAutoImportLocation = null;
        String kwcsettingsStartPageUrl = null;
        int kwcsettingsWaitForNetworkType = 0;
        int kwcsettingsScreenOrientation = 0;
        int kwcsettingsWaitForNetworkDelay = 0;
        boolean kwcsettingsAutoImportEnabled = false;
        int kwcsettingsAutoImportInterval = 0;
        ArrayList kwcsettingsAdditionalStartPages = null;
        boolean hasAdditionalStartPages = false;
        int kwcsettingsScreenSleepMode = 0;
        boolean screenSleepEnabled = false;
        boolean kwcsettingsAllowStartPageClose = false;
        boolean kwcsettingsNetworkDelayCancel = false;
        DockedUIElement mainBrowserElement = null;

        // 0x3ffff covers bits 0 to 17, every property bit plus full invalidation. Each inner mask
        // is one property's bit ORed with 0x1 (whole object) and 0x20000 (full rebind), e.g.
        // 0x20021 = 0x20000 | 0x20 | 0x1 for startPageFirst.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            if (((dirtyFlags & 0x20021L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.startPageFirst
                        kwcsettingsStartPageFirst = kwcsettings.getStartPageFirst();
                    }
            }
            if (((dirtyFlags & 0x20081L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.startOnBoot
                        kwcsettingsStartOnBoot = kwcsettings.getStartOnBoot();
                    }
            }
            if (((dirtyFlags & 0x20009L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.startPageUrl
                        kwcsettingsStartPageUrl = kwcsettings.getStartPageUrl();
                    }
            }
            if (((dirtyFlags & 0x20401L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.waitForNetworkType
                        kwcsettingsWaitForNetworkType = kwcsettings.getWaitForNetworkType();
                    }
            }
            if (((dirtyFlags & 0x20801L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.screenOrientation
                        kwcsettingsScreenOrientation = kwcsettings.getScreenOrientation();
                    }
            }
            if (((dirtyFlags & 0x20101L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.waitForNetworkDelay
                        kwcsettingsWaitForNetworkDelay = kwcsettings.getWaitForNetworkDelay();
                    }
            }
            if (((dirtyFlags & 0x24001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportEnabled
                        kwcsettingsAutoImportEnabled = kwcsettings.getAutoImportEnabled();
                    }
            }
            if (((dirtyFlags & 0x28001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportInterval
                        kwcsettingsAutoImportInterval = kwcsettings.getAutoImportInterval();
                    }
            }
            if (((dirtyFlags & 0x20011L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.additionalStartPages
                        kwcsettingsAdditionalStartPages = kwcsettings.getAdditionalStartPages();
                    }

                    // A null list counts as zero. Example: null or an empty list gives count 0 and
                    // hasAdditionalStartPages false; a list of two entries gives count 2 and true,
                    // which later sets the dependency of mboundView3.
                    int additionalStartPagesCount = kwcsettingsAdditionalStartPages != null ? kwcsettingsAdditionalStartPages.size() : 0;

                    // read (((kwcsettings.additionalStartPages) != null) ? (kwcsettings.additionalStartPages.size()) : (0)) > 0
                    hasAdditionalStartPages = ((additionalStartPagesCount) > (0))?(true):(false);
            }
            // screenSleepEnabled is simply mode != 0: mode 0 gives false, any other int, negatives
            // included, gives true.
            if (((dirtyFlags & 0x21001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.screenSleepMode
                        kwcsettingsScreenSleepMode = kwcsettings.getScreenSleepMode();
                    }

                    // read (kwcsettings.screenSleepMode) != 0
                    screenSleepEnabled = ((kwcsettingsScreenSleepMode) != (0))?(true):(false);
            }
            if (((dirtyFlags & 0x20041L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.allowStartPageClose
                        kwcsettingsAllowStartPageClose = kwcsettings.getAllowStartPageClose();
                    }
            }
            if (((dirtyFlags & 0x20003L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportLocation
                        kwcsettingsAutoImportLocation = kwcsettings.getAutoImportLocation();
                    }
                    // Moves the slot 1 observation to the current location, dropping any earlier
                    // one, so later changes inside the NamedUrl reach
                    // onChangeKwcsettingsAutoImportLocation; null, when settings or location are
                    // absent, just leaves the slot empty.
                    updateRegistration(1, kwcsettingsAutoImportLocation);
            }
            if (((dirtyFlags & 0x20201L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.networkDelayCancel
                        kwcsettingsNetworkDelayCancel = kwcsettings.getNetworkDelayCancel();
                    }
            }
            if (((dirtyFlags & 0x30005L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.mainBrowserElement
                        mainBrowserElement = kwcsettings.getMainBrowserElement();
                    }
                    // Observing the current main browser element in slot 2 is what lets a maxTabs
                    // change inside it set bit 0x10000.
                    updateRegistration(2, mainBrowserElement);

                    // read (kwcsettings.mainBrowserElement) != (null) ? (kwcsettings.mainBrowserElement.getMaxTabs()) : (0)
                    if (mainBrowserElement != null) {
                        maxTabs = mainBrowserElement.getMaxTabs();
                    }
                    else {
                        maxTabs = 0;
                    }
            }
            if (((dirtyFlags & 0x22001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.endSessionOnSleep
                        kwcsettingsEndSessionOnSleep = kwcsettings.getEndSessionOnSleep();
                    }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // On a full rebind the system-app check is evaluated and recorded in bit 0x80000 when
            // true or 0x40000 when false; with the non-short-circuit &, both isAvailable() and the
            // model comparison run every time.
            dirtyFlags |= SystemAppUtils.DEFAULT.isAvailable() & !Build.MODEL.equals("rpi4") ? 0x80000L : 0x40000L;
        }
        if ((dirtyFlags & 0x30005L) != 0) {

            // The maximum is applied before the list below, so on a full rebind, where both masks
            // match, the limit is in place before the list is pushed.
            AdditionalStartPagesPreference.setMaxElements(this.additionalStartPages, maxTabs);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            KWListPreference.setList(this.additionalStartPages, kwcsettingsAdditionalStartPages);
            // The startPageFirst switch depends on there being at least one additional start page,
            // not on its own value.
            KWPreference.setDependency(this.mboundView3, hasAdditionalStartPages);
        }
        if ((dirtyFlags & 0x20000L) != 0) {

            // Listener wiring and one-time setup run only on full invalidation (construction or
            // invalidateAll); setKwcsettings alone never reaches this block.
            KWListPreference.setListener(this.additionalStartPages, additionalStartPageslistAttrChanged);
            UriPreference.setListener(this.autoImportLocation, autoImportLocationurlAttrChanged);
            KWSwitchPreference.setListener(this.mboundView11, mboundView11checkedAttrChanged);
            // The auto-import switch is given a fixed permission property value and the
            // exact-alarm settings action name, only on full rebinds.
            KWSwitchPreference.setPermissionProperty(this.mboundView13, 1024);
            KWSwitchPreference.setPermissionName(this.mboundView13, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView13, mboundView13checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            // orientation is hidden when running as a system app, except on rpi4
            this.screenOrientation.setVisibility(SystemAppUtils.DEFAULT.isAvailable() & !Build.MODEL.equals("rpi4") ? View.GONE : View.VISIBLE);
            KWOptionsPreference.setListener(this.screenOrientation, screenOrientationselectedValueAttrChanged);
            KWOptionsPreference.setListener(this.screenSleepMode, screenSleepModeselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.settingsUpdateInterval, settingsUpdateIntervalvalueAttrChanged);
            KWSwitchPreference.setListener(this.startOnBoot, startOnBootcheckedAttrChanged);
            KWEditTextPreference.setListener(this.startPageUrl, startPageUrltextAttrChanged);
            KWNumberPickerPreference.setListener(this.waitForNetworkDelay, waitForNetworkDelayvalueAttrChanged);
            KWOptionsPreference.setListener(this.waitForNetworkType, waitForNetworkTypeselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            // autoImportEnabled both checks its own switch and sets the dependency of the location
            // and update interval views, so these three always refresh together.
            KWPreference.setDependency(this.autoImportLocation, kwcsettingsAutoImportEnabled);
            KWSwitchPreference.setChecked(this.mboundView13, kwcsettingsAutoImportEnabled);
            KWPreference.setDependency(this.settingsUpdateInterval, kwcsettingsAutoImportEnabled);
        }
        if ((dirtyFlags & 0x20003L) != 0) {

            // Pushes the location reference read under mask 0x20003, null when settings or
            // location are absent.
            UriPreference.setUrl(this.autoImportLocation, kwcsettingsAutoImportLocation);
        }
        if ((dirtyFlags & 0x22001L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView11, kwcsettingsEndSessionOnSleep);
        }
        if ((dirtyFlags & 0x21001L) != 0) {

            // mboundView12 carries no value of its own; only its dependency follows whether a
            // non-zero sleep mode is selected.
            KWPreference.setDependency(this.mboundView12, screenSleepEnabled);
            KWOptionsPreference.setSelectedValue(this.screenSleepMode, kwcsettingsScreenSleepMode);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsStartPageFirst);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsAllowStartPageClose);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsNetworkDelayCancel);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            // startOnBoot gates two views here: the networkDelayCancel switch (mboundView7) and
            // the network delay picker.
            KWPreference.setDependency(this.mboundView7, kwcsettingsStartOnBoot);
            KWSwitchPreference.setChecked(this.startOnBoot, kwcsettingsStartOnBoot);
            KWPreference.setDependency(this.waitForNetworkDelay, kwcsettingsStartOnBoot);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            KWOptionsPreference.setSelectedValue(this.screenOrientation, kwcsettingsScreenOrientation);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            // The interval read from autoImportInterval is shown in the settingsUpdateInterval
            // picker.
            KWNumberPickerPreference.setValue(this.settingsUpdateInterval, kwcsettingsAutoImportInterval);
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            KWEditTextPreference.setText(this.startPageUrl, kwcsettingsStartPageUrl);
        }
        if ((dirtyFlags & 0x20101L) != 0) {

            KWNumberPickerPreference.setValue(this.waitForNetworkDelay, kwcsettingsWaitForNetworkDelay);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            KWOptionsPreference.setSelectedValue(this.waitForNetworkType, kwcsettingsWaitForNetworkType);
        }
    }

    /**
     * True while any bit is set, including after construction until the first pass runs and after
     * any change not yet bound.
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
     * Replaces the flags with only 0x20000 rather than ORing; every mask in executeBindings
     * contains that bit, so the next pass re-reads all properties and reinstalls all listeners.
     * During construction this also overwrites the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Routes a change from an observed object by slot number, fixed by the updateRegistration
     * calls: 0 settings, 1 auto import location, 2 main browser element. Any other slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsAutoImportLocation((NamedUrl) object, fieldId);
            case 2 :
                return onChangeKwcsettingsMainBrowserElement((DockedUIElement) object, fieldId);
        }
        return false;
    }

    /**
     * Moves the slot 0 observation to the new object, dropping the old one, then sets bit 0x1 so
     * every property is re-read on the rebind requested at the end. Passing null unobserves and
     * makes the next pass push false, 0 and null into the views.
     */
    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 241 is the kwcsettings variable id
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Generic setter for callers that know only a variable id; any id other than BR.kwcsettings
     * returns false with nothing changed, and a value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private GeneralFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observable slots used by updateRegistration and
        // onFieldChange. The casts pick views by index in the mapped array; a layout whose tagged
        // views don't match these types fails here with ClassCastException.
        super(bindingComponent, root, 3
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalStartPagesPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[15]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[10]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[8]
            );
        // Tags are cleared after mapping so the binding tags used to locate views do not remain on
        // them.
        this.additionalStartPages.setTag(null);
        this.autoImportLocation.setTag(null);
        this.mboundView11 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.screenOrientation.setTag(null);
        this.screenSleepMode.setTag(null);
        this.scrollView.setTag(null);
        this.settingsUpdateInterval.setTag(null);
        this.startOnBoot.setTag(null);
        this.startPageUrl.setTag(null);
        this.waitForNetworkDelay.setTag(null);
        this.waitForNetworkType.setTag(null);
        // setRootTag links root back to this binding; invalidateAll then schedules the first full
        // pass that fills every view and installs every listener.
        setRootTag(root);
        invalidateAll();
    }
}
